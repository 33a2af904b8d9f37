/*
 * Takes no arguments and returns a new AustinTimer on every invocation; _init reads nothing from
 * its list and no state is kept between calls, so each script call gets its own timer.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.perf.common.AustinTimer;

import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewTimerOperation extends COperation {
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
	}	

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		return new AustinTimer();
	}
}
