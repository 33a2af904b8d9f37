/*
 * Maps the tcnt_eta_entry_attributes table: it reads rows into GenCntEtaEntryAttributes objects,
 * inserts them, deletes them by key columns, and exposes the table's DDL and index layout from
 * static maps filled once at class load. A value string longer than 300 characters is stored as
 * several rows told apart by row order: insert writes fragments with row orders 0, 1, 2 and so on,
 * and process joins them back so callers get one object per value. The shared singleton _inst is
 * the result-set processor for every query method, so all reads return merged objects.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class GenCntEtaEntryAttributesTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenCntEtaEntryAttributesTable.class.getName());
  /**
   * Static metadata maps that every instance shares; the static block below replaces and fills
   * them, and the getters hand out these same objects, so changes made by a caller are seen
   * everywhere.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  /**
   * Typed empty array given to toArray, so the array that process returns has this runtime type,
   * which the (GenCntEtaEntryAttributes[]) casts in the query methods rely on.
   */
  private Object[] _arrayTypeObj = GenCntEtaEntryAttributes.EMPTY_ARRAY;
  /**
   * Holds no per-query state, so one instance serves every query; inst() and the query methods
   * pass it to IQuery.execute.
   */
  private static GenCntEtaEntryAttributesTable _inst = new GenCntEtaEntryAttributesTable();

  /**
   * Overlap, in characters, between neighbouring fragments in insert; at 0 each fragment starts
   * exactly where the previous one ended.
   */
  public static final int VALUE_STRING_SEARCH_LENGTH = 0;

  public String getTableName()
  {
    return "tcnt_eta_entry_attributes";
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

  /**
   * Looks up indexInfo by the upper-case index name (for example "ICNT_ETA_0"); an unknown name
   * gives null.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * Only ETA_0_UK carries a unique type here; null or unknown names give false because equals is
   * called on the literals.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  /**
   * Reads the indexes map, which holds the ICNT_ETA_* entries but not ETA_0_UK, so that name gives
   * null here even though getIndexType knows it.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList) getIndexes().get(indexName);
  }

  public String getDropSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("DROP_STMT");
    }
    return null;
  }

  public String getCreateSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  public String getSynonymSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  public String getIndexDropSql(String indexName)
  {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName)
  {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads every row, keeps rows with row order -1 (unsplit) or 0 (first fragment) in read order,
   * and groups rows with higher row order by key. It then appends each group's text, sorted by row
   * order, to its row-0 object. Rows with a row order below -1 go into neither list and are
   * dropped. Example: rows with row orders 0, 2, 1 for one key give one object whose value string
   * is row 0 + row 1 + row 2.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    HashMap multiRowsList = new HashMap();
    HashMap multiRowIndex = new HashMap();
    ArrayList results = new ArrayList();
    int i=0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next())
    {
      GenCntEtaEntryAttributes o = processRecord(ctx, rs);
      // The key is entry, node, version and order; company, container and next version are not
      // part of it, so fragments from rows that differ only in those columns share a key.
      String key = "" + o.getEntryId() + "|" + o.getNodeId() + "|" + o.getVersionId() + "|" + o.getOrder();
      
      if (o != null) 
      {
        int rowOrder = o.getRowOrder();
        if (rowOrder == -1) 
        {
          results.add(o);          
          i++;
        }
        else if (rowOrder == 0) 
        {
          results.add(o);
          // Records where the row-0 object sits in results so its continuations can be appended
          // later; a second row-0 row with the same key overwrites this, and continuations then
          // join only the later object.
          multiRowIndex.put(key, new Integer(i));
          i++;
        }
        else if (rowOrder > 0) 
        {
          ArrayList ar = (ArrayList) multiRowsList.get(key);
          if (ar == null) 
          {
            ar = new ArrayList();
            multiRowsList.put(key, ar);
          }
          ar.add(o);
        }
      }
    }
    // Append the continuation rows (row order > 0) to the value string of their first row
    Iterator itr = multiRowsList.keySet().iterator();
    while (itr.hasNext())
    {
      String key = (String) itr.next();
      ArrayList ar = (ArrayList) multiRowsList.get(key);
      // A key has continuation rows but no row-order-0 row when the lookup here yields null; such
      // rows are skipped.
      if (ar == null || multiRowIndex.get(key) == null) continue;
      int index = ((Integer) multiRowIndex.get(key)).intValue();
      // The result set order is not relied upon; sorting by row order puts fragment 1 before
      // fragment 2 before the strings are joined.
      Collections.sort(ar, new RowOrderComparator());
      int fragments = ar.size();
      StringBuffer sb_value_string = new StringBuffer();
      for(int j=0; j < fragments; j++) 
      {
        GenCntEtaEntryAttributes o = (GenCntEtaEntryAttributes) ar.get(j);
        
        sb_value_string.append(o.getValueString());
      }
      GenCntEtaEntryAttributes appendInstance = (GenCntEtaEntryAttributes) results.get(index);
      // Row 0 holds the first fragment, so its text stays at the front and the sorted
      // continuations follow it.
      appendInstance.setValueString( appendInstance.getValueString() + sb_value_string);
    }
    Object res = results.toArray(_arrayTypeObj); 
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Maps one row by column position: 1–4 ids, 5 numeric, 6 string, 8 date, 9–12 version, next
   * version, order and parent order, 13 row order, 14 mod user, 15 mod date; column 7 is not read.
   * SQL NULLs become the *_DEFAULT_VALUE constants.
   */
  public static GenCntEtaEntryAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    String strVal;
    int intVal;
    // getInt returns 0 for SQL NULL, so wasNull is asked only when the value is 0, to tell a
    // stored 0 from a NULL (which maps to -1). The numeric column is read as text and parsed, with
    // NULL mapped to the Double.MIN_VALUE sentinel.
    GenCntEtaEntryAttributes rowValue = new GenCntEtaEntryAttributes(((intVal = rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal),
    ((intVal = rs.getInt(2))==0?(rs.wasNull()?CONTAINER_ID_DEFAULT_VALUE:intVal):intVal),
    ((intVal = rs.getInt(3))==0?(rs.wasNull()?ENTRY_ID_DEFAULT_VALUE:intVal):intVal),
    ((intVal = rs.getInt(4))==0?(rs.wasNull()?NODE_ID_DEFAULT_VALUE:intVal):intVal),
    ((strVal = rs.getString(5)) == null?VALUE_NUMERIC_DEFAULT_VALUE:Double.parseDouble(strVal + "")),
    ((strVal = rs.getString(6)) == null?VALUE_STRING_DEFAULT_VALUE:strVal),
    ((strVal = rs.getString(8)) == null?VALUE_DATE_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal + "")),
    ((intVal = rs.getInt(9))==0?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal),
    ((intVal = rs.getInt(10))==0?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal),
    ((intVal = rs.getInt(11))==0?(rs.wasNull()?ORDER_DEFAULT_VALUE:intVal):intVal),
    ((intVal = rs.getInt(12))==0?(rs.wasNull()?PARENT_ORDER_DEFAULT_VALUE:intVal):intVal));
    // Row order and mod user skip the NULL check, so a NULL row order comes back as 0 and process
    // treats that row as a first fragment.
    rowValue.setRowOrder(rs.getInt(13));
    rowValue.setModUserId(rs.getInt(14));
    rowValue.setModDate(ctx.getDateContext().dateFromDB(rs.getString(15)));
    return rowValue;
  }
  /**
   * Runs caller-built SQL through the same processor, so its select list must put the columns in
   * the positions processRecord reads.
   */
  public static GenCntEtaEntryAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
    return (GenCntEtaEntryAttributes[]) ctx.getDBContext().newQuery(query).execute(GenCntEtaEntryAttributesTable.inst());
  }
  /**
   * Splits the value string into pieces of VALUE_STRING_MAX_CHARS_ON_ROW characters. A string that
   * fits in one piece, or is null, is written as one row with row order -1; a longer one is
   * written as rows 0, 1, 2 and so on. The argument is changed in place: its search string, row
   * order, mod user and mod date are overwritten, and after a split insert its value string is
   * left null.
   */
  public static void insert(AustinContext ctx, GenCntEtaEntryAttributes argVal) throws AustinException
  {
    GenCntEtaEntryAttributes value = argVal;
    boolean done = false;
    boolean hasFragments = false;
    String value_string = value.getValueString();
    HashMap value_string_fragment = new HashMap();
    // Split long value strings into fragments that are stored as separate rows
    if (value_string != null) {
      done = false;
      int i = 0;
      int stringLength = value_string.length();
      // Example with 650 characters: piece 0 is [0,300), piece 1 is [300,600), and piece 2 is
      // [600,650), where end is clamped and the loop stops. Exactly 300 characters gives one piece
      // and no split, and 600 gives two. An empty string gives one empty piece.
      while (!done) {
        int start = 
          i * VALUE_STRING_MAX_CHARS_ON_ROW - i * VALUE_STRING_SEARCH_LENGTH;
        int end = start + VALUE_STRING_MAX_CHARS_ON_ROW;
        if (end >= stringLength) {
          end = stringLength; done = true;
        }
        value_string_fragment.put(Integer.toString(i), value_string.substring(start, end));
        if (i > 0) { hasFragments = true; } i++;
      }
    }if(!hasFragments)
    {
      // The search copy keeps at most the first VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW characters in
      // upper case; a null value string stays null.
      String subStringForValueStringSearch;
      if (value_string == null) {
        subStringForValueStringSearch = value_string; }
      else if (value_string.length() > VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW) {
        subStringForValueStringSearch = 
          value_string.substring(0, VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW).toUpperCase(); } else {
        subStringForValueStringSearch = 
          value_string.toUpperCase(); } value.setValueStringSearch(subStringForValueStringSearch);

      // Row order -1 marks an unsplit value, so process returns it as is without grouping.
      value.setRowOrder(-1);
      _insert(ctx, value);
      return;
    }
    done = false;
    int i = 0;
    // Walks the pieces by index until the lookup for the next index finds nothing; a row is
    // written only while a piece exists.
    while (!done) {
      done = true;
      if (value_string != null) {
        String stringFragment = (String)value_string_fragment.get(Integer.toString(i));
        if (stringFragment != null) { done = false; }
        // On the last pass the lookup yields null, and it is still stored here, which is why the
        // argument ends with a null value string.
        value.setValueString(stringFragment);
      }
      if (!done) {
        // Only the first fragment (i == 0) gets a search value; every later fragment gets an
        // empty search string.
        if (i == 0) {
          String colFragment = value.getValueString();
          String sStringForValueStringSearch;
          // A split happens only above 300 characters, so piece 0 is always 300 long and takes
          // this branch, giving a 250-character upper-case search value.
          if ( colFragment != null && colFragment.length() > VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW) {
            sStringForValueStringSearch = 
              colFragment.substring(0, VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW).toUpperCase(); } else {
            sStringForValueStringSearch = colFragment; }
          value.setValueStringSearch(sStringForValueStringSearch);
        } else {
          value.setValueStringSearch("");
        }
        // Row orders 0, 1, 2 keep the rows distinct under the unique key ETA_0_UK, which includes
        // row order, and give process the order for joining them.
        value.setRowOrder(i);
        _insert(ctx, value);
      }i++;
    }
  }

  /**
   * Writes exactly the object's current fields as one row, stamping the mod user from the security
   * context and the mod date as now. Any affected-row count of 0 is turned into an
   * AustinException, so callers can rely on a return of at least 1.
   */
  public static int _insert(AustinContext ctx, GenCntEtaEntryAttributes argVal) throws AustinException
  {
    GenCntEtaEntryAttributes value = argVal;
    String error = "Failed to insert \'GenCntEtaEntryAttributes\' object.";
    value.setModUserId(ctx.getSecurityContext().getUserId());
    value.setModDate(new Date());
    int[] aiParams = { value.getCompanyId(),value.getContainerId(),value.getEntryId(),
    value.getNodeId(),value.getVersionId(),value.getNextVersionId(),value.getOrder(),
    value.getParentOrder(),value.getRowOrder(),value.getModUserId()};
    // The Double.MIN_VALUE sentinel that processRecord uses for a NULL numeric is written back as
    // SQL NULL; other numbers are sent as their string form.
    String[] asParams = { (value.getValueNumeric()==Double.MIN_VALUE? null : value.getValueNumeric() + ""),(value.getValueString()),
    (value.getValueStringSearch()), ctx.getDateContext().formatJava4DBDateTime(value.getValueDate()),
    ctx.getDateContext().formatJava4DBDateTime(value.getModDate())};
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
     QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_INSERT,aiParams, asParams, error);

    if (resUpd == 0) throw new AustinException(error);
    return resUpd;
  }

  /**
   * The delete methods return the affected-row count and, unlike _insert, do not throw when it is
   * 0. Each deletes every fragment row of a split value, since row order is not among their
   * parameters.
   */
  public static int delByItem(AustinContext ctx, int companyId, int entryId) throws AustinException
  {
    int[] aiParams = { companyId, entryId };
    String[] asParams = null;
    String error = "Failed to execute \'delByItem\' on \'GenCntEtaEntryAttributes\'.";
    int resUpd = ctx.getDBContext().executeUpdate
      (QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEM,aiParams, asParams, error);
    return resUpd;
  }

  public static int delByItemVersion(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, entryId, versionId, nextVersionId };
    String[] asParams = null;
    String error = "Failed to execute \'delByItemVersion\' on \'GenCntEtaEntryAttributes\'.";
    int resUpd = ctx.getDBContext().executeUpdate
      (QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEMVERSION,aiParams, asParams, error);
    return resUpd;
  }

  public static int delByItemNode(AustinContext ctx, int companyId, int entryId, int nodeId) throws AustinException
  {
    int[] aiParams = { companyId, entryId, nodeId };
    String[] asParams = null;
    String error = "Failed to execute \'delByItemNode\' on \'GenCntEtaEntryAttributes\'.";
    int resUpd = ctx.getDBContext().executeUpdate
      (QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEMNODE,aiParams, asParams, error);
    return resUpd;
  }

  public static int delByItemNodeVersion(AustinContext ctx, int companyId, int entryId, int nodeId, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, entryId, nodeId, versionId, nextVersionId };
    String[] asParams = null;
    String error = "Failed to execute \'delByItemNodeVersion\' on \'GenCntEtaEntryAttributes\'.";
    int resUpd = ctx.getDBContext().executeUpdate
      (QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEMNODEVERSION,aiParams, asParams, error);
    return resUpd;
  }

  public static int delByCatalogId(AustinContext ctx, int companyId, int containerId) throws AustinException
  {
    int[] aiParams = { companyId, containerId };
    String[] asParams = null;
    String error = "Failed to execute \'delByCatalogId\' on \'GenCntEtaEntryAttributes\'.";
    int resUpd = ctx.getDBContext().executeUpdate
      (QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYCATALOGID,aiParams, asParams, error);
    return resUpd;
  }

  /**
   * Returns merged objects, so a split value appears once with its full text.
   */
  public static GenCntEtaEntryAttributes[] getByEntryVersion(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, entryId, versionId, nextVersionId };
    String[] asParams = null;
    String error = "Failed to execute \'getByEntryVersion\' on \'GenCntEtaEntryAttributes\'.";
    IQuery q = ctx.getDBContext().newQuery
      (QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_GETBYENTRYVERSION,aiParams, asParams);
    q.setErrMsg(error);
    GenCntEtaEntryAttributes[] res = (GenCntEtaEntryAttributes[]) q.execute(_inst);
    return res;
  }

  /**
   * Returns null when nothing matches; because fragments are merged in process, one split value
   * still counts as one result.
   */
  public static GenCntEtaEntryAttributes getByItemNodeVersion(AustinContext ctx, int companyId, int entryId, int nodeId, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, entryId, nodeId, versionId, nextVersionId };
    String[] asParams = null;
    String error = "Failed to execute \'getByItemNodeVersion\' on \'GenCntEtaEntryAttributes\'.";
    IQuery q = ctx.getDBContext().newQuery
      (QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_GETBYITEMNODEVERSION,aiParams, asParams);
    q.setErrMsg(error);
    GenCntEtaEntryAttributes[] res = (GenCntEtaEntryAttributes[]) q.execute(_inst);
    // More than one merged object for these keys is reported as an error rather than choosing one.
    if ( res.length > 1 )
      throw new AustinException("Too many values returned by GenCntEtaEntryAttributes.getByItemNodeVersion(...).");
    if ( res.length == 1) return res[0]; else return null;
  }

  static { indexes = new HashMap(); indexList = new ArrayList(); tableColumns = new ArrayList();
    // Replaces the empty maps made by the field initializers; the order of indexList follows the
    // blocks below.
    tableInfo = new HashMap(); indexInfo = new HashMap();
    { HashMap indexStructure = new HashMap(); indexStructure.put("TYPE","UNIQUE_KEY");
    // The unique constraint includes row order, so the fragment rows of one value (orders 0, 1, 2)
    // can coexist; an unsplit row uses -1.
    indexStructure.put("DROP_STMT","alter table tcnt_eta_entry_attributes drop \n     constraint eta_0_uk;");
    indexStructure.put("CREATE_STMT","alter table tcnt_eta_entry_attributes add \n     constraint eta_0_uk\n         unique (eta_entry_id, eta_node_id, eta_order, eta_next_version_id, eta_row_order);");
    // ETA_0_UK is registered only in indexInfo, not in indexes or indexList, so its DDL and type
    // can be looked up but it is not listed among the indexes.
    indexInfo.put("ETA_0_UK",indexStructure); }
    { HashMap info = new HashMap(); info.put("NAME","eta_company_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_container_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_entry_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_node_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_value_numeric");
    info.put("TYPE","decimal");
    info.put("LENGTH","31, 12");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_value_string");
    info.put("TYPE","varchar");
    info.put("LENGTH","900");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_value_string_search");
    info.put("TYPE","varchar");
    info.put("LENGTH","750");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_value_date");
    info.put("TYPE","timestamp");
    info.put("LENGTH","");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_version_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_next_version_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_order");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_parent_order");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_row_order");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_mod_user_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info); }
    { HashMap info = new HashMap(); info.put("NAME","eta_mod_date");
    info.put("TYPE","timestamp");
    info.put("LENGTH","");
    tableColumns.add(info); }
    // Statements are kept as text with embedded newlines and trailing semicolons; callers fetch
    // them through getDropSql, getCreateSql and getSynonymSql.
    tableInfo.put("DROP_STMT","\n drop table tcnt_eta_entry_attributes;");
    // Ends with a {0} slot that this class does not fill; the column order matches tableColumns.
    tableInfo.put("CREATE_STMT","\n create table tcnt_eta_entry_attributes\n ( \n     eta_company_id                bigint,\n     eta_container_id              bigint,\n     eta_entry_id                  bigint,\n     eta_node_id                   bigint,\n     eta_value_numeric             decimal(31, 12),\n     eta_value_string              varchar(900),\n     eta_value_string_search       varchar(750),\n     eta_value_date                timestamp,\n     eta_version_id                bigint,\n     eta_next_version_id           bigint,\n     eta_order                     bigint,\n     eta_parent_order              bigint,\n     eta_row_order                 bigint,\n     eta_mod_user_id               bigint,\n     eta_mod_date                  timestamp\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT","\n drop synonym eta;\n create synonym eta for tcnt_eta_entry_attributes;\n \n ");
    {
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    indexColumns.add("ETA_ENTRY_ID");
    indexColumns.add("ETA_NEXT_VERSION_ID");
    indexColumns.add("ETA_VERSION_ID");
    indexColumns.add("ETA_CONTAINER_ID");
    indexColumns.add("ETA_NODE_ID");
    // Each index goes into three structures: its column list in indexes, its name in indexList,
    // and its type and DDL in indexInfo, all under the same upper-case name.
    indexes.put("ICNT_ETA_0",indexColumns);
    indexList.add("ICNT_ETA_0");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index icnt_eta_0;");
    indexStructure.put("CREATE_STMT","create index icnt_eta_0 on tcnt_eta_entry_attributes (\n         eta_entry_id,\n         eta_next_version_id,\n         eta_version_id,\n         eta_container_id,\n         eta_node_id\n )\n {0};");
    indexInfo.put("ICNT_ETA_0",indexStructure);
    }
    {
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    indexColumns.add("ETA_NODE_ID");
    indexColumns.add("ETA_VALUE_STRING");
    indexColumns.add("ETA_NEXT_VERSION_ID");
    indexColumns.add("ETA_VERSION_ID");
    indexColumns.add("ETA_CONTAINER_ID");
    indexColumns.add("ETA_ENTRY_ID");
    indexes.put("ICNT_ETA_1",indexColumns);
    indexList.add("ICNT_ETA_1");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index icnt_eta_1;");
    indexStructure.put("CREATE_STMT","create index icnt_eta_1 on tcnt_eta_entry_attributes (\n         eta_node_id,\n         eta_value_string,\n         eta_next_version_id,\n         eta_version_id,\n         eta_container_id,\n         eta_entry_id\n )\n {0};");
    indexInfo.put("ICNT_ETA_1",indexStructure);
    }
    {
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    indexColumns.add("ETA_NODE_ID");
    indexColumns.add("ETA_VALUE_NUMERIC");
    indexColumns.add("ETA_NEXT_VERSION_ID");
    indexColumns.add("ETA_VERSION_ID");
    indexColumns.add("ETA_CONTAINER_ID");
    indexColumns.add("ETA_ENTRY_ID");
    indexes.put("ICNT_ETA_2",indexColumns);
    indexList.add("ICNT_ETA_2");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index icnt_eta_2;");
    indexStructure.put("CREATE_STMT","create index icnt_eta_2 on tcnt_eta_entry_attributes (\n         eta_node_id,\n         eta_value_numeric,\n         eta_next_version_id,\n         eta_version_id,\n         eta_container_id,\n         eta_entry_id\n )\n {0};");
    indexInfo.put("ICNT_ETA_2",indexStructure);
    }
    {
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    indexColumns.add("ETA_NODE_ID");
    indexColumns.add("ETA_VALUE_DATE");
    indexColumns.add("ETA_NEXT_VERSION_ID");
    indexColumns.add("ETA_VERSION_ID");
    indexColumns.add("ETA_CONTAINER_ID");
    indexColumns.add("ETA_ENTRY_ID");
    indexes.put("ICNT_ETA_3",indexColumns);
    indexList.add("ICNT_ETA_3");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index icnt_eta_3;");
    indexStructure.put("CREATE_STMT","create index icnt_eta_3 on tcnt_eta_entry_attributes (\n         eta_node_id,\n         eta_value_date,\n         eta_next_version_id,\n         eta_version_id,\n         eta_container_id,\n         eta_entry_id\n )\n {0};");
    indexInfo.put("ICNT_ETA_3",indexStructure);
    }
    {
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    indexColumns.add("ETA_VALUE_STRING");
    indexColumns.add("ETA_NODE_ID");
    indexColumns.add("ETA_NEXT_VERSION_ID");
    indexColumns.add("ETA_VERSION_ID");
    indexes.put("ICNT_ETA_5",indexColumns);
    indexList.add("ICNT_ETA_5");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index icnt_eta_5;");
    indexStructure.put("CREATE_STMT","create index icnt_eta_5 on tcnt_eta_entry_attributes (\n         eta_value_string,\n         eta_node_id,\n         eta_next_version_id,\n         eta_version_id\n )\n {0};");
    indexInfo.put("ICNT_ETA_5",indexStructure);
    }
  }
  public static final boolean VALUE_STRING_SEARCH_SUBSTRING_FLAG = true;
  /**
   * Characters per fragment row in insert: a value string longer than this is split.
   */
  public static final int VALUE_STRING_MAX_CHARS_ON_ROW = 300;
  /**
   * The search column holds at most this many characters, taken from the start of the value
   * string.
   */
  public static final int VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW = 250;

  /**
   * Values that processRecord substitutes for SQL NULL; -1 therefore reads back as "no value" for
   * these id columns.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CONTAINER_ID_DEFAULT_VALUE = -1;
  public static int ENTRY_ID_DEFAULT_VALUE = -1;
  public static int NODE_ID_DEFAULT_VALUE = -1;
  /**
   * Double.MIN_VALUE is the smallest positive double, not a negative one; _insert compares against
   * it exactly to send NULL.
   */
  public static double VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;
  public static String VALUE_STRING_DEFAULT_VALUE = "";
  public static String VALUE_STRING_SEARCH_DEFAULT_VALUE = "";
  public static Date VALUE_DATE_DEFAULT_VALUE = null;
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
  public static int ORDER_DEFAULT_VALUE = -1;
  public static int PARENT_ORDER_DEFAULT_VALUE = -1;
  public static int ROW_ORDER_DEFAULT_VALUE = -1;
  public static int MOD_USER_ID_DEFAULT_VALUE = -1;
  public static Date MOD_DATE_DEFAULT_VALUE = null;


  class RowOrderComparator implements Comparator {
    /**
     * Orders fragments by ascending row order. Only rows with row order above 0 are compared, so
     * the subtraction of two positive ints cannot overflow.
     */
    public int compare(Object ob1, Object ob2) 
    {
      GenCntEtaEntryAttributes element1 = (GenCntEtaEntryAttributes)ob1;
      GenCntEtaEntryAttributes element2 = (GenCntEtaEntryAttributes)ob2;
      return element1.getRowOrder()-element2.getRowOrder();
    }
    public boolean compare(Object ob1) 
    {
      return false;
    }
  }
}
