/*
 * Returns the page layout with a given name. One child operation gives the name, and the lookup
 * runs through the page manager of the context taken from the script variables.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

public class GenGetPageLayoutByNameOperation extends COperation
{
	protected IOperation m_iopSPageLayoutName=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		m_iopSPageLayoutName = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		// The context is read from the script variables, not from a child operation, so it must be
		// present in hmContext.
		AustinContext ctx =  ((AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db)) ;
		String sPageLayoutName =  ((m_iopSPageLayoutName!=null)?(String)m_iopSPageLayoutName.invoke(hmContext):null) ;
		return ctx.getPageMgr().getPageLayoutByName(sPageLayoutName);
	}
}
