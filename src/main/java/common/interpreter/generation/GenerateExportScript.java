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
import common.enum_.gen.SpecFileTypeEnum;
import common.enum_.gen.SyndicationTypeEnum;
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

/**
 * Class for generating export scripts. Supported export scripts types include:
 * <br>"CSV"
 * <br>"Fixed width"
 * <br>"Tab-delimit" with "\t"
 * <br>"Pipe-delim" with "|"
 * <br>any other delimited file using any other delimiter
 * <br>image scripts writing the referenced images into a tar archive
 * <p>
 * Possible values for file_type are recognized as SpecFileTypeEnum.
 * <br>Command line: -spec_name=xxx [-new_script_path=yyy] (-file_type=f -delimiter=d | -all=true)
 * @see common.enum_.gen.SpecFileTypeEnum
 */
public class GenerateExportScript
{
   static public final String copyright =
      "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/generation/GenerateExportScript.java#1 $";
   private static final String cvsTagName = "$Name$";

   protected AustinContext m_ctx;
   protected ISpec m_spec;
   /** One of the SyndicationTypeEnum that can be Updated images, all images, Updated content, all content*/
   protected SyndicationTypeEnum m_enSyndType;

   /**
    * Create and initialize the <code>GenerateExportScript</code> object.
    * Initialize the SyndicationTypeEnum
    * @param ctx the export context
    * @param spec the spec
    * @param enSyndType SyndicationTypeEnum  either Updated images, all images, Updated content, all content
    * @see common.enum_.gen.SyndicationTypeEnum
    */
   public GenerateExportScript(AustinContext ctx, ISpec spec, SyndicationTypeEnum enSyndType)
   {
      m_ctx = ctx;
      m_spec = spec;
      m_enSyndType = enSyndType;
   }

   /**
    * Create and initialize the <code>GenerateExportScript</code> object.
    * @param ctx the export context
    * @param spec the spec
    */
   public GenerateExportScript(AustinContext ctx, ISpec spec)
   {
      m_ctx = ctx;
      m_spec = spec;
   }

   /**
    * Generate all export scripts for the spec.
    * @exception common.error.AustinException the exception type for errors from the application
    */
   public void generateAll() throws AustinException
   {
      // here we could also integrate different syndication types
      // but for now only ...
      generateContentScripts();       // ... content scripts ...
      generateContentDifferencesScripts(); // ... differences content scripts ...
      // Image scripts are only generated when the spec has at least one image-type attribute;
      // otherwise the image script would add nothing to the tar archive.
      if (doesSpecHaveImageAttrib())
      {
         generateImageScripts();          // ... and ...
         generateImageDifferencesScripts(); // ... differences image scripts are generated (if there are any attribs of image type)
      }

   }

   /**
    * Generate the export scripts for the syndication type of this object.
    * @exception common.error.AustinException the exception type for errors from the application
    */
   public void generate() throws AustinException
   {
      // The numeric codes group the syndication types: CONTENT_ALL is content, CONTENT_DIFF_VERS
      // and CONTENT_DIFF_SYND are content differences, IMAGES_ALL is images, IMAGES_DIFF_VERS and
      // IMAGES_DIFF_SYND are image differences; any other code is rejected.
      switch (m_enSyndType.num)
      {
         case SyndicationTypeEnum.CONTENT_ALL:
            generateContentScripts();
            break;
         case SyndicationTypeEnum.CONTENT_DIFF_VERS:
         case SyndicationTypeEnum.CONTENT_DIFF_SYND:
            generateContentDifferencesScripts();
            break;
         case SyndicationTypeEnum.IMAGES_ALL:
            generateImageScripts();
            break;
         case SyndicationTypeEnum.IMAGES_DIFF_VERS:
         case SyndicationTypeEnum.IMAGES_DIFF_SYND:
            generateImageDifferencesScripts();
            break;
         default:
            throw new AustinException("Invalid Arguments");
      }
   }
   /**
    * Generate the content export scripts for the spec
    * @exception common.error.AustinException the exception type for errors from the application
    */
   public void generateContentScripts() throws AustinException
   {
      generateContentScriptCSV(false);
      generateContentScriptFW(false);
      generateContentScriptTab(false);
   }

