/*
 * Stores a rule-based item selection and turns its rule text into SQL that returns matching item
 * ids. The rule text lives in the doc store under selectionDocDir plus the selection name, and the
 * selection's metadata lives in a selection row; save, the id constructor and delete keep the two
 * in step. getRuleTokens wraps each elementary rule in parentheses, convertRuleToSql joins them
 * with INTERSECT or UNION, and processElementaryRule builds one subquery per rule based on the
 * attribute's kind. toSql2 wraps the result, validate counts it and getItemList runs it.
 * Conversion sets elementaryRulesProcessed, complexRule and _topWithClause, which toSql2 and
 * validate read afterwards.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.TimezoneEnum;
import common.error.Assertion;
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
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.DBConst;
import common.util.DateUtils;
import common.util.LiteralTokenizer;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.TestUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Rule based (dynamic) selection of items
 *
 */
public class DynamicSelectionRule implements IDynamicSelection {

    public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. " +
            "(C) Copyright Example Vendor 2000, 2004 -"+
            " All Rights Reserved. US Government Users Restricted Rights -"+
            " Use, duplication or disclosure restricted by GSA ADP Schedule" +
			" Contract with Example Vendor."; 
    
	private static Logger logger =
		Logger.getLogger(DynamicSelectionRule.class.getName());
	/**
	 * Delimiter and escape character that escaper() hands to StringUtils.escapeDelimiter when a
	 * searched category full path is prepared.
	 */
	public static char m_default_delim = '/';
	public static char m_default_escaper = '\\';
    /**
     * Prefix for the doc-store path of each selection's rule text; getSelectionDocPath appends the
     * name, so a selection named Shoes is stored at selections/advanced/Shoes.
     */
    public static String selectionDocDir = "selections/advanced/";

	/**
	 * WITH clause for the category-tree query. processElementaryRule replaces it for category
	 * attribute rules that take the general branch, and validate prepends it to the count query.
	 * It is not reset between conversions, so it keeps the value from the last such rule converted
	 * on this instance.
	 */
	public String _topWithClause = "\n ";
	String m_name = "";
	String  m_rule = "";
    String m_selection_doc_path = null;
	/**
	 * Starts at the default id, which Checks.isSelectionIdValid rejects, so save inserts a new row
	 * with a sequence id instead of updating one.
	 */
	int m_selection_id = Checks.SELECTION_ID_DEFAULT_VALUE;
	int m_object_group_id;
	public ICatalog m_ctg;
	public AustinContext m_ctx;
    /**
     * Filled once by getRuleAttributeNames and not rebuilt afterwards, so attributes added to the
     * catalog later are not seen by this instance.
     */
    HashMap hm_ruleAttributeNames = null; // map from RuleAttributeName to CSA

	/**
	 * Number of elementary rules converted in the current toSql2 call. toSql2 zeroes it and each
	 * processElementaryRule call adds one, so the single-rule shortcut can tell [a] = 1 apart from
	 * [a] = 1 AND [b] = 2.
	 */
	private int elementaryRulesProcessed = 0;
	/**
	 * Set by processElementaryRule for linked, lookup, empty-value and category rules, whose SQL
	 * cannot be selected from directly. Nothing in this class sets it back to false, so it stays
	 * true for later conversions on the same instance.
	 */
	private boolean complexRule = false;

	/**
	 * Builds an unsaved selection from rule text. The id keeps its default, so a later save
	 * inserts a new row. The instance keeps the doc path for rule_name and the catalog's object
	 * group id.
	 */
	public DynamicSelectionRule(
		AustinContext ctx,
		ICatalog ctg,
		String rule_name,
		String current_rule)
            throws AustinException {
		m_ctx = ctx;
		m_ctg = ctg;
		m_name = rule_name;
		m_rule = current_rule;
        m_selection_doc_path = selectionDocDir + m_name;
		m_object_group_id =
		        ctx.getSecurityContext().getDefaultObjectGroupId();
        m_selection_doc_path = getSelectionDocPath(m_name);
		m_object_group_id = ctg.getObjectGroupId();
	}

    /**
     * Loads an existing selection: the name comes from its selection row, and the rule text comes
     * from the document stored at the path for that name.
     */
    public DynamicSelectionRule(AustinContext ctx, ICatalog ctg, int selectionId) throws AustinException {
        m_ctx = ctx;
        m_ctg = ctg;
        m_selection_id = selectionId;
        // getById reads m_selection_id through getId, so the id must be assigned on the line above
        // before this lookup.
        GenCtgSelSelection selection = GenCtgSelSelectionTable.getById(m_ctx, getCompanyId(), getId());
        m_name = selection.getSelectionName();
        m_selection_doc_path = getSelectionDocPath(m_name);
        m_object_group_id = ctg.getObjectGroupId();
        IDoc ruleDoc = m_ctx.getDocStoreMgr().get(m_selection_doc_path);
        // With no stored document the rule is empty, and toSql2 then returns an empty string
        // rather than a query.
        if(ruleDoc == null) {
            m_rule = "";
        } else {
            m_rule = ruleDoc.getContent();
        }
    }

    /**
     * Equivalent to the id constructor; it reads the selection row and the rule document straight
     * away.
     */
    public static DynamicSelectionRule getById(
            AustinContext ctx, ICatalog ctg, int selection_id)
                throws AustinException {
        return new DynamicSelectionRule(ctx, ctg, selection_id);
    }

	public String getName() {
		return m_name;
	}

	public int getId() {
		return m_selection_id;
	}

	public int getSelectionId() {
		return m_selection_id;
	}

	public String getRule() {
		return m_rule;
	}

	/**
	 * Constant type value that save also writes into the selection row, marking it as a dynamic
	 * selection.
	 */
	public String getType() {
		return  SelectionTypeEnum.DYNAMICSELECTION_ENUM.db;
	}

	public String getHiddenFlag() {
		return SelectionTypeEnum.VISIBLESELECTION_ENUM.db;
	}

	public int getCatalogId() {
		return m_ctg.getId();
	}

	public int getVersionId() {
		return m_ctg.getVersionId();
	}

	public ICatalog getCatalog() {
		return m_ctg;
	}

	public int getCompanyId() {
		return m_ctx.getCompanyId();
	}

	public void setId(int newId) {
		m_selection_id = newId;
	}

	/**
	 * Recomputes the doc path for the new name but keeps the id, which is how save recognises a
	 * rename: a valid id with no row under the new name.
	 */
	public void setName(String name) {
		m_name = name;
		m_selection_doc_path = getSelectionDocPath(name);
	}

    public String getSelectionDocPath(String name)
    {
        return(selectionDocDir + name);
    }

	/**
	 * A value of -1 is ignored, so the group taken from the catalog at construction stays in
	 * place.
	 */
	public void setObjectGroupId(int obgId) {
		if (-1 != obgId)
			m_object_group_id = obgId;
	}

	public int getObjectGroupId() throws AustinException {
		return m_object_group_id;
	}

    /**
     * Maps each rule attribute name, as written in brackets in rule text, to its attribute. The
     * map is built on the first call from six attribute lists of the catalog, its linked catalogs
     * and their category trees.
     */
    public HashMap getRuleAttributeNames() throws AustinException
    {
        if (null == hm_ruleAttributeNames) {
            hm_ruleAttributeNames = new HashMap();
            // put the names of all CSAs into the hashmap
            ArrayList attrs =
                CategorySpecAttrib.getCtgSpecAttribs(
                    m_ctx, m_ctg, true, false);
            attrs.addAll(
                CategorySpecAttrib.getLinkCtgSpecAttribs(
                    m_ctx, m_ctg, true, false));
            attrs.addAll(
                CategorySpecAttrib.getCategorySpecAttribs(
                    m_ctx, m_ctg, true, false));
            attrs.addAll(
                CategorySpecAttrib.getCategoryTreeSpecAttribs(
                    m_ctx, m_ctg, true, false));
            attrs.addAll(
                CategorySpecAttrib.getLinkCategorySpecAttribs(
                    m_ctx, m_ctg, true, false));
            attrs.addAll(
                CategorySpecAttrib.getLinkCategoryTreeSpecAttribs(
                    m_ctx, m_ctg, true, false));
            // Lists are added in a fixed order, so on a name clash an attribute from a later list,
            // such as a linked category-tree attribute, replaces an earlier one.
            for (int i = 0; i < attrs.size(); i++) {
                CategorySpecAttrib csa =
                    (CategorySpecAttrib) attrs.get(i);

                // duplicate rule attribute names are only logged; the last one wins
                if (hm_ruleAttributeNames.get(csa.getRuleAttributeName()) != null) {
                    logger.error("uh oh!, DUPLICATE NAMES FOUND!!! For csa=["+csa+"]");
				}
                hm_ruleAttributeNames.put(
                    csa.getRuleAttributeName(),
                    csa);
            }
        }

        return hm_ruleAttributeNames;
    }

