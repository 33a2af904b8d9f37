/*
 * Moves syndication definitions between the database and XML, one element per syndication. On
 * export, _export reads every syndication of the current company, keeps those requested (or all
 * for "*"), and writeSyndicationToXML resolves each stored id to a readable name before writing
 * it. On import, _import walks the parsed elements and buildSyndicationFromXML turns the names
 * back into ids, then stores the syndication and any approval request in one transaction.
 * importPendingObjects reruns _import on a single file after filling alPendingObjList, which turns
 * _import from importing everything into importing only the listed names. Failed imports are
 * queued for that retry, and successful retries are removed from the queue.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DiffTypeEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SyndicationTypeEnum;
import common.error.AustinException;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.gendb.GenCtgVerVersion;
import common.gendb.GenCtgVerVersionTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.Const;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
* Exports and imports syndication definitions as XML.
*/
public class SyndicationExporterImporter extends AbstractExporterImporter {
  public static final String copyright =
    "Licensed Material - Property of Example " +
    ", 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
    "ADP Schedule Contract with Example Corp.";
  /** Logger */
  private static Logger logger = Logger.getLogger(SyndicationExporterImporter.class.getName());

  // Syndication Specific Constants
  private static final String XML_EXPORTS            = "Syndication";
  /**
   * The element name that each syndication is written under (writeSyndicationToXML) and found by
   * (_import). It is also the key for pending import objects.
   */
  private static final String XML_EXPORT             = ExportTypeEnum.EXPORTS_ENUM.db;
  private static final String XML_NAME               = "Name";
  private static final String XML_DESTINATION_SPEC   = "DestinationSpec";
  private static final String XML_CATALOG_NAME       = "CatalogName";
  private static final String XML_CATALOG_VERSION    = "CatalogVersion";
  private static final String XML_CATALOG_VERSION2   = "CatalogVersion2";
  private static final String XML_DIFF_TYPES         = "DiffTypes";
  private static final String XML_CATALOG_GROUP_ITEMS = "CatalogGroupItems";
  private static final String XML_CATALOG_GROUP_ITEMS_TYPE = "CatalogGroupItemsType";
  private static final String XML_HIERARCHY_NAME     = "HierarchyName";
  private static final String XML_SYNDICATION_TYPE   = "SyndicationType";
  private static final String XML_CHARSET_NAME       = "CharsetName";
  private static final String XML_SPEC_MAPPING       = "SpecMapping";
  private static final String XML_DISTRIBUTION_GROUPS= "DistributionGroups";
  private static final String XML_DISTRIBUTION_GROUP_NAME  = "DistributionGroupName";         // multi-value
  private static final String XML_DISTRIBUTIONS              = "Distributions";
  private static final String XML_DISTRIBUTION_NAME = "DistributionName";   // multi-value
  private static final String XML_CATALOG_EXPORT_SCRIPT_PATH = "CatalogExportScriptPath";
  private static final String XML_APPROVING_AUTHORITY        = "ApprovingAuthority";
  // Sub-nodes of ApprovingAuthority node   
  private static final String XML_APPROVER_NAME  = "ApproverName";
  private static final String XML_REQUEST_TYPE   = "RequestType";
  private static final String XML_REQUEST_STATUS = "RequestStatus";
      
  private static final String XML_FILE_TYPE         = "FileType";
  private static final String XML_PARAMS_DOC_PATH   = "ParamsDocPath";

  /*
   * Recursive Import related declarations
   */
  private ExportImportLogger expimpLogger;
  /**
   * Null means _import takes every element and queues failures. A list means _import takes only
   * these names and removes each success from the pending queue. Only importPendingObjects sets
   * it.
   */
  private ArrayList          alPendingObjList = null;

  /**
   * Returns "Syndication", the label for this exporter/importer, which is separate from the
   * per-syndication element name returned by getEntityType.
   */
  protected String getExportImportType() {
    return XML_EXPORTS;
  }

  protected String getEntityType() {
    return XML_EXPORT;
  }

