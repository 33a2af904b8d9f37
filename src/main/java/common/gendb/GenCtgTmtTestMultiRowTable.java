/*
 * Describes the tctg_tmt_test_multi_row table for schema tooling and maps its rows to and from
 * GenCtgTmtTestMultiRow objects. A static block fills shared collections with the column layout
 * and with the table, synonym and index SQL, and the IGenDBTable getters hand those collections
 * out directly. Reads go through the singleton returned by inst(): query methods pass it to
 * execute, and process calls processRecord for each row and then rejoins long value strings that
 * insert had split over several rows. Writes go through insert, which cuts the value string into
 * overlapping fragments numbered by row order and calls _insert once per row; the delBy methods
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * process keeps all of its working data in locals, so this one shared instance can serve every
 * query that passes it to execute.
 */
public class GenCtgTmtTestMultiRowTable
    implements IRsProcessor, IGenDBTable
{
    
    /* <<< instance variables. */
    private Object[] _arrayTypeObj = GenCtgTmtTestMultiRow.EMPTY_ARRAY;
    
    /* <<< singleton interface. */
    private static GenCtgTmtTestMultiRowTable _inst = new GenCtgTmtTestMultiRowTable();
    
    /**
     * Length of the overlap between consecutive value-string fragments: each fragment after the
     * first starts with the last 80 characters of the one before it, and process strips those 80
     * characters again when it rejoins them.
     */
    public final static int VALUE_STRING_SEARCH_LENGTH = 80;
    /**
     * Longest fragment insert writes in one row; fragment i starts at i * (1000 - 80) = i * 920,
     * so a 2000-character string is stored as characters 0–1000, 920–1920 and 1840–2000.
     */
    public final static int VALUE_STRING_MAX_CHARS_ON_ROW = 1000;
    /**
     * These defaults stand in for SQL NULL in processRecord; they are public and not final, so
     * changing one changes what every later read yields for a NULL column.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    public static int ITEM_ID_DEFAULT_VALUE = -1;
    public static int NODE_ID_DEFAULT_VALUE = -1;
    public static String TYPE_DEFAULT_VALUE = "";
    public static double VALUE_NUMERIC_DEFAULT_VALUE = -1;
    public static String VALUE_STRING_DEFAULT_VALUE = "";
    public static Date VALUE_DATE_DEFAULT_VALUE = null;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int PARENT_ORDER_DEFAULT_VALUE = -1;
    public static int ROW_ORDER_DEFAULT_VALUE = -1;
    /* <<< IGenDBTable interface methods & data. */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in definition order, ICTG_TMT_0 then ICTG_TMT_1; the indexes map holds the same
     * names keyed to their column lists.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column, in the order the create statement lists them, each holding NAME, TYPE
     * and LENGTH strings; LENGTH is precision and scale such as "31, 8", or empty for the
     * timestamp.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level SQL keyed DROP_STMT, CREATE_STMT and SYNONYM_STMT, read by getDropSql,
     * getCreateSql and getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index map of TYPE, DROP_STMT and CREATE_STMT, keyed by the upper-case index name used in
     * indexes and indexList.
     */
    public static HashMap indexInfo = new HashMap();
    
    static {
        {
            // TMT_COMPANY_ID column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_company_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_CATALOG_ID column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_catalog_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_ITEM_ID column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_item_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_NODE_ID column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_node_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_TYPE column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_type");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "100");
            tableColumns.add(info);
        }
        
        {
            // TMT_VALUE_NUMERIC column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_value_numeric");
            info.put("TYPE", "decimal");
            info.put("LENGTH", "31, 8");
            tableColumns.add(info);
        }
        
        {
            // TMT_VALUE_STRING column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_value_string");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "3000");
            tableColumns.add(info);
        }
        
        {
            // TMT_VALUE_DATE column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_value_date");
            info.put("TYPE", "timestamp");
            info.put("LENGTH", "");
            tableColumns.add(info);
        }
        
        {
            // TMT_VERSION_ID column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_version_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_NEXT_VERSION_ID column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_next_version_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_ORDER column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_order");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_PARENT_ORDER column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_parent_order");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        {
            // TMT_ROW_ORDER column structure information.
            HashMap info = new HashMap();
            info.put("NAME", "tmt_row_order");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        
        
        tableInfo.put("DROP_STMT", "\n drop table tctg_tmt_test_multi_row;");
        // The {0} after the closing parenthesis is left in the text unfilled; the two index create
        // statements carry the same placeholder.
        tableInfo.put("CREATE_STMT", 
                      "\n create table tctg_tmt_test_multi_row\n ( \n" +
                      "     tmt_company_id                bigint,\n" +
                      "     tmt_catalog_id                bigint,\n" +
                      "     tmt_item_id                   bigint,\n" +
                      "     tmt_node_id                   bigint,\n" +
                      "     tmt_type                      varchar(100),\n" +
                      "     tmt_value_numeric             decimal(31, 8),\n" +
                      "     tmt_value_string              varchar(3000),\n" +
                      "     tmt_value_date                timestamp,\n" +
                      "     tmt_version_id                bigint,\n" +
                      "     tmt_next_version_id           bigint,\n" +
                      "     tmt_order                     bigint,\n" +
                      "     tmt_parent_order              bigint,\n" +
                      "     tmt_row_order                 bigint\n" +
                      " ) {0};\n \n ");
        // Drops the synonym tmt and then creates it again pointing at this table, both in one
        // text.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym tmt;\n create synonym tmt for tctg_tmt_test_multi_row;\n \n ");
        
        {
            // TCTG_TMT_TEST_MULTI_ROW table first index information.
            
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            // Index columns are stored upper-case while the create statement uses lower case; this
            // first index leads with node id, the second one below leads with item id.
            indexColumns.add("TMT_NODE_ID");
            indexColumns.add("TMT_NEXT_VERSION_ID");
            indexColumns.add("TMT_VERSION_ID");
            indexColumns.add("TMT_CATALOG_ID");
            indexColumns.add("TMT_ITEM_ID");
            indexes.put("ICTG_TMT_0", indexColumns);
            indexList.add("ICTG_TMT_0");
            
            // Both indexes are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of them.
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_tmt_0;");
            indexStructure.put("CREATE_STMT", 
                               "create index ictg_tmt_0 on tctg_tmt_test_multi_row (\n" +
                               "         tmt_node_id,\n" +
                               "         tmt_next_version_id,\n" +
                               "         tmt_version_id,\n" +
                               "         tmt_catalog_id,\n" +
                               "         tmt_item_id\n" +
                               " )\n {0};");
            indexInfo.put("ICTG_TMT_0", indexStructure);
        }
        
        {
            // TCTG_TMT_TEST_MULTI_ROW table second index information.
            
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            indexColumns.add("TMT_ITEM_ID");
            indexColumns.add("TMT_CATALOG_ID");
            indexColumns.add("TMT_NEXT_VERSION_ID");
            indexColumns.add("TMT_VERSION_ID");
            indexColumns.add("TMT_NODE_ID");
            indexes.put("ICTG_TMT_1", indexColumns);
            indexList.add("ICTG_TMT_1");
            
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_tmt_1;");
            indexStructure.put("CREATE_STMT", 
                               "create index ictg_tmt_1 on tctg_tmt_test_multi_row (\n" +
                               "         tmt_item_id,\n" +
                               "         tmt_catalog_id,\n" +
                               "         tmt_next_version_id,\n" +
                               "         tmt_version_id,\n" +
                               "         tmt_node_id\n" +
                               " )\n {0};");
            indexInfo.put("ICTG_TMT_1", indexStructure);
        }
        
    }
    
    //
    // getTableName()
    //
    public String getTableName()
    {
        return "tctg_tmt_test_multi_row";
    }
    
    //
    // getColumns()
    //
    public ArrayList getColumns()
    {
        // Returns the shared static list itself, so a caller that changes it changes it for every
        // user of this class; getIndexes and getIndexList behave the same way.
        return tableColumns;
    }
    
    //
    // getIndexes()
    //
    public HashMap getIndexes()
    {
        return indexes;
    }
    
    //
    // getIndexList()
    //
    public ArrayList getIndexList()
    {
        return indexList;
    }
    
    //
    // getIndexType()
    //
    public String getIndexType(String indexName)
    {
        // An unknown index name finds no entry and yields null.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("TYPE");
        return null;
    }
    
    //
    // isIndexUnique()
    //
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only the UNIQUE_INDEX and UNIQUE_KEY types count as unique; an unknown name gives a null
        // type and therefore false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    //
    // getIndexColumns()
    //
    public ArrayList getIndexColumns(String indexName)
    {
        // Looks the name up in the indexes map, so an unknown name returns null.
        return (ArrayList) getIndexes().get(indexName);
    }
    
    //
    // getDropSql()
    //
    public String getDropSql()
    {
        if(null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");
        return null;
    }
    
    //
    // getCreateSql()
    //
    public String getCreateSql()
    {
        if(null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");
        return null;
    }
    
    //
    // getSynonymSql()
    //
    public String getSynonymSql()
    {
        if(null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }
    
    //
    // getIndexDropSql()
    //
    public String getIndexDropSql(String indexName)
    {
        // Null for an unknown index name, as in getIndexCreateSql.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");
        return null;
    }
    
    //
    // getIndexCreateSql()
    //
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");
        return null;
    }
    
    //
    // Returns singleton instance of this object.
    //
    public static IRsProcessor inst()
    {
        // Returns the shared processor that the query methods pass to execute; the reading of rows
        // is done in process.
        return _inst;
    }
    
    //
    // @see common.db.IRsProcessor#process(AustinContext, ResultSet)
    //
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        
        // Fragments with row order above 0, grouped by key until the merge below.
        HashMap multiRowsList = new HashMap();
        // Maps a key to the position in results of its row-order-0 head row, which receives the
        // rejoined text.
        HashMap multiRowIndex = new HashMap();
        ArrayList results = new ArrayList();
        // Counts the objects added to results so that positions stored in multiRowIndex match the
        // list; fragments are never added to results, so they are not counted.
        int i = 0;
        
        // Begun here and ended just before the return, so the timing covers both the reading loop
        // and the merge.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        
        while(rs.next())
        {
            GenCtgTmtTestMultiRow o = processRecord(ctx, rs);
            // Fragments of one value share item id, node id, version id and order, so those four
            // joined with '|' form the key; item 7, node 3, version 2, order 1 gives "7|3|2|1".
            String key = "" + o.getItemId() + "|" + o.getNodeId() + "|" + o.getVersionId() + "|" + o.getOrder();
            
            if(o != null)
            {
                // -1 marks a value stored in a single row, 0 the head of a split value, and higher
                // numbers its later fragments.
                int rowOrder = o.getRowOrder();
                
                if(rowOrder == -1)
                {
                    // This object is not part of multi-row row. Just add it as is.
                    results.add(o);
                    i++;
                    continue;
                }
                else if(rowOrder == 0)
                {
                    // First instance of a multi-row row. Add and index it.
                    results.add(o);
                    multiRowIndex.put(key, new Integer(i));
                    i++;
                    continue;
                }
                else if(rowOrder > 0)
                {
                    // Only notable attribute in a multi-row row is its' value_string.
                    ArrayList ar = (ArrayList) multiRowsList.get(key);
                    if(ar == null)
                    {
                        ar = new ArrayList();
                        multiRowsList.put(key, ar);
                    }
                    // Fragments may arrive in any order; they are sorted by row order during the
                    // merge.
                    ar.add(o);
                }
            }
        }
        
        // Merge result.
        
        Iterator itr = multiRowsList.keySet().iterator();
        
        // HashMap iteration order does not matter here, since each key updates only its own head
        // row.
        while(itr.hasNext())
        {
            String key = (String) itr.next();
            ArrayList ar = (ArrayList) multiRowsList.get(key);
            // Fragments whose row_order 0 row is not in this result set are skipped.
            if(ar == null || multiRowIndex.get(key) == null)
                continue;
            
            int index = (Integer) multiRowIndex.get(key);
            
            // we have arraylist of i row_order objects to append to object at index in 'results' arraylist.
            Collections.sort(ar, new RowOrderComparator());
            int fragments = ar.size();
            StringBuffer sb_value_string = new StringBuffer();
            
            for(int j = 0; j < fragments; j++)
            {
                GenCtgTmtTestMultiRow o = (GenCtgTmtTestMultiRow) ar.get(j);
                // Each fragment after the first begins with the last 80 characters of its
                // predecessor, so dropping them rejoins the text without repeats: in the
                // 2000-character example, 1000 + 920 + 80 characters rebuild all 2000. insert only
                // writes later fragments longer than 80 characters, so this substring cannot fail
                // for rows it wrote.
                sb_value_string.append(o.getValueString().substring(VALUE_STRING_SEARCH_LENGTH /* substring multi-row search string. */));
            }
            
            GenCtgTmtTestMultiRow appendInstance = (GenCtgTmtTestMultiRow) results.get(index);
            // The head row already holds the first 1000 characters and gets the rest appended; its
            // row order stays 0.
            appendInstance.setValueString("" + appendInstance.getValueString() + sb_value_string);
            
        }
        
        // toArray with a zero-length array builds a new array of that array's runtime type, which
        // the casts to GenCtgTmtTestMultiRow[] in execDynQuery and the getters depend on; when no
        // objects were collected, the shared empty array itself is returned.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res;
    }
    
    //
    // RowOrderComparator
    //
    class RowOrderComparator
        implements Comparator
    {
        public boolean compare(Object ob1)
        {
            return false;
        }
        
        /**
         * Sorts in ascending row order; only fragments with row order above 0 are compared, and
         * the difference of two positive ints cannot overflow.
         */
        public int compare(Object ob1, Object ob2)
        {
            GenCtgTmtTestMultiRow element1 = (GenCtgTmtTestMultiRow) ob1;
            GenCtgTmtTestMultiRow element2 = (GenCtgTmtTestMultiRow) ob2;
            return element1.getRowOrder() - element2.getRowOrder();
        }
    }
    
    //
    // processRecord()
    //
    public static GenCtgTmtTestMultiRow processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // Reads columns by position 1 to 13, so the select list of every query processed here must
        // follow the table's column order. getInt returns 0 for SQL NULL, so a 0 is checked with
        // wasNull to tell a stored 0, which is kept, from NULL, which becomes the -1 default. The
        // numeric column is read as text and parsed to double, and the timestamp is read as text
        // and converted by the date context.
        GenCtgTmtTestMultiRow rowValue = new 
          GenCtgTmtTestMultiRow(((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, 
                                ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal, 
                                ((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : intVal) : intVal, 
                                ((intVal = rs.getInt(4)) == 0) ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal,
                                ((strVal = rs.getString(5)) == null) ? TYPE_DEFAULT_VALUE : strVal, 
                                ((strVal = rs.getString(6)) == null) ? VALUE_NUMERIC_DEFAULT_VALUE : Double.parseDouble("" + strVal + ""), 
                                ((strVal = rs.getString(7)) == null) ? VALUE_STRING_DEFAULT_VALUE : strVal, 
                                ((strVal = rs.getString(8)) == null) ? VALUE_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(""+strVal+""), 
                                ((intVal = rs.getInt(9)) == 0) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal, 
                                ((intVal = rs.getInt(10)) == 0) ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal, 
                                ((intVal = rs.getInt(11)) == 0) ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal) : intVal, 
                                ((intVal = rs.getInt(12)) == 0) ? (rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE : intVal) : intVal
                               );
        
        // Row order has no NULL check: a NULL reads as 0, which process treats as the head of a
        // split value.
        rowValue.setRowOrder(rs.getInt(13));
        return rowValue;
    }
    
    //
    //  execDynQuery()
    //
    public static GenCtgTmtTestMultiRow[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        // Runs the given SQL text as it is and maps rows through the shared singleton, so its
        // select list needs the 13 columns in table order; split values come back already
        // rejoined.
        return (GenCtgTmtTestMultiRow[]) ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    //
    // insert()
    //
    public static void insert(AustinContext ctx, GenCtgTmtTestMultiRow argVal)
        throws AustinException
    {
        
        // Works on the caller's own object: its value string and row order are overwritten before
        // each row is written.
        GenCtgTmtTestMultiRow value = argVal;
        boolean done = false;
        boolean hasFragments = false;
        String value_string = value.getValueString();
        HashMap value_string_fragment = new HashMap();
        
        if(value_string != null)
        {
            done = false;
            int i = 0;
            int stringLength = value_string.length();

            while(!done)
            {
                // Each fragment starts 80 characters before the end of the previous one, start = i
                // * 920 and end = start + 1000; for a 1500-character string, fragment 0 is 0–1000
                // and fragment 1 is 920–1500.
                int start = i * VALUE_STRING_MAX_CHARS_ON_ROW - i * VALUE_STRING_SEARCH_LENGTH;
                int end = start + VALUE_STRING_MAX_CHARS_ON_ROW;
                
                // The fragment that reaches the end stops the loop; because the previous end fell
                // short of the length, this last fragment is always longer than 80 characters. A
                // string of exactly 1000 characters, or an empty one, ends at i = 0 with a single
                // fragment.
                if(end >= stringLength)
                {
                    end = stringLength;
                    done = true;
                }
                
                value_string_fragment.put(Integer.toString(i), value_string.substring(start, end));
                
                // A second fragment exists only when the string is longer than 1000 characters.
                if(i > 0)
                    hasFragments = true;
                
                i++;
             }
        }
        
        // A null value string, or one of 1000 characters or fewer, is written as a single row with
        // row order -1.
        if(!hasFragments)
        {
            value.setRowOrder(-1);
            _insert(ctx, value);
            return;
        }
        
        done = false;
        int i = 0;
        
        // Writes fragments 0, 1, 2 and so on as separate rows with those row orders, stopping at
        // the first index with no fragment; every other column is the same in each row.
        while(!done)
        {
            done = true;
            
            if(value_string != null)
            {
                String stringFragment =(String) value_string_fragment.get(Integer.toString(i));
                
                if(stringFragment != null)
                    done = false;
                
                value.setValueString(stringFragment);
            }
            
            if(!done)
            {
                value.setRowOrder(i);
                _insert(ctx, value);
            }
            
            i++;
        }
    }
    
    //
    //  _insert()
    //
    public static int _insert(AustinContext ctx, GenCtgTmtTestMultiRow argVal)
        throws AustinException
    {
        GenCtgTmtTestMultiRow value = argVal;
        int resUpd;
        String error = "Failed to insert 'GenCtgTmtTestMultiRow' object.";

        // Integer and string parameters go in two separate arrays, and this is the order in which
        // the statement named by GEN_CTG_TMT_TEST_MULTI_ROW_INSERT receives them.
        int[] aiParams = {value.getCompanyId(), value.getCatalogId(), value.getItemId(), value.getNodeId(), 
                          value.getVersionId(), value.getNextVersionId(), value.getOrder(), value.getParentOrder(), value.getRowOrder()};
        // Double.MIN_VALUE is sent as SQL NULL; any other numeric value, including the -1 read
        // default, is sent as its decimal text.
        String[] asParams = {value.getType(), 
                             (value.getValueNumeric() == Double.MIN_VALUE) ? null : "" + value.getValueNumeric() + "", 
                             value.getValueString(), 
                             ctx.getDateContext().formatJava4DBDateTime(value.getValueDate())};
        
        resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_INSERT , aiParams, asParams, error );
        
        
        // An insert that affects no row is treated as a failure and raised with the same message.
        if(resUpd == 0)
            throw new AustinException(error);
        
        return resUpd;
    }
    
    //
    //  delByItem()
    //
    public static int delByItem(AustinContext ctx
                                , int companyId
                                , int itemId
                               )
        throws AustinException
    {
        int resUpd;
        
        // Passes company id and item id to the named delete statement and returns its affected row
        // count; zero is returned, not raised, unlike in _insert.
        int[] aiParams = {companyId, itemId };
        String[] asParams = null;
        String error = "Failed to execute 'delByItem' on 'GenCtgTmtTestMultiRow'.";
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEM , aiParams, asParams, error );
        return resUpd;
    }
    
    //
    //  delByItemVersion()
    //
    public static int delByItemVersion(AustinContext ctx
                                       , int companyId
                                       , int itemId
                                       , int versionId
                                       , int nextVersionId
                                      )
        throws AustinException
    {
        int resUpd;
        
        // Same pattern as delByItem, with version id and next version id passed after item id, in
        // that order.
        int[] aiParams = {companyId, itemId, versionId, nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'delByItemVersion' on 'GenCtgTmtTestMultiRow'.";
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMVERSION , aiParams, asParams, error );
        return resUpd;
    }
    
    //
    //  delByItemNode()
    //
    public static int delByItemNode(AustinContext ctx
                                    , int companyId
                                    , int itemId
                                    , int nodeId
                                   )
        throws AustinException
    {
        int resUpd;
        
        // Three integer parameters in the order company, item, node.
        int[] aiParams = {companyId, itemId, nodeId };
        String[] asParams = null;
        String error = "Failed to execute 'delByItemNode' on 'GenCtgTmtTestMultiRow'.";
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMNODE , aiParams, asParams, error );
        return resUpd;
    }
    
    //
    //  delByItemNodeVersion()
    //
    public static int delByItemNodeVersion(AustinContext ctx
                                           , int companyId
                                           , int itemId
                                           , int nodeId
                                           , int versionId
                                           , int nextVersionId
                                          )
        throws AustinException
    {
        int resUpd;
        
        // Five integer parameters in the order company, item, node, version, next version.
        int[] aiParams = {companyId, itemId, nodeId, versionId, nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'delByItemNodeVersion' on 'GenCtgTmtTestMultiRow'.";
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMNODEVERSION , aiParams, asParams, error );
        return resUpd;
    }
    
    //
    //  delByCatalogId()
    //
    public static int delByCatalogId(AustinContext ctx
                                     , int companyId
                                     , int catalogId
                                    )
        throws AustinException
    {
        int resUpd;
        
        // Only company id and catalog id are passed; no string parameters.
        int[] aiParams = {companyId, catalogId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCatalogId' on 'GenCtgTmtTestMultiRow'.";
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYCATALOGID , aiParams, asParams, error );
        return resUpd;
    }
    
    //
    //  getByItemVersion()
    //
    public static GenCtgTmtTestMultiRow[] getByItemVersion(AustinContext ctx
                                                       , int companyId
                                                       , int itemId
                                                       , int versionId
                                                       , int nextVersionId
                                                      )
        throws AustinException
    {
        GenCtgTmtTestMultiRow[] res;
        
        int[] aiParams = {companyId, itemId, versionId, nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByItemVersion' on 'GenCtgTmtTestMultiRow'.";
        
        // The error text is set on the query before it runs through the shared processor, and
        // split values come back already rejoined by process.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_GETBYITEMVERSION , aiParams, asParams);
        q.setErrMsg(error);
        res = (GenCtgTmtTestMultiRow[]) q.execute(inst());
        
        return res;
    }
    
    //
    //  getByItemNodeVersion()
    //
    public static GenCtgTmtTestMultiRow getByItemNodeVersion(AustinContext ctx
                                                       , int companyId
                                                       , int itemId
                                                       , int nodeId
                                                       , int versionId
                                                       , int nextVersionId
                                                      )
        throws AustinException
    {
        GenCtgTmtTestMultiRow[] res;
        
        int[] aiParams = {companyId, itemId, nodeId, versionId, nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByItemNodeVersion' on 'GenCtgTmtTestMultiRow'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_GETBYITEMNODEVERSION , aiParams, asParams);
        q.setErrMsg(error);
        res = (GenCtgTmtTestMultiRow[]) q.execute(inst());
        // The count is taken after process has merged fragments, so a value split over several
        // rows still counts as one object; more than one object raises an error, and none returns
        // null.
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenCtgTmtTestMultiRow.getByItemNodeVersion(...).");
        
        if(res.length == 1)
        {
            return res[0];
        }
        
        return null;
    }
    
    //
    // classForName()
    //
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as NoClassDefFoundError, which is unchecked, so the
            // static logger initializer below needs no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    /**
     * Has no initializer, so it is still null when the logger initializer below runs, and
     * classForName always supplies it there.
     */
    static Class selfClass;
    /**
     * Logger named after this class's fully qualified name.
     */
    private static Logger logger =
        Logger.getLogger(((selfClass != null) ? selfClass : (selfClass = classForName("common.gendb.GenCtgTmtTestMultiRowTable"))).getName());
}
