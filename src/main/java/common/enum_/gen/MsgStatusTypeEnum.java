/*
 * Maps each message status type between a stored name, a localized label and an integer, with one
 * shared instance per type. Parallel arrays hold the per-type data by index, and each instance is
 * built from one index. A static block then indexes the instances by stored name and by integer
 * for lookups.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

//-----------------------------------------------------------------------------
// Enumeration with supplementary localized string for message status types.
//-----------------------------------------------------------------------------
public final class MsgStatusTypeEnum extends common.enum_.Enum
{
	private MsgStatusTypeEnum( String dbName, int strIndex, int intValue ){ super( dbName, strIndex, intValue ); }
	
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name )
	{
		return newDropDown( ctx, name, null );
	}
	
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name, String value )
	{
		// The display labels come from getStrValues and the submitted values from dbNames, so the
		// option for index 1 shows the label for "DOC" and submits "DOC".
		SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues( ctx ), getDbNames() );
		if( value != null )
		{
			ctrl.setValue( value );
		}
		
		return ctrl;
	}
	
	/**
	 * The stored names "STRING" and "DOC" are shorter than the STATUS_TYPE_ constant names, and
	 * getEnumFromDbName accepts only the stored form.
	 */
	public static final String[] dbNames = { "STRING", "DOC" };
	public static final int[] strIndices = { ResourceList.MSGSTATUSTYPEENUM_ENUM_STR_STATUS_TYPE_STRING, ResourceList.MSGSTATUSTYPEENUM_ENUM_STR_STATUS_TYPE_DOC };
	public static final int[] intValues = { 0, 1 };

	/**
	 * Built during class initialization from index 0 and 1 of the three arrays above, which are
	 * declared first so they exist by then.
	 */
	private static final MsgStatusTypeEnum[] enums = { new MsgStatusTypeEnum( dbNames[0], strIndices[0], intValues[0] ), new MsgStatusTypeEnum( dbNames[1], strIndices[1], intValues[1] ) };

	public static final int STATUS_TYPE_STRING = 0;
	public static final int STATUS_TYPE_DOC = 1;

	public static final MsgStatusTypeEnum STATUS_TYPE_STRING_ENUM = enums[0];
	public static final MsgStatusTypeEnum STATUS_TYPE_DOC_ENUM = enums[1];

	/**
	 * Filled by the static block below, which must follow these declarations to avoid being
	 * overwritten.
	 */
	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	static
	{
		for( int i = 0; i < dbNames.length; i++ )
		{
			dbNameToEnum.put( dbNames[i], enums[i] );
			// The integer is turned into a string key, e.g. 1 becomes "1", the same form
			// getEnumFromIntValue looks up.
			intValueToEnum.put( "" + intValues[i], enums[i] );
		}
	}

	public static final MsgStatusTypeEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final MsgStatusTypeEnum getEnumFromDbName( String dbName ) { return ( MsgStatusTypeEnum )dbNameToEnum.get( dbName ); }
	public static final MsgStatusTypeEnum getEnumFromIntValue( int intValue ) { return ( MsgStatusTypeEnum )intValueToEnum.get( "" + intValue ); }

	public static final String[] getStrValues( AustinContext ctx )
	{
		// Labels are fetched one by one in strIndices order so each lines up with its stored name.
		String[] strValues = new String[strIndices.length];
		for( int i = 0; i < strIndices.length; i++ )
		{
			strValues[i] = ctx.getMessage( strIndices[i], null );
		}
		return strValues;
	}

	/**
	 * Linear search over both localized labels; the first exact match returns its instance.
	 */
	public static final MsgStatusTypeEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
	{
		for( int i = 0; i < strIndices.length; i++ )
		{
			if( ctx.getMessage( strIndices[i], null ).equals( strName ) )
			{
				return enums[i];
			}
		}
		// Raised when neither label equals strName, using a localized message that includes the
		// text searched for.
		throw new AustinException( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
	}
}
