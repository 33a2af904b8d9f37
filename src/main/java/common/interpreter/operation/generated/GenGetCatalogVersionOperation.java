/*
 * Script operation that fetches the version summary list for a catalog and returns only its first
 * element. The list comes from the catalog manager of the context stored under the db script
 * variable.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogVersionOperation extends COperation {

  protected IOperation m_iopCtg = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCtg = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext,
        ScriptContextEnum.CTX_ENUM.db);

    ICatalog ctg = null;
    if (m_iopCtg != null) {
      ctg = (ICatalog) m_iopCtg.invoke(hmContext);
    }

    ArrayList alGenCtgVerSummary = ctx.getCatalogMgr()
        .getVersionSummaryForObject(ctg);
    // Only index 0 is returned; if the summary list is empty, get(0) throws
    // IndexOutOfBoundsException.
    return alGenCtgVerSummary.get(0);

  }
}
