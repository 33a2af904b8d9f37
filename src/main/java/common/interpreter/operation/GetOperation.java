/*
 * Script operation that reads a script variable by the name fixed at construction.
 */
package common.interpreter.operation;

import common.error.AustinException;

import java.util.HashMap;

public class GetOperation extends COperation {

	String m_sObjName;

	public GetOperation(String sObjName) {
		m_sObjName = sObjName;
	}

	public String getObjName() {
		return m_sObjName;
	}

	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	/**
	 * The lookup goes through getVariable on each call, so the result reflects the variable's
	 * value at that moment, not its value when the operation was built.
	 */
	protected Object _invoke(HashMap hmContext)throws AustinException {
		Object objValue = getVariable(hmContext,m_sObjName);
		return objValue;
	}
}
