/*
 * Script operation that answers whether a catalog file, named by its one argument, was last
 * modified inside the window set by the start and end versions held in the script context. The
 * path is the company's catalog directory prefix from FileUtils.getDirOffSupplierBase with the
 * name appended as is. The answer is Boolean.TRUE or Boolean.FALSE.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.context.common.DateContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GetCtgFileDiffStatusOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";


	protected IOperation m_iopCtgFileName = null;
	protected void _init(ArrayList al)throws AustinException {
		// Only the first argument is kept, an operation that yields the file name; any further
		// arguments are ignored.
		m_iopCtgFileName=(IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext)throws AustinException {
		String sCtgFileName = (String)m_iopCtgFileName.invoke(hmContext);
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		Date dStartVer = DateContext.checkDate(
			((GenCtgVerVersion)getVariable(hmContext,ScriptContextEnum.START_VER_ENUM.db)).getDate());
		Date dEndVer = DateContext.checkDate(
			((GenCtgVerVersion)getVariable(hmContext,ScriptContextEnum.END_VER_ENUM.db)).getDate());

		String sPrefix = FileUtils.getDirOffSupplierBase(ctx,ctx.getCompanyId(),DirectoriesEnum.CATALOG_DIR_ENUM.str);
		String sCtgFilePath = new StringBuffer().append(sPrefix).append(sCtgFileName).toString();
		File fCtgFile = new File(sCtgFilePath);
		// Both bounds are inclusive and compared in milliseconds. File.lastModified gives 0 for a
		// missing file, so a missing file yields TRUE only if the start version falls at or before
		// the epoch.
		if (fCtgFile.lastModified() <= dEndVer.getTime() && 
		fCtgFile.lastModified() >= dStartVer.getTime()) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}

}
