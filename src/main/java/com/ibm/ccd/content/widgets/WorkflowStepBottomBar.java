package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.LabelWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.enum_.gen.WorkEntryStateEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * WorkflowStepBottomBar contains all of the buttons required by workflow
 * step entry workspace building functionality.
 */
public class WorkflowStepBottomBar extends ItemDataEntryBottomBar {

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	private static Logger logger = Logger.getLogger(WorkflowStepBottomBar.class.getName());

	public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("sourceCatalog");
	public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");
	public static final IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName("editOption");
	public static final IPropertyName PROPERTY_DISABLE_STEP_BUTTONS = new PropertyName("disableStepButtons");
	public static final IPropertyName PROPERTY_ACTIVE_INDEX = new PropertyName("activeIndex");

	// Override WorkflowStepBulkAddWidget...
	public static final IWidgetName WIDGET_WWORKFLOWSTEPBULKADD = new WidgetName("wBulkAdd", "BAD", "content/WorkflowStepBulkAddWidget");

	public static final IWidgetName WIDGET_WCOMMENT = new WidgetName("wComment", "CMT", "rendering/TextBoxWidget");

	public static final IWidgetName WIDGET_WLABELSTEPTYPE = new WidgetName("wLabelStepTextPath", "LSP", "rendering/LabelWidget");
	public static final IWidgetName WIDGET_WLABELCOMMENT = new WidgetName("wLabelComment", "LCM", "rendering/LabelWidget");
	public static final IWidgetName WIDGET_WEXITVALUEBUTTON = new WidgetName("wExitValueButton", "EVB", "rendering/ImageButtonWidget");
	public static final IWidgetName WIDGET_WRESERVE = new WidgetName("wReserve", "RSV", "content/ReserveWidget");
	public static final IWidgetName WIDGET_WRELEASE = new WidgetName("wRelease", "RLV", "content/ReleaseWidget");

	protected ICollaborationArea m_collaborationArea = null;
	protected IStepAtPath m_workflowStepAtPath = null; // Workflow step/path for current entries in the list viewer
	// Workflow step mode (EDIT, VIEW)
	// used to tell step viewers whether to enable input capability or not.
	protected String m_editOption = "";

	protected TextBoxWidget wComment;
	protected String m_comment = "";

	protected LabelWidget wLabelStepTextPath = null; // label widget which shows the workflow step path text info
	protected LabelWidget wLabelComment;

	protected ReserveWidget wReserve;
	protected ReleaseWidget wRelease;

	// Exit value buttons available in the current step (derived and built from the current step data)
	protected ArrayList wLeaveStepButtons = new ArrayList();

	private int m_iActivePane = 0;

	protected WorkflowStepTypeEnum m_stepType = null; // type of step viewer asssigned to the bottom bar

	protected boolean m_userIsAdminForCA = false;

	protected IWidgetName getBulkAddWN() {
		return WIDGET_WWORKFLOWSTEPBULKADD;
	}

	private String newLabel = "";

	protected void _init() throws Exception {

		super._init();

		newLabel = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_REMOVE).toString();

		// override WorkflowStepBulkAddWidget...
		int i = 0;
		// The bulk-add button built by the parent is swapped for the one named by getBulkAddWN();
		// subclasses override that method to supply their own widget. A missing parent button is a
		// hard failure rather than a silent skip.
		i = m_alButtons.indexOf(wBulkAdd); // locate existing button
		if (i < 0)
			throw new AustinException("wBulkAdd not found in button list");
		m_alButtons.remove(i); // remove existing button
		wBulkAdd = (BulkAddWidget) buildWidget(getBulkAddWN()); // create override button
		// The override button is appended, so it ends up last in m_alButtons rather than in the
		// slot the removed button held.
		m_alButtons.add(wBulkAdd);

