/*
 * Applies negation, logical not, increment or decrement to the value of one child operation. The
 * constructor folds the result to a constant when the operand is constant. _invoke picks the
 * computation from the runtime type of the operand: NOT only for Boolean, and NEG, INC and DEC
 * only for Double and Integer. Any other combination returns null.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
* Applies a unary operator to a value
**/
public class UnaryOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/UnaryOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static final int NEG = 0;
    public static final int NOT = 1;
    public static final int INC = 2;
    public static final int DEC = 3;

    protected int m_op = -1;
    protected IOperation m_iop1 = null;

    /**
     * op is one of NEG, NOT, INC or DEC; other values make every evaluation return null.
     */
    public UnaryOperation(int op, IOperation iop1) throws AustinException
    {
        m_alChildren = new ArrayList();
        m_alChildren.add(iop1);

        m_op = op;
        m_iop1 = iop1;

        // OPTIMIZATION: check if operation is constant
        if (iop1.isConstant()) {
            try {
                // Evaluated once with a null context since the operand is constant; if that throws
                // AustinException the constant flag stays unset and the value is computed on every
                // invoke.
                m_oConstantValue = _invoke(null);
                m_bConstant = true;
            }
            catch(AustinException e) {
            }
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Object o1 = m_iop1.invoke(hmContext);
        if (o1 instanceof Boolean)
        {
            boolean b1 = ((Boolean)o1).booleanValue();
            switch(m_op)
            {
                // NEG, INC or DEC on a Boolean falls out of the switch and returns null.
                case NOT: return new Boolean(!b1);   // Only operator allowed on booleans
            }
        } else
        if (o1 instanceof Double)
        {
            double d1 = ((Number)o1).doubleValue();
            switch(m_op)
            {
                case NEG: return new Double(-d1);
                // Increment and decrement return a new value and change no variable: INC on Double
                // 2.5 gives 3.5.
                case INC: return new Double(d1+1);
                case DEC: return new Double(d1-1);
            }
        } else
        if (o1 instanceof Integer)
        {
            int n1 = ((Number)o1).intValue();
            switch(m_op)
            {
                // Integer arithmetic wraps: NEG of Integer.MIN_VALUE stays Integer.MIN_VALUE and
                // INC of Integer.MAX_VALUE gives Integer.MIN_VALUE.
                case NEG: return new Integer(-n1);
                case INC: return new Integer(n1+1);
                case DEC: return new Integer(n1-1);
            }
        }
        // Reached for NOT on numbers, for arithmetic on booleans, and for any other type such as
        // Long or String.
        return null;
    }
}
