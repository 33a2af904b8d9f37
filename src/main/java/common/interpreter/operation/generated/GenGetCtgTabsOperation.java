/*
 * Returns the tabs of a catalog view as a script map. It falls back to an empty map both when the
 * view is absent and when reading the tabs throws.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgView;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabsOperation extends COperation
{
	protected IOperation m_iopCtgView = null;

	public GenGetCtgTabsOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopCtgView = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICtgView ctgView = (m_iopCtgView != null) ? (ICtgView) m_iopCtgView.invoke(hmContext) : null;
		// hm is declared before the try so the catch can return it; if getTabs or
		// buildHashMapFromArray throws, hm is still the empty map from this line.
		HashMap hm = new HashMap();
		try
		{
			if(ctgView != null) {
				hm = ScriptUtils.buildHashMapFromArray(ctgView.getTabs());
			}
			return hm;
		}
		catch(Exception e)
		{
			// The exception is printed to standard output and logged under "GenGetCtgTabs" before
			// the empty map is returned.
			System.out.println("getctgtabs Exception thrown->" + e);
			Logger.getLogger("GenGetCtgTabs").error("Exception caught",e);
			return hm;
		}
	}
}
