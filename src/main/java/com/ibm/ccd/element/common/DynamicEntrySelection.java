package com.ibm.ccd.element.common;

import com.ibm.ccd.content.interfaces.IDynamicItemSelection;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IEntrySelection;

import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgScaSelectedCategoryTable;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSitSelectedItemTable;
import common.gendb.GenCtgSynSyndicationTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.screen.Search;
import common.util.Checks;
import common.util.DBConst;
import common.util.LiteralTokenizer;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class DynamicEntrySelection extends AbstractEntrySelection implements IEntrySelection {

   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
   "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static Logger logger = Logger.getLogger(DynamicEntrySelection.class.getName());

   public static char M_DEFAULT_DELIM = '/';
   public static char M_DEFAULT_ESCAPER = '\\';
   public String m_rule = "";
   public static String SELECTION_DOC_DIR = "selections/advanced/";
   public String m_selection_doc_path = null;
   public HashMap hm_ruleAttributeNames = null;

   public String getRule() {
      return m_rule;
   }

   public abstract HashMap getRuleAttributeNames() throws AustinException;
   /**
    * Receives the tokens from inside one bracketed group of the rule, each followed by a space,
    * and returns the SQL for that group.
    */
   public abstract String processElementaryRule(String p_rule) throws AustinException;
   public abstract boolean getSeenIsEmpty();

   public void toDB() throws AustinException {
      save();
   }

   /**
    * Returns 0 and deletes nothing while the selection is still used by a syndication or an
    * aggregate update. Otherwise it returns the total number of rows removed from the four tables.
    */
   public int delete(boolean checkReference) throws AustinException {
      int resUpd = 0;
      int res = 0;
      if (checkReference) {
         res = QueryExec.getSelectionUseCountInSyn(m_ctx, getId());
         if (res > 0) {
            return 0;
         }
         // This count takes the id as a String, unlike the syndication count above.
         res = QueryExec.getSelectionUseCountInAggregateUpdate(m_ctx, getId() + "");
         if (res > 0) {
            return 0;
         }
      }

      //found no dependency, first delete the selection doc
      m_ctx.getDocStoreMgr().delete(m_selection_doc_path);

      //next delete from the database
      resUpd += GenCtgSelSelectionTable.delById(m_ctx, getCompanyId(), getId());
      resUpd += GenCtgSitSelectedItemTable.delBySelection(m_ctx, getCompanyId(), getId());
      resUpd += GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, getCompanyId(), getId());
      resUpd += GenCtgSynSyndicationTable.delBySelectionId(m_ctx, getCompanyId(), getId());
      return resUpd;
   }

   /**
    * Lookup is by name. If another selection already has this name and this object has a valid id
    * of its own, the save fails. Otherwise the existing id is adopted, so saving a new object
    * under a used name updates that selection.
    */
   public void save() throws AustinException {

      GenCtgSelSelection avail_sel[] = GenCtgSelSelectionTable.getByName(m_ctx, getCompanyId(), getName());
      if (avail_sel != null && avail_sel.length > 0 && avail_sel[0] != null) {
         if (Checks.isSelectionIdValid(getId()) && avail_sel[0].getSelectionId() != getId()) {
            throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_SELECTION_NAME, null));
         }
         setId(avail_sel[0].getSelectionId());
      }

      //First, create the selection doc holding the rule
      IDoc doc = m_ctx.getDocStoreMgr().create(m_selection_doc_path, false);
      doc.setContent(getRule());

      GenCtgSelSelection sel = null;
      if (Checks.isSelectionIdValid(getId())) {
         //existing selection, update it
         sel = new GenCtgSelSelection(m_ctx.getSecurityContext().getEffCmpId(),
         getContainerId(), getVersionId(), getName(), getId(),
         SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
         GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
         SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
         m_object_group_id);
         GenCtgSelSelectionTable.updateSelection(m_ctx, sel);
      } else {
         //this is a new selection
         setId(GenCtgSelSelectionTable.getSequence(m_ctx));
         sel = new GenCtgSelSelection(m_ctx.getSecurityContext().getEffCmpId(),
         getContainerId(), getVersionId(), getName(), getId(),
         SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
         GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
         SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
         m_object_group_id);
         GenCtgSelSelectionTable.insertAll(m_ctx, sel);
         Enqueue.enQueueAdvancedSelStored(m_ctx,
            m_ctx.getMessage(
            ResourceList.CATALOG_INFO_DYNAMIC_SELECTION_STORED_SUCCESSFULLY,
            new Object[] {getName()}),
            getName(),
            getName());
      }

   }

   /**
    * PRIVATE: Converts a rule into a list of Strings. This list represents each
    * token used in the rule with the addition of a left and right parethesis
    * around each elementary rule ie: ((CAMERA)AND(LCD)OR(FLASH)) The list is
    * returned
    */
   private ArrayList getRuleTokens() {
      LiteralTokenizer rt = new LiteralTokenizer(getRule(), true);

      ArrayList tokens = rt.getTokens();
      int parensOpen = 0;
      ArrayList ruleTokens = new ArrayList();
      String token = "";
      String prev_token = "";
      for (int i = 0; i < tokens.size(); i++) {
         prev_token = token;
         token = (String) tokens.get(i);
         if (0 == i) {
            ruleTokens.add("(");
            parensOpen++;
         }
         if ("(".equals(token)) {
            parensOpen++;
         }
         // If closings outnumber openings the count goes negative, and the loop at the end then
         // appends nothing.
         if (")".equals(token)) {
            parensOpen--;
         }
         // An operator closes the group opened before it, and the next token (checked via
         // prev_token) opens a new one. For tokens [A, AND, B] the result is ( A ) AND ( B ).
         if ("AND".equalsIgnoreCase(token) || "OR".equalsIgnoreCase(token)) {
            ruleTokens.add(")");
            parensOpen--;
         }
         // This runs after the token's own "(" check, so an operator followed by "(" yields two
         // openings.
         if ("AND".equalsIgnoreCase(prev_token) || "OR".equalsIgnoreCase(prev_token)) {
            ruleTokens.add("(");
            parensOpen++;
         }
         ruleTokens.add(token);
      }

      // Closes every group still open, including the outer one added at the first token.
      while (parensOpen-- > 0) {
         ruleTokens.add(")");
      }

      for (int i = 0; i < ruleTokens.size(); i++) {
         logger.debug(i + "th token is = [" + ruleTokens.get(i) + "]");
      }

      return ruleTokens;
   }

   /**
    * Number of elementary rules at which convertRuleToSql stops appending the alias.
    */
   public static final int ELEMENTARYRULE_PARSE_COUNT_DBALIAS = 2;

   /**
    * converts a rule into an equivalent SQL string.
    *
    * @return      returns the converted SQL string.
    */
   public String convertRuleToSql() throws AustinException {
      logger.debug("entering convertRuleToSql");
      ArrayList ruleTokens = getRuleTokens();
      String token;
      StringBuffer sqlForRule = new StringBuffer("");
      StringBuffer currentElementaryRule = new StringBuffer("");
      String sqlForElemRule = "";
      Iterator rt = ruleTokens.iterator();
      int sqlForElemRuleCt = 0;

      while (rt.hasNext()) {
         token = (String) rt.next();
         // AND and OR become set operations between the bracketed subqueries. For example ( A )
         // AND ( B ) becomes " ( " + sql(A) + " ) " + " INTERSECT " + " ( " + sql(B) + " ) ".
         if (token.equalsIgnoreCase("AND")) {
            sqlForRule.append(" INTERSECT ");
         } else if (token.equalsIgnoreCase("OR")) {
            sqlForRule.append("     UNION ");
         } else {
            if (token.equals("(")) {
               // we need to concatenate until we reach a closing parenthesis.
               // this will be our elementary rule.
               while (!token.equals(")") && rt.hasNext()) {
                  if (token.equals("(")) {
                     sqlForRule.append(" " +token + " ");
                     currentElementaryRule = new StringBuffer("");
                  } else {
                     currentElementaryRule.append(token + " ");
                  }
                  token = (String) rt.next();
               }
               sqlForElemRule = processElementaryRule(currentElementaryRule.toString());
               ++sqlForElemRuleCt;
               sqlForRule.append(sqlForElemRule);
               if (token.equals(")")) {
                  sqlForRule.append(" " +token + " ");
               }
            } else {
               // Closings left over from nesting, and any other token outside a group, are copied
               // through unchanged.
               sqlForRule.append(token);
            }
         }
      }

      // the db alias is only added when the rule has fewer than two elementary rules
      if (this instanceof IDynamicItemSelection && (!getSeenIsEmpty()) && sqlForElemRuleCt < ELEMENTARYRULE_PARSE_COUNT_DBALIAS) {
         sqlForRule.append(" AS DUMMY_ALIAS_02");
      }

      logger.debug("exiting convertRuleToSql SQL String - [" + sqlForRule.toString() + "]");

      return sqlForRule.toString();
   }

   /**
    * This method produces sql which can be used before an IN clause (itemTable.Id IN (&amp;linked)) which will select items that have the specific attribute from the linked_ctg
    * and have that attribute's value link to the linking_node_id.
    * @param linking_node_id a node ID which is an attribute with an item picker.
    * @param this_ctg_id the ID of this catalog.
    * @param linked_ctg_id the ID of catalog we are linking to.
    * @param company_id the company ID.
    * @return a String of sql that selects items with a primary key.
    * @throws AustinException if DS fails.
    */
   public String insertLinkedCatalogSql(int linking_node_id, DbTypeEnum dbType, int this_ctg_id, int linked_ctg_id, int company_id) throws AustinException {
      StringBuffer sb = new StringBuffer();
      sb.append("              SELECT ITA_ITEM_ID                 FROM TCTG_ITA_ITEM_ATTRIBUTES                WHERE ITA_CATALOG_ID = ");
      sb.append(this_ctg_id);
      sb.append("                 AND ITA_NODE_ID = ");
      sb.append(linking_node_id);
      sb.append("                 AND ITA_NEXT_VERSION_ID = ");
      sb.append(999999999);
      sb.append("                 AND ");
      // dbType chooses which attribute value column is compared with the linked items' primary
      // keys.
      sb.append(AttrValue.columnToString(dbType,AttrValue.getColumnNameForType(dbType)));
      sb.append(" IN ( ");
      sb.append("                                           SELECT ITM_PRIMARY_KEY ");
      sb.append("                                             FROM TCTG_ITM_ITEM ");
      sb.append("                                            WHERE ITM_NEXT_VERSION_ID = ");
      sb.append(999999999);
      sb.append("                                              AND ITM_CONTAINER_ID = ");
      sb.append(linked_ctg_id);
      sb.append("                                              AND ITM_COMPANY_ID = ");
      sb.append(company_id);
      sb.append("                                              AND ITM_ID IN ( ");
      return sb.toString();
   }
   
   /**
    * This method produces sql which can be used before an IN clause (itemTable.Id IN (&amp;lookup)) which will select items that have the specific attribute from the lookup ctg
    * and have that attribute's value link to the ctgIdToLookupTo and nodeIdToLookupTo.
    * @param ctgIdToLookupTo the ID of the catalog we are looking up on.
    * @param nodeIdToLookupTo the node ID within the ctgIdToLookupTo to search on.
    * @return a String of sql that selects items with a primary key.
    * @throws AustinException if DS fails.
    */
   public String insertLookupCatalogSql(int ctgIdToLookupTo, int nodeIdToLookupTo, DbTypeEnum dbType) throws AustinException
   {
     StringBuffer sb = new StringBuffer();
     sb.append("              SELECT ITA_ITEM_ID                 FROM TCTG_ITA_ITEM_ATTRIBUTES                WHERE ITA_CATALOG_ID = ");
     sb.append(ctgIdToLookupTo);
     sb.append("                 AND ITA_NODE_ID = ");
     sb.append(nodeIdToLookupTo);
     sb.append("                 AND ITA_NEXT_VERSION_ID = ");
     sb.append(999999999);
     sb.append("                 AND ");
     sb.append(AttrValue.columnToString(dbType,AttrValue.getColumnNameForType(dbType)));
     sb.append(" IN ( ");
     sb.append("                                           SELECT ITM_PRIMARY_KEY ");
     sb.append("                                             FROM TCTG_ITM_ITEM ");
     sb.append("                                            WHERE ITM_ID IN ( ");
     return sb.toString();
   }
      

   /**
    * This method produces database independent sql to do a like query on a particular column.  If the
    * SearchPredicate is neither "Exact Match" nor none then the query will convert the value and compare
    * in upper case.
    * @param columnName the name of the column to create the query for.
    * @param searchString the value that should be searched for.
    * @param searchPredicate the SearchPredicateEnum that determines how the like returns.
    * @param type the BasicTypeEnum of the value of the column.
    * @return a String of sql for the comparison, or the column name if there is nothing to compare.
    */
   public String formatCaselessLike(String columnName, String searchString, SearchPredicateEnum searchPredicate, BasicTypeEnum type) {
      // Returning the bare column lets callers emit a column with no comparison when there is no
      // value.
      if (StringUtils.isEmpty(searchString)) {//nothing to search on.
         return columnName;
      }
      if (null != searchPredicate) {
         // A flag compares as upper case 'TRUE'. Any value other than "TRUE" (in any case)
         // produces NOT ( UPPER ( col ) = 'TRUE' ). With the EMPTY predicate a flag falls through
         // to the LIKE form.
         if(BasicTypeEnum.FLAG_ENUM == type && SearchPredicateEnum.EMPTY_ENUM != searchPredicate){
            StringBuffer sb = new StringBuffer();
            if ("TRUE".equalsIgnoreCase(searchString)) {
               sb.append("");
            } else {
               sb.append("NOT");
            }
            sb.append(" ( UPPER ( ");
            sb.append(columnName);
            sb.append(" ) = 'TRUE' )");
            return sb.toString();
         }
         // Exact match and none keep LIKE but skip UPPER and the wildcards, so they match the
         // escaped value exactly and case is significant.
         StringBuffer sb = new StringBuffer("");
         //if using the like comparator then we want to make it caseless.
         sb.append(
            (SearchPredicateEnum.EXACT_MATCH_ENUM != searchPredicate && SearchPredicateEnum.NONE_ENUM != searchPredicate)
            ? " UPPER(" + columnName + ") "
            : columnName + " ");
         sb.append((SearchPredicateEnum.EXACT_MATCH_ENUM != searchPredicate && SearchPredicateEnum.NONE_ENUM != searchPredicate)
            ? "LIKE UPPER('"
            : "LIKE ('");
         // A leading wildcard is used for contains and ends with, and a trailing one for contains
         // and begins with. For column NAME with contains this gives " UPPER(NAME) LIKE
         // UPPER('%<escaped value>%') ESCAPE '\' ".
         sb.append((SearchPredicateEnum.CONTAINS_ENUM == searchPredicate || SearchPredicateEnum.ENDS_WITH_ENUM == searchPredicate) ? "%" : "");
         sb.append((SearchPredicateEnum.EXACT_MATCH_ENUM != searchPredicate && SearchPredicateEnum.NONE_ENUM != searchPredicate)
            ? StringUtils.escapeSqlLike(StringUtils.toSqlUpperCase(searchString))
            : StringUtils.escapeSqlLike(searchString));
         sb.append((SearchPredicateEnum.CONTAINS_ENUM == searchPredicate || SearchPredicateEnum.BEGINS_WITH_ENUM == searchPredicate) ? "%" : "");
         // The backslash declared as the ESCAPE character must match the escaping done by
         // escapeSqlLike above.
         sb.append("') ESCAPE '" + '\\' + "' ");
         return sb.toString();
      } else {
         return columnName;
      }
   }

   /**
    * This method produces standard sql for a date comparison.
    * @param columnName the name of the column being compared to a date.
    * @param searchString the value that will be searched for.
    * @param operator the operator to use to compare.
    * @return a String of standard sql representing a date comparison.
    */
   public String formatDate (String columnName, String searchString, String operator) {
      // A null or empty value or operator returns the bare column.
      if (null != searchString && null!=operator && !"".equals(searchString) && !"".equals(operator)) {
         searchString = searchString.trim();
         String convertedDate = "";
         if("db2".equals("db2")){
            convertedDate = searchString;
         } else {
            convertedDate = SQLConstJava.getComparatorDateFormat(m_ctx, searchString);
         }
         StringBuffer sb = new StringBuffer();
         sb.append(columnName);
         sb.append(" ");
         sb.append(operator);
         // The operator is appended with no trailing space, so any separator comes from the date
         // string built here.
         sb.append(DBConst.getDynamicSelectionDateTimeStr(convertedDate));
         return sb.toString();
      } else {
         return columnName;
      }
   }

   /**
    * This method produces standard sql for a numeric comparison.
    * @param columnName the name of the column being compared to.
    * @param searchString the value used to search for.
    * @param operator the operator used to compare, i.e. >,<,=,etc...
    * @return a String of standard sql representing a numeric comparison.
    */
   public String formatNumeric (String columnName, String searchString, String operator) {
      if (null != searchString && null!=operator && !"".equals(searchString) && !"".equals(operator)) {
         searchString = searchString.trim();
         // only a numeric literal may be compared against the column
         new BigDecimal(searchString);
         StringBuffer sb = new StringBuffer();
         sb.append(columnName);
         sb.append(" ");
         sb.append(operator);
         sb.append(" ");
         // BigDecimal accepts exponents, so "1e3" passes and is written as 1E3.
         sb.append(searchString.toUpperCase());
         sb.append(" ");
         return sb.toString();
      } else {
         return columnName;
      }
   }

   /**
    * Null and empty strings are not values. Anything else is a value unless Search treats it as an
    * operator.
    */
   public boolean isValue(String str) throws AustinException {
      if (null != str && !"".equals(str)) {
         return !Search.isOperator(str);
      } else {
         return false;
      }
   }

   /**
    * Escape the path delimiters don't escape the escape character before
    * a path delimiter
    */
   public static String escaper(String s) {

      // Null and empty input both return "".
      if (s == null || "".equals(s)) {
         return "";
      }

      StringBuffer sbResult = new StringBuffer();
      for (int i = 0; i < s.length(); i++) {

         // The doubled escaper is tested first, so "\\/" gives "\" followed by the marker for an
         // unescaped delimiter.
         if (s.startsWith(
            M_DEFAULT_ESCAPER + "" + M_DEFAULT_ESCAPER,
            i)) {
            // replace a doubled escaper with a single one
            sbResult.append(M_DEFAULT_ESCAPER);
            i++;
         } else if (
            s.startsWith(M_DEFAULT_ESCAPER + "" + M_DEFAULT_DELIM, i)) {
            // replace escaper+path delimiter with path delimiter
            sbResult.append(M_DEFAULT_DELIM);
            i++;
         } else if (s.startsWith("" + M_DEFAULT_DELIM, i)) {
            // replace an unescaped path delimiter with U+F8FF
            sbResult.append("\uf8ff");
         } else {
            sbResult.append(s.charAt(i));
         }
      }
      String returnStr = sbResult.toString();
      logger.debug(
         " escaping text for full paths, came in with ["
            + s
            + "] left with ["
            + sbResult.toString()
            + "]");
      return returnStr;
   }

}
