/*
 * Script operation that counts the items for one catalog, category tree and catalog version. It
 * evaluates three operands: an ICatalog, a GenCtgVerVersion and an ICategoryTree. It then runs
 * QueryExec.getItemCountInCtgCtrVer for the company of the context from the db script variable and
 * returns the first result cell as an Integer.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorizedItemCountInVersionOperation extends COperation {

  protected IOperation m_iopCatalog = null;

  protected IOperation m_iopVersion = null;

  protected IOperation m_iopCtgtree = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCatalog = (IOperation) al.get(0);
    m_iopVersion = (IOperation) al.get(1);
    // The operands come in the order catalog, version, then category tree, which differs from the
    // query's argument order below, where the tree id comes before the version ids.
    m_iopCtgtree = (IOperation) al.get(2);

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

    ICategoryTree ctgtree = null;
    if (m_iopCtgtree != null) {
      ctgtree = (ICategoryTree) m_iopCtgtree.invoke(hmContext);
    }

    // The version id is passed for both version arguments.
    String[][] res = QueryExec.getItemCountInCtgCtrVer(ctx,
        ctx.getCompanyId(), catalog.getId(), ctgtree.getId(), version.getId(),
        version.getId());
    // Row 0, column 0 holds the count as text, so a value of "7" becomes Integer 7.
    return new Integer(res[0][0]);

  }
}
