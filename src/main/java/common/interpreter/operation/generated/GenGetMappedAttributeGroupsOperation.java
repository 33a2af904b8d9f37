/*
 * Turns an inheritance rule, taken from the single script argument, into a HashMap of attribute
 * group names. Each entry in the rule's group list is a numeric id string, which
 * AttrGroup.getNameById resolves in the database context. The names keep the list's order and are
 * packed into the map by ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GenGetMappedAttributeGroupsOperation extends COperation {

	protected IOperation m_iopRule = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopRule = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Get Inputs
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		InheritanceRule rule = (m_iopRule != null) ? (InheritanceRule) m_iopRule
				.invoke(hmContext) : null;
		int[] gIds = null;
		ArrayList al = new ArrayList();
		// A null rule throws "Rule / Container is null". A rule whose group list is null returns
		// an empty map.
		if (rule != null) {
			List grps = rule.getAttrGroups();
			if (grps != null) {
				gIds = new int[grps.size()];
				Iterator it = grps.iterator();
				while (it.hasNext()) {
					String idStr = (String) it.next();
					// A non-numeric id raises NumberFormatException from Integer.parseInt, and
					// that exception is not wrapped in AustinException.
					int id = Integer.parseInt(idStr);
					String name = AttrGroup.getNameById(ctx, id);
					if (name != null) {
						al.add(name);
					} else {
						// A single unknown id aborts the whole call, so no partial list of names
						// is returned.
						throw new AustinException(
								"Attribute Collection not found");
					}
				}
			}
			return ScriptUtils.buildHashMapFromArray(al);
		}
		throw new AustinException("Rule / Container is null");
	}

}
