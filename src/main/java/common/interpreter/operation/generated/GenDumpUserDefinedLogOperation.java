/*
 * Script operation that writes a user defined log to a writer through UserDefinedLog.dump. The
 * first four arguments (log, writer, delimiter, output type) are required, and a document tag and
 * a map of node tags are optional fifth and sixth arguments. The node-tag map is turned into an
 * array by ScriptUtils.buildArrayFromHashMap before the call, and the script receives null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpUserDefinedLogOperation extends COperation
{
	protected IOperation	m_iopUdl			= null;
	protected IOperation	m_iopOut				= null;
	protected IOperation	m_iopDelim				= null;
	protected IOperation	m_iopOutputType			= null;
	protected IOperation	m_iopDocTag				= null;
	protected IOperation	m_iopHmNodeTags			= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopUdl = (IOperation)al.get(0);
		m_iopOut = (IOperation)al.get(1);
		m_iopDelim = (IOperation)al.get(2);
		m_iopOutputType = (IOperation)al.get(3);
		// With only four or five arguments, the missing optional fields stay null and invoke
		// passes null for them.
		if(al.size() > 4)
		{
			m_iopDocTag = (IOperation)al.get(4);
		}
		if(al.size() > 5)
		{
			m_iopHmNodeTags = (IOperation)al.get(5);
		}
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		UserDefinedLog oUserDefinedLog = (m_iopUdl != null) ? 
				(UserDefinedLog)m_iopUdl.invoke(hmContext) : null;
		Writer oWriter = (m_iopOut != null) ? (Writer)m_iopOut.invoke(hmContext) : null;
		String sDelim = (m_iopDelim != null) ? (String)m_iopDelim.invoke(hmContext) : null;
		String sOutputType = (m_iopOutputType != null) ? (String)m_iopOutputType
				.invoke(hmContext) : null;
		String sDocTag = (m_iopDocTag != null) ? (String)m_iopDocTag.invoke(hmContext) : null;
		HashMap hmNodeTags = (m_iopHmNodeTags != null) ? (HashMap)m_iopHmNodeTags.invoke(hmContext)
				: null;
		Object[] anNodeTags = ScriptUtils.buildArrayFromHashMap(hmNodeTags);
		// The writer is cast to PrintWriter, so any other kind of Writer fails here with
		// ClassCastException.
		oUserDefinedLog.dump((PrintWriter)oWriter, sDelim, sOutputType, sDocTag, anNodeTags);
		return null;
	}
}
