/*
 * Offers a reserve-status search criterion, shown through a SearchCriteriaWidget sub-widget inside
 * an expandable panel. Values pulled from the worklist holder and the search-entry holder arrive
 * through _setProperty, which stores them in fields and, while the active pane is 0, calls
 * initCriteria. initCriteria builds a WorkflowReserveStatusSearchCriteria once the collaboration
 * area, step and edit-option enum are all known, registers it with the search-entry holder and
 * hands it to the sub-widget. Rendering wraps that sub-widget in a single table cell.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.WorkflowReserveStatusSearchCriteria;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.enum_.gen.ColAreaItemsEditOptionsEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

/**
 * A widget allowing searching, in the form of a button and a popup dialog,
 * by the various statuses (reserved by you, available, reserved by someone else)
 * relative to a particular workflow step and its editing option.
 * <br/><br/>
 * <em>Note:</em> The actual logic to support this criteria is in the
 * {@link com.ibm.ccd.content.common.WorkflowReserveStatusSearchCriteria}.
 **/

public class WorkflowReserveStatus extends com.ibm.ccd.rendering.widgets.ExpandableInfoWidget {

   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static Logger logger= Logger.getLogger(SearchConfigure.class.getName());

   /**
    * The label; setting it re-renders the widget
    */
   public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");
   /**
    * The worklist to be heard
    */
   public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
   /**
    * Only used for input
    */
   public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER= new PropertyName("searchEntryHolder");
   /**
    * Pulled from the WorkListHolder
    */
   public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");
   /**
    * Heard from the SearchEntryHolder whenever the criteria has been cleared
    */
   public static final IPropertyName PROPERTY_CRITERIA_CLEARED= new PropertyName("criteriaCleared");
   /**
    * The Collaboration Area associated with the workflow step
    */
   public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");
   /**
    * The workflow step
    */
   public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");
   /**
    * The workflow step's editing option
    */
   public static final IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName("editOption");

   // Sub-widgets
   public static final IWidgetName WIDGET_WWFLRESERVESTATUS_CRITERIA= new WidgetName("wWflReserveStatus", "WRS", "content/SearchCriteriaWidget");

   /**
    * Collaboration area, step and edit-option enum are the three inputs initCriteria needs before
    * it can build the criteria; each starts unset.
    */
   protected ICollaborationArea m_collaborationArea= null;
   protected IStepAtPath m_workflowStep= null;
   protected String m_editOption= "";
   protected ColAreaItemsEditOptionsEnum m_editOptionEnum= null;

   private SearchEntryHolder m_wSearchEntryHolder;
   private SearchCriteriaWidget m_wWflReserveStatusCriteria;
   /**
    * Built at most once, by initCriteria; the same object is re-sent to the sub-widget when the
    * criteria is cleared.
    */
   private WorkflowReserveStatusSearchCriteria m_wSearchCriteria;
   private String m_sSearchResult= null;
   /**
    * Only pane 0 triggers criteria building; other panes defer it until the pane switches back to
    * 0.
    */
   private int m_iActivePane= 0;

