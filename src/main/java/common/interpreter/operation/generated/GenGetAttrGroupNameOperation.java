/*
 * Script operation that evaluates its single operand to an IAttrGroup and returns that group's
 * name as given by getName.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IAttrGroup;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAttrGroupNameOperation extends COperation {
  protected IOperation m_iopAttrGroup = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopAttrGroup = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IAttrGroup attrGroup = null;
    if (m_iopAttrGroup != null) {
      // The operand's result is cast, so it must evaluate to an IAttrGroup or a ClassCastException
      // is thrown.
      attrGroup = (IAttrGroup)m_iopAttrGroup.invoke(hmContext);
    }
    return attrGroup.getName();
  }
}
