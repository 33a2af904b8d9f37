/*
 * Overrides the four protected widget-name getters of WorkflowStepWidget so that each returns a
 * name whose third argument points at a category content path, not whatever the base class
 * returns.
 */
package com.ibm.ccd.content.widgets;

import common.logger.Logger;

/**
 * Same as {@link WorkflowStepWidget} except bases widget names on Category
 * 
 */
public class CategoryWorkflowStepWidget extends WorkflowStepWidget {
    private static Logger logger = Logger.getLogger(CategoryWorkflowStepWidget.class.getName());
    /**
     * The single-edit, multi-edit and bottom-bar names keep plain ids and differ from other names
     * only in their category path, while rich search also gets its own category id.
     */
    public static final IWidgetName WIDGET_WWORKFLOWSTEP_RICHSEARCH = new WidgetName( "wCategoryWflStepRichSearch", "CWR", "content/CategoryWorkflowStepRichSearch");
    public static final IWidgetName WIDGET_WSINGLEEDIT = new WidgetName( "wSingleEdit", "SED", "content/CategorySingleEdit");
    public static final IWidgetName WIDGET_WMULTIEDIT = new WidgetName( "wMultiEdit", "MED", "content/CategoryMultiEdit");
    public static final IWidgetName WIDGET_WWORKFLOWSTEPBOTTOMBAR = new WidgetName( "wWorkflowStepBottomBar", "WSB", "content/CategoryWorkflowStepBottomBar");
    protected IWidgetName getSingleEditWN()
    {
        return WIDGET_WSINGLEEDIT;
    }
    
    protected IWidgetName getMultiEditWN()
    {
        return WIDGET_WMULTIEDIT;
    }
    
    protected IWidgetName getWflStepRichSearchWN()
    {
        return WIDGET_WWORKFLOWSTEP_RICHSEARCH;
    }
    
    protected IWidgetName getWorkflowStepBottomBarWN()
    {
        return WIDGET_WWORKFLOWSTEPBOTTOMBAR;
    }
}
