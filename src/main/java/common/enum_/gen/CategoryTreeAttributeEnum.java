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
public final class CategoryTreeAttributeEnum extends common.enum_.Enum {

    /**
     * Private so that enums holds every value there is.
     */
    private CategoryTreeAttributeEnum(String dbName_p, int strIndex_p, int intValue_p)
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
	// When selectedVal_p is null the control keeps its own default selection.
	if (selectedVal_p!=null)out.setValue(selectedVal_p);
	return out;
    }

     /* DB Items (Start) */
     public static final String[] dbNames = {
         "ROOT_CATEGORY_ID",  // (0)
         "ITEMS_ONLY_ON_LEAVES", // (1)
         "INHERITANCE_ON",    // (2)
         "PATH_ATTRIBUTE"     // (3)
     };
     
     /**
      * Entry i pairs with dbNames[i]; adding a constant means adding to all three arrays and to
      * enums at the same position.
      */
     public static final int[] strIndices = {
         // strings (start)
	ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_ROOT_CATEGORY_ID, // ROOT_CATEGORY_ID
         ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_ITEMS_ONLY_ON_LEAVES, // ITEMS_ONLY_ON_LEAVES
         ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_INHERITANCE_ON, // INHERITANCE_ON
         ResourceList.CATEGORYTREEATTRIBUTEENUM_ENUM_STR_PATH_ATTRIBUTE // PATH_ATTRIBUTE
         // strings (end)
     };
     
     /**
      * Int values match indices 0 to 3, which the index constants below depend on.
      */
     public static final int[] intValues = {
         0,  // ROOT_CATEGORY_ID (0)
         1,  // ITEMS_ONLY_ON_LEAVES (1)
         2,  // INHERITANCE_ON (2)
         3  // PATH_ATTRIBUTE (3)
     };
     /* DB Items (end) */
     
     /* Enum Values (start) */
     private static final CategoryTreeAttributeEnum[] enums = {
         new CategoryTreeAttributeEnum(dbNames[0],strIndices[0],intValues[0]),
         new CategoryTreeAttributeEnum(dbNames[1],strIndices[1],intValues[1]),
         new CategoryTreeAttributeEnum(dbNames[2],strIndices[2],intValues[2]),
         new CategoryTreeAttributeEnum(dbNames[3],strIndices[3],intValues[3])
     };
     /* Enum Values (end) */
     
     /* Enum Indices (start) */
     public static final int ROOT_CATEGORY_ID  = 0;
     public static final int ITEMS_ONLY_ON_LEAVES  = 1;
     public static final int INHERITANCE_ON  = 2;
     public static final int PATH_ATTRIBUTE  = 3;
     /* Enum Indices (end) */

     /* Enum Refs (start) */
     public static final CategoryTreeAttributeEnum ROOT_CATEGORY_ID_ENUM = enums[0];
     public static final CategoryTreeAttributeEnum ITEMS_ONLY_ON_LEAVES_ENUM = enums[1];
     public static final CategoryTreeAttributeEnum INHERITANCE_ON_ENUM = enums[2];
     public static final CategoryTreeAttributeEnum PATH_ATTRIBUTE_ENUM = enums[3];
     /* Enum Refs (end) */
     
     private static Map dbNameToEnum = new HashMap();
     private static Map intValueToEnum= new HashMap();
     
     static {
	 // Must stay below the enums field, because static initializers run top to bottom.
	 for(int i = 0 ; i < dbNames.length ; i++) {
	     dbNameToEnum.put(dbNames[i],enums[i]); // dbName->enum
	     // The key is the decimal string of the value, so 3 is stored under "3".
	     intValueToEnum.put(""+intValues[i],enums[i]); // intValue->enum
	 }
     }

     public final static CategoryTreeAttributeEnum[] getEnums() {return enums;}
     public final static String[] getDbNames() {return dbNames;}
     public final static int[] getIntValues() {return intValues;}
     /**
      * A null or unknown name yields null, and the caller must handle that.
      */
     public final static CategoryTreeAttributeEnum getEnumFromDbName(String dbName_p) {
	 return (CategoryTreeAttributeEnum)dbNameToEnum.get(dbName_p);
     }
     public final static CategoryTreeAttributeEnum getEnumFromIntValue(int intVal_p) {
	 // Values outside 0 to 3 yield null.
	 return (CategoryTreeAttributeEnum)intValueToEnum.get(""+intVal_p);
     }
     
     /** Return an array of values that corresponds to the list of strings that are tied to
      *  each of the enumeration values. The context parameter is used to look up those strings. */
     public static final String[] getStrValues(AustinContext ctx_p) {
	 String[] out = new String[strIndices.length];
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     // The array holds one localized label per constant, in index order.
	     out[i] = ctx_p.getMessage(strIndices[i],null);
	 }
	 return out;
     }
     
     /** Attempt to translate a user string into an enumeration. The context parameter is used to look up
         those strings. */
     public static final CategoryTreeAttributeEnum getEnumFromStrValue(AustinContext ctx_p, String strName_p) throws AustinException {
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     String str = ctx_p.getMessage(strIndices[i],null);
	     // Matching compares the label for the given context's locale, so a label from a different
	     // locale will not match.
	     if (str.equals(strName_p))return enums[i];
	 }
	 // no match, error
	 throw new AustinException(ctx_p.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strName_p}));
     }
}
