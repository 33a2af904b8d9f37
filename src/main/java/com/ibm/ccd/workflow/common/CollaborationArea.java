package com.ibm.ccd.workflow.common;

import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.events.EnterStepsEvent;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.db.QueryExec;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.CategoryTreeAttributeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.WorkflowDeadlineTypeEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.gendb.GenCtgCgmCatalogCatalogMapTable;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.gendb.GenWflCelCollEntryLock;
import common.gendb.GenWflCelCollEntryLockTable;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.interpreter.engine.Script;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.Separator;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code>CollaborationArea</code> is a data representation of a Collaboration Area as it can be found in
 * database. 
 * 
 */
public class CollaborationArea implements ICollaborationArea{

//***************
//COPYRIGHT
//***************
	
	/** The copyright. */
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
//	***************
	//MEMBERS
	//***************
	/** The m_ctx : austin context. */
	private AustinContext m_ctx = null;
	/** The m_wfl : workflow. */
	private IWorkflow m_wfl = null;
	/** The m_src container : source container where the entries origin from. */
	private IContainer m_srcContainer = null;
	/** The m_col area : newly created container to serve as a collaboration area. */
	private IContainer m_colArea = null;
	/** The m_i col area id : id of the collaboration area. */
	private int m_iColAreaId = Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE;
	/** The m_s col area name : name of the collaboration area. */
	private String m_sColAreaName = null;
	/** The m_s col area desc : description of the collaboration area. */
	private String m_sColAreaDesc = null;
	/** The m_s container type. */
	private String m_sContainerType = null;
	/** The m_node ids. */
	private ArrayList m_nodeIds = null;
	/** The m_attr group ids. */
	private ArrayList m_attrGroupIds = null;
	/** The list of administrator' users' ids. */
	private ArrayList m_adminUsers = null;
	/** The list of administrator' roles' ids. */
	private ArrayList m_adminRoles = null;	
	/** The m_wfl deadline. */
	private WorkflowDeadline m_wflDeadline = null;
	
	/** The m_add entries allowed flag. */
	private boolean m_addEntriesAllowedFlag = false;
	/** The m_delete on exit flag. */
	private boolean m_deleteOnExitFlag = false;
	
	/**
	 * The flag is a flat inidicating the collaboration area's container is either
	 * a category tree or a catalog. If it's a catalog, the flag is set to true
	 * and set to false otherwise.
	 */
	private boolean m_bCatalogContainer = true;
	private GenWflCoaCollaborationArea m_genCoa = null;
	/** The object group id. */
	private int m_objGroupId = Checks.OBJECT_GROUP_ID_DEFAULT_VALUE;
	
	/** The logger for collaboration_areas. */
	private static Logger logger = Logger.getLogger(CollaborationArea.class
			.getName());
		
	// pseudo node id marking a recategorization checkout
	public static final int RECATEGORIZATION_NODE_ID = -3;

   /**The sub-views of catalog type container. */
   private static final CatalogViewEnum[] subViewEnumsCtg = new CatalogViewEnum[]
                                                                                {
                                                                                CatalogViewEnum.ITEM_EDIT_ENUM,
                                                                                      CatalogViewEnum.BULK_EDIT_ENUM,
                                                                                      CatalogViewEnum.ITEM_LIST_ENUM,
                                                                                      CatalogViewEnum.ITEM_POPUP_ENUM,
                                                                                      CatalogViewEnum.ITEM_RICH_SEARCH_ENUM,                                                                                      
                                                                                };
   
   /**The sub-views of category type container. */
   private static final CatalogViewEnum[] subViewEnumsCtr = new CatalogViewEnum[]
                                                                                {
                                                                                CatalogViewEnum.CATEGORY_EDIT_ENUM,
                                                                                      CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM,
                                                                                      CatalogViewEnum.CATEGORY_RICH_SEARCH_ENUM                                                                                                                                                                           
                                                                                };  
//	***************
	//CONSTRUCTORS
	//***************	
	
/**
 * Instantiates a new collaboration area with austin context only. 
 *
 * @param ctx the ctx
 * @throws AustinException the austin exception
 */
protected CollaborationArea(AustinContext ctx) throws AustinException
	{
		this.m_ctx = ctx;
	}	
	
/**
 * Instantiates a new collaboration area with austin context and description genearted from DB. 
 *
 * @param ctx the ctx
 * @param genCoa the gen coa
 * @throws AustinException the austin exception
 */
protected CollaborationArea(AustinContext ctx, GenWflCoaCollaborationArea genCoa) throws AustinException
	{
		this.m_ctx = ctx;
		this.m_genCoa = genCoa;
		m_sContainerType = genCoa.getContainerType();
		// The type is fixed when the row is read. Any value other than the catalog type means a
		// category tree.
		if (genCoa.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
			m_bCatalogContainer = true;
		} else {
			m_bCatalogContainer = false;
		}
	}
	

	
/**
 * Instantiates a new collaboration area with several parameters and sets the default object group id from context.  
 *
 * @param ctx austin context
 * @param sColAreaName the area collaboration name
 * @param wfl the workflow
 * @param srcContainer the source container
 * @throws AustinException the austin exception
 */
protected CollaborationArea(AustinContext ctx, String sColAreaName, IWorkflow wfl,
		IContainer srcContainer) throws AustinException 
	{		
		this.m_ctx = ctx;
		if (sColAreaName != null) {
			setName(sColAreaName);
		}
		if (wfl != null) {
			setWorkflow(wfl);
		}		
		if (srcContainer != null) {
			setSrcContainer(srcContainer);
		}
		// New areas start in the user's default object group until it is set otherwise.
		setObjectGroupId(m_ctx.getSecurityContext().getDefaultObjectGroupId());
	}
	
//	***************
	//METHODS
	//***************
	
	/**
	 * 
	 * @param ctx austin context
	 * @param sColAreaName the collaboration area  name
	 * @return the collaboration area whose name is sColAreaName, or null if none is found
	 * @throws AustinException the austin exception
	 */
	static ICollaborationArea getByName(AustinContext ctx, String sColAreaName)
		throws AustinException
	{
		final String this_function = "CollaborationArea::getByName()";
		ctx.getPerfLog().beginIteration(this_function);

		GenWflCoaCollaborationArea coa = null;
		coa = GenWflCoaCollaborationAreaTable.getByName(ctx,
				ctx.getCompanyId(), sColAreaName);
		ICollaborationArea ca = getByCoaObject(ctx, coa);
		ctx.getPerfLog().endIteration(this_function);
		return ca;
	}

	/**
	 * 
	 * @param ctx austin context
	 * @param id collaboration area's id
	 * @return the collaboration area that has the id 'id', or null if none is found
	 * @throws AustinException the austin exception
	 */
	static ICollaborationArea getById(AustinContext ctx, int id)
		throws AustinException
	{
		final String this_function = "CollaborationArea::getById()";
		ctx.getPerfLog().beginIteration(this_function);

		GenWflCoaCollaborationArea coa = null;
		coa = GenWflCoaCollaborationAreaTable.getById(ctx,
				ctx.getCompanyId(), id);
		ICollaborationArea ca = getByCoaObject(ctx, coa);
		ctx.getPerfLog().endIteration(this_function);
		return ca;
	}
	
	/**
	 *  
	 * @param ctx austin context
	 * @param id collaboration area's id
	 * @return name of collaboration area that has the id, or null if none is found
	 * @throws AustinException the austin exception
	 */
	public static String getNameFromId(AustinContext ctx, int id)
		throws AustinException
	{
		GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getById(ctx,
				ctx.getCompanyId(), id);
		if (coa == null) return null;
		return coa.getName();
	}	
	
	/**
	 * 
	 * @return the flag indicating whether adding an entry is allowed.
	 */
	public boolean getAddEntriesAllowedFlag() {
		return m_addEntriesAllowedFlag;
	}
	
	/**
	 * 
	 * @return the flag indicating whether a container should be deleted when a collaboration area
	 * is deleted. 
	 */
	public boolean getDeleteOnExitFlag() {
		return m_deleteOnExitFlag;
	}
	
    /**
     * Sets the add entries allowed flag.
     *
     * @param yesOrNo the new add entries allowed flag
     */
	public void setAddEntriesAllowedFlag(boolean yesOrNo) {
		this.m_addEntriesAllowedFlag = yesOrNo;
	}
	
	/**
	 * 
	 * @param yesOrNo indicating whether the container should be deleted when the collaboration area
     * is deleted.
	 */
	public void setDeleteOnExitFlag(boolean yesOrNo) {
		this.m_deleteOnExitFlag = yesOrNo;
	}
	
	/**
	 * 
	 * @return container associated with this collaboration area
	 */
	public IContainer getContainer() {
		return m_colArea;
	}
	
	/**
	 * 
	 * @param ctx austin context
	 * @param srcContainer the source container 
	 * @return collaboration areas created using the source container
	 * @throws AustinException the austin exception
	 */
	public static ICollaborationArea[] getBySrcContainer(AustinContext ctx,
			IContainer srcContainer)
		throws AustinException
	{
		if (null == srcContainer) return null;
	
		
		GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getBySrcContainer(
				ctx,
				ctx.getCompanyId(),
				srcContainer.getContainerType().db,
				srcContainer.getId());
		
		ICollaborationArea[] cas = new ICollaborationArea[coas.length];
		for (int i = 0; i < coas.length; i++) {
			cas[i] = CollaborationArea.getById(ctx, coas[i].getId());
		}
		
		return cas;
	}
	
	/**
	 * 
	 * @param ctx austin context
	 * @param srcContainer the source container 
	 * @return the  names of collaboration areas created using the source container
	 * that the logged user has permission to check out entries.
	 * @throws AustinException the austin exception
	 */
	public static Set getNamesBySrcContainerForUser(AustinContext ctx,
			IContainer srcContainer)
		throws AustinException
	{
		if (null == srcContainer) return null;
	
		GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getBySrcContainer(
				ctx,
				ctx.getCompanyId(),
				srcContainer.getContainerType().db,
				srcContainer.getId());
		
		Set cas = new HashSet();
		
		String userName = null;
		ISecurityContext secCtx = null;
		GenWflCoaCollaborationArea coa = null;
		ArrayList adminPerformers = null;
		for (int i = 0; i < coas.length; i++) {
			coa = coas[i];
			secCtx = ctx.getSecurityContext();
			userName = secCtx.getUsername();
			adminPerformers = buildAdminPerformers(ctx, coa);
			
			// If it is locked then don't include it in the set of ca's that the user can checkout
			if (coa.getIsLocked() == 'Y') continue;
			// Either the checkout permission on the area's object group or being one of its admins
			// is enough.
			if (secCtx.hasAccess(ObjectActionInfo.CollaborationArea__checkout_entries,
					coa.getObjectGroupId()) || 
					(ctx.getWorkflowMgr().isUserPermissioned(userName, adminPerformers)))
			{
				cas.add(coa.getName());
			}
		}
		
		return cas;	
	}
	
	/**
	 * An admin id that fails the user or role check is skipped. A bad id in the stored list
	 * therefore never blocks the checkout name lookup.
	 */
	private static ArrayList buildAdminPerformers(AustinContext ctx, GenWflCoaCollaborationArea coa) 
	{
		String users = coa.getAdminUsers();
		ArrayList performers = new ArrayList();
		if (null != users && !users.equals("")) 
		{
			List adminIds = Separator.split(users, ",");
			for (int i = 0; i < adminIds.size(); i++) {
				try {
					performers.add(new WorkflowPerformer(ctx, 
						Checks.checkUserId((String) adminIds.get(i)), WorkflowPerformerTypeEnum.USER_ENUM));
				} 
				catch (AustinException e) {
					// intentional no-throw
				}
			}

		}
		
		String roles = coa.getAdminRoles();
		if ( null != roles && !roles.equals("")) 
		{
			List adminIds = Separator.split(roles, ",");
			for (int i = 0; i < adminIds.size(); i++) {
				try {
					performers.add(new WorkflowPerformer(ctx, 
						Checks.checkRoleId((String) adminIds.get(i)), WorkflowPerformerTypeEnum.ROLE_ENUM));
				} 
				catch (AustinException e) {
					// intentional no-throw
				}
			}
		}
		
		return performers;
	}
	
