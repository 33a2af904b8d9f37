/*
 * Holds fixed metadata for the tpgc_pmr_params table and reads and writes its rows. A static
 * initializer fills the column descriptors, the drop, create and synonym DDL, and one non-unique
 * index on pmr_instance_id, and the IGenDBTable getters return these. As an IRsProcessor, the
 * shared instance from inst() turns a ResultSet into a GenPgcPmrParams[] by calling processRecord
 * once per row. The static query helpers build int and String parameter arrays and pass a QueryXML
 * query id to the AustinContext DB context, which either runs a select with inst() as processor or
 * runs an update and returns the affected-row count.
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

/**
 * Table metadata and row access for tpgc_pmr_params.
 */
public class GenPgcPmrParamsTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenPgcPmrParamsTable.class.getName());

    /**
     * Maps each index name to its ArrayList of column names; indexList keeps the names in the
     * order they were declared. These public static fields are shared by every instance and can be
     * changed by any caller.
     */
    public static HashMap indexes;
    public static ArrayList indexList; 
    public static ArrayList tableColumns; 
    /**
     * tableInfo holds the table DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps
     * each index name to a map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo; 
    public static HashMap indexInfo; 

    /**
     * Typed empty array handed to toArray, so process returns a GenPgcPmrParams[] rather than an
     * Object[]; the array casts in the query helpers depend on this.
     */
    private Object[] _arrayTypeObj = GenPgcPmrParams.EMPTY_ARRAY;
    private static GenPgcPmrParamsTable _inst = new GenPgcPmrParamsTable();

    public String getTableName() { return "tpgc_pmr_params"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() {return indexList;}

    /**
     * HashMap lookup is case-sensitive and keys are upper-case, so "IPGC_PMR_0" finds the index
     * but "ipgc_pmr_0" returns null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure ) { return (String)indexStructure.get("TYPE"); }
        return null;
    }

    /**
     * An unknown index has a null type, which fails both equals checks and is reported as
     * non-unique; IPGC_PMR_0 is NON_UNIQUE_INDEX, so it gives false too.
     */
    public boolean isIndexUnique(String indexName) { 
        String type = getIndexType(indexName); 
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for an index name that is not registered.
     */
    public ArrayList getIndexColumns(String indexName) { return (ArrayList)getIndexes().get(indexName); }
        

    public String getDropSql()
    {
        if ( null != tableInfo ) { return (String)tableInfo.get("DROP_STMT"); }
        return null;
    }

    public String getCreateSql()
    {
        if ( null != tableInfo ) { return (String)tableInfo.get("CREATE_STMT"); }
        return null;
    }

    public String getSynonymSql()
    {
        if ( null != tableInfo ) { return (String)tableInfo.get("SYNONYM_STMT"); }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure ) { return (String)indexStructure.get("DROP_STMT"); }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure ) { return (String)indexStructure.get("CREATE_STMT"); }
        return null;
    }

    public static IRsProcessor inst() { return _inst; }

    static {
        indexes = new HashMap();
        indexList = new ArrayList(); 
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        HashMap info = null;

        // Each column is a map of NAME, TYPE and LENGTH, with LENGTH kept as text.
        info = new HashMap();
        info.put("NAME", "pmr_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "pmr_instance_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "pmr_display_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "pmr_param_value");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", 
            "\n" +
            " drop table tpgc_pmr_params;");
        // The {0} placeholder is never filled here; whatever runs this statement must substitute
        // it before execution.
        tableInfo.put("CREATE_STMT", 
            "\n" +
            " create table tpgc_pmr_params\n" +
            " ( \n" +
            "     pmr_company_id                bigint,\n" +
            "     pmr_instance_id               bigint,\n" +
            "     pmr_display_name              varchar(100),\n" +
            "     pmr_param_value               varchar(1000)\n" +
            " ) {0};\n" +
            " \n ");
        // Drops the pmr synonym before recreating it, so the pair can be re-run.
        tableInfo.put("SYNONYM_STMT", 
            "\n" +
            " drop synonym pmr;\n" +
            " create synonym pmr for tpgc_pmr_params;\n" +
            " \n ");

        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        indexColumns = new ArrayList(); 
        indexStructure = new HashMap();
        // Index column names are stored upper-case even though the DDL uses lower-case.
        indexColumns.add("PMR_INSTANCE_ID");
        indexes.put("IPGC_PMR_0",indexColumns);
        indexList.add("IPGC_PMR_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ipgc_pmr_0;");
        indexStructure.put("CREATE_STMT", 
            "create index ipgc_pmr_0 on tpgc_pmr_params (\n" +
            "         pmr_instance_id\n" +
            " )\n" +
            " {0};");
        indexInfo.put("IPGC_PMR_0", indexStructure);
    }

    /**
     * Fallbacks that processRecord uses for SQL NULL columns; they are public and not final, so
     * changing one affects every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int INSTANCE_ID_DEFAULT_VALUE = -1;
    public static String DISPLAY_NAME_DEFAULT_VALUE = "";
    public static String PARAM_VALUE_DEFAULT_VALUE = "";

    /**
     * Counts rows while it iterates and skips null records, then converts the list using the typed
     * empty array. The perf-log iteration is opened before the loop and closed only after toArray
     * succeeds.
     */
    public Object process(AustinContext ctx, ResultSet rs) 
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while ( rs.next() ) { i++;
            Object o = processRecord(ctx, rs);
            if ( null != o ) { results.add(o); }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Columns are read by position, so the query must select company id, instance id, display name
     * and param value in that order. getInt returns 0 for SQL NULL, so wasNull tells the cases
     * apart: a NULL company id becomes -1, while a stored 0 stays 0.
     */
    public static GenPgcPmrParams processRecord(
        AustinContext ctx, ResultSet rs) 
        throws AustinException, SQLException
    {
        int intVal; String strVal;
        GenPgcPmrParams rowValue = null;
        // SQL NULL columns fall back to the default values
        rowValue = new GenPgcPmrParams(
            ( (intVal=rs.getInt(1))==0 ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal) : intVal ),
            ( (intVal=rs.getInt(2))==0 ? (rs.wasNull()?INSTANCE_ID_DEFAULT_VALUE:intVal) : intVal ),
            ( (strVal=rs.getString(3))==null ? DISPLAY_NAME_DEFAULT_VALUE : strVal), 
            ( (strVal=rs.getString(4))==null ? PARAM_VALUE_DEFAULT_VALUE : strVal) );
        return rowValue;
    }

    /**
     * Runs the query text exactly as given and relies on process to return a GenPgcPmrParams[].
     */
    public static GenPgcPmrParams[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenPgcPmrParams[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    
    /**
     * A null argVal fails with NullPointerException when the parameter arrays are built. If the
     * update affects zero rows, an AustinException with the same message is thrown, so any value
     * returned is at least 1.
     */
    public static int insert(AustinContext ctx, GenPgcPmrParams argVal)
        throws AustinException
    {
        GenPgcPmrParams value = argVal;
        String error = "Failed to insert 'GenPgcPmrParams' object.";
                                                               
        int[] aiParams = new int[] { value.getCompanyId(), value.getInstanceId() };

        String[] asParams = new String[] { value.getDisplayName(), value.getParamValue() };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_INSERT, aiParams, asParams, error); 
        if ( 0 == resUpd ) { throw new AustinException(error); }
        
        return resUpd;
    }



    
    /**
     * Filters on company id and instance id only; no string parameters are passed.
     */
    public static GenPgcPmrParams[] getByInstance(AustinContext ctx, int companyId, int instanceId)
        throws AustinException
    {
        int[] aiParams = new int[] { companyId, instanceId };

        String[] asParams = null;
        
        String error = "Failed to execute 'getByInstance' on 'GenPgcPmrParams'."; 
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PMR_PARAMS_GETBYINSTANCE, aiParams, asParams);
        q.setErrMsg(error);
        GenPgcPmrParams[] res = (GenPgcPmrParams[])q.execute(inst());
        return res;
    }
        
    
    /**
     * Adds the display name as the single string parameter alongside the two ids.
     */
    public static GenPgcPmrParams[] getByDisplayName(AustinContext ctx, int companyId, int instanceId, String displayName)
        throws AustinException
    {
        int[] aiParams = new int[] { companyId, instanceId };

        String[] asParams = new String[] { displayName };
        
        String error = "Failed to execute 'getByDisplayName' on 'GenPgcPmrParams'."; 
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PMR_PARAMS_GETBYDISPLAYNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenPgcPmrParams[] res = (GenPgcPmrParams[])q.execute(inst());
        return res;
    }
        
    
    
    /**
     * Returns the affected-row count; unlike insert, deleting zero rows is not treated as an
     * error.
     */
    public static int delByInstance(AustinContext ctx, int companyId, int instanceId)
        throws AustinException
    {
        int[] aiParams = new int[] { companyId, instanceId };

        String[] asParams = null;
        
        String error = "Failed to execute 'delByInstance' on 'GenPgcPmrParams'."; 
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_DELBYINSTANCE, aiParams, asParams, error);
        return resUpd;
    }
        
    
    
    /**
     * Matches on company id and param value; the instance id is not used.
     */
    public static int delByParamValue(AustinContext ctx, int companyId, String paramValue)
        throws AustinException
    {
        int[] aiParams = new int[] { companyId };

        String[] asParams = new String[] { paramValue };
        
        String error = "Failed to execute 'delByParamValue' on 'GenPgcPmrParams'."; 
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_DELBYPARAMVALUE, aiParams, asParams, error);
        return resUpd;
    }
        

}
