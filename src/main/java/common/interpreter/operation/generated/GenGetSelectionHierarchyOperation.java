/*
 * Returns the category tree of a static selection, or null for every other selection type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSelectionHierarchy
 */
public class GenGetSelectionHierarchyOperation extends COperation {

    protected IOperation m_iopSelection = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSelection = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //get variables as defined by the script parameters
        ISelection selection = m_iopSelection != null ? (ISelection) m_iopSelection.invoke(hmContext) : null;

        // The type check guards the cast: only a selection whose type string equals the static
        // enum value is cast to IStaticSelection, and any other type returns null without reaching
        // the cast.
        if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType())) {
            return ((IStaticSelection) selection.getSelection()).getCategoryTree();
        }
        return null;
    }
}
