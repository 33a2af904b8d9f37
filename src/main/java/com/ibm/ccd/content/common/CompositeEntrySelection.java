/*
 * Joins two entry selections into one SQL form over the container of the first. The key column is
 * "itm_id" when that container is a catalog and "cat_id" otherwise, and the same test picks an
 * item or a category id source. Both SQL builders get each operand's toSql(false) and a "TEMP_"
 * name taken from this object's hashCode().
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AbstractEntrySelection;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;

import common.context.AustinContext;
import common.db.SelectFromWhere;
import common.error.AustinException;
import common.util.SQLConstJava;

public class CompositeEntrySelection extends AbstractEntrySelection {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private IEntrySelection _first;
	private IEntrySelection _second;

	/**
	 * first must be non-null, since its container becomes this selection's container; m_ctx and
	 * m_container are inherited fields.
	 */
	public CompositeEntrySelection(
		AustinContext ctx,
		IEntrySelection first,
		IEntrySelection second) {
		m_ctx = ctx;
		m_container = first.getContainer();
		_first = first;
		_second = second;
	}

	/**
	 * The result is the first operand's top-with clause, then the second's, then the composite
	 * clause. That last clause is built from both operands rendered without a count wrapper.
	 */
	public String getTopWithClause() throws AustinException {
		String retval =
			_first.getTopWithClause()
				+ _second.getTopWithClause()
				+ SQLConstJava.getCompositeEntrySelectStrTopWithClause(
					m_container instanceof ICatalog ? "itm_id" : "cat_id",
					_first.toSql(false),
					_second.toSql(false),
					"TEMP_" + this.hashCode());

		return retval;
	}

	/**
	 * getCount only adds a wrapper around the composite select. For true the text is "\n SELECT
	 * COUNT(1) FROM ( \n" + composite + "\n ) AS DUMMY_ALIAS_01"; for false both parts are empty
	 * strings.
	 */
	public String toSql(boolean getCount) throws AustinException {
		String retval =
			SQLConstJava.getCompositeEntrySelectStr(
				getCount ? "\n SELECT COUNT(1) FROM ( \n" : "",
				m_container instanceof ICatalog ? "itm_id" : "cat_id",
				_first.toSql(false),
				_second.toSql(false),
				getCount ? "\n ) AS DUMMY_ALIAS_01" : "",
				"TEMP_" + this.hashCode());

		return retval;
	}

	public SelectFromWhere toSqlQuery() throws AustinException {

		return null;
	}

	/**
	 * A catalog container yields an ItemSelectionIdSource, and any other container a
	 * CategorySelectionIdSource; each wraps this selection.
	 */
	public IEntryIdSource getEntryIdSource() {
		if (m_container instanceof ICatalog)
			return new ItemSelectionIdSource(m_ctx, this);
		else
			return new CategorySelectionIdSource(m_ctx, this);

	}

	public IEntrySet getEntrySet() throws AustinException {
		throw new RuntimeException("not yet implemented");
	}

	public void toDB() throws AustinException {
		throw new RuntimeException("not yet implemented");

	}

	public IIdSource getIdSource() {
		return getEntryIdSource();
	}

}
