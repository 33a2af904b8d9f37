/*
 * Builds a dynamic, expression-based selection on a catalog through the catalog manager's
 * buildDynamicSelection. _invoke reads the AustinContext from hmContext, evaluates the catalog,
 * selection name and expression, and returns the manager's result.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenNewAdvancedSelectionOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * { arg0 } is the { Catalog }.
 * { arg1 } is the { Selection Name }.
 * { arg2 } is the { Expression }.
 */
public class GenNewAdvancedSelectionOperation extends COperation
{
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopSName = null;
	protected IOperation m_iopSExpr = null;

	/**
	 * All three entries are required; a two-entry list throws IndexOutOfBoundsException on
	 * al.get(2).
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation) al.get(0);
		m_iopSName = (IOperation) al.get(1);
		m_iopSExpr = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
// The context is needed twice: to reach the catalog manager and as the first argument to
// buildDynamicSelection.
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

com.ibm.ccd.content.interfaces.ICatalog ctg = m_iopCtg != null ? (com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg.invoke(hmContext) : null;
java.lang.String sName = m_iopSName != null ? (java.lang.String) m_iopSName.invoke(hmContext) : null;
java.lang.String sExpr = m_iopSExpr != null ? (java.lang.String) m_iopSExpr.invoke(hmContext) : null;

		return ctx.getCatalogMgr().buildDynamicSelection(ctx,
	ctg,
	sName,
	sExpr);
	}
	
}
