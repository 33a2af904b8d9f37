/*
 * Defines eighteen fixed work-entry state constants whose strings are not localized. For each
 * state, the db name and the string are the same literal, and the int runs from 0 to 17 in
 * declaration order. Three parallel arrays feed a private constructor that builds exactly one
 * instance per position. A static block then indexes the instances by db name, by int and by
 * string, and the lookup methods read those maps. The shared string and db-name arrays also supply
 * the options for the newDropDown controls.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the enums initializer calls the private constructor, so each state has exactly one
 * instance. Instances of this class can therefore be compared with ==.
 */
public final class WorkEntryStateEnum extends NonLocalizedEnum
{
	// PRIVATE Constructors
	// ====================

	private WorkEntryStateEnum( final String dbName, final String strValue, final int intValue )
	{
		super( dbName, strValue, intValue );

	}

	// PUBLIC Static Methods

    public static final SelectInputCtrl newDropDown( final AustinContext ctx, final String name )
                                    							    { return newDropDown(ctx, name, null); }

	/**
	 * Passes nonLocalizedStrValues and dbNames in that order; since both hold identical strings,
	 * each option's two entries match. A null value skips setValue.
	 */
	public static final SelectInputCtrl newDropDown( final AustinContext ctx, final String name, final String value )
	{
    	final SelectInputCtrl		ctrl			= new SelectInputCtrl( ctx, name, getStrValues(), getDbNames() );
		if ( value != null )
		{	ctrl.setValue(value); }
		return ctrl;
	}

	// Static Variables
	// ============

	public static final String[]                                     					    	dbNames                                    = { "DIRTY", "VALIDATION_FAILED", "ENTRY_LOCKED", "SAVE_FAILED", "DB_SYNC", "PROCESSING", "NEW", "RESERVE_SUCCESSFUL", "RESERVE_FAILED", "ALREADY_RESERVED","RELEASE_SUCCESSFUL","RELEASE_FAILED","CHECKOUT_SUCCESSFUL","CHECKOUT_FAILED","ALREADY_CHECKEDOUT","LOCKED","ATTRIBUTE_LOCKED","MOVEOUT_FAILED" };
	/**
	 * Holds the same eighteen strings in the same order as dbNames; for example, index 9 is
	 * ALREADY_RESERVED in both. Editing one array without the other would make getEnumFromDbName
	 * and getEnumFromStrValue disagree on a name.
	 */
	public static final String[]                                                            nonLocalizedStrValues                                = { "DIRTY", "VALIDATION_FAILED", "ENTRY_LOCKED", "SAVE_FAILED", "DB_SYNC", "PROCESSING", "NEW", "RESERVE_SUCCESSFUL", "RESERVE_FAILED", "ALREADY_RESERVED",
                                                                                                                                                              "RELEASE_SUCCESSFUL","RELEASE_FAILED","CHECKOUT_SUCCESSFUL","CHECKOUT_FAILED","ALREADY_CHECKEDOUT","LOCKED","ATTRIBUTE_LOCKED","MOVEOUT_FAILED" };
	/**
	 * Keeps intValues[i] equal to i, so a constant such as LOCKED (15) is at once the position in
	 * enums and the key for getEnumFromIntValue. If the two drifted apart, the int lookup would
	 * follow intValues while the constants follow positions.
	 */
	public static final int[]  												    				intValues                      = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
	/**
	 * Builds one instance per index. Adding a state means appending to dbNames,
	 * nonLocalizedStrValues and intValues and here, then adding the matching int and _ENUM
	 * constants. An index missing from any of the three arrays makes this initializer throw
	 * ArrayIndexOutOfBoundsException, which fails class initialization.
	 */
	private static final WorkEntryStateEnum[]									       	enums                            = { new WorkEntryStateEnum( dbNames[0], nonLocalizedStrValues[0], intValues[0]),
	                                                                                                                                          new WorkEntryStateEnum( dbNames[1], nonLocalizedStrValues[1], intValues[1] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[2], nonLocalizedStrValues[2], intValues[2] ),
	                                                                                                                                                  new WorkEntryStateEnum( dbNames[3], nonLocalizedStrValues[3], intValues[3] ),
	                                                                                                                                                  new WorkEntryStateEnum( dbNames[4], nonLocalizedStrValues[4], intValues[4] ),
	                                                                                                                                                  new WorkEntryStateEnum( dbNames[5], nonLocalizedStrValues[5], intValues[5] ),
	                                                                                                                                                  new WorkEntryStateEnum( dbNames[6], nonLocalizedStrValues[6], intValues[6] ),
                                                                                                                                                      new WorkEntryStateEnum( dbNames[7], nonLocalizedStrValues[7], intValues[7] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[8], nonLocalizedStrValues[8], intValues[8] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[9], nonLocalizedStrValues[9], intValues[9] ),
                                                                                                                                                          new WorkEntryStateEnum( dbNames[10], nonLocalizedStrValues[10], intValues[10] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[11], nonLocalizedStrValues[11], intValues[11] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[12], nonLocalizedStrValues[12], intValues[12] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[13], nonLocalizedStrValues[13], intValues[13] ),
                                                                                                                                                          new WorkEntryStateEnum( dbNames[14], nonLocalizedStrValues[14], intValues[14] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[15], nonLocalizedStrValues[15], intValues[15] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[16], nonLocalizedStrValues[16], intValues[16] ),
                                                                                                                                                    new WorkEntryStateEnum( dbNames[17], nonLocalizedStrValues[17], intValues[17] ) };
	/**
	 * Each constant is the position of its state, so RESERVE_FAILED is 8, points at enums[8] and
	 * equals intValues[8].
	 */
	public static final int										   							DIRTY                     = 0;
	public static final int                                                                 VALIDATION_FAILED                     =  1;
    public static final int                                                                 ENTRY_LOCKED                     =  2;
    public static final int                                                                 SAVE_FAILED                     =  3;
    public static final int                                                                 DB_SYNC                     =  4;
    public static final int                                                                 PROCESSING                     =  5;
    public static final int                                                                 NEW                     =  6;
    public static final int                                                                 RESERVE_SUCCESSFUL                     =  7;
    public static final int                                                                 RESERVE_FAILED                     =  8;
    public static final int                                                                 ALREADY_RESERVED                     =  9;
    public static final int                                                                 RELEASE_SUCCESSFUL                     =  10;
    public static final int                                                                 RELEASE_FAILED                     =  11;
    public static final int                                                                 CHECKOUT_SUCCESSFUL                     =  12;
    public static final int                                                                 CHECKOUT_FAILED                     =  13;
    public static final int                                                                 ALREADY_CHECKEDOUT                     =  14;
    public static final int                                                                 LOCKED                     =  15;
    public static final int                                                                 ATTRIBUTE_LOCKED                   =  16;
    public static final int                                                                 MOVEOUT_FAILED                   =  17;
    /**
     * Must stay below enums because static fields initialize in textual order and these read it.
     */
    public static final WorkEntryStateEnum											        DIRTY_ENUM                = enums[0];
    public static final WorkEntryStateEnum											        VALIDATION_FAILED_ENUM     = enums[1];
    public static final WorkEntryStateEnum                                                  ENTRY_LOCKED_ENUM              = enums[2];
    public static final WorkEntryStateEnum                                                  SAVE_FAILED_ENUM               = enums[3];
    public static final WorkEntryStateEnum                                                  DB_SYNC_ENUM                   = enums[4];
    public static final WorkEntryStateEnum                                                  PROCESSING_ENUM                   = enums[5];
    public static final WorkEntryStateEnum                                                  NEW_ENUM                   = enums[6];
    public static final WorkEntryStateEnum                                                  RESERVE_SUCCESSFUL_ENUM     = enums[7];
    public static final WorkEntryStateEnum                                                  RESERVE_FAILED_ENUM     = enums[8];
    public static final WorkEntryStateEnum                                                  ALREADY_RESERVED_ENUM     = enums[9];
    public static final WorkEntryStateEnum                                                  RELEASE_SUCCESSFUL_ENUM     = enums[10];
    public static final WorkEntryStateEnum                                                  RELEASE_FAILED_ENUM     = enums[11];
    public static final WorkEntryStateEnum                                                  CHECKOUT_SUCCESSFUL_ENUM     = enums[12];
    public static final WorkEntryStateEnum                                                  CHECKOUT_FAILED_ENUM     = enums[13];
    public static final WorkEntryStateEnum                                                  ALREADY_CHECKEDOUT_ENUM     = enums[14];
    public static final WorkEntryStateEnum                                                  LOCKED_ENUM                     = enums[15];
    public static final WorkEntryStateEnum                                                  ATTRIBUTE_LOCKED_ENUM                   = enums[16];
    public static final WorkEntryStateEnum                                                  MOVEOUT_FAILED_ENUM                   = enums[17];

