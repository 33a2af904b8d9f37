/*
 * Lists nineteen fixed executable types as NonLocalizedEnum instances, each with a database name,
 * a fixed string and an int code. Unlike the localized enums, the strings are stored directly, so
 * no AustinContext is needed to read them or to look an entry up by them. Parallel arrays build
 * the private instance array, and a static block fills three maps from it, keyed by database name,
 * by the decimal text of the int code and by the fixed string. newDropDown still takes a context,
 * but only to pass it to SelectInputCtrl.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ExecutableEnum extends NonLocalizedEnum { 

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
        // getStrValues() takes no context here, so every caller gets the same strings whatever ctx
        // holds; only the control itself receives ctx.
        SelectInputCtrl ctrl =
            new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null) {
            ctrl.setValue(value);
        }
        return ctrl;
    }

  /**
   * The string goes straight to the NonLocalizedEnum base, in place of the resource index used by
   * the localized enums.
   */
  private ExecutableEnum
         ( String dbName,
           String strName,
           int intValue )
  {
      super(dbName, strName, intValue);
  }

  /**
   * dbNames, nonLocalizedStrValues and intValues must stay the same length (nineteen each) and in
   * the same order, because index i of each describes enums[i].
   */
  public static final String[] dbNames = 
  {
     "AGGREGATEUPDATEITEMS"
     ,"CTGTODB"
     ,"DBTOMKT"
     ,"DOCSTORECOPY"
     ,"FETCHDBFILE"
     ,"FETCHDOCSTORE"
     ,"FETCHFTPFILE"
     ,"IMGTOFS"
     ,"ORDERIMPORTEXE"
     ,"POEXPORTEXE"
     ,"ROLLBACK"
     ,"CATALOG_DELETE"
     ,"CTR_ROLLBACK"
     ,"CTR_DELETE"
     ,"CCMUPDATEITEMS"
     ,"REPORTEXE"
     ,"SYNCEXE"
     ,"CATALOGTOCATALOGEXPORT"
     ,"IMPORTCOMPANYENV"
  };
  /**
   * These strings are shown as the display values and are also the keys of strValueToEnum, so each
   * must be unique for getEnumFromStrValue to reach every entry.
   */
  public static final String[] nonLocalizedStrValues = 
  {
     "com.ibm.ccd.content.common.AggregateUpdateItems"
     ,"com.ibm.ccd.connectivity.common.CtgToDb"
     ,"com.ibm.ccd.connectivity.common.DbToMkt"
     ,"com.ibm.ccd.docstore.common.DocStoreCopy"
     ,"com.ibm.ccd.connectivity.common.FetchDbFile"
     ,"com.ibm.ccd.docstore.common.FetchDocStore"
     ,"com.ibm.ccd.connectivity.common.FetchFtpFile"
     ,"com.ibm.ccd.connectivity.common.ImgToFs"
     ,"trigo_orders.common.OrderImportExe"
     ,"trigo_orders.common.POExportExe"
     ,"com.ibm.ccd.content.common.Rollback"
     ,"com.ibm.ccd.content.common.CatalogDelete"
     ,"com.ibm.ccd.content.common.RollbackCtr"
     ,"com.ibm.ccd.content.common.DeleteCtr"
     ,"com.ibm.ccd.content.common.CcmUpdateItems"
     ,"com.ibm.ccd.report.common.ReportExe"
     ,"com.ibm.ccd.connectivity.common.SyncExe"
     ,"com.ibm.ccd.content.common.CatalogToCatalogExport"
     ,"com.ibm.ccd.envexpimp.common.EnvironmentImporter"
  };
  /**
   * Each code equals its position, 0 through 18, which lets the named int constants below double
   * as indexes into enums.
   */
  public static final int[] intValues = 
  {
     0
     ,1
     ,2
     ,3
     ,4
     ,5
     ,6
     ,7
     ,8
     ,9
     ,10
     ,11
     ,12
     ,13
     ,14
     ,15
     ,16
     ,17
     ,18
  };
  /**
   * Must come after the three arrays because static initializers run in textual order; the maps in
   * the static block read it after it is built.
   */
  private static final ExecutableEnum[] enums = 
  {
      new ExecutableEnum(
                               dbNames[0],
                               nonLocalizedStrValues[0],
                               intValues[0]
      )
      ,new ExecutableEnum(
                               dbNames[1],
                               nonLocalizedStrValues[1],
                               intValues[1]
      )
      ,new ExecutableEnum(
                               dbNames[2],
                               nonLocalizedStrValues[2],
                               intValues[2]
      )
      ,new ExecutableEnum(
                               dbNames[3],
                               nonLocalizedStrValues[3],
                               intValues[3]
      )
      ,new ExecutableEnum(
                               dbNames[4],
                               nonLocalizedStrValues[4],
                               intValues[4]
      )
      ,new ExecutableEnum(
                               dbNames[5],
                               nonLocalizedStrValues[5],
                               intValues[5]
      )
      ,new ExecutableEnum(
                               dbNames[6],
                               nonLocalizedStrValues[6],
                               intValues[6]
      )
      ,new ExecutableEnum(
                               dbNames[7],
                               nonLocalizedStrValues[7],
                               intValues[7]
      )
      ,new ExecutableEnum(
                               dbNames[8],
                               nonLocalizedStrValues[8],
                               intValues[8]
      )
      ,new ExecutableEnum(
                               dbNames[9],
                               nonLocalizedStrValues[9],
                               intValues[9]
      )
      ,new ExecutableEnum(
                               dbNames[10],
                               nonLocalizedStrValues[10],
                               intValues[10]
      )
      ,new ExecutableEnum(
                               dbNames[11],
                               nonLocalizedStrValues[11],
                               intValues[11]
      )
      ,new ExecutableEnum(
                               dbNames[12],
                               nonLocalizedStrValues[12],
                               intValues[12]
      )
      ,new ExecutableEnum(
                               dbNames[13],
                               nonLocalizedStrValues[13],
                               intValues[13]
      )
      ,new ExecutableEnum(
                               dbNames[14],
                               nonLocalizedStrValues[14],
                               intValues[14]
      )
      ,new ExecutableEnum(
                               dbNames[15],
                               nonLocalizedStrValues[15],
                               intValues[15]
      )
      ,new ExecutableEnum(
                               dbNames[16],
                               nonLocalizedStrValues[16],
                               intValues[16]
      )
      ,new ExecutableEnum(
                               dbNames[17],
                               nonLocalizedStrValues[17],
                               intValues[17]
      )
      ,new ExecutableEnum(
                               dbNames[18],
                               nonLocalizedStrValues[18],
                               intValues[18]
      )
  };
  /**
   * Each constant equals the index of its entry; for example CTR_DELETE is 13, and enums[13] holds
   * "CTR_DELETE" and intValues[13], which is also 13.
   */
  public static final int AGGREGATEUPDATEITEMS = 0;
  public static final int CTGTODB = 1;
  public static final int DBTOMKT = 2;
  public static final int DOCSTORECOPY = 3;
  public static final int FETCHDBFILE = 4;
  public static final int FETCHDOCSTORE = 5;
  public static final int FETCHFTPFILE = 6;
  public static final int IMGTOFS = 7;
  public static final int ORDERIMPORTEXE = 8;
  public static final int POEXPORTEXE = 9;
  public static final int ROLLBACK = 10;
  public static final int CATALOG_DELETE = 11;
  public static final int CTR_ROLLBACK = 12;
  public static final int CTR_DELETE = 13;
  public static final int CCMUPDATEITEMS = 14;
  public static final int REPORTEXE = 15;
  public static final int SYNCEXE = 16;
  public static final int CATALOGTOCATALOGEXPORT = 17;
  public static final int IMPORTCOMPANYENV = 18;
  /**
   * These constants point at the same objects the maps return, so a result from
   * getEnumFromDbName("ROLLBACK") can be compared with ROLLBACK_ENUM by identity.
   */
  public static final ExecutableEnum AGGREGATEUPDATEITEMS_ENUM = enums[0];
  public static final ExecutableEnum CTGTODB_ENUM = enums[1];
  public static final ExecutableEnum DBTOMKT_ENUM = enums[2];
  public static final ExecutableEnum DOCSTORECOPY_ENUM = enums[3];
  public static final ExecutableEnum FETCHDBFILE_ENUM = enums[4];
  public static final ExecutableEnum FETCHDOCSTORE_ENUM = enums[5];
  public static final ExecutableEnum FETCHFTPFILE_ENUM = enums[6];
  public static final ExecutableEnum IMGTOFS_ENUM = enums[7];
  public static final ExecutableEnum ORDERIMPORTEXE_ENUM = enums[8];
  public static final ExecutableEnum POEXPORTEXE_ENUM = enums[9];
  public static final ExecutableEnum ROLLBACK_ENUM = enums[10];
  public static final ExecutableEnum CATALOG_DELETE_ENUM = enums[11];
  public static final ExecutableEnum CTR_ROLLBACK_ENUM = enums[12];
  public static final ExecutableEnum CTR_DELETE_ENUM = enums[13];
  public static final ExecutableEnum CCMUPDATEITEMS_ENUM = enums[14];
  public static final ExecutableEnum REPORTEXE_ENUM = enums[15];
  public static final ExecutableEnum SYNCEXE_ENUM = enums[16];
  public static final ExecutableEnum CATALOGTOCATALOGEXPORT_ENUM = enums[17];
  public static final ExecutableEnum IMPORTCOMPANYENV_ENUM = enums[18];

  /**
   * Int codes are keyed by their decimal text, so both the static block and getEnumFromIntValue
   * append "" to turn the int into a String.
   */
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  /**
   * Unlike the other two maps, this one is created inside the static block, before its loop fills
   * it.
   */
  private static Map strValueToEnum;
 
  static {
     for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        intValueToEnum.put(intValues[i] + "", enums[i]);
     }

     strValueToEnum = new HashMap();
     // The bound is dbNames.length, so nonLocalizedStrValues must be at least as long or class
     // initialization fails with ArrayIndexOutOfBoundsException; if a string repeats, the later
     // index replaces the earlier one.
     for (int i = 0; i < dbNames.length; i++) {
        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
     }
  }

  public static final ExecutableEnum[] getEnums() {
        return enums;
  }

  public static final String[] getDbNames() {
        return dbNames;
  }

  public static final int[] getIntValues() {
        return intValues;
  }

  public static final ExecutableEnum getEnumFromDbName
        (
        String dbName
        )
  {
        // Returns null for any name that is not in dbNames; the match is exact and case-sensitive.
        return (ExecutableEnum)dbNameToEnum.get(dbName);
  }

  public static final ExecutableEnum getEnumFromIntValue
        (
        int intValue
        )
  {
        // Converts the int to text to match the stored keys, so getEnumFromIntValue(12) finds
        // CTR_ROLLBACK_ENUM, and 19 or -1 returns null.
        return (ExecutableEnum)intValueToEnum.get(intValue + "");
  }

  /**
   * Returns the nonLocalizedStrValues field itself, the same array object that strValueToEnum was
   * filled from.
   */
  public static final String[] getStrValues() {
        return nonLocalizedStrValues;
  }

  public static final ExecutableEnum getEnumFromStrValue
        ( String strName )
  {
        // A single map lookup needing no context: an unknown or null strName returns null, whereas
        // the localized enums throw AustinException when no string matches.
        return (ExecutableEnum)strValueToEnum.get(strName);
  }
}
