/*
 * Describes the tctg_dso_data_source table and reads and writes its rows through static methods. A
 * static initializer fills shared maps with the column list, the drop, create and synonym SQL, and
 * two non-unique indexes, and the IGenDBTable getters hand these maps out. As an IRsProcessor, one
 * shared instance turns a ResultSet into an array of GenCtgDsoDataSource records, one per row,
 * through processRecord. The insert, update, delete and lookup methods run statements named in
 * QueryXML through ctx.getDBContext(). The methods that read rows pass inst(), so their results
 * come back as typed arrays.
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

public class GenCtgDsoDataSourceTable implements IRsProcessor,IGenDBTable {

  private static Logger logger = Logger.getLogger(GenCtgDsoDataSourceTable.class.getName());
  
  /**
   * Keyed by upper-case index name. Each value is the ArrayList of upper-case column names in
   * index order, for example ICTG_DSO_0 maps to DSO_ID then DSO_COMPANY_ID.
   */
  public static HashMap indexes = new HashMap();//contains Index Names to Index Column Names mapping
  /**
   * Index names in the order the static block adds them, ICTG_DSO_0 then ICTG_DSO_1, which gives
   * callers an order that the indexes HashMap does not keep.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * One HashMap per column with NAME, TYPE and LENGTH keys, in table order; LENGTH is stored as a
   * String.
   */
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();//contains table related SQL statements
  /**
   * Keyed by index name; each value is a map with TYPE, DROP_STMT and CREATE_STMT entries.
   */
  public static HashMap indexInfo = new HashMap();//contains index related SQL statements

  static {
    HashMap info = new HashMap();
    info.put("NAME","dso_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME","dso_name");
    info.put("TYPE","varchar");
    info.put("LENGTH","200");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME","dso_company_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME","dso_protocol_id");
    info.put("TYPE","varchar");
    info.put("LENGTH","30");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT","\n"+
" drop table tctg_dso_data_source;"); 
    // The {0} is stored as literal text and the getters return it unchanged, so any substitution
    // happens in the caller; the index create statements carry the same placeholder.
    tableInfo.put("CREATE_STMT","\n"+
" create table tctg_dso_data_source\n"+
" ( \n"+
"     dso_id                        bigint,\n"+
"     dso_name                      varchar(200),\n"+
"     dso_company_id                bigint,\n"+
"     dso_protocol_id               varchar(30)\n"+
" ) {0};\n"+
" \n"+
" "); 
    tableInfo.put("SYNONYM_STMT","\n"+
" drop synonym dso;\n"+
" create synonym dso for tctg_dso_data_source;\n"+
" \n"+
" "); 
  // Each index is registered in three places that must stay in step: indexes for its columns,
  // indexList for its order, and indexInfo for its type and SQL.
  ArrayList indexColumns = new ArrayList();
HashMap indexStructure = new HashMap();
indexColumns.add("DSO_ID");
indexColumns.add("DSO_COMPANY_ID");
indexes.put("ICTG_DSO_0",indexColumns); 
indexList.add("ICTG_DSO_0"); 
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_dso_0;");
indexStructure.put("CREATE_STMT","create index ictg_dso_0 on tctg_dso_data_source (\n"+
"         dso_id,\n"+
"         dso_company_id\n"+
" )\n"+
" {0};");
indexInfo.put("ICTG_DSO_0",indexStructure);
  // Fresh objects are made for the second index; reusing the first ones would make both index
  // names share one column list and one structure map.
  indexColumns = new ArrayList();