	/**
	 * 
	 * @param ctx the austin context
	 * @param coa collaboration area obtained from database
	 * @return ICollaborationArea based on Gencollabarea data object
	 * @throws AustinException the austin exception
	 */
	private static ICollaborationArea getByCoaObject(AustinContext ctx,
			GenWflCoaCollaborationArea coa)
		throws AustinException
	{
		
		if (coa == null) return null;
		
		final String this_function = "CollaborationArea::getByCoaObject()";
		ctx.getPerfLog().beginIteration(this_function);
		
		IContainer dstContainer = null;
		if (coa.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
			dstContainer = ctx.getCatalogMgr().getCatalogById(coa.getDstContainerId());
		} else {
			dstContainer = ctx.getCatalogMgr().getCategoryTreeById(coa.getDstContainerId());
		}
		
		
		ICollaborationArea ca = getByContainer(ctx, dstContainer);
		ctx.getPerfLog().endIteration(this_function);
		
		return ca;
	}
	
	/**
	 * 
	 * @param ctx austin context
	 * @param container collaboration area container
	 * @return collaboration area found base on provided container
	 * @throws AustinException the austin exception
	 */
    static ICollaborationArea getByContainer(AustinContext ctx, IContainer container)
		throws AustinException
	{
		if (container == null) return null;
		
		final String this_function = "CollaborationArea::getByContainer()";
		ctx.getPerfLog().beginIteration(this_function);
		
		GenWflCoaCollaborationArea coa = null;

		coa = GenWflCoaCollaborationAreaTable.getByDstContainer(ctx,
				ctx.getCompanyId(), container.getContainerType().db, container.getId());

		// The coa may be null when no area uses this container; the constructor then fails on the
		// null row.
		ICollaborationArea colArea = new CollaborationArea(ctx, coa);
		
		// Name and object group come from the container, not the area row, so they follow any
		// later renaming of the container.
		colArea.setContainer(container);
		colArea.setId(coa.getId());
		
		if (container instanceof ICatalog) {
			ICatalog ctg = (ICatalog) container;
			colArea.setName(ctg.getName());
			colArea.setObjectGroupId(ctg.getObjectGroupId());
		} else if (container instanceof ICategoryTree) {
			ICategoryTree ctr = (ICategoryTree) container;
			colArea.setName(ctr.getName());
			colArea.setObjectGroupId(ctr.getObjectGroupId());
		}
		
		// The char is turned into a string so that both 'Y' and 'y' set the flag. Any other value
		// clears it.
		String attrValue = "" + coa.getDeleteOnEmpty() + "";
		colArea.setDeleteOnExitFlag(attrValue.equalsIgnoreCase("Y"));
		
		attrValue = coa.getDesc();
		colArea.setDesc(attrValue);
		
		// add administrator(s) to the collaboration area
		ArrayList performers = new ArrayList();
		String users = coa.getAdminUsers();
		if ( null != users && !users.equals("")) {
			// In this method a bad id throws and the lookup fails. buildAdminPerformers instead
			// skips ids that fail the check.
			ArrayList adminIds = Separator.split(users, ",");
			for (int i = 0; i < adminIds.size(); i++) {
				performers.add(new WorkflowPerformer(ctx, Checks.checkUserId((String) adminIds.get(i)),
						WorkflowPerformerTypeEnum.USER_ENUM));
			}
		}		
		colArea.setAdminPerformers(performers, WorkflowPerformerTypeEnum.USER_ENUM);
		
		// add roles
		performers = new ArrayList();
		String roles = coa.getAdminRoles();
		if ( null != roles && !roles.equals("")) {
			ArrayList adminIds = Separator.split(roles, ",");
			for (int i = 0; i < adminIds.size(); i++) {
				performers.add(new WorkflowPerformer(ctx, Checks.checkRoleId((String) adminIds.get(i)),
						WorkflowPerformerTypeEnum.ROLE_ENUM));
			}
		}		
		colArea.setAdminPerformers(performers, WorkflowPerformerTypeEnum.ROLE_ENUM);		
		
		// obtain the deadline
		WorkflowDeadline deadline;
		
		// An absolute date takes priority over a duration. A zero duration with no date gives the
		// default deadline.
		if (coa.getDeadlineDate() == null) {
			if (coa.getDeadlineDuration() == 0)
				deadline = new WorkflowDeadline();
			else
				deadline = new WorkflowDeadline(coa.getDeadlineDuration());
		}
		else
			deadline = new WorkflowDeadline(coa.getDeadlineDate());
		
		// save the deadline within the collaboration area
		colArea.setDeadline(deadline);
		
		ctx.getPerfLog().endIteration(this_function);
		return colArea;
		
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.m_iColAreaId = id;
	}
	
	/**
	 * 
	 * @return collaboration area id
	 */
	public int getId() {
		return m_iColAreaId;
	}

	   /**
     * 
     * @return collaboration area's company id
     */
    public int getCompanyId() {
    	// Both branches return the same value.
    	if (m_colArea instanceof ICatalog) {
			return m_colArea.getCompanyId();
		} 
		return m_colArea.getCompanyId();
    }
    
	/**
	 * 
	 * @return collaboration area's context
	 */
	public AustinContext getContext() {
		return m_ctx;
	}
	
	/**
	 * 
	 * @return collaboration area's workflow
	 */
	public IWorkflow getWorkflow() {
		// The workflow is loaded from the stored row on first use. An area built without a row and
		// without a workflow cannot do this.
		if (null == m_wfl) {
			setWorkflow(m_ctx.getWorkflowMgr().getWorkflowById(getGenCoa().getWflId()));
		}
		return m_wfl;
	}
	
	
	/**
	 * 
	 * @return collaboration area's source contianer, the container from which the entries
	 * origin
	 */
	public IContainer getSrcContainer() {
		// The source container is loaded lazily by stored id. A lookup failure is only logged, so
		// this can still return null.
		if (null == m_srcContainer) {
			try
			{
				if (isContainerTypeCatalog()) {
					setSrcContainer(m_ctx.getCatalogMgr().getCatalogById(getGenCoa().getSrcContainerId()));
				} else {
					setSrcContainer(m_ctx.getCatalogMgr().getCategoryTreeById(getGenCoa().getSrcContainerId()));					
				}
			}
			catch (AustinException e) 
			{
				logger.error(e);
			}
		}
		
		return m_srcContainer;
	}

    /**
     * Translate new colAreaInfo Attributes containing nodeId keys with respect
     * to attribute groups to old format consisting of global vs. node granularity.
     *
     * @param ctx the austin context
     * @param newAttribs attributes with nodeId relative to group semantics
     * 
     * @return the IAttributes old granularity versoin of old colAreaInfo
     */
    public static IAttributes oldAttributesFromNew(AustinContext ctx, IAttributes newAttribs)
    {
        IAttributes oldAttribs = new Attributes();
        
        Set hsGroupIds = newAttribs.getAllNames();
        if (hsGroupIds.size() == 0)
        {
            // initially there are no col area checkouts
            return oldAttribs;
        }
        
        for (Iterator i = hsGroupIds.iterator(); i.hasNext();)
        {
            String sGroupId = (String) i.next();
            if ((sGroupId == null) || (sGroupId.length() == 0))
            {
                continue;
            }
            
            // Group keys are numeric strings, so a non-numeric key throws NumberFormatException
            // out of this method.
            int groupId = Integer.parseInt(sGroupId);
            String sCaId = newAttribs.getValue(sGroupId);
            if ((sCaId == null) || (sCaId.length() == 0))
            {
                continue;
            }
            
            // The global key and the recategorization key are not groups. They are copied through
            // unchanged; every other key is expanded into its spec node ids.
            if ((groupId != Checks.NODE_ID_DEFAULT_VALUE) && (groupId != RECATEGORIZATION_NODE_ID))
            {
                IAttrGroup group = AttrGroup.getById(ctx, groupId);
                if (group == null)
                {
                    logger.info(
                    		"oldAttributesFromNew got null group for groupId=" + groupId + " and sCaId=" +
                            sCaId + " from newAttribs");
                    continue;
                }
                // Each node of the group is written as its own key with the same collaboration
                // area id. This turns group-level checkout info into the older per-node format.
                Collection /* of SpecNodeId */ specNodeIds = AttrGroup.getSpecNodeIdSet(ctx, groupId,
                        999999999);
                if ((specNodeIds == null) || (specNodeIds.size() <= 0))
                {
                    logger.info(
                    		"oldAttributesFromNew got empty set of specNodeIds for groupId=" + groupId +
                            " and sCaId=" + sCaId + " from newAttribs");
                    continue;
                }
                for (Iterator it = specNodeIds.iterator(); it.hasNext();)
                {
                    SpecNodeId sn = (SpecNodeId) it.next();
                    if (sn == null)
                    {
                        continue;
                    }
                    int nodeId = sn.getNodeId();
                    ISpec spc = ctx.getCatalogMgr().getSpecById(sn.getSpecId());
                    if (spc == null)
                    {
                        continue;
                    }
                    // Root nodes are never written, matching getAttributeIds, which also leaves
                    // them out.
                    if (nodeId == spc.getRootNode().getId())
                    {
                        // the root node is skipped
                        continue;
                    }
                    // add nodeId and ca id to the old format result Attributes
                    oldAttribs.addToValues("" + nodeId, sCaId);
                }
            }
            else
            {
                oldAttribs.addToValues(sGroupId, sCaId);
            }
        }
        return oldAttribs;
    }	
	
	/**
	 * 
	 * @return list of attribute ids in the collaboration area
	 */
	public ArrayList getAttributeIds() {
		// The node ids are cached on first call as strings and leave out each spec's root node.
		// Later workflow changes are not seen by the same object.
		if (null == m_nodeIds) {
			m_nodeIds = new ArrayList();
			final ArrayList alNodes = getWorkflow().getUnionOfAllNodes();			
			for (int i = 0; i < alNodes.size(); i++) {
				final INode node = (INode) alNodes.get(i);
				final int nodeId = node.getId();
				if (nodeId == node.getSpec().getRootNode().getId()) {
					continue;
				}
				m_nodeIds.add("" + nodeId + "");
			}
		}
		
		return m_nodeIds;
	}
    
	public ArrayList getAttributeGroupIds() {
		// The group ids are cached from the workflow on first call.
		if (null == m_attrGroupIds) {
			m_attrGroupIds = getWorkflow().getUnionOfAllAttrGroupIds();
		}
		
		return m_attrGroupIds;
	}	
	
	/**
	 * 
	 * @return collaboration area name
	 */
	public String getName() {
		return m_sColAreaName;
	}
	
    /* (non-Javadoc)
     * @see com.ibm.ccd.workflow.interfaces.ICollaborationArea#getObjectGroupId()
     */
    public int getObjectGroupId()
    {
        return m_objGroupId;
    }
    
	/**
	 * 
	 * @param container sets the container of the collaboration area    
	 */
	public void setContainer(IContainer container) throws AustinException {
		// A null container is ignored and the current one kept. Any type other than catalog or
		// category tree is rejected.
		if (null != container) {
			if (container instanceof ICatalog || container instanceof ICategoryTree) {
				m_colArea = container;
			} else {
				logger.error("Unknown type of container");
				throw new AustinException("Unknown type of container");			
			}			
		}
	}
	
	/**
	 * 
	 * @param wfl sets a workfow to the collaboration area
	 */
	public void setWorkflow(IWorkflow wfl) {
		m_wfl = wfl;
	}		
	
