/*
 * Builds and runs one SQL query that lists the items of a catalog or the categories of a category
 * tree at a given version, then reformats the key, display and path columns of each row for
 * display. A static entry point creates one gatherer per call. Its constructor derives table
 * aliases, node information and mode flags from the InputData. getEntryData then calls
 * createQuery, which runs the append helpers in a fixed order: select list, FROM, optional filter
 * subquery, WHERE conditions, attribute joins, ordering join, ORDER BY. The SQL is kept in two
 * buffers so helpers can add WITH clauses ahead of the SELECT. Results return as string rows in
 * OutputData with flags telling which nodes coincide, and a Map helper repackages category rows
 * keyed by id.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.db.String2DProcessor;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.OrderingElementType;
import common.gendb.GenCtgOrdOrdering;
import common.jspTools.UtilBean;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gathers the data of categories and items below a parent container,
 * used for views and searches.
 */
public class EntryDataGatherer {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /*
   * Changes a DB 'pk' (String) into something that can be placed into a javascript statement to be an
   * element in an array
   */
  public static String escapeForDisplay(String sTxt){
    // A null or empty key becomes the bare JavaScript literal null, without quotes. Any other key
    // is escaped for JavaScript and wrapped in double quotes, so abc becomes "abc".
    if(null==sTxt || 0==sTxt.length()){
      sTxt="null";
    }else{
      sTxt = new StringBuffer().append('"').append(StringUtils.escapeForJS(sTxt)).append('"').toString();
    }
    return sTxt;
  }

  /*
   * Formats the given value according to the database field type.
   *  
   * @param sValue  The value to format
   * @param dbEnum  The database type of the value
   * @return the formatted value, never null
   */
  private static String formatDbValue(String sValue, DbTypeEnum dbEnum){
    // Null or empty input passes through untouched and is turned into "" at the end, so callers
    // never receive null.
    String sRes = sValue;  
    if(null != sValue && 0 != sValue.length()){
      if( dbEnum.num == DbTypeEnum.NUMBER){ // numeric
        // A value that StringUtils.checkDouble cannot parse falls back to Double.MIN_VALUE before
        // formatting. The fixed number format keeps large values out of scientific notation.
        sRes = Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(StringUtils.checkDouble(sValue, Double.MIN_VALUE));
      }else if( dbEnum.num == DbTypeEnum.INTEGER){ // integer
        // Integer values are cut at the first dot, so "12.0" gives "12". A leading dot such as
        // ".5" has index 0, fails the iIndex>0 test and is kept whole.
        int iIndex = sValue.indexOf(".");
        if(iIndex>0){
          sRes = sValue.substring(0,iIndex);
        }else{
          sRes = sValue;   
        }
      }
    }
    
    if(null==sRes){
      sRes="";
    }
    return sRes;
  } // end formatDbValue
  
  /**
   * Locale-aware variant of formatDbValue, used for pk and display values. NUMBER values go
   * through the context's locale formatter with the given precision. INTEGER values are truncated
   * at the dot and then formatted with Integer.MAX_VALUE as precision. Any other type is returned
   * as is. Numeric values must parse as double or long here.
   */
  private String formatDbValueByLocalPrecision(String sValue, DbTypeEnum dbEnum, int precision){
	    String sRes = sValue;  
	    if(null != sValue && 0 != sValue.length()){
	      if( dbEnum.num == DbTypeEnum.NUMBER){ // numeric
	        // Double.parseDouble runs on the raw database string, so the database must return
	        // plain dot-decimal text for NUMBER columns.
	        sRes = m_inputData.ctx.getLocaleContext().getFormatedValue(Double.parseDouble(sValue), precision);
	      }else if( dbEnum.num == DbTypeEnum.INTEGER){ // integer
	        int iIndex = sValue.indexOf(".");
	        if(iIndex>0){
	          sRes = sValue.substring(0,iIndex);
	        }else{
	          sRes = sValue;   
	        }
	        // After truncation the value must be a valid long. For example "1500.00" becomes
	        // "1500" and is then formatted with the locale's grouping.
	        sRes = m_inputData.ctx.getLocaleContext().getFormatedValue(Long.parseLong(sRes), Integer.MAX_VALUE); 
	      }
	    }
	    
	    if(null==sRes){
	      sRes="";
	    }
	    return sRes;
	  } // end formatDbValue by local precision


  /** 
   * How many rows of categories to return to the client at once.
   * 
   * You can set this to 0 to return all categories found by query.
   */
  public static final int DEFAULT_MAX_CATEGORY_ROW_LIMIT = Integer.parseInt(Configuration.getValue("leftnav_max_categories", "0"));

  /** 
   * How many rows of items to return to the client at once.
   * Default is 100
   */
  public static final int DEFAULT_MAX_ITEM_ROW_LIMIT = Integer.parseInt(Configuration.getValue("leftnav_max_items", "100"));

  private static Logger logger = Logger.getLogger(EntryDataGatherer.class.getName());

  // Derived from other information
  private String m_pkColumn; // e.g. "pk_row.cab_value_numeric" or "itm_primary_key"
   
  /**
   * Set when catalogIdForItemsUnderParentCategory is -1. No catalog is then known, so the child
   * item or user count column is left out of the select list.
   */
  private boolean m_categoryTreeOnlyQuery = false; // no catalog given for items under the parent category
  
  /**
   * True only for a recursive category search that is not a basic data query. It adds a join to
   * the hierarchy table in both the FROM and WHERE clauses, and it selects the second subquery
   * variant in appendCategoryIdsSubquery.
   */
  private boolean m_recursiveChiQueryInFromClause = false;
  
  /**
   * True when category ids are given and their parents are wanted too. The WHERE clause is then
   * built from those ids instead of a single parent category, and the parent id column is added to
   * the select list.
   */
  private boolean m_recursiveCategoryTypeSearch = false;
  
  /**
   * Set in the constructor. It decides whether the item-category map or the category hierarchy
   * table is listed in FROM under the alias held in m_hierarchyTableSyn.
   */
  private boolean m_needsToJoinMappingTable;
  
  /**
   * True only when the parent catalog is ordered and has an ordering for the parent category tree.
   * appendFromClause, appendOrderingJoin and appendOrderBy all read it.
   */
  private boolean m_includeCustomOrdering = false;
  
  // only defined if there is a parent category
  private ICategoryTree m_parentCategoryTree = null;

  /**
   * The caller's input. It is shared, not copied, and computeNodeInfo writes
   * entryParentContainerId back into it.
   */
  InputData m_inputData;
  
  /**
   * Alias of the hierarchy table: "icm" for items, "chi" for categories. Every hierarchy condition
   * is prefixed with it.
   */
  private String m_hierarchyTableSyn;
  
  /**
   * "item" or "category". It is passed to the SQL helpers and returned in OutputData.
   */
  private String m_entryTypeLowercase;
  
  /**
   * Attribute table alias, "ita" or "cab". The pk_row, display_row and path_row column names are
   * built from it.
   */
  private String m_entryAttributeTableSyn;

  private String m_entryAttributeTableFullName;

  /**
   * The spec's primary key node. Its database type decides whether the key is read from the entry
   * table or from a joined attribute row.
   */
  private INode m_pkNode;
  
  private DbTypeEnum m_pkNodeDbType;

  /**
   * Set only for category queries. It stays null for item queries, and the path flags then keep
   * their false defaults.
   */
  private INode m_pathNode;
  
  private DbTypeEnum m_pathNodeDbType;

  private boolean m_pathNodeIsPrimaryKeyNode;
  
  private boolean m_pathNodeIsDisplayNode;
  
  private boolean m_pathNodeIsString;

  /**
   * Starts at 2 and is replaced by the display node's precision when that node is numeric.
   * getEntryData also uses it to format pk values.
   */
  private int m_displayNodeNumberPrecision = 2;

  private INode m_displayNode;

  private DbTypeEnum m_displayNodeDbType;

  private boolean m_displayNodeIsPrimaryKeyNode;

  private boolean m_displayNodeIsString;

  private boolean m_pkNodeIsString;

  /**
   * Search mode is on whenever searchColumns is non-null. It replaces the parent join with LIKE
   * conditions.
   */
  private boolean m_queryTypeSearch;

  /**
   * The three search flags are set only in search mode, from substring tests on searchColumns.
   */
  private boolean m_pathSearch;

  private boolean m_pkSearch;

  private boolean m_displaySearch;

  /**
   * Lists the child categories of one parent category. This mode adds the hasChildren and count
   * columns to the select list.
   */
  private boolean m_childCategoryOfCategoryQuery;

  /**
   * A string key is read from the entry table's own primary key column. A numeric key needs the
   * attribute row aliased pk_row.
   */
  private boolean m_needToJoinPkRow;

  /**
   * The path row is joined only when a path node exists and differs from both the pk and display
   * nodes. Otherwise its value is taken from those columns.
   */
  private boolean m_needToJoinPathItaRow;

  /**
   * When display and pk are the same node, no display row is joined and the select list emits an
   * empty d column.
   */
  private boolean m_needToJoinDisplayItaRow;

