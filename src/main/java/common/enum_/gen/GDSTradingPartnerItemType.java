/*
 * Defines two item types, a trading partner and an information provider, each with a name, an
 * uppercase string key and an integer from parallel arrays. Static blocks map each of those three
 * values to the single instance. newDropDown builds a select control from the keys and names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the two instances in enums can exist, because the constructor is private and the class is
 * final.
 */
public final class GDSTradingPartnerItemType extends NonLocalizedEnum {

   private GDSTradingPartnerItemType(String dbName, String strValue, int intValue) {

      super(dbName, strValue, intValue);

   }

   public static final SelectInputCtrl newDropDown(AustinContext aContext, String inputName) {

      return newDropDown(aContext, inputName, null);

   }

   public static final SelectInputCtrl newDropDown(AustinContext aContext, String inputName, String value) {

      SelectInputCtrl ctrl = new SelectInputCtrl(aContext, inputName, getStrValues(), getDbNames());
      if (value != null) ctrl.setValue(value);
      return ctrl;

   }

   /**
    * Parallel to the next two arrays by index; all must keep the same length for the static loops.
    */
   public static final String[] dbNames = new String[] {"Trading Partner", "Information Provider"};

   public static final String[] nonLocalizedStrValues = new String[] {"TRADING_PARTNER", "INFORMATION_PROVIDER"};

   public static final int[] intValues = new int[] {0, 1};

   /**
    * Must follow the three arrays, since static fields initialize in text order and earlier
    * placement would read nulls.
    */
   private static final GDSTradingPartnerItemType[] enums = new GDSTradingPartnerItemType[] {new GDSTradingPartnerItemType(dbNames[0], nonLocalizedStrValues[0], intValues[0]), new GDSTradingPartnerItemType(dbNames[1], nonLocalizedStrValues[1], intValues[1])};

   public static final int TRADING_PARTNER = 0;

   public static final int INFORMATION_PROVIDER = 1;

   public static final GDSTradingPartnerItemType TRADING_PARTNER_ENUM = enums[0];

   public static final GDSTradingPartnerItemType INFORMATION_PROVIDER_ENUM = enums[1];

   private static Map dbNameToEnum = new HashMap();

   private static Map intValueToEnum = new HashMap();

   private static Map strValueToEnum;

   static {
      for (int i = 0; i < dbNames.length; i++) {
         dbNameToEnum.put(dbNames[i], enums[i]);
         // Keys are decimal text, so 1 becomes "1", matching how getEnumFromIntValue builds its
         // key.
         intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
      }
   }

   static {
      strValueToEnum = new HashMap();
      for (int i = 0; i < dbNames.length; i++) {
         strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
      }
   }

   public static final GDSTradingPartnerItemType[] getEnums() {

      return enums;

   }

   public static final String[] getDbNames() {

      return dbNames;

   }

   public static final int[] getIntValues() {

      return intValues;

   }

   public static final GDSTradingPartnerItemType getEnumFromDbName(String dbName) {

      return (GDSTradingPartnerItemType)dbNameToEnum.get(dbName);

   }

   /**
    * Only 0 and 1 resolve to an instance; any other value, such as 2, returns null.
    */
   public static final GDSTradingPartnerItemType getEnumFromIntValue(int intValue) {

      return (GDSTradingPartnerItemType)intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());

   }

   public static final String[] getStrValues() {

      return nonLocalizedStrValues;

   }

   /**
    * Exact, case-sensitive match on the string key; for example, "trading_partner" returns null.
    */
   public static final GDSTradingPartnerItemType getEnumFromStrValue(String strVal) {

      return (GDSTradingPartnerItemType)strValueToEnum.get(strVal);

   }

}
