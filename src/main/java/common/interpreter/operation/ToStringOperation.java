/*
 * Converts the value of one child operation to its string form, leaving null as null.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
* Converts an object to a string
**/
public class ToStringOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ToStringOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iop = null;

    /**
     * The operand is both stored for _invoke and registered as the single child in m_alChildren.
     */
    public ToStringOperation(IOperation iop) throws AustinException
    {
        m_alChildren = new ArrayList();
        m_alChildren.add(iop);

        m_iop = iop;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Object value = m_iop.invoke(hmContext);

        // Special case, if value was null, don't force to a String
        if (null != value) {
            // String concatenation calls the value's toString, so an Integer 5 gives "5" and a
            // String comes back with the same content.
            return "" + value;
        } else {
            return value;
        }
    }
}
