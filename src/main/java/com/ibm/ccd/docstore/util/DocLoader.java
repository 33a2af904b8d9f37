/*
 * Loads documents into the document store from an XML manifest whose Doc elements each give a
 * type, a local file or inline content, a store path and name/value attributes. readXML parses the
 * manifest and builds one attribute map per Doc. loadDocument hands that map to a type-specific
 * loader, which uploads or creates the doc and rewrites name-based attributes into id-based ones
 * before storing them. main resolves the company and user, wraps the whole run in one transaction,
 * and ends by calling System.exit(0). Progress counters live in instance state and reach the
 * export/import logger only after toggleExportImport has been called.
 */
package com.ibm.ccd.docstore.util;

import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.DocLoaderTypesEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.engine.Script;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Doc Loader Utility
 */
public class DocLoader
{
  public static final String copyright = "Licensed Material - Property of Example Software Ltd , 5724-I68. (C) Copyright Example Software Ltd 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software Ltd";

  /**
   * Used only in readXML's error path, and only in export/import mode.
   */
  private static Logger logger = Logger.getLogger(DocDownloader.class.getName());

  /**
   * Paths are relative: "Doc" is matched under the manifest root, and the others under each Doc
   * element.
   */
  private static final String XPATH_DOC = "Doc";
  private static final String XPATH_DOC_TYPE = "@type";
  private static final String XPATH_DOC_LOCALPATH = "LocalPath";
  private static final String XPATH_DOC_CONTENT = "Content";
  private static final String XPATH_DOC_STOREPATH = "StorePath";
  private static final String XPATH_DOC_ATTRIB = "Attribs/Attrib";
  private static final String XPATH_DOC_ATTRIB_NAME = "@name";
  private static final String XPATH_DOC_ATTRIB_VALUE = "@value";

  /**
   * Manifest-side attribute keys that the loaders read, translate or rename into DocAttrsEnum db
   * keys before storing.
   */
  private static final String ATTRIB_PO_STATUS = "po_status";
  private static final String ATTRIB_PO_STATUS_POST_URL = "po_status_post_url";
  private static final String ATTRIB_MKTPLACE_CODE = "mktplace_code";
  private static final String ATTRIB_SPEC_NAME = "spec_name";
  private static final String ATTRIB_INPUT_SPEC_NAME = "input_spec_name";
  private static final String ATTRIB_FEED_NAME = "feed_name";
  private static final String ATTRIB_JSPLIKE = "jsplike";
  private static final String ATTRIB_LKP_NAME = "name";
  private static final String ATTRIB_LKP_TYPE = "type";
  private static final String ATTRIB_LKP_SPEC = "spec";
  private static final String ATTRIB_LKP_COL_COUNT = "col_count";
  private static final String ATTRIB_LKP_SCRIPT_PATH = "script_path";
  private static final String ATTRIB_CATALOG_ID_FROM_NAME = "catalog_id_from_name";
  private static final String ATTRIB_CATEGORY_TREE_ID_FROM_NAME = "category_tree_id_from_name";
  private static final String ATTRIB_CATALOG_ID = "CATALOG_ID"; // legacy
  private static final String ATTRIB_CATALOG_NAME = "CATALOG_NAME"; // legacy
  /**
   * Raw id keys that loadScript validates and moves to their DocAttrsEnum keys without any name
   * lookup.
   */
  private static final String CATALOG_ID =  "catalog_id";
  private static final String CATEGORY_TREE_ID = "category_tree_id";
  private static final String CONTAINER_TYPE = "container_type";
  private static final String CONTAINER_ID = "container_id";
  
  /**
   * Every manager (doc store, catalog, lookup, DB) is reached through this context.
   */
  private AustinContext m_ctx; 
  /**
   * Starts at 1 so the first progress message reads "1 of N". It advances only when a Doc imports
   * without an exception in export/import mode, and it is never reset, so reusing one instance for
   * several readXML calls keeps counting.
   */
  private int nCurrentCount = 1;
  private int nTotalCount = 0;
  
  
  /**
   * Constructor
   * 
   * @param ctx austin context
   */
  public DocLoader(AustinContext ctx)
  {
    m_ctx = ctx;
  }


