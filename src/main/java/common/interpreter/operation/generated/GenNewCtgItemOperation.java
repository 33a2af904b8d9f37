/*
 * Creates a new item in a catalog for a script. All three arguments are optional: a catalog, or a
 * catalog name, and two Boolean flags that are passed to ICatalog.newItem. _invoke resolves the
 * catalog, creates the item, enables it for all attributes and returns it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgItemOperation extends COperation {

  protected IOperation m_iopObj = null;
  protected IOperation m_iopBRunEntryBuildScript = null;
  protected IOperation m_iopBBuildNonPersisted = null;

  /**
   * Each argument is read only if it is present, so zero to three arguments are accepted and the
   * missing ones stay null.
   */
  protected void _init(ArrayList al) throws AustinException {
    if (al.size() > 0) {
      m_iopObj = (IOperation) al.get(0);
    }
    if (al.size() > 1) {
      m_iopBRunEntryBuildScript = (IOperation) al.get(1);
    }
    if (al.size() > 2) {
      m_iopBBuildNonPersisted = (IOperation) al.get(2);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    final Object obj = (m_iopObj != null) ? (m_iopObj.invoke(hmContext)) : null;
    final Boolean bRunEntryBuildScript =
        (Boolean) ((m_iopBRunEntryBuildScript != null) ? (m_iopBRunEntryBuildScript.invoke(hmContext)) : null);
    final Boolean bBuildNonPersisted =
        (Boolean) ((m_iopBBuildNonPersisted != null) ? (m_iopBBuildNonPersisted.invoke(hmContext)) : null);

    ICatalog ctg = null;

    // With no first argument, the catalog comes from the script context's current catalog
    // variable; an ICatalog is used as it is; a String is looked up by name. Any other type leaves
    // ctg null.
    if (obj == null) {
      ctg = (ICatalog) getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
    } else if (obj instanceof ICatalog) {
      ctg = (ICatalog) obj;
    } else if (obj instanceof String) {
      ctg =
          ctx.getCatalogMgr().getCatalogByName(
              (String) obj);
    }
    // Also reached when the name lookup or the context variable gives null, so an unknown catalog
    // name ends here.
    if (ctg == null) {
      throw new IllegalArgumentException("No catalog found for argument: " + obj);
    }

    // A null flag defaults to true, so a call with only a catalog runs newItem(true, true).
    IItem item = ctg.newItem(null==bRunEntryBuildScript ? true : bRunEntryBuildScript.booleanValue(),
        null==bBuildNonPersisted ? true : bBuildNonPersisted.booleanValue());

    item.setEnabledForAllAttributes(true);

    return item;
  }
}
