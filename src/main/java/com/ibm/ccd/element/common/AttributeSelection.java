package com.ibm.ccd.element.common;

import common.context.AustinContext;
import common.enum_.gen.SpecTypeEnum;
import common.util.DelimitedStringTools;
import common.util.LocaleUtils;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Utility class for attribute search operations.  It provides a central place for the 
 * query construction of attribute and spec searches.
 * <p>
 * It has the following behaviors:
 * <UL>
 * <li>May be initialized from an XML representation of an attribute search, or be 
 * constructed and set up with spec and attribute search strings directly.</li>
 * <li>May add filters based on locale and spec type.</li>
 * <li>May get a query to select nodes or a query to select specs.</li>
 * <li>May ask whether the search is spec only.</li>
 * </UL>
 */
public class AttributeSelection {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Supplies the company Id that every query is restricted to.
	 */
	private AustinContext m_ctx;

	private String m_specSearchStr;

	private String m_nodeSearchStr;

	private List m_locales;

	private List m_specTypes;

	/**
	 * Only set by the XML constructor; the three-string constructor always leaves it false.
	 */
	private boolean m_isSpecOnly;

	//	false = do not include global attribute instances
	private boolean m_includeNonLocalized = true;
	//	false = do not include localized attribute instances
	private boolean m_includeLocalized = true;
	//	false = do not include localized attribute instance context (at least 1 instance)
	private boolean m_includeLocalizedInstances = true;

	/**
	 * Creates a new instance of the AttributeSelection class given a context
	 * and query parts.
	 * @param ctx context
	 * @param specSearchStr spec name search pattern, with a '*' wildcard
	 * @param nodeSearchStr attribute name search pattern, with a '*' wildcard
	 */
	public AttributeSelection(AustinContext ctx, String specSearchStr, String nodeSearchStr) {
		m_ctx = ctx;
		m_specSearchStr = specSearchStr;
		m_nodeSearchStr = nodeSearchStr;
	}

	/**
	 * Creates a new instance of the AttributeSelection class given a context
	 * and an XML string containing all the query parts.
	 * 
	 * An AttributeSelection XML document is one of the following forms:
	 *
	 * for attribute search:
	 *
	 * <?xml version="1.0" encoding="UTF-8"?>
	 * <attributeSearch type="attrSearch">
	 *   <specStr>spec name search pattern, with '*' wildcard allowed</specStr>
	 *   <nodeStr>attribute name search pattern, with '*' wildcard allowed</nodeStr>
	 *   <locales>
	 *     <locale>locale string</locale>
	 *	   ...
	 *   </locales>
	 *   <specTypes>
	 *     <specType>spec type db name</specType>
	 *	   ...
	 *   </specTypes>
	 *   <include 
	 *     localized="yes"
	 *     nonLocalized="no"
	 *     localizedInstances="yes"
	 *   />
	 * </attributeSearch>
	 *
	 * for spec only search:
	 *
	 * <?xml version="1.0" encoding="UTF-8"?>
	 * <attributeSearch type="specSearch">
	 *   <specStr>spec name search pattern, with '*' wildcard allowed</specStr>
	 *   <locales>
	 *     <locale>locale string</locale>
	 *	   ...
	 *   </locales>
	 *   <specTypes>
	 *     <specType>spec type db name</specType>
	 *	   ...
	 *   </specTypes>
	 *   <include 
	 *     localized="yes"
	 *     nonLocalized="no"
	 *     localizedInstances="yes"
	 *   />
	 * </attributeSearch>
	 *
	 * @param ctx context
	 * @param xml XML query string
	 */
	public AttributeSelection(AustinContext ctx, String xml) throws Exception {

		m_ctx = ctx;

		// parse the XML string
		Reader reader = new StringReader(xml);
		// Each XPath lookup below except nodeStr and the lists calls getNodeValue directly, so a
		// missing @type, specStr or include attribute throws NullPointerException.
		Document doc = XMLUtils.read(reader, false, false);

		// get type attribute of attributeSearch element
		m_isSpecOnly = XPathAPI.selectSingleNode(doc.getDocumentElement(), "@type").getNodeValue().equals("specSearch");

		// get spec string
		m_specSearchStr = XPathAPI.selectSingleNode(doc.getDocumentElement(), "specStr/text()").getNodeValue();

		// get node string if attribute search
		org.w3c.dom.Node node = XPathAPI.selectSingleNode(doc.getDocumentElement(), "nodeStr/text()");

		// Spec-only searches have no nodeStr, leaving the node search string null.
		if (node != null) m_nodeSearchStr = node.getNodeValue();

		// get localized requirements
		m_includeLocalized = StringUtils.checkBoolean(XPathAPI.selectSingleNode(doc.getDocumentElement(), "include/@localized").getNodeValue(), true);
		// Unrecognised flag values default to true.
		m_includeNonLocalized = StringUtils.checkBoolean(XPathAPI.selectSingleNode(doc.getDocumentElement(), "include/@nonLocalized").getNodeValue(), true);
		m_includeLocalizedInstances = StringUtils.checkBoolean(XPathAPI.selectSingleNode(doc.getDocumentElement(), "include/@localizedInstances").getNodeValue(), true);

		int len;

		// get locales
		NodeList localesNodeList = XPathAPI.selectNodeList(doc.getDocumentElement(), "locales/locale/text()");

		// An empty list in the XML leaves the filter null, which disables that filter rather than
		// matching nothing.
		if ((len = localesNodeList.getLength()) > 0) {
			m_locales = new ArrayList(len);
			for (int i = 0; i < len; i++) {
				org.w3c.dom.Node n = localesNodeList.item(i);
				m_locales.add(LocaleUtils.getLocaleFromLocaleString(n.getNodeValue()));
			}
		}

		// get specTypes
		NodeList specTypesNodeList = XPathAPI.selectNodeList(doc.getDocumentElement(), "specTypes/specType/text()");

		if ((len = specTypesNodeList.getLength()) > 0) {
			m_specTypes = new ArrayList(len);
			for (int i = 0; i < len; i++) {
				org.w3c.dom.Node n = specTypesNodeList.item(i);
				m_specTypes.add(SpecTypeEnum.getEnumFromDbName(n.getNodeValue()));
			}
		}
	}

