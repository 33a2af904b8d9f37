/*
 * Describes one database table of thirteen bigint columns and one non-unique index, and reads and
 * writes its rows through the project's query layer. A static initializer fills shared maps with
 * column metadata, DROP, CREATE and synonym statements, and index definitions, which the
 * IGenDBTable getters hand out. Each static query method packs its int arguments into a parameter
 * array, names a stored query from QueryXML, and passes the shared instance from inst() as the
 * result-set processor. process walks the rows, and processRecord maps each row to a
 * GenCtgFltInhFlatTargets by column position. Insert and delete methods run executeUpdate and
 * return the affected row count.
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

public class GenCtgFltInhFlatTargetsTable
   implements IRsProcessor, IGenDBTable
{
   /**
    * Maps an upper-case index name to its ArrayList of upper-case column names; the same names
    * must be keys in indexInfo for the per-index getters to agree with getIndexes.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Index names in creation order; getIndexList returns this list itself, so a caller that
    * modifies it changes the shared static state.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order as the CREATE
    * statement and as the positions processRecord reads, so column[0] is ResultSet index 1.
    */
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT keys; lookups use exact
    * keys, so ictg_flt_0 in lower case finds nothing and the getters return null.
    */
   public static HashMap indexInfo = new HashMap();
   static
   {
      // column[0]
      HashMap info = new HashMap();
      info.put("NAME", "flt_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[1]
      info = new HashMap();
      info.put("NAME", "flt_rule_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[2]
      info = new HashMap();
      info.put("NAME", "flt_src_ctg_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[3]
      info = new HashMap();
      info.put("NAME", "flt_src_ctr_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[4]
      info = new HashMap();
      info.put("NAME", "flt_attr_group_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[5]
      info = new HashMap();
      info.put("NAME", "flt_dst_ctg_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[6]
      info = new HashMap();
      info.put("NAME", "flt_dst_ctr_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[7]
      info = new HashMap();
      info.put("NAME", "flt_dst_ctr_ctg_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[8]
      info = new HashMap();
      info.put("NAME", "flt_order");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[9]
      info = new HashMap();
      info.put("NAME", "flt_depth");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[10]
      info = new HashMap();
      info.put("NAME", "flt_parent_order");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[11]
      info = new HashMap();
      info.put("NAME", "flt_version_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // column[12]
      info = new HashMap();
      info.put("NAME", "flt_next_version_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      // table script
      tableInfo.put("DROP_STMT", "\n drop table tctg_flt_inh_flat_targets;");
      // Ends with a {0} placeholder after the column list that nothing in this class fills, so the
      // text has to be formatted before it can run as SQL.
      tableInfo.put("CREATE_STMT", "\n create table tctg_flt_inh_flat_targets\n ( \n     flt_company_id                bigint,\n     flt_rule_id                   bigint,\n     flt_src_ctg_id                bigint,\n     flt_src_ctr_id                bigint,\n     flt_attr_group_id             bigint,\n     flt_dst_ctg_id                bigint,\n     flt_dst_ctr_id                bigint,\n     flt_dst_ctr_ctg_id            bigint,\n     flt_order                     bigint,\n     flt_depth                     bigint,\n     flt_parent_order              bigint,\n     flt_version_id                bigint,\n     flt_next_version_id           bigint\n ) {0};\n \n ");
      // Holds two statements in one string: a drop of the synonym flt followed by its creation for
      // this table.
      tableInfo.put("SYNONYM_STMT", "\n drop synonym flt;\n create synonym flt for tctg_flt_inh_flat_targets;\n \n ");
      
      
      // index[0]
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      // The order of this list matches the column order in CREATE_STMT below: rule id, then next
      // version id, then version id.
      indexColumns.add("FLT_RULE_ID");
      indexColumns.add("FLT_NEXT_VERSION_ID");
      indexColumns.add("FLT_VERSION_ID");
      
      indexes.put("ICTG_FLT_0", indexColumns);
      indexList.add("ICTG_FLT_0");
      // Marked NON_UNIQUE_INDEX, so isIndexUnique returns false for ICTG_FLT_0.
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_flt_0;");
      indexStructure.put("CREATE_STMT", "create index ictg_flt_0 on tctg_flt_inh_flat_targets (\n         flt_rule_id,\n         flt_next_version_id,\n         flt_version_id\n )\n {0};");
      indexInfo.put("ICTG_FLT_0", indexStructure);
      
   }

   /**
    * processRecord substitutes these values when a column is SQL NULL; the fields are not final,
    * so changing one alters how every later row maps its NULLs.
    */
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int RULE_ID_DEFAULT_VALUE = -1;
   public static int SRC_CTG_ID_DEFAULT_VALUE = -1;
   public static int SRC_CTR_ID_DEFAULT_VALUE = -1;
   public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
   public static int DST_CTG_ID_DEFAULT_VALUE = -1;
   public static int DST_CTR_ID_DEFAULT_VALUE = -1;
   public static int DST_CTR_CTG_ID_DEFAULT_VALUE = -1;
   public static int ORDER_DEFAULT_VALUE = -1;
   public static int DEPTH_DEFAULT_VALUE = -1;
   public static int PARENT_ORDER_DEFAULT_VALUE = -1;
   public static int VERSION_ID_DEFAULT_VALUE = -1;
   public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

   public String getTableName()
   {
      return "tctg_flt_inh_flat_targets";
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
   public String getIndexType(String indexName)
   {
      // Returns null for an unknown index name rather than throwing; isIndexUnique relies on this,
      // because null matches neither unique type.
      String indexType = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null!=indexStructure) {
         indexType = (String)indexStructure.get("TYPE");
      }
      return indexType;
   }
   public boolean isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);
      // Treats both UNIQUE_INDEX and UNIQUE_KEY as unique; any other type, or an unknown name that
      // yields null, gives false.
      return ("UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type));
   }
   public ArrayList getIndexColumns(String indexName)
   {
      // Returns the stored list itself, not a copy, or null when the name is not a key in indexes.
      return (ArrayList)getIndexes().get(indexName);
   }
   public String getDropSql()
   {
      String dropSql = null;
      if (null!=tableInfo) {
         dropSql = (String)tableInfo.get("DROP_STMT");
      }
      return dropSql;
   }
   public String getCreateSql()
   {
      String createSql = null;
      if (null!=tableInfo) {
         // Returns the stored text as it is, with the {0} placeholder still in place.
         createSql = (String)tableInfo.get("CREATE_STMT");
      }
      return createSql;
   }
   public String getSynonymSql()
   {
      String synonymSql = null;
      if (null!=tableInfo) {
         synonymSql = (String)tableInfo.get("SYNONYM_STMT");
      }
      return synonymSql;
   }
   public String getIndexDropSql(String indexName)
   {
      String dropSql = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null!=indexStructure) {
         dropSql = (String)indexStructure.get("DROP_STMT");
      }
      return dropSql;
   }
   public String getIndexCreateSql(String indexName)
   {
      String createSql = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null!=indexStructure) {
         // Like the table CREATE text, this index statement keeps its {0} placeholder unformatted.
         createSql = (String)indexStructure.get("CREATE_STMT");
      }
      return createSql;
   }
   
   private static Logger logger = Logger.getLogger(GenCtgFltInhFlatTargetsTable.class.getName());
   
   /**
    * A typed zero-length array passed to ArrayList.toArray in process; toArray builds a new array
    * with this array's runtime type, and the query methods' casts to GenCtgFltInhFlatTargets[]
    * depend on that.
    */
   private Object[] _arrayTypeObj = GenCtgFltInhFlatTargets.EMPTY_ARRAY;
   
   /**
    * A single processor shared by every query; it keeps no per-call data in fields, only reads the
    * type array.
    */
   private static GenCtgFltInhFlatTargetsTable _inst = new GenCtgFltInhFlatTargetsTable();
   
   /**
    * Returns the shared instance typed as IRsProcessor, the form that every execute call here
    * takes.
    */
   public static IRsProcessor inst() { return _inst; }
   
   /**
   * Generic RS processing outer wrapper.
   * Use 'processRecord' to read the ResultSet.
   */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      // Rows are mapped in cursor order, so the array keeps the query's row order; an empty result
      // set yields a zero-length array.
      while (rs.next())
      {
         i++;
         Object o = processRecord(ctx, rs);
         if (o != null)
            results.add(o);
      }
      Object res = results.toArray(_arrayTypeObj);
      // The performance iteration ends only after the array is built, so the timing covers both
      // reading and mapping every row.
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }
   
   /**
   * Generic RS processing inner wrapper.
   * This accesses each RS column of one 'record' and populates a new value object.
   */
   public static GenCtgFltInhFlatTargets processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      GenCtgFltInhFlatTargets rowValue = null;
      int intVal;
   
      // Each argument reads one column by position, 1 to 13, so the SELECT behind every query must
      // list the columns in tableColumns order. getInt returns 0 for SQL NULL, so a 0 triggers a
      // wasNull check made right after that getInt. A NULL becomes the matching default of -1, a
      // stored 0 stays 0, and a nonzero value such as 42 is used without calling wasNull.
      rowValue = new GenCtgFltInhFlatTargets(
         (intVal=rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal   /*order 1 companyId*/,
         (intVal=rs.getInt(2))==0?(rs.wasNull()?RULE_ID_DEFAULT_VALUE:intVal):intVal   /*order 2 ruleId*/,
         (intVal=rs.getInt(3))==0?(rs.wasNull()?SRC_CTG_ID_DEFAULT_VALUE:intVal):intVal   /*order 3 srcCtgId*/,
         (intVal=rs.getInt(4))==0?(rs.wasNull()?SRC_CTR_ID_DEFAULT_VALUE:intVal):intVal   /*order 4 srcCtrId*/,
         (intVal=rs.getInt(5))==0?(rs.wasNull()?ATTR_GROUP_ID_DEFAULT_VALUE:intVal):intVal   /*order 5 attrGroupId*/,
         (intVal=rs.getInt(6))==0?(rs.wasNull()?DST_CTG_ID_DEFAULT_VALUE:intVal):intVal   /*order 6 dstCtgId*/,
         (intVal=rs.getInt(7))==0?(rs.wasNull()?DST_CTR_ID_DEFAULT_VALUE:intVal):intVal   /*order 7 dstCtrId*/,
         (intVal=rs.getInt(8))==0?(rs.wasNull()?DST_CTR_CTG_ID_DEFAULT_VALUE:intVal):intVal   /*order 8 dstCtrCtgId*/,
         (intVal=rs.getInt(9))==0?(rs.wasNull()?ORDER_DEFAULT_VALUE:intVal):intVal   /*order 9 order*/,
         (intVal=rs.getInt(10))==0?(rs.wasNull()?DEPTH_DEFAULT_VALUE:intVal):intVal   /*order 10 depth*/,
         (intVal=rs.getInt(11))==0?(rs.wasNull()?PARENT_ORDER_DEFAULT_VALUE:intVal):intVal   /*order 11 parentOrder*/,
         (intVal=rs.getInt(12))==0?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal   /*order 12 versionId*/,
         (intVal=rs.getInt(13))==0?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal   /*order 13 nextVersionId*/);
   
      return rowValue;
   }
   
   /**
   * Dynamic query execution - does not use stored XML queries.
   */
   public static GenCtgFltInhFlatTargets[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
   {
      // Runs caller-supplied SQL text with the shared processor; the SQL must select the thirteen
      // columns in tableColumns order, because processRecord reads them by position.
      return (GenCtgFltInhFlatTargets[]) ctx.getDBContext().newQuery(query).execute(inst());
   }
   /**
   * insert method
   */
   public static int insert(AustinContext ctx, final GenCtgFltInhFlatTargets argVal)
      throws AustinException
   {
      GenCtgFltInhFlatTargets value = argVal;
   
      final String error = "Failed to insert 'GenCtgFltInhFlatTargets' object.";
    
      // Parameters follow the table's column order, from company id first to next version id last,
      // and the stored insert query binds them in that order.
      final int[] aiParams = { value.getCompanyId(), value.getRuleId(), value.getSrcCtgId(), value.getSrcCtrId(), value.getAttrGroupId(), value.getDstCtgId(), value.getDstCtrId(), value.getDstCtrCtgId(), value.getOrder(), value.getDepth(), value.getParentOrder(), value.getVersionId(), value.getNextVersionId() };
      // There are no string parameters, since every column is numeric.
      final String[] asParams = null;
      int resUpd = 0;
      resUpd = ctx.getDBContext()
                  .executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_INSERT, aiParams, asParams, error);
      // A zero row count is treated as a failure and raised with the same message; the delete
      // methods below return zero without raising.
      if (resUpd == 0) 
         throw new AustinException(error);
      return resUpd;
    }
   
   /**
   * getByCompanyId method
   */
   public static GenCtgFltInhFlatTargets[] getByCompanyId(
      AustinContext ctx,
         int companyId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      // The ints are positional (company id, version id, next version id), so swapped arguments at
      // a call site are not detected here.
      final int[] aiParams = { companyId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'getByCompanyId' on 'GenCtgFltInhFlatTargets'.";
   
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYCOMPANYID, aiParams, asParams);
     q.setErrMsg(error);
   
      GenCtgFltInhFlatTargets[] res =
            (GenCtgFltInhFlatTargets[])q.execute(inst());
   
      return res;
   }
   
   /**
   * getByRuleId method
   */
   public static GenCtgFltInhFlatTargets[] getByRuleId(
      AustinContext ctx,
         int companyId,
         int ruleId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      // Takes the same parameter list as getByRuleIdByDstCtrCtgId; the two methods differ only in
      // which stored QueryXML query they run.
      final int[] aiParams = { companyId, ruleId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'getByRuleId' on 'GenCtgFltInhFlatTargets'.";
   
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYRULEID, aiParams, asParams);
     q.setErrMsg(error);
   
      GenCtgFltInhFlatTargets[] res =
            (GenCtgFltInhFlatTargets[])q.execute(inst());
   
      return res;
   }
   
   /**
   * getByRuleIdByDstCtrCtgId method
   */
   public static GenCtgFltInhFlatTargets[] getByRuleIdByDstCtrCtgId(
      AustinContext ctx,
         int companyId,
         int ruleId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      final int[] aiParams = { companyId, ruleId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'getByRuleIdByDstCtrCtgId' on 'GenCtgFltInhFlatTargets'.";
   
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYRULEIDBYDSTCTRCTGID, aiParams, asParams);
     q.setErrMsg(error);
   
      GenCtgFltInhFlatTargets[] res =
            (GenCtgFltInhFlatTargets[])q.execute(inst());
   
      return res;
   }
   
   /**
   * getBySrcObjectId method
   */
   public static GenCtgFltInhFlatTargets[] getBySrcObjectId(
      AustinContext ctx,
         int companyId,
         int srcCtgId,
         int srcCtrId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      // The source object is given by the pair srcCtgId and srcCtrId, placed between company id
      // and the version pair.
      final int[] aiParams = { companyId, srcCtgId, srcCtrId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'getBySrcObjectId' on 'GenCtgFltInhFlatTargets'.";
   
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYSRCOBJECTID, aiParams, asParams);
     q.setErrMsg(error);
   
      GenCtgFltInhFlatTargets[] res =
            (GenCtgFltInhFlatTargets[])q.execute(inst());
   
      return res;
   }
   
   /**
   * getByDstObjectId method
   */
   public static GenCtgFltInhFlatTargets[] getByDstObjectId(
      AustinContext ctx,
         int companyId,
         int dstCtgId,
         int dstCtrId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      // Mirrors getBySrcObjectId, with the destination pair dstCtgId and dstCtrId in place of the
      // source pair.
      final int[] aiParams = { companyId, dstCtgId, dstCtrId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'getByDstObjectId' on 'GenCtgFltInhFlatTargets'.";
   
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYDSTOBJECTID, aiParams, asParams);
     q.setErrMsg(error);
   
      GenCtgFltInhFlatTargets[] res =
            (GenCtgFltInhFlatTargets[])q.execute(inst());
   
      return res;
   }
   
   /**
   * getByDstCatalogId method
   */
   public static GenCtgFltInhFlatTargets[] getByDstCatalogId(
      AustinContext ctx,
         int companyId,
         int dstCtgId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      // Unlike getByDstObjectId, this passes only dstCtgId, with no dstCtrId.
      final int[] aiParams = { companyId, dstCtgId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'getByDstCatalogId' on 'GenCtgFltInhFlatTargets'.";
   
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYDSTCATALOGID, aiParams, asParams);
     q.setErrMsg(error);
   
      GenCtgFltInhFlatTargets[] res =
            (GenCtgFltInhFlatTargets[])q.execute(inst());
   
      return res;
   }
   
   /**
   * delBySrcObjectId method
   */
   public static int delBySrcObjectId(
      AustinContext ctx,
         int companyId,
         int srcCtgId,
         int srcCtrId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      final int[] aiParams = { companyId, srcCtgId, srcCtrId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'delBySrcObjectId' on 'GenCtgFltInhFlatTargets'.";
      // Returns the affected row count as given, so zero deleted rows is a normal result here,
      // unlike insert.
      int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELBYSRCOBJECTID, aiParams, asParams, error);
      return resUpd;
    }
   
   /**
   * delByDstObjectId method
   */
   public static int delByDstObjectId(
      AustinContext ctx,
         int companyId,
         int dstCtgId,
         int dstCtrId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      final int[] aiParams = { companyId, dstCtgId, dstCtrId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'delByDstObjectId' on 'GenCtgFltInhFlatTargets'.";
      // Same parameter layout as delBySrcObjectId, but for the destination pair.
      int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELBYDSTOBJECTID, aiParams, asParams, error);
      return resUpd;
    }
   
   /**
   * delByRuleIdVersion method
   */
   public static int delByRuleIdVersion(
      AustinContext ctx,
         int companyId,
         int ruleId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      final int[] aiParams = { companyId, ruleId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'delByRuleIdVersion' on 'GenCtgFltInhFlatTargets'.";
      int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELBYRULEIDVERSION, aiParams, asParams, error);
      return resUpd;
    }
   
   /**
   * delByRuleId method
   */
   public static int delByRuleId(
      AustinContext ctx,
         int companyId,
         int ruleId)
      throws AustinException
   {
      // Passes only company id and rule id, with no version pair, unlike delByRuleIdVersion.
      final int[] aiParams = { companyId, ruleId };
      final String[] asParams = null;
      final String error = "Failed to execute 'delByRuleId' on 'GenCtgFltInhFlatTargets'.";
      int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELBYRULEID, aiParams, asParams, error);
      return resUpd;
    }
   
   /**
   * delAllByCompanyIdVersionId method
   */
   public static int delAllByCompanyIdVersionId(
      AustinContext ctx,
         int companyId,
         int versionId,
         int nextVersionId)
      throws AustinException
   {
      // Uses the same three parameters, in the same order, as getByCompanyId.
      final int[] aiParams = { companyId, versionId, nextVersionId };
      final String[] asParams = null;
      final String error = "Failed to execute 'delAllByCompanyIdVersionId' on 'GenCtgFltInhFlatTargets'.";
      int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELALLBYCOMPANYIDVERSIONID, aiParams, asParams, error);
      return resUpd;
    }
   
   
}
