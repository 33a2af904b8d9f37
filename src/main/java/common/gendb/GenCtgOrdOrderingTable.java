/*
 * Describes the tctg_ord_ordering table and turns its rows into GenCtgOrdOrdering objects, with
 * static helpers that insert, delete and look up those rows. A static initializer fills shared
 * static collections once, when the class loads, with column descriptions, index column lists and
 * DDL texts, and the instance getters hand out those same collections. Reads share one instance as
 * the result-set processor: a query's execute call passes the rows to process, which calls
 * processRecord for each row and returns a typed array. Writes and single-row lookups name a
 * statement id from QueryXML and pass integer and string parameters in separate arrays.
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

public class GenCtgOrdOrderingTable implements IRsProcessor, IGenDBTable
{

    private static Logger logger = Logger.getLogger(GenCtgOrdOrderingTable.class.getName());

    /**
     * Maps each index name to its column names, both upper case and in index order;
     * getIndexColumns reads from here.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Keeps the index names in the order they were registered, since the HashMaps keep no order.
     */
    public static ArrayList indexList = new ArrayList();;

    /**
     * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the create
     * statement and as the positions processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();;

    /**
     * Holds the table-level DDL texts under the DROP_STMT, CREATE_STMT and SYNONYM_STMT keys.
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * Maps each index name to a map holding its TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * toArray in process allocates an array with the same runtime type as this one, and the casts
     * to GenCtgOrdOrdering[] in the query methods depend on that.
     */
    private Object[] _arrayTypeObj = GenCtgOrdOrdering.EMPTY_ARRAY;

    /**
     * This single instance is returned by inst() and passed as the processor to every
     * row-returning query in this class except getSequence.
     */
    private static GenCtgOrdOrderingTable _inst = new GenCtgOrdOrderingTable();

    /**
     * Runs once at class load and fills the static collections above; the getters below return
     * these same mutable collections, so a change made by one caller is seen by all.
     */
    static
    {
        HashMap info;

        info = new HashMap();
        info.put("NAME", "ord_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ord_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ord_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "256");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ord_catalog_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ord_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n" + " drop table tctg_ord_ordering;");

        // The trailing {0} after the column list stays in the text for a caller to substitute
        // before the statement can run; each index CREATE_STMT below ends the same way.
        tableInfo.put("CREATE_STMT", "\n"
                + " create table tctg_ord_ordering\n"
                + " ( \n"
                + "     ord_company_id                bigint,\n"
                + "     ord_id                        bigint,\n"
                + "     ord_name                      varchar(256),\n"
                + "     ord_catalog_id                bigint,\n"
                + "     ord_cat_tree_id               bigint\n"
                + " ) {0};\n \n ");

        // Holds two statements in one string: drop synonym ord, then create it again pointing at
        // tctg_ord_ordering.
        tableInfo.put("SYNONYM_STMT", "\n" + " drop synonym ord;" + "\n" + " create synonym ord for tctg_ord_ordering;\n \n ");

        HashMap indexStructure;
        ArrayList indexColumns;

        // Each index registers in three places under the same upper-case key: indexes for its
        // columns, indexList for its order, and indexInfo for its type and DDL. Adding an index
        // means updating all three.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ORD_ID");
        indexColumns.add("ORD_COMPANY_ID");
        indexes.put("ICTG_ORD_0", indexColumns);
        indexList.add("ICTG_ORD_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ord_0;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index ictg_ord_0 on tctg_ord_ordering (\n         ord_id,\n         ord_company_id\n )\n {0};");

        indexInfo.put("ICTG_ORD_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ORD_CATALOG_ID");
        indexColumns.add("ORD_COMPANY_ID");
        indexes.put("ICTG_ORD_1", indexColumns);
        indexList.add("ICTG_ORD_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ord_1;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index ictg_ord_1 on tctg_ord_ordering (\n         ord_catalog_id,\n         ord_company_id\n )\n {0};");

        indexInfo.put("ICTG_ORD_1", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ORD_CAT_TREE_ID");
        indexColumns.add("ORD_CATALOG_ID");
        indexColumns.add("ORD_COMPANY_ID");
        indexes.put("ICTG_ORD_2", indexColumns);
        indexList.add("ICTG_ORD_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ord_2;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index ictg_ord_2 on tctg_ord_ordering (\n         ord_cat_tree_id,\n         ord_catalog_id,\n         ord_company_id\n )\n {0};");

        indexInfo.put("ICTG_ORD_2", indexStructure);

    }

    public String getTableName()
    {
        return "tctg_ord_ordering";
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
     * Looks up the TYPE entry and returns null for a name that isn't registered; keys are upper
     * case, so 'ictg_ord_0' in lower case finds nothing.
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
     * Returns true only for UNIQUE_INDEX or UNIQUE_KEY. Every index registered here is
     * NON_UNIQUE_INDEX, and an unknown name gives a null type, so this returns false for every
     * name.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);

        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the stored list itself, not a copy, or null when the name is unknown.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns null only if tableInfo has been set to null or lacks the key; getCreateSql and
     * getSynonymSql follow the same rule.
     */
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
     * Same lookup as getIndexType but for the DROP_STMT text; getIndexCreateSql does the same for
     * CREATE_STMT, and both return null for an unknown name.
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

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row of rs, converts each with processRecord and collects the results
     * in row order. With no rows it returns an empty array, not null. The begin and end calls on
     * the context's performance log bracket the read loop.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        GenCtgOrdOrdering rowValue;

        Object res;
        Object[] out = null;

        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;

            rowValue = processRecord(ctx, rs);

            if (rowValue != null)
                results.add(rowValue);
        }

        // The declared return type is Object; the array's runtime type comes from _arrayTypeObj.
        out = results.toArray(_arrayTypeObj);
        res = (Object) out;

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * These values replace SQL NULL in processRecord. They are public, static and not final, so
     * assigning one changes how every later row is mapped.
     */
    static public int COMPANY_ID_DEFAULT_VALUE = -1;

    static public int ID_DEFAULT_VALUE = -1;

    static public String NAME_DEFAULT_VALUE = "";

    static public int CATALOG_ID_DEFAULT_VALUE = -1;

    static public int CAT_TREE_ID_DEFAULT_VALUE = -1;

    /**
     * Reads the current row by column positions 1 to 5, so the query must select company id, id,
     * name, catalog id and cat tree id in that order.
     */
    public static GenCtgOrdOrdering processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        GenCtgOrdOrdering rowValue;
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A real 0
        // stays 0 and a NULL becomes the default: a NULL catalog id gives -1, and a NULL name
        // gives the empty string.
        rowValue = new GenCtgOrdOrdering(((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal)
                : intVal),
                ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal),
                ((strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal),
                ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal),
                ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal));
        return rowValue;
    }

    /**
     * Runs the given SQL text as is; its select list must follow the column positions
     * processRecord expects, or values land in the wrong fields.
     */
    public static GenCtgOrdOrdering[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenCtgOrdOrdering[]) ctx.getDBContext().newQuery(query).execute(GenCtgOrdOrderingTable.inst());
    }

    /**
     * Inserts the object without its id; throws if no row was inserted.
     */
    public static int insert(AustinContext ctx, GenCtgOrdOrdering argVal) throws AustinException
    {
        GenCtgOrdOrdering value = argVal;
        int resUpd;
        String error = "Failed to insert 'GenCtgOrdOrdering' object.";
        // Binds only the company, catalog and cat tree ids plus the name; the object's id is not
        // passed at all, and the order of the ints is the order the statement receives.
        int[] aiParams =
            { value.getCompanyId(), value.getCatalogId(), value.getCatTreeId() };
        String[] asParams =
            { value.getName() };
        resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_INSERT, aiParams,
                asParams, error);
        // A count of zero becomes an AustinException with the same message passed to
        // executeUpdate; any other count is returned as is.
        if (resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }

    /**
     * Inserts all fields of the object, including its id; throws if no row was inserted.
     */
    public static int insertAll(AustinContext ctx, GenCtgOrdOrdering argVal) throws AustinException
    {
        String error = "Failed to insert 'GenCtgOrdOrdering' object using insertAll().";
        GenCtgOrdOrdering value = argVal;
        // Binds the same values as insert with the id added second among the ints; reordering this
        // array changes which value each placeholder gets.
        int[] aiParams =
            { value.getCompanyId(), value.getId(), value.getCatalogId(), value.getCatTreeId() };
        String[] asParams =
            { value.getName() };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_INSERTALL, aiParams,
                asParams, error);
        if (resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }

    /**
     * Returns the next value of the sequence for this table.
     */
    public static int getSequence(AustinContext ctx) throws AustinException
    {
        String error = "Failed to get sequence for 'GenCtgOrdOrdering'";
        // Binds no parameters; the statement id alone selects the sequence query.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETSEQUENCE, null,
                null);
        q.setErrMsg(error);
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        // Exactly one value is required, so both an empty result and a multi-value result throw
        // rather than returning a default.
        if (res.length != 1)
            throw new AustinException(error);
        else
            return res[0];
    }

    /**
     * Returns the row count reported by executeUpdate. Unlike insert, zero is not an error, so
     * deleting an absent row returns 0; delByCatalog and delByCategoryTree behave the same way.
     */
    public static int delById(AustinContext ctx, int companyId, int id) throws AustinException
    {
        int[] aiParams =
            { companyId, id };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgOrdOrdering'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_DELBYID, aiParams,
                asParams, error);
        return resUpd;
    }

    public static int delByCatalog(AustinContext ctx, int companyId, int catalogId)
            throws AustinException
    {
        int[] aiParams =
            { companyId, catalogId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCatalog' on 'GenCtgOrdOrdering'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_DELBYCATALOG,
                aiParams, asParams, error);
        return resUpd;
    }

    public static int delByCategoryTree(AustinContext ctx, int companyId, int catTreeId)
            throws AustinException
    {
        int[] aiParams =
            { companyId, catTreeId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCategoryTree' on 'GenCtgOrdOrdering'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_DELBYCATEGORYTREE,
                aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Returns null when no row matches and throws when more than one does; the lookups below
     * follow the same pattern.
     */
    public static GenCtgOrdOrdering getById(AustinContext ctx, int companyId, int id)
            throws AustinException
    {
        int[] aiParams =
            { companyId, id };
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenCtgOrdOrdering'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYID, aiParams,
                asParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering[] res = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());

        // Several rows count as an error rather than the first being picked, so a duplicate
        // company and id pair makes this call fail.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgOrdOrdering.getById(...).");
        }
        if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    /**
     * The company id goes in the int array and the name in the string array.
     */
    public static GenCtgOrdOrdering getByName(AustinContext ctx, int companyId, String name)
            throws AustinException
    {
        int[] aiParams =
            { companyId };
        String[] asParams =
            { name };
        String error = "Failed to execute 'getByName' on 'GenCtgOrdOrdering'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYNAME, aiParams,
                asParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering[] res = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());

        if (res.length > 1)
        {
            throw new AustinException(
                    "Too many values returned by GenCtgOrdOrdering.getByName(...).");
        }
        if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    /**
     * Several rows for one company and catalog make this throw instead of choosing one; ICTG_ORD_1
     * over these columns is registered as non-unique.
     */
    public static GenCtgOrdOrdering getByCatalog(AustinContext ctx, int companyId, int catalogId)
            throws AustinException
    {
        int[] aiParams =
            { companyId, catalogId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCatalog' on 'GenCtgOrdOrdering'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATALOG,
                aiParams, asParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering[] res = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());

        if (res.length > 1)
        {
            throw new AustinException(
                    "Too many values returned by GenCtgOrdOrdering.getByCatalog(...).");
        }
        if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    /**
     * Several rows for one company and cat tree make this throw in the same way.
     */
    public static GenCtgOrdOrdering getByCategoryTree(AustinContext ctx, int companyId,
            int catTreeId) throws AustinException
    {
        int[] aiParams =
            { companyId, catTreeId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryTree' on 'GenCtgOrdOrdering'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATEGORYTREE,
                aiParams, asParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering[] res = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());

        if (res.length > 1)
        {
            throw new AustinException(
                    "Too many values returned by GenCtgOrdOrdering.getByCategoryTree(...).");
        }
        if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    /**
     * Passes company, catalog and cat tree ids in that order and narrows by both catalog and tree.
     */
    public static GenCtgOrdOrdering getByCatalogAndCategoryTree(AustinContext ctx, int companyId,
            int catalogId, int catTreeId) throws AustinException
    {
        int[] aiParams =
            { companyId, catalogId, catTreeId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCatalogAndCategoryTree' on 'GenCtgOrdOrdering'.";
        IQuery q = ctx.getDBContext().newQuery(
                QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATALOGANDCATEGORYTREE, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering[] res = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());

        if (res.length > 1)
        {
            throw new AustinException(
                    "Too many values returned by GenCtgOrdOrdering.getByCatalogAndCategoryTree(...).");
        }
        if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

}
