/*
 * Script operation that moves an entry to a position under a parent category in a catalog and
 * returns reorderEntry's int result as an Integer. The arguments are parent, catalog, child,
 * position and an optional insert-before flag. It returns null when a required value is null or
 * when reorderEntry throws.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReorderEntryOperation
   extends COperation
{
   protected IOperation m_iopParent        = null;

   protected IOperation m_iopCtg           = null;

   protected IOperation m_iopChild         = null;

   protected IOperation m_iopPosition      = null;

   protected IOperation m_iopBInsertBefore = null;

   public GenReorderEntryOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopParent = (IOperation) al.get(0);
      m_iopCtg = (IOperation) al.get(1);
      m_iopChild = (IOperation) al.get(2);
      m_iopPosition = (IOperation) al.get(3);
      // The fifth argument is optional. With only four arguments the flag operation stays null,
      // and _invoke then uses true.
      if (al.size() > 4)
      {
         m_iopBInsertBefore = (IOperation) al.get(4);
      }
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      ICategory parent = (ICategory) (m_iopParent == null ? null : m_iopParent.invoke(hmContext));
      ICatalog ctg = (ICatalog) (m_iopCtg == null ? null : m_iopCtg.invoke(hmContext));
      IEntry child = (IEntry) (m_iopChild == null ? null : m_iopChild.invoke(hmContext));
      Integer position = (Integer) (m_iopPosition == null ? null : m_iopPosition.invoke(hmContext));
      Boolean bInsertBefore = (Boolean) (m_iopBInsertBefore == null ? null : m_iopBInsertBefore.invoke(hmContext));
      boolean bRF = true;
      // If any of the four required values is null, nothing is called and null is returned.
      if ((parent != null) && (ctg != null) && (child != null) && (position != null))
      {
         bRF = (bInsertBefore != null ? bInsertBefore.booleanValue() : bRF);
         try
         {
            return new Integer(parent.reorderEntry(ctg, child, position.intValue(), bRF));
         }
         catch (Exception e)
         {
            // An exception from reorderEntry also gives null, so a caller cannot tell a failure
            // from missing input.
            return null;
         }
      }
      return null;
   }
}
