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
 * Row reader and schema descriptor for tcnt_sen_selected_entry. One shared instance serves every
 * query, so it keeps no per-query state.
 */
public class GenCntSenSelectedEntryTable implements IRsProcessor, IGenDBTable
{
 private static Logger logger = Logger.getLogger(GenCntSenSelectedEntryTable.class.getName()); 

 // execution methods
 /**
  * This method returns table name on which all operations are performed.
  * @return Table name
  */
 public String getTableName()
 {
  return "tcnt_sen_selected_entry";
 }

 /**
  * This method returns table columns information. Every column is one entry in array list.
  * Entry value is Map object with following information:
  * <br>NAME -- column name
  * <br>TYPE -- DB type of column
  * <br>LENGTH -- length of column
  * @return table columns
  */
  public ArrayList getColumns()
  {
    return tableColumns;
  }

 /**
  * This method returns table indexes information. Every index is one entry in map. Keys are index names (uppercase).
  * Values are array lists containing names of columns included in this index.
  * @return table indexes
  */
  public HashMap getIndexes()
  {
    return indexes;
  }

 /**
  * This method returns array list of all index names (uppercase).
  * @return index names.
  */
  public ArrayList getIndexList()
  {
    return indexList;
  }

 /**
  * This method returns type of the index.
  *  <br>Possible index types are:
  *    <br>UNIQUE_INDEX
  *    <br>NON_UNIQUE_INDEX
  *    <br>UNIQUE_KEY
  * @return index type.
  */
  public String getIndexType( String indexName )
  {
    // Look-ups use the uppercase index name as stored, e.g. "ICNT_SEN_0"; a lowercase name finds
    // nothing and yields null.
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if ( null != indexStructure )
      return (String) indexStructure.get("TYPE");

    return null;
  }

