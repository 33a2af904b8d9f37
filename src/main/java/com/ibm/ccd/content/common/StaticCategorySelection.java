/*
 * A static category selection holds a hand-picked list of category ids, and of item ids, within
 * one category tree. The add and remove methods keep each list free of duplicates. getById
 * rebuilds a selection from its stored selection row and its selected-item and selected-category
 * rows, and toDB writes the selection row and its categories back under a reused or newly drawn
 * id. toSql picks a query that reads the stored selected-category rows or one that inlines the
 * in-memory ids, and getCategoryList runs it to feed getCategorySet and getEntrySet. When the user
 * lacks the view-hierarchy-nodes action on the tree's object group, both queries add a security
 * subquery.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IStaticCategorySelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySet;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.db.SelectFromWhere;
import common.enum_.gen.CatalogTypeEnum;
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

/*
   This class gets the user picked set of Categories, for example, what user  browses and picks up using the hierarchy tree.
 */
public class StaticCategorySelection extends StaticEntrySelection implements IStaticCategorySelection {
    public static final String copyright = "Licensed Material - Property of Example Vendor , " + "5724-I68. "
            + "(C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    /**
     * The selected category ids. addCategoryId keeps them unique, and toDB and
     * toSqlForUnsavedSelection read them. getCategoryIds hands out this same list, so changes made
     * through it change the selection.
     */
    MultiTypeList m_category_ids = new MultiTypeList();
    /**
     * Returned as is by getTopWithClause; nothing in this class changes it.
     */
    private String _topWithClause = "\n ";

    /**
     * constructor
     */
    public StaticCategorySelection(AustinContext ctx, ICategoryTree ctr, String selectionName) throws AustinException {
        // Builds a fresh selection row for the tree, using the tree id both as container and as
        // tree id. The row is marked static and visible and carries the default selection id from
        // Checks and the user's default object group.
        m_ctx = ctx;
        m_container = ctr;

        GenCtgSelSelection sel = new GenCtgSelSelection(ctx.getCompanyId(),
                                                        ctr.getId(),
                                                        ctr.getVersionId(),
                                                        "rule_name",
                                                        Checks.SELECTION_ID_DEFAULT_VALUE,
                                                        SelectionTypeEnum.STATICSELECTION_ENUM.db,
                                                        ctr.getId(),
                                                        SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                                                        ctx.getSecurityContext().getDefaultObjectGroupId());
        setDBObj(sel);
        setName(selectionName);
        // Caches the container cast to a category tree, so it must be an ICategoryTree.
        m_ctr = getCategoryTree();
    }

    /**
     * constructor with no name specified, which is for temporary storage.
     */
    public StaticCategorySelection(AustinContext ctx, ICategoryTree ctr) throws AustinException {
        // An empty name is accepted here, but toDB refuses to store the selection until a real
        // name is set.
        this(ctx, ctr, "");
    }


