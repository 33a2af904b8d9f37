/*
 * Describes the tctg_icm_item_category_map table and gives typed access to it. A static block
 * fills shared maps and lists once, at class load: the seven columns, three non-unique indexes,
 * one unique key constraint, and the create, drop and synonym SQL that the getters hand out.
 * Static insert, delete and lookup methods put their int arguments into an array, in a fixed
 * order, and run a named QueryXML statement through the context's DB context. Lookups pass the
 * shared singleton from inst() as the row processor. Its process method turns each seven-column
 * row into a GenCtgIcmItemCategoryMap wrapped in a DbEntryToEntryMap, with SQL NULLs replaced by
 * the -1 defaults.
 */
package common.gendb;

import com.ibm.ccd.element.common.DbEntryToEntryMap;

import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.logger.Logger;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgIcmItemCategoryMapTable implements  IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger( GenCtgIcmItemCategoryMapTable.class.getName() );

    public String getTableName()
    {
        // The same table name also appears inside every DDL string in the static block, so a
        // rename has to edit all of them too.
        return "tctg_icm_item_category_map";
    }

    // A table of table info
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were added. getIndexList hands this out so callers can walk
     * the indexes in a stable order, which the HashMap above does not give.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column, with the keys NAME, TYPE and LENGTH. The list order matches both the
     * CREATE_STMT column order and the result set positions 1 to 7 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table-level statements under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by upper-case index or constraint name. Each value is a map with TYPE, DROP_STMT and
     * CREATE_STMT, and the per-index getters read it.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        {
            //index properties
            HashMap indexStructure = null;

            indexStructure = new HashMap();
            // The unique key icm_0_uk goes only into indexInfo, not into indexes or indexList.
            // getIndexType, isIndexUnique and the index SQL getters find it, but getIndexList
            // leaves it out and getIndexColumns returns null for it.
            indexStructure.put("TYPE", "UNIQUE_KEY");
            indexStructure.put("DROP_STMT",
                    "alter table tctg_icm_item_category_map drop \n" +
                    "     constraint icm_0_uk;");
            // The constraint forbids two rows with the same cat tree, item, category and next
            // version id.
            indexStructure.put("CREATE_STMT",
                    "alter table tctg_icm_item_category_map add \n" +
                    "     constraint icm_0_uk\n" +
                    "         unique (icm_cat_tree_id, icm_item_id, icm_category_id, icm_next_version_id);");

            indexInfo.put("ICM_0_UK", indexStructure);

            // properties for each column
            HashMap info = null;

            info = new HashMap();
            info.put("NAME", "icm_company_id");
            info.put("TYPE", "bigint");
            // LENGTH is kept as text and never parsed here. The first two columns use "9" and the
            // other five use "9, 0", although every TYPE is bigint.
            info.put("LENGTH", "9");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME", "icm_catalog_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME", "icm_item_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME", "icm_cat_tree_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME", "icm_category_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME", "icm_version_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME", "icm_next_version_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);

            // table properties
            tableInfo.put("DROP_STMT", "\n" +
                    " drop table tctg_icm_item_category_map;");
            // The {0} slot stays in the returned text, and nothing in this class fills it, so a
            // caller has to substitute it before running the statement.
            tableInfo.put("CREATE_STMT", "\n" +
                    " create table tctg_icm_item_category_map\n" +
                    " ( \n" +
                    "     icm_company_id                bigint,\n" +
                    "     icm_catalog_id                bigint,\n" +
                    "     icm_item_id                   bigint,\n" +
                    "     icm_cat_tree_id               bigint,\n" +
                    "     icm_category_id               bigint,\n" +
                    "     icm_version_id                bigint,\n" +
                    "     icm_next_version_id           bigint\n" +
                    " ) {0};\n" +
                    " \n ");

            // One string holds two statements: a drop and then a create of the short synonym icm.
            tableInfo.put("SYNONYM_STMT", "\n" +
                    " drop synonym icm;\n" +
                    " create synonym icm for tctg_icm_item_category_map;\n" +
                    " \n ");

            // properties for each index 
            ArrayList indexColumns = null;
            // The locals are reused for each index below, and a fresh list and map are built every
            // time, so no two indexes share a structure.
            indexStructure = null;

            //index properties (each index)
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            // Column names here are upper case while the DDL uses lower case, and the order must
            // match the CREATE_STMT column order. None of the three indexes contains
            // icm_company_id.
            indexColumns.add("ICM_ITEM_ID");
            indexColumns.add("ICM_CATEGORY_ID");
            indexColumns.add("ICM_NEXT_VERSION_ID");
            indexColumns.add("ICM_VERSION_ID");
            indexColumns.add("ICM_CAT_TREE_ID");
            indexColumns.add("ICM_CATALOG_ID");

            // Both indexes and indexList have to be updated for an index: the map gives its
            // columns by name, and the list gives its place in the order.
            indexes.put("ICTG_ICM_0", indexColumns);
            indexList.add("ICTG_ICM_0");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT",
                    "drop index ictg_icm_0;");
            indexStructure.put("CREATE_STMT",
                    "create index ictg_icm_0 on tctg_icm_item_category_map (\n" +
                    "         icm_item_id,\n" +
                    "         icm_category_id,\n" +
                    "         icm_next_version_id,\n" +
                    "         icm_version_id,\n" +
                    "         icm_cat_tree_id,\n" +
                    "         icm_catalog_id\n" +
                    " )\n {0};");

            // This key must match the one used in indexes, or the column getters and the SQL
            // getters would disagree about the index.
            indexInfo.put("ICTG_ICM_0", indexStructure);

            //index properties (each index)
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            // It has the same six columns as ictg_icm_0, but category id comes first, which serves
            // lookups that start from a category rather than an item.
            indexColumns.add("ICM_CATEGORY_ID");
            indexColumns.add("ICM_NEXT_VERSION_ID");
            indexColumns.add("ICM_VERSION_ID");
            indexColumns.add("ICM_CAT_TREE_ID");
            indexColumns.add("ICM_CATALOG_ID");
            indexColumns.add("ICM_ITEM_ID");

            indexes.put("ICTG_ICM_1", indexColumns);
            indexList.add("ICTG_ICM_1");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT",
                    "drop index ictg_icm_1;");
            indexStructure.put("CREATE_STMT",
                    "create index ictg_icm_1 on tctg_icm_item_category_map (\n" +
                    "         icm_category_id,\n" +
                    "         icm_next_version_id,\n" +
                    "         icm_version_id,\n" +
                    "         icm_cat_tree_id,\n" +
                    "         icm_catalog_id,\n" +
                    "         icm_item_id\n" +
                    " )\n {0};");

            indexInfo.put("ICTG_ICM_1", indexStructure);

            //index properties (each index)
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            // It has the same six columns again, this time with catalog id first.
            indexColumns.add("ICM_CATALOG_ID");
            indexColumns.add("ICM_NEXT_VERSION_ID");
            indexColumns.add("ICM_VERSION_ID");
            indexColumns.add("ICM_CAT_TREE_ID");
            indexColumns.add("ICM_CATEGORY_ID");
            indexColumns.add("ICM_ITEM_ID");

            indexes.put("ICTG_ICM_2", indexColumns);
            indexList.add("ICTG_ICM_2");

            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT",
                    "drop index ictg_icm_2;");
            indexStructure.put("CREATE_STMT",
                    "create index ictg_icm_2 on tctg_icm_item_category_map (\n" +
                    "         icm_catalog_id,\n" +
                    "         icm_next_version_id,\n" +
                    "         icm_version_id,\n" +
                    "         icm_cat_tree_id,\n" +
                    "         icm_category_id,\n" +
                    "         icm_item_id\n" +
                    " )\n {0};");

            indexInfo.put("ICTG_ICM_2", indexStructure);
        }
    }

    /**
     * Returns the shared static list itself, so any change a caller makes is seen by every later
     * caller.
     */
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
     * Returns null when no entry exists for the name. The lookup is case-sensitive, so
     * "ictg_icm_0" finds nothing and only "ICTG_ICM_0" matches.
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
     * Both unique kinds count as unique. For example, "ICM_0_UK" gives UNIQUE_KEY and so true,
     * "ICTG_ICM_2" gives false, and an unknown name gives a null type. Calling equals on the
     * literal then returns false rather than throwing.
     */
    public boolean isIndexUnique( String indexName )
    {
        String type = getIndexType( indexName );
        return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
    }

    /**
     * Reads through getIndexes. It returns null for an unknown name and for ICM_0_UK, which has no
     * column list.
     */
    public ArrayList getIndexColumns( String indexName )
    {
        return (ArrayList)getIndexes().get( indexName );
    }

    public String getDropSql()
    {
        // Returns null if the map is null or if the key is absent.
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
     * Returns null for a name that is not an exact upper-case key in indexInfo.
     */
    public String getIndexDropSql( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            return (String)indexStructure.get( "DROP_STMT" );
        }
        return null;
    }

    public String getIndexCreateSql( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            return (String)indexStructure.get( "CREATE_STMT" );
        }
        return null;
    }

    /**
     * The array that process hands to toArray. The returned array takes its runtime type from this
     * one, and every caller below casts the result to DbEntryToEntryMap[].
     */
    private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;
    /**
     * Every lookup method passes this single shared instance as the row processor. process keeps
     * all per-call state in locals and only reads the instance field, so one instance serves all
     * queries.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }
    private static GenCtgIcmItemCategoryMapTable _inst = new GenCtgIcmItemCategoryMapTable();
    /**
     * Reads rows until the result set is exhausted and collects each non-null record. For an empty
     * result set it returns the zero-length array, and the lookup methods pass that on to their
     * callers.
     */
    public Object process( common.context.AustinContext ctx, ResultSet rs )
    throws common.error.AustinException, java.sql.SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        // beginIteration and endIteration use the same label, which brackets the row-reading loop
        // in the context's performance log.
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while ( rs.next() )
        {
            i ++;
            Object o = processRecord( ctx, rs );
            if(o != null)
                results.add( o );
        }

        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        return res;
    }

    /**
     * The method is static, so it can map the current row of any result set without an instance.
     * Only the current row is read; the caller advances the cursor.
     */
    public static DbEntryToEntryMap processRecord( common.context.AustinContext ctx, ResultSet rs )
            throws common.error.AustinException, java.sql.SQLException
    {
      /*
         * rs is a ResultSet with exactly seven columns.
         *
         *  column 1:  ICM_COMPANY_ID  (type bigint)
        *  column 2:  ICM_CATALOG_ID  (type bigint)
        *  column 3:  ICM_ITEM_ID  (type bigint)
        *  column 4:  ICM_CAT_TREE_ID  (type bigint)
        *  column 5:  ICM_CATEGORY_ID  (type bigint)
        *  column 6:  ICM_VERSION_ID  (type bigint)
        *  column 7:  ICM_NEXT_VERSION_ID  (type bigint)
        *
        * SQL NULL values are replaced by the column's default value.
      */

        GenCtgIcmItemCategoryMap rowValue = null;

        int intVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, and it
        // runs right after that column's getInt because the assignment is evaluated first. For
        // example, NULL in column 3 gives 0, then wasNull is true, so ITEM_ID_DEFAULT_VALUE (-1)
        // is used; a stored 0 stays 0; a stored 42 passes through without calling wasNull. The
        // arguments follow column positions 1 to 7.
        rowValue = new GenCtgIcmItemCategoryMap

                ( ((intVal = rs.getInt( 1 )) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal): intVal)
                        , ((intVal = rs.getInt( 2 )) == 0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal): intVal)
                        , ((intVal = rs.getInt( 3 )) == 0 ? (rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : intVal): intVal)
                        , ((intVal = rs.getInt( 4 )) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal): intVal)
                        , ((intVal = rs.getInt( 5 )) == 0 ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal): intVal)
                        , ((intVal = rs.getInt( 6 )) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal): intVal)
                        , ((intVal = rs.getInt( 7 )) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal): intVal)
                );

        return new DbEntryToEntryMap(rowValue);
    }

    /**
     * Runs caller-supplied SQL with no parameters. The query must return the seven columns in the
     * order processRecord reads them, or the fields will land in the wrong places.
     */
    public static DbEntryToEntryMap[] execDynQuery( common.context.AustinContext ctx, String query )
    throws common.error.AustinException
    {
        return (DbEntryToEntryMap[])ctx.getDBContext().newQuery( query ).execute

                ( inst()
                );
    }




    /**
     * Inserts the item/category mapping held by the given entry.
     * 
     * @param argVal entry holding the mapping to insert
     * @return Number of rows affected
     * @throws AustinException if no row was inserted
     */


    public static int insert( common.context.AustinContext ctx, DbEntryToEntryMap argVal) throws common.error.AustinException 
    {
        // argVal must carry a GenCtgIcmItemCategoryMap. Its seven ids go into the array in column
        // order, and that order must match the placeholder order of the insert query.
        GenCtgIcmItemCategoryMap value = argVal.getGenCtgIcmItemCategoryMap();
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
        int[] aiParams = new int[]{ value.getCompanyId() , 
                                    value.getCatalogId() , 
                                    value.getItemId() , 
                                    value.getCatTreeId() , 
                                    value.getCategoryId() , 
                                    value.getVersionId() , 
                                    value.getNextVersionId()};
        // No string parameters are bound, so the string array is null.
        String[] asParams = null;
        int resUpd = 0;
        // The same message is passed to executeUpdate and is also used for the exception below.
        // Because zero rows updated raises that exception, insert never returns 0.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_INSERT, aiParams, asParams, error );
        if ( resUpd == 0)
            throw new common.error.AustinException(error);
                                        
        return resUpd;
    }







  /**
   * Deletes by company and catalog id, in that order. Unlike insert, a count of zero is returned
   * as it is, not treated as an error.
   */
  public static int delByCatalogId( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_catalog_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_catalog_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'delByCatalogId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATALOGID, aiParams, asParams, error );
                                               
                    return resUpd;
      }

  /**
   * The four ints are bound in the order company, item, version, next version, which must match
   * the placeholders of the named delete query. It returns the number of rows removed, and zero is
   * not an error.
   */
  public static int delByItemVersion( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_item_id , int p_icm_version_id , int p_icm_next_version_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_item_id , 
                                    p_icm_version_id , 
                                    p_icm_next_version_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'delByItemVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMVERSION, aiParams, asParams, error );
                                               
                    return resUpd;
      }

  /**
   * Takes the same four parameters in the same order as delByItemVersion. Only the named query
   * differs, so which rows it removes is set entirely by that query's text.
   */
  public static int delByItemGEVersion( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_item_id , int p_icm_version_id , int p_icm_next_version_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_item_id , 
                                    p_icm_version_id , 
                                    p_icm_next_version_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'delByItemGEVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMGEVERSION, aiParams, asParams, error );
                                               
                    return resUpd;
      }

  /**
   * Deletes by company and item id, in that order, and returns the deleted row count.
   */
  public static int delByItemId( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_item_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_item_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'delByItemId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMID, aiParams, asParams, error );
                                               
                    return resUpd;
      }

  /**
   * Deletes by company and category tree id, in that order, and returns the deleted row count.
   */
  public static int delByCatTreeId( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_cat_tree_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_cat_tree_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'delByCatTreeId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATTREEID, aiParams, asParams, error );
                                               
                    return resUpd;
      }

  /**
   * Five ints are bound in the order company, catalog, cat tree, version, next version. That order
   * must match the placeholders of the named query.
   */
  public static int delByCategoryTreeCatalogVersion( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_catalog_id , int p_icm_cat_tree_id , int p_icm_version_id , int p_icm_next_version_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_catalog_id , 
                                    p_icm_cat_tree_id , 
                                    p_icm_version_id , 
                                    p_icm_next_version_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'delByCategoryTreeCatalogVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATEGORYTREECATALOGVERSION, aiParams, asParams, error );
                                               
                    return resUpd;
      }

  /**
   * Lookups build the parameterized query, attach the error message and execute it with the shared
   * processor. The cast holds because process produces the array.
   */
  public static DbEntryToEntryMap[] getByItemVersion( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_item_id , int p_icm_version_id , int p_icm_next_version_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_item_id , 
                                    p_icm_version_id , 
                                    p_icm_next_version_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'getByItemVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYITEMVERSION, aiParams, asParams);
                    q.setErrMsg(error);
                    DbEntryToEntryMap[] res = (DbEntryToEntryMap[])q.execute(inst()  );
                    return res;
      }


    /**
     * Parameters are bound in the order company, catalog, category, version, next version.
     */
    public static DbEntryToEntryMap[] getByCatalogCategoryVersion( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_catalog_id , int p_icm_category_id , int p_icm_version_id , int p_icm_next_version_id ) throws common.error.AustinException
    {
        int[] aiParams = new int[]{p_icm_company_id ,
                p_icm_catalog_id ,
                p_icm_category_id ,
                p_icm_version_id ,
                p_icm_next_version_id };
        String[] asParams = null;
        String error = "Failed to execute 'getByCatalogCategoryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYCATALOGCATEGORYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[])q.execute(inst()  );
        return res;
    }


    /**
     * Parameters are bound in the order company, category, version, next version. Otherwise it
     * works like the other lookups.
     */
    public static DbEntryToEntryMap[] getByCategoryVersion( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_category_id , int p_icm_version_id , int p_icm_next_version_id ) throws common.error.AustinException
    {
        int[] aiParams = new int[]{p_icm_company_id ,
                p_icm_category_id ,
                p_icm_version_id ,
                p_icm_next_version_id };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYCATEGORYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[])q.execute(inst()  );
        return res;
    }


  /**
   * The caller expects at most one match. It returns that single row, returns null when nothing
   * matches, and throws when the query returns two or more rows.
   */
  public static DbEntryToEntryMap getByAll( common.context.AustinContext ctx, int p_icm_company_id , int p_icm_item_id , int p_icm_category_id , int p_icm_version_id , int p_icm_next_version_id ) throws common.error.AustinException
  { 
                    int[] aiParams = new int[]{p_icm_company_id , 
                                    p_icm_item_id , 
                                    p_icm_category_id , 
                                    p_icm_version_id , 
                                    p_icm_next_version_id };
                    String[] asParams = null;
                    String error = "Failed to execute 'getByAll' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
                    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYALL, aiParams, asParams);
                    q.setErrMsg(error);
                    DbEntryToEntryMap[] res = (DbEntryToEntryMap[])q.execute(inst()  );
                        // This check runs before the single-row check, so more than one row always
                        // ends in the exception rather than in the first row being returned.
                        if (res.length > 1)
                        {
                            throw new common.error.AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntryToEntryMap.getByAll(...).");
                        }
                        
                        if (res.length == 1)
                        {
                            return res[0];
                        }
                        return null;

      }


    /**
     * processRecord substitutes these values for SQL NULL. The fields are public, static and not
     * final, so whatever value they hold when a row is read is the value used.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    public static int ITEM_ID_DEFAULT_VALUE = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int CATEGORY_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
}
