/*
 * Describes the table tdoc_dbl_doc_blob and reads and writes its rows as GenDocDblDocBlob objects.
 * A static block builds the metadata once at class load: column descriptions, DDL strings and one
 * index. The IGenDBTable getters then hand those shared collections out directly. A single shared
 * instance acts as the IRsProcessor. Its process method walks a result set and calls processRecord
 * per row, which streams the BLOB column into a byte array and maps SQL NULLs to the public
 * default constants. The static helpers run named QueryXML statements through the context's DB
 * context, with int parameters bound in the order cmpId then docId; blobUpdate alone sends inline
 * SQL for the BLOB column.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.Int1DProcessor;
import common.db.Query;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class for the database table 'tdoc_dbl_doc_blob'
 * - contains a BLOB column.
 *
*/
public class GenDocDblDocBlobTable implements IRsProcessor, IGenDBTable
{
    /** used when generating the logger for the class */
    private static Logger logger = Logger.getLogger(GenDocDblDocBlobTable.class.getName());


    // Defines for HashMaps start here
    // Table, column and index metadata
    public static HashMap indexes = new HashMap();
    /**
     * indexes maps an upper-case index name to its column list, and indexList keeps those names in
     * insertion order; the getters return these same objects, so every caller shares them.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static {
        // Each column entry is its own map of NAME, TYPE and LENGTH, added in table column order;
        // info is reassigned to a fresh map before each column so entries do not overwrite one
        // another.
        HashMap info = new HashMap();
        info.put("NAME", "dbl_cmp_id");
        info.put("TYPE", "bigint"); 
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "dbl_doc_id");
        info.put("TYPE", "bigint"); 
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "dbl_blob");
        info.put("TYPE", "blob (1G)"); 
        info.put("LENGTH", "");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tdoc_dbl_doc_blob;");
        // The trailing {0} is left as a placeholder; nothing in this class fills it, so whoever
        // runs the statement must substitute it first.
        tableInfo.put("CREATE_STMT", "\n create table tdoc_dbl_doc_blob\n ( \n"
        +"     dbl_cmp_id                    bigint,\n"
        +"     dbl_doc_id                    bigint,\n"
        +"     dbl_blob                      blob (1G)\n ) {0};\n \n ");
        // Drops the synonym dbl and then recreates it pointing at this table, so running it twice
        // gives the same end state.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dbl;\n "
        +"create synonym dbl for tdoc_dbl_doc_blob;\n \n ");

        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        
        // Index columns run doc id first, then cmp id, and the map keys are upper-case while the
        // DDL uses lower-case, so lookups must pass "IDOC_DBL_0".
        indexColumns.add("DBL_DOC_ID");
        indexColumns.add("DBL_CMP_ID");
        indexes.put("IDOC_DBL_0", indexColumns );
        indexList.add("IDOC_DBL_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_dbl_0;");
        indexStructure.put("CREATE_STMT", "create index idoc_dbl_0 on tdoc_dbl_doc_blob (\n"
        +"         dbl_doc_id,\n"
        +"         dbl_cmp_id\n )\n {0};");
        indexInfo.put("IDOC_DBL_0", indexStructure);
        // Defines for HashMaps end here

    }
    public String getTableName()
    {
        return "tdoc_dbl_doc_blob";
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
     * An unknown index name finds no structure and yields null, and the other per-index getters
     * below follow the same rule.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if( null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so the one index here, typed
        // NON_UNIQUE_INDEX, gives false, and so does an unknown name.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }
    public String getDropSql()
    {
        if( null != tableInfo )
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql()
    {
        if( null != tableInfo )
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql()
    {
        if( null != tableInfo )
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if( null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if( null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    // initiate memory for objects
    private Object[] _arrayTypeObj = (Object[]) GenDocDblDocBlob.EMPTY_ARRAY;

    // shared processor instance
    private static GenDocDblDocBlobTable _inst = new GenDocDblDocBlobTable();
    /**
     * process keeps its working list local, so this one shared instance serves every query in this
     * class.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * implementation of the IRsProcessor interface.
     *
     * @param ctx application context used to retrieve resources
     * @param rs result set to process
     * @return an Object containing the desired return value
     * @exception AustinException failure
     * @exception SQLException passed up to caller
    */
	
	
    public Object process (AustinContext ctx, ResultSet rs)
       throws AustinException, SQLException
    {
        // Collects one object per row in result-set order; a null from processRecord is left out
        // rather than stored.
        ArrayList   results = new ArrayList();
        int			i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while( rs.next() )
        {
            i++;
            Object obj = processRecord(ctx, rs);
            if(null != obj)
            {
                results.add(obj);
            }
        }
        Object res;
        // toArray allocates a new array of the same runtime type as the empty _arrayTypeObj, so
        // the result carries the element type of GenDocDblDocBlob.EMPTY_ARRAY, which the casts in
        // execDynQuery and the getters depend on.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
	
	
   /**
	* This method processes a single ResultSet record and populates a GenDocDblDocBlob object.
	*
	* @param   ctx - the ATeam application context
	* @param   rs - the java.sql.ResultSet being processed.  It's a forward-only 
	*                   ResultSet, and rs.next() has already been called on it.
	*
    * @return The GenDocDblDocBlob object that was constructed.
	*
    * @exception AustinException failure
    * @exception SQLException failure
    */  
    public static GenDocDblDocBlob processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
    {
        byte[] blobVal = BLOB_DEFAULT_VALUE;
        BufferedInputStream instream = null;
        try
        {
            // wasNull after getBinaryStream reports whether column 3 is SQL NULL; in that case
            // blobVal stays BLOB_DEFAULT_VALUE.
            instream = new BufferedInputStream(rs.getBinaryStream(3));
            if (!rs.wasNull())
            {
                // size the read buffer from the available bytes, 4096 otherwise
                int size = instream.available();
                byte[] buffer = new byte[4096];
                if (size > 0)
                {
                    buffer = new byte[size];
                }
                int length = -1;
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                while ((length = instream.read(buffer)) != -1)
                {
                    outstream.write(buffer, 0, length);
                }
                blobVal = outstream.toByteArray();
                outstream.close();
            }
            else
            {
                blobVal = BLOB_DEFAULT_VALUE;
            }
            instream.close();
        }
        catch (IOException ioe)
        {
            // Only IOException is wrapped here; SQLException from the result set passes straight
            // to the caller.
            throw new AustinException("Failed to retrieve Blob from the Database -IOException ", ioe);
        } 

        int intVal;
        // getInt returns 0 for SQL NULL, so wasNull tells the cases apart: NULL gives the -1
        // default, a stored 0 stays 0, and a stored 5 stays 5; arguments go in the order cmp id,
        // doc id, blob.
        GenDocDblDocBlob rowValue = new GenDocDblDocBlob(
        	// dbl_cmp_id
        	      ((intVal = rs.getInt(1)) != 0) ? intVal : ((rs.wasNull() == true) ? 
        	         CMP_ID_DEFAULT_VALUE : intVal),
        	// dbl_doc_id
        	      ((intVal = rs.getInt(2)) != 0) ? intVal : ((rs.wasNull() == true) ? 
        	         DOC_ID_DEFAULT_VALUE : intVal),
        	// dbl_blob
           blobVal

         );
				
		return rowValue;
 }
    public static GenDocDblDocBlob[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // Runs the caller's SQL text as given and casts the processor's array; the rows must match
        // the column order processRecord reads.
        return (GenDocDblDocBlob[])ctx.getDBContext().newQuery(query).execute( inst());
    }
    public static int insert(AustinContext ctx, GenDocDblDocBlob argVal)
    throws AustinException
    {

        final GenDocDblDocBlob value = argVal;
        final String error = "Failed to insert 'GenDocDblDocBlob' object.";
        // Only getCmpId() is bound, as the sole int parameter of the QueryXML insert statement; no
        // string parameters are passed.
        int[] aiParams = new int[] { 
		value.getCmpId()};
        String[] asParams = null;

		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DBL_DOC_BLOB_INSERT, 
		aiParams,
		asParams,error);

        // Zero affected rows becomes an exception, so a normal return is always a positive row
        // count.
        if( resUpd == 0 )
        {
            throw new AustinException(error);
        }
        return resUpd;
    }


