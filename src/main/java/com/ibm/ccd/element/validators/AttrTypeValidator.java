package com.ibm.ccd.element.validators;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.NodeValidationErrEnum;
import common.error.AustinException;
import common.util.StringUtils;

/**
 * Validator for an Entry Node, to check if its entered value is of its
 * appropriate data type.
 */
public class AttrTypeValidator implements IEntryValidator {

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
			+ "(C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved. US Government " + "Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + "with Examplesoft Ltd.";

	// //////////////////////////////////////////////////////////////////////
	// instance vars

	/**
	 * If the last validation failed, this field will be set to the failure.
	 */
	private ValidationError m_validErr;

	// the context used to build validation errors
	private AustinContext m_ctx;

	// //////////////////////////////////////////////////////////////////////
	// public methods

	/**
	 * Creates a validator that will validate a single entry node.
	 *
	 * @param ctx
	 *            context.
	 */
	public AttrTypeValidator(AustinContext ctx) {
		this.m_ctx = ctx;
	}

	/**
	 * return null if no error.
	 */
	public ValidationError getValidationError() {
		return this.m_validErr;
	}

	/**
	 * validates an entry node value against it's declared type
	 *
	 * @param entryNode
	 *            an entryNode to validate.
	 * @return true if the entry node tests valid.
	 */
	public boolean isValid(EntryNode entryNode) {
		// The error is cleared first so a validator reused across entries never reports a failure
		// left over from an earlier call.
		this.m_validErr = null;

		try {
			BasicTypeEnum enAttrType = entryNode.getNode().getAttrType();
			AttrValue value = entryNode.getValue();

			// A failed type conversion is reported before any other check, because the string form
			// of such a value cannot be trusted for the checks below.
			if (value != null && value.didTypeConversionFail()) {
				// RELATIONSHIP: relationship type
				if (BasicTypeEnum.RELATIONSHIP == enAttrType.num) {
					this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.RELATIONSHIP_ENUM,
							entryNode);
					return false;
				} else {
					this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
					return false;
				}
			}

			// if this is the date node of a period (type PERIOD) we need to check to be sure that start_date
            // comes before end_date
            INode node = entryNode.getNode();
            // Only entries whose parent node has type PERIOD are checked here; the sibling START_DATE
            // and END_DATE entries are looked up through the entry's parent.
            if ( node != null && node.getParent() != null && node.getParent().getAttrType() != null 
                    && node.getParent().getAttrType().num == BasicTypeEnum.PERIOD ) {
                EntryNode en = entryNode.getParent().getEntryNode("START_DATE");
                AttrValue avStartDate = en.getValue();
                en = entryNode.getParent().getEntryNode("END_DATE");
                AttrValue avEndDate = en.getValue();
                if(avStartDate != null && avEndDate != null
                        && !avStartDate.didTypeConversionFail() && !avEndDate.didTypeConversionFail()) {
                    if(avEndDate.getValueDate() != null && avStartDate.getValueDate() != null) {
                        // Equal start and end dates are rejected, since the end must be strictly
                        // after the start.
                        if (!avEndDate.getValueDate().after(avStartDate.getValueDate())) {
                            this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.INVALID_PERIOD_ENUM, entryNode);
                            return false;
                        }
                    }
                }
            }

			String sValue = (value != null) ? value.toString() : null;

			// null and empty string is valid
			if ((sValue == null) || StringUtils.isEmpty(sValue)) {
				return true;
			}

			switch (enAttrType.num) {
			case BasicTypeEnum.IMAGE:
			case BasicTypeEnum.THUMBNAIL_IMAGE:
				try {
					// Values shorter than four characters throw here and fall through to the type
					// error below, so "a.gi" is rejected while "x.gif" and "X.JPG" pass.
					String sExtension = sValue.substring(sValue.length() - 4);
					if (sExtension.equalsIgnoreCase(".JPG") || sExtension.equalsIgnoreCase(".GIF")) {
						return true;
					}
				} catch (IndexOutOfBoundsException ibx) {
				}
				this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
				return false;

			case BasicTypeEnum.BINARY:
				// reject a limited set of special characters
				if (StringUtils.checkValidChars(sValue, "!@$%^&()=+")) 
					return true;
				else {
					this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
					return false;
				}

			case BasicTypeEnum.FLAG:
				// Only the literal words true and false pass, in any letter case; "1", "0" or
				// "yes" are rejected.
				if (sValue.equalsIgnoreCase("TRUE") || sValue.equalsIgnoreCase("FALSE")) {
					return true;
				}
				this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
				return false;

			case BasicTypeEnum.IMAGE_URL:
			case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
			case BasicTypeEnum.URL:
				try {
					if (sValue.startsWith("http://") || sValue.startsWith("https://") || sValue.startsWith("ftp://")) {
						return true;
					}
				} catch (IndexOutOfBoundsException ibx) {
				}
				this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
				return false;

			case BasicTypeEnum.CATEGORY:
			case BasicTypeEnum.CURRENCY:
			case BasicTypeEnum.DATE:
			case BasicTypeEnum.TIMEZONE:
			case BasicTypeEnum.GROUPING:
			case BasicTypeEnum.INTEGER:
			case BasicTypeEnum.LOOKUP_TABLE:
			case BasicTypeEnum.NUMBER:
			case BasicTypeEnum.NUMBER_ENUMERATION:
			case BasicTypeEnum.PASSWORD:
			case BasicTypeEnum.PERIOD:
			case BasicTypeEnum.RELATIONSHIP:
			case BasicTypeEnum.SEQUENCE:
			case BasicTypeEnum.STRING:
			case BasicTypeEnum.STRING_ENUMERATION:
				// These types have no textual check at this point and are accepted as they are.
				return true;

			default:
				// A type number not listed above is always reported as a type error.
				this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
				return false;
			}
		} catch (AustinException x) {
			// A lookup failure in the node or value is reported as a type error rather than
			// propagated to the caller.
			x.printStackTrace();
		}

		this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, entryNode);
		return false;
	}

}
