package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.interfaces.IAttributes;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * An EntryDetailsWidget draws an image and shows the details
 * of a worklist item.
 * <br><br>
 * The PROPERTY_WORKENTRY_HOLDER must be set.
 *
 */
public class EntryDetailsWidget extends ClickableImageWidget {

  public static final String copyright =
    "Licensed Material - Property of Examplesoft "
    + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static Logger logger = Logger.getLogger(EntryDetailsWidget.class.getName());

  //=====================================
  // Names and types for properties
  //=====================================

  /**
   * Set the {@link WorkListHolder} that this EntryDetailsWidget is to render.
   * <br><br>
   * Types:
   * <dl>
   *   <dt>SetTYPE</dt>
   *   <dd>{@link WorkListHolder}</dd>
   * </dl>
   */
  public static final IWidget.IPropertyName        PROPERTY_WORKLIST_HOLDER
    = new IWidget.PropertyName("workListHolder");

  /**
   *  Set the {@link WorkEntryHolder} that this EntryDetailsWidget is to render.
   * <br><br>
   * Types:
   * <dl>
   *   <dt>SetTYPE</dt>
   *   <dd>{@link WorkEntryHolder}</dd>
   * </dl>
   */
  public static final IWidget.IPropertyName        PROPERTY_WORKENTRY_HOLDER
    = new IWidget.PropertyName("workEntryHolder");

  /**
   *  Set the {@link IEntry} for this EntryDetailsWidget.
   * <br><br>
   * Types:
   * <dl>
   *   <dt>SetTYPE</dt>
   *   <dd>{@link IEntry}</dd>
   * </dl>
   */
  public static final IWidget.IPropertyName        PROPERTY_ENTRY
    = new IWidget.PropertyName("entry");

  //=====================================
  // Private Instance Members
  //=====================================

  private IEntry m_wEntry=null;
  private WorkEntryHolder m_wEntryHolder=null;
  private WorkListHolder m_wWorkListHolder=null;


  //=====================================
  // Implementation for parent
  //=====================================
  /**
   * At startup initialize:<br>
   * - The resource for the source image<br>
   * - The async listener<br>
   * - Its properties to match the image it draws<br>
   * - Pull properties for entry and worklist holder
   */
  protected void _init() throws Exception {
    super._init();
    MessageBundle.Image imgEntryDetails =
      m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS);
    // Clicks are handled asynchronously through this widget's own listener for the clicked
    // property.
    this.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
    setProperty(PROPERTY_SRC,imgEntryDetails.getSrc());
    setProperty(PROPERTY_TOOLTIP,imgEntryDetails.getAlt());
    setProperty(IActionWidget.PROPERTY_SUBMIT_ALTERNATE, "   ");

    /*
     * Pull properties
     */
    pullPropertyFromWidget(
        PROPERTY_ENTRY,
        PROPERTY_WORKENTRY_HOLDER,
        WorkEntryHolder.PROPERTY_ENTRY);
    // Both the entry and the worklist holder are read from the entry holder widget. Setting
    // PROPERTY_WORKENTRY_HOLDER is therefore enough to supply both.
    pullPropertyFromWidget(
        PROPERTY_WORKLIST_HOLDER,
        PROPERTY_WORKENTRY_HOLDER,
        WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
  }

