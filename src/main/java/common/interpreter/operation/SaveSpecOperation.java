package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class SaveSpecOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. (C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SaveSpecOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	IOperation m_iopSpecObj = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSpecObj = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Object specObj = m_iopSpecObj.invoke(hmContext);
		// Only mutable specs can be saved; anything else stops the script with an exception.
		if (!(specObj instanceof IMutableSpec)) throw new AustinException("This spec is not editable");
		IMutableSpec spec = (IMutableSpec)specObj;
		// UPDATE = update an existing spec, INSERT = create a new one
		int action = DatabaseActionEnum.UPDATE;
		IMutableSpec old_spec = null;
		boolean mutable = true;
		// A spec with the same name in the current company means an update, so its id is copied
		// onto this spec; otherwise the spec is created with action INSERT.
		if (null == (old_spec = ctx.getCatalogMgr().getMutableSpecByName(spec.getName(), ctx.getCompanyId())))
			action = DatabaseActionEnum.INSERT;
		else
			spec.setId(old_spec.getId());
		spec.toDB(action);
		// The spec is reloaded by name after saving and written back to the script variable, so
		// later statements see the stored version; this assumes the spec operand is a
		// GetOperation.
		spec = ctx.getCatalogMgr().getMutableSpecByName(spec.getName(), ctx.getCompanyId());
		setVariable(hmContext, ((GetOperation)m_iopSpecObj).getObjName(), spec);
		return null;
	}
}
