/*
 * Counts the category ids in a static selection's hierarchy and returns the count as an Integer; a
 * dynamic selection reports 0.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSelectionHierarchyNodeCount
 */
public class GenGetSelectionHierarchyNodeCountOperation extends COperation {

    protected IOperation m_iopSelection = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSelection = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //get variables as defined by the script parameters
        ISelection selection = m_iopSelection != null ? (ISelection) m_iopSelection.invoke(hmContext) : null;

        // Tested before the cast below, because every type other than dynamic is treated as static
        // and its inner selection is cast to IStaticSelection.
        if (SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals(selection.getType())) {
            return new Integer(0);
        }

        int count = 0;
        if (selection != null) {
            MultiTypeList catList = ((IStaticSelection) selection.getSelection()).getCategoryIds();
            // Example: a category id list of three entries gives Integer 3.
            count = catList.size();
        }
        return new Integer(count);
    }
}
