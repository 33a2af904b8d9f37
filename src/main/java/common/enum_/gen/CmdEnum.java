/*
 * Defines three fixed command values, each made of a database name, a resource index for its
 * localized label and an integer code, all held at the same position of three parallel arrays.
 * Static initialization builds one instance per position. It then indexes each instance in two
 * maps, so lookup by database name or code is a single map lookup. Lookup by label instead
 * localizes every label through the caller's context and scans them. The drop-down builder pairs
 * those localized labels with the database names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CmdEnum extends common.enum_.Enum {
    // i. constructor
    private CmdEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

	// ii. strrings
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) { return newDropDown(ctx, name, null);  }
    /**
     * Labels and database names are passed in the same order, so the label at position i pairs
     * with dbNames[i]. The preselected value is set only when it is non-null, so the two-argument
     * overload leaves the control's default choice.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
		SelectInputCtrl ctrl = new SelectInputCtrl (ctx, name, getStrValues(ctx), getDbNames());
		if (value!=null) ctrl.setValue(value);
		return ctrl;
	 }

	// iii. main section
	public static final String []dbNames = {"SET_CMP_FOR_ARIBA","CREATE_ACME","UPDATE_PRIVILEGES"};
	public static final int [] strIndices = {ResourceList.CMDENUM_ENUM_STR_SET_CMP_FOR_ARIBA,ResourceList.CMDENUM_ENUM_STR_CREATE_ACME,ResourceList.CMDENUM_ENUM_STR_UPDATE_PRIVILEGES};
	public static final int [] intValues = {0,1,2};
    /**
     * Must stay below the three arrays it reads, because static fields initialize in textual order
     * and, placed above them, it would see null arrays during class loading.
     */
    private static final CmdEnum[] enums = {
		new CmdEnum( dbNames[0], strIndices[0], intValues[0] ),
		new CmdEnum( dbNames[1], strIndices[1], intValues[1] ),
		new CmdEnum( dbNames[2], strIndices[2], intValues[2] )
	};
      public static final int SET_CMP_FOR_ARIBA =0;
      public static final int CREATE_ACME =1;
      public static final int UPDATE_PRIVILEGES =2;
      public static final CmdEnum SET_CMP_FOR_ARIBA_ENUM = enums[0];
      public static final CmdEnum CREATE_ACME_ENUM = enums[1];
      public static final CmdEnum UPDATE_PRIVILEGES_ENUM = enums[2];
    
    public static final CmdEnum[] getEnums() { return enums; }
    public static final String [] getDbNames() { return dbNames; }
    public static final int [] getIntValues() { return intValues; }
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
       for( int i = 0; i < dbNames.length; ++i ) {
          dbNameToEnum.put( dbNames[i], enums[i] );
          // Keys are the decimal text of each code, so getEnumFromIntValue(1) looks up "1" and
          // gets CREATE_ACME_ENUM.
          intValueToEnum.put( "" + intValues[i], enums[i] );
       }
    }
    public static final CmdEnum getEnumFromDbName(String dbName) { return (CmdEnum) dbNameToEnum.get(dbName); }
    public static final CmdEnum getEnumFromIntValue(int intValue) { return (CmdEnum) intValueToEnum.get("" + intValue); }
    public static final String[] getStrValues(AustinContext ctx) {
       String[] strValues = new String[strIndices.length];
       for( int i=0; i<strIndices.length; ++i ) {
          strValues[i] = ctx.getMessage(strIndices[i], null);
       }
       return strValues;
    }
    public static final CmdEnum getEnumFromStrValue(AustinContext ctx, String strName)
                                  throws AustinException {
       for( int i=0; i<strIndices.length; ++i ) {
          if( ctx.getMessage(strIndices[i], null).equals(strName) ) {
             return enums[i];
          }
       }
       throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strName}));
    }
}
