/*
 * Creates a new page layout through the page manager and sets its name from the single script
 * argument. Whatever the argument evaluates to, null included, goes to setName unchanged.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewPageLayoutOperation extends COperation {

  protected IOperation m_iopSPageLayoutName = null;

  /**
   * Needs one argument, the operation that gives the layout name.
   */
  protected void _init(ArrayList al) throws AustinException {

    m_iopSPageLayoutName = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    final String sPageLayoutName =
        (String) ((m_iopSPageLayoutName != null) ? (m_iopSPageLayoutName.invoke(hmContext)) : null);

    final IPageLayout pgl = ctx.getPageMgr().newPageLayout();
    pgl.setName(sPageLayoutName);

    return pgl;
  }
}
