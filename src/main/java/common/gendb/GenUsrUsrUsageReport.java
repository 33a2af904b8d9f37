/*
 * Value object for one usage report row: company id, date, a data type label and an integer value,
 * each with a getter and setter. GenUsrUsrUsageReportTable builds these from result rows and reads
 * them back for insert and update.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * GenDB module
 */

public class GenUsrUsrUsageReport implements Cloneable
{

	// Data/Object members
	protected int m_companyId = -1;
	/**
	 * Defaults of -1, null and empty match the NULL substitutes used by the table class.
	 */
	protected java.util.Date m_date = null;
	protected String m_dataType = "";
	protected int m_value = -1;


	// Constructors
	public GenUsrUsrUsageReport()
	{
	}

	public GenUsrUsrUsageReport( int companyId, java.util.Date date, String dataType, int value )
	{
		m_companyId = companyId;
		m_date = date;
		// The constructor applies checkString with "" before checkStringLength with 100;
		// setDataType calls only checkStringLength.
		m_dataType = StringUtils.checkStringLength( StringUtils.checkString(dataType,""), 100 );
		m_value = value;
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
		 * Field 'date'
		 */
	public java.util.Date getDate()
	{
		return m_date;
	}

	public void setDate( java.util.Date value )
	{
		m_date = value;
	}


		/**
		 * Field 'dataType'
		 */
	public String getDataType()
	{
		return m_dataType;
	}

	public void setDataType( String value )
	{
		m_dataType = StringUtils.checkStringLength( value, 100 );
	}


		/**
		 * Field 'value'
		 */
	public int getValue()
	{
		return m_value;
	}

	public void setValue( int value )
	{
		m_value = value;
	}



	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "<== object 'GenUsrUsrUsageReport'\n" );
		sb.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
		sb.append( "    m_date = '" ).append( m_date ).append( "'\n" );
		sb.append( "    m_dataType = '" ).append( m_dataType ).append( "'\n" );
		sb.append( "    m_value = '" ).append( m_value ).append( "'\n" );
		sb.append( "==>\n" );
		return sb.toString();
	}


	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy: the clone and the original share the same Date object.
		return super.clone();
	}

	/**
	 * Zero-length array the table class passes to toArray so results are typed
	 * GenUsrUsrUsageReport[].
	 */
	public static final GenUsrUsrUsageReport[] EMPTY_ARRAY = new GenUsrUsrUsageReport[0];

}	// end of GenUsrUsrUsageReport
