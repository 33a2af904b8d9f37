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

public class GenGdsNprPreferenceTable implements IRsProcessor, IGenDBTable { 
    // Logger for this class
    private static Logger logger = Logger.getLogger(GenGdsNprPreferenceTable.class.getName());

    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static {
        HashMap info = null;
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        info = new HashMap();
        info.put("NAME", "npr_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "npr_rcp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "npr_ntf_mode");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "20");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "npr_alert_required");
        info.put("TYPE", "char");
        info.put("LENGTH", "1");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tgds_npr_preference;");

        tableInfo.put("CREATE_STMT", "\n " + "create table tgds_npr_preference" + "\n ( " + "\n     npr_company_id                bigint," + "\n     npr_rcp_id                    bigint," + "\n     npr_ntf_mode                  varchar(20)," + "\n     npr_alert_required            char(1)" + "\n ) {0};" + "\n " + "\n ");

        tableInfo.put("SYNONYM_STMT", "\n " + "drop synonym npr;" + "\n create synonym npr for tgds_npr_preference;" + "\n " + "\n ");

            indexColumns = new ArrayList();
            indexStructure = new HashMap();

            indexColumns.add("NPR_RCP_ID");
            indexColumns.add("NPR_COMPANY_ID");

            indexes.put("IGDS_NPR_0", indexColumns);
            indexList.add("IGDS_NPR_0");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index igds_npr_0;");
            indexStructure.put("CREATE_STMT", "create index igds_npr_0 on tgds_npr_preference (\n         npr_rcp_id,\n         npr_company_id\n )\n {0};");

            indexInfo.put("IGDS_NPR_0", indexStructure);
    }

    public String getTableName() {
        return "tgds_npr_preference";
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

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }

        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }

        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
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

    // Default array type object used as conversion template
    private Object[] _arrayTypeObj = GenGdsNprPreference.EMPTY_ARRAY;

    // ResultSetProcessor used internally
    private static GenGdsNprPreferenceTable _inst = new GenGdsNprPreferenceTable();
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
              
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
                
        Object res = results.toArray(_arrayTypeObj);        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res;       
    }

    // Default values
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int RCP_ID_DEFAULT_VALUE = -1;
    public static String NTF_MODE_DEFAULT_VALUE = "";
    public static char ALERT_REQUIRED_DEFAULT_VALUE = '\u0000';

    public static GenGdsNprPreference processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int ivCompanyId = 0;
        int ivRcpId = 0;
        String ivNtfMode = "";
        char ivAlertRequired = '\u0000';

        int _intVal;
        String _strVal;

            _intVal = rs.getInt(1);
            ivCompanyId = (_intVal == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : _intVal) : _intVal;

            _intVal = rs.getInt(2);
            ivRcpId = (_intVal == 0) ? (rs.wasNull() ? RCP_ID_DEFAULT_VALUE : _intVal) : _intVal;

            _strVal = rs.getString(3);
            ivNtfMode = (_strVal == null) ? NTF_MODE_DEFAULT_VALUE : _strVal;

            _strVal = rs.getString(4);
            ivAlertRequired = (_strVal == null) ? ALERT_REQUIRED_DEFAULT_VALUE : _strVal.charAt(0);

        GenGdsNprPreference rowValue =
            new GenGdsNprPreference(
                    ivCompanyId,
                    ivRcpId,
                    ivNtfMode,
                    ivAlertRequired);
                    
        return rowValue;
    }
    
    public static GenGdsNprPreference[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenGdsNprPreference[]) ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    
    /**
     * Insert for GenGdsNprPreference.
     */
    public static int insert(AustinContext ctx, GenGdsNprPreference argVal)
        throws AustinException
    {
        GenGdsNprPreference value = argVal;
        
        String error = "Failed to insert 'GenGdsNprPreference' object.";
        
        int[] aiParams = new int[] {
                value.getCompanyId(),
                value.getRcpId()};
        
        String[] asParams = new String[] {
                value.getNtfMode(),
                String.valueOf(value.getAlertRequired())};
        
        int resUpd = 0;
 
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_GDS_NPR_PREFERENCE_INSERT, aiParams, asParams, error);

        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    /**
     * DelByRcp for GenGdsNprPreference.
     */
    public static int delByRcp(AustinContext ctx,
                               int companyId,
                               int rcpId)
        throws AustinException
    {
        int[] aiParams = new int[] {
                companyId,
                rcpId};
        
        String[] asParams = null;
        
        String error = "Failed to execute 'delByRcp' on 'GenGdsNprPreference'.";
                
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_GDS_NPR_PREFERENCE_DELBYRCP, aiParams, asParams, error);

        return resUpd;                  
    }
        
    /**
     * UpdByRcp for GenGdsNprPreference.
     */
    public static int updByRcp(AustinContext ctx, GenGdsNprPreference value)
        throws AustinException
    {
        int[] aiParams = new int[] {
                value.getCompanyId(),
                value.getRcpId()};
        
        String[] asParams = new String[] {
                value.getNtfMode(),
                String.valueOf(value.getAlertRequired())};
        
        String error = "Failed to execute 'updByRcp' on 'GenGdsNprPreference'.";
                
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_GDS_NPR_PREFERENCE_UPDBYRCP, aiParams, asParams, error);

        if (resUpd == 0)
            throw new AustinException(error);                  

        return resUpd;
    }
        
    /**
     * GetByRcp for GenGdsNprPreference.
     */
    public static GenGdsNprPreference getByRcp(AustinContext ctx,
                                        int companyId,
                                        int rcpId)
        throws AustinException
    {
        int[] aiParams = new int[] {
                companyId,
                rcpId};
        
        String[] asParams = null;
        
        String error = "Failed to execute 'getByRcp' on 'GenGdsNprPreference'.";
        
        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_GDS_NPR_PREFERENCE_GETBYRCP, aiParams, asParams);

        q.setErrMsg(error);
        
        GenGdsNprPreference[] res = (GenGdsNprPreference[]) q.execute (inst());

        if (res.length > 1)
            throw new AustinException("Too many values returned by GenGdsNprPreference.getByRcp(...).");
            
        if (res.length == 1)
            return res[0];
        else
            return null;
    }
        
        /**
     * Looks up a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
