/*
 * Maps each message status between a stored name, a localized label and an integer, with one
 * shared instance per status. Three parallel arrays give the name, message index and integer for
 * each position, and each instance is built from one position. A static block indexes the
 * instances by name and by integer, and the label-based methods ask the context for text on every
 * call.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

//-----------------------------------------------------------------------------
// Enumeration with supplementary localized string for message statuses.
//-----------------------------------------------------------------------------
public final class MsgStatusEnum extends common.enum_.Enum
{
	private MsgStatusEnum( String dbName, int strIndex, int intValue ){ super( dbName, strIndex, intValue ); }
	
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name )
	{
		return newDropDown( ctx, name, null );
	}
	
	public static final SelectInputCtrl newDropDown( AustinContext ctx, String name, String value )
	{
		// Labels and stored names are passed as two arrays of equal length whose matching indices
		// form one option; value is applied only when non-null.
		SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues( ctx ), getDbNames() );
		if( value != null )
		{
			ctrl.setValue( value );
		}
		
		return ctrl;
	}
	
	public static final String[] dbNames = { "MSG_ARRIVED", "MSG_PICKED_UP_FOR_SEND", "MSG_SYNC_PROCESSING", "MSG_SYNC_PROCESSING_DONE" };
	public static final int[] strIndices = { ResourceList.MSGSTATUSENUM_ENUM_STR_MSG_ARRIVED, ResourceList.MSGSTATUSENUM_ENUM_STR_MSG_PICKED_UP_FOR_SEND, ResourceList.MSGSTATUSENUM_ENUM_STR_MSG_SYNC_PROCESSING, ResourceList.MSGSTATUSENUM_ENUM_STR_MSG_SYNC_PROCESSING_DONE };
	public static final int[] intValues = { 0, 1, 2, 3 };

	/**
	 * Position i of this array, of dbNames, of strIndices and of intValues all describe the same
	 * status, so all four must change together.
	 */
	private static final MsgStatusEnum[] enums = { new MsgStatusEnum( dbNames[0], strIndices[0], intValues[0] ), new MsgStatusEnum( dbNames[1], strIndices[1], intValues[1] ), new MsgStatusEnum( dbNames[2], strIndices[2], intValues[2] ), new MsgStatusEnum( dbNames[3], strIndices[3], intValues[3] ) };

	/**
	 * Each constant equals the status's integer and its index in enums, e.g. MSG_SYNC_PROCESSING
	 * is 2 and matches enums[2].
	 */
	public static final int MSG_ARRIVED = 0;
	public static final int MSG_PICKED_UP_FOR_SEND = 1;
	public static final int MSG_SYNC_PROCESSING = 2;
	public static final int MSG_SYNC_PROCESSING_DONE = 3;

	public static final MsgStatusEnum MSG_ARRIVED_ENUM = enums[0];
	public static final MsgStatusEnum MSG_PICKED_UP_FOR_SEND_ENUM = enums[1];
	public static final MsgStatusEnum MSG_SYNC_PROCESSING_ENUM = enums[2];
	public static final MsgStatusEnum MSG_SYNC_PROCESSING_DONE_ENUM = enums[3];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();

	/**
	 * The maps are filled here rather than at their declaration, and the loop relies on dbNames
	 * and enums having the same length.
	 */
	static
	{
		for( int i = 0; i < dbNames.length; i++ )
		{
			dbNameToEnum.put( dbNames[i], enums[i] );
			intValueToEnum.put( "" + intValues[i], enums[i] );
		}
	}

	public static final MsgStatusEnum[] getEnums() { return enums; }
	public static final String[] getDbNames() { return dbNames; }
	public static final int[] getIntValues() { return intValues; }

	public static final MsgStatusEnum getEnumFromDbName( String dbName ) { return ( MsgStatusEnum )dbNameToEnum.get( dbName ); }
	/**
	 * Keys are strings, so 0 is found under "0"; an integer with no entry returns null rather than
	 * throwing.
	 */
	public static final MsgStatusEnum getEnumFromIntValue( int intValue ) { return ( MsgStatusEnum )intValueToEnum.get( "" + intValue ); }

	/**
	 * Returns a new array on each call, with labels in the same order as dbNames.
	 */
	public static final String[] getStrValues( AustinContext ctx )
	{
		String[] strValues = new String[strIndices.length];
		for( int i = 0; i < strIndices.length; i++ )
		{
			strValues[i] = ctx.getMessage( strIndices[i], null );
		}
		return strValues;
	}

	public static final MsgStatusEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
	{
		for( int i = 0; i < strIndices.length; i++ )
		{
			// Every candidate label is fetched again through the context, so the match reflects
			// that context's current messages.
			if( ctx.getMessage( strIndices[i], null ).equals( strName ) )
			{
				return enums[i];
			}
		}
		// Thrown after all four labels fail to match, with a localized message built around the
		// unmatched text.
		throw new AustinException( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
	}
}
