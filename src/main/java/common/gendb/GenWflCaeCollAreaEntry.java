/*
 * Holds one collection-area entry row in nine mutable fields. Each field starts at -1, an empty
 * string, '\0' or null until it is set. The class offers getters and setters, a multi-line
 * toString dump and a shallow clone. The data text goes through StringUtils.checkStringLength with
 * a limit of 3000, both in the full constructor and in setData.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenWflCaeCollAreaEntry implements Cloneable {
   /**
    * A shared zero-length array of this type.
    */
   public static final GenWflCaeCollAreaEntry [] EMPTY_ARRAY = new GenWflCaeCollAreaEntry [0];
   protected int m_cmpId = -1;
   protected int m_caId = -1;
   protected int m_entryId = -1;
   protected int m_stepPathId = -1;
   protected int m_deadlineStepPathId = -1;
   protected Date m_deadline = null;
   protected String m_data = "";
   protected char m_available = '\0';
   protected int m_lockId = -1;

   public GenWflCaeCollAreaEntry () {
   }

   /**
    * Before the length check, data goes through StringUtils.checkString with an empty-string
    * default; the other arguments are stored as given.
    */
   public GenWflCaeCollAreaEntry (int cmpId, int caId, int entryId, int stepPathId, int deadlineStepPathId, Date deadline, String data, char available, int lockId) {
      m_cmpId = cmpId;
      m_caId = caId;
      m_entryId = entryId;
      m_stepPathId = stepPathId;
      m_deadlineStepPathId = deadlineStepPathId;
      m_deadline = deadline;
      m_data = StringUtils.checkStringLength(StringUtils.checkString(data, ""), 3000);
      m_available = available;
      m_lockId = lockId;
   }

   public int getCmpId () {
      return m_cmpId;
   }

   public void setCmpId (int value) {
      m_cmpId = value;
   }

   public int getCaId () {
      return m_caId;
   }

   public void setCaId (int value) {
      m_caId = value;
   }

   public int getEntryId () {
      return m_entryId;
   }

   public void setEntryId (int value) {
      m_entryId = value;
   }

   public int getStepPathId () {
      return m_stepPathId;
   }

   public void setStepPathId (int value) {
      m_stepPathId = value;
   }

   public int getDeadlineStepPathId () {
      return m_deadlineStepPathId;
   }

   public void setDeadlineStepPathId (int value) {
      m_deadlineStepPathId = value;
   }

   public Date getDeadline () {
      return m_deadline;
   }

   public void setDeadline (Date value) {
      m_deadline = value;
   }

   public String getData () {
      return m_data;
   }

   /**
    * Unlike the constructor, this skips the checkString step and passes the value straight to
    * checkStringLength with the 3000 limit.
    */
   public void setData (String value) {
      m_data = StringUtils.checkStringLength(value, 3000);
   }

   public char getAvailable () {
      return m_available;
   }

   public void setAvailable (char value) {
      m_available = value;
   }

   public int getLockId () {
      return m_lockId;
   }

   public void setLockId (int value) {
      m_lockId = value;
   }

   /**
    * Prints every field on its own line, with the value in single quotes; a null deadline prints
    * as 'null'.
    */
   public String toString () {
      return "<== object 'GenWflCaeCollAreaEntry'\n"
         + "    m_cmpId = '" + m_cmpId + "'\n"
         + "    m_caId = '" + m_caId + "'\n"
         + "    m_entryId = '" + m_entryId + "'\n"
         + "    m_stepPathId = '" + m_stepPathId + "'\n"
         + "    m_deadlineStepPathId = '" + m_deadlineStepPathId + "'\n"
         + "    m_deadline = '" + m_deadline + "'\n"
         + "    m_data = '" + m_data + "'\n"
         + "    m_available = '" + m_available + "'\n"
         + "    m_lockId = '" + m_lockId + "'\n"
         + "==>\n"
         ;
   }

   /**
    * super.clone copies fields shallowly, so the copy shares the same Date object for m_deadline;
    * changing that Date through one object changes it in the other.
    */
   public Object clone()
      throws CloneNotSupportedException
   {
      return super.clone();
   }
}
