package com.ibm.ccd.element.validators;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.NodeValidationErrEnum;
import common.util.StringUtils;

import org.apache.regexp.RE;

/**
 * Validator for an Entry Node, to check if its string matches a given regular expression.
 */

public class PatternValidator implements IEntryValidator {

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
			+ "(C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved. US Government "
			+ "Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
			+ "with Examplesoft Ltd.";

	// //////////////////////////////////////////////////////////////////////
	// instance vars

	/**
	 * The pattern passed to the constructor
	 */
	String m_sPattern;

	/**
	 * return validation error
	 */
	ValidationError m_validErr;

	// the context used to build validation errors
	private AustinContext m_ctx;

	// //////////////////////////////////////////////////////////////////////
	// public methods

	/**
	 * Creates a validator that will validate a single entry node against a
	 * particular regular expression.
	 *
	 * @param ctx
	 *            context and security manager.
	 */
	public PatternValidator(AustinContext ctx, String spattern) {
		this.m_ctx = ctx;
		this.m_sPattern = spattern;
	}

	/**
	 * Validates an entry node value to see if it matches the pattern of its
	 * node. Nodes without a pattern and empty values are valid.
	 *
	 * @param entryNode
	 *            an entry node to validate.
	 * @return true if the entry node tests valid.
	 */
	public boolean isValid(EntryNode entryNode) {
		this.m_validErr = null;

		INode node = entryNode.getNode();

		try {
			// The pattern used comes from the node itself, not from the pattern given to the
			// constructor.
			if (!node.hasPattern()) {
				return true;
			}

			String sPattern = node.getPattern();
			AttrValue value = entryNode.getValue();
			String sValue = StringUtils.checkString((value == null) ? null : value.toString(), "");
			// The pattern is compiled before the empty check, so a malformed pattern is reported
			// as a pattern error even for an empty value.
			RE rePattern = new RE(sPattern);

			// empty values are valid
			if ("".equals(sValue)) {
				return true;
			}

			// RE.match succeeds when the pattern matches anywhere in the value; anchor the pattern
			// to require a match of the whole value.
			if (rePattern.match(sValue)) {
				return true;
			} else {
				this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.PATTERN_ENUM, entryNode);
				return false;
			}
		} catch (Exception x) {
			// Any exception, including a pattern that does not compile, counts as a pattern
			// mismatch.
			this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.PATTERN_ENUM, entryNode);
			return false;
		}
	}

	/**
	 * return null if no error.
	 */
	public ValidationError getValidationError() {
		return this.m_validErr;
	}

}
