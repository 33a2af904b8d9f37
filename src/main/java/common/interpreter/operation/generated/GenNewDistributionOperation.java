/*
 * Creates a distribution from a name, a type name and an optional map of extra attributes. The
 * type name is first turned into the string value of a member of the class named in the lookup
 * below. The extra attributes and the two fixed keys are then gathered into a new parameter map,
 * which goes to Distribution.createDistribution with the context.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Distribution;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewDistributionOperation extends COperation {

  protected IOperation m_iopName = null;
  protected IOperation m_iopType = null;
  protected IOperation m_iopExtraAttribs = null;

  /**
   * The name and type are required; the extra attribute map is optional.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopName = (IOperation) al.get(0);
    m_iopType = (IOperation) al.get(1);
    if(al.size() > 2) {
      m_iopExtraAttribs = (IOperation) al.get(2);
    }
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    String name = (String) ((m_iopName != null) ? (m_iopName.invoke(hmContext)) : null);
    String type = (String) ((m_iopType != null) ? (m_iopType.invoke(hmContext)) : null);

    HashMap extraAttribs = (HashMap) ((m_iopExtraAttribs != null) ? (m_iopExtraAttribs.invoke(hmContext)) : null);

    HashMap parameters = new HashMap();

    try {
      // The member name is the type plus "_ENUM": type "X" reads member X_ENUM, and a null type
      // reads null_ENUM. Any failure of the lookup becomes "Invalid type specified" with the cause
      // attached.
      type = ScriptUtils.getStringValueForClassMember("common.enum.gen.LocModeEnum", type + "_ENUM");
    } catch(Exception e) {
      throw new AustinException("Invalid type specified", e);
    }

    // The extra attributes go in first, so the "distribution_name" and "type" entries put below
    // override any keys of the same name in that map.
    if(null != extraAttribs) {
      parameters.putAll(extraAttribs);
    }

    parameters.put("distribution_name", name);

    parameters.put("type", type);

    return Distribution.createDistribution(ctx, parameters);
  }
}
