package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.enum_.gen.SyndicationTypeEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

/**
 * Syndication class - a wrapper around a GenCtgSynSyndication record together
 * with the job that runs it.
 */
public class Syndication {
    public static final String copyright = "Licensed Material - "
            + "Property of Northwind Software" + " , 5724-I68. " + "(C) Copyright Northwind Software Ltd. "
            + "2000, 2004 - All Rights Reserved."
            + " US Government Users Restricted Rights -"
            + " Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with Northwind Software Ltd.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/Syndication.java#1 $";

    private static final String cvsTagName = "$Name$";

    //CLOVER:OFF
    static Class syndicationClass;
    //CLOVER:ON

    /**
     * Logger for this class
     */
    private static Logger logger = Logger.getLogger((syndicationClass == null ? (syndicationClass = classForName("com.ibm.ccd.connectivity.common.Syndication")) : syndicationClass).getName());

    /**
     * The syndication record from the DB
     */
    private GenCtgSynSyndication m_genSyn = null;

    /**
     * The job for this syndication
     */
    private Job m_job;

    /**
     * Gets the GenSyn
     * 
     * @return The GenSyn
     */
    public GenCtgSynSyndication getGenSyn() {
        return m_genSyn;
    }

    /**
     * Gets the job
     * 
     * @return The job
     */
    public Job getJob() {
        return m_job;
    }

    /**
     * Sets the job
     * 
     * @param job
     *            The job
     */
    public void setJob(Job job) {
        m_job = job;
    }

    /**
     * Constructs a new syndication around the given genSyn. The job is left
     * unset.
     * 
     * @param ctx
     *            AustinContext service context (not used)
     * @param genSyn
     *            The genSyn record
     */
    public Syndication(AustinContext ctx, GenCtgSynSyndication genSyn) {
        m_genSyn = genSyn;
        m_job = null;
    }

