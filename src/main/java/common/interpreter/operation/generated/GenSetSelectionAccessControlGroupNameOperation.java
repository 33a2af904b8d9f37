package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Assigns the access control group with the given name to a selection.
 * 
 * ruleset SetSelectionAccessControlGroupNameOperation
 * {
 *    input
 *       ISelection iSelection as SEL;
 *       string sAcgName;
 *       AustinContext context as DB;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetSelectionAccessControlGroupNameOperation extends COperation
{
   /**
    * Selection
    */
   protected IOperation m_iopSelection = null;

   /**
    * ACG Name
    */
   protected IOperation m_iopAcgName = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the selection and index 1 the group name, in ruleset input order.
      m_iopSelection = (IOperation) al.get(0);
      m_iopAcgName = (IOperation) al.get(1);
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
      // The context supplies both the database access and the company id used to scope the group
      // lookup.
      AustinContext context =
            (AustinContext) getVariable(hmContext,
                  ScriptContextEnum.CTX_ENUM.db);
      //variable declarations/initializations from operand arguments
      ISelection iSelection = m_iopSelection == null
            ? null
            : (ISelection) m_iopSelection.invoke(hmContext);
      // The name is matched within the current company only, so a group of the same name in
      // another company is not found.
      String sAcgName = m_iopAcgName == null
            ? null
            : (String) m_iopAcgName.invoke(hmContext);

      //look up the group by name to get its id
      GenSecObgObjectGroup obj =
            GenSecObgObjectGroupTable.getByName(context, sAcgName,
                  context.getCompanyId());

      // Nothing to set when no group has that name
      if (obj == null)
         return null;

      // The selection stores the group id, not its name, so a later rename of the group does not
      // affect this link.
      iSelection.setObjectGroupId(obj.getId());

      // Void result; when no group matches, the earlier return leaves the selection unchanged
      // without an error.
      return null;
   }
}
