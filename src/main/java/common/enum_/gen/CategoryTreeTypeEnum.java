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
public final class CategoryTreeTypeEnum extends common.enum_.Enum {

    /**
     * Only the three instances in enums exist, since this constructor is private.
     */
    private CategoryTreeTypeEnum(String dbName_p, int strIndex_p, int intValue_p)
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
	// Labels and dbNames are paired by index to build the options.
	SelectInputCtrl out = new SelectInputCtrl(ctx_p,name_p,getStrValues(ctx_p),getDbNames());
	if (selectedVal_p!=null)out.setValue(selectedVal_p);
	return out;
    }

     /* DB Items (Start) */
     public static final String[] dbNames = {
         "CATEGORY_TREE",     // (0)
         "ORGANIZATION_TREE", // (1)
         "COLLABORATION_AREA" // (2)
     };
     
     /**
      * Must follow the same order as dbNames: tree, organization tree, then collaboration area.
      */
     public static final int[] strIndices = {
         // strings (start)
	ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_CATEGORY_TREE, // CATEGORY_TREE
         ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_ORGANIZATION_TREE, // ORGANIZATION_TREE
         ResourceList.CATEGORYTREETYPEENUM_ENUM_STR_COLLABORATION_AREA // COLLABORATION_AREA
         // strings (end)
     };
     
     /**
      * Values 0 to 2 equal their indices, matching the constants CATEGORY_TREE through
      * COLLABORATION_AREA.
      */
     public static final int[] intValues = {
         0,  // CATEGORY_TREE (0)
         1,  // ORGANIZATION_TREE (1)
         2  // COLLABORATION_AREA (2)
     };
     /* DB Items (end) */
     
     /* Enum Values (start) */
     private static final CategoryTreeTypeEnum[] enums = {
         new CategoryTreeTypeEnum(dbNames[0],strIndices[0],intValues[0]),
         new CategoryTreeTypeEnum(dbNames[1],strIndices[1],intValues[1]),
         new CategoryTreeTypeEnum(dbNames[2],strIndices[2],intValues[2])
     };
     /* Enum Values (end) */
     
     /* Enum Indices (start) */
     public static final int CATEGORY_TREE  = 0;
     public static final int ORGANIZATION_TREE  = 1;
     public static final int COLLABORATION_AREA  = 2;
     /* Enum Indices (end) */

     /* Enum Refs (start) */
     public static final CategoryTreeTypeEnum CATEGORY_TREE_ENUM = enums[0];
     public static final CategoryTreeTypeEnum ORGANIZATION_TREE_ENUM = enums[1];
     public static final CategoryTreeTypeEnum COLLABORATION_AREA_ENUM = enums[2];
     /* Enum Refs (end) */
     
     private static Map dbNameToEnum = new HashMap();
     private static Map intValueToEnum= new HashMap();
     
     static {
	 // Relies on enums being initialized first, which holds only because this block comes after it
	 // in the file.
	 for(int i = 0 ; i < dbNames.length ; i++) {
	     dbNameToEnum.put(dbNames[i],enums[i]); // dbName->enum
	     // Keys are strings, so a lookup for 2 uses "2".
	     intValueToEnum.put(""+intValues[i],enums[i]); // intValue->enum
	 }
     }

     /**
      * The live internal array is returned; changing its elements alters what the index constants
      * resolve to.
      */
     public final static CategoryTreeTypeEnum[] getEnums() {return enums;}
     public final static String[] getDbNames() {return dbNames;}
     public final static int[] getIntValues() {return intValues;}
     public final static CategoryTreeTypeEnum getEnumFromDbName(String dbName_p) {
	 // A missing name gives null, not an exception.
	 return (CategoryTreeTypeEnum)dbNameToEnum.get(dbName_p);
     }
     public final static CategoryTreeTypeEnum getEnumFromIntValue(int intVal_p) {
	 // Only 0, 1 and 2 resolve; any other value gives null.
	 return (CategoryTreeTypeEnum)intValueToEnum.get(""+intVal_p);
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
     public static final CategoryTreeTypeEnum getEnumFromStrValue(AustinContext ctx_p, String strName_p) throws AustinException {
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     String str = ctx_p.getMessage(strIndices[i],null);
	     // Returns the first constant whose localized label equals the input exactly; if none
	     // matches, the exception below is thrown.
	     if (str.equals(strName_p))return enums[i];
	 }
	 // no match, error
	 throw new AustinException(ctx_p.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strName_p}));
     }
}
