/*
 * Evaluates one operand as a category and re-keys its parents map by position, returning a new
 * HashMap whose keys are the strings "0", "1" and so on.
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
import java.util.Iterator;

public class GenGetCategoryParentsOperation extends COperation 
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

		HashMap hmParents = category.getParents();

		HashMap hmRes = new HashMap();
		int j = 0;
		// j advances with the iterator, so a category with two parents gives {"0": first, "1":
		// second}, and an empty parents map gives an empty result. Which parent gets "0" follows
		// HashMap key order, which is unspecified.
		for( Iterator i=hmParents.keySet().iterator(); i.hasNext(); j++ )
		{
			String sId = (String)i.next();
			hmRes.put( j+"", hmParents.get( sId ) );
		}
		return hmRes;
	}
}