	/**
	 * 
	 * @return container type as ContainerTypeEnum from the source container.
	 */
	public ContainerTypeEnum getContainerType() {
		return ContainerTypeEnum.getEnumFromDbName(m_sContainerType);
	}
	
	/**
	 * 
	 * @return string represeting container type from the source container.
	 */
	public String getContainerTypeString() {
		return m_sContainerType;
	}

	
	/**
	 * 
	 * @return true if the source container is of type catalog, and false otherwise.
	 */
	public boolean isContainerTypeCatalog() {
		return m_bCatalogContainer;
	}

	/**
	 * 
	 * @param container sets the source container and its type
	 * @exception AustinException on error
	 */
	public void setSrcContainer(IContainer container) throws AustinException {
		// A null source container leaves the current one unchanged.
		if (null == container) {
			return;
		}
		if (container instanceof ICatalog || container instanceof ICategoryTree) {
			m_srcContainer = container;
			m_bCatalogContainer = container instanceof ICatalog;
		} else {
			logger.error("Unknown type of source container");
			throw new AustinException("Unknown source container for creating a collaboration area");			
		}
	}
	
	/**
	 * 
	 * @param adminPerformers an ArrayList of workflow performers. The performers can be a list of users 
	 * or a list of roles. The admin performers have the rights to modify, check out and 
	 * check out the collaboration area.
	 * @param pfrType type of performers to add. It can be a user or a role
	 */
	public void setAdminPerformers(ArrayList adminPerformers, WorkflowPerformerTypeEnum pfrType) {
		// Any other performer type is ignored.
		if (pfrType == WorkflowPerformerTypeEnum.USER_ENUM) {
			m_adminUsers = adminPerformers;
		} else if (pfrType == WorkflowPerformerTypeEnum.ROLE_ENUM) {
			m_adminRoles = adminPerformers;
		}
	}
	
	/**
	 * 
	 * @return an array list of performers and roles that have rights to administrate 
	 * the collaboration area.
	 */
	public ArrayList getAdminPerformers() {
		// Users come before roles in the returned list. A fresh list is returned, so changing it
		// does not change the area.
		ArrayList al_adminUsersRoles = new ArrayList();
		
		if (m_adminUsers != null) al_adminUsersRoles.addAll(m_adminUsers);
		if (m_adminRoles != null) al_adminUsersRoles.addAll(m_adminRoles);
		
		return al_adminUsersRoles;
	}
	
	public ArrayList getAdminRoles() {
		return m_adminRoles;		
	}
	
	public ArrayList getAdminUsers() {
		return m_adminUsers;
	}

    /**
     * @param userName the name of (admin) user to query
     * @return whether the user specified is an admin (performer) on this collAreas workflow
     */
    public boolean isUserAdmin(String userName)
    {
        return m_ctx.getWorkflowMgr().isUserPermissioned(userName, getAdminPerformers());
    }
    
    /**
     * 
     * @return false if the field "is_locked" from gen_coa_collaboration_area is 'Y', true otherwise
     * @throws AustinException
     */
    public boolean isUnlocked() throws AustinException
    {	
        char c = getGenCoa().getIsLocked();
        // Any value other than 'Y', including 'N' or unset, counts as unlocked.
        boolean val = (c == 'Y' ? false : true);
        logger.debug("c = " + c + ", isUnlocked = " + val);
        return val;    	
    }
    
    /**
     * Update the column 'is_locked' in table gen_coa_collaboration area 
     * to 'Y' for a particular collaboration area
     * @return false if an exception occurs setting 'is_locked' to 'Y', true otherwise
     */
    public boolean lock()
    {
    	return updateIsLocked('Y');
    }
    
    /**
     * Update the column 'is_locked' in table gen_coa_collaboration area 
     * to 'N' for a particular collaboration area
     * @return false if an exception occurs setting 'is_locked' to 'N', true otherwise
     */    
    public boolean unlock()
    {
       	return updateIsLocked('N');
    }
    
    /**
     * Update the column 'is_locked' in table gen_coa_collaboration area 
     * to 'lock' for a particular collaboration area
     * @param  lock the value for is_locked column
     * @return false if an exception occurs setting 'is_locked' to 'lock', true otherwise
     */    
    private boolean updateIsLocked(char lock)
    {
        try
        {
            // The cached row is updated before the database. If the database write fails, the
            // cached value stays changed even though false is returned.
            getGenCoa().setIsLocked(lock);
        	// Only the company id, area id and lock flag of this row are used for the update. The
        	// other fields are placeholders.
        	GenWflCoaCollaborationAreaTable.updateIsLocked(m_ctx, 
        	    new GenWflCoaCollaborationArea(getCompanyId(), getId(),
                "", "", "",-1, -1, -1, "", "", null, -1L, lock, 'N', -1));
        }
        catch (AustinException e)
        {
            e.printStackTrace();
            return false;
        }   
        return true;    	
    }
    
