/*
 * Builds a demo page around one work list holder: _init creates a back button, the holder, a
 * viewer, a pager, a sort widget and a view selector, and hands the same holder to the viewer,
 * pager, sort widget and selector through their worklist-holder properties. Each of the holder,
 * pager, sort widget and selector also gets its own introspector, pointed at it through the
 * introspected-widget property. _render writes the back button, the viewer and the four
 * introspectors, so the pager, sort widget and selector appear on the page only through their
 * introspectors. _init must run before _render, since every field it fills is dereferenced there.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.content.widgets.SelectView;
import com.ibm.ccd.content.widgets.SortByState;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.content.widgets.WorkListPager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import common.logger.Logger;

import java.io.Writer;

/**
 * Simple browser demo include.
 * Wires a WorkListHolder to a viewer, a pager, a sort widget and a view selector,
 * each with an introspector, and renders the viewer and the introspectors.
 */
public class TopBarBreakDown extends AbstractWidget {
	// Copyright statement.
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Context-specific logger.
     */
    private static Logger logger = Logger.getLogger(TopBarBreakDown.class.getName());

	/**
	 * Each name pairs a field name, a short code and a widget path; the four introspector names
	 * share the same WidgetIntrospector path and differ only in name and code, so each build
	 * yields a separate instance.
	 */
	static final public IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName( "wBackButton", "BKB", "rendering/BackButtonWidget");
	static final public IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName( "wWorkListHolder", "WLH", "content/WorkListHolder");
	static final public IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName( "wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
	static final public IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName( "wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");
	static final public IWidget.IWidgetName WIDGET_WWORKLISTPAGER = new IWidget.WidgetName( "wWorkListPager", "WLP", "content/WorkListPager");
	static final public IWidget.IWidgetName WIDGET_WWORKLISTPAGERINTROSPECTOR = new IWidget.WidgetName( "wWorkListPagerIntrospector", "WPI", "rendering/WidgetIntrospector");
	static final public IWidget.IWidgetName WIDGET_WSORTBYSTATE = new IWidget.WidgetName( "wSortByState", "SST", "content/SortByState");
	static final public IWidget.IWidgetName WIDGET_WSORTBYSTATEINTROSPECTOR = new IWidget.WidgetName( "wSortByStateIntrospector", "BSI", "rendering/WidgetIntrospector");
	static final public IWidget.IWidgetName WIDGET_WSELECTVIEW = new IWidget.WidgetName( "wSelectView", "SVW", "content/SelectView");
	static final public IWidget.IWidgetName WIDGET_WSELECTVIEWINTROSPECTOR = new IWidget.WidgetName( "wSelectViewIntrospector", "LVI", "rendering/WidgetIntrospector");

	private BackButtonWidget wBackButton;
	/**
	 * The one holder shared by the viewer, pager, sort widget and selector, so all of them work on
	 * the same work list.
	 */
	protected WorkListHolder wWorkListHolder;
	private WidgetIntrospector wWorkListHolderIntrospector;
	private WorkListHolderViewer wWorkListHolderViewer;
	protected WorkListPager wWorkListPager;
	private WidgetIntrospector wWorkListPagerIntrospector;
	private SortByState wSortByState;
	private WidgetIntrospector wSortByStateIntrospector;
	private SelectView wSelectView;
	private WidgetIntrospector wSelectViewIntrospector;

	// builds the child widgets and connects them to the work list holder
	protected void _init() throws Exception {
		wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);
		// The holder is built before every widget that receives it, because each setProperty call
		// below passes this reference and would otherwise pass null.
		wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);
		wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
		wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);
		wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
		wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		wWorkListPager = (WorkListPager) buildWidget(WIDGET_WWORKLISTPAGER);
		wWorkListPager.setProperty(WorkListPager.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		wWorkListPagerIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTPAGERINTROSPECTOR); 
		wWorkListPagerIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListPager);
		wSortByState = (SortByState) buildWidget(WIDGET_WSORTBYSTATE);
		wSortByState.setProperty(SortByState.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		wSortByStateIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSORTBYSTATEINTROSPECTOR); 
		wSortByStateIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSortByState);
		wSelectView = (SelectView) buildWidget(WIDGET_WSELECTVIEW);
		wSelectView.setProperty(SelectView.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
		wSelectViewIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSELECTVIEWINTROSPECTOR); 
		wSelectViewIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSelectView);

		// Runs last because it writes into the holder's introspector, which must already exist.
		setSuggestions();
	}

	// renders the widget using its state's information
	protected void _render(Writer out) throws Exception {
		// Horizontal rules separate the back button, the viewer and the block of introspectors;
		// the introspectors follow one another with no separator.
		wBackButton.render(out, this);
		out.write("<hr>");
		wWorkListHolderViewer.render(out, this);
		out.write("<hr>");
		wWorkListHolderIntrospector.render(out, this);
		wWorkListPagerIntrospector.render(out, this);
		wSortByStateIntrospector.render(out, this);
		wSelectViewIntrospector.render(out, this);
	}

	/**
	 * Gives the holder's introspector a sample script that looks up a catalog, builds a work entry
	 * list from the items with primary keys item_0 to item_2 at indices 0 to 2, and returns it;
	 * each statement is preceded by a newline and a <br> so it shows on its own line.
	 */
	private void setSuggestions() {
        wWorkListHolderIntrospector.setSuggestions(
            "ctg = getCtgByName(\"testCatalog001\");" +
            "\n<br>list = new WorkEntryList(ctg);" +
            "\n<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));" +
            "\n<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));" +
            "\n<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));" +
            "\n<br>return list;" +
            "\n\n<br><br>");
    }
    
}
