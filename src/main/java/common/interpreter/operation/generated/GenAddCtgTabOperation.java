/*
 * Adds a catalog tab to a catalog view when the view is present and Checks.isCtgViewIdValid
 * accepts its view id; otherwise it does nothing. It returns null in every case.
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

public class GenAddCtgTabOperation extends COperation {

  protected IOperation m_iopCtgView = null;

  protected IOperation m_iopTab = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopCtgView = (IOperation) al.get(0);
    m_iopTab = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    ICtgView ctgView = m_iopCtgView!=null?
        (ICtgView)m_iopCtgView.invoke(hmContext):null;
    CtgTab tab = m_iopTab!=null?
        (CtgTab)m_iopTab.invoke(hmContext):null;
    // Any exception raised while checking or adding is printed to standard output and logged under
    // the GenAddCtgTab logger, but it is not rethrown, so the script continues.
    try {
        if (ctgView != null) {
            if (Checks.isCtgViewIdValid(ctgView.getViewId())) {
                ctgView.addCtgTab(tab);
            }
        }
    } catch (Exception e) {
      System.out.println("Addctgtab Exception thrown->" + e);
      Logger.getLogger("GenAddCtgTab").error("Exception caught", e);
    }
    return null;
  }
}
