/*
 * Adds an item spec, looked up by name through the catalog manager, to a category, limited to a
 * list of catalog ids. The optional third operand may be a single catalog or a HashMap whose
 * values are catalogs, and each catalog id is collected as a string. With no third operand, or a
 * value of another type, the list passed to addItemSpecById is empty.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenAddItemSecondarySpecToCategoryOperation extends COperation {

  protected IOperation m_iopCategory = null;

  protected IOperation m_iopSSpecName = null;

  protected IOperation m_iopCtgs = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCategory = (IOperation) al.get(0);
    m_iopSSpecName = (IOperation) al.get(1);
    if( al.size() > 2 ) {
      m_iopCtgs = (IOperation) al.get(2);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICategory category = m_iopCategory!=null?
        (ICategory)m_iopCategory.invoke(hmContext):null;
    String sSpecName = m_iopSSpecName!=null?
        (String)m_iopSSpecName.invoke(hmContext):null;
    Object ctgs = m_iopCtgs!=null?
        m_iopCtgs.invoke(hmContext):null;
    ArrayList ctgList = new ArrayList();

    int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);

    if(null != ctgs) {
      if(ctgs instanceof ICatalog) {
        // Ids are stored as strings; for example, catalog id 42 becomes 42 in text form.
        ctgList.add(((ICatalog)ctgs).getId()+"");
      } else if(ctgs instanceof HashMap) {
        // Only the map's values are read and its keys are ignored. Every value must be an
        // ICatalog, or the cast fails.
        Iterator i = ((HashMap)ctgs).values().iterator();
        while(i.hasNext()) {
          String id = ((ICatalog)i.next()).getId()+"";
          ctgList.add(id);
        }
      }
    }

    category.addItemSpecById(spec_id, ctgList);
    return null;
  }
}