  /**
   * Kept as a string so it can match the string keys of the result rows when the Map helper looks
   * up the root.
   */
  private String m_rootCategoryId;
  
  private String m_rootCategoryName;

  private String m_entryTableSyn;

  private String m_entryTableFullName;

  /**
   * Adds the filter subquery h to FROM and the matching h.chi_child_id join. It is used only for
   * child-of-category queries that need selection or security filtering.
   */
  boolean m_useFilterChildCategoryQuery;
  

  // Constructor

  private EntryDataGatherer(InputData inputData) {

    m_inputData = inputData;
    
    // All later SQL fragments rely on these aliases and table names. They are fixed once here from
    // isItemQuery.
    m_entryTypeLowercase = m_inputData.isItemQuery ? "item" : "category";

    m_hierarchyTableSyn = m_inputData.isItemQuery ? "icm" : "chi"; 
    
    m_entryTableSyn = m_inputData.isItemQuery ? "itm" : "cat";
    m_entryTableFullName = m_inputData.isItemQuery ? "tctg_itm_item" : "tctg_cat_category"; 
    m_entryAttributeTableSyn = m_inputData.isItemQuery ? "ita" : "cab";
    m_entryAttributeTableFullName = m_inputData.isItemQuery ? "tctg_ita_item_attributes" : "tctg_cab_category_attributes";
    
    // Must run before the flags below, because the search, join and pk column choices read the
    // node fields it sets.
    computeNodeInfo();

    m_queryTypeSearch = m_inputData.searchColumns != null;
    
    // A null categoryIds list keeps this false whatever alsoGetParentCategories holds. That flag
    // defaults to true, so supplying ids alone is enough to turn it on.
    m_recursiveCategoryTypeSearch = 
        (m_inputData.categoryIds != null) && m_inputData.alsoGetParentCategories;
    
    // Basic data queries keep this false and use the simpler id subquery. Item queries keep it
    // false and filter through icm_category_id instead.
    m_recursiveChiQueryInFromClause =
        m_recursiveCategoryTypeSearch && !m_inputData.isItemQuery && !m_inputData.categoryBasicDataQuery;

    m_childCategoryOfCategoryQuery = !m_queryTypeSearch && !m_inputData.isItemQuery;
        
    // Compares against -1 exactly. The InputData field defaults to 0, so a tree-only query needs
    // -1 set explicitly.
    m_categoryTreeOnlyQuery = 
        m_inputData.catalogIdForItemsUnderParentCategory == -1;

    // Get the parent category tree data which is used as additional info and for catalog orderings
    if (!m_inputData.categoryBasicDataQuery) {  // not needed for the basic category data query
        if (m_inputData.isItemQuery) {
            // Item listings look up the tree by id, and only outside search mode with a valid tree
            // id. In every other item case m_parentCategoryTree stays null.
            if ( ! m_queryTypeSearch && Checks.isCategoryTreeIdValid(m_inputData.categoryTreeIdForChildrenUnderParentCategory)) {
                m_parentCategoryTree = 
                    m_inputData.ctx.getCatalogMgr().getCategoryTreeById(m_inputData.categoryTreeIdForChildrenUnderParentCategory);
            }
        } else {
            if (m_childCategoryOfCategoryQuery) {
                m_parentCategoryTree =
                    m_inputData.ctx.getCatalogMgr().getCategoryTreeById(m_inputData.categoryTreeIdForChildrenUnderParentCategory);
            } else {
                // Searches and recursive category queries treat the container itself as the tree.
                // This cast requires the container to be an ICategoryTree.
                m_parentCategoryTree = (ICategoryTree)m_inputData.entryParentContainer;
            }
        }
    }
    
    // Filtering is needed when categories must have items below them, or when a selection is given
    // outside the category tree view.
    boolean useSecurity = m_inputData.onlyDisplayCategoryIfHasItemsUnderDescendants ||
        ((m_inputData.selection != null  && !m_inputData.isCategoryTreeViewQuery));

    m_useFilterChildCategoryQuery = m_childCategoryOfCategoryQuery && useSecurity;
    
    if (m_queryTypeSearch) {
        // Plain substring tests that are case-sensitive. For example "PK,DISPLAY" sets both the pk
        // and display flags and leaves path search off.
        m_pkSearch = m_inputData.searchColumns.indexOf("PK") >=0; 
        m_displaySearch = m_inputData.searchColumns.indexOf("DISPLAY") >= 0;
        m_pathSearch = m_inputData.searchColumns.indexOf("PATH") >=0;
    }

    // The map table is joined for ordinary listings that are neither tree view nor basic data
    // queries, and for item queries in tree view. For example, an item search (searchColumns set,
    // not tree view) joins no mapping table.
    m_needsToJoinMappingTable = 
            (!m_queryTypeSearch && !m_inputData.isCategoryTreeViewQuery && !m_inputData.categoryBasicDataQuery) 
                    || (m_inputData.isCategoryTreeViewQuery && m_inputData.isItemQuery);

    // decide whether to include the custom order join or not
    if (m_inputData.parentCatalog != null &&
        m_inputData.parentCatalog.getOrdered()) {

        // The lookup depends on m_parentCategoryTree, which is null in some item cases. A null
        // ordering turns custom ordering off.
        GenCtgOrdOrdering ord = m_inputData.parentCatalog.getOrdering(m_parentCategoryTree);

        m_includeCustomOrdering = ord != null;
    }

    // These needToJoin booleans depend on the node types 
    m_needToJoinPkRow = !m_pkNodeIsString;
    // A display row is joined for every display node except the primary key node, including string
    // display nodes.
    m_needToJoinDisplayItaRow = !m_displayNodeIsPrimaryKeyNode;
    // The m_pathNode null check covers item queries, where the path node is never set.
    m_needToJoinPathItaRow =  m_pathNode != null && !m_pathNodeIsPrimaryKeyNode && !m_pathNodeIsDisplayNode;

    // A string key reads, for example, "itm_primary_key". A numeric key reads
    // "pk_row.ita_value_numeric" from the joined attribute row.
    m_pkColumn =                 // different column depending on string or numeric node
        m_pkNodeIsString ? 
            new StringBuffer().append(m_entryTableSyn).append("_primary_key").toString() :
                new StringBuffer().append("pk_row.").append(m_entryAttributeTableSyn).append("_value_numeric").toString();
 
  } // end Constructor(InputData)

  /**
   * Determine the primary key, display and path nodes and their database types
   */
  private void computeNodeInfo() {
    // A loaded container supplies its nodes directly. Otherwise one database lookup returns the
    // spec, display node, path node and root category data for the container id.
    if (m_inputData.entryParentContainer != null ) {
      m_pkNode = m_inputData.entryParentContainer.getSpec().getPrimaryKeyNode();
      m_displayNode = m_inputData.entryParentContainer.getDisplayAttributeForViewing();
      if (!m_inputData.isItemQuery) {
        m_pathNode = ((ICategoryTree)m_inputData.entryParentContainer).getPathAttribute();
      }
      // Writes the id back into the input so later SQL can use entryParentContainerId whichever
      // way the container was supplied.
      m_inputData.entryParentContainerId = m_inputData.entryParentContainer.getId();
      if (m_inputData.entryParentContainer instanceof ICategoryTree) {
        ICategoryTree ctr = (ICategoryTree)m_inputData.entryParentContainer;
        // Appending "" turns the numeric root id into its string form.
        m_rootCategoryId = new StringBuffer().append(ctr.getRootCategoryId()).append("").toString();
        m_rootCategoryName = ctr.getName();    
      }
    } else {
      // Need to get container information from the database
      String[][] rows = QueryExec.getSpecDisplayPathNodeIdsRootNodeInfoForCtr(
          m_inputData.ctx,
          m_inputData.entryParentContainerId,
          m_inputData.entryParentContainerId,
          m_inputData.entryParentContainerId,
          m_inputData.entryParentContainerId,
          m_inputData.entryParentContainerId,
          m_inputData.verId,
          m_inputData.verId,
          m_inputData.verId,
          m_inputData.verId,
          m_inputData.verId,
          m_inputData.verId,
          m_inputData.verId,
          m_inputData.verId );
      // Only the first row is read. It must exist, or the index fails. Column 0 is not used, and
      // columns 1 to 5 are the spec id, display node id, path node id, root category id and root
      // name.
      String[] row = rows[0];
      String specId = row[1];
      String displayNodeId = row[2];
      String pathNodeId = row[3];
      m_rootCategoryId = row[4];
      m_rootCategoryName = row[5];
      // The three id columns must be numeric text, or parseInt throws.
      int specIdInt = Integer.parseInt(specId);
      int displayNodeIdInt = Integer.parseInt(displayNodeId);
      int pathNodeIdInt = Integer.parseInt(pathNodeId);
      ISpec spec = SpecLoader.getByIdVersion(m_inputData.ctx, specIdInt, m_inputData.verId);
      m_pkNode = spec.getPrimaryKeyNode();
      m_displayNode = spec.getINode(displayNodeIdInt);
      // In this path a localized display node is swapped for its variant in the entry display
      // locale. The container path uses getDisplayAttributeForViewing as it is.
      Locale locale = UtilBean.getEntryDisplayLocale(m_inputData.ctx);
      if (m_displayNode.isLocalized() && (locale != null)) {
        m_displayNode = m_displayNode.getLocaleNode(locale);
      }
      if (!m_inputData.isItemQuery) {
        m_pathNode = spec.getINode(pathNodeIdInt);
      }
    }
    // Database types are derived from the attribute types. VARCHAR2 counts as a string, and
    // everything else takes the numeric column paths.
    m_pkNodeDbType = AttrValue.getDbTypeFor(m_pkNode.getAttrType());
    m_displayNodeDbType = AttrValue.getDbTypeFor(m_displayNode.getAttrType());
    if(m_displayNodeDbType.num == DbTypeEnum.NUMBER) { // numeric
		m_displayNodeNumberPrecision = m_displayNode.getPrecision();    	
    }

    // Nodes are compared by id, so the same node reached through two lookups still counts as
    // equal.
    m_displayNodeIsPrimaryKeyNode = m_pkNode.getId() == m_displayNode.getId();
    m_displayNodeIsString = m_displayNodeDbType.num == DbTypeEnum.VARCHAR2; // string
    m_pkNodeIsString = m_pkNodeDbType.num == DbTypeEnum.VARCHAR2;
    // The path node exists only for categories. Without this guard m_pathNode.getAttrType() would
    // be called on null for items.
    if( ! m_inputData.isItemQuery) {
        m_pathNodeDbType = AttrValue.getDbTypeFor(m_pathNode.getAttrType());
        m_pathNodeIsString = m_pathNodeDbType.num == DbTypeEnum.VARCHAR2;
        this.m_pathNodeIsPrimaryKeyNode =  m_pathNode.getId() == m_pkNode.getId();
        this.m_pathNodeIsDisplayNode =  m_pathNode.getId() == m_displayNode.getId();
    }
  }


