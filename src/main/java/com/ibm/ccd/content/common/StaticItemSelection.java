package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.IStaticItemSelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySet;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.db.SelectFromWhere;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgScaSelectedCategory;
import common.gendb.GenCtgScaSelectedCategoryTable;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSitSelectedItem;
import common.gendb.GenCtgSitSelectedItemTable;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.MultiTypeList;
import common.util.StringUtils;

import java.util.HashMap;

/**
 * Static selection of items and categories in a catalog.
 */
public class StaticItemSelection extends StaticEntrySelection implements IStaticItemSelection {
    public final static String copyright =
        "Licensed Material - Property of Acme Software , 5724-I68. "
            + "(C) Copyright Acme Software 2000, 2004 - "
            + "All Rights Reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Software.";

    /**
     * Maintains all the itemIds in the selection of static type.
     */
    MultiTypeList m_item_ids = new MultiTypeList();
    /**
     * Maintains all the categoryIds in the selection of static type.
     */
    MultiTypeList m_category_ids = new MultiTypeList();
    /**
     * Category tree the selection applies to.
     */
    ICategoryTree m_ctr;
    /**
     * Value returned by getTopWithClause().
     */
    public String _topWithClause = "\n ";

    /**
     * Private no-argument constructor.
     */
    private StaticItemSelection() {
        super();
    }

    /**
     * Static selection constructor with name.
     * 
     * @param ctx AustinContext object
     * @param catalog container on which the selection is applied on.
     * @param selectionName name for the selection
     * @throws AustinException on failure
     */
    public StaticItemSelection(final AustinContext ctx, final ICatalog catalog, final String selectionName)
            throws AustinException {
        m_ctx = ctx;
        m_container = catalog;
        // The name argument here is immediately overwritten by setName below. The tree is the
        // catalog's primary tree until getById or setCategoryTree replaces it.
        setDBObj(
            new GenCtgSelSelection(
                ctx.getCompanyId(),
                catalog.getId(),
                catalog.getVersionId(),
                "rule_name",
                Checks.SELECTION_ID_DEFAULT_VALUE,
                SelectionTypeEnum.STATICSELECTION_ENUM.db,
                catalog.getPrimaryCategoryTree().getId(),
                SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                catalog.getObjectGroupId()));
        setName(selectionName);
        m_ctr = getCatalog().getPrimaryCategoryTree();
    }

    /**
     * Static selection constructor with out name.
     * 
     * @param ctx AustinContext object
     * @param catalog container on which the selection is applied on.
     * @throws AustinException on failure
     */
    public StaticItemSelection(final AustinContext ctx, final ICatalog catalog) throws AustinException {
        // The empty name must be set before toDB(), which rejects an empty name.
        this(ctx, catalog, "");
    }

    /**
     * Loads a saved static selection, with its selected items and categories,
     * given a context and the id of the selection.
     * 
     * @param ctx the context in which to load the selection
     * @param selectionId id of the selection
     * @return the selection object
     * @throws AustinException if no static selection with this id exists, or on failure
     */
    public static StaticItemSelection getById(final AustinContext ctx, final int selectionId) throws AustinException {

        final GenCtgSelSelection res_sel =
            GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);

