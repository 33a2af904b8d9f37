/*
 * Finds a tab by name within a catalog view. The first argument must evaluate to a CtgView and the
 * second to the String name that is handed to getTabByName.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgView;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabByNameOperation extends COperation
{
	protected IOperation m_iopCtgTab = null;
	protected IOperation m_iopCtgName = null;

	public GenGetCtgTabByNameOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                // Index 0 yields the view and index 1 the tab name; both are required.
                m_iopCtgTab = (IOperation)al.get(0);
                m_iopCtgName = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		CtgView ctgTab = (m_iopCtgTab != null) ? (CtgView) m_iopCtgTab.invoke(hmContext) : null;
		String ctgName = (m_iopCtgName != null) ? (String) m_iopCtgName.invoke(hmContext) : null;

		return ctgTab.getTabByName(ctgName);
	}
}
