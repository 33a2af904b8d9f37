/*
 * An element with an id and name that can return its spec and a version id.
 */
package com.ibm.ccd.element.interfaces;

import common.error.AustinException;

public interface ISpecDriven extends IUnique {

	public ISpec getSpec() throws AustinException;
	public int getVersionId();
}