  /**
   * getEntryData
   */
  public OutputData getEntryData() {
      
    // The SQL is fully built before any database call, so the count query derived below shares the
    // same text.
    String theQuery = createQuery();

    int cnt = -1;  // says processor didn't run
    // A rowLimit of 0 or less fetches every row with no range.
    boolean doRangeQuery = m_inputData.rowLimit > 0;

    IQuery q = null;
    IQuery query;
    
    if ( doRangeQuery) {
      
      // The base query is kept in q because the count query is derived from it when a full page
      // comes back.
      q = m_inputData.ctx.getDBContext().newQuery( theQuery.toString());
      // Asks for rows startIdx through startIdx + rowLimit. For example, startIdx 100 and rowLimit
      // 100 request the window 100 to 200.
      query = q.getRangeQuery(m_inputData.startIdx, m_inputData.startIdx + m_inputData.rowLimit);
      
    } else {
      
      query = m_inputData.ctx.getDBContext().newQuery( theQuery.toString());

    }

    // Starts as the shared empty array, so the format loops below run zero times when nothing is
    // fetched.
    String[][] queryResults = Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;

    if( cnt == -1 || cnt > 0) { // run query if count not yet set, or is set and nonzero
      
      queryResults = (String[][]) query.execute(String2DProcessor.inst());
      
      // Counting is opt-in. Without getCount the result count stays -1.
      if (m_inputData.getCount) {
        // a separate count query is only needed for a range query
        if (!doRangeQuery) {

          // Without a range the fetched rows are the whole result, so their number is the count.
          cnt = queryResults.length;
          
        } else {
          // A short page means the end has been reached. For example, startIdx 200, rowLimit 100
          // and 37 rows give a count of 237 with no extra query.
          if (queryResults.length < m_inputData.rowLimit) {

            cnt = m_inputData.startIdx + queryResults.length;
            
          } else {
            
          	// A full page may have more rows behind it, so a separate count query on the same SQL
          	// gives the exact total.
          	IQuery cntQuery = q.getCountQuery();
            cnt = ((int[]) cntQuery.execute(Int1DProcessor.inst()))[0];
            
          }
        }
      }
    } // end if need to go ahead and run query
    
     // Need to format the pk and display node values according to locale
    if ( m_inputData.isItemQuery) {
      // for item: key,pk,display
        for (int i=0; i < queryResults.length; i++) {
            // Item rows hold the entry id, pk and display at columns 0, 1 and 2, in the order set
            // by appendMainSelectClause.
            String sPkValue = queryResults[i][1];
            String sDisplayValue = queryResults[i][2];
            // The pk is formatted with the display node's precision, because no precision is kept
            // for the pk node.
            sPkValue = formatDbValueByLocalPrecision( sPkValue, m_pkNodeDbType, m_displayNodeNumberPrecision);
            sDisplayValue = formatDbValueByLocalPrecision( sDisplayValue, m_displayNodeDbType, m_displayNodeNumberPrecision);
            queryResults[i][1] = sPkValue;
            queryResults[i][2] = sDisplayValue;
        }
    } else {
      // for category: key,pk,display,path
        for (int i=0; i < queryResults.length; i++) {
            // Category rows add the path at column 3. The hasChildren, count and parent columns
            // that follow are left as returned.
            String sPkValue = queryResults[i][1];
            String sDisplayValue = queryResults[i][2];
            String sPathValue = queryResults[i][3];
            sPkValue = formatDbValueByLocalPrecision(sPkValue, m_pkNodeDbType, m_displayNodeNumberPrecision); 
            sDisplayValue = formatDbValueByLocalPrecision( sDisplayValue, m_displayNodeDbType, m_displayNodeNumberPrecision);
            // The path goes through the plain formatter, so a numeric path never gets locale
            // grouping or separators.
            sPathValue = formatDbValue(sPathValue, m_pathNodeDbType); // path value is not localized
            queryResults[i][1] = sPkValue;
            queryResults[i][2] = sDisplayValue;
            queryResults[i][3] = sPathValue;
        }
    }

    
    // The node flags are returned so callers can tell that a d column is empty because display is
    // the pk, and similar cases.
    OutputData outputData = new OutputData();
    outputData.queryResults = queryResults;
    outputData.displayNodeIsPrimaryKeyNode = m_displayNodeIsPrimaryKeyNode;
    outputData.pkNodeIsString = m_pkNodeIsString;
    outputData.displayNodeIsString = m_displayNodeIsString;
    outputData.entryTypeLowercase = m_entryTypeLowercase;
    outputData.pathNodeIsPkNode = m_pathNodeIsPrimaryKeyNode;
    outputData.pathNodeIsDisplayNode = m_pathNodeIsDisplayNode;
    outputData.resultCount = cnt;
    outputData.rootCategoryId = m_rootCategoryId;
    outputData.rootCategoryName = m_rootCategoryName;

    return outputData;
    
  } // end getEntryData