		wComment = (TextBoxWidget) buildWidget(WIDGET_WCOMMENT);
		wComment.setProperty(TextBoxWidget.PROPERTY_SIZE, 50);
		wComment.setProperty(TextBoxWidget.PROPERTY_MAXLENGTH, 5000);
		wComment.setProperty(TextBoxWidget.PROPERTY_VALUE, m_comment);
		wComment.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, TextBoxWidget.ALWAYS_TEXTBOX);

		wLabelComment = (LabelWidget) buildWidget(WIDGET_WLABELCOMMENT);
		wLabelComment.setProperty(LabelWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COMMENT).toString());

		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_ENABLED, true);
		// Any nonzero pane enables buttons from the worklist state; pane 0 forces the Reserve,
		// Release and step buttons off.
		setProperty(PROPERTY_ACTIVE_PANE, 2); // default pane
		// Save reads the comment text straight from wComment, so whatever the user typed in the
		// comment box travels with a save without any copying here.
		wSave.pullPropertyFromWidget(SaveWidget.PROPERTY_COMMENT, wComment, TextBoxWidget.PROPERTY_VALUE);

		// These four properties track the work list holder, so they refresh whenever
		// PROPERTY_WORKLIST_HOLDER is set and reach _setProperty through the branches below.
		pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
		pullPropertyFromWidget(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION);
		pullPropertyFromWidget(PROPERTY_DISABLE_STEP_BUTTONS, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_DISABLE_STEP_BUTTONS);
		pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_INDEX);
	}

	/**
	 * Setup label widget to show the step type text label
	 */
	protected void _init_StepTypeLabel(IStepAtPath wflStep) throws AustinException {

		wLabelStepTextPath = (LabelWidget) buildWidget(WIDGET_WLABELSTEPTYPE);
		wLabelStepTextPath.setProperty(LabelWidget.PROPERTY_LABEL, wflStep.getPathAsText());
	}

	/**
	 * Check if user is CA admin but not in FIXIT step
	 * @return boolean
	 */
	protected boolean caAdminUserButNotInFixitStep() throws AustinException {

		if(m_workflowStepAtPath == null) {

			throw new AustinException("null StepAtPath data member");
		}

		IWorkflowStep wflStep = m_workflowStepAtPath.getStep();
		return m_userIsAdminForCA && wflStep.getWorkflow().getFixitStep().getId() !=wflStep.getId();
	}

	/**
	 * Check if user is CA admin and in FIXIT step
	 * @return boolean
	 */
	protected boolean caAdminUserAndInFixitStep() throws AustinException {

		if(m_workflowStepAtPath == null) {

			throw new AustinException("null StepAtPath data member");
		}

		IWorkflowStep wflStep = m_workflowStepAtPath.getStep();
		return m_userIsAdminForCA && wflStep.getWorkflow().getFixitStep().getId() ==wflStep.getId();
	}

	/**
	 * This method overrides the buttons defined on the parent class based on
	 * the value of the current step 'one click action'. In order to support
	 * this functionality buttons must have a widget path suffix based on the exit value
	 * name.
	 */
	protected void _init_StepButtons() throws AustinException {

		if(m_workflowStepAtPath == null) {

			throw new AustinException("null StepAtPath data member");
		}

		IWorkflowStep wflStep = m_workflowStepAtPath.getStep();


		if(wflStep.getReserveEntriesFlag()) {
				// ActiveLock stepViewer...
				wReserve = (ReserveWidget) buildWidget(WIDGET_WRESERVE);
				wReserve.pullPropertyFromWidget(ReserveWidget.PROPERTY_COMMENT, wComment, TextBoxWidget.PROPERTY_VALUE);
				wRelease = (ReleaseWidget) buildWidget(WIDGET_WRELEASE);
				wRelease.pullPropertyFromWidget(ReleaseWidget.PROPERTY_COMMENT, wComment, TextBoxWidget.PROPERTY_VALUE);
		}

		// The set returned by the step is changed in place (FIXIT added, TIMEOUT removed); each
		// button is keyed by its exit value, so duplicates collapse into one button.
		Set exitValues = wflStep.getExitValues();

		// A collaboration area admin outside the fixit step also gets a button that sends entries
		// to the fixit step.
		if(caAdminUserButNotInFixitStep()) {

			exitValues.add(WorkflowStepTypeEnum.FIXIT_ENUM.db);
		}

		// The timeout exit value gets no button
			exitValues.remove(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);

		// A fresh list replaces the old one; the caller frees the previous buttons before calling
		// this method.
		wLeaveStepButtons = new ArrayList();

		// This section builds the buttons ...
		int i = 0;
		IWidgetName exitValueWidgetName;
		Iterator it= exitValues.iterator();
		while (it.hasNext()) {

			String exitValue = (String) it.next();
			// The exit value becomes the widget path suffix, which is why buttonAction can find
			// the approved and rejected buttons by their path endings.
			exitValueWidgetName = new WidgetName(WIDGET_WEXITVALUEBUTTON, exitValue);
			wLeaveStepButtons.add(_initButton(exitValueWidgetName, dropLabelFromExitValue(exitValue),
																				m_ctx.getMessage(ResourceList.WORKFLOW_INFO_SET_EXITVALUE).toString(new Object[]{exitValue})));
		}
	}

	// Maps an exit value to the button label shown to the user
	private String dropLabelFromExitValue(String exitValue) {

		// The drop exit value is shown with the localized remove label, and dropExitValueFromLabel
		// maps that label back. If another exit value's label matched it, the two would become
		// ambiguous.
		if (exitValue.equalsIgnoreCase(WorkflowStepExitValueEnum.DROP_ENUM.db))
			return newLabel;

		WorkflowStepExitValueEnum exitValueEnum = WorkflowStepExitValueEnum.getEnumFromDbName(exitValue);

		if (exitValueEnum != null)
			return exitValueEnum.toString(m_ctx);

		// Unknown exit value: use it as the label
		return exitValue;
	}
	// Maps a button label back to its exit value
	private String dropExitValueFromLabel(String label) {

		// Reverse of dropLabelFromExitValue. The label is compared with every localized enum
		// label, so a custom exit value whose name equals one of those labels resolves to the
		// enum's db name instead of itself.
		if (label.equalsIgnoreCase(newLabel))
			return WorkflowStepExitValueEnum.DROP_ENUM.db;

		for (int i = 0; i < WorkflowStepExitValueEnum.strIndices.length; ++i) {
			
			if (m_ctx.getMessage(WorkflowStepExitValueEnum.strIndices[i], null).equals(label)) 
				return WorkflowStepExitValueEnum.getEnums()[i].db;
		}
		// Unknown label: use it as the exit value
		return label;
	}

	/**
	 * Standard button initialization for use in Initialize routine.  Parms as
	 * follows:
	 * @param widgetName		-> The Name, ID, and uiType of the widget
	 * @param label			-> The text label of the button, what appears to the user
	 * @param toolTip		->	The text displayed to the user when hovering over the button
	 * @return ImageButtonWidget -> The initialized button
	 */
	protected ImageButtonWidget _initButton(IWidgetName widgetName, String label, String toolTip) {

		ImageButtonWidget wButton = (ImageButtonWidget) buildWidget(widgetName);
		wButton.setProperty(ImageButtonWidget.PROPERTY_LABEL , label);
		wButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP , toolTip);
		wButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
		wButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
		wButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
		// Clicks arrive asynchronously through _onchange, which scans wLeaveStepButtons to find
		// which button fired.
		wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		return wButton;
	}

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {

		// A null area is ignored and keeps the previous area and admin flag.
		if(pn.equals(PROPERTY_COLLABORATION_AREA)) {

			if(null != oValue) {

				m_collaborationArea = (ICollaborationArea) oValue;
				wBulkAdd.setProperty(BulkAddWidget.PROPERTY_COLLABORATION_AREA, m_collaborationArea);

				// The admin flag must be set before PROPERTY_WORKFLOW_STEP is handled, because
				// _init_StepButtons and disableExcessButtons read it.
				m_userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned(
					m_ctx.getSecurityContext().getUserId(),
					m_ctx.getCompanyId(),
					m_collaborationArea.getAdminPerformers()
				);
			}
		}
		else if (pn.equals(PROPERTY_WORKFLOW_STEP)) {

			if(null != oValue) {

				// A step that arrives before any collaboration area is dropped without being
				// stored. It has to be set again once the area is known.
				if(null != m_collaborationArea) {

					if (oValue instanceof String) {
						throw new AustinException("Unexpected String PROPERTY_WORKFLOW_STEP value="+(String)oValue);
					}
					else if (oValue instanceof IStepAtPath) {
						m_workflowStepAtPath = (IStepAtPath) oValue;
					}

					// If oValue is neither a String nor an IStepAtPath, the previous
					// m_workflowStepAtPath is used here.
					AbstractStep step = (AbstractStep) m_workflowStepAtPath.getStep();
					m_stepType = step.getStepTypeFromClass();

					// The previous step's widgets are freed before new ones are built, so
					// switching steps does not leave stale buttons behind.
					if(null!=wReserve) { wReserve.freeWidget(); }
					if(null!=wRelease) { wRelease.freeWidget(); }
					WidgetsManager.freeWidgetsInCollection(wLeaveStepButtons);

					_init_StepButtons();

					if(null!=wLabelStepTextPath) { wLabelStepTextPath.freeWidget(); }
					_init_StepTypeLabel(m_workflowStepAtPath);

					((WorkflowWorkListHolder) m_wWorkListHolder).getEntriesInStep(m_collaborationArea, m_workflowStepAtPath, m_editOption);
					setProperty(PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);

					invalidate();

					m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);
					wBulkAdd.setProperty(BulkAddWidget.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);

					disableExcessButtons();
				}
			}
		}
		else if (pn.equals(PROPERTY_ACTIVE_PANE)) {

			m_iActivePane = extractInt(oValue);

			// Pane 0 disables the worklist-driven buttons; any other pane recomputes them from the
			// worklist state.
			if (m_iActivePane == 0) {
				refreshAllButtons(false);
			}
			else {
				refreshAllButtons();
			}
		}
		else if ( pn.equals(PROPERTY_WORKENTRY_STATE) || pn.equals(PROPERTY_WORKLIST_SIZE) || pn.equals(PROPERTY_CONTAINER) || pn.equals(PROPERTY_ACTIVE_INDEX)) {

			// The parent stores the value first, so the refresh sees the updated state.
			super._setProperty(pn, oValue, f);
			refreshAllButtons();
		}

		else if(pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)) {

			m_editOption = (String) oValue;
		}
		else if(pn.equals(PROPERTY_WORKLIST_HOLDER)) {

			// Pass the holder on to the Reserve and Release buttons
			if(null!=wReserve && null!=wRelease) {

				wReserve.setProperty(PROPERTY_WORKLIST_HOLDER, oValue);
				wRelease.setProperty(PROPERTY_WORKLIST_HOLDER, oValue);
			}

			super._setProperty(pn, oValue, f);
		}
		else {

			super._setProperty(pn, oValue, f);
		}
	}

	/**
	 * The order matters: disableExcessButtons runs last so that its step-specific restrictions
	 * override the generic enablement set by refreshButtons.
	 */
	private void refreshAllButtons() {

		refreshReserveReleaseButtons();
		refreshStepButtons();
		refreshButtons();
		disableExcessButtons();
	}

	private void refreshAllButtons(boolean bEnabled) {

		refreshReserveReleaseButtons(bEnabled);
		refreshButtons(bEnabled);
		disableExcessButtons();
	}

	private void refreshReserveReleaseButtons(boolean bEnabled) {

				refreshReserveButton(bEnabled);
				refreshReleaseButton(bEnabled);
	}

	private void refreshReserveButton(boolean bEnabled) {

		if(null!=wReserve) {

			wReserve.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
		}
	}

	private void refreshReleaseButton(boolean bEnabled) {

		if(null != wRelease) {

			wRelease.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
		}
	}

	private void refreshReserveReleaseButtons() {

				refreshReserveButton(shouldEnableReserveButton());
				refreshReleaseButton(shouldEnableReleaseButton());
	}

	// Only toggles the enabled state of wLeaveStepButtons
	private void refreshStepButtons() {

		// Nothing changes until a step, a holder and at least one exit button exist.
		if(null != m_workflowStepAtPath && null != m_wWorkListHolder && wLeaveStepButtons.size() > 0) {

			boolean bEnabled = shouldEnableStepButtons();
			for (int i = 0; i < wLeaveStepButtons.size(); i++) {

				IWidget wButton = (IWidget) wLeaveStepButtons.get(i);
				wButton.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
			}
		}
	}

	//-----------------------------------------------------------------------------------------

	/**
	 * Check the condition for step type in Map and return boolean value for the condition.
	 * @param hm_original Map
	 * @param wflStepType String, workflow step type
	 * @return boolean, true/false value for the condition for key 'wflStepType'
	 */
	public boolean checkConditionForStepTypeInMap (Map hm_original, String wflStepType) {
		boolean result = false;

		// A step type missing from the map counts as false. A key mapped to null would throw a
		// NullPointerException on unboxing.
		if (hm_original.containsKey(wflStepType)) {
			result = ((Boolean) hm_original.get(wflStepType)).booleanValue();
		}

		return result;
	}


	/** Disable workflow buttons that are not required by the step</br>
	 * In addition we will disable the current buttons if an asset does not
	 * exist in the current worklist and there is user support for adding
	 * a new asset
	 */

	protected void disableExcessButtons() throws AustinException {

		// Before any step is chosen, the generic button states are left as they are.
		if (null == m_workflowStepAtPath)
			return;

		if (isInRichSearch()) {

			wRevert.setProperty(RevertWidget.PROPERTY_ENABLED, false);
			wRefresh.setProperty(RefreshWidget.PROPERTY_ENABLED, false);
			wBulkAdd.setProperty(BulkAddWidget.PROPERTY_ENABLED, false);
			wClone.setProperty(CloneWidget.PROPERTY_ENABLED, false);
			wDrop.setProperty(DropWidget.PROPERTY_ENABLED, false);
			wDelete.setProperty(DeleteWidget.PROPERTY_ENABLED, false);
			wCategoryPickerButton.setProperty(CategoryPickerButton.PROPERTY_ENABLED, false);
			wVersionSummary.setProperty(VersionSummaryWidget.PROPERTY_ENABLED, false);
			wMacro.setProperty(MacroButton.PROPERTY_ENABLED, false);
			wSave.setProperty(SaveWidget.PROPERTY_ENABLED, false);
			wCheckout.setProperty(CheckoutWidget.PROPERTY_ENABLED, false);
			wPreview.setProperty(PreviewButton.PROPERTY_ENABLED, false);
			wUserLogs.setProperty(UserLogsWidget.PROPERTY_ENABLED, false);

		} else {

			AbstractStep step = (AbstractStep) m_workflowStepAtPath.getStep();
			// m_stepType is set in the same branch that sets m_workflowStepAtPath, so it is
			// non-null here.
			boolean bStepClassCanAddEntries = checkConditionForStepTypeInMap(AbstractStep.getStepCanAddEntries(), m_stepType.db);

			boolean bStepNotYetReserved = false;
			// In a step that reserves entries, an enabled Release button means entries are
			// reserved. Until then the editing buttons stay off.
			if (step.getReserveEntriesFlag()){ bStepNotYetReserved = !shouldEnableReleaseButton(); }

			boolean bDisableCurrentButtons = (bStepClassCanAddEntries == false && caAdminUserAndInFixitStep() == false) || bStepNotYetReserved ;

			wSave.setProperty(PROPERTY_ENABLED, shouldEnableSaveButton() );

			// Disable Revert only for particular step types.
			wRevert.setProperty(PROPERTY_ENABLED, !bDisableCurrentButtons );

			//Disable Refresh button only for particular steps
			if (bStepClassCanAddEntries == false && caAdminUserAndInFixitStep() == false) {wRefresh.setProperty(PROPERTY_ENABLED, false);}

			boolean bDisableAdd = !step.getAddEntriesFlag();

			// bulkAdd/clone follow the step's add entries flag
			wBulkAdd.setProperty(PROPERTY_ENABLED, !bDisableAdd);

			wClone.setProperty(PROPERTY_ENABLED, !bDisableAdd);

			// enable macro button only for modify and general steps
			boolean bDisableMacro = isInRichSearch() || !(m_stepType == WorkflowStepTypeEnum.MODIFY_ENUM || m_stepType == WorkflowStepTypeEnum.GENERAL_ENUM) || bStepNotYetReserved;
			wMacro.setProperty(PROPERTY_ENABLED, !bDisableMacro);

			boolean bDisablePicker = !step.getRecategorizeFlag() || !isWorkListSizeLargerThan(0) || bStepNotYetReserved;
			wCategoryPickerButton.setProperty(PROPERTY_ENABLED, !bDisablePicker);

			// In reserving steps, Drop follows the Reserve button's state.
			wDrop.setProperty(PROPERTY_ENABLED, step.getReserveEntriesFlag() ? shouldEnableReserveButton() : !isInRichSearch());

			wUserLogs.setProperty(PROPERTY_ENABLED, false);
		}
	}

	// This override method handles the exit value buttons when pressed. The exit value
	// is derived from the label of the clicked button, so the step's exit value can be
	// set automatically.
	protected void _onchange(String sModifiedPath) throws Exception {

		// The button states are recomputed before handling the click, so a click on a now-disabled
		// action still reaches buttonAction; the guards there do the blocking.
		disableExcessButtons();

		if (null != m_workflowStepAtPath && null != m_wWorkListHolder && wLeaveStepButtons.size() > 0) {

			for (int i = 0; i < wLeaveStepButtons.size(); i++) {

				ImageButtonWidget widget = (ImageButtonWidget) wLeaveStepButtons.get(i);
				widget = (ImageButtonWidget) wLeaveStepButtons.get(i);
				String label = widget.getPropertyAsString(ImageButtonWidget.PROPERTY_LABEL);
				// The exit value is recovered from the label, not the widget path. Renaming labels
				// or localization collisions change which exit value is sent.
				String exitValue = dropExitValueFromLabel(label);
				IPropertyName pnRelative = ((ImageButtonWidget) wLeaveStepButtons.get(i)).computeRelativePath(sModifiedPath);
				widget = (ImageButtonWidget) wLeaveStepButtons.get(i);

				// Only the first button whose relative path is the clicked property acts, and the
				// method then returns.
				if (pnRelative.equals(IActionWidget.PROPERTY_CLICKED)) {

					buttonAction((ImageButtonWidget) wLeaveStepButtons.get(i), exitValue);
					return;
				}

			}
		}
	}

	protected void buttonAction(ImageButtonWidget button, String exitValue) throws Exception {

		// Alert the user if the worklist is not in a state to leave the step,
		// otherwise ask for confirmation if needed and then leave the step.
		String sAlert = buildAlertMsgForInvalidWorkList();
		// do/while(false) allows an early break. Each early exit leaves CONFIRMED unchanged, so
		// the client can confirm and send the click again.
		do {
			boolean confirmed = button.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);
			// Alerts block leaving the step outright; once the user has confirmed, the alert is
			// skipped and the move goes ahead.
			if (confirmed == false && null != sAlert) {

				button.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
				break;
			}

			String sConfirm = buildConfirmMsg();
			if (confirmed == false && null != sConfirm) {

				button.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
				break;
			}

			((WorkflowWorkListHolder) m_wWorkListHolder).leaveStep(
				m_collaborationArea,
				m_workflowStepAtPath,
				exitValue,
				wComment.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
			
			// determine if the approved or rejected event needs to be queued
			if (null != button.getWidgetPath() && button.getWidgetPath().endsWith("EVBAPPROVED")){
				
				Enqueue.enQueueRequestApproved(
						m_ctx,
						m_ctx.getMessage(ResourceList.EVENT_DESC_INFO_REQUEST_APPROVED).toString(),
						Integer.toString(m_ctx.getCompanyId()),
						Integer.toString(m_ctx.getSecurityContext().getUserId()));
			}

			else if (null != button.getWidgetPath() && button.getWidgetPath().endsWith("EVBREJECTED")){
				
				Enqueue.enQueueRequestRejected(
						m_ctx,
						m_ctx.getMessage(ResourceList.EVENT_DESC_INFO_REQUEST_REJECTED).toString(),
						Integer.toString(m_ctx.getCompanyId()),
						Integer.toString(m_ctx.getSecurityContext().getUserId()));
			}
				
			//Manually reset the confirmation property
			button.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);

		} while (false);
	}

	/**
	 * Based on the marked state of the current entries in the worklist
	 * produce a message indicating the number of marked entries
	 * @return message	-> The report indicating the number of marked entries.
	 * @throws Exception
	 */
	protected String buildAlertMsgForInvalidWorkList() throws Exception {

		// An empty worklist takes precedence over having no marked entries, and both take
		// precedence over unsaved or processing reports.
		if (m_wWorkListHolder != null) {
			if (m_wWorkListHolder.getWorkListSize() == 0) {
				//There are no entries available on the current step
				return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_AVAILABLE).toString();
			}
			if (m_wWorkListHolder.countMarked() == 0) {
				//Please select at least one entry
				return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();
			}
		}

		//Determine if there are any unsaved entries
		String sConfirm = summarizeCounts();
		if (null != sConfirm) {
			//Build in the 'can not move' clause to the message
			sConfirm = sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_MOVE_ENTRIES_WHILE_STEP_UNSAVED).toString();
		}
		else {
			//Provide a processing count report if there are outstanding processing entries
			sConfirm = reportProcessingCounts();
		}
		return sConfirm;
	}

	/**
	 * Builds the moveEntries confirmation message; there is none by default
	 * @return message	-> The confirmation message to send to the client
	 * @throws Exception
	 */
	protected String buildConfirmMsg() throws Exception {

		// Returning null means no confirmation step; subclasses may override this to add one.
		return null;
	}

	/**
	 * This method produces a report annoucing the number of unsaved entries in the
	 * worklist.
	 * @return rpt	-> The report indicating the number of unsaved entries.
	 */
	public String summarizeCounts() {

		WorkListHolder wWorkListHolder = m_wWorkListHolder;

		if (wWorkListHolder == null) return null;

		IWorkEntryList workList = wWorkListHolder.getWorkList();

		if (null == workList) {
			// If there is no worklist then there can be no units larger
			// than 0 within the worklist.
			return null;
		}

		int cNew = 0;
		int cModified = 0;
		int cFailed = 0;

		// The window is [start, end); indexes at or beyond the worklist size are skipped, so the
		// window may run past the end of the list.
		int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[0];
		int nActionEnd = aActionWindow[1];

		// Only entries inside the action window are counted
		for(int i=nActionStart; i<nActionEnd; i++) {

			if(i<workList.size()) {

				IWorkEntry workEntry = workList.shallowGet(i);

				if(workEntry.isMarked()) {

					int state = workEntry.getState().num;
					// Categories are exclusive: a marked-new entry counts only as new, even if it
					// is dirty or failed.
					if(workEntry.isMarkedNew()) {

						cNew++;
					}
					else if(state == WorkEntryStateEnum.DIRTY_ENUM.num) {

						cModified++;
					}
					else if(state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num
							|| state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num) {

						cFailed++;
					}
				}
			}
		}

		if((cNew+cModified+cFailed) == 0) {

			//There's nothing to report
			return null;
		}

		String sRet="";
		if((cNew+cModified+cFailed) > 0) {

			String cNewMsg = "";
			// A count of 1 uses the singular message and 0 gives an empty string. For example, 2
			// new entries and 1 failed entry produce the plural new message, an empty modified
			// part and the singular failed message, joined by spaces.
			if (cNew > 1) cNewMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRIES, new Object[] {cNew + ""}).toString();
			else if (cNew == 1) cNewMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRY) + "";

			String cModifiedMsg = "";
			if (cModified > 1) cModifiedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED_ENTRIES, new Object[] {cModified + ""}).toString();
			else if (cModified == 1) cModifiedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED_ENTRY) + "";

			String cFailedMsg = "";
			if (cFailed > 1) cFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED_ENTRIES, new Object[] {cFailed + ""}).toString();
			else if (cFailed == 1) cFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED_ENTRY) + "";

			sRet = sRet + m_ctx.getMessage(ResourceList.WIDGETS_INFO_HAVE_UNSAVED_ENTRIES, new Object[]{cNewMsg + " " + cModifiedMsg + " " + cFailedMsg});
		}

		return sRet;
	}

	/*
	 *	This method produces a report annoucing the number of reserve/release failures
	 *	and already reserved entries in the work list.
	 */
	protected String summarizeActiveLockErrors() {

		WorkListHolder wWorkListHolder = m_wWorkListHolder;

		if (wWorkListHolder == null) return null;

		IWorkEntryList workList = wWorkListHolder.getWorkList();
		if (null == workList) {
			return null; // If there is no worklist then there can be no units larger than 0
		}

		int cReserveFailed = 0;
		int cReleaseFailed = 0;
		int cAlreadyReserved = 0;

		int [ ] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[0];
		int nActionEnd = aActionWindow[1];

		// Only entries inside the action window are counted
		for(int i=nActionStart; i<nActionEnd; i++) {

			if(i<workList.size()) {

				IWorkEntry workEntry = workList.shallowGet(i);
				if(workEntry.isMarked()) {

					int state = workEntry.getState().num;
					if(state == WorkEntryStateEnum.RESERVE_FAILED_ENUM.num) {
						cReserveFailed++;
					}
					else if(state == WorkEntryStateEnum.RELEASE_FAILED_ENUM.num) {
						cReleaseFailed++;
					}
					else if(state == WorkEntryStateEnum.ALREADY_RESERVED_ENUM.num) {
						cAlreadyReserved++;
					}
				}
			}
		}

		if((cReserveFailed + cReleaseFailed + cAlreadyReserved) == 0) {
			return null; //There's nothing to report
		}

		String sConfirm = "";
		if((cReserveFailed + cReleaseFailed + cAlreadyReserved) > 0) {

			String reserveFailedMsg = "";
			if (cReserveFailed > 1) reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRIES, new Object[] {cReserveFailed + ""}).toString();
			else if (cReserveFailed == 1) reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRY) + "";

			String releaseFailedMsg = "";
			if (cReleaseFailed > 1) releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRIES, new Object[] {cReleaseFailed + ""}).toString();
			else if (cReleaseFailed == 1) releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRY) + "";

			String alreadyReservedMsg = "";
			if (cAlreadyReserved > 1) alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_RESERVED, new Object[] {cAlreadyReserved + ""}).toString();
			else if (cAlreadyReserved == 1) alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED) + "";

			// The parts are joined with no separator, so any spacing has to come from the resource
			// strings.
			sConfirm = reserveFailedMsg + releaseFailedMsg + alreadyReservedMsg;
		}

		return sConfirm;
	}

	/*
	 * This method reports to the user the number of entries being processed in the worklist.
	 */
	public String reportProcessingCounts() {
		WorkListHolder wWorkListHolder = m_wWorkListHolder;

		if (wWorkListHolder == null) return null;

		// Keys are WorkEntryStateEnum objects, not their numbers, so the lookup uses the enum
		// constant itself.
		HashMap workListStats = m_wWorkListHolder.getWorklistStateCounts(true);
		if (workListStats == null) return null;

		Integer processingEntriesCount = (Integer) workListStats.get(WorkEntryStateEnum.PROCESSING_ENUM);
		if (null != processingEntriesCount && 0 < processingEntriesCount.intValue()) {
			// This message is hard-coded English and is not localized like the other reports.
			return "You have [" + processingEntriesCount + "] processing entries in the selected set of entries. You cannot move marked entries before processing completes";
		}

		return null;
	}

	protected void _renderLabel(Writer out) throws Exception {

		// Tooltip and icon describe the step type

		String sTooltip = "";
		if(null!=m_stepType) {
			// The step type is turned into a localized name via its enum label, which serves as
			// the resource id.
			String stepType = m_ctx.getMessage(ResourceList.getId(WorkflowStepTypeEnum.getEnumFromDbName(m_stepType.db).toString(m_ctx))).toString();
			sTooltip += m_ctx.getMessage(ResourceList.WORKFLOW_INFO_STEP_TYPE_VALUE, new Object[] {stepType}).toString();
		} else {
			sTooltip += m_ctx.getMessage(ResourceList.WORKFLOW_INFO_STEP_TYPE_UNSET).toString();
		}

		String sIcon = "";
		if(null!=m_stepType) {
			String stepIcon = m_stepType.db;
			// The icon path is built from the step type's db name, so every step type needs a
			// matching image file.
			sIcon += "/images/dev/wfl/wfl_type_" + stepIcon + "_rendering.gif";
		} else {
			sIcon += m_ctx.getImageString(ResourceList.RENDER_IMAGE_NEWLOOK_SPACER).toString();
		}

		out.write("<td nowrap>\n");

		// The tooltip is written into the HTML attribute without escaping, so it must not contain
		// a double quote.
		out.write("<map title=\""+sTooltip+"\">");
		out.write("<img src='"+sIcon+"' height='26' width='37' border='0'>");
		out.write("</map>");

		out.write("</td>\n");

		//Wrap the text in a <map> too, just to personalize the Tooltip
		out.write("<td nowrap>\n");

		out.write("<map title=\""+sTooltip+"\">");

		out.write("<b>");
	 	// wLabelStepTextPath is built whenever a step is set, so it is non-null here.
	 	if(null != m_workflowStepAtPath) {

	 		wLabelStepTextPath.render(out,this);
	 	} else {
	 		out.write("unknown");
	 	}

		out.write("</b>");
		out.write("</map>");

		out.write("</td>\n");
	}

	private void refreshButtons() {

		// Exit is always enabled, whatever the worklist state.
		wExit.setProperty(ExitWidget.PROPERTY_ENABLED, true);
		wRevert.setProperty(RevertWidget.PROPERTY_ENABLED, shouldEnableModify());
		wRefresh.setProperty(RefreshWidget.PROPERTY_ENABLED, shouldEnableRefresh());
		wBulkAdd.setProperty(BulkAddWidget.PROPERTY_ENABLED, shouldEnableAdd());
		wClone.setProperty(CloneWidget.PROPERTY_ENABLED, shouldEnableClone());
		wDrop.setProperty(DropWidget.PROPERTY_ENABLED, shouldEnableDrop());
		wDelete.setProperty(DeleteWidget.PROPERTY_ENABLED, shouldEnableDelete());
		wCategoryPickerButton.setProperty(CategoryPickerButton.PROPERTY_ENABLED, shouldEnableRecategorize());
		wVersionSummary.setProperty(VersionSummaryWidget.PROPERTY_ENABLED, shouldEnableSummary());
		wMacro.setProperty(MacroButton.PROPERTY_ENABLED, shouldEnableModify());
		wSave.setProperty(SaveWidget.PROPERTY_ENABLED, shouldEnableSave());
		wCheckout.setProperty(CheckoutWidget.PROPERTY_ENABLED, shouldEnableButtons());
		wPreview.setProperty(PreviewButton.PROPERTY_ENABLED, shouldEnablePreview());
		wUserLogs.setProperty(UserLogsWidget.PROPERTY_ENABLED, shouldEnableLogs());
	}

	private void refreshButtons(boolean bEnable) {

		if (bEnable) {

			enableButtons();
		}
		else {

			disableButtons();
		}
	}
	// Disables the step buttons only.
	protected void disableButtons() {

		// Step buttons are left untouched until a step has been set.
		if(null != m_stepType) {

			for (int i = 0; i < wLeaveStepButtons.size(); i++) {
				((ImageButtonWidget) wLeaveStepButtons.get(i)).setProperty(PROPERTY_ENABLED, false);
			}
		}
	}
	// Enables the step buttons only.
	protected void enableButtons() {

		if(null != m_stepType) {

			for (int i = 0; i < wLeaveStepButtons.size(); i++) {
				((ImageButtonWidget) wLeaveStepButtons.get(i)).setProperty(PROPERTY_ENABLED, true);
			}
		}
	}

	/**
	 * Renders the exit value step buttons
	 */
	protected void _renderButtons(Writer out) throws Exception {

		// No step buttons are rendered before a step type is known, even if the list holds
		// buttons.
		if(null != m_stepType) {

			// First render the 'One Click Action' step buttons...
			for (int i = 0; i < wLeaveStepButtons.size(); i++) {
				out.write("<td nowrap>\n");
				((ImageButtonWidget) wLeaveStepButtons.get(i)).render(out, this);
				out.write("</td>\n");
			}
		}
	}

	/**
	 * Override of _renderActiveLockButtons...
	 */
	protected void _renderActiveLockButtons(Writer out) throws Exception {

		if(null != m_stepType) {

			if(null!=wReserve) {

				out.write("<td nowrap>\n");
				wReserve.render(out, this);
				out.write("</td>\n");
			}
			if(null!=wRelease) {

				out.write("<td nowrap>\n");
				wRelease.render(out, this);
				out.write("</td>\n");
			}
			// The separator appears only when at least one active-lock button was rendered.
			if(null!=wReserve || null!=wRelease) {

				//Render blue separator
				renderBlueSeparator(out);
			}
		}
	}

	// Renders the three rows of buttons...
	protected void _render(Writer out) throws Exception {
			out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
				out.write("<tr>");
					out.write("<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
							// Call workflow row render...
							renderWFRow(out);
					out.write("</td>");
				out.write("</tr>");
				out.write("<tr>");
					out.write("<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
							// Call first expand button row...
							renderFirstRow(out);
					out.write("</td>");
				out.write("</tr>");
				out.write("<tr>");
					out.write("<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:0; padding-bottom:1\">");
							// Call second expand button row...
							renderSecondRow(out);
					out.write("</td>");
				out.write("</tr>");
			out.write("</table>");
	}

	/**
	 * Render the workflow row...
	 */
	protected void renderWFRow(Writer out) throws Exception {
		out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=2>");
		out.write("<tr bgcolor=\"#b1bbcc\" valign=\"center\">");

				_renderLabel(out);

				// Insert seperator for new step type label...
				out.write("<td align=\"right\" nowrap>");
						out.write("&nbsp;");
				out.write("</td>");
				out.write("<td width=1 bgcolor='#7C899F' style=\"padding:0\">");
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER,1,0,0).toString());
				out.write("</td>");
				out.write("<td width=1 bgcolor='#DBE2EE' style=\"padding:0\">");
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER,1,0,0).toString());
				out.write("</td>");
				out.write("<td align=\"right\" nowrap bgcolor='#9BA4B3'>");
						out.write("&nbsp;");
				out.write("</td>");

				out.write("<td nowrap bgcolor='#9BA4B3'>");
						wLabelComment.render(out,this);
				out.write("</td>");

		    // Render comment box...
				out.write("<td nowrap bgcolor='#9BA4B3'>");
						wComment.render(out,this);
				out.write("</td>");

				// Insert another seperator...
				out.write("<td align=\"right\" nowrap bgcolor='#9BA4B3'>");
						out.write("&nbsp;");
				out.write("</td>");
				out.write("<td width=1 bgcolor='#7C899F' style=\"padding:0\">");
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER,1,0,0).toString());
				out.write("</td>");
				out.write("<td width=1 bgcolor='#DBE2EE' style=\"padding:0\">");
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_SPACER,1,0,0).toString());
				out.write("</td>");
				out.write("<td align=\"right\" nowrap>");
						out.write("&nbsp;");
				out.write("</td>");

				// Render buttons...
				_renderActiveLockButtons(out);
				_renderButtons(out);
				out.write("<td width=\"100%\" nowrap>&nbsp;</td>");

				out.write("</tr>");

			out.write("</table>");
	}

	/**
	 * Render the first row of expand buttons...
	 */
	protected void renderFirstRow(Writer out) throws Exception {
			out.write("<table height=26 border=0 width=\"100%\" cellspacing=0 cellpadding=0>");
			out.write("<tr bgcolor=\"#cccccc\" valign=\"center\">");

				out.write("<td nowrap>");
	        wExit.render(out,this);
			out.write("</td>");

				out.write("<td nowrap>");
	        wMacro.render(out,this);
			out.write("</td>");

			// Insert clr_grey seperator...
			renderGreySeparator(out);

				out.write("<td>");
		    	wPreview.render(out,this);
				out.write("</td>");

				out.write("<td>");
	        	wUserLogs.render(out,this);
				out.write("</td>");

				out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
			out.write("</tr>");
			out.write("</table>");
	}

	/**
	 * Render the second row of expand buttons...
	 */
	protected void renderSecondRow(Writer out) throws Exception {
		out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=2>");
		out.write("<tr bgcolor=\"#b1bbcc\" valign=\"center\">");

				out.write("<td nowrap>");
	        	wRevert.render(out,this);
				out.write("</td>");

				out.write("<td nowrap>");
	        	wRefresh.render(out,this);
				out.write("</td>");

			// Insert seperator...
			renderBlueSeparator(out);

				out.write("<td nowrap>");
					//Note: pseudo-override of item data entry bottom bar
					wBulkAdd.render(out,this);
				out.write("</td>");

			// Insert seperator...
			renderBlueSeparator(out);

				out.write("<td nowrap>");
	        wClone.render(out,this);
				out.write("</td>");

				out.write("<td nowrap>");
						wDrop.render(out,this);
				out.write("</td>");

				out.write("<td nowrap>");
	        	wSave.render(out,this);
				out.write("</td>");

			// Insert seperator...
			renderBlueSeparator(out);

				out.write("<td nowrap>");
						wCategoryPickerButton.render(out,this);
				out.write("</td>");

			// Insert seperator...
			renderBlueSeparator(out);

				out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
			out.write("</tr>");
			out.write("</table>");
	}

	//-----------------------------------------------------------------------------------------
	// Disable/enable determination methods...
	//-----------------------------------------------------------------------------------------

	// Active Lock button determination methods...
	protected boolean shouldEnableReserveButton() throws AustinException {

		return shouldEnableActiveLockButton(true);
	}

	protected boolean shouldEnableReleaseButton() throws AustinException {

		return shouldEnableActiveLockButton(false);
	}

	protected boolean shouldEnableActiveLockButton(boolean bReserve) throws AustinException {

		boolean bEnable = false;

		// Any other holder type leaves these buttons disabled.
		if((m_wWorkListHolder instanceof WorkflowWorkListHolder)) {

			bEnable = ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableActiveLockButton(bReserve);
		}

		return bEnable;
	}

	//-----------------------------------------------------------------------------------------

	protected boolean shouldEnableSaveButton() throws AustinException {

		boolean bEnable = false;

		if((m_wWorkListHolder instanceof WorkflowWorkListHolder)) {

			bEnable = ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableSaveButton();
		}

		return bEnable;
	}

	//-----------------------------------------------------------------------------------------

	// "One Click Action" button determination method...
	protected boolean shouldEnableStepButtons() throws AustinException {

		boolean bEnable = false;

		if( (m_wWorkListHolder instanceof WorkflowWorkListHolder)) {

			bEnable = ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableStepButtons();
		}

		return bEnable;
	}
}
