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

public class GenCtgEprEntryProcessorRunTable implements IRsProcessor, IGenDBTable {
  private static Logger logger =
    Logger.getLogger(
      common.gendb.GenCtgEprEntryProcessorRunTable.class.getName()
    );

  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  /**
   * Column, table and index metadata for 'tctg_epr_entry_processor_run'.
   */
  static {
    HashMap info = new HashMap();
    info.put("NAME", "epr_run_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_user_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_type");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "128");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_entry_cnt");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_start_time");
    info.put("TYPE", "timestamp");
    info.put("LENGTH", "");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_completion_time");
    info.put("TYPE", "timestamp");
    info.put("LENGTH", "");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_digest");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "3000");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_status");
    info.put("TYPE", "char");
    info.put("LENGTH", "");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_container_type");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "128");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "epr_container_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    tableInfo.put("DROP_STMT", "\n drop table tctg_epr_entry_processor_run;");
    tableInfo.put("CREATE_STMT",
      "\n create table tctg_epr_entry_processor_run\n ( \n     epr_run_id                    bigint,\n     epr_company_id                bigint,\n     epr_user_id                   bigint,\n     epr_type                      varchar(128),\n     epr_entry_cnt                 bigint,\n     epr_start_time                timestamp,\n     epr_completion_time           timestamp,\n     epr_digest                    varchar(3000),\n     epr_status                    char,\n     epr_container_type            varchar(128),\n     epr_container_id              bigint\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT",
      "\n drop synonym epr;\n create synonym epr for tctg_epr_entry_processor_run;\n \n ");

    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    indexColumns.add("EPR_USER_ID");
    indexColumns.add("EPR_TYPE");
    indexColumns.add("EPR_COMPANY_ID");
    indexes.put("ICTG_EPR_0", indexColumns);
    indexList.add("ICTG_EPR_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_epr_0;");
    indexStructure.put("CREATE_STMT",
      "create index ictg_epr_0 on tctg_epr_entry_processor_run (\n         epr_user_id,\n         epr_type,\n         epr_company_id\n )\n {0};");
    indexInfo.put("ICTG_EPR_0", indexStructure);

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("EPR_RUN_ID");
    indexes.put("ICTG_EPR_1", indexColumns);
    indexList.add("ICTG_EPR_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_epr_1;");
    indexStructure.put("CREATE_STMT",
      "create index ictg_epr_1 on tctg_epr_entry_processor_run (\n         epr_run_id\n )\n {0};");
    indexInfo.put("ICTG_EPR_1", indexStructure);
  }

  public String getTableName() {
    return "tctg_epr_entry_processor_run";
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

  public String getIndexType(String indexName) {
    String type = null;
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);

    if (null != indexStructure) {
      type = (String)indexStructure.get("TYPE");
    }

    return type;
  }

  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) ||"UNIQUE_KEY".equals(type);
  }

  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql() {
    String script = null;

    if (null != tableInfo) {
      script = (String)tableInfo.get("DROP_STMT");
    }

    return script;
  }

  public String getCreateSql() {
    String script = null;

    if (null != tableInfo) {
      script = (String)tableInfo.get("CREATE_STMT");
    }

    return script;
  }

  public String getSynonymSql() {
    String script = null;

    if (null != tableInfo) {
      script = (String)tableInfo.get("SYNONYM_STMT");
    }

    return script;
  }

  public String getIndexDropSql(String indexName) {
    String script = null;
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);

    if (null != indexStructure) {
      script = (String)indexStructure.get("DROP_STMT");
    }

    return script;
  }

  public String getIndexCreateSql(String indexName) {
    String script = null;
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);

    if (null != indexStructure) {
      script = (String)indexStructure.get("CREATE_STMT");
    }

    return script;
  }

  private Object[] _arrayTypeObj = GenCtgEprEntryProcessorRun.EMPTY_ARRAY;

  private static GenCtgEprEntryProcessorRunTable _inst = new GenCtgEprEntryProcessorRunTable();

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   ** Static constants containing default values for class
   ** 'GenCtgEprEntryProcessorRun'.
   **/
  public static int RUN_ID_DEFAULT_VALUE = -1;
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int USER_ID_DEFAULT_VALUE = -1;
  public static String TYPE_DEFAULT_VALUE = "";
  public static int ENTRY_CNT_DEFAULT_VALUE = -1;
  public static Date START_TIME_DEFAULT_VALUE = null;
  public static Date COMPLETION_TIME_DEFAULT_VALUE = null;
  public static String DIGEST_DEFAULT_VALUE = "";
  public static char STATUS_DEFAULT_VALUE = '\u0000';
  public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
  public static int CONTAINER_ID_DEFAULT_VALUE = -1;

  public Object process(AustinContext ctx, ResultSet rs) 
    throws AustinException, SQLException 
  {
    ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    while (rs.next()) {
         ++i;
         Object o = processRecord(ctx, rs);
         if (o != null) {
          results.add(o);
        }
    }

    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

 /**
  * Function generated for internal use
  * to bulk fill output records from result set.
  **/
 public static GenCtgEprEntryProcessorRun processRecord(AustinContext ctx, ResultSet rs) 
   throws AustinException, SQLException 
 {
   int intVal;
   String strVal;

   /**
    * Build the record from the current row, using defaults for SQL NULLs.
    **/
   GenCtgEprEntryProcessorRun rowValue = new GenCtgEprEntryProcessorRun(
     
      ( (intVal = rs.getInt(1)) == 0 
       ? (rs.wasNull() ? RUN_ID_DEFAULT_VALUE : intVal ) : intVal ),

      ( (intVal = rs.getInt(2)) == 0 
       ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal ) : intVal ),

      ( (intVal = rs.getInt(3)) == 0 
       ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal ) : intVal ),

      ( (strVal = rs.getString(4)) == null 
       ? TYPE_DEFAULT_VALUE
       : (strVal) ),

      ( (intVal = rs.getInt(5)) == 0 
       ? (rs.wasNull() ? ENTRY_CNT_DEFAULT_VALUE : intVal ) : intVal ),

      ( (strVal = rs.getString(6)) == null 
       ? START_TIME_DEFAULT_VALUE 
       : ctx.getDateContext().dateFromDB(strVal+"") ),

      ( (strVal = rs.getString(7)) == null 
       ? COMPLETION_TIME_DEFAULT_VALUE 
       : ctx.getDateContext().dateFromDB(strVal+"") ),

      ( (strVal = rs.getString(8)) == null 
       ? DIGEST_DEFAULT_VALUE
       : (strVal) ),

      ( (strVal = rs.getString(9)) == null 
       ? STATUS_DEFAULT_VALUE
       : (strVal.charAt(0)) ),

      ( (strVal = rs.getString(10)) == null 
       ? CONTAINER_TYPE_DEFAULT_VALUE
       : (strVal) ),

      ( (intVal = rs.getInt(11)) == 0 
       ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal ) : intVal )
   );

   return(rowValue);
 }

 public static GenCtgEprEntryProcessorRun[] execDynQuery(AustinContext ctx, String query)
   throws AustinException 
 {
   return (GenCtgEprEntryProcessorRun[]) ctx.getDBContext().newQuery(query).execute(inst());
 }

    public static int insert(AustinContext ctx, GenCtgEprEntryProcessorRun argVal)  
         throws AustinException
    {
        GenCtgEprEntryProcessorRun value = argVal;
        String error = "Failed to insert 'GenCtgEprEntryProcessorRun' object.";

        int[] aiParams = {        
value.getCompanyId(), 
value.getUserId(), 
value.getEntryCnt(), 
value.getContainerId() 

        };
        String[] asParams = {        
value.getType(), 
 

                ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),

 
 

                ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime()),

 
