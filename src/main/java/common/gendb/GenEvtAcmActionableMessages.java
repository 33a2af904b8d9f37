/*
 * Holds one actionable-message record of eleven fields, with getters, setters, a readable dump and
 * cloning. The full constructor runs each string through StringUtils, checkString with an empty
 * default and then checkStringLength with a limit of 100, or 3000 for the comment; the string
 * setters apply only the length call. The integer fields and the timestamp are stored as given.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenEvtAcmActionableMessages implements Cloneable
{
   /**
    * Shared zero-length array, usable as a typed argument to toArray.
    */
   public static final GenEvtAcmActionableMessages[] EMPTY_ARRAY =
                        new GenEvtAcmActionableMessages[0];

   /**
    * Defaults seen after the no-argument constructor: -1 for ids, empty strings, and a null
    * timestamp.
    */
   protected int    m_id        =     -1;
   protected int    m_cmpId        =     -1;
   protected int    m_queueId        =     -1;
   protected int    m_msgId        =     -1;
   protected String m_action        =     "";
   protected String m_state        =     "";
   protected String m_type        =     "";
   protected String m_recipientType        =     "";
   protected String m_status        =     "";
   protected Date   m_timeStamp        =     null;
   protected String m_comment        =     "";

   public GenEvtAcmActionableMessages()
   {
   }

   public GenEvtAcmActionableMessages(
      int     id,
      int     cmpId,
      int     queueId,
      int     msgId,
      String  action,
      String  state,
      String  type,
      String  recipientType,
      String  status,
      Date    timeStamp,
      String  comment)
   {
      m_id        =     id;
      m_cmpId        =     cmpId;
      m_queueId        =     queueId;
      m_msgId        =     msgId;
      // checkString runs before checkStringLength, so the length call receives whatever
      // checkString returned for the raw argument.
      m_action        =     StringUtils.checkStringLength(
                           StringUtils.checkString(action,""),
                        100);
      m_state        =     StringUtils.checkStringLength(
                           StringUtils.checkString(state,""),
                        100);
      m_type        =     StringUtils.checkStringLength(
                           StringUtils.checkString(type,""),
                        100);
      m_recipientType        =     StringUtils.checkStringLength(
                           StringUtils.checkString(recipientType,""),
                        100);
      m_status        =     StringUtils.checkStringLength(
                           StringUtils.checkString(status,""),
                        100);
      // The Date reference is kept, not copied, so later changes to the caller's Date show through
      // this object.
      m_timeStamp        =     timeStamp;
      m_comment        =     StringUtils.checkStringLength(
                           StringUtils.checkString(comment,""),
                        3000);

   }
   public int  getId()
   {
      return m_id;
   }
   public void  setId(int id)
   {
      m_id = id;
   }

   public int  getCmpId()
   {
      return m_cmpId;
   }
   public void  setCmpId(int cmpId)
   {
      m_cmpId = cmpId;
   }

   public int  getQueueId()
   {
      return m_queueId;
   }
   public void  setQueueId(int queueId)
   {
      m_queueId = queueId;
   }

   public int  getMsgId()
   {
      return m_msgId;
   }
   public void  setMsgId(int msgId)
   {
      m_msgId = msgId;
   }

   public String  getAction()
   {
      return m_action;
   }
   public void  setAction(String action)
   {
      // Only the length call is made here, without the checkString step the constructor uses, so
      // the argument reaches checkStringLength unchanged.
      m_action = StringUtils.checkStringLength(action,100);
   }

   public String  getState()
   {
      return m_state;
   }
   public void  setState(String state)
   {
      m_state = StringUtils.checkStringLength(state,100);
   }

   public String  getType()
   {
      return m_type;
   }
   public void  setType(String type)
   {
      m_type = StringUtils.checkStringLength(type,100);
   }

   public String  getRecipientType()
   {
      return m_recipientType;
   }
   public void  setRecipientType(String recipientType)
   {
      m_recipientType = StringUtils.checkStringLength(recipientType,100);
   }

   public String  getStatus()
   {
      return m_status;
   }
   public void  setStatus(String status)
   {
      m_status = StringUtils.checkStringLength(status,100);
   }

   public Date  getTimeStamp()
   {
      return m_timeStamp;
   }
   public void  setTimeStamp(Date timeStamp)
   {
      // Stores the caller's Date reference directly, as the constructor does.
      m_timeStamp = timeStamp;
   }

   public String  getComment()
   {
      return m_comment;
   }
   public void  setComment(String comment)
   {
      m_comment = StringUtils.checkStringLength(comment,3000);
   }

   @Override
   public String toString()
   {
      // Each field is printed as name = 'value' on its own line; a null timestamp prints as null.
      return new StringBuffer()
   .append("<== object 'GenEvtAcmActionableMessages'" )
   .append("\n    m_id = '" )
   .append(m_id )
   .append("'")
   .append("\n    m_cmpId = '" )
   .append(m_cmpId )
   .append("'")
   .append("\n    m_queueId = '" )
   .append(m_queueId )
   .append("'")
   .append("\n    m_msgId = '" )
   .append(m_msgId )
   .append("'")
   .append("\n    m_action = '" )
   .append(m_action )
   .append("'")
   .append("\n    m_state = '" )
   .append(m_state )
   .append("'")
   .append("\n    m_type = '" )
   .append(m_type )
   .append("'")
   .append("\n    m_recipientType = '" )
   .append(m_recipientType )
   .append("'")
   .append("\n    m_status = '" )
   .append(m_status )
   .append("'")
   .append("\n    m_timeStamp = '" )
   .append(m_timeStamp )
   .append("'")
   .append("\n    m_comment = '" )
   .append(m_comment )
   .append("'")
   .append("\n==>\n" )
   .toString();

   }
   public Object clone() throws CloneNotSupportedException
   {
      // Object.clone gives a shallow copy, so the clone and the original share the same Date
      // instance.
      return super.clone();
   }
}
