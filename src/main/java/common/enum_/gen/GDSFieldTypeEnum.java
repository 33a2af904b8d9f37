package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each field type is one index across dbNames, nonLocalizedStrValues and intValues. All three
 * tables must keep the same length and order.
 */
public final class GDSFieldTypeEnum extends NonLocalizedEnum
{
	private GDSFieldTypeEnum(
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
     * The control shows the labels, such as "Text Field", and submits the database names, such as
     * "TEXT_FIELD". So select takes a database name.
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
     * The static blocks iterate dbNames.length. A new entry here needs matching entries in the
     * label, int and enums tables, or class loading fails.
     */
    public final static String[] dbNames = 
    {
        "TEXT_FIELD",      
        "TEXT_AREA",       
        "DROP_DOWN", 
        "CHECK_BOX",
        "DATE",    
        "BROWSE",    
    };

    public static final String[] nonLocalizedStrValues =
    {
        "Text Field",      
        "Text Area",       
        "Drop Down", 
        "Check Box",
        "Date",    
        "Browse",    
     };

    public final static int[] intValues = 
    {
    	0,
    	1,
    	2,
    	3,
    	4,
    	5,
    };

    /** Return the table of all possible GDSFieldTypeEnum values */
    private final static GDSFieldTypeEnum[] enums =
    {
    	new GDSFieldTypeEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
    	new GDSFieldTypeEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
    	new GDSFieldTypeEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
    	new GDSFieldTypeEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
    	new GDSFieldTypeEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
    	new GDSFieldTypeEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
    };

	/**
	 * These constant names drop the underscore used in the database names. TEXTFIELD is 0, which
	 * is both its int value and its index in enums.
	 */
	public final static int TEXTFIELD = 0;
	public final static int TEXTAREA = 1;
	public final static int DROPDOWN = 2;
	public final static int CHECKBOX = 3;
	public final static int DATE = 4;
	public final static int BROWSE = 5;
	
	
    /** Enum values with names easier to reference in code */
    public final static GDSFieldTypeEnum TEXTFIELD_ENUM = enums[0];
    public final static GDSFieldTypeEnum TEXTAREA_ENUM = enums[1];
    public final static GDSFieldTypeEnum DROPDOWN_ENUM = enums[2];
    public final static GDSFieldTypeEnum CHECKBOX_ENUM = enums[3];
    public final static GDSFieldTypeEnum DATE_ENUM = enums[4];
    public final static GDSFieldTypeEnum BROWSE_ENUM = enums[5];
    
    /** Map to transfer database name to Enum value */
    private static Map dbNameToEnum = new HashMap();

    /** Map to transfer int value to Enum value */
    private static Map intValueToEnum = new HashMap();

    /**
     * This must run after enums and both maps are initialised. Static blocks run in textual order,
     * so it stays below those declarations.
     */
    static
    {
        for(int index=0;index<dbNames.length;index++)
        {
            dbNameToEnum.put(dbNames[index], enums[index]);
            // The int key is stored as a string, so 4 is stored as "4". getEnumFromIntValue
            // converts its argument the same way.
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
            // String lookup is an exact, case-sensitive match on the display label. "Date"
            // resolves, but "DATE" does not.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
    }
	/**
	 * Return the table of all possible values of this Enum. This table is ordered as the
	 * intValues table is sorted.
	 *
	 * @return GDSFieldTypeEnum[] the table of all possible values of this Enum
	 *
	 */
	public final static GDSFieldTypeEnum[] getEnums()
	{
	  // The internal array itself is returned. Writing into it alters the table for every caller.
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
	public final static GDSFieldTypeEnum getEnumFromDbName(String dbName)
	{
		return (GDSFieldTypeEnum) dbNameToEnum.get(dbName);
	}

	/**
	 * Return the matching Enum of the integer value. If no match is found, return null.
	 *
	 * @param  intValue the int which is the value of the desired Enum
	 * @return the corresponding Enum, null if absent
	 *
	 */
	public final static GDSFieldTypeEnum getEnumFromIntValue(int intValue)
	{
		// Any value outside 0..5 returns null.
		return (GDSFieldTypeEnum) intValueToEnum.get((""+intValue));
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
    public final static GDSFieldTypeEnum getEnumFromStrValue(String strName)
    {
        return (GDSFieldTypeEnum) strValueToEnum.get(strName);
    }

}
