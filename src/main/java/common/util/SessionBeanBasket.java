/*
 * Hands out one bean per session key. Each getter passes a fixed integer code, and sometimes a
 * name or seed objects, down to the six-argument getBean. That method's switch looks the bean up
 * in ctx.getSessionContext() under a key built from a SessionBeanEnum prefix, plus a suffix for
 * named variants. On a miss the case builds a fresh bean, often wrapping a new object from the
 * catalog or workflow manager, saves it under that key and returns it. On a hit the stored bean
 * comes back as is, so later callers in the same session see earlier callers' changes. The shorter
 * getBean overloads only pad the missing extras with null, and clearContainerInfo is the one
 * routine here that removes beans from the session.
 */
package common.util;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.content.common.EntireCatalogSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.austinBeans.AttrGroupBean;
import common.austinBeans.BooleanBean;
import common.austinBeans.CatalogBean;
import common.austinBeans.CatalogCatalogExportTypeBean;
import common.austinBeans.CatalogVersionBean;
import common.austinBeans.CategoryTreeBean;
import common.austinBeans.CollaborationAreaBean;
import common.austinBeans.ContainerTypeBean;
import common.austinBeans.CtgViewBean;
import common.austinBeans.DataFeedBean;
import common.austinBeans.DataSourceBean;
import common.austinBeans.DateBean;
import common.austinBeans.DiffCatItemsBean;
import common.austinBeans.DiffTypeBean;
import common.austinBeans.DistributionGroupBean;
import common.austinBeans.EventConditionsBean;
import common.austinBeans.EventGroupBean;
import common.austinBeans.EventTypeBean;
import common.austinBeans.FileBean;
import common.austinBeans.InputParamsDocBean;
import common.austinBeans.LookupTableBean;
import common.austinBeans.MapBean;
import common.austinBeans.MktBean;
import common.austinBeans.MktCategTreeBean;
import common.austinBeans.MktsBean;
import common.austinBeans.NameValuePairBean;
import common.austinBeans.ObjectBean;
import common.austinBeans.ObjectGroupBean;
import common.austinBeans.ObjectTypeBean;
import common.austinBeans.RemoteDataBean;
import common.austinBeans.RoleBean;
import common.austinBeans.ScriptBean;
import common.austinBeans.ScriptTypeBean;
import common.austinBeans.SearchBean;
import common.austinBeans.SearchParametersBean;
import common.austinBeans.SelectionBean;
import common.austinBeans.ServerBean;
import common.austinBeans.SpecAttributeBean;
import common.austinBeans.SpecBean;
import common.austinBeans.SpecMapTypeBean;
import common.austinBeans.SpecTypeBean;
import common.austinBeans.StringBean;
import common.austinBeans.SyndicationTypeBean;
import common.austinBeans.UniqueObjectVersionBean;
import common.austinBeans.UserIdsBean;
import common.austinBeans.WorkflowBean;
import common.austinBeans.WorkflowInstanceBean;
import common.austinBeans.WorkflowStepBean;
import common.austinBeans.WorkflowStepObjectBean;
import common.austinBeans.ZipPathBean;
import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.SpecMapType;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;

/** 
 * This class is used to get different session beans
 * The logic is to check whether the bean is in session
 * If it is, return that bean
 * Otherwise create a new bean
 */
public class SessionBeanBasket {
    public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004"
        + " - All Rights Reserved. US Government Users Restricted Rights - Use, "
        + "duplication or disclosure restricted by GSA ADP Schedule Contract with" + " Examplesoft Ltd.";

	
	/**
	 * Code 7 is a single unnamed slot under CONTAINER_TYPE_ENUM.db. clearContainerInfo reads and
	 * drops that same entry, so the next call after a clear builds a new ContainerTypeBean.
	 */
	public static ContainerTypeBean getContainerTypeBean(AustinContext ctx) throws AustinException {
		return (ContainerTypeBean) getBean(ctx, 7);
	}

	/**
	 * The stored container type is read before anything is flushed, because that type decides
	 * which cache goes. If no container-type bean was ever stored, nothing is flushed at all, and
	 * that includes the catalog and category-tree caches.
	 */
	public static void clearContainerInfo(AustinContext ctx) throws AustinException {
		ContainerTypeBean containerTypeBean = (ContainerTypeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.CONTAINER_TYPE_ENUM.db);
		if (containerTypeBean != null) {
			String type = containerTypeBean.getBean().db;
			// The type is compared by its db string. Any value other than the catalog one falls to
			// the CATTREE_ENUM flush, not only the category-tree value.
			if (type.equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
				ctx.getSessionContext().flushSessionCacheByType(SessionBeanEnum.CTG_ENUM.db);
			} else {
				ctx.getSessionContext().flushSessionCacheByType(SessionBeanEnum.CATTREE_ENUM.db);
			}
			// The container-type entry is flushed after the branch, because the branch still
			// needed the type it holds.
			ctx.getSessionContext().flushSessionCacheByType(SessionBeanEnum.CONTAINER_TYPE_ENUM.db);
		}
	}
	 
	/**
	 * This is the unnamed ObjectBean slot. The overload below gives each whichBean its own
	 * ObjectBean, keyed as OBJECT_ENUM.db followed by that name, so parallel objects in one
	 * session do not overwrite each other.
	 */
	public static ObjectBean getObjectBean(AustinContext ctx) throws AustinException {
		return (ObjectBean) getBean(ctx, 41);
	}
	public static ObjectBean getObjectBean(AustinContext ctx,String whichBean) throws AustinException {
		return (ObjectBean) getBean(ctx, 41, whichBean);
	}
	/**
	 * Object groups have one session-wide slot with no name suffix, and the bean is built with no
	 * arguments.
	 */
	public static ObjectGroupBean getObgBean(AustinContext ctx) throws AustinException {
		return (ObjectGroupBean) getBean(ctx, 42);
	}

	/**
	 * Object types likewise have one slot under OBJECT_TYPE_ENUM.db and are built with no
	 * arguments.
	 */
	public static ObjectTypeBean getObtBean(AustinContext ctx) throws AustinException {
		return (ObjectTypeBean) getBean(ctx, 43);
	}
	