  /**
   * createQuery
   */
  private String createQuery() {
    
    // Split the query into two pieces so the first part can contain a "WITH" clauses if needed
    StringBuffer theQueryWithClause = new StringBuffer(300);
    // theQueryWithClause collects any WITH clauses the helpers add. It is placed ahead of theQuery
    // only at the end.
    StringBuffer theQuery = new StringBuffer(300);
    
    // The select list goes first. Its column order sets the row layout that getEntryData and the
    // Map helper index into.
    appendMainSelectClause( theQuery);
    
    // FROM must follow the select list. The filter subquery below extends this same FROM list.
    appendFromClause(theQueryWithClause, theQuery);

    // If this mode, require additional FROM    
    if ( m_useFilterChildCategoryQuery) {
        // Adds the derived table h. appendParentCategoryJoinForCategories later joins it through
        // h.chi_child_id.
        appendSelectionAndSecurityFilterForCategories(theQueryWithClause, theQuery);
    }      
    
    // Every branch below starts the WHERE clause without a leading AND. All later conditions begin
    // with AND.
    theQuery.append("\nWHERE ");

    if (m_queryTypeSearch) {
      appendSearchClause( theQuery);
    } else {
      if ( m_inputData.isItemQuery) {
        // Items are tied to their categories through the item-category map.
        appendParentCategoryJoinForItems(theQuery);
      } else {
        // A single parent uses a direct join. Category id lists and basic data queries use the id
        // subquery instead.
        if (!m_recursiveCategoryTypeSearch && !m_inputData.categoryBasicDataQuery) {
          appendParentCategoryJoinForCategories( theQuery);
        } else {
          appendCategoryIdsSubquery( theQueryWithClause, theQuery);
        }        
      }
    }

    // Adds the WHERE part that matches the hierarchy join placed in FROM by appendFromClause.
    if (m_recursiveChiQueryInFromClause) {
      SQLConstJava.entryDataGathererAppendJoinToChiWhereClause(theQuery);
    }

    // Selections currently do not apply to children categories
    if ( m_inputData.selection != null && 
    		m_inputData.isItemQuery ) {
     
      // For item queries, the selection is applied as a subquery on the item id.
      theQuery.append(
          new StringBuffer().append(" AND itm_id in ( ").
          append(m_inputData.selection.toSql()).
          append(" ) ").toString());
      
    }
    
    // Restrict categories with selection ACGs
    if ( m_inputData.restrictWithSelectionACGs && !m_inputData.isItemQuery) {
      
      // This security subquery is not appended to the WHERE clause. It is handed to a helper that
      // builds a WITH clause from it in theQueryWithClause.
      String subQry = 
        TrigoTreeView.getSecuritySubQueryForCategories(
            m_inputData.ctx, 
            m_inputData.catalogIdForItemsUnderParentCategory, 
            m_inputData.entryParentContainer.getId(), 
            m_inputData.verId, 
            m_inputData.forOrganizationExplorer);
      // The WITH clause uses the verId given here. It is placed ahead of the SELECT in the final
      // string.
      SQLConstJava.trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParentsSetupWithClause(
      theQueryWithClause,
      m_inputData.verId,
      subQry);
      
    }

    // Restrict child categories & items with selection or ACG
    if ( m_inputData.restrictWithSelectionACGs) {  
      // Restricted items must also be among the items the security subquery returns for the
      // catalog and tree.
      if ( m_inputData.isItemQuery) {
        theQuery.append(
          new StringBuffer().append(" AND itm_id in ( ").
          append(
              TrigoTreeView.getSecuritySubQueryForItems(
                  m_inputData.ctx, 
                  m_inputData.catalogIdForItemsUnderParentCategory, 
                  m_inputData.categoryTreeIdForChildrenUnderParentCategory, 
                  m_inputData.verId)).
             append(" ) ").toString());        
          
      } else {
        // Restricted categories must be among the allowed categories, which the subquery's name
        // says also keeps their needed parents.
        theQuery.append( 
          new StringBuffer().append(" AND cat_id in ( ").
          append(
              TrigoTreeView.getSecuritySubQueryForCategoriesWithNecessaryParents(
                  m_inputData.ctx, 
                  m_inputData.catalogIdForItemsUnderParentCategory, 
                  m_inputData.categoryTreeIdForChildrenUnderParentCategory, 
                  m_inputData.verId, 
                  m_inputData.forOrganizationExplorer)).
             append(" ) ").toString());        
          
      }
    }

    // Every mode limits rows to the parent container, through the entry alias's container column.
    theQuery.append(
        new StringBuffer().append(" AND ").
        append( m_entryTableSyn). // using syn
        append(
            "_container_id = ").
            append(m_inputData.entryParentContainerId).append("\n").toString());

    // Together with the next condition this keeps only rows valid at verId, where version_id <=
    // verId <= next_version_id. With the default verId of 999999999, a row whose version runs from
    // 5 to 999999999 still passes.
    theQuery.append(
        new StringBuffer().append(" AND ").
        append( m_entryTableSyn).
        append( "_version_id <= ").
        append(m_inputData.verId).
        append("\n").toString());
    
    theQuery.append(
        new StringBuffer().append(" AND ").
        append( m_entryTableSyn).
        append( "_next_version_id >= ").
        append(m_inputData.verId).
        append("\n").toString());
    
    // The extra chi condition applies only when chi.chi_child_id exists, which rules out searches,
    // items and tree view queries.
    if (m_inputData.restrictWithSelectionACGs && !m_inputData.isItemQuery && !m_queryTypeSearch && 
        !m_inputData.isCategoryTreeViewQuery) {
      theQuery.append(new StringBuffer().append("AND chi.chi_child_id in ( ").append(
          TrigoTreeView.getSecuritySubQueryForCategoriesWithNecessaryParents(
              m_inputData.ctx, 
              m_inputData.catalogIdForItemsUnderParentCategory,
              m_inputData.categoryTreeIdForChildrenUnderParentCategory,
              m_inputData.verId,
              m_inputData.forOrganizationExplorer)).
          append( " ) ").toString());
    }

    // Attribute join conditions come after all entry filters. They link the pk, display and path
    // rows joined in FROM.
    appendAttributeTableJoins(theQuery);

    if (m_includeCustomOrdering) {
      appendOrderingJoin(theQuery);
    }

    // Basic data queries are used only to fill a Map, so their row order does not matter.
    if ( !m_inputData.categoryBasicDataQuery) { // no sorting for the basic category data query
      appendOrderBy( theQuery);
    }
    
    // Any WITH clauses must come before the SELECT, so the two buffers are joined in that order.
    return new StringBuffer().append(theQueryWithClause.toString()).append(theQuery.toString()).toString();
    
  }
     
  /**
   * appendMainSelectClause
   * Append to the first part of the select query.
   * <p>
   *    SELECT <m_entryTableSyn>_id, <m_pkColumn> pk, <m_displayColumn> d,
   *    
   * Assumes that
   *   m_displayNodeIsPrimaryKeyNode
   *   m_pkNodeIsString etc.
   *   have been set
   *   
   * @param theQuery
   */
  private void appendMainSelectClause( StringBuffer theQuery) {

    String displayColumn;
    String pathColumn; 
    // Produces, for example, "SELECT cat_id, pk_row.cab_value_numeric pk ,
    // display_row.cab_value_string d".
    theQuery.append(new StringBuffer().append("SELECT ").append(m_entryTableSyn).append("_id, ").toString());
    
    theQuery.append(new StringBuffer().append(m_pkColumn).append(" pk ").toString());
    
    // The display value is read from the display row's string or numeric column, according to the
    // node type.
    if (!m_displayNodeIsPrimaryKeyNode) {
      displayColumn = m_displayNodeIsString ? 
          new StringBuffer().append("display_row.").append(m_entryAttributeTableSyn).append("_value_string").toString() :
            new StringBuffer().append("display_row.").append(m_entryAttributeTableSyn).append("_value_numeric").toString();
            theQuery.append(new StringBuffer().append(", ").append(displayColumn).append(" d \n").toString());
    } else {
      // An empty d column keeps display at column 2, so row indexes stay fixed whichever nodes
      // coincide.
      theQuery.append(", '' d ");
    }
    
    // Only categories carry a path column. It is column 3 whether filled or empty.
    if ( ! m_inputData.isItemQuery) {
      if (m_needToJoinPathItaRow) {
        pathColumn = m_pathNodeIsString ?
            new StringBuffer().append("path_row.").append(m_entryAttributeTableSyn).append("_value_string").toString() :
              new StringBuffer().append("path_row.").append(m_entryAttributeTableSyn).append("_value_numeric").toString();
              theQuery.append(new StringBuffer().append(", ").append(pathColumn).append(" path ").toString());
      } else {
          theQuery.append(", '' path ");
      }
    } 

    // The child columns are added only for child-of-category listings that are not basic data
    // queries.
    if( m_childCategoryOfCategoryQuery && !m_inputData.categoryBasicDataQuery) {
      appendHasChildrenQuery( theQuery);
      // Without a catalog id, children cannot be counted, so only hasChildren is added.
      if (! m_categoryTreeOnlyQuery) {
        // childrenAreItems defaults to true. When false, the count comes from the user mapping
        // table but keeps the same column alias.
        if (m_inputData.childrenAreItems) {
          appendCountChildItemsQuery( theQuery);
        } else {
          appendCountChildUsersQuery( theQuery);
        }
      }
    }
    
    // A recursive search adds the parent id column so callers can rebuild the tree from flat rows.
    if(m_recursiveCategoryTypeSearch && !m_inputData.categoryBasicDataQuery) {
    	appendColumnsForCategoryTreeView(theQuery);
    }

  } // end appendMainSelectClause


	/**
	 * @param theQuery
	 */
	private void appendColumnsForCategoryTreeView(StringBuffer theQuery) {
		
		// Items report the category they are mapped to. Categories report their parent in the
		// hierarchy.
		if (m_inputData.isItemQuery) {
			theQuery.append(", icm_category_id");
		} else {
			theQuery.append(", chi_parent_id ");
		}    	
	}

