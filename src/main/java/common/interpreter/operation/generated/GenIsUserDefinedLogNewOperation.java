package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_userdefinedlog_new",
      METH_PARAM (METH_PARAM_NAME "udl", METH_PARAM_TYPE "UserDefinedLog", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(!udl.isIdValid());",
      METH_DESC "Determine if a User Defined Log is new or not."
  }
*/
public class GenIsUserDefinedLogNewOperation extends COperation {
    /**
     * Operation that yields the user defined log to test.
     */
    protected IOperation m_iopUdl = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopUdl = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        UserDefinedLog udl;
        udl = (m_iopUdl != null) ? (UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
        // The result is the negation of isIdValid; a null log throws a
        // NullPointerException.
        return new Boolean(!udl.isIdValid());
    }
}