  /**
   * Builds a fresh map from hmAttributes and replaces the doc's attributes with it. A key unknown
   * to DocAttrsEnum is copied as is. Most known name keys are swapped for their id key; for
   * example CATALOG_NAME "Master" becomes CATALOG_ID with the catalog's id as a string. The
   * marketplace and spec-name cases instead keep the name and add the id under key2. Any entry
   * whose final value is null is dropped.
   */
  private void loadDocAttributes(IDoc doc, HashMap hmAttributes) throws Exception
  {
    String sPath = doc.getPath();
    HashMap hmDocAttributes = new HashMap();

    for (Iterator it = hmAttributes.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();

      // A null enum means the key is not a known doc attribute, so the switch is skipped and the
      // pair is copied unchanged.
      DocAttrsEnum attrEnum = DocAttrsEnum.getEnumFromDbName(key);
      String key2 = null, value2 = null;
      // Hard-coded for some attributes
      try {
        if (attrEnum != null) {
          switch (attrEnum.num) {
          case DocAttrsEnum.ATTR_LOOKUP_NAME:
            // The key is rewritten before the lookup runs. If the lookup throws, the catch sees a
            // changed key and drops the value.
            key = DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db;
            value = getLookupIdByName(value);
            break;
          case DocAttrsEnum.ATTR_MARKETPLACE_NAME:
            // The name entry stays in the map as it is. The id entry is added only if the lookup
            // returns a non-null value.
            key2 = DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db;
            value2 = getMarketplaceIdByName((String)hmAttributes.get(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db));
            break;
          case DocAttrsEnum.CATALOG_NAME:
            key = DocAttrsEnum.CATALOG_ID_ENUM.db;
            value = getCatalogIdByName(value);
            break;
          case DocAttrsEnum.CATEGORY_TREE_NAME:
            key = DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db;
            value = getCategoryTreeIdByName(value);
            break;
          case DocAttrsEnum.SPEC_NAME:
            key = DocAttrsEnum.SPEC_ID_ENUM.db;
            value = getSpecIdByName(value);
            break;
          case DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME:
            key2 = DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db;
            String val = (String)(hmAttributes.get(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db));
            // The literal "None" means no input spec: value2 stays null, so only the name entry is
            // stored.
            if ("None".equals(val)) {
              value2 = null;
            } else  {
              value2 = getSpecIdByName(val);
            }
            break;
          case DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME:
            key2 = DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db;
            value2 = getSpecIdByName((String)hmAttributes.get(DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.db));
            break;
          case DocAttrsEnum.ATTR_SPEC_NAME:
            key2 = DocAttrsEnum.ATTR_SPEC_ID_ENUM.db;
            value2 = getSpecIdByName((String)hmAttributes.get(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db));
            break;
          case DocAttrsEnum.FEED_NAME:
            key = DocAttrsEnum.FEED_ID_ENUM.db;
            value = getFeedIdByName(value);
            break;
          case DocAttrsEnum.MSG_NAME:
            key = DocAttrsEnum.MSG_ID_ENUM.db;
            value = getMsgIdByName(value);
            break;
          case DocAttrsEnum.DATA_SOURCE_NAME:
            key = DocAttrsEnum.DATA_SOURCE_ID_ENUM.db;
            value = getDataSourceIdByName(value);
            break;
          case DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME:
            key = DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db;
            value = getCatalogIdByName(value);
            break;
          case DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME:
            key = DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db;
            value = getCatalogIdByName(value);
            break;
          case DocAttrsEnum.CONTAINER_NAME:
            key = DocAttrsEnum.CONTAINER_ID_ENUM.db;
            // The container type comes from the same input map. A type other than catalog or
            // category tree yields null, and the container entry is then dropped.
            value = getContainerIdByName(value, (String)hmAttributes.get(DocAttrsEnum.CONTAINER_TYPE_ENUM.db));
            break;
          }
        }
      } catch (Throwable t) {
        // A failed resolution is logged and does not stop the loop. If the key was already
        // rewritten to its id key, the value is cleared so that no id entry holding the original
        // name is stored. If the key was not rewritten, as in the key2 cases, the original pair is
        // kept.
        System.err.println("--- Skipping attribute <" + key + "> for <" + sPath + ">");
        t.printStackTrace(System.err);
        if (!key.equals(entry.getKey())) {
          value = null;
        }
      }

      if (null != key && null != value) {
        hmDocAttributes.put(key, value);
      }
      if (null != key2 && null != value2) {
        hmDocAttributes.put(key2, value2);
      }
    }

    doc.setAttributes(hmDocAttributes);
  }


  private String getMarketplaceIdByName(String sName) throws Exception
  {
    return null;
  }



