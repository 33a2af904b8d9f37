/*
 * Describes the ttrx_txl_tradeitemlink table and maps its rows to GenTrxTxlTradeitemlink objects.
 * A static initializer fills shared maps with the column metadata, the drop, create and synonym
 * SQL, and one index; the IGenDBTable getters return these. Queries run with the shared instance
 * from inst() as their IRsProcessor: process walks the ResultSet, and processRecord builds one
 * object per row, putting the public default values in place of SQL NULLs. The static insert,
 * update, delete and lookup methods pass ids as an int array and text fields as a String array to
 * the DB context, under query keys from QueryXML.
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

public  class GenTrxTxlTradeitemlinkTable implements IRsProcessor, IGenDBTable {


  private static Logger logger = Logger.getLogger( GenTrxTxlTradeitemlinkTable.class.getName());


  /**
   * These public static collections are filled once by the static initializer and returned
   * directly by the getters, not copied. indexes maps an uppercase index name to its column list,
   * and indexList keeps the names in registration order. tableColumns holds one NAME/TYPE/LENGTH
   * map per column, in table order. tableInfo and indexInfo hold the SQL statements.
   */
  public static HashMap indexes = new HashMap();
  
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  /**
   * Passed to toArray in process so that the returned array takes the element type of this array,
   * which is what lets callers cast the result to GenTrxTxlTradeitemlink[].
   */
  private Object[] _arrayTypeObj = GenTrxTxlTradeitemlink.EMPTY_ARRAY;
   /**
    * Shared processor handed out by inst(). process keeps all its working state in locals, so
    * every query can use this one instance.
    */
   private static GenTrxTxlTradeitemlinkTable _inst = new  GenTrxTxlTradeitemlinkTable();

   static {

      HashMap info;

      info = new HashMap();
      info.put( "NAME", "txl_company_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add(info);

      info = new HashMap();
      info.put( "NAME", "txl_txd_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add(info);

      info = new HashMap();
      info.put( "NAME", "txl_parent_gtin" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "100" );
      tableColumns.add(info);

      info = new HashMap();
      info.put( "NAME", "txl_child_gtin" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "100" );
      tableColumns.add(info);

      info = new HashMap();
      info.put( "NAME", "txl_response_vo_path" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "1000" );
      tableColumns.add(info);
      tableInfo.put("DROP_STMT", "\n drop table ttrx_txl_tradeitemlink;");

      // The trailing {0} is kept as literal text, and filling it is left to whoever uses the
      // statement; the index CREATE_STMT below has the same placeholder.
      tableInfo.put("CREATE_STMT", "\n create table ttrx_txl_tradeitemlink\n ( \n     txl_company_id                bigint,\n     txl_txd_id                    bigint,\n     txl_parent_gtin               varchar(100),\n     txl_child_gtin                varchar(100),\n     txl_response_vo_path          varchar(1000)\n ) {0};\n \n ");

      tableInfo.put("SYNONYM_STMT", "\n drop synonym txl;\n create synonym txl for ttrx_txl_tradeitemlink;\n \n ");


      ArrayList indexColumns;
      HashMap indexStructure;
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      // Column names are uppercase and in index order, txd id before company id, matching the
      // column order in CREATE_STMT below. The key ITRX_TXL_0 is uppercase too, so a lookup with
      // the lowercase name used in the SQL returns null.
      indexColumns.add("TXL_TXD_ID");
      indexColumns.add("TXL_COMPANY_ID");
      indexes.put("ITRX_TXL_0", indexColumns);
      indexList.add("ITRX_TXL_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txl_0;");
      indexStructure.put("CREATE_STMT", "create index itrx_txl_0 on ttrx_txl_tradeitemlink (\n         txl_txd_id,\n         txl_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXL_0", indexStructure);
   }

    public GenTrxTxlTradeitemlinkTable() {


      }

 
   public String getTableName() {
        return "ttrx_txl_tradeitemlink";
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
    * Returns the TYPE string of the named index, or null when the name is not a key in indexInfo.
    */
   public String getIndexType(String indexName) {

        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null  != indexStructure) {
          return (String) indexStructure.get("TYPE");
        }
        return null;
   }

   /**
    * True only for UNIQUE_INDEX and UNIQUE_KEY. ITRX_TXL_0 has type NON_UNIQUE_INDEX, so it gives
    * false, and an unknown name gives a null type and also false.
    */
   public boolean isIndexUnique(String indexName) {
        String type  = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }


   public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
   }

   /**
    * Returns the drop statement stored in tableInfo; getCreateSql and getSynonymSql read their own
    * entries the same way.
    */
   public String getDropSql() {
        if ( null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
   }

   public String getCreateSql() {
        if ( null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
   }

   public String getSynonymSql() {
        if ( null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
   }

   public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null  != indexStructure) {
          return (String) indexStructure.get("DROP_STMT");
        }
        return null;
   }

   public String getIndexCreateSql(String  indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null  != indexStructure) {
          return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
   }




  public static IRsProcessor inst() {
        return _inst;
  }

	/**
	 * Reads every remaining row of rs through processRecord and returns the objects as a
	 * GenTrxTxlTradeitemlink[]; with no rows the result is a zero-length array. The perf-log
	 * iteration brackets the read loop.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

    ArrayList results = new ArrayList();
    Object res;
    Object o;
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    while (rs.next()) {

      i++;
      o = processRecord(ctx, rs);
      if (o != null) {
        results.add(o);
      }
    }

    res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  /**
   * Maps the current row by column position 1 to 5, so the query must select company id, txd id,
   * parent gtin, child gtin and response vo path in that order. getInt returns 0 for SQL NULL, so
   * wasNull tells the two apart: a NULL company id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a
   * stored 0 stays 0. A NULL text column becomes its default, "".
   */
  public static GenTrxTxlTradeitemlink processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
     GenTrxTxlTradeitemlink rowValue ;
    int intVal;
    String strVal;

    rowValue = new GenTrxTxlTradeitemlink((((intVal = rs.getInt(1)) == 0)?((rs.wasNull())?COMPANY_ID_DEFAULT_VALUE:intVal):intVal) ,(((intVal = rs.getInt(2)) == 0)?((rs.wasNull())?TXD_ID_DEFAULT_VALUE:intVal):intVal) ,( ((strVal = rs.getString(3)) == null)?PARENT_GTIN_DEFAULT_VALUE:strVal) ,( ((strVal = rs.getString(4)) == null)?CHILD_GTIN_DEFAULT_VALUE:strVal) ,( ((strVal = rs.getString(5)) == null)?RESPONSE_VO_PATH_DEFAULT_VALUE:strVal) 
);


    return rowValue;

  }



  /**
   * Runs the given SQL text as it is and maps the rows with the shared processor, so its select
   * list must follow the column order processRecord expects.
   */
  public static GenTrxTxlTradeitemlink[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenTrxTxlTradeitemlink[]) ctx.getDBContext().newQuery(query).execute(inst());
  }

     /**
      * Passes the two ids as the int parameters and the three text fields as the String parameters
      * of the insert query. An update count of 0 raises AustinException with the message built
      * here; otherwise the count is returned.
      */
     public static int insert(AustinContext ctx, GenTrxTxlTradeitemlink argVal) throws AustinException {

      GenTrxTxlTradeitemlink value = argVal;
      String error = "Failed to insert 'GenTrxTxlTradeitemlink' object." ;

    int[] aiParams = {
       value.getCompanyId()
      , value.getTxdId()
    };
    String[] asParams =  {
       value.getParentGtin()
      , value.getChildGtin()
      , value.getResponseVoPath()
    }  ;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXL_TRADEITEMLINK_INSERT,aiParams,asParams,error );
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }



       /**
        * Deletes by company id and txd id with no String parameters. Unlike insert and update, a
        * count of 0 is returned rather than thrown.
        */
       public static int delByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {

    int[] aiParams = {
       companyId
      , txdId
    };
    String[] asParams =  null  ;
    String error = "Failed to execute 'delByTransaction' on 'GenTrxTxlTradeitemlink'." ;

    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXL_TRADEITEMLINK_DELBYTRANSACTION,aiParams,asParams,error );
    return resUpd;
  }
       /**
        * Sends the same parameter arrays as insert. Throws AustinException when the update count
        * is 0.
        */
       public static int updByTransaction(AustinContext ctx, GenTrxTxlTradeitemlink value) throws AustinException {

    int[] aiParams = {
       value.getCompanyId()
      , value.getTxdId()
    };
    String[] asParams =  {
       value.getParentGtin()
      , value.getChildGtin()
      , value.getResponseVoPath()
    }  ;
    String error = "Failed to execute 'updByTransaction' on 'GenTrxTxlTradeitemlink'." ;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXL_TRADEITEMLINK_UPDBYTRANSACTION,aiParams,asParams,error );
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }
       /**
        * Expects at most one row for the id pair. More than one row throws AustinException,
        * exactly one is returned, and none returns null.
        */
       public static GenTrxTxlTradeitemlink getByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {

    int[] aiParams = {
       companyId
      , txdId
    };
    String[] asParams =  null  ;
    String error = "Failed to execute 'getByTransaction' on 'GenTrxTxlTradeitemlink'." ;
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRX_TXL_TRADEITEMLINK_GETBYTRANSACTION,aiParams,asParams);
    q.setErrMsg(error);
    GenTrxTxlTradeitemlink[] res = (GenTrxTxlTradeitemlink[]) q.execute(GenTrxTxlTradeitemlinkTable.inst());
    if (res.length > 1) {
      throw new AustinException("Too many values returned by GenTrxTxlTradeitemlink.getByTransaction(...)."); 
    }

    if (res.length == 1) {

      return res[0];
    }
              return null;

  }
       /**
        * Returns all rows for the company. When none match, the result is an empty array rather
        * than null, because process builds the result through toArray.
        */
       public static GenTrxTxlTradeitemlink[] getByCompany(AustinContext ctx, int companyId) throws AustinException {

    int[] aiParams = {
       companyId
    };
    String[] asParams =  null  ;
    String error = "Failed to execute 'getByCompany' on 'GenTrxTxlTradeitemlink'." ;
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRX_TXL_TRADEITEMLINK_GETBYCOMPANY,aiParams,asParams);
    q.setErrMsg(error);
    GenTrxTxlTradeitemlink[] res = (GenTrxTxlTradeitemlink[]) q.execute(GenTrxTxlTradeitemlinkTable.inst());
      return res;

  }


  /**
   * processRecord substitutes these values for SQL NULLs. They are public and non-final, so
   * reassigning one changes the objects read afterwards.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1  ;
  public static int TXD_ID_DEFAULT_VALUE = -1  ;
  public static String PARENT_GTIN_DEFAULT_VALUE = ""  ;
  public static String CHILD_GTIN_DEFAULT_VALUE = ""  ;
  public static String RESPONSE_VO_PATH_DEFAULT_VALUE = ""  ;
}
