package common.gendb;

import java.util.Date;

/**
 * Value object for a queue entry. The constructor turns null strings into "" and cuts them to
 * their column limits of 200, 4000 and 4000.
 */
public class GenEvtQueQueue implements Cloneable {

   public final static GenEvtQueQueue[] EMPTY_ARRAY = new GenEvtQueQueue[0];

   protected int       m_id = -1;
   protected int       m_userId = -1;
   protected int       m_cmpId = -1;
   protected String    m_eventName = "";
   protected Date      m_timeStamp = null;
   protected String    m_message = "";
   protected String    m_params = "";

   public GenEvtQueQueue() {
   }

   public GenEvtQueQueue(
             int id
           , int userId
           , int cmpId
           , String eventName
           , Date timeStamp
           , String message
           , String params
   )
   {
      m_id = id;
      m_userId = userId;
      m_cmpId = cmpId;
      // A null event name becomes "" before the length check, so the field is never null after
      // construction.
      m_eventName = common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(eventName, ""), 200);
      m_timeStamp = timeStamp;
      m_message = common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(message, ""), 4000);
      m_params = common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(params, ""), 4000);
   }


   /**
    * Get access to field "Id".
    */
   public int getId() {
      return  (m_id);
   }

   /**
    * Set value of field "Id".
    */
   public void setId(int id) {
      m_id = id;
   }

   /**
    * Get access to field "UserId".
    */
   public int getUserId() {
      return  (m_userId);
   }

   /**
    * Set value of field "UserId".
    */
   public void setUserId(int userId) {
      m_userId = userId;
   }

   /**
    * Get access to field "CmpId".
    */
   public int getCmpId() {
      return  (m_cmpId);
   }

   /**
    * Set value of field "CmpId".
    */
   public void setCmpId(int cmpId) {
      m_cmpId = cmpId;
   }

   /**
    * Get access to field "EventName" (at most 200 characters).
    */
   public String getEventName() {
      return  (m_eventName);
   }

   /**
    * Set value of field "EventName" (at most 200 characters).
    */
   public void setEventName(String eventName) {
      // Unlike the constructor, setters do not replace null with "", so a field may become null
      // here.
      m_eventName = common.util.StringUtils.checkStringLength(eventName, 200);
   }

   /**
    * Get access to field "TimeStamp".
    */
   public Date getTimeStamp() {
      return  (m_timeStamp);
   }

   /**
    * Set value of field "TimeStamp".
    */
   public void setTimeStamp(Date timeStamp) {
      m_timeStamp = timeStamp;
   }

   /**
    * Get access to field "Message" (at most 4000 characters).
    */
   public String getMessage() {
      return  (m_message);
   }

   /**
    * Set value of field "Message" (at most 4000 characters).
    */
   public void setMessage(String message) {
      m_message = common.util.StringUtils.checkStringLength(message, 4000);
   }

   /**
    * Get access to field "Params" (at most 4000 characters).
    */
   public String getParams() {
      return  (m_params);
   }

   /**
    * Set value of field "Params" (at most 4000 characters).
    */
   public void setParams(String params) {
      m_params = common.util.StringUtils.checkStringLength(params, 4000);
   }


   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("<== object 'GenEvtQueQueue'\n");
      sb.append("    m_id = '" ).append(m_id ).append("'\n");
      sb.append("    m_userId = '" ).append(m_userId ).append("'\n");
      sb.append("    m_cmpId = '" ).append(m_cmpId ).append("'\n");
      sb.append("    m_eventName = '" ).append(m_eventName ).append("'\n");
      sb.append("    m_timeStamp = '" ).append(m_timeStamp ).append("'\n");
      sb.append("    m_message = '" ).append(m_message ).append("'\n");
      sb.append("    m_params = '" ).append(m_params ).append("'\n");
      sb.append("==>\n");
      return ( sb.toString() );
   }

   /**
    * The copy is shallow, so the clone shares the same Date instance as the original.
    */
   public Object clone() throws CloneNotSupportedException {
      return ( super.clone() );
   }
}
