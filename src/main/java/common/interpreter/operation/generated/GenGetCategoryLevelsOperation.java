/*
 * Evaluates one operand as a category and returns its levels after
 * ScriptUtils.buildHashMapFromArray converts them into a script value.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryLevelsOperation extends COperation 
{
	protected IOperation m_iopCat = null;

	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCat = (IOperation) al.get(0);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategory cat = m_iopCat != null ? (ICategory) m_iopCat.invoke( hmContext ) : null;

		// getLevels is called directly on the operand's result, so that result must be a non-null
		// category. The conversion is left entirely to ScriptUtils.
		return ScriptUtils.buildHashMapFromArray( cat.getLevels() );
	}
}
