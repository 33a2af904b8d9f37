/*
 * Script operation that finds catalogs by the value of an attribute at a node path. Both operands
 * are turned into strings and passed to the catalog manager's getCatalogsByAttributeValue. The
 * resulting list is converted to a HashMap for the script.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogsByAttributeValueOperation extends COperation {

  protected IOperation m_iopONodePath = null;
  protected IOperation m_iopOValue = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopONodePath = (IOperation) al.get(0);
    m_iopOValue = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    Object oNodePath = null;
    if (m_iopONodePath != null) {
      oNodePath = m_iopONodePath.invoke(hmContext);
    }

    Object oValue = null;
    if (m_iopOValue != null) {
      oValue = m_iopOValue.invoke(hmContext);
    }

    ArrayList catalogs = new ArrayList();

    // Concatenation with an empty string converts any operand result, so a null operand becomes
    // the text "null" and a number such as 5 becomes "5".
    String sNodePath = "" + oNodePath;
    String sValue = "" + oValue;

    // If the lookup throws AustinException, catalogs keeps the empty list created above, and that
    // empty list is converted instead.
    try {
      catalogs = ctx.getCatalogMgr().getCatalogsByAttributeValue(sNodePath, sValue, 999999999);
    } catch (AustinException e) {
    }

    return ScriptUtils.buildHashMapFromArray(catalogs);
  }
}
