/*
 * Imports and exports distributions as flat XML records of delivery settings: name, distribution
 * and destination type, email, host, user id, password, path, from, to, subject and local path.
 * _export writes the company's distributions that match the requested names, or all of them for
 * "*", and logs requested names that cannot be looked up. _import creates or updates one
 * distribution per record node. Records that fail on the first pass go to the shared pending
 * container, and importPendingObjects replays them from one file. As in the group class,
 * m_alPendingObj being non-null switches _import into a retry that processes only the listed
 * names.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Description: This Class is for export import of Distributions.
 */

public class DistributionsExporterImporter extends AbstractExporterImporter {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Caches the Class object resolved by class$ so the logger is named after this class.
     */
    static Class distributionsExporterImporterClass;
    private static Logger  logger = Logger.getLogger((distributionsExporterImporterClass == null ? (distributionsExporterImporterClass = class$("com.ibm.ccd.envexpimp.common.DistributionsExporterImporter")) : distributionsExporterImporterClass).getName());
    
    // export-import type
    private static final String XML_DISTRIBUTIONS = "Distributions";
    
    // XML elements
    private static final String XML_DISTRIBUTION = common.enum_.gen.ExportTypeEnum.DISTRIB_ENUM.db;
    private static final String XML_NAME = "Name";
    private static final String XML_DIST_TYPE = "DistributionType";
    private static final String XML_DEST_TYPE = "DestinationType";
    private static final String XML_EMAIL = "Email";
    private static final String XML_HOST_NAME = "HostName";
    private static final String XML_USER_ID = "UserId";
    private static final String XML_PASSWORD = "Password";
    private static final String XML_PATH = "Path";
    private static final String XML_FROM = "From";
    private static final String XML_TO = "To";
    private static final String XML_SUBJECT = "Subject";
    private static final String XML_LOCAL_PATH = "LocalPath";
    
    /**
     * Set by each entry point before the private helpers use it for error messages.
     */
    private ExportImportLogger expimpLogger;
    
    /**
     * A list of distribution names to retry during importPendingObjects; null during a normal
     * import.
     */
    private ArrayList m_alPendingObj = null;
    
    
    protected String getExportImportType() {
        return XML_DISTRIBUTIONS;
    }
    
    protected String getEntityType() {
        return XML_DISTRIBUTION;
    }
    
    protected void _import(
                AustinContext ctx, 
                AustinNode anRoot, 
                ExportImportLogger impLogger) 
                throws AustinException {
        
        expimpLogger = impLogger;
        int nTotalCount = 0;
        int nCurrCount = 1;
        
        AustinNode[] aan = anRoot.getNodes(XML_DISTRIBUTION, false);
        
        if (aan == null) {
            expimpLogger.logError(ctx, "importing Distributions. Invalid XML file ["+this.m_sFileName+"]" );
            return;
        }
        
        // During a retry the progress total is the number of pending names. For example, 3 pending
        // names in a file of 20 records report out of 3.
        if (this.m_alPendingObj != null) 
            nTotalCount = m_alPendingObj.size();
        else 
            nTotalCount = aan.length;
        
        for(int i=0;i<aan.length; i++) {
            
            // We don't want to import the distributions that were already imported
            // this is the case when we are importing Pending Object
            String sDistributionName = aan[i].getValue(XML_NAME);
            // In retry mode records not in the pending list are skipped, so distributions imported
            // earlier are not written again.
            if ( this.m_alPendingObj == null || m_alPendingObj.contains(sDistributionName) ) {
                ctx.getPerfLog().beginIteration("Distribution Import: ["+sDistributionName+"]" );
                
                // buildDistFromXML returns false only when lookup or commit throws an
                // AustinException.
                if ( buildDistFromXML(ctx, aan[i]) ) {
                    if ( m_alPendingObj != null ) {
                        //this is a pending import object. Remove it from the list as it has been imported successfully
                        this.m_envPendingObjects.removeObjectFromList(common.enum_.gen.ExportTypeEnum.DISTRIB_ENUM.db, new PendingImportObjInfo(this.m_sFileName, sDistributionName));
                    }
                    expimpLogger.logMessage(ctx, "imported [" + sDistributionName +"]", nCurrCount++, nTotalCount);
                } else {
                    // Failures are queued only on the first pass. A failed retry leaves its
                    // existing entry in place without adding another.
                    if ( this.m_alPendingObj == null ) {
                        //only add to list the first time
                        //cannot resolve at this time
                        this.m_envPendingObjects.addObject(common.enum_.gen.ExportTypeEnum.DISTRIB_ENUM.db, new PendingImportObjInfo(this.m_sFileName, sDistributionName));
                    }
                }
                
                ctx.getPerfLog().endIteration("Distribution Import: ["+sDistributionName+"]");
            }
        }
    }
    
