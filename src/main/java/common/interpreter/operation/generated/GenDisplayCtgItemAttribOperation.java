/*
 * Script operation that renders one attribute of an item as display text. It evaluates an item and
 * an attribute path and looks up both the node and the attribute value at that path. From these it
 * builds an AttrView out of the context, item, node id, the node's attribute type and the value,
 * and returns its toString(false). A path with no node yields an empty string.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisplayCtgItemAttribOperation extends COperation
{
	protected IOperation	m_iopItem				= null;
	protected IOperation	m_iopSItemAttribPath	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem = (IOperation)al.get(0);
		m_iopSItemAttribPath = (IOperation)al.get(1);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		IItem oItem = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmContext) : null;
		String sItemAttribPath = (m_iopSItemAttribPath != null) ? (String)m_iopSItemAttribPath
				.invoke(hmContext) : null;
		INode oNode = oItem.getNode(sItemAttribPath);
		// The value is fetched before the node is checked, so it is read even when the result ends
		// up empty.
		AttrValue oAttrValue = oItem.getAttributeValueUsingPath(sItemAttribPath);
		if(null == oNode)
		{
			return "";
		}
		AttrView oAttrView = new AttrView(oCtx, oItem, oNode.getId(), -1, oAttrValue, oNode.getAttrType());
		return (oAttrView.toString(false));
	}
}
