/*
 * Runs a script while loop. Each pass evaluates the condition operand against the shared context
 * map and, while it yields Boolean true, evaluates the body operand. A loop-control exception
 * thrown from the body decides how that pass ends. The condition and body are kept both as fields
 * and, in that order, as the child list.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class WhileOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WhileOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   IOperation m_iopCond;
   IOperation m_iopWhileStmts;

   public WhileOperation(IOperation iopCond, IOperation iopWhileStmts) throws AustinException
   {
      m_alChildren = new ArrayList();
      m_alChildren.add(iopCond);
      m_alChildren.add(iopWhileStmts);

      m_iopCond = iopCond;
      m_iopWhileStmts = iopWhileStmts;
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      pushStackFrame(hmContext);

      // The condition must evaluate to a java.lang.Boolean. Any other result fails the cast, and a
      // null result throws a NullPointerException when it is unboxed.
      while (((Boolean)m_iopCond.invoke(hmContext)).booleanValue() == true)
      {
         try
         {
            m_iopWhileStmts.invoke(hmContext);
         }
         catch (ReturnBreakContinueException re)
         {
            // return propagates out of the loop, break ends it, anything else goes on with the next pass
            if (re.isReturn())
               throw re;
            else if (re.isBreak())
               break;
            else if (re.isContinue())
               continue;
         }
      }
      // The loop itself yields no value, whichever way it ended.
      return null;
   }
}
