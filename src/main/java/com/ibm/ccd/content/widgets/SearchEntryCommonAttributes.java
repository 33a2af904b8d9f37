/*
 * Shows common entry attributes with its primary-key node widget built as a search node widget.
 * _init builds that node widget, runs the superclass init, and sets the holder and entry
 * properties to null. It then wires container, work entry, entry, edit state, active pane and
 * collaboration area to be pulled from matching properties of the work list or work entry holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

/*******************************************************************************
 * The SearchEntryCommonAttributes shows common entry attributes using search node widgets.
 *******************************************************************************/

public class SearchEntryCommonAttributes extends EntryCommonAttributes
{
  public static final IWidget.IWidgetName WIDGET_WSEARCHPKNODEWIDGET = new IWidget.WidgetName("wPkNodeWidget", "PKNW", "content/SearchEntryNodeWidget");
  public static final IWidget.IWidgetName WIDGET_WSEARCHDISPLAYNODEWIDGET = new IWidget.WidgetName("wDisplayNodeWidget", "DNW", "content/SearchEntryNodeWidget");


  /* ************************************************************************
   *
   *  ----         Init operations                                       ----
   *
   ************************************************************************* */

  protected void _init() throws Exception
  { // build node widget
    // ----
    m_wPkNodeWidget = (EntryNodeWidget) buildWidget(WIDGET_WSEARCHPKNODEWIDGET);

    _init_super();

    // use sync mechanism provided by server
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    setProperty(PROPERTY_ENTRY, null);

    // build sync : each of my property if synced updated with worklist container property
    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
    // Both the work entry and the entry are pulled from the same work entry holder.
    pullPropertyFromWidget(PROPERTY_WORKENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY);
    pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
    pullPropertyFromWidget(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
    pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
  }

  protected int getPaneWhereShown()
  {
    // Places this widget on pane 0.
    return 0;
  }

  protected IWidget.IWidgetName getDisplayNodeWidgetName(int index)
  {
    // Each display node name adds the index to the shared search node name, so index 2 adds "2"
    // and every index gets a separate widget.
    IWidget.IWidgetName displayNodeWidgetName = new IWidget.WidgetName(WIDGET_WSEARCHDISPLAYNODEWIDGET, index + "");
    return displayNodeWidgetName;
  }

}
