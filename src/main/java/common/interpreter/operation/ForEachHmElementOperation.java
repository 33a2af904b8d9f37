/*
 * Runs a loop body once for every key of a map that a child operation produces. For each key it
 * binds the key and its value to two script variables, then runs the body child. The variable
 * names come from the second and third children. One stack frame is pushed before the loop, and
 * each pass overwrites the same two variables in it. A return signal from the body leaves the loop
 * and goes up to the caller, a break ends the loop, and a continue moves on to the next key.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * Runs the statements once for each key/value pair of a hash map. 
 *
 */
public class ForEachHmElementOperation extends COperation {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForEachHmElementOperation.java#1 $";

    private static final String cvsTagName = "$Name$";

    IOperation m_iopHmObj = null;
    IOperation m_iopHmNameObj = null;
    IOperation m_iopHmValueObj = null;
    IOperation m_iop = null;

    /**
     * Inits the object
     * 
     * 
     * @param al ArrayList of children.
     * @throws AustinException on general error
     */
    protected void _init(ArrayList al) throws AustinException {
        // The children must be, in order: the map expression, the key variable, the value variable
        // and the body. With fewer than four, get throws IndexOutOfBoundsException.
        m_iopHmObj = (IOperation) al.get(0);
        m_iopHmNameObj = (IOperation) al.get(1);
        m_iopHmValueObj = (IOperation) al.get(2);
        m_iop = (IOperation) al.get(3);
    }
    /**
     * Overrides the method in Coperation to perform the operation
     *  
     * 
     * @param hmContext the context for the operation
     * @return null
     * @throws AustinException on general error
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        HashMap hm = (HashMap) m_iopHmObj.invoke(hmContext);

        // The name and value children are never run. They must be GetOperation instances, and only
        // their names are read; any other type throws ClassCastException.
        String sHmNameObjName = ((GetOperation) m_iopHmNameObj).getObjName();
        String sHmValueObjName = ((GetOperation) m_iopHmValueObj).getObjName();
        // Keys come in the HashMap's own order, which is unspecified. A null map throws
        // NullPointerException here.
        Iterator itr = hm.keySet().iterator();
        pushStackFrame(hmContext);
        while (itr.hasNext()) {
            try {
                Object hmName = itr.next();
                // The value is looked up again for each key, so a key mapped to null binds null.
                Object hmValue = hm.get(hmName);
                setVariable(hmContext,sHmNameObjName, hmName);
                setVariable(hmContext,sHmValueObjName, hmValue);
                m_iop.invoke(hmContext);
            } catch (ReturnBreakContinueException re) {
                if (re.isReturn()) {
                    throw re;
                } else if (re.isBreak()) {
                    break;
                } else if (re.isContinue()) {
                }
            }
        }
        return null;
    }
}
