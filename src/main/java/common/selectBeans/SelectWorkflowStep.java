/*
 * Shows a drop-down of the workflow steps where entries may be added, taken from the collaboration
 * area behind either a catalog or a category tree. The chosen step path is stored in a
 * WorkflowStepObjectBean. getCurrent resolves the area, loads the step paths of its workflow, and
 * keeps only those whose step allows adding entries. doSelect turns the submitted path id back
 * into a step.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.austinBeans.CatalogBean;
import common.austinBeans.CategoryTreeBean;
import common.austinBeans.WorkflowStepObjectBean;
import common.context.AustinContext;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenWflSptStepPath;
import common.gendb.GenWflSptStepPathTable;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectWorkflowStep extends DropDownSelectBean
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectWorkflowStep.java#1 $";
	private static final String cvsTagName = "$" + "Name$";

	CatalogBean m_ctgBean;
	CategoryTreeBean m_ctrBean;
	WorkflowStepObjectBean m_wflStepBean;

	public SelectWorkflowStep(
		AustinContext ctx,
		WorkflowStepObjectBean wflStep,
		CatalogBean ctg)
		throws AustinException
	{
		super(ctx, wflStep);
		m_wflStepBean = wflStep;
		m_ctgBean = ctg;
	}

	/**
	 * Switches the source to a category tree by clearing the catalog bean. getCurrent uses the
	 * catalog whenever one is set, so a caller without a catalog must call this before getCurrent.
	 */
	public void setCtrBean(CategoryTreeBean ctr)
	{
		m_ctrBean = ctr;
		m_ctgBean = null;
	}

	@Override
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		fmSelect =
			new FormMapping(
				url,
				getSelectBeanString(),
				nextSequence,
				new String[] { "", "sel_workflow_step_path_id" });

		// get all steps at which entries can be added
		ICollaborationArea ca = null;
		// Either container must be a collaboration area; otherwise the assertion fails before the
		// area lookup.
		if(null != m_ctgBean)
		{
			ICatalog ctg = m_ctgBean.getBean();
			Assertion.failIfNot(ctg.isCollaborationArea());
			ca =
				ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
		}
		else 
		{
			ICategoryTree ctr = m_ctrBean.getBean(); 
			Assertion.failIfNot(ctr.isCollaborationArea());
			ca =
				ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctr);
		}

		IWorkflow wf = ca.getWorkflow();
		// Loads every step path under the area's root workflow for the current company.
		GenWflSptStepPath[] stepPaths =
			GenWflSptStepPathTable.getByRootWflId(
				ctx,
				ctx.getCompanyId(),
				wf.getId());
		ArrayList addableSteps = new ArrayList();
		for(int i = 0; i < stepPaths.length; i++)
		{
			StepAtPath stepAtPath =
				new StepAtPath(ctx, stepPaths[i]);
			IWorkflowStep step = stepAtPath.getStep();
			// Only steps with the add-entries flag become options. For example, 3 paths with 1
			// flagged step give a one-option list.
			if(step.getAddEntriesFlag())
			{
				addableSteps.add(stepAtPath);
			}
		}

		int addableStepsCount = addableSteps.size();
		// Unlike in the other selectors, the arrays are always reallocated, so an area with no
		// addable steps gives an empty list rather than stale options.
		selectTxts = new String[addableStepsCount];
		selectValues = new String[addableStepsCount];

		for (int i = 0; i < addableStepsCount; i++)
		{
			StepAtPath step = (StepAtPath) addableSteps.get(i);

			selectTxts[i] = step.getPathAsText();
			// The option value is the step-path id, which doSelect passes to StepAtPath.getById.
			selectValues[i] = "" + step.getId();
		}

		return super.getCurrent(request);
	}

	@Override
	public StringBuffer getAfter()
	{
		if (null != m_wflStepBean)
		{
			StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
			// The message uses the name and type of the base class's bean, not the step bean's
			// current value.
			table.append("<td>" + getAfterMsg(bean.getType(), bean.getName()) + "</td>\n");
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

		// A missing or non-numeric sel_workflow_step_path_id makes Integer.parseInt throw
		// NumberFormatException.
		m_wflStepBean.setBean(
			StepAtPath.getById(
				ctx,
				Integer.parseInt(
					request.getParameter(
						"sel_workflow_step_path_id"))));
	}

}
