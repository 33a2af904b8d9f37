package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;

import java.io.Writer;
import java.util.ArrayList;

/**
 * 
 * This class represents the container for all of the
 * buttons at the bottom of the data entry interface.
 * 
 */
public class ItemDataEntryBottomBar extends AbstractWidget
{
	/* Static copyright constant */
	public static final String copyright = "Licensed Material - Property of Examplesoft "
			+ ", 5724-I68. (C) Copyright Examplesoft Inc."
			+ " 2000, 2004 - All Rights Reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with Examplesoft Inc.";

	private static Logger logger = Logger.getLogger (
		ItemDataEntryBottomBar.class.getName());

	/**
	 * PropertyName constants.
	 */
	public static final IPropertyName
		PROPERTY_WORKLIST_HOLDER =new PropertyName("workListHolder"),
		PROPERTY_WORKLIST_SIZE =new PropertyName("workListSize"),
		PROPERTY_CONTAINER =new PropertyName("container"),
		PROPERTY_ACTIVE_PANE =new PropertyName("activePane"),
		PROPERTY_ENABLED =new PropertyName("enabled"),
		PROPERTY_WORKENTRY_STATE =new PropertyName("workEntryState"),
		PROPERTY_ACTIVE_HOLDER =new PropertyName("activeHolder"),
		PROPERTY_ACTIVE_INDEX =new PropertyName("activeIndex"),
		PROPERTY_MULTI_MODE =new PropertyName("bMultiMode");
	
	/**
	 * WidgetName constants.
	 */
	public static final IWidgetName
		WIDGET_WEXIT =new WidgetName("wExit", "EXT", "content/ExitWidget"),
		WIDGET_WVERSIONSUMMARY =new WidgetName("wVersionSummary",
			"VSM", "content/VersionSummaryWidget"),
		WIDGET_WSAVE =new WidgetName("wSave", "SAV", "content/SaveWidget"),
		WIDGET_WSPELL =new WidgetName("wSpell", "SPL", "content/SpellWidget"),
		WIDGET_WREVERT =new WidgetName("wRevert", "RVT", "content/RevertWidget"),
		WIDGET_WDROP =new WidgetName("wDrop", "DRP", "content/DropWidget"),
		WIDGET_WDELETE =new WidgetName("wDelete", "DEL", "content/DeleteWidget"),
		WIDGET_WCLONE =new WidgetName("wClone", "CLO", "content/CloneWidget"),
		WIDGET_WREFRESH =new WidgetName("wRefresh", "RFR", "content/RefreshWidget"),
		WIDGET_WBULKADD 		=new WidgetName("wBulkAdd", "BAD", "content/BulkAddWidget"),
		WIDGET_WMACRO 		=new WidgetName("wMacro", "MAC", "content/MacroButton"),
		WIDGET_WCHECKOUT	=new WidgetName("wCheckout", "CKO", "content/CheckoutWidget"),
		WIDGET_WCATEGORYPICKERBUTTON =new WidgetName("wCategoryPickerButton", "CPB",
			"content/CategoryPickerButton"),
		WIDGET_WSYNCHRONIZEBUTTON =new WidgetName("wSynchronizeButton", "SYB",
			"content/SynchronizeWidget"),
		WIDGET_WPREVIEW =new WidgetName("wPreview", "PRV", "content/PreviewButton"),
		WIDGET_WUSERLOGS =new WidgetName("wUserLogs", "ULG", "content/UserLogsWidget");

	/**
	 * This holds every button built in _init. It is the collection that shared property changes
	 * are sent through.
	 */
	protected ArrayList m_alButtons =new ArrayList ();

	/**
	 * This is set only through the worklist holder property and may be null until a holder is
	 * given. Every method that reads it checks for null first.
	 */
	protected WorkListHolder m_wWorkListHolder;

