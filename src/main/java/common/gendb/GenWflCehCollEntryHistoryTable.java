/*
 * Describes the collection-entry history table twfl_ceh_coll_entry_history and reads and writes
 * its rows. A static block fills shared maps and lists with column descriptions, the table and
 * synonym DDL, and two index definitions, which the IGenDBTable getters hand out. Reads run a
 * query through the context's DB layer with the single shared instance as IRsProcessor: process
 * walks the result set and processRecord turns each row into a GenWflCehCollEntryHistory,
 * replacing SQL NULLs with the static default values. Writes bind int and string parameter arrays
 * to numbered queries from QueryXML and raise AustinException when no row is changed.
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
import java.util.Date;
import java.util.HashMap;

//**********************************************************************************************************************
//** CLASS       :  GenWflCehCollEntryHistoryTable
//**********************************************************************************************************************
public class GenWflCehCollEntryHistoryTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger( GenWflCehCollEntryHistoryTable.class.getName() );

    /**
     * Maps each index name to its list of upper-case column names in index order; getIndexes and
     * getIndexColumns return this map and its lists directly, not copies.
     */
    public static HashMap   indexes;
    /**
     * Index names in the order they are defined, IWFL_CEH_0 then IWFL_CEH_1.
     */
    public static ArrayList indexList;
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order in which processRecord
     * reads result columns 1 to 10.
     */
    public static ArrayList tableColumns;
    /**
     * Table-level SQL text keyed DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap   tableInfo;
    /**
     * Maps each index name to a map holding TYPE, DROP_STMT and CREATE_STMT for that index.
     */
    public static HashMap   indexInfo;

    /**
     * Passed to toArray so that process returns a GenWflCehCollEntryHistory[] rather than an
     * Object[], which is what lets execDynQuery and the getBy methods cast the result; with no
     * rows, toArray hands back this shared empty array itself.
     */
    private Object[] _arrayTypeObj = GenWflCehCollEntryHistory.EMPTY_ARRAY;
    /**
     * Single shared processor; it keeps no per-call state in fields, since process uses only
     * locals and the unchanged _arrayTypeObj.
     */
    private static GenWflCehCollEntryHistoryTable _inst = new GenWflCehCollEntryHistoryTable();

    public static final int DATA_SEARCH_LENGTH     = 0;
    public static final int DATA_MAX_CHARS_ON_ROW  = 300;

    /**
     * Values that processRecord substitutes for SQL NULL columns; they are non-final and read on
     * every call, so changing one changes what later NULL reads produce.
     */
    public static int    CMP_ID_DEFAULT_VALUE;
    public static int    ID_DEFAULT_VALUE;
    public static Date   DATE_DEFAULT_VALUE;
    public static String ENTRY_KEY_DEFAULT_VALUE;
    public static String CA_NAME_DEFAULT_VALUE;
    public static String WFL_NAME_DEFAULT_VALUE;
    public static String USER_NAME_DEFAULT_VALUE;
    public static String STEP_PATH_DEFAULT_VALUE;
    public static String EVENT_DEFAULT_VALUE;
    public static String DATA_DEFAULT_VALUE;

    static {
        indexes      = new HashMap();
        indexList    = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo    = new HashMap();
        indexInfo    = new HashMap();

        // column descriptions
        HashMap info = new HashMap();
        info.put( "NAME", "ceh_cmp_id" );
        info.put( "TYPE", "bigint" );
        // LENGTH holds precision and scale for numeric columns and the maximum length for varchar;
        // timestamp has none, hence the empty string.
        info.put( "LENGTH", "9,0" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_id" );
        info.put( "TYPE", "bigint" );
        info.put( "LENGTH", "9,0" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_date" );
        info.put( "TYPE", "timestamp" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_entry_key" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "300" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_ca_name" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "100" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_wfl_name" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "100" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_user_name" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "20" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_step_path" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "3000" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_event" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "100" );
        tableColumns.add( info );
        info = new HashMap();
        info.put( "NAME", "ceh_data" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "900" );
        tableColumns.add( info );

        // table statements
        tableInfo.put( "DROP_STMT", "\n drop table twfl_ceh_coll_entry_history;" );
        // The trailing {0} in this statement and in the index create statements is a slot left for
        // the caller to substitute before the text can run as SQL.
        tableInfo.put( "CREATE_STMT",
            "\n create table twfl_ceh_coll_entry_history\n ( \n     ceh_cmp_id                    bigint,\n     ceh_id                        bigint,\n     ceh_date                      timestamp,\n     ceh_entry_key                 varchar(300),\n     ceh_ca_name                   varchar(100),\n     ceh_wfl_name                  varchar(100),\n     ceh_user_name                 varchar(20),\n     ceh_step_path                 varchar(3000),\n     ceh_event                     varchar(100),\n     ceh_data                      varchar(900)\n ) {0};\n \n " );
        // Drops the synonym ceh before recreating it over the table.
        tableInfo.put( "SYNONYM_STMT",
            "\n drop synonym ceh;\n create synonym ceh for twfl_ceh_coll_entry_history;\n \n " );

        // indexes
        ArrayList indexColumns   = new ArrayList();
        HashMap   indexStructure = new HashMap();
        // Keys here are upper case while the SQL uses lower case; lookups in indexes and indexInfo
        // are case-sensitive, so getIndexColumns("iwfl_ceh_0") returns null.
        indexColumns.add( "CEH_ENTRY_KEY" );
        indexColumns.add( "CEH_CA_NAME" );
        indexes.put( "IWFL_CEH_0", indexColumns );
        indexList.add( "IWFL_CEH_0" );
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index iwfl_ceh_0;" );
        indexStructure.put( "CREATE_STMT",
            "create index iwfl_ceh_0 on twfl_ceh_coll_entry_history (\n         ceh_entry_key,\n         ceh_ca_name\n )\n {0};" );
        indexInfo.put( "IWFL_CEH_0", indexStructure );

        indexColumns   = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add( "CEH_DATE" );
        indexColumns.add( "CEH_CA_NAME" );
        indexes.put( "IWFL_CEH_1", indexColumns );
        indexList.add( "IWFL_CEH_1" );
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index iwfl_ceh_1;" );
        indexStructure.put( "CREATE_STMT",
            "create index iwfl_ceh_1 on twfl_ceh_coll_entry_history (\n         ceh_date,\n         ceh_ca_name\n )\n {0};" );
        indexInfo.put( "IWFL_CEH_1", indexStructure );

        // default values
        CMP_ID_DEFAULT_VALUE    = -1;
        ID_DEFAULT_VALUE        = -1;
        DATE_DEFAULT_VALUE      = null;
        ENTRY_KEY_DEFAULT_VALUE = "";
        CA_NAME_DEFAULT_VALUE   = "";
        WFL_NAME_DEFAULT_VALUE  = "";
        USER_NAME_DEFAULT_VALUE = "";
        STEP_PATH_DEFAULT_VALUE = "";
        EVENT_DEFAULT_VALUE     = "";
        DATA_DEFAULT_VALUE      = "";
    }

    public String getTableName() {
        return "twfl_ceh_coll_entry_history";
    }

    public ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns the TYPE string for a known index name and null for an unknown one.
     */
    public String getIndexType( String indexName ) {
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if ( null != indexStructure ) {
            return (String) indexStructure.get( "TYPE" );
        }
        return null;
    }

    public boolean isIndexUnique( String indexName ) {
        String type = getIndexType( indexName );
        // Both indexes here are NON_UNIQUE_INDEX, so this is false for them; an unknown name gives
        // a null type, and calling equals on the constant keeps that from throwing, so it also
        // yields false.
        return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
    }

    /**
     * Goes through getIndexes, so an unknown or lower-case name returns null.
     */
    public ArrayList getIndexColumns( String indexName ) {
        return (ArrayList) getIndexes().get( indexName );
    }

    public String getDropSql() {
        // tableInfo is assigned in the static block, so these getters return the stored statement
        // once the class is loaded.
        if ( null != tableInfo ) {
            return (String) tableInfo.get( "DROP_STMT" );
        }
        return null;
    }

    public String getCreateSql() {
        if ( null != tableInfo ) {
            return (String) tableInfo.get( "CREATE_STMT" );
        }
        return null;
    }

    public String getSynonymSql() {
        if ( null != tableInfo ) {
            return (String) tableInfo.get( "SYNONYM_STMT" );
        }
        return null;
    }

    public String getIndexDropSql( String indexName ) {
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if ( null != indexStructure ) {
            return (String) indexStructure.get( "DROP_STMT" );
        }
        return null;
    }

    public String getIndexCreateSql( String indexName ) {
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if ( null != indexStructure ) {
            return (String) indexStructure.get( "CREATE_STMT" );
        }
        return null;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row of the result set, converts each with processRecord and collects
     * the non-null ones; the read is bracketed by begin and end iteration entries in the context's
     * performance log under the same label.
     */
    public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {

        Object   res       = null;
        int            i         = 0;
        ArrayList results = new ArrayList();

        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

        while ( rs.next() ) {

            i++;
            Object o = processRecord( ctx, rs );
            if ( o != null ) {
                results.add( o );
            }
        }

        res = results.toArray( _arrayTypeObj );

        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

        return res;
    }

    /**
     * Reads columns by position 1 to 10, so any query run through this processor must select them
     * in the order cmp_id, id, date, entry_key, ca_name, wfl_name, user_name, step_path, event,
     * data.
     */
    public static GenWflCehCollEntryHistory processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {

        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back. A NULL
        // ceh_cmp_id gives 0, then wasNull is true, giving -1; a stored 0 stays 0; a stored 7 is
        // used without calling wasNull. The date is read as a string and parsed by the context's
        // date helper, and any NULL string column takes its default.
        int      intVal;

        // SQL NULL columns map to the column default values
        GenWflCehCollEntryHistory rowValue
        = new GenWflCehCollEntryHistory(
            ((intVal = rs.getInt( 1 ))==0 ? ( rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal ) : intVal),
            ((intVal = rs.getInt( 2 ))==0 ? ( rs.wasNull() ? ID_DEFAULT_VALUE     : intVal ) : intVal),
            ((strVal = rs.getString( 3)  )==null ? DATE_DEFAULT_VALUE      : ctx.getDateContext().dateFromDB(strVal + "")),
            ((strVal = rs.getString( 4)  )==null ? ENTRY_KEY_DEFAULT_VALUE : strVal),
            ((strVal = rs.getString( 5)  )==null ? CA_NAME_DEFAULT_VALUE   : strVal),
            ((strVal = rs.getString( 6)  )==null ? WFL_NAME_DEFAULT_VALUE  : strVal),
            ((strVal = rs.getString( 7)  )==null ? USER_NAME_DEFAULT_VALUE : strVal),
            ((strVal = rs.getString( 8)  )==null ? STEP_PATH_DEFAULT_VALUE : strVal),
            ((strVal = rs.getString( 9)  )==null ? EVENT_DEFAULT_VALUE     : strVal),
            ((strVal = rs.getString( 10) )==null ? DATA_DEFAULT_VALUE      : strVal) );

        return rowValue;
    }

    /**
     * Runs caller-supplied SQL text as is and maps the rows; the cast holds because process builds
     * its array from _arrayTypeObj.
     */
    public static GenWflCehCollEntryHistory[] execDynQuery( AustinContext ctx, String query ) throws AustinException {

        return (GenWflCehCollEntryHistory[])
            ctx.getDBContext().newQuery( query ).execute( inst() );
    }

    public static int insert( AustinContext ctx, GenWflCehCollEntryHistory argVal ) throws AustinException {

        int cmpId = argVal.getCmpId();

        int resUpd = 1;
        // Only the cmp id goes into the int parameters; the entry's own id is not passed, unlike
        // in insertAll.
        int [] aiParams = { cmpId };
        int p_queryId;

        // String parameters follow the column order from ceh_date to ceh_data, with the date
        // formatted for the database by the context's date helper; the statement behind the query
        // id must expect them in this order.
        String  []  asParams = {
            ctx.getDateContext().formatJava4DBDateTime( argVal.getDate() ),
            argVal.getEntryKey(),
            argVal.getCaName(),
            argVal.getWflName(),
            argVal.getUserName(),
            argVal.getStepPath(),
            argVal.getEvent(),
            argVal.getData()
        };

        p_queryId = QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_INSERT;

        String error = "Failed to insert 'GenWflCehCollEntryHistory' object.";

        resUpd = ctx.getDBContext().executeUpdate(p_queryId, aiParams, asParams, error);
        // A zero update count is turned into an exception, so a normal return is always nonzero.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Same as insert, except that the caller's id is also bound as the second int parameter.
     */
    public static int insertAll( AustinContext ctx, GenWflCehCollEntryHistory argVal ) throws AustinException {

        int resUpd = 1;
        int [] aiParams = {
            argVal.getCmpId(),
            argVal.getId()
        };
        int p_queryId;
        String  []  asParams = {
            ctx.getDateContext().formatJava4DBDateTime( argVal.getDate() ),
            argVal.getEntryKey(),
            argVal.getCaName(),
            argVal.getWflName(),
            argVal.getUserName(),
            argVal.getStepPath(),
            argVal.getEvent(),
            argVal.getData()
        };
        String error = "Failed to insert 'GenWflCehCollEntryHistory' object using insertAll().";
        p_queryId = QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_INSERTALL;

        resUpd = ctx.getDBContext().executeUpdate(p_queryId, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Runs the sequence query with no parameters and expects exactly one int back; zero or several
     * values raise AustinException with the same message.
     */
    public static int getSequence( AustinContext ctx ) throws AustinException {

        int p_queryId;
        String error = "Failed to get sequence for 'GenWflCehCollEntryHistory'";
        p_queryId = QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETSEQUENCE;

        IQuery q = ctx.getDBContext().newQuery(p_queryId, null, null);

        q.setErrMsg(error);

        int[] res = (int[]) q.execute(Int1DProcessor.inst());

        if (res.length != 1) {
            throw new AustinException(error);
        }

        return res[0];
    }

    /**
     * Binds cmpId as the only int parameter and caName, wflName and entryKey as strings in that
     * order; returns an empty array when nothing matches.
     */
    public static GenWflCehCollEntryHistory[] getByCaEntry( AustinContext ctx, int cmpId, String caName, String wflName, String entryKey ) throws AustinException {

        int [] aiParams = {
            cmpId
        };
        int p_queryId;
        String  []  asParams = {
            caName,
            wflName,
            entryKey
        };
        String error = "Failed to execute 'getByCaEntry' on 'GenWflCehCollEntryHistory'.";
        p_queryId = QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYCAENTRY;

        IQuery q = ctx.getDBContext().newQuery(p_queryId, aiParams, asParams);

        q.setErrMsg(error);

        GenWflCehCollEntryHistory[] res =
            (GenWflCehCollEntryHistory[]) q.execute(inst());

        return res;
    }

    /**
     * Same shape as getByCaEntry, with stepPath in place of entryKey.
     */
    public static GenWflCehCollEntryHistory[] getByCaStep( AustinContext ctx, int cmpId, String caName, String wflName, String stepPath ) throws AustinException {

        int [] aiParams = {
            cmpId
        };
        int p_queryId;
        String  []  asParams = {
            caName,
            wflName,
            stepPath
        };
        String error = "Failed to execute 'getByCaStep' on 'GenWflCehCollEntryHistory'.";
        p_queryId = QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYCASTEP;

        IQuery q = ctx.getDBContext().newQuery(p_queryId, aiParams, asParams);

        q.setErrMsg(error);

        GenWflCehCollEntryHistory[] res =
            (GenWflCehCollEntryHistory[]) q.execute(inst());

        return res;
    }

    /**
     * Binds cmpId and id and returns the single matching row: null when none match, and
     * AustinException when more than one comes back.
     */
    public static GenWflCehCollEntryHistory getById( AustinContext ctx, int cmpId, int id ) throws AustinException {

        int [] aiParams = {
            cmpId,
            id
        };
        int p_queryId;
        String [] asParams = null;
        String error = "Failed to execute 'getById' on 'GenWflCehCollEntryHistory'.";
        p_queryId = QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYID;

        IQuery q = ctx.getDBContext().newQuery(p_queryId, aiParams, asParams);

        q.setErrMsg(error);

        GenWflCehCollEntryHistory[] res =
            (GenWflCehCollEntryHistory[]) q.execute(inst());

        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenWflCehCollEntryHistory.getById(...).");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }
    }

} // end of class
