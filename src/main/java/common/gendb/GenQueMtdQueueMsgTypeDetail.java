/*
 * Holds one queue message type detail as a mutable value object; the constructors fill all four
 * fields, setters replace them one at a time, and clone gives a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Value object holding one queue message type detail: the type id,
 * the company id, the attribute name and its value.
 */
public class GenQueMtdQueueMsgTypeDetail implements Cloneable {

	public static final GenQueMtdQueueMsgTypeDetail[]
		EMPTY_ARRAY = new GenQueMtdQueueMsgTypeDetail [] {};

	protected int m_typeId;
	protected int m_cmpId;
	protected String m_attrName;
	/**
	 * Set here so the no-arg constructor, which assigns only the other three fields, still leaves
	 * a non-null value.
	 */
	protected String m_value = "";

	/**
	 * Both ids default to -1 and both text fields to empty strings.
	 */
	public GenQueMtdQueueMsgTypeDetail () {

		// initializes value object with default value.
		m_typeId = -1;
		m_cmpId = -1;
		m_attrName = "";
	}

	public GenQueMtdQueueMsgTypeDetail
		(int typeId, int cmpId, String attrName, String value) {

		m_typeId = typeId;
		m_cmpId = cmpId;
		// Each text argument passes through StringUtils.checkString with an empty-string fallback,
		// then the length check: 256 for the name, 3000 for the value.
		m_attrName = StringUtils.checkStringLength(StringUtils.
			checkString (attrName, ""), 256 );
		m_value = StringUtils.checkStringLength(StringUtils.
			checkString (value, ""), 3000 );
	}

	public int getTypeId () {
		return m_typeId;
	}

	public void setTypeId (int typeId) {
		m_typeId = typeId;
	}

	public int getCmpId () {
		return m_cmpId;
	}

	public void setCmpId (int cmpId) {
		m_cmpId = cmpId;
	}

	public String getAttrName () {
		return m_attrName;
	}

	public void setAttrName (String attrName) {
		// The setter hands the argument straight to the length check, without the checkString step
		// the constructor applies.
		m_attrName = StringUtils.checkStringLength( attrName, 256 );
	}

	public String getValue () {
		return m_value;
	}

	public void setValue (String value) {
		m_value = StringUtils.checkStringLength( value, 3000 );
	}

	public String toString () {
		return new StringBuffer()
			.append ("<== object 'GenQueMtdQueueMsgTypeDetail'\n")
			.append ("    m_typeId = '").append (m_typeId).append ("'\n")
			.append ("    m_cmpId = '").append (m_cmpId).append ("'\n")
			.append ("    m_attrName = '").append (m_attrName).append ("'\n")
			.append ("    m_value = '").append (m_value).append ("'\n")
			.append ("==>\n")
			.toString();
	}

	/**
	 * Object.clone copies each field; ints and String references need no deeper copy, since
	 * strings are immutable.
	 */
	public Object clone () throws CloneNotSupportedException {
		return super.clone ();
	}

}
