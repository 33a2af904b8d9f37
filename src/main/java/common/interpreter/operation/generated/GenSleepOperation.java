/*
 * Pauses the current thread for a millisecond count that the script supplies as a String, then
 * prints a message.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSleepOperation extends COperation {
	protected IOperation m_iopMillis = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopMillis = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		String millis = null;

		// Evaluate the parameters
		millis = (m_iopMillis != null) ? (String) m_iopMillis.invoke(hmContext) : null;

		try {
            // Parsed as a long, "1500" sleeps 1.5 seconds; non-numeric text throws
            // NumberFormatException, and an interrupt skips the message and the method returns
            // null.
            Thread.sleep(Long.parseLong(millis));
			System.out.println("Sleep executed successfully");
		} catch(InterruptedException ie) {

		}

		return null;
	}
}
