/*
 * Defines a closed set of ten service members, each built from the same position in three parallel
 * arrays: a db name, a non-localized string and an int value. Lookups from any of those three keys
 * return the shared member. Static initialization runs in textual order: first the arrays, then
 * the enums table, then the maps filled by the static blocks, so moving a declaration above
 * something it reads would leave nulls. Callers use the int constants or *_ENUM fields for fixed
 * members, the getEnumFrom* methods to resolve stored values, and newDropDown to build a selection
 * control over all members.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class GDSServicesEnum extends NonLocalizedEnum
   {
     
     /**
      * Private, so the ten entries built in the enums table below are the only members, and every
      * lookup hands back one of those same instances.
      */
     private GDSServicesEnum(String dbName, String strValue, int intValue) {
        super(dbName, strValue, intValue);
     }
     
   /**
    * Builds a control with nothing preselected by delegating with a null value.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
     return newDropDown(ctx, name, (String)null);
   }

   /**
    * Passes the string values and db names as two arrays in member order, so entry i of each
    * belongs to the same member. A non-null value is applied with setValue; null leaves the
    * control as constructed.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
     SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
     if (value != null)
       ctrl.setValue(value);
     return ctrl;
   }
   
   
   /**
    * Element i, together with nonLocalizedStrValues[i] and intValues[i], makes up member i. The
    * arrays must keep matching length and order, because the enums table and both static loops
    * index them by position.
    */
   public static final String[] dbNames = {
     "com.ibm.cgd.supply.service.impl.TradeItemService",
     "com.ibm.cgd.common.service.impl.TradingPartnerService",
     "com.ibm.cgd.common.service.impl.SearchService",
     "com.ibm.cgd.common.service.impl.LookupService",
     "com.ibm.cgd.common.service.impl.AuthenticationService",
     "com.ibm.cgd.common.service.impl.TradeItemLinkService",
     "com.ibm.cgd.common.service.impl.NotificationService",
     "com.ibm.cgd.supply.service.impl.PublishService",
     "com.ibm.cgd.common.service.impl.ReportingService",
     "com.ibm.cgd.common.service.impl.TransactionSearchService",
   };
   public static final String[] nonLocalizedStrValues = {
     "TRADEITEMSERVICE",
     "TRADINGPARTNERSERVICE",
     "SEARCHSERVICE",
     "LOOKUPSERVICE",
     "AUTHENTICATIONSERVICE",
     "TRADEITEMLINKSERVICE",
     "NOTIFICATIONSERVICE",
     "PUBLISHSERVICE",
     "REPORTINGSERVICE",
     "TRANSACTIONSERVICE",
   };
   /**
    * Each entry equals its index, so intValues[i], the int constant and the position in enums
    * agree; for example PUBLISHSERVICE is 7 and enums[7] carries intValues[7] = 7.
    */
   public static final int[] intValues = {
   0,
   1,
   2,
   3,
   4,
   5,
   6,
   7,
   8,
   9,
   };
   /**
    * Must follow the three arrays, because its initializers read them during class initialization.
    */
   private static final GDSServicesEnum[] enums = { 
     new GDSServicesEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
     new GDSServicesEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
     new GDSServicesEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
     new GDSServicesEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
     new GDSServicesEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
     new GDSServicesEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
     new GDSServicesEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
     new GDSServicesEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
     new GDSServicesEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
     new GDSServicesEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
   };

   /**
    * Each constant is both a position in enums and the key getEnumFromIntValue resolves.
    */
   public static final int  TRADEITEMSERVICE = 0; 
   public static final int  TRADINGPARTNERSERVICE = 1; 
   public static final int  SEARCHSERVICE = 2; 
   public static final int  LOOKUPSERVICE = 3; 
   public static final int  AUTHENTICATIONSERVICE = 4; 
   public static final int  TRADEITEMLINKSERVICE = 5; 
   public static final int  NOTIFICATIONSERVICE = 6; 
   public static final int  PUBLISHSERVICE = 7; 
   public static final int  REPORTINGSERVICE = 8; 
   public static final int  TRANSACTIONSERVICE = 9; 

   public static final GDSServicesEnum TRADEITEMSERVICE_ENUM = GDSServicesEnum.enums[0]; 
   public static final GDSServicesEnum TRADINGPARTNERSERVICE_ENUM = GDSServicesEnum.enums[1]; 
   public static final GDSServicesEnum SEARCHSERVICE_ENUM = GDSServicesEnum.enums[2]; 
   public static final GDSServicesEnum LOOKUPSERVICE_ENUM = GDSServicesEnum.enums[3]; 
   public static final GDSServicesEnum AUTHENTICATIONSERVICE_ENUM = GDSServicesEnum.enums[4]; 
   public static final GDSServicesEnum TRADEITEMLINKSERVICE_ENUM = GDSServicesEnum.enums[5]; 
   public static final GDSServicesEnum NOTIFICATIONSERVICE_ENUM = GDSServicesEnum.enums[6]; 
   public static final GDSServicesEnum PUBLISHSERVICE_ENUM = GDSServicesEnum.enums[7]; 
   public static final GDSServicesEnum REPORTINGSERVICE_ENUM = GDSServicesEnum.enums[8]; 
   public static final GDSServicesEnum TRANSACTIONSERVICE_ENUM = GDSServicesEnum.enums[9]; 

   /**
    * Returns the live array rather than a copy, so a write through it is seen by every caller and
    * by the lookups that read these arrays.
    */
   public static final int[] getIntValues() {  return intValues;  }
   public static final GDSServicesEnum[] getEnums()  {  return enums;  }

   private static Map dbNameToEnum = new HashMap();
   private static Map intValueToEnum = new HashMap();
   /**
    * Fills both maps from the parallel arrays; it runs after the two map fields above are created,
    * because static initializers execute in textual order.
    */
   static
   {
     for(int i = 0;i<dbNames.length;i++)
     {
       dbNameToEnum.put(dbNames[i], enums[i]);
       // Int keys are stored as decimal text, so 4 is stored under "4"; getEnumFromIntValue must
       // build its key the same way to find it.
       intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(),  enums[i]);
     }
   }
   public static final String[] getDbNames() { return dbNames; }
   /**
    * Exact, case-sensitive match on the full db name; an unknown name or null yields null, since
    * HashMap.get returns null for a missing key.
    */
   public static final GDSServicesEnum getEnumFromDbName(String dbName) { return (GDSServicesEnum) dbNameToEnum.get(dbName); }

   /**
    * Converts the int to the same decimal text used at load time; a value outside 0 to 9, such as
    * 10, finds no key and yields null.
    */
   public static final GDSServicesEnum getEnumFromIntValue(int intValue)  {  return /* checked cast */ (GDSServicesEnum) intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());  }
        

   private static Map strValueToEnum;
   static
   {
     strValueToEnum = new HashMap();
     // Bounded by dbNames.length, so it relies on nonLocalizedStrValues having at least as many
     // entries.
     for(int i = 0;i<dbNames.length;i++)
       strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
   }
   public static final String[] getStrValues() {  return nonLocalizedStrValues;  } 
   /**
    * Matches the upper-case string exactly, e.g. "SEARCHSERVICE" gives SEARCHSERVICE_ENUM; lower
    * case, other text or null yields null.
    */
   public static final GDSServicesEnum getEnumFromStrValue(String strName)  {  return /* checked cast */ (GDSServicesEnum) strValueToEnum.get(strName);  }
   
   }