	 /*
	  * appendCategoryIdsSubquery
	  * 
	  * Restricts the entries to the given category ids and, depending on the mode,
	  * their parent and child categories.
	  * 
	  * @param theQueryWithClause
	  * @param theQuery
	  */
	    private void appendCategoryIdsSubquery(
	    		StringBuffer theQueryWithClause,
	        StringBuffer theQuery) {
	        
	    	// Company, tree, version and the id list are read once and passed to every subquery
	    	// helper.
	    	int companyId = m_inputData.ctx.getCompanyId();
	    	int categoryTreeId = m_inputData.categoryTreeIdForChildrenUnderParentCategory;
	    	int versionId = m_inputData.verId;
	    	Collection categoryIdList = m_inputData.categoryIds; 
	    	
	    	
	    	String inStatement;
	      // Items filter on the category column of the map alias. Categories filter on their own
	      // id.
	      if (m_inputData.isItemQuery) {
	         inStatement = new StringBuffer().append(m_hierarchyTableSyn).append(".icm_category_id in ").toString();
	      } else {
	        inStatement = "cat_id in ";
	      }
	      // Passed to the SQL helper as a mode switch. It is true only in the basic data branch.
	      boolean startWithChiChildIdEqualsCategoryIds = m_inputData.categoryBasicDataQuery;
	      
	      if (m_inputData.categoryBasicDataQuery) {
	        // With parents wanted, the id list is expanded by the SQL helper inside the IN
	        // parentheses. The helper may also add a WITH clause.
	        if(m_inputData.alsoGetParentCategories) {
	        	
	            theQuery.append(inStatement);

	            theQuery.append("\n       (");

	            SQLConstJava.entryDataGathererAppendCategoryIdsSubquery1(
	            		companyId, 
	            		categoryTreeId,
	            		versionId,
	            		categoryIdList,
	            		theQueryWithClause, 
	            		theQuery,
	            		startWithChiChildIdEqualsCategoryIds);

	            theQuery.append("\n                                    ) ");
	        } else { // just the given categories
	          // Without parents, only the given ids are used, through the IN expression that
	          // DelimitedStringTools builds.
	          String inExpression = DelimitedStringTools.fixInStatementMaxExpression(inStatement, categoryIdList, false);
	          theQuery.append(inExpression);
	        }

	      } else {
	        // Children of the categories, the categories reached by the subqueries and the given categories
	        theQuery.append(inStatement);

	        theQuery.append("\n       (");

	        // First part of the union: direct children whose parent is one of the given or
	        // subquery-derived categories, valid at the version.
	        theQuery.append("\n       select chi_child_id ");
	          theQuery.append("\n             from tctg_chi_category_hierarchy");
	          theQuery.append(
	              new StringBuffer().append("\n            where chi_company_id = ").
	                 append(companyId).
	                 toString());
	          theQuery.append(
	              new StringBuffer().append("\n              and chi_cat_tree_id = ").
	                 append(categoryTreeId).
	                 toString());
	          theQuery.append("\n              and chi_parent_id in ( ");

                  // With the hierarchy already joined in FROM, the second variant is used, and
                  // that one takes no WITH buffer.
                  if(m_recursiveChiQueryInFromClause) { 
                	  SQLConstJava.entryDataGathererAppendCategoryIdsSubquery2(
                			  companyId, 
                			  categoryTreeId,
                			  versionId,
                			  categoryIdList,
                			  theQuery, 
                			  startWithChiChildIdEqualsCategoryIds);
                  } else {	                
                	  SQLConstJava.entryDataGathererAppendCategoryIdsSubquery1(
                			  companyId, 
                			  categoryTreeId,
                			  versionId,
                			  categoryIdList,
                			  theQueryWithClause, 
                			  theQuery,
	            		startWithChiChildIdEqualsCategoryIds);
                  }
	          // Closes the chi_parent_id IN list opened above.
	          theQuery.append("\n                                    ) ");

	          theQuery.append(
	              new StringBuffer().append("\n              and chi_version_id <= ").
	                 append(versionId).
	                 toString());
	          theQuery.append(
	              new StringBuffer().append("\n              and chi_next_version_id >= ").
	                 append(versionId).
	                 toString());
            // The union adds the categories found by the second subquery variant to the children.
            theQuery.append("\n          union ");

            // This branch runs only when categoryBasicDataQuery is false, so the helper always
            // receives false here.
            SQLConstJava.entryDataGathererAppendCategoryIdsSubquery2(
            		companyId, 
            		categoryTreeId,
            		versionId,
            		categoryIdList,
            		theQuery,
					m_inputData.categoryBasicDataQuery);            
            
            // Last part of the union: the given categories themselves, checked against the
            // container and the version window.
            theQuery.append("\n          union" );
     
  	          theQuery.append("\n           select cat_id ");
  	          theQuery.append("\n             from tctg_cat_category");
  	          theQuery.append(
  	              new StringBuffer().append("\n            where cat_company_id = ").
  	                 append(companyId).
  	                 toString());
  	          theQuery.append(
  	              new StringBuffer().append("\n              and cat_container_id = ").
  	                 append(categoryTreeId).
  	                 toString());
  	          
	  	        theQuery.append("\n              and ");
		          String inExpression = DelimitedStringTools.fixInStatementMaxExpression("cat_id in", categoryIdList, false);
		          theQuery.append(inExpression);
		        
  	          theQuery.append(
  	              new StringBuffer().append("\n              and cat_version_id <= ").
  	                 append(versionId).
  	                 toString());
  	          theQuery.append(
  	              new StringBuffer().append("\n              and cat_next_version_id >= ").
  	                 append(versionId).
  	                 toString());
  	          
  	          // Closes the IN list opened at the start of this branch.
  	          theQuery.append("\n              )\n");

      }
    }

    /**
     * appendSelectionAndSecurityFilterForCategories
     * 
     * Appends a subquery h to the FROM clause that is used to filter the child
     * categories by selection and security.
     *   
     * @param theQueryWithClause
     * @param theQuery 
     */
    private void appendSelectionAndSecurityFilterForCategories(
            StringBuffer theQueryWithClause,
            StringBuffer theQuery) {
        
        // Opens a derived table in the FROM list. It must be closed and aliased h, because the
        // parent join refers to h.chi_child_id.
        theQuery.append(", ( ");
        SQLConstJava.entryDataGathererAppendSelectionAndSecurityFilterForCategoriesAppendSql(m_inputData,
                  theQueryWithClause, theQuery); 
        // When categories must have items below them, the second selection and security subquery
        // is not appended.
        if(!m_inputData.onlyDisplayCategoryIfHasItemsUnderDescendants ) {
      	  SQLConstJava.entryDataGathererAppendCategorySelectionAndSecuritySubQuery(m_inputData, 
      		theQueryWithClause, 
      		theQuery);
        }
        theQuery.append(") h ");
        
    }
    
    /**
     * @param theQuery
     */
    private void appendCountChildItemsQuery(StringBuffer theQuery) {
      
        // Correlated subquery that counts mapped items per category, read from the alias icm.
        theQuery.append(", ( SELECT count(*) \n FROM icm \n WHERE icm_category_id = ");
        // Tree view queries have no hierarchy join, so the count correlates to cat_id instead of
        // chi.chi_child_id.
        if( m_inputData.isCategoryTreeViewQuery){
          theQuery.append("cat_id");
        } else {
          theQuery.append("chi.chi_child_id");
        }
        theQuery.append(
            new StringBuffer().append("\nAND icm_catalog_id = ").
                append(m_inputData.catalogIdForItemsUnderParentCategory).
                toString());
        theQuery.append(
            new StringBuffer().append("\n AND icm_version_id <= ").
                append(m_inputData.verId).append("\n").
                toString());
        theQuery.append(
            new StringBuffer().append("AND icm_next_version_id >= ").
                append(m_inputData.verId).append("\n").
                toString());

        // With a selection, only selected items are counted, so counts match what is listed under
        // the category.
        if (m_inputData.selection != null) {
            theQuery.append(
                new StringBuffer().append(" AND icm_item_id in ( ").
                    append(m_inputData.selection.toSql()).append(" ) \n").
                    toString());
        }
        
        // A separate flag controls the security filter on counted items, independent of
        // restrictWithSelectionACGs.
        if ( m_inputData.restrictWithSelectionACGsForItemsCount) { // selection and ACG restriction for the item count
            theQuery.append(
                new StringBuffer().append("AND icm_item_id in ( ").
                    append(
                        TrigoTreeView.getSecuritySubQueryForItems(
                            m_inputData.ctx, 
                            m_inputData.catalogIdForItemsUnderParentCategory,
                            m_inputData.categoryTreeIdForChildrenUnderParentCategory, 
                            m_inputData.verId)).
                   append(")").toString());

          }
          
          // The count column is always aliased countChildItems, whether items or users are
          // counted.
          theQuery.append(" ) countChildItems \n");
    }
    
    /**
     * Counts the mapping rows that point at the child category at the version. The alias is
     * countChildItems, so readers of the column need not know which kind of count it holds.
     */
    private void appendCountChildUsersQuery(StringBuffer theQuery) {
        
    	//user count query...
        theQuery.append(
        new StringBuffer().append(
                ", ( SELECT count(*) FROM eem WHERE eem_dst_entry_id = chi.chi_child_id AND eem_version_id <= ").
                append(m_inputData.verId).append(" AND eem_next_version_id >= ").
                append(m_inputData.verId).append(" ) countChildItems \n").toString());
    }

    /**
     * appendHasChildrenQuery is used to alert if a category has children
     *  
     * Produces: 
     * <code>
     * ", ( SELECT 1 FROM dual WHERE exists ( SELECT chi_child_id FROM chi b WHERE b.chi_parent_id = " + cat_id or chi.chi_child_id + " AND b.chi_version_id <= verId AND b.chi_next_version_id >= verId ) ) hasChildren "
     * </code>
     */
    private void appendHasChildrenQuery(
        StringBuffer theQuery) {
        

      // Yields 1 when a child exists at the version and NULL otherwise, so readers test the column
      // for null.
      theQuery.append(", ( SELECT 1 FROM dual WHERE exists \n");
      theQuery.append("( SELECT chi_child_id FROM chi b \n");
      theQuery.append("WHERE b.chi_parent_id = "); 
      // The correlation column follows the same tree view rule as the count subquery.
      if( m_inputData.isCategoryTreeViewQuery){
        theQuery.append("cat_id");
      } else {
        theQuery.append("chi.chi_child_id");
      }
      
      theQuery.append(
          new StringBuffer().append("\nAND b.chi_version_id <= ").
              append(m_inputData.verId).toString());

      theQuery.append(
          new StringBuffer().append("\nAND b.chi_next_version_id >= ").
              append(m_inputData.verId).
              append(" ) ) hasChildren ").
              toString());

    }

