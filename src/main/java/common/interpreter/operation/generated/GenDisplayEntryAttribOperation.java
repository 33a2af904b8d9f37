/*
 * Script operation that renders one attribute of an entry as display text. It evaluates an entry
 * and an attribute path and resolves the node and value at that path. It returns the
 * toString(false) of an AttrView built from the context, entry, node id, attribute type and value.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisplayEntryAttribOperation extends COperation
{
	protected IOperation	m_iopEntry				= null;
	protected IOperation	m_iopSEntryAttribPath	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntry = (IOperation)al.get(0);
		m_iopSEntryAttribPath = (IOperation)al.get(1);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		IEntry oEntry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		String sEntryAttribPath = (m_iopSEntryAttribPath != null) ? (String)m_iopSEntryAttribPath
				.invoke(hmContext) : null;
		INode oNode = oEntry.getNode(sEntryAttribPath);
		AttrValue oAttrValue = oEntry.getAttributeValueUsingPath(sEntryAttribPath);
		// When the path resolves to no node, the script gets an empty string instead of a rendered
		// view, and no AttrView is built.
		if(null == oNode)
		{
			return "";
		}
		AttrView oAttrView = new AttrView(oCtx, oEntry, oNode.getId(), -1, oAttrValue, oNode.getAttrType());
		return (oAttrView.toString(false));
	}
}
