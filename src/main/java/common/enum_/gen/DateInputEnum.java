/*
 * Defines six fixed DateInputEnum values, each pairing a stored db name, a message index for its
 * display text and an int code, and converts between these forms. The public arrays share one
 * index; enums is built from them, and the static block fills two lookup maps from the same index.
 * Lookups by db name or int are map reads, while lookup by displayed text asks the context for
 * each message in turn.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class DateInputEnum extends common.enum_.Enum
{
  private DateInputEnum(String dbName, int strIndex, int intValue)
  {
    super(dbName, strIndex, intValue);
  }

  /////////////////////////////////////////////////////////////////////
  //                      Methods to create dropdowns                //
  /////////////////////////////////////////////////////////////////////
  public final static SelectInputCtrl newDropDown(AustinContext ctx, String name)
  {
    // Passing null makes the other overload skip setValue.
    return newDropDown(ctx, name, null);
  }

  public final static SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
  {
    // Both arrays come back in the same index order, so option i pairs the text of strIndices[i]
    // with dbNames[i].
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    if (value != null)
    {
      ctrl.setValue(value);
    }
    return ctrl;
  }


  /**
   * Index i here, in strIndices and in intValues describes one value; reordering a single array
   * mismatches stored names, texts and codes.
   */
  public final static String dbNames[] =
  {
    "YMD",
    "MDY",
    "DMY",
    "YDM",
    "DYM",
    "MYD"
  };

  public final static int strIndices[] =
  {
    ResourceList.DATEINPUTENUM_ENUM_STR_001,
    ResourceList.DATEINPUTENUM_ENUM_STR_002,
    ResourceList.DATEINPUTENUM_ENUM_STR_003,
    ResourceList.DATEINPUTENUM_ENUM_STR_004,
    ResourceList.DATEINPUTENUM_ENUM_STR_005,
    ResourceList.DATEINPUTENUM_ENUM_STR_006
  };

  public final static int intValues[] =
  {
    0,
    1,
    2,
    3,
    4,
    5
  };

  /**
   * Must stay below the arrays it reads and above the maps' static block, because Java rejects
   * forward references in static initialisers.
   */
  private static final DateInputEnum [] enums =
  {
    new DateInputEnum(dbNames[0], strIndices[0], intValues[0]),
    new DateInputEnum(dbNames[1], strIndices[1], intValues[1]),
    new DateInputEnum(dbNames[2], strIndices[2], intValues[2]),
    new DateInputEnum(dbNames[3], strIndices[3], intValues[3]),
    new DateInputEnum(dbNames[4], strIndices[4], intValues[4]),
    new DateInputEnum(dbNames[5], strIndices[5], intValues[5])
  };

  // Constant Declaration
  public final static int DI_01 = 0;
  public final static int DI_02 = 1;
  public final static int DI_03 = 2;
  public final static int DI_04 = 3;
  public final static int DI_05 = 4;
  public final static int DI_06 = 5;

  // Enum Declaration
  public final static DateInputEnum DI_01_ENUM = enums[0];
  public final static DateInputEnum DI_02_ENUM = enums[1];
  public final static DateInputEnum DI_03_ENUM = enums[2];
  public final static DateInputEnum DI_04_ENUM = enums[3];
  public final static DateInputEnum DI_05_ENUM = enums[4];
  public final static DateInputEnum DI_06_ENUM = enums[5];

  //Maps of db names and int values to enum values
  private static Map dbNameToEnum  = new HashMap();
  private static Map intValueToEnum  = new HashMap();
  static
  {
    for (int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Int codes are keyed as decimal strings, e.g. 4 becomes "4"; getEnumFromIntValue builds its
      // key the same way.
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  // Static getters
  public final static DateInputEnum [] getEnums()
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


  public final static DateInputEnum getEnumFromDbName(String dbName)
  {
    return (DateInputEnum)dbNameToEnum.get(dbName);
  }


  public final static DateInputEnum getEnumFromIntValue(int intValue)
  {
    // For example DI_03 is 2, and the key "2" finds DI_03_ENUM; any code outside 0 to 5 returns
    // null.
    return (DateInputEnum)intValueToEnum.get("" + intValue);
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

  public final static DateInputEnum getEnumFromStrValue(AustinContext ctx, String strName)
    throws AustinException
  {
    for (int i=0; i<strIndices.length; i++)
    {
      // The first text equal to strName wins; a null strName matches nothing and reaches the
      // exception.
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

} // class DateInputEnum
