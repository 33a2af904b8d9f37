/*
 * Mutable value object for one row with three int ids, which default to -1, and three strings,
 * which default to "". The full constructor passes each string through StringUtils.checkString
 * with an empty fallback and then through StringUtils.checkStringLength with a limit of 300, 5 or
 * 300. The setters apply only the length check. clone returns a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgCmdCategmapDetail implements Cloneable {

	/**
	 * A zero-length array has no elements to change, so one shared instance can be reused wherever
	 * an empty result is needed.
	 */
	public static final GenCtgCmdCategmapDetail[] EMPTY_ARRAY = new GenCtgCmdCategmapDetail[0];

	protected int m_companyId = -1;
	protected int m_categmapId = -1;
	protected int m_detailId = -1;
	protected String m_fileAttr = "";
	protected String m_isregexp = "";
	protected String m_expression = "";

	public GenCtgCmdCategmapDetail() {
	}

	public GenCtgCmdCategmapDetail( int companyId , int categmapId , int detailId , String fileAttr , String isregexp , String expression ) {
		m_companyId = companyId;
		m_categmapId = categmapId;
		m_detailId = detailId;
		// The fallback is applied before the length check, so the length limit is applied to the
		// checkString result.
		m_fileAttr = StringUtils.checkStringLength( StringUtils.checkString( fileAttr, "" ), 300 );
		m_isregexp = StringUtils.checkStringLength( StringUtils.checkString( isregexp, "" ), 5 );
		m_expression = StringUtils.checkStringLength( StringUtils.checkString( expression, "" ), 300 );
	}

	public int getCompanyId() {
		return m_companyId ;
	}

	public void setCompanyId( int companyId ) {
		m_companyId = companyId;
	}

	public int getCategmapId() {
		return m_categmapId ;
	}

	public void setCategmapId( int categmapId ) {
		m_categmapId = categmapId;
	}

	public int getDetailId() {
		return m_detailId ;
	}

	public void setDetailId( int detailId ) {
		m_detailId = detailId;
	}

	public String getFileAttr() {
		return m_fileAttr ;
	}

	public void setFileAttr( String fileAttr ) {
		// Unlike the constructor, the setter skips StringUtils.checkString and calls only
		// checkStringLength.
		m_fileAttr = StringUtils.checkStringLength( fileAttr, 300 );
	}

	public String getIsregexp() {
		return m_isregexp ;
	}

	public void setIsregexp( String isregexp ) {
		m_isregexp = StringUtils.checkStringLength( isregexp, 5 );
	}

	public String getExpression() {
		return m_expression ;
	}

	public void setExpression( String expression ) {
		m_expression = StringUtils.checkStringLength( expression, 300 );
	}

	public String toString()
	{
		return new StringBuffer()
		.append( "<== object 'GenCtgCmdCategmapDetail'\n" )
		.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" )
		.append( "    m_categmapId = '" ).append( m_categmapId ).append( "'\n" )
		.append( "    m_detailId = '" ).append( m_detailId ).append( "'\n" )
		.append( "    m_fileAttr = '" ).append( m_fileAttr ).append( "'\n" )
		.append( "    m_isregexp = '" ).append( m_isregexp ).append( "'\n" )
		.append( "    m_expression = '" ).append( m_expression ).append( "'\n" )
		.append( "==>\n" )
		.toString();
	}

	public Object clone() throws CloneNotSupportedException
	{
		// The copy shares only Strings, which are immutable, and ints, so changing the clone
		// through its setters leaves the original unchanged.
		return super.clone();
	}

}
