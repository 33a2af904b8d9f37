/*
 * Reads catalog rows from a result set into a map keyed by the catalog id as a String, with the
 * record from the table's processRecord as the value. Null records are skipped, and a later row
 * with the same id replaces the earlier one.
 */
package com.ibm.ccd.console.catalog;

import com.ibm.ccd.element.common.DbContainer;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenCtgCtgCatalogTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenCtgByIdProcessor implements IRsProcessor {
	/**
	 * Return a map of <String id, DbContainer.cat>
	 * 
	 */
	public Object process(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException {
		String this_function = "CatalogSet::GetGenCtgByIdProcessor::ReadingResultSet";
		// Timing brackets only the loop that reads rows.
		ctx.getPerfLog().beginIteration(this_function);

		Map<String, DbContainer> catalogIdToCatalogMap = new HashMap<String, DbContainer>();

		while (rs.next()) {
			GenCtgCtgCatalogTable tbl = (GenCtgCtgCatalogTable) GenCtgCtgCatalogTable.inst();
			DbContainer catalog = GenCtgCtgCatalogTable.processRecord(ctx, rs);
			if (null != catalog) {
				catalogIdToCatalogMap.put("" + catalog.getId(), catalog);
			}
		}
		ctx.getPerfLog().endIteration(this_function);

		return catalogIdToCatalogMap;
	}
}
