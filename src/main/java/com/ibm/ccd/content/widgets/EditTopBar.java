package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;

/**
 * EditTopBar is a <B>button bar</B> for worklists which appears just over a
 * WorkListPane when rendering edit forms.  It contains several widgets which
 * permit editing actions on a worklist
 *
 * Member Widgets:     wWorkListPager:WorkListPager
 *                     wSortByState:SortByState
 *                     wSelectView:SelectView
 *                     wSingleEntryStateDisplay:SingleEntryStateDisplay
 *
 * Widget Properties:  PROPERTY_MULTI_MODE, PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKLIST_SIZE, PROPERTY_ACTIVE_PANE, PROPERTY_ACTIVE_INDEX, PROPERTY_WORKENTRY_HOLDER
 * Events Listened:    None in particular
 * Rendering Actions:  Buttons table with pager, view selection and sort buttons
 */
public class EditTopBar extends AbstractWidget {
   public static final String copyright = 
      "Licensed Material - Property of Example Vendor. (C) Copyright Example Vendor - All Rights Reserved.";

   private static Logger logger = Logger.getLogger(EditTopBar.class.getName());
   
	/**
     * This is a dynamically controlled mode switch
     * It switch between single-edit mode and multi-edit mode
     * <p>
     * It is true by default
	 *
	 * If true will then provide multi-edit mode
     * If false will be a single edit mode
	 *
	 */
	public static final IWidget.IPropertyName PROPERTY_MULTI_MODE             = new IWidget.PropertyName("bMultiMode");

    /**
	 * The WorkListHolder associated with the WorkList displayed beneath this button bar
	 */
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER        = new IWidget.PropertyName("workListHolder");
   
	/**
	 *  data properties of worklist
	 */
	public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER       = new IWidget.PropertyName("workEntryHolder");
 	public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE          = new IWidget.PropertyName("workListSize");
 	public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE            = new IWidget.PropertyName("activePane");
 	public static final IWidget.IPropertyName PROPERTY_ACTIVE_INDEX           = new IWidget.PropertyName("activeIndex");




	/**
	 * Member Widgets
	 */

	/*
	 * paging - page no.
	 */
	public static final IWidget.IWidgetName WIDGET_WWORKLISTPAGER = new IWidget.WidgetName("wWorkListPager","WLP","content/WorkListPager");
	private 		   WorkListPager wWorkListPager;



	/* workflow sorting button */
	public static final IWidget.IWidgetName WIDGET_WSORTBYSTATE = new IWidget.WidgetName("wSortByState","SST","content/SortByState");
	private 		   SortByState wSortByState;


	/* view pane selection button */
	public static final IWidget.IWidgetName WIDGET_WSELECTVIEW = new IWidget.WidgetName("wSelectView","SVW","content/SelectView");
	private       SelectView wSelectView;

	/* image for single entry */
	public static final IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new IWidget.WidgetName("wSingleEntryStateDisplay","SSD","content/SingleEntryStateDisplay");
	private 		   SingleEntryStateDisplay wSingleEntryStateDisplay;




	/** 
	 *   widget collections
	 */
    private ArrayList m_alButtons = new ArrayList();
	
	/**
	 * widget internal state
	 */
	private WorkListHolder m_wWorkListHolder;
    private WorkEntryHolder m_wWorkEntryHolder;
    private boolean m_bNonEmptyWorkList             = false;  // this becomes true when work list has some items in it 

	/**
	 * _init  called to initialize this widget
	 */
	protected void _init() throws Exception {
	
		
		wWorkListPager   = (WorkListPager)buildWidget(WIDGET_WWORKLISTPAGER);
		m_alButtons.add(wWorkListPager);
		                
		// The sort-by-state button is created only when paging without saving is allowed; _render
		// tests the same flag, so wSortByState stays null otherwise and both checks must change
		// together.
		if (!WorkListHolder.MUST_SAVE_BEFORE_PAGING) {     
			wSortByState     = (SortByState)buildWidget(WIDGET_WSORTBYSTATE);
			m_alButtons.add(wSortByState);
		}
		wSelectView      = (SelectView)buildWidget(WIDGET_WSELECTVIEW);
		m_alButtons.add(wSelectView);

		/** 
		  * no work entry holder to start with
		  */
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_WORKENTRY_HOLDER, null);


