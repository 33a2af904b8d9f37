package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.interfaces.ISequence;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the value of a sequence, starting the sequence for migration if it
 * does not exist yet.
 * 
 * ruleset GenSetSequenceValueForMigrationOperation
 * {
 *    input
 *       string sSequenceName;
 *       string sSequenceForName;
 *       string sSequenceForType;
 *       integer iValue;
 *       AustinContext context as DB;
 *    output
 *       void void as VOID;
 * }
 * 
 */
public class GenSetSequenceValueForMigrationOperation extends COperation
{
   /**
    * Sequence Name
    */
   protected IOperation m_iopSeqName = null;

   /**
    * Sequence For Name
    */
   protected IOperation m_iopObjName = null;

   /**
    * Sequence For Type
    */
   protected IOperation m_iopObjType = null;

   /**
    * New Value
    */
   protected IOperation m_iopNewValue = null;

   /**
    * Perform the initialization for the operation
    *
    * @param al the arguments for the operation
    * @exception AustinException
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Four positional operands, in ruleset input order: sequence name, owner name, owner type,
      // new value.
      m_iopSeqName = (IOperation) al.get(0);
      m_iopObjName = (IOperation) al.get(1);
      m_iopObjType = (IOperation) al.get(2);
      m_iopNewValue = (IOperation) al.get(3);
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
      // The context is used both to look the sequence up and to create it when it is missing.
      AustinContext context =
            (AustinContext) getVariable(hmContext,
                  ScriptContextEnum.CTX_ENUM.db);
      //variable declarations/initializations from operand arguments
      String sSequenceName = m_iopSeqName == null
            ? null
            : (String) m_iopSeqName.invoke(hmContext);

      // The owner name and type are used only when the sequence has to be started.
      String sSequenceForName = m_iopObjName == null
            ? null
            : (String) m_iopObjName.invoke(hmContext);

      String sSequenceForType = m_iopObjType == null
            ? null
            : (String) m_iopObjType.invoke(hmContext);

      // The value must be an Integer; another Number type fails the cast here.
      Integer iValue = m_iopNewValue == null
            ? null
            : (Integer) m_iopNewValue.invoke(hmContext);

      //specific API call
      ISequence iSequence = Sequence
            .getSequenceByName(context, sSequenceName);

      // The lookup is repeated after starting the sequence so the value is set on the stored
      // sequence; if it is still not found, setValue fails on null.
      if (null == iSequence)
      {
         // Start the missing sequence.
         Sequence.startSequenceForMigration(context,
            sSequenceName, sSequenceForName, sSequenceForType);

         // Get it now.
         iSequence = Sequence.getSequenceByName(context, sSequenceName);
      }

      // The value replaces the current sequence value rather than advancing it.
      iSequence.setValue(iValue.intValue());
      // Void result for the ruleset.
      return null;
   }
}
