/*
 * Script operation that gathers the categories an item belongs to and returns them as the map
 * built by ScriptUtils.buildHashMapFromArray. The category tree is picked in this order: a tree in
 * the item's catalog whose name matches a String argument, else the tree stored in the script
 * context, else none, in which case all of the item's categories are used. An optional
 * ICategoryCache argument is passed to the lookup only when its tree id matches the chosen tree.
 * The work is timed through the context's performance log.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgItemCategoriesOperation extends COperation {

	public static final String copyright 
		= "Licensed Material - Property of Acme , 5724-I68. " 
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " 
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " 
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetCtgItemCategoriesOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	IOperation m_iopItemObj = null;
	IOperation m_iopArg1 = null;
	IOperation m_iopArg2 = null;

	protected void _init(ArrayList al)throws AustinException {
		m_iopItemObj = (IOperation)al.get(0);
		
		// With one argument only the item is set. With two, the second is either a tree name or a
		// cache. With three or more, the second and third are read and the rest are ignored.
		if (al.size() == 2) {
			m_iopArg1=(IOperation)al.get(1);
		} else if (al.size() > 2) {
			m_iopArg1=(IOperation)al.get(1);
			m_iopArg2=(IOperation)al.get(2);
		}
	}
	protected Object _invoke(HashMap hmContext)throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		ctx.getPerfLog().beginIteration("Script::run::GetCtgItemCategoriesOperation");
		
		IItem item = (IItem)m_iopItemObj.invoke(hmContext);
		ICategoryTree ctr = null;
		Object arg1Value = null;
		Object arg2Value = null;
		if (null != m_iopArg1) {
			arg1Value = m_iopArg1.invoke(hmContext);
		}
		if (null != m_iopArg2) {
			arg2Value = m_iopArg2.invoke(hmContext);
		}
		if (null != m_iopArg1 && null != arg1Value && arg1Value instanceof String) {
			String sCatTreeName = StringUtils.checkString((String)arg1Value);
			ArrayList ctrList = item.getCatalog().getCategoryTreeList();
			for (int i=0;i<ctrList.size();i++) {
				// Names are compared exactly with String.equals, and the first match wins. An
				// unmatched name leaves ctr null, so the context tree is used instead.
				if (((ICategoryTree)ctrList.get(i)).getName().equals(sCatTreeName)) {
					ctr = (ICategoryTree)ctrList.get(i);
					break;
				}
			}
		}
		if (null == ctr) {
			ctr = (ICategoryTree)getVariable(hmContext,ScriptContextEnum.CTR_ENUM.db);
		}
		ICategoryCache catCache = null;
		if (null != m_iopArg2 && null != arg2Value && arg2Value instanceof ICategoryCache) {
			catCache = (ICategoryCache)arg2Value;
		}
		// A cache in second position is honoured only when no third argument was given.
		if (null != m_iopArg1 && null == m_iopArg2 
			&& null != arg1Value && arg1Value instanceof ICategoryCache) {
			catCache = (ICategoryCache)arg1Value;
		}
		
		ArrayList alItemCatTreeCats;
		if (null != ctr) {	
			if (null != catCache && catCache.getCategoryTree().getId() == ctr.getId()) {
				alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId(), catCache);
			} else {
				alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId());
			}
		} else {
			alItemCatTreeCats = item.getCategories();
		}
		
		HashMap hmItemCatTreeCats = new HashMap();
		hmItemCatTreeCats = ScriptUtils.buildHashMapFromArray(alItemCatTreeCats);
		
		ctx.getPerfLog().endIteration("Script::run::GetCtgItemCategoriesOperation");
		
		return hmItemCatTreeCats;
	}

}
