/*
 * Describes the item attribute table (columns, indexes and DDL text) in static collections, and
 * reads, inserts and deletes its rows through the context's database layer. On insert, a value
 * string longer than 300 characters is cut into pieces stored as several rows numbered by row
 * order. process, the result-set processor that every read here goes through, joins those pieces
 * back into one object. processRecord decodes one row by column position and swaps SQL NULLs for
 * the column default values, while _insert stamps the modifying user and time before writing.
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

/**
 * Acts both as the table description (IGenDBTable) and as the row processor (IRsProcessor) handed
 * to queries. The description lives in static fields, so every instance reports the same data.
 */
public class GenCtgItaItemAttributesTable implements IRsProcessor,IGenDBTable {

    // ********* Static variables, arrays, constants, etc.******************** //

    private static Logger logger = Logger.getLogger(GenCtgItaItemAttributesTable.class.getName());


    /**
     * Passed to toArray in process, so the returned array takes this array's runtime type. The
     * casts to GenCtgItaItemAttributes[] in the query methods depend on that.
     */
    private Object[] _arrayTypeObj = GenCtgItaItemAttributes.EMPTY_ARRAY;

    /**
     * Maps an index name to its ordered list of upper-case column names. Only the ICTG_ITA_*
     * indexes are put here.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Holds index names in definition order (0, 1, 2, 3, 5). The getters return these static
     * collections themselves, so a caller that changes one changes it for every user of the class.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column with NAME, TYPE and LENGTH, in the same order as the positions
     * processRecord reads (1 = ita_company_id through 15 = ita_mod_date).
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index or constraint name to its TYPE, DROP_STMT and CREATE_STMT. Unlike indexes and
     * indexList, it also holds ITA_0_UK.
     */
    public static HashMap indexInfo = new HashMap();
    static {
        {
            // The unique constraint is registered only in indexInfo, so getIndexList and
            // getIndexColumns do not report it, while isIndexUnique returns true for it.
            HashMap indexStructure = new HashMap();
            indexStructure.put("TYPE", "UNIQUE_KEY");
            indexStructure.put("DROP_STMT","alter table tctg_ita_item_attributes drop \n     constraint ita_0_uk;");
            indexStructure.put("CREATE_STMT","alter table tctg_ita_item_attributes add \n     constraint ita_0_uk\n         unique (ita_item_id, ita_node_id, ita_order, ita_next_version_id, ita_row_order);");

            indexInfo.put("ITA_0_UK", indexStructure);
        }

        HashMap info = null;
        info = new HashMap();
        info.put("NAME", "ita_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_catalog_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_item_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_node_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_value_numeric");
        info.put("TYPE", "decimal");
        info.put("LENGTH", "31, 12");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_value_string");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "900");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_value_string_search");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "750");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_value_date");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_parent_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_row_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_mod_user_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_mod_date");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_ita_item_attributes;");
        // The statement ends in a {0} placeholder that this class never fills; getCreateSql
        // returns the text as is, and so does getIndexCreateSql for the index statements.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ita_item_attributes\n ( \n     ita_company_id                bigint,\n     ita_catalog_id                bigint,\n     ita_item_id                   bigint,\n     ita_node_id                   bigint,\n     ita_value_numeric             decimal(31, 12),\n     ita_value_string              varchar(900),\n     ita_value_string_search       varchar(750),\n     ita_value_date                timestamp,\n     ita_version_id                bigint,\n     ita_next_version_id           bigint,\n     ita_order                     bigint,\n     ita_parent_order              bigint,\n     ita_row_order                 bigint,\n     ita_mod_user_id               bigint,\n     ita_mod_date                  timestamp\n ) {0};\n \n ");
        // Holds two statements: it drops the synonym ita and then creates it again.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ita;\n create synonym ita for tctg_ita_item_attributes;\n \n ");

        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            indexColumns.add("ITA_ITEM_ID");
            indexColumns.add("ITA_NEXT_VERSION_ID");
            indexColumns.add("ITA_VERSION_ID");
            indexColumns.add("ITA_CATALOG_ID");
            indexColumns.add("ITA_NODE_ID");

            // Names are case-sensitive HashMap keys, so lookups must use the upper-case form; a
            // lower-case ictg_ita_0 finds nothing.
            indexes.put("ICTG_ITA_0", indexColumns);
            indexList.add("ICTG_ITA_0");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_ita_0;");
            indexStructure.put("CREATE_STMT", "create index ictg_ita_0 on tctg_ita_item_attributes (\n         ita_item_id,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_node_id\n )\n {0};");

            indexInfo.put("ICTG_ITA_0", indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            indexColumns.add("ITA_NODE_ID");
            indexColumns.add("ITA_VALUE_DATE");
            indexColumns.add("ITA_NEXT_VERSION_ID");
            indexColumns.add("ITA_VERSION_ID");
            indexColumns.add("ITA_CATALOG_ID");
            indexColumns.add("ITA_ITEM_ID");

            indexes.put("ICTG_ITA_1", indexColumns);
            indexList.add("ICTG_ITA_1");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_ita_1;");
            indexStructure.put("CREATE_STMT", "create index ictg_ita_1 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_date,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");

            indexInfo.put("ICTG_ITA_1", indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            indexColumns.add("ITA_NODE_ID");
            indexColumns.add("ITA_VALUE_NUMERIC");
            indexColumns.add("ITA_NEXT_VERSION_ID");
            indexColumns.add("ITA_VERSION_ID");
            indexColumns.add("ITA_CATALOG_ID");
            indexColumns.add("ITA_ITEM_ID");

            indexes.put("ICTG_ITA_2", indexColumns);
            indexList.add("ICTG_ITA_2");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_ita_2;");
            indexStructure.put("CREATE_STMT", "create index ictg_ita_2 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_numeric,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");

            indexInfo.put("ICTG_ITA_2", indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            indexColumns.add("ITA_NODE_ID");
            indexColumns.add("ITA_VALUE_STRING");
            indexColumns.add("ITA_NEXT_VERSION_ID");
            indexColumns.add("ITA_VERSION_ID");
            indexColumns.add("ITA_CATALOG_ID");
            indexColumns.add("ITA_ITEM_ID");

            indexes.put("ICTG_ITA_3", indexColumns);
            indexList.add("ICTG_ITA_3");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_ita_3;");
            indexStructure.put("CREATE_STMT", "create index ictg_ita_3 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_string,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");

            indexInfo.put("ICTG_ITA_3", indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            indexColumns.add("ITA_NODE_ID");
            // There is no ICTG_ITA_4; the defined names go from 3 straight to 5.
            indexColumns.add("ITA_VALUE_STRING_SEARCH");
            indexColumns.add("ITA_NEXT_VERSION_ID");
            indexColumns.add("ITA_VERSION_ID");
            indexColumns.add("ITA_CATALOG_ID");
            indexColumns.add("ITA_ITEM_ID");

            indexes.put("ICTG_ITA_5", indexColumns);
            indexList.add("ICTG_ITA_5");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_ita_5;");
            indexStructure.put("CREATE_STMT", "create index ictg_ita_5 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_string_search,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_item_id\n )\n {0};");

            indexInfo.put("ICTG_ITA_5", indexStructure);
        }
    }



    public String getTableName() {
        return "tctg_ita_item_attributes";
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
     * Returns the TYPE entry from indexInfo, or null for a name that is not registered there.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    /**
     * Both UNIQUE_INDEX and UNIQUE_KEY count as unique, and an unknown name yields a null type and
     * so false. Of the names defined here, only ITA_0_UK is unique.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        if ("UNIQUE_INDEX".equals(type)) {
            return true;
        }
        if ("UNIQUE_KEY".equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the indexes map, so it returns null for ITA_0_UK, which exists only in indexInfo.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        // tableInfo is set at its declaration, so this null branch is reached only if the public
        // field is reassigned to null.
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }

    /**
     * Returns null for an unknown name, like the other index lookups.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }



    /**
     * Created during static initialisation and shared by every query method here. process keeps
     * its maps and result list local to each call.
     */
    private static GenCtgItaItemAttributesTable _inst = new GenCtgItaItemAttributesTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Plain rows (row order -1) and head rows (row order 0) go into results in read order.
     * Continuation rows (row order above 0) are held back and later appended, in row order, to the
     * value string of the head row with the same key. Example: rows with row orders 0, 2, 1 and
     * value strings "ab", "e", "cd" give one object whose value string is "abcde". Rows with a row
     * order below -1 match no branch and are dropped.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        // Continuation rows (row order > 0) by item/node/version/order key
        HashMap multiRowsList = new HashMap();
        // Position in results of the first row (row order 0) by the same key
        HashMap multiRowIndex = new HashMap();
        //ret val
        ArrayList results = new ArrayList();
        // Counts the entries added to results, so it is the position a head row gets in that list;
        // continuation rows do not advance it.
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            GenCtgItaItemAttributes o = processRecord(ctx, rs);

            // The key leaves out the catalog and next-version ids, so pieces are matched only by
            // item, node, version and order.
            String key =
                    ""
                    + o.getItemId()
                    + "|"
                    + o.getNodeId()
                    + "|"
                    + o.getVersionId()
                    + "|"
                    + o.getOrder()
                    ;
            if (o != null) {
                int rowOrder = o.getRowOrder();
                // if this is not a multi record row, just add to result array
                // and go to the next record
                if (rowOrder == -1) {
                    results.add( o);
                    i++;
                    // this is a first record in the multi record row,
                    // add to result array and store its position by key
                } else if (rowOrder == 0) {
                    results.add(o);
                    multiRowIndex.put(key, new Integer(i));
                    i++;
                } else if (rowOrder > 0) {
                    // add all row order records to ArrayList for re-sorting and then append
                    // to the original value
                    ArrayList ar = (ArrayList) multiRowsList.get(key);
                    if (ar == null) {
                        ar = new ArrayList();
                        multiRowsList.put(key, ar);
                    }
                    ar.add(o);
                }
            }
        }
        // Sort the continuation rows of each key and append their values
        // to the first row in the results array.
        Iterator itr = multiRowsList.keySet().iterator();
        // The order of iteration over the HashMap does not affect the outcome, because each key
        // changes only its own head row.
        while (itr.hasNext()) {
            String key = (String) itr.next();
            ArrayList ar = (ArrayList) multiRowsList.get(key);
            // Rows of a key without a row-order-0 row in the same result set are skipped.
            if (ar == null || multiRowIndex.get(key) == null) continue;
            // The stored position stays valid because results is only appended to during the read
            // loop.
            int index = ((Integer) multiRowIndex.get(key)).intValue();
            // sort the rows before adding them to value string
            Collections.sort(ar, new RowOrderComparator());
            int fragments = ar.size();
            StringBuffer sb_value_string_01 = new StringBuffer();
            for (int j = 0; j < fragments; j++) {
                GenCtgItaItemAttributes o = (GenCtgItaItemAttributes) ar.get(j);
                sb_value_string_01.append(o.getValueString());
            }
            GenCtgItaItemAttributes appendInstance = (GenCtgItaItemAttributes) results.get(index);
            // The head row's own text comes first, followed by the sorted continuation text; the
            // continuation rows themselves never reach the returned array.
            appendInstance.setValueString(appendInstance.getValueString() + new StringBuffer().append(sb_value_string_01).toString());
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Decodes the current row by column position, so the query must return the 15 table columns in
     * the order of tableColumns; column 7 (ita_value_string_search) is not read. getInt returns 0
     * for SQL NULL, so each int column checks wasNull only on 0: a NULL ita_node_id becomes
     * NODE_ID_DEFAULT_VALUE (currently -1), while a stored 0 stays 0. The numeric column is read
     * as text and parsed, and NULL becomes VALUE_NUMERIC_DEFAULT_VALUE.
     */
    public static GenCtgItaItemAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      int intVal;
      String strVal;
      GenCtgItaItemAttributes rowValue = new GenCtgItaItemAttributes(
                                                      (intVal = rs.getInt(1)) == 0 ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                                                      (intVal = rs.getInt(2)) == 0 ? ( rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal,
                                                      (intVal = rs.getInt(3)) == 0 ? ( rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : intVal) : intVal,
                                                      (intVal = rs.getInt(4)) == 0 ? ( rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal, (strVal=rs.getString(5)) == null ? VALUE_NUMERIC_DEFAULT_VALUE : Double.parseDouble(new StringBuffer().append(strVal).append("").toString()), (strVal=rs.getString(6)) == null ? VALUE_STRING_DEFAULT_VALUE : strVal, (strVal=rs.getString(8)) == null ? VALUE_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal).append("").toString()),
                                                      (intVal = rs.getInt(9)) == 0 ? ( rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                                                      (intVal = rs.getInt(10)) == 0 ? ( rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                                                      (intVal = rs.getInt(11)) == 0 ? ( rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal) : intVal,
                                                      (intVal = rs.getInt(12)) == 0 ? ( rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE : intVal) : intVal
);
      // Row order, modifying user and modification date skip the NULL check. A NULL ita_row_order
      // therefore reads as 0, which process treats as a head row rather than as -1.
      rowValue.setRowOrder(rs.getInt(13)); //ROW_ORDER
      rowValue.setModUserId(rs.getInt(14)); //MOD_USER_ID
      rowValue.setModDate(ctx.getDateContext().dateFromDB(rs.getString(15))); //MOD_DATE
      return rowValue;
   }

    /**
     * Runs caller-supplied SQL through the same processor, so the query must select the table's
     * columns in table order; values split over several rows come back merged.
     */
    public static GenCtgItaItemAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      return (GenCtgItaItemAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
   }

    /**
     * Writes one object as one row or as several. The value string is cut into pieces of
     * VALUE_STRING_MAX_CHARS_ON_ROW (300) characters, each starting where the previous one ended.
     * Example: 650 characters give pieces [0,300), [300,600) and [600,650), inserted with row
     * orders 0, 1 and 2, while 300 characters give one piece and a single row with row order -1. A
     * null value string skips the split and is written as one row with a null search string.
     */
    public static void insert(AustinContext ctx, GenCtgItaItemAttributes argVal) throws AustinException
   {
      GenCtgItaItemAttributes value = argVal;

      boolean done = false;
      boolean hasFragments = false;
      String value_string = value.getValueString();

      HashMap value_string_fragment = new HashMap();

      if(value_string != null)
      {

         //Assign VALUE_STRING fragments
         done =false;
         int i = 0;
         int stringLength = value_string.length();

         while (!done)
         {
            // Piece i starts at i * 300 because the overlap term is i * 0. The loop stops at the
            // first piece whose end reaches the string length, so an empty string still yields one
            // empty piece.
            int start = i * VALUE_STRING_MAX_CHARS_ON_ROW - i * VALUE_STRING_SEARCH_LENGTH;
            int end = start + VALUE_STRING_MAX_CHARS_ON_ROW;
            if (end >= stringLength)
            {
               end    = stringLength;
               done   = true;
            }
            // Pieces are keyed by their index as text and are read back below with the same keys
            // until a lookup returns null.
            value_string_fragment.put(Integer.toString(i),value_string.substring(start, end));
            if (i > 0)
               hasFragments = true;
            i++;
         }
      }

         // A single piece covers strings of up to 300 characters, and its search text is the
         // upper-cased value cut to 250 characters. Example: a 260-character value gets a search
         // string made of its first 250 characters in upper case.
         if(!hasFragments)
         {
            //Update VALUE_STRING_SEARCH
            String subStringForValueStringSearch;
            if (value_string == null)
                subStringForValueStringSearch = value_string;
            else if (value_string.length() > VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW)
                subStringForValueStringSearch = value_string.substring(0,VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW).toUpperCase();
            else
                subStringForValueStringSearch = value_string.toUpperCase();
            value.setValueStringSearch(subStringForValueStringSearch);

            // Row order -1 marks a value stored in one row, which process returns unchanged.
            value.setRowOrder(-1);
            _insert(ctx, value);
         } else {
            // The same object is reused for every row: value string, search string and row order
            // are overwritten before each _insert. The final pass sets the value string to null,
            // so the caller's object ends with a null value string, an empty search string and the
            // last row order.
            done =false;
            int i = 0;

            while (!done)
            {
               done = true;
               if(value_string != null)
               {
                  // A null lookup marks the end: done stays true and the loop stops after this
                  // pass without inserting.
                  String stringFragment = (String) value_string_fragment.get(Integer.toString(i));
                  if (stringFragment != null) done = false;
                  value.setValueString(stringFragment);
               }
               if (!done)
               {
                  // This branch applies only on the first pass, whatever the incoming row order;
                  // later fragments get an empty search string. A 300-character first fragment is always
                  // longer than 250, so its search text is the first 250 characters in upper case.
                  if(i == 0)
                  {
                      String colFragment = value.getValueString();
                      String sStringForValueStringSearch;
                      if (colFragment == null)
                          sStringForValueStringSearch = colFragment;
                      else if (colFragment.length() > VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW)
                          sStringForValueStringSearch = colFragment.substring(0,VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW).toUpperCase();
                      else
                          sStringForValueStringSearch = colFragment;

                      value.setValueStringSearch(sStringForValueStringSearch);
                  } else {
                      //update VALUE_STRING_SEARCH as empty string
                      value.setValueStringSearch("");
                  }
                  // Row orders 0, 1, 2 … equal the piece index, which process uses to sort the
                  // pieces back into order.
                  value.setRowOrder(i);
                  _insert(ctx, value);
               }
               i++;
            }
         }
   }

    /**
     * Stamps the current user id and the current time onto the object itself, overwriting any
     * values it carried, then writes one row. If no rows are affected, it raises AustinException
     * with the same message that was passed to executeUpdate.
     */
    public static int _insert(AustinContext ctx, GenCtgItaItemAttributes argVal) throws AustinException
   {
      GenCtgItaItemAttributes value = argVal;
      String error = "Failed to insert 'GenCtgItaItemAttributes' object.";
      value.setModUserId(ctx.getSecurityContext().getUserId());
   value.setModDate(new java.util.Date());
      // Passes ten int parameters in this order: the four ids, version and next-version ids,
      // order, parent order, row order and modifying user.
      int[] aiParams = new int[] {
                        value.getCompanyId(),
value.getCatalogId(),
value.getItemId(),
value.getNodeId(),
value.getVersionId(),
value.getNextVersionId(),
value.getOrder(),
value.getParentOrder(),
value.getRowOrder(),
value.getModUserId()
};
      // A numeric equal to Double.MIN_VALUE, the default processRecord uses for NULL, is written
      // as null, so a NULL survives a read followed by a write. Both dates are turned into text
      // through the date context.
      String[] asParams =new String[] {
                        (value.getValueNumeric() == Double.MIN_VALUE ? null : new StringBuffer().append(value.getValueNumeric()).append("").toString()),
(value.getValueString()),
(value.getValueStringSearch()),
ctx.getDateContext().formatJava4DBDateTime(value.getValueDate()),
ctx.getDateContext().formatJava4DBDateTime(value.getModDate())};
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_INSERT, aiParams, asParams, error);
      if (resUpd == 0) {
         throw new AustinException(error);
      }
      return resUpd;
   }

    /**
     * The delete methods return the count from executeUpdate and, unlike _insert, raise no error
     * when nothing matched.
     */
    public static int delByItem(AustinContext ctx, int companyId, int itemId) throws AustinException
   {
      int[] aiParams = new int[] {companyId, itemId};
      String[] asParams = null;
      String error = "Failed to execute 'delByItem' on 'GenCtgItaItemAttributes'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEM, aiParams, asParams, error);
      return resUpd;
   }

    /**
     * After company and item, it passes the version id and then the next-version id.
     */
    public static int delByItemVersion(AustinContext ctx, int companyId, int itemId, int versionId, int nextVersionId) throws AustinException
   {
      int[] aiParams = new int[] {companyId, itemId, versionId, nextVersionId};
      String[] asParams = null;
      String error = "Failed to execute 'delByItemVersion' on 'GenCtgItaItemAttributes'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMVERSION, aiParams, asParams, error);
      return resUpd;
   }

    public static int delByItemNode(AustinContext ctx, int companyId, int itemId, int nodeId) throws AustinException
   {
      int[] aiParams = new int[] {companyId, itemId, nodeId};
      String[] asParams = null;
      String error = "Failed to execute 'delByItemNode' on 'GenCtgItaItemAttributes'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMNODE, aiParams, asParams, error);
      return resUpd;
   }

    public static int delByItemNodeVersion(AustinContext ctx, int companyId, int itemId, int nodeId, int versionId, int nextVersionId) throws AustinException
   {
      int[] aiParams = new int[] {companyId, itemId, nodeId, versionId, nextVersionId};
      String[] asParams = null;
      String error = "Failed to execute 'delByItemNodeVersion' on 'GenCtgItaItemAttributes'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMNODEVERSION, aiParams, asParams, error);
      return resUpd;
   }

    public static int delByCatalogId(AustinContext ctx, int companyId, int catalogId) throws AustinException
   {
      int[] aiParams = new int[] {companyId, catalogId};
      String[] asParams = null;
      String error = "Failed to execute 'delByCatalogId' on 'GenCtgItaItemAttributes'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYCATALOGID, aiParams, asParams, error);
      return resUpd;
   }

    /**
     * Results pass through process, so each value split over several rows comes back as one object
     * holding its full value string.
     */
    public static GenCtgItaItemAttributes[] getByItemVersion(AustinContext ctx, int companyId, int itemId, int versionId, int nextVersionId) throws AustinException
   {
      int[] aiParams = new int[] {companyId, itemId, versionId, nextVersionId};
      String[] asParams = null;
      String error = "Failed to execute 'getByItemVersion' on 'GenCtgItaItemAttributes'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_GETBYITEMVERSION, aiParams, asParams);
      q.setErrMsg(error);
      GenCtgItaItemAttributes [] res = (GenCtgItaItemAttributes[]) q.execute(inst());
      return res;
   }

    /**
     * Counts results after merging, so a value split over several rows counts once. More than one
     * object raises AustinException, and no objects returns null.
     */
    public static GenCtgItaItemAttributes getByItemNodeVersion(AustinContext ctx, int companyId, int itemId, int nodeId, int versionId, int nextVersionId) throws AustinException
   {
      int[] aiParams = new int[] {companyId, itemId, nodeId, versionId, nextVersionId};
      String[] asParams = null;
      String error = "Failed to execute 'getByItemNodeVersion' on 'GenCtgItaItemAttributes'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_GETBYITEMNODEVERSION, aiParams, asParams);
      q.setErrMsg(error);
      GenCtgItaItemAttributes [] res = (GenCtgItaItemAttributes[]) q.execute(inst());
      if (res.length > 1)
         throw new AustinException("Too many values returned by GenCtgItaItemAttributes.getByItemNodeVersion(...).");
      else if (res.length == 1)
         return res[0];
      return null;
   }



    public static final boolean VALUE_STRING_SEARCH_SUBSTRING_FLAG = true;
    /** Standard Constructor */
    public GenCtgItaItemAttributesTable() {
    }

    /**
     * Sets the overlap between consecutive pieces in insert; at 0, each piece starts exactly where
     * the previous one ended.
     */
    public static final int VALUE_STRING_SEARCH_LENGTH = 0;
    /**
     * Sets the characters per value_string row; any longer string is split across rows with row
     * orders from 0.
     */
    public static final int VALUE_STRING_MAX_CHARS_ON_ROW = 300;
    /**
     * Sets the length the search string is cut to before it is upper-cased.
     */
    public static final int VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW = 250;


   /**
    * Sorts by ascending row order. process sorts only rows with a row order above 0, so the
    * subtraction stays within int range.
    */
   class RowOrderComparator implements Comparator
   {
     public int compare(Object ob1, Object ob2)
     {
         GenCtgItaItemAttributes element1 = (GenCtgItaItemAttributes) ob1;
         GenCtgItaItemAttributes element2 = (GenCtgItaItemAttributes) ob2;
         return element1.getRowOrder() - element2.getRowOrder();
     }
     public boolean compare(Object ob1)
     {
         return false;
     }
   }


  // **************  Column Default Values ********************************** //
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   /**
    * These defaults are public and not final, and processRecord reads them on every call, so
    * changing one changes how NULLs are decoded from then on.
    */
   public static int CATALOG_ID_DEFAULT_VALUE = -1;
   public static int ITEM_ID_DEFAULT_VALUE = -1;
   public static int NODE_ID_DEFAULT_VALUE = -1;
   /**
    * Double.MIN_VALUE is the smallest positive double, not a negative one. Because _insert writes
    * it back as NULL, a stored value equal to it cannot be told apart from NULL.
    */
   public static double VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;
   /**
    * Given to objects read with a NULL value string, so they come back with an empty string rather
    * than null, and process can append pieces to it.
    */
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

}
