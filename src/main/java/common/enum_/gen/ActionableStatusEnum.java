/*
 * Defines five actionable status values, one per position across the parallel arrays of db names,
 * resource indices and int values. The static setup creates each instance once, publishes it as a
 * constant and registers it in a name map and an int map. Display text is never stored; it is
 * fetched from the context by resource index each time labels are built or searched.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of actionable statuses, each with a database name, a localized string and an int value.
 */
public final class ActionableStatusEnum extends common.enum_.Enum
{
   private ActionableStatusEnum(String dbName, int strIndex, int intValue)
   {
      super(dbName, strIndex, intValue);
   }
   
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName)
   {
       return newDropDown(ctx, selectName, null);
   }
   
   /**
    * Options are built with localized labels and db names at matching positions; a null
    * selectedValue leaves the control's selection as the constructor set it.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName, String selectedValue)
   {
       SelectInputCtrl ctrl = new SelectInputCtrl(ctx, selectName, getStrValues(ctx), getDbNames());
       if (selectedValue != null)
           ctrl.setValue(selectedValue);
       
       return ctrl;
   }
   
   public static final String[] dbNames = { "UNREAD", "READ", "ACKNOWLEDGED", "PROCESSED",  "DELETED" };
   public static final int[] strIndices = {
   		ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_UNREAD, 
   		ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_READ, 
   		ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_ACKNOWLEDGED, 
   		ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_PROCESSED,  
   		ResourceList.ACTIONABLESTATUSENUM_ENUM_STR_DELETED   	
   	};

   public static final int[] intValues = {  0,  1, 2, 3, 4 };

   /**
    * Reads dbNames, strIndices and intValues by position, so the three arrays must stay the same
    * length and in the same order as this list.
    */
   private static final ActionableStatusEnum[] enums = 
   {
   		new ActionableStatusEnum(dbNames[0], strIndices[0], intValues[0]), 
   		new ActionableStatusEnum(dbNames[1], strIndices[1], intValues[1]), 
   		new ActionableStatusEnum(dbNames[2], strIndices[2], intValues[2]), 
   		new ActionableStatusEnum(dbNames[3], strIndices[3], intValues[3]), 
   		new ActionableStatusEnum(dbNames[4], strIndices[4], intValues[4]) 
   	};

	//int values
   public static final int UNREAD=0; 
   public static final int READ=1; 
   public static final int ACKNOWLEDGED=2; 
   public static final int PROCESSED=3; 
   /**
    * DELETED=4 is the last valid index into enums; a constant beyond the array length would fail
    * during class initialization.
    */
   public static final int DELETED=4; 


	//instances of this enum
   public static final ActionableStatusEnum UNREAD_ENUM = enums[UNREAD]; 
   public static final ActionableStatusEnum READ_ENUM = enums[READ]; 
   public static final ActionableStatusEnum ACKNOWLEDGED_ENUM = enums[ACKNOWLEDGED]; 
   public static final ActionableStatusEnum PROCESSED_ENUM = enums[PROCESSED]; 
   public static final ActionableStatusEnum DELETED_ENUM = enums[DELETED]; 

	//maps of dbNames and int values to instances
   private static Map dbNameToEnum= new HashMap();
   private static Map intValueToEnum= new HashMap();
   static
   {
       // Runs once, after enums is filled, because it appears later in the text; each value gets
       // one entry in each map.
       for (int i=0; i < dbNames.length; i++)
       {
           dbNameToEnum.put(dbNames[i],enums[i]);
           intValueToEnum.put(intValues[i]+"",enums[i]);
       }
   }

   
   //Accessor methods
   public static final ActionableStatusEnum[] getEnums() { return enums; }
   public static final String[] getDbNames() { return dbNames; }
   public static final int[] getIntValues() { return intValues; }
   public static final ActionableStatusEnum getEnumFromDbName(String dbName) { return (ActionableStatusEnum)dbNameToEnum.get(dbName); }
   /**
    * Converts the int to the same string key used when filling the map; any value outside 0 to 4
    * returns null.
    */
   public static final ActionableStatusEnum getEnumFromIntValue(int intValue) { return (ActionableStatusEnum)intValueToEnum.get(intValue+""); }

	//returns a list of the localized string values
   public static final String[] getStrValues(AustinContext ctx)
   {
       // The returned array is new on each call, and its order matches dbNames.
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
   public static final ActionableStatusEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException
   {
		for (int i=0;i<strIndices.length;i++)
		{
			if (ctx.getMessage(strIndices[i],null).equals(strName) )
			{
				return enums[i];
			}
		}
		// Thrown after every entry has been compared without a match; the message comes from the
		// context with strName as its argument.
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}
}
