/*
 * Mutable holder for one attribute-group node row with seven primitive fields, each with a getter
 * and setter. The no-arg constructor leaves each int at -1 and the included flag at the NUL
 * character, while the full constructor sets every field at once. toString dumps each field, and
 * clone returns a field-by-field copy.
 */
package common.gendb;

public class GenCtgAgnAttrGroupNode
  implements Cloneable
{
  /**
   * A shared zero-length array; having no elements, it can be handed out freely without callers
   * changing its contents.
   */
  public static final GenCtgAgnAttrGroupNode[] EMPTY_ARRAY = new GenCtgAgnAttrGroupNode[0];

  /**
   * -1 marks an int field as unset when the no-arg constructor is used.
   */
  protected int m_attrGroupId = -1;
  protected int m_companyId = -1;
  protected int m_specId = -1;
  protected int m_nodeId = -1;
  /**
   * The NUL character '\000' is the unset value for the included flag.
   */
  protected char m_included = '\000';
  protected int m_versionId = -1;
  protected int m_nextVersionId = -1;

  public GenCtgAgnAttrGroupNode()
  {
  }

  /**
   * Arguments follow the field order, attrGroupId through nextVersionId.
   */
  public GenCtgAgnAttrGroupNode(int attrGroupId, int companyId, int specId, int nodeId, char included, int versionId, int nextVersionId)
  {
    this.m_attrGroupId = attrGroupId;
    this.m_companyId = companyId;
    this.m_specId = specId;
    this.m_nodeId = nodeId;
    this.m_included = included;
    this.m_versionId = versionId;
    this.m_nextVersionId = nextVersionId;
  }

  public int getAttrGroupId()
  {
    return this.m_attrGroupId;
  }

  public void setAttrGroupId(int attrGroupId) {
    this.m_attrGroupId = attrGroupId;
  }

  public int getCompanyId() {
    return this.m_companyId;
  }

  public void setCompanyId(int companyId) {
    this.m_companyId = companyId;
  }

  public int getSpecId() {
    return this.m_specId;
  }

  public void setSpecId(int specId) {
    this.m_specId = specId;
  }

  public int getNodeId() {
    return this.m_nodeId;
  }

  public void setNodeId(int nodeId) {
    this.m_nodeId = nodeId;
  }

  public char getIncluded() {
    return this.m_included;
  }

  public void setIncluded(char included) {
    this.m_included = included;
  }

  public int getVersionId() {
    return this.m_versionId;
  }

  public void setVersionId(int versionId) {
    this.m_versionId = versionId;
  }

  public int getNextVersionId() {
    return this.m_nextVersionId;
  }

  public void setNextVersionId(int nextVersionId) {
    this.m_nextVersionId = nextVersionId;
  }

  /**
   * Prints one quoted line per field; an unset m_included prints as a raw NUL character between
   * the quotes.
   */
  public String toString() {
    return new StringBuffer()
      .append("<== object 'GenCtgAgnAttrGroupNode'\n")
      .append("    m_attrGroupId = '").append(this.m_attrGroupId).append("'\n")
      .append("    m_companyId = '").append(this.m_companyId).append("'\n")
      .append("    m_specId = '").append(this.m_specId).append("'\n")
      .append("    m_nodeId = '").append(this.m_nodeId).append("'\n")
      .append("    m_included = '").append(this.m_included).append("'\n")
      .append("    m_versionId = '").append(this.m_versionId).append("'\n")
      .append("    m_nextVersionId = '").append(this.m_nextVersionId).append("'\n")
      .append("==>\n")
      .toString();
  }

  /**
   * super.clone copies every field, and since all fields are primitives the copy shares no state
   * with the original. Implementing Cloneable keeps Object.clone from throwing, although the
   * checked exception is still declared.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
