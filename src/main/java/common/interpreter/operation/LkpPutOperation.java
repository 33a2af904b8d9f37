/*
 * Writes values into a named mutable lookup table under a start key. The table name comes from a
 * GetOperation's variable name or from evaluating the first child. The last child supplies either
 * a map of column index to value or a single value for column 0. Every cell goes through put,
 * which fetches the mutable table by name and adds the value by column order. Always returns null.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LkpPutOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	IOperation	m_iopLkpTable;
	IOperation	m_iopStartKey;
	IOperation m_iopEndKey=null;
	IOperation m_iopValues;

	/**
	 * The value operation is taken as the last child, so any children between the key and it are
	 * not read here.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopLkpTable	= (IOperation) al.get(0);
		m_iopStartKey	= (IOperation) al.get(1);
		m_iopValues		= (IOperation) al.get(m_alChildren.size() - 1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sLkpTableName = "";
		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ILkpMgr lkpMgr = ctx.getLkpMgr();

		String oStartKey = (String) m_iopStartKey.invoke(hmContext);
		// For a GetOperation the variable name itself is the table name and the variable is not
		// evaluated.
		if (m_iopLkpTable instanceof GetOperation)
			sLkpTableName = ((GetOperation)m_iopLkpTable).getObjName();
		else
			sLkpTableName = m_iopLkpTable.invoke(hmContext) +""; //$NON-NLS-1$
		Object oValues = m_iopValues.invoke(hmContext);
		if (oValues instanceof HashMap) {
			HashMap hmValues = (HashMap)oValues;
			Object[] aSecKeys = hmValues.keySet().toArray();
			for (int i=0; i<aSecKeys.length; i++) {
				// Each map key is converted to a column index, and the value is reread under that
				// index's string form; key "2", for example, writes hmValues.get("2") into column
				// 2.
				int iSecKey = StringUtils.checkInt(((String)aSecKeys[i]), 0);  
				String sValue = (String) hmValues.get(iSecKey+""); //$NON-NLS-1$
				put(lkpMgr, sLkpTableName, oStartKey, iSecKey, sValue, true);
			}
		} else {
			// String concatenation turns a null result into "null", so the non-map branch always
			// writes something.
			String sValue = oValues +""; //$NON-NLS-1$
			put(lkpMgr, sLkpTableName, oStartKey, 0, sValue, true);
		}
		return null;
	}
	
	/**
	 * Null values are skipped; the mutable table is fetched by name on every call, once per
	 * written cell.
	 */
	protected void put(ILkpMgr lkpMgr, String sLkpTableName, String key, int iSecKey, 
			String sValue, boolean newflag) throws AustinException {
		if ( sValue != null ) {
			IMutableLookupTable lkp = lkpMgr.getMutableByName(sLkpTableName);
			lkp.addRowByOrder(key, sValue, iSecKey, newflag);
		}
	}

}
