/*
 * Compares the current database schema's tables and indexes with those defined by
 * RequiredSystemIndexes and reports the differences as boxed text tables or as SQL that would
 * reconcile them. The constructor reads the catalog once into the public maps, and every
 * comparison method works from those maps together with RequiredSystemIndexes without querying
 * again. Index statistics are filled in lazily: validateIndexes analyzes each index the first time
 * statistics or corrupt indexes are asked for, and the indexesValidated flag stops later runs. The
 * display helpers pad or cut each cell to strLen characters so rows line up, and main chooses
 * which reports to print from command-line options.
 */
package common.util;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.error.AustinException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Summary of the database table indexes.
 */

public class SystemDB {
  static public final String copyright = "" + "Licensed Material - Property of Northwind , 5724-I68. "
      + "(C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Northwind Systems";
  /**
   * Status codes returned by getTableStatus; UNKNOWN is also returned when both definitions exist
   * and every compared column matches, so it doubles as "no difference".
   */
  private static final int UNKNOWN = 0;
  private static final int ADDED = 1;
  private static final int EXTRA = 2;
  private static final int CHANGED = 3;
  /**
   * Defaults to true, so the tablespace clauses below are produced unless the setting is something
   * other than "true", compared case-insensitively.
   */
  private static boolean db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue("db_tablespaces", "true"));
  private static final String USER_TABLESPACE_NAME = Configuration.getValue("user_tablespace_name", " USERS ");
  private static final String INDEX_TABLESPACE_NAME = Configuration.getValue("index_tablespace_name", " INDX ");
  /**
   * Fragment inserted into generated CREATE statements, for example " TABLESPACE  USERS " with the
   * default name, whose surrounding spaces are kept; it is empty when db_tablespaces is false.
   */
  private static final String USER_TABLESPACE_STRING = db_tablespaces ? (" TABLESPACE " + USER_TABLESPACE_NAME) : "";
  private static final String INDEX_TABLESPACE_STRING = db_tablespaces ? (" TABLESPACE " + INDEX_TABLESPACE_NAME) : "";
  /**
   * Filled only by the constructor from the catalog and keyed by index name as the catalog returns
   * it; tableToIndexes lists each table's index names in catalog order.
   */
  public HashMap indexToTable = new HashMap();
  public HashMap tableToIndexes = new HashMap();
  /**
   * Index name to its column names ordered by column position, with expression columns substituted
   * when the expression query exists.
   */
  public HashMap indexToColumns = new HashMap();
  /**
   * Table name to a list of per-column maps with NAME, TYPE, LENGTH, SCALE and POSITION keys, in
   * column-number order.
   */
  public HashMap tableToColumns = new HashMap();
  /**
   * Index name to its column names joined with no separator, for example columns A and B give
   * "AB"; filled only when the expression query is not null.
   */
  public HashMap indexToColumnStructure = new HashMap();
  /**
   * Index name to the explain_object row read for it in validateIndexes: name, height, deleted
   * leaf rows and leaf rows.
   */
  public HashMap indexStats = new HashMap();
  public ArrayList corruptIndexes = new ArrayList();
  /**
   * Width of the report boxes used by every display call in this class.
   */
  int strLen = 100;
  AustinContext ctx;
  /**
   * Set once validateIndexes finishes, so the analyze pass runs at most once per instance.
   */
  boolean indexesValidated = false;

  /**
   * Returns a new list of every index name loaded, in HashMap order; callers that need a stable
   * order sort it themselves.
   */
  public ArrayList getAllIndexes() {
    return new ArrayList(indexToTable.keySet());
  }

  /**
   * An unknown index yields an empty list rather than null, so callers can iterate without
   * checking.
   */
  public ArrayList getColumnsForIndex(String indexName) {
    ArrayList ret = (ArrayList)indexToColumns.get(indexName);
    return ret == null ? new ArrayList() : ret;
  }

  public ArrayList getIndexesForTable(String tableName) {
    ArrayList ret = (ArrayList)tableToIndexes.get(tableName);
    return ret == null ? new ArrayList() : ret;
  }

  public ArrayList getAllTables() {
    return new ArrayList(tableToIndexes.keySet());
  }

  /**
   * Triggers the one-time analyze pass before returning the shared map, which callers receive
   * directly rather than as a copy.
   */
  public HashMap getIndexStatistics() throws AustinException {
    validateIndexes();
    return indexStats;
  }

  public ArrayList getCorruptIndexes() throws AustinException {
    validateIndexes();
    return corruptIndexes;
  }

  /**
   * Only indexes on tables that RequiredSystemIndexes lists are reported; an index whose table is
   * not a required table is ignored even if it is not required.
   */
  public ArrayList getExtraIndexes() {
    // Get a list of all the indexes required by austin
    ArrayList systemIndexes = RequiredSystemIndexes.getAllIndexes();
    // Get a list of all the indexes currently in the DB
    ArrayList currentIndexes = getAllIndexes();
    ArrayList systemTables = RequiredSystemIndexes.getAllTables();
    ArrayList extraIndexes = new ArrayList();
    // Get the indexes that are not required
    int nbCurrentIndexes = currentIndexes.size();
    for (int i = 0; i < nbCurrentIndexes; i++) {
      String currentIndex = (String)currentIndexes.get(i);
      String table = (String)indexToTable.get(currentIndex);
      // For example an index named X on required table T that RequiredSystemIndexes does not list
      // is extra, while the same index on an unlisted table U is not.
      boolean isTableRequired = (null != table && systemTables.contains(table));
      if (isTableRequired && !systemIndexes.contains(currentIndex))
        extraIndexes.add(currentIndex);
    }
    return extraIndexes;
  }

  /**
   * Returns required index names absent from the loaded catalog, in RequiredSystemIndexes order.
   */
  public ArrayList getMissingIndexes() {
    // Get a list of all the indexes required by austin
    ArrayList systemIndexes = RequiredSystemIndexes.getAllIndexes();
    // Get a list of all the indexes currently in the DB
    ArrayList currentIndexes = getAllIndexes();
    ArrayList missingIndexes = new ArrayList();
    // Get the required indexes that don't exist
    int nbSystemIndexes = systemIndexes.size();
    for (int i = 0; i < nbSystemIndexes; i++) {
      if (!currentIndexes.contains(systemIndexes.get(i)))
        missingIndexes.add(systemIndexes.get(i));
    }
    return missingIndexes;
  }

  public ArrayList getChangedIndexes() {
    // Get all the indexes that have differents structures(i.e. a different list of columns) than the ones required by
    // austin
    ArrayList changedIndexes = new ArrayList();
    ArrayList systemIndexes = RequiredSystemIndexes.getAllIndexes();
    // Builds the same no-separator structure string for each required index as the constructor
    // builds for current indexes, so the two can be compared by string equality.
    HashMap requiredIndexToColumnStructure = new HashMap();
    Iterator itr = systemIndexes.iterator();
    while (itr.hasNext()) {
      String indexName = (String)itr.next();
      ArrayList indexColumns = RequiredSystemIndexes.getColumnsForIndex(indexName);
      int colCount = indexColumns.size();
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < colCount; i++) {
        buf.append(indexColumns.get(i));
      }
      requiredIndexToColumnStructure.put(indexName, buf.toString());
    }
    // Only indexes present in both the database and the required set are compared; missing and
    // extra indexes are reported by their own methods.
    Iterator itr1 = indexToColumnStructure.keySet().iterator();
    while (itr1.hasNext()) {
      String indexName = (String)itr1.next();
      String currentStructure = (String)indexToColumnStructure.get(indexName);
      String requiredStructure = (String)requiredIndexToColumnStructure.get(indexName);
      if (null != requiredStructure && !requiredStructure.equals(currentStructure))
        changedIndexes.add(indexName);
    }
    return changedIndexes;
  }

  /**
   * Returns ADDED when only the required definition exists, EXTRA when only the database table
   * exists, CHANGED on the first difference found, and UNKNOWN otherwise.
   */
  public int getTableStatus(String tableName) {
    // Determine if the table has changed or was added.
    ArrayList requiredTableColumns = RequiredSystemIndexes.getColumnsForTable(tableName);
    int requiredColCount = (null != requiredTableColumns) ? requiredTableColumns.size() : 0;
    // The catalog lookup uses the upper-cased name, while the required lookup uses the name as
    // given.
    ArrayList tableColumns = (ArrayList)tableToColumns.get(tableName.toUpperCase());
    int colCount = (null != tableColumns) ? tableColumns.size() : 0;
    if (null == tableColumns && null == requiredTableColumns)
      return UNKNOWN;
    else if (null == tableColumns && null != requiredTableColumns)
      return ADDED;
    else if (null != tableColumns && null == requiredTableColumns)
      return EXTRA;
    else if (null != tableColumns && null != requiredTableColumns) {
      // A different column count is enough to mark the table changed, before any column is
      // compared.
      if (colCount != requiredColCount)
        return CHANGED;

      Iterator tableItr = tableColumns.iterator();
      Iterator reqTableItr = requiredTableColumns.iterator();
      // Columns are compared pairwise in order, so the same columns in a different order count as
      // a change.
      while (reqTableItr.hasNext() && tableItr.hasNext()) {
        /* Table Information */
        HashMap info = (HashMap)tableItr.next();
        HashMap reqInfo = (HashMap)reqTableItr.next();
        if (null != info && null != reqInfo) {
          String name = (String)info.get("NAME");
          String type = (String)info.get("TYPE");
          String length = StringUtils.checkString((String)info.get("LENGTH"), "");
          String scale = StringUtils.checkString((String)info.get("SCALE"), "");
          // Scale is appended only when present, for example length "10" and scale "2" give
          // "10,2", and length "20" with no scale gives "20".
          String lengthAndScale = length + ("".equals(scale) ? "" : ("," + scale));
          /* Required Table Information */
          String reqName = (String)reqInfo.get("NAME");
          String reqType = (String)reqInfo.get("TYPE");
          // Required CHAR_STR columns are treated as CHAR, and required CHAR columns are then
          // compared with a length of "1" whatever length they declare.
          if ("CHAR_STR".equalsIgnoreCase(reqType)) {
            reqType = "CHAR";
          }
          String reqLength = StringUtils.checkString((String)reqInfo.get("LENGTH"), "");
          if ("CHAR_STR".equalsIgnoreCase(reqType) || "CHAR".equalsIgnoreCase(reqType)) {
            reqLength = "1";
          }
          // Only the required length is passed through StringUtils.stripSpaces before comparison;
          // the required definition's scale is not read.
          String reqLengthAndScale = StringUtils.stripSpaces(reqLength);
          if (!name.equalsIgnoreCase(reqName))
            return CHANGED;
          if (!type.equalsIgnoreCase(reqType))
            return CHANGED;
          // A ",0" scale is ignored on either side, so current "10" matches required "10,0" and
          // current "10,0" matches required "10"; any other mismatch, such as "10,2" against "10",
          // is CHANGED.
          if (!(lengthAndScale.equalsIgnoreCase(reqLengthAndScale)) &&
              !((lengthAndScale + ",0").equalsIgnoreCase(reqLengthAndScale)) &&
              !(lengthAndScale.equalsIgnoreCase(reqLengthAndScale + ",0")))
            return CHANGED;
        }
      }
    }
    return UNKNOWN;
  }

  /**
   * Lists required tables whose status is ADDED, meaning the catalog holds no columns for them.
   */
  public ArrayList getMissingTables() {
    ArrayList missingTables = new ArrayList();
    ArrayList systemTables = RequiredSystemIndexes.getAllTables();
    Iterator itr = systemTables.iterator();
    while (itr.hasNext()) {
      String tableName = (String)itr.next();
      if (null != tableName && ADDED == getTableStatus(tableName))
        missingTables.add(tableName);
    }
    return missingTables;
  }

  /**
   * Lists required tables whose column definitions differ from the catalog, using the same status
   * check as getMissingTables.
   */
  public ArrayList getChangedTables() {
    ArrayList changedTables = new ArrayList();
    ArrayList systemTables = RequiredSystemIndexes.getAllTables();
    Iterator itr = systemTables.iterator();
    while (itr.hasNext()) {
      String tableName = (String)itr.next();
      if (null != tableName && CHANGED == getTableStatus(tableName))
        changedTables.add(tableName);
    }
    return changedTables;
  }

  /**
   * Emits changed indexes as drop then create, extra indexes as DROP INDEX, and missing indexes as
   * create, each section under a dashed SQL comment banner.
   */
  public String getIndexFixSql() {
    StringBuffer sql = new StringBuffer();
    sql.append(displayHeader("SQL To Fix Indexes", strLen));
    // Changed Indexes
    sql.append(displaySQLComment("CHANGED INDEXES"));
    ArrayList changedIndexes = getChangedIndexes();
    Iterator itr = changedIndexes.iterator();
    while (itr.hasNext()) {
      String changedIndex = (String)itr.next();
      IGenDBTable table = RequiredSystemIndexes.getTableForIndex(changedIndex);
      // The create statement is used as a MessageFormat pattern with INDEX_TABLESPACE_STRING as
      // argument 0, so any apostrophes in it follow MessageFormat quoting rules.
      sql
          .append("\n" + table.getIndexDropSql(changedIndex) + "\n"
              + MessageFormat.format(table.getIndexCreateSql(changedIndex), INDEX_TABLESPACE_STRING) + "\n");
    }
    // Extra Indexes
    sql.append(displaySQLComment("EXTRA INDEXES"));
    ArrayList extraIndexes = getExtraIndexes();
    Iterator itr1 = extraIndexes.iterator();
    while (itr1.hasNext()) {
      String extraIndex = (String)itr1.next();
      // Extra indexes get a plain DROP INDEX by name, since they have no required definition to
      // recreate.
      sql.append("\nDROP INDEX " + extraIndex + "; " + "\n");
    }
    // Missing Indexes
    sql.append(displaySQLComment("MISSING INDEXES"));
    ArrayList missingIndexes = getMissingIndexes();
    Iterator itr2 = missingIndexes.iterator();
    while (itr2.hasNext()) {
      String missingIndex = (String)itr2.next();
      IGenDBTable table = RequiredSystemIndexes.getTableForIndex(missingIndex);
      sql.append("\n" + MessageFormat.format(table.getIndexCreateSql(missingIndex), INDEX_TABLESPACE_STRING) + "\n");
    }
    sql.append("\n" + displayFooter(strLen));
    return sql.toString();
  }

  /**
   * Changed tables are dropped, recreated and given their synonym; missing tables are only created
   * and given their synonym.
   */
  public String getTableFixSql() {
    StringBuffer sql = new StringBuffer();
    sql.append(displayHeader("SQL To Fix Tables", strLen));
    // Changed Table
    sql.append(displaySQLComment("CHANGED TABLES"));
    ArrayList changedTables = getChangedTables();
    Iterator itr = changedTables.iterator();
    while (itr.hasNext()) {
      String changedTable = (String)itr.next();
      // The create statement is formatted with USER_TABLESPACE_STRING as argument 0 and placed
      // between the drop and synonym statements.
      sql.append(RequiredSystemIndexes.getDropTableSql(changedTable)
          + MessageFormat.format(RequiredSystemIndexes.getCreateTableSql(changedTable), USER_TABLESPACE_STRING)
          + RequiredSystemIndexes.getSynonymSql(changedTable));
    }
    // Missing Table
    sql.append(displaySQLComment("MISSING TABLES"));
    ArrayList missingTables = getMissingTables();
    Iterator itr1 = missingTables.iterator();
    while (itr1.hasNext()) {
      String missingTable = (String)itr1.next();
      sql.append(MessageFormat.format(RequiredSystemIndexes.getCreateTableSql(missingTable), USER_TABLESPACE_STRING)
          + RequiredSystemIndexes.getSynonymSql(missingTable));
    }
    sql.append("\n" + displayFooter(strLen));
    return sql.toString();
  }

  /**
   * Loads the table columns and the index columns of the current schema.
   */
  public SystemDB(AustinContext ctx) throws AustinException {
    this.ctx = ctx;
    // Reads every column of the current schema's tables from SYSIBM.SYSCOLUMNS, ordered by table
    // and column number so each table's column list is built in position order.
    String query = "\n select tbname  table_name,\n" + "        name    column_name,\n" + "        coltype data_type,\n"
        + "        (CASE WHEN coltype like '%CHAR%' THEN char(LENGTH) ELSE ''END) AS char_col_decl_length,\n"
        + "        (CASE WHEN coltype like 'DECIMAL%' THEN char(length) ELSE '' END) AS data_precision, \n"
        + "        (CASE WHEN coltype like 'DECIMAL%' THEN char(scale) ELSE '' END) AS data_scale, \n"
        + "        colno   column_id \n" + "   from SYSIBM.SYSCOLUMNS \n" + "  where tbcreator = CURRENT SCHEMA \n"
        + "  order by tbname,colno";
    // Each result row holds seven strings, read by index in the order the query selects them.
    String res[][] = ctx.getDBContext().executeQuery(query);
    for (int i = 0; i < res.length; i++) {
      String tableName = res[i][0];
      String columnName = res[i][1];
      String columnType = res[i][2];
      String columnStrLength = res[i][3];
      String columnLength = res[i][4];
      String columnScale = res[i][5];
      String columnPosition = res[i][6];
      // Rows for one table arrive together because of the ordering, and each new column is
      // appended to that table's list.
      ArrayList columns = (ArrayList)tableToColumns.get(tableName);
      if (null == columns) {
        columns = new ArrayList();
      }
      HashMap colInfo = new HashMap();
      colInfo.put("NAME", columnName);
      colInfo.put("TYPE", columnType);
      // Decimal columns store their precision as LENGTH; other types store the character length,
      // which the query leaves empty for non-character types.
      colInfo.put("LENGTH", "decimal".equalsIgnoreCase(columnType) ? columnLength : columnStrLength);
      colInfo.put("SCALE", columnScale);
      colInfo.put("POSITION", columnPosition);
      columns.add(colInfo);
      tableToColumns.put(tableName, columns);
    }
    // Index columns are ordered by column position within each index, so the position 1 row always
    // comes first and starts that index's list.
    query = "\n" + "   select syscat.indexes.indname     index_name, \n" + "          syscat.indexes.tabname     table_name, \n"
        + "          syscat.indexcoluse.colname column_name,\n" + "          syscat.indexcoluse.colseq  column_position \n"
        + "     from syscat.indexes, syscat.indexcoluse  \n" + "    where syscat.indexes.indname = syscat.indexcoluse.indname \n"
        + "      and syscat.indexes.indschema = syscat.indexcoluse.indschema \n"
        + "      and syscat.indexes.tabschema = current schema \n"
        + " order by table_name, index_name, column_position";
    res = ctx.getDBContext().executeQuery(query);
    for (int i = 0; i < res.length; i++) {
      String indexName = res[i][0];
      String tableName = res[i][1];
      String columnName = res[i][2];
      int columnPosition = Integer.parseInt(res[i][3]);
      // A position 1 row resets the index's column list and records its table, adding the index to
      // the table's list only at that point.
      if (columnPosition == 1) {
        indexToColumns.put(indexName, new ArrayList());
        indexToTable.put(indexName, tableName);
        ArrayList tableIndexes = (ArrayList)tableToIndexes.get(tableName);
        if (tableIndexes == null) {
          tableIndexes = new ArrayList();
          tableToIndexes.put(tableName, tableIndexes);
        }
        tableIndexes.add(indexName);
      }
      ((ArrayList)indexToColumns.get(indexName)).add(columnName);
    }
    // Now get complex
    // indexes(<,>,...)
    // these indexes will have a column name like '<' or sys_yz4ads4ds. We need to update this column name with the
    // correct data.
    query = SQLConstJava.USER_IND_EXPRESSIONS_QUERY;
    // When no expression query is defined, the expression replacement and the structure strings
    // are both skipped, so indexToColumnStructure stays empty and getChangedIndexes finds nothing.
    if (query != null) {
      res = ctx.getDBContext().executeQuery(query);
      for (int i = 0; i < res.length; i++) {
        String indexName = res[i][0];
        String tableName = res[i][1];
        // Double quotes are removed from the expression so it can be compared with the plain
        // column names used elsewhere.
        String columnExpression = StringUtils.replaceString(res[i][2], "\"", "");
        int columnPosition = Integer.parseInt(res[i][3]);
        // First update at the correct position
        ((ArrayList)indexToColumns.get(indexName)).add(columnPosition, columnExpression);
        // Next delete the old one, with the old name
        ((ArrayList)indexToColumns.get(indexName)).remove(columnPosition - 1);
      }
      // Set the columns structure
      Iterator itr = indexToColumns.keySet().iterator();
      // Joins each index's final column list into the structure string later compared in
      // getChangedIndexes.
      while (itr.hasNext()) {
        String indexName = (String)itr.next();
        ArrayList indexColumns = (ArrayList)indexToColumns.get(indexName);
        int colCount = indexColumns.size();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < colCount; i++) {
          buf.append(indexColumns.get(i));
        }
        indexToColumnStructure.put(indexName, buf.toString());
      }
    }
  }

  /**
   * Runs an analyze statement for every loaded index, recording those that fail as corrupt and
   * storing explain_object statistics for the rest.
   */
  public void validateIndexes() throws AustinException {
    // Later calls return at once, so indexStats and corruptIndexes are not refilled or duplicated.
    if (indexesValidated)
      return;
    // Run an analyze on each of these indexes to check its structure
    ArrayList allIndexes = getAllIndexes();
    int nbIndexes = allIndexes.size();
    for (int i = 0; i < nbIndexes; i++) {
      String indexName = (String)allIndexes.get(i);
      // Each index is analyzed in its own transaction
      ctx.getDBContext().useTransaction();
      boolean indexIsGood = true;
      try {
        String tabName = (String)indexToTable.get(indexName);
        String query = SQLConstJava.getAnalyzeIndexStr(tabName, indexName);
        ctx.getDBContext().executeUpdate(query);
      } catch (Exception e) {
        // Any exception from the analyze marks the index corrupt and skips its statistics query.
        System.out.println("Failed to validate structure for index [" + indexName + "]");
        corruptIndexes.add(indexName);
        indexIsGood = false;
      }

      // Query explain_object to get information that tells if an index needs to be rebuilt or not
      if (indexIsGood) {
        String query = "\n    select object_name name, \n" + "           nlevels     height,\n"
            + "           'Not available for DB2 7.2.5' del_lf_rows, \n" + "           nleaf lf_rows \n"
            + "      from explain_object \n" + "     where object_type = 'IX' \n" + "       and object_schema = current schema ";
        // The query returns every index row in the schema, and only the row named for the current
        // index is kept.
        String[][] result = ctx.getDBContext().executeQuery(query);
        // Only the row named for this index is kept. Its fields are read as name, height, deleted
        // leaf rows and leaf rows at indexes 0 to 3 in reportIndexStatistics.
        for (int j = 0; j < result.length; j++) {
          if (indexName.equals(result[j][0]))
            indexStats.put(indexName, result[j]);
        }
      }
      // Commits even when the analyze failed, closing this index's transaction before the next one
      // starts.
      ctx.getDBContext().commit();
    }
    indexesValidated = true;
  }

  /**
   * Prints five reports, and the last one triggers the index analyze pass if it has not run yet.
   */
  public void printReport() throws AustinException {
    System.out.println(reportAllTableIndexes());
    System.out.println(reportExtraIndexes());
    System.out.println(reportChangedIndexes());
    System.out.println(reportMissingIndexes());
    System.out.println(reportIndexStatistics());
  }

  /**
   * Each index row shows one of three cases: corrupt, statistics not available, or height and a
   * rebuild flag.
   */
  public String reportIndexStatistics() throws AustinException {
    StringBuffer buf = new StringBuffer();
    HashMap indexStats = getIndexStatistics();
    ArrayList corruptIndexes = getCorruptIndexes();
    ArrayList allIndexes = getAllIndexes();
    // Sorts the fresh copy returned by getAllIndexes, so the loaded maps are not reordered.
    Collections.sort(allIndexes);
    String header = setStringLength(" Index", 30) + "|" + setStringLength(" Height", 10) + "|" + setStringLength(" Rebuild", 10);
    buf.append(displayHeader(header, strLen));
    int nbIndexes = allIndexes.size();
    for (int i = 0; i < nbIndexes; i++) {
      String indexName = (String)allIndexes.get(i);
      StringBuffer statsBuf = new StringBuffer(" " + setStringLength(indexName, 30) + "|");
      if (corruptIndexes.contains(indexName)) {
        statsBuf.append(" Index is corrupt");
      } else if (indexStats.get(indexName) == null) {
        statsBuf.append(" Statistics not available");
      } else {
        // Corrupt indexes and indexes without statistics are handled above, so every other index
        // has a statistics row here.
        String stats[] = (String[])indexStats.get(indexName);
        // Height and leaf rows must parse as integers, while deleted leaf rows fall back to 0 when
        // the value is text.
        int height = Integer.parseInt(stats[1]);
        int del_lf_rows = 0;
        try {
          del_lf_rows = Integer.parseInt(stats[2]);
        } catch (NumberFormatException e) {
          // the statistics query may return a text placeholder instead of a count
        }
        int lf_rows = Integer.parseInt(stats[3]);
        String rebuild = "No";
        // Rebuild is "Yes" only with leaf rows above 0 and either height above 5 or deleted rows
        // over 20% of leaf rows, for example height 3 with 30 deleted of 100 leaf rows gives 0.3,
        // so "Yes".
        if ((lf_rows > 0) && ((height > 5) || (((double)del_lf_rows / lf_rows) > 0.2))) {
          rebuild = "Yes";
        }
        statsBuf.append(setStringLength(" " + height, 10));
        statsBuf.append(setStringLength("| " + rebuild, 10));
      }
      buf.append(displayRow(statsBuf, strLen));
    }
    buf.append(displayFooter(strLen));
    return buf.toString();
  }

  /**
   * For each changed index prints the current column list from the catalog and then the required
   * list, sorted by index name.
   */
  public String reportChangedIndexes() {
    // Get all the indexes that have differents structures(i.e. a different list of columns) than the ones required by
    // austin
    ArrayList missingIndexes = getChangedIndexes();
    int nbMissingIndexes = missingIndexes.size();
    StringBuffer buf = new StringBuffer();
    buf.append(displayHeader("Changed Indexes", strLen));
    if (nbMissingIndexes > 0) {
      Collections.sort(missingIndexes);
      for (int j = 0; j < nbMissingIndexes; j++) {
        String indexName = (String)missingIndexes.get(j);
        buf.append(displayRow("", strLen));
        buf.append(displayRow("  " + indexName, strLen));
        // Show Current
        buf.append(displayRow("    Current Column Structure:", strLen));
        ArrayList currentCols = getColumnsForIndex(indexName);
        Iterator itr = currentCols.iterator();
        while (itr.hasNext()) {
          buf.append(displayRow("      " + itr.next(), strLen));
        }
        // Show Required
        buf.append(displayRow("    Required Column Structure:", strLen));
        ArrayList requiredCols = RequiredSystemIndexes.getColumnsForIndex(indexName);
        Iterator itr1 = requiredCols.iterator();
        while (itr1.hasNext()) {
          buf.append(displayRow("      " + itr1.next(), strLen));
        }
      }
    } else {
      buf.append(displayRow("  There are no changed indexes", strLen));
    }
    buf.append(displayFooter(strLen));
    return buf.toString();
  }

  /**
   * Prints required indexes absent from the database, sorted, or a single line saying there are
   * none.
   */
  public String reportMissingIndexes() {
    // Get the required indexes that don't exist
    ArrayList missingIndexes = getMissingIndexes();
    int nbMissingIndexes = missingIndexes.size();
    StringBuffer buf = new StringBuffer();
    buf.append(displayHeader("Missing Indexes", strLen));
    if (nbMissingIndexes > 0) {
      Collections.sort(missingIndexes);
      for (int j = 0; j < nbMissingIndexes; j++) {
        buf.append(displayRow("  " + missingIndexes.get(j), strLen));
      }
    } else {
      buf.append(displayRow("  There are no missing indexes", strLen));
    }
    buf.append(displayFooter(strLen));
    return buf.toString();
  }

  /**
   * Prints non-required indexes on required tables, sorted, or a single line saying there are
   * none.
   */
  public String reportExtraIndexes() {
    // Get the indexes that are not required
    ArrayList extraIndexes = getExtraIndexes();
    int nbExtraIndexes = extraIndexes.size();
    StringBuffer buf = new StringBuffer();
    buf.append(displayHeader("Extra Indexes", strLen));
    if (nbExtraIndexes > 0) {
      Collections.sort(extraIndexes);
      for (int j = 0; j < nbExtraIndexes; j++) {
        buf.append(displayRow("  " + extraIndexes.get(j), strLen));
      }
    } else {
      buf.append(displayRow("  There are no extra indexes", strLen));
    }
    buf.append(displayFooter(strLen));
    return buf.toString();
  }

  /**
   * Lists only the required tables, each boxed with its current indexes and their columns; a
   * required table with no indexes shows an empty box.
   */
  public String reportAllTableIndexes() {
    StringBuffer buf = new StringBuffer();
    ArrayList allTables = RequiredSystemIndexes.getAllTables();
    int nbTables = allTables.size();
    for (int i = 0; i < nbTables; i++) {
      buf.append("\n");
      buf.append(displayHeader(allTables.get(i), strLen));
      String tableName = (String)allTables.get(i);
      ArrayList indexes = getIndexesForTable(tableName);
      int nbIndexes = indexes.size();
      for (int j = 0; j < nbIndexes; j++) {
        buf.append(displayRow("  " + indexes.get(j), strLen));
        ArrayList columns = getColumnsForIndex((String)indexes.get(j));
        int nbColumns = columns.size();
        for (int k = 0; k < nbColumns; k++) {
          buf.append(displayRow("      " + columns.get(k), strLen));
        }
      }
      buf.append(displayFooter(strLen));
    }
    buf.append("\n\n");
    return buf.toString();
  }

  /**
   * Produces a top rule of underscores, the padded header row and a row of equals signs, each
   * strLen characters between borders.
   */
  public String displayHeader(Object header, int strLen) {
    StringBuffer buf = new StringBuffer();
    buf.append(" " + setStringLength("", strLen, "_") + "\n");
    buf.append("|" + setStringLength(header, strLen) + "|\n");
    buf.append("|" + setStringLength("", strLen, "=") + "|\n");
    return buf.toString();
  }

  /**
   * The row text is cut or padded to strLen, so text longer than the box is truncated.
   */
  public String displayRow(Object row, int strLen) {
    return "|" + setStringLength(row, strLen) + "|\n";
  }

  /**
   * Closes a box with an underscore rule followed by a blank line.
   */
  public String displayFooter(int strLen) {
    return "|" + setStringLength("", strLen, "_") + "|\n\n";
  }

  /**
   * Builds a 50-character dashed banner of three lines, the middle one being "-- " plus the text
   * padded with dashes.
   */
  public String displaySQLComment(Object obj) {
    return "\n" + setStringLength("", 50, "-") + "\n" + setStringLength("-- " + obj + " ", 50, "-") + "\n" + setStringLength("", 50, "-")
        + "\n";
  }

  private String setStringLength(Object obj, int length) {
    return setStringLength(obj, length, " ");
  }

  /**
   * Returns exactly length characters when padString is a single character, for example "abc" and
   * 5 give "abc  ", while "abcdef" and 5 give "abcde".
   */
  private String setStringLength(Object obj, int length, String padString) {
    String str = obj.toString();
    if (str.length() > length) {
      return str.substring(0, length);
    } else {
      StringBuffer buf = new StringBuffer(str);
      // Appends padString once per missing character, so padding is counted in repetitions rather
      // than characters.
      for (int i = 0; i < length - str.length(); i++)
        buf.append(padString);
      return buf.toString();
    }
  }

  /**
   * Lists the option names that main accepts, each expected with a leading dash.
   */
  public static void printUsage() {
    System.out.println("Usage:\n" + "-all_indexes\n" + "-extra_indexes\n" + "-changed_indexes\n" + "-missing_indexes\n" + "-index_statics\n"
        + "-index_fix_sql\n" + "-table_fix_sql\n" + "-help");
  }

  /**
   * <p>
   * Main method of the SystemDB class.
   * </p>
   */
  public static void main(String argv[]) throws AustinException {
    // With no arguments the extra, changed and missing index reports are printed; any argument
    // switches to printing only the requested ones.
    boolean defaultCase = true;
    boolean showTableIndexes = false, showExtraIndexes = false, showChangedIndexes = false, showMissingIndexes = false,
        showIndexStatistics = false, showIndexFixSql = false, showTableFixSql = false;
    // Options are read as keys of the map from TestUtils.parseInputParameters, and their values
    // are not used.
    if (argv.length > 0) {
      defaultCase = false;
      HashMap hmParameters = TestUtils.parseInputParameters(argv);
      Iterator itr = hmParameters.keySet().iterator();
      while (itr.hasNext()) {
        String option = (String)itr.next();
        String value = (String)hmParameters.get(option);
        if (option.equals("all_indexes"))
          showTableIndexes = true;
        else if (option.equals("extra_indexes"))
          showExtraIndexes = true;
        else if (option.equals("changed_indexes"))
          showChangedIndexes = true;
        else if (option.equals("missing_indexes"))
          showMissingIndexes = true;
        else if (option.equals("index_statics"))
          showIndexStatistics = true;
        else if (option.equals("index_fix_sql"))
          showIndexFixSql = true;
        else if (option.equals("table_fix_sql"))
          showTableFixSql = true;
        else {
          // Any unrecognized option prints the usage text and exits with status 1 before a
          // connection is made.
          printUsage();
          System.exit(1);
        }
      }
    }
    // The report order below is fixed regardless of the order the options were given in.
    if (defaultCase) {
      showExtraIndexes = true;
      showChangedIndexes = true;
      showMissingIndexes = true;
    }
    // get a DB connection
    AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
    // Create the object
    SystemDB csi = new SystemDB(ctx);
    // Print the report.
    if (showTableIndexes)
      System.out.println(csi.reportAllTableIndexes());
    if (showExtraIndexes)
      System.out.println(csi.reportExtraIndexes());
    if (showChangedIndexes)
      System.out.println(csi.reportChangedIndexes());
    if (showMissingIndexes)
      System.out.println(csi.reportMissingIndexes());
    if (showIndexStatistics)
      System.out.println(csi.reportIndexStatistics());
    if (showIndexFixSql)
      System.out.println(csi.getIndexFixSql());
    if (showTableFixSql)
      System.out.println(csi.getTableFixSql());
    System.exit(0);
  }
}
