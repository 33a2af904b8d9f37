/*
 * Script operation that takes no arguments and returns the display text of the current user's time
 * zone setting, or an empty string when no setting is found.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserTimeZoneDescOperation extends COperation
{
  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ISecurityContext securityContext = ctx.getSecurityContext();
    // The setting is read under the DEFAULT_INSTANCE key, and checkString is given null as its
    // fallback, which is the value the test below checks for.
    String defaultTimeZone = StringUtils.checkString(securityContext.getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"), null);

    // The stored database name is mapped back to its TimezoneEnum constant and then rendered
    // through the context, rather than returned raw.
    if (defaultTimeZone != null)
      return TimezoneEnum.getEnumFromDbName(defaultTimeZone).toString(ctx);
    else
      return "";
  }
}
