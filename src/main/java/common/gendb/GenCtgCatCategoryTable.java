/*
 * Maps rows of the tctg_cat_category table to DbEntry objects that wrap GenCtgCatCategory, and
 * runs this table's named select, insert, delete and sequence statements through the context's
 * database layer. Static initializers fill tableColumns, indexes, indexList, tableInfo and
 * indexInfo with column descriptions and DDL text, and the IGenDBTable getters read these back by
 * key. One shared instance acts as the IRsProcessor: each query method passes inst() to execute,
 * which calls process, which calls processRecord for each row. Bind values go in two ordered
 * arrays, ints apart from Strings, and each QueryXML statement must expect them in that order.
 */
package common.gendb;

import com.ibm.ccd.element.common.DbEntry;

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

/**
 * Serves as both the row processor for its own queries and the schema description for
 * tctg_cat_category. All state is static, so every instance reads and changes the same maps and
 * lists.
 */
public class GenCtgCatCategoryTable implements IRsProcessor, IGenDBTable
{
//CLOVER:OFF

    private static Logger logger = Logger.getLogger(GenCtgCatCategoryTable.class.getName());

    /**
     * Matches the table name used in every DDL string built by the static blocks below.
     */
    public String getTableName() { return "tctg_cat_category"; }
    /**
     * Returns the shared static list itself. Each entry is a map with NAME, TYPE and LENGTH keys,
     * added in the same column order that processRecord reads by position.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }
    /**
     * Maps an uppercase index name to its ordered list of uppercase column names. Only ICTG_CAT_0,
     * ICTG_CAT_1, ICTG_CAT_2 and CAT_1_UK are entered here. CAT_0_UK has DDL in indexInfo but no
     * column list, so getIndexColumns("CAT_0_UK") returns null.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Holds index names in the order the static blocks run: ICTG_CAT_0, ICTG_CAT_1, ICTG_CAT_2,
     * then CAT_1_UK.
     */
    public static ArrayList indexList = new ArrayList();
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Reads the TYPE entry from indexInfo, not from indexes. An unknown name gives null. The
     * lookup is case-sensitive and all keys are uppercase, so "cat_1_uk" also gives null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    /**
     * A null type from an unknown name fails both equals checks and yields false. For example,
     * CAT_1_UK has type UNIQUE_KEY and gives true, while ICTG_CAT_0 has type NON_UNIQUE_INDEX and
     * gives false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        if("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the list stored in indexes, not a copy, or null for a name registered only in
     * indexInfo or not at all.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns the single drop-table statement stored under DROP_STMT, or null if that key is
     * absent.
     */
    public String getDropSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * The stored text ends with a literal {0} placeholder after the closing parenthesis. It is
     * left for the caller to fill in before the statement is run.
     */
    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * The stored text holds two statements: it drops synonym cat, then recreates it for
     * tctg_cat_category.
     */
    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Looks up the index's map in indexInfo and returns its DROP_STMT. For the unique keys this is
     * an alter table drop constraint; for the ICTG_CAT indexes it is a drop index.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Like getIndexDropSql but returns CREATE_STMT. The ICTG_CAT statements end with a {0}
     * placeholder; the unique-key statements do not.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Holds the table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by uppercase index or constraint name. Each value is a map with TYPE, DROP_STMT and
     * CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Given to toArray in process, so the result array gets this array's runtime type. The casts
     * to DbEntry[] in the query methods depend on that.
     */
    private Object _arrayTypeObj[] = DbEntry.EMPTY_ARRAY;

    /**
     * Created once when the class is loaded and returned by every inst() call. The class keeps no
     * per-call state in it, so one instance serves all queries.
     */
    private static GenCtgCatCategoryTable _inst = new GenCtgCatCategoryTable();

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Walks the whole result set, turning each row into a DbEntry, and returns them in row order
     * as an array. An empty result set gives a zero-length array. The reading loop is wrapped in a
     * perf-log iteration named RsProcessor::ReadingResultSet.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        Object res;
        ArrayList results = new ArrayList();
        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while(rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            // Rows for which processRecord returns null are left out of the result. With the
            // processRecord shown here, every row produces an entry.
            if(o != null)
            {
                results.add(o);
            }
        }

        res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

