/*
 * Maps the tdoc_doa_doc_attributes table to GenDocDoaDocAttributes objects and back. Each row
 * holds a name and value string under a company id and a document id. Static initialisation fills
 * the column list, the table create, drop and synonym SQL, and two non-unique indexes, and the
 * IGenDBTable getters return these unchanged. Query methods build an int parameter array and a
 * string parameter array and pass them with a QueryXML statement key to the context's DB layer.
 * Reads hand the shared singleton from inst() to IQuery.execute, which calls process to turn each
 * result row into an object through processRecord, with the default values deciding what a SQL
 * NULL becomes.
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

public class GenDocDoaDocAttributesTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenDocDoaDocAttributesTable.class.getName());

    //////////////////////////////////////////////////////////////////////////
    // Table Info
    //////////////////////////////////////////////////////////////////////////
    public static HashMap indexes = new HashMap();
    /**
     * Index names in declaration order, IDOC_DOA_0 then IDOC_DOA_1.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order as the positions 1
     * to 4 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts returned by getDropSql, getCreateSql
     * and getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys, read by
     * getIndexType, getIndexDropSql and getIndexCreateSql.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * Runs once at class load; all five collections are public, static and mutable, so entries
     * changed elsewhere are seen by every getter.
     */
    static
    {
        HashMap info = new HashMap();
        info.put("NAME", "doa_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "doa_doc_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "doa_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "128");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "doa_value");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tdoc_doa_doc_attributes;");
        // The trailing {0} stays literal text; getCreateSql returns the string as is, so the
        // caller receives the placeholder unfilled.
        tableInfo.put("CREATE_STMT", "\n create table tdoc_doa_doc_attributes\n ( \n     doa_cmp_id                    bigint,\n     doa_doc_id                    bigint,\n     doa_name                      varchar(128),\n     doa_value                     varchar(3000)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym doa;\n create synonym doa for tdoc_doa_doc_attributes;\n \n ");

        // Each index gets a fresh column list and structure map, because indexes stores the list
        // object itself and reusing it would merge the columns of both indexes.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        // Column names are stored upper case here, while the SQL text uses lower case.
        indexColumns.add("DOA_DOC_ID");
        indexColumns.add("DOA_CMP_ID");
        indexes.put("IDOC_DOA_0", indexColumns );
        indexList.add("IDOC_DOA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_doa_0;");
        indexStructure.put("CREATE_STMT", "create index idoc_doa_0 on tdoc_doa_doc_attributes (\n         doa_doc_id,\n         doa_cmp_id\n )\n {0};");
        indexInfo.put("IDOC_DOA_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DOA_NAME");
        indexColumns.add("DOA_DOC_ID");
        indexColumns.add("DOA_CMP_ID");
        indexes.put("IDOC_DOA_1", indexColumns );
        indexList.add("IDOC_DOA_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_doa_1;");
        indexStructure.put("CREATE_STMT", "create index idoc_doa_1 on tdoc_doa_doc_attributes (\n         doa_name,\n         doa_doc_id,\n         doa_cmp_id\n )\n {0};");
        indexInfo.put("IDOC_DOA_1", indexStructure);

    }

    public String getTableName()
    {
        return("tdoc_doa_doc_attributes");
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
     * Returns the TYPE of a known index, NON_UNIQUE_INDEX for both entries here, or null when
     * indexName is not a key of indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure;        

        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return((String)indexStructure.get("TYPE"));
        }
        return(null);
    }
    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count. NON_UNIQUE_INDEX, PRIMARY_KEY and an
     * unknown name (null type) all give false, so both indexes of this table report false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type;
        
        type = getIndexType(indexName);
        return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    /**
     * Goes through getIndexes(), so it reads the same static map; an unknown name returns null
     * rather than an empty list.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return((ArrayList)getIndexes().get(indexName));
    }
    /**
     * The statement comes straight from tableInfo with its leading newline and spacing intact.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return((String)tableInfo.get("DROP_STMT"));
        }
        return(null);
    }
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return((String)tableInfo.get("CREATE_STMT"));
        }
        return(null);
    }
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return((String)tableInfo.get("SYNONYM_STMT"));
        }
        return(null);
    }
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure;        

        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return((String)indexStructure.get("DROP_STMT"));
        }
        return(null);
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure;        

        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return((String)indexStructure.get("CREATE_STMT"));
        }
        return(null);
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Instance Access
    //////////////////////////////////////////////////////////////////////////
    public static IRsProcessor inst()
    {
        // Returns the single instance created in _inst at class load, shared by every query. It
        // keeps no per-query state, since process holds its list in a local.
        return(_inst);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // IRsProcessor implementation
    ////////////////////////////////////////////////////////////////////////////////////////////

    public Object process(AustinContext ctx, java.sql.ResultSet rs)
    throws AustinException, SQLException
    {
        Object res;
        Object o;
        ArrayList results;
        int i;

        // A new list per call keeps the rows of one query apart from the next on the shared
        // instance.
        results = new ArrayList();
        i = 0;
        // The perf-log iteration begins before the loop and ends after the array is built; an
        // SQLException from rs.next or processRecord leaves before endIteration is reached.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            o = processRecord(ctx, rs);
            // processRecord always returns a new object, so every row becomes one element here.
            if (o != null)
            {
                results.add(o);
            }
        }
        // toArray allocates an array of the same runtime type as _arrayTypeObj, which the casts in
        // execDynQuery, getByIdName and getById depend on; zero rows give a zero-length array, not
        // null.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return(res);
    }

    public static GenDocDoaDocAttributes processRecord(AustinContext ctx, java.sql.ResultSet rs)
    throws AustinException, SQLException
    {
        GenDocDoaDocAttributes rowValue;
        String strVal;
        int intVal;

        // getInt returns 0 for SQL NULL, so wasNull is asked right after each zero result, before
        // any other get. A NULL doa_cmp_id becomes CMP_ID_DEFAULT_VALUE (-1), a stored 0 stays 0
        // and a stored 42 stays 42. getString already returns null for NULL, which maps to "".
        // Columns are read by position, so the select list must put company id, document id, name
        // and value first, in that order.
        rowValue = new GenDocDoaDocAttributes(
            /* cmpId */(0 == (intVal=rs.getInt(1))) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE: intVal) : intVal,
            /* docId */(0 == (intVal=rs.getInt(2))) ? (rs.wasNull() ? DOC_ID_DEFAULT_VALUE: intVal) : intVal,
            /* name */(null == (strVal=rs.getString(3))) ? NAME_DEFAULT_VALUE : strVal,
            /* value */(null == (strVal=rs.getString(4))) ? VALUE_DEFAULT_VALUE : strVal
            );
        return(rowValue);
    }

    /////////////////////////////////////////////////////////////////////////
    // Dynamic SQL execution with automatic field extraction
    /////////////////////////////////////////////////////////////////////////

    public static GenDocDoaDocAttributes[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // Runs the caller's SQL text as given, with no parameters, and maps its rows through
        // processRecord, so the same column positions apply to it.
        return((GenDocDoaDocAttributes[])ctx.getDBContext().newQuery(query).execute(inst()));
    }

    /////////////////////////////////////////////////////////////////////////
    // Code for default values...
    /////////////////////////////////////////////////////////////////////////

    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int DOC_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String VALUE_DEFAULT_VALUE = "";

    ////////////////////////////////////////////////////////////////////////////
    // Table & Query Methods
    //      - all are static
    ////////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    // INSERT operation for 'insert'
    //      - inserts & returns the number of inserted records
    //      - expects return value of 1 (one record insert)
    //      - throws exception if no record inserted
    /////////////////////////////////////////////////////////////////////////
    public static int insert(AustinContext ctx, GenDocDoaDocAttributes argVal)
    throws AustinException
    {
        int resUpd;
        GenDocDoaDocAttributes value;
        String error;

        // argVal must not be null; its getters are called while the parameter arrays are built,
        // before any database work.
        value = argVal;
        resUpd = 0;
        error = "Failed to insert 'GenDocDoaDocAttributes' object.";
        // Ints and strings go in separate arrays, cmpId then docId and name then value, and
        // executeUpdate receives them in that order for the INSERT statement.
        int[] aiParams = { 
            value.getCmpId(),
            value.getDocId()
            };
        String[] asParams = { 
            value.getName(),
            value.getValue()
            };

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_INSERT,
            aiParams,
            asParams,
            error);
        // A zero row count becomes an AustinException with the same message given to
        // executeUpdate; any non-zero count is returned unchanged.
        if (0 == resUpd)
        {
            throw new AustinException(error);
        }
        return(resUpd);
    }

    /////////////////////////////////////////////////////////////////////////
    // SELECT operation for 'getByIdName'
    //      - returns the single matching object, or null if none
    /////////////////////////////////////////////////////////////////////////
    public static GenDocDoaDocAttributes getByIdName(AustinContext ctx, int cmpId, int docId, String name)
    throws AustinException
    {
        String error;
        GenDocDoaDocAttributes[] res;

        // The trailing commas add no elements: aiParams has two entries and asParams one.
        int[] aiParams = { cmpId,docId,  };
        String[] asParams = { name, };
        error = "Failed to execute 'getByIdName' on 'GenDocDoaDocAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_GETBYIDNAME,
            aiParams,
            asParams);
        q.setErrMsg(error);
        res = (GenDocDoaDocAttributes[])q.execute(inst());
        // IDOC_DOA_1 on name, document id and company id is non-unique, so duplicate rows can
        // exist. Two or more matches throw, one match returns that object and none returns null.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenDocDoaDocAttributes.getByIdName(...).");
        }
        if (res.length == 1)
        {
            return(res[0]);
        }
        return(null);
    }

    /////////////////////////////////////////////////////////////////////////
    // SELECT operation for 'getById'
    //      - returns the array of objects
    /////////////////////////////////////////////////////////////////////////
    public static GenDocDoaDocAttributes[] getById(AustinContext ctx, int cmpId, int docId)
    throws AustinException
    {
        String error;
        GenDocDoaDocAttributes[] res;

        int[] aiParams = { cmpId,docId,  };
        // getById sends only the two ints, so no string parameters are passed.
        String[] asParams = null;
        error = "Failed to execute 'getById' on 'GenDocDoaDocAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_GETBYID,
            aiParams,
            asParams);
        q.setErrMsg(error);
        // Returns every mapped row, possibly a zero-length array; unlike getByIdName there is no
        // count check.
        res = (GenDocDoaDocAttributes[])q.execute(inst());
        return(res);
    }

    /////////////////////////////////////////////////////////////////////////
    // DELETE operation for 'delById'
    //      - returns the number of deleted records
    /////////////////////////////////////////////////////////////////////////
    public static int delById(AustinContext ctx, int cmpId, int docId)
    throws AustinException
    {
        String error;
        int resUpd;

        int[] aiParams = { cmpId,docId,  };
        String[] asParams = null;
        error = "Failed to execute 'delById' on 'GenDocDoaDocAttributes'.";
        // Returns the count executeUpdate reports; zero is a normal result here, unlike in insert.
        resUpd =  ctx.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_DELBYID,
            aiParams,
            asParams,
            error);
        return(resUpd);
    }

    /////////////////////////////////////////////////////////////////////////
    // DELETE operation for 'delByIdName'
    //      - returns the number of deleted records
    /////////////////////////////////////////////////////////////////////////
    public static int delByIdName(AustinContext ctx, int cmpId, int docId, String name)
    throws AustinException
    {
        String error;
        int resUpd;

        int[] aiParams = { cmpId,docId,  };
        String[] asParams = { name, };
        error = "Failed to execute 'delByIdName' on 'GenDocDoaDocAttributes'.";
        // Same as delById but also passes name as the single string parameter; a zero count is
        // returned, not thrown.
        resUpd =  ctx.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_DELBYIDNAME,
            aiParams,
            asParams,
            error);
        return(resUpd);
    }


    /////////////////////////////////////////////////////////////////////////
    // Private Members
    /////////////////////////////////////////////////////////////////////////
    private Object[] _arrayTypeObj = GenDocDoaDocAttributes.EMPTY_ARRAY;

    /////////////////////////////////////////////////////////////////////////
    // Singleton support
    /////////////////////////////////////////////////////////////////////////
    private static GenDocDoaDocAttributesTable _inst = new GenDocDoaDocAttributesTable();

    /**
     * Resolves a class by name, turning the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError with the same message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // End of Class
