/*
 * Holds one tsyn_agr_attr_group row as a mutable bean of group id, company id and group name.
 * GenSynAgrAttrGroupTable builds these beans from result sets and reads them back when binding
 * insert parameters. Unset fields stay at -1 and the empty string, the same values the table class
 * substitutes for SQL NULL columns.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * A bean class for handling instances of the <code>GenSynAgrAttrGroup</code> database object-to-relational
 * entity.
 *
 * @see common.gendb.GenSynAgrAttrGroupTable
 * @see common.gendb.GenSynAgrAttrGroupTable#execDynQuery(AustinContext, String)
 * @see common.gendb.GenSynAgrAttrGroupTable#getById(AustinContext,int,int)
 * @see common.gendb.GenSynAgrAttrGroupTable#getByName(AustinContext,int,String)
 * @see common.gendb.GenSynAgrAttrGroupTable#getByCompany(AustinContext,int)
 */
public class GenSynAgrAttrGroup
  implements Cloneable
{
  public static final GenSynAgrAttrGroup[] EMPTY_ARRAY = new GenSynAgrAttrGroup[0];

  protected int m_attrGroupId = -1;
  protected int m_cmpId = -1;
  protected String m_attrGroupName = "";

  public GenSynAgrAttrGroup() {
  }

  public GenSynAgrAttrGroup(int attrGroupId,
                            int cmpId,
                            String attrGroupName)
  {
    m_attrGroupId = attrGroupId;
    m_cmpId = cmpId;
    // The name goes through StringUtils.checkString with an empty-string fallback and then through
    // checkStringLength with 100, the width of the agr_attr_group_name varchar(100) column.
    m_attrGroupName = StringUtils.checkStringLength(StringUtils.checkString(attrGroupName,""),100);
  }

  public int getAttrGroupId()
  {
    return m_attrGroupId;
  }

  public void setAttrGroupId(int attrGroupId)
  {
    m_attrGroupId = attrGroupId;
  }

  public int getCmpId()
  {
    return m_cmpId;
  }

  public void setCmpId(int cmpId)
  {
    m_cmpId = cmpId;
  }

  public String getAttrGroupName()
  {
    return m_attrGroupName;
  }

  public void setAttrGroupName(String attrGroupName)
  {
    // Unlike the constructor, this setter applies only the length check with 100.
    m_attrGroupName = StringUtils.checkStringLength(attrGroupName, 100);
  }

  public String toString()
  {
    return
          "<== object 'GenSynAgrAttrGroup'\n"
        + "    m_attrGroupId = '" + m_attrGroupId + "'\n"
        + "    m_cmpId = '" + m_cmpId + "'\n"
        + "    m_attrGroupName = '" + m_attrGroupName + "'\n"
        + "==>\n";
  }

  /**
   * Object.clone copies the two ints and the String reference; Strings are immutable, so the copy
   * can be changed without touching the original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
