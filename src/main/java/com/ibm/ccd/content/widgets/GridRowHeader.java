/*
 * Renders the header cell of one grid row: a selection checkbox, an entry-state icon, two row-fit
 * links and a row-number link that opens the single-edit pane. _init builds the child widgets and
 * declares the state, mark, indexes and work-list holder as pulled from the work-entry holder
 * property. _setProperty caches those values in fields and pushes them to the children. _onchange
 * sends checkbox changes back to the entry holder and row-number clicks to the work list. _render
 * reads the cached fields to write HTML plus a script call that registers the row on the client,
 * and for workflow work lists it disables the controls when the entry is not available to the
 * user.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IRowWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.StringUtils;
import common.util.interfaces.IAttributes;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Row header widget; its fields are filled through properties, so a row's data arrives only by
 * setting the holder properties, never by direct field access from outside.
 */
public class GridRowHeader extends AbstractWidget implements IRowWidget
{
   static final public String copyright =
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - " +
      "All Rights Reserved. US Government Users Restricted Rights - Use, " +
      "duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static Logger logger = Logger.getLogger(GridRowHeader.class.getName());

   // properties
   public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
   /**
    * The state, mark, index and work-list properties below are wired in _init to follow the
    * matching properties of the work-entry holder.
    */
   public static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
   public static final IPropertyName PROPERTY_WORKENTRY_MARKED = new PropertyName("workEntryMarked");
   public static final IPropertyName PROPERTY_RELATIVE_INDEX = new PropertyName("relativeIndex");
   public static final IPropertyName PROPERTY_ABSOLUTE_INDEX = new PropertyName("absoluteIndex");	
   public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");	
   public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");	

   /**
    * Each child widget name pairs a short code with the template path of the widget class that
    * buildWidget creates for it.
    */
   public static final IWidgetName WIDGET_WCHECK = new WidgetName("wCheck", "CHK", "rendering/CheckBoxWidget");
   public static final IWidgetName WIDGET_WROWNUMBER = new WidgetName("wRowNumber", "RNB", "rendering/PostbackWidget");
   public static final IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new WidgetName("wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay");

   // widgets
   private CheckBoxWidget wCheck;
   private SingleEntryStateDisplay wSingleEntryStateDisplay;
   private PostbackWidget wRowNumber;

   // a local holder of the workentry property,
   // so we don't have to look into the context or all the time
   private WorkListHolder m_wWorkListHolder = null;
   private WorkEntryHolder m_wWorkEntryHolder = null;
   /**
    * Starts as the value set in _init and is compared in _setProperty and _render against the
    * processing and validation-failed database codes.
    */
   private String m_sState;  // uses property workentrystate from workentryholder
   /**
    * Zero-based position of the entry in the whole list; the row-number label shows it plus one,
    * and a click makes it the work list's active index.
    */
   private int m_absoluteIndex;
   /**
    * Position of the row in the current grid page; it is written into the client script calls, so
    * a change needs a re-render.
    */
   private int m_relativeIndex;

