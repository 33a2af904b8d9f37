/*
 * Script operation that fetches a lookup table by name, read-only by default or mutable on
 * request. _invoke picks one of two lookup manager calls on the AustinContext under the db key. A
 * failing lookup returns null to the script instead of raising an error.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLkpByNameOperation extends COperation
{
	
	protected IOperation m_iopSLkpName = null;
	protected IOperation m_iopIsReadOnly = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSLkpName = (IOperation)al.get(0);
		// The read-only flag argument is optional; without it, m_iopIsReadOnly stays null.
		if( al.size() > 1 )
			m_iopIsReadOnly = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String sLkpName = (m_iopSLkpName != null) ? (String)m_iopSLkpName.invoke(hmContext) : null;
		Boolean isReadOnly = (m_iopIsReadOnly != null) ? (Boolean)m_iopIsReadOnly.invoke(hmContext) : null;
		ILookupTable lkp = null;
		// A missing or null flag counts as true, so only an explicit false asks for the mutable
		// table.
		boolean ro = (isReadOnly == null)?true:isReadOnly.booleanValue();
		try
		{
			if( ro )
				lkp = ctx.getLkpMgr().getByName( sLkpName, 999999999 );
			else
				lkp = ctx.getLkpMgr().getMutableByName( sLkpName );
				
		}
		catch(AustinException ae)
		{
			// lookup table not available: return null
		}
		// A null result means either the catch above fired or the manager itself returned null.
		return lkp;
	}
	
}
