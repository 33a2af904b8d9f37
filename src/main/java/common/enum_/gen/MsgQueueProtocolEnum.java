/*
 * Maps each message queue protocol between a stored name, a localized label and an integer, with
 * one shared instance per protocol. The instances are built from three parallel arrays read at the
 * same index, then indexed by name and by integer in a static block. Drop-down controls and
 * reverse lookups resolve labels through the context each time they run, so results follow the
 * messages that context supplies.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

//-----------------------------------------------------------------------------
// Enumeration with supplementary localized string for message queue protocols.
//-----------------------------------------------------------------------------
public final class MsgQueueProtocolEnum extends common.enum_.Enum
{
	private MsgQueueProtocolEnum( String dbName, int strIndex, int intValue ){ super( dbName, strIndex, intValue ); }
	
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name )
	{
		return newDropDown( ctx, name, null );
	}
	
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name, String value )
	{
		// Option i shows the localized label from getStrValues and submits dbNames[i], because
		// both arrays follow the order of strIndices.
		SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues( ctx ), getDbNames() );
		if( value != null )
		{
			ctrl.setValue( value );
		}
		
		return ctrl;
	}
	
	/**
	 * Stored names keep their spaces and hyphens, so a lookup must pass "JMS POINT-TO-POINT"
	 * exactly; the underscore form of the constant names is not a key.
	 */
	public static final String[] dbNames = { "JMS POINT-TO-POINT", "JMS PUBLISH-SUBSCRIBE", "HTTP", "HTTPS" };
	public static final int[] strIndices = { ResourceList.MSGQUEUEPROTOCOLENUM_ENUM_STR_JMS_POINT_TO_POINT, ResourceList.MSGQUEUEPROTOCOLENUM_ENUM_STR_JMS_PUBLISH_SUBSCRIBE, ResourceList.MSGQUEUEPROTOCOLENUM_ENUM_STR_HTTP, ResourceList.MSGQUEUEPROTOCOLENUM_ENUM_STR_HTTPS };
	public static final int[] intValues = { 0, 1, 2, 3 };

	private static final MsgQueueProtocolEnum[] enums = { new MsgQueueProtocolEnum( dbNames[0], strIndices[0], intValues[0] ), new MsgQueueProtocolEnum( dbNames[1], strIndices[1], intValues[1] ), new MsgQueueProtocolEnum( dbNames[2], strIndices[2], intValues[2] ), new MsgQueueProtocolEnum( dbNames[3], strIndices[3], intValues[3] ) };

	/**
	 * These integers equal both intValues and the array positions, so HTTP (2) picks enums[2].
	 */
	public static final int JMS_POINT_TO_POINT = 0;
	public static final int JMS_PUBLISH_SUBSCRIBE = 1;
	public static final int HTTP = 2;
	public static final int HTTPS = 3;

	public static final MsgQueueProtocolEnum JMS_POINT_TO_POINT_ENUM = enums[0];
	public static final MsgQueueProtocolEnum JMS_PUBLISH_SUBSCRIBE_ENUM = enums[1];
	public static final MsgQueueProtocolEnum HTTP_ENUM = enums[2];
	public static final MsgQueueProtocolEnum HTTPS_ENUM = enums[3];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	/**
	 * Needs the map fields above to be created first; that holds only while this block comes after
	 * them in the source.
	 */
	static
	{
		for( int i = 0; i < dbNames.length; i++ )
		{
			dbNameToEnum.put( dbNames[i], enums[i] );
			intValueToEnum.put( "" + intValues[i], enums[i] );
		}
	}

	public static final MsgQueueProtocolEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final MsgQueueProtocolEnum getEnumFromDbName( String dbName ) { return ( MsgQueueProtocolEnum )dbNameToEnum.get( dbName ); }
	/**
	 * The integer becomes its decimal string, e.g. 3 becomes "3", matching the keys written above;
	 * values outside 0 to 3 return null.
	 */
	public static final MsgQueueProtocolEnum getEnumFromIntValue( int intValue ) { return ( MsgQueueProtocolEnum )intValueToEnum.get( "" + intValue ); }

	public static final String[] getStrValues( AustinContext ctx )
	{
		String[] strValues = new String[strIndices.length];
		for( int i = 0; i < strIndices.length; i++ )
		{
			strValues[i] = ctx.getMessage( strIndices[i], null );
		}
		return strValues;
	}

	/**
	 * Scans labels in array order and returns the first equal one; comparison is case-sensitive.
	 */
	public static final MsgQueueProtocolEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
	{
		for( int i = 0; i < strIndices.length; i++ )
		{
			if( ctx.getMessage( strIndices[i], null ).equals( strName ) )
			{
				return enums[i];
			}
		}
		// Reached when no label matches, including when strName is null; the error text is built
		// from a message that takes strName as its argument.
		throw new AustinException( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
	}
}
