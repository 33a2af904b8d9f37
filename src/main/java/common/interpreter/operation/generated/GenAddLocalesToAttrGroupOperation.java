/*
 * Parses a comma-separated locale string into a set through LocaleUtils, adds those locales to an
 * attribute group, and saves the group in the database context. The result is null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IAttrGroup;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenAddLocalesToAttrGroupOperation extends COperation {

  protected IOperation m_iopAttrGroup = null;

  protected IOperation m_iopLocalesCSVString = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopAttrGroup = (IOperation) al.get(0);
    m_iopLocalesCSVString = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    // The group operand is dereferenced directly, so it must evaluate to a non-null IAttrGroup.
    IAttrGroup attrGroup = m_iopAttrGroup!=null?
        (IAttrGroup)m_iopAttrGroup.invoke(hmContext):null;
    String localesCSVString = m_iopLocalesCSVString!=null?
        (String)m_iopLocalesCSVString.invoke(hmContext):null;
    Set locales = LocaleUtils.getLocalesFromCSVLocaleString(localesCSVString);
    attrGroup.addLocales(ctx, locales);
    // save runs after addLocales, so the locales added just before are part of what is saved.
    attrGroup.save(ctx);
    return null;
  }
}
