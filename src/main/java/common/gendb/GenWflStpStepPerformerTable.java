/*
 * Maps rows of the twfl_stp_step_performer table to GenWflStpStepPerformer objects and holds the
 * table's schema metadata. A static initializer fills shared column, table and index maps, and the
 * IGenDBTable getters read from them. No index is registered, so every index lookup returns null
 * or false. Query methods pass the single shared instance from inst() to the database layer, whose
 * call to process turns each result set row into an object through processRecord and returns a
 * typed array. insert and delByStepId run named update statements with four or two integer
 * parameters.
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

public class GenWflStpStepPerformerTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(
            GenWflStpStepPerformerTable.class.getName());
    

  
  /**
   * These are shared by every instance and filled once in the static block below; for this table
   * indexes, indexList and indexInfo stay empty.
   */
  public static HashMap indexes;
	public static ArrayList indexList;
	public static ArrayList tableColumns;
	public static HashMap tableInfo;
	public static HashMap indexInfo;


	public String getTableName() {
		return "twfl_stp_step_performer";
	}

	public ArrayList getColumns() {
		return tableColumns;
	}

	public HashMap getIndexes() {
		return indexes;
	}

	public ArrayList getIndexList() {
		return indexList;
	}

	/**
	 * Returns the TYPE entry of the named index, or null when the name is not a key of indexInfo;
	 * HashMap keys are case-sensitive.
	 */
	public String getIndexType(String index) {
		HashMap indexStructure = (HashMap)indexInfo.get(index);
		if (null != indexStructure)	{
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Is the index unique
	 */
	public boolean isIndexUnique(String index) {
		// An unknown index gives a null type, which matches neither string, so the result is
		// false.
		String indexType = getIndexType(index);
		return ("UNIQUE_INDEX".equals(indexType)) || ("UNIQUE_KEY".equals(indexType));
	}

	public ArrayList getIndexColumns(String index) {
		return (ArrayList)getIndexes().get(index);
	}

	public String getDropSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}

	public String getCreateSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	};

	public String getSynonymSql()	{
		if (null != tableInfo) {
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	};

	public String getIndexDropSql(String index)	{
		HashMap indexStructure = (HashMap)indexInfo.get(index);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}

  public String getIndexCreateSql(String index) {
    HashMap indexStructure = (HashMap)indexInfo.get(index);
    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  
  /**
   * A zero-length typed array makes toArray in process return a GenWflStpStepPerformer[] rather
   * than an Object[], and the casts in execDynQuery and getByStepId depend on that.
   */
  private Object[] _arrayTypeObj = GenWflStpStepPerformer.EMPTY_ARRAY;
  
  /**
   * Created during class initialization, before the static block runs; its only instance field is
   * never written, so one object serves every query.
   */
  private static GenWflStpStepPerformerTable _inst = new GenWflStpStepPerformerTable();
  
  public static IRsProcessor inst()
  {
    return _inst;
  }

   public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, java.sql.SQLException
  {
     ArrayList results = new ArrayList();
     int i = 0;
     ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
     while (rs.next()) 
     {
       i++;
       Object o = processRecord(ctx, rs);
       if (o != null) results.add(o);
     }
     // With no rows, ArrayList.toArray returns the shared EMPTY_ARRAY itself, because a
     // zero-length target already fits an empty list.
     Object res = results.toArray(_arrayTypeObj);
     ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
     return res;
  }

  public static GenWflStpStepPerformer processRecord(final AustinContext ctx, final ResultSet rs)
      throws AustinException, java.sql.SQLException
  {
    int intVal;
    // JDBC getInt returns 0 for SQL NULL, so each 0 is checked with wasNull right after its read:
    // NULL becomes the -1 default, a stored 0 stays 0 and 42 stays 42. Columns are read by
    // position, so a query must select the cmp, step, role and user ids in that order.
    GenWflStpStepPerformer rowValue = new GenWflStpStepPerformer(
      (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal,
      (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? STEP_ID_DEFAULT_VALUE : intVal : intVal,
      (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal : intVal,
      (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal
    );
    return rowValue;
  }
    

	
  static
	{
	    indexes = new HashMap();
	    indexList = new ArrayList();
	    tableColumns = new ArrayList();
	    tableInfo = new HashMap();
	    indexInfo = new HashMap();
	    
	    
      HashMap info;
      info = new HashMap();
      info.put("NAME", "stp_cmp_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
		  
      info = new HashMap();
      info.put("NAME", "stp_step_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
		  
      info = new HashMap();
      info.put("NAME", "stp_role_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
		  
      info = new HashMap();
      info.put("NAME", "stp_user_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
		  
            

		// Configure Table Information

		tableInfo.put("DROP_STMT", "\n drop table twfl_stp_step_performer;");

		// The {0} after the column list is not filled here.
		tableInfo.put("CREATE_STMT", 
		  "\n create table twfl_stp_step_performer\n ( \n" + 
		    "     stp_cmp_id                    bigint,\n" + 
		    "     stp_step_id                   bigint,\n" + 
		    "     stp_role_id                   bigint,\n" + 
		    "     stp_user_id                   bigint\n" + 
		    " ) {0};\n" + 
		    " \n ");

		    // Drops the synonym stp first and then recreates it for this table.
		    tableInfo.put("SYNONYM_STMT", "\n drop synonym stp;\n create synonym stp for twfl_stp_step_performer;\n \n ");
  }  
  
  public static GenWflStpStepPerformer[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
       
  {
    // The caller's SQL text runs as given, and its first four columns must be the integer ids that
    // processRecord reads by position.
    return (GenWflStpStepPerformer[])ctx.getDBContext().newQuery(query).execute(GenWflStpStepPerformerTable.inst());
  }
  
  public static int insert(AustinContext ctx, GenWflStpStepPerformer argVal)
    throws AustinException
  {
    GenWflStpStepPerformer value = argVal;

    final String error = "Failed to insert 'GenWflStpStepPerformer' object.";

    // The ids are packed in table column order; every column is an integer, so no string
    // parameters are sent.
    int[] aiParams = { value.getCmpId(), value.getStepId(), value.getRoleId(), value.getUserId()};
    String[] asParams = null;

    int resUpd = 0;
    

      resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_WFL_STP_STEP_PERFORMER_INSERT, aiParams, asParams, error);
   	
      // Zero affected rows counts as failure, so a normal return is always a nonzero count.
      if (resUpd == 0) throw new AustinException(error);

    return resUpd;
  }    
  
  public static GenWflStpStepPerformer[] getByStepId(AustinContext ctx, int inputCmpId, int inputStepId)
   
    throws AustinException
  {
    int[] aiParams = {inputCmpId, inputStepId};
    String[] asParams = null;
    String error = "Failed to execute 'getByStepId' on 'GenWflStpStepPerformer'.";

    
    IQuery q = ctx.getDBContext().newQuery(QueryXML
            .GEN_WFL_STP_STEP_PERFORMER_GETBYSTEPID, aiParams, asParams);
    // The error text is set on the query object here, because newQuery does not take it as an
    // argument the way executeUpdate does.
    q.setErrMsg(error);
    GenWflStpStepPerformer[] res = (GenWflStpStepPerformer[])q.execute(inst());
    return res;
  }    
  
  public static int delByStepId(AustinContext ctx, int inputCmpId, int inputStepId)
   
    throws AustinException
  {
    int[] aiParams = {inputCmpId, inputStepId};
    String[] asParams = null;
    String error = "Failed to execute 'delByStepId' on 'GenWflStpStepPerformer'.";
    
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML
            .GEN_WFL_STP_STEP_PERFORMER_DELBYSTEPID, aiParams, asParams, error);
    
    
    // Unlike insert, a delete that removes no rows returns 0 instead of throwing.
    return resUpd;
  }    
  
  
  

	/**
	 * These defaults are public and not final, so any change by other code alters what
	 * processRecord puts in place of NULL ids.
	 */
	public static int CMP_ID_DEFAULT_VALUE = -1;
	public static int STEP_ID_DEFAULT_VALUE = -1;
	public static int ROLE_ID_DEFAULT_VALUE = -1;
	public static int USER_ID_DEFAULT_VALUE = -1;
    
} // *** End of GenWflStpStepPerformerTable class
