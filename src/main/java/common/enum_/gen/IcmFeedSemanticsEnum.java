/*
 * Defines a one-member enum whose display text is not stored but fetched from the context's
 * message resources through a resource index, while its database name and int value are fixed.
 * Parallel arrays dbNames, strIndices and intValues are combined by index into the private
 * instance array. A static block then indexes the instances by database name and by the decimal
 * text of the int. Display strings are resolved on every call to getStrValues and
 * getEnumFromStrValue, so results depend on the context passed in. Lookup by string throws when
 * nothing matches, while the other two lookups return null.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends common.enum_.Enum, whose constructor here receives an int resource index in the slot
 * where the non-localized enums pass a string.
 */
public final class IcmFeedSemanticsEnum
    extends common.enum_.Enum
{
    private IcmFeedSemanticsEnum(final String dbName,
                                  final int    strIndex,
                                  final int    intValue)
    {
        super(dbName, strIndex, intValue);
    }
    
    /***************************************************************************
     * Returns a drop down list containing this enum
     ***************************************************************************/
    public final static SelectInputCtrl newDropDown(final AustinContext ctx,
                                                    final String        name)
    {
        return newDropDown(ctx, name, null);
    }
    
    /***************************************************************************
     * Returns a drop down list containing this enum
     ***************************************************************************/
    public final static SelectInputCtrl newDropDown(final AustinContext ctx,
                                                    final String        name,
                                                    final String        value)
    {
        // Display strings are resolved through ctx before the control is built, so the control
        // receives text for that context, paired index by index with the database names.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                                                   name,
                                                   getStrValues(ctx),
                                                   getDbNames());
        
        // A null value leaves the control as constructed; any other value is passed to setValue
        // without checking.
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
        "U",
        
    };
    
    /***************************************************************************
     * The string indices of the enum
     ***************************************************************************/
    public final static int[] strIndices =
    {
        ResourceList.ICMFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE,
        
    };
    
    /***************************************************************************
     * The integer values of the enum
     ***************************************************************************/
    public final static int[] intValues =
    {
        0,
        
    };
    
    /***************************************************************************
     * The instances of the enum
     ***************************************************************************/
    private static final IcmFeedSemanticsEnum[] enums = 
    {
        new IcmFeedSemanticsEnum(dbNames[0], strIndices[0], intValues[0]),
    };
    
    /**
     * Equals the single member's index into enums and its intValues entry.
     */
    public final static int FEED_UPDATE = 0;
    
    public final static IcmFeedSemanticsEnum FEED_UPDATE_ENUM = enums[0];
    
    private static Map dbNameToEnum = new HashMap();
    /**
     * No string-keyed map exists here because the text comes from ctx at call time, so
     * getEnumFromStrValue searches instead.
     */
    private static Map intValueToEnum = new HashMap();
    
    static
    {
        // Relies on enums and intValues being as long as dbNames.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the int as decimal text, so 0 is stored as "0".
            intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
        }
    }
    
    /***************************************************************************
     * Returns the instances available of the enum.
     ***************************************************************************/
    public static final IcmFeedSemanticsEnum[] getEnums()
    {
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
    public static final IcmFeedSemanticsEnum getEnumFromDbName(String dbName)
    {
        // Only the single database name maps to FEED_UPDATE_ENUM; any other string, or null,
        // yields null.
        return (IcmFeedSemanticsEnum)dbNameToEnum.get(dbName);
    }
    
    /***************************************************************************
     * Returns an enum value given an int; null if the value is not found.
     ***************************************************************************/
    public static final IcmFeedSemanticsEnum getEnumFromIntValue(int intValue)
    {
        // 0 gives FEED_UPDATE_ENUM; every other int gives null.
        return (IcmFeedSemanticsEnum)
                intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());
    }
    
    /***************************************************************************
     * Returns all of the string names available in this enum.
     ***************************************************************************/
    public static final String[] getStrValues(AustinContext ctx)
    {
        // A new array on each call, filled in strIndices order so position i lines up with
        // dbNames[i] and enums[i].
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
        {
            // Each call goes back to ctx, so the result can differ between contexts.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        
        return strValues;
    }
    
    /***************************************************************************
     * Returns the associated enum instance for the given string name.
     ***************************************************************************/
    public static final IcmFeedSemanticsEnum getEnumFromStrValue(
            AustinContext ctx, 
            String        strName) 
        throws AustinException
    {
        // Linear search over the resolved texts; the first index whose text equals strName wins,
        // and the comparison is case-sensitive.
        for (int i = 0; i < strIndices.length; i++)
        {
            // String.equals(null) is false, so a null strName matches nothing and ends in the
            // exception below.
            if (ctx.getMessage(strIndices[i], null).equals(strName))
            {
                return enums[i];
            }
        }
        
        // Unlike the other lookups, a miss throws AustinException, with strName passed as the
        // argument of the ENUM_ERROR_NO_STRING_FOUND message.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}


//-----------------------------------------------------------------------------
// End of file
//-----------------------------------------------------------------------------