  /**
   * On encountering a vital property set its related member variable
   * so that the next rendering will make use of this value
   * <br><br>
   * Setting the entry holder or the entry invalidates the widget.
   */
  protected void _setProperty(
      IPropertyName pn,
      Object oValue,
      ISetPropertyFlag f) throws Exception {
    // A new worklist holder does not invalidate the widget. Only a new entry holder or a new entry
    // forces a re-render.
    if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
      m_wWorkListHolder=(WorkListHolder)oValue;
    }
    else if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
      m_wEntryHolder=(WorkEntryHolder)oValue;
      invalidate();
    }
    else if (pn.equals(PROPERTY_ENTRY)) {
      m_wEntry=(IEntry)oValue;
      invalidate();
    }
  }

  /**
   * Set the tooltip before the super widget renders;
   * nothing is rendered when no tooltip is available.
   */
  protected void _render(Writer out) throws Exception {
    String sTooltip = getTooltip();
    // A null tooltip suppresses the whole image, so an entry with no mapping or no attributes
    // draws nothing.
    if (sTooltip != null) {
      setProperty(PROPERTY_TOOLTIP,sTooltip);
      super._render(out);
    }
  }

  /**
   * Generate appropriate onclick value for bringing up the colaboration
   * area differences pop window.
   * @return should generated snippet be published (yes if non-blank)
   */
  protected String getOnclick() {
    try {
      if ((m_wWorkListHolder==null) ||
          !(m_wWorkListHolder instanceof WorkflowWorkListHolder))
        return "";

      WorkflowWorkListHolder wflWorkListHolder=
        (WorkflowWorkListHolder) m_wWorkListHolder;
      ICollaborationArea ca = (ICollaborationArea)
          wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
      if (ca==null) return "";
      wflWorkListHolder.getWorkflowStep();
      int col_area_id = ca.getId();

      if (m_wEntry==null) return "";
      IEntry caEntry=m_wEntry;
      GenWflCemCollEntryMapping cem=GenWflCemCollEntryMappingTable.getByCaEntryId(
          m_ctx,ca.getCompanyId(),
          col_area_id,caEntry.getId());

      // The cast depends on the container type: catalog-type areas hold an ICatalog, and all
      // others hold an ICategoryTree.
      int srcCtgId=0;
      if (ca.isContainerTypeCatalog()) {
        ICatalog srcCtg=(ICatalog) ca.getSrcContainer();
        srcCtgId=srcCtg.getId();
      }
      else {
        ICategoryTree srcCtr=(ICategoryTree) ca.getSrcContainer();
        srcCtgId=srcCtr.getId();
      }

      // The mapping lookup happens before this check, so the source container is read even when no
      // mapping exists. An entry with no mapping gets no onclick.
      if (null==cem) return "";
      int src_catalog_id=srcCtgId;
      int src_item_id=cem.getSrcEntryId();
      int col_area_item_id=caEntry.getId();

      // The popup URL needs the source container id, source entry id, collaboration area id and
      // area entry id to show the differences.
      return "openTrigoPopupWin(\""
          + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES)+ "?"
          + "doit=view_col_area_item_diffs" + "&"
          + "src_catalog_id="+ src_catalog_id + "&"
          + "src_item_id="+ src_item_id + "&"
          + "col_area_id="+ col_area_id + "&"
          + "col_area_item_id="+ col_area_item_id + "\", 600, 800)";
    }
    catch (AustinException e) {
      // Lookup failures never reach the caller. The widget just gets an empty onclick and stays
      // unclickable.
      System.out.println(e);
      return "";
    }
  }

  /**
   * Generate appropriate tooltip - attributes and/or approval status
   * @return null if unable to supply a non-blank tooltip
   */
  protected String getTooltip() throws AustinException {
    String sTooltip = null;
    if ((m_wWorkListHolder!=null) &&
        (m_wWorkListHolder instanceof WorkflowWorkListHolder))
    {
      WorkflowWorkListHolder wflWorkListHolder=
          (WorkflowWorkListHolder) m_wWorkListHolder;
      ICollaborationArea ca=(ICollaborationArea)
          wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
      // This differs from getOnclick, which returns "" for a missing collaboration area. Here the
      // missing area raises an exception out of the render.
      if (ca==null)
        throw new AustinException(
            "WorklistHolder.getCollaborationArea() unexpectedly null");

      IStepAtPath sap = wflWorkListHolder.getWorkflowStep();
      int col_area_id=ca.getId();

      if (m_wEntry==null) return null;
      IEntry caEntry=m_wEntry;

      int srcCtgId=0;
      if (ca.isContainerTypeCatalog()) {
        ICatalog srcCtg=(ICatalog) ca.getSrcContainer();
        srcCtgId=srcCtg.getId();
      }
      else {
        ICategoryTree srcCtr=(ICategoryTree) ca.getSrcContainer();
        srcCtgId=srcCtr.getId();
      }

      GenWflCemCollEntryMapping cem=null;
      // Any failure in the mapping lookup is treated as no mapping, so no tooltip is produced and
      // nothing is rendered.
      try
      {
        cem=GenWflCemCollEntryMappingTable.getByCaEntryId(
            m_ctx,ca.getCompanyId(),
            col_area_id,caEntry.getId());
      } catch (Exception e) {
        cem=null;
      }

      if (null==cem) return null;
      int src_catalog_id=srcCtgId;
      cem.getSrcEntryId();
      int col_area_item_id=caEntry.getId();

      // The step is checked only after a mapping is found. An entry without a mapping returns null
      // even when the step is missing.
      if (null==sap) throw new AustinException(
          "WorkListHolder.getWorkflowStep() unexpectedly null");
      sTooltip=m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLICK_TO_GO_ITEM_DIFFS)
      .toString();
      IWorkflowStep step = sap.getStep();
      // Approval status is appended only for AND approval steps. Other steps show just the
      // click-to-view-differences text.
      if (step instanceof AndApprovalStep) {
        sTooltip=sTooltip+"\n\n"+
        m_ctx.getMessage(ResourceList.WIDGETS_INFO_APPROVALS_STATUS)
        .toString()
        +((AndApprovalStep) step).showAttributes(ca, sap.getId(), col_area_item_id);
      }
    }

    else {
      // Outside a workflow worklist, only the entry's checked-out attributes can supply a tooltip.
      if (m_wEntry==null) return null;
      /*
       * We are not working in the context of a worklist, so try and supply
       * attributes tooltip only
       */
      IEntry entry = m_wEntry;
      IAttributes attributes = entry.getColAreaInfoNodes();
      // Only one key that is the empty string counts as having no attributes. Any non-empty key,
      // or two or more keys of any kind, produces an attributes tooltip.
      if ((attributes.getAllNames().size() > 1) ||
          ((attributes.getAllNames().size() == 1) &&
              (((String)attributes.getAllNames().toArray()[0]).length() > 0)))
      {
        sTooltip = showAttributes(entry, attributes);
      }
    }

    return sTooltip;
  }


  private String showAttributes(
      IEntry entry,
      IAttributes attributes) throws AustinException
  {
    StringBuffer display=
      new StringBuffer(m_ctx.getMessage(
          ResourceList.WIDGETS_INFO_CHECKED_OUT_ATTRIBUTES_INFO).toString());
    Set keys = attributes.getAllNames();
    HashMap hmCaIdToPaths = new HashMap();
    Iterator it = keys.iterator();
    while (it.hasNext())
    {
      String key = (String)it.next();
      // Keys that are empty or "-3" are skipped. They get no path line and add no collaboration
      // area to the output.
      if (!"".equals(key) && !"-3".equals(key))  {
        int nodeId = Checks.checkNodeId(key);
        // This is the fallback label, used when the key is not a valid node id or the entry has no
        // node with that id.
        String path = m_ctx.getMessage(ResourceList.WIDGETS_INFO_PATH_NONE).toString();

        if (nodeId != Checks.NODE_ID_DEFAULT_VALUE) {
          INode node = entry.getNode(nodeId);
          if (null != node)
          {
            path = node.getPath();
          }
        }

        // Paths are regrouped by collaboration area id instead of by node. A node listed under
        // several ids appears under each of them. Its path appears once per occurrence of that id
        // in its value list.
        ArrayList caIds = attributes.getValues(key);
        ArrayList alPaths = null;
        Iterator it2 = caIds.iterator();
        while (it2.hasNext()) {
          String caId = (String)it2.next();
          // If caId is in the hmCaIds, get the alPaths
          if (hmCaIdToPaths.containsKey(caId)) {
            alPaths = (ArrayList)hmCaIdToPaths.get(caId);
          } else {
            // If not, create a new one
            alPaths = new ArrayList();
          }
          // Add path into alPaths
          alPaths.add(path);
          // Add the caId and the arraylist to the mapping
          hmCaIdToPaths.put(caId, alPaths);
        }
      }
    }

    // The groups come from a HashMap, so the areas are printed in no fixed order. The paths inside
    // one area keep the order in which the keys were visited.
    Iterator i = hmCaIdToPaths.entrySet().iterator();
    while (i.hasNext())
    {
      Map.Entry mapEntry = (Map.Entry) i.next();
      // The map keys are the area id strings read from the attribute values. They are converted
      // back to ints here so the area name can be looked up.
      int caId = Checks.checkCollaborationAreaId((String)mapEntry.getKey());
      ArrayList alPaths = (ArrayList)mapEntry.getValue();
      display.append(
          m_ctx.getMessage(ResourceList.WIDGETS_INFO_COLLABORATION_AREA,
              new Object[] { CollaborationArea.getNameFromId(m_ctx,caId)}
      ).toString());
      for (int j = 0; j < alPaths.size(); j++) {
        String sPath = (String)alPaths.get(j);
        display.append("  " + sPath + "\n");
      }
    }

    return display.toString();
  }

}
