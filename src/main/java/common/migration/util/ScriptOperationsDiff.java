/*
 * Compares two script-operation XML files loaded by OperationInfo.loadOperationXML and reports
 * removed, added and changed operations to standard error. Old operations are indexed by name.
 * Each new operation either claims its old counterpart from that map or is counted as added, and a
 * claimed pair whose prototypes differ is recorded as changed. Whatever remains in the map
 * afterwards is the removed set.
 */
package common.migration.util;

import common.interpreter.util.OperationInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A tool to compare two script operations xml files.  
 * A list of added, removed, and changed operations are output.
 */
public class ScriptOperationsDiff {
    
    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static void main(String[] args) throws IOException, Exception {
        // Needs exactly the old and the new file paths; otherwise it prints usage and exits with
        // status 1.
        if (args.length == 2) {
            List oldScriptOperations = OperationInfo.loadOperationXML(args[0]);
            List newScriptOperations = OperationInfo.loadOperationXML(args[1]);
            diff(oldScriptOperations, newScriptOperations);
        } else {
            printUsage();
            System.exit(1);
        }
    }
    
    private static void printUsage() {
        System.err.println("Prints a report list the added/removed/changed script operations.");
        System.err.println("Usage: ScriptOperationsDiff script_operations_old.xml script_operations_new.xml");
    }

    private static void diff(List oldOperationsList, List newOperationsList) {
        Map oldOperations = new HashMap();
        
        // If two old operations share a name, the later one overwrites the earlier one in the map.
        for (Iterator it = oldOperationsList.iterator(); it.hasNext(); ) {
            OperationInfo op = (OperationInfo) it.next();
            oldOperations.put(op.getName(), op);
        }

        List addedOperations = new ArrayList();
        List changedOperations = new ArrayList();
        List removedOperations = new ArrayList();
        
        Map changedOldOps = new HashMap();

        for (Iterator it = newOperationsList.iterator(); it.hasNext(); ) {
            OperationInfo op = (OperationInfo) it.next();
            String opName = op.getName();

            if (oldOperations.containsKey(opName)) {
                // this operation exists in both old and the current version
                OperationInfo oldOp = (OperationInfo) oldOperations.remove(opName);
                // Only the prototype is compared, so same-named operations with equal prototypes
                // are not reported at all.
                if (!op.getPrototype().equals(oldOp.getPrototype())) {
                    // Keeps the old operation keyed by the new one so the changed report can print
                    // both prototypes.
                    changedOldOps.put(op, oldOp);
                    changedOperations.add(op);
                }
            } else {
                addedOperations.add(op);
            }
        }

        removedOperations.addAll(oldOperations.values());
        
        System.err.println("Removed Operations:");
        Collections.sort(removedOperations, OperationInfo.qualifiedNameComparator);
        for (Iterator it = removedOperations.iterator(); it.hasNext(); ) {
            OperationInfo op = (OperationInfo) it.next();
            System.err.println(op.getQualifiedName());            
        }
        
        System.err.println("Added Operations:");
        Collections.sort(addedOperations, OperationInfo.qualifiedNameComparator);
        for (Iterator it = addedOperations.iterator(); it.hasNext(); ) {
            OperationInfo op = (OperationInfo) it.next();
            System.err.println(op.getQualifiedName());            
        }

        System.err.println("Changed Operations:");
        // Each changed entry prints its old prototype, then its new one, ordered by the new
        // operation's qualified name.
        Collections.sort(changedOperations, OperationInfo.qualifiedNameComparator);
        for (Iterator it = changedOperations.iterator(); it.hasNext(); ) {
            OperationInfo op = (OperationInfo) it.next();
            OperationInfo oldOp = (OperationInfo) changedOldOps.get(op);
            System.err.println("old: " + oldOp.getPrototype());            
            System.err.println("new: " + op.getPrototype());            
        }

    }

}
