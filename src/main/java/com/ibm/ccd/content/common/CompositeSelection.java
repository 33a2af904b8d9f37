/*
 * Joins two selections over the catalog of the first one. toSql builds the combined SQL on each
 * call from both operands' current toSql output. The top-with clause does not come from the
 * operands. It is the public _topWithClause field, returned as stored. Catalog id and version come
 * from the catalog fixed at construction, but the company id is read from the context each time it
 * is asked for.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.SQLConstJava;

public class CompositeSelection implements ISelection {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private ISelection _first;
	private ISelection _second;
	private AustinContext _ctx;
	private ICatalog _ctg;
	private String _name;

	/**
	 * Public and starts as "\n "; anything assigned here is what getTopWithClause returns.
	 */
	public String _topWithClause = "\n ";

	/**
	 * first must be non-null; its catalog is read once here and does not track later changes to
	 * first.
	 */
	public CompositeSelection(
		AustinContext ctx,
		ISelection first,
		ISelection second) {
		_ctx = ctx;
		_ctg = first.getCatalog();
		_first = first;
		_second = second;
	}

	public int[] getItemList() throws AustinException {
		throw new RuntimeException("not yet implemented");
	}

	public IItemSet getItemSet(boolean readOnly) throws AustinException {
		throw new RuntimeException("not yet implemented");
	}

	/**
	 * The id source wraps this composite, so ids come from the combined SQL rather than either
	 * operand alone.
	 */
	public ItemIdSource getItemIdSource() {
		return new SelectionIdSource(_ctx, this);
	}

	public ISelection getSelection() {
		return this;
	}

	/**
	 * Each operand is rendered again on every call, so any change in an operand shows up in the
	 * next result.
	 */
	public String toSql() throws AustinException {
		return SQLConstJava.getCompositeSelectStr(
			_first.toSql(),
			_second.toSql());
	}

	public String getTopWithClause() throws AustinException {
		return _topWithClause;
	}

	public String getType() {
		return "COMPOSITE_SELECTION";
	}

	public String getName() {
		return _name;
	}

	public String getHiddenFlag() {
		throw new RuntimeException("not yet implemented");
	}

	public ICatalog getCatalog() {
		return _ctg;
	}

	public int getCatalogId() {
		return _ctg.getId();
	}

	public int getVersionId() {
		return _ctg.getVersionId();
	}

	/**
	 * Read from the context at call time, not from the catalog.
	 */
	public int getCompanyId() {
		return _ctx.getCompanyId();
	}

	public void setName(String name) {
		_name = name;
	}

	/**
	 * The given id is discarded; getObjectGroupId always returns -1 whatever was passed.
	 */
	public void setObjectGroupId(int obgId) {
	}

	public int getObjectGroupId() throws AustinException {
		return -1;
	}

	public int getId() {
		throw new RuntimeException("not yet implemented");
	}

	public void setId(int newId) {
		throw new RuntimeException("not yet implemented");
	}

	public int delete(boolean checkReference) throws AustinException {
		throw new RuntimeException("not yet implemented");
	}

	public int delete() throws AustinException {
		throw new RuntimeException("not yet implemented");
	}

	public void toDB() throws AustinException {
		throw new RuntimeException("not yet implemented");

	}

}
