/*
 * Builds a CategorySet from a static selection. The selection comes from the single operand and
 * the AustinContext from the script context. Only when the selection's type equals the
 * static-selection db value, and it holds a static selection with a category tree, are that tree
 * and the selection's category ids wrapped in a new CategorySet. Every other case returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHierarchyNodeSetForSelectionOperation extends COperation  {
  protected IOperation m_iopSelection = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopSelection = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ISelection selection = (m_iopSelection != null) ? (ISelection)m_iopSelection.invoke(hmContext) : null;

    // The selection must be non-null; its type string is compared by equals against the enum's db
    // value.
    if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType())) {
      IStaticSelection staticSelection = (IStaticSelection)selection.getSelection();
      ICategoryTree ctr = (null != staticSelection) ? staticSelection.getCategoryTree() : null;
      if (null != staticSelection && null != ctr) {
        // The ids are read through a second getSelection call and converted to an int array for
        // the CategorySet constructor, with false as its last argument.
        MultiTypeList catList = ((IStaticSelection)selection.getSelection()).getCategoryIds();
        CategorySet catSet = new CategorySet(ctx, ctr, catList.toArrayInt(), false);
        return catSet;
      }
    }
    return null;
  }

}
