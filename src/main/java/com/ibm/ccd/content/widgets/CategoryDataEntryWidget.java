/*
 * Adapts the item data entry widget for categories by overriding its four widget name getters, so
 * the rich search, single edit, multi edit and bottom bar parts come from category versions, the
 * bottom bar being content/CategoryDataEntryBottomBar; all other behaviour is inherited.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;

public class CategoryDataEntryWidget extends ItemDataEntryWidget {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private final static String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/widgets/CategoryDataEntryWidget.java#1 $";
	private final static String cvsTagName =  "$Name:  $";     
	
    // Logging
    private static Logger logger = Logger.getLogger(CategoryDataEntryWidget.class.getName());
 
    /**
     * Each name pairs a widget variable name and short code with the category widget path it is
     * built from.
     */
    public final static IWidget.IWidgetName WIDGET_WRICHSEARCH        = new IWidget.WidgetName("wRichSearch",         "RSR", "content/CategoryRichSearch");
    public final static IWidget.IWidgetName WIDGET_WSINGLEEDIT        = new IWidget.WidgetName("wSingleEdit",         "SED", "content/CategorySingleEdit");
    public final static IWidget.IWidgetName WIDGET_WMULTIEDIT         = new IWidget.WidgetName("wMultiEdit",          "MED", "content/CategoryMultiEdit");
    public final static IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new IWidget.WidgetName("wDataEntryBottomBar", "DBB", "content/CategoryDataEntryBottomBar");

    protected IWidget.IWidgetName getSingleEditWN           () { return WIDGET_WSINGLEEDIT;        }
    protected IWidget.IWidgetName getMultiEditWN            () { return WIDGET_WMULTIEDIT;         }
    protected IWidget.IWidgetName getRichSearchWN           () { return WIDGET_WRICHSEARCH;        }
    protected IWidget.IWidgetName getDataEntryBottomBarWN   () { return WIDGET_WDATAENTRYBOTTOMBAR;}

    /**
     * Loads a class by name; a ClassNotFoundException becomes a NoClassDefFoundError with the same
     * message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
