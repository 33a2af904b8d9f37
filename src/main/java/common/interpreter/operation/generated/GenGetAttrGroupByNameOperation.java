/*
 * Script operation that evaluates one operand to a name string and looks up the attribute group
 * with that name through AttrGroup.getByName. The lookup uses the AustinContext stored in the
 * script variables under the db key of CTX_ENUM.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAttrGroupByNameOperation extends COperation {
  protected IOperation m_iopName = null;

  protected void _init(ArrayList al) throws AustinException {
    // Only the first list element is read as the name operand, and any further operands are
    // ignored.
    m_iopName = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    String name = null;
    if (m_iopName != null) {
      name = (String)m_iopName.invoke(hmContext);
    }
    return AttrGroup.getByName(ctx, name);
  }
}
