package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.FileUtils;
import common.util.Poster;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that sends an HTTP request to a URL, either as a GET or by posting one or more
 * documents, and returns the response reader.
 */
public class SendPostOperation extends COperation {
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
			+ "//depot/dev/release/5_2_0/gds_wpcpatches/src/"
			+ "java/com/ibm/ccd/connectivity/common/SendPostOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	private static Logger logger =
		Logger.getLogger(SendPostOperation.class.getName());

	IOperation m_iopPostURL = null;
	IOperation m_iopPostContentType = null;

	IOperation m_iopPostIDocs = null;

	public SendPostOperation() {
		super();
	}

	/**
	 * The argument list holds the URL operation first, then optionally the documents operation and
	 * the content type operation; any other size leaves the optional ones null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopPostURL = (IOperation) al.get(0);
		if (al.size() == 2) {
			m_iopPostIDocs = (IOperation) al.get(1);
		}
		if (al.size() == 3) {
			m_iopPostIDocs = (IOperation) al.get(1);
			m_iopPostContentType = (IOperation) al.get(2);
		}
	}

	/**
	 * Performs a GET on the URL when no documents are given, otherwise posts
	 * each document to it. The invoking user and company code are appended
	 * to the URL as a query parameter.
	 *
	 * @param hmContext the script context
	 * @return the reader of the last response, or null
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object oRet = null;
		AustinContext ctx =
			(AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String sUrl = (String) m_iopPostURL.invoke(hmContext);

		// The result of this call is discarded.
		ctx.getSecurityContext().getUsername();

		String sExtra = sUrl.indexOf("?") >= 0 ? "&" : "?";
		sUrl =
			sUrl
				+ sExtra
				+ "invoking_user="
				+ ctx.getSecurityContext().getUsername()
				+ "/"
				+ ctx.getSecurityContext().getCompanyCode();

		IDoc doc = null;
		String sContentType = null;
		BufferedReader reader = null;
		// With no documents operation configured, a plain GET is sent and its result is returned
		// as is.
		if (null == m_iopPostIDocs) {
			try {
				oRet = Poster.doGet(sUrl);
			} catch (IOException e) {
				logger.error("Error posting file to [" + sUrl + "]", e);
				throw new AustinException(e);
			}
		} else {
			Object obj = m_iopPostIDocs.invoke(hmContext);
			// The content type defaults to text/plain when no third argument was given.
			sContentType =
				(null == m_iopPostContentType
					? "text/plain"
					: (String) m_iopPostContentType.invoke(hmContext));

			if (obj instanceof HashMap) {
				HashMap hmIDocs = (HashMap) obj;
				// documents are keyed by their index as a string: "0", "1", ...
				for (int i = 0; i < hmIDocs.size(); i++) {
					doc = (IDoc) hmIDocs.get(i + "");
					if (doc == null)
						continue;
					reader = sendPost(ctx, sUrl, sContentType, doc);
					// Only the reader of the last successful post is returned, so earlier
					// responses are dropped.
					oRet = reader;
				}
			} else if (obj instanceof IDoc) {
				doc = (IDoc) obj;
				reader = sendPost(ctx, sUrl, sContentType, doc);
				oRet = reader;
			} else {
				// A null result from the documents operation also ends here, failing on
				// obj.getClass().
				throw new AustinException(
					"Argument " + obj + " is of wrong type:" + obj.getClass());
			}
		}
		return oRet;
	}

	/**
	 * Downloads the document to a temporary file, posts that file to the URL
	 * and deletes the file afterwards.
	 *
	 * @param ctx the current context
	 * @param sUrl the target URL
	 * @param sContentType the content type of the posted file
	 * @param document the document to post
	 * @return the reader of the response, or null if the document has no path
	 */
	private BufferedReader sendPost(
		AustinContext ctx,
		String sUrl,
		String sContentType,
		IDoc document)
		throws AustinException {
		BufferedReader reader = null;
		// A document without a path is not posted and yields a null reader.
		if (document.getPath() != null) {
			try {
				String sPrefix =
					FileUtils.getDirOffSupplierBase(
						ctx,
						ctx.getCompanyId(),
						DirectoriesEnum.TMP_DIR_ENUM.str);
				String sRelativeFileName =
					StringUtils.getNameFromPath(document.getPath());
				// A random number below 10000 is appended to the file name so that concurrent
				// posts of the same document are less likely to share a temporary file; e.g.
				// "a.xml" may become "a.xml4821".
				String sFullPathName =
					new String(
						sPrefix
							+ sRelativeFileName
							+ (int) (Math.random() * 10000));
				ctx.getDocStoreMgr().download(document, sFullPathName);

				reader = Poster.sendFile(sUrl, sFullPathName, sContentType);
				File file = new File(sFullPathName);
				// A failed delete is only logged, so the temporary file can remain and the post
				// still succeeds.
				boolean deleteFlag = file.delete();
				if (deleteFlag == false) {
					logger.error(
						"Unable to delete file : " + file.getName());
				}
			} catch (Exception e) {
				logger.error("Error posting file to [" + sUrl + "]", e);
				throw new AustinException(e);
			}
		}
		return reader;
	}

	/**
	 * Posts a string to the URL.
	 *
	 * @param ctx the current context
	 * @param sUrl the target URL
	 * @param sContentType the content type of the posted string
	 * @param str the string to post
	 * @return the reader of the response
	 */
	public static BufferedReader sendPostString(
		AustinContext ctx,
		String sUrl,
		String sContentType,
		String str) {
		BufferedReader reader = null;
		try {
			reader = Poster.sendString(sUrl, str, sContentType);

		} catch (Exception e) {
			logger.error("Error posting string to [" + sUrl + "]", e);
			e.printStackTrace();
			throw new AustinException(e);
		}

		return reader;
	}
}