	/**
	 * Code 73 keeps one UserIdsBean per session under USERIDS_ENUM.db.
	 */
	public static UserIdsBean getUserIdsBean(AustinContext ctx) throws AustinException {
		return (UserIdsBean) getBean(ctx,73);
	} 
	
	
	/**
	 * The three event beans (codes 23, 24 and 25) each live in one unnamed slot and are built with
	 * no constructor arguments on first use.
	 */
	public static EventConditionsBean getEventConditionBean(AustinContext ctx) throws AustinException  {
		return (EventConditionsBean) getBean(ctx, 23);
	}
	
	public static EventGroupBean getEventGroupBean(AustinContext ctx) throws AustinException  {
		return (EventGroupBean) getBean(ctx, 24);
	}
	
	public static EventTypeBean getEventTypeBean(AustinContext ctx) throws AustinException  {
		return (EventTypeBean) getBean(ctx, 25);
	}
	
	/**
	 * One SearchBean per session, built with the context. getSearchParametersBean keys its own
	 * cache on this kind of bean's search type.
	 */
	public static SearchBean getSearch(AustinContext ctx) throws AustinException {
		return (SearchBean) getBean(ctx, 56);
	}

	/**
	 * This is the unnamed category tree. The named overload below keys on CATTREE_ENUM.db plus
	 * whichBean, and clearContainerInfo flushes this cache type whenever the stored container type
	 * is not the catalog one.
	 */
	public static CategoryTreeBean getCatTree(AustinContext ctx) throws AustinException {
		return (CategoryTreeBean) getBean(ctx, 4);
	}

	public static CategoryTreeBean getCatTree(AustinContext ctx, String whichBean)
		throws AustinException {
		return (CategoryTreeBean) getBean(ctx, 4, whichBean);
	}

	/**
	 * A SelectionBean is first built as a whole-catalog selection over a catalog newly created by
	 * the catalog manager, not over any CatalogBean already held in the session.
	 */
	public static SelectionBean getSelectionBean(AustinContext ctx) throws AustinException {
		return (SelectionBean) getBean(ctx, 58);
	}

	public static SelectionBean getSelectionBean(AustinContext ctx, String whichBean) throws AustinException {
		return (SelectionBean) getBean(ctx, 58, whichBean);
	}

	/**
	 * This getter has no unnamed overload. The name serves as the key suffix and is also the first
	 * StringBean constructor argument, with an empty string as the second.
	 */
	public static StringBean getStringBean(AustinContext ctx, String whichBean) throws AustinException {
		return (StringBean) getBean(ctx, 68, whichBean);
	}
	
	/**
	 * Delegates with an empty name, so the key is the bare COLLABORATION_AREA_ENUM prefix followed
	 * by whatever checkString returns for "". getCtg(ctx) does the same for catalogs.
	 */
	public static CollaborationAreaBean getCollaborationArea(AustinContext ctx)
		throws AustinException {
		return getCollaborationArea(ctx, "");
	}
	
	public static CollaborationAreaBean getCollaborationArea(AustinContext ctx, String whichBean)  throws AustinException {
		return (CollaborationAreaBean) getBean(ctx, 6, whichBean);
	}

	public static CatalogBean getCtg(AustinContext ctx) throws AustinException {
		return getCtg(ctx, "");
	}

	/**
	 * Named catalog slots sit under CTG_ENUM.db plus whichBean. clearContainerInfo flushes this
	 * cache type when the stored container type is the catalog one.
	 */
	public static CatalogBean getCtg(AustinContext ctx, String whichBean) throws AustinException {
		return (CatalogBean) getBean(ctx, 8, whichBean);
	}

	/**
	 * Code 76 is a single slot, and its bean is built with no arguments.
	 */
	public static WorkflowStepObjectBean getWorkflowStepObjectBean(AustinContext ctx) throws AustinException {
		return (WorkflowStepObjectBean) getBean(ctx, 76);
	}
	
	
	/**
	 * The primary-spec bean is tagged PRIMARY_SPEC_ENUM only when it is first built. A cached bean
	 * keeps whatever type has been set on it since, and code 65 reads these types when it chooses
	 * a map kind.
	 */
	public static SpecBean getPkSpec(AustinContext ctx) throws AustinException {
		return (SpecBean) getBean(ctx, 9);
	}

	public static SpecBean getPkSpec(AustinContext ctx, String whichBean) throws AustinException {
		return (SpecBean) getBean(ctx, 9, whichBean);
	}

	
	/**
	 * Unlike getPkSpec, this sets the type on every call. Any other type set on the cached bean is
	 * therefore overwritten with "Display Attribute" each time it is fetched.
	 */
	public static SpecAttributeBean getSpecDisplayAttribute(AustinContext ctx, String whichBean) throws AustinException {
		SpecAttributeBean sab = (SpecAttributeBean) getBean(ctx, 62, whichBean);
		sab.setType("Display Attribute");
		return sab;
	}

	public static SpecAttributeBean getSpecDisplayAttribute(AustinContext ctx) throws AustinException {
		SpecAttributeBean sab =  (SpecAttributeBean) getBean(ctx, 62);
		sab.setType("Display Attribute");
		return sab;
	}

	/**
	 * Path attributes have one unnamed slot (code 63), separate from the display-attribute slots.
	 * They are likewise re-tagged "Path Attribute" on every fetch.
	 */
	public static SpecAttributeBean getSpecPathAttribute(AustinContext ctx) throws AustinException {
		SpecAttributeBean sab = (SpecAttributeBean) getBean(ctx, 63);
		sab.setType("Path Attribute");
		return sab;
	}
	
	/**
	 * The feed charset is held as a name/value pair, built from three empty strings the first time
	 * it is requested in a session.
	 */
	public static NameValuePairBean getFeedCharset(AustinContext ctx) throws AustinException {
		return (NameValuePairBean) getBean(ctx, 27);
	}


	
	public static SpecAttributeBean getCtgSpecAttributeBean(AustinContext ctx,int ctgId) 		throws AustinException {
			return (SpecAttributeBean) getBean(ctx, 11, ctgId+"");
	}
	
