/*
 * Builds a FixedWidthParser from a reader and a list of column widths. _init records only the
 * reader operation. _invoke evaluates that operation again and reads the widths from every entry
 * of m_alChildren after the first, each evaluated as an Integer.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.parsing.FixedWidthParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewFixedWidthParserOperation extends COperation {
	
	public static final String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/NewFixedWidthParserOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected IOperation m_iopIn = null;
	protected IOperation m_iopSizes = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopIn = (IOperation) al.get(0);
	}		
	
	// every child after the reader supplies one column width
	protected Object _invoke(HashMap context) throws AustinException {
		BufferedReader in = (BufferedReader) m_iopIn.invoke(context);
		// The array holds one slot per child after the first. Children (reader, 10, 5) give {10,
		// 5}, and a reader alone gives an empty array.
		int[] sizes = new int[m_alChildren.size() - 1];		
		for (int i = 0; i < (m_alChildren.size() - 1); i++) {
			// Each width child must return an Integer. Another type fails the cast and null fails
			// at intValue().
			sizes[i] = ((Integer)((IOperation) m_alChildren.get(i+1)).invoke(context)).intValue();
		}
		return (new FixedWidthParser(in,sizes));
	}
}
