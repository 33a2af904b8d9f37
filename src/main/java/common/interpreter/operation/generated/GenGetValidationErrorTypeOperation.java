/*
 * Script operation that returns the type of a ValidationError as text: the localized form when a
 * database context is present, and the raw db name when it is not.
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

public class GenGetValidationErrorTypeOperation extends COperation
{
  protected IOperation m_iopVError = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    m_iopVError = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ValidationError vError = (m_iopVError==null)?null:(ValidationError)m_iopVError.invoke(hmContext);
    // A missing type gives the literal string "null" rather than a null reference, so scripts
    // receive text.
    if(vError.getType()==null)
      return "null";
    // The context decides the form. With no context, for example, the type's db field is returned
    // unchanged.
    return (ctx==null)?vError.getType().db:vError.getType().toString(ctx);
  }
}