   /**
    * Generate the content differences export scripts for the spec
    * @exception common.error.AustinException the exception type for errors from the application
    */
   public void generateContentDifferencesScripts() throws AustinException
   {
      generateContentScriptCSV(true);
   }

   /**
    * Generate the image export script for the spec.
    * @exception common.error.AustinException the exception type for errors from the application
    */
   public void generateImageScripts() throws AustinException
   {
      generateImagesScript(false);
   }

   /**
    * Generate the image differences export scripts for the spec
    * @exception common.error.AustinException the exception type for errors from the application
    */
   public void generateImageDifferencesScripts() throws AustinException
   {
      generateImagesScript(true);
   }

   /**
    * Return if the ISpec has at least an attribute of image type
    * @exception common.error.AustinException the exception type for errors from the application
    */
   private boolean doesSpecHaveImageAttrib() throws AustinException
   {
      boolean bHasImageAttrib = false;
      ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
      // The loop stops as soon as one image attribute is found.
      for (int i = 0; i < alAttrPaths.size() && !bHasImageAttrib; i++)
      {
         String sPath = (String)alAttrPaths.get(i);
         BasicTypeEnum enAttrType = m_spec.getINode(sPath).getAttrType();
         // Codes IMAGE, THUMBNAIL_IMAGE and BINARY are the attribute types treated as image references;
         // generateImagesScript tests the same three codes, so the two checks must change
         // together.
         if (enAttrType.num == BasicTypeEnum.IMAGE || enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE || enAttrType.num == BasicTypeEnum.BINARY)
         {
            bHasImageAttrib = true;
         }
      }
      return bHasImageAttrib;
   }

