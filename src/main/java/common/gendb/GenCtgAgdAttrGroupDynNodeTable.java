/*
 * Describes the tctg_agd_attr_group_dyn_node table for schema tooling and maps its rows to
 * GenCtgAgdAttrGroupDynNode objects. A static initializer fills shared maps with the column
 * definitions, with the create, drop and synonym SQL, and with the unique key and index
 * definitions; the IGenDBTable getters read these back by name. The query methods build a query
 * from a QueryXML statement and integer parameters and run it through the singleton from inst().
 * In that run, process walks the ResultSet and processRecord turns each row into one object. The
 * insert and delete methods go through executeUpdate and return its row count.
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

public class GenCtgAgdAttrGroupDynNodeTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger( GenCtgAgdAttrGroupDynNodeTable.class.getName() );

    /**
     * Maps each index name to its ordered column list. Keys are upper case and HashMap lookups are
     * case-sensitive, so a lower-case name finds nothing.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Holds the index names in the order they were added: ICTG_AGD_0, then AGD_0_UK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys, in table order.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT; the index getters below
     * return null for a name not stored here.
     */
    public static HashMap indexInfo = new HashMap();
    static
    {
        HashMap indexStructure = new HashMap();
        // The unique key is dropped and created with alter table statements, while the plain index
        // below uses drop index and create index.
        indexStructure.put( "TYPE", "UNIQUE_KEY" );
        indexStructure.put( "DROP_STMT", "alter table tctg_agd_attr_group_dyn_node drop \n" +
                "     constraint agd_0_uk;" );
        indexStructure.put( "CREATE_STMT", "alter table tctg_agd_attr_group_dyn_node add \n" +
                "     constraint agd_0_uk\n" +
                "         unique (agd_attr_group_id, agd_spec_id, agd_node_id, agd_next_version_id);" );
        indexInfo.put( "AGD_0_UK", indexStructure );
        HashMap info = new HashMap();
        info.put("NAME","agd_attr_group_id");
        info.put("TYPE","bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Each column needs its own map because tableColumns keeps the reference; refilling one
        // map would leave every entry showing the last column.
        info = new HashMap();
        info.put("NAME","agd_company_id");
        info.put("TYPE","bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","agd_spec_id");
        info.put("TYPE","bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","agd_node_id");
        info.put("TYPE","bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","agd_version_id");
        info.put("TYPE","bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","agd_next_version_id");
        info.put("TYPE","bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put( "DROP_STMT", "\n drop table tctg_agd_attr_group_dyn_node;" );
        // The {0} after the closing parenthesis is not filled in here, the same as in the index
        // CREATE_STMT.
        tableInfo.put( "CREATE_STMT", "\n create table tctg_agd_attr_group_dyn_node\n ( \n     agd_attr_group_id             bigint not null,\n     agd_company_id                bigint,\n     agd_spec_id                   bigint not null,\n     agd_node_id                   bigint not null,\n     agd_version_id                bigint,\n     agd_next_version_id           bigint not null,\n     constraint agd_0_uk\n         unique (agd_attr_group_id, agd_spec_id, agd_node_id, agd_next_version_id)\n ) {0};\n \n " );
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym agd;\n create synonym agd for tctg_agd_attr_group_dyn_node;\n \n " );
        ArrayList indexColumns = new ArrayList();
        // A new map is required here, since writing into the one already stored under AGD_0_UK
        // would overwrite its type and statements.
        indexStructure = new HashMap();
        indexColumns.add( "AGD_ATTR_GROUP_ID" );
        indexColumns.add( "AGD_SPEC_ID" );
        indexColumns.add( "AGD_NODE_ID" );
        indexColumns.add( "AGD_NEXT_VERSION_ID" );
        // This index covers the four unique key columns and adds AGD_VERSION_ID as a fifth.
        indexColumns.add( "AGD_VERSION_ID" );
        indexes.put( "ICTG_AGD_0", indexColumns );
        indexList.add( "ICTG_AGD_0" );
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index ictg_agd_0;" );
        indexStructure.put( "CREATE_STMT", "create index ictg_agd_0 on tctg_agd_attr_group_dyn_node (\n         agd_attr_group_id,\n         agd_spec_id,\n         agd_node_id,\n         agd_next_version_id,\n         agd_version_id\n )\n {0};" );
        indexInfo.put( "ICTG_AGD_0", indexStructure );
        indexColumns = new ArrayList();
        indexColumns.add( "AGD_ATTR_GROUP_ID" );
        indexColumns.add( "AGD_SPEC_ID" );
        indexColumns.add( "AGD_NODE_ID" );
        indexColumns.add( "AGD_NEXT_VERSION_ID" );
        indexes.put( "AGD_0_UK", indexColumns );
        indexList.add( "AGD_0_UK" );
    }
    public String getTableName() { return "tctg_agd_attr_group_dyn_node"; }
    /**
     * The getters hand out the shared static collections themselves, so a caller that changes one
     * changes it for every user of this class.
     */
    public ArrayList getColumns() { return GenCtgAgdAttrGroupDynNodeTable.tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }

    /**
     * Returns the TYPE stored for the name, or null when the name is unknown.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)GenCtgAgdAttrGroupDynNodeTable.indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * Both UNIQUE_INDEX and UNIQUE_KEY count as unique. For example, AGD_0_UK gives true and
     * ICTG_AGD_0 gives false, while an unknown name has a null type and so also gives false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)GenCtgAgdAttrGroupDynNodeTable.indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)GenCtgAgdAttrGroupDynNodeTable.indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * The casts to GenCtgAgdAttrGroupDynNode[] in the query methods depend on the runtime type of
     * this array.
     */
    private Object[] _arrayTypeObj = GenCtgAgdAttrGroupDynNode.EMPTY_ARRAY;

    /**
     * A single processor instance is shared by every query method through inst().
     */
    private static GenCtgAgdAttrGroupDynNodeTable _inst = new GenCtgAgdAttrGroupDynNodeTable();
    public static IRsProcessor inst() { return _inst; }

    /**
     * Brackets the row loop with begin and end perf-log calls that use the same label.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        Object o;
        Object res;
        //_arrayTypeObj gives the returned array its element type.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        // Rows for which processRecord returns null are dropped, but processRecord as written
        // builds an object for every row.
        while(rs.next())
        {
            i++;
            o = processRecord(ctx, rs);
            if(o != null) results.add(o);
        }
        // With a zero-length argument, toArray allocates a new array of the same element type
        // sized to the list, so a result with no rows gives an empty array rather than null.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    /**
     * Reads columns 1 to 6 by position, so the select list must follow the order attr group,
     * company, spec, node, version, next version. getInt returns 0 for SQL NULL, and wasNull tells
     * the two apart. A NULL agd_company_id reads as 0 with wasNull true, so
     * COMPANY_ID_DEFAULT_VALUE (-1) is used, while a stored 0 stays 0. wasNull is checked only
     * when the value read is 0.
     */
    public static GenCtgAgdAttrGroupDynNode processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        GenCtgAgdAttrGroupDynNode rowValue = new GenCtgAgdAttrGroupDynNode(
            (intVal=rs.getInt(1)) == 0 ? rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal : intVal,
            (intVal=rs.getInt(2)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal,
            (intVal=rs.getInt(3)) == 0 ? rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal : intVal,
            (intVal=rs.getInt(4)) == 0 ? rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal : intVal,
            (intVal=rs.getInt(5)) == 0 ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal : intVal,
            (intVal=rs.getInt(6)) == 0 ? rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal : intVal		
        );
        return rowValue;
    }
    /**
     * These values stand in for SQL NULL in processRecord; they are public and non-final, so a
     * change affects every later read.
     */
    public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SPEC_ID_DEFAULT_VALUE = -1;
    public static int NODE_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    /**
     * Runs caller-supplied SQL text, whose select list must match the column order that
     * processRecord expects.
     */
    public static GenCtgAgdAttrGroupDynNode[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenCtgAgdAttrGroupDynNode[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    public static int insert(AustinContext ctx, GenCtgAgdAttrGroupDynNode argVal) throws AustinException
    {
        GenCtgAgdAttrGroupDynNode value = argVal;
        String error =
            "Failed to insert 'GenCtgAgdAttrGroupDynNode' object.";
        // The values bind in this order to the insert statement, matching the column order of the
        // create statement.
        int[] aiParams = new int[]
            {
                value.getAttrGroupId(),
                value.getCompanyId(),
                value.getSpecId(),
                value.getNodeId(),
                value.getVersionId(),
                value.getNextVersionId()
            };

        // There are no string parameters, so null is passed.
        String[] asParams = null;
        int resUpd = 0;

        resUpd =  ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_INSERT,
            aiParams, asParams, error );

        // An insert that reports zero rows becomes an exception with the same message that was
        // given to executeUpdate.
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;

    }

    public static GenCtgAgdAttrGroupDynNode[] getByAttrGroupVersion(AustinContext ctx, int attrGroupId, 
							int versionId, int nextVersionId) throws AustinException
    {

        // The parameters are positional for the named statement: attr group, version, next
        // version.
        int[] aiParams = new int[]{ attrGroupId, versionId, nextVersionId };
        String[] asParams = (String[])null;
        String error = "Failed to execute 'getByAttrGroupVersion' on 'GenCtgAgdAttrGroupDynNode'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_GETBYATTRGROUPVERSION,
            aiParams, asParams);
        q.setErrMsg(error);
        GenCtgAgdAttrGroupDynNode[] res = (GenCtgAgdAttrGroupDynNode[])q.execute(inst());
        return res;

    }
    public static GenCtgAgdAttrGroupDynNode getByAttrGroupSpecNodeVersion(AustinContext ctx, int attrGroupId, 
							int specId, int nodeId, int versionId, int nextVersionId) throws AustinException
    {

        int[] aiParams = new int[]{ attrGroupId, specId, nodeId, versionId, nextVersionId };
        String[] asParams = (String[])null;
        String error = "Failed to execute 'getByAttrGroupSpecNodeVersion' on 'GenCtgAgdAttrGroupDynNode'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_GETBYATTRGROUPSPECNODEVERSION,
            aiParams, asParams);
        q.setErrMsg(error);
        GenCtgAgdAttrGroupDynNode[] res = (GenCtgAgdAttrGroupDynNode[])q.execute(inst());
        // At most one row is accepted: more than one throws, none returns null, and exactly one
        // returns that row.
        if (res.length > 1) throw new AustinException("Too many values returned by GenCtgAgdAttrGroupDynNode.getByAttrGroupSpecNodeVersion(...).");
        if (res.length == 1) return res[0];

        return null;

    }
    public static GenCtgAgdAttrGroupDynNode[] getBySpecVersion(AustinContext ctx, int specId, int versionId, int nextVersionId) throws AustinException
    {

        int[] aiParams = new int[]{ specId, versionId, nextVersionId };
        String[] asParams = (String[])null;
        String error = "Failed to execute 'getBySpecVersion' on 'GenCtgAgdAttrGroupDynNode'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_GETBYSPECVERSION,
            aiParams, asParams);
        q.setErrMsg(error);
        GenCtgAgdAttrGroupDynNode[] res = (GenCtgAgdAttrGroupDynNode[])q.execute(inst());
        return res;

    }
    /**
     * Returns the number of rows removed; when nothing matches it returns zero instead of
     * throwing, unlike insert.
     */
    public static int delByAttrGroupId( AustinContext ctx, int attrGroupId ) throws AustinException
    {

        int[] aiParams = new int[]{ attrGroupId };
        String[] asParams = (String[])null;
        String error = "Failed to execute 'delByAttrGroupId' on 'GenCtgAgdAttrGroupDynNode'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_DELBYATTRGROUPID,
            aiParams, asParams, error);
        return resUpd;

    }
    public static int delByAttrGroupIdVerId(AustinContext ctx, int attrGroupId, int versionId, int nextVersionId) throws AustinException
    {

        int[] aiParams = new int[]{ attrGroupId, versionId, nextVersionId };
        String[] asParams = (String[])null;
        String error = "Failed to execute 'delByAttrGroupIdVerId' on 'GenCtgAgdAttrGroupDynNode'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_DELBYATTRGROUPIDVERID,
            aiParams, asParams, error);
        return resUpd;

    }
    /**
     * Binds the five keys in the same order as getByAttrGroupSpecNodeVersion.
     */
    public static int delByAttrGroupSpecNodeId(AustinContext ctx, int attrGroupId, 
							int specId, int nodeId, int versionId, int nextVersionId)  throws AustinException
    {

        int[] aiParams = new int[]{ attrGroupId, specId, nodeId, versionId, nextVersionId };

        String[] asParams = (String[])null;
        String error = "Failed to execute 'delByAttrGroupSpecNodeId' on 'GenCtgAgdAttrGroupDynNode'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_DELBYATTRGROUPSPECNODEID,
            aiParams, asParams, error);
        return resUpd;

    }

}
