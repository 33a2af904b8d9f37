/*
 * Compiles a pattern into an org.apache.regexp.RE, with optional integer match flags, and returns
 * the compiled expression.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class GenNewREOperation extends COperation {

  protected IOperation m_iopPattern = null;
  protected IOperation m_iopMatchFlags = null;

  /**
   * The pattern is required; the match flags are optional.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopPattern = (IOperation) al.get(0);
    if (al.size() > 1) {
      m_iopMatchFlags = (IOperation) al.get(1);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    final String pattern = (String) ((m_iopPattern != null) ? (m_iopPattern.invoke(hmContext)) : null);
    final Integer matchFlags = (Integer) ((m_iopMatchFlags != null) ? (m_iopMatchFlags.invoke(hmContext)) : null);

    try {
      RE re;

      // Without flags the one-argument constructor runs, which uses RE's default matching.
      if (matchFlags != null) {
        re = new RE(pattern, matchFlags.intValue());
      } else {
        re = new RE(pattern);
      }
      return re;
    } catch (RESyntaxException e) {
      throw new AustinException(ctx.getMessage(ResourceList.RE_ERROR_INVALID_REGEXP, null), e);
    }
  }
}
