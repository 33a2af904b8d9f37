/*
 * Describes the tctg_spc_specification table and reads and writes its rows. A static initializer
 * fills shared public maps and lists once with the column definitions, the table DDL and three
 * index definitions, and the instance getters return those shared structures. A single shared
 * instance also turns JDBC result sets into GenCtgSpcSpecification arrays. The static query
 * helpers pass int and String parameters to named queries from QueryXML through the context's DB
 * context, and hand back rows built by that shared processor.
 */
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
import java.util.HashMap;

public class GenCtgSpcSpecificationTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger( GenCtgSpcSpecificationTable.class.getName() );

    /**
     * Maps each index name to its list of upper-case column names, in index key order. Because a
     * HashMap has no order, indexList below keeps the names in the order they were added.
     */
    public static HashMap   indexes     = new HashMap();
    public static ArrayList indexList   = new ArrayList();
    /**
     * One map per column, each with NAME, TYPE and LENGTH keys, in table order; the same order is
     * the 1-to-4 column position that processRecord reads.
     */
    public static ArrayList tableColumns    = new ArrayList();
    /**
     * Holds the table-level DDL text under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo     = new HashMap();
    /**
     * For each index name, holds a map with its TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo     = new HashMap();
    /**
     * Runs once when the class loads, so every instance and every static helper sees the same
     * filled structures.
     */
    static
    {
        HashMap info = new HashMap();
        info.put( "NAME" ,     "spc_company_id");
        info.put( "TYPE" ,     "bigint");
        info.put( "LENGTH" ,   "9, 0");
        tableColumns.add(info); 
        // A fresh map is needed for each column; reusing the old one would overwrite its entries
        // and leave every list element pointing at the same map.
        info = new HashMap();
        info.put( "NAME" ,     "spc_id");
        info.put( "TYPE" ,     "bigint");
        info.put( "LENGTH" ,   "9, 0");
        tableColumns.add(info); 
        info = new HashMap();
        info.put( "NAME" ,     "spc_name");
        info.put( "TYPE" ,     "varchar");
        info.put( "LENGTH" ,   "100");
        tableColumns.add(info); 
        info = new HashMap();
        info.put( "NAME" ,     "spc_xml");
        info.put( "TYPE" ,     "varchar");
        info.put( "LENGTH" ,   "3000");
        tableColumns.add(info); 
        tableInfo.put( "DROP_STMT" , 
            "\n drop table tctg_spc_specification;" 
        );
        // The {0} token is not SQL, so this text cannot run as returned until that token is
        // replaced.
        tableInfo.put( "CREATE_STMT" , 
              "\n create table tctg_spc_specification\n ( \n     spc_company_id                bigint,\n     spc_id                        bigint,\n     spc_name                      varchar(100),\n     spc_xml                       varchar(3000)\n ) {0};\n \n " 
        );
        // Drops the synonym before creating it, so the drop step must be able to fail harmlessly
        // when no synonym exists yet.
        tableInfo.put( "SYNONYM_STMT" , 
            "\n drop synonym spc;\n create synonym spc for tctg_spc_specification;\n \n " 
        );
        // These two locals are replaced with new objects before each later index, so no two
        // indexes share a column list or structure map.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        // Index column names are stored in upper case, while the DDL and tableColumns use lower
        // case, so comparisons against tableColumns must ignore case.
        indexColumns.add("SPC_ID" );
        indexColumns.add("SPC_COMPANY_ID" );
        indexColumns.add("SPC_NAME" );
        indexes.put( "ICTG_SPC_0", indexColumns );
        indexList.add( "ICTG_SPC_0");
        // All three indexes are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of them.
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_spc_0;" );
        indexStructure.put("CREATE_STMT",
            "create index ictg_spc_0 on tctg_spc_specification (\n         spc_id,\n         spc_company_id,\n         spc_name\n )\n {0};" 
        );
        indexInfo.put("ICTG_SPC_0",indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("SPC_COMPANY_ID" );
        indexes.put( "ICTG_SPC_1", indexColumns );
        indexList.add( "ICTG_SPC_1");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_spc_1;" );
        indexStructure.put("CREATE_STMT",
            "create index ictg_spc_1 on tctg_spc_specification (\n         spc_company_id\n )\n {0};" 
        );
        indexInfo.put("ICTG_SPC_1",indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("SPC_NAME" );
        indexColumns.add("SPC_COMPANY_ID" );
        indexColumns.add("SPC_ID" );
        indexes.put( "ICTG_SPC_2", indexColumns );
        indexList.add( "ICTG_SPC_2");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_spc_2;" );
        indexStructure.put("CREATE_STMT",
            "create index ictg_spc_2 on tctg_spc_specification (\n         spc_name,\n         spc_company_id,\n         spc_id\n )\n {0};" 
        );
        indexInfo.put("ICTG_SPC_2",indexStructure);
    }
    public String getTableName() {  return "tctg_spc_specification";}
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes()   { return indexes;      }
    public ArrayList getIndexList() { return indexList;   }
    /**
     * Returns null for an index name not found in indexInfo.
     */
    public String getIndexType(String indexName) 
    { 
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String indexName) 
    {
        // An unknown name yields a null type, and because equals is called on the constants, the
        // result is then false with no exception.
        String type = this.getIndexType(indexName);
        return ( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) );
    }
    /**
     * Returns the shared static list itself, so a caller that changes it changes the definition
     * for everyone; returns null for an unknown name.
     */
    public ArrayList getIndexColumns( String indexName ) { return (ArrayList) this.getIndexes().get( indexName ); }
    public String getDropSql()
    {
        // tableInfo is public and not final, so this check covers it being reassigned to null; the
        // other SQL getters guard it the same way.
        if(null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName)
    {
        // Both index SQL getters return null when the name has no entry.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }


    // Following fields let this table be used as an IRsProcessor
    private Object[] _arrayTypeObj = GenCtgSpcSpecification.EMPTY_ARRAY;
    /**
     * One instance is shared by all queries; this works because process keeps its per-call state
     * in local variables and only reads _arrayTypeObj.
     */
    private static GenCtgSpcSpecificationTable _inst = new GenCtgSpcSpecificationTable();
    /**
     * These defaults replace SQL NULL when rows are read. They are public and not final, so
     * changing one changes how nulls are read by every query.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String XML_DEFAULT_VALUE = "";

    /**
     * Returns IRsProcessor that should be used in q.execute(..) calls.
     */
    public static IRsProcessor inst()
    {
        return (IRsProcessor)_inst;
    }

    /**
     * Method implements IRsProcessor. Loops over specified result set and processes it
     * into array of GenCtgSpcSpecification objects.
     */
    public Object process( AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i=0;

        // endIteration runs only after the loop and toArray finish normally; an exception from
        // rs.next or processRecord skips it.
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet");
        while ( rs.next())
        {
            i++;
            Object o = processRecord( ctx, rs);
            // Rows that produce null are left out; processRecord as shown always returns an
            // object, so every row is kept.
            if( o != null) results.add( o);
        }

        // Passing a typed zero-length array makes the result a GenCtgSpcSpecification[], which is
        // what the callers' casts rely on. With no rows, ArrayList.toArray returns the passed
        // array itself, so an empty result is the shared EMPTY_ARRAY.
        Object res = results.toArray( _arrayTypeObj);
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Processes rs as a single GenCtgSpcSpecification record.
     */
    public static GenCtgSpcSpecification processRecord( AustinContext ctx, ResultSet rs)
        throws  AustinException, SQLException
    {
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
        // example, a NULL spc_company_id becomes -1, while a stored 0 stays 0. Columns are read by
        // position, so any query must select company_id, id, name and xml in that order.
        GenCtgSpcSpecification rowValue = new GenCtgSpcSpecification (
            (intVal = rs.getInt( 1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,  // cell company_id (tctg_spc_specification.spc_company_id)
            (intVal = rs.getInt( 2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,  // cell id (tctg_spc_specification.spc_id)
            (strVal = rs.getString( 3)) == null ? NAME_DEFAULT_VALUE : strVal, //cell name (tctg_spc_specification.spc_name)
        (strVal = rs.getString( 4)) == null ? XML_DEFAULT_VALUE : strVal); //cell xml (tctg_spc_specification.spc_xml)

        return rowValue;
    }

    /**
     * Executes specified query and returns the selected records.
     */
    public static GenCtgSpcSpecification[] execDynQuery( AustinContext ctx, String query)
        throws  AustinException
    {
        // Runs caller-supplied SQL text, so its select list must follow the same column order that
        // processRecord expects.
        return (GenCtgSpcSpecification[])ctx.getDBContext().newQuery( query).execute( GenCtgSpcSpecificationTable.inst());
    }

    public static int insert( AustinContext ctx, GenCtgSpcSpecification argVal)
        throws  AustinException
    {
        GenCtgSpcSpecification value = argVal;
        String error = "Failed to insert 'GenCtgSpcSpecification' object.";
        // Parameters are split by type into an int array and a String array; the object's id is
        // not passed here, unlike insertAll.
        int[] aiParams = new int[] { value.getCompanyId() };
        String[] asParams = new String[] { value.getName(), value.getXml()  };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SPC_SPECIFICATION_INSERT, aiParams, asParams, error);

        // A result of zero affected rows is treated as failure and throws; otherwise the row count
        // is returned.
        if( resUpd == 0) 
            throw new AustinException ( error);

        return resUpd;
    }

    public static int insertAll( AustinContext ctx, GenCtgSpcSpecification argVal)
        throws  AustinException
    {
        String error = "Failed to insert 'GenCtgSpcSpecification' object using insertAll().";
        GenCtgSpcSpecification value = argVal;
        // Passes the caller's id as well, so the stored row gets exactly the id held by the
        // object.
        int[] aiParams = new int[] { value.getCompanyId(), value.getId() };
        String[] asParams = new String[] { value.getName(), value.getXml()  };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SPC_SPECIFICATION_INSERTALL, aiParams, asParams, error);

        if( resUpd == 0) 
            throw new AustinException ( error);


        return resUpd;
    }

    public static int getSequence( AustinContext ctx)
        throws AustinException
    {
        String error = "Failed to get sequence for 'GenCtgSpcSpecification'";
        // The null arrays mean the sequence query is given no parameters.
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_SPC_SPECIFICATION_GETSEQUENCE, null, null);
        q.setErrMsg( error);
        int[] res = (int[])q.execute( Int1DProcessor.inst());
        // Exactly one int is expected; zero or several results both throw with the same message.
        if( res.length != 1)
            throw new AustinException( error);
        return res[0];
    }

    /**
     * Deletes 'GenCtgSpcSpecification' from database, identified by <b>id</b>.
     * @param ctx AustinContext to use when accessing database.
     * @param id id of object to delete.
     * @return number of deleted records.
     * @throws AustinException on any error accessing database.
     */
    public static int delById( AustinContext ctx, int id)
        throws  AustinException
    {
        int[] aiParams = new int[] { id };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgSpcSpecification'.";

        int resUpd = 0;
        // Returns 0 without throwing when no row matches, unlike the insert methods.
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SPC_SPECIFICATION_DELBYID, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * Selects 'GenCtgSpcSpecification' from database, identified by <b>id</b>.
     * @param ctx AustinContext to use when accessing database.
     * @param id id of object to select.
     * @return selected object.
     * @throws AustinException on any error accessing database.
     */
    public static GenCtgSpcSpecification getById( AustinContext ctx, int id)
        throws  AustinException
    {
        int[] aiParams = new int[] { id };
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenCtgSpcSpecification'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYID, aiParams, asParams);
        q.setErrMsg( error);
        GenCtgSpcSpecification[] res = (GenCtgSpcSpecification[])q.execute( GenCtgSpcSpecificationTable.inst());
        // Zero rows give null, which the method comment does not mention; more than one row
        // throws.
        if( res.length > 1) throw new AustinException( "Too many values returned by GenCtgSpcSpecification.getById(...).");
        if( res.length == 1) return res[0];
        return null;
    }

    /**
     * Selects 'GenCtgSpcSpecification' from database, identified by <b>companyId, name</b>.
     * @param ctx AustinContext to use when accessing database.
     * @param companyId company_id of object to select.
     * @param name name of object to select.
     * @return selected object.
     * @throws AustinException on any error accessing database.
     */
    public static GenCtgSpcSpecification getByName( AustinContext ctx, int companyId, String name)
        throws  AustinException
    {
        // companyId and name go in separate typed arrays, so the GETBYNAME query text decides how
        // they are placed.
        int[] aiParams = new int[] { companyId };
        String[] asParams = new String[] { name };
        String error = "Failed to execute 'getByName' on 'GenCtgSpcSpecification'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYNAME, aiParams, asParams);
        q.setErrMsg( error);
        GenCtgSpcSpecification[] res = (GenCtgSpcSpecification[])q.execute( GenCtgSpcSpecificationTable.inst());
        // Same one-row rule as getById: null for no match, and an exception if the company has
        // duplicate names.
        if( res.length > 1) throw new AustinException( "Too many values returned by GenCtgSpcSpecification.getByName(...).");
        if( res.length == 1) return res[0];
        return null;
    }

    /**
     * Selects 'GenCtgSpcSpecification' objects from database, identified by <b>companyId</b>.
     * @param ctx AustinContext to use when accessing database.
     * @param companyId company_id of objects to select.
     * @return selected objects.
     * @throws AustinException on any error accessing database.
     */
    public static GenCtgSpcSpecification[] getByCompany( AustinContext ctx, int companyId)
        throws  AustinException
    {
        int[] aiParams = new int[] { companyId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenCtgSpcSpecification'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYCOMPANY, aiParams, asParams);
        q.setErrMsg( error);
        // With no rows this returns a zero-length array rather than null.
        GenCtgSpcSpecification[] res = (GenCtgSpcSpecification[])q.execute( GenCtgSpcSpecificationTable.inst());
        return res;
    }
}
