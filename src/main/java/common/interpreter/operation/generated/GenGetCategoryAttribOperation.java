/*
 * Script operation that reads one attribute of an IEntry by its path and returns the attribute's
 * plain value rather than the AttrValue wrapper.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryAttribOperation extends COperation {
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopSEntryAttribPath = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopEntry = (IOperation) al.get(0);
    m_iopSEntryAttribPath = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IEntry entry = null;
    if (m_iopEntry != null) {
      entry = (IEntry) m_iopEntry.invoke(hmContext);
    }

    String sEntryAttribPath = null;
    if (m_iopSEntryAttribPath != null) {
      sEntryAttribPath = (String) m_iopSEntryAttribPath.invoke(hmContext);
    }

    // A null AttrValue is passed on to the script as null rather than dereferenced, so no error is
    // raised here when there is no value.
    AttrValue attr = entry.getAttributeValueUsingPath(sEntryAttribPath);

    return attr == null ? null : attr.getValue();
  }
}
