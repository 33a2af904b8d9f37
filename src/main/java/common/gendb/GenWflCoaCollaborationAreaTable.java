/*
 * Maps rows of the twfl_coa_collaboration_area table to GenWflCoaCollaborationArea objects and
 * writes them back, and keeps the table's schema as static data. Each query method builds an int
 * array and a String array of parameters, passes a named statement from QueryXML to the context's
 * DB layer, and hands over the shared singleton as the result-set processor. process walks the
 * rows, and processRecord turns each row into one object by column position, replacing NULLs with
 * the *_DEFAULT_VALUE fields. Write methods go through executeUpdate, and insert, insertAll and
 * updateIsLocked treat zero affected rows as a failure. A static initializer fills the column
 * list, the DDL texts and four index descriptions once, when the class loads.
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

/**
 * One instance serves as the IRsProcessor for every query below, and also answers schema questions
 * through IGenDBTable from the shared static maps.
 */
public class GenWflCoaCollaborationAreaTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger= Logger.getLogger(GenWflCoaCollaborationAreaTable.class.getName());

    /**
     * Template passed to toArray in process. The returned array takes its runtime type from this
     * field, and the casts to GenWflCoaCollaborationArea[] in the query methods depend on that.
     */
    private Object[] _arrayTypeObj= GenWflCoaCollaborationArea.EMPTY_ARRAY;
    /**
     * process keeps its working list in locals and only reads _arrayTypeObj, so this single
     * instance returned by inst() can serve every query.
     */
    private static GenWflCoaCollaborationAreaTable _inst= new GenWflCoaCollaborationAreaTable();
        
    // Default values used when a column is NULL
    
    public static int CMP_ID_DEFAULT_VALUE= -1;
    /**
     * These defaults are public and not final, so changing one alters what processRecord yields
     * for a NULL in that column on every later read. Integer ids default to -1, so a stored 0
     * stays distinct from NULL.
     */
    public static int ID_DEFAULT_VALUE= -1;
    public static String NAME_DEFAULT_VALUE= "";
    public static String DESC_DEFAULT_VALUE= "";
    public static String CONTAINER_TYPE_DEFAULT_VALUE= "";
    public static int WFL_ID_DEFAULT_VALUE= -1;
    public static int SRC_CONTAINER_ID_DEFAULT_VALUE= -1;
    public static int DST_CONTAINER_ID_DEFAULT_VALUE= -1;
    public static String ADMIN_USERS_DEFAULT_VALUE= "";
    public static String ADMIN_ROLES_DEFAULT_VALUE= "";
    /**
     * A NULL timestamp reaches the object as a null Date, and insert then passes that null to
     * formatJava4DBDateTime.
     */
    public static Date DEADLINE_DATE_DEFAULT_VALUE= null;
    /**
     * -1L is not Long.MIN_VALUE, which is the only duration that insert and insertAll write as
     * NULL. A row read with a NULL duration and written back therefore stores -1.
     */
    public static long DEADLINE_DURATION_DEFAULT_VALUE= -1L;
    /**
     * If this char default is written back, String.valueOf gives a one-character string holding
     * '\0', not a null parameter.
     */
    public static char IS_LOCKED_DEFAULT_VALUE= '\0';
    public static char DELETE_ON_EMPTY_DEFAULT_VALUE= '\0';
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE= -1;
    

    /**
     * Each element is a HashMap with the keys NAME, TYPE and LENGTH. The elements are added in the
     * same order as the positional reads in processRecord, and LENGTH is empty for the timestamp
     * and char columns.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts read by getDropSql, getCreateSql and
     * getSynonymSql.
     */
    public static HashMap tableInfo;
    
    public String getTableName()
    {
        return "twfl_coa_collaboration_area";
    }
    
    /**
     * Returns the shared static list itself, not a copy, so a change made through it is seen by
     * every caller and by every instance.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    // indexes structure
    // HashMap<String index_name, ArrayList<String column_name>>
    public static HashMap indexes;
    // ArrayList<String index_name>
    // in proper order of desired creation
    public static ArrayList indexList;
    // HashMap<
    //         String index_name, 
    //         HashMap<String property_name, String property_value>
    //                       >
    public static HashMap indexInfo;
    
    public HashMap getIndexes()
    {
        return indexes;
    }
    
    public ArrayList getIndexList()
    {
        return indexList;
    }
    
    /**
     * Looks the name up in indexInfo and returns null for an unknown name. Keys are upper case,
     * such as IWFL_COA_0, and HashMap lookup is case-sensitive, so "iwfl_coa_0" returns null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure= (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        
        return null;
    }
    
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, and a null type from an unknown name gives
     * false through equals. All four indexes defined below are NON_UNIQUE_INDEX, so each of them
     * returns false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type= getIndexType(indexName);
        
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Returns the shared column list for the index, or null for an unknown name. Its column names
     * are upper case, unlike the lower-case NAME values in tableColumns.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName); 
    }

    /**
     * Each table SQL getter guards against a null tableInfo and otherwise returns the text the
     * static initializer stored, or null if the key is absent.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        
        return null;
    }
    
    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        
        return null;
    }
    
    /**
     * Index SQL comes from the per-index map in indexInfo, so an unknown index name yields null
     * rather than an exception.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure= (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        
        return null;
    }
    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure= (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        
        return null;
    }
    
    /**
     * Runs once at class initialization and creates all five static containers before filling any
     * of them, so the getters see populated data once the class is loaded.
     */
    static 
    {
        indexes= new HashMap();
        indexList= new ArrayList();
        tableColumns= new ArrayList();
        tableInfo= new HashMap();
        indexInfo= new HashMap();
        
        // init columns
        
        HashMap info= new HashMap();
        // The column order here matches the CREATE_STMT column list and the JDBC positions 1 to 15
        // that processRecord reads: coa_cmp_id is 1 and coa_object_group_id is 15.
        info.put("NAME", "coa_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_desc");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_container_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_wfl_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_src_container_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_dst_container_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_admin_users");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_admin_roles");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_deadline_date");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_deadline_duration");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "13,0");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_is_locked");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_delete_on_empty");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info= new HashMap();
        info.put("NAME", "coa_object_group_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        tableInfo.put("DROP_STMT", "\n drop table twfl_coa_collaboration_area;");
        // The text ends with a literal {0} placeholder after the column list. Nothing in this
        // class substitutes it, so getCreateSql returns it unchanged.
        tableInfo.put("CREATE_STMT", "\n create table twfl_coa_collaboration_area\n ( \n     coa_cmp_id                    bigint,\n     coa_id                        bigint,\n     coa_name                      varchar(200),\n     coa_desc                      varchar(3000),\n     coa_container_type            varchar(200),\n     coa_wfl_id                    bigint,\n     coa_src_container_id          bigint,\n     coa_dst_container_id          bigint,\n     coa_admin_users               varchar(3000),\n     coa_admin_roles               varchar(3000),\n     coa_deadline_date             timestamp,\n     coa_deadline_duration         bigint,\n     coa_is_locked                 char,\n     coa_delete_on_empty           char,\n     coa_object_group_id           bigint\n ) {0};\n \n ");
        // One string holds two statements: the synonym coa is dropped first and then recreated for
        // this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym coa;\n create synonym coa for twfl_coa_collaboration_area;\n \n ");
        
        // init indexes
        
        ArrayList indexColumns;
        HashMap indexStructure;
        
        indexColumns= new ArrayList();
        indexStructure= new HashMap();
        
        // Index column names are stored in upper case, in the same order as the column list of the
        // index's CREATE_STMT.
        indexColumns.add("COA_NAME");indexColumns.add("COA_CMP_ID");
        indexes.put("IWFL_COA_0", indexColumns);
        // indexList records the creation order, because indexes is a HashMap and keeps no order of
        // its own.
        indexList.add("IWFL_COA_0");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_coa_0;");
        indexStructure.put("CREATE_STMT", "create index iwfl_coa_0 on twfl_coa_collaboration_area (\n         coa_name,\n         coa_cmp_id\n )\n {0};");
        
        indexInfo.put("IWFL_COA_0", indexStructure);
            
        indexColumns= new ArrayList();
        indexStructure= new HashMap();
        
        indexColumns.add("COA_CONTAINER_TYPE");indexColumns.add("COA_SRC_CONTAINER_ID");indexColumns.add("COA_CMP_ID");
        indexes.put("IWFL_COA_1", indexColumns);
        indexList.add("IWFL_COA_1");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_coa_1;");
        indexStructure.put("CREATE_STMT", "create index iwfl_coa_1 on twfl_coa_collaboration_area (\n         coa_container_type,\n         coa_src_container_id,\n         coa_cmp_id\n )\n {0};");
        
        indexInfo.put("IWFL_COA_1", indexStructure);
            
        indexColumns= new ArrayList();
        indexStructure= new HashMap();
        
        indexColumns.add("COA_CONTAINER_TYPE");indexColumns.add("COA_DST_CONTAINER_ID");indexColumns.add("COA_CMP_ID");
        indexes.put("IWFL_COA_2", indexColumns);
        indexList.add("IWFL_COA_2");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_coa_2;");
        indexStructure.put("CREATE_STMT", "create index iwfl_coa_2 on twfl_coa_collaboration_area (\n         coa_container_type,\n         coa_dst_container_id,\n         coa_cmp_id\n )\n {0};");
        
        indexInfo.put("IWFL_COA_2", indexStructure);
            
        indexColumns= new ArrayList();
        indexStructure= new HashMap();
        
        // IWFL_COA_3 is the only index without coa_cmp_id. It covers coa_id, then coa_wfl_id.
        indexColumns.add("COA_ID");indexColumns.add("COA_WFL_ID");
        indexes.put("IWFL_COA_3", indexColumns);
        indexList.add("IWFL_COA_3");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_coa_3;");
        indexStructure.put("CREATE_STMT", "create index iwfl_coa_3 on twfl_coa_collaboration_area (\n         coa_id,\n         coa_wfl_id\n )\n {0};");
        
        indexInfo.put("IWFL_COA_3", indexStructure);
            
    }
        
    /**
      * Use this method to get instance of singleton implementation of this 
      * <code>Table</code>.
      *
      * @return instance of singleton 
      */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Moves the cursor over every row, turns each row into an object through processRecord and
     * drops null results, then converts the list into a typed array. An empty result set yields an
     * empty array, never null. beginIteration and endIteration bracket the loop in the context's
     * perf log.
     */
    public Object process(AustinContext ctx, ResultSet rs) 
            throws AustinException, SQLException
    {
        // records
        ArrayList results= new ArrayList();
        int i= 0;
        
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o= processRecord(ctx, rs);
            if (o != null)
                results.add(o);
        }
        
        Object res= results.toArray(_arrayTypeObj);
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
      * Processes current record in the result set and converts it to GenWflCoaCollaborationArea
      * object.
      * 
      * @param rs - current cursor on record
      * 
      * @return GenWflCoaCollaborationArea object from one record
      * 
      * @throws AustinException
      * @throws SQLException
      */
    public static GenWflCoaCollaborationArea processRecord(
            AustinContext ctx, ResultSet rs) 
                throws AustinException, SQLException 
    {
        // JDBC column positions start at 1. Java evaluates constructor arguments left to right, so
        // each i++ moves to the next column, from 1 up to 15. The argument order must therefore
        // match both the column order of the query and the parameter order of the constructor.
        int i= 1;
        
        // Reused for every column read as text. The deadline date goes to dateFromDB, the duration
        // is parsed with Long.parseLong, which throws NumberFormatException on non-numeric text,
        // and each char column keeps only its first character.
        String strVal;
        // Holds each integer column once, so the value can be tested against 0 and then passed on
        // without reading the column a second time.
        int intVal;
        
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, right
        // after that getInt. A stored 0 stays 0, while NULL becomes -1. String columns need no
        // wasNull call because getString returns null for NULL.
        GenWflCoaCollaborationArea rowValue= 
        new GenWflCoaCollaborationArea(
            (intVal= rs.getInt(i++)) == 0 
            ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) 
            : intVal, 
            (intVal= rs.getInt(i++)) == 0 
            ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) 
            : intVal, 
            (strVal= rs.getString(i++)) == null 
            ? NAME_DEFAULT_VALUE : strVal, 
            (strVal= rs.getString(i++)) == null 
            ? DESC_DEFAULT_VALUE : strVal, 
            (strVal= rs.getString(i++)) == null 
            ? CONTAINER_TYPE_DEFAULT_VALUE : strVal, 
            (intVal= rs.getInt(i++)) == 0 
            ? (rs.wasNull() ? WFL_ID_DEFAULT_VALUE : intVal) 
            : intVal, 
            (intVal= rs.getInt(i++)) == 0 
            ? (rs.wasNull() ? SRC_CONTAINER_ID_DEFAULT_VALUE : intVal) 
            : intVal, 
            (intVal= rs.getInt(i++)) == 0 
            ? (rs.wasNull() ? DST_CONTAINER_ID_DEFAULT_VALUE : intVal) 
            : intVal, 
            (strVal= rs.getString(i++)) == null 
            ? ADMIN_USERS_DEFAULT_VALUE : strVal, 
            (strVal= rs.getString(i++)) == null 
            ? ADMIN_ROLES_DEFAULT_VALUE : strVal, 
            (strVal= rs.getString(i++)) == null 
            ? DEADLINE_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""), 
            (strVal= rs.getString(i++)) == null 
            ? DEADLINE_DURATION_DEFAULT_VALUE : Long.parseLong(strVal + ""), 
            (strVal= rs.getString(i++)) == null 
            ? IS_LOCKED_DEFAULT_VALUE : strVal.charAt(0), 
            (strVal= rs.getString(i++)) == null 
            ? DELETE_ON_EMPTY_DEFAULT_VALUE : strVal.charAt(0), 
            (intVal= rs.getInt(i++)) == 0 
            ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) 
            : intVal 
            );
            
        return rowValue;
    }

    /**
      * Executes some query returning result set as array of 
      * GenWflCoaCollaborationArea objects.
      *
      * @param ctx UserContext
      * @param query
      * @return array of GenWflCoaCollaborationArea objects
      * @exception AustinException on error
      */
    public static GenWflCoaCollaborationArea[] execDynQuery(AustinContext ctx, 
            String query) 
                throws AustinException
    {
        // Runs caller-supplied SQL text with no parameter arrays and maps its rows by position
        // through processRecord. The query must therefore select the fifteen columns in table
        // order.
        return (GenWflCoaCollaborationArea[])ctx.getDBContext().
                    newQuery(query).execute(GenWflCoaCollaborationAreaTable.inst());
    }
    
    /**
      * Inserts value into database.
      * 
      * @param ctx UserContext
      * @param argVal Inserted value
      * @return the number of inserted records
      * @exception AustinException on error
      */  
    public static int insert(
            AustinContext ctx, GenWflCoaCollaborationArea argVal)
                throws AustinException
    {  
        GenWflCoaCollaborationArea value= argVal;
        
        String error= "Failed to insert 'GenWflCoaCollaborationArea' object.";
        
        // Parameters are split by type into an int array and a String array, and their order must
        // match the placeholders of the named INSERT statement. Unlike insertAll, getId is not
        // passed, so this statement receives five ints.
        int[] aiParams= 
        {
                value.getCmpId(),
                value.getWflId(),
                value.getSrcContainerId(),
                value.getDstContainerId(),
                value.getObjectGroupId()
        };
        
        // The deadline date is formatted by the date context. A duration of Long.MIN_VALUE becomes
        // a null parameter, and any other value is sent as its decimal text, so 3600000 is sent as
        // "3600000". The two flags are sent as one-character strings.
        String[] asParams= 
        {
                value.getName(),
                value.getDesc(),
                value.getContainerType(),
                value.getAdminUsers(),
                value.getAdminRoles(),
                ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()),
                value.getDeadlineDuration() == Long.MIN_VALUE 
                    ? null 
                    : value.getDeadlineDuration()+"",
                String.valueOf(value.getIsLocked()),
                String.valueOf(value.getDeleteOnEmpty())
        };
        
        int resUpd= 0;
        
        resUpd= ctx.getDBContext().executeUpdate(
                    QueryXML.GEN_WFL_COA_COLLABORATION_AREA_INSERT, 
                    aiParams, 
                    asParams, 
                    error);
        
        // Zero affected rows becomes an AustinException carrying the same error text, so a normal
        // return means at least one row was inserted.
        if (resUpd == 0)
            throw new AustinException(error);
        
        return resUpd;
    }
    
    /**
      * Inserts all columns value into database.
      * 
      * @param ctx UserContext
      * @param argVal Inserted value
      * @return the number of inserted records
      * @exception AustinException on error
      */  
    public static int insertAll(
            AustinContext ctx, GenWflCoaCollaborationArea argVal)
                throws AustinException
    {  
        
        String error= "Failed to insert 'GenWflCoaCollaborationArea' " +
                "object using insertAll().";
        
        // Uses the same conversion as insert, except that the object's id is included as the
        // second int, so the id value on the object is written as given.
        GenWflCoaCollaborationArea value= argVal;
        
        // convert values
        int[] aiParams=
        {
                value.getCmpId(),
                value.getId(),
                value.getWflId(),
                value.getSrcContainerId(),
                value.getDstContainerId(),
                value.getObjectGroupId()
        };
        
        String[] asParams= 
        {
                value.getName(),
                value.getDesc(),
                value.getContainerType(),
                value.getAdminUsers(),
                value.getAdminRoles(),
                ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()),
                value.getDeadlineDuration() == Long.MIN_VALUE 
                    ? null 
                    : value.getDeadlineDuration()+"",
                String.valueOf(value.getIsLocked()),
                String.valueOf(value.getDeleteOnEmpty())
        };
        
        int resUpd= 0;
        
        resUpd= ctx.getDBContext().executeUpdate(
                    QueryXML.GEN_WFL_COA_COLLABORATION_AREA_INSERTALL, 
                    aiParams, 
                    asParams, 
                    error);
        
        // Same rule as insert: zero affected rows throws instead of returning 0.
        if (resUpd == 0)
            throw new AustinException(error);
            
        return resUpd;
    }

    
    /**
      * Executes query to get value for the primary key.
      * 
      * @param ctx UserContext to be used
      * @return the next sequence value
      * @exception AustinException on error
      */  
    public static int getSequence(AustinContext ctx)
                throws AustinException
    {
        String error= "Failed to get sequence for 'GenWflCoaCollaborationArea'";
    
        // No parameters are bound; both parameter arrays are null.
        IQuery q= ctx.getDBContext().
            newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETSEQUENCE, null, null);
            
        q.setErrMsg(error); 
        
        // The result is cast to int[]. Anything other than exactly one element, including an empty
        // result, throws, so a normal return always yields a single number.
        int[] res= 
            (int[])q.execute(Int1DProcessor.inst());
        if (res.length != 1)
        {
            throw new AustinException(error);
        }
        return res[0];
    }
                   
    /**
      * Executes query to get GenWflCoaCollaborationArea based on its primary key.
      * 
      * @param ctx UserContext to be used
      * @return GenWflCoaCollaborationArea object with this primary key or null if it wasn't found
      * @exception AustinException on error or if data are corrupted
      */  
    public static GenWflCoaCollaborationArea getById(
            AustinContext ctx , 
            int cmpId,
            int id)
                throws AustinException
    {
        // The key is passed as cmpId and then id, the order the named statement's int placeholders
        // receive them.
        int[] aiParams=
        {
                cmpId,
                id
        };
        
        String[] asParams= null;
        
        String error= "Failed to execute 'getById' on 'GenWflCoaCollaborationArea'.";
    
        IQuery q= ctx.getDBContext().newQuery(
                    QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYID, 
                        aiParams, 
                        asParams);
            
        q.setErrMsg(error); 
        
        GenWflCoaCollaborationArea[] res= 
            (GenWflCoaCollaborationArea[]) q.execute(
                    GenWflCoaCollaborationAreaTable.inst());

        // Zero rows gives null, one row gives that object, and more than one row throws. A
        // duplicate key in the table therefore surfaces as an error here rather than as an
        // arbitrary pick.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by " +
                    "GenWflCoaCollaborationArea.getById(...).");
        }
        
        if (res.length == 1)
            return res[0];
            
        return null;
    }
    
    
    /**
      * Executes query to get GenWflCoaCollaborationArea objects based on cmp.
      * 
      * @param ctx UserContext to be used
      * @return array of GenWflCoaCollaborationArea objects for this cmp
      * @exception AustinException on error
      */  
    public static GenWflCoaCollaborationArea[] getByCmp(
            AustinContext ctx , 
            int cmpId)
                throws AustinException
    {
        
        // Every matching row is returned as an array, which is empty when none match. No count
        // check is made.
        int[] aiParams= {cmpId};
        
        String[] asParams= null;
        
        String error= "Failed to execute 'getByCmp' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        IQuery q= ctx.getDBContext().newQuery(
                QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYCMP, 
                aiParams, 
                asParams);
        
        q.setErrMsg(error); 
        
        GenWflCoaCollaborationArea[] res= 
            (GenWflCoaCollaborationArea[])q.execute(GenWflCoaCollaborationAreaTable.inst());

        return res;
    }
    
    
    /**
      * Executes query to get GenWflCoaCollaborationArea object based on name.
      * 
      * @param ctx UserContext to be used
      * @return GenWflCoaCollaborationArea object with this name or null if it wasn't found
      * @exception AustinException on error or if more than one object was found
      */  
    public static GenWflCoaCollaborationArea getByName(
            AustinContext ctx , 
            int cmpId,
            String name)
                throws AustinException
    {
        
        // cmpId travels in the int array and the name in the String array.
        int[] aiParams= {cmpId};
        
        String[] asParams= {name};
        
        String error= "Failed to execute 'getByName' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        IQuery q= ctx.getDBContext().newQuery(
                QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYNAME, 
                aiParams, 
                asParams);
        
        q.setErrMsg(error); 
        
        GenWflCoaCollaborationArea[] res= 
            (GenWflCoaCollaborationArea[])q.execute(GenWflCoaCollaborationAreaTable.inst());
        
        // Same zero, one or many rule as getById: a name found twice within one cmp throws instead
        // of returning either row.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenWflCoaCollaborationArea" +
                    ".getByName(...).");
        
        if (res.length == 1)
            return res[0];
        
        return null;
    }
    
    
    /**
      * Executes query to get GenWflCoaCollaborationArea objects based on src_container.
      * 
      * @param ctx UserContext to be used
      * @return array of GenWflCoaCollaborationArea objects for this source container
      * @exception AustinException on error
      */  
    public static GenWflCoaCollaborationArea[] getBySrcContainer(
            AustinContext ctx , 
            int cmpId,
            String containerType,
            int srcContainerId)
                throws AustinException
    {
        
        // The int array holds cmpId and then srcContainerId, while containerType travels in the
        // String array. The result may hold many rows, unlike getByDstContainer, which allows at
        // most one.
        int[] aiParams= 
        {
            cmpId,
            srcContainerId
        };
        
        String[] asParams= {containerType};
        
        String error= "Failed to execute 'getBySrcContainer' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        IQuery q= ctx.getDBContext().newQuery(
                QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYSRCCONTAINER, 
                aiParams, 
                asParams);
        
        q.setErrMsg(error); 
        
        GenWflCoaCollaborationArea[] res= 
            (GenWflCoaCollaborationArea[])q.execute(GenWflCoaCollaborationAreaTable.inst());

        return res;
    }
    
    
    /**
      * Executes query to get GenWflCoaCollaborationArea object based on dst_container.
      * 
      * @param ctx UserContext to be used
      * @return GenWflCoaCollaborationArea object for this destination container or null if it wasn't found
      * @exception AustinException on error or if more than one object was found
      */  
    public static GenWflCoaCollaborationArea getByDstContainer(
            AustinContext ctx , 
            int cmpId,
            String containerType,
            int dstContainerId)
                throws AustinException
    {
        
        int[] aiParams= 
        {
            cmpId,
            dstContainerId
        };
        
        String[] asParams= {containerType};
        
        String error= "Failed to execute 'getByDstContainer' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        IQuery q= ctx.getDBContext().newQuery(
                QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYDSTCONTAINER, 
                aiParams, 
                asParams);
        
        q.setErrMsg(error); 
        
        GenWflCoaCollaborationArea[] res= 
            (GenWflCoaCollaborationArea[]) q.execute(GenWflCoaCollaborationAreaTable.inst());

        // Two or more rows for one destination container throw, and no rows return null.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenWflCoaCollaborationArea" +
                    ".getByDstContainer(...).");
        }
        if (res.length == 1)
            return res[0];
        
        return null;
    }
    
    
    /**
      * Executes query to delete GenWflCoaCollaborationArea objects based on primary key.
      * 
      * @param ctx UserContext to be used
      * @return number of affected rows
      * @exception AustinException on error
      */  
    public static int delById(
            AustinContext ctx , 
            int cmpId,
            int id)
                throws AustinException
    {   
        // Deletes return the affected-row count without checking it, so deleting a missing key
        // returns 0 rather than throwing, unlike insert and updateIsLocked.
        int[] aiParams= 
        {
            cmpId,
            id
        };
        
        String[] asParams= null;
        
        String error= "Failed to execute 'delById' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        int resUpd= 0;
        
        resUpd= ctx.getDBContext().executeUpdate(
                    QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYID, 
                    aiParams, 
                    asParams, 
                    error);
        
        return resUpd;
    }
    
    
    /**
      * Executes query to delete GenWflCoaCollaborationArea objects based on src_container.
      * 
      * @param ctx UserContext to be used
      * @return number of affected rows
      * @exception AustinException on error
      */  
    public static int delBySrcContainer(
            AustinContext ctx , 
            int cmpId,
            String containerType,
            int srcContainerId)
                throws AustinException
    {   
        // Parameters mirror getBySrcContainer: cmpId and srcContainerId as ints, containerType as
        // a string. A count of 0 is returned as is.
        int[] aiParams= 
        {
            cmpId,
            srcContainerId
        };
        
        String[] asParams= {containerType};
        
        String error= "Failed to execute 'delBySrcContainer' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        int resUpd= 0;
        
        resUpd= ctx.getDBContext().executeUpdate(
                    QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYSRCCONTAINER, 
                    aiParams, 
                    asParams, 
                    error);
        
        return resUpd;
    }
    
    
    /**
      * Executes query to delete GenWflCoaCollaborationArea objects based on dst_container.
      * 
      * @param ctx UserContext to be used
      * @return number of affected rows
      * @exception AustinException on error
      */  
    public static int delByDstContainer(
            AustinContext ctx , 
            int cmpId,
            String containerType,
            int dstContainerId)
                throws AustinException
    {   
        // Parameters mirror getByDstContainer, and the count is returned unchecked, so 0 means no
        // row matched.
        int[] aiParams= 
        {
            cmpId,
            dstContainerId
        };
        
        String[] asParams= {containerType};
        
        String error= "Failed to execute 'delByDstContainer' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        int resUpd= 0;
        
        resUpd= ctx.getDBContext().executeUpdate(
                QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYDSTCONTAINER, 
                aiParams, 
                asParams, 
                error);
        
        return resUpd;
    }
    
    
    /**
      * Updates 'IsLocked' value in the GenWflCoaCollaborationArea table based on its primary key.
      * 
      * @param ctx UserContext to be used
      * @return number of updated records
      * @exception AustinException on error
      */  
    public static int updateIsLocked(
            AustinContext ctx, 
            GenWflCoaCollaborationArea value)
                throws AustinException
    {  
        
        // The row is located by the cmpId and id taken from the value itself, and only the lock
        // flag is sent, as a one-character string.
        int[] aiParams= 
        {
            value.getCmpId(),
            value.getId()
        };
        
        String[] asParams= 
        {
            String.valueOf(value.getIsLocked())
        };
        
        String error= "Failed to execute 'updateIsLocked' on" +
                " 'GenWflCoaCollaborationArea'.";
                
        int resUpd= 0;
        resUpd= ctx.getDBContext().executeUpdate(
                    QueryXML.GEN_WFL_COA_COLLABORATION_AREA_UPDATEISLOCKED, 
                    aiParams, 
                    asParams, 
                    error);
    
        // A zero count, for example when no row has that key, throws, so a returned value is
        // always at least 1.
        if (resUpd == 0)
            throw new AustinException(error);
        
        return resUpd;
    }
    
    
    /**
      * Executes query to get GenWflCoaCollaborationArea objects based on wfl_id.
      * 
      * @param ctx UserContext to be used
      * @return array of GenWflCoaCollaborationArea objects for this workflow
      * @exception AustinException on error
      */  
    public static GenWflCoaCollaborationArea[] getByWflId(
            AustinContext ctx , 
            int wflId)
                throws AustinException
    {
        // Only wflId is passed, unlike the other lookups here, which also pass cmpId. The result
        // is an array, empty when nothing matches.
        int[] aiParams= {wflId};
        
        String[] asParams= null;
        
        String error= "Failed to execute 'getByWflId' on" +
                " 'GenWflCoaCollaborationArea'.";
    
        IQuery q= ctx.getDBContext().newQuery(
                QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYWFLID, 
                aiParams, 
                asParams);
        
        q.setErrMsg(error); 
        
        GenWflCoaCollaborationArea[] res= 
            (GenWflCoaCollaborationArea[]) q.execute(
                    GenWflCoaCollaborationAreaTable.inst());

        return res;
    }
    

}
