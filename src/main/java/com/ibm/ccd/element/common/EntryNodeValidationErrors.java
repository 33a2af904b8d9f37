package com.ibm.ccd.element.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class provides methods to return a list of errors, or to return
 * a list of errors for the parameter EntryNode.
 * 
 */
public class EntryNodeValidationErrors  
{   
    public static final String copyright = "Licensed Material - Property of Examplico , 5724-I68. (C) Copyright Examplico Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplico Corp.";

    /**
     * CVS file header and tag.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/EntryNodeValidationErrors.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * The list of validation errors.
     */
    private List                _list;
    /**
     * A map of validation errors.
     * Key: an instance of the EntryNode object.
     * Value:  the list of ValidationError objects associated with
     *         the key EntryNode object.
     */
    private Map                 _errorMap = new HashMap();
    /**
     * The total number of errors in the instance of this class.
     */
    private int                 _count = 0;

    /**
     * Constructor.  Builds the _errorMap.
     */
    public EntryNodeValidationErrors(List list)
    {
        // The list is kept as given, including errors without an EntryNode; those are left out of
        // the map and the count.
        _list = list;
        if (list != null)
        {
            for (Iterator it = list.iterator(); it.hasNext(); )
            {
                ValidationError err = (ValidationError) it.next();
                EntryNode entryNode = err.getEntryNode();
                if (entryNode != null)
                {
                    List errs;
                    // Creates the per-node list on the first error for that node.
                    if ((errs = (List) _errorMap.get(entryNode)) == null)
                        _errorMap.put(entryNode, (errs = new ArrayList()));
                    errs.add(err);
                    // Counts only errors attached to a node, so this can be less than
                    // getErrors().size().
                    _count++;
                }
            }
        }
    }

    public List getErrors()
    {
        return _list;
    }

    /**
     * Returns null, not an empty list, for a node without errors.
     */
    public List getErrorsFor(EntryNode entryNode)
    {
        return (List) _errorMap.get(entryNode);
    }

    public int getErrorCount()
    {
        return _count;
    }
}
