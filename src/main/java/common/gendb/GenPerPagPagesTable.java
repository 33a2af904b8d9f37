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

/**
 * Data access class for the <code>tper_pag_pages</code> table.
 */
public class GenPerPagPagesTable implements IRsProcessor, IGenDBTable {

    /**
     * The logger is declared here, but no method of this class writes to it.
     */
    private static Logger logger =
        Logger.getLogger(GenPerPagPagesTable.class.getName());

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
     * The typed empty array makes process return a GenPerPagPages[], which the callers' casts
     * depend on.
     */
    private Object[] _arrayTypeObj = GenPerPagPages.EMPTY_ARRAY;
    private static GenPerPagPagesTable _inst = new GenPerPagPagesTable();

    static {
        {
            // The primary key covers pag_page_id only, even though getById and delById look rows
            // up by company and page id.
            HashMap indexStructure = new HashMap();
            indexStructure.put("TYPE",
                               "PRIMARY_KEY");
            indexStructure.put("DROP_STMT",
                               "alter table tper_pag_pages drop "
                               + "\n     constraint pag_0_pk;");
            indexStructure.put("CREATE_STMT",
                               "alter table tper_pag_pages add \n"
                               + "     constraint pag_0_pk\n"
                               + "         primary key (pag_page_id);");
            indexInfo.put("PAG_0_PK",
                          indexStructure);
        }
        {
            // Column order is the select order that processRecord reads by position: company,
            // user, page id, name.
            HashMap info = new HashMap();
            info.put("NAME", "pag_company_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "pag_user_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "pag_page_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "pag_page_name");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "100");
            tableColumns.add(info);
        }
        tableInfo.put("DROP_STMT",
                      "\n drop table tper_pag_pages;");
        // Only pag_page_id is declared not null. The "{0}" placeholder is filled by the caller.
        tableInfo.put("CREATE_STMT",
                  "\n create table tper_pag_pages\n ( \n" + 
                          "     pag_company_id                " + 
                        "bigint,\n     pag_user_id                   " + 
            "bigint,\n     pag_page_id                   bigint not null,"
            + "\n     pag_page_name                 " + 
            "varchar(100),\n     constraint pag_0_pk\n" + 
                "         primary key " + 
            "(pag_page_id)\n ) {0};\n \n ");
        // The synonym is dropped before it is created, so the drop may fail on a fresh database.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym pag;\n " + 
            "create synonym pag for tper_pag_pages;\n \n ");
        {
            ArrayList indexColumns = new ArrayList();
            indexColumns.add("PAG_PAGE_ID");
            indexes.put("PAG_0_PK", indexColumns);
            indexList.add("PAG_0_PK");
        }
    }

    /**
     * -1 stands for a NULL id column when a row is read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int PAGE_ID_DEFAULT_VALUE = -1;
    public static String PAGE_NAME_DEFAULT_VALUE = "";

    public String getTableName() {
        return "tper_pag_pages";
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
        // PRIMARY_KEY is not counted as unique, so pag_0_pk gives false.
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the list of the columns in the specified index.
     *
     * @return the list of the columns in the specified index.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns the SQL statement that drops the table.
     *
     * @return the drop statement of the table.
     */
    public String getDropSql() {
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
        return _inst;
    }

