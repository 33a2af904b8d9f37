package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.element.common.AttrGroupCache;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.CtgViewCacheLinkedHashMap;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenCtgEtpEntryTabbedPane;
import common.gendb.GenCtgEtpEntryTabbedPaneTable;
import common.gendb.GenCtgTpaTabbedPaneAttrTable;
import common.gendb.GenSecCduDefaultViewUser;
import common.gendb.GenSecCduDefaultViewUserTable;
import common.gendb.GenSecCvdCtgViewDetail;
import common.gendb.GenSecCvdCtgViewDetailTable;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The purpose of this class is to manage objects of class CtgView
 * for different containers.
 */
public class CtgViewMgr implements ICtgViewMgr, ISessionCacheMgr {
    public static final String copyright =
         "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final Logger logger = Logger.getLogger( CtgViewMgr.class.getName() );

    private AustinContext m_ctx;
    private HashMap       m_hmDefaultCtgViews;
    private Map           m_hmCtgViews;



    /**
     * Constructor
     */
    public CtgViewMgr()
    {
        /**
         * we will store here default catalog views pair
         * (ObjectType|ObjectId, ViewId)
         */
        m_hmDefaultCtgViews = new HashMap();

        /**
         * we will store here CtgViews object
         * keys: (ObjectType|ObjectId|ViewId|SubView)
         * values: the CtgView object
         */
        m_hmCtgViews = Collections.synchronizedMap(new CtgViewCacheLinkedHashMap(this));
    }

    @Override
	public void initContext( AustinContext ctx )
    {
        m_ctx = ctx;
    }



    public String getSessionCacheKey() {
        // A missing username falls back to "None Available", so the key can still be built.
        String username =
            StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
        // The identity hash tells apart several managers of the same user in the session cache,
        // for example "CtgViewMgr: bob[1234]".
        int hCode = hashCode();
        return new StringBuffer()
            .append("CtgViewMgr: ")
            .append(username)
            .append("[")
            .append(hCode)
            .append("]")
            .toString();
    }

    /**
     * Set the default view for this container and this user
     * is the ICtgView object doesnot belongs to the same container the operation is not done.
     * @param container the ICatalog/ICateatoryTree object
     * @param ctgView the ICtgView object
     *
     * @throws AustinException
     */
    @Override
	public void setDefault( IContainer container, ICtgView ctgView ) throws AustinException
    {
        //if the view does not belongs to this container then do nothing
        if ( container != null && ctgView != null && ctgView.getContainer().getId() == container.getId() ) {

            setDefault( container.getTypeEnum(), container.getId(), ctgView.getViewId() );
        }
    }



    /**
     * helper to setDefault(ctg, ctgView) or setDefault(iCtgId, iCtgType, iViewId)
     */
    public void setDefault( SessionBeanEnum iContainerType, int iContainerId, int iViewId ) throws AustinException
    {
        /**
         * Delete the row for this user as default for this container
         */
        GenSecCduDefaultViewUserTable.delByObjectUser( m_ctx,  m_ctx.getCompanyId(), iContainerId, iContainerType.db,
                                                        m_ctx.getSecurityContext().getUserId() );

        // The values -1 and -2 are never stored. Only the user's row is deleted, so the next
        // lookup finds no row and falls back to the system default view -2.
        if (iViewId != -1 && iViewId != -2)
        {
            GenSecCduDefaultViewUser defaultUserView =
                new GenSecCduDefaultViewUser(m_ctx.getCompanyId(), m_ctx.getSecurityContext().getUserId(),
                                             iContainerId, iContainerType.db, iViewId);
            GenSecCduDefaultViewUserTable.insert(m_ctx, defaultUserView);
        }
        // The cached default id is dropped after the database change, so the next getDefaultViewId
        // call rereads the new row and does not return the old id.
        cleanCacheForDefaultView(iContainerType, iContainerId);
    }


    /**
     * Returns the default ICtgView object for this container or
     * NULL
     * @param container the ICatalog/ICateatoryTree object
     * @param subView the subview enumeration
     *
     * @return ICtgView
     */
    @Override
	public ICtgView getDefault( IContainer container, CatalogViewEnum subView ) throws AustinException
    {
        /**
         * Get the default view id for this container.
         */
        int iViewId = getDefaultViewId(container);

        /**
         * Load now the view only defining the default container!
         */
        return getById( container, iViewId, subView, true);

    }

