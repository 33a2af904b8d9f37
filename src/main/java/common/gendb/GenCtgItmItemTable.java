/*
 * Describes the tctg_itm_item table and reads and writes its rows. A static initializer fills
 * shared maps with the column list, the table's create, drop and synonym SQL, and each index's
 * column list and DDL. The IGenDBTable getters read those maps back by name. Static query methods
 * bind int and String parameters into named QueryXML statements through the context's DB context.
 * The read methods pass the singleton from inst() as the result-set processor, which turns each
 * row into a DbEntry wrapping a GenCtgItmItem; single-row lookups throw on more than one match and
 * return null for none.
 */
package common.gendb;

import com.ibm.ccd.element.common.DbEntry;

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
 * Serves both as the row processor for this table's queries and as its schema descriptor; its one
 * instance field is never reassigned, so the single shared instance can serve every query.
 */
public class GenCtgItmItemTable implements IRsProcessor, IGenDBTable {

   private static Logger logger = Logger.getLogger(GenCtgItmItemTable.class.getName());

   /**
    * Maps an index name to its ordered, upper-case column names; the static block fills it for
    * ICTG_ITM_0 to ICTG_ITM_2 and ITM_1_UK, but not for ITM_0_UK.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Holds the same index names in the order they were added; getIndexList returns this list
    * directly.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order that
    * processRecord reads columns 1 to 8.
    */
   public static ArrayList tableColumns = new ArrayList();
   /**
    * Holds table-level SQL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
    */
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps an index or constraint name to a map with TYPE, DROP_STMT and CREATE_STMT; it covers
    * ITM_0_UK, ITM_1_UK and the three ICTG_ITM indexes.
    */
   public static HashMap indexInfo = new HashMap();
   /**
    * Typed empty array passed to toArray in process; it fixes the runtime type of the returned
    * array, which callers cast to DbEntry[].
    */
   private Object[] _arrayTypeObj = DbEntry.EMPTY_ARRAY;
   private static GenCtgItmItemTable _inst = new GenCtgItmItemTable();

   /**
    * Substitutes that processRecord uses when the matching column is SQL NULL; the static block
    * sets them to -1 for numeric columns and the empty string for text columns.
    */
   public static int COMPANY_ID_DEFAULT_VALUE;
   public static int ID_DEFAULT_VALUE;
   public static int CONTAINER_ID_DEFAULT_VALUE;
   public static String PRIMARY_KEY_DEFAULT_VALUE;
   public static int VERSION_ID_DEFAULT_VALUE;
   public static int NEXT_VERSION_ID_DEFAULT_VALUE;
   public static String STATUS_DEFAULT_VALUE;
   public static String COLLAB_INFO_DEFAULT_VALUE;

