/*
 * Resolves a primary key to the numeric item id within a catalog, boxing the int from
 * ICatalog.getItemIdByPrimaryKey as an Integer for the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemIdByPrimaryKeyOperation extends COperation
{
	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopSPrimaryKey = null;

	public GenGetCtgItemIdByPrimaryKeyOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopCatalog = (IOperation)al.get(0);
                // Index 0 must yield the catalog; index 1 must yield a String or null, because
                // _invoke casts the key instead of converting it.
                m_iopSPrimaryKey = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICatalog catalog = (m_iopCatalog != null) ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;
		String sPrimaryKey = (m_iopSPrimaryKey != null) ? (String) m_iopSPrimaryKey.invoke(hmContext) : null;
                
		// The int is boxed because _invoke returns Object; errors from the lookup are not caught
		// here and reach the caller.
		return new Integer(catalog.getItemIdByPrimaryKey(sPrimaryKey));
	}
}