  /**
   * The "**All Objects**" name maps straight to "-2". Any other name is resolved through the
   * catalog manager and the int id is turned into a decimal string. A null name throws here, and
   * loadDocAttributes catches it.
   */
  private String getCatalogIdByName(String sName) throws Exception
  {
    if (sName.equals("**All Objects**"))
      return "-2";

    return "" + m_ctx.getCatalogMgr().getCatalogIdByName(sName);
  }



  private String getCategoryTreeIdByName(String sName) throws Exception
  {
    if (sName.equals("**All Objects**"))
      return "-2";

    return "" + m_ctx.getCatalogMgr().getCategoryTreeIdByName(sName);
  }


  private String getLookupIdByName(String sName) throws Exception
  {
    return "" + m_ctx.getCatalogMgr().getCatalogIdByName(sName);
  }


  private String getMsgIdByName(String sName) {
    return null;
  }



  private String getDataSourceIdByName(String sName) {
    return null;
  }



  private String getFeedIdByName(String sName) {
    return null;
  }



  private String getSpecIdByName(String sName) throws Exception
  {
    return "" + m_ctx.getCatalogMgr().getSpecIdByName(sName);
  }


  /**
   * Same sentinel as for catalogs. Otherwise sType selects which name space is searched, and a
   * type that is neither catalog nor category tree returns null.
   */
  private String getContainerIdByName(String sName, String sType) throws Exception
  {
    if (sName.equals("**All Objects**"))
      return "-2";

    ContainerTypeEnum type = ContainerTypeEnum.getEnumFromDbName(sType);

    if (type == ContainerTypeEnum.CATALOG_ENUM)
    {
      return "" + m_ctx.getCatalogMgr().getCatalogIdByName(sName);
    }
    else if (type == ContainerTypeEnum.CATEGORY_TREE_ENUM)
    {
      return "" + m_ctx.getCatalogMgr().getCategoryTreeIdByName(sName);
    }
    else
      return null;
  }




  /**
   * Uploads the file, records the encoding as the charset attribute, then stores the attributes
   * after loadDocAttributes translates them. Every failure is caught and logged here, so readXML
   * still treats the Doc as imported.
   */
  private void loadAny(String sFullLocalPath, String sStorePath, HashMap hmAttribs, String sEncoding) throws Exception
  {
    try {
      IDoc doc = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
      hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
      loadDocAttributes(doc, hmAttribs);
      // In export/import mode readXML reports progress instead, so the console line is suppressed.
      if (!m_bExportImport)
        System.out.println("+++ Loaded document <" + sFullLocalPath + "> to <" + sStorePath + ">");
    } catch (Throwable e) {
      System.out.println("--- Failed to load document <" + sFullLocalPath + "> to <" + sStorePath + ">");
      e.printStackTrace();
    }
  }



  /**
   * Same as loadAny, except that the manifest attributes are stored verbatim, with no name-to-id
   * translation.
   */
  private void loadOther(String sFullLocalPath, String sStorePath, HashMap hmAttribs, String sEncoding) throws Exception
  {
    try {
     IDoc doc = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
     hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
      doc.setAttributes(hmAttribs);
      if (!m_bExportImport)
        System.out.println("+++ Loaded document <" + sFullLocalPath + "> to <" + sStorePath + ">");
    } catch (Throwable e) {
      System.out.println("--- Failed to load document <" + sFullLocalPath + "> to <" + sStorePath + ">");
      e.printStackTrace();
    }
  }



