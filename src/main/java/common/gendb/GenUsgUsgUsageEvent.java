/*
 * Holds one usage event row (company id, event name, timestamp, user id and description), with a
 * getter and setter for each field. The full constructor and the two string setters pass text
 * through StringUtils.checkStringLength with limits of 100 and 2000, the same sizes as the varchar
 * columns declared by GenUsgUsgUsageEventTable. That table class builds these objects from result
 * rows and reads them back in its insert.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * GenDB module
 */

public class GenUsgUsgUsageEvent implements Cloneable
{

	// Data/Object members
	protected int m_companyId = -1;
	/**
	 * Defaults are -1 for ints, empty for strings and null for the date, the same values the table
	 * class substitutes for SQL NULL columns.
	 */
	protected String m_eventName = "";
	protected java.util.Date m_timestamp = null;
	protected int m_userId = -1;
	protected String m_description = "";


	// Constructors
	public GenUsgUsgUsageEvent()
	{
	}

	public GenUsgUsgUsageEvent( int companyId, String eventName, java.util.Date timestamp, int userId, String description )
	{
		m_companyId = companyId;
		// The constructor runs checkString with "" before the length check, but setEventName and
		// setDescription skip that step and pass their argument as given.
		m_eventName = StringUtils.checkStringLength( StringUtils.checkString(eventName,""), 100 );
		m_timestamp = timestamp;
		m_userId = userId;
		m_description = StringUtils.checkStringLength( StringUtils.checkString(description,""), 2000 );
	}



	// Methods: public

		/**
		 * Field 'companyId'
		 */
	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId( int value )
	{
		m_companyId = value;
	}


		/**
		 * Field 'eventName'
		 */
	public String getEventName()
	{
		return m_eventName;
	}

	public void setEventName( String value )
	{
		m_eventName = StringUtils.checkStringLength( value, 100 );
	}


		/**
		 * Field 'timestamp'
		 */
	public java.util.Date getTimestamp()
	{
		return m_timestamp;
	}

	public void setTimestamp( java.util.Date value )
	{
		m_timestamp = value;
	}


		/**
		 * Field 'userId'
		 */
	public int getUserId()
	{
		return m_userId;
	}

	public void setUserId( int value )
	{
		m_userId = value;
	}


		/**
		 * Field 'description'
		 */
	public String getDescription()
	{
		return m_description;
	}

	public void setDescription( String value )
	{
		m_description = StringUtils.checkStringLength( value, 2000 );
	}



	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "<== object 'GenUsgUsgUsageEvent'\n" );
		sb.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
		sb.append( "    m_eventName = '" ).append( m_eventName ).append( "'\n" );
		sb.append( "    m_timestamp = '" ).append( m_timestamp ).append( "'\n" );
		sb.append( "    m_userId = '" ).append( m_userId ).append( "'\n" );
		sb.append( "    m_description = '" ).append( m_description ).append( "'\n" );
		sb.append( "==>\n" );
		return sb.toString();
	}


	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone is shallow, so the copy shares the same Date instance; changing that Date
		// through one object shows in the other.
		return super.clone();
	}

	/**
	 * Shared zero-length array that the table class passes to toArray, so query results come back
	 * typed as GenUsgUsgUsageEvent[].
	 */
	public static final GenUsgUsgUsageEvent[] EMPTY_ARRAY = new GenUsgUsgUsageEvent[0];

}	// end of GenUsgUsgUsageEvent