    /**
     * Filled in the static block: the first map by db name and the second by the int's decimal
     * string, so state 15 sits under "15".
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    /**
     * Left unassigned here and created in the static block before being filled.
     */
    private static Map strValueToEnum;

	/**
	 * Runs after all field initializers above. Both loops are bounded by dbNames.length, so all
	 * three arrays must have equal length. Because HashMap.put replaces existing keys, a repeated
	 * name would leave only its later state reachable.
	 */
	static
	{
		for ( int i=0;i<dbNames.length;i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
        // Filled from nonLocalizedStrValues at the same indices, so the key for index 6 is "NEW"
        // and maps to NEW_ENUM.
        strValueToEnum = new HashMap();
        for ( int i=0;i<dbNames.length;i++ ) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
	}

	// PUBLIC Static Accessor Methods
	// ==============================

	public static final WorkEntryStateEnum[] getEnums()                       { return enums;             }

	/**
	 * Returns the shared array, not a copy.
	 */
	public static final String[] getDbNames()						    	       { return dbNames;            }

	public static final int[] getIntValues()							           { return intValues;         }

	/**
	 * Matches exactly and is case-sensitive; an unknown name or null returns null.
	 */
	public static final WorkEntryStateEnum getEnumFromDbName( String dbName )        { return (WorkEntryStateEnum)dbNameToEnum.get(dbName); }

	/**
	 * Looks up the decimal string: getEnumFromIntValue(17) finds "17" and returns
	 * MOVEOUT_FAILED_ENUM, while -1 or 18 return null.
	 */
	public static final WorkEntryStateEnum getEnumFromIntValue( int intValue )       { return (WorkEntryStateEnum)intValueToEnum.get("" + intValue); }

	/**
	 * Takes no context because the strings are fixed, and returns the shared array rather than a
	 * copy.
	 */
	public static final String[] getStrValues()                        {  return nonLocalizedStrValues; }

	/**
	 * getEnumFromStrValue("LOCKED") returns LOCKED_ENUM, while "locked" returns null. A miss gives
	 * null, not the exception the localized enums throw.
	 */
	public static final WorkEntryStateEnum getEnumFromStrValue( String strName )     { return (WorkEntryStateEnum)strValueToEnum.get(strName); }

}
