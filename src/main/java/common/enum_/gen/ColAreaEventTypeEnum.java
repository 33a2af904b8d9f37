/*
 * Defines thirteen fixed collaboration-area event types, each made of a database name, a resource
 * index for its localized label and an integer code, stored at matching positions of three
 * parallel arrays. Class loading builds one shared instance per position and indexes them by
 * database name and by the code's decimal text. Stored names and codes map back to instances
 * through those maps. Displayed labels are produced, or matched back to instances, by asking the
 * context for each resource message in array order. A drop-down pairs those labels with the
 * database names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ColAreaEventTypeEnum extends common.enum_.Enum {
    // i. constructor
    private ColAreaEventTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

	// ii. strrings
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) { return newDropDown(ctx, name, null);  }
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		// Labels and database names share one order, so the label at position i stands for
		// dbNames[i]. The value is applied only when non-null, so the two-argument overload leaves
		// the control's default choice.
		SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues(ctx), getDbNames());
		if (value!=null) ctrl.setValue(value);
		return ctrl;
	 }

	// iii. main section
	public static final String []dbNames = {"LEAVESTEP","ENTERSTEPS","CHECKIN","CHECKOUT","TIMEOUT","DROP","SAVEENTRY","BEGINNESTEDWORKFLOW","ENDNESTEDWORKFLOW","FAILEDCHECKIN","RESERVE_ACTIVE_LOCK","RELEASE_ACTIVE_LOCK","MOVETOOTHERCOLLABORATIONAREA"};
	public static final int [] strIndices = {ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_LEAVESTEP,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_ENTERSTEPS,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_CHECKIN,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_CHECKOUT,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_TIMEOUT,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_DROP,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_SAVEENTRY,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_BEGINNESTEDWORKFLOW,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_ENDNESTEDWORKFLOW,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_FAILEDCHECKIN,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_RESERVEACTIVELOCK,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_RELEASEACTIVELOCK,ResourceList.COLAREAEVENTTYPEENUM_ENUM_STR_MOVETOOTHERCOLLABORATIONAREA};
	/**
	 * Codes run from 0 to 12 in array order, so each code is also its index in enums and
	 * strIndices.
	 */
	public static final int [] intValues = {0,1,2,3,4,5,6,7,8,9,10,11,12};
    /**
     * Must follow the three arrays it reads, because static fields initialize in textual order and
     * the arrays would still be null if this came first.
     */
    private static final ColAreaEventTypeEnum[] enums = {
		new ColAreaEventTypeEnum( dbNames[0], strIndices[0], intValues[0] ),
		new ColAreaEventTypeEnum( dbNames[1], strIndices[1], intValues[1] ),
		new ColAreaEventTypeEnum( dbNames[2], strIndices[2], intValues[2] ),
		new ColAreaEventTypeEnum( dbNames[3], strIndices[3], intValues[3] ),
		new ColAreaEventTypeEnum( dbNames[4], strIndices[4], intValues[4] ),
		new ColAreaEventTypeEnum( dbNames[5], strIndices[5], intValues[5] ),
		new ColAreaEventTypeEnum( dbNames[6], strIndices[6], intValues[6] ),
		new ColAreaEventTypeEnum( dbNames[7], strIndices[7], intValues[7] ),
		new ColAreaEventTypeEnum( dbNames[8], strIndices[8], intValues[8] ),
		new ColAreaEventTypeEnum( dbNames[9], strIndices[9], intValues[9] ),
		new ColAreaEventTypeEnum( dbNames[10], strIndices[10], intValues[10] ),
		new ColAreaEventTypeEnum( dbNames[11], strIndices[11], intValues[11] ),
		new ColAreaEventTypeEnum( dbNames[12], strIndices[12], intValues[12] )
	};
      public static final int LEAVESTEP =0;
      public static final int ENTERSTEPS =1;
      public static final int CHECKIN =2;
      public static final int CHECKOUT =3;
      public static final int TIMEOUT =4;
      public static final int DROP =5;
      public static final int SAVEENTRY =6;
      public static final int BEGINNESTEDWORKFLOW =7;
      public static final int ENDNESTEDWORKFLOW =8;
      public static final int FAILEDCHECKIN =9;
      public static final int RESERVE_ACTIVE_LOCK =10;
      public static final int RELEASE_ACTIVE_LOCK =11;
      /**
       * These ints equal the positions in enums, so switch code using them and the *_ENUM
       * constants below stays in step only while the array order is kept.
       */
      public static final int MOVETOOTHERCOLLABORATIONAREA =12;
      public static final ColAreaEventTypeEnum LEAVESTEP_ENUM = enums[0];
      public static final ColAreaEventTypeEnum ENTERSTEPS_ENUM = enums[1];
      public static final ColAreaEventTypeEnum CHECKIN_ENUM = enums[2];
      public static final ColAreaEventTypeEnum CHECKOUT_ENUM = enums[3];
      public static final ColAreaEventTypeEnum TIMEOUT_ENUM = enums[4];
      public static final ColAreaEventTypeEnum DROP_ENUM = enums[5];
      public static final ColAreaEventTypeEnum SAVEENTRY_ENUM = enums[6];
      public static final ColAreaEventTypeEnum BEGINNESTEDWORKFLOW_ENUM = enums[7];
      public static final ColAreaEventTypeEnum ENDNESTEDWORKFLOW_ENUM = enums[8];
      public static final ColAreaEventTypeEnum FAILEDCHECKIN_ENUM = enums[9];
      public static final ColAreaEventTypeEnum RESERVE_ACTIVE_LOCK_ENUM = enums[10];
      public static final ColAreaEventTypeEnum RELEASE_ACTIVE_LOCK_ENUM = enums[11];
      public static final ColAreaEventTypeEnum MOVETOOTHERCOLLABORATIONAREA_ENUM = enums[12];
    
    public static final ColAreaEventTypeEnum[] getEnums() { return enums; }
    public static final String [] getDbNames() { return dbNames; }
    public static final int [] getIntValues() { return intValues; }
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
       for( int i = 0; i < dbNames.length; ++i ) {
          // A repeated database name or code would overwrite the earlier entry, leaving only the
          // last instance reachable by that key.
          dbNameToEnum.put( dbNames[i], enums[i] );
          intValueToEnum.put( "" + intValues[i], enums[i] );
       }
    }
    public static final ColAreaEventTypeEnum getEnumFromDbName(String dbName) { return (ColAreaEventTypeEnum) dbNameToEnum.get(dbName); }
    /**
     * Any int outside 0 to 12, such as 13 or -1, yields null. For example, 10 becomes the key "10"
     * and returns RESERVE_ACTIVE_LOCK_ENUM.
     */
    public static final ColAreaEventTypeEnum getEnumFromIntValue(int intValue) { return (ColAreaEventTypeEnum) intValueToEnum.get("" + intValue); }
    /**
     * Asks the context once per entry on every call and returns a new array of 13 labels in the
     * same order as dbNames.
     */
    public static final String[] getStrValues(AustinContext ctx) {
       String[] strValues = new String[strIndices.length];
       for( int i=0; i<strIndices.length; ++i ) {
          strValues[i] = ctx.getMessage(strIndices[i], null);
       }
       return strValues;
    }
    public static final ColAreaEventTypeEnum getEnumFromStrValue(AustinContext ctx, String strName)
                                  throws AustinException {
       for( int i=0; i<strIndices.length; ++i ) {
          if( ctx.getMessage(strIndices[i], null).equals(strName) ) {
             return enums[i];
          }
       }
       // Reached only when no localized label equals strName. The error resource receives strName
       // as its single argument.
       throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strName}));
    }
}
