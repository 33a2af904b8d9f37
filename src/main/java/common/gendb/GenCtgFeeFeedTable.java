/*
 * Maps the tctg_fee_feed table to GenCtgFeeFeed row objects and back, and describes the table's
 * columns, indexes and DDL for generic schema tools. Query methods build int and String parameter
 * arrays, run a statement keyed in QueryXML through the context's DB context, and pass the result
 * set to the shared instance, whose process loop turns each row into a GenCtgFeeFeed through
 * processRecord. Write methods send the row's fields as parameter arrays; insert, insertAll and
 * update throw when no row changes, while the delete methods return the count as is. The static
 * block fills the shared metadata maps that the IGenDBTable getters return.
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

/**
 * Serves as the result-set processor for its own queries through the single instance returned by
 * inst(), and as the schema description of the table.
 */
public class GenCtgFeeFeedTable
       implements IRsProcessor, IGenDBTable
{

    /**
     * tableClass is declared further down with no initializer, so it is still null here; this call
     * loads the class by name and stores it, and the later declaration does not reset it.
     */
    private static Logger logger = Logger.getLogger(( (null == GenCtgFeeFeedTable.tableClass) ? (GenCtgFeeFeedTable.tableClass = classForName("common.gendb.GenCtgFeeFeedTable")) : GenCtgFeeFeedTable.tableClass ) .getName());
    /**
     * Maps each index name to an ArrayList of its upper-case column names; filled once by the
     * static block and returned live, not copied, by getIndexes and getIndexColumns.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in registration order: ICTG_FEE_0 to ICTG_FEE_4, then FEE_0_PK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH strings, in the same order in which
     * processRecord reads the columns by position.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level SQL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index HashMap with TYPE, DROP_STMT and CREATE_STMT, keyed by the same names as indexes.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * Passed to ArrayList.toArray, which returns an array with the same runtime component type;
     * that is what lets callers cast the result of process to GenCtgFeeFeed[].
     */
    private Object[] _arrayTypeObj = GenCtgFeeFeed.EMPTY_ARRAY;
    /**
     * Created during class initialization, before the static block below runs; the instance only
     * reads the static maps and defaults when a method is called later.
     */
    private static GenCtgFeeFeedTable _inst = new GenCtgFeeFeedTable();
    public String getTableName()
    {
        return "tctg_fee_feed";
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
     * Returns null for a name that is not registered, so callers can tell an unknown index from a
     * known one.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        
        return null;
    }
    
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count; the entries registered here are NON_UNIQUE_INDEX or
     * PRIMARY_KEY, so this returns false for every one of them, FEE_0_PK included.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }
    
    /**
     * Returns the shared list itself, so changes to it change the metadata for every caller; an
     * unknown name gives null.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * tableInfo is public and non-final, so the null guard covers it being replaced; an absent key
     * also yields null.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        
        return null;
    }
    
    /**
     * The stored CREATE text keeps a literal {0} token before the closing semicolon; nothing in
     * this class substitutes it.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        
        return null;
    }
    
    /**
     * The returned string holds two statements, a drop synonym followed by a create synonym.
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        
        return null;
    }
    
    /**
     * Null when the index is unknown; for FEE_0_PK the text is an alter table drop constraint
     * rather than a drop index.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        
        return null;
    }
    
    /**
     * Index CREATE text also ends in a literal {0} token, like the table CREATE text.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        
        return null;
    }
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    /**
     * Drains the result set in order, builds one GenCtgFeeFeed per row and returns them as a typed
     * array; an empty result set gives a zero-length array, never null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        
        int i = 0;
        
        Object o;
        
        // The begin and end calls bracket only the read loop and the array copy; if the loop
        // throws, the exception propagates before endIteration is called.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        
        while (rs.next()) {
        ++i;
        o = processRecord(ctx, rs);
        // processRecord as shown always returns a new object, so every row read is kept.
        if (o != null)
        results.add(o);
        }
        
        Object res = results.toArray(_arrayTypeObj);
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res;
    }
    
    /**
     * Reads columns 1 to 18 strictly by position, so any query routed here must select them in the
     * order listed in tableColumns, from fee_company_id to fee_object_group_id.
     */
    public static GenCtgFeeFeed processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        String strVal;
        int intVal;
        // getInt returns 0 for SQL NULL, so wasNull tells the two apart: a NULL fee_ctg_id gives
        // 0, wasNull is true and -1 is used, while a stored 0 keeps 0. wasNull has to follow its
        // own getInt, which the left-to-right argument evaluation ensures. A NULL string column
        // becomes the empty string default.
        GenCtgFeeFeed rowValue = new GenCtgFeeFeed(

            // fee_company_id
            ((0 == (intVal = rs.getInt(1))) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_feed_id
            , ((0 == (intVal = rs.getInt(2))) ? (rs.wasNull() ? FEED_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_name
            ,  (null == (strVal = rs.getString(3))) ? NAME_DEFAULT_VALUE : strVal
            
            // fee_feed_type
            ,  (null == (strVal = rs.getString(4))) ? FEED_TYPE_DEFAULT_VALUE : strVal
            
            // fee_feed_semantics
            ,  (null == (strVal = rs.getString(5))) ? FEED_SEMANTICS_DEFAULT_VALUE : strVal
            
            // fee_data_source_id
            , ((0 == (intVal = rs.getInt(6))) ? (rs.wasNull() ? DATA_SOURCE_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_file_spec_id
            , ((0 == (intVal = rs.getInt(7))) ? (rs.wasNull() ? FILE_SPEC_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_script_path
            ,  (null == (strVal = rs.getString(8))) ? SCRIPT_PATH_DEFAULT_VALUE : strVal
            
            // fee_ctg_id
            , ((0 == (intVal = rs.getInt(9))) ? (rs.wasNull() ? CTG_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_spec_map_id
            , ((0 == (intVal = rs.getInt(10))) ? (rs.wasNull() ? SPEC_MAP_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_ctr_id
            , ((0 == (intVal = rs.getInt(11))) ? (rs.wasNull() ? CTR_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_doc_store_path
            ,  (null == (strVal = rs.getString(12))) ? DOC_STORE_PATH_DEFAULT_VALUE : strVal
            
            // fee_fetch_job_id
            , ((0 == (intVal = rs.getInt(13))) ? (rs.wasNull() ? FETCH_JOB_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_load_job_id
            , ((0 == (intVal = rs.getInt(14))) ? (rs.wasNull() ? LOAD_JOB_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_request_id
            , ((0 == (intVal = rs.getInt(15))) ? (rs.wasNull() ? REQUEST_ID_DEFAULT_VALUE : intVal) : intVal)
            
            // fee_charset_name
            ,  (null == (strVal = rs.getString(16))) ? CHARSET_NAME_DEFAULT_VALUE : strVal
            
            // fee_extra_attribs
            ,  (null == (strVal = rs.getString(17))) ? EXTRA_ATTRIBS_DEFAULT_VALUE : strVal
            
            // fee_object_group_id
            ,  ((0 == (intVal = rs.getInt(18))) ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) : intVal)
            
        );

        return rowValue;
    }
    
    /**
     * Runs caller-supplied SQL text unchanged; its select list must match the 18-column layout
     * processRecord expects, or the reads fail or land in the wrong fields.
     */
    public static GenCtgFeeFeed[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenCtgFeeFeed[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    /**
     * Sends ten ints and seven strings but not the feed id, so the statement under
     * GEN_CTG_FEE_FEED_INSERT receives no feed id from this object; use insertAll to store a
     * chosen id.
     */
    public static int insert(AustinContext ctx, GenCtgFeeFeed argVal)
        throws AustinException
    {
        GenCtgFeeFeed value = argVal;
        String error= "Failed to insert '" + "GenCtgFeeFeed" + "' object.";
        // Int and string fields travel in separate arrays; their order here must match the order
        // in which the keyed statement consumes them.
        int[] aiParams = new int[] { 
              value.getCompanyId()   
            , value.getDataSourceId()   
            , value.getFileSpecId()   
            , value.getCtgId()   
            , value.getSpecMapId()   
            , value.getCtrId()   
            , value.getFetchJobId()   
            , value.getLoadJobId()   
            , value.getRequestId()   
            , value.getObjectGroupId()   
        };
        
        String[] asParams = new String[] {
              value.getName()
            , value.getFeedType()
            , value.getFeedSemantics()
            , value.getScriptPath()
            , value.getDocStorePath()
            , value.getCharsetName()
            , value.getExtraAttribs()
        };
        
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_INSERT, aiParams, asParams, error);
        
        // Zero affected rows is treated as a failed insert and raised with the same message passed
        // to executeUpdate.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
            
        return resUpd;
    }
    
    /**
     * Same as insert but with the feed id included as the second int, giving eleven ints; a value
     * from getSequence can be set on the object first.
     */
    public static int insertAll(AustinContext ctx, GenCtgFeeFeed argVal)
        throws AustinException
    {
        String error = "Failed to insert '" + "GenCtgFeeFeed" + "' object using insertAll().";
        GenCtgFeeFeed value = argVal;
        int[] aiParams = new int[] { 
              value.getCompanyId()   
            , value.getFeedId()   
            , value.getDataSourceId()   
            , value.getFileSpecId()   
            , value.getCtgId()   
            , value.getSpecMapId()   
            , value.getCtrId()   
            , value.getFetchJobId()   
            , value.getLoadJobId()   
            , value.getRequestId()   
            , value.getObjectGroupId()   
        };
        
        String[] asParams = new String[] {
              value.getName()
            , value.getFeedType()
            , value.getFeedSemantics()
            , value.getScriptPath()
            , value.getDocStorePath()
            , value.getCharsetName()
            , value.getExtraAttribs()
        };
        
        int resUpd = 0;
            
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_INSERTALL, aiParams, asParams, error);
        
        // Like insert, zero affected rows is raised as an error.
        if (resUpd == 0)
        {
            throw new AustinException(error);            
        }
        
        return resUpd;
    }
    
    /**
     * Int1DProcessor returns an int array; anything other than exactly one value, such as zero
     * rows or two, is raised as an error instead of being guessed at.
     */
    public static int getSequence(AustinContext ctx)
        throws AustinException
    {
        String error = "Failed to get sequence for '" + "GenCtgFeeFeed" + "'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETSEQUENCE , null, null);
        q.setErrMsg(error);
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        if (res.length != 1)
        {
            throw new AustinException(error);
        }
        
        return res[0];
    }
    
    /**
     * Returns the number of rows deleted; 0 is not treated as an error, unlike the insert and
     * update methods.
     */
    public static int delByCompany(AustinContext ctx, int companyId)
        throws AustinException
    {
        int[] aiParams = new int[] { companyId  };
        String[] asParams = null;
        
        String error = "Failed to execute 'delByCompany' on 'GenCtgFeeFeed'.";
        
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYCOMPANY, aiParams, asParams, error);
        return resUpd;
    }
    
    /**
     * Only the feed id is bound, with no company id; the count of deleted rows is returned even if
     * it is 0.
     */
    public static int delById(AustinContext ctx, int feedId)
        throws AustinException
    {
        int[] aiParams = new int[] { feedId  };
        String[] asParams = null;
        
        String error = "Failed to execute 'delById' on 'GenCtgFeeFeed'.";
        
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYID, aiParams, asParams, error);
        return resUpd;
    }
    
    /**
     * Binds company, catalog and category tree ids in that order; a count of 0 is returned, not
     * raised.
     */
    public static int delByCtgIdCatTreeId(AustinContext ctx, int companyId, int ctgId, int ctrId)
        throws AustinException
    {
        int[] aiParams = new int[] { companyId , ctgId , ctrId  };
        String[] asParams = null;
        
        String error = "Failed to execute 'delByCtgIdCatTreeId' on 'GenCtgFeeFeed'.";
        
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYCTGIDCATTREEID, aiParams, asParams, error);
        return resUpd;
    }
    
    /**
     * Returns every matching row as an array, empty when none match.
     */
    public static GenCtgFeeFeed[] getByCompany(AustinContext ctx, int companyId)
        throws AustinException
    {
        int[] aiParams = new int[] {companyId};
        String[] asParams = null;
                
        String error = "Failed to execute 'getByCompany' on 'GenCtgFeeFeed'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCOMPANY, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgFeeFeed[] res = (GenCtgFeeFeed[])q.execute(inst());
        return res;
    }
    
    /**
     * Binds company id then catalog id; the result may be empty.
     */
    public static GenCtgFeeFeed[] getByCatalogId(AustinContext ctx, int companyId, int ctgId)
        throws AustinException
    {
        int[] aiParams = new int[] {companyId, ctgId};
        String[] asParams = null;
                
        String error = "Failed to execute 'getByCatalogId' on 'GenCtgFeeFeed'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCATALOGID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgFeeFeed[] res = (GenCtgFeeFeed[])q.execute(inst());
        return res;
    }
    
    /**
     * Binds company id then category tree id, the pair covered by index ICTG_FEE_2.
     */
    public static GenCtgFeeFeed[] getByCategoryTreeId(AustinContext ctx, int companyId, int ctrId)
        throws AustinException
    {
        int[] aiParams = new int[] {companyId, ctrId};
        String[] asParams = null;
                
        String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgFeeFeed'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCATEGORYTREEID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgFeeFeed[] res = (GenCtgFeeFeed[])q.execute(inst());
        return res;
    }
    
    /**
     * Expects at most one row: more than one is raised as an error, none gives null rather than an
     * exception.
     */
    public static GenCtgFeeFeed getById(AustinContext ctx, int feedId)
        throws AustinException
    {
        int[] aiParams = new int[] {feedId};
        String[] asParams = null;
        
        String error = "Failed to execute 'getById' on 'GenCtgFeeFeed'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgFeeFeed[] res = (GenCtgFeeFeed[])q.execute(inst());
        
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgFeeFeed.getById(...).");
        }
        
        if (res.length == 1)
            return res[0];
        else
            return null;
    }
    
    /**
     * The company id goes in the int array and the name in the string array; together they form
     * the FEE_0_PK key, so more than one row is raised as an error and none gives null.
     */
    public static GenCtgFeeFeed getByName(AustinContext ctx, int companyId, String name)
        throws AustinException
    {
        int[] aiParams = new int[] {companyId};
        String[] asParams = new String[] {name};
        
        String error = "Failed to execute 'getByName' on 'GenCtgFeeFeed'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgFeeFeed[] res = (GenCtgFeeFeed[])q.execute(inst());
        
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgFeeFeed.getByName(...).");
        }
        
        if (res.length == 1)
            return res[0];
        else
            return null;
    }
    
    /**
     * Binds company id then data source id, matching the column pair of index ICTG_FEE_3; may
     * return an empty array.
     */
    public static GenCtgFeeFeed[] getByDataSrcId(AustinContext ctx, int companyId, int dataSourceId)
        throws AustinException
    {
        int[] aiParams = new int[] {companyId, dataSourceId};
        String[] asParams = null;
                
        String error = "Failed to execute 'getByDataSrcId' on 'GenCtgFeeFeed'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYDATASRCID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgFeeFeed[] res = (GenCtgFeeFeed[])q.execute(inst());
        return res;
    }
    
    /**
     * Sends the same ten ints as insert with the feed id appended as the eleventh and last, plus
     * the seven strings; a feed id that matches no row updates nothing and is raised as an error.
     */
    public static int update(AustinContext ctx, GenCtgFeeFeed value)
        throws AustinException
    {
        int[] aiParams = new int[] { 
              value.getCompanyId()   
            , value.getDataSourceId()   
            , value.getFileSpecId()   
            , value.getCtgId()   
            , value.getSpecMapId()   
            , value.getCtrId()   
            , value.getFetchJobId()   
            , value.getLoadJobId()   
            , value.getRequestId()   
            , value.getObjectGroupId()   
            , value.getFeedId()   
         };
         
         String[] asParams = new String[] {
              value.getName()
            , value.getFeedType()
            , value.getFeedSemantics()
            , value.getScriptPath()
            , value.getDocStorePath()
            , value.getCharsetName()
            , value.getExtraAttribs()
         };
         
         String error = "Failed to execute 'update' on 'GenCtgFeeFeed'.";
         
         int resUpd = 0;
         
         resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_UPDATE, aiParams, asParams, error);
            
        
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }
           /**
            * Values processRecord substitutes for SQL NULL: -1 for numeric columns, the empty
            * string for text columns. They are public and not final, so changing one affects every
            * row read afterwards.
            */
           public static int COMPANY_ID_DEFAULT_VALUE = -1;
           public static int FEED_ID_DEFAULT_VALUE = -1;
           public static String NAME_DEFAULT_VALUE = "";
           public static String FEED_TYPE_DEFAULT_VALUE = "";
           public static String FEED_SEMANTICS_DEFAULT_VALUE = "";
           public static int DATA_SOURCE_ID_DEFAULT_VALUE = -1;
           public static int FILE_SPEC_ID_DEFAULT_VALUE = -1;
           public static String SCRIPT_PATH_DEFAULT_VALUE = "";
           public static int CTG_ID_DEFAULT_VALUE = -1;
           public static int SPEC_MAP_ID_DEFAULT_VALUE = -1;
           public static int CTR_ID_DEFAULT_VALUE = -1;
           public static String DOC_STORE_PATH_DEFAULT_VALUE = "";
           public static int FETCH_JOB_ID_DEFAULT_VALUE = -1;
           public static int LOAD_JOB_ID_DEFAULT_VALUE = -1;
           public static int REQUEST_ID_DEFAULT_VALUE = -1;
           public static String CHARSET_NAME_DEFAULT_VALUE = "";
           public static String EXTRA_ATTRIBS_DEFAULT_VALUE = "";
           public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    /**
     * Runs after all the static field initializers above, so the maps and lists exist before they
     * are filled here; each index is added to indexes, indexInfo and indexList together so the
     * three stay consistent.
     */
    static
    {
                indexes.put("ICTG_FEE_0", new ArrayList());
        indexInfo.put("ICTG_FEE_0", new HashMap());
        ((ArrayList)indexes.get("ICTG_FEE_0")).add("FEE_FEED_ID");
        ((ArrayList)indexes.get("ICTG_FEE_0")).add("FEE_COMPANY_ID");
        indexList.add("ICTG_FEE_0");
        ((HashMap)indexInfo.get("ICTG_FEE_0")).put("TYPE", "NON_UNIQUE_INDEX");
    ((HashMap)indexInfo.get("ICTG_FEE_0")).put("DROP_STMT", "drop index ictg_fee_0;");
    ((HashMap)indexInfo.get("ICTG_FEE_0")).put("CREATE_STMT", "create index ictg_fee_0 on tctg_fee_feed (\n         fee_feed_id,\n         fee_company_id\n )\n {0};"); 
                indexes.put("ICTG_FEE_1", new ArrayList());
        indexInfo.put("ICTG_FEE_1", new HashMap());
        ((ArrayList)indexes.get("ICTG_FEE_1")).add("FEE_CTG_ID");
        ((ArrayList)indexes.get("ICTG_FEE_1")).add("FEE_COMPANY_ID");
        indexList.add("ICTG_FEE_1");
        ((HashMap)indexInfo.get("ICTG_FEE_1")).put("TYPE", "NON_UNIQUE_INDEX");
    ((HashMap)indexInfo.get("ICTG_FEE_1")).put("DROP_STMT", "drop index ictg_fee_1;");
    ((HashMap)indexInfo.get("ICTG_FEE_1")).put("CREATE_STMT", "create index ictg_fee_1 on tctg_fee_feed (\n         fee_ctg_id,\n         fee_company_id\n )\n {0};"); 
                indexes.put("ICTG_FEE_2", new ArrayList());
        indexInfo.put("ICTG_FEE_2", new HashMap());
        ((ArrayList)indexes.get("ICTG_FEE_2")).add("FEE_CTR_ID");
        ((ArrayList)indexes.get("ICTG_FEE_2")).add("FEE_COMPANY_ID");
        indexList.add("ICTG_FEE_2");
        ((HashMap)indexInfo.get("ICTG_FEE_2")).put("TYPE", "NON_UNIQUE_INDEX");
    ((HashMap)indexInfo.get("ICTG_FEE_2")).put("DROP_STMT", "drop index ictg_fee_2;");
    ((HashMap)indexInfo.get("ICTG_FEE_2")).put("CREATE_STMT", "create index ictg_fee_2 on tctg_fee_feed (\n         fee_ctr_id,\n         fee_company_id\n )\n {0};"); 
                indexes.put("ICTG_FEE_3", new ArrayList());
        indexInfo.put("ICTG_FEE_3", new HashMap());
        ((ArrayList)indexes.get("ICTG_FEE_3")).add("FEE_DATA_SOURCE_ID");
        ((ArrayList)indexes.get("ICTG_FEE_3")).add("FEE_COMPANY_ID");
        indexList.add("ICTG_FEE_3");
        ((HashMap)indexInfo.get("ICTG_FEE_3")).put("TYPE", "NON_UNIQUE_INDEX");
    ((HashMap)indexInfo.get("ICTG_FEE_3")).put("DROP_STMT", "drop index ictg_fee_3;");
    ((HashMap)indexInfo.get("ICTG_FEE_3")).put("CREATE_STMT", "create index ictg_fee_3 on tctg_fee_feed (\n         fee_data_source_id,\n         fee_company_id\n )\n {0};"); 
                indexes.put("ICTG_FEE_4", new ArrayList());
        indexInfo.put("ICTG_FEE_4", new HashMap());
        ((ArrayList)indexes.get("ICTG_FEE_4")).add("FEE_COMPANY_ID");
        indexList.add("ICTG_FEE_4");
        ((HashMap)indexInfo.get("ICTG_FEE_4")).put("TYPE", "NON_UNIQUE_INDEX");
    ((HashMap)indexInfo.get("ICTG_FEE_4")).put("DROP_STMT", "drop index ictg_fee_4;");
    ((HashMap)indexInfo.get("ICTG_FEE_4")).put("CREATE_STMT", "create index ictg_fee_4 on tctg_fee_feed (\n         fee_company_id\n )\n {0};"); 
                // Unlike the other entries, the primary key is dropped and created with alter
                // table constraint statements on (fee_name, fee_company_id).
                indexes.put("FEE_0_PK", new ArrayList());
        indexInfo.put("FEE_0_PK", new HashMap());
        ((ArrayList)indexes.get("FEE_0_PK")).add("FEE_NAME");
        ((ArrayList)indexes.get("FEE_0_PK")).add("FEE_COMPANY_ID");
        indexList.add("FEE_0_PK");
        ((HashMap)indexInfo.get("FEE_0_PK")).put("TYPE", "PRIMARY_KEY");
    ((HashMap)indexInfo.get("FEE_0_PK")).put("DROP_STMT", "alter table tctg_fee_feed drop " + "\n     constraint fee_0_pk;");
    ((HashMap)indexInfo.get("FEE_0_PK")).put("CREATE_STMT", "alter table tctg_fee_feed add " + "\n     constraint fee_0_pk"
               + "\n         primary key (fee_name, fee_company_id);"); 
        // A single info variable is reused; each column gets a fresh HashMap before being added,
        // so entries are not shared. LENGTH stays as text, for example "9, 0" for
        // fee_object_group_id.
        HashMap info;
        info = new HashMap();
            info.put("NAME", "fee_company_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_feed_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_name");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "100");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_feed_type");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "30");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_feed_semantics");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "30");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_data_source_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_file_spec_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_script_path");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "256");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_ctg_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_spec_map_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_ctr_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_doc_store_path");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "200");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_fetch_job_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_load_job_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_request_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_charset_name");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "200");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_extra_attribs");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "4000");
        tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "fee_object_group_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_fee_feed;");
// Only fee_company_id and fee_name are declared not null, and the primary key is declared inline,
// so running this text together with the FEE_0_PK create text would define the constraint twice.
tableInfo.put("CREATE_STMT", "\n create table tctg_fee_feed"
               + "\n ( "
               + "\n     fee_company_id                bigint not null,"
               + "\n     fee_feed_id                   bigint,"
               + "\n     fee_name                      varchar(100) not null,"
               + "\n     fee_feed_type                 varchar(30),"
               + "\n     fee_feed_semantics            varchar(30),"
               + "\n     fee_data_source_id            bigint,"
               + "\n     fee_file_spec_id              bigint,"
               + "\n     fee_script_path               varchar(256),"
               + "\n     fee_ctg_id                    bigint,"
               + "\n     fee_spec_map_id               bigint,"
               + "\n     fee_ctr_id                    bigint,"
               + "\n     fee_doc_store_path            varchar(200),"
               + "\n     fee_fetch_job_id              bigint,"
               + "\n     fee_load_job_id               bigint,"
               + "\n     fee_request_id                bigint,"
               + "\n     fee_charset_name              varchar(200),"
               + "\n     fee_extra_attribs             varchar(4000),"
               + "\n     fee_object_group_id           bigint,"
               + "\n     constraint fee_0_pk"
               + "\n         primary key (fee_name, fee_company_id)"
               + "\n ) {0};"
               + "\n "
               + "\n ");
// Drops the synonym fee and recreates it for tctg_fee_feed in one string.
tableInfo.put("SYNONYM_STMT", "\n drop synonym fee;"
               + "\n create synonym fee for tctg_fee_feed;"
               + "\n "
               + "\n ");

    }
    
    /**
     * Filled on first use by the logger initializer at the top of the class.
     */
    static Class tableClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it can be
     * called from a static field initializer that cannot throw checked exceptions.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