   static {

      // Unique-key constraints are added with alter table statements, so each carries its own
      // DROP_STMT and CREATE_STMT.
      HashMap indexStructure = new HashMap();

      indexStructure.put("TYPE", "UNIQUE_KEY");
      indexStructure.put("DROP_STMT", "alter table tctg_itm_item drop \n"
            + "     constraint itm_0_uk;");
      indexStructure
            .put("CREATE_STMT",
                  "alter table tctg_itm_item add \n"
                        + "     constraint itm_0_uk\n"
                        + "         unique (itm_id, itm_next_version_id);");
      // Map keys are upper case while the SQL inside is lower case, so getIndexType and the DDL
      // getters must be called with the upper-case name.
      indexInfo.put("ITM_0_UK", indexStructure);

      indexStructure = new HashMap();

      indexStructure.put("TYPE", "UNIQUE_KEY");
      indexStructure.put("DROP_STMT", "alter table tctg_itm_item drop \n"
            + "     constraint itm_1_uk;");
      indexStructure
            .put("CREATE_STMT",
                  "alter table tctg_itm_item add \n"
                        + "     constraint itm_1_uk\n"
                        + "         unique (itm_container_id, itm_primary_key, itm_next_version_id);");
      // ITM_1_UK is also declared inline in CREATE_STMT below, so creating the table already
      // creates this constraint.
      indexInfo.put("ITM_1_UK", indexStructure);

      // The order of these maps must match the column positions that processRecord reads.
      HashMap info = new HashMap();

      info.put("NAME", "itm_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "itm_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "itm_container_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "itm_primary_key");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "300");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "itm_version_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "itm_next_version_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "itm_status");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "300");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "itm_collab_info");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "3000");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT", "\n"
            + " drop table tctg_itm_item;");
      // The trailing {0} stays unfilled in the text getCreateSql returns; the three not-null
      // columns are exactly the columns of ITM_1_UK.
      tableInfo.put("CREATE_STMT", "\n"
            + " create table tctg_itm_item\n"
            + " ( \n"
            + "     itm_company_id                bigint,\n"
            + "     itm_id                        bigint,\n"
            + "     itm_container_id              bigint not null,\n"
            + "     itm_primary_key               varchar(300) not null,\n"
            + "     itm_version_id                bigint,\n"
            + "     itm_next_version_id           bigint not null,\n"
            + "     itm_status                    varchar(300),\n"
            + "     itm_collab_info               varchar(3000),\n"
            + "     constraint itm_1_uk\n"
            + "         unique (itm_container_id, itm_primary_key, itm_next_version_id)\n"
            + " ) {0};\n"
            + " \n"
            + " ");
      // Drops the itm synonym before recreating it, so this script holds two statements.
      tableInfo.put("SYNONYM_STMT", "\n"
            + " drop synonym itm;\n"
            + " create synonym itm for tctg_itm_item;\n"
            + " \n" + " ");
      // Each non-unique index is registered in three places: its column list in indexes, its name
      // in indexList, and its type and DDL in indexInfo; adding an index needs all three.
      ArrayList indexColumns = new ArrayList();

      indexStructure = new HashMap();

      indexColumns.add("ITM_ID");
      indexColumns.add("ITM_NEXT_VERSION_ID");
      indexColumns.add("ITM_VERSION_ID");
      indexColumns.add("ITM_PRIMARY_KEY");
      indexColumns.add("ITM_CONTAINER_ID");
      indexColumns.add("ITM_COMPANY_ID");
      indexes.put("ICTG_ITM_0", indexColumns);
      indexList.add("ICTG_ITM_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_itm_0;");
      indexStructure
            .put("CREATE_STMT",
                  "create index ictg_itm_0 on tctg_itm_item (\n"
                        + "         itm_id,\n"
                        + "         itm_next_version_id,\n"
                        + "         itm_version_id,\n"
                        + "         itm_primary_key,\n"
                        + "         itm_container_id,\n"
                        + "         itm_company_id\n"
                        + " )\n"
                        + " {0};");
      indexInfo.put("ICTG_ITM_0", indexStructure);

      // A new list is built for each index instead of clearing the old one, because the previous
      // list is still referenced from indexes.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();

      indexColumns.add("ITM_PRIMARY_KEY");
      indexColumns.add("ITM_CONTAINER_ID");
      indexColumns.add("ITM_NEXT_VERSION_ID");
      indexColumns.add("ITM_VERSION_ID");
      indexColumns.add("ITM_ID");
      indexColumns.add("ITM_COMPANY_ID");
      indexes.put("ICTG_ITM_1", indexColumns);
      indexList.add("ICTG_ITM_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_itm_1;");
      indexStructure
            .put("CREATE_STMT",
                  "create index ictg_itm_1 on tctg_itm_item (\n"
                        + "         itm_primary_key,\n"
                        + "         itm_container_id,\n"
                        + "         itm_next_version_id,\n"
                        + "         itm_version_id,\n"
                        + "         itm_id,\n"
                        + "         itm_company_id\n" + " )\n"
                        + " {0};");
      indexInfo.put("ICTG_ITM_1", indexStructure);

      indexColumns = new ArrayList();
      indexStructure = new HashMap();

      indexColumns.add("ITM_CONTAINER_ID");
      indexColumns.add("ITM_NEXT_VERSION_ID");
      indexColumns.add("ITM_VERSION_ID");
      indexColumns.add("ITM_ID");
      indexColumns.add("ITM_COMPANY_ID");
      indexes.put("ICTG_ITM_2", indexColumns);
      indexList.add("ICTG_ITM_2");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_itm_2;");
      indexStructure
            .put("CREATE_STMT",
                  "create index ictg_itm_2 on tctg_itm_item (\n"
                        + "         itm_container_id,\n"
                        + "         itm_next_version_id,\n"
                        + "         itm_version_id,\n"
                        + "         itm_id,\n"
                        + "         itm_company_id\n"
                        + " )\n"
                        + " {0};");
      indexInfo.put("ICTG_ITM_2", indexStructure);

      // ITM_1_UK gets only a column list here, in the same order as its unique constraint; its
      // TYPE and DDL were stored in indexInfo at the top of the block.
      indexColumns = new ArrayList();

      indexColumns.add("ITM_CONTAINER_ID");
      indexColumns.add("ITM_PRIMARY_KEY");
      indexColumns.add("ITM_NEXT_VERSION_ID");
      indexes.put("ITM_1_UK", indexColumns);
      indexList.add("ITM_1_UK");

      // These defaults replace only SQL NULLs in processRecord; a stored -1 reads back unchanged,
      // so a -1 result cannot tell NULL apart from a real -1.
      COMPANY_ID_DEFAULT_VALUE = -1;
      ID_DEFAULT_VALUE = -1;
      CONTAINER_ID_DEFAULT_VALUE = -1;
      PRIMARY_KEY_DEFAULT_VALUE = "";
      VERSION_ID_DEFAULT_VALUE = -1;
      NEXT_VERSION_ID_DEFAULT_VALUE = -1;
      STATUS_DEFAULT_VALUE = "";
      COLLAB_INFO_DEFAULT_VALUE = "";
   }
   /**
    * Returns the singleton that every query method in this class uses as its IRsProcessor.
    */
   public static IRsProcessor inst() {
      return _inst;
   }

