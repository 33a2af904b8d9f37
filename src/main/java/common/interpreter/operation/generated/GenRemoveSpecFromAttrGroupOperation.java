/*
 * Script operation that removes a dynamic spec from an attribute group. The arguments are the
 * attribute group and then the spec. _invoke evaluates both, reads their ids and calls the static
 * AttrGroup.removeDynamicSpec with the context, then returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveSpecFromAttrGroupOperation
   extends COperation
{
   protected IOperation m_iopAttrGroup  = null;

   protected IOperation m_iopSpec       = null;

   public GenRemoveSpecFromAttrGroupOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopAttrGroup = (IOperation) al.get(0);
      m_iopSpec = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      IAttrGroup attrGroup = (IAttrGroup) (m_iopAttrGroup == null ? null : m_iopAttrGroup.invoke(hmContext));
      ISpec spec = (ISpec) (m_iopSpec == null ? null : m_iopSpec.invoke(hmContext));
      // Only the two ids reach the static helper, so the group and spec objects are used here just
      // as sources of ids.
      AttrGroup.removeDynamicSpec(ctx, attrGroup.getId(), spec.getId());
      return null;
   }
}
