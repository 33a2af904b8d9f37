/*
 * Creates a named lookup table for a spec through the lookup manager, with the single-string
 * lookup attribute type. The result is null when the spec or the name is null, when the name is
 * empty, or when the manager throws an AustinException. Callers therefore can't tell these cases
 * from the result alone.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewLookupTableOperation extends COperation {

  protected IOperation m_iopSpec = null;

  protected IOperation m_iopName = null;

  /**
   * Both arguments are required: the spec operation first, the name operation second.
   */
  protected void _init(ArrayList al) throws AustinException {

    m_iopSpec = (IOperation) al.get(0);

    m_iopName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    final ISpec spec = (ISpec) ((m_iopSpec != null) ? (m_iopSpec.invoke(hmContext)) : null);

    final String name = (String) ((m_iopName != null) ? (m_iopName.invoke(hmContext)) : null);

    if ((spec != null) && (name != null) && (!"".equals(name))) {
      try {
        return ctx.getLkpMgr().newLookupTable(name, spec,
            CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
      } catch (AustinException e) {
        return null;
      }
    }

    return null;

  }
}
