/*
 * Builds a DelimiterParser from two argument operations, both evaluated on each call. The first
 * must yield a BufferedReader and the second the delimiter String, and a new parser is returned
 * every time.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.parsing.DelimiterParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewDelimParserOperation extends COperation {
	
	public static final String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/NewDelimParserOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected IOperation m_iopIn = null;
	protected IOperation m_iopDelim = null;
	

	/**
	 * Only positions 0 and 1 are read. Fewer than two arguments throws from get, and extra
	 * arguments are ignored here.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopIn = (IOperation) al.get(0);
		m_iopDelim = (IOperation) al.get(1);
	}		
	
	protected Object _invoke(HashMap context) throws AustinException {
		BufferedReader in = (BufferedReader) m_iopIn.invoke(context);
		// The delimiter must be a String; any other type fails the cast.
		String delim = (String) m_iopDelim.invoke(context);
		return (new DelimiterParser(in,delim));
	}

}
