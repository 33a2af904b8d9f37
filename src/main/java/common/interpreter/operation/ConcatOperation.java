/*
 * Joins the string forms of all child operations' results, in child order, into one string.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.HashMap;

public class ConcatOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ConcatOperation.java#1 $";

    private final static String cvsTagName = "$" + "Name$";


    //---------------------------------------------------------------------
    // _invoke
    //---------------------------------------------------------------------

    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < m_alChildren.size(); i++) {
             // Each child is evaluated on every invoke, and the "" prefix turns a null result into
             // the text "null" rather than failing; for example, children yielding "a", 5 and null
             // give "a5null".
             sb.append("" + ((IOperation) m_alChildren.get(i)).invoke(hmContext));
        }
                
        // With no children the loop never runs and the result is empty.
        return sb.toString(); 
    } 

}
