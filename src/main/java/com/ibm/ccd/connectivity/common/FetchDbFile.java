package com.ibm.ccd.connectivity.common;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.AustinWriter;
import common.util.Const;
import common.util.FileUtils;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.SynchProgress;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;

/**
 * Retrieve the result of a query on a remote database into a file
 *
 */
public class FetchDbFile implements IExecutable {

	public static final String copyright =
	        "Licensed Material - Property of IBM , 5724-I68. "
	        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
	        + "US Government Users Restricted Rights - Use, duplication or disclosure "
	        + "restricted by GSA ADP Schedule Contract with IBM Corp.";
	        
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/FetchDbFile.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	String m_username; 
	String m_password;
	String m_address;
	String m_port;
	String m_dbType;
	String m_instance;
	String m_query;					
	String m_feedId;
	String m_docStorePath;
	String m_returnValue;
	
	protected IProgress m_progress = null;

	private AustinContext ctx;

	/**
	 *
	 * Get the percentage of work completed
	 *
	 * @return integer between 0-per-cent and 100-per-cent
	 *
	 */
	public int getProgress(){
		// Returns 0 until execute has created the progress object.
		if (m_progress==null) {
			return 0;
		} else {
			// Reads the percentage under the progress object's own lock, so a caller polling from
			// another thread sees a consistent value.
			synchronized(m_progress) {
				return m_progress.getPercentCompleted();
			}
		}
	}
	/**
	 *
	 * Kill this import operation
	 *
	 * @return boolean true for success
	 *
	 */
	public boolean _kill(){
		// Always returns false, so a running fetch cannot be stopped.
		return false;
	}

	/**
	 *
	 * Get a list of the parameter names required for this call
	 *
	 * @return String[] the array is of parameter names
	 *
	 */
	public String[] getRequiredParams() {
		// These names are the keys execute reads. execute also requires the map to hold exactly
		// nine entries.
		return new String[] {
			"username", 
			"password",
			"address",
			"port",
			"type",
			"instance",
			"query",			
			"feedid",
			"docstorepath"
			};
	}

	/**
	 *
	 * Get a list of the parameter names that this class will add to the HashMap when it's done
	 *
	 * @return String[] the array is of parameter names
	 *
	 */
	public String[] getAddedParams() {
		return new String[]{};
	}

	/**
	 *
	 * Get the description/purpose of this class
	 *
	 * @return String describing the purpose of this class
	 *
	 */
	public String getDescription(AustinContext ctx) {
		return ctx.getMessage(ResourceList.FILE_INFO_RETRIEVE_DATA_FROM_REMOTE_DATABASE).toString();
	}

