package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;

/**
 * DeleteWidget is an action button for deletion which
 * deletes the MARKED entries of the worklist after confirmation
 *
 * Member Widgets:     wDelete:ImageButtonWidget
 *
 * Events Listened:   PROPERTY_CLICKED
 * Rendering Actions: Delete marked entries and confirm
 */
public class DeleteWidget extends WorkListActionWidget {
   public static final String copyright = 
      "Licensed Material - Property of Example Vendor. (C) Copyright Example Vendor - All Rights Reserved.";

   private static Logger logger = Logger.getLogger(DeleteWidget.class.getName());
 
	/**
	 * Member Widgets
	 */
	
	/* Delete Button */
	public static final IWidget.IWidgetName  WIDGET_WDELETE = new IWidget.WidgetName("wDelete","DEL","rendering/ImageButtonWidget");
	protected ImageButtonWidget      wDelete;

	/**
	 * _init  called to initialize this widget
	 */
	protected void _init() throws Exception {
		// The button must exist before setWorkListActionWidget registers it and before super._init
		// runs, so the base class sees a built, configured button.
		wDelete = (ImageButtonWidget)buildWidget(WIDGET_WDELETE);
		wDelete.setProperty(ImageButtonWidget.PROPERTY_LABEL,               m_ctx.getMessage(ResourceList.WIDGETS_INFO_DELETE_LABEL).toString());
      wDelete.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "D");
		wDelete.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP,             m_ctx.getMessage(ResourceList.WIDGETS_INFO_DELETE_TOOLTIP).toString() );
		wDelete.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE,            "8pt");
		wDelete.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR,             "b1bbcc");
		wDelete.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER,        "b1bbcc");
		wDelete.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR,      "b1bbcc");
		wDelete.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR,         "b1bbcc");
		// Clicks arrive asynchronously; this widget is the listener, so the base class handles the
		// confirm and apply cycle.
		wDelete.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED); 

	   this.setWorkListActionWidget(wDelete);

        super._init();
	}



    /**
     * <B>WorkListActionWidget</B> implementation 
	 *
	 * @return String message as delete confirmation msg
	 */
	protected String buildConfirmMsg() throws Exception {
		// The count is discarded; only a possible side effect on the holder or a thrown exception
		// makes this call matter, and unlike DropWidget no count text is added to the message.
		getWorkListHolder().countMarked();

       // generate delete confirmation message
       return  m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_WANT_TO_DELETE).toString();
	}

    /**
     * <B>WorkListActionWidget</B> implementation 
     *
     * apply action to / call corresponding method on work list holder
     */
    protected void applyAction() throws Exception {

        WorkListHolder wWorkListHolder = getWorkListHolder();
        
        if (wWorkListHolder != null) {
	      // With no holder nothing is deleted and no error is raised.
	      wWorkListHolder.deleteMarked();
        }
    }
	
    /**
     * <B>WorkListActionWidget</B> implementation 
     *
     * get alert message for operation being invalid with cur work list;
	 * the user needs delete permission on the container or on the actionable entries
     * 
     * @return Alert Message
     */
	protected String buildAlertMsgForInvalidWorkList() throws Exception {
	   String sRet;
	   
	   // get generic alert message
       if ((sRet = super.buildAlertMsgForInvalidWorkList()) != null) {
		   return sRet;
       }

       // ensure user has permission or has been provisioned to modify contents of the target container
       WorkListHolder wWorkListHolder = getWorkListHolder();
       // With no holder no permission check runs and null is returned, meaning the operation is
       // treated as valid.
       if (wWorkListHolder != null) {
   	      // check if user has permission at system level
          IContainer container = wWorkListHolder.getContainer();

          // Deletion is allowed if either check passes: catalog-level delete on the container's
          // object group, or delete permission on every actionable entry. Only when both fail is
          // the privilege error returned.
          if (m_ctx.getSecurityContext().hasAccess( ObjectActionInfo.Catalog__delete_items,
                                                                                   container.getObjectGroupId()) == false) {

          if (wWorkListHolder.isActionAllowedForActionableEntries(
                 ObjectActionInfo.SelectionMembers__delete_items) == false) {
			  
       	     return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INSUFFICIENT_PRIVILEGES_TO_DELETE).toString();   
          }
       }
       }
   									  
       // Null signals that the work list is valid for deletion.
       return null;
	}

}
