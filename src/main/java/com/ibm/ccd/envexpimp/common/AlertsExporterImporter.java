/*
 * Exports the alert definitions owned by the current user and effective company as XML entities,
 * and imports them back by turning referenced distribution groups, distributions and users into
 * names and back into ids. Export either walks every alert or keeps only alerts whose event
 * belongs to a requested event group; each alert's subscription holds pipe-separated id lists that
 * are written as names. Import creates a new description row for each Alert node, builds
 * pipe-terminated id lists from the names found in the target environment, inserts a subscription
 * and commits. Alerts that fail to import are queued as pending, and importPendingObjects later
 * retries them file by file through _import, with m_alPendingObj limiting which nodes are
 * processed. Each entry point sets the shared expimpLogger field before the private helpers use
 * it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.AlertEnum;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.event.EventXML;
import common.gendb.GenEvtAdsAlertSubscription;
import common.gendb.GenEvtAdsAlertSubscriptionTable;
import common.gendb.GenEvtAldAlertDescription;
import common.gendb.GenEvtAldAlertDescriptionTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Export/Import class for Alerts entity
 */
public class AlertsExporterImporter extends AbstractExporterImporter {
  public static final String copyright =
    "Licensed Material - Property of Example Vendor , 5724-I68. " +
    "(C) Copyright Example Vendor 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";

  private static Logger logger =
    Logger.getLogger(AlertsExporterImporter.class.getName());

  private static String XML_ALERTS = "Alerts";
  /**
   * Element name for each alert entity, taken from the db value of the ALERT export type; _import
   * also uses it to find alert nodes and importPendingObjects uses it to fetch pending entries.
   */
  private static String XML_ALERT = ExportTypeEnum.ALERT_ENUM.db;
  private static String XML_ALERT_GROUP_NAME = "Alert Group";

  // entity attributes
  private static final String XML_EVENT_NAME = "EventName";
  /**
   * Written through writeEntityAttributeWithCDATA, unlike the other attributes.
   */
  private static final String XML_EVENT_CONDITION = "EventCondition";
  private static final String XML_DESCRIPTION = "Description";
  private static final String XML_DISTRIBUTION_GROUPS = "DistributionGroups";
  private static final String XML_DISTRIBUTION_GROUP = "DistributionGroup";
  private static final String XML_DISTRIBUTIONS = "Distributions";
  private static final String XML_DISTRIBUTION = "Distribution";
  private static final String XML_USERS = "Users";
  private static final String XML_USER = "User";
  /**
   * Holds the localized display string of the AlertEnum value on export, which import turns back
   * into the db value with getEnumFromStrValue.
   */
  private static final String XML_ALERT_ENABLED = "Enabled";

  /**
   * Set at the start of _export, _import and importPendingObjects; writeAlertToXML and
   * buildAlertFromXML log through it, so they must only run after one of those has set it.
   */
  private ExportImportLogger expimpLogger;
  /**
   * Null during a normal import, where every Alert node is processed and failures are queued.
   * During importPendingObjects it holds the descriptions recorded as pending for the file being
   * re-read, and _import then skips all other nodes.
   */
  private ArrayList m_alPendingObj = null;

  /**
   * Creates the alerts exporter/importer.
   */
  public AlertsExporterImporter() {
  }


  /**
   * Get entity type for the exporter/importer.
   *
   * @return Returns export/import type.
   */
  protected String getEntityType() {
    return XML_ALERT;
  }

  /**
   * Get export import type.
   *
   * @return Returns export/import type.
   */
  protected String getExportImportType() {
    return XML_ALERTS;
  }

