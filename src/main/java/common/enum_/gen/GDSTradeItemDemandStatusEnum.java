/*
 * Defines a fixed set of twenty trade item demand status instances. Each instance holds a database
 * name, an upper-case code string and an integer from 0 to 19, taken from the same position in
 * three parallel arrays. Integer constants and matching _ENUM fields give direct access to each
 * instance. Maps filled once at class load find an instance from any one of its three values, and
 * newDropDown passes the code strings and database names to a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSTradeItemDemandStatusEnum extends NonLocalizedEnum {

   /**
    * Private, so the twenty instances built into enums are the only ones that exist; the
    * superclass keeps the three values.
    */
   private GDSTradeItemDemandStatusEnum(String dbName, String strValue, int intValue) {
      super(dbName, strValue, intValue);
   }

	/**
	 * Builds the control with nothing preselected by delegating with a null value.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
		return newDropDown(ctx, name, null);
	}

	/**
	 * The code strings and the database names go in as two arrays in the same order, so position i
	 * in each belongs to the same status. setValue runs only for a non-null value; otherwise the
	 * control keeps its own default.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());

		if (null != value) {
			ctrl.setValue(value);
		}

		return ctrl;
	}

   /**
    * Position is what ties a status together: entry i here, in nonLocalizedStrValues and in
    * intValues forms enums[i]. A new status must go at the same index in all three arrays and in
    * enums, and needs its own int constant and _ENUM field.
    */
   public static final String[] dbNames = {"Created", "Draft", "Deleted Locally", "Global Enrichment Completed", 
		   "Complete" , "Valid" , "Synchronized" , "Approved" , "Not Approved" , "Modified Compliant", 
		   "Modified Compliant Approval Pending", "Modified Locally" , "Deleted" , "Pending Variant Creation", 
		   "Draft With Variant" , "Edited" , "Compliant" , "Delisted", "Withdrawn", "Stop Synchronized"};
   
   public static final String[] nonLocalizedStrValues = {"CREATED", "DRAFT", "DELETED_LOCAL", "GLOBAL_ENRICHMENT_COMPLETED",
		   "COMPLETE", "VALID", "SYNCHRONIZED", "APPROVED", "NOT_APPROVED", "MODIFIED_COMPLIENT", "MODIFIED_COMPLIENT_APPROVAL_PENDING",
		   "MODIFIED_LOCAL", "DELETED", "PENDING_VARIANT_CREATION", "DRAFT WITH VARIANT", "EDITED", "COMPLIANT", "DELISTED", "WITHDRAWN", "STOP_SYNCHRONIZED"};
   
   /**
    * Each entry equals its own index, which lets the int constants below also serve as indexes
    * into enums.
    */
   public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,12, 13, 14, 15, 16, 17, 18, 19 };

   /**
    * Declared after the three arrays because static fields initialize in textual order; placed
    * earlier, these constructor calls would read arrays that are still null.
    */
   private static final GDSTradeItemDemandStatusEnum[] enums = { new GDSTradeItemDemandStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
		   new GDSTradeItemDemandStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
		   new GDSTradeItemDemandStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
		   new GDSTradeItemDemandStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
		   new GDSTradeItemDemandStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
		   new GDSTradeItemDemandStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
		   new GDSTradeItemDemandStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
		   new GDSTradeItemDemandStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
		   new GDSTradeItemDemandStatusEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
		   new GDSTradeItemDemandStatusEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
		   new GDSTradeItemDemandStatusEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
		   new GDSTradeItemDemandStatusEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
		   new GDSTradeItemDemandStatusEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
		   new GDSTradeItemDemandStatusEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
		   new GDSTradeItemDemandStatusEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
		   new GDSTradeItemDemandStatusEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
		   new GDSTradeItemDemandStatusEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
		   new GDSTradeItemDemandStatusEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
		   new GDSTradeItemDemandStatusEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
		   new GDSTradeItemDemandStatusEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19])
   };

   /**
    * Each constant is both a status's integer value and its index in enums. For example, APPROVED
    * = 7 selects enums[7], which was built from "Approved", "APPROVED" and 7.
    */
   public static final int CREATED = 0;
   public static final int DRAFT = 1;
   public static final int DELETED_LOCAL = 2;
   public static final int GLOBAL_ENRICHMENT_COMPLETED = 3;
   public static final int COMPLETE = 4;
   public static final int VALID = 5;
   public static final int SYNCHRONIZED = 6;
   public static final int APPROVED = 7;
   public static final int NOT_APPROVED = 8;
   public static final int MODIFIED_COMPLIENT = 9;
   public static final int MODIFIED_COMPLIENT_APPROVAL_PENDING = 10;
   public static final int MODIFIED_LOCAL = 11;
   public static final int DELETED = 12;
   public static final int PENDING_VARIANT_CREATION = 13;
   public static final int DRAFT_WITH_VARIANT = 14;
   public static final int EDITED = 15;
   public static final int COMPLIANT = 16;
   public static final int DELISTED = 17;
   public static final int WITHDRAWN = 18;
   public static final int STOP_SYNCHRONIZED = 19;

   public static final GDSTradeItemDemandStatusEnum CREATED_ENUM = enums[CREATED];
   public static final GDSTradeItemDemandStatusEnum DRAFT_ENUM = enums[DRAFT];
   public static final GDSTradeItemDemandStatusEnum DELETED_LOCAL_ENUM = enums[DELETED_LOCAL];
   public static final GDSTradeItemDemandStatusEnum GLOBAL_ENRICHMENT_COMPLETED_ENUM = enums[GLOBAL_ENRICHMENT_COMPLETED];
   public static final GDSTradeItemDemandStatusEnum COMPLETE_ENUM = enums[COMPLETE];
   public static final GDSTradeItemDemandStatusEnum VALID_ENUM = enums[VALID];
   public static final GDSTradeItemDemandStatusEnum SYNCHRONIZED_ENUM = enums[SYNCHRONIZED];
   public static final GDSTradeItemDemandStatusEnum APPROVED_ENUM = enums[APPROVED];
   public static final GDSTradeItemDemandStatusEnum NOT_APPROVED_ENUM = enums[NOT_APPROVED];
   public static final GDSTradeItemDemandStatusEnum MODIFIED_COMPLIENT_ENUM = enums[MODIFIED_COMPLIENT];
   public static final GDSTradeItemDemandStatusEnum MODIFIED_COMPLIENT_APPROVAL_PENDING_ENUM = enums[MODIFIED_COMPLIENT_APPROVAL_PENDING];
   public static final GDSTradeItemDemandStatusEnum MODIFIED_LOCAL_ENUM = enums[MODIFIED_LOCAL];
   public static final GDSTradeItemDemandStatusEnum DELETED_ENUM = enums[DELETED];
   public static final GDSTradeItemDemandStatusEnum PENDING_VARIANT_CREATION_ENUM = enums[PENDING_VARIANT_CREATION];
   public static final GDSTradeItemDemandStatusEnum DRAFT_WITH_VARIANT_ENUM = enums[DRAFT_WITH_VARIANT];
   public static final GDSTradeItemDemandStatusEnum EDITED_ENUM = enums[EDITED];
   public static final GDSTradeItemDemandStatusEnum COMPLIANT_ENUM = enums[COMPLIANT];
   public static final GDSTradeItemDemandStatusEnum DELISTED_ENUM = enums[DELISTED];
   public static final GDSTradeItemDemandStatusEnum WITHDRAWN_ENUM = enums[WITHDRAWN];
   public static final GDSTradeItemDemandStatusEnum STOP_SYNCHRONIZED_ENUM = enums[STOP_SYNCHRONIZED];

   /**
    * Keyed by the exact database name, so lookups are case-sensitive: "Approved" resolves but
    * "APPROVED" does not.
    */
   private static Map dbNameToEnum = new HashMap();
   /**
    * Keys are the integers converted to strings, so 7 is stored under "7".
    */
   private static Map intValueToEnum = new HashMap();
   private static Map strValueToEnum;

   static {
      // Both loops stop at dbNames.length, so the other two arrays must have at least as many
      // entries. If two entries shared a key, the later instance would replace the earlier one in
      // the map.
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
    * Returns the shared array itself rather than a copy, so anything a caller writes into it is
    * seen by every later caller; the same holds for getDbNames, getIntValues and getStrValues.
    */
   public static final GDSTradeItemDemandStatusEnum[] getEnums() {
      return enums;
   }

   public static final String[] getDbNames() {
      return dbNames;
   }

   public static final int[] getIntValues() {
      return intValues;
   }

   public static final GDSTradeItemDemandStatusEnum getEnumFromDbName(String dbName) {
      return (GDSTradeItemDemandStatusEnum) dbNameToEnum.get( dbName );
   }

   /**
    * Converts the int the same way the static block built the keys. getEnumFromIntValue(7) looks
    * up "7" and returns APPROVED_ENUM, while a value outside 0 to 19 finds no key and returns
    * null.
    */
   public static final GDSTradeItemDemandStatusEnum getEnumFromIntValue(int intValue) {
      return (GDSTradeItemDemandStatusEnum) intValueToEnum.get( ( "" + intValue ) );
   }

   public static final String[] getStrValues() {
      return nonLocalizedStrValues;
   }

   /**
    * Matches the upper-case codes exactly, so "SYNCHRONIZED" gives SYNCHRONIZED_ENUM; an unknown
    * or null name gives null.
    */
   public static final GDSTradeItemDemandStatusEnum getEnumFromStrValue(String strName) {
      return (GDSTradeItemDemandStatusEnum) strValueToEnum.get( strName );
   }
}
