/*
 * Maps rows of the tsec_lot_login_times table to GenSecLotLoginTimes objects and back, and
 * supplies column metadata and DDL text for that table. A static initializer fills the shared
 * column list and statement map once, and the IGenDBTable getters hand out those same shared
 * collections. Reads go through execDynQuery or getByUserId, which pass the singleton from inst()
 * to a query; its process method turns each row into an object through processRecord. Writes build
 * parallel int and String parameter arrays from an object and pass them with a named QueryXML
 * statement to executeUpdate, four of the five treating zero affected rows as failure.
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
import java.util.Date;
import java.util.HashMap;

/**
 * The single instance serves as the result-set processor and holds only the typed empty array used
 * by process; everything else is static, so all callers share the same metadata collections and
 * default values.
 */
public class GenSecLotLoginTimesTable implements IRsProcessor, IGenDBTable
{
    // Static variables
    private static Logger logger = Logger.getLogger(GenSecLotLoginTimesTable.class.getName());
    /**
     * Nothing in this class adds entries to indexes, indexList or indexInfo, so unless other code
     * fills these public collections the index getters below return empty results or null.
     */
    public static HashMap indexes = new HashMap(); 
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * A zero-length array of the row type; toArray takes its runtime type from it, so process
     * returns a GenSecLotLoginTimes[] that execDynQuery and getByUserId can cast without a
     * ClassCastException.
     */
    private Object[] _arrayTypeObj = GenSecLotLoginTimes.EMPTY_ARRAY;