  /**
   * Exports all alert objects
   *
   * @param ctx Austin Context
   * @param writer Writer
   * @param colAlerts Colleciton of alerts
   * @throws AustinException on error
   */
  protected void _export(AustinContext ctx, Writer writer, Collection colAlerts, ExportImportLogger expLogger)throws AustinException {
    expimpLogger = expLogger;

    try {
      // A "*" entry in the requested collection selects every alert; any other entries are taken
      // as event group display names.
      boolean bExportAll = colAlerts.contains("*");
      // Inherited flag that stays true unless at least one alert is written successfully in either
      // branch below.
      abortXML = true;
      GenEvtAldAlertDescription[] ald = null;
      // Both branches draw from this single array of alerts for the current user and effective
      // company.
      ald = GenEvtAldAlertDescriptionTable.getByUserCmp(ctx,ctx.getSecurityContext().getUserId(), ctx.getSecurityContext().getEffCmpId());
      if(bExportAll) {
        int nTotalCount = ald.length;
        expimpLogger.logMessage(ctx, "Exporting All Alerts");
        int nCurrCount = 1;
        for (int x = 0;x < ald.length;x++){
          int eid = EventXML.getEventId(ald[x].getEventName());
          // The subscription is looked up by description id and company; alerts without one are
          // not exported and do not advance the progress counter.
          GenEvtAdsAlertSubscription subs =
            GenEvtAdsAlertSubscriptionTable.getById(ctx, ald[x].getArlDescId(),ctx.getCompanyId());
          if(subs != null) {
            GenEvtAldAlertDescription alertDesc = GenEvtAldAlertDescriptionTable.getById(ctx,subs.getArlDescId());
            String sDesc = alertDesc.getAlertDescription();
            ctx.getPerfLog().beginIteration(new StringBuffer().append(XML_ALERT)
                                            .append(" Export: [").append(sDesc)
                                            .append("]").toString());
            // The counter advances only when the write succeeds, so the last reported number can
            // be lower than nTotalCount when some alerts lack subscriptions or fail to write.
            if(writeAlertToXML(ctx,writer,alertDesc,subs)) {
              abortXML = false;
              expimpLogger.logMessage(ctx,new StringBuffer().append("exported [")
                                      .append(sDesc).append("]").toString(),
                                      nCurrCount++, nTotalCount);
            }
            // Uses the same label as beginIteration so the performance log can pair the two calls.
            ctx.getPerfLog().endIteration(new StringBuffer().append(XML_ALERT)
                                          .append(" Export: [").append(sDesc)
                                          .append("]").toString());
          }
        }
      } else {
        // get groups that are getting exported
        // for each group get all alerts
        ArrayList eventGroups = new ArrayList();
        // Walks every known event group; the localized name of each group is what callers put in
        // colAlerts to select it.
        for(int groupsIndex = 0;groupsIndex < EventXML.groups.length;groupsIndex++) {
          ArrayList alertsToExport = new ArrayList();
          String groupName = "";
          try {
            String msgName = EventXML.groupsIndex[groupsIndex]; // event group name
            // The display name comes from the resource bundle; if that lookup throws, the raw
            // group name from EventXML.groups is used instead.
            groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
          } catch(Exception e) {
            groupName = EventXML.groups[groupsIndex];
          }
          // Every group name is collected, whether requested or not, so unknown requested names
          // can be reported after the loop.
          eventGroups.add(groupName);
          // Matching is an exact string comparison against the localized name, so a request must
          // use the same locale text.
          if(colAlerts.contains(groupName)) { // start export process for this event group
            expimpLogger.logMessage(ctx, new StringBuffer().append("Exporting ")
                                    .append(groupName).append(" Alerts").toString());
            for(int x = 0;x < ald.length;x++) {
              int eid = EventXML.getEventId(ald[x].getEventName());
              // getEventId gives the index into EventXML.eventGroup; an alert belongs to this
              // group when that entry equals the group's raw name.
              if(EventXML.eventGroup[eid].equals(EventXML.groups[groupsIndex])) {
                GenEvtAdsAlertSubscription subs = GenEvtAdsAlertSubscriptionTable
                  .getById(ctx, ald[x].getArlDescId(),ctx.getCompanyId());
                if(subs != null) {
                  // The subscriptions are collected first so that nTotalCount is known before any
                  // progress message is logged.
                  alertsToExport.add(subs); // could not write to xml file directly
                                            // since we need to get total count first
                }
              }
            }

            if(alertsToExport.size() != 0) { // found some alerts for this group
              int nTotalCount = alertsToExport.size();
              int nCurrCount = 1;
              Iterator subsIterator = alertsToExport.iterator();
              while(subsIterator.hasNext()) {
                GenEvtAdsAlertSubscription subs = (GenEvtAdsAlertSubscription)subsIterator.next();
                GenEvtAldAlertDescription alertDesc = GenEvtAldAlertDescriptionTable.getById(ctx, subs.getArlDescId());
                String sDesc = alertDesc.getAlertDescription();
                ctx.getPerfLog().beginIteration(new StringBuffer().append(XML_ALERT).append(" Export: [").append(sDesc).append("]").toString());
                if(writeAlertToXML(ctx,writer,alertDesc,subs)) {
                  abortXML=false;
                  expimpLogger.logMessage(ctx,new StringBuffer().append("exported [").append(sDesc).append("]").toString(),nCurrCount++,nTotalCount);
                }
                subs = null;
                ctx.getPerfLog().endIteration(new StringBuffer().append(XML_ALERT).append(" Export: [").append(sDesc).append("]").toString());
              }
            }
          }
        } //endfor

        // do we have any invalid event names??
        if(!bExportAll) {
          // Each requested name that matched no group is logged as invalid; for example colAlerts
          // {"Foo"} with no group named "Foo" logs "Invalid Alert name [Foo]". A "*" entry never
          // reaches here because bExportAll skips this block.
          Iterator iterator = colAlerts.iterator();
          while(iterator.hasNext()) {
            String sGroupName = (String)iterator.next();
            if(!eventGroups.contains(sGroupName)) {
              expimpLogger.logError(ctx, new StringBuffer().append("Invalid ").append(XML_ALERT).append(" name [").append(sGroupName).append("]").toString());
            }
          }
        }
      } //endif
    } catch(Exception e) {
      // Any exception stops the remaining export and is logged rather than rethrown, so the
      // caller's AustinException path is not used here.
      expimpLogger.logError(ctx,new StringBuffer().append("Error exporting [").append(XML_ALERTS).append("]").toString());
      logger.error(new StringBuffer().append("ERROR exporting [").append(XML_ALERTS).append("]").toString(), e);
    }
  }


