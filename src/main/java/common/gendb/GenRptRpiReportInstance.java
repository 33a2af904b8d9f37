/*
 * Holds one report-instance record: company, report instance, destination and job ids, plus type
 * and name strings. An object built with the no-argument constructor has every id at -1 and both
 * strings empty. The full constructor runs both strings through StringUtils checks with a limit of
 * 80. Cloning gives a shallow copy, and EMPTY_ARRAY gives a typed zero-length array for converting
 * lists.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * GenRptRpiReportInstance object
 */
public class GenRptRpiReportInstance implements Cloneable {
   /** Constructor */
   public GenRptRpiReportInstance() {}
   /**
    * Constructor with initial values
    */
   public GenRptRpiReportInstance(int companyId, int reportInstanceId, String type, String name, int destinationId, int jobId) {
      this.m_companyId = companyId;
      this.m_reportInstanceId = reportInstanceId;
      // Each string goes through checkString with a "" default first, then through
      // checkStringLength with 80, the same limit the setters use.
      this.m_type = StringUtils.checkStringLength(StringUtils.checkString(type,""), 80);
      this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name,""), 80);
      this.m_destinationId = destinationId;
      this.m_jobId = jobId;
   }
   public int getCompanyId() {
      return this.m_companyId;
   }
   public void setCompanyId(int param) {
      this.m_companyId = param;
   }
   protected int m_companyId = -1;
   public int getReportInstanceId() {
      return this.m_reportInstanceId;
   }
   public void setReportInstanceId(int param) {
      this.m_reportInstanceId = param;
   }
   protected int m_reportInstanceId = -1;
   public String getType() {
      return this.m_type;
   }
   /**
    * Only checkStringLength is applied here, not the checkString step the constructor uses.
    */
   public void setType(String param) {
      this.m_type = StringUtils.checkStringLength(param, 80);
   }
   protected String m_type = "";
   public String getName() {
      return this.m_name;
   }
   public void setName(String param) {
      // Uses the same 80 limit as setType and the constructor.
      this.m_name = StringUtils.checkStringLength(param, 80);
   }
   protected String m_name = "";
   public int getDestinationId() {
      return this.m_destinationId;
   }
   public void setDestinationId(int param) {
      this.m_destinationId = param;
   }
   protected int m_destinationId = -1;
   public int getJobId() {
      return this.m_jobId;
   }
   public void setJobId(int param) {
      this.m_jobId = param;
   }
   protected int m_jobId = -1;

   /**
    * @return the string representation of this class.
    */
   public String toString() {
      // Prints each field on its own line wrapped in quotes, so an empty string shows as ''.
      return new StringBuffer()
      .append( "<== object 'GenRptRpiReportInstance'\n" )
      .append( "    m_companyId = '" ).append(m_companyId).append( "'\n" )
      .append( "    m_reportInstanceId = '" ).append(m_reportInstanceId).append( "'\n" )
      .append( "    m_type = '" ).append(m_type).append( "'\n" )
      .append( "    m_name = '" ).append(m_name).append( "'\n" )
      .append( "    m_destinationId = '" ).append(m_destinationId).append( "'\n" )
      .append( "    m_jobId = '" ).append(m_jobId).append( "'\n" )
      .append( "==>\n" )
      .toString();
   }

   /**
    * Create a shallow copy of this object.
    *
    * @return a shallow copy of this object.
    */
   public Object clone() throws CloneNotSupportedException {
      // A shallow copy is enough here because the fields are primitives and immutable Strings.
      return super.clone();
   }

   /** Empty array of GenRptRpiReportInstance objects */
   public static final GenRptRpiReportInstance[] EMPTY_ARRAY = new GenRptRpiReportInstance[0];

}
