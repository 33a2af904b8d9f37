/*
 * Turns a document path into a URL string through Tools.getDocURL. The AustinContext is taken from
 * the script context and the path from the single operand.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.menu.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHrefForDocPathOperation extends COperation  {
  protected IOperation m_iopSDocPath = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopSDocPath = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    String sDocPath = (m_iopSDocPath != null) ? (String)m_iopSDocPath.invoke(hmContext) : null;

    // An UnsupportedEncodingException raised while building the URL is swallowed and returned to
    // the script as null, so callers must read a null result as no link.
    try {
      return Tools.getDocURL(ctx, sDocPath);
    } catch (UnsupportedEncodingException e) {
      return null;
    }
  }

}
