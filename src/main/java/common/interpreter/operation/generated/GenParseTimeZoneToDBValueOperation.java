/*
 * Takes one string argument and converts a time zone text to its database value by handing it to
 * DateUtils.parseTimeZoneValue. The argument is evaluated on each call and nothing is kept between
 * calls.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenParseTimeZoneToDBValueOperation extends COperation {
	
	protected IOperation m_iopSrcStr = null;
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		
		m_iopSrcStr = (IOperation)al.get(0);
	}	

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {	
		
		// If the argument operation is absent, null is passed on unchanged to DateUtils.
		String srcStr = (m_iopSrcStr!=null)? (String)m_iopSrcStr.invoke(hmContext) : null;
		
		return DateUtils.parseTimeZoneValue(srcStr);
		
	}
	
}
