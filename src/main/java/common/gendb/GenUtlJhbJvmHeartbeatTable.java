/*
 * Maps the tutl_jhb_jvm_heartbeat table to GenUtlJhbJvmHeartbeat objects. A static block fills
 * schema metadata (two columns, one non-unique index on jhb_jvm_id, and drop, create and synonym
 * statements), and the IGenDBTable getters read it back. Reads go through execDynQuery, which runs
 * a named query with the shared singleton as IRsProcessor. process walks the result set, and
 * processRecord turns each row into an object. insert, updByJVMId and delByJVMId write through the
 * DB context using fixed query ids and positional string parameters.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenUtlJhbJvmHeartbeatTable
    implements IRsProcessor,
               IGenDBTable
{
    /**
     * The logger name comes from loggerClass, which loadClass sets on first use. loggerClass has
     * no initializer of its own, so the value set here is not reset when its later declaration is
     * reached.
     */
    private static Logger logger = Logger.getLogger((GenUtlJhbJvmHeartbeatTable.loggerClass == null ? (GenUtlJhbJvmHeartbeatTable.loggerClass = GenUtlJhbJvmHeartbeatTable.loadClass("common.gendb.GenUtlJhbJvmHeartbeatTable")) : GenUtlJhbJvmHeartbeatTable.loggerClass).getName());

    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    /**
     * This zero-length typed array is passed to toArray in process so the result is a
     * GenUtlJhbJvmHeartbeat[], which lets execDynQuery cast it.
     */
    private Object[] _arrayTypeObj = GenUtlJhbJvmHeartbeat.EMPTY_ARRAY;
    /**
     * inst() returns this single shared processor. It holds no per-call state, because process
     * builds its list locally.
     */
    private static GenUtlJhbJvmHeartbeatTable _inst = new GenUtlJhbJvmHeartbeatTable();

    public static String JVM_ID_DEFAULT_VALUE;

    public static Date HEARTBEAT_DEFAULT_VALUE;

    static Class loadClass(String cl)
    {
        try
        {
            return Class.forName(cl);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class becomes an Error, so the failure surfaces during class
            // initialization rather than as a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }// loadClass



    public String getTableName() { return "tutl_jhb_jvm_heartbeat"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    public String getIndexType(String indexName) 
    {
        // Index names are keyed in upper case, for example IUTL_JHB_0. An unknown name gives null.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
            return (String)indexStructure.get("TYPE");
        return null;
    }

    public boolean isIndexUnique(String indexName) 
    {
        String type = getIndexType(indexName);
        // For IUTL_JHB_0 the TYPE is NON_UNIQUE_INDEX, so this returns false. An unknown index
        // also gives false.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName) 
    {
        // Returns null for an unknown index name.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if ( null != tableInfo )
            return (String)tableInfo.get("DROP_STMT");
        return null;
    }

    public String getCreateSql()
    {
        if ( null != tableInfo )
            return (String)tableInfo.get("CREATE_STMT");
        return null;
    }

    public String getSynonymSql()
    {
        if ( null != tableInfo )
            return (String)tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
            return (String)indexStructure.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
            return (String)indexStructure.get("CREATE_STMT");
        return null;
    }



    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap info;
        HashMap indexStructure;
        info = new HashMap();
        ArrayList indexColumns;
        info.put("NAME", "jhb_jvm_id");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "jhb_heartbeat");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tutl_jhb_jvm_heartbeat;");
        // Both this statement and the index create statement keep a {0} slot after the closing
        // parenthesis, so the slot must be filled before they are run.
        tableInfo.put("CREATE_STMT", "\n create table tutl_jhb_jvm_heartbeat\n ( \n     jhb_jvm_id                    varchar(200),\n     jhb_heartbeat                 timestamp\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym jhb;\n create synonym jhb for tutl_jhb_jvm_heartbeat;\n \n ");

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Index column names are stored in upper case, while the create statements use lower case.
        indexColumns.add("JHB_JVM_ID");
        indexes.put("IUTL_JHB_0", indexColumns);
        indexList.add("IUTL_JHB_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iutl_jhb_0;");
        indexStructure.put("CREATE_STMT", "create index iutl_jhb_0 on tutl_jhb_jvm_heartbeat (\n         jhb_jvm_id\n )\n {0};");
        indexInfo.put("IUTL_JHB_0", indexStructure);

        // column defaults
        JVM_ID_DEFAULT_VALUE="";

        HEARTBEAT_DEFAULT_VALUE=null;
    }

    public static IRsProcessor inst() { return _inst; }

    public Object process(AustinContext pAContext, ResultSet pAResultSet) 
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        // The begin/end iteration pair brackets the whole read loop in the performance log.
        pAContext.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while ( pAResultSet.next() )
        {
            i++;
            Object o = processRecord(pAContext, pAResultSet);
            if ( null != o )
                results.add(o);
        }
        // An empty result set gives a zero-length array, not null.
        Object res = results.toArray(_arrayTypeObj);
        pAContext.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenUtlJhbJvmHeartbeat processRecord(AustinContext pAContext, ResultSet pAResultSet)
        throws AustinException, SQLException
    {
        String val;

        // Columns are read by position: 1 is the JVM id and 2 is the heartbeat, so the query's
        // select list must keep that order. A null id becomes the empty default and a null
        // heartbeat stays null. A non-null heartbeat string is parsed by the date context.
        GenUtlJhbJvmHeartbeat rowValue = new GenUtlJhbJvmHeartbeat(
            ((val = pAResultSet.getString(1)) == null ?
             JVM_ID_DEFAULT_VALUE :
             val),
            ((val = pAResultSet.getString(2)) == null ?
             HEARTBEAT_DEFAULT_VALUE :
             pAContext.getDateContext().dateFromDB(""+val)));

        return rowValue;
    }

    public static GenUtlJhbJvmHeartbeat[] execDynQuery(AustinContext pAContext, String pAQueryId)
    	throws AustinException
    {
        return (GenUtlJhbJvmHeartbeat[])pAContext.getDBContext().newQuery(pAQueryId).execute(GenUtlJhbJvmHeartbeatTable.inst());
    }


    public static int insert(AustinContext pAContext, GenUtlJhbJvmHeartbeat pAValue)
        throws AustinException
    {
        GenUtlJhbJvmHeartbeat value = pAValue;

        String error = "Failed to insert 'GenUtlJhbJvmHeartbeat' object.";
        int[] aiParams = null;
        // Parameters are bound by position: the id first, then the heartbeat formatted for the
        // database.
        String[] asParams =
            new String[]
            {
             value.getJvmId(),
             pAContext.getDateContext().formatJava4DBDateTime(value.getHeartbeat())
            };
        int resUpd = 0;
        resUpd = pAContext.getDBContext().executeUpdate(common.db.QueryXML.GEN_UTL_JHB_JVM_HEARTBEAT_INSERT,aiParams,asParams,error);
        // Zero affected rows counts as failure and is raised with the same error text that was
        // passed to executeUpdate.
        if ( resUpd == 0 )
        {
            throw new AustinException(error);
        }

        return resUpd;
    }



    public static int updByJVMId(AustinContext pAContext, GenUtlJhbJvmHeartbeat pAValue)
        throws AustinException
    {
        int[] aiParams = null;
        // Here the heartbeat comes first and the id second, the reverse of insert.
        String[] asParams =
            new String[]
            {
             pAContext.getDateContext().formatJava4DBDateTime(pAValue.getHeartbeat()),
             pAValue.getJvmId()
            };
        String error = "Failed to execute 'updByJVMId' on 'GenUtlJhbJvmHeartbeat'.";
        int resUpd = 0;
        resUpd = pAContext.getDBContext().executeUpdate(common.db.QueryXML.GEN_UTL_JHB_JVM_HEARTBEAT_UPDBYJVMID,aiParams,asParams,error);
        // A JVM with no existing row updates zero rows and throws, so its row must be inserted
        // before the first update.
        if ( resUpd == 0 )
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int delByJVMId(AustinContext pAContext, String jvmId)
        throws AustinException
    {
        int[] aiParams = null;
        String[] asParams =
            new String[]
            {
             jvmId
            };
        String error = "Failed to execute 'delByJVMId' on 'GenUtlJhbJvmHeartbeat'.";
        // Unlike insert and update, zero deleted rows is not an error, and the count is returned
        // as it is.
        int resUpd = pAContext.getDBContext().executeUpdate(common.db.QueryXML.GEN_UTL_JHB_JVM_HEARTBEAT_DELBYJVMID,aiParams,asParams,error);
        return resUpd;
    }

    /**
     * Caches the class whose name the logger uses. The logger initializer sets it.
     */
    static Class loggerClass;
}