  /**
   * Imports all alerts
   *
   * @param ctx Austin Context
   * @param anRoot XML Root
   * @param impLogger ExportImportLogger
   * @throws AustinException on error
   */
  protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
    throws AustinException {

    expimpLogger = impLogger;
    int nTotalCount = 0;
    int nCurrCount = 1;

    // The alert entity nodes under the root; a null result means the file does not have the
    // expected layout.
    AustinNode[] aan = anRoot.getNodes(XML_ALERT,false);
    if(aan == null) {
      expimpLogger.logError(ctx,new StringBuffer().append("importing ")
                            .append(XML_ALERTS).append(". Invalid XML file [")
                            .append(m_sFileName).append("]").toString());
      return;
    }

    // During a pending retry the progress total is the number of pending names for this file
    // rather than the number of nodes in it.
    if(m_alPendingObj != null) {
      nTotalCount = m_alPendingObj.size();
    } else {
      nTotalCount = aan.length;
    }

    for(int i=0;i<aan.length;i++) {
      // The description is the key that pending entries are recorded and matched by.
      String sAlertName = aan[i].getValue(XML_DESCRIPTION);
      if(m_alPendingObj != null) {
        // In pending mode, nodes whose description was not recorded as pending for this file are
        // skipped without logging.
        if(!m_alPendingObj.contains(sAlertName)) {
          continue;
        }
      }
      ctx.getPerfLog().beginIteration(new StringBuffer().append("Alert Import: [").append(sAlertName).append("]").toString());
      if(buildAlertFromXML(ctx, aan[i])) {
        if(m_alPendingObj != null) {
          // A successful retry removes the matching entry for this file and description from the
          // shared pending container.
          m_envPendingObjects.removeObjectFromList(ExportTypeEnum.ALERT_ENUM.db,new PendingImportObjInfo(m_sFileName, sAlertName));
        }
        expimpLogger.logMessage(ctx,new StringBuffer().append("imported [").append(sAlertName).append("]").toString(),nCurrCount++,nTotalCount);
      } else {
        // Only first-pass failures are queued; a failed retry is not added again, and its earlier
        // entry is not removed.
        if(m_alPendingObj == null) {
          m_envPendingObjects.addObject(ExportTypeEnum.ALERT_ENUM.db,new PendingImportObjInfo(m_sFileName, sAlertName));
        }
      }
      ctx.getPerfLog().endIteration(new StringBuffer().append("Alert Import: [").append(sAlertName).append("]").toString());
    }
  }


