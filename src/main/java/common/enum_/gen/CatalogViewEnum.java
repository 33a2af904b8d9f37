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
public final class CatalogViewEnum extends common.enum_.Enum {

    /**
     * Only the static enums array below calls this constructor, so the eight instances built there
     * are the only ones that exist.
     */
    private CatalogViewEnum(String dbName_p, int strIndex_p, int intValue_p)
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
	// Labels and option values line up by position: label i comes from strIndices[i] and value i
	// is dbNames[i].
	SelectInputCtrl out = new SelectInputCtrl(ctx_p,name_p,getStrValues(ctx_p),getDbNames());
	// A null selection leaves the control's default choice in place; a non-null value is expected
	// to be one of dbNames, since those are the option values.
	if (selectedVal_p!=null)out.setValue(selectedVal_p);
	return out;
    }

     /* DB Items (Start) */
     public static final String[] dbNames = {
         "ITEM_EDIT",         // (0)
         "BULK_EDIT",         // (1)
         "ITEM_LIST",         // (2)
         "ITEM_POPUP",        // (3)
         "CATEGORY_EDIT",     // (4)
         "CATEGORY_BULK_EDIT",// (5)
         "ITEM_RICH_SEARCH",  // (6)
         "CATEGORY_RICH_SEARCH" // (7)
     };
     
     /**
      * Must keep the same length and order as dbNames and intValues; entry i of each array
      * describes the same constant.
      */
     public static final int[] strIndices = {
         // strings (start)
	ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_EDIT, // ITEM_EDIT
         ResourceList.CATALOGVIEWENUM_ENUM_STR_BULK_EDIT, // BULK_EDIT
         ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_LIST, // ITEM_LIST
         ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_POPUP, // ITEM_POPUP
         ResourceList.CATALOGVIEWENUM_ENUM_STR_CATEGORY_EDIT, // CATEGORY_EDIT
         ResourceList.CATALOGVIEWENUM_ENUM_STR_CATEGORY_BULK_EDIT, // CATEGORY_BULK_EDIT
         ResourceList.CATALOGVIEWENUM_ENUM_STR_ITEM_RICH_SEARCH, // ITEM_RICH_SEARCH
         ResourceList.CATALOGVIEWENUM_ENUM_STR_CATEGORY_RICH_SEARCH // CATEGORY_RICH_SEARCH
         // strings (end)
     };
     
     /**
      * Each value here equals its array index, which is why ITEM_EDIT below is both an index and
      * an int value.
      */
     public static final int[] intValues = {
         0,  // ITEM_EDIT (0)
         1,  // BULK_EDIT (1)
         2,  // ITEM_LIST (2)
         3,  // ITEM_POPUP (3)
         4,  // CATEGORY_EDIT (4)
         5,  // CATEGORY_BULK_EDIT (5)
         6,  // ITEM_RICH_SEARCH (6)
         7  // CATEGORY_RICH_SEARCH (7)
     };
     /* DB Items (end) */
     
     /* Enum Values (start) */
     private static final CatalogViewEnum[] enums = {
         new CatalogViewEnum(dbNames[0],strIndices[0],intValues[0]),
         new CatalogViewEnum(dbNames[1],strIndices[1],intValues[1]),
         new CatalogViewEnum(dbNames[2],strIndices[2],intValues[2]),
         new CatalogViewEnum(dbNames[3],strIndices[3],intValues[3]),
         new CatalogViewEnum(dbNames[4],strIndices[4],intValues[4]),
         new CatalogViewEnum(dbNames[5],strIndices[5],intValues[5]),
         new CatalogViewEnum(dbNames[6],strIndices[6],intValues[6]),
         new CatalogViewEnum(dbNames[7],strIndices[7],intValues[7])
     };
     /* Enum Values (end) */
     
     /* Enum Indices (start) */
     public static final int ITEM_EDIT  = 0;
     /**
      * These indices point into enums and must match the positions used in the Enum Refs block.
      */
     public static final int BULK_EDIT  = 1;
     public static final int ITEM_LIST  = 2;
     public static final int ITEM_POPUP  = 3;
     public static final int CATEGORY_EDIT  = 4;
     public static final int CATEGORY_BULK_EDIT  = 5;
     public static final int ITEM_RICH_SEARCH  = 6;
     public static final int CATEGORY_RICH_SEARCH  = 7;
     /* Enum Indices (end) */

     /* Enum Refs (start) */
     public static final CatalogViewEnum ITEM_EDIT_ENUM = enums[0];
     public static final CatalogViewEnum BULK_EDIT_ENUM = enums[1];
     public static final CatalogViewEnum ITEM_LIST_ENUM = enums[2];
     public static final CatalogViewEnum ITEM_POPUP_ENUM = enums[3];
     public static final CatalogViewEnum CATEGORY_EDIT_ENUM = enums[4];
     public static final CatalogViewEnum CATEGORY_BULK_EDIT_ENUM = enums[5];
     public static final CatalogViewEnum ITEM_RICH_SEARCH_ENUM = enums[6];
     public static final CatalogViewEnum CATEGORY_RICH_SEARCH_ENUM = enums[7];
     /* Enum Refs (end) */
     
     private static Map dbNameToEnum = new HashMap();
     private static Map intValueToEnum= new HashMap();
     
     static {
	 // The maps are built here, after enums is set up, because static initializers run in source
	 // order; moving this block above enums would store nulls.
	 for(int i = 0 ; i < dbNames.length ; i++) {
	     dbNameToEnum.put(dbNames[i],enums[i]); // dbName->enum
	     // Keys are strings, so an int value 3 is stored under "3" and must be looked up the same
	     // way.
	     intValueToEnum.put(""+intValues[i],enums[i]); // intValue->enum
	 }
     }

     /**
      * This returns the internal array itself, so a caller that writes to it changes every later
      * lookup by index.
      */
     public final static CatalogViewEnum[] getEnums() {return enums;}
     public final static String[] getDbNames() {return dbNames;}
     public final static int[] getIntValues() {return intValues;}
     public final static CatalogViewEnum getEnumFromDbName(String dbName_p) {
	 // An unknown or null name returns null instead of throwing.
	 return (CatalogViewEnum)dbNameToEnum.get(dbName_p);
     }
     public final static CatalogViewEnum getEnumFromIntValue(int intVal_p) {
	 // A value outside 0 to 7 returns null.
	 return (CatalogViewEnum)intValueToEnum.get(""+intVal_p);
     }
     
     /** Return an array of values that corresponds to the list of strings that are tied to
      *  each of the enumeration values. The context parameter is used to look up those strings. */
     public static final String[] getStrValues(AustinContext ctx_p) {
	 String[] out = new String[strIndices.length];
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     // Labels are looked up again on each call, so the result follows the locale of the given
	     // context.
	     out[i] = ctx_p.getMessage(strIndices[i],null);
	 }
	 return out;
     }
     
     /** Attempt to translate a user string into an enumeration. The context parameter is used to look up
         those strings. */
     public static final CatalogViewEnum getEnumFromStrValue(AustinContext ctx_p, String strName_p) throws AustinException {
	 // loop through all of the values of each enum and grab the string
	 for (int i=0;i<strIndices.length;i++) {
	     String str = ctx_p.getMessage(strIndices[i],null);
	     // The first exact, case-sensitive match wins, so two constants with the same localized
	     // label would always resolve to the lower index.
	     if (str.equals(strName_p))return enums[i];
	 }
	 // no match, error
	 throw new AustinException(ctx_p.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strName_p}));
     }
}
