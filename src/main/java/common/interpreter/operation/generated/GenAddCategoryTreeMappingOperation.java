/*
 * Adds one more destination category to the mapping of a source category in a category tree map.
 * The source's current destination ids are read, and each is resolved to a category through the
 * destination tree. The new category is appended and the whole list is written back with
 * setMappings.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddCategoryTreeMappingOperation extends COperation {

  protected IOperation m_iopCm = null;

  protected IOperation m_iopCateg1 = null;

  protected IOperation m_iopCateg2 = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopCm = (IOperation) al.get(0);
    m_iopCateg1 = (IOperation) al.get(1);
    m_iopCateg2 = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    ICategoryTreeMap cm = m_iopCm!=null?
        (ICategoryTreeMap)m_iopCm.invoke(hmContext):null;
    ICategory categ1 = m_iopCateg1!=null?
        (ICategory)m_iopCateg1.invoke(hmContext):null;
    ICategory categ2 = m_iopCateg2!=null?
        (ICategory)m_iopCateg2.invoke(hmContext):null;
    
    MultiTypeList alDstCatIds = cm.getDstCategoryIdList(categ1.getId());
    ArrayList alDstCats = new ArrayList();
    for (int j = 0; j < alDstCatIds.size(); j++) {
      alDstCats.add(cm.getDst().getCategory(alDstCatIds.getInt(j)));
    }
    // The earlier destinations are rebuilt into the list before the new one is appended, so
    // setMappings receives the old ones plus the new one. A category that is already mapped is
    // appended a second time, because nothing checks for duplicates.
    alDstCats.add(categ2);

    cm.setMappings(categ1, alDstCats);
    return null;
  }
}
