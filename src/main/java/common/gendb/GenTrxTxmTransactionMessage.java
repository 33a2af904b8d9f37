/*
 * Holds one transaction message record as plain fields: two integer ids and nineteen text fields.
 * Every field defaults to -1 or an empty string, except the data pool, which starts as a fixed
 * literal. The full constructor runs every text argument through StringUtils.checkString with a
 * fallback and then StringUtils.checkStringLength with a per-field limit, while each text setter
 * applies only the length check. toString renders all fields for logging, and clone gives a
 * field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenTrxTxmTransactionMessage implements Cloneable {

    /**
     * Shared zero-length array. Being empty, it cannot be changed, so one instance can serve as an
     * empty result or as the type argument to toArray.
     */
    public static final GenTrxTxmTransactionMessage[] EMPTY_ARRAY = new GenTrxTxmTransactionMessage[0];

   /**
    * Ids start at -1, so an object built with the no-argument constructor carries -1 rather than 0
    * until it is set.
    */
   protected int m_companyId = -1;
   protected int m_txdId = -1;
   /**
    * Text fields start as empty strings rather than null, so getters on a default-built object
    * return "".
    */
   protected String m_transactionId = "";
   protected String m_messageId = "";
   protected String m_messageDescription = "";
   protected String m_messageType = "";
   protected String m_gtin = "";
   protected String m_gtinName = "";
   protected String m_cascadeOption = "";
   /**
    * The only text field with a non-empty default. The full constructor uses the same literal as
    * its checkString fallback.
    */
   protected String m_dataPool = "Transora";
   protected String m_messageStatus = "";
   protected String m_docStorePath = "";
   protected String m_messageAction = "";
   protected String m_targetMarket = "";
   protected String m_infoProvider = "";
   protected String m_ipName = "";
   protected String m_targetGln = "";
   protected String m_objectType = "";
   protected String m_messageSource = "";
   protected String m_queueName = "";
   protected String m_gtinDatapoolCatId = "";

   



  /**
   * Leaves every field at its declared default.
   */
  public GenTrxTxmTransactionMessage(){
    
  }

  /**
   * Arguments follow field order. The two ints are stored unchanged, with no range check.
   */
  public GenTrxTxmTransactionMessage(int argCompanyId, int argTxdId, String argTransactionId, String argMessageId, String argMessageDescription, String argMessageType, String argGtin, String argGtinName, String argCascadeOption, String argDataPool, String argMessageStatus, String argDocStorePath, String argMessageAction, String argTargetMarket, String argInfoProvider, String argIpName, String argTargetGln, String argObjectType, String argMessageSource, String argQueueName, String argGtinDatapoolCatId) {
       m_companyId = argCompanyId;
       m_txdId = argTxdId;
       // checkString runs first with the fallback, and its result then goes to checkStringLength
       // with this column's limit, here 100.
       m_transactionId = StringUtils.checkStringLength(StringUtils.checkString(argTransactionId, ""), 100);
       m_messageId = StringUtils.checkStringLength(StringUtils.checkString(argMessageId, ""), 100);
       // The description has a limit of 1000, the largest passed in this class.
       m_messageDescription = StringUtils.checkStringLength(StringUtils.checkString(argMessageDescription, ""), 1000);
       m_messageType = StringUtils.checkStringLength(StringUtils.checkString(argMessageType, ""), 100);
       m_gtin = StringUtils.checkStringLength(StringUtils.checkString(argGtin, ""), 100);
       m_gtinName = StringUtils.checkStringLength(StringUtils.checkString(argGtinName, ""), 100);
       m_cascadeOption = StringUtils.checkStringLength(StringUtils.checkString(argCascadeOption, ""), 100);
       // The data pool fallback is the same non-empty literal as the field default, not "", and
       // its limit is 200.
       m_dataPool = StringUtils.checkStringLength(StringUtils.checkString(argDataPool, "Transora"), 200);
       m_messageStatus = StringUtils.checkStringLength(StringUtils.checkString(argMessageStatus, ""), 100);
       m_docStorePath = StringUtils.checkStringLength(StringUtils.checkString(argDocStorePath, ""), 200);
       m_messageAction = StringUtils.checkStringLength(StringUtils.checkString(argMessageAction, ""), 100);
       // The target market limit is 2, the smallest here; the last field below uses 30.
       m_targetMarket = StringUtils.checkStringLength(StringUtils.checkString(argTargetMarket, ""), 2);
       m_infoProvider = StringUtils.checkStringLength(StringUtils.checkString(argInfoProvider, ""), 100);
       m_ipName = StringUtils.checkStringLength(StringUtils.checkString(argIpName, ""), 200);
       m_targetGln = StringUtils.checkStringLength(StringUtils.checkString(argTargetGln, ""), 100);
       m_objectType = StringUtils.checkStringLength(StringUtils.checkString(argObjectType, ""), 100);
       m_messageSource = StringUtils.checkStringLength(StringUtils.checkString(argMessageSource, ""), 100);
       m_queueName = StringUtils.checkStringLength(StringUtils.checkString(argQueueName, ""), 100);
       m_gtinDatapoolCatId = StringUtils.checkStringLength(StringUtils.checkString(argGtinDatapoolCatId, ""), 30);
  }

   

   
   
  public int getCompanyId() {
      return m_companyId;
  }
  /**
   * Stored as given, with no range check, so -1 or any other int is accepted.
   */
  public void setCompanyId(int argCompanyId) {
      m_companyId = argCompanyId;
  }


   
   
  public int getTxdId() {
      return m_txdId;
  }
  public void setTxdId(int argTxdId) {
      m_txdId = argTxdId;
  }


   
   
  public String getTransactionId() {
      return m_transactionId;
  }
  /**
   * Applies checkStringLength with the same limit the constructor uses, as every text setter does,
   * but not checkString. A null argument therefore gets no fallback here, and the result rests on
   * checkStringLength alone.
   */
  public void setTransactionId(String argTransactionId) {
      m_transactionId = StringUtils.checkStringLength(argTransactionId, 100);
  }


   
   
  public String getMessageId() {
      return m_messageId;
  }
  public void setMessageId(String argMessageId) {
      m_messageId = StringUtils.checkStringLength(argMessageId, 100);
  }


   
   
  public String getMessageDescription() {
      return m_messageDescription;
  }
  public void setMessageDescription(String argMessageDescription) {
      m_messageDescription = StringUtils.checkStringLength(argMessageDescription, 1000);
  }


   
   
  public String getMessageType() {
      return m_messageType;
  }
  public void setMessageType(String argMessageType) {
      m_messageType = StringUtils.checkStringLength(argMessageType, 100);
  }


   
   
  public String getGtin() {
      return m_gtin;
  }
  public void setGtin(String argGtin) {
      m_gtin = StringUtils.checkStringLength(argGtin, 100);
  }


   
   
  public String getGtinName() {
      return m_gtinName;
  }
  public void setGtinName(String argGtinName) {
      m_gtinName = StringUtils.checkStringLength(argGtinName, 100);
  }


   
   
  public String getCascadeOption() {
      return m_cascadeOption;
  }
  public void setCascadeOption(String argCascadeOption) {
      m_cascadeOption = StringUtils.checkStringLength(argCascadeOption, 100);
  }


   
   
  public String getDataPool() {
      return m_dataPool;
  }
  /**
   * As with the other setters, no checkString step runs, so passing null does not bring back the
   * default literal the constructor would substitute.
   */
  public void setDataPool(String argDataPool) {
      m_dataPool = StringUtils.checkStringLength(argDataPool, 200);
  }


   
   
  public String getMessageStatus() {
      return m_messageStatus;
  }
  public void setMessageStatus(String argMessageStatus) {
      m_messageStatus = StringUtils.checkStringLength(argMessageStatus, 100);
  }


   
   
  public String getDocStorePath() {
      return m_docStorePath;
  }
  public void setDocStorePath(String argDocStorePath) {
      m_docStorePath = StringUtils.checkStringLength(argDocStorePath, 200);
  }


   
   
  public String getMessageAction() {
      return m_messageAction;
  }
  public void setMessageAction(String argMessageAction) {
      m_messageAction = StringUtils.checkStringLength(argMessageAction, 100);
  }


   
   
  public String getTargetMarket() {
      return m_targetMarket;
  }
  public void setTargetMarket(String argTargetMarket) {
      m_targetMarket = StringUtils.checkStringLength(argTargetMarket, 2);
  }


   
   
  public String getInfoProvider() {
      return m_infoProvider;
  }
  public void setInfoProvider(String argInfoProvider) {
      m_infoProvider = StringUtils.checkStringLength(argInfoProvider, 100);
  }


   
   
  public String getIpName() {
      return m_ipName;
  }
  public void setIpName(String argIpName) {
      m_ipName = StringUtils.checkStringLength(argIpName, 200);
  }


   
   
  public String getTargetGln() {
      return m_targetGln;
  }
  public void setTargetGln(String argTargetGln) {
      m_targetGln = StringUtils.checkStringLength(argTargetGln, 100);
  }


   
   
  public String getObjectType() {
      return m_objectType;
  }
  public void setObjectType(String argObjectType) {
      m_objectType = StringUtils.checkStringLength(argObjectType, 100);
  }


   
   
  public String getMessageSource() {
      return m_messageSource;
  }
  public void setMessageSource(String argMessageSource) {
      m_messageSource = StringUtils.checkStringLength(argMessageSource, 100);
  }


   
   
  public String getQueueName() {
      return m_queueName;
  }
  public void setQueueName(String argQueueName) {
      m_queueName = StringUtils.checkStringLength(argQueueName, 100);
  }


   
   
  public String getGtinDatapoolCatId() {
      return m_gtinDatapoolCatId;
  }
  public void setGtinDatapoolCatId(String argGtinDatapoolCatId) {
      m_gtinDatapoolCatId = StringUtils.checkStringLength(argGtinDatapoolCatId, 30);
  }


    
    /**
     * Uses a single StringBuffer chain: a header naming the class, then one line per field in
     * declaration order written as name = 'value', then a closing ==> line. The ints are appended
     * as decimal text.
     */
    public String toString() {
        return ( new StringBuffer()
        .append("<== object 'GenTrxTxmTransactionMessage'\n")

                .append("    m_companyId = '")
                .append(m_companyId)
                .append("'\n")


                .append("    m_txdId = '")
                .append(m_txdId)
                .append("'\n")


                .append("    m_transactionId = '")
                .append(m_transactionId)
                .append("'\n")


                .append("    m_messageId = '")
                .append(m_messageId)
                .append("'\n")


                .append("    m_messageDescription = '")
                .append(m_messageDescription)
                .append("'\n")


                .append("    m_messageType = '")
                .append(m_messageType)
                .append("'\n")


                .append("    m_gtin = '")
                .append(m_gtin)
                .append("'\n")


                .append("    m_gtinName = '")
                .append(m_gtinName)
                .append("'\n")


                .append("    m_cascadeOption = '")
                .append(m_cascadeOption)
                .append("'\n")


                .append("    m_dataPool = '")
                .append(m_dataPool)
                .append("'\n")


                .append("    m_messageStatus = '")
                .append(m_messageStatus)
                .append("'\n")


                .append("    m_docStorePath = '")
                .append(m_docStorePath)
                .append("'\n")


                .append("    m_messageAction = '")
                .append(m_messageAction)
                .append("'\n")


                .append("    m_targetMarket = '")
                .append(m_targetMarket)
                .append("'\n")


                .append("    m_infoProvider = '")
                .append(m_infoProvider)
                .append("'\n")


                .append("    m_ipName = '")
                .append(m_ipName)
                .append("'\n")


                .append("    m_targetGln = '")
                .append(m_targetGln)
                .append("'\n")


                .append("    m_objectType = '")
                .append(m_objectType)
                .append("'\n")


                .append("    m_messageSource = '")
                .append(m_messageSource)
                .append("'\n")


                .append("    m_queueName = '")
                .append(m_queueName)
                .append("'\n")


                .append("    m_gtinDatapoolCatId = '")
                .append(m_gtinDatapoolCatId)
                .append("'\n")


        .append("==>\n")
    .toString());
    }

    /**
     * super.clone copies each field into a new object. The fields are ints and Strings, which
     * cannot be changed, so the copy shares no mutable state with the original. The class
     * implements Cloneable, so Object.clone does not throw here, though the signature keeps the
     * checked exception.
     */
    public Object clone() throws CloneNotSupportedException {
        GenTrxTxmTransactionMessage cloned = (GenTrxTxmTransactionMessage) super.clone();
        return cloned;
    }


}
