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
import java.util.Date;
import java.util.HashMap;

/**
 * <code>GenCtgFi2FileTable</code> is a generated class
 * which is a wrapper for information contained in and operations on
 * the 'TCTG_FI2_FILE' database table
 */
public class GenCtgFi2FileTable
    implements IRsProcessor, IGenDBTable
{

    private static Logger logger =
        Logger.getLogger (GenCtgFi2FileTable.class.getName());

    // java.sql.ResultSet processor implementation
    private Object _arrayTypeObj[] = GenCtgFi2File.EMPTY_ARRAY;
    /**
     * Single shared processor; it keeps no per-call state, so process may be reused across
     * queries.
     */
    private static GenCtgFi2FileTable _inst = new GenCtgFi2FileTable();

    // IGenDBTable impl
    public String getTableName()
    {
        return "tctg_fi2_file";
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

    public String getIndexType (String indexName)
    {
        // Returns null for an unknown index name rather than throwing.
        HashMap indexStructure = (HashMap) indexInfo.get (indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get ("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique (String indexName)
    {
        String type = getIndexType (indexName);
        // Only these two type strings count as unique; both indexes defined below are
        // NON_UNIQUE_INDEX, so this returns false for them.
        return ("UNIQUE_INDEX".equals (type)
                || "UNIQUE_KEY".equals (type));
    }

    public ArrayList getIndexColumns (String indexName)
    {
        // Index names are keys in upper case, e.g. "ICTG_FI2_0"; a lower-case name yields null.
        return (ArrayList) getIndexes().get (indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get ("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get ("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get ("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql (String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get (indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get ("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql (String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get (indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get ("CREATE_STMT");
        }
        return null;
    }

    // columns, indexes declaration and initialization
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * Static metadata filled once at class load; the public collections are mutable and shared by
     * all callers.
     */
    static
    {
        HashMap info;
        // ------------------------- columns =------------------------------
        info = new HashMap();
        info.put ("NAME", "fi2_file_id");
        info.put ("TYPE", "bigint");
        // "9, 0" is kept as the column length text even though the type is bigint.
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);
        info = new HashMap();
        info.put ("NAME", "fi2_company_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);
        info = new HashMap();
        info.put ("NAME", "fi2_date_created");
        info.put ("TYPE", "timestamp");
        info.put ("LENGTH", "");
        tableColumns.add (info);
        info = new HashMap();
        info.put ("NAME", "fi2_type");
        info.put ("TYPE", "char");
        info.put ("LENGTH", "");
        tableColumns.add (info);
        // -----------------------------------------------------------------

        // --------------------- table Info --------------------------------
        tableInfo.put ("DROP_STMT",
                       "\n drop table tctg_fi2_file;");
        // {0} is a placeholder left in the statement text for a storage clause to be substituted
        // by the caller.
        tableInfo.put ("CREATE_STMT",
                       "\n create table tctg_fi2_file\n ( \n     fi2_file_id                   bigint,\n     fi2_company_id                bigint,\n     fi2_date_created              timestamp,\n     fi2_type                      char\n ) {0};\n \n ");
        // Drops the synonym before recreating it, so running this needs the drop to succeed or be
        // tolerated when the synonym is absent.
        tableInfo.put ("SYNONYM_STMT",
                       "\n drop synonym fi2;\n create synonym fi2 for tctg_fi2_file;\n \n ");
        ArrayList indexColumns;
        HashMap indexStructure;
        // -----------------------------------------------------------------

        // ------------ ICTG_FI2_0 ------------------------------------------
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Column order defines the composite index: file id first, then company id.
        indexColumns.add ("FI2_FILE_ID");
        indexColumns.add ("FI2_COMPANY_ID");
        indexes.put ("ICTG_FI2_0", indexColumns);
        indexList.add ("ICTG_FI2_0");
        indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put ("DROP_STMT",
                            "drop index ictg_fi2_0;");
        indexStructure.put ("CREATE_STMT",
                            "create index ictg_fi2_0 on tctg_fi2_file (\n         fi2_file_id,\n         fi2_company_id\n )\n {0};");
        indexInfo.put ("ICTG_FI2_0", indexStructure);
        // ----------------------------------------------------------------

        // ------------ ICTG_FI2_1 ------------------------------------------
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add ("FI2_COMPANY_ID");
        indexes.put ("ICTG_FI2_1", indexColumns);
        indexList.add ("ICTG_FI2_1");
        indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put ("DROP_STMT",
                            "drop index ictg_fi2_1;");
        indexStructure.put ("CREATE_STMT",
                            "create index ictg_fi2_1 on tctg_fi2_file (\n         fi2_company_id\n )\n {0};");
        indexInfo.put ("ICTG_FI2_1", indexStructure);
        // ----------------------------------------------------------------

    }

    // column default values
    public static int FILE_ID_DEFAULT_VALUE = -1;

    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static Date DATE_CREATED_DEFAULT_VALUE = null;

    public static String TYPE_DEFAULT_VALUE = "";

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Rows for which processRecord returns null are skipped; with no rows the result is an empty
     * GenCtgFi2File[], never null.
     */
    public Object process (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        Object res;

        ctx.getPerfLog().beginIteration (
            "RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord (ctx, rs);
            if (o != null)
            {
                results.add (o);
            }
        }
        // Passing the typed empty array makes toArray allocate a GenCtgFi2File[], which lets
        // callers cast the result.
        res = results.toArray (_arrayTypeObj);
        ctx.getPerfLog().endIteration (
            "RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenCtgFi2File processRecord (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        GenCtgFi2File rowValue;
        String strVal;
        int intVal;

        //GET VALUE
        rowValue = new GenCtgFi2File (
                                       ((intVal = rs.getInt (1)) == 0)
                                       ? rs.wasNull() ? FILE_ID_DEFAULT_VALUE : intVal
                                       : intVal ,
                                       ((intVal = rs.getInt (2)) == 0)
                                       ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal
                                       : intVal ,
                                       ((strVal = rs.getString (3)) == null)
                                       ? DATE_CREATED_DEFAULT_VALUE 
                                       : ctx.getDateContext().dateFromDB (strVal + ""),
                                       ((strVal = rs.getString (4)) == null)
                                       ? TYPE_DEFAULT_VALUE
                                       : strVal);
        return rowValue;
    }

    public static GenCtgFi2File[] execDynQuery (AustinContext ctx, 
                                                String query)
        throws AustinException
    {
        return (GenCtgFi2File[]) ctx.getDBContext()
            .newQuery (query)
            .execute (inst());
    }

    /**
     * inserts data into the database table.
     *
     * @param ctx the austin context
     * @param argVal value to be inserted into the database table.
     * @return int the number of rows inserted
     * @throws AustinException
     */
    public static int insert (AustinContext ctx, GenCtgFi2File argVal)
        throws AustinException
    {
        final GenCtgFi2File value = argVal;
        final String error =
            "Failed to insert 'GenCtgFi2File' object.";

        // File id is not sent here, unlike insertAll; the insert query supplies it itself.
        final int[] aiParams = 
        {
            value.getCompanyId()
        };

        final String[] asParams = 
        {
            ctx.getDateContext().formatJava4DBDateTime (value.getDateCreated()),
            value.getType()
        };
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_CTG_FI2_FILE_INSERT,
                                                   aiParams, asParams,
                                                   error);
        // Zero rows affected is treated as a failure and raised with the same message passed to
        // executeUpdate.
        if (resUpd == 0)
        {
            throw new AustinException (error);
        }
        return resUpd;
    }

    /**
     * inserts data into the database table.
     *
     * @param ctx the austin context
     * @param argVal value to be inserted into the database table.
     * @return int the number of rows inserted
     * @throws AustinException
     */
    public static int insertAll(AustinContext ctx, GenCtgFi2File argVal)
        throws AustinException
    {
        final String error =
            "Failed to insert 'GenCtgFi2File' object using insertAll().";

        final GenCtgFi2File value = argVal;
        // Order must match the placeholders of the INSERTALL query: file id, then company id, then
        // date and type as strings.
        final int[] aiParams = 
        {
            value.getFileId(), 
            value.getCompanyId()
        };

        final String[] asParams = 
        {
            ctx.getDateContext().formatJava4DBDateTime (value.getDateCreated()),
            value.getType()
        };
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_CTG_FI2_FILE_INSERTALL,
                                                   aiParams, asParams,
                                                   error);

        if (resUpd == 0)
        {
            throw new AustinException (error);
        }
        return resUpd;
    }

    /**
     * gets the next generated sequence number
     * 
     * @return int of the generated sequence number
     */
    public static int getSequence (AustinContext ctx) throws AustinException
    {
        // set the error message for any SQL errors
        final String error = "Failed to get sequence for 'GenCtgFi2File'";

        IQuery q = ctx.getDBContext().newQuery (
            QueryXML.GEN_CTG_FI2_FILE_GETSEQUENCE, null, null);
        q.setErrMsg (error);
        int[] res = (int[]) q.execute (Int1DProcessor.inst());
        //we have only one value we should get back
        if (res.length != 1)
        {
            throw new AustinException (error);
        }

        return res[0];

    }
    
    /**
     * deletes data by company and file id in the database table.
     *
     * @param ctx the austin context
     * @param companyId key value column from database.
     * @param fileId key value column from database.
     * @return int the number of rows deleted
     * @throws AustinException
     */
    public static int delById (AustinContext ctx, int companyId, int fileId)
        throws AustinException
    {

        // Company id comes before file id, the reverse of the index column order; the query's
        // placeholders must follow this order.
        final int[] aiParams = 
        {
        		companyId, fileId
        };
        final String[] asParams = null;
        final String error = 
            "Failed to execute 'delById' on 'GenCtgFi2File'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_CTG_FI2_FILE_DELBYID,
                                                   aiParams, asParams,
                                                   error);
        // Returns 0 with no exception when nothing matched, unlike insert.
        return resUpd;
    }
    
    /**
	* gets the data from the database table.
	*
	* @param ctx the austin context
	* @param companyId company to select by.
	* @return the matching rows
	* @throws AustinException
	*/
	public static GenCtgFi2File[] getByCompany(AustinContext ctx, int companyId) 
		throws AustinException
 	{
		final int[] aiParams = 
		{
			companyId
		};
		final String[] asParams = null;
		final String error =
			"Failed to execute 'getByCompany' on 'GenCtgFi2File'.";

		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_FI2_FILE_GETBYCOMPANY,
			aiParams, asParams);
		q.setErrMsg(error);

		GenCtgFi2File[] res = (GenCtgFi2File[]) q.execute(inst());
		//we may have zero or more rows returned from data base
		//OR an error would be set
		return res;
	}
	
	/**
	* gets the data from the database table.
	*
	* @param ctx the austin context
	* @param companyId company to select by.
	* @param fileId file to select by.
	* @return the matching row, or null if none
	* @throws AustinException
	*/
	public static GenCtgFi2File getById(AustinContext ctx, int companyId, int fileId) 
		throws AustinException
 	{
		final int[] aiParams = 
		{
			companyId, fileId, 
		};
		final String[] asParams = null;
		final String error =
			"Failed to execute 'getById' on 'GenCtgFi2File'.";

		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_FI2_FILE_GETBYID,
			aiParams, asParams);
		q.setErrMsg(error);

		GenCtgFi2File[] res = (GenCtgFi2File[]) q.execute(inst());
		//we have only zero or one value we should get back
		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenCtgFi2File.getById(...).");
		}
		else if (res.length == 1)
		{
			return res[0];
		}
		// Zero rows gives null, not an exception.
		return null;
	}
	
	/**
	* gets the data from the database table.
	*
	* @param ctx the austin context
	* @param companyId company to select by.
	* @param type type to select by.
	* @return the matching rows
	* @throws AustinException
	*/
	public static GenCtgFi2File[] getByType(AustinContext ctx, int companyId, String type) 
		throws AustinException
 	{
		// Company id goes in the int parameters and type in the string parameters; the query must
		// read them from those separate lists.
		final int[] aiParams = 
		{
			companyId
		};
		final String[] asParams = 
		{
			type  	
		};
		final String error =
			"Failed to execute 'getByType' on 'GenCtgFi2File'.";

		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_FI2_FILE_GETBYTYPE,
			aiParams, asParams);
		q.setErrMsg(error);

		GenCtgFi2File[] res = (GenCtgFi2File[]) q.execute(inst());
		//we may have zero or more rows returned from data base
		//OR an error would be set
		return res;
	}

}
