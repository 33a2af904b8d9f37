/*
 * Defines a single web-service protocol constant whose text is localized. Instead of a string, the
 * constant carries a ResourceList message index that an AustinContext resolves. Parallel arrays
 * hold db name, message index and int by position, and a static block indexes the instance by db
 * name and by int. String lookups use no map: they resolve messages through the context on each
 * call. That is why getStrValues and getEnumFromStrValue take a context, and an unmatched string
 * raises AustinException.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WebServiceProtocolEnum extends common.enum_.Enum
{
	// PRIVATE Constructors
	// ====================

	private WebServiceProtocolEnum( final String dbName, final int strIndex, final int intValue )
	{
		super( dbName, strIndex, intValue );

	}

	// PUBLIC Static Methods

    public static final SelectInputCtrl newDropDown( final AustinContext ctx, final String name )
                                    							    { return newDropDown(ctx, name, null); }

	/**
	 * Resolves the option strings through the context on every call and passes them with the db
	 * names in matching order. A null value skips setValue.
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

	public static final String[]                                     					    	dbNames                = { "SOAP_HTTP" };
	/**
	 * Holds message indices rather than text; the matching string exists only once a context
	 * resolves it.
	 */
	public static final int[]      													  	    	strIndices             = { ResourceList.WEBSERVICEPROTOCOLENUM_ENUM_STR_SOAP_HTTP};
	public static final int[]  												    		    	intValues              = { 0 };
	/**
	 * Instance i comes from index i of the three arrays above. Those arrays must be declared first
	 * because static fields initialize in textual order. SOAP_HTTP is 0 and names enums[0].
	 */
	private static final WebServiceProtocolEnum[]									       	         enums                  = { new WebServiceProtocolEnum( dbNames[0], strIndices[0], intValues[0]) };
	public static final int										   							 SOAP_HTTP              = 0;
	public static final WebServiceProtocolEnum											     SOAP_HTTP_ENUM         = enums[0];

    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the int's decimal string, so getEnumFromIntValue(0) looks up "0" and returns
     * SOAP_HTTP_ENUM; any other int gives null.
     */
    private static Map intValueToEnum = new HashMap();

	static
	{
		for ( int i=0;i<dbNames.length;i++ ) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
	}

	// PUBLIC Static Accessor Methods
	// ==============================

	public static final WebServiceProtocolEnum[] getEnums()                       { return enums;             }

	public static final String[] getDbNames()						    	       { return dbNames;            }

	public static final int[] getIntValues()							           { return intValues;         }

	public static final WebServiceProtocolEnum getEnumFromDbName( String dbName )        { return (WebServiceProtocolEnum)dbNameToEnum.get(dbName); }

	public static final WebServiceProtocolEnum getEnumFromIntValue( int intValue )       { return (WebServiceProtocolEnum)intValueToEnum.get("" + intValue); }

	/**
	 * Returns a fresh array on each call. Entry i is the message for strIndices[i], requested with
	 * no arguments.
	 */
	public static final String[] getStrValues( final AustinContext ctx )                        {
                                                                             final String[]                strValues        = new String[strIndices.length];
                                                                             for ( int i = 0; i < strIndices.length; i++ )
                                                                             { strValues[i]                                        = ctx.getMessage(strIndices[i], null); }
                                                                             return strValues;
                                                                                 }

	/**
	 * Scans linearly and compares each resolved message with strName using exact equals; the first
	 * match wins. A miss, including a null strName, throws AustinException whose text is the
	 * no-string-found message with strName as its argument.
	 */
	public static final WebServiceProtocolEnum getEnumFromStrValue( final AustinContext ctx, String strName ) throws AustinException
        { for ( int i = 0; i < strIndices.length; i++ )
        { if ( ( ctx.getMessage(strIndices[i], null)    ).equals( strName ) )
            return enums[i];
        }
            throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName }));
        }

}