	/* Buttons that will be presented in two rows */
	protected BulkAddWidget 			wBulkAdd;
	protected CloneWidget 				wClone;
	protected DropWidget 					wDrop;
	protected DeleteWidget 				wDelete;
	protected SaveWidget 				wSave;
	protected SpellWidget 				wSpell;
	protected RefreshWidget				wRefresh;
	protected RevertWidget 				wRevert;
	protected ExitWidget 					wExit;
	protected MacroButton 				wMacro;
	protected CheckoutWidget			wCheckout;
	protected CategoryPickerButton		wCategoryPickerButton;
	protected VersionSummaryWidget		wVersionSummary;
	protected PreviewButton             wPreview;
	protected UserLogsWidget			wUserLogs;

	private boolean m_bNonEmptyWorkList =false;

	/**
	 * Returns the IWidgetName for the Add Widget this container should use.
	 * Subclasses may override this to use a different Add button.
	 */
	protected IWidgetName getBulkAddWN()	{
		return WIDGET_WBULKADD;
	}

	/**
	 * Returns the IWidgetName for the Clone Widget this container should use.
	 * Subclasses may override this to use a different Clone button.
	 */
	protected IWidgetName getCloneWN(){
		return WIDGET_WCLONE;
	}

	/**
	 * Returns the IWidgetName for the Delete Widget this container should use.
	 * Subclasses may override this to use a different Delete button.
	 */
	protected IWidgetName getDeleteWN(){
		return WIDGET_WDELETE;
	}

