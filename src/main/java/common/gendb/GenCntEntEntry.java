/*
 * Holds one entry row as nine fields: five integer ids and version numbers plus four strings. Both
 * constructors give every field a value; the no-argument one uses -1 for the numbers and "" for
 * the strings. The argument constructor and the string setters pass their input through
 * StringUtils length checks with per-field limits of 300, 3000 and 128.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCntEntEntry implements Cloneable
{
	/**
	 * Shared zero-length array, usable as the type argument for toArray or as an empty result.
	 */
	public static final GenCntEntEntry[] EMPTY_ARRAY = new GenCntEntEntry[0];

	protected int m_companyId;
	protected int m_id;
	protected int m_containerId;
	protected String m_primaryKey;
	protected int m_versionId;
	protected int m_nextVersionId;
	protected String m_status;
	protected String m_collabInfo;
	protected String m_entryType;

	public GenCntEntEntry()
	{
		m_companyId = -1;
		m_id = -1;
		m_containerId = -1;
		m_primaryKey = "";
		m_versionId = -1;
		m_nextVersionId = -1;
		m_status = "";
		m_collabInfo = "";
		m_entryType = "";
	}

	/**
	 * Each string argument first goes through checkString with "" as the fallback, then through
	 * checkStringLength with its limit: 300 for primary key and status, 3000 for collab info and
	 * 128 for entry type.
	 */
	public GenCntEntEntry( int companyId,
			 	int id,
			 	int containerId,
			 	String primaryKey,
			 	int versionId,
			 	int nextVersionId,
			 	String status,
			 	String collabInfo,
			 	String entryType )
	{
		m_companyId = companyId;
		m_id = id;
		m_containerId = containerId;
		m_primaryKey = StringUtils.checkStringLength(StringUtils.checkString(primaryKey, ""), 300);
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 300);
		m_collabInfo = StringUtils.checkStringLength(StringUtils.checkString(collabInfo, ""), 3000);
		m_entryType = StringUtils.checkStringLength(StringUtils.checkString(entryType, ""), 128);
	}


	public int getCompanyId() { return m_companyId;	}
	public void setCompanyId( int companyId) { m_companyId = companyId;	}

	public int getId() { return m_id; }
	public void setId( int id) { m_id = id; }

	public int getContainerId() { return m_containerId; }
	public void setContainerId( int containerId) { m_containerId = containerId; }

	public String getPrimaryKey() { return m_primaryKey; }
	/**
	 * The setters call only checkStringLength, not checkString, so a value passed to a setter
	 * skips the "" fallback that the constructor applies.
	 */
	public void setPrimaryKey( String primaryKey) { m_primaryKey = StringUtils.checkStringLength(primaryKey, 300); }

	public int getVersionId() { return m_versionId; }
	public void setVersionId( int versionId) { m_versionId = versionId; }

	public int getNextVersionId() { return m_nextVersionId; }
	public void setNextVersionId( int nextVersionId) { m_nextVersionId = nextVersionId; }

	public String getStatus() { return m_status; }
	public void setStatus( String status) { m_status = StringUtils.checkStringLength(status, 300); }

	public String getCollabInfo() { return m_collabInfo; }
	public void setCollabInfo( String collabInfo) { m_collabInfo = StringUtils.checkStringLength(collabInfo, 3000); }

	public String getEntryType() { return m_entryType; }
	public void setEntryType( String entryType) { m_entryType = StringUtils.checkStringLength(entryType, 128); }

	/**
	 * Lists all nine fields, each quoted, one per line between "<== object" and "==>" markers.
	 */
	public String toString()
	{
		return new StringBuffer().append("<== object 'GenCntEntEntry'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_id = '").append(m_id).append("'\n")
			.append("    m_containerId = '").append(m_containerId).append("'\n")
			.append("    m_primaryKey = '").append(m_primaryKey).append("'\n")
			.append("    m_versionId = '").append(m_versionId).append("'\n")
			.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
			.append("    m_status = '").append(m_status).append("'\n")
			.append("    m_collabInfo = '").append(m_collabInfo).append("'\n")
			.append("    m_entryType = '").append(m_entryType).append("'\n")
			.append("==>\n").toString();
	}

	/**
	 * Shallow copy from Object.clone: the ints are copied, while the String fields share the same
	 * instances, which neither copy can change.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
}
