/*
 * Describes the twbs_wbs_webservice table, converts its rows into GenWbsWbsWebservice objects and
 * runs the named queries that read and write it. The static block fills the shared index SQL,
 * thirteen column descriptors, the table SQL and the ordered index lists, and the IGenDBTable
 * getters return these as stored. process and processRecord turn a ResultSet into a typed array
 * and replace SQL NULLs with the *_DEFAULT_VALUE fields. The static insert, get, update and delete
 * methods pass int and string parameters in separate arrays to the context's DB context and use
 * inst() as the processor for reads. Insert and update raise AustinException when no row changes.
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

public class GenWbsWbsWebserviceTable implements IRsProcessor, IGenDBTable {
   private static Logger logger              = Logger.getLogger(GenWbsWbsWebserviceTable.class.getName());

   /**
    * Maps each index name to its upper-case column list; this map is filled at the end of the
    * static block.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Holds the index names in the order they were added: WBS_0_PK, then WBS_1_UK.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * Holds the column descriptors in create-statement order, the same order in which processRecord
    * reads by position.
    */
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps each index name to its TYPE, DROP_STMT and CREATE_STMT; it is filled first in the static
    * block, before the column descriptors.
    */
   public static HashMap indexInfo = new HashMap();

   static {
      HashMap indexStructure;

      // The primary key is on wbs_id only; its TYPE is PRIMARY_KEY, which isIndexUnique does not
      // count as unique.
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "PRIMARY_KEY");
      indexStructure.put("DROP_STMT", "alter table twbs_wbs_webservice drop \n     constraint wbs_0_pk;");
      indexStructure.put("CREATE_STMT", "alter table twbs_wbs_webservice add \n     constraint wbs_0_pk\n         primary key (wbs_id);");
      indexInfo.put("WBS_0_PK", indexStructure);

      // Web service names are unique over all companies: the service URL is made of the name alone.
      indexStructure = new HashMap();
      // UNIQUE_KEY is one of the two types that isIndexUnique accepts, which makes WBS_1_UK the
      // only index of this table reported as unique.
      indexStructure.put("TYPE", "UNIQUE_KEY");
      indexStructure.put("DROP_STMT", "alter table twbs_wbs_webservice drop \n     constraint wbs_1_uk;");
      indexStructure.put("CREATE_STMT", "alter table twbs_wbs_webservice add \n     constraint wbs_1_uk\n         unique (wbs_name);");
      indexInfo.put("WBS_1_UK", indexStructure);

      HashMap info;
      // LENGTH is kept as text: two comma-separated numbers for bigint columns and one number for
      // varchar and char columns.
      info = new HashMap();
      info.put("NAME", "wbs_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_cmp_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_desc");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "2000");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_url");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "2000");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_wsdl_url");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "2000");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_wsdl_doc_path");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_protocol");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "50");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_style");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "50");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_impl_script_path");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "2000");
      tableColumns.add(info);

      // The three flag columns are char(1) in the table, but processRecord reads them back as
      // whole strings.
      info = new HashMap();
      info.put("NAME", "wbs_store_incoming");
      info.put("TYPE", "char");
      info.put("LENGTH", "1");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_store_outgoing");
      info.put("TYPE", "char");
      info.put("LENGTH", "1");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wbs_deployed");
      info.put("TYPE", "char");
      info.put("LENGTH", "1");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT","\n drop table twbs_wbs_webservice;");
      // Both constraints are also declared inline here, and wbs_id is the only column declared not
      // null; the text ends in a {0} placeholder that this class does not fill.
      tableInfo.put("CREATE_STMT","\n create table twbs_wbs_webservice\n ( \n     wbs_id                        bigint not null,\n     wbs_cmp_id                    bigint,\n     wbs_name                      varchar(100),\n     wbs_desc                      varchar(2000),\n     wbs_url                       varchar(2000),\n     wbs_wsdl_url                  varchar(2000),\n     wbs_wsdl_doc_path             varchar(100),\n     wbs_protocol                  varchar(50),\n     wbs_style                     varchar(50),\n     wbs_impl_script_path          varchar(2000),\n     wbs_store_incoming            char(1),\n     wbs_store_outgoing            char(1),\n     wbs_deployed                  char(1),\n     constraint wbs_0_pk\n         primary key (wbs_id),\n     constraint wbs_1_uk\n         unique (wbs_name)\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT","\n drop synonym wbs;\n create synonym wbs for twbs_wbs_webservice;\n \n ");
      // The index column lists are added after the SQL, but their order within the static block
      // does not matter, since class initialization finishes before another class can call any
      // method that reads them.
      ArrayList indexColumns;

         indexColumns = new ArrayList();
         indexColumns.add("WBS_ID");
      indexes.put("WBS_0_PK", indexColumns);
      indexList.add("WBS_0_PK");

         indexColumns = new ArrayList();
         indexColumns.add("WBS_NAME");
      indexes.put("WBS_1_UK", indexColumns);
      indexList.add("WBS_1_UK");
   }
   public String getTableName() {
      return "twbs_wbs_webservice";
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
    * Gives null for a name not in indexInfo; here WBS_0_PK gives PRIMARY_KEY and WBS_1_UK gives
    * UNIQUE_KEY.
    */
   public String getIndexType(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      }

      return null;
   }
   /**
    * True only for UNIQUE_INDEX or UNIQUE_KEY: WBS_1_UK gives true, while WBS_0_PK and any unknown
    * name give false.
    */
   public boolean isIndexUnique(String indexName) {
      String type = getIndexType(indexName);

      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }
   /**
    * Goes through getIndexes(); an unknown name gives null.
    */
   public ArrayList getIndexColumns(String indexName) {
      return (ArrayList)getIndexes().get(indexName);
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
   }
   public String getSynonymSql() {
      if (null != tableInfo) {
         return (String)tableInfo.get("SYNONYM_STMT");
      }

      return null;
   }
   /**
    * Returns null for unknown names; both indexes here are dropped as table constraints through
    * alter table.
    */
   public String getIndexDropSql(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String)indexStructure.get("DROP_STMT");
      }

      return null;
   }

   public String getIndexCreateSql(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String)indexStructure.get("CREATE_STMT");
      }

      return null;
   }

   /**
    * Serves as the template for toArray in process; the array that process returns takes on its
    * runtime type, which the casts in the read methods below expect.
    */
   private Object[] _arrayTypeObj            = GenWbsWbsWebservice.EMPTY_ARRAY;
   /**
    * Holds the shared processor that every read method in this class passes to q.execute.
    */
   private static GenWbsWbsWebserviceTable _inst = new GenWbsWbsWebserviceTable();

   public static IRsProcessor inst() {
      return _inst;
   }

   // *************************************************************************
   // ** Public section
   // *************************************************************************

   public static int ID_DEFAULT_VALUE = -1;
   /**
    * From ID_DEFAULT_VALUE above onward, each default is what processRecord passes for an SQL
    * NULL: -1 for the two int columns and the empty string for the eleven text columns, the three
    * char(1) flags included. They are public, non-final and read per row.
    */
   public static int CMP_ID_DEFAULT_VALUE = -1;
   public static String NAME_DEFAULT_VALUE = "";
   public static String DESC_DEFAULT_VALUE = "";
   public static String URL_DEFAULT_VALUE = "";
   public static String WSDL_URL_DEFAULT_VALUE = "";
   public static String WSDL_DOC_PATH_DEFAULT_VALUE = "";
   public static String PROTOCOL_DEFAULT_VALUE = "";
   public static String STYLE_DEFAULT_VALUE = "";
   public static String IMPL_SCRIPT_PATH_DEFAULT_VALUE = "";
   public static String STORE_INCOMING_DEFAULT_VALUE = "";
   public static String STORE_OUTGOING_DEFAULT_VALUE = "";
   public static String DEPLOYED_DEFAULT_VALUE = "";
   /**
    * Loops until oRS.next() is false and converts each row with processRecord; the perf-log
    * iteration wraps the whole read, and an empty result set adds nothing to the list.
    */
   public Object process(AustinContext oCtx, ResultSet oRS)
      throws AustinException, SQLException
   {
      ArrayList oArr = new ArrayList();

      oCtx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

      while ((oRS.next())) {
         Object o = processRecord(oCtx, oRS);

         if (o == null) {
            continue;
         }

         oArr.add(o);
      }

      // toArray fills _arrayTypeObj if the rows fit, and otherwise allocates a new array of the
      // same runtime type.
      Object res = oArr.toArray(_arrayTypeObj);

      oCtx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

      return res;
   }


   /**
    * Reads columns 1 to 13 by position, so the queries must select them in tableColumns order.
    * getInt returns 0 for NULL, so wasNull is checked only on 0: a NULL wbs_cmp_id becomes -1,
    * while a stored 0 stays 0.
    */
   public static GenWbsWbsWebservice processRecord(AustinContext oCtx, ResultSet oRS)
      throws AustinException, SQLException
   {
      int i;
      String s;

      return new GenWbsWbsWebservice
      (
         ((i=oRS.getInt(1)) == 0 ? oRS.wasNull() ? ID_DEFAULT_VALUE : i : i),
         ((i=oRS.getInt(2)) == 0 ? oRS.wasNull() ? CMP_ID_DEFAULT_VALUE : i : i),
         ((s=oRS.getString(3)) == null ? NAME_DEFAULT_VALUE : s),
         ((s=oRS.getString(4)) == null ? DESC_DEFAULT_VALUE : s),
         ((s=oRS.getString(5)) == null ? URL_DEFAULT_VALUE : s),
         ((s=oRS.getString(6)) == null ? WSDL_URL_DEFAULT_VALUE : s),
         ((s=oRS.getString(7)) == null ? WSDL_DOC_PATH_DEFAULT_VALUE : s),
         ((s=oRS.getString(8)) == null ? PROTOCOL_DEFAULT_VALUE : s),
         ((s=oRS.getString(9)) == null ? STYLE_DEFAULT_VALUE : s),
         ((s=oRS.getString(10)) == null ? IMPL_SCRIPT_PATH_DEFAULT_VALUE : s),
         ((s=oRS.getString(11)) == null ? STORE_INCOMING_DEFAULT_VALUE : s),
         ((s=oRS.getString(12)) == null ? STORE_OUTGOING_DEFAULT_VALUE : s),
         ((s=oRS.getString(13)) == null ? DEPLOYED_DEFAULT_VALUE : s)
      );
   }
   /**
    * A null argVal fails with a NullPointerException at the first getter, before any SQL runs.
    */
   public static int insert(AustinContext oCtx, GenWbsWbsWebservice argVal)
      throws AustinException
   {
      final GenWbsWbsWebservice value = argVal;
      final String error               = "Failed to insert 'GenWbsWbsWebservice' object.";

      // wbs_id is not bound: the insert statement draws it from the sequence.
      int[] aiParams   = {
                         value.getCmpId(),
                      };
      String[] asParams = {
                         value.getName(),
                         value.getDesc(),
                         value.getUrl(),
                         value.getWsdlUrl(),
                         value.getWsdlDocPath(),
                         value.getProtocol(),
                         value.getStyle(),
                         value.getImplScriptPath(),
                         value.getStoreIncoming(),
                         value.getStoreOutgoing(),
                         value.getDeployed(),
                     };
      int resUpd = 0;

      // The statement is picked by its QueryXML key, and executeUpdate receives the same error
      // text that is thrown below.
      resUpd = oCtx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WBS_WEBSERVICE_INSERT, aiParams, asParams, error);

      // A count of 0 is turned into an AustinException, so this method never returns 0.
      if (resUpd == 0) {
         throw new AustinException(error);
      }

      return resUpd;

   }

   /**
    * Returns every row that the company query yields, each built by inst(); the result is cast to
    * GenWbsWbsWebservice[], the array type that process produces from _arrayTypeObj.
    */
   public static GenWbsWbsWebservice[] getByCompany(AustinContext oCtx, int cmpId)
      throws AustinException
   {
      int[] aiParams      = {
                         cmpId,
                      };
      String[] asParams      = null;

      final String error               = "Failed to execute 'getByCompany' on 'GenWbsWbsWebservice'.";

      IQuery q         = null;

      q = oCtx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETBYCOMPANY, aiParams, asParams);
      q.setErrMsg(error);

      return (GenWbsWbsWebservice [])q.execute(inst());
   }

   /**
    * Binds the company id and then the id as ints, with no string parameters; if several rows
    * match, only the first in result order is returned.
    */
   public static GenWbsWbsWebservice getWebServiceByCompanyAndId(AustinContext oCtx, int cmpId, int id)
      throws AustinException
   {
      int[] aiParams      = {
                         cmpId,
                         id,
                      };
      String[] asParams      = null;

      final String error               = "Failed to execute 'getWebServiceByCompanyAndId' on 'GenWbsWbsWebservice'.";

      IQuery q         = null;

      q = oCtx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETWEBSERVICEBYCOMPANYANDID, aiParams, asParams);
      q.setErrMsg(error);

      GenWbsWbsWebservice []res = (GenWbsWbsWebservice [])q.execute(inst());

      // No row: null, as the callers test for.
      return (res.length == 0 ? null : res[0]);
   }

   /**
    * Binds the name as the only string parameter and no ints, so no company id is passed; returns
    * the first matching row, or null when none matches.
    */
   public static GenWbsWbsWebservice getWebServiceByName(AustinContext oCtx, String name)
      throws AustinException
   {
      int[] aiParams      = null;
      String[] asParams      = {
                         name,
                      };

      final String error               = "Failed to execute 'getWebServiceByName' on 'GenWbsWbsWebservice'.";

      IQuery q         = null;

      q = oCtx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETWEBSERVICEBYNAME, aiParams, asParams);
      q.setErrMsg(error);

      GenWbsWbsWebservice []res = (GenWbsWbsWebservice [])q.execute(inst());

      return (res.length == 0 ? null : res[0]);
   }

   /**
    * Writes the name, description, URLs, paths, protocol, style and the three flags from value as
    * strings, with the company id among the ints.
    */
   public static int updateAllById(AustinContext oCtx, GenWbsWbsWebservice value)
      throws AustinException
   {
      // The id comes last in the int list: it is the where-clause value.
      int[] aiParams   = {
                         value.getCmpId(),
                         value.getId(),
                      };
      String[] asParams = {
                         value.getName(),
                         value.getDesc(),
                         value.getUrl(),
                         value.getWsdlUrl(),
                         value.getWsdlDocPath(),
                         value.getProtocol(),
                         value.getStyle(),
                         value.getImplScriptPath(),
                         value.getStoreIncoming(),
                         value.getStoreOutgoing(),
                         value.getDeployed(),
                     };
      final String error               = "Failed to execute 'updateAllById' on 'GenWbsWbsWebservice'.";

      int resUpd = 0;

      resUpd = oCtx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WBS_WEBSERVICE_UPDATEALLBYID, aiParams, asParams, error);

      // Zero rows affected, for example an id that has no row, raises AustinException instead of
      // returning 0.
      if (resUpd == 0) {
         throw new AustinException(error);
      }

      return resUpd;
   }

   /**
    * Unlike insert and updateAllById, this returns the count unchecked, so deleting a row that is
    * not found returns 0 rather than throwing.
    */
   public static int delByCompanyAndId(AustinContext oCtx, int cmpId, int id)
      throws AustinException
   {
      int[] aiParams   = {
                         cmpId,
                         id,
                      };
      String[] asParams = null;
      final String error               = "Failed to execute 'delByCompanyAndId' on 'GenWbsWbsWebservice'.";

      return oCtx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WBS_WEBSERVICE_DELBYCOMPANYANDID, aiParams, asParams, error);
   }
}