    /**
     * @param ctx austin context
     * @param userName the name of the user to query
     * @param colAreaId the id of the collaboration area
     * @return whether the user is an performer of the collaboration area's workflow
     * @throws AustinException on underlying error
     */
    public static boolean isUserPerformer(AustinContext ctx, String userName, int colAreaId)
        throws AustinException
    {
        GenWflCoaCollaborationArea coa = 
            GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), colAreaId);
        return isUserPerformer(ctx, userName, coa);
    }

    /**
     * @param ctx austin context
     * @param userName the name of the user to query
     * @param coa the collaboration area db object
     * @return whether the user is an performer of the collaboration area's workflow
     * @throws AustinException on underlying error
     */
    public static boolean isUserPerformer(AustinContext ctx, String userName, GenWflCoaCollaborationArea coa)
        throws AustinException
    {
        ArrayList performers = new ArrayList();
        ArrayList adminIds = new ArrayList();
        
        String users = coa.getAdminUsers();
        if ( null != users && !users.equals("")) {
            adminIds = Separator.split(users, ",");
            for (int i = 0; i < adminIds.size(); i++) {
                performers.add(new WorkflowPerformer(ctx, Checks.checkUserId((String) adminIds.get(i)),
                        WorkflowPerformerTypeEnum.USER_ENUM));
            }
        }
        String roles = coa.getAdminRoles();
        if ( null != roles && !roles.equals("")) {
            adminIds = Separator.split(roles, ",");
            for (int i = 0; i < adminIds.size(); i++) {
                performers.add(new WorkflowPerformer(ctx, Checks.checkRoleId((String) adminIds.get(i)),
                        WorkflowPerformerTypeEnum.ROLE_ENUM));
            }
        }

        return ctx.getWorkflowMgr().isUserPermissioned(userName, performers);
    }
    
    /**
     * Set the deadline for the collaboration area. The deadline indicates when the 
     * collaboration area should be pushed automatically to the next workflow step. A deadline
     * can be: 
     * - an absolute date
     * - a number of days, hours, minutes.
     * @param wfd WorkflowDeadline object with the deadline information
     */
    public void setDeadline(WorkflowDeadline wfd) {
    	m_wflDeadline = wfd;
    }
    
    /**
     * 
     * @return the deadline set for this collaboration area. Returns null if no deadline is defined.
     */
    public WorkflowDeadline getDeadline() {
    	return m_wflDeadline;
    }
    
	/**
	 * 
	 * @param sName sets a name as a collaboration area name.
	 * @exception AustinException on error
	 */
	public void setName(String sName) throws AustinException {
		// Names containing any of the listed characters are rejected, and the message lists them.
		if (!StringUtils.checkValidChars(sName)) {
			throw new AustinException(m_ctx.getMessage(
                    ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] {
                            "collaboration area", "[]{}:\\\\/\"'#@<>,*|" }));
		}
		m_sColAreaName = sName;
	}
	
	/**
	 * 
	 * @param sDesc sets a description to a collaboration area.
	 * @exception AustinException on error
	 */
	public void setDesc(String sDesc) throws AustinException {
		m_sColAreaDesc = sDesc;		
	}
	
	/**
	 * 
	 * @return the description from the collaboration area.
	 */
	public String getDesc() {
		return m_sColAreaDesc;		
	}
	
	/**
	 * 
	 * @return the db name of the collaboration area type
	 */
	public String getType() {
		return SessionBeanEnum.COLLABORATION_AREA_ENUM.db;
	}	
	
    public ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM;
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.workflow.interfaces.ICollaborationArea#setObjectGroupId(int)
     */
    public void setObjectGroupId(int obgId)
    {
        m_objGroupId = obgId;
    }

    /**
     * @param sACGName the name of the obg to try to switch to, or the empty string if unknown
     */
    public void setACG(String sACGName)
    {
        try
        {
            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(m_ctx, sACGName,
                            m_ctx.getCompanyId());
            // An unknown or empty group name falls back to the user's default object group. Errors
            // are printed and leave the old id.
            int obgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
            if (null != obg)
            {
                obgId = obg.getId();
            }
            setObjectGroupId(obgId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * @return version id of the collaboration area container
     */
	public int getVersionId()
	{
		return getContainer().getVersionId();
	}
    
    
    /**
     * @param sScriptName
     * 
     * Not supported.
     */
    public void setEntryBuildScript(String sScriptName)
    {
        
    }    

    /**
     * @return name of the entry build script
     * @throws AustinException
     * 
     * Not supported for a collaboration area.
     * 
     */
    public String getEntryBuildScriptName() throws AustinException
    {
        return null;
    }       
    
    /**
     * @return Script object of the entry build script, null if does not exist
     * @throws AustinException on error looking up script object
     * 
     * Not supported for a collaboration area.
     */
    public Script getEntryBuildScript() throws AustinException
    {
        return null;
    }
	
    /**
     * @return All entries of the collaboration area container
     * @throws AustinException on error looking up entry set
     */    
   public IEntrySet getEntrySet() throws AustinException
   {
       return getContainer().getEntrySet();
   }
   
   
   /**
    * @throws AustinException on error
    * @return an empty list
    */
   public ArrayList getSecondaryNodes() throws AustinException
   {
       return new ArrayList();
   }
    
    
    /**
     * @return the type of the collaboration area container
     */
    public SessionBeanEnum getTypeEnum()
    {
        return getContainer().getTypeEnum();
    }  
    
    /**
     * retrieve the spec from the container that is held within the collaboration area
     * @return specification that is part of the container embedded into the collaboration area
     * @throws AustinException when an error occurs during operation
     */
    public ISpec getSpec() throws AustinException
    {
        return getContainer().getSpec();
    }

	/**
	 * @return true if the current user may check out entries, either by permission or as a
	 * collaboration area admin.
     * @throws AustinException on configuration error
	 */
	public boolean canCheckoutEntries() throws AustinException {
		boolean canCheckOut = m_ctx.getSecurityContext().hasAccess(
				ObjectActionInfo.CollaborationArea__checkout_entries, getObjectGroupId()) 
				|| isUserAdmin(m_ctx.getSecurityContext().getUsername()); 
		return canCheckOut;
	}
	
	/**
	 * Post an enter step event for an array of entries. The entries are checked out to the initial
	 * step in the workflow.
	 * @param caEntries a fast int array containing ids of the entries, e.g., from checkbox selection 
	 * @throws AustinException
	 */
	public void postEventOnMoveEntriesToStep(FastIntArrayList caEntries) throws AustinException {
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, getWorkflow().getId(),
				Workflow.DEFAULT_INITIAL_STEP_NAME);
		
		postEventOnMoveEntriesToStep(caEntries,stepAtPath);
	}	
	
	
	/**
	 * Post an enter step event for an array of entries. The entries are checked out to a 
	 * step supplied as parameter in the workflow.
	 * @param caEntries a fast int array containing ids of the entries, e.g., from checkbox selection 
	 * @param stepAtPath workflow step path object
	 * @throws AustinException
	 */
	public void postEventOnMoveEntriesToStep(FastIntArrayList caEntries, IStepAtPath stepAtPath) throws AustinException {
		// An empty selection posts no event.
		if (caEntries.size() > 0) {
			// Now post an enter step event for the entries
			int[] entryIds = caEntries.toNativeArray();
			IStepAtPath[] destinationStep = {stepAtPath};
			// A single destination step is posted for all the entries in one event.
			EnterStepsEvent evt = new EnterStepsEvent(this, entryIds, "", null, destinationStep, false, null);
			if (logger.isDebugEnabled()) logger.debug("CollaborationArea checkout, evt=" + evt);
			m_ctx.getWorkflowMgr().postEvent(evt);
			
		}
	}


	/**
	 * 
	 * @param entryIds entry ids
	 * @param stepAtPath workflow step path object 
	 * @return a map from each entry id to whether the entry is reserved in the workflow step.
	 * 		
	 */
	public HashMap areEntriesReserved(int[] entryIds, IStepAtPath stepAtPath) {
		// Keys are entry ids as strings, for example "12" -> Boolean. An entry whose check fails
		// maps to false.
		HashMap hmEntryStatus = new HashMap(entryIds.length);
		
		for (int i = 0; i < entryIds.length; i++) {
			int entryId = entryIds[i];
			boolean bIsReserved = false;
			try {
				bIsReserved = isEntryReserved(entryId, stepAtPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			hmEntryStatus.put(new StringBuffer(
					).append(entryId
					).append("").toString(), new Boolean(bIsReserved));
		}
		return hmEntryStatus;
	}
	
	/**
	 * @param entry_id entry id
	 * @param stepAtPath workflow step path object 
	 * 
	 * @return true if an entry is reserved in the indicated workflow step
	 */
	public boolean isEntryReserved(int entry_id, IStepAtPath stepAtPath) {
		int ca_id = getId();
		
		int cnt = -1;
		Boolean result = null;
		
		try {
			int step_path_id = stepAtPath.getId();
			
			String key = new StringBuffer(
					).append("IS_ENTRY_RESERVED::"
					).append(ca_id
					).append("::"
					).append(entry_id
					).append("::"
					).append(step_path_id
					).toString();	
			
			// The result is cached per session under the key "IS_ENTRY_RESERVED::ca::entry::step".
			// For example, area 5, entry 12 and step path 3 give "IS_ENTRY_RESERVED::5::12::3". A
			// lock made later in the same short-term window will not show until the cache entry
			// ends.
			result = (Boolean) m_ctx.getSessionContext().getFromShortTermCache(key);
			if (result == null) {
				cnt = QueryExec.getColAreaEntryLockedCountInStep(
						m_ctx, m_ctx.getCompanyId(), ca_id, entry_id, step_path_id);
				// Any count of one or more lock rows in this step counts as reserved.
				result = new Boolean(cnt >= 1);
				m_ctx.getSessionContext().putInShortTermCache(key, result);
			}									
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return result.booleanValue();
	}
	
	/**
	 * @param entry_id ctg entry id
	 * 
	 * @return true if a ca entry is reserved by any user in any step
	 */
	public boolean isEntryReserved(int entry_id) {
		int ca_id = getId();
		
		int cnt = -1;
		// This key has no step part, unlike the per-step key. Because of that it can never collide
		// with a per-step entry, even for the same area and entry.
		String key = new StringBuffer(
				).append("IS_ENTRY_RESERVED::"
				).append(ca_id
				).append("::"
				).append(entry_id
				).toString();	
		
		Boolean result = null;
		
		try {
			result = (Boolean) m_ctx.getSessionContext().getFromShortTermCache(key);
			if (result == null) {
				cnt = QueryExec.getColAreaEntryLockedCount(
						m_ctx, m_ctx.getCompanyId(), ca_id, entry_id);
				// This counts locks in any step, so one lock anywhere makes the entry reserved.
				result = new Boolean(cnt >= 1);
				m_ctx.getSessionContext().putInShortTermCache(key, result);
			}									
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return result.booleanValue();
	}

	/**
	 * @param entryId entry id
	 * @param stepAtPath path/page object
	 * @param userId id of user whose entry coll lock details to query
	 * @param bMatchUser whether to find an entry with matching user id or
	 *   else with a non matching user id
	 * @return true if the entry is reserved in the step and the lock's user matches
	 *   (bMatchUser) or differs from (!bMatchUser) the passed user
	 */
	private boolean checkEntryReserveStatusForUser(int entryId,
		IStepAtPath stepAtPath, int userId, boolean bMatchUser)
	{
        if (isEntryReserved(entryId, stepAtPath))
		{
		    GenWflCelCollEntryLock cel = getEntryLockInfo(entryId,
                    stepAtPath);
            // Null only comes back when the lock lookup itself failed. The entry is then treated
            // as not reserved for this user in either mode.
            if (null == cel) return false;
            int lockUserId = cel.getUserId();
            if (bMatchUser)
            {
                // is the lock entry owned by the passed user
            	if (userId == lockUserId) return true;
            }
            // else the lock entry is owned by a different user
            else if (userId != lockUserId) return true;
		}
        return false;
	}
		
	/**
	 * @param entryId entry id
	 * @param stepAtPath workflow step path object 
	 * @param userId
	 * 
	 * @return true if an entry is reserved by a different user in the indicated workflow step,
	 * 			and false otherwise.
	 * 		
	 */
	public boolean isEntryReservedByAnotherUser(int entryId, IStepAtPath stepAtPath,int userId)
	{
        return checkEntryReserveStatusForUser(entryId, stepAtPath, userId, false);
    }
		
	/**
	 * @param entryId entry id
	 * @param stepAtPath workflow step path object 
	 * @param userId
	 * 
	 * @return true if an entry is reserved by the user in the indicated workflow step,
	 * 			and false otherwise.
	 * 		
	 */
	public boolean isEntryReserved(int entryId, IStepAtPath stepAtPath,int userId)
	{
        return checkEntryReserveStatusForUser(entryId, stepAtPath, userId, true);
    }

	/**
	 * @param entryId entry id
	 * @param stepAtPath workflow step path object 
	 * @param userId
	 * 
	 * @return true if the entry is reserved by the user in the indicated workflow step,
	 * 	or if the user is an admin and the entry is reserved in that step.
	 */
	public boolean canUserReleaseEntry(int entryId, IStepAtPath stepAtPath,int userId) {
        GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, userId);
        if (null == user) return false;
		// An admin may release any entry reserved in the step, whoever holds the lock. Anyone else
		// may release only their own lock. An unknown user id always gives false.
		return checkEntryReserveStatusForUser(entryId, stepAtPath, userId, true) ||
            (isUserAdmin(user.getUsername()) && isEntryReserved(entryId, stepAtPath));
	}

	/**
	 * @param entryId entry id
	 * @param stepAtPath workflow step path object 
	 * 
	 * @return true if an entry is not reserved in the indicated workflow step,
	 * 	and false otherwise.
	 */
	public boolean canUserReserveEntry(int entryId, IStepAtPath stepAtPath,int userId) {
		// The user id is not consulted. Any user may reserve an entry as long as no one holds it
		// in this step.
		return !isEntryReserved(entryId, stepAtPath);
	}
	
	/**
	 * @param stepAtPath workflow step path object 
	 * 
	 * @return the reserved entries in the collaboration area
	 * @throws AustinException on underlying error
	 * 
	 */
	public int[] getReservedEntries(IStepAtPath stepAtPath)	throws AustinException
	{
		GenWflCaeCollAreaEntry[] aCae = GenWflCaeCollAreaEntryTable.getByCaStepPathId(
				m_ctx, getCompanyId(), getId(), stepAtPath.getPathDb().getId());
		
		// Now get only the entries that are reserved
		ArrayList alReservedEntries = new ArrayList();
		for (int i = 0; i < aCae.length; i++) {
			// The query returns every entry row in the step. Only rows whose lock id passes the
			// validity check are kept.
			if (Checks.isLockIdValid(aCae[i].getLockId())) {
				alReservedEntries.add(aCae[i]);
			}
		}
		aCae = (GenWflCaeCollAreaEntry[]) alReservedEntries.toArray(new GenWflCaeCollAreaEntry[0]);
		
		int[] entryIds = new int[aCae.length];
		for (int i = 0; i < aCae.length; i++) {
			entryIds[i] = aCae[i].getEntryId();
		}
		return entryIds;
	}


	/**
	 * @param entryIds entry ids
	 * @param stepAtPath workflow step path object 
	 * @return entry ids that are reserved in a particular workflow step
	 * 
	 */
	public int[] getReservedEntries(int[] entryIds, IStepAtPath stepAtPath)
	{
		int[] reservedEntrySet = null;
		FastIntArrayList reservedEntryIds = new FastIntArrayList();
		try
		{
			for (int i = 0; i < entryIds.length; i++) {
				int entryId = entryIds[i];
				if (isEntryReserved(entryId, stepAtPath)) {
					reservedEntryIds.add(entryId);
				}
			}
			
			// Returns null, not an empty array, when none of the given entries is reserved or an
			// error occurs. Callers must check for null.
			if (reservedEntryIds.size() > 0) {
				reservedEntrySet = reservedEntryIds.toNativeArray();
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return reservedEntrySet;
	}
	
   
   /**
     * @param entryIds entry ids
     * @param stepAtPath workflow step path object 
     * @param userId
     * 
     * @return entry ids that are reserved in a particular workflow step by the passed user
     * 
     */
    public int[] getReservedEntries(int[] entryIds, IStepAtPath stepAtPath,
        int userId)
    {
        int[] reservedEntrySet = null;
        FastIntArrayList reservedEntryIds = new FastIntArrayList();
        try
        {
            for (int i = 0; i < entryIds.length; i++) {
                int entryId = entryIds[i];
                if (isEntryReserved(entryId, stepAtPath, userId)) {
                    reservedEntryIds.add(entryId);
                }
            }
            
            // As in the overload above, the result is null rather than empty when nothing matches.
            if (reservedEntryIds.size() > 0) {
                reservedEntrySet = reservedEntryIds.toNativeArray();
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return reservedEntrySet;
    }
   

	/**
	 * Returns collaboration entry lock info, cached in the short term session cache. 
	 * 
	 * @param entry_id entry id
	 * @param stepAtPath  workflow step path object 
	 * 
	 * @return collaboration entry lock info, an empty lock info if none exists,
	 * 	or null on error
	 */
	public GenWflCelCollEntryLock getEntryLockInfo(int entry_id, IStepAtPath stepAtPath) {
		int ca_id = getId();
		
		GenWflCelCollEntryLock cel = null;
		
		try {
			
			
			int step_path_id = stepAtPath.getId();
			
			String key = new StringBuffer(
					).append("GET_ENTRY_LOCKINFO::"
					).append(ca_id
					).append("::"
					).append(entry_id
					).append("::"
					).append(step_path_id
					).toString();	
			
			// The cache stores an empty lock object when no row exists. Later lookups then skip
			// the database, and callers get a non-null object even for an entry that is not
			// locked.
			cel = (GenWflCelCollEntryLock) m_ctx.getSessionContext().getFromShortTermCache(key);
			
			
			if (cel == null) {											  
				cel = GenWflCelCollEntryLockTable.getByEntryStep(
					m_ctx,
					m_ctx.getCompanyId(),
					ca_id,						
					CatalogTypeEnum.COLLABORATION_AREA_ENUM.db,
					entry_id,
					step_path_id);
			
				
				if (cel == null) {
					cel = new GenWflCelCollEntryLock();
				}
				
				m_ctx.getSessionContext().putInShortTermCache(key, cel);
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return cel;
	}

	/**
	 * Marks the source entry as checked out to this collaboration area and maps the
	 * collaboration area entry to the source entry.
	 * 
	 * @param caEntry an IEntry object in the collaboration area
	 * @param srcEntry an IEntry object in the source container that the row in the collaboration area
	 * represents. It is assumed in the target context that the entry actually exists in the source container.
	 * @return true if the targeted checkout succeeded and false otherwise
     * @throws AustinException on database errors
	 */
	public boolean targetedCheckout(IEntry caEntry, IEntry srcEntry) throws AustinException {
		try {
			IContainer ctg = getContainer();
			IContainer srcCtg = getSrcContainer();
			
			if (null == ctg || null == srcCtg || null == caEntry || null == srcEntry) {
				throw new AustinException(new StringBuffer(
						).append("Illegal null argument among "
						).append("(ctg, srcCtg, caEntry, srcEntry)=("
						).append(ctg
						).append(", "
						).append(srcCtg
						).append(", "
						).append(caEntry
						).append(", "
						).append(srcEntry
						).toString());
			}
			
			int srcCtgId = srcCtg.getId();
			
			IAttributes checkedOutNodes = srcEntry.getColAreaInfoNodes();
			IAttributes checkedOutGroups = srcEntry.getColAreaInfoGroups();
			
			// The check only looks for checkouts to this collaboration area. Entries checked out
			// to other areas pass through, and their groups are kept alongside the ones added
			// below.
			if (isAlreadyCheckedOut(checkedOutNodes)) {
				throw new AustinException(
						new StringBuffer().
							append("INFO: Entry:[").
							append(srcEntry.getId()).
							append("] already checked out").
							toString()
				);
			}

			// The collaboration area copy starts with empty checkout info. Only the source entry
			// records where it is checked out.
			caEntry.setColAreaInfoString("");
			// This marks every attribute group of the workflow, or the global key when there are
			// none, as checked out to this area. It writes into the same attributes that were read
			// from the source entry.
			addColAreaInfoGroups(checkedOutGroups);

			// The merged attributes are flattened once here. The same string goes both to the
			// in-memory source entry and to the database update below, so the two stay in step.
			String collabInfo = checkedOutGroups.flatten(true);

			srcEntry.setColAreaInfoString(collabInfo);		
			// escape quotes for the SQL string literal
			String sqlCollabInfo = collabInfo == null ? null : collabInfo.replace("'", "''");
			String query = "";
			// The row is written with direct SQL against the item or category table, chosen by
			// container type. The WHERE clause limits it to the current company, entry and source
			// container, plus a fixed next-version value.
			if (m_bCatalogContainer) {
				query = new StringBuffer(
					).append("\nUPDATE TCTG_ITM_ITEM \n  SET ITM_COLLAB_INFO = '"
					).append(sqlCollabInfo
					).append("' "
					).append("\n").append("WHERE ITM_COMPANY_ID = "
					).append(m_ctx.getCompanyId(
					)).append("\n").append("  AND ITM_ID = "
					).append(srcEntry.getId(
					)).append("\n").append("  AND ITM_CONTAINER_ID = "
					).append(srcCtgId
					).append("\n").append("  AND ITM_NEXT_VERSION_ID = "
					).append(999999999
					).toString();
			} else {
				query = new StringBuffer(
						).append("\nUPDATE TCTG_CAT_CATEGORY \n  SET CAT_COLLAB_INFO = '"
						).append(sqlCollabInfo
						).append("' "
						).append("\n").append("WHERE CAT_COMPANY_ID = "
						).append(m_ctx.getCompanyId(
						)).append("\n").append("  AND CAT_ID = "
						).append(srcEntry.getId(
						)).append("\n").append("  AND CAT_CONTAINER_ID = "
						).append(srcCtgId
						).append("\n").append("  AND CAT_NEXT_VERSION_ID = "
						).append(999999999
						).toString();
			}
		
			m_ctx.getDBContext().executeUpdate(query);
			
			// Add a line to the collaboration area entry mapping table    		
			GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.
			            getByCaEntryId(m_ctx, getCompanyId(), getId(), caEntry.getId());
			
			// Update the mapping with the new source entry id
			if (cem != null) {
				cem.setSrcEntryId(srcEntry.getId()); 
				GenWflCemCollEntryMappingTable.updateSrcEntryId(m_ctx, cem);
			} else {						
				insertIntoCem(getId(), caEntry.getId(),
						srcCtg.getId(), srcEntry.getId());
			}
			
		} catch (AustinException e) {
			return false;
		}
		
		return true;
	}

	/**
	 * Adds an entry to the initial step of the collaboration area's workflow and maps it
	 * to the source entry that it represents.
	 * 
	 * @param caEntryId entry id in the collaboration area
	 * @param srcEntryId entry id of entry honored by the caEntryId
	 * @throws AustinException on database error
	 */
	public void addEntryToStepAtPath(int caEntryId, int srcEntryId) throws AustinException
	{
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, getWorkflow().getId(),
				Workflow.DEFAULT_INITIAL_STEP_NAME);
		
		// And now new entries need to be added to the collaboration area
		addEntryToStepAtPath(caEntryId, srcEntryId, stepAtPath);
	}

	public void addEntryToStepAtPath(int caEntryId, int srcEntryId, IStepAtPath stepAtPath) throws AustinException
	{
		IContainer srcCtg = getSrcContainer();
		
		// Add a line to the collaboration area entry mapping table
		insertIntoCem(getId(), caEntryId,
				srcCtg.getId(), srcEntryId);
		
		// idDate may be null when no deadline applies. The row then gets the default path id and
		// no date.
		WorkflowDeadline.StepAtPathIdAndDate idDate =
		    WorkflowDeadline.effectiveDeadline(m_ctx, this, stepAtPath);
		
		// track the entry in the step by inserting a row in the collaboration area entry table
		IWorkflowStep step = stepAtPath.getStep();
		
		// The row data is built before the insert, so an AND approval step starts with all its
		// performers pending.
		String caeData = caeRowInitialData(step);
		
		GenWflCaeCollAreaEntry caeEntry =
			new GenWflCaeCollAreaEntry(
				getCompanyId(),
				getId(), 
				caEntryId,
				stepAtPath.getId(),
				null != idDate ? idDate.getId() : Checks.PATH_ID_DEFAULT_VALUE,
				null != idDate ? idDate.getDate() : null,
				caeData,
				'Y',
				-1);
												
		GenWflCaeCollAreaEntryTable.insert(m_ctx, caeEntry);
	}

	/**
	 * Builds the initial row data of a collaboration area entry in the given step. For an
	 * AND approval step the pending approval users and roles are pre-populated with the
	 * performers of the step.
	 *
	 * @param step
	 * @return the flattened row data, "0" for other steps
	 */
	public static String caeRowInitialData(IWorkflowStep step)
	{
		// Steps other than AND approval steps store "0" as row data.
		String caeData = "0"; //default to empty
		if(step instanceof AndApprovalStep){
			ArrayList performers = step.getPerformers();
			IAttributes attributes = new Attributes();
			attributes.setValues("Pending Approval (Users)", new ArrayList());
			attributes.setValues("Pending Approval (Roles)", new ArrayList());
			attributes.setValues("Approved (Users)", new ArrayList());
			attributes.setValues("Approved (Roles)", new ArrayList());
			// every performer of the step is pending approval
			for (int k = 0; k < performers.size(); k++) {
			    WorkflowPerformer wfp = (WorkflowPerformer) performers.get(k);
			    if (wfp.getType() == WorkflowPerformerTypeEnum.USER_ENUM) {
					attributes.addToValues("Pending Approval (Users)", wfp.getId());
			    } else if (wfp.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM) {
					attributes.addToValues("Pending Approval (Roles)", wfp.getId());
			    }
			}
			// save the performers to the row data
			caeData = attributes.flatten(true);
		}
		return caeData;
	}

	/**
	 * Returns an entry set with the source entries of the given collaboration area entries.
	 * Collaboration area entries without a source entry are left out of it and handed back in
	 * newCaEntries[0].
	 * 
	 * @param caEntries an IEntrySet object in a collaboration area
	 * @param newCaEntries an array whose first slot receives the entries that have no source entry
	 * @return an IEntrySet from the source container of the source collaboration area
	 */
	public IEntrySet getSrcEntries(IEntrySet caEntries, IEntrySet[] newCaEntries) throws AustinException {
		ArrayList srcEntries = new ArrayList();
		ArrayList alNewCaPks = new ArrayList();
		
		IContainer srcContainer = getSrcContainer();
	    Iterator it = caEntries.getIterator();
	    while(it.hasNext()) {
	    	IEntry caEntry = (IEntry) it.next();
	    	//get the source entry id for this ca entry
	
	        GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.
	                                            getByCaEntryId(m_ctx, getCompanyId(), getId(), caEntry.getId());
			
			IEntry srcEntry = null;
			// If the source id has not been set then this is a new entry, i.e added after the
			// collaboration area has been created.
			if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE) {
				// This is an existing entry. Get the entry from the source container.
				
				if (getSrcContainer() instanceof ICatalog) {
					srcEntry = ((ICatalog) srcContainer).getItemById(cem.getSrcEntryId());
				} else if (getSrcContainer() instanceof ICategoryTree) {
					srcEntry = ((ICategoryTree) srcContainer).getCategory(cem.getSrcEntryId());
				}
				// A source entry that cannot be found is logged and left out, so the result can
				// have fewer entries than went in.
				if (srcEntry == null){
				        
						logger.error(
								new StringBuffer(
										).append("CA.getSrcEntries, source entry lookup failure: source entry id="
										).append(cem.getSrcEntryId()
										).append(" not found in source container id="
										).append(srcContainer.getId()
										).toString());
						// entry may be deleted or obsolete - skip it
						continue;
				}
				srcEntries.add(srcEntry);
			} else {
				// this entry is not in the source container
				alNewCaPks.add(caEntry.getPrimaryKey());
			}
	    }
	    // now return
	    IEntrySet srcEntrySet = AbstractEntrySet.getEntrySet(m_ctx, srcContainer, srcEntries);
	    // The entries with no source entry go back to the caller in newCaEntries[0].
	    if (alNewCaPks.size() > 0)
	    	newCaEntries[0] = AbstractEntrySet.getEntrySetByPk(m_ctx,
	    			caEntries.getContainer(), alNewCaPks);
	    return srcEntrySet;
		
	}

	/**
	 * Deletes items of the collaboration area container by their ids. 
	 * 
	 * @param itemIds ids of the items to delete.
	 */
	private void deleteItems(int[] itemIds)
	{
		// Category mappings are deleted first, then items, then item attributes. All three are
		// limited to this company and container.
		final String this_function = "CollaborationArea::deleteItems";
		m_ctx.getPerfLog().beginIteration(this_function);
			
		int containerId = getContainer().getId();
		int companyId = getCompanyId();
		
		String query = "";
		
		//
		// Delete the item category mappings   
	    //   
		query = new StringBuffer(
				).append("\nDELETE FROM TCTG_ICM_ITEM_CATEGORY_MAP "
				).append("\n WHERE ICM_COMPANY_ID = "
				).append(companyId
				).append("\n"
				).append("   AND ICM_CATALOG_ID = "
				).append(containerId
				).append("\n"
				).append("   AND "		
				).append(DelimitedStringTools.fixInStatementMaxExpression(" ICM_ITEM_ID IN ", itemIds, false)
				).toString();
		
		
		int resUpd = m_ctx.getDBContext().executeUpdate(query);
		
		//
		// Delete the items 
	    //     
		query = new StringBuffer(
				).append("\nDELETE FROM TCTG_ITM_ITEM "
				).append("\n WHERE ITM_COMPANY_ID = "
				).append(companyId
				).append("\n"
				).append("   AND ITM_CONTAINER_ID = "
				).append(containerId
				).append("\n"
				).append("   AND "
		       ).append(DelimitedStringTools.fixInStatementMaxExpression(" ITM_ID IN ", itemIds, false)
		       ).toString();
		
		
		resUpd = m_ctx.getDBContext().executeUpdate(query);
		
		//
		// Delete item attributes
		//          
		query = new StringBuffer(
        ).append("\nDELETE FROM TCTG_ITA_ITEM_ATTRIBUTES "
        ).append("\n WHERE ITA_COMPANY_ID = "
        ).append(companyId
        ).append("\n"
        ).append("   AND ITA_CATALOG_ID = "
        ).append(containerId
        ).append("\n"
        ).append("   AND "
       ).append(DelimitedStringTools.fixInStatementMaxExpression(" ITA_ITEM_ID IN ", itemIds, false)
       ).toString();
		
		
		resUpd = m_ctx.getDBContext().executeUpdate(query);
		
		m_ctx.getPerfLog().endIteration(this_function);
	}

	/**
	 * Log an invalid entry and its error(s) into the collaboration area history table.
	 * 
	 * @param entry IEntry object in error
	 * @param invalidAttrs List of invalid attributes. Null if validation is successful
	 * @throws AustinException on database or Austin internal error
	 */
	public void logError(IEntry entry, List invalidAttrs) throws AustinException {
		// A null list means validation passed, so nothing is logged.
		if (invalidAttrs == null)
			return;
	    StringBuffer buf = new StringBuffer();
	    boolean first = true;
	    // All errors are joined with ", " into one string and logged as a single FAILEDCHECKIN
	    // event.
	    for (Iterator it = invalidAttrs.iterator(); it.hasNext();) {
	    	ValidationError err = (ValidationError) it.next();
	    	if (!first)
	    		buf.append(", ");
	    	buf.append(err.toString(m_ctx));
	    	first = false;
	    }
			
		HashMap hmAttributes = new HashMap(1);
		ArrayList alErrors = new ArrayList();
		alErrors.add(buf.toString());					
		hmAttributes.put("ERRORS", alErrors);
		ColAreaHistory.logColAreaEntryEvent(m_ctx, ColAreaEventTypeEnum.FAILEDCHECKIN_ENUM,
				entry.getPrimaryKey(), getName(), getWorkflow().getName(), "Checkin", hmAttributes);	
	}
	
	/**
	 * 
	 * @return true if the collaboration area contains entries, and false otherwise
     * @throws AustinException 
	 */
	public boolean hasEntries() throws AustinException {
		int count = getAllEntriesCount();
		if (count > 0)
			return true;
		else
			return false;
	}
		
	/**
	 * Refresh collaboration area entries to reflect changes in the corresponding
	 * containers they are extracted from.
	 * 
	 * @throws AustinException
	 */
	public void refresh() throws AustinException {
		
		// Refresh repopulates the container without replacing its spec. It then copies views,
		// saves with action UPDATE and copies inheritance rules again.
		populateContainer(getContainer(), true);	
		copyCtgViews();		
		
		if (getSrcContainer() instanceof ICatalog) {	
			
			((ICatalog)getContainer()).toDB(DatabaseActionEnum.UPDATE);
			
			
		} else if (getSrcContainer() instanceof ICategoryTree) {
			
			((CategoryTree)getContainer()).toDB (DatabaseActionEnum.UPDATE, new ArrayList(), common.enum_.gen.SaveEventTypeEnum.CA_WORKFLOW_ENUM);
			
		}
		// copy the inheritance rules of the source container
		updateInheritanceForCollaborationArea();
	}
	
	/**
	 * Save this collaboration area to the database. If the collaboration area already 
	 * exists the save operation will overwrite it.
	 * 
	 * @param action Specifies the save action to be performed (INSERT: new, DELETE: delete, UPDATE: save).
	 * @throws AustinException
	 */
	public void toDB(int action) throws AustinException {
		try 
		{
			if (getSrcContainer() instanceof ICatalog) {
				IContainer ctg;
				// The save is treated as a create when the action is INSERT, or when the action is UPDATE
				// but this area has no valid id yet. In that case a new catalog is built.
				if (action == DatabaseActionEnum.INSERT || 
					(action == DatabaseActionEnum.UPDATE && 
					 !Checks.isCollaborationAreaIdValid(getId())))
				{
					ctg = m_ctx.getCatalogMgr().newCatalog();
					// The name is checked against both collaboration areas and ordinary catalogs,
					// since they share one name space. A clash stops the save before anything is
					// written.
					if (m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(), 
							CatalogTypeEnum.COLLABORATION_AREA_ENUM) || 
						m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(),
							CatalogTypeEnum.CATALOG_ENUM)) 
					{
						// a catalog or collaboration area with this name already exists
						throw new AustinException("Catalog or Col Area :["+getName()+"] already exists");				
					}				
				} else if (action == DatabaseActionEnum.DELETE) {
					// For a delete, the cache entry is removed and the collaboration row deleted
					// and committed before the catalog itself is deleted.
					ctg = getContainer();
					// remove from hashtable
					m_ctx.getWorkflowMgr().uncacheCollaborationArea(this);
					
					// delete all collaboration related information
					GenWflCoaCollaborationAreaTable.delById(m_ctx,getCompanyId(), getId());
					
					//finally, commit all this and delete the catalog
					m_ctx.getDBContext().commit();
					
					((ICatalog)ctg).deleteCatalog();
					
					return;
				} else /* save and the collaboration area exists */ {
					ctg = getContainer();
					if (null == ctg) {
						ctg = m_ctx.getCatalogMgr().newCatalog();
					}
				}
				
				((ICatalog)ctg).setName(getName());			
				setContainer (ctg);		
				
				// Copy all the values from the source container into a column area container
				populateContainer(ctg, false);

				// Save the collaboration area
				if (!Checks.isCatalogIdValid(ctg.getId()) && action == DatabaseActionEnum.UPDATE || action == DatabaseActionEnum.INSERT) {
					((ICatalog)ctg).toDB(DatabaseActionEnum.INSERT);					
				} else {							 
					((ICatalog)ctg).toDB(action);
				}
				// The area row needs the container id, so it is written only after the container
				// has been saved.
				saveCollaborationArea(ctg, action);
				
			} else if (getSrcContainer() instanceof ICategoryTree) {	
				ICategoryTree ctr;
				if (action == DatabaseActionEnum.INSERT ||
					(action == DatabaseActionEnum.UPDATE && !Checks.isCollaborationAreaIdValid(getId())))
				{
					// Do not allow a newly created collaboration area that has the same
					// name as an existing catalog/container
					ICategoryTree srcCtr = (ICategoryTree)getSrcContainer();
					// A new category tree takes its spec, display and path attributes, type,
					// object group and inheritance option from the source. It also gets its own
					// new root category.
					ctr = m_ctx.getCatalogMgr().newCategoryTree();
					ctr.setName(getName());
					// Copy the spec from the source container
					ctr.setSpec(srcCtr.getSpec());
					ctr.setDisplayAttribute(srcCtr.getDisplayAttribute());
					ctr.setPathAttribute(srcCtr.getPathAttribute());
					ctr.setCategoryTreeTypeEnum(srcCtr.getCategoryTreeTypeEnum());
					ctr.setObjectGroupId(srcCtr.getObjectGroupId());
					String option = ((CategoryTree)srcCtr).getInheritanceOption();
					// Only the exact value "Y" turns inheritance on. Null or any other value turns
					// it off.
					ctr.setInheritanceOption(option != null && option.equals("Y")? true: false);
				 
					ctr.setNewRootCategory();
				
					if (m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(),
							CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM) || 
						m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(),
							CategoryTreeTypeEnum.CATEGORY_TREE_ENUM)) 
					{
						// a category tree or collaboration area with this name already exists
						throw new AustinException("CategoryTree or Col Area :["+getName()+"]" +
								" already exists");	
					}
				} else if (action == DatabaseActionEnum.DELETE) {
					// A category tree delete goes through the tree's own toDB. Unlike the catalog
					// branch, no explicit commit happens here.
					ctr = (ICategoryTree)getContainer();
					if (null == ctr) {
						ctr = m_ctx.getCatalogMgr().newCategoryTree();
					}
					
					// remove from hashtable
					m_ctx.getWorkflowMgr().uncacheCollaborationArea(this);
					
					GenWflCoaCollaborationAreaTable.delById(m_ctx,getCompanyId(), getId());
					
					// Delete the category tree
					ctr.toDB(action, new ArrayList(), common.enum_.gen.SaveEventTypeEnum.DELETE_ENUM);
					
	 				return;
				} else {
					ctr = (ICategoryTree)getContainer();
					if (null == ctr) {
						ctr = m_ctx.getCatalogMgr().newCategoryTree();
					}
				}
				ctr.setName(getName());			
				setContainer(ctr);		
				
				// Copy all the values from the source container into a column area container
				populateContainer(ctr, false);
				
				// Save the collaboration area
				if (!Checks.isCollaborationAreaIdValid(ctr.getId()) && action == DatabaseActionEnum.UPDATE || action == DatabaseActionEnum.INSERT) {
					ctr.toDB(DatabaseActionEnum.INSERT, new ArrayList(), common.enum_.gen.SaveEventTypeEnum.CA_WORKFLOW_ENUM);					
				} else {							 
					ctr.toDB(action, new ArrayList(), common.enum_.gen.SaveEventTypeEnum.CA_WORKFLOW_ENUM);
				}
				
				saveCollaborationArea(ctr, action);
				
			}		
			
			// Views are copied on every save except a delete, which has already returned.
			copyCtgViews();			
			
			// Inheritance rules are copied only on an explicit create (action INSERT). A save that
			// creates through action UPDATE does not copy them.
			if(action==DatabaseActionEnum.INSERT){
				//ensure the inheritance rule is set appropriately 
				updateInheritanceForCollaborationArea();				
			}				
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			logger.error("CollaborationArea::toDB Failed ",e);			
			// Every failure, including the duplicate-name exception, is wrapped in a new
			// AustinException, so callers see one exception type.
			throw new AustinException(e);
		}
	}

	//a method that applies all the ctg views on the source ctg to the col area.	
    private void copyCtgViews() throws AustinException
    {
    	//	 copy all the views of the srcCtg to the colArea
        GenSecCviCtgView[] cvi = GenSecCviCtgViewTable.getByCmpObject(
        			  m_ctx, this.getCompanyId(), getContainer().getId(), getContainer().getType());
        //in case of refresh, delete all the colArea ctgViews and re-copy the latest ones.
        for (int i = 0; i < cvi.length; i++) 
        {
			int iViewId = cvi[i].getViewId();
			m_ctx.getCtgViewMgr().delById(iViewId);
		}		
        

    	cvi = GenSecCviCtgViewTable.getByCmpObject(m_ctx, this.getCompanyId(), 
									    			    getSrcContainer().getId(), getSrcContainer().getType());  
    	
    	CatalogViewEnum[] subViewEnums;
    	if (SessionBeanEnum.CTG_ENUM.db.equals(getSrcContainer().getType()))
    	{
    		subViewEnums = subViewEnumsCtg;
    	}
    	else
    	{
    		subViewEnums = subViewEnumsCtr;
    	}
        for (int i = 0; i < cvi.length; i++) 
        {
			int iViewId = cvi[i].getViewId();
			int iNewViewId = -1;
			String sViewName = cvi[i].getViewName();

			// Each source view is copied once per sub-view type: five for catalogs and three for
			// category trees. iNewViewId ends up holding the id from the last sub-view saved.
			for (int j = 0; j < subViewEnums.length; j++)
			{
			    CatalogViewEnum subViewEnum = subViewEnums[j];
				ICtgView ctgView = m_ctx.getCtgViewMgr().getById(getSrcContainer(),
						iViewId, subViewEnum, true);
				// set the viewable flag of every attribute group of the copied view to 'E'
				HashMap hmAttrGroupHolder = ctgView.getHmAttrGroupHolder();
				// The map is copied, but its AttrGroupHolder values are the source view's own
				// objects. Setting them viewable 'E' changes those objects too.
				HashMap newHmAttrGroupHolder = new HashMap(hmAttrGroupHolder);
                for (Iterator it = newHmAttrGroupHolder.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    AttrGroupHolder value = (AttrGroupHolder) entry.getValue();
                    value.setViewable('E');
                }
				
				// Passing -1 as the id makes toDB(UPDATE) store a new view in the collaboration area
				// container.
				ICtgView newCtgView = new CtgView(m_ctx, iNewViewId, sViewName, getContainer(),
						subViewEnum, null, newHmAttrGroupHolder, null, false);
								
				newCtgView.toDB(DatabaseActionEnum.UPDATE);
				
                // copy over the tabs from the original
                ArrayList ctgTabs = ctgView.getTabs();
                for (int k = 0; k < ctgTabs.size(); k++)
                {
                    CtgTab ctgTab = (CtgTab) ctgTabs.get(k);
                    CtgTab newCtgTab = newCtgView.getTabByName(ctgTab.getTabName());
                    // Tabs already present on the new view by name are kept, so a tab name is
                    // never duplicated.
                    if (newCtgTab == null)
                    {
                    	// the new view has no tab of this name yet, so copy it from the source view
                    	newCtgTab = new CtgTab(m_ctx, Checks.TAB_VIEW_ID_DEFAULT_VALUE, ctgTab.getTabOrder(),
                                ctgTab.getTabName(), newCtgView, ctgTab.getOrderedAttrGroupList(), ctgTab.getOrderedTabRow());
                        newCtgTab.flagRowsForSave();
                        newCtgTab.flagForSave();
                        newCtgView.addCtgTab(newCtgTab);
                    }
                }
                // now save them
                newCtgView.tabsToDB();
				iNewViewId = newCtgView.getViewId();
			}
			
			// copy the users' default view settings to the new view
			String query = new StringBuffer(
					).append("\n INSERT INTO tsec_cdu_default_view_user "
					).append("\n      SELECT cdu_company_id, cdu_user_id, "
					).append(getContainer().getId()
					).append(", cdu_object_type, "
					).append(iNewViewId
					).append("\n").append("        FROM tsec_cdu_default_view_user "
					).append("\n").append("       WHERE cdu_view_id = "
					).append(iViewId
					).append("\n").append("         AND cdu_company_id = "
					).append(m_ctx.getCompanyId()
					).toString();
			
			m_ctx.getDBContext().executeUpdate(query);
			
		}       
    }	
	
    /**
     * Copy all the values from the source container into a column area container
     * @param container the column are container to be updated
     * @throws AustinException on error
     */
    private void populateContainer(IContainer container, boolean refresh) throws AustinException {
		IContainer srcContainer = null;
		if (container instanceof ICatalog) {	
		
			ICatalog ctg = (ICatalog)container;
			
			srcContainer = getSrcContainer();
			ctg.setCatalogType(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db);
			ctg.setName(getName());
		    // On refresh the spec is left alone. Only the first population copies it from the
		    // source.
		    if (!refresh) ctg.setSpec(srcContainer.getSpec());
			ctg.setObjectGroupId(getObjectGroupId());
			// The primary category tree, the linked category trees and the script and inheritance
			// attributes are copied from the source, so entries behave as they do there.
			ctg.setPrimaryCategoryTree(((ICatalog) srcContainer).getPrimaryCategoryTree());
			if (((ICatalog) srcContainer).getCategoryTreeListIds() != null) { 
				ctg.setAttributeValues(
				        CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
						((ICatalog) srcContainer).getCategoryTreeListIds());
			}
			ctg.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, 
					srcContainer.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db));
			ctg.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, 
					srcContainer.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db));
			ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, 
					srcContainer.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db));
			ctg.setAttributeValue(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db, 
					srcContainer.getAttributeValue(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db));
			ctg.setAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db, 
					srcContainer.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db));
			ctg.setAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db, 
					srcContainer.getAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db));
			
			//need to add associations for the correct copying of the linked catalogs.
			
			copyLinkedCatalogs();
			
		} else if (container instanceof ICategoryTree) {	
			
			ICategoryTree ctr = (ICategoryTree)container;

			srcContainer = getSrcContainer();
			HashMap hm_attrs = srcContainer.getAttributes();
			ctr.setCategoryTreeType(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db);
			ctr.setName(getName());
			
			Iterator i = hm_attrs.keySet().iterator();
			while (i.hasNext()) {
				String attr_name = (String) i.next();
				ArrayList attr_list = (ArrayList) hm_attrs.get(attr_name);
				// skip null attributes and nameless attributes
				if (attr_list != null && attr_name != null) {
					// the root category id and the spec id are not copied
					if (attr_name.equals(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db) ||
						attr_name.equals(ContainerAttributeEnum.SPEC_ID_ENUM.db))
					{ 
						continue;
					}
					ctr.setAttributeValues(attr_name, attr_list);
				}
			}		
			ctr.setObjectGroupId(getObjectGroupId());
			//inheritance option added for new CA
			ctr.setInheritanceOption(srcContainer.hasInheritanceDefined());
		}		
	}

	/**
	 * Copy all associations that the source container has to the collaboration area
	 * container.
	 * 
	 * @throws AustinException
	 */
	private void copyLinkedCatalogs() throws AustinException{
		

		int colAreaCtgId = m_colArea.getId();
		
		// Delete the existing associations of the collaboration area catalog, if any
		GenCtgCgmCatalogCatalogMapTable.delBySrcCtgId(m_ctx, m_ctx.getCompanyId(), colAreaCtgId);
		
		
		// Copy the row to the new catalog variant
		String insertQuery = new StringBuffer(
				).append("\n INSERT INTO tctg_cgm_catalog_catalog_map"
				).append("\n     (SELECT   cgm_company_id,"
				).append("\n               "
				).append(colAreaCtgId
				).append(","
				).append("\n").append("               cgm_src_node_id,"
				).append("\n").append("               cgm_dst_ctg_id,"
				).append("\n").append("               cgm_dst_node_id,"
				).append("\n").append("               cgm_version_id,"
				).append("\n").append("               cgm_next_version_id"
				).append("\n").append("        FROM   tctg_cgm_catalog_catalog_map"
				).append("\n").append("        WHERE  cgm_company_id = "
				).append(m_ctx.getCompanyId()
				).append("\n").append("        AND    cgm_next_version_id = "
				).append(999999999
				).append("\n").append("        AND    cgm_src_ctg_id = "
				).append(m_srcContainer.getId()
				).append(")"
				).toString();
			
		m_ctx.getDBContext().executeUpdate(insertQuery);
	}
	
	/**
	 * Replace the inheritance rules of the collaboration area container with copies of
	 * the inheritance rules of the source container.
	 * 
	 * @throws AustinException
	 */
	private void updateInheritanceForCollaborationArea() throws AustinException{
		IContainer srcContainer = null;
		
		if (getContainer() instanceof ICatalog) {
			ICatalog ctg = (ICatalog) getContainer();
			srcContainer = getSrcContainer();
	        // Rules are deleted and then copied, so each call leaves only the source's current
	        // rules. A -1 fills the slot for the container kind not in use.
	        m_ctx.getInheritanceRulesMgr().deleteInheritanceRuleForCollab(ctg.getId(), -1);
			m_ctx.getInheritanceRulesMgr().copyInheritanceRuleForCollab(getId(), srcContainer.getId(), -1, ctg.getId(), -1);
		} else if (getContainer() instanceof ICategoryTree)
		{
			ICategoryTree ctr = (ICategoryTree) getContainer();
			srcContainer = getSrcContainer();			
	        m_ctx.getInheritanceRulesMgr().deleteInheritanceRuleForCollab(-1, ctr.getId());
			m_ctx.getInheritanceRulesMgr().copyInheritanceRuleForCollab(getId(), -1, srcContainer.getId(), -1, ctr.getId());			
		}		
	}
	
	/**
	 * Save information related to the collaboration area to the database. 
	 * 
	 * @param container IContainer to be saved
	 * @param action type of save operation to be performed on the container
	 * @throws AustinException
	 */
	private void saveCollaborationArea(IContainer container, int action) throws AustinException {
		IContainer srcContainer = null;
		String container_type = "";
		if (container instanceof ICatalog) {
			srcContainer = getSrcContainer();
			container_type = ContainerTypeEnum.CATALOG_ENUM.db;
		} else if (container instanceof ICategoryTree) {
			srcContainer = getSrcContainer();
			container_type = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
		}
		GenWflCoaCollaborationArea coa = new GenWflCoaCollaborationArea();
		coa.setName(getName());
				
		// IF THE COLLAB AREA IS NOT NEW ONE THEN REMOVE
		if (action != DatabaseActionEnum.INSERT && 
			( action != DatabaseActionEnum.UPDATE || Checks.isCollaborationAreaIdValid(getId()))) {
			GenWflCoaCollaborationAreaTable.delById(m_ctx, m_ctx.getCompanyId(),getId());
			// Keep the same id!
			coa.setId(getId());
		} else {
			coa.setId(GenWflCoaCollaborationAreaTable.getSequence(m_ctx));
		}


		coa.setCmpId(m_ctx.getCompanyId());
		coa.setContainerType(container_type);
		coa.setSrcContainerId(srcContainer.getId());
		coa.setDstContainerId(container.getId());
		coa.setWflId(getWorkflow().getId());
		coa.setDesc(getDesc());
		if (null != getDeadline()) {
			coa.setDeadlineDuration(getDeadline().getDuration());
			coa.setDeadlineDate(getDeadline().getDate());
		} else {
			WorkflowDeadline deadline = new WorkflowDeadline();
			coa.setDeadlineDuration(deadline.getDuration());
			coa.setDeadlineDate(deadline.getDate());
		}
		coa.setDeleteOnEmpty(getDeleteOnExitFlag() ? 'Y' : 'N');
		// The id is set before the performer check. If that check throws, this object already
		// holds the new id.
		m_iColAreaId = coa.getId();
		
		//	check if the colarea has performer/performers		
		ArrayList performers = getAdminPerformers();
		// At least one admin user or role is required. Without one the save fails after the
		// container has already been written.
		if (performers.size() < 1)
			throw new AustinException("Cannot save a collaboration area without performers");
		ArrayList adminUsers = new ArrayList();
		ArrayList adminRoles = new ArrayList();		
		for (int i = 0; i < performers.size(); i++) {
			WorkflowPerformer wfp = (WorkflowPerformer) performers.get(i);
			if (wfp.getType() == WorkflowPerformerTypeEnum.USER_ENUM) {
				// Admin ids are stored as comma-separated strings. buildAdminPerformers and
				// getByContainer split them back on ",".
				adminUsers.add( "" + wfp.getId() + "");				
			} else if (wfp.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM) {
				adminRoles.add( "" + wfp.getId() + "");				
			}			
		}
	
		coa.setAdminUsers(DelimitedStringTools.arrayListToDelim(adminUsers, ","));
		coa.setAdminRoles(DelimitedStringTools.arrayListToDelim(adminRoles, ","));
		coa.setObjectGroupId(getObjectGroupId());
		WorkflowDeadline wfd = getDeadline();
		// The deadline fields were already set above. This block writes only the field that
		// matches the deadline type a second time.
		if (wfd != null) {
			if (WorkflowDeadlineTypeEnum.DURATION_ENUM == wfd.getType()) {
				coa.setDeadlineDuration(wfd.getDuration());
			} else if (WorkflowDeadlineTypeEnum.DATE_ENUM == wfd.getType()){
				coa.setDeadlineDate(wfd.getDate());
			}
		}
		GenWflCoaCollaborationAreaTable.insertAll(m_ctx, coa);					
		m_genCoa = coa;
	}

	/**
	 * Creates a string representing the following information about a collaboration area:
	 * - name
	 * - source catalog
	 * - destination catalog, i.e., the newly created container
	 * 
	 * @return information about the collaboration area
	 */
	public String toString() 
	{
		StringBuffer sbNodeIds = new StringBuffer();
		ArrayList alNodes = getAttributeIds();
		for (int i = 0; i < alNodes.size(); i++) 
		{
			sbNodeIds.append((String) alNodes.get(i));
			sbNodeIds.append(",");
		}
							
		return new StringBuffer(
			).append("<== object 'CollaborationArea'\n"
			).append("name ["
			).append(m_sColAreaName
			).append("]\n").append("src ctg: "
			).append(m_srcContainer
			).append("\n").append("col area ctg: "
			).append(m_colArea
			).append("\n").append("==>\n"
			).toString();
	}
	
	public static void printUsage(int nReturnCode) 
	{
		System.out.println(
				"Usage:"
				+"\n"
				+"-collaboration_area_name=xxx -source_catalog_id=yyy -workflow_id=zzz -node_id=aaa -object_group_id=bbb -company_id=ccc"
				+"\n"
				+"--help"
		);
		System.exit(nReturnCode);
	}
	
    public void addColAreaInfoGroups(IAttributes attributes)
    {
        // Groups come from the workflow and are cached on first use. setValue overwrites any
        // earlier area id for the same group.
        ArrayList alGroups = getAttributeGroupIds();
        String sCaId = "" + this.getId() + "";
        // A workflow with no attribute groups checks out the whole entry under the global node
        // key.
        if (alGroups.size() == 0)
        {
        	attributes.addToValues(new StringBuffer(
			).append(Checks.NODE_ID_DEFAULT_VALUE
			).append("").toString(), sCaId);
        }
        else
        {
            for (int i = 0; i < alGroups.size(); i++)
            {
                String groupId = (String) alGroups.get(i);
                if (groupId == null) continue;
                attributes.setValue(groupId, sCaId);
            }
            // The recategorization pseudo node is only added when some step may recategorize.
            // isAnyAttributeLocked treats its presence as locked.
            if (getWorkflow().canAnyStepRecategorize())
            {
            	attributes.setValue(new StringBuffer(
    			).append(RECATEGORIZATION_NODE_ID
    			).append("").toString(), sCaId);
            }
        }
    }

    /**
	 * 
	 * @param attributes attributes with respect to this collaboration area's workflow
     * For global checkout/override semantics, only use nodeId equal zero and pass sCaId equal to self areaId.
     * For targeting by attribute semantics, pass in attributes with only those specific nodeIds to target for this step.
     *  
	 * @return true if any of the attributes is checked out to this collaboration area,
	 * and false otherwise.
	 */
	public boolean isAlreadyCheckedOut(IAttributes attributes) {
        Set hsNodeIds = attributes.getAllNames();

        if (hsNodeIds.size() == 0)
        {
            return false;
        }

        for (Iterator i = hsNodeIds.iterator(); i.hasNext();)
        {
            String nodeId = (String) i.next();
            String caId = attributes.getValue(nodeId);
            // This compares the area id as a string, so "5" matches area 5 but not "05". A null
            // value for a name would throw here.
            if (caId.equals(new StringBuffer(
                    	).append(getId()
                    	).append("").toString()))
            {
                return true;
            }
        }
        
        return false;
	}
	
	/**
	 * 
	 * @param attributes attributes provided to the collaboration area's workflow
	 * @return true if the global key is checked out to this collaboration area, the
	 * recategorization key is present, or any node of this collaboration area is among
	 * the attributes, and false otherwise.
	 */
	public boolean isAnyAttributeLocked(IAttributes attributes) {
		 // Three ways count as locked: the global key is held by this area, the recategorization
		 // key is present at all (whichever area holds it), or any workflow node id appears as a
		 // name.
		 Set hsNodeIds = attributes.getAllNames();
		 // global key checked out by this collaboration area
		 if (hsNodeIds.contains(new StringBuffer(
                	).append(Checks.NODE_ID_DEFAULT_VALUE
                	).append("").toString()))
		 {
			 if (attributes.getValue(new StringBuffer(
    					).append(Checks.NODE_ID_DEFAULT_VALUE
    					).append("").toString()).
					equals(new StringBuffer(
    		                	).append(getId()
    		                	).append("").toString()))
			 {
				return true;
			 }
		 }
		 // recategorization key
		 if (hsNodeIds.contains(new StringBuffer(
                	).append(RECATEGORIZATION_NODE_ID
                	).append("").toString()))
		 {
			 return true;
		 }
		 return isAnyNodeCheckedOut(hsNodeIds);
	}

	/**
	 * 
	 * @param hsNodeIds set of node ids to check
	 * @return true if an attribute in the collaboration has already been provided given its nodeId, 
	 * and false otherwise.
	 */
	public boolean isAnyNodeCheckedOut(Set hsNodeIds) {
		return isAnyNodeCheckedOut(hsNodeIds, getAttributeIds());
	}

		
	/**
	 * 
	 * @param hsNodeIds a set of node ids to check
	 * @param alNodes an array list of node ids already checked-out
	 * @return true if an attribute in the collaboration has already been provided give its nodeId, 
	 * and false otherwise.
	 */
	public static boolean isAnyNodeCheckedOut(Set hsNodeIds,
					   ArrayList alNodes) 
	{
		// This is a plain membership test. It returns true on the first node id found in the set
		// and false for an empty node list.
		for (int i = 0; i < alNodes.size(); i++) {
			String nodeId = (String) alNodes.get(i);
			if (hsNodeIds.contains(nodeId)) 
			{
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * Add a row to the collaboration entry mapping table. This function is necessary to keep track of 
	 * entries that are in the collaboration area and which are copies of entries coming from 
	 * other containers.
	 * 
	 * @param caCtgId collaboration area catalog id
	 * @param newEntryId entry id in the collaboration area
	 * @param srcCtgId id of the source container
	 * @param srcEntryId id of the entry in the source container that the entry in the collaboration
	 * area is a copy of
	 * @throws AustinException on database error
	 */
	public void insertIntoCem(int caCtgId, int newEntryId, int srcCtgId, int srcEntryId)
	throws AustinException
	{
		final String this_function = "CollaborationArea::insertIntoCem";
		m_ctx.getPerfLog().beginIteration(this_function);
		
		GenWflCemCollEntryMapping cam = new GenWflCemCollEntryMapping(
				getCompanyId(),
				caCtgId, 
				newEntryId,
				srcCtgId,
				srcEntryId);
				
		GenWflCemCollEntryMappingTable.insert(m_ctx, cam);
		
		m_ctx.getPerfLog().endIteration(this_function);
	}
	
	/**
	 * 
	 * @param stepAtPath workflow step path object
	 * @return an IEntrySet collection of all the entries that the collaboration area contains
	 * for a particular workflow step
	 */
	public IEntrySet getAllEntriesInStep(IStepAtPath stepAtPath) throws AustinException
	{
		GenWflCaeCollAreaEntry[] cae = GenWflCaeCollAreaEntryTable.
		     getByCaStepPathId(m_ctx, getCompanyId(), getId(), stepAtPath.getPathDb().getId());
		
		if (m_bCatalogContainer) {
			IItem[] items = new IItem[cae.length];
			for(int i = 0; i < cae.length; i++) {
				items[i] = ((ICatalog) getContainer()).getItemById(cae[i].getEntryId());
			}
			
			return new ItemSet(m_ctx, (ICatalog) getContainer(), items, false);
		} else {
			int[] entryIds = new int[cae.length];
			for(int i = 0; i < cae.length; i++) {
				entryIds[i] = cae[i].getEntryId();
			}			
			return new CategorySet(m_ctx, (ICategoryTree) getContainer(), entryIds, false);
		}
	}    
	public IEntrySet getAllEntries() throws AustinException
	{
		GenWflCaeCollAreaEntry[] cae = GenWflCaeCollAreaEntryTable.
		     getByCaId(m_ctx, getCompanyId(), getId());
		
		if (m_bCatalogContainer) {
			IItem[] items = new IItem[cae.length];
			for(int i = 0; i < cae.length; i++) {
				items[i] = ((ICatalog)getContainer()).getItemById(cae[i].getEntryId());
			}
			
			return new ItemSet(m_ctx, (ICatalog) getContainer(), items, false);
		} else {
			int[] entryIds = new int[cae.length];
			for(int i = 0; i < cae.length; i++) {
				entryIds[i] = cae[i].getEntryId();
			}			
			return new CategorySet(m_ctx, (ICategoryTree) getContainer(), entryIds, false);
		}
	}
	/**
	 * @return a count of all the entries that the collaboration area contains,
	 * 	including all steps in the workflow.
	 * @throws AustinException on underlying error
	 */
	public int getAllEntriesCount() throws AustinException
	{
		return QueryExec.getCaEntryCount(m_ctx, m_ctx.getCompanyId(), getId());
	}
	
	/**
	 * @return the number of entries in a particular step of the workflow associated
	 * 	with the collaboration area.
     * @throws AustinException on underlying error
     * @param stepAtPath path/page object
	 */
	public int getStepEntriesCount(IStepAtPath stepAtPath) throws AustinException
	{
		return QueryExec.getCaStepEntryCount(m_ctx, m_ctx.getCompanyId(), getId(),			
		    stepAtPath.getPathDb().getId());
	}

    /**
     * @return underlying collaboration area db persistent transfer object
     */
    private GenWflCoaCollaborationArea getGenCoa()
    {
        return m_genCoa;
    }	
	/**
	 * Utility method to test a collaboration area refresh.
	 * 
	 * @param argv
	 */
	public static void main(String[] argv) {
		
		logger.error("CollaborationArea.main was here");
		
		// Fewer than five arguments, or "--help" first, print the usage and exit.
		if (argv.length < 5 || "--help".equals(argv[0])) {
			printUsage(0);
		}		
		
		AustinContext ctx = null;
    	try
		{
    		ctx = AustinContext.getInitializedContext("trigo", "Admin");
    	}
    	catch (Exception e)
		{
    		System.out.println("getInitializedContext failed: " + e);
    		System.exit(0);
		}
    	HashMap hmParameters = TestUtils.parseInputParameters(argv);
		
		// Work runs in one transaction, so the rollback in the catch undoes a failed save.
		ctx.getDBContext().useTransaction(true);
		
		String sColAreaName;
		CollaborationArea existingColArea = null;
		try {
			sColAreaName = (String) hmParameters.get("collaboration_area_name");	
			String sCompanyId = (String) hmParameters.get("company_id");
			int iCompanyId = Integer.parseInt(sCompanyId);
			
			ctx.getSecurityContext().setEffCmpId(iCompanyId);		
			existingColArea = (CollaborationArea) ctx.getWorkflowMgr().getCollaborationAreaByName(sColAreaName);
			String srcEntryId = (String) hmParameters.get("node_id");
			int iEntryId = Integer.parseInt(srcEntryId);
			
			ArrayList nodeIds = new ArrayList();
			nodeIds.add("" + iEntryId + "");
						
			// Load all the entries of the containers that have to be copied into the 
			// collaboration area
			if (existingColArea.isContainerTypeCatalog()) {
				ICatalog ctg = (ICatalog) existingColArea.getSrcContainer();
				new ItemSet(ctx, ctg, true);
			} else {
				ICategoryTree ctr = (ICategoryTree) existingColArea.getSrcContainer();
				new CategorySet(ctx, ctr, nodeIds, false);	
			}
			
			existingColArea.toDB(DatabaseActionEnum.UPDATE);
			System.exit(1);
			
			IWorkflow wfl = null;
			String sWflId = (String) hmParameters.get("workflow_id");
			if (sWflId != null && !sWflId.equals("null")) {
				int iWflId = Integer.parseInt(sWflId);
				if (Checks.isWorkflowIdValid(iWflId)) {
					wfl = Workflow.getById(ctx, iWflId);
				}
			}
			
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			
			System.out.println("Failed to create Collaboration Area: " + e);
			e.printStackTrace();
		}
    	finally
		{
    		ctx.getDBContext().cleanUp();
		}
		
		System.exit(0);
	}
}
