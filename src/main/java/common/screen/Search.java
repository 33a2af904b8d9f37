/*
 * Turns lists of per-attribute search parameters into two kinds of query text: a rule expression
 * built up in a shared buffer, and an SQL statement over item, category and attribute tables that
 * is wrapped in an item data source and run only when asked. buildSelectQuery splits each
 * attribute's value on unescaped pipes and drops numeric values that fail to parse. It then writes
 * one parenthesized group per attribute, joined by AND, and getTranslatedRule reads that text
 * back. buildAggregateSelectQuery unions one select per category criterion with a single select
 * over item attributes. The per-attribute restrictions in that select come from
 * getAttributeSearchString2 and its formatting helpers and are joined by OR. Both builders append
 * to the same rule buffer and nothing in this class clears it, so its text reflects every call
 * made on the instance.
 */
package common.screen;

import com.ibm.ccd.content.common.DynamicSelectionRule;
import com.ibm.ccd.content.common.ItemDataSource;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.DateUtils;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Holds the rule text being built, so one instance serves one search; the SQL builders and helpers
 * otherwise work only from their arguments.
 */
public class Search
{
    public  static final String copyright        = "Licensed Material - Property of Example Software , 5724-I68. (C) Copyright Example Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software.";

    /**
     * Used here only to log the finished aggregate SQL at debug level.
     */
    private static       Logger logger           = Logger.getLogger(DynamicSelectionRule.class.getName());

    /**
     * List of supported operators.
     */
	public static final String [] OPERATORS = { "+", "-", "*", "/", "=", "!=", "<", "<=", ">", ">="
													, "AND", "OR", "NOT"
													, "BEGINSWITH", "ENDSWITH", "CONTAINS", "ISEMPTY"};

		/**
		 * List of constants supported.
		 */
	public static final String [] CONSTANTS = { "TRUE", "FALSE", "\"\"", "null"};

    public Search()
    {
    }

    /**
     * Returns everything appended to the rule buffer so far by buildSelectQuery and
     * buildAggregateSelectQuery, in call order.
     */
    public  String getTranslatedRule()
    {
        return rule_for_current_search.toString();
    }

