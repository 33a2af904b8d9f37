/*
 * An ITrigoObjectSet bound to an IContainer, with an id source and a settable fetch size.
 */
package com.ibm.ccd.element.interfaces;

public interface IEntrySet extends ITrigoObjectSet {

	public IContainer getContainer();
	public IIdSource getIdSource();
	public void setFetchSize(int fetchSize);
}
