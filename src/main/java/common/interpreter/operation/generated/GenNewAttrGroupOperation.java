/*
 * Creates and saves an attribute group. _invoke evaluates the name, a type string and an optional
 * description, maps the type string to an AttributeGroupTypeEnum, builds an AttrGroup for the
 * context's company id, saves it with the context and returns it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;

import common.context.AustinContext;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenNewAttrGroupOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * { arg0 } is the { name }.
 * { arg1 } is the { attribute group type }.
 * { arg2 } is the { description }.
 */
public class GenNewAttrGroupOperation extends COperation
{
	protected IOperation m_iopName = null;
	protected IOperation m_iopType = null;
	protected IOperation m_iopDesc = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopName = (IOperation) al.get(0);
		m_iopType = (IOperation) al.get(1);
		// The description is optional: with a two-entry list m_iopDesc stays null, so desc is null
		// below and then becomes "".
		if ( al.size() > 2 )
			m_iopDesc = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

java.lang.String name = m_iopName != null ? (java.lang.String) m_iopName.invoke(hmContext) : null;
java.lang.String type = m_iopType != null ? (java.lang.String) m_iopType.invoke(hmContext) : null;
java.lang.String desc = m_iopDesc != null ? (java.lang.String) m_iopDesc.invoke(hmContext) : null;

		AttributeGroupTypeEnum agTypeEnum = AttributeGroupTypeEnum.GENERAL_ENUM;
		// Only "INHERITANCE" in any letter case, for example "inheritance", selects
		// INHERITANCE_ENUM; null, "GENERAL" or an unknown word such as "INHERIT" quietly falls
		// back to GENERAL_ENUM.
		if (type != null && type.equalsIgnoreCase("INHERITANCE")) {
			agTypeEnum = AttributeGroupTypeEnum.INHERITANCE_ENUM;
		}
		// Replacing null with an empty string keeps the constructor from receiving a null
		// description.
		if (desc == null) {
			desc = "";
		}

		AttrGroup attrGroup = new AttrGroup(ctx.getCompanyId(), name, agTypeEnum, desc);

		// Saved before returning, so the caller gets a group that save has already processed.
		attrGroup.save(ctx);
		return attrGroup;
	}
	
}