  /**
   * Write a single alert in XML format to writer.
   *
   * @param ctx Austin Context Object
   * @param writer Writer
   * @param alert - GenEvtAldAlertDescription
   * @param alertSubsc - GenEvtAdsAlertSubscription
   * @return true if the alert was written, false on error
   */
  private boolean writeAlertToXML(AustinContext ctx, Writer writer, GenEvtAldAlertDescription alert, GenEvtAdsAlertSubscription alertSubsc) {
    try {
      // Null fields become empty strings so each attribute is still written.
      String alertDesc =  StringUtils.checkString(alert.getAlertDescription(),""); // alert description
      String alertCondition =  StringUtils.checkString(alert.getCondition(),""); // alert condition
      String alertEventName =  StringUtils.checkString(alert.getEventName(),""); // alert event name
      String alertEnabled = StringUtils.checkString(alert.getEnabled(),""); // Enabled

      writeEntityHeader(writer);

      writeEntityAttribute(writer, XML_EVENT_NAME, alertEventName);
      writeEntityAttributeWithCDATA(writer, XML_EVENT_CONDITION, alertCondition);
      writeEntityAttribute(writer, XML_DESCRIPTION, alertDesc);
      // The stored db value is mapped to its enum and written as that enum's display text for the
      // context's locale.
      writeEntityAttribute(writer,XML_ALERT_ENABLED,AlertEnum.getEnumFromDbName(alertEnabled).toString(ctx));

      // get alert subscription for this alert
      int alertDescId = alert.getArlDescId();
      // The subscription passed in is replaced by a fresh lookup for this alert's id and company;
      // if none is found, the next line throws and the method returns false.
      alertSubsc = GenEvtAdsAlertSubscriptionTable.getById(ctx,alertDescId,ctx.getCompanyId());

      // export distribution groups
      String alertDstGroups = StringUtils.checkString(alertSubsc.getDistGrps(),""); // alert dstGrpId
      // The group element is written even when the list is empty, so import always finds the
      // DistributionGroups node.
      writeGroupHeader(writer,XML_DISTRIBUTION_GROUPS);
      if(alertDstGroups.trim().length() != 0) {
        // With a pipe present, each token is parsed on its own and non-numeric tokens turn into
        // 999999999 and are skipped; for example "12|x|7" writes the groups with ids 12 and 7. Ids
        // whose group no longer exists are left out.
        if(alertDstGroups.indexOf("|") != -1){ // more than one
          StringTokenizer distGroups = new StringTokenizer(alertDstGroups, "|");
          while(distGroups.hasMoreTokens()) {
            int distGrpId = StringUtils.checkInt(distGroups.nextToken(), 999999999);
            if(distGrpId != 999999999) {
              DistributionGroup distGrp = DistributionGroup.getById(ctx, distGrpId);
              if(distGrp != null) {
                writeEntityAttribute(writer, XML_DISTRIBUTION_GROUP, distGrp.getDistributionGroupName());
              } // else ignore the distGroupId
            } // else ignore the distGroupId
          }
        } else {
          // A single id without a pipe is parsed directly, so a non-numeric value throws and the
          // whole alert fails.
          int distGrpId = Integer.parseInt(alertDstGroups);
          DistributionGroup distGrp = DistributionGroup.getById(ctx, distGrpId);
          if(distGrp != null) {
            writeEntityAttribute(writer, XML_DISTRIBUTION_GROUP, distGrp.getName());
          } // else ignore the distGroupId
        }
      } // else ignore the distGroupId
      writeGroupFooter(writer,XML_DISTRIBUTION_GROUPS);

      // export distributions
      String distributions = StringUtils.checkString(alertSubsc.getDists(),""); // alert dstId
      // Same layout as the distribution groups above: the element is always written and the id
      // list is split on pipes.
      writeGroupHeader(writer,XML_DISTRIBUTIONS);
      if(distributions.trim().length() != 0) {
        if(distributions.indexOf("|") != -1){ // more than one
          StringTokenizer dists = new StringTokenizer(distributions, "|");
          while(dists.hasMoreTokens()){
            int distId = StringUtils.checkInt(dists.nextToken(), 999999999);
            if(distId != 999999999) {
              Distribution dist = Distribution.getById(ctx, distId);
              if(dist != null) {
                writeEntityAttribute(writer, XML_DISTRIBUTION, dist.getName());
              }
            }
          }
        } else {
          // As with groups, a lone non-numeric id throws here and fails the alert.
          int distId = Integer.parseInt(distributions);
          Distribution dist = Distribution.getById(ctx, distId);
          if(dist != null) {
            writeEntityAttribute(writer, XML_DISTRIBUTION, dist.getName());
          } // else ignore the distributionId
        }
      } // else ignore the distributionId
      writeGroupFooter(writer,XML_DISTRIBUTIONS);

      // export users
      String userIds = StringUtils.checkString(alertSubsc.getUserIdList(),""); // alert userIds
      // Users are written by username, which import resolves back to an id within the context's
      // company.
      writeGroupHeader(writer,XML_USERS);
      if(userIds.trim().length() != 0) {
        if(userIds.indexOf("|") != -1){ //more than one
          StringTokenizer sUserIds = new StringTokenizer(userIds, "|");
          while (sUserIds.hasMoreTokens()){
            int userID = StringUtils.checkInt(sUserIds.nextToken(), 999999999);
            if (userID != 999999999) {
              GenSecScuUser user = GenSecScuUserTable.getById(ctx, userID);
              if (user != null){
                writeEntityAttribute(writer, XML_USER, user.getUsername());
              } // else ignore user id
            } // else ignore user id
          }
        } else {
          int userID = Integer.parseInt(userIds);
          GenSecScuUser user = GenSecScuUserTable.getById(ctx, userID);
          if (user != null) {
            writeEntityAttribute(writer, XML_USER, user.getUsername());
          } // else ignore user id
        }
      } // else ignore user id
      writeGroupFooter(writer,XML_USERS);

      // The footer closes the alert entity only after all three reference groups have been
      // written.
      writeEntityFooter(writer);
      return true;
    } catch (Exception e) {
      expimpLogger.logError(ctx,new StringBuffer().append("exporting Pending ").append(XML_ALERTS).toString());
      logger.debug("Error Exporting Alerts :",e);
      System.out.println(e);
    }
    return false;
  }