    /**
     * This returns the cached default view id for the container, loading it from the database on a
     * miss. -2 means the system default view.
     */
    private int getDefaultViewId(IContainer container) throws AustinException
    {
        /**
         * if not retrieved from the db yet, first go to the db to know if there a default view
         * else return -2 = System Default view
         */
        int iViewId = Checks.CTG_VIEW_ID_DEFAULT_VALUE;
        String sKeyDefaultView = computeKeyForDefaultView( container.getTypeEnum(), container.getId() );

        // Keys have the form "type|containerId", for example "X|5", with the container type's db
        // name first.
        Integer intViewId = (Integer) (m_hmDefaultCtgViews.get( sKeyDefaultView ));

        if( null != intViewId )
        {
            /**
             * we found a view id for this container
             */
            iViewId = intViewId.intValue();
        }
        // This branch is reached when nothing was cached for the container, or when the cached id
        // fails the check. The database is then consulted, and its answer, or -2 when there is no
        // row, is stored for the next call.
        if( !Checks.isCtgViewIdValid(iViewId) )
        {
            /**
             * search in the AT
             */
            GenSecCviCtgView dbView = getDefaultDbView(container.getTypeEnum(),  container.getId() );

            /**
             * when there is no default view, mark it to be nullified for futur search
             */
            iViewId = (null == dbView ? -2 : dbView.getViewId());

            // A missing default is cached as -2, so the result of this lookup is remembered per
            // container until cleanCacheForDefaultView or cleanCache removes it.
            m_hmDefaultCtgViews.put( sKeyDefaultView, new Integer(iViewId) );
        }
        return iViewId;
    }





    /**
     * Get the default view row for this user
     *
     * @param iContainerType the container type
     * @param iContainerId the container id
     *
     *  @throws AustinException
     */
    public GenSecCviCtgView getDefaultDbView( SessionBeanEnum iContainerType, int iContainerId ) throws AustinException
    {
        /**
         * Look for the row in tsec_cdu_default_view_user for this userId
         * and this container
         */
         GenSecCduDefaultViewUser defaultUserView =
             GenSecCduDefaultViewUserTable.getByObjectUser( m_ctx, m_ctx.getCompanyId(),
                                                             iContainerId,
                                                             iContainerType.db,
                                                             m_ctx.getSecurityContext().getUserId() );
         /**
          * Load the view row
          */
         GenSecCviCtgView dbView = null;
         // When the user has no default row, the result is null, and callers treat that as the
         // system default view.
         if ( null != defaultUserView){
             dbView = GenSecCviCtgViewTable.getById( m_ctx, m_ctx.getCompanyId(), defaultUserView.getViewId() );
         }
         return dbView;
    }


    /**
     * @param container container
     * @param iViewId view id
     * @param subView subview type
     * @param filterWithCap whether to filter it with cap
     * @return ICtgView object instance representing given view
     * @throws AustinException on error
     */
    @Override
	public ICtgView getById(
        IContainer container,
        int iViewId,
        CatalogViewEnum subView,
        boolean filterWithCap)
        throws AustinException
    {
        // No name or workflow step is given, so a real view's name is loaded from its row.
        return getById(container, iViewId, null, subView, null, filterWithCap);
    }

