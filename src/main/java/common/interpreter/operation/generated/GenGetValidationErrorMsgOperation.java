/*
 * Script operation that evaluates its single argument to a ValidationError and returns the error
 * message stored on it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.ValidationError;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetValidationErrorMsgOperation extends COperation
{
  protected IOperation m_iopVError = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // Only the first argument is used; it is kept unevaluated here and run on each _invoke against
    // the caller's context map.
    m_iopVError = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ValidationError vError = (m_iopVError==null)?null:(ValidationError)m_iopVError.invoke(hmContext);
    // The message is returned as the error holds it, with no localization through the context.
    return vError.getError();
  }
}
