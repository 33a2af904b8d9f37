/*
 * Renders a tab strip for one work entry's view, with a search popup in the right corner and, when
 * the entry failed validation, a validation-error popup beside it. _init builds the two image
 * buttons, their content widgets and the popups that wrap them, and links properties to the work
 * entry holder and to the two content widgets. _setProperty reacts to each property: the view sets
 * the tab labels, the state turns the error popup on or off, and a tab name from a content widget
 * becomes a selected index. _render writes a keyboard-shortcut script before the superclass draws
 * the tabs, and renderRightCorner draws the popups.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.rendering.widgets.TabsWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class EntryNodeTabsWidget extends TabsWidget {

  public final static String copyright =
    "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor. " +
    "2000, 2004 - All Rights Reserved. US Government Users Restricted Rights "+
    "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with Example Vendor.";

  private static Logger logger = Logger.getLogger(TabsWidget.class.getName());
  
  private final static String 
  	TABS_SEARCH_ACCESS_KEY = "f",
    TABS_SEARCH_ELE_ID = "tabs_search_ele_id",
  	TABS_SEARCH_ICON_ALT = "Attribute Search",
    TABS_VALIDATION_ELE_ID = "tabs_validation_ele_id",
  	TABS_VALIDATION_ICON_ALT = "Validation Failed";

  public final static IWidget.IPropertyName
    PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");
  private final static IWidget.IPropertyName
    PROPERTY_WORKENTRY_STATE = new IWidget.PropertyName("workEntryState");
  protected final static IWidget.IPropertyName
    PROPERTY_VIEW = new IWidget.PropertyName("view");
  private final static IWidget.IPropertyName
    PROPERTY_SELECTED_TAB_NAME = new IWidget.PropertyName("selectedTabName");

  /**
   * Child widgets built in _init; each name pairs the child's name and short code with the widget
   * type path it is built from.
   */
  public final static IWidget.IWidgetName
    WIDGET_WSEARCHBUTTON = new IWidget.WidgetName("wSearchButton", "RBT",
                                                    "rendering/ClickableImageWidget"),
    WIDGET_WVALIDATIONBUTTON = new IWidget.WidgetName("wValidationButton", "VBT",
                                                      "rendering/ClickableImageWidget"),
    WIDGET_WSEARCHPOPUP = new IWidget.WidgetName("wSearchPopup", "SPP",
                                                  "rendering/PopupWidget"),
    WIDGET_WVALIDATIONPOPUP = new IWidget.WidgetName("wValidationPopup", "VPP",
                                                    "rendering/PopupWidget"),
    WIDGET_VALIDATION_ERROR = new IWidget.WidgetName("wValidationError", "VER", 
    								"content/ValidationErrorWidget"),
    WIDGET_VIEW_SEARCH = new IWidget.WidgetName("wViewSearch", "VSR",
                                                "content/ViewSearchWidget");

  private ValidationErrorWidget wValidationError;
  private ViewSearchWidget wViewSearch;
  private PopupWidget wPopupValidation, wPopupSearch;
  private ClickableImageWidget wButtonValidation, wButtonSearch;
  
  /**
   * Last view set through PROPERTY_VIEW; the selected-tab-name branch searches its tabs and does
   * nothing while it is null.
   */
  private ICtgView m_ctgView;

  // If the state is VALIDATION_FAILED, show the validation popup
  private boolean m_showErrorWidget = false;
  /**
   * Set by the holder branch of _setProperty and read by the state branch to fetch the current
   * state string.
   */
  protected WorkEntryHolder m_wWorkEntryHolder = null;

  protected void pullView()
  {
    // Ties PROPERTY_VIEW to the PROPERTY_SINGLE_VIEW property of the work entry holder.
    pullPropertyFromWidget(PROPERTY_VIEW,PROPERTY_WORKENTRY_HOLDER,WorkEntryHolder.PROPERTY_SINGLE_VIEW);
  }

  //-------------------------------------------------------------
   protected void _init() throws Exception {
           
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    pullView();
    // The state is pulled from the holder the same way; the state branch of _setProperty reads it
    // back from the holder rather than from the passed value.
    pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE,PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);    

    // Load validation error images                  
    MessageBundle.Image icon = m_ctx.getImage(ResourceList.
    														COMMON_IMAGE_SEARCH_ERROR);
    // The button and the content widget must exist before the popup, since setContent takes both;
    // the icon is a fixed 16 by 16 image.
    wButtonValidation = (ClickableImageWidget) buildWidget
                                  (WIDGET_WVALIDATIONBUTTON);
    wButtonValidation.setProperty(ClickableImageWidget.
    																PROPERTY_SRC, icon.getSrc());
    wButtonValidation.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "16");
    wButtonValidation.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "16");     
    wButtonValidation.setProperty(ClickableImageWidget.
                           PROPERTY_TOOLTIP, TABS_VALIDATION_ICON_ALT);     
    wValidationError = (ValidationErrorWidget)
    										  buildWidget(WIDGET_VALIDATION_ERROR);                
    // The tab-name link is only made when the error widget was built; setContent below receives it
    // either way.
    if (wValidationError != null)           							  	
    	pullPropertyFromWidget(PROPERTY_SELECTED_TAB_NAME, wValidationError,
    	                       AbstractHighlightEntryNodeWidget.PROPERTY_SELECTED_TAB_NAME);
    wPopupValidation = (PopupWidget) buildWidget(WIDGET_WVALIDATIONPOPUP);        
    
        
    // The validation popup gets a localized title, the error widget as content and the button, and
    // is sized 300 by 300.
    wPopupValidation.setContent(m_ctx.getMessage(ResourceList.
    		WIDGETS_INFO_SHOW_VALIDATION_ERRORS_TITLE).toString(), wValidationError,
                wButtonValidation);

    wPopupValidation.setProperty
    				   (PopupWidget.PROPERTY_HEIGHT, "300");
    wPopupValidation.setProperty
                     (PopupWidget.PROPERTY_WIDTH, "300");                        	 
    
    // load search icon images
    icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH);

    wButtonSearch = (ClickableImageWidget)buildWidget(WIDGET_WSEARCHBUTTON);
    wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_SRC, icon.getSrc());
    wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "16");
    wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "16");    
    wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, 
                     m_ctx.getMessage(ResourceList.WIDGETS_INFO_ATTRIBUTE_SEARCH).toString());    

    // As with the error widget, the tab-name link is only made when the search widget was built.
    wViewSearch = (ViewSearchWidget) buildWidget(WIDGET_VIEW_SEARCH);
    if (wViewSearch != null)           							  	
      pullPropertyFromWidget(PROPERTY_SELECTED_TAB_NAME, wViewSearch,
    	                       AbstractHighlightEntryNodeWidget.PROPERTY_SELECTED_TAB_NAME);
    wPopupSearch = (PopupWidget) buildWidget(WIDGET_WSEARCHPOPUP);
    // The search popup gets a localized title, the search widget and the search button, and is 400
    // high by 600 wide.
    wPopupSearch.setContent(m_ctx.getMessage(ResourceList.
        									WIDGETS_INFO_SEARCH_TABS).toString(), wViewSearch,
                wButtonSearch);
    wPopupSearch.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
    wPopupSearch
        .setProperty(PopupWidget.PROPERTY_WIDTH, "600");
  }

  
  //-------------------------------------------------------------
      protected void _setProperty(IWidget.IPropertyName pn, 
                                  Object oValue,
                                  IWidget.ISetPropertyFlag f)
        throws Exception 
  {
    if (pn.equals(PROPERTY_WORKENTRY_HOLDER))
    {
      // Hands the same holder to both content widgets so they read the same entry, then redraws.
      m_wWorkEntryHolder = (WorkEntryHolder)oValue;
      wValidationError.setProperty(ValidationErrorWidget.PROPERTY_WORKENTRY_HOLDER,
                                   m_wWorkEntryHolder);
      wViewSearch.setProperty(ViewSearchWidget.PROPERTY_WORKENTRY_HOLDER,
                                   m_wWorkEntryHolder);
      invalidate();
    }
    // rebuild the tab labels from the view
    else if (pn.equals(PROPERTY_VIEW))
    {
      m_ctgView = (ICtgView)oValue;

    // Labels are keyed by the tab's position as a string: tabs General and Pricing give "0" to
    // General and "1" to Pricing. The first tab is selected, or -1 when the view has no tabs.
    ArrayList alCtgTabs = m_ctgView.getTabs();
    HashMap hmTabsLabels = new HashMap(alCtgTabs.size());
    for (int i = 0; i < alCtgTabs.size(); i++)
    {
    	CtgTab tab = (CtgTab) alCtgTabs.get(i);
      hmTabsLabels.put("" + i, tab.getTabName());
    }
    setProperty(PROPERTY_TABS_LABELS, hmTabsLabels);
    setProperty(PROPERTY_SELECTED_TAB_INDEX, alCtgTabs.size()>0 ? 0 : -1);
    invalidate();
   }
    else if (pn.equals(PROPERTY_WORKENTRY_STATE))
    {
      String state =
           m_wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
      // Only VALIDATION_FAILED turns on the error popup; a later change to any other state hides
      // it on the next render.
      if (state.equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db) )
   {
         m_showErrorWidget = true;
      }
      else
        m_showErrorWidget = false;
      invalidate();
    }
    else if (pn.equals(PROPERTY_SELECTED_TAB_NAME))
    {
       // A null name, which the index branch below sets, is ignored, so clearing the name does not
       // pick a tab again. Every tab whose name matches sets the index, so with duplicate names
       // the last match stays selected; no match leaves the index unchanged.
       String name = (String)oValue;
       if ((name != null) && (m_ctgView != null))
       {
          ArrayList alCtgTabs = m_ctgView.getTabs();
          if ((alCtgTabs != null) && (alCtgTabs.size() > 0))
          {
            // iterate through tabs
            for (int i = 0; i < alCtgTabs.size(); i++)
            {
              CtgTab displayPane = (CtgTab) alCtgTabs.get(i);
              if (name.equals(displayPane.getTabName()))
              {
                // change the selected tab index accordingly
                setProperty(PROPERTY_SELECTED_TAB_INDEX, i);
              }
            }
          }
       }
    }
    else if (pn.equals(PROPERTY_SELECTED_TAB_INDEX))
    {
       // reset the selected tab name
       setProperty(PROPERTY_SELECTED_TAB_NAME, null);
       // The name is cleared first so an earlier name from a content widget no longer stands for
       // the new index; the superclass then applies the index.
       super._setProperty(pn, oValue, f);
    }
        
    else
      super._setProperty(pn, oValue, f);
  }
                     
  //---------------------------------------------------------------

  protected void _render(Writer out) throws Exception 
  {
    // Writes a script that registers key "f" to fire onclick on the element with the search
    // element id, ahead of the tab markup from the superclass.
    out.write("<script>registerShortcut(\""+TABS_SEARCH_ACCESS_KEY+"\", \""+
	        TABS_SEARCH_ELE_ID+"\", \"onclick\");</script>");
    super._render(out);
  }

  //---------------------------------------------------------------

  protected void renderRightCorner(Writer out) throws Exception 
  {
    // Right-corner cells are 16 high to match the 16 by 16 icons; each popup sits in a span marked
    // refresh=true.
    out.write("<table height='16' width='100%' border='0'"+
        " cellspacing='0' cellpadding='0'>");
    out.write("<tr>");
    // The validation popup cell appears only while m_showErrorWidget is set; the search popup cell
    // is always written.
    if (this.m_showErrorWidget)
   {
       out.write("<td height='16' >");
       out.write("<span refresh=true>");
       wPopupValidation.render(out,this);
       out.write("</span>");
       out.write("</td>");
    }
    out.write("<td height='16' >");
    out.write("<span refresh=true>");
    wPopupSearch.render(out,this);
    out.write("</span>");
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
  }
}
