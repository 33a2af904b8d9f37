/*
 * Holds one link between a step and an attribute group. It has three int ids: company, step and
 * attribute group, each -1 until set. GenWflStgStepAttrGroupTable creates these objects from
 * result-set rows and reads their ids back when inserting.
 */
package common.gendb;

public class GenWflStgStepAttrGroup implements Cloneable
{
	/**
	 * Passed to toArray by GenWflStgStepAttrGroupTable so that its results come back typed as
	 * GenWflStgStepAttrGroup[].
	 */
	public static final GenWflStgStepAttrGroup[] EMPTY_ARRAY = new GenWflStgStepAttrGroup[0];
	
	/** Initializes a new instance of the 'GenWflStgStepAttrGroup' class.  */
	public GenWflStgStepAttrGroup()
	{	
	}
	
	/** Initializes a new instance of the 'GenWflStgStepAttrGroup' class.  */
	public GenWflStgStepAttrGroup(int cmpId, int stepId, int attrGroupId)
	{
		// Ids are stored exactly as given, with no range checks; -1 is what the table reader
		// passes for SQL NULL.
		m_cmpId = cmpId;
		m_stepId = stepId;
		m_attrGroupId = attrGroupId;
	}

	public int getCmpId()
	{
		return m_cmpId;
	}
	
	public void setCmpId(int cmpId)
	{
		m_cmpId = cmpId;
	}
	protected int m_cmpId = -1;

	public int getStepId()
	{
		return m_stepId;
	}
	
	public void setStepId(int stepId)
	{
		m_stepId = stepId;
	}
	protected int m_stepId = -1;

	public int getAttrGroupId()
	{
		return m_attrGroupId;
	}
	
	public void setAttrGroupId(int attrGroupId)
	{
		m_attrGroupId = attrGroupId;
	}
	/**
	 * -1 means not set; it matches ATTR_GROUP_ID_DEFAULT_VALUE in the table class.
	 */
	protected int m_attrGroupId = -1;

	public String toString()
	{
		return new StringBuffer().append("<== object 'GenWflStgStepAttrGroup'\n")
			.append("    m_cmpId = '").append(m_cmpId).append("'\n")
			.append("    m_stepId = '").append(m_stepId).append("'\n")
			.append("    m_attrGroupId = '").append(m_attrGroupId).append("'\n")
			.append("==>\n")
			.toString();
	}

	/**
	 * All fields are ints, so the shallow copy from Object.clone is fully independent of the
	 * original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
