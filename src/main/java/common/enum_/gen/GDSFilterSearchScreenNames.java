package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum has a single value. Its database name "Filter_Default" and string value
 * "FILTER_DEFAULT" differ in case, so each must be looked up through its own method.
 */
public final class GDSFilterSearchScreenNames extends NonLocalizedEnum
{
	private GDSFilterSearchScreenNames(
		String p_dbName,
		String p_strValue,
		int    p_intValue)
	{
		super(p_dbName, p_strValue, p_intValue);
	}

    public static final SelectInputCtrl newDropDown(AustinContext context, String name)
    {
        return newDropDown(context, name, null);
    }
    
    /**
     * The drop-down submits "Filter_Default". A non-null select is matched against that database
     * name.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String select)
    {
        SelectInputCtrl ctrl =
            new SelectInputCtrl(context, name, getStrValues(), getDbNames());
        if(select != null)
        {
            ctrl.setValue(select);
        }
        return ctrl;
    }

    /**
     * New screen names need matching rows in nonLocalizedStrValues, intValues and enums. The
     * static blocks index all of them up to dbNames.length.
     */
    public final static String[] dbNames = 
    {
        "Filter_Default",      
    };

    public static final String[] nonLocalizedStrValues =
    {
        "FILTER_DEFAULT",      
     };

    public final static int[] intValues = 
    {
    	0,
    };
    

    /** Return the table of all possible GDSFilterSearchScreenNames values */
    private final static GDSFilterSearchScreenNames[] enums =
    {
    	new GDSFilterSearchScreenNames(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
    };

	/**
	 * This equals intValues[0] and the index of FILTER_DEFAULT_ENUM in enums.
	 */
	public final static int FILTER_DEFAULT = 0;
		
    /** Enum values with names easier to reference in code */
    public final static GDSFilterSearchScreenNames FILTER_DEFAULT_ENUM = enums[0];
    
    /** Map to transfer database name to Enum value */
    private static Map dbNameToEnum = new HashMap();

    /** Map to transfer int value to Enum value */
    private static Map intValueToEnum = new HashMap();

    /**
     * This depends on textual order: enums and both maps must already be assigned when it runs.
     */
    static
    {
        for(int index=0;index<dbNames.length;index++)
        {
            dbNameToEnum.put(dbNames[index], enums[index]);
            // The key is "0" as a string. getEnumFromIntValue builds the same string form.
            intValueToEnum.put(""+intValues[index], enums[index]);
        }
    }
    /** Table to transfer English String value to Enum value */
    private static Map strValueToEnum;

    static
    {
        strValueToEnum = new HashMap();
        for(int i=0;i<dbNames.length;i++)
        {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
	/**
	 * Return the table of all possible values of this Enum. This table is ordered as the
	 * intValues table is sorted.
	 *
	 * @return GDSFilterSearchScreenNames[] the table of all possible values of this Enum
	 *
	 */
	public final static GDSFilterSearchScreenNames[] getEnums()
	{
	  // The shared array is returned directly, so callers should not modify it.
	  return enums;
	}

	/**
	 * Return the table of all possible values of this Enum. This table is ordered as the
	 * intValues table is sorted.
	 *
	 * @return String[] the table of all possible values of this database names
	 *
	 */
	public final static String[] getDbNames()
	{
		return dbNames;
	}

	/**
	 * Return the table of all possible values of this Enum. This table is ordered as the
	 * intValues table is sorted.
	 *
	 * @return int[] the table of all possible values of this database values
	 *
	 */
	public final static int[] getIntValues()
	{
		return intValues;
	}

	/**
	 * Return the matching Enum of the String database name. if no match is found, return null.
	 *
	 * @param  dbName to look for
	 * @return the matching enum, null if absent
	 *
	 */
	public final static GDSFilterSearchScreenNames getEnumFromDbName(String dbName)
	{
		return (GDSFilterSearchScreenNames) dbNameToEnum.get(dbName);
	}

	/**
	 * Return the matching Enum of the integer value. If no match is found, return null.
	 *
	 * @param  intValue the int which is the value of the desired Enum
	 * @return the corresponding Enum, null if absent
	 *
	 */
	public final static GDSFilterSearchScreenNames getEnumFromIntValue(int intValue)
	{
		// Every int except 0 returns null.
		return (GDSFilterSearchScreenNames) intValueToEnum.get((""+intValue));
	}

	/**
	 * Return the table of all possible values of this Enum. This table is ordered as the
	 * intValues table is sorted.
	 *
	 * @return String[] the table of all possible values of this Enum
	 *
	 */
	public final static String[] getStrValues()
	{
    	return nonLocalizedStrValues;
	}

	/**
	 * Return the matching Enum of the String value. If no match is found, return null.
	 *
	 * @param  strName the String which is the value of the desired Enum
	 * @return the corresponding Enum, null if absent
	 *
	 */
    public final static GDSFilterSearchScreenNames getEnumFromStrValue(String strName)
    {
        // Only the exact string "FILTER_DEFAULT" matches. "Filter_Default" returns null here,
        // because that is the database name.
        return (GDSFilterSearchScreenNames) strValueToEnum.get(strName);
    }

}
