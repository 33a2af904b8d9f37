/*
 * Returns the ordered row of a catalog tab as a script map. A null or absent tab gives an empty
 * map, while an exception during the read is printed, logged and turned into null, so callers can
 * tell the two cases apart.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTab;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabRowOperation extends COperation
{
	protected IOperation m_iopTab = null;

	public GenGetCtgTabRowOperation() 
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
		
		try
		{
			// The empty map is created first so that the no-tab case returns it instead of null.
			HashMap returnMap = new HashMap();
			if(tab != null) {
				returnMap = ScriptUtils.buildHashMapFromArray(tab.getOrderedTabRow());
			}
			return returnMap;
		}
		catch(Exception e)
		{
			System.out.println("getctgtabrow Exception thrown->" + e);
			Logger.getLogger("GenGetCtgTabRow").error("Exception caught",e);
			// Returning null here, not the empty map, is what separates a failed read from a
			// missing tab.
			return null;
		}
	}
}
