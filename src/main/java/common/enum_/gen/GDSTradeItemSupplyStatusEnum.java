/*
 * Defines a fixed set of 23 trade-item supply statuses. Each status holds a name from dbNames, an
 * uppercase string key and an integer from 0 to 22, all read from three parallel arrays at the
 * same index. Static blocks index the built instances in three hash maps, so a stored name, string
 * key or integer can be turned back into the shared instance. newDropDown builds a select control
 * from the string keys and names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and its constructor is private, so the 23 objects in enums are the only
 * instances, and every lookup hands back one of those same objects.
 */
public final class GDSTradeItemSupplyStatusEnum extends NonLocalizedEnum {

   /**
    * Passes the three values to NonLocalizedEnum unchanged; the enums initializer below is the
    * only caller.
    */
   private GDSTradeItemSupplyStatusEnum(String dbName, String strValue, int intValue) {

      super(dbName, strValue, intValue);

   }

   /**
    * This overload passes a null value, so the three-argument version skips setValue and leaves
    * the selection as SelectInputCtrl sets it.
    */
   public static final SelectInputCtrl newDropDown(AustinContext aContext, String inputName) {

      return newDropDown(aContext, inputName, null);

   }

   /**
    * Hands the control the whole string-key and name arrays in their declared order; value is
    * applied only when it is non-null.
    */
   public static final SelectInputCtrl newDropDown(AustinContext aContext, String inputName, String value) {

      SelectInputCtrl ctrl = new SelectInputCtrl(aContext, inputName, getStrValues(), getDbNames());
      if (value != null) ctrl.setValue(value);
      return ctrl;

   }

   /**
    * Parallel to nonLocalizedStrValues and intValues, with index i of all three describing one
    * status. All three must keep the same length, because the static blocks loop up to
    * dbNames.length and index the other arrays with i.
    */
   public static final String[] dbNames = new String[] {"Edited", "Submitted For Registration", "Draft", "Registered", "Deleted Locally", "Global Enrichment Completed", "Pending Variant Creation", "Draft With Variant", "Complete", "Compliant", "Valid", "Ready for Registration", "Approved", "Not Approved", "Modified Compliant", "Modified Compliant Approval Pending", "Modified Locally", "Deleted", "Rejected", "Modify Rejected", "Registered - GS1", "Registered - GS1 Non compliant", "Registration Failed"};

   /**
    * These are the keys for getEnumFromStrValue, matched exactly as written. Entries 7 and 19
    * contain a space where the others use underscores, so a lookup must pass that exact text.
    */
   public static final String[] nonLocalizedStrValues = new String[] {"EDITED", "SUBMITTED_FOR_REGISTRATION", "DRAFT", "REGISTERED", "DELETED_LOCAL", "GLOBAL_ENRICHMENT_COMPLETED", "PENDING_VARIANT_CREATION", "DRAFT WITH VARIANT", "COMPLETE", "COMPLIANT", "VALID", "READY_FOR_REGISTRATION", "APPROVED", "NOT_APPROVED", "MODIFIED_COMPLIENT", "MODIFIED_COMPLIENT_APPROVAL_PENDING", "MODIFIED_LOCAL", "DELETED", "REJECTED", "MODIFY REJECTED", "REGISTERED_GS1", "REGISTERED_GS1_NON_COMPLIANT", "REGISTRATION_FAILED"};