    static
    {
        //////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        // Populating Columns info
        //
        //////////////////////////////////////////////////////////////////////////////////////////////////////
		HashMap info = null;
		

		// Each column gets its own map with NAME, TYPE and LENGTH keys, appended in the same order
		// as the columns of CREATE_STMT.
		info = new HashMap();
		info.put("NAME", "lot_session_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "lot_user_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "lot_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		// Timestamp columns carry an empty LENGTH string instead of a size.
		info = new HashMap();
		info.put("NAME", "lot_login_time");
		info.put("TYPE", "timestamp");
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "lot_logout_time");
		info.put("TYPE", "timestamp");
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "lot_logout_method");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "1");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "lot_service_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

        //////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        // Populating statements required to manage this table
        //
        //////////////////////////////////////////////////////////////////////////////////////////////////////
        tableInfo.put("DROP_STMT", "\n drop table tsec_lot_login_times;");
        // The text ends with a literal {0} after the closing parenthesis, so it is a template
        // whose slot has to be substituted before it runs as SQL.
        tableInfo.put("CREATE_STMT", "\n create table tsec_lot_login_times\n ( \n" +
            "     lot_session_id                bigint,\n" +
            "     lot_user_id                   bigint,\n" +
            "     lot_company_id                bigint,\n" +
            "     lot_login_time                timestamp,\n" +
            "     lot_logout_time               timestamp,\n" +
            "     lot_logout_method             varchar(1),\n" +
            "     lot_service_name              varchar(100)\n" +
            " ) {0};\n \n ");

        // One string holds two statements: a drop of the synonym followed by its creation for the
        // table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym lot;\n create synonym lot for tsec_lot_login_times;\n \n ");
    }

    public String getTableName()
    {
        return "tsec_lot_login_times";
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
     * Looks up the per-index map in indexInfo and reads its TYPE entry; an unknown name, or any
     * name while indexInfo is empty, gives null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if(null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // equals is called on the literals, so a null type from an unknown index yields false
        // rather than a NullPointerException.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Reads from indexes rather than indexInfo; an unknown name returns null.
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        // Returns the DROP_STMT text put in by the static block; the create and synonym getters
        // below follow the same pattern with their own keys.
        if(null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if(null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if(null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }



    /**
     * Single instance of this processor
     */
    private static GenSecLotLoginTimesTable _inst = new GenSecLotLoginTimesTable();

    /**
     * Retrieve singleton instance of this processor
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

	/////////////////////////////////////////////////////////
    //
	// Default values for columns
    //
	/////////////////////////////////////////////////////////
	public static int SESSION_ID_DEFAULT_VALUE = -1;
	public static int USER_ID_DEFAULT_VALUE = -1;
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static Date LOGIN_TIME_DEFAULT_VALUE = null;
	public static Date LOGOUT_TIME_DEFAULT_VALUE = null;
	public static String LOGOUT_METHOD_DEFAULT_VALUE = "";
	public static String SERVICE_NAME_DEFAULT_VALUE = "";

    /**
     * Process resultset and return array of
     * objects of this class
     *
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Collects each non-null row object in read order; processRecord always constructs a new
        // object, so every row of the result set becomes one element.
        ArrayList results = new ArrayList();
        Object o;
        Object res;
        int i = 0;

        // The begin and end calls on the performance log bracket the whole read loop under one
        // label.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            if((o = processRecord(ctx, rs)) != null)
                results.add(o);
        }
        // For an empty result set this yields a zero-length GenSecLotLoginTimes array, not null.
        res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * process one record
     */
    public static GenSecLotLoginTimes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
		GenSecLotLoginTimes rowValue;
		int intVal;
		String strVal;

		// getInt returns 0 for SQL NULL, so a 0 is checked with wasNull, which must run before the
		// next getter: a NULL user id becomes -1 while a stored 0 stays 0. Timestamps are read as
		// strings and converted with dateFromDB, with NULL mapped to a null Date; NULL text
		// columns become empty strings. Positions 1 to 7 follow the table's column order.
		rowValue = new GenSecLotLoginTimes(
			(((intVal= rs.getInt(1))==0)?(rs.wasNull()?SESSION_ID_DEFAULT_VALUE:intVal):intVal),
			(((intVal= rs.getInt(2))==0)?(rs.wasNull()?USER_ID_DEFAULT_VALUE:intVal):intVal),
			(((intVal= rs.getInt(3))==0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal),
			(((strVal= rs.getString(4))==null)?LOGIN_TIME_DEFAULT_VALUE:(ctx.getDateContext().dateFromDB(strVal+""))),
			(((strVal= rs.getString(5))==null)?LOGOUT_TIME_DEFAULT_VALUE:(ctx.getDateContext().dateFromDB(strVal+""))),
			(((strVal= rs.getString(6))==null)?LOGOUT_METHOD_DEFAULT_VALUE:strVal),
			(((strVal= rs.getString(7))==null)?SERVICE_NAME_DEFAULT_VALUE:strVal));
			return rowValue;
    }


/********************************************************************************************************************
 *
 * Executes Query that should return results in a form of GenSecLotLoginTimes objects.
 *
 * @param	ctx		austin context
 * @param	query 	dynamic query to be executed
 *
 * @return	list of <code> GenSecLotLoginTimes </code> objects
 *
 **********************************************************************************************************************/
    public static GenSecLotLoginTimes[] execDynQuery(AustinContext ctx, String query)   throws AustinException   
    {
        // Runs the given SQL text through the singleton processor; the cast holds because process
        // builds its array from the typed empty array.
        return (GenSecLotLoginTimes[])ctx.getDBContext()
            .newQuery(query)
            .execute(inst());
    }



/********************************************************************************************************************
 *
 * Inserts a new <code> GenSecLotLoginTimes </code> in the database.
 *
 * @param	ctx	        austin context
 * @param	argVal		object to be inserted
 *
 **********************************************************************************************************************/
    public static int insert(AustinContext ctx,GenSecLotLoginTimes argVal)  throws AustinException  
    {
		GenSecLotLoginTimes value = argVal;
		String error = "Failed to insert 'GenSecLotLoginTimes' object.";
        // The session id is left out of the bound values, unlike insertAll; integers and strings
        // go in separate arrays, so the element order in each must stay as the named statement
        // expects. Dates are turned into text with formatJava4DBDateTime before binding.
        int[] aiParams = {
			value.getUserId(),
			value.getCompanyId()
		};
        String[] asParams = {
			ctx.getDateContext().formatJava4DBDateTime(value.getLoginTime()),
			ctx.getDateContext().formatJava4DBDateTime(value.getLogoutTime()),
			value.getLogoutMethod(),
			value.getServiceName()
		};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_INSERT, aiParams, asParams, error);

        // A zero row count becomes an AustinException carrying the same message passed to
        // executeUpdate, so a normal return always means a non-zero count.
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }

        return resUpd;
    }



/********************************************************************************************************************
 *
 * Inserts a new <code> GenSecLotLoginTimes </code> in the database specifying primary key value.
 *
 * @param	ctx	        austin context
 * @param	argVal		object to be inserted
 *
 **********************************************************************************************************************/
    public static int insertAll(AustinContext ctx,GenSecLotLoginTimes argVal)  throws AustinException  
    {
		String error = "Failed to insert 'GenSecLotLoginTimes' object using insertAll().";
		GenSecLotLoginTimes value = argVal;
        // Same as insert but binds the caller's session id first, ahead of the user and company
        // ids.
        int[] aiParams = {
			value.getSessionId(),
			value.getUserId(),
			value.getCompanyId()
		};
        String[] asParams = {
			ctx.getDateContext().formatJava4DBDateTime(value.getLoginTime()),
			ctx.getDateContext().formatJava4DBDateTime(value.getLogoutTime()),
			value.getLogoutMethod(),
			value.getServiceName()
		};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_INSERTALL, aiParams, asParams, error);

        if(resUpd == 0)
        {
            throw new AustinException(error);
        }

        return resUpd;
    }



/********************************************************************************************************************
 *
 * Retrieves next sequence value for the <code> GenSecLotLoginTimes </code>.
 *
 * @param	ctx	        austin context
 *
 **********************************************************************************************************************/
    public static int getSequence(AustinContext ctx)  throws AustinException  
    {
		String error = "Failed to get sequence for 'GenSecLotLoginTimes'";
        // The statement takes no parameters, so both arrays are null.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_GETSEQUENCE,
										null, null);
        q.setErrMsg(error);

        // Reading result
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        // Anything other than exactly one integer row, including an empty result, raises the error
        // instead of returning a value.
        if(res.length != 1)  throw new AustinException(error);
        return res[0];
    }





