/*
 * A sized set of objects, walked with a raw Iterator, together with its id source.
 */
package com.ibm.ccd.element.interfaces;

import java.util.Iterator;

public interface ITrigoObjectSet {

	public IIdSource getIdSource();
	public Iterator getIterator();
	public int getSize();
}
