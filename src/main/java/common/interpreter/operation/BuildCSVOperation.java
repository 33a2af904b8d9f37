/*
 * Joins the values of all child operations into one comma-separated line. Values containing a
 * comma, CR, LF or double quote are wrapped in double quotes, with inner quotes doubled.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildCSVOperation extends COperation
{
	public final static java.lang.String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildCSVOperation.java#1 $";
	private static final String cvsTagName = "$Name$";


	protected void _init(ArrayList alChildren) throws AustinException
    {
		boolean bConstant = false;
		// Every argument is kept as a child, and each is evaluated in order on every invoke.
		m_alChildren = alChildren;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<m_alChildren.size(); i++) {
			// Concatenation with "" turns a null result into the text "null".
			String sChildValue = ""+((IOperation)m_alChildren.get(i)).invoke(hmContext);
			if (i>0) sb.append(",");
			// quote values containing separators, line breaks or quotes
			if ((sChildValue.indexOf(",")<0) &&
				(sChildValue.indexOf("\n")<0) &&
				(sChildValue.indexOf("\r")<0) &&
				(sChildValue.indexOf("\"")<0)) {
				sb.append(sChildValue);
			} else {
				sb.append("\"");
				sb.append(StringUtils.replaceString(sChildValue, "\"", "\"\""));
				sb.append("\"");
			}
		}
		return sb.toString();
	}
}
