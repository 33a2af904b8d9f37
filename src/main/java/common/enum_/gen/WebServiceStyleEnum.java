/*
 * Defines the two web-service style constants, RPC encoded and document literal, with localized
 * text. Each constant holds a db name, a ResourceList message index and an int at the same
 * position in three parallel arrays. A static block maps the two instances by db name and by the
 * int's decimal string. Text is produced only through an AustinContext: getStrValues resolves
 * every index, and getEnumFromStrValue resolves them again to find a match. newDropDown combines
 * that resolved text with the db names to build a SelectInputCtrl.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WebServiceStyleEnum extends common.enum_.Enum
{
	// PRIVATE Constructors
	// ====================

	private WebServiceStyleEnum( final String dbName, final int strIndex, final int intValue )
	{
		super( dbName, strIndex, intValue );

	}

	// PUBLIC Static Methods

    public static final SelectInputCtrl newDropDown( final AustinContext ctx, final String name )
                                    							    { return newDropDown(ctx, name, null); }

	/**
	 * Resolves both labels through the context first, then hands them over with the db names in
	 * the same order. A non-null value is applied with setValue; null leaves it unset.
	 */
	public static final SelectInputCtrl newDropDown( final AustinContext ctx, final String name, final String value )
	{
    	final SelectInputCtrl		ctrl			= new SelectInputCtrl( ctx, name, getStrValues(ctx), getDbNames() );
		if ( value != null )
		{	ctrl.setValue(value); }
		return ctrl;
	}

	// Static Variables
	// ============

	public static final String[]                                     					    	dbNames                                    = { "RPC_ENCODED", "DOCUMENT_LITERAL" };
	/**
	 * Positions here line up with dbNames: index 0 is RPC_ENCODED and index 1 is DOCUMENT_LITERAL.
	 * Reordering one array without the other would pair a db name with the other style's message.
	 */
	public static final int[]               strIndices                    	 = { ResourceList.WEBSERVICESTYLEENUM_ENUM_STR_SOAP_STYLE_RPC_ENCODED, ResourceList.WEBSERVICESTYLEENUM_ENUM_STR_SOAP_STYLE_DOCUMENT_LITERAL };
	public static final int[]  												    				intValues                      = { 0, 1 };
	/**
	 * Reads the three arrays above, which must stay declared earlier because static fields
	 * initialize in textual order.
	 */
	private static final WebServiceStyleEnum[]									       	enums                            = { new WebServiceStyleEnum( dbNames[0], strIndices[0], intValues[0]),
	                                                                                                                                          new WebServiceStyleEnum( dbNames[1], strIndices[1], intValues[1] ) };
	/**
	 * These ints equal both the array positions and intValues, so SOAP_STYLE_DOCUMENT_LITERAL (1)
	 * selects enums[1] and also works as the key for getEnumFromIntValue.
	 */
	public static final int										   							SOAP_STYLE_RPC_ENCODED                     = 0;
	public static final int										   							SOAP_STYLE_DOCUMENT_LITERAL                     =  1;
	public static final WebServiceStyleEnum											            SOAP_STYLE_RPC_ENCODED_ENUM                = enums[0];
	public static final WebServiceStyleEnum											            SOAP_STYLE_DOCUMENT_LITERAL_ENUM     = enums[1];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

	/**
	 * Runs once at class initialization, after the maps are created. A duplicate db name would
	 * overwrite the earlier entry, so only the later instance would be found.
	 */
	static
	{
		for ( int i=0;i<dbNames.length;i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
	}

	// PUBLIC Static Accessor Methods
	// ==============================

	public static final WebServiceStyleEnum[] getEnums()                       { return enums;             }

	/**
	 * Hands out the shared array itself, not a copy.
	 */
	public static final String[] getDbNames()						    	       { return dbNames;            }

	public static final int[] getIntValues()							           { return intValues;         }

	/**
	 * getEnumFromDbName("DOCUMENT_LITERAL") returns SOAP_STYLE_DOCUMENT_LITERAL_ENUM; unknown or
	 * null names return null.
	 */
	public static final WebServiceStyleEnum getEnumFromDbName( String dbName )        { return (WebServiceStyleEnum)dbNameToEnum.get(dbName); }

	/**
	 * Converts the int to its decimal string to match the stored keys; only 0 and 1 find an
	 * instance.
	 */
	public static final WebServiceStyleEnum getEnumFromIntValue( int intValue )       { return (WebServiceStyleEnum)intValueToEnum.get("" + intValue); }

	/**
	 * Builds a new array on each call from ctx.getMessage with no message arguments, in the same
	 * order as dbNames.
	 */
	public static final String[] getStrValues( final AustinContext ctx )                        {
                                                                             final String[]                strValues        = new String[strIndices.length];
                                                                             for ( int i = 0; i < strIndices.length; i++ )
                                                                             { strValues[i]                                        = ctx.getMessage(strIndices[i], null); }
                                                                             return strValues;
                                                                                 }

	/**
	 * Resolves each message in turn and returns the first instance whose text equals strName
	 * exactly. If neither matches, including when strName is null, it throws AustinException
	 * carrying the no-string-found message with strName filled in.
	 */
	public static final WebServiceStyleEnum getEnumFromStrValue( final AustinContext ctx, String strName ) throws AustinException
        { for ( int i = 0; i < strIndices.length; i++ )
        { if ( ( ctx.getMessage(strIndices[i], null)    ).equals( strName ) )
            return enums[i];
        }
            throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
        }

}
