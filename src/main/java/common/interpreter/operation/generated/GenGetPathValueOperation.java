/*
 * Returns the path attribute value of a category passed as the single script argument. The
 * argument operation is evaluated on each call, and its result is cast to ICategory before the
 * value is read.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetPathValueOperation extends COperation
{
	protected IOperation m_iopCat = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopCat = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		// A value that is not a category fails this cast with ClassCastException. The call below
		// expects a non-null category.
		ICategory cat = m_iopCat != null ? ( ICategory ) m_iopCat.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		return cat.getPathAttributeValue();
		// END CUSTOM LOGIC
	}
}
