package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the object type to export on an environment object container.
 * 
 * ruleset GenSetTypeToExportOperation
 * {
 *    input
 *       EnvObjectContainer envObjectList as DB;
 *       string sObjectType;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetTypeToExportOperation extends COperation
{
   /**
    * EnvObjectList
    */
   protected IOperation m_iopEnvObjectList = null;

   /**
    * ObjectType
    */
   protected IOperation m_iopSObjectType = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the container and index 1 the object type, in ruleset input order.
      m_iopEnvObjectList = (IOperation) al.get(0);
      m_iopSObjectType = (IOperation) al.get(1);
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
      EnvObjectContainer envObjectList = m_iopEnvObjectList == null
            ? null
            : ((EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext));
      // A missing type operand gives null, which is passed to setExportType unchanged.
      String sObjectType = m_iopSObjectType == null
            ? null
            : ((String) m_iopSObjectType.invoke(hmContext));

      //specific API call

      envObjectList.setExportType(sObjectType);

      // The ruleset output is void, so null is returned.
      return null;
   }
}
