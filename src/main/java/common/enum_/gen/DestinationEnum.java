/*
 * Defines the two DestinationEnum values, LOCAL stored as "L" and REMOTE as "R", each with a
 * message index for its display text and an int code. The arrays, the enums built from them and
 * the two maps in the static block all share one index, so both values are reachable by db name,
 * int code or translated text.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class DestinationEnum extends common.enum_.Enum
{
  private DestinationEnum(String dbName, int strIndex, int intValue)
  {
    super(dbName, strIndex, intValue);
  }

  /////////////////////////////////////////////////////////////////////
  //                      Methods to create dropdowns                //
  /////////////////////////////////////////////////////////////////////
  public final static SelectInputCtrl newDropDown(AustinContext ctx, String name)
  {
    return newDropDown(ctx, name, null);
  }

  public final static SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
  {
    // Option i shows the message for strIndices[i] and carries dbNames[i]; a non-null value is
    // then handed to setValue as given.
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    if (value != null)
    {
      ctrl.setValue(value);
    }
    return ctrl;
  }


  public final static String dbNames[] =
  {
    "L",
    "R"
  };

  public final static int strIndices[] =
  {
    ResourceList.DESTINATIONENUM_ENUM_STR_LOCAL,
    ResourceList.DESTINATIONENUM_ENUM_STR_REMOTE
  };

  public final static int intValues[] =
  {
    0,
    1
  };

  /**
   * Entries must follow the arrays they read, and LOCAL and REMOTE equal the index of their entry
   * here.
   */
  private static final DestinationEnum [] enums =
  {
    new DestinationEnum(dbNames[0], strIndices[0], intValues[0]),
    new DestinationEnum(dbNames[1], strIndices[1], intValues[1])
  };

  // Constant Declaration
  public final static int LOCAL = 0;
  public final static int REMOTE = 1;

  // Enum Declaration
  public final static DestinationEnum LOCAL_ENUM = enums[0];
  public final static DestinationEnum REMOTE_ENUM = enums[1];

  //Maps of db names and int values to enum values
  private static Map dbNameToEnum  = new HashMap();
  private static Map intValueToEnum  = new HashMap();
  static
  {
    for (int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Codes are keyed as strings, so 1 is stored under "1" and found again by
      // getEnumFromIntValue(REMOTE).
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  // Static getters
  public final static DestinationEnum [] getEnums()
  {
    return enums;
  }


  public final static String [] getDbNames()
  {
    return dbNames;
  }


  public final static int [] getIntValues()
  {
    return intValues;
  }


  public final static DestinationEnum getEnumFromDbName(String dbName)
  {
    // "R" returns REMOTE_ENUM; anything else, including "r" or null, returns null rather than
    // throwing.
    return (DestinationEnum)dbNameToEnum.get(dbName);
  }


  public final static DestinationEnum getEnumFromIntValue(int intValue)
  {
    return (DestinationEnum)intValueToEnum.get("" + intValue);
  }


  public final static String [] getStrValues(AustinContext ctx)
  {
    String strValues[] = new String[strIndices.length];

    for (int i=0; i<strIndices.length; i++)
    {
      strValues[i] = ctx.getMessage(strIndices[i], null);
    }

    return strValues;
  }

  public final static DestinationEnum getEnumFromStrValue(AustinContext ctx, String strName)
    throws AustinException
  {
    for (int i=0; i<strIndices.length; i++)
    {
      // At most two messages are fetched; if both texts equalled strName, LOCAL at index 0 would
      // be returned.
      if (ctx.getMessage(strIndices[i], null).equals(strName))
      {
        return enums[i];
      }
    }

    // Error - name not found
    throw new AustinException(
      ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
      new Object[]{strName}));
  }

} // class DestinationEnum
