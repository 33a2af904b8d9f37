/*
 * Looks up a category set in a tree from a collection of full name paths and a delimiter. The
 * paths arrive as a script HashMap and are flattened by ScriptUtils into an ArrayList before the
 * tree is queried.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetByFullNamePathOperation extends COperation 
{
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopPaths = null;
	protected IOperation m_iopDelimiter = null;

	/**
	 * All three operands are required by position. A list shorter than three throws from
	 * ArrayList.get.
	 */
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCtr = (IOperation) al.get(0);
		m_iopPaths = (IOperation) al.get(1);
		m_iopDelimiter = (IOperation) al.get(2);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategoryTree ctr = m_iopCtr != null ? 
			(ICategoryTree) m_iopCtr.invoke( hmContext ) : null;
		HashMap paths = m_iopPaths != null ? 
			(HashMap) m_iopPaths.invoke( hmContext ) : null;
		String delimiter = m_iopDelimiter != null ? 
			(String) m_iopDelimiter.invoke( hmContext ) : null;

		// The tree method takes an ArrayList, so the script's map of paths is converted first.
		ArrayList alPaths = ScriptUtils.buildStringArrayListFromHashMap( paths );
		
		return ctr.getCategorySetByFullNamePath( alPaths, delimiter );
	}
}
