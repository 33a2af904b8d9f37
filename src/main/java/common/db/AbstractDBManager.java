package common.db;

import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides a broker for database connections.
 * 
 * YOU SHOULD:
 * 
 * 1. get a connection from the usual source manager (not the DBContext)
 * 2. set the isolation level for your transactions
 * 3. always close the connections you get even in case of errors
 */
public abstract class AbstractDBManager implements DBManager {
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - "
		+ "All Rights Reserved. "
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with Acme Corp.";
	protected static Logger   logger = Logger.getLogger("DBManager");
	
	protected static DbConnectionBroker m_broker = null;

	// database driver
	protected static final String m_sClassName = Configuration
			.getValue("db_class_name");

	// JDBC URL
	protected static final String m_sUrl = Configuration.getValue("db_url");

	// JDBC user id and password
	protected static final String m_sUserName = Configuration
			.getValue("db_userName");

	protected static final String m_sPassword = Configuration
			.getValue("db_password");

	// maximum time to keep DB connections open
	protected static final double m_dMaxConnTime = Double
			.parseDouble(Configuration.getValue("db_maxConnTime"));

	// name of file used to log connection information
	protected static final String m_sConnLogFile;
	
	protected static String m_sDbInstance = null;
	
	protected static final int m_iMinConnection;
	
	protected static final int m_iMaxConnection;
	
	protected static String m_sSvcType = "";	
	
	static {
		// Takes the text after the last colon of the JDBC URL as the instance name, or the whole
		// URL when it has no colon.
		int iIndex = m_sUrl.lastIndexOf(":");
		if (-1 == iIndex) {
			m_sDbInstance = m_sUrl;
		} else {
			m_sDbInstance = m_sUrl.substring(iIndex+1);
		}
	}
		
	// AustinContext for i18n 
	protected static final AustinContext m_ctx;
	
	static {
		
		String sSvcType = SvcUtils.getCurrentSvcType();
		String sSvcShortName = SvcUtils.getCurrentSvcShortName();
		// The default service type adds no suffix, so it reads db_minConnection; another type,
		// e.g. "x", reads db_minConnection_x.
		if("default".equals(sSvcType)) {
			m_sSvcType = "";						
		}
		else {
			System.err.println("DBManager: using service type '"+ StringUtils.checkString(sSvcType) +"'");
			m_sSvcType = "_" + sSvcType;
		}
		
		m_ctx = new AustinContext();
		
		// We want a unique log file name; retry with a new name until one can be created
		String sBaseFile = Const.TOP+"/logs/"+sSvcShortName+"/db_pool/db_pool.txt";
		File f;
		(new File(sBaseFile)).getParentFile().mkdirs();
		String sConnLogFile = null; 
		// Loops until createNewFile succeeds; it returns false when the name exists. An
		// exception means the log file cannot be created, so the process exits.
		while (true) {
			try {
				do {
					sConnLogFile = sBaseFile + "." + getRandomName();
					f = new File(sConnLogFile);
				} while (!f.createNewFile());
				break;
			} catch (Exception e) {
				logger.error("Can not create connection log file " + sConnLogFile, e);
				logError("Can not create connection log file " + sConnLogFile);
				System.exit(0);
			}
		}
		m_sConnLogFile = sConnLogFile;

		// min number of connections in the pool
		String sMinConnection = Configuration.getValue("db_minConnection"+m_sSvcType);
		String sMaxConnection = Configuration.getValue("db_maxConnection"+m_sSvcType);
		// Both pool limits are required; the process exits here, because the final int fields
		// below cannot be set without them.
		if(null==sMaxConnection || null ==sMinConnection) {
			logError("Could not get db_min/m_iMaxConnection for service type'"+m_sSvcType+"'");
			System.exit(0);
		}
		m_iMinConnection = Integer.parseInt(sMinConnection);

		// max number of connections in the pool
		m_iMaxConnection = Integer.parseInt(sMaxConnection);

		// TCP/IP no delay flag is read but the broker is always created without it
		Configuration.getValue("db_TCP_NO_DELAY"+m_sSvcType);

		// Any failure building the broker ends the process, so m_broker is never null after this
		// static block completes.
		try {
			m_broker = new DbConnectionBroker(m_sClassName, m_sUrl,
					m_sUserName, m_sPassword, m_iMinConnection, m_iMaxConnection,
					m_sConnLogFile, m_dMaxConnTime, false, 3);

		} catch (Exception e) {
			logger.error("Can not initialize broker", e);
			logError("Can not initialize broker");
			System.exit(0);
		}
	}

