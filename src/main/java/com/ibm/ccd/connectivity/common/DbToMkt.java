/*
 * Runs one catalog export to a marketplace for a stored syndication. execute loads the
 * syndication, checks the catalog and the export privilege, and fixes catalog and category tree
 * versions. It builds the item sets to export, narrowed to version differences for the diff types,
 * and hands them to a catalog generator that writes documents. Afterwards it records an outcome
 * message and a file entry. It then either sends the documents out or holds them behind a pending
 * approval request, which sendCompletionMessages later releases using the parameters execute
 * stored on it; resetAppRequestStatus reverts that request after a failure.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogDifferences;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ISpec;

import common.austinBeans.CatalogVersionBean;
import common.context.AustinContext;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DiffTypeEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.FileEnum;
import common.enum_.gen.RequestStatusEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.SyndicationTypeEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.gendb.GenCtgVerVersion;
import common.gendb.GenCtgVerVersionTable;
import common.interpreter.util.ScriptStats;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.Configuration;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Does the work to create one document for Export to Marketplaces
 */
public class DbToMkt implements IExecutable
{

    /*
     * private data
     */
    private AustinContext ctx;

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/DbToMkt.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(DbToMkt.class.getName());

    public static final String sSYNDICATION_PENDING = "and is <b>pending approval</b>";

    // Protected data
    protected String m_completeOutcomeString = null;
    /**
     * Outcome text returned by getReturnValue; stays null until execute fails or recordEvent runs,
     * and while it is null callers see a processing message.
     */
    protected String m_sReturnValue = null;
    /**
     * Holds the catalog generator once it exists, so the progress getters report generation
     * progress; both getters return 0 before that.
     */
    protected IProgress m_progress = null;
    /**
     * Loaded at the start of execute and read again by recordEvent, so recordEvent must only run
     * after execute has set it.
     */
    protected Syndication m_syn = null;

    /**
     * The only parameter execute reads is "syn_id", the numeric id of the syndication to run,
     * passed as a string.
     */
    public String[] getRequiredParams()
    {
        return new String[]
        { "syn_id", };
    }

    public String[] getAddedParams()
    {
        return new String[0];
    }

    public String getDescription(AustinContext ctx)
    {
        return ctx.getMessage(ResourceList.MKTPLACES_INFO_UPLOAD_CATALOG_TO_MKTPLACE).toString();
    }

    /**
     * Reports the same value as getPercentCompleted, but reads it while holding the generator's
     * monitor.
     */
    public int getProgress()
    {
        if (this.m_progress == null)
        {
            return 0;
        }
        else
        {
            synchronized (this.m_progress)
            {
                return this.m_progress.getPercentCompleted();
            }
        }
    }

    /**
     * Always returns false, so a running export cannot be stopped through this call.
     */
    public boolean _kill()
    {
        return false;
    }

    /**
     * Returns the outcome message of the execution, or a processing message while it has none yet
     */
    public String getReturnValue()
    {

        if (null == m_sReturnValue)
        {
            return ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
        }
        else
        {
            return m_sReturnValue;
        }
    }

    /**
     * Gives 0 until execute has created the generator, then the generator's own percentage.
     */
    public int getPercentCompleted()
    {
        return (null == m_progress) ? (0) : (m_progress.getPercentCompleted());
    }

    /**
     * Execute Catalog Export for the specified catalog using specified spec
     */
    public boolean execute(AustinContext ctx, java.util.HashMap parameters) throws AustinException
    {
        // Kept in the field because getReturnValue needs the context for its fallback message.
        this.ctx = ctx;

        if (parameters.size() < 1)
        {
            throw new AustinException("Not enough parameters");
        }

        // Perf log span covering all setup up to creation of the generator; it ends just before
        // generate runs, and a second span covers the work after it.
        String sIteration = "DbToMkt::execute-before-calling-CatalogGenerator::generate";
        ctx.getPerfLog().begin(sIteration);

        // A missing or non-numeric syn_id falls back to the value from
        // Checks.checkSyndicationId(null) rather than throwing.
        int iSynId = StringUtils.checkInt(((String) parameters.get("syn_id")), Checks.checkSyndicationId(null));

        String catalogName = "";
        String syndicationName = "";
        try
        {

            // A missing syndication is reported as an export failure before any further work.
            m_syn = Syndication.getById(ctx, iSynId);
            // Each early exit here and below stores an error message, logs it, queues an
            // export-failed event and returns false; the finally block still cleans up the
            // database context.
            if (m_syn != null && m_syn.getGenSyn() != null)
            {
                syndicationName = m_syn.getGenSyn().getName();

            }
            else
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_RUNNING_EXPORT).toString();
                logger.info(m_sReturnValue);
                Enqueue.enQueueExportFailed(ctx, m_sReturnValue, ctx.getCompanyId() + "", "Unknown", syndicationName);
                return false;
            }

             
            // The catalog is loaded at the version recorded on the syndication, not necessarily
            // the newest one.
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByIdVersion(m_syn.getGenSyn().getCatalogId(), m_syn.getGenSyn().getVersionId());