    /**
     * Performs XML export for the specified Distribution list.
     * 
     * @param ctx -
     *            data source and session context
     * @param writer -
     *            XML stream
     * @param colDistributions - filter that should be used to list entities that should be exported
     */
    protected void _export(
        AustinContext ctx, 
        Writer writer, 
        Collection colDistributions,
        ExportImportLogger expLogger ) throws AustinException {
        
        expimpLogger = expLogger;
        
        try {
            // abortXML is cleared only after a record is actually written. With no distributions,
            // or no matches, it stays true.
            super.abortXML = true; // Assume that XML will be aborted
            boolean bExportAll = colDistributions.contains("*");
            String sDistName = null;
            // Distributions are loaded for the context's company id, so only that company's
            // records can be exported.
            Distribution[] dists = Distribution.getByCompany(ctx, ctx.getCompanyId());
            
            if ( (dists != null && dists.length == 0) || dists == null ) {
                expimpLogger.logInfo(ctx, "No Distributions defined");
                return;
            }
            
            int nCurrCount = 1;
            int nTotalCount = 0;
            // When filtering, the total is the size of the request, which includes names that
            // match nothing. The last progress number can therefore stay below the total.
            nTotalCount = (bExportAll) ? dists.length : colDistributions.size();
            
            // start with the ones that are there.
            for(int i=0;i<dists.length; i++) {
                // Matching uses getName against the requested names, compared exactly by the
                // collection's contains.
                if ( bExportAll || colDistributions.contains(dists[i].getName()) ) {
                    ctx.getPerfLog().beginIteration("Distribution Export: ["+dists[i].getName()+"]" );
                    if ( writeDistToXML(ctx, writer, dists[i]) ) {
                        super.abortXML = false;
                        expimpLogger.logMessage(ctx, "exported [" + dists[i].getName()+"]", nCurrCount++, nTotalCount);
                    }
                    ctx.getPerfLog().endIteration("Distribution Export: ["+dists[i].getName()+"]" );
                    
                }
                
            }
            
            if ( !bExportAll ) {
            
                // Finally report the requested names that do not exist
                for ( Iterator it = colDistributions.iterator(); it.hasNext(); ) {
                    String sDist = (String)it.next();
                    Distribution dist = null;                  
                    
                    // The error is logged whenever dist stays null, including when getByName
                    // throws. The exception then goes to the outer catch, and the remaining names
                    // are not checked.
                    try {
                        dist = Distribution.getByName(ctx, sDist);
                    } finally {
                        if ( dist == null ) 
                            expimpLogger.logError(ctx, "Invalid Distribution name [" + sDist + "]");
                    }
                }
            }
        } catch (Exception e) {
            // in case of any error skip this segment record and display the message
            expimpLogger.logError(ctx, "exporting [Distributions]");
            logger.error( "ERROR exporting [Distributions]", e);
        }
    }

    /**
     * Exports a Distribution 
     * 
     * @param ctx -
     *            session and database context
     * @param writer -
     *            XML stream
     * @param dist -
     *            the Distribution to export
     * @return true if Export was successful, false otherwise
     */
    private boolean writeDistToXML( AustinContext ctx, Writer writer, Distribution dist ) {
        // All twelve fields are read before anything is written, so a getter failure cannot leave
        // a half-written record.
        try {
            String sDistName = dist.getName();
            String sDistType = dist.getDistributionType();
            String sDestinationType = dist.getDestinationType();
            String sEmail = dist.getEmail();
            String sHostName = dist.getHostname();
            String sUserId = dist.getUserid();
            String sPassword = dist.getPassword();
            String sPath = dist.getPath();
            String sFrom = dist.getFrom();
            String sTo = dist.getTo();
            String sSubject = dist.getSub();
            String sLocalPath = dist.getLocalPath();
            
            // entity record begin
            writeEntityHeader(writer);
            // write the main properties
            writeEntityAttribute(writer, XML_NAME, sDistName);
            // These element names match those read back by buildDistFromXML, so any rename must be
            // made on both sides.
            writeEntityAttribute(writer, XML_DIST_TYPE, sDistType);
            writeEntityAttribute(writer, XML_DEST_TYPE, sDestinationType);
            writeEntityAttribute(writer, XML_EMAIL, sEmail);
            writeEntityAttribute(writer, XML_HOST_NAME, sHostName);
            writeEntityAttribute(writer, XML_USER_ID, sUserId);
            writeEntityAttribute(writer, XML_PASSWORD, sPassword);
            writeEntityAttribute(writer, XML_PATH, sPath);
            writeEntityAttribute(writer, XML_FROM, sFrom);
            writeEntityAttribute(writer, XML_TO, sTo);
            writeEntityAttribute(writer, XML_SUBJECT, sSubject);
            writeEntityAttribute(writer, XML_LOCAL_PATH, sLocalPath);
            
            // Finish Distribution XML Record
            writeEntityFooter(writer);
            
            return true;
        } catch (java.io.IOException ie) {
            expimpLogger.logError(ctx, "exporting [" + dist.getName()+ "]");
            logger.error( "ERROR exporting [" + dist.getName()+ "]", ie);
        }
        return false;
    }
    
