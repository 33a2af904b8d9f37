package common.gendb;

import common.util.StringUtils;

/**
* This class represents object <code>GenQueQtmQueTypeMessageMap</code> used
* to store values of database persistent fields of one row of the
* queue type to message type map table.
*/


public class GenQueQtmQueTypeMessageMap implements Cloneable
{
	// Static array to be used as null object.
	public final static GenQueQtmQueTypeMessageMap[] EMPTY_ARRAY = new GenQueQtmQueTypeMessageMap[0]; 
	
	
	// Fields.
	protected String m_queueType;
	protected int m_msgTypeId;
		
	// Constructor(s).
	public GenQueQtmQueTypeMessageMap()
	{
		// Empty string and -1 stand for unset fields, matching the defaults used elsewhere for
		// missing values.
		this.m_queueType = "";
		this.m_msgTypeId = -1;
	}

/**
	* Parametrized constructor with all fields of this class.
	*
	* @param queueType String.
	* @param msgTypeId int.
	*
*/

	public GenQueQtmQueTypeMessageMap (
		  String queueType
		, int msgTypeId
	)
	{
		// Null is turned into "" first, then the text is held to the 256 length of the column.
		this.m_queueType = StringUtils.checkStringLength(StringUtils.checkString(queueType, ""), 256);
		this.m_msgTypeId = msgTypeId;
	}


	// Getters & Setters.
	public String getQueueType ()  { return this.m_queueType; }
	/**
	 * Unlike the constructor this does not replace null with "", so a null set here stays as
	 * whatever checkStringLength returns for null.
	 */
	public void setQueueType (String queueType) { this.m_queueType = StringUtils.checkStringLength(queueType, 256);}
	public int getMsgTypeId ()  { return this.m_msgTypeId; }
	public void setMsgTypeId (int msgTypeId) { this.m_msgTypeId = msgTypeId; }

	// To string.
	public String toString() 
	{
		StringBuffer s = new StringBuffer();
		s.append("<== object 'GenQueQtmQueTypeMessageMap'\n")
		 .append("    m_queueType = '").append(m_queueType).append("'\n")
		 .append("    m_msgTypeId = '").append(m_msgTypeId).append("'\n")
		 .append("==>\n");
		
		return s.toString();
	}

	// Cloneable object
	public Object clone() throws CloneNotSupportedException 
	{
		// Shallow copy; the String field is immutable, so sharing it is harmless.
		return super.clone();
    }
	

}
