/*
 * Evaluates a category, a HashMap and an optional flag, converts the map to an ArrayList with
 * ScriptUtils.buildArrayListFromHashMap, and passes that list with the flag to the category's
 * mapToCategories, returning null to the script. The flag is the third argument and may be left
 * out.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMapCategoryToOrganizationsOperation extends COperation
{
   protected IOperation m_iopCategory = null;
   protected IOperation m_iopList = null;
   protected IOperation m_iopBAdd = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopCategory = (IOperation) args.get(0);
      m_iopList = (IOperation) args.get(1);
      if (args.size() > 2) {
         m_iopBAdd = (IOperation) args.get(2);
      }
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method mapToCategories
       * 
       * Arg 0: category (ICategory) Arg 1: List (HashMap) Arg 2: bAdd
       * (Boolean) Returns: void
       * =============================================================
       */
      ICategory category = (null != m_iopCategory) ? (ICategory) m_iopCategory.invoke(hmContext) : null;
      HashMap list = (null != m_iopList) ? (HashMap) m_iopList.invoke(hmContext) : null;
      Boolean bAdd = (null != m_iopBAdd) ? (Boolean) m_iopBAdd.invoke(hmContext) : null;

      ArrayList my_list = ScriptUtils.buildArrayListFromHashMap(list);

      // The flag becomes false both when the third argument is omitted and when it evaluates to
      // null, so only an explicit true changes the call.
      category.mapToCategories(my_list, ((null == bAdd)) ? false : bAdd.booleanValue());
      return null;
   }


}
