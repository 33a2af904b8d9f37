package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets whether a tab row whose node is a grouping is displayed as tabular.
 * 
 * ruleset SetTabularOperation
 * {
 *    input
 *       CtgTabRow iCtgTabRow as VOB;
 *       string sTabular as OPT;
 *       AustinContext context as DB;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetTabularOperation extends COperation
{
   /**
    * CtgTabRow
    */
   protected IOperation m_iopTabRow = null;

   /**
    * Tabular
    */
   protected IOperation m_iopStr = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Index 0 is the tab row and index 1 the tabular flag string, in ruleset input order.
      m_iopTabRow = (IOperation) al.get(0);
      m_iopStr = (IOperation) al.get(1);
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
      // The context gives access to the catalog manager used to find the row's spec.
      AustinContext context =
            (AustinContext) getVariable(hmContext,
                  ScriptContextEnum.CTX_ENUM.db);
      //variable declarations/initializations from operand arguments
      CtgTabRow iCtgTabRow = m_iopTabRow == null
            ? null
            : ((CtgTabRow) m_iopTabRow.invoke(hmContext));
      // The flag is a string: only "T" turns tabular display on, and any other value turns it off.
      String str = m_iopStr == null
            ? null
            : ((String) m_iopStr.invoke(hmContext));

      //specific API call
      try {
        // The spec is looked up by the row's spec id so that its node can be checked.
        IMutableSpec spc = context.getCatalogMgr().getMutableSpecById(iCtgTabRow.getSpecId());
        // An unknown spec id leaves the row unchanged.
        if (spc != null) {
          // The node is found in the spec by the row's node id.
          INode nod = spc.getINode(iCtgTabRow.getNodeId());
          // Only grouping nodes can be shown as tabular; other nodes leave the row unchanged.
          if ( (nod != null) && (nod.isGrouping()) ){
            // Comparing on str means a null flag throws here and is caught below.
            iCtgTabRow.setDisplayTabular(str.equals("T"));
           }
        }
      }
      catch (Exception e) {
        // Every failure, including a null row or flag, is caught, printed and logged, so the
        // script goes on.
        System.out.println("settabular Exception thrown->"+e);
        Logger logger = Logger.getLogger("GenSetTabular");
        logger.error("Exception caught", e);
      }

      // The ruleset output is void, so null is returned even after a caught failure.
      return null;
   }
}