    /**
     * Returns a list of all of the Syndications of the company that we are
     * allowed to access, together with the syndications on lookup tables.
     * 
     * @param ctx
     *            AustinContext service context
     * @param company_id
     *            Company Id
     * @param delimObgIds
     *            comma seperated list of object group Ids
     * @param isAdmin
     *            Flag to denote if user is an admin
     * @return A resultset as a String[][] format.
     */
    public static String[][] getSynAccessible(AustinContext ctx,
            int company_id, String delimObgIds, boolean isAdmin)
            throws AustinException {
        // Only the non-admin query puts the object group list into the SQL, so the list is rebuilt
        // as integers just on that path. The admin query ignores delimObgIds.
        if (!isAdmin)
            delimObgIds = toIdList(delimObgIds);
        // This is the second half of a UNION, so its ORDER BY sorts the whole combined result, not
        // just the lookup rows. Its column list must match the first half column for column, in
        // the same order and with the same count, or the UNION fails.
        final String GET_SYN_LKP = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND" + "\n       ("
                + "\n       syn_catalog_id = ctg_id"
                + "\n       AND ctg_type = 'LOOKUP_TABLE'" + "\n       )" +

                "\n" + "\n ORDER BY syn_catalog_id," +
                " syn_mktplace_spec_id," + " syn_file_type,"
                + " syn_file_type";

        // The company id and the object group list are joined straight into the SQL text, so the
        // list must stay the integer-only form from toIdList. The UNION with GET_SYN_LKP adds the
        // company's lookup table syndications whatever their object group. UNION also removes rows
        // that both halves return.
        final String GET_SYN_ACCESSIBLE_NON_ADMIN = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND ctg_object_group_id in ("
                + delimObgIds + ")"
                + "\n   AND syn_catalog_id = ctg_id"

                + "\n" + "\nUNION" + "\n" + GET_SYN_LKP;

        // Admins see every syndication of the company that joins to a catalog, with no object
        // group filter. The lookup half is still added through the UNION.
        final String GET_SYN_ACCESSIBLE_ADMIN = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND syn_catalog_id = ctg_id"

                + "\n" + "\nUNION" + "\n" + GET_SYN_LKP;

        final String GET_SYN_ACCESSIBLE = isAdmin ? GET_SYN_ACCESSIBLE_ADMIN
                : GET_SYN_ACCESSIBLE_NON_ADMIN;

        logger.debug("Executing query for getSynAccessible: "
                + GET_SYN_ACCESSIBLE);

        String[][] res = ctx.getDBContext().executeQuery(GET_SYN_ACCESSIBLE);
        return res;
    }

    /**
     * Returns the accessible syndications of the company that belong to the
     * chosen catalog, together with the syndications on lookup tables for that
     * catalog.
     * 
     * @param ctx
     *            AustinContext service context
     * @param company_id
     *            Company Id
     * @param chosenCtg
     *            the chosen catalog Id
     * @param delimObgIds
     *            comma seperated list of object group Ids
     * @param isAdmin
     *            Flag to denote if user is an admin
     * @return A resultset as a String[][] format.
     */
    public static String[][] getSynAccessibleCtgId(AustinContext ctx,
            int company_id, int chosenCtg, String delimObgIds, boolean isAdmin)
            throws AustinException {
        if (!isAdmin)
            delimObgIds = toIdList(delimObgIds);
        // This is the same lookup half as in getSynAccessible, but limited to the chosen catalog.
        // The lookup rows also come only from that catalog, so nothing from other lookup tables is
        // added.
        final String GET_SYN_LKP = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND syn_catalog_id = " + chosenCtg
                + "\n   AND" + "\n       ("
                + "\n       syn_catalog_id = ctg_id"
                + "\n       AND ctg_type = 'LOOKUP_TABLE'" + "\n       )" +

                "\n" + "\n ORDER BY syn_catalog_id," +
                " syn_mktplace_spec_id," + " syn_file_type,"
                + " syn_file_type";

        // The chosen catalog id and the object group list both narrow the first half. Both are
        // ints or integer-only text, so nothing else can enter the SQL.
        final String GET_SYN_ACCESSIBLE_CTG_ID_NON_ADMIN = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND ctg_object_group_id in ("
                + delimObgIds + ")" + "\n   AND syn_catalog_id = "
                + chosenCtg + "\n   AND syn_catalog_id = ctg_id"

                + "\n" + "\nUNION" + "\n" + GET_SYN_LKP;

        final String GET_SYN_ACCESSIBLE_CTG_ID_ADMIN = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND syn_catalog_id = " + chosenCtg
                + "\n   AND syn_catalog_id = ctg_id"

                + "\n" + "\nUNION" + "\n" + GET_SYN_LKP;

        final String GET_SYN_ACCESSIBLE_CTG_ID = isAdmin ? GET_SYN_ACCESSIBLE_CTG_ID_ADMIN
                : GET_SYN_ACCESSIBLE_CTG_ID_NON_ADMIN;

        logger.debug("Executing query for getSynAccessibleCtgId: "
                + GET_SYN_ACCESSIBLE_CTG_ID);

        String[][] res = ctx.getDBContext().executeQuery(
                GET_SYN_ACCESSIBLE_CTG_ID);
        return res;
    }

    /**
     * Returns the accessible syndications of the company that use the chosen
     * category tree, together with the syndications on lookup tables for that
     * category tree.
     * 
     * @param ctx
     *            AustinContext service context
     * @param company_id
     *            Company Id
     * @param chosenCtr
     *            the chosen category tree Id
     * @param delimObgIds
     *            comma seperated list of object group Ids
     * @param isAdmin
     *            Flag to denote if user is an admin
     * @return A resultset as a String[][] format.
     */
    public static String[][] getSynAccessibleCtrId(AustinContext ctx,
            int company_id, int chosenCtr, String delimObgIds, boolean isAdmin)
            throws AustinException {
        if (!isAdmin)
            delimObgIds = toIdList(delimObgIds);
        // Here the lookup half is limited by category tree, not by catalog. This string has no
        // "\n" before ORDER BY, which the other lookup strings have; the SQL is the same either
        // way.
        final String GET_SYN_LKP = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND syn_cat_tree_id = " + chosenCtr
                + "\n   AND" + "\n       ("
                + "\n       syn_catalog_id = ctg_id"
                + "\n       AND ctg_type = 'LOOKUP_TABLE'" + "\n       )" +

                "\n ORDER BY syn_catalog_id," + " syn_mktplace_spec_id,"
                + " syn_file_type," + " syn_file_type";

        // The first half is filtered by category tree and object groups. Lookup table rows for the
        // same tree come from the UNION, whatever their object group.
        final String GET_SYN_ACCESSIBLE_CTR_ID_NON_ADMIN = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND syn_cat_tree_id = " + chosenCtr
                + "\n   AND ctg_object_group_id in (" + delimObgIds + ")"

                + "\n   AND syn_catalog_id = ctg_id" + "\n" + "\nUNION" + "\n"
                + GET_SYN_LKP;

        final String GET_SYN_ACCESSIBLE_CTR_ID_ADMIN = "\nSELECT DISTINCT"
                + "\n       syn_company_id,"
                + "\n       syn_syndication_id,"
                + "\n       syn_type,"
                + "\n       syn_mktplace_spec_id,"
                + "\n       syn_script_path,"
                + "\n       syn_file_type,"
                + "\n       syn_catalog_id,"
                + "\n       syn_spec_map_id,"
                + "\n       syn_version_id,"
                + "\n       syn_cat_tree_id,"
                + "\n       syn_version_id_2,"
                + "\n       syn_diff_types,"
                + "\n       syn_selection_id,"
                + "\n       syn_job_id,"
                + "\n       syn_distributions,"
                + "\n       syn_distribution_groups,"
                + "\n       syn_request_id,"
                + "\n       syn_charset_name,"
                + "\n       syn_params_doc_path,"
                + "\n       ctg_object_group_id,"
                + "\n       syn_name" + "\n  FROM tctg_syn_syndication,"
                + "\n       tctg_ctg_catalog" + "\n WHERE syn_company_id = "
                + company_id + "\n   AND syn_cat_tree_id = " + chosenCtr
                + "\n   AND syn_catalog_id = ctg_id" + "\n" + "\nUNION" + "\n"
                + GET_SYN_LKP;

        final String GET_SYN_ACCESSIBLE_CTR_ID = isAdmin ? GET_SYN_ACCESSIBLE_CTR_ID_ADMIN
                : GET_SYN_ACCESSIBLE_CTR_ID_NON_ADMIN;

        logger.debug("Executing query for getSynAccessibleCtrId: "
                + GET_SYN_ACCESSIBLE_CTR_ID);

        String[][] res = ctx.getDBContext().executeQuery(
                GET_SYN_ACCESSIBLE_CTR_ID);
        return res;
    }

    /**
     * Returns a syndication from the database thru the GenSyndication table,
     * and also sets the job for this synd.
     * 
     * @param ctx
     *            The context that generated this service request
     * @param syndicationId
     *            The id of the syndication to grab
     * @return A new initialized Syndication object
     * @exception AustinException
     *                When something goes wrong in the db
     */
    public static Syndication getById(AustinContext ctx, int syndicationId)
            throws AustinException {
        // The syndication is looked up within the context's company. Its job id is then used to
        // load the job, so a stored job id that does not resolve shows up here and not at
        // construction time.
        Syndication syn = new Syndication(ctx, GenCtgSynSyndicationTable
                .getById(ctx, ctx.getCompanyId(), syndicationId));
        // The job is loaded after the wrapper is built because it needs the job id from the
        // record. A missing record leaves getGenSyn() null and no job, for the caller to report.
        if (null != syn.getGenSyn())
            syn.setJob(Job.getById(ctx, syn.getGenSyn().getJobId()));
        return syn;
    }

    /**
     * Returns a syndication with the specified name in a given context of
     * company
     * 
     * @param ctx
     *            The context that generated this service request
     * @param sSynName
     *            The name of the syndication to grab
     * @return A new initialized Syndication object, or null if none is found
     * @exception AustinException
     *                When something goes wrong in the db
     */
    public static Syndication getByName(AustinContext ctx, String sSynName)
            throws AustinException {
        // Unlike getById, this returns null instead of loading a job when no syndication has the
        // name in this company.
        GenCtgSynSyndication syn = GenCtgSynSyndicationTable.getByName(ctx, ctx
                .getCompanyId(), sSynName);
        if (syn == null)
            return null;
        else {
            Syndication new_syn = new Syndication(ctx, syn);
            new_syn.setJob(Job.getById(ctx, new_syn.getGenSyn().getJobId()));
            return new_syn;
        }
    }

    /**
     * Deletes a syndication from the database, including the job associated
     * with it
     * 
     * @param ctx
     *            The context that generated this service request
     * @param syndicationId
     *            The id of the syndication to delete
     * @exception AustinException
     *                When something goes wrong in the db
     */
    public static void deleteById(AustinContext ctx, int syndicationId)
            throws AustinException {
        // The record is read before deleting so that its job id and catalog id are still there.
        // The job is deleted first, then the syndication row.
        GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getById(ctx,
                ctx.getCompanyId(), syndicationId);
        Job.delById(ctx, genSyn.getJobId());
        GenCtgSynSyndicationTable.delById(ctx, ctx.getCompanyId(),
                syndicationId);

        // Log a deletion event
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(
                genSyn.getCatalogId());
        // A missing catalog only changes the event text to the "not available" message. It does
        // not stop the delete event.
        String ctgName = ctg != null ? ctg.getName() : ctx.getMessage(
                ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
        Enqueue.enQueueSyndicationDeleted(ctx, ctx.getMessage(
                ResourceList.DISTRIBUTION_INFO_SYNDICATION_DELETED,
                new Object[] { ctgName }), ctgName);
    }

    /**
     * Inserts a new syndication into the database, setting up a job for the
     * syndication as well. Updates the job id and syndication id in the genSyn
     * as well
     * 
     * @param ctx
     *            The austin context
     * @exception AustinException
     *                When something goes wrong in the database
     */
    public void insert(AustinContext ctx) throws AustinException {
        insert(ctx, true);
    }

    /**
     * Inserts a new syndication into the database, setting up a job for the
     * syndication as well. Updates the job id and syndication id in the genSyn
     * as well
     * 
     * @param ctx
     *            The austin context
     * @param bGetNextSequence
     *            A flag to say if we should get the next seq number
     * @exception AustinException
     *                When something goes wrong in the database
     */
    public void insert(AustinContext ctx, boolean bGetNextSequence)
            throws AustinException {
        // If false, the caller must already have set a syndication id on the record. setupJob
        // reads that id into the job attributes, so the id has to be final before the job is
        // built.
        if (bGetNextSequence) {
            // Get the next id for the syndication
            m_genSyn.setSyndicationId(GenCtgSynSyndicationTable
                    .getSequence(ctx));
        }
        // Order matters here. The job must be inserted first so that its generated job id can be
        // copied into the record before insertAll stores the record.
        m_job = setupJob(ctx);
        m_job.insertToDb();
        m_genSyn.setJobId(m_job.getJobId());
        GenCtgSynSyndicationTable.insertAll(ctx, m_genSyn);

        // Log a creation event
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(
                m_genSyn.getCatalogId());
        String ctgName = ctg != null ? ctg.getName() : ctx.getMessage(
                ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
        Enqueue.enQueueSyndicationAdded(ctx, ctx.getMessage(
                ResourceList.DISTRIBUTION_INFO_SYNDICATION_ADDED,
                new Object[] { ctgName }), ctgName);
    }

    /**
     * Sets up a new job for a syndication.
     * 
     * @param ctx
     *            The current context
     * @return The newly setup job
     * @exception AustinException
     *                When something goes wrong in the db
     */
    public Job setupJob(AustinContext ctx) throws AustinException {
        IAttributes at = new Attributes();
        // The job carries the syndication id as "syn_id". A record inserted with the default id
        // would give the job the wrong link.
        at.addToValues("syn_id", m_genSyn.getSyndicationId());
        // Unlike the insert and delete events, this call chains getName on getCatalogById without
        // a null check, so the record's catalog must exist when a job is set up.
        String job_desc = ctx
                .getMessage(
                        ResourceList.DISTRIBUTION_INFO_SYNDICATION_SUMMARY,
                        new Object[] {
                                m_genSyn.getName(),
                                ctx.getCatalogMgr().getCatalogById(
                                        m_genSyn.getCatalogId()).getName(),
                                ctx
                                        .getCatalogMgr()
                                        .getSpecNameById(
                                                m_genSyn.getMktplaceSpecId()) });
        // This is a DBTOMKT job owned by the current user and company. The 'R' flag is passed
        // through as given.
        Job job = new Job(ctx, ExecutableEnum.DBTOMKT_ENUM, job_desc, ctx
                .getSecurityContext().getUserId(),
                ctx.getCompanyId(), at, 'R');

        return job;
    }

    /**
     * Adds an immediate schedule to this syndication's job and saves the job.
     * 
     * @param ctx
     *            The context
     * @return The schedule id of the newly added event
     * @exception AustinException
     *                When there is an internal error
     */
    public int runNow(AustinContext ctx) throws AustinException {
        // The id -1 is passed for the new schedule. The returned id is read after insertToDb, so
        // saving the job is what gives it its value.
        Schedule s = new Schedule(ctx, -1, ctx.getMessage(
                ResourceList.DISTRIBUTION_INFO_CATALOG_SYNDICATION, null),
                ScheduleTypeEnum.IMMEDIATE_ENUM);
        // This needs m_job to be set, through insert, getById, getByName or setJob. A wrapper made
        // only with the constructor has a null job here.
        m_job.addSchedule(s);
        m_job.insertToDb();
        return s.getScheduleId();
    }

    /**
     * Maps a syndication type to the script type used for it.
     * 
     * @param enSyndType
     *            SyndicationTypeEnum
     * @return the matching ScriptTypeEnum, or null for an unknown type
     */
    public static ScriptTypeEnum mapSyndicationTypeToScriptType(
            SyndicationTypeEnum enSyndType) {
        // The switch reads the raw enum number. Types CONTENT_DIFF_VERS and CONTENT_DIFF_SYND share the diff export script, and
        // so do IMAGES_DIFF_VERS and IMAGES_DIFF_SYND. Any other number returns null, which callers must handle.
        switch (enSyndType.num) {
        case SyndicationTypeEnum.CONTENT_ALL:
            return ScriptTypeEnum.CTG_EXPORT_ENUM;

        case SyndicationTypeEnum.CONTENT_DIFF_VERS:
        case SyndicationTypeEnum.CONTENT_DIFF_SYND:
            return ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;

        case SyndicationTypeEnum.IMAGES_ALL:
            return ScriptTypeEnum.IMG_EXPORT_ENUM;

        case SyndicationTypeEnum.IMAGES_DIFF_VERS:
        case SyndicationTypeEnum.IMAGES_DIFF_SYND:
            return ScriptTypeEnum.IMG_DIFF_EXPORT_ENUM;

        default:
            return null;
        }
    }

    /**
     * Adds a new syndication from the command line.
     * 
     * @param args
     *            company name, spec name, script path, catalog id, user name,
     *            charset, spec map id, syndication name
     */
    public static void main(String[] args) {
        // Exactly eight arguments are required. Any other count, fewer or more, prints the "Not
        // Enough parameters" failure.
        int param_length = 8;
        if (args.length != param_length) {
            System.out.println("Export: add new Syndication: FAILED: "
                    + "Not Enough parameters");
        } else {
            AustinContext ctx = new AustinContext();
            try {
                String companyName = args[0];
                String specName = args[1];
                String scriptPath = args[2];
                int catalogId = Checks.checkCatalogId(args[3]);
                String userName = args[4];
                String charSet = args[5];
                // The spec map id is checked with the catalog id check, just as it is given.
                int specMapId = Checks.checkCatalogId(args[6]);
                String synName = args[7];
                SyndicationTypeEnum enType = SyndicationTypeEnum.CONTENT_ALL_ENUM;
                String sDiffTypes = null;
                int selectionId = Checks.checkSelectionId(null);
                int versionId = 999999999;
                int catTreeId = Checks.checkCategoryTreeId(null);

                GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getByName(ctx,
                        companyName);
                GenSecScuUser genScu = GenSecScuUserTable.getByUsername(ctx,
                        userName);
                // Loading the user data sets the security context. The spec lookup and insert
                // below read the company and user from ctx, so this call must come first.
                ctx.getSecurityContext().getUserData(
                        genScu.getUserId(), genCmp.getCompanyId());

                ISpec tmp = ctx.getCatalogMgr().getSpecByName(specName,
                        ctx.getCompanyId());
                int mktspec_id = tmp.getId();

                // The file type is the script path after its last '/'. For example,
                // "scripts/export/csv" gives "csv". With no '/', lastIndexOf returns -1 and the
                // whole path is used.
                String fileType = scriptPath.substring(scriptPath
                        .lastIndexOf("/") + 1, scriptPath.length());
                // The default syndication id is passed and insert(ctx) replaces it with the next
                // sequence value. The job id and request id come from the checks on null, and
                // insert overwrites the job id.
                GenCtgSynSyndication genSyn = new GenCtgSynSyndication(ctx
                        .getCompanyId(),
                        GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE,
                        enType.db, mktspec_id, scriptPath, fileType,
                        catalogId, specMapId, versionId, catTreeId, -1, sDiffTypes,
                        selectionId, Checks.checkJobId(null), "", "",
                        Checks.checkRequestId(null), charSet, "", synName);
                logger.info(genCmp.getCompanyId() + " " + catalogId + " "
                        + mktspec_id + " " + selectionId + " " + versionId
                        + " " + fileType + " " + genScu.getUserId() + charSet
                        + enType.db + sDiffTypes);
                Syndication syn = new Syndication(ctx, genSyn);
                syn.insert(ctx);
                logger
                        .info("Export: add new Syndication: SUCCESS: added one Syndication");
                // Commit happens only after the insert and its event enqueue succeed. Any
                // exception rolls back both the job and the syndication rows.
                ctx.getDBContext().commit();
            } catch (Exception e) {
                ctx.getDBContext().rollback();
                logger.error("Export: add new Syndication: FAILURE:");

            }
        }
        // The process exits with status 1 on every path, success included, so scripts cannot use
        // the exit code to tell the outcome.
        System.exit(1);
    }

    /**
     * Rebuilds a comma separated list of numeric ids.
     * 
     * @param delimIds
     *            comma separated list of ids
     * @return the list with each id parsed as an integer
     */
    private static String toIdList(String delimIds) {
        // Returns null for a null list, and then the SQL built from it reads "in (null)", which
        // matches no object group, so a non-admin gets only the lookup table rows. Empty entries
        // are skipped, so " 3, ,7 " becomes "3,7"; an empty or blank input yields "", which makes
        // "in ()" and the query fails.
        if (delimIds == null)
            return null;
        StringBuffer sb = new StringBuffer();
        String[] parts = delimIds.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() == 0)
                continue;
            if (sb.length() > 0)
                sb.append(',');
            // Each id goes through Integer.parseInt, so only plain integers reach the SQL text
            // built by the callers. A non-numeric entry throws NumberFormatException before any
            // query runs, for example "3,x".
            sb.append(Integer.parseInt(part));
        }
        return sb.toString();
    }

    //CLOVER:OFF
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an error, not a checked exception, so the static
            // logger initializer can call this without a try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    //CLOVER:ON
}
