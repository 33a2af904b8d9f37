/*
 * Reuses the standalone item editor for categories by overriding its three widget-name getters, so
 * the superclass builds category single-edit, multi-edit and bottom-bar widgets while keeping its
 * pane switching, holder propagation and rendering.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;

/**
 * Category variant of the standalone edit widget.
 * Just redefines some subwidget names to provide values.
 */
public class StandAloneCategoryEdit  extends StandAloneItemEdit 
{
	public static final String copyright = 
	    "Licensed Material - Property of Example Vendor "
	    + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved."  
	    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
	    + " GSA ADP Schedule Contract with Example Vendor Inc.";

	// Logger
	private static Logger logger = Logger.getLogger(StandAloneCategoryEdit.class.getName());

	////////////////////////////////////////////////////////////////////////////////
	// Widget name constants
	////////////////////////////////////////////////////////////////////////////////

	public static final IWidget.IWidgetName WIDGET_WSINGLEEDIT = new IWidget.WidgetName("wSingleEdit", "SED", "content/CategorySingleEdit");
	/**
	 * Built when the active pane is set to 2; any other pane value builds the single-edit name
	 * above.
	 */
	public static final IWidget.IWidgetName WIDGET_WMULTIEDIT = new IWidget.WidgetName("wMultiEdit", "MED", "content/CategoryMultiEdit");
    /**
     * Built first in the superclass _init, before pane properties are set.
     */
    public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR =
        new IWidget.WidgetName("wDataEntryBottomBar", "DBB", "content/CategoryDataEntryBottomBar");

	////////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor.
	 */
	public StandAloneCategoryEdit() {
		super();
	}

////////////////////////////////////////////////////////////////////////////////
// Protected helper methods
////////////////////////////////////////////////////////////////////////////////

	protected IWidget.IWidgetName getSingleEditWN() { return WIDGET_WSINGLEEDIT; }
	/**
	 * These getters shadow same-named superclass constants; only because the superclass reads
	 * names through the getters do these fields take effect.
	 */
	protected IWidget.IWidgetName getMultiEditWN() { return WIDGET_WMULTIEDIT; }
    protected IWidget.IWidgetName getDataEntryBottomBarWN() { return WIDGET_WDATAENTRYBOTTOMBAR; }
}
