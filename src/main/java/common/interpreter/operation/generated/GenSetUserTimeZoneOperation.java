/*
 * Script operation that stores the current user's time zone and applies it to the running context.
 * _invoke evaluates an offset in minutes, converts it to a stored time-zone value, and saves that
 * value as the TIMEZONE user setting under "DEFAULT_INSTANCE". It then looks up the time-zone enum
 * for the same stored value and sets that enum's offset as the context's time difference.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetUserTimeZoneOperation extends COperation {
  protected IOperation m_iopOffsetInMinutes = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopOffsetInMinutes = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    Number offsetInMinutes = (m_iopOffsetInMinutes != null ? (Number) m_iopOffsetInMinutes.invoke(hmContext) : null);
    // A missing offset operand or a null result is rejected with an AustinException before any
    // conversion.
    if (offsetInMinutes == null)
      throw new AustinException("The offsetInMinutes can't be null.");

    // The Number becomes its decimal string before parsing, e.g. an Integer -300 becomes "-300"
    // and a Double -300 becomes "-300.0".
    String dbValue = DateUtils.parseTimeZoneValue(String.valueOf(offsetInMinutes));
    ISecurityContext securityContext = ctx.getSecurityContext();
    securityContext.setUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,
                                        "DEFAULT_INSTANCE", dbValue);

    // set the time offset of the context
    String offset = TimezoneEnum.getEnumFromDbName(dbValue).getOffset();
    // The enum's offset string is parsed with Integer.parseInt, so it must be a plain integer or a
    // NumberFormatException is thrown.
    ctx.getDateContext().setTimeDifference(Integer.parseInt(offset));
    return(null);
  }
}
