/*
 * Evaluates one operand as a category and returns its organizations, converted by
 * ScriptUtils.buildHashMapFromArray. Unlike the neighbouring operations, it reads nothing from the
 * context map itself.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryOrganizationsOperation extends COperation 
{
	protected IOperation m_iopCategory = null;

	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCategory = (IOperation) al.get(0);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		ICategory category = m_iopCategory != null ? (ICategory) m_iopCategory.invoke( hmContext ) : null;
		// The category must be non-null, because getOrganizations is called on it without a check.
		return ScriptUtils.buildHashMapFromArray( category.getOrganizations() );
	}
}
