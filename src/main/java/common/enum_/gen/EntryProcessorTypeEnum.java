/*
 * Defines five fixed entry-processor types as instances of the shared Enum base, each carrying a
 * database name, a resource index for its display text and an int code. Three parallel arrays hold
 * those attributes by position, the private instance array is built from them, and a static block
 * indexes the instances by database name and by int code. Display text is resolved through an
 * AustinContext on every call, and newDropDown passes that text with the database names to a
 * SelectInputCtrl.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class EntryProcessorTypeEnum extends common.enum_.Enum { 

    /**
     * Passes null as the value, so the control keeps whatever selection its constructor gives it.
     */
    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx,
          String name )
    {
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown
        ( AustinContext ctx,
          String name,
          String value )
    {
        // The display strings and the database names are passed in the same index order, so entry
        // i of one belongs with entry i of the other.
        SelectInputCtrl ctrl =
            new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

  /**
   * The constructor is private, so the five instances in enums are the only ones that exist.
   */
  private EntryProcessorTypeEnum
         ( String dbName,
           int strIndex,
           int intValue )
  {
      super(dbName, strIndex, intValue);
  }

  /**
   * dbNames, strIndices and intValues are parallel: position i of each describes enums[i], and the
   * int constants below must equal those positions.
   */
  public static final String[] dbNames = 
  {
     "ITEM_SAVE"
     ,"ITEM_MACRO"
     ,"CATEGORY_SAVE"
     ,"CATEGORY_MACRO"
     ,"CHECK_OUT"
  };
  public static final int[] strIndices = 
  {
     ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_ITEM_SAVE
     ,ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_ITEM_MACRO
     ,ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_CATEGORY_SAVE
     ,ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_CATEGORY_MACRO
     ,ResourceList.ENTRYPROCESSORTYPE_ENUM_STR_CHECK_OUT
  };
  public static final int[] intValues = 
  {
     0
     ,1
     ,2
     ,3
     ,4
  };
  /**
   * This array comes after the arrays it reads because static initializers run in textual order;
   * the maps are filled from it only after it exists.
   */
  private static final EntryProcessorTypeEnum[] enums = 
  {
      new EntryProcessorTypeEnum(
                               dbNames[0],
                               strIndices[0],
                               intValues[0]
      )
      ,new EntryProcessorTypeEnum(
                               dbNames[1],
                               strIndices[1],
                               intValues[1]
      )
      ,new EntryProcessorTypeEnum(
                               dbNames[2],
                               strIndices[2],
                               intValues[2]
      )
      ,new EntryProcessorTypeEnum(
                               dbNames[3],
                               strIndices[3],
                               intValues[3]
      )
      ,new EntryProcessorTypeEnum(
                               dbNames[4],
                               strIndices[4],
                               intValues[4]
      )
  };
  public static final int ITEM_SAVE = 0;
  public static final int ITEM_MACRO = 1;
  public static final int CATEGORY_SAVE = 2;
  public static final int CATEGORY_MACRO = 3;
  public static final int CHECK_OUT = 4;
  public static final EntryProcessorTypeEnum ITEM_SAVE_ENUM = enums[0];
  public static final EntryProcessorTypeEnum ITEM_MACRO_ENUM = enums[1];
  public static final EntryProcessorTypeEnum CATEGORY_SAVE_ENUM = enums[2];
  public static final EntryProcessorTypeEnum CATEGORY_MACRO_ENUM = enums[3];
  public static final EntryProcessorTypeEnum CHECK_OUT_ENUM = enums[4];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
 
  static {
     // Int codes are keyed by their decimal text, so 3 is stored as "3", and getEnumFromIntValue
     // must convert its argument the same way before the lookup.
     for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        intValueToEnum.put(intValues[i] + "", enums[i]);
     }
  }

  public static final EntryProcessorTypeEnum[] getEnums() {
        return enums;
  }

  public static final String[] getDbNames() {
        return dbNames;
  }

  public static final int[] getIntValues() {
        return intValues;
  }

  /**
   * Returns null for a name not in dbNames, as HashMap.get does for a missing key; the match is
   * exact and case-sensitive.
   */
  public static final EntryProcessorTypeEnum getEnumFromDbName
        (
        String dbName
        )
  {
        return (EntryProcessorTypeEnum)dbNameToEnum.get(dbName);
  }

  public static final EntryProcessorTypeEnum getEnumFromIntValue
        (
        int intValue
        )
  {
        return (EntryProcessorTypeEnum)intValueToEnum.get(intValue + "");
  }

  /**
   * A new array is built and every message is requested from ctx again on each call; nothing is
   * cached between contexts.
   */
  public static final String[] getStrValues(AustinContext ctx) {
        String [] strValues = new String [strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
  }

  /**
   * Scans in index order, resolving each message again, and returns the first exact match; if all
   * five miss, it throws an AustinException built from the error resource with strName as its
   * argument, rather than returning null.
   */
  public static final EntryProcessorTypeEnum getEnumFromStrValue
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
