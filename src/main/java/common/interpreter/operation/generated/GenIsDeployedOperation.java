package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_deployed",
      METH_GRP "web_service",
      METH_GRP_NAME "Web Service",
      METH_GRP_DESC "Operations for the manipulation of auto-generated Web Services",
      METH_PARAM (METH_PARAM_NAME "wbs", METH_PARAM_TYPE "WebService", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(wbs.isDeployed());",
      METH_DESC "Determine if the supplied WebService is currently deployed. This function checks the 'deployed' flag which is automatically set during the publish of the WebService catalog. Return TRUE or FALSE"
  }
*/
public class GenIsDeployedOperation extends COperation {
    /**
     * Operation that yields the WebService whose deployed flag is read.
     */
    protected IOperation m_iopWbs = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopWbs = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        WebService wbs;
        wbs = (m_iopWbs != null) ? (WebService) m_iopWbs.invoke(hmContext) : null;
        // Only the stored flag is reported; a null service throws a NullPointerException instead
        // of returning FALSE.
        return new Boolean(wbs.isDeployed());
    }
}
