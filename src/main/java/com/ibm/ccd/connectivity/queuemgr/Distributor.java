/*
 * Sends documents from the doc store, or a plain message when no documents are given, to each
 * destination named by distribution IDs and distribution group IDs. execute collects the
 * destinations into one map, calls distribute once per destination, and raises started, completed
 * or failed events when documents are present. It then deletes documents flagged for deletion.
 * distribute picks a sender by destination type: FTP, email, HTTP post, catalog upload, custom
 * script or staging area. For POST and FTP without documents, the message is wrapped into a
 * temporary XML doc; an instance field holds it, it is reused across destinations, and execute's
 * finally block removes it.
 */
package com.ibm.ccd.connectivity.queuemgr;

import com.ibm.ccd.connectivity.ariba.CatalogUploadRequest;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.LocModeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptFileTools;
import common.interpreter.util.ScriptLog;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.EmailBean;
import common.util.FTPBean;
import common.util.FileUtils;
import common.util.Poster;
import common.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

public class Distributor {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/queuemgr/Distributor.java#1 $";
    private final static String cvsTagName =
    "$Name$";

    private static Logger logger = Logger.getLogger(Distributor.class.getName());

    // variable reused when distributing the same message to several recipients
    private IDoc m_messageAsDoc = null;
    /**
     * Read once when the class is loaded, so a change to the option only takes effect after the
     * class is loaded again.
     */
    private static boolean m_bRemoteMessageDelivery = Configuration.isOptionOn("remote_message_delivery");

