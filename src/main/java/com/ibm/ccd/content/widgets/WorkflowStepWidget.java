/*
 * Builds a composite widget that shows the entries of one workflow step in a collaboration area.
 * It has a tabbed pane with rich search, single edit and multiple edit panes, plus a bottom bar.
 * _init builds the child widgets, clears the shared properties, and then links properties so
 * values flow from the search entry holder and the work list holder down to the children.
 * _setProperty is the hub: the area, edit option and step are forwarded to the children, and once
 * an area is known the step's entries are reloaded into the work list holder, which is then
 * published again. The area must be set before the step, or the step is not stored.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.error.AustinException;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * <p>Workflow Step Rendering Widget,
 * A set of search and result listing information for a specific
 * step in a workflow definition for a given collaboration area.</p>
 *
 * <p><b>Behaviour:</b>
 *  <li>A set of search and results listing for entries in a specific
 *  created <i>collaboration area</i> for a specific step in its step
 *  workflow definition.
 *  <li>Once the workflow step object is set for the widget, all
 *  searches and listings for the content of that step can be done
 *  from the UI of this widget.
 * </p>
 */
public class WorkflowStepWidget extends ItemDataEntryWidget
{
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. " +
		"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US " +
		"Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static Logger logger = Logger.getLogger(WorkflowStepWidget.class.getName());

	/**
	 * In _setProperty a null value for this property is ignored, so the area set earlier stays in
	 * use.
	 */
	public static final IPropertyName PROPERTY_COLLABORATION_AREA =
    	new PropertyName("collaborationArea");

	/**
	 * Stored in m_wSearchEntryHolder and pushed to the rich search child by the links made in
	 * _init.
	 */
	public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER =
    	new PropertyName("searchEntryHolder");

    /**
     * Only a non-null StepAtPath is accepted; any other value makes _setProperty throw
     * AustinException.
     */
    public final static IPropertyName PROPERTY_WORKFLOW_STEP =
    	new PropertyName("workflowStep");

    /**
     * Pulled from the work list holder and passed to getEntriesInStep whenever the step's entries
     * are reloaded.
     */
    public final static IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION =
  		new PropertyName("editOption");

	/**
	 * Set at the end of _init to the rich search child widget itself, so other code can reach that
	 * child through this property.
	 */
	public static final IPropertyName PROPERTY_STEP_RICHSEARCH =
    	new PropertyName("wWflStepRichSearch");
    
	public static final IPropertyName PROPERTY_STEP_BOTTOM_BAR =
    	new PropertyName("wWorkflowStepBottomBar");

    /** size in pixels for search field labels */
    public static final int SEARCH_LABEL_WIDTH = 350;

 	/**
 	 * Returned by getWflStepRichSearchWN, which initWflStepRichSearch uses to choose which widget
 	 * to build.
 	 */
 	public static final IWidgetName WIDGET_WWORKFLOWSTEP_RICHSEARCH =
    	new WidgetName(
        	"wWflStepRichSearch",
        	"WRS",
        	"content/WorkflowStepRichSearch");

	public static final IWidgetName WIDGET_WWORKFLOWSTEPBOTTOMBAR =
    	new WidgetName(
        	"wWorkflowStepBottomBar",
        	"WSB",
        	"content/WorkflowStepBottomBar");

	protected WorkflowStepRichSearch wWorkflowStepRichSearch;
	protected WorkflowStepBottomBar wWorkflowStepBottomBar;
    protected ICollaborationArea m_collaborationArea = null;
    /**
     * Starts empty, so an entry reload before any edit option arrives passes an empty option.
     */
    protected String m_editOption = "";
    /**
     * Stays null until a step is set after an area. The edit option branch can therefore reload
     * entries with a null step.
     */
    protected IStepAtPath m_workflowStep = null;

