/*
 * Finds, deletes and caches catalog views per container and subview, and sets a container's
 * default view. Lookups go by view id or name, with overloads for a workflow step and capability
 * filtering. Cache cleaning covers an attribute group, a spec, one view, a container's default
 * view, a whole container or all entries; initContext supplies the context.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import common.context.AustinContext;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;

public interface ICtgViewMgr {

	public void cleanCacheForAttrGroup(int attrGroupId);
	public void cleanCacheForDefaultView(SessionBeanEnum containerType, int containerId);
	public void cleanCacheForSpec(ISpec spec);
	public void cleanCacheForView(SessionBeanEnum containerType, int containerId, int iViewId);
	public void delById(int iViewId) throws AustinException;
	/**
	 * Takes a container, view id, subview and a flag to filter with capabilities.
	 */
	public ICtgView getById(IContainer container, int iViewId, CatalogViewEnum subView, boolean filterWithCap) throws AustinException;
	public ICtgView getById(int iViewId, CatalogViewEnum subView) throws AustinException;
	public ICtgView getByName(IContainer container, String sViewName, CatalogViewEnum subView) throws AustinException;
	public ICtgView getByName(IContainer container, String sViewName, CatalogViewEnum subView, IWorkflowStep wfl) throws AustinException;
	/**
	 * Returns the access object for a container and the context's user.
	 */
	public ICtgAccessPrv getCAPByCtgUser(IContainer ctg) throws AustinException;
	public ICtgView getDefault(IContainer container, CatalogViewEnum subView) throws AustinException;
	public GenSecCviCtgView getDefaultDbView(SessionBeanEnum iContainerType, int iContainerId) throws AustinException;
	public void initContext(AustinContext ctx);
	public boolean isDefaultView(IContainer container, int iViewId) throws AustinException;
	/**
	 * Sets the default from objects, or, in the other overload, from container type, container id
	 * and view id.
	 */
	public void setDefault(IContainer container, ICtgView ctgView) throws AustinException;
	public void cleanCacheForCtg(SessionBeanEnum containerType, int containerId);
	public void setDefault(SessionBeanEnum iContainerType, int iContainerId, int iViewId) throws AustinException;
	public void cleanCache();
	/**
	 * Takes the same container type and id as the other getDefaultDbView overload, in swapped
	 * order.
	 */
	public GenSecCviCtgView getDefaultDbView(int iContainerId, SessionBeanEnum iContainerType) throws AustinException;
}
