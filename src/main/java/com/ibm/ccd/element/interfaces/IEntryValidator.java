/*
 * Validates one EntryNode per isValid call; getValidationError takes no arguments and returns a
 * ValidationError.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;

public interface IEntryValidator {

	public ValidationError getValidationError();
	public boolean isValid(EntryNode entryNode);
}
