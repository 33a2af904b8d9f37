/*
 * Describes the table tctg_noh_node_hierarchy and reads and writes its rows. A static initializer
 * fills shared maps once with the seven bigint columns, the four non-unique indexes and the drop,
 * create and synonym SQL texts, and the IGenDBTable getters hand these back. The static query
 * helpers bind int parameters to named statements from QueryXML and pass the singleton from inst()
 * as the row processor. Each fetched row then goes through process, which calls processRecord, and
 * comes back as an array of GenCtgNohNodeHierarchy. processRecord reads columns by position, so
 * the column order in tableColumns, in the create statement and in every select must stay the
 * same.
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

public class GenCtgNohNodeHierarchyTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgNohNodeHierarchyTable.class.getName());
    
    /**
     * Maps each index name to its ordered list of upper-case column names. indexList keeps the
     * names in the order they were declared, ICTG_NOH_0 to ICTG_NOH_3, because a HashMap has no
     * order of its own.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column with the keys NAME, TYPE and LENGTH, in the same order as the
     * columns in the create statement and in processRecord.
     */
    public static ArrayList tableColumns = new java.util.ArrayList();
    /**
     * Keys are DROP_STMT, CREATE_STMT and SYNONYM_STMT. indexInfo holds TYPE, DROP_STMT and
     * CREATE_STMT for each index name.
     */
    public static HashMap tableInfo = new java.util.HashMap();
    public static HashMap indexInfo = new java.util.HashMap();
    
    /**
     * Runs once when the class loads. The getters return these same mutable collections, not
     * copies, so a caller that changes a returned list or map changes it for every user of this
     * class.
     */
    static
    {
        HashMap info;
        info = new HashMap();
        info.put("NAME","noh_company_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","noh_spec_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","noh_parent_node_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","noh_child_node_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","noh_order");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","noh_version_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","noh_next_version_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT","\n drop table tctg_noh_node_hierarchy;");
        // The trailing {0} is left unfilled here. getCreateSql returns the text exactly as stored,
        // placeholder and leading newline included.
        tableInfo.put("CREATE_STMT","\n create table tctg_noh_node_hierarchy\n ( \n" +
        "     noh_company_id                bigint,\n" +
        "     noh_spec_id                   bigint,\n" +
        "     noh_parent_node_id            bigint,\n" +
        "     noh_child_node_id             bigint,\n" +
        "     noh_order                     bigint,\n" +
        "     noh_version_id                bigint,\n" +
        "     noh_next_version_id           bigint\n" +
        " ) {0};\n" +
        " \n" +
        " ");
        // Drops the short name noh and then creates it again, so running this needs the drop to
        // succeed or to be tolerated.
        tableInfo.put("SYNONYM_STMT","\n drop synonym noh;\n create synonym noh for tctg_noh_node_hierarchy;\n \n ");

        // Column names here are upper case while the SQL uses lower case. The list order matches
        // the column order in the matching CREATE_STMT.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("NOH_SPEC_ID");
        indexColumns.add("NOH_NEXT_VERSION_ID");
        indexColumns.add("NOH_VERSION_ID");
        indexColumns.add("NOH_COMPANY_ID");
        indexColumns.add("NOH_CHILD_NODE_ID");
        indexes.put("ICTG_NOH_0",indexColumns);
        indexList.add("ICTG_NOH_0");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_noh_0;");
        indexStructure.put("CREATE_STMT","create index ictg_noh_0 on tctg_noh_node_hierarchy (\n" +
        "         noh_spec_id,\n" +
        "         noh_next_version_id,\n" +
        "         noh_version_id,\n" +
        "         noh_company_id,\n" +
        "         noh_child_node_id\n" +
        " )\n" +
        " {0};");
        indexInfo.put("ICTG_NOH_0",indexStructure);

        
        // Both locals get fresh objects before each new index. Reusing the old ones would make the
        // index entries share, and overwrite, the same list and map.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("NOH_CHILD_NODE_ID");
        indexColumns.add("NOH_NEXT_VERSION_ID");
        indexColumns.add("NOH_VERSION_ID");
        indexColumns.add("NOH_SPEC_ID");
        indexColumns.add("NOH_COMPANY_ID");
        indexes.put("ICTG_NOH_1",indexColumns);
        indexList.add("ICTG_NOH_1");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_noh_1;");
        indexStructure.put("CREATE_STMT","create index ictg_noh_1 on tctg_noh_node_hierarchy (\n" +
        "         noh_child_node_id,\n" +
        "         noh_next_version_id,\n" +
        "         noh_version_id,\n" +
        "         noh_spec_id,\n" +
        "         noh_company_id\n" +
        " )\n" +
        " {0};");
        indexInfo.put("ICTG_NOH_1",indexStructure);

        
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("NOH_PARENT_NODE_ID");
        indexColumns.add("NOH_NEXT_VERSION_ID");
        indexColumns.add("NOH_VERSION_ID");
        indexColumns.add("NOH_SPEC_ID");
        indexColumns.add("NOH_COMPANY_ID");
        indexes.put("ICTG_NOH_2",indexColumns);
        indexList.add("ICTG_NOH_2");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_noh_2;");
        indexStructure.put("CREATE_STMT","create index ictg_noh_2 on tctg_noh_node_hierarchy (\n" +
        "         noh_parent_node_id,\n" +
        "         noh_next_version_id,\n" +
        "         noh_version_id,\n" +
        "         noh_spec_id,\n" +
        "         noh_company_id\n" +
        " )\n" +
        " {0};");
        indexInfo.put("ICTG_NOH_2",indexStructure);

        
        // This index starts with both the child and the parent node columns, unlike ICTG_NOH_1 and
        // ICTG_NOH_2, which each start with only one of them.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("NOH_CHILD_NODE_ID");
        indexColumns.add("NOH_PARENT_NODE_ID");
        indexColumns.add("NOH_NEXT_VERSION_ID");
        indexColumns.add("NOH_VERSION_ID");
        indexColumns.add("NOH_SPEC_ID");
        indexColumns.add("NOH_COMPANY_ID");
        indexes.put("ICTG_NOH_3",indexColumns);
        indexList.add("ICTG_NOH_3");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_noh_3;");
        indexStructure.put("CREATE_STMT","create index ictg_noh_3 on tctg_noh_node_hierarchy (\n" +
        "         noh_child_node_id,\n" +
        "         noh_parent_node_id,\n" +
        "         noh_next_version_id,\n" +
        "         noh_version_id,\n" +
        "         noh_spec_id,\n" +
        "         noh_company_id\n" +
        " )\n" +
        " {0};");
        indexInfo.put("ICTG_NOH_3",indexStructure);

        
    }
    public String getTableName()
    {
        return "tctg_noh_node_hierarchy";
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
     * Returns null for an index name not registered in indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique. All four indexes here are
     * NON_UNIQUE_INDEX, so this is false for each of them, and also false for an unknown name
     * because equals(null) is false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    /**
     * Reads the same indexes map the static block filled, and returns null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)this.getIndexes().get(indexName);
    }
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Returns null when indexName was not registered. The next method behaves the same way.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT"); 
        }
        return null;
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT"); 
        }
        return null;
    }


    /**
     * Passed to toArray in process, so the result array takes this array's runtime type. The casts
     * to GenCtgNohNodeHierarchy[] in the query helpers rely on that.
     */
    private Object[] _arrayTypeObj = GenCtgNohNodeHierarchy.EMPTY_ARRAY;
    /**
     * The single processor instance that inst() returns. process keeps its working state in
     * locals, so one instance serves every query.
     */
    private static GenCtgNohNodeHierarchyTable _inst = new GenCtgNohNodeHierarchyTable();

    /**
     * These values replace a SQL NULL in the matching column when processRecord builds a row
     * object.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SPEC_ID_DEFAULT_VALUE = -1;
    public static int PARENT_NODE_ID_DEFAULT_VALUE = -1;
    public static int CHILD_NODE_ID_DEFAULT_VALUE = -1;
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Walks the whole result set, adds each non-null object from processRecord, and returns an
     * array. An empty result set gives a zero-length array. The perf-log iteration is opened
     * before the loop and closed only after toArray succeeds.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
 
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
 
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
 
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns 1 to 7 as company, spec, parent node, child node, order, version and next
     * version, by position, so a query's select list must use that order. getInt gives 0 for a SQL
     * NULL, so wasNull is checked right after the same column's read, and only when the value is
     * 0. For example, a NULL order gives 0, wasNull is true, and ORDER_DEFAULT_VALUE (-1) is used,
     * while a stored 0 stays 0.
     */
    public static GenCtgNohNodeHierarchy processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        GenCtgNohNodeHierarchy rowValue = 
            new GenCtgNohNodeHierarchy(
            ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE: intVal) : intVal),
            ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE: intVal) : intVal),
            ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? PARENT_NODE_ID_DEFAULT_VALUE: intVal) : intVal),
            ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? CHILD_NODE_ID_DEFAULT_VALUE: intVal) : intVal),
            ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE: intVal) : intVal),
            ((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE: intVal) : intVal),
            ((intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE: intVal) : intVal));

        return rowValue;
    }
    
    /**
     * Runs the caller's query text as given, with no parameters bound. Its result columns must
     * follow the order processRecord expects.
     */
    public static GenCtgNohNodeHierarchy[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenCtgNohNodeHierarchy[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    /**
     * Binds the seven fields in column order as int parameters. Unlike the delete helpers, this
     * throws AustinException with the same message when no row is affected, and otherwise returns
     * the affected count.
     */
    public static int insert(AustinContext ctx, GenCtgNohNodeHierarchy argVal)
        throws AustinException
    {
        GenCtgNohNodeHierarchy value = argVal;
        String error = "Failed to insert 'GenCtgNohNodeHierarchy' object.";
        int[] aiParams = { value.getCompanyId(),
           value.getSpecId(),
           value.getParentNodeId(),
           value.getChildNodeId(),
           value.getOrder(),
           value.getVersionId(),
           value.getNextVersionId()};

        // The statement takes no string parameters.
        String[] asParams = null;
  
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_INSERT,
                                        aiParams, asParams,
                                        error);
        if (0 == resUpd)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Returns the number of rows removed. Zero is returned as a normal result, not treated as a
     * failure.
     */
    public static int delBySpec(AustinContext ctx, int argCompanyId, int argSpecId)
        throws AustinException
    {
        int[] aiParams = { argCompanyId, argSpecId };
        String[] asParams = null;

        String error = "Failed to execute 'delBySpec' on 'GenCtgNohNodeHierarchy'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYSPEC, 
                                        aiParams, 
                                        asParams,
                                        error); 
        return resUpd;
    }

    /**
     * The parameter order is company, spec, version, next version. The named statement binds them
     * by that position.
     */
    public static int delBySpecVersion(AustinContext ctx, int argCompanyId, int argSpecId, int argVersionId, int argNextVersionId)
        throws AustinException
    {
        int[] aiParams = { argCompanyId, argSpecId, argVersionId, argNextVersionId };
        String[] asParams = null;

        String error = "Failed to execute 'delBySpecVersion' on 'GenCtgNohNodeHierarchy'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYSPECVERSION, 
                                        aiParams, 
                                        asParams,
                                        error); 
        return resUpd;
    }

    /**
     * Same as delBySpecVersion, but the second parameter is the parent node id.
     */
    public static int delByParentNodeVersion(AustinContext ctx, int argCompanyId, int argParentNodeId, int argVersionId, int argNextVersionId)
        throws AustinException
    {
        int[] aiParams = { argCompanyId, argParentNodeId, argVersionId, argNextVersionId };
        String[] asParams = null;

        String error = "Failed to execute 'delByParentNodeVersion' on 'GenCtgNohNodeHierarchy'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYPARENTNODEVERSION, 
                                        aiParams, 
                                        asParams,
                                        error); 
        return resUpd;
    }

    /**
     * Same as delBySpecVersion, but the second parameter is the child node id.
     */
    public static int delByChildNodeVersion(AustinContext ctx, int argCompanyId, int argChildNodeId, int argVersionId, int argNextVersionId)
        throws AustinException
    {
        int[] aiParams = { argCompanyId, argChildNodeId, argVersionId, argNextVersionId };
        String[] asParams = null;

        String error = "Failed to execute 'delByChildNodeVersion' on 'GenCtgNohNodeHierarchy'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYCHILDNODEVERSION, 
                                        aiParams, 
                                        asParams,
                                        error); 
        return resUpd;
    }

    /**
     * Binds company, parent node, version and next version in that order. It sets the error text
     * on the query before executing it, and maps the rows through the shared processor.
     */
    public static GenCtgNohNodeHierarchy[] getByParentNodeVersion(AustinContext ctx, int argCompanyId, int argParentNodeId, int argVersionId, int argNextVersionId)
        throws AustinException
    {
        int[] aiParams = { argCompanyId, argParentNodeId, argVersionId, argNextVersionId };
        String[] asParams = null;

        String error = "Failed to execute 'getByParentNodeVersion' on 'GenCtgNohNodeHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYPARENTNODEVERSION, 
                                        aiParams, asParams);
        q.setErrMsg(error);
        GenCtgNohNodeHierarchy[] res = (GenCtgNohNodeHierarchy[])q.execute(inst());
        return res;
    }

    /**
     * Same as getByParentNodeVersion, but the second parameter selects by child node id.
     */
    public static GenCtgNohNodeHierarchy[] getByChildNodeVersion(AustinContext ctx, int argCompanyId, int argChildNodeId, int argVersionId, int argNextVersionId)
        throws AustinException
    {
        int[] aiParams = { argCompanyId, argChildNodeId, argVersionId, argNextVersionId };
        String[] asParams = null;

        String error = "Failed to execute 'getByChildNodeVersion' on 'GenCtgNohNodeHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYCHILDNODEVERSION, 
                                        aiParams, asParams);
        q.setErrMsg(error);
        GenCtgNohNodeHierarchy[] res = (GenCtgNohNodeHierarchy[])q.execute(inst());
        return res;
    }

    /**
     * Same pattern, with the spec id as the second bound parameter.
     */
    public static GenCtgNohNodeHierarchy[] getBySpecVersion(AustinContext ctx, int argCompanyId, int argSpecId, int argVersionId, int argNextVersionId)
        throws AustinException
    {
        int[] aiParams = { argCompanyId, argSpecId, argVersionId, argNextVersionId };
        String[] asParams = null;

        String error = "Failed to execute 'getBySpecVersion' on 'GenCtgNohNodeHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(
                                        QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYSPECVERSION, 
                                        aiParams, asParams);
        q.setErrMsg(error);
        GenCtgNohNodeHierarchy[] res = (GenCtgNohNodeHierarchy[])q.execute(inst());
        return res;
    }
    /**
     * Loads a class by name and rethrows the checked ClassNotFoundException as the unchecked
     * NoClassDefFoundError, keeping its message.
     */
    static Class class$(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
    
    static Class tableClass;
} // GenCtgNohNodeHierarchyTable
