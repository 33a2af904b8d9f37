/*
 * Exports catalog specifications, one UTF-8 XML file each, into a SPECS folder under the given
 * path, with a subfolder per spec type. exportEnv turns the requested names, or "*" for every spec
 * of the current type, into spec ids through getSpecIdsFromName. It then calls exportSpec once per
 * id. exportSpec skips generated specs and the default hierarchy spec, opens the file and hands it
 * to writeSpectoXML, which writes a Header group with the spec attributes followed by a Nodes
 * group in node order. The instance fields hold the logger, company id and spec total set by
 * exportEnv, so exportSpec and the writers depend on exportEnv having set them first.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSpcSpecification;
import common.gendb.GenCtgSpcSpecificationTable;
import common.logger.Logger;
import common.util.AustinWriter;
import common.util.Checks;
import common.util.Companies;
import common.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the environment exporter contract for specs: exportEnv is the only public entry
 * point, and the remaining write helpers are protected building blocks for the XML layout.
 */
public class SpecsExporter implements IEnvExporter {

    static public final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    //XML DTD for exporting Company specs
    private static final String XML_SPECS = "TrigoXML";
    private static final String XML_HEADER = "Header";
    private static final String XML_ACTION = "Action";
    private static final String XML_COMPANY = "CompanyName";
    private static final String XML_SPEC_NAME = "SpecName";
    private static final String XML_ATTRIBS = "Attribs";
    private static final String XML_ATTRIB = "Attrib";
    private static final String XML_NODES = "Nodes";
    private static final String XML_NODE = "Node";
    private static final String XML_SHARED_NODE = "SharedNodeSpec";

    private static final String XML_NAME = "Name";
    private static final String XML_TYPE = "Type";
    private static final String XML_VALUE = "Value";

    private static Logger logger = Logger.getLogger(SpecsExporter.class.getName());

    /**
     * Maps each export-type db code to its SpecTypeEnum, and is consulted only when the "*"
     * wildcard is requested, to build the type filter for the catalog query.
     */
    private static HashMap specTypeEnumMap = new HashMap();
    static {
        specTypeEnumMap.put(ExportTypeEnum.SUBSPEC_ENUM.db, SpecTypeEnum.SUB_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.SECONDARYSPEC_ENUM.db, SpecTypeEnum.SECONDARY_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.FILESPEC_ENUM.db, SpecTypeEnum.FILE_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.PRIMARYSPEC_ENUM.db, SpecTypeEnum.PRIMARY_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db, SpecTypeEnum.LKP_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.DESTINATIONSPEC_ENUM.db, SpecTypeEnum.MKT_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db, SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM);
    }

    /**
     * Total number of resolved spec ids, set by exportEnv and passed to each progress message so
     * it can report position out of total.
     */
    private int m_nNumOfSpecs = 0;
    private String companyCode;
    private ExportImportLogger expimpLogger;

    /**
     * Gets the XML file name for the given specification
     *
     * @param	   spc		- input specification object
     * @return String		- XML file name (without path)
     */
    private static String getFileName(IMutableSpec spc) {
        // The db code and name are joined before StringUtils.removeSpaces is applied, so a spec
        // type code "T" with name "Shoes" becomes "T_Shoes_SPEC.xml".
        return StringUtils.removeSpaces(spc.getSpecType().db + "_" + spc.getName() + "_SPEC.xml");
    }

