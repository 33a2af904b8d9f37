/*
 * Customizes the workflow step bottom bar for category trees. The getter overrides give the base
 * bar category-specific bulk add, clone and delete widget names. A spec picker button is added to
 * the button list before the base initialization runs. Its enabled state is recomputed whenever
 * the active pane, work entry state, worklist size or container changes. Clone, delete,
 * recategorize, summary and modify all use the common shouldEnableButtons rule. Add has its own
 * rule, and hasCategoryTreePrivilege checks a privilege against the container's object group.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.logger.Logger;

public class CategoryWorkflowStepBottomBar extends WorkflowStepBottomBar
{
    
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private static Logger logger = Logger.getLogger(CategoryWorkflowStepBottomBar.class.getName());
                
    public static final IWidgetName WIDGET_WBULKADD = new IWidget.WidgetName( "wBulkAdd", "BAD", "content/CategoryBulkAddWidget" );
    public static final IWidgetName WIDGET_WCLONE = new IWidget.WidgetName( "wClone", "CLO", "content/CloneWidget" );
    public static final IWidgetName WIDGET_WDELETE = new IWidget.WidgetName( "wDelete", "DEL", "content/CategoryDeleteWidget" );
    public static final IWidgetName WIDGET_WSPECPICKERBUTTON = new WidgetName( "wSpecPickerButton", "SPB", "content/SpecPickerButton" );
	
	protected WorkListHolder m_wWorkListHolder;
    protected SpecPickerButton wSpecPickerButton;
	
    protected IWidgetName getBulkAddWN()
    {
        return WIDGET_WBULKADD; 
    }
    
    protected IWidgetName getCloneWN()
    {
        return WIDGET_WCLONE;
    }
    
    protected IWidgetName getDeleteWN()
    {
       return WIDGET_WDELETE;
    }
    
    protected void _init() throws Exception
    {
        wSpecPickerButton = (SpecPickerButton)buildWidget(WIDGET_WSPECPICKERBUTTON);
        // The button is already in m_alButtons when super._init() runs.
        m_alButtons.add(wSpecPickerButton);
       super._init(); 
    }
        
    
    protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f ) throws Exception
    {
        super._setProperty(pn, oValue, f);
        // The superclass handles the property first, then the spec picker's enabled state is
        // recomputed for any of the four properties that can change the modify rule.
        if(pn.equals(PROPERTY_ACTIVE_PANE) || pn.equals(PROPERTY_WORKENTRY_STATE) || pn.equals(PROPERTY_WORKLIST_SIZE) || pn.equals(PROPERTY_CONTAINER))
        {
            wSpecPickerButton.setProperty(SpecPickerButton.PROPERTY_ENABLED, shouldEnableModify());
        }
        
    }
    
    protected boolean shouldEnableAdd() throws AustinException
    {
        // Add is enabled only outside rich search, with -1 passed as the threshold to
        // isWorkListSizeLargerThan.
        return !isInRichSearch() && isWorkListSizeLargerThan(-1);
    }

	protected boolean shouldEnableClone() throws AustinException
	{
		return shouldEnableButtons();
	}

	protected boolean shouldEnableDelete() throws AustinException
	{
		return shouldEnableButtons();
	}

	protected boolean shouldEnableRecategorize() throws AustinException
	{
		return shouldEnableButtons();
	}
		
	protected boolean shouldEnableSummary() throws AustinException
	{
	    return shouldEnableButtons();
	}
	
    protected boolean shouldEnableModify() throws AustinException
    {
		return shouldEnableButtons();   
    }
    
    /**
     * Returns true only when all three checks pass. Short-circuit evaluation means a null
     * container, or one whose type is not CATEGORY_TREE, returns false before the ICategoryTree
     * cast and the security lookup are reached.
     */
    protected boolean hasCategoryTreePrivilege( int priv ) throws AustinException
    {
        IContainer container = (IContainer)getProperty( PROPERTY_CONTAINER );
	
		// container type CATEGORY_TREE is a category tree
		boolean bRet = ( container != null
			&& container.getContainerType().num == ContainerTypeEnum.CATEGORY_TREE
			&& m_ctx.getSecurityContext().hasAccess( priv, ((ICategoryTree)container).getObjectGroupId() ));
					   
        return bRet;
    }   
}