    /**
     * appendFromClause
     * Appends the FROM clause with the entry, attribute, ordering and mapping tables.
     * @param theQueryWithClause
     * @param theQuery
     */
    private void appendFromClause(
        StringBuffer theQueryWithClause, 
        StringBuffer theQuery) {
        
        // The SQL helper writes the entry table and its attribute row joins. The mapping table and
        // hierarchy join are added after it.
        theQuery.append("\nFROM ");

        // Needed only when using custom orderings
        int orderId = 0;
        String orderDbCode = null;

        // Ordering id and element type code are needed only when custom ordering is on. Otherwise
        // 0 and null are passed.
        if (m_includeCustomOrdering) {
          OrderingElementType orderType = m_inputData.isItemQuery ? OrderingElementType.CATEGORY_ITEM_ENUM : 
            OrderingElementType.CATEGORY_CATEGORY_ENUM;
    
          // getOrdering was non-null when the constructor set the flag, so getId here relies on
          // the same lookup giving a non-null result again.
          orderId = m_inputData.parentCatalog.getOrdering(m_parentCategoryTree).getId();
          orderDbCode = orderType.db;
        }
        
        SQLConstJava.entryDataGathererAppendFromSubClause( theQuery,
                m_needToJoinPkRow,
                m_needToJoinDisplayItaRow,
                m_needToJoinPathItaRow,
                m_entryTableSyn,
                m_entryTableFullName,
                m_entryAttributeTableSyn,
                m_entryAttributeTableFullName,
                m_entryTypeLowercase,
                m_pkNode,
                m_displayNode,
                m_pathNode,
                m_inputData.verId,
                m_includeCustomOrdering,
                orderId,
                m_inputData.parentCategoryId,
                orderDbCode);
        
        // The mapping table is listed with the alias in m_hierarchyTableSyn. The join conditions
        // appear later in WHERE.
        if (m_needsToJoinMappingTable) {
            if ( m_inputData.isItemQuery) {
              theQuery.append( ",tctg_icm_item_category_map ");
            } else {
              theQuery.append( ", tctg_chi_category_hierarchy ");
            }
            theQuery.append( m_hierarchyTableSyn);
          }

          // Adds the hierarchy join for recursive category queries. Its WHERE part is added by
          // createQuery through the same SQL helper class.
          if(m_recursiveChiQueryInFromClause) {
              int companyId = m_inputData.ctx.getCompanyId();
              int categoryTreeId = m_inputData.categoryTreeIdForChildrenUnderParentCategory;
              int versionId = m_inputData.verId;
              Collection categoryIdList = m_inputData.categoryIds; 
        	  SQLConstJava.entryDataGathererAppendJoinToChiFromClause(companyId, categoryTreeId, versionId, categoryIdList, theQueryWithClause, theQuery, m_inputData.categoryBasicDataQuery);
          }
        
        theQuery.append("\n");
    }

    /**
     * appendOrderBy
     * Appends with the order of the display string 
     * 
     * @param theQuery
     */
    private void appendOrderBy(
        StringBuffer theQuery) {
        // Tracks whether a sort key has been written, so commas appear only between keys.
        boolean nextNeedsComma = false;
        
	    theQuery.append(" ORDER BY ");
        // Custom positions come first. The trailing comma is safe because the pk key is always
        // appended last.
        if (m_includeCustomOrdering) {
            theQuery.append("odd_order,  ");
        }

        // String display values are sorted without regard to case. When display is the pk, the
        // empty d column is skipped.
        if (!m_displayNodeIsPrimaryKeyNode) { // then taken from the table...
            if(m_displayNodeIsString){
              theQuery.append("UPPER(d)");
            }else{
              theQuery.append("d");
            }
            nextNeedsComma = true;
        }

        // The path becomes a sort key only when its own row is joined, mirroring the select list.
        if (m_needToJoinPathItaRow) {
          if (nextNeedsComma) {
            theQuery.append(", ");
          }
          if (m_pathNodeIsString) {
            theQuery.append("UPPER(path)");
          } else {
            theQuery.append("path");
          }
          nextNeedsComma = true;
       }

	    if(nextNeedsComma) {
    	  theQuery.append(", ");
      }
      // The pk is always the last key. For example, string display, no path row and a numeric pk
      // give "ORDER BY UPPER(d), pk".
      if (m_pkNodeIsString) {
        theQuery.append("UPPER(pk) ");
      } else {
        theQuery.append("pk");
      }
    }

    /**
     * appendAttributeTableJoins
     * 
     * Appends additional conditions for fetching attributes on items or categories
     * @param theQuery
     */
    private void appendAttributeTableJoins(StringBuffer theQuery) {
        // The join flags and nodes passed here must match those given to the FROM helper, or
        // aliases would be missing.
        SQLConstJava.entryDataGathererAppendAttributeTableJoins(theQuery,
                m_needToJoinPkRow, m_needToJoinDisplayItaRow,
                m_needToJoinPathItaRow, m_entryTableSyn,
                m_entryAttributeTableSyn, m_entryTypeLowercase, m_pkNode,
                m_displayNode, m_pathNode, m_inputData.verId);
    } // end appendAttributeTableJoins
    

    /**
     * appendParentCategoryJoinForItems
     * @param theQuery
     */
    private void appendParentCategoryJoinForItems(
        StringBuffer theQuery) {
        // Starts the WHERE clause by linking the map to the item table. Later conditions begin
        // with AND.
        theQuery.append(
            new StringBuffer().append(" ").
                append(m_hierarchyTableSyn).
                append( ".icm_item_id = itm_id \n").
                toString());
        // This is the inner join condition on the catalog id
        theQuery.append(
            new StringBuffer().append(" AND ").
                append(m_hierarchyTableSyn).
                append(".icm_catalog_id = ").
                append(m_inputData.entryParentContainerId).
                append("\n").
                toString());
    
        // The map is also limited to the tree whose categories are being listed.
        theQuery.append(
            new StringBuffer().append(" AND ").
                append(m_hierarchyTableSyn).
                append(".icm_cat_tree_id = ").
                append(m_inputData.categoryTreeIdForChildrenUnderParentCategory).
                append("\n").
                toString());
    
        // Parent categories
        if(m_recursiveCategoryTypeSearch) {
          // Recursive searches match items in any of the given categories through an IN
          // expression.
          Collection categoryIdList = m_inputData.categoryIds; 
          theQuery.append(" AND ");
          String inExpression = DelimitedStringTools.fixInStatementMaxExpression(
              new StringBuffer(m_hierarchyTableSyn).
                  append(".icm_category_id in").
                  toString(), categoryIdList, false);
          theQuery.append(inExpression);   
        } else {
          // Otherwise items mapped to the single parent category are listed.
          theQuery.append(
          new StringBuffer().append(" AND ").
              append(m_hierarchyTableSyn).
              append(".icm_category_id = ").
              append(m_inputData.parentCategoryId).
	              append("\n").
	              toString());
        }
        // Map rows are filtered by the same version window as the entries.
        theQuery.append(
            new StringBuffer().append(" AND ").
                append(m_hierarchyTableSyn).
                append(".icm_version_id <= ").
                append(m_inputData.verId).
                append("\n").
                toString());
        theQuery.append(
            new StringBuffer().append(" AND ").
                append(m_hierarchyTableSyn).
                append(".icm_next_version_id >= ").
                append(m_inputData.verId).
                append("\n").
                toString());
    } // end appendParentCategoryJoinForItems    

    /**
     * appendParentCategoryJoinForCategories
     * 
     * Appends where expression that joins chi with cat and three chi restrictions (join by container,
     * by parent id, and version range)
     * <code>
     * " + m_hierarchyTableSyn + ".chi_child_id = cat_id 
     * AND " + m_hierarchyTableSyn + ".chi_cat_tree_id = entryParentContainerId 
     * AND " + m_hierarchyTableSyn + ".chi_parent_id = parentCategoryId 
     * AND " + m_hierarchyTableSyn + ".chi_version_id <= verId 
     * AND " + m_hierarchyTableSyn + ".chi_next_version_id >= verId 
     * AND " + m_hierarchyTableSyn + ".chi_child_id = h.chi_child_id  -- only if m_useFilterChildCategoryQuery  
     * </code>
     * @param theQuery
     */
    private void appendParentCategoryJoinForCategories(
        StringBuffer theQuery) {

      // Joins the hierarchy to the categories and limits it to the tree, the parent and the
      // version window.
      theQuery.append(new StringBuffer().append(m_hierarchyTableSyn).append(".chi_child_id = cat_id \n").toString());
      
      theQuery.append(new StringBuffer().append("AND ").append(m_hierarchyTableSyn).append(".chi_cat_tree_id = ").append(m_inputData.entryParentContainerId).append(" \n").toString());
      
      theQuery.append(new StringBuffer().append("AND ").append(m_hierarchyTableSyn).append(".chi_parent_id = ").append(m_inputData.parentCategoryId).append(" \n").toString());
  
      theQuery.append(new StringBuffer().append("AND ").append(m_hierarchyTableSyn).append(".chi_version_id <= ").append(m_inputData.verId).append(" \n").toString());
  
      theQuery.append(new StringBuffer().append("AND ").append(m_hierarchyTableSyn).append(".chi_next_version_id >= ").append(m_inputData.verId).append(" \n").toString());

      // Must match the derived table h that createQuery added to FROM under the same flag.
      if ( m_useFilterChildCategoryQuery) {
        theQuery.append(new StringBuffer().append("AND ").append(m_hierarchyTableSyn).append(".chi_child_id = h.chi_child_id \n").toString());
      }
      
    } // end appendParentCategoryJoinForCategories
    