    /**
     * The children must be built before the push links below, because those links name the child
     * fields directly.
     */
    protected void _init() throws Exception
    {
        // Passed as an unevaluated expression string, not a number. The same string goes to the
        // rich search, single edit and multiple edit children.
        String sHeight = "document.body.clientHeight-170";

        initWflStepRichSearch(sHeight);
        initSingleEdit(sHeight);
		initMultiEdit(sHeight);
		initTabbedPane();
		initBottomBar();

		// Starts each linked property at null before the pull and push links are made.
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_COLLABORATION_AREA, null);
        setProperty(PROPERTY_WORKFLOW_STEP, null);

        // we need to use some of their properties
        // so if they fire then fire us too
        pullPropertyFromWidget(
            PROPERTY_WORKLIST_HOLDER,
            PROPERTY_SEARCHENTRY_HOLDER,
           	SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);

        // The same pull link is used on whichever widget is the work list holder, so its active
        // pane, area and edit option reach the matching branches of _setProperty here.
        pullPropertyFromWidget(
            PROPERTY_ACTIVE_PANE,
           	PROPERTY_WORKLIST_HOLDER,
			WorkListHolder.PROPERTY_ACTIVE_PANE);

		pullPropertyFromWidget(
            PROPERTY_COLLABORATION_AREA,
           	PROPERTY_WORKLIST_HOLDER,
			WorkListHolder.PROPERTY_COLLABORATION_AREA);

		pullPropertyFromWidget(
            PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION,
           	PROPERTY_WORKLIST_HOLDER,
			WorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION);

        // Push links send these properties down to the children whenever they change here; the
        // work list holder goes to four children.
        pushPropertyToWidget(
            PROPERTY_SEARCHENTRY_HOLDER,
            wWorkflowStepRichSearch,
            WorkflowStepRichSearch.PROPERTY_SEARCHENTRY_HOLDER);

        pushPropertyToWidget(
            PROPERTY_WORKLIST_HOLDER,
            wSingleEdit,
            ItemSingleEdit.PROPERTY_WORKLIST_HOLDER);
		pushPropertyToWidget(
            PROPERTY_WORKLIST_HOLDER,
            wMultiEdit,
            ItemMultiEdit.PROPERTY_WORKLIST_HOLDER);
		pushPropertyToWidget(
            PROPERTY_WORKLIST_HOLDER,
            wWorkflowStepBottomBar,
            WorkflowStepBottomBar.PROPERTY_WORKLIST_HOLDER);
		pushPropertyToWidget(
            PROPERTY_WORKLIST_HOLDER,
            wWorkflowStepRichSearch,
            WorkflowStepRichSearch.PROPERTY_WORKLIST_HOLDER);

