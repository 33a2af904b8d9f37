/*
 * Describes one four-column bigint table (its column list, DDL text and two non-unique indexes) in
 * static collections that the static initializer fills once; the IGenDBTable getters only read
 * those collections back. As an IRsProcessor, one shared instance turns each result set row into a
 * GenCtgTpaTabbedPaneAttr, putting -1 in place of SQL NULL, and returns the rows as an array. The
 * static helpers bind int parameters, run named or dynamic queries through the context's DB
 * context, and pass inst() as the row processor, so the reads all share the mapping in
 * processRecord.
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

public class GenCtgTpaTabbedPaneAttrTable implements IRsProcessor, IGenDBTable{
    private static Logger logger=Logger.getLogger(GenCtgTpaTabbedPaneAttrTable.class.getName());
    /**
     * Maps each index name to its ordered list of column names; indexList below keeps the same
     * names in the order they are defined.
     */
    public static HashMap indexes=new HashMap();
    public static ArrayList indexList=new ArrayList();
    public static ArrayList tableColumns=new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text for the table itself.
     */
    public static HashMap tableInfo=new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo=new HashMap();
    /**
     * The zero-length array given to toArray sets the runtime type of the array that process
     * returns, and the static helpers cast that result to GenCtgTpaTabbedPaneAttr[].
     */
    private Object[] _arrayTypeObj = GenCtgTpaTabbedPaneAttr.EMPTY_ARRAY;
    /**
     * Shared processor returned by inst(); it keeps no per-call state because process builds its
     * result list locally.
     */
    private static GenCtgTpaTabbedPaneAttrTable _inst = new GenCtgTpaTabbedPaneAttrTable();
    /**
     * These -1 defaults are what processRecord stores when the matching column is SQL NULL.
     */
    static public int COMPANY_ID_DEFAULT_VALUE = -1;
    static public int TAB_ID_DEFAULT_VALUE = -1;
    static public int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
    static public int ORDER_DEFAULT_VALUE = -1;
    static {
        HashMap info = null;
        //setup column info
        info = new HashMap();
        // Each column is a map with NAME, TYPE and LENGTH keys, added in the same order as the
        // columns in CREATE_STMT.
        info.put("NAME", "tpa_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "tpa_tab_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "tpa_attr_group_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "tpa_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        //setup table info
        tableInfo.put("DROP_STMT", "\n drop table tctg_tpa_tabbed_pane_attr;");
        // The {0} placeholder is not filled in here, so getCreateSql returns it as is.
        tableInfo.put("CREATE_STMT", "\n create table tctg_tpa_tabbed_pane_attr\n ( \n     tpa_company_id                bigint,\n     tpa_tab_id                    bigint,\n     tpa_attr_group_id             bigint,\n     tpa_order                     bigint\n ) {0};\n \n ");
        // Drops the short name tpa and then recreates it for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym tpa;\n create synonym tpa for tctg_tpa_tabbed_pane_attr;\n \n ");
        //setup index(es) info
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            // Index keys and column names are upper case while the SQL text is lower case, so
            // lookups must use "ICTG_TPA_0", not "ictg_tpa_0".
            indexColumns.add("TPA_TAB_ID");
            indexColumns.add("TPA_ATTR_GROUP_ID");
            indexes.put("ICTG_TPA_0", indexColumns);
            indexList.add("ICTG_TPA_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_tpa_0;");
            indexStructure.put("CREATE_STMT", "create index ictg_tpa_0 on tctg_tpa_tabbed_pane_attr (\n         tpa_tab_id,\n         tpa_attr_group_id\n )\n {0};");
            indexInfo.put("ICTG_TPA_0", indexStructure);
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            indexColumns.add("TPA_TAB_ID");
            indexColumns.add("TPA_COMPANY_ID");
            indexes.put("ICTG_TPA_1", indexColumns);
            indexList.add("ICTG_TPA_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_tpa_1;");
            indexStructure.put("CREATE_STMT", "create index ictg_tpa_1 on tctg_tpa_tabbed_pane_attr (\n         tpa_tab_id,\n         tpa_company_id\n )\n {0};");
            indexInfo.put("ICTG_TPA_1", indexStructure);
    }

    public String getTableName()
    {
        return("tctg_tpa_tabbed_pane_attr");
    }

    public ArrayList getColumns()
    {
        return(tableColumns);
    }

    public HashMap getIndexes()
    {
        return(indexes);
    }

    public ArrayList getIndexList()
    {
        return(indexList);
    }

    /**
     * Returns null for a name with no entry, for example the lower-case "ictg_tpa_0".
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return((String)indexStructure.get("TYPE"));
        }
        else
        {
            return(null);
        }
    }

    /**
     * Both defined indexes are NON_UNIQUE_INDEX, so this returns false for them and also for
     * unknown names, whose type is null.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the list held in the static map itself rather than a copy, or null for an unknown
     * name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return((ArrayList)getIndexes().get(indexName));
    }

    public String getDropSql()
    {
        if(null != tableInfo)
        {
            return((String)tableInfo.get("DROP_STMT"));
        }
        else
        {
            return(null);
        }
    }

    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return((String)tableInfo.get("CREATE_STMT"));
        }
        else
        {
            return(null);
        }
    }

    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return((String)tableInfo.get("SYNONYM_STMT"));
        }
        else
        {
            return(null);
        }
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return((String)indexStructure.get("DROP_STMT"));
        }
        else
        {
            return(null);
        }
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return((String)indexStructure.get("CREATE_STMT"));
        }
        else
        {
            return(null);
        }
    }

    /**
     * Exposes the shared instance as an IRsProcessor for query execution.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }
    /**
     * Reads rows until rs.next() is false and keeps each non-null record, so an empty result set
     * yields a zero-length array. The perf-log iteration is ended only when the loop finishes
     * normally, and a SQLException from the loop propagates to the caller.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object res = null;
        int i = 0;
        GenCtgTpaTabbedPaneAttr o = null;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            o = processRecord(ctx, rs);
            if(o != null)  //we accept the objects that were not ignored
            {
                results.add(o);
            }
        }
        res = results.toArray(_arrayTypeObj);
        
            ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
            
        return(res);
    }

    /**
     * Reads by position, so any query using this processor must select company id, tab id, attr
     * group id and order as columns 1 to 4. getInt returns 0 for NULL, so wasNull is checked only
     * when the value is 0. For example, a NULL tpa_order gives 0 with wasNull true and becomes -1,
     * a stored 0 stays 0, and 5 is kept without the check.
     */
    public static GenCtgTpaTabbedPaneAttr processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        GenCtgTpaTabbedPaneAttr rowValue=null;
        int intVal;
        rowValue = new GenCtgTpaTabbedPaneAttr(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull()?TAB_ID_DEFAULT_VALUE:intVal):intVal,
            (intVal = rs.getInt(3)) == 0 ? (rs.wasNull()?ATTR_GROUP_ID_DEFAULT_VALUE:intVal):intVal,
            (intVal = rs.getInt(4)) == 0 ? (rs.wasNull()?ORDER_DEFAULT_VALUE:intVal):intVal);
        return(rowValue);
    }

    /**
     * Runs caller-supplied SQL text as is; its columns must follow the positional layout that
     * processRecord expects.
     */
    public static GenCtgTpaTabbedPaneAttr[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {                                                                                           
        return (GenCtgTpaTabbedPaneAttr[])ctx.getDBContext().newQuery(query).execute(inst());
    }                                                                                       

    /**
     * Binds the four ints in column order with no string parameters. A null argVal fails on the
     * first getter call.
     */
    public static int insert(AustinContext ctx, GenCtgTpaTabbedPaneAttr argVal) throws AustinException
    {
        GenCtgTpaTabbedPaneAttr value = argVal;
        String error = "Failed to insert 'GenCtgTpaTabbedPaneAttr' object.";
        
        int[] aiParams = new int[] 
        { 
            value.getCompanyId(), 
            value.getTabId(), 
            value.getAttrGroupId(), 
            value.getOrder()        };
                
        String[] asParams = null;
               
           int resUpd = 0;
           resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_INSERT,aiParams,asParams, error);
           // An update count of 0 is turned into an AustinException with the same message, so a
           // normal return means at least one row was affected.
           if(resUpd==0){throw new AustinException(error);}
           return resUpd;
        
        
    }

    /**
     * Binds companyId and then tabId to the named query, and rows come back in whatever order that
     * query gives.
     */
    public static GenCtgTpaTabbedPaneAttr[] getByTabId(AustinContext ctx, int companyId, int tabId) throws AustinException
    {
        GenCtgTpaTabbedPaneAttr[] res = null;
        
            int[] aiParams = new int[] {companyId, tabId};
            String[] asParams = null;
            String error = "Failed to execute 'getByTabId' on 'GenCtgTpaTabbedPaneAttr'.";
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_GETBYTABID, aiParams, asParams);
            q.setErrMsg(error);
            res = (GenCtgTpaTabbedPaneAttr[])q.execute(inst());
        
        return(res);
    }
    /**
     * Returns the affected row count. Unlike insert, a count of 0 is returned and not raised as an
     * error.
     */
    public static int delByTabId(AustinContext ctx, int companyId, int tabId) throws AustinException
    {
        
            int[] aiParams = new int[] {companyId, tabId
            };
            String[] asParams = null;
            String error = "Failed to execute 'delByTabId' on 'GenCtgTpaTabbedPaneAttr'.";
            int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_DELBYTABID,
            aiParams,
            asParams, error);
        
        return(resUpd);
    }

}
