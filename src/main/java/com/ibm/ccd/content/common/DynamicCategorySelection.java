/*
 * Builds a rule-driven selection of categories in one category tree and turns its text rule into
 * SQL that yields category ids. A selection is either created from a name and rule text, which
 * wraps a new selection database object, or loaded by id, in which case the rule text is read from
 * the document store at a path derived from the selection name. toSqlQuery wraps the inherited
 * convertRuleToSql output in a query on the category table and adds a security subquery when the
 * user lacks hierarchy view access. processElementaryRule turns one clause such as "[Attr] op
 * value" into a subselect. As a side effect it sets _topWithClause and seenIsEmpty, so
 * getTopWithClause and getSeenIsEmpty report the last clause processed. getItemList runs the full
 * SQL and returns the ids as an int array.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IDynamicCategorySelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.DynamicEntrySelection;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySet;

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

public class DynamicCategorySelection extends DynamicEntrySelection implements IDynamicCategorySelection  {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The logger is named after this class; the Class object is looked up once through
     * classForName and cached in the static dynamicCategorySelectionClass field.
     */
    private static Logger logger=Logger.getLogger((DynamicCategorySelection.dynamicCategorySelectionClass==null?(DynamicCategorySelection.dynamicCategorySelectionClass=classForName("com.ibm.ccd.content.common.DynamicCategorySelection")):DynamicCategorySelection.dynamicCategorySelectionClass).getName());
    /**
     * Holds a newline and a space until processElementaryRule reaches its subquery branch and
     * replaces it with a WITH clause for DYNCATSEL_CHI_TEMP. It is not reset between calls, so an
     * earlier clause's value survives later clauses that take other branches.
     */
    public String _topWithClause = "\n ";
    /**
     * Reset to false at the start of every processElementaryRule call. It becomes true when the
     * clause uses ISEMPTY, or when a flag attribute is compared with anything other than TRUE.
     */
    private boolean seenIsEmpty = false;
  //----------------------------------------------------------------
  public DynamicCategorySelection(AustinContext ctx, ICategoryTree ctr, String rule_name, String current_rule) throws AustinException {

    m_ctx = ctx;
    m_container = ctr;
    // Wraps a new database object with the default selection id and the dynamic selection type.
    // The tree id is passed in two argument slots, together with the user's default object group.
    setDBObj(new GenCtgSelSelection(ctx.getCompanyId(),
                                    ctr.getId(),
                                    ctr.getVersionId(),
                                    rule_name,
                                    Checks.SELECTION_ID_DEFAULT_VALUE,
                                    SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                                    ctr.getId(),
                                    SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                                    ctx.getSecurityContext().getDefaultObjectGroupId()));

        // The name comes from the database object set just above, so setDBObj must run before this
        // path is built.
        m_selection_doc_path = SELECTION_DOC_DIR + getName();
    // The rule text is kept exactly as passed in; this constructor does not read the document
    // store.
    m_rule               = current_rule;
  }

  public DynamicCategorySelection(AustinContext ctx, ICategoryTree ctr, int selectionId) throws AustinException {

    m_ctx = ctx;
    m_container = ctr;

    // getContext and getCompanyId read the fields assigned just above, so those assignments must
    // come first.
    GenCtgSelSelection selection = GenCtgSelSelectionTable.getById(getContext(),
                                                                   getCompanyId(),
                                                                   selectionId);
    setDBObj(selection);

    m_selection_doc_path = SELECTION_DOC_DIR + getName();

    // The stored rule text is read from the document at the path derived from the loaded
    // selection's name.
    m_rule = getContext().getDocStoreMgr().get(m_selection_doc_path).getContent();

  }


  /**
   * Shortcut to the loading constructor; a new object is built on every call.
   */
  public static DynamicCategorySelection getById(AustinContext ctx, ICategoryTree ctr, int selection_id) throws AustinException {
    return new DynamicCategorySelection(ctx, ctr, selection_id);
  }


  public int getCategoryTreeId() {
    return getContainerId();
  }
  public ICategoryTree getCategoryTree() {
    return  (ICategoryTree) getContainer();
  }


    public boolean getSeenIsEmpty(){
        return seenIsEmpty;
    }
    /**
     * Builds lazily and caches a map from rule attribute name to CategorySpecAttrib. Primary
     * standalone nodes are added first, then secondary ones. Because put overwrites, a duplicate
     * name keeps the later attribute, and only an error is logged. After the first call the cached
     * map is returned even if the container's nodes have changed.
     */
    public HashMap getRuleAttributeNames() throws AustinException{
        if(null==hm_ruleAttributeNames){
           hm_ruleAttributeNames = new HashMap ();
            ArrayList attrs = new ArrayList();
            attrs.addAll(getContainer().getPrimaryAttributeStandAloneNodes());
            attrs.addAll(getContainer().getSecondaryAttributeStandAloneNodes());
           for(int i=0;i<attrs.size();i++){
               CategorySpecAttrib csa = (CategorySpecAttrib)attrs.get(i);
               if(null!=hm_ruleAttributeNames.get(csa.getRuleAttributeName())){
                   logger.error("uh oh!, DUPLICATE NAMES FOUND!!! For csa=["+csa+"]");
               }
               hm_ruleAttributeNames.put(csa.getRuleAttributeName(),csa);
           }
       }

        return hm_ruleAttributeNames;
    }

  public SelectFromWhere toSqlQuery() throws AustinException {
      // does the sql returned need to be restricted by the view_hierarchy privilege for the current user?
      boolean restrictWithSelectionACGs = false;

      // Checks the view-hierarchy-nodes action for the current user against the tree's object
      // group; without it, results are further limited by the tree security subquery.
      if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(),
                              m_ctx.getCompanyId(),ObjectActionInfo. Hierarchy__view_hierarchy_nodes ,getCategoryTree().getObjectGroupId())){
            restrictWithSelectionACGs = true;
        }
      String converted_rule = convertRuleToSql();
      // An empty conversion yields null instead of a query, so callers must handle a missing
      // query.
      if (StringUtils.isEmpty(converted_rule)) {
        return null;
      }
      // Example: company 5, container 12 and a rule converting to S give "CAT_COMPANY_ID = 5 AND
      // CAT_CONTAINER_ID = 12 AND CAT_NEXT_VERSION_ID = 999999999 AND CAT_ID IN ( S )". When
      // access is restricted, "AND cat_id in ( security subquery )" is appended.
      return new SelectFromWhere(" CAT_ID ",
                                 " TCTG_CAT_CATEGORY ",
                                 " CAT_COMPANY_ID = " + getCompanyId() + "\n" +
          "    AND CAT_CONTAINER_ID = " + getContainerId() + "\n" +
          "    AND CAT_NEXT_VERSION_ID = " + 999999999 + "\n" +
          "    AND CAT_ID IN ( " + converted_rule + " ) " +
          ((restrictWithSelectionACGs) ?
            "               AND cat_id in ( " + TrigoTreeView.getSecuritySubQueryForCategories(m_ctx,
                                                 Checks.CATALOG_ID_DEFAULT_VALUE,
                                                 getContainerId(),
                                                 getVersionId(),
                                                 false) + " ) "

                       : ""));
  }


  public String getTopWithClause() throws AustinException{
      return this._topWithClause;
  }

  /**
   * Works in two passes. The first pass tokenizes the clause and builds attribute, operator and
   * value nodes. The second pass reads those nodes into one attribute's facts, an operator or
   * search predicate, and the last value. One of three SQL shapes is then chosen: an
   * empty/non-empty test, a value comparison on attribute rows, or a category-level subquery
   * joined through the item category map.
   */
  public String processElementaryRule(String currentElementaryRule) throws AustinException {
    logger.debug("    entering processElementaryRule");
    logger.debug("        currentElementaryRule is ["+currentElementaryRule+"]");
    StringBuffer sql   = new StringBuffer("");

    //put all the commands into the token list
    LiteralTokenizer lt      = new LiteralTokenizer(currentElementaryRule, false);
    ArrayList currentTokens  = lt.getTokens();
    ArrayList rule           = new ArrayList();
    SearchPredicateEnum searchPredicate = null;
    String attr_type = null;
    boolean sawNot = false;
    boolean sawEmpty = false;
    // Cleared here so getSeenIsEmpty reflects only the current clause.
    seenIsEmpty = false;
    int ctg_id = Checks.CATALOG_ID_DEFAULT_VALUE;
    int ctr_id = getContainerId();
    String node_id = Checks.NODE_ID_DEFAULT_VALUE+"";
    int ctgIdToLookupTo = Checks.CATALOG_ID_DEFAULT_VALUE;
    int nodeIdToLookupTo = Checks.NODE_ID_DEFAULT_VALUE;
    String nodeTypeToLookupTo = "";
    int attr_count = 0;
    boolean attributeComplete = false;
    boolean operatorComplete = false;
    String value = "";
    logger.debug("        currentTokens is ["+currentTokens+"]");

    //deal with the tokens/operators
    // rule node types: 0 attribute, 1 operator, 3 value
    logger.debug("        entering ElementaryDynamicRuleNode builder loop");
    // Works as a small state machine. Tokens before the first bracketed attribute are ignored.
    // After it, NOT, ! and != toggle negation; ISEMPTY or a recognised operator completes the
    // operator, and tokens that are neither are dropped. Once the operator is complete, every
    // further token becomes a value node.
    for(int token_counter=0; token_counter < currentTokens.size(); token_counter++) {
      String token = (String)currentTokens.get(token_counter);
      logger.debug("token is ["+token+"]");
      ctg_id = getContainerId();
      if(token.length() > 0) {
        logger.debug("token "+token_counter+" is ["+token+"]");
        logger.debug("attributeComplete is ["+attributeComplete+"]");
        if(!attributeComplete) {
          // Only a token wrapped in square brackets is resolved as an attribute, looked up by rule
          // attribute name in this container. A name that no longer resolves raises the
          // deleted-node error.
          if (StringUtils.enclosedIn(token, "[", "]")) {
            logger.debug("we have found an attribute reference");
            logger.debug("before csa retrieval");
            CategorySpecAttrib csa = CategorySpecAttrib.getByRuleAttributeName(getContext(), getContainer(), token);
            logger.debug("after csa retrieval");
            logger.debug("csa is [" + csa + "]");
            if (null == csa) {
              throw new AustinException(getContext().getMessage(ResourceList.
                  CATALOG_ERROR_DELETED_NODE_ENCOUNTERED, new Object[] {token}));
            }
            // attributeComplete turns true at the same time, so later bracketed tokens are handled
            // as operators or values. attr_count therefore ends at 0 or 1.
            attr_count++;
            attributeComplete = true;
            BasicTypeEnum csa_type = BasicTypeEnum.getEnumFromDbName(csa.getType());

            rule.add(new ElementaryDynamicRuleNode(
                getCompanyId(), csa.getCtgId(), ElementaryDynamicRuleNode.TYPE_ATTRIBUTE,
                csa.getId(),
                AttrValue.getDbTypeFor(csa_type), null, attr_count, csa));
          }
          else {

            logger.debug("not attributeComplete and not bound by []'s");

          }
        }
        else if(!operatorComplete) {
          // Negation toggles, so "NOT NOT" cancels out. "!=" also adds an "=" operator, so "[A] !=
          // 5" becomes a negated equality on A with value 5.
          if(token.equalsIgnoreCase("NOT") || token.equals("!=")|| token.equals("!")){
            logger.debug("found not");
            sawNot = !sawNot;
                if (token.equals("!=")){
                   operatorComplete = true;
                   rule.add(new ElementaryDynamicRuleNode(getCompanyId(),
                                  -1,
                                    ElementaryDynamicRuleNode.TYPE_OPERATOR,
                                   -1,
                                   null,
                                   "=",
                                   -1,
                                   null));
                }
            }else if(token.equalsIgnoreCase("ISEMPTY")|| token.equals("")){
                logger.debug("found empty");
                // ISEMPTY adds an empty-string value node and completes the operator, so no
                // comparison operator is expected after it.
                sawEmpty = true;
                seenIsEmpty = true;
                operatorComplete = true;
                rule.add(new ElementaryDynamicRuleNode(getCompanyId(),
                                       -1,
                                       ElementaryDynamicRuleNode.TYPE_VALUE,
                                       -1,
                                       null,
                                       "",
                                       -1,
                                       null));
            }
                else
                if (Search.isOperator(token)) {
            logger.debug(    "found an operator");
            operatorComplete = true;

            rule.add(new ElementaryDynamicRuleNode(getCompanyId(),
                                                   -1,
                                                   ElementaryDynamicRuleNode.TYPE_OPERATOR,
                                                   -1,
                                                   null,
                                                   token,
                                                   -1,
                                                   null));
          }

        }
                else {
            logger.debug(    "found a value");
                // Every token after the operator becomes a value node, but the second pass keeps
                // only the last one.
                rule.add(new ElementaryDynamicRuleNode(getCompanyId(),
                                                       -1,
                                                       ElementaryDynamicRuleNode.TYPE_VALUE,
                                                       -1,
                                                       null,
                                                       token,
                                                       -1,
                                                       null));
            }
        }
    else {
        // A zero-length token counts as an empty-value test.
        sawEmpty = true;

    }
     logger.debug("attr_count is ["+attr_count+"]");
    }
      // Fails when the clause contained no bracketed attribute.
      Assertion.failIfNot(attr_count == 1, getContext(),
                          ResourceList.CATALOG_ERROR_TOO_MANY_CATEGORIES, null);

    logger.debug("        exiting ElementaryDynamicRuleNode builder loop");
    logger.debug("        rule is ["+rule+"]");
    boolean categoryAttribute = false;
    boolean itemAttribute     = false;
    boolean categoryName      = false;
    boolean categorySysAttrib      = false;

    boolean categSpecAttribute = false;
    boolean linkedCtg = false;
    boolean lookupValue = false;


    StringBuffer fromClause = new StringBuffer();
    StringBuffer selectClause = new StringBuffer();
    StringBuffer whereClause = new StringBuffer();
    StringBuffer comparisons = new StringBuffer();
    String colName = null;
    String category_attribute_name = null;
    DbTypeEnum dbType = null;
    BasicTypeEnum basicType = null;
    String operator = null, compValue = null;


    //convert the tokens to sql
    logger.debug("        entering sql builder loop");
    // Node order matters only for value nodes, where the last one wins. Operator and attribute
    // nodes each set their own variables.
    for(int i=0; i < rule.size(); i++) {
      ElementaryDynamicRuleNode rule_node = (ElementaryDynamicRuleNode)rule.get(i);
      if (ElementaryDynamicRuleNode.TYPE_VALUE==rule_node.getType()) {
        compValue = rule_node.getValue();
      }
      else if (ElementaryDynamicRuleNode.TYPE_OPERATOR==rule_node.getType()) {
        // CONTAINS, BEGINSWITH and ENDSWITH become search predicates and leave operator unchanged.
        // Any other operator text sets the NONE predicate and is kept as operator. Example:
        // "[Name] CONTAINS abc" gives CONTAINS_ENUM with compValue "abc".
        if ("CONTAINS".equalsIgnoreCase(rule_node.getValue())) {
          searchPredicate = SearchPredicateEnum.CONTAINS_ENUM;
        }
        else if ("BEGINSWITH".equalsIgnoreCase(rule_node.getValue())) {
          searchPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
        }
        else if ("ENDSWITH".equalsIgnoreCase(rule_node.getValue())) {
          searchPredicate = SearchPredicateEnum.ENDS_WITH_ENUM;
        }
        // prendo l'operatore
        else{
         searchPredicate = SearchPredicateEnum.NONE_ENUM;
         operator = rule_node.getValue();
        }
      }
      else if (ElementaryDynamicRuleNode.TYPE_ATTRIBUTE==rule_node.getType()) {
        CategorySpecAttrib csa = rule_node.getCsa();
        if (null != csa) {
            // 1. il mio attributo e` in lkp entry che e` a mia volta un attributo
            // 2. il mio attributo non e' in una lkp entry
            //      - attributo di categoria
            //      - attriuto specifico
          lookupValue = null != csa.getLkpEntry();
          // The attribute is treated as a category attribute when it carries a valid tree id. It
          // is a system attribute when its name is also the full-path or level attribute name.
          categoryAttribute = Checks.isCategoryTreeIdValid(csa.getCtrId());
          categorySysAttrib = categoryAttribute && (CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db.equals(csa.getName())|| CategoryAttributeEnum.LEVEL_ENUM.db.equals(csa.getName()) );

          // For an attribute inside a lookup entry, the lookup node is remembered for
          // insertLookupCatalogSql. The catalog, tree and node ids then point at the lookup entry
          // instead of the attribute.
          if (lookupValue) {
            ctgIdToLookupTo = csa.getCtgId();
            nodeIdToLookupTo = csa.getId();
            nodeTypeToLookupTo = csa.getType();
            ctg_id = csa.getLkpEntry().getCtgId();
            ctr_id = csa.getLkpEntry().getCtrId();
            node_id = csa.getLkpEntry().getId()+"";
          }
          else {

            ctg_id = csa.getCtgId();
            // Otherwise the tree comes from the attribute and the node id from the rule node. For
            // category attributes, the path is kept as the name used by the category-level
            // subqueries.
            ctr_id = csa.getCtrId();
            if(categoryAttribute ){
                category_attribute_name = csa.getPath();
            }
            node_id = rule_node.getId() + "";

          }
          dbType = rule_node.getNodeType();
          basicType = BasicTypeEnum.getEnumFromDbName(rule_node.getCsa().getType());
        }
      }
    }
    // Flag attributes always search for TRUE. Any other value, including no value, is turned into
    // an empty test. Example: "[Active] = FALSE" sets sawEmpty and seenIsEmpty and changes
    // compValue to "TRUE".
    if(BasicTypeEnum.FLAG_ENUM==basicType){
        sawEmpty = !"TRUE".equalsIgnoreCase(compValue);
        seenIsEmpty =  !"TRUE".equalsIgnoreCase(compValue);
        searchPredicate = SearchPredicateEnum.EXACT_MATCH_ENUM;
        compValue ="TRUE";
    }

    logger.debug("        exiting sql builder loop");
    // The lookup prefix opens parentheses that the " ) ) " appended near the end closes, so the
    // two appends must stay paired.
    if (lookupValue) {
      sql.append(insertLookupCatalogSql(ctgIdToLookupTo, nodeIdToLookupTo,
          AttrValue.getDbTypeFor(BasicTypeEnum.getEnumFromDbName(nodeTypeToLookupTo))));
    }

    // Empty test: selects categories in the tree that have no attribute row with a usable value
    // for the node. Example: "[Color] ISEMPTY" yields NOT EXISTS, and "[Color] NOT ISEMPTY" yields
    // EXISTS.
    if (!itemAttribute && sawEmpty) {

      // search item categories for ICM_NEXT_VERSION_ID = 999999999 and no attribute
      if(categSpecAttribute) {
        selectClause.append("t1.ICM_CATEGORY_ID");
        fromClause.append(" TCTG_ICM_ITEM_CATEGORY_MAP t1, \n" +
                          "                     TCTG_CSM_CATEGORY_SPEC_MAP, \n" +
                          "                     TCTG_NOD_NODE ");
        whereClause.append(" ICM_NEXT_VERSION_ID = " + 999999999 +
                           "\n                 AND CSM_CATEGORY_ID = ICM_CATEGORY_ID " +
                           "\n                 AND CSM_CAT_TREE_ID = " + ctr_id + "\n " +
                           "                AND ICM_CAT_TREE_ID = " + ctr_id +
                           "\n                 AND CSM_NEXT_VERSION_ID = " + 999999999 +
                           "\n                 AND NOD_ID = " + node_id + "\n " +
                           "                AND NOD_SPEC_ID = CSM_SPEC_ID" +
                           "\n                 AND NOD_NEXT_VERSION_ID = " + 999999999);

      }
      else {
        // The outer query ranges over every category of the company in tree ctr_id.
        selectClause.append("t1.CAT_ID");
        fromClause.append(" TCTG_CAT_CATEGORY t1");
        whereClause.append(" t1.CAT_COMPANY_ID = " + getCompanyId() + "\n " +
                          "                AND t1.CAT_CONTAINER_ID = " + ctr_id + "\n " +
                          "                AND t1.CAT_NEXT_VERSION_ID = " + 999999999);

      }

    // By default a row counts as present when the value column for the attribute's database type
    // is not null.
    String nullString = AttrValue.getCABColumnNameForType(dbType, true) + " is not null ";

    // For flags, presence instead means the column matches TRUE. NOT EXISTS then finds categories
    // whose flag is not TRUE, including those with no row at all.
    if(BasicTypeEnum.FLAG_ENUM==basicType && sawEmpty) {
        nullString = formatCaselessLike(AttrValue.getCABColumnNameForType(dbType, true),compValue, searchPredicate,basicType);
    }
      // The inner query is correlated through the select column text, t1.CAT_ID or
      // t1.ICM_CATEGORY_ID, so selectClause must hold a single column reference.
      whereClause.append("\n\n                 AND " + ((sawNot) ? "" : "NOT") + " EXISTS ( " + "\n" +
        "                     SELECT 1 FROM TCTG_CAB_CATEGORY_ATTRIBUTES " +
                         "\n                     WHERE CAB_COMPANY_ID = " + getCompanyId() + "\n" +
                         "                       AND CAB_CAT_TREE_ID = " + ctr_id + "\n" +
                         "                       AND CAB_CATEGORY_ID = " + selectClause + "\n" +
        "                       AND CAB_NODE_ID = " + node_id + "\n" +
        "                       AND " + nullString + "\n" +
        "                       AND CAB_NEXT_VERSION_ID = " + 999999999 + "\n" +
        "                                                         ) ");

      sql.append("\n\n" +
        "              SELECT " + selectClause + "\n" +
        "                FROM " + fromClause + "\n" +
        "               WHERE " + whereClause);
    }
    else if (!itemAttribute) {

      // Value comparison: selects attribute rows for this node in tree ctr_id and filters their
      // typed column.
      fromClause.append(" TCTG_CAB_CATEGORY_ATTRIBUTES t1");
      whereClause.append(" t1.CAB_COMPANY_ID = " + getCompanyId() + "\n " +
                        "                AND t1.CAB_CAT_TREE_ID = " + ctr_id + "\n " +
                        "                AND t1.CAB_NEXT_VERSION_ID = " + 999999999);
      whereClause.append("\n              AND t1.CAB_NODE_ID = " + node_id);
      colName = AttrValue.getCABColumnNameForType(dbType, true);
      // db types NUMBER and INTEGER compare as numbers, DATE as a date, the rest as text
      if(dbType.num == DbTypeEnum.NUMBER || dbType.num == DbTypeEnum.INTEGER) {
          comparisons.append(formatNumeric(colName,compValue, operator));
      }
      else if (dbType.num == DbTypeEnum.DATE) {
          comparisons.append(formatDate(colName,compValue, operator));
      }else{
        comparisons.append( formatCaselessLike(colName,compValue, searchPredicate,basicType));
      }
    // A negated clause prefixes NOT to the whole comparison, so "[A] != 5" yields "AND NOT <A =
    // 5>".
    sql.append("              SELECT t1.CAB_CATEGORY_ID \n"+
                 "                FROM " + fromClause + "\n" +
                 "               WHERE " + whereClause + "\n" +
                 "                 AND " + ((sawNot)?"NOT ":"") + comparisons + " ");
    }
    else {
      // For the full-path attribute the value is escaped with escaper before it is placed in a
      // pattern.
      CategoryAttributeEnum tmp = CategoryAttributeEnum.getEnumFromDbName(category_attribute_name);
      boolean searchOnCatNameOrCode = false;
      if(tmp != null){
          if(tmp == CategoryAttributeEnum.PATH_FULL_PATH_ENUM){
              searchOnCatNameOrCode = true;
              compValue = escaper(compValue);
          }
      }
      // The empty case for name or system attributes compares ICM_CATEGORY_ID with -3, using "!="
      // instead of "=" when negated.
      if(sawEmpty && (categoryName || categorySysAttrib)){
            sql.append("                          SELECT ICM_CATEGORY_ID" +
                       "                             FROM TCTG_ICM_ITEM_CATEGORY_MAP" +
                       "                            WHERE ICM_COMPANY_ID = " + getCompanyId() +
                       "                             AND ICM_CAT_TREE_ID = " + ctr_id +
                       "                             AND ICM_CATEGORY_ID " + ((sawNot)? "!" : "")+ "= " + -3 +
                       "                             AND ICM_NEXT_VERSION_ID = " + 999999999);
     }else{
        String subquery = "";
        colName = AttrValue.getCABColumnNameForType(dbType, true);
                if (categoryName) {

                  subquery = "SELECT CAT_ID FROM TCTG_CAT_CATEGORY\n" +
                      " WHERE CAT_COMPANY_ID = " + getCompanyId() + "\n" +
                      "  AND CAT_CONTAINER_ID = " + ctr_id + "\n" +
                      "  AND CAT_NEXT_VERSION_ID = " + 999999999 + "\n" +
                      "  AND " + ((sawNot) ? "NOT " : "") + "\n" +
                      formatCaselessLike(category_attribute_name, compValue,
                                         searchPredicate, basicType) + "\n" +
                      ((sawEmpty) ? " IS NULL" : "");

                }
                else if (categorySysAttrib){

                    // The full path is matched in the full-path table for that path type. The
                    // other system attribute, level, is matched by name and value in the system
                    // attribute table.
                    if(searchOnCatNameOrCode){
                        subquery = "SELECT CFP_CATEGORY_ID FROM TCTG_CFP_CAT_FULL_PATHS\n" +
                      " WHERE CFP_COMPANY_ID = " + getCompanyId() + "\n" +
                      "  AND CFP_CAT_TREE_ID = " + ctr_id + "\n" +
                      "  AND CFP_NEXT_VERSION_ID = " + 999999999 + "\n" +
                      "  AND CFP_FULL_PATH_TYPE = '" + category_attribute_name + "' "+ "\n"+
                      "  AND " +formatCaselessLike("CFP_FULL_PATH", compValue, searchPredicate, basicType);

                    }else{
                        subquery = "SELECT CSA_CATEGORY_ID FROM TCTG_CSA_CAT_SYS_ATTR\n" +
                        " WHERE CSA_COMPANY_ID = " + getCompanyId() + "\n" +
                        "  AND CSA_CAT_TREE_ID = " + ctr_id + "\n" +
                        "  AND CSA_NEXT_VERSION_ID = " + 999999999 + "\n" +
                        "  AND CSA_NAME = '" + category_attribute_name + "' "+ "\n"+
                        "  AND " +formatCaselessLike("CSA_VALUE", compValue, searchPredicate, basicType);
                    }
                } 

                else {

                  subquery = "SELECT CAB_CATEGORY_ID FROM TCTG_CAB_CATEGORY_ATTRIBUTES\n" +
                      " WHERE CAB_COMPANY_ID = " + getCompanyId() + "\n" +
                      "  AND CAB_CAT_TREE_ID = " + ctr_id + "\n" +
                      "  AND CAB_NEXT_VERSION_ID = " + 999999999 + "\n" +
                      "  AND CAB_NODE_ID = " + node_id + "\n" +
                      "  AND " + ((sawEmpty) ? " NOT " : "");
                  // For numbers, CAB_VALUE is converted to a decimal before comparing. If
                  // formatNumeric returns exactly that converted expression, the raw CAB_VALUE
                  // column is used instead.
                  if (dbType.num == DbTypeEnum.NUMBER) {
                    String myCol = DBConst.getCharToDecimal(
                        "CAB_VALUE");
                    String s = formatNumeric(myCol, compValue, operator);
                    if (myCol.equals(s)) {
                      s = "CAB_VALUE";
                    }
                    subquery += s;
                  }
                  else if (dbType.num == DbTypeEnum.DATE) {
                    subquery += formatDate(colName, compValue, operator);
                  }
                  else {
                    subquery += formatCaselessLike(colName, compValue,
                                                   searchPredicate, basicType);
                  }
                  // In the empty case the condition is built as "NOT <comparison> IS NULL".
                  if (sawEmpty) {
                    subquery += " IS NULL";
                  }

                }
                //se il valore da cercare è null devo andare a vedere quali categorie noN
                //hanno quell'attributo, dovrò aggregare il risultato dell 'attributo con quello avente valore empty
                //in modo da lavorare con la sotto query
                _topWithClause = SQLConstJava.getDynamicCategorySelectionTopWithClause("DYNCATSEL_CHI_TEMP", getCompanyId(), ctr_id,999999999,subquery);
                 String chiSubselect = SQLConstJava.getDynamicCategorySelectionSubselect("DYNCATSEL_CHI_TEMP", getCompanyId(), ctr_id,999999999,subquery);
                 // Uses NOT IN when exactly one of sawNot and sawEmpty holds, and IN when both or
                 // neither do. Example: a negated non-empty clause gives NOT IN, and a negated
                 // empty clause gives IN.
                 sql.append("\n\n" +
                 "              SELECT ICM_CATEGORY_ID \n"+
                 "                FROM TCTG_ICM_ITEM_CATEGORY_MAP\n" +
                 "              WHERE ICM_COMPANY_ID = " + getCompanyId() + "\n" +
                 "                AND ICM_CAT_TREE_ID = " + ctr_id  + "\n" +
                 "                AND ICM_NEXT_VERSION_ID = " + 999999999 + "\n" +
                 "                AND ICM_CATEGORY_ID " +((sawNot && !sawEmpty)||(!sawNot &&sawEmpty)?" NOT ":"")+" IN "+ "\n" +
                 "                                        (" + "\n" + chiSubselect + "\n" +
                 "                     UNION ALL "+"\n" +  subquery + "\n" +
                 ")" );
      }
    }
    if(linkedCtg) {
      sql.append(" ) ) ");
    }
    // Closes the parentheses opened by the lookup prefix.
    if(lookupValue) {
      sql.append(" ) ) ");
    }

    logger.debug("    exiting processElementaryRule");
    return sql.toString();
  }


    public CategoryIdSource getCategoryIdSource(){
      return (CategoryIdSource) null;
    }
  /**
   * toSql(false) builds the full statement, which runs with a one-column integer processor. The
   * result may be null, which is why the row count is only logged when it is not. Any failure is
   * wrapped with the generation-failure message.
   */
  public int[] getItemList() throws AustinException {

    int[] res = null;
    String sql = toSql(false);

    logger.info("executing sql = " + sql);

    try {
      String error = getContext().getMessage(ResourceList.
                                             CATALOG_ERROR_FAILED_TO_RETRIEVE_ITEM_SELECTION_LIST,
                                             null);
      IQuery q = getContext().getDBContext().newQuery(sql);
      q.setErrMsg(error);

      res = (int[]) q.execute(Int1DProcessor.inst());

      if (null != res)
        logger.info("returned " + res.length + " rows from db");

      return res;

    }
    catch (Exception e) {

    String message = getContext().getMessage(ResourceList.
                                             CATALOG_ERROR_FAILED_ITEM_SELECTION_LIST_GENERATION,
                                             null);

      throw new AustinException(message, e);

    }
  }
  public CategorySet getCategorySet() throws AustinException {
    // Wraps the ids from getEntryIds in a set bound to this tree, passing false as the final flag.
    return new CategorySet(getContext(), getCategoryTree(), getEntryIds(), false);
  }
  public IEntrySet getEntrySet() throws AustinException {
    // The generic entry set is the category set.
    return getCategorySet();
  }
  public IEntryIdSource getEntryIdSource(){
    return (IEntryIdSource) null;
  }

 /**
  * Command-line check of a rule. It sets company id 1, switches to the company named by code,
  * builds an unsaved selection named "tmp" from the query string, and prints how many categories
  * validate reports.
  */
 public static void main(String[] argv) {
   // No arguments or --help prints usage and exits with status 0.
   if (argv.length < 1 || "--help".equalsIgnoreCase(argv[0])) {
     printUsage();
     System.exit(0);
   }

   HashMap hmParameters = TestUtils.parseInputParameters(argv);

   AustinContext ctx = new AustinContext();

   ctx.getSecurityContext().setCompanyId(1);
   try {

     String sCompanyCode  = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");
     String sCtrName = (String)hmParameters.get("category_tree_name");
     String sQueryString = (String)hmParameters.get("query_string");

     System.err.println("sCompanyCode is [" + sCompanyCode + "]");
     System.err.println("sCtrName is [" + sCtrName + "]");
     System.err.println("sQueryString is [" + sQueryString + "]");

     // A query string is required; without it, usage is printed and the program exits.
     if (null == sQueryString) {

       printUsage();
       System.exit(0);

     }

     boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);

     // An unknown code prints a message and returns, but the finally block still cleans up and
     // exits.
     if (!bSucc) {
       System.err.println("--- Unknown company code <" + sCompanyCode + ">");

       return;

     }

     // With no tree name the tree is null. The constructor calls ctr.getId(), so that exception is
     // caught and its stack trace printed.
     ICategoryTree ctr = (null != sCtrName) ? ctx.getCatalogMgr().getCategoryTreeByName(sCtrName)
                                            : null;

     DynamicCategorySelection rule =
         new DynamicCategorySelection(ctx, ctr, "tmp", sQueryString);

     int count = rule.validate();
     System.out.println("would have returned " + count + ((count == 1) ? " category" : " categories"));

   }
   catch (Exception e) {

     e.printStackTrace();

   }

   finally {

     // Runs on success, failure and early return; the process always exits with status 0.
     ctx.getDBContext().cleanUp();
     System.exit(0);

   }
 }



    public static void printUsage() {
    System.out.println("Usage:" +
                       "\n-company_code=zzz" +
                       "\n-category_tree_name=aaa" +
                       "\n-query_string=\"ccc\"" +
                       "\n--help");
  }


    static Class dynamicCategorySelectionClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be used in the
     * static logger initializer.
     */
    static Class classForName(String className ) {
        try {
            return Class.forName( className );
        }
        catch ( java.lang.ClassNotFoundException classNotFoundException ) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage() );
        }
    }

}
