/*
 * Defines five fixed DbTypeEnum values, each linking a stored db name, a message index for its
 * display text and an int code. It offers map lookups by db name or int and a context-driven
 * search by displayed text. The four arrays and the two maps are indexed in step, so position i in
 * every one of them is the same value.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class DbTypeEnum extends common.enum_.Enum
{
  private DbTypeEnum(String dbName, int strIndex, int intValue)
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
    // The control gets the translated texts and the db names in the same order, so each option's
    // text and db name belong to one value.
    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
    if (value != null)
    {
      ctrl.setValue(value);
    }
    return ctrl;
  }


  /**
   * INVALID_TYPE sits at index 0 like any other entry, so it is the first dropdown option and
   * every lookup finds it.
   */
  public final static String dbNames[] =
  {
    "INVALID_TYPE",
    "NUMBER",
    "INTEGER",
    "VARCHAR2",
    "DATE"
  };

  public final static int strIndices[] =
  {
    ResourceList.DBTYPEENUM_ENUM_STR_INVALID_TYPE,
    ResourceList.DBTYPEENUM_ENUM_STR_NUMBER,
    ResourceList.DBTYPEENUM_ENUM_STR_INTEGER,
    ResourceList.DBTYPEENUM_ENUM_STR_VARCHAR2,
    ResourceList.DBTYPEENUM_ENUM_STR_DATE
  };

  public final static int intValues[] =
  {
    0,
    1,
    2,
    3,
    4
  };

  /**
   * Built from the three arrays above in index order; position i must match the constant of the
   * same value, e.g. DATE is 4 and DATE_ENUM is enums[4].
   */
  private static final DbTypeEnum [] enums =
  {
    new DbTypeEnum(dbNames[0], strIndices[0], intValues[0]),
    new DbTypeEnum(dbNames[1], strIndices[1], intValues[1]),
    new DbTypeEnum(dbNames[2], strIndices[2], intValues[2]),
    new DbTypeEnum(dbNames[3], strIndices[3], intValues[3]),
    new DbTypeEnum(dbNames[4], strIndices[4], intValues[4])
  };

  // Constant Declaration
  public final static int INVALID_TYPE = 0;
  public final static int NUMBER = 1;
  public final static int INTEGER = 2;
  public final static int VARCHAR2 = 3;
  public final static int DATE = 4;

  // Enum Declaration
  public final static DbTypeEnum INVALID_TYPE_ENUM = enums[0];
  public final static DbTypeEnum NUMBER_ENUM = enums[1];
  public final static DbTypeEnum INTEGER_ENUM = enums[2];
  public final static DbTypeEnum VARCHAR2_ENUM = enums[3];
  public final static DbTypeEnum DATE_ENUM = enums[4];

  //Maps of db names and int values to enum values
  private static Map dbNameToEnum  = new HashMap();
  private static Map intValueToEnum  = new HashMap();
  static
  {
    for (int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // The int key is the code as a decimal string, e.g. 3 is stored as "3", matching how
      // getEnumFromIntValue builds its key.
      intValueToEnum.put("" + intValues[i], enums[i]);
    }
  }

  // Static getters
  public final static DbTypeEnum [] getEnums()
  {
    return enums;
  }


  public final static String [] getDbNames()
  {
    // Hands out the shared array itself, so writes by a caller reach every later dropdown but not
    // dbNameToEnum.
    return dbNames;
  }


  public final static int [] getIntValues()
  {
    return intValues;
  }


  public final static DbTypeEnum getEnumFromDbName(String dbName)
  {
    // Exact, case-sensitive match: "VARCHAR2" gives VARCHAR2_ENUM, while "varchar2", an unknown
    // name or null gives null.
    return (DbTypeEnum)dbNameToEnum.get(dbName);
  }


  public final static DbTypeEnum getEnumFromIntValue(int intValue)
  {
    return (DbTypeEnum)intValueToEnum.get("" + intValue);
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

  public final static DbTypeEnum getEnumFromStrValue(AustinContext ctx, String strName)
    throws AustinException
  {
    for (int i=0; i<strIndices.length; i++)
    {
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

} // class DbTypeEnum
