package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_lower_case",
      METH_PARAM (METH_PARAM_NAME "s", METH_PARAM_TYPE "String", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(StringUtils.isLowerCase(s));",
      METH_DESC "Return True if all the characters of this string are lowercase; return False otherwise. Return TRUE or FALSE"
  }
*/
public class GenIsLowerCaseOperation extends COperation {
    /**
     * Operation that yields the string to test.
     */
    protected IOperation m_iopS = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopS = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String s;
        s = (m_iopS != null) ? (String) m_iopS.invoke(hmContext) : null;
        // A null string is passed straight to StringUtils.isLowerCase, so its null handling
        // decides the result.
        return new Boolean(StringUtils.isLowerCase(s));
    }
}
