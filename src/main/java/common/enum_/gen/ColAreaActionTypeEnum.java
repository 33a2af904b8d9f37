/*
 * Defines seven fixed action-type values, each made of a database name, a resource index for its
 * localized label and an integer code, held at matching positions of three parallel arrays. Class
 * loading creates one instance per position and registers it in a map keyed by database name and
 * in another keyed by the code's text. Callers convert a stored name or code back to the shared
 * instance through these maps. A displayed label is resolved by localizing each label through the
 * context and comparing.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ColAreaActionTypeEnum extends common.enum_.Enum {
    // i. constructor
    private ColAreaActionTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

	// ii. strrings
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) { return newDropDown(ctx, name, null);  }
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues(ctx), getDbNames());
		if (value!=null) ctrl.setValue(value);
		return ctrl;
	 }

	// iii. main section
	public static final String []dbNames = {"CREATION","CHECKOUT","AGGREGATION","ADD","DELETION","CHECKIN","DROP"};
	/**
	 * Entry i must describe the same value as dbNames[i] and intValues[i]. The static block loops
	 * over dbNames but indexes the other arrays, while getStrValues loops over strIndices, so the
	 * lengths must agree.
	 */
	public static final int [] strIndices = {ResourceList.ACTIONTYPEENUM_ENUM_STR_CREATION,ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKOUT,ResourceList.ACTIONTYPEENUM_ENUM_STR_AGGREGATION,ResourceList.ACTIONTYPEENUM_ENUM_STR_ADD,ResourceList.ACTIONTYPEENUM_ENUM_STR_DELETION,ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKIN,ResourceList.ACTIONTYPEENUM_ENUM_STR_DROP};
	public static final int [] intValues = {0,1,2,3,4,5,6};
    private static final ColAreaActionTypeEnum[] enums = {
		new ColAreaActionTypeEnum( dbNames[0], strIndices[0], intValues[0] ),
		new ColAreaActionTypeEnum( dbNames[1], strIndices[1], intValues[1] ),
		new ColAreaActionTypeEnum( dbNames[2], strIndices[2], intValues[2] ),
		new ColAreaActionTypeEnum( dbNames[3], strIndices[3], intValues[3] ),
		new ColAreaActionTypeEnum( dbNames[4], strIndices[4], intValues[4] ),
		new ColAreaActionTypeEnum( dbNames[5], strIndices[5], intValues[5] ),
		new ColAreaActionTypeEnum( dbNames[6], strIndices[6], intValues[6] )
	};
      /**
       * Each int constant equals its position in enums, so CHECKIN (5) names CHECKIN_ENUM. The
       * same names in other enum classes can carry different numbers.
       */
      public static final int CREATION =0;
      public static final int CHECKOUT =1;
      public static final int AGGREGATION =2;
      public static final int ADD =3;
      public static final int DELETION =4;
      public static final int CHECKIN =5;
      public static final int DROP =6;
      public static final ColAreaActionTypeEnum CREATION_ENUM = enums[0];
      public static final ColAreaActionTypeEnum CHECKOUT_ENUM = enums[1];
      public static final ColAreaActionTypeEnum AGGREGATION_ENUM = enums[2];
      public static final ColAreaActionTypeEnum ADD_ENUM = enums[3];
      public static final ColAreaActionTypeEnum DELETION_ENUM = enums[4];
      public static final ColAreaActionTypeEnum CHECKIN_ENUM = enums[5];
      public static final ColAreaActionTypeEnum DROP_ENUM = enums[6];
    
    public static final ColAreaActionTypeEnum[] getEnums() { return enums; }
    public static final String [] getDbNames() { return dbNames; }
    public static final int [] getIntValues() { return intValues; }
    /**
     * Both maps are created before the static block that fills them, since static initializers run
     * top to bottom. Nothing in this class changes them after class loading.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
       for( int i = 0; i < dbNames.length; ++i ) {
          dbNameToEnum.put( dbNames[i], enums[i] );
          intValueToEnum.put( "" + intValues[i], enums[i] );
       }
    }
    /**
     * Returns null rather than throwing when the name is unknown or null, because HashMap.get
     * returns null for a missing key.
     */
    public static final ColAreaActionTypeEnum getEnumFromDbName(String dbName) { return (ColAreaActionTypeEnum) dbNameToEnum.get(dbName); }
    public static final ColAreaActionTypeEnum getEnumFromIntValue(int intValue) { return (ColAreaActionTypeEnum) intValueToEnum.get("" + intValue); }
    public static final String[] getStrValues(AustinContext ctx) {
       String[] strValues = new String[strIndices.length];
       for( int i=0; i<strIndices.length; ++i ) {
          strValues[i] = ctx.getMessage(strIndices[i], null);
       }
       return strValues;
    }
    /**
     * Compares strName with the labels localized for the caller's context, in array order, and
     * returns the first exact, case-sensitive match. If none matches, it throws with a localized
     * message built from the rejected text.
     */
    public static final ColAreaActionTypeEnum getEnumFromStrValue(AustinContext ctx, String strName)
                                  throws AustinException {
       for( int i=0; i<strIndices.length; ++i ) {
          if( ctx.getMessage(strIndices[i], null).equals(strName) ) {
             return enums[i];
          }
       }
       throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strName}));
    }
}
