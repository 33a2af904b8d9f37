/*
 * Returns part of a string from a begin index to an optional end index, both given as child
 * operations that yield numbers; without an end index the rest of the string is taken.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
* Returns substring object
**/
public class SubstringOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SubstringOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopString = null;
    protected IOperation m_iopBeginIndex = null;
    protected IOperation m_iopEndIndex = null;

    /**
     * SubstringOperation constructor
     */
    protected void _init(ArrayList al) throws AustinException
    { 
        m_iopString  = (IOperation)al.get(0);
        m_iopBeginIndex  = (IOperation)al.get(1);

        // With exactly three arguments the end index is stored; otherwise it stays null and
        // _invoke uses the string's length.
        if (al.size() == 3) {

            m_iopEndIndex  = (IOperation)al.get(2);
        }
    }

    /**
     * SubstringOperation
     *
     * @param HashMap hmContext
     * @return Object substring object
     * @exception common.error.AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = (String)m_iopString.invoke(hmContext);
        // Any Number is accepted and truncated by intValue, so 2.7 becomes 2.
        int iBeginIndex = ((Number)m_iopBeginIndex.invoke(hmContext)).intValue();
        int iEndIndex = null != m_iopEndIndex ? ((Number)m_iopEndIndex.invoke(hmContext)).intValue() : s.length();

        // Indices are clamped to the string: for "hello" with begin -2 and end 10 the result is
        // "hello". A begin index greater than the clamped end still makes String.substring throw
        // StringIndexOutOfBoundsException.
        return s.substring(Math.max(0, iBeginIndex), Math.min(s.length(), iEndIndex));        
    }
}
