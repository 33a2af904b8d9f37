/*
 * Describes one table's schema as static metadata (five columns, drop, create and synonym SQL, and
 * three non-unique indexes) and maps its rows to and from GenCtgFtfFetchedFiles objects. The
 * static initializer fills shared maps and lists once, at class load, and the IGenDBTable getters
 * hand back those same objects. Reads build an IQuery from the DB context and execute it with the
 * singleton from inst(). Its process method walks the ResultSet and calls processRecord for each
 * row, replacing SQL NULLs with the *_DEFAULT_VALUE constants. Writes pack int and string
 * parameters into separate arrays and pass them, with a named QueryXML statement, to
 * executeUpdate.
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

/** Table handler class for the "tctg_ftf_fetched_files" database table.
 * This class does not have a direct mapping in the application domain; it's purpose is to return the database
 *  meta-data (tables, columns, indexes, unique keys) for the corresponding database table.
 *
 */
public class GenCtgFtfFetchedFilesTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgFtfFetchedFilesTable.class.getName());
    /**
     * Index name to the list of its column names in upper case. getIndexes and getIndexColumns
     * return this map and its lists directly, so a caller that changes them changes them for every
     * user of the class.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static block adds them (ICTG_FTF_0, _1, _2), which gives
     * callers a stable iteration order that the HashMap lacks.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column, with NAME, TYPE and LENGTH keys, in table column order. LENGTH is an
     * empty string for the timestamp column.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Index name to a map with TYPE, DROP_STMT and CREATE_STMT entries. The getIndex* lookups read
     * this map and return null for a name that is not in it.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * Typed zero-length array passed to toArray in process, so the result is a
     * GenCtgFtfFetchedFiles[] and the casts in the query methods succeed.
     */
    private Object[] _arrayTypeObj = GenCtgFtfFetchedFiles.EMPTY_ARRAY;
    /**
     * Singleton returned by inst(). It keeps no per-call state, so one instance serves every
     * query.
     */
    private static GenCtgFtfFetchedFilesTable _inst = new GenCtgFtfFetchedFilesTable();

    static
    {
        // Each column gets a new HashMap; reusing one instance would make every list entry the
        // same object.
        HashMap info = new HashMap();
        info.put("NAME", "ftf_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ftf_feed_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ftf_filename");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ftf_doc_store_path");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ftf_date_fetched");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_ftf_fetched_files;");
        // The {0} after the closing parenthesis is left unfilled here, for the caller to
        // substitute before running the statement.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ftf_fetched_files\n" + 
                                     " ( \n" + 
                                     "     ftf_company_id                bigint,\n" + 
                                     "     ftf_feed_id                   bigint,\n" + 
                                     "     ftf_filename                  varchar(1000),\n" + 
                                     "     ftf_doc_store_path            varchar(1000),\n" + 
                                     "     ftf_date_fetched              timestamp\n" + 
                                     " ) {0};\n \n ");
        // Drops and recreates the synonym ftf for the table, with both statements held in one
        // string.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ftf;\n" +
                                      " create synonym ftf for tctg_ftf_fetched_files;\n \n ");
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Column order in the list matches the order in CREATE_STMT: feed id first, then company
        // id.
        indexColumns.add("FTF_FEED_ID");
        indexColumns.add("FTF_COMPANY_ID");
        indexes.put("ICTG_FTF_0", indexColumns);
        indexList.add("ICTG_FTF_0");
        // All three indexes are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of them.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ftf_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_ftf_0" + 
                                          " on tctg_ftf_fetched_files (\n" + 
                                          "         ftf_feed_id,\n" + 
                                          "         ftf_company_id\n" + 
                                          " )\n {0};");
        indexInfo.put("ICTG_FTF_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("FTF_FILENAME");
        indexes.put("ICTG_FTF_1", indexColumns);
        indexList.add("ICTG_FTF_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ftf_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_ftf_1" + 
                                          " on tctg_ftf_fetched_files (\n" + 
                                          "         ftf_filename\n" + 
                                          " )\n {0};");
        indexInfo.put("ICTG_FTF_1", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("FTF_DOC_STORE_PATH");
        indexes.put("ICTG_FTF_2", indexColumns);
        indexList.add("ICTG_FTF_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ftf_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_ftf_2" + 
                                          " on tctg_ftf_fetched_files (\n" + 
                                          "         ftf_doc_store_path\n" + 
                                          " )\n {0};");
        indexInfo.put("ICTG_FTF_2", indexStructure);
    }

    /**
     * Values that processRecord substitutes when a column is SQL NULL. As public non-final statics
     * they can be reassigned, which changes every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int FEED_ID_DEFAULT_VALUE = -1;
    public static String FILENAME_DEFAULT_VALUE = "";
    public static String DOC_STORE_PATH_DEFAULT_VALUE = "";
    public static Date DATE_FETCHED_DEFAULT_VALUE = null;

    public String getTableName()
    {
        return "tctg_ftf_fetched_files";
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
     * Returns the index's TYPE entry, or null when the name has no entry in indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * An unknown name gives a null type; the equals calls on the constants then return false
     * rather than throwing.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Reads from the map of upper-case column names and returns null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row of rs, turns each into a GenCtgFtfFetchedFiles via processRecord,
     * and returns them as a typed array. An empty result set gives a zero-length array, not null.
     * The perf log's begin and end iteration calls bracket the reading loop.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        Object res;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            // Rows for which processRecord returns null are left out of the array.
            if(null != o)
            {
                results.add(o);
            }
        }
        // toArray with the zero-length typed array allocates a GenCtgFtfFetchedFiles[] of the
        // list's size.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Maps columns by position, 1 to 5: company id, feed id, filename, doc store path, date
     * fetched. The query's select list must therefore be in that order.
     */
    public static GenCtgFtfFetchedFiles processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
        // company id becomes -1, while a stored 0 stays 0. A NULL string becomes "". A NULL date
        // column gives a null Date; otherwise its string form is parsed by dateFromDB.
        GenCtgFtfFetchedFiles rowValue = new GenCtgFtfFetchedFiles(
            ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal) : intVal, 
            ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull()?FEED_ID_DEFAULT_VALUE:intVal) : intVal, 
            ((strVal = rs.getString(3)) == null) ? FILENAME_DEFAULT_VALUE:strVal, 
            ((strVal = rs.getString(4)) == null) ? DOC_STORE_PATH_DEFAULT_VALUE:strVal, 
            ((strVal = rs.getString(5)) == null) ? DATE_FETCHED_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal + ""));
        return rowValue;
    }

    /**
     * Runs the given SQL text with the singleton processor, so the select must return the five
     * columns in processRecord's order.
     */
    public static GenCtgFtfFetchedFiles[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenCtgFtfFetchedFiles[])ctx.getDBContext().newQuery(query).execute(inst());
    }
   
    /**
     * Binds the ints and strings from separate arrays. Throws AustinException with the error text
     * when no row was affected; otherwise returns the affected count.
     */
    public static int insert(AustinContext ctx, GenCtgFtfFetchedFiles argVal) throws AustinException
    {
        GenCtgFtfFetchedFiles value = argVal;
        String error = null;
        error = "Failed to insert 'GenCtgFtfFetchedFiles' object.";
        int[] aiParams = new int[2];
        aiParams[0] = value.getCompanyId();
        aiParams[1] = value.getFeedId();
        String[] AsParams = new String[3];
        AsParams[0] = value.getFilename();
        AsParams[1] = value.getDocStorePath();
        // The date is turned into the database date-time string before binding.
        AsParams[2] = ctx.getDateContext().formatJava4DBDateTime(value.getDateFetched());
        
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_INSERT, aiParams, AsParams, error);
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
 
    /**
     * Returns the number of rows removed. When nothing matched, zero is returned rather than
     * treated as an error.
     */
    public static int delByFilename(AustinContext ctx, int companyId, String filename) throws AustinException
    {
        int[] aiParams = new int[1];
        aiParams[0]= companyId;
        String[] AsParams = new String[1];
        AsParams[0]= filename;
        String error = "Failed to execute 'delByFilename' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYFILENAME, aiParams, AsParams, error);
        return resUpd;
    }
 
    /**
     * Same contract as delByFilename, keyed on the doc store path.
     */
    public static int delByDocStorePath(AustinContext ctx, int companyId, String docStorePath) throws AustinException
    {
        int[] aiParams = new int[1];
        aiParams[0]= companyId;
        String[] AsParams = new String[1];
        AsParams[0]= docStorePath;
        String error = "Failed to execute 'delByDocStorePath' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYDOCSTOREPATH, aiParams, AsParams, error);
        return resUpd;
    }
 
    /**
     * Uses only int parameters, so the string array is passed as null.
     */
    public static int delByFeedId(AustinContext ctx, int companyId, int feedId) throws AustinException
    {
        int[] aiParams = new int[2];
        aiParams[0]= companyId;
        aiParams[1]= feedId;
        String[] AsParams = null;
        String error = "Failed to execute 'delByFeedId' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYFEEDID, aiParams, AsParams, error);
        return resUpd;
    }
 
    /**
     * Returns every matching row; no match gives a zero-length array.
     */
    public static GenCtgFtfFetchedFiles[] getByFeedId(AustinContext ctx, int companyId, int feedId) throws AustinException
    {
        int[] aiParams = new int[2];
        aiParams[0]= companyId;
        aiParams[1]= feedId;
        String[] AsParams = null;
        String error = "Failed to execute 'getByFeedId' on 'GenCtgFtfFetchedFiles'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETBYFEEDID, aiParams, AsParams);
        q.setErrMsg(error);
        GenCtgFtfFetchedFiles[] res = (GenCtgFtfFetchedFiles[])q.execute(GenCtgFtfFetchedFilesTable.inst());
        return res;
    }
 
    /**
     * Expects at most one row: two or more throw AustinException, and none returns null.
     */
    public static GenCtgFtfFetchedFiles getByFilename(AustinContext ctx, int companyId, String filename) throws AustinException
    {
        int[] aiParams = new int[1];
        aiParams[0]= companyId;
        String[] AsParams = new String[1];
        AsParams[0]= filename;
        String error = "Failed to execute 'getByFilename' on 'GenCtgFtfFetchedFiles'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETBYFILENAME, aiParams, AsParams);
        q.setErrMsg(error);
        GenCtgFtfFetchedFiles[] res = (GenCtgFtfFetchedFiles[])q.execute(GenCtgFtfFetchedFilesTable.inst());

        if(res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgFtfFetchedFiles.getByFilename(...).");
        }
        else if(res.length == 1)
        {
            return res[0];
        }
        else
        {
            return null;
        }
    }
 
    /**
     * Company and feed id go in the int array. Doc store path, formatted date and filename go in
     * the string array, in that order. Throws when zero rows are affected.
     */
    public static int update(AustinContext ctx, GenCtgFtfFetchedFiles value) throws AustinException
    {
        int[] aiParams = new int[2];
        aiParams[0]= value.getCompanyId();
        aiParams[1]= value.getFeedId();
        String[] AsParams = new String[3];
        AsParams[0]= value.getDocStorePath(); 
        AsParams[1]= ctx.getDateContext().formatJava4DBDateTime(value.getDateFetched()); 
        AsParams[2]= value.getFilename();
        String error = "Failed to execute 'update' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_UPDATE, aiParams, AsParams, error);
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
 
    /**
     * Same at-most-one-row rule as getByFilename: more than one row throws, and none gives null.
     */
    public static GenCtgFtfFetchedFiles getLatestFile(AustinContext ctx, int companyId, String filename) throws AustinException
    {
        int[] aiParams = new int[1];
        aiParams[0]= companyId;
        String[] AsParams = new String[1];
        AsParams[0]= filename;
        String error = "Failed to execute 'getLatestFile' on 'GenCtgFtfFetchedFiles'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETLATESTFILE, aiParams, AsParams);
        q.setErrMsg(error);
        GenCtgFtfFetchedFiles[] res = (GenCtgFtfFetchedFiles[])q.execute(GenCtgFtfFetchedFilesTable.inst());

        if(res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgFtfFetchedFiles.getLatestFile(...).");
        }
        else if(res.length == 1)
        {
            return res[0];
        }
        else
        {
            return null;
        }
    }
 
}