    /**
     * Method process for Austin ResultSet to GenPerPagPages
     * transformation over all rows found in the result set.
     *
     * @param ctx is the Austin context.
     * @param rs is the Austin result set.
     * @return an array of <code>GenPerPagPages</code>.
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
     * the method for extraction of one GenPerPagPages object
     * from this row in Austin ResultSet.
     *
     * @param ctx is the Austin context.
     * @param rs is the Austin result set.
     * @return the row from <code>GenPerPagPages</code> table.
     * @exception AustinException if an error occurs.
     * @exception SQLException if an error occurs.
     */
    public static GenPerPagPages processRecord(AustinContext ctx, ResultSet rs)
                                        throws AustinException, SQLException {
        String strVal;
        int intVal;
        // Each int column is checked with wasNull only when getInt returns 0, so NULL maps to -1
        // but a stored 0 stays 0. Example: a NULL user id becomes -1. The reads must stay in
        // column order, each followed by its own wasNull.
        GenPerPagPages rowValue = new GenPerPagPages((((intVal = rs.getInt(1)) == 0)
            ? ((rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal), (((intVal = rs.getInt(2)) == 0)
            ? ((rs.wasNull()) ? USER_ID_DEFAULT_VALUE : intVal) : intVal), (((intVal = rs.getInt(3)) == 0)
            ? ((rs.wasNull()) ? PAGE_ID_DEFAULT_VALUE : intVal) : intVal), (((strVal = rs.getString(4)) == null)
            ? PAGE_NAME_DEFAULT_VALUE : strVal));
        return rowValue;
    }

    /**
     *  Executes a dynamic query for <code>GenPerPagPages</code> data.
     *
     * @param ctx is Austin context.
     * @param strQuery is a string of dynamic SQL query.
     * @return an array of <code>GenPerPagPages</code> objects.
     * @throws AustinException when failed to execute 'executeDynQuery'
     *                         on GenPerPagPages.
     */
    public static GenPerPagPages[] execDynQuery(AustinContext ctx, String strQuery)
                                   throws AustinException {
        // The query text is run exactly as given.
        GenPerPagPages[] res = (GenPerPagPages[]) ctx.getDBContext()
                                                     .newQuery(strQuery)
                                                     .execute(inst());
        return res;
    }

    /**
     * Inserts value passed as argument for <code>GenPerPagPages</code>
     * table into database.
     *
     * @param ctx is Austin context.
     * @param argVal is a value object to inserted.
     * @return the number of row being inserted.
     * @throws AustinException if failed to insert 'GenPerPagPages' object.
     */
    public static int insert(AustinContext ctx, GenPerPagPages argVal)
                      throws AustinException {
        // insert does not pass the page id, so the INSERT query is expected to supply it.
        // insertAll below passes the page id in.
        int resUpd = 0;
        GenPerPagPages value = argVal;
        String error = "Failed to insert 'GenPerPagPages' object.";

        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            value.getCompanyId(),
            value.getUserId()
        };
        String[] asParams =
        {
            value.getPageName()
        };

        //
        // Execute the query.
        //
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_INSERT,
                                                  aiParams,
                                                  asParams,
                                                  error);

        //
        // Verify the results of the query.
        //
        if (resUpd == 0) {
            // An update count of 0 raises an exception.
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Inserts value passed as argument for <code>GenPerPagPages</code>
     * table into database.
     *
     * @param ctx is Austin context.
     * @param argVal is a value object to inserted.
     * @return the number of row being inserted.
     * @throws AustinException if failed to insert 'GenPerPagPages' object.
     */
    public static int insertAll(AustinContext ctx, GenPerPagPages argVal)
                         throws AustinException {
        String error =
            "Failed to insert 'GenPerPagPages' object using insertAll().";

        GenPerPagPages value = argVal;

        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            value.getCompanyId(),
            value.getUserId(),
            value.getPageId()
        };
        String[] asParams =
        {
            value.getPageName()
        };

        //
        // Execute the query.
        //
        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_INSERTALL,
                                             aiParams,
                                             asParams,
                                             error);

        //
        // Verify the results of the query.
        //
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Returns the next sequence of field <code>pageId</code>
     * for <code>GenPerPagPages</code> instance.
     *
     * @param ctx is Austin context.
     * @return the sequence of field <code>pageId</code>.
     * @exception AustinException if failed to get sequence for 'GenPerPagPages'
     */
    public static int getSequence(AustinContext ctx)
                           throws AustinException {
        String error = "Failed to get sequence for 'GenPerPagPages'";

        //
        // Execute the query.
        //
        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETSEQUENCE,
                                        null, // int params
                                        null); // String params
        q.setErrMsg(error);
        // The result must hold exactly one value. An empty result or more than one value raises an
        // exception.
        int[] res = (int[]) q.execute(Int1DProcessor.inst());

        //
        // Verify the results of the query.
        //
        if (res.length != 1) {
            throw new AustinException(error);
        }

        return res[0];
    }

    /**
     * Finds <code>GenPerPagPages</code> instances by primary key
     * <code>companyId, pageId</code>.
     *
     * @param ctx is Austin context.
     * @param companyId fields of primary key.
     * @param pageId fields of primary key.
     * @return an instances of <code>GenPerPagPages</code>.
     * @throw <code>AustinException</code> if multiple rows should be returned.
     */
    public static GenPerPagPages getById(AustinContext ctx, int companyId, int pageId)
                               throws AustinException {
        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            companyId,
            pageId
        };
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenPerPagPages'.";

