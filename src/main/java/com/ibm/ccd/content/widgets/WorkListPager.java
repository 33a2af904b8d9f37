package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * Governs a <code>MultiPagerWidget</code>, either as a multi-element
 * ("list") pager or single-element ("item") pager, given a specific worklist.
 * Superficially similar to <code>MultiPagerWidget</code>. The difference is
 * that <code>MultiPagerWidget</code> is a generic pager that looks blindly
 * at properties to determine what to do, while this one is aware of workflow
 * worklists and deals with elements within them accordingly.
 **/

public class WorkListPager extends AbstractWidget {

   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static Logger logger= Logger.getLogger(WorkListPager.class.getName());

   /** Whether the underlying pager is shown; passed on to the MultiPagerWidget */
   public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
   /** The <code>WorkListHolder</code> governed by this WorkListPager */
   public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
   /**  True for multi (list) mode; false for single (item) mode */
   public static final IPropertyName PROPERTY_MULTI_MODE = new PropertyName("bMultiMode");
   /** Pulled from the <code>WorkListHolder</code>; keeps the pager in sync with the worklist window */
   public static final IPropertyName PROPERTY_WINDOW = new PropertyName("window");
   /** To propogate to the underlying MultiPagerWidget */
   public static final IPropertyName PROPERTY_ACTIVE_INDEX = new PropertyName("activeIndex");
   /** To propogate to the underlying MultiPagerWidget */
   public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName("workListSize");


   public static final IWidgetName WIDGET_WPAGER = new WidgetName("wPager", "PGR",
                                          "rendering/MultiPagerWidget");

   private WorkListHolder m_wWorkListHolder= null;
   private MultiPagerWidget wPager= null ;
   private boolean m_bMulti= true ;