    /** 
     * Builds a Distribution DB from XML file
     * 
     * @param ctx -
     *            session and database context
     * @param an -
     *            AustinNode which represents Distribution record
     * @return true if import runs without any errors, false otherwise
     */
    private boolean buildDistFromXML(AustinContext ctx, AustinNode an) {
        
        // The values are read before the try block, so sDistName is available to the error
        // messages in the catch.
        String sDistName = an.getValue(XML_NAME, false);
        String sDistType = an.getValue(XML_DIST_TYPE, false);
        String sDestinationType = an.getValue(XML_DEST_TYPE, false);
        String sEmail = an.getValue(XML_EMAIL, false);
        String sHostName = an.getValue(XML_HOST_NAME, false);
        String sUserId = an.getValue(XML_USER_ID, false);
        String sPassword = an.getValue(XML_PASSWORD, false);
        String sPath = an.getValue(XML_PATH, false);
        String sFrom = an.getValue(XML_FROM, false);
        String sTo = an.getValue(XML_TO, false);
        String sSubject = an.getValue(XML_SUBJECT, false);
        String sLocalPath = an.getValue(XML_LOCAL_PATH, false);
        
        Distribution dist;
        try {
            // first try to find it
            dist = Distribution.getByName(ctx, sDistName);
            boolean bIsNew = false;
            if (dist == null) {
                bIsNew = true;
                dist = new Distribution();
            }
            
            // The company id comes from the importing context, not from the file, so the record is
            // saved under the current company.
            dist.setCompanyId(ctx.getCompanyId());
            dist.setName(sDistName);
            dist.setType(sDistType);
            dist.setDestinationType(sDestinationType);
            dist.setEmail(sEmail);
            dist.setHostname(sHostName);
            dist.setUserid(sUserId);
            dist.setPassword(sPassword);
            dist.setPath(sPath);
            dist.setFrom(sFrom);
            dist.setTo(sTo);
            dist.setSub(sSubject);
            dist.setLocalPath(sLocalPath);
            
            // Both branches make the same commitToDb call, so new and existing distributions are
            // saved the same way from here.
            if (bIsNew) {
                dist.commitToDb(ctx);
            } else {
                // no need to create new DTO object - just update record
                dist.commitToDb(ctx);
            }
        } catch (AustinException ae) {
            // The database context is rolled back before the failure is logged. Returning false
            // lets _import queue the record as pending on a first pass.
            ctx.getDBContext().rollback();
            expimpLogger.logError(ctx, "importing [" + sDistName+ "]");
            logger.error( "ERROR importing [" + sDistName+ "]", ae);
            return false;
        }
        dist = null;
        return true;
    }
    
    public void importPendingObjects(
            AustinContext ctx, 
            EnvObjectContainer pendingObjects, 
            ExportImportLogger impLogger) throws AustinException {
        
        expimpLogger = impLogger;
        
        try {
            // A null iterator means nothing of this type is pending.
            Iterator it = pendingObjects.getObjIterator(common.enum_.gen.ExportTypeEnum.DISTRIB_ENUM.db);
            
            if ( it == null ) return;
            
            m_alPendingObj = new ArrayList();
            String sFileName = null;
            int nCount = 0;
            
            // Every pending name is collected, whatever file it came from.
            while(it.hasNext()) {
                PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
                m_alPendingObj.add(pendingObjInfo.sObjName);
                // Only the first entry's file path is kept, so every pending name is searched for
                // in that single file. For example, entries (f1,D1) and (f2,D2) read only f1; D2
                // is not found there and its entry remains.
                if ( nCount==0) sFileName = pendingObjInfo.sFilePath;
                nCount++;
            }
            
            // m_sFileName is not assigned here. _import uses whatever value it already holds when
            // logging and when building the key of entries it removes.
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            _import(ctx, anRoot, impLogger);
            
        } catch ( IOException ie ) {
            expimpLogger.logError(ctx, "importing Pending Distributions");
        }
    }

    /**
     * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError. It is
     * used only for the logger's initialization.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
