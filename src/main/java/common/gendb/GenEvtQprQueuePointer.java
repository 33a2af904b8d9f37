package common.gendb;

/**
 * Value object for one row of TEVT_QPR_QUEUE_POINTER. The -1 defaults match the values the table
 * processor uses for SQL NULL.
 */
public class GenEvtQprQueuePointer implements Cloneable {

   public final static GenEvtQprQueuePointer[] EMPTY_ARRAY = new GenEvtQprQueuePointer[0];

   protected int m_dequeueId = -1;
   protected int m_pointer = -1;

   public GenEvtQprQueuePointer()
   {
   }

   public GenEvtQprQueuePointer(
            int dequeueId
          , int pointer
   )
   {
      m_dequeueId = dequeueId;
      m_pointer = pointer;
   }

   /**
    * Get access to field "DequeueId" in table "TEVT_QPR_QUEUE_POINTER".
    * The field can be described with the following SQL:
    * <PRE>
    *     "qpr_dequeue_id" bigint
    * </PRE><BR>
    */
   public int getDequeueId()
   {
      return (m_dequeueId);
   }

   /**
    * Set value of field "DequeueId" in table "TEVT_QPR_QUEUE_POINTER".
    * The field can be described with the following SQL:
    * <PRE>
    *     "qpr_dequeue_id" bigint
    * </PRE><BR>
    */
   public void setDequeueId(int dequeueId)
   {
      m_dequeueId = dequeueId;
   }

   /**
    * Get access to field "Pointer" in table "TEVT_QPR_QUEUE_POINTER".
    * The field can be described with the following SQL:
    * <PRE>
    *     "qpr_pointer" bigint
    * </PRE><BR>
    */
   public int getPointer()
   {
      return (m_pointer);
   }

   /**
    * Set value of field "Pointer" in table "TEVT_QPR_QUEUE_POINTER".
    * The field can be described with the following SQL:
    * <PRE>
    *     "qpr_pointer" bigint
    * </PRE><BR>
    */
   public void setPointer(final int pointer)
   {
      m_pointer = pointer;
   }

   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("<== object 'GenEvtQprQueuePointer'\n");
      sb.append("    m_dequeueId = '").append(m_dequeueId).append("'\n");
      sb.append("    m_pointer = '").append(m_pointer).append("'\n");
      sb.append("==>\n");
      return ( sb.toString() );
   }

   /**
    * The copy is shallow, which is complete here because both fields are primitives.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return ( super.clone() );
   }

}