   protected void _init() throws Exception {
      // The inner pager starts in item mode with an empty list; the list size and window are
      // filled in only once a WorkListHolder is set and syncPagerWithWorkList runs.
      wPager= (MultiPagerWidget)buildWidget(WIDGET_WPAGER);
      wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE, false);
      wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, 0);
      wPager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE, 50);

      wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "F9");
      wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "F8");
      wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_GO, "F10");

      // Window changes on the inner pager come back through _onchange, which decides whether the
      // worklist may follow the new window or the pager must be reset.
      wPager.addAsyncListenerForProperty(this,MultiPagerWidget.PROPERTY_WINDOW);

      setProperty(PROPERTY_WORKLIST_HOLDER, null);
      setProperty(PROPERTY_MULTI_MODE, true);
      setProperty(PROPERTY_ACTIVE_INDEX, 0);
      setProperty(PROPERTY_WINDOW, null);

      // These three pulled properties route into _setProperty, so any change in the holder's
      // active index, window or size resyncs the pager.
      pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_INDEX);
      pullPropertyFromWidget(PROPERTY_WINDOW, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW);
      pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
   }


   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {

      if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
         m_wWorkListHolder= (WorkListHolder)oValue;
      } else if (pn.equals(PROPERTY_MULTI_MODE)) {
         m_bMulti= extractBoolean(oValue);
         wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE, oValue);
         syncPagerWithWorkList();
      } else if (pn.equals(PROPERTY_WINDOW) ||   pn.equals(PROPERTY_ACTIVE_INDEX) || pn.equals(PROPERTY_WORKLIST_SIZE)) {
         syncPagerWithWorkList();
      } else if (pn.equals(PROPERTY_VISIBLE)) {
         wPager.setProperty(IActionWidget.PROPERTY_VISIBLE, oValue);
      }
   }

   protected void _onchange(String sModifiedPath) throws Exception {

      IPropertyName pn= wPager.computeRelativePath(sModifiedPath);

      if (pn.equals(MultiPagerWidget.PROPERTY_WINDOW)) {
         // A window change that already matches the worklist is ignored, which also stops the echo
         // from syncPagerWithWorkList from paging the worklist again.
         if (! alreadyInSync()) {
            if (! WorkListHolder.MUST_SAVE_BEFORE_PAGING) {
               syncWorkListWithPager();
            } else if (wPager.hasAlertOrConfirmSet()) {
               // Something pending to deal with first
               // Do not, however, through an exception - leave this in
               // a new state so it works afterwards
            } else if (isSwitchForbiddenOrNotYetOkayed()) {
               // Must obtain confirmation
               wPager.setProperty(MultiPagerWidget.PROPERTY_ONCONFIRM_WINDOW, wPager.getProperty(MultiPagerWidget.PROPERTY_WINDOW));
               syncPagerWithWorkList();
            } else {
// ==================== flush section  ======================
               syncWorkListWithPager();
               m_wWorkListHolder.refreshMarkedNew();
               m_wWorkListHolder.flushWorkList();
               m_wWorkListHolder.unMarkOutsideWindow();
            }
         }
      }
   }

   protected void _render(Writer out) throws Exception {
      wPager.render(out, this);
   }

   /**
    * Must only be called with a holder set; getVisibleWindow returns null otherwise and the array
    * access would throw.
    */
   private boolean alreadyInSync() {
      int[] aVisibleWindow= getVisibleWindow();
      return ((aVisibleWindow[0] == wPager.getWindowStart()) && (aVisibleWindow[1] == wPager.getWindowEnd()));
   }

   /**
    * Returns start and end of the window the pager should show. In item mode this is the one
    * active entry, so an active index of 4 gives {4, 5}.
    */
   private int[] getVisibleWindow() {
      if (null == m_wWorkListHolder) {
         return null;
      }
      int[] aRet= new int[2];
      aRet[0]= (m_bMulti?m_wWorkListHolder.getWindowStart():m_wWorkListHolder.getActiveIndex());
      aRet[1]= (m_bMulti?m_wWorkListHolder.getWindowEnd():(aRet[0] + 1));
      return aRet;
   }

   private void syncPagerWithWorkList() {
      if (null == m_wWorkListHolder) {
         return;
      }

      wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_WORKLIST_SIZE));
      // The pager is shown only when the worklist has two or more entries; the value is passed as
      // the string "true" or "false".
      setProperty(PROPERTY_VISIBLE, "" + (m_wWorkListHolder.getWorkListSize() > 1));

      int[] aWindow= getVisibleWindow();
      wPager.setWindow(aWindow[0], aWindow[1]);
   }

   private void syncWorkListWithPager() {
      if (null == m_wWorkListHolder) {
         return;
      }

      if (m_bMulti) {
         m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_WINDOW, wPager.getProperty(MultiPagerWidget.PROPERTY_WINDOW));
      } else {
         // In item mode the pager's window start is the active index, written back as a string.
         m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_INDEX, "" + wPager.getWindowStart());
      }
   }

   /**
    * Determines if it is not okay to switch out of the current work item,
    * due to any action being performed on any of its selected elements.
    * In fact, if no overriding choice by the user can be determined yet,
    * this sets the appropriate confirm or alert to determine it.
    * Otherwise sets up a check for the over-ride -- if this returns true,
    * the caller/login will have to deal with it.
    *
    * @return Whether to forbid paging in some cases or to ask for confirmation before blowing away the current entry's
    * non-collaboration changes, among other things.
    *
    */
   public boolean isSwitchForbiddenOrNotYetOkayed() throws Exception {
      // Returns true while paging must wait: an alert has been raised for entries still
      // processing, or a confirm for pending changes has not yet been answered. A confirmed answer
      // overrides both and is reset to false so the next switch asks again.
      boolean bRet= true;
      String sAlert= buildAlertMsgForInvalidWorkList();
      boolean bConfirmed= wPager.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);
      if ((! bConfirmed) && (null != sAlert)) {
         wPager.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
      } else {
         // Warn about any changes made to this element
         String sConfirm= buildConfirmMsg();
         if ((! bConfirmed) && (null != sConfirm)) {
            wPager.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
         } else {
            // All is okay
            wPager.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
            bRet= false;
         }
      }
      return bRet;
   }

   /**
    * Any entry in the visible window in the processing state blocks paging; returns null when
    * nothing blocks it or there is no worklist. Assumes a holder is set.
    */
   protected String buildAlertMsgForInvalidWorkList() throws Exception {
      IWorkEntryList workList= m_wWorkListHolder.getWorkList();
      if (workList != null) {
         int [] aWindow = getVisibleWindow();
         int cnt= workList.countHavingState(aWindow[0], aWindow[1], WorkEntryStateEnum.PROCESSING_ENUM);
         if (cnt > 0) {
            return m_ctx.getMessage(ResourceList.CATALOG_INFO_YOU_CANNOT_DO_THIS_ACTIONS_WHILE_ENTRIES_ARE_PROCESSING).toString();
         }
      }

      return null;
   }


   /**
    * Builds the confirmation message summarizing the pending changes in the
    * visible window, or returns null if there is nothing to confirm.
    */
   protected String buildConfirmMsg() {
      String sConfirm= WorkListActionWidget.summarizeCounts(m_wWorkListHolder, getVisibleWindow(), m_ctx);
      return (((null == sConfirm)
               ? null
               : (sConfirm + m_ctx.getMessage(ResourceList.CATALOG_INFO_SAVE_CHANGES_OR_LOSE_THEM_CONTINUE).toString()))  );
   }

}
