/*
 * Builds a drop-down of the saved views belonging to one catalog and stores the chosen view's name
 * and id in a CtgViewBean. getCurrent preselects the bean's current view name and maps the name
 * and id fields. It also adds a "new" action and loads the options from GenSecCviCtgViewTable,
 * keyed by company, catalog id and the catalog object type, before the parent renders. getBefore
 * and getAfter wrap the parent's messages in one-cell tables, and doSelect copies the posted name
 * and id back into the bean.
 */
package common.selectBeans;

import common.austinBeans.CatalogBean;
import common.austinBeans.CtgViewBean;
import common.context.AustinContext;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgView
		extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of Acme Software Inc. "
		+ ", 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software Inc.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectCtgView.java#1 $";
	private static final String cvsTagName = "$Name$";
	/**
	 * Catalog whose id keys the view lookup; it and its catalog must be set before getCurrent
	 * runs.
	 */
	CatalogBean m_ctgBean;

	public SelectCtgView(
	  AustinContext ctx,
	  CtgViewBean userViewBean,
	  CatalogBean ctgBean)
		throws AustinException
		{
			super(ctx, userViewBean);
			prefix = "sel_ctg_view";
			m_ctgBean = ctgBean;
		}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// A null view name preselects the empty string.
		initialValue = StringUtils.checkString(((CtgViewBean)bean).getCtgViewName(), "");
		fmSelect =
			new FormMapping(url, getSelectBeanString(), nextSequence,
			  new String[] { "sel_user_view_name", "sel_user_view_id" });
		fmEdit = null;
		fmView = null;
		// Adds a "new" action with sequence 2 and no field mapping.
		fmNew = new FormMapping(url, "new", 2, null);
		GenSecCviCtgView[] views = GenSecCviCtgViewTable.getByCmpObject(ctx, ctx.getCompanyId(),
			m_ctgBean.getBean().getId(), SessionBeanEnum.CTG_ENUM.db);
		// When the lookup returns null or nothing, the option arrays are not assigned here and
		// keep their earlier values.
		if (null != views && 0 != views.length)
		{
			String[] names = new String[views.length];
			String[] ids = new String[views.length];
			for (int x = 0; x < views.length; x++)
			{
				names[x] = views[x].getViewName();
				// Ids become strings in the same order as the names, so each label lines up with
				// its value.
				ids[x] = new StringBuffer().append(views[x].getViewId()).append("").toString();
			}
			selectTxts = names;
			selectValues = ids;
		}
		return super.getCurrent(request);
	}

	public StringBuffer getAfter()
	{
		// The message below the list is built from the bean's type and name.
		return new StringBuffer(new StringBuffer().append("<table>").append("<tr><td>")
		  .append(getAfterMsg(bean.getType(), bean.getName())).append("</td></tr>").append("</table>\n")
		  .toString());
	}

	public StringBuffer getBefore()
	{
		// The message above the list uses only the bean's type.
		return new StringBuffer(new StringBuffer().append("<table border=0>").append("<tr><td>")
		  .append(getBeforeMsg(bean.getType())).append("</td></tr>").append("</table>\n").toString());
	}

	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		// A missing view name is stored as the empty string, and a missing id as -1.
		setRequest(request);
		((CtgViewBean)bean).setCtgViewName(StringUtils.checkString(
		  request.getParameter("sel_user_view_name"), ""));
		((CtgViewBean)bean).setCtgViewId(StringUtils.checkInt(
		  request.getParameter("sel_user_view_id"), -1));
	}
	
}
