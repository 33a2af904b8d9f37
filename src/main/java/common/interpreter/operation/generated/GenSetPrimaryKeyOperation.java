package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.Utils;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the primary key of an entry.
 * 
 * ruleset SetPrimaryKeyOperation
 * {
 *    input
 *       IEntry iEntry as ENT;
 *       string sValue;
 *       AustinContext context as DB;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetPrimaryKeyOperation extends COperation
{
   /**
    * Entry
    */
   protected IOperation m_iopEntry = null;

   /**
    * PrimaryKey Value
    */
   protected IOperation m_iopValue = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // The argument list is positional: index 0 must yield the entry and index 1 the key value,
      // matching the ruleset input order; a shorter list fails here with an index error.
      m_iopEntry = (IOperation) al.get(0);
      m_iopValue = (IOperation) al.get(1);
   }

   /**
    * Evaluates the operands and invokes the setter with them.
    *
    * @param hmContext the runtime input
    * @return Void
    * @exception AustinException
    */
   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      // The context comes from the script variables, not from an operand, so it is read before the
      // operands are evaluated.
      AustinContext context =
            (AustinContext) getVariable(hmContext,
                  ScriptContextEnum.CTX_ENUM.db);
      //variable declarations/initializations from operand arguments
      IEntry iEntry = m_iopEntry == null
            ? null
            : (IEntry) m_iopEntry.invoke(hmContext);
      // A null value is passed on unchanged to parseValue, which converts the string according to
      // the primary key node of the entry's container spec.
      String sValue = m_iopValue == null
            ? null
            : (String) m_iopValue.invoke(hmContext);

      //specific API call
      iEntry.setPrimaryKey(Utils.parseValue(iEntry.getContainer().getSpec()
                  .getPrimaryKeyNode(), sValue, context));

      // The operation returns null because the ruleset output is void.
      return null;
   }
}
