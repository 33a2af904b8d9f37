package com.ibm.ccd.element.validators;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;

import common.context.AustinContext;
import common.enum_.gen.NodeValidationErrEnum;

/**
 * Validator for an Entry Node, to check if its value length meets min max constraints
 */
public class MinMaxLengthValidator implements IEntryValidator {

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
			+ "(C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved. US Government "
			+ "Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
			+ "with Examplesoft Ltd.";

	// //////////////////////////////////////////////////////////////////////
	// instance vars

	/**
	 * Length bounds; a bound that is not set leaves the length unconstrained.
	 */
	int m_min = Integer.MIN_VALUE;
	int m_max = Integer.MAX_VALUE;

	/**
	 * return validation error
	 */
	ValidationError m_validErr;

	// the context used to build validation errors
	AustinContext m_ctx;

	//////////////////////////////////////////////////////////////////////
	// public methods

	/**
	 * Creates a validator that will validate a single entry node against
	 * a particular length range.
	 *
     * @param ctx context and security manager.
     * @param min minimum length, or -1 for no minimum
	 * @param max maximum length, or -1 for no maximum
	 */
	public MinMaxLengthValidator(AustinContext ctx, int min, int max) {

		this.m_ctx = ctx;
		// A value of -1 keeps the unbounded default, so -1 can never be used as a real bound.
		if( min != -1 ) this.m_min = min;
		if( max != -1 ) this.m_max = max;

	}

	/**
	 * Validates an entry node value for its maxLength, or minLength dependent upon its settings.
	 * A missing value counts as length -1.
	 *
	 * @param entryNode an entry node to validate.
	 * @return true if the entry node tests valid.
	 */
	public boolean isValid(EntryNode entryNode) {

		this.m_validErr = null;

		AttrValue val = entryNode.getValue();
		String sValue = (val == null) ? null : val.toString();
		// A missing value gets length -1, so it passes only when no minimum was given, because the
		// default minimum is Integer.MIN_VALUE; any explicit minimum of 0 or more rejects a
		// missing value.
		int iValueLength = (sValue != null) ? sValue.length() : -1;
		
		// Both bounds are inclusive; with min 2 and max 5, "ab" and "abcde" pass while "a" fails.
		if( iValueLength >= this.m_min && iValueLength <= this.m_max ) {
			return true;
		} else {
			this.m_validErr = new ValidationError(this.m_ctx,
												  NodeValidationErrEnum.LENGTH_ENUM,
												  entryNode);
		}
		return false;
	}

	/**
	 * return null if no error.
	 */
	public ValidationError getValidationError() {
		return this.m_validErr;
	}
}
