/*
 * Reads one line from the reader given by its argument, updates two counters in the script
 * context, and returns the line, or null at end of input. Each call adds the line's character
 * count to the running IN_READ total, which starts at 0 when absent, and increments the file row
 * number by one.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NextLineOperation extends COperation {
	
	public static final String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/NextLineOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected IOperation m_iopIn = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopIn = (IOperation) al.get(0);
		

	}
	protected Object _invoke(HashMap context) throws AustinException {
		BufferedReader in = (BufferedReader) m_iopIn.invoke(context);
		Long readCountObj =  (Long)getVariable(context, ScriptContextEnum.IN_READ_ENUM.db);
		// A missing IN_READ value is treated as 0, so the first call starts the count fresh.
		long readCount = (null != readCountObj)?
			readCountObj.longValue() : 0; 		
		String line = null;
		AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        try {
            line = in.readLine();
            // readLine strips the line terminator, so only the visible characters are counted.
            // Reading "abc" after 10 characters stores 13; at end of input the total is unchanged.
            readCount += ((null != line)? line.length() : 0);
            setVariable(context, ScriptContextEnum.IN_READ_ENUM.db, 
                    new Long(readCount));            
            // The row number is incremented even when readLine returned null at end of input.
            StringUtils.forceIncrementInHm(context, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);
            return (line);
        } catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		}
	}

}
