/*
 * Script operation that answers whether a catalog file, named by its one argument, exists under
 * the current company's catalog directory.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgFileExistsOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetCtgFileExistsOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected IOperation m_iopCtgFileName = null;
	protected void _init(ArrayList al)throws AustinException {
		// The first argument must be an operation returning the file name; later arguments are not
		// read.
		m_iopCtgFileName=(IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext)throws AustinException {
		String sCtgFileName = (String)m_iopCtgFileName.invoke(hmContext);
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		String sPrefix = FileUtils.getDirOffSupplierBase(
							ctx,ctx.getCompanyId(),DirectoriesEnum.CATALOG_DIR_ENUM.str);
		// Prefix and name are joined with no separator added, so the name is taken relative to
		// whatever the prefix ends with.
		String sCtgFilePath = new StringBuffer()
			.append(sPrefix)
			.append(sCtgFileName)
			.toString();

		File fCtgFile = new File(sCtgFilePath);

		// File.exists also returns true when the path names a directory.
		return new Boolean(fCtgFile.exists());
	}

}
