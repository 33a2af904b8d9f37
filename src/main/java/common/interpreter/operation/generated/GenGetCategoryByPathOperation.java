/*
 * Script operation that finds a category in a category tree by a path given relative to the tree,
 * returning null when getCategoryByPath throws AustinException. It differs from
 * GenGetCategoryByPathNoCfpOperation only in the tree method it calls. Path building and the
 * optional light and read-only flags, which default to false, work the same way.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryByPathOperation extends COperation {
  protected IOperation m_iopCtr = null;
  protected IOperation m_iopPath = null;
  protected IOperation m_iopDelimiter = null;
  protected IOperation m_iopBLight = null;
  protected IOperation m_iopBReadOnly = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopCtr = (IOperation) al.get(0);
    m_iopPath = (IOperation) al.get(1);
    m_iopDelimiter = (IOperation) al.get(2);

    // Operands at index 3 and 4 are read only when the list is long enough.
    if (al.size() > 3) {
      m_iopBLight = (IOperation) al.get(3);
    }

    if (al.size() > 4) {
      m_iopBReadOnly = (IOperation) al.get(4);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICategoryTree ctr = null;
    if (m_iopCtr != null) {
      ctr = (ICategoryTree) m_iopCtr.invoke(hmContext);
    }

    String path = null;
    if (m_iopPath != null) {
      path = (String) m_iopPath.invoke(hmContext);
    }

    String delimiter = null;
    if (m_iopDelimiter != null) {
      delimiter = (String) m_iopDelimiter.invoke(hmContext);
    }

    Boolean bLight = null;
    if (m_iopBLight != null) {
      bLight = (Boolean) m_iopBLight.invoke(hmContext);
    }

    Boolean bReadOnly = null;
    if (m_iopBReadOnly != null) {
      bReadOnly = (Boolean) m_iopBReadOnly.invoke(hmContext);
    }

    boolean bLightbool = false;
    if (bLight != null) {
      bLightbool = bLight.booleanValue();
    }
    boolean bRO = false;
    if (bReadOnly != null) {
      bRO = bReadOnly.booleanValue();
    }
    // An empty delimiter or an empty path skips the prefix. Tree "Root", path "X" and delimiter ""
    // give "RootX", while delimiter "." gives "Root.X".
    if (!"".equals(delimiter) && !"".equals(path)) {
      path = delimiter + path;
    }

    path = ctr.getName() + path;
    ICategory category = null;
    try {
      category = ctr.getCategoryByPath(path, delimiter, bLightbool, bRO);
    } catch (AustinException e) {
      category = null;
    }
    return category;
  }
}
