/*
 * Describes the table tctg_odd_ord_detail and gives the code that reads and writes it. A static
 * initializer builds the column list, the table DDL and the index DDL once, when the class loads.
 * The IGenDBTable getters then serve that metadata. As an IRsProcessor, the shared instance turns
 * each result-set row into a GenCtgOddOrdDetail and gathers the rows into a typed array. The
 * static query methods pass a QueryXML statement and its parameters to the context's DB layer, and
 * use that instance to map any rows that come back.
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

/**
 * Instances hold no per-call state, so the single _inst can be shared by every query that reads
 * this table.
 */
public class GenCtgOddOrdDetailTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger( GenCtgOddOrdDetailTable.class.getName() );
  /**
   * Maps each index name to its ordered list of upper-case column names. Like the other static
   * collections, it is filled once and shared by all callers.
   */
  public static HashMap indexes = new HashMap();
  /**
   * Holds the index names in the order they were registered, because the HashMap above does not
   * keep any order.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * Holds one map per column, with NAME, TYPE and LENGTH keys, in the same order as the CREATE
   * statement and the column positions that processRecord reads.
   */
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  /**
   * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT entries. Those are the
   * lookups used by getIndexType, getIndexDropSql and getIndexCreateSql.
   */
  public static HashMap indexInfo = new HashMap();
  /**
   * Acts as the type template for toArray in process. The result then has the GenCtgOddOrdDetail[]
   * runtime type, which the casts in execDynQuery and the getters need. A plain Object[] would
   * fail those casts with ClassCastException.
   */
  private Object[] _arrayTypeObj = GenCtgOddOrdDetail.EMPTY_ARRAY;

  private static GenCtgOddOrdDetailTable _inst = new GenCtgOddOrdDetailTable();

  /**
   * ResultSet.getInt returns 0 for SQL NULL, so processRecord uses these values for NULL columns
   * instead. For example, a NULL odd_company_id becomes -1, while a stored 0 stays 0.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int ORD_ID_DEFAULT_VALUE = -1;
  public static int CATALOG_ID_DEFAULT_VALUE = -1;
  public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
  public static int PARENT_ID_DEFAULT_VALUE = -1;
  public static int CHILD_ID_DEFAULT_VALUE = -1;
  public static String TYPE_DEFAULT_VALUE = "";
  public static int ORDER_DEFAULT_VALUE = -1;
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  /**
   * Runs once when the class loads, before any getter or query can run. The column entries must
   * stay in the same order as the CREATE statement and the positions 1 to 10 read in
   * processRecord.
   */
  static
  { 
    HashMap info = null;

    info = new HashMap();
    info.put( "NAME", "odd_company_id" );
    info.put( "TYPE", "bigint" );
    // The length is kept as the text shown and is not parsed anywhere in this class.
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_ord_id" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_catalog_id" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_cat_tree_id" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_parent_id" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_child_id" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_type" );
    info.put( "TYPE", "varchar" );
    info.put( "LENGTH", "100" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_order" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_version_id" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "odd_next_version_id" );
    info.put( "TYPE", "bigint" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    // Nothing in this class fills the {0} placeholder in the CREATE statement, so getCreateSql
    // returns it as it stands.
    tableInfo.put( "DROP_STMT", 
				                 "\n drop table tctg_odd_ord_detail;" );
    tableInfo.put( "CREATE_STMT", 
				                   "\n create table tctg_odd_ord_detail\n"+       	
                           " ( \n"+
                           "     odd_company_id                bigint,\n"+
                           "     odd_ord_id                    bigint,\n"+
                           "     odd_catalog_id                bigint,\n"+
                           "     odd_cat_tree_id               bigint,\n"+
                           "     odd_parent_id                 bigint,\n"+
                           "     odd_child_id                  bigint,\n"+
                           "     odd_type                      varchar(100),\n"+
                           "     odd_order                     bigint,\n"+
                           "     odd_version_id                bigint,\n"+
                           "     odd_next_version_id           bigint\n"+
                           " ) {0};\n"+
                           " \n "
			                  );
    // Drops the synonym odd and then creates it again, so the script refers to the table under
    // that short name.
    tableInfo.put( "SYNONYM_STMT", 
				                   "\n drop synonym odd;"+
                           "\n create synonym odd for tctg_odd_ord_detail;\n"+
                           " \n "
			                  );

    ArrayList indexColumns = null;
    HashMap indexStructure = null;

    // The column lists here are upper-case, while the matching CREATE statements are lower-case.
    // When an index changes, edit both together along with the key used in indexes, indexList and
    // indexInfo.
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "ODD_CATALOG_ID" );
    indexColumns.add( "ODD_NEXT_VERSION_ID" );
    indexColumns.add( "ODD_VERSION_ID" );
    indexColumns.add( "ODD_COMPANY_ID" );
    indexes.put( "ICTG_ODD_0", indexColumns );
    indexList.add( "ICTG_ODD_0" );
    // All four indexes registered here are NON_UNIQUE_INDEX, so isIndexUnique returns false for
    // each of them.
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", 
				                 "drop index ictg_odd_0;" );
    indexStructure.put( "CREATE_STMT", 
				                   "create index ictg_odd_0 on tctg_odd_ord_detail (\n"+
                           "         odd_catalog_id,\n"+
                           "         odd_next_version_id,\n"+
                           "         odd_version_id,\n"+
                           "         odd_company_id\n"+
                           " )\n {0};"
			                  );
    indexInfo.put( "ICTG_ODD_0", indexStructure );

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "ODD_ORD_ID" );
    indexColumns.add( "ODD_NEXT_VERSION_ID" );
    indexColumns.add( "ODD_VERSION_ID" );
    indexColumns.add( "ODD_PARENT_ID" );
    indexColumns.add( "ODD_TYPE" );
    indexColumns.add( "ODD_COMPANY_ID" );
    indexes.put( "ICTG_ODD_1", indexColumns );
    indexList.add( "ICTG_ODD_1" );
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", 
				                 "drop index ictg_odd_1;" );
    indexStructure.put( "CREATE_STMT", 
				                   "create index ictg_odd_1 on tctg_odd_ord_detail (\n"+
                           "         odd_ord_id,\n"+
                           "         odd_next_version_id,\n"+
                           "         odd_version_id,\n"+
                           "         odd_parent_id,\n"+
                           "         odd_type,\n"+
                           "         odd_company_id\n"+
                           " )\n {0};"
			                  );
    indexInfo.put( "ICTG_ODD_1", indexStructure );

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "ODD_PARENT_ID" );
    indexColumns.add( "ODD_NEXT_VERSION_ID" );
    indexColumns.add( "ODD_VERSION_ID" );
    indexColumns.add( "ODD_ORD_ID" );
    indexColumns.add( "ODD_TYPE" );
    indexColumns.add( "ODD_COMPANY_ID" );
    indexColumns.add( "ODD_ORDER" );
    indexColumns.add( "ODD_CHILD_ID" );
    indexes.put( "ICTG_ODD_2", indexColumns );
    indexList.add( "ICTG_ODD_2" );
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", 
				                 "drop index ictg_odd_2;" );
    indexStructure.put( "CREATE_STMT", 
				                   "create index ictg_odd_2 on tctg_odd_ord_detail (\n"+
                           "         odd_parent_id,\n"+
                           "         odd_next_version_id,\n"+
                           "         odd_version_id,\n"+
                           "         odd_ord_id,\n"+
                           "         odd_type,\n"+
                           "         odd_company_id,\n"+
                           "         odd_order,\n"+
                           "         odd_child_id\n"+
                           " )\n {0};"
			                  );
    indexInfo.put( "ICTG_ODD_2", indexStructure );

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "ODD_CAT_TREE_ID" );
    indexColumns.add( "ODD_CATALOG_ID" );
    indexColumns.add( "ODD_NEXT_VERSION_ID" );
    indexColumns.add( "ODD_VERSION_ID" );
    indexColumns.add( "ODD_COMPANY_ID" );
    indexes.put( "ICTG_ODD_3", indexColumns );
    indexList.add( "ICTG_ODD_3" );
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", 
				                 "drop index ictg_odd_3;" );
    indexStructure.put( "CREATE_STMT", 
				                   "create index ictg_odd_3 on tctg_odd_ord_detail (\n"+
                           "         odd_cat_tree_id,\n"+
                           "         odd_catalog_id,\n"+
                           "         odd_next_version_id,\n"+
                           "         odd_version_id,\n"+
                           "         odd_company_id\n"+
                           " )\n {0};"
			                  );
    indexInfo.put( "ICTG_ODD_3", indexStructure );
  }

  /**
   * This name must match the name used in the DROP, CREATE, synonym and index statements above.
   */
  public String getTableName() { return "tctg_odd_ord_detail"; }

  /**
   * Returns the shared static list itself, so a caller that changes it changes the metadata for
   * every user of this class.
   */
  public ArrayList getColumns() { return tableColumns; }

  public HashMap getIndexes() { return indexes; }

  public ArrayList getIndexList() { return indexList; }

  /**
   * Returns null when the name is not registered. Names are matched exactly, in the upper-case
   * form used as keys.
   */
  public String getIndexType( String indexName )
  {
    HashMap indexStructure = (HashMap)indexInfo.get( indexName );
    if ( null != indexStructure ) 
    {
      return (String)indexStructure.get( "TYPE" );
    }
    return null;
  }

  /**
   * Only UNIQUE_INDEX or UNIQUE_KEY count as unique. An unknown name gives a null type, and equals
   * is called on the literals, so the result is false rather than an exception.
   */
  public boolean isIndexUnique( String indexName ) 
  {
    String type = getIndexType( indexName );
    return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
  }

  /**
   * Returns null for an unregistered index name.
   */
  public ArrayList getIndexColumns( String indexName ) 
  { 
    return (ArrayList)getIndexes().get( indexName ); 
  }

  /**
   * Returns the DROP_STMT text, or null if that key is missing.
   */
  public String getDropSql() 
  { 
    if ( null != tableInfo )
    {
      return (String)tableInfo.get( "DROP_STMT" ); 
    }
    return null;
  }

  public String getCreateSql() 
  { 
    if ( null != tableInfo )
    {
      return (String)tableInfo.get( "CREATE_STMT" ); 
    }
    return null;
  }

  public String getSynonymSql() 
  { 
    if ( null != tableInfo )
    {
      return (String)tableInfo.get( "SYNONYM_STMT" ); 
    }
    return null;
  }

  /**
   * Returns null when the index name has no structure in indexInfo.
   */
  public String getIndexDropSql( String indexName 
				                       )
  {
    HashMap indexStructure = (HashMap)indexInfo.get( indexName );
    if ( null != indexStructure ) 
    {
      return (String)indexStructure.get( "DROP_STMT" );
    }
    return null;
  }
  
  /**
   * The returned text still contains the unfilled {0} placeholder.
   */
  public String getIndexCreateSql( String indexName 
				                           )
  {
    HashMap indexStructure = (HashMap)indexInfo.get( indexName );
    if ( null != indexStructure ) 
    {
      return (String)indexStructure.get( "CREATE_STMT" );
    }
    return null;
  }

  /**
   * Returned as IRsProcessor so it can be handed straight to IQuery.execute.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }
  /**
   * Maps every row through processRecord between the perf-log begin and end calls. With no rows
   * the result is an empty GenCtgOddOrdDetail[] of length 0, not null. Three rows give an array of
   * length 3, in result-set order.
   */
  public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int count = 0;
    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
    while ( rs.next() )
    {
      ++count;
      Object obj = processRecord( ctx, rs );
      if ( obj != null ) results.add( obj );
    }
    // Because the template has length zero, toArray allocates a new array of the template's
    // runtime type, sized to the list.
    Object res = results.toArray( _arrayTypeObj );
    ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
    return res;
  }

  /**
   * Reads the columns by position, 1 to 10, so any query mapped here must select them in table
   * order. wasNull is checked right after the matching getInt and only when the value is 0. For
   * example, NULL in column 5 gives getInt 0 and wasNull true, so PARENT_ID_DEFAULT_VALUE (-1) is
   * used. A stored 0 keeps 0, and a stored 42 returns 42 without calling wasNull. Column 7 is a
   * string, so a null there becomes TYPE_DEFAULT_VALUE ("").
   */
  public static GenCtgOddOrdDetail processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
  {
    int intVal = 0;
    String strVal = null;
    GenCtgOddOrdDetail rowValue = new GenCtgOddOrdDetail(
			                                                    (intVal =rs.getInt( 1 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            COMPANY_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (intVal =rs.getInt( 2 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            ORD_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (intVal =rs.getInt( 3 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            CATALOG_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (intVal =rs.getInt( 4 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            CAT_TREE_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (intVal =rs.getInt( 5 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            PARENT_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (intVal =rs.getInt( 6 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            CHILD_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (strVal =rs.getString( 7 )) == null ? 
                                                          TYPE_DEFAULT_VALUE : 
			                                                    strVal,
			                                                    (intVal =rs.getInt( 8 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            ORDER_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (intVal =rs.getInt( 9 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            VERSION_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal,
			                                                    (intVal =rs.getInt( 10 )) == 0 ? 
                                                          ( rs.wasNull() ? 
                                                            NEXT_VERSION_ID_DEFAULT_VALUE : 
                                                            intVal ) : 
			                                                    intVal)
;
    return rowValue;
  }

  /**
   * Runs the given SQL text as it is. Its select list must match the column order expected by
   * processRecord, or the values land in the wrong fields or the reads fail.
   */
  public static GenCtgOddOrdDetail[] execDynQuery( AustinContext ctx, String query ) throws AustinException 
  { 
    return (GenCtgOddOrdDetail[])ctx.getDBContext().newQuery( query ).execute( inst() );
  }

  /*
   * Static Methods To Represent All Queries And Operations
   * For This Table
   */
  public static int insert( AustinContext ctx, GenCtgOddOrdDetail argVal )
    throws AustinException 
  {
    // The nine int fields go into aiParams in column order with odd_type left out. odd_type is the
    // only string, so it travels alone in asParams.
    GenCtgOddOrdDetail value = argVal;
    String error = "Failed to insert 'GenCtgOddOrdDetail' object.";
    int[] aiParams = new int[] {
			                   value.getCompanyId(),
			                   value.getOrdId(),
			                   value.getCatalogId(),
			                   value.getCatTreeId(),
			                   value.getParentId(),
			                   value.getChildId(),
			                   value.getOrder(),
			                   value.getVersionId(),
			                   value.getNextVersionId() };
    String[] asParams = new String[] {
			                   value.getType() };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ODD_ORD_DETAIL_INSERT, aiParams, asParams, error );
    // An insert that affects no rows is treated as a failure and raises AustinException with the
    // message above. Otherwise the affected-row count is returned.
    if ( resUpd == 0 ) 
		{
			throw new AustinException( error );
		}
    return resUpd;
  }

  /**
   * Returns the affected-row count without checking it, so deleting nothing gives 0 rather than an
   * exception.
   */
  public static int delByOrdering(AustinContext ctx, int companyId, int ordId)
    throws AustinException 
  {
    int[] aiParams = new int[] { companyId, ordId };
    String[] asParams = null;
    String error = "Failed to execute 'delByOrdering' on 'GenCtgOddOrdDetail'.";
    int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYORDERING, aiParams, asParams, error );
    return resUpd;
  }
  
  public static int delByCatalog(AustinContext ctx, int companyId, int catalogId)
    throws AustinException 
  {
    int[] aiParams = new int[] { companyId, catalogId };
    String[] asParams = null;
    String error = "Failed to execute 'delByCatalog' on 'GenCtgOddOrdDetail'.";
    int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYCATALOG, aiParams, asParams, error );
    return resUpd;
  }
    
  public static int delByCategoryTree(AustinContext ctx, int companyId, int catTreeId)
    throws AustinException 
  {
    int[] aiParams = new int[] { companyId, catTreeId };
    String[] asParams = null;
    String error = "Failed to execute 'delByCategoryTree' on 'GenCtgOddOrdDetail'.";
    int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYCATEGORYTREE, aiParams, asParams, error );
    return resUpd;
  }

  /**
   * type moves to asParams, and the int parameters keep this order: companyId, ordId, parentId,
   * versionId, nextVersionId. That order differs from the method signature, which puts type before
   * parentId.
   */
  public static int delByOrderingVersionAndTypeAndParentId(AustinContext ctx, 
    int companyId, int ordId, String type, int parentId, int versionId, int nextVersionId )
    throws AustinException 
  {
    int[] aiParams = new int[] { companyId, ordId, parentId, versionId, nextVersionId };
    String[] asParams = new String[] { type };
    String error = "Failed to execute 'delByOrderingVersionAndTypeAndParentId' on 'GenCtgOddOrdDetail'.";
    int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYORDERINGVERSIONANDTYPEANDPARENTID, aiParams, asParams, error );
    return resUpd;
  }

  /**
   * Expects at most one matching row. With no rows it returns null, with one row it returns that
   * row, and with two or more it throws AustinException.
   */
  public static GenCtgOddOrdDetail getByOrdering(AustinContext ctx, int companyId, int ordId)
    throws AustinException 
  {
    int[] aiParams = new int[] { companyId, ordId };
    String[] asParams = null;
    String error = "Failed to execute 'getByOrdering' on 'GenCtgOddOrdDetail'.";
    IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ODD_ORD_DETAIL_GETBYORDERING, aiParams, asParams );
    q.setErrMsg( error );
    GenCtgOddOrdDetail[] res = (GenCtgOddOrdDetail[])q.execute( inst() );
    if ( res.length > 1 ) 
    {
      throw new AustinException( "Too many values returned by GenCtgOddOrdDetail.getByOrdering(...)." );
    }
    else if ( res.length == 1 ) 
    {
      return res[0];
    }
    else return null;
  }

  /**
   * Returns every matching row, which may be an empty array rather than null.
   */
  public static GenCtgOddOrdDetail[] getByParentOrderingAndType(AustinContext ctx, 
    int companyId, int ordId, int parentId, String type)
    throws AustinException 
  {
    int[] aiParams = new int[] { companyId, ordId, parentId };
    String[] asParams = new String[] { type };
    String error = "Failed to execute 'getByParentOrderingAndType' on 'GenCtgOddOrdDetail'.";
    IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ODD_ORD_DETAIL_GETBYPARENTORDERINGANDTYPE, aiParams, asParams );
    q.setErrMsg( error );
    GenCtgOddOrdDetail[] res = (GenCtgOddOrdDetail[])q.execute( inst() );
    return res;
  }
}
