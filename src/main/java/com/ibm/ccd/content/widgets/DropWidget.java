package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;

/**
 * DropWidget is an action button for dropping entries which
 * drops the MARKED entries of the worklist after confirmation
 *
 * Member Widgets:     wDrop:ImageButtonWidget
 *
 * Events Listened:   PROPERTY_CLICKED
 * Rendering Actions: Drop marked entries and confirm
 */
public class DropWidget extends WorkListActionWidget {
   public static final String copyright = 
      "Licensed Material - Property of Example Vendor. (C) Copyright Example Vendor - All Rights Reserved.";

   private static Logger logger = Logger.getLogger(DropWidget.class.getName());
  
  
	/**
	 * Member Widgets
	 */
	
	/* Drop Button */
	public static final IWidget.IWidgetName  WIDGET_WDROP = new IWidget.WidgetName("wDrop","DRP","rendering/ImageButtonWidget");
	private   ImageButtonWidget      wDrop;

	/**
	 * _init  called to initialize this widget
	 */
	protected void _init() throws Exception {


		wDrop = (ImageButtonWidget)buildWidget(WIDGET_WDROP);
		wDrop.setProperty(ImageButtonWidget.PROPERTY_LABEL,               m_ctx.getMessage(ResourceList.WIDGETS_INFO_DROP_LABEL).toString());
      wDrop.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "R");
		wDrop.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP,             m_ctx.getMessage(ResourceList.WIDGETS_INFO_DROP_TOOLTIP).toString() );
		wDrop.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE,            "8pt");
		wDrop.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR,             "b1bbcc");
		wDrop.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER,        "b1bbcc");
		wDrop.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR,      "b1bbcc");
		wDrop.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR,         "b1bbcc");
		wDrop.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED); 
		
		// Registers the drop button with the base class before super._init, matching the order in
		// DeleteWidget.
		this.setWorkListActionWidget(wDrop);
        super._init();
	}



    /**
     * <B>WorkListActionWidget</B> implementation 
	 *
	 * @return String message as drop confirmation
	 */
	protected String buildConfirmMsg() throws Exception {
      String sStatus;
	  
	  // build count message
      sStatus = summarizeCounts(m_ctx);
      if (null == sStatus) {
         // Returning null here propagates the summary failure to the base class instead of showing
         // a confirmation without counts.
         return null;  // failure
      }
      
      // generate confirmation message
      return  sStatus + m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_WANT_TO_DROP).toString();

	}

    /**
     * <B>WorkListActionWidget</B> implementation 
     *
     * apply action to / call corresponding method on work list holder
     */
    protected void applyAction() throws Exception {

        WorkListHolder wWorkListHolder = getWorkListHolder();
        
        if (wWorkListHolder != null) {
	      // A missing holder makes the drop a silent no-op.
	      wWorkListHolder.dropMarked();
        }
    }

}
