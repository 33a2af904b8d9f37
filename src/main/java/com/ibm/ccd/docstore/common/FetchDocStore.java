/*
 * Runs as a scheduled job that copies the document-store file configured as a feed's data source
 * into a dated upload directory, but only when the source has changed since that feed last copied
 * it. execute reads the single feed_id parameter and opens a transaction. It resolves the source
 * path and builds the destination path, then compares the source document's last-modified
 * timestamp with a timestamp it stored on the same document for that feed. When a copy is needed,
 * localCopy sets the charset, copies the file and records the timestamp, after which execute
 * registers the file for the feed and enqueues a file-moved event. Progress and the result message
 * are kept in fields that getProgress and getReturnValue read after execute has set them.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.SynchProgress;

import java.util.Date;
import java.util.HashMap;

public class FetchDocStore implements IExecutable {
	
	/**
	 *
	 * Class that handles copying after upload from doc store
	 * 
	 */
	
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
    "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/docstore/common/FetchDocStore.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	
	public FetchDocStore() {
	}
	
	/**
	 * execute compares the parameter map's size with this array's length, so a map holding feed_id
	 * plus any other key is rejected as well.
	 */
	public String[] getRequiredParams() {
		return new String[] {
				"feed_id"
		};
	}

	public String[] getAddedParams() {
		return new String[] {
		};
	}

	public boolean _kill() {
		return false;
	}

	/**
	 * Get description.
	 */
	public String getDescription(AustinContext ctx) {
		return ctx.getMessage(ResourceList.DOCSTORE_INFO_FETCH_FILE_FROM_DOCSTORE).toString();
	}
	
	////////////////////////////////////////////////////////
	// IProgress
	//////////////////////////////////////////////////////

	IProgress m_progress = null;
 
	
	/**
	 * Scheduler progress property.
	 */
	public int getProgress() {
		// Until execute creates the progress object, the job reports 0 percent.
		if (m_progress == null) {
			return 0;
		}

		synchronized (m_progress) {
			return m_progress.getPercentCompleted();
		}
	}

	
	public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException {
		// Only the key count is checked here, so an empty map or one with an extra key throws
		// before any work starts.
		if (parameters.size() != getRequiredParams().length) {
			throw new AustinException("Wrong number of parameters.");					
		}
	
		// Kept so that getReturnValue can build its default message after execute returns.
		this.ctx = ctx;
		m_progress = new SynchProgress(ctx);
		
		// The feed_id value is cast to String, so a non-String value fails with
		// ClassCastException.
		int iFeedId = Checks.checkFeedId(((String) parameters.get("feed_id")));
		  
		// Each path inside the try ends with commit or rollback, and the finally block runs
		// cleanUp in every case.
		ctx.getDBContext().useTransaction();
		try {
			Feed feed = Feed.getById(ctx,iFeedId);
			DataSourceBean dataSource = feed.getDsource();
			String sSrcPath = dataSource.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);
			String fileName = StringUtils.getNameFromPath(sSrcPath);
			// The destination is the uploaded directory, then the placeholder, then the source
			// file name; the next steps replace the placeholder with the formatted current date.
			String sDstPath = getDocStoreDstPath(sSrcPath, feed.getName());
			String currentDateStamp = ctx.getDateContext().formatAustinFilename(new Date());
			sDstPath = StringUtils.replaceString(sDstPath, "__CURRENT_DATE__", currentDateStamp);
			boolean copyRequired = true;
			String currentDateTime = ctx.getDateContext().getCurrentDateTimeWithSeconds();
			IDoc srcDoc = ctx.getDocStoreMgr().get(sSrcPath, false);
			String timestampFeed = null;
			String srcFeedId = null;
			String timestampFS = null;
			// A missing source file is not an error: the job records a message, marks itself
			// complete, rolls back and returns true.
			if (srcDoc == null) {
				returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_SOURCE_FILE_DOES_NOT_EXIST).toString();
				m_progress.setPercentCompleted(100);
				ctx.getDBContext().rollback();
				return true;
			} else {
				timestampFS = srcDoc.getAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM);
				// The key joins the enum's db name, "_" and the feed id; for feed 42 it ends in
				// "_42", so each feed keeps its own last-copied timestamp on the shared source
				// document.
				timestampFeed = srcDoc.getAttribute(DocAttrsEnum.SOURCE_TIMESTAMP_FOR_FEED_ENUM.db + "_" + iFeedId);
			}
			// If either timestamp is absent or fails to parse, copyRequired stays true, so the
			// first run for a feed always copies.
			if (timestampFS != null && timestampFeed != null) {
				Date feedDate = ctx.getDateContext().getDatefromDateTimeWithSeconds(timestampFeed);
				Date fsDate = ctx.getDateContext().getDatefromDateTimeWithSeconds(timestampFS);
				if (null != fsDate && null != feedDate) {
					// An equal timestamp counts as unchanged; only a source modified strictly
					// after the recorded time is copied.
					if (fsDate.compareTo(feedDate) <= 0) {
						copyRequired = false;
						returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_NO_COPYING_REQUIRED).toString();
					}
				}
			}
			
			if (copyRequired) {
				localCopy(ctx, srcDoc, timestampFS, sDstPath, iFeedId);
				// The name is recomputed from the destination, which ends with the source file
				// name.
				fileName = StringUtils.getNameFromPath(sDstPath);
				Aggregation.storeFtfForFeed(ctx, iFeedId, fileName, sDstPath);
				
				// Queue a file-moved event for the copied file.
				Enqueue.enQueueFtpFileMoved(ctx, 
						ctx.getMessage(ResourceList.DOCSTORE_INFO_FILE_COPIED_FROM, 
								new Object[] {sSrcPath, sDstPath, new Date()
								}).toString(), 
								ctx.getCompanyId()+"", 
								Integer.toString(iFeedId), 
								fileName);
		
				returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_COPY_COMPLETED).toString();
			}
			
			m_progress.setPercentCompleted(100);
			ctx.getDBContext().commit();
			return true;			
		} catch (AustinException e) {
			ctx.getDBContext().rollback();
			throw e;			
		} finally {
			ctx.getDBContext().cleanUp();
		}
	   
	}
	/**
	 * Copies one document store item to another.
	 * @param ctx AustinContext
	 * @param srcDoc The source document to copy.
	 * @param srcDate The source timestamp to record for the feed.
	 * @param sDstPath The destination path to copy the item to.
	 * @param iFeedId
	 * @throws AustinException if there is a problem
	 */
	private static void localCopy(AustinContext ctx, IDoc srcDoc, String srcDate, String sDstPath, int iFeedId) throws AustinException {
		// The feed's charset is written onto the source before the copy. The per-feed timestamp is
		// written only after copy returns, so a copy that throws leaves no new timestamp.
		srcDoc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Feed.getById(ctx, iFeedId).getCharsetName());
		ctx.getDocStoreMgr().copy(srcDoc, sDstPath);
		// srcDate is the source's last-modified attribute, and it may be null when the document
		// has none.
		srcDoc.setAttribute(DocAttrsEnum.SOURCE_TIMESTAMP_FOR_FEED_ENUM.db + "_" + iFeedId, srcDate);
	}
	
	String  returnValue;
	
	public String getReturnValue() {
		// Until execute sets a message, the generic processing message is returned with a trailing
		// newline; this depends on ctx having been set by execute.
		if (returnValue == null) {
			return ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";
		} else
			return returnValue;
	}
	
	private AustinContext ctx;
	 
	/**
	 * Gets a destination path for a docstore uploaded file.
	 * @param sSrcPath The source path to extract a file name from.
	 * @param sFeedName The feed name (not used).
	 * @return The destination path of the copied item.
	 */
	public static String getDocStoreDstPath(String sSrcPath, String sFeedName) {
		// The leading "" forces string concatenation, and "__CURRENT_DATE__" is the placeholder
		// that execute replaces.
		return "" + DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str + "__CURRENT_DATE__"
				+ StringUtils.getNameFromPath(sSrcPath);
	}

}