  /**
   * Uploads no file: it creates a doc at the store path and stores only the attributes. An unknown
   * input spec throws before the doc is created, and that exception is not caught here, so it
   * reaches readXML's handler.
   */
  private void loadParams(String sFullLocalPath, String sStorePath, HashMap hmAttribs, String sEncoding) throws Exception
  {
    hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
    // Translate input spec name into input spec id.
    String sInputSpecName = (String)hmAttribs.get(ATTRIB_INPUT_SPEC_NAME);
    if (null != sInputSpecName) {
      // The spec is looked up by name within the context's company.
      ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sInputSpecName, m_ctx.getCompanyId());
      if (null == spec) {
        System.err.println("--- Unknown spec <" + sInputSpecName + ">");
        throw new Exception();
      } else {
        hmAttribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, spec.getId() + "");
        hmAttribs.remove(ATTRIB_INPUT_SPEC_NAME);
      }
    }

    IDoc doc = m_ctx.getDocStoreMgr().create(sStorePath, false);

    doc.setAttributes(hmAttribs);
  }



  /**
   * Finds the feed by its feed_name attribute, uploads the file using the feed's own charset
   * instead of the manifest encoding, then registers the file with that feed. Attributes other
   * than feed_name are not stored.
   */
  private void loadFeed(String sFullLocalPath, String sStorePath, HashMap hmAttribs) throws Exception
  {
    String sFeedName = (String)hmAttribs.get(ATTRIB_FEED_NAME);

    try {
      // Keeps the leading slash: "feeds/in/a.csv" gives "/a.csv". A store path with no slash makes
      // substring(-1) throw, and the catch below logs it.
      String sFileName = sStorePath.substring(sStorePath.lastIndexOf("/"));
      Feed feed = Feed.getByName(m_ctx, sFeedName);
      if (feed == null) {
        System.out.println("--- Failed to load feed file: Feed Not Found <" + sFullLocalPath + "> for <" + sFeedName + ">");
      } else {
        m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, feed.getCharsetName());

        Aggregation.storeFtfForFeed( m_ctx, feed.getFeedId(), sFileName, sStorePath);
        System.out.println("+++ Loaded feed file <" + sFullLocalPath + "> for <" + sFeedName + ">");
      }
    } catch (Throwable e) {
      System.out.println("--- Failed to load feed file <" + sFullLocalPath + "> for <" + sFeedName + ">");
      e.printStackTrace();
    }
  }




  /**
   * Uploads the file, stores its attributes, then creates or updates the named lookup table from
   * it. All steps run in one DB transaction, which the finally block commits on success and rolls
   * back on any Throwable.
   */
  private void loadLkp(String sFullLocalPath, String sStorePath, HashMap hmAttribs, String sEncoding) throws Exception
  {
    String sLkpName = (String)hmAttribs.get(ATTRIB_LKP_NAME);
    // Starts the transaction before the upload, so the commit or rollback in finally decides the
    // upload and the table change together.
    m_ctx.getDBContext().useTransaction();
    boolean success = false;
    try {
       IDoc doc = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
       hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
       doc.setAttributes(hmAttribs);
       System.out.println("+++ Loaded lookup table file <" + StringUtils.escapeTop(sFullLocalPath) + "> to <" + sStorePath + ">");
       // Assume: the doc attributes are already created for the lookup table file. Proceed...

       String sLkpType       = (String)hmAttribs.get(ATTRIB_LKP_TYPE);
       String sLkpSpecName   = (String)hmAttribs.get(ATTRIB_LKP_SPEC);
       String sLkpScriptPath = (String)hmAttribs.get(ATTRIB_LKP_SCRIPT_PATH);
       // Checked only after the upload and attribute write. A missing value still ends in the
       // rollback branch.
       if (null == sLkpName || null == sLkpType || null == sLkpSpecName || null == sLkpScriptPath) {
         System.err.println("--- Unspecified name, type, spec, or script path <" + hmAttribs + ">");
         throw new Exception();
       }

       ISpec spec = null;
       if (null != sLkpSpecName) {
         spec = m_ctx.getCatalogMgr().getSpecByName(sLkpSpecName, m_ctx.getCompanyId());
         if (null == spec) {
           System.err.println("--- Unknown spec <" + sLkpSpecName + ">");
           throw new Exception();
         }
       }

       // An existing table is reused as is; the spec and type are only used when a new table has
       // to be created.
       IMutableLookupTable lkp = m_ctx.getLkpMgr().getMutableByName(sLkpName);
       if (null == lkp) {
         lkp = m_ctx.getLkpMgr().newLookupTable(sLkpName, spec, sLkpType);
       }
       lkp.update(sLkpScriptPath, sStorePath, null);

       System.out.println("+++ Loaded lookup table file <" + sFullLocalPath + "> into <" + sLkpName + ">");
       success = true;
    } catch (Throwable e) {
      success = false;
      System.out.println("--- Failed to load lookup table file <" + sFullLocalPath + "> into <" + sLkpName + ">");
      e.printStackTrace();
    } finally {
      if (success) {
        m_ctx.getDBContext().commit();
      } else {
        m_ctx.getDBContext().rollback();
      }
    }
  }


  /**
   * Stores a script from either inline content or a local file, but never both. It then renames
   * and translates script attributes and stores them with the charset and jsplike flag. Every
   * failure is caught and logged, so readXML counts the script as imported even when it fails.
   */
  private void loadScript(String sFullLocalPath, String sContent, String sStorePath, HashMap hmAttribs, String sEncoding)
          throws Exception
  {
    // Used only as the source label in the console messages.
    String sSource = (sContent != null) ? "inline" : StringUtils.escapeTop(sFullLocalPath);

    try {
      // Defaults to "false". Boolean.valueOf accepts only "true" in any case, so "yes" parses the
      // script as non-JSP, yet the raw "yes" is what gets stored later.
      String sJspLike = StringUtils.checkString((String)hmAttribs.get(ATTRIB_JSPLIKE), "false");
      boolean bJspLike = Boolean.valueOf(sJspLike).booleanValue();
      
      IDoc docScript = null;

      // preliminary check for a helpful error message.  Further checked later
      if ((null != sContent) && (null == sFullLocalPath)) {
        // getScript runs before create or upload, so an exception from it leaves no doc in the
        // store.
        Script.getScript(m_ctx, new StringReader(sContent), bJspLike);
        docScript = m_ctx.getDocStoreMgr().create(sStorePath, false);
        docScript.setContent(sContent);
      } else if( (null == sContent) && (null != sFullLocalPath)) {
          Script.getScript(m_ctx, new AustinReader(sFullLocalPath, sEncoding), bJspLike);
          docScript = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
      } else {
        // Raised when both Content and LocalPath are given, or neither. The catch below logs it.
        throw new AustinException("Content xor LocalPath must be defined");   
      }
      
      // translate mktplace code into the mktplace id.
      String sMktplaceCode = (String)hmAttribs.get(ATTRIB_MKTPLACE_CODE);
      // The company is looked up by code, and both its id and its name are stored under
      // marketplace keys. The code key itself is removed.
      if (null != sMktplaceCode) {
        GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getByCode(m_ctx, sMktplaceCode);
        if (null == genCmp) {
          System.err.println("--- Unknown company code <" + sMktplaceCode + ">");
          throw new Exception();
        } else {
          hmAttribs.put(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, genCmp.getCompanyId() + "");
          hmAttribs.put(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, genCmp.getCompanyName() );

          hmAttribs.remove(ATTRIB_MKTPLACE_CODE);
        }
      }

      // Only a rename: the value moves from the manifest key to the enum db key.
      String sPoStatus = (String)hmAttribs.get(ATTRIB_PO_STATUS);
      if (null != sPoStatus) {
        hmAttribs.put(DocAttrsEnum.ATTR_PO_STATUS_ENUM.db, sPoStatus);
        hmAttribs.remove(ATTRIB_PO_STATUS);
      }

      String sPoStatusPostUrl = (String)hmAttribs.get(ATTRIB_PO_STATUS_POST_URL);
      if (null != sPoStatusPostUrl) {
        hmAttribs.put(DocAttrsEnum.ATTR_PO_STATUS_POST_URL_ENUM.db, sPoStatusPostUrl);
        hmAttribs.remove(ATTRIB_PO_STATUS_POST_URL);
      }

      // translate spec name into spec id.
      String sSpecName = (String)hmAttribs.get(ATTRIB_SPEC_NAME);
      // Stores the spec's id and its name as the store returns it, in place of the name given in
      // the manifest.
      if (null != sSpecName) {
        ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sSpecName, m_ctx.getCompanyId());
        if (null == spec) {
          System.err.println("--- Unknown spec <" + sSpecName + ">");
          throw new Exception();
        } else {
          hmAttribs.put(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, spec.getId() + "");
          hmAttribs.put(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, spec.getName());
          hmAttribs.remove(ATTRIB_SPEC_NAME);
        }
      }

      // translate input spec name into input spec id.
      String sInputSpecName = (String)hmAttribs.get(ATTRIB_INPUT_SPEC_NAME);
      if (null != sInputSpecName) {
        ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sInputSpecName, m_ctx.getCompanyId());
        if (null == spec) {
          System.err.println("--- Unknown spec <" + sInputSpecName + ">");
          throw new Exception();
        } else {
          hmAttribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, spec.getId() + "");
          hmAttribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db, spec.getName());
          hmAttribs.remove(ATTRIB_INPUT_SPEC_NAME);
        }
      }

      // translate catalog name into catalog id.
      String sCatalogName = (String)hmAttribs.get(ATTRIB_CATALOG_ID_FROM_NAME);
      // Resolves the catalog name to an id, or throws if the catalog is not found.
      if (null != sCatalogName) {
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByName(sCatalogName);
        if (null == ctg) {
          System.err.println("--- Unknown catalog <" + sCatalogName + ">");
          throw new Exception();
        } else {
          hmAttribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db, ctg.getId() + "");
          hmAttribs.remove(ATTRIB_CATALOG_ID_FROM_NAME);
        }
      }

      // translate category tree name into category tree id.
      String sCategoryTreeName = (String)hmAttribs.get(ATTRIB_CATEGORY_TREE_ID_FROM_NAME);
      if (null != sCategoryTreeName) {
        ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByName(sCategoryTreeName);
        if (null == ctr) {
          System.err.println("--- Unknown category tree <" + sCategoryTreeName + ">");
          throw new Exception();
        } else {
          hmAttribs.put(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, ctr.getId() + "");
          hmAttribs.remove(ATTRIB_CATEGORY_TREE_ID_FROM_NAME);
        }
      }
      
      //Load Catalog Id &Category Tree Id  -- No Translation Required
      String sCatalogId = (String)hmAttribs.get(CATALOG_ID);
      // Writes the same CATALOG_ID key as the name translation above, so a raw catalog_id
      // overrides catalog_id_from_name. The legacy CATALOG_NAME step below runs last and overrides
      // both.
      if (null != sCatalogId) {
        if(!Checks.isCatalogIdValid(sCatalogId)) {
          System.err.println("--- Unknown catalog id <" + sCatalogId + ">");
          throw new Exception();
        } else {
          hmAttribs.remove(CATALOG_ID);
          hmAttribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db, sCatalogId);
        }
      }
      
      String sCategoryTreeId = (String)hmAttribs.get(CATEGORY_TREE_ID);
      if (null != sCategoryTreeId) {
        if(!Checks.isCategoryTreeIdValid(sCategoryTreeId)) {
          System.err.println("--- Unknown category tree id <" + sCategoryTreeId + ">");
          throw new Exception();
        } else {
          hmAttribs.remove(CATEGORY_TREE_ID);
          hmAttribs.put(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, sCategoryTreeId);
        }
      }
      
      //Translate Obsolete Catalog Name To Catalog Id
      sCatalogName = (String)hmAttribs.get(ATTRIB_CATALOG_NAME);
      // The legacy key is not removed, so CATALOG_NAME is stored alongside the id.
      if(null != sCatalogName){
	    int catalogId = m_ctx.getCatalogMgr().getCatalogIdByName(sCatalogName);
	    hmAttribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db, catalogId + "");
      }
      
      String sContainerType = (String)hmAttribs.get(CONTAINER_TYPE);
      if (null != sContainerType) {
    	String sContainerId = (String)hmAttribs.get(CONTAINER_ID); 
    	// && binds tighter than ||. The check passes only for the catalog type with a valid
    	// catalog id, or the category-tree type with a valid tree id. Any other type fails.
    	boolean okID = 
    	sContainerType.equals(ContainerTypeEnum.CATALOG_ENUM.db) 
    	&&
    	Checks.isCatalogIdValid(sContainerId)
    ||
    	sContainerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db) 
    	&& 
    	Checks.isCategoryTreeIdValid(sContainerId);
    	    	
    	if(!okID) {
          System.err.println("--- Unknown container type of " + sContainerType + " and container id <" + sContainerId + ">");
          throw new Exception();
        } else {
          hmAttribs.remove(CONTAINER_TYPE);
          hmAttribs.put(DocAttrsEnum.CONTAINER_TYPE_ENUM.db, sContainerType);
          hmAttribs.remove(CONTAINER_ID);
          hmAttribs.put(DocAttrsEnum.CONTAINER_ID_ENUM.db, sContainerId);
        }
      }
      
      // clean up the attrs for a script
      hmAttribs.remove(ATTRIB_JSPLIKE);
      // Stores the raw jsplike string, not the parsed boolean.
      hmAttribs.put(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db,sJspLike);

      // and now update the doc storage
      hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
      // The doc was already created or uploaded above. Any exception between that step and this
      // line leaves the doc stored without these attributes.
      docScript.setAttributes(hmAttribs);

      System.out.println("+++ Loaded script <" + sSource + "> to <" + sStorePath + ">");
    } catch (Throwable e) {
      System.out.println("--- Failed to load script <" + sSource + "> to <" + sStorePath + ">");
      e.printStackTrace();
    }
  }



  /**
   * Dispatches on the numeric code of the loader type. Codes TYPE_SCRIPT to TYPE_ANY map to script, lookup table,
   * feed, params, other and any. Any other code falls through to the assertion. Exceptions from
   * loadParams reach the caller, but the other loaders catch and log their own failures.
   */
  private void loadDocument(DocLoaderTypesEnum typeEnum, String sFullLocalPath, String sContent, String sStorePath, HashMap hmAttribs, String sEncoding) throws Exception
  {
    // loadFeed takes no encoding, and of its attributes it reads only feed_name.
    switch (typeEnum.num) {
    case DocLoaderTypesEnum.TYPE_SCRIPT:
      loadScript(sFullLocalPath, sContent, sStorePath, hmAttribs, sEncoding);
      break;
    case DocLoaderTypesEnum.TYPE_LKP:
      loadLkp(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
      break;
    case DocLoaderTypesEnum.TYPE_FEED:
      loadFeed(sFullLocalPath, sStorePath, hmAttribs);
      break;
    case DocLoaderTypesEnum.TYPE_PARAMS:
      loadParams(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
      break;
    case DocLoaderTypesEnum.TYPE_OTHER:
      loadOther(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
      break;
    case DocLoaderTypesEnum.TYPE_ANY:
      loadAny(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
      break;
    default:
      Assertion.fellThroughSwitch(typeEnum.num);
    }

  }
  
  /**
   * Set only by toggleExportImport and never cleared. While false, expimpLogger stays unused.
   */
  private boolean m_bExportImport = false;
  private ExportImportLogger expimpLogger = null;
  
  /**
   * Must be called before readXML to take effect. Every call sets the mode on; none turns it off.
   */
  public void toggleExportImport( ExportImportLogger expimp ) {
    m_bExportImport = true;
    expimpLogger = expimp;
  }
  
  
  /**
   * Reads the manifest in the given encoding, then handles each top-level Doc in order. A Doc with
   * an unknown type is reported and skipped. For the others, the attributes are gathered and the
   * Doc is loaded, and an exception is reported without stopping the loop.
   */
  public void readXML(String sRootLocalPath, String sFileName, String sEncoding) throws Exception
  {
    BufferedReader reader = new BufferedReader(new AustinReader(sFileName, sEncoding));
    AustinNode root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
    
    AustinNode[] docs = root.getNodes(XPATH_DOC, false);
    // Counts every Doc, including skipped ones. With 5 Docs and one unknown type, the last
    // progress message reads "4 of 5".
    nTotalCount = docs.length;
    
    if (null != docs) {
      for (int i = 0; i < docs.length; i++) {

        String sType = docs[i].getValue(XPATH_DOC_TYPE);
        DocLoaderTypesEnum typeEnum = DocLoaderTypesEnum.getEnumFromDbName(sType);
        if (typeEnum == null) {
          System.err.println("--- Unknown document type <" + sType + ">");
        } else {
          String sLocalPath = docs[i].getValue(XPATH_DOC_LOCALPATH, false);
          // LocalPath is optional so that inline scripts can omit it. A null path stays null
          // instead of being joined to the root.
          String sFullLocalPath = sLocalPath == null ? null : StringUtils.concatPath(sRootLocalPath, sLocalPath);

          String sContent = docs[i].getValue(XPATH_DOC_CONTENT, false);

          String sStorePath = docs[i].getValue(XPATH_DOC_STOREPATH);

          HashMap hmAttribs = new HashMap();
          AustinNode[] attribs = docs[i].getNodes(XPATH_DOC_ATTRIB, false);
          if (null != attribs) {
            for (int j = 0; j < attribs.length; j++) {
              // A repeated attribute name keeps only the last value.
              hmAttribs.put(attribs[j].getValue(XPATH_DOC_ATTRIB_NAME), attribs[j].getValue(XPATH_DOC_ATTRIB_VALUE));
            }
          }
          try {
            // Overwrites any manifest attribute with the same key. The loaders that store
            // attributes set the charset again from sEncoding.
            hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
            loadDocument(typeEnum, sFullLocalPath, sContent, sStorePath, hmAttribs, sEncoding);
            if (m_bExportImport)
            {
              expimpLogger.logMessage(m_ctx,
                "imported ["+sStorePath+"]",
                nCurrentCount++,
                nTotalCount);
            }
          } catch (Exception e) {
            // Reached mainly through loadParams and the fall-through assertion, since the other
            // loaders catch their own failures. The progress counter is not advanced.
            if (m_bExportImport) {
              expimpLogger.logError(m_ctx, "importing " + sStorePath);
              logger.error("ERROR importing " + sStorePath,e);
            }
            e.printStackTrace(System.err);
          }
        }
      }
    }
  }



  /**
   * Accepts either positional arguments or "-name=value" flags (see getParameters). Exits with
   * status 0 on every path.
   */
  public static void main(String argv[])
  {
    // Print usage if requested
    if (argv.length < 1 || "--help".equals(argv[0]))
      printUsage(0);
    
    // Parse the input parameters
    HashMap hmParameters = getParameters(argv);

    // Minimum parameters to get us started
    String sCompanyCode = (String)hmParameters.get("companycode");
    
    // Defaults: user "Admin", files resolved under Const.TOP + "/src/db", and Const.CHARSET_VALUE
    // as the encoding. companycode and xmlfile have no defaults.
    String sUserName = StringUtils.checkString(hmParameters.get("username"), "Admin");
    String sXmlFile  = (String)hmParameters.get("xmlfile");
    String sRootLocalPath = StringUtils.checkString(hmParameters.get("rootlocalpath"), Const.TOP + "/src/db");
    String sEncoding = StringUtils.checkString(hmParameters.get("encoding"),Const.CHARSET_VALUE);

    // Current company code, AustinContext
    // to come from cmdline arg
    AustinContext ctx = null;
    try {
      ctx = AustinContext.getInitializedContext(sCompanyCode, sUserName);
      // One outer transaction covers the whole run. Since most loaders swallow their errors, a run
      // in which some Docs fail still commits.
      ctx.getDBContext().useTransaction();

    // Translate company code into its id
      GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
      if (cmp == null) {
        System.err.println("--- Unknown company code <" + sCompanyCode + ">");
        throw new AustinException("GenSecCmpCompanyTable.getByCode returned null");
      } else {
        // The user is looked up by name within the resolved company, so a name from another
        // company is rejected.
        GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, sUserName, cmp.getCompanyId());
        if (genUser == null) {
          System.err.println("--- Unknown user name <" + sUserName + ">");
          throw new AustinException("GenSecScuUserTable.getByUserCompany returned null");
        }
        else {
          ctx.getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());
        }

        DocLoader docLoader = new DocLoader(ctx);
        docLoader.readXML(sRootLocalPath, sXmlFile, sEncoding);
      }

      ctx.getDBContext().commit();

    } catch (Exception e) {
      // ctx is still null if context initialization itself threw, so there is nothing to roll back
      // or clean up.
      if (ctx != null)
        ctx.getDBContext().rollback();
      e.printStackTrace(System.err);
    } finally  {
      if (ctx != null)
        ctx.getDBContext().cleanUp();
      // Exits with 0 even after a rollback, so the exit status does not signal failure.
      System.exit(0);
    }

  }  //main




  /**
   * Prints the usage text and ends the JVM. Every call in this class passes 0.
   */
  private static void printUsage(int nReturnCode)
  {
    System.out.println("Usage:\n-companycode=yyy -xmlfile=aaa [-encoding=ccc -username=ddd -rootlocalpath=bbb]\n--help");
    System.exit(nReturnCode);
  }



  /**
   * With a first argument not starting with "-", arguments are read by position: "C1 u1 load.xml"
   * sets companycode, username and xmlfile, and an optional fourth sets the encoding. Fewer than
   * three positional arguments throw ArrayIndexOutOfBoundsException before main's try block.
   * Flag-style arguments go to TestUtils.parseInputParameters.
   */
  private static HashMap getParameters(String argv[])
  {
    HashMap hmParameters = new HashMap();

    if (argv[0].equals("-M")) {
      printUsage(0);
    } else if (argv[0].indexOf("-") != 0) {
        // if the first arg doesn't look like a flag, assume that the user
        // used command line to run ;  that is, they didn't use the "-name=value"
        // switches
        hmParameters.put("companycode", argv[0]);
        hmParameters.put("username", argv[1]);
        hmParameters.put("xmlfile", argv[2]);
        if (argv.length > 3)
          hmParameters.put("encoding", argv[3]);
    } else {
      hmParameters = TestUtils.parseInputParameters(argv);
    }

    return hmParameters;
  }




}
