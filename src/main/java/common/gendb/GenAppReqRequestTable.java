/*
 * Maps rows of the tapp_req_request table to GenAppReqRequest objects and back, and holds static
 * metadata describing that table. A static block fills the column list and the drop, create and
 * synonym SQL that the IGenDBTable getters return. Reads run a named or dynamic query with the
 * shared instance from inst(). Its process method walks the ResultSet and calls processRecord once
 * per row, and the get* finders then check how many rows came back. Writes build an int array and
 * a String array from the object's getters and pass both to executeUpdate, throwing
 * AustinException when no row is affected.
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
 * Database related methods for {@link GenAppReqRequest} objects.
 */
public  class GenAppReqRequestTable implements IRsProcessor , IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenAppReqRequestTable.class.getName());
    
    
    /**
     * Nothing in this class adds to indexes, indexList or indexInfo, so as shown the index lookups
     * below find no entry for any name.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column, in table order, with the keys NAME, TYPE and LENGTH. This order
     * matches the positions processRecord reads, from req_id at 1 to req_params at 11.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    /**
     * Serves as the template for toArray in process; its runtime type makes the list come back as
     * a GenAppReqRequest[], so the cast there succeeds.
     */
    private Object[] _arrayTypeObj = GenAppReqRequest.EMPTY_ARRAY;
    /**
     * The single processor handed out by inst(); process builds its result list locally, so no
     * per-query state is kept on it.
     */
    private static GenAppReqRequestTable _inst = new GenAppReqRequestTable();
    
    static {
      HashMap info = null;
      info = new HashMap();
      info.put("NAME","req_id");
      info.put("TYPE","bigint");
      info.put("LENGTH","9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_cmp_id");
      info.put("TYPE","bigint");
      info.put("LENGTH","9");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_requester_id");
      info.put("TYPE","bigint");
      info.put("LENGTH","9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_approver_id");
      info.put("TYPE","bigint");
      info.put("LENGTH","9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_request_date");
      info.put("TYPE","timestamp");
      info.put("LENGTH","");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_response_date");
      info.put("TYPE","timestamp");
      info.put("LENGTH","");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_request_txt");
      info.put("TYPE","varchar");
      info.put("LENGTH","4000");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_response_txt");
      info.put("TYPE","varchar");
      info.put("LENGTH","4000");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_status");
      info.put("TYPE","char");
      info.put("LENGTH","");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_type");
      info.put("TYPE","varchar");
      info.put("LENGTH","100");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME","req_params");
      info.put("TYPE","varchar");
      info.put("LENGTH","1000");
      tableColumns.add(info);
      // These statements are returned unchanged by getDropSql, getCreateSql and getSynonymSql.
      tableInfo.put("DROP_STMT", "\n drop table tapp_req_request;");      
      // The create statement ends with a {0} placeholder after the closing parenthesis, which
      // nothing here substitutes, so getCreateSql returns the text with the placeholder still in
      // place.
      tableInfo.put("CREATE_STMT", "\n create table tapp_req_request\n ( \n" +
      "     req_id                        bigint,\n" +
      "     req_cmp_id                    bigint,\n" +
      "     req_requester_id              bigint,\n" +
      "     req_approver_id               bigint,\n" +
      "     req_request_date              timestamp,\n" +
      "     req_response_date             timestamp,\n" +
      "     req_request_txt               varchar(4000),\n" +
      "     req_response_txt              varchar(4000),\n" +
      "     req_status                    char,\n" +
      "     req_type                      varchar(100),\n" +
      "     req_params                    varchar(1000)\n" +
      " ) {0};\n \n ");
      // Drops the synonym req and then creates it again for tapp_req_request, as two statements in
      // one string.
      tableInfo.put("SYNONYM_STMT", "\n drop synonym req;\n create synonym req for tapp_req_request;\n \n ");
      
    }
    
    public String getTableName()
    {
      return "tapp_req_request";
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
     * Looks the name up in indexInfo and returns the TYPE entry of its map; an unknown name gives
     * null.
     */
    public String getIndexType(String indexName)
    {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if ( null != indexStructure )
        return (String)indexStructure.get("TYPE");
      else
        return null;
    }
    
    /**
     * Returns true only for the types UNIQUE_INDEX and UNIQUE_KEY. A null type from an unknown
     * name yields false, because equals is called on the literal.
     */
    public boolean isIndexUnique(String indexName)
    {
      String type = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Reads the indexes map, not indexInfo, so column lists and index types are kept in separate
     * structures; an unknown name returns null.
     */
    public ArrayList getIndexColumns(String indexName)
    {
      return (ArrayList)getIndexes().get(indexName);
    }
    
    
    /**
     * tableInfo is assigned at class load and never reassigned here, so these getters return the
     * strings stored by the static block.
     */
    public String getDropSql()
    {
      if ( null != tableInfo )
        return (String)tableInfo.get("DROP_STMT");
      else
        return null;
    }
    
    public String getCreateSql()
    {
      if ( null != tableInfo )
        return (String)tableInfo.get("CREATE_STMT");
      else
        return null;  
    }
    
    public String getSynonymSql()
    {
      if ( null != tableInfo )
        return (String)tableInfo.get("SYNONYM_STMT");
      else
        return null;  
    }
    
    /**
     * Both index SQL getters take DROP_STMT or CREATE_STMT from the index's own map in indexInfo
     * and return null when the name has no entry.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
          return (String)indexStructure.get("DROP_STMT");
        else
          return null;
    }
    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
          return (String)indexStructure.get("CREATE_STMT");
        else
          return null;
    }    
        
    /**
     * Returns the instance of routines to convert database 
     * result to 'grid' object(s).
     */
    public static IRsProcessor inst()
    {
      return _inst;
    }
    
    /**
     * Converts the 'ResultSet' to 'grid' object(s).
     */
    public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
    {
      // Rows are collected in a list because their count is unknown until the ResultSet is
      // exhausted.
      ArrayList results = new ArrayList();
      int i = 0;
      GenAppReqRequest[] res = null;
      // Times the whole read of the result set under one perf-log label.
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while ( rs.next() )
      {
        i++;
        Object o = processRecord(ctx, rs);
        // processRecord as shown always returns an object, so every row read is added.
        if ( null != o )
          results.add(o);
      }
      // Callers such as getByCmp and getById use the length of this array to count the rows that
      // matched.
      res = (GenAppReqRequest[])results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
    }
    
    /**
     * Converts the current 'ResultSet' row to a 'grid' object.
     */
    static public GenAppReqRequest processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
    {
      String strVal;
      int intVal;
      // Columns are read by position, so any query used with this processor must select the eleven
      // columns in the order of tableColumns. For SQL NULL, getInt returns 0, so wasNull is
      // checked only when the value is 0, right after that getter. For example, a NULL
      // req_approver_id gives APPROVER_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Timestamps
      // are read as strings and parsed by dateFromDB. NULL dates and text fall back to the
      // matching *_DEFAULT_VALUE field.
      GenAppReqRequest rowValue = new GenAppReqRequest(
        ((intVal = rs.getInt(1)) == 0)?((rs.wasNull())?ID_DEFAULT_VALUE:intVal):intVal,
        ((intVal = rs.getInt(2)) == 0)?((rs.wasNull())?CMP_ID_DEFAULT_VALUE:intVal):intVal,
        ((intVal = rs.getInt(3)) == 0)?((rs.wasNull())?REQUESTER_ID_DEFAULT_VALUE:intVal):intVal,
        ((intVal = rs.getInt(4)) == 0)?((rs.wasNull())?APPROVER_ID_DEFAULT_VALUE:intVal):intVal,
        ((strVal = rs.getString(5)) == null)?REQUEST_DATE_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal + ""),
        ((strVal = rs.getString(6)) == null)?RESPONSE_DATE_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal + ""),
        ((strVal = rs.getString(7)) == null)?REQUEST_TXT_DEFAULT_VALUE:strVal,
        ((strVal = rs.getString(8)) == null)?RESPONSE_TXT_DEFAULT_VALUE:strVal,
        ((strVal = rs.getString(9)) == null)?STATUS_DEFAULT_VALUE:strVal,
        ((strVal = rs.getString(10)) == null)?TYPE_DEFAULT_VALUE:strVal,
        ((strVal = rs.getString(11)) == null)?PARAMS_DEFAULT_VALUE:strVal
        );
        return rowValue;
    }
        
    
    /**
     * Runs caller-supplied SQL through the shared processor, so its select list must follow the
     * eleven-column positional layout that processRecord expects.
     */
    public static GenAppReqRequest[] execDynQuery(AustinContext ctx, String query) 
      throws AustinException 
    {
      IQuery q  = ctx.getDBContext().newQuery(query);
      GenAppReqRequest[] grid = (GenAppReqRequest[])q.execute(GenAppReqRequestTable.inst());
      return grid;
    }
    
    
    
    
    /**
     * Inserts without the id. Only cmp, requester and approver go in the int array; the String
     * array holds the two dates, formatted by formatJava4DBDateTime, followed by the five text
     * fields.
     */
    public static int insert(AustinContext ctx, GenAppReqRequest argVal)
      throws AustinException
    {
      GenAppReqRequest value = argVal;
      String error = "Failed to insert 'GenAppReqRequest' object.";
      
      int[] aiParams = 
      {
        value.getCmpId(),
        value.getRequesterId(),
        value.getApproverId()
      };
      
      String[] asParams = 
      {
        ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),
        ctx.getDateContext().formatJava4DBDateTime(value.getResponseDate()),
        value.getRequestTxt(),
        value.getResponseTxt(),
        value.getStatus(),
        value.getType(),
        value.getParams()
      };
      
      int resUpd = 0;
        // executeUpdate receives the int and String parameters as separate positional arrays. A
        // zero row count becomes an AustinException with the same message, so a normal return is
        // nonzero.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_INSERT, aiParams, asParams, error);
      
      if ( resUpd == 0 )
        throw new AustinException(error);
      return resUpd;
    }
    
    /**
     * Works like insert, but sends the object's id first in the int array and uses the
     * GEN_APP_REQ_REQUEST_INSERTALL statement.
     */
    public static int insertAll(AustinContext ctx, GenAppReqRequest argVal)
      throws AustinException
    {
      String error = "Failed to insert 'GenAppReqRequest' object using insertAll().";
      GenAppReqRequest value = argVal;
      
      int[] aiParams = 
      {
        value.getId(),
        value.getCmpId(),
        value.getRequesterId(),
        value.getApproverId()
      };
      
      String[] asParams = 
      {
        ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),
        ctx.getDateContext().formatJava4DBDateTime(value.getResponseDate()),
        value.getRequestTxt(),
        value.getResponseTxt(),
        value.getStatus(),
        value.getType(),
        value.getParams()
      };
      
      int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_INSERTALL, aiParams, asParams, error);
      
      if ( resUpd == 0 )
        throw new AustinException(error);
      return resUpd;
    }
    
    /**
     * Runs the parameterless sequence query and reads it through Int1DProcessor. Any result other
     * than exactly one value, including an empty result, raises AustinException.
     */
    public static int getSequence(AustinContext ctx) throws AustinException
    {
      String error = "Failed to get sequence for 'GenAppReqRequest'";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETSEQUENCE, null, null);
      q.setErrMsg(error);
      int[] res = (int[])q.execute(Int1DProcessor.inst());
      if ( res.length != 1 ) 
        throw new AustinException(error);
      return res[0];
    }
    
    
          /**
           * Expects at most one row for the company: more than one throws AustinException, and
           * none returns null.
           */
          public static GenAppReqRequest getByCmp(AustinContext ctx, int cmpId) 
      throws AustinException 
    {
      int [] aiParams = new int [] {
        cmpId
      };
      String[] asParams = null;
      String error = "Failed to execute 'getByCmp' on 'GenAppReqRequest'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYCMP, aiParams, asParams);
      q.setErrMsg(error);
      GenAppReqRequest[] res = (GenAppReqRequest[])q.execute(GenAppReqRequestTable.inst());
      if ( res.length > 1 )
        throw new AustinException("Too many values returned by GenAppReqRequest.getByCmp(...).");
      if ( res.length == 1 )
        return res[0];
      else return null;
    }
    /**
     * Takes cmpId before id and passes them in that order. It returns the single matching row,
     * returns null when none match, and throws when several match.
     */
    public static GenAppReqRequest getById(AustinContext ctx, int cmpId, int id) 
      throws AustinException 
    {
      int [] aiParams = new int [] {
        cmpId,
        id
      };
      String[] asParams = null;
      String error = "Failed to execute 'getById' on 'GenAppReqRequest'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYID, aiParams, asParams);
      q.setErrMsg(error);
      GenAppReqRequest[] res = (GenAppReqRequest[])q.execute(GenAppReqRequestTable.inst());
      if ( res.length > 1 )
        throw new AustinException("Too many values returned by GenAppReqRequest.getById(...).");
      if ( res.length == 1 )
        return res[0];
      else return null;
    }
    /**
     * The parameter order is approverId then cmpId, the reverse of getById's company-first order.
     * Every matching row is returned as an array, with no count check.
     */
    public static GenAppReqRequest[] getByApprover(AustinContext ctx, int approverId, int cmpId) 
      throws AustinException 
    {
      int [] aiParams = new int [] {
        approverId,
        cmpId
      };
      String[] asParams = null;
      String error = "Failed to execute 'getByApprover' on 'GenAppReqRequest'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYAPPROVER, aiParams, asParams);
      q.setErrMsg(error);
      GenAppReqRequest[] res = (GenAppReqRequest[])q.execute(GenAppReqRequestTable.inst());
      return res;
    }
    /**
     * Has the same shape as getByApprover, with requesterId first and then cmpId.
     */
    public static GenAppReqRequest[] getByRequester(AustinContext ctx, int requesterId, int cmpId) 
      throws AustinException 
    {
      int [] aiParams = new int [] {
        requesterId,
        cmpId
      };
      String[] asParams = null;
      String error = "Failed to execute 'getByRequester' on 'GenAppReqRequest'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYREQUESTER, aiParams, asParams);
      q.setErrMsg(error);
      GenAppReqRequest[] res = (GenAppReqRequest[])q.execute(GenAppReqRequestTable.inst());
      return res;
    }
    
    
    /**
     * Writes only status, request text, request date and params, with requester, company and id as
     * the int parameters. Approver, response fields and type are not passed. When no row matches,
     * it raises AustinException.
     */
    public static int updateInfo(AustinContext ctx, GenAppReqRequest value) 
      throws AustinException 
    {
      int[] aiParams = {
           value.getRequesterId(),
           value.getCmpId(),
           value.getId(),
      };
      String[] asParams = {
           value.getStatus(),
           value.getRequestTxt(),
           ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),
           value.getParams(),
      };
      String error = "Failed to execute 'updateInfo' on 'GenAppReqRequest'.";
      int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_UPDATEINFO, aiParams, asParams, error);
      if ( resUpd == 0 )
        throw new AustinException(error);
      return resUpd;
    }
    
    /**
     * Passes the ints in the order requester, approver, id, cmpId, unlike updateInfo, which sends
     * cmpId before id. The String array carries both dates and all five text fields, and zero
     * affected rows throws.
     */
    public static int updateAll(AustinContext ctx, GenAppReqRequest value) 
      throws AustinException 
    {
      int[] aiParams = {
           value.getRequesterId(),
           value.getApproverId(),
           value.getId(),
           value.getCmpId(),
      };
      String[] asParams = {
           ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),
           ctx.getDateContext().formatJava4DBDateTime(value.getResponseDate()),
           value.getRequestTxt(),
           value.getResponseTxt(),
           value.getStatus(),
           value.getType(),
           value.getParams(),
      };
      String error = "Failed to execute 'updateAll' on 'GenAppReqRequest'.";
      int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_UPDATEALL, aiParams, asParams, error);
      if ( resUpd == 0 )
        throw new AustinException(error);
      return resUpd;
    }
    
    /**
     * processRecord substitutes these values for SQL NULL. They are public and not final, so
     * changing one alters every later row mapping.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int REQUESTER_ID_DEFAULT_VALUE = -1;
    public static int APPROVER_ID_DEFAULT_VALUE = -1;
    public static java.util.Date REQUEST_DATE_DEFAULT_VALUE = null;
    public static java.util.Date RESPONSE_DATE_DEFAULT_VALUE = null;
    public static String REQUEST_TXT_DEFAULT_VALUE = "";
    public static String RESPONSE_TXT_DEFAULT_VALUE = "";
    public static String STATUS_DEFAULT_VALUE = "";
    public static String TYPE_DEFAULT_VALUE = "";
    public static String PARAMS_DEFAULT_VALUE = "";
}