	public static CatalogVersionBean getCtgVer(AustinContext ctx) throws AustinException {
		return (CatalogVersionBean) getBean(ctx, 12);
	}

	/**
	 * Named catalog-version slots sit under CTGVER_ENUM.db plus the name, and the same name is
	 * handed to the CatalogVersionBean constructor.
	 */
	public static CatalogVersionBean getCtgVer(AustinContext ctx, String whichBean)	throws AustinException {
		return (CatalogVersionBean) getBean(ctx, 12, whichBean);
	}
	  
	public static DateBean getDate(AustinContext ctx) throws AustinException {
	  	return (DateBean) getBean(ctx, 17);
	  }
	/**
	 * On a miss a DateBean is built with the context, null as its second argument and the name as
	 * its third. Each name gets its own slot.
	 */
	public static DateBean getDate(AustinContext ctx, String whichBean) 		throws AustinException { 
		return (DateBean) getBean(ctx, 17, whichBean);
	}

	public static UniqueObjectVersionBean getUniqueObjectVersion(AustinContext ctx) throws AustinException  {
		return (UniqueObjectVersionBean) getBean(ctx, 72);
	}

	/**
	 * Same keying as catalog versions: UNIQUE_OBJECT_VERSION_ENUM.db plus the name, and the name
	 * also goes to the constructor.
	 */
	public static UniqueObjectVersionBean getUniqueObjectVersion(AustinContext ctx, String whichBean)
	throws AustinException  {
		return (UniqueObjectVersionBean) getBean(
			ctx,
			72,
			whichBean);
	}

	/**
	 * Single data-feed slot, built with no arguments.
	 */
	public static DataFeedBean getDataFeed(AustinContext ctx) throws AustinException {
	  	return (DataFeedBean) getBean(ctx, 15);
	  }

	/**
	 * Single data-source slot. It is the only case that uses the company id read at the top of
	 * getBean.
	 */
	public static DataSourceBean getDataSource(AustinContext ctx) throws AustinException {
		return (DataSourceBean) getBean(ctx, 16);
	}
	
	public static DiffCatItemsBean getDiff(AustinContext ctx) throws AustinException {
		return (DiffCatItemsBean) getBean(ctx, 18);
	}
	
	public static DiffTypeBean getDiffType(AustinContext ctx) throws AustinException {
		return (DiffTypeBean) getBean(ctx, 19);
	}
	
	/**
	 * This returns the connectivity Distribution object itself rather than a bean wrapper. It is
	 * built with the context and kept in one slot.
	 */
	public static Distribution getDistribution(AustinContext ctx) throws AustinException {
	  	return (Distribution) getBean(ctx, 20);
	  }

	public static DistributionGroupBean getDistributionGroup(AustinContext ctx) throws AustinException {
	  	return (DistributionGroupBean) getBean(ctx, 21);
	  }

	/**
	 * Script slots are keyed by type and name together, so each script type gets its own
	 * ScriptBean. nType is boxed because getBean carries its extras as Object.
	 */
	public static ScriptBean getScriptBean(AustinContext ctx, int nType) throws AustinException {
		return (ScriptBean) getBean(ctx, 54, new Integer(nType));
	}
	
	public static ScriptBean getScriptBean(AustinContext ctx, int nType, String whichBean) 	throws AustinException {
		return (ScriptBean) getBean(ctx, 54, new Integer(nType), whichBean);
	}
	
	/**
	 * Parameters are cached per search type reported by nType. nCtg is used only when the
	 * parameters bean is first built, so a later call with a different catalog gets the earlier
	 * bean.
	 */
	public static SearchParametersBean getSearchParametersBean(
		AustinContext ctx,
		SearchBean nType,
		CatalogBean nCtg)
		throws AustinException {
		return (SearchParametersBean) getBean(ctx, 57, nType, nCtg);
	}

	public static InputParamsDocBean getInputParamsDocBean(AustinContext ctx) throws AustinException {
		return (InputParamsDocBean) getBean(ctx, 31);
	}
	/**
	 * Single lookup-table slot, built with the context.
	 */
	public static LookupTableBean getLookupTableBean(AustinContext ctx) throws AustinException {
		return (LookupTableBean) getBean(ctx, 35);
	}


	
	/**
	 * Single file slot, built with the context.
	 */
	public static FileBean getFile(AustinContext ctx) throws AustinException {
		return (FileBean)getBean(ctx,28);
	}
	
	public static SpecMapTypeBean getSpecMapType(AustinContext ctx, SpecBean srcExample, SpecBean dstExample,CatalogBean srcCatalog, CatalogBean dstCatalog) 
		throws AustinException {
		return (SpecMapTypeBean) getBean(ctx, 66, srcExample, dstExample, srcCatalog, dstCatalog);
	}

	/**
	 * General spec slots are keyed SPEC_ENUM.db plus the name. They get no type on creation,
	 * unlike the primary, file and market spec getters.
	 */
	public static SpecBean getSpec(AustinContext ctx, String whichBean)throws AustinException {
		return (SpecBean)getBean(ctx, 61, whichBean);
	}

	/**
	 * Single file-spec slot, tagged FILE_SPEC_ENUM when it is first built. Code 65 looks for this
	 * type when mapping a file spec to a primary spec.
	 */
	public static SpecBean getFileSpec(AustinContext ctx)throws AustinException {
		return (SpecBean) getBean(ctx, 29);
	}
	
	/**
	 * The from and to arguments choose the kind of spec map (see code 65). Only their runtime
	 * classes form the cache key, so the cached map is per pair of classes rather than per pair of
	 * objects.
	 */
	public static MapBean getSpecMap(AustinContext ctx, Object from, Object to) throws AustinException {
		return (MapBean)getBean(ctx, 65, from, to);
	}

	public static MktBean getMkt(AustinContext ctx) throws AustinException {
		return (MktBean) getBean(ctx, 36);
	}

	public static MktCategTreeBean getMktCategTree(AustinContext ctx) throws AustinException {
		return (MktCategTreeBean) getBean(ctx, 37);
	}
	
	public static MktsBean getMkts(AustinContext ctx) throws AustinException {
		return (MktsBean) getBean(ctx, 38);
	}

