/*
 * Adds an entry to a static selection, as an item id when the entry type is ITEM and as a category
 * id for any other entry type. A non-static selection is left unchanged, and the result is always
 * null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.EntryTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddEntryToSelectionOperation extends COperation {

  protected IOperation m_iopSelection = null;

  protected IOperation m_iopEntry = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopSelection = (IOperation) al.get(0);
    m_iopEntry = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    ISelection selection = m_iopSelection!=null?
        (ISelection)m_iopSelection.invoke(hmContext):null;
    IEntry entry = m_iopEntry!=null?
        (IEntry)m_iopEntry.invoke(hmContext):null;
    // The static-type check guards the cast to IStaticSelection in both branches below.
    if ( SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()) ) {
      // The entry type is compared through its db value, so every non-item entry, not only
      // categories, ends up in the category branch.
      if ( EntryTypeEnum.ITEM_ENUM.db.equals( (entry.getEntryType()).db ) ) {
        ( (IStaticSelection)
                          ( selection.getSelection() ) ).addItemId( entry.getId() );
      } else {
        ( (IStaticSelection)
                          ( selection.getSelection() ) ).addCategoryId( entry.getId() );
      }
    }

    return null;
  }
}