   /**
    * The child widgets must be built before the setProperty calls below, because _setProperty
    * writes straight into wCheck, wRowNumber and wSingleEntryStateDisplay.
    */
   protected void _init() throws Exception
   {
      wCheck = (CheckBoxWidget) buildWidget(WIDGET_WCHECK);
      wCheck.setProperty(CheckBoxWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_UNSELECT_TOOLTIP).toString());
      // Checked changes reach _onchange synchronously, so the entry holder's mark is updated
      // during the same request.
      wCheck.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);
      wRowNumber = (PostbackWidget) buildWidget(WIDGET_WROWNUMBER);
      // Row-number clicks are delivered through an asynchronous listener and handled in _onchange.
      wRowNumber.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
      wSingleEntryStateDisplay = (SingleEntryStateDisplay) buildWidget(WIDGET_WSINGLEENTRYSTATEDISPLAY);
      setProperty(PROPERTY_WORKLIST_HOLDER, null);
      setProperty(PROPERTY_WORKENTRY_HOLDER, null);
      setProperty(PROPERTY_WORKENTRY_STATE, "");
      setProperty(PROPERTY_WORKENTRY_MARKED, false);
      // With the default of -1 the row-number label reads "&nbsp;0" until the entry holder
      // supplies a real index.
      setProperty(PROPERTY_ABSOLUTE_INDEX, -1);
      setProperty(IRowWidget.PROPERTY_VISIBLE, true);
      setProperty(IRowWidget.PROPERTY_HEIGHT, 20);

      // Pull bindings: whenever the entry holder's own property changes, the matching local
      // property is set to it and so passes through _setProperty.
      pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
      pullPropertyFromWidget(PROPERTY_WORKENTRY_MARKED, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_MARKED);     
      pullPropertyFromWidget(PROPERTY_ABSOLUTE_INDEX, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX);     
      pullPropertyFromWidget(PROPERTY_RELATIVE_INDEX, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_RELATIVE_INDEX);     
      pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);     
   }

   // set a property.
   // this method is called when a property is initialized, or when it changes
   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
   {
      // The holder is kept locally and also handed to the state display, which draws the entry's
      // status from it.
      if (pn.equals(PROPERTY_WORKENTRY_HOLDER))
      {
         m_wWorkEntryHolder = (WorkEntryHolder)oValue;
         wSingleEntryStateDisplay.setProperty(SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);   
      }
      else if (pn.equals(PROPERTY_WORKLIST_HOLDER))
      {
         m_wWorkListHolder = (WorkListHolder)oValue;
      }
      else if (pn.equals(PROPERTY_ENABLED))
      {
         // Enabled applies to both interactive children; _render recomputes both flags anyway, so
         // this only matters until the next render.
         wCheck.setProperty(CheckBoxWidget.PROPERTY_ENABLED, oValue);
         wRowNumber.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
      }
      else if (pn.equals(PROPERTY_ABSOLUTE_INDEX))
      {
         m_absoluteIndex = extractInt(oValue);
         // Example: absolute index 4 gives the label "&nbsp;5".
         wRowNumber.setProperty(PostbackWidget.PROPERTY_LABEL, "&nbsp;" + (m_absoluteIndex + 1));
      }
      else if (pn.equals(PROPERTY_RELATIVE_INDEX))
      {
         m_relativeIndex = extractInt(oValue);
         // Only the rendered HTML and script use the relative index, so the row is invalidated to
         // be written again.
         invalidate();
      }
      else if (pn.equals(PROPERTY_WORKENTRY_STATE))
      {
         // The state goes to the status icon; for the validation-failed case the icon's alt text
         // becomes the first validation error. This needs the work-entry holder to be set before
         // the state arrives.
         m_sState = extractString(oValue);
         wSingleEntryStateDisplay.getEntryStatusIcon().setProperty(EntryStatusIcon.PROPERTY_STATE, m_sState);
         if (m_sState.equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db)) {
            List lErrs  = m_wWorkEntryHolder.getWorkEntry().getValidationErrs();
            if ((lErrs != null) && (lErrs.size() > 0)) {
               ValidationError verr = (ValidationError)lErrs.get(0);
               // The error text is HTML-escaped because it ends up inside the rendered icon
               // markup.
               wSingleEntryStateDisplay.getEntryStatusIcon().setProperty(EntryStatusIcon.PROPERTY_ERROR_ALT, StringUtils.escapeForHTML(verr.toString(m_ctx)));
            }            
         }
         // The checkbox is disabled while the entry is processing, so its mark cannot be changed
         // mid-run.
         wCheck.setProperty(CheckBoxWidget.PROPERTY_ENABLED, (!m_sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db)));
         invalidate();
      }
      else if (pn.equals(PROPERTY_WORKENTRY_MARKED))
      {
         // The holder's marked flag is mirrored to the checkbox, which keeps selection in step
         // with the work list.
         wCheck.setProperty(CheckBoxWidget.PROPERTY_CHECKED, oValue);
      }

   }

   protected void _onchange(String sModifiedPath) throws Exception 
   {
      // The modified path is first resolved against the checkbox; if it is not the checked
      // property, it is tried against the row-number link.
      IPropertyName pn = wCheck.computeRelativePath(sModifiedPath);
      if (pn.equals(CheckBoxWidget.PROPERTY_CHECKED))
      {
         if (null != m_wWorkEntryHolder)
         {
            // The checkbox value is written back to the entry holder; without a holder the change
            // stays only in the checkbox.
            m_wWorkEntryHolder.setMarked(wCheck.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));   
         }
      }
      else 
      {
         pn = wRowNumber.computeRelativePath(sModifiedPath);
         if (pn.equals(IActionWidget.PROPERTY_CLICKED) && (null != m_wWorkListHolder))
         {
            // If saving before switching is not required, the switch always happens; otherwise
            // ItemDataEntryWidget decides whether switching is still forbidden or not yet
            // confirmed.
            if (!WorkListHolder.MUST_SAVE_BEFORE_SWITCHING || !ItemDataEntryWidget.isSwitchForbiddenOrNotYetOkayed(m_wWorkListHolder, wRowNumber, m_ctx))
            {
               // The pane is switched to single edit first, then the active index is set to this
               // row's absolute index.
               m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE);
               m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_INDEX, m_absoluteIndex);
            }
         }
      }
   }

   // render function
   protected void _render(Writer out) throws Exception 
   {
      // An enabled property that was never set counts as enabled.
      boolean bEnabled = (null == getProperty(PROPERTY_ENABLED)) ? true : getPropertyAsBoolean(PROPERTY_ENABLED);
      // Only workflow work lists run the availability check, which may read the collaboration-area
      // entry table.
      if (m_wWorkListHolder instanceof WorkflowWorkListHolder && entryIsNotAvailable())
      {
         bEnabled = false;
      }
      // Rows still processing keep their checkbox disabled.
      wCheck.setProperty(CheckBoxWidget.PROPERTY_ENABLED, bEnabled && !WorkEntryStateEnum.PROCESSING_ENUM.db.equals(m_sState));
      // The row-number link follows the enabled flag alone, while the checkbox also stays disabled
      // for processing rows.
      wRowNumber.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);

      out.write("<table width=\"100%\" height=\"100%\" style=\"border-style=solid;border-width=1px\" cellspacing=0 cellpadding=0>");
      out.write("<tr> ");
      out.write("<tr height=\"100%\">");
      out.write("<td>");
      out.write("<table width=\"100%\" height=\"100%\" border=0 cellpadding=0 cellspacing=0>");
      out.write("<tr>");        
      out.write("<td width=20>");
      wCheck.render(out, this);
      out.write("</td>");
      out.write("<td align='left' valign='middle'>");
      wSingleEntryStateDisplay.render(out,this);
      out.write("</td> ");
      out.write("</td><td width='100%'>&nbsp;</td><td>");
      out.write("<td valign='middle' nowrap>");
      StringBuffer sbFunction = new StringBuffer();
      // Each link calls the client grid's autofitRow with the relative row index; the second link
      // adds a second argument of 1.
      sbFunction.append("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitRow(").append(m_relativeIndex).append(");\" style=\"cursor:hand\">");
      out.write(sbFunction.toString());
      out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_ROW).toString());
      out.write("</a>");
      sbFunction = new StringBuffer();
      sbFunction.append("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitRow(").append(m_relativeIndex).append(", 1);\" style=\"cursor:hand\">");
      out.write(sbFunction.toString());
      out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_MINIMIZE_ROW).toString());
      out.write("</a>");
      out.write("</td> ");
      out.write("<td align=right width='35'>");
      wRowNumber.render(out, this);
      out.write("</td> ");
      out.write("</tr>");
      out.write("</table> ");
      out.write("</td>");
      out.write("</tr>");
      out.write("</table> ");
      // The script passes buildRowState the relative index, the client paths of the checkbox's
      // checked property and the row-number link, the status icon's element id and the current
      // state, e.g. (3, "<path>", "<id>", "<path>", "<state>").
      out.write("<span refresh=true>");
      out.write("<script> ");
      StringBuffer sb = new StringBuffer();
      sb.append("getFunctionByName(\"buildRowState\")(");
      sb.append(m_relativeIndex);
      sb.append(", \"");
      sb.append(wCheck.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED));
      sb.append("\",  \"").append(wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId());
      sb.append("\",  \"");
      sb.append(wRowNumber.computeAbsolutePath(PostbackWidget.PROPERTY_LINK));
      sb.append("\", \"").append(m_sState).append("\"); ");
      out.write(sb.toString());
      out.write("</script>");
      out.write("</span> ");
   }

   // includes the client-side script for the grid row header
   protected void _renderForType(Writer out) throws Exception 
   {
      // Writes, inside a refreshable span, a script tag that loads gridrowheader.js.
      out.write("<span refresh=true>");
      out.write("<script src=\"/ccd_content/gridrowheader.js\">");
      out.write("</script>");
      out.write("</span>\n");
   }
   
   /**
    * Returns true when the user may not act on the entry, in this order: no collaboration area
    * gives true, an area admin gives false, a new entry with the default id gives false, no row
    * for company, area, step and entry gives true, and after that only the flag 'Y' gives false.
    * The caller must make sure the work-list holder is a WorkflowWorkListHolder, since it is cast
    * here.
    */
   private boolean entryIsNotAvailable()
      throws AustinException
   {

      WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
      ICollaborationArea ca = (ICollaborationArea)wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
      if ( ca == null )
      {
         return true;
      }
     
      boolean userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned(m_ctx.getSecurityContext().getUsername(), ca.getAdminPerformers());
     
      if ( userIsAdminForCA )
      {
         return false;
      }
      
      IStepAtPath sap    = wflWorkListHolder.getWorkflowStep();
      // The step id, company id, area id and entry id together form the lookup key for the entry's
      // row in the area.
      int  iStepId = sap.getId();
      int  iCmpId  = m_ctx.getCompanyId();
      int  iCaId   = ca.getId();
      IEntry caEntry  = m_wWorkEntryHolder.getEntry();
      if ( Checks.ITEM_ID_DEFAULT_VALUE == caEntry.getId() ) //then this is a new entry created during a workflow; it is not yet restricted to anyone
      {
         return false;
      }
      
      GenWflCaeCollAreaEntry entryInCa = 
         GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx,iCmpId,iCaId,iStepId,caEntry.getId());
      if ( null == entryInCa )
      {
         return true;
      }
      
      char c = entryInCa.getAvailable();
         
      // Any flag other than 'Y', including unexpected characters, counts as not available.
      switch (c)
      {
         case 'Y' : return false;  //the entry is explicitly available to everyone
         default: return true;
      }
      
   }

   /**
    * For a workflow list with a collaboration area and a source-entry mapping, writes a link that
    * opens the item-differences page in a 600 by 800 popup. Otherwise, for any other list, it
    * writes a details image whose tooltip lists checked-out attributes, but only when more than
    * one attribute name exists.
    */
   private void renderCollaborationAreaLink(Writer out) throws Exception
   {
      if (m_wWorkListHolder instanceof WorkflowWorkListHolder)
      {
         WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
         ICollaborationArea ca     = (ICollaborationArea)wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
         IStepAtPath sap           = wflWorkListHolder.getWorkflowStep();
         if ( ca != null )
         {
            int col_area_id = ca.getId();
            IEntry caEntry       = m_wWorkEntryHolder.getEntry();
            
            GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(), col_area_id, caEntry.getId()); 
   
            // The source container is either a catalog or a category tree, and its id goes into
            // the src_catalog_id parameter in both cases.
            int srcCtgId = 0;
            if (ca.isContainerTypeCatalog())
            {
               ICatalog srcCtg = (ICatalog)ca.getSrcContainer();
               srcCtgId = srcCtg.getId();
            }  
            else
            {
               ICategoryTree srcCtr = (ICategoryTree)ca.getSrcContainer();
               srcCtgId = srcCtr.getId();
            }
            
            // Without a mapping to a source entry no link is written, because the differences page
            // needs src_item_id.
            if (null != cem)
            {
               int src_catalog_id = srcCtgId;
               int src_item_id = cem.getSrcEntryId();
               int col_area_item_id = caEntry.getId();
               
               out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick='openTrigoPopupWin(\"" +
                     Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES) +
                     "?doit=view_col_area_item_diffs" +
                     "&src_catalog_id=" + src_catalog_id +
                     "&src_item_id=" + src_item_id +
                     "&col_area_id=" + col_area_id +
                     "&col_area_item_id=" + col_area_item_id +
                     "\", 600, 800)' >");

               // The tooltip is added only when a step is known; for an AND-approval step it also
               // carries the approval status for this entry at that step.
               if (null != sap)
               {
                  String sTooltip = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLICK_TO_GO_ITEM_DIFFS).toString();  
                  IWorkflowStep step = sap.getStep();
                  if ( step instanceof AndApprovalStep )
                  {
                     sTooltip += "\n\n" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_APPROVALS_STATUS).toString() +
                                          ((AndApprovalStep)step).showAttributes(ca,sap.getId(),col_area_item_id);
                  }
                  
                  out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS).toString(sTooltip));                  
               }
               else
               {
                  out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS).toString());
               }
               out.write("</a>");
            }
         }
      }
      else
      {
         IEntry entry = m_wWorkEntryHolder.getEntry();
         IAttributes attributes = entry.getColAreaInfoNodes();
         if (attributes.getAllNames().size() > 1)
         {
            String display = showAttributes(entry, attributes);
            out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS).toString(display));
         }
      }
   }
   
   /**
    * Builds tooltip text that groups attribute paths by collaboration-area id. Keys are node ids
    * given as strings, and values are area ids. Example: {"101":"3", "102":"3"} gives one section
    * for area 3 listing the paths of nodes 101 and 102, one per line.
    */
   private String showAttributes(IEntry caEntry, IAttributes attributes)
      throws AustinException
   {
      StringBuffer display = new StringBuffer(m_ctx.getMessage(ResourceList.WIDGETS_INFO_CHECKED_OUT_ATTRIBUTES_INFO).toString());
      Set keys = attributes.getAllNames();
      HashMap hmCaIdToPaths = new HashMap(); //mapping attribute ca ids to paths
      for (Iterator it = keys.iterator(); it.hasNext();)
      {
         String key = (String)it.next();
         // An empty key names no node and is skipped.
         if ("".equals(key))
            continue;
         
         String path = null;
         String caId = attributes.getValue(key);
         ArrayList alPaths = null;
         
         // A key that parses to a valid node id is shown as that node's path and appended to the
         // list for its area id.
         int nodeId = Checks.checkNodeId(key);
         if (nodeId != Checks.NODE_ID_DEFAULT_VALUE)
         {
            INode node = caEntry.getNode(nodeId);
            path = node.getPath();
            
            if (hmCaIdToPaths.containsKey(caId))
            {
               alPaths = (ArrayList)hmCaIdToPaths.get(caId);
            }
            else
            {
               alPaths = new ArrayList();
            }
         }
         else
         {
            // An invalid node id is shown with the localized "none" text in a new list for its
            // area id.
            path = m_ctx.getMessage(ResourceList.WIDGETS_INFO_PATH_NONE).toString(); //if node id is invalid, no path is needed
            alPaths = new ArrayList();
         }
         
         alPaths.add(path);
         hmCaIdToPaths.put(caId, alPaths);
      }
      
      // HashMap iteration order is not defined, so the area sections can come out in any order.
      for (Iterator i = hmCaIdToPaths.entrySet().iterator(); i.hasNext();)
      {
         Map.Entry entry = (Map.Entry)i.next();
         int caId = Checks.checkCollaborationAreaId((String)entry.getKey());
         ArrayList alPaths = (ArrayList)entry.getValue();
         // Each section is the localized area heading with the area's name, then its paths joined
         // by newlines.
         display.append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_COLLABORATION_AREA, new Object[] {CollaborationArea.getNameFromId(m_ctx, caId)}).toString());
         display.append(StringUtils.getDelimiterSeperatedEntryIds(alPaths, "\n"));
         display.append("\n");
      }

      return display.toString();
   }
}
