package com.ibm.ccd.content.interfaces;

/**
 * A selection defined by a rule, which getRule returns.
 */
public interface IDynamicSelection extends ISelection {

	public String getRule();
}
