/*
 * Creates a catalog view with the given name over a container. The view type is always
 * ITEM_EDIT_ENUM, with null and a new empty HashMap for the last two constructor arguments.
 * Neither evaluated argument is checked here, so null values go straight to the CtgView
 * constructor.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgViewOperation extends COperation {

  protected IOperation m_iopContainer = null;

  protected IOperation m_iopSViewName = null;

  /**
   * Both arguments are required: the container operation first, the view name operation second.
   */
  protected void _init(ArrayList al) throws AustinException {

    m_iopContainer = (IOperation) al.get(0);

    m_iopSViewName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    final IContainer container =
        (IContainer) ((m_iopContainer != null) ? (m_iopContainer.invoke(hmContext)) : null);
    final String sViewName =
        (String) ((m_iopSViewName != null) ? (m_iopSViewName.invoke(hmContext)) : null);

    return new CtgView(ctx, sViewName, container, CatalogViewEnum.ITEM_EDIT_ENUM, null, new HashMap());
  }
}
