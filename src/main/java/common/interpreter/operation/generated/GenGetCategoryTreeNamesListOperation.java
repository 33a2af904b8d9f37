/*
 * Script operation that lists the names of the category trees the current user may reach under a
 * chosen privilege. An optional argument picks the privilege by keyword, and the security context
 * turns it into the user's object group ids. The catalog manager returns matching tree rows, each
 * built into a GenCtgCtrCategoryTree of which only the name is kept. The names come back as a
 * script hash map built from the array.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CatalogMgr;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgCtrCategoryTree;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.security.ObjectActionInfo;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenGetCategoryTreeNamesListOperation extends COperation {
    protected IOperation m_iopFilterByPrivilege = null;
    
    protected void _init(ArrayList al) throws AustinException {
        if(al.size() > 0)
            m_iopFilterByPrivilege = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
        String filterByPrivilege = (m_iopFilterByPrivilege!=null) ? (String) m_iopFilterByPrivilege.invoke(hmContext) : null;
        // The list privilege is the default, used when no argument is given, the argument
        // evaluates to null, or the keyword matches none of LIST, VIEW_CATEGORIES and
        // MODIFY_CATEGORY_ATTRIBUTES; matching is case-sensitive.
        int object_action_id = ObjectActionInfo.Hierarchy__list;
        if(null != filterByPrivilege){
		    if(filterByPrivilege.equals("LIST")) object_action_id = ObjectActionInfo.Hierarchy__list;
		    if(filterByPrivilege.equals("VIEW_CATEGORIES")) object_action_id = ObjectActionInfo.Hierarchy__view_hierarchy_nodes;
		    if(filterByPrivilege.equals("MODIFY_CATEGORY_ATTRIBUTES")) object_action_id = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
		}
		    
		MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
		// Group ids are joined with a comma delimiter, and "-1" is passed to checkString as the
		// fallback for the joined string.
		String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","),"-1");
		
		// The company id and the admin flag from the security context are passed along with the
		// group ids.
		String [][] tres = CatalogMgr.getCategoryTreesAccessible(ctx, ctx.getCompanyId(), delimObgIds, ctx.getSecurityContext().isAdmin());
		List res = new ArrayList(tres.length);
		for(int i = 0; i < tres.length;i++) {
			// In each row, columns 0, 1 and 4 are parsed as ints with -1 as the fallback, and
			// columns 2 and 3 pass through as strings; only getName of the built object is used.
			GenCtgCtrCategoryTree ctr = new GenCtgCtrCategoryTree(StringUtils.checkInt(tres[i][0],-1), StringUtils.checkInt(tres[i][1],-1), tres[i][2],tres[i][3],StringUtils.checkInt(tres[i][4],-1));
			res.add(ctr.getName());
		}
		
		// The name list is copied into a String array, sized from the shared empty-array constant,
		// before the hash map is built.
		return ScriptUtils.buildHashMapFromArray(res.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
    }
}
