/*
 * Removes an attribute collection, looked up by name, from an inheritance rule and returns the
 * Boolean that the rule's removeGroup gives back.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveAttributeGroupOperation extends COperation
{
	protected IOperation m_iopRule = null;
	protected IOperation m_iopSAttrGroupName = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopRule = (IOperation)args.get(0);
		m_iopSAttrGroupName = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		InheritanceRule rule = null;
		rule = (m_iopRule != null) ? (InheritanceRule)m_iopRule.invoke(hmContext) : null;
		String sAttrGroupName = null;
		sAttrGroupName = (m_iopSAttrGroupName != null) ? (String)m_iopSAttrGroupName.invoke(hmContext) : null;
		boolean ret = false;
		// A null rule or an unknown group name raises an AustinException instead of returning
		// false. So false can only come from removeGroup itself.
		if ( rule != null )
		{
			IAttrGroup grp = AttrGroup.getByName(ctx, sAttrGroupName);
			if ( grp == null )
				throw new AustinException("Attribute Collection not found");
			
			// The group is handed to the rule by its id, not by its name.
			ret = rule.removeGroup(grp.getId());
		}
		else 
			throw new AustinException("Rule / Container is null");
		return new Boolean(ret);
	}
}
