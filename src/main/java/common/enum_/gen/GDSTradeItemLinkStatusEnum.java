/*
 * Defines fourteen trade item link status instances. Each instance pairs a database name, an
 * upper-case code string and an integer from 0 to 13, taken from the same position in three
 * parallel arrays. The integer constants also serve as indexes into the instance array, and _ENUM
 * fields expose each instance. Maps filled once at class load find an instance from any one of its
 * values, and newDropDown passes the code strings and database names to a select control. The
 * numbering is separate from the demand status enum: DRAFT is 0 here but 1 there.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSTradeItemLinkStatusEnum extends NonLocalizedEnum {

   /**
    * Private, so the fourteen instances in enums are the only ones that exist.
    */
   private GDSTradeItemLinkStatusEnum(String dbName, String strValue, int intValue) {
      super(dbName, strValue, intValue);
   }

	/**
	 * Delegates with a null value, so nothing is preselected.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
	 * Both arrays reach the control in the same order, so position i matches across them. A null
	 * value skips setValue.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());

		if (null != value) {
			ctrl.setValue(value);
		}

		return ctrl;
	}

   /**
    * Entry i here, in nonLocalizedStrValues and in intValues together make up enums[i]. Adding a
    * status means appending it at the same index in all three arrays and in enums, plus adding its
    * constant and _ENUM field.
    */
   public static final String[] dbNames = {"Draft", "Created", "Valid", "Complete", "Approved", "Not Approved", 
		   "Ready for Registration", "Registered", "Modified Local", "Deleted Locally", "Deleted", "Delisted", 
		   "Withdrawn", "Synchronized"};
   
   public static final String[] nonLocalizedStrValues = {"DRAFT", "CREATED", "VALID", "COMPLETE",
		   "APPROVED", "NOT_APPROVED", "READY_FOR_REGISTRATION", "REGISTERED", "MODIFIED_LOCAL", "DELETED_LOCAL",
		   "DELETED", "DELISTED", "WITHDRAWN", "SYNCHRONIZED"};
   
   /**
    * Each value equals its own index, which keeps enums[X] and the instance with integer value X
    * the same.
    */
   public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,12, 13 };

   /**
    * Must follow the three arrays, because static initializers run top to bottom and the
    * constructors read those arrays.
    */
   private static final GDSTradeItemLinkStatusEnum[] enums = { new GDSTradeItemLinkStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		   new GDSTradeItemLinkStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		   new GDSTradeItemLinkStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
		   new GDSTradeItemLinkStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
		   new GDSTradeItemLinkStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
		   new GDSTradeItemLinkStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
		   new GDSTradeItemLinkStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
		   new GDSTradeItemLinkStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
		   new GDSTradeItemLinkStatusEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
		   new GDSTradeItemLinkStatusEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
		   new GDSTradeItemLinkStatusEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
		   new GDSTradeItemLinkStatusEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
		   new GDSTradeItemLinkStatusEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
		   new GDSTradeItemLinkStatusEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13])
   };

   /**
    * For example, REGISTERED = 7 selects enums[7], which was built from "Registered", "REGISTERED"
    * and 7.
    */
   public static final int DRAFT = 0;
   public static final int CREATED = 1;
   public static final int VALID = 2;
   public static final int COMPLETE = 3;
   public static final int APPROVED = 4;
   public static final int NOT_APPROVED = 5;
   public static final int READY_FOR_REGISTRATION = 6;
   public static final int REGISTERED = 7;
   public static final int MODIFIED_LOCAL = 8;
   public static final int DELETED_LOCAL = 9;
   public static final int DELETED = 10;
   public static final int DELISTED = 11;
   public static final int WITHDRAWN = 12;
   public static final int SYNCHRONIZED = 13;

   public static final GDSTradeItemLinkStatusEnum DRAFT_ENUM = enums[DRAFT];
   public static final GDSTradeItemLinkStatusEnum CREATED_ENUM = enums[CREATED];
   public static final GDSTradeItemLinkStatusEnum VALID_ENUM = enums[VALID];
   public static final GDSTradeItemLinkStatusEnum COMPLETE_ENUM = enums[COMPLETE];
   public static final GDSTradeItemLinkStatusEnum APPROVED_ENUM = enums[APPROVED];
   public static final GDSTradeItemLinkStatusEnum NOT_APPROVED_ENUM = enums[NOT_APPROVED];
   public static final GDSTradeItemLinkStatusEnum READY_FOR_REGISTRATION_ENUM = enums[READY_FOR_REGISTRATION];
   public static final GDSTradeItemLinkStatusEnum REGISTERED_ENUM = enums[REGISTERED];
   public static final GDSTradeItemLinkStatusEnum MODIFIED_LOCAL_ENUM = enums[MODIFIED_LOCAL];
   public static final GDSTradeItemLinkStatusEnum DELETED_LOCAL_ENUM = enums[DELETED_LOCAL];
   public static final GDSTradeItemLinkStatusEnum DELETED_ENUM = enums[DELETED];
   public static final GDSTradeItemLinkStatusEnum DELISTED_ENUM = enums[DELISTED];
   public static final GDSTradeItemLinkStatusEnum WITHDRAWN_ENUM = enums[WITHDRAWN];
   public static final GDSTradeItemLinkStatusEnum SYNCHRONIZED_ENUM = enums[SYNCHRONIZED];
   
   /**
    * Keys are the exact, case-sensitive database names, such as "Ready for Registration".
    */
   private static Map dbNameToEnum = new HashMap();
   /**
    * Keyed by the string form of each integer, so 13 is stored as "13".
    */
   private static Map intValueToEnum = new HashMap();
   private static Map strValueToEnum;

   static {
      // The loop bound comes from dbNames, so the code and integer arrays must be at least as
      // long.
      for ( int i = 0; i < dbNames.length; ++i ) {
         dbNameToEnum.put( dbNames[i], enums[i] );
         intValueToEnum.put( ( "" + intValues[i] ), enums[i] );
      }

      strValueToEnum = new HashMap();

      for (int i = 0; i < dbNames.length; ++i ) {
         strValueToEnum.put( nonLocalizedStrValues[i], enums[i] );
      }
   }

   /**
    * Hands out the shared array, not a copy, so callers' writes persist for everyone.
    */
   public static final GDSTradeItemLinkStatusEnum[] getEnums() {
      return enums;
   }

   public static final String[] getDbNames() {
      return dbNames;
   }

   public static final int[] getIntValues() {
      return intValues;
   }

   public static final GDSTradeItemLinkStatusEnum getEnumFromDbName(String dbName) {
      return (GDSTradeItemLinkStatusEnum) dbNameToEnum.get( dbName );
   }

   /**
    * getEnumFromIntValue(13) builds the key "13" and returns SYNCHRONIZED_ENUM. A value such as 14
    * or -1 has no key and returns null.
    */
   public static final GDSTradeItemLinkStatusEnum getEnumFromIntValue(int intValue) {
      return (GDSTradeItemLinkStatusEnum) intValueToEnum.get( ( "" + intValue ) );
   }

   public static final String[] getStrValues() {
      return nonLocalizedStrValues;
   }

   /**
    * Needs the exact upper-case code, such as "DELETED_LOCAL"; any other string, including null,
    * returns null.
    */
   public static final GDSTradeItemLinkStatusEnum getEnumFromStrValue(String strName) {
      return (GDSTradeItemLinkStatusEnum) strValueToEnum.get( strName );
   }
}