   /**
    * Generate the content export scripts for the spec in CSV format.
    */
   // here the differences content scripts are slightly different from the content scripts
   public String generateContentScriptCSV(boolean bDiffStatusAsFirstField) throws AustinException
   {
      String sScriptName =  bDiffStatusAsFirstField
            ? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_CSV,
                                new Object[] { m_spec.getName() })
            : m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_CSV,
                                new Object[] { m_spec.getName() });
      String sScriptPath = bDiffStatusAsFirstField
            ? (DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName)
            : (DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName);
      generateContentScript(sScriptPath, SpecFileTypeEnum.CSV_ENUM.db, null,   bDiffStatusAsFirstField);
      return sScriptPath;
   }

   /**
    * Generate the content export scripts for the spec in FixedWidth format.
    */
   // here the differences content scripts are slightly different from the content scripts
   public String generateContentScriptFW(boolean bDiffStatusAsFirstField) throws AustinException
   {
      // if bDiffStatusAsFirstField is true, every attribute field gets the length 1,
      // else each attribute field gets its spec length
      String sScriptName = bDiffStatusAsFirstField
            ? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_FIXEDWIDTH,
                                new Object[] { m_spec.getName() })
            : m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_FIXEDWIDTH,
                                new Object[] { m_spec.getName() });
      String sScriptPath = bDiffStatusAsFirstField
            ? (DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName)
            : (DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName);
      generateContentScript(sScriptPath, SpecFileTypeEnum.FIXEDWIDTH_ENUM.db, null,   bDiffStatusAsFirstField);
      return sScriptPath;
   }

   /**
    * Generate the content export scripts for the spec in Tabulation delimited format.
    */
   // here the differences content scripts are slightly different from the content scripts
   public String generateContentScriptTab(boolean bDiffStatusAsFirstField) throws AustinException
   {
      String sScriptName = bDiffStatusAsFirstField
            ? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_TAB,
                                new Object[] { m_spec.getName() })
            : m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_TAB,
                                new Object[] { m_spec.getName() });
      String sScriptPath = bDiffStatusAsFirstField
            ? (DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName)
            : (DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName);
      generateContentScript(sScriptPath, SpecFileTypeEnum.TAB_DELIMITED_ENUM.db, null,   bDiffStatusAsFirstField);
      return sScriptPath;
   }

   /**
    * Generate the content export scripts for the spec in pipe delimited format.
    */
   // here the differences content scripts are slightly different from the content scripts
   public String generateContentScriptPipeDelim(boolean bDiffStatusAsFirstField) throws AustinException
   {
      String sScriptName = bDiffStatusAsFirstField
            ? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_PIPE,
                                new Object[] { m_spec.getName() })
            : m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_PIPE,
                                new Object[] { m_spec.getName() });
      String sScriptPath = bDiffStatusAsFirstField
            ? (DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName)
            : (DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName);
      generateContentScript(sScriptPath, SpecFileTypeEnum.DELIMITED_ENUM.db, "|",   bDiffStatusAsFirstField);
      return sScriptPath;
   }

   /**
    * Generate a generic content export script for the spec
    */
   public void generateContentScript(String sNewScriptPath, String sFileType, String sDelimiter, boolean bDiffStatusAsFirstField) throws AustinException
   {
      StringBuffer sbScript = new StringBuffer();

      /*-*/sbScript.append("var item;\n");
      /*-*/sbScript.append("forEachCtgItem(item)\n");
      /*-*/sbScript.append("{\n");

      // all attributes must be validated before using them
      /*-*/sbScript.append("    var itemAttrs = item.getCtgItemMappedAttribs();\n");
      /*-*/sbScript.append("    var itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n");
      /*-*/sbScript.append("    if (null != itemValidatedAttrs)\n");
      /*-*/sbScript.append("    {\n");

      // for each date or numeric attribute, declare a Locale variable for their formatting
      for (int i = 0; i < m_spec.getOrderedAttributePathList().size(); i++)
      {
         String sPath = (String)m_spec.getOrderedAttributePathList().get(i);
         INode nod = m_spec.getINode(sPath);
         BasicTypeEnum attribType = nod.getAttrType();
         String localeValue = nod.getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db);
         String localeVar = null;
         Locale locale = null;
         // Codes DATE, NUMBER and CURRENCY are the date and numeric types handled below; only these get a Locale
         // variable, and only when the attribute carries a locale facet.
         if (attribType != null &&  (
             (attribType.num == BasicTypeEnum.DATE)
         ||  (attribType.num == BasicTypeEnum.NUMBER)
         ||  (attribType.num == BasicTypeEnum.CURRENCY) ) )
         {
            if (StringUtils.checkString(localeValue, null) != null)
            {
               // The variable name is the Locale's string form plus the attribute index, so two
               // attributes with the same locale still get distinct script variables; localeVar
               // stays null when no locale facet is set, and the generated call then receives a
               // literal null.
               locale = LocaleUtils.getLocaleFromLocaleString(localeValue);
               /*-*/sbScript.append("        var ").append(locale + "_" + i).append(" =new Locale(\"").append(locale.getLanguage()).append("\",\"").append(locale.getCountry()).append("\");\n");
               localeVar = locale + "_" + i;
            } else {
               /*-*/sbScript.append("        //using the locale of user setting \n") ;
            }
         }
         // if attrib type is a date, format date value with the given pattern and locale
         if (attribType != null && attribType.num == BasicTypeEnum.DATE)
         {
            String sAttribPattern = nod.getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db);
            if (StringUtils.checkString(sAttribPattern, null) == null)
            {
               // Emitting the bare word null (not an empty quoted string) makes the generated
               // formatDate call fall back to the user's datetime output format setting.
               sAttribPattern = null;
               /*-*/sbScript.append("        //using the datetime output format of user setting \n");
            }
            else
            {
                // The pattern is wrapped in quotes as given, with no escaping, so a pattern
                // containing a double quote produces a script that fails the parse check below.
                sAttribPattern = "\"" + sAttribPattern + "\"";
            }
            /*-*/sbScript.append("        itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"] = \n")
                  .append("        itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"].formatDate(")
                  .append(sAttribPattern)
                  .append(",")
                  .append(localeVar)
                  .append(");\n\n");
         }
         // if attrib type is numeric, format the number with the given pattern
         if (attribType != null && (
             attribType.num == BasicTypeEnum.NUMBER
         ||  attribType.num == BasicTypeEnum.CURRENCY) )
         {
            String sNumberFormat = nod.getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db);
            if (StringUtils.checkString(sNumberFormat, null) == null)
            {
                // As with dates, a literal null in the generated formatNumber call selects the
                // locale's default number pattern.
                sNumberFormat = null;
               /*-*/sbScript.append("        //using locale's default pattern \n") ;
            }
            else
            {
                sNumberFormat = "\"" + sNumberFormat + "\"";
            }
            /*-*/sbScript.append("        itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"] = \n")
                  .append("        itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"].formatNumber(")
                  .append(sNumberFormat)
                  .append(",")
                  .append(localeVar)
                  .append(");\n\n");
         }

      // For multi timezone support
         if ( attribType != null && attribType.num == BasicTypeEnum.TIMEZONE)
         {
            /*-*/sbScript.append("        itemValidatedAttrs[\"")
               .append(sPath)
                  .append("\"] = \n")
                  .append("        getTimeZoneOffsetFromDBValue(checkString(itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"], \"\"));\n\n");
         }

         // For BiDi Support:
      // Transform EXPORT attributes
         String typeOfText = nod.getAttributeValue(SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM.db);
         String orientation = nod.getAttributeValue(SchemaFacetEnum.BIDI_ORIENTATION_ENUM.db);
         String swap = nod.getAttributeValue(SchemaFacetEnum.BIDI_SWAP_ENUM.db);
         String numShapes = nod.getAttributeValue(SchemaFacetEnum.BIDI_NUMSHAPES_ENUM.db);
         String textShapes = nod.getAttributeValue(SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM.db);
         if (BidiUtils.needBidiSupport(numShapes, orientation, swap, textShapes,typeOfText))
         {
            // Any BiDi facet left unset is filled with a default so that bidiTransform always
            // receives all five arguments: implicit text, left-to-right, swap yes, nominal number
            // and text shapes.
            if (typeOfText == null)
            {
               typeOfText = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
            }

            if (orientation == null)
            {
               orientation = BidiOrientationEnum.LTR_ENUM.db;
            }

            if (swap == null)
            {
               swap = BidiSwapEnum.YES_ENUM.db;
            }

            if (numShapes == null)
            {
               numShapes = BidiNumShapesEnum.NOMINAL_ENUM.db;
            }

            if (textShapes == null)
            {
               textShapes = BidiTextShapesEnum.NOMINAL_ENUM.db;
            }

            /*-*/sbScript.append("        itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"] =\n")
                  .append("        bidiTransform(checkString(itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"], \"\"),\n   \"EXPORT\",\"")
                  .append(typeOfText).append("\",\"")
                  .append(orientation).append("\",\"")
                  .append(swap).append("\",\"")
                  .append(numShapes).append("\",\"")
                  .append(textShapes).append("\");\n\n");
         }

      }

      // write out the export statement
      if (sFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
      {
         /*-*/sbScript.append("        out.writeln(buildDelim(\"").append(StringUtils.escapeStringCst(sDelimiter)).append("\" , \"\\\"\", \n");
      }
      else if (sFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
      {
         /*-*/sbScript.append("        out.writeln(buildDelim(\"\\t\", \"\\\"\", \n");
      }
      else if (sFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
      {
         /*-*/sbScript.append("        out.writeln(buildCSV(\n");
      }
      else if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
      {
         /*-*/sbScript.append("        out.writeln(buildFixedWidth(\n");
      }
      else
      {
         // Unknown file types are rejected before any field list is written, so no partial script
         // is stored.
         throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE,
                                                    new Object[] { sFileType }));
      }
      // here the differences content scripts are slightly different from the content scripts
      // write the remaining parts of the export statement
      if (bDiffStatusAsFirstField)
         sbScript.append("            item.getCtgItemDiffStatus()");
      ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
      for (int i = 0; i < alAttrPaths.size(); i++)
      {
         // The separator goes before every field except the first; when the diff status leads the
         // list, even the first attribute needs a preceding comma.
         if (i > 0 || bDiffStatusAsFirstField)
         {
            /*-*/sbScript.append(",\n");
         }
         String sPath = (String)alAttrPaths.get(i);
         /*-*/sbScript.append("            checkString(itemValidatedAttrs[\"")
               .append(sPath)
               .append("\"], \"\")");
         if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
         {
            /*-*/sbScript.append(", ").append( bDiffStatusAsFirstField ? 1 : m_spec.getINode(sPath).getLength());
         }
      }
      /*-*/sbScript.append("));\n");

      /*-*/sbScript.append("    }\n");
      /*-*/sbScript.append("}\n");

      // The generated text is parsed before anything is stored, so a script that does not compile
      // raises an exception and no document is created.
      Script.getScript(m_ctx, new StringReader(sbScript.toString()), false);  // throws an AustinException if the script contains an error

      // The document store entry is created only after the parse check succeeds; its attributes
      // tie the script to the spec by id and name and mark it as generated.
      IDoc docScript = m_ctx.getDocStoreMgr().create(sNewScriptPath, false);
      docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, m_spec.getId() + "");
      docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
      docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
      docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
      docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");
      docScript.setContent(sbScript.toString());
   }

   /**
    * Generates a spec-specific script for creating tar archives for all media
    * images referenced in the spec. Missing images are logged as errors.
    *
    * @param bOnlyModifiedImages if true these are “diffsImages” else these are “allImages”
    * @return full path of the generated new script.
    */

   public String generateImagesScript(boolean bOnlyModifiedImages) throws AustinException
   {
      // TODO: add option for cosmetic images

      StringBuffer sbScript = new StringBuffer();

      /*-*/sbScript.append("var tar_archive = new TarArchive(\"");
      if (bOnlyModifiedImages)
      {
         /*-*/sbScript.append("updated_images.tar");
      }
      else
      {
         /*-*/sbScript.append("images.tar");
      }
      /*-*/sbScript.append("\"); \n");

      /*-*/sbScript.append("var hm_image_file_name_list = []; \n");
      /*-*/sbScript.append("var hm_no_image_found_list = []; \n");

      /*-*/sbScript.append("\n");
      /*-*/sbScript.append("var item;\n");
      /*-*/sbScript.append("forEachCtgItem(item) \n");
      /*-*/sbScript.append("{ \n");
      /*-*/sbScript.append("    var itemAttrs = item.getCtgItemMappedAttribs(); \n");
      /*-*/sbScript.append("    var itemValidatedAttrs = validateMappedAttribs(itemAttrs); \n");
      /*-*/sbScript.append("    if (null != itemValidatedAttrs) \n");
      /*-*/sbScript.append("    { \n");

      ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
      for (int i = 0; i < alAttrPaths.size(); i++)
      {
         String sPath = (String)alAttrPaths.get(i);
         BasicTypeEnum enAttrType = m_spec.getINode(sPath).getAttrType();
         // Each image attribute emits its own block in the generated script; the two lookup maps
         // let each distinct file name be archived or reported missing only once across all items.
         if (enAttrType.num == BasicTypeEnum.IMAGE || enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE || enAttrType.num == BasicTypeEnum.BINARY)
         {
            /*-*/sbScript.append("        var image_file_name = checkString(itemValidatedAttrs[\"")
                  .append(sPath)
                  .append("\"], \"\"); \n");
            /*-*/sbScript.append("        if ((image_file_name != \"\") && (hm_image_file_name_list[image_file_name] == null) \n");
            /*-*/sbScript.append("                                    && (hm_no_image_found_list[image_file_name] == null)");
            // In the differences script, a file is archived only when getCtgFileDiffStatus reports
            // it as changed; the closing parenthesis of the condition is written in both branches.
            if (bOnlyModifiedImages)
            {
               /*-*/sbScript.append("\n");
               /*-*/sbScript.append("                                    && getCtgFileDiffStatus(image_file_name))");
            }
            else
            {
               /*-*/sbScript.append(") \n");
            }
            /*-*/sbScript.append("        { \n");
            /*-*/sbScript.append("            if (getCtgFileExists(image_file_name)) \n");
            /*-*/sbScript.append("            { \n");
            /*-*/sbScript.append("                if (tar_archive.addCtgFile(image_file_name)) \n");
            /*-*/sbScript.append("                { \n");
            /*-*/sbScript.append("                    out.println(image_file_name); \n");
            /*-*/sbScript.append("                    hm_image_file_name_list[image_file_name] = true; \n");
            /*-*/sbScript.append("                } \n");
            /*-*/sbScript.append("                else \n");
            /*-*/sbScript.append("                { \n");
            /*-*/sbScript.append("                    logError(image_file_name, \"Unable to add file to tar archive\"); \n");
            /*-*/sbScript.append("                    hm_no_image_found_list[image_file_name] = true; \n");
            /*-*/sbScript.append("                } \n");
            /*-*/sbScript.append("            } \n");
            /*-*/sbScript.append("            else \n");
            /*-*/sbScript.append("            { \n");
            /*-*/sbScript.append("                logError(image_file_name, \"Physical file with this name does not exist\"); \n");
            /*-*/sbScript.append("                hm_no_image_found_list[image_file_name] = true; \n");
            /*-*/sbScript.append("            } \n");
            /*-*/sbScript.append("        } \n");
            /*-*/sbScript.append("\n");
         }
      }

      /*-*/sbScript.append("    } \n");
      /*-*/sbScript.append("} \n");

      /*-*/sbScript.append("\n");
      /*-*/sbScript.append("tar_archive.closeTarArchive(); \n");

      String sScriptName = bOnlyModifiedImages
            ? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_IMAGES,
                                new Object[] { m_spec.getName() })
            : m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_IMAGES,
                                new Object[] { m_spec.getName() });
      String sScriptPath = bOnlyModifiedImages
            ? (DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName)
            : (DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str + sScriptName);

      Script.getScript(m_ctx, new StringReader(sbScript.toString()), false);  // throws an AustinException if the script contains an error

      IDoc docScript = m_ctx.getDocStoreMgr().create(sScriptPath, false);
      docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, m_spec.getId() + "");
      docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
      docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
      docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
      docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");
      docScript.setContent(sbScript.toString());

      return sScriptPath;
   }

   public static void main(String argv[])
   {
      AustinContext ctx = new AustinContext();
      // With no arguments, or with only --help, usage is printed and the process exits with code 0
      // before any database work.
      if (0 == argv.length || (argv.length == 1 && "--help".equals(argv[0]))) printUsage(0);

      ctx.getDBContext().useTransaction();

      try
      {
         HashMap hmParameters = TestUtils.parseInputParameters(argv);

         // Missing parameters fall back to defaults: the company code defaults to examplecorp, the
         // spec name to an empty string, and the script path to /tmp/script.
         String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "examplecorp");
         String sSpecName = StringUtils.checkString((String)hmParameters.get("spec_name"), "");
         String sNewScriptPath = StringUtils.checkString((String)hmParameters.get("new_script_path"), "/tmp/script");
         String sFileType = (String)hmParameters.get("file_type");
         String sDelimiter = (String)hmParameters.get("delimiter");
         boolean bAll = "true".equals(StringUtils.checkString((String)hmParameters.get("all"), "false"));

         // The company id is set to 1 first; the effective company is then switched using the
         // code, and an unknown code ends the run without generating anything.
         ctx.getSecurityContext().setCompanyId(1);
         boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
         if (!bSucc)
         {
            System.err.println("--- Unknown company code <" + sCompanyCode + ">");
         }
         else
         {
            ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
            if (null == spec)
            {
               System.err.println("--- Unknown spec <" + sSpecName + ">");
            }
            else
            {
               GenerateExportScript gen = new GenerateExportScript(ctx, spec);
               if (bAll)
               {
                  gen.generateAll();  // generate all types of export scripts for the given catalog
                  System.out.println("+++ Generated all scripts for <" + sSpecName + ">");
               }
               else
               {
                  // Without -all only one content script is written, at the given path; file_type
                  // and delimiter are passed as given and are not checked for null first.
                  gen.generateContentScript(sNewScriptPath, sFileType, sDelimiter, false);
                  System.out.println("+++ Generated script <" + sNewScriptPath + ">");
               }
            }
         }

         // All generated documents are committed together; any exception rolls back every script
         // created in this run.
         ctx.getDBContext().commit();
      }
      catch (Exception e)
      {
         ctx.getDBContext().rollback();
         e.printStackTrace();
      }
      finally
      {
         ctx.getDBContext().cleanUp();
      }

      // Exits with code 0 even after a failure, so callers cannot detect errors from the exit
      // status.
      System.exit(0);
   }
   public static void printUsage(int nReturnCode)
   {
      System.out.println("Usage:" +
      "\n-spec_name=xxx [-new_script_path=yyy] (-file_type=f -delimiter=d | -all=true)" +
      "\n--help");
      System.exit(nReturnCode);
   }
}
