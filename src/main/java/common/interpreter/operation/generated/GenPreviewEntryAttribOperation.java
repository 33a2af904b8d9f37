/*
 * Produces a display value for one attribute of an entry that is addressed by a path. Both
 * argument operations are evaluated on each call. The node at the path gives the attribute type,
 * and that type picks how the stored value becomes the result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenPreviewEntryAttribOperation extends COperation
{
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopEntry = (IOperation)args.get(0);
		m_iopSEntryAttribPath = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = null;
		entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		String sEntryAttribPath = null;
		sEntryAttribPath = (m_iopSEntryAttribPath != null) ? (String)m_iopSEntryAttribPath.invoke(hmContext) : null;
		INode node = entry.getNode(sEntryAttribPath);
		// A path that resolves to no node yields an empty string rather than null.
		if(null == node)
			return "";
		int nodeType = node.getAttrType().num;
		AttrValue aval = entry.getAttributeValueUsingPath(sEntryAttribPath);
		// Date, numeric, enumeration, currency, integer, timezone and sequence types are rendered
		// as text through an attribute view built with the context. Every other type returns the
		// stored value itself.
		if (( nodeType == BasicTypeEnum.DATE ) || ( nodeType == BasicTypeEnum.NUMBER ) || ( nodeType == BasicTypeEnum.NUMBER_ENUMERATION ) || ( nodeType == BasicTypeEnum.CURRENCY ) || ( nodeType == BasicTypeEnum.INTEGER ) || ( nodeType == BasicTypeEnum.TIMEZONE ) || ( nodeType == BasicTypeEnum.SEQUENCE ))
		{
			AttrView av = new AttrView(ctx, entry, node.getId(), -1, aval, node.getAttrType());
			return av.toString(false);
		}	
		else
		{
			// A missing attribute value gives null for the types that are not formatted.
			Object obj = (aval == null) ? null : aval.getValue();			
			//type PASSWORD values are masked with one * per character
			if(nodeType == BasicTypeEnum.PASSWORD && obj != null)
			{
				// The mask has the length of the value's string form, so a six-character password
				// becomes six asterisks. The StringBuffer itself is returned, not a String.
				int length = obj.toString().length();
				StringBuffer buffer = new StringBuffer(length);
				for(int i=0; i<length;i++)
				{
					buffer.append("*");
				}		
				obj=buffer;
			}
			return obj;
		}		
	}
}
