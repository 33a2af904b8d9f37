/*
 * Script operation that inserts a CtgTab into a catalog view at a given position. _init binds the
 * view, tab and index operands. _invoke evaluates them and inserts only when the view is non-null
 * and Checks accepts its view id. Every exception is caught and logged, and the operation always
 * returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The operation inserts the specified CtgTab into the users Ctg View at
 * the indicated location (note, does not insert any data, just tab).
 */
public class GenInsertCtgTabAtOperation extends COperation {

	protected IOperation m_iopCtgView;
	protected IOperation m_iopTab;
	/**
	 * Operand expected to yield an Integer position.
	 */
	protected IOperation m_iopIndex;
	
	public GenInsertCtgTabAtOperation() {
		super();
		m_iopCtgView = null;
		m_iopTab = null;
		m_iopIndex = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopCtgView = (IOperation) al.get(0);
    	m_iopTab = (IOperation) al.get(1);
    	// All three positions are required by the unconditional gets.
    	m_iopIndex = (IOperation) al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICtgView ctgView =
          (ICtgView) (m_iopCtgView != null ? m_iopCtgView.invoke(hmContext) : null);
        CtgTab tab =
          (CtgTab) (m_iopTab != null ? m_iopTab.invoke(hmContext) : null);
        Integer index =
          (Integer) (m_iopIndex != null ? m_iopIndex.invoke(hmContext) : null);

        // Any exception, including one from a null tab or index, is swallowed here, so the script
        // continues after a failed insert.
        try {
           	// Views that are null or have an invalid id are skipped silently, with nothing logged.
           	if ((null != ctgView) && (Checks.isCtgViewIdValid(ctgView.getViewId()))) {
           		// getTabs is called and its result discarded before the insert.
           		ctgView.getTabs();
                ctgView.insertCtgTabAt(tab, index.intValue());
            }
        } catch (Exception e) {
			// The failure is written to standard output and also to the GenInsertCtgTabAt logger.
			System.out.println("insertctgtabsat Exception thrown->" + e);
            Logger.getLogger("GenInsertCtgTabAt").error("Exception caught", e);
        }
        return null;
    }
}
