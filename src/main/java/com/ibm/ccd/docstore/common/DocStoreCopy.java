/*
 * Implements a runnable task that copies one doc store document to another path. execute takes
 * exactly two parameters, source_path and destination_path, resolves the source through the
 * context's doc store manager and calls its copy. Progress and result text are kept in fields so
 * getProgress and getReturnValue can be polled, with getProgress reading under the progress
 * object's lock.
 */
package com.ibm.ccd.docstore.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.SynchProgress;

import java.util.HashMap;

public class DocStoreCopy implements IExecutable
{
	public static final String copyright = 
		 	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract " 
		+"with IBM Corp."; 
		
	private AustinContext ctx;
		
	/**
	 * execute compares the parameter count against the length of this array.
	 */
	public String[] getRequiredParams()
	{
		return new String[]{"source_path", "destination_path"};
	}

    public String[] getAddedParams() {
        return new String[0];
    }
    
	public int getProgress()
    {
        // Reports 0 until execute has created the progress object.
        if (m_progress == null) {
        	return 0;
        } else {
        	synchronized (m_progress) {
        		return m_progress.getPercentCompleted();
        	}
        }
    }
	
	/**
	 * Always returns false, so a running copy is never stopped through this call.
	 */
	public boolean _kill(){	return false;}
    
	public String getDescription(AustinContext ctx)
    {
		 return ctx.getMessage(ResourceList.DOCSTORE_INFO_COPY_FILE_TO_DOCSTORE).toString();
	}
	
	public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException
	{
		this.ctx = ctx;
		returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString()+ "\n";
		// Only the count is checked: exactly two entries are required, whatever their keys.
		if (parameters.size() != getRequiredParams().length)
			throw new AustinException("Wrong number of parameters.");
		
		m_progress = new SynchProgress(ctx);
		
		String sSrcPath = (String) parameters.get("source_path");
		String sDstPath = (String) parameters.get("destination_path");
		// The one-argument get fails when the source does not exist, so a missing source stops the
		// task before any copy.
		ctx.getDocStoreMgr().copy(ctx.getDocStoreMgr().get(sSrcPath), sDstPath);

		returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_COPY_COMPLETED).toString();
		// Progress is set only after copy returns; a failed copy throws before this point.
		m_progress.setPercentCompleted(10);
		return true;
	}


	IProgress m_progress = null;
	String returnValue = null;

	public String getReturnValue() {
		if (returnValue == null) {
			// Before execute sets a result, the "processing" message is shown; this relies on ctx
			// having been stored by execute.
			return ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString()+ "\n";
		} else {
			return returnValue;
		}
	}
    
}