	/**
	 * Single market-spec slot, tagged MKT_SPEC_ENUM when it is first built. Code 65 looks for this
	 * type when mapping a primary spec to a market spec.
	 */
	public static SpecBean getMktSpec(AustinContext ctx) throws AustinException {
		return (SpecBean) getBean(ctx, 39);
	}
	
	public static RemoteDataBean getRemoteData(AustinContext ctx) throws AustinException {
		return (RemoteDataBean)getBean(ctx, 50);
	}
	
	public static RoleBean getRoleBean(AustinContext ctx) throws AustinException {
	  	return (RoleBean) getBean(ctx,52);
	}
	
	/**
	 * Like getDistribution, this returns the scheduler's Schedule object itself, built with the
	 * context and kept in one slot.
	 */
	public static Schedule getSchedule(AustinContext ctx) throws AustinException {
		return (Schedule) getBean(ctx,53);
	}


	/**
	 * Single server-info slot; the ServerBean is built with the context on first use.
	 */
	public static ServerBean getServerInfo(AustinContext ctx) throws AustinException {
		return (ServerBean) getBean(ctx, 60);
	}

	public static SpecTypeBean getSpecType(AustinContext ctx) throws AustinException {
	  	return (SpecTypeBean) getBean(ctx, 67);
	}

	
	public static SyndicationTypeBean getSynType(AustinContext ctx) throws AustinException {
	  	return (SyndicationTypeBean) getBean(ctx, 70);
	}

	public static CatalogCatalogExportTypeBean getExportType(AustinContext ctx) throws AustinException {
	  	return (CatalogCatalogExportTypeBean) getBean(ctx, 71);
	}

	public static ScriptTypeBean getScriptTypeBean(AustinContext ctx) throws AustinException {
	  	return (ScriptTypeBean) getBean(ctx, 55);
	}
		
	/**
	 * The catalog view bean and the attribute group bean below each have one slot and are built
	 * with no arguments.
	 */
	public static CtgViewBean getCtgViewBean(AustinContext ctx) throws AustinException {
	  	return (CtgViewBean) getBean(ctx, 13);
	}
		
	public static AttrGroupBean getAttrGroupBean(AustinContext ctx) throws AustinException {
	  	return (AttrGroupBean) getBean(ctx, 1);
	}
	
	/**
	 * The unnamed boolean slot. The named overload keys on BOOLEAN_BEAN_ENUM.db plus the name, but
	 * the name is not passed to the BooleanBean itself.
	 */
	public static BooleanBean getBooleanBean(AustinContext ctx) throws AustinException {
		return (BooleanBean) getBean(ctx, 2);
	}

	public static BooleanBean getBooleanBean(AustinContext ctx, String whichBean) throws AustinException {
		return (BooleanBean) getBean(ctx, 2, whichBean);
	}

	/**
	 * Workflow, step and step-object beans each have a single slot with no name suffix. The first
	 * two are built with the context.
	 */
	public static WorkflowBean getWorkflowBean(AustinContext ctx) throws AustinException {
		return (WorkflowBean) getBean(ctx, 74);
	}

	public static WorkflowStepBean getWorkflowStepBean(AustinContext ctx)
		throws AustinException {
		return (WorkflowStepBean) getBean(ctx, 75);
	}

	/**
	 * With no workflow given, a first call builds the instance bean with a null workflow. Later
	 * calls return that bean whatever workflow is passed afterwards.
	 */
	public static WorkflowInstanceBean getWorkflowInstanceBean(AustinContext ctx)
		throws AustinException {
		return (WorkflowInstanceBean) getBean(ctx, 77);
	}
	
	/**
	 * oWorkflow is cast to WorkflowBean in code 77 and is used only if no instance bean is stored
	 * yet. The trailing null fills the second extra.
	 */
	public static WorkflowInstanceBean getWorkflowInstanceBean(AustinContext ctx, Object oWorkflow)
		throws AustinException {
		return (WorkflowInstanceBean) getBean(ctx, 77, oWorkflow, null);
	}
	
	/**
	 * Single zip-path slot, built with the context.
	 */
	public static ZipPathBean getZipPathBean(AustinContext ctx)   throws AustinException {
	    return (ZipPathBean) getBean(ctx,78);
	}

	    

	/**
	 * Shortest overload: with no extras, every oExtra slot becomes null. Cases that read oExtra as
	 * a name then hand that null to StringUtils.checkString.
	 */
	private static Object getBean(AustinContext ctx, int sBeanEnum) throws AustinException {
		return getBean(ctx, sBeanEnum, null, null);
	}


	/**
	 * One extra, usually the bean name or the boxed script type; the remaining extras are null.
	 */
	private static Object getBean(AustinContext ctx, int sBeanEnum, Object oExtra) throws AustinException {
		return getBean(ctx, sBeanEnum, oExtra, null);
	}

	/**
	 * Pads to the six-argument form. Among the cases, oExtra2 is read only by codes 54 (name), 57
	 * (catalog) and 65 (map destination).
	 */
	private static Object getBean(
		AustinContext ctx,
		int nType,
		Object oExtra,
		Object oExtra2)
		throws AustinException {
			return getBean(ctx, nType,oExtra,oExtra2,null,null);
	}

	/**
	 * Each case looks its key up in ctx.getSessionContext() and builds, saves and returns a new
	 * bean only when the lookup gives null. oExtra3 and oExtra4 are read by no case, and a code
	 * with no case throws AustinException.
	 */
	private static Object getBean(
		AustinContext ctx,
		int bean,
		Object oExtra,
		Object oExtra2,
		Object oExtra3,
		Object oExtra4)
		throws AustinException {

			// The company id is read before the switch, but only the data-source case (16) uses
			// it.
			int eff_comp_id = ctx.getCompanyId();

			switch (bean) {
				case 7:
				{
					ContainerTypeBean containerTypeBean = (ContainerTypeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.CONTAINER_TYPE_ENUM.db);
					if (containerTypeBean == null) {
						containerTypeBean = new ContainerTypeBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.CONTAINER_TYPE_ENUM.db, containerTypeBean);
					}
					return containerTypeBean;
				}

				case 41:
				{
					// The name suffix separates parallel ObjectBeans. The one-argument getter
					// reaches here with oExtra null.
					String whichBean = StringUtils.checkString((String) oExtra, "");
					ObjectBean objBean = (ObjectBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.OBJECT_ENUM.db+whichBean);
					if (objBean == null) {
						objBean = new ObjectBean(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.OBJECT_ENUM.db+whichBean, objBean);
					}
					return objBean;
				}

				case 42:
				{
					ObjectGroupBean obgBean = (ObjectGroupBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.OBJECT_GROUP_ENUM.db);
					if (obgBean == null) {
						obgBean = new ObjectGroupBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.OBJECT_GROUP_ENUM.db, obgBean);
					}
					return obgBean;
				}
								
