/*
 * Defines four fixed icon state constants, each with a database name, a non-localized string value
 * and an int. These are kept in three parallel public arrays and joined by index into the private
 * instance array. A static initializer builds hash maps from each of the three values to its
 * instance, and the getters return the arrays themselves. The drop-down factory gives a select
 * control the string values and database names in the same order. Here the database names and
 * string values have identical text, so the same word finds the same constant through either
 * lookup.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The private constructor limits instances to the four in enums, so lookups return shared objects
 * that can be compared by reference.
 */
public final class IconTypeEnum
    extends NonLocalizedEnum
{
    private IconTypeEnum(final String    dbName,
                                        final String    strValue,
                                        final int       intValue)
    {
        super(dbName, strValue, intValue);
    }
    
    /***************************************************************************
     * Returns a drop down list containing this enum
     ***************************************************************************/
    public final static SelectInputCtrl newDropDown(final AustinContext ctx,
                                                    final String        name)
    {
        // A null value means the overload below never calls setValue.
        return newDropDown(ctx, name, null);
    }
    
    /***************************************************************************
     * Returns a drop down list containing this enum
     ***************************************************************************/
    public final static SelectInputCtrl newDropDown(final AustinContext ctx,
                                                    final String        name,
                                                    final String        value)
    {
        // Both arrays are in enum order and hold the same words, so entry 2 of each is DOWN.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                                                   name,
                                                   getStrValues(),
                                                   getDbNames());
        
        // Only a non-null value is applied, passed through as is.
        if (value != null)
        {
            ctrl.setValue(value);
        }
        
        return ctrl;
    }
    
    /***************************************************************************
     * The database values of the enum
     ***************************************************************************/
    public final static String[] dbNames = 
    {
        "DEFAULT",
        "UP",
        "DOWN",
        "OVER",
        
    };
    
    /***************************************************************************
     * The non-localized string values of the enum
     ***************************************************************************/
    public final static String[] nonLocalizedStrValues = 
    {
        "DEFAULT",
        "UP",
        "DOWN",
        "OVER",
        
    };
    
    /***************************************************************************
     * The integer values of the enum
     ***************************************************************************/
    public final static int[] intValues =
    {
        0,
        1,
        2,
        3,
        
    };
    
    /***************************************************************************
     * The instances of the enum
     ***************************************************************************/
    private static final IconTypeEnum[] enums = 
    {
        new IconTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new IconTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new IconTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new IconTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
    };
    
    /**
     * Each constant is also the index into enums and the intValues entry, so getEnums()[OVER] is
     * OVER_ENUM.
     */
    public final static int DEFAULT = 0;
    public final static int UP = 1;
    public final static int DOWN = 2;
    public final static int OVER = 3;
    
    public final static IconTypeEnum DEFAULT_ENUM = enums[0];
    public final static IconTypeEnum UP_ENUM = enums[1];
    public final static IconTypeEnum DOWN_ENUM = enums[2];
    public final static IconTypeEnum OVER_ENUM = enums[3];
    
    /**
     * Raw maps, so the lookup methods cast the results back to IconTypeEnum.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Replaced with a filled map by the static block during class initialization.
     */
    private static Map strValueToEnum = null;
    
    static
    {
        // Indexes enums and intValues by dbNames position, so the arrays must stay equal in length
        // and order.
        for (int i = 0; i < dbNames.length; i++)
        {
            // HashMap.put overwrites on a repeated key, so two members with one database name
            // would leave only the later one reachable.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int key is stored as decimal text, so 3 becomes "3", the same form
            // getEnumFromIntValue builds.
            intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
        }
        
        strValueToEnum = new HashMap();
        // The bound is taken from dbNames, so nonLocalizedStrValues needs at least as many
        // entries.
        for (int i = 0; i < dbNames.length; i++)
        {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    
    /***************************************************************************
     * Returns the instances available of the enum.
     ***************************************************************************/
    public static final IconTypeEnum[] getEnums()
    {
        // Returns the private array itself; writes by a caller are seen by later callers but not
        // by the maps.
        return enums;
    }
    
    /***************************************************************************
     * Returns the dbNames available of the enum.
     ***************************************************************************/
    public static final String[] getDbNames()
    {
        return dbNames;
    }
    
    /***************************************************************************
     * Returns the intValues available of the enum.
     ***************************************************************************/
    public static final int[] getIntValues()
    {
        return intValues;
    }
    
    /***************************************************************************
     * Returns the enum given a database name; null if a matching name is not found.
     ***************************************************************************/
    public static final IconTypeEnum getEnumFromDbName(String dbName)
    {
        // Exact and case-sensitive: "UP" finds UP_ENUM, while "up" or null finds null.
        return (IconTypeEnum)dbNameToEnum.get(dbName);
    }
    
    /***************************************************************************
     * Returns an enum value given an int; null if the value is not found.
     ***************************************************************************/
    public static final IconTypeEnum getEnumFromIntValue(int intValue)
    {
        // 3 becomes "3" and finds OVER_ENUM; 4 or -1 find null.
        return (IconTypeEnum)
                intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());
    }
    
    /***************************************************************************
     * Returns all of the string names available in this enum.
     ***************************************************************************/
    public static final String[] getStrValues()
    {
        return nonLocalizedStrValues;
    }
    
    /***************************************************************************
     * Returns the associated enum instance for the given string name.
     ***************************************************************************/
    public static final IconTypeEnum getEnumFromStrValue(String strName)
    {
        // Because the string values match the database names, this returns the same instance as
        // getEnumFromDbName for each listed word; a miss returns null.
        return (IconTypeEnum)strValueToEnum.get(strName);
    }
}


//-----------------------------------------------------------------------------
// End of file
//-----------------------------------------------------------------------------