    /**
     * appendOrderingJoin
     * 
     * @param theQuery
     */
    private void appendOrderingJoin(
        StringBuffer theQuery) {
        
      // The element type must match the one used in appendFromClause, so the ordering rows line
      // up.
      OrderingElementType orderType = m_inputData.isItemQuery ? OrderingElementType.CATEGORY_ITEM_ENUM : 
        OrderingElementType.CATEGORY_CATEGORY_ENUM;
        
      // The ordering is looked up again with the same parent tree as in the constructor and
      // appendFromClause.
      SQLConstJava.entryDataGathererAppendOrderingTableJoin(theQuery,
              m_entryTableSyn,
              m_inputData.parentCatalog.getOrdering(m_parentCategoryTree).getId(),
              m_inputData.parentCategoryId,
              orderType.db,
              m_inputData.verId);
    
    } // end appendOrderingJoin
 
    /**
     * appendSearchClause
     * Build on input Stringbuffer the search conditions from the searchStr and searchColumns
     * @param theQuery 
     */
    private void appendSearchClause(StringBuffer theQuery) {
        // The LIKE conditions sit in one parenthesised OR group, so they do not loosen the AND
        // conditions that follow.
        theQuery.append( "("); // start the section with the like expressions...
        
        // A DISPLAY or PATH search falls back to the primary key column when its node is the
        // primary key node. That column holds no separate display or path value to
        // match in those cases.
        boolean searchOnPrimaryKeyOfEntry = m_pkSearch || (m_displayNodeIsPrimaryKeyNode && m_displaySearch) 
                                           || (m_pathNodeIsPrimaryKeyNode && m_pathSearch);

        // Covers a direct pk search and display or path searches whose node is the pk.
        if (searchOnPrimaryKeyOfEntry) {
       
          // Both branches compare against the entry table's primary key column. A numeric key
          // first converts the search text from locale form.
          if (m_pkNodeIsString) {
            theQuery.append(new StringBuffer().append("upper(").append(m_entryTableSyn).append("_primary_key) LIKE '").toString());
            // Quotes are doubled so the search text stays inside the literal. The % and _
            // wildcards pass through as LIKE patterns.
            theQuery.append(quoteSqlLiteral(m_inputData.searchStr));
          } else {
            theQuery.append(new StringBuffer().append("upper(").append(m_entryTableSyn).append("_primary_key) LIKE '").toString());
            theQuery.append(quoteSqlLiteral(revertLocaleNumber( m_pkNodeDbType, m_inputData.searchStr)));
          }
          theQuery.append("'\n");
        }
        // A display search whose node is the pk is already covered by the pk condition.
        boolean searchOnDisplay = m_displaySearch && ! m_displayNodeIsPrimaryKeyNode; 
        if (searchOnDisplay) {
          // OR is needed only when a condition has already been written.
          if (searchOnPrimaryKeyOfEntry) {
              theQuery.append(" OR \n");
          }
          
          if(m_displayNodeIsString){
            theQuery.append(new StringBuffer().append("upper(display_row.").append(m_entryAttributeTableSyn).append("_value_string) LIKE '").toString());
            theQuery.append(quoteSqlLiteral(m_inputData.searchStr));
            theQuery.append("'\n");
          }else{ // displayNode is a number
            // The numeric display column is cast to character text, so LIKE can match digits.
            theQuery.append(SQLConstJava.formatCharCast(new StringBuffer().append("display_row.").append(m_entryAttributeTableSyn).append("_value_numeric").toString()));
            theQuery.append(" LIKE '");
            theQuery.append(quoteSqlLiteral(revertLocaleNumber(m_displayNodeDbType, m_inputData.searchStr)));  
            theQuery.append("'\n");
          }
      }
          
       // A path search is skipped when the path node is the pk or display node, because those
       // conditions already cover it.
       if (m_pathSearch && !m_pathNodeIsPrimaryKeyNode && (!m_pathNodeIsDisplayNode)) { 
        
          if (searchOnDisplay || searchOnPrimaryKeyOfEntry) {
              theQuery.append(" OR \n");
          }

          if(m_pathNodeIsString){
            theQuery.append(
                new StringBuffer().append("upper(path_row.").
                    append(m_entryAttributeTableSyn).
                    append("_value_string) LIKE '").
                    toString());
            theQuery.append(quoteSqlLiteral(m_inputData.searchStr));
            theQuery.append("'\n");
          }else{ // pathNode is a number
            theQuery.append(
                SQLConstJava.formatCharCast(
                    new StringBuffer().
                        append("path_row.").
                        append(m_entryAttributeTableSyn).
                        append("_value_numeric").
                        toString()));
            theQuery.append(" LIKE '");
            theQuery.append(quoteSqlLiteral(revertLocaleNumber(m_pathNodeDbType, m_inputData.searchStr)));  
            theQuery.append("'\n");
          }
      }
          
      // ESCAPE '\' lets a backslash in the search text match a literal % or _.
      theQuery.append("  ESCAPE '\\' )\n"); // escape character for the like expressions, then close the section

      // The root category is excluded from category search results. This cast needs the container
      // to be a CategoryTree.
      if( ! m_inputData.isItemQuery && m_queryTypeSearch) {
          // exclude the root category from the results
          CategoryTree ctr = (CategoryTree) m_inputData.entryParentContainer;
          int rootNodeId = ctr.getRootCategory().getId();
          theQuery.append(new StringBuffer().append(" AND ").append(m_entryTableSyn).append("_id <> ").append(rootNodeId).append("\n").toString());
      }
    } // end appendSearchClause


  /**
   * Utility which converts a localized numeric search str to the format used in the db,
   * based on node type.
   *
   * @param type
   * @param searchStr
   * @return the search string, converted if the node type is numeric
   */
  private String revertLocaleNumber(DbTypeEnum type, String searchStr) {
      // A non-numeric node type returns m_inputData.searchStr unchanged, so the upper()
      // comparisons above match as typed.
      String sRet = m_inputData.searchStr;
      if(type.num == DbTypeEnum.NUMBER){ // numeric
          try {
              // The locale's form is converted to the database form and then to Double text. A
              // result of "12" therefore becomes "12.0".
              sRet = m_inputData.ctx.getLocaleContext().getLocalizedValue(searchStr);
              sRet = Double.valueOf(sRet).toString();
            } catch (java.lang.NumberFormatException e) { // parsing exception
              // Unparseable text leaves the pattern empty, so the numeric LIKE gets ''.
              sRet = "";
            }    
      }
      
      return sRet;
  }

  /**
   * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
   */
  private static String quoteSqlLiteral(String sValue) {
      // Null is returned as is. Otherwise each single quote is doubled, so O'Brien becomes
      // O''Brien.
      if (sValue == null) {
          return sValue;
      }
      StringBuffer sb = new StringBuffer(sValue.length() + 8);
      for (int i = 0; i < sValue.length(); i++) {
          char c = sValue.charAt(i);
          if (c == '\'') {
              sb.append('\'');
          }
          sb.append(c);
      }
      return sb.toString();
  }




  /**
   * Gets data for the entries (items or categories) of one parent container.
   * 
   * This is a generic method that is supposed to cover most cases.
   * 
   * @param inputData - input
   * 
   * @return the gathered data
   */
  public static OutputData gatherData ( InputData inputData) {

    // Each call builds a new gatherer, because all derived state lives in its fields and is set
    // for one input.
    EntryDataGatherer gatherer = new EntryDataGatherer(inputData);
    
    return gatherer.getEntryData();
  }  

  /**
   * The category-specific gatherer that returns category data in a Map.
   * 
   * @param categoryIdList
   * @param categoryTree
   * @param alsoGetParentCategories an indicator if parent categories of <code>categoryIdList</code>
   *        are to be returned as well
   * @param map the map to fill, or null to create a new one
   * 
   * @return Map containing data keyed by category id
   */
  public static Map getCategoryDataForCategoryIds (Collection categoryIdList, CategoryTree categoryTree,
      boolean alsoGetParentCategories, Map map) {
      
      // The loaded tree serves as the container. Its id is copied into the input later by
      // computeNodeInfo.
      InputData inputData = new InputData();
      inputData.entryParentContainer = categoryTree;
      
      return getCategorytDataForCategoryIdsWorker(
          categoryTree.getContext(), 
          categoryIdList, inputData, 
          alsoGetParentCategories, 
          map);
  }

