/*
 * Deletes a category and reports the outcome as a Boolean. _invoke evaluates the single argument
 * and calls delete on the category. It returns TRUE on success and FALSE when delete throws
 * AustinException; other exception types are not caught here.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteCategoryOperation extends COperation
{
   protected IOperation m_iopCategory = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopCategory = (IOperation)al.get(0);
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ICategory category = (m_iopCategory != null? (ICategory)m_iopCategory.invoke(hmContext) : null);

      try
      {
         // The category argument must evaluate to a non-null ICategory before delete is called on
         // it.
         category.delete();
         return Boolean.TRUE;
      }
      catch(AustinException e)
      {
         // The AustinException is caught so scripts get FALSE instead of an error, and the
         // exception's details are not kept or logged.
         return Boolean.FALSE;
      }
   }
}
