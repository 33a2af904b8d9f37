/*
 * Returns the rule of a dynamic selection, or null for every other selection type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.content.interfaces.ISelection;

import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSelectionRule
 */
public class GenGetSelectionRuleOperation extends COperation {

    protected IOperation m_iopSelection = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSelection = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //get variables as defined by the script parameters
        ISelection selection = m_iopSelection != null ? (ISelection) m_iopSelection.invoke(hmContext) : null;

        // Only when the type string equals the dynamic enum value is the inner selection cast to
        // IDynamicSelection; any other type returns null without reaching the cast.
        if (SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals(selection.getType())) {
            return ((IDynamicSelection) selection.getSelection()).getRule();
        }
        return null;
    }
}