  /**
   * Variant that takes only the tree id. computeNodeInfo then loads the spec and node data from
   * the database.
   */
  public static Map getCategoryDataForCategoryIds (AustinContext ctx,
      Collection categoryIds, int categoryTreeId, boolean alsoGetParentCategories, Map map) {
      
      InputData inputData = new InputData();
      // With no container object, the id is read by computeNodeInfo's database lookup.
      inputData.entryParentContainerId = categoryTreeId;
      return getCategorytDataForCategoryIdsWorker(ctx, categoryIds, inputData,
          alsoGetParentCategories, map);
  }

  private static Map getCategorytDataForCategoryIdsWorker(
               AustinContext ctx, Collection categoryIdList, InputData inputData, 
               boolean alsoGetParentCategories, 
               Map map) {

      // Forces a basic category data query with no row limit, so all matching categories come back
      // in one fetch.
      inputData.isItemQuery = false;
      inputData.ctx = ctx;
      inputData.categoryIds = categoryIdList;
      inputData.rowLimit = 0;
      inputData.categoryBasicDataQuery = true;
      inputData.alsoGetParentCategories = alsoGetParentCategories;

      // The tree id as a string, stored as the fourth element of each map value.
      String ctrId = new StringBuffer().append(inputData.entryParentContainer != null ? 
          inputData.entryParentContainer.getId() : inputData.entryParentContainerId).append("").toString();
      int ctrIdInt = inputData.entryParentContainer != null ? 
          inputData.entryParentContainer.getId() : inputData.entryParentContainerId;
      // The same id is used as the tree for the category id subqueries.
      inputData.categoryTreeIdForChildrenUnderParentCategory = ctrIdInt;
      
      OutputData output = gatherData( inputData);
      String[][] results = output.queryResults;
      // Callers may pass a map to merge into. Existing keys are overwritten by the new rows.
      if(map == null)
          map = new HashMap(results.length);
      
      for (int i=0; i < results.length; i++) {
          String[] row = results[i];
          String key = row[0];
          String pk = row[1];
          String display;
          // Coinciding nodes return empty columns, so their values are copied from the pk or
          // display value instead.
          if (output.displayNodeIsPrimaryKeyNode) {
              display = pk;
          } else {
              display = row[2];
          }
          String path;  
          if (output.pathNodeIsPkNode) {
              path = pk;
          } else if (output.pathNodeIsDisplayNode) {
              path = display;
          } else {
              path = row[3]; // path
          }
          
          // Each value is a four-element array: pk, display, path and tree id.
          Object value = new String[] {pk, display, path, ctrId };

          map.put(key, value);
      }

      // the root category is shown with the name of the category tree
      String[] rootRow = (String[])(map.get(output.rootCategoryId));
      // The root's pk, display and path are replaced by the tree name. The tree id at index 3 is
      // kept.
      if (rootRow != null) {
        rootRow[0] = output.rootCategoryName;
        rootRow[1] = output.rootCategoryName;
        rootRow[2] = output.rootCategoryName;
      }
      
      return map;
  }

  /**
   * Data required to run a gatherer and returning a certain query.
   *
   */
  public static class InputData {

    // Start the query at this row number.
    public int startIdx = 0;
    /**
     * Only when true does getEntryData fill resultCount, at the cost of a count query for full
     * pages.
     */
    public boolean getCount = false;

    public boolean isItemQuery = false;
    /**
     * Either the container or its id must be given. When the container is set, its id overwrites
     * entryParentContainerId.
     */
    public IContainer entryParentContainer;
    public int entryParentContainerId;
    /**
     * The high default makes the version window accept rows whose versions reach that value.
     */
    public int verId = 999999999;
    /**
     * Any non-null value switches to search mode. PK, DISPLAY and PATH are matched as substrings.
     */
    public String searchColumns;
    /**
     * Used as a LIKE pattern with \ as its escape character. Quotes are doubled before use.
     */
    public String searchStr;
    /**
     * Parent whose direct children or items are listed. It is also used in the ordering joins.
     */
    public int parentCategoryId;
    /**
     * For item queries it filters listed items, and in item counts it filters counted items.
     */
    public ISelection selection;

    /**
     * Adds security subqueries that limit listed items, or categories and their needed parents.
     */
    public boolean restrictWithSelectionACGs = false;
    public boolean restrictWithSelectionACGsForItemsCount = false;
    /**
     * -1 marks no tree, and the item path then skips the tree lookup.
     */
    public int categoryTreeIdForChildrenUnderParentCategory = -1;
    
    public AustinContext ctx;
    
    public boolean onlyDisplayCategoryIfHasItemsUnderDescendants = false;
    
    /**
     * The int default is 0. Only -1 marks a tree-only query with no child counts.
     */
    public int catalogIdForItemsUnderParentCategory;
    
    /**
     * Chooses between counting items and counting user mappings for child categories.
     */
    public boolean childrenAreItems = true;
    
    public boolean forOrganizationExplorer = false;
    /**
     * In tree view the child columns correlate to cat_id, and item queries join the mapping table.
     */
    public boolean isCategoryTreeViewQuery = false;

    /**
     * A non-null list switches to the category id subquery when alsoGetParentCategories is also
     * set.
     */
    public Collection categoryIds;
    
    /**
     * Its ordering, if any, adds the custom sort key.
     */
    public ICatalog parentCatalog = null;
    /**
     * Taken from configuration once, when the class loads. 0 fetches all rows.
     */
    public int rowLimit = DEFAULT_MAX_CATEGORY_ROW_LIMIT;
    
    /**
     * Builds a query for the Map helper, without sorting, counts or the parent tree lookup.
     */
    public boolean categoryBasicDataQuery = false;
    public boolean alsoGetParentCategories = true;
    
    /**
     * Multi-line dump of the main flags. Container and selection print by name, or empty when
     * null.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("\n\n<== InputData ----------------------");

        sb.append(new StringBuffer().append("\n\tisItemQuery = ").append(this.isItemQuery).toString());
        sb.append(new StringBuffer().append("\n\tcontainer = ").append(null != this.entryParentContainer ? this.entryParentContainer.getName() : "").toString()) ;
        sb.append(new StringBuffer().append("\n\tverId = ").append(this.verId).toString()) ;
        sb.append(new StringBuffer().append("\n\tsearchColumns = ").append(this.searchColumns).toString());
        sb.append(new StringBuffer().append("\n\tsearchStr = ").append(this.searchStr).toString());
        sb.append(new StringBuffer().append("\n\tselection = ").append(null != this.selection ? this.selection.getName() : "").toString());
        sb.append(new StringBuffer().append("\n\trestrictWithSelectionACGs = ").append(this.restrictWithSelectionACGs).toString());
        sb.append(new StringBuffer().append("\n\trestrictWithSelectionACGsForItemsCount = ").append(this.restrictWithSelectionACGsForItemsCount).toString());
        sb.append(new StringBuffer().append("\n\tcategoryTreeIdForItemsUnderParentCategory = ").append(this.categoryTreeIdForChildrenUnderParentCategory).toString());
        sb.append(new StringBuffer().append("\n\tonlyDisplayCategoryIfHasItemsUnderDescendants = ").append(this.onlyDisplayCategoryIfHasItemsUnderDescendants).toString());
        sb.append(new StringBuffer().append("\n\tcatalogIdForItemsUnderParentCategory = ").append(this.catalogIdForItemsUnderParentCategory).toString());
        sb.append(new StringBuffer().append("\n\tchildrenAreItems = ").append(this.childrenAreItems).toString());
        sb.append(new StringBuffer().append("\n\tforOrganizationExplorer = ").append(this.forOrganizationExplorer).toString());

        sb.append("\n ---------------------- InputData =>");

        return sb.toString();

    }
  } // end InputData

  /**
   * Data that you get back after attempting to gather a list of entities
   * of a given parent.
   */
  public static class OutputData {

    // Given a successful query, pass up the result data
    public String[][] queryResults;
    

    // the following booleans are passed up too because of the way the tree builders use this data
    
    public boolean displayNodeIsPrimaryKeyNode;

    /**
     * When true, the path column is empty and readers take the pk value instead.
     */
    public boolean pathNodeIsPkNode;

    /**
     * When true, the path column is empty and readers take the display value instead.
     */
    public boolean pathNodeIsDisplayNode;

    /**
     * Tells callers whether the pk came from a string column or from a numeric attribute row.
     */
    public boolean pkNodeIsString;

    public boolean displayNodeIsString;
    
    /**
     * "item" or "category", copied from the gatherer.
     */
    public String entryTypeLowercase;

    // Root category of the category tree
    public String rootCategoryId;
    /**
     * Name of the container for the root category. The Map helper shows the root under this name.
     */
    public String rootCategoryName;

    // -1 means no count available, or it wasn't asked for
    public static final int COUNT_NOT_AVAILABLE = -1;
    /**
     * Stays -1 unless getCount was set. Otherwise it holds the total number of rows, not just this
     * page.
     */
    public int resultCount = COUNT_NOT_AVAILABLE;
    
  } // end OutputData

  
} // end EntryDataGatherer
