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

public class GenGdsNtfNotificationTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenGdsNtfNotificationTable.class.getName());

	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	private Object[] _arrayTypeObj = GenGdsNtfNotification.EMPTY_ARRAY; // needed to convert the return to the right type.
	private static GenGdsNtfNotificationTable _inst = new GenGdsNtfNotificationTable();

	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int ID_DEFAULT_VALUE = -1;
	public static char TYPE_DEFAULT_VALUE = '\u0000';
	public static String MSG_DEFAULT_VALUE = "";
	public static String ACTION_DEFAULT_VALUE = "";
	public static String BO_ID_DEFAULT_VALUE = "";
	public static String MESSAGE_ITEM_DEFAULT_VALUE = "";
	public static String BO_TYPE_DEFAULT_VALUE = "";
	public static int SOURCE_USER_ID_DEFAULT_VALUE = -1;
	public static Date GEN_TIME_DEFAULT_VALUE = null;
	public static String ACTION_CAUSE_DEFAULT_VALUE = "";
	public static String TRANSACTION_ID_DEFAULT_VALUE = "";
	public static String GROUP_ID_DEFAULT_VALUE = "";
	public static String STATUS_DEFAULT_VALUE = "";

    public String getTableName() {
        return "tgds_ntf_notification";          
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
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");        
        }
        return null;          
    }
    public boolean isIndexUnique(String indexName){
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);          
    }
    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;          
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;          
    }
    public static IRsProcessor inst(){
        return _inst;
    }
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int x = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet"); 
	    while (rs.next()) {
	        x++;
	        Object o = processRecord(ctx,rs);			
			if (o != null){	
				results.add(o);
	        }
	          
	    }
	    Object res = results.toArray(_arrayTypeObj); 
	    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
	    return res;
    }

    public static GenGdsNtfNotification processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		int idx;
		String strVal;
       	GenGdsNtfNotification rowValue = new GenGdsNtfNotification(
       		(idx = rs.getInt(1)) == 0? (rs.wasNull()? COMPANY_ID_DEFAULT_VALUE: idx): idx, /* NTF_COMPANY_ID */
       		(idx = rs.getInt(2)) == 0? (rs.wasNull()? ID_DEFAULT_VALUE: idx): idx, /* NTF_ID */
       		(strVal = rs.getString(3)) == null? TYPE_DEFAULT_VALUE: strVal.charAt(0), /* NTF_TYPE */
       		(strVal = rs.getString(4)) == null? MSG_DEFAULT_VALUE: strVal, /* NTF_MSG */
       		(strVal = rs.getString(5)) == null? ACTION_DEFAULT_VALUE: strVal, /* NTF_ACTION */
       		(strVal = rs.getString(6)) == null? BO_ID_DEFAULT_VALUE: strVal, /* NTF_BO_ID */
       		(strVal = rs.getString(7)) == null? MESSAGE_ITEM_DEFAULT_VALUE: strVal, /* NTF_MESSAGE_ITEM */
       		(strVal = rs.getString(8)) == null? BO_TYPE_DEFAULT_VALUE: strVal, /* NTF_BO_TYPE */
       		(idx = rs.getInt(9)) == 0? (rs.wasNull()? SOURCE_USER_ID_DEFAULT_VALUE: idx): idx, /* NTF_SOURCE_USER_ID */
       		(strVal = rs.getString(10))==null? GEN_TIME_DEFAULT_VALUE: ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal).append("").toString()), /* NTF_GEN_TIME */
       		(strVal = rs.getString(11)) == null? ACTION_CAUSE_DEFAULT_VALUE: strVal, /* NTF_ACTION_CAUSE */
       		(strVal = rs.getString(12)) == null? TRANSACTION_ID_DEFAULT_VALUE: strVal, /* NTF_TRANSACTION_ID */
       		(strVal = rs.getString(13)) == null? GROUP_ID_DEFAULT_VALUE: strVal, /* NTF_GROUP_ID */
       		(strVal = rs.getString(14)) == null? STATUS_DEFAULT_VALUE: strVal /* NTF_STATUS */
       	);
       	return rowValue;   
    }
    
	public static GenGdsNtfNotification[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenGdsNtfNotification[]) ctx.getDBContext().newQuery(query).execute(inst()); 
	}    
	
   	public static int insert(AustinContext ctx,GenGdsNtfNotification value) throws AustinException {
		String error = "Failed to insert 'GenGdsNtfNotification' object.";
		int[] aiParams = new int[]{ value.getCompanyId(), value.getSourceUserId()};
		String[] asParams = new String[]{ String.valueOf(value.getType()), value.getMsg(), value.getAction(), value.getBoId(), value.getMessageItem(), value.getBoType(), ctx.getDateContext().formatJava4DBDateTime(value.getGenTime()), value.getActionCause(), value.getTransactionId(), value.getGroupId(), value.getStatus()};
		int resUpd =0;        
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_NTF_NOTIFICATION_INSERT,aiParams,asParams,error);
		if(resUpd==0){
			throw new AustinException(error);
		}
		return resUpd;
	}
   	public static int insertAll(AustinContext ctx,GenGdsNtfNotification value) throws AustinException {
		String error = "Failed to insert 'GenGdsNtfNotification' object using insertAll().";
		int[] aiParams = new int[]{ value.getCompanyId(), value.getId(), value.getSourceUserId()};
		String[] asParams = new String[]{ String.valueOf(value.getType()), value.getMsg(), value.getAction(), value.getBoId(), value.getMessageItem(), value.getBoType(), ctx.getDateContext().formatJava4DBDateTime(value.getGenTime()), value.getActionCause(), value.getTransactionId(), value.getGroupId(), value.getStatus()};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_NTF_NOTIFICATION_INSERTALL,aiParams,asParams,error);
		if(resUpd==0){
			throw new AustinException(error);
		}
		return resUpd;
	}
   	public static int getSequence(AustinContext ctx) throws AustinException {
		String error = "Failed to get sequence for 'GenGdsNtfNotification'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETSEQUENCE,null,null);
		q.setErrMsg(error);
		int[] res = (int[]) q.execute(Int1DProcessor.inst());
		if(res.length!=1){
			throw new AustinException(error);
		 }
		return res[0];
   	}
 	public static int delById(AustinContext ctx, int companyId, int id) throws AustinException {
		int[] aiParams = new int[]{ companyId, id};
		String[] asParams = null;
		String error = "Failed to execute 'delById' on 'GenGdsNtfNotification'.";
		int resUpd =ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_NTF_NOTIFICATION_DELBYID,aiParams,asParams,error);
		return resUpd;
	}
	public static int updById(AustinContext ctx,GenGdsNtfNotification value) throws AustinException {
		int[] aiParams = new int[]{ value.getSourceUserId(), value.getCompanyId(), value.getId()};
		String[] asParams = new String[]{ String.valueOf(value.getType()), value.getMsg(), value.getAction(), value.getBoId(), value.getMessageItem(), value.getBoType(), ctx.getDateContext().formatJava4DBDateTime(value.getGenTime()), value.getActionCause(), value.getTransactionId(), value.getGroupId(), value.getStatus()};
		String error = "Failed to execute 'updById' on 'GenGdsNtfNotification'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_GDS_NTF_NOTIFICATION_UPDBYID,aiParams,asParams,error);
		if(resUpd==0){
			throw new AustinException(error);
		}
		return resUpd;
	}
	public static GenGdsNtfNotification[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
		int[] aiParams = new int[]{ companyId};
		String[] asParams = null;
		String error = "Failed to execute 'getByCompany' on 'GenGdsNtfNotification'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETBYCOMPANY,aiParams,asParams);
		q.setErrMsg(error);
		GenGdsNtfNotification[] res = (GenGdsNtfNotification[])q.execute(GenGdsNtfNotificationTable.inst());
		return res;
	}
	public static GenGdsNtfNotification getById(AustinContext ctx, int companyId, int id) throws AustinException {
		int[] aiParams = new int[]{ companyId, id};
		String[] asParams = null;
		String error = "Failed to execute 'getById' on 'GenGdsNtfNotification'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETBYID,aiParams,asParams);
		q.setErrMsg(error);
		GenGdsNtfNotification[] res =(GenGdsNtfNotification[]) q.execute(GenGdsNtfNotificationTable.inst());
		if(res.length>1){
			throw new AustinException("Too many values returned by GenGdsNtfNotification.getById(...).");
		}else if (res.length==1){
			return res[0];
		}
		return null;
	}
	public static GenGdsNtfNotification[] getByBOId(AustinContext ctx, int companyId, String boId) throws AustinException {
		int[] aiParams = new int[]{ companyId};
		String[] asParams = new String[]{ boId};
		String error = "Failed to execute 'getByBOId' on 'GenGdsNtfNotification'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETBYBOID,aiParams,asParams);
		q.setErrMsg(error);
		GenGdsNtfNotification[] res = (GenGdsNtfNotification[])q.execute(GenGdsNtfNotificationTable.inst());
		return res;
	}
	public static GenGdsNtfNotification[] getByActionCause(AustinContext ctx, int companyId, String actionCause) throws AustinException {
		int[] aiParams = new int[]{ companyId};
		String[] asParams = new String[]{ actionCause};
		String error = "Failed to execute 'getByActionCause' on 'GenGdsNtfNotification'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETBYACTIONCAUSE,aiParams,asParams);
		q.setErrMsg(error);
		GenGdsNtfNotification[] res = (GenGdsNtfNotification[])q.execute(GenGdsNtfNotificationTable.inst());
		return res;
	}
	public static GenGdsNtfNotification getByActionCauseId(AustinContext ctx, int companyId, String actionCause, int id) throws AustinException {
		int[] aiParams = new int[]{ companyId, id};
		String[] asParams = new String[]{ actionCause};
		String error = "Failed to execute 'getByActionCauseId' on 'GenGdsNtfNotification'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETBYACTIONCAUSEID,aiParams,asParams);
		q.setErrMsg(error);
		GenGdsNtfNotification[] res =(GenGdsNtfNotification[]) q.execute(GenGdsNtfNotificationTable.inst());
		if(res.length>1){
			throw new AustinException("Too many values returned by GenGdsNtfNotification.getByActionCauseId(...).");
		}else if (res.length==1){
			return res[0];
		}
		return null;
	}
	public static GenGdsNtfNotification[] getByTransaction(AustinContext ctx, int companyId, String transactionId) throws AustinException {
		int[] aiParams = new int[]{ companyId};
		String[] asParams = new String[]{ transactionId};
		String error = "Failed to execute 'getByTransaction' on 'GenGdsNtfNotification'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETBYTRANSACTION,aiParams,asParams);
		q.setErrMsg(error);
		GenGdsNtfNotification[] res = (GenGdsNtfNotification[])q.execute(GenGdsNtfNotificationTable.inst());
		return res;
	}
	public static GenGdsNtfNotification[] getByActionCauseBOId(AustinContext ctx, int companyId, String actionCause, String boId) throws AustinException {
		int[] aiParams = new int[]{ companyId};
		String[] asParams = new String[]{ actionCause, boId};
		String error = "Failed to execute 'getByActionCauseBOId' on 'GenGdsNtfNotification'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NTF_NOTIFICATION_GETBYACTIONCAUSEBOID,aiParams,asParams);
		q.setErrMsg(error);
		GenGdsNtfNotification[] res = (GenGdsNtfNotification[])q.execute(GenGdsNtfNotificationTable.inst());
		return res;
	}
	static {
		//column: NTF_COMPANY_ID
		HashMap info = new HashMap();
		info.put("NAME","ntf_company_id"); 
		info.put("TYPE","bigint"); 
		info.put("LENGTH","9, 0"); 
		tableColumns.add(info);
		//column: NTF_ID
		info = new HashMap();
		info.put("NAME","ntf_id"); 
		info.put("TYPE","bigint"); 
		info.put("LENGTH","9, 0"); 
		tableColumns.add(info);
		//column: NTF_TYPE
		info = new HashMap();
		info.put("NAME","ntf_type"); 
		info.put("TYPE","char"); 
		info.put("LENGTH","1"); 
		tableColumns.add(info);
		//column: NTF_MSG
		info = new HashMap();
		info.put("NAME","ntf_msg"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","1000"); 
		tableColumns.add(info);
		//column: NTF_ACTION
		info = new HashMap();
		info.put("NAME","ntf_action"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","1000"); 
		tableColumns.add(info);
		//column: NTF_BO_ID
		info = new HashMap();
		info.put("NAME","ntf_bo_id"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","100"); 
		tableColumns.add(info);
		//column: NTF_MESSAGE_ITEM
		info = new HashMap();
		info.put("NAME","ntf_message_item"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","100"); 
		tableColumns.add(info);
		//column: NTF_BO_TYPE
		info = new HashMap();
		info.put("NAME","ntf_bo_type"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","100"); 
		tableColumns.add(info);
		//column: NTF_SOURCE_USER_ID
		info = new HashMap();
		info.put("NAME","ntf_source_user_id"); 
		info.put("TYPE","bigint"); 
		info.put("LENGTH","9, 0"); 
		tableColumns.add(info);
		//column: NTF_GEN_TIME
		info = new HashMap();
		info.put("NAME","ntf_gen_time"); 
		info.put("TYPE","timestamp"); 
		info.put("LENGTH",""); 
		tableColumns.add(info);
		//column: NTF_ACTION_CAUSE
		info = new HashMap();
		info.put("NAME","ntf_action_cause"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","100"); 
		tableColumns.add(info);
		//column: NTF_TRANSACTION_ID
		info = new HashMap();
		info.put("NAME","ntf_transaction_id"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","100"); 
		tableColumns.add(info);
		//column: NTF_GROUP_ID
		info = new HashMap();
		info.put("NAME","ntf_group_id"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","100"); 
		tableColumns.add(info);
		//column: NTF_STATUS
		info = new HashMap();
		info.put("NAME","ntf_status"); 
		info.put("TYPE","varchar"); 
		info.put("LENGTH","100"); 
		tableColumns.add(info);
    
		//Tables
		tableInfo.put("DROP_STMT","\n drop table tgds_ntf_notification;"); 
		tableInfo.put("CREATE_STMT","\n create table tgds_ntf_notification\n ( \n     ntf_company_id                bigint,\n     ntf_id                        bigint,\n     ntf_type                      char(1),\n     ntf_msg                       varchar(1000),\n     ntf_action                    varchar(1000),\n     ntf_bo_id                     varchar(100),\n     ntf_message_item              varchar(100),\n     ntf_bo_type                   varchar(100),\n     ntf_source_user_id            bigint,\n     ntf_gen_time                  timestamp,\n     ntf_action_cause              varchar(100),\n     ntf_transaction_id            varchar(100),\n     ntf_group_id                  varchar(100),\n     ntf_status                    varchar(100)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym ntf;\n create synonym ntf for tgds_ntf_notification;\n \n ");
		//Indexes  
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure =new HashMap();
		indexColumns.add("NTF_ID");
		indexColumns.add("NTF_COMPANY_ID");
		indexes.put("IGDS_NTF_0",indexColumns);             
		indexList.add("IGDS_NTF_0");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index igds_ntf_0;");
		indexStructure.put("CREATE_STMT","create index igds_ntf_0 on tgds_ntf_notification (\n         ntf_id,\n         ntf_company_id\n )\n {0};");
		indexInfo.put("IGDS_NTF_0",indexStructure);  
		indexColumns = new ArrayList();
		indexStructure =new HashMap();
		indexColumns.add("NTF_ACTION_CAUSE");
		indexColumns.add("NTF_ID");
		indexColumns.add("NTF_COMPANY_ID");
		indexes.put("IGDS_NTF_1",indexColumns);             
		indexList.add("IGDS_NTF_1");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index igds_ntf_1;");
		indexStructure.put("CREATE_STMT","create index igds_ntf_1 on tgds_ntf_notification (\n         ntf_action_cause,\n         ntf_id,\n         ntf_company_id\n )\n {0};");
		indexInfo.put("IGDS_NTF_1",indexStructure);  
		indexColumns = new ArrayList();
		indexStructure =new HashMap();
		indexColumns.add("NTF_TRANSACTION_ID");
		indexColumns.add("NTF_COMPANY_ID");
		indexes.put("IGDS_NTF_2",indexColumns);             
		indexList.add("IGDS_NTF_2");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index igds_ntf_2;");
		indexStructure.put("CREATE_STMT","create index igds_ntf_2 on tgds_ntf_notification (\n         ntf_transaction_id,\n         ntf_company_id\n )\n {0};");
		indexInfo.put("IGDS_NTF_2",indexStructure);  
		indexColumns = new ArrayList();
		indexStructure =new HashMap();
		indexColumns.add("NTF_GROUP_ID");
		indexColumns.add("NTF_COMPANY_ID");
		indexes.put("IGDS_NTF_3",indexColumns);             
		indexList.add("IGDS_NTF_3");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index igds_ntf_3;");
		indexStructure.put("CREATE_STMT","create index igds_ntf_3 on tgds_ntf_notification (\n         ntf_group_id,\n         ntf_company_id\n )\n {0};");
		indexInfo.put("IGDS_NTF_3",indexStructure);  
		indexColumns = new ArrayList();
		indexStructure =new HashMap();
		indexColumns.add("NTF_ACTION_CAUSE");
		indexColumns.add("NTF_BO_ID");
		indexColumns.add("NTF_COMPANY_ID");
		indexes.put("IGDS_NTF_4",indexColumns);             
		indexList.add("IGDS_NTF_4");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index igds_ntf_4;");
		indexStructure.put("CREATE_STMT","create index igds_ntf_4 on tgds_ntf_notification (\n         ntf_action_cause,\n         ntf_bo_id,\n         ntf_company_id\n )\n {0};");
		indexInfo.put("IGDS_NTF_4",indexStructure);  
	}
	
}
