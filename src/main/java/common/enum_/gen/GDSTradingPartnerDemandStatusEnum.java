/*
 * Defines five trading-partner demand statuses, each holding a name, an uppercase string key and
 * an integer from 0 to 4, taken from parallel arrays at the same index. Static blocks map each of
 * the three values back to its single shared instance. newDropDown builds a select control from
 * the keys and names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The private constructor and final class mean only the five instances in enums exist, and every
 * lookup returns one of them.
 */
public final class GDSTradingPartnerDemandStatusEnum extends NonLocalizedEnum {

   private GDSTradingPartnerDemandStatusEnum(String dbName, String strValue, int intValue) {

      super(dbName, strValue, intValue);

   }

   /**
    * Passes a null value, so no selection is set on the control.
    */
   public static final SelectInputCtrl newDropDown(AustinContext aContext, String inputName) {

      return newDropDown(aContext, inputName, null);

   }

   /**
    * Gives the control the key and name arrays in declared order, and sets value only when it is
    * non-null.
    */
   public static final SelectInputCtrl newDropDown(AustinContext aContext, String inputName, String value) {

      SelectInputCtrl ctrl = new SelectInputCtrl(aContext, inputName, getStrValues(), getDbNames());
      if (value != null) ctrl.setValue(value);
      return ctrl;

   }

   /**
    * Index i of dbNames, nonLocalizedStrValues and intValues describes the same status. The arrays
    * must stay equal in length, since the static blocks index all three up to dbNames.length.
    */
   public static final String[] dbNames = new String[] {"Draft", "Approved", "Not Approved", "Edited", "Deleted"};

   public static final String[] nonLocalizedStrValues = new String[] {"DRAFT", "APPROVED", "NOT_APPROVED", "EDITED", "DELETED"};

   public static final int[] intValues = new int[] {0, 1, 2, 3, 4};

   /**
    * Declared after the arrays because static fields initialize top to bottom; placed earlier, it
    * would read null arrays and fail class loading.
    */
   private static final GDSTradingPartnerDemandStatusEnum[] enums = new GDSTradingPartnerDemandStatusEnum[] {new GDSTradingPartnerDemandStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]), new GDSTradingPartnerDemandStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]), new GDSTradingPartnerDemandStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]), new GDSTradingPartnerDemandStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]), new GDSTradingPartnerDemandStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4])};

   /**
    * Each code equals its instance's index in enums; for example, EDITED = 3 pairs with enums[3].
    */
   public static final int DRAFT = 0;

   public static final int APPROVED = 1;

   public static final int NOT_APPROVED = 2;

   public static final int EDITED = 3;

   public static final int DELETED = 4;

   public static final GDSTradingPartnerDemandStatusEnum DRAFT_ENUM = enums[0];

   public static final GDSTradingPartnerDemandStatusEnum APPROVED_ENUM = enums[1];

   public static final GDSTradingPartnerDemandStatusEnum NOT_APPROVED_ENUM = enums[2];

   public static final GDSTradingPartnerDemandStatusEnum EDITED_ENUM = enums[3];

   public static final GDSTradingPartnerDemandStatusEnum DELETED_ENUM = enums[4];

   /**
    * Filled once by the static blocks and only read by the getEnumFrom methods.
    */
   private static Map dbNameToEnum = new HashMap();

   private static Map intValueToEnum = new HashMap();

   private static Map strValueToEnum;

   static {
      for (int i = 0; i < dbNames.length; i++) {
         dbNameToEnum.put(dbNames[i], enums[i]);
         // The int is stored as its decimal text, so 4 is stored as "4"; getEnumFromIntValue
         // builds the same text to look it up.
         intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
      }
   }

   static {
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++) {
         strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   public static final GDSTradingPartnerDemandStatusEnum[] getEnums() {

      return enums;

   }

   public static final String[] getDbNames() {

      return dbNames;

   }

   public static final int[] getIntValues() {

      return intValues;

   }

   public static final GDSTradingPartnerDemandStatusEnum getEnumFromDbName(String dbName) {

      return (GDSTradingPartnerDemandStatusEnum)dbNameToEnum.get(dbName);

   }

   /**
    * Values 0 to 4 resolve to an instance, and anything else, such as 5, returns null.
    */
   public static final GDSTradingPartnerDemandStatusEnum getEnumFromIntValue(int intValue) {

      return (GDSTradingPartnerDemandStatusEnum)intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());

   }

   public static final String[] getStrValues() {

      return nonLocalizedStrValues;

   }

   public static final GDSTradingPartnerDemandStatusEnum getEnumFromStrValue(String strVal) {

      return (GDSTradingPartnerDemandStatusEnum)strValueToEnum.get(strVal);

   }

}
