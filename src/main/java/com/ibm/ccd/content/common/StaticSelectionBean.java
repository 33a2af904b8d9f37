package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;
import com.ibm.ccd.content.view.TrigoTreeView;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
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
import common.gendb.GenCtgSynSyndicationTable;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.MultiTypeList;
import common.util.StringUtils;

import java.util.HashMap;

/**
 * Austin Bean for static selections
 * 
 */

public class StaticSelectionBean implements IStaticSelection 
{

	public static final String copyright = "Licensed Material - Property of Example Corp, 0000-000. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /*
     * Clause returned by getTopWithClause() to be put in front of the items query.
     */
    public String _topWithClause  = "\n ";

    /**
     * austin context
     */
    AustinContext  m_ctx;

    ICatalog   m_catalog;

    /**
     * name of the saved selection
     */
    String m_selectionName = "";

    /**
     * db id of selection
     */
    int    m_selectionId   = Checks.checkSelectionId(null);

    int m_object_group_id;

    String m_hiddenFlag = "F";
    /**
     * Selection type. S means static selection.
     */
    static final String m_selectionType  = "S";

    /**
     * list of selected items' db ids
     */
    MultiTypeList  m_item_ids     = new MultiTypeList();

    /**
     * list of selected categories' db ids
     */
    MultiTypeList  m_category_ids = new MultiTypeList();

    ICategoryTree m_ctr;


    // Private default constructor used by the static lookup methods
    private StaticSelectionBean()
    {
    }


    /**
     * constructs a new selection out of catalog.
     * 
     * @param ctx
     *            Austin Context
     * 
     * @param catalog
     *            The catalog interface object
     * 
     * @param selectionName
     *            The name of the new selection
     * 
     * @throws AustinException
     */
    public StaticSelectionBean(AustinContext ctx, ICatalog catalog, String selectionName)
            throws AustinException
    {
        m_ctx = ctx;
        m_catalog = catalog;
        m_selectionName = selectionName;

        // get the default category tree of the catalog
        m_ctr = catalog.getPrimaryCategoryTree();
        // The primary category tree and the catalog's object group become the defaults for a new
        // selection. The saved-selection loaders use the stored tree and group instead.
        m_object_group_id = catalog.getObjectGroupId();    
    }


    /**
     * constructs a new selection out of catalog with empty name.
     * 
     * @param ctx
     *            Austin Context
     * 
     * @param catalog
     *            The catalog interface object
     * 
     * @throws AustinException
     */
    public StaticSelectionBean(AustinContext ctx, ICatalog catalog)
            throws AustinException
    {
        this(ctx, catalog, "");
    }


    /**
     * Returns saved static selection object from database by name
     * <p>
     * 
     * @param ctx
     *            Austin Context
     * 
     * @param selectionName
     *            the name of the static selection object to be returned
     * 
     * @return the static selection object. Returns <code>null</code> if no
     *         such selection is found.
     * 
     * @throws AustinException
     */
    public static StaticSelectionBean getByName(AustinContext ctx,
            String selectionName) throws AustinException
    {
        GenCtgSelSelection res_sel = null;

        // read the selection from DB
        res_sel   = GenCtgSelSelectionTable.getByNameType(ctx,
                ctx.getCompanyId(),
                selectionName,
                SelectionTypeEnum.STATICSELECTION_ENUM.db);

        // Unlike getById, a missing name returns null instead of throwing. The type filter is
        // applied inside the lookup itself.
        if (res_sel == null)
        {
            return null;
        }

        // convert the result as a StaticSelectionBean
        int selectionId = res_sel.getSelectionId();
        // This path fills every field by hand, since the private constructor leaves everything at
        // its defaults. The catalog is taken at the saved version, and the tree is the saved one,
        // not the primary tree.
        StaticSelectionBean new_selection = new StaticSelectionBean();
        new_selection.m_ctx = ctx ;

        new_selection.m_catalog   = ctx.getCatalogMgr().getCatalogByIdVersion(res_sel.getCatalogId(), res_sel.getVersionId());
        new_selection.m_selectionName = res_sel.getSelectionName();
        new_selection.m_hiddenFlag = res_sel.getHiddenFlag();
        new_selection.m_selectionId = selectionId;
        new_selection.m_ctr = new_selection.m_catalog.getCategoryTree(res_sel.getCatTreeId());
        new_selection.m_object_group_id = res_sel.getObjectGroupId();
        // retrive and set items/categories
        GenCtgSitSelectedItem[] res_sit = GenCtgSitSelectedItemTable
                .getBySelection(ctx, ctx.getCompanyId(), selectionId);
        if (res_sit != null)
        {
            for (int i = 0; i < res_sit.length; i++)
            {
                new_selection.addItemId(res_sit[i].getItemId());
            }
        }

        GenCtgScaSelectedCategory[] res_sca = GenCtgScaSelectedCategoryTable
                .getBySelection(ctx, ctx.getCompanyId(), selectionId);
        if (res_sca != null)
        {
            for (int i = 0; i < res_sca.length; i++)
            {
                new_selection.addCategoryId(res_sca[i].getCategoryId());
            }
        }

        return new_selection;
    }

