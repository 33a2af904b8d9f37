package com.ibm.ccd.element.interfaces;

import java.util.Iterator;

public interface ITrigoObjectSet {

	public Iterator getIterator();
	public int getSize();
}
