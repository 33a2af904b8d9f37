/*
 * Describes the tdis_dgl_distribution_list table, which links a company, a distribution group and
 * a distribution id, and gives typed access to it. A static block fills shared column, index and
 * DDL maps once, and the IGenDBTable getters read them by key. For reads, a query runs against the
 * singleton from inst(); process walks the ResultSet and calls processRecord on each row, turning
 * it into a GenDisDglDistributionList. The static insert, delete and lookup methods bind their int
 * arguments in a fixed order to named statements from QueryXML.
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

public class GenDisDglDistributionListTable implements IRsProcessor,IGenDBTable
{
    /**
     * The class is looked up by name once and kept in gendbTableClass. The logger is then named
     * after it. classForName turns a lookup failure into an error this initializer may throw.
     */
    private static Logger logger =
        Logger.getLogger(((GenDisDglDistributionListTable.gendbTableClass==null)?(GenDisDglDistributionListTable.gendbTableClass=classForName("common.gendb.GenDisDglDistributionListTable")):GenDisDglDistributionListTable.gendbTableClass).getName());

    public String getTableName(){return "tdis_dgl_distribution_list";}
    public static HashMap indexes=new HashMap();
    public static ArrayList indexList=new ArrayList();
    public static ArrayList tableColumns=new ArrayList();
    public static HashMap tableInfo=new HashMap();
    public static HashMap indexInfo=new HashMap();
    public ArrayList getColumns(){return tableColumns;}
    public HashMap getIndexes(){return indexes;}
    public ArrayList getIndexList(){return indexList;}
    /**
     * Returns null for an index name that indexInfo does not hold.
     */
    public String getIndexType(String indexName){HashMap indexStructure=(HashMap)indexInfo.get(indexName);if(null!=indexStructure)return (String)indexStructure.get("TYPE"); return null;}
    public boolean isIndexUnique(String indexName)
    {
        String type=getIndexType(indexName); 
        // An unknown index yields a null type, so it counts as not unique. Both indexes defined
        // below are NON_UNIQUE_INDEX, so this is false for each of them.
        return ("UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type));
    }
    /**
     * Index names are keyed in upper case, such as IDIS_DGL_0, and a name not in the map returns
     * null.
     */
    public ArrayList getIndexColumns(String indexName){return (ArrayList)getIndexes().get(indexName);}
    public String getDropSql(){if(null!=tableInfo)return (String)tableInfo.get("DROP_STMT"); return null;}
    public String getCreateSql(){if(null!=tableInfo)return (String)tableInfo.get("CREATE_STMT"); return null;}
    public String getSynonymSql(){if(null!=tableInfo)return (String)tableInfo.get("SYNONYM_STMT"); return null;}
    public String getIndexDropSql(String indexName){HashMap indexStructure=(HashMap)indexInfo.get(indexName);if(null!=indexStructure)return (String)indexStructure.get("DROP_STMT"); return null;}
    public String getIndexCreateSql(String indexName){HashMap indexStructure=(HashMap)indexInfo.get(indexName);if(null!=indexStructure)return (String)indexStructure.get("CREATE_STMT"); return null;}
    
    /**
     * Runs once at class load and fills the shared static maps the getters read. Column names are
     * stored in lower case. Index names and index column names are stored in upper case.
     */
    static
    {
        {
            //initialization block
            HashMap info=new HashMap();

            info.put("NAME","dgl_company_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9");
            // Column order here follows the create statement and the positions processRecord
            // reads.
            tableColumns.add(info);

            info=new HashMap();

            info.put("NAME","dgl_distribution_group_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9");
            tableColumns.add(info);

            info=new HashMap();

            info.put("NAME","dgl_distribution_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9");
            tableColumns.add(info);


            {
                String str="\n drop table tdis_dgl_distribution_list;";
                tableInfo.put("DROP_STMT",str);
            }

            {
                // The trailing {0} is a placeholder that this class never fills in. The caller
                // must substitute it, for example with storage options, before running the
                // statement.
                String str="\n create table tdis_dgl_distribution_list"
                    +"\n ( "
                    +"\n     dgl_company_id                bigint,"
                    +"\n     dgl_distribution_group_id     bigint,"
                    +"\n     dgl_distribution_id           bigint"
                    +"\n ) {0};"
                    +"\n \n ";
                tableInfo.put("CREATE_STMT",str);
            }
            
            {
                // Drops the synonym dgl before recreating it, so running it twice leaves a single
                // synonym.
                String str="\n drop synonym dgl;"
                    +"\n create synonym dgl for tdis_dgl_distribution_list;"
                    +"\n \n ";
                tableInfo.put("SYNONYM_STMT",str);
            }
        }

        {
            ArrayList indexColumns=new ArrayList();
            HashMap indexStructure=new HashMap();

            // Columns are listed in index key order: group first, then company.
            indexColumns.add("DGL_DISTRIBUTION_GROUP_ID");

            indexColumns.add("DGL_COMPANY_ID");

            indexes.put("IDIS_DGL_0",indexColumns);

            indexList.add("IDIS_DGL_0");

            indexStructure.put("TYPE","NON_UNIQUE_INDEX");            
            {
                String str="drop index idis_dgl_0;";
                indexStructure.put("DROP_STMT",str);
            }
            {
                String str="create index idis_dgl_0 on tdis_dgl_distribution_list ("
                    +"\n         dgl_distribution_group_id,"
                    +"\n         dgl_company_id"
                    +"\n )"
                    +"\n {0};";
                indexStructure.put("CREATE_STMT",str);
            }

            indexInfo.put("IDIS_DGL_0",indexStructure);
        }

        {
            ArrayList indexColumns=new ArrayList();
            HashMap indexStructure=new HashMap();

            indexColumns.add("DGL_DISTRIBUTION_ID");

            indexColumns.add("DGL_COMPANY_ID");

            indexes.put("IDIS_DGL_1",indexColumns);

            indexList.add("IDIS_DGL_1");

            indexStructure.put("TYPE","NON_UNIQUE_INDEX");            
            {
                String str="drop index idis_dgl_1;";
                indexStructure.put("DROP_STMT",str);
            }
            {
                String str="create index idis_dgl_1 on tdis_dgl_distribution_list ("
                    +"\n         dgl_distribution_id,"
                    +"\n         dgl_company_id"
                    +"\n )"
                    +"\n {0};";
                indexStructure.put("CREATE_STMT",str);
            }

            indexInfo.put("IDIS_DGL_1",indexStructure);
        }

    }

    /**
     * These are public and not final, so changing them alters how every later read maps SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE=-1;
    public static int DISTRIBUTION_GROUP_ID_DEFAULT_VALUE=-1;
    public static int DISTRIBUTION_ID_DEFAULT_VALUE=-1;
    /**
     * An empty array of the row type, so toArray in process builds a GenDisDglDistributionList[].
     * The casts in execDynQuery and getByGroupId rely on this.
     */
    private Object[] _arrayTypeObj=GenDisDglDistributionList.EMPTY_ARRAY;

    /**
     * A single instance serves every query. process keeps all of its per-call data in locals.
     */
    private static GenDisDglDistributionListTable _inst=new GenDisDglDistributionListTable();

    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException,
                                                                 SQLException
    {
        ArrayList results=new ArrayList();
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        // Rows for which processRecord returns null are skipped. As written here it always returns
        // an object.
        while(rs.next())
        {
            ++i;
            Object o=processRecord(ctx,rs);
            if(o!=null)
            {
                results.add(o);
            }
        }
        Object res=results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Columns are read by position, so a query must select company, group and distribution in that
     * order. getInt returns 0 for SQL NULL, and wasNull is only checked in that case. A NULL
     * column becomes -1, while a stored 0 stays 0.
     */
    public static GenDisDglDistributionList processRecord(AustinContext ctx, ResultSet rs) throws AustinException,
                                                                      SQLException
    {
        int intVal;
        GenDisDglDistributionList rowValue=
            new GenDisDglDistributionList(
        ((intVal=rs.getInt(1))==0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
        ((intVal=rs.getInt(2))==0)?(rs.wasNull()?DISTRIBUTION_GROUP_ID_DEFAULT_VALUE:intVal):intVal,
        ((intVal=rs.getInt(3))==0)?(rs.wasNull()?DISTRIBUTION_ID_DEFAULT_VALUE:intVal):intVal);

        return rowValue;

    }
    
    /**
     * The query text runs as given, with no parameters bound. Its select list must match the
     * positions processRecord expects.
     */
    public static GenDisDglDistributionList[] execDynQuery(AustinContext ctx, String query)
                                                           throws AustinException
    {
        return (GenDisDglDistributionList[])
            ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    public static int insert(AustinContext ctx
                             ,GenDisDglDistributionList argVal) throws AustinException
    {
        GenDisDglDistributionList value = argVal;
       
        String error = "Failed to insert 'GenDisDglDistributionList' object.";
        // Bound in column order: company, group, distribution. The string parameter list is null
        // because there are no text columns.
        int[] aiParams = {value.getCompanyId(),value.getDistributionGroupId(),value.getDistributionId()};
        String[] asParams = null;
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_INSERT
                , aiParams, asParams, error);
        // Zero affected rows is treated as a failed insert and raises the error message. The
        // delete methods below return zero without complaint.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }

    public static int delByCompany(AustinContext ctx
                             ,int companyId
                        ) throws AustinException
    {
        int[] aiParams = {companyId};
        String[] asParams = null;
        
        String error = "Failed to execute 'delByCompany' on 'GenDisDglDistributionList'.";
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYCOMPANY
                , aiParams, asParams, error);
        
        // This is the count of rows removed, which may be zero when the company has no entries.
        return resUpd;
    }

    public static int delByGroupId(AustinContext ctx
                             ,int companyId
                            ,int distributionGroupId
                        ) throws AustinException
    {
        // Parameter order matches the named statement: company first, then group.
        int[] aiParams = {companyId,distributionGroupId};
        String[] asParams = null;
        
        String error = "Failed to execute 'delByGroupId' on 'GenDisDglDistributionList'.";
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYGROUPID
                , aiParams, asParams, error);
        
        return resUpd;
    }

    public static int delByDistributionId(AustinContext ctx
                             ,int companyId
                            ,int distributionId
                        ) throws AustinException
    {
        // Parameter order matches the named statement: company first, then distribution id.
        int[] aiParams = {companyId,distributionId};
        String[] asParams = null;
        
        String error = "Failed to execute 'delByDistributionId' on 'GenDisDglDistributionList'.";
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYDISTRIBUTIONID
                , aiParams, asParams, error);
        
        return resUpd;
    }
    
    public static GenDisDglDistributionList[] getByGroupId(AustinContext ctx
                             ,int companyId
                            ,int distributionGroupId                        
                        ) throws AustinException
    {
        int[] aiParams = {companyId,distributionGroupId};
        String[] asParams = null;
        String error = "Failed to execute 'getByGroupId' on 'GenDisDglDistributionList'.";

        // The error text is attached to the query, not passed to execute. Rows are built through
        // inst(), so the result is typed GenDisDglDistributionList[].
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_GETBYGROUPID, aiParams, asParams);
        q.setErrMsg(error);
        GenDisDglDistributionList[] res = (GenDisDglDistributionList[])q.execute(inst());

        return res;
    }

    
    static Class gendbTableClass;
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError. The static logger
     * initializer can call it without a try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
