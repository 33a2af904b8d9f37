/*
 * Defines a two-member enum whose database names and int values are fixed, while the display text
 * of each member is fetched by resource index from the context. The parallel arrays dbNames,
 * strIndices and intValues are combined by index into the private instance array. A static block
 * then indexes the instances by database name and by the decimal text of the int. Each call to
 * getStrValues or getEnumFromStrValue resolves the texts through the given context, and the
 * drop-down receives them in the same order as the database names. String lookup throws on a miss,
 * while the other lookups return null.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The private constructor keeps the instances to the two in enums, so CATALOG_ENUM and
 * CATEGORY_TREE_ENUM can be compared by reference.
 */
public final class InheritanceRuleType
    extends common.enum_.Enum
{
    private InheritanceRuleType(final String dbName,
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
        // The strings passed here are resolved for this ctx, so entry 1 is the CATEGORY_TREE text
        // paired with database name CATEGORY_TREE.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                                                   name,
                                                   getStrValues(ctx),
                                                   getDbNames());
        
        // Only a non-null value reaches setValue; it is not checked against either list.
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
        "CATALOG",
        "CATEGORY_TREE",
        
    };
    
    /***************************************************************************
     * The string indices of the enum
     ***************************************************************************/
    public final static int[] strIndices =
    {
        ResourceList.INHERITANCERULETYPEENUM_ENUM_STR_CATALOG,
        ResourceList.INHERITANCERULETYPEENUM_ENUM_STR_CATEGORY_TREE,
        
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
    private static final InheritanceRuleType[] enums = 
    {
        new InheritanceRuleType(dbNames[0], strIndices[0], intValues[0]),
        new InheritanceRuleType(dbNames[1], strIndices[1], intValues[1]),
    };
    
    /**
     * These equal the index into enums and the intValues entry, so
     * getEnumFromIntValue(CATEGORY_TREE) returns CATEGORY_TREE_ENUM.
     */
    public final static int CATALOG = 0;
    public final static int CATEGORY_TREE = 1;
    
    /**
     * Aliases read after enums is built, in declaration order.
     */
    public final static InheritanceRuleType CATALOG_ENUM = enums[0];
    public final static InheritanceRuleType CATEGORY_TREE_ENUM = enums[1];
    
    private static Map dbNameToEnum = new HashMap();
    /**
     * Only two maps are built; string lookups are resolved per context instead of cached, since
     * the text comes from ctx.
     */
    private static Map intValueToEnum = new HashMap();
    
    static
    {
        // Indexes enums and intValues by dbNames position, so all three arrays must stay equal in
        // length and order.
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int key is decimal text, 0 as "0" and 1 as "1", matching how getEnumFromIntValue
            // builds its key.
            intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
        }
    }
    
    /***************************************************************************
     * Returns the instances available of the enum.
     ***************************************************************************/
    public static final InheritanceRuleType[] getEnums()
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
    public static final InheritanceRuleType getEnumFromDbName(String dbName)
    {
        // Exact, case-sensitive: "CATEGORY_TREE" gives index 1, "category_tree" or null gives
        // null.
        return (InheritanceRuleType)dbNameToEnum.get(dbName);
    }
    
    /***************************************************************************
     * Returns an enum value given an int; null if the value is not found.
     ***************************************************************************/
    public static final InheritanceRuleType getEnumFromIntValue(int intValue)
    {
        // 1 becomes "1" and finds CATEGORY_TREE_ENUM; 2 or -1 find null.
        return (InheritanceRuleType)
                intValueToEnum.get(new StringBuffer().append("").append(intValue).toString());
    }
    
    /***************************************************************************
     * Returns all of the string names available in this enum.
     ***************************************************************************/
    public static final String[] getStrValues(AustinContext ctx)
    {
        // A new array per call, filled in strIndices order to stay aligned with dbNames and enums.
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++)
        {
            // Resolved from ctx on each call, so the texts follow the context passed in.
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        
        return strValues;
    }
    
    /***************************************************************************
     * Returns the associated enum instance for the given string name.
     ***************************************************************************/
    public static final InheritanceRuleType getEnumFromStrValue(
            AustinContext ctx, 
            String        strName) 
        throws AustinException
    {
        // Checks index 0 before index 1, so if both resolved texts were equal, CATALOG_ENUM would
        // be returned.
        for (int i = 0; i < strIndices.length; i++)
        {
            // Case-sensitive comparison; a null strName never matches because String.equals(null)
            // is false.
            if (ctx.getMessage(strIndices[i], null).equals(strName))
            {
                return enums[i];
            }
        }
        
        // After both indexes fail, this throws AustinException with strName as the argument of the
        // ENUM_ERROR_NO_STRING_FOUND message, instead of returning null.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
    }
}


//-----------------------------------------------------------------------------
// End of file
//-----------------------------------------------------------------------------
