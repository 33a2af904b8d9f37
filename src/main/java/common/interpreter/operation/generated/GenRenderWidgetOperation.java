/*
 * Script operation that writes a widget's output to a Writer. It reads the HTTP request and the
 * current widget from the script variables and evaluates the widget and writer arguments. It then
 * either plugs or renders the widget, depending on the widget's type, and returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class GenRenderWidgetOperation
   extends COperation
{
   protected IOperation        m_iopOWidget = null;

   protected IOperation        m_iopOut     = null;

   public GenRenderWidgetOperation()
   {
      super();
   }

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopOWidget = (IOperation) al.get(0);
      m_iopOut = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      // The request is used only on the stand-alone path.
      HttpServletRequest request = (HttpServletRequest) this.getVariable(hmContext, ScriptContextEnum.HTTP_REQUEST_ENUM.db);
      // The widget running this script is passed to render as its second argument, and only on the
      // non-stand-alone path.
      IWidget thisWidget = (IWidget) this.getVariable(hmContext, ScriptContextEnum.THIS_ENUM.db);
      Object oWidget = (m_iopOWidget == null ? null : m_iopOWidget.invoke(hmContext));
      Writer out = (Writer) (m_iopOut == null ? null : m_iopOut.invoke(hmContext));
      // Stand-alone widgets are checked first and plugged with the request. Any other value is
      // cast to IWidget and rendered.
      if (oWidget instanceof IStandAloneWidget)
      {
         ((IStandAloneWidget) oWidget).plug(request, out);
      }
      else
      {
         ((IWidget) oWidget).render(out, thisWidget);
      }
      return null;
   }
}