  /**
   * Retries syndications that an earlier import queued. It collects their names, parses the file
   * of the first entry, and hands the root to _import with the name filter active. Every failure,
   * including an AustinException from _import, is logged here and not rethrown.
   */
  public void importPendingObjects(AustinContext ctx, 
                                   EnvObjectContainer pendingObjects, 
                                   ExportImportLogger impLogger)
                                   throws AustinException {
    try {
      expimpLogger = impLogger;
      Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.EXPORTS_ENUM.db);
      // No pending entries for this key means nothing to retry, and the filter list stays as it
      // was.
      if(i == null) return;
      alPendingObjList = new ArrayList();
      int nCount = 0;
      String sFileName = null;
      PendingImportObjInfo pendingImportObjInfo = null;
      // Every entry's name goes into the filter list, and only the first entry's file path is
      // read: the syndications are exported to one file.
      while(i.hasNext()) {
        pendingImportObjInfo = (PendingImportObjInfo)i.next();
        alPendingObjList.add(pendingImportObjInfo.sObjName);
        if(nCount==0) {
          sFileName = pendingImportObjInfo.sFilePath;
          nCount++;
        }
      }
      // This can only be null when the iterator had no entries or the first entry carried no path.
      if(sFileName==null) {
        expimpLogger.logError(ctx," Filename not found ");
        return;
      }
      // Kept so _import can build PendingImportObjInfo keys that match the queued entries, which
      // pair the file path with the syndication name.
      m_sFileName = sFileName;
      AustinReader reader = new AustinReader(sFileName);
      AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
      _import(ctx, anRoot, impLogger); 
    }catch(Exception e) {
      expimpLogger.logError(ctx," An error occured while recursive import ");
    }
  }

  /**
   * Imports each syndication element under the root. The name attribute decides whether an element
   * is taken when a pending filter is set. Each element runs in its own perf-log iteration and is
   * built by buildSyndicationFromXML.
   */
  protected void _import(AustinContext ctx, 
                         AustinNode anRoot, 
                         ExportImportLogger impLogger)
                         throws AustinException {
    expimpLogger = impLogger;
    AustinNode[] aan = anRoot.getNodes(XML_EXPORT);
    String sSynName = null;
    int i;
    int nCurrCount = 1;
    int nTotalCount = 0;
    
    // The progress denominator is the element count for a normal import, or the number of pending
    // names for a retry. For example, a retry of 2 names in a file of 10 elements reports x of 2.
    if(alPendingObjList == null) {
      nTotalCount = aan.length;
    } else { 
      nTotalCount = alPendingObjList.size();
    }

    for(i=0; i<aan.length; i++) {
      sSynName = aan[i].getValue("@name", false, true);
      if( alPendingObjList == null ||
          alPendingObjList.contains(sSynName)) {
        ctx.getPerfLog().beginIteration("Syndication Import: [" + sSynName + "]");
        // The outcome decides the pending bookkeeping. A success during a retry drops the entry. A
        // failure during a normal import queues it. A failure during a retry leaves the existing
        // entry in place.
        if(buildSyndicationFromXML(ctx, aan[i])) {
          if( alPendingObjList != null ) {
            m_envPendingObjects.removeObjectFromList(ExportTypeEnum.EXPORTS_ENUM.db, 
                                                     new PendingImportObjInfo(m_sFileName, 
                                                     sSynName));
          } 
          // nCurrCount only advances on success, so failed elements do not consume progress
          // numbers.
          expimpLogger.logMessage(ctx, "imported [" + sSynName + "]", nCurrCount++, nTotalCount);
        } else {
          if(alPendingObjList == null) {
            // Queued under the same enum key that importPendingObjects later iterates, paired with
            // this file so the retry knows which file to read.
            m_envPendingObjects.addObject(ExportTypeEnum.EXPORTS_ENUM.db, 
                                          new PendingImportObjInfo(m_sFileName, sSynName ));
          }
          expimpLogger.logError(ctx, "importing [" + sSynName + "]");
        }
        ctx.getPerfLog().endIteration("Syndication Import: [" + sSynName + "]");
      } 
    }
  }

  /**
   * Writes every requested syndication of the current company to the writer. colNames holds names,
   * or "*" to export all of them. Names that match no stored syndication are logged as invalid
   * once the loop ends.
   */
  protected void _export(AustinContext ctx, 
                               Writer writer, 
                               Collection colNames, 
                               ExportImportLogger expLogger)
                               throws AustinException {
    expimpLogger = expLogger;
    // abortXML stays true unless at least one syndication is written successfully, which includes
    // the early return when none are defined.
    abortXML = true;
    boolean bExportAll = colNames.contains("*");
    Iterator it;
    String   sSyndicationName = null;
    final ArrayList alValidObjs = new ArrayList();
    GenCtgSynSyndication[] aCtgSyndications = GenCtgSynSyndicationTable.getByCompany(ctx, ctx.getCompanyId());
    
    // if no Syndications are defined, return
    if((aCtgSyndications != null) && (aCtgSyndications.length == 0) || (aCtgSyndications == null) ) {
      expimpLogger.logInfo(ctx,"No Syndications defined");
      return;
    }
    int i;
    // With an explicit list the denominator is the requested count, whether or not every name
    // exists. For example, 3 names with one unknown report 1 of 3 and 2 of 3.
    int nTotalCount = bExportAll ? aCtgSyndications.length : colNames.size();
    int nCurrCount = 1;

    for(i=0; i<aCtgSyndications.length; i++ ) {
      if(!bExportAll) {
        // Matched names are recorded so that, after the loop, any requested name never seen can be
        // reported.
        if(colNames.contains(aCtgSyndications[i].getName())) {
          alValidObjs.add(aCtgSyndications[i].getName());
        } else {
          continue; // This object is not to be exported
        }
      }

          ctx.getPerfLog().beginIteration("Syndication Export: [" + aCtgSyndications[i].getName() + "]");
          // A false result means the syndication's name lookups failed part way. It is logged and
          // export moves on to the next syndication.
          if(writeSyndicationToXML(ctx, writer, aCtgSyndications[i])) {
            expimpLogger.logMessage(ctx, "exported [" + aCtgSyndications[i].getName() + "]", nCurrCount++, nTotalCount );
            abortXML = false;
          } else {
            expimpLogger.logError(ctx, "exporting [" + aCtgSyndications[i].getName() + "]");
          }
          ctx.getPerfLog().endIteration("Syndication Export: [" + aCtgSyndications[i].getName() + "]");
    }

    // Only relevant for explicit lists; with "*" every stored syndication was eligible and nothing
    // can be invalid.
    if(!bExportAll) {
      it = colNames.iterator();
      while(it.hasNext()) {
        sSyndicationName = (String)it.next();
        if(!alValidObjs.contains(sSyndicationName)) {
          expimpLogger.logError(ctx, "Invalid Export name [" + sSyndicationName + "]");
        }
      }      
    }
  }
  
  /**
   * Called by the export method to supply syndication related data in XML format
   * 
   * @param ctx AustinContext
   * @param writer Writer
   * @param ctgSyndication GenCtgSynSyndication
   * @return boolean true if successfully exported
   */
  private boolean writeSyndicationToXML(AustinContext ctx, Writer writer, 
                                        GenCtgSynSyndication ctgSyndication) {
    // Every id stored on the syndication is resolved to a name here, so the XML stays portable
    // between environments. buildSyndicationFromXML performs the reverse lookups.
    boolean bSuccess = false;
    if(ctgSyndication == null) return false;
    String sSynName = null;
    String sSynDstSpec = null;
    String sSynCtgName = null;
    String sSynCtgVersion = null;
    String sSynCtgVersion2 = null;
    String sSynDiffTypes = null;
    String sSynCtgGroupItems = null;
    String sSynCtgGroupItemsType = null;
    String sSynHierarchyName = null;
    String sSynType = null;
    String sSynCharsetName = null;
    String sSynSpecMapping = null;
    String sSynReqType     = null;
    String sSynReqApproverUserName  = null;
    String sSynReqStatus  = null;
    try {
      ICatalogMgr ctgMgr = ctx.getCatalogMgr();
      // The catalog object is needed for both version lookups below, and versions are resolved
      // relative to it.
      ICatalog ctg = ctgMgr.getCatalogById(ctgSyndication.getCatalogId());
      sSynName = ctgSyndication.getName();
      sSynDstSpec = ctgMgr.getSpecById(ctgSyndication.getMktplaceSpecId()).getName();
      sSynCtgName = ctg.getName();
      
      GenCtgVerVersion ctgVer = ctgMgr.getVerByIdForObject(ctg, 
                                                           ctgSyndication.getVersionId() ) ;
      sSynCtgVersion = null;
      if(ctgVer != null) {
        sSynCtgVersion = ctgVer.getName();
      } else {
        // A missing first version aborts this syndication before anything is written, so the
        // writer receives no partial element.
        expimpLogger.logError(ctx," Version name not found from version Id ["+ctgSyndication.getVersionId()+"]");
        return false;
      }
      
      int nSynVersionId2; 
      sSynCtgVersion2 = null;
      sSynDiffTypes = null;

      // only diff-type syndications carry a second version
      switch(SyndicationTypeEnum.getEnumFromDbName(ctgSyndication.getType()).num) {
        case SyndicationTypeEnum.CONTENT_DIFF_VERS :
        case SyndicationTypeEnum.CONTENT_DIFF_SYND :
          nSynVersionId2 = ctgSyndication.getVersionId2();
          sSynDiffTypes = ctgSyndication.getDiffTypes();
          break;
        case SyndicationTypeEnum.IMAGES_DIFF_VERS :
        case SyndicationTypeEnum.IMAGES_DIFF_SYND :
          nSynVersionId2 = ctgSyndication.getVersionId2();
          sSynDiffTypes = "";
          break;
        default :
          nSynVersionId2 = Checks.checkVersionId(null);
          sSynDiffTypes = "";
      }

      // Only a real second version id is resolved. An id that resolves to nothing aborts the
      // export of this syndication.
      if((nSynVersionId2 != Checks.checkVersionId(null))) {
        ctgVer = ctgMgr.getVerByIdForObject(ctg, ctgSyndication.getVersionId2());  
        if(ctgVer != null) {
          sSynCtgVersion2 = ctgVer.getName();
        } else {
          expimpLogger.logError(ctx," VersionName2 not found from version Id ["+ctgSyndication.getVersionId2()+"]");  
          return false;
        } 
      }
  
      // When the stored diff types equal the context's text for the ALL value, they are written as
      // that value's db form instead.
      if(sSynDiffTypes.equals(DiffTypeEnum.ALL_ENUM.toString(ctx)) ) {
        sSynDiffTypes = DiffTypeEnum.ALL_ENUM.db;
      }
      sSynCtgGroupItems = null;
      sSynCtgGroupItemsType = null;
      
      boolean bIsSelectionIdValid = Checks.isSelectionIdValid(ctgSyndication.getSelectionId());
      // An invalid selection id is exported as the literal "Entire catalog" with the
      // entire-catalog selection type. buildSyndicationFromXML checks for the same literal to skip
      // the selection lookup.
      if( (!bIsSelectionIdValid) ) {
        sSynCtgGroupItems = "Entire catalog";
        sSynCtgGroupItemsType = SelectionTypeEnum.ENTIRECATALOG_ENUM.db;
      } else {
        GenCtgSelSelection genSelection = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), ctgSyndication.getSelectionId());
        sSynCtgGroupItems = genSelection.getSelectionName();
        sSynCtgGroupItemsType = genSelection.getSelectionType();
      }
      sSynHierarchyName = ctgMgr.getCategoryTreeById(ctgSyndication.getCatTreeId()).getName();
      sSynType = ctgSyndication.getType();
      sSynCharsetName = ctgSyndication.getCharsetName();
      // An empty charset is exported as Const.CHARSET_VALUE, so the imported syndication always
      // carries an explicit charset.
      if("".equals(sSynCharsetName)) sSynCharsetName = Const.CHARSET_VALUE;
      sSynSpecMapping = ctgMgr.getSpecMapById(ctgSyndication.getSpecMapId()).getName();

      // Distribution
      Distribution[] aDistributionList = Distribution.getByIdList(ctx, ctgSyndication.getDistributions());

      // Distribution Groups
      DistributionGroup[] aDistributionGroupList = DistributionGroup.getByIdList(ctx, ctgSyndication.getDistributionGroups());
      
      // Catalog Export Script Path 
      String sSynCtgExpScriptPath = ctgSyndication.getScriptPath();

      // Approval Authority
      String sSynFileType         = null;
      String sSynParamsDocPath    = null;
      int nRequestId = ctgSyndication.getRequestId();
      GenAppReqRequest request = null;
      // The approval block is only exported when the syndication refers to a valid request id.
      if(Checks.isRequestIdValid(nRequestId)) {
        try {
          request = GenAppReqRequestTable.getById(ctx, ctx.getSecurityContext().getEffCmpId(), nRequestId); 
          sSynReqApproverUserName = GenSecScuUserTable.getById(ctx, request.getApproverId()).getUsername();
        } finally{
          if(request == null) {
            expimpLogger.logError(ctx, "could not retrieve Approver Name");
            return false;
          }
        }
        sSynReqType = request.getType();
        sSynReqStatus = request.getStatus();
      }
                
      // Start writing to Export XML
      sSynFileType = ctgSyndication.getFileType();
      sSynParamsDocPath = ctgSyndication.getParamsDocPath();
      
      // Every lookup is done before this point, so an element is only started once all names are
      // known. An IOException while writing can still leave a partial element.
      writeGroupHeader(writer, XML_EXPORT, sSynName);
      writeEntityAttribute(writer, XML_DESTINATION_SPEC, sSynDstSpec);
      writeEntityAttribute(writer, XML_CATALOG_NAME, sSynCtgName);
      writeEntityAttribute(writer, XML_CATALOG_VERSION, sSynCtgVersion);
      // CatalogVersion2 and DiffTypes are optional elements. The import reads them as optional and
      // treats a missing DiffTypes as an empty string.
      if(sSynCtgVersion2 != null) {
        writeEntityAttribute(writer, XML_CATALOG_VERSION2, sSynCtgVersion2);
      }
      if(sSynDiffTypes != null && !sSynDiffTypes.equals("") ) {
        writeEntityAttribute(writer, XML_DIFF_TYPES, sSynDiffTypes);
      }
      writeEntityAttribute(writer, XML_CATALOG_GROUP_ITEMS, sSynCtgGroupItems);
      writeEntityAttribute(writer, XML_CATALOG_GROUP_ITEMS_TYPE, sSynCtgGroupItemsType);
      writeEntityAttribute(writer, XML_HIERARCHY_NAME, sSynHierarchyName);
      writeEntityAttribute(writer, XML_SYNDICATION_TYPE, sSynType);
      writeEntityAttribute(writer, XML_CHARSET_NAME, sSynCharsetName);
      writeEntityAttribute(writer, XML_SPEC_MAPPING, sSynSpecMapping);

      // Group for Distribution
      if(aDistributionList != null && aDistributionList.length !=0) {
        writeGroupHeader(writer,XML_DISTRIBUTIONS);
        for(int i=0; i<aDistributionList.length; i++) {
          writeEntityAttribute(writer, XML_DISTRIBUTION_NAME, aDistributionList[i].getName());
        }
        writeGroupFooter(writer,XML_DISTRIBUTIONS);
      }
      
      // Group for Distribution Group      
      if(aDistributionGroupList != null && aDistributionGroupList.length !=0) {
        writeGroupHeader(writer,XML_DISTRIBUTION_GROUPS);
        for(int i=0; i<aDistributionGroupList.length; i++) {
          writeEntityAttribute(writer, XML_DISTRIBUTION_GROUP_NAME, aDistributionGroupList[i].getDistributionGroupName());
        }
        writeGroupFooter(writer,XML_DISTRIBUTION_GROUPS);
      }

      // Catalog Export Script Path
      writeEntityAttribute(writer, XML_CATALOG_EXPORT_SCRIPT_PATH, sSynCtgExpScriptPath);

      // Approving Authority
      if(sSynReqApproverUserName != null) {
        writeGroupHeader(writer, XML_APPROVING_AUTHORITY);
        writeEntityAttribute(writer, XML_APPROVER_NAME, sSynReqApproverUserName);
        writeEntityAttribute(writer, XML_REQUEST_TYPE, sSynReqType);
        writeEntityAttribute(writer, XML_REQUEST_STATUS, sSynReqStatus);
        writeGroupFooter(writer, XML_APPROVING_AUTHORITY);
      }
      writeEntityAttribute(writer, XML_FILE_TYPE, sSynFileType);
      // An empty params document path is omitted, and import restores it as an empty string.
      if(sSynParamsDocPath != null && sSynParamsDocPath.length()!=0) {
        writeEntityAttribute(writer, XML_PARAMS_DOC_PATH, sSynParamsDocPath);
      }
      writeGroupFooter(writer, XML_EXPORT);
      bSuccess = true;
    } catch (java.io.IOException ioe) {
      bSuccess = false;
    } catch (AustinException ae) {
      bSuccess = false;
    }
    
    return bSuccess;
  }
  
  /**
   * Called by the import method to insert the syndication in XML to the table (if all conditions are satisfied)
   * 
   * @param ctx AustinContext
   * @param an AustinNode that contains the parsed XML
   * @return boolean true if successfully imported
   */
  private boolean buildSyndicationFromXML(AustinContext ctx, AustinNode an) {
    boolean bSuccess = false;
    String sSynName = null;
    String sSynDstSpec = null;
    String sSynCtgName = null;
    String sSynCtgVersionName = null;
    String sSynCtgVersionName2 = null;
    String sSynDiffTypes = null;
    String sSynCtgGroupItems = null;
    String sSynCtgGroupItemsType = null;
    String sSynHierarchyName = null;
    String sSynType = null;
    String sSynCharsetName = null;
    String sSynSpecMapping = null;
    String sSynCtgExpScriptPath = null;
    AustinNode anSynDistribution = null;
    StringBuffer sbSynDistributionList = new StringBuffer("");
    AustinNode anSynDistributionGroup = null;
    StringBuffer sbSynDistributionGroupList = new StringBuffer("");
    
    AustinNode anSynApprovAuth = null;
    String sSynApproverUserName  = null;
    String sSynReqType     = null;
    String sSynReqDate     = null;
    String sSynReqText     = null;
    String sSynReqStatus  = null;
    String sSynResDate     = null;
    String sSynResText     = null;
    String sSynReqParams   = null;
    String sSynFileType         = null;
    String sSynParamsDocPath    = null;
    GenCtgSynSyndication genSyn = null;

    // parse input XML file
    try {
      // Elements read with the false flag are the optional ones. Their null results are handled
      // below, either by defaulting or by null checks.
      sSynName = an.getValue("@name", false, true);
      sSynDstSpec = an.getValue("DestinationSpec");
      sSynCtgName = an.getValue("CatalogName");
      sSynCtgVersionName = an.getValue("CatalogVersion");
      sSynCtgVersionName2 = an.getValue("CatalogVersion2",false);
      sSynDiffTypes = an.getValue("DiffTypes",false);
      // Matches the export, which omits DiffTypes when it is empty.
      if(sSynDiffTypes == null) sSynDiffTypes = "";
      sSynCtgGroupItems = an.getValue("CatalogGroupItems");
      sSynCtgGroupItemsType = an.getValue("CatalogGroupItemsType");
      sSynHierarchyName = an.getValue("HierarchyName");
      sSynType = an.getValue("SyndicationType");
      sSynCharsetName = an.getValue("CharsetName");
      sSynSpecMapping = an.getValue("SpecMapping");
      
      anSynDistribution = an.getNode(XML_DISTRIBUTIONS,false);
      anSynDistributionGroup = an.getNode(XML_DISTRIBUTION_GROUPS,false);

      // Group for Distribution   
      if(anSynDistribution != null) {
        AustinNode[] anSynDistributionName = anSynDistribution.getNodes(XML_DISTRIBUTION_NAME);
        Distribution distro = null;
        for(int i=0; i<anSynDistributionName.length; i++) {
          distro = Distribution.getByName(ctx, anSynDistributionName[i].getValue());
          if(distro == null) {
            expimpLogger.logError(ctx," No distribution found with name "+anSynDistributionName[i].getValue());
            return false;
          }
          sbSynDistributionList.append(distro.getDistributionId()+"|");
        }
      }
      // Group for Distribution Groups
      if(anSynDistributionGroup != null) {
        AustinNode[] anSynDistributionGroupName = anSynDistributionGroup.getNodes(XML_DISTRIBUTION_GROUP_NAME);
        DistributionGroup distro = null;
        for(int i=0; i<anSynDistributionGroupName.length; i++) {
          distro = DistributionGroup.getByName(ctx, anSynDistributionGroupName[i].getValue());
          if(distro == null) {
            expimpLogger.logError(ctx," No distribution Group found with name "+anSynDistributionGroupName[i].getValue());
            return false;
          }
          sbSynDistributionGroupList.append(distro.getDistributionGroupId()+"|");
        }
      }

      // Catalog Export Script Path
      sSynCtgExpScriptPath = an.getValue("CatalogExportScriptPath");
      
      // Group for Approving Authority
      anSynApprovAuth = an.getNode(XML_APPROVING_AUTHORITY,false);
      // Only approver, type and status are read. They are enough to recreate the request the
      // export described.
      if(anSynApprovAuth != null) {
      sSynApproverUserName = anSynApprovAuth.getValue(XML_APPROVER_NAME);
      sSynReqType     = anSynApprovAuth.getValue(XML_REQUEST_TYPE);
      sSynReqStatus   = anSynApprovAuth.getValue(XML_REQUEST_STATUS);
      }
      
      sSynFileType         = an.getValue(XML_FILE_TYPE);
      sSynParamsDocPath    = an.getValue(XML_PARAMS_DOC_PATH, false);
      if(sSynParamsDocPath == null) sSynParamsDocPath="";

    }catch(Exception e) {
      expimpLogger.logError(ctx," Error while parsing input XML file ");
      return false;
    }
    
    // Everything from here to the commit, including the request insert and the delete of an
    // existing syndication, shares this transaction.
    ctx.getDBContext().useTransaction();

    // Lookup datafile for values and insert in the table
    int cmpId = -1;
    int nSynSyndicationId = -1;
    int nSynDstSpecId = -1;
    int nSynCtgId     = -1;
    int nSynSpecMapId = -1;
    // An exported version name of the latest version maps to this id without any lookup.
    int nSynCtgVersionId = 999999999;
    // Value Checks.checkVersionId(null), which writeSyndicationToXML treats as "no second
    // version". It stays unchanged when the XML has no CatalogVersion2.
    int nSynCtgVersionId2 = Checks.checkVersionId(null);
    int nSynHierarchyId = -1;
    int nSynCtgGroupItemsId = Checks.checkSelectionId(null);
    boolean bVer1 = false;
    // bVer2 starts true because a second version is only required when the XML names one (see
    // below).
    boolean bVer2 = true;
    int nSynRequestId = Checks.checkRequestId(null);
    int nSynApproverUserId = -1;
    GenSecScuUser secUser = null;
    GenCtgVerVersion[] aSynVersion = null;

    try{
      ICatalogMgr ctgMgr = ctx.getCatalogMgr();
  
      cmpId = ctx.getCompanyId();
      // The three ids are assigned in order, so inside the catch the first id still at -1 shows
      // which lookup threw. For example, if the catalog lookup throws, nSynDstSpecId is set and
      // nSynCtgId is still -1.
      try  {
        nSynDstSpecId = ctgMgr.getSpecByName(sSynDstSpec, cmpId).getId();
        nSynCtgId = ctgMgr.getCatalogIdByName(sSynCtgName);
        nSynSpecMapId = ctgMgr.getSpecMapByName(sSynSpecMapping).getId();
      } catch (Throwable t) {
        if(nSynDstSpecId == -1) {
          expimpLogger.logError(ctx, " Destination Spec ["+sSynDstSpec+"] not found ");
          return false;
        } else if (nSynCtgId == -1) {
          expimpLogger.logError(ctx," Catalog ["+sSynCtgName+"] not found ");
          return false;
        } else if (nSynSpecMapId == -1) {
          expimpLogger.logError(ctx," SpecMap ["+sSynSpecMapping+"] not found ");
          return false;
        } else {  
          // A throw after all three ids were set is passed on to the outer handler, which rolls
          // back.
          throw t;
        }
      }
      
      // Covers lookups that return -1 without throwing.
      if(nSynDstSpecId == -1) {
        expimpLogger.logError(ctx, " Destination Spec ["+sSynDstSpec+"] not found ");
        return false;
      } else if (nSynCtgId == -1) {
        expimpLogger.logError(ctx," Catalog ["+sSynCtgName+"] not found ");
        return false;
      } else if (nSynSpecMapId == -1) {
        expimpLogger.logError(ctx," SpecMap ["+sSynSpecMapping+"] not found ");
        return false;
      }
    
      if(sSynCtgVersionName2 != null) {
          bVer2 = false;
      }
      // The latest-version text needs no database lookup and maps directly to the reserved id.
      if(sSynCtgVersionName.equals(CtgVersionEnum.LATEST_VERSION_ENUM.toString(ctx))) {
        nSynCtgVersionId = 999999999;
        bVer1 = true;
      }
      
      if(sSynCtgVersionName2 !=null && sSynCtgVersionName2.equals(CtgVersionEnum.LATEST_VERSION_ENUM.toString(ctx))) {
        nSynCtgVersionId2 = 999999999;
        bVer2 = true;
      }
      
      // Versions are only fetched when at least one name is not the latest version. The scan stops
      // as soon as both are resolved.
      if(!(bVer1 && bVer2)) {
      aSynVersion =
        GenCtgVerVersionTable.getByObjectIdType(ctx, cmpId, nSynCtgId, "CTG");

        for(int i=0; i<aSynVersion.length; i++) {
          expimpLogger.logInfo(ctx," vers "+aSynVersion[i].getName());
          if(bVer1 == false && aSynVersion[i].getName().equals(sSynCtgVersionName)) {
            nSynCtgVersionId = aSynVersion[i].getId();
            bVer1 = true;
          } 
          if(bVer2 == false && aSynVersion[i].getName().equals(sSynCtgVersionName2)) {
            nSynCtgVersionId2 = aSynVersion[i].getId();
            bVer2 = true;
          }
          if(bVer1 && bVer2) break;
        }        
      }

      // Only reached when a name was not the latest-version text and no version row of the catalog
      // has that name.
      if(!bVer1) {
        expimpLogger.logError(ctx, " Catalog Version ["+sSynCtgVersionName+"] not found ");
        return false;
      } 
      if(!bVer2) {
        expimpLogger.logError(ctx, " Catalog Version2 ["+sSynCtgVersionName2+"] not found ");
        return false;
      }
    
      // nSynHierarchyId is -1 until the lookup returns, so any exception it throws is reported as
      // a missing hierarchy.
      try  {
        nSynHierarchyId = ctgMgr.getCategoryTreeIdByName(sSynHierarchyName);
      } catch (Throwable t) {
        if(nSynHierarchyId == -1) {
          expimpLogger.logError(ctx," Hierarchy ["+sSynHierarchyName+"] not found ");          
          return false;
        } else {
          throw t;
        }
      }
    
      if(nSynHierarchyId == -1) {
        expimpLogger.logError(ctx," Hierarchy ["+sSynHierarchyName+"] not found ");          
        return false;
      }
    
      // The "Entire catalog" literal written by the export leaves the selection id at
      // Checks.checkSelectionId(null). Other names are looked up by name and type together.
      if(!sSynCtgGroupItems.equals("Entire catalog")) {
        GenCtgSelSelection genSelection = GenCtgSelSelectionTable.getByNameType(ctx, cmpId, sSynCtgGroupItems, sSynCtgGroupItemsType);
        if(genSelection == null) {
          expimpLogger.logError(ctx," Selection (GroupItems) ["+sSynCtgGroupItems+"] not found ");          
          return false;
        }
        nSynCtgGroupItemsId = genSelection.getSelectionId();
      }
    
      
      // The approver must exist as a user of this company. A throw from the lookup, or a null
      // result, rejects the syndication before anything is inserted.
      if(anSynApprovAuth != null) {
        try  {
          secUser = null;
          secUser = GenSecScuUserTable.getByUserCompany(ctx, sSynApproverUserName, cmpId);
          nSynApproverUserId = secUser.getUserId();
        } catch (Throwable t) {
          if(secUser==null) {
            expimpLogger.logError(ctx," User ["+sSynApproverUserName+"] not found ");          
            return false;
          } else {
            throw t;
          }
        }
    
        if(secUser==null) {
          expimpLogger.logError(ctx," User ["+sSynApproverUserName+"] not found ");          
          return false;
        }
      }
    
          // The request gets a new sequence id and is inserted before the syndication, which
          // stores that id. The commit below covers both rows.
          if(anSynApprovAuth != null) {
            GenAppReqRequest req = new GenAppReqRequest();
		    req.setApproverId(nSynApproverUserId);
		    req.setStatus(sSynReqStatus);
		    req.setType(sSynReqType); 
            req.setCmpId(ctx.getCompanyId());
            
		    nSynRequestId = GenAppReqRequestTable.getSequence(ctx);
		    req.setId(nSynRequestId);
            GenAppReqRequestTable.insertAll(ctx,req);
          }        
          
          // an existing syndication with the same name is replaced
          genSyn = GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), sSynName);
          // A same-named syndication is replaced. Its deletion is committed with the request and
          // the new syndication below, so a later failure rolls all of them back.
          if(genSyn != null) {
            Syndication.deleteById(ctx, genSyn.getSyndicationId());
          }
          
          // Ids resolved above replace the exported names. Syndication and job ids are produced by
          // Checks from null, and the distribution lists use the "|" form built during parsing.
          genSyn = new GenCtgSynSyndication(ctx.getCompanyId(),
                                            Checks.checkSyndicationId(null),
                                            sSynType,
                                            nSynDstSpecId,
                                            sSynCtgExpScriptPath,
                                            sSynFileType,
                                            nSynCtgId,
                                            nSynSpecMapId,
                                            nSynCtgVersionId,
                                            nSynHierarchyId,
                                            nSynCtgVersionId2,
                                            sSynDiffTypes,
                                            nSynCtgGroupItemsId,
                                            Checks.checkJobId(null),
                                            sbSynDistributionList.toString(),
                                            sbSynDistributionGroupList.toString(),
                                            nSynRequestId,
                                            sSynCharsetName,
                                            sSynParamsDocPath,
                                            sSynName); 
          
          Syndication syn = new Syndication(ctx, genSyn);
          syn.insert(ctx);
    
          ctx.getDBContext().commit();  // commit the request and the syndication
      
      bSuccess = true;
    } catch (Exception e) {
      ctx.getDBContext().rollback();
      bSuccess = false;
      expimpLogger.logError(ctx," Misc error while inserting in Database");          
    }
    finally {
      // Runs on every path, including the early returns after useTransaction, so the database
      // context is always cleaned up.
      ctx.getDBContext().cleanUp();
    }
    
    return bSuccess;
  }
}
