/*
 * Answers, for one role and container, which nodes are editable or permitted, by node or by id,
 * and saves itself with toDB, which returns a boolean.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import common.error.AustinException;
import java.util.HashMap;

public interface ICtgAccessPrv {

	public IContainer getContainer();
	public HashMap getHmAttrGroupHolder();
	public int getRoleId();
	public boolean isEditable(int iNodeId);
	public boolean isPermissionAvailable(INode node);
	public boolean toDB(int action) throws AustinException;
	public boolean isPermissionAvailable(int iNodeId);
}