	public void toDB() throws AustinException {
		save();
	}

    /**
     * Writes the rule document and then inserts or updates the selection row. A name clash with
     * another selection raises an error before anything is written.
     */
    public void save() throws AustinException {
        boolean isIdValid = Checks.isSelectionIdValid(getId());

        boolean renameSelection = false;
        GenCtgSelSelection oldSelection = null;
        GenCtgSelSelection[] avail_sel = GenCtgSelSelectionTable.getByName(m_ctx, getCompanyId(), getName());
        // A row with this name is a clash unless it is this selection's own row. For example, a
        // new selection (invalid id) named Shoes fails if any Shoes row exists, and selection 12
        // fails only if the Shoes row has a different id.
        if(avail_sel != null && avail_sel.length > 0
                && avail_sel[0] != null
                && (!isIdValid
                        || (isIdValid
                                && getId() != avail_sel[0].getSelectionId())
                   )
          )
        {
            throw new AustinException(
                    m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_SELECTION_NAME, null));
        }

        // A valid id with no row under the current name means the name changed. The document
        // stored under the old row's name is deleted before the new one is written, so no orphan
        // document stays behind.
        if(isIdValid && (avail_sel == null || avail_sel.length == 0 || avail_sel[0] == null)){
            renameSelection = true;

            // get the selection from database
            oldSelection = GenCtgSelSelectionTable.getById(m_ctx, getCompanyId(), getId());
            String oldSelectionDocPath = getSelectionDocPath(oldSelection.getSelectionName());
            // Remove the old selection document
            m_ctx.getDocStoreMgr().delete(oldSelectionDocPath);
        }

        // The document is always written at the path for the current name, both for renames and
        // for plain updates, and it carries the rule text and the object group.
        IDoc doc = m_ctx.getDocStoreMgr().create(m_selection_doc_path, false, true);
        doc.setContent(getRule());
        doc.setObjectGroupId(m_object_group_id);
    
        // An existing id updates the row in place with the current name, catalog, version and
        // object group.
        if(isIdValid)  // Update the selection
        {
            GenCtgSelSelection sel = new GenCtgSelSelection(
                        m_ctx.getSecurityContext().getEffCmpId(),
                        m_ctg.getId(),
                        m_ctg.getVersionId(),
                        getName(),
                        getId(),
                        SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                        GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
                        SelectionTypeEnum.VISIBLESELECTION_ENUM.db, 
                        m_object_group_id);

            GenCtgSelSelectionTable.updateSelection(m_ctx, sel);
        }
        else // Store the selection
        {
            // The new id must be assigned before the row is built, because the row, the event and
            // later delete calls all use getId.
            setId(GenCtgSelSelectionTable.getSequence(m_ctx));

            GenCtgSelSelection sel = new GenCtgSelSelection(
                        m_ctx.getSecurityContext().getEffCmpId(),
                        m_ctg.getId(),
                        m_ctg.getVersionId(),
                        getName(),
                        getId(),
                        SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                        GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
                        SelectionTypeEnum.VISIBLESELECTION_ENUM.db, 
                        m_object_group_id);

            GenCtgSelSelectionTable.insertAll(m_ctx, sel);

            // add an event to the queue
            Enqueue.enQueueAdvancedSelStored(m_ctx, 
            		m_ctx.getMessage(ResourceList.CATALOG_INFO_DYNAMIC_SELECTION_STORED_SUCCESSFULLY, new Object[] {getName()}),
                                         getName(), getName());
        }
    }

	/**
	 * Turns the rule into tokens with every elementary rule in its own parentheses. If the
	 * tokenizer yields [a] = 1 AND [b] = 2, the result is ( [a] = 1 ) AND ( [b] = 2 ). parensOpen
	 * tracks depth so that the loop at the end can close whatever is still open.
	 */
	private ArrayList getRuleTokens() {
		logger.debug("getRule() is [" + getRule() + "]");

		// turn the incoming rule into a list of tokens
		LiteralTokenizer rt = new LiteralTokenizer(getRule(), true);
		ArrayList tokens = rt.getTokens();
		int parensOpen = 0;
		ArrayList ruleTokens = new ArrayList();
		String token = "";
		String prev_token = "";

		// each elementary rule between AND/OR gets wrapped in its own parens
		for (int i = 0; i < tokens.size(); i++) {
			// shift tokens 
			prev_token = token;
			token = (String) tokens.get(i);

			// if we are the first token, append an opening paren.
			// this actually makes convertRuleToSql much simpler
			if (0 == i) {
				// The leading paren opens the first elementary rule. With user parens, ( [a] = 1 )
				// becomes ( ( [a] = 1 ) ), and the extra closing paren comes from the loop at the
				// end.
				ruleTokens.add("(");
				parensOpen++;
			}

			// if they wanted to, allow opening parens of their own.
			if ("(".equals(token)) parensOpen++;

			// if they wanted to, allow closing parens of their own.
			if (")".equals(token)) parensOpen--;

			// if we just found an AND/OR on the current tokens,
			// we are in the next elementary rule so append a close paren
			if ("AND".equalsIgnoreCase(token)
				|| "OR".equalsIgnoreCase(token)) {
				// The paren is added before the AND/OR token itself is appended further down, so
				// it closes the previous rule.
				ruleTokens.add(")");
				parensOpen--;
			}

			// if we just found an AND/OR in the prev_tokens,
			// open a paren for the new elementary rule.
			if ("AND".equalsIgnoreCase(prev_token)
				|| "OR".equalsIgnoreCase(prev_token)) {
				// The new rule opens on the token after AND/OR, because that is when prev_token
				// holds the connective.
				ruleTokens.add("(");
				parensOpen++;
			}

			ruleTokens.add(token);
		}

		// close any open parens
		while (parensOpen-- > 0)
			ruleTokens.add(")");

		for (int i = 0; i < ruleTokens.size(); i++)
			logger.debug(i + "th token is = [" + (String) ruleTokens.get(i) + "]");

		return ruleTokens;
	}

/**
 * Builds the item-id query, not the count query.
 */
public String toSql() throws AustinException {
    return(toSql2(false));
}

/**
 * Returns whatever the last category rule conversion stored, or the initial blank clause if there
 * was none.
 */
public String getTopWithClause() throws AustinException {
    return(_topWithClause);
}

