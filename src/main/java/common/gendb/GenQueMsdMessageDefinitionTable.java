/*
 * Maps rows of the tque_msd_message_definition table to GenQueMsdMessageDefinition objects and
 * runs the table's fixed queries through the context's DB layer. Query methods build an IQuery
 * from a QueryXML key plus int and String parameter arrays. They then execute it with the shared
 * instance from inst(), whose process() walks the ResultSet and turns each row into an object
 * through processRecord(). Update methods call executeUpdate directly and check the affected-row
 * count. A static initializer fills the shared column, table and index metadata that the
 * IGenDBTable getters return, including the DDL text for the table, its synonym and its two
 * indexes.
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

public class GenQueMsdMessageDefinitionTable implements IRsProcessor, IGenDBTable 
{
	// constants required by getters
    private static Logger logger = Logger.getLogger((GenQueMsdMessageDefinitionTable.genQueMsdMessageDefinitionTableClass == null ? 
                                            GenQueMsdMessageDefinitionTable.genQueMsdMessageDefinitionTableClass = loadClass("common.gendb.GenQueMsdMessageDefinitionTable") : 
											GenQueMsdMessageDefinitionTable.genQueMsdMessageDefinitionTableClass).getName());
        /**
         * Maps an upper-case index name such as "IQUE_MSD_0" to its ordered ArrayList of
         * upper-case column names; the static initializer fills it once and getIndexes hands out
         * the live map.
         */
        public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static initializer adds them: IQUE_MSD_0, then IQUE_MSD_1.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the order type id, cmp id,
     * message type, the same order processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level DDL text keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT; an unknown name has no
     * entry, so the index getters return null for it.
     */
    public static HashMap indexInfo = new HashMap();

    // helper variables for process methods
    private Object[] _arrayTypeObj = GenQueMsdMessageDefinition.EMPTY_ARRAY;
    /**
     * Single shared processor returned by inst(); process() keeps no per-call state in fields, so
     * every query reuses this one object.
     */
    private static GenQueMsdMessageDefinitionTable _inst = new GenQueMsdMessageDefinitionTable();

    // nullable fields defaults and constants

    public static int    TYPE_ID_DEFAULT_VALUE = -1;
    public static int    CMP_ID_DEFAULT_VALUE = -1;
    public static String MESSAGE_TYPE_DEFAULT_VALUE = "";

    public String getTableName(){
        return "tque_msd_message_definition";
    }
    public ArrayList getColumns(){
        // Returns the shared static list itself, so any change a caller makes is seen by every
        // other user of the class.
        return tableColumns;
    }
    public HashMap getIndexes(){
        return indexes;
    }
    public ArrayList getIndexList(){
        return indexList;
    }
    /**
     * Returns the TYPE string recorded for the index, or null when the name is not in indexInfo;
     * the lookup needs the exact upper-case key.
     */
    public String getIndexType(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure){
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * Both indexes set up in the static block are NON_UNIQUE_INDEX, so this returns false for them
     * and also for unknown names, whose type is null.
     */
    public boolean isIndexUnique(String indexName){
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX" .equals(type) || "UNIQUE_KEY" .equals(type);
    }
    /**
     * Null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName){
        return (ArrayList)getIndexes().get(indexName);
    }
    public String getDropSql(){
        if(null != tableInfo){
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    /**
     * The returned text still holds the {0} placeholder after the column list; this getter does
     * not fill it.
     */
    public String getCreateSql(){
        if(null != tableInfo){
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql(){
        if(null != tableInfo){
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure){
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure){
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    public static IRsProcessor inst(){
        return _inst;
    }

    /**
     * Reads every remaining row in order and times the loop in the context's perf log between
     * beginIteration and endIteration; an empty result set yields an empty array.
     */
    public Object process(AustinContext ctx, ResultSet rs)throws AustinException, SQLException{
        ArrayList results = new ArrayList();
        int count = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()){
            count++;
            Object o = processRecord(ctx, rs);
            // Null results are dropped, so the array can be shorter than the number of rows read.
            if(o != null){
                results.add(o);
            }
        }
        // Passing GenQueMsdMessageDefinition.EMPTY_ARRAY to toArray sets the array's runtime type,
        // which the GenQueMsdMessageDefinition[] casts in the query methods rely on.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

	/**
	 * Builds one object from columns 1 to 3 of the current row (type id, cmp id, message type), so
	 * every query's select list must keep that order; it does not move the cursor.
	 */
	public static GenQueMsdMessageDefinition processRecord(AustinContext ctx, ResultSet rs)throws AustinException, SQLException{  
        GenQueMsdMessageDefinition rowValue = null;
        int intVal;
        String strVal;

    	// getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL type
    	// id gives -1, a stored 0 stays 0, and a stored 7 is used without the check. wasNull must
    	// be read right after its getInt, before the next column is fetched.
    	rowValue = new GenQueMsdMessageDefinition((intVal = rs.getInt(1)) == 0 ? 
            (rs.wasNull() ? TYPE_ID_DEFAULT_VALUE : intVal) 
            : intVal, (intVal = rs.getInt(2)) == 0 ? 
            (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) 
            : intVal, ((strVal = rs.getString(3)) == null) ? MESSAGE_TYPE_DEFAULT_VALUE : strVal);
		
		
        return rowValue;
    }

    /**
     * Runs the given query text, whose select list has to follow processRecord's column order.
     */
    public static GenQueMsdMessageDefinition[] execDynQuery(AustinContext ctx, String query)throws AustinException{
        IQuery q = ctx.getDBContext().newQuery(query);
        return (GenQueMsdMessageDefinition[])(q.execute(inst()));
    }
    /**
     * Binds only cmp id and message type, leaving type id out of the parameters; throws with
     * message e if no row is affected, otherwise returns the count.
     */
    public static int insert(AustinContext ctx, GenQueMsdMessageDefinition argVal)
            throws AustinException{
        GenQueMsdMessageDefinition value = argVal;
        String e = "Failed to insert 'GenQueMsdMessageDefinition' object.";
        int[] aiParams = {value.getCmpId()
            };
        String[] asParams = {value.getMessageType()};
        int resUpd = 0;
        resUpd = ctx.getDBContext()
                .executeUpdate(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_INSERT, aiParams, asParams, e);
        if(resUpd == 0){
            throw new AustinException(e);
        }
        return resUpd;
    }
    /**
     * Same as insert, but binds type id first as well, so the caller supplies it.
     */
    public static int insertAll(AustinContext ctx, GenQueMsdMessageDefinition argVal)
            throws AustinException{
        String e = "Failed to insert 'GenQueMsdMessageDefinition' object using insertAll().";
        GenQueMsdMessageDefinition value = argVal;
        int[] aiParams = {value.getTypeId()
            , value.getCmpId()
            };
        String[] asParams = {value.getMessageType()};
        int resUpd = 0;
        resUpd = ctx.getDBContext()
                .executeUpdate(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_INSERTALL, aiParams, asParams, e);
        if(resUpd == 0){
            throw new AustinException(e);
        }
        return resUpd;
    }
    /**
     * Expects the sequence query to yield exactly one int; zero or several values raise the
     * exception with message e.
     */
    public static int getSequence(AustinContext ctx)
            throws AustinException
    {
        String e = "Failed to get sequence for 'GenQueMsdMessageDefinition'";
        IQuery q = ctx.getDBContext()
            .newQuery(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_GETSEQUENCE, null, null);
        q.setErrMsg(e);
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        if(res.length != 1){
            throw new AustinException(e);
        }
        return res[0];
    }

    /**
     * Returns null for no match and the row for one match; it throws when the (cmpId, messageType)
     * lookup finds more than one row, because neither index enforces uniqueness.
     */
    public static GenQueMsdMessageDefinition getByMessageType(AustinContext ctx
            , int cmpId, String messageType) throws AustinException{
        int[] aiParams = {cmpId
            };
        String[] asParams = {messageType};
        String e = "Failed to execute 'getByMessageType' on 'GenQueMsdMessageDefinition'.";
        IQuery q = ctx.getDBContext()
            .newQuery(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_GETBYMESSAGETYPE, aiParams, asParams);
        q.setErrMsg(e);
        GenQueMsdMessageDefinition[] res = (GenQueMsdMessageDefinition[]) q.execute(inst());
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenQueMsdMessageDefinition.getByMessageType(...).");
        if(res.length == 1){
            return res[0];
        }
        return null;
    }
    /**
     * Same zero, one or many handling as getByMessageType, keyed by cmp id, then type id.
     */
    public static GenQueMsdMessageDefinition getById(AustinContext ctx
            , int cmpId, int typeId) throws AustinException{
        int[] aiParams = {cmpId
            , typeId
            };
        String[] asParams = null;
        String e = "Failed to execute 'getById' on 'GenQueMsdMessageDefinition'.";
        IQuery q = ctx.getDBContext()
            .newQuery(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_GETBYID, aiParams, asParams);
        q.setErrMsg(e);
        GenQueMsdMessageDefinition[] res = (GenQueMsdMessageDefinition[]) q.execute(inst());
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenQueMsdMessageDefinition.getById(...).");
        if(res.length == 1){
            return res[0];
        }
        return null;
    }
    /**
     * Returns the number of deleted rows; unlike the inserts, zero rows is not treated as an
     * error.
     */
    public static int delById(AustinContext ctx
            , int cmpId, int typeId) throws AustinException{
        int[] aiParams = {cmpId
            , typeId
            };
        String[] asParams = null;
        String e = "Failed to execute 'delById' on 'GenQueMsdMessageDefinition'.";
        int resUpd = ctx.getDBContext()
            .executeUpdate(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_DELBYID,	aiParams, asParams, e);
        return resUpd;
    }

   static {
       // Runs once at class load, after the static field initializers above it, and fills the
       // metadata collections in the order written here.
       HashMap info = new HashMap();
       info.put("NAME", "msd_type_id");
       info.put("TYPE", "bigint");
       info.put("LENGTH", "9, 0");
       tableColumns.add(info);
       info = new HashMap();
       info.put("NAME", "msd_cmp_id");
       info.put("TYPE", "bigint");
       info.put("LENGTH", "9, 0");
       tableColumns.add(info);
       info = new HashMap();
       info.put("NAME", "msd_message_type");
       info.put("TYPE", "varchar");
       info.put("LENGTH", "256");
       tableColumns.add(info);
	   tableInfo.put("DROP_STMT", "\n drop table tque_msd_message_definition;");
       tableInfo.put("CREATE_STMT", "\n create table tque_msd_message_definition\n ( \n     msd_type_id                   bigint,\n     msd_cmp_id                    bigint,\n     msd_message_type              varchar(256)\n ) {0};\n \n ");
       tableInfo.put("SYNONYM_STMT", "\n drop synonym msd;\n create synonym msd for tque_msd_message_definition;\n \n ");
       ArrayList indexColumns = null;
	   HashMap indexStructure = null;

       indexColumns = new ArrayList();
       indexStructure = new HashMap();
       indexColumns.add("MSD_TYPE_ID");
       indexColumns.add("MSD_CMP_ID");
       indexColumns.add("MSD_MESSAGE_TYPE");
       // The column lists use upper-case names while the DDL uses lower case; IQUE_MSD_0 leads
       // with type id, and IQUE_MSD_1 reverses the order to lead with message type.
       indexes.put("IQUE_MSD_0", indexColumns);
       indexList.add("IQUE_MSD_0");
       indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
       indexStructure.put("DROP_STMT", "drop index ique_msd_0;");
       indexStructure.put("CREATE_STMT", "create index ique_msd_0 on tque_msd_message_definition (\n         msd_type_id,\n         msd_cmp_id,\n         msd_message_type\n )\n {0};");
       indexInfo.put("IQUE_MSD_0", indexStructure);
       
       indexColumns = new ArrayList();
       indexStructure = new HashMap();
       indexColumns.add("MSD_MESSAGE_TYPE");
       indexColumns.add("MSD_CMP_ID");
       indexColumns.add("MSD_TYPE_ID");
       indexes.put("IQUE_MSD_1", indexColumns);
       indexList.add("IQUE_MSD_1");
       indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
       indexStructure.put("DROP_STMT", "drop index ique_msd_1;");
       indexStructure.put("CREATE_STMT", "create index ique_msd_1 on tque_msd_message_definition (\n         msd_message_type,\n         msd_cmp_id,\n         msd_type_id\n )\n {0};");
       indexInfo.put("IQUE_MSD_1", indexStructure);
       
	   
   }
   /**
    * Caches the Class whose name the logger uses; the logger initializer fills it through
    * loadClass because this field is still null when that initializer runs.
    */
   static Class genQueMsdMessageDefinitionTableClass;
   static Class loadClass(String className) {
       try{
           return Class.forName(className);
       }
       catch (ClassNotFoundException e) {
           // Rethrows a missing class as NoClassDefFoundError with the same message, so the
           // failure surfaces as an Error during static initialization.
           throw new NoClassDefFoundError(e.getMessage());
       }
   }
}
