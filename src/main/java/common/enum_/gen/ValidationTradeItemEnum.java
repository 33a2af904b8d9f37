/*
 * Defines three fixed trade-item validation constants, each pairing a db name, a non-localized
 * string and an int. Three parallel static arrays hold these values by position. The private
 * constructor builds one instance per position, and a static block indexes those instances in
 * three hash maps so callers can look one up by db name, by int or by string. The newDropDown
 * methods hand the string and db-name arrays to a SelectInputCtrl. The maps are written only
 * during class initialization, and afterwards only the accessors read them.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.enum_.NonLocalizedEnum;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ValidationTradeItemEnum extends NonLocalizedEnum
{
	// PRIVATE Constructors
	// ====================

	private ValidationTradeItemEnum( final String dbName, final String strValue, final int intValue )
	{
		super( dbName, strValue, intValue );

	}

	// PUBLIC Static Methods

    public static final SelectInputCtrl newDropDown( final AustinContext ctx, final String name )
                                    							    { return newDropDown(ctx, name, null); }

	/**
	 * Passes the string array and then the db-name array, so entry i of each describes the same
	 * constant. A null value skips setValue, so the one-argument overload returns the control just
	 * as the constructor built it.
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

    public static final String[]                                     					    	dbNames                = { "validateGlobalTradeItemNumber", "validateGTINName", "validateGLN" };
	/**
	 * Index i of dbNames, nonLocalizedStrValues and intValues describes one constant. These arrays
	 * must be declared above enums because static fields initialize in textual order and the enums
	 * initializer reads them.
	 */
	public static final String[]													nonLocalizedStrValues            = { "Global_Attributes_Spec/GlobalTradeItemNumber",
																																		 "Global_Attributes_Spec/GTINName/Text",
																																		 "Global_Attributes_Spec/InformationProvider" };
	public static final int[]  												    	intValues                = { 0, 1, 2 };
	/**
	 * Builds one instance per index. The int constants below equal these indices, so GTIN_NAME is
	 * 1 and GTIN_NAME_ENUM is enums[1], whose db name is validateGTINName.
	 */
	private static final ValidationTradeItemEnum[]									       	enums                    = { new ValidationTradeItemEnum( dbNames[0], nonLocalizedStrValues[0], intValues[0]),
	                                                                                                                                                   new ValidationTradeItemEnum( dbNames[1], nonLocalizedStrValues[1], intValues[1] ),
	                                                                                                                                                   new ValidationTradeItemEnum( dbNames[2], nonLocalizedStrValues[2], intValues[2] )};
	public static final int										   							GTIN                     = 0;
	public static final int                                                                 GTIN_NAME                = 1;
	public static final int                                                                 GLN                      = 2;
	public static final ValidationTradeItemEnum											    GTIN_ENUM                = enums[0];
    public static final ValidationTradeItemEnum                                             GTIN_NAME_ENUM           = enums[1];
    public static final ValidationTradeItemEnum                                             GLN_ENUM                 = enums[2];

    /**
     * Int keys are stored as decimal strings, so lookups must convert the same way:
     * getEnumFromIntValue(2) looks up "2" and gets GLN_ENUM.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum;

	/**
	 * Runs after every field initializer above, so the arrays and the first two maps already
	 * exist. A repeated db name or string would overwrite the earlier entry, and only the later
	 * constant would be reachable by that key. The string loop is bounded by dbNames.length, so
	 * all arrays must stay the same length.
	 */
	static
	{
		for ( int i=0;i<dbNames.length;i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
        strValueToEnum = new HashMap();
        for ( int i=0;i<dbNames.length;i++ ) {
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }
	}

	// PUBLIC Static Accessor Methods
	// ==============================

	public static final ValidationTradeItemEnum[] getEnums()                       { return enums;             }

	/**
	 * Returns the shared public array itself, not a copy.
	 */
	public static final String[] getDbNames()						    	       { return dbNames;            }

	public static final int[] getIntValues()							           { return intValues;         }

	/**
	 * Gives null for any name not in dbNames, including null itself, because no null key is ever
	 * stored.
	 */
	public static final ValidationTradeItemEnum getEnumFromDbName( String dbName )        { return (ValidationTradeItemEnum)dbNameToEnum.get(dbName); }

	/**
	 * Any int other than 0, 1 or 2 finds no key and yields null rather than an exception.
	 */
	public static final ValidationTradeItemEnum getEnumFromIntValue( int intValue )       { return (ValidationTradeItemEnum)intValueToEnum.get("" + intValue); }

	public static final String[] getStrValues()                        {  return nonLocalizedStrValues; }

	/**
	 * Matches the whole string exactly, case included; an unknown string gives null.
	 */
	public static final ValidationTradeItemEnum getEnumFromStrValue( String strName )     { return (ValidationTradeItemEnum)strValueToEnum.get(strName); }

}