/**
  * Returns an SQL query for execution of this rule
  * The query returns the list of item-ids corresponding to this rule.
  *
  * @return SQL query
  */
 public String toSql2(boolean getCount) throws AustinException {
		// Uses this selection's own catalog as the source of the security filter.
		return(toSql2(getCount, getCatalog().getId()));
}
 
 /**
 * Returns an SQL query for execution of this rule, filtered according
 * to the ACGs of the given selectionACGCatalogId.
  * The query returns the list of item-ids corresponding to this rule.
  *
  * @return SQL query
  */
 public String toSql2(boolean getCount, int selectionACGCatalogId) throws AustinException {

	 // The selection ACG filter applies only to a non-lookup catalog whose items the current user
	 // may not view in the catalog's object group. Applying it also rules out the single-rule
	 // shortcut below.
	 boolean restrictWithSelectionACGs = false;
	 // restrict by the selection ACGs when the user may not view
	 // the items of a non lookup catalog
	 if(!m_ctg.isLkp() && !m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
			 m_ctx.getSecurityContext().getUserId(),
			 m_ctx.getCompanyId(),ObjectActionInfo.Catalog__view_items,m_ctg.getObjectGroupId())){
		 restrictWithSelectionACGs = true;
	 }

		StringBuffer sql = new StringBuffer("");

		// This head is kept only for the wrapped form; the shortcut and empty-rule branches
		// replace the buffer.
		if (getCount)
			sql.append(
				"                                             SELECT COUNT(ITM_ID) ");
		else
			sql.append(
				"                                             SELECT ITM_ID ");

		// convert the selection rule to sql
		elementaryRulesProcessed = 0;
		// Conversion must run before the test below, because it updates elementaryRulesProcessed
		// and complexRule.
		String converted_rule = convertRuleToSql();
		// a single simple rule on item attributes is selected directly
		// from its own query, anything else is restricted by the item table
		if (null != converted_rule && !"".equals(converted_rule)) {
			// A single attribute rule such as [price] > 10 converts to a plain query on item
			// attributes returning ita_item_id. That query is selected from directly as a derived
			// table, without joining the item table.
			if (1 == elementaryRulesProcessed && !complexRule && !restrictWithSelectionACGs) {
				sql = new StringBuffer(100);
			
				if (getCount)
					sql.append("select count(1)");
				else
					sql.append("select distinct ita_item_id itm_id ");

				sql.append(
					new StringBuffer()
						.append(" from (")
						.append(converted_rule)
						.append(") ")
						.append("AS DUMMY_ALIAS_01")
						.append("\n").toString());
			} else {
				// Any other rule is applied as an ITM_ID IN filter on items of this company and
				// catalog. Under restriction, a further IN filter adds the security subquery for
				// selectionACGCatalogId.
				sql.append(
					new StringBuffer()
						.append(
							"\n                                               FROM TCTG_ITM_ITEM \n")
						.append(
							"                                              WHERE ITM_COMPANY_ID = ")
						.append(getCompanyId())
						.append("\n")
						.append(
							"                                                AND ITM_CONTAINER_ID = ")
						.append(getCatalogId())
						.append("\n")
						.append(
							"                                                AND ITM_NEXT_VERSION_ID = ")
						.append(999999999)
						.append("\n")
						.append(
							"                                                AND ITM_ID IN ( ")
						.append(converted_rule)
						.append("\n")
						.append(
							"                                                              ) \n")
						.append((restrictWithSelectionACGs ? new StringBuffer().append("               AND itm_id in ( ").append(TrigoTreeView.getSecuritySubQueryForItems(m_ctx, selectionACGCatalogId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, getVersionId())).append(" ) ").toString() : ""))
						.toString());
			}
		} else {
			// An empty converted rule gives an empty string, which callers receive as the SQL.
			sql = new StringBuffer("");
		}
		logger.debug("sql is [" + sql + "]");

		return sql.toString();
 }

    /**
     * processes the current rule tokens, processing
     * each parenthesized elementary rule in turn
     */
    protected String convertRuleToSql() throws AustinException {
        logger.debug("entering convertRuleToSql");
        // Tokens arrive wrapped by getRuleTokens, so each elementary rule starts with an opening
        // paren and ends with a closing one.
        ArrayList ruleTokens = getRuleTokens();

        // big SQL query we will be returning, starts out empty
        StringBuffer sqlForRule = new StringBuffer("");
        // the tokens of the elementary rule being collected
        StringBuffer currentElementaryRule = new StringBuffer("");
        String sqlForElemRule = "";
        // tokens are iterated over and processed
        Iterator rt = ruleTokens.iterator();
        while (rt.hasNext()) {
            String token = (String) rt.next();
            // AND becomes INTERSECT and OR becomes UNION, so ( [a] = 1 ) OR ( [b] = 2 ) yields the
            // union of the two subqueries' item ids.
            if (token.equalsIgnoreCase("AND")) {
                sqlForRule.append(" INTERSECT ");
            } else if (token.equalsIgnoreCase("OR")) {
                sqlForRule.append("     UNION ");
            } else if (token.equals("(")) {
                // now we are processing an elementary rule,
                // collect its tokens up to the closing paren
                for (; !token.equals(")") && rt.hasNext(); token = (String) rt.next()) {
                    // An opening paren inside the collection loop is copied into the SQL and
                    // starts a fresh rule, so nested user parens like ( ( [a] = 1 ) ) keep only
                    // the innermost tokens for conversion.
                    if (token.equals("(")) {
                        // an opening paren starts a new elementary rule
                        sqlForRule
                            .append(new StringBuffer().append(" ").append(token).append(" ").toString());
                        currentElementaryRule = new StringBuffer("");
                    } else {
						currentElementaryRule.append(new StringBuffer().append(token).append(" ").toString());
                    }
                }
                // The collected text, such as [a] = 1 with trailing spaces, is converted into one
                // subquery.
                sqlForElemRule = processElementaryRule(currentElementaryRule.toString());
                sqlForRule.append(sqlForElemRule);
                // The loop stops on the closing paren without appending it, so it is added here.
                // Because getRuleTokens always ends with a paren, the last token is a closing
                // paren.
                if (token.equals(")"))
                    sqlForRule
                        .append(new StringBuffer().append(" ").append(token).append(" ").toString());
            } else {
                // Other tokens outside a collected rule, such as the extra closing paren from a
                // user-wrapped rule, are copied into the SQL as they are.
                sqlForRule.append(token);
            }
        }

        logger.debug("exiting convertRuleToSql");
        return sqlForRule.toString();
    }

    /**
     * Converts one elementary rule, attribute then operator then values, into a subquery returning
     * item ids. It picks one of several SQL shapes: item attribute, empty value, category
     * attribute, or category system attribute. Linked-catalog and lookup wrappers are added around
     * it when needed.
     */
    private String processElementaryRule(String currentElementaryRule)
        throws AustinException {
        logger.debug("    entering processElementaryRule");
        logger.debug(
            "        currentElementaryRule is ["
                + currentElementaryRule
                + "]");

        StringBuffer sql = new StringBuffer("");

        // first, tokenize the current rule
        LiteralTokenizer lt =
            new LiteralTokenizer(currentElementaryRule, false);
        ArrayList currentTokens = lt.getTokens();
        // now, we're going to loop over these tokens and build up the sql query

		// nodes of the elementary rule: attribute, operator and values
		ArrayList rule = new ArrayList();

		SearchPredicateEnum searchPredicate = null;
		String attr_type = null;
		boolean sawNot = false;
		boolean sawEmpty = false;
		int ctg_id = getCatalogId();
        // Defaults point at this catalog and its primary tree; the attribute loop below replaces
        // them with the attribute's own catalog, tree and node, or with the lookup entry's.
        int ctr_id = m_ctg.getPrimaryCategoryTreeId();
        String node_id = Checks.NODE_ID_DEFAULT_VALUE + "";
        int ctgIdToLookupTo = Checks.CATALOG_ID_DEFAULT_VALUE;
        int nodeIdToLookupTo = Checks.NODE_ID_DEFAULT_VALUE;
        String nodeTypeToLookupTo = "";
		int attr_count = 0;
		boolean attributeComplete = false;
		boolean operatorComplete = false;
		String value = "";

        
		// Counted before the tokens are read, so a rule that later fails still counts toward this
		// call's total.
		elementaryRulesProcessed++;

		logger.debug("        currentTokens is ["+currentTokens+"]");
		logger.debug("        entering ElementaryRuleNode builder loop");
		for (int token_counter = 0; token_counter < currentTokens.size();
                token_counter++) {
			String token = (String) currentTokens.get(token_counter);
			logger.debug("token is [" + token + "]");
			ctg_id = getCatalogId();

			// the first token in [] is the attribute, followed by
			// the operator (NOT / ISEMPTY / comparison) and the values
			if (
			(0 < token.length())) {
				if (!attributeComplete) {
					// Only a bracketed token counts as the attribute; unbracketed tokens before it
					// are skipped, and once an attribute is found further bracketed tokens are
					// handled as operators or values.
					if ((('[' == token.charAt(0))
						&& (']' == token.charAt(token.length() - 1)))) {
						// this is an attribute.
						CategorySpecAttrib csa =                        
                            CategorySpecAttrib.getByRuleAttributeName(
                                m_ctx, getCatalog(), token);

                        // A bracketed name with no matching attribute stops conversion with the
                        // deleted-node message naming that token.
                        if(null == csa) {
                                throw new AustinException(
                                    m_ctx.getMessage(
                                            ResourceList.CATALOG_ERROR_DELETED_NODE_ENCOUNTERED,
                                            new Object[] {token}));
                        }
						    
						attr_count++;
						attributeComplete = true;
                        BasicTypeEnum csa_type = 
                           BasicTypeEnum.getEnumFromDbName(csa.getType());
						rule.add(
							new ElementaryRuleNode(
								getCompanyId(),
								csa.getCtgId(), 
								ElementaryRuleNode.TYPE_ATTRIBUTE,
							csa.getId(), 
							AttrValue.getDbTypeFor(csa_type),
								null,attr_count,
							csa));
					}
				} else if (!operatorComplete) {
					// NOT and ! toggle negation, so [x] NOT NOT = 5 is unnegated. != also sets the
					// operator to =, which makes [x] != 5 equivalent to [x] NOT = 5.
					if (token.equalsIgnoreCase("NOT")
						|| token.equals("!=")
						|| token.equals("!")) {
						sawNot = !sawNot; // toggle
						if (token.equals("!=")) {
							// != is handled as NOT =
							operatorComplete = true;
							rule.add(
								new ElementaryRuleNode(
									getCompanyId(),
									-1,
								ElementaryRuleNode.TYPE_OPERATOR,
								-1,
								null,
								"=", -1,null));
						}
					} else if (token.equalsIgnoreCase("ISEMPTY") ||
						   token.equals("")) {
						// ISEMPTY, or an empty token in operator position, ends the operator phase
						// with an empty value node, so later tokens are taken as values.
						sawEmpty = true;
						operatorComplete = true;
						rule.add(
							new ElementaryRuleNode(
								getCompanyId(),
								-1,
								ElementaryRuleNode.TYPE_VALUE,
								-1,
								null,
											   "",
											   -1,null));
					} else if (Search.isOperator(token)) {
						// Tokens that are neither negation, emptiness nor a recognised operator
						// are skipped while the operator is still missing.
						operatorComplete = true;
						rule.add(
							new ElementaryRuleNode(
								getCompanyId(),
								-1,
								ElementaryRuleNode.TYPE_OPERATOR,
								-1,
								null,
								token
								,-1,null));
					}
				} else {
					// Every token after the operator becomes a value node; the builder loop keeps
					// only the last one as compValue.
					rule.add(
						new ElementaryRuleNode(
							getCompanyId(),
							-1,
							ElementaryRuleNode.TYPE_VALUE,
							-1,
							null,
							token
							,-1,null));
				}
			} else {
				// the token is empty
				sawEmpty = true;
			}
			logger.debug("attr_count is [" + attr_count + "]");
		}
		// attr_count can only be 0 or 1 here, since the attribute phase ends at the first
		// bracketed name, so this fails when the rule names no attribute.
		Assertion.failIfNot(
			1 == attr_count,
			m_ctx,
			ResourceList.CATALOG_ERROR_TOO_MANY_CATEGORIES,
			null);
		logger.debug("        exiting ElementaryRuleNode builder loop");
		logger.debug("        rule is [" + rule + "]");

		// now we need to build up the sql for complicated rules
		boolean categoryAttribute = false;
		boolean categoryName = false;
        boolean categorySysAttrib = false; // full_path | level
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
		String operator = null;
		String compValue = null;

		logger.debug("        entering sql builder loop");
		// Reads the nodes back in order: value nodes overwrite compValue, operator nodes set the
		// predicate or the operator, and the attribute node fixes the catalog, tree, node,
		// database type and attribute kind.
		for (int i = 0; i < rule.size(); i++) {
			ElementaryRuleNode rule_node = (ElementaryRuleNode) rule.get(i);

			if (ElementaryRuleNode.TYPE_VALUE == rule_node.getType()) {
	        	compValue = rule_node.getValue();
			} else if (ElementaryRuleNode.TYPE_OPERATOR == rule_node.getType()) {
				// CONTAINS, BEGINSWITH and ENDSWITH become LIKE predicates; any other operator is
				// kept as raw SQL text with the NONE predicate.
				if ("CONTAINS".equalsIgnoreCase(rule_node.getValue())) {
					searchPredicate = SearchPredicateEnum.CONTAINS_ENUM;
				} else if ("BEGINSWITH".equalsIgnoreCase(rule_node.getValue())) {
	                searchPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
				} else if ("ENDSWITH".equalsIgnoreCase(rule_node.getValue())) {
                    searchPredicate = SearchPredicateEnum.ENDS_WITH_ENUM;
	            } else {
    	            searchPredicate = SearchPredicateEnum.NONE_ENUM;
					operator = rule_node.getValue();
				}
			} else if (ElementaryRuleNode.TYPE_ATTRIBUTE == rule_node.getType()) {
                CategorySpecAttrib csa = rule_node.getCsa();

				if (null != csa) {
                    // An attribute with a lookup entry is matched against the lookup catalog's
                    // values, not against this catalog's.
                    lookupValue = null != csa.getLkpEntry();

                    // Falls back to this catalog when the attribute's catalog is not one of its
                    // linked catalogs.
                    ICatalog catalog =
                        getCatalog().getLinkedCatalogById(csa.getCtgId());
                    if (null == catalog) {
                        catalog = getCatalog();
                    }

                    // A valid category tree id marks a category attribute. Full path and level are
                    // its system attributes, and a non-category attribute the catalog spec does
                    // not define is a category spec attribute.
                    categoryAttribute =
                            Checks.isCategoryTreeIdValid(csa.getCtrId());
                    categorySysAttrib = categoryAttribute &&
                        (CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db
                            .equals(csa.getName()) ||
                         CategoryAttributeEnum.LEVEL_ENUM.db
                            .equals(csa.getName()));
                    categSpecAttribute = !categoryAttribute &&
						Checks.isSpecIdValid(csa.getSpecId()) &&
                        !catalog.getSpec().definesNode(csa.getId());
					linkedCtg = getCatalogId() != csa.getCtgId();

                    // The original catalog, node and type are saved for the lookup wrapper, while
                    // ctg_id, ctr_id and node_id switch to the lookup entry, which the inner query
                    // then searches.
                    if(lookupValue) {
                        ctgIdToLookupTo = csa.getCtgId();
                        nodeIdToLookupTo = csa.getId();
                        nodeTypeToLookupTo = csa.getType();

                        // search the lookup catalog entry instead
                        ctg_id = csa.getLkpEntry().getCtgId();
                        ctr_id = csa.getLkpEntry().getCtrId();
                        node_id = csa.getLkpEntry().getId()+"";
                    } else {
                        ctg_id = csa.getCtgId();
                        ctr_id = csa.getCtrId();

                        // For category attributes, the attribute's path serves as the column or
                        // system attribute name used by the category queries below.
                        if (categoryAttribute) {
                            // the path of the csa names the category attribute
                            category_attribute_name = csa.getPath();    
                        }
                        node_id = rule_node.getId()+"";
                    }

                    dbType = rule_node.getNodeType();
                    // basic type of the attribute itself
				 	basicType = BasicTypeEnum.getEnumFromDbName(
                        rule_node.getCsa().getType());
				}
            }
		}

        // For flag types search predicate should be TRUE.
        // For items with invalid/empty values convert it into
        // either items which has no value or items with FALSE value.
        if (BasicTypeEnum.FLAG_ENUM == basicType) {
            // Flags are always matched as TRUE. [active] = TRUE runs a normal comparison, while
            // [active] = FALSE or any other value sets sawEmpty and so selects items with no TRUE
            // value, which includes items without any value.
            sawEmpty = ! "TRUE".equalsIgnoreCase(compValue); // nulls are false
            searchPredicate = SearchPredicateEnum.EXACT_MATCH_ENUM;
            compValue = "TRUE"; // match TRUE values
        }

        logger.debug("        exiting sql builder loop");

		// Opens a wrapper that maps the linked catalog's matching items back to items of this
		// catalog through the linking attribute. The matching closing parens are appended at the
		// end of this method.
		if (linkedCtg) {
			complexRule = true;
			INode linkingNode =
				(getCatalog()
					.getLinkingNode(getCatalog().getLinkedCatalogById(ctg_id)));

			sql.append(
				insertLinkedCatalogSql(
					linkingNode.getId(),
					AttrValue.getDbTypeFor(linkingNode.getAttrType()),
					ctg_id));
		}

        // Opens a wrapper that maps matching lookup entries back to items whose attribute holds
        // their primary key. It is closed after the linked wrapper's parens at the end.
        if(lookupValue) {
            complexRule = true;
            sql.append(insertLookupCatalogSql(ctgIdToLookupTo, nodeIdToLookupTo,
                    AttrValue.getDbTypeFor(BasicTypeEnum.getEnumFromDbName(nodeTypeToLookupTo))));
        }

		// Empty-value rules on non-category attributes select every candidate item and keep those
		// with, or with NOT, no stored value for the node.
		if (!categoryAttribute && sawEmpty) {
            // For a category spec attribute, candidates are items mapped to a category whose spec
            // contains the node, since only those items can carry it.
            if (categSpecAttribute) {
                selectClause.append("t1.ICM_ITEM_ID");
                fromClause.append(
                    " TCTG_ICM_ITEM_CATEGORY_MAP t1,                      TCTG_CSM_CATEGORY_SPEC_MAP,                      TCTG_NOD_NODE ");
                whereClause.append(
                    new StringBuffer()
                      .append(
                        " ICM_CATALOG_ID = ")
                      .append(
                        ctg_id)
                      .append(
                        "")
                      .append(
                        "                 AND ICM_NEXT_VERSION_ID = ")
                      .append(
                        999999999)
                      .append(
                        "")
                      .append(
                        "                 AND CSM_CATEGORY_ID = ICM_CATEGORY_ID ")
                      .append(
                        "")
                      .append(
                        "                 AND CSM_CAT_TREE_ID = ICM_CAT_TREE_ID ")
                      .append(
                        "")
                      .append(
                        "                 AND CSM_NEXT_VERSION_ID = ")
                      .append(
                        999999999)
                      .append(
                        "")
                      .append(
                        "                 AND NOD_ID = ")
                      .append(
                        node_id)
                      .append(
                        "")
                      .append(
                        "                 AND NOD_SPEC_ID = CSM_SPEC_ID")
                      .append(
                        "")
                      .append(
                        "                 AND NOD_NEXT_VERSION_ID = ")
					  .append(
                        999999999) 
                      .toString());
            } else {
                // For other attributes, every item of the catalog is a candidate.
                selectClause.append(" t1.ITM_ID");
                fromClause.append(" TCTG_ITM_ITEM t1");
                whereClause.append(
                    new StringBuffer()
                        .append(" t1.ITM_COMPANY_ID = ").append(getCompanyId()).append("")
                        .append(
                            "\n                 AND t1.ITM_CONTAINER_ID = ")
                        .append(ctg_id)
                        .append("")
                        .append(
                            "\n                 AND t1.ITM_NEXT_VERSION_ID = ")
                        .append(999999999)
                .toString());
            }
        
            // A stored value counts as present when its typed value column is not null.
            String nullString =
                new StringBuffer()
                    .append(AttrValue.getColumnNameForType(dbType))
                    .append(" is not null ")
                    .toString();
    
			// flags are compared against TRUE instead of checking for null
            if (BasicTypeEnum.FLAG_ENUM == basicType && sawEmpty) {
				// For flags, presence means a TRUE value, so FALSE and missing values are grouped
				// together.
				nullString = formatCaselessLike(
                    AttrValue.getColumnNameForType(dbType),
                    compValue,
                    searchPredicate,
                    basicType);
            }

			// Without NOT the subquery is NOT EXISTS, so [x] ISEMPTY keeps items lacking a value;
			// [x] NOT ISEMPTY flips it to EXISTS.
			whereClause.append(
                new StringBuffer()
                    .append(
                        "                 AND ")
                    .append(sawNot ? "" : "NOT")
                    .append(
                        " EXISTS ( ")
                    .append("")
                    .append(
                        "                     SELECT 1 FROM TCTG_ITA_ITEM_ATTRIBUTES")
                    .append("")
                    .append(
                        "                     WHERE ITA_CATALOG_ID = ")
                    .append(ctg_id)
                    .append("")
                    .append(
                        "                       AND ITA_ITEM_ID = ")
                    .append(selectClause)
                    .append("")
                    .append(
                        "                       AND ITA_NODE_ID = ")
                    .append(node_id)
                    .append("")
                    .append(
                        "                       AND ")
                    .append(nullString)
                    .append("")
                    .append(
                        "                       AND ITA_NEXT_VERSION_ID = ")
                    .append(999999999)
                    .append("")
                    .append(
                        "                                                         ) ")
                    .toString());

			// The candidate query uses the chosen select, from and where clauses; complexRule is
			// set so toSql2 filters the result through the item table.
			sql.append(
                new StringBuffer()
                    .append("              SELECT ")
                    .append(selectClause)
                    .append("")
                    .append("                FROM ")
                    .append(fromClause)
                    .append("")
                    .append("               WHERE ")
                    .append(whereClause)
                    .toString());

			complexRule = true;
        
		} else if (!categoryAttribute) {
			// Plain comparison on the item attribute table for this catalog and node.
			fromClause.append(" TCTG_ITA_ITEM_ATTRIBUTES t1");
			whereClause.append(
                new StringBuffer()
                    .append(" t1.ITA_CATALOG_ID = ").append(ctg_id)
                    .append(
                        "                 AND t1.ITA_NEXT_VERSION_ID = ")
                    .append(999999999)
                    .toString());
            
			whereClause.append(
                new StringBuffer()
                    .append(
                        "              AND t1.ITA_NODE_ID = ")
                    .append(node_id)
                    .toString());
            
            colName = AttrValue.getColumnNameForType(dbType);

			// Numbers and integers compare with the rule's operator, dates compare through
			// formatDate, and timezones expand to every zone with the same offset. All other types
			// use a LIKE or flag match, where the operator itself is not used.
			if (dbType.num == DbTypeEnum.NUMBER || dbType.num == DbTypeEnum.INTEGER) {
				comparisons.append(formatNumeric(colName, compValue, operator));
			} else if (dbType.num == DbTypeEnum.DATE) {
                comparisons.append(formatDate(colName, compValue, operator));
            } else if (basicType.num == BasicTypeEnum.TIMEZONE) {
				comparisons.append(formatTimeZone(colName, compValue, operator));
            } else {
				comparisons.append(formatCaselessLike(colName, compValue, searchPredicate, basicType));
            }

			// NOT is placed before the comparison text, so [price] NOT > 10 becomes NOT col > 10.
			sql.append(
                new StringBuffer()
					.append("              SELECT t1.ITA_ITEM_ID ")
					.append("                FROM ")
					.append(fromClause)
					.append("               WHERE ")
					.append(whereClause)
					.append("")
					.append("                 AND ")
					.append(sawNot ? "NOT " : "")
					.append(comparisons)
					.append(" ")
					.toString());
			// don't set rule as complex since this query can be retrieved
			// directly from the item attributes table
		} else {
			// this is a category attribute
			complexRule = true;

            // Only the full path attribute is looked up by enum here; its searched value has its
            // path delimiters escaped first.
            CategoryAttributeEnum tmp = CategoryAttributeEnum.getEnumFromDbName(category_attribute_name);
            
            boolean searchOnCatNameOrCode = false;
            if(tmp != null)
            {
                if(tmp == CategoryAttributeEnum.PATH_FULL_PATH_ENUM)
                {
                    // escape the path delimiters in the searched full path
                    searchOnCatNameOrCode = true;
                    compValue = escaper(compValue);
                }
            }

			// Empty rules on full path or level compare the item-category map's category id with
			// the fixed value -3, using != when negated.
			if (sawEmpty && (categoryName || categorySysAttrib)) {
				sql.append(
                  new StringBuffer()
                     .append(
						"                          SELECT ICM_ITEM_ID                             FROM TCTG_ICM_ITEM_CATEGORY_MAP                            WHERE ICM_COMPANY_ID = ")
                     .append(getCompanyId()).append("") 
                     .append("                             AND ICM_CATALOG_ID = ")
					 .append(ctg_id)
					 .append("")
					 .append("                             AND ICM_CAT_TREE_ID = ")
					.append(ctr_id)
					.append("")
                    .append("                             AND ICM_CATEGORY_ID ")
					.append(sawNot ? "!" : "")
					.append("= ")
					.append(-3)
					.append("")
                    .append("                             AND ICM_NEXT_VERSION_ID = ")
                    .append(999999999)
					.toString());
			} else {
				String subquery = "";

				// Column of the category attribute table for this database type, passed true as
				// the second argument.
				colName = AttrValue.getCABColumnNameForType(dbType, true);

				if (categoryName) {
                    subquery =
                        new StringBuffer()
                            .append("\n ").append("SELECT CAT_ID FROM TCTG_CAT_CATEGORY")
                            .append("\n ").append("WHERE CAT_COMPANY_ID = ").append(getCompanyId()).append("")
                            .append("\n ").append(" AND CAT_CONTAINER_ID = ").append(ctr_id).append("")
                            .append("\n ").append(" AND CAT_NEXT_VERSION_ID = ").append(999999999).append("")
                            .append("\n ").append(" AND ").append(sawNot ? "NOT " : "").append("")
                            .append("\n").append(formatCaselessLike(category_attribute_name, compValue, searchPredicate, basicType))
                            .append("\n").append(sawEmpty ? " IS NULL" : "")
                            .toString();
				} else if (categorySysAttrib) { // full_path | level
                    // Full path searches match the full path text of the given path type in this
                    // category tree.
                    if(searchOnCatNameOrCode) {
                        subquery =
                            new StringBuffer()
                                .append("\n ").append("SELECT CFP_CATEGORY_ID FROM TCTG_CFP_CAT_FULL_PATHS")
                                .append("\n ").append("WHERE CFP_COMPANY_ID = ").append(getCompanyId()).append("")
                                .append("\n ").append(" AND CFP_CAT_TREE_ID = ").append(ctr_id).append("")
                                .append("\n ").append(" AND CFP_NEXT_VERSION_ID = ").append(999999999).append("")
                                .append("\n ").append(" AND CFP_FULL_PATH_TYPE = '").append(category_attribute_name).append("' ")
                                .append("\n ").append(" AND ").append("")
                                .append("\n").append(formatCaselessLike("CFP_FULL_PATH", compValue, searchPredicate, basicType))
                                .toString();
                    } else {
                        // Other system attributes match the stored value under that attribute
                        // name.
                        subquery =
                            new StringBuffer()
                                .append("\n ").append("SELECT CSA_CATEGORY_ID FROM TCTG_CSA_CAT_SYS_ATTR")
                                .append("\n ").append("WHERE CSA_COMPANY_ID = ").append(getCompanyId()).append("")
                                .append("\n ").append(" AND CSA_CAT_TREE_ID = ").append(ctr_id).append("")
                                .append("\n ").append(" AND CSA_NEXT_VERSION_ID = ").append(999999999).append("")
                                .append("\n ").append(" AND CSA_NAME = '").append(category_attribute_name).append("' ")
                                .append("\n ").append(" AND ").append("")
                                .append("\n").append(formatCaselessLike("CSA_VALUE", compValue, searchPredicate, basicType))
                                .toString();
                    }
				} else { // table is linked to category
					// Category attributes match categories of this tree whose value for the node
					// passes the comparison. When the value is empty the comparison is negated and
					// followed by IS NULL.
					subquery =
                       new StringBuffer()
		                  .append("\n ").append("SELECT CAB_CATEGORY_ID FROM TCTG_CAB_CATEGORY_ATTRIBUTES")
                          .append("\n ").append("WHERE CAB_COMPANY_ID = ").append(getCompanyId()).append("")
		                  .append("\n ").append(" AND CAB_CAT_TREE_ID = ").append(ctr_id).append("")
                          .append("\n ").append(" AND CAB_NEXT_VERSION_ID = ").append(999999999).append("")
		                  .append("\n ").append(" AND CAB_NODE_ID = ").append(node_id).append("")
		                  .append("\n ").append(" AND ").append(sawEmpty? " NOT " : "")
                          .toString();

						// Numeric values are converted from characters through DBConst before
						// comparison.
						if (dbType.num == DbTypeEnum.NUMBER) {
							String myCol = DBConst.getCharToInt("CAB_VALUE_NUMERIC");
							String s = formatNumeric(myCol, compValue, operator);
							// no comparison was built, use the plain column
							if (myCol.equals(s))
							{
                                // When formatNumeric had no value or operator, as with ISEMPTY,
                                // the plain column is used, giving NOT CAB_VALUE_NUMERIC IS NULL,
                                // meaning categories that do hold a value.
                                s = "CAB_VALUE_NUMERIC"; 
							}
							subquery += s;
						} else if (dbType.num == DbTypeEnum.DATE) {
							subquery += formatDate(colName, compValue, operator);
					    } else {
							subquery += 
								formatCaselessLike(
									colName, compValue, searchPredicate, basicType);
						}

						// If value is empty, select the one which has null value.
						if (sawEmpty) {
						   subquery += " IS NULL";
						   }
				}

				// NOT IN applies when exactly one of negation and emptiness holds. [c] = x keeps
				// items in matching categories, [c] NOT = x excludes them, and [c] ISEMPTY
				// excludes items in categories holding a value.
				String notInFlag = ((sawNot && !sawEmpty) || (!sawNot && sawEmpty)) ? " NOT " : "";

                // with clause for the category tree query, used by validate()
				_topWithClause = SQLConstJava.getIcmItemCatMapQryWithTopClause( "CH_PARENT", getCompanyId(), ctg_id, ctr_id,
						999999999, notInFlag, subquery);

				// The same tree query, built by SQLConstJava with the CH_PARENT name, is also
				// stored in _topWithClause for validate.
				String catMapQry = SQLConstJava.getIcmItemCatMapQry("CH_PARENT", getCompanyId(), ctg_id, ctr_id,
						999999999, notInFlag, subquery);
					
				// Items of this catalog and tree are kept or excluded by whether their category is
				// in the union below.
				sql.append(							
                  new StringBuffer()
                     .append("\n              ")
                     .append("SELECT ICM_ITEM_ID \n")	
					 .append("                FROM TCTG_ICM_ITEM_CATEGORY_MAP\n")
                     .append("              WHERE ICM_COMPANY_ID = ").append(getCompanyId()).append("\n")
                     .append("                AND ICM_CATALOG_ID = ").append(ctg_id).append("\n")
                     .append("                AND ICM_CAT_TREE_ID = ").append(ctr_id).append("\n")
                     .append("                AND ICM_NEXT_VERSION_ID = ")
                     .append(999999999).append("\n")
                .append("                AND ICM_CATEGORY_ID ")
                     .append(((sawNot && !sawEmpty) || (!sawNot && sawEmpty)) ? " NOT " : "")
                     .append(" IN ")
                     .append(
					   "                                        (")
                   .toString());
					
                // Categories from the tree query are combined with the directly matching
                // categories; UNION ALL keeps duplicates, which do not affect an IN test.
                sql.append(catMapQry);
                sql.append(
                    new StringBuffer()
                       .append("                     UNION ALL ")
                       .append(subquery).append(")")
                       .toString());
			}
		}
				
		// Each wrapper opened earlier leaves two parens open, one for the primary key IN and one
		// for the ITM_ID IN, which are closed here.
		if (linkedCtg)
		 {
			sql.append(" ) ) ");
		 }
            
		if (lookupValue)
		 {
			sql.append(" ) ) ");
		 }
		 
		logger.debug("    exiting processElementaryRule");
		return sql.toString();
	}

	/**
	 * Returns the opening half of a query that selects this catalog's items whose linking
	 * attribute value is the primary key of a linked-catalog item. The caller must append the
	 * inner item-id query and two closing parens.
	 */
	private String insertLinkedCatalogSql(
		int linking_node_id,
		DbTypeEnum dbType,
		int ctg_id)
            throws AustinException {
		return(new StringBuffer()
			.append("\n              ")
			.append(
				"SELECT ITA_ITEM_ID \n                ")
			.append(
				"FROM TCTG_ITA_ITEM_ATTRIBUTES \n               ")
			.append(
				"WHERE ITA_CATALOG_ID = ")
			.append(getCatalogId())
			.append("\n                 ")
			.append(
				"AND ITA_NODE_ID = ")
			.append(linking_node_id)
			.append("\n                 ")
			.append(
				"AND ITA_NEXT_VERSION_ID = ")
			.append(999999999)
			.append("\n                 ")
			.append(
				"AND ")
			.append(AttrValue.columnToString(
                        dbType,
				AttrValue.getColumnNameForType(dbType)))
			.append(
				" IN ( ")
			.append("\n                                           SELECT ITM_PRIMARY_KEY ")
			.append("\n                                             FROM TCTG_ITM_ITEM ")
			.append("\n                                            WHERE ITM_NEXT_VERSION_ID = ")
			.append(999999999)
			.append("\n                                              AND ITM_CONTAINER_ID = ")
			.append(ctg_id)
			.append("\n                                              AND ITM_COMPANY_ID = ")
			.append(getCompanyId())
			.append("\n                                              AND ITM_ID IN ( ")
			.toString());
	}

    /**
     * Returns the opening half of a query that selects items in the saved catalog whose lookup
     * attribute value is the primary key of a matched lookup entry. The caller must append the
     * inner query and two closing parens.
     */
    private String insertLookupCatalogSql(
        int ctgIdToLookupTo,
        int nodeIdToLookupTo,
        DbTypeEnum dbType)
            throws AustinException {
        return(new StringBuffer()
		.append("\n              ")
		.append(
				"SELECT ITA_ITEM_ID \n                ")
		.append(
				"FROM TCTG_ITA_ITEM_ATTRIBUTES \n               ")
		.append(
				"WHERE ITA_CATALOG_ID = ")
		.append(ctgIdToLookupTo)
			.append("\n                 ")
			.append(
				"AND ITA_NODE_ID = ")
			.append(nodeIdToLookupTo)
			.append("\n                 ")
			.append(
				"AND ITA_NEXT_VERSION_ID = ")
			.append(999999999)
			.append("\n                 ")
			.append(
				"AND ")
			.append(AttrValue.columnToString(
                        dbType,
				AttrValue.getColumnNameForType(dbType)))
			.append(
				" IN ( ")
			.append("\n                                           SELECT ITM_PRIMARY_KEY ")
			.append("\n                                             FROM TCTG_ITM_ITEM ")
			.append("\n                                            WHERE ITM_ID IN ( ")
			.toString());
	}
    
	/**
	 * Returns the number of items the rule selects, or -1 when the query does not return exactly
	 * one row or the count is not an integer.
	 */
	public int validate() throws AustinException {
			String sql = toSql2(true);
			String error = "Failed to validate this selection";      
			// The WITH clause goes first so that the category tree query it defines comes before
			// the select; for rules without category attributes, only the initial blank is added.
			sql = new StringBuffer().append(
            getTopWithClause()).append("\n ").append(sql).toString();
			String [] [] res = m_ctx.getDBContext().executeQuery(sql, error);

			if (res != null && res.length == 1) {
				return StringUtils.checkInt(res[0][0], -1);
			}

			return -1;
	}

	public  ItemIdSource getItemIdSource() {
		return(new com.ibm.ccd.content.common.SelectionIdSource(m_ctx, this));
		}

	public ISelection getSelection() {
		return(this);
		}
	
	/**
	 * Runs the item-id query and returns the ids. Any failure, including a query error, is
	 * rethrown with the generation-failure message and the original cause.
	 */
	public int[] getItemList() throws AustinException {
   
		int [] res = null;
		String sql =toSql();
		logger.info("executing sql = "+sql);
   
		try {
			String error =
				m_ctx.getMessage(
					ResourceList
						.CATALOG_ERROR_FAILED_TO_RETRIEVE_ITEM_SELECTION_LIST,
					null);
   
			IQuery q = m_ctx.getDBContext().newQuery(sql);
			q.setErrMsg(error);
			res = (int[]) q.execute(Int1DProcessor.inst());
   
			if (null != res)
				logger.info("returned "+ res.length+" rows from db");
   
			return res;
		} catch (Exception e) {
			throw new AustinException(
				m_ctx.getMessage(
					ResourceList
						.CATALOG_ERROR_FAILED_ITEM_SELECTION_LIST_GENERATION,
					null),
				e);
		}
	}

	/**
	 * Runs the query immediately; the set holds the ids found at this moment.
	 */
	public IItemSet getItemSet(boolean readOnly) throws AustinException {
    return(new ItemSet(m_ctx, m_ctg, getItemList(), readOnly));
	}

	/**
	 * Builds a match condition for one column. An empty value, or a null predicate meaning no
	 * operator was given, returns just the column name so callers can append IS NULL. Otherwise
	 * the value is trimmed and matched by flag, number, text or date.
	 */
	private String formatCaselessLike(
		String columnName,
		String searchString,
		SearchPredicateEnum searchPredicate,
        BasicTypeEnum type) {
		if (StringUtils.isEmpty(searchString))
			return columnName;
		if (null != searchPredicate) {
			// remove leading and trailing white space
			searchString = searchString.trim();

            // flags only match the value TRUE
            if (BasicTypeEnum.FLAG_ENUM == type &&
                SearchPredicateEnum.EMPTY_ENUM != searchPredicate) {
				// Flag example: TRUE gives ( UPPER ( col ) = 'TRUE' ), while any other value gives
				// NOT ( UPPER ( col ) = 'TRUE' ).
				return new StringBuffer()
                    .append(
					    "TRUE".equalsIgnoreCase(searchString) ? "" : "NOT")
                    .append(" ( UPPER ( ")
					.append(columnName)
                    .append(" ) = 'TRUE' )")
            .toString();
            }
            
            String res = " ";

            switch (AttrValue.getDbTypeFor(type).num) {
                case DbTypeEnum.NUMBER:
                case DbTypeEnum.INTEGER:
                    // Numbers are matched by membership, so 5 gives col IN (5 ). A value that is
                    // not a valid BigDecimal raises an error.
                    res +=
                       new StringBuffer()
                           .append(SearchPredicateEnum.EXACT_MATCH_ENUM
                                != searchPredicate &&
                                SearchPredicateEnum.NONE_ENUM != searchPredicate ?
                                new StringBuffer().append(columnName).append(" ").toString() :
                                new StringBuffer().append(columnName).append(" ").toString())
                           .append(" IN (")
                           .append(SearchPredicateEnum.EXACT_MATCH_ENUM
                                != searchPredicate &&
                                SearchPredicateEnum.NONE_ENUM != searchPredicate ?
                                toNumericLiteral(searchString.toUpperCase()) :
                                toNumericLiteral(searchString))
                           .append(" ) ")
                           .toString();
                    break;

                case DbTypeEnum.VARCHAR2:
                    // Text matches case-insensitively with wildcards for the LIKE predicates:
                    // CONTAINS ab gives UPPER(col) LIKE UPPER('%AB%'), and BEGINSWITH gives 'AB%'.
                    // EXACT or NONE keeps the case, as col LIKE ('ab'). Wildcards inside the value
                    // are escaped, with backslash as the escape character.
                    res +=
                        new StringBuffer()
                            .append(SearchPredicateEnum.EXACT_MATCH_ENUM
                                    != searchPredicate &&
                                    SearchPredicateEnum.NONE_ENUM != searchPredicate ?
                                    new StringBuffer().append(" UPPER(").append(columnName).append(") ").toString() :
                                    new StringBuffer().append(columnName).append(" ").toString())
                            .append(SearchPredicateEnum.EXACT_MATCH_ENUM
                                != searchPredicate &&
                                SearchPredicateEnum.NONE_ENUM != searchPredicate ? "LIKE UPPER('" : "LIKE ('")
                            .append(
                                SearchPredicateEnum.CONTAINS_ENUM != searchPredicate &&
                                SearchPredicateEnum.ENDS_WITH_ENUM != searchPredicate ? "" : "%")
                            .append(SearchPredicateEnum.EXACT_MATCH_ENUM
                                != searchPredicate &&
                                SearchPredicateEnum.NONE_ENUM != searchPredicate ?
                                StringUtils.escapeSqlLike(StringUtils.toSqlUpperCase(searchString)) :
                                StringUtils.escapeSqlLike(searchString))
							.append(
								SearchPredicateEnum.CONTAINS_ENUM != searchPredicate &&
								SearchPredicateEnum.BEGINS_WITH_ENUM != searchPredicate ? "" : "%")
                            .append("') ESCAPE '")
                            .append('\\')
                            .append("' ")
                            .toString();
					break;

                case DbTypeEnum.DATE:
                    // Dates compare the date part of the column for equality with the formatted
                    // search date, whichever predicate is given.
                    searchString = searchString.toUpperCase();
					
                    final String dateConcat = DBConst.getDynamicSelectionDateStr(
                       SQLConstJava.getComparatorDateFormat(
                            m_ctx, StringUtils.escapeSqlLike(searchString)));
                    res += SearchPredicateEnum.EXACT_MATCH_ENUM
                             != searchPredicate &&
                             SearchPredicateEnum.NONE_ENUM != searchPredicate ?
                            new StringBuffer()
                                .append(
                                    DBConst.getTimeStampDatePartStr(
                                            columnName))
                                .append(" ")
                                .toString():
                            new StringBuffer()
                                .append(
                                    DBConst.getTimeStampDatePartStr(
                                            columnName))
									.append(" ")
                                 .toString();
                                            
                    res += " = " +
							(SearchPredicateEnum.EXACT_MATCH_ENUM != searchPredicate &&
                             SearchPredicateEnum.NONE_ENUM != searchPredicate ?
                             dateConcat :
                             dateConcat)
                                + " ";
                    break;

				default:
					// Other types follow the text rules, but the literal is not wrapped in UPPER;
					// the value itself is uppercased when a LIKE predicate is used.
					res +=
						 SearchPredicateEnum.EXACT_MATCH_ENUM
                                   != searchPredicate &&
						 SearchPredicateEnum.NONE_ENUM != searchPredicate ?
                                  new StringBuffer()
                                      .append(" UPPER(")
                                      .append(columnName)
                                      .append(") ")
                                      .toString() :
                                 new StringBuffer()
                                      .append(columnName)
                                      .append(" ")
                                      .toString();
					res += " LIKE '"
						+ (
							SearchPredicateEnum.CONTAINS_ENUM
								== searchPredicate
								|| SearchPredicateEnum.ENDS_WITH_ENUM
								== searchPredicate
								? "%"
								: "")
                                + (SearchPredicateEnum.EXACT_MATCH_ENUM
								!= searchPredicate &&
                                   SearchPredicateEnum.NONE_ENUM != searchPredicate ?
										StringUtils.escapeSqlLike(StringUtils.toSqlUpperCase(searchString)) :
										StringUtils.escapeSqlLike(searchString))
                                  + (
									SearchPredicateEnum.CONTAINS_ENUM
										== searchPredicate
										|| SearchPredicateEnum.BEGINS_WITH_ENUM
										== searchPredicate
										? "%"
										: "")
                                 + "' ESCAPE '"
                                 + '\\'
									+ "' ";
				}

					return res;
		}

		return columnName;
	}
	
	/**
	 * Compares a date column with the rule's operator. A value with a time is compared as a
	 * timestamp, and a value with a date only is compared against the date part of the column.
	 */
	private String formatDate(String columnName, String searchString, String operator) {
		if (null == searchString || null == operator || "".equals(searchString) || "".equals(operator)) {
			return columnName;
		}
		// remove leading and trailing white space
		searchString = searchString.trim();

		RE regexp_datetime = null;
		RE regexp_dateonly = null;
			
		try {
			// Both patterns require two digits, two word characters and four digits joined by
			// hyphens; the first also needs a time of two-digit hours, minutes and seconds.
			regexp_datetime = new RE("^\\d{2}-\\w{2}-\\d{4}\\s+\\d{2}:\\d{2}:\\d{2}$");
			regexp_dateonly = new RE("^\\d{2}-\\w{2}-\\d{4}$");
		} catch (RESyntaxException e) {
			throw new AustinException("RESyntaxException: "+e);
		}
				
		if (regexp_datetime.match(searchString)) {
			return new StringBuffer()
				.append(columnName)
                .append(" ")
                .append(operator)
			.append(
                SQLConstJava.getDynamicSelectionRuleDateTimePredicateStr(
                    m_ctx, searchString.toUpperCase()))
            .toString();
		}

		else if (regexp_dateonly.match(searchString)) {
            // compare on the date part of the column only
            if ("db2".equalsIgnoreCase("oracle")) {
                columnName =
                        new StringBuffer()
                            .append("to_date(to_char(").append(columnName)
                            .append(",'DD-MM-YYYY'), 'DD-MM-YYYY' )")
                            .toString();
            } else if ("db2".equalsIgnoreCase("db2")) {
                // For date-only values the column becomes date(col), so 01-02-2020 matches any
                // time on that day.
                columnName =
                        new StringBuffer()
                            .append("date(").append(columnName).append(")")
                            .toString();
            }
            
                        
            return new StringBuffer()
				.append(columnName)
                .append(" ")
                .append(operator)
                .append(
                  SQLConstJava.getDynamicSelectionRuleDateOnlyPredicateStr(
                     m_ctx, searchString.toUpperCase()))
        .toString();
	}
		else {
        // Any other format stops conversion with this message instead of producing an invalid
        // comparison.
        throw new AustinException(
                "Date must be of form DD-MM-YYYY HH:MM:SS or of form DD-MM-YYYY");
		}
		}

	/**
	 * Example: column c, operator >= and value 10 give c >= 10. A missing operator or value
	 * returns the bare column.
	 */
	private String formatNumeric(String columnName, String searchString, String operator) {
		if (null == searchString || null == operator || "".equals(searchString) || "".equals(operator)) {
			return columnName;
		}
		// remove leading and trailing white space
		searchString = searchString.trim();

		return new StringBuffer()
                    .append(columnName).append(" ")
                    .append(operator).append(" ")
                    .append(toNumericLiteral(searchString.toUpperCase())).append(" ")
            .toString();
	}

	/**
	 * Validates the value with BigDecimal but returns the original text, so 1e3 stays 1e3 in the
	 * SQL.
	 */
	private static String toNumericLiteral(String value) {
		try {
			new BigDecimal(value);
		} catch (NumberFormatException e) {
			throw new AustinException("Value must be numeric: " + value);
		}
		return value;
	}

    /**
     * Matches a timezone by its offset, not by its name. For example, a value whose zone has
     * offset N becomes ( col = 'A' OR col = 'B' ) for every zone A, B that
     * getTimeZoneFromRawOffset returns for N.
     */
    private String formatTimeZone(
            String columnName,
            String searchString,
            String operator) {
        if (null == searchString || null == operator || "".equals(searchString) || "".equals(operator)) {
            return columnName;
        }
        // remove leading and trailing white space
        searchString = searchString.trim();

        try {
            // check if search string is valid timezone
            int offset = 0;
            // An offset that is not an integer ends in the catch below, which returns just the
            // column.
            offset =
                Integer.parseInt(
                    TimezoneEnum
                        .getEnumFromDbName(
                            DateUtils.parseTimeZoneValue(searchString))
                        .getOffset());
            // match all timezones with the same offset
            List timezones = DateUtils.getTimeZoneFromRawOffset(offset);
            // With no zones for the offset, the trimmed value is compared directly further down.
            if (timezones.size() > 0) {
                StringBuffer str = new StringBuffer(" ( ");
                for (int i = 0; i < timezones.size(); i++) {
                    TimezoneEnum timezoneEnum =
                        (TimezoneEnum) timezones.get(i);
                    str
                        .append(
                            new StringBuffer()
                                .append(columnName)
                                .append(" ")
                                .append(operator)
                                .append(" '")
                                .append(timezoneEnum.db.toUpperCase())
                                .append("' ")
                                .toString());
                    if (i != timezones.size() - 1) {
                        str.append(" OR ");
                    }
                }
                str.append(" ) ");

                return str.toString();
            }
        } catch (NumberFormatException e) {
            return columnName;
        }

        // Single quotes are doubled so the value stays inside its SQL literal.
        return new StringBuffer()
                .append(columnName).append(" ")
                .append(operator).append(" '")
                .append(searchString.toUpperCase().replace("'", "''")).append("' ")
        .toString();
	}

	private boolean isValue(String str) throws AustinException {
		if (null == str || "".equals(str)) {
            return false;
		} else {
			return !Search.isOperator(str);
		}
	}

	/**
	 * Escapes the delimiter in a searched full path so that it matches the stored full path text.
	 * It passes the default escaper, the delimiter and a fourth character argument to
	 * StringUtils.escapeDelimiter.
	 */
	private static String escaper(String s)
	{
		String returnStr =
			StringUtils.escapeDelimiter(
				s,
				""+m_default_escaper,
				""+m_default_delim,
				"\uf8ff");
		logger.debug(
			" escaping text for full paths, came in with ["
				+ s
				+ "] left with ["
				+ returnStr
				+ "]");
		return returnStr;
}

