/*
 * Script operation that evaluates two arguments, a class name and a member name, and returns the
 * string that ScriptUtils.getStringValueForClassMember gives for that pair.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetStringValueForClassMember
 *
 */
public class GenGetStringValueForClassMemberOperation extends COperation {

	// members
	protected IOperation m_iopClassName = null;
	protected IOperation m_iopMemberName = null;

	protected void _init(ArrayList al) throws AustinException {
			    m_iopClassName = (IOperation)al.get(0);
			    // Both arguments are read by position: the class name comes first and the member
			    // name second.
			    m_iopMemberName = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String className = m_iopClassName!= null? (String) m_iopClassName.invoke(hmContext): null;
		String memberName = m_iopMemberName!= null? (String) m_iopMemberName.invoke(hmContext): null;
		// Any exception from the lookup, runtime ones included, reaches the caller only as an
		// AustinException, so scripts handle a single exception type.
		try {
			return ScriptUtils.getStringValueForClassMember(className, memberName);
		} catch (Exception e) {
			// Wrap the exception in an AustinException
			throw new AustinException(e);
		}

	}/* _invoke */

}
