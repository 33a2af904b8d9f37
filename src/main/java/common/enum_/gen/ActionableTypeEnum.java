/*
 * Defines two actionable type values built from parallel arrays of db names, resource indices and
 * int values. Class initialization creates the instances and fills the db name and int value maps
 * used by the lookup accessors. Localized text is always requested from the context, so labels and
 * text lookups follow the context's messages rather than any stored string.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of actionable types, each with a database name, a localized string and an int value.
 */
public final class ActionableTypeEnum extends common.enum_.Enum
{
   private ActionableTypeEnum(String dbName, int strIndex, int intValue)
   {
      super(dbName, strIndex, intValue);
   }
   
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName)
   {
       return newDropDown(ctx, selectName, null);
   }
   
   /**
    * Labels come from the context and values from dbNames, in the same order, so each option
    * submits the db name of its entry.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName, String selectedValue)
   {
       SelectInputCtrl ctrl = new SelectInputCtrl(ctx, selectName, getStrValues(ctx), getDbNames());
       if (selectedValue != null)
           ctrl.setValue(selectedValue);
       
       return ctrl;
   }
   
   public static final String[] dbNames = { "TRIGO_EVENT_ALERT", "SYNC_FROM_EXTERNAL" };
   public static final int[] strIndices = {
   		ResourceList.ACTIONABLETYPEENUM_ENUM_STR_TRIGO_EVENT_ALERT, 
   		ResourceList.ACTIONABLETYPEENUM_ENUM_STR_SYNC_FROM_EXTERNAL   	
   	};

   public static final int[] intValues = {  0,  1 };

   /**
    * Entry i combines dbNames[i], strIndices[i] and intValues[i]; adding a value means extending
    * all three arrays and this list together.
    */
   private static final ActionableTypeEnum[] enums = 
   {
   		new ActionableTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
   		new ActionableTypeEnum(dbNames[1], strIndices[1], intValues[1]) 
   	};

	//int values
   public static final int TRIGO_EVENT_ALERT=0; 
   public static final int SYNC_FROM_EXTERNAL=1; 


	//instances of this enum
   public static final ActionableTypeEnum TRIGO_EVENT_ALERT_ENUM = enums[TRIGO_EVENT_ALERT]; 
   /**
    * Works only because SYNC_FROM_EXTERNAL=1 is also the index of the matching instance in enums.
    */
   public static final ActionableTypeEnum SYNC_FROM_EXTERNAL_ENUM = enums[SYNC_FROM_EXTERNAL]; 

	//maps of dbNames and int values to instances
   private static Map dbNameToEnum= new HashMap();
   private static Map intValueToEnum= new HashMap();
   static
   {
       for (int i=0; i < dbNames.length; i++)
       {
           dbNameToEnum.put(dbNames[i],enums[i]);
           // The int key is stored as a string, so 1 is filed under "1".
           intValueToEnum.put(intValues[i]+"",enums[i]);
       }
   }

   
   //Accessor methods
   public static final ActionableTypeEnum[] getEnums() { return enums; }
   public static final String[] getDbNames() { return dbNames; }
   public static final int[] getIntValues() { return intValues; }
   /**
    * Returns null rather than throwing when the name is not one of the two in dbNames.
    */
   public static final ActionableTypeEnum getEnumFromDbName(String dbName) { return (ActionableTypeEnum)dbNameToEnum.get(dbName); }
   public static final ActionableTypeEnum getEnumFromIntValue(int intValue) { return (ActionableTypeEnum)intValueToEnum.get(intValue+""); }

	//returns a list of the localized string values
   public static final String[] getStrValues(AustinContext ctx)
   {
       String[] strValues=new String[strIndices.length];
		for (int i=0;i<strIndices.length;i++)
		{
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}
		return strValues;
	}
	
	/**
	* get the enum that has this string name
	*/
   public static final ActionableTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException
   {
		for (int i=0;i<strIndices.length;i++)
		{
			// Compares the whole localized text exactly, case included, so text that differs only
			// in case finds no match.
			if (ctx.getMessage(strIndices[i],null).equals(strName) )
			{
				return enums[i];
			}
		}
		// Raised when neither message equals strName, using the context's error message with
		// strName filled in.
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}
}
