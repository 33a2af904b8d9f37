/*
 * Defines two active locking type values, each tied by position to a db name, a resource index and
 * an int value. The static setup builds the instances, exposes them as constants and maps both the
 * db names and the int values to them for lookup. The localized labels used by the drop-down and
 * by text lookup are always fetched from the context.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of active locking types, each with a database name, a localized string and an int value.
 */
public final class ActiveLockingTypeEnum extends common.enum_.Enum
{
   private ActiveLockingTypeEnum(String dbName, int strIndex, int intValue)
   {
      super(dbName, strIndex, intValue);
   }
   
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName)
   {
       return newDropDown(ctx, selectName, null);
   }
   
   /**
    * The option labels and values are produced in the same order, so the label at position i goes
    * with dbNames[i]; the selection is set only when selectedValue is non-null.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName, String selectedValue)
   {
       SelectInputCtrl ctrl = new SelectInputCtrl(ctx, selectName, getStrValues(ctx), getDbNames());
       if (selectedValue != null)
           ctrl.setValue(selectedValue);
       
       return ctrl;
   }
   
   public static final String[] dbNames = { "RESERVE", "RELEASE" };
   public static final int[] strIndices = {
   		ResourceList.ACTIVELOCKINGTYPEENUM_ENUM_STR_RESERVE, 
   		ResourceList.ACTIVELOCKINGTYPEENUM_ENUM_STR_RELEASE   	
   	};

   public static final int[] intValues = {  0,  1 };

   /**
    * Must follow the arrays it indexes; RESERVE takes position 0 and RELEASE position 1 in each.
    */
   private static final ActiveLockingTypeEnum[] enums = 
   {
   		new ActiveLockingTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
   		new ActiveLockingTypeEnum(dbNames[1], strIndices[1], intValues[1]) 
   	};

	//int values
   public static final int RESERVE=0; 
   public static final int RELEASE=1; 


	//instances of this enum
   public static final ActiveLockingTypeEnum RESERVE_ENUM = enums[RESERVE]; 
   /**
    * RELEASE=1 selects enums[1], whose db name is "RELEASE" and whose num is 1.
    */
   public static final ActiveLockingTypeEnum RELEASE_ENUM = enums[RELEASE]; 

	//maps of dbNames and int values to instances
   private static Map dbNameToEnum= new HashMap();
   private static Map intValueToEnum= new HashMap();
   static
   {
       for (int i=0; i < dbNames.length; i++)
       {
           dbNameToEnum.put(dbNames[i],enums[i]);
           // Each int value is stored under its string form, so 0 becomes "0" and
           // getEnumFromIntValue rebuilds the same key.
           intValueToEnum.put(intValues[i]+"",enums[i]);
       }
   }

   
   //Accessor methods
   public static final ActiveLockingTypeEnum[] getEnums() { return enums; }
   public static final String[] getDbNames() { return dbNames; }
   public static final int[] getIntValues() { return intValues; }
   public static final ActiveLockingTypeEnum getEnumFromDbName(String dbName) { return (ActiveLockingTypeEnum)dbNameToEnum.get(dbName); }
   /**
    * Any int other than 0 or 1 has no key in the map and yields null.
    */
   public static final ActiveLockingTypeEnum getEnumFromIntValue(int intValue) { return (ActiveLockingTypeEnum)intValueToEnum.get(intValue+""); }

	//returns a list of the localized string values
   public static final String[] getStrValues(AustinContext ctx)
   {
       String[] strValues=new String[strIndices.length];
		for (int i=0;i<strIndices.length;i++)
		{
			// Makes one context message call per entry, keeping the order of strIndices.
			strValues[i] = ctx.getMessage(strIndices[i], null);
		}
		return strValues;
	}
	
	/**
	* get the enum that has this string name
	*/
   public static final ActiveLockingTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException
   {
		for (int i=0;i<strIndices.length;i++)
		{
			if (ctx.getMessage(strIndices[i],null).equals(strName) )
			{
				return enums[i];
			}
		}
		// Reached only when neither localized text equals strName, so callers get an exception
		// instead of null, unlike the map lookups.
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}
}
