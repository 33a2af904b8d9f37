/*
 * Looks up one column value of a lookup-table row by key. The table comes either as a table object
 * or as a name resolved through the context's lookup manager. An optional third child selects the
 * column by index or by column name. The result is null when the key has no row or the row has too
 * few columns.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.ILookupTable;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class LkpLookupOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/LkpLookupOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	IOperation	m_iopLkpTable;
	IOperation	m_iopKey;
	IOperation	m_iopSecKey;

	/**
	 * Expects two or three children: table, key and optional column selector.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopLkpTable		= (IOperation) al.get(0);
		m_iopKey			= (IOperation) al.get(1);
		if (al.size() == 3)
			m_iopSecKey			= (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ILkpMgr lkpMgr = ctx.getLkpMgr();

		String sKey = (String) m_iopKey.invoke(hmContext);
		Object table;  /* Either an actual lookup table, or a string naming one. */
		// May not be a table name, unless it's a GetOperation
		if (m_iopLkpTable instanceof GetOperation) {
			GetOperation get = (GetOperation) m_iopLkpTable;
			table = get.invoke(hmContext);
			// A GetOperation whose variable is unset falls back to the variable's own name, so a
			// bare identifier can name the table.
			if (table == null)
				table = get.getObjName();
		} else 
			table = m_iopLkpTable.invoke(hmContext);

		ILookupTable lkp;
		// Anything that is not already a table is turned into a string and resolved by name.
		if (table instanceof ILookupTable)
			lkp = (ILookupTable)table;
		else
			lkp = lkpMgr.getByName(table + ""); //$NON-NLS-1$
		
		// Column 0 is the default when no selector is given, the selector has another type, or no
		// column name matches.
		int iSecKey = 0; 
		if (m_iopSecKey != null) {
			Object val = m_iopSecKey.invoke(hmContext);
			if (val instanceof Integer) {
				iSecKey = ((Integer)val).intValue();
			} else if (val instanceof String) {
				// A string selector takes the index of the first column whose name equals it.
				String[] names = lkp.getColumnNames();
				if (names != null)
					for (int i=0; i<names.length; i++) {
						if (names[i] != null && names[i].equals(val)) {
							iSecKey = i;
							break;
						}
					}
			} else
				iSecKey = 0;
		}
		String[] asValues = lkp.lookup(sKey);
		// Index iSecKey needs at least iSecKey+1 entries; for example, index 2 against a two-value
		// row returns null rather than failing.
		return (null==asValues || asValues.length < iSecKey+1 ? null : asValues[iSecKey]);
	}

}
