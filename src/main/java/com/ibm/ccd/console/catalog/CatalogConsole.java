/*
 * Drives the catalog console page. When the request asks for it, initialize first stores the
 * user's default view for a catalog. It then loads the company's catalog views and the user's
 * default views. processTrigoObjectSet records, for each catalog id, the object actions the user
 * may perform. processTrigoObject turns each catalog into seven HTML cells: select, name, spec,
 * primary and secondary hierarchies, access control group and a view dropdown. initialize must run
 * before rows are rendered, because the view arrays, default-view map and flags it sets are read
 * there; rendering in turn fills the selected catalog and the children list that the getters
 * return.
 */
package com.ibm.ccd.console.catalog;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.SortingOrderEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenSecCduDefaultViewUser;
import common.gendb.GenSecCduDefaultViewUserTable;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.gen.CatalogInheritanceRulesWA;
import common.web.webactions.gen.EditCatalogViewWA;
import common.web.webactions.gen.EditCategoryTreeWA;
import common.web.webactions.gen.EditObjectGroupWA;
import common.web.webactions.gen.ViewSpecWA;
import common.web.webobjects.Form;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.SelectInputCtrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class CatalogConsole extends AbstractConsole {

    public final static String copyright = "Licensed Material - Property of Example Corp., 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(CatalogConsole.class.getName());

    /**
     * Maps a catalog id, as a decimal string, to a HashSet of Integer object action ids the
     * current user holds in that catalog's object group; processTrigoObjectSet fills it and
     * initialize resets it to empty.
     */
    private Map m_catalogPrivilegesMap = null;
    /**
     * Collects the ids of rendered catalogs that have child catalogs, each preceded by a pipe,
     * e.g. "|5|42"; every processTrigoObject call may append to it and nothing here clears it.
     */
    private StringBuffer m_sbCatalogsWithChildren = new StringBuffer();
    /**
     * All catalog views of the company, loaded in initialize; processTrigoObject scans the whole
     * array for each row to fill the view dropdown.
     */
    private GenSecCviCtgView[] m_aViews = null;
    private GenSecCduDefaultViewUser[] m_aDefaultViews = null;
    /**
     * Keys an Integer catalog id to the user's default view for that catalog; only entries whose
     * object type is the catalog type are stored.
     */
    private HashMap m_objectIdToDefaultViewMap = null;
    /**
     * Taken from the user's lock-icon setting, with false passed as the checkBoolean default; when
     * false, no lock-manager lookups are made while rendering.
     */
    private boolean m_bShowLockIcon = false;
    /**
     * True when the user may view access control groups; it decides whether the ACG cell is a link
     * or plain escaped text.
     */
    private boolean m_bIsObjectViewable = false;
    /**
     * The catalog whose id matches the catalog_id request parameter, set while rendering rows; it
     * stays null if no rendered row matches.
     */
    private ICatalog m_selectedCatalog = null;
    /**
     * Localized header labels, built once per instance by getColumnHearders; their count fixes the
     * length of every row array.
     */
    private String [] ms_aColumnHeaders = null;
    
    /**
     * Search enum per column, aligned by position with the seven headers: select, name, spec,
     * primary hierarchy, secondary hierarchies, ACG and views. The select, secondary-hierarchy and
     * views slots hold 0.
     */
    private final static int [] ms_aSearchColumnEnumInts =  
        new int [] {0, ConsoleSearchCriteriaEnum.CATALOG_NAME, ConsoleSearchCriteriaEnum.CATALOG_SPEC_NAME, ConsoleSearchCriteriaEnum.PRIMARY_CATEGORY_TREE, 0, ConsoleSearchCriteriaEnum.ACG_NAME, 0};
    /**
     * Sort enum per column, in the same positions as the search array, with 0 in the same three
     * slots.
     */
    private final static  int [] ms_aSortingColumnEnumInts =  
        new int [] {0, ConsoleSortingCriteriaEnum.CATALOG_NAME, ConsoleSortingCriteriaEnum.CATALOG_SPEC_NAME, ConsoleSortingCriteriaEnum.PRIMARY_CATEGORY_TREE_NAME, 0, ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME, 0};

    /**
     * Constructor
     *
     * @param ctx the context
     * @param request The request
     * @param out The writer
     * @param iSubSubMenuId Main menu id
     */
    public CatalogConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubSubMenuId) {

        super(ctx, request, out, iSubSubMenuId);

    }

    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#initialize()
     */
    public void initialize() throws AustinException {

        super.initialize();
        
        // A fresh privileges map on every initialize, so entries from an earlier pass are dropped.
        m_catalogPrivilegesMap = new HashMap();
        
        // Fallbacks: doit defaults to an empty string, and viewid and catalog_id default to -1.
        String sDoit = getStringParameter("doit", "");
        int iViewId = getIntParameter("viewid", -1);
        int iSelectedCatalogId = getIntParameter("catalog_id", -1);
     
        // The def_view action saves the chosen view as the user's default for the catalog. Because
        // this happens before the default views are read below, the new default already shows in
        // the dropdowns.
        if ("def_view".equals(sDoit)) {

            String sRes = "";
            // Runs the update in a transaction so a failure can be rolled back; cleanUp in the
            // finally block runs after both the commit and the rollback path.
            m_ctx.getDBContext().useTransaction(true);

            try {

                m_ctx.getCtgViewMgr().setDefault(SessionBeanEnum.CTG_ENUM, iSelectedCatalogId, iViewId);
                
                // A viewid of -1 means the system default view was chosen, and that case gets its
                // own success message.
                if (iViewId != -1) {
                    sRes = m_ctx.getMessage(ResourceList.CATEGORY_INFO_DEFAULT_VIEW_SET_SUCCESSFULLY).toString();
                } else {
                    sRes = m_ctx.getMessage(ResourceList.CATEGORY_INFO_SYSTEM_DEFAULT_VIEW_SET_SUCCESSFULLY).toString();
                }

                // The commit comes only after the message is chosen, so an exception from
                // setDefault or from the message lookup skips it and goes to the rollback path.
                m_ctx.getDBContext().commit();

            } catch (Exception e) {

                logger.error("Error setting the system default view: cmpid=" + m_iCompanyId + " userId=" + m_iUserId + " catalogId=" + iSelectedCatalogId, e);
                m_ctx.getDBContext().rollback();
                sRes = m_ctx.getMessage(ResourceList.CATEGORY_ERROR_ERROR_SETTING_DEFAULT_VIEW).toString();

            } finally {

                m_ctx.getDBContext().cleanUp();
            }

            try {

                // Writes the success or error message straight to the page output; an IOException
                // here is wrapped in AustinException and stops initialization.
                m_out.println(UtilBean.showResult(m_ctx, sRes));

            } catch (IOException e) {
                
                throw new AustinException(e);
            }
        }

        // get all catalog views for company
        m_aViews = GenSecCviCtgViewTable.getByCmp(m_ctx, m_iCompanyId);
        // The user's default views cover every object type, so the loop below keeps only the
        // catalog entries.
        m_aDefaultViews = GenSecCduDefaultViewUserTable.getByUser(m_ctx, m_iCompanyId, m_iUserId);

        m_objectIdToDefaultViewMap = new HashMap();
        
        GenSecCduDefaultViewUser defaultView = null;
        
        if (null != m_aDefaultViews) {
            
            for (int i =0; i < m_aDefaultViews.length; i++) {
                
                defaultView = m_aDefaultViews[i];
                
                // Skips null array slots and defaults that belong to other object types. If a
                // catalog appears twice, the later entry replaces the earlier one in the map.
                if (null != defaultView
                        && SessionBeanEnum.CTG_ENUM.db.equals(defaultView.getObjectType())) {
                    
                    m_objectIdToDefaultViewMap.put(new Integer(defaultView.getObjectId()), defaultView);
                }
            }
        }
        
        m_bShowLockIcon = StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_LOCK_ICON_ON_CONSOLES_ENUM.db, "DEFAULT_INSTANCE"), false);

        m_bIsObjectViewable = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getColumnHearders()
     */
    public String [] getColumnHearders() {
        
        // Built lazily on the first call from the context's message lookup and then reused for
        // this console instance.
        if (ms_aColumnHeaders == null) {
    
            ms_aColumnHeaders = new String [] {m_ctx.getMessage(ResourceList.GENERAL_INFO_SELECT).toString(),
                    m_ctx.getMessage(ResourceList.GENERAL_INFO_NAME).toString(), m_ctx.getMessage(ResourceList.GENERAL_INFO_SPEC).toString(),
                    m_ctx.getMessage(ResourceList.GENERAL_INFO_PRIMARY_HIERARCHY).toString(), m_ctx.getMessage(ResourceList.GENERAL_INFO_SECONDARY_HIERARCHIES).toString(),
                    m_ctx.getMessage(ResourceList.GENERAL_INFO_ACG).toString(), m_ctx.getMessage(ResourceList.GENERAL_INFO_VIEWS).toString()};
        }
        
        return ms_aColumnHeaders;
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getSortColumns()
     */
    public int[] getSortColumns() {
        
        return ms_aSortingColumnEnumInts;
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getDefaultSortColumn()
     */
    public int getDefaultSortColumn() {
        
        // sort by catalog name
        return ConsoleSortingCriteriaEnum.CATALOG_NAME;
    }

    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getSearchColumns()
     */
    public int[] getSearchColumns() {
        
        return ms_aSearchColumnEnumInts;
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getBasicSearchCriterions()
     */
    public List getBasicSearchCriterions() {
        
        // Always holds exactly one criterion: an access control group filter for non-admins, or a
        // match-all criterion for admins.
        List basicSearchCriterionList = new ArrayList();
        
        // check if we need to filter by ACGs based on the current user's
        // security settings; if this is
        // an admin we show all entries, without filtering by ACG
        if (!m_bIsAdmin) {
            
            // fetch the object group ids where the current user is
            // allowed to view catalogs
            int iObjectActionId = ObjectActionInfo.Catalog__list;
            
            // The object groups in which the user holds the Catalog__list action; only catalogs in
            // these groups are listed.
            MultiTypeList objectGroupIdList = m_ctx.getSecurityContext()
                    .getObjectGroupsWithObjectAction(iObjectActionId);
            
            // Joins the ids with commas, so groups 3 and 7 become "3,7"; "-1" is given to
            // checkString as the default, so the IN criterion still receives a value when the user
            // has no such groups.
            String sDelimitedObjectGroupIds = StringUtils.checkString(
            	    DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
            
            // add our object group ids criterion to the basic search criteria
            // list, being careful to filter objects by object group id
            CatalogSearchCriteria searchCriterion = new CatalogSearchCriteria(
                    m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM, 999999999);
            
            // With the IN predicate, a catalog matches when its object group id is any of the
            // delimited ids.
            searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
            searchCriterion.setSearchData(sDelimitedObjectGroupIds);
            
            basicSearchCriterionList.add(searchCriterion);
            
        } else {
            // Admins get an unrestricted criterion instead of the group filter.
            CatalogSearchCriteria searchCriterion = new CatalogSearchCriteria(m_ctx, 
                                        ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, 999999999);
            basicSearchCriterionList.add(searchCriterion);
        }
        
        return basicSearchCriterionList;
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getSearchCriterion(common.enum_.gen.ConsoleSearchCriteriaEnum, boolean, common.enum_.gen.SearchPredicateEnum, java.lang.String)
     */
    public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, 
            boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString){
        
        // Builds a criterion from the user's search input: search type, negation flag, predicate
        // and search text, each passed through unchanged.
        CatalogSearchCriteria searchCriteria = new CatalogSearchCriteria(m_ctx, enSearchType);
        
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        
        searchCriteria.setSearchData(sSearchString, true);
        
        return searchCriteria;
    }

    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getSortCriteria(common.enum_.gen.ConsoleSortingCriteriaEnum, common.enum_.gen.SortingOrderEnum)
     */
    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        
        // Each call returns a new sort criterion for the chosen column and order.
        return new CatalogSortCriteria(m_ctx, 999999999, enSortType, enSortOrder);
    }

    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getTrigoObjectSet(int[])
     */
    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
        
        return new CatalogSet(m_ctx, aIdList, false);
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#processTrigoObjectSet(com.ibm.ccd.element.interfaces.ITrigoObjectSet)
     */
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) throws AustinException {
        
        // Computes, for every catalog in the set, which catalog object actions the user may
        // perform; getCatalogPrivileges exposes the result.
        Iterator catalogIterator = trigoObjectSet.getIterator();
        ICatalog catalog = null;
        
        while (catalogIterator.hasNext()) {
            
            catalog = (ICatalog) catalogIterator.next();
            
            // Clones the full catalog action list, so the removals below change only this copy and
            // not the list ObjectTypeInfo returns; a fresh copy is taken for each catalog.
            ArrayList allObjectActionsForCatalogs = (ArrayList)
                ObjectTypeInfo.getObjectActionsForObjectType(ObjectTypeInfo.Catalog).clone();
            int iCatalogObjectGroupId = catalog.getObjectGroupId();
            
            int iObjectActionId = 0;
            // Drops each action the user lacks in this catalog's object group; the iterator's own
            // remove lets the list shrink while it is being walked.
            for (Iterator iterator = allObjectActionsForCatalogs.iterator(); iterator.hasNext();) {
                
                iObjectActionId = ((Integer)iterator.next()).intValue();
                if (!m_ctx.getSecurityContext().hasAccess(
                        iObjectActionId, iCatalogObjectGroupId)) {
                    iterator.remove();
                }            
            }
            
            // Stores the remaining actions as a HashSet for membership checks, keyed by the id as
            // a string, so catalog 42 is stored under "42". A catalog seen again overwrites its
            // earlier set.
            HashSet objectActionSet = new HashSet();
            objectActionSet.addAll(allObjectActionsForCatalogs);
        
            m_catalogPrivilegesMap.put(catalog.getId() + "", objectActionSet);
        }
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#processTrigoObject(java.lang.Object, int)
     */
    public String [] processTrigoObject(Object trigoObject, int iIndex) throws AustinException {
        
        ICatalog catalog = (ICatalog) trigoObject;

        // One cell per header; for a null catalog the array is returned with every cell null.
        String [] aRowData = new String [getColumnHearders().length];
        
        // iColumn walks the cells in header order; each block below fills its cell, and the cell
        // index is advanced before the next block.
        int iColumn = 0;
        
        if (catalog != null) {
    
            try {

                String sCatalogName = catalog.getName();

                int iCatalogId = catalog.getId();
                
                // remember catalogs that have children so they get a
                // corresponding tree node icon
                if (catalog.getAttributeValues(CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db) != null 
                        && catalog.getAttributeValues(CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db).size() > 0) {
                    
                    // Appends a pipe and the id, so catalogs 5 and 42 produce "|5|42". Nothing is
                    // appended when the child-ids attribute is null or empty.
                    m_sbCatalogsWithChildren.append("|").append(catalog.getId());
                }

                // select catalog            
                boolean bIsChecked = false;
                // The catalog_id parameter is read again for each row; the matching row gets a
                // checked radio button and becomes the selected catalog.
                if (iCatalogId == getIntParameter("catalog_id", -1)) {
                    bIsChecked = true;
                    m_selectedCatalog = catalog;
                }
                aRowData[iColumn++] = "<input type=radio name=radio_ctg_id value='" + iCatalogId + "'" + (bIsChecked ? " checked" : "") + ">";
                
                // name and lock
                
                String sLockStatus = "";
                // The lock manager is asked only when the user setting enables lock icons. A
                // locked catalog also gets a hidden input named ctg_lock_ followed by its id.
                if (m_bShowLockIcon && m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATALOG_ENUM, iCatalogId)) {
                    sLockStatus = m_ctx.getImage(ResourceList.CATALOG_IMAGE_LOCKED).toString(-1, -1, "absmiddle") + "<input name=ctg_lock_" + iCatalogId + " type=hidden>";
                }
                
                // render the inheritance rules link for catalogs with inheritance defined
                String sInheritanceState = "";
                // Only catalogs with inheritance defined get the inheritance rules button.
                if (catalog.hasInheritanceDefined()) {
                    sInheritanceState = new CatalogInheritanceRulesWA(m_ctx, iCatalogId).getSubmit(false);
                }
                                
                // Name cell: the HTML-escaped catalog name, then the lock icon and the inheritance
                // button, each in its own table cell.
                aRowData[iColumn++] = "<table width='100%' border=0 cellspacing=0><tr><td width='100%' nowrap>" + escapeHtml(sCatalogName) + "</td><td>" + sLockStatus + "</td><td>"+ sInheritanceState + "</td></tr></table>";
                
                int iSpecId = catalog.getSpecId();

                // Spec cell: a button that views the catalog's spec, labelled with the spec name
                // from the catalog manager.
                ViewSpecWA viewSpecWA = new ViewSpecWA(m_ctx,  catalog.getSpecId(), SpecTypeEnum.SECONDARY_SPEC_ENUM.toString(m_ctx));
                
                aRowData[iColumn++] = viewSpecWA.getSubmit(m_ctx.getCatalogMgr().getSpecNameById(iSpecId));

                // Primary hierarchy cell. Neither branch below advances iColumn; the increment
                // after the if/else does it for both.
                ICategoryTree catTree = catalog.getPrimaryCategoryTree();

                // A catalog without a primary tree shows the none-selected message.
                if (catTree == null) {
                    aRowData[iColumn] = m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE_SELECTED).toString();
                } else {
                    sLockStatus = "";
                    // The tree's lock is checked on its own, apart from the catalog's lock.
                    if (m_bShowLockIcon && m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATEGORY_TREE_ENUM, catTree.getId())) {
                        sLockStatus = m_ctx.getImage(ResourceList.CATALOG_IMAGE_LOCKED).toString(-1, -1, "absmiddle");
                    }

                    aRowData[iColumn] = 
                        "<table border=0 cellspacing=0 cellpadding=0 width='100%'><tr><td nowrap>";
                    aRowData[iColumn] += new EditCategoryTreeWA(m_ctx,
                            catTree.getId()).getSubmit(catTree.getName());
                    aRowData[iColumn] += "</td><td align='right'>" + sLockStatus + "&nbsp;</td>";
                    aRowData[iColumn] += "</tr></table>";
                }

                // Secondary hierarchies
                iColumn++;
                ArrayList secondaryTreeList = catalog.getCategoryTreeList();

                // A size of 0 or 1 leaves nothing after the primary tree at index 0, so the cell
                // shows the none-selected message.
                if (secondaryTreeList.size() <= 1) {
                    aRowData[iColumn] = m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE_SELECTED).toString();
                } else {
                    
                    StringBuffer sbSecondaryTreeData = new StringBuffer();
                    
                    sbSecondaryTreeData.append("<table border=0 cellspacing=0 cellpadding=0 width='100%'>\n");
                    
                    // list the secondary trees in reverse order, skipping the primary tree at index 0
                    for (int j = secondaryTreeList.size()-1; j >= 1 ; j--)
                    {
                        // With four trees, for example, indices 3, 2 and 1 are rendered in that
                        // order. A null entry is skipped and gets no row.
                        ICategoryTree tree = (ICategoryTree)secondaryTreeList.get(j);
                        if (tree != null)
                        {

                            sLockStatus = "";
                            if (m_bShowLockIcon && m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATEGORY_TREE_ENUM, tree.getId())) {
                                sLockStatus = m_ctx.getImage(ResourceList.CATALOG_IMAGE_LOCKED).toString(-1, -1, "absmiddle");
                            }
                            
                            sbSecondaryTreeData.append("<tr><td nowrap>");
                            sbSecondaryTreeData.append(
                                    new EditCategoryTreeWA(m_ctx, tree.getId()).getSubmit(tree.getName()));
                            // A one-pixel spacer row follows each tree row.
                            sbSecondaryTreeData.append("</td><td align='right'>").append(sLockStatus).append("&nbsp;</td>");
                            // add a line between the rows for better visibility
                            sbSecondaryTreeData.append("</tr><tr><td colspan=3 height=1><img src='/images/newlook/spacer.gif' width='1' height='1'></td></tr>");
                        }
                    }
                    sbSecondaryTreeData.append("</table>\n");
                    
                    aRowData[iColumn] = sbSecondaryTreeData.toString();
                }

                iColumn++;
                
                // Stays null when the group lookup throws or finds nothing, and in that case the
                // cell shows the no-access-control message.
                String sObjectGroupName = null;

                // render the object group link, shown if the active user may view access control groups
                EditObjectGroupWA editObjectGroupWA = new EditObjectGroupWA(m_ctx, catalog.getObjectGroupId());
                try { 
                    
                    // Reads the group by the id held in the web action, which was built from the
                    // catalog's object group id. Any exception is swallowed, so a failed lookup
                    // does not fail the whole row.
                    GenSecObgObjectGroup objectGroup = GenSecObgObjectGroupTable.getById(m_ctx, editObjectGroupWA.getObgId());
                    if (null != objectGroup) {
                        sObjectGroupName = objectGroup.getName();
                    }
                } catch (Exception e) {
                    // ignore the exception here, as we'll just check whether 
                    // sObjectGroupName is set or not
                }
                
                if (sObjectGroupName != null) {
                    
                    // Users who may view access control groups get a link; all others see the
                    // escaped group name.
                    if (m_bIsObjectViewable) {
                        aRowData[iColumn] = editObjectGroupWA.getSubmit(sObjectGroupName);
                    } else {
                        aRowData[iColumn] = escapeHtml(sObjectGroupName);
                    }
                    
                } else {
                    aRowData[iColumn] = m_ctx.getMessage(ResourceList.GENERAL_INFO_NO_ACCESS_CONTROL_AVAILABLE).toString();
                }
                            
                iColumn++;
                
                // Parallel lists for the view dropdown, with labels in one and option values in
                // the other at matching positions.
                ArrayList aViewNames = new ArrayList();
                ArrayList aViewIds = new ArrayList();

                // The system default always comes first with id -1, the same id the def_view
                // action treats as the system default.
                aViewNames.add(m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString());
                aViewIds.add("-1");

                // Keeps only views of the catalog type whose object id is this catalog; views 11
                // and 12 on catalog 42, for example, give the option values -1, 11, 12.
                if (m_aViews.length != 0) {
                    
                    int iCandidateViewId = 0; 
                                        
                    for (int i = 0; i < m_aViews.length; i++) {
                        if (m_aViews[i].getObjectId() == iCatalogId 
                                && SessionBeanEnum.CTG_ENUM.db.equals(m_aViews[i].getObjectType())) {
                            
                            String sViewName = m_aViews[i].getViewName();
                            iCandidateViewId = m_aViews[i].getViewId(); 
                            
                            aViewNames.add(sViewName);
                            aViewIds.add(iCandidateViewId + "");
                        }
                    }
                }
                
                // The control name includes the row index, so each row's dropdown has its own
                // name.
                SelectInputCtrl selectViewCtrl = 
                    new SelectInputCtrl(m_ctx, "select_view_" + iIndex,
                                    (String [])aViewNames.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),
                                    (String [])aViewIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));

                // Adds the dropdown to the console table's form before its change handler is
                // attached.
                new Form(m_ctx, m_consoleTable.getTableBeanFormName()).addCtrl(selectViewCtrl);
                // Changing the selection calls view_sel on the page with the catalog id and the
                // chosen option's text and value.
                selectViewCtrl.addJSEventHandler(JSEventHandler.ONCHANGE, 
                        new JSEventHandler("view_sel('" + iCatalogId + "', this.options[this.selectedIndex].text, this.options[this.selectedIndex].value)"));
                                
                // set view
                GenSecCduDefaultViewUser defaultView = (GenSecCduDefaultViewUser)
                m_objectIdToDefaultViewMap.get(new Integer(iCatalogId));
                            
                
                // Preselects the user's default view for this catalog, or -1 (the system default)
                // when none is stored.
                selectViewCtrl.setValue(defaultView != null ? defaultView.getViewId() + "" : "-1");
                
                // The edit button appears only when a default view exists and the user holds the
                // edit-catalog-views action in the catalog's object group; the type check repeats
                // the filter used when the map was built.
                if (null != defaultView
                        && SessionBeanEnum.CTG_ENUM.db.equals(defaultView.getObjectType())
                        && m_ctx.getSecurityContext().hasAccess(
                    			ObjectActionInfo.Catalog__edit_catalog_views, catalog.getObjectGroupId())) {

                    // create EditCatalogViewWA for catalog view button
                    EditCatalogViewWA editViewWA = new EditCatalogViewWA(m_ctx, sCatalogName, "", -1, 3);
                    
                    // The view name and id are given as script expressions that read the
                    // dropdown's current selection, not the view that was selected when the row
                    // was rendered.
                    editViewWA.setViewname(new Exp("(function () {var ctrl = " + selectViewCtrl.getJSHandle() + ";" +
                    "return ctrl.options[ctrl.selectedIndex].text;})()"));
                    editViewWA.setViewid(new Exp(selectViewCtrl.getJSHandle() + ".value"));

                    aRowData[iColumn++] = "<table border=0 cellspacing=0 cellpadding=0>" +
                                            "<tr><td>" + selectViewCtrl + "</td>" +
                                            "<td>" + editViewWA.getSubmit(true) + "</td></tr></table>";
                } else {
                    aRowData[iColumn++] = selectViewCtrl + "";
                }

            } catch (Exception e) {
                
                // Any failure while building the row is logged with the catalog id, and the whole
                // row is returned as null, dropping the cells already filled.
                logger.error("Error processing catalog for catalog id: " + catalog.getId(), e);
                return null;
            }
        }
        
        return aRowData;
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getRowArgumentsForTrigoObject(java.lang.Object)
     */
    public String [] getRowArgumentsForTrigoObject(Object trigoObject) {
    
        // Attributes by cell position; the second entry, for the name cell, opens the context menu
        // for this catalog id on right-click. The cast expects a catalog.
        return new String [] {"", "nowrap oncontextmenu='showContextMenu("
                + ((ICatalog) trigoObject).getId() + ")'", "nowrap", "", "", "nowrap", "", ""};
    }

    /**
     * 
     * @return the catalog selected by the catalog_id parameter, or null
     */
    public ICatalog getSelectedCatalog() {
        
        // Set only while processTrigoObject renders rows, so it is null before then or when no row
        // matches catalog_id.
        return m_selectedCatalog;
    }

    /**
     * 
     * @return the map containing the object action ids for all catalogs
     */
    public Map getCatalogPrivileges() {
        
        // Filled by processTrigoObjectSet and empty until that has run.
        return m_catalogPrivilegesMap;
    }

    /**
     * 
     * @return all catalogs that have children
     */
    public StringBuffer getCatalogsWithChildren() {
        
        // Returns the live buffer rather than a copy, so rows rendered later also appear in it.
        return m_sbCatalogsWithChildren;
    }
    
    /**
     * @see com.ibm.ccd.console.common.AbstractConsole#getConsoleParameters()
     */
    public String [][] getConsoleParameters() {
        
        return new String [][] {{"catalog_id", "@CTG_ID@"}};
    }

    /**
     * Encodes plain text for output inside HTML.
     */
    private static String escapeHtml(String sText) {

        // A null input is returned as null.
        if (sText == null) {
            return null;
        }
        // Replaces the five HTML-special characters with entities, so Tom's <A&B> becomes
        // Tom&#39;s &lt;A&amp;B&gt;; every other character is copied unchanged. The buffer starts
        // at the input length and grows as entities are added.
        StringBuffer sb = new StringBuffer(sText.length());
        for (int i = 0; i < sText.length(); i++) {
            char c = sText.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