value.getDigest(), 
String.valueOf(value.getStatus()), 
value.getContainerType()


        };
        int resUpd = 0;


        // execute op with error checking, logging, etc.
    	resUpd = ctx.getDBContext().executeUpdate(
       		 QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERT,
             aiParams, asParams, error
        );
        if(resUpd == 0) {
            throw new AustinException(error);
        }
        return(resUpd);
    }

    public static int insertAll(AustinContext ctx, GenCtgEprEntryProcessorRun argVal)  
         throws AustinException
    {
        String error = "Failed to insert 'GenCtgEprEntryProcessorRun' object using insertAll().";
        GenCtgEprEntryProcessorRun value = argVal;

        int[] aiParams = {        
value.getRunId(), 
value.getCompanyId(), 
value.getUserId(), 
value.getEntryCnt(), 
value.getContainerId() 

        };
        String[] asParams = {        
value.getType(), 
 

                ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),

 
 

                ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime()),

 
value.getDigest(), 
String.valueOf(value.getStatus()), 
value.getContainerType()


        };

        int resUpd = 0;


        // execute op with error checking, logging, etc.
        resUpd = ctx.getDBContext().executeUpdate(
             QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERTALL,
             aiParams, asParams, error
        );
    	if(resUpd == 0) {
      		throw new AustinException(error);
    	}
    	return(resUpd);
    }

    public static int getSequence(AustinContext ctx) 
        throws AustinException
    {
    	String error = "Failed to get sequence for 'GenCtgEprEntryProcessorRun'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_GETSEQUENCE, null, null);
    	q.setErrMsg(error);

        int[] res = (int[])q.execute(Int1DProcessor.inst());

        if(res.length != 1) {
      		throw new AustinException(error);
        }

        return res[0];
    }

        public static GenCtgEprEntryProcessorRun[] getByUserIdType(AustinContext ctx,int companyId,int userId,String type )

         throws AustinException 
        {
            int[] aiParams = {companyId,userId};
            String[] asParams = {type};
            String error = "Failed to execute 'getByUserIdType' on 'GenCtgEprEntryProcessorRun'.";
            
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_GETBYUSERIDTYPE, aiParams,asParams);
            q.setErrMsg(error);
            GenCtgEprEntryProcessorRun[] res = (GenCtgEprEntryProcessorRun[])q.execute(inst());
            return res;
        }

    public static int updOnCompletionInfo(AustinContext ctx, GenCtgEprEntryProcessorRun value) 
         throws AustinException 
    {
        // construct execution parameters
        int[] aiParams = {        
value.getCompanyId(), 
value.getRunId() 

        };
        String[] asParams = {        
 

                ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime()),

 
value.getDigest(), 
String.valueOf(value.getStatus())


        };
        String error = "Failed to execute 'updOnCompletionInfo' on 'GenCtgEprEntryProcessorRun'.";

    	int resUpd = 0;

       	// execute query with error checking, logging, etc.
       	resUpd = ctx.getDBContext().executeUpdate(
       		QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_UPDONCOMPLETIONINFO,
      		aiParams, asParams, error
      	);

    	if(resUpd == 0) {
      		throw new AustinException(error);
    	}
    	return(resUpd);
    }

    public static int delById(AustinContext ctx,int companyId,int runId) 
         throws AustinException 
    {
        // construct execution parameters
        int[] aiParams = {companyId, runId };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgEprEntryProcessorRun'.";

        int resUpd = 0;

       	// execute query with error checking, logging, etc.
       	resUpd = ctx.getDBContext().executeUpdate(
      		QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_DELBYID,
      		aiParams, asParams, error
      	);

        return(resUpd);
    }

    public static int delByContainerIdType(AustinContext ctx,int companyId,String containerType,int containerId) 
         throws AustinException 
    {
        // construct execution parameters
        int[] aiParams = {companyId,containerId};
        String[] asParams = { containerType};
        String error = "Failed to execute 'delByContainerIdType' on 'GenCtgEprEntryProcessorRun'.";

        int resUpd = 0;

       	// execute query with error checking, logging, etc.
       	resUpd = ctx.getDBContext().executeUpdate(
      		QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_DELBYCONTAINERIDTYPE,
      		aiParams, asParams, error
      	);

        return(resUpd);
    }

}
