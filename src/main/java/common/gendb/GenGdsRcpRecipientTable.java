/*
 * Describes the tgds_rcp_recipient table and reads and writes its rows as GenGdsRcpRecipient
 * objects. The static block fills shared maps with the column list, the drop, create and synonym
 * statements, and two non-unique indexes, which the IGenDBTable getters look up by key. Queries go
 * through ctx.getDBContext() using named statements from QueryXML, int and String parameter
 * arrays, and an error message. Reads pass the single instance from inst() as the IRsProcessor,
 * whose process turns each row into an object through processRecord. Write methods return the
 * affected row count; insert and updByRcp treat zero rows as failure.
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
import java.util.HashMap;

public class GenGdsRcpRecipientTable implements IRsProcessor, IGenDBTable {
  /**
   * loadClass is given this class's own name, so the logger is named after this class; a failed
   * lookup surfaces as NoClassDefFoundError.
   */
  private static Logger logger = Logger.getLogger(loadClass(
      "common.gendb.GenGdsRcpRecipientTable").getName());
  /**
   * indexes maps an index name to its column list, and indexList keeps the names in the order they
   * were added. indexInfo maps the same name to its TYPE, DROP_STMT and CREATE_STMT. All of these
   * are static and are returned live by the getters, so a change by one caller is seen by every
   * other.
   */
  public static HashMap indexes = new HashMap();

  public static ArrayList indexList = new ArrayList();

  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  /**
   * A zero-length typed array handed to toArray in process, so the result is a
   * GenGdsRcpRecipient[] that callers can cast.
   */
  private Object[] _arrayTypeObj = GenGdsRcpRecipient.EMPTY_ARRAY;
  /**
   * Created during static initialisation, before the static block runs; the constructor only sets
   * _arrayTypeObj, which does not depend on the maps.
   */
  private static GenGdsRcpRecipientTable _inst = new GenGdsRcpRecipientTable();

  public String getTableName(){
    return "tgds_rcp_recipient";
  }
  public ArrayList getColumns(){
    return tableColumns;
  }
  public HashMap getIndexes(){
    return indexes;
  }
  public ArrayList getIndexList(){
    return indexList;
  }
  /**
   * Returns null when indexName is not a key; the keys are upper case, such as IGDS_RCP_0, and
   * HashMap lookup is case-sensitive.
   */
  public String getIndexType(String indexName){
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure)
      return (String)indexStructure.get("TYPE");
    else
      return null;
  }
  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. Both indexes declared here are
   * NON_UNIQUE_INDEX, and an unknown name yields null, so every name currently gives false.
   */
  public boolean isIndexUnique(String indexName){
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type);
  }
  public ArrayList getIndexColumns(String indexName){
    return (ArrayList)getIndexes().get(indexName);
  }
  public String getDropSql(){
    if(null != tableInfo)
      return (String)tableInfo.get("DROP_STMT");
    else
      return null;
  }
  public String getCreateSql(){
    if(null != tableInfo)
      return (String)tableInfo.get("CREATE_STMT");
    else
      return null;
  }
  public String getSynonymSql(){
    if(null != tableInfo)
      return (String)tableInfo.get("SYNONYM_STMT");
    else
      return null;
  }
  public String getIndexDropSql(String indexName){
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure)
      return (String)indexStructure.get("DROP_STMT");
    else
      return null;
  }
  public String getIndexCreateSql(String indexName){
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure)
      return (String)indexStructure.get("CREATE_STMT");
    else
      return null;
  }
  static {
    // Each column is a map of NAME, TYPE and LENGTH, added in the same order as in the create
    // statement and as processRecord reads them by position.
    HashMap info = new HashMap();
    info.put("NAME","rcp_company_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);    
    info = new HashMap();
    info.put("NAME","rcp_ntf_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);    
    info = new HashMap();
    info.put("NAME","rcp_rcp_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);    
    info = new HashMap();
    info.put("NAME","rcp_rcp_type");
    info.put("TYPE","varchar");
    info.put("LENGTH","100");
    tableColumns.add(info);    
    info = new HashMap();
    info.put("NAME","rcp_ntf_status");
    info.put("TYPE","varchar");
    info.put("LENGTH","100");
    tableColumns.add(info);    
    tableInfo.put("DROP_STMT", "\n drop table tgds_rcp_recipient;");
    // The {0} after the closing parenthesis stays in the text, and getCreateSql returns it
    // unfilled; the index create statements carry the same placeholder.
    tableInfo.put("CREATE_STMT", 
"\n create table tgds_rcp_recipient\n ( \n"+
"     rcp_company_id                bigint,\n"+
"     rcp_ntf_id                    bigint,\n"+
"     rcp_rcp_id                    bigint,\n"+
"     rcp_rcp_type                  varchar(100),\n"+
"     rcp_ntf_status                varchar(100)\n"+
" ) {0};\n"+
" \n"+
" ");
    // Drops the synonym rcp and then creates it again for this table.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym rcp;"+"\n create synonym rcp for tgds_rcp_recipient;\n \n"+
    " ");
ArrayList indexColumns =  new ArrayList();
HashMap indexStructure = new HashMap();
    // Index columns are stored in upper case while tableColumns uses lower-case names, so matching
    // the two needs a case-insensitive comparison.
    indexColumns.add("RCP_RCP_ID");
    indexColumns.add("RCP_COMPANY_ID");
    indexes.put("IGDS_RCP_0",indexColumns);
    indexList.add("IGDS_RCP_0");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index igds_rcp_0;");
    indexStructure.put("CREATE_STMT","create index igds_rcp_0 on tgds_rcp_recipient (\n         rcp_rcp_id,\n         rcp_company_id\n )\n {0};");
    indexInfo.put("IGDS_RCP_0",indexStructure);
indexColumns =  new ArrayList();
indexStructure = new HashMap();
    indexColumns.add("RCP_NTF_ID");
    indexColumns.add("RCP_COMPANY_ID");
    indexes.put("IGDS_RCP_1",indexColumns);
    indexList.add("IGDS_RCP_1");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index igds_rcp_1;");
    indexStructure.put("CREATE_STMT","create index igds_rcp_1 on tgds_rcp_recipient (\n         rcp_ntf_id,\n         rcp_company_id\n )\n {0};");
    indexInfo.put("IGDS_RCP_1",indexStructure);
  }
  /**
   * These defaults replace SQL NULL in processRecord and equal the values the no-argument
   * GenGdsRcpRecipient constructor sets. They are assigned after the static block in textual
   * order, and are read only when rows are processed.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int NTF_ID_DEFAULT_VALUE = -1;
  public static int RCP_ID_DEFAULT_VALUE = -1;
  public static String RCP_TYPE_DEFAULT_VALUE = "";
  public static String NTF_STATUS_DEFAULT_VALUE = "";
  public static IRsProcessor inst() {
    return _inst;
  }
  /**
   * Walks the whole result set, maps each row with processRecord and keeps the non-null results,
   * with the perf-log iteration around the loop. With no rows, toArray returns _arrayTypeObj
   * itself, so callers get the shared EMPTY_ARRAY rather than null.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    ArrayList results = new ArrayList();
    int i=0;
    Object res;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while(rs.next())
    {
      i++;
      Object o = processRecord(ctx,rs);
      if(o!=null)
      results.add(o);
    }
    res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }
  /**
   * Reads columns by position: 1 to 3 are the company, ntf and rcp ids, and 4 and 5 are the type
   * and status, so the select list must follow that order. getInt gives 0 for SQL NULL, so wasNull
   * is checked only when the value is 0: a NULL company id becomes -1, while a stored 0 stays 0.
   * getString gives null for NULL, which is replaced by "".
   */
  public static GenGdsRcpRecipient processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
  {
    String strVal;
    int intVal;
    // SQL NULL columns fall back to the declared default values
    GenGdsRcpRecipient rowValue =  new GenGdsRcpRecipient( 
        ((intVal=  rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal),
     ((intVal=  rs.getInt(2))==0?(rs.wasNull()?NTF_ID_DEFAULT_VALUE:intVal):intVal),
     ((intVal=  rs.getInt(3))==0?(rs.wasNull()?RCP_ID_DEFAULT_VALUE:intVal):intVal),
     ((strVal=  rs.getString(4))==null?RCP_TYPE_DEFAULT_VALUE:strVal),
     ((strVal=  rs.getString(5))==null?NTF_STATUS_DEFAULT_VALUE:strVal)
    );
    return rowValue;
  }
  public static GenGdsRcpRecipient[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
   return (GenGdsRcpRecipient[])ctx.getDBContext().newQuery(query).execute(inst());
  }
  public static int insert(AustinContext ctx, GenGdsRcpRecipient argVal) throws AustinException 
  {
    GenGdsRcpRecipient value = argVal;
    String error = "Failed to insert 'GenGdsRcpRecipient' object.";
    int resUpd=0;
    // Bound in the order company, ntf and rcp id, then type and status, matching the column order
    // of the table.
    int[] aiParams = { 
      value.getCompanyId() , value.getNtfId() , value.getRcpId()    };
    String[] asParams = { 
       value.getRcpType() ,  value.getNtfStatus()    };
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_RCP_RECIPIENT_INSERT, aiParams, asParams, error);
    // An insert that changes no rows is raised as an AustinException carrying the same message
    // that was passed to executeUpdate.
    if(resUpd == 0) 
      throw new AustinException(error);
    return resUpd;
  }
  public static int delByRcp(AustinContext ctx, int companyId, int rcpId) throws AustinException 
  {
    int[] aiParams = { companyId, rcpId };
    String[] asParams = null;
    String error = "Failed to execute 'delByRcp' on 'GenGdsRcpRecipient'.";
    // Returns the number of rows removed; zero is not treated as an error here, unlike in insert
    // and updByRcp.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_RCP_RECIPIENT_DELBYRCP, aiParams, asParams, error);
    return resUpd;
  }
  public static int delByRcpNtf(AustinContext ctx, int companyId, int rcpId, int ntfId) throws AustinException 
  {
    int[] aiParams = { companyId, rcpId, ntfId };
    String[] asParams = null;
    String error = "Failed to execute 'delByRcpNtf' on 'GenGdsRcpRecipient'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_RCP_RECIPIENT_DELBYRCPNTF, aiParams, asParams, error);
    return resUpd;
  }
  public static int updByRcp(AustinContext ctx, GenGdsRcpRecipient value) throws AustinException 
  {
    String error = "Failed to execute 'updByRcp' on 'GenGdsRcpRecipient'.";
    int resUpd=0;
    // ntfId comes before companyId and rcpId here, unlike in insert, and each value is bound to
    // the statement's parameter positions in this order.
    int[] aiParams = { 
      value.getNtfId(), value.getCompanyId(), value.getRcpId()    };
    String[] asParams = { 
      value.getRcpType(), value.getNtfStatus()    };
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_RCP_RECIPIENT_UPDBYRCP, aiParams, asParams, error);
    if(resUpd == 0) 
      throw new AustinException(error);
    return resUpd;
  }
  public static GenGdsRcpRecipient[] getByRcp(AustinContext ctx, int companyId, int rcpId) throws AustinException 
  {
    int[] aiParams = { companyId, rcpId };
    String[] asParams = null;
    String error = "Failed to execute 'getByRcp' on 'GenGdsRcpRecipient'.";
    // The cast holds because process always builds a GenGdsRcpRecipient array, which is empty when
    // no rows match.
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_RCP_RECIPIENT_GETBYRCP, aiParams, asParams);
    q.setErrMsg(error);
    GenGdsRcpRecipient[] res = (GenGdsRcpRecipient[])q.execute(inst());
    return res;
  }
  public static GenGdsRcpRecipient[] getByNtfId(AustinContext ctx, int companyId, int ntfId) throws AustinException 
  {
    int[] aiParams = { companyId, ntfId };
    String[] asParams = null;
    String error = "Failed to execute 'getByNtfId' on 'GenGdsRcpRecipient'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_RCP_RECIPIENT_GETBYNTFID, aiParams, asParams);
    q.setErrMsg(error);
    GenGdsRcpRecipient[] res = (GenGdsRcpRecipient[])q.execute(inst());
    return res;
  }
  public static GenGdsRcpRecipient getByRcpNtf(AustinContext ctx, int companyId, int rcpId, int ntfId) throws AustinException 
  {
    int[] aiParams = { companyId, rcpId, ntfId };
    String[] asParams = null;
    String error = "Failed to execute 'getByRcpNtf' on 'GenGdsRcpRecipient'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_RCP_RECIPIENT_GETBYRCPNTF, aiParams, asParams);
    q.setErrMsg(error);
    GenGdsRcpRecipient[] res = (GenGdsRcpRecipient[])q.execute(inst());
    // The company, rcp and ntf id triple is expected to match at most one row: two or more raise
    // an AustinException, and none returns null rather than an empty array.
    if(res.length >1)
    {
      throw new AustinException("Too many values returned by GenGdsRcpRecipient.getByRcpNtf(...).");
    }
    if(res.length == 1)
      return res[0];
    else
      return null;
  }
  static Class loadClass(String className) {
    try {
      // Class.forName also initialises the class. A missing class is rethrown as
      // NoClassDefFoundError with the original message, an unchecked error, so the static logger
      // initialiser needs no try block.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
