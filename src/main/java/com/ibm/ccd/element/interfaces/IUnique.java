/*
 * A named element that also carries an integer id.
 */
package com.ibm.ccd.element.interfaces;

public interface IUnique extends INamed {

	public int getId();
}
