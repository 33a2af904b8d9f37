/*
 * Returns the primary category tree of a catalog passed as the single script argument. The
 * argument operation is evaluated each call and cast to ICatalog, and the catalog supplies the
 * tree directly.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetPrimaryCategoryTreeOperation extends COperation
{
	protected IOperation m_iopCatalog = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopCatalog = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		// A null argument operation gives a null catalog here. A non-catalog value fails the cast
		// with ClassCastException.
		ICatalog catalog = m_iopCatalog != null ? ( ICatalog ) m_iopCatalog.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		return catalog.getPrimaryCategoryTree();
		// END CUSTOM LOGIC
	}
}
