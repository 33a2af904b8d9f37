/*
 * Creates a widget from a script: two argument operations give the widget type and name, and
 * variables in the script context decide where the widget comes from. With no current widget in
 * the context, the rendering manager of the AustinContext builds a stand-alone widget from the
 * HTTP request. Otherwise the renderer's widgets manager builds one whose name is resolved against
 * the current widget's path.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** builds a new widget of the given type and name */
public class GenBuildWidgetOperation extends COperation {

  /** the operation that will create the type of the widget */
  protected IOperation		m_iopSType	= null;
  /** the operation that will create the name of the widget */
  protected IOperation		m_iopSName	= null;

  protected void _init( ArrayList args )
      throws AustinException {
    // _init needs at least two arguments, since ArrayList.get throws IndexOutOfBoundsException on
    // a shorter list.
    m_iopSType = (IOperation)args.get(0);
    m_iopSName = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
    IRenderer rend = (IRenderer)getVariable(hmContext, ScriptContextEnum.RENDERER_ENUM.db );
    IWidget thisWidget = (IWidget)getVariable(hmContext, ScriptContextEnum.THIS_ENUM.db );
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    HttpServletRequest request = (HttpServletRequest)getVariable(hmContext, ScriptContextEnum.HTTP_REQUEST_ENUM.db );

    // Both operations run before the branch, so they are evaluated whichever path is taken.
    String sType = (m_iopSType != null) ? (String)m_iopSType.invoke(hmContext) : null;
    String sName = (m_iopSName != null) ? (String)m_iopSName.invoke(hmContext) : null;
    if (thisWidget == null) {
    	return ctx.getRenderingMgr().getNewStandAloneWidget(request, sType, sName, ResourceList.PAGE_OBJ_INVOKER );
    } else {
    	// The name goes through computeAbsolutePath on the current widget rather than being used
    	// as given.
    	return rend.getWidgetsManager().getNewWidget(sType, thisWidget.computeAbsolutePath(sName));
    }
  }
}