/********************************************************************************************************************
 *
 * Retrieves the <code> GenSecLotLoginTimes </code> records for a user id.
 *
 * @param	ctx	austin context
 *
 **********************************************************************************************************************/
    public static GenSecLotLoginTimes[] getByUserId(AustinContext ctx, int userId)  throws AustinException  
    {
        int[] aiParams = {userId};
        String asParams[]= null;
        String error = "Failed to execute 'getByUserId' on 'GenSecLotLoginTimes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_GETBYUSERID, aiParams, asParams);
        q.setErrMsg(error);
        // A user with no rows gives an empty array, not an exception.
        GenSecLotLoginTimes[] res = (GenSecLotLoginTimes[])q.execute(GenSecLotLoginTimesTable.inst());

        return res;
	}





/********************************************************************************************************************
 *
 * Updates logout time and logout method for the session id.
 *
 * @param	ctx	austin context
 *
 **********************************************************************************************************************/
    public static int updateLogout(AustinContext ctx, GenSecLotLoginTimes value)  throws AustinException  
    {
        // The session id selects the row; only the formatted logout time and the logout method are
        // bound as new values. Zero rows updated, for example for an unknown session id, throws.
        int[] aiParams = {value.getSessionId()};
        String asParams[]= {
			ctx.getDateContext().formatJava4DBDateTime(value.getLogoutTime()),
			value.getLogoutMethod()
		};
        String error = "Failed to execute 'updateLogout' on 'GenSecLotLoginTimes'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_UPDATELOGOUT, aiParams, asParams, error);

        if(resUpd == 0)
        {
            throw new AustinException(error);
        }

        return resUpd;
	}



/********************************************************************************************************************
 *
 * Updates logout method for the session id.
 *
 * @param	ctx	austin context
 *
 **********************************************************************************************************************/
    public static int updateLogoutMethod(AustinContext ctx, GenSecLotLoginTimes value)  throws AustinException  
    {
        int[] aiParams = {value.getSessionId()};
        // Like updateLogout but leaves the logout time untouched; it also throws when no row
        // matches the session id.
        String asParams[]= {value.getLogoutMethod()};
        String error = "Failed to execute 'updateLogoutMethod' on 'GenSecLotLoginTimes'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_UPDATELOGOUTMETHOD, aiParams, asParams, error);

        if(resUpd == 0)
        {
            throw new AustinException(error);
        }

        return resUpd;
	}



/********************************************************************************************************************
 *
 * Deletes all login records for a given service.
 *
 * @param	ctx	austin context
 *
 **********************************************************************************************************************/
    public static int delByService(AustinContext ctx, String serviceName)  throws AustinException  
    {
        // Only a string parameter is bound, so the int array is null.
        int[] aiParams = null;
        String asParams[]= {serviceName};
        String error = "Failed to execute 'delByService' on 'GenSecLotLoginTimes'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_DELBYSERVICE, aiParams, asParams, error);

        // Unlike the other writers, zero deleted rows is returned as 0 rather than thrown, so a
        // service with no records is not an error.
        return resUpd;
	}


}