        // A missing row, or a selection of another type, leads to the not-found exception.
        if (res_sel != null && res_sel.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db)) {
            ICatalog ctg =
                ctx.getCatalogMgr().getCatalogByIdVersion(res_sel.getCatalogId(), res_sel.getVersionId());

            StaticItemSelection new_selection =
                new StaticItemSelection(ctx, ctg, res_sel.getSelectionName());
            new_selection.setId(selectionId);

            // The constructor set the primary category tree. This replaces it with the tree stored
            // with the selection.
            new_selection.m_ctr =
                new_selection.getCatalog().getCategoryTree(res_sel.getCatTreeId());

            final GenCtgSitSelectedItem[] res_sit =
                GenCtgSitSelectedItemTable.getBySelection(ctx, ctx.getCompanyId(), selectionId);
            // Null results are treated as "no selected items" (and "no selected categories"
            // below). addItemId/addCategoryId drop duplicates.
            if (res_sit != null) {
                for (int i = 0; i < res_sit.length; i++) {
                    new_selection.addItemId(res_sit[i].getItemId());
                }
            }
            final GenCtgScaSelectedCategory[] res_sca =
                GenCtgScaSelectedCategoryTable.getBySelection(ctx, ctx.getCompanyId(), selectionId);
            if (res_sca != null) {
                for (int i = 0; i < res_sca.length; i++) {
                    new_selection.addCategoryId(res_sca[i].getCategoryId());
                }
            }
            return new_selection;
        } else {
            throw new AustinException(
                ctx.getMessage(
                    ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND,
                    new Object[] { "" + selectionId }));
        }
    }

    /**
     * Unselects all selected items and categories
     */
    public void unselectEntries() {
        // Iterates over copies. Removing entries from the same list that is being indexed would
        // shift positions and skip ids.
        removeItemIds((MultiTypeList) m_item_ids.clone());
        removeCategoryIds((MultiTypeList) m_category_ids.clone());
    }

    /**
     * Saves the selection with its selected items and categories to the database.
     * 
     * @throws AustinException if the selection has no name, or on failure
     */
    public void toDB() throws AustinException {

        // A selection with an empty name, such as one built by the two-argument constructor,
        // cannot be saved.
        if (getName().equals("")) {
            throw new AustinException(
                getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE, null));
        }

        // Starts from the default id. It is replaced either by this selection's own id or by a new
        // sequence value.
        int id = Checks.checkSelectionId(null);
        final GenCtgSelSelection[] old_sel =
            GenCtgSelSelectionTable.getByName(getContext(), getCompanyId(), getName());

        // Another saved selection already has this name. This selection's own earlier record is
        // deleted, and the selection then takes over that id, so the save overwrites the
        // same-named selection.
        if (old_sel != null
            && old_sel.length > 0
            && old_sel[0] != null
            && old_sel[0].getSelectionId() != getId()) {
            if (Checks.isSelectionIdValid(getId())) {
                delete(false);
            }
            setId(old_sel[0].getSelectionId());
        }
        // Saving an existing id replaces everything: the header, item rows and category rows are
        // deleted, and all of them are inserted again from the current lists.
        if (Checks.isSelectionIdValid(getId())) {
            id = getId();
            GenCtgSelSelectionTable.delById(getContext(), getCompanyId(), id);
            GenCtgSitSelectedItemTable.delBySelection(getContext(), getCompanyId(), id);
            GenCtgScaSelectedCategoryTable.delBySelection(getContext(), getCompanyId(), id);
        } else {
            // This is a first save, so the id comes from the selection sequence.
            id = GenCtgSelSelectionTable.getSequence(getContext());
        }
        GenCtgSelSelection tmp_sel =
            new GenCtgSelSelection(
                getCompanyId(),
                getContainerId(),
                getVersionId(),
                getName(),
                id,
                getType(),
                getCategoryTree().getId(),
                getHiddenFlag(),
                m_object_group_id);
        // The header row is inserted before its item and category rows, which refer to the same
        // id.
        GenCtgSelSelectionTable.insertAll(getContext(), tmp_sel);
        Enqueue.enQueueBasicSelAdded(
            getContext(),
            getContext().getMessage(ResourceList.AUSTINBEANS_INFO_BASIC_SELECTION_ADDED, null),
            getName());

        MultiTypeList.IteratorInt i = m_item_ids.iteratorInt();
        while (i.hasNext()) {
            final int item_id = i.next();

            final GenCtgSitSelectedItem tmp =
                new GenCtgSitSelectedItem(
                    getCompanyId(),
                    id,
                    getCategoryTree().getId(),
                    getContainerId(),
                    item_id);
            GenCtgSitSelectedItemTable.insert(getContext(), tmp);
        }

        final MultiTypeList.IteratorInt i1 = m_category_ids.iteratorInt();
        while (i1.hasNext()) {
            final int category_id = i1.next();

            final GenCtgScaSelectedCategory tmp =
                new GenCtgScaSelectedCategory(
                    getCompanyId(),
                    id,
                    getContainerId(),
                    getCategoryTree().getId(),
                    category_id);
            GenCtgScaSelectedCategoryTable.insert(getContext(), tmp);
        }
        // The id is set only after all inserts succeed. From then on, toSql() takes the
        // saved-selection path.
        setId(id);
    }

    /**
     * Not supported for static selections.
     * 
     * @return always null
     * @throws AustinException never thrown here
     */
    public SelectFromWhere toSqlQuery() throws AustinException {
        // Static selections have no query form. Callers use toSql() instead.
        return null;
    }

    /**
     * Returns the ids of the selected items in the form of a SQL statement.
     * @param getCount boolean specifing if we should only get the count.
     * @return selected objects
     * @throws AustinException on failure
     */
    public String toSql(final boolean getCount) throws AustinException {

        // A valid id means toDB() has run. The SQL then comes from the database instead of from
        // m_item_ids and m_category_ids.
        if (Checks.isSelectionIdValid(getId())) {
            // We have a saved selection
            return toSqlForSavedSelection(getCount);
        } else {
            // We have an unsaved selection
            return toSqlForUnsavedSelection(getCount);
        }
    }

    public String getTopWithClause() throws AustinException {
        return _topWithClause;
    }

    /**
     * Returns Selection SQL.         
     *   
     * Union of items obtained from static selection (itm_id from tctg_itm_item) and 
     * items obtained from selection of categories. 
     *  
     * @param getCount not used for unsaved selections.
     * @return SQL expression for selecting ids of manually selected items.
     * @throws AustinException on failure
     */
    public String toSqlForUnsavedSelection(final boolean getCount) throws AustinException {

        boolean restrictWithSelectionACGs = false;

        // Item-level security subqueries are added only outside collaboration areas, and only when
        // the current user lacks the view-items action on the catalog's object group.
        if (m_container != null
            && !m_container.isCollaborationArea()
            && !(
                m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                    m_ctx.getSecurityContext().getUserId(),
                    m_ctx.getCompanyId(),
                    ObjectActionInfo.Catalog__view_items,
                    getCatalog().getObjectGroupId()))) {

            restrictWithSelectionACGs = true;
        }

        int[] itemIds = m_item_ids.toArrayInt();
        int itemsCount = itemIds.length;
        String staticQuery = null;
        String categoryQuery = null;

        int MAX_SQL_EXPR_IN_A_LIST_LIMIT = 1000;
        // Ceiling division, so the last chunk takes the remainder. For example, 2500 items give 3
        // chunks (1000, 1000, 500), and 2000 items give 2 chunks of 1000 each.
        int noOfLoops =
            (itemsCount / MAX_SQL_EXPR_IN_A_LIST_LIMIT)
                + ((itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT == 0) ? (0) : (1));
        for (int curLoop = 0; curLoop < noOfLoops; curLoop++) {
            int itemStart = (MAX_SQL_EXPR_IN_A_LIST_LIMIT) * curLoop;
            int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
            // Only the last chunk can be short. When the count divides evenly, the remainder is 0
            // and the chunk stays at the full 1000.
            if ((noOfLoops - 1) == (curLoop)) // if it is last one
                {
                int modItems = itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT;
                curLimit = (modItems == 0) ? (MAX_SQL_EXPR_IN_A_LIST_LIMIT) : (modItems);
            }
            // set the number of items.
            int[] limitedSizeItemIds = new int[curLimit];
            // Copies ids [itemStart, itemStart + curLimit) so that each IN list holds at most 1000
            // entries.
            System.arraycopy(itemIds, itemStart, limitedSizeItemIds, 0, curLimit);
            // staticQuery turns from null to "" only when at least one chunk exists. With no item
            // ids it stays null, and the branch at the end relies on that.
            if (null == staticQuery) {
                staticQuery = "";
            }
            if (limitedSizeItemIds.length > 0) {
                staticQuery +=
                    ""
                        + "\n SELECT itm_id "
                        + "\n   FROM tctg_itm_item "
                        + "\n  WHERE itm_id IN ( "
                        + StringUtils.getCommaSeperatedEntryIds(limitedSizeItemIds)
                        + " ) "
                        + "\n"
                        + "    AND itm_version_id  <= "
                        + getVersionId()
                        + "\n"
                        + "    AND itm_next_version_id >= "
                        + getVersionId()
                        + ((restrictWithSelectionACGs)
                            ? //Need to account for item and category ACG's

                            (""
                                + "               AND itm_id in ( "
                                + TrigoTreeView.getSecuritySubQueryForItems(
                                    m_ctx,
                                    getCatalog().getId(),
                                    getCategoryTree().getId(),
                                    getVersionId())
                                + " ) "):
                            ("")
                        + "");
            }
            // there is atleast more than one loop.
            if (curLoop < (noOfLoops - 1)) {
                // Chunks are joined by UNION, so the result is the union of all the IN lists.
                staticQuery += "\n UNION ";
            }
        } // for loop ends

        int[] categoryIds = m_category_ids.toArrayInt();
        int categoryCount = categoryIds.length;

        // The same ceiling split as for items, with the limit written as the literal 1000. It must
        // stay equal to MAX_SQL_EXPR_IN_A_LIST_LIMIT, because the offsets below use that variable.
        noOfLoops = ((categoryCount / 1000) + ((categoryCount % 1000 == 0) ? (0) : (1)));
        for (int curLoop = 0; curLoop < noOfLoops; curLoop++) {
            int categoryStart = (MAX_SQL_EXPR_IN_A_LIST_LIMIT) * curLoop;
            int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
            if ((noOfLoops - 1) == (curLoop)) // if it is last one
                {
                int modCategories = categoryCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT;
                curLimit = (modCategories == 0) ? (MAX_SQL_EXPR_IN_A_LIST_LIMIT) : (modCategories);
            }
            int[] limitedSizeCatIds = new int[curLimit];
            System.arraycopy(categoryIds, categoryStart, limitedSizeCatIds, 0, curLimit);
            // As with items, categoryQuery stays null when there are no category ids.
            if (null == categoryQuery) {
                categoryQuery = "";
            }
            if (categoryIds.length > 0) {
                categoryQuery +=
                    ""
                        + "\n SELECT icm_item_id "
                        + "\n     AS itm_id "
                        + "\n   FROM tctg_icm_item_category_map "
                        + "\n  WHERE icm_company_id = "
                        + getCompanyId()
                        + "\n"
                        + "    AND icm_catalog_id = "
                        + getContainerId()
                        + "\n"
                        + "    AND icm_cat_tree_id = "
                        + getCategoryTree().getId()
                        + "\n"
                        + "    AND icm_category_id in ( "
                        + StringUtils.getCommaSeperatedEntryIds(limitedSizeCatIds)
                        + " ) "
                        + "\n"
                        + "    AND icm_version_id <= "
                        + getVersionId()
                        + "\n"
                        + "    AND icm_next_version_id >= "
                        + getVersionId()
                        + ((restrictWithSelectionACGs)
                            ? //Need to account for item ACG's

                            (""
                                + "               AND icm_item_id in ( "
                                + TrigoTreeView.getSecuritySubQueryForItems(
                                    m_ctx,
                                    getContainerId(),
                                    getCategoryTree().getId(),
                                    getVersionId())
                                + " ) "):
                            ("")
                        + "");
            } // if loop ends
            // there is atleast more than one loop.
            if (curLoop < (noOfLoops - 1)) {
                categoryQuery += "\n UNION ";
            }
        } // for loop ends

        // With nothing selected, callers still get valid SQL, which returns no rows because 0 = 1
        // is never true.
        if (staticQuery == null && categoryQuery == null) {
            return "SELECT itm_id FROM tctg_itm_item WHERE 0 = 1";
        } else if (staticQuery != null && categoryQuery == null) {
            return staticQuery;
        } else if (staticQuery == null && categoryQuery != null) {
            return categoryQuery;
        } else {
            // Both item and category ids are present, so the two parts are combined with UNION.
            return (
                "SELECT itm_id FROM ("
                    + staticQuery
                    + ") UNION ("
                    + categoryQuery
                    + ")"
                    + "");
        }
    }

    private String toSqlForSavedSelection(final boolean getCount) throws AustinException {

        boolean restrictWithSelectionACGs = false;

        // The same access rule as for unsaved selections, so both SQL forms restrict items
        // identically.
        if (m_container != null
            && !m_container.isCollaborationArea()
            && !(
                m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                    m_ctx.getSecurityContext().getUserId(),
                    m_ctx.getCompanyId(),
                    ObjectActionInfo.Catalog__view_items,
                    getCatalog().getObjectGroupId()))) {
            
            restrictWithSelectionACGs = true;
        }

        // This reads the selected item and category ids from the saved tables by selection id, not
        // from the in-memory lists. Changes made since the last toDB() are therefore not
        // reflected. getCount wraps the union in SELECT COUNT(1).
        return (""
            + ((getCount) ? ("\n SELECT COUNT(1) FROM ( ") : (""))
            + "\n"
            + "   SELECT icm_item_id "
            + "\n"
            + "       AS itm_id"
            + "\n"
            + "     FROM tctg_icm_item_category_map "
            + "\n"
            + "    WHERE icm_company_id = "
            + getCompanyId()
            + "\n"
            + "      AND icm_catalog_id = "
            + getContainerId()
            + "\n"
            + "      AND icm_cat_tree_id = "
            + getCategoryTree().getId()
            + "\n"
            + "      AND icm_category_id in ( SELECT sca_category_id "
            + "\n"
            + "                                 FROM tctg_sca_selected_category "
            + "\n"
            + "                                WHERE sca_company_id = "
            + getCompanyId()
            + "\n"
            + "                                  AND sca_catalog_id = "
            + getContainerId()
            + "\n"
            + "                                  AND sca_cat_tree_id = "
            + getCategoryTree().getId()
            + "\n"
            + "                                  AND sca_selection_id = "
            + getId()
            + " ) "
            + "\n"
            + "      AND icm_version_id <= "
            + getVersionId()
            + "\n"
            + "      AND icm_next_version_id >= "
            + getVersionId()
            + ((restrictWithSelectionACGs)? //Need to account for item ACG's
            (""
                + "               AND icm_item_id in ( "
                + TrigoTreeView.getSecuritySubQueryForItems(
                    m_ctx,
                    getContainerId(),
                    getCategoryTree().getId(),
                    getVersionId())
                + " ) "):
            (""))
            + "\n"
            + "  UNION "
            + "\n"
            + "   SELECT itm_id "
            + "\n"
            + "     FROM tctg_itm_item "
            + "\n"
            + "    WHERE itm_company_id = "
            + getCompanyId()
            + "\n"
            + "      AND itm_container_id = "
            + getContainerId()
            + "\n"
            + "      AND itm_id in ( SELECT sit_item_id "
            + "\n"
            + "                        FROM tctg_sit_selected_item "
            + "\n"
            + "                       WHERE sit_company_id = "
            + getCompanyId()
            + "\n"
            + "                         AND sit_catalog_id = "
            + getContainerId()
            + "\n"
            + "                         AND sit_selection_id = "
            + getId()
            + " ) "
            + "\n"
            + "      AND itm_version_id <= "
            + getVersionId()
            + "\n"
            + "      AND itm_next_version_id >= "
            + getVersionId()
            + ((restrictWithSelectionACGs)? //Need to account for item ACG's
            (""
                + "               AND itm_id in ( "
                + TrigoTreeView.getSecuritySubQueryForItems(
                    m_ctx,
                    getContainerId(),
                    getCategoryTree().getId(),
                    getVersionId())
                + " ) "):
            (""))
            + ((getCount) ? ("\n ) ") : ("")));
    }

    /**
     * Retrieves an array of items based on the instruction of "this" selection.
     * 
     * @return an array of item ids
     * @throws AustinException if the items cannot be retrieved
     */
    public int[] getItemList() throws AustinException {
        int[] res = null;
        try {
            String sql = toSql(false);
            String error =
                getContext().getMessage(
                    ResourceList.AUSTINBEANS_ERROR_FAILED_TO_RETRIEVE_ITEMS_FOR_SELECTION,
                    null);
            IQuery q = getContext().getDBContext().newQuery(sql);
            q.setErrMsg(error);
            res = (int[]) q.execute(Int1DProcessor.inst());
        } catch (AustinException e) {
            throw new AustinException(
                getContext().getMessage(
                    ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,
                    null),
                e);
        }
        return res;
    }

    /**
     * Returns an ItemSet object holding the items of "this" selection.
     * 
     * @param readOnly whether the item set is read only
     * @return an ItemSet object
     * @throws AustinException if the items cannot be retrieved
     */
    public IItemSet getItemSet(final boolean readOnly) throws AustinException {
        return new ItemSet(getContext(), getCatalog(), getItemList(), readOnly);
    }

    /**
     * Returns a writable EntrySet object holding the items of "this" selection.
     * 
     * @return a EntrySet object
     * @throws AustinException if the items cannot be retrieved
     */
    public IEntrySet getEntrySet() throws AustinException {
        return getItemSet(false);
    }

    /**
     * Returns a IEntryIdSource object based on the instruction of "this" selection.
     * 
     * @return an IEntryIdSource object
     */
    public IEntryIdSource getEntryIdSource() {
        return new ItemSelectionIdSource(m_ctx, this);
    }

    /** 
     * populates and returns selected item ids' dictionary associated with group of category ids 
     * @return HashMap dictionary of the format Hash[category_id]->"itm_1_id|itm_2_id...|itm_n_id" 
     * @throws AustinException
     */
    public HashMap getManuallySelectedCategoryItemIdsForDisplay() throws AustinException {
        String[][] res = (String[][]) null;
        try {
            res =
                QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay(
                    getContext(),
                    getCompanyId(),
                    getContainerId(),
                    getCategoryTree().getId(),
                    getCompanyId(),
                    getContainerId(),
                    getCategoryTree().getId(),
                    getId(),
                    getVersionId(),
                    getVersionId());
        } catch (AustinException e) {
            throw new AustinException(
                getContext().getMessage(
                    ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,
                    null),
                e);
        }

        int category_id = -1;
        int old_category_id = -1;
        String itemIds = "";

        HashMap hmCatIdDstIds = new HashMap();
        // Rows are grouped by runs of equal category id, so rows of one category must be adjacent.
        // For example, rows (5,a),(5,b),(7,c) give "5"->"a|b" and "7"->"c". The first change also
        // stores the key "-1" mapped to "".
        for (int i = 0; i < res.length; i++) {
            category_id = Integer.parseInt(res[i][0]);
            if (category_id != old_category_id) {
                hmCatIdDstIds.put(Integer.toString(old_category_id), itemIds);
                itemIds = res[i][1];
            } else {
                itemIds += "|" + res[i][1];
            }
            old_category_id = category_id;
        }
        // Stores the last group. With no rows, the map holds only "-1" -> "".
        hmCatIdDstIds.put(Integer.toString(old_category_id), itemIds);
        return hmCatIdDstIds;
    }

    /**
     * Allows one to add a item id to this static selection. The
     * change is stored when toDB() is called.
     * This method will only add and item Id if it wasn't added before.
     * 
     * @param item_id the item to be added
     */
    public void addItemId(final int item_id) {
        // Duplicates are ignored, so each id appears at most once. The check is a linear scan of
        // the list.
        if (!m_item_ids.containsInt(item_id)) {
            m_item_ids.addInt(item_id);
        }
    }

    /**
     * Allows one to add a list of ids to this static selection. The
     * changes are stored when toDB() is called.
     *
     * @param item_ids the items to be added
     */
    public void addItemIds(final MultiTypeList item_ids) {
        for (int i = 0; i < item_ids.size(); ++i) {
            addItemId(item_ids.getInt(i));
        }
    }

    /**
     * Allows one to add a category id to this static selection. The
     * change is stored when toDB() is called.
     * This method will only add and category Id if it wasn't added before.
     * 
     * @param category_id the category to be added
     */
    public void addCategoryId(final int category_id) {
        // Duplicates are ignored, as for items.
        if (!m_category_ids.containsInt(category_id)) {
            m_category_ids.addInt(category_id);
        }
    }

    /**
     * Allows one to add a list of ids to this static category selection. The
     * changes are stored when toDB() is called.
     *
     * @param category_ids the categories to be added
     */
    public void addCategoryIds(final MultiTypeList category_ids) {
        for (int i = 0; i < category_ids.size(); ++i) {
            addCategoryId(category_ids.getInt(i));
        }
    }

    /**
     * Allows one to remove a category id from this static selection. The
     * change is stored when toDB() is called.
     *
     * @param category_id the category to be removed
     */
    public void removeCategoryId(final int category_id) {
        int location = -1;
        // Removes only the first match. Ids that are not present are ignored.
        if ((location = m_category_ids.indexOfInt(category_id)) >= 0) {
            m_category_ids.removeInt(location);
        }
    }

    /**
     * Allows one to remove a list of category ids from this static selection. The
     * changes are stored when toDB() is called.
     *
     * @param category_ids the categories to be removed
     */
    public void removeCategoryIds(final MultiTypeList category_ids) {
        for (int i = 0; i < category_ids.size(); ++i) {
            removeCategoryId(category_ids.getInt(i));
        }
    }

    /**
     * Allows one to remove an item id from this static selection. The
     * change is stored when toDB() is called.
     * This method will only remove and item Id if it does exist.
     * 
     * @param item_id the item to be removed
     */
    public void removeItemId(final int item_id) {
        int location = -1;
        // Removes only the first match. Ids that are not present are ignored.
        if ((location = m_item_ids.indexOfInt(item_id)) >= 0) {
            m_item_ids.removeInt(location);
        }
    }

    /**
     * Allows one to remove a list of ids from this static selection. The
     * changes are stored when toDB() is called.
     *
     * @param item_ids the items to be removed
     */
    public void removeItemIds(final MultiTypeList item_ids) {
        for (int i = 0; i < item_ids.size(); ++i) {
            removeItemId(item_ids.getInt(i));
        }
    }

    /**
     * get category ids list
     * @return category ids
     */
    public MultiTypeList getCategoryIds() {
        // Returns the live list, so changes made through it affect this selection and the next
        // toDB().
        return m_category_ids;
    }

    /**
     * get item ids list
     * @return item ids
     */
    public MultiTypeList getItemIds() {
        // Returns the live list, so changes made through it affect this selection and the next
        // toDB().
        return m_item_ids;
    }

    /**
     * Returns the Catalog object
     * @return the Catalog object
     */
    public ICatalog getCatalog() {
        return (ICatalog) getContainer();
    }

    /**
     * Returns the category tree of the selection
     * @return the category tree object
     * @throws AustinException never thrown here
     */
    public ICategoryTree getCategoryTree() throws AustinException {
        return m_ctr;
    }

    /**
     * Sets the category tree object
     * @param ctr category tree object
     */
    public void setCategoryTree(final ICategoryTree ctr) {
        m_ctr = ctr;
    }

    /**
     * Returns the item id source for this selection.
     * 
     * @return always null for a static selection
     */
    public ItemIdSource getItemIdSource() {
        // Static selections supply ids through getEntryIdSource(), not through this method.
        return null;
    }
}
