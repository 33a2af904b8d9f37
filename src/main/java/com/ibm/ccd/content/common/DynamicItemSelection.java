/*
 * Turns a rule over a catalog's attributes and categories into SQL that selects item ids, runs
 * that SQL and wraps the result as an item set or id source. toSqlQuery resets the
 * elementaryRulesProcessed counter and calls the inherited convertRuleToSql. processElementaryRule
 * turns each elementary rule into an item-id subquery, counts itself, and sets complexRule
 * whenever it needs more than a plain attribute comparison. toSqlQuery then either uses a single
 * plain subquery directly or wraps the result in a filter over current items, with an optional
 * security subquery. getItemList runs the inherited toSql output through the database context, and
 * getItemSet and getEntrySet build on that list.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IDynamicItemSelection;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.DynamicEntrySelection;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.SelectFromWhere;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.screen.Search;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.DBConst;
import common.util.LiteralTokenizer;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

// an instance of DynamicItemSelection represents a dynamic rule-based
// DynamicItemSelection of items in a catalog
public class DynamicItemSelection extends DynamicEntrySelection
		implements IDynamicItemSelection  {
  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Starts as a newline and a space. processElementaryRule replaces it with the top-clause form
     * of the item-category-map query each time it builds a category membership subquery, so
     * getTopWithClause reports what the last such rule left.
     */
    public String _topWithClause = "\n ";
    // set when the last processed elementary rule tests for emptiness
  private boolean seenIsEmpty = false;
  // logger for this class
  private static Logger logger =
    Logger.getLogger(DynamicItemSelection.class.getName());
  // variable that stores how many
  // ElementaryDynamicRuleNodes are in rule
  private int elementaryRulesProcessed = 0;
  /**
   * Set true by processElementaryRule for linked-catalog, lookup, emptiness and category rules,
   * which makes toSqlQuery wrap the converted rule; this class never sets it back to false, so it
   * stays true for later calls on the same instance.
   */
  private boolean complexRule = false;

  /**
   * Constructor
   * 
   * @param ctx
   * @param ctg
   * @param rule_name
   * @param current_rule
   * @throws AustinException
   */
  public DynamicItemSelection(
    AustinContext ctx,
    ICatalog 		ctg,
    String 			rule_name,
    String 			current_rule)
  throws AustinException {
    // Builds a new selection record from the catalog with the default selection id, typed as a
    // dynamic and visible selection and tied to the catalog's primary category tree and object
    // group; the rule text is kept in m_rule.
    m_ctx = ctx;
    m_container = ctg;
    setDBObj(
      new GenCtgSelSelection(
        ctx.getCompanyId(),
        ctg.getId(),
        ctg.getVersionId(),
        rule_name,
        Checks.SELECTION_ID_DEFAULT_VALUE,
        SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
        ctg.getPrimaryCategoryTreeId(),
        SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
        ctg.getObjectGroupId()));
    // The rule document lives under this path in the document store; the id-based constructor
    // reads the rule back from the same kind of path.
    m_selection_doc_path = SELECTION_DOC_DIR + getName();
    m_rule = current_rule;
  }


  /**
   * Constructor
   * 
   * @param ctx
   * @param ctg
   * @param selection_id
   * @throws AustinException
   */
  public DynamicItemSelection(
    AustinContext ctx,
    ICatalog 			ctg,
    int 					selection_id)
  throws  AustinException {
    // Loads an existing selection row for the current company by id, then takes the rule text from
    // the document stored under the path derived from that selection's name.
    m_ctx = ctx;
    m_container = ctg;
    GenCtgSelSelection selection = GenCtgSelSelectionTable.getById(
    getContext(),
    getCompanyId(),
    selection_id);
    setDBObj(selection);
    m_selection_doc_path = SELECTION_DOC_DIR + getName();
    m_rule = getContext().getDocStoreMgr().get(m_selection_doc_path).getContent();
  }


  /**
   * getter to find the selection associated with a catalog
   * 
   * @param ctx
   * @param ctg
   * @param selection_id
   * @throws AustinException
   */
  public static DynamicItemSelection getById(
    AustinContext ctx,
    ICatalog 			ctg,
    int 					selection_id)
  throws  AustinException {
    // Builds a fresh instance, so each call reloads the row and the rule document.
    return new DynamicItemSelection(ctx, ctg, selection_id);
  }


  /**
   * returns catalog associated with the selection
   */
  public ICatalog getCatalog() {
    // The cast holds because both constructors store an ICatalog as the container.
    return (ICatalog) getContainer();
  }


  /**
   * returns the id for the catalog associated with the selection
   */
  public int getCatalogId() {
    return getContainerId();
  }


  /**
   * returns the selection's container as a catalog
   */
  public ICatalog getCategoryTree() {
    // Returns the same catalog object as getCatalog; no separate category tree is looked up.
    return (ICatalog) getContainer();
  }


  /**
   * setter for the id of the selection; the new id is ignored
   */
  public void setId(int newId) {}


  /**
   * setter for the name of the selection; the new name is ignored
   */
  public void setName(String name) {}


  /**
   * getter for seenIsEmpty
   */
  public boolean getSeenIsEmpty() {
    // Reflects only the most recent processElementaryRule call, which clears it at the start and
    // sets it on ISEMPTY or from a flag comparison.
    return seenIsEmpty;
  }


  /**
   * returns the HashMap of rule attribute names
   * 
   * @return HashMap
   */
  public HashMap getRuleAttributeNames() throws AustinException {
    // Built once per instance and cached in hm_ruleAttributeNames, so later calls return the same
    // map without querying the specs again.
    if (null == hm_ruleAttributeNames) {
      hm_ruleAttributeNames = new HashMap();

      // Gathers attributes from six sources, the catalog, linked catalog, category, category tree
      // and the two linked category variants, each called with the same flag pair.
      ArrayList attrs = CategorySpecAttrib.getCtgSpecAttribs(getContext(), getCatalog(),true, false);
      attrs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(getContext(), getCatalog(),true, false));
      attrs.addAll(CategorySpecAttrib.getCategorySpecAttribs(getContext(), getCatalog(),true, false));
      attrs.addAll(CategorySpecAttrib.getCategoryTreeSpecAttribs(getContext(), getCatalog(),true, false));
      attrs.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(getContext(), getCatalog(),true, false));
      attrs.addAll(CategorySpecAttrib.getLinkCategoryTreeSpecAttribs(getContext(), getCatalog(),true, false));

      // put into hash map
      for (int i = 0; i < attrs.size(); i++) {
        CategorySpecAttrib csa = (CategorySpecAttrib) attrs.get(i);
        // On a duplicate rule name an error is logged and the later attribute replaces the earlier
        // one, so sources added later in the list win.
        if (hm_ruleAttributeNames.get(csa.getRuleAttributeName()) != null) {
          logger.error("uh oh!, DUPLICATE NAMES FOUND!!! For csa=[" + csa + "]");
        }
        hm_ruleAttributeNames.put(csa.getRuleAttributeName(), csa);
      }
    }
    return hm_ruleAttributeNames;
  }


  /**
   * builds and returns an SQL query to calculate the item selection list
   * 
   * @return SelectFromWhere
   */
  public SelectFromWhere toSqlQuery() throws AustinException {

    // ACG restriction is needed only when the current user lacks the catalog's view-items action
    // on the catalog's object group.
    boolean restrictWithSelectionACGs = false;
    // check if ACG security is being used
    if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(),
      m_ctx.getCompanyId(),
      ObjectActionInfo.Catalog__view_items,
      getCatalog().getObjectGroupId())) {
      restrictWithSelectionACGs = true;
    }

    // Reset before conversion so the check below counts only the elementary rules handled while
    // converting this rule.
    elementaryRulesProcessed = 0;
    String converted_rule = convertRuleToSql();
    // An empty conversion yields null rather than a query.
    if (StringUtils.isEmpty(converted_rule)) {
      return null;
    }
    // Fast path: one elementary rule that set no complex flag and no ACG restriction. Its SQL
    // selects t1.ITA_ITEM_ID and is placed in the FROM position, and distinct item ids are taken
    // from it as ITM_ID; e.g. a single text-attribute CONTAINS rule takes this path.
    if (elementaryRulesProcessed == 1 && !this.complexRule && !restrictWithSelectionACGs) {
      return new SelectFromWhere(
        "DISTINCT ITA_ITEM_ID ITM_ID",
        converted_rule,
        null);
    }
    else { // complex logic case
      // Otherwise this company's catalog items whose next version id is 999999999 are kept when
      // their id is in the converted rule and, under ACG restriction, also in the security
      // subquery built for this catalog, the default category tree id and this version.
      return new SelectFromWhere(
        " ITM_ID ",
        " TCTG_ITM_ITEM  ",
        (new StringBuffer())
        .append(" ITM_COMPANY_ID = ")
        .append(getCompanyId())
        .append("\n")
        .append("    AND ITM_CONTAINER_ID = ")
        .append(getContainerId())
        .append("\n")
        .append("    AND ITM_NEXT_VERSION_ID = ")
        .append(999999999)
        .append("\n")
        .append("    AND ITM_ID IN ( ")
        .append(converted_rule)
        .append(" ) ")
        .append(restrictWithSelectionACGs?  
          (new StringBuffer())
          .append("               AND itm_id in ( ")
          .append(TrigoTreeView.getSecuritySubQueryForItems(m_ctx,getContainerId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, getVersionId()))
          .append(" ) ").toString() : "").toString());
    }// end if

  }//toSqlQuery


  /**
   * method that returns the top clause of SQL statement
   * 
   * @return String
   */
     public String getTopWithClause() throws AustinException
     {
       // Only meaningful after a category rule has been converted; before that it returns the
       // initial newline and space.
       return  _topWithClause;
     }

  /**
   * Turns one elementary rule, a bracketed attribute reference followed by an operator and a
   * value, into an SQL subquery that returns item ids. A first pass tokenizes the rule into
   * attribute, operator and value nodes; a second pass reads them back to classify the attribute.
   * It then emits one of three shapes: an emptiness test, a comparison on item attribute rows, or
   * a category membership test, wrapped by linked-catalog or lookup SQL when needed.
   */
  public String processElementaryRule(String currentElementaryRule)
  throws AustinException {

    logger.debug("    entering processElementaryRule");
    logger.debug("        currentElementaryRule is [" + currentElementaryRule + "]");

    StringBuffer sql = new StringBuffer("");

    LiteralTokenizer lt = new LiteralTokenizer(currentElementaryRule, false);

    ArrayList currentTokens = lt.getTokens();
    ArrayList rule = new ArrayList();

    // create ElementaryDynamicRuleNode - build SQL
    SearchPredicateEnum searchPredicate = null;
    String attr_type = null;
    boolean doNot = false;
    boolean sawEmpty = false;
    // Reset for each elementary rule; set again below by ISEMPTY or by the flag handling.
    seenIsEmpty = false;
    // Defaults point at the selection's own catalog and primary category tree; the attribute node
    // read in the second pass overrides them.
    int ctg_id = getContainerId();
    int ctr_id = ((ICatalog) getContainer()).getPrimaryCategoryTreeId();
    String node_id = Checks.NODE_ID_DEFAULT_VALUE +"";

    int ctgIdToLookupTo = Checks.CATALOG_ID_DEFAULT_VALUE;
    int nodeIdToLookupTo = Checks.NODE_ID_DEFAULT_VALUE;
    String nodeTypeToLookupTo = "";
    int attr_count = 0;
    boolean attributeComplete = false;
    boolean operatorComplete = false;
    String value = "";
    // Counted before parsing, so a rule that later throws has still been counted.
    elementaryRulesProcessed++;

    logger.debug("        currentTokens is [" + currentTokens + "]");
    logger.debug("        entering ElementaryDynamicRuleNode builder loop");
    // Tokens drive a small state machine. Until a bracketed attribute appears, other tokens are
    // skipped. After it, NOT, ! and != toggle negation, and ISEMPTY or a recognized operator ends
    // the operator phase. Every later non-empty token becomes a value node. E.g. [Color] NOT
    // CONTAINS red gives doNot true, operator CONTAINS and value red.
    for (int token_counter = 0; token_counter < currentTokens.size(); token_counter++) {
      String token = (String) currentTokens.get(token_counter);
      logger.debug("token is [" + token + "]");
      ctg_id = getContainerId();

      if (token.length() > 0) {
        logger.debug("token " + token_counter + " is [" + token + "]");
        logger.debug("attributeComplete is [" + attributeComplete + "]");
        if (!attributeComplete) { // scan token for attribute
          if (StringUtils.enclosedIn(token, "[", "]")) {
            logger.debug("we have found an attribute reference");
            logger.debug("before csa retrieval");
            // using the value extracted from the rule, retrieve the full
            // CategorySpecAttrib object
            CategorySpecAttrib csa = CategorySpecAttrib.getByRuleAttributeName(getContext(), getCatalog(), token);
            logger.debug("after csa retrieval");
            logger.debug("csa is [" + csa + "]");
            // An attribute name that cannot be resolved is reported as a deleted node, with the
            // offending token in the message.
            if (null == csa) {
              throw new AustinException(
                getContext().getMessage(
                  ResourceList.CATALOG_ERROR_DELETED_NODE_ENCOUNTERED,
                  new Object[] { token }));
            }

            // Once an attribute is found, this branch is never entered again, so later bracketed
            // tokens fall into the operator or value phases and attr_count only ever reaches 1.
            attr_count++;
            attributeComplete = true;
            BasicTypeEnum csa_type =BasicTypeEnum.getEnumFromDbName(csa.getType());
            rule.add(
              new ElementaryDynamicRuleNode(
                getCompanyId(),
                csa.getCtgId(),
                ElementaryDynamicRuleNode.TYPE_ATTRIBUTE, // attribute node
                csa.getId(),
                AttrValue.getDbTypeFor(csa_type),
                null,
                attr_count,
                csa));
          }
          else {
            logger.debug("not attributeComplete and not bound by []'s");
          }
        }
        else if (!operatorComplete) { // scan token for operator
          // NOT and ! only flip negation and leave the operator phase open, so NOT = x still reads
          // its operator; != flips negation and records = as the operator, so [a] != 5 becomes a
          // negated equality. Two NOTs cancel out.
          if (token.equalsIgnoreCase("NOT") || token.equals("!=") || token.equals("!")) {
            logger.debug("found not");
            doNot = !doNot; // if we get multiple "NOT"'s
            if (token.equals("!=")) {
              operatorComplete = true;
              rule.add(
                new ElementaryDynamicRuleNode(
                  getCompanyId(),
                  -1,
                  ElementaryDynamicRuleNode.TYPE_OPERATOR, // operator node
                  -1,
                  null,
                  "=",
                  -1,
                  null));
            }
          }
          else if(token.equalsIgnoreCase("ISEMPTY") || token.equals("")) { // scan token for ISEMPTY
            // ISEMPTY adds an empty value node itself and closes the operator phase, so any later
            // tokens are added as further value nodes.
            logger.debug("found empty");
            sawEmpty = true;
            seenIsEmpty = true;
            operatorComplete = true;
            rule.add(
              new ElementaryDynamicRuleNode(
                getCompanyId(),
                -1,
                ElementaryDynamicRuleNode.TYPE_VALUE, // value node
                -1,
                null,
                "",
                -1,
                null));
          }
          else if (Search.isOperator(token)) {
            // Recognized operators are stored as written; CONTAINS, BEGINSWITH and ENDSWITH are
            // told apart from comparison operators in the second pass.
            logger.debug("found an operator");
            operatorComplete = true;
            rule.add(
              new ElementaryDynamicRuleNode(
                getCompanyId(),
                -1,
                ElementaryDynamicRuleNode.TYPE_OPERATOR, // operator node
                -1,
                null,
                token,
                -1,
                null));
          }
        }
        else { // scan token for value
          // Each remaining token becomes its own value node; the second pass keeps only the last
          // one as compValue.
          logger.debug("found a value");
          rule.add(
            new ElementaryDynamicRuleNode(
              getCompanyId(),
              -1,
              ElementaryDynamicRuleNode.TYPE_VALUE, // value node
              -1,
              null,
              token,
              -1,
              null));
        }
      }
      else {
        // An empty token also marks the rule as an emptiness test, but unlike ISEMPTY it leaves
        // seenIsEmpty false.
        sawEmpty = true;
      }
      logger.debug("attr_count is [" + attr_count + "]");
    }
    // Since attr_count cannot exceed 1, this fails only when no bracketed attribute was found,
    // e.g. a rule that is just = 5.
    Assertion.failIfNot((attr_count == 1), getContext(), ResourceList.CATALOG_ERROR_TOO_MANY_CATEGORIES, null);
    logger.debug("        exiting ElementaryDynamicRuleNode builder loop");
    logger.debug("        rule is [" + rule + "]");
    // end processing into ElementaryDynamicRuleNode

    boolean categoryAttribute = false;
    boolean categoryName = false;
    boolean categorySysAttrib = false;
    boolean categSpecAttribute = false;
    boolean linkedCtg = false;
    boolean lookupValue = false;

    StringBuffer fromClause = new StringBuffer();
    StringBuffer selectClause = new StringBuffer();
    StringBuffer whereClause = new StringBuffer();
    StringBuffer comparisons = new StringBuffer();

    String colName = null;
    String category_attribute_name = null;

    // contains db representation of the new value's type
    DbTypeEnum dbType = null;

    // contains basic java type of new value
    BasicTypeEnum basicType = null;

    String operator = null;
    String compValue = null;




    // parse the rule to extract information

    logger.debug("        entering sql builder loop");
    // Second pass: the last value node gives compValue, the last operator node gives the predicate
    // or operator, and the attribute node supplies the catalog, tree and node ids and the types
    // used to build the SQL.
    for (int i = 0; i < rule.size(); i++) {
      ElementaryDynamicRuleNode rule_node = (ElementaryDynamicRuleNode) rule.get(i);
      if (ElementaryDynamicRuleNode.TYPE_VALUE/*VALUE*/ == rule_node.getType()) {
        compValue =  rule_node.getValue();
      }
      else if (ElementaryDynamicRuleNode.TYPE_OPERATOR/*OPERATOR*/ == rule_node.getType()) {
        // Text predicates set searchPredicate and leave operator null; any other operator, e.g.
        // >=, uses NONE_ENUM and keeps the operator text for numeric and date formatting.
        if ("CONTAINS".equalsIgnoreCase(rule_node.getValue())) {
          searchPredicate = SearchPredicateEnum.CONTAINS_ENUM;
        }
        else if ("BEGINSWITH".equalsIgnoreCase(rule_node.getValue())) {
          searchPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
        }
        else if ("ENDSWITH".equalsIgnoreCase(rule_node.getValue())) {
          searchPredicate = SearchPredicateEnum.ENDS_WITH_ENUM;
        }
        else {
          searchPredicate = SearchPredicateEnum.NONE_ENUM;
          operator = rule_node.getValue();
        }
      }
      else if (ElementaryDynamicRuleNode.TYPE_ATTRIBUTE/*ATTRIBUTE*/ == rule_node.getType()) {
        CategorySpecAttrib csa = rule_node.getCsa();
        if (null != csa) {
          // A lookup attribute redirects ctg_id, ctr_id and node_id to its lookup entry, while the
          // original catalog, node and type are kept for the lookup join SQL.
          lookupValue = null != csa.getLkpEntry();
          // Falls back to this selection's catalog when the attribute's catalog is not one of its
          // linked catalogs.
          ICatalog catalog = getCatalog().getLinkedCatalogById(csa.getCtgId());
          if (null == catalog) {
            catalog = getCatalog();
          }
          // A valid category tree id makes this a category attribute; full path and level are
          // category system attributes. A non-category attribute with a valid spec that the
          // catalog's own spec does not define is a category-spec attribute, whose emptiness test
          // goes through the category spec map.
          categoryAttribute = Checks.isCategoryTreeIdValid(csa.getCtrId());
          categorySysAttrib = (categoryAttribute && (CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db.equals(csa.getName())|| CategoryAttributeEnum.LEVEL_ENUM.db.equals(csa.getName())));
          categSpecAttribute = !categoryAttribute && Checks.isSpecIdValid(csa.getSpecId()) && !catalog.getSpec().definesNode(csa.getId());
          // True when the attribute belongs to a catalog other than this selection's.
          linkedCtg = getContainerId() != csa.getCtgId();
          if (lookupValue) {
            ctgIdToLookupTo = csa.getCtgId();
            nodeIdToLookupTo = csa.getId();
            nodeTypeToLookupTo = csa.getType();
            ctg_id = csa.getLkpEntry().getCtgId();
            ctr_id = csa.getLkpEntry().getCtrId();
            node_id = csa.getLkpEntry().getId() + "";
          }
          else {
            ctg_id = csa.getCtgId();
            ctr_id = csa.getCtrId();
            if (categoryAttribute) {
              category_attribute_name = csa.getPath();
            }
            node_id = rule_node.getId() + "";
          }//end if
          dbType=rule_node.getNodeType();
          basicType = BasicTypeEnum.getEnumFromDbName(rule_node.getCsa().getType());
        }
      }
    }
    //format the value based on attribute type
    //if it is a FLAG then the value has been mangled
    // to have a TRUE on the correct side and false on the
    // other then they are checked for explict true looking
    // from item attributes table

    if(BasicTypeEnum.FLAG_ENUM == basicType){
      // Flags are tested by exact match against TRUE: [f] = TRUE keeps sawEmpty false and does a
      // normal comparison, while [f] = false sets sawEmpty, so the emptiness branch below keeps
      // items that have no TRUE value for the flag.
      sawEmpty=!"TRUE".equalsIgnoreCase(compValue);
      seenIsEmpty=!"TRUE".equalsIgnoreCase(compValue);
      searchPredicate=SearchPredicateEnum.EXACT_MATCH_ENUM;
      compValue="TRUE";
    }

    logger.debug("        exiting sql builder loop");

    // generate the sql query
    if (linkedCtg) {
      // Linked-catalog SQL is placed first; the end of this method appends two closing parentheses
      // for it.
      complexRule = true;
      // ctg_id here holds the catalog id taken from the attribute node in the second pass.
      INode linkingNode = getCatalog().getLinkingNode(getCatalog().getLinkedCatalogById(ctg_id));
      sql.append(
        this.insertLinkedCatalogSql(
          linkingNode.getId(),
          AttrValue.getDbTypeFor(linkingNode.getAttrType()),
          ctg_id,
          getContainerId(),
          getCompanyId()));
    }
    if (lookupValue) {
      // Lookup SQL is placed after any linked-catalog SQL and is likewise closed by two
      // parentheses appended at the end.
      complexRule = true;
      sql.append(
        this.insertLookupCatalogSql(
          ctgIdToLookupTo,
          nodeIdToLookupTo,
          AttrValue.getDbTypeFor(BasicTypeEnum.getEnumFromDbName(nodeTypeToLookupTo))));
    }
    // Emptiness branch for item attributes. Candidates are all current items of the catalog or,
    // for category-spec attributes, items mapped to categories whose spec owns the node. They are
    // kept when NOT EXISTS finds a non-null value for the node; negation turns this into EXISTS.
    // E.g. [desc] ISEMPTY returns items with no non-null desc value.
    if (!categoryAttribute && // not for a category
     sawEmpty) { // get items that are in these categories      
      if (categSpecAttribute) {
        selectClause.append(" t1.ICM_ITEM_ID");
        fromClause.append("\n  TCTG_ICM_ITEM_CATEGORY_MAP t1, \n"+
         "                     TCTG_CSM_CATEGORY_SPEC_MAP, \n"+
         "                     TCTG_NOD_NODE ");
        whereClause.append(     "\n  ICM_CATALOG_ID = " + ctg_id + "\n"+
         "                 AND ICM_NEXT_VERSION_ID = "+
         999999999+"\n"+
         "                 AND CSM_CATEGORY_ID = ICM_CATEGORY_ID " + "\n"+
         "                 AND CSM_CAT_TREE_ID = ICM_CAT_TREE_ID " + "\n"+
         "                 AND CSM_NEXT_VERSION_ID = "+999999999+"\n"+
         "                 AND NOD_ID = " + node_id + "\n" +
         "                 AND NOD_SPEC_ID = CSM_SPEC_ID" + "\n"+
         "                 AND NOD_NEXT_VERSION_ID = "+999999999);
      } else {
        selectClause.append(" t1.ITM_ID");
        fromClause.append("\n  TCTG_ITM_ITEM t1");
        whereClause.append(     "\n t1.ITM_COMPANY_ID = " + getCompanyId() + "\n"+
           " AND t1.ITM_CONTAINER_ID = " + ctg_id + "\n"+
           " AND t1.ITM_NEXT_VERSION_ID = " + 999999999);
      }
      // The column comes from the attribute's db type; for flags the test is the TRUE match rather
      // than a non-null check.
      String nullString = AttrValue.getColumnNameForType(dbType)+ " is not null ";
      if(BasicTypeEnum.FLAG_ENUM == basicType && sawEmpty) {
         nullString = formatCaselessLike(AttrValue.getColumnNameForType(dbType),compValue,searchPredicate,basicType);
      }
      // selectClause, either t1.ITM_ID or t1.ICM_ITEM_ID, ties the inner attribute rows to the
      // outer candidate item.
      whereClause.append(
        "\n                 AND " + (doNot ? "" : "NOT") +" EXISTS ( "+
         "\n                     SELECT 1 "+
         "\n                       FROM TCTG_ITA_ITEM_ATTRIBUTES"+
         "\n                      WHERE ITA_CATALOG_ID = " + ctg_id +
         "\n                        AND ITA_ITEM_ID = " + selectClause +
         "\n                        AND ITA_NODE_ID = " + node_id +
         "\n                        AND " +  nullString +
         "\n                        AND ITA_NEXT_VERSION_ID = " +
         999999999+
         "\n                                                         ) " );

      sql.append(
        "\n              SELECT " + selectClause +
          "\n                FROM " + fromClause +
          "\n               WHERE " + whereClause
         );

      complexRule = true;
    }
    else if (!categoryAttribute) { // not a category attribute - get the item attribute if exists
      // Comparison branch: reads the node's current attribute rows in the catalog and applies the
      // comparison, prefixed with NOT when the rule is negated.
      fromClause.append("\n TCTG_ITA_ITEM_ATTRIBUTES t1");
      whereClause.
        append("\n t1.ITA_CATALOG_ID = " + ctg_id +
               "\n                 AND t1.ITA_NEXT_VERSION_ID = "+
               999999999);
      whereClause.append("\n              AND t1.ITA_NODE_ID = " +node_id);
      // build the where clause based on attribute types
      colName = AttrValue.getColumnNameForType(dbType);
      // Numbers and integers go through formatNumeric and dates through formatDate, both with the
      // raw operator; every other type uses the caseless text predicate.
      if (dbType.num == DbTypeEnum.NUMBER || dbType.num == DbTypeEnum.INTEGER) {
        comparisons.append(formatNumeric(colName,compValue,operator));
      }
      else if (dbType.num == DbTypeEnum.DATE) {
        comparisons.append(formatDate(colName,compValue,operator));
      }
      else {
        comparisons.append(formatCaselessLike(colName,compValue,searchPredicate,basicType));
      }
      sql.append(
        "\n              SELECT t1.ITA_ITEM_ID \n" +
          "                FROM "+ fromClause +
          "\n               WHERE " + whereClause +
          "" +
          "\n                 AND "+ (doNot?"NOT ":"")+ comparisons +
          " ");
    }
    else { // must be some type of category attribute
      // Category branch: items are selected through their category mappings in the attribute's
      // category tree.
      complexRule = true;
      // determine that type of category attributes
      CategoryAttributeEnum tmp = CategoryAttributeEnum.getEnumFromDbName(category_attribute_name);
      boolean searchOnCatNameOrCode = false;
      if((tmp != null) && (tmp == CategoryAttributeEnum.PATH_FULL_PATH_ENUM)){
        searchOnCatNameOrCode = true;
        compValue = escaper(compValue);
      }//end if 

      // categoryName is never set in this method, so this branch runs only for an empty test on a
      // category system attribute, matching category id -3, or its negation when NOT is present.
      if (sawEmpty && (categoryName || categorySysAttrib)) {
        sql.append(
          "\n                          SELECT ICM_ITEM_ID \n"+
           "                            FROM TCTG_ICM_ITEM_CATEGORY_MAP \n"+
           "                           WHERE ICM_COMPANY_ID = "+ getCompanyId()+"\n"+
           "                             AND ICM_CATALOG_ID = "+ctg_id+"\n"+
           "                             AND ICM_CAT_TREE_ID = " +ctr_id+ "\n"+
           "                             AND ICM_CATEGORY_ID "+"\n"+(doNot?"!":"")+
           "= "+(-3)+"\n"+
           "                             AND ICM_NEXT_VERSION_ID = "+
           999999999);
      }    
      else {
        String subquery = "";
        colName = AttrValue.getCABColumnNameForType(dbType,true);
        if (categoryName) { 
          subquery = "\n SELECT CAT_ID FROM TCTG_CAT_CATEGORY"+
           "\n WHERE CAT_COMPANY_ID = " + getCompanyId()+
           "\n  AND CAT_CONTAINER_ID = "+ctr_id+
           "\n  AND CAT_NEXT_VERSION_ID = "+999999999+
           "\n  AND "+(doNot?"NOT ":"")+"\n" +
           formatCaselessLike(category_attribute_name,compValue,searchPredicate,basicType) +
           (sawEmpty?" IS NULL" : "");
        }
        else if (categorySysAttrib) {
          // Full-path search matches the path text of the path type named by the attribute.
          if(searchOnCatNameOrCode) {
            subquery = "\n SELECT CFP_CATEGORY_ID FROM TCTG_CFP_CAT_FULL_PATHS"+
             "\n WHERE CFP_COMPANY_ID = " + getCompanyId() +
             "\n  AND CFP_CAT_TREE_ID = " + ctr_id +
             "\n  AND CFP_NEXT_VERSION_ID = "+999999999+
             "\n  AND CFP_FULL_PATH_TYPE = '" +category_attribute_name + "' "+
             "\n  AND " + "\n" +
             formatCaselessLike("CFP_FULL_PATH",compValue ,searchPredicate,basicType);
          }//end if
          else{
            // Other system attributes, such as level, are matched by name in the category system
            // attribute table.
            subquery = "\n SELECT CSA_CATEGORY_ID FROM TCTG_CSA_CAT_SYS_ATTR"+
             "\n WHERE CSA_COMPANY_ID = " + getCompanyId()+
             "\n  AND CSA_CAT_TREE_ID = "+ctr_id+
             "\n  AND CSA_NEXT_VERSION_ID = "+999999999+
             "\n  AND CSA_NAME = '"+category_attribute_name + "' "+
             "\n  AND " +
             formatCaselessLike("CSA_VALUE",compValue ,searchPredicate,basicType);
          }
        }//end else if
        else {
          // Ordinary category attributes are matched by node id; under sawEmpty the text becomes
          // AND NOT, the formatted comparison, then IS NULL.
          subquery = "\n SELECT CAB_CATEGORY_ID FROM TCTG_CAB_CATEGORY_ATTRIBUTES"+
           "\n WHERE CAB_COMPANY_ID = " + getCompanyId() +
           "\n  AND CAB_CAT_TREE_ID = " +ctr_id +
           "\n  AND CAB_NEXT_VERSION_ID = " + 999999999+
           "\n  AND CAB_NODE_ID = " + node_id+
           "\n  AND " + (sawEmpty?" NOT ":"");
          // numeric values are compared through a char-to-int conversion of the column
          if (dbType.num == DbTypeEnum.NUMBER) {
            String myCol = DBConst.getCharToInt("CAB_VALUE_NUMERIC");
            String s = formatNumeric(myCol,compValue,operator);
            // When formatNumeric returns the converted column unchanged, the raw CAB_VALUE_NUMERIC
            // column is used instead, which is what the IS NULL form below then applies to.
            if(myCol.equals(s)){
              s = "CAB_VALUE_NUMERIC";
            }
            subquery = subquery + s;
          }
          else if (dbType.num == DbTypeEnum.DATE) {
            subquery = subquery + formatDate(colName,compValue,operator);
          }
          else{
            subquery = subquery + formatCaselessLike(colName,compValue,searchPredicate,basicType);
          }
          if (sawEmpty) subquery = subquery + " IS NULL";
        }//end else
        // NOT IN applies when exactly one of doNot and sawEmpty holds: [c] = x gives IN, NOT [c] =
        // x gives NOT IN, [c] ISEMPTY gives NOT IN, and NOT [c] ISEMPTY gives IN.
        String notInFlag = ((doNot) && (!sawEmpty) || (!doNot) && (sawEmpty) ? " NOT " : "");
        // The same subquery is also stored in its top-clause form on the instance for
        // getTopWithClause; each category rule overwrites it.
        _topWithClause =
          SQLConstJava.getIcmItemCatMapQryWithTopClause("CH_PARENT",
            getCompanyId(),ctg_id,ctr_id,999999999,notInFlag, subquery);


        String catMapQry = SQLConstJava.getIcmItemCatMapQry("CH_PARENT",
          getCompanyId(),ctg_id,ctr_id,999999999,notInFlag, subquery);

        // The category ids tested are the rows of the helper category-map query built with
        // CH_PARENT plus, through UNION ALL, the categories the subquery matches directly.
        sql.append(
          "\n              SELECT ICM_ITEM_ID \n"+
            "                FROM TCTG_ICM_ITEM_CATEGORY_MAP\n"+
            "              WHERE ICM_COMPANY_ID = " + getCompanyId()+"\n"+
            "                AND ICM_CATALOG_ID = "+ctg_id+
            "\n                AND ICM_CAT_TREE_ID = " +ctr_id+
            "\n                AND ICM_NEXT_VERSION_ID = " +
            999999999+
            "\n                AND ICM_CATEGORY_ID "+"\n"+
            ((doNot && (!sawEmpty) || (!doNot) && (sawEmpty)
               ? " NOT " : "")+ " IN "  +
              "\n                                        ("
               ));
        sql.append(catMapQry);
        sql.append(
          "\n                     UNION ALL " +
            subquery + "\n )");
        }//end else

      }//end else
      // These closers match the linked-catalog and lookup SQL placed at the start, so both
      // wrappers must open exactly two levels.
      if (linkedCtg) {
        sql.append("\n ) \n ) ");
      }
      if (lookupValue) {
        sql.append("\n ) \n ) ");
      }

      logger.debug("    exiting processElementaryRule query string - [ "+sql.toString()+" ] ");

      return sql.toString();

    }//processElementaryRule

    // execute the rule and return deterministic set of items
    public int[] getItemList()
    throws AustinException {
      // Runs the full SQL from toSql(false) and returns one int per row. A null result from the
      // query is passed through; any exception, including one raised while fetching the error
      // message, is rethrown as an AustinException with the generation-failed message.
      int[] res = null;

      String sql = this.toSql(false);

      logger.info("executing sql = " + sql);

      try {
        String error = getContext().getMessage(
        ResourceList.CATALOG_ERROR_FAILED_TO_RETRIEVE_ITEM_SELECTION_LIST,
        null);

        IQuery q = getContext().getDBContext().newQuery(sql);
        // The error message is attached to the query so a database failure reports the item
        // selection list failure.
        q.setErrMsg(error);
        res =  (int[])q.execute(Int1DProcessor.inst());

        if (null != res) {
          logger.info("returned "+res.length+" rows from db");
        }
        return res;
      } catch (Exception e) {
        throw new AustinException(
        getContext().getMessage(
        ResourceList.CATALOG_ERROR_FAILED_ITEM_SELECTION_LIST_GENERATION,
        null), e);
      }
    }


    /**
     * method that returns an item set that's based on result of SQL query
     */
    public IItemSet getItemSet(
      boolean readOnly)
    throws AustinException {
      // Runs the query on every call; the item list is not cached.
      return new ItemSet(
        getContext(),
        getCatalog(),
        getItemList(),
        readOnly);
    }


    /**
     * method that returns an entry set that's based on result of SQL query
     */
    public IEntrySet getEntrySet()
    throws AustinException {
      // Entry sets are always built as writable item sets.
      return getItemSet(false);
    }

    /**
     * returns an iterator on IDs (itemIds) of a entries/items in the
     * rule-based source
     */
    public IEntryIdSource getEntryIdSource() {
      // Passes this selection itself, so the id source works from its current rule.
      return new ItemSelectionIdSource(m_ctx, this);
    }

    /**
     * prints the desired usage of this class
     */
    public static void printUsage() {
      System.out.println("Usage:\n"+
        "-company_code=zzz\n"+
        "-catalog_name=aaa\n"+
        "-query_string=\"ccc\"\n"+
        "--help");
    }

    /**
     * main method used to test the functionality in this file only
     */
    public static void main(String argv[]) {
      // short cut
      if ((argv.length < 1) || "--help".equalsIgnoreCase(argv[0])) {
        // No arguments, or --help as the first argument, prints usage and exits.
        printUsage();
        System.exit(0);
      }

      // add input parameters to a hm

      HashMap hmParameters = TestUtils.parseInputParameters(argv);

      AustinContext ctx = new AustinContext();
      // company id 1 is used until the effective company is set below
      ctx.getSecurityContext().setCompanyId(1);

      try {
        // get params from param map
        String sCompanyCode = StringUtils.checkString(
          (String) hmParameters.get("company_code"),
          "trigo");
        String sCtgName = (String) hmParameters.get("catalog_name");
        String sQueryString = (String) hmParameters.get("query_string");

        System.err.println("sCompanyCode is [" + sCompanyCode + "]");
        System.err.println("sCtgName is [" + sCtgName + "]");
        System.err.println("sQueryString is [" + sQueryString + "]");

        // A query string is required; without it usage is printed and the process exits.
        if (null == sQueryString) {
          printUsage();
          System.exit(0);
        }

        // change company context
        boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
        // An unknown company code is only reported, and no rule is built.
        if (!bSucc) {
          System.err.println(
          "--- Unknown company code <" + sCompanyCode + ">");
        }
        else {
          ICatalog ctg = null != sCtgName ?
          ctx.getCatalogMgr().getCatalogByName(sCtgName) :
            null;
          // The rule is built under the name tmp, and its SQL and validate result are printed,
          // with that result shown as the item count.
          DynamicItemSelection rule = new DynamicItemSelection(ctx, ctg, "tmp", sQueryString);
          System.out.println("rule is [" + rule.getRule() + "]");
          System.out.println("sql is [" + rule.toSql(false) + "]");
          System.out.println("would have returned " + rule.validate()
          + " item(s)");
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        // clean
        ctx.getDBContext().cleanUp();
        // Runs on success and failure alike: the database context is cleaned up and the process
        // exits.
        System.exit(0);
      }
      return;
    }

  }
