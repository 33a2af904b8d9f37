/*
 * Mutable value object for one catalog row, holding a company id, an id, a name, a type and an
 * object group id, with ints defaulting to -1 and strings to "". The full constructor turns a null
 * name or type into "" through checkString before applying checkStringLength with 100. The setters
 * apply only checkStringLength, so their null handling differs from the constructor's.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgCtgCatalog implements Cloneable {
  protected int m_companyId = -1;
  protected int m_id = -1;
  protected String m_name = "";
  protected String m_type = "";
  protected int m_objectGroupId = -1;
  /**
   * A single shared zero-length array, useful as the type argument for toArray.
   */
  public static final GenCtgCtgCatalog[] EMPTY_ARRAY = new GenCtgCtgCatalog[0];

  public GenCtgCtgCatalog () {}
  public GenCtgCtgCatalog (int companyId,
			   int id,
			   String name,
			   String type,
			   int objectGroupId) {
    m_companyId = companyId;
    m_id = id;
    m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
    m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
    m_objectGroupId = objectGroupId;
  }
  public int getCompanyId () {
    return m_companyId;
  }
  public void setCompanyId (int companyId) {
    m_companyId = companyId;
  }

  public int getId () {
    return m_id;
  }
  public void setId (int id) {
    m_id = id;
  }

  public String getName () {
    return m_name;
  }
  public void setName (String name) {
    m_name = StringUtils.checkStringLength(name, 100);
  }

  public String getType () {
    return m_type;
  }
  public void setType (String type) {
    m_type = StringUtils.checkStringLength(type, 100);
  }

  public int getObjectGroupId () {
    return m_objectGroupId;
  }
  public void setObjectGroupId (int objectGroupId) {
    m_objectGroupId = objectGroupId;
  }
/**
 * Builds a multi-line dump with one line per field, each value in quotes.
 */
public String toString() {
return new StringBuffer().append("<== object 'GenCtgCtgCatalog'\n")
.append("    m_companyId = '").append(this.m_companyId).append("'\n")
.append("    m_id = '").append(this.m_id).append("'\n")
.append("    m_name = '").append(this.m_name).append("'\n")
.append("    m_type = '").append(this.m_type).append("'\n")
.append("    m_objectGroupId = '").append(this.m_objectGroupId).append("'\n")
.append("==>\n").toString();
}

/**
 * Object.clone copies the fields one by one; since they are ints and Strings, the copy shares no
 * changeable state with the original.
 */
public Object clone() throws CloneNotSupportedException {
return super.clone();
}
}
