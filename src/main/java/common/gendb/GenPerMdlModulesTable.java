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
 * Data access class for the <code>tper_mdl_modules</code> table.
 */
public class GenPerMdlModulesTable implements IRsProcessor, IGenDBTable {

    /**
     * The logger is declared here, but no method of this class writes to it.
     */
    private static Logger logger =
        Logger.getLogger(GenPerMdlModulesTable.class.getName());

    /**
     * These static tables are filled once in the static block below and are returned by reference,
     * so any change a caller makes is shared by every user of the class.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * The typed empty array makes toArray in process return a GenPerMdlModules[], which the
     * callers' casts depend on.
     */
    private Object[] _arrayTypeObj = GenPerMdlModules.EMPTY_ARRAY;
    /**
     * The shared instance has no per-call state, so one instance can serve every query as the row
     * processor.
     */
    private static GenPerMdlModulesTable _inst = new GenPerMdlModulesTable();

    static {
        {
            // Primary key mdl_0_pk on mdl_module_id. The map key "MDL_0_PK" is upper case, so
            // lookups by index name must use the same case.
            HashMap indexStructure = new HashMap();
            indexStructure.put("TYPE",
                               "PRIMARY_KEY");
            indexStructure.put("DROP_STMT",
                               "alter table tper_mdl_modules drop "
                               + "\n     constraint mdl_0_pk;");
            indexStructure.put("CREATE_STMT",
                               "alter table tper_mdl_modules add \n"
                               + "     constraint mdl_0_pk\n"
                               + "         primary key (mdl_module_id);");
            indexInfo.put("MDL_0_PK",
                          indexStructure);
        }
        {
            // Column entries are listed in select order. processRecord reads columns 1 to 5 by
            // position and relies on this order.
            HashMap info = new HashMap();
            info.put("NAME", "mdl_module_id");
            info.put("TYPE", "bigint");
            // "9, 0" is kept as a precision and scale pair, written as text.
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "mdl_module_name");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "100");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "mdl_width");
            info.put("TYPE", "char");
            // An empty LENGTH means a plain char column with no declared size, which matches the
            // create statement.
            info.put("LENGTH", "");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "mdl_customizable");
            info.put("TYPE", "char");
            info.put("LENGTH", "");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "mdl_class_name");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "100");
            tableColumns.add(info);
        }
        tableInfo.put("DROP_STMT",
                      "\n drop table tper_mdl_modules;");
        // The "{0}" placeholder is left in the statement for the caller to fill, for example with
        // storage options, before it runs. It looks like MessageFormat syntax, so any single quote
        // added to this text would need escaping.
        tableInfo.put("CREATE_STMT",
                  "\n create table tper_mdl_modules\n ( \n" + 
                  "     mdl_module_id                 " + 
                            "bigint not " + 
            "null,\n     mdl_module_name               " + 
            "varchar(100),\n     mdl_width                     " + 
            "char,\n     mdl_customizable              " + 
            "char,\n     mdl_class_name                " + 
            "varchar(100),\n" + 
            "     constraint mdl_0_pk\n" + 
                "         primary key " + 
            "(mdl_module_id)\n ) {0};\n \n ");
        // The synonym is dropped before it is created, so running this on a database that has no
        // synonym yet may report an error on the drop.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym mdl;\n " + 
            "create synonym mdl for tper_mdl_modules;\n \n ");
        {
            // Index column names are stored in upper case, the same as the index key.
            ArrayList indexColumns = new ArrayList();
            indexColumns.add("MDL_MODULE_ID");
            indexes.put("MDL_0_PK", indexColumns);
            indexList.add("MDL_0_PK");
        }
    }

    /**
     * These defaults replace SQL NULL when a row is read. The value -1 keeps a NULL id apart from
     * a real id of 0.
     */
    public static int MODULE_ID_DEFAULT_VALUE = -1;
    public static String MODULE_NAME_DEFAULT_VALUE = "";
    public static String WIDTH_DEFAULT_VALUE = "";
    public static String CUSTOMIZABLE_DEFAULT_VALUE = "";
    public static String CLASS_NAME_DEFAULT_VALUE = "";

    public String getTableName() {
        return "tper_mdl_modules";
    }

    /**
     * Returns the name of the columns in the table.
     *
     * @return the name of the columns in the table.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * Returns the structure of the indexes in the table.
     * Key is the name of the index.
     * Value is a ArrayList with the names of the columns that are in the index.
     *
     * @return the structure of the table indexes.
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * Returns the list of the indexes in the table.
     *
     * @return the list of the table indexes.
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns the type of the specified index.
     *
     * @return the type of the specified index, or null if the index is unknown.
     */
    public String getIndexType(String indexName) {
        // An unknown index name returns null instead of throwing.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Returns true if this is a unique index; otherwise false.
     *
     * @return true if unique index, false is not.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // A PRIMARY_KEY type is not counted as unique here, so mdl_0_pk gives false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the list of the columns in the specified index.
     *
     * @return the list of the columns in the specified index.
     */
    public ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown index name.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns the SQL statement that drops the table.
     *
     * @return the drop statement of the table.
     */
    public String getDropSql() {
        // tableInfo is set when it is declared, so in practice this check is always true.
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Returns the SQL statement that creates the table.
     *
     * @return the create statement of the table.
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Returns the SQL statements that recreate the synonym of the table.
     *
     * @return the synonym statements of the table.
     */
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Returns the SQL statement that drops the specified index.
     *
     * @return the drop statement of the index, or null if the index is unknown.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Returns the SQL statement that creates the specified index.
     *
     * @return the create statement of the index, or null if the index is unknown.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    //
    // GENERATED SQL <==
    //
    /**
     *  Returns the light weight parser instance.
     */
    public static IRsProcessor inst() {
        // The processor is stateless, so callers get the shared singleton.
        return _inst;
    }

    /**
     * Method process for Austin ResultSet to GenPerMdlModules
     * transformation over all rows found in the result set.
     *
     * @param ctx is the Austin context.
     * @param rs is the Austin result set.
     * @return an array of <code>GenPerMdlModules</code>.
     * @exception AustinException if an error occurs.
     * @exception SQLException if an error occurs.
     */
    public Object process(AustinContext ctx, ResultSet rs)
                       throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        // The counter i is incremented for each row but never read.
        int i = 0;
        //
        // Start processing the result set obtained from query.
        //
        ctx.getPerfLog().beginIteration("RsProcessor" + "::" +
                                        "ReadingResultSet");
        // A null row from processRecord is skipped, so the array can be shorter than the number of
        // rows.
        while (rs.next()) {
            ++i;
            // Process one row at a time.
            Object o = processRecord(ctx, rs);
            // Add the row to result set.
            if (o != null) {
                results.add(o);
            }
        }
        // An empty result gives a zero-length array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor" + "::" +
                                      "ReadingResultSet");
        return res;
    }

    /**
     * the method for extraction of one GenPerMdlModules object
     * from this row in Austin ResultSet.
     *
     * @param ctx is the Austin context.
     * @param rs is the Austin result set.
     * @return the row from <code>GenPerMdlModules</code> table.
     * @exception AustinException if an error occurs.
     * @exception SQLException if an error occurs.
     */
    public static GenPerMdlModules processRecord(AustinContext ctx, ResultSet rs)
                                          throws AustinException, SQLException {
        String strVal;
        int intVal;
        // getInt returns 0 for NULL, so wasNull is checked only when the value is 0. This tells a
        // stored 0 apart from NULL, which becomes -1. Each wasNull must follow its own getInt
        // directly, so the argument order here must not change.
        GenPerMdlModules rowValue = new GenPerMdlModules((((intVal = rs.getInt(1)) == 0)
            ? ((rs.wasNull()) ? MODULE_ID_DEFAULT_VALUE : intVal) : intVal), (((strVal = rs.getString(2)) == null)
            ? MODULE_NAME_DEFAULT_VALUE : strVal), (((strVal = rs.getString(3)) == null)
            ? WIDTH_DEFAULT_VALUE : strVal), (((strVal = rs.getString(4)) == null)
            ? CUSTOMIZABLE_DEFAULT_VALUE : strVal), (((strVal = rs.getString(5)) == null)
            ? CLASS_NAME_DEFAULT_VALUE : strVal));
        return rowValue;
    }

    /**
     *  Executes a dynamic query for <code>GenPerMdlModules</code> data.
     *
     * @param ctx is Austin context.
     * @param strQuery is a string of dynamic SQL query.
     * @return an array of <code>GenPerMdlModules</code> objects.
     * @throws AustinException when failed to execute 'executeDynQuery'
     *                         on GenPerMdlModules.
     */
    public static GenPerMdlModules[] execDynQuery(AustinContext ctx, String strQuery)
                                     throws AustinException {
        // The SQL text is passed through as given. The cast holds only because inst() builds a
        // GenPerMdlModules[].
        GenPerMdlModules[] res = (GenPerMdlModules[]) ctx.getDBContext()
                                                         .newQuery(strQuery).execute(inst());
        return res;
    }

    /**
     * Inserts value passed as argument for <code>GenPerMdlModules</code>
     * table into database.
     *
     * @param ctx is Austin context.
     * @param argVal is a value object to inserted.
     * @return the number of row being inserted.
     * @throws AustinException if failed to insert 'GenPerMdlModules' object.
     */
    public static int insert(AustinContext ctx, GenPerMdlModules argVal)
                      throws AustinException {
        int resUpd = 0;
        GenPerMdlModules value = argVal;
        String error = "Failed to insert 'GenPerMdlModules' object.";

        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            value.getModuleId()
        };
        // Ints and strings go in separate arrays. Their order must match the parameter order of
        // the INSERT query.
        String[] asParams =
        {
            value.getModuleName(),
            value.getWidth(),
            value.getCustomizable(),
            value.getClassName()
        };

        //
        // Execute the query.
        //
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_MDL_MODULES_INSERT,
                                                  aiParams,
                                                  asParams,
                                                  error);

        //
        // Verify the results of the query.
        //
        if (resUpd == 0) {
            // If no row is inserted, that counts as a failure and raises an exception, not a
            // return of 0.
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Finds all the <code>GenPerMdlModules</code> instances.
     *
     * @param ctx is Austin context.
     * @return an arrays of <code>GenPerMdlModules</code> instances.
     * @throws AustinException if failed to execute 'getAll'
     *                         on GenPerMdlModules.
     */
    public static GenPerMdlModules[] getAll(AustinContext ctx)
                              throws AustinException {
        // getAll takes no parameters, so both arrays are null.
        int[] aiParams = null;
        String[] asParams = null;
        String error = "Failed to execute 'getAll' " + "on 'GenPerMdlModules'.";

        //
        // Execute the query.
        //
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_MDL_MODULES_GETALL,
                                               aiParams,
                                               asParams);
        q.setErrMsg(error);
        GenPerMdlModules[] res = (GenPerMdlModules[]) q.execute(inst());

        //
        // Return the query result.
        //
        return res;
    }

    //
    // GENERATED SQL STOP ==>
    //

    /**
     * helper method for table class in this application.
     *
     * @param className is a class name
     * @return Class object of a class defined by its name.
     * @exception NoClassDefFoundError if the class can't be found.
     */
    static Class classForName(String className) {
        try {
            // A missing class is turned into an unchecked error, so callers do not have to handle
            // it.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