	/**
	 * Indicates that the requested search can only return SPECs, not NOD or IND instances.
	 * @return boolean
	 */
	public boolean isSpecOnly() {
		return m_isSpecOnly;
	}

	/**
	 * Returns true if this is a specOnly attribute search in which
	 * all specs are being selected (spec search string is "*").
	 * @return boolean
	 */
	public boolean isAllSpecs() {
		// Exactly "*" only; a pattern such as "**" is not treated as all specs.
		return (m_isSpecOnly && ("*".equals(m_specSearchStr)));
	}

	/**
	 * Sets the locales filter.
	 * @param locales List
	 */
	public void setLocales(List locales) {
		m_locales = locales;
	}

	/**
	 * Sets the spec types filter.
	 * @param specTypes List
	 */
	public void setSpecTypes(List specTypes) {
		m_specTypes = specTypes;
	}

	/**
	 * Returns a query to be used to return a list of SPCs found.
	 * @return String
	 */
	public String getSpecsQueryStr() {

		// DISTINCT is needed with locales since a spec may match through several locale rows; the
		// generated-during-feed specs are always excluded.
		String query =
			"SELECT "
				+ (m_locales != null ? "DISTINCT" : "")
				+ " spc_name, spc_id, upper(spc_name)"
				// get proper from clause
				+ "  FROM spc "
				+ (m_locales != null ? ", spa spa_locale" : "")
				+ (m_specTypes != null && !m_specTypes.isEmpty() ? ", spa spa_type " : "")
				// get required where clause
				+ " WHERE  upper(spc_name) like '"
				+ StringUtils.escapeSqlSearch(m_specSearchStr, true)
				+ "' escape '"
				+ '\\'
				+ "'"
				+ "   AND  spc_company_id = "
				+ m_ctx.getCompanyId()
				+ "   AND spc_name not like '%"
				+ " (generated during feed)"
				+ "%'";

		// add where clause elements
		int len;

		// locales
		if (m_locales != null && (len = m_locales.size()) > 0) {

			ArrayList localesList = new ArrayList(len);

			// quotes inside a locale value are doubled so they stay inside the SQL literal
			for (int i = 0; i < len; i++) localesList.add("'" + String.valueOf(m_locales.get(i)).replace("'", "''") + "'");

			// The helper is given the full IN list, so large locale lists are not written as one
			// literal expression here.
			String inClause = DelimitedStringTools.fixInStatementMaxExpression("spa_locale.spa_value in ", localesList, false);

			// 999999999 as next version Id selects the current version of the row.
			query =
				query
					+ "  AND  spa_locale.spa_spec_id = spc_id"
					+ "  AND  spa_locale.spa_next_version_id = "
					+ 999999999
					+ "  AND  spa_locale.spa_name = '"
					+ "LOCALE_IDENTIFIER"
					+ "'"
					+ "  AND "
					+ inClause;
		}

		// spec types
		if (m_specTypes != null && (len = m_specTypes.size()) > 0) {

			ArrayList specTypeList = new ArrayList(len);

			// Spec type values are database names from the enum, so they are not quoted-escaped.
			for (int i = 0; i < len; i++) specTypeList.add("'" + ((SpecTypeEnum) m_specTypes.get(i)).db + "'");

			String inClause = DelimitedStringTools.fixInStatementMaxExpression("spa_type.spa_value in ", specTypeList, false);

			query =
				query
					+ "  AND  spa_type.spa_spec_id = spc_id"
					+ "  AND  spa_type.spa_name = '"
					+ "TYPE"
					+ "'"
					+ "  AND  spa_type.spa_next_version_id = "
					+ 999999999
					+ "  AND  "
					+ inClause;
		}

		query = query + " ORDER BY upper(spc_name)";

		return query;
	}

