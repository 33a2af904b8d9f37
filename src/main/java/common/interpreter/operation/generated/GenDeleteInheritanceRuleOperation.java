/*
 * Script operation that evaluates one argument to an inheritance rule and deletes it by calling
 * its toDB with the DELETE action. A null rule raises an AustinException with a fixed message and
 * toDB is not attempted. A validation failure from toDB is rethrown as an AustinException, so
 * script callers only see the interpreter's error type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteInheritanceRuleOperation extends COperation
{
	protected IOperation	m_iopRule	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopRule = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		InheritanceRule oRule = (m_iopRule != null) ? (InheritanceRule)m_iopRule.invoke(hmContext) : null;
		if(oRule != null)
		{
			try
			{
				oRule.toDB(common.enum_.gen.DatabaseActionEnum.DELETE_ENUM);
			}
			catch(InheritanceRule.ValidationException ee)
			{
				throw new common.error.AustinException(ee);
			}
		}
		else
		{
			throw new common.error.AustinException("Inheritance Rule is NULL");
		}
		return null;
	}
}
