/*
 * Lists the names of the attribute groups on a catalog tab. It takes the tab's ordered group ids,
 * resolves them to id-name pairs through AttrGroup.getNamesByIds using the context from the shared
 * map, keeps only the names, and returns them as a script map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTab;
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

public class GenGetCtgTabAttrGroupsListOperation extends COperation
{
	protected IOperation m_iopCtgTab = null;

	public GenGetCtgTabAttrGroupsListOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopCtgTab = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
                // getNamesByIds needs this AustinContext, read under CTX_ENUM, so it must be in
                // the map before invocation.
                AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		CtgTab ctgTab = (m_iopCtgTab != null) ? (CtgTab) m_iopCtgTab.invoke(hmContext) : null;
                ArrayList alAttrGroupIds = ctgTab.getOrderedAttrGroupList();
                ArrayList alIdNames = AttrGroup.getNamesByIds(ctx, alAttrGroupIds);
                List alNames = IdName.getNames(alIdNames);
      
		// The collection variant is used because IdName.getNames yields a List rather than an
		// array.
		return ScriptUtils.buildHashMapFromCollection(alNames);
	}
}
