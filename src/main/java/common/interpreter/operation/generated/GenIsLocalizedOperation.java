package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_localized",
      METH_GRP "tds_settings",
      METH_GRP_NAME "TDS Settings",
      METH_GRP_DESC "Genral TDS configuration settings",
      METH_PARAM (METH_PARAM_NAME "gds", METH_PARAM_TYPE "ISpec", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return gds == null ? Boolean.FALSE : new Boolean(gds.isLocalized());",
      METH_DESC "Returns whether an ISpec is localized or not. Return TRUE or FALSE"
  }
*/
public class GenIsLocalizedOperation extends COperation {
    /**
     * Operation that yields the spec whose localized flag is read.
     */
    protected IOperation m_iopSpec = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopSpec = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = null;
        ISpec spec;
        // The context is read but not used in the check below.
        ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        spec = (m_iopSpec != null) ? (ISpec) m_iopSpec.invoke(hmContext) : null;
        // Unlike most checks in this group, a null spec gives FALSE instead of an error.
        return spec == null ? Boolean.FALSE : new Boolean(spec.isLocalized());
    }
}
