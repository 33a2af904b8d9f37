/*
 * Holds one rule node as a read-only value with the same fields, constructor, getters and toString
 * layout as ElementaryDynamicRuleNode, but it is visible only within this package.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.CategorySpecAttrib;

import common.enum_.gen.DbTypeEnum;

class ElementaryRuleNode
{
	// this is an elementary,type agnostic rule node

	public static final int TYPE_ATTRIBUTE = 0;
	/**
	 * As with TYPE_ATTRIBUTE above, the type constants are 0, 1 and 3, and no value 2 is defined.
	 */
	public static final int TYPE_OPERATOR  = 1;
	public static final int TYPE_VALUE = 3;
	
	private int _company_id = -1;
	private int _ctg_id = -1;
	private int _type = -1;
	private int _id = -1;
	private DbTypeEnum _node_type = null;
	private String _value = null;
	private int _order = -1;
	private CategorySpecAttrib _csa = null;

	/**
	 * Sets every field, and the getters below only read them, so an instance cannot change once it
	 * is built.
	 */
	public ElementaryRuleNode(int company_id, int ctg_id, int type, 
			int id, DbTypeEnum node_type, String value, int order, CategorySpecAttrib csa)
	{
		this._company_id = company_id;
		this._ctg_id = ctg_id;
		this._type = type;
		this._id = id;
		this._node_type = node_type;
		this._value = value;
		this._order = order;
		this._csa = csa;	
	}

	public int getCompanyId(){return _company_id;}
	public int getCtgId(){return _ctg_id;}
	public int getType(){return _type;}
	public DbTypeEnum getNodeType(){return _node_type;}
	public String getValue(){return _value;}
	public int getId(){return _id;}
	public int getOrder(){return _order;}
	public CategorySpecAttrib getCsa(){return _csa;}
	/**
	 * Company id and order are left out of the printed form. A null node type prints as "null"
	 * rather than throwing.
	 */
	public String toString()
	{
		return	"\n                [" + this._ctg_id + ", " + this._type + 
				", " + this._id + ", " + 
				(null != this._node_type ? this._node_type.db : "null") +
				 ", " + this._value + ", " + this._csa + "]\n";
	}
}
