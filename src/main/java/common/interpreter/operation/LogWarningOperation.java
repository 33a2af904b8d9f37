/*
 * Logs a script warning for an item. The item id and message come from two children. It decorates
 * the id with the current row number when one is known and writes the warning to the warning
 * writer, updating script stats. Unlike error logging it does not echo the input line. Returns
 * null.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class LogWarningOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/LogWarningOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	IOperation					m_iopItemId = null;
	IOperation					m_iopMsg = null;

	/**
	 * Expects at least two children: the item id, then the message.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItemId = (IOperation) al.get(0);
		m_iopMsg	= (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sItemId = (String) m_iopItemId.invoke(hmContext);
		String sMsg = (String) m_iopMsg.invoke(hmContext);
		Writer wrn = ((Writer)getVariable(hmContext, ScriptContextEnum.WRN_ENUM.db));
		ScriptStats stats = (ScriptStats) getVariable(hmContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

		Integer iFileRowNo = (Integer) getVariable(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db);
		// A missing row number becomes "0", meaning no row is shown.
		String sFileRowNo = null != iFileRowNo ? iFileRowNo.intValue() + "" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		// Row information is added only for non-zero rows, through the localized row-number
		// message.
		String sItemIdAndRow = !sFileRowNo.equals("0") ?  //$NON-NLS-1$
				ctx.getMessage(ResourceList.INTERPRETER_INFO_ROW_NUMBER, new Object[] {StringUtils.checkString(sItemId), sFileRowNo + ""}) //$NON-NLS-1$
				:StringUtils.checkString(sItemId);
	
			
		// Stats are passed along with the writer so that ScriptLog can count the warning.
		ScriptLog.writeWarning(stats, wrn, sItemIdAndRow, sMsg);
		return null;
	}
}
