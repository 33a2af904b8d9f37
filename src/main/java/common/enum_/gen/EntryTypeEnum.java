/*
 * Defines two fixed entry types, ITEM and CATEGORY, with the same layout as the other enum
 * holders: parallel arrays build the private instances, a static block maps database names and int
 * codes to them, and display text comes from an AustinContext on demand.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class EntryTypeEnum extends common.enum_.Enum { 

    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx,
          String name )
    {
        return newDropDown(ctx, name, null);
    }

    /**
     * A null value leaves the control at its default; otherwise the value is applied after the
     * display strings and database names have been passed in matching order.
     */
    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx,
          String name,
          String value )
    {
        SelectInputCtrl ctrl =
            new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

  private EntryTypeEnum
         ( String dbName,
           int strIndex,
           int intValue )
  {
      super(dbName, strIndex, intValue);
  }

  /**
   * Parallel with strIndices and intValues: index 0 is ITEM and index 1 is CATEGORY in every array
   * and in enums.
   */
  public static final String[] dbNames = 
  {
     "ITEM"
     ,"CATEGORY"
  };
  public static final int[] strIndices = 
  {
     ResourceList.ENTRYTYPEENUM_ENUM_STR_ITEM
     ,ResourceList.ENTRYTYPEENUM_ENUM_STR_CATEGORY
  };
  public static final int[] intValues = 
  {
     0
     ,1
  };
  /**
   * Built from the arrays above, so it must stay below them; the static block then reads it to
   * fill both maps.
   */
  private static final EntryTypeEnum[] enums = 
  {
      new EntryTypeEnum(
                               dbNames[0],
                               strIndices[0],
                               intValues[0]
      )
      ,new EntryTypeEnum(
                               dbNames[1],
                               strIndices[1],
                               intValues[1]
      )
  };
  public static final int ITEM = 0;
  public static final int CATEGORY = 1;
  public static final EntryTypeEnum ITEM_ENUM = enums[0];
  public static final EntryTypeEnum CATEGORY_ENUM = enums[1];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
 
  static {
     // Fills both maps by position; if a database name or code were repeated, the later index
     // would replace the earlier one in the map.
     for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        intValueToEnum.put(intValues[i] + "", enums[i]);
     }
  }

  public static final EntryTypeEnum[] getEnums() {
        return enums;
  }

  public static final String[] getDbNames() {
        return dbNames;
  }

  public static final int[] getIntValues() {
        return intValues;
  }

  public static final EntryTypeEnum getEnumFromDbName
        (
        String dbName
        )
  {
        return (EntryTypeEnum)dbNameToEnum.get(dbName);
  }

  /**
   * Only "0" and "1" are keys, so getEnumFromIntValue(2) returns null rather than throwing.
   */
  public static final EntryTypeEnum getEnumFromIntValue
        (
        int intValue
        )
  {
        return (EntryTypeEnum)intValueToEnum.get(intValue + "");
  }

  public static final String[] getStrValues(AustinContext ctx) {
        String [] strValues = new String [strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
  }

  /**
   * Resolves each display text through ctx and compares it exactly with strName; if neither
   * matches, it throws an AustinException instead of returning null.
   */
  public static final EntryTypeEnum getEnumFromStrValue
        (
        AustinContext ctx,
        String strName
        )
       throws
           AustinException
  {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(
                ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                                new Object[]{strName}) );

  }
}
