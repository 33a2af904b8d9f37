/*
 * Describes the database table tctg_cce_ctlg_ctlg_export and reads and writes its rows. A static
 * initializer fills shared collections with column attributes, table DDL and index definitions,
 * which the IGenDBTable getters hand out by name. The static data methods run named statements
 * from QueryXML through ctx.getDBContext(), sending integer and string parameters in separate
 * arrays. Every query that returns rows passes the singleton from inst() as its IRsProcessor. Its
 * process method walks the ResultSet, and processRecord turns each row, by column position, into a
 * GenCtgCceCtlgCtlgExport, replacing SQL NULLs with the matching DEFAULT_VALUE field.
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

public class GenCtgCceCtlgCtlgExportTable implements IRsProcessor, IGenDBTable
{
  /**
   * gendbTableClass has no initializer and is still null when this runs, so loadClass sets it here
   * and the logger is named after this class; a lookup failure aborts class initialization.
   */
  private static Logger logger = Logger.getLogger(GenCtgCceCtlgCtlgExportTable.gendbTableClass == null ?
      (gendbTableClass = loadClass("common.gendb.GenCtgCceCtlgCtlgExportTable")).
      getName() : GenCtgCceCtlgCtlgExportTable.gendbTableClass.getName());
  /* indexes UNIQUE_INDEX = a unique index; UNIQUE_KEY = Unique Key constraint .*/
  public static HashMap indexes=new HashMap();
  /**
   * Index names in the order they were defined (ICTG_CCE_0 to ICTG_CCE_4), since the HashMap
   * indexes keeps no order of its own.
   */
  public static ArrayList indexList=new ArrayList();

  /**
   * One map per column with NAME, TYPE and LENGTH string values, in the same order as the columns
   * in CREATE_STMT and the positions read by processRecord.
   */
  public static ArrayList tableColumns=new ArrayList ();
  /**
   * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts returned by getDropSql, getCreateSql
   * and getSynonymSql.
   */
  public static HashMap tableInfo=new HashMap();
  /**
   * Maps each index name to a map holding TYPE, DROP_STMT and CREATE_STMT, read by getIndexType,
   * getIndexDropSql and getIndexCreateSql.
   */
  public static HashMap indexInfo=new HashMap();

  static { /* Construct structure for table. */
    HashMap info; /* single table attribute or column or index attribute. */
     /* attributes for column 1: cce_company_id */
    info=new HashMap();
    info.put("NAME", "cce_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    // Adding to the list in this order sets each column's position; a new column must be added
    // here, in CREATE_STMT and in processRecord at the same place.
    tableColumns.add(info);
     /* attributes for column 2: cce_id */
    info=new HashMap();
    info.put("NAME", "cce_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 3: cce_name */
    info=new HashMap();
    info.put("NAME", "cce_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);
     /* attributes for column 4: cce_type */
    info=new HashMap();
    info.put("NAME", "cce_type");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);
     /* attributes for column 5: cce_src_catalog_id */
    info=new HashMap();
    info.put("NAME", "cce_src_catalog_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 6: cce_src_selection_id */
    info=new HashMap();
    info.put("NAME", "cce_src_selection_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 7: cce_src_version_id */
    info=new HashMap();
    info.put("NAME", "cce_src_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 8: cce_src_version_id2 */
    info=new HashMap();
    info.put("NAME", "cce_src_version_id2");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 9: cce_dest_catalog_id */
    info=new HashMap();
    info.put("NAME", "cce_dest_catalog_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 10: cce_spec_map_id */
    info=new HashMap();
    info.put("NAME", "cce_spec_map_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 11: cce_diff_types */
    info=new HashMap();
    info.put("NAME", "cce_diff_types");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);
     /* attributes for column 12: cce_job_id */
    info=new HashMap();
    info.put("NAME", "cce_job_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 13: cce_request_id */
    info=new HashMap();
    info.put("NAME", "cce_request_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
     /* attributes for column 14: cce_script_path */
    info=new HashMap();
    info.put("NAME", "cce_script_path");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "256");
    tableColumns.add(info);
     /* attributes for column 15: cce_params_doc_path */
    info=new HashMap();
    info.put("NAME", "cce_params_doc_path");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "3000");
    tableColumns.add(info);

     /* Table specific property information */
    tableInfo.put("DROP_STMT", "\n drop table tctg_cce_ctlg_ctlg_export;");
    // The {0} placeholder is returned unchanged by getCreateSql, so whatever fills it is up to the
    // caller.
    tableInfo.put("CREATE_STMT", "\n create table tctg_cce_ctlg_ctlg_export\n ( \n"+
        "     cce_company_id                bigint,\n"+
        "     cce_id                        bigint,\n"+
        "     cce_name                      varchar(100),\n"+
        "     cce_type                      varchar(100),\n"+
        "     cce_src_catalog_id            bigint,\n"+
        "     cce_src_selection_id          bigint,\n"+
        "     cce_src_version_id            bigint,\n"+
        "     cce_src_version_id2           bigint,\n"+
        "     cce_dest_catalog_id           bigint,\n"+
        "     cce_spec_map_id               bigint,\n"+
        "     cce_diff_types                varchar(100),\n"+
        "     cce_job_id                    bigint,\n"+
        "     cce_request_id                bigint,\n"+
        "     cce_script_path               varchar(256),\n"+
        "     cce_params_doc_path           varchar(3000)\n"+
        " ) {0};\n \n"+
        " ");

    // Drops the synonym cce before creating it again, so the create does not clash with an
    // existing synonym.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cce;\n create synonym cce for tctg_cce_ctlg_ctlg_export;\n \n"+
        " ");

    ArrayList indexColumns; /* Columns for single index; */
    HashMap indexStructure; /* Single index structure attributes. */

    // Keys in indexes and indexInfo are upper case, while the index and column names inside the
    // DDL text are lower case; lookups must use the upper-case key.
    indexColumns=new ArrayList();
    indexStructure=new HashMap();
    indexColumns.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_0",indexColumns);
    indexList.add("ICTG_CCE_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_cce_0;");
    indexStructure.put("CREATE_STMT", "create index ictg_cce_0 on tctg_cce_ctlg_ctlg_export (\n "+
        "        cce_company_id\n"+
        " )\n {0};");
    indexInfo.put("ICTG_CCE_0", indexStructure );

    // This index and the three after it start with one specific column and add cce_company_id
    // second, while ICTG_CCE_0 covers cce_company_id alone.
    indexColumns=new ArrayList();
    indexStructure=new HashMap();
    indexColumns.add("CCE_ID");
    indexColumns.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_1",indexColumns);
    indexList.add("ICTG_CCE_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_cce_1;");
    indexStructure.put("CREATE_STMT", "create index ictg_cce_1 on tctg_cce_ctlg_ctlg_export (\n "+
        "        cce_id,\n"+
        "         cce_company_id\n"+
        " )\n {0};");
    indexInfo.put("ICTG_CCE_1", indexStructure );

    indexColumns=new ArrayList();
    indexStructure=new HashMap();
    indexColumns.add("CCE_NAME");
    indexColumns.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_2",indexColumns);
    indexList.add("ICTG_CCE_2");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_cce_2;");
    indexStructure.put("CREATE_STMT", "create index ictg_cce_2 on tctg_cce_ctlg_ctlg_export (\n "+
        "        cce_name,\n"+
        "         cce_company_id\n"+
        " )\n {0};");
    indexInfo.put("ICTG_CCE_2", indexStructure );

    indexColumns=new ArrayList();
    indexStructure=new HashMap();
    indexColumns.add("CCE_DEST_CATALOG_ID");
    indexColumns.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_3",indexColumns);
    indexList.add("ICTG_CCE_3");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_cce_3;");
    indexStructure.put("CREATE_STMT", "create index ictg_cce_3 on tctg_cce_ctlg_ctlg_export (\n "+
        "        cce_dest_catalog_id,\n"+
        "         cce_company_id\n"+
        " )\n {0};");
    indexInfo.put("ICTG_CCE_3", indexStructure );

    indexColumns=new ArrayList();
    indexStructure=new HashMap();
    indexColumns.add("CCE_SRC_CATALOG_ID");
    indexColumns.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_4",indexColumns);
    indexList.add("ICTG_CCE_4");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_cce_4;");
    indexStructure.put("CREATE_STMT", "create index ictg_cce_4 on tctg_cce_ctlg_ctlg_export (\n "+
        "        cce_src_catalog_id,\n"+
        "         cce_company_id\n"+
        " )\n {0};");
    indexInfo.put("ICTG_CCE_4", indexStructure );

  }

  public String getTableName()
  {
    return "tctg_cce_ctlg_ctlg_export";
  }

  /**
   * These getters return the shared static collections themselves, so a change made by a caller
   * affects every user of this class.
   */
  public ArrayList getColumns() { return tableColumns; }
  public HashMap getIndexes() { return indexes; }

  public ArrayList getIndexList() { return indexList; }

  /**
   * Returns null for an index name not in indexInfo, and also when that index has no TYPE entry.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure=(HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    { return (String) indexStructure.get("TYPE"); }
    return null;
  }
  /**
   * All five indexes defined here have the type NON_UNIQUE_INDEX, so this returns false for each
   * of them and also for unknown names, whose type is null.
   */
  public boolean isIndexUnique(String indexName)
  { String type=getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type));  }
  /**
   * Returns null when indexName is not one of the upper-case keys in indexes.
   */
  public ArrayList getIndexColumns(String indexName)
  { return (ArrayList) getIndexes().get(indexName); }

  /**
   * tableInfo is filled once in the static block, so this returns the DROP_STMT text set there
   * unless the public field has been changed.
   */
  public String getDropSql()
  {
    if (null != tableInfo)
    { return (String) tableInfo.get("DROP_STMT"); }
    return null;
  }

  public String getCreateSql()
  {
    if (null != tableInfo)
    { return (String) tableInfo.get("CREATE_STMT"); }
    return null;
  }

  public String getSynonymSql()
  {
    if (null != tableInfo)
    { return (String) tableInfo.get("SYNONYM_STMT"); }
    return null;
  }

  /**
   * Returns null for an unknown index name, the same as getIndexCreateSql below.
   */
  public String getIndexDropSql(String indexName)
  {
    HashMap indexStructure=(HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    { return (String) indexStructure.get("DROP_STMT"); }
    return null;
  }

  public String getIndexCreateSql(String indexName)
  {
    HashMap indexStructure=(HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    { return (String) indexStructure.get("CREATE_STMT"); }
    return null;
  }

  /**
   * Created during class initialization after the static block, and shared by every query that
   * inst() is passed to.
   */
  private static GenCtgCceCtlgCtlgExportTable _inst=new GenCtgCceCtlgCtlgExportTable();
  /**
   * Only serves as the type template for toArray in process.
   */
  private Object[] _arrayTypeObj=GenCtgCceCtlgCtlgExport.EMPTY_ARRAY;

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Collects the non-null result of processRecord for each row, so an empty ResultSet gives an
   * array of length zero rather than null.
   */
  public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
  {
    ArrayList results=new ArrayList();
    Object res;
    Object o;
    int i=0;

    // The timing iteration opened here is closed only after toArray, so it covers reading the rows
    // and building the array.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while(rs.next())
    {
      i++;
      o=processRecord(ctx,rs);
      if (o != null)
      { results.add(o); }
    }
    // List.toArray uses the runtime type of _arrayTypeObj and makes a new array of that type when
    // it is too short; the callers cast the result to GenCtgCceCtlgCtlgExport[].
    res=results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Reads columns by position 1 to 15, so any query passed to this processor must select exactly
   * these columns in tableColumns order.
   */
  public static GenCtgCceCtlgCtlgExport processRecord(AustinContext ctx,ResultSet rs)
      throws AustinException, SQLException
  {
    int i;
    String s;
    // getInt returns 0 for SQL NULL, so wasNull, called just after each getInt of the same column,
    // tells the two apart: a NULL cce_job_id gives 0 then wasNull true, so JOB_ID_DEFAULT_VALUE
    // (-1) is used, while a stored 0 keeps 0. Java evaluates the arguments left to right, which
    // keeps each wasNull next to its own getInt. A NULL string column becomes its default, the
    // empty string.
    GenCtgCceCtlgCtlgExport rowValue=new GenCtgCceCtlgCtlgExport(
      (i = rs.getInt(1)) == 0 ?
        (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : i)
        : i,
      (i = rs.getInt(2)) == 0 ?
        (rs.wasNull() ? ID_DEFAULT_VALUE : i)
        : i,
      (s = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : s,
      (s = rs.getString(4)) == null ? TYPE_DEFAULT_VALUE : s,
      (i = rs.getInt(5)) == 0 ?
        (rs.wasNull() ? SRC_CATALOG_ID_DEFAULT_VALUE : i)
        : i,
      (i = rs.getInt(6)) == 0 ?
        (rs.wasNull() ? SRC_SELECTION_ID_DEFAULT_VALUE : i)
        : i,
      (i = rs.getInt(7)) == 0 ?
        (rs.wasNull() ? SRC_VERSION_ID_DEFAULT_VALUE : i)
        : i,
      (i = rs.getInt(8)) == 0 ?
        (rs.wasNull() ? SRC_VERSION_ID2_DEFAULT_VALUE : i)
        : i,
      (i = rs.getInt(9)) == 0 ?
        (rs.wasNull() ? DEST_CATALOG_ID_DEFAULT_VALUE : i)
        : i,
      (i = rs.getInt(10)) == 0 ?
        (rs.wasNull() ? SPEC_MAP_ID_DEFAULT_VALUE : i)
        : i,
      (s = rs.getString(11)) == null ? DIFF_TYPES_DEFAULT_VALUE : s,
      (i = rs.getInt(12)) == 0 ?
        (rs.wasNull() ? JOB_ID_DEFAULT_VALUE : i)
        : i,
      (i = rs.getInt(13)) == 0 ?
        (rs.wasNull() ? REQUEST_ID_DEFAULT_VALUE : i)
        : i,
      (s = rs.getString(14)) == null ? SCRIPT_PATH_DEFAULT_VALUE : s,
      (s = rs.getString(15)) == null ? PARAMS_DOC_PATH_DEFAULT_VALUE : s);
    return rowValue;
  }

  /**
   * The query text runs as given, and its rows are mapped by processRecord, so it must return the
   * fifteen columns in table order.
   */
  public static GenCtgCceCtlgCtlgExport[] execDynQuery(AustinContext ctx,String query)
      throws AustinException
  {
    return (GenCtgCceCtlgCtlgExport[])(ctx.getDBContext().newQuery(query).execute(inst()));
  }

  /**
   * Sends no id, unlike insertAll. The order inside each parameter array must match the
   * placeholders of the INSERT statement in QueryXML.
   */
  public static int insert(AustinContext ctx, GenCtgCceCtlgCtlgExport argVal)
    throws AustinException
  {
    GenCtgCceCtlgCtlgExport value=argVal;
    String error="Failed to insert 'GenCtgCceCtlgCtlgExport' object.";
    int [] aiParams={
      value.getCompanyId() ,value.getSrcCatalogId() ,value.getSrcSelectionId() ,value.getSrcVersionId() ,value.getSrcVersionId2() ,value.getDestCatalogId() ,value.getSpecMapId() ,value.getJobId() ,value.getRequestId()
        };
    String [] asParams={
      value.getName() ,value.getType() ,value.getDiffTypes() ,value.getScriptPath() ,value.getParamsDocPath()
        };
    int resUpd=0;

    resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_INSERT, aiParams, asParams,error);
    // A statement that changes no rows is treated as a failure and throws with the same message
    // given to executeUpdate.
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Same as insert except that id is sent, as the second integer parameter.
   */
  public static int insertAll(AustinContext ctx, GenCtgCceCtlgCtlgExport argVal)
      throws AustinException
  {
    String error="Failed to insert 'GenCtgCceCtlgCtlgExport' object using insertAll().";
    GenCtgCceCtlgCtlgExport value=argVal;
    int [] aiParams={
      value.getCompanyId() ,value.getId() ,value.getSrcCatalogId() ,value.getSrcSelectionId() ,value.getSrcVersionId() ,value.getSrcVersionId2() ,value.getDestCatalogId() ,value.getSpecMapId() ,value.getJobId() ,value.getRequestId()
        };
    String [] asParams={
      value.getName() ,value.getType() ,value.getDiffTypes() ,value.getScriptPath() ,value.getParamsDocPath()
        };
    int resUpd=0;

    resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_INSERTALL, aiParams, asParams,error );
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Runs the sequence query with no parameters and reads a single int column through
   * Int1DProcessor.
   */
  public static int getSequence(AustinContext ctx)
    throws AustinException
  {
    String error="Failed to get sequence for 'GenCtgCceCtlgCtlgExport'";
    IQuery q=ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETSEQUENCE, null, null);
    q.setErrMsg(error);
    int[] res=(int[])q.execute(Int1DProcessor.inst());
    // Any result other than exactly one value, including none, throws instead of returning a
    // number.
    if(res.length != 1)
    {
      throw new AustinException(error);
    }
    return res[0];
  }

  /**
   * Returns the count of deleted rows; unlike insert and updVersionId2ById, a count of zero does
   * not throw.
   */
  public static int delByCompany(AustinContext ctx, int companyId)
    throws AustinException
  {
    int[] aiParams={companyId};
    String[] asParams=null;
    int resUpd;
    String error="Failed to execute 'delByCompany' on 'GenCtgCceCtlgCtlgExport'.";

    resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYCOMPANY, aiParams, asParams,error);
    return resUpd;
  }

  /**
   * companyId comes before id in the parameters, the same order as in getById.
   */
  public static int delById(AustinContext ctx, int companyId, int id)
    throws AustinException
  {
    int[] aiParams={companyId,id};
    String[] asParams=null;
    int resUpd;
    String error="Failed to execute 'delById' on 'GenCtgCceCtlgCtlgExport'.";

    resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYID, aiParams, asParams,error);
    return resUpd;
  }

  /**
   * Deletes by company and source catalog and returns the count, which may be zero without error.
   */
  public static int delBySourceCatalogId(AustinContext ctx, int companyId, int srcCatalogId)
    throws AustinException
  {
    int[] aiParams={companyId,srcCatalogId};
    String[] asParams=null;
    int resUpd;
    String error="Failed to execute 'delBySourceCatalogId' on 'GenCtgCceCtlgCtlgExport'.";

    resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYSOURCECATALOGID, aiParams, asParams,error);
    return resUpd;
  }

  /**
   * Same as delBySourceCatalogId, using the destination catalog column.
   */
  public static int delByDestinationCatalogId(AustinContext ctx, int companyId, int destCatalogId)
    throws AustinException
  {
    int[] aiParams={companyId,destCatalogId};
    String[] asParams=null;
    int resUpd;
    String error="Failed to execute 'delByDestinationCatalogId' on 'GenCtgCceCtlgCtlgExport'.";

    resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYDESTINATIONCATALOGID, aiParams, asParams,error);
    return resUpd;
  }

  /**
   * Only the second version id is sent as a new value; the row is found by company and id taken
   * from the same object.
   */
  public static int updVersionId2ById(AustinContext ctx, GenCtgCceCtlgCtlgExport value)
    throws AustinException
  {
    // The new value comes first and the key fields after it, so the order must match the UPDATE
    // statement's placeholders.
    int[] aiParams={value.getSrcVersionId2(),value.getCompanyId(),value.getId()};
    String[] asParams=null;
    int resUpd=0;
    String error="Failed to execute 'updVersionId2ById' on 'GenCtgCceCtlgCtlgExport'.";

    resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_UPDVERSIONID2BYID, aiParams, asParams,error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Returns every matching row through process, which gives an empty array when there is no match.
   */
  public static GenCtgCceCtlgCtlgExport[] getBySourceCatalogId(AustinContext ctx, int companyId, int srcCatalogId)
    throws AustinException
  {
    int[] aiParams={companyId,srcCatalogId};
    String[] asParams=null;
    String error="Failed to execute 'getBySourceCatalogId' on 'GenCtgCceCtlgCtlgExport'.";

    IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYSOURCECATALOGID, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgCceCtlgCtlgExport[] res= (GenCtgCceCtlgCtlgExport[])q.execute(GenCtgCceCtlgCtlgExportTable.inst());
    return res;
  }

  /**
   * Same pattern as getBySourceCatalogId, keyed on the destination catalog.
   */
  public static GenCtgCceCtlgCtlgExport[] getByDestinationCatalogId(AustinContext ctx, int companyId, int destCatalogId)
    throws AustinException
  {
    int[] aiParams={companyId,destCatalogId};
    String[] asParams=null;
    String error="Failed to execute 'getByDestinationCatalogId' on 'GenCtgCceCtlgCtlgExport'.";

    IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYDESTINATIONCATALOGID, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgCceCtlgCtlgExport[] res= (GenCtgCceCtlgCtlgExport[])q.execute(GenCtgCceCtlgCtlgExportTable.inst());
    return res;
  }

  /**
   * Returns all rows for one company, or an empty array.
   */
  public static GenCtgCceCtlgCtlgExport[] getByCompany(AustinContext ctx, int companyId)
    throws AustinException
  {
    int[] aiParams={companyId};
    String[] asParams=null;
    String error="Failed to execute 'getByCompany' on 'GenCtgCceCtlgCtlgExport'.";

    IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYCOMPANY, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgCceCtlgCtlgExport[] res= (GenCtgCceCtlgCtlgExport[])q.execute(GenCtgCceCtlgCtlgExportTable.inst());
    return res;
  }

  /**
   * Expects at most one row: more than one throws, exactly one is returned, and none returns null.
   */
  public static GenCtgCceCtlgCtlgExport getById(AustinContext ctx, int companyId, int id)
    throws AustinException
  {
    int[] aiParams={companyId,id};
    String[] asParams=null;
    String error="Failed to execute 'getById' on 'GenCtgCceCtlgCtlgExport'.";

    IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYID, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgCceCtlgCtlgExport[] res= (GenCtgCceCtlgCtlgExport[])q.execute(GenCtgCceCtlgCtlgExportTable.inst());
    if(res.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgCceCtlgCtlgExport.getById(...).");
    }
    if(res.length == 1)
    {
      return res[0];
    }
    return null;
  }

  /**
   * The company id goes in the integer array and the name in the string array, with the same
   * at-most-one-row rule as getById.
   */
  public static GenCtgCceCtlgCtlgExport getByName(AustinContext ctx, int companyId, String name)
    throws AustinException
  {
    int[] aiParams={companyId};
    String[] asParams={name};
    String error="Failed to execute 'getByName' on 'GenCtgCceCtlgCtlgExport'.";

    IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYNAME, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgCceCtlgCtlgExport[] res= (GenCtgCceCtlgCtlgExport[])q.execute(GenCtgCceCtlgCtlgExportTable.inst());
    if(res.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgCceCtlgCtlgExport.getByName(...).");
    }
    if(res.length == 1)
    {
      return res[0];
    }
    return null;
  }

  /**
   * These public, non-final values are what processRecord puts in place of SQL NULLs: -1 for
   * numeric columns and the empty string for text columns. Changing one changes how every later
   * row is read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE=-1;
  public static int ID_DEFAULT_VALUE=-1;
  public static String NAME_DEFAULT_VALUE="";
  public static String TYPE_DEFAULT_VALUE="";
  public static int SRC_CATALOG_ID_DEFAULT_VALUE=-1;
  public static int SRC_SELECTION_ID_DEFAULT_VALUE=-1;
  public static int SRC_VERSION_ID_DEFAULT_VALUE=-1;
  public static int SRC_VERSION_ID2_DEFAULT_VALUE=-1;
  public static int DEST_CATALOG_ID_DEFAULT_VALUE=-1;
  public static int SPEC_MAP_ID_DEFAULT_VALUE=-1;
  public static String DIFF_TYPES_DEFAULT_VALUE="";
  public static int JOB_ID_DEFAULT_VALUE=-1;
  public static int REQUEST_ID_DEFAULT_VALUE=-1;
  public static String SCRIPT_PATH_DEFAULT_VALUE="";
  public static String PARAMS_DOC_PATH_DEFAULT_VALUE="";

  /**
   * Set only by the logger initializer at the top of the class; with no initializer here, the
   * static init does not reset it to null.
   */
  static Class gendbTableClass;

  /**
   * Loads the named class, turning the checked ClassNotFoundException into the unchecked
   * NoClassDefFoundError so it can be called inside a field initializer.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e)
    {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