  /**
   * Builds a alert object from XML information and stores it.
   *
   * @param ctx Austin Context
   * @param an AustinNode containing info for this alert.
   * @return true if the alert was imported, false on error
   */
  private boolean buildAlertFromXML(AustinContext ctx, AustinNode an) {
    // All four attributes are read before the try, so a failure here is not caught by this
    // method's handler.
    String sEventName = an.getValue(XML_EVENT_NAME, false);
    String sEventCondition = an.getValue(XML_EVENT_CONDITION, false);
    String sDescription = an.getValue(XML_DESCRIPTION, false);
    String sEnabled = an.getValue(XML_ALERT_ENABLED, false);

    try {
      // The Enabled display text is turned back into its db value; the description is owned by the
      // importing user and effective company.
      GenEvtAldAlertDescription ald =
        new GenEvtAldAlertDescription(Checks.checkAlertDescId(null),AlertEnum.getEnumFromStrValue(ctx, sEnabled).db,
                                   ctx.getSecurityContext().getUserId(),
                                   ctx.getSecurityContext().getEffCmpId(), sEventName,sEventCondition,
                                   sDescription);

      // A new id from the sequence replaces the one set in the constructor, so ids from the source
      // environment are not carried over.
      int ald_id = GenEvtAldAlertDescriptionTable.getSequence(ctx);
      ald.setArlDescId(ald_id);
      // The description row is inserted before any references are resolved; the commit only
      // happens after the subscription insert below.
      GenEvtAldAlertDescriptionTable.insertAll(ctx, ald);

      // import distribution groups for this alert
      AustinNode[] distGrpNodes = null;
      AustinNode distsGroupNode = an.getNode(XML_DISTRIBUTION_GROUPS);
      String dstGrpIds = "";
      // getNode() exposes the underlying DOM element; an empty DistributionGroups element leaves
      // dstGrpIds empty.
      if(distsGroupNode.getNode().getChildNodes().getLength() != 0) { // some children found
        distGrpNodes = distsGroupNode.getNodes(XML_DISTRIBUTION_GROUP, false);
        if(distGrpNodes != null) {
          if(distGrpNodes.length != 0) {
            for(int i=0;i<distGrpNodes.length;i++) {
              AustinNode distGroupNode = distGrpNodes[i];
              String sDistGrpName = distGroupNode.getValue();
              // Names are resolved in the target environment; a name with no match is dropped
              // without logging.
              DistributionGroup distGrp = DistributionGroup.getByName(ctx,sDistGrpName);
              if(distGrp != null) { // append id to return value
                int distGrpId = distGrp.getDistributionGroupId();
                // Each id is followed by a pipe, for example groups 4 and 9 give "4|9|"; even a
                // single id gives "4|", which export splits through its tokenizer branch.
                dstGrpIds = new StringBuffer().append(dstGrpIds).append(distGrpId).append("|").toString();
              } // else ignore distributiongroup
            }
          }
        }
      }

      // import distributions for this alert
      AustinNode[] distNodes = null;
      AustinNode distsGrpNode = an.getNode(XML_DISTRIBUTIONS);
      String dstIds = "";
      // Same handling as the distribution groups: an empty element yields an empty id list.
      if(distsGrpNode.getNode().getChildNodes().getLength() != 0) {
        distNodes = distsGrpNode.getNodes(XML_DISTRIBUTION, false);
        if(distNodes != null) {
          if(distNodes.length != 0) {
            for(int i=0;i<distNodes.length;i++) {
              AustinNode distNode = distNodes[i];
              String sDistName = distNode.getValue();
              Distribution dist = Distribution.getByName(ctx,sDistName);
              if(dist != null) { // append id to return value
                int distId = dist.getDistributionId();
                dstIds = new StringBuffer().append(dstIds).append(distId).append("|").toString();
              } // else ignore distributionid
            }
          }
        }
      }

      // import users for this alert
      AustinNode[] userNodes = null;
      AustinNode usersGrpNode = an.getNode(XML_USERS);
      String userIds = "";
      if(usersGrpNode.getNode().getChildNodes().getLength() != 0) {
        userNodes = usersGrpNode.getNodes(XML_USER,false);
        if(userNodes != null) {
          if(userNodes.length != 0) {
            for(int i=0;i<userNodes.length;i++) {
              AustinNode userNode = userNodes[i];
              String sUserName = userNode.getValue();
              GenSecScuUser user =
                GenSecScuUserTable.getByUserCompany(ctx,sUserName,ctx.getCompanyId());
              if(user != null) { //append id to return value
                int userId = user.getUserId();
                userIds = new StringBuffer().append(userIds).append(userId).append("|").toString();
              } // else ignore user
            }
          }
        }
      }

      // insert Alert and its objects
      GenEvtAdsAlertSubscription ads =
        new GenEvtAdsAlertSubscription(ald_id,userIds,ctx.getSecurityContext().getEffCmpId(),dstGrpIds,dstIds);
      // The subscription uses the new description id and the pipe-terminated id lists built above.
      GenEvtAdsAlertSubscriptionTable.insert(ctx, ads);
      // One commit covers both inserts for this alert; an exception before it returns false
      // without reaching this commit.
      ctx.getDBContext().commit();
      return true;
    } catch (Exception e) {
      // The message names the entity but not the alert; the description is logged by the caller
      // only on success.
      expimpLogger.logError(ctx,new StringBuffer().append("Importing ").append(XML_ALERTS).toString());
      logger.debug("Error Importing Alerts :",e);
      System.out.println(e);
    }
    return false;
  }

