/*
 * Defines a fixed set of seven action type values, each built from the same position in three
 * parallel arrays of db names, resource indices and int values. Static initialization creates the
 * instances, exposes them as constants and indexes them in two maps. Lookups by db name or int
 * value are map reads, while lookup by display text walks the resource indices through the
 * context. The drop-down factories pair the localized labels with the db names as option values.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of action types, each with a database name, a localized string and an int value.
 */
public final class ActionTypeEnum extends common.enum_.Enum
{
   /**
    * Private, so the only instances are the seven built in the static array below.
    */
   private ActionTypeEnum(String dbName, int strIndex, int intValue)
   {
      super(dbName, strIndex, intValue);
   }
   
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName)
   {
       return newDropDown(ctx, selectName, null);
   }
   
   /**
    * getStrValues and getDbNames list entries in the same order, so the label at position i
    * belongs to the db name at position i; the selection is applied only when selectedValue is
    * non-null.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx, String selectName, String selectedValue)
   {
       SelectInputCtrl ctrl = new SelectInputCtrl(ctx, selectName, getStrValues(ctx), getDbNames());
       if (selectedValue != null)
           ctrl.setValue(selectedValue);
       
       return ctrl;
   }
   
   public static final String[] dbNames = { "CREATION", "CHECKOUT", "AGGREGATION", "ADD",  "DELETION",  "CHECKIN", "DROP" };
   public static final int[] strIndices = {
   		ResourceList.ACTIONTYPEENUM_ENUM_STR_CREATION, 
   		ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKOUT, 
   		ResourceList.ACTIONTYPEENUM_ENUM_STR_AGGREGATION, 
   		ResourceList.ACTIONTYPEENUM_ENUM_STR_ADD,  
   		ResourceList.ACTIONTYPEENUM_ENUM_STR_DELETION,  
   		ResourceList.ACTIONTYPEENUM_ENUM_STR_CHECKIN, 
   		ResourceList.ACTIONTYPEENUM_ENUM_STR_DROP   	
   	};

   public static final int[] intValues = {  0,  1, 2, 3, 4, 5, 6 };

   /**
    * Must stay below the three arrays it reads, since a static initializer cannot use a field
    * declared after it.
    */
   private static final ActionTypeEnum[] enums = 
   {
   		new ActionTypeEnum(dbNames[0], strIndices[0], intValues[0]), 
   		new ActionTypeEnum(dbNames[1], strIndices[1], intValues[1]), 
   		new ActionTypeEnum(dbNames[2], strIndices[2], intValues[2]), 
   		new ActionTypeEnum(dbNames[3], strIndices[3], intValues[3]), 
   		new ActionTypeEnum(dbNames[4], strIndices[4], intValues[4]), 
   		new ActionTypeEnum(dbNames[5], strIndices[5], intValues[5]), 
   		new ActionTypeEnum(dbNames[6], strIndices[6], intValues[6]) 
   	};

	//int values
   public static final int CREATION=0; 
   /**
    * Each constant is both the instance's index in enums and its entry in intValues; for example,
    * CHECKOUT=1 selects enums[1], whose num is 1.
    */
   public static final int CHECKOUT=1; 
   public static final int AGGREGATION=2; 
   public static final int ADD=3; 
   public static final int DELETION=4; 
   public static final int CHECKIN=5; 
   public static final int DROP=6; 


	//instances of this enum
   public static final ActionTypeEnum CREATION_ENUM = enums[CREATION]; 
   public static final ActionTypeEnum CHECKOUT_ENUM = enums[CHECKOUT]; 
   public static final ActionTypeEnum AGGREGATION_ENUM = enums[AGGREGATION]; 
   public static final ActionTypeEnum ADD_ENUM = enums[ADD]; 
   public static final ActionTypeEnum DELETION_ENUM = enums[DELETION];
   public static final ActionTypeEnum CHECKIN_ENUM = enums[CHECKIN];
   public static final ActionTypeEnum DROP_ENUM = enums[DROP]; 

	//maps of dbNames and int values to instances
   private static Map dbNameToEnum= new HashMap();
   private static Map intValueToEnum= new HashMap();
   static
   {
       for (int i=0; i < dbNames.length; i++)
       {
           dbNameToEnum.put(dbNames[i],enums[i]);
           // Keys are the decimal string of the int value, so 3 becomes "3", and
           // getEnumFromIntValue builds its key the same way.
           intValueToEnum.put(intValues[i]+"",enums[i]);
       }
   }

   
   //Accessor methods
   public static final ActionTypeEnum[] getEnums() { return enums; }
   public static final String[] getDbNames() { return dbNames; }
   public static final int[] getIntValues() { return intValues; }
   /**
    * An unknown or null name yields null, because HashMap.get returns null for a missing key.
    */
   public static final ActionTypeEnum getEnumFromDbName(String dbName) { return (ActionTypeEnum)dbNameToEnum.get(dbName); }
   public static final ActionTypeEnum getEnumFromIntValue(int intValue) { return (ActionTypeEnum)intValueToEnum.get(intValue+""); }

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
   public static final ActionTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException
   {
		for (int i=0;i<strIndices.length;i++)
		{
			// The context is asked for one message per entry until the first one whose text equals
			// strName; a null strName never matches.
			if (ctx.getMessage(strIndices[i],null).equals(strName) )
			{
				return enums[i];
			}
		}
		throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
	}
}
