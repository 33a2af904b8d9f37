package common.gendb;

/**
* This class represents object <code>GenQueQmmQueueMessageMap</code> used
* to store values of database persistent fields of one row of the table
* <code>tque_qmm_queue_message_map</code>, as read by
* <code>GenQueQmmQueueMessageMapTable</code>.
*/


public class GenQueQmmQueueMessageMap implements Cloneable
{
	// Static array to be used as null object.
	public final static GenQueQmmQueueMessageMap[] EMPTY_ARRAY = new GenQueQmmQueueMessageMap[0]; 
	
	
	// Fields.
	protected int m_queueId;
	/**
	 * -1 in the no-argument constructor marks an id that was never set, matching the NULL default
	 * used when reading rows.
	 */
	protected int m_msgTypeId;
		
	// Constructor(s).
	public GenQueQmmQueueMessageMap()
	{
		this.m_queueId = -1;
		this.m_msgTypeId = -1;
	}

/**
	* Parametrized constructor with all fields of this class.
	*
	* @param queueId int.
	* @param msgTypeId int.
	*
*/

	public GenQueQmmQueueMessageMap (
		  int queueId
		, int msgTypeId
	)
	{
		this.m_queueId = queueId;
		this.m_msgTypeId = msgTypeId;
	}


	// Getters & Setters.
	public int getQueueId ()  { return this.m_queueId; }
	public void setQueueId (int queueId) { this.m_queueId = queueId; }
	public int getMsgTypeId ()  { return this.m_msgTypeId; }
	public void setMsgTypeId (int msgTypeId) { this.m_msgTypeId = msgTypeId; }

	// To string.
	public String toString() 
	{
		StringBuffer s = new StringBuffer();
		s.append("<== object 'GenQueQmmQueueMessageMap'\n")
		 .append("    m_queueId = '").append(m_queueId).append("'\n")
		 .append("    m_msgTypeId = '").append(m_msgTypeId).append("'\n")
		 .append("==>\n");
		
		return s.toString();
	}

	// Cloneable object
	public Object clone() throws CloneNotSupportedException 
	{
		// Shallow copy is enough here since both fields are primitive ints.
		return super.clone();
    }
	

}
