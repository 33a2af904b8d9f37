/*
 * Adds one node-to-node mapping to a spec map from a script call. _init takes three argument
 * operations in a fixed order: the map, the source path and the destination path. _invoke
 * evaluates them against the script context. It then looks up the spec named by each path's first
 * segment in the context's company and resolves each full path to a node id in that spec. Finally
 * it picks the object ids by map type and calls addMapping. Nothing is returned to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMapOperation extends COperation {
	protected IOperation m_iopMap=null;

	protected IOperation m_iopSSrcPath=null;

	protected IOperation m_iopSDstPath=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopMap= (IOperation) al.get(0);

		m_iopSSrcPath= (IOperation) al.get(1);

		m_iopSDstPath= (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final AustinContext ctx= (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		final ISpecMap map = (ISpecMap) ((m_iopMap != null)?m_iopMap.invoke(hmContext):null);
		final String sSrcPath = (String) ((m_iopSSrcPath != null)?m_iopSSrcPath.invoke(hmContext):null);
		final String sDstPath = (String) ((m_iopSDstPath != null)?m_iopSDstPath.invoke(hmContext):null);

		// the spec name is the first segment of each path
		final String sSrcSpecName= sSrcPath.substring(0, sSrcPath.indexOf("/"));
		// Both paths must contain a slash. With none, indexOf gives -1 and substring throws;
		// "Item/Name", for example, yields the spec name "Item".
		final String sDstSpecName= sDstPath.substring(0, sDstPath.indexOf("/"));

		// The two specs are looked up separately in the same company, so source and destination
		// may name different specs.
		final IMutableSpec srcSpec= ctx.getCatalogMgr().getMutableSpecByName(sSrcSpecName, ctx.getCompanyId());
		final IMutableSpec dstSpec= ctx.getCatalogMgr().getMutableSpecByName(sDstSpecName, ctx.getCompanyId());

		int nSrcObjectId= srcSpec.getId();
		int nDstObjectId= dstSpec.getId();
		int nSrcNodeId=srcSpec.getNodeIdFromPath(sSrcPath);
	    int nDstNodeId=dstSpec.getNodeIdFromPath(sDstPath);

		// Object ids start as the spec ids. For these three map types the map's own source or
		// destination object replaces them, so a catalog-to-catalog map records its objects' ids
		// on both sides. Any other type keeps both spec ids.
		if (map.getType() == SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db) {
			nDstObjectId= map.getDstObject().getId();
		} else if (map.getType() == SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db) {
			nSrcObjectId= map.getSrcObject().getId(); // MarketSpec are always src
		} else if (map.getType() == SpecMapType.CATALOG_CATALOG_MAP_ENUM.db) {
			nSrcObjectId= map.getSrcObject().getId();
			nDstObjectId= map.getDstObject().getId();
		}
		map.addMapping(nSrcObjectId,  nSrcNodeId , nDstObjectId, nDstNodeId);

		return null;
	}
}
