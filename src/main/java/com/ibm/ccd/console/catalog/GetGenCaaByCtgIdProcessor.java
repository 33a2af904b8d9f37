/*
 * Groups catalog attribute rows from a result set by catalog id. Each row becomes a record through
 * the table's processRecord, and the record is appended to that id's list in a map. The map is
 * returned as a plain Object to the IRsProcessor caller.
 */
package com.ibm.ccd.console.catalog;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenCtgCaaCatalogAttributes;
import common.gendb.GenCtgCaaCatalogAttributesTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class GetGenCaaByCtgIdProcessor implements IRsProcessor {
	/**
	 * Return a map of catalogId, ArrayList<GenCtgCaaCatalogAttributes>
	 * 
	 */
	public Object process(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException {
		String functionName = "CatalogSet::GetGenCaaByCtgIdProcessor::ReadingResultSet";
		// Begin and end use the same label, so the timed span covers the whole read loop.
		ctx.getPerfLog().beginIteration(functionName);

		Map<String, ArrayList<GenCtgCaaCatalogAttributes>> catalogIdToAttributesMap = new HashMap<String, ArrayList<GenCtgCaaCatalogAttributes>>();

		while (rs.next()) {
			GenCtgCaaCatalogAttributesTable tbl = (GenCtgCaaCatalogAttributesTable) GenCtgCaaCatalogAttributesTable
					.inst();
			GenCtgCaaCatalogAttributes catalogsAttributes = GenCtgCaaCatalogAttributesTable.processRecord(ctx, rs);
			// Rows for which processRecord yields null are skipped and add no key.
			if (null != catalogsAttributes) {
				// The id is turned into a String key, so catalog id 42 keys as "42". All rows for
				// 42 share one list, in result set order.
				String sCatalogId = catalogsAttributes.getCatalogId() + "";
				ArrayList<GenCtgCaaCatalogAttributes> aCatalogAttributes =
							catalogIdToAttributesMap.get(sCatalogId);
				if (null == aCatalogAttributes) {
					aCatalogAttributes = new  ArrayList<GenCtgCaaCatalogAttributes>();
					catalogIdToAttributesMap.put(sCatalogId, aCatalogAttributes);
				}
				aCatalogAttributes.add(catalogsAttributes);
			}
		}
		ctx.getPerfLog().endIteration(functionName);

		return catalogIdToAttributesMap;
	}
}
