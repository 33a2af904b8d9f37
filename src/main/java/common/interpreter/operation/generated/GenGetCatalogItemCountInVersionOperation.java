/*
 * Script operation that counts the items of a catalog in one catalog version. It evaluates two
 * operands, an ICatalog and a GenCtgVerVersion. It then runs QueryExec.getItemCountInCtgVer for
 * the company of the context in the db script variable and returns the first cell of the result as
 * an Integer.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogItemCountInVersionOperation extends COperation {
  
  protected IOperation m_iopCatalog = null;

  protected IOperation m_iopVersion = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCatalog = (IOperation) al.get(0);
    m_iopVersion = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext,
        ScriptContextEnum.CTX_ENUM.db);
    ICatalog catalog = null;
    if (m_iopCatalog != null) {
      catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
    }
    GenCtgVerVersion version = null;
    if (m_iopVersion != null) {
      version = (GenCtgVerVersion) m_iopVersion.invoke(hmContext);
    }
    // The same version id fills both version arguments of the query.
    String[][] res = QueryExec.getItemCountInCtgVer(ctx, ctx.getCompanyId(),
        catalog.getId(), version.getId(), version.getId());
    // The count arrives as a string in row 0, column 0 and the Integer constructor parses it. For
    // a result of "42" the script receives 42, and a non-numeric cell throws
    // NumberFormatException.
    return new Integer(res[0][0]);

  }
}
