/*
 * Builds a web console table of inheritance rules, narrowed to the rules sourced from one catalog
 * (ctg_id) or one category tree (ctr_id) when either request parameter is given. initialize reads
 * those parameters and sets the table title. When doit is "del", it also deletes the checked rule
 * ids in a transaction and prints the outcome. The search and sort criteria classes supply SQL
 * that yields rule ids. getTrigoObjectSet loads the name and container for each id in a page, and
 * processTrigoObject turns each one into a row with a checkbox, an edit link and the container
 * icon with its name. display writes the source ids back as hidden fields so the filter carries
 * into the next submit.
 */
package com.ibm.ccd.console.inheritance;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.db.IQuery;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.fastcollections.FastIntIntHashMap;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.web.webactions.gen.EditInheritanceRuleWA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class InheritanceRulesConsole extends AbstractConsole {

    public static final String copyright = 
                "Licensed Material - Property of Example Vendor , 5724-I68. " +
                "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
                "Contract with Example Vendor." ;

    private static Logger logger =  Logger.getLogger(InheritanceRulesConsole.class.getName());

    /**
     * One entry per column: the first puts a master checkbox in the header that toggles every
     * del_grp_ids box in table_bean_form, matching the row checkboxes built in processTrigoObject.
     */
    private static final String[]   ms_aColumnHeadersExtraData =
            { "<input type=checkbox name=master_check_box onclick='set_all_checkboxes(document.table_bean_form.del_grp_ids, this.checked)'>", "", ""};
    // search columns: default, rule name, container name
    private static final int[]      ms_aSearchColumnEnumInts =
    { 0,
      ConsoleSearchCriteriaEnum.RULE_NAME,
      ConsoleSearchCriteriaEnum.CONTAINER_NAME
      };

    // sort columns: default, rule name, container name
    private static final int [] ms_aSortingColumnEnumInts =
    { 0,
      ConsoleSortingCriteriaEnum.RULE_NAME,
      ConsoleSortingCriteriaEnum.CONTAINER_NAME
      };

    public String [] ms_aColumnHeaders;


    /**
     * -1 means no source container was requested; both values go into the default search, so a
     * rule is listed only when its source ids match both of them.
     */
    private int m_srcCtgId = -1;
    private int m_srcCtrId = -1;

    public InheritanceRulesConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }

    public void initialize() throws AustinException {

        String doit = getStringParameter("doit", "");
        m_srcCtgId = getIntParameter("ctg_id", -1);
        m_srcCtrId = getIntParameter("ctr_id", -1);
        // When both ids are given, the catalog title wins and the category tree id is used only by
        // the search.
        if(m_srcCtgId != -1) {
          ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(m_srcCtgId);
          m_consoleTable.setTitle(m_ctx.getMessage(ResourceList.INHERITANCE_INFO_INHERITANCE_RULE_FOR_CATALOG, new Object[]{ctg.getName()}).toString());
        }else if(m_srcCtrId != -1) {
          ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(m_srcCtrId);
          m_consoleTable.setTitle(m_ctx.getMessage(ResourceList.INHERITANCE_INFO_INHERITANCE_RULE_FOR_HIERARCHY, new Object[]{ctr.getName()}).toString());
        }

        super.initialize();

        // Deletion runs after the base initialization, inside its own transaction: an
        // AustinException rolls it back and swaps in the failure message, and either message is
        // written straight to the page output.
        if(doit != null && doit.equals("del")) {
          String[] ids = m_request.getParameterValues("del_grp_ids");
          String res = "";
          m_ctx.getDBContext().useTransaction();
          try {
            InheritanceRule.delete(m_ctx, new ArrayIdSource(ids) );
            m_ctx.getDBContext().commit();
            res = m_ctx.getMessage(ResourceList.INHERITANCE_INFO_INHERITANCE_RULE_DELETED).toString();
          }catch(AustinException e){
            m_ctx.getDBContext().rollback();
            res = m_ctx.getMessage(ResourceList.INHERITANCE_INFO_INHERITANCE_RULE_DELETED_FAILED).toString();
          }
          try {
            m_out.println(UtilBean.showResult(m_ctx, res));
          }catch(IOException e){throw new AustinException(e);}
        }
    }

    /**
     * The header count also sizes each row array in processTrigoObject, so adding a column means
     * growing the extra-data, search and sort arrays and getRowArgumentsForTrigoObject to match.
     */
    public String [] getColumnHearders() {
        String [] columnaHeaders =
                { "",  m_ctx.getMessage(ResourceList.INHERITANCE_INFO_RULE).toString(),  m_ctx.getMessage(ResourceList.WORKFLOW_INFO_CONTAINER).toString() };

        return columnaHeaders;
    }
 
    public String [] getColumnHeadersExtraData() {
        return ms_aColumnHeadersExtraData;
    }

    public int [] getSortColumns() {
        return ms_aSortingColumnEnumInts;
    }

    public int getDefaultSortColumn() {
        return ConsoleSortingCriteriaEnum.RULE_NAME;
    }

    public int [] getSearchColumns() {
      return ms_aSearchColumnEnumInts;
    }

    public List getBasicSearchCriterions() {
      List basicSearchCriterionList = new ArrayList();
      // The basic listing passes the source container ids, so with ctg_id or ctr_id set only that
      // container's rules appear; the version value is the same one the sort criteria and the
      // fetch query use.
      ISearchCriteria allRules = new InheritanceRulesSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, 999999999, m_srcCtgId, m_srcCtrId);
      basicSearchCriterionList.add(allRules);
      return basicSearchCriterionList;
    }

    public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType,
                                              boolean bNegateSearchFunction,
                                              SearchPredicateEnum enSearchPredicate,
                                              String sSearchString) {

      // User searches go through the short constructor, so they get source ids -1 and -1 and the
      // same version, and ctg_id or ctr_id does not narrow them.
      final InheritanceRulesSearchCriteria searchCriteria = new InheritanceRulesSearchCriteria(m_ctx, enSearchType);
      searchCriteria.setNegated(bNegateSearchFunction);
      searchCriteria.setPredicate(enSearchPredicate);
      searchCriteria.setSearchData(sSearchString, true);

      return searchCriteria;
    }

    public void display() throws AustinException {
        try {
            super.display();
            // The hidden fields send the source ids back with the next request, where initialize
            // reads them again; -1 is written when none was given, which initialize treats as no
            // filter.
            m_out.write("<input type=hidden name=ctg_id value=" + m_srcCtgId + ">");
            m_out.write("<input type=hidden name=ctr_id value=" + m_srcCtrId + ">");
        }catch(IOException e){throw new AustinException(e);}
    }


    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        return new InheritanceRulesSortCriteria(m_ctx, 999999999, enSortType, enSortOrder);
    }

    /**
     * The returned set is filled lazily: fetchTrigoObjects loads only the ids between iStartPos
     * and iEndPos, for the current page.
     */
    public ITrigoObjectSet getTrigoObjectSet(int [] aIdList) {
        return  new AbstractTrigoObjectSet (m_ctx, new ArrayIdSource(aIdList), true) {
            protected void fetchTrigoObjects(int iStartPos, int iEndPos) throws AustinException {
                int[] aIds = m_idSource.getIds(iStartPos, iEndPos);
                int verId = 999999999;
                // The same id filter is placed in both halves of the union below, so each
                // requested id is looked up both as a catalog rule and as a category tree rule.
                String rulIdsIn = DelimitedStringTools.fixInStatementMaxExpression("RUL_ID IN", DelimitedStringTools.arrayToDelim(aIds,","), false);
                // The first half matches rules whose source is a catalog (tree id -1) and tags
                // them 'C'; the second matches rules whose source is a category tree (catalog id
                // -1) and tags them 'T'; that tag picks the icon later.
                IQuery q = m_ctx.getDBContext().newQuery(
                  "\nSELECT RUL_ID, RUL_NAME, CTG_NAME, 'C'\n" +
                  "  FROM TCTG_RUL_INHERITANCE_RULE, TCTG_CTG_CATALOG \n" +
                  "  WHERE " + rulIdsIn +  "\n" +
                  "    AND RUL_NEXT_VERSION_ID >=  " + verId + "\n" +
                  "    AND RUL_VERSION_ID <=  " + verId + "\n" +
                // rules sourced from a catalog
                  "    AND RUL_SRC_CTG_ID = CTG_ID" + "\n" +
                  "    AND RUL_SRC_CTR_ID = -1" + "\n" +
                  "UNION ALL " + "\n" +
                  "SELECT RUL_ID, RUL_NAME, CTR_NAME, 'T'" + "\n" +
                  "  FROM TCTG_RUL_INHERITANCE_RULE, TCTG_CTR_CATEGORY_TREE " + "\n" +
                  "  WHERE " + rulIdsIn +  "\n" +
                  "    AND RUL_NEXT_VERSION_ID >=  " + verId + "\n" +
                  "    AND RUL_VERSION_ID <=  " + verId + "\n" +
                // rules sourced from a category tree
                  "    AND RUL_SRC_CTG_ID = -1" + "\n" +
                  "    AND RUL_SRC_CTR_ID = CTR_ID");
                int len = aIds.length;
                m_trigoObjectArray = new InheritanceRuleInfo[len];
                // Maps each id to its slot so rows, which can come back in any order, land in id
                // order; for ids [42, 7] the map is 42→0 and 7→1, and the row for 7 fills slot 1.
                // An id that matches neither half leaves its slot null.
                FastIntIntHashMap map = new FastIntIntHashMap(len);
                for(int i = 0; i<len; i++)
                  map.put(aIds[i], i);
                String[][] res = (String[][]) q.execute();
                len = res.length;
                for(int i = 0; i<len; i++) {
                  String[] row = res[i];
                  int rulId = Integer.parseInt(row[0]);
                  // Only the tag "C" sets isCatalog; "T" gives false.
                  m_trigoObjectArray[map.get(rulId)] = new InheritanceRuleInfo(rulId, row[1], row[2], row[3].equals("C"));
                }
              }
            };
    }

    /**
     * Nothing is preloaded here: each row uses only the fields fetched in getTrigoObjectSet.
     */
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) throws AustinException {
      // don't preload anything
    }

    public String [] processTrigoObject(Object trigoObject, int iIndex) throws AustinException {
      String aRowData[] = null;
      InheritanceRuleInfo ruleInfo = (InheritanceRuleInfo)trigoObject;
      // A null slot, left by an id with no matching rule, yields a null row instead of row data.
      if (ruleInfo != null) {
        aRowData  =  new String [getColumnHearders().length];
        int colPos = 0;
        // The checkbox value is the rule id, so a submit with doit=del sends the checked ids as
        // del_grp_ids for initialize to delete; clicking a row box clears the master checkbox.
        aRowData[colPos++] =  "<input type=checkbox  onclick='document.table_bean_form.master_check_box.checked=0' " +
                              "name='del_grp_ids' value='" + ruleInfo.ruleId + "'>";
        EditInheritanceRuleWA editRuleAction = new EditInheritanceRuleWA(m_ctx, ruleInfo.ruleId);
        aRowData[colPos++] = editRuleAction.getSubmit(ruleInfo.ruleName);
        String icon;
        // The icon is chosen from the 'C' or 'T' tag set in the fetch query, and it sits in front
        // of the container name.
        if(ruleInfo.isCatalog)
          icon = m_ctx.getImageString(ResourceList.CATALOG_IMAGE_INHERITANCE_TREE_CATALOG, 16, 20, "absmiddle", "");
        else
          icon = m_ctx.getImageString(ResourceList.CATEGORY_IMAGE_INHERITANCE_TREE_CATEGORY, 16, 20, "absmiddle", "");
        aRowData[colPos++] = icon + "&nbsp;" + ruleInfo.containerName;
      }
      return aRowData;
    }

    public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
      // One argument per column; only the checkbox column gets a fixed narrow width.
      return new String[]{"width=10px", "", ""};
    }

    public String[][] getConsoleParameters(){
      return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
    }

    /**
     * Holds one fetched row: isCatalog is true when the rule's source is a catalog and false when
     * it is a category tree, and containerName is that source's name.
     */
    private static class InheritanceRuleInfo {
      final int ruleId;
      final String ruleName;
      final String containerName;
      final boolean isCatalog;
      InheritanceRuleInfo(int ruleId, String ruleName, String containerName, boolean isCatalog){
        this.ruleId = ruleId;
        this.ruleName = ruleName;
        this.containerName = containerName;
        this.isCatalog = isCatalog;
      }
    }
}