				case 43:
				{
					ObjectTypeBean obtBean = (ObjectTypeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.OBJECT_TYPE_ENUM.db);
					if (obtBean == null) {
						obtBean = new ObjectTypeBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.OBJECT_TYPE_ENUM.db, obtBean);
					}
					return obtBean; 
				}

				case 73:
				{
					UserIdsBean userBean = (UserIdsBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.USERIDS_ENUM.db);
					if (userBean == null) {
						userBean = new UserIdsBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.USERIDS_ENUM.db, userBean);
					}
					return userBean; 
				}

				
				case 23:
				{
					EventConditionsBean eventConditionsBean = (EventConditionsBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.EVENTCONDITION_ENUM.db);
					if (eventConditionsBean == null) {
						eventConditionsBean = new EventConditionsBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.EVENTCONDITION_ENUM.db, eventConditionsBean);
					}
					return eventConditionsBean; 
				}
				case 24:
				{
					EventGroupBean eventGroupBean = (EventGroupBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.EVENTGROUP_ENUM.db);
					if (eventGroupBean == null) {
						eventGroupBean = new EventGroupBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.EVENTGROUP_ENUM.db, eventGroupBean);
					}
					return eventGroupBean; 
				}
				case 25:
				{
					EventTypeBean eventTypeBean = (EventTypeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.EVENTTYPE_ENUM.db);
					if (eventTypeBean == null) {
						eventTypeBean = new EventTypeBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.EVENTTYPE_ENUM.db, eventTypeBean);
					}
					return eventTypeBean; 
				}
				case 56:
				{
					SearchBean searchBean = (SearchBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.SEARCHBEAN_ENUM.db);
					if (searchBean == null) {
						searchBean = new SearchBean(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SEARCHBEAN_ENUM.db, searchBean);
					}
					return searchBean;
				}

				case 4:
				{
						// The tree wraps a new category tree from the catalog manager and also
						// records its own name.
						String whichBean = StringUtils.checkString((String) oExtra, "");
						CategoryTreeBean catTree= (CategoryTreeBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.CATTREE_ENUM.db+whichBean);
						if(catTree==null)
						{		catTree = new CategoryTreeBean(ctx.getCatalogMgr().newCategoryTree(),whichBean);
								ctx.getSessionContext().saveIntoSession(SessionBeanEnum.CATTREE_ENUM.db+whichBean, catTree);
						}
				   return catTree; 

				}

				case 58:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					SelectionBean selectionBean = (SelectionBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.SELECTION_ENUM.db+whichBean);
					if (selectionBean == null) {
						// The selection is seeded over a catalog object created here, not over any
						// catalog stored in the session.
						selectionBean =  new SelectionBean(new EntireCatalogSelection(ctx, ctx.getCatalogMgr().newCatalog()), whichBean);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SELECTION_ENUM.db+whichBean, selectionBean);
					}
					return selectionBean;
				}
				
				case 68:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					StringBean stringBean = (StringBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.STRINGBEAN_ENUM.db+whichBean);
					if (stringBean == null) {
						stringBean = new StringBean(whichBean,"");
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.STRINGBEAN_ENUM.db+whichBean, stringBean);
					}
					return stringBean;
				}

				case 6:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					CollaborationAreaBean colAreaBean = (CollaborationAreaBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.COLLABORATION_AREA_ENUM.db+whichBean);
					if (colAreaBean == null) {
						// A fresh collaboration area from the workflow manager is wrapped only on
						// a miss, so a cached area keeps any changes made to it.
						ICollaborationArea colArea = ctx.getWorkflowMgr().newCollaborationArea();
						colAreaBean = new CollaborationAreaBean(colArea, whichBean);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.COLLABORATION_AREA_ENUM.db+whichBean, colAreaBean);
					}
					return colAreaBean;
				}

				case 8:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					CatalogBean ctg = (CatalogBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.CTG_ENUM.db+whichBean);
					if(ctg==null)
					{	
						// A catalog bean gets the context, a new catalog from the catalog manager
						// and its name.
						ctg = new CatalogBean(ctx,ctx.getCatalogMgr().newCatalog(),whichBean);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.CTG_ENUM.db+whichBean, ctg);
					}
					return ctg;
				}
				
				// Code 34 has a case of its own but fails with the same error as an unknown code.
				case 34:
					throw reportError(bean);
				
				case 9:
				{
					// Type tagging sits inside the miss branch, so it happens only when the bean
					// is first built; the same holds for the file and market specs.
					String whichBean = StringUtils.checkString((String) oExtra, "");
					SpecBean pkSpec = (SpecBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.PK_SPEC_ENUM.db+whichBean);
					if(pkSpec==null)
					{	
						pkSpec = new SpecBean(ctx.getCatalogMgr().newSpec());
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.PK_SPEC_ENUM.db+whichBean, pkSpec);
						pkSpec.setType(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
					}
					return pkSpec;
				}
				
				case 62:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					SpecAttributeBean specAttributeBean = (SpecAttributeBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.SPEC_DISPLAY_ATTRIBUTE_ENUM.db+whichBean);
					if(specAttributeBean==null)
					{	
						// A display attribute wraps a node named "" on a spec created here, not on
						// any spec held in the session.
						specAttributeBean = new SpecAttributeBean(ctx, ctx.getCatalogMgr().newSpec().newNode(""));
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SPEC_DISPLAY_ATTRIBUTE_ENUM.db+whichBean, specAttributeBean);
					}
					return specAttributeBean; 
				}
				
				case 63:
				{
					// There is no name suffix here: every caller of the path attribute shares one
					// bean.
					SpecAttributeBean specAttributeBean = (SpecAttributeBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.SPEC_PATH_ATTRIBUTE_ENUM.db);
					if(specAttributeBean==null)
					{	
						specAttributeBean = new SpecAttributeBean(ctx, ctx.getCatalogMgr().newSpec().newNode(""));
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SPEC_PATH_ATTRIBUTE_ENUM.db, specAttributeBean);
					}
					return specAttributeBean; 
				}
				
				case 27:
				{
					NameValuePairBean charsetBean = (NameValuePairBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.FEED_CHARSET_ENUM.db);
					if(charsetBean==null)
					{	
						charsetBean= new NameValuePairBean("","","");
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.FEED_CHARSET_ENUM.db, charsetBean);
					}
					return charsetBean; 
				}
				
				case 61:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					SpecBean spec = (SpecBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.SPEC_ENUM.db+whichBean);
					if(spec==null)
					{	
						spec = new SpecBean(ctx.getCatalogMgr().newSpec());
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SPEC_ENUM.db+whichBean, spec);
					}
					return spec;
				}
				
				case 11:
				{
					// Keyed on the bare CTGSPECATTRIBUTEBEAN_ENUM prefix with no suffix, so all
					// callers share one bean.
					SpecAttributeBean ctgspecattrbean = (SpecAttributeBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.CTGSPECATTRIBUTEBEAN_ENUM.db);
					if(ctgspecattrbean==null)
					{
						ctgspecattrbean = new SpecAttributeBean(ctx, ctx.getCatalogMgr().newSpec().newNode(""));
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.CTGSPECATTRIBUTEBEAN_ENUM.db, ctgspecattrbean);
					}
					return ctgspecattrbean; 
				}					
				
				case 12:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					CatalogVersionBean ctgver = (CatalogVersionBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.CTGVER_ENUM.db+whichBean);
					if(ctgver==null)
					{	
						ctgver = new CatalogVersionBean(whichBean);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.CTGVER_ENUM.db+whichBean, ctgver);
					}
					return ctgver;
				}

				case 17:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					DateBean date = (DateBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.DATE_ENUM.db+whichBean);
					if(date==null)
					{
						date=new DateBean(ctx,null,whichBean);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.DATE_ENUM.db+whichBean, date);
					}
					return date; 
				}
				case 72:
				{
					String whichBean = StringUtils.checkString((String) oExtra, "");
					UniqueObjectVersionBean uniqueobjver = (UniqueObjectVersionBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.UNIQUE_OBJECT_VERSION_ENUM.db+whichBean);
					if(uniqueobjver==null)
					{	
						uniqueobjver = new UniqueObjectVersionBean(whichBean);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.UNIQUE_OBJECT_VERSION_ENUM.db+whichBean, uniqueobjver);
					}
					return uniqueobjver;
				}
				case 15:
				{
						// Single slot; the bean is built with no arguments.
						DataFeedBean dataFeed = (DataFeedBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.DATAFEED_ENUM.db);
						if(dataFeed==null)
						{		dataFeed=new DataFeedBean();
								ctx.getSessionContext().saveIntoSession(SessionBeanEnum.DATAFEED_ENUM.db, dataFeed);
						}
						return dataFeed; 
				}
				case 16:
				{
					DataSourceBean dataSource = (DataSourceBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.DATASOURCE_ENUM.db);
						if(dataSource==null)
						{		dataSource=new DataSourceBean(ctx,eff_comp_id);
								ctx.getSessionContext().saveIntoSession(SessionBeanEnum.DATASOURCE_ENUM.db, dataSource);
						}
						return dataSource; 
				}
				
				case 18:
				{
					DiffCatItemsBean diff = (DiffCatItemsBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.DIFF_ENUM.db);
					if(diff==null)
					{
						diff = new DiffCatItemsBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.DIFF_ENUM.db, diff);
					}
					return diff; 
				}

				case 19:
				{
					DiffTypeBean difftype = (DiffTypeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.DIFFTYPE_ENUM.db);
					if(difftype==null)
					{		difftype=new DiffTypeBean(ctx);
							ctx.getSessionContext().saveIntoSession(SessionBeanEnum.DIFFTYPE_ENUM.db, difftype);
					}
					return difftype; 
				}
				
				case 20:
				{
					Distribution dist = (Distribution) ctx.getSessionContext().getFromSession(SessionBeanEnum.DISTRIBUTION_ENUM.db);
						if(dist==null)
								{		dist=new Distribution(ctx);
										ctx.getSessionContext().saveIntoSession(SessionBeanEnum.DISTRIBUTION_ENUM.db, dist);
								}
						return dist; 
				}

				case 21:
				{
					DistributionGroupBean dist = (DistributionGroupBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.DISTRIBUTIONGROUP_ENUM.db);
					if(dist==null)
					{
						dist=new DistributionGroupBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.DISTRIBUTIONGROUP_ENUM.db,dist);
					}
					return dist; 
				}
				
				case 54:
				{
					// oExtra must be an Integer here, which is why getScriptBean boxes nType. With
					// nType 3 and whichBean "edit", the key is SCRIPT_ENUM.db followed by "3edit".
					int nType=((Integer)oExtra).intValue();
					String whichBean = StringUtils.checkString((String) oExtra2, "");
					ScriptBean script = (ScriptBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.SCRIPT_ENUM.db + nType + whichBean);
					if(script == null)
					{
						// The name is not passed to ScriptBean; it only separates the cache slots.
						script = new ScriptBean(ctx, nType);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SCRIPT_ENUM.db+nType+whichBean, script);
					}
					return script;
				}
				case 55:
				{ 
					ScriptTypeBean stb = (ScriptTypeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.SCRIPT_TYPE_BEAN_ENUM.db);
					if(stb==null) {
						stb = new ScriptTypeBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SCRIPT_TYPE_BEAN_ENUM.db,stb);
					}
					return stb;
				}

				case 57:
				{
					// oExtra and oExtra2 are cast to SearchBean and CatalogBean. nType supplies
					// the key suffix through getSearchType().
					SearchBean nType = (SearchBean)oExtra;
					CatalogBean nCtg = (CatalogBean)oExtra2;
					SearchParametersBean spb = (SearchParametersBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.SEARCH_PARAMETERS_ENUM.db+nType.getSearchType());
					if (spb == null) {
						spb = new SearchParametersBean(ctx, nType, nCtg);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SEARCH_PARAMETERS_ENUM.db+nType.getSearchType(), spb);
					} 
					return spb;
				}

				case 31:
				{
					InputParamsDocBean inputParamsDocBean = (InputParamsDocBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.INPUTPARAMSDOC_ENUM.db);
					if (inputParamsDocBean == null) {
						inputParamsDocBean = new InputParamsDocBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.INPUTPARAMSDOC_ENUM.db, inputParamsDocBean);
					}
					return inputParamsDocBean; 

				}
							
				case 35:
				{
					LookupTableBean lookupTableBean = (LookupTableBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.LOOKUPTABLE_ENUM.db);
					if (lookupTableBean == null) {
						lookupTableBean = new LookupTableBean(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.LOOKUPTABLE_ENUM.db, lookupTableBean);
					}
					return lookupTableBean;
				}
				
				case 28:
				{
					FileBean file = (FileBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.FILE_ENUM.db);
					if(file==null)		{		file = new FileBean(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.FILE_ENUM.db, file);
					}
					return file; 
				}
				case 29:
				{
					SpecBean filespec = (SpecBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.FILESPEC_ENUM.db);
					if(filespec==null)
					{	
						filespec = new SpecBean(ctx.getCatalogMgr().newSpec());
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.FILESPEC_ENUM.db, filespec);
						filespec.setType(SpecTypeEnum.FILE_SPEC_ENUM.db);
					}
					return filespec;
				}
				case 65:
				{					
					// The key suffix is the two runtime class names joined by "_". For example, a
					// SpecBean source with a CatalogBean destination gives
					// common.austinBeans.SpecBean_common.austinBeans.CatalogBean, so any later
					// call with objects of those same classes returns this map.
					String whichBean = oExtra.getClass().getName()+"_"+oExtra2.getClass().getName();
					MapBean map = (MapBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.SPECMAP_ENUM.db+whichBean);
					if(map==null)
					{
						Object src = oExtra;
						Object dst = oExtra2;
						// The map kind is picked from the pair of classes. Spec to catalog builds
						// a file-spec-to-catalog map, catalog to spec a catalog-to-market-spec
						// map, and catalog to catalog a catalog-to-catalog map; a pair of specs is
						// decided by the specs' own types.
						if((src instanceof SpecBean) && ((dst instanceof CatalogBean)))
						{
							ISpec srcSpec = ((SpecBean)src).getBean();
							ICatalog dstCatalog = ((CatalogBean)dst).getBean();
							// Each MapBean keeps the original source and destination beans as
							// INamed alongside the spec map the catalog manager creates from their
							// wrapped objects.
							map = new MapBean(ctx.getCatalogMgr().newSpecMap(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db,srcSpec,dstCatalog),(INamed)src,(INamed)dst);
						}
						else if((src instanceof CatalogBean) && ((dst instanceof SpecBean)))
						{
							ICatalog srcCatalog = ((CatalogBean)src).getBean();
							ISpec dstSpec = ((SpecBean)dst).getBean();
							map = new MapBean(ctx.getCatalogMgr().newSpecMap(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db,srcCatalog,dstSpec),(INamed)src,(INamed)dst);
						}
						else if((src instanceof CatalogBean) && ((dst instanceof CatalogBean)))
						{
							ICatalog srcCatalog = ((CatalogBean)src).getBean();
							ICatalog dstCatalog = ((CatalogBean)dst).getBean();
							map = new MapBean(ctx.getCatalogMgr().newSpecMap(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db,
																srcCatalog, dstCatalog ),(INamed)src,(INamed)dst);
						}
						else if((src instanceof SpecBean) && ((dst instanceof SpecBean)))
						{
							ISpec srcSpec = ((SpecBean)src).getBean();
							ISpec dstSpec = ((SpecBean)dst).getBean();
							// A file spec mapped to a primary spec yields a
							// file-spec-to-catalog-spec map. A primary spec mapped to a market
							// spec yields a catalog-spec-to-market-spec map. Types are read from
							// the wrapped ISpec objects, not from the SpecBeans.
							if(SpecTypeEnum.FILE_SPEC_ENUM.db.equals(srcSpec.getType()) && SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(dstSpec.getType()))
							{
							 map = new MapBean(ctx.getCatalogMgr().newSpecMap(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db,
																srcSpec, dstSpec),(INamed)src,(INamed)dst);
							}
							else if(SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(srcSpec.getType()) && SpecTypeEnum.MKT_SPEC_ENUM.db.equals(dstSpec.getType()))
							{
								map = new MapBean(ctx.getCatalogMgr().newSpecMap(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db,
													srcSpec, dstSpec),(INamed)src,(INamed)dst);
							}
						}
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SPECMAP_ENUM.db+whichBean, map);
					}
					return map; 
				}
				
				case 36:
				{
					MktBean mkt = (MktBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.MKT_ENUM.db);
					if(mkt==null)
					{		mkt=new MktBean();
					
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.MKT_ENUM.db, mkt);
					}
					return mkt; 
				}

				case 37:
				{
					MktCategTreeBean mktcategtree = (MktCategTreeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.MKTCATEGTREE_ENUM.db);
					if(mktcategtree==null)
					{		mktcategtree = new MktCategTreeBean();
							ctx.getSessionContext().saveIntoSession(SessionBeanEnum.MKTCATEGTREE_ENUM.db, mktcategtree);
					}
					return mktcategtree;
				}
				
				case 38:
				{
					MktsBean mkts = (MktsBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.MKTS_ENUM.db);
					if(mkts==null)
					{		mkts = new MktsBean();
							ctx.getSessionContext().saveIntoSession(SessionBeanEnum.MKTS_ENUM.db, mkts);
					}
					return mkts; 
				}
				
				case 39:
				{
					SpecBean mktspec = (SpecBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.MKTSPEC_ENUM.db);
					if(mktspec==null)
					{	
						mktspec = new SpecBean(ctx.getCatalogMgr().newSpec());
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.MKTSPEC_ENUM.db, mktspec);
						mktspec.setType(SpecTypeEnum.MKT_SPEC_ENUM.db);
					}
					return mktspec;
				}
				
				case 50:
				{
					RemoteDataBean remoteData = (RemoteDataBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.REMOTEDATA_ENUM.db);
						if(remoteData==null)
						{		remoteData = new RemoteDataBean();
							ctx.getSessionContext().saveIntoSession(SessionBeanEnum.REMOTEDATA_ENUM.db, remoteData);
						}
						return remoteData;
				}
				
				case 52:
				{
					RoleBean roleBean=  (RoleBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.ROLE_ENUM.db);
					if (roleBean == null) {
						roleBean =  new RoleBean();
					
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.ROLE_ENUM.db, roleBean);
					}
				
					return roleBean;
				}	
				
				case 53:
				{
					// Built with the context on first use and kept in one slot.
					Schedule scheduleb= (Schedule) ctx.getSessionContext().getFromSession(SessionBeanEnum.SCHEDULE_ENUM.db);
					if (scheduleb==null) {
						scheduleb=new Schedule(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SCHEDULE_ENUM.db, scheduleb);
					}
					return scheduleb; 

				}

				case 60:
				{
					ServerBean serverInfo = (ServerBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.SERVERINFO_ENUM.db);
						if(serverInfo==null)
						{		serverInfo=new ServerBean(ctx);
								ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SERVERINFO_ENUM.db, serverInfo);
						}
						return serverInfo; 
				}

				case 67:
				{
					SpecTypeBean specType= (SpecTypeBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.SPECTYPE_ENUM.db);
					if(specType==null)
					{		specType=new SpecTypeBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SPECTYPE_ENUM.db, specType);
					}
					return specType; 
				}
				
				case 70:
				{
					SyndicationTypeBean synTypeBean = (SyndicationTypeBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.SYNTYPE_ENUM.db);
					if(synTypeBean==null)
					{	synTypeBean = new SyndicationTypeBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SYNTYPE_ENUM.db, synTypeBean);
					}
					return synTypeBean;
				}

				case 71:
				{
					CatalogCatalogExportTypeBean exportTypeBean = (CatalogCatalogExportTypeBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.EXPORTTYPE_ENUM.db);
					if(exportTypeBean==null)
					{	exportTypeBean = new CatalogCatalogExportTypeBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.EXPORTTYPE_ENUM.db, exportTypeBean);
					}
					return exportTypeBean;
				}
			
				case 78:
				{
					ZipPathBean zpb = (ZipPathBean)ctx.getSessionContext().getFromSession(SessionBeanEnum.ZIP_PATH_BEAN_ENUM.db);
					if(zpb==null)
					{	zpb = new ZipPathBean(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.ZIP_PATH_BEAN_ENUM.db, zpb);
					}
					return zpb;
				}			
				case 13:
				{
					CtgViewBean ctgViewBean =(CtgViewBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.CTG_VIEW_ENUM.db);
					if(ctgViewBean==null)
					{	ctgViewBean =new CtgViewBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.CTG_VIEW_ENUM.db, ctgViewBean);
					}
					return ctgViewBean;
				}
				
				case 1:
				{
					AttrGroupBean attrGroupBean = (AttrGroupBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.ATTR_GROUP_ENUM.db);
					if(attrGroupBean==null) {
						attrGroupBean = new AttrGroupBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.ATTR_GROUP_ENUM.db, attrGroupBean);
					}
					return attrGroupBean;
				}
				
				case 2:
				{
					// Named boolean slots use BOOLEAN_BEAN_ENUM.db plus the name. The name only
					// separates the slots and is not given to the bean.
					String whichBean = StringUtils.checkString((String) oExtra, "");
					BooleanBean bb = (BooleanBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.BOOLEAN_BEAN_ENUM.db+whichBean);
					if(bb == null)  {
						bb = new BooleanBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.BOOLEAN_BEAN_ENUM.db+whichBean, bb);
					}
					return bb;
				}
				case 74:
				{  
					WorkflowBean wfl = (WorkflowBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.WORKFLOW_ENUM.db);
					if(wfl==null) {
						wfl = new WorkflowBean(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_ENUM.db,wfl);
					}
					return wfl;
				}
				case 75:
				{
					WorkflowStepBean wflStep = (WorkflowStepBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.WORKFLOW_STEP_ENUM.db);
					if(wflStep==null) {
						wflStep = new WorkflowStepBean(ctx);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_STEP_ENUM.db,wflStep);
					}
					return wflStep;
				}

				case 76:
				{
					WorkflowStepObjectBean wflStepBean = (WorkflowStepObjectBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.WORKFLOW_STEP_OBJECT_ENUM.db);
					if(wflStepBean==null) {
						wflStepBean = new WorkflowStepObjectBean();
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_STEP_OBJECT_ENUM.db,wflStepBean);
					}
					return wflStepBean;
				}
				
				case 77:
				{
					// The cast happens before the lookup. An oExtra that is not a WorkflowBean
					// throws ClassCastException even when an instance is already stored, while a
					// null oExtra casts without error.
					WorkflowBean wflBean = (WorkflowBean)oExtra;
					// One instance slot per session, not one per workflow.
					WorkflowInstanceBean wflInst = (WorkflowInstanceBean) ctx.getSessionContext().getFromSession(SessionBeanEnum.WORKFLOW_INSTANCE_ENUM.db);
					if(wflInst==null) {
						wflInst = new WorkflowInstanceBean(ctx, wflBean);
						ctx.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_INSTANCE_ENUM.db,wflInst);
					}
					return wflInst;
				}
			
				// Codes with no case end here with an AustinException that names the code.
				default:
					throw reportError(bean);
			}
		}
		 

	/**
	 * Returns the exception rather than throwing it, so callers write throw reportError(...) and
	 * the switch branch ends in a throw the compiler treats as terminating. For example, code 99
	 * gives the message "Type 99 not supported yet".
	 */
	private static AustinException reportError(int sBeanEnum) {
		return new AustinException("Type " + sBeanEnum + " not supported yet");
	}
}
