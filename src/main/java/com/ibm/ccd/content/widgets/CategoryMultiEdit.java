/*
 * The category form of the multi-edit widget: all behaviour comes from ItemMultiEdit. Its only
 * override returns the name of the grid child, which points at the content/CategoryMultiEditGrid
 * widget, so categories are edited in the category grid and not the item grid.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;

public class CategoryMultiEdit extends ItemMultiEdit {
    public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/widgets/CategoryMultiEdit.java#1 $";
	private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(CategoryMultiEdit.class.getName());

	//	=======================================
	//	Instance widgets
    static public final IWidget.IWidgetName WIDGET_WMULTIEDITGRID = new IWidget.WidgetName("wMultiEditGrid", "MEG", "content/CategoryMultiEditGrid");

    //	=======================================
	//	Overriding abstract behavior from base class
	protected IWidget.IWidgetName getMultiEditGridWN() {
		return WIDGET_WMULTIEDITGRID;
	}
}