		/**
		  * default mulit-record editing
		  */
		setProperty(PROPERTY_MULTI_MODE, Boolean.TRUE);

		
		/**
		 * sync up members with properties from WorkListHolder and WorkEntryHolder
		 */
		pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE,  PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,    PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
		pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX,   PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_INDEX);
		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER,PROPERTY_WORKENTRY_HOLDER,WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);



		
	}
		




	/**
	 * <P>
	 * Depending upon the settings of properties and external state, will update sub widgets or call methods
	 *<UL>
	 * <LI>pass a new work list holder on to the button widgets
	 * </UL>
	 * Framework will call when properties change</P>
	 * @see    AbstractWidget#_setProperty(IWidget.IPropertyName, Object, IWidget.ISetPropertyFlag)
	 * @param  pn of the property
	 * @param  f  method by which the property is to be set
	 * @throws Exception if a problem occurs
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {


		/**
		 * set the handle to WorkEntryHolder
		 */
		if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
			m_wWorkEntryHolder = (WorkEntryHolder)oValue;
            
            // if multi-mode is false ensure that you update the child
			if (m_wWorkEntryHolder != null && wSingleEntryStateDisplay != null) {	
			    wSingleEntryStateDisplay.setProperty(SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
            }
        	
			invalidate();
			
		}


		/*
		 *  set the handle to WorkListHolder
		 */

		else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            this.m_wWorkListHolder = (WorkListHolder)oValue;
            if (null != m_wWorkListHolder) {
 			   // Only the buttons in m_alButtons receive the holder; the single-entry display is
 			   // linked separately through the HTML element id of its status icon.
 			   WidgetsManager.setPropertyOfWidgetsInCollection(m_alButtons, PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
               if (null != wSingleEntryStateDisplay) {		   
   	              m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,
                                                 wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId());
               }
			}
			
            invalidate();

		}

		/*
		 *  hook up with sub widgets based on mode change
		 */
		else if (pn.equals(PROPERTY_MULTI_MODE)) {

			wWorkListPager    .setProperty(WorkListPager.PROPERTY_MULTI_MODE, oValue);

			
			// In multi-mode the single-entry display is freed and the field is cleared, so it is
			// rebuilt on the next switch to single mode.
			if (extractBoolean(oValue)) {   // i.e. true
				if (wSingleEntryStateDisplay != null) {
					wSingleEntryStateDisplay.freeWidget();
					wSingleEntryStateDisplay = null;
				}
			}
			else {
				if (null == wSingleEntryStateDisplay) {
					    // Built lazily on the first switch to single mode; it needs the current
					    // entry holder, and the list holder needs its icon element id.
					    wSingleEntryStateDisplay    = (SingleEntryStateDisplay)buildWidget(WIDGET_WSINGLEENTRYSTATEDISPLAY);	

						wSingleEntryStateDisplay.setProperty(SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER,  m_wWorkEntryHolder);

						if (null != m_wWorkListHolder) {                   
	                       m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,
                                                         wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId());
			             }
                  
				}
			}
			
		}
		
			  
	   /**
	    * recompute whether the work list is non-empty when list-holder properties change
		*
		*/
	   else if (pn.equals(PROPERTY_WORKLIST_SIZE) || pn.equals(PROPERTY_ACTIVE_PANE) || pn.equals(PROPERTY_ACTIVE_INDEX) ) {

			// A size of 0 or less counts as empty, which hides the single-entry name cells in
			// _render.
			m_bNonEmptyWorkList = (getPropertyAsInt(PROPERTY_WORKLIST_SIZE) > 0);

			boolean bShowPreview = m_bNonEmptyWorkList;
		    boolean bUserLogs    = m_bNonEmptyWorkList && !getPropertyAsBoolean(PROPERTY_MULTI_MODE);
		      

		   // workflow work lists may disable the step buttons
		   if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
              // The preview and user-log flags are computed but not stored or used after this
              // block.
              bShowPreview    = bShowPreview && ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableStepButtons();
              bUserLogs       = bUserLogs    && ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableStepButtons();
		   }

			
		}

	}






	/**
	 * Generate appropriate html to display the button bar
	 * @see    AbstractWidget#_render(Writer)
	 * @param  out the writer to write to
	 * @throws Exception if a problem occurs
	 */
	protected void _render(Writer out)
	throws Exception {



		// Nothing at all is rendered until a work list holder is attached.
		if (m_wWorkListHolder == null) {
         return;
		}



		// begin buttons table
		out.write( "<table height=25 cellspacing=0 border=0 cellpadding=2 bgcolor=\"#b1bbcc\" width=\"100%\" style=\"border:1 solid #646464\">");
		
		out.write("<tr>");
		
		/**
		 * display name of object being edited as text (single-edit mode)
		 */
		if (wSingleEntryStateDisplay != null && m_bNonEmptyWorkList) {
         /** ImageButtonWidget-like inner html begins */
	     out.write("<td style=\"font-size:8pt\" nowrap>");

		 wSingleEntryStateDisplay.render(out, this);


		 renderSeparator(out);
		 out.write("</td>");
		 /** ImageButtonWidget-like inner table ends */

		 IContainer container;
	
   		 /** display the name of entity being edited */
 	     out.write("<td width='104'>");

		 container = m_wWorkListHolder.getContainer();
		 if (container != null) {
			out.write("<div id='top_row_container_div' style='position: relative; top:0px; left:0px; border:0px; height:21px; width:300px; overflow:hidden'>");

			// Names are escaped for both the title attribute and the cell text, because they come
			// from data and may hold quotes or markup.
			out.write(" <map title='" + 
				               escapeHtml(m_ctx.getMessage(ResourceList.WIDGETS_INFO_FULL_NAME, new Object[] {container.getName()}).toString())
				        + " '>");

			out.write("  <table id='top_row_container_table' border='0' cellspacing='0' cellpadding='1' height='21'>");
			out.write("   <tr>");
			out.write("    <td style=\"font-size:8pt\" nowrap>");
			out.write( "     <b> &nbsp; " + escapeHtml(container.getName()) + " </b>");
			out.write("    </td>");
			out.write("   </tr>");
			out.write("  </table>");
			out.write(" </map>");
			out.write("</div>");
		 }
		 
		 out.write("</td>");


		 /* display "..." iff item name overflows */
		 if (container != null) {

		    out.write("<td>");
			
  		    // A fixed 20px cell shows "..." next to the 300px clipped name div, signaling possible
  		    // overflow.
  		    out.write(" <div id='top_row_container_dots' style='position: relative; top:0px; left:0px; border:0px; height:21px; width:20px; overflow:hidden;'>");
  		    out.write("  <table border='0' cellspacing='0' cellpadding='1' height='21'>");
		    out.write("   <tr>");
		    out.write("    <td width='20' nowrap style='font-size:8pt; padding-left:0'><b>...</b>");
		    out.write("    </td>");
		    out.write("   </tr>");
		    out.write("  </table>");
		    out.write(" </div>");

		    out.write("</td>");
		 }
		
		} 

		/** Paging Worklist button begins */
     	out.write("<td style=\"font-size:8pt\" width=\"99%\" align=\"left\" nowrap>");
		wWorkListPager.render(out, this);
		out.write("</td>");

		
		
		// empty spacer column before the divider
		out.write("<td nowrap align=\"right\"></td>");
		renderSeparator(out);


		
		out.write("<td>");
		wSelectView.render(out, this);
		out.write("</td>");

		renderSeparator(out);
		
		// sort-by-state button only exists when paging without saving is allowed
		if (!WorkListHolder.MUST_SAVE_BEFORE_PAGING) {
			out.write("<td>");
			wSortByState.render(out, this);
			out.write("</td>");
		}
		
		// pad to balance the left side
		out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>&nbsp;</td>");


		out.write( "</tr>");
		out.write( "</table>");

	}

	
	/**
	 * render a slender divider bar 
	 */
     private void renderSeparator(Writer out) throws Exception {
		// image button divider
        out.write("<td width=1 bgcolor=#949494 style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
         
 		out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, 1,  -1, -1));
		out.write("</td>");
        out.write("<td width=1 bgcolor=#ffffff style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
        out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
        out.write("</td>"); 
     }

	/**
	 * escape text for use in html content and attribute values
	 */
     private static String escapeHtml(String s) {
        if (s == null) {
           return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
           char c = s.charAt(i);
           switch (c) {
              case '<':  sb.append("&lt;");   break;
              case '>':  sb.append("&gt;");   break;
              case '&':  sb.append("&amp;");  break;
              case '"':  sb.append("&quot;"); break;
              case '\'': sb.append("&#39;");  break;
              default:   sb.append(c);
           }
        }
        return sb.toString();
     }

}
