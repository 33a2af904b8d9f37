/*
 * Adds an item's id to a selection only when the selection is static; a selection of any other
 * type is left unchanged, and null is returned in both cases.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddCtgItemToSelectionOperation extends COperation {

  protected IOperation m_iopSelection = null;

  protected IOperation m_iopItem = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopSelection = (IOperation) al.get(0);
    m_iopItem = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    ISelection selection = m_iopSelection!=null?
        (ISelection)m_iopSelection.invoke(hmContext):null;
    IItem item = m_iopItem!=null?
        (IItem)m_iopItem.invoke(hmContext):null;
		// The type string is compared with the db value of the static-selection enum, and only
		// after that match is the wrapped selection cast to IStaticSelection. Because of this, the
		// cast never runs on another selection type.
		if ( SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()) ) {
			( (IStaticSelection)
								( selection.getSelection() ) ).addItemId( item.getId() );
		}
    return null;
  }
}
