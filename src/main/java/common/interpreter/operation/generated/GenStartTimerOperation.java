/*
 * Starts an AustinTimer evaluated from its single child operation and returns null;
 * GenStopTimerOperation stops one the same way.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.perf.common.AustinTimer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartTimerOperation extends COperation {
	protected IOperation m_iopTimer = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopTimer = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinTimer timer = null;
		timer = (m_iopTimer != null) ? (AustinTimer) m_iopTimer.invoke(hmContext) : null;
		// A null timer, as when no child operation is set, throws NullPointerException here.
		timer.start();
		return null;
	}
}