    /**
     * Getting the view by view id, only without container - unknown at this point. （for properties pane)
     *
     * @param iViewId view id
     * @param subView subview type
     * @return ICtgView object instance representing given view
     * @throws AustinException on error
     */
    public ICtgView getById(
        int iViewId,
        CatalogViewEnum subView)
        throws AustinException
    {
        GenSecCviCtgView view = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), iViewId);
        // An unknown view id gives null.
        if (view != null)
        {
            SessionBeanEnum type = SessionBeanEnum.getEnumFromDbName(view.getObjectType());
            int containerId = view.getObjectId();

            IContainer catalogById;
            // Only catalogs and category trees are supported as containers. Any other object type
            // gives null.
            if (type == SessionBeanEnum.CTG_ENUM)
            {
                catalogById = m_ctx.getCatalogMgr().getCatalogById(containerId);
            }  else if (type == SessionBeanEnum.CATTREE_ENUM)
            {
                catalogById = m_ctx.getCatalogMgr().getCategoryTreeById(containerId);
            } else return null; // invalid container

            // The container comes from the view row itself, so the view always belongs to the
            // container it is cached under.
            return getById(catalogById, iViewId, subView, true);
        } else
            return null;
    }

    /**
     * This is the central loader. It looks the view up in the cache by container, view, subview
     * and optional workflow step, and on a miss builds the view from the database or from the
     * container and caches it.
     */
    public ICtgView   getById( IContainer container
                             , int iViewId
                             , String sViewName
                             , CatalogViewEnum subView
                             , IWorkflowStep wflStep
                             , boolean filterWithCap)
        throws AustinException
    {
        ICtgView view = null;

        // Any negative id, including -1 and -2, is treated as the system default view. It is
        // normalised to -2 so that both forms share one cache key, and its name is replaced by the
        // localized system-default label.
        if (iViewId < 0)
        {
            /**
             * when the view id is <0 it means that system default view
             */
            iViewId = -2;
            // The name comes from the current context, so the label is in the user's locale.
            sViewName = m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString();
        }

        /**
         * first: search if the view is already in the cache
         */
        String sKeyView = null;

        if (wflStep != null)
        {
            // Workflow-step views get a fifth key segment, "type|container|view|subview|step". The
            // same view and subview can therefore be cached once plain and once per step, and
            // prefix cleanups that stop at the view or subview remove all of them.
            sKeyView =  computeKeyForWflStepView(container.getTypeEnum(), container.getId(), iViewId, subView.num, wflStep.getId());
        }
        else
        {
            sKeyView =  computeKeyForView(container.getTypeEnum(), container.getId(), iViewId, subView.num);
        }

        view  = (ICtgView)( m_hmCtgViews.get( sKeyView ) );

        // A cache hit returns immediately, so name, container and filterWithCap from this call
        // have no effect on an already cached view.
        if( null != view )
        {
            /**
             * debug
             */
            logger.debug(new StringBuffer()
                        .append("+++View:[")
                        .append(iViewId).append("] with key [")
                        .append(sKeyView)
                        .append("] found in the cache").toString());
            return view;
        }

        /**
         * second: retrieve the AttrGrouHolder list
         */
        HashMap hmAttrGroupHolder = new HashMap();

        // The system default view has no detail rows in the database. Its holders are built in
        // order from the container's core group, then its user-defined group, then each group of
        // the workflow step.
        if( iViewId == -2 )
        {
            /**
             * Default AttrGroupHolder MUST be created on the fly from the container
             */
            int order = 0;
            AttrGroupHolder attrGroupHolder = null;
            int attrGroupId = Checks.ATTR_GROUP_ID_DEFAULT_VALUE;

            /**
             * Creating the HolderGroup for the Default Container Attribute group
             */
            attrGroupId = container.getDefaultCoreAttributeGroupId();
            // Groups equal to the unset value are skipped, so order counts only the groups that
            // are added. For example, with no core group and a user-defined group, that group gets
            // order 0.
            if (attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
            {
                attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E', order++ );
                // Holders are keyed by the group id as a string. A group id that appears twice
                // keeps only the last holder, although order was still incremented for the first
                // one.
                hmAttrGroupHolder.put( attrGroupId+"", attrGroupHolder );
            }

            /**
             * Creating the HolderGroup for the UserDefined Container Attribute group
             */
            attrGroupId = container.getUserDefinedCoreAttributeGroupId();
            if (attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
            {
                attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E', order++ );
                hmAttrGroupHolder.put( attrGroupId+"", attrGroupHolder );
            }

            if (wflStep != null)
            {
                int[] iAttrGroupIds = wflStep.getListofAttrGroupIds();
                for (int i=0; i<iAttrGroupIds.length; i++)
                {
                    attrGroupId = iAttrGroupIds[i];
                    if (attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
                    {
                        attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E', order++ );
                        hmAttrGroupHolder.put( attrGroupId+"", attrGroupHolder );
                    }
                }
            }
        }
        else
        {
            /**
             * GET THE VIEW NAME IF NOT PROVIDED
             */
            if (sViewName == null)
            {
                GenSecCviCtgView aView =  GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), iViewId );
                if (aView == null)
                {
                    // An unknown view id returns null before anything is cached, so a later call
                    // with the same id queries the database again.
                    return null;
                }
                sViewName = aView.getViewName();
            }

            /**
             * Database view
             */
            GenSecCvdCtgViewDetail[] aPrvs = GenSecCvdCtgViewDetailTable.getByViewIdSubView(m_ctx,  m_ctx.getCompanyId(), iViewId, subView.num );
            // When a view has no detail rows for this subview, the view is still built and cached,
            // with an empty holder map.
            if( null != aPrvs && 0 != aPrvs.length )
            {
                for( int i = 0; i < aPrvs.length ; i++ )
                {
                    /**
                     * full row
                     */
                    GenSecCvdCtgViewDetail cvd = aPrvs[i];

                    AttrGroupHolder attrGroupHolder = new AttrGroupHolder(
                                                           cvd.getAttrGroupId(),
                                                           cvd.getViewable(),
                                                           cvd.getOrder());
                    /**
                     * one key per du
                     */
                    hmAttrGroupHolder.put( attrGroupHolder.getAttrGroupId()+"", attrGroupHolder );
                }
            }
        }

        /**
         * build the view object
         */
        view = new CtgView(m_ctx,
                           iViewId,
                           sViewName,
                           container,
                           subView,
                           null,
                           hmAttrGroupHolder,
                           wflStep );

        // From here on, every call with the same key returns this same object. A different
        // sViewName passed later is ignored.
        m_hmCtgViews.put( sKeyView, view );
        /**
         * debug
         */
        logger.debug(new StringBuffer()
                    .append("---Putting View:[")
                    .append(iViewId).append("] with key [")
                    .append(sKeyView).append("] in cache").toString());

        return view;
    }


    /**
     * Returns the ICtgView object with name sViewName for this container
     * @param container, the ICatalog/ICateatoryTree object
     * @param sViewName the view name
     * @param subView the subview enumeration
     *
     * @return ICtgViewview
     */
    public ICtgView getByName( IContainer container,
                               String sViewName,
                               CatalogViewEnum subView ) throws AustinException
    {
        return getByName(container, sViewName, subView, null);
    }

    public ICtgView getByName( IContainer container,
                               String sViewName,
                               CatalogViewEnum subView,
                               IWorkflowStep wfl ) throws AustinException
    {
        int iViewId = -2;

        /**
         * check if the view name is the SYSTEM DEFAULT ONE, in that case -> -2
         * we won't find any view in tsec_cvi_ctg_view for this name!!!
         */
        if( m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString().equals(sViewName) )
        {
            // The system default label is not stored in tsec_cvi_ctg_view, so a name lookup would
            // fail. It is routed straight to view -2 instead.
            return getById( container, iViewId, sViewName, subView, wfl, true );
        }

        /**
         * first: search in the tsec_cvi_ctg_view for this container, the view id & the name
         */
        GenSecCviCtgView dbView = GenSecCviCtgViewTable.getByName( m_ctx,
                                                                   m_ctx.getCompanyId(),
                                                                   container.getId(),
                                                                   container.getTypeEnum().db,
                                                                   sViewName );

        // No view row with this name for this container gives null, and nothing is cached.
        if( null == dbView)
        {
            return null;
        }

        /**
         * second reuse getById
         */
        return  getById( container, dbView.getViewId(), sViewName, subView, wfl, true);
    }


    /**
     * test if the ctgViewId matches the default view
     * id for this container.
     */
    public boolean isDefaultView( IContainer container, int iViewId )
        throws AustinException
    {
        int iDefViewId = getDefaultViewId(container);

        // The view ids are compared after the default has been resolved, so passing -2 matches a
        // container that has no stored default.
        return iDefViewId == iViewId;
    }


    /**
     * Static method which looks up the default view row for this iContainer and iUserId.
     *
     * @param iCompanyId the company id
     * @param iContainerId the container id
     * @param iContainerType the container type
     * @param iUserId the user id
     *
     * @return GenSecCviCtgView
     *
     * @throws AustinException
     */
    public static GenSecCviCtgView getDefaultDbView(
        AustinContext ctx,
        int iCompanyId,
        int iContainerId,
        SessionBeanEnum iContainerType,
        int iUserId) throws AustinException
    {
        /**
         * Look for the row in tsec_cdu_default_view_user for this userId
         * and iContainerId
         */
         GenSecCduDefaultViewUser defaultUserView =
             GenSecCduDefaultViewUserTable.getByObjectUser(
                 ctx, iCompanyId, iContainerId, iContainerType.db, iUserId );
         /**
          * Load the view row
          */
         GenSecCviCtgView dbView = null;
         // The static form uses the explicit company and user instead of this manager's context,
         // so it can look up another user's default.
         if ( null != defaultUserView){
             dbView = GenSecCviCtgViewTable.getById(
                 ctx, iCompanyId, defaultUserView.getViewId() );
         }
         return dbView;
    }

    /**
     * @param iContainerId container id
     * @param iContainerType container type
     * @return db implementation of cat
     * @throws AustinException on error
     */
    public GenSecCviCtgView getDefaultDbView(int iContainerId,
        SessionBeanEnum iContainerType) throws AustinException
    {
        /**
         * Look for the row in tsec_cdu_default_view_user for this userId
         * and iContainerId
         */
         GenSecCduDefaultViewUser defaultUserView =
             GenSecCduDefaultViewUserTable.getByObjectUser( m_ctx,
                                                             m_ctx.getCompanyId(),
                                                             iContainerId,
                                                             iContainerType.db,
                                                             m_ctx.getSecurityContext().getUserId() );
         /**
          * Load the view row
          */
         GenSecCviCtgView dbView = null;
         if ( null != defaultUserView){
             dbView = GenSecCviCtgViewTable.getById( m_ctx, m_ctx.getCompanyId(), defaultUserView.getViewId() );
         }
         return dbView;
    }

    /**
     * Delete catalog view specified by view id
     * and delete the default view for this container
     * if it has this view
     * also delete the view details
     * @param iViewId view id
     * @throws AustinException on error
     */
    @Override
	public void delById( int iViewId ) throws AustinException
    {
        int iCmpId = m_ctx.getCompanyId();
        // The view row is read before anything is deleted, because its object type and id are
        // needed afterwards to find the cache entries.
        GenSecCviCtgView dbView = GenSecCviCtgViewTable.getById( m_ctx, iCmpId, iViewId );
        /**

         * Delete its children
         */
        GenSecCvdCtgViewDetailTable.delByViewId( m_ctx, iCmpId, iViewId );
        /**
         * Delete the view
         */
        GenSecCviCtgViewTable.delById( m_ctx, iCmpId, iViewId );

        /**
         * Delete the default user view for this container
         * if it has iViewId for
         * that user and that container
         */
        GenSecCduDefaultViewUserTable.delByViewId( m_ctx, iCmpId, iViewId );


        /**
         * ETP, delete the tabbed pane attributes related
         * to that view (tab_view_id)
         */
        GenCtgEtpEntryTabbedPane[] panes =
            GenCtgEtpEntryTabbedPaneTable.getByViewId(m_ctx, iCmpId, iViewId );
        // Tabbed pane attributes are removed per tab found for this view. A null result skips this
        // step.
        if( null != panes )
        {
            /**
             * delete all the tpa attributes
             */
            GenCtgEtpEntryTabbedPaneTable.getByViewId(m_ctx, iCmpId, iViewId );

            for( int x = 0 ; x < panes.length; x++ )
            {
                GenCtgTpaTabbedPaneAttrTable.delByTabId( m_ctx, iCmpId, panes[x].getTabId());
            }
        }

        /**
         * clean the cache for this view, subviews included
         */
        if( null != dbView ) {

            // When the view row did not exist, its container is unknown and no cache entries are
            // removed.
            cleanCacheForView( SessionBeanEnum.getEnumFromDbName(dbView.getObjectType()), dbView.getObjectId(), iViewId );
            cleanCacheForDefaultView( SessionBeanEnum.getEnumFromDbName(dbView.getObjectType()), dbView.getObjectId() );
        }
    }


    /**
     * Clean the cache for this ctgview mgr
     */
    @Override
	public void cleanCache()
    {
        /**
         * clean the view cache and the default view cache
         */
        m_hmCtgViews.clear();
        // Default ids are cleared together with the views, so the next calls reread both from the
        // database.
        m_hmDefaultCtgViews.clear();
    }




    /**
     * Clean the entry in the cache for this container's default view
     * if exist, when setting a new defaultCtgView
     *
     * @param containerType the container type (see SessionBeanEnum)
     * @param containerId the container id
     */
    public void cleanCacheForDefaultView( SessionBeanEnum containerType, int containerId )
    {
        String sKeyDefaultView = computeKeyForDefaultView( containerType, containerId );
        // Only the default id is removed. Cached views stay, because their content does not depend
        // on which view is the default.
        m_hmDefaultCtgViews.remove( sKeyDefaultView);
    }

    /**
     * Remove all ctg views for the given container
     *
     * @param containerType the container type (see SessionBeanEnum)
     * @param containerId the container id
     */
    public void cleanCacheForCtg(SessionBeanEnum containerType, int containerId)
    {
        String sPartialKey =  computePartialKeyForCtg( containerType, containerId );

        // The container prefix ends with a bar, so container 5 does not match container 50.
        cleanCacheForPartialKey( sPartialKey );
    }

    /**
     * Remove all ctg subviews for this ctg view
     *
     * @param containerType the container type (see SessionBeanEnum)
     * @param containerId the container id
     * @param iViewId the catalog view id
     */
    public void cleanCacheForView( SessionBeanEnum containerType, int containerId, int iViewId )
    {
        String sPartialKey = computePartialKeyForView( containerType, containerId, iViewId);

        // This removes every subview and workflow-step entry of the view.
        cleanCacheForPartialKey( sPartialKey );
    }



    /**
     * Remove a ctg subview for this ctg view
     *
     * @param containerType the container type (see SessionBeanEnum)
     * @param containerId the container id
     * @param iViewId the catalog view id
     * @param iSubView the subview type
     */
    public void cleanCacheForSubView( SessionBeanEnum containerType, int containerId, int iViewId, int iSubView )
    {
        String sCompleteKey = computeKeyForView( containerType, containerId, iViewId, iSubView );

        // The full subview key is used as a prefix, not for an exact lookup. It therefore also
        // removes workflow-step entries that extend this key, such as "X|5|3|2|7".
        cleanCacheForPartialKey(sCompleteKey);
    }

    /**
     * Remove all views in cache that starts with this sPartialKey
     */
    private void cleanCacheForPartialKey( String sPartialKey )
    {
        /**
         * Browse the cache and remove all the entries which starts with sPartialKey
         */
        Iterator i = m_hmCtgViews.keySet().iterator();
        while ( i.hasNext() )
        {
             String sKey = (String)i.next();
             // Matching uses the key prefix, so an exact key also matches longer keys that start
             // with it.
             if ( sKey.startsWith(sPartialKey))
             {
                 i.remove();
             }
        }

    }

    /**
     * Clean the cache for generated catalog views for a changed spec
     *
     * @param spec changed spec
     */
    public void cleanCacheForSpec(ISpec spec)
    {
    	try
    	{
	        /**
	         * Browse the cache and remove systemViews
	         */
	    	Iterator i = m_hmCtgViews.entrySet().iterator();
	        while (i.hasNext())
	        {
	             Map.Entry entry = (Map.Entry) i.next();
	             ICtgView view = (ICtgView) entry.getValue();
	             // Every system view is dropped whatever the spec, because these views are
	             // generated from container data that the spec change may affect.
	             if ( view.isSystemView() ) i.remove();
	        }

	        /**
	         * Which generated views does contain the attributes of the spec?
	         */
	        ArrayList alIdsInSpec = spec.getOrderedAttributeList();
	        // A spec with no attributes ends the cleanup after the system views have been removed.
	        if ((alIdsInSpec == null) || (alIdsInSpec.size() == 0)) return;
	        String sQuery = new StringBuffer()
	            .append("\n SELECT distinct cvd_view_id")
	            .append("\n FROM tsec_cvd_ctg_view_detail")
	            .append("\n WHERE cvd_company_id = ").append(m_ctx.getCompanyId())
	            .append("\n")
	            .append(" AND cvd_attr_group_id in ( ")
	            .append("\n")
	            .append("                           SELECT distinct agn_attr_group_id ")
	            .append("\n")
	            .append("                             FROM tctg_agn_attr_group_node ")
	            .append("\n")
	            .append("                            WHERE agn_spec_id = ").append(spec.getId() )
	            .append("\n")
	            .append("                              AND agn_next_version_id = ").append(999999999)
	            .append("\n")
	            .append("                              AND agn_company_id = ").append(m_ctx.getCompanyId() )
	            .append("\n")
	            .append("                          ) ORDER BY cvd_view_id")
	            .toString();

	        IQuery query = m_ctx.getDBContext().newQuery(sQuery);
	        // The query returns the distinct database view ids whose detail rows use any attribute
	        // group node of this spec.
	        int[] aViewIds = (int[]) query.execute(Int1DProcessor.inst());

	        // When no stored view uses the spec, only the system views have been evicted.
	        if (aViewIds == null || aViewIds.length == 0) return;

	        /**
	         * Now remove this view id from the cache if they have been loaded
	         */
	        for (Iterator iterator = m_hmCtgViews.entrySet().iterator(); iterator.hasNext();)
	        {
	            Map.Entry entry = (Map.Entry) iterator.next();
	            ICtgView view = (ICtgView) entry.getValue();
	            for (int i1 = 0; i1 < aViewIds.length; i1++)
	            {
	                // The break ensures each entry is removed at most once, since a second remove
	                // on the same iterator position would throw.
	                if (aViewIds[i1] == view.getViewId())
	                {
	                    iterator.remove();
	                    break;
	                }
	            }
	        }
    	} catch (Exception e) {}
    }

    /**
     * Clean the cache for generated catalog views for a given attr group id
     *
     * @param attrGroupId attr group id
     */
    public void cleanCacheForAttrGroup(int attrGroupId)
    {
    	try
    	{
	        // remove cache of this attr group
	    	AttrGroupCache.getInstance().removeAttrGroup(attrGroupId);

	        /**
	         * Browse the cache and remove systemViews
	         */
	    	Iterator i = m_hmCtgViews.entrySet().iterator();
	        while (i.hasNext())
	        {
	             Map.Entry entry = (Map.Entry) i.next();
	             ICtgView view = (ICtgView) entry.getValue();
	             // System views are dropped whatever the group, as with spec changes.
	             if ( view.isSystemView() ) i.remove();
	        }

	        /**
	         * Which generated views does contain the attributes of the attrGroup?
	         */
	        String sQuery = new StringBuffer()
	            .append("\n SELECT distinct cvd_view_id")
	            .append("\n FROM tsec_cvd_ctg_view_detail")
	            .append("\n WHERE cvd_company_id = ").append(m_ctx.getCompanyId())
	            .append("\n")
	            .append(" AND cvd_attr_group_id = ")
	            .append(attrGroupId).toString();

	        IQuery query = m_ctx.getDBContext().newQuery(sQuery);
	        int[] aViewIds = (int[]) query.execute(Int1DProcessor.inst());

	        // When no stored view uses this group, only the system views and the group cache entry
	        // have been removed.
	        if (aViewIds == null || aViewIds.length == 0) return;

	        /**
	         * Now remove this view id from the cache if they have been loaded
	         */
	        for (Iterator iterator = m_hmCtgViews.entrySet().iterator(); iterator.hasNext();)
	        {
	            Map.Entry entry = (Map.Entry) iterator.next();
	            ICtgView view = (ICtgView) entry.getValue();
	            for (int i1 = 0; i1 < aViewIds.length; i1++)
	            {
	                // Every cached subview and workflow-step variant of a matching view id is
	                // removed, because matching is on the view's id and not on its key.
	                if (aViewIds[i1] == view.getViewId())
	                {
	                    iterator.remove();
	                    break;
	                }
	            }
	        }
    	} catch (Exception e) {}
    }


    /**
     * Helper: returns the toString of the default view for this container.
     *
     * @return the key for this container's default view
     */
    private String computeKeyForDefaultView ( SessionBeanEnum containerType, int containerId)
    {
        // This is a different key space from the view keys, with two segments held in a separate
        // map.
        return new StringBuffer()
                .append( containerType.db ).append("|")
                .append( containerId ).toString();
    }



    /**
     * Helper returns the toString of the view for this container and this viewId.
     *
     * @return the key for this view
     */
    private String computeKeyForView ( SessionBeanEnum containerType, int containerId, int iViewId, int iSubView )
    {
        // Example: a view of container 5 with view id 3 and subview 2 has the key "X|5|3|2", where
        // X is the type's db name.
        return new StringBuffer()
                .append( containerType.db ).append("|")
                .append( containerId ).append("|")
                .append( iViewId ).append("|")
                .append( iSubView ).toString() ;
    }

    /**
     * Helper returns the toString of the view for this container, viewId, workflowstep Id
     * and sub view.
     *
     * @return the key for this view
     */
    private String computeKeyForWflStepView ( SessionBeanEnum containerType, int containerId, int iViewId, int iSubView, int wflStepId )
    {
        // The step id is appended last, so any prefix built for a view or subview still matches
        // these keys.
        return new StringBuffer()
                .append( containerType.db ).append("|")
                .append( containerId ).append("|")
                .append( iViewId ).append("|")
                .append( iSubView ).append("|")
                .append( wflStepId ).toString() ;
    }


    /**
     * Helper returns the toString of the CtgView part for this container and iViewId
     *
     * @return the partial key for this view
     */
    private String computePartialKeyForView ( SessionBeanEnum containerType, int containerId, int iViewId )
    {
        // The trailing bar keeps view 3 from matching view 31. For example, "X|5|3|" is a prefix
        // of "X|5|3|2" and "X|5|3|2|7", but not of "X|5|31|2".
        return new StringBuffer()
                .append( containerType.db ).append("|")
                .append( containerId ).append("|")
                .append( iViewId ).append("|").toString() ;
    }

    /**
     * Helper returns the toString of the view for this container
     *
     * @return the partial key for this ctg
     */
    private String computePartialKeyForCtg ( SessionBeanEnum containerType, int containerId )
    {
        // This matches every view of the container, in every subview and workflow-step form.
        return new StringBuffer()
                .append( containerType.db ).append("|")
                .append( containerId ).append("|").toString() ;
    }

    /**
     * Returns the catalog access privilege for this container and role
     * @param ctg container
     * @param iRoleId role id
     * @return the catalog access privilege
     * @throws AustinException on error
     */
    public ICtgAccessPrv getCAPByCtgRole( IContainer ctg, int iRoleId ) throws AustinException
    {
        return CtgAccessPrv.getByCtgRole(m_ctx, ctg, iRoleId);
    }

    /**
     * Returns the catalog access privilege for this container and the current user
     * @param ctg container
     * @return the catalog access privilege
     * @throws AustinException on error
     */
    public ICtgAccessPrv getCAPByCtgUser( IContainer ctg ) throws AustinException
    {
        return CtgAccessPrv.getByCtgUser(m_ctx, ctg);
    }

    /**
     * Run method for testing
     * @param argv argument
     */
    public static void main( String[] argv )
    {
        AustinContext ctx = null;
        try
        {
            // The test entry point needs an initialized context. A failure to get one ends the
            // run.
            ctx = AustinContext.getInitializedContext( "trigo", "Admin" );
        }
        catch (Exception e)
        {
            System.out.println("getInitializedContext failed: " + e);
            System.exit(0);
        }

        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        try
        {
            String sViewName    = (String)(hmParameters.get( "view_name" ));
            String sCompanyId   = (String)(hmParameters.get( "company_id" ));
            String sCatalogName = (String)(hmParameters.get( "catalog_name" ));

            // A missing or non-numeric company_id throws here. The exception is caught below and
            // printed.
            int iCompanyId = Integer.parseInt(sCompanyId);
            // The company has to be set before the catalog lookup, because lookups use the
            // context's company id.
            ctx.getSecurityContext().setEffCmpId( iCompanyId );

            ICatalog ctg =
                ctx.getCatalogMgr().getCatalogByName( sCatalogName );

            // This goes through the context's manager, so the lookup uses that manager's cache and
            // not a new one.
            ICtgView ctgView = ctx.getCtgViewMgr().getByName( ctg, sViewName, CatalogViewEnum.ITEM_EDIT_ENUM );

            System.out.println("ctgView:["+ctgView+"]");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.exit( 0 );
    }

}