    /**
     * Returns saved static selection from database by id
     * <p>
     * 
     * @param ctx
     *            austin context
     * @param selectionId
     *            id of the selection to be returned
     * 
     * @return A StaticSelectionBean object
     * 
     * @throws AustinException
     *             if no such selection object is found
     */
    public static StaticSelectionBean getById(AustinContext ctx, 
                                                 int selectionId)
            throws AustinException
    {
        // read the selection from DB
        GenCtgSelSelection res_sel = 
          GenCtgSelSelectionTable.getById( ctx, ctx.getCompanyId(), selectionId );


        // throw exception if not found
        if ((res_sel == null) ||
            (!res_sel.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db))
           )
        {
            throw new AustinException( ctx.getMessage ( ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND,
                                                      new Object[] { selectionId+""}
                                                      ) );
        }

        // convert the result as a StaticSelectionBean

        StaticSelectionBean new_selection = new StaticSelectionBean();
        new_selection.m_ctx = ctx ;
        new_selection.m_catalog   = ctx.getCatalogMgr().getCatalogByIdVersion(res_sel.getCatalogId(), res_sel.getVersionId());
        new_selection.m_selectionName = res_sel.getSelectionName();
        new_selection.m_hiddenFlag = res_sel.getHiddenFlag();
        new_selection.m_selectionId = selectionId; 
        new_selection.m_ctr = new_selection.m_catalog.getCategoryTree(res_sel.getCatTreeId());
        new_selection.m_object_group_id = res_sel.getObjectGroupId();
        // retrive and set items/categories
        GenCtgSitSelectedItem[] res_sit = GenCtgSitSelectedItemTable.getBySelection(ctx,ctx.getCompanyId(),selectionId);
        if (res_sit != null)
        {
            for (int i=0 ; i < res_sit.length ; ++i)
                new_selection.addItemId(res_sit[i].getItemId());
        }

        GenCtgScaSelectedCategory[] res_sca = GenCtgScaSelectedCategoryTable.getBySelection(ctx,ctx.getCompanyId(),selectionId);
        if (res_sca != null)
        {
            for (int i=0 ; i < res_sca.length ; ++i)
                new_selection.addCategoryId(res_sca[i].getCategoryId());
        }

