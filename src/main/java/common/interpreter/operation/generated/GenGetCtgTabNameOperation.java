/*
 * Returns the name of a catalog tab. It returns null when the tab argument is absent or yields
 * null, and also when reading the name throws.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTab;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabNameOperation extends COperation
{
	protected IOperation m_iopTab = null;

	public GenGetCtgTabNameOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopTab = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
                AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		CtgTab tab = (m_iopTab != null) ? (CtgTab) m_iopTab.invoke(hmContext) : null;
		
		// Any exception from getTabName is printed to standard output and logged under the
		// "GenGetCtgTabRow" logger name, then null is returned, so scripts cannot tell a failure
		// from a missing tab.
		try
		{
			if(tab == null) {
				return null;
			}
			return tab.getTabName();
		}
		catch(Exception e)
		{
			System.out.println("getctgtabname Exception thrown->" + e);
			Logger.getLogger("GenGetCtgTabRow").error("Exception caught",e);
			return null;
		}
	}
}
