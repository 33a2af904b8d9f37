package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.db.AbstractRsProcessor;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.Int1DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.EntryTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCduDefaultViewUser;
import common.gendb.GenSecCduDefaultViewUserTable;
import common.gendb.GenSecCvdCtgViewDetail;
import common.gendb.GenSecCvdCtgViewDetailTable;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.gendb.GenSecRolRole;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectTypeInfo;
import common.util.Checks;
import common.util.Const;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CtgView implements ICtgView {
    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    private static Logger logger =
        Logger.getLogger(CtgView.class.getName());

    AustinContext m_ctx;
    IContainer m_container;
    String     m_sViewName;
    int        m_iViewId;
    CatalogViewEnum m_subView;
    String[]   m_aAttrPaths = null;
    int[]      m_aAttrIds   = null;
    String[]   m_aCatSpecAttrPaths = null;
    int[]      m_aCatSpecAttrIds   = null;
    // holder to value (viewable/editable and order) mappings of the view, built lazily
    private HashMap m_hmHolderToValue;
    private HashMap m_hmAttrGroupIdToHolder;
    private int[] m_aAttrGroupIds = null; //ids of the attribute groups of the view

    //Cache for Locales set for the Attr Group Id
    private Map m_hmLocalesSetForAttrGroupId = null;

    ArrayList m_ctgTabs = null;
    ArrayList m_deleteTabs = new ArrayList();

    private IWorkflowStep m_wflStep = null;

    // whether the attribute nodes returned by the get methods are filtered by the user's valid locales
    private boolean m_bRestrictLocales = true;

    //Cache for the valid locales for the User.
    private Set m_validLocaleSet = null;

    // static cache: selection id to (role id to (object action id to Boolean)) map
    private static HashMap s_hmSelectionIdToRolePrivMap = null;
    // static cache: selection id to the catalog/category tree of the selection
    private static HashMap s_hmSelectionIdToContainerInfo = null;

    /**
     * Creates a new catalog view with the default view id and no workflow step.
     *
     * @param ctx AustinContext object representing the security context information
     * @param sViewName      catalog view name
     * @param container      catalog/category whose content is to be displayed
     * @param subView type of the catalog view
     * @param hmHolderToValue a hashmap of info node holders to the holder values to
     *                                   decide which nodes are to be displayed for the catalog view ,its editability and order
     * @param hmAttrGroupIdToHolder The set of attribute group ids and holders mappings for the catalog view
     * @exception AustinException if there is any kind of internal exception
     */
    public CtgView(AustinContext  ctx, String sViewName,
        IContainer container, CatalogViewEnum subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder)
        throws AustinException
    {
          this(ctx, sViewName, container, subView, hmHolderToValue, hmAttrGroupIdToHolder, null, true);
    }

    /**
     * Creates a new catalog view with the default view id.
     *
     * @param ctx AustinContext object representing the security context information
     * @param sViewName      catalog view name
     * @param container      catalog/category whose content is to be displayed
     * @param subView type of the catalog view
     * @param hmHolderToValue a hashmap of info node holders to the holder values to
     *                                   decide which nodes are to be displayed for the catalog view ,its editability and order
     * @param hmAttrGroupIdToHolder The set of attribute group ids and holders mappings for the catalog view
     * @param wflStep The workflow step associated with the sessionbean, if the user is in a collaboration area
     * @param bRestrictLocales A boolean that is set to indicate whether all the locales of the attributes are to be returned
     *                         by all the get methods
     * @exception AustinException if there is any kind of internal exception
     */
    public CtgView(AustinContext  ctx, String sViewName,
        IContainer container, CatalogViewEnum subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep, boolean bRestrictLocales)
        throws AustinException
    {
          this(ctx, Checks.CTG_VIEW_ID_DEFAULT_VALUE, sViewName, container, subView, hmHolderToValue, hmAttrGroupIdToHolder, wflStep, bRestrictLocales);
    }

    /**
     * Creates a new catalog view with the specified view id and no workflow step.
     *
     * @param ctx AustinContext object representing the security context information
     * @param iViewId        id of the catalog view
     * @param sViewName      catalog view name
     * @param container      catalog/category whose content is to be displayed
     * @param subView type of the catalog view
     * @param hmHolderToValue a hashmap of info node holders to the holder values to
     *                                   decide which nodes are to be displayed for the catalog view ,its editability and order
     * @param hmAttrGroupIdToHolder The set of attribute group ids and holders mappings for the catalog view
     * @exception AustinException if there is any kind of internal exception
     */
    public CtgView(AustinContext  ctx,
         int iViewId, String sViewName,
        IContainer container, CatalogViewEnum subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder)
        throws AustinException
    {
        this( ctx,  iViewId,  sViewName,
         container,  subView,  hmHolderToValue,  hmAttrGroupIdToHolder,null);
    }

    /**
     * OVERLOADED to include a workflow step for collaboration areas
     *
     * @param ctx AustinContext object representing the security context information
     * @param iViewId        id of the catalog view
     * @param sViewName      catalog view name
     * @param container      catalog/category whose content is to be displayed
     * @param subView type of the catalog view
     * @param hmHolderToValue a hashmap of info node holders to the holder values to
     *                                   decide which nodes are to be displayed for the catalog view ,its editability and order
     * @param hmAttrGroupIdToHolder The set of attribute group ids and holders mappings for the catalog view
     * @param wflStep The workflow step associated with the sessionbean, if the user is in a collaboration area
     * @exception AustinException if there is any kind of internal exception
     */
    public CtgView(AustinContext  ctx,
         int iViewId, String sViewName,
        IContainer container, CatalogViewEnum subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder
        ,IWorkflowStep wflStep)
        throws AustinException
    {
          this(ctx,  iViewId,  sViewName,
         container,  subView,  hmHolderToValue,  hmAttrGroupIdToHolder, wflStep , true);
    }

    /**
     * OVERLOADED to handle a boolean that is set to indicate whether all the locales of the attributes are to be returned by all
     * the get methods
     *
     *
     * @param ctx AustinContext object representing the security context information
     * @param iViewId        id of the catalog view
     * @param sViewName      catalog view name
     * @param container      catalog/category whose content is to be displayed
     * @param subView type of the catalog view
     * @param hmHolderToValue a hashmap of info node holders to the holder values to
     *                                   decide which nodes are to be displayed for the catalog view ,its editability and order
     * @param hmAttrGroupIdToHolder The set of attribute group ids and holders mappings for the catalog view
     * @param wflStep The workflow step associated with the sessionbean, if the user is in a collaboration area
     * @param bRestrictLocales A boolean that is set to indicate whether all the locales of the attributes are to be returned
     *                         by all the get methods
     * @exception AustinException if there is any kind of internal exception
     */
    public CtgView(AustinContext  ctx,
         int iViewId, String sViewName,
        IContainer container, CatalogViewEnum subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder
        ,IWorkflowStep wflStep, boolean bRestrictLocales)
        throws AustinException
    {
        m_ctx            = ctx;
        m_container      = container;
        m_iViewId        = iViewId;
        m_sViewName      = sViewName;
        m_subView        = subView;
        // from view, what are the holder to value mappings
        setHmHolderToValue(hmHolderToValue);
        m_wflStep = wflStep;
        // locales are restricted as requested by the caller
        m_bRestrictLocales = bRestrictLocales;
        // sets from Attr Group Id to holder
        m_hmAttrGroupIdToHolder = hmAttrGroupIdToHolder;
        buildAttrGroupIdList();
        if(container instanceof ICatalog)
            m_validLocaleSet = ctx.getSecurityContext().getValidLocalesForUserForCatalog(container.getId());
        else
            m_validLocaleSet = ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(container.getId());
    }

    /*
    * Builds the list of attribute group ids from the attribute group holder map.
  */
    private void buildAttrGroupIdList() {
      // A full-access map contributes no specific group ids, so the id list is empty rather than
      // one entry per key.
      if (m_hmAttrGroupIdToHolder instanceof CtgAccessPrv.FullHashMap) {
        // a full map yields an empty id list
        m_aAttrGroupIds = new int[0];
        return;
      }

      m_aAttrGroupIds = new int[m_hmAttrGroupIdToHolder.size()];
      if (m_hmAttrGroupIdToHolder.size() < 1)
        return;
      Set attrGroupIdSet = m_hmAttrGroupIdToHolder.keySet();
      int index = 0;
      for (Iterator i = attrGroupIdSet.iterator(); i.hasNext(); ) {
        String sAttrGroupId = (String)i.next();
        // The keys are string group ids, checked and converted one by one. The array order follows
        // the map's iteration order.
        m_aAttrGroupIds[index] = Checks.checkAttrGroupId(sAttrGroupId);
        index++;
      }
    }

  /**
     * Sets a default view for containers (catalog/category tree) for a user
     *
     *
     * @param ctx AustinContext object representing the security context information
     * @param cmpId the companyId of the user
     * @param iContainerId containerId of the categories for which the view is mapped to
     * @param iContainerType the type Id of the SessionBeanEnum(catalog/category tree) of the container
     * @param userId the id of the user
     * @param iViewId id of the catalog view
     * @exception AustinException if there is any kind of internal exception
     */
    public static void setDefaultViewForUser(AustinContext  ctx, int cmpId, int iContainerId, SessionBeanEnum iContainerType,
                                             int userId, int iViewId) throws AustinException {
      // Any existing default for this user and container is removed first, so at most one row
      // remains.
      GenSecCduDefaultViewUserTable.delByObjectUser(ctx, cmpId, iContainerId, iContainerType.db, userId);

      //For the view ids -1 and -2 there will not be any entry in the default user view table
      if ((iViewId != -1) && (iViewId != -2)) {
        GenSecCduDefaultViewUser defaultUserView = new GenSecCduDefaultViewUser(
                    cmpId,
                    userId,
                    iContainerId,
                    iContainerType.db,
                    iViewId);
        GenSecCduDefaultViewUserTable.insert(ctx, defaultUserView);
      }

    // manage the default view cache
    ctx.getCtgViewMgr().cleanCacheForDefaultView(iContainerType, iContainerId);

    }

    /**
     * Stores the modified tabs pertaining to this catalog view into the database
     *
     * @exception AustinException - Application-specific exception
     */
    public void tabsToDB() throws AustinException
    {
        // Orders are renumbered to list positions before saving, so a saved tab's order equals its
        // index.
        reorderTabs();
        for (int tabOrder=0; tabOrder < getTabsCount(); tabOrder++)
        {
            CtgTab tab = (CtgTab) getTabs().get(tabOrder);
            // Only changed tabs are written. Tabs in the delete list are always written with
            // action DELETE.
            if (tab.hasTabChanged() == true)
                tab.toDB(DatabaseActionEnum.UPDATE);
        }

        for(int tabOrder = 0; tabOrder < getDeleteTabs().size(); tabOrder++)
        {
            CtgTab tab = (CtgTab)getDeleteTabs().get(tabOrder);
            tab.toDB(DatabaseActionEnum.DELETE);
        }
    }

    /**
     * Stores the catalog view into the database.
     * Only the actions INSERT, UPDATE and REPLACE are handled; the system default view (id -2) is never stored.
     *
     * @param action - The way in which the object is to be stored
     *
     * @return a boolean status code.
     * Possible values are:
     * <dl>
     *    <dt>true</dt>
     *        <dd> successful.
     *    <dt>false</dt>
     *        <dd>the view or the action is not handled
     * </dl>
     *
     * @exception AustinException - Application-specific exception
     */
    public boolean toDB( int action )
        throws AustinException
    {
        // The system default view is never stored and always reports false.
        if(m_iViewId == -2)
            return false;

        if( DatabaseActionEnum.INSERT != action && DatabaseActionEnum.REPLACE != action && DatabaseActionEnum.UPDATE != action ) {
            return false;
        }

        int iCmpId = m_ctx.getCompanyId();
        int iContainerId = m_container.getId();
        SessionBeanEnum iType = SessionBeanEnum.getEnumFromDbName(m_container.getType());

        // For an existing view, its detail rows for this sub-view and its header row are deleted
        // and then reinserted. This turns an update into a delete followed by an insert with the
        // same id.
        if(Checks.isCtgViewIdValid(m_iViewId)) {
            // A valid viewId is passed. The view has to be an old one modified. So deleting the old attributes for that view
            GenSecCvdCtgViewDetailTable.delByViewIdSubView(m_ctx, iCmpId, m_iViewId, m_subView.num);
            GenSecCviCtgViewTable.delById(m_ctx, iCmpId, m_iViewId);

            // clean Cache -> access privileges for a view and its children nodes
            m_ctx.getCtgViewMgr().cleanCacheForView(iType, iContainerId, m_iViewId);

        } else {
            // A new view to be created; always using a sequence value.
            m_iViewId = GenSecCviCtgViewTable.getSequence(m_ctx);
        }

        // inserting the catalog/category view id, name, type and the container
        GenSecCviCtgView viewDb = new GenSecCviCtgView(iCmpId, iContainerId,
            m_container.getTypeEnum().db, m_sViewName, m_iViewId);

        GenSecCviCtgViewTable.insertAll(m_ctx, viewDb);

        // to insert all the attributes and the viewable values
        for(Iterator i = m_hmAttrGroupIdToHolder.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            AttrGroupHolder holder = (AttrGroupHolder)entry.getValue();
            char cValue = holder.getViewable();
            // Only 'E' and 'V' may be stored. Any other value aborts the save, even after the
            // header row was inserted.
            if(cValue != 'E' &&
               cValue != 'V') {
                throw new AustinException("CtgView.java: Invalid viewable value:" + cValue);
            }
            GenSecCvdCtgViewDetail cvdDb = new GenSecCvdCtgViewDetail(iCmpId, m_iViewId,
            holder.getAttrGroupId(), m_subView.num, cValue, holder.getOrder());
            GenSecCvdCtgViewDetailTable.insert(m_ctx, cvdDb);
        }
        return true;
    }

    /**
     * Fetches the view id of this object
     *
     * @return the object's id
     */
    public int getViewId(){
        return m_iViewId;
    }

    /**
     * Fetches the view name of this object
     *
     * @return the object's name
     */
    public String getName(){
        return m_sViewName;
    }

    public String getType(){
        return "View";
    }

    /**
     * Fetches the CatalogViewEnum
     *
     * @return the CatalogViewEnum
     */
    public CatalogViewEnum getSubView(){
        return m_subView;
    }

    /**
     * Returns the container associated with this object
     *
     * @return the container object
     */
    public IContainer getContainer(){
        return m_container;
    }

    /**
     * Adds a new tab to this view
     *
     * @param tab - the new tab to be added
     * @exception AustinException - Application-specific exception
     */
    public void addCtgTab(CtgTab tab)
       throws AustinException
    {
        ArrayList tabs = getTabs();
        // A tab is only accepted when it belongs to this view and the tab list could be loaded.
        // Otherwise the call does nothing.
        if(null != tabs && this == tab.getCtgView())
        {
            tabs.add(tab);
            reorderTabs();
        }
    }

    /**
     * Adds a new tab to this view at the specified location
     *
     * @param tab - the new tab to be added
     * @param index - the index at which the tab is to be inserted
     * @exception AustinException - Application-specific exception
     */
    public void insertCtgTabAt (CtgTab tab,int index)
       throws AustinException
    {
        ArrayList tabs = getTabs();
        if(null != tabs && this == tab.getCtgView())
        {
            // An index out of range appends at the end instead of failing.
            if(index < tabs.size() && index >= 0)
                tabs.add(index, tab);
            else
                tabs.add(tab);

            reorderTabs();
        }
    }

    /**
     * removes the tab at the specified location
     *
     * @param index - the index of the tab(in the navigation tree) that is to be deleted
     * @exception AustinException - Application-specific exception
     */
    public void removeCtgTabAt(int index)
       throws AustinException
    {
        ArrayList tabs = getTabs();
        ArrayList deleteTabs = getDeleteTabs();
        if(null != tabs && null != deleteTabs)
        {
            // The tab is only marked through deleteTab; it is not removed from the list here. A
            // negative index is not guarded by this check.
            if(index < tabs.size())
            {
                CtgTab currentTab = (CtgTab)tabs.get(index);
                currentTab.deleteTab();
            }
        }
    }

    /**
     * retrieves the <code>CtgTab</code> associated with the specified id
     *
     * @param iTabId - the id of the tab to be retrieved
     * @return <code>CtgTab</code> instance with the matching id, if a match occurs
     *         <code>null</code> otherwise
     */
    public CtgTab getTabById(int iTabId)
    {
        int size = getTabsCount();
        for(int x = 0; x < size; x++)
        {
            CtgTab tab = (CtgTab)getTabs().get(x);
            if(tab.getTabId() == iTabId)
            {
                return tab;
            }
        }
        return null;
    }

    /**
     * retrieves the <code>CtgTab</code> associated with the specified name
     *
     * @param tabName - the name of the tab to be retrieved
     * @return <code>CtgTab</code> instance with the matching name, if a match occurs
     *         <code>null</code> otherwise
     */
    public CtgTab getTabByName(String tabName)
    {
        int size = getTabsCount();
        for (int x = 0; x < size; x++)
        {
            CtgTab tab = (CtgTab) getTabs().get(x);
            if (tabName.equals(tab.getTabName()))
            {
                return tab;
            }
        }
        return null;
    }

    /**
     * reorders the <code>CtgTab</code> associated with this catalog view
     */
    public void reorderTabs()
    {
        int size = getTabsCount();
        for(int x = 0; x < size; x++)
        {
            CtgTab tab = (CtgTab)getTabs().get(x);
            if(tab.getTabOrder() != x)
                tab.setTabOrder(x);
        }
    }

    /**
     * returns a list of <code>CtgTab</code> objects associated with this catalog view.
     *
     * @return a list of <code>CtgTab</code> objects
     */
    public ArrayList getTabs()
    {
        // Tabs are loaded once. A load failure is logged and cached as an empty list, so the view
        // then behaves as having no tabs.
        if(m_ctgTabs == null)
        {
            try
            {
                m_ctgTabs = CtgTab.getTabsByCtgViewContainer(m_ctx, this);
            }
            catch(AustinException e)
            {
                logger.error(e);
                m_ctgTabs = new ArrayList();
            }
        }
        return m_ctgTabs;
    }

    /**
     * returns a list of deleted <code>CtgTab</code> objects associated with this catalog view.
     *
     * @return a list of <code>CtgTab</code> objects
     */
    public ArrayList getDeleteTabs()
    {
        return m_deleteTabs;
    }
    /**
     * returns the count of <code>CtgTab</code> objects associated with this catalog view.
     *
     * @return an int representing the count of items in the list
     */
    public int getTabsCount()
    {
        return getTabs().size();
    }

    /**
     * determines if there exist tabs associated with this view.
     *
     * @return a boolean representing existence of tabs for the view
     */
    public boolean isUseTabs()
    {
        return getTabs().size() > 0;
    }

    /**
     * determines whether the specified node is to be rendered in tabular form in the context of the specified tab or not
     *
     * @param node - the node to be checked
     * @param iTab - the number of the tab(0 based) in the context of which the node is checked
     * @return a boolean indicating whether the specified node is tabular(<b>true</b>) or not(<b>false</b>)
     * @exception AustinException AustinException
     */
    public boolean isTabular(INode node, int iTab) throws AustinException
    {
        // iTab must be a valid index into the loaded tabs, or the list lookup fails.
        CtgTab tab = (CtgTab)getTabs().get(iTab);
        ArrayList alRows = tab.getOrderedTabRow();
        for(int i = 0; i < alRows.size(); i++)
        {
            CtgTabRow row = (CtgTabRow)alRows.get(i);
            if(node.getId() == row.getNodeId())
            {
                return row.getDisplayTabular();
            }
        }
        return false;
    }

    /**
     * determines whether the node is present in the holder to value map of this view.
     *
     * @param node the node to be checked
     */
    public boolean isPermissionAvailable(INode node) {
      return isPermissionAvailable(node.getId());
    }

    /**
     * determines whether the node with the given id is present in the holder to value map of this view.
     *
     * @param iNodeId id of the node to be checked
     * @return a boolean indicating whether or not the node is available(<b>true</b>).
     */
    public boolean isPermissionAvailable(int iNodeId) {
      return isPermissionAvailable(new ViewNodeHolder(iNodeId));
    }

    /**
     * determines whether the node holder is present in the holder to value map of this view.
     *
     * @param node the node holder to be checked
     * @return a boolean indicating whether or not the node is available(<b>true</b>).
     */
    protected boolean isPermissionAvailable(ViewNodeHolder node) {
      // Presence of any value in the holder map counts, whether 'E' or 'V'.
      if (null != getHmHolderToValue().get(node))
        return true;
      else
        return false;
    }

    /**
     * determines whether the node is viewable( available in the view(Editable or Viewable)) or not
     *
     * @param iNodeId id of the node to be checked
     * @return a boolean indicating whether the node is viewable(<b>true</b>) or not(<b>false</b>)
     */
    public boolean isViewable(int iNodeId)
    {
        return isViewable(new ViewNodeHolder(iNodeId));
    }

    /**
     * determines whether the node, holder is viewable( available in the view(Editable or Viewable)) or not
     *
     * @param node the node holder to be checked
     * @return a boolean indicating whether the node is viewable(<b>true</b>) or not(<b>false</b>) in the context of the view
     */
    protected boolean isViewable(ViewNodeHolder node)
    {
        return (null != getHmHolderToValue().get(node));
    }

    /**
     * determines whether the node is editable( available in the view and marked as editable ) or not
     *
     * @param iNodeId id of the node to be checked
     * @return a boolean indicating whether the node is editable(<b>true</b>) or not(<b>false</b>)
     */
    public boolean isEditable(int iNodeId){
       return isEditable(new ViewNodeHolder(iNodeId));
    }

    public boolean isEditable(int iNodeId, IEntry entry){
      return isEditable(new ViewNodeHolder(iNodeId), entry);
    }

    public boolean isEditable(INode node, IEntry entry) {
      return isEditable(new ViewNodeHolder(node), entry);
    }

    /**
     * determines whether the node is editable( available in the view and marked as editable ) or not
     *
     * @param node the node whose editable attribute value is to be returned
     * @return a boolean indicating whether the node is editable(<b>true</b>) or not(<b>false</b>)
     */
    public boolean isEditable(INode node)
    {
        return isEditable(node.getId());
    }

    /**
     * determines whether the node, holder is editable( available in the view and marked as editable ) or not
     *
     * @param node the node holder whose editable attr value is to be returned
     * @return a boolean indicating whether the node is editable(<b>true</b>) or not(<b>false</b>) in the context of the view
     */
    protected boolean isEditable(ViewNodeHolder node)
    {
        return isEditable(node, null);
    }

    /**
     * determines whether the node is editable (available in the view and marked as editable ) or not
     *
     * @param node the node holder whose editable attribute value is to be returned
     * @param entry IEntry object for which the checked out attributes have to be checked
     * @return a boolean indicating whether the node is editable(<b>true</b>) or not(<b>false</b>)
     */
     protected boolean isEditable(ViewNodeHolder node, IEntry entry) {
        // with a workflow step, the step decides which nodes are editable
        if(m_wflStep != null){
            try{
                INode iNode = node.getNode(m_ctx);
                // A missing node, the root, or a non-grouping node is decided directly by the
                // step's included nodes.
                if(iNode == null || iNode.isRoot() || !iNode.isGrouping())
                    return m_wflStep.isNodeIncluded(node.getNodeId());
                else{
                    /*grouping nodes are editable only if all their child nodes are included*/
                    ArrayList childrenNodes = iNode.getChildrenList();
                    // A grouping node with no children falls through to the checked-out and
                    // view-value checks below.
                    if(childrenNodes != null && childrenNodes.size() > 0){
                        return areAllChildNodesIncluded(childrenNodes);
                    }
                }
            }catch(AustinException e){
                e.printStackTrace();
            }
        }
        /*checked out attributes are not editable*/
        if(entry != null && entry.isAttributeCheckedOut(node.getNodeId()))
            return false;

        ViewValueHolder value = (ViewValueHolder)getHmHolderToValue().get(node);
        if(null != value)
            return ('E' == value.getViewable());
        else
            return false;
    }

    /*Checks recursively that the workflow step includes all the given nodes and their children*/
    private boolean areAllChildNodesIncluded(ArrayList nodes){
        for(int i=0;i < nodes.size();i++){
            INode node = (INode)nodes.get(i);
            ArrayList childNodes = node.getChildrenList();
            if(childNodes != null && childNodes.size() > 0){
                boolean allChildrenIncluded = areAllChildNodesIncluded(childNodes);
                if(allChildrenIncluded == false){
                    return false;
                }
            }
            if(m_wflStep.isNodeIncluded(node.getId()) == false){
                return false;
            }
        }
        return true;
    }

    /**
     * is this ctgView the system view? (the view whose name is
     * being used as the value for ResourceList.CATALOG_INFO_SYSTEM_DEFAULT?
     */
    public boolean isSystemView(){
       boolean bSystemView = false;
       // The system view is recognised by its name matching the localized system default message,
       // not by its id.
       if(m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString().equals(m_sViewName)){
           bSystemView = true;
       }
       return bSystemView;
    }

    /**
     * is this the default ctgView of the container?
     */
    public boolean isDefaultView()
        throws AustinException
    {
        return m_ctx.getCtgViewMgr().isDefaultView(m_container, m_iViewId);
    }

    /**
     * returns a HashMap of ViewNodeHolder to ViewValueHolder objects used for getting nodes availability
     *
     * @return the <code>HashMap</code> of the nodes
     */
    public HashMap getHmHolderToValue()
    {
        // lazy load the HashMap
        if ( m_hmHolderToValue == null ) {
            try {
                HashMap hmViewHolderCap = null;
                ICtgAccessPrv capFilter = null;
                // For a collaboration area, the privileges are taken from its source container
                // rather than from the area itself.
                if (m_container.isCollaborationArea()){
                    ICollaborationArea ca  = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(m_container);
                    capFilter = m_ctx.getCtgViewMgr().getCAPByCtgUser(ca.getSrcContainer()); //for collaboration areas, build hashmap for source catalog/category.
                } else {
                 capFilter = m_ctx.getCtgViewMgr().getCAPByCtgUser(m_container); //for catalog/category tree build hashmap for that subtree
                }

                // the access privileges of the user limit the holder vs value hash map:
                // if CAP says not viewable, then such an attr group should not be included
                // in the return value
               HashMap hmAttrGroupHolderCap = capFilter.getHmAttrGroupHolder();

               // build a new map for CAP filter with hmHolderToValue type, unless the CAP map is full
               if ( !(hmAttrGroupHolderCap instanceof CtgAccessPrv.FullHashMap) ) {
                   hmViewHolderCap = buildHolderHashMapForCap(hmAttrGroupHolderCap);
               }
                m_hmHolderToValue = buildHolderHashMapForView(hmViewHolderCap);
            } catch (AustinException e) {
                // fall back to an empty map
                m_hmHolderToValue = new HashMap();
                logger.error(e);
            }
        }

        return m_hmHolderToValue;
    }

    private void setHmHolderToValue(HashMap hmHolderToValue) {
        m_hmHolderToValue = hmHolderToValue;
    }

    /**
     * returns a HashMap of attribute group ids to attribute group holders
     *
     * @return the <code>HashMap</code>
     */
    public HashMap getHmAttrGroupHolder()
    {
        return m_hmAttrGroupIdToHolder;
    }

    /**
     * returns a array pf attribute group ids
     *
     * @return the <code>int[]</code> of attrgroupids
     */
    public int[] getListofAttrGroupIds()
    {
        return m_aAttrGroupIds;
    }

    /**
     * returns the query to get the attributes for given attribute group ids
     *
     * @return the <code>String</code> query
     */
    public String getAttributeIdQuery()
    {
        return m_ctx.getCatalogMgr().getAttributeIdQueryForAttrGroupIds(getListofAttrGroupIds());
    }



    /**
     * returns a Map of AttributeGroup ids to locales set  of AttributeGroup objects.
     * The map is loaded on the first call and cached for all subsequent retrievals.
     *
     * @return the <code>Map</code> of the nodes
     */
    public Map getLocalesSetForAttrGroupId() {
      if (m_hmLocalesSetForAttrGroupId == null) {
        m_hmLocalesSetForAttrGroupId = AttrGroup.bulkGetLocalesByIds(m_ctx, m_aAttrGroupIds);
      }
      return m_hmLocalesSetForAttrGroupId;
    }


        /**
     * returns a transformed copy of the passed <code>List</code> that is ordered according to the order preference specified in the CtgView.
     * nodes that are not part of a view are automatically removed
     * the input param list is not modified
     *
     * @param alEntryNodes
     * @return ArrayList of EntryNodes ordered as in view
     */
    public ArrayList orderAttribsAsEntryNodes(
        ArrayList alEntryNodes,
        int iLevelType ) throws AustinException
    {
        // Each node is wrapped so it can be filtered and sorted by view order, then unwrapped into
        // a new list. The caller's list is left unchanged.
        ArrayList alNodeHolder  = new ArrayList(alEntryNodes.size());
        for (int i = 0; i < alEntryNodes.size(); i++)
        {
            EntryNode node = (EntryNode)alEntryNodes.get(i);
            alNodeHolder.add(new ViewNodeHolder(node));
        }
        orderAttribsAsNodeHolder(alNodeHolder, iLevelType);

        ArrayList alNewEntryNodes  = new ArrayList(alNodeHolder.size());
        for (int i = 0; i < alNodeHolder.size(); i++)
        {
            ViewNodeHolder holder = (ViewNodeHolder)alNodeHolder.get(i);
            alNewEntryNodes.add(holder.getOriginalObject());
        }

        return alNewEntryNodes;
    }

    /**
     * returns a transformed copy of the passed <code>List</code> that is ordered according to the order preference specified in the CtgView.
     * nodes that are not part of a view are automatically removed
     * the input param list is not modified
     *
     * @param alNodes
     * @return ArrayList of nodes ordered as in view
     */
    public ArrayList orderAttribsAsNodes(
        ArrayList alNodes,
        int iLevelType ) throws AustinException
    {
        ArrayList alNodeHolder  = new ArrayList(alNodes.size());
        for(int i = 0; i < alNodes.size(); i++)
        {
            INode node = (INode) alNodes.get(i);
            alNodeHolder.add(new ViewNodeHolder(node));
        }
        orderAttribsAsNodeHolder(alNodeHolder, iLevelType);

        ArrayList alNewNodes  = new ArrayList(alNodeHolder.size());
        for (int i = 0; i < alNodeHolder.size(); i++)
        {
            ViewNodeHolder holder = (ViewNodeHolder)alNodeHolder.get(i);
            alNewNodes.add(holder.getOriginalObject());
        }
        return alNewNodes;
    }

    /**
     * returns a transformed copy of the passed <code>List</code> that is ordered according to the order preference specified in the CtgView for the particular tab.
     * nodes that are not part of a view are automatically removed
     * the input param list is not modified
     *
     * @param alEntryNodes
     * @return ArrayList of EntryNodes ordered as in view
     * @exception AustinException Application-specific exception
     */
    public ArrayList orderAttribsAsEntryNodesForTab (
        ArrayList alEntryNodes,
        int iTab ) throws AustinException
    {
        ArrayList alNewEntryNodes = new ArrayList();

        HashSet hsNodeIds = new HashSet();
        HashMap hmIdToEntryNode = new HashMap();

        for(int i=0; i<alEntryNodes.size(); i++)
        {
            EntryNode entryNode = (EntryNode)alEntryNodes.get(i);
            INode node = entryNode.getNode();

            // Ids are used as strings for lookup. With duplicate node ids, the last entry node
            // wins.
            hsNodeIds.add(node.getId()+"");
            hmIdToEntryNode.put(node.getId() +"", entryNode);

        }

        CtgTab tab = (CtgTab)getTabs().get(iTab);
        ArrayList alRows = tab.getOrderedTabRow();
        for(int i=0; i<alRows.size(); i++)
        {
            CtgTabRow row = (CtgTabRow)alRows.get(i);
            int nodeId = row.getNodeId();
            if(hsNodeIds.contains(nodeId +""))
            {

                // With permission, the entry is kept only when the row's spec matches the node's
                // spec. The tab order comes from the row order.
                if(isPermissionAvailable(nodeId)){
                    EntryNode eNode = (EntryNode) hmIdToEntryNode.get(nodeId +"");
                    if(row.getSpecId()==eNode.getNode().getSpec().getId()) {
                        alNewEntryNodes.add( eNode);
                    }
                } else {
                  // node without permission: include it if its shared child has a parent with permission
                  EntryNode eNode = (EntryNode) hmIdToEntryNode.get(nodeId +"");
                  ArrayList children = eNode.getChildren();
                  if (children != null && children.size() > 0) {
                    // Only the first child is examined. The entry is kept if that child is shared
                    // and any parent of it, across specs, has permission in this view.
                    EntryNode child = (EntryNode) children.get(0);
                    INode childNode = child.getNode();
                    if (childNode.isSharedNode()) {
                      IQuery query = QueryExec.getDistinctParentNodesAcrossSpecsQ(m_ctx, 999999999, 999999999, childNode.getId());
                      int[] commonParents = (int[])query.execute(Int1DProcessor.inst());
                      for(int k=0; k<commonParents.length; k++) {
                        if (isPermissionAvailable(commonParents[k])) {
                          alNewEntryNodes.add( eNode);
                          break;
                        }
                      }
                    }
                  }
                } //end of CtgView.isPermissionAvailable(nodeId)
            } //end of hsNodeIds.contains(nodeId +"")
        } //end of for-i over alRows


        return alNewEntryNodes;
    }

    /**
     * returns a transformed copy of the passed <code>List</code> that is ordered according to the order preference specified in the CtgView for the particular tab.
     * nodes that are not part of a view are automatically removed;
     * the input param list is not modified
     *
     * @param alNodes
     * @return ArrayList of nodes ordered as in the tab
     */
    public ArrayList orderAttribsAsNodesForTab (
        ArrayList alNodes,
        int iTab ) throws AustinException
    {
        ArrayList alNewNodes = new ArrayList();

        HashSet hsIds = new HashSet();
        HashMap hmIdToNode = new HashMap();
        for(int i=0; i<alNodes.size(); i++)
        {
            INode node = (INode)alNodes.get(i);
            hsIds.add(node.getId()+"");
            hmIdToNode.put(node.getId() +"", node);
        }

        CtgTab tab = (CtgTab)getTabs().get(iTab);
        ArrayList alRows = tab.getOrderedTabRow();
        for(int i=0; i<alRows.size(); i++)
        {
            CtgTabRow row = (CtgTabRow)alRows.get(i);
            int nodeId = row.getNodeId();
            // Only nodes both permitted in the view and present in the input are returned, in tab
            // row order.
            if(isPermissionAvailable(nodeId))
            {
                if(hsIds.contains(nodeId+""))
                    alNewNodes.add(hmIdToNode.get(nodeId+""));
            }
        }

        return alNewNodes;
    }

    // orders node ids given as strings as in the view and returns them as strings
    public ArrayList orderAttribsAsString( IEntry entry,
        ArrayList alNodeIdAsStrings,
        int iLevelType ) throws AustinException
    {

        INode node = null;
        Integer iNodeId = null;
        String sNodeId = null;

        ArrayList alNodeHolder  = new ArrayList(alNodeIdAsStrings.size());
        for (int i = 0; i < alNodeIdAsStrings.size(); i++)
        {
            sNodeId =(String) alNodeIdAsStrings .get(i);
            // Each string must parse as an integer, or a NumberFormatException is thrown.
            iNodeId = new Integer(sNodeId);

            node = entry.getNode(iNodeId.intValue());
            alNodeHolder.add(new ViewNodeHolder(node));
        }

        orderAttribsAsNodeHolder(alNodeHolder, iLevelType);
        ArrayList alNewEntryNodes  = new ArrayList(alNodeHolder.size());
        for (int i = 0; i < alNodeHolder.size(); i++)
        {
            ViewNodeHolder holder = (ViewNodeHolder)alNodeHolder.get(i);
            sNodeId = holder.getNodeId() + "";
            alNewEntryNodes.add(sNodeId);
        }

        return alNewEntryNodes;
    }

    // removes from the given list all node holders that are not allowed, hidden or of another level type,
    // then sorts the list in view order
    public ArrayList orderAttribsAsNodeHolder(
        ArrayList alNodeHolders,
        int iLevelType ) throws AustinException
    {
        for(Iterator i = alNodeHolders.iterator(); i.hasNext(); )
        {
            ViewNodeHolder holder = (ViewNodeHolder)i.next();
            // A holder is dropped if it has no view value, its level type shares no bit with
            // iLevelType, or its node is hidden. For example, level type 2 keeps only holders
            // whose level type has bit 2 set.
            if( !isPermissionAvailable(holder) || ((holder.getLevelType() & iLevelType) == 0)
                    || holder.getNode(m_ctx).isHidden()
              )
            {
                i.remove();
            }
        }
        // Sorting needs every remaining holder in the map, which the filtering above guarantees.
        Collections.sort(alNodeHolders, new ViewComparator(m_ctx, m_container, getHmHolderToValue()));
        return alNodeHolders;
    }

    /**
     * returns a list of all the displayable attribute paths associated with this catalog view.
     *
     * @return an array of <code>String</code> objects to represent attribute paths
     */
    public String[] getAttribPaths()
    {
        // The arrays are rebuilt on every call, not cached.
        buildAttribPaths();
        return m_aAttrPaths;
    }

    /**
     * returns a list of all the displayable attribute ids associated with this catalog view.
     *
     * @return an array of <code>int</code> ids to represent attribute ids
     */
    public int[] getAttribIds()
    {
        buildAttribPaths();
        return m_aAttrIds;
    }

    /**
     * returns a list of all the displayable categorized spec attribute paths associated with this catalog view, ordered
     * by this view (identical to getAttribPaths except the attributes belong to spec nodes that are categorized in the catalog)
     *
     * @return a <code>String</code> array of paths
     */
    public String[] getCatSpecAttribPaths() throws AustinException
    {
        buildCatSpecAttribPaths();
        return m_aCatSpecAttrPaths;
    }

    /**
     * returns a list of all the displayable categorized spec attribute ids associated with this catalog view, ordered
     * by this view (identical to getAttribPaths except the attributes belong to spec nodes that are categorized in the catalog)
     *
     * @return an <code>int</code> array of ids
     */
    public int[] getCatSpecAttribIds() throws AustinException
    {
        buildCatSpecAttribPaths();
        return m_aCatSpecAttrIds;
    }

    /**
     * builds the values for m_aCatSpecAttrPaths and m_aCatSpecAttrIds
     */
    private void buildCatSpecAttribPaths()
    {
        String[] aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        int[] aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;

        try
        {
            ArrayList alNodes = new ArrayList();

            ArrayList secondaryNodeIds = m_container.getSecondaryAttributeIds();
            // converting secondary attribute ids to a set
            HashSet hsCsaNodeIds = new HashSet();
            for(Iterator i = secondaryNodeIds.iterator(); i.hasNext(); )
            {
                String id = (String)i.next();
                hsCsaNodeIds.add(id);
            }

            // iterate thru my holder map, keep the nodes that are secondary attributes
            for (Iterator it = getHmHolderToValue().keySet().iterator(); it.hasNext(); )
            {
                ViewNodeHolder holder = (ViewNodeHolder)it.next();
                // Secondary attribute ids are compared as strings against the node id.
                if(hsCsaNodeIds.contains(holder.getNodeId()+""))
                    alNodes.add(holder.getNode(m_ctx));
            }

            // sort the allowed nodes properly
            alNodes = orderAttribsAsNodes(alNodes, 2);
            // now convert to string array
            int iSize = alNodes.size();
            aAttrPaths = new String[iSize];
            aAttrIds = new int[iSize];
            for(int i = 0; i < iSize; i++)
            {
                INode node = (INode)alNodes.get(i);
                aAttrPaths[i] = node.getPath();
                aAttrIds[i] = node.getId();
            }
        }
        catch(AustinException e)
        {
        }
        if (null == aAttrPaths)
        {
            aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
            aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
        }
        m_aCatSpecAttrPaths = aAttrPaths;
        m_aCatSpecAttrIds = aAttrIds;
    }

    /**
     * builds the value associated with string values for m_aAttrPaths and m_aAttrIds
     */
    private void buildAttribPaths()
    {
        String[] aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        int[] aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;

        try
        {
            ArrayList alNodes = new ArrayList();
            // A normal view lists its holder map nodes in view order. The system view takes the
            // container spec's attribute nodes and then applies the view ordering to them.
            if(!isSystemView())
            {
                // work on a copy of the key set
                ArrayList alHolders = new ArrayList(getHmHolderToValue().keySet());
                alHolders = orderAttribsAsNodeHolder(alHolders, 2);
                alNodes = new ArrayList(alHolders.size());
                // To filter nodes based on Logged in user's valid locale
                for (int i = 0; i < alHolders.size(); i++)
                {
                    ViewNodeHolder holder = (ViewNodeHolder)alHolders.get(i);
                    INode node = holder.getNode(m_ctx);
                    // Locale filtering applies only when restriction is on. Otherwise every node
                    // passes.
                    boolean bCheckLocale = m_bRestrictLocales ? node.bDisplayNodeForLocale(m_ctx,m_validLocaleSet) : true;
                    if(null != node && bCheckLocale)
                        alNodes.add(node);
                }
            }else
            {
                ISpec spc = m_container.getSpec();
                ArrayList alIgnoringLocaleRestrictionNodes = null;

                alIgnoringLocaleRestrictionNodes = spc != null ? spc.getOrderedAttributeNodeList() : new ArrayList();

                alNodes  = new ArrayList((alIgnoringLocaleRestrictionNodes).size());
                for (int i = 0; i < alIgnoringLocaleRestrictionNodes.size(); i++)
                {
                        INode node = (INode)alIgnoringLocaleRestrictionNodes.get(i);
                        boolean bCheckLocale = m_bRestrictLocales ? node.bDisplayNodeForLocale(m_ctx,m_validLocaleSet) : true;
                        if(bCheckLocale)
                          alNodes.add(node);
                    }
                alNodes = orderAttribsAsNodes(alNodes, 2);
            }
            // now convert to string array
            int iSize = alNodes.size();
            aAttrPaths = new String[iSize];
            aAttrIds = new int[iSize];
            for(int i = 0; i < alNodes.size(); i++)
            {
                INode node = (INode)alNodes.get(i);
                aAttrPaths[i] = node.getPath();
                aAttrIds[i] = node.getId();
            }
        }
        catch(AustinException e)
        {
            e.printStackTrace();
        }
        if (null == aAttrPaths)
        {
            aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
            aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
        }
        m_aAttrPaths = aAttrPaths;
        m_aAttrIds = aAttrIds;
    }


    private HashMap buildHolderHashMapForView(final Map hmViewHolderCap) {
            // the system default view (id -2) is built from the core attribute groups instead of the view details

            String this_function = "CtgView::buildHolderHashMapForView";
            m_ctx.getPerfLog().beginIteration(this_function);

            // The workflow step entries are built first so that the view rows can upgrade, reorder
            // or add to them.
            final HashMap hmViewHolder = buildHolderHashMapForWflStep();
            // The system default view (id -2) has no stored detail rows, so it is built from the
            // container's core attribute groups instead.
            if(m_iViewId == -2)
                return buildHolderHashMapForSystemView(hmViewHolder,hmViewHolderCap);
            String query = SQLConstJava.ctgViewBuildHolderHashMapForView(m_iViewId, m_subView.num);
            IQuery q = new Query(m_ctx, query, null);
            q.setErrMsg("Failed to execute query");


            try
            {
                q.execute(new AbstractRsProcessor()
                {
                    // the order continues after the nodes already taken from the workflow step
                    private int nodeOrder = hmViewHolder.size();
                    public Object processRecord(AustinContext ctx, ResultSet rs)
                        throws AustinException, SQLException
                    {
                        int specId = rs.getInt(1);
                        int nodeId = rs.getInt(2);
                        char cViewable = rs.getString(3).charAt(0);
                        int attrGroupId = rs.getInt(4);

                        ISpec spc = null;
                        INode nod = null;

                        try
                        {
                            spc = m_ctx.getCatalogMgr().getSpecById(specId);
                            if(spc == null)
                            {
                                return null;
                            }
                            nod = spc.getINode(nodeId);
                        }
                        catch(AustinException e)
                        {
                            e.printStackTrace();
                        }
                        if(nod == null)
                        {
                            return null;
                        }

                        //Check for Locale before adding in Valid Holder's Map
                        if(nod.isLocaleNode())
                        {
                            // get current value
                            Set restrictedLocales = (Set)getLocalesSetForAttrGroupId().get(attrGroupId+"");;
                            if(restrictedLocales != null)
                            {
                              java.util.Locale curLocale = nod.getLocale();

                              //For Locale Attributes, we check if nodes for this locale have been included.
                                if(!restrictedLocales.contains(curLocale))
                                  return null;
                            }
                        }

                        ViewNodeHolder nodeHolder = new ViewNodeHolder(nod);

                        // get current value
                        ViewValueHolder newValue = (ViewValueHolder)hmViewHolder.get(nodeHolder);

                        // conditional for 'V' entries only
                        if(newValue != null && 'V' == cViewable
                                && 'E' == newValue.getViewable()) {
                            // Just change the order as we prefer EDITABLE
                            newValue.setOrder(nodeOrder);
                        } else {
                            // Creating a new ViewValueHolder
                            newValue = new ViewValueHolder(nodeOrder, cViewable);
                        }

                        // validate against the access privileges of the user
                        if (hmViewHolderCap != null) {
                            ViewValueHolder capValue = (ViewValueHolder)hmViewHolderCap.get(nodeHolder);
                            // A node missing from the privilege map is left out of the view
                            // entirely, whatever the view row says.
                            if (capValue == null)
                                return null;
                            // The privilege map can only narrow the result: an 'E' view entry
                            // under a 'V' privilege becomes 'V'. A 'V' entry is never widened to
                            // 'E'.
                            if ('V' == capValue.getViewable() //CAP is limited to Viewable
                              && 'E' == newValue.getViewable())
                              newValue = new ViewValueHolder(nodeOrder, 'V');
                        }

                        hmViewHolder.put(nodeHolder, newValue);

                        // The order counter advances only for rows that were actually stored, so
                        // skipped rows leave no gaps in the ordering.
                        nodeOrder++;

                        return null;
                    }
                }); //end of q.execute(new AbstractRsProcessor()
            } catch (AustinException e){
                logger.error(e);
                e.printStackTrace();
            }

            m_ctx.getPerfLog().endIteration(this_function);

            return hmViewHolder;


    }

    /*
     * Construct the full holder to value map from the attribute group holders of the access privileges
     */
    private HashMap buildHolderHashMapForCap(HashMap hmAttrGroupHolderCap) {
      String this_function = "CtgViewMgr::buildHolderHashMapForCap";
      m_ctx.getPerfLog().beginIteration(this_function);
      //Get all entries from attribute group id vs holder has map
      Set hsAttrGroupIds = hmAttrGroupHolderCap.keySet();
      String sAttrGroupsIds = StringUtils.getCommaSeperatedEntryIds(hsAttrGroupIds);
      //Get a map of all specnodeIds for set of attribute group ids from the hash map
      Map hmAttrGroupIdSpecNodeSet = AttrGroup.getSpecNodeIdHashMapForIds(m_ctx , sAttrGroupsIds ,999999999) ;
      HashMap hmViewHolder = new HashMap();
      //For each entry in the map. i.e. for each attribute group.
      for (Iterator hmIterator = hmAttrGroupIdSpecNodeSet.entrySet().iterator(); hmIterator.hasNext(); )
      {
        final Map.Entry entry = (Map.Entry)hmIterator.next();
        String sAttrGroupId = (String) entry.getKey();
        Set specNodeIdSet = (Set) entry.getValue();
        //Get the corresponding holder for the attribute group
        AttrGroupHolder agh = (AttrGroupHolder)hmAttrGroupHolderCap.get(sAttrGroupId);
        // Spec node sets whose attribute group has no holder in the privilege map are skipped.
        if (agh == null)
          continue;
        char cViewable = agh.getViewable();
        //For each Spec Node Id corresponding to an attribute group
        for (Iterator setIterator = specNodeIdSet.iterator(); setIterator.hasNext(); )
        {
          SpecNodeId specNodeId = (SpecNodeId) setIterator.next();
          int specId = specNodeId.getSpecId();
          int nodeId = specNodeId.getNodeId();

          ISpec spc = null;
          INode nod = null;

          try
          {
              spc = m_ctx.getCatalogMgr().getSpecById(specId);
              if(spc == null)
              {
                  continue;
              }
              nod = spc.getINode(nodeId);
          }
          catch(AustinException e)
          {
              e.printStackTrace();
          }
          if(nod == null)
          {
              continue;
          }

          ViewNodeHolder nodeHolder = new ViewNodeHolder(nod);
          // get current value
          ViewValueHolder origValue = (ViewValueHolder)hmViewHolder.get(nodeHolder);
          // The holder is built without an order, so the comparator falls back to implicit and
          // spec ordering for these nodes.
          ViewValueHolder newValue = new ViewValueHolder(cViewable);
          // conditional for 'V' entries only
          if (origValue != null && 'V' == cViewable
              && 'E' == origValue.getViewable())
            // keep the editable value
            newValue = origValue;
            hmViewHolder.put(nodeHolder, newValue);
        } // end of specNodeSet
      } //end of attrGroup Map
    m_ctx.getPerfLog().endIteration(this_function);
    return hmViewHolder;
    }

  /*
   * Construct the holder vs value hash map for collaboration areas
   * To include all nodes for the attribute groups of the workflow step.
  */
  private HashMap buildHolderHashMapForWflStep() {

    HashMap hmViewHolder = new HashMap();

    if(m_wflStep == null)
    return hmViewHolder;

    ArrayList alAttrGroupIds = m_wflStep.getAttributeGroupIds() ;

    // With no attribute groups on the step, the result is an empty map and no query runs.
    if(alAttrGroupIds.size() <=0)
      return hmViewHolder;
    String query = SQLConstJava.ctgViewBuildHolderHashMapForWflStep(alAttrGroupIds) ;
    IQuery q = new Query(m_ctx, query, null);
    q.setErrMsg("Failed to execute query");
    try
    {
      q.execute(new AbstractRsProcessor()
        {
            // The step map is still empty here, so the order always starts at 0. The counter is
            // never incremented, so every first-seen node gets order 0.
            private int nodeOrder = hmViewHolder.size();
            public Object processRecord(AustinContext ctx, ResultSet rs)
                throws AustinException, SQLException
            {
                int specId = rs.getInt(1);
                int nodeId = rs.getInt(2);
                int attrGroupId = rs.getInt(3);

                ISpec spc = null;
                INode nod = null;

                try
                {
                    spc = m_ctx.getCatalogMgr().getSpecById(specId);
                    if(spc == null)
                    {
                        return null;
                    }
                    nod = spc.getINode(nodeId);
                }
                catch(AustinException e)
                {
                    e.printStackTrace();
                }
                if(nod == null)
                {
                    return null;
                }

                //Check for Locale before adding in Valid Holder's Map
                if(nod.isLocaleNode())
                {
                    // get current value
                    Set restrictedLocales = (Set)getLocalesSetForAttrGroupId().get(attrGroupId+"");;
                    if (restrictedLocales != null)
                    {
                      java.util.Locale curLocale = nod.getLocale();

                      //For Locale Attributes, we check if nodes for this locale have been included.
                        if(!restrictedLocales.contains(curLocale))
                          return null;
                    }
                }

                ViewNodeHolder nodeHolder = new ViewNodeHolder(nod);

                // get current value
                ViewValueHolder origValue = (ViewValueHolder)hmViewHolder.get(nodeHolder);
                // The first row for a node wins. Later rows for the same node neither reorder it
                // nor add its parents again.
                if(origValue == null){
                  char cViewable = 'E';
                  ViewValueHolder newValue = new ViewValueHolder(nodeOrder, 'E');
                  hmViewHolder.put(nodeHolder, newValue);
                  //To include all the parent nodes for an attribute.
                  if (nodeHolder.isLeaf() && !nodeHolder.isTopLevel()){
                    while (!nod.isRoot()) {
                      nod = nod.getParent();
                      // The walk ends without marking the root itself.
                      if (nod.isRoot())
                        return null;
                      ViewNodeHolder parentHolder = new ViewNodeHolder(nod);
                      hmViewHolder.put(parentHolder, new ViewValueHolder('E'));
                    }
                  }
                }

                return null;
            }
        }); //end of q.execute(new AbstractRsProcessor()
    } catch (AustinException e){
        logger.error(e);
        e.printStackTrace();
    }
    return hmViewHolder;
  }

  /*
   * Construct the holder vs value hash map for System View
  */
  private HashMap buildHolderHashMapForSystemView(final HashMap hmViewHolder, final Map hmViewHolderCap) {

    String this_function = "CtgView::buildHolderHashMapForSystemView";
    m_ctx.getPerfLog().beginIteration(this_function);

    int attrGroupId  = Checks.ATTR_GROUP_ID_DEFAULT_VALUE;
    // Only core attribute group ids that differ from the default id value are queried. If neither
    // is set, the given map is returned unchanged.
    ArrayList alAttrGroupIds = new ArrayList();
    attrGroupId = m_container.getDefaultCoreAttributeGroupId();
    if(attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
      alAttrGroupIds.add(attrGroupId + "");
    attrGroupId = m_container.getUserDefinedCoreAttributeGroupId();
    if(attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
      alAttrGroupIds.add(attrGroupId + "");

    if(alAttrGroupIds.size() > 0)
    {
      String query = SQLConstJava.ctgViewBuildHolderHashMapForWflStep(alAttrGroupIds);
      IQuery q = new Query(m_ctx, query, null);
      q.setErrMsg("Failed to execute query");

      try
      {
        q.execute(new AbstractRsProcessor()
          {
              // The counter is not used in this builder. System view values are created without an
              // explicit order.
              private int nodeOrder = hmViewHolder.size();
              public Object processRecord(AustinContext ctx, ResultSet rs)
                  throws AustinException, SQLException
              {
                  int specId = rs.getInt(1);
                  int nodeId = rs.getInt(2);
                  int attrGroupId = rs.getInt(3);

                  ISpec spc = null;
                  INode nod = null;

                  try
                  {
                      spc = m_ctx.getCatalogMgr().getSpecById(specId);
                      if(spc == null)
                      {
                          return null;
                      }
                      nod = spc.getINode(nodeId);
                  }
                  catch(AustinException e)
                  {
                      e.printStackTrace();
                      logger.error(e);
                  }
                  if(nod == null)
                  {
                      return null;
                  }

                  //Check for Locale before adding in Valid Holder's Map
                  if(nod.isLocaleNode())
                  {
                      // get current value
                      Set restrictedLocales = (Set)getLocalesSetForAttrGroupId().get(attrGroupId+"");;
                      if (restrictedLocales != null)
                      {
                        java.util.Locale curLocale = nod.getLocale();

                        //For Locale Attributes, we check if nodes for this locale have been included.
                          if(!restrictedLocales.contains(curLocale))
                            return null;
                      }
                  }

                  ViewNodeHolder nodeHolder = new ViewNodeHolder(nod);
                  ViewValueHolder newValue = new ViewValueHolder('E');

                  // For the system view, the privilege value replaces the default 'E' outright. A
                  // node without a privilege value is dropped.
                  if (hmViewHolderCap != null) { //CAP overrides the editable option
                    ViewValueHolder capValue = (ViewValueHolder)hmViewHolderCap.get(nodeHolder);
                    if (capValue == null)
                      return null;
                    newValue = new ViewValueHolder(capValue.getViewable());
                  }

                  hmViewHolder.put(nodeHolder, newValue);

                  return null;
              }
          }); //end of q.execute(new AbstractRsProcessor()
      }
      catch(AustinException e)
      {
          e.printStackTrace();
          logger.error(e);
      }
    }

    m_ctx.getPerfLog().endIteration(this_function);

    return hmViewHolder;
  }

    public String toString()
    {
        return "ctgview '" + m_sViewName + "' (type=" + m_subView.toString(m_ctx) + ", id=" + m_iViewId + ")";
    }

    public String toFullString()
    {
        StringBuffer sbRes = new StringBuffer(1000);
        sbRes.append("CtgView [\n");

        sbRes.append("  m_iViewId [" + m_iViewId + "]\n");
        sbRes.append("  m_sViewName [" + m_sViewName + "]\n");
        sbRes.append("  m_hmHolderToValue [" + getHmHolderToValue() + "]\n");
        sbRes.append("  m_subView [" + m_subView.db + "]\n");
        if ( m_ctgTabs != null )
            sbRes.append("  m_ctgTabs.size() [" + getTabsCount() + "]\n");

        sbRes.append("  m_aAttrPaths [");
        if (null == m_aAttrPaths)
            sbRes.append("null");
        else
        {
            for(int i = 0; i < m_aAttrPaths.length; i++)
            {
                if (0 != i)
                    sbRes.append(", ");
                sbRes.append(m_aAttrPaths[i] + "(" +  m_aAttrIds[i] + ")");
            }
        }
        sbRes.append("]\n");

        sbRes.append("]");

        return sbRes.toString();
    }


    /**
     * Description: Clears the cache of role vs object actions for each selection.
     */
    public static synchronized void clearSelectionACGCache()
    {
        // Only the role map is dropped. Both getters rebuild both maps when either one is null.
        if( null != s_hmSelectionIdToRolePrivMap ) {
            s_hmSelectionIdToRolePrivMap = null;
        }
    }

    private static synchronized HashMap getSelectionACGCacheContainerInfo(AustinContext ctx)
        throws AustinException
    {
        if (null == s_hmSelectionIdToContainerInfo ||
                null == s_hmSelectionIdToRolePrivMap) {
            buildSelectionsACGCache(ctx);
        }

        return s_hmSelectionIdToContainerInfo;
    }

    /**
     * Description: Get Role vs Object actions Cache for each Selection. If there is no cache
     * Build it by calling buildSelectionsACGCache
     *
     * @ctx: AustinContext
     * @returns: HashMap of Selection Id vs HashMap (Role Id vs Object actions)
     * @exception: Application Exception
*/
    public static synchronized HashMap getSelectionACGCache(AustinContext ctx)
        throws AustinException
    {
        if (null == s_hmSelectionIdToRolePrivMap ||
            null == s_hmSelectionIdToContainerInfo) {
            buildSelectionsACGCache(ctx);
        }

        return s_hmSelectionIdToRolePrivMap;
    }

    /**
     * Description: Build a hash map containing object action priviliegs for each selection
      * @returns: HashMap of Selection Id vs HashMap of Role Id vs Object actions
      */
    public static HashMap buildSelectionsACGCache(AustinContext ctx)
        throws AustinException
    {
        final ArrayList actionList =
                ObjectTypeInfo.getObjectActionsForObjectType(ObjectTypeInfo.SelectionMembers);

        IQuery q = QueryExec.selAcgCacheQ(ctx,
                ctx.getCompanyId(),
                999999999,
                SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                SelectionTypeEnum.STATICSELECTION_ENUM.db,
                ctx.getCompanyId());

        IRsProcessor processor = new IRsProcessor() {
            public Object process(AustinContext ctx, ResultSet rs)
                throws AustinException, SQLException {

                int len = actionList.size();
                Integer[] acts = new Integer[len];
                for (int i = 0; i < len; i++)
                    acts[i] = (Integer)actionList.get(i);
                
                // local variables for convenience and performance
                ISecurityContext secCtx = ctx.getSecurityContext();

                // temporary holding vars for current selection

                int curSelId = -1;

                int ctgId = -1;
                int ctrId = -1;

                // role id vs object action privileges of the current selection
                Map hmRoleIdToPrivilegeMap = null;

                HashMap selRolePrivMap = new HashMap();

                // selection id vs container info of the selection
                HashMap selContainerInfo = new HashMap();
                
                // Rows must come grouped by selection id. Each change of id closes the previous
                // selection, so interleaved ids would overwrite earlier roles.
                while (rs.next()) {
                    // gets the selid
                    int selId = rs.getInt(1);

                    // gets the roleId for the corresponding selid
                    int roleId = rs.getInt(2);
                    
                    // starting a new selection
                    if (selId != curSelId) {
                        // store the previous selection, if any
                        if (curSelId != -1) {
                            processSelection(curSelId, ctgId, ctrId, hmRoleIdToPrivilegeMap, selRolePrivMap, selContainerInfo);
                        }

                        // set local temporary vars for the next selection
                        hmRoleIdToPrivilegeMap = new HashMap();

                        curSelId = selId;
                        // Catalog and category tree ids are read from the first row of each
                        // selection.
                        ctgId = rs.getInt(4);
                        ctrId = rs.getInt(5);
                    }

                    HashMap hmPrivMap = new HashMap();

                    String access = rs.getString(3);
                    
                    // add object actions corresponding to this role to hashmap
                    // says indicator for object action was given through that role, to false or true
                    for (int i=0; i < len; i++) {
                        Integer oacId = acts[i];
                        boolean hasAccessToObjectAction;
                        // A null access string grants no object action for that role.
                        if(access != null)
                             hasAccessToObjectAction = secCtx.hasAccessToObjectAction(access, oacId.intValue());
                        else
                             hasAccessToObjectAction = false;

                        hmPrivMap.put(oacId,
                                (hasAccessToObjectAction) ? Boolean.TRUE : Boolean.FALSE);
                    }

                    // at this point, can safely add the roleid to the role to privilege map
                    hmRoleIdToPrivilegeMap.put(new Integer(roleId), hmPrivMap);
                }
                // need to process the last record...
                if (curSelId != -1) {
                    processSelection(curSelId, ctgId, ctrId, hmRoleIdToPrivilegeMap, selRolePrivMap, selContainerInfo);
                }
                // Both static caches are replaced together at the end, so a reader sees either the
                // old pair or the new pair.
                s_hmSelectionIdToRolePrivMap = selRolePrivMap;
                s_hmSelectionIdToContainerInfo = selContainerInfo;

                return null;
            }

            private void processSelection(int selId, int ctgId, int ctrId, Map hmRoleIdToPrivilegeMap, Map selRolePrivMap, Map selContainerInfo) {
                Integer selIdObj = new Integer(selId);
                selRolePrivMap.put(selIdObj, hmRoleIdToPrivilegeMap);
                selContainerInfo.put(selIdObj, new SelectionContainerInfo(ctgId, ctrId));
            }

        };

        q.execute(processor);

        return s_hmSelectionIdToRolePrivMap;
    }

    public static boolean doesEntryHaveAccess(AustinContext ctx, IEntry entry, int objectActionId)
            throws AustinException {

        int entryId = entry.getId();
        int versionId = entry.getVersionId();
        boolean isItem = entry.getEntryType() == EntryTypeEnum.ITEM_ENUM;
        int containerId = entry.getContainer().getId();
        // All the users are provided with all privileges for the collaboration areas.
        boolean isColArea = entry.getContainer().isCollaborationArea();
        // Entries of collaboration areas get every object action without any lookup.
        if(isColArea)
            return true; // Return true for all object privileges.
        return doesEntryHaveAccess(ctx,entryId,objectActionId, versionId, isItem, containerId);

    }

    public static boolean doesEntryHaveAccess(AustinContext ctx, int entryId, int objectActionId, int versionId, boolean isItem, int containerId)
            throws AustinException {

       HashMap privs = new HashMap();

       // entries of collaboration areas have all privileges
       if(isItem){
          String res[][] = QueryExec.isCtgCollaborationArea(ctx,containerId);
          // The first cell of the result is read as an integer. The value 1 marks a collaboration
          // area, and anything unparsable counts as -1.
          if(null != res && res.length > 0 && StringUtils.checkInt(res[0][0], -1) == 1){
            return true;
          }

          privs = entryAccessPrivileges(
            ctx, containerId ,Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, isItem,
            entryId, versionId);
       }
       else {
         String res[][] = QueryExec.isCtrCollaborationArea(ctx,containerId);
         if(null != res && res.length > 0 && StringUtils.checkInt(res[0][0], -1) == 1){
           return true;
         }
        privs = entryAccessPrivileges(
            ctx, Checks.CATALOG_ID_DEFAULT_VALUE ,containerId, isItem,
            entryId, versionId);
       }

      Boolean bol = (Boolean) privs.get(new Integer(objectActionId));
      // An action missing from the privileges counts as not granted.
      if(null == bol) bol = Boolean.FALSE;
      return bol.booleanValue();

    }

    public static HashMap entryAccessPrivileges(AustinContext ctx,
      int ctgId, int ctrId, boolean isItem,
      int entryId, int versionId)
      throws AustinException {

        // this is a convenience function that looks up the selection ids of the entry

        List selection_ids;

        if (isItem)
            selection_ids = Item.getBasicSelectionIdListForItems(ctx, entryId, versionId);
        else
            selection_ids = Category.getBasicSelectionIdListForCategories(ctx, entryId);

        return entryAccessPrivileges(ctx, ctgId, ctrId, selection_ids);
    }

    /**
     * Description: Combines, over the given selections, the object action privileges of the
     * roles the current user has.
     *
     * @param ctx AustinContext
     * @param ctgId the catalog the selections must belong to, if valid
     * @param ctrId the category tree the selections must belong to, if valid
     * @param selection_ids List: the ids of the selections
     * @return HashMap of object_action_ids vs permissions (TRUE/FALSE)
     * @exception AustinException Application Exception
     */
    public static HashMap entryAccessPrivileges(AustinContext ctx,
      int ctgId, int ctrId, List selection_ids)
        throws AustinException
    {
        HashMap hmObjectActionToBoolean = new HashMap();

        // initialize hmObjectActionToBoolean
        ArrayList al_object_action_ids = ObjectTypeInfo.getObjectActionsForObjectType(
                ObjectTypeInfo.SelectionMembers);

        int al_object_action_ids_size = al_object_action_ids.size();
        for(int j = 0; j < al_object_action_ids_size; j++)
        {
            Integer objectActionId = 
                (Integer) al_object_action_ids.get(j);
            hmObjectActionToBoolean.put(objectActionId,
                                        Boolean.FALSE);
        }

        // With no selections, every object action is false.
        if ((null == selection_ids) || (selection_ids.size() == 0)) {
            return hmObjectActionToBoolean; // nothing in input
        }

        int user_id = ctx.getSecurityContext().getUserId();
        GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(user_id, ctx.getCompanyId());

        // set of the user's role ids, for lookup
        Set userRoles = new HashSet();
        for (int i=0; i<roles.length; i++) {
            userRoles.add(new Integer(roles[i].getRoleId()));
        }

        Iterator selection_id_iterator = selection_ids.iterator();
        while (selection_id_iterator.hasNext()) {
            Integer selection_id = (Integer) selection_id_iterator.next();
            HashMap hmRoleIdToPrivilegeMap = (HashMap)getSelectionACGCache(ctx).get(selection_id);
            SelectionContainerInfo containerInfo = (SelectionContainerInfo) getSelectionACGCacheContainerInfo(ctx).get(selection_id);
            if (null != hmRoleIdToPrivilegeMap && hmRoleIdToPrivilegeMap.size() != 0
                    && null != containerInfo) {
                // skip selections of another catalog or category tree, if one is given
                boolean validSelectionContainerInfo = true;
                
                // A valid catalog or category tree id restricts the result to selections of that
                // container. An invalid id means no restriction.
                if(Checks.isCatalogIdValid(ctgId)
                        && containerInfo.getCtgId() != ctgId) 
                    validSelectionContainerInfo = false;
                if (Checks.isCategoryIdValid(ctrId) 
                        && containerInfo.getCtrId() != ctrId)
                            validSelectionContainerInfo = false;
                if(!validSelectionContainerInfo)
                    continue;

                for (Iterator roleEntriesIterator = hmRoleIdToPrivilegeMap.entrySet().iterator();
                     roleEntriesIterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry)roleEntriesIterator.next();
                    Integer role_id = (Integer)entry.getKey();

                    // check if user belongs to the role
                    if (userRoles.contains(role_id)) {
                        //Getting permissions for the role
                        HashMap hmObjectActionToBooleanForRole = (HashMap) entry.getValue();
                        //Setting the values with what is got.
                        for (int j = 0; j < al_object_action_ids_size; j++) {
                            Integer objectActionId =
                                (Integer) al_object_action_ids.get(j);

                            Boolean privelegeForRole = (Boolean) hmObjectActionToBooleanForRole.get(objectActionId);
                            if(null == privelegeForRole) privelegeForRole = Boolean.FALSE;

                            Boolean combinedPrivelege = (Boolean) hmObjectActionToBoolean.get(objectActionId);
                            if(null == combinedPrivelege) combinedPrivelege = Boolean.FALSE;

                            // Privileges are ORed across all matching roles and selections. One
                            // granting role is enough.
                            hmObjectActionToBoolean.put(objectActionId,new Boolean(privelegeForRole.booleanValue() || combinedPrivelege.booleanValue()));
                        }
                    }
                }
            }
        }
        return hmObjectActionToBoolean;
    }

/**
     * Description: Gets all the selection ids for which one of the current user's roles has the
     * given object action privilege
     *
     * @param ctx AustinContext
     * @param ctgId the catalog the selections must belong to, if valid
     * @param ctrId the category tree the selections must belong to, if valid
     * @param oacId The id of the object_action for which the selections are needed
     * @returns Set: The set of selection ids which have the required privilege
     * @exception AustinException Application Exception
*/
    public static Set getSelectionsWithPrivelege(AustinContext ctx, int ctgId, int ctrId, int oacId)
        throws AustinException
    {

        int user_id = ctx.getSecurityContext().getUserId();

        Set sSelectionIdsWithPrivelege = new HashSet();

        GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(user_id, ctx.getCompanyId());
        int roles_size=roles.length;

        ArrayList roles_list  = new ArrayList();

        for (int role_counter = 0; role_counter < roles_size; role_counter++) {
          roles_list.add(new Integer(roles[role_counter].getRoleId()));
        }

      Iterator selection_id_iterator = getSelectionACGCache(ctx).keySet().iterator();
        while (selection_id_iterator.hasNext()) {
            Integer selection_id = (Integer) selection_id_iterator.next();
            HashMap hmRoleIdToPrivilegeMap = (HashMap)getSelectionACGCache(ctx).get(selection_id);
            SelectionContainerInfo containerInfo = (SelectionContainerInfo) getSelectionACGCacheContainerInfo(ctx).get(selection_id);

            // skip selections of another catalog or category tree, if one is given
            boolean validSelectionContainerInfo = true;
            // This method has no null check on containerInfo, unlike entryAccessPrivileges.
            if(Checks.isCatalogIdValid(ctgId)
                    && containerInfo.getCtgId() != ctgId) 
                validSelectionContainerInfo = false;
            if (Checks.isCategoryIdValid(ctrId) 
                    && containerInfo.getCtrId() != ctrId)
                        validSelectionContainerInfo = false;
            if(!validSelectionContainerInfo)
                continue;
            
            for (Iterator roleKeysIterator = hmRoleIdToPrivilegeMap.keySet().iterator(); roleKeysIterator.hasNext(); ) {
              Integer role_id = (Integer)roleKeysIterator.next();
              if(roles_list.contains(role_id))
              {
                 HashMap hmObjectActionToBooleanForRole = (HashMap) hmRoleIdToPrivilegeMap.get(role_id);

                 Boolean bol = (Boolean)hmObjectActionToBooleanForRole.get(new Integer(oacId));
                 if(null == bol) bol = Boolean.FALSE;
                 if(bol.booleanValue() && !sSelectionIdsWithPrivelege.contains(selection_id))
                 {
                   sSelectionIdsWithPrivelege.add(selection_id);
                 }
              }
            }
        }


        return sSelectionIdsWithPrivelege;
    }

  public static void main(String[] argv)
  {
      try
      {
          String [] users = {"a", "b"};

          for (int i=0; i<users.length; i++) {
              AustinContext ctx = AustinContext.getInitializedContext("acme", users[i]);

              ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("master ctg");
              IItem sel_itm = (IItem)ctg.getEntryByPrimaryKey("1");
              IItem non_sel_itm = (IItem)ctg.getEntryByPrimaryKey("2");
          }
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
      finally
      {
          System.exit(0);
      }
  }

  /**
   * Holds application logic to order attributes within a view
   */
  public static class ViewComparator implements Comparator
  {
      HashMap m_hmHolderToValue;
      AustinContext m_ctx;
      int m_iContainerSpecId;

        /**
       * ViewComparator
       *
       * @param ctx AustinContext
       * @param container IContainer
       * @param hmHolderToValue HashMap
       */
      public ViewComparator(AustinContext ctx, IContainer container, HashMap hmHolderToValue) throws AustinException
        {
            m_hmHolderToValue = hmHolderToValue;
            m_ctx = ctx;
            m_iContainerSpecId = container.getSpecId();
        }

        /**
       * compare
       *
       * @param o1 Object
       * @param o2 Object
       * @return int
       */
      public int compare(Object o1, Object o2)
        {
            ViewNodeHolder h1 = (ViewNodeHolder) o1;
            ViewNodeHolder h2 = (ViewNodeHolder) o2;
            // Both holders must be in the map, or the value lookup yields null.
            ViewValueHolder v1 = (ViewValueHolder) m_hmHolderToValue.get(h1);
            ViewValueHolder v2 = (ViewValueHolder) m_hmHolderToValue.get(h2);
            // both have an explicit order
            if (v1.getOrder() != ViewValueHolder.NO_ORDER && v2.getOrder() != ViewValueHolder.NO_ORDER)
            {
                // Subtraction is used for the comparison, so very large order or spec id
                // differences can overflow.
                return v1.getOrder()-v2.getOrder();
            }
            else
            if (h1.getSpecId()==h2.getSpecId()) {
                return h1.getImplicitOrder(m_ctx)-h2.getImplicitOrder(m_ctx);
            }
            else
            if (h1.getSpecId()==m_iContainerSpecId) {
                return -1; // nodes of the container spec come first
            }
            else
            if (h2.getSpecId()==m_iContainerSpecId) {
                return 1; // nodes of the container spec come first
            }
            else { // otherwise order by spec id
                return h1.getSpecId() - h2.getSpecId();
            }
        }
    }

    /**
     * Orders attribute group holders by their order
     */
    public static class AttrGroupHolderComparator implements Comparator
    {
        /**
       * compare
       *
       * @param o1 Object
       * @param o2 Object
       * @return int
       */
      public int compare(Object o1, Object o2)
        {
            AttrGroupHolder a1 = (AttrGroupHolder) o1;
            AttrGroupHolder a2 = (AttrGroupHolder) o2;
            // Uses explicit comparisons rather than subtraction, so extreme orders cannot
            // overflow.
            if (a1.getOrder() < a2.getOrder())
                return -1;
            else if (a1.getOrder() > a2.getOrder())
                return 1;
            else
                return 0;
        }

        /**
         * Whether the two holders have the same order
         * @param o1
         * @param o2
         * @return true if compare returns 0
         */
      public boolean equals(Object o1, Object o2)
        {
            return compare(o1, o2) ==0;
        }
    }
}
