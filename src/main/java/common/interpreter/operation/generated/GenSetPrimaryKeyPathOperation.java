package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Spec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the primary key attribute path of a spec.
 * 
 * ruleset SetPrimaryKeyPathOperation
 * {
 *    input
 *       ISpec iSpec as SPC;
 *       string sPrimaryKeyPath;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetPrimaryKeyPathOperation extends COperation
{
   /**
    * Spec
    */
   protected IOperation m_iopSpec = null;

   /**
    * Primary Key Path
    */
   protected IOperation m_iopPrimaryKeyPath = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the spec and index 1 the path, in ruleset input order; both are kept as
      // operations and evaluated only at invoke time.
      m_iopSpec = (IOperation) al.get(0);
      m_iopPrimaryKeyPath = (IOperation) al.get(1);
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
      //variable declarations/initializations from operand arguments
      Spec iSpec = m_iopSpec == null
            ? null
            : ((Spec) m_iopSpec.invoke(hmContext));
      // The path may be null when no operand was given; it is passed to the setter as is.
      String sPrimaryKeyPath = m_iopPrimaryKeyPath == null
            ? null
            : ((String) m_iopPrimaryKeyPath.invoke(hmContext));

      //specific API call
      ((MutableSpec) iSpec)
            .setPrimaryKeyAttributePath(sPrimaryKeyPath);

      // The spec is cast to MutableSpec, so a spec that is not mutable fails with a
      // ClassCastException before this point.
      return null;
   }
}
