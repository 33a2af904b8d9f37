/*
 * Shows a drop-down of the workflow definitions that belong to the effective company and stores
 * the chosen one in a shared WorkflowBean. getCurrent fills the option arrays, preselects the
 * bean's current workflow, and then hands rendering to DropDownSelectBean. doSelect later reads
 * the submitted workflow id back from the request and resolves it through the workflow manager.
 * getAfter reports the selection. The parameter name given to the form mapping and the one
 * doSelect reads must match.
 */
package common.selectBeans;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.austinBeans.WorkflowBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.util.Checks;
import common.util.Const;
import common.util.SessionBeanBasket;

import java.util.Collection;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class SelectWorkflow extends DropDownSelectBean
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectWorkflow.java#1 $";
	private static final String cvsTagName = "$" + "Name$";

	/**
	 * Bean that getCurrent reads for the preselected id and that doSelect overwrites; when the
	 * constructor gets null, it is taken from the session basket instead.
	 */
	WorkflowBean m_wflBean;

	public SelectWorkflow(AustinContext ctx, WorkflowBean wfl)
		throws AustinException
	{
		super(ctx, wfl);
		m_wflBean = wfl;
		viewOnly = false;
		prefix = "wfl" + wfl.getWhichString();
		if(m_wflBean == null)
			m_wflBean = SessionBeanBasket.getWorkflowBean(ctx);
	}

	@Override
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// Preselects the workflow already held in the bean, so the bean must hold one before the
		// page renders.
		initialValue = Integer.toString(m_wflBean.getBean().getId());

		// Carries sel_wfl_id, the same parameter name that doSelect reads on submit.
		fmSelect =
			new FormMapping(
				url,
				getSelectBeanString(),
				nextSequence,
				new String[] { "", "sel_wfl_id" });

		fmEdit = null;
		fmView = null;
		fmNew = null;

		String[][] res = null;

		GenWflWfdWorkflowDef[] wfls =
			GenWflWfdWorkflowDefTable.getByCompany(ctx, eff_comp_id);
		int size = wfls.length;

		// Keyed by the id string, so duplicate ids collapse to the last entry. Option order then
		// follows HashMap iteration, not the table order.
		HashMap hm_WflRes = new HashMap();

		for (int i = 0; i < size; ++i)
		{
			String sWflId = wfls[i].getId() + "";
			hm_WflRes.put(
				sWflId,
				new String[] { sWflId, wfls[i].getName()});
		}

		Collection values = hm_WflRes.values();
		res = (String[][]) values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);

		// With no workflows for the company, selectTxts and selectValues keep whatever they held
		// before this call.
		if (0 != res.length)
		{
			selectTxts = new String[res.length];
			selectValues = new String[res.length];

			for (int i = 0; i < res.length; i++)
			{
				// Column 1 (the name) is what the user sees; column 0 (the id) is what gets
				// submitted.
				selectTxts[i] = res[i][1];
				selectValues[i] = res[i][0];
			}
		}

		return super.getCurrent(request);

	}

	@Override
	public StringBuffer getAfter()
	{
		if (null != m_wflBean)
		{
			StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
			table.append(
				"<td>"
					+ getAfterMsg(bean.getType(), m_wflBean.getName())
					+ "</td>\n");
			table.append("</tr></table>\n");
			return table;
		}
		else
			return super.getAfter();
	}

	@Override
	public void doSelect(HttpServletRequest request) throws AustinException
	{
		this.setRequest(request);

		// The submitted id is checked and then looked up; the resulting workflow replaces the one
		// in the shared bean.
		IWorkflow newWfl =
			ctx.getWorkflowMgr().getWorkflowById(
				Checks.checkWorkflowId(request.getParameter("sel_wfl_id")));

		m_wflBean.setBean(newWfl);
	}

}