        //
        // Execute the query.
        //
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETBYID,
                                               aiParams,
                                               asParams);
        q.setErrMsg(error);
        // The lookup uses company and page id, not just the primary key column.
        GenPerPagPages[] res = (GenPerPagPages[]) q.execute(inst());

        //
        // Return an instance of GenPerPagPages
        // or throw an exception if more than one instance was returned.
        //
        if (res.length > 1) {
            // More than one match is an error. No match returns null, not an exception.
            throw new AustinException("Too many values returned by "
                                      + "GenPerPagPages.getById(...).");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        } // if - else
    }

    /**
     * Finds a <code>GenPerPagPages</code> instance by
     * <code>companyId</code> and <code>pageName</code>.
     *
     * @param ctx is Austin context.
     * @param companyId the company of the page.
     * @param pageName the name of the page.
     * @return an instances of <code>GenPerPagPages</code>.
     * @throw <code>AustinException</code> if multiple rows should be returned.
     */
    public static GenPerPagPages getByName(AustinContext ctx, int companyId, String pageName)
                                throws AustinException {
        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            companyId
        };
        // pageName is passed unchanged. No trimming or length limit is applied here, unlike in the
        // value object.
        String[] asParams =
        {
            pageName
        };
        String error = "Failed to execute 'getByName' on 'GenPerPagPages'.";

        //
        // Execute the query.
        //
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETBYNAME,
                                               aiParams,
                                               asParams);
        q.setErrMsg(error);
        GenPerPagPages[] res = (GenPerPagPages[]) q.execute(inst());

        //
        // Return an instance of GenPerPagPages
        // or throw an exception if more than one instance was returned.
        //
        if (res.length > 1) {
            // A duplicate name within a company raises an exception. No match returns null.
            throw new AustinException("Too many values returned by "
                                      + "GenPerPagPages.getByName(...).");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        } // if - else
    }

    /**
     * Finds arrays of <code>GenPerPagPages</code> instances by
     * <code>companyId</code> and <code>userId</code>.
     *
     * @param ctx is Austin context.
     * @param companyId the company of the pages.
     * @param userId the user of the pages.
     * @return an arrays of <code>GenPerPagPages</code> instances.
     * @throws AustinException if failed to execute 'getByUser'
     *                         on GenPerPagPages.
     */
    public static GenPerPagPages[] getByUser(AustinContext ctx, int companyId, int userId)
                                  throws AustinException {
        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            companyId,
            userId
        };
        String[] asParams = null;
        String error = "Failed to execute 'getByUser' on 'GenPerPagPages'.";

        //
        // Execute the query.
        //
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETBYUSER,
                                               aiParams,
                                               asParams);
        q.setErrMsg(error);
        // No match returns an empty array.
        GenPerPagPages[] res = (GenPerPagPages[]) q.execute(inst());

        //
        // Return an array of GenPerPagPages instance.
        //
        return res;
    }

    /**
     * Updates field <code>pageName</code>
     * for <code>GenPerPagPages</code> instance.
     *
     * @param ctx is Austin context.
     * @param value is object that contains values.
     * @return the number of modified rows.
     * @throws AustinException if failed to execute 'changePageName'
     *				 on GenPerPagPages.
     */
    public static int changePageName(AustinContext ctx, GenPerPagPages value)
                              throws AustinException {
        int resUpd = 0;
        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            value.getCompanyId(),
            value.getPageId()
        };

        String[] asParams =
        {
            value.getPageName()
        };
        String error =
            "Failed to execute 'changePageName' " + "on 'GenPerPagPages'.";

        //
        // Execute the query.
        //
        resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_CHANGEPAGENAME,
                                             aiParams,
                                             asParams,
                                             error);

        //
        // Verify the result of the query.
        //
        if (resUpd == 0) {
            // If no row is changed, for example because the page does not exist, an exception is
            // raised.
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Deletes <code>GenPerPagPages</code> instances by primary key
     * <code>companyId, pageId</code>.
     *
     * @param ctx is Austin context.
     * @param companyId fields of primary key.
     * @param pageId fields of primary key.
     * @return the number of deleted rows.
     * @throws AustinException if failed to execute 'delById' on 'GenPerPagPages'.
     */
    public static int delById(AustinContext ctx, int companyId, int pageId)
                       throws AustinException {
        //
        // Prepare the query input parameters
        //
        int[] aiParams =
        {
            companyId,
            pageId
        };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenPerPagPages'.";

        //
        // Execute the query.
        //
        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_DELBYID,
                                             aiParams,
                                             asParams,
                                             error);

        //
        // Return the numbers of deleted rows.
        //
        return resUpd;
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
            // A missing class is turned into an unchecked NoClassDefFoundError.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