	protected static String getRandomName() {
		// Gives names like 05-MAR_14_30_12_417; the random part (0 to 999) separates files created
		// in the same second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM_HH_mm_ss");
		String sDate = dateFormat.format(new java.util.Date()).toUpperCase();

		return sDate + "_" + ((int) (Math.random() * 1000));
	}

	/**
	 * Print error message to stderr.
	 * 
	 * @param sTxt
	 *            The error message.
	 */
	static void logError(String sTxt) {
		// The stack trace of a new Exception is appended so the log shows where logError was
		// called from.
		String sMsg = sTxt;
		java.io.CharArrayWriter caw = new java.io.CharArrayWriter(1000);
		java.io.PrintWriter pw = new java.io.PrintWriter(caw);
		Exception e = new Exception();
		e.printStackTrace(pw);
		sMsg += "\n" + caw.toString();
		pw.close();

		System.err.println(sMsg);
		logger.error(sMsg);
	}
	
	public String getStatus()
	{
		// Collects garbage first so the memory figures below leave out garbage that is no longer
		// reachable.
		System.gc();
		// Normally unreachable after class init, but guards _getStatus, which dereferences
		// m_broker.
		if(null==m_broker) {
			return "broker not yet created";
		}
		StringBuffer sb = new StringBuffer(5000);
		sb.append("<ul>\n");

		sb.append(_getStatus());
		sb.append("</ul>\n");
		return sb.toString();
	}

	protected StringBuffer _getStatus()
	{
			StringBuffer sb = new StringBuffer(5000);	
			sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_CONNECTION_POOL_STATUS) + "\t\n");
			sb.append("<ul>\n");
			sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_LOCAL_DATE) + (new java.util.Date()) + "</li>\n");
			// Shown figures divide by 1000, not 1024.
			sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_MEMORY_IN_KB) + " " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_USED) + (int)((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1000) + ", " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_FREE) + (int)((Runtime.getRuntime().freeMemory())/1000) + ", " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_TOTAL) + (int)((Runtime.getRuntime().totalMemory())/1000) + "</li>\n");   			
			// HTML comment with raw byte counts for tools that parse the page; the int cast
			// overflows above about 2 GB.
			sb.append("\n<!-- #trigo_ops#mem_stats# " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_USED) + (int)((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())) + 
				", " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_FREE) + (int)((Runtime.getRuntime().freeMemory()))+ ", " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_TOTAL) + (int)((Runtime.getRuntime().totalMemory())) + ", -->\n");	
				sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SERVICE_TYPE) + SvcUtils.getCurrentSvcType() + "</li>\n");
				sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_INSTANCE) + m_sDbInstance + "</li>\n");
				sb.append("<li>" +m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_USER) + m_sUserName + "</li>\n");
				sb.append("<li>" +m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BROKER_SIZE) + m_broker.getSize() + "</li>\n");
				sb.append("<li>" +m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BROKER_IN_USE) + m_broker.getUseCount() + "</li>\n");
				sb.append("\n<!-- #trigo_ops#broker# size: " + m_broker.getSize() + 
							", in-use: " + m_broker.getUseCount() + ", -->\n");
				sb.append("<li>" +m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_CONN_FILE) + " <a href='/administration/proc_tail.jsp?filename=" +
						m_sConnLogFile + "&entire_file=true' target=_new>" + m_sConnLogFile + "</a></li>\n");			
				sb.append("</ul>\n");
				sb.append("</li>\n");
			
			return sb;
	}

	public abstract Connection getConnection() throws AustinException;
	public abstract void closeConnection(Connection dbConn);
	
/*** BEGIN session to connection mapping related method calls ***********************************************************************/

	public abstract void registerThreadWithPool(String threadName, String poolName,
			boolean bRequestTransaction);

	public abstract void unregisterThreadWithPool(String threadName);

	public abstract boolean isThreadRegistered(String threadName);

	public abstract void freeAllConnectionsForThread(String threadName);
	
	public abstract int getRegisteredThreadCount();
	
/*** END session to connection mapping related method calls *************************************************************************/
	
}