	public static int insertAll(AustinContext ctx, GenDocDblDocBlob argVal)
    throws AustinException
    {

        final String error = "Failed to insert 'GenDocDblDocBlob' object using insertAll().";
        int iParam = 0;
        final GenDocDblDocBlob value = argVal;
        // iParam is the next free slot, so the two ints are bound in the order cmp id, then doc
        // id; the BLOB column is written separately by blobUpdate.
        int[] aiParams = new int[2];
        String[] asParams = null;

 			aiParams[iParam] = value.getCmpId();
        	iParam++; 

			aiParams[iParam] = value.getDocId(); 
        	iParam++; 

		int resUpd = 0;
		

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DBL_DOC_BLOB_INSERTALL, 
		aiParams,
		asParams,error);

        if( resUpd == 0 )
        {
            throw new AustinException(error);
        }
        return resUpd;
    }


	
	public static int getSequence(AustinContext ctx)
    throws AustinException
    {
        final String error = "Failed to get sequence for 'GenDocDblDocBlob'";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DBL_DOC_BLOB_GETSEQUENCE,null,null);
		
		q.setErrMsg(error);

        // Int1DProcessor yields an int array, and exactly one value is required: zero rows or
        // several rows both throw with the same message.
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        if( res.length != 1 )
        {
            throw new AustinException(error);
        }
        return res[0];
 	}
	
	

    public static GenDocDblDocBlob getByIdForUpdate(AustinContext ctx,  int cmpId,  int docId)
    throws AustinException
    {

        // Key parameters are bound in the order cmpId, docId, and the QueryXML statement must
        // expect them in that order.
        int[] aiParams = new int[] { 
           cmpId,
           docId
        };

        String[] asParams = null;

        String error = "Failed to execute 'getByIdForUpdate' on 'GenDocDblDocBlob'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DBL_DOC_BLOB_GETBYIDFORUPDATE, aiParams, asParams);
        q.setErrMsg(error);
	        GenDocDblDocBlob res[] = (GenDocDblDocBlob[])q.execute(GenDocDblDocBlobTable.inst());
        // More than one matching row throws, and no row returns null, so callers must handle null
        // for a missing key.
        if( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenDocDblDocBlob.getByIdForUpdate(...).");
        }
        if( res.length == 1 )
        {
            return res[0];
        }
		else
		{
        	return null;
		}
    }
    public static GenDocDblDocBlob getById(AustinContext ctx,  int cmpId,  int docId)
    throws AustinException
    {

        int[] aiParams = new int[] { 
           cmpId,
           docId
        };

        String[] asParams = null;

        String error = "Failed to execute 'getById' on 'GenDocDblDocBlob'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DBL_DOC_BLOB_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
	        // The same contract as getByIdForUpdate applies: null for no row, an exception for
	        // more than one.
	        GenDocDblDocBlob res[] = (GenDocDblDocBlob[])q.execute(GenDocDblDocBlobTable.inst());
        if( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenDocDblDocBlob.getById(...).");
        }
        if( res.length == 1 )
        {
            return res[0];
        }
		else
		{
        	return null;
		}
    }
 
    public static int delById(AustinContext ctx,  int cmpId,  int docId)
    throws AustinException
    {

        int[] aiParams = new int[] { 
           cmpId,
           docId
        };

        String[] asParams = null;

        String error = "Failed to execute 'delById' on 'GenDocDblDocBlob'.";
		// Unlike the inserts, a delete that matches no row returns 0 instead of throwing.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DBL_DOC_BLOB_DELBYID, aiParams, asParams, error);
        return resUpd;
    }
	/**
	 * <br> This method sets the Blob data column.
	 * @param ctx AustinContext
	 * @param byteParm Blob data column is set to it
	 * @param cmpId index value
	 * @param docId index value
	 * @return int 
	 * @exception AustinException if the update fails
	 */
 
 
    public static int blobUpdate(AustinContext ctx, byte[] byteParm, int cmpId, int docId)
    throws AustinException
    {
        // The placeholders are bound by Query.executeUpdate as the bytes, then cmpId, then docId,
        // matching the SET and WHERE order here.
        String query = " UPDATE tdoc_dbl_doc_blob \n"
					+"SET dbl_blob = ?         \n"
					+"WHERE dbl_cmp_id = ?     \n"
					+"AND dbl_doc_id = ?     \n";

			int res = -1;

        try
        {
            // Uses the context's current connection; the update either succeeds or throws, so the
            // initial -1 is replaced by the returned count.
            res = Query.executeUpdate(ctx, query, byteParm,cmpId, docId, 
                ctx.getDBContext().getConnection() );
        }
        catch (SQLException se)
        {
            throw new AustinException("Error occured while updating Blob",se);
        }
        return res;
    }	
/**
 * These defaults are what processRecord stores for a SQL NULL column; they are public and
 * non-final, so a change affects every later read.
 */
public static int CMP_ID_DEFAULT_VALUE=-1;
public static int DOC_ID_DEFAULT_VALUE=-1;
/**
 * With a null default, a NULL BLOB column yields a GenDocDblDocBlob whose byte array is null.
 */
public static byte[] BLOB_DEFAULT_VALUE = null;
}