	/**
	 * Expects "_idocs" as an IDoc array and "_dist_ids" and "_dist_group_ids" as pipe-separated ID
	 * lists, with "_message_content" falling back to a localized no-message text. It returns true
	 * whatever the per-destination outcome, so failures surface only through events and logs.
	 */
	public boolean execute(AustinContext ctx,
						   HashMap parameters) throws AustinException {

        IDoc aDocs[] = (IDoc[]) parameters.get("_idocs");
        String dists = StringUtils.checkString((String) parameters.get("_dist_ids"), null);
        String groups = StringUtils.checkString((String) parameters.get("_dist_group_ids"), null);
        String message = StringUtils.checkString((String) parameters.get("_message_content"),
                                                 ctx.getMessage(ResourceList.QMGR_INFO_NO_MESSAGE_AVAILABLE, null));

        // Keyed by distribution ID as a string, so a destination listed directly and also through
        // a group is sent once; e.g. "_dist_ids" = "3|5" plus a group holding 5 and 7 yields
        // entries 3, 5 and 7. HashMap iteration leaves the send order unspecified.
        HashMap distributionList = new HashMap();

        if (null != dists) {
            StringTokenizer dtok = new StringTokenizer(dists, "|");
            while (dtok.hasMoreTokens()) {
                Distribution destination =
                    Distribution.getById(ctx, Checks.checkDistId(dtok.nextToken()));
                distributionList.put(Integer.toString(destination.getDistributionId()), destination);
            }
        }

        if (null != groups) {
            StringTokenizer gtok = new StringTokenizer(groups, "|");
            while (gtok.hasMoreTokens()) {
                DistributionGroup grp = new DistributionGroup(ctx, Checks.checkGroupId(gtok.nextToken()));
                Distribution[] distList = grp.getDistributions(ctx);
                for (int i = 0; i < distList.length; i++) {
                    distributionList.put(Integer.toString(distList[i].getDistributionId()),
                                         distList[i]);
                }
            }
        }

        // Taken once so every staging-area copy made by this call carries the same time prefix.
        String sTime = ctx.getDateContext().getCurrentDateTimeWithSeconds();
        /*
         * Make sure there are valid Docs (for Staging Area)
         * (email with null doc is valid and should work)
         */
        boolean bValidOutgoingDoc = ((null != aDocs) && (0 != aDocs.length));

        try {
        for (Iterator itr = distributionList.values().iterator(); itr.hasNext(); /* */) {
            Distribution dist = (Distribution) itr.next();

            String sDistName = dist.getDistributionName();
            // Events are raised only when real documents are being sent; message-only deliveries
            // produce none.
            if (bValidOutgoingDoc) {
                String sEventMsg = ctx.getMessage(
                    ResourceList.DISTRIBUTION_INFO_STARTING_TO_DISTRIBUTE,
                    new Object[] { sDistName }).toString();
                Enqueue.enQueueDocDistributionStarted(ctx, sEventMsg, sDistName);
            }

            boolean bSuccess = distribute(ctx, dist, aDocs, message, sTime);

            if (bValidOutgoingDoc) {
                if (bSuccess) {
                    String sEventMsg = ctx.getMessage(
                        ResourceList.DISTRIBUTION_INFO_DOCUMENT_WAS_DISTRIBUTED,
                        new Object[] { sDistName }).toString();
                    Enqueue.enQueueDocDistributionCompleted(ctx, sEventMsg, sDistName);
                } else {
                    String sEventMsg = ctx.getMessage(
                        ResourceList.DISTRIBUTION_INFO_DELIVERY_OF_THE_DOCUMENT,
                        new Object[] { sDistName }).toString();
                    Enqueue.enQueueDocDistributionFailed(ctx, sEventMsg, sDistName);
                }
            }
        }
        // Runs only after every destination was tried, so a doc is never removed before all
        // destinations received it. The attribute string goes through Boolean, so only "true" in
        // any letter case, not null or other text, triggers deletion.
        for (int i = 0; aDocs != null && i < aDocs.length; i++) {
            IDoc doc = aDocs[i];
            boolean bDeleteOnDistribution = new Boolean(
                doc.getAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db)).booleanValue();

            if (bDeleteOnDistribution) {
                ctx.getDocStoreMgr().delete(doc.getPath());
            }
        }
        } finally {
        // The field is cleared before the delete so that, even if deletion throws, the next
        // execute call builds a fresh message doc instead of reusing this one.
        if (m_messageAsDoc != null) {
            IDoc messageDoc = m_messageAsDoc;
            m_messageAsDoc = null;
            ctx.getDocStoreMgr().delete(messageDoc.getPath());
        }
        }
		return true;
	}

    /**
     * Returns false for a null destination or for a type the switch does not cover; otherwise it
     * returns the sender's result, or true when remote delivery is off and the type is not
     * STAGING_AREA.
     */
    public boolean distribute(AustinContext ctx, Distribution destination,
                              IDoc[] aDocs, String message, String sTime) throws AustinException {
        if (destination == null) return false;

        LocModeEnum enDistType = LocModeEnum.getEnumFromDbName(destination.getDistributionType());
        IDoc aDisDocs[];
/* if null == aDocs it's not determined yet if it is a message or an empty doc.
        check destination and generate a doc from contents of the distribution */

        if ( (enDistType.num == LocModeEnum.POST ||
              enDistType.num == LocModeEnum.FTP) &&
             (null == aDocs)) {

            // Created lazily by the first POST or FTP destination without docs and reused by the
            // following ones in the same execute call; this happens even when remote delivery is
            // off.
            if (null == m_messageAsDoc) {
                initializeMessageAsDoc(ctx, destination, message);
            }
            aDisDocs = new IDoc[] {m_messageAsDoc};
        } else {
            aDisDocs = aDocs;
        }

        // With remote delivery off, only type STAGING_AREA still runs because it stays inside the doc store.
        // Every other type is only logged, and true is returned as if it had been sent.
        if ((! m_bRemoteMessageDelivery) &&
            (enDistType.num != LocModeEnum.STAGING_AREA)) {

            String sTxt = new StringBuffer()
                .append("Remote message delivery off: should send message (subject: '")
                .append(destination.getSub()).append("') ")
                .append("via '").append(destination.getDestinationType()).append("' ")
                .append("to '").append(destination.getTo()).append("'").toString();

            // Each doc path is appended to the log line, e.g. " (doc 0: /a/x.xml) (doc 1:
            // /a/y.xml)".
            if (null != aDisDocs && 0 != aDisDocs.length) {
                for (int i = 0; i < aDisDocs.length; i++) {
                    IDoc doc = aDisDocs[i];
                    sTxt = new StringBuffer()
                        .append(sTxt).append(" (doc ").append(i).append(": ").append(doc.getPath()).append(")").toString();
                }
            } else {
                sTxt = new StringBuffer().append(sTxt).append(" (No docs attached)").toString();
            }

            logger.warn(sTxt);
            return true;
        }

        switch (enDistType.num) {
            case LocModeEnum.FTP:
                return sendFtp(ctx, destination, aDisDocs);
            case LocModeEnum.EMAIL:
                return sendEmail(ctx, destination, aDisDocs, message);
            case LocModeEnum.POST:
                return sendPost(ctx, destination, aDisDocs);
            case LocModeEnum.ARIBA_CATALOG_UPLOAD:
                return sendAribaCtgUpload(ctx, destination, aDisDocs);
            case LocModeEnum.CUSTOM:
                return sendCustom(ctx, destination, aDisDocs);
            case LocModeEnum.STAGING_AREA:
                return sendStagingArea(ctx, destination, aDisDocs, sTime);
        }
        return false;
    }

    /**
     * Initializes the variable m_messageAsDoc serving as a representation of the 
     * email text for the case of there are several email deliveries to do.
     * IMPORTANT: The message doc should be deleted after use - this is done in
     * the execute-method
     *
     * @param ctx      AustinContext
     * @param sMessage String - the message
     * @throws AustinException
     */
    private void initializeMessageAsDoc(AustinContext ctx, Distribution destination,
                                        String sMessage) throws AustinException {

        // The thread name, distribution name and timestamp go into the doc path so that docs
        // created by different threads or destinations get different names; escapeFileName is
        // applied to the whole path afterwards.
        String threadName = Thread.currentThread().getName();
        String sDocStorePath = new StringBuffer().append(DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str)
            .append(DirectoriesEnum.TMP_DIR_ENUM.str)
            .append("/").append(threadName).append("_")
            .append(destination.getDistributionName())
            .append("_").append(
            ctx.getDateContext().getCurrentDateTimeWithSeconds())
            .toString();

        // The message is HTML-escaped so that characters such as < or & in the text cannot break
        // the surrounding XML element.
        String sMessageXML = new StringBuffer().append("<?xml version=\"1.0\"?>")
            .append("<Message>").append(StringUtils.escapeForHTML(sMessage))
            .append("</Message>").toString();

        m_messageAsDoc = ctx.getDocStoreMgr().create(StringUtils.escapeFileName(sDocStorePath), true);
        m_messageAsDoc.setContent(sMessageXML);
        m_messageAsDoc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
        m_messageAsDoc.setAttribute(DocAttrsEnum.CONTENT_TYPE_ENUM.db, "text/xml");
        m_messageAsDoc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");
    }

    private static boolean sendEmail(AustinContext ctx, Distribution destination,
                              IDoc[] aDocs, String message) {

        return sendEmail(ctx, destination.getEmail(), aDocs, message);
    }

    private static boolean sendEmail(AustinContext ctx, String destination,
                              IDoc[] aDocs, String message) {

        // Without docs a single email carries the message. A message shorter than 50 characters,
        // e.g. 30 characters, becomes the subject itself; at 50 or more the localized notification
        // text is used. An empty array sends nothing at all.
        if (aDocs == null) {
            EmailBean tmp = new EmailBean();
            tmp.addToAddress(destination);
            if (message.length() < 50) {
                tmp.setSubject(message);
            } else {
                tmp.setSubject(
                    ctx.getMessage(ResourceList.DISTRIBUTION_INFO_WPC_NOTIFICATION).toString());
            }
            tmp.setBody(message);

            QueueManager.sendEmail(ctx, tmp);
        } else {
          //$ TODO: wouldn't it be more reasonable to deliver all docs in one email?
          //$ to implement this we could use an IDoc[] setAttachments (IDoc[]) as sthing similar to ctx.
          for (int i = 0; i < aDocs.length; i++) {
              IDoc document = aDocs[i];
              String sSubject = "";

              // A doc with a path gets a subject naming the effective company and the doc's file
              // name, and is attached; one without a path gets the company-only subject and no
              // attachment.
              if (document.getPath() != null) {
                  sSubject = ctx.getMessage(ResourceList.QMGR_INFO_EMAIL_DOCUMENT_SUBJECT,
                                            new Object[] { ctx.getSecurityContext().getEffCmpName(),
                                            StringUtils.getNameFromPath(document.getPath()) });
              } else {
                  sSubject = ctx.getMessage(ResourceList.QMGR_INFO_EMAIL_MESSAGE_SUBJECT,
                                            new Object[] { ctx.getSecurityContext().getEffCmpName() });
              }

              EmailBean tmp = new EmailBean();
              tmp.addToAddress(destination);
              tmp.setSubject(sSubject);
              if ((document != null) && (document.getPath() != null)) {
                tmp.attachDocument(document);
              }
              tmp.setBody(message);

              QueueManager.sendEmail(ctx, tmp);
          }
        }
        // True is returned whenever the queuing calls return without throwing; delivery success is
        // not checked here.
        return true;
    }

    /**
     * Each doc is downloaded to a fixed local folder under Const.TOP and uploaded in binary mode
     * over port 21 into the destination's path with its user ID and password. A doc without a path
     * counts as a failure.
     */
    private static boolean sendFtp(AustinContext ctx, Distribution destination, IDoc[] aDocs) {
        boolean bSuccess = true;

        for (int i = 0; i < aDocs.length; i++) {
            IDoc document = aDocs[i];
            if (document.getPath() == null) {
                bSuccess = false;
            } else {
                FTPBean ftp = null;
                try {
                    String sPrefix = new StringBuffer().append(Const.TOP)
                        .append("/public_html/created_files/distributor/").toString();
                    String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
                    String sFullPathName = new StringBuffer().append(sPrefix)
                        .append(sRelativeFileName).toString();

                    ctx.getDocStoreMgr().download(document, sFullPathName);

                    ftp = new FTPBean(destination.getCompanyId(), destination.getHostname(),
                                      "21");
                    boolean ret = ftp.putFile(destination.getUserid(),
                                              destination.getPassword(),
                                              "BINARY",
                                              sPrefix,
                                              destination.getPath(),
                                              sRelativeFileName,
                                              ctx);
                    if (!ret) {
                        logger.error("error sending file via ftp to : "
                                     + destination.getHostname() + "\n Reason: "
                                     + (ftp != null ? ftp.getMessage() : ""));
                    }
                    bSuccess = ret;
                } catch (Exception e) {
                    logger.error("error sending file via ftp to : "
                                 + destination.getHostname() + "\n Reason: "
                                 + (ftp != null ? ftp.getMessage() : ""), e);
                    bSuccess = false;
                }
            }
            // Stops at the first failed doc, so later docs for this destination are not attempted
            // and false is returned.
            if (!bSuccess) break;
        }
        return bSuccess;
    }

    /**
     * Each doc is downloaded into the company's temporary directory and posted to the destination
     * host with the destination's user ID. The first failure stops the loop.
     */
    private static boolean sendPost(AustinContext ctx, Distribution destination, IDoc[] aDocs) {
        boolean bSuccess = true;

        for (int i = 0; i < aDocs.length; i++) {
            IDoc document = aDocs[i];
            if (document.getPath() == null) {
                bSuccess = false;
            } else {
                String sFullPathName = null;
                try {
                    try {
                        String sPrefix = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(),
                                                                         DirectoriesEnum.TMP_DIR_ENUM.str);
                        String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
                        sFullPathName = new StringBuffer().append(sPrefix)
                            .append(sRelativeFileName).toString();

                        File fTmp = new File(sFullPathName);
                        // Any earlier file with the same name is removed so the download starts
                        // from a clean file.
                        fTmp.delete();
                        ctx.getDocStoreMgr().download(document, sFullPathName);
                        Poster.sendFile(destination.getHostname(), sFullPathName, destination.getUserid());
                        File file = new File(sFullPathName);
                        boolean deleteFlag = file.delete();
                        if (!deleteFlag) {
                            logger.error("Unable to delete downloaded file : " + file.getName());
                        }
                        bSuccess = true;
                    } catch (Exception e) {
                        logger.error("error posting file to [" +
                                     destination.getHostname() + "]", e);
                        bSuccess = false;
                    }
                } finally {
                    // clean up a file left behind by a failed post
                    if (sFullPathName != null) {
                        // Handles the case where the post threw after the download, leaving the
                        // local file in place; after a normal send it was already deleted and
                        // exists() is false.
                        File file = new File(sFullPathName);
                        if (file.exists()) {
                            boolean deleteFlag = file.delete();
                            if (!deleteFlag) {
                                logger.error("Unable to delete downloaded file : " + file.getName());
                            }
                        }
                    }
                }
            }

            if (!bSuccess) break;
        }
        return bSuccess;
    }

    /**
     * Each doc is downloaded, renamed to a fixed catalog file name, sent with a request built from
     * the destination's fields, and the local copy is then deleted. A null array sends nothing and
     * returns true.
     */
    private static boolean sendAribaCtgUpload(AustinContext ctx, Distribution destination,
                                       IDoc[] aDocs) {
        boolean bSuccess = true;

        for (int i = 0; aDocs != null && i < aDocs.length; i++) {
            IDoc document = aDocs[i];
            if (document.getPath() == null) {
                bSuccess = false;
            } else {
                CatalogUploadRequest ctgUpReq = new CatalogUploadRequest();
                // The upload URL comes from the "catalog_upload_url" configuration value, with a
                // built-in default when it is not set.
                String sURL = Configuration.getValue("catalog_upload_url", "https://service.ariba.com/ANCatalogProcessor.aw/ad/catalog");
                try {
                    String sPrefix = new StringBuffer().append(Const.TOP)
                        .append("/public_html/created_files/distributor/").toString();
                    String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
                    String sFullPathName = new StringBuffer().append(sPrefix)
                        .append(sRelativeFileName).toString();
                    System.err.println ("sRelativeFileName: "+sRelativeFileName);
                    System.err.println ("sFullPathName: "+sFullPathName);

                    ctx.getDocStoreMgr().download(document, sFullPathName);

                    // Now rename the file depending on whether the catalog file
                    // is xml or cif
                    String sNewFullPathName;
                    // Here the destination's email field holds the catalog format: exactly "CXML"
                    // gives catalog.xml; any other value gives catalog.cif.
                    if (destination.getEmail().equals("CXML")) {
                      sNewFullPathName = new StringBuffer().append(sPrefix)
                          .append("catalog.xml").toString();
                    } else {
                      sNewFullPathName = new StringBuffer().append(sPrefix)
                          .append("catalog.cif").toString();
                    }
                    File sourceFile = new File(sFullPathName);
                    File destFile = new File(sNewFullPathName);
                    sourceFile.renameTo(destFile);

                    // now upload the catalog
                    Document xmlDoc = ctgUpReq.buildRequest (destination.getHostname(),
                        destination.getPath(), destination.getTo(), destination.getFrom(),
                        destination.getPassword(), destination.getUserid(), destination.getSub());
                    ctgUpReq.send (xmlDoc, sNewFullPathName, sURL);

                    boolean deleteFlag = destFile.delete();
                    if (!deleteFlag) {
                        logger.error("Unable to delete file : " + destFile.getName());
                    }
                    bSuccess = true;
                } catch (Exception e) {
                    logger.error("error uploading catalog file to ariba [" +
                                 sURL + "]", e);
                    bSuccess = false;
                }
            }

            if (!bSuccess) break;
        }
        return bSuccess;
    }

    /**
     * Runs the script stored under the distribution scripts directory at the destination's path,
     * handing it all docs at once inside one database transaction. The transaction is committed
     * only when the script and the saving of its logs and files succeed, and rolled back
     * otherwise.
     */
    private static boolean sendCustom(AustinContext ctx, Distribution destination, IDoc[] aDocs) {
        boolean bSuccess = true;
        ctx.getDBContext().useTransaction(true);
        String sScriptPath;
        Script script;
        try {
            sScriptPath = new StringBuffer().append(DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str)
                .append(destination.getPath()).toString();
            IDoc docScript = ctx.getDocStoreMgr().get(sScriptPath);
            // Only the exact attribute value "true" selects the JSP-like script mode; a missing
            // value gives the plain mode.
            boolean bMode = "true".equals(
                    docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(ctx)));
            script = Script.getScript(ctx, docScript.getContentReader(), bMode);

            // The docs array goes into the script context under the docs key, together with error
            // and warning logs and an output file named "catalog.out".
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.DOCS_ENUM.db, aDocs);
            ScriptLog.addErrAndWrn(ctx, hmContext);
            ScriptFileTools.newScriptFile(hmContext, ScriptContextEnum.OUT_ENUM.db, "catalog.out");            // TODO: The value for attribute "catalog.out" should be taken from somewhere

            script.run(ctx, sScriptPath, hmContext);

            // Logs and output files go into a report directory named by the current timestamp, so
            // each run gets its own folder.
            String sDirPath = new StringBuffer().append(DirectoriesEnum.DISTRIBUTION_REPORTS_DIR_ENUM.str)
                .append(ctx.getDateContext().getCurrentDateTimeWithSeconds()).append("/").toString();
            ScriptLog.saveErrAndWrn(ctx, hmContext, sDirPath);
            ScriptFileTools.saveFilesToDocStore(ctx, hmContext, sDirPath);

            ctx.getDBContext().commit();
        } catch (Exception e) {
            ctx.getDBContext().rollback();
            logger.error("error running custom distribution", e);
            bSuccess = false;
        } finally {
            ctx.getDBContext().cleanUp();
        }
        return bSuccess;
    }

    /** Copies each doc into the staging area of the destination and announces it. */
    private static boolean sendStagingArea(AustinContext ctx, Distribution destination, IDoc[] aDocs, String sTime) {
        // Each doc uses its own transaction, so a failed copy rolls back only that doc and the
        // loop continues with the next, unlike the FTP and post senders. The copy is named
        // destination path + sTime + " - " + file name, e.g. "P/" + "T" + " - " + "cat.csv" gives
        // "P/T - cat.csv".
        boolean bSuccess = true;
        for (int i = 0; aDocs != null && i < aDocs.length; i++) {
            ctx.getDBContext().useTransaction(true);
            try {
                String sStagingArea = StringUtils.getNameFromPath(StringUtils.getParentPath(destination.getPath()));
                IDoc document = aDocs[i];
                String sNewPath = new StringBuffer().append(destination.getPath()).append(sTime)
                    .append(" - ").append(StringUtils.getNameFromPath(document.getPath())).toString();
                ctx.getDocStoreMgr().copy(document, sNewPath);
                ctx.getDBContext().commit();

                String tmp = ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_AVAILABLE,
                                            new Object[] { StringUtils.getNameFromPath(document.getPath()),
                                            sStagingArea }).toString();
                // The event is enqueued only after commit, so only copies already saved are
                // announced.
                Enqueue.enQueueNewFileInStagingArea(ctx, tmp, new StringBuffer().append("").append(ctx.getCompanyId()).toString(), sNewPath);
            } catch (Exception e) {
                ctx.getDBContext().rollback();
                logger.error("error running custom distribution", e);
                bSuccess = false;
            } finally {
                ctx.getDBContext().cleanUp();
            }
        }
        return bSuccess;
    }

}
