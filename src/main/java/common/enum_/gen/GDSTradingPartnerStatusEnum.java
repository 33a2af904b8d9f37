/*
 * Defines a fixed set of nine trading partner status constants. Each one carries a database name,
 * a non-localized string value and an int, held in three parallel public arrays that are joined by
 * index into the private instance array. A static initializer then fills three hash maps so a
 * constant can be found from any of its three values, and the getters hand out the arrays
 * themselves. The drop-down factory feeds the string values and database names, in the same order,
 * into a select control. Every lookup relies on index i of each array describing the same
 * constant.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Final with a private constructor, so the nine objects built into enums below are the only
 * instances, and every lookup for a given value returns that same shared object.
 */
public final class GDSTradingPartnerStatusEnum
    extends NonLocalizedEnum
{
    /**
     * Called only from the enums initializer, with all three values taken from one index of the
     * parallel arrays.
     */
    private GDSTradingPartnerStatusEnum(final String    dbName,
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
        // Passes a null value, which makes the three-argument overload skip setValue.
        return newDropDown(ctx, name, null);
    }
    
    /***************************************************************************
     * Returns a drop down list containing this enum
     ***************************************************************************/
    public final static SelectInputCtrl newDropDown(final AustinContext ctx,
                                                    final String        name,
                                                    final String        value)
    {
        // Both arrays go in enum order, so entry i of the string values and entry i of the
        // database names describe the same constant; for example, entry 4 pairs NOT_APPROVED with
        // Not Approved.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                                                   name,
                                                   getStrValues(),
                                                   getDbNames());
        
        // A non-null value is handed to setValue unchanged; nothing here checks it against either
        // array.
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
        "Draft",
        "Complete",
        "Valid",
        "Approved",
        "Not Approved",
        "Rejected",
        "Edited",
        "Modify Approval Pending",
        "Deleted",
        
    };
    
    /***************************************************************************
     * The non-localized string values of the enum
     ***************************************************************************/
    public final static String[] nonLocalizedStrValues = 
    {
        "DRAFT",
        "COMPLETE",
        "VALID",
        "APPROVED",
        "NOT_APPROVED",
        "REJECTED",
        "EDITED",
        "MODIFY_APPROVAL_PENDING",
        "DELETED",
        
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
        4,
        5,
        6,
        7,
        8,
        
    };
    
    /***************************************************************************
     * The instances of the enum
     ***************************************************************************/
    private static final GDSTradingPartnerStatusEnum[] enums = 
    {
        new GDSTradingPartnerStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        new GDSTradingPartnerStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
        new GDSTradingPartnerStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
        new GDSTradingPartnerStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
        new GDSTradingPartnerStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        new GDSTradingPartnerStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
        new GDSTradingPartnerStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
        new GDSTradingPartnerStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
        new GDSTradingPartnerStatusEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
    };
    
    /**
     * Each int constant equals both its intValues entry and its index into enums, so
     * getEnums()[APPROVED] and getEnumFromIntValue(APPROVED) give the same object; changing one
     * side alone breaks that match.
     */
    public final static int DRAFT = 0;
    public final static int COMPLETE = 1;
    public final static int VALID = 2;
    public final static int APPROVED = 3;
    public final static int NOT_APPROVED = 4;
    public final static int REJECTED = 5;
    public final static int EDITED = 6;
    public final static int MODIFY_APPROVAL_PENDING = 7;
    public final static int DELETED = 8;
    
    /**
     * Aliases for the slots of enums, read after the array is built because static fields
     * initialize in declaration order.
     */
    public final static GDSTradingPartnerStatusEnum DRAFT_ENUM = enums[0];
    public final static GDSTradingPartnerStatusEnum COMPLETE_ENUM = enums[1];
    public final static GDSTradingPartnerStatusEnum VALID_ENUM = enums[2];
    public final static GDSTradingPartnerStatusEnum APPROVED_ENUM = enums[3];
    public final static GDSTradingPartnerStatusEnum NOT_APPROVED_ENUM = enums[4];
    public final static GDSTradingPartnerStatusEnum REJECTED_ENUM = enums[5];
    public final static GDSTradingPartnerStatusEnum EDITED_ENUM = enums[6];
    public final static GDSTradingPartnerStatusEnum MODIFY_APPROVAL_PENDING_ENUM = enums[7];
    public final static GDSTradingPartnerStatusEnum DELETED_ENUM = enums[8];
    
    /**
     * Raw maps, so every lookup casts its result; this one is keyed by database name, and the next
     * by the decimal text of the int value.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Left null until the static block assigns a filled map; class initialization finishes before
     * any static method can use it.
     */
    private static Map strValueToEnum = null;
    
    static
    {
        // The bound is dbNames.length, but enums and intValues are read at the same index, so all
        // the parallel arrays must keep the same length and order.
        for (int i = 0; i < dbNames.length; i++)
        {
            // HashMap.put replaces on a repeated key, so a duplicated database name would leave
            // only the later constant findable; keys are exact, so "Not Approved" finds index 4
            // and "NOT_APPROVED" finds nothing here.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is stored as its decimal text, so 7 becomes "7"; getEnumFromIntValue must
            // build its key the same way or no lookup would match.
            intValueToEnum.put(new StringBuffer().append("").append(intValues[i]).toString(), enums[i]);
        }
        
        strValueToEnum = new HashMap();
        for (int i = 0; i < dbNames.length; i++)
        {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
    
    /***************************************************************************
     * Returns the instances available of the enum.
     ***************************************************************************/
    public static final GDSTradingPartnerStatusEnum[] getEnums()
    {
        // Returns the private array itself, so writing into it changes what later callers see,
        // though not the maps filled at class initialization.
        return enums;
    }
    
    /***************************************************************************
     * Returns the dbNames available of the enum.
     ***************************************************************************/
    public static final String[] getDbNames()
    {
        // Returns the public array itself, which the drop-down factory reads on each call.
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
    public static final GDSTradingPartnerStatusEnum getEnumFromDbName(String dbName)
    {
        // Exact, case-sensitive match; an unknown name, or null, yields null instead of an
        // exception.
        return (GDSTradingPartnerStatusEnum)dbNameToEnum.get(dbName);
    }
    
    /***************************************************************************
     * Returns an enum value given an int; null if the value is not found.
     ***************************************************************************/
    public static final GDSTradingPartnerStatusEnum getEnumFromIntValue(int intValue)
    {
        // Builds the same decimal key as the static block: 8 gives "8" and DELETED_ENUM, while 9
        // or -1 give null.
        return (GDSTradingPartnerStatusEnum)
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
    public static final GDSTradingPartnerStatusEnum getEnumFromStrValue(String strName)
    {
        // Matches the non-localized value exactly, so MODIFY_APPROVAL_PENDING gives index 7; a
        // miss returns null.
        return (GDSTradingPartnerStatusEnum)strValueToEnum.get(strName);
    }
}


//-----------------------------------------------------------------------------
// End of file
//-----------------------------------------------------------------------------
