/*
 * Defines four DocAuditTypeEnum values whose display strings are fixed text rather than message
 * lookups, so no context is needed to name or find them. The static block builds three maps, by db
 * name, by int code and by that fixed string, all from the same array positions.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class DocAuditTypeEnum extends NonLocalizedEnum
{
  private DocAuditTypeEnum(String dbName, String str, int intValue)
  {
    super(dbName, str, intValue);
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
    // Unlike the localized enums, the texts are the fixed nonLocalizedStrValues; ctx is only
    // passed on to the control.
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
    if (value != null)
    {
      ctrl.setValue(value);
    }
    return ctrl;
  }


  public final static String dbNames[] =
  {
    "R",
    "C",
    "W",
    "D"
  };

  /**
   * Index i matches dbNames[i] and intValues[i], e.g. "WRITE" pairs with "W" and 2.
   */
  public final static String nonLocalizedStrValues[] =
  {
    "READ",
    "CREATE",
    "WRITE",
    "DELETE"
  };

  public final static int intValues[] =
  {
    0,
    1,
    2,
    3
  };

  private static final DocAuditTypeEnum [] enums =
  {
    new DocAuditTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
    new DocAuditTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
    new DocAuditTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
    new DocAuditTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3])
  };

  // Constant Declaration
  public final static int READ = 0;
  public final static int CREATE = 1;
  public final static int WRITE = 2;
  public final static int DELETE = 3;

  // Enum Declaration
  public final static DocAuditTypeEnum READ_ENUM = enums[0];
  public final static DocAuditTypeEnum CREATE_ENUM = enums[1];
  public final static DocAuditTypeEnum WRITE_ENUM = enums[2];
  public final static DocAuditTypeEnum DELETE_ENUM = enums[3];

  //Maps of db names, int values and string values to enum values
  private static Map dbNameToEnum  = new HashMap();
  private static Map intValueToEnum  = new HashMap();
  private static Map strValueToEnum;
  static
  {
    for (int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
    strValueToEnum = new HashMap();
    // Bounded by dbNames.length, so nonLocalizedStrValues needs at least as many entries as
    // dbNames.
    for (int i=0; i<dbNames.length; i++)
    {
      strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
    }
  }

  // Static getters
  public final static DocAuditTypeEnum [] getEnums()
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


  public final static DocAuditTypeEnum getEnumFromDbName(String dbName)
  {
    return (DocAuditTypeEnum)dbNameToEnum.get(dbName);
  }


  public final static DocAuditTypeEnum getEnumFromIntValue(int intValue)
  {
    // Reads the key "" + intValue, matching the static block, so 0 finds READ_ENUM and 4 finds
    // nothing.
    return (DocAuditTypeEnum)intValueToEnum.get("" + intValue);
  }


  public final static String [] getStrValues()
  {
    // Returns the shared array, not a copy; a caller writing into it changes the dropdown texts,
    // but strValueToEnum keeps the original keys.
    return nonLocalizedStrValues;
  }

  public final static DocAuditTypeEnum getEnumFromStrValue(String strName)
  {
    // Exact map lookup: "DELETE" gives DELETE_ENUM, while "delete" or an unknown text returns null
    // instead of throwing.
    return (DocAuditTypeEnum)strValueToEnum.get(strName);
  }

} // class DocAuditTypeEnum
