/*
 * Holds one transaction record: a company id that starts at -1, and two text fields, an id and a
 * description, that start empty. The full constructor passes each text argument through
 * StringUtils.checkString with an empty fallback and then StringUtils.checkStringLength, with
 * limits of 100 and 1000. The setters repeat those limits but skip the fallback step. toString
 * prints each field on its own line, and clone copies the fields, which are all immutable values.
 */
package common.gendb;

import common.util.StringUtils;

public class GenTrxTxnTransaction implements Cloneable {

    public static final GenTrxTxnTransaction[] EMPTY_ARRAY = new GenTrxTxnTransaction[0];

   protected int m_companyId = -1;
   protected String m_transactionId = "";
   protected String m_description = "";

   



  public GenTrxTxnTransaction(){
    
  }

  public GenTrxTxnTransaction(int argCompanyId, String argTransactionId, String argDescription) {
       m_companyId = argCompanyId;
       m_transactionId = StringUtils.checkStringLength(StringUtils.checkString(argTransactionId, ""), 100);
       m_description = StringUtils.checkStringLength(StringUtils.checkString(argDescription, ""), 1000);
  }

   

   
   
  public int getCompanyId() {
      return m_companyId;
  }
  /**
   * Stored unchanged; any int, including -1, is accepted.
   */
  public void setCompanyId(int argCompanyId) {
      m_companyId = argCompanyId;
  }


   
   
  public String getTransactionId() {
      return m_transactionId;
  }
  public void setTransactionId(String argTransactionId) {
      m_transactionId = StringUtils.checkStringLength(argTransactionId, 100);
  }


   
   
  public String getDescription() {
      return m_description;
  }
  public void setDescription(String argDescription) {
      m_description = StringUtils.checkStringLength(argDescription, 1000);
  }


    
    public String toString() {
        return ( new StringBuffer()
        .append("<== object 'GenTrxTxnTransaction'\n")

                .append("    m_companyId = '")
                .append(m_companyId)
                .append("'\n")


                .append("    m_transactionId = '")
                .append(m_transactionId)
                .append("'\n")


                .append("    m_description = '")
                .append(m_description)
                .append("'\n")


        .append("==>\n")
    .toString());
    }

    public Object clone() throws CloneNotSupportedException {
        GenTrxTxnTransaction cloned = (GenTrxTxnTransaction) super.clone();
        return cloned;
    }


}
