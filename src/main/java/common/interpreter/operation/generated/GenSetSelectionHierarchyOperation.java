package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the hierarchy of a static selection.
 * 
 * ruleset SetSelectionHierarchyOperation
 * {
 *    input
 *       ISelection iSelection as SEL;
 *       ICategoryTree ict as DB;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetSelectionHierarchyOperation extends COperation
{
   /**
    * Selection
    */
   protected IOperation m_iopSelection = null;

   /**
    * Hierarchy
    */
   protected IOperation m_iopHier = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the selection and index 1 the category tree, in ruleset input order.
      m_iopSelection = (IOperation) al.get(0);
      m_iopHier = (IOperation) al.get(1);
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
      ISelection iSelection = m_iopSelection == null
            ? null
            : (ISelection) m_iopSelection.invoke(hmContext);
      // A null tree is allowed and is passed to setCategoryTree unchanged for a static selection.
      ICategoryTree ict = m_iopHier == null
            ? null
            : (ICategoryTree) m_iopHier.invoke(hmContext);

      //specific API call
      if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(iSelection.getType()))
      {
         ((IStaticSelection) iSelection.getSelection())
               .setCategoryTree(ict);
      }


      // Selections of any other type are left untouched, with no error; the wrapped selection is
      // cast only after the type check.
      return null;
   }
}
