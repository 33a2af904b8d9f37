/*
 * Maps the tctg_ule_user_log_entry_ table to GenCtgUleUserLogEntry objects: it reads, inserts and
 * deletes rows, and describes the table and its one index for schema tools. A log longer than
 * LOG_MAX_CHARS_ON_ROW is written by insert as several rows numbered by a multi-row order. A log
 * that fits is stored once with order -1. process runs on the shared instance from inst for
 * execDynQuery and both lookups, and joins split rows back into one object. Statements come from
 * QueryXML and run through the context's DB layer, with int and string parameters in separate
 * arrays whose order must match each statement.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Provides access to the DB domain Object
 * "UleUserLogEntry".
 */
public class GenCtgUleUserLogEntryTable implements IRsProcessor, IGenDBTable {

    // logger
    private static Logger logger = Logger.getLogger(GenCtgUleUserLogEntryTable.class.getName());

    /**
     * max character for column in search option
     */
    public static final int LOG_SEARCH_LENGTH = 0;

    /**
     * max character of sub string in multirow
     */
    public static final int LOG_MAX_CHARS_ON_ROW = 1000;

    /**
     * Name of the table in database.
     * @return String
     */
    public String getTableName() {
        return "tctg_ule_user_log_entry_";
    }

    /**
     * Value objects for each column in the table.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Maps each index name to its ordered list of upper-case column names; indexList keeps the
     * same names in insertion order, which the HashMap does not.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds the table statements under DROP_STMT, CREATE_STMT and SYNONYM_STMT, read by
     * getDropSql, getCreateSql and getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to a map holding its TYPE, DROP_STMT and CREATE_STMT, read by
     * getIndexType and the index SQL getters.
     */
    public static HashMap indexInfo = new HashMap();
    static {
        // column information
        HashMap info = null;
        // column: ULE_LOG_ENTRY_ID
        info = new HashMap();
        // Columns are added in table order, the same positions processRecord reads by index 1 to
        // 8, so adding or moving a column means changing both places.
        info.put("NAME", "ule_log_entry_id");
        info.put("TYPE", "bigint");
        // LENGTH holds precision and scale for numbers, a size for varchar and an empty string
        // where the type takes none.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // column: ULE_DATE
        info = new HashMap();
        info.put("NAME", "ule_date");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);
        // column: ULE_CONTAINER_TYPE
        info = new HashMap();
        info.put("NAME", "ule_container_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "128");
        tableColumns.add(info);
        // column: ULE_CONTAINER_ID
        info = new HashMap();
        info.put("NAME", "ule_container_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // column: ULE_ENTRY_TYPE
        info = new HashMap();
        info.put("NAME", "ule_entry_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "128");
        tableColumns.add(info);
        // column: ULE_ENTRY_ID
        info = new HashMap();
        info.put("NAME", "ule_entry_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // column: ULE_LOG
        info = new HashMap();
        info.put("NAME", "ule_log");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        // column: ULE_MULTI_ROW_ORDER
        info = new HashMap();
        info.put("NAME", "ule_multi_row_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Table info
        tableInfo.put("DROP_STMT", "\n drop table tctg_ule_user_log_entry_;");
        // The {0} after the column list is not SQL, so this text is a template whose slot must be
        // replaced before it runs. The varchar(3000) of ule_log is wider than the 1000 characters
        // insert puts in one row.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ule_user_log_entry_\n ( \n     ule_log_entry_id              bigint,\n     ule_date                      timestamp,\n     ule_container_type            varchar(128),\n     ule_container_id              bigint,\n     ule_entry_type                varchar(128),\n     ule_entry_id                  bigint,\n     ule_log                       varchar(3000),\n     ule_multi_row_order           bigint\n ) {0};\n \n ");
        // The script drops the synonym ule before creating it again over this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ule;\n create synonym ule for tctg_ule_user_log_entry_;\n \n ");

        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        // Full list of indexes
             // Index: ICTG_ULE_0
             indexColumns = new ArrayList();
             indexStructure = new HashMap();
             // Column names here are upper case while the create text uses lower case;
             // getIndexColumns hands back this list.
             indexColumns.add("ULE_LOG_ENTRY_ID");
             indexColumns.add("ULE_ENTRY_TYPE");
             indexColumns.add("ULE_ENTRY_ID");
             indexes.put("ICTG_ULE_0", indexColumns);
             indexList.add("ICTG_ULE_0");
             // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
             indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
             indexStructure.put("DROP_STMT", "drop index ictg_ule_0;");
             indexStructure.put("CREATE_STMT", "create index ictg_ule_0 on tctg_ule_user_log_entry_ (\n         ule_log_entry_id,\n         ule_entry_type,\n         ule_entry_id\n )\n {0};");
        indexInfo.put("ICTG_ULE_0", indexStructure);
    }

    /**
     * Passed to toArray in process, so the returned array has the runtime type of
     * GenCtgUleUserLogEntry.EMPTY_ARRAY, which the casts to GenCtgUleUserLogEntry[] in the query
     * methods rely on.
     */
    private Object[] _arrayTypeObj = GenCtgUleUserLogEntry.EMPTY_ARRAY;
    /**
     * One instance serves all queries; process keeps its working state in locals and only reads
     * _arrayTypeObj, so calls share no per-call data.
     */
    private static GenCtgUleUserLogEntryTable _inst = new GenCtgUleUserLogEntryTable();
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * &nbsp;&nbsp;&nbsp;&nbsp;Implementation of the IRsProcessor interface,
     * wrapping the resultSet with a UO representing the current row.
     * Rows split over several records are joined back into one UO.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
        // Holds fragment rows with order above 0, grouped in lists keyed by log entry id as a
        // string.
        HashMap multiRowsList = new HashMap();
        // Maps a log entry id to the position in results of that entry's order-0 row.
        HashMap multiRowIndex = new HashMap();
        String key;
        int rowOrder, index;

        ArrayList ar;
        ArrayList results = new ArrayList();
        GenCtgUleUserLogEntry o, appendInstance;
        // Next position in results; fragments do not advance it, so it stays equal to
        // results.size().
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()){
            o = processRecord(ctx, rs);
            // The id becomes a string key, so rows are joined only when their log entry ids are
            // equal.
            key = o.getLogEntryId() + "";
            if(o != null) {
                rowOrder = o.getMultiRowOrder();
                // Order -1 marks a log stored in a single row, which needs no joining.
                if (rowOrder == -1){
                    results.add(o);
                    i++;
                } else if (rowOrder == 0){
                    results.add(o);
                    // An order-0 row heads a split log: it goes into results at once and its
                    // position is kept so later fragments can be appended. A second head with the
                    // same id replaces the kept position.
                    multiRowIndex.put(key, new Integer(i));
                    i++;
                } else if (rowOrder > 0){
                    // Fragments can come in any order and before or after their head, so here they
                    // are only collected. Rows with an order below -1 match no branch and are
                    // dropped.
                    ar = (ArrayList)(multiRowsList.get(key));
                    if (ar == null){
                        ar = new ArrayList();
                        multiRowsList.put(key, ar);
                    }
                    ar.add(o);
                }
            }
        }

        // Joining waits until all rows are read, since a head or a fragment can appear anywhere in
        // the result set.
        Iterator itr = multiRowsList.keySet().iterator();
        while (itr.hasNext()){
            key = (String)itr.next();
            ar = (ArrayList)multiRowsList.get(key);
            // Fragments whose id has no order-0 row are skipped and so are missing from the
            // result.
            if (ar == null || multiRowIndex.get(key) == null){
                continue;
            }
            index = ((Integer)multiRowIndex.get(key)).intValue();
            // Sorting by order restores the split sequence: fragments read as orders 2 then 1
            // become 1, 2 before their logs are appended.
            Collections.sort(ar, new RowOrderComparator());
            int fragments = ar.size();
            StringBuffer sb_log = new StringBuffer();
            for (int j = 0; j < fragments; j++) {
                o = (GenCtgUleUserLogEntry)ar.get(j);
                sb_log.append(o.getLog());
            }
            // set value to the Object
            appendInstance = (GenCtgUleUserLogEntry)results.get(index);
            // The head keeps its own first piece; a 2500-character log stored as orders 0, 1 and 2
            // comes back as 1000 + 1000 + 500 characters.
            appendInstance.setLog(appendInstance.getLog() + sb_log);
        }
        // Only heads and single rows are in results, so an entry split over several rows counts
        // once.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * &nbsp;&nbsp;&nbsp;&nbsp;Builds a UO from the current row of the ResultSet,
     * using the default values for NULL columns.
     *<p>
     * @return UO
     */
    public static GenCtgUleUserLogEntry processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
        int intVal;
        String strVal;

        // Columns are read by position in table order. getInt returns 0 for SQL NULL, so wasNull
        // tells a stored 0 from NULL, and NULL becomes the -1 default. ule_date is read as a
        // string and parsed by the date context; NULL gives DATE_DEFAULT_VALUE.
        GenCtgUleUserLogEntry rowValue = new GenCtgUleUserLogEntry(
        (intVal = rs.getInt(1)) == 0? (rs.wasNull()? LOG_ENTRY_ID_DEFAULT_VALUE:intVal):intVal,
        (strVal = rs.getString(2)) == null? DATE_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal+""),
        (strVal = rs.getString(3)) == null? CONTAINER_TYPE_DEFAULT_VALUE:strVal,
        (intVal = rs.getInt(4)) == 0? (rs.wasNull()? CONTAINER_ID_DEFAULT_VALUE:intVal):intVal,
        (strVal = rs.getString(5)) == null? ENTRY_TYPE_DEFAULT_VALUE:strVal,
        (intVal = rs.getInt(6)) == 0? (rs.wasNull()? ENTRY_ID_DEFAULT_VALUE:intVal):intVal,
        (strVal = rs.getString(7)) == null? LOG_DEFAULT_VALUE:strVal
        );
        // This read has no NULL check: a NULL order reads as 0, so process treats such a row as a
        // head.
        rowValue.setMultiRowOrder(rs.getInt(8));

        return rowValue;
    }

    /**
     * Method that allows specifying the query dynamically, by
     * providing complete SQL to be executed.
     *<p>
     * @return UO[]
     */
    public static GenCtgUleUserLogEntry[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // The SQL runs as given and its rows go through process, so it must select the eight
        // columns in table order for processRecord's positional reads.
        return (GenCtgUleUserLogEntry[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Insert multirows: a log longer than LOG_MAX_CHARS_ON_ROW
     * is split into fragments, one row each.
     *<p>
     */
    public static void insert(AustinContext ctx, GenCtgUleUserLogEntry argVal)
    throws AustinException {
        GenCtgUleUserLogEntry value = argVal;
        boolean done = false;
        boolean hasFragments = false;
        String log = value.getLog();
        HashMap log_fragment = new HashMap();
        // A null log skips splitting and is stored as one row with order -1.
        if (log != null){
            done = false;
            int i = 0;
            int start, end;
            int stringLength = log.length();
            while(!done){
                // With LOG_SEARCH_LENGTH at 0 the pieces do not overlap, so piece i starts at i *
                // 1000.
                start = i * LOG_MAX_CHARS_ON_ROW - i * LOG_SEARCH_LENGTH;
                end = start + LOG_MAX_CHARS_ON_ROW;

                // The last piece is cut at the string end. A 2500-character log gives pieces
                // 0-1000, 1000-2000 and 2000-2500. A log of exactly 1000 characters stops after
                // the first piece, and an empty log gives one empty piece.
                if (end >= stringLength) {
                    end = stringLength;
                    done = true;
                }
                log_fragment.put(Integer.toString(i), log.substring(start, end));
                // Only a second piece marks the log as split, so a log of up to 1000 characters
                // keeps order -1.
                if (i > 0){
                    hasFragments = true;
                }
                // Assigning the result of ++i still leaves i one higher.
                i = ++i;
            }
        }

        // A single-row log is written with only its order changed, to -1.
        if (!hasFragments){
            value.setMultiRowOrder(-1);
            _insert(ctx, value);
        } else {
            // Pieces are written in key order 0, 1, 2 and so on until a key is missing, each as
            // its own row through _insert.
            done = false;
            int i = 0;
            while(!done){
                done = true;
                if (log != null){
                    String stringFragment = (String)log_fragment.get(Integer.toString(i));
                    if(stringFragment != null) {done = false;}
                    // The same argVal object is reused for every row, so on return the caller's
                    // entry holds the last piece's order. The pass that finds no piece also sets
                    // its log to null.
                    value.setLog(stringFragment);
                }
                if (!done){
                    value.setMultiRowOrder(i);
                    // A zero-row result makes _insert throw out of this loop, so later pieces are
                    // not written.
                    _insert(ctx, value);
                }
                i = ++i;
            }
        }
    }

    /**
     * Inserts a single row.
     * <p>
     *
     * @return number of rows affected
     */
    public static int _insert(AustinContext ctx, GenCtgUleUserLogEntry argVal)
    throws AustinException {
        GenCtgUleUserLogEntry value = argVal;
        String error = "Failed to insert 'GenCtgUleUserLogEntry' object.";

        // The log entry id is not bound here, unlike insertAll, and the order of both arrays must
        // match the placeholders of the INSERT statement.
        int[] aiParams = new int[] {
                                       value.getContainerId() // ContainerId
                                       , 
                                       value.getEntryId() // EntryId
                                       , 
                                       value.getMultiRowOrder() // MultiRowOrder
                                   };
        // The date is formatted by the date context and bound as a string parameter.
        String[] asParams = new String[] {
                                       ctx.getDateContext().formatJava4DBDateTime( value.getDate() ) // Date
                                       , 
                                       value.getContainerType() // ContainerType
                                       , 
                                       value.getEntryType() // EntryType
                                       , 
                                       value.getLog() // Log
                                   };
        // result number
        int resUpd = 0;

        // execute
        resUpd = ctx.getDBContext().executeUpdate(
                                                 QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__INSERT
                                                 , 
                                                 aiParams
                                                 , asParams
                                                 , error
                                                 );
        // Zero affected rows counts as failure and is raised with the same error text given to the
        // DB layer.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Insert including the log entry id.
     * return number of records affected
     */
    public static int insertAll(AustinContext ctx, GenCtgUleUserLogEntry argVal)
    throws AustinException {
        String error = "Failed to insert 'GenCtgUleUserLogEntry' object using insertAll().";

        GenCtgUleUserLogEntry value = argVal;
        // Works like _insert, but binds the log entry id first and uses the INSERTALL statement.
        // It writes one row and does not split long logs.
        int[] aiParams = new int[] {
                                        value.getLogEntryId() // LogEntryId
                                        ,
                                        value.getContainerId() // ContainerId
                                        ,
                                        value.getEntryId() // EntryId
                                        ,
                                        value.getMultiRowOrder() // MultiRowOrder
                                   };
        String[] asParams = new String[] {
                                       ctx.getDateContext().formatJava4DBDateTime( value.getDate() ) // Date
                                       ,
                                       value.getContainerType() // ContainerType
                                       ,
                                       value.getEntryType() // EntryType
                                       ,
                                       value.getLog() // Log
                                        };
        // result number
        int resUpd = 0;

        // execute
        resUpd = ctx.getDBContext().executeUpdate(
                                                 QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__INSERTALL
                                                 , aiParams
                                                 , asParams
                                                 , error
                                                 );

        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Get next sequence value
     * return sequence value
     */
    public static int getSequence(AustinContext ctx)
    throws AustinException {
        String error = "Failed to get sequence for 'GenCtgUleUserLogEntry'";
        // The sequence statement takes no parameters of either kind.
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__GETSEQUENCE
                                               , null
                                               , null);
        q.setErrMsg(error);
        // Int1DProcessor reads the result as an int array; anything other than exactly one value
        // throws.
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        if(res.length != 1) {
            throw new AustinException(error);
        }
        return res[0];
    }

    /**getByLogTableId - seeks for data by: 
     * ULE_LOG_ENTRY_ID - LogEntryId
     *
     @return UO or null
     */
    public static GenCtgUleUserLogEntry getByLogTableId(AustinContext ctx, int logEntryId
                             )
    throws AustinException {
        int[] aiParams = new int[] {
                                   logEntryId
                                   };
        String[] asParams = null;
        String error = "Failed to execute 'getByLogTableId' on 'GenCtgUleUserLogEntry'.";
        IQuery q = ctx.getDBContext().newQuery(
                                              QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__GETBYLOGTABLEID
                                              ,
                                              aiParams
                                              , asParams
                                              );
        q.setErrMsg(error);
        // process merges a split log into one object, so an entry stored over several rows still
        // counts as one result here.
        GenCtgUleUserLogEntry[] res = (GenCtgUleUserLogEntry[])q.execute(inst());
        // More than one entry for the id throws, and none returns null.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenCtgUleUserLogEntry.getByLogTableId(...).");
        } else if (res.length == 1) {
            return res[ 0 ];
        } else {
            return null;
        }
    }

    /**getByEntryIdEntryType - seeks for data by: 
     * ULE_ENTRY_ID - EntryId
     * ULE_ENTRY_TYPE - EntryType
     *
     @return Array of UO
     */
    public static GenCtgUleUserLogEntry[] getByEntryIdEntryType(AustinContext ctx, int entryId, String entryType
                             )
    throws AustinException {
        // entryId is bound as an int and entryType as a string, following the same split of
        // parameter types used by the inserts.
        int[] aiParams = new int[] {
                                   entryId
                                   };
        String[] asParams = new String[] {
                                   entryType
                                   };
        String error = "Failed to execute 'getByEntryIdEntryType' on 'GenCtgUleUserLogEntry'.";
        IQuery q = ctx.getDBContext().newQuery(
                                              QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__GETBYENTRYIDENTRYTYPE
                                              ,
                                              aiParams
                                              , asParams
                                              );
        q.setErrMsg(error);
        GenCtgUleUserLogEntry[] res = (GenCtgUleUserLogEntry[])q.execute(inst());
        // Unlike getByLogTableId, any number of entries is accepted and returned without a check.
        return res;
    }

    /**delById - deletes data by: 
     * ULE_LOG_ENTRY_ID - LogEntryId
     *
      @return count of deleted rows
     */
    public static int delById(AustinContext ctx, int logEntryId
                             )
    throws AustinException {
        int[] aiParams = new int[] {
                                   logEntryId
                                   };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgUleUserLogEntry'.";
        // result number
        int resUpd = 0;
        // The count is returned as it is; deleting zero rows is not an error, unlike the inserts.
        resUpd = ctx.getDBContext().executeUpdate(
                                                 QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__DELBYID
                                                 ,
                                                 aiParams
                                                 , asParams
                                                 , error
                                                 );
        return resUpd;
    }

    /**delByEntryIdEntryType - deletes data by: 
     * ULE_ENTRY_ID - EntryId
     * ULE_ENTRY_TYPE - EntryType
     *
      @return count of deleted rows
     */
    public static int delByEntryIdEntryType(AustinContext ctx, int entryId, String entryType
                             )
    throws AustinException {
        int[] aiParams = new int[] {
                                   entryId
                                   };
        String[] asParams = new String[] {
                                   entryType
                                   };
        String error = "Failed to execute 'delByEntryIdEntryType' on 'GenCtgUleUserLogEntry'.";
        // result number
        int resUpd = 0;
        // As with delById, a count of zero is returned without raising an error.
        resUpd = ctx.getDBContext().executeUpdate(
                                                 QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__DELBYENTRYIDENTRYTYPE
                                                 ,
                                                 aiParams
                                                 , asParams
                                                 , error
                                                 );
        return resUpd;
    }

    /**
     * Default values used when a column is NULL.
     */
    public static int LOG_ENTRY_ID_DEFAULT_VALUE = -1;
    /**
     * These default fields are public and not final, so changing one alters what processRecord
     * returns for NULL columns on every later read.
     */
    public static Date DATE_DEFAULT_VALUE = null;
    public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    public static String ENTRY_TYPE_DEFAULT_VALUE = "";
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    public static String LOG_DEFAULT_VALUE = "";
    public static int MULTI_ROW_ORDER_DEFAULT_VALUE = -1;
    static {
        LOG_ENTRY_ID_DEFAULT_VALUE = -1;
        DATE_DEFAULT_VALUE = null;
        CONTAINER_TYPE_DEFAULT_VALUE = "";
        CONTAINER_ID_DEFAULT_VALUE = -1;
        ENTRY_TYPE_DEFAULT_VALUE = "";
        ENTRY_ID_DEFAULT_VALUE = -1;
        LOG_DEFAULT_VALUE = "";
        MULTI_ROW_ORDER_DEFAULT_VALUE = -1;
    }

    /**
     * This inner class orders the objects
     * by the multiRowOrder, for the multiRow column.
     */
    class RowOrderComparator implements Comparator {
        /**
         * Implementation of Comparator interface.
         */
        public int compare(Object ob1, Object ob2){
            GenCtgUleUserLogEntry element1 = (GenCtgUleUserLogEntry) ob1;
            GenCtgUleUserLogEntry element2 = (GenCtgUleUserLogEntry) ob2;
            // Subtracting the orders sorts fragments in ascending order, so order 1 comes before
            // 2.
            return element1.getMultiRowOrder() - element2.getMultiRowOrder();
        }
        /**
         * Always returns false.
         */
        public boolean compare(Object ob1){
            return false;
        }
    }

    /**
     * All column, index and statement data is static, so every instance, including the one from
     * inst, returns the same objects.
     */
    public GenCtgUleUserLogEntryTable() {}

    // ==========================
    // Methods defined in the IGenDBTable interface
    // ==========================

    /**
     * Method returning all columns of the database table.
     *<p>
     * @return ArrayList of HashMaps
     */
    public ArrayList getColumns() {
        // The static list itself is returned, so a caller's change to it is seen by every other
        // user of this class.
        return tableColumns;
    }

    /**
     * Method returning the full list of indexes of the DB table.
     *<p>
     * @return Indexes
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * Method returning the indexList - the ordered list of index names.
     *<p>
     * @return ArrayList
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Method returning the type of the given index.
     *<p>
     @return java.lang.String
     */
    public String getIndexType(String indexName)
    {
        // An unknown index name returns null.
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
        {
            return (String)indexStructure.get( "TYPE" );
        }
        return null;
    }

    /**
     * Method returning true if the index is "UNIQUE_INDEX" or "UNIQUE_KEY".
     *<p>
     @return boolean
     */
    public boolean isIndexUnique( String indexName )
    {
        String type = getIndexType( indexName );
        // Comparing with the constant first also handles a null type, so an unknown index counts
        // as not unique.
        return ( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) );
    }

    /**
     * Method returning the list of columns of the given index.
     *<p>
     * @return ArrayList of names
     */
    public ArrayList getIndexColumns(String indexName) {
        // An unknown index name returns null; known names give upper-case column names.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Method returning the full DROP statement for the table.
     *<p>
     @return java.lang.String
     */
    public String getDropSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "DROP_STMT" );
        }
        return null;
    }

    /**
     * Method returning the full CREATE statement for the table.
     *<p>
     @return java.lang.String
     */
    public String getCreateSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "CREATE_STMT" );
        }
        return null;
    }

    /**
     * Method returning the full SYNONYM statement for the table.
     *<p>
     @return java.lang.String
     */
    public String getSynonymSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "SYNONYM_STMT" );
        }
        return null;
    }

    /**
     * Method returning the full DROP statement for the index specified by the
     * 'indexName' argument.
     *<p>
     @return java.lang.String
     */
    public String getIndexDropSql( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
        {
            return (String)indexStructure.get( "DROP_STMT" );
        }
        return null;
    }

    /**
     * Method returning the full CREATE statement for the index specified by the
     * 'indexName' argument.
     *<p>
     @return java.lang.String
     */
    public String getIndexCreateSql( String indexName )
    {
        // An unknown index name returns null, as in getIndexDropSql.
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
        {
            return (String)indexStructure.get( "CREATE_STMT" );
        }
        return null;
    }

    // ==========================
    // End of methods defined in the IGenDBTable interface
    // ==========================
}