        // Publishes the two child widgets as property values so they can be reached through this
        // widget's properties.
        setProperty(PROPERTY_STEP_BOTTOM_BAR, wWorkflowStepBottomBar);
        setProperty(PROPERTY_STEP_RICHSEARCH, wWorkflowStepRichSearch);
    }

 	protected void initTabbedPane()
	{
		// The tab order here (0 rich search, 1 single edit, 2 multiple edit) must match the pane
		// numbers used in renderActivePane.
		wTabbedPane = (TabbedPaneWidget)
			buildWidget(WIDGET_WTABBEDPANE);
		
		wTabbedPane.setProperty(
			TabbedPaneWidget.PROPERTY_WIDTH, "100%");
        // Each title is a raw HTML anchor. Its tooltip is the CTRL_ALT message plus the tab digit,
        // so the second tab's tooltip ends in "-1".
        String[] aPanesTitles =
		{
			"<a tabindex=0 onkeydown='keyboardClick(this)' title=" +
				m_ctx.getMessage(
				    ResourceList.WIDGETS_INFO_CTRL_ALT).toString() + "-0" +
                " style=\"font-size:10pt\"><font color='#000000'>" +
				m_ctx.getMessage(
					ResourceList.WIDGETS_INFO_RICH_SEARCH).toString() +
                "</font></a>",

			"<a tabindex=0 onkeydown='keyboardClick(this)' title=" +
				m_ctx.getMessage(
				    ResourceList.WIDGETS_INFO_CTRL_ALT).toString() + "-1" +
                " style=\"font-size:10pt\"><font color='#000000'>" +
				m_ctx.getMessage(
					ResourceList.WIDGETS_INFO_SINGLE_EDIT).toString() +
                "</font></a>",

			"<a tabindex=0 onkeydown='keyboardClick(this)' title=" +
				m_ctx.getMessage(
				    ResourceList.WIDGETS_INFO_CTRL_ALT).toString() + "-2 " +
                 " style=\"font-size:10pt\"><font color='#000000'>" +
				m_ctx.getMessage(
					ResourceList.WIDGETS_INFO_MULTIPLE_EDIT).toString() +
				"</font></a>"
		};

		// Access keys are matched to the titles by index: key "1" belongs to the single edit
		// title.
		String[] aPanesAccessKeys = { "0", "1", "2"};

		wTabbedPane.setProperty(
			TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS,
			ScriptUtils.buildHashMapFromArray(aPanesAccessKeys));

		wTabbedPane.setProperty(
			TabbedPaneWidget.PROPERTY_PANES_TITLES,
			ScriptUtils.buildHashMapFromArray(aPanesTitles));

		// Registers this widget for asynchronous notification whenever the selected pane index
		// changes.
		wTabbedPane.addAsyncListenerForProperty(
			this, TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX);
	}

	protected IWidgetName getWflStepRichSearchWN()
    {
        return WIDGET_WWORKFLOWSTEP_RICHSEARCH;
    }
    
	protected IWidgetName getWorkflowStepBottomBarWN()
    {
        return WIDGET_WWORKFLOWSTEPBOTTOMBAR;
    }

	/**
	 * Builds the rich search child from the overridable widget name and gives it the height
	 * expression.
	 */
	protected void initWflStepRichSearch(String sHeight)
    {
        wWorkflowStepRichSearch =
            (WorkflowStepRichSearch)buildWidget(getWflStepRichSearchWN());

    	wWorkflowStepRichSearch.setProperty(
            WorkflowStepRichSearch.PROPERTY_SEARCH_HEIGHT_EXPRESSION,sHeight);
    }

	/**
	 * Must run before _setProperty forwards an area, step or work list holder, because those
	 * branches call this child without a null check.
	 */
	protected void initBottomBar()
    {
        wWorkflowStepBottomBar =
            (WorkflowStepBottomBar)buildWidget(getWorkflowStepBottomBarWN());
    }

    protected void _setProperty(IPropertyName pn, Object oValue,
	ISetPropertyFlag f) throws Exception
    {
        // Replacing the search entry holder marks the widget for redraw.
        if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
            m_wSearchEntryHolder = (SearchEntryHolder)oValue;
            invalidate();
        } else if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
        	if (null != oValue) {
        		m_collaborationArea = (ICollaborationArea) oValue;
		    	// The bottom bar gets the area normally, while the rich search gets it with FORCE.
		    	wWorkflowStepBottomBar.setProperty(
		    		WorkflowStepBottomBar.PROPERTY_COLLABORATION_AREA,
		    		m_collaborationArea);
				wWorkflowStepRichSearch.setProperty(
					WorkflowStepRichSearch.PROPERTY_COLLABORATION_AREA,
					m_collaborationArea, FORCE);
			}
        } else if (pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)) {
        	// The option is cast to String and sent to the holder and the rich search before any
        	// reload. The holder must already be set, since it is used without a null check.
        	m_editOption = (String) oValue;
        	m_wWorkListHolder.setProperty(
				WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, m_editOption);
            wWorkflowStepRichSearch.setProperty(
				WorkflowStepRichSearch.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION,
			    m_editOption, FORCE);
            // With an area known, entries are reloaded for the current step. The holder is then
            // set again with FORCE, which goes back through the work-list branch below and hands
            // it to the children.
            if (null != m_collaborationArea) {
				((WorkflowWorkListHolder) m_wWorkListHolder).getEntriesInStep(
					m_collaborationArea, m_workflowStep, m_editOption);
            	setProperty(PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);
               	invalidate();
            }
        } else if (pn.equals(PROPERTY_WORKFLOW_STEP)) {
        	// Rejects null as well as any value that is not a StepAtPath.
        	if ((null == oValue) ||
        		!(oValue instanceof StepAtPath)) {
        		throw new AustinException(
					"Internal error - unexpected non-StepAtPath-valued setting for " +
        			"PROPERTY_WORKFLOW_STEP");
        	}
            // With no area yet, the step is dropped: m_workflowStep keeps its old value and the
            // holder and children are not told.
            if (null != m_collaborationArea) {
				// The order matters: the step is stored, the holder gets the step, entries are
				// reloaded, the holder is republished and the widget redrawn, and only then do the
				// bottom bar and rich search get the step.
				m_workflowStep = (StepAtPath) oValue;
                m_wWorkListHolder.setProperty(
      				WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP, m_workflowStep);
                ((WorkflowWorkListHolder) m_wWorkListHolder).getEntriesInStep(
					m_collaborationArea, m_workflowStep, m_editOption);
                setProperty(PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);
            	invalidate();
            	wWorkflowStepBottomBar.setProperty(
					WorkflowStepBottomBar.PROPERTY_WORKFLOW_STEP,
					m_workflowStep);
				wWorkflowStepRichSearch.setProperty(
					WorkflowStepRichSearch.PROPERTY_WORKFLOW_STEP,
					m_workflowStep);
            }
        } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            // The new holder goes to single edit, to multiple edit with FORCE and a redraw, and to
            // the bottom bar.
            m_wWorkListHolder = (WorkListHolder)oValue;
            wSingleEdit.setProperty(
                ItemSingleEdit.PROPERTY_WORKLIST_HOLDER,
                m_wWorkListHolder);
            wMultiEdit.setProperty(
                ItemMultiEdit.PROPERTY_WORKLIST_HOLDER,
                m_wWorkListHolder, FORCE);
            wMultiEdit.invalidate();
            wWorkflowStepBottomBar.setProperty(
                WorkflowStepBottomBar.PROPERTY_WORKLIST_HOLDER,
                m_wWorkListHolder);
        } else {
    		// Properties not handled here fall through to ItemDataEntryWidget.
    		super._setProperty(pn, oValue, f);
        }
    }

    /**
     * Maps a tab index to a pane number one to one: index 2 gives pane 2.
     */
    protected int getPaneFromIndex(int index)
	{
		return(index);
	}

	/**
	 * The inverse of getPaneFromIndex, also one to one.
	 */
	protected int getIndexFromPane(int pane)
	{
		return(pane);
	}
	
	/**
	 * Renders the pane selected in the work list holder:
	 * RICH_SEARCH_PANE rich search, SINGLE_EDIT_PANE single edit, MULTI_EDIT_PANE multiple edit.
	 */
	protected void renderActivePane(Writer out) throws Exception
	{
		// Without a work list holder no pane is drawn, though the tab strip and bottom bar still
		// are.
		if (null != m_wWorkListHolder)
		{
			// Any value other than RICH_SEARCH_PANE, SINGLE_EDIT_PANE or MULTI_EDIT_PANE renders no pane.
			int activePane =
				m_wWorkListHolder.getPropertyAsInt(
					WorkListHolder.PROPERTY_ACTIVE_PANE);
			// Each case checks that its child exists, so a pane whose child was never built draws
			// nothing.
			switch(activePane)
			{
				case WorkListHolder.RICH_SEARCH_PANE:
					if (wWorkflowStepRichSearch != null)
					{
                        wWorkflowStepRichSearch.render(out, this);
					}
					break;
				case WorkListHolder.SINGLE_EDIT_PANE:
					if (wSingleEdit != null)
					{
						wSingleEdit.render(out, this);
					}
					break;
				case WorkListHolder.MULTI_EDIT_PANE:
					if (wMultiEdit!= null)
					{
						wMultiEdit.render(out, this);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Writes the tab strip first, then the active pane, then the bottom bar. The tab pane and
	 * bottom bar must have been built by _init.
	 */
	protected void _render(Writer out) throws Exception
    {
        wTabbedPane.render(out, this);
        renderActivePane(out);
        wWorkflowStepBottomBar.render(out, this);
    }

} // class WorkflowStepWidget
