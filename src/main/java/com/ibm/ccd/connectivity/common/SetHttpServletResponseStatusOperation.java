/*
 * Sets the HTTP status of the response held in the script context from the name of a status
 * constant produced by a nested operation. _init stores the single argument operation; _invoke
 * evaluates it to a String, looks up the response and, when one is present, resolves the name by
 * reflection to its int value and passes that to setStatus. Every path that does not throw returns
 * null.
 */
package com.ibm.ccd.connectivity.common;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

public class SetHttpServletResponseStatusOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by "
			+ "GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	private static final String cvsHeader =
		"$Header: "
			+ "//depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/SetHttpServletResponseStatusOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	private static Logger logger =
		Logger.getLogger(SetHttpServletResponseStatusOperation.class.getName());

	protected IOperation m_iopStatusCode = null;

	public SetHttpServletResponseStatusOperation() {
		super();
	}

	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is used, so at least one is required.
		m_iopStatusCode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The result is cast to String and must be a constant name, not a number: "404" finds no
		// field and fails below.
		String sStatusCode = (String) m_iopStatusCode.invoke(hmContext);
		HttpServletResponse httpResponse =
			(HttpServletResponse) getVariable(
				hmContext,
				ScriptContextEnum.HTTP_RESPONSE_ENUM.db);

		// Without a response in the context, the status is left unchanged and null is returned.
		if (null == httpResponse) {
			return null;
		}

		try {
			// the status code is given by the name of an SC_* constant of HttpServletResponse
			Field f =
				HttpServletResponse.class.getDeclaredField(sStatusCode);
			// For a static field the object passed to getInt is ignored; for example "SC_OK"
			// yields 200 and "SC_NOT_FOUND" yields 404.
			int statusCode = f.getInt(HttpServletResponse.class);
			// Both the listed codes and the default call setStatus with the same value, so every
			// resolved code is set the same way.
			switch (statusCode) {
				case HttpServletResponse.SC_CONTINUE :
				case HttpServletResponse.SC_SWITCHING_PROTOCOLS :
				case HttpServletResponse.SC_OK :
				case HttpServletResponse.SC_CREATED :
				case HttpServletResponse.SC_ACCEPTED :
				case HttpServletResponse.SC_NO_CONTENT :
				case HttpServletResponse.SC_PARTIAL_CONTENT :
					httpResponse.setStatus(statusCode);
					break;

				default :
					httpResponse.setStatus(statusCode);
			}
			return null;

		} catch (Throwable t) {
			// An unknown name (NoSuchFieldException), a null name, or an error from the response
			// is rethrown wrapped in AustinException.
			throw new AustinException(t);
		}

	}
}
