/*
 * Script operation that sets a user's title. Operand 0 is evaluated to the user and operand 1 to
 * the title string, which is handed to setUserTitle as evaluated; the operation returns null.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetUserTitleOperation extends COperation {
  protected IOperation m_iopUser = null;
  protected IOperation m_iopStr = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopUser = (IOperation) al.get(0);
    m_iopStr = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenSecScuUser user = (m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null);
    String userTitle = (m_iopStr != null ? (String) m_iopStr.invoke(hmContext) : null);
    // A null title result is forwarded as null; the user result must be non-null because it is
    // dereferenced without a check.
    user.setUserTitle(userTitle);
    return(null);
  }
}
