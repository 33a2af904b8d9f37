/*
 * A named sequence tied to an IUnique object, with long values read through getCurrentValue and
 * getNextValue and set through setValue.
 */
package com.ibm.ccd.element.interfaces;

import common.error.AustinException;

public interface ISequence {

	public long getCurrentValue() throws AustinException;
	public String getName();
	public long getNextValue() throws AustinException;
	public IUnique getObject();
	public void setValue(long newValue);
}
