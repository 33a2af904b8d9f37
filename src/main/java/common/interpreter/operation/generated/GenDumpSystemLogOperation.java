/*
 * Script operation that returns the last lines of a log file under the logs directory of
 * Const.TOP. It passes the given name through StringUtils.getNameFromPath and runs tail with the
 * requested line count. It collects the output line by line, passing each line through
 * getRidOfLessThan. Any exception is printed and the text gathered so far is returned, so a
 * failure gives partial or empty output instead of an error.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Const;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpSystemLogOperation extends COperation
{
	protected IOperation	m_iopSName		= null;
	protected IOperation	m_iopNbLines	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSName = (IOperation)al.get(0);
		m_iopNbLines = (IOperation)al.get(1);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String sName = (m_iopSName != null) ? (String)m_iopSName.invoke(hmContext) : null;
		Integer nbLines = (m_iopNbLines != null) ? (Integer)m_iopNbLines.invoke(hmContext) : null;
		StringBuffer oLogBuffer = new StringBuffer();
		try
		{
			sName = StringUtils.getNameFromPath(sName);
			// Arguments passed separately so the log name cannot add further arguments
			String[] asCmdLine = { "tail", "-" + nbLines, Const.TOP + "/logs/" + sName };
			Process oProcess = Runtime.getRuntime().exec(asCmdLine);
			BufferedReader oReader = new BufferedReader(new InputStreamReader(oProcess.getInputStream()));
			String sLine;
			while((sLine = oReader.readLine()) != null)
			{
				oLogBuffer.append(StringUtils.getRidOfLessThan(sLine));
				oLogBuffer.append("\n");
			}
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		return oLogBuffer.toString();
	}
}