   /**
    * Each value equals its own index, which lets the int constants below also serve as positions
    * in enums.
    */
   public static final int[] intValues = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};

   /**
    * Must stay below the three arrays, because static fields initialize in text order. Moved above
    * them, dbNames would still be null at dbNames[0] and class loading would fail.
    */
   private static final GDSTradeItemSupplyStatusEnum[] enums = new GDSTradeItemSupplyStatusEnum[] {new GDSTradeItemSupplyStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]), new GDSTradeItemSupplyStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]), new GDSTradeItemSupplyStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]), new GDSTradeItemSupplyStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]), new GDSTradeItemSupplyStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]), new GDSTradeItemSupplyStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]), new GDSTradeItemSupplyStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]), new GDSTradeItemSupplyStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]), new GDSTradeItemSupplyStatusEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]), new GDSTradeItemSupplyStatusEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]), new GDSTradeItemSupplyStatusEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]), new GDSTradeItemSupplyStatusEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]), new GDSTradeItemSupplyStatusEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]), new GDSTradeItemSupplyStatusEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]), new GDSTradeItemSupplyStatusEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]), new GDSTradeItemSupplyStatusEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]), new GDSTradeItemSupplyStatusEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]), new GDSTradeItemSupplyStatusEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]), new GDSTradeItemSupplyStatusEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]), new GDSTradeItemSupplyStatusEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]), new GDSTradeItemSupplyStatusEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]), new GDSTradeItemSupplyStatusEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]), new GDSTradeItemSupplyStatusEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22])};

   /**
    * Int codes matching intValues. Each one equals the index of its instance in enums, so the
    * constants and the array order must change together.
    */
   public static final int EDITED = 0;

   public static final int SUBMITTED_FOR_REGISTRATION = 1;

   public static final int DRAFT = 2;

   public static final int REGISTERED = 3;

   public static final int DELETED_LOCAL = 4;

   public static final int GLOBAL_ENRICHMENT_COMPLETED = 5;

   public static final int PENDING_VARIANT_CREATION = 6;

   public static final int DRAFT_WITH_VARIANT = 7;

   public static final int COMPLETE = 8;

   public static final int COMPLIANT = 9;

   public static final int VALID = 10;

   public static final int READY_FOR_REGISTRATION = 11;

   public static final int APPROVED = 12;

   public static final int NOT_APPROVED = 13;

   public static final int MODIFIED_COMPLIENT = 14;

   public static final int MODIFIED_COMPLIENT_APPROVAL_PENDING = 15;

   public static final int MODIFIED_LOCAL = 16;

   public static final int DELETED = 17;

   public static final int REJECTED = 18;

   public static final int MODIFY_REJECTED = 19;

   public static final int REGISTERED_GS1 = 20;

   public static final int REGISTERED_GS1_NON_COMPLIANT = 21;

   public static final int REGISTRATION_FAILED = 22;

   /**
    * These are read out of enums by index, so they must come after the enums field. For example,
    * enums[22] pairs with REGISTRATION_FAILED = 22.
    */
   public static final GDSTradeItemSupplyStatusEnum EDITED_ENUM = enums[0];

   public static final GDSTradeItemSupplyStatusEnum SUBMITTED_FOR_REGISTRATION_ENUM = enums[1];

   public static final GDSTradeItemSupplyStatusEnum DRAFT_ENUM = enums[2];

   public static final GDSTradeItemSupplyStatusEnum REGISTERED_ENUM = enums[3];

   public static final GDSTradeItemSupplyStatusEnum DELETED_LOCAL_ENUM = enums[4];

   public static final GDSTradeItemSupplyStatusEnum GLOBAL_ENRICHMENT_COMPLETED_ENUM = enums[5];

   public static final GDSTradeItemSupplyStatusEnum PENDING_VARIANT_CREATION_ENUM = enums[6];

   public static final GDSTradeItemSupplyStatusEnum DRAFT_WITH_VARIANT_ENUM = enums[7];

   public static final GDSTradeItemSupplyStatusEnum COMPLETE_ENUM = enums[8];

   public static final GDSTradeItemSupplyStatusEnum COMPLIANT_ENUM = enums[9];

   public static final GDSTradeItemSupplyStatusEnum VALID_ENUM = enums[10];

   public static final GDSTradeItemSupplyStatusEnum READY_FOR_REGISTRATION_ENUM = enums[11];

   public static final GDSTradeItemSupplyStatusEnum APPROVED_ENUM = enums[12];

   public static final GDSTradeItemSupplyStatusEnum NOT_APPROVED_ENUM = enums[13];

   public static final GDSTradeItemSupplyStatusEnum MODIFIED_COMPLIENT_ENUM = enums[14];

   public static final GDSTradeItemSupplyStatusEnum MODIFIED_COMPLIENT_APPROVAL_PENDING_ENUM = enums[15];

   public static final GDSTradeItemSupplyStatusEnum MODIFIED_LOCAL_ENUM = enums[16];

   public static final GDSTradeItemSupplyStatusEnum DELETED_ENUM = enums[17];

   public static final GDSTradeItemSupplyStatusEnum REJECTED_ENUM = enums[18];

   public static final GDSTradeItemSupplyStatusEnum MODIFY_REJECTED_ENUM = enums[19];

   public static final GDSTradeItemSupplyStatusEnum REGISTERED_GS1_ENUM = enums[20];

   public static final GDSTradeItemSupplyStatusEnum REGISTERED_GS1_NON_COMPLIANT_ENUM = enums[21];

   public static final GDSTradeItemSupplyStatusEnum REGISTRATION_FAILED_ENUM = enums[22];

   /**
    * Raw maps keyed by name, by the decimal text of the int value, and by string key. They are
    * filled once in the static blocks below and only read afterwards.
    */
   private static Map dbNameToEnum = new HashMap();

   private static Map intValueToEnum = new HashMap();

   private static Map strValueToEnum;

   static {
      // put replaces the value for an existing key, so a repeated name or number would leave only
      // the later instance reachable.
      for (int i = 0; i < dbNames.length; i++) {
         dbNameToEnum.put(dbNames[i], enums[i]);
         // The key is the decimal text of the int, so 15 becomes "15". getEnumFromIntValue must
         // build its key the same way, or no entry matches.
         intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
      }
   }

   static {
      // This block runs after the one above; the map is created here because its field has no
      // initializer.
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++) {
         strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   /**
    * Each of these getters returns the class's own array rather than a copy, the same array the
    * maps were built from.
    */
   public static final GDSTradeItemSupplyStatusEnum[] getEnums() {

      return enums;

   }

   public static final String[] getDbNames() {

      return dbNames;

   }

   public static final int[] getIntValues() {

      return intValues;

   }

   /**
    * Exact, case-sensitive match against dbNames; an unknown name, such as "draft", gives null.
    */
   public static final GDSTradeItemSupplyStatusEnum getEnumFromDbName(String dbName) {

      return (GDSTradeItemSupplyStatusEnum)dbNameToEnum.get(dbName);

   }

   /**
    * Turns intValue into decimal text and looks it up. For example, 3 gives REGISTERED_ENUM, while
    * anything outside 0 to 22, such as -1 or 23, gives null.
    */
   public static final GDSTradeItemSupplyStatusEnum getEnumFromIntValue(int intValue) {

      return (GDSTradeItemSupplyStatusEnum)intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());

   }

   public static final String[] getStrValues() {

      return nonLocalizedStrValues;

   }

   /**
    * Returns null when strVal is not exactly one of nonLocalizedStrValues, such as "approved" in
    * lowercase.
    */
   public static final GDSTradeItemSupplyStatusEnum getEnumFromStrValue(String strVal) {

      return (GDSTradeItemSupplyStatusEnum)strValueToEnum.get(strVal);

   }

}
