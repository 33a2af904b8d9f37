/*
 * Maps each message queue processor type between a stored name, a localized label and an integer,
 * with one shared instance per type. Three parallel arrays are read at the same index to build the
 * instances. A static block then indexes those instances by stored name and by integer. Labels are
 * looked up through the context on every call.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

//-----------------------------------------------------------------------------
// Enumeration with supplementary localized string for message queue processor types.
//-----------------------------------------------------------------------------
public final class MsgQueueProcessorTypeEnum extends common.enum_.Enum
{
	private MsgQueueProcessorTypeEnum( String dbName, int strIndex, int intValue ){ super( dbName, strIndex, intValue ); }
	
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name )
	{
		return newDropDown( ctx, name, null );
	}
	
	/**
	 * Labels become the display text and stored names the option values, paired by index; a null
	 * value skips setValue and leaves the control's own default.
	 */
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name, String value )
	{
		SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues( ctx ), getDbNames() );
		if( value != null )
		{
			ctrl.setValue( value );
		}
		
		return ctrl;
	}
	
	public static final String[] dbNames = { "NONE", "SCRIPT" };
	public static final int[] strIndices = { ResourceList.MSGQUEUEPROCESSORTYPEENUM_ENUM_STR_NONE, ResourceList.MSGQUEUEPROCESSORTYPEENUM_ENUM_STR_SCRIPT };
	public static final int[] intValues = { 0, 1 };

	/**
	 * Entry i takes element i of all three arrays, so a new type must be appended at the same
	 * position in each.
	 */
	private static final MsgQueueProcessorTypeEnum[] enums = { new MsgQueueProcessorTypeEnum( dbNames[0], strIndices[0], intValues[0] ), new MsgQueueProcessorTypeEnum( dbNames[1], strIndices[1], intValues[1] ) };

	public static final int NONE = 0;
	public static final int SCRIPT = 1;

	public static final MsgQueueProcessorTypeEnum NONE_ENUM = enums[0];
	public static final MsgQueueProcessorTypeEnum SCRIPT_ENUM = enums[1];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	/**
	 * Static initializers run in textual order, so this block must stay below the two map fields
	 * or their initializers would replace the filled maps with empty ones.
	 */
	static
	{
		for( int i = 0; i < dbNames.length; i++ )
		{
			dbNameToEnum.put( dbNames[i], enums[i] );
			// Integer keys are kept as strings, so 1 is stored under "1", and getEnumFromIntValue
			// builds its key the same way.
			intValueToEnum.put( "" + intValues[i], enums[i] );
		}
	}

	public static final MsgQueueProcessorTypeEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	/**
	 * Matching is exact and case-sensitive, so "none" or an unknown name returns null.
	 */
	public static final MsgQueueProcessorTypeEnum getEnumFromDbName( String dbName ) { return ( MsgQueueProcessorTypeEnum )dbNameToEnum.get( dbName ); }
	public static final MsgQueueProcessorTypeEnum getEnumFromIntValue( int intValue ) { return ( MsgQueueProcessorTypeEnum )intValueToEnum.get( "" + intValue ); }

	public static final String[] getStrValues( AustinContext ctx )
	{
		String[] strValues = new String[strIndices.length];
		for( int i = 0; i < strIndices.length; i++ )
		{
			strValues[i] = ctx.getMessage( strIndices[i], null );
		}
		return strValues;
	}

	public static final MsgQueueProcessorTypeEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
	{
		for( int i = 0; i < strIndices.length; i++ )
		{
			if( ctx.getMessage( strIndices[i], null ).equals( strName ) )
			{
				return enums[i];
			}
		}
		throw new AustinException( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
	}
}
