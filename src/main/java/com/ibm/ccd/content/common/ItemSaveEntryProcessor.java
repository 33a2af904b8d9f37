package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.events.EnterStepsEvent;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.EntryProcessorTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Handles saving the content data of an Item.
 *
 *
 */
public class ItemSaveEntryProcessor extends AbstractSaveEntryProcessor {

    public static final String copyright =
        "Licensed Material - Property of Example Corp , "
            + "5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights "
            + "Reserved. US Government Users Restricted Rights "
            + "- Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with Example Corp.";

    //create an logger object for this class at the class load time
    private static Logger logger = Logger.getLogger(
            ItemSaveEntryProcessor.class.getName());

    /**
     * Constructor for ItemSaveEntryProcessor.
     * @param ctx AustinContext
     * @param workEntryList IWorkEntryList
     * @param nStart int
     * @param nEnd int
     * @param dbAction DatabaseActionEnum
     * @param collaborationArea ICollaborationArea
     * @param wflStepAtPath IStepAtPath
     * @param comment String
     * @throws AustinException *
     */
    public ItemSaveEntryProcessor(AustinContext ctx,
        IWorkEntryList workEntryList, int    nStart, int    nEnd,
        DatabaseActionEnum dbAction, ICollaborationArea collaborationArea,
        IStepAtPath wflStepAtPath, String    comment)
      throws AustinException
    {
        super(ctx, workEntryList, nStart, nEnd, dbAction, collaborationArea, wflStepAtPath, comment);
    }

    /**
     * Returns the runnableName.
     * @return String
     */
    public String getRunnableName() {
        // The name carries the current time, so two processors for the same container still get
        // different names.
        return "ItemSaveEntryProcessor for ["
            + _workEntryList.getContainer().getName() + "] @ "
            + System.currentTimeMillis();
    }


    /**
     * Returns the type.
     * @return String
     */
    public String getType() {
        return EntryProcessorTypeEnum.ITEM_SAVE_ENUM.db;
    }

    /**
     * Saves the specified item.
     * @param entry IEntry
     * @param invalidAttributes List
     */
    protected void _saveEntry(IEntry entry, List invalidAttributes)
        throws AustinException {

        IItem item = (IItem) entry;

        // A new entry in a collaboration area is refused when its primary key already exists in
        // the source catalog; the error is added to invalidAttributes and nothing is written.
        if(item.isNew() && item.getContainer().isCollaborationArea()) {
            //check whether the item already exists within the source catalog
            IContainer ctg = item.getContainer();
            ICollaborationArea ca =
                _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
            ICatalog srcCtg = (ICatalog)ca.getSrcContainer();
            // The key is read with getPrimaryKey(false) here but with getPrimaryKey() after the
            // save, so the two lookups can be built differently.
            IItem srcItem = (IItem)
                srcCtg.getEntryByPrimaryKey(item.getPrimaryKey(false));

            // If the item exists in the source catalog already, don't save.
            if(srcItem != null) {
                invalidAttributes.add(new ValidationError(_ctx,
                    _ctx.getMessage(ResourceList.ITEM_INFO_ITEM_ALREADY_EXIST).
                        toString(new String[] {srcCtg.getName()}
                    )));
                    // Returning here skips toDB, the history log and the checkout event entirely.
                    return;
            }
        }

        //an id of -1 means it's a new item
        boolean isNewItem = item.getId() == -1;

        ICatalog ctg = item.getCatalog();
        // Only updates of existing entries in a collaboration area reached through a workflow step
        // get their values restored and their delta logged; inserts and plain catalog saves skip
        // this block.
        if (!isNewItem && ctg.isCollaborationArea() && (m_wflStepAtPath != null)) {
            //  for fixit workflow no nodes are returned back so no need for data copy.
            if (!(m_wflStep instanceof FixitStep)) {

                // get original entry present in db
                IEntry origEntry = ((Item)item).getLatestDatabaseVersion();

                // Get the nodes that are part of the node group of the step
                ArrayList arrStepNodeIds = m_wflStep.getNodeIds();

                // Get the attributes(it will return entrynode instances)
                // to process for the catalog.
                ArrayList arrEntryNodes = new ArrayList(
                        item.getCatalog().getAttributesToProcess());

                // This ArrayList should contain the nodes that are not
                // part of the step node group. copy the original entry values
                // to the entry values for those nodes.
                arrEntryNodes.removeAll(arrStepNodeIds);

                // copy the values from the list of entry nodes
                // from the original entry
                item.copyAttributes(origEntry, arrEntryNodes);
            }

            // Now we have the final delta. Log it in the database.
            logChangedAttributesXML(item);
          }

        // save the item
        item.toDB(
          isNewItem ? DatabaseActionEnum.INSERT_ENUM.num
            : DatabaseActionEnum.UPDATE_ENUM.num,
          invalidAttributes,
          SaveEventTypeEnum.DATA_ENTRY_ENUM);

        // a new item was created.
        //  issue a targeted checkout event
        //  this event has to be issued once the item is persistent in the database
        if(isNewItem && ctg.isCollaborationArea() && invalidAttributes.size()<=0) {


                //look up the item in the source catalog
                ICollaborationArea ca =
                    _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
                // This lookup runs only after toDB succeeded with no validation errors, so the new
                // item already has its database id when it is recorded or checked out.
                ICatalog srcCtg = (ICatalog)ca.getSrcContainer();
                IItem srcItem = (IItem)
                    srcCtg.getEntryByPrimaryKey(item.getPrimaryKey());


                // status stays true when the item is only inserted into the collaboration area
                // map, so the enter-step event is posted on that path too.
                boolean status = true;
                EnterStepsEvent evt = null;
                if (null == srcItem)
                    ca.insertIntoCem(ca.getId(), item.getId(),
                        srcCtg.getId(), Checks.ITEM_ID_DEFAULT_VALUE);
                else
                    status = ca.targetedCheckout(item, srcItem);

                // The event is posted only when the checkout reports success; with a failed
                // checkout evt stays null and only the debug line records it.
                if(status) {
                  //
                  //    issue the step event
                  //
                  IStepAtPath[] destinationStep = new IStepAtPath[1];
                  destinationStep[0] = m_wflStepAtPath;

                  int[] itmIds = new int[1];
                  itmIds[0] = item.getId();

                  if (logger.isDebugEnabled())
                      logger.debug("===> Posting enter step event for newly added " +
                          "item: " + item + ", destinationStep = " + destinationStep);
                  // Exactly one item id and one destination step are sent, the step being the one
                  // this processor was built with.
                  evt = new EnterStepsEvent(ca, itmIds, "", null,
                          destinationStep, null);

                  _ctx.getWorkflowMgr().postEvent(evt);
                  }
                logger.debug("CollaborationArea checkout, status=" + status + ", evt=" + evt);
        }
    }