	/**
	 *
	 * Run the query on the remote database and write the result to a file
	 *
	 * @return boolean true for success
	 * @param ctx austin context
	 * @param hmParameters HashMap containing the parameters needed
	 *
	 */
	public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {

		this.ctx = ctx;
		// This message is shown until the outcome is known and replaces it.
		m_returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";

	    // Create the progress object
	    m_progress = new SynchProgress(ctx);
	    // Progress is set to 10 before the parameter check, so a rejected call still reports 10.
	    m_progress.setPercentCompleted(10);
	    
		// Becomes false only when readDbtoFile throws an AustinException.
		boolean bSuccess = true;
		
		// Check if the passed parameters are valid
		if (hmParameters.size() != 9) throw new AustinException("Not enough hmParameters");
		
		// Fetch the arguments that this plugin is expecting
		m_username 	    = (String) hmParameters.get( "username" );
		m_password 	    = (String) hmParameters.get( "password" );
		m_address  	    = (String) hmParameters.get( "address" );
		m_port     	    = (String) hmParameters.get( "port" );
		m_dbType        = (String) hmParameters.get( "type" );
		m_instance      = (String) hmParameters.get( "instance" );
		m_query			= (String) hmParameters.get( "query" );
				
		m_feedId			= (String) hmParameters.get( "feedid" );
		m_docStorePath 		= (String) hmParameters.get( "docstorepath" );

		try {
			// readDbtoFile builds its own path. Reassigning its parameter does not change this
			// variable, so it stays empty.
			String fileName = "";
			// The returned id is ignored. readDbtoFile always returns -1.
			readDbtoFile(ctx, fileName); 
			
			if( bSuccess ) {				
				m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_SUCCESSFUL).toString(); 
			} else {
				m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED).toString();
			}
		} catch (AustinException e ) {
		    e.printStackTrace();
		    bSuccess = false;
		    m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED).toString();
		}
		// Progress reaches 100 on both success and failure.
		m_progress.setPercentCompleted(100);
		return bSuccess;
	}

	/**
	 *
	 * Get a return value, containing a description of how far we've gotten
	 *
	 * @return String containing the status message of the operation
	 *
	 */
	public String getReturnValue(){
		return m_returnValue;
	}

	/**
	 * Build a connection to a remote database 
	 * 
	 */
	protected Connection buildConnection() throws AustinException {
	    Connection connDb = null; 
	    try {
	        // Construct the URL for the database connection
	        String sUrl = null;
	        // ORACLE
	        if( "oracle".equals(m_dbType) ) {
				// Oracle thin URL, e.g. address db1, port 1521, instance ORCL gives
				// jdbc:oracle:thin:@db1:1521:ORCL.
				sUrl = "jdbc:oracle:thin:@" + m_address + ":" + m_port + ":" + m_instance;
	            // Load the Oracle JDBC driver
				Class.forName( "oracle.jdbc.driver.OracleDriver" );
	            // INFORMIX
	        } else if( "informix".equals( m_dbType )) {
	            // The address goes directly after "jdbc:", so it has to carry the subprotocol
	            // itself.
	            sUrl = "jdbc:" + m_address + ":" + m_port  + ":informixserver=" + m_instance;
				Class.forName( "com.informix.jdbc.IfxDriver" );
	            // SYBASE
	        } else if( "sybase".equals(m_dbType) ) {
				sUrl = "jdbc:jaguar:oracle:thin:@" + m_address + ":" + m_port  + ":" + m_instance;
				Class.forName( "com.sybase.jaguar.jdbc.JagDriver" );
	            // POSTGRESQL
	        } else if( "postgresql".equals(m_dbType) ) {
				sUrl = "jdbc:postgresql://" + m_address + ":" + m_port + "/" + m_instance;
	            // Load the PostgreSQL JDBC driver
				Class.forName( "org.postgresql.Driver" );
	        } else {
	            // The type must match exactly and is case-sensitive, so "Oracle" ends up here.
	            throw new AustinException( "Unknown database server m_dbType '" +
	                    m_dbType + "'" );
	        }
	        // Establish a connection to the JDBC source
	        connDb = DriverManager.getConnection( 
	                sUrl, m_username, m_password );
	        // Set the auto-commit mode to false.
	        connDb.setAutoCommit( false );
	        
	    } catch( ClassNotFoundException e ) {
	        // Close the connection if it was opened
	        try{ if( null != connDb ) connDb.close(); }catch(Exception ee){}
	        // The driver is loaded before getConnection, so no connection exists when this is
	        // thrown.
	        throw new AustinException( "Driver could not be found", e );
	    } catch( SQLException e ) {
	        // Close the connection if it was opened
	        try{ if( null != connDb ) connDb.close(); }catch(Exception ee){}  
	        // The SQLException may come from setAutoCommit after the connection opened, which is
	        // why it is closed above.
	        throw new AustinException( "Connection could not be made", e );
	    }
		return connDb; 
	}

	/**
	 *  Read the contents of the sql query and put into DbFile
	 */
	protected int readDbtoFile( AustinContext ctx, String filename ) throws AustinException {
		
	    // Never reassigned, so the method always returns -1.
	    int nFileId = -1;
		// Opened outside the try, so a connection failure propagates as is and the finally block
		// does not run for it.
		Connection connDb = buildConnection();
		
		AustinWriter outFile = null;
		Statement state = null; 
		try{ 
			// Construct the directory path to the aggregated dir 
			String sDir = FileUtils.getDirOffSupplierBase(ctx, ctx.getSecurityContext().getEffCmpId(), DirectoriesEnum.AGGREGATED_DIR_ENUM.str);
			
			// The same name is used for the local file and the doc store copy.
			String sFile = ctx.getDateContext().formatAustinFilename(new Date()) + ".DB";
			
			state = connDb.createStatement();
  
			ResultSet rs = null;
			
			ResultSetMetaData rsmd = null;
			// feedid must parse as an int. A NumberFormatException is wrapped into an
			// AustinException by the catch below.
			Feed feed = Feed.getById( ctx, Integer.parseInt(m_feedId ) );
			// a feed made without a charset takes the default one
			String sCharset = StringUtils.checkString(feed.getCharsetName(), Const.CHARSET_VALUE);
			outFile = new AustinWriter( sDir + sFile, sCharset);

			// The full local path is kept for the upload.
			filename = sDir + sFile;

			// A statement that yields an update count instead of rows leaves getResultSet null,
			// which is reported as an error.
			state.execute( m_query );
			rs = state.getResultSet();
			if (rs == null ) throw new AustinException("Error selecting data using the provided query.");
			rsmd = rs.getMetaData();

			int cCols = rsmd.getColumnCount();

			// Write each row as pipe-separated column values
			while ( rs.next() ){
				String rowData = "";
				// Columns 1 to cCols-1 are each followed by "|" and the last by a newline, e.g. a,
				// b, c gives "a|b|c\n". An SQL NULL is written as the text "null".
				for (int j=1; j<cCols; j++) {
					rowData = rowData + rs.getString(j) + "|";
				}
				rowData = rowData + rs.getString( cCols ) + "\n";
				outFile.write( rowData, 0, rowData.length() );
				// Each row is flushed because the writer is closed only in finally, after the
				// upload has read the file.
				outFile.flush();
			}
			// With zero rows an empty file is still uploaded and recorded.
			ctx.getDocStoreMgr().upload( filename, m_docStorePath + sFile, sCharset );
			// The doc store path is the plain concatenation of docstorepath and the file name, so
			// docstorepath must end with a separator.
			Aggregation.storeFtfForFeed( ctx, feed.getFeedId(), sFile, m_docStorePath + sFile );
			
	
		} catch ( IOException e ) {
			// IOException is caught before the general Exception so it keeps its own message.
			throw new AustinException( "Error writing to file", e );
		} catch ( Exception e ) {
			e.printStackTrace();
			// Also catches the AustinException thrown above and wraps it again.
			throw new AustinException( e );
		} finally {
			// If one close throws, the later closes do not run, and this exception replaces any
			// thrown from the try block.
			try {
				if (state != null ) state.close();
				if( null != connDb ) connDb.close();
				if( null != outFile ) outFile.close();
			} catch ( Exception e ) {
				throw new AustinException( e );
			}
		}
		return nFileId;
	}

} //FetchDbFile
