/*
 * Describes the table ttrx_txi_tradeitem and maps its rows to GenTrxTxiTradeitem objects. The
 * description covers five columns, a primary key and one non-unique index, plus the text to
 * create, drop and alias them. The static initializer fills shared maps and lists once per class
 * load, and the getters read from them, keyed by uppercase index names. Query methods build int
 * and string parameter arrays and pass them, with a QueryXML statement id, to the context's DB
 * layer. Reads use the shared singleton as row processor, which turns each ResultSet row into an
 * object by column position and returns a typed array.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenTrxTxiTradeitemTable implements IRsProcessor, IGenDBTable {

	/**
	 * The class object is looked up through classForName and cached in tradeitemTableClass; while
	 * this field is initialized, that cache still holds its default null, so the lookup runs here.
	 */
	private static Logger logger = Logger.getLogger((GenTrxTxiTradeitemTable.tradeitemTableClass == null
			? (GenTrxTxiTradeitemTable.tradeitemTableClass = classForName("common.gendb.GenTrxTxiTradeitemTable"))
			: GenTrxTxiTradeitemTable.tradeitemTableClass).getName());

	/**
	 * Maps each uppercase index name to its list of column names; the static block fills it with
	 * ITRX_TXI_0 and TXI_0_PK.
	 */
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in registration order: ITRX_TXI_0 first, then TXI_0_PK.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, in table order; processRecord reads the
	 * same columns at positions 1 to 5.
	 */
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps an index name to a map holding TYPE, DROP_STMT and CREATE_STMT; its keys are the same
	 * two names as in indexes.
	 */
	public static HashMap indexInfo = new HashMap();
	static
	{
		// PRIMARY_KEY:TXI_0_PK
		HashMap indexStructure = new HashMap();
		indexStructure.put("TYPE","PRIMARY_KEY");
		indexStructure.put("DROP_STMT","alter table ttrx_txi_tradeitem drop \n"+
"     constraint txi_0_pk;");
		indexStructure.put("CREATE_STMT","alter table ttrx_txi_tradeitem add \n"+
"     constraint txi_0_pk\n"+
"         primary key (txi_gtin, txi_company_id);");
		// The primary key's text is stored here, but its column list is added to indexes only at
		// the end of the block, so indexList puts it second.
		indexInfo.put("TXI_0_PK", indexStructure);

		HashMap info = new HashMap();
		info.put("NAME", "txi_company_id"); info.put("TYPE", "bigint"); info.put("LENGTH", "9, 0"); tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "txi_gtin"); info.put("TYPE", "varchar"); info.put("LENGTH", "100"); tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "txi_gtin_name"); info.put("TYPE", "varchar"); info.put("LENGTH", "200"); tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "txi_gtin_internal_cat_id"); info.put("TYPE", "varchar"); info.put("LENGTH", "100"); tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "txi_gtin_udex_cat_id"); info.put("TYPE", "varchar"); info.put("LENGTH", "100"); tableColumns.add(info);

		tableInfo.put("DROP_STMT","\n"+
" drop table ttrx_txi_tradeitem;");
		// The {0} token is returned as is by getCreateSql; nothing in this class substitutes it.
		tableInfo.put("CREATE_STMT","\n"+
" create table ttrx_txi_tradeitem\n"+
" ( \n"+
"     txi_company_id                bigint not null,\n"+
"     txi_gtin                      varchar(100) not null,\n"+
"     txi_gtin_name                 varchar(200),\n"+
"     txi_gtin_internal_cat_id      varchar(100),\n"+
"     txi_gtin_udex_cat_id          varchar(100),\n"+
"     constraint txi_0_pk\n"+
"         primary key (txi_gtin, txi_company_id)\n"+
" ) {0};\n"+
" \n"+
" ");
		// Drops and recreates the alias txi so the table can also be addressed by that name.
		tableInfo.put("SYNONYM_STMT","\n"+
" drop synonym txi;\n"+
" create synonym txi for ttrx_txi_tradeitem;\n"+
" \n"+
" ");

		ArrayList indexColumns;
		// NON_UNIQUE_INDEX:ITRX_TXI_0
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("TXI_GTIN"); indexColumns.add("TXI_COMPANY_ID"); indexes.put("ITRX_TXI_0", indexColumns); indexList.add("ITRX_TXI_0");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index itrx_txi_0;");
		// As with the table text, the {0} token is left in place for whoever runs this statement.
		indexStructure.put("CREATE_STMT","create index itrx_txi_0 on ttrx_txi_tradeitem (\n"+
"         txi_gtin,\n"+
"         txi_company_id\n"+
" )\n"+
" {0};");
		indexInfo.put("ITRX_TXI_0", indexStructure);

		// PRIMARY_KEY:TXI_0_PK
		indexColumns = new ArrayList();
		indexColumns.add("TXI_GTIN"); indexColumns.add("TXI_COMPANY_ID"); indexes.put("TXI_0_PK", indexColumns); indexList.add("TXI_0_PK");
	}

	public String getTableName()
	{
		return "ttrx_txi_tradeitem";
	}

	/**
	 * Returns the static list, not a copy, so every instance and caller sees the same column maps.
	 */
	public ArrayList getColumns()
	{
		return tableColumns;
	}

	public HashMap getIndexes()
	{
		return indexes;
	}

	public ArrayList getIndexList()
	{
		return indexList;
	}

	/**
	 * Returns the TYPE entry, or null for a name not in indexInfo; keys are uppercase, so
	 * "txi_0_pk" gives null.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("TYPE");
		}
		else
			return null;
	}

	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count, so TXI_0_PK (PRIMARY_KEY), ITRX_TXI_0
	 * (NON_UNIQUE_INDEX) and an unknown name (null type) all give false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	/**
	 * Returns the shared list itself: "TXI_0_PK" gives [TXI_GTIN, TXI_COMPANY_ID], an unknown name
	 * gives null, and changes to the list are seen by every caller.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}

	public String getDropSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("DROP_STMT");
		else
			return null;
	}

	public String getCreateSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("CREATE_STMT");
		else
			return null;
	}

	public String getSynonymSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("SYNONYM_STMT");
		else
			return null;
	}

	/**
	 * Null when indexName is not in indexInfo; otherwise the drop text stored by the static block.
	 */
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("DROP_STMT");
		}
		else
			return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("CREATE_STMT");
		}
		else
			return null;
	}

	/**
	 * toArray takes its runtime element type from this array, which the casts to
	 * GenTrxTxiTradeitem[] in the query methods rely on.
	 */
	private Object[] _arrayTypeObj = GenTrxTxiTradeitem.EMPTY_ARRAY;

	/**
	 * Single shared processor; its only field is read and never written, so one instance serves
	 * every query.
	 */
	private static GenTrxTxiTradeitemTable _inst = new GenTrxTxiTradeitemTable();

	/**
	 * Substituted by processRecord when the matching column is SQL NULL.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static String GTIN_DEFAULT_VALUE = "";
	public static String GTIN_NAME_DEFAULT_VALUE = "";
	public static String GTIN_INTERNAL_CAT_ID_DEFAULT_VALUE = "";
	public static String GTIN_UDEX_CAT_ID_DEFAULT_VALUE = "";

	public static IRsProcessor inst() { return _inst; }

	/**
	 * Collects one object per row, skipping any null from processRecord, inside a perf-log
	 * iteration named for result-set reading.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
	throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i=0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null) {
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Columns are read by position, so the select list must be company id, gtin, name, internal
	 * cat id and udex cat id, in that order.
	 */
	public static GenTrxTxiTradeitem processRecord(AustinContext ctx, ResultSet rs)
	throws AustinException, SQLException
	{
		// read columns
		int    intVal;
		String strVal;
		// getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: NULL
		// becomes -1, while a stored 0 stays 0. Null strings become "".
		GenTrxTxiTradeitem rowValue = new GenTrxTxiTradeitem(
				((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
				((strVal = rs.getString(2)) == null) ? GTIN_DEFAULT_VALUE : strVal,
				((strVal = rs.getString(3)) == null) ? GTIN_NAME_DEFAULT_VALUE : strVal,
				((strVal = rs.getString(4)) == null) ? GTIN_INTERNAL_CAT_ID_DEFAULT_VALUE : strVal,
				((strVal = rs.getString(5)) == null) ? GTIN_UDEX_CAT_ID_DEFAULT_VALUE : strVal
		);
		return rowValue;
	}

	/*
	 * Query implementations
	 */
	public static GenTrxTxiTradeitem[] execDynQuery(final AustinContext ctx, String query)
	throws AustinException
	{
		// Runs the caller's SQL text as given and maps rows with the shared processor, so its
		// select list has to follow the five-column order that processRecord expects.
		return (GenTrxTxiTradeitem[])ctx.getDBContext()
			.newQuery(query)
			.execute(GenTrxTxiTradeitemTable.inst());
	}

	/**
	 * Int and string parameters go in separate arrays, with strings ordered gtin, name, internal
	 * cat id, udex cat id. A zero row count becomes an AustinException carrying the message
	 * already given to executeUpdate.
	 */
	public static int insert(final AustinContext ctx, GenTrxTxiTradeitem argVal)
	throws AustinException
	{
		// process input parameters
		final GenTrxTxiTradeitem value = argVal;
		final String error = "Failed to insert 'GenTrxTxiTradeitem' object.";
		final int[] aiParams = {
			value.getCompanyId(),
		};
		final String[] asParams = {
			value.getGtin(),
			value.getGtinName(),
			value.getGtinInternalCatId(),
			value.getGtinUdexCatId(),
		};
		int resUpd = 0;
		resUpd = ctx.getDBContext()
					.executeUpdate(
						QueryXML.GEN_TRX_TXI_TRADEITEM_INSERT,
						aiParams, asParams, error
					);
		if (0 == resUpd)
		{
			throw new AustinException(error);
		}
		// process result
		return resUpd;
	}
	/**
	 * Returns the affected row count as is; unlike insert and update, deleting zero rows is not an
	 * error.
	 */
	public static int delByGtin(final AustinContext ctx, int companyId, String gtin)
	throws AustinException
	{
		// process input parameters
		final int[] aiParams = {
			companyId,
		};
		final String[] asParams = {
			gtin,
		};
		final String error = "Failed to execute 'delByGtin' on 'GenTrxTxiTradeitem'.";
		int resUpd = ctx.getDBContext()
					.executeUpdate(
						QueryXML.GEN_TRX_TXI_TRADEITEM_DELBYGTIN,
						aiParams, asParams, error
					);
		// process result
		return resUpd;
	}
	/**
	 * Unlike insert, the gtin is the last string parameter here, after the three values being set;
	 * zero updated rows throws.
	 */
	public static int updByGtin(final AustinContext ctx, final GenTrxTxiTradeitem value)
	throws AustinException
	{
		// process input parameters
		final int[] aiParams = {
			value.getCompanyId(),
		};
		final String[] asParams = {
			value.getGtinName(),
			value.getGtinInternalCatId(),
			value.getGtinUdexCatId(),
			value.getGtin(),
		};
		final String error = "Failed to execute 'updByGtin' on 'GenTrxTxiTradeitem'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext()
					.executeUpdate(
						QueryXML.GEN_TRX_TXI_TRADEITEM_UPDBYGTIN,
						aiParams, asParams, error
					);
		if (0 == resUpd)
		{
			throw new AustinException(error);
		}
		// process result
		return resUpd;
	}
	/**
	 * Company id and gtin form the primary key, so at most one row is expected: none gives null,
	 * one gives that row, and more than one throws.
	 */
	public static GenTrxTxiTradeitem getByGtin(AustinContext ctx, int companyId, String gtin)
	throws AustinException
	{
		// process input parameters
		final int[] aiParams = {
			companyId,
		};
		final String[] asParams = {
			gtin,
		};
		final String error = "Failed to execute 'getByGtin' on 'GenTrxTxiTradeitem'.";
		IQuery q = ctx.getDBContext()
					.newQuery(
						QueryXML.GEN_TRX_TXI_TRADEITEM_GETBYGTIN,
						aiParams, asParams
					);
		q.setErrMsg(error);
		GenTrxTxiTradeitem[] res = (GenTrxTxiTradeitem[])q.execute(GenTrxTxiTradeitemTable.inst());
		// process result
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenTrxTxiTradeitem.getByGtin(...).");
		else if (res.length == 1)
			return res[0];
		else
			return null;
	}
	/**
	 * There are no string parameters, so asParams is null; the result can be an empty array.
	 */
	public static GenTrxTxiTradeitem[] getByCompany(AustinContext ctx, int companyId)
	throws AustinException
	{
		// process input parameters
		final int[] aiParams = {
			companyId,
		};
		final String[] asParams = null;
		final String error = "Failed to execute 'getByCompany' on 'GenTrxTxiTradeitem'.";
		IQuery q = ctx.getDBContext()
					.newQuery(
						QueryXML.GEN_TRX_TXI_TRADEITEM_GETBYCOMPANY,
						aiParams, asParams
					);
		q.setErrMsg(error);
		GenTrxTxiTradeitem[] res = (GenTrxTxiTradeitem[])q.execute(GenTrxTxiTradeitemTable.inst());
		// process result
		return res;
	}
	static Class tradeitemTableClass;
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the call
	 * can sit in a static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
