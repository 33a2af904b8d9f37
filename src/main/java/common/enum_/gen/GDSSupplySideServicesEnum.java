/*
 * Defines six supply-side service constants on the same non-localized enum base. For each position
 * it pairs a fully qualified class name, used as the database name, with a string value and an int
 * value. Index constants and instance fields name the six positions. The static initializer fills
 * maps for reverse lookup by any of the three values, and each lookup returns null on a miss. The
 * drop-down factories pass the string values and class names to a select control.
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
public final class GDSSupplySideServicesEnum extends NonLocalizedEnum {

  /**
   * Private, so only the six instances in the enums array exist.
   */
  private GDSSupplySideServicesEnum(String dbName, String strValue, 
	int intValue)
	{
		// invoke the base class ctor
        super(dbName,strValue, intValue);
	}
	
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // The option arrays are the string values and the class-name strings, both six long and
        // matched by index.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
        if (value != null)
            ctrl.setValue(value);
        return ctrl;
    }

 //--- database interface fields

  public static final String[] dbNames = new String[]{
		"com.ibm.cgd.supply.service.impl.NotificationServiceSupplySide",
		"com.ibm.cgd.supply.service.impl.TradingPartnerServiceSupplySide",
		"com.ibm.cgd.supply.service.impl.TransactionSearchServiceSupplySide",
		"com.ibm.cgd.supply.service.impl.SearchServiceSupplySide",
		"com.ibm.cgd.supply.service.impl.ReportingServiceSupplySide",
		"com.ibm.cgd.supply.service.impl.MassTransactionServiceSupplySide"
	};


  /**
   * Order must follow dbNames, so position 0 pairs NOTIFICATIONSERVICE with the notification
   * service class name.
   */
  public static final String[] nonLocalizedStrValues = new String[]{
		"NOTIFICATIONSERVICE",
		"TRADINGPARTNERSERVICE_SUPPLYSIDE",
		"TRANSACTIONSERVICE_SUPPLYSIDE",
		"SEARCHSERVICE_SUPPLYSIDE",
		"REPORTINGSERVICE_SUPPLYSIDE",
		"MASS_TRANSACTIONSERVICE_SUPPLYSIDE"
	};

  /**
   * Values match their positions, so getEnumFromIntValue(n) returns enums[n] for n from 0 to 5.
   */
  public static final int[] intValues = new int[]{
		0,
		1,
		2,
		3,
		4,
		5
	};

  
  //--- static array enums

private static final GDSSupplySideServicesEnum[] enums = new GDSSupplySideServicesEnum[]{
	  
	  new GDSSupplySideServicesEnum(dbNames[0],nonLocalizedStrValues[0],intValues[0]),
	  new GDSSupplySideServicesEnum(dbNames[1],nonLocalizedStrValues[1],intValues[1]),
	  new GDSSupplySideServicesEnum(dbNames[2],nonLocalizedStrValues[2],intValues[2]),
	  new GDSSupplySideServicesEnum(dbNames[3],nonLocalizedStrValues[3],intValues[3]),
	  new GDSSupplySideServicesEnum(dbNames[4],nonLocalizedStrValues[4],intValues[4]),
	  new GDSSupplySideServicesEnum(dbNames[5],nonLocalizedStrValues[5],intValues[5]),

	
	};

	
  // enum array indeces
  public static final int NOTIFICATIONSERVICE = 0; 
  /**
   * Constants 0 to 5 address enums and the parallel arrays; a new service needs an entry at index
   * 6 in every array.
   */
  public static final int TRADINGPARTNERSERVICE_SUPPLYSIDE = 1; 
  public static final int TRANSACTIONSERVICE_SUPPLYSIDE = 2; 
  public static final int SEARCHSERVICE_SUPPLYSIDE = 3; 
  public static final int REPORTINGSERVICE_SUPPLYSIDE = 4;
  public static final int MASS_TRANSACTIONSERVICE_SUPPLYSIDE = 5; 
 

  
  // static enum fields for easy reference by client code
	public static final GDSSupplySideServicesEnum NOTIFICATIONSERVICE_ENUM = enums[NOTIFICATIONSERVICE];
	/**
	 * Read from enums during class initialization; enums is declared above, so it is already
	 * filled.
	 */
	public static final GDSSupplySideServicesEnum TRADINGPARTNERSERVICE_SUPPLYSIDE_ENUM = enums[TRADINGPARTNERSERVICE_SUPPLYSIDE];
	public static final GDSSupplySideServicesEnum TRANSACTIONSERVICE_SUPPLYSIDE_ENUM = enums[TRANSACTIONSERVICE_SUPPLYSIDE];
	public static final GDSSupplySideServicesEnum SEARCHSERVICE_SUPPLYSIDE_ENUM = enums[SEARCHSERVICE_SUPPLYSIDE]; 
	public static final GDSSupplySideServicesEnum REPORTINGSERVICE_SUPPLYSIDE_ENUM = enums[REPORTINGSERVICE_SUPPLYSIDE]; 
	public static final GDSSupplySideServicesEnum MASS_TRANSACTIONSERVICE_SUPPLYSIDE_ENUM = enums[MASS_TRANSACTIONSERVICE_SUPPLYSIDE];     


  /**
   * Lookup by database name needs the exact dotted class-name string, so only the full name ending
   * in MassTransactionServiceSupplySide gives index 5.
   */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keys are the string forms of the int values, such as "4".
   */
  private static Map intValueToEnum = new HashMap();
  private static Map strValueToEnum;

  static {
	// initialize static maps
	for (int i=0; i<dbNames.length; i++ ) {
	  dbNameToEnum.put(dbNames[i], enums[i]);
      // The int is turned into text here and again in getEnumFromIntValue, so both sides produce
      // the same key.
      intValueToEnum.put(intValues[i] + "", enums[i]);
    }

	strValueToEnum = new HashMap();
	// Bounds come from dbNames.length, so every array read in these loops must have at least six
	// entries or class initialization fails.
	for (int i=0; i<dbNames.length; i++ ) {
	  strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
     }
  }
  
  public static final GDSSupplySideServicesEnum[] getEnums() {
	return enums;
  }

  public static final String[] getDbNames() {
	return dbNames;
  }

  public static final int[] getIntValues() {
	return intValues;
  }

  public static final GDSSupplySideServicesEnum getEnumFromDbName(String dbName) {
	// Returns null for any name not in dbNames, such as a short class name without its package.
	return (GDSSupplySideServicesEnum) dbNameToEnum.get(dbName);
  }

  public static final GDSSupplySideServicesEnum getEnumFromIntValue(int intValue) {
    // getEnumFromIntValue(2) looks up "2" and returns the instance at index 2,
    // TRANSACTIONSERVICE_SUPPLYSIDE_ENUM.
    return (GDSSupplySideServicesEnum) intValueToEnum.get(intValue + "");
  }

  public static final String[] getStrValues() {
	return nonLocalizedStrValues;
  }
  
  public static final GDSSupplySideServicesEnum getEnumFromStrValue(String strName) {
	// Exact, case-sensitive match on nonLocalizedStrValues, with null on a miss.
	return (GDSSupplySideServicesEnum) strValueToEnum.get(strName);
  }
}
