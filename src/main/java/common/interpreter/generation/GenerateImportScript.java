/*
 * Builds the text of an import script from a spec's attributes and file-type settings, parses it
 * with the script engine, and stores it as a new document tagged with the spec's id and name. The
 * constructors hold the context and spec. generateDefault and getScriptPath derive a path from the
 * import scripts directory and the spec name. generate assembles the script in a buffer in a fixed
 * order: header-skipping lines, a parser declaration for the file type, then a read loop that
 * splits each line, converts each column by attribute type, validates, builds an item, maps
 * categories and saves it. main is a command-line entry that runs one generation inside a database
 * transaction.
 */
package common.interpreter.generation;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.BidiNumShapesEnum;
import common.enum_.gen.BidiOrientationEnum;
import common.enum_.gen.BidiSwapEnum;
import common.enum_.gen.BidiTextShapesEnum;
import common.enum_.gen.BidiTypeOfTextEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.locale.ResourceList;
import common.util.BidiUtils;
import common.util.Const;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenerateImportScript {
    public static final String copyright = "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Examplesoft.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/generation/GenerateImportScript.java#1 $";
    private static final String cvsTagName = "$Name$";
    /**
     * Written as the generated attribute of every document that generate creates, after the
     * content is set.
     */
    public static final String VALUE_FOR_GENERATED_FIELD = "yes";
    protected AustinContext m_ctx;
    protected ISpec m_spec;
    /**
     * Set only by the three-argument constructor and left at zero by the two-argument one.
     */
    private int m_specmap_id;

    public GenerateImportScript(AustinContext ctx, ISpec spec) {
        this.m_ctx = ctx;
        m_spec = spec;
    }

    public GenerateImportScript(AustinContext ctx, ISpec spec, int id) {
        this.m_ctx = ctx;
        m_spec = spec;
        m_specmap_id = id;
    }

    /**
     * Passes null file type and delimiter, so generate takes both from the spec's own attributes;
     * the returned path is the same one getScriptPath builds.
     */
    public String generateDefault() throws AustinException {
        String sScriptPath = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_IMPORT_SCRIPT,
                                                new Object[]{DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + m_spec.getName()});
        generate(sScriptPath, null, null);
        return sScriptPath;
    }

    /**
     * Computes the same path as generateDefault without generating or storing anything, so callers
     * can locate a default script beforehand.
     */
    public String getScriptPath(){

        return m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_IMPORT_SCRIPT,
                new Object[]{DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + m_spec.getName()});
    }

    /**
     * A caller-supplied file type or delimiter overrides the spec's setting; a null one falls back
     * to the spec and throws if the spec has none. Unsupported types throw before any document is
     * created.
     */
    public void generate(String sNewScriptPath, String sFileType, String sDelimiter) throws AustinException {

        // 
        // Generate script
        //
        StringBuffer    sbScript = new StringBuffer();
        
        // 1. determine file type
        if (null == sFileType) {
            sFileType = m_spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
            if (sFileType == null) {
                throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_FILE_TYPE, null));
            }
        }
        
        // The ignore-header attribute is read through checkInt with 0 as the fallback, so a
        // missing value means no lines are skipped.
        int nHeader = StringUtils.checkInt(m_spec.getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db), 0);

        // 1a. Generated during feed.
        if (sFileType.equals(SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db))
        {
            // Returns before anything is emitted or stored, so no script document exists for specs
            // whose data is generated during the feed.
            return;
        }
        
        for (int i = 0; i < nHeader; i++) {
            sbScript.append("in.nextLine();\n");
        }
        
        // 2. Define parser as per file type
        if (sFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db)) {
            // Only the plain delimited type consults a delimiter; tab and CSV types have their
            // separators built into the emitted call.
            if (null == sDelimiter) { // check delimiter
                sDelimiter = m_spec.getAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db);
                if (sDelimiter == null) {
                    throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_FILE_DELIMITER, null));
                }
            }
            // The delimiter passes through escapeStringCst because it is placed inside a
            // double-quoted literal in the script.
            sbScript.append("var parser = newDelimParser(in, \"" + StringUtils.escapeStringCst(sDelimiter) + "\");\n");
            
        } else if (sFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db)) {
            // The Java literal yields the two characters backslash and t, so the script receives a
            // tab escape rather than a raw tab.
            sbScript.append("var parser = newDelimParser(in, \"\\t\");\n");
            
        } else if (sFileType.equals(SpecFileTypeEnum.CSV_ENUM.db)) {
            sbScript.append("var parser = newCSVParser(in);\n");
            
        } else if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db)) {
            // Column widths come from each node's length, in list order and comma-separated; nodes
            // of length 10, 5 and 8 give "var parser = newFixedWidthParser(in, 10, 5, 8);".
            sbScript.append("var parser = newFixedWidthParser(in, ");
            ArrayList    alNodes = m_spec.getOrderedAttributeNodeList();
            for (int i = 0; i < alNodes.size(); i++) {
                if (i > 0) {
                    sbScript.append(", ");
                }
                INode    node = (INode) alNodes.get(i);
                sbScript.append(node.getLength());
            }
            sbScript.append(");\n");
        } else if (sFileType.equals(SpecFileTypeEnum.XML_ENUM.db)) {
            // For XML only a message is printed to standard error and no parser line is emitted
            // before the loop below.
            System.err.println("XML Import Script not yet implemented.");
        } else {
            // Any other file type stops generation with an error naming that type.
            throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE, new Object[]{sFileType}));
        }
        
        // 2. item
        sbScript.append("var bDone = false;\n");
        // The emitted loop ends when parser.splitLine() returns null, which sets bDone; lines in
        // between produce one item each when validation passes.
        sbScript.append("while(!bDone)\n");
        sbScript.append("{\n");
        sbScript.append("    var attrs = parser.splitLine();\n");
        sbScript.append("    bDone = (null == attrs);\n");
        sbScript.append("    if (!bDone)\n");
        sbScript.append("    {\n");
        sbScript.append("        var itemAttrs = [];\n");
        
        // The position i in this ordered path list is used as the column index into attrs, so the
        // path order must match the column order the parser produces.
        ArrayList    alAttrPaths = m_spec.getOrderedAttributePathList();
        for (int i = 0; i < alAttrPaths.size(); i++) {
            String    sPath = (String) alAttrPaths.get(i);
            INode nod = m_spec.getINode(sPath);
            BasicTypeEnum	attribType = nod.getAttrType();
            //Bidi script features
            String typeOfText  = nod.getAttributeValue(SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM.db);
            String orientation = nod.getAttributeValue(SchemaFacetEnum.BIDI_ORIENTATION_ENUM.db);
            String swap        = nod.getAttributeValue(SchemaFacetEnum.BIDI_SWAP_ENUM.db);
            String numShapes   = nod.getAttributeValue(SchemaFacetEnum.BIDI_NUMSHAPES_ENUM.db);
            String textShapes  = nod.getAttributeValue(SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM.db);
                
            // Only attributes needing bidi support get a transform, and any facet left unset
            // defaults to implicit text, left-to-right, swap yes and nominal shaping. The emitted
            // line rewrites attrs[i] in place before the type conversion below, so that conversion
            // sees the transformed text.
            if (BidiUtils.needBidiSupport(numShapes, orientation, swap, textShapes, typeOfText)) {
                if(typeOfText == null){
                    typeOfText = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
                }
                if(orientation == null){
                    orientation = BidiOrientationEnum.LTR_ENUM.db; 
                }
                if(swap == null){
                    swap = BidiSwapEnum.YES_ENUM.db;
                }
                if(numShapes == null){
                    numShapes = BidiNumShapesEnum.NOMINAL_ENUM.db;
                }
                if(textShapes == null){
                    textShapes = BidiTextShapesEnum.NOMINAL_ENUM.db;
                }
                // For column 3 this emits "attrs[3] = bidiTransform(attrs[3],"IMPORT",...)"
                // followed by the five facet values as quoted strings.
                sbScript.append("        attrs[" + i + "] = bidiTransform(attrs[" + i + "],"+"\"IMPORT\""+",\""+typeOfText + "\",\""+ orientation + "\",\""+swap + "\",\""+numShapes + "\",\""+textShapes+"\");\n");  
                sbScript.append("\n");
            }

            // get locale value
            String	localeValue = nod.getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db); 
            String	localeVar = null;
            Locale	locale = null;
            
            //Use locale facet only for DATE,NUMBER and CURRENCY.         
            if (attribType != null && ( attribType.num == BasicTypeEnum.DATE || 
                    attribType.num == BasicTypeEnum.NUMBER ||
                    attribType.num == BasicTypeEnum.CURRENCY)){
                // A locale variable is declared only when the locale facet is non-empty; otherwise
                // localeVar stays null and the emitted call receives the bare word null.
                if(StringUtils.checkString(localeValue, null)!= null){
                    // prepare the locale variable accordingly
                    locale = LocaleUtils.getLocaleFromLocaleString(localeValue);
                    sbScript.append("        var "
                            + locale + "_" + i + " =new Locale(\""
                            + locale.getLanguage() + "\",\""
                            + locale.getCountry()+ "\");\n");
                    // The variable name joins the locale's text form and the column index, so a
                    // fr_FR locale on column 2 gives fr_FR_2, unique for each column.
                    localeVar = locale + "_" + i ;
                } else{
                    //use locale and default pattern to parse the date
                    sbScript.append("        //using the locale of user setting \n");   
                }
            }

            // even if the value is locale sensitive. any special format should 
            // be used before parsing.
            if (attribType != null && attribType.num == BasicTypeEnum.DATE)
            {
                // get date format
                String	sAttribPattern = nod.getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db);
                // An empty date format becomes null and is emitted as the word null; a non-empty
                // one is wrapped in double quotes to form a string literal.
                if(StringUtils.checkString(sAttribPattern, null) == null){
                    sAttribPattern = null;
                    sbScript.append("        //using the datetime output format of user setting \n");                    
                }else{
                    sAttribPattern = "\""+sAttribPattern + "\"";
                }
                
                // reformat date while respecting the custom format.
                sbScript.append("        itemAttrs[\"" + sPath 
                        + "\"] = reformatDate(attrs[" + i + "], "+ sAttribPattern+","+localeVar+");\n");
                // A date at column 1 with neither format nor locale produces itemAttrs["<path>"] =
                // reformatDate(attrs[1], null,null);.
                sbScript.append("\n");
            }
            else if (attribType != null 
                    && (attribType.num == BasicTypeEnum.NUMBER ||
                    attribType.num == BasicTypeEnum.CURRENCY))
            {
            	// get number pattern
                String	sNumberFormat = nod.getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db);
            	// Number and currency columns follow the same rule as dates: no format means the
            	// emitted call gets null and the locale's default pattern applies.
            	if(StringUtils.checkString(sNumberFormat, null) == null){
            	    sNumberFormat = null;
            	    sbScript.append("        //using locale's default pattern\n");
            	}else{
            	    sNumberFormat = "\""+sNumberFormat + "\"";
            	}
                
                // parse and format number while respecting the custom format.
                sbScript.append("        itemAttrs[\"" + sPath 
                        + "\"] = parseNumber(attrs[" + i + "], "+sNumberFormat+","+localeVar+");\n");
                // Example: a currency column 4 with format #,##0.00 and no locale emits
                // parseNumber(attrs[4], "#,##0.00",null).
                sbScript.append("\n");
            }else if (attribType != null && attribType.num == BasicTypeEnum.TIMEZONE){
                // time zone value
            	sbScript.append("        itemAttrs[\"" + sPath 
                        + "\"] = parseTimeZoneToDBValue(attrs[" + i + "]);\n");
                sbScript.append("\n");
            }
            else
            {
                // All other types, category included, are copied as the raw column text keyed by
                // the attribute path.
                sbScript.append("        itemAttrs[\"" + sPath + "\"] = attrs[" + i + "];\n");
            }
        }
        
        // validate mapped attributes
        sbScript.append("        var itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n");
        sbScript.append("        if (null != itemValidatedAttrs)\n");
        sbScript.append("        {\n");
        
        sbScript.append("            var item = buildCtgItem();\n");
        sbScript.append("            item.setCtgItemMappedAttribs(itemValidatedAttrs);\n");
        
        //Check if there are any category attribute
        int i;
        // Category columns are found by the same column index i used for the attrs array, so each
        // emitted buildCategory call reads that category column's text.
        for (i = 0; i < alAttrPaths.size(); i++){
            String sPath = (String)alAttrPaths.get(i);
            if(BasicTypeEnum.CATEGORY_ENUM == m_spec.getINode(sPath).getAttrType()){
                String sCategoryDelimiter = m_spec.getINode(sPath).
                                    getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
                // A category attribute without a category delimiter facet stops generation before
                // any document is created.
                if(sCategoryDelimiter == null){
                    throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_CATEGORY_DELIMITER, null));
                }
                // Each category column emits its own var category declaration and mapping, so an
                // item with several category columns is mapped to each in turn.
                sbScript.append("            var category = getCategoryTreeByName().buildCategory(attrs[" + i + "]);\n");
                sbScript.append("            item.mapCtgItemToCategory(category, false, true);\n");
            }
        }  
             

        // Saving is emitted after all category mappings, so the item is saved once per input line
        // with its categories already attached.
        sbScript.append("            item.saveCtgItem();\n");
        sbScript.append("        }\n");
        sbScript.append("    }\n");
        sbScript.append("}\n");
            
        // 3. validate with script parser
        Script.getScript(m_ctx, new StringReader(sbScript.toString()), false);
        
        
        // 4. create script doc
        IDoc docScript = m_ctx.getDocStoreMgr().create(sNewScriptPath, false);
        // The document is created only after the script text has been passed to Script.getScript
        // above, so generation work is not stored ahead of that parse.
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, m_spec.getId() + "");
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
        docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
        docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);  
        
        // The content is set after the spec and charset attributes, and the generated flag is set
        // last.
        docScript.setContent(sbScript.toString());
        
        docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, VALUE_FOR_GENERATED_FIELD);
    }
    

    /**
     * Reads -key=value parameters, with fallbacks for company code and script path, and runs one
     * generation in a transaction that is committed unless an exception is thrown.
     */
    public static void main(String[] argv) {
        AustinContext    ctx = new AustinContext();
        
        // Running with no arguments or only --help prints usage and exits with code 0 before any
        // database work starts.
        if ((0 == argv.length) || ((1 == argv.length) && ("--help".equals(argv[0])))) {
            printUsage(0);
        }
        
        // An unknown company or spec only prints a message, so the transaction is still committed;
        // only an exception triggers the rollback below.
        ctx.getDBContext().useTransaction();
        
        try {
            HashMap        hmParameters = TestUtils.parseInputParameters(argv);
            
            String            sCompanyCode = StringUtils.checkString((String) hmParameters.get("company_code"), "trigo");
            String            sSpecName = StringUtils.checkString((String) hmParameters.get("spec_name"), "");
            String            sNewScriptPath = StringUtils.checkString((String) hmParameters.get("new_script_path"), "/tmp/script");
            String            sFileType = (String) hmParameters.get("file_type");
            String            sDelimiter = (String) hmParameters.get("delimiter");
            // Default mode is chosen only when the parameter is exactly "true"; any other value
            // runs generate with the given path, type and delimiter.
            boolean        bDefault = "true".equals(StringUtils.checkString((String) hmParameters.get("default"), "false"));
            
            // The company id is set to 1 first, then the effective company is switched using the
            // code; a false result means the code was not found.
            ctx.getSecurityContext().setCompanyId(1);
            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (!bSucc) {
                System.err.println("--- Unknown company code <" + sCompanyCode + ">");
            } else {
                ISpec            spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
                
                if (null == spec) {
                    System.err.println("--- Unknown spec <" + sSpecName + ">");
                } else {
                    GenerateImportScript    gen = new GenerateImportScript(ctx, spec);
                    
                    if (bDefault) {
                        gen.generateDefault();
                        System.out.println("+++ Generated default script for <" + sSpecName + ">");
                    } else {
                        gen.generate(sNewScriptPath, sFileType, sDelimiter);
                        System.out.println("+++ Generated script <" + sNewScriptPath + ">");
                    }
                }
            }

            ctx.getDBContext().commit();
        } catch (Exception e) {
            ctx.getDBContext().rollback();
            e.printStackTrace();
        } finally {
            ctx.getDBContext().cleanUp();
        }
        
        // The process exits with code 0 on every path, including after a caught exception.
        System.exit(0);
    }
    
    /**
     * Ends the process with the given code, so a call to it never returns to the caller.
     */
    public static void printUsage(int nReturnCode) {
        System.out.println("Usage:\n"
                        + "-spec_name=xxx [-new_script_path=yyy -file_type=f -delimiter=d] [-default=true]\n"
                        + "--help");
        System.exit(nReturnCode);
    }

}
