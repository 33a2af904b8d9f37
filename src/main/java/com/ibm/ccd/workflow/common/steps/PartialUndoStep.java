/*
 * Restores selected attributes of collaboration-area entries from the entries they were copied
 * from. For each entry, the mapping row gives the source entry id. In a catalog the source item is
 * fetched by id; otherwise the source category is fetched from the source category tree. Only the
 * attributes under this step's node ids are copied onto the collaboration-area entry, and the
 * entry is saved with the collaboration-area workflow save event. Save failures are logged and
 * processing goes on to the next entry. A missing mapping row throws, and every given id is
 * returned.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.util.Checks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class PartialUndoStep extends AutomatedStep
{

    /* ******************************************************************** 
     *  INSTANCE VARIABLES
     * ******************************************************************** */

    public static final String copyright = "Licensed Material - Property of Examplesoft "
                                          + ", 5724-I68. "
                                          + "(C) Copyright Examplesoft "
                                          + "2000, 2004 - All Rights Reserved. "
                                          + "US Government Users Restricted Rights"
                                          + " - Use, duplication or disclosure "
                                          + "restricted by GSA ADP Schedule Contract"
                                          + " with Examplesoft.";

    /**
     * CVS Information
     */     
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/PartialUndoStep.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName ="$Name$"; //$NON-NLS-1$

    
    /* ******************************************************************** 
     *  METHODS
     * ******************************************************************** */
	
    /**
     * Constructor
     * 
     * @param ctx
     * @param wfl
     * @param name
     * @throws AustinException
     */
    public PartialUndoStep( AustinContext ctx, IWorkflow wfl, String name) throws AustinException
    {
        super(ctx, wfl, name);
    }


	/*
	 * Copies this step's attributes from each source entry back onto the collaboration area entry.
	 */
  public int[] getEntrySetForMoveOut(
          IWorkflowEvent evt
          , int[] entryIds
          , IStepAtPath stepAtPath
          , FastIntObjectHashMap hmEntryIdToExitValue
  ) throws AustinException {
        ICollaborationArea ca = evt.getCollaborationArea();
        // These node ids limit copyAttributes to this step's attributes. Other attributes on the
        // collaboration-area entry keep their current values.
        ArrayList alNodes = getNodeIds();
        IContainer ctg = ca.getContainer();
        IContainer srcCtg = ca.getSrcContainer();
        // Used only to log item saves that report -1.
        int retVal = -1;

    // The entries come from the collaboration area's own container, while the values to copy come
    // from srcCtg.
    IEntrySet entrySet = AbstractEntrySet.getEntrySet( m_ctx, ctg, entryIds );

        Iterator it = entrySet.getIterator();
    while (it.hasNext()) {
      IEntry entry = (IEntry) it.next();
      IEntry srcEntry;
      GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(), ca.getId(), entry.getId());
      // A missing mapping ends the whole call with an exception, so the remaining entries are not
      // processed.
      if (cem == null) {
        throw new AustinException("Cannot find a row in the CEM table for entry id: " + entry.getId());
      }
      if (ca.isContainerTypeCatalog()) {
        IItem caEntry = (IItem) entry;
        srcEntry = null;
        IItem _srcEntry = null;
        // The default id means there is no source item to restore from, so the entry is left
        // unchanged.
        if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE) {
          srcEntry = ((ICatalog) srcCtg).getItemById(cem.getSrcEntryId());
          _srcEntry = (IItem) srcEntry;
          // The source item no longer exists, so the entry is skipped after a debug message.
          if (srcEntry == null) {
            logger.debug( "srcEntry: " + cem.getSrcEntryId() + " not found." );
            continue;
          }
          try {
            filterNodes(_srcEntry.getAttributeSet());
            caEntry.copyAttributes( _srcEntry, alNodes);
            retVal = caEntry.toDB( DatabaseActionEnum.UPDATE, SaveEventTypeEnum.CA_WORKFLOW_ENUM );
            // A result of -1 is treated as an update that did not happen, and it is only logged.
            if (retVal == -1) {
              logger.debug( "CA item : " + caEntry.getId() + " not modified." );
            }
          } catch (AustinException e1) {
            // The error is logged so that one failed save does not stop the other entries.
            logger.error( e1 );
          }
        }
      } else {
        ICategory caEntry = (ICategory) entry;
        srcEntry = null;
        ICategory _srcEntry = null;
        // Same rule as for items, tested against the category default id.
        if (cem.getSrcEntryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
          srcEntry = ((ICategoryTree) srcCtg).getCategory(cem.getSrcEntryId());
          _srcEntry = (ICategory) srcEntry;
          // Unlike the item branch, a missing source category is skipped without a log message.
          if (srcEntry == null) {
            continue;
          }
          try {
            filterNodes(_srcEntry.getAttributeSet());
            caEntry.copyAttributes(_srcEntry, alNodes);
            // The category is marked for an attribute update and then saved through its owning
            // category tree, not through the category itself.
            caEntry.markForAttribUpdate();
            caEntry.getCategoryTree().toDB(DatabaseActionEnum.UPDATE, new ArrayList(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
          } catch (AustinException e1) {
            logger.error (e1);
          }
        }
      }
    }

        // The input array is returned as given, so every entry moves out whether or not its
        // restore succeeded.
        return entryIds;
    }


    /**
     * 
     * collects the entry nodes whose node belongs to this step's nodes
     * 
     * @param nodes
     * @return
     */
    private TreeSet filterNodes(TreeSet nodes)
    {
        // getNodes() returns node objects, and each entry node is tested against them with
        // contains, which relies on the nodes' equals.
        ArrayList alNodes = getNodes();
        // The set is ordered by NodeExistenceComparator, so entry nodes that this comparator
        // treats as equal are kept only once.
        TreeSet undoNodes = new TreeSet(AbstractEntry.NodeExistenceComparator.inst);
        Iterator i = nodes.iterator();
        while( i.hasNext() )
        {
            EntryNode entryNode = (EntryNode)i.next();
            INode nod = entryNode.getNode();
            if( alNodes.contains(nod) )
            {
                undoNodes.add(entryNode);
            }
        }
        // Returns only the entry nodes that belong to this step. An empty input gives an empty
        // set.
        return undoNodes;
    }
}