	/**
	 * Returns a query to be used to return a list of NODs found.
	 * @return String
	 */
	public String getNodesQueryStr(String selectStr) {
		// Localized nodes are included unless the search excludes them.
		return getNodesQueryStr(selectStr, m_includeLocalized);
	}

	/**
	 *  Returns a query to be used to return a list of NODs found and specifies whether
	 *  localized attributes should be queried.
	 * @param selectStr String
	 * @param getLocalizedNodes boolean
	 * @return String
	 */
	public String getNodesQueryStr(String selectStr, boolean getLocalizedNodes) {
		// selectStr is placed into the SQL as given, so callers supply the column list.
		String query = "SELECT  " + selectStr + "\n";

		// get required from clause
		query += SQLConstJava.attributeSelectionGetNodesQueryStrGetFromSubClause(m_locales, m_specTypes, m_includeNonLocalized, false);

		// get node names and spec names to search
		query =
			query
				+ " WHERE upper(spc_name) like '"
				+ StringUtils.escapeSqlSearch(m_specSearchStr, true)
				+ "'  escape '"
				+ '\\'
				+ "'"
				+ " \n"
				+ "   AND spc_company_id = "
				+ m_ctx.getCompanyId()
				+ " \n"
				+ "   AND spc_name not like '%"
				+ " (generated during feed)"
				+ "%'"
				+ " \n"
				+ "   AND upper(nod_name) like '"
				+ StringUtils.escapeSqlSearch(m_nodeSearchStr, true)
				+ "'  escape '"
				+ '\\'
				+ "'"
				+ " \n"
				+ "   AND nod_next_version_id = "
				+ 999999999
				+ " \n"
				+ "   AND noh_child_node_id = nod_id and noh_next_version_id = "
				+ 999999999
				+ " \n"
				+ "   AND noa_type.noa_node_id = nod_id"
				+ " \n"
				+ "   AND noa_type.noa_name = 'TYPE'"
				+ " \n"
				+ "   AND noa_type.noa_next_version_id = "
				+ 999999999
				+ " \n"
				+ SQLConstJava.attributeSelectionGetNodesQueryStrGetWhereClauseJoins1()
				+ (getLocalizedNodes ? "" : "  AND (noa_localized.noa_value is null or noa_localized.noa_value = 'no')")
				+ " \n"
				+ ""
				+ "   AND noa_type.noa_value != '"
				+ "GROUPING"
				+ "'"
				+ " \n"
				+ ""
				+ "   AND noh_spec_id = spc_id "
				+ " \n"
				+ "";

		// add where clause elements
		int len;

		// spec types
		if (m_specTypes != null && (len = m_specTypes.size()) > 0) {

			// These joins use the unaliased spa table, unlike the spec query's spa_type alias, so
			// the FROM helper must provide that name.
			StringBuffer specsClause = new StringBuffer("   AND spa_value  in (");

			for (int i = 0; i < len; i++) {
				if (i > 0) specsClause.append(",");

				specsClause.append("'" + ((SpecTypeEnum) m_specTypes.get(i)).db + "'");
			}

			specsClause.append(") \n");

			specsClause.append("   AND spa_spec_id = spc_id \n");
			specsClause.append("   AND spa_name = 'TYPE'\n");
			specsClause.append("   AND spa_next_version_id = " + 999999999 + " \n");

			query += specsClause.toString();
		}

		// locales
		if (m_locales != null && (len = m_locales.size()) > 0) {

			// locale condition, optionally also accepting non-localized attributes
			StringBuffer localeClause = new StringBuffer("   AND ( " + (m_includeNonLocalized ? "nl.noa_value is null or " : "") + " nl.noa_value in (");

			for (int i = 0; i < len; i++) {
				if (i > 0) localeClause.append(",");

				// quotes inside a locale value are doubled so they stay inside the SQL literal
				localeClause.append("'" + String.valueOf(m_locales.get(i)).replace("'", "''") + "'");
			}

			localeClause.append("))");

			localeClause.append(SQLConstJava.attributeSelectionGetNodesQueryStrGetWhereClauseJoins2(m_includeNonLocalized));

			query += localeClause.toString();
		}

		return query;
	}
}