   /**
    * Reads the result set once, turning each row into a DbEntry with processRecord inside a
    * perf-log iteration; rows that yield null are left out, and an empty result set gives an empty
    * array.
    */
   public Object process( AustinContext ctx,
                          ResultSet rs )
         throws AustinException, SQLException {
      ArrayList results = new ArrayList();

      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next()) {
         i++;

         Object o = processRecord(ctx, rs);
         if (o != null) {
            results.add(o);
         }

      }

      // toArray with the typed template returns an array of the template's runtime type, sized to
      // the number of results.
      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   /**
    * Builds one GenCtgItmItem from the current row by column position 1 to 8, so the query must
    * select columns in table order: company, id, container, primary key, version, next version,
    * status, collab info.
    */
   public static DbEntry processRecord( AustinContext ctx,
                                        ResultSet rs )
         throws AustinException, SQLException {
      int intVal;
      String strVal;

      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
      // example, a NULL itm_version_id gives 0, wasNull is true, and the field becomes -1, while a
      // stored 0 stays 0. getString returns null for NULL, which is replaced by the empty-string
      // default.
      GenCtgItmItem rowValue = new GenCtgItmItem(
                                                 (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE
                                                       : intVal)
                                                       : intVal,
                                                 (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE
                                                       : intVal)
                                                       : intVal,
                                                 (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE
                                                       : intVal)
                                                       : intVal,
                                                 (strVal = rs.getString(4)) == null ? PRIMARY_KEY_DEFAULT_VALUE
                                                       : strVal,
                                                 (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE
                                                       : intVal)
                                                       : intVal,
                                                 (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE
                                                       : intVal)
                                                       : intVal,
                                                 (strVal = rs.getString(7)) == null ? STATUS_DEFAULT_VALUE
                                                       : strVal,
                                                 (strVal = rs.getString(8)) == null ? COLLAB_INFO_DEFAULT_VALUE
                                                       : strVal);

      return new DbEntry(rowValue);
   }

   /**
    * Runs caller-supplied SQL through this table's row processor; that SQL must return the columns
    * in the order processRecord expects.
    */
   public static DbEntry[] execDynQuery( AustinContext ctx,
                                         String query )
         throws AustinException {
      return (DbEntry[]) ctx.getDBContext().newQuery(query).execute(inst());
   }

   /**
    * Binds every field except the id (insertAll is the variant that binds it); throws when no row
    * is affected, otherwise returns the affected-row count.
    */
   public static int insert( AustinContext ctx,
                             DbEntry arg )
         throws AustinException {
      GenCtgItmItem value = arg.getGenCtgItmItem();
      String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' object.";
      // Int and String values travel in separate arrays, and their order must match the
      // placeholders of GEN_CTG_ITM_ITEM_INSERT.
      int[] aiParams = { value.getCompanyId(), value.getContainerId(),
                        value.getVersionId(), value.getNextVersionId() };
      String[] asParams = { value.getPrimaryKey(), value.getStatus(),
                           value.getCollabInfo() };
      int resUpd = 0;

      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_INSERT, aiParams, asParams, error);
      // Treats zero affected rows as failure and throws with the same message that was passed to
      // the update.
      if (resUpd == 0) {
         throw new AustinException(error);
      }

