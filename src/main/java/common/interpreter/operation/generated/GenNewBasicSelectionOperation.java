/*
 * Builds a static selection on a catalog through the catalog manager's buildStaticSelection,
 * passing the context read from hmContext with the evaluated catalog and selection name, and
 * returns the result.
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
 * Generated class GenNewBasicSelectionOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * { arg0 } is the { Catalog }.
 * { arg1 } is the { Selection Name }.
 */
public class GenNewBasicSelectionOperation extends COperation
{
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopSName = null;

	/**
	 * Exactly two positions are read; unlike the dynamic selection there is no expression
	 * argument.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation) al.get(0);
		m_iopSName = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
// Supplies both the catalog manager and the first argument of buildStaticSelection.
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

com.ibm.ccd.content.interfaces.ICatalog ctg = m_iopCtg != null ? (com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg.invoke(hmContext) : null;
java.lang.String sName = m_iopSName != null ? (java.lang.String) m_iopSName.invoke(hmContext) : null;

		return ctx.getCatalogMgr().buildStaticSelection(ctx,
	ctg,
	sName);
	}
	
}
