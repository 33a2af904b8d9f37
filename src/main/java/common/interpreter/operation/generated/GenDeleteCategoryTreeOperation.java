/*
 * Deletes a category tree and reports any invalid attributes that toDB lists. _invoke calls toDB
 * with the DELETE action and the DELETE_ENUM save event, collecting invalid attributes in a new
 * list. If any were collected, they are logged as a warning under "CategoryTree" and returned as a
 * map built by ScriptUtils.buildHashMapFromArray; otherwise the result is null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteCategoryTreeOperation extends COperation
{
   protected IOperation m_iopCtr = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopCtr = (IOperation)al.get(0);
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ICategoryTree ctr = (m_iopCtr != null? (ICategoryTree)m_iopCtr.invoke(hmContext) : null);

      // A new list is made for each call and filled by toDB; its size after the call decides what
      // is returned.
      ArrayList invalidAttrs = new ArrayList();
      ctr.toDB(DatabaseActionEnum.DELETE, invalidAttrs, SaveEventTypeEnum.DELETE_ENUM);

      // Null means toDB reported no invalid attributes; any non-empty list makes the operation
      // return a map instead of null.
      if( invalidAttrs.size() > 0 )
      {
         // The formatted text is used only for the warning; the returned map is built from the raw
         // list, not from this text.
         String errors = StringUtils.formatErrors(invalidAttrs);
         Logger.getLogger("CategoryTree").warn(errors);
         
         return ScriptUtils.buildHashMapFromArray(invalidAttrs);
      }

      return null;
   }
}