        return new_selection;
    }


    /**
     * removes all selected item and category entries in the selection
     * 
     */
    public void unselectEntries()
    {
        // The removal methods iterate over the given list while the remove calls change the bean's
        // own lists. Passing clones keeps the iteration from skipping entries as the underlying
        // lists shrink.
        removeItemIds((MultiTypeList)m_item_ids.clone());
        removeCategoryIds((MultiTypeList)m_category_ids.clone());
    }


    /**
     * Writes the selection to the database.
     * 
     * @throws AustinException
     *             if selection has empty name or there is another selection
     *             with the same name in the database
     */
    public void toDB() throws AustinException
    {
        // check for validity
        if (getName().equals(""))
        {
            throw new AustinException(
                    m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE, null));
        }
        int id = Checks.checkSelectionId(null);

        // A selection with the same name but a different id already exists. If the user may delete
        // that one, this bean takes over its id so the rewrite below replaces it. Otherwise the
        // save fails as a duplicate.
        GenCtgSelSelection[] old_sel = GenCtgSelSelectionTable.getByName(m_ctx, getCompanyId(), getName());
        if (old_sel != null && old_sel.length > 0 && old_sel[0] != null && 
                old_sel[0].getSelectionId() != getId())
        {
            if(m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__delete, 
                                                    old_sel[0].getObjectGroupId()))
            {
                // The deletion runs with checkReference false, so it goes ahead even if
                // syndications or aggregate updates still use this id. It also removes syndication
                // rows, which the delete-by-id branch below does not touch.
                this.delete(false);
                setId(old_sel[0].getSelectionId());
            }
            else
            {
                throw new AustinException(
                    m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE, null));
            }
        }


        // check if we should delete old selection, if there is any
        if (Checks.isSelectionIdValid(getId()))
        {
            id = getId();
            // delete the selection and its items and categories
            GenCtgSelSelectionTable.delById(m_ctx, getCompanyId(), id);

            GenCtgSitSelectedItemTable.delBySelection(m_ctx, getCompanyId(), 
                                                      id);

            GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, getCompanyId(), 
                                                          id);
        }
        else 
        {
            // else get the new id for the selection
            id = GenCtgSelSelectionTable.getSequence(m_ctx);
        }

        // now write the selection 
        GenCtgSelSelection tmp_sel = new GenCtgSelSelection( getCompanyId(), 
                                                             getCatalogId(), 
                                                             getVersionId(), 
                                                             getName(), id, 
                                                             getType(), 
                                                             getCatTreeId(),
                                                             getHiddenFlag(),
                                                             m_object_group_id );

        GenCtgSelSelectionTable.insertAll(m_ctx, tmp_sel);

        // enqueue create new basic selection  event
        Enqueue.enQueueBasicSelAdded(m_ctx, 
              m_ctx.getMessage(ResourceList.AUSTINBEANS_INFO_BASIC_SELECTION_ADDED,null),
                                     getName() );

        // now write the items selected in this selection
        MultiTypeList.IteratorInt i = m_item_ids.iteratorInt();
        while (i.hasNext())
        {
            int item_id = i.next();
            GenCtgSitSelectedItem tmp =
                new GenCtgSitSelectedItem(getCompanyId(), id, getCatTreeId(),
                        getCatalogId(), item_id);

            GenCtgSitSelectedItemTable.insert(m_ctx, tmp);
        }

        // now write the categories selected in this selection
        MultiTypeList.IteratorInt i1 = m_category_ids.iteratorInt();
        while (i1.hasNext())
        {
            int category_id = i1.next();

            GenCtgScaSelectedCategory tmp =
                new GenCtgScaSelectedCategory(getCompanyId(), id,
                        getCatalogId(), getCatTreeId(), category_id);

            GenCtgScaSelectedCategoryTable.insert(m_ctx, tmp);
        }

        // The id is stored only after every insert has succeeded. If an insert throws first, this
        // bean keeps its previous id.
        m_selectionId = id;
    }


    /**
     * Converts the selection into a sql query that retrives the set of items.
     * 
     * @return sql query in string for the item set
     * @exception AustinException
     */
    public String toSql() throws AustinException
    {
        // A valid id means rows for this selection exist in the selection tables, so the query can
        // read ids from there. Otherwise the in-memory id lists are inlined into the SQL.
        if (Checks.isSelectionIdValid(getId()))
        {
            // this is an older selection
            return toSqlForSavedSelection();
        }
        else
        {
            // freshly added selection
            return toSqlForUnsavedSelection();
        }
    }

    /**
     * Returns the clause to be put in front of the items sub query.
     * 
     * @return String beginning part of the SQL item query
     * @exception AustinException
     */
    public String getTopWithClause() throws AustinException {

        return _topWithClause;
    }

    /**
     * Converts <code>this</code> unsaved selection into a sql query that
     * retrieves the set of items.
     * 
     * @return sql query in string for the item set of an unsaved selection
     * @throws AustinException
     *             if problem occurs while generating the sql query for the item
     *             set
     */
    public String toSqlForUnsavedSelection() throws AustinException
    {
        boolean restrictWithSelectionACGs = false;
        // Users who may not view items in the catalog's object group get every subquery narrowed
        // by the item security subquery. Users with access get no extra filter.
        if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                m_ctx.getSecurityContext().getUserId(), 
                m_ctx.getCompanyId(),
                ObjectActionInfo.Catalog__view_items, 
                getCatalog().getObjectGroupId()))
            restrictWithSelectionACGs = true;
        String staticQuery = null;
        String categoryQuery = null;
        
        //----- >>> [ Item Id] -------------------------------------------------------------------------------
        // Get all the Item Ids from the Item Id list
        //     Add them all to create the static query
        int[] itemIds = m_item_ids.toArrayInt();
        int itemsCount = itemIds.length;

        // maximum number of ids put into a single "in (...)" list
        final int MAX_SQL_EXPR_IN_A_LIST_LIMIT = 1000;

        // Calculate the number of loops required
        int noOfLoops = (itemsCount / MAX_SQL_EXPR_IN_A_LIST_LIMIT) + (((itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT) == 0) ? 0 : 1);
        // Items are cut into chunks of at most 1000 ids, one "in (...)" list each, joined by
        // UNION. For example, 2500 ids give 2 full chunks plus 1 chunk of 500, so 3 loops; 2000
        // ids give exactly 2 loops. No ids give 0 loops, so staticQuery stays null.
        for (int curLoop = 0; curLoop < noOfLoops; curLoop++)
        {
            int itemStart = (MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop);
            int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
            // On the last chunk the length is the remainder, or a full 1000 when the count divides
            // evenly. This keeps arraycopy from reading past the end of itemIds.
            if (noOfLoops - 1 == curLoop)
            {
                int modItems = itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT;
                curLimit = (modItems == 0 ) ? MAX_SQL_EXPR_IN_A_LIST_LIMIT : modItems;
            }
            int[] limitedSizeItemIds = new int[curLimit];
            System.arraycopy(itemIds, itemStart, limitedSizeItemIds, 0, curLimit);
            // A non-null staticQuery is what later tells the caller that item ids exist. It is set
            // only inside the loop, so an empty item list leaves it null.
            if (null == staticQuery)
                staticQuery = "";
            if (limitedSizeItemIds.length > 0)
            {
                staticQuery += "select itm_id \n"
                            + "  from itm "
                            + "where itm_id in (" 
                            + StringUtils.getCommaSeperatedEntryIds(limitedSizeItemIds)
                            + ")" + "\n"
                            + "   and itm_version_id  <= " + getVersionId() + "\n"
                            + "   and itm_next_version_id >= " + getVersionId() + " \n"
                            + (restrictWithSelectionACGs ? 
                              (   "               AND itm_id in ( "
                                + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getCatalog().getId(),getCategoryTree().getId(), getVersionId())
                                + " ) ") : "");               
            }

            // Create the union between" list of Item ID queries.
            if (curLoop < (noOfLoops - 1))
                staticQuery += " UNION\n";
        }
        
        //----- <<< [ Item Id] -------------------------------------------------------------------------------
        
        //----- >>> [ Category Id ] ---------------------------------------------------------------------------
        // Get all the Item Ids from the Item Category Id pair list associated with category IDs where the items are present
        //     Add them all to create the category query
        int[] categoryIds = m_category_ids.toArrayInt();
        int categoryCount = categoryIds.length;

        // Calculate the number of loops required
        noOfLoops = (categoryCount / MAX_SQL_EXPR_IN_A_LIST_LIMIT) + (((categoryCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT) == 0) ? 0 : 1);
        // This is the same chunking as for items: at most 1000 category ids per "in (...)" list,
        // with the remainder in the last chunk.
        for (int curLoop = 0; curLoop < noOfLoops; curLoop++)
        {
            int categoryStart = (MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop);
            int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
            
            if (noOfLoops - 1 == curLoop)
            {
                int modCategories = categoryCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT;
                curLimit = (modCategories == 0 ) ? MAX_SQL_EXPR_IN_A_LIST_LIMIT : modCategories;
            }
            int[] limitedSizeCatIds = new int[curLimit];
            System.arraycopy(categoryIds, categoryStart, limitedSizeCatIds, 0, curLimit);
            if (null == categoryQuery)
                categoryQuery = "";
            // This tests the whole category array, not the chunk. Inside the loop it is always
            // true, because the loop runs only when categoryCount is above zero.
            if (categoryIds.length > 0)
            {
                categoryQuery += "select icm_item_id as itm_id \n"
                             + " from tctg_icm_item_category_map where \n"
                             + "   icm_company_id = " + getCompanyId() + " \n"
                             + "   AND icm_catalog_id = " + getCatalogId() + " \n"
                             + "   AND icm_cat_tree_id = " + getCatTreeId() + " \n"
                             + "   AND icm_category_id in (" 
                             + StringUtils.getCommaSeperatedEntryIds(limitedSizeCatIds)
                             + ") \n" 
                             + "   AND icm_version_id <= " + getVersionId() + " \n"
                             + "   AND icm_next_version_id >= " + getVersionId() + " \n"
                             + (restrictWithSelectionACGs ? 
                                (   "               AND icm_item_id in ( "
                                  + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getCatalogId(),getCategoryTree().getId(), getVersionId())
                                  + " ) ") : "");
            }

            // Create the union between" list of Category ID queries.
            if (curLoop < (noOfLoops - 1))
                categoryQuery += " UNION\n";
        }        

        //----- <<< [ Category Id ] ---------------------------------------------------------------------------
               
        if (staticQuery == null && categoryQuery == null)
        { // Create the empty selection query
            // The always-false predicate gives a valid query that returns no rows, so callers can
            // still run or embed it.
            return "select itm_id from itm where 0 = 1";
        }
        else if (staticQuery != null && categoryQuery == null)
        { // Return the Item Id based query only
            return staticQuery;
        }
        else if (staticQuery == null && categoryQuery != null)
        { // Return the Category Id based query only
            return categoryQuery;
        }
        else
        { // Return both the ItemID query & Category ID query
            return "select itm_id from (\n" +
                   "                    " + staticQuery + "\n" +
                   "                   ) " + "\n"+
                   "                   union "+ "\n" +
                   "                   (" + "\n" +
                   "                    "+categoryQuery + "\n"+    
                   "                   )";
        }
    }


    /**
     * Converts <code>this</code> previously saved selection into a sql query
     * that retrieves the set of items.
     * 
     * @return sql query in string for the item set of a saved selection
     * @throws AustinException
     *             if problem occurs while generating the sql query for the item
     *             set
     */
    private String toSqlForSavedSelection() throws AustinException
    {
        boolean restrictWithSelectionACGs = false;
        if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                m_ctx.getSecurityContext().getUserId(), 
                m_ctx.getCompanyId(),
                ObjectActionInfo.Catalog__view_items, 
                getCatalog().getObjectGroupId()))
            restrictWithSelectionACGs = true;

       String sql = "";

        // Saved form: items come from selected categories through the item/category map, unioned
        // with directly selected items. Both halves are limited to rows whose version range covers
        // the catalog version.
        sql =
        "         select icm_item_id as itm_id\n"+
        "          from tctg_icm_item_category_map \n"+
        "         where icm_company_id = "+getCompanyId()+" \n"+
        "           and icm_catalog_id = "+getCatalogId()+" \n"+
        "           and icm_cat_tree_id = "+getCatTreeId()+" \n"+
        "           and icm_category_id in ( select sca_category_id \n"+
        "                                      from tctg_sca_selected_category \n"+
        "                                     where sca_company_id = "+getCompanyId()+" \n"+
        "                                       and sca_catalog_id = "+getCatalogId()+" \n"+
        "                                       and sca_cat_tree_id = "+getCatTreeId()+" \n"+
        "                                       and sca_selection_id = "+getSelectionId()+") \n"+
        "           and icm_version_id <= "+getVersionId()+" \n"+
        "           and icm_next_version_id >= "+getVersionId()+" \n"+
        (restrictWithSelectionACGs ? 
                (   "               AND icm_item_id in ( "
                  + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getCatalogId(),getCategoryTree().getId(), getVersionId())
                  + " ) ") : "")+
        "     UNION \n"+
        "        select itm_id \n"+
        "          from tctg_itm_item \n"+
        "         where itm_company_id = "+getCompanyId()+" \n"+
        "           and itm_container_id = "+getCatalogId()+" \n"+
        "           and itm_id in ( select sit_item_id \n"+
        "                             from tctg_sit_selected_item \n"+
        "                            where sit_company_id = "+getCompanyId()+" \n"+
        "                              and sit_catalog_id = "+getCatalogId()+" \n"+
        "                              and sit_selection_id = "+getSelectionId()+") \n"+
        "           and itm_version_id <= "+getVersionId()+" \n"+
        "           and itm_next_version_id >= "+getVersionId()+" \n"+
        (restrictWithSelectionACGs ? 
                (   "               AND itm_id in ( "
                   + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getCatalogId(),getCategoryTree().getId(), getVersionId())
                   + " ) ") : "");
        

        return sql;
    }

    
    /**
     * It is used in conjuction with dst in EntryDataGatherer.
     * 
     * @see EntryDataGatherer
     */
    public void toSqlForManuallySelectedItems(StringBuffer theQuery, 
                                              EntryDataGatherer.InputData inputData) 
    throws AustinException {

        boolean restrictWithSelectionACGs = false;
        if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                m_ctx.getSecurityContext().getUserId(), 
                m_ctx.getCompanyId(),
                ObjectActionInfo.Catalog__view_items, 
                getCatalog().getObjectGroupId()))
            restrictWithSelectionACGs = true;

        // The version bounds come from inputData.verId, but the security subquery uses the
        // catalog's own version.
        theQuery.append("\n select distinct icm_item_id");
        theQuery.append("\n from icm");
        theQuery.append("\n where icm_category_id in");
        theQuery.append("\n (select sca_category_id");
        theQuery.append("\n     from tctg_sca_selected_category");
        theQuery.append("\n    where sca_catalog_id = " + getCatalogId());
        theQuery.append("\n     and sca_cat_tree_id = " + getCategoryTree().getId());
        theQuery.append("\n     and sca_selection_id = " + getId() + ")");
        theQuery.append("\n and icm_version_id <= " + inputData.verId);
        theQuery.append("\n and icm_next_version_id >= " + inputData.verId);
        theQuery.append("\n UNION");
        theQuery.append("\n select sit_item_id");
        theQuery.append("\n     from tctg_sit_selected_item");
        theQuery.append("\n    where sit_catalog_id = " + getCatalogId());
        theQuery.append("\n     and sit_selection_id = " + getId());
        if (restrictWithSelectionACGs)
        {
            theQuery.append("\n and sit_item_id in");
            theQuery.append(   " ("
               + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getCatalogId(),getCategoryTree().getId(), getVersionId())
               + " ) ");

            
        }
        theQuery.append("\n and icm_version_id <= " + inputData.verId);
        theQuery.append("\n and icm_next_version_id >= " + inputData.verId);
        theQuery.append("\n and icm_cat_tree_id = " +  inputData.entryParentContainer.getId() + "\n");

    }


    /**
     * It is used in conjuction with dst in EntryDataGatherer.
     * 
     * @see EntryDataGatherer
     */
    public String toSqlForManuallySelectedCategories(String asString, String extra) throws
                                                                                    AustinException
    {
        boolean restrictWithSelectionACGs = false;
        if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                m_ctx.getSecurityContext().getUserId(), 
                m_ctx.getCompanyId(),
                ObjectActionInfo.Hierarchy__view_hierarchy_nodes, 
                getCategoryTree().getObjectGroupId()))
            restrictWithSelectionACGs = true;

        ICatalog catalog = getCatalog();
        // The category security subquery is told whether the catalog is of organization type.
        boolean forOrganizationExplorer = 
            catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM;
        
        // A non-null asString aliases the column, and a non-null extra is appended as-is right
        // after the select list.
        return "         select sca_category_id " +
               (null != asString ? " as " + asString :  "")+ 
               ( null != extra ? extra : "") +
               "           from tctg_sca_selected_category "+
               "          where sca_catalog_id = " +
               getCatalogId() + "            and sca_cat_tree_id = " +
                getCatTreeId() + "            and sca_selection_id = " +
                getSelectionId()+
               (   restrictWithSelectionACGs
                 ?  (   "               AND sca_category_id in ( "
                      + TrigoTreeView.getSecuritySubQueryForCategories(
                              m_ctx,
                              getCatalogId(),
                              getCatTreeId(),
        		              getVersionId(),
                              forOrganizationExplorer) 
                      + " ) ")
                 : "");  
               
    }


    /**
     * generates item id list for selection
     * 
     * @return list of ids of items that are not deleted within this selection.
     * @throws AustinException 
     */
    public int[] getItemList() throws AustinException
    {
        int[] res = null;
        try 
        {
            // Any failure while building or running the query is rethrown with a generic message,
            // and the original exception is kept as its cause.
            String sql = toSql();
            String error = m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_RETRIEVE_ITEMS_FOR_SELECTION, null);
                
            IQuery q = m_ctx.getDBContext().newQuery(sql);
            q.setErrMsg(error);
            res = (int[]) q.execute(Int1DProcessor.inst());
        }
        catch(AustinException e)
        {
            
            throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION, null),e);
        }
        return res;
    }

    public IItemSet getItemSet(boolean readOnly) throws AustinException
    {
        return new ItemSet(m_ctx, m_catalog, getItemList(), readOnly);
    }


    public HashMap getManuallySelectedCategoryItemIdsForDisplay()
        throws AustinException
    {
        final int cat_item_id_col = 0, itm_id_col = 1;
        
        String[][] res = null;
        try 
        {
            res =
                    QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay(
                            m_ctx, 
                            getCompanyId(), 
                            getCatalogId(), 
                            getCategoryTree().getId(),
                            getCompanyId(), 
                            getCatalogId(), 
                            getCategoryTree().getId(),
                            getId(), 
                            getVersionId(), 
                            getVersionId());
        }
        catch(AustinException e)
        {
            
            throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION, null),e);
        }
        int category_id=-1;
        int old_category_id=-1;
        String itemIds="";
        HashMap hmCatIdDstIds = new HashMap();
        // This assumes rows arrive grouped by category id, so that a category's rows are adjacent.
        // Item ids within a category are joined with "|"; for example, rows (5,10),(5,11),(7,12)
        // give "5" -> "10|11" and "7" -> "12".
        for (int i = 0; i < res.length; i++) {
            category_id =  Integer.parseInt(res[i][cat_item_id_col]);

            if (category_id != old_category_id) {
                // On the first row and on every change of category, the accumulated string is
                // stored under the previous id. This also leaves an entry "-1" -> "" in the map,
                // including when there are no rows at all.
                hmCatIdDstIds.put(Integer.toString(old_category_id),itemIds);
                itemIds = res[i][itm_id_col];
            } else {
                itemIds = itemIds + "|" + res[i][itm_id_col];
            }

            old_category_id = category_id;
        }

        hmCatIdDstIds.put(Integer.toString(old_category_id), itemIds);
        
        return hmCatIdDstIds;
    }


    /**
     * checks if the category id exists in the categories of the given
     * selection.
     * 
     * @param catID
     *            category id to be checked
     * @param selID
     *            id of the selection
     * @return true if the category id exists in the selection
     */
    public boolean doesCatIdExistInSelection(AustinContext ctx, int catID, int selID) 
    {
    	GenCtgScaSelectedCategory genCtgSca = GenCtgScaSelectedCategoryTable.getByCategoryId(ctx,ctx.getCompanyId(), catID, selID);
    	return (genCtgSca != null);
    }
    

    /**
     * adds an item to the item list of the selection
     * 
     * @param item_id
     *            item id to be added to the list
     */
    public void addItemId(int item_id)
    {
        // Adding an id is a no-op when it is already present, so the lists stay free of
        // duplicates. This matters because each entry becomes one inserted row in toDB.
        if (!m_item_ids.containsInt(item_id))
            m_item_ids.addInt(item_id);
    }


    /**
     * adds a list of items to the item list of the selection
     * 
     * @param item_ids
     *            item id list to be added to the list
     */
    public void addItemIds(MultiTypeList item_ids)
    {
        for (int i=0;i<item_ids.size();i++)
            addItemId(item_ids.getInt(i));
    }


    /**
     * adds a category to the category list of the selection
     * 
     * @param category_id
     *            category id to be added to the list
     */
    public void addCategoryId(int category_id)
    {
        if (!m_category_ids.containsInt(category_id))
            m_category_ids.addInt(category_id);
    }
    


    /**
     * adds a list of categories to the category list of the selection
     * 
     * @param category_ids
     *            categories id list to be added to the list
     */
    public void addCategoryIds(MultiTypeList category_ids)
    {
        for (int i=0;i<category_ids.size();i++)
            addCategoryId(category_ids.getInt(i));
    }


    /**
     * - removes a category with the specified id from the category list of the
     * selection.
     * 
     * - does nothing if the category is not found.
     * 
     * @param category_id
     *            the category to be removed
     */
     public void removeCategoryId(int category_id)
    {
        int location = -1;

        // Only the first occurrence is removed. Because the add methods never create duplicates,
        // that is the only occurrence.
        if ( (location = m_category_ids.indexOfInt(category_id)) >= 0)
        {
            m_category_ids.removeInt(location);
        }
    }


    /**
     * - removes a list of categories from the category list of the selection.
     * 
     * - does nothing if a category in the list is not found.
     * 
     * @param category_ids
     *            category id list to be removed
     */
    public void removeCategoryIds(MultiTypeList category_ids)
    {
        for (int i=0;i < category_ids.size();i++)
            removeCategoryId(category_ids.getInt(i));
    }


    /**
     * - removes an item from the item list of the selection.
     * 
     * - does nothing if the item is not found.
     * 
     * @param item_id
     *            item id to be removed
     */
    public void removeItemId(int item_id)
    {
        int location = -1;

        if ( (location = m_item_ids.indexOfInt(item_id)) >= 0)
        {
            m_item_ids.removeInt(location);
        }
    }


    /**
     * - removes a list of items from the item list of the selection.
     * 
     * - does nothing if a item in the list is not found.
     * 
     * @param item_ids
     *            item id list to be removed
     */
    public void removeItemIds(MultiTypeList item_ids)
    {
        for (int i=0;i < item_ids.size();i++)
            removeItemId(item_ids.getInt(i));
    }


    /**
     * sets the id of the selection.
     * 
     * @param newId
     *            new id of the selection
     */
    public void setId(int newId)
    {
        m_selectionId = newId;
    }


    /**
     * sets the name of the selection.
     * 
     * @param name
     *            name of the selection
     */
    public void setName(String name)
    {
        m_selectionName = name;
    }

    /**
     * Sets the object group id of the object; -1 is ignored.
     */
    public void setObjectGroupId(int obgId)
    {
        // The value -1 is ignored and keeps the current object group id.
        if(-1 != obgId)
        {
            m_object_group_id = obgId;
        }
    }

    /**
     * @return Returns object group id of the object.
     */
    public int getObjectGroupId() throws AustinException
    {
        return m_object_group_id;
    }


    /**
     * @return A multityped list containing the category ids of selected
     *         categories in this selection
     */
    public MultiTypeList getCategoryIds()
    {
        return m_category_ids;
    }


    /**
     * @return list of ids of user selected items.
     */
    public MultiTypeList getItemIds()
    {
        return m_item_ids;
    }


    /**
     * @return owner compnay id of the selection
     */
    public int getCompanyId()
    {
        return m_ctx.getCompanyId();
    }


    /**
     * @return catalog id
     */
    public int getCatalogId()
    {
        return m_catalog.getId();
    }


    /**
     * @return catalog object
     */
    public ICatalog getCatalog()
    {
        return m_catalog;
    }


    /**
     * @return id
     */
    public int getId()
    {
        return getSelectionId();
    }

    /**
     * @return id of the selection
     */
    public int getSelectionId()
    {
        return m_selectionId;
    }


    /**
     * @return name of the selection
     */
    public String getName()
    {
        return getSelectionName();
    }


    /**
     * @return name of the selection
     */
    public String getSelectionName()
    {
        return m_selectionName;
    }


    /**
     * @return selection type : "S" for static selection
     */
    public String getType()
    {
        return getSelectionType();
    }


    /**
     * @return selection type : "S" for static selection
     */
    public String getSelectionType()
    {
        return m_selectionType;
    }

    /**
     * return shown/ hidden flag
     */
    public String getHiddenFlag()
    {
        return m_hiddenFlag;
    }

    /**
     * @return versionId
     */
    public int getVersionId()
    {
        return m_catalog.getVersionId();
    }


    /**
     * @return category tree id assigned to categorization org.
     */
    public int getCatTreeId() throws AustinException
    {
       return getCategoryTree().getId();
    }

    /**
     * @return category tree object assigned to categorization org.
     */
    public ICategoryTree getCategoryTree() throws AustinException
    {
       return m_ctr;
    }
    /**
     * sets the category tree object assigned to categorization org.
     */
    public void setCategoryTree(ICategoryTree ctr)
    {
        this.m_ctr = ctr ;
    }

    public int delete() throws AustinException {
        return delete(true);
    }

    /**
     * Deletes the selection with its items, categories and syndications.
     * When checkReference is set, nothing is deleted while the selection is
     * still in use.
     * 
     * @return number of deleted rows
     */
    public int delete(boolean checkReference) throws AustinException
    {
        int resUpd = 0;
        int res = 0;
        // With checkReference set, the selection is left in place and 0 is returned while any
        // syndication or aggregate update still refers to it. Otherwise the row counts from all
        // four deletes are summed.
        if (checkReference)
        {
            res = QueryExec.getSelectionUseCountInSyn(m_ctx, getId());

            if (res > 0)
                return 0;

            res = QueryExec.getSelectionUseCountInAggregateUpdate(m_ctx, getId()+"");
            if (res > 0)
                return 0;

        }
        resUpd += GenCtgSelSelectionTable.delById(m_ctx, getCompanyId(), getId());
        resUpd += GenCtgSitSelectedItemTable.delBySelection(m_ctx, getCompanyId(), getId());
        resUpd += GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, getCompanyId(), getId());
        resUpd += GenCtgSynSyndicationTable.delBySelectionId(m_ctx, getCompanyId(), getId());
        return resUpd;
    }   
    
    /**
     * Interface method to give a ItemIdSource representing current object
     * 
     * @return ItemIdSource of this.
     */
    public ItemIdSource getItemIdSource() {
        return new SelectionIdSource(m_ctx,this);
    }

    /**
     * Interface method to return ISelection
     */
    public ISelection getSelection()
    {
        return this;
    }
}
