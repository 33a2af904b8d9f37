package common.util;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class PersistUtils {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/PersistUtils.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Obtain a parameter value from any one of the following sources:
	 *
	 * 1. If it exists, from the servlet request object
	 * 2. If it exists, from session state or session memory
	 * 3. If the active doc path is specified, from
	 * persistent memory (if it exists).
	 *
	 * If it is found in persistent memory, system will place it
	 * in session memory. If it doesn't exist,
	 * system returns null.
	 *
     * @param request the HTTP servlet request object
	 * @param ctx the austin context object
	 * @param sDocPath the docpath under which to look.
	 * @param sParameterName the parameter name to retrieve
     */
	public static String getParameter(
	    HttpServletRequest request,
	    AustinContext ctx,
	    String sDocPath,
	    String sParameterName
    )
    {
	    Object oValue = null;
	    // The request value wins over session and stored values; a null request skips straight to
	    // the session lookup.
	    if (null != request) oValue = request.getParameter(sParameterName);
	    if (null == oValue) {
		    // get from session

		    oValue = ctx.getSessionContext().getFromSession(
				new StringBuffer().
				    append(sDocPath).
				    append("/").
				    append(sParameterName).toString()
			);
		}
		// The doc store is read only when neither the request nor the session held the value and a
		// doc path is given.
		if (null == oValue && null != sDocPath) {
			// get persisted
			try {
				IDoc doc = ctx.getDocStoreMgr().get(sDocPath, false);
				if (null != doc) {
					oValue = doc.getAttributes().get(sParameterName);
					// Caches the stored attribute in the session, even when it is null, so later
					// calls for the same key are answered there.
					ctx.getSessionContext().saveIntoSession(
						new StringBuffer().
				    	    append(sDocPath).
				    	    append("/").
				    	    append(sParameterName).toString(),
				    	oValue
				    );
				}
			}
			catch (AustinException e) {
				// An AustinException here is treated as the value not being stored; the method
				// then returns null.
				; // this is okay... means the value isn't there.
			}
		}
		// Any non-null value is returned through its string form; for example an Integer 5 becomes
		// "5".
		return
			null != oValue ?new StringBuffer().append("").append(oValue).toString() : null;
	}

	/**
	 * Save a value into persistent memory. This means
	 * save
	 *
	 * 1. the session context (k, v) pair, indexed by
	 * doc path / parameter name, and
	 * 2. persistent memory (k, v) pair, indexed by
	 * doc path, if the doc path is not null
	 *
	 * @param ctx the austin context object
	 * @param sDocPath the doc path to persist
	 * @param sParameterName the name of the parameter
	 * @param oValue the value to persist.
     */
	public static void saveParameter(
	    AustinContext ctx, String sDocPath, String sParameterName, Object oValue)
	    throws AustinException
    {
		// A null value saves nothing at all, in neither the doc store nor the session.
		if (null != oValue) {
			if (null != sDocPath) {
				// The doc attributes are read, updated with the one entry and written back, so
				// other attributes on the doc are kept.
				IDoc doc = ctx.getDocStoreMgr().create(sDocPath, false);
				HashMap hmAttrs = doc.getAttributes();
				hmAttrs.put(sParameterName, oValue);
				doc.setAttributes(hmAttrs);
			}
			ctx.getSessionContext().saveIntoSession(
				new StringBuffer().
			    	append(sDocPath).
			    	append("/").
			    	append(sParameterName).toString(),
			    oValue
		    );
		}
    }

	/**
	 * Save a hashmap of values into persistent memory.
	 */
	public static void saveParameters(
		AustinContext ctx, String sDocPath, HashMap hmAttrs) throws AustinException
	{
		// Unlike saveParameter, this replaces the whole attribute map of the doc with the one
		// given.
		if (null != hmAttrs) {
			if (null != sDocPath) {
				IDoc doc = ctx.getDocStoreMgr().create(sDocPath, false);
				doc.setAttributes(hmAttrs);
			}
			// Each entry is also copied into the session under the key doc path + "/" + key,
			// matching the key getParameter reads.
			Object[] keys = hmAttrs.keySet().toArray();
			for (int i = 0; i < keys.length; ++i) {
				ctx.getSessionContext().saveIntoSession(
					new StringBuffer().
				    	append(sDocPath).
				    	append("/").
				    	append(keys[i]).toString(),
				    hmAttrs.get(keys[i])
			    );
			}
		}
	}
}