  /**
   * Imports the pending alerts
   *
   * @param ctx AustinContext
   * @param pendingObjects EnvObjectContainer contains alerts that are getting imported.
   * @param impLogger ExportImportLogger
   * @throws AustinException on error
   */
  public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
    throws AustinException {

    expimpLogger = impLogger;
    try {
      // A null iterator means no alerts are pending, so nothing is read.
      Iterator it = pendingObjects.getObjIterator(XML_ALERT);
      if(it == null) {
        return;
      }
      m_alPendingObj = new ArrayList();
      String sFileName = null;
      ArrayList alPendingInfo = new ArrayList();
      ArrayList alFileNames = new ArrayList();
      while(it.hasNext()) {
        PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
        // All entries are copied into a local list before any _import call, so later per-file
        // passes do not walk the container's iterator.
        alPendingInfo.add(pendingObjInfo);
        // Each file that recorded pending alerts is read once, and only the alerts recorded from
        // that file are looked up in it.
        if(!alFileNames.contains(pendingObjInfo.sFilePath)) {
          alFileNames.add(pendingObjInfo.sFilePath);
        }
      }
      // One pass per distinct file; for example entries (a.xml, X), (b.xml, Y), (a.xml, Z) read
      // a.xml once for X and Z, then b.xml for Y.
      for(int f=0;f<alFileNames.size();f++) {
        sFileName = (String)alFileNames.get(f);
        // A fresh list for each file holds only the names recorded against that file.
        m_alPendingObj = new ArrayList();
        for(int p=0;p<alPendingInfo.size();p++) {
          PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
          if(sFileName.equals(pendingObjInfo.sFilePath)) {
            m_alPendingObj.add(pendingObjInfo.sObjName);
          }
        }
        // m_sFileName is set before _import so its error message and its pending-list removals
        // refer to this file.
        m_sFileName = sFileName;
        AustinReader reader = new AustinReader(sFileName);

        // The file is parsed and its document element is wrapped as the root that _import searches
        // for alert nodes.
        AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
        _import(ctx, anRoot, impLogger);
      }
    } catch(IOException ie) {
      expimpLogger.logError(ctx, new StringBuffer().append("importing Pending ").append(XML_ALERTS).toString());
    }
  }
}
