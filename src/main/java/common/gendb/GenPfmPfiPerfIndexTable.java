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

/**
 * Austin Class: GenPfmPfiPerfIndexTable
 * 
 * Wrapper for DB table tpfm_pfi_perf_index. Implement IRsProcessor and
 * IGenDBTable interfaces.
 */
public class GenPfmPfiPerfIndexTable
    implements IRsProcessor, IGenDBTable
{

  private static Logger logger = Logger.getLogger(GenPfmPfiPerfIndexTable.class.getName());

  // define storage for indexes structures
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();

  // define storage for table columns
  public static ArrayList tableColumns = new ArrayList();

  // define storage for table info
  public static HashMap tableInfo = new HashMap();

  // define storage for table indexes info
  public static HashMap indexInfo = new HashMap();

  // map for object type, used by processor
  private Object[] _arrayTypeObj = GenPfmPfiPerfIndex.EMPTY_ARRAY;

  // define this object as static
  // for calling all processor's method in static mode
  private static GenPfmPfiPerfIndexTable _inst = new GenPfmPfiPerfIndexTable();

  // define constants used for default values
  public static int INDEX_DEFAULT_VALUE = -1;
  public static String INFO_DEFAULT_VALUE = "";

  /**
   * Returns name of the table.
   */
  public String getTableName()
  {
    return ("tpfm_pfi_perf_index");
  }

  /**
   * Returns columns info.
   */
  public ArrayList getColumns()
  {
    return (tableColumns);
  }

  /**
   * Returns indexes list.
   */
  public HashMap getIndexes()
  {
    return (indexes);
  }

  /**
   * Returns indexes list.
   */
  public ArrayList getIndexList()
  {
    return (indexList);
  }

  /**
   * Returns index TYPE.
   * 
   * @param indexName  Name of the index.
   * @return Type of the index.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      return ((String) indexStructure.get("TYPE"));
    } else {
      return (null);
    }
  }

  /**
   * Returns TRUE if an index is unique.
   * 
   * @param indexName  Name of the index.
   * @return Uniqueness status (true=unique, false=non-unique)
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  /**
   * Returns columns names of a given index.
   * 
   * @param indexName  Name of the index.
   * @return List of columns included into the index.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return ((ArrayList) getIndexes().get(indexName));
  }

  /**
   * Returns statement to drop the table.
   * 
   * @return Drop statement for the table.
   */
  public String getDropSql()
  {
    String res = null;
    if (null != tableInfo) {
      res = (String) tableInfo.get("DROP_STMT");
    }
    return (res);
  }

  /**
   * Returns statement to create the table.
   * 
   * @return Create statement for the table.
   */
  public String getCreateSql()
  {
    String res = null;
    if (null != tableInfo) {
      res = (String) tableInfo.get("CREATE_STMT");
    }
    return (res);
  }

  /**
   * Returns CREATE/DROP statements to access DB synonyms of the table.
   * 
   * @return Statements to access DB synonyms.
   */
  public String getSynonymSql()
  {
    String res = null;
    if (null != tableInfo) {
      res = (String) tableInfo.get("SYNONYM_STMT");
    }
    return (res);
  }

  /**
   * Returns statement to drop given index.
   * 
   * @param indexName  Name of the index.
   * @return Drop statement for the index.
   */
  public String getIndexDropSql(String indexName)
  {
    String res = null;
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      res = (String) indexStructure.get("DROP_STMT");
    }
    return (res);
  }

  /**
   * Returns statement to create given index.
   * 
   * @param indexName  Name of the index.
   * @return Create statement for the index.
   */
  public String getIndexCreateSql(String indexName)
  {
    String res = null;
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      res = (String) indexStructure.get("CREATE_STMT");
    }
    return (res);
  }

  /**
   * Returns processor instance.
   */
  public static IRsProcessor inst()
  {
    return (_inst);
  }

  /**
   * Read all records from result set and return result depending on target
   * object.
   * 
   * @param rs   Result set to read from.
   * @return     Resulted object.
   */
  public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
  {
    int i = 0;
    ArrayList results = new ArrayList();
    Object o = null;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    // Null records are skipped, and the counter i is never read.
    while (rs.next())
    {
      i++;
      if (null != (o = processRecord(ctx, rs)))
      {
        results.add(o);
      }
    }
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return (res);
  }

  /**
   * Processes current record of result set created by query against table
   * tpfm_pfi_perf_index.
   * 
   * @param   rs  Result set to read from.
   * @return Instance of GenPfmPfiPerfIndex.
   */
  public static GenPfmPfiPerfIndex processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
  {
    int intVal;
    String strVal;
    // A NULL pfi_index is read as -1, while a stored 0 is kept; NULL pfi_info becomes the empty
    // string.
    GenPfmPfiPerfIndex rowValue = new GenPfmPfiPerfIndex((intVal = rs.getInt(1)) == 0 ? rs.wasNull()
        ? INDEX_DEFAULT_VALUE : intVal : intVal, (strVal = rs.getString(2)) == null ? INFO_DEFAULT_VALUE
        : strVal);
    return (rowValue);
  }

  /**
   * Executes the given GenPfmPfiPerfIndex query and returns found values.
   * 
   * @return   Result of the query.
   */
  public static GenPfmPfiPerfIndex[] execDynQuery(AustinContext ctx,
                                                  String query)
      throws AustinException
  {
    return (GenPfmPfiPerfIndex[]) ctx.getDBContext()
        .newQuery(query)
        .execute(GenPfmPfiPerfIndexTable.inst());
  }

  /**
   * Inserts into tpfm_pfi_perf_index table row containing data from the given
   * GenPfmPfiPerfIndex object.
   */
  public static int insert(AustinContext ctx, GenPfmPfiPerfIndex argVal)
      throws AustinException
  {
    GenPfmPfiPerfIndex value = argVal;
    String error = "Failed to insert 'GenPfmPfiPerfIndex' object.";
    // No int parameters are sent, so the inserted pfi_index comes from the insert statement
    // itself; insertAll is the version that writes the index supplied by the caller.
    int[] aiParams = null;
    String[] asParams =
    {
      value.getInfo()
    };
    int resUpd = 0;
    resUpd = ctx
        .getDBContext()
        .executeUpdate(QueryXML.GEN_PFM_PFI_PERF_INDEX_INSERT, aiParams, asParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return (resUpd);
  }

  /**
   * Inserts into tpfm_pfi_perf_index table row containing data from the given
   * GenPfmPfiPerfIndex object.
   */
  public static int insertAll(AustinContext ctx, GenPfmPfiPerfIndex argVal)
      throws AustinException
  {
    String error = "Failed to insert 'GenPfmPfiPerfIndex' object using insertAll().";
    GenPfmPfiPerfIndex value = argVal;
    // insertAll sends the caller's index along with the info, so the insert statement has to take
    // one int and one string.
    int[] aiParams =
    {
      value.getIndex()
    };
    String[] asParams =
    {
      value.getInfo()
    };
    int resUpd = 0;
    resUpd = ctx
        .getDBContext()
        .executeUpdate(QueryXML.GEN_PFM_PFI_PERF_INDEX_INSERTALL, aiParams, asParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return (resUpd);
  }

  /**
   * Returns next index value from the sequence for table.
   */
  public static int getSequence(AustinContext ctx)
      throws AustinException
  {
    String error = "Failed to get sequence for 'GenPfmPfiPerfIndex'";
    IQuery q = ctx
        .getDBContext()
        .newQuery(QueryXML.GEN_PFM_PFI_PERF_INDEX_GETSEQUENCE, null, null);
    q.setErrMsg(error);
    // Int1DProcessor returns one int per row; anything other than exactly one row is treated as a
    // failure.
    int[] res = (int[]) q.execute(Int1DProcessor.inst());
    // Zero rows and more than one row both raise the same error, so the caller never gets a
    // default value back.
    if (res.length != 1)
    {
      throw new AustinException(error);
    }
    return (res[0]);
  }

  /**
   * Queries tpfm_pfi_perf_index table by using selected pre-defined queries.
   */
  public static GenPfmPfiPerfIndex[] getAll(AustinContext ctx)
      throws AustinException
  {
    GenPfmPfiPerfIndex[] res = null;
    int[] aiParams = null;
    String[] asParams = null;
    String error = "Failed to execute 'getAll' on 'GenPfmPfiPerfIndex'.";
    IQuery q = ctx
        .getDBContext()
        .newQuery(QueryXML.GEN_PFM_PFI_PERF_INDEX_GETALL, aiParams, asParams);
    q.setErrMsg(error);
    // Returns every row, as an empty array when the table is empty.
    res = (GenPfmPfiPerfIndex[]) q.execute(GenPfmPfiPerfIndexTable.inst());
    return (res);
  }

  // defining static initializer block
  static
  {

    // defining columns
    // pfi_index bigint ,
    HashMap info = null;
    info = new HashMap();
    info.put("NAME", "pfi_index");
    info.put("TYPE", "bigint");
    // pfi_index is given no length here, unlike the bigint columns of other tables, which use "9,
    // 0".
    info.put("LENGTH", "");
    tableColumns.add(info);

    // pfi_info varchar (100) ,
    info = new HashMap();
    info.put("NAME", "pfi_info");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);

    // defining table info
    tableInfo.put("DROP_STMT", "\n drop table tpfm_pfi_perf_index;");
    // This table defines no unique key, so duplicate index values are not rejected by the schema
    // built here.
    tableInfo.put("CREATE_STMT", "\n create table tpfm_pfi_perf_index" +
                                 "\n ( \n" +
                                 "     pfi_index                     bigint,\n" +
                                 "     pfi_info                      varchar(100)\n" +
                                 " ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym pfi;" +
                                  "\n create synonym pfi for tpfm_pfi_perf_index;\n \n ");

  }

}
