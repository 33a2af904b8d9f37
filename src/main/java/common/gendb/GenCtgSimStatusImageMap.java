/*
 * Holds one row of a status-to-image mapping: company id, container id, object type, status and
 * image URL. The five-argument constructor passes each string through StringUtils.checkString with
 * an empty fallback, then through checkStringLength with limits of 50, 300 and 500. The setters
 * apply only the length check. Instances can be copied with clone and printed field by field with
 * toString.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgSimStatusImageMap  implements Cloneable {
	public static final GenCtgSimStatusImageMap[] EMPTY_ARRAY = new GenCtgSimStatusImageMap[0];

	/**
	 * Every field starts at -1 or the empty string, so the no-argument constructor yields exactly
	 * those values.
	 */
	protected int m_companyId = -1;
	protected int m_objectContainerId = -1;
	protected String m_objectType = ""; // length = 50
	protected String m_status = ""; // length = 300
	protected String m_imageUrl = ""; // length = 500


	//-----------------------------------------------------------------------
	// C  O  N  S  T  	R  U  C  T  O  R  S
	//-----------------------------------------------------------------------
	public GenCtgSimStatusImageMap( ) 
	  	{
	}

	public GenCtgSimStatusImageMap( 
		int companyId
  , 	int objectContainerId
  , 	String objectType
  , 	String status
  , 	String imageUrl
		) {
		m_companyId = companyId;
		m_objectContainerId = objectContainerId;
		// The limit given to checkStringLength matches the length noted beside each field: 50 for
		// object type, 300 for status, 500 for image URL.
		m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 50);
		m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 300);
		m_imageUrl = StringUtils.checkStringLength(StringUtils.checkString(imageUrl, ""), 500);
	}
	//-----------------------------------------------------------------------
	// S  	E  	L  	E  	C  	T  	O  	R  	S
	//-----------------------------------------------------------------------
		public int getCompanyId() {
			return m_companyId;
			}
			public void setCompanyId(int __val) {
				m_companyId =  __val;
			}
		public int getObjectContainerId() {
			return m_objectContainerId;
			}
			public void setObjectContainerId(int __val) {
				m_objectContainerId =  __val;
			}
		public String getObjectType() {
			return m_objectType;
			}
			public void setObjectType(String __val) {
				// No checkString fallback is applied here, unlike in the constructor, so the value
				// goes straight to the length check.
				m_objectType =  StringUtils.checkStringLength(__val, 50);
			}
		public String getStatus() {
			return m_status;
			}
			public void setStatus(String __val) {
				m_status =  StringUtils.checkStringLength(__val, 300);
			}
		public String getImageUrl() {
			return m_imageUrl;
			}
			public void setImageUrl(String __val) {
				m_imageUrl =  StringUtils.checkStringLength(__val, 500);
			}

	//-----------------------------------------------------------------------
	// G  A  U  G  E     A  S     S  T  R  I  N  G
	//-----------------------------------------------------------------------
	public String toString() {
		// Prints each field on its own line, quoted, between a "<==" header and a "==>" footer.
		return 	new StringBuffer()
		   .append("<== object 'GenCtgSimStatusImageMap'")
		   .append('\n')
			 .append("    m_companyId = '" + m_companyId + "'")
		   .append('\n')
			 .append("    m_objectContainerId = '" + m_objectContainerId + "'")
		   .append('\n')
			 .append("    m_objectType = '" + m_objectType + "'")
		   .append('\n')
			 .append("    m_status = '" + m_status + "'")
		   .append('\n')
			 .append("    m_imageUrl = '" + m_imageUrl + "'")
		   .append('\n')
			 .append("==>")
		   .append('\n')
			 .toString();
	}
	//-----------------------------------------------------------------------
	// I  N  T  E  R  N  A  L     F  U  N  C  T  I  O  N  S
	//-----------------------------------------------------------------------
	public Object clone() throws CloneNotSupportedException {
		// Implementing Cloneable lets Object.clone copy all five fields; the copy refers to the
		// same immutable String objects.
		return super.clone();
	}
}
