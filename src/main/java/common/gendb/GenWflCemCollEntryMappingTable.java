/*
 * Describes the twfl_cem_coll_entry_mapping table and reads and writes its rows, each holding five
 * integer ids. A static initializer fills shared maps and lists with column metadata and with
 * drop, create and synonym SQL for the table and its one index, and the getters return these to
 * schema code through IGenDBTable. The static query methods send positional int parameters to
 * named QueryXML statements and pass the singleton from inst() to execute. That singleton turns
 * each ResultSet row into a GenWflCemCollEntryMapping through processRecord.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as both the schema descriptor and the ResultSet processor for the table. All metadata
 * lives in static fields, so every instance sees the same data.
 */
public class GenWflCemCollEntryMappingTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenWflCemCollEntryMappingTable.class.getName());

    /**
     * Maps an upper-case index name to the list of its upper-case column names. It is also
     * returned live by getIndexes.
     */
    public static HashMap    indexes = new HashMap();

    /**
     * Index names in the order they are declared, so callers can walk the indexes in a fixed
     * order.
     */
    public static ArrayList  indexList = new ArrayList();

    /**
     * One map per column with NAME, TYPE and LENGTH keys, in table column order.
     */
    public static ArrayList  tableColumns = new ArrayList();

    /**
     * Holds the table-level SQL under the DROP_STMT, CREATE_STMT and SYNONYM_STMT keys.
     */
    public static HashMap    tableInfo = new HashMap();

    /**
     * Maps an index name to a map of TYPE, DROP_STMT and CREATE_STMT for that index.
     */
    public static HashMap    indexInfo = new HashMap();

    /**
     * Passed to toArray in process, which gives the result array its runtime type. The casts to
     * GenWflCemCollEntryMapping[] in the query methods depend on it.
     */
    private Object[] _arrayTypeObj = GenWflCemCollEntryMapping.EMPTY_ARRAY;
    /**
     * The shared processor instance handed out by inst(). It keeps no per-query state, so one
     * instance can serve every query.
     */
    private static GenWflCemCollEntryMappingTable _inst = new GenWflCemCollEntryMappingTable();

    /**
     * Values used when a column is SQL NULL. These fields are public and not final, so changing
     * one alters every later read.
     */
    public static int CMP_ID_DEFAULT_VALUE  = -1;  
    public static int CA_ID_DEFAULT_VALUE  = -1;  
    public static int CA_ENTRY_ID_DEFAULT_VALUE  = -1;  
    public static int SRC_CTG_ID_DEFAULT_VALUE  = -1;  
    public static int SRC_ENTRY_ID_DEFAULT_VALUE  = -1;  

    public String getTableName()
    {
        return "twfl_cem_coll_entry_mapping";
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
     * Returns null when the name is unknown. The lookup is case-sensitive, so "iwfl_cem_0" finds
     * nothing; only "IWFL_CEM_0" is registered.
     */
    public String getIndexType( String indexName )
    {
        String result= null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
        {
            result = (String)indexStructure.get("TYPE");
        }
        return result;
    }

    /**
     * Both unique index types count as unique. An unknown name gives a null type and therefore
     * false, and so does the NON_UNIQUE_INDEX registered here.
     */
    public boolean isIndexUnique( String indexName )
    {
        String type=  getIndexType( indexName );
        return "UNIQUE_INDEX".equals(type) ||  "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the stored list itself rather than a copy, so changes by the caller alter the shared
     * metadata.
     */
    public ArrayList getIndexColumns( String indexName )
    {
        return (ArrayList)getIndexes().get( indexName );
    }

    public String getDropSql()
    {
        String result= null;
        if ( null != tableInfo )
        {
            result = (String)tableInfo.get("DROP_STMT");
        }
        return result;
    }

    public String getCreateSql()
    {
        String result= null;
        if ( null != tableInfo )
        {
            result = (String)tableInfo.get("CREATE_STMT");
        }
        return result;
    }

    public String getSynonymSql()
    {
        String result= null;
        if ( null != tableInfo )
        {
            result = (String)tableInfo.get("SYNONYM_STMT");
        }
        return result;
    }

    public String getIndexDropSql(String indexName)
    {
        String result= null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
        {
            result = (String)indexStructure.get("DROP_STMT");
        }
        return result;
    }

    public String getIndexCreateSql(String indexName)
    {
        String result= null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure )
        {
            result = (String)indexStructure.get("CREATE_STMT");
        }
        return result;
    }

    /**
     * Builds all the metadata once, when the class loads. The five column maps must be added in
     * the same order as the columns in CREATE_STMT.
     */
    static
    {
        //columns
        HashMap info = new HashMap();

        info.put("NAME", "cem_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        // A fresh map is needed for each column; reusing one map would leave five references to
        // the last column's values.
        info = new HashMap();

        info.put("NAME", "cem_ca_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "cem_ca_entry_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "cem_src_ctg_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "cem_src_entry_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);



        //table info
        tableInfo.put("DROP_STMT" , "\n"+
        " drop table twfl_cem_coll_entry_mapping;");

        // The trailing {0} is left unreplaced here; this string is a template, not a finished
        // statement.
        tableInfo.put("CREATE_STMT" , "\n"+
        " create table twfl_cem_coll_entry_mapping\n"+
        " ( \n"+
        "     cem_cmp_id                    bigint,\n"+
        "     cem_ca_id                     bigint,\n"+
        "     cem_ca_entry_id               bigint,\n"+
        "     cem_src_ctg_id                bigint,\n"+
        "     cem_src_entry_id              bigint\n"+
        " ) {0};\n"+
        " \n"+
        " ");

        // Drops the cem synonym before creating it, so the script can be run again.
        tableInfo.put("SYNONYM_STMT" , "\n"+
        " drop synonym cem;\n"+
        " create synonym cem for twfl_cem_coll_entry_mapping;\n"+
        " \n"+
        " ");



        // indexes structure
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();



        // The key and column names are upper case, while the SQL text uses lower case.
        indexColumns.add("CEM_CA_ID");
        indexColumns.add("CEM_CA_ENTRY_ID");

        // The same indexColumns list and indexStructure map are stored under IWFL_CEM_0 in both
        // indexes and indexInfo.
        indexes.put("IWFL_CEM_0",indexColumns);

        indexList.add("IWFL_CEM_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT" , "drop index iwfl_cem_0;");
        indexStructure.put("CREATE_STMT" , "create index iwfl_cem_0 on twfl_cem_coll_entry_mapping (\n"+
        "         cem_ca_id,\n"+
        "         cem_ca_entry_id\n"+
        " )\n"+
        " {0};");

        indexInfo.put("IWFL_CEM_0",indexStructure);

    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row, converts each one with processRecord and returns them as an array. An empty
     * ResultSet yields a zero-length array, not null.
     */
    public Object process( AustinContext ctx, java.sql.ResultSet rs ) throws AustinException, java.sql.SQLException
    {
        java.util.ArrayList results = new java.util.ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while ( rs.next() )
        {
            i++;
            Object o = processRecord( ctx, rs );
            // Rows for which processRecord returns null are left out of the result.
            if ( o != null )
                results.add(o);
        }
        Object res[] = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns 1 to 5 by position, so the query's select list must put cmp, ca, entry, source
     * category and source entry ids in that order.
     */
    public static GenWflCemCollEntryMapping processRecord( AustinContext ctx, java.sql.ResultSet rs ) throws AustinException, java.sql.SQLException
    {
        int intVal=0;
        // JDBC getInt returns 0 for SQL NULL, so only a zero is checked with wasNull. For example,
        // if column 2 is NULL, getInt gives 0 and wasNull is true, so caId becomes -1. A stored 0
        // stays 0.
        GenWflCemCollEntryMapping rowValue = new GenWflCemCollEntryMapping(

                (intVal=rs.getInt(1)) == 0 ?
                (rs.wasNull() ?
                    CMP_ID_DEFAULT_VALUE
                :
                        intVal
                )
            :
                    intVal,


                (intVal=rs.getInt(2)) == 0 ?
                (rs.wasNull() ?
                    CA_ID_DEFAULT_VALUE
                :
                        intVal
                )
            :
                    intVal,


                (intVal=rs.getInt(3)) == 0 ?
                (rs.wasNull() ?
                    CA_ENTRY_ID_DEFAULT_VALUE
                :
                        intVal
                )
            :
                    intVal,


                (intVal=rs.getInt(4)) == 0 ?
                (rs.wasNull() ?
                    SRC_CTG_ID_DEFAULT_VALUE
                :
                        intVal
                )
            :
                    intVal,


                (intVal=rs.getInt(5)) == 0 ?
                (rs.wasNull() ?
                    SRC_ENTRY_ID_DEFAULT_VALUE
                :
                        intVal
                )
            :
                    intVal
            );
        return rowValue;
    }


    /**
     * Runs arbitrary query text with no bound parameters, and casts the processed rows to the
     * entity array.
     */
    public static GenWflCemCollEntryMapping[] execDynQuery( AustinContext ctx, String query ) throws AustinException
    {
        GenWflCemCollEntryMapping[] res = (GenWflCemCollEntryMapping[])ctx.getDBContext().newQuery( query )
                .execute( GenWflCemCollEntryMappingTable.inst()
        );
        return res;
    }
    /**
     * Binds the five ids in column order. Zero affected rows counts as a failure and raises
     * AustinException with the same message passed to executeUpdate.
     */
    public static int insert( AustinContext ctx, GenWflCemCollEntryMapping argVal ) throws AustinException
    {
        GenWflCemCollEntryMapping value= argVal;
        String error = "Failed to insert 'GenWflCemCollEntryMapping' object.";

        int[] aiParams = new int[]{
                value.getCmpId(),
                value.getCaId(),
                value.getCaEntryId(),
                value.getSrcCtgId(),
                value.getSrcEntryId()
        };

        String[] asParams = null;

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_INSERT,
                aiParams,
                asParams,
                error
        );

        if ( resUpd == 0 )
            throw new AustinException(error);

        return resUpd;
    }

    /**
     * The three ids are bound by position in cmpId, caId, caEntryId order. The method returns null
     * when no row matches, one mapping when one matches, and throws when more than one matches.
     */
    public static GenWflCemCollEntryMapping getByCaEntryId( AustinContext ctx, int cmpId, int caId, int caEntryId ) throws AustinException
    {

        int[] aiParams = new int[]{
                cmpId,
                caId,
                caEntryId
        };
        String[] asParams = null;

        String error = "Failed to execute 'getByCaEntryId' on 'GenWflCemCollEntryMapping'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_GETBYCAENTRYID,
                aiParams,
                asParams
        );
        q.setErrMsg(error);

        GenWflCemCollEntryMapping[] res = (GenWflCemCollEntryMapping[])
                q.execute( GenWflCemCollEntryMappingTable.inst() );

        // More than one row means the lookup key was not unique in the data, so the method throws
        // rather than pick a row.
        if ( res.length > 1 )
            throw new AustinException("Too many values returned by GenWflCemCollEntryMapping.getByCaEntryId(...).");
        if ( res.length == 1 )
            return res[0];
        else
            return null;
    }

    /**
     * Same contract as getByCaEntryId: null for no match, the row for one match, an exception for
     * several. The four ids are bound in the order shown.
     */
    public static GenWflCemCollEntryMapping getBySrcCtgEntryId( AustinContext ctx, int cmpId, int caId, int srcCtgId, int srcEntryId ) throws AustinException
    {

        int[] aiParams = new int[]{
                cmpId,
                caId,
                srcCtgId,
                srcEntryId
        };
        String[] asParams = null;

        String error = "Failed to execute 'getBySrcCtgEntryId' on 'GenWflCemCollEntryMapping'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_GETBYSRCCTGENTRYID,
                aiParams,
                asParams
        );
        q.setErrMsg(error);

        GenWflCemCollEntryMapping[] res = (GenWflCemCollEntryMapping[])
                q.execute( GenWflCemCollEntryMappingTable.inst() );

        if ( res.length > 1 )
            throw new AustinException("Too many values returned by GenWflCemCollEntryMapping.getBySrcCtgEntryId(...).");
        if ( res.length == 1 )
            return res[0];
        else
            return null;
    }

    /**
     * Returns the count of deleted rows. Unlike insert and updateSrcEntryId, a count of zero is
     * not treated as an error.
     */
    public static int delByCaEntryId( AustinContext ctx, int cmpId, int caId, int caEntryId ) throws AustinException
    {

        int[] aiParams = new int[]{
                cmpId,
                caId,
                caEntryId
        };
        String[] asParams = null;

        String error = "Failed to execute 'delByCaEntryId' on 'GenWflCemCollEntryMapping'.";

        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_DELBYCAENTRYID,
                aiParams,
                asParams,
                error
        );

        return resUpd;
    }

    /**
     * The new source entry id is bound first, then the three ids that select the row. Zero updated
     * rows throws AustinException.
     */
    public static int updateSrcEntryId( AustinContext ctx, GenWflCemCollEntryMapping value ) throws AustinException
    {
        int[] aiParams = new int[]{
                value.getSrcEntryId(),
                value.getCmpId(),
                value.getCaId(),
                value.getCaEntryId()
        };
        String[] asParams = null;

        String error = "Failed to execute 'updateSrcEntryId' on 'GenWflCemCollEntryMapping'.";

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_UPDATESRCENTRYID,
                aiParams,
                asParams,
                error
        );
        if ( resUpd == 0 )
            throw new AustinException(error);

        return resUpd;
    }

}
