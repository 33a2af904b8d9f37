/*
 * Imports and exports distribution groups as XML records, each holding a group name and the names
 * of its member distributions. _export loads the company's groups and writes those in the
 * requested collection, or all of them when it contains "*", then reports requested names it
 * cannot look up. _import rebuilds each group node from its named distributions and commits it; a
 * group that fails on the first pass is queued in the shared pending container.
 * importPendingObjects later retries those groups file by file. m_alPendingObj selects the mode:
 * null means a first pass, and non-null means a retry limited to the names listed for the current
 * file.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenDisDgpDistributionGroup;
import common.gendb.GenDisDgpDistributionGroupTable;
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
 * Description: This Class is for export import of Distribution Groups.
 */

public class DistributionGroupExporterImporter extends AbstractExporterImporter {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Holds the Class object that class$ resolves on first use, so the logger below is named after
     * this class's fully qualified name.
     */
    static Class groupExporterImporterClass;
    private static Logger  logger = Logger.getLogger((groupExporterImporterClass == null ? (groupExporterImporterClass = class$("com.ibm.ccd.envexpimp.common.DistributionGroupExporterImporter")) : groupExporterImporterClass).getName());
    
    // export-import type
    private static final String XML_DISTRIBUTION_GROUPS = "DistributionGroups";
    
    // xml elements
    private static final String XML_DISTRIBUTION_GROUP = common.enum_.gen.ExportTypeEnum.DISTRIB_GROUP_ENUM.db;
    private static final String XML_NAME = "Name";
    private static final String XML_DISTRIBUTIONS = "Distributions";
    private static final String XML_DISTRIBUTION_NAME = "Distribution";
    
    /**
     * Each entry point assigns this before any helper logs through it, so the helpers depend on
     * being called from _import, _export or importPendingObjects.
     */
    private ExportImportLogger expimpLogger;
    
    /**
     * Null during a normal import. importPendingObjects fills it with the group names still
     * pending for the file it is replaying, which turns _import into a filtered retry.
     */
    private ArrayList m_alPendingObj = null;
    
    
    protected String getExportImportType() {
        return XML_DISTRIBUTION_GROUPS;
    }
    protected String getEntityType() {
        return XML_DISTRIBUTION_GROUP;
    }
    
    protected void _import( 
                AustinContext ctx, 
                AustinNode anRoot,
                ExportImportLogger impLogger) 
                throws AustinException {
        
        expimpLogger = impLogger;                
        int nTotalCount = 0;
        int nCurrCount = 1;
        
        AustinNode[] aan = anRoot.getNodes(XML_DISTRIBUTION_GROUP, false);
        
        if (aan == null) {
            expimpLogger.logError(ctx, "importing DistributionGroups. Invalid XML file ["+this.m_sFileName+"]" );
            return;
        }
        
        // In retry mode the progress total is the number of pending names, not the number of
        // records in the file. For example, a file with 10 groups of which 2 are pending shows
        // progress 1 of 2 and 2 of 2.
        if (this.m_alPendingObj != null) 
            nTotalCount = m_alPendingObj.size();
        else 
            nTotalCount = aan.length;
        
        for(int i=0;i<aan.length; i++) {
            
            // We don't want to import the list that was already imported
            // this is the case when we are importing Pending Object
            String sDistributionGroupName = aan[i].getValue(XML_NAME);
            // In retry mode only names still pending are processed, so groups already imported
            // from this file are not written again.
            if ( this.m_alPendingObj == null || m_alPendingObj.contains(sDistributionGroupName) ) {
                ctx.getPerfLog().beginIteration("Distribution Group Import: ["+sDistributionGroupName+"]" );
                
                // On success, a retried group's entry for this file and name is removed from the
                // pending container.
                if ( buildDistGrpFromXML(ctx, aan[i], sDistributionGroupName) ) {
                	if ( m_alPendingObj != null ) {
	               	 	//this is a pending import object. Remove it from the list as it has been imported successfully
	                    this.m_envPendingObjects.removeObjectFromList(XML_DISTRIBUTION_GROUP, new PendingImportObjInfo(this.m_sFileName, sDistributionGroupName));
                    }
                    // nCurrCount advances only on success, so failed groups leave gaps in the
                    // progress sequence.
                    expimpLogger.logMessage(ctx, "imported [" + sDistributionGroupName +"]", nCurrCount++, nTotalCount);
                } else {
                    // Only a first pass adds a failed group to the pending list. A failed retry
                    // adds nothing, and the entry already there stays in place.
                    if ( this.m_alPendingObj == null ) {
	                	this.m_envPendingObjects.addObject(XML_DISTRIBUTION_GROUP, new PendingImportObjInfo(this.m_sFileName, sDistributionGroupName));
                	}
                }
                
                ctx.getPerfLog().endIteration("Distribution Import: ["+sDistributionGroupName+"]");
            }
        }
    }

