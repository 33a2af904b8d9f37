/*
 * Maps the ttrx_ttp_tradingpartner table, which holds company id, GLN and name, to
 * GenTrxTtpTradingpartner objects. A static block fills shared maps with the column list, the
 * table and synonym DDL, and the structure of the two indexes; the reflection getters read them
 * back by index name. Query methods pass named statements from QueryXML with separate int and
 * String parameter arrays to the DB context. Rows come back through the shared singleton from
 * inst(): process walks the ResultSet, and processRecord turns each row into an object, replacing
 * SQL NULLs with the static default values.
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

/**
 * Acts as the row processor that the query methods hand to IQuery.execute, and as the schema
 * description for the table.
 */
public class GenTrxTtpTradingpartnerTable implements IRsProcessor, IGenDBTable
{
	// -----------------------------------------------------
	// Member variables
	// -----------------------------------------------------
	private static Logger logger = 
		Logger.getLogger(GenTrxTtpTradingpartnerTable.class.getName());
	
	/**
	 * Serves as the sample array for toArray in process, so the array that process returns takes
	 * its runtime type from GenTrxTtpTradingpartner.EMPTY_ARRAY; the casts to
	 * GenTrxTtpTradingpartner[] in the query methods rely on that.
	 */
	private Object[] _arrayTypeObj = GenTrxTtpTradingpartner.EMPTY_ARRAY;
	private static GenTrxTtpTradingpartnerTable _inst = 
		new GenTrxTtpTradingpartnerTable();

	
	/**
	 * These maps and lists are static, public and mutable, and the getters return them directly,
	 * so a change made through any getter is seen by every caller.
	 */
	public static HashMap	indexes = new HashMap();
	public static ArrayList	indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap	tableInfo = new HashMap();  // contains drop, create, synonym stmts
	public static HashMap	indexInfo = new HashMap();  // contains index structures - type, drop stmt and create stmt
	
	
	// -----------------------------------------------------
	// Static initialization
	// -----------------------------------------------------
	static
	{
		// define the index structures (including type, drop statement & create statement)
		HashMap indexStructure = new HashMap();
		
		// Builds the primary key structure. Its TYPE is PRIMARY_KEY, which isIndexUnique does not
		// count as unique.
		indexStructure.put("TYPE", "PRIMARY_KEY");
		indexStructure.put("DROP_STMT", "alter table ttrx_ttp_tradingpartner drop \n     constraint ttp_0_pk;");
		indexStructure.put("CREATE_STMT", "alter table ttrx_ttp_tradingpartner add \n     constraint ttp_0_pk\n         primary key (ttp_gln, ttp_company_id);");
		indexInfo.put("TTP_0_PK", indexStructure);
		HashMap info = new HashMap();
		
		// The column entries are added in table order: company id, GLN, name. This is the same
		// order in which processRecord reads result columns 1 to 3.
		info.put("NAME", "ttp_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "ttp_gln");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "ttp_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		
		// initialize the table info map (containing drop, create & synonym statements)
		tableInfo.put("DROP_STMT", "\n drop table ttrx_ttp_tradingpartner;");
		// The CREATE statement keeps a literal {0} after the closing parenthesis, and nothing in
		// this class fills it in, so a caller of getCreateSql gets it unreplaced.
		tableInfo.put("CREATE_STMT", "\n" +
												 " create table ttrx_ttp_tradingpartner\n" +
												 " ( \n" +
												 "     ttp_company_id                bigint not null,\n" +
												 "     ttp_gln                       varchar(100) not null,\n" +
												 "     ttp_name                      varchar(200),\n" +
												 "     constraint ttp_0_pk\n" +
												 "         primary key (ttp_gln, ttp_company_id)\n" +
												 " ) {0};\n" +
												 " \n ");
		tableInfo.put("SYNONYM_STMT", "\n" +
												  " drop synonym ttp;\n" +
												  " create synonym ttp for ttrx_ttp_tradingpartner;\n" +
												  " \n ");
		
		// add the index names
		ArrayList indexColumns = new ArrayList();
		
		// The map is replaced here, so the primary key entry stored under TTP_0_PK keeps its own
		// map. Without this line, the non-unique index data would overwrite it.
		indexStructure = new HashMap();
		indexColumns.add("TTP_GLN");
		indexColumns.add("TTP_COMPANY_ID");
		indexes.put("ITRX_TTP_0",indexColumns);
		indexList.add("ITRX_TTP_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index itrx_ttp_0;");
		indexStructure.put("CREATE_STMT", "create index itrx_ttp_0 on ttrx_ttp_tradingpartner (\n         ttp_gln,\n         ttp_company_id\n )\n {0};");
		indexInfo.put("ITRX_TTP_0", indexStructure);
		indexColumns = new ArrayList();
		indexColumns.add("TTP_GLN");
		indexColumns.add("TTP_COMPANY_ID");
		// TTP_0_PK is in both indexes and indexInfo, so it has a column list and DDL. Both names
		// end up in indexList, ITRX_TTP_0 first.
		indexes.put("TTP_0_PK",indexColumns);
		indexList.add("TTP_0_PK");
	}
	
	// -----------------------------------------------------
	// reflection related methods
	// -----------------------------------------------------
	public String getTableName()
	{
		return "ttrx_ttp_tradingpartner";
	}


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
	 * Returns null when indexName is not a key in indexInfo. The lookup is case-sensitive, so the
	 * upper-case names used in the static block must be passed.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String) indexStructure.get("TYPE");
		} 
		return null;
	}
	

	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. Both indexes defined here return false:
	 * ITRX_TTP_0 is NON_UNIQUE_INDEX and TTP_0_PK is PRIMARY_KEY.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	

	/**
	 * Returns null for an unknown index name. Otherwise the list is upper-case column names, for
	 * example [TTP_GLN, TTP_COMPANY_ID] for either index.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList) getIndexes().get(indexName);
	}
	

	public String getDropSql()
	{
		if (null != tableInfo)
		{
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}
	
	public String getCreateSql()
	{
		if (null != tableInfo)
		{
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	
	public String getSynonymSql()
	{
		if (null != tableInfo)
		{
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	

	/**
	 * Index DDL is looked up the same way as getIndexType and yields null for names missing from
	 * indexInfo.
	 */
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String) indexStructure.get("DROP_STMT");
		} 
		return null;
	}
	
	
	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String) indexStructure.get("CREATE_STMT");
		} 
		return null;
	}
	
	
	// -----------------------------------------------------
	// IRsProcessor interface methods
	// -----------------------------------------------------
	public static IRsProcessor inst()
		{ return _inst; }

	/**
	 * The begin and end iteration calls bracket the read loop in the context's performance log; if
	 * a SQLException escapes, endIteration is not reached. Rows for which processRecord returns
	 * null are left out of the result. No rows gives an empty array rather than null.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException,SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null)
				results.add(o);
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * These defaults stand in for SQL NULL columns in processRecord. They are public and
	 * non-final, so changing one affects every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static String GLN_DEFAULT_VALUE = "";
	public static String NAME_DEFAULT_VALUE = "";

	public static GenTrxTtpTradingpartner processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException,SQLException
	{
		// concrete table implementation
		int intVal;
		String strVal;

		// getInt returns 0 for SQL NULL, so wasNull is only checked when the value is 0. A NULL
		// company id becomes -1, while a stored 0 stays 0. A null GLN or name becomes an empty
		// string.
		GenTrxTtpTradingpartner rowValue = new GenTrxTtpTradingpartner(
			(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
			(strVal = rs.getString(2)) == null ? GLN_DEFAULT_VALUE : strVal,
			(strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal);

		return rowValue;
	}

	// -----------------------------------------------------
	// DB ops
	// -----------------------------------------------------
	public static GenTrxTtpTradingpartner[] execDynQuery(AustinContext ctx, String query)
		throws AustinException
	{
		// The query text is run as given, with no parameter arrays.
		return (GenTrxTtpTradingpartner[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	// -----------------------------------------------------
	// INSERT Op
	// -----------------------------------------------------
	public static int insert(AustinContext ctx, final GenTrxTtpTradingpartner argVal)
		throws AustinException
	{
		final GenTrxTtpTradingpartner value = argVal;
		final String error = "Failed to insert 'GenTrxTtpTradingpartner' object.";

		// Parameters go in two typed arrays: the int array carries the company id, and the String
		// array carries the GLN then the name.
		int[] aiParams = new int[1];
		String[] asParams = new String[2];

		aiParams[0] = value.getCompanyId();
		asParams[0] = value.getGln();
		asParams[1] = value.getName();
		
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TTP_TRADINGPARTNER_INSERT, aiParams, asParams, error);
		// If the statement reports zero affected rows, it is treated as a failure and raises an
		// AustinException with the same message.
		if (resUpd == 0)
			throw new AustinException(error);
		return resUpd;
	}

	// -----------------------------------------------------
	// DELETE Op
	// -----------------------------------------------------
	public static int delByGln(AustinContext ctx, final int companyId, final String gln)
		throws AustinException
	{
		int[] aiParams = new int[]{companyId};
		String[] asParams = new String[]{gln};
		final String error = "Failed to execute 'delByGln' on 'GenTrxTtpTradingpartner'.";
		// Returns the affected row count as is; unlike insert and updByGln, a count of zero is not
		// raised as an error.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TTP_TRADINGPARTNER_DELBYGLN, aiParams, asParams, error);
		return resUpd;
	}

	// -----------------------------------------------------
	// UPDATE Op
	// -----------------------------------------------------
	public static int updByGln(AustinContext ctx, final GenTrxTtpTradingpartner value)
		throws AustinException
	{
		int[] aiParams = new int[1];
		String[] asParams = new String[2];

		aiParams[0] = value.getCompanyId();
		// The name goes before the GLN here, the reverse of insert, so keep this order when
		// editing the parameters.
		asParams[0] = value.getName();
		asParams[1] = value.getGln();
		
		final String error = "Failed to execute 'updByGln' on 'GenTrxTtpTradingpartner'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TTP_TRADINGPARTNER_UPDBYGLN, aiParams, asParams, error);
		if (resUpd == 0)
			throw new AustinException(error);
		return resUpd;
	}

	// -----------------------------------------------------
	// SELECT Ops
	// -----------------------------------------------------
	public static GenTrxTtpTradingpartner getByGln(AustinContext ctx,  final int companyId, final String gln)
		throws AustinException
	{
		int[] aiParams = new int[]{companyId};
		String[] asParams = new String[]{gln};
		final String error = "Failed to execute 'getByGln' on 'GenTrxTtpTradingpartner'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRX_TTP_TRADINGPARTNER_GETBYGLN, aiParams, asParams);
		q.setErrMsg(error);
		GenTrxTtpTradingpartner res[] = (GenTrxTtpTradingpartner[]) q.execute(inst());
		// Zero rows returns null, one row returns that object, and more than one raises an
		// AustinException.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenTrxTtpTradingpartner.getByGln(...).");
		else if (res.length == 1)
			return res[0];
		else return null;
	}

	public static GenTrxTtpTradingpartner[] getByCompany(AustinContext ctx,  final int companyId)
		throws AustinException
	{
		int[] aiParams = new int[]{companyId};
		// This query takes only the company id, so the String parameter array is null. The method
		// returns every matching row as an array, which may be empty.
		String[] asParams = null;
		final String error = "Failed to execute 'getByCompany' on 'GenTrxTtpTradingpartner'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRX_TTP_TRADINGPARTNER_GETBYCOMPANY, aiParams, asParams);
		q.setErrMsg(error);
		GenTrxTtpTradingpartner res[] = (GenTrxTtpTradingpartner[]) q.execute(inst());
		return res;
	}

}
