/*
 * Script operation that removes the node at a given path from a mutable spec. _init stores the
 * spec and path operations in that order. _invoke evaluates both, calls removeNode with the path
 * and returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveNodeOperation
   extends COperation
{
   protected IOperation m_iopSpec   = null;

   protected IOperation m_iopPath   = null;

   public GenRemoveNodeOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopSpec = (IOperation) al.get(0);
      m_iopPath = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      IMutableSpec spec = (IMutableSpec) (m_iopSpec == null ? null : m_iopSpec.invoke(hmContext));
      // The result is cast to String, so the path argument must evaluate to text or null.
      String path = (String) (m_iopPath == null ? null : m_iopPath.invoke(hmContext));
      spec.removeNode(path);
      return null;
   }
}
