/*
 * Describes the tdoc_dad_docstore_audit table and reads and writes its rows. A static initializer
 * fills shared static maps and lists with column metadata, the drop, create and synonym SQL, and
 * one index definition, and the IGenDBTable getters hand those same collections out. For data,
 * insert and getByDocPath pass integer and string parameters in separate arrays to a named query
 * on the context's DB layer. Query results come back through the single shared instance's process
 * method, which turns each row into a GenDocDadDocstoreAudit via processRecord and returns them as
 * an array.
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
import java.util.Date;
import java.util.HashMap;

/**
 * Data querying and db management operations for GenDocDadDocstoreAudit.
 *
 */
public class GenDocDadDocstoreAuditTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenDocDadDocstoreAuditTable.class.getName());

    //table level info
    public static HashMap indexes = new HashMap();
    /**
     * Index names in definition order; indexes maps each name to its column list and indexInfo
     * maps it to its type and SQL.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the columns in
     * CREATE_STMT.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {

        // A fresh map is created before each column; reusing one instance would add the same map
        // five times, and each add would show only the last column's values.
        HashMap info = new HashMap();

        //-- columns --//

        info.put("NAME", "dad_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dad_user_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dad_doc_path");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dad_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "128");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dad_date");
        info.put("TYPE", "timestamp");
        // Timestamp columns carry an empty LENGTH rather than a missing key.
        info.put("LENGTH", "");
        tableColumns.add(info);



        //-- drop table and create table stmt --//

        tableInfo.put("DROP_STMT",
             "\n" + 
             " drop table tdoc_dad_docstore_audit;");

        // The {0} after the closing parenthesis is left unfilled here, so any table options must
        // be substituted before the statement is run.
        tableInfo.put("CREATE_STMT",
             "\n" + 
             " create table tdoc_dad_docstore_audit\n" +
             " ( \n" +
             "     dad_cmp_id                    bigint,\n" +
             "     dad_user_id                   bigint,\n" +
             "     dad_doc_path                  varchar(1000),\n" +
             "     dad_type                      varchar(128),\n" +
             "     dad_date                      timestamp\n" +
             " ) {0};\n" +
             " \n" +
             " ");

        // Drops the synonym dad before recreating it, so the pair can be rerun against an existing
        // schema.
        tableInfo.put("SYNONYM_STMT",
             "\n" +
             " drop synonym dad;\n" +
             " create synonym dad for tdoc_dad_docstore_audit;\n" +
             " \n ");



        //-- index and create index stmt(s) --//

        ArrayList indexColumns = null;
        HashMap  indexStructure = null;

        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // Column names are upper case here while the SQL uses lower case, and the list order
        // matches the index's column order.
        indexColumns.add("DAD_DOC_PATH");
        indexColumns.add("DAD_CMP_ID");

        indexes.put("IDOC_DAD_0", indexColumns);
        indexList.add("IDOC_DAD_0");

        // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_dad_0;");
        indexStructure.put("CREATE_STMT", 
             "create index idoc_dad_0 on tdoc_dad_docstore_audit (\n" +
             "         dad_doc_path,\n" +
             "         dad_cmp_id\n" +
             " )\n" +
             " {0};");

        indexInfo.put("IDOC_DAD_0", indexStructure);
    }


    //method to get table level info

    public String getTableName() { return "tdoc_dad_docstore_audit"; }
    /**
     * Returns the shared static list itself, so a change made by a caller is seen by every user of
     * this class.
     */
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    /**
     * Looks the name up in indexInfo; an unknown name gives null, case as stored, so "idoc_dad_0"
     * is not found while "IDOC_DAD_0" is.
     */
    public String getIndexType(String s) {
        HashMap indexStructure = (HashMap)indexInfo.get(s);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String s) {
        String type = getIndexType(s);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so a null type from an unknown index
        // name gives false.
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }
    public ArrayList getIndexColumns(String s) {
        return (ArrayList)getIndexes().get(s);
    }
    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String s) {
        HashMap indexStructure = (HashMap)indexInfo.get(s);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String s) {
        HashMap indexStructure = (HashMap)indexInfo.get(s);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Zero-length array handed to toArray, which builds the result array with this array's runtime
     * element type.
     */
    private Object[] _arrayTypeObj = GenDocDadDocstoreAudit.EMPTY_ARRAY;
    /**
     * Single shared row processor; it holds no per-query state, so one instance serves every
     * query.
     */
    private static GenDocDadDocstoreAuditTable _inst = new GenDocDadDocstoreAuditTable();

 
    //the default values for each field
    public static int CMP_ID_DEFAULT_VALUE;
    public static int USER_ID_DEFAULT_VALUE;
    public static String DOC_PATH_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static Date DATE_DEFAULT_VALUE;
    static {
        // SQL NULL in an integer column reads as -1, and NULL strings read as an empty string, so
        // callers can tell NULL ids apart from a stored 0.
        CMP_ID_DEFAULT_VALUE = -1;
        USER_ID_DEFAULT_VALUE = -1;
        DOC_PATH_DEFAULT_VALUE = "";
        TYPE_DEFAULT_VALUE = "";
        DATE_DEFAULT_VALUE = null;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every row in order, wrapping the loop in a performance-log iteration, and skips any
     * row for which processRecord returns null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (null != o) {
                results.add(o);
            }
        }
        // Callers cast this result to GenDocDadDocstoreAudit[]; with no rows the result is an
        // empty array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Maps columns by position 1 to 5, so the query's select list must be in table column order.
     * getInt returns 0 for NULL, so wasNull is checked only when the value is 0: a NULL cmp id
     * becomes 0 then -1, while a stored 0 stays 0.
     */
    public static GenDocDadDocstoreAudit processRecord(AustinContext ctx, ResultSet rs) 
            throws AustinException, SQLException {

        int intVal;
        String strVal;
        // The date column is read as a string and parsed by the context's date handling, so a NULL
        // date yields null.
        GenDocDadDocstoreAudit rowValue = new GenDocDadDocstoreAudit(
             ((intVal = rs.getInt(1)) == 0) ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal 
            ,
             ((intVal = rs.getInt(2)) == 0) ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal 
            ,
             ((strVal = rs.getString(3)) == null) ? DOC_PATH_DEFAULT_VALUE : strVal 
            ,
             ((strVal = rs.getString(4)) == null) ? TYPE_DEFAULT_VALUE : strVal 
            ,
             ((strVal = rs.getString(5)) == null) ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "") 
        );


        return rowValue;
    }

    /**
     * execDynQuery - runs a dynamic query.
     */
    public static GenDocDadDocstoreAudit[] execDynQuery(AustinContext ctx, String query) throws AustinException {

        // The query text is run as given, with no parameters bound.
        return (GenDocDadDocstoreAudit[])ctx.getDBContext().newQuery(query).execute(GenDocDadDocstoreAuditTable.inst());
    }


    /**
     * Insert a GenDocDadDocstoreAudit into the database.
     */
    public static int insert(AustinContext ctx, GenDocDadDocstoreAudit argVal) throws AustinException {

	GenDocDadDocstoreAudit value = argVal;
        String error = "Failed to insert 'GenDocDadDocstoreAudit' object.";

        // Integers and strings travel in separate arrays in getter order; the date is first
        // formatted to a string and sent with the strings.
        int aiParams[] = 
        {  
                value.getCmpId() 
              , value.getUserId() 
        };
        String asParams[] = 
        {  
                value.getDocPath() 
              , value.getType() 
              , ctx.getDateContext().formatJava4DBDateTime(value.getDate()) 
        };


        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DAD_DOCSTORE_AUDIT_INSERT, 
                                                  aiParams, 
                                                  asParams, 
                                                  error);


        // An update count of zero is treated as failure and raised with the same message given to
        // the DB layer.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }


    /**
     * Execute the query 'getByDocPath' on table 'GenDocDadDocstoreAudit'.
     */
    public static GenDocDadDocstoreAudit[] getByDocPath(AustinContext ctx, int cmpId, String docPath) throws AustinException {

        // The company id is bound as the integer parameter and the document path as the string
        // parameter.
        int aiParams[] = {cmpId};
        String asParams[] = {docPath};

        String error = "Failed to execute 'getByDocPath' on 'GenDocDadDocstoreAudit'.";
 
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DAD_DOCSTORE_AUDIT_GETBYDOCPATH,
                                               aiParams,
                                               asParams);


        q.setErrMsg(error);

        GenDocDadDocstoreAudit[] res = (GenDocDadDocstoreAudit[])(q.execute(GenDocDadDocstoreAuditTable.inst())); 

        return res;

    }
}
