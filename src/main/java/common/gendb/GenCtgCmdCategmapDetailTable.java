/*
 * Maps rows of the tctg_cmd_categmap_detail table to GenCtgCmdCategmapDetail objects and holds a
 * description of that table's schema. A static initializer fills shared static maps with column
 * definitions, index column lists and DDL strings, and the IGenDBTable getters read these back by
 * key. The singleton returned by inst() is handed to queries as the IRsProcessor: process walks
 * the ResultSet and calls processRecord for each row, which replaces SQL NULLs with the default
 * constants. The static insert, lookup and delete methods bind int and String parameters to named
 * QueryXML statements through the context's DB context.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.Int1DProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgCmdCategmapDetailTable
implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgCmdCategmapDetailTable.class.getName());

    /**
     * Index name to an ArrayList of upper-case column names; this and the other metadata
     * collections below are filled only by the static block.
     */
    public static HashMap indexes;
    /**
     * Index names in the order the static block adds them: ICTG_CMD_0, ICTG_CMD_1, then CMD_0_PK.
     */
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    /**
     * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Index name to a map with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo;

    /**
     * Zero-length typed array passed to toArray in process; its runtime type sets the element type
     * of the returned array, which callers cast to GenCtgCmdCategmapDetail[].
     */
    private Object[] _arrayTypeObj = GenCtgCmdCategmapDetail.EMPTY_ARRAY;

    /**
     * Shared instance used as the result-set processor by every query method here; it keeps no
     * per-query state.
     */
    private static GenCtgCmdCategmapDetailTable _inst =
        new GenCtgCmdCategmapDetailTable();

    /**
     * Values that processRecord substitutes when a column is SQL NULL; they are assigned at the
     * end of the static block, -1 for ints and an empty string for strings.
     */
    public static int     COMPANY_ID_DEFAULT_VALUE;
    public static int     CATEGMAP_ID_DEFAULT_VALUE;
    public static int     DETAIL_ID_DEFAULT_VALUE;
    public static String  FILE_ATTR_DEFAULT_VALUE;
    public static String  ISREGEXP_DEFAULT_VALUE;
    public static String  EXPRESSION_DEFAULT_VALUE;

    public String getTableName()
    {
	    return "tctg_cmd_categmap_detail";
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

    public String getIndexType(String indexName)
    {
        // An unknown index name has no entry, so this lookup and the other index lookups return
        // null rather than throwing.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only these two TYPE values count as unique; the null type of an unknown index yields
        // false.
        return "UNIQUE_INDEX".equals(type) ||
               "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName)
    {
	    // Reads the same map that getIndexes returns, so an unknown name gives null.
	    return (ArrayList)getIndexes().get(indexName);
	}

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            // The returned text still contains the {0} placeholder after the closing parenthesis;
            // this class does not replace it.
            return (String)tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            // The synonym text holds two statements, a drop followed by a create.
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

	public Object process(AustinContext ctx,
						  ResultSet rs)
	    throws AustinException, SQLException
	{
	    // Rows are collected in result-set order; a null from processRecord leaves that row out.
	    ArrayList results = new ArrayList();
		int i = 0;
		// The perf-log iteration is closed only after the array is built, so the timing covers
		// reading every row.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
		    ++i;
			Object o = processRecord(ctx,rs);
			if (o != null)
			{
			    results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
    /**
     * Reads columns 1 to 6 by position, so the select list must return them in the order the
     * GenCtgCmdCategmapDetail constructor takes them. getInt returns 0 for SQL NULL, so wasNull is
     * checked only when the value is 0: a NULL company id becomes -1, while a stored 0 stays 0.
     * getString returns null for SQL NULL, and that null becomes an empty string.
     */
    public static GenCtgCmdCategmapDetail processRecord(AustinContext ctx,
            ResultSet rs)
            throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // SQL NULL columns fall back to the *_DEFAULT_VALUE constants
        GenCtgCmdCategmapDetail rowValue = new GenCtgCmdCategmapDetail(
            ((intVal = rs.getInt(1)) == 0 ?
                (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE:intVal):intVal),
            ((intVal = rs.getInt(2)) == 0 ?
                (rs.wasNull() ? CATEGMAP_ID_DEFAULT_VALUE:intVal):intVal),
            ((intVal = rs.getInt(3)) == 0 ?
                (rs.wasNull() ? DETAIL_ID_DEFAULT_VALUE:intVal):intVal),
            (strVal = rs.getString(4)) == null ? FILE_ATTR_DEFAULT_VALUE:strVal,
            (strVal = rs.getString(5)) == null ? ISREGEXP_DEFAULT_VALUE:strVal,
            (strVal = rs.getString(6)) == null ? EXPRESSION_DEFAULT_VALUE:strVal);
        return rowValue;
    }

    /**
     * Runs any SQL text through this class's processor; the query must select the six columns in
     * processRecord's order.
     */
    public static GenCtgCmdCategmapDetail[] execDynQuery(AustinContext ctx,
			String query)
		throws AustinException
	{
		return (GenCtgCmdCategmapDetail[])
			ctx.getDBContext().newQuery(query).execute(inst());
	}

    /**
     * Binds only the company and categmap ids plus the three strings; argVal's detail id is not
     * passed, unlike in insertAll. Zero affected rows becomes an AustinException, and any nonzero
     * count is returned.
     */
    public static int insert(AustinContext ctx,
                             GenCtgCmdCategmapDetail argVal)
        throws AustinException
    {
        GenCtgCmdCategmapDetail value = argVal;
        String error = "Failed to insert 'GenCtgCmdCategmapDetail' object.";
        int[] aiParams = {value.getCompanyId(), value.getCategmapId()};
        String[] asParams = {value.getFileAttr(), value.getIsregexp(), value.getExpression()};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_INSERT, aiParams, asParams, error);
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int insertAll(AustinContext ctx,
                             GenCtgCmdCategmapDetail argVal)
        throws AustinException
    {
        String error = "Failed to insert 'GenCtgCmdCategmapDetail' object using insertAll().";
        GenCtgCmdCategmapDetail value = argVal;
        // All three ids are bound here, so the stored detail id comes from argVal.
        int[] aiParams = {value.getCompanyId(), value.getCategmapId(), value.getDetailId()};
        String[] asParams = {value.getFileAttr(), value.getIsregexp(), value.getExpression()};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_INSERTALL, aiParams, asParams, error);
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int getSequence(AustinContext ctx)
        throws AustinException
    {
        String error = "Failed to get sequence for 'GenCtgCmdCategmapDetail'";
        // No parameters are bound; Int1DProcessor turns the result into an int array.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETSEQUENCE, null, null);
        q.setErrMsg(error);
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        // Any count other than exactly one value, including none, is reported as a failure with
        // the same message.
        if (res.length != 1)
        {
            throw new AustinException(error);
        }
        return res[0];
    }

    /**
     * Returns every row matching both ids; the array is empty when nothing matches.
     */
    public static GenCtgCmdCategmapDetail[] getByMapId(AustinContext ctx,
                                    int companyId, int categmapId)
        throws AustinException
    {
        int[] aiParams = {companyId, categmapId};
        String[] asParams = null;
        String error = "Failed to execute 'getByMapId' on 'GenCtgCmdCategmapDetail'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETBYMAPID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgCmdCategmapDetail[] res = (GenCtgCmdCategmapDetail[])q.execute(inst());
        return res;
    }

    public static GenCtgCmdCategmapDetail getByDetailId(AustinContext ctx,
                                    int companyId, int detailId)
        throws AustinException
    {
        int[] aiParams = {companyId, detailId};
        String[] asParams = null;
        String error = "Failed to execute 'getByDetailId' on 'GenCtgCmdCategmapDetail'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETBYDETAILID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgCmdCategmapDetail[] res = (GenCtgCmdCategmapDetail[])q.execute(inst());
        // More than one row for this company and detail id is an error; no row gives null.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgCmdCategmapDetail.getByDetailId(...).");
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        else return null;
    }

    /**
     * Unlike insert, zero deleted rows is not an error; the count is returned as it is.
     */
    public static int delByMapId(AustinContext ctx, int companyId, int categmapId)
        throws AustinException
    {
        int[] aiParams = {companyId, categmapId};
        String[] asParams = null;
        String error = "Failed to execute 'delByMapId' on 'GenCtgCmdCategmapDetail'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_DELBYMAPID, aiParams, asParams, error);
        return resUpd;
    }

    public static int delByDetailId(AustinContext ctx, int companyId, int detailId)
        throws AustinException
    {
        int[] aiParams = {companyId, detailId};
        String[] asParams = null;
        String error = "Failed to execute 'delByDetailId' on 'GenCtgCmdCategmapDetail'.";
        int resUpd = 0;
        // Returns the number of rows deleted, which is 0 when none matched.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_DELBYDETAILID, aiParams, asParams, error);
        return resUpd;
    }

    static {
        // Creates the shared containers before anything is put in them; the order of the blocks
        // below sets the order of indexList.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap indexStructure;
        // index CMD_0_PK
        indexStructure = new HashMap();
        // The primary key's structure goes into indexInfo here, but its column list is added to
        // indexes and indexList only near the end of the block.
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_cmd_categmap_detail drop \n     constraint cmd_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_cmd_categmap_detail add \n     constraint cmd_0_pk\n         primary key (cmd_detail_id);");
        indexInfo.put("CMD_0_PK", indexStructure);
        // column CMD_COMPANY_ID
        HashMap info= new HashMap();
        info.put("NAME", "cmd_company_id");
        info.put("TYPE", "bigint");
        // LENGTH is stored as text; for these bigint columns it holds precision and scale.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // column CMD_CATEGMAP_ID
        info= new HashMap();
        info.put("NAME", "cmd_categmap_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // column CMD_DETAIL_ID
        info= new HashMap();
        info.put("NAME", "cmd_detail_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // column CMD_FILE_ATTR
        info= new HashMap();
        info.put("NAME", "cmd_file_attr");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "300");
        tableColumns.add(info);
        // column CMD_ISREGEXP
        info= new HashMap();
        info.put("NAME", "cmd_isRegExp");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "5");
        tableColumns.add(info);
        // column CMD_EXPRESSION
        info= new HashMap();
        info.put("NAME", "cmd_expression");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "300");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_cmd_categmap_detail;");
        // cmd_detail_id is the only NOT NULL column and the primary key; the other columns may be
        // NULL, which is why processRecord keeps defaults for them.
        tableInfo.put("CREATE_STMT",
        "\n create table tctg_cmd_categmap_detail\n ( \n     cmd_company_id                bigint,\n     cmd_categmap_id               bigint,\n     cmd_detail_id                 bigint not null,\n     cmd_file_attr                 varchar(300),\n     cmd_isRegExp                  varchar(5),\n     cmd_expression                varchar(300),\n     constraint cmd_0_pk\n         primary key (cmd_detail_id)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cmd;\n create synonym cmd for tctg_cmd_categmap_detail;\n \n ");
        // index ICTG_CMD_0
        ArrayList indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Index column names are stored in upper case, although the DDL strings use lower case.
        indexColumns.add("CMD_CATEGMAP_ID");
        indexColumns.add("CMD_COMPANY_ID");
        indexes.put("ICTG_CMD_0", indexColumns);
        indexList.add("ICTG_CMD_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cmd_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_cmd_0 on tctg_cmd_categmap_detail (\n         cmd_categmap_id,\n         cmd_company_id\n )\n {0};");
        indexInfo.put("ICTG_CMD_0", indexStructure);
        // index ICTG_CMD_1
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CMD_DETAIL_ID");
        indexColumns.add("CMD_COMPANY_ID");
        indexes.put("ICTG_CMD_1", indexColumns);
        indexList.add("ICTG_CMD_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cmd_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_cmd_1 on tctg_cmd_categmap_detail (\n         cmd_detail_id,\n         cmd_company_id\n )\n {0};");
        indexInfo.put("ICTG_CMD_1", indexStructure);
        // index CMD_0_PK
        indexColumns = new ArrayList();
        indexColumns.add("CMD_DETAIL_ID");
        indexes.put("CMD_0_PK", indexColumns);
        indexList.add("CMD_0_PK");
        //default values for data types
        COMPANY_ID_DEFAULT_VALUE  = -1;
        CATEGMAP_ID_DEFAULT_VALUE  = -1;
        DETAIL_ID_DEFAULT_VALUE  = -1;
        FILE_ATTR_DEFAULT_VALUE  = "";
        ISREGEXP_DEFAULT_VALUE  = "";
        EXPRESSION_DEFAULT_VALUE  = "";
     }
}
