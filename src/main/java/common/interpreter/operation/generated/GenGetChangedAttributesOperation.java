/*
 * Script operation that evaluates two entries, asks the first for the entry nodes that differ from
 * the second, and returns their exact paths as a script hash map.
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
import java.util.HashSet;
import java.util.Iterator;

public class GenGetChangedAttributesOperation extends COperation {
    protected IOperation m_iopFirstEntry = null;
    protected IOperation m_iopSecondEntry = null;
    
    protected void _init(ArrayList al) throws AustinException {
        // Index 0 is the entry whose getChangedEntryNodes is called; index 1 is the entry it is
        // compared with.
        m_iopFirstEntry = (IOperation) al.get(0);
        m_iopSecondEntry = (IOperation) al.get(1);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        
        IEntry firstEntry = (m_iopFirstEntry!=null) ? (IEntry) m_iopFirstEntry.invoke(hmContext) : null;
        IEntry secondEntry = (m_iopSecondEntry!=null) ? (IEntry) m_iopSecondEntry.invoke(hmContext) : null;
        
        // The changes come back as a HashSet, so the path list built below follows the set's
        // iteration order, not the order of attributes in the entry.
        HashSet changedAttributes = firstEntry.getChangedEntryNodes(secondEntry);
        
        ArrayList al_changedAttributes = new ArrayList();
        Iterator itr = changedAttributes.iterator();
        while(itr.hasNext()){
            al_changedAttributes.add(((EntryNode)itr.next()).getExactPath());
        }
        
        return ScriptUtils.buildHashMapFromArray(al_changedAttributes);
    }
}
