/*
 * Builds a drop-down of the saved views for one category tree and stores the chosen view's name
 * and id in a CtgViewBean. It follows the same steps as the catalog view selector: it preselects
 * the current view name, adds a "new" action and loads options for the company. The lookup is
 * keyed by the tree's id and the category-tree object type, and the display name is passed to the
 * parent.
 */
package common.selectBeans;

import common.austinBeans.CategoryTreeBean;
import common.austinBeans.CtgViewBean;
import common.context.AustinContext;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCtrView
		extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of Acme Software Inc. "
		+ ", 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software Inc.";
	/**
	 * Category tree whose id keys the view lookup; it must hold a tree before getCurrent runs.
	 */
	CategoryTreeBean m_ctrBean;

	public SelectCtrView(
	  AustinContext ctx,
	  CtgViewBean userViewBean,
	  CategoryTreeBean ctrBean,
	  String dispname)
		throws AustinException
		{
			super(ctx, userViewBean, dispname);
			// This prefix differs from the catalog view selector's sel_ctg_view, so the two
			// selectors' form names do not clash.
			prefix = "sel_ctr_view";
			m_ctrBean = ctrBean;
		}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		initialValue = StringUtils.checkString(((CtgViewBean)bean).getCtgViewName(), "");
		fmSelect =
			new FormMapping(url, getSelectBeanString(), nextSequence,
			  new String[] { "sel_user_view_name", "sel_user_view_id" });
		fmEdit = null;
		fmView = null;
		fmNew = new FormMapping(url, "new", 2, null);
		// Only views stored for this company, this tree id and the category-tree type are listed.
		GenSecCviCtgView[] views = GenSecCviCtgViewTable.getByCmpObject(ctx, ctx.getCompanyId(),
			m_ctrBean.getBean().getId(), SessionBeanEnum.CATTREE_ENUM.db);
		// A null or empty lookup leaves the option arrays as they were.
		if (null != views && 0 != views.length)
		{
			String[] names = new String[views.length];
			String[] ids = new String[views.length];
			for (int x = 0; x < views.length; x++)
			{
				names[x] = views[x].getViewName();
				ids[x] = new StringBuffer().append(views[x].getViewId()).append("").toString();
			}
			selectTxts = names;
			selectValues = ids;
		}
		return super.getCurrent(request);
	}
	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		// A missing view name becomes the empty string, and a missing id becomes -1.
		setRequest(request);
		((CtgViewBean)bean).setCtgViewName(StringUtils.checkString(
		  request.getParameter("sel_user_view_name"), ""));
		((CtgViewBean)bean).setCtgViewId(StringUtils.checkInt(
		  request.getParameter("sel_user_view_id"), -1));
	}

}