    /**
     * Performs XML export for the given Distribution Group list.
     * 
     * @param ctx -
     *            session and database context
     * @param writer -
     *            XML stream
     * @param colDistributionGroups - Distribution Group name that will be exported
     */
    protected void _export(
        AustinContext ctx, 
        Writer writer, 
        Collection colDistributionGroups,
        ExportImportLogger expLogger ) throws AustinException {
        
        expimpLogger = expLogger;
        
        try {
            // abortXML stays true unless at least one record is written, which includes the early
            // return when the company has no groups.
            super.abortXML = true; // Assume that XML will be aborted
            // A "*" anywhere in the collection exports every group and skips the check for unknown
            // names.
            boolean bExportAll = colDistributionGroups.contains("*");
            String sDistName = null;
            DistributionGroup[] distGrps = DistributionGroup.getByCompany(ctx);
            
            if ( (distGrps != null && distGrps.length == 0) || distGrps == null ) {
                expimpLogger.logInfo(ctx, "No Distribution Groups defined");
                return;
            }
            
            int nCurrCount = 1;
            int nTotalCount = 0;
            // When filtering, the total counts requested names, including names that do not exist.
            // For example, {"A","B","X"} with only A and B present reports 1 of 3 and 2 of 3.
            nTotalCount = (bExportAll) ? distGrps.length : colDistributionGroups.size();
            
            // start with the ones that are there.
            for(int i=0;i<distGrps.length; i++) {
                if ( bExportAll || colDistributionGroups.contains(distGrps[i].getDistributionGroupName()) ) {
                    ctx.getPerfLog().beginIteration("Distribution Group Export: ["+distGrps[i].getDistributionGroupName()+"]" );
                    if ( writeDistGrpToXML(ctx, writer, distGrps[i]) ) {
                        super.abortXML = false;
                        expimpLogger.logMessage(ctx, "exported [" + distGrps[i].getDistributionGroupName()+"]", nCurrCount++, nTotalCount);
                    }
                    ctx.getPerfLog().endIteration("Distribution Group Export: ["+distGrps[i].getDistributionGroupName()+"]" );
                    
                }
                
            }

            // Each requested name is looked up again by name so that names matching no group get
            // an error line.
            if ( !bExportAll ) {

                // Finally report the requested names that do not exist
                for ( Iterator it = colDistributionGroups.iterator(); it.hasNext(); ) {
                    String sDistGrpName = (String)it.next();
                    DistributionGroup distGrp = null;
                    
                    // The finally block logs whenever distGrp is still null, including when
                    // getByName throws. That exception then reaches the outer catch, and the
                    // remaining names are not checked.
                    try {
                    	distGrp = DistributionGroup.getByName(ctx, sDistGrpName);
                    } finally {
                        if ( distGrp == null ) 
                            expimpLogger.logError(ctx, "Invalid Distribution name [" + sDistGrpName+ "]");                        
                    }
                }
            }
        } catch (Exception e) { 
            // in case of any error skip this segment record and display the message
            expimpLogger.logError(ctx, "exporting [DistributionGroups]");
            logger.error("ERROR exporting [DistributionGroups]", e);
        }
    }

    /**
     * Exports a Distribution Group  
     * 
     * @param ctx -
     *            session and database context
     * @param writer -
     *            XML stream
     * @param distGrp -
     *            the Distribution Group to export
     * @return true if Export was successful, false otherwise
     */
    private boolean writeDistGrpToXML( AustinContext ctx, Writer writer, DistributionGroup distGrp ) {
        // Record layout: entity header, Name, then a Distributions group with one Distribution
        // element per member, then the entity footer.
        try {
            String sDistGrpName = distGrp.getDistributionGroupName();
            
            // entity record begin
            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_NAME, sDistGrpName);
            
            // Record Distributions in XML
            writeGroupHeader(writer, XML_DISTRIBUTIONS);
            Distribution[] dists = distGrp.getDistributions(ctx);
            for (int i=0;i<dists.length;i++) {
                Distribution dist = dists[i];
                String distName = dist.getDistributionName();
                writeEntityAttribute(writer, XML_DISTRIBUTION_NAME, distName);
            }
            writeGroupFooter(writer, XML_DISTRIBUTIONS);
            
            // Finish DistributionGroup Record
            writeEntityFooter(writer);
            
            // Returning true is what lets _export clear abortXML and count the group as exported.
            return true;
        } catch (java.io.IOException ie) {
            expimpLogger.logError(ctx, "exporting [" + distGrp.getDistributionGroupName()+ "]");
            logger.error( "ERROR exporting [" + distGrp.getDistributionGroupName()+ "]", ie);
        }
        
