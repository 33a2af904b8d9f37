package com.ibm.ccd.connectivity.common;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.Const;
import common.util.MultipartRequest;
import common.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * This operation is used to parse multipart data and store data in specified location
 */
public class SaveMultipartRequestDataOperation extends COperation {
 
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/SaveMultipartRequestDataOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$
    
    /**
     * The logger takes its name from SendPostOperation, not this class, so messages from here are
     * filed under that logger's name.
     */
    private static Logger logger = Logger.getLogger((SaveMultipartRequestDataOperation.sendPostOperationClass == null
            ? (SaveMultipartRequestDataOperation.sendPostOperationClass = classForName("com.ibm.ccd.connectivity.common.SendPostOperation"))
            : SaveMultipartRequestDataOperation.sendPostOperationClass).getName());
    protected IOperation 	m_iopSaveDir 		= null;
    protected IOperation 	m_iopCharSet		= null;
    /**
     * Creates a SaveMultipartRequestDataOperation
     *
     */
    public SaveMultipartRequestDataOperation() {
        super();
    }

    /**
     * Initialize the {@link SaveMultipartRequestDataOperation} Operation instance.
     * This method is invoked by {@link COperation#init(ArrayList)}.
     *
     * @param al the arraylist of initializers
     * @throws AustinException
     * @see IOperation#init(ArrayList)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
    	// Index 0 must always be present; an empty initializer list throws here before anything
    	// else is set.
    	m_iopSaveDir 		= 	(IOperation)al.get(0);
    	// Only a list of exactly two sets the charset; any other size leaves it null and the
    	// default charset is used.
    	if(al.size() == 2) {
    		//charset is given
    		m_iopCharSet	=	(IOperation)al.get(1);
    	}
    }

    /**
     * Invokes the {@link SaveMultipartRequestDataOperation} Operation.
     * This method is invoked by {@link COperation#invoke(HashMap)}.
     *
     * @param hmContext the Context HashMap
     * @return the saved multipart data, or null if there is no multipart request
     * @throws AustinException
     * @see IOperation#invoke(HashMap)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	Object oRet 		= null;
        AustinContext ctx 	= (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        HttpServletRequest request = (HttpServletRequest) getVariable(hmContext, ScriptContextEnum.HTTP_REQUEST_ENUM.db);
        MultipartRequest multi = (MultipartRequest) getVariable(hmContext, ScriptContextEnum.MULTI_REQUEST_ENUM.db);
        HashMap hmret 			= null;
        // Both the servlet request and the parsed multipart request must be in the context; if
        // either is missing nothing is saved and null is returned.
        if ((null != request) && (null != multi)) {
	        //http request is not null. proceed to save all uploaded files
        	String sSaveDir = null;
        	if(null != m_iopSaveDir) {
        		sSaveDir = (String) m_iopSaveDir.invoke(hmContext);
        	}
        	// Default charset, replaced only when a charset operation was given at init.
        	String sCharSet = StringUtils.checkString(Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
        	if(null != m_iopCharSet) {
        		sCharSet = (String) m_iopCharSet.invoke(hmContext);
        	}
	        try {
	        	hmret = this.saveMultipartData(ctx, request, multi, sSaveDir, sCharSet);
	        } catch (IOException ex) {
	        	logger.error("Error saving multipart request data", ex);
	        	// The IOException is logged here and then rethrown wrapped, so callers see only
	        	// AustinException.
	        	throw new AustinException(ex);
	        }
        }
        return hmret;
    }
    
    private HashMap saveMultipartData(AustinContext ctx, HttpServletRequest request, MultipartRequest multi, String sSaveDir, String charset) throws AustinException, IOException {
    	// Only the values of the saved map are kept; its keys are dropped when the result map is
    	// rebuilt from the collection.
    	return ScriptUtils.buildHashMapFromCollection(HTTPUtils.saveMultipartData(ctx, request, multi, sSaveDir, charset).values());
    }
    
    static Class sendPostOperationClass;
    
    /**
     * Turns a checked ClassNotFoundException into an Error so it can be used inside a static field
     * initializer.
     */
    static  Class classForName(String className) {
        try {
        	return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
