/*
 * Gives an object a name and a type string; ISpecMap builds on it.
 */
package com.ibm.ccd.element.interfaces;

public interface INamed {

	public String getName();
	public String getType();
}
