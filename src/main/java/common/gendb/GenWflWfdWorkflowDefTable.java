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

public class GenWflWfdWorkflowDefTable implements IRsProcessor, IGenDBTable {
    /*package*/ static Class loadedTableClass;
    private static Logger logger = null;
    public static java.util.HashMap indexes = new java.util.HashMap();
    public static java.util.ArrayList indexList = new java.util.ArrayList();
    public static java.util.ArrayList tableColumns = new java.util.ArrayList();
    public static java.util.HashMap tableInfo = new java.util.HashMap();
    public static java.util.HashMap indexInfo = new java.util.HashMap();
static {
    java.util.HashMap info;
    info = new java.util.HashMap();
    info.put("NAME","wfd_cmp_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9,0");
    tableColumns.add(info);
    info = new java.util.HashMap();
    info.put("NAME","wfd_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9,0");
    tableColumns.add(info);
    info = new java.util.HashMap();
    info.put("NAME","wfd_name");
    info.put("TYPE","varchar");
    info.put("LENGTH","200");
    tableColumns.add(info);
    info = new java.util.HashMap();
    info.put("NAME","wfd_desc");
    info.put("TYPE","varchar");
    info.put("LENGTH","3000");
    tableColumns.add(info);
    info = new java.util.HashMap();
    info.put("NAME","wfd_container_type");
    info.put("TYPE","varchar");
    info.put("LENGTH","200");
    tableColumns.add(info);
    info = new java.util.HashMap();
    info.put("NAME","wfd_gui_available");
    info.put("TYPE","char");
    info.put("LENGTH","");
    tableColumns.add(info);
    info = new java.util.HashMap();
    info.put("NAME","wfd_object_group_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    tableInfo.put("DROP_STMT","\n drop table twfl_wfd_workflow_def;");
    tableInfo.put("CREATE_STMT","\n create table twfl_wfd_workflow_def\n ( \n     wfd_cmp_id                    bigint,\n     wfd_id                        bigint,\n     wfd_name                      varchar(200),\n     wfd_desc                      varchar(3000),\n     wfd_container_type            varchar(200),\n     wfd_gui_available             char,\n     wfd_object_group_id           bigint\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT","\n drop synonym wfd;\n create synonym wfd for twfl_wfd_workflow_def;\n \n ");



    java.util.ArrayList indexColumns = new java.util.ArrayList();
    java.util.HashMap indexStructure = new java.util.HashMap();
    indexColumns.add("WFD_ID");
    indexColumns.add("WFD_NAME");
    indexColumns.add("WFD_CMP_ID");
    indexes.put("IWFL_WFD_0",indexColumns);
    indexList.add("IWFL_WFD_0");



    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index iwfl_wfd_0;");
    indexStructure.put("CREATE_STMT","create index iwfl_wfd_0 on twfl_wfd_workflow_def (\n         wfd_id,\n         wfd_name,\n         wfd_cmp_id\n )\n {0};");
    indexInfo.put("IWFL_WFD_0",indexStructure);
    logger = Logger.getLogger(
            (( loadedTableClass == null)
             ?
             (loadedTableClass=classForName("common.gendb.GenWflWfdWorkflowDefTable"))
             :
             (loadedTableClass)).getName());
}
    public String getTableName() {
        return "twfl_wfd_workflow_def";
    }

    public java.util.ArrayList getColumns() {
        return tableColumns;
    }

    public java.util.HashMap getIndexes() {
        return indexes;
    }

    public java.util.ArrayList getIndexList() {
        return indexList;
    }

    public String getIndexType(String indexName) {
        java.util.HashMap indexStructure = (java.util.HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type=getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public java.util.ArrayList getIndexColumns(String indexName) {
        return (java.util.ArrayList)getIndexes().get(indexName);
    }
    public String getDropSql() {
        if(null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if(null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if(null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName) {
        java.util.HashMap indexStructure = (java.util.HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        java.util.HashMap indexStructure = (java.util.HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    private Object[] _arrayTypeObj = GenWflWfdWorkflowDef.EMPTY_ARRAY;
    private static GenWflWfdWorkflowDefTable _inst = new GenWflWfdWorkflowDefTable();
    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null) {
                results.add(o);
            }
        }
        Object res;
        res = results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String DESC_DEFAULT_VALUE = "";
    public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
    public static char GUI_AVAILABLE_DEFAULT_VALUE = '\u0000';
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

    public static GenWflWfdWorkflowDef processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal; String strVal;
        GenWflWfdWorkflowDef rowValue = new GenWflWfdWorkflowDef(
            ((intVal=rs.getInt(1)) == 0)?(rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal):intVal ,
            ((intVal=rs.getInt(2)) == 0)?(rs.wasNull()?ID_DEFAULT_VALUE:intVal):intVal ,
            ((strVal=rs.getString(3)) == null)?NAME_DEFAULT_VALUE:strVal ,
            ((strVal=rs.getString(4)) == null)?DESC_DEFAULT_VALUE:strVal ,
            ((strVal=rs.getString(5)) == null)?CONTAINER_TYPE_DEFAULT_VALUE:strVal ,
            ((strVal=rs.getString(6)) == null)?GUI_AVAILABLE_DEFAULT_VALUE:strVal.charAt(0) ,
            ((intVal=rs.getInt(7)) == 0)?(rs.wasNull()?OBJECT_GROUP_ID_DEFAULT_VALUE:intVal):intVal );
        return rowValue;
    }

    public static GenWflWfdWorkflowDef[] execDynQuery(AustinContext ctx, String query) throws AustinException{
        return (GenWflWfdWorkflowDef[])(ctx.getDBContext().newQuery(query)).execute(inst()); }

    public static int insert(AustinContext ctx, GenWflWfdWorkflowDef argVal) throws AustinException {
               GenWflWfdWorkflowDef value = argVal;
        String error = "Failed to insert 'GenWflWfdWorkflowDef' object.";
        int aiParams[] = new int[] {
                value.getCmpId() ,
                value.getObjectGroupId() };
        String asParams[] = new String[] {
                value.getName() ,
                value.getDesc() ,
                value.getContainerType() ,
                String.valueOf(value.getGuiAvailable()) };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_INSERT, aiParams, asParams, error);
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd; 
    }

    public static int insertAll(AustinContext ctx, GenWflWfdWorkflowDef argVal) throws AustinException {
        String error = "Failed to insert 'GenWflWfdWorkflowDef' object using insertAll().";
        GenWflWfdWorkflowDef value = argVal;
        int aiParams[] = new int[] {
                value.getCmpId() ,
                value.getId() ,
                value.getObjectGroupId() };
        String asParams[] = new String[] {
                value.getName() ,
                value.getDesc() ,
                value.getContainerType() ,
                String.valueOf(value.getGuiAvailable()) };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd; 
    }

    public static int getSequence(AustinContext ctx) throws AustinException {
        String error = "Failed to get sequence for 'GenWflWfdWorkflowDef'";
        IQuery q =(ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETSEQUENCE,null,null));
        q.setErrMsg(error);
        int res[] = (int[])q.execute(Int1DProcessor.inst());
        if (res.length != 1)
            throw new AustinException(error);
        return res[0]; 
    }

    public static GenWflWfdWorkflowDef getById(AustinContext ctx, int cmpId , int id) throws AustinException {

        int aiParams[] = new int[] {
                cmpId , 
                id };
        String asParams[] = null;

        String error = "Failed to execute 'getById' on 'GenWflWfdWorkflowDef'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYID ,aiParams, asParams);
        q.setErrMsg(error);

        GenWflWfdWorkflowDef [] res = (GenWflWfdWorkflowDef[])q.execute(GenWflWfdWorkflowDefTable.inst());
        if (res.length>1) { throw new AustinException("Too many values returned by GenWflWfdWorkflowDef.getById(...)."); }
        if (res.length == 1) { return res[0]; } else { return null; }

    }

    public static GenWflWfdWorkflowDef getByName(AustinContext ctx, int cmpId , String name) throws AustinException {

        int aiParams[] = new int[] {
                cmpId };
        String asParams[] = new String[] {
                name };

        String error = "Failed to execute 'getByName' on 'GenWflWfdWorkflowDef'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYNAME ,aiParams, asParams);
        q.setErrMsg(error);

        GenWflWfdWorkflowDef [] res = (GenWflWfdWorkflowDef[])q.execute(GenWflWfdWorkflowDefTable.inst());
        if (res.length>1) { throw new AustinException("Too many values returned by GenWflWfdWorkflowDef.getByName(...)."); }
        if (res.length == 1) { return res[0]; } else { return null; }

    }

    public static GenWflWfdWorkflowDef[] getByCompany(AustinContext ctx, int cmpId) throws AustinException {

        int aiParams[] = new int[] {
                cmpId };
        String asParams[] = null;

        String error = "Failed to execute 'getByCompany' on 'GenWflWfdWorkflowDef'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYCOMPANY ,aiParams, asParams);
        q.setErrMsg(error);

        GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])q.execute(GenWflWfdWorkflowDefTable.inst());
        return res;
    }

    public static GenWflWfdWorkflowDef[] getByType(AustinContext ctx, int cmpId , String containerType) throws AustinException {

        int aiParams[] = new int[] {
                cmpId };
        String asParams[] = new String[] {
                containerType };

        String error = "Failed to execute 'getByType' on 'GenWflWfdWorkflowDef'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYTYPE ,aiParams, asParams);
        q.setErrMsg(error);

        GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])q.execute(GenWflWfdWorkflowDefTable.inst());
        return res;
    }

    public static int delById(AustinContext ctx, int cmpId , int id) throws AustinException {

        int aiParams[] = new int[] {
                cmpId , 
                id };
        String asParams[] = null;

        String error = "Failed to execute 'delById' on 'GenWflWfdWorkflowDef'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_DELBYID,aiParams, asParams, error);
        return resUpd;
    }

    static Class classForName(String className)
{
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}}
