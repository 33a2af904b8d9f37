/*
 * Script operation that compares two entries with multi-occurrence awareness and reports the
 * changed attribute paths. It evaluates the new and old entry arguments, asks the new entry for
 * its changed nodes against the old one, and turns each group of EntryNode objects into exact
 * paths. The result map has the four keys DELETED_OLD, ADDED_NEW, MODIFIED_OLD and MODIFIED_NEW,
 * each holding a script hash map built from a path list.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenGetChangedAttributesForMultiOccurrenceOperation extends COperation {
    protected IOperation m_iopNewEntry = null;
    protected IOperation m_iopOldEntry = null;
    
    protected void _init(ArrayList al) throws AustinException {
        // Argument order matters: index 0 is the entry whose comparison method is called, and
        // index 1 is passed to it as the old entry.
        m_iopNewEntry = (IOperation) al.get(0);
        m_iopOldEntry = (IOperation) al.get(1);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {

        IEntry newEntry = (m_iopNewEntry!=null) ? (IEntry) m_iopNewEntry.invoke(hmContext) : null;
        IEntry oldEntry = (m_iopOldEntry!=null) ? (IEntry) m_iopOldEntry.invoke(hmContext) : null;

        // keys DELETED_OLD and ADDED_NEW map to lists of entry nodes,
        // MODIFIED maps to a list of [old, new] entry node pairs
        HashMap allChangedAttributes = newEntry.getChangedEntryNodesForMultiOccurrence(oldEntry);

        ArrayList deletedOldEntryNodes = (ArrayList)allChangedAttributes.get("DELETED_OLD");
        ArrayList addedNewEntryNodes = (ArrayList)allChangedAttributes.get("ADDED_NEW");
        ArrayList modifiedNodes = (ArrayList)allChangedAttributes.get("MODIFIED");

        // Paths are collected in iterator order, so each path list keeps the order of the node
        // list it came from.
        ArrayList deletedOldPaths = new ArrayList();
        Iterator entryNodeIterator = deletedOldEntryNodes.iterator();
        while(entryNodeIterator.hasNext()) {
            EntryNode entryNode = (EntryNode) entryNodeIterator.next();
            String exactPath = entryNode.getExactPath();
            deletedOldPaths.add(exactPath);
        }

        ArrayList addedNewPaths = new ArrayList();
        entryNodeIterator = addedNewEntryNodes.iterator();
        while(entryNodeIterator.hasNext()) {
            EntryNode entryNode = (EntryNode) entryNodeIterator.next();
            String exactPath = entryNode.getExactPath();
            addedNewPaths.add(exactPath);
        }

        ArrayList modifiedOldPaths = new ArrayList();
        ArrayList modifiedNewPaths = new ArrayList();
        // Each MODIFIED element is a two-element array. Index 0 goes to the old path list and
        // index 1 to the new one, so the lists stay aligned by position: the third old path and
        // the third new path come from the same modified pair.
        entryNodeIterator = modifiedNodes.iterator();
        while(entryNodeIterator.hasNext()) {
            EntryNode[] entryNodes = (EntryNode[]) entryNodeIterator.next();
            modifiedOldPaths.add(entryNodes[0].getExactPath());
            modifiedNewPaths.add(entryNodes[1].getExactPath());
        }

        // The single MODIFIED list is split into MODIFIED_OLD and MODIFIED_NEW, giving four keys
        // instead of three; the capacity of 4 matches that key count.
        HashMap result = new HashMap(4);

        Object deletedOld = ScriptUtils.buildHashMapFromArray(deletedOldPaths);
        result.put("DELETED_OLD", deletedOld);

        Object addedNew = ScriptUtils.buildHashMapFromArray(addedNewPaths);
        result.put("ADDED_NEW", addedNew);

        Object modifiedOld = ScriptUtils.buildHashMapFromArray(modifiedOldPaths);
        result.put("MODIFIED_OLD", modifiedOld);

        Object modifiedNew = ScriptUtils.buildHashMapFromArray(modifiedNewPaths);
        result.put("MODIFIED_NEW", modifiedNew);

        return result;
    }
}
