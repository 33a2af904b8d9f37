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
public final class CategoryAttributeEnum extends common.enum_.Enum {

    /**
     * Private, so the four instances in enums are the complete set of values.
     */
    private CategoryAttributeEnum(String dbName_p, int strIndex_p, int intValue_p)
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
	SelectInputCtrl out = new SelectInputCtrl(ctx_p,name_p,getStrValues(ctx_p),getDbNames());
	// The selected value is compared against option values, which are dbNames, not the localized
	// labels.
	if (selectedVal_p!=null)out.setValue(selectedVal_p);
	return out;
    }

     /* DB Items (Start) */
     public static final String[] dbNames = {
         "ITEM_SPEC_ID",      // (0)
         "CATEGORY_SPEC_ID",  // (1)
         "PATH_FULL_PATH",    // (2)
         "LEVEL"              // (3)
     };
     
     /**
      * Position i must describe the same constant as dbNames[i] and intValues[i]; reordering one
      * array alone mismatches labels and names.
      */
     public static final int[] strIndices = {
         // strings (start)
	ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_ITEM_SPEC_ID, // ITEM_SPEC_ID
         ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_CATEGORY_SPEC_ID, // CATEGORY_SPEC_ID
         ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_PATH_FULL_PATH, // PATH_FULL_PATH
         ResourceList.CATEGORYATTRIBUTEENUM_ENUM_STR_LEVEL // LEVEL
         // strings (end)
     };
     
     /**
      * Each int value equals its index, for example LEVEL is 3 both here and in the index
      * constant.
      */
     public static final int[] intValues = {
         0,  // ITEM_SPEC_ID (0)
         1,  // CATEGORY_SPEC_ID (1)
         2,  // PATH_FULL_PATH (2)
         3  // LEVEL (3)
     };
     /* DB Items (end) */
     
     /* Enum Values (start) */
     private static final CategoryAttributeEnum[] enums = {
         new CategoryAttributeEnum(dbNames[0],strIndices[0],intValues[0]),
         new CategoryAttributeEnum(dbNames[1],strIndices[1],intValues[1]),
         new CategoryAttributeEnum(dbNames[2],strIndices[2],intValues[2]),
         new CategoryAttributeEnum(dbNames[3],strIndices[3],intValues[3])
     };
     /* Enum Values (end) */
     
     /* Enum Indices (start) */
     public static final int ITEM_SPEC_ID  = 0;
     public static final int CATEGORY_SPEC_ID  = 1;
     public static final int PATH_FULL_PATH  = 2;
     public static final int LEVEL  = 3;
     /* Enum Indices (end) */

     /* Enum Refs (start) */
     public static final CategoryAttributeEnum ITEM_SPEC_ID_ENUM = enums[0];
     public static final CategoryAttributeEnum CATEGORY_SPEC_ID_ENUM = enums[1];
     public static final CategoryAttributeEnum PATH_FULL_PATH_ENUM = enums[2];
     public static final CategoryAttributeEnum LEVEL_ENUM = enums[3];
     /* Enum Refs (end) */
     
     private static Map dbNameToEnum = new HashMap();
     private static Map intValueToEnum= new HashMap();
     
     static {
	 // This block depends on enums already being filled, which holds only while it stays below
	 // that field.
	 for(int i = 0 ; i < dbNames.length ; i++) {
	     dbNameToEnum.put(dbNames[i],enums[i]); // dbName->enum
	     // The int is turned into a string key, so 2 is stored as "2".
	     intValueToEnum.put(""+intValues[i],enums[i]); // intValue->enum
	 }
     }

     public final static CategoryAttributeEnum[] getEnums() {return enums;}
     public final static String[] getDbNames() {return dbNames;}
     public final static int[] getIntValues() {return intValues;}
     public final static CategoryAttributeEnum getEnumFromDbName(String dbName_p) {
	 // Returns null for a name that is not listed, such as a lowercase "level".
	 return (CategoryAttributeEnum)dbNameToEnum.get(dbName_p);
     }
     public final static CategoryAttributeEnum getEnumFromIntValue(int intVal_p) {
	 // Any value other than 0 to 3 gives null.
	 return (CategoryAttributeEnum)intValueToEnum.get(""+intVal_p);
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
     public static final CategoryAttributeEnum getEnumFromStrValue(AustinContext ctx_p, String strName_p) throws AustinException {
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     String str = ctx_p.getMessage(strIndices[i],null);
	     // The comparison is exact and case-sensitive; if no label matches, the exception below is
	     // thrown with the input string in its message.
	     if (str.equals(strName_p))return enums[i];
	 }
	 // no match, error
	 throw new AustinException(ctx_p.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strName_p}));
     }
}