	/**
	 * Reads columns 1 to 8 by position, so the query's select list must return company id, id,
	 * container id, primary key, version id, next version id, status and collab info in that
	 * order. For int columns, getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from a
	 * NULL. For example, NULL in column 5 yields VERSION_ID_DEFAULT_VALUE (-1), while a stored 0
	 * stays 0. A NULL string column yields its default, "".
	 */
	public static DbEntry processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException
    {
        int intVal;
        String strVal;

        // Each conditional assigns to intVal or strVal before testing it, so wasNull is checked
        // straight after the matching getInt call.
        GenCtgCatCategory rowValue = new GenCtgCatCategory(
             ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal) ,
             ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal) ,
             ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) :  intVal) ,
             ((strVal = rs.getString(4)) == null ? PRIMARY_KEY_DEFAULT_VALUE : strVal) ,
             ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ?  VERSION_ID_DEFAULT_VALUE : intVal) : intVal) ,
             ((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ?  NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal) ,
             ((strVal = rs.getString(7)) == null ? STATUS_DEFAULT_VALUE : strVal) ,
             ((strVal = rs.getString(8)) == null ? COLLAB_INFO_DEFAULT_VALUE : strVal)
        );
        return new DbEntry(rowValue);
    }

    /**
     * Runs caller-supplied SQL text with no bind values. Its result must still match the
     * eight-column layout that processRecord expects, or the positional reads pick up the wrong
     * values.
     */
    public static DbEntry[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (DbEntry[]) (ctx.getDBContext().newQuery(query).execute(inst()));
    }

    /**
     * Binds four ints (company, container, version, next version) and three strings (primary key,
     * status, collab info). The id is not bound. If zero rows are updated, it throws with the
     * message built here; otherwise it returns the update count.
     */
    public static int insert(AustinContext ctx, DbEntry argVal)
        throws AustinException
    {
        GenCtgCatCategory value = argVal.getGenCtgCatCategory();
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' object.";

        // The order of this array must match the int placeholders of GEN_CTG_CAT_CATEGORY_INSERT.
        int aiParams[] =
        {
            value.getCompanyId() ,
            value.getContainerId() ,
            value.getVersionId() ,
            value.getNextVersionId() ,
        };

        String asParams[] =
        {
            value.getPrimaryKey() ,
            value.getStatus() ,
            value.getCollabInfo() ,
        };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_INSERT,
            aiParams, asParams ,error);

        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }

    /**
     * Same as insert except that the id is bound as the second int, between company and container.
     * That gives five ints for GEN_CTG_CAT_CATEGORY_INSERTALL. Zero rows updated also throws.
     */
    public static int insertAll(AustinContext ctx, DbEntry argVal)
        throws AustinException
    {
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' " +
        "object using insertAll().";
        GenCtgCatCategory value = argVal.getGenCtgCatCategory();

        int aiParams[] =
        {
            value.getCompanyId() ,
            value.getId() ,
            value.getContainerId() ,
            value.getVersionId() ,
            value.getNextVersionId() ,
        };

        String asParams[] =
        {
            value.getPrimaryKey() ,
            value.getStatus() ,
            value.getCollabInfo() ,
        };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_INSERTALL,
            aiParams, asParams ,error);

        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }

    /**
     * Runs the sequence query with no parameters and reads it through Int1DProcessor. Exactly one
     * value must come back; zero or several values throw with the same message.
     */
    public static int getSequence(AustinContext ctx)
        throws AustinException
    {
        String error = "Failed to get sequence for 'GenCtgCatCategory'";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETSEQUENCE,
            null, null);
        q.setErrMsg(error);
        int res[] = (int[])q.execute(Int1DProcessor.inst());

        if (res.length != 1)
            throw new AustinException(error);

        return res[0];
    }

    /**
     * Deletes rows matching company, id, version and next version, bound in that order. It returns
     * the affected-row count, and zero is returned rather than thrown, unlike insert.
     */
    public static int delByIdVersion(AustinContext ctx, int companyId, int id, int versionId,
        int nextVersionId)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            id ,
            versionId ,
            nextVersionId ,
        };

        String asParams[] = null;

        String error = "Failed to execute 'delByIdVersion' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CAT_CATEGORY_DELBYIDVERSION, aiParams, asParams ,error);

        return resUpd;
    }

    /**
     * Like delByIdVersion but without the version id, binding company, id and next version. Zero
     * rows deleted is returned as 0.
     */
    public static int delByIdNextVersion(AustinContext ctx, int companyId, int id,
        int nextVersionId)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            id ,
            nextVersionId ,
        };

        String asParams[] = null;

        String error = "Failed to execute 'delByIdNextVersion' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CAT_CATEGORY_DELBYIDNEXTVERSION, aiParams, asParams ,error);

        return resUpd;
    }

    /**
     * Binds only company and id, matching whatever the DELBYCATEGORYID statement selects on. It
     * returns the count without checking for zero.
     */
    public static int delByCategoryId(AustinContext ctx, int companyId, int id)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            id ,
        };

        String asParams[] = null;

        String error = "Failed to execute 'delByCategoryId' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CAT_CATEGORY_DELBYCATEGORYID, aiParams, asParams ,error);

        return resUpd;
    }

    /**
     * Despite the name, the second bound value is the container id. With the company, it is passed
     * to GEN_CTG_CAT_CATEGORY_DELBYCATTREEID.
     */
    public static int delByCatTreeId(AustinContext ctx, int companyId, int containerId)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            containerId ,
        };

        String asParams[] = null;

        String error = "Failed to execute 'delByCatTreeId' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CAT_CATEGORY_DELBYCATTREEID, aiParams, asParams ,error);

        return resUpd;
    }

    /**
     * Expects at most one row. No rows gives null, one row gives that entry, and two or more rows
     * throw.
     */
    public static DbEntry getByCatIdVersion(AustinContext ctx, int companyId, int id, int versionId,
        int nextVersionId)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            id ,
            versionId ,
            nextVersionId ,
        };

        String asParams[] = null;

        String error = "Failed to execute 'getByCatIdVersion' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CAT_CATEGORY_GETBYCATIDVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntry res[] = (DbEntry[])q.execute(inst());

        if (res.length > 1)
            throw new AustinException("Too many values returned by " +
                "com.ibm.ccd.element.common.DbEntry.getByCatIdVersion(...).");

        if (res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * Returns every matching row, possibly as an empty array, with no upper limit on count.
     */
    public static DbEntry[] getByCategoryTreeVersion(AustinContext ctx, int companyId, int containerId,
        int versionId, int nextVersionId)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            containerId ,
            versionId ,
            nextVersionId ,
        };

        String asParams[] = null;

        String error = "Failed to execute 'getByCategoryTreeVersion' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CAT_CATEGORY_GETBYCATEGORYTREEVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntry res[] = (DbEntry[])q.execute(inst());

        return res;
    }

    /**
     * The container id is bound before the id here, the reverse of the parameter order in
     * getByCatIdVersion. The result rule is the same: none gives null, one gives the entry, more
     * throw.
     */
    public static DbEntry getByIdVersion(AustinContext ctx, int companyId, int containerId, int id,
        int versionId, int nextVersionId)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            containerId ,
            id ,
            versionId ,
            nextVersionId ,
        };

        String asParams[] = null;

        String error = "Failed to execute 'getByIdVersion' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CAT_CATEGORY_GETBYIDVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntry res[] = (DbEntry[])q.execute(inst());

        if (res.length > 1)
            throw new AustinException("Too many values returned by " +
                "com.ibm.ccd.element.common.DbEntry.getByIdVersion(...).");

        if (res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * The primary key goes in the string array alone, so the int array skips it and binds company,
     * container, version and next version. The result rule is again none to null, one to the
     * entry, more to an exception.
     */
    public static DbEntry getByPrimaryKeyVersion(AustinContext ctx, int companyId,
        int containerId, String primaryKey, int versionId, int nextVersionId)
        throws AustinException
    {
        int aiParams[] =
        {
            companyId ,
            containerId ,
            versionId ,
            nextVersionId ,
        };

        String asParams[] =
        {
            primaryKey ,
        };

        String error = "Failed to execute 'getByPrimaryKeyVersion' on " +
            "'com.ibm.ccd.element.common.DbEntry'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CAT_CATEGORY_GETBYPRIMARYKEYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntry res[] = (DbEntry[])q.execute(inst());

        if (res.length > 1)
            throw new AustinException("Too many values returned by " +
                "com.ibm.ccd.element.common.DbEntry.getByPrimaryKeyVersion(...).");

        if (res.length == 1)
            return res[0];
        else
            return null;
    }
    /**
     * Registers the DDL for unique constraint CAT_0_UK on (cat_id, cat_next_version_id). It is not
     * added to indexes or indexList, so it appears only through the indexInfo-based getters.
     */
    static
    {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_cat_category drop \n" +
            "     constraint cat_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_cat_category add \n" +
            "     constraint cat_0_uk\n" +
            "         unique (cat_id, cat_next_version_id);");
        indexInfo.put("CAT_0_UK", indexStructure);
    }
    /**
     * Registers CAT_1_UK's standalone DDL. The same constraint is also written inline in the
     * table's CREATE_STMT, and its column list is added by a later block.
     */
    static
    {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_cat_category drop \n" +
            "     constraint cat_1_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_cat_category add \n" +
            "     constraint cat_1_uk\n" +
            "         unique (cat_container_id, cat_primary_key, cat_next_version_id);");
        indexInfo.put("CAT_1_UK", indexStructure);
    }
    /**
     * The column blocks run in text order, and that order fixes tableColumns to match the
     * positions read in processRecord. LENGTH is kept as a string.
     */
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
    }
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
    }
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_container_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
    }
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_primary_key");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "300");
        tableColumns.add(info);
    }
    /**
     * The two version columns record LENGTH as "9, 0" rather than "9".
     */
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
    }
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
    }
    /**
     * Status and primary key are varchar(300), and collab info is varchar(3000) in the next block,
     * both here and in CREATE_STMT.
     */
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_status");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "300");
        tableColumns.add(info);
    }
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "cat_collab_info");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
    }
    /**
     * In CREATE_STMT, container id, primary key and next version id are declared not null, the
     * three columns of CAT_1_UK. The other columns may hold NULL, which processRecord maps to its
     * defaults.
     */
    static
    {
        tableInfo.put("DROP_STMT", "\n" +
            " drop table tctg_cat_category;");
        tableInfo.put("CREATE_STMT", "\n" +
            " create table tctg_cat_category\n" +
            " ( \n" +
            "     cat_company_id                bigint,\n" +
            "     cat_id                        bigint,\n" +
            "     cat_container_id              bigint not null,\n" +
            "     cat_primary_key               varchar(300) not null,\n" +
            "     cat_version_id                bigint,\n" +
            "     cat_next_version_id           bigint not null,\n" +
            "     cat_status                    varchar(300),\n" +
            "     cat_collab_info               varchar(3000),\n" +
            "     constraint cat_1_uk\n" +
            "         unique (cat_container_id, cat_primary_key, cat_next_version_id)\n" +
            " ) {0};\n" +
            " \n" +
            " ");
        tableInfo.put("SYNONYM_STMT", "\n" +
            " drop synonym cat;\n" +
            " create synonym cat for tctg_cat_category;\n" +
            " \n" +
            " ");
    }
    /**
     * Registers ICTG_CAT_0 in all three index structures: its column list in indexes, its name in
     * indexList, and its type and DDL in indexInfo.
     */
    static
    {
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("CAT_ID");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexColumns.add("CAT_VERSION_ID");
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_PRIMARY_KEY");
        indexes.put("ICTG_CAT_0", indexColumns);
        indexList.add("ICTG_CAT_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cat_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_cat_0 on tctg_cat_category (\n" +
            "         cat_id,\n" +
            "         cat_next_version_id,\n" +
            "         cat_version_id,\n" +
            "         cat_container_id,\n" +
            "         cat_primary_key\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ICTG_CAT_0", indexStructure);
    }
    /**
     * Same pattern as ICTG_CAT_0, with cat_container_id as the leading column.
     */
    static
    {
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexColumns.add("CAT_VERSION_ID");
        indexColumns.add("CAT_PRIMARY_KEY");
        indexColumns.add("CAT_ID");
        indexes.put("ICTG_CAT_1", indexColumns);
        indexList.add("ICTG_CAT_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cat_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_cat_1 on tctg_cat_category (\n" +
            "         cat_container_id,\n" +
            "         cat_next_version_id,\n" +
            "         cat_version_id,\n" +
            "         cat_primary_key,\n" +
            "         cat_id\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ICTG_CAT_1", indexStructure);
    }
    /**
     * Same pattern, with cat_primary_key as the leading column.
     */
    static
    {
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("CAT_PRIMARY_KEY");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexColumns.add("CAT_VERSION_ID");
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_ID");
        indexes.put("ICTG_CAT_2", indexColumns);
        indexList.add("ICTG_CAT_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cat_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_cat_2 on tctg_cat_category (\n" +
            "         cat_primary_key,\n" +
            "         cat_next_version_id,\n" +
            "         cat_version_id,\n" +
            "         cat_container_id,\n" +
            "         cat_id\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ICTG_CAT_2", indexStructure);
    }
    /**
     * Adds CAT_1_UK's columns to indexes and indexList but puts nothing in indexInfo here. Its
     * UNIQUE_KEY type and DDL come from the earlier CAT_1_UK block, so isIndexUnique returns true
     * for it.
     */
    static
    {
        ArrayList indexColumns = new ArrayList();
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_PRIMARY_KEY");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexes.put("CAT_1_UK", indexColumns);
        indexList.add("CAT_1_UK");
    }
//CLOVER:ON

    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These values replace SQL NULL in processRecord: -1 for int columns and "" for string
     * columns. They are public, static and not final, so assigning to them changes what later
     * reads produce for NULL columns.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    public static String PRIMARY_KEY_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    public static String STATUS_DEFAULT_VALUE = "";
    public static String COLLAB_INFO_DEFAULT_VALUE = "";

}
