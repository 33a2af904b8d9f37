/*
 * Creates a new item in a catalog chosen at call time and returns it with all attributes enabled.
 * The optional argument may yield a catalog object or a catalog name, and a name is looked up
 * through the context's catalog manager. If the argument is absent or yields null, the catalog
 * stored in the script context is used.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class NewCtgItemOperation extends COperation {
	
	public static final String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/NewCtgItemOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	IOperation m_iopCtgName = null;
	
	/**
	 * The catalog argument is optional. With an empty list m_iopCtgName stays null, and every call
	 * falls back to the context catalog.
	 */
	protected void _init(ArrayList al) throws AustinException {
		if (al.size() > 0) {
			m_iopCtgName = (IOperation)(al.get(0));
		}
	}

	protected Object _invoke(HashMap context) throws AustinException {
		ICatalog ctg = null;
		IItem item = null;
		
		AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);
		
		Object oCtgName = null;
		
		if (null != m_iopCtgName) {
			oCtgName = m_iopCtgName.invoke(context);
		}
		if (oCtgName == null) {
			ctg = (ICatalog) getVariable(context, ScriptContextEnum.CTG_ENUM.db);
		}
		else {
			// An ICatalog is used directly and a String is resolved by name. A value of any other
			// type leaves ctg null.
			if (oCtgName instanceof ICatalog) {
				ctg = (ICatalog)oCtgName;
			}
			else if (oCtgName instanceof String) {
			    ctg = ctx.getCatalogMgr().getCatalogByName((String)oCtgName);
			}
		}
		
		item = ctg.newItem();
		item.setEnabledForAllAttributes(true);
		return (item);
	}
}