        return false;
    }
    
    /**
     * Builds a DistributionGroup DB from XML file
     * 
     * @param ctx -
     *            session and database context
     * @param an -
     *            AustinNode which represents DistributionGroup record
     * @param sDistGrpName -
     *            the name of the Distribution Group
     * @return true if import runs without any errors, false otherwise
     */
    private boolean buildDistGrpFromXML(AustinContext ctx, AustinNode an, String sDistGrpName) {
        
        try {
            DistributionGroup distGroup = null;
            GenDisDgpDistributionGroup distDgpGroup = null;
            
            // Existence is checked against the generated table row for the context's company id
            // and the group name, which decides between creating and reloading the group.
            distDgpGroup = GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), sDistGrpName);
            
            if (distDgpGroup == null) {
                // new distributionGroup
                distGroup = new DistributionGroup (ctx);
                distGroup.setDistributionGroupName(sDistGrpName);
            } else {
                // existing distributionGroup
                distGroup = DistributionGroup.getByName(ctx, sDistGrpName);
                // The existing member list is cleared, so the imported list replaces the members
                // instead of being merged with them.
                distGroup.clearList();
            }
            
            AustinNode[] distNodes = null;
            AustinNode distGroupNode = an.getNode(XML_DISTRIBUTIONS);
            distNodes = distGroupNode.getNodes(XML_DISTRIBUTION_NAME);
            for (int i=0;i<distNodes.length;i++) {
                AustinNode distNode = distNodes[i];
                String sDistName = distNode.getValue();
                Distribution dist = Distribution.getByName(ctx, sDistName);
                // A member name with no matching distribution returns false before commitToDb.
                // Nothing is saved for this group, and _import then treats it as pending.
                if (dist == null)
                    return false;
                distGroup.addDistribution(dist.getDistributionId());
            }
            distGroup.commitToDb(ctx);
            
            return true;
        } catch (AustinException e) {
            expimpLogger.logError(ctx, "Error importing Selection [" + sDistGrpName + "]" );
            logger.debug("Error importing Selection [" + sDistGrpName + "]", e );            
            return false;
        }
        
    }
    
	public void importPendingObjects(
            AustinContext ctx, 
            EnvObjectContainer pendingObjects,
            ExportImportLogger impLogger) throws AustinException {
        
        expimpLogger = impLogger;
        
        try {
        	// A null iterator means no group entries are pending, and nothing is done.
        	Iterator it = pendingObjects.getObjIterator(XML_DISTRIBUTION_GROUP);
        	
        	if ( it == null ) return;
        	
        	m_alPendingObj = new ArrayList();
        	String sFileName = null;
        	ArrayList alPendingInfo = new ArrayList();
        	ArrayList alFileNames = new ArrayList();
        	
        	// All entries and their distinct file paths, kept in first-seen order, are copied out
        	// before any import. This way the removals _import makes in the container happen after
        	// this iteration has finished.
        	while(it.hasNext()) {
        	    PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
        	    alPendingInfo.add(pendingObjInfo);
        	    if ( !alFileNames.contains(pendingObjInfo.sFilePath) ) alFileNames.add(pendingObjInfo.sFilePath);
        	}
        
            // Each file is replayed once with only its own pending names. For example, entries
            // (f1,G1), (f2,G2) and (f1,G3) give f1 with [G1,G3], then f2 with [G2].
            for (int f = 0; f < alFileNames.size(); f++) {
                sFileName = (String)alFileNames.get(f);
                m_alPendingObj = new ArrayList();
                for (int p = 0; p < alPendingInfo.size(); p++) {
                    PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
                    if ( sFileName.equals(pendingObjInfo.sFilePath) ) m_alPendingObj.add(pendingObjInfo.sObjName);
                }
                // m_sFileName must name the current file, because _import uses it in log messages
                // and in the key of the pending entries it removes.
                this.m_sFileName = sFileName;
                AustinReader reader = new AustinReader(sFileName);
                AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
                // m_alPendingObj keeps the last file's names after this loop ends.
                this._import(ctx, anRoot, impLogger);
            }
            
        } catch ( IOException ie ) {
            expimpLogger.logError(ctx, "importing Pending Distributions");
        }
        
	}
	
	/**
	 * Resolves a class by name and rethrows a missing class as NoClassDefFoundError. It is used
	 * only to obtain the logger's class.
	 */
	static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