/**
 * Usage text printed for missing arguments or --help.
 */
public static void printUsage()
{
    System.out.println(
      new StringBuffer()
         .append("Usage:")
         .append(
            "\n-company_code=zzz" +
            "\n-catalog_name=aaa" +
            "\n-query_string=\"ccc\"" +
            "\n--help")
         .toString());
}

/**
 * Command-line check of a rule: prints the rule, its SQL and its validation count for a catalog of
 * the given company. The database context is cleaned up and the process exits in every case.
 */
public static void main(String[] argv)
{
    if(argv.length < 1 || "--help".equalsIgnoreCase(argv[0]))
    {
        printUsage();
        System.exit(0);
    }

	HashMap hmParameters = TestUtils.parseInputParameters(argv); 
	AustinContext ctx = new AustinContext();

	ctx.getSecurityContext().setCompanyId(1);

	try {
		// Get the command line args
		String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"),"trigo");
		// Falls back to the default company code when company_code is missing, and initializes the
		// context for the Admin user.
		ctx.initializedContext(sCompanyCode, "Admin");
		String sCtgName = (String)hmParameters.get("catalog_name");
		String sQueryString = (String)hmParameters.get("query_string");

		System.err.println(
            new StringBuffer()
                .append("sCompanyCode is [")
                .append(sCompanyCode)
                .append("]")
            .toString());
		System.err.println(
            new StringBuffer()
                .append("sCtgName is [")
                .append(sCtgName)
                .append("]")
                .toString());
		System.err.println(
            new StringBuffer()
                .append("sQueryString is [")
                .append(sQueryString)
                .append("]")
            .toString());
		
        // A query string is required; without it, usage is printed and the process exits.
        if(null == sQueryString) {
			printUsage();
			System.exit(0);
        }

		// An unknown company code only prints a message; the rule is not built.
		boolean bSucc =
			ctx.getSecurityContext().setEffCmpUsingCode(
				sCompanyCode);

		if(!bSucc){
			System.err.println(
                new StringBuffer()
                    .append("--- Unknown company code <")
                    .append(sCompanyCode)
                    .append(">")
                    .toString());
		} else {
        
			// The catalog is looked up by name; with no catalog_name it is null and is passed to
			// the rule as is.
			ICatalog ctg =
				(null != sCtgName ?
					ctx.getCatalogMgr().getCatalogByName(
						sCtgName) : null);

			// Create a rule object from the query string.
			DynamicSelectionRule rule = new DynamicSelectionRule(ctx, ctg, "tmp",sQueryString);

			System.out.println(
                new StringBuffer()
                    .append("rule is [")
                    .append(rule.getRule())
                    .append("]")
                    .toString());
			// Convert the rule into SQL and view it.
			System.out.println(rule.toSql());

			// Validation count
			System.out.println(
                       new StringBuffer()
                          .append("would have returned ")
                              .append(rule.validate())
                              .append(" item(s)").toString());
		}

	} catch(Exception e) {
		e.printStackTrace();
	}
	finally{
	// Runs after success or an error, so the database context is always cleaned up before exit.
	ctx.getDBContext().cleanUp();
	System.exit(0);
	}
}

    /**
     * Deletes only when the selection is unused by syndications and aggregate updates.
     */
    public int delete() throws AustinException {
        return this.delete(true);
    }
    public int delete(boolean checkReference) throws AustinException {

        int resUpd= 0;
        int res = 0;

        // When in use, 0 is returned and nothing is removed, which is the same result as deleting
        // nothing at all.
        if(checkReference){

            // check for use of selection in syndications
            res =  QueryExec.getSelectionUseCountInSyn(m_ctx,this.getId());
            if(res > 0){
                // the selection is still in use and can not be deleted.
                return 0;
            }
            // check for use of selection in aggregate updates
            res = QueryExec.getSelectionUseCountInAggregateUpdate(m_ctx,this.getId() + "");
            if(res > 0){
                // the selection is still in use and can not be deleted.
                return 0;
            }
        }

        // First Delete the actual selection document
        m_ctx.getDocStoreMgr().delete(m_selection_doc_path);
        // After that delete the selection itself
		resUpd += GenCtgSelSelectionTable.delById(m_ctx, getCompanyId(), this.getId());
	    // its selected items
	    resUpd += GenCtgSitSelectedItemTable.delBySelection(m_ctx,getCompanyId(), this.getId());
	    // its selected categories
	    resUpd += GenCtgScaSelectedCategoryTable.delBySelection(m_ctx,getCompanyId(), this.getId());
		// and the syndications using it
        resUpd += GenCtgSynSyndicationTable.delBySelectionId(m_ctx, getCompanyId(), this.getId());

		// Sum of rows removed from the selection, selected item, selected category and syndication
		// tables; the document delete is not counted. The syndication rows can only be non-zero
		// when checkReference is false.
		return resUpd;
    }
}