	/**
	 * Internal initializer: builds the buttons and wires the properties.
	 * @throws Exception
	 */
	protected void _init() throws Exception
	{
		// Each button is also added to m_alButtons so enabled and holder changes reach all of
		// them. An overridden getter must name a widget of the cast type, or the cast here fails.
		wBulkAdd = (BulkAddWidget) buildWidget(getBulkAddWN());
		m_alButtons.add (wBulkAdd);

		wClone = (CloneWidget) buildWidget(getCloneWN());
		m_alButtons.add (wClone);

		wDelete = (DeleteWidget) buildWidget(getDeleteWN());
		m_alButtons.add (wDelete);

		// Build order sets list order only. Display order is decided in the row render methods.
		wDrop = (DropWidget) buildWidget(WIDGET_WDROP);
		m_alButtons.add (wDrop);

		wSave = (SaveWidget) buildWidget(WIDGET_WSAVE);
		m_alButtons.add (wSave);

		wSpell = (SpellWidget) buildWidget(WIDGET_WSPELL);
		m_alButtons.add (wSpell);

		wRefresh = (RefreshWidget) buildWidget(WIDGET_WREFRESH);
		m_alButtons.add (wRefresh);

		wRevert = (RevertWidget) buildWidget(WIDGET_WREVERT);
		m_alButtons.add (wRevert);

		wExit = (ExitWidget) buildWidget(WIDGET_WEXIT);
		m_alButtons.add (wExit);

		wVersionSummary = (VersionSummaryWidget) buildWidget(
						WIDGET_WVERSIONSUMMARY);
		m_alButtons.add (wVersionSummary);
		
		wMacro = (MacroButton) buildWidget(WIDGET_WMACRO);
		m_alButtons.add (wMacro);
		
		wCheckout = (CheckoutWidget) buildWidget(WIDGET_WCHECKOUT);
		m_alButtons.add (wCheckout);

		wCategoryPickerButton = (CategoryPickerButton) buildWidget(WIDGET_WCATEGORYPICKERBUTTON);
		m_alButtons.add(wCategoryPickerButton);

		wUserLogs = (UserLogsWidget) buildWidget(WIDGET_WUSERLOGS);
		m_alButtons.add(wUserLogs);

		wPreview = (PreviewButton) buildWidget(WIDGET_WPREVIEW);
		m_alButtons.add(wPreview);

		// These defaults leave the bar in a "nothing known yet" state. With pane -1 it is neither
		// rich search nor single edit. With size -1 Add is off, and with no container every
		// version check fails.
		setProperty (PROPERTY_WORKLIST_HOLDER, null);
		setProperty (PROPERTY_ENABLED, true);
		setProperty (PROPERTY_ACTIVE_PANE, -1);
		setProperty (PROPERTY_WORKLIST_SIZE, -1);
		setProperty (PROPERTY_MULTI_MODE, true);

		// These links keep the bar's properties in step with the worklist holder, so the enabling
		// rules below read current values.
		pullPropertyFromWidget (PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER,
			WorkListHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget (PROPERTY_WORKLIST_SIZE,
			PROPERTY_WORKLIST_HOLDER,
			WorkListHolder.PROPERTY_WORKLIST_SIZE);
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,
			PROPERTY_WORKLIST_HOLDER,
			WorkListHolder.PROPERTY_ACTIVE_PANE);
		pullPropertyFromWidget(PROPERTY_ACTIVE_HOLDER,
			PROPERTY_WORKLIST_HOLDER,
			WorkListHolder.PROPERTY_ACTIVE_HOLDER);
		// The entry state comes from the active entry holder, not directly from the worklist
		// holder. It therefore follows the worklist holder in two steps: worklist holder to active
		// holder to state.
		pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE,
			PROPERTY_ACTIVE_HOLDER,
			WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
		pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX,
			PROPERTY_WORKLIST_HOLDER, 
			WorkListHolder.PROPERTY_ACTIVE_INDEX);
	}

	/**
	 * Property setter; updates the enabled state of the buttons
	 * whenever a property they depend on changes.
	 * @throws Exception
	 */
	protected void _setProperty (IPropertyName pn, Object oValue,
		ISetPropertyFlag f)
		throws Exception
	{
		if (pn.equals(PROPERTY_WORKLIST_HOLDER))
		{
			// A null holder is stored but not passed on, so the buttons keep whatever holder they
			// were given last.
			m_wWorkListHolder =(WorkListHolder) oValue;
			if (null != m_wWorkListHolder)
			{
				WidgetsManager.setPropertyOfWidgetsInCollection (
					m_alButtons, PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
			}
		}
		else if (pn.equals(PROPERTY_ENABLED))
		{
			// This sets every button at once. A later change to any of the properties tested below
			// recomputes each button and can override this value.
			WidgetsManager.setPropertyOfWidgetsInCollection (
				m_alButtons, PROPERTY_ENABLED, oValue);
		}
		else if (pn.equals(PROPERTY_ACTIVE_PANE) ||
			pn.equals (PROPERTY_WORKENTRY_STATE) ||
			pn.equals (PROPERTY_WORKLIST_SIZE) ||
			pn.equals (PROPERTY_CONTAINER) ||
			pn.equals (PROPERTY_ACTIVE_INDEX))
		{
			// Each of these properties feeds the enabling rules, so all buttons are recomputed
			// together. A property added to the rules must also be added to this condition, or
			// buttons will show stale states. Exit is always enabled so the user can leave in any
			// state.
			wExit.setProperty(ExitWidget.PROPERTY_ENABLED,true);
			wRevert.setProperty(RevertWidget.PROPERTY_ENABLED, 
				shouldEnableModify());
			wRefresh.setProperty(RefreshWidget.PROPERTY_ENABLED,
				shouldEnableRefresh());
			wBulkAdd.setProperty(BulkAddWidget.PROPERTY_ENABLED,
				shouldEnableAdd());
			wClone.setProperty(CloneWidget.PROPERTY_ENABLED,
				shouldEnableClone());
			wDrop.setProperty(DropWidget.PROPERTY_ENABLED,
				shouldEnableDrop());
			wDelete.setProperty(DeleteWidget.PROPERTY_ENABLED,
				shouldEnableDelete());
			wCategoryPickerButton.setProperty(CategoryPickerButton.PROPERTY_ENABLED,
					shouldEnableRecategorize());
			wVersionSummary.setProperty(VersionSummaryWidget.PROPERTY_ENABLED,
				shouldEnableSummary());
			// Macro follows the same rule as Revert, because both change the entry.
			wMacro.setProperty(MacroButton.PROPERTY_ENABLED,
				shouldEnableModify());
			wSave.setProperty(SaveWidget.PROPERTY_ENABLED,
				shouldEnableSave());
			wSpell.setProperty(SpellWidget.PROPERTY_ENABLED,
				shouldEnableSpell());
			wCheckout.setProperty(CheckoutWidget.PROPERTY_ENABLED,
				shouldEnableButtons());
			wPreview.setProperty(PreviewButton.PROPERTY_ENABLED,
				shouldEnablePreview());
			wUserLogs.setProperty(UserLogsWidget.PROPERTY_ENABLED,
					shouldEnableLogs());
		}
	}

	/**
	 * Main render output method.
	 * @throws Exception
	 */
	protected void _render (Writer out) throws Exception
	{
		// The outer cells have a grey background and 1px padding, which draws a thin border around
		// each inner row table. The second cell has no top padding, so a single line separates the
		// rows.
		out.write ("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
		out.write ("<tr>");
		out.write ("  <td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");

		renderFirstRow (out);


		out.write ("  </td>");
		out.write ("</tr>");
		out.write ("<tr>");
		out.write ("  <td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:0; padding-bottom:1\">");

		renderSecondRow (out);

		out.write ("  </td>");
		out.write ("</tr>");
		out.write ("</table>");
	}

	/* Buttons common to both modes */
	protected void renderFirstRow (Writer out) throws Exception
	{
		// Both row tables have a fixed 26px height, so the two rows line up even when they hold
		// different buttons.
		out.write ("<table height='26' border='0' width='100%' cellspacing='0' cellpadding='1'>");
		out.write ("<tr bgcolor=\"#cccccc\" valign=\"center\">");

		out.write ("<td nowrap>");
		wExit.render (out, this);
		out.write ("</td>");

		out.write ("<td nowrap>");
		wCheckout.render (out, this);
		out.write ("</td>");

		out.write ("<td nowrap>");
		wMacro.render (out, this);
		out.write ("</td>");

		renderGreySeparator (out);

		out.write ("<td>");
		wPreview.render (out,this);
		out.write ("</td>");

		out.write ("<td>");
		wUserLogs.render(out, this);
		out.write ("</td>");

		// This full-width empty cell takes up the spare width and keeps the buttons packed to the
		// left.
		out.write ("<td width=\"100%\" nowrap>&nbsp;</td>");

		out.write ("</tr>");
		out.write ("</table>");
	}

	/* Buttons common to both modes */
	protected void renderSecondRow (Writer out) throws Exception
	{
		out.write ("<table height='26' border='0' width='100%' cellspacing='0' cellpadding='1'>");
		out.write ("<tr bgcolor=\"#b1bbcc\" valign=\"center\">");

		out.write ("<td nowrap>");
		wRevert.render (out, this);
		out.write ("</td>");

		out.write ("<td nowrap>");
		wRefresh.render (out, this);
		out.write ("</td>");

		renderBlueSeparator (out);

		out.write ("<td nowrap>");
		wBulkAdd.render (out, this);
		out.write ("</td>");
		
		renderBlueSeparator (out);

		out.write ("<td nowrap>");
		wClone.render (out, this);
		out.write ("</td>");

		out.write ("<td nowrap>");
		wDrop.render (out, this);
		out.write ("</td>");

		out.write ("<td nowrap>");
		wSave.render (out, this);
		out.write ("</td>");
		
		renderBlueSeparator (out);

		out.write ("<td nowrap>");
		wCategoryPickerButton.render(out, this);
		out.write ("</td>");
		
		renderBlueSeparator (out);

		out.write ("<td nowrap>");
		wDelete.render (out, this);
		out.write ("</td>");

		out.write ("<td nowrap>");
		wSpell.render (out, this);
		out.write ("</td>");

		out.write ("<td width=\"100%\" nowrap>&nbsp;</td>");

		out.write ("</tr>");
		out.write ("</table>");
	}

	/**
	 * Renders a separator between button groups in the blue row.
	 */
	protected void renderBlueSeparator (Writer out) throws Exception {
		// A separator is four 1px cells. Two coloured cells, one dark and one light, form an
		// etched line, with a plain spacer cell on each side.
		out.write ("<td align=\"right\" width='1' nowrap>");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");

		out.write ("<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");

		out.write ("<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");

		out.write ("<td align=\"right\" width='1' nowrap>");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");
	}
	
	/**
	 * Same layout as the blue separator, with colours that suit the grey first row.
	 */
	protected void renderGreySeparator (Writer out) throws Exception {
		out.write ("<td align=\"right\" width='1' nowrap>");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");

		out.write ("<td width=1 bgcolor=#949494 style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");

		out.write ("<td width=1 bgcolor=#ffffff style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");

		out.write ("<td align=\"right\" width='1' nowrap>");
		out.write(m_ctx.getImageString (ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
		out.write ("</td>");
	}

	/**
	 * This method determines whether or not the buttons on this
	 * outer container should be enabled.
	 * 
	 * Buttons will be enabled if the rich search is not in the
	 * top pane, there is at least one item on the worklist,
	 * the current container is the latest version and, in single
	 * edit, the current entry is not in processing state and is
	 * neither locked nor reserved by another user.
	 */
	protected boolean shouldEnableButtons ()
	{
		// Pane 0 is the rich search and pane 1 is single edit. The initial -1 counts as neither,
		// so it behaves as multi mode. A worklist size of -1 or 0 fails the size test, so every
		// button that builds on this stays off until the list has at least one entry.
		boolean bShouldEnable =
			!isInRichSearch() &&
			isWorkListSizeLargerThan(0) &&
			isLatestVersion() &&
			(!isInSingleEdit() ||
				(isInSingleEdit() &&
				!isActiveEntryProcessing())
			);

		// Lock and reservation are only checked in single edit, where one active entry exists. In
		// multi mode only the broader conditions above apply.
		if (bShouldEnable && isInSingleEdit() &&
			m_wWorkListHolder != null)
		{
			WorkEntryHolder weh =
			m_wWorkListHolder.getWorkEntryHolder (
				m_wWorkListHolder.getActiveIndex());

			// A workflow worklist holder can still turn the buttons off even when every other
			// condition holds.
			if (m_wWorkListHolder instanceof WorkflowWorkListHolder)
			{
				bShouldEnable = bShouldEnable &&
				 ((WorkflowWorkListHolder) m_wWorkListHolder)
					.shouldEnableStepButtons();				 
			}
		
			// With no entry holder at the active index, the lock and reservation tests are skipped
			// rather than treated as failures.
			if (weh != null)
			{
				bShouldEnable = bShouldEnable &&
					!weh.isEntryLocked() &&
					!weh.isEntryReservedByAnotherUser();
			}
		}

		return (bShouldEnable);
	}

	protected boolean shouldEnablePreview()
	{
		// Because && binds tighter than ||, the preview privilege is only required in single edit.
		// Multi mode needs only the general conditions.
		return !isInRichSearch() &&
			isLatestVersion()&&
			isWorkListSizeLargerThan(0) &&
			(isInSingleEdit() &&
				hasContainerPrivilege(ObjectActionInfo.Catalog__run_preview_script)
			|| !isInSingleEdit());
	}

	protected boolean shouldEnableLogs()
	{
		// Logs belong to one entry, so they are only offered in single edit with a non-empty list.
		return isInSingleEdit() && isWorkListSizeLargerThan(0);
	}

	/**
	 * This method determines whether or not the Refresh button
	 * should be enabled.
	 * 
	 * Almost the same behavior as defined in above shouldEnableButtons()
	 * with the exception that this button will be shown even if the
	 * current entry is in processing state.
	 */
	protected boolean shouldEnableRefresh () throws AustinException
	{
		// This omits the processing-state and lock checks of shouldEnableButtons, so a processing
		// entry can still be refreshed.
		return (!isInRichSearch() &&
			isLatestVersion() &&
			isWorkListSizeLargerThan(0));
	}

	/**
	 * This method determines whether or not the Add button
	 * should be enabled.
	 * 
	 * The button is enabled if the rich search is not in the
	 * top pane, the worklist size is known, the current container
	 * is the latest version and the user may add items.
	 */
	protected boolean shouldEnableAdd () throws AustinException
	{
		// The threshold is -1, not 0, so Add stays available on a known but empty worklist. The
		// initial size of -1 keeps it off until the holder reports a size.
		boolean isActionAllowedForActionableEntries = (null != m_wWorkListHolder) && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_items);
		// In single edit, either the container privilege or the holder's per-entry permission is
		// enough. In multi mode only the container privilege counts.
		return !isInRichSearch() &&
			isLatestVersion() &&
			isWorkListSizeLargerThan(-1) &&
			(
				(isInSingleEdit() &&
						(
							( hasContainerPrivilege(ObjectActionInfo.Catalog__add_items)) ||
							 ((null != m_wWorkListHolder) && isActionAllowedForActionableEntries)
						)
				) ||
					(
				!isInSingleEdit() &&
				hasContainerPrivilege(ObjectActionInfo.Catalog__add_items))
				);
	} 

	/**
	 * This method determines whether or not the Clone button
	 * should be enabled. 
	 */
	protected boolean shouldEnableClone () throws AustinException
	{
		boolean result =false;

		// Clone uses exactly the Add rule.
		result =shouldEnableAdd();

		return result;
	}

	/**
	 * This method determines whether or not the delete button
	 * should be enabled.
	 */
	protected boolean shouldEnableDelete () throws AustinException
	{
		return shouldEnableButtons() &&
			(
				(isInSingleEdit() &&
						(
							( hasContainerPrivilege(ObjectActionInfo.Catalog__delete_items)) ||
							 ((null != m_wWorkListHolder) && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__delete_items))
						)
				) ||
					(
						!isInSingleEdit() &&
						hasContainerPrivilege(ObjectActionInfo.Catalog__delete_items)
					)
				);
	} 

	/**
	 * This method determines whether or not the drop button
	 * should be enabled.
	 */
	protected boolean shouldEnableDrop () throws AustinException
	{
		// Drop needs no privilege beyond the general conditions.
		return shouldEnableButtons();
	} 

	/**
	 * This method determines whether the EDIT AUTHORIZED
	 * category picker sub panel & editor button should
	 * be used. 
	 */
	protected boolean shouldEnableRecategorize () throws AustinException
	{
		// The recategorize privileges are only checked in single edit. Multi mode needs only
		// shouldEnableButtons.
		return shouldEnableButtons() && (
					(isInSingleEdit() && 
						( 	hasContainerPrivilege(ObjectActionInfo.Catalog__recategorize_items) ||
							(null != m_wWorkListHolder) && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__recategorize_items)
						)
					) ||
					 (!isInSingleEdit())
				);
	}

	/**
	 * This method determines whether or not the summary button will be
	 * enabled.
	 *
	 * The rules are the same as other buttons, plus the summary
	 * privilege on the current container.
	 * 
	 * @return  true if button will be enabled,
	 * false otherwise.
	 */
	protected boolean shouldEnableSummary () throws AustinException
	{
		// Summary needs the container summary privilege in both modes.
		return shouldEnableButtons() &&
			hasContainerPrivilege(ObjectActionInfo.Catalog__summary_items);
	}

	/**
	 * This method determines whether or not the Organization
	 * Change widget will be enabled.
	 */
	protected boolean shouldEnableOrgChange () throws AustinException
	{
		return shouldEnableButtons();
	}

	/**
	 * This method determines whether or not the Synchronize
	 * widget will be enabled.
	 */
	protected boolean shouldEnableSynchronize () throws AustinException
	{
		return shouldEnableButtons();
	}

	/**
	 * This method determines whether or not the Save button
	 * should be enabled.
	 * 
	 * The button is enabled if modification is allowed or if the
	 * active entry is marked as new.
	 */
	protected boolean shouldEnableSave () throws AustinException
	{
		boolean bNew =false;

		if (null != m_wWorkListHolder)
		{
			WorkEntryHolder workEntryHolder =
				m_wWorkListHolder.getWorkEntryHolder(
					m_wWorkListHolder.getActiveIndex());

			if (null != workEntryHolder)
			{
				// An entry marked new can be saved even when modify is not permitted.
				bNew =workEntryHolder.getWorkEntry().isMarkedNew();
			}
		}

		// Save is allowed whenever modification is allowed, or when the active entry is new.
		return shouldEnableModify() || bNew;
	}

	/**
	 * This method determines whether or not the Spell check widget
	 * should be enabled.
	 */
	protected boolean shouldEnableSpell () throws AustinException
	{
		boolean bEnable =true;

		return bEnable;
	}

	/**
	 * This method determines whether or not the EDIT AUTHORIZED
	 * edit fields (and the Revert and Macro Buttons) should be
	 * enabled.  The rules here are the same as other buttons
	 * renderring subroutines.           
	 * 
	 * @return  true if edit fields will be enabled,
	 * false otherwise.
	 */
	protected boolean shouldEnableModify () throws AustinException
	{
		// Same structure as Delete and Recategorize, except that multi mode needs no modify
		// privilege.
		return shouldEnableButtons() && (
					(isInSingleEdit() && 
						( 	hasContainerPrivilege(ObjectActionInfo.Catalog__modify_items) ||
							(null != m_wWorkListHolder) && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__modify_items)
						)
					) ||
					 (!isInSingleEdit())
				);
	}

	protected boolean isInRichSearch ()
	{
		// Any other pane value, including the initial -1, is not rich search.
		return (getPropertyAsInt (PROPERTY_ACTIVE_PANE) == 0);
	}

	protected boolean isInSingleEdit ()
	{
		return (getPropertyAsInt (PROPERTY_ACTIVE_PANE) == 1);
	}

	protected boolean isActiveEntryProcessing ()
	{
		// The state is compared as its database string. A missing state does not equal it, so it
		// counts as not processing.
		return (WorkEntryStateEnum.PROCESSING_ENUM.db.equals (
			getPropertyAsString(PROPERTY_WORKENTRY_STATE)));
	}

	protected boolean isWorkListSizeLargerThan (int n)
	{
		return (getPropertyAsInt (PROPERTY_WORKLIST_SIZE) > n);
	}

	protected boolean isLatestVersion ()
	{
		IContainer container =(IContainer) getProperty(PROPERTY_CONTAINER);
		// With no container the bar treats the version as not latest, which disables most buttons.
		return (null != container && container.isLatest());
	}

	protected boolean hasContainerPrivilege (int priv)
		throws AustinException
	{
		IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
		// Without a container no privilege is granted. When a collaboration area property is set,
		// the privilege is granted whatever the security context says.
		boolean bRet = (null != container && (
			m_ctx.getSecurityContext().hasAccess(priv, container.getObjectGroupId())
			|| isCollaborationArea()
			));
		return bRet;
	}
	
	protected boolean isCollaborationArea() {
		Object colArea = getProperty(WorkflowStepBottomBar.PROPERTY_COLLABORATION_AREA);
		// Only the presence of the property matters, not its value.
		boolean bRet = (null != colArea);
		return bRet;
	}
}
