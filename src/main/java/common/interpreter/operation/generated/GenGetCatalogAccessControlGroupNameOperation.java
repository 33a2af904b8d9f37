/*
 * Script operation that resolves the name of the object group a catalog belongs to. It evaluates
 * the operand to an ICatalog and reads its object group id. It then loads the matching
 * GenSecObgObjectGroup through GenSecObgObjectGroupTable, using the context from the db script
 * variable, and returns the group's name.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogAccessControlGroupNameOperation extends COperation {
  protected IOperation m_iopCatalog = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCatalog = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    ICatalog catalog = null;
    if (m_iopCatalog != null) {
      catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
    }
    
    int obgId = catalog.getObjectGroupId();
    GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, obgId);
    // When no object group matches the id, the script gets null instead of an error.
    if (obg == null) {
      return null;
    }
    else {
      return obg.getName();
    }
  }
}
