/*
 * Defines seven fixed DiffTypeEnum values, from ADDED to ALL, each joining a stored db name, a
 * message index for its display text and an int code. The three public arrays feed the enums
 * array, and the static block builds maps by db name and by int code from the same positions, so
 * every array must keep one order. newDropDown lists all seven translated texts, ALL included,
 * together with their db names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class DiffTypeEnum extends common.enum_.Enum
{
  private DiffTypeEnum(String dbName, int strIndex, int intValue)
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
    // getStrValues is called anew here, so the texts come from this ctx, while the db names are
    // the shared array.
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    if (value != null)
    {
      ctrl.setValue(value);
    }
    return ctrl;
  }


  /**
   * Db names must stay distinct: with a duplicate, the later entry would replace the earlier one
   * in dbNameToEnum.
   */
  public final static String dbNames[] =
  {
    "A",
    "D",
    "M",
    "U",
    "MITA",
    "MICM",
    "L"
  };

  public final static int strIndices[] =
  {
    ResourceList.DIFFTYPEENUM_ENUM_STR_ADDED,
    ResourceList.DIFFTYPEENUM_ENUM_STR_DELETED,
    ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED,
    ResourceList.DIFFTYPEENUM_ENUM_STR_UNCHANGED,
    ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED_ATTRS,
    ResourceList.DIFFTYPEENUM_ENUM_STR_MODIFIED_ICMS,
    ResourceList.DIFFTYPEENUM_ENUM_STR_ALL
  };

  public final static int intValues[] =
  {
    0,
    1,
    2,
    3,
    4,
    5,
    6
  };

  /**
   * Seven entries, one per array slot; the constants below, such as MODIFIED_ICMS (5), must equal
   * the index of their entry.
   */
  private static final DiffTypeEnum [] enums =
  {
    new DiffTypeEnum(dbNames[0], strIndices[0], intValues[0]),
    new DiffTypeEnum(dbNames[1], strIndices[1], intValues[1]),
    new DiffTypeEnum(dbNames[2], strIndices[2], intValues[2]),
    new DiffTypeEnum(dbNames[3], strIndices[3], intValues[3]),
    new DiffTypeEnum(dbNames[4], strIndices[4], intValues[4]),
    new DiffTypeEnum(dbNames[5], strIndices[5], intValues[5]),
    new DiffTypeEnum(dbNames[6], strIndices[6], intValues[6])
  };

  // Constant Declaration
  public final static int ADDED = 0;
  public final static int DELETED = 1;
  public final static int MODIFIED = 2;
  public final static int UNCHANGED = 3;
  public final static int MODIFIED_ATTRS = 4;
  public final static int MODIFIED_ICMS = 5;
  public final static int ALL = 6;

  // Enum Declaration
  public final static DiffTypeEnum ADDED_ENUM = enums[0];
  public final static DiffTypeEnum DELETED_ENUM = enums[1];
  public final static DiffTypeEnum MODIFIED_ENUM = enums[2];
  public final static DiffTypeEnum UNCHANGED_ENUM = enums[3];
  public final static DiffTypeEnum MODIFIED_ATTRS_ENUM = enums[4];
  public final static DiffTypeEnum MODIFIED_ICMS_ENUM = enums[5];
  public final static DiffTypeEnum ALL_ENUM = enums[6];

  //Maps of db names and int values to enum values
  private static Map dbNameToEnum  = new HashMap();
  private static Map intValueToEnum  = new HashMap();
  static
  {
    for (int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // Ints are keyed as decimal strings, e.g. ALL's 6 becomes "6".
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  // Static getters
  public final static DiffTypeEnum [] getEnums()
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


  public final static DiffTypeEnum getEnumFromDbName(String dbName)
  {
    // "MITA" returns MODIFIED_ATTRS_ENUM; an unknown or differently cased name gives null.
    return (DiffTypeEnum)dbNameToEnum.get(dbName);
  }


  public final static DiffTypeEnum getEnumFromIntValue(int intValue)
  {
    // Codes outside 0 to 6, e.g. 7 looked up as "7", find no entry and return null.
    return (DiffTypeEnum)intValueToEnum.get("" + intValue);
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

  public final static DiffTypeEnum getEnumFromStrValue(AustinContext ctx, String strName)
    throws AustinException
  {
    for (int i=0; i<strIndices.length; i++)
    {
      // The search stops at the first equal text, so if two messages rendered alike the lower
      // index would win; no match ends in AustinException.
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

} // class DiffTypeEnum
