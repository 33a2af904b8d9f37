/*
 * Adds one file from the current company's catalog directory to a zip archive and reports whether
 * that worked. _init keeps two or three child operations: the archive, the file name and an
 * optional upper-case flag. _invoke evaluates them against the script context map, builds the
 * directory prefix from the script's AustinContext, and returns the archive's Boolean result.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.AustinZipArchive;
import common.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCtgFileToZipArchiveOperation extends COperation {
	public final static java.lang.String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/AddCtgFileToZipArchiveOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	//IOperation
	protected IOperation m_iopZipArchive = null;
	protected IOperation m_iopFileName = null;
	protected IOperation m_iopUpperCaseName = null;
	
	/**
	 * Argument order is fixed: archive, file name, then the flag only when exactly three arguments
	 * are given; otherwise the flag operation stays null.
	 */
	protected void _init(final ArrayList args) throws AustinException {
		m_iopZipArchive = (IOperation) args.get(0);
		m_iopFileName = (IOperation) args.get(1);
		if (args.size() == 3){
			m_iopUpperCaseName = (IOperation) args.get(2);
		}
	}

	protected Object _invoke(final HashMap hmContext) throws AustinException {
		final AustinZipArchive zipArchive = (AustinZipArchive) m_iopZipArchive.invoke(hmContext);
		final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// The prefix is joined to the file name at the add call with no separator inserted, so
		// prefix P and name a.csv give Pa.csv.
		final String sPrefix = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str);
		final String sFileName = (String) m_iopFileName.invoke(hmContext);
		// With no flag operation the name case is left alone (false); a flag operation must yield
		// a Boolean or the cast fails.
		final boolean bUpperCaseName = null == m_iopUpperCaseName ? false : ((Boolean)m_iopUpperCaseName.invoke(hmContext)).booleanValue();
		final boolean success = zipArchive.addFileToZipArchive(ctx, new StringBuffer().append(sPrefix).append(sFileName).toString(), bUpperCaseName);
		return new Boolean(success);
	}
}
