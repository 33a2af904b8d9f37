/*
 * Defines eight trade-item database actions (inserts, updates and deletes) on the non-localized
 * enum base. Each action is built from one index of three parallel arrays of database names,
 * string values and int values. Named index constants and instance fields address the eight
 * positions. The static initializer fills three maps for reverse lookup, each giving null when
 * nothing matches. The drop-down factories pass the string values and database names to a select
 * control and can preselect one.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

// ==========================
// THIS IS A GENERATED FILE
// ==========================
public final class GDSTradeItemDBActionsEnum extends NonLocalizedEnum {

  /**
   * Private, so the eight entries of enums are the only instances.
   */
  private GDSTradeItemDBActionsEnum(String dbName, String strValue, 
	int intValue)
	{
		// invoke the base class ctor
        super(dbName,strValue, intValue);
	}
	
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Both arrays have eight entries matched by index, so each option's string value and
        // database name belong to the same action.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }

 //--- database interface fields

  public static final String[] dbNames = new String[]{
		"InsertGTIN",
		"InsertTMIP",
		"UpdateGTIN",
		"UpdateTMIP",
		"UpdateTradeItem",
		"DeleteGTIN",
		"DeleteTMIP",
		"Delete TMIP And TradeCtgItem"
	};



  /**
   * Parallel to dbNames by index; the database name at index 7 has spaces where its string value
   * has underscores, so the two forms are not interchangeable in lookups.
   */
  public static final String[] nonLocalizedStrValues = new String[]{
		"INSERT_GTIN",
		"INSERT_TMIP",
		"UPDATE_GTIN",
		"UPDATE_TMIP",
		"UPDATE_TRADEITEM",
		"DELETE_GTIN",
		"DELETE_TMIP",
		"DELETE_TMIP_AND_TRADECTGITEM"	};


  
  /**
   * Written on one line but still eight values, 0 to 7, each equal to its position.
   */
  public static final int[] intValues = new int[]{
		0,1,2,3,4,5,6,7	};

  
  //--- static array enums

  private static final GDSTradeItemDBActionsEnum[] enums = new GDSTradeItemDBActionsEnum[]{
		  
		  new GDSTradeItemDBActionsEnum(dbNames[0],nonLocalizedStrValues[0],intValues[0]),
		  new GDSTradeItemDBActionsEnum(dbNames[1],nonLocalizedStrValues[1],intValues[1]),
		  new GDSTradeItemDBActionsEnum(dbNames[2],nonLocalizedStrValues[2],intValues[2]),
		  new GDSTradeItemDBActionsEnum(dbNames[3],nonLocalizedStrValues[3],intValues[3]),
		  new GDSTradeItemDBActionsEnum(dbNames[4],nonLocalizedStrValues[4],intValues[4]),
		  new GDSTradeItemDBActionsEnum(dbNames[5],nonLocalizedStrValues[5],intValues[5]),
		  new GDSTradeItemDBActionsEnum(dbNames[6],nonLocalizedStrValues[6],intValues[6]),
		  new GDSTradeItemDBActionsEnum(dbNames[7],nonLocalizedStrValues[7],intValues[7])
		};
	
  // enum array indeces
  public static final int INSERT_GTIN = 0;
  /**
   * Constants 0 to 7 index enums and the parallel arrays and must stay in step with the array
   * order.
   */
  public static final int INSERT_TMIP = 1;
  public static final int UPDATE_GTIN = 2;
  public static final int UPDATE_TMIP = 3;
  public static final int UPDATE_TRADEITEM = 4;
  public static final int DELETE_GTIN = 5;
  public static final int DELETE_TMIP = 6;
  public static final int DELETE_TMIP_AND_TRADECTGITEM = 7;
  

  // static enum fields for easy reference by client code
  public static final GDSTradeItemDBActionsEnum INSERT_GTIN_ENUM = enums[INSERT_GTIN];
  /**
   * Filled from enums, which is initialized above these fields.
   */
  public static final GDSTradeItemDBActionsEnum INSERT_TMIP_ENUM = enums[INSERT_TMIP];
  public static final GDSTradeItemDBActionsEnum UPDATE_GTIN_ENUM = enums[UPDATE_GTIN];
  public static final GDSTradeItemDBActionsEnum UPDATE_TMIP_ENUM = enums[UPDATE_TMIP];
  public static final GDSTradeItemDBActionsEnum UPDATE_TRADEITEM_ENUM = enums[UPDATE_TRADEITEM];
  public static final GDSTradeItemDBActionsEnum DELETE_GTIN_ENUM = enums[DELETE_GTIN];
  public static final GDSTradeItemDBActionsEnum DELETE_TMIP_ENUM = enums[DELETE_TMIP];
  public static final GDSTradeItemDBActionsEnum DELETE_TMIP_AND_TRADECTGITEM_ENUM = enums[DELETE_TMIP_AND_TRADECTGITEM];
		  
  

  /**
   * getEnumFromDbName("Delete TMIP And TradeCtgItem") finds index 7 only with the spaces and
   * capitals exactly as stored.
   */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keys such as "5" are built from the int values by string concatenation.
   */
  private static Map intValueToEnum = new HashMap();
  private static Map strValueToEnum;

  static {
	// initialize static maps
	for (int i=0; i<dbNames.length; i++ ) {
	  dbNameToEnum.put(dbNames[i], enums[i]);
      intValueToEnum.put(intValues[i] + "", enums[i]);
    }

	strValueToEnum = new HashMap();
	// Like the first loop, this is bounded by dbNames.length, which is eight here, so every array
	// read must have at least eight entries.
	for (int i=0; i<dbNames.length; i++ ) {
	  strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
     }
  }
  
  public static final GDSTradeItemDBActionsEnum[] getEnums() {
	return enums;
  }

  public static final String[] getDbNames() {
	return dbNames;
  }

  public static final int[] getIntValues() {
	return intValues;
  }

  public static final GDSTradeItemDBActionsEnum getEnumFromDbName(String dbName) {
	return (GDSTradeItemDBActionsEnum) dbNameToEnum.get(dbName);
  }

  public static final GDSTradeItemDBActionsEnum getEnumFromIntValue(int intValue) {
    // getEnumFromIntValue(6) becomes "6" and returns DELETE_TMIP_ENUM, while 8 or any negative
    // value gives null.
    return (GDSTradeItemDBActionsEnum) intValueToEnum.get(intValue + "");
  }

  public static final String[] getStrValues() {
	return nonLocalizedStrValues;
  }
  
  public static final GDSTradeItemDBActionsEnum getEnumFromStrValue(String strName) {
	// "DELETE_TMIP_AND_TRADECTGITEM" returns index 7; the database-name form with spaces does not
	// match here.
	return (GDSTradeItemDBActionsEnum) strValueToEnum.get(strName);
  }
}
