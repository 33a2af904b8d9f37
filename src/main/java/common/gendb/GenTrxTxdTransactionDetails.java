/*
 * Holds one row of transaction detail data: ids, a transaction time and flag, workflow and step
 * names, status, user action, user id, and type and group values. The full constructor passes each
 * string through StringUtils.checkString with an empty default and then through checkStringLength
 * with its column width, either 100, 200 or 1000. The setters apply only the length check. Int
 * fields default to -1, strings to an empty string, the date to null and the flag to '\0'.
 * toString lists every field on its own line for debugging, and clone makes a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenTrxTxdTransactionDetails implements Cloneable
{
	/**
	 * A shared zero-length array, usable as the sample array when a list of these objects is
	 * converted with toArray.
	 */
	public static final GenTrxTxdTransactionDetails[] EMPTY_ARRAY = new GenTrxTxdTransactionDetails[0];

	// -----------------------------------------------------
	// Constructors
	// -----------------------------------------------------
	public GenTrxTxdTransactionDetails()
	{
	}
	
	/**
	 * The int, Date and char arguments are stored as passed; only the String arguments are
	 * checked. The status has a width of 1000, entry id, workflow name and step name have 200, and
	 * the rest have 100.
	 */
	public GenTrxTxdTransactionDetails(
		int companyId,
		int id,
		String transactionId,
		String entryId,
		String stepId,
		Date transactionTime,
		char dateFlag,
		String versionId,
		String workflowName,
		String stepName,
		String status,
		String userAction,
		int userId,
		String type,
		String groupId,
		String groupType)
	{
		m_companyId = companyId;
		m_id = id;
		m_transactionId = StringUtils.checkStringLength(StringUtils.checkString(transactionId, ""), 100);
		m_entryId = StringUtils.checkStringLength(StringUtils.checkString(entryId, ""), 200);
		m_stepId = StringUtils.checkStringLength(StringUtils.checkString(stepId, ""), 100);
		// The Date reference is stored without a copy, so a later change to the caller's Date
		// object shows through getTransactionTime.
		m_transactionTime = transactionTime;
		m_dateFlag = dateFlag;
		m_versionId = StringUtils.checkStringLength(StringUtils.checkString(versionId, ""), 100);
		m_workflowName = StringUtils.checkStringLength(StringUtils.checkString(workflowName, ""), 200);
		m_stepName = StringUtils.checkStringLength(StringUtils.checkString(stepName, ""), 200);
		m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 1000);
		m_userAction = StringUtils.checkStringLength(StringUtils.checkString(userAction, ""), 100);
		m_userId = userId;
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
		m_groupId = StringUtils.checkStringLength(StringUtils.checkString(groupId, ""), 100);
		m_groupType = StringUtils.checkStringLength(StringUtils.checkString(groupType, ""), 100);
	}
	
	// ------------------------------
	// column access - get methods
	// ------------------------------
	public int getCompanyId()
		{ return m_companyId; }
	
	public int getId()
		{ return m_id; }
	
	public String getTransactionId()
		{ return m_transactionId; }
	
	public String getEntryId()
		{ return m_entryId; }
	
	public String getStepId()
		{ return m_stepId; }
	
	public Date getTransactionTime()
		{ return m_transactionTime; }
	
	public char getDateFlag()
		{ return m_dateFlag; }
	
	public String getVersionId()
		{ return m_versionId; }
	
	public String getWorkflowName()
		{ return m_workflowName; }
	
	public String getStepName()
		{ return m_stepName; }
	
	public String getStatus()
		{ return m_status; }
	
	public String getUserAction()
		{ return m_userAction; }
	
	public int getUserId()
		{ return m_userId; }
	
	public String getType()
		{ return m_type; }
	
	public String getGroupId()
		{ return m_groupId; }
	
	public String getGroupType()
		{ return m_groupType; }
	
	// ------------------------------
	// column access - set methods
	// ------------------------------
	public void setCompanyId(int companyId)
		{ m_companyId = companyId; }
	
	public void setId(int id)
		{ m_id = id; }
	
	/**
	 * Unlike the constructor, the setters do not call checkString first, so whatever
	 * checkStringLength returns for a null argument is stored.
	 */
	public void setTransactionId(String transactionId)
		{ m_transactionId = StringUtils.checkStringLength(transactionId, 100); }
	
	public void setEntryId(String entryId)
		{ m_entryId = StringUtils.checkStringLength(entryId, 200); }
	
	public void setStepId(String stepId)
		{ m_stepId = StringUtils.checkStringLength(stepId, 100); }
	
	public void setTransactionTime(Date transactionTime)
		{ m_transactionTime = transactionTime; }
	
	public void setDateFlag(char dateFlag)
		{ m_dateFlag = dateFlag; }
	
	public void setVersionId(String versionId)
		{ m_versionId = StringUtils.checkStringLength(versionId, 100); }
	
	public void setWorkflowName(String workflowName)
		{ m_workflowName = StringUtils.checkStringLength(workflowName, 200); }
	
	public void setStepName(String stepName)
		{ m_stepName = StringUtils.checkStringLength(stepName, 200); }
	
	public void setStatus(String status)
		{ m_status = StringUtils.checkStringLength(status, 1000); }
	
	public void setUserAction(String userAction)
		{ m_userAction = StringUtils.checkStringLength(userAction, 100); }
	
	public void setUserId(int userId)
		{ m_userId = userId; }
	
	public void setType(String type)
		{ m_type = StringUtils.checkStringLength(type, 100); }
	
	public void setGroupId(String groupId)
		{ m_groupId = StringUtils.checkStringLength(groupId, 100); }
	
	public void setGroupType(String groupType)
		{ m_groupType = StringUtils.checkStringLength(groupType, 100); }
	

	// -----------------------------------------------------
	// utilities for debug
	// -----------------------------------------------------
	public String toString()
	{
		// Each field is written as name = 'value' on its own line between the <== and ==> markers.
		// A null transaction time prints as null.
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'GenTrxTxdTransactionDetails'").append('\n');
		sb.append("    m_companyId = '").append(m_companyId).append("'\n");
		sb.append("    m_id = '").append(m_id).append("'\n");
		sb.append("    m_transactionId = '").append(m_transactionId).append("'\n");
		sb.append("    m_entryId = '").append(m_entryId).append("'\n");
		sb.append("    m_stepId = '").append(m_stepId).append("'\n");
		sb.append("    m_transactionTime = '").append(m_transactionTime).append("'\n");
		sb.append("    m_dateFlag = '").append(m_dateFlag).append("'\n");
		sb.append("    m_versionId = '").append(m_versionId).append("'\n");
		sb.append("    m_workflowName = '").append(m_workflowName).append("'\n");
		sb.append("    m_stepName = '").append(m_stepName).append("'\n");
		sb.append("    m_status = '").append(m_status).append("'\n");
		sb.append("    m_userAction = '").append(m_userAction).append("'\n");
		sb.append("    m_userId = '").append(m_userId).append("'\n");
		sb.append("    m_type = '").append(m_type).append("'\n");
		sb.append("    m_groupId = '").append(m_groupId).append("'\n");
		sb.append("    m_groupType = '").append(m_groupType).append("'\n");
		sb.append("==>").append('\n');

		return sb.toString();
	}

	/**
	 * super.clone copies the field values directly, so a clone and its original share the same
	 * Date object.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}


	/**
	 * These initial values are what the no-argument constructor leaves in place.
	 */
	protected int m_companyId = -1;
	protected int m_id = -1;
	protected String m_transactionId = "";
	protected String m_entryId = "";
	protected String m_stepId = "";
	protected Date m_transactionTime = null;
	protected char m_dateFlag = '\0';
	protected String m_versionId = "";
	protected String m_workflowName = "";
	protected String m_stepName = "";
	protected String m_status = "";
	protected String m_userAction = "";
	protected int m_userId = -1;
	protected String m_type = "";
	protected String m_groupId = "";
	protected String m_groupType = "";
}