 /**
   * This method checks if index unique.
   * @param indexName -- index name (should be in uppercase)
   * @return true if index unique, false in other case.
   */
  public boolean isIndexUnique( String indexName )
  {
    String type = getIndexType( indexName );
    // Both kinds count as unique; an unknown index gives a null type and therefore false.
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

 /**
   * This method returns array list of index columns' names
   * @param indexName - index name
   * @return index columns' names
   */
  public ArrayList getIndexColumns( String indexName )
  {
    return (ArrayList) getIndexes().get( indexName );
  }


  /**
   * This method returns SQL for table drop operation.
   * @return sql for drop operation
   */
  public String getDropSql()
  {
   if( null != tableInfo )
     return (String) tableInfo.get( "DROP_STMT" );

   return null;
  }

  /**
   * This method returns SQL for table creation.
   * @return sql for creation of the table
   */
  public String getCreateSql()
  {
   if( null != tableInfo )
     return (String) tableInfo.get( "CREATE_STMT" );

   return null;
  }

  /**
   * This method returns SQL for creation of synonym for the table.
   * @return sql for creation of synonym
   */
  public String getSynonymSql()
  {
   if( null != tableInfo )
      return (String) tableInfo.get( "SYNONYM_STMT" );

   return null;
  }


  /**
   * This method returns SQL for index drop operation.
   * @param indexName -- index name
   * @return sql for drop operation of specified index
   */
  public String getIndexDropSql( String indexName )
  {
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if( null != indexStructure )
      return (String) indexStructure.get( "DROP_STMT" );

    return null;
  }


  /**
   * This method returns SQL for index creation.
   * @param indexName -- index name
   * @return sql for creation of the specified index
   */
  public String getIndexCreateSql( String indexName )
  {
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if( null != indexStructure )
         return (String) indexStructure.get( "CREATE_STMT" );

    return null;
  }


 /**
  * Passing a typed empty array to toArray makes the result a GenCntSenSelectedEntry[], which
  * callers cast to directly. A plain Object[] would fail that cast.
  */
 private Object[] _arrayTypeObj = GenCntSenSelectedEntry.EMPTY_ARRAY;

 private static GenCntSenSelectedEntryTable _inst = new GenCntSenSelectedEntryTable();
 public static IRsProcessor inst()
 {
   return _inst;
 }

 /**
  * Builds an array of one bean per row, in result-set order. With no rows it returns an empty
  * array, never null.
  */
 public  Object process( AustinContext ctx, ResultSet rs ) 
                            throws AustinException, SQLException
 {
    ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
    while( rs.next() )
    {
      i++;
      Object o = processRecord( ctx, rs );
      if( o != null )
       results.add( o );
    }
    Object res = results.toArray( _arrayTypeObj );
    // If reading a row throws, this end call is skipped, so the perf-log iteration stays open.
    ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
    return res;
 }

  /**
   * Columns are read by position 1 to 6 and must be selected in the order company, selection,
   * source container, selected container, entry, children. A SQL NULL becomes the matching default
   * below.
   */
  public static GenCntSenSelectedEntry processRecord( AustinContext ctx, ResultSet rs )
                         throws AustinException, SQLException
  {
     int intVal;
     String strVal;
     GenCntSenSelectedEntry rowValue = 
         new GenCntSenSelectedEntry( 
           ( (intVal = rs.getInt( 1 )) == 0 ? 
                                    (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal )
         , ( (intVal = rs.getInt( 2 )) == 0 ? 
                                    (rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal) : intVal )
         , ( (intVal = rs.getInt( 3 )) == 0 ? 
                                    (rs.wasNull() ? SRC_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal )
         , ( (intVal = rs.getInt( 4 )) == 0 ? 
                                    (rs.wasNull() ? SELECTED_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal )
         , ( (intVal = rs.getInt( 5 )) == 0 ? 
                                    (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal) : intVal )
         , ( (strVal = rs.getString( 6 )) == null ? GET_CHILDREN_DEFAULT_VALUE : strVal )
         );
     return rowValue;
  }

  /**
   * The query must select the six columns in the order processRecord expects, or values land in
   * the wrong fields.
   */
  public static GenCntSenSelectedEntry[] execDynQuery( AustinContext ctx, String query )
     throws AustinException
  { 
     return (GenCntSenSelectedEntry[]) ctx.getDBContext()
          .newQuery( query )
          .execute( GenCntSenSelectedEntryTable.inst() );
  }

// ***********************************************************************************
// Table structure 
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

 static
 {
  HashMap info = null;

  info = new HashMap();
  info.put( "NAME", "sen_company_id" );
  // The length "9, 0" is kept as text and is not checked against the bigint type. Id values are
  // read and bound as Java int, so values beyond int range are not supported by this class.
  info.put( "TYPE", "bigint" );
  info.put( "LENGTH", "9, 0" );
  tableColumns.add(info);
  info = new HashMap();
  info.put( "NAME", "sen_selection_id" );
  info.put( "TYPE", "bigint" );
  info.put( "LENGTH", "9, 0" );
  tableColumns.add(info);
  info = new HashMap();
  info.put( "NAME", "sen_src_container_id" );
  info.put( "TYPE", "bigint" );
  info.put( "LENGTH", "9, 0" );
  tableColumns.add(info);
  info = new HashMap();
  info.put( "NAME", "sen_selected_container_id" );
  info.put( "TYPE", "bigint" );
  info.put( "LENGTH", "9, 0" );
  tableColumns.add(info);
  info = new HashMap();
  info.put( "NAME", "sen_entry_id" );
  info.put( "TYPE", "bigint" );
  info.put( "LENGTH", "9, 0" );
  tableColumns.add(info);
  info = new HashMap();
  info.put( "NAME", "sen_get_children" );
  info.put( "TYPE", "varchar" );
  info.put( "LENGTH", "80" );
  tableColumns.add(info);

  // "{0}" in the create statements is left for the caller to fill with storage options, in
  // MessageFormat style.
  tableInfo.put( "DROP_STMT", "\n drop table tcnt_sen_selected_entry;" );
  tableInfo.put( "CREATE_STMT", 
      "\n create table tcnt_sen_selected_entry\n ( \n" +
      "     sen_company_id                bigint,\n" +
      "     sen_selection_id              bigint,\n" +
      "     sen_src_container_id          bigint,\n" +
      "     sen_selected_container_id     bigint,\n" +
      "     sen_entry_id                  bigint,\n" +
      "     sen_get_children              varchar(80)\n" + 
      " ) {0};\n \n " );
  tableInfo.put( "SYNONYM_STMT", 
      "\n drop synonym sen;\n" + 
      " create synonym sen for tcnt_sen_selected_entry;\n \n " );
 
  ArrayList indexColumns = null;
  HashMap indexStructure = null;
  // Column order in the index follows the statement below: selection first, then source container,
  // then company.
  indexColumns = new ArrayList();
  indexStructure = new HashMap();
  indexColumns.add( "SEN_SELECTION_ID" );
  indexColumns.add( "SEN_SRC_CONTAINER_ID" );
  indexColumns.add( "SEN_COMPANY_ID" );
  indexes.put( "ICNT_SEN_0", indexColumns );
  indexList.add( "ICNT_SEN_0" );
  // The index is non-unique, so the same entry may be stored several times for one selection.
  indexStructure.put( "TYPE", "NON_UNIQUE_INDEX");
  indexStructure.put( "DROP_STMT", "drop index icnt_sen_0;" );
  indexStructure.put( "CREATE_STMT", 
      "create index icnt_sen_0 on tcnt_sen_selected_entry (\n" + 
      "         sen_selection_id,\n" + 
      "         sen_src_container_id,\n" + 
      "         sen_company_id\n" + 
      " )\n" +
      " {0};"
  );
  indexInfo.put( "ICNT_SEN_0", indexStructure );
 }

// ***********************************************************************************
// Default column values

 public static int COMPANY_ID_DEFAULT_VALUE = -1;
 public static int SELECTION_ID_DEFAULT_VALUE = -1;
 public static int SRC_CONTAINER_ID_DEFAULT_VALUE = -1;
 public static int SELECTED_CONTAINER_ID_DEFAULT_VALUE = -1;
 public static int ENTRY_ID_DEFAULT_VALUE = -1;
 public static String GET_CHILDREN_DEFAULT_VALUE = "";

// ***********************************************************************************
// Insert queries execution methods
 public static int insert( AustinContext ctx, GenCntSenSelectedEntry argVal )
   throws AustinException
 {
  GenCntSenSelectedEntry value = argVal; 
  String error = "Failed to insert 'GenCntSenSelectedEntry' object."; 
  int[] aiParams = new int[]{
            value.getCompanyId()
          , value.getSelectionId()
          , value.getSrcContainerId()
          , value.getSelectedContainerId()
          , value.getEntryId()
        }; 
  String[] asParams = new String[]{
            value.getGetChildren()
        }; 
  int resUpd = 0;
  resUpd = ctx.getDBContext().executeUpdate( 
    QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_INSERT, aiParams, asParams, error );
  if( resUpd == 0 )
    throw new AustinException( error );

  return resUpd;
 }



// ***********************************************************************************
// Delete queries execution methods
 public static int delBySelection( AustinContext ctx, int companyId, int selectionId )
   throws AustinException
 {
    int[] aiParams = new int[]{
            companyId
          , selectionId
        }; 
    String[] asParams = null; 
    String error = "Failed to execute 'delBySelection' on 'GenCntSenSelectedEntry'."; 
 
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate( 
         QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_DELBYSELECTION, 
         aiParams, 
         asParams, 
         error 
       );
    return resUpd;
 }

 /**
  * The parameter is the source container id, although the method is named for a catalog. Zero
  * deleted rows is not treated as a failure.
  */
 public static int delByCatalogId( AustinContext ctx, int companyId, int srcContainerId )
   throws AustinException
 {
    int[] aiParams = new int[]{
            companyId
          , srcContainerId
        }; 
    String[] asParams = null; 
    String error = "Failed to execute 'delByCatalogId' on 'GenCntSenSelectedEntry'."; 
 
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate( 
         QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_DELBYCATALOGID, 
         aiParams, 
         asParams, 
         error 
       );
    return resUpd;
 }


// ***********************************************************************************
// All-In-One queries execution methods
 public static GenCntSenSelectedEntry[] getBySelection( AustinContext ctx, int companyId, int selectionId )
   throws AustinException
 {
    int[] aiParams = new int[]{
            companyId
          , selectionId
        }; 
    String[] asParams = null; 
    String error = "Failed to execute 'getBySelection' on 'GenCntSenSelectedEntry'.";
    IQuery q = ctx.getDBContext()
       .newQuery( QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_GETBYSELECTION,
         aiParams,
         asParams );
    q.setErrMsg( error );
    GenCntSenSelectedEntry[] res = (GenCntSenSelectedEntry[]) q.execute( GenCntSenSelectedEntryTable.inst() );

    return res;
 }

}
