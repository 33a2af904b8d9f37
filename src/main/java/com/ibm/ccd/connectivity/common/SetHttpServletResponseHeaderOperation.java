/*
 * Copies name/value pairs from a map produced by a nested operation into the headers of the HTTP
 * response held in the script context. _init stores the single argument operation, and each
 * _invoke evaluates it, looks up the response and sets one header per map entry.
 */
package com.ibm.ccd.connectivity.common;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

public class SetHttpServletResponseHeaderOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by "
			+ "GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/SetHttpServletResponseHeaderOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	private static Logger logger =
		Logger.getLogger(SetHttpServletResponseHeaderOperation.class.getName());

	protected IOperation m_iopHmNameValuePairs = null;

	public SetHttpServletResponseHeaderOperation() {
		super();
	}

	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is used, so at least one is required; an empty list makes
		// al.get(0) throw.
		m_iopHmNameValuePairs = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The argument is evaluated before the response check, so it runs even when no response is
		// present.
		HashMap hmNameValuePairs =
			(HashMap) m_iopHmNameValuePairs.invoke(hmContext);
		HttpServletResponse httpResponse =
			(HttpServletResponse) getVariable(
				hmContext,
				ScriptContextEnum.HTTP_RESPONSE_ENUM.db);

		// When the context holds no response, no headers are set and the operation returns null.
		if (null == httpResponse) {
			return null;
		}

		try {
			// A null map sets nothing; every key and value must be a String, or the cast fails
			// inside the try block.
			if (null != hmNameValuePairs) {
				Iterator i = hmNameValuePairs.keySet().iterator();
				while (i.hasNext()) {
					String sKey = (String) i.next();
					String sValue = (String) hmNameValuePairs.get(sKey);

					// setHeader replaces any earlier value under the same name; entries are
					// applied in the HashMap's unspecified iteration order.
					httpResponse.setHeader(sKey, sValue);
				}
			}

			return null;

		} catch (Throwable t) {
			// Any failure, including a cast error or one raised by the response, is rethrown
			// wrapped in AustinException.
			throw new AustinException(t);
		}

	}
}