    /**
     * getById
     */
    public static StaticCategorySelection getById(AustinContext ctx, int selectionId) throws AustinException {
        // Only a stored row whose type is static is accepted. A missing row or any other type
        // falls through to the not-found error that quotes the id.
        GenCtgSelSelection res_sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);
        if (res_sel != null && res_sel.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db)) {
            //get the category tree to construct the selction
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(res_sel.getCatTreeId(), res_sel.getVersionId());
            // The constructor's fresh row is replaced by the loaded one just below, so id, name,
            // type and version come from the database.
            StaticCategorySelection new_selection = new StaticCategorySelection(ctx, ctr);

            //fill the saved selection
            new_selection.setDBObj(res_sel);

            //define the tree
            new_selection.m_ctr = ctr;
            //set its items
            GenCtgSitSelectedItem[] res_sit =
                GenCtgSitSelectedItemTable.getBySelection(ctx, ctx.getCompanyId(), selectionId);
            // A null result from a table lookup is treated as no rows.
            if (res_sit != null) {
                for (int i = 0; i < res_sit.length; i++) {
                    new_selection.addItemId(res_sit[i].getItemId());
                }
            }

            // Categories are reloaded through addCategoryId, which drops any duplicate stored ids.
            GenCtgScaSelectedCategory[] res_sca =
                GenCtgScaSelectedCategoryTable.getBySelection(ctx, ctx.getCompanyId(), selectionId);
            //set its categories
            if (res_sca != null) {
                for (int i = 0; i < res_sca.length; i++) {
                    new_selection.addCategoryId(res_sca[i].getCategoryId());
                }
            }
            return new_selection;
        } else {
            throw new AustinException(ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND,
                                                     new Object[] { "" + selectionId }));
        }
    }


    /**
     * unselectEntries
     */
    public void unselectEntries() {
        // Clones are passed because removeItemIds walks its argument by index while removeItemId
        // shrinks the field. Walking the field itself with [5, 7] would remove 5, then stop at
        // index 1 with size 1, leaving 7 behind.
        removeItemIds((MultiTypeList)m_item_ids.clone());
        removeCategoryIds((MultiTypeList)m_category_ids.clone());
    }


    /**
     * store a static category selection into db
     */
    public void toDB() throws AustinException {
        // Unnamed selections cannot be stored; they fail with the duplicate-selection message.
        if (getName().equals("")) {
            throw new AustinException(getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE,
                                                              null));
        }
        // This first value is replaced in both branches below before it is used.
        int id = Checks.checkSelectionId(null);

        // If a selection with the same name exists under a different id, this object's own stored
        // copy (when its id is valid) is deleted through delete(false). It then takes over the
        // existing id, so the save replaces the same-named selection.
        GenCtgSelSelection[] old_sel = GenCtgSelSelectionTable.getByName(getContext(), getCompanyId(), getName());
        // Check if the selection with given name is present, if so then delete
        // the object and use id of the object.
        if (old_sel != null) {
            if (old_sel != null && old_sel.length > 0) {
                if (old_sel[0] != null && old_sel[0].getSelectionId() != getId()) {
                    if (Checks.isSelectionIdValid(getId())) {
                        delete(false);
                    }
                    setId(old_sel[0].getSelectionId());
                }
            }
        }

        //if duplicating, delete the old one
        if (Checks.isSelectionIdValid(getId())) {
            // With a valid id, the stored rows for that id are removed from the selection,
            // selected-item and selected-category tables, and the id is reused; otherwise a new id
            // comes from the selection sequence.
            id = getId();
            GenCtgSelSelectionTable.delById(getContext(), getCompanyId(), id);
            GenCtgSitSelectedItemTable.delBySelection(getContext(), getCompanyId(), id);
            GenCtgScaSelectedCategoryTable.delBySelection(getContext(), getCompanyId(), id);
        } else {
            id = GenCtgSelSelectionTable.getSequence(getContext());
        }

        // The new selection row is built from the object's current state, with the container id
        // again serving as both container and tree id.
        GenCtgSelSelection tmp_sel = new GenCtgSelSelection(getCompanyId(),
                                                            getContainerId(),
                                                            getVersionId(),
                                                            getName(),
                                                            id,
                                                            getType(),
                                                            getContainerId(),
                                                            getHiddenFlag(),
                                                            m_object_group_id);

        //build insert statment for selection table
        GenCtgSelSelectionTable.insertAll(getContext(), tmp_sel);
        //notify that the selection was added
        Enqueue.enQueueBasicSelAdded(getContext(),
                                     getContext().getMessage(ResourceList.AUSTINBEANS_INFO_BASIC_SELECTION_ADDED, null),
                                     getName());
        // Each category becomes one selected-category row whose catalog and tree columns both hold
        // the container id. toSqlForSavedSelection filters on exactly those columns with the same
        // value.
        for (MultiTypeList.IteratorInt i = m_category_ids.iteratorInt(); i.hasNext();) {
            int category_id = i.next();
            GenCtgScaSelectedCategory tmp =
                new GenCtgScaSelectedCategory(getCompanyId(), id, getContainerId(), getContainerId(), category_id);
            //build insert statment for categories
            GenCtgScaSelectedCategoryTable.insert(getContext(), tmp);

        }
        //set the id , its a saved selection now
        setId(id);
    }


    /**
     * convert a static category selection into a generic table-selection query
     */
    public SelectFromWhere toSqlQuery() throws AustinException {
        return null;
    }

    /**
     * convert a static category selection into a sql stmt
     * 
     * @param getCount
     *               decides if the returned sql will be Count get.
     * @return sql the select SQL.
     */
    public String toSql(boolean getCount) throws AustinException {
        // A saved id lets the query read the stored selected-category rows; otherwise the
        // in-memory ids are written into the SQL.
        if (Checks.isSelectionIdValid(getId())) { //choose from 2 different algoritm
            return toSqlForSavedSelection(getCount);
        } else {
            return toSqlForUnsavedSelection(getCount);
        }
    }

    /**
     * return top with sql clause.
     */
    public String getTopWithClause() throws AustinException {
        return _topWithClause;
    }

    /**
     * convert an unsaved static category selection into a sql stmt from general tables.
     * The category id list is split into groups of at most 1000 ids, joined by UNION.
     */
    public String toSqlForUnsavedSelection(boolean getCount) throws AustinException {
        // The security restriction applies only to containers that are not collaboration areas,
        // and only when the current user lacks the view-hierarchy-nodes action on the tree's
        // object group.
        boolean restrictWithSelectionACGs = false;
       
        if (m_container != null && m_container.isCollaborationArea() == false ) {
        	if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(),
                		                                                  m_ctx.getCompanyId(),
                		                                                  ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
                		                                                  getCategoryTree().getObjectGroupId()))
        		restrictWithSelectionACGs = true;
        }
        	
        int[] itemIds = m_item_ids.toArrayInt();
        int itemsCount = itemIds.length;
        String categoryQuery = null; 
        int categoryIds[] = m_category_ids.toArrayInt();
        int catidsCount = categoryIds.length;
        {
        	// Ids go into IN lists of at most 1000 expressions each, one SELECT per chunk.
        	int MAX_SQL_EXPR_IN_A_LIST_LIMIT = 1000;
        	int noOfLoops = (itemsCount / MAX_SQL_EXPR_IN_A_LIST_LIMIT)
        	+ ((itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT) == 0 ? 0 : 1);
        	// The loop count is the ceiling of categories divided by 1000. For 2500 ids it is 2 +
        	// 1 = 3 chunks of 1000, 1000 and 500; for 0 ids the loop does not run.
        	noOfLoops = (catidsCount / 1000) + ((catidsCount % 1000) == 0 ? 0 : 1);
        	for (int curLoop = 0; curLoop < noOfLoops; curLoop++) {
        		int catStart = MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop;
        		int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
        		// The last chunk holds the remainder, or a full 1000 when the count is an exact
        		// multiple. With 2000 ids there are two loops, and the last gets 2000 % 1000 = 0,
        		// so it takes 1000.
        		if ((noOfLoops - 1) == curLoop) {
        			int mod = (catidsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT);
        			curLimit = mod == 0 ? MAX_SQL_EXPR_IN_A_LIST_LIMIT : mod;
        		}
        		int[] limitedSizeCatIds = new int[curLimit];
        		// Copies the current chunk's ids starting at 1000 × curLoop.
        		System.arraycopy(categoryIds, catStart, limitedSizeCatIds, 0, limitedSizeCatIds.length);
        		if(null==categoryQuery){
        			categoryQuery="";
        		}
        		// Each chunk keeps only category rows of this container that are alive at the
        		// selection's version (cat_version_id ≤ v ≤ cat_next_version_id). When restricted,
        		// it also keeps only ids returned by the security subquery, which is built here
        		// with false as its last flag.
        		if (categoryIds.length > 0)
        			categoryQuery = categoryQuery + "\n" + " SELECT cat_id " + "\n" + "   FROM tctg_cat_category " + "\n"
        			+ "  WHERE cat_company_id = " + getCompanyId() + "\n" + "    AND cat_container_id = "
        			+ getContainerId() + "\n" + "    AND cat_id in ( "
        			+ StringUtils.getCommaSeperatedEntryIds(limitedSizeCatIds) + " ) " + "\n"
        			+ "    AND cat_version_id <= " + getVersionId() + "\n" + "    AND cat_next_version_id >= "
        			+ getVersionId()
        			+ (restrictWithSelectionACGs ? ("               AND cat_id in ( " + TrigoTreeView.getSecuritySubQueryForCategories(m_ctx, Checks.CATALOG_ID_DEFAULT_VALUE, getContainerId(), getVersionId(), false) + " ) " ): "" );
        		// UNION joins consecutive chunks and is left off after the last one, so the result
        		// is one valid statement.
        		if (curLoop < (noOfLoops - 1)) {
        			categoryQuery = categoryQuery + "\n" + " UNION ";
        		}

        	}
        }
        // With no categories, categoryQuery is still null at this point, and the fallback query
        // with WHERE 0 = 1 returns no rows.
        String query = categoryQuery;
        if (!StringUtils.isEmpty(query)) return query;
        else return "SELECT cat_id FROM tctg_cat_category WHERE 0 = 1";
    }

    /**
     * convert a saved static category selection into a sql stmt from general tables
     */
    private String toSqlForSavedSelection(boolean getCount) throws AustinException {
		// Same access check as the unsaved path: restrict only outside collaboration areas when
		// the user lacks the view action.
		boolean restrictWithSelectionACGs = false;
		if ( m_container != null && m_container.isCollaborationArea() == false )
		{
			if( ! m_ctx.getSecurityContext().hasAccessToObjectActionForUser(  m_ctx.getSecurityContext().getUserId(), 
					                                                          m_ctx.getCompanyId(), 
					                                                          ObjectActionInfo.Hierarchy__view_hierarchy_nodes, 
					                                                          getCategoryTree().getObjectGroupId()) )
				restrictWithSelectionACGs = true;
		}
		
		// Set only when the container is a catalog of organization type; it is passed as the last
		// flag of the security subquery.
		boolean forOrganizationExplorer = false;
		if (getContainer() instanceof ICatalog ) {
			ICatalog catalog = (ICatalog)getContainer();
			if (catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM)
				forOrganizationExplorer = true;
		}
		// getCount switches the select list between COUNT(1) and cat_id. Ids come from the stored
		// selected-category rows of this selection, limited to category versions alive at the
		// selection's version.
		String sql =	"\n" + ( getCount? "   SELECT COUNT(1) " : "   SELECT cat_id " ) + "\n" +
        "     FROM tctg_cat_category " + "\n" +
        "    WHERE cat_company_id = " + getCompanyId() + "\n" +
        "      AND cat_container_id = " + getContainerId() + "\n" +       
        "      AND cat_id in ( SELECT sca_category_id " + "\n" +
        "                        FROM tctg_sca_selected_category " + "\n" +
        "                       WHERE sca_company_id = " + getCompanyId() + "\n" +
        "                         AND sca_catalog_id = " + getContainerId() + "\n" +
        "                         AND sca_cat_tree_id = " + getContainerId() + "\n" +
        "                         AND sca_selection_id = " + getId() + " ) " + "\n" +
        "      AND cat_version_id <= " + getVersionId() + "\n" +
        "      AND cat_next_version_id >= " + getVersionId()
        + (restrictWithSelectionACGs? ( "               AND cat_id in ( " 
        		                          + TrigoTreeView.getSecuritySubQueryForCategories(m_ctx, 
        		                        		                                           Checks.CATALOG_ID_DEFAULT_VALUE, 
        		                        		                                           getContainerId(), 
        		                        		                                           getVersionId(), 
        		                        		                                           forOrganizationExplorer ) 
        		                          + " ) " ) 
        		                     : "" );
        
		return sql;
	}

	/**
     * convert a static category selection into a int array of category IDs saved in created data table
     */
    public int[] getCategoryList() throws AustinException {
        int[] res = null;
        try {
            // Calls toSql with false so the query yields category ids rather than a count.
            String sql = toSql(false);
            String error =
                getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_RETRIEVE_ITEMS_FOR_SELECTION, null);
            IQuery q = getContext().getDBContext().newQuery(sql);
            q.setErrMsg(error);
            // Int1DProcessor collects the single-column result into an int array.
            res = ((int[])q.execute(Int1DProcessor.inst()));
        } catch (AustinException e) {
            // Any AustinException from building or running the query is rethrown with the
            // generate-failed message, keeping the original as cause.
            throw new AustinException(getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,
                                                              null), e);
        }
        return res;
    }

    /**
     * converts category selection to CategorySet
     */
    public ICategorySet getCategorySet() throws AustinException {
        // The database query runs again on every call, so the set reflects the stored data at that
        // moment.
        return new CategorySet(getContext(), getCategoryTree(), getCategoryList(), false);
    }

    /**
     * convert the selection to an entry set
     */
    public IEntrySet getEntrySet() throws AustinException {
        // The entry set is the category set itself.
        return getCategorySet();
    }

    /**
     * returns the selection object associated with this entry selection
     */
    public IEntryIdSource getEntryIdSource() {
        // Each call creates a new id source bound to this selection.
        return new CategorySelectionIdSource(m_ctx, this);
    }


	/**
	 * getManuallySelectedCategoryItemIdsForDisplay
	 * <p>Returns a map from category id (as a string) to the '|'-separated ids of the items
	 * manually selected under that category in this selection.
	 * 
	 * @return map of category ids to item ids.
	 * @throws AustinException if an error occurs
	 */
	public HashMap getManuallySelectedCategoryItemIdsForDisplay() throws AustinException {
		String[][] res = (String[][])null;
		try {
			// Company, container and tree id are each passed twice, along with the selection id
			// and the version for both bounds.
			res = QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay(getContext(), getCompanyId(),
					getContainerId(), getCategoryTree().getId(), getCompanyId(), getContainerId(),
					getCategoryTree().getId(), getId(), getVersionId(), getVersionId());
		} catch (AustinException e) {
			throw new AustinException(getContext().getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION, null), e);
		}

		//Now create the category hashmap to store each category id and the corresponding item ids.
		int category_id = -1;
		int old_category_id = -1;
		String itemIds = "";
		HashMap hmCatIdDstIds = new HashMap();
		// Rows are folded by runs of equal category id, so rows must arrive grouped by category.
		// For rows (10,1), (10,2), (12,3), category 10 maps to "1|2" and category 12 to "3".
		for (int i=0;i<res.length;i++)
		{
			category_id = Integer.parseInt(res[i][0]);//categoryId
			if (category_id != old_category_id)
			{
				hmCatIdDstIds.put(Integer.toString(old_category_id),itemIds); //Previous categoryId items.
				itemIds = res[i][1]; //Item id
			} 
			else 
			{
				itemIds += "|" + res[i][1];
			}
			old_category_id = category_id;
		} 
		// The final run has no following change of category to flush it, so it is stored after the
		// loop.
		hmCatIdDstIds.put(Integer.toString(old_category_id),itemIds); //Put the last operation after loop.
		return hmCatIdDstIds;
	}
    /**
     * add an item. Duplicates are automatically ignored.
     */
    public void addItemId(int item_id) {
        // Adding an id that is already present does nothing, so the list behaves as a set.
        if (!m_item_ids.containsInt(item_id))
            m_item_ids.addInt(item_id);
    }


    /**
     * adds a list of items
     */
    public void addItemIds(MultiTypeList item_ids) {
        // Goes through addItemId, so duplicates in the argument, or ids already selected, are
        // dropped.
        for (int i = 0; i < item_ids.size(); i++)
            addItemId(item_ids.getInt(i));
    }


    /**
     * add a categoryId. Duplicates are automatically ignored.
     */
    public void addCategoryId(int category_id) {
        if (!m_category_ids.containsInt(category_id))
            m_category_ids.addInt(category_id);
    }


    /**
     * adds a list of catetgories
     */
    public void addCategoryIds(MultiTypeList category_ids) {
        // Goes through addCategoryId, so duplicates are dropped.
        for (int i = 0; i < category_ids.size(); i++)
            addCategoryId(category_ids.getInt(i));
    }

    /**
     * remove a categoryId.
     */
    public void removeCategoryId(int category_id) {
        int location = -1;
        // Removes the id's position if found; an absent id is a no-op. Since adds keep ids unique,
        // one removal clears the id.
        if ((location = m_category_ids.indexOfInt(category_id)) >= 0)
            m_category_ids.removeInt(location);
    }

    /**
     * removes a set of categoryIds from the collection
     */
    public void removeCategoryIds(MultiTypeList category_ids) {
        // Each id is removed one at a time; pass a copy when the argument is this selection's own
        // list.
        for (int i = 0; i < category_ids.size(); i++)
            removeCategoryId(category_ids.getInt(i));
    }


    /**
     * removeItemId
     */
    public void removeItemId(int item_id) {
        // An absent item id is a no-op; otherwise its single occurrence is removed.
        int location = -1;
        if ((location = m_item_ids.indexOfInt(item_id)) >= 0)
            m_item_ids.removeInt(location);
    }


    /**
     * removes a set of items from the collection
     */
    public void removeItemIds(MultiTypeList item_ids) {
        // Walks the argument by index, so the argument must not be m_item_ids itself;
        // unselectEntries passes a clone.
        for (int i = 0; i < item_ids.size(); i++)
            removeItemId(item_ids.getInt(i));
    }


    /**
     * return the category id mult-type-list
     */
    public MultiTypeList getCategoryIds() {
        return m_category_ids;
    }

    /**
     * Returns the live item list, not a copy.
     */
    public MultiTypeList getItemIds() {
        return m_item_ids;
    }

    /**
     * return the category tree
     */
    public ICategoryTree getCategoryTree() {
        // Casts the container and fails with a ClassCastException if it is not a category tree.
        return (ICategoryTree)getContainer();
    }

    /**
     * Get a categoryIdSource of this Category Selection
     */
    public CategoryIdSource getCategoryIdSource() { return null;
    }

}
