/*
 * Defines a one-member enum with a fixed database name and int value, whose display text is looked
 * up through a resource index each time it is needed. The parallel arrays dbNames, strIndices and
 * intValues are joined by index into the private instance array. A static block maps database
 * names and the decimal text of int values to instances. Display strings are resolved through the
 * context on every call, so getStrValues, getEnumFromStrValue and the drop-down depend on the
 * context supplied. A failed string lookup throws, while the database-name and int lookups return
 * null.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Built on the localized base common.enum_.Enum, whose constructor is given a resource index where
 * the non-localized enums pass a string.
 */
public final class ImgFeedSemanticsEnum
    extends common.enum_.Enum
{
    private ImgFeedSemanticsEnum(final String dbName,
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
        // Resolves the display strings through ctx first, so the control gets context-specific
        // text in the same order as the database names.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                                                   name,
                                                   getStrValues(ctx),
                                                   getDbNames());
        
        // Without a value, the control is returned as constructed; with one, the value goes to
        // setValue unchecked.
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
        ResourceList.IMGFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE,
        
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
    private static final ImgFeedSemanticsEnum[] enums = 
    {
        new ImgFeedSemanticsEnum(dbNames[0], strIndices[0], intValues[0]),
    };
    
    /**
     * Matches both the position in enums and the intValues entry of the single member.
     */
    public final static int FEED_UPDATE = 0;
    
    public final static ImgFeedSemanticsEnum FEED_UPDATE_ENUM = enums[0];
    
    private static Map dbNameToEnum = new HashMap();
    /**
     * No string-keyed map is kept, since the text is resolved per context at call time and
     * getEnumFromStrValue scans instead.
     */
    private static Map intValueToEnum = new HashMap();
    
    static
    {
        // Reads enums and intValues at each dbNames index, so all three arrays must be the same
        // length.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Stored as decimal text, so the int 0 becomes the key "0".
            intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
        }
    }
    
    /***************************************************************************
     * Returns the instances available of the enum.
     ***************************************************************************/
    public static final ImgFeedSemanticsEnum[] getEnums()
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
    public static final ImgFeedSemanticsEnum getEnumFromDbName(String dbName)
    {
        // Exact match on the single database name returns FEED_UPDATE_ENUM; anything else, null
        // included, returns null.
        return (ImgFeedSemanticsEnum)dbNameToEnum.get(dbName);
    }
    
    /***************************************************************************
     * Returns an enum value given an int; null if the value is not found.
     ***************************************************************************/
    public static final ImgFeedSemanticsEnum getEnumFromIntValue(int intValue)
    {
        // Only 0 yields FEED_UPDATE_ENUM; any other int yields null.
        return (ImgFeedSemanticsEnum)
                intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());
    }
    
    /***************************************************************************
     * Returns all of the string names available in this enum.
     ***************************************************************************/
    public static final String[] getStrValues(AustinContext ctx)
    {
        // Allocates a fresh array each call, in strIndices order, so index i matches dbNames[i]
        // and enums[i].
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
        {
            // Asks ctx for each message every time, so two contexts can yield different strings.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        
        return strValues;
    }
    
    /***************************************************************************
     * Returns the associated enum instance for the given string name.
     ***************************************************************************/
    public static final ImgFeedSemanticsEnum getEnumFromStrValue(
            AustinContext ctx, 
            String        strName) 
        throws AustinException
    {
        // Scans the resolved texts in order and returns the first exact, case-sensitive match.
        for (int i = 0; i < strIndices.length; i++)
        {
            // A null strName never matches because String.equals(null) is false, so it reaches the
            // exception below.
            if (ctx.getMessage(strIndices[i], null).equals(strName))
            {
                return enums[i];
            }
        }
        
        // A miss throws AustinException, its message built from ENUM_ERROR_NO_STRING_FOUND with
        // strName as the argument, rather than returning null like the other lookups.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}


//-----------------------------------------------------------------------------
// End of file
//-----------------------------------------------------------------------------
