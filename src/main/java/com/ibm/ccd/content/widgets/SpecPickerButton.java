/*
 * A button in a popup that lets the user pick specs and cut or copy them onto the marked entries
 * of a work list. Clicking the button clears the picker and checks how many entries are marked.
 * With none marked it shows an alert and cancels the popup; with one marked while cutting it
 * preloads the picker with the active entry. When the picker reports done, the selected spec ids
 * and the cut flag go to the WorkListHolder, split by standalone or sub-entry spec type. The
 * holder must be set through PROPERTY_WORKLIST_HOLDER before either event, because both paths call
 * it directly.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class SpecPickerButton extends AbstractWidget {
  public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

  private static Logger logger = Logger.getLogger(SpecPickerButton.class.getName());

  public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");

  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

  public static final IWidget.IWidgetName WIDGET_WSPECPICKER = new IWidget.WidgetName("wSpecPicker", "SPK", "content/SpecPickerWidget");

  public static final IWidget.IWidgetName WIDGET_WPOPUP = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");

  public static final IWidget.IWidgetName WIDGET_WBUTTON = new IWidget.WidgetName("wButton", "BUT", "rendering/ImageButtonWidget");

  private SpecPickerWidget wSpecPicker;

  private ImageButtonWidget wButton;

  private PopupWidget wPopup;

  private WorkListHolder m_wWorkListHolder = null;

  
  protected void _init() throws Exception {
    wButton = (ImageButtonWidget) this.buildWidget(WIDGET_WBUTTON);
    wButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPECS).toString());
    wButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ADD_REPLACE_SPECS).toString());    
    wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "P");
    wButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
    wButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");
    
    wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    // Keys are "true" (cut) and "false" (copy), so the button's selected value can be read as a
    // boolean in _onchange.
    HashMap hmOptions = new HashMap();
    hmOptions.put("true", m_ctx.getMessage(ResourceList.WIDGETS_INFO_CUT_SPECS).toString());
    hmOptions.put("false", m_ctx.getMessage(ResourceList.WIDGETS_INFO_COPY_SPECS).toString());
    wButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);

    wSpecPicker = (SpecPickerWidget) this.buildWidget(WIDGET_WSPECPICKER);
    wSpecPicker.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);

    wPopup = (PopupWidget) this.buildWidget(WIDGET_WPOPUP);
    // Hosts the picker and button inside the popup; _render draws only the popup.
    wPopup.setContent("Specs", wSpecPicker, wButton);
    wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
    wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");

    setProperty(PROPERTY_ENABLED, true);
  }

  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag flag) throws Exception {
    if (pn.equals(PROPERTY_ENABLED)) {
      // Enabled state is forwarded to the popup, not directly to the button.
      wPopup.setProperty(PopupWidget.PROPERTY_ENABLED, oValue);
    } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
      m_wWorkListHolder = (WorkListHolder) oValue;
    }
  }

  protected void _onchange(String sModifiedPath) throws AustinException {
    // Checks the picker's done event first; any other path is then resolved against the button to
    // detect a click.
    IWidget.IPropertyName name = wSpecPicker.computeRelativePath(sModifiedPath);

    if (name.equals(IClosableWidget.PROPERTY_DONE)) {
      ArrayList alSelectedSpecsIds = wSpecPicker.getSelectedSpecsIds();
      boolean bCut = wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);
      // A spec type of "1" selects the standalone path; any other value goes to the sub-entry path
      // with the children, cousins and container options.
      boolean bStandAlone = (wSpecPicker.getPropertyAsString(SpecPickerWidget.PROPERTY_SPECTYPE)).equals("1");
      
      if (bStandAlone){
      	m_wWorkListHolder.cutCopyStandAloneSpecsForMarked(alSelectedSpecsIds, bCut);
      }
      else{
      	boolean bAddToChildren = wSpecPicker.getPropertyAsBoolean(SpecPickerWidget.PROPERTY_ADDTOCHILDREN);
      	boolean bAddToCousins = wSpecPicker.getPropertyAsBoolean(SpecPickerWidget.PROPERTY_ADDTOCOUSINS);
      	// The container list always holds exactly one id, the picker's restrict-to-container
      	// value.
      	ArrayList alContainerIds  = new ArrayList();
      	alContainerIds.add(wSpecPicker.getPropertyAsString(SpecPickerWidget.PROPERTY_RESTICTTOCONTAINER));
        m_wWorkListHolder.cutCopySubEntrySpecsForMarked(alSelectedSpecsIds, bCut, bAddToChildren, bAddToCousins, alContainerIds);
      }
    } else if (wButton.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
      boolean bCut = wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);

      // Clears any earlier selection each time the popup opens, so choices from a previous use do
      // not carry over.
      wSpecPicker.clear();
      // With 0 marked the popup is cancelled. With 1 marked while cutting the picker is preloaded.
      // In every other case, such as copying or several marked entries, the picker stays empty.
      int cMarked = m_wWorkListHolder.countMarked();
      if (cMarked == 0) {
        wButton.setProperty(IActionWidget.PROPERTY_ALERT, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ITEM).toString());
        wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
      } else if (bCut && cMarked == 1) { // load selection only for cutting and
                                         // with 1 (one) marked
        WorkEntryHolder weh = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder.getActiveIndex());
        // If the holder returns no entry for the active index, the picker is left cleared.
        if (weh != null) {

          wSpecPicker.setProperty(SpecPickerWidget.PROPERTY_SELECTED_ENTRY, weh.getEntry());
        }
      }
    }
  }

  protected void _render(Writer out) throws Exception {
    // Always renders the popup; this widget has no visible property of its own.
    wPopup.render(out, this);
  }
}