      return resUpd;
   }

   /**
    * Works like insert but also binds the id, as the second int parameter.
    */
   public static int insertAll( AustinContext ctx,
                                DbEntry arg )
         throws AustinException {
      String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' object using insertAll().";

      GenCtgItmItem value = arg.getGenCtgItmItem();
      int[] aiParams = { value.getCompanyId(), value.getId(),
                        value.getContainerId(), value.getVersionId(),
                        value.getNextVersionId() };
      String[] asParams = { value.getPrimaryKey(), value.getStatus(),
                           value.getCollabInfo() };
      int resUpd = 0;

      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_INSERTALL, aiParams, asParams, error);
      if (resUpd == 0) {
         throw new AustinException(error);
      }

      return resUpd;
   }
   /**
    * Runs the sequence statement with no parameters and reads a single int column; any result
    * other than exactly one value throws.
    */
   public static int getSequence( AustinContext ctx )
         throws AustinException {
      String error = "Failed to get sequence for 'GenCtgItmItem'";
      IQuery q = ctx.getDBContext().newQuery(
                                             QueryXML.GEN_CTG_ITM_ITEM_GETSEQUENCE, null, null);

      q.setErrMsg(error);
      int[] res = (int[]) q.execute(Int1DProcessor.inst());
      if (res.length != 1) {
         throw new AustinException(error);
      }

      return res[0];
   }

   /**
    * Deletes rows matching company and container; like the other delete methods, it returns the
    * affected count and does not treat zero as an error.
    */
   public static int delByCatalogId( AustinContext ctx,
                                     int vCompanyId,
                                     int vContainerId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vContainerId };
      String[] asParams = null;

      String error = "Failed to execute 'delByCatalogId' on 'com.ibm.ccd.element.common.DbEntry'.";

      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYCATALOGID, aiParams, asParams, error);
      return resUpd;
   }

   /**
    * Binds its parameters in the order company, id, version, next version.
    */
   public static int delByIdVersion( AustinContext ctx,
                                     int vCompanyId,
                                     int vId,
                                     int vVersionId,
                                     int vNextVersionId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vId, vVersionId, vNextVersionId };
      String[] asParams = null;

      String error = "Failed to execute 'delByIdVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYIDVERSION, aiParams, asParams, error);
      return resUpd;
   }

   /**
    * Takes the same four parameters, in the same order, as delByIdVersion but runs a different
    * statement.
    */
   public static int delByIdGEVersion( AustinContext ctx,
                                       int vCompanyId,
                                       int vId,
                                       int vVersionId,
                                       int vNextVersionId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vId, vVersionId, vNextVersionId };
      String[] asParams = null;

      String error = "Failed to execute 'delByIdGEVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYIDGEVERSION, aiParams, asParams, error);
      return resUpd;
   }

   /**
    * Deletes by company and id only, so it covers every version row with that id.
    */
   public static int delById( AustinContext ctx,
                              int vCompanyId,
                              int vId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vId };
      String[] asParams = null;

      String error = "Failed to execute 'delById' on 'com.ibm.ccd.element.common.DbEntry'.";

      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYID, aiParams, asParams, error);
      return resUpd;
   }

   /**
    * Binds its parameters in the order company, container, next version.
    */
   public static int delByCatalogIdVersionId( AustinContext ctx,
                                              int vCompanyId,
                                              int vContainerId,
                                              int vNextVersionId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vContainerId, vNextVersionId };
      String[] asParams = null;

      String error = "Failed to execute 'delByCatalogIdVersionId' on 'com.ibm.ccd.element.common.DbEntry'.";

      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYCATALOGIDVERSIONID, aiParams, asParams, error);
      return resUpd;
   }

   /**
    * Returns the single matching row, or null when there is none, and throws if the statement
    * returns more than one row.
    */
   public static DbEntry getByIdVersion( AustinContext ctx,
                                         int vCompanyId,
                                         int vId,
                                         int vVersionId,
                                         int vNextVersionId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vId, vVersionId, vNextVersionId };
      String[] asParams = null;

      String error = "Failed to execute 'getByIdVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYIDVERSION, aiParams, asParams);
      q.setErrMsg(error);
      DbEntry[] res = (DbEntry[]) q.execute(inst());
      if (res.length > 1) {
         throw new AustinException(
                                   "Too many values returned by com.ibm.ccd.element.common.DbEntry.getByIdVersion(...).");
      }

      if (res.length == 1) {
         return res[0];
      }
      else {

         return null;
      }
   }

   /**
    * Has the same contract as getByIdVersion, with the container bound as the second int
    * parameter.
    */
   public static DbEntry getByIdCtgVersion( AustinContext ctx,
                                            int vCompanyId,
                                            int vContainerId,
                                            int vId,
                                            int vVersionId,
                                            int vNextVersionId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vContainerId, vId, vVersionId,
                        vNextVersionId };
      String[] asParams = null;

      String error = "Failed to execute 'getByIdCtgVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYIDCTGVERSION, aiParams, asParams);
      q.setErrMsg(error);
      DbEntry[] res = (DbEntry[]) q.execute(inst());
      if (res.length > 1) {
         throw new AustinException(
                                   "Too many values returned by com.ibm.ccd.element.common.DbEntry.getByIdCtgVersion(...).");
      }

      if (res.length == 1) {
         return res[0];
      }
      else {

         return null;
      }
   }

   /**
    * The primary key is the only String parameter; the four ints bind as company, container,
    * version, next version.
    */
   public static DbEntry getByPrimaryKeyVersion( AustinContext ctx,
                                                 int vCompanyId,
                                                 int vContainerId,
                                                 String vPrimaryKey,
                                                 int vVersionId,
                                                 int vNextVersionId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vContainerId, vVersionId, vNextVersionId };
      String[] asParams = { vPrimaryKey };

      String error = "Failed to execute 'getByPrimaryKeyVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYPRIMARYKEYVERSION, aiParams, asParams);
      q.setErrMsg(error);
      DbEntry[] res = (DbEntry[]) q.execute(inst());
      if (res.length > 1) {
         throw new AustinException(
                                   "Too many values returned by com.ibm.ccd.element.common.DbEntry.getByPrimaryKeyVersion(...).");
      }

      if (res.length == 1) {
         return res[0];
      }
      else {

         return null;
      }
   }

   /**
    * Returns every matching row with no limit on count, or an empty array when nothing matches.
    */
   public static DbEntry[] getByCatalogVersion( AustinContext ctx,
                                                int vCompanyId,
                                                int vContainerId,
                                                int vVersionId,
                                                int vNextVersionId )
         throws AustinException {
      int[] aiParams = { vCompanyId, vContainerId, vVersionId, vNextVersionId };
      String[] asParams = null;

      String error = "Failed to execute 'getByCatalogVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYCATALOGVERSION, aiParams, asParams);
      q.setErrMsg(error);
      DbEntry[] res = (DbEntry[]) q.execute(inst());

      return res;

   }

   /**
    * Table name that also appears in the create, drop and index SQL stored in the static block.
    */
   public String getTableName() {
      return "tctg_itm_item";
   }

   /**
    * The column, index and index-list getters return the static structures themselves, not copies.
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
    * Looks the name up in indexInfo, so the lookup is case sensitive and needs the upper-case key;
    * unknown names give null.
    */
   public String getIndexType( String indexName ) {
      HashMap indexStructure = (HashMap) indexInfo.get(indexName);

      if (null != indexStructure) {

         return (String) indexStructure.get("TYPE");
      } 
      return null;
    }

   /**
    * An index counts as unique when its type is UNIQUE_INDEX or UNIQUE_KEY: ITM_0_UK and ITM_1_UK
    * give true, the ICTG_ITM indexes (NON_UNIQUE_INDEX) give false, and an unknown name gives null
    * and so false.
    */
   public boolean isIndexUnique( String indexName ) {
      String type = getIndexType(indexName);

      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }

   /**
    * Reads indexes rather than indexInfo, so ITM_0_UK returns null even though its DDL is stored.
    */
   public ArrayList getIndexColumns( String indexName ) {
      return (ArrayList) getIndexes().get(indexName);
   }

   /**
    * Returns the stored drop script, or null only if tableInfo is null.
    */
   public String getDropSql() {
      if (null != tableInfo) {
         return (String) tableInfo.get("DROP_STMT"); 
      }
      return null;
    }

   public String getCreateSql() {
      if (null != tableInfo) {
         return (String) tableInfo.get("CREATE_STMT");
      }
      return null;
   }

   public String getSynonymSql() {
      if (null != tableInfo) {
         return (String) tableInfo.get("SYNONYM_STMT");
      }
      return null;
   }

   /**
    * Returns the drop statement for the named index or constraint, or null for a name not in
    * indexInfo.
    */
   public String getIndexDropSql( String indexName ) {

      HashMap indexStructure = (HashMap) indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String) indexStructure.get("DROP_STMT");
      }
      return null;
   }

   /**
    * The CREATE_STMT of each ICTG_ITM index ends in an unfilled {0} placeholder; the unique-key
    * statements have none.
    */
   public String getIndexCreateSql( String indexName ) {

      HashMap indexStructure = (HashMap) indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String) indexStructure.get("CREATE_STMT");
      }

      return null;
   }
}
