/*
 * Holds one category tree row (company, id, name, type and object group) as a mutable value object
 * with getters, setters, a multi-line toString for logging and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgCtrCategoryTree implements Cloneable
{

/**
 * Shared zero-length array, usable as the type argument to toArray.
 */
public static final GenCtgCtrCategoryTree EMPTY_ARRAY[] = new GenCtgCtrCategoryTree[0];
protected int m_companyId;
protected int m_id;
protected String m_name;
protected String m_type;
protected int m_objectGroupId;

public GenCtgCtrCategoryTree()
{
    m_companyId = -1;
    m_id = -1;
    m_name = "";
    m_type = "";
    m_objectGroupId = -1;
}

/**
 * Fields get the defaults first and are then overwritten by the arguments; name and type go
 * through checkString with "" and then checkStringLength with 100.
 */
public GenCtgCtrCategoryTree(int companyId, int id, String name, String type, int objectGroupId)
{
    m_companyId = -1;
    m_id = -1;
    m_name = "";
    m_type = "";
    m_objectGroupId = -1;
    m_companyId = companyId;
    m_id = id;
    m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
    m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
    m_objectGroupId = objectGroupId;
}

public int getCompanyId()
{
    return m_companyId;
}

public void setCompanyId(int companyId)
{
    m_companyId = companyId;
}

public int getId()
{
    return m_id;
}

public void setId(int id)
{
    m_id = id;
}

public String getName()
{
    return m_name;
}

/**
 * Unlike the constructor, this does not call checkString, so a null name is passed to
 * checkStringLength as it is.
 */
public void setName(String name)
{
    m_name = StringUtils.checkStringLength(name, 100);
}

public String getType()
{
    return m_type;
}

public void setType(String type)
{
    m_type = StringUtils.checkStringLength(type, 100);
}

public int getObjectGroupId()
{
    return m_objectGroupId;
}

public void setObjectGroupId(int objectGroupId)
{
    m_objectGroupId = objectGroupId;
}

public String toString()
{
    StringBuffer buff = new StringBuffer();
    buff.append("<== object 'GenCtgCtrCategoryTree'\n");
    buff.append("    m_companyId = '").append(m_companyId).append("'\n");
    buff.append("    m_id = '").append(m_id).append("'\n");
    buff.append("    m_name = '").append(m_name).append("'\n");
    buff.append("    m_type = '").append(m_type).append("'\n");
    buff.append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n");
    buff.append("==>\n");
    return buff.toString();
}

/**
 * Object.clone copies the fields; they are ints and Strings, so the copy shares no mutable state
 * with the original.
 */
public Object clone()
    throws CloneNotSupportedException
{
    return super.clone();
}
}
