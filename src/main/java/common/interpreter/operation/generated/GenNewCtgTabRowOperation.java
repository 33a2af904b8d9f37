/*
 * Builds a CtgTabRow for a node of a spec, given a path whose root names the spec. The spec name
 * is what StringUtils.getRootNameFromPath returns for the path with "/" as the separator. That
 * spec is looked up by name in the caller's company, and the node is then fetched from it by the
 * full path. The row pairs the spec id with the node id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgTabRowOperation extends COperation {

  protected IOperation m_iopPath = null;

  protected void _init(ArrayList al) throws AustinException {

    m_iopPath = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    final String path = (String) ((m_iopPath != null) ? (m_iopPath.invoke(hmContext)) : null);

    // Every exception here, including one from a null path, is printed, logged and turned into a
    // null result instead of being thrown.
    try {
      String specName = StringUtils.getRootNameFromPath(path, "/");

      IMutableSpec spc = ctx.getCatalogMgr().getMutableSpecByName(specName, ctx.getCompanyId());

      // An unknown spec and a missing node both return null, the same as the exception case.
      if (spc == null) {
        return null;
      }

      INode nod = spc.getINode(path);

      if(null == nod) {
        return null;
      }

      return new CtgTabRow(spc.getId(), nod.getId(), false);
    } catch (Exception e) {

      System.out.println("newctgtabrow Exception thrown->" + e);
      Logger.getLogger("GenNewCtgTabRow").error("Exception caught", e);
      return null;
    }
  }
}
