package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_date_after",
      METH_PARAM (METH_PARAM_NAME "dFirstDate", METH_PARAM_TYPE "Date", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "dSecondDate", METH_PARAM_TYPE "Date", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(dFirstDate.after(dSecondDate));",
      METH_DESC "Check if the first date is after then the second date. Return TRUE or FALSE."
  }
*/
public class GenIsDateAfterOperation extends COperation {
    /**
     * Operations for the two dates, in argument order; the first is compared against the second.
     */
    protected IOperation m_iopDFirstDate = null;
    protected IOperation m_iopDSecondDate = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopDFirstDate = (IOperation) al.get(0);
        // Both dates are mandatory, so index 1 is read without a size check.
        m_iopDSecondDate = (IOperation) al.get(1);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        Date dFirstDate;
        Date dSecondDate;
        dFirstDate = (m_iopDFirstDate != null) ? (Date) m_iopDFirstDate.invoke(hmContext) : null;
        dSecondDate = (m_iopDSecondDate != null) ? (Date) m_iopDSecondDate.invoke(hmContext) : null;
        // Strictly after: equal dates give FALSE, and a null first date throws a
        // NullPointerException.
        return new Boolean(dFirstDate.after(dSecondDate));
    }
}
