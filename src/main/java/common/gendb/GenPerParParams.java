package common.gendb;

import common.util.StringUtils;

/**
 * Value object 'GenPerParParams'.
 */
public class GenPerParParams implements Cloneable {

  //////////////
  // CONSTANTS
  /**
   * The empty array 'GenPerParParams'.
   */
  public static final GenPerParParams[] EMPTY_ARRAY = new GenPerParParams[0];


  ////////////////
  // ATTRIBUTES
  protected int m_companyId = -1;
  /**
   * A value of -1 marks an id that was never set. The row reader also maps an SQL NULL id to -1,
   * so a read row and a fresh object look the same here.
   */
  protected int m_instanceId = -1;
  protected String m_displayName = "";
  protected String m_paramValue = "";


  ////////////////////
  // PUBLIC METHODS
  /**
   * Empty constructor for 'GenPerParParams'.
   */ 
  public GenPerParParams() {
    
  }


  /**
   * Constructs an object 'GenPerParParams'.
   * @param companyId '<field_description> TPER_PAR_PARAMS.PAR_COMPANY_ID </field_description>'
   * @param instanceId '<field_description> TPER_PAR_PARAMS.PAR_INSTANCE_ID </field_description>'
   * @param displayName '<field_description> TPER_PAR_PARAMS.PAR_DISPLAY_NAME </field_description>'
   * @param paramValue '<field_description> TPER_PAR_PARAMS.PAR_PARAM_VALUE </field_description>'
   */ 
  public GenPerParParams(int companyId, int instanceId, String displayName, String paramValue) {
    m_companyId = companyId;
    m_instanceId = instanceId;
    // Null becomes the empty string before the 100-character cap, so a row built through this
    // constructor never carries a null display name. The cap matches the varchar(100) column in
    // the table definition.
    m_displayName = StringUtils.checkStringLength(StringUtils.checkString(displayName,""), 100);
    // Null becomes the empty string, then the value is capped at 1000 characters to fit the
    // varchar(1000) column.
    m_paramValue = StringUtils.checkStringLength(StringUtils.checkString(paramValue,""), 1000);
  }


  /**
   * Field accessor.
   * @return '<field_description> TPER_PAR_PARAMS.PAR_COMPANY_ID </field_description>'
   */
  public int getCompanyId() {
    return m_companyId;
  }
  
  /**
   * Field mutator.
   * @param aCompanyId '<field_description> TPER_PAR_PARAMS.PAR_COMPANY_ID </field_description>'
   */
  public void setCompanyId(int aCompanyId) {
    m_companyId = aCompanyId;
  }
  
  
  /**
   * Field accessor.
   * @return '<field_description> TPER_PAR_PARAMS.PAR_INSTANCE_ID </field_description>'
   */
  public int getInstanceId() {
    return m_instanceId;
  }
  
  /**
   * Field mutator.
   * @param aInstanceId '<field_description> TPER_PAR_PARAMS.PAR_INSTANCE_ID </field_description>'
   */
  public void setInstanceId(int aInstanceId) {
    m_instanceId = aInstanceId;
  }
  
  
  /**
   * Field accessor.
   * @return '<field_description> TPER_PAR_PARAMS.PAR_DISPLAY_NAME </field_description>'
   */
  public String getDisplayName() {
    return m_displayName;
  }
  
  /**
   * Field mutator.
   * @param aDisplayName '<field_description> TPER_PAR_PARAMS.PAR_DISPLAY_NAME </field_description>'
   */
  public void setDisplayName(String aDisplayName) {
    // Unlike the constructor, this mutator does not replace null with an empty string first, so a
    // null display name reaches the length check as it stands. Only the 100-character cap,
    // matching the varchar(100) column, is applied here.
    m_displayName = StringUtils.checkStringLength(aDisplayName, 100);
  }
  
  
  /**
   * Field accessor.
   * @return '<field_description> TPER_PAR_PARAMS.PAR_PARAM_VALUE </field_description>'
   */
  public String getParamValue() {
    return m_paramValue;
  }
  
  /**
   * Field mutator.
   * @param aParamValue '<field_description> TPER_PAR_PARAMS.PAR_PARAM_VALUE </field_description>'
   */
  public void setParamValue(String aParamValue) {
    // As with the display name, null is not replaced here. Only the 1000-character cap, matching
    // the varchar(1000) column, is applied.
    m_paramValue = StringUtils.checkStringLength(aParamValue, 1000);
  }
  
  
  /**
   * Retrieves the text representation of an object 'GenPerParParams'.
   * @return the text representation of an object 'GenPerParParams'.
   */
  public String toString() {
    return new StringBuffer().append("<== object 'GenPerParParams'\n")
      .append("    m_companyId = '").append(m_companyId).append("'\n")
      .append("    m_instanceId = '").append(m_instanceId).append("'\n")
      .append("    m_displayName = '").append(m_displayName).append("'\n")
      .append("    m_paramValue = '").append(m_paramValue).append("'\n")
      .append("==>\n")
      .toString();
  }


  /**
 	* Makes a (shallow) copy of the object 'GenPerParParams'.
 	* @return a (shallow) copy of the object 'GenPerParParams'.
 	*/
  public Object clone() throws CloneNotSupportedException {
    // The copy is shallow, but every field is an int or an immutable String, so the copy shares no
    // mutable state with the original.
    return super.clone();
  }
}