   protected void _init() throws Exception {
      super._init();

      // Sub-widget for criteria
      m_wWflReserveStatusCriteria= (SearchCriteriaWidget)buildWidget(WIDGET_WWFLRESERVESTATUS_CRITERIA);

      m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_RESERVE_STATUS).toString());

      // Keys are strings: "-1" for the any choice, then the post-increment gives "0" reserved by
      // me, "1" available and "2" reserved by someone else.
      HashMap hmOptions= new HashMap();
      hmOptions.put("-1", m_ctx.getMessage(ResourceList.WIDGETS_INFO_ANY).toString());
      int i= 0;
      hmOptions.put("" + (i++), m_ctx.getMessage(ResourceList.WIDGETS_INFO_RESERVED_BY_ME).toString());
      hmOptions.put("" + (i++), m_ctx.getMessage(ResourceList.WIDGETS_INFO_AVAILABLE).toString());
      hmOptions.put("" + (i++), m_ctx.getMessage(ResourceList.WIDGETS_INFO_RESERVED_BY_OTHER).toString());

      m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA_POSSIBLE_VALUES, hmOptions);

      setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);

      // Goes through _setProperty, which calls initCriteria for pane 0; at this point the
      // search-entry holder is still null, so initCriteria returns without doing anything.
      setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);

      setProperty(PROPERTY_COLLABORATION_AREA, null);
      setProperty(PROPERTY_WORKFLOW_STEP, null);

      // Active pane, collaboration area and edit option are pulled from the worklist holder; the
      // cleared signal comes from the search-entry holder.
      pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
      pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);

      pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
      pullPropertyFromWidget(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION);

   }

   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
      if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
         // A null area is ignored, so an area already stored is kept.
         if (null != oValue) {
            m_collaborationArea= (ICollaborationArea)oValue;
            if (m_iActivePane == 0) {
               initCriteria();
            }
         }
      } else if (pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)) {
         m_editOption= (String)oValue;
         // The edit option is turned into an enum as soon as it arrives; initCriteria waits
         // for the area and step before building the criteria.
         if (null != m_editOption) {
            // The database name is converted to the enum as soon as it arrives; initCriteria
            // builds nothing while this enum is null.
            m_editOptionEnum= ColAreaItemsEditOptionsEnum.getEnumFromDbName(m_editOption);
            if (m_iActivePane == 0) {
               initCriteria();
            }
         }
      } else if (pn.equals(PROPERTY_WORKFLOW_STEP)) {
         // Any value other than a StepAtPath, including null, is rejected with an exception.
         if ((null == oValue) || (! (oValue instanceof StepAtPath))) {
            throw new AustinException("Internal error - unexpected non-StepAtPath-valued setting for PROPERTY_WORKFLOW_STEP");
         } else if (null != m_collaborationArea) {
            m_workflowStep= (StepAtPath)oValue;
            if (m_iActivePane == 0) {
               initCriteria();
            }
            // Re-renders whatever the active pane is, not only on pane 0.
            invalidate();
         }
      } else if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
         m_wSearchEntryHolder= (SearchEntryHolder)oValue;
         if (m_iActivePane == 0) {
            initCriteria();
         }
      } else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
         // Switching back to pane 0 retries initCriteria, so inputs that arrived while another
         // pane was active are used then.
         m_iActivePane= extractInt(oValue);
         if (m_iActivePane == 0) {
            initCriteria();
         }
      } else if (pn.equals(PROPERTY_LABEL)) {
         invalidate();
      } else if (pn.equals(PROPERTY_CRITERIA_CLEARED)) {
         // The existing criteria object is passed again with the FORCE flag; nothing is rebuilt.
         m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_wSearchCriteria, FORCE);
      } else {
         // Every other property, including the panel's own, is passed on to the parent widget.
         super._setProperty(pn, oValue, f);
      }
   }

   protected void _onchange(String sModifiedPath) throws Exception {
      if (null != m_wSearchEntryHolder) {
      }
   }

   protected String getTitle() {
      return m_ctx.getMessage(ResourceList.WIDGETS_INFO_WORKFLOW_RESERVE_STATUS).toString();
   }

   protected void initCriteria()
           throws Exception {

      // Without a search-entry holder nothing is built or handed to the sub-widget.
      if (null == m_wSearchEntryHolder) {
         return;
      }

      m_wSearchEntryHolder.getContainer();

      // Put the new criteria in place
      //
      if ((null == m_wSearchCriteria) && (null != m_collaborationArea) && (null != m_workflowStep) && (null != m_editOptionEnum)) {
         // Guarded by the null check above, so later changes to the area, step or edit option do
         // not replace a criteria that already exists.
         m_wSearchCriteria= new WorkflowReserveStatusSearchCriteria(m_collaborationArea,  m_workflowStep,  m_editOptionEnum);

         // The holder receives the criteria once, at the moment it is created.
         m_wSearchEntryHolder.addCriteria(m_wSearchCriteria);
      }

      // Runs on every call, so the sub-widget receives null until all three inputs have arrived.
      m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_wSearchCriteria);

   }


   /**
    * Only the body is written here; the expandable frame comes from the parent widget.
    */
   protected void _renderBody(Writer out) throws Exception {

      out.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");

      // Reserve status criteria
      out.write("<tr>");
      // The sub-widget is rendered inside a single grey cell of a full-width table.
      out.write("<td bgcolor=\"#e4e4e4\">");
      m_wWflReserveStatusCriteria.render(out, this);
      out.write("</td>");
      out.write("</tr>");

      out.write("</table>");

   }

}
