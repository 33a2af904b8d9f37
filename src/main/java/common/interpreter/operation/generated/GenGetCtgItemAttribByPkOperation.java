/*
 * Script operation that reads one attribute value of the item with a given primary key, straight
 * from the item attribute table. The attribute path starts with a spec name followed by "/"; the
 * spec is loaded by that name for the company, and the node is resolved from the path. A query
 * keyed on node, catalog, version and primary key must return exactly one row, which is wrapped in
 * an AttrValue of the node's attribute type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgItaItemAttributes;
import common.gendb.GenCtgItaItemAttributesTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribByPkOperation extends COperation {
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopPk = null;
	protected IOperation m_iopSAttribPath = null;
	
	public GenGetCtgItemAttribByPkOperation() {
	}
	
	/**
	 * All three arguments are required.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtg = (IOperation) al.get(0);
		m_iopPk = (IOperation) al.get(1);
		m_iopSAttribPath = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (ICatalog) ((m_iopCtg != null) ? m_iopCtg.invoke(hmContext) : null);
		String pk = (String) ((m_iopPk != null) ? m_iopPk.invoke(hmContext) : null);
		String sAttribPath = (String) ((m_iopSAttribPath != null) ? m_iopSAttribPath.invoke(hmContext) : null);

		INode node;
		// Example: "Spec1/name/first" gives specName "Spec1". A path without "/" makes indexOf
		// return -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
		int delimIdx = sAttribPath.indexOf("/");
		String specName = sAttribPath.substring(0, delimIdx);
		String nodePath = sAttribPath.substring(delimIdx+1);

		ISpec spec = SpecLoader.getByName(ctx, specName, ctx.getCompanyId());
		// getINode receives the full path, spec name included.
		node = spec.getINode(sAttribPath);

		int ctgId = ctg.getId();
		int nodeId = node.getId();
		int verId = ctg.getVersionId();

		// The catalog id is passed twice and the version id four times, each filling its own
		// parameter of the query.
		IQuery q = QueryExec.getItaForItemPkQ(ctx, nodeId, ctgId, verId, verId, pk, ctgId, verId, verId);
		GenCtgItaItemAttributes[] values = (GenCtgItaItemAttributes[]) q.execute(GenCtgItaItemAttributesTable.inst());
		// Zero rows and several rows both give null, so callers cannot tell the two cases apart.
		if (values.length != 1) { //check for pk not found or multiple pk's found
			return null;
		}

		// The stored row is read as the node's attribute type, and the typed value object is
		// returned.
		AttrValue attr = new AttrValue(node.getAttrType(), values[0]);
		return attr == null ? null : attr.getValue();
	}
}
