/*
 * Removes the tab at a given index from an ICtgView by calling removeCtgTabAt, and always returns
 * null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgView;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveCtgTabAtOperation extends COperation
{
	protected IOperation m_iopCtgView = null;
	protected IOperation m_iopIndex = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopCtgView = (IOperation)args.get(0);
		m_iopIndex = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICtgView ctgView = null;
		ctgView = (m_iopCtgView != null) ? (ICtgView)m_iopCtgView.invoke(hmContext) : null;
		Integer index = null;
		index = (m_iopIndex != null) ? (Integer)m_iopIndex.invoke(hmContext) : null;
		try 
		{
			// A null view is skipped without error.
			if(ctgView != null)
			{
				ctgView.removeCtgTabAt(index);
			}
		} 
		catch (Exception e) 
		{
			// Any exception from the removal is printed and logged, and the operation still
			// returns null, so a failing removal does not stop the script.
			System.out.println("removectgtabat Exception thrown->" + e);
			Logger.getLogger("GenRemoveCtgTabAt").error("Exception caught", e);
		}
		return null;
	}
}
