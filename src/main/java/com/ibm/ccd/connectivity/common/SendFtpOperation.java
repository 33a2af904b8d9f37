/*
 * Sends one or more stored documents to an FTP server whose host, port, user, password and remote
 * path come from six script operands. _invoke evaluates the connection operands into instance
 * fields, builds an FTPBean for the caller's company, and calls sendFtp for a single IDoc or for
 * each IDoc in a key-indexed HashMap. sendFtp downloads each document to a local directory and
 * uploads it with putFile. It reads the user, password, path and host from those fields, so they
 * must be set before it runs. Upload outcomes are only logged, and _invoke returns null.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.Const;
import common.util.FTPBean;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SendFtpOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/SendFtpOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$
    
    /**
     * The logger is named after this class; classForName resolves the class once and caches it in
     * sendFtpOperationClass.
     */
    private static Logger logger = Logger.getLogger((SendFtpOperation.sendFtpOperationClass == null
            ? (SendFtpOperation.sendFtpOperationClass = classForName("com.ibm.ccd.connectivity.common.SendFtpOperation"))
            : SendFtpOperation.sendFtpOperationClass).getName());

    IOperation  m_iopFTPHostname  = null;
    IOperation  m_iopFTPPort = null;
    IOperation  m_iopFTPUserid = null;
    IOperation  m_iopFTPPassword = null;
    IOperation  m_iopFTPPath = null;
    IOperation  m_iopFTPIDocs = null;
    
    /**
     * These are filled by each _invoke and read by sendFtp, so an instance holds the values from
     * its latest invocation.
     */
    String	m_ftpHostname = null;
    String	m_ftpPort = null;
    String	m_ftpUserid = null;
    String	m_ftpPassword = null;
    String	m_ftpPath = null;
   
    
    /**
     * Creates a SendFtpOperation
     *
     */
    public SendFtpOperation() {
        super();
    }

    /**
     * Initialize the {@link SendFtpOperation} Operation instance.
     * This method is invoked by {@link COperation#init(ArrayList)}.
     *
     * @param al the arraylist of initializers
     * @throws AustinException
     * @see IOperation#init(ArrayList)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {        
    	// All six initializers are required, in this order: host, port, user id, password, remote
    	// path, documents. A shorter list makes al.get throw.
    	m_iopFTPHostname = (IOperation)al.get(0);
    	m_iopFTPPort = (IOperation)al.get(1);
    	m_iopFTPUserid = (IOperation)al.get(2);
    	m_iopFTPPassword = (IOperation)al.get(3);
    	m_iopFTPPath = (IOperation)al.get(4);
    	m_iopFTPIDocs = (IOperation)al.get(5);
    }
    
    /**
     * Invokes the {@link SendFtpOperation} Operation.
     * This method is invoked by {@link COperation#invoke(HashMap)}.
     *
     * @param hmContext the Context HashMap
     * @return always null
     * @throws AustinException
     * @see IOperation#invoke(HashMap)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        
        m_ftpHostname = (String)m_iopFTPHostname.invoke(hmContext);
        m_ftpPort = (String)m_iopFTPPort.invoke(hmContext);
        m_ftpUserid = (String)m_iopFTPUserid.invoke(hmContext);
        m_ftpPassword = (String)m_iopFTPPassword.invoke(hmContext);
        m_ftpPath = (String)m_iopFTPPath.invoke(hmContext);
        
        // The bean is bound to the effective company id of the caller's security context and to
        // the evaluated host and port. It is reused for every document in this call.
        FTPBean ftp = new FTPBean(ctx.getSecurityContext().getEffCmpId(),m_ftpHostname, m_ftpPort);
        
        // A HashMap value is treated as a collection of docs. Any other value is cast to IDoc, so
        // a different type fails with a ClassCastException.
        if (m_iopFTPIDocs.invoke(hmContext) instanceof HashMap) {
        	HashMap hmIDocs =(HashMap) m_iopFTPIDocs.invoke(hmContext);
        	
        	    // Keys must be "0" to size-1, as in the email operations; a missing key gives a
        	    // null doc, which sendFtp does not send and counts as a failure.
        	    for (int i = 0; i < hmIDocs.size(); i++) {
    	        		IDoc doc = (IDoc) hmIDocs.get(i + "");
    	        		
    	                // The boolean result is discarded, so a failed upload does not stop the
    	                // remaining docs from being sent.
    	                sendFtp(ctx,ftp,doc);
    	    	        
    	        		
    	        	}
	        }
        else 
		    {
        	IDoc doc =(IDoc)m_iopFTPIDocs.invoke(hmContext) ;
        	sendFtp(ctx,ftp,doc);
        	
             }
        
        
		return null;
               
	}
    
    private boolean sendFtp(AustinContext ctx,FTPBean ftp,IDoc document){
    	boolean bSuccess = true;
        // A null doc or a doc without a path is not sent and counts as a failure.
        if (document == null || document.getPath() == null) {
            bSuccess = false;
        } else {
            try {
               //create a file from the doc
                String sPrefix = Const.TOP + "/public_html/created_files/distributor/" ;
            	String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
            	String sFullPathName = sPrefix + sRelativeFileName;
                // The local copy goes into a fixed directory below Const.TOP and is named by
                // StringUtils.getNameFromPath of the doc path. putFile later uploads it from that
                // same directory.
                ctx.getDocStoreMgr().download(document, sFullPathName);
                
                // The upload runs in BINARY mode from the local prefix directory to m_ftpPath,
                // keeping the same relative file name, and uses the credentials stored by _invoke.
                boolean ret = ftp.putFile(m_ftpUserid, m_ftpPassword, "BINARY", sPrefix,
                        m_ftpPath,sRelativeFileName, ctx);
                if (!ret) {
                    logger.error("error sending file via ftp to : " + m_ftpHostname 
                            + "\n Reason: " + (ftp!=null?ftp.getMessage():""));
                }
                bSuccess = ret;
            } catch (Exception e) {
            	// Any exception, including one from the download, is logged with the bean's
            	// message and turned into a false result instead of being rethrown.
            	logger.error("error sending file via ftp to : " + m_ftpHostname 
                            + "\n Reason: " + (ftp!=null?ftp.getMessage():""), e);
                bSuccess=false;
            }
        }
        return bSuccess;
    }
    
    
    static Class sendFtpOperationClass;
    
    /**
     * A checked ClassNotFoundException becomes a NoClassDefFoundError, so the method can be used
     * inside the static logger initializer.
     */
    static  Class classForName(String className) {
        try {
        	return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
