/*
 * Offers a bulk add on a work-list: a four-character text box holds how many entries to add,
 * starting at 1, and an image button is handed to the base class as the work-list action widget.
 * buildAlertMsgForInvalidWorkList checks the count and the user's right to add items and returns
 * an error message, or null if the request is allowed. buildConfirmMsg builds an optional prompt
 * about unsaved changes. applyAction adds the requested number of new entries through the
 * work-list holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.Writer;

/**
 * A widget offering "Bulk Add" functionality on a work-list.
 *
 */

public class BulkAddWidget extends WorkListActionWidget {

    /**
     * Copyright.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    
    private static Logger logger = Logger.getLogger(BulkAddWidget.class.getName());
    
    public static final IWidgetName WIDGET_WNBTOADD = new WidgetName("wNbToAdd", "NTA", "rendering/TextBoxWidget");
    public static final IWidgetName WIDGET_WADD = new WidgetName("wAdd", "ADD", "rendering/ImageButtonWidget");
    
    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("sourceCatalog");
    public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");
    
    protected TextBoxWidget    wNbToAdd;
    protected ImageButtonWidget wAdd;

    /**
     * Size of the bulk add
     * TODO :  put as property for configuration
     */
    private static final int INITIAL_VALUE  = 1;

    /**
     * This only seeds the text box; the later checks and the add itself read the count back from
     * the box.
     */
    protected int m_nbToAdd = INITIAL_VALUE;
    
    protected void _init() throws Exception{
        // value for the number of entries to add
        wNbToAdd = (TextBoxWidget)buildWidget(WIDGET_WNBTOADD);
        wNbToAdd.setProperty(TextBoxWidget.PROPERTY_SIZE, 4);
        wNbToAdd.setProperty(TextBoxWidget.PROPERTY_VALUE, m_nbToAdd);
                
        wAdd = (ImageButtonWidget)buildWidget(WIDGET_WADD);
    	wAdd.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ADD_LABEL).toString());
 	    wAdd.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ADD_ITEMS).toString());
        wAdd.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "A");
        
        wAdd.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
        
        // The button reports its clicks to this widget and is registered as the work-list action,
        // so both must be in place before the base class initialises.
        wAdd.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        setWorkListActionWidget(wAdd);
        
        // The base class is initialised last, after the button exists and has been registered.
        super._init();
    }

    

    

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // Enabling or disabling reaches both the box and the button together.
        if (pn.equals(PROPERTY_ENABLED)) {
            wAdd.setProperty(PROPERTY_ENABLED, oValue);
            wNbToAdd.setProperty(PROPERTY_ENABLED, oValue);
        }else
            super._setProperty(pn, oValue, f);
    }

    
    protected void _render(Writer out) throws Exception{
        
        out.write("<table border=0 cellspacing=0 cellpadding=0>");
        out.write("<tr>");
        out.write("<td>");
        wNbToAdd.render(out, this);
        out.write("</td>");
        out.write("<td>");
        out.write("&nbsp;");
        out.write("</td>");
        out.write("<td>");
        wAdd.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        
        out.write("</table>");
        
    }


    protected String buildAlertMsgForInvalidWorkList() throws Exception {
        String sMsg = null;

	// A value below zero sets the positive-number message but does not return it, so a later size
	// or privilege message can replace it. Zero passes this check.
	if (wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, -1) < 0) {
        	sMsg =  m_ctx.getMessage(ResourceList.CATALOG_INFO_SPECIFY_POSITIVE_NUMBER).toString();
	}
       
	// The limit comes from the worklist_initial_size_limit setting, with 5000 as the default, and
	// a configured value below 1 is also reset to 5000. For example, a count of 6000 against the
	// default limit returns the less-than message filled with "5000".
	int iInitSize = StringUtils.checkInt(Configuration.getValue("worklist_initial_size_limit"), 5000);
	if (iInitSize < 1) {
		iInitSize = 5000;
	}
	if (wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, -1) > iInitSize) {
       		return m_ctx.getMessage(ResourceList.CATALOG_INFO_SPECIFY_NUMBER_LESS_THAN, new Object[] {new Integer(iInitSize).toString()}).toString();
        }

 	WorkListHolder wWorkListHolder = getWorkListHolder();
        if (null != wWorkListHolder) {
            IContainer container = wWorkListHolder.getContainer();

	    // 	Adding is always allowed in a collaboration area.
	    if( !container.isCollaborationArea() ) {
	            if (!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, container.getObjectGroupId())) {
		        if( !wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_items)) {
           			return m_ctx.getMessage(ResourceList.CATALOG_INFO_INSUFFICIENT_PRIVILEGES_TO_ADD_ITEMS).toString();
		        }
		}
	    }
	}

	return sMsg;
    }

   
    /**
     * Builds the confirm msg(only if MUST_SAVE_BEFORE_PAGING=true)
     * @return a confirm msg if some changes are pending
     */
    protected String buildConfirmMsg() throws Exception{
        // A prompt is produced only when the flag is set and summarizeCounts returns text; the
        // save-or-lose question is then appended to that summary.
        String sConfirm =  WorkListHolder.MUST_SAVE_BEFORE_PAGING?summarizeCounts(m_ctx):null;
        if(null != sConfirm){
            sConfirm += m_ctx.getMessage(ResourceList.CATALOG_INFO_SAVE_CHANGES_OR_LOSE_THEM_CONTINUE).toString();
        }
        return sConfirm;
    }
    
    
    protected void applyAction() throws Exception{
        final WorkListHolder wWorkListHolder = getWorkListHolder();
        // With no holder nothing is added; otherwise the box value is read with 0 as the default.
        if (null == wWorkListHolder) return;
        // add the entries
    	
        wWorkListHolder.addNewEntries(wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE,0));
    }

    
}
