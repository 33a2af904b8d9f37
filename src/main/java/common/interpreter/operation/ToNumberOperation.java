/*
 * Converts the value of one child operation to an Integer or a Double, chosen by the op code given
 * to the constructor. The value is turned into its string form and parsed as a double, so numbers,
 * numeric strings and anything whose toString parses all convert. Other values raise
 * AustinException wrapping the NumberFormatException.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
* Converts an object to a number
**/
public class ToNumberOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ToNumberOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static final int TOINTEGER = 0;
    public static final int TODOUBLE = 1;

    protected int m_op = -1;
    protected IOperation m_iop = null;

    public ToNumberOperation(int op, IOperation iop)
    {
        m_alChildren = new ArrayList();
        m_alChildren.add(iop);

        m_op = op;
        m_iop = iop;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        try
        {
            if (TOINTEGER == m_op) {
                // Parsing goes through Double so that strings like "3.9" are accepted; intValue
                // then truncates toward zero, giving 3, and "-3.9" gives -3.
                return new Integer(new Double(""+m_iop.invoke(hmContext)).intValue());
            }
            else
            if (TODOUBLE == m_op) {
                // A null operand becomes the string "null", which fails to parse and ends in
                // AustinException.
                return new Double(""+m_iop.invoke(hmContext));
            }
            // We should never get to this point...
            // Unknown type: return null
            return null;
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            throw new AustinException(e);
        }
    }
}
