/*
 * Defines two fixed search screen constants, each with a database name, a non-localized string
 * value and an int. These are stored as three parallel public arrays and combined by index into
 * the private instance array. A static initializer builds three hash maps so either constant can
 * be reached from its database name, its string value or its int, and the getters return the
 * arrays directly. The drop-down factory passes the string values and database names in matching
 * order to a select control, so index i in each refers to the same constant.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * No instance can be made outside this class, so TRANSACTION_DEFAULT_ENUM and
 * TRANSACTION_DEFAULT_ID_ENUM are the only two and can be compared with ==.
 */
public final class GDSTransactionSearchScreensEnum
    extends NonLocalizedEnum
{
    private GDSTransactionSearchScreensEnum(final String    dbName,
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
        // Delegates with a null value so the overload below skips setValue.
        return newDropDown(ctx, name, null);
    }
    
    /***************************************************************************
     * Returns a drop down list containing this enum
     ***************************************************************************/
    public final static SelectInputCtrl newDropDown(final AustinContext ctx,
                                                    final String        name,
                                                    final String        value)
    {
        // Index 1 of both arrays belongs to TRANSACTION_DEFAULT_ID, so the two lists the control
        // receives stay aligned entry by entry.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                                                   name,
                                                   getStrValues(),
                                                   getDbNames());
        
        // Without a value, the control is returned as constructed; a given value goes to setValue
        // unchecked.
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
        "GDS_Transaction_Default",
        "GDS_Transaction_Default_Id",
        
    };
    
    /***************************************************************************
     * The non-localized string values of the enum
     ***************************************************************************/
    public final static String[] nonLocalizedStrValues = 
    {
        "TRANSACTION_DEFAULT",
        "TRANSACTION_DEFAULT_ID",
        
    };
    
    /***************************************************************************
     * The integer values of the enum
     ***************************************************************************/
    public final static int[] intValues =
    {
        0,
        1,
        
    };
    
    /***************************************************************************
     * The instances of the enum
     ***************************************************************************/
    private static final GDSTransactionSearchScreensEnum[] enums = 
    {
        new GDSTransactionSearchScreensEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new GDSTransactionSearchScreensEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
    };
    
    /**
     * These equal the index into enums and the matching intValues entry, so TRANSACTION_DEFAULT_ID
     * is 1 in both; all three must move together if a member is added.
     */
    public final static int TRANSACTION_DEFAULT = 0;
    public final static int TRANSACTION_DEFAULT_ID = 1;
    
    public final static GDSTransactionSearchScreensEnum TRANSACTION_DEFAULT_ENUM = enums[0];
    public final static GDSTransactionSearchScreensEnum TRANSACTION_DEFAULT_ID_ENUM = enums[1];
    
    /**
     * Filled once in the static block below; no method in this class puts into these maps
     * afterwards.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Stays null until the second loop of the static block replaces it with a populated map.
     */
    private static Map strValueToEnum = null;
    
    static
    {
        // Reads enums and intValues at each dbNames index, so the arrays must have equal length; a
        // shorter enums array would fail class initialization.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Int keys become decimal text, 0 as "0" and 1 as "1", matching how
            // getEnumFromIntValue forms its key.
            intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
        }
        
        strValueToEnum = new HashMap();
        // Uses dbNames.length as the bound for nonLocalizedStrValues, relying on the two arrays
        // matching in size.
        for (int i = 0; i < dbNames.length; i++)
        {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    
    /***************************************************************************
     * Returns the instances available of the enum.
     ***************************************************************************/
    public static final GDSTransactionSearchScreensEnum[] getEnums()
    {
        // Hands out the private array itself; the maps built at class initialization hold their
        // own references and are unaffected by writes to it.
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
    public static final GDSTransactionSearchScreensEnum getEnumFromDbName(String dbName)
    {
        // Case-sensitive exact match, so "GDS_Transaction_Default_Id" gives index 1; anything
        // else, null included, gives null.
        return (GDSTransactionSearchScreensEnum)dbNameToEnum.get(dbName);
    }
    
    /***************************************************************************
     * Returns an enum value given an int; null if the value is not found.
     ***************************************************************************/
    public static final GDSTransactionSearchScreensEnum getEnumFromIntValue(int intValue)
    {
        // Converts the int to decimal text to match the stored keys, so 1 yields
        // TRANSACTION_DEFAULT_ID_ENUM and 2 yields null.
        return (GDSTransactionSearchScreensEnum)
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
    public static final GDSTransactionSearchScreensEnum getEnumFromStrValue(String strName)
    {
        // A miss returns null; "TRANSACTION_DEFAULT" matches index 0 only, and is not treated as a
        // prefix of index 1.
        return (GDSTransactionSearchScreensEnum)strValueToEnum.get(strName);
    }
}


//-----------------------------------------------------------------------------
// End of file
//-----------------------------------------------------------------------------
