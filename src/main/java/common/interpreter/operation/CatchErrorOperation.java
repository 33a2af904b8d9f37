/*
 * Runs a block of statements and stores any error message in a script variable, so the script
 * continues instead of failing. The first argument must be a GetOperation, because only its
 * variable name is used. The second argument is the block. Return, break and continue signals are
 * passed on unchanged so that script control flow still works. If the block finishes normally, the
 * variable is set to null.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class CatchErrorOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/CatchErrorOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopErrMsgObj = null, m_iopStmts = null;

    protected void _init( ArrayList al) throws AustinException {
        m_iopErrMsgObj = (IOperation) al.get( 0);
        m_iopStmts = (IOperation) al.get( 1);
    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The cast fails at invoke time if the first argument is any operation other than a
        // GetOperation.
        String sErrMsgObjName = ((GetOperation)m_iopErrMsgObj ).getObjName();
        String sMessage = null;
        try {
            m_iopStmts.invoke( hmContext) ;
        } catch( ReturnBreakContinueException re ) {
            throw re;
        } catch( AustinException ae) {
            ae.printStackTrace();
            sMessage = ae.getMessage();
            if( null == sMessage ) {
                // When the exception has no message, its class name is stored instead, so an error
                // never leaves the variable null.
                sMessage = ae.getClass().getName();
            }
        } catch( Throwable t) {
            sMessage = t.getMessage();
            if( null == sMessage ) {
                sMessage = t.getClass().getName();
            }
        }

        // setVariable writes into the innermost stack frame that already holds this name. If no
        // frame holds it, it writes into the top-level context map.
        setVariable( hmContext, sErrMsgObjName, sMessage);
        return null;
    }

}
