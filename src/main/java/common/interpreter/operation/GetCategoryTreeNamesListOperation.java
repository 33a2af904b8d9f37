/*
 * Builds the names of the category trees the current user may access with a chosen privilege.
 * _invoke maps an optional privilege name to a hierarchy object action id and asks the security
 * context for the object groups granting that action. It passes their ids, the company id and the
 * admin flag to CatalogMgr.getCategoryTreesAccessible. Each returned row becomes a
 * GenCtgCtrCategoryTree whose name is kept, and the names are returned through
 * ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.common.CatalogMgr;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgCtrCategoryTree;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptUtils;
import common.security.ObjectActionInfo;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetCategoryTreeNamesListOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader	= "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetCategoryTreeNamesListOperation.java#1 $";
	private static final String cvsTagName	= "$Name$";

	//////////////////////////////////////////
	// Data Members
	//////////////////////////////////////////
	IOperation					m_iopFilterByPrivilege = null;

	//////////////////////////////////////////
    // Protected API
    //////////////////////////////////////////
	protected void _init(ArrayList al) throws AustinException
	{
		// The filter argument is read only when exactly one argument is passed; with none, or with
		// two or more, the default "LIST" applies.
		if (al.size() == 1)
			m_iopFilterByPrivilege = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// Get the context for this code segment.
        AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

        String filterByPrivilege = "LIST";
        if (null != m_iopFilterByPrivilege)
        {
        	filterByPrivilege = (String)m_iopFilterByPrivilege.invoke(hmContext);
        }

        // The accepted filters are VIEW_CATEGORIES, MODIFY_CATEGORY_ATTRIBUTES and LIST. The
        // comparison below is exact and case-sensitive, and anything else throws an
        // AustinException naming the value.
        int object_action_id = ObjectActionInfo.Hierarchy__list;

        if (filterByPrivilege.equals("VIEW_CATEGORIES"))
        {
        	object_action_id = ObjectActionInfo.Hierarchy__view_hierarchy_nodes;
        }
        else if (filterByPrivilege.equals("MODIFY_CATEGORY_ATTRIBUTES"))
        {
        	object_action_id = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
        }
        else if (filterByPrivilege.equals("LIST"))
        {
        	object_action_id = ObjectActionInfo.Hierarchy__list;
        }
        else
        {
        	// error, invalid filter identifier
        	throw new AustinException("Invalid filter privilege for getting category trees:" + filterByPrivilege);
        }

		MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction( object_action_id );
		// The group ids are joined into one comma-delimited string for the accessibility query,
		// which also receives the admin flag from the security context.
		String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","),"-1");

   		String[][] tres =
        	CatalogMgr.getCategoryTreesAccessible(ctx,
        			ctx.getCompanyId(),
        			delimObgIds,
        			ctx.getSecurityContext().isAdmin());

		List res = new ArrayList(tres.length);

		for(int i=0;i<tres.length;i++)
		{
			// Row columns 0, 1 and 4 are parsed as ints with -1 as checkInt's default, and columns
			// 2 and 3 are passed as strings; only the resulting tree's name is used.
			GenCtgCtrCategoryTree ctr = new GenCtgCtrCategoryTree(StringUtils.checkInt(tres[i][0],-1),
							StringUtils.checkInt(tres[i][1],-1),
							tres[i][2],
							tres[i][3],
							StringUtils.checkInt(tres[i][4],-1));

			res.add(ctr.getName());
		}

		// The name list is converted to a String array before the map returned to the script is
		// built from it.
		return ScriptUtils.buildHashMapFromArray(res.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
	}
}
