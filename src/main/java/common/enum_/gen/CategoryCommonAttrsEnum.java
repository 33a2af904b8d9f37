package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated enumeration class
 */
public final class CategoryCommonAttrsEnum extends common.enum_.Enum {

    /**
     * The two instances in enums are the only ones, because nothing outside this class can
     * construct more.
     */
    private CategoryCommonAttrsEnum(String dbName_p, int strIndex_p, int intValue_p)
	{
	    super(dbName_p,strIndex_p,intValue_p);
	}
    
    /** Conveience method to create a dropdown for this */
    public final static SelectInputCtrl newDropDown(final AustinContext ctx_p, final String name_p) {
	return newDropDown(ctx_p,name_p,null);
    }
    
    /** Conveience method to create a dropdown for this */
    public final static SelectInputCtrl newDropDown(final AustinContext ctx_p,final String name_p,
            final String selectedVal_p) {
	// Option labels come from strIndices and option values from dbNames, paired by index.
	SelectInputCtrl out = new SelectInputCtrl(ctx_p,name_p,getStrValues(ctx_p),getDbNames());
	if (selectedVal_p!=null)out.setValue(selectedVal_p);
	return out;
    }

     /* DB Items (Start) */
     public static final String[] dbNames = {
         "PARENT_PATH",       // (0)
         "LEVEL"              // (1)
     };
     
     /**
      * Keep aligned with dbNames: index 0 is PARENT_PATH and index 1 is LEVEL in all three arrays.
      */
     public static final int[] strIndices = {
         // strings (start)
	ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_PARENT_PATH, // PARENT_PATH
         ResourceList.CATEGORYCOMMONATTRSENUM_ENUM_STR_LEVEL // LEVEL
         // strings (end)
     };
     
     /**
      * The values equal their indices, so LEVEL is 1 here even though another enum uses 3 for a
      * constant with the same name.
      */
     public static final int[] intValues = {
         0,  // PARENT_PATH (0)
         1  // LEVEL (1)
     };
     /* DB Items (end) */
     
     /* Enum Values (start) */
     private static final CategoryCommonAttrsEnum[] enums = {
         new CategoryCommonAttrsEnum(dbNames[0],strIndices[0],intValues[0]),
         new CategoryCommonAttrsEnum(dbNames[1],strIndices[1],intValues[1])
     };
     /* Enum Values (end) */
     
     /* Enum Indices (start) */
     public static final int PARENT_PATH  = 0;
     public static final int LEVEL  = 1;
     /* Enum Indices (end) */

     /* Enum Refs (start) */
     public static final CategoryCommonAttrsEnum PARENT_PATH_ENUM = enums[0];
     public static final CategoryCommonAttrsEnum LEVEL_ENUM = enums[1];
     /* Enum Refs (end) */
     
     private static Map dbNameToEnum = new HashMap();
     private static Map intValueToEnum= new HashMap();
     
     static {
	 // Runs after enums is assigned because of source order; the map values would be null if this
	 // came earlier.
	 for(int i = 0 ; i < dbNames.length ; i++) {
	     dbNameToEnum.put(dbNames[i],enums[i]); // dbName->enum
	     // Uses the string form of the value as the key, so 1 is stored under "1".
	     intValueToEnum.put(""+intValues[i],enums[i]); // intValue->enum
	 }
     }

     public final static CategoryCommonAttrsEnum[] getEnums() {return enums;}
     public final static String[] getDbNames() {return dbNames;}
     public final static int[] getIntValues() {return intValues;}
     public final static CategoryCommonAttrsEnum getEnumFromDbName(String dbName_p) {
	 // Returns null when the name is absent.
	 return (CategoryCommonAttrsEnum)dbNameToEnum.get(dbName_p);
     }
     public final static CategoryCommonAttrsEnum getEnumFromIntValue(int intVal_p) {
	 // Only 0 and 1 map to a constant; everything else gives null.
	 return (CategoryCommonAttrsEnum)intValueToEnum.get(""+intVal_p);
     }
     
     /** Return an array of values that corresponds to the list of strings that are tied to
      *  each of the enumeration values. The context parameter is used to look up those strings. */
     public static final String[] getStrValues(AustinContext ctx_p) {
	 String[] out = new String[strIndices.length];
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     out[i] = ctx_p.getMessage(strIndices[i],null);
	 }
	 return out;
     }
     
     /** Attempt to translate a user string into an enumeration. The context parameter is used to look up
         those strings. */
     public static final CategoryCommonAttrsEnum getEnumFromStrValue(AustinContext ctx_p, String strName_p) throws AustinException {
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     String str = ctx_p.getMessage(strIndices[i],null);
	     // A null label from the context would throw NullPointerException here instead of
	     // AustinException.
	     if (str.equals(strName_p))return enums[i];
	 }
	 // no match, error
	 throw new AustinException(ctx_p.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strName_p}));
     }
}