            if (null == ctg)
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_INVALID_CATALOG_EXPORT_FAILED).toString();

                logger.info(m_sReturnValue);
                Enqueue.enQueueExportFailed(ctx, m_sReturnValue, ctx.getCompanyId() + "", "Unknown", syndicationName);
                return false; 
            }

            // Export needs the Catalog__export action on the catalog's object group; without it
            // the catalog name is included in the failure event.
            int obgId = ctg.getObjectGroupId();
            int oac_id = ObjectActionInfo.Catalog__export;

            if (!ctx.getSecurityContext().hasAccess(oac_id, obgId))
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_NO_PRIVILEGES_TO_RUN_CATALOG_EXPORT).toString();
                logger.info(m_sReturnValue);
                catalogName = ctg.getName();
                Enqueue.enQueueExportFailed(ctx, m_sReturnValue, ctx.getCompanyId() + "", catalogName, syndicationName);

                return false;
            }

            

            GenCtgVerVersion genCurrentSyndVer = ctx.getCatalogMgr().getVerByIdForObject(ctg, m_syn.getGenSyn().getVersionId());
            
            // When the loaded catalog is the latest version, a syndication version is inserted
            // before the last valid version and the catalog is reloaded at it. The export then
            // reads that version, and its id is used for the spec, the diff end version and the
            // approval parameters.
            if(ctg.isLatest())
            {
                genCurrentSyndVer 	= 
                    ctx.getCatalogMgr().insertNewVersionBeforeLastValidVersion(ctg
                                          , CtgVersionEnum.SYNDICATION_ENUM.db, "Catalog Export (" + StringUtils.getNameFromPath(m_syn.getGenSyn().getScriptPath()) + ")");

                ctg = ctx.getCatalogMgr().getCatalogByIdVersion(m_syn.getGenSyn().getCatalogId(), genCurrentSyndVer.getId());
            }
            
            ICategoryTree ctr;

            // Without a valid category tree id on the syndication, the catalog's primary tree is
            // used.
            if (!Checks.isCategoryTreeIdValid(m_syn.getGenSyn().getCatTreeId()))
            {
                ctr = ctg.getPrimaryCategoryTree();
            }
            else
            {
                ctr = ctg.getCategoryTree(m_syn.getGenSyn().getCatTreeId());
            }
            // A new version is also created for the category tree when it is the latest one; the
            // tree object passed to the generator is not reloaded.
            if(null != ctr && ctr.isLatest())
                ctx.getCatalogMgr().insertNewVersion(
                        ctr,
                        CtgVersionEnum.SYNDICATION_ENUM.db,
                        "Catalog Export");
            
            // Starts the transaction that the commit calls below finalize and that the catch block
            // rolls back.
            ctx.getDBContext().useTransaction();
            // Use the version of syndication as whole

            ISpec spec = ctx.getCatalogMgr().getSpecByIdVersion(m_syn.getGenSyn().getMktplaceSpecId(), genCurrentSyndVer.getId());
            
            // pre-requisite for mapping
            ISpecMap spec_map = ctx.getCatalogMgr().getSpecMapById(m_syn.getGenSyn().getSpecMapId());
            
            IItemSet syndItemSetDelItems = null; 
            IItemSet syndItemSet;
            // Without a valid selection the whole catalog's item set is exported; otherwise only
            // the selection's items at this catalog version.
            if (!Checks.isSelectionIdValid(m_syn.getGenSyn().getSelectionId()))
            {
                ctx.getPerfLog().begin("Fetching ItemSet for Catalog");
                syndItemSet = ctg.getItemSet(true);
                ctx.getPerfLog().end("Fetching ItemSet for Catalog");
            }
            else
            {
                ctx.getPerfLog().begin("Fetching ItemSet for Selection");
                ISelection sel = ctx.getCatalogMgr().getSelection(ctx, ctg, m_syn.getGenSyn().getSelectionId());
                syndItemSet = ctx.getCatalogMgr().getItemSet(sel, true);
                ctx.getPerfLog().end("Fetching ItemSet for Selection");
            }

            GenCtgVerVersion genEndVer = genCurrentSyndVer;
            
            // versionId2 on the syndication is the start version for difference exports. When no
            // version matches it, an empty version object stands in, so getId below still works.
            GenCtgVerVersion genStartVer =
               ctx.getCatalogMgr().getVerByIdForObject(ctg, m_syn.getGenSyn().getVersionId2());
            if(genStartVer == null)
                genStartVer = new GenCtgVerVersion();
            
            SyndicationTypeEnum enSyndType = SyndicationTypeEnum.getEnumFromDbName(m_syn.getGenSyn().getType());
            String sDiffTypes = m_syn.getGenSyn().getDiffTypes();
            // Collects item id to difference status for every requested difference type. A later
            // putAll replaces earlier entries with the same id, and the generator receives the
            // whole map.
            HashMap hmDiffStatus = new HashMap();
            
            // Syndication types CONTENT_DIFF_VERS and CONTENT_DIFF_SYND export only the differences between versions
            if(enSyndType.num == SyndicationTypeEnum.CONTENT_DIFF_VERS || enSyndType.num == SyndicationTypeEnum.CONTENT_DIFF_SYND)
            {
                ctx.getPerfLog().begin("Doing additional processing for differences");
                ctx.getPerfLog().begin("Doing additional processing for added, modified, unchanged");
                CatalogVersionBean startVerBean = new CatalogVersionBean(genStartVer.getId(), "");
                CatalogVersionBean endVerBean = new CatalogVersionBean(genEndVer.getId(), "");
                
                ICatalogDifferences ctgDiff = ctx.getCatalogMgr().getCatalogDifferences(ctg, startVerBean, endVerBean);
                ArrayList diffItemsIds = new ArrayList();

                // The diff types are matched by substring search in the stored string, so the ALL
                // code or any individual code can appear anywhere in it.
                boolean bDiffTypeAll = (sDiffTypes.indexOf(DiffTypeEnum.ALL_ENUM.db) >= 0);
                if(bDiffTypeAll || sDiffTypes.indexOf(DiffTypeEnum.ADDED_ENUM.db) >= 0)
                {
                    ctx.getPerfLog().begin("Calculating Added Items");
                    hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.ADDED_ENUM));
                    // Each difference category is fetched twice, once for the status map and once
                    // for its item ids.
                    diffItemsIds.addAll(ctgDiff.getItems(ctx, DiffTypeEnum.ADDED_ENUM).keySet());
                    ctx.getPerfLog().end("Calculating Added Items");                        
                }
                if(bDiffTypeAll || sDiffTypes.indexOf(DiffTypeEnum.MODIFIED_ENUM.db) >= 0)
                {
                    ctx.getPerfLog().begin("Calculating Modified Items");
                    hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.MODIFIED_ENUM));
                    diffItemsIds.addAll(ctgDiff.getItems(ctx, DiffTypeEnum.MODIFIED_ENUM).keySet());
                    ctx.getPerfLog().end("Calculating Modified Items");                            
                }
                if(bDiffTypeAll || sDiffTypes.indexOf(DiffTypeEnum.UNCHANGED_ENUM.db) >= 0)
                {
                    ctx.getPerfLog().begin("Calculating Unchanged Items");
                    hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.UNCHANGED_ENUM));
                    diffItemsIds.addAll(ctgDiff.getItems(ctx, DiffTypeEnum.UNCHANGED_ENUM).keySet());
                    ctx.getPerfLog().end("Calculating Unchanged Items");                            
                }
                ctx.getPerfLog().begin("Intersecting Ctg/Selection With Diff Items");
                // Keeps only exported items that fall in a requested difference category. For
                // example, catalog ids {1,2,3,4} with added {2} and modified {4,9} leave {2,4}; id
                // 9 is dropped because it is not in the catalog or selection.
                MultiTypeList syndItemSetItemIds = new MultiTypeList();
                int[] ids = syndItemSet.getIdSource().getIds();
                int i;
                for (i = 0; i < ids.length; i++)
                {
                    syndItemSetItemIds.addInt(ids[i]);
                }
                syndItemSetItemIds.retainAll(diffItemsIds);    
                // The exported item set is rebuilt from the intersected ids, replacing the full
                // catalog or selection set.
                syndItemSet = ctx.getCatalogMgr().getItemSet(ctg, syndItemSetItemIds.toArrayInt(), true);
                ctx.getPerfLog().end("Intersecting Ctg/Selection With Diff Items");        
                ctx.getPerfLog().end("Doing additional processing for added, modified, unchanged");
                
                // Deleted items no longer exist at the end version, so they are read from the
                // catalog at the start version and exported as a second item set.
                if(bDiffTypeAll || sDiffTypes.indexOf(DiffTypeEnum.DELETED_ENUM.db) >= 0)
                {
                    ctx.getPerfLog().begin("Doing additional processing for deleted");
                                        
                    ICatalog ctgOlderVersion = ctx.getCatalogMgr().getCatalogByIdVersion(ctg.getId(), genStartVer.getId());                        

                    ctx.getPerfLog().begin("Calculating Deleted Items");
                    hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.DELETED_ENUM));
                    MultiTypeList syndItemSetDelItemIds = new MultiTypeList(ctgDiff.getItems(ctx, DiffTypeEnum.DELETED_ENUM).keySet());
                    ctx.getPerfLog().end("Calculating Deleted Items");
                    
                    MultiTypeList syndItemSetOlderVersionItemIds;
                    // Without a selection every deleted id is exported; with one, only deleted ids
                    // that the selection contained at the older version are kept.
                    if(!Checks.isSelectionIdValid(m_syn.getGenSyn().getSelectionId()))
                    {
                        syndItemSetOlderVersionItemIds = syndItemSetDelItemIds;        
                    }
                    else
                    {
                        ctx.getPerfLog().begin("Fetching ItemSet for Selection at Older Version");
                        ISelection selOlderVersion = ctx.getCatalogMgr().getSelection(ctx, ctgOlderVersion, m_syn.getGenSyn().getSelectionId());
                        IItemSet syndItemSetOlderVersion = ctx.getCatalogMgr().getItemSet(selOlderVersion, true);
                        ctx.getPerfLog().end("Fetching ItemSet for Selection at Older Version");
    
                        ctx.getPerfLog().begin("Intersecting Selection At Older Version With Deleted Items");
                        syndItemSetOlderVersionItemIds = new MultiTypeList();
                        
                        int[] idsOld = syndItemSetOlderVersion.getIdSource().getIds();
                        for (i = 0; i < idsOld.length; i++)
                        {
                            syndItemSetOlderVersionItemIds.addInt(idsOld[i]);
                        }    
                        syndItemSetOlderVersionItemIds.retainAll(syndItemSetDelItemIds);        
                        ctx.getPerfLog().end("Intersecting Ctg/Selection At Older Version With Deleted Items");        
                    }
                    
                    ctx.getPerfLog().begin("Fetching the ItemSet for Items at Older Version");
                    // Builds the deleted items from the older catalog version, so their data is as
                    // it was before deletion.
                    syndItemSetDelItems= ctx.getCatalogMgr().getItemSet(ctgOlderVersion
                            , syndItemSetOlderVersionItemIds.toArrayInt()
                            , true);

                    ctx.getPerfLog().end("Fetching the ItemSet for Items at Older Version");

                    ctx.getPerfLog().end("Doing additional processing for deleted");                    
                }
                ctx.getPerfLog().end("Doing additional processing for differences");
            }
            
            IItemSet[] aSyndItemSets;
            // The generator gets one item set, or two when deleted items were added; the deleted
            // set is always second.
            if(syndItemSetDelItems == null)
                aSyndItemSets = new IItemSet[] {syndItemSet};
            else
                aSyndItemSets = new IItemSet[] {syndItemSet, syndItemSetDelItems};
            
            
                        
            ICatalogGenerator gen = ctx.getCatalogMgr().getCatalogGenerator(
                    ctg,
                    ctr,
                    aSyndItemSets,
                    spec,
                    spec_map,
                    m_syn.getGenSyn().getScriptPath(),
                    m_syn.getGenSyn().getParamsDocPath(),
                    m_syn.getGenSyn().getCharsetName(),
                    genStartVer,
                    genEndVer,
                    hmDiffStatus);
            
            ctx.getPerfLog().end(sIteration);

            // Set before generate so getProgress and getPercentCompleted follow the running
            // generation.
            m_progress = gen;
            
            gen.setSyndicationName(syndicationName);

            IDoc[] aDocs = gen.generate();
            
            sIteration = "DbToMkt::execute-after-calling-CatalogGenerator::generate";
            ctx.getPerfLog().begin(sIteration);
            
            // Syndication types CONTENT_DIFF_SYND and IMAGES_DIFF_SYND remember the exported version as the next start version
            if(enSyndType.num == SyndicationTypeEnum.CONTENT_DIFF_SYND || enSyndType.num == SyndicationTypeEnum.IMAGES_DIFF_SYND)
            {
                GenCtgSynSyndication genSyn = m_syn.getGenSyn();
                genSyn.setVersionId2(genCurrentSyndVer.getId());
                GenCtgSynSyndicationTable.updVersionId2ById(ctx, genSyn);
            }
                        
            // Record event for the export
            boolean bBypassApprovalWorkflow = gen.getBypassApprovalWorkflow();
            try
            {
                // recordEvent must run before the file entry and request text are built, since it
                // sets m_sReturnValue and m_completeOutcomeString, which both read.
                recordEvent(ctx, m_syn.getGenSyn().getName(),
                        ctg.getName(),
                        spec.getName(),
                        gen.getStats(),
                        gen.getDirPath(),
                        aDocs,
                        bBypassApprovalWorkflow,
                        syndItemSet.getSize());
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            
            // Create a file Object of all generated files
            HashMap hmFileAttributes = new HashMap();
            hmFileAttributes.put(FileEnum.ATTR_TYPE_ENUM.db, FileEnum.TYPE_GENERATED_CATALOG_ENUM.db);
            // The file entry is created with only its type, then updated with the full attribute
            // set once the summary and document URL are known.
            int sFileId = FileEntry.create(ctx, hmFileAttributes);

            hmFileAttributes.put(FileEnum.ATTR_MKTPLACE_ID_ENUM.db, spec.getCompanyId() + "");
            hmFileAttributes.put(FileEnum.ATTR_MKTPLACE_SPEC_NAME_ENUM.db, spec.getName());
            hmFileAttributes.put(FileEnum.ATTR_SYNDICATION_TYPE_ENUM.db, enSyndType.db);          
            try
            {
                hmFileAttributes.put("Files", Tools.getDocURL(ctx, gen.getDirPath()));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            hmFileAttributes.put(FileEnum.ATTR_SUMMARY_ENUM.db, m_sReturnValue);
            hmFileAttributes.put(FileEnum.ATTR_SCRIPT_PATH_ENUM.db, m_syn.getGenSyn()
                    .getScriptPath());
            FileEntry.update(ctx, sFileId, hmFileAttributes);
            
            // Uses the same condition as recordEvent, so the return message and the chosen branch
            // agree. A valid request id and no bypass hold the documents for approval.
            if (Checks.isRequestIdValid(m_syn.getGenSyn().getRequestId()) && !bBypassApprovalWorkflow)
            {
                GenAppReqRequest wflReq =
                    GenAppReqRequestTable.getById(ctx, ctx.getCompanyId(),
                        m_syn.getGenSyn().getRequestId());
                IAttributes at = new Attributes();
                // These attribute keys are read back by sendCompletionMessages after approval, so
                // names must match in both places; docpath and ver_id may hold several values.
                at.addToValues("ver_id", Integer.toString(genCurrentSyndVer.getId()));
                at.addToValues("distribution_group_ids", m_syn.getGenSyn().getDistributionGroups());
                at.addToValues("distribution_ids", m_syn.getGenSyn().getDistributions());
                at.addToValues("catalog_name", ctg.getName());
                at.addToValues("spec_name", spec.getName());
                at.addToValues("user_id", Integer.toString(ctx.getSecurityContext().getUserId()));
                
                if (null != aDocs)
                {
                    for (int i = 0; i < aDocs.length; i++)
                    {
                        at.addToValues("docpath", aDocs[i].getPath());
                        // Each document's permission is set to the approver's id until approval;
                        // sendCompletionMessages clears it again.
                        aDocs[i].setAttribute(DocAttrsEnum.DOCUMENT_PERMISSION_ENUM,Integer.toString(wflReq.getApproverId()));
                    }
                }
                wflReq.setParams(at.flatten());
                wflReq.setRequestDate(new Date());
                wflReq.setRequesterId(ctx.getSecurityContext().getUserId());
                wflReq.setCmpId(ctx.getCompanyId());                    
                wflReq.setStatus(RequestStatusEnum.PENDING_ENUM.db);

                String txt =
                    ctx.getMessage(ResourceList.MKTPLACES_INFO_CATALOG_EXPORT_GENERATION_COMPLETED,
                    new Object[]
                { m_completeOutcomeString }).toString();
                wflReq.setRequestTxt(txt);
                GenAppReqRequestTable.updateInfo(ctx, wflReq);

                // The pending request is committed before the approval event is queued, so the
                // event refers to stored data.
                ctx.getDBContext().commit();
                String evtTxt =
                    ctx.getMessage(ResourceList.MKTPLACES_INFO_CATALOG_EXPORT_GENERATION_COMPLETED1,
                    new Object[]
                { UtilBean.displayUser(ctx, wflReq.getApproverId()) }).toString();

                Enqueue.enQueueApprovalRequest(ctx, evtTxt, ctx.getCompanyId() + "", wflReq
                    .getApproverId()
                    + "");

            }
            else
            {
                // Without an approval step the work is committed and the documents go straight to
                // the syndication's distributions and distribution groups.
                ctx.getDBContext().commit();

                if (null != aDocs)
                {
                    QueueManager.handleOutBound(
                            ctx, 
                            aDocs, 
                            m_syn.getGenSyn().getDistributions(),
                            m_syn.getGenSyn().getDistributionGroups(),
                            ctx.getMessage(ResourceList.MKTPLACES_INFO_EXPORT_GENERATED_FILES,
                                                  new Object[] { m_syn.getGenSyn().getName(),
                                                                 ctg.getName(),
                                                                 SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx),
                                                                 spec.getName()}).toString());
                }
                    
            }
            ctx.getPerfLog().end(sIteration);
        
            
           
        }
        catch (AustinException e)
		{

			// Only AustinException is handled here. The rollback discards the uncommitted export
			// work, then any linked approval request is returned to the new status.
			ctx.getDBContext().rollback();
			logger.error(e);
			if (m_syn != null && m_syn.getGenSyn() != null)
				resetAppRequestStatus(ctx, m_syn.getGenSyn().getRequestId());
			
			// catalogName is filled only on the privilege failure path, so this message normally
			// carries an empty catalog name.
			Enqueue.enQueueExportFailed(ctx,
				ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_COMPLETING_EXPORT,
				new Object[] {syndicationName, catalogName}).toString(),
				ctx.getCompanyId() + "",
				catalogName,
				syndicationName);
	
			m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_RUNNING_EXPORT).toString();
			return false;
		}
		finally {
			ctx.getDBContext().cleanUp();
		}
 
     

		// Reached only when no exception occurred, including the approval branch where
		// distribution waits for approval.
		return true;
    }

    /**
     * Resets the approval request to the new status after a failed export.
     */
    public static void resetAppRequestStatus(AustinContext ctx, int wflReqId)
        throws AustinException
    {
        // An unknown request id is ignored. Otherwise the request's stored parameters are replaced
        // by an empty set, its status goes back to new with an error text, and the change is
        // committed at once.
        GenAppReqRequest wflReq = 
            GenAppReqRequestTable.getById(ctx, ctx.getCompanyId(), wflReqId);
        if ( null != wflReq )
        {
            IAttributes at = new Attributes();
            wflReq.setParams(at.flatten());
            wflReq.setRequestDate(new Date());
            wflReq.setStatus(RequestStatusEnum.NEW_ENUM.db);
            String txt = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_GENERATING_CATALOG_EXPORT).toString();
            wflReq.setRequestTxt(txt);
            GenAppReqRequestTable.updateInfo(ctx, wflReq);  
            ctx.getDBContext().commit();
        }

    }

    /**
     * Sends out the documents of an approved request and marks its versions as verified.
     */
    public static void sendCompletionMessages(AustinContext ctx, GenAppReqRequest wflReq) throws AustinException
    {
        // Reverses the flatten done in execute, giving back the docpath, distribution and ver_id
        // values stored when the request was created.
        IAttributes at = Attributes.unflatten(wflReq.getParams());
        ArrayList generatedFiles = at.getValues("docpath");
        int size = 0;
        if (null != generatedFiles)
            size = generatedFiles.size();
        
        for (int i = 0; i < size; i++)
        {
           String sPath = (String)generatedFiles.get(i);
           // Each stored path is loaded and sent on its own, after removing the approver-only
           // permission set in execute.
           IDoc[] aDocs = new IDoc[1];
           aDocs[0] = ctx.getDocStoreMgr().get(sPath);
           aDocs[0].setAttribute(DocAttrsEnum.DOCUMENT_PERMISSION_ENUM,null);
           QueueManager.handleOutBound(
                    ctx, 
                    aDocs, 
                    at.getValue("distribution_ids"),
                    at.getValue("distribution_group_ids"),
                    null);            
        }
        ArrayList verIds = at.getValues("ver_id");
        size = 0;
        if (null != verIds)
            size = verIds.size();
        
        for (int i = 0; i < size; i++)
        {
            GenCtgVerVersion ver = new GenCtgVerVersion();
            // A ver_id that cannot be parsed falls back to the table's default id; each listed
            // version is then renamed "Verified Syndication".
            ver.setId(StringUtils.checkInt((String)verIds.get(i), GenCtgVerVersionTable.ID_DEFAULT_VALUE));
            ver.setName("Verified Syndication");
            GenCtgVerVersionTable.updById(ctx, ver);
        }
                    
    }

    /**
     * Records an event for the catalog being exported
     */
    protected void recordEvent(
        AustinContext ctx,
        String sSynName,
        String sCtgName,
        String sSpecName,
        ScriptStats stats,
        String sDirPath,
        IDoc[] aDoc,
		boolean bBypassApprovalWorkflow,
		int noOfItemsSyndicated)
        throws AustinException, UnsupportedEncodingException
    {
        
        // The outcome string is built first because execute later uses it as the approval request
        // text.
        String sDocURL = Tools.getDocURL(ctx, sDirPath);
		
		
		m_completeOutcomeString = constructOutcomeString(ctx, sSynName, sCtgName, sSpecName, stats, sDirPath, aDoc);
        
        // With a pending approval the returned message links to the request detail page instead of
        // listing the generated files.
        if (Checks.isRequestIdValid(m_syn.getGenSyn().getRequestId()) && !bBypassApprovalWorkflow)
        {
            m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_EXPORT_COMPLETED_APPROVAL_WORKFLOW, 
                            new Object[]{sCtgName,
                                         sSpecName,
									 	 Tools.getURL(ctx, ResourceList.PAGE_OBJ_REQUEST_DETAIL),                                         
					                     m_syn.getGenSyn().getRequestId() + ""}).toString();
            
        }
        else
        {
            m_sReturnValue = m_completeOutcomeString;    
        }

        // Queues an export event carrying the message, syndication id, company, catalog name and
        // count of items exported from the main item set.
        Enqueue.enQueueDbToMkt(ctx,
            m_sReturnValue,
            m_syn.getGenSyn().getSyndicationId() + "",
            ctx.getCompanyId() + "",
            sCtgName,
			noOfItemsSyndicated + "");
        
    }

    /**
     * Builds the HTML summary of the export outcome with links to the generated documents.
     */
    protected String constructOutcomeString(
            AustinContext ctx, 
            String sSynName,
            String sCtgName,
            String sSpecName,
            ScriptStats stats,
            String sDirPath,
            IDoc[] aDoc
    ) throws AustinException, UnsupportedEncodingException
    {
        StringBuffer sbMessage;
        // Link prefix to the document view page; it is built here but the links below use
        // Tools.getDocURL instead.
        String sLinkDocstorePage = ctx.getPageURL(ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT)
        + "?docstore_selected_path=";

        sbMessage = new StringBuffer();
     
        
        // With documents, the message links to the output directory in the docstore and adds one
        // list item per document that opens in a new window, labeled with the file name.
        if(null != aDoc)
        {
            // The directory path is URL-encoded with the configured charset; an unknown charset
            // raises UnsupportedEncodingException to the caller.
            sbMessage.append(ctx.getMessage(ResourceList.SYNDICATION_INFO_OUTCOME_STATEMENT,
                    new String[] {sSynName,
                                  ctx.getPageURL(ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE) +
                                  "?docstore_selected_path=" +
                                  URLEncoder.encode(sDirPath, Configuration.getValue("charset_value"))}));

            sbMessage.append("<ul>");
            

            for (int i = 0; i < aDoc.length; i++)
            {
                String sPath = Tools.getDocURL(ctx, aDoc[i].getPath());               
                sbMessage.append("<li><a href='").append(sPath)
                .append("' target=_new>").append(StringUtils.getNameFromPath(aDoc[i].getPath()))
                .append("</a>");
                
            }
        }
        else
        {
            // Without documents an error message is used, and the list is still opened so the
            // closing tag below always has a match.
            sbMessage.append(ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_RUNNING_EXPORT).toString());
            sbMessage.append("<ul>"); 

        }
        // Warnings and errors from the generator's script stats are appended inside the list
        // before it is closed.
        return sbMessage.toString() + stats.getWarningMsg(ctx, sDirPath)
			+ stats.getErrorMsg(ctx, sDirPath) + "</ul>";
    }



    public static void main(String[] argv)
	{
		// printUsage ends the process, so a missing argument or --help stops here.
		if ((argv.length < 1) || "--help".equals(argv[0]))
		{
			printUsage(0);
		}

		HashMap hmParameters = TestUtils.parseInputParameters(argv);		

		AustinContext ctx = new AustinContext();

		ctx.getDBContext().useTransaction();

		try
		{
			String sUserName = (String)hmParameters.get("username");
			String sPassword = (String)hmParameters.get("password");
			String sCompanyCode = (String)hmParameters.get("company_code");
			String sSynId = (String)hmParameters.get("syndication_id");
			String sSyndicationName = (String)hmParameters.get("syndication_name");
			
			// Username, password and company code are required, plus either a syndication id or a
			// syndication name.
			if ((null == sUserName) ||
					(null == sPassword) ||
					(null == sCompanyCode) ||
					((null == sSynId) && (null == sSyndicationName)))
			{
				printUsage(0);
			}
			
			// Failed login prints a message and throws, which the catch below reports as a stack
			// trace.
			if(!ctx.getSecurityContext().validate(sUserName, sPassword, sCompanyCode))
			{
				System.out.println("Invalid user provided [" + sUserName + " @ " + sCompanyCode + "]");
				throw new Exception();
			}
			
			// A syndication name, when given, is looked up in the effective company and replaces
			// any id passed directly.
			if(null != sSyndicationName)
			{
				sSynId = "" + GenCtgSynSyndicationTable.getByName(ctx, ctx.getSecurityContext().getEffCmpId(), sSyndicationName).getSyndicationId();
			}
			

			System.out.println("Running as [" + sUserName + " @ " + sCompanyCode + "]");

			
			
			DbToMkt exe = new DbToMkt();
			HashMap hmExeParameters = new HashMap();
			hmExeParameters.put("syn_id", sSynId);
			
			// The export result is not checked; failures show only through execute's own logging
			// and events.
			exe.execute(ctx, hmExeParameters);
		}
		catch (Exception e)
		{ 
			e.printStackTrace();
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}
        
        // Wait 30 seconds before exiting.
		try{
		// Pauses thirty seconds before the process ends with exit status 1, whatever the outcome
		// of the export.
		Thread.sleep(30000);
		}catch(InterruptedException ex){
		}
		
        System.exit(1);
	}
    
    public static void printUsage(int nReturnCode)
	{
		// Prints the expected command-line options, then exits with the given code and does not
		// return.
		System.out.println("Usage:\n-username=xxx -password=yyy -company_code=zzz\n-syndication_id=aaa\n--help");
		System.exit(nReturnCode);
	} 
}