    /**
     * Gives back the value unchanged unless the type maps to the NUMBER database type and the
     * value is non-empty and not parseable as a double, in which case it gives null. Callers drop
     * null results, so with a NUMBER type "12a" vanishes from the search while "" and "3.5" are
     * kept.
     */
    private String checkType(BasicTypeEnum type, String value) {
        if (AttrValue.getDbTypeFor(type) == DbTypeEnum.NUMBER_ENUM) {
            if (!value.equals("")) {
                try {
                    Double.parseDouble(value);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return value;

    }

    /**
     * Shared output of both builders; each call appends after whatever earlier calls wrote, so a
     * caller wanting a single rule must use a fresh instance.
     */
    StringBuffer rule_for_current_search = new StringBuffer("");
    /**
     * Each list element must be an AttributeSearchParameters whose search data is a String.
     * Attributes are joined by AND, and the values of one attribute are joined by OR, or by AND
     * when negated, so a negated match on several values excludes all of them.
     */
    public void buildSelectQuery(AustinContext ctx, List checkedAttributes) throws AustinException
    {

        for(int i=0 ; i<checkedAttributes.size(); i++) {

            // The separator goes before every group but the first, so one attribute yields no
            // dangling AND.
            if (i > 0) {
                rule_for_current_search.append(" AND ");
            }
            rule_for_current_search.append("(");

            AttributeSearchParameters asp = (AttributeSearchParameters) checkedAttributes.get(i);

            CategorySpecAttrib csa = asp.getCsa();

            BasicTypeEnum type = BasicTypeEnum.getEnumFromDbName(csa.getType());
            Object searchData = asp.getSearchData();

            int searchPredicate = asp.getPredicate();

            String value = (String) searchData;

            List values = new ArrayList();
            // Only varchar, integer and number database types are split into several values, and
            // only when the value is non-empty; any other type, or an empty value, goes through
            // checkType whole as a single value.
            if ((AttrValue.getDbTypeFor(type) == DbTypeEnum.VARCHAR2_ENUM
                    || AttrValue.getDbTypeFor(type) == DbTypeEnum.INTEGER_ENUM ||
                AttrValue.getDbTypeFor(type) == DbTypeEnum.NUMBER_ENUM)
                    && !"".equals(value)) {

                //TODO: extract constant
                StringTokenizer st = new StringTokenizer(value, "|");

                StringBuffer tokenBuf = null;

                while (st.hasMoreTokens()) {
                    String token = st.nextToken();

                    // A token ending in a backslash was cut at an escaped pipe, so it is buffered
                    // with the pipe put back and joined to the next token. For "a\|b|c" the tokens
                    // "a\", "b", "c" give the values "a\|b" and "c", with the backslash kept.
                    if (token.endsWith("\\")) {
                        if (tokenBuf == null) {
                            tokenBuf = new StringBuffer();
                        }
                        tokenBuf.append(token);
                        tokenBuf.append("|");
                        continue;
                    }
                    // Localization is applied only to the current token, not to text already
                    // buffered from earlier escaped pieces.
                    if (type == BasicTypeEnum.NUMBER_ENUM || type == BasicTypeEnum.CURRENCY_ENUM) {
                         token = ctx.getLocaleContext().getLocalizedValue(token, Integer.MAX_VALUE);

                    }
                    else if (type == BasicTypeEnum.INTEGER_ENUM) {
                        token = ctx.getLocaleContext().getIntFromLocaizedValue(token);
                    }
                    
                    
                    // When a buffered prefix exists, the joined string is checked as one value and
                    // the buffer is reset so the next token starts fresh.
                    if (tokenBuf != null) {
                        tokenBuf.append(token);

                        Object o = checkType(type, tokenBuf.toString());
                        if (o != null) {
                            values.add(o);
                        }
                        
                        
                        tokenBuf = null;

                    } else {

                        Object o = checkType(type, token);
                        if (o != null) {
                            values.add(o);
                        }
                    }
                }
            } else {
                Object o = checkType(type, value);
                if (o != null) {
                    values.add(o);
                }

            }

            // A NUMBER-typed attribute whose values all failed checkType still gets a condition, a
            // comparison with a fixed constant, so the group never ends up as empty parentheses.
            if (AttrValue.getDbTypeFor(type) == DbTypeEnum.NUMBER_ENUM && values.size() == 0) {
                rule_for_current_search.append(new StringBuffer().append(" (")
                        .append(csa.getRuleAttributeName()).append(" = -17291729.1729 )").toString());  //TODO: extract constant
            } else {
                int cnt = 0;
                for (Iterator it = values.iterator(); it.hasNext();) {

                    // The joining word goes between values only, never before the first.
                    if (cnt > 0) {
                        if (asp.getNegated()) {
                            rule_for_current_search.append(" and ");
                        } else {
                            rule_for_current_search.append(" or ");
                        }
                    }
                    rule_for_current_search.append("(");
                    rule_for_current_search.append(new StringBuffer().append(csa.getRuleAttributeName()).append(" ").toString());

                    searchData = it.next();

                    // these types are written without quotes
                    switch (type.num) {
                    case BasicTypeEnum.CURRENCY:
                    case BasicTypeEnum.INTEGER:
                    case BasicTypeEnum.NUMBER:
                    case BasicTypeEnum.NUMBER_ENUMERATION:
                    case BasicTypeEnum.RELATIONSHIP:
                    case BasicTypeEnum.SEQUENCE:
                        value = new StringBuffer().append("").append((String) searchData).toString();
                        break;
                    default:
                        value = new StringBuffer().append("\"").append(StringUtils.replaceString((String) searchData, "\"", "\\\"")).append("\"").toString();
                        break;

                    }

                    // A value that is blank after trimming turns the predicate into EMPTY whatever
                    // was requested; searchPredicate is a local kept across the value loop, so
                    // later values of this attribute are also treated as EMPTY.
                    if ("".equals(((String) searchData).trim()))
                        searchPredicate = SearchPredicateEnum.EMPTY;

                    switch (searchPredicate) {
                    case SearchPredicateEnum.EXACT_MATCH:
                        // Negation is written as the opposite operator rather than a NOT prefix,
                        // so GE negated becomes "<" and LE negated becomes ">".
                        rule_for_current_search.append(asp.getNegated() ? "!=" : "=");
                        break;

                    case SearchPredicateEnum.CONTAINS:
                        rule_for_current_search.append(asp.getNegated() ? "NOT CONTAINS" : "CONTAINS");
                        break;

                    case SearchPredicateEnum.BEGINS_WITH:
                        rule_for_current_search.append(asp.getNegated() ? "NOT BEGINSWITH" : "BEGINSWITH");
                        break;

                    case SearchPredicateEnum.ENDS_WITH:
                        rule_for_current_search.append(asp.getNegated() ? "NOT ENDSWITH" : "ENDSWITH");
                        break;

                    case SearchPredicateEnum.EMPTY:
                        rule_for_current_search.append(asp.getNegated() ? "NOT ISEMPTY" : "ISEMPTY");
                        // EMPTY takes no operand, so the value is cleared and the group reads like
                        // "(name ISEMPTY )".
                        value = "";
                        break;

                    case SearchPredicateEnum.GE:
                        rule_for_current_search.append(asp.getNegated() ? "<" : ">=");
                        break;

                    case SearchPredicateEnum.LE:
                        rule_for_current_search.append(asp.getNegated() ? ">" : "<=");
                        break;

                    case SearchPredicateEnum.GT:
                        rule_for_current_search.append(asp.getNegated() ? "<=" : ">");
                        break;

                    case SearchPredicateEnum.LT:
                        rule_for_current_search.append(asp.getNegated() ? ">=" : "<");
                        break;
                    case SearchPredicateEnum.EQ:
                        rule_for_current_search.append(asp.getNegated() ? "!=" : "=");
                        break;
                    case SearchPredicateEnum.BEFORE:
                    case SearchPredicateEnum.AFTER:
                    case SearchPredicateEnum.EXACT_DATE:
                        // Date predicates take their operator text, negation included, from
                        // DateUtils, preceded by a space.
                        rule_for_current_search.append(new StringBuffer().append(" ")
                                                                .append(DateUtils.getDbSearchOpForDate(asp.getNegated(), searchPredicate))
                                                                .toString());
                        break;
                    default:
                        // Any predicate not handled above is passed to
                        // Assertion.fellThroughSwitch.
                        Assertion.fellThroughSwitch(searchPredicate);
                    }

                    // Closes the single-value group opened before the attribute name, after
                    // writing the operand.
                    rule_for_current_search.append(new StringBuffer().append(" ").append(value).append(")").toString());
                    cnt++;
                }
            }
            // Closes the attribute group opened at the top of the loop.
            rule_for_current_search.append(")");

        }
    }

    /**
     * Each list element must be an AggregateSearchParameters. Category criteria each add a select
     * to a UNION chain, FLAG criteria are skipped, and all other criteria share one attribute
     * select. The SQL is kept inside the returned ItemDataSource rather than executed here.
     */
    public ItemDataSource buildAggregateSelectQuery(AustinContext ctx, ICatalog ctg, List checkedAttributes)
        throws AustinException
    {
        // Items which individually match each selection criteria
        StringBuffer sql = new StringBuffer(1024);
        // Records that at least one union part was written, so a UNION keyword is placed before
        // the attribute select only when something precedes it.
        boolean categorySelected = false;

        // attribute restrictions
        List nodeIds = new LinkedList();
		// These locals are reassigned for every category criterion; value keeps its last
		// assignment only within one loop pass.
		BasicTypeEnum type = null;
		int searchPredicate;
		String value;
        List it = checkedAttributes;
        for (int i = 0; i < it.size(); i++)
        {
            AggregateSearchParameters asp = (AggregateSearchParameters) it.get(i);
			type = asp.getType();
            if (type == BasicTypeEnum.CATEGORY_ENUM)
            {
                categorySelected = true;
                // Only the operator and the raw value go into the rule text here, with no
                // attribute name, so CONTAINS with value shoes appends " CONTAINS shoes ".
                searchPredicate = asp.getPredicate().num;
				value = (String) asp.getSearchData();

                switch (searchPredicate)
                {
                case SearchPredicateEnum.EXACT_MATCH:
					rule_for_current_search.append(new StringBuffer().append(" = ").append(value).append(" ").toString());
                    break;

                case SearchPredicateEnum.CONTAINS:
					rule_for_current_search.append(new StringBuffer().append(" CONTAINS ").append(value).append(" ").toString());
                    break;

                case SearchPredicateEnum.BEGINS_WITH:
					rule_for_current_search.append(new StringBuffer().append(" BEGINSWITH ").append(value).append(" ").toString());
                    break;

                case SearchPredicateEnum.ENDS_WITH:
					rule_for_current_search.append(new StringBuffer().append(" ENDSWITH ").append(value).append(" ").toString());
                    break;

                case SearchPredicateEnum.EMPTY:
					rule_for_current_search.append(" ISEMPTY ");
					value = "";
                    break;
				case SearchPredicateEnum.GE:
					rule_for_current_search.append(new StringBuffer().append(" >= ").append(value).append(" ").toString());
					break;

				case SearchPredicateEnum.LE:
					rule_for_current_search.append(new StringBuffer().append(" <= ").append(value).append(" ").toString());
					break;

				case SearchPredicateEnum.GT:
					rule_for_current_search.append(new StringBuffer().append(" > ").append(value).append(" ").toString());
					break;

				case SearchPredicateEnum.LT:
					rule_for_current_search.append(new StringBuffer().append(" < ").append(value).append(" ").toString());
					break;

				case SearchPredicateEnum.EQ:
					rule_for_current_search.append(new StringBuffer().append(" = ").append(value).append(" ").toString());
					break;
				default:
                    Assertion.fellThroughSwitch(searchPredicate);
                }

                // Every category select after the first is joined with UNION.
                if (sql.length() != 0)
                    sql.append("\n").append("union").append("\n");
                // A non-empty value selects items mapped to a category whose primary key matches.
                // An empty value, which EMPTY always produces, selects instead the catalog's items
                // that have no category mapping at all.
                if (value.length() != 0)
                    sql.append(new StringBuffer().append("\n").append(" select icm_item_id as item_id ").append("\n").append("   from tctg_icm_item_category_map, ").append("\n")
                            .append("        tctg_cat_category ").append("\n").append("  where icm_category_id = cat_id ").append("\n").append("    and ")
                            .append(formatCaselessLike("cat_primary_key", value, searchPredicate)).append("\n").append("    and icm_company_id = ").append(ctx.getCompanyId())
                            .append("\n").append("    and icm_catalog_id = ").append(ctg.getId()).toString());
                else
                    sql.append(new StringBuffer().append("\n").append(" select itm_id as item_id from tctg_itm_item ").append("\n").append("  where itm_company_id = ")
                            .append(ctx.getCompanyId()).append("\n").append("    and itm_container_id = ").append(ctg.getId()).append("\n")
                            .append("    and not exists ( select icm_item_id ").append("\n").append("                       from tctg_icm_item_category_map ").append("\n")
                            .append("                      where icm_company_id = ").append(ctx.getCompanyId()).append("\n")
                            .append("                        and icm_catalog_id = ").append(ctg.getId()).append("\n")
                            .append("                        and icm_item_id = itm_id ) ").toString());
               
            }
            else if (asp.getType() != BasicTypeEnum.FLAG_ENUM)
			{
                // Non-category, non-FLAG criteria are collected and handled together after the
                // loop.
                nodeIds.add(asp);
            }
        }
        int attrCount = nodeIds.size();
        if (attrCount > 0)
        {
            if (true == categorySelected)
            {
                sql.append("\n").append("union").append("\n").append("\n");
            }
			// Lookup catalogs read attribute rows directly; other catalogs start from the
			// item-category map left-joined to attribute rows on item id, and every restriction
			// below is on alias t1.
			if (ctg.isLkp())
			{
				sql.append(new StringBuffer().append("\n").append(" select distinct t1.ita_item_id as item_id ").append("\n")
											 .append("   from tctg_ita_item_attributes t1 ").toString());
				
			}
			else
			{
				String selectStr = new StringBuffer().append(" \n").append("  select distinct t1.ita_item_id as item_id ").append("\n").append("   from tctg_icm_item_category_map t0 ")
						 .append("\n").append("   LEFT OUTER JOIN tctg_ita_item_attributes t1 ").toString();
				
				sql.append(selectStr);

				sql.append(new StringBuffer().append("\n ")
						.append(" ").append("\n")
						.append(" on t0.icm_item_id = t1.ita_item_id ").toString());
		
			}
			// Adds aliases t2 up to tN to the FROM list, one for each criterion past the first;
			// with three criteria this adds t2 and t3.
			for (int i = 2; i <= attrCount; i++)
					 sql.append(new StringBuffer().append(", \n").append("        tctg_ita_item_attributes t").append(i).toString());
      
            // Each non-category attribute adds its own restriction on t1 to the WHERE clause, and
            // these restrictions are joined by OR.
            String formattedNodeIds = formatNodeIds(((AggregateSearchParameters) nodeIds.get(0)).getNodeIdsToIncludeInSearch(),"t1");
            sql.append(" where ");
            // Restricts t1 to this company and catalog and to rows whose next-version id equals
            // 999999999, then opens the parenthesis that holds the OR-joined criteria.
            sql.append(new StringBuffer().append("                ").append("t1.ita_company_id = ").append(ctx.getCompanyId()).append("\n").append("    and ").append("t1.ita_next_version_id = ").append(999999999).append("\n").append("    and ").append("t1.ita_catalog_id = ").append(ctg.getId()).append("\n").append("    and ( ").toString());

            boolean restrictWithSelectionACGs = false;
            // The security subquery is added only when the current user lacks the view-items
            // action on the catalog's object group.
            if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, ctg.getObjectGroupId()))
			{
                restrictWithSelectionACGs = true;
            }

			// get the attribute restriction from the attribute parameters          
			for (int j = 0; j < attrCount; j++)
			{
			AggregateSearchParameters asp = (AggregateSearchParameters) nodeIds.get(j);
			formattedNodeIds = formatNodeIds(asp.getNodeIdsToIncludeInSearch(),"t1");
			// Criteria are joined by OR, so an item matching any one of them is returned.
			if (j > 0)
				sql.append(" or ");
			// For every predicate but EMPTY this opens a group restricting t1 to the criterion's
			// node ids. The fragment from getAttributeSearchString2 ends with the closing
			// parenthesis, while EMPTY brings its own balanced group.
			if( SearchPredicateEnum.EMPTY_ENUM != asp.getPredicate() )
			{
			sql.append(new StringBuffer().append("( ").append(formattedNodeIds).append(" and ").toString());            
			}
			sql.append(getAttributeSearchString2( asp.getPredicate(),  asp.getType(),  (String) asp.getSearchData(),
												  asp.getNodeIdsToIncludeInSearch(),  ctg));            
			}
			// Closes the group opened after "and ( ". When required, it limits t1 items to the
			// security subquery built for this catalog, the default category tree id and the
			// catalog's version.
			sql.append(new StringBuffer().append(" )").append(restrictWithSelectionACGs ? new StringBuffer().append("               AND t1.ita_item_id in ( ").append(TrigoTreeView.getSecuritySubQueryForItems(ctx, ctg.getId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, ctg.getVersionId())).append(" ) ").toString() : "").toString());               

        }

        // The query and catalog are copied into final locals so the anonymous subclass below can
        // capture them.
        final String _query = sql.toString();
        final ICatalog _ctg = ctg;
        logger.debug(new StringBuffer().append("Aggregate search query is [").append(_query).append("]").toString());
        return new ItemDataSource(ctx, new ItemIdSource(ctx, _ctg)
        {
            public int size()
                throws AustinException
            {
                if (_size == -1)
                {
                    // Counts rows by wrapping the whole query as a derived table and reading the
                    // single cell at [0][0].
                    _size = Integer.parseInt(_ctx.getDBContext().executeQuery(new StringBuffer().append("select count(1) from(").append(_query).append(") ").append("AS DUMMY_ALIAS_03").toString())[0][0]);
                }
                return _size;
            }

            // Runs the query, sorted or not, with start and end passed through to executeQuery,
            // and parses the first column of each returned row as an item id.
            public int[] getIds(int start, int end)
                throws AustinException
            {
                String innerQuery = _query;
                // Sorting is applied only when a node type other than INVALID_TYPE is set and a sort order
                // exists. An unset order falls back to the database default, ascending.
                if (_nodeType.num != DbTypeEnum.INVALID_TYPE && isSortOrderDefined())
                {
                    String column = AttrValue.getColumnNameForType(_nodeType);
                    // Only DESCENDING is written as "desc"; any other defined order gives an empty
                    // string.
                    String order = _sortOrder == SortingOrderEnum.DESCENDING_ENUM ? "desc" : "";
                    innerQuery = buildSortedItemQuery(_ctg.getId(), innerQuery, _nodeId, column, order);
                }
                String res[][] = _ctx.getDBContext().executeQuery(innerQuery, start, end);
                int length = res.length;
                int itemIds[] = new int[length];
                for (int i = 0; i < length; i++)
                    itemIds[i] = Integer.parseInt(res[i][0]);

                return itemIds;
            }

            private int _size;

            {
                // Minus one marks the count as not yet fetched; the first size call stores it and
                // later calls return the stored number without querying again.
                _size = -1;
            }
        });
    }

    /**
     * Builds an ita_node_id IN condition, prefixed by the table alias when one is given. With
     * table "t1" and ids {5, 7} the result is "   t1.ita_node_id in  ( -1, 5, 7 ) ", and a null
     * table drops the "t1." prefix.
     */
    private static String formatNodeIds(int nodeIds[],String table)
    {
        StringBuffer res = new StringBuffer();
        res.append(new StringBuffer().append("   ").append(table != null ? new StringBuffer().append(table).append(".").toString() : "").append("ita_node_id in ").append(formatAsList(nodeIds)).toString());
        return res.toString();
    }

    /**
     * Builds a " column like '...' " condition for category primary keys and string attribute
     * values, shaping case and wildcards from the predicate. A predicate other than the four named
     * below gets an upper-cased LIKE with no wildcards.
     */
    private String formatCaselessLike(String columnName, String searchString, int searchPredicate)
    {
        String columnStr;
        // Predicate EXACT_MATCH compares the column as it stands. Every other predicate upper-cases both the
        // column and the search string, so the match ignores case.
        if (searchPredicate == SearchPredicateEnum.EXACT_MATCH)
        {
            columnStr = columnName;
        }
        else
        {
            columnStr = new StringBuffer().append("upper(").append(columnName).append(")").toString();
			
			searchString = StringUtils.toSqlUpperCase(searchString);
			
			}
        // A leading % is added only for predicates CONTAINS and ENDS_WITH, and a trailing % only for
        // CONTAINS and BEGINS_WITH. So "ab" becomes '%AB%' for CONTAINS, 'AB%' for BEGINS_WITH,
        // '%AB' for ENDS_WITH, and plain 'ab' for EXACT_MATCH. LIKE wildcards are escaped first
        // and then single quotes are doubled.
        return new StringBuffer().append(" ").append(columnStr).append(" like '").append(SearchPredicateEnum.CONTAINS != searchPredicate && SearchPredicateEnum.ENDS_WITH != searchPredicate ? "" : "%").append(StringUtils.replaceString(StringUtils.escapeSqlLike(searchString), "'", "''")).append(SearchPredicateEnum.CONTAINS != searchPredicate && SearchPredicateEnum.BEGINS_WITH != searchPredicate ? "" : "%").append("' ").toString();
    }

    /**
     * Starts the list with -1 so the SQL stays valid when nodeIds is null or empty, giving " ( -1
     * ) "; each given id then follows after a comma.
     */
    private static String formatAsList(int nodeIds[])
    {
        StringBuffer buf = new StringBuffer();
        buf.append(" ( -1");
        if (null != nodeIds)
        {
            for (int i = 0; i < nodeIds.length; i++)
                buf.append(new StringBuffer().append(", ").append(nodeIds[i]).toString());

        }
        buf.append(" ) ");
        return buf.toString();
    }

    /**
     * For each node id this writes a NOT EXISTS over attribute rows of t1's item at next-version
     * id 999999999 that have a non-null varchar, numeric or date value, joined by OR. It is true
     * when any node has no value at all.
     */
    private static String formatNotExistsClause(int nodeIds[])
    {
        StringBuffer res = new StringBuffer();
        if (nodeIds != null && nodeIds.length > 0)
        {
            for (int i = 0; i < nodeIds.length; i++)
            {
                res.append(new StringBuffer().append("").append(i != 0 ? "\n     OR " : "").append("\n").append("         NOT EXISTS ( select 1 ").append("\n").append("                        from tctg_ita_item_attributes ")
								.append("\n").append("                       where ita_item_id = t1.ita_item_id ").append("\n")
								.append("                         and ita_company_id = t1.ita_company_id ").append("\n")
								.append("                         and ita_catalog_id = t1.ita_catalog_id ").append("\n")
								.append("                         and ita_next_version_id = ").append(999999999).append("\n").append("                         and ita_node_id = ")
								.append(nodeIds[i]).toString());
                // The varchar column name comes from AttrValue, while the numeric and date columns
                // are named directly on the next line.
                res.append(new StringBuffer().append("\n                         and ( ").append(AttrValue.getColumnNameForType(DbTypeEnum.VARCHAR2_ENUM)).append(" is not null ").toString());
                res.append("\n                               or ita_value_numeric is not null \n                               or ita_value_date is not null ) \n                    )");
            }

        }
        else
        {
            // With no node ids the clause is a condition that is never true, so the surrounding OR
            // group still parses.
            res.append(" 2 = 1 ");
        }
        return res.toString();
    }

    /**
     * Returns the restriction for one non-category criterion against alias t1. Every return except
     * the EMPTY one ends with a closing parenthesis that matches the "( " opened in
     * buildAggregateSelectQuery.
     */
    private String getAttributeSearchString2( SearchPredicateEnum predicate, BasicTypeEnum type, String searchString, int[] nodeIds, ICatalog ctg)
    {
        if( SearchPredicateEnum.EMPTY_ENUM == predicate )
        {
            // For the EMPTY predicate an item matches when any listed node has no non-null value.
            // It also matches when the item holds fewer values for these nodes than the number of
            // distinct specs mapped through its categories, filtered by this catalog or -3. The
            // subqueries refer to the item through t1, which lookup tables (no t0 category map
            // alias) have too.
            return new StringBuffer().append("\n    ( ").append(formatNotExistsClause(nodeIds)).append(" ) ").append("\n").append(" or ( ( select count(1) ").append("\n").append("          from tctg_ita_item_attributes ").append("\n").append("         where t1.ita_item_id = ita_item_id").append("\n").append("           and ita_company_id = t1.ita_company_id ").append("\n")
					.append("           and ita_catalog_id = t1.ita_catalog_id ").append("\n").append("           and ita_next_version_id = ").append(999999999).append("\n").append("           and ").append(formatNodeIds(nodeIds, null)).append("\n").append("      ) < ( select count(distinct(csm_spec_id)) ").append("\n").append("              from tctg_icm_item_category_map m, ").append("\n").append("                   tctg_csm_category_spec_map, ").append("\n").append("                   tctg_nod_node ").append("\n").append("             where t1.ita_item_id = m.icm_item_id ").append("\n").append("               and m.icm_category_id = csm_category_id ").append("\n").append("               and m.icm_next_version_id = ").append(999999999).append("\n").append("               and csm_filter_catalog_id in (").append(ctg.getId()).append(", ").append(-3).append(" )").append("\n").append("               and nod_id in ").append(formatAsList(nodeIds)).append("\n").append("               and nod_spec_id = csm_spec_id ))").toString();
       
		}
				 
        int typeAsInt = type.num;
        // Only types NUMBER, SEQUENCE and STRING get a real condition. Type STRING handles predicates EXACT_MATCH to ENDS_WITH as a
        // text LIKE on the varchar column. Every other type yields " 2 = 1 ) ", which matches
        // nothing but keeps the parentheses balanced.
        switch (typeAsInt)
        {
        // NUMBER and SEQUENCE go straight to the numeric comparison below, and so does STRING with
        // a predicate other than the four text matches.
        case BasicTypeEnum.NUMBER:
        case BasicTypeEnum.SEQUENCE:
            break;
        case BasicTypeEnum.STRING:
            switch (predicate.num)
            {
            case SearchPredicateEnum.EXACT_MATCH:
            case SearchPredicateEnum.CONTAINS:
            case SearchPredicateEnum.BEGINS_WITH:
            case SearchPredicateEnum.ENDS_WITH:
                // The varchar column is qualified with t1 so it matches the alias the outer query
                // restricts.
                return formatCaselessLike(new StringBuffer().append("t1.").append(AttrValue.getColumnNameForType(DbTypeEnum.VARCHAR2_ENUM)).toString(), searchString, predicate.num) + ")";
            default:
                break;
            }
            break;
        default:
            return " 2 = 1 ) ";
        }

        // remaining cases compare the numeric column
        String op = "";
        // Any predicate not listed gives a condition that never matches, still closing the open
        // parenthesis.
        switch (predicate.num)
        {
        case SearchPredicateEnum.GE:
            op = " >= ";
            break;

        case SearchPredicateEnum.LE:
            op = " <= ";
            break;

        case SearchPredicateEnum.GT:
            op = " > ";
            break;

        case SearchPredicateEnum.LT:
            op = " < ";
            break;

        case SearchPredicateEnum.EQ:
            op = " = ";
            break;

        default:
            return " 2 = 1 )";
        }

        // only a plain number may be put into the comparison
        try
        {
            Double.parseDouble(searchString);
        }
        catch (Exception e)
        {
            // A search string that does not parse as a double yields the never-matching condition
            // instead of inserting the text into the SQL.
            return " 2 = 1 )";
        }
        // The parsed text is inserted as written, and only non-negative stored values can match.
        // GE with "10" gives " t1.ita_value_numeric >= 10", a newline, then " and
        // t1.ita_value_numeric >= 0 ) ".
        return new StringBuffer().append(" t1.ita_value_numeric").append(op).append(searchString).append("\n").append(" and t1.ita_value_numeric >= 0 ) ").toString();
    }

    private static String buildSortedItemQuery(int catalogId, String query, int nodeId, String column, String order)
    {
        // The sorted query text is built by SQLConstJava from the column, node, catalog, the
        // 999999999 version value, the inner query and the order word.
        String buildSortedQry = SQLConstJava.getBuildSortedItemStr(column, nodeId, catalogId, 999999999, query, order);
        return buildSortedQry;
    }
    
    

    /**
     * Returns true when the text equals any entry of OPERATORS, ignoring case, so "and" and
     * "Contains" both count; null and the empty string give false.
     */
    public static boolean isOperator(String text){
		if (null == text || "".equals(text)) { return false;}
		
    	for(int i=0; i<OPERATORS.length;++i){
    		if(text.equalsIgnoreCase(OPERATORS[i])){
    			return true;
    		}
    	}
    	return false;
    }

}