    /**
     * Logs node differences as XML within the collaboration area history.
     * @param entry IEntry
     */

    private void logChangedAttributesXML(IEntry entry) throws AustinException {

        IItem item = (IItem) entry;

        // Without a workflow step there is no workflow name or path to log against, so nothing is
        // recorded.
        if ((item == null) || (m_wflStepAtPath == null)) {
            return;
        }

        // 1. Get the entry node differences in terms of an xml file...

        String sDiffXML = buildItemDifferencesXML(item);

        // 2. Add them, and the comment if any, to the history attributes.
        HashMap hmAttributes = new HashMap();
        ArrayList al = new ArrayList();
        al.add(sDiffXML);
        // History attributes map a name to a list of values, hence the single-element lists.
        hmAttributes.put("ENTRY_DIFFERENCES", al);
        String comment = getComment();
        // The comment is logged only when non-empty; null and "" both leave out the COMMENT
        // attribute.
        if(null != comment && comment.length() > 0) {
            ArrayList al2 = new ArrayList();
            al2.add(getComment());
            hmAttributes.put("COMMENT", al2);
        }



        ColAreaHistory.logColAreaEntryEvent(_ctx,
            ColAreaEventTypeEnum.SAVEENTRY_ENUM,
            item.getPrimaryKey(), item.getCatalog().getName(),
            m_wflStepAtPath.getWorkflow().getName(),
            m_wflStepAtPath.getPathAsText(), hmAttributes);
    }

    /**
     * Builds an xml string representing the changes made to this item i.e., which
     * attributes or nodes were added, deleted or modified against the original version
     * (which is in the database)
     * @param entry IEntry  the current entry
     * @return String
     */

    private String buildItemDifferencesXML(IEntry entry) throws AustinException {
        //
        // <EntryDifferencesXML>
        //      <Node>
        //          <Path>..</Path>
        //          <OldValue> .... </OldValue>
        //          <NewValue> .... </NewValue>
        //      </Node>
        //      <Node>
        //          ....
        //      </Node>
        //      ......
        // </EntryDifferencesXML>
        IItem item = (IItem) entry;

        // get the changed nodes in this entry
        HashSet hsChangedAttrs = item.getChangedEntryNodes();

        // get the old version of this entry, ie., this is present
        // in the database
        IItem origItem = (IItem) item.getOriginalEntry();

        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<EntryDifferencesXML>\n");

        // For all the changed entry in this item, get the xml representation
        // and append to the string buffer
        Iterator i = hsChangedAttrs.iterator();
        // Only nodes reported as changed are written, so an unchanged entry yields just the root
        // element.
        while (i.hasNext()) {
            // Get the next attr instance, attr node and value
            EntryNode entryNode = (EntryNode) i.next();
            INode node = entryNode.getNode();
            AttrValue newValue = entryNode.getValue();
            // get the corresponding original attr value
            AttrValue oldValue =
                    origItem.getAttributeValue(node.getId());

            // prepare the xml and append it
            String sDescription = node.getName();
            sb.append("\t<Node>\n");
            sb.append("\t\t<Path>" + StringUtils.escapeForHTML(node.getPath(), false) + "</Path>\n");
            // Old and new values are inserted through their escaped string form, so
            // markup characters in values are kept as character references.
            sb.append("\t\t<OldValue>" + StringUtils.escapeForHTML(String.valueOf(oldValue), false) + "</OldValue>\n");
            sb.append("\t\t<NewValue>" + StringUtils.escapeForHTML(String.valueOf(newValue), false) + "</NewValue>\n");
            sb.append("\t</Node>\n");
        }
        sb.append("</EntryDifferencesXML>\n");
        return sb.toString();
    }


    /**
     * Gets the unique string used to lock the saved record.
     *@param entry *
     * @return String
     */
    protected String getUniqueIdForLock(IEntry entry)
    {
        IItem item = (IItem) entry;
        String pk = item.getPrimaryKey(false);
        // A null primary key becomes "", so all entries without a key share the same lock id.
        if (pk == null)
            pk = "";
        return pk;
    }
}
