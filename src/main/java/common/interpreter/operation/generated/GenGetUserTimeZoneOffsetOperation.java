/*
 * Script operation that takes no arguments and returns the current user's time zone offset as an
 * Integer, or null when no setting is found. It reads the setting the same way the description
 * operation does, then parses the offset string held by the matching TimezoneEnum constant.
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

public class GenGetUserTimeZoneOffsetOperation extends COperation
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
    String defaultTimeZone = StringUtils.checkString(securityContext.getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"), null);

    // A missing setting gives null here, where the description operation gives an empty string
    // instead.
    if (defaultTimeZone != null)
    {
      String offset = TimezoneEnum.getEnumFromDbName(defaultTimeZone).getOffset();
      // Integer.valueOf parses the offset text, so "-5" becomes -5, and text that is not a whole
      // number throws NumberFormatException.
      return Integer.valueOf(offset);
    }
    else
      return null;
  }
}
