/*
 * Deletes a catalog, or rolls it back to an earlier version, by issuing SQL against the catalog,
 * item, document and lock tables. Both public entry points call init to build per-catalog object
 * names. They then create a temporary item-id table and sequence, fill the table with the
 * catalog's item ids and number those ids through insertSeqAndCreateIndex. Next they walk the
 * numbered ids in batches of BATCH_SIZE, committing after each batch. Every raw update goes
 * through executeAndReportUpdate, which times it and logs its row count, and progress flows
 * through setPercentCompleted to the schedule perf log when one exists. A finally block in each
 * entry point hands the temporary table and sequence to a DropTableThread started on its own
 * thread.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.modules.common.ModuleStateServer;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.scheduler.common.Job;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.db.QueryXML;
import common.db.SqlEntity;
import common.db.SqlSequence;
import common.db.SqlTable;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.gendb.GenCtgCaaCatalogAttributes;
import common.gendb.GenCtgCaaCatalogAttributesTable;
import common.gendb.GenCtgCgmCatalogCatalogMapTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgEprEntryProcessorRunTable;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenCtgItmItemTable;
import common.gendb.GenCtgNoaNodeAttributes;
import common.gendb.GenCtgNoaNodeAttributesTable;
import common.gendb.GenCtgObmObjectMapTable;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSeqSequenceTable;
import common.gendb.GenCtgSitSelectedItemTable;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.DBConst;
import common.util.SQLConstJava;
import common.util.StringUtils;

/**
 * Holds one catalog and one context for a single delete or rollback run; the temp-object fields
 * stay null until init runs, and the progress and timer fields are per instance, so one instance
 * serves one run at a time.
 */
class DeleteRollbackCatalog {
    public static final String copyright = "Licensed Material - Property of Acme Vendor , 5724-I68. (C) Copyright Acme Vendor Co. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor Co.";

    private static Logger logger = Logger.getLogger(DeleteRollbackCatalog.class.getName());

    /**
     * Width of each id window in the batch loops, read from delete_rollback_batch_size with 100
     * passed to checkInt as the fallback; larger values mean fewer but bigger transactions.
     */
    private static final int BATCH_SIZE = StringUtils.checkInt(Configuration.getValue("delete_rollback_batch_size"), 100);