indexStructure = new HashMap();
indexColumns.add("DSO_NAME");
indexColumns.add("DSO_COMPANY_ID");
indexes.put("ICTG_DSO_1",indexColumns); 
indexList.add("ICTG_DSO_1"); 
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_dso_1;");
indexStructure.put("CREATE_STMT","create index ictg_dso_1 on tctg_dso_data_source (\n"+
"         dso_name,\n"+
"         dso_company_id\n"+
" )\n"+
" {0};");
indexInfo.put("ICTG_DSO_1",indexStructure);

  }

   public String getTableName() {
     return "tctg_dso_data_source";
   }
   
   /**
    * Returns the shared static list itself, so a change made through it is seen by every instance
    * and every later call; getIndexes and getIndexList behave the same way.
    */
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
    * Returns null for a name not in indexInfo. Lookup is case-sensitive, so the upper-case names
    * from indexList match while ictg_dso_0 does not.
    */
   public String getIndexType(String indexName) {
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if ( null != indexStructure ) {
         return (String)indexStructure.get("TYPE");
     }
     return null;
     
   }

   /**
    * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique. Both indexes here are
    * NON_UNIQUE_INDEX, and an unknown name gives a null type, so every call on this table returns
    * false.
    */
   public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type) || 
            "UNIQUE_KEY".equals(type));

   }

   /**
    * An unknown index name gives null, since that is what the HashMap returns for a missing key.
    */
   public ArrayList getIndexColumns(String indexName) {
     return (ArrayList) getIndexes().get(indexName);
   }
   
   public String getDropSql() {
     if ( null != tableInfo ) {
         return (String)tableInfo.get("DROP_STMT");
     }
     return null;
   }
   
   public String getCreateSql() {
     if ( null != tableInfo ) {
         return (String)tableInfo.get("CREATE_STMT");
     }
     return null;
   }
   
   public String getSynonymSql() {
     if ( null != tableInfo ) {
         return (String)tableInfo.get("SYNONYM_STMT");
     }
     return null;
   }
   public String getIndexDropSql(String indexName) {
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if ( null != indexStructure ) {
         return (String)indexStructure.get("DROP_STMT");
     }
     return null;
     
   }
   public String getIndexCreateSql(String indexName) {
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if ( null != indexStructure ) {
         return (String)indexStructure.get("CREATE_STMT");
     }
     return null;
     
   }
  
  /**
   * Sets the runtime type of the array that process returns; the lookup methods cast that result
   * to GenCtgDsoDataSource[].
   */
  private Object[] _arrayTypeObj = GenCtgDsoDataSource.EMPTY_ARRAY;
  /**
   * The single instance that inst() hands out; process builds a new list on each call, so calls
   * share no row data.
   */
  private static GenCtgDsoDataSourceTable _inst = new GenCtgDsoDataSourceTable();
  
  public GenCtgDsoDataSourceTable() {
  }

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Reads every remaining row of rs inside a perf-log iteration and drops any null record; rs is
   * not closed here. With no rows the result is an empty array.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    ArrayList results = new ArrayList();
    int i=0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
      i++;
      Object o = processRecord(ctx, rs);
      if (o != null) {
        results.add(o);
      }
    }

    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
    


  }

  /**
   * Values that processRecord stores in place of SQL NULL: a NULL id or company id becomes -1, and
   * a NULL name or protocol id becomes an empty string.
   */
  public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static String PROTOCOL_ID_DEFAULT_VALUE = "";

  /**
   * Reads the current row by column positions 1 to 4, which match the ID, NAME, COMPANY_ID and
   * PROTOCOL_ID defaults in turn; it does not advance rs.
   */
  public static GenCtgDsoDataSource processRecord(AustinContext ctx, 
                                                ResultSet rs) 
                                        throws AustinException, java.sql.SQLException 
  {

    int intVal; String strVal;

    // getInt yields 0 for SQL NULL, so wasNull is checked only when 0 comes back, and it must
    // follow that same getInt with no other read in between. Arguments are evaluated left to
    // right, which keeps that order. Example: NULL in column 1 gives -1, a stored 0 gives 0, and
    // 42 gives 42 without calling wasNull.
    GenCtgDsoDataSource rowValue = new GenCtgDsoDataSource (
										((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? (ID_DEFAULT_VALUE) : (intVal)) : (intVal),
										((strVal = rs.getString(2)) == null) ? (NAME_DEFAULT_VALUE) : (strVal),
										((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? (COMPANY_ID_DEFAULT_VALUE) : (intVal)) : (intVal),
										((strVal = rs.getString(4)) == null) ? (PROTOCOL_ID_DEFAULT_VALUE) : strVal
);

    return rowValue;
  }

  /**
   * Passes the SQL text straight to newQuery with no parameter arrays and maps every row through
   * processRecord.
   */
  public static GenCtgDsoDataSource[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    return (GenCtgDsoDataSource[]) ctx.getDBContext().newQuery(query).execute(inst());
  }


  public static int insert
  (AustinContext ctx, 
  GenCtgDsoDataSource dataSource) 
  throws 
  AustinException 
  {
    GenCtgDsoDataSource value = dataSource;
    String error = "Failed to insert 'GenCtgDsoDataSource' object.";

    // Unlike insertAll, no id is bound here, so the id stored for the row is set by the
    // GEN_CTG_DSO_DATA_SOURCE_INSERT statement.
    int[] aiParams = {
    value.getCompanyId()
    };
   
    String[] asParams = {
        value.getName(),
			 value.getProtocolId()
    };

	  int resUpd = 0;
	  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_INSERT, aiParams, asParams, error);

	  // A zero result from executeUpdate becomes an AustinException with the same message that was
	  // passed to it.
	  if (resUpd == 0) {
	    throw new AustinException(error);
	  }

	  return resUpd;
  }

  public static int insertAll(AustinContext ctx, GenCtgDsoDataSource dataSource) throws AustinException {
    String error = "Failed to insert 'GenCtgDsoDataSource' object using insertAll().";

    GenCtgDsoDataSource value = dataSource;
    // Binds the caller's id as well as the company id, so here the caller supplies the key.
    int[] aiParams = {
    value.getId(),
    value.getCompanyId()
    };
    
    String[] asParams = {
       value.getName(),
			 value.getProtocolId()
    };

	  int resUpd = 0;

	  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_INSERTALL, aiParams, asParams, error);

	  if (resUpd == 0) {
	    throw new AustinException(error);
	  }

	  return resUpd;
  }

  public static int getSequence(AustinContext ctx) throws AustinException {
    String error = "Failed to get sequence for 'GenCtgDsoDataSource'";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETSEQUENCE, null, null);
    q.setErrMsg(error);
    int[] res = (int[]) q.execute(Int1DProcessor.inst());

    // Any result other than exactly one int, an empty one included, raises the error.
    if (res.length != 1) {
      throw new AustinException(error);
    }

    return res[0];
  }



	public static int delById(AustinContext ctx, int id) throws AustinException {
		int[] aiParams = {id};
		String[] asParams = null;
    String error = "Failed to execute 'delById' on 'GenCtgDsoDataSource'.";

		// Returns whatever executeUpdate returns with no zero check, unlike insert and update, so
		// deleting an absent id does not throw here.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_DELBYID, aiParams, asParams, error);
		return resUpd;
	}
	

	public static GenCtgDsoDataSource getById(AustinContext ctx, int id) throws AustinException {
		int[] aiParams = {id};
		String[] asParams = null;
    String error = "Failed to execute 'getById' on 'GenCtgDsoDataSource'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETBYID,aiParams, asParams);
    q.setErrMsg(error);
    GenCtgDsoDataSource[] res = (GenCtgDsoDataSource[]) q.execute(inst());
    // More than one row for an id throws, and no row returns null instead of throwing.
    if(res.length > 1){
      	throw new AustinException("Too many values returned by GenCtgDsoDataSource.getById(...).");	
    }
    else if (res.length == 1) {
   		return res[0];
    }
    return null;
}


	/**
	 * Matches on both company id and name; the result may be empty and no row count is enforced.
	 */
	public static GenCtgDsoDataSource[] getByName(AustinContext ctx, int companyId, String name) throws AustinException {
		int[] aiParams = {companyId};
		String[] asParams = {name};
    String error = "Failed to execute 'getByName' on 'GenCtgDsoDataSource'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETBYNAME,aiParams, asParams);
    q.setErrMsg(error);
    GenCtgDsoDataSource[] res = (GenCtgDsoDataSource[]) q.execute(inst());
    return res;
}


	/**
	 * Returns every row the list query yields for one company, possibly an empty array.
	 */
	public static GenCtgDsoDataSource[] getDataSourcesList(AustinContext ctx, int companyId) throws AustinException {
		int[] aiParams = {companyId};
		String[] asParams = null;
    String error = "Failed to execute 'getDataSourcesList' on 'GenCtgDsoDataSource'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETDATASOURCESLIST,aiParams, asParams);
    q.setErrMsg(error);
    GenCtgDsoDataSource[] res = (GenCtgDsoDataSource[]) q.execute(inst());
    return res;
}


	/**
	 * Binds the id and company id as ints and the name and protocol id as strings; a zero result
	 * from executeUpdate throws.
	 */
	public static int update(AustinContext ctx, GenCtgDsoDataSource value) throws AustinException {
		int[] aiParams = {
		value.getId(),
		value.getCompanyId()
		};
    
		String[] asParams = {
		value.getName(),
			 value.getProtocolId()
		};
		
    String error = "Failed to execute 'update' on 'GenCtgDsoDataSource'.";
  	int resUpd = 0;
	  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_UPDATE, aiParams, asParams, error);

	  if (resUpd == 0) {
	    throw new AustinException(error);
	  }

	  return resUpd;    

   }
}
