/*
 * Lists the names of the attribute groups attached to a catalog view. The view's group ids, as an
 * int array, go with the context to AttrGroup.getNamesByIds; IdName.getNames then keeps just the
 * names, which are returned as a script map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.IdName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenGetCtgViewAttrGroupsListOperation extends COperation
{
	protected IOperation m_iopCtgView = null;

	public GenGetCtgViewAttrGroupsListOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopCtgView = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
                // The context is read from the shared map under CTX_ENUM, so it must be present
                // before invocation.
                AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICtgView ctgView = (m_iopCtgView != null) ? (ICtgView) m_iopCtgView.invoke(hmContext) : null;
                // Unlike the tab variant, the ids arrive as an int array and go to the array
                // overload of getNamesByIds.
                int [] agIds = ctgView.getListofAttrGroupIds();
                ArrayList alIdNames = AttrGroup.getNamesByIds(ctx, agIds);
                List alNames = IdName.getNames(alIdNames);
      
		// buildHashMapFromCollection is used because getNames returns a List.
		return ScriptUtils.buildHashMapFromCollection(alNames);
	}
}
