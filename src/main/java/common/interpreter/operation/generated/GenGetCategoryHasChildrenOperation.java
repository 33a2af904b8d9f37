/*
 * Evaluates one operand as a category and reports whether it has children, boxed as a Boolean for
 * the script.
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

public class GenGetCategoryHasChildrenOperation extends COperation 
{
	protected IOperation m_iopCategory = null;

	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCategory = (IOperation) al.get(0);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategory category = m_iopCategory != null ? (ICategory) m_iopCategory.invoke( hmContext ) : null;

		// The operand must yield a non-null category. The primitive result is wrapped with new
		// Boolean so the operation can return an Object.
		return new Boolean( category.hasChildren() );
	}
}
