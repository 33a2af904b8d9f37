/*
 * Downloads one remote file over FTP in binary mode into a document store path and reports the
 * outcome to the calling script. _init binds 8 to 10 argument operations by position, so it must
 * run before _invoke. _invoke evaluates them against the script context, builds an FTPBean for the
 * effective company and the host and port, and calls getFile. The argument count picks both the
 * getFile overload and the return shape. The m_ftp* value fields are overwritten on every call, so
 * they hold only the most recent call's values.
 */
package com.ibm.ccd.connectivity.common;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.FTPBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GetFtpOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/GetFtpOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
    private static Logger logger = Logger.getLogger(GetFtpOperation.class.getName());
	
    /**
     * Unevaluated argument operations, kept as given by the parser and evaluated again on each
     * _invoke.
     */
    IOperation m_iopFTPHostname = null;
    IOperation m_iopFTPPort = null;
    IOperation m_iopFTPUserid = null;
    IOperation m_iopFTPPassword = null;
    IOperation m_iopFTPPath = null;
    IOperation m_iopFTPFileName = null;
    IOperation m_iopDocStorePath = null;
    IOperation m_iopFTPDeleteRemoteFile = null;
    IOperation m_iopFTPDetailedTransferStatus = null;
    IOperation m_iopFTPLogMessages = null;
    
    /**
     * Evaluated arguments from the latest _invoke; the two optional flags keep their false
     * defaults when their operations were never bound.
     */
    String m_ftpHostname = null;
    String m_ftpPort = null;
    String m_ftpUserid = null;
    String m_ftpPassword = null;
    String m_ftpPath = null;
    String m_ftpFileName = null;
    String m_DocStorePath = null;
    boolean m_ftpDeleteRemoteFile = false;
    boolean m_ftpDetailedTransferStatus = false;
    boolean m_ftpLogMessages = false;
    /**
     * Set once in _init; 8 selects the Boolean-returning transfer, while 9 or 10 selects the
     * list-returning one.
     */
    int m_nArgumentSize = 0;
    
	
	/**
	 * this method is used by the parser to call the real interpreter for this operation with the appropriate arguments
	 */
	protected void _init(ArrayList al) throws AustinException
	{
        // The first eight arguments are required; a list shorter than eight makes get(7) throw
        // IndexOutOfBoundsException.
        m_nArgumentSize = al.size();
        m_iopFTPHostname = (IOperation) al.get(0);
        m_iopFTPPort = (IOperation) al.get(1);
        m_iopFTPUserid = (IOperation) al.get(2);
        m_iopFTPPassword = (IOperation) al.get(3);
        m_iopFTPPath = (IOperation) al.get(4);
        m_iopFTPFileName = (IOperation) al.get(5);
        m_iopDocStorePath = (IOperation) al.get(6);
        m_iopFTPDeleteRemoteFile = (IOperation) al.get(7);
        // With 9 arguments only the detailed-status flag is bound; the log flag needs exactly 10.
        if(al.size() >= 9)
        	m_iopFTPDetailedTransferStatus = (IOperation) al.get(8);
        // With 11 or more arguments the log flag stays unbound, although the count is no longer 8
        // and the list-returning transfer is still used.
        if(al.size() == 10)
        	m_iopFTPLogMessages = (IOperation) al.get(9);
	}

	/**
	 * this is were the real stuff happens... receives the context and does it's work
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
	    // get db context
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
        // Each argument must evaluate to a String, or the cast throws ClassCastException.
        m_ftpHostname = (String) m_iopFTPHostname.invoke(hmContext);
        m_ftpPort = (String) m_iopFTPPort.invoke(hmContext);
        m_ftpUserid = (String) m_iopFTPUserid.invoke(hmContext);
        m_ftpPassword = (String) m_iopFTPPassword.invoke(hmContext);
        m_ftpPath = (String) m_iopFTPPath.invoke(hmContext);
        m_ftpFileName = (String) m_iopFTPFileName.invoke(hmContext);
        m_DocStorePath = (String) m_iopDocStorePath.invoke(hmContext);
        // The flag must evaluate to a non-null Boolean, since booleanValue is called on the result
        // directly.
        m_ftpDeleteRemoteFile = ((Boolean) (m_iopFTPDeleteRemoteFile.invoke(hmContext))).booleanValue();
        if (m_iopFTPLogMessages != null)
        	m_ftpLogMessages = ((Boolean) (m_iopFTPLogMessages.invoke(hmContext))).booleanValue();
      
        
        // The detailed-status operation is evaluated after the log flag, so any side effects of
        // the two arguments happen in that order.
        if (m_iopFTPDetailedTransferStatus != null)
        	m_ftpDetailedTransferStatus = ((Boolean) (m_iopFTPDetailedTransferStatus.invoke(hmContext))).booleanValue();
        
        // setting the supplier specific attr values inside the ftpbean object
        FTPBean ftp = new FTPBean(ctx.getSecurityContext().getEffCmpId(), m_ftpHostname, m_ftpPort);
       
        // Starts as true, so a 9 or 10 argument call that does not throw never reads it.
        boolean bSuccess = true;
        ArrayList alret = null;
        boolean bLogMessage = false;
        boolean bDetailedTransfer = false;
        try
        {
        	// For example, 8 arguments return the Boolean from getFile as is.
        	if (m_nArgumentSize == 8)	          
        		bSuccess = ftp.getFile(ctx, m_ftpUserid, m_ftpPassword,
                                                          "BINARY", m_ftpPath, m_ftpFileName, m_DocStorePath, m_ftpDeleteRemoteFile);
        	else
        	{
        		// The fields already stay false when their operation is null, so these checks only
        		// repeat that default.
        		bDetailedTransfer = (m_iopFTPDetailedTransferStatus != null) ? m_ftpDetailedTransferStatus : false;
        		bLogMessage = (m_iopFTPLogMessages != null) ? m_ftpLogMessages : false;
                alret = ftp.getFile(ctx, m_ftpUserid, m_ftpPassword,"BINARY", m_ftpPath, m_ftpFileName, m_DocStorePath, m_ftpDeleteRemoteFile, bLogMessage, bDetailedTransfer);                                           
        	}
        }
        catch(Exception e)
        {
        	 //get message from ftp bean
        	logger.error("error retrieving file via ftp from : " + m_ftpHostname
        			                         + "\n Reason: " + (ftp != null ? ftp.getMessage() : ""), e);        			   
        	// On failure with 9 or 10 arguments alret stays null, so the Boolean status is returned
        	// below.
        	bSuccess = false;
        }
        
        // The return type depends on the count: a Boolean for 8 arguments or a failed transfer,
        // otherwise a map built from the list or its first element.
        if (m_nArgumentSize == 8 || alret == null)	
        	return new Boolean(bSuccess);
        else
        {
        	// For example, with 10 arguments and the detail flag true, the whole list is turned
        	// into a map; with the flag false, only its first element is returned.
        	if (bDetailedTransfer)
        		return ScriptUtils.buildHashMapFromArray(alret);
        	else
        		return alret.get(0);
        }
	}
}