    /**
     * Resolves the requested spec names into catalog spec ids; the returned list may be shorter
     * than the input because names that fail to resolve are logged and dropped.
     */
    private List getSpecIdsFromName(ArrayList arrSpecNames, String specType, AustinContext ctx) {

        ArrayList allSpecIds = new ArrayList();

        // A "*" anywhere in the list selects every spec of the matching type(s) and any other
        // names in the list are then ignored.
        if (arrSpecNames.contains("*")) {
            ArrayList filter = new ArrayList();

            // The generic spec export type expands to every type held in specTypeEnumMap, while
            // any other type filters to just its own mapped enum.
            if (specType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
                Iterator it = specTypeEnumMap.keySet().iterator();
                while(it.hasNext()) {
                    String sType = (String)it.next();
                    filter.add(specTypeEnumMap.get(sType));
                }
            }
            else {
                filter.add(specTypeEnumMap.get(specType));
            }
            // The false argument is passed straight to the catalog manager together with the
            // collected type filter.
            allSpecIds.addAll(ctx.getCatalogMgr().getSpecIdsByType(filter, false));
        }
        else {
            Iterator it = arrSpecNames.iterator();
            while (it.hasNext()) {
                String sValue = (String)it.next();

                try {
                    // Each name is looked up on its own, so one unknown name only logs an error
                    // and the rest still resolve.
                    Integer intspecId = new Integer(ctx.getCatalogMgr().getSpecIdByName(sValue));
                    allSpecIds.add(intspecId);
                }
                catch(Exception e) {
                    expimpLogger.logError(ctx, "Invalid " +specType + " name [" + sValue+"]");
                }
            }
        }

        return allSpecIds;

    }
    /**
     * Exports the Specs listed in the given container to XML files on presented path.
     * Note: env.Obj should contain Specs of the same Type
     *       - it's part of the export environment definition data
     *
     * @param	   ctx				- Application context
     * @param	   envObjList		- Env Obj
     * @param	   sLocalFilePath 	- local path to output XML files
     * @param	   expLogger 		- Logger
     * @return List           		- List of file names of all exported Company Specs
     */
    public List exportEnv(AustinContext ctx, EnvObjectContainer envObjList, String sLocalFilePath, ExportImportLogger expLogger) throws AustinException{
        ArrayList arrFileList = null;

        // Stored before anything else because exportSpec and the write helpers log through this
        // field.
        this.expimpLogger = expLogger;
        try {

            boolean bSkipExport = false;
            // The company id is kept as a string in companyCode for the lifetime of this exporter
            // instance.
            companyCode = String.valueOf(ctx.getCompanyId());
            /* create SPECS folder under Company 					*/
            sLocalFilePath = sLocalFilePath + "SPECS/";

            if (!StringUtils.isEmpty(sLocalFilePath)) {
                // mkdirs creates the SPECS folder and any missing parents, and does nothing if
                // they already exist.
                new File(sLocalFilePath).mkdirs();
            }

            int exitStatus = 0;

            expimpLogger.logStartAction(ctx,"export of Specs");
            //exporting spec
            String sCurrType = envObjList.getCurrentType();
            List specList = envObjList.getObjList(sCurrType);

            ArrayList arrSpecNames = new ArrayList();
            Iterator specNameIt = specList.iterator();
            while (specNameIt.hasNext()) {

                String sSpecName = (String)specNameIt.next();
                arrSpecNames.add(sSpecName);
            }

            List allSpecIds = getSpecIdsFromName(arrSpecNames, sCurrType, ctx);

            // With no ids to export, the action is logged as failed and null is returned rather
            // than an empty list.
            if((allSpecIds != null && allSpecIds.size() == 0) || allSpecIds == null) {
                expimpLogger.logInfo(ctx, "No " + sCurrType + " defined");
                expimpLogger.logFailedEndAction(ctx,"export of Specs");
                return null;
            }

            // Loads the specifications returned by the table for the value -2; they are used only
            // to log skip messages below.
            GenCtgSpcSpecification[] genSpecs = GenCtgSpcSpecificationTable.getByCompany(ctx, -2);
            HashMap defSpecExport = new HashMap();

            arrFileList = new ArrayList();
            int nCount = 1;

            ISpec spec;
            String sSpecType = "";
            // Set before the loop so every progress message in exportSpec reports the same total.
            m_nNumOfSpecs = allSpecIds.size();

            Iterator specIdIt = allSpecIds.iterator();

            while (specIdIt.hasNext()) {
                // Ids are carried as strings here and parsed back to int both in this method and
                // in exportSpec.
                String spcId = specIdIt.next().toString();

                if(null != spcId) {
                    spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(spcId));
                    // Runs only when the spec type differs from the previous spec's type, so with
                    // ids already grouped by type each type's skip messages are logged once; the
                    // actual skipping happens inside exportSpec.
                    if(!spec.getType().equals(sSpecType)){
                        sSpecType = spec.getType();
                        for(int genIndex = 0; genIndex < genSpecs.length; genIndex++) {
                            ISpec defaultSpec = ctx.getCatalogMgr().getSpecById(genSpecs[genIndex].getId());
                            if(sSpecType.equals(defaultSpec.getType())) {
                                expimpLogger.logInfo(ctx, "skipping export of [" + spec.getSpecType().toString(ctx) + ":" + defaultSpec.getName()+"]");
                            }
                        }
                    }

                    // nCount is both the position shown in the progress message and the success
                    // counter; it advances only when a file path comes back.
                    String exportedFile = exportSpec(ctx, spcId , sLocalFilePath, nCount);
                    if(exportedFile != null){
                        nCount++;
                        arrFileList.add(exportedFile);
                    }
                }
            }

            // nCount starts at 1, so a value above 1 means at least one file was written; for
            // example, 3 ids with 2 successes end with nCount 3 and a 2-entry list.
            if (nCount > 1) {
                expimpLogger.logSuccessEndAction(ctx,"export of Specs");
                return arrFileList;
            }
            else {
                expimpLogger.logFailedEndAction(ctx,"export of Specs");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            expimpLogger.logFailedEndAction(ctx,"export of Specs");
            logger.error("FAILED export of Specs", e);
            // Returns whatever files were collected before the exception, or null if it occurred
            // before the list was created.
            return arrFileList;
        }
    }

    
    /**
     * Writes one spec to its own XML file and returns the full file path, or null if the spec is
     * missing, skipped or fails to write.
     */
    private String exportSpec(AustinContext ctx, String specId, String sDocFilePath, int nCurrSpecCount) throws AustinException {

        boolean bSuccess = false;
        // An id string that does not parse falls back to Checks.SPEC_ID_DEFAULT_VALUE instead of
        // throwing.
        int nSpecId = StringUtils.checkInt(specId,Checks.SPEC_ID_DEFAULT_VALUE);
        String sFullPath = null;
        String sSpecType = null;
        String sSpecName = null;

        ArrayList alFileNameWithPath = null;
        AustinWriter docWriter = null;
        IMutableSpec specToExport = null;

        try {

            specToExport = ctx.getCatalogMgr().getMutableSpecById(nSpecId);

        }

        catch(Exception e) {
            e.printStackTrace();
            System.err.println("FAILED to find spec with id [" + specId+ "]");
        }

        // Covers both a lookup that threw and one that returned null.
        if(null == specToExport) {
            System.err.println("FAILED to find spec with id [" + specId+ "]");
            return null;
        }

        try{
            sSpecType = specToExport.getSpecType().toString(ctx);
            sSpecName = specToExport.getName();

            String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME";

            // The default hierarchy spec name is read in the default locale, so the comparison
            // below matches that locale's text only.
            String defaultSpecName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());

            // Generated specs and the default hierarchy spec are logged as skipped at info level
            // and are not counted as errors.
            if(specToExport.isGenerated() || specToExport.getName().equals(defaultSpecName)) {
                expimpLogger.logInfo(ctx, "skipping export of [" + sSpecType + ":" + sSpecName+"]");
                return null;
            }

            String sLocalDocPath = StringUtils.removeSpaces(sSpecType).toUpperCase();

            // Each spec type gets its own subfolder under SPECS, named from the type's display
            // text after removeSpaces, for example SPECS/<type>/<type code>_<name>_SPEC.xml.
            sLocalDocPath = sDocFilePath + StringUtils.removeSpaces(sSpecType) + "/";

            if(!StringUtils.isEmpty(sLocalDocPath)) {
                new File(sLocalDocPath).mkdirs();
            }

            sFullPath = sLocalDocPath + getFileName(specToExport);
            // The stream is encoded as UTF-8 to match the encoding declared in the XML prolog by
            // writeHeader.
            Writer tempFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sFullPath), "UTF-8"));
            bSuccess = writeSpectoXML(tempFileWriter, ctx, specToExport);
            // Flush and close happen only when writeSpectoXML returns normally; if it throws,
            // control jumps to the catch below.
            tempFileWriter.flush();
            tempFileWriter.close();
            specToExport = null;

        }
        catch(Exception e){
            e.printStackTrace();
            bSuccess = false;
        }

        if(bSuccess) {
            // The success message carries the running position and the total from m_nNumOfSpecs.
            expimpLogger.logMessage(ctx, "exported [" + sSpecType + ":" + sSpecName+"]", nCurrSpecCount, m_nNumOfSpecs);
        }
        else {
            expimpLogger.logError(ctx, "exporting [" + sSpecType + ":" + sSpecName+"]");
        }

        // The path is returned only when writing succeeded. A missing, skipped or failed spec
        // yields null.
        return bSuccess ? sFullPath : null;
    }

    /**
     * Writes into the XML Writer given Specification - writes header, body and footer
     *
     * @param writer		- XML writer to write into
     * @param ctx           - application context to be used during writing
     * @param mSpec			- specification object to be exported
     */
    private boolean writeSpectoXML(Writer writer, AustinContext ctx, ISpec mSpec) throws AustinException {
        try {
            writeHeader(writer);

            writeGroupHeader(writer, XML_HEADER);
            writeEntityAttribute(writer, XML_TYPE, "Spec");
            writeEntityAttribute(writer, XML_ACTION, "Create");
            writeEntityAttribute(writer, XML_COMPANY, Companies.getCmpNameFromId(ctx,mSpec.getCompanyId()));
            // The spec name is escaped because writeEntityAttribute writes values unchanged.
            writeEntityAttribute(writer, XML_SPEC_NAME, StringUtils.escapeForHTML(mSpec.getName()));

            boolean bSpecAttribs = setSpecAttribsToXML(writer, ctx, mSpec);

            // On failure the Header group is left open and the node section is never written, so
            // exportSpec returns no file path.
            if(!bSpecAttribs)
                return false;

            writeGroupFooter(writer, XML_HEADER);

            HashMap hmPathMap = mSpec.getPathMap();
            // Sized to the whole path map; null map values are not copied, so only the first
            // iIndex slots are filled and the rest stay null.
            IMutableNode[] orderedNodes = new IMutableNode[hmPathMap.size()];

            int iIndex = 0;
            Iterator pathIt = hmPathMap.keySet().iterator();
            while (pathIt.hasNext()) {
                String a_path = (String)pathIt.next();
                IMutableNode  a_node =(IMutableNode)hmPathMap.get(a_path);
                if(a_node !=null){
                    orderedNodes[iIndex++] = a_node;
                }
            }
            //Sort the list by order
            Arrays.sort(orderedNodes, 0, iIndex, new Comparator() {
                public int compare(Object o1, Object o2) {
	                        return ((INode)o1).getOrder() - ((INode)o2).getOrder();
	                    }

	                public boolean equals(Object o1, Object o2) {
                        return (compare(o1, o2) == 0 ? true : false);
                    }
            });
            //Write out the nodes
            writeGroupHeader(writer, XML_NODES);
            // The loop covers the full array, and the null check below skips the unfilled trailing
            // slots.
            for (int nodeIndex = 0; nodeIndex < orderedNodes.length; nodeIndex++) {

                IMutableNode a_node = orderedNodes[nodeIndex];

                if(a_node !=null){
                    String sRelativePath = a_node.getRelativePath();
                    // The root node gets no Node element; only its descendants are written.
                    if (!a_node.isRoot()) {
                        writeGroupHeader(writer,XML_NODE);

                        //node path is written with forward slashes only
                        writeEntityAttribute(writer, XML_NAME, StringUtils.escapeForHTML(StringUtils.replaceString(sRelativePath, "\\", "/")));
                        writeEntityAttribute(writer, XML_TYPE, a_node.getNodeType().db);

                        // A shared node is written as a reference to the spec that owns it, by
                        // that spec's name, and gets no Attribs group.
                        if (a_node.isSharedNode()) {
                            int ownId = a_node.getOwningSpecId();
                            String owningName = ctx.getCatalogMgr().getSpecNameById(ownId);
                            writeEntityAttribute(writer, XML_SHARED_NODE, StringUtils.escapeForHTML(owningName));
                            //attributes are not written for shared nodes
                        }
                        else {
                            HashMap hmAttrs = a_node.getAttributes();
                            //Lookup table name is being written out and not the lkpTblId
                            int lkp_table_id = StringUtils.checkInt(a_node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db), -1);


                            if(-1 != lkp_table_id) {
                                // The lookup table is fetched by id, with 999999999 passed as the
                                // second argument; a null result leaves the attribute values
                                // unchanged.
                                ILookupTable lkp = ctx.getLkpMgr().getById(lkp_table_id, 999999999);
                                if(null != lkp)
                                    a_node.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db,lkp.getName());
                            }

                            writeGroupHeader(writer,XML_ATTRIBS);

                            Iterator attrIterator = hmAttrs.keySet().iterator();
                            while (attrIterator.hasNext()) {
                                String sAttrName = (String)attrIterator.next();

                                Collection attrValues = null;
                                // Lookup-table attribute values are cast to ArrayList and all
                                // other attribute values to Set, so the node's attribute map must
                                // hold those types for each key.
                                if (sAttrName.equals(BasicTypeEnum.LOOKUP_TABLE_ENUM.db))
                                    attrValues =(ArrayList)hmAttrs.get(sAttrName);
                                else
                                    attrValues =(Set)hmAttrs.get(sAttrName);

                                writeGroupHeader(writer,XML_ATTRIB);
                                // Errors while writing one attribute's values are logged and the
                                // loop goes on, so the Attrib group is still closed and the spec
                                // still counts as exported.
                                try {
                                    Iterator valueIt = attrValues.iterator();
                                    while (valueIt.hasNext()){
                                        // The Name element is repeated before every value, so an
                                        // attribute with two values writes Name, Value, Name,
                                        // Value inside one Attrib group.
                                        writeEntityAttribute(writer, XML_NAME, sAttrName);
                                        // Node attribute values are wrapped in CDATA rather than
                                        // escaped; for example a value a<b is written as
                                        // <![CDATA[a<b]]>.
                                        String sAttrValue = "<![CDATA[" + (String)valueIt.next() + "]]>";
                                        expimpLogger.logMessage(ctx, " sAttrValue - " + sAttrName);
                                        writeEntityAttribute(writer, XML_VALUE, sAttrValue);
                                    }
                                }
                                catch(Exception e) {
                                    expimpLogger.logError(ctx,"Error exporting [" + mSpec.getName() + "]");
                                    logger.error("ERROR exporting [" + mSpec.getName() + "]", e);
                                }
                                writeGroupFooter(writer,XML_ATTRIB);
                            }
                            writeGroupFooter(writer,XML_ATTRIBS);

                            // After the Attribs group is written, the numeric lookup table id is
                            // added back to the node's lookup-table attribute values.
                            if(-1 != lkp_table_id)
                                a_node.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkp_table_id+"");
                        }
                        writeGroupFooter(writer, XML_NODE);
                    }
                }
            }
            // Closing Nodes and then the root element completes the document; returning true lets
            // exportSpec report the file path.
            writeGroupFooter(writer, XML_NODES);
            writeFooter(writer);
            return true;
        }
        catch(IOException ie) {
            expimpLogger.logError(ctx,"exporting [" + mSpec.getName() + "]");
            logger.error("ERROR exporting [" + mSpec.getName() + "]", ie);
            return false;
        }
    }


    /**
     * Exports spec attributes  to XML
     *
     * @param writer        - io write
     * @param ctx           - application context to be used during export
     * @param mSpec         - spec object to be exported
     */
    private boolean setSpecAttribsToXML(Writer writer, AustinContext ctx, ISpec mSpec) throws AustinException {
        try {
            writeGroupHeader(writer, XML_ATTRIBS);
            String[] names = mSpec.getAttributeNames();
            ArrayList alAttrValue;
            for(int i = 0; i < names.length; i++) {
                String sAttrName = names[i];
                alAttrValue = mSpec.getAttributeValues(sAttrName);
                // An attribute with no values writes nothing; each value gets its own Attrib group
                // with the name repeated.
                for(int j = 0; j < alAttrValue.size(); j++){
                    writeGroupHeader(writer,XML_ATTRIB);
                    writeEntityAttribute(writer, XML_NAME, sAttrName);
                    String sAttrValue = (String)alAttrValue.get(j);
                    if(SpecAttributeEnum.PRIMARY_KEY_ENUM.db.equals(sAttrName) ) {
                        // The primary key value is treated as a node reference and replaced by
                        // that node's path, so the file names the key node by path.
                        sAttrValue = mSpec.getINode(sAttrValue).getPath();
                    }

                    // Spec attribute values are HTML-escaped, unlike node attribute values, which
                    // go into CDATA sections.
                    writeEntityAttribute(writer, XML_VALUE, StringUtils.escapeForHTML(sAttrValue));
                    writeGroupFooter(writer,XML_ATTRIB);
                }
            }
            writeGroupFooter(writer,XML_ATTRIBS);
        }
        catch(IOException ie) {
            expimpLogger.logError(ctx,"exporting [" + mSpec.getName() + "]");
            logger.error("ERROR exporting [" + mSpec.getName() + "]", ie);
            return false;
        }
        return true;
    }

    /**
     * Writes XML header into the input Writer
     *
     * @param writer			- IO writer
     */
    protected void writeHeader(Writer writer) throws IOException {

        // The declared encoding must match the UTF-8 writer that exportSpec opens.
        writer.write("<?xml version=\"1.0\" encoding=\"" + "UTF-8" + "\"?>\n");
        // Opens the root element that writeFooter closes; the version attribute is the trimmed
        // literal shown here.
        writer.write("<" + XML_SPECS + " version=\""+ ("5.2 ".trim()) + "\">\n");
    }

    /**
     * Writes XML footer into the input Writer
     *
     * @param writer			- IO writer
     */
    protected void writeFooter(Writer writer) throws IOException {

        // Closes the root element opened by writeHeader; it must be the last write to keep the
        // document well formed.
        writer.write("</"+ XML_SPECS +">\n");
    }

    /**
     * Writes begining of the group in the XML to Writer
     *
     * @param writer	- io writer
     * @param sGroup	- name of the group in the XML project
     */
    protected void writeGroupHeader(Writer writer, String sGroup) throws IOException {

        // Each group tag goes on its own line, and every call needs a matching writeGroupFooter
        // with the same name.
        writer.write("<" + sGroup + ">\n");
    }

    /**
     * Writes XML group footer to Writer
     *
     * @param writer	- io writer
     * @param sGroup	- name of the group
     */
    protected void writeGroupFooter(Writer writer, String sGroup) throws IOException {

        writer.write("</" + sGroup + ">\n");
    }

    /**
     * Writes XML entity  attribute to Writer
     *
     * @param writer	- io writer
     * @param sName		- name of the attribute
     * @param sValue	- value of the attribute
     */
    protected void writeEntityAttribute(Writer writer, String sName, String sValue) throws IOException {

        // Name and value are written unchanged, so callers must escape the value or wrap it in
        // CDATA themselves.
        writer.write("<" + sName + ">");
        writer.write(sValue);
        writer.write("</" + sName + ">\n");
    }

}
