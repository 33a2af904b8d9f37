/*
 * Downloads the file of a feed's data source over FTP straight into the doc store, then records it
 * for the feed. execute reads the feed_id, loads the feed and its data source settings, and builds
 * a dated doc store path through getDocStoreDstPath. It runs the transfer, tags the stored
 * document with the feed's charset, registers the file with Aggregation, enqueues a file-moved
 * event and commits. The whole sequence runs in one DB transaction. Callers poll getProgress and
 * getReturnValue for status.
 */
package com.ibm.ccd.connectivity.common;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.FTPBean;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.SynchProgress;

import java.util.Date;
import java.util.HashMap;

/*
 * Retrieves the file of a feed's data source via FTP and stores it in the doc store.
 */
public class FetchFtpFile implements IExecutable {
	
    public static final String copyright =
            "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/FetchFtpFile.java#1 $";
	private static final String cvsTagName = "$Name$";	

	private AustinContext ctx;
	String returnValue; 
	/**
	 * Replaced by a new FTPBean on each execute call.
	 */
	FTPBean ftp;
	
	protected IProgress m_progress = null;
	
	
	public boolean _kill() {
		return false;
	}
	
	/**
	 * Returns 0 until execute has created the progress object.
	 */
	public int getProgress(){
		if ( m_progress == null ) {
			return 0;
		} else {
			synchronized( m_progress) { 
				return m_progress.getPercentCompleted();	
			}				
		}
	}
	
	
	public String[] getRequiredParams() {
		return new String[] {
		      "feed_id"
		};
	}
	
	public String[] getAddedParams() {
		return new String[] {};
	}
	
	public String getDescription(AustinContext ctx) {
		return ctx.getMessage(ResourceList.FILE_INFO_RETRIEVE_FILE_FROM_FTP).toString();
	}
	
	public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException {
		
		this.ctx = ctx;
		returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";
		int iFeedId; 
		
		// The map must hold exactly one entry, so extra keys are rejected as well as missing ones.
		if ( parameters.size() != this.getRequiredParams().length ) {
			throw new AustinException("Wrong number of parameters.");
		}
		
		// start progress
		m_progress = new SynchProgress(ctx);
		
		// feed_id
		iFeedId = Checks.checkFeedId( (String) parameters.get( "feed_id" ) );
				
		m_progress.setPercentCompleted( 5 );

		// The transaction is committed only after a successful transfer and rolled back on any
		// exception. cleanUp runs in every case.
		ctx.getDBContext().useTransaction();
		try {					
			Feed feed        = Feed.getById( ctx, iFeedId );
			DataSourceBean dataSource = feed.getDsource();
			String sUsername = dataSource.get( DataSourceEnum.USERNAME_ENUM.db );
			String sPassword = dataSource.get( DataSourceEnum.PASSWORD_ENUM.db );
			String sAddress  = dataSource.get( DataSourceEnum.SERVER_ADDRESS_ENUM.db );
			String sPort     = dataSource.get( DataSourceEnum.SERVER_PORT_ENUM.db );
			// A data source with no directory falls back to an empty remote directory.
			String sRemoteDir= StringUtils.checkString(dataSource.get( DataSourceEnum.DIRECTORY_ENUM.db ), "");
			String sRemoteFileName = dataSource.get( DataSourceEnum.FILENAME_ENUM.db );
			String sDocStorePath = getDocStoreDstPath( sRemoteFileName, feed.getName() );

			String currentDateStamp = ctx.getDateContext().formatAustinFilename(new Date());
			// The date stamp replaces the placeholder, so each day's download gets its own doc
			// store name.
			sDocStorePath = StringUtils.replaceString(sDocStorePath, "__CURRENT_DATE__", currentDateStamp);

		    
			// get ftp getFile ---
			ftp = new FTPBean( ctx.getCompanyId(), sAddress, sPort);
			// BINARY mode copies the bytes unchanged, and the file is written to the dated doc
			// store path.
			boolean success = ftp.getFile( ctx, sUsername, sPassword, "BINARY", sRemoteDir, sRemoteFileName, sDocStorePath );
						
			m_progress.setPercentCompleted( 40 );		
			
			// The FTP message replaces the initial "processing" text; later steps append to it.
			returnValue = ftp.getMessage();
			System.out.println(returnValue);
			
			if ( success ) {

				// The last path segment, date stamp included, becomes the file name used for
				// registration and the event.
				String fileName = StringUtils.getNameFromPath( sDocStorePath );
				ctx.getDocStoreMgr()
					.get( sDocStorePath )
					.setAttribute( DocAttrsEnum.CHARSET_ENUM.db, Feed.getById(ctx, iFeedId).getCharsetName() );
				
				Aggregation.storeFtfForFeed( ctx, iFeedId, fileName, sDocStorePath );
				
				returnValue += "<br> File has been successfully retrieved.\n";
				
                Object args[] = {fileName};
			    String fileMovedMsg = ctx.getMessage( ResourceList.ENQUEUE_INFO_FTPFILEMOVED, args);
			    
			    //Enqueuing event of fileMoved as FTF is created.
				Enqueue.enQueueFtpFileMoved( ctx, fileMovedMsg, ctx.getCompanyId()+"", 
				        iFeedId+"", fileName);
			    
				ctx.getDBContext().commit();
			}
			
			// A failed transfer commits nothing, but execute still returns true; the outcome is
			// carried only by returnValue.
			if(!success)
			    returnValue += ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_SAVE_FILE).toString();
			
			    

		} catch (Exception e) {
			// Any exception replaces the whole message, and execute still returns true.
			returnValue = "Error in retrieving file.";
			ctx.getDBContext().rollback();
			return true;
		} finally {
			ctx.getDBContext().cleanUp();
		}
		
		return true;
		
	}
	
	public String getReturnValue() {
		// Before execute first sets a message, the status reads "processing...".
		if (null == returnValue) return "processing...\n";
		return returnValue;
	}
	
 	/**
 	 * Builds public_html dir + aggregated dir + "/" + "__CURRENT_DATE__" + file name. For example,
 	 * "items.csv" gives ".../__CURRENT_DATE__items.csv", and the stamp is later put in directly
 	 * before the name.
 	 */
 	public static String getDocStoreDstPath( String sRemoteFileName, String sFeedName) {
		String sDir = new StringBuffer()
			.append("")	
			.append( DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str )
			.append( DirectoriesEnum.AGGREGATED_DIR_ENUM.str )
			.append("/")
			.append("__CURRENT_DATE__")
			.append( sRemoteFileName )
			.toString();
		return sDir;
	}
}