    /**
     * Tablespace clauses are on unless the configured value is something other than "true",
     * ignoring case; when the key is absent the default "true" applies.
     */
    private static boolean db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue("db_tablespaces", "true"));

    /**
     * The defaults carry leading and trailing spaces because the name is spliced straight into SQL
     * text.
     */
    private static final String USER_TABLESPACE_NAME = Configuration.getValue("user_tablespace_name", " USERS ");

    private static final String INDEX_TABLESPACE_NAME = Configuration.getValue("index_tablespace_name", " INDX ");

    /**
     * Shared by every executeAndReportUpdate call; start and stop bracket one statement, so those
     * calls must not overlap on one instance.
     */
    private AustinTimer _timer = new AustinTimer();

    /**
     * Starts at 0 and is only changed through setPercentCompleted; deleteCatalog builds on
     * whatever value is already here, while rollbackToVersion resets it to 0 first.
     */
    private int m_percentCompleted = 0;

    /**
     * Source of the id, company id, name and type that every query and temp-object name in this
     * class is built from.
     */
    ICatalog m_ctg;

    AustinContext m_ctx;

    /**
     * Scratch table of the catalog's item ids, with dit_item_id and dit_seq_id columns as used by
     * the batch queries; built by init and dropped by DropTableThread.
     */
    SqlTable _itmIdTable;

    /**
     * Numbers the rows of _itmIdTable starting at 1; a final nextval read after numbering gives
     * the loop bound.
     */
    SqlSequence _itmSeq;

    String _itmSeqName;

    String _itmIdTableName;

    String _itmIdIndexName;

    String _itmIdTableCreateStr;

    String _itmSeqCreateStr;

    /**
     * Storage clause resolved once at class load from the three tablespace settings above.
     */
    private static final String _tablespaceAndLogging = SQLConstJava.gettablespaceAndLogging(db_tablespaces, USER_TABLESPACE_NAME, INDEX_TABLESPACE_NAME);

    /**
     * Suffix appended to the CREATE INDEX statement so the index lands in the configured index
     * tablespace when tablespaces are on.
     */
    private static final String _indexTablespace = SQLConstJava.indexTablespace(db_tablespaces, INDEX_TABLESPACE_NAME);

    /**
     * Constructor for DeleteRollbackCatalog
     * 
     * @param ctx
     * @param ctg
     */
    DeleteRollbackCatalog(AustinContext ctx, ICatalog ctg) {
        m_ctg = ctg;
        m_ctx = ctx;
    }

    /**
     * Must run before any temp-object use, since it fills every _itm* field; the names depend only
     * on the catalog id, e.g. id 42 gives QCTG_DIT_DEL_ITEM_ID_42, TCTG_DIT_DEL_ITEM_ID_42 and
     * iCTG_DIT_42_0.
     */
    void init() {
        _itmSeqName = new StringBuffer().append("QCTG_DIT_DEL_ITEM_ID_").append(getId()).toString();
        _itmIdTableName = new StringBuffer().append("TCTG_DIT_DEL_ITEM_ID_").append(getId()).toString();
        _itmIdIndexName = new StringBuffer().append("iCTG_DIT_").append(getId()).append("_0").toString();

        _itmIdTableCreateStr = SQLConstJava.getItmIdTableCreateStr(_itmIdTableName);
        // The sequence starts at 1 and steps by 1, so numbering n collected rows uses the values 1
        // to n.
        _itmSeqCreateStr = new StringBuffer().append("\n CREATE SEQUENCE ").append(_itmSeqName).append(" start with 1 increment by 1").toString();

        // Only builds the SqlTable and SqlSequence holders with their DDL; the objects themselves
        // are created later by create calls in the entry points.
        _itmIdTable = new SqlTable(m_ctx, _itmIdTableName, _itmIdTableCreateStr);
        _itmSeq = new SqlSequence(m_ctx, _itmSeqName, _itmSeqCreateStr);
        logger.debug(new StringBuffer().append("Catalog Delete: Created table ").append(_itmIdTableName).append(" and sequence ").append(_itmSeqName).toString());
    }

    int getId() {
        return m_ctg.getId();
    }

    int getCompanyId() {
        return m_ctg.getCompanyId();
    }

    String getName() {
        return m_ctg.getName();
    }

    String getType() {
        return m_ctg.getType();
    }

    /**
     * Numbers the collected item ids from the sequence and indexes them by
     * that number.
     * 
     * @throws AustinException
     */
    void insertSeqAndCreateIndex() throws AustinException {
        // Requires the temp table to be filled first; it adds two percent to the progress, one per
        // committed step.
        String this_function = "insertSeqAndCreateIndex";

        // A single UPDATE calls nextval once per row, so each collected id gets a distinct
        // dit_seq_id; with 250 rows the values run from 1 to 250.
        String sql = new StringBuffer().append(" update ").append(_itmIdTableName).append(" set dit_seq_id = ").append(DBConst.getSequenceNextvalStr(_itmSeqName)).toString();
        executeAndReportUpdate(sql, this_function, "marking unique itm ids");
        // Committed before the index is built so that the index covers the finished numbering.
        m_ctx.getDBContext().commit();
        setPercentCompleted(getPercentCompleted() + 1);

        // Index on dit_seq_id so that each batch's range filter on the temp table avoids a full
        // scan.
        sql = new StringBuffer().append(" create index ").append(_itmIdIndexName).append(" on ").append(_itmIdTableName).append(" (dit_seq_id) ").append(_indexTablespace).toString();
        executeAndReportUpdate(sql, this_function, "marking unique itm ids");
        m_ctx.getDBContext().commit();
        setPercentCompleted(getPercentCompleted() + 1);
    }

    /**
     * Refuses the delete when the catalog has child catalogs or is referenced by a spec. Otherwise
     * it removes items, locks, category maps and attributes in batches, then removes every
     * remaining record tied to the catalog, one step at a time. Each step bumps the progress by
     * one.
     */
    public void deleteCatalog() throws AustinException {
        final String this_function = "deleteCatalog";

        // check for children
        setPercentCompleted(getPercentCompleted() + 1);
        // Any CHILD_CATALOG_IDS row on this catalog's version blocks the delete; the check runs
        // before init, so a refusal leaves no temp objects behind.
        GenCtgCaaCatalogAttributes[] caas = GenCtgCaaCatalogAttributesTable.getByIdName(m_ctx, m_ctx.getCompanyId(), getId(), CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db, m_ctg.getVersionId(),
                m_ctg.getVersionId());
        if (caas.length > 0) {
            throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_CANNOT_DELETE_CATALOG_WITH_CHILDREN, null));
        }

        // checking references in spec
        GenCtgNoaNodeAttributes[] noa = GenCtgNoaNodeAttributesTable.getByNameValueVersion(m_ctx, m_ctx.getCompanyId(), BasicTypeEnum.LOOKUP_TABLE_ENUM.db, new StringBuffer().append("")
                .append(getId()).toString(), 999999999, 999999999);
        // A lookup-table node attribute whose value equals this catalog's id counts as a spec
        // reference; any match aborts with the count in the message.
        if (noa.length > 0) {
            // cannot delete lookup table because it is being used spec.
            throw new AustinException(new StringBuffer().append("Cannot delete lookup table because it is being used in a [").append(noa.length).append("] spec(s)").toString());
        }

        String sql;
        // Builds the temp names only after both checks pass.
        init();

        try {
            // Both temp objects are created inside the try, so the finally block schedules their
            // drop even when a later step throws.
            _itmIdTable.create(true, SqlTable.TEMP_SINGLE_THREAD_ACCESS);
            _itmSeq.create(true);
            setPercentCompleted(getPercentCompleted() + 1);

            // insert all item ids.
            sql = SQLConstJava.getRollbackCatInsertQry(_itmIdTableName, getCompanyId(), getId());
            executeAndReportUpdate(sql, this_function, "computing itm ids to delete");
            m_ctx.getDBContext().commit();

            // Starts the transaction shared by the three document deletes below, which are
            // committed together.
            m_ctx.getDBContext().useTransaction();

            // remove dbls for this catalog
            sql = new StringBuffer().append("\n delete from  tdoc_dbl_doc_blob where dbl_doc_id in (\n select distinct doa_doc_id from tdoc_doa_doc_attributes\n where doa_cmp_id = ").append(
                    getCompanyId()).append("\n").append("   and doa_name = '").append(DocAttrsEnum.CATALOG_ID_ENUM.db).append("'").append("\n").append("   and doa_value = '").append(getId())
                    .append("' )").toString();
            executeAndReportUpdate(sql, this_function, "deleting dbls for docs related to the catalog");

            // remove dhis for this catalog
            sql = new StringBuffer().append("\n delete from  tdoc_dhi_doc_hierarchy where dhi_doc_id in (\n select distinct doa_doc_id from tdoc_doa_doc_attributes\n where doa_cmp_id = ").append(
                    getCompanyId()).append("\n").append("   and doa_name = '").append(DocAttrsEnum.CATALOG_ID_ENUM.db).append("'").append("\n").append("   and doa_value = '").append(getId())
                    .append("' )").toString();
            executeAndReportUpdate(sql, this_function, "deleting dhis for docs related to the catalog");

            // remove doas for these catalog docs
            sql = new StringBuffer().append("\n delete from  tdoc_doa_doc_attributes where doa_doc_id in (\n select distinct doa_doc_id from tdoc_doa_doc_attributes\n where doa_cmp_id = ").append(
                    getCompanyId()).append("\n").append("   and doa_name = '").append(DocAttrsEnum.CATALOG_ID_ENUM.db).append("'").append("\n").append("   and doa_value = '").append(getId())
                    .append("' )").toString();
            // The doa delete runs last because the dbl and dhi deletes above find their doc ids
            // through doa rows; removing doa first would leave those subqueries empty.
            executeAndReportUpdate(sql, this_function, "deleting doas for docs related to the catalog");

            m_ctx.getDBContext().commit();
            setPercentCompleted(getPercentCompleted() + 1);

            // Numbering happens after the document cleanup, and the two percent it adds are
            // included in the base that the loop progress builds on.
            insertSeqAndCreateIndex();
            // nextval after numbering returns one past the last number, e.g. 251 for 250 ids; the
            // loop then runs i = 0, 100, 200 with BATCH_SIZE 100, covering ranges [0,100],
            // [100,200] and [200,300].
            int max_items = Integer.parseInt(m_ctx.getDBContext().executeQuery(new StringBuffer().append("select ").append(DBConst.getSequenceNextvalStr(_itmSeqName)).append(" from dual")
                    .toString())[0][0]);

            int new_percent = 0;
            // Snapshot of progress before the loop; each batch reports relative to it, not to the
            // previous batch.
            int percent = getPercentCompleted();

            // delete per batch
            for (int i = 0; i < max_items; i += BATCH_SIZE) {
                // Each batch runs in its own transaction, so a failure partway leaves the earlier
                // batches committed.
                m_ctx.getDBContext().useTransaction();

                // remove items for this catalog
                sql = new StringBuffer().append("\n delete from tctg_itm_item\n where itm_id in (select dit_item_id from ").append(_itmIdTableName).append("\n").append(
                        "                  where dit_seq_id >= ").append(i).append("\n").append("                    and dit_seq_id <= ").append(i + BATCH_SIZE).append(")").toString();
                // All batch statements select from the temp table rather than from tctg_itm_item,
                // so deleting items first does not change which locks, category maps or attributes
                // the later statements match.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("delete itm ids upto ").append((i + BATCH_SIZE)).toString());

                sql = new StringBuffer().append(
                        "\n delete from tutl_lck_lock\n where lck_object_type = 'ITEM' \n  and lck_object_id in (select dit_item_id from ").append(_itmIdTableName).append("\n").append(
                        "                                           where dit_seq_id >= ").append(i).append("\n").append(
                        "                                           and dit_seq_id <= ").append((i + BATCH_SIZE)).append(")")
                        .toString();
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("delete locks for ids upto ").append(i + BATCH_SIZE).toString());

                // remove icm for items in this catalog
                sql = new StringBuffer().append(
                        "\n delete from tctg_icm_item_category_map\n where icm_item_id in (select dit_item_id from ").append(_itmIdTableName).append("\n").append(
                        "                       where dit_seq_id >= ").append(i).append("\n").append("                         and dit_seq_id <= ").append((i + BATCH_SIZE)).append(")")
                        .toString();
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("delete icm upto ").append((i + BATCH_SIZE)).toString());

                // remove ita for items in this catalog
                sql = new StringBuffer().append(
                        "\n delete from tctg_ita_item_attributes\n where ita_item_id in (select dit_item_id from ").append(_itmIdTableName).append("\n").append(
                        "                       where dit_seq_id >= ").append(i).append("\n").append("                         and dit_seq_id <= ").append((i + BATCH_SIZE)).append(")")
                        .toString();
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("delete ita upto ").append((i + BATCH_SIZE)).toString());

                // query to set ita numeric values to some invalid value (not executed)
                sql = new StringBuffer().append("\n UPDATE tctg_ita_item_attributes\n    SET ita_value_numeric = ").append(Double.MIN_VALUE).append("\n  WHERE ita_company_id = ").append(
                        getCompanyId()).append("\n").append("    AND ita_node_id in ( SELECT noa_node_id").append("\n").append("                         FROM tctg_noa_node_attributes").append("\n").append(
                        "                        where noa_company_id = ").append(getCompanyId()).append("\n").append("                          AND noa_name = ").append(
                        SchemaFacetEnum.TYPE_ENUM.db).append("\n").append("                          AND noa_value = ").append(BasicTypeEnum.RELATIONSHIP_ENUM.db).append("\n")
                        .append("                          AND noa_next_version_id = ").append(999999999).append(")").append("\n").append(
                                "    AND ITA_VALUE_NUMERIC in (select dit_item_id from ").append(_itmIdTableName).append("\n").append("                               where dit_seq_id >= ").append(i)
                        .append("\n").append("                                 and dit_seq_id <= ").append((i + BATCH_SIZE)).append(")").toString();

                // Ends the batch's transaction after its four executed deletes.
                m_ctx.getDBContext().commit();

                // Update percentage completion
                new_percent = (int) (percent + (50 * Math.min((((double) (i + BATCH_SIZE)) / ((double) max_items)), 1)));
                // Loop progress adds up to 50 points, e.g. base 5, i = 0, max 251: 5 + 50 * (100 /
                // 251) = 24.9, truncated to 24; the min caps the final batch at base + 50.
                setPercentCompleted(new_percent);
            }
        } finally {
            // drop supporting tables and sequence asynchronously NOT in this
            // transaction
            Thread th = new DropTableThread(new StringBuffer().append(getId()).append(" ").append(getName()).toString(), new SqlEntity[] { _itmIdTable, _itmSeq });
            // Started in the finally block, so the temp table and sequence are handed off whether
            // the batches succeed or throw, and the drop runs outside this transaction.
            th.start();
        }

        // Starts the transaction for the remaining per-catalog cleanup; the batch loop's commits
        // have already persisted the item deletes.
        m_ctx.getDBContext().useTransaction();

        setPercentCompleted(getPercentCompleted() + 1);

        // delete this catalog from all CAA values that have this catalog as a
        // value
        GenCtgCaaCatalogAttributesTable.delByNameValue(m_ctx, m_ctx.getCompanyId(), CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db, new StringBuffer().append(getId()).append("").toString());

        setPercentCompleted(getPercentCompleted() + 1);

        // remove this catalog from shopping cart
        GenCtgSitSelectedItemTable.delByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());

        setPercentCompleted(getPercentCompleted() + 1);

        // remove this catalog from feeds and subscriptions it may belong to
        GenCtgFeeFeed[] fee = GenCtgFeeFeedTable.getByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());
        // Each feed tied to the catalog is removed through Feed.deleteById one id at a time rather
        // than with a bulk delete.
        for (int feeI = 0; feeI < fee.length; feeI++) {
            Feed.deleteById(m_ctx, fee[feeI].getFeedId());
        }
        fee = null;
        setPercentCompleted(getPercentCompleted() + 1);

        // Syndications are removed the same way, one Syndication.deleteById call per row found for
        // this catalog.
        GenCtgSynSyndication[] syn = GenCtgSynSyndicationTable.getByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());
        for (int synI = 0; synI < syn.length; synI++) {
            Syndication.deleteById(m_ctx, syn[synI].getSyndicationId());
        }
        syn = null;
        setPercentCompleted(getPercentCompleted() + 1);

        // remove object maps related to this catalog
        GenCtgObmObjectMapTable.delBySrcType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db);

        setPercentCompleted(getPercentCompleted() + 1);

        GenCtgObmObjectMapTable.delByDstType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db);

        setPercentCompleted(getPercentCompleted() + 1);

        GenCtgObmObjectMapTable.delBySrcType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.CATALOG_CATALOG_MAP_ENUM.db);

        setPercentCompleted(getPercentCompleted() + 1);

        GenCtgObmObjectMapTable.delByDstType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.CATALOG_CATALOG_MAP_ENUM.db);

        setPercentCompleted(getPercentCompleted() + 1);

        // remove sequences related to this catalog
        GenCtgSeqSequenceTable.delByObjectIdType(m_ctx, m_ctx.getCompanyId(), getId(), getType());

        setPercentCompleted(getPercentCompleted() + 1);

        // delete aggregate update jobs for this catalog
        String[][] res = QueryExec.getJobIdsByExecutableAndParamValues(m_ctx, m_ctx.getCompanyId(), ExecutableEnum.AGGREGATEUPDATEITEMS_ENUM.db, "catalog_id", new StringBuffer().append(getId())
                .append("").toString());

        setPercentCompleted(getPercentCompleted() + 1);

        // A null result from the job lookup is treated as no jobs; the first column of each row is
        // parsed as the job id.
        if (res != null) {
            for (int i = 0; i < res.length; i++) {
                Job.delById(m_ctx, Integer.parseInt(res[i][0]));
            }
        }
        res = null;

        setPercentCompleted(getPercentCompleted() + 1);

        // delete all documents in script directory matching the catalog id
        String[] ctgScriptPaths = m_ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str, new String[] { DocAttrsEnum.CATALOG_ID_ENUM.db },
                new String[] { Integer.toString(getId()) });

        setPercentCompleted(getPercentCompleted() + 1);

        // Removes each script document whose catalog-id attribute matches this catalog; an empty
        // array skips the loop.
        for (int i = 0; i < ctgScriptPaths.length; i++) {
            m_ctx.getDocStoreMgr().delete(ctgScriptPaths[i]);
        }
        ctgScriptPaths = null;

        setPercentCompleted(getPercentCompleted() + 1);

        // delete all documents in mass update script directory matching the
        // catalog id
        String[] ctgMassUpdatePaths = m_ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str, new String[] { DocAttrsEnum.CATALOG_ID_ENUM.db },
                new String[] { Integer.toString(getId()) });

        setPercentCompleted(getPercentCompleted() + 1);

        for (int i = 0; i < ctgMassUpdatePaths.length; i++) {
            m_ctx.getDocStoreMgr().delete(ctgMassUpdatePaths[i]);
        }
        ctgMassUpdatePaths = null;

        setPercentCompleted(getPercentCompleted() + 1);
        // delete caa for this catalog
        GenCtgCaaCatalogAttributesTable.delByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());

        setPercentCompleted(getPercentCompleted() + 1);
        // delete catalog maps with this catalog as source
        GenCtgCgmCatalogCatalogMapTable.delBySrcCtgId(m_ctx, m_ctx.getCompanyId(), getId());

        setPercentCompleted(getPercentCompleted() + 1);
        // delete catalog maps with this catalog as destination
        GenCtgCgmCatalogCatalogMapTable.delByDstCtgId(m_ctx, m_ctx.getCompanyId(), getId());

        setPercentCompleted(getPercentCompleted() + 1);
        // remove this catalog from any category spec
        QueryExec.delCatalogFromCategorySpec(m_ctx, m_ctx.getCompanyId(), 999999999, getId());

        setPercentCompleted(getPercentCompleted() + 1);

        // delete selections belonging to this catalog
        GenCtgSelSelectionTable.delByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());

        setPercentCompleted(getPercentCompleted() + 1);
        // delete all versions of this catalog
        QueryExec.rollbackVersionVerDel(m_ctx, getType(), getCompanyId(), 0, getId(), new StringBuffer().append("%").append(getType()).append("%").toString());

        // The version rows go first, with rollbackVersionVerDel called with target version 0; the
        // catalog row itself follows.
        setPercentCompleted(getPercentCompleted() + 1);
        // delete this catalog
        GenCtgCtgCatalogTable.delById(m_ctx, m_ctx.getCompanyId(), getId());

        setPercentCompleted(getPercentCompleted() + 1);
        // remove entry processors based on this catalog
        GenCtgEprEntryProcessorRunTable.delByContainerIdType(m_ctx, m_ctx.getCompanyId(), ContainerTypeEnum.CATALOG_ENUM.db, getId());

        // cleanup related lock objects
        m_ctx.getLockMgr().cleanupForEntity(LockObjectEnum.CATALOG_ENUM, m_ctg.getId());

        // delete the rules for the catalog
        m_ctx.getInheritanceRulesMgr().deleteRuleByCatalogId(m_ctg.getId());

        // delete explorer tabs for this catalog,
        // using a separate context for the remove window operation
        AustinContext ctx = new AustinContext();
        // The separate context runs under the same company as the main one, so the explorer-tab
        // query finds this company's rows.
        ctx.getSecurityContext().setEffCmpId(m_ctx.getCompanyId());

        try {

            // remove the explorer tab from the content explorer
            int maxWait = 60;
            // This transaction belongs to the separate context alone; its commit or rollback does
            // not touch the main context's work.
            ctx.getDBContext().useTransaction();

            IQuery removeWindowsQ = ctx.getDBContext().newQuery(QueryXML.GEN_PER_LFT_LEFTNAV_GETBYMONIKER, new int[] { m_ctx.getCompanyId() },
                    new String[] { new StringBuffer().append("CatalogExplorer::").append(m_ctg.getName()).toString() });

            // Removes the windows matched by moniker, CatalogExplorer:: followed by the catalog
            // name, passing maxWait as given.
            ModuleStateServer.removeWindows(ctx, removeWindowsQ, maxWait);

            ctx.getDBContext().commit();
        } catch (AustinException e) {
            // A failure here is logged and rolled back without being rethrown, so the delete still
            // reaches 100 percent.
            logger.error("failed to delete explorer modules");
            ctx.getDBContext().rollback();
        } finally {
            // Releases the separate context on every path.
            ctx.cleanUp();
        }

        // Jumps straight to 100 regardless of how many single-point steps preceded it.
        setPercentCompleted(100);
    }

    /**
     * Rolls back the catalog's data to version rollbackToVersion. Rows created after that version
     * are deleted and rows closed at or after it are reopened. Any exception rolls back the
     * current transaction and is rethrown wrapped in an AustinException.
     */
    public void rollbackToVersion(int rollbackToVersion) throws AustinException {

        final String this_function = "rollbackToVersion";
        String sql;
        // Unlike deleteCatalog, progress restarts from 0 here.
        setPercentCompleted(0);
        init();
        setPercentCompleted(getPercentCompleted() + 1);
        try {

            // create temp table and sequence
            _itmIdTable.create(true, SqlTable.TEMP_SINGLE_THREAD_ACCESS);

            // The sequence is created after the table, and both are committed before the ids are
            // collected.
            _itmSeq.create(true);
            setPercentCompleted(getPercentCompleted() + 1);
            m_ctx.getDBContext().commit();

            // insert all item ids.
            sql = SQLConstJava.getRollbackCatInsertQry(_itmIdTableName, getCompanyId(), getId());

            // Fills the temp table with this catalog's item ids; they stay unnumbered until
            // insertSeqAndCreateIndex runs.
            executeAndReportUpdate(sql, this_function, "computing itm ids to rollback");

            setPercentCompleted(getPercentCompleted() + 1);
            insertSeqAndCreateIndex();

            // Same bound as in deleteCatalog: one past the last assigned number, so the last batch
            // window reaches the highest id.
            int max_items = Integer.parseInt(m_ctx.getDBContext().executeQuery(new StringBuffer().append("select ").append(DBConst.getSequenceNextvalStr(_itmSeqName)).append(" from dual")
                    .toString())[0][0]);

            // Raise a little
            setPercentCompleted(5);

            int new_percent = 0;
            // Base for the loop's progress, 5 after the line above; the loop adds up to 75 points,
            // ending at 80.
            int percent = getPercentCompleted();

            // delete per batch
            for (int i = 0; i < max_items; i += BATCH_SIZE) {
                // Each batch gets its own transaction and commits at the end of the loop body.
                m_ctx.getDBContext().useTransaction();

                // remove ITA for version greater than targetted version
                sql = new StringBuffer().append("DELETE FROM tctg_ita_item_attributes").append("  WHERE ita_company_id = ").append(getCompanyId()).append("   AND ita_version_id > ").append(
                        rollbackToVersion).append("   AND ita_catalog_id = ").append(getId()).append("   AND ita_item_id in (SELECT dit_item_id ").append("                         FROM ").append(
                        _itmIdTableName).append("                        WHERE dit_seq_id >= ").append(i).append(
                        "                              AND dit_seq_id <= ").append(i + BATCH_SIZE).append(")").toString();
                // Attributes first written after the target are deleted, e.g. with target 3 a row
                // at version 4 goes while a row at version 2 stays.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionItaDel upto ").append((i + BATCH_SIZE)).toString());

                // update ITA for version matching targeted version
                sql = new StringBuffer().append("UPDATE tctg_ita_item_attributes").append("    SET ita_next_version_id = ").append(999999999).append(" WHERE ita_company_id = ")
                        .append(getCompanyId()).append("   AND ita_next_version_id >= ").append(rollbackToVersion).append("   AND ita_catalog_id = ").append(getId()).append(
                                "   AND ita_item_id in (SELECT dit_item_id ").append("                         FROM ").append(_itmIdTableName).append(
                                        "                        WHERE dit_seq_id >= ").append(i).append("                              AND dit_seq_id <= ").append(i + BATCH_SIZE)
                        .append(")").toString();
                // Rows still present whose next version id is at or past the target get the
                // 999999999 value that other queries in this file match against, e.g. target 3
                // reopens a row at version 2 whose next id is 4.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionItaUpd upto ").append((i + BATCH_SIZE)).toString());

                // delete associations for version greater than targeted version
                sql = new StringBuffer().append("DELETE FROM tctg_icm_item_category_map").append("  WHERE icm_company_id = ").append(getCompanyId()).append("   AND icm_version_id > ").append(
                        rollbackToVersion).append("   AND icm_catalog_id = ").append(getId()).append("   AND icm_item_id in (SELECT dit_item_id ").append("                         FROM ").append(
                        _itmIdTableName).append("                        WHERE dit_seq_id >= ").append(i).append("                              AND dit_seq_id <= ").append((i + BATCH_SIZE))
                        .append(")").toString();
                // Category maps follow the same delete-then-reopen pattern as the attributes,
                // keyed on icm_version_id.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionCtgIcmDel upto ").append((i + BATCH_SIZE)).toString());

                // update associations for version matching targeted version
                sql = new StringBuffer().append("UPDATE tctg_icm_item_category_map").append("    SET icm_next_version_id = ").append(999999999).append(" WHERE icm_company_id = ")
                        .append(getCompanyId()).append("   AND icm_next_version_id >= ").append(rollbackToVersion).append("   AND icm_catalog_id = ").append(getId()).append(
                                "   AND EXISTS (SELECT 1 ").append("                 FROM tctg_cat_category ").append(
                                        "                WHERE (cat_id = icm_category_id OR icm_category_id = -3) ").append("                      AND cat_next_version_id = ").append(
                                        999999999).append(") ").append("   AND icm_item_id in (SELECT dit_item_id ").append("                         FROM ").append(_itmIdTableName)
                        .append("                        WHERE dit_seq_id >= ").append(i).append("                              AND dit_seq_id <= ").append(i + BATCH_SIZE).append(")")
                        .toString();
                // Reopening also requires a category row whose next version id is 999999999, or a
                // map whose category id is -3; maps failing both keep their next version id.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionCtgIcmUpd upto ").append((i + BATCH_SIZE)).toString());

                // delete locks for items added in later versions
                sql = new StringBuffer().append("DELETE   FROM tutl_lck_lock").append("  WHERE lck_object_type = 'ITEM'").append(
                        "    AND lck_object_id in (SELECT itm_id").append("                          FROM  tctg_itm_item itm_outer").append(
                                "                          WHERE itm_company_id = ").append(getCompanyId()).append(
                                "                           AND itm_version_id > ").append(rollbackToVersion).append("                           AND itm_container_id = ").append(
                                getId()).append("                           AND NOT EXISTS (SELECT itm_id ").append(
                                "                                           FROM tctg_itm_item itm_prev ").append("                                           WHERE itm_company_id = ").append(
                                getCompanyId()).append("                                             AND itm_version_id <= ").append(rollbackToVersion).append(
                                "                                             AND itm_container_id = ").append(getId()).append(
                                "                                             AND itm_prev.itm_id = itm_outer.itm_id").append(")").append(
                                "                           AND itm_id in (SELECT dit_item_id ").append("                                                 FROM ").append(
                                        _itmIdTableName).append("                                                WHERE dit_seq_id >= ").append(i).append(
                                        "                                                      AND dit_seq_id <= ").append(i + BATCH_SIZE).append("))").toString();
                // Runs before the item delete below because its subquery reads tctg_itm_item; only
                // items with no row at or before the target version lose their locks.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionItmDelLocks upto ").append((i + BATCH_SIZE)).toString());

                // delete item added in later versions
                sql = new StringBuffer().append("DELETE FROM tctg_itm_item").append("  WHERE itm_company_id = ").append(getCompanyId()).append("   AND itm_version_id > ").append(
                        rollbackToVersion).append("   AND itm_container_id = ").append(getId()).append("   AND itm_id in (SELECT dit_item_id ").append("                         FROM ").append(
                        _itmIdTableName).append("                        WHERE dit_seq_id >= ").append(i).append("                              AND dit_seq_id <= ").append((i + BATCH_SIZE))
                        .append(")").toString();
                // Deletes item rows newer than the target; the lock delete above has already used
                // them to pick its ids.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionItmDel upto ").append((i + BATCH_SIZE)).toString());

                // reset next version id of items whose next version id >= targeted
                sql = new StringBuffer().append("UPDATE tctg_itm_item").append("    SET itm_next_version_id = ").append(999999999).append(" WHERE itm_company_id = ").append(
                        getCompanyId()).append("   AND itm_next_version_id >= ").append(rollbackToVersion).append("   AND itm_container_id = ").append(getId()).append(
                        "   AND itm_id in (SELECT dit_item_id ").append("                         FROM ").append(_itmIdTableName).append(
                        "                        WHERE dit_seq_id >= ").append(i).append("                              AND dit_seq_id <= ").append(i + BATCH_SIZE).append(")").toString();
                // Same reopening rule as for attributes, applied to the item rows that remain.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionItmUpd upto ").append((i + BATCH_SIZE)).toString());

                // delete shopping cart for this version of the catalog
                sql = new StringBuffer().append("DELETE FROM tctg_sit_selected_item").append("  WHERE sit_selection_id in ").append(" ( SELECT sel_selection_id ").append(
                        "                                 FROM tctg_sel_selection").append("                                WHERE sel_company_id = ").append(getCompanyId()).append(
                        "                                     AND sel_version_id < ").append(999999999).append("                                     AND sel_version_id > ").append(
                        rollbackToVersion).append("                                     AND sel_catalog_id = ").append(getId()).append(")").append(
                        "   AND sit_item_id in (SELECT dit_item_id ").append("                         FROM ").append(_itmIdTableName).append("                        WHERE dit_seq_id >= ").append(
                        i).append("                              AND dit_seq_id <= ").append((i + BATCH_SIZE)).append(")").toString();
                // Clears selected items in this batch that belong to selections versioned after
                // the target and below 999999999.
                executeAndReportUpdate(sql, this_function, new StringBuffer().append("rollbackVersionSitDel upto ").append((i + BATCH_SIZE)).toString());

                // Commits the batch; a later failure rolls back only the open transaction, not the
                // earlier committed batches.
                m_ctx.getDBContext().commit();

                // Update percentage completion
                new_percent = (int) (percent + (75 * Math.min((((double) (i + BATCH_SIZE)) / ((double) max_items)), 1)));

                // e.g. base 5, i = 0, max 251: 5 + 75 * (100 / 251) = 34.9, truncated to 34; the
                // last batch reaches 80.
                setPercentCompleted(new_percent);

            }

            m_ctx.getDBContext().useTransaction();

            // delete yet not specified items for version greater than 0,
            // this version is greater and contains the yet not specified items.
            GenCtgItmItemTable.delByCatalogIdVersionId(m_ctx, m_ctx.getCompanyId(), getId(), -2);
            // Fixed progress marks follow the loop: 85 after this step, 90 after the relationship
            // update, 100 after the final commit.
            setPercentCompleted(85);

            // do not delete the items but update the ita_numeric value that are
            // pointing to items that have been deleted
            QueryExec.updateItaNumValueByTypeAndNoValueInItmIdByVersion(m_ctx, Double.MIN_VALUE, m_ctx.getCompanyId(), m_ctx.getCompanyId(), SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.RELATIONSHIP_ENUM.db,
                    999999999, 999999999, m_ctx.getCompanyId(), 999999999, 999999999);

            // The relationship update above writes Double.MIN_VALUE, the smallest positive double,
            // as the numeric value.
            setPercentCompleted(90);

            // remove any catalog attributes introduced in later versions
            QueryExec.rollbackVersionCaaDel(m_ctx, getCompanyId(), rollbackToVersion, getId());

            // update catalog attributes changed in later versions
            QueryExec.rollbackVersionCaaUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());

            // remove selections introduced in later versions
            QueryExec.rollbackVersionSelDel(m_ctx, getCompanyId(), rollbackToVersion, getId());

            // delete all versions of this catalog greater than the roll back
            // version
            QueryExec.rollbackVersionVerDel(m_ctx, getType(), getCompanyId(), rollbackToVersion, getId(), new StringBuffer().append("%").append(getType()).append("%").toString());

            // One commit covers the item delete, relationship update and all four catalog-level
            // rollback calls after the loop.
            m_ctx.getDBContext().commit();
            setPercentCompleted(100);
        } catch (Exception e) {
            // Catches every Exception, including a NumberFormatException from the max_items parse,
            // and rolls back only the transaction still open.
            m_ctx.getDBContext().rollback();

            throw new AustinException(e);
        } finally {
            // drop supporting tables and sequence asynchronously NOT in this
            // transaction
            Thread th = new DropTableThread(new StringBuffer().append(getId()).append(" ").append(getName()).toString(), new SqlEntity[] { _itmIdTable, _itmSeq });
            // Runs after a normal finish or after the catch rethrows, so the temp objects are
            // always handed off once init has built them.
            th.start();

        }
    }

    /**
     * Returns the percentCompleted.
     * 
     * @return int
     */
    public int getPercentCompleted() {
        // Read by callers to poll progress; set only through setPercentCompleted.
        return m_percentCompleted;
    }

    /**
     * Sets the percentCompleted.
     * 
     * @param iPercent
     *            The percentCompleted to set
     */
    private void setPercentCompleted(int iPercent) {

        // The stored value is whatever is passed; nothing here clamps it to the range 0 to 100.
        m_percentCompleted = iPercent;

        // report progress when running as a scheduled job
        if (null != m_ctx.getPerfLog().getSchedulePerfLog()) {
            // Forwarded only when a schedule perf log exists, so runs outside a scheduled job just
            // keep the field.
            m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_percentCompleted);

        }
    }

    /**
     * Runs an update and logs its row count and duration.
     * 
     * @param query
     * @param function_name
     * @param message
     * @return number of rows updated
     */
    private int executeAndReportUpdate(String query, String function_name, String message) throws AustinException {
        // Times the statement on the shared _timer and brackets it with a perf-log iteration under
        // the message "function - message".
        _timer.start();
        String perf_log_message = new StringBuffer().append(function_name).append(" - ").append(message).toString();
        m_ctx.getPerfLog().beginIteration(perf_log_message);
        // The row count is returned unchanged, and the same count feeds the log line built below.
        int resUpd = m_ctx.getDBContext().executeUpdate(query);
        m_ctx.getPerfLog().endIteration(perf_log_message);
        _timer.stop();
        // The localized detail message gets the row count as a string and the timer's elapsed
        // difference.
        logMessage(new StringBuffer().append(function_name).append(" ").append(message).append(
                m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DEBUG_LOG_DETAILS, new Object[] { new StringBuffer().append("").append(resUpd).toString(), new Long(_timer.getDiff()) }).toString()).toString());
        return resUpd;
    }

    /**
     * Writes each message to standard error prefixed with the catalog id and name, and also to the
     * schedule perf log's debug channel when one exists.
     */
    private void logMessage(Object message) {
        System.err.println(new StringBuffer().append("[Catalog ").append(getId()).append(" ").append(getName()).append("]: ").append(message).toString());
        if (null != m_ctx.getPerfLog().getSchedulePerfLog()) {
            m_ctx.getPerfLog().getSchedulePerfLog().logDebug(new StringBuffer().append("[Catalog ").append(getId()).append(" ").append(getName()).append("]: ").append(message).toString());
        }
    }
}
