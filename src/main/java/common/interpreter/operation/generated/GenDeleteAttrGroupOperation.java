/*
 * Deletes the attribute group given as the only argument. _invoke evaluates the argument and
 * passes its id, with the current context, to the static AttrGroup.delete. It returns null when
 * the delete completes; any exception from the delete propagates to the caller.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteAttrGroupOperation extends COperation
{
   protected IOperation m_iopAttrGroup = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopAttrGroup = (IOperation)al.get(0);
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      // The argument must evaluate to a non-null IAttrGroup, since its id is read and passed to
      // the delete.
      IAttrGroup attrGroup = (m_iopAttrGroup != null? (IAttrGroup)m_iopAttrGroup.invoke(hmContext) : null);

      // Deletion goes through the static helper with the context and the group's id, not through a
      // method on the group object.
      AttrGroup.delete(ctx, attrGroup.getId());

      return null;
   }
}
