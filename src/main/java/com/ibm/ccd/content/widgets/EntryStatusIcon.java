/*
 * Shows a work entry's state as a single image. A static map turns each state's stored string into
 * an image resource id, _init builds the image child and sets a default state, and _setProperty
 * swaps the image's source and alt text when the state or the error text changes. _render only
 * draws the image child.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PureImageWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

/**
 * A widget to represent the state of a work entry via an icon.
 */
public class EntryStatusIcon extends AbstractWidget {

  public final static String copyright =
    "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor. " +
    "2000, 2004 - All Rights Reserved. US Government Users Restricted Rights "+
    "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with Example Vendor.";

  private static Logger logger = Logger.getLogger(EntryStatusIcon.class.getName());
  
  public final static IWidget.IPropertyName
    PROPERTY_STATE = new IWidget.PropertyName("state"),
    PROPERTY_ERROR_ALT = new IWidget.PropertyName("errorAlt"); 

  public final static IWidget.IWidgetName
    WIDGET_WICON = new IWidget.WidgetName("wIcon", "ICN", "rendering/PureImageWidget");

  private PureImageWidget wIcon;

  /**
   * Maps state db strings to image resource ids kept as decimal strings, which _setProperty turns
   * back into an int; shared by all instances and filled once when the class loads.
   */
  private static HashMap m_hmStateImgMap = new HashMap();
  static {
  m_hmStateImgMap.put(WorkEntryStateEnum.NEW_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_NEW);  
  m_hmStateImgMap.put(WorkEntryStateEnum.DB_SYNC_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_DB_SYNC);
  m_hmStateImgMap.put(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_VALIDATION_FAILED);
  m_hmStateImgMap.put(WorkEntryStateEnum.CHECKOUT_FAILED_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_ENTRY_LOCKED);
  m_hmStateImgMap.put(WorkEntryStateEnum.SAVE_FAILED_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_SAVE_FAILED);    
  m_hmStateImgMap.put(WorkEntryStateEnum.DIRTY_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_DIRTY);     
  m_hmStateImgMap.put(WorkEntryStateEnum.PROCESSING_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_PROCESSING);
  m_hmStateImgMap.put(WorkEntryStateEnum.RESERVE_FAILED_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_RESERVE_FAILED);
  m_hmStateImgMap.put(WorkEntryStateEnum.RELEASE_FAILED_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_RELEASE_FAILED);
  m_hmStateImgMap.put(WorkEntryStateEnum.MOVEOUT_FAILED_ENUM.db,
             "" + ResourceList.DATA_ENTRY_IMAGE_MOVEOUT_FAILED);  
  }
  
  //---------------------------------------------------------------

  /** Returns the icon Image element's id. */
  public String getIconImgEltId() { return wIcon.getImgEltId(); }

  //---------------------------------------------------------------
  /**
   *  Builds the icon and sets the default state.
   */
  protected void _init() throws Exception {

    // The icon must exist before the properties are set, since _setProperty writes to it.
    wIcon = (PureImageWidget) buildWidget(WIDGET_WICON);

    // The state is set after the empty error alt, so the DB_SYNC image's own alt text is the one
    // left on the icon.
    setProperty(PROPERTY_ERROR_ALT, "");
    setProperty(PROPERTY_STATE, WorkEntryStateEnum.DB_SYNC_ENUM.db);
  }

  //---------------------------------------------------------------
  protected void _setProperty(IWidget.IPropertyName pn, 
                              Object oValue, 
                              IWidget.ISetPropertyFlag f) 
   throws Exception {
    if (pn.equals(PROPERTY_STATE)) {
      // A state missing from the map gives null, and the DB_SYNC image id passed as checkInt's
      // second argument is used instead; an unmapped state string therefore shows the same image
      // as DB_SYNC.
      MessageBundle.Image img = 
        m_ctx.getImage
        (StringUtils.checkInt((String) m_hmStateImgMap.get(oValue), ResourceList.DATA_ENTRY_IMAGE_DB_SYNC));
      wIcon.setProperty(PureImageWidget.PROPERTY_SRC, img.getSrc());
      // Setting a state overwrites any error alt text with the image's own alt.
      wIcon.setProperty(PureImageWidget.PROPERTY_ALT, img.getAlt());
    } else if (pn.equals(PROPERTY_ERROR_ALT)) {
      // Error alt replaces only the alt text and keeps the current image; property names other
      // than these two are not passed on to the superclass.
      wIcon.setProperty(PureImageWidget.PROPERTY_ALT, oValue);      
    }
  }
                     
  //---------------------------------------------------------------
  protected void _render(Writer out) throws Exception {
    // Output is only the image child's markup.
    wIcon.render(out,this);
  }

}
