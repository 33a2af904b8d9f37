/*
 * Builds and renders the screen for performing a workflow step in a collaboration area. On init,
 * and again whenever the top widget's doit property changes, it reads the edit action from the
 * request and loads the collaboration area and step. It then wires a work list holder, a search
 * holder and a step widget to one another through properties. The work list holder is built once
 * in _init, while the search holder and step widget are rebuilt on each doit change. Item or
 * category variants are chosen from the area's container type, and rendering is delegated to the
 * step widget when one exists.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.ItemsInCategorySelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.TableRowsPerPageEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.StringUtils;
import common.web.webactions.gen.EditColAreaItemWA;
import common.web.webactions.gen.EditColAreaItemsWA;

import java.io.Writer;
import java.util.HashMap;

public class ItemWorkflowStepScreen extends AbstractWidget {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(ItemWorkflowStepScreen.class.getName());

	public static final IPropertyName PROPERTY_DOIT = new PropertyName("$fromRequest$doit");
	public static final IPropertyName PROPERTY_CAID = new PropertyName("$fromRequest$ca_id");
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

	public static final IWidgetName WIDGET_WWORKLISTHOLDER = new WidgetName("wWorkListHolder", "WLH", "content/WorkflowWorkListHolder");
	public static final IWidgetName WIDGET_WITEMWORKFLOWSTEPWIDGET = new WidgetName("wWorkflowStepWidget", "WSW", "content/WorkflowStepWidget");
	public static final IWidgetName WIDGET_WCATEGORYWORKFLOWSTEPWIDGET = new WidgetName("wCategoryWorkflowStepWidget", "CWS", "content/CategoryWorkflowStepWidget");
	public static final IWidgetName WIDGET_WSEARCHITEMHOLDER = new WidgetName("wSearchItemHolder", "SIH", "content/SearchItemHolder");
	public static final IWidgetName WIDGET_WSEARCHCATEGORYHOLDER = new WidgetName("wSearchCategoryHolder", "SCH", "content/SearchCategoryHolder");

	protected SearchEntryHolder wSearchEntryHolder = null;
	protected WorkflowWorkListHolder wWorkListHolder = null;
	protected WorkflowStepWidget wWorkflowStepWidget = null;
	protected IWidget wEditWidget = null;
	private ICollaborationArea m_collaborationArea = null;
	private IStepAtPath m_workflowStepAtPath = null;
	private boolean m_isCatalog = true;
	private String m_editOption = "";

	/**
	 * Returns true only when the user's data-entry setting for "DEFAULT_INSTANCE" is "S". "S" is
	 * also passed to checkString as the default.
	 */
	public static boolean useStandAloneWorkflowStep(AustinContext ctx)
		throws AustinException {
		return "S".equals(
			StringUtils.checkString(
				ctx.getSecurityContext().getUserSettingValue(
					UserSettingEnum.USE_DATA_ENTRY_ENUM.db,
					"DEFAULT_INSTANCE"),
				"S"));
	}

	/**
	 * m_isCatalog starts as true, so the item variant is picked until a doit request has loaded a
	 * collaboration area.
	 */
	protected IWidget.IWidgetName getWorkflowStepWN() throws AustinException {
		if (m_isCatalog) {
			return WIDGET_WITEMWORKFLOWSTEPWIDGET;
		} else {
			return WIDGET_WCATEGORYWORKFLOWSTEPWIDGET;
		}
	}

	/**
	 * The work list holder must exist before initFromRequest runs, because both initForPerformStep
	 * and setWindow use it. The sync listener on PROPERTY_DOIT is what routes later doit changes
	 * into _onchange.
	 */
	protected void _init() throws Exception {
		wWorkListHolder = (WorkflowWorkListHolder)buildWidget(WIDGET_WWORKLISTHOLDER);

		setProperty(PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		getTopWidget().addSyncListenerForProperty(this, PROPERTY_DOIT);

		initFromRequest();
	}

	protected void initFromRequest() throws AustinException {
		initForPerformStep();
		// Opens the work list at row 0, with the page size taken from the user's multi-edit rows
		// setting.
		wWorkListHolder.setWindow(0, getSettingMultiRows());
	}

	protected void initForPerformStep() throws AustinException {
		Object oDoit = getTopWidget().getProperty(PROPERTY_DOIT);
		// When doit holds a HashMap, only its value under key "0" is used.
		String doit = oDoit instanceof HashMap ? extractString(((HashMap)oDoit).get("0")) : extractString(oDoit);

		// Only the two collaboration-area edit actions build widgets; any other doit value builds
		// nothing, so wEditWidget stays null and nothing renders.
		if ((EditColAreaItemsWA.DOIT.equals(doit)) || (EditColAreaItemWA.DOIT.equals(doit))) {
			if ((null != m_rend.getRequest()) && (null != m_rend.getRequest())) {
			
				// These stay -1 unless the action supplies them. iEntryId is supplied only by the
				// single-item action, and the edit option only by the multi-item action.
				int caId = -1;
				int iStepId = -1;
				int iEntryId = -1;
				
				if (EditColAreaItemsWA.DOIT.equals(doit)) {
					EditColAreaItemsWA action = new EditColAreaItemsWA(m_ctx, m_rend.getRequest());
					caId = action.getCaId();
					iStepId = action.getWflStepId();
					m_editOption = action.getEditOption();
				}
				else
				{
					EditColAreaItemWA action = new EditColAreaItemWA(m_ctx, m_rend.getRequest());
					caId = action.getCaId();
					iStepId = action.getWflStepId();
					iEntryId = action.getEntryId();
				}
				
				wWorkListHolder.setEntryToRetrieve(iEntryId);

				//	Get the collaboration area
				m_collaborationArea = m_ctx.getWorkflowMgr().getCollaborationAreaById(caId);
				String col_area_name = m_collaborationArea.getName();
				// m_isCatalog must be set here, before buildSearchEntryHolder and
				// getWorkflowStepWN run, because both choose their widget variant from it.
				m_isCatalog = m_collaborationArea.isContainerTypeCatalog();

				wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea);

				//	Get the particular step information
				m_workflowStepAtPath = StepAtPath.getById(m_ctx, iStepId);

				IWorkflowStep wflStep = m_workflowStepAtPath.getStep();
				String wfl_step_name = wflStep.getName();

				// An empty name on either the area or the step aborts with an AustinException that
				// carries both ids.
				if ((col_area_name.length() > 0) && (wfl_step_name.length() > 0))
					{
							wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);

							wSearchEntryHolder = buildSearchEntryHolder();
							
							// The search holder shares the work list holder and its container, so
							// searches run against the same collaboration area.
							wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
							wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, wWorkListHolder.getContainer());

							wWorkflowStepWidget = (WorkflowStepWidget)buildWidget(getWorkflowStepWN());
							wWorkflowStepWidget.setProperty(WorkflowStepWidget.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
							wWorkflowStepWidget.setProperty(WorkflowStepWidget.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);
							// wEditWidget is the widget that _render draws and that _onchange
							// frees.
							wEditWidget = wWorkflowStepWidget;
							wWorkflowStepWidget.setProperty(WorkflowStepWidget.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);
							wWorkflowStepWidget.setProperty(WorkflowStepWidget.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, m_editOption);
					}
					else
					{
						//	Collaboration area or step has no name
						throw new AustinException("Either collaboration area or workflow step is null, caId=" + caId + ", iStepId=" + iStepId);
					}
				
			}
		}
	}

	protected void _onchange(String sModifiedPath) throws Exception {
		if (getTopWidget().computeRelativePath(sModifiedPath).equals(PROPERTY_DOIT)) {
			// The previous step widget is freed first, so a stale one is not rendered when the new
			// doit value builds nothing. invalidate then forces a redraw.
			if (null != wEditWidget) {
				wEditWidget.freeWidget();
				wEditWidget = null;
			}
			initFromRequest();
			invalidate();
		}
	}

	protected void _render(Writer out) throws Exception {
		// Renders nothing when no step widget has been built since the last doit change.
		if (null != wEditWidget) {
			wEditWidget.render(out, this);
		}
	}

	protected SearchEntryHolder buildSearchEntryHolder() {
		if (m_isCatalog) {
			return (SearchEntryHolder)buildWidget(WIDGET_WSEARCHITEMHOLDER);
		}
		return (SearchEntryHolder)buildWidget(WIDGET_WSEARCHCATEGORYHOLDER);
	}

	private int getSettingMultiRows() throws AustinException {
		// The value is the user's rows-per-page setting, falling back to the configured value and
		// then to "10". For example, if both are empty the page has 10 rows. A non-numeric value
		// makes parseInt throw NumberFormatException.
		String value = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.MULTI_EDIT_ENUM.db), 
											   Configuration.getValue(TableRowsPerPageEnum.MULTI_EDIT_ENUM.db));
		String sMultiRows = StringUtils.checkString(value, "10");
		return Integer.parseInt(sMultiRows);
	}

	private ICategory getCategoryById(int iCtrId, int iCategoryId) throws AustinException {
		ICategory category = null;
		// Returns null for the default category id or -3; otherwise the category is looked up
		// through its category tree.
		if ((iCategoryId != Checks.CATEGORY_ID_DEFAULT_VALUE) && (iCategoryId != -3)) {
			ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(iCtrId);
			category = ctr.getCategory(iCategoryId);
		}
		return category;
	}

	//	A simple allocator and nothing else
	private IEntrySelection buildCategorySelection(ICatalog ctg, int iCtrId, ICategory category) throws AustinException {
		IEntrySelection selection = null;
		if (null != category) {
			selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, category.getId());
			selection.setName(category.getName());
		} else {
			// A null category selects entries under the default category id and names the
			// selection with the localized unassigned-entries message.
			selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, Checks.CATEGORY_ID_DEFAULT_VALUE);
			selection.setName(m_ctx.getMessage(ResourceList.ITEM_INFO_UNASSIGNED_ENTRIES).toString());
		}
		return selection;
	}

	/**
	 * Main entry point
	 */
	public static void main(String[] args) {

		String sType = "com.ibm.ccd.content.widgets.ItemWorkflowStepScreen";
		IWidget widget = new ItemWorkflowStepScreen();

		try {
			// Instantiates the widget reflectively by class name; on failure it prints a stack
			// trace and leaves widget null.
			widget = (IWidget) Class.forName(sType).newInstance();
		} catch (Exception e) {
			System.out.println(StringUtils.getStackTrace());
			widget = null;
		}
	}

}
