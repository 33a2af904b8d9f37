/*
 * Evaluates one child operation to a string and reports, as a Boolean, whether a StringValidator
 * wrapping a SingleByteCharValidator accepts it. The validator is built once per operation
 * instance and reused on every invocation.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.common.SingleByteCharValidator;
import common.util.common.StringValidator;
import common.util.interfaces.IStringValidator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Requires - String
 * Returns - true or false depending upon whether the attribute is single byte
 * or not.
 * 
 */
public class IsStringSingleByteOperation extends COperation {

	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/IsStringSingleByteOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected IOperation m_iopString = null;

	/**
	 * The per-character rule lives in SingleByteCharValidator, and StringValidator applies it
	 * across the whole string.
	 */
	private IStringValidator stringValidator = new StringValidator(new SingleByteCharValidator());
	
	/**
	 * Only the first child is used, so at least one child is required; any further children are
	 * ignored.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopString = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A child result that is not a String fails here with a ClassCastException.
		String s = (String) m_iopString.invoke(hmContext);
		return new Boolean(stringValidator.isValid(s));
	}
}
