/*
 * Declares the view of a spec node in an editor. It provides expanded and collapsed JavaScript, an
 * image, HTML detail built from an HttpServletRequest, and the allowed BasicTypeEnum types.
 * processRequest takes an ISpecView and a request and returns a String.
 */
package com.ibm.ccd.element.interfaces;

import common.enum_.gen.BasicTypeEnum;
import common.error.AustinException;
import javax.servlet.http.HttpServletRequest;

public interface INodeView {

	public String extraString();
	public String getCollapsedJS();
	public String getExpandedJS();
	public IMutableNode getINode();
	public String getImage();
	public String getNodeDetail(HttpServletRequest request, boolean processed) throws AustinException;
	public String getPath();
	public BasicTypeEnum[] getValidNodeAttrType();
	public boolean hasPrimaryKey();
	public boolean isExpanded();
	public boolean isPrimary();
	public boolean isReadOnly();
	public boolean isSharedNode();
	public String processRequest(ISpecView spec_view, HttpServletRequest request);
}
