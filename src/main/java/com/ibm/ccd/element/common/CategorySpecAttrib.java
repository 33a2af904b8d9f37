/*
 * Models one attribute of a spec as seen from a catalog, a category tree and, optionally, one
 * column of a lookup table, and turns it into display names, rule names, HTML hints and a flat
 * attribute string. As an IRsProcessor, process folds query rows into instances: each run of rows
 * with the same node id becomes one object, and each row sets one facet through populateAttrs. The
 * rule name "[ctg@ctr:path{lkpPath}]" built by getDisplayAttributeName is split apart again by the
 * static parsers, and getByRuleAttributeName uses them to rebuild an instance from a container and
 * a query. The static collectors walk catalogs, linked catalogs, category trees and specs, hide
 * some attribute types unless asked, and can add one extra entry per lookup-table column.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Separator;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class CategorySpecAttrib implements IRsProcessor {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(CategorySpecAttrib.class.getName());

	/**
	 * Shared zero-length array, so callers need not allocate an empty result.
	 */
	public static CategorySpecAttrib[] EMPTY_ARRAY = new CategorySpecAttrib[0];

	/**
	 * These four separators are written by getDisplayAttributeName and split on by the static
	 * rule-name parsers, so changing one breaks names that were already stored.
	 */
	private static String LEFT_PAREN = "{";
	private static String RIGHT_PAREN = "}";
	private static String BEFORE_CTR = "@";
	private static String BEFORE_NODEPATH = ":";

	/**
	 * When true, process ignores result columns 7 and 8 and stamps every instance with category
	 * tree id -1 and name "-1".
	 */
	private boolean m_defaultCtr = false;

	public void setDefaultCtr(boolean val)
	{
		m_defaultCtr = val;
	}
	
	/**
	 * Makes a bare row processor for QueryExec; a catalog container passed here has its id and
	 * name stamped on every instance that process builds.
	 */
	public static CategorySpecAttrib	inst(IContainer container)
	{
		return	new CategorySpecAttrib(container);
	}
	
	/**
	 * Expects the rows of one node to be adjacent, because a new instance starts only when column
	 * 1 differs from the previous row's node id. Columns are: 1 node id, 2 spec name, 3 node name,
	 * 4 facet name, 5 facet value, 6 spec id, 7 tree id, 8 tree name. Example: rows
	 * (10,"S","color",type,"string") and (10,"S","color",display name,"Color") give one instance
	 * with path "S/color" and both facets set. Returns an ArrayList, empty when there are no rows.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		String this_function = "CategorySpecAttrib::process";
		ctx.getPerfLog().beginIteration(this_function);

		int ctg_id = Checks.CATALOG_ID_DEFAULT_VALUE;
		String ctg_name = null;
		// Only a catalog container supplies catalog context; any other container leaves the
		// catalog id at its default and the name null.
		if( null != m_container && m_container instanceof ICatalog )
		{
			ctg_id = m_container.getId();
			ctg_name = m_container.getName();
		}

		ArrayList al = new ArrayList();

		StringBuffer buf = new StringBuffer();
		boolean defaultCtr = m_defaultCtr;

		CategorySpecAttrib csa = null;
		while (rs.next()) {
			int intVal;

			// getInt returns 0 for SQL NULL, so wasNull tells a real 0 apart from a missing id,
			// which becomes -1.
			int nod_id = (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? -1
					: intVal : intVal;
			// csa is null on the first row; after that a change of node id closes the previous
			// instance.
			if (csa == null || csa.getId() != nod_id) {
				String nodeName;

				int spec_id = (intVal = rs.getInt(6)) == 0 ? rs.wasNull() ? -1
						: intVal : intVal;

				// Facet fields start empty and minOccurrence starts at -1; they are filled by the
				// facet rows that follow, including the current one.
				csa = new CategorySpecAttrib(nod_id, nodeName = rs.getString(3),
						null, null, null, -1, null, spec_id, ctg_id, ctg_name,
						defaultCtr ? -1 : rs.getInt(7), defaultCtr ? "-1" : rs
								.getString(8), false, null, null, null);

				String specName = rs.getString(2);

				// The buffer is emptied after each use, so every path is just "specName/nodeName".
				buf.append(specName).append('/').append(nodeName);

				csa.path = buf.toString();
				buf.delete(0, buf.length());
				al.add(csa);
			}
			String noa_name = rs.getString(4);
			String noa_value = rs.getString(5);

			// Each row carries one facet pair for the current instance, so a node with n facets
			// arrives as n rows.
			csa.populateAttrs(ctx, noa_name, noa_value);
		}

		ctx.getPerfLog().endIteration(this_function);
		return al;
	}

	/**
	 * Container given to the row processor; setContainer also copies its id and name into the
	 * catalog or tree fields.
	 */
	IContainer m_container;

	private CategorySpecAttrib(IContainer container) {
		m_container = container;
	}

	int id; // the node id
	int minOccurrence;
	int specId = Checks.SPEC_ID_DEFAULT_VALUE;
	int ctg_id = Checks.CATALOG_ID_DEFAULT_VALUE;

	/**
	 * Lookup table id, taken from the lookup-table facet in populateAttrs; getByRuleAttributeName
	 * and evalConditions read it to load the table.
	 */
	int lkp_id = Checks.CATALOG_ID_DEFAULT_VALUE;

	String name;
	String display_name;
	String locale_identifier;
	String help_url;
	String type;
	String path;
	String ctg_name;
	boolean unique = false;
	String validationRule;
	String valueRule;
	/**
	 * Tree context; the default value means that no tree takes part in the names or the
	 * identifier.
	 */
	int ctr_id = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
	String ctr_name = "";

	/**
	 * Column of a lookup table that this attribute is bound to; when set it appears in braces in
	 * display names and adds the lkp_ keys to flatten.
	 */
	CategorySpecAttrib m_lkp_node = null;

	/**
	 * Base constructor; catalog and tree fields keep their defaults. The longer constructors chain
	 * through this one and add catalog, then tree, then lookup-node context.
	 */
	public CategorySpecAttrib(int id, String name, String display_name,
			String locale_identifier, String type, int minOccurrence,
			String path, int specId, boolean unique, String validation_rule,
			String value_rule, String help_url) {
		this.id = id;
		this.name = name;
		this.display_name = display_name;
		this.locale_identifier = locale_identifier;
		this.help_url = help_url;
		this.type = type;
		this.minOccurrence = minOccurrence;
		this.path = path;
		this.specId = specId;
		this.unique = unique;
		this.validationRule = validation_rule;
		this.valueRule = value_rule;
	}

	/**
	 * Copies a spec node; the locale is stored as its toString form and the type as the enum's db
	 * name, or null when the node has no type.
	 */
	public CategorySpecAttrib(INode node) throws AustinException {
		this(node.getId(), node.getName(), node.getDisplayName(), node
				.getLocale().toString(),
				node.getAttrType() == null ? null : node.getAttrType().db, node
						.getMinOccurrence(), node.getPath(),
				node.getSpec().getId(), node.isUnique(), node
						.getValidationRule(), node.getValueRule(), node
						.getHelpURL());
	}

	public CategorySpecAttrib(int id, String name, String display_name,
			String locale_identifier, String type, int minOccurrence,
			String path, int specId, int ctg_id, String ctg_name,
			boolean unique, String validation_rule, String value_rule,
			String help_url) {
		this(id, name, display_name, locale_identifier, type, minOccurrence,
				path, specId, unique, validation_rule, value_rule, help_url);
		this.ctg_id = ctg_id;
		this.ctg_name = ctg_name;
	}

	public CategorySpecAttrib(int id, String name, String display_name,
			String locale_identifier, String type, int minOccurrence,
			String path, int specId, int ctg_id, String ctg_name, int ctr_id,
			String ctr_name, boolean unique, String validation_rule,
			String value_rule, String help_url) {
		this(id, name, display_name, locale_identifier, type, minOccurrence,
				path, specId, ctg_id, ctg_name, unique, validation_rule,
				value_rule, help_url);
		this.ctr_id = ctr_id;
		this.ctr_name = ctr_name;
	}

	public CategorySpecAttrib(int id, String name, String display_name,
			String locale_identifier, String type, int minOccurrence,
			String path, int specId, int ctg_id, String ctg_name, int ctr_id,
			String ctr_name, boolean unique, String validation_rule,
			String value_rule, String help_url, CategorySpecAttrib lkp_csa) {
		this(id, name, display_name, locale_identifier, type, minOccurrence,
				path, specId, ctg_id, ctg_name, ctr_id, ctr_name, unique,
				validation_rule, value_rule, help_url);
		m_lkp_node = lkp_csa;

	}

	/**
	 * Reverses the key/value form built by flatten. The keys id, minOccurrence, specId, ctg_id and
	 * ctr_id go through Integer.parseInt, so a missing or non-numeric value throws
	 * NumberFormatException. The lkp_ numbers fall back to defaults through checkInt.
	 */
	public static CategorySpecAttrib unflatten(String flatCatSpec) {
		IAttributes attr = Attributes.unflatten(flatCatSpec);

		int id;
		id = Integer.parseInt(attr.getValue("id"));
		int minOccurrence = Integer.parseInt(attr.getValue("minOccurrence"));
		int specId = Integer.parseInt(attr.getValue("specId"));
		int ctg_id = Integer.parseInt(attr.getValue("ctg_id"));
		int ctr_id = Integer.parseInt(attr.getValue("ctr_id"));
		String name = attr.getValue("name");
		String display_name = attr.getValue("display_name");
		String locale_identifier = attr.getValue("locale_identifier");
		String help_url = attr.getValue("help_url");
		String type = attr.getValue("type");
		String path = attr.getValue("path");
		String ctg_name = attr.getValue("ctg_name");
		String ctr_name = attr.getValue("ctr_name");
		String validation_rule = attr.getValue("validation_rule");
		String value_rule = attr.getValue("value_rule");

		// Only the exact text "true" counts; any other value, or none, gives false.
		boolean unique = "true".equals(attr.getValue("unique"));

		int lkp_id = StringUtils.checkInt(attr.getValue("lkp_id"),
				Checks.CATALOG_ID_DEFAULT_VALUE);
		int lkp_minOccurrence = StringUtils.checkInt(attr
				.getValue("lkp_minOccurrence"), 0);
		int lkp_specId = StringUtils.checkInt(attr.getValue("lkp_specId"),
				Checks.SPEC_ID_DEFAULT_VALUE);
		int lkp_ctg_id = StringUtils.checkInt(attr.getValue("lkp_ctg_id"),
				Checks.CATALOG_ID_DEFAULT_VALUE);
		String lkp_name = attr.getValue("lkp_name");
		String lkp_display_name = attr.getValue("lkp_display_name");
		String lkp_locale_identifier = attr.getValue("lkp_locale_identifier");
		String lkp_help_url = attr.getValue("lkp_help_url");
		String lkp_type = attr.getValue("lkp_type");
		String lkp_path = attr.getValue("lkp_path");
		String lkp_ctg_name = attr.getValue("lkp_ctg_name");
		String lkp_validation_rule = attr.getValue("lkp_validation_rule");
		String lkp_value_rule = attr.getValue("lkp_value_rule");
		boolean lkp_unique = "true".equals(attr.getValue("lkp_unique"));

		CategorySpecAttrib lkp_node = null;
		// A lookup node is rebuilt only when a lookup id other than the catalog default was
		// stored; flatten writes that id only when a lookup node exists.
		if (Checks.CATALOG_ID_DEFAULT_VALUE != lkp_id) {
			lkp_node = new CategorySpecAttrib(lkp_id, lkp_name,
					lkp_display_name, lkp_locale_identifier, lkp_type,
					lkp_minOccurrence, lkp_path, lkp_specId, lkp_ctg_id,
					lkp_ctg_name, lkp_unique, lkp_validation_rule,
					lkp_value_rule, lkp_help_url);
		}

		return new CategorySpecAttrib(id, name, display_name,
				locale_identifier, type, minOccurrence, path, specId, ctg_id,
				ctg_name, ctr_id, ctr_name, unique, validation_rule,
				value_rule, help_url, lkp_node);
	}

	/**
	 * The two instanceof checks are independent, so a container that is both a catalog and a
	 * category tree sets both sets of fields; null only clears the container reference.
	 */
	public void setContainer(IContainer container)
	{
		m_container = container;
		if( null != m_container )
		{
			if( m_container instanceof ICatalog )
			{
				ctg_id = m_container.getId();
				ctg_name = m_container.getName();
			}
			if (m_container instanceof ICategoryTree )
			{
				ctr_id = m_container.getId();
				ctr_name = m_container.getName();
			}
		}
	}
	
	public int getCtgId() {
		return ctg_id;
	}
	
	public void setCtgId(int ctgId) {
		ctg_id = ctgId;
	}	
	
	public String getCtgName() {
		return ctg_name;
	}

	public void setCtgName(String ctgName) {
		ctg_name = ctgName;
	}
	
	public int getCtrId() {
		return ctr_id;
	}
	
	public String getCtrName() {
		return ctr_name;
	}
	
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getMinOccurrence() {
		return minOccurrence;
	}

	public String getPath() {
		return path;
	}

	public int getSpecId() {
		return specId;
	}

	public CategorySpecAttrib getLkpEntry() {
		return m_lkp_node;
	}

	public String getDisplayAttributeName() {
		return getDisplayAttributeName(true);
	}

	/**
	 * Builds "ctgName@ctrName:path" and then "{lkpPath}". Each prefix part appears only when its
	 * id is valid, and the colon appears only when some prefix was written. Example: catalog
	 * "Shoes", tree "Web", path "Spec/color", lookup path "Lkp/name" gives
	 * "Shoes@Web:Spec/color{Lkp/name}". With bReallyForDisplay false, locale nodes keep their raw
	 * path, which keeps rule names parseable.
	 */
	protected String getDisplayAttributeName(boolean bReallyForDisplay) {
		StringBuffer display_name = new StringBuffer();
		if (Checks.isCatalogIdValid(getCtgId()))
			display_name.append(getCtgName());
		if (Checks.isCategoryTreeIdValid(getCtrId()))
			display_name.append(BEFORE_CTR).append(getCtrName());
		if (display_name.length() != 0)
			display_name.append(BEFORE_NODEPATH);
		
		// A locale node is shown as its parent path followed by the locale's display name and
		// identifier, e.g. "Spec/desc (French - fr )".
		if (bReallyForDisplay && isLocaleNode()) {
			String parent_path = StringUtils.getParentPath(getPath());
			display_name.append(parent_path).append(" (").append(
					getLocale().getDisplayName()).append(" - ").append(
					locale_identifier).append(" )");
		} else
			display_name.append(getPath());

		if (null != m_lkp_node)
			display_name.append(LEFT_PAREN).append(m_lkp_node.getPath()).append(
					RIGHT_PAREN);
		return display_name.toString();
	}

	/**
	 * Joins six parts with underscores: node id, spec id, catalog id, tree id, lookup catalog id
	 * and lookup node id. Default ids are replaced by fixed words. Example: node 42, spec 7,
	 * catalog 3, no tree, no lookup gives
	 * "42_7_3_sFakeCategoryTreeId_sFakeCatalogIdToLookupTo_sFakeNodeIdToLookupTo".
	 */
	public String getIdentifier() {
		String identifier = "";
		switch (getId()) {
		// The synthetic full-path and level attributes have negative ids and no spec node, so they
		// get named placeholders instead of numbers.
		case m_nFakeCategoryPathFullPathNodeId:
			identifier += m_sFakeCategoryPathFullPathNodeId;
			break;
		case m_nFakeCategoryLevelNodeId:
			identifier += m_sFakeCategoryLevelNodeId;
			break;
		case -1:
			identifier += m_sFakeNodeId;
			break;
		default:
			identifier += getId() + "";
			break;
		}
		identifier += "_";
		identifier += getSpecId() == Checks.SPEC_ID_DEFAULT_VALUE ? m_sFakeSpecId
				: getSpecId() + "";
		identifier += "_";
		identifier += getCtgId() == Checks.CATALOG_ID_DEFAULT_VALUE ? m_sFakeCatalogId
				: getCtgId() + "";
		identifier += "_";
		identifier += getCtrId() == Checks.CATEGORY_TREE_ID_DEFAULT_VALUE ? m_sFakeCategoryTreeId
				: getCtrId() + "";
		identifier += "_";
		identifier += null != m_lkp_node
				&& m_lkp_node.getCtgId() != Checks.CATALOG_ID_DEFAULT_VALUE ? m_lkp_node
				.getCtgId()
				+ ""
				: m_sFakeCatalogIdToLookupTo;
		identifier += "_";
		identifier += null != m_lkp_node
				&& m_lkp_node.getId() != Checks.NODE_ID_DEFAULT_VALUE ? m_lkp_node
				.getId()
				+ ""
				: m_sFakeNodeIdToLookupTo;
		return identifier;
	}

	/**
	 * Writes ids, names, the path and the non-display name under "trigo_path", plus lkp_-prefixed
	 * copies of the lookup node's fields when one is bound.
	 */
	public String flatten() {
		IAttributes attr = new Attributes();

		attr.setValue("id", getId() + "");
		attr.setValue("minOccurrence", getMinOccurrence() + "");
		attr.setValue("specId", getSpecId() + "");
		attr.setValue("ctg_id", getCtgId() + "");
		attr.setValue("ctr_id", getCtrId() + "");

		attr.setValue("name", getName());
		attr.setValue("type", getType());
		attr.setValue("path", getPath());
		attr.setValue("ctg_name", getCtgName());
		attr.setValue("ctr_name", getCtrName());
		attr.setValue("trigo_path", getDisplayAttributeName(false));

		if (null != m_lkp_node) {
			attr.setValue("lkp_id", m_lkp_node.getId() + "");
			attr.setValue("lkp_minOccurrence", m_lkp_node.getMinOccurrence()
					+ "");
			attr.setValue("lkp_specId", m_lkp_node.getSpecId() + "");
			attr.setValue("lkp_ctg_id", m_lkp_node.getCtgId() + "");
			attr.setValue("lkp_ctr_id", m_lkp_node.getCtrId() + "");
			attr.setValue("lkp_name", m_lkp_node.getName());
			attr.setValue("lkp_type", m_lkp_node.getType());
			attr.setValue("lkp_path", m_lkp_node.getPath());
			attr.setValue("lkp_ctg_name", m_lkp_node.getCtgName());
			attr.setValue("lkp_ctr_name", m_lkp_node.getCtrName());
			attr.setValue("lkp_trigo_path", m_lkp_node
					.getDisplayAttributeName(false));
		}
		return attr.flatten();
	}

	/**
	 * Rule names use the non-display form in square brackets; the static parsers and
	 * getByRuleAttributeName expect exactly this shape.
	 */
	public String getRuleAttributeName() {
		return "[" + getDisplayAttributeName(false) + "]";
	}

	public boolean isUnique() {
		return unique;
	}

	/**
	 * A locale node is one whose name equals its non-empty locale identifier.
	 */
	public boolean isLocaleNode() {

		return !StringUtils.isEmpty(getLocaleIdentifier()) && getName().equals(getLocaleIdentifier());

	}

	public String getValidationRule() {
		return validationRule;
	}

	public String getValueRule() {
		return valueRule;
	}

	public String getDisplayName() {
		return display_name;
	}

	public String getLocaleIdentifier() {
		return locale_identifier;
	}

	/**
	 * Parsed from the identifier each time it is called; the identifier may have been put together
	 * from separate language and country facets.
	 */
	public Locale getLocale() {
		return StringUtils.getLocaleFromLocaleString(locale_identifier);
	}

	public String getHelpURL() {
		return help_url;
	}

	// ctx should never be null
	public String getHTMLForAttributesWithName(AustinContext ctx)
			throws AustinException {
		// An unknown or null type leaves the map title empty instead of failing.
		BasicTypeEnum type_enum = BasicTypeEnum.getEnumFromDbName(getType());
		return "<map title=\"" + (null == type_enum ? "" : type_enum.toString(ctx))
				+ "\">" + getDisplayAttributeName() + "</map>" + getHTMLForAttributes(ctx);
	}
	
	// ctx should never be null
	public String getHTMLForAttributes(AustinContext ctx)
			throws AustinException {
		String str = "";
		str += 1 <= getMinOccurrence() ? ctx.getImageString(ResourceList.COMMON_IMAGE_REQUIRED, ctx.getMessage(
				ResourceList.GENERAL_INFO_REQUIRED).toString(), 16, 16, "absmiddle", 0) : "";
		str += isUnique() ? "&nbsp;<img src='/images/newlook/node_attrib_unique.gif' alt='"
				+ SchemaFacetEnum.UNIQUE_ENUM.toString(ctx)
				+ "'width=16 height=16 align='absmiddle' border='0'>"
				: "";
		String rule = "";
		String validation_rule = getValidationRule();
		String value_rule = getValueRule();
		if (null != validation_rule)
			rule += SchemaFacetEnum.VALIDATION_RULE_ENUM.toString(ctx)+ ":\n" + validation_rule +"\n";
		if (null != value_rule)
			rule += SchemaFacetEnum.VALUE_RULE_ENUM.toString(ctx)+ ":\n" + value_rule +"\n";
		if( 0 < rule.length())
			str += "&nbsp;<img src='/images/newlook/node_attrib_validation.gif' alt='"+ StringUtils.escapeForHTML( rule) + "'width=16 height=16 align='absmiddle' border='0'>";
		return str;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("[id = [" + id + "], ");
		sb.append("name = [" + name + "], ");
		sb.append("display_name = [" + display_name + "], ");
		sb.append("locale_identifier = [" + locale_identifier + "], ");
		sb.append("help_url = [" + help_url + "], ");
		sb.append("type = [" + type + "], ");
		sb.append("minOccurrence = [" + minOccurrence + "], ");
		sb.append("path = [" + path + "], ");
		sb.append("ctg_id = [" + ctg_id + "], ");
		sb.append("ctg_name = [" + ctg_name + "], ");
		sb.append("ctr_id = [" + ctr_id + "], ");
		sb.append("ctr_name = [" + ctr_name + "], ");
		sb.append("specId = [" + specId + "], ");
		if (null != m_lkp_node) {
			sb.append("lookup node is = [" + m_lkp_node.toString() + "]");
		}
		sb.append("]");
		return sb.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// CATEG HELPERS //

	public static String getCategoryAttributeDisplayString(
			CategoryAttributeEnum cae) throws AustinException {
		String res = null;
		if (null != cae) {
			switch (cae.num) {
			case CategoryAttributeEnum.PATH_FULL_PATH:
				res = "CATEGORY NAME FULL PATH";
				break;
			case CategoryAttributeEnum.LEVEL:
				res = "LEVEL";
				break;
			default:
				break;
			}
		}
		return res;
	}

	/**
	 * Negative node ids of the synthetic category-tree attributes, recognised by getIdentifier and
	 * set by getByRuleAttributeName.
	 */
	public static final int m_nFakeCategoryPathFullPathNodeId = -3;
	public static final int m_nFakeCategoryLevelNodeId = -5;
	
	final static String m_sFakeCategoryPathFullPathNodeId = "fakeCategoryFullNamePathNodeId";
	final static String m_sFakeCategoryLevelNodeId = "fakeCategoryLevelNodeId";
	final static String m_sFakeNodeId = "fakeNodeId";

	final static String m_sFakeSpecId = "sFakeSpecId";
	final static String m_sFakeCatalogId = "sFakeCatalogId";
	final static String m_sFakeCategoryTreeId = "sFakeCategoryTreeId";
	final static String m_sFakeCatalogIdToLookupTo = "sFakeCatalogIdToLookupTo";
	final static String m_sFakeNodeIdToLookupTo = "sFakeNodeIdToLookupTo";

	/**
	 * Returns an instance only when the query yields exactly one grouped node; zero or several
	 * give null. The row processor has no container, so catalog fields stay at their defaults.
	 */
	public static CategorySpecAttrib getById(AustinContext ctx, int node_id)
			throws AustinException {
		String this_function = "CategorySpecAttrib::getById";
		ctx.getPerfLog().endIteration(this_function);
		ArrayList al = new ArrayList();
		IQuery query_obj = QueryExec.getCategSpecAttribByIdQ(ctx,
				node_id, NodeTypeEnum.ATTRIBUTE_ENUM.db, node_id,
				SchemaFacetEnum.TYPE_ENUM.db,
				SchemaFacetEnum.DISPLAY_NAME_ENUM.db,
				SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db,
				SchemaFacetEnum.HELP_URL_ENUM.db,
				SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db,
				SchemaFacetEnum.LOOKUP_TABLE_ENUM.db,
				SchemaFacetEnum.VALIDATION_RULE_ENUM.db,
				SchemaFacetEnum.VALUE_RULE_ENUM.db,
				SchemaFacetEnum.UNIQUE_ENUM.db,
				SchemaFacetEnum.COUNTRY_CODE_ENUM.db,
				SchemaFacetEnum.LANGUAGE_CODE_ENUM.db, 999999999, 999999999,
				999999999, 999999999);
		al = (ArrayList)	query_obj.execute(inst(null));

		CategorySpecAttrib csa = null;
		if (null != al && al.size() == 1) {
			csa = (CategorySpecAttrib) al.get(0);
		}
		return csa;
	}

	/**
	 * Takes a bracketed rule name and drops its first and last character. With no ':' there is no
	 * catalog part and the result is null. Example: "[Shoes@Web:Spec/color]" gives "Shoes";
	 * "[Shoes:Spec/color]" gives "Shoes".
	 */
	public static String getCatalogNameFromRuleAttributeName(
			String rule_attr_name) {
		if (null == rule_attr_name)
			return null;

		String displayAttributeName = rule_attr_name.substring(1, rule_attr_name.length() - 1);
		if ( 0 > displayAttributeName.indexOf(BEFORE_NODEPATH))
			return null;
		Separator sepColon = new Separator(displayAttributeName,
				BEFORE_NODEPATH);
		Separator sepPeriod = new Separator(sepColon.sBefore, BEFORE_CTR);

		String sCtgName = null;

		// The '@' test looks at the whole inner text; when it is found, the catalog name is the
		// part of the prefix before '@'.
		if ( 0 > displayAttributeName.indexOf(BEFORE_CTR)) {

			sCtgName = sepColon.sBefore;
		} else {
			sCtgName = sepPeriod.sBefore;
		}
		return sCtgName;
	}

	/**
	 * Needs both ':' and '@', otherwise returns null; the tree name is the text between '@' and
	 * ':', e.g. "Web" for "[Shoes@Web:Spec/color]".
	 */
	public static String getCategoryTreeNameFromRuleAttributeName(
			String rule_attr_name) {
		if (null == rule_attr_name)
			return null;

		String displayAttributeName = rule_attr_name.substring(1, rule_attr_name.length() - 1);
		if ( 0 > displayAttributeName.indexOf(BEFORE_NODEPATH))
			return null;
		if ( 0 > displayAttributeName.indexOf(BEFORE_CTR))
			return null;
		Separator sepColon = new Separator(displayAttributeName,
				BEFORE_NODEPATH);
		Separator sepPeriod = new Separator(sepColon.sBefore, BEFORE_CTR);

		String sCtrName = null;

		sCtrName = sepPeriod.sAfter;

		return sCtrName;
	}

	/**
	 * Gives the text between '{' and '}' after the ':', e.g. "Lkp/name" for
	 * "[Shoes:Spec/color{Lkp/name}]"; a name with no ':' gives null.
	 */
	public static String getLookupTableNameFromRuleAttributeName(
			String rule_attr_name) {
		if (null == rule_attr_name)
			return null;

		String displayAttributeName = rule_attr_name.substring(1, rule_attr_name.length() - 1);
		if ( 0 > displayAttributeName.indexOf(BEFORE_NODEPATH))
			return null;

		Separator sepColon = new Separator(displayAttributeName, BEFORE_NODEPATH);

		Separator sepParen = new Separator(sepColon.sAfter, LEFT_PAREN);
		String sLkpNodePath = sepParen.sAfter;
		if (null != sLkpNodePath) {
			sepParen = new Separator(sLkpNodePath, RIGHT_PAREN);
			sLkpNodePath = sepParen.sBefore;
		}
		return sLkpNodePath;
	}

	/**
	 * Gives the text after ':' up to any '{', e.g. "Spec/color" for
	 * "[Shoes:Spec/color{Lkp/name}]"; a name with no ':' gives null.
	 */
	public static String getNodePathFromRuleAttributeName(String rule_attr_name) {
		if (null == rule_attr_name)
			return null;

		String displayAttributeName = rule_attr_name.substring(1, rule_attr_name.length() - 1);
		if ( 0 > displayAttributeName.indexOf(BEFORE_NODEPATH))
			return null;

		Separator sepColon = new Separator(displayAttributeName, BEFORE_NODEPATH);

		Separator sepParen = new Separator(sepColon.sAfter, LEFT_PAREN);

		return sepParen.sBefore;
	}

	/**
	 * Rebuilds an instance from a bracketed rule name. Names are resolved against the container
	 * into ids, the two implicit category attributes are built directly, and any other path is
	 * looked up by query. Anything not enclosed in [] gives null.
	 */
	public static CategorySpecAttrib getByRuleAttributeName(AustinContext ctx,
			IContainer container, String rule_attr_name) throws AustinException {
		logger.debug("start getByRuleAttributeName");
		
		CategorySpecAttrib csa = null;
		if (StringUtils.enclosedIn(rule_attr_name, "[", "]")) {
			String displayAttributeName = rule_attr_name.substring(1, rule_attr_name.length() - 1);
			Separator sepColon = new Separator(displayAttributeName,
					BEFORE_NODEPATH);
			Separator sepPeriod = new Separator(sepColon.sBefore, BEFORE_CTR);
			Separator sepParen = new Separator(sepColon.sAfter, LEFT_PAREN);

			int sCtgId = Checks.CATALOG_ID_DEFAULT_VALUE;
			int sCtrId = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
			int sLkpId = Checks.CATALOG_ID_DEFAULT_VALUE;
			int sNodeId = Checks.NODE_ID_DEFAULT_VALUE;

			String sCtgName, sCtrName, sCtgNodePath, sLkpNodePath;

			sCtgName = getCatalogNameFromRuleAttributeName(rule_attr_name);
			sCtrName = getCategoryTreeNameFromRuleAttributeName(rule_attr_name);
			sCtgNodePath = getNodePathFromRuleAttributeName(rule_attr_name);
			// A rule name with no ':' has no catalog or tree prefix, so the node path is the whole
			// inner text up to '{'.
			if (null == sCtgNodePath)
				sCtgNodePath = new Separator(displayAttributeName, LEFT_PAREN).sBefore;
			sLkpNodePath = getLookupTableNameFromRuleAttributeName(rule_attr_name);

			
			//A catalog container resolves the rule's catalog by its own name or
			//by one of its linked catalogs, and the category tree by name.
			//A category tree container leaves the catalog unset and only
			//resolves the tree when the names match.
			if (null != container && container instanceof ICatalog) {
				// The catalog is matched by the container's own name first, then among its linked
				// catalogs; an unmatched name leaves the default id.
				if (!StringUtils.isEmpty(sCtgName)) {
					if (container.getName().equals(sCtgName))
						sCtgId = container.getId();
					else {
						ICatalog linked_ctg = ((ICatalog) container).getLinkedCatalogByName(sCtgName);
						if( null != linked_ctg)
							sCtgId = linked_ctg.getId();
					}
				}
				if (!StringUtils.isEmpty(sCtrName)) {
					ICategoryTree ctr = ((ICatalog) container).getCategoryTree(ctx.getCatalogMgr().getCategoryTreeIdByName(sCtrName));
					if( null != ctr)
						sCtrId = ctr.getId();
				}
			} else if (null != container && container instanceof ICategoryTree) {
				sCtgId = Checks.CATALOG_ID_DEFAULT_VALUE;
				if (container.getName().equals(sCtrName))
					sCtrId = container.getId();
				else
					sCtrId = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
			}
			
			// "CATEGORY NAME FULL PATH" and "LEVEL" are the paths given to the synthetic tree
			// attributes by getCtrSpecificSystemAttrs, so they are rebuilt without a query and get
			// fake ids and the enum db names.
			boolean implicit_category_attributes = false;
			if (sCtgNodePath
					.equals(getCategoryAttributeDisplayString(CategoryAttributeEnum.PATH_FULL_PATH_ENUM))) {
				sNodeId = m_nFakeCategoryPathFullPathNodeId;
				sCtgNodePath = CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db;
				implicit_category_attributes = true;
			}

			else if (sCtgNodePath.equals(getCategoryAttributeDisplayString(CategoryAttributeEnum.LEVEL_ENUM))) {
				sNodeId = m_nFakeCategoryLevelNodeId;
				sCtgNodePath = CategoryAttributeEnum.LEVEL_ENUM.db;
				implicit_category_attributes = true;
			}

			if (implicit_category_attributes) {
				//validation/value rules are left null.
				csa = new CategorySpecAttrib(sNodeId, sCtgNodePath,
						sCtgNodePath, null, BasicTypeEnum.STRING_ENUM.db, 0,
						sCtgNodePath, Checks.SPEC_ID_DEFAULT_VALUE,
						sCtgId, sCtgName, sCtrId, sCtrName, false, null, null, null);
			} else {
				logger.debug( "StringUtils.getRootNameFromPath(sCtgNodePath, ISpec.m_delim) is ["+ StringUtils.getRootNameFromPath(sCtgNodePath, "/") +"]");
				logger.debug( "ctx.getCompanyId() is ["+ ctx.getCompanyId()+"]");
				logger.debug( "StringUtils.getRootNameFromPath(sCtgNodePath, ISpec.m_delim) is ["+ StringUtils.getRootNameFromPath(sCtgNodePath, "/") +"]");
				logger.debug( "NodeTypeEnum.ATTRIBUTE_ENUM.db is ["+ NodeTypeEnum.ATTRIBUTE_ENUM.db +"]");
				logger.debug( "StringUtils.getRidOfRootNameInPath(sCtgNodePath, ISpec.m_delim) is ["+ StringUtils.getRidOfRootNameInPath(sCtgNodePath, "/")+"]");
				int lkp_id = Checks.CATALOG_ID_DEFAULT_VALUE;
				// The first path segment is the spec name and the rest is the node path inside it;
				// e.g. "Spec/color" queries spec "Spec" for node "color".
				IQuery query_obj = QueryExec.getCategSpecAttribByPathQ(ctx, StringUtils.getRootNameFromPath(sCtgNodePath, "/"),
								ctx.getCompanyId(), StringUtils
										.getRootNameFromPath(sCtgNodePath, "/"),
								-2,
								NodeTypeEnum.ATTRIBUTE_ENUM.db, StringUtils
										.getRidOfRootNameInPath(sCtgNodePath, "/"),
								SchemaFacetEnum.TYPE_ENUM.db,
								SchemaFacetEnum.DISPLAY_NAME_ENUM.db,
								SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db,
								SchemaFacetEnum.HELP_URL_ENUM.db,
								SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db,
								SchemaFacetEnum.LOOKUP_TABLE_ENUM.db,
								SchemaFacetEnum.VALIDATION_RULE_ENUM.db,
								SchemaFacetEnum.VALUE_RULE_ENUM.db,
								SchemaFacetEnum.UNIQUE_ENUM.db,
								SchemaFacetEnum.COUNTRY_CODE_ENUM.db,
								SchemaFacetEnum.LANGUAGE_CODE_ENUM.db, 999999999,
								999999999, 999999999, 999999999, 999999999,
								999999999);
				// A catalog container is stamped on the result here, but the lines below overwrite
				// the catalog id with the one resolved from the rule name.
				ArrayList al = (ArrayList)	query_obj.execute(inst(container));
				
				if (null != al && al.size() == 1) {
					csa = (CategorySpecAttrib) al.get(0);
				}

				//the spec-level query populates neither the ctg_id nor the
				//ctr_id nor the lookup node, so they are set here.
				if (null != csa) {
					csa.ctg_id = sCtgId;
					csa.ctr_id = sCtrId;
					// The lookup column is attached only when the node has a valid lookup-table
					// facet and the rule name carried a {path}; the bound node's catalog id is set
					// to the lookup table id.
					if (Checks.isCatalogIdValid(csa.lkp_id) && !StringUtils.isEmpty(sLkpNodePath)) {
						ILookupTable lkp = ctx.getLkpMgr().getById(csa.lkp_id, 999999999);
						if( lkp != null )
						{
							INode lkp_node = lkp.getSpec().getINode(sLkpNodePath);
							if (null != lkp_node) {
								csa.m_lkp_node = new CategorySpecAttrib(lkp_node
										.getId(), lkp_node.getName(), lkp_node
										.getDisplayName(), lkp_node.getLocale().toString(), lkp_node.getAttrType().db,
										lkp_node.getMinOccurrence(), lkp_node.getPath(), lkp_node
												.getSpec().getId(), lkp_node.isUnique(),
										lkp_node
												.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
										lkp_node
												.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db),
										lkp_node.getHelpURL());
								csa.m_lkp_node.ctg_id = csa.lkp_id;
							}
						}
					}
				}
			}
		} else
			logger.debug("not attributeComplete and not bound by []'s");
		logger.debug("end getByRuleAttributeName");
		return csa;
	}

	/**
	 * Builds from a string row: index 0 id, 2 node path (only its last name is kept), 5 spec id, 6
	 * tree id, 7 tree name; a null catalog leaves the catalog defaults.
	 */
	private CategorySpecAttrib(ICatalog ctg, String[] res)
			throws AustinException {
		this(Integer.parseInt(res[0]), StringUtils.getNameFromPath(StringUtils
				.checkString(res[2], null)), null, null, null, -1, null,
				Checks.checkSpecId(res[5]), null == ctg ? Checks.CATALOG_ID_DEFAULT_VALUE
						: ctg.getId(), null == ctg ? null : ctg.getName(),
				Integer.parseInt(res[6]), res[7], false, null, null, null);
	}

	/**
	 * Assigns the one field whose facet name matches noa_name; names that match no facet change
	 * nothing. A min-occurrence value that is not numeric throws NumberFormatException.
	 */
	private int populateAttrs(AustinContext ctx, String noa_name,
			String noa_value) throws AustinException {
		if (SchemaFacetEnum.TYPE_ENUM.db.equals(noa_name)) {
			type = noa_value;
		}

		if (SchemaFacetEnum.DISPLAY_NAME_ENUM.db.equals(noa_name)) {
			display_name = noa_value;
		}

		if (SchemaFacetEnum.HELP_URL_ENUM.db.equals(noa_name)) {
			help_url = noa_value;
		}

		if (SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db.equals(noa_name)) {
			minOccurrence = Integer.parseInt(noa_value);
		}

		if (SchemaFacetEnum.VALIDATION_RULE_ENUM.db.equals(noa_name)) {
			validationRule = noa_value;
		}

		if (SchemaFacetEnum.VALUE_RULE_ENUM.db.equals(noa_name)) {
			valueRule = noa_value;
		}

		if (SchemaFacetEnum.UNIQUE_ENUM.db.equals(noa_name)) {
			// Only the value "yes" marks the attribute unique.
			unique = (noa_value != null && "yes".equals(noa_value)) ? true
					: false;
		}

		if (SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db.equals(noa_name)) {
			locale_identifier = noa_value;
		}

		// Language and country can come as separate rows in either order. When a two-letter code
		// is already stored, the new code is joined to it: language "en" then country "US" gives
		// "en_US", and country "US" then language "en" also gives "en_US".
		if (SchemaFacetEnum.COUNTRY_CODE_ENUM.db.equals(noa_name)) {
			if ( !StringUtils.isEmpty(locale_identifier) && locale_identifier.length() == 2)
				locale_identifier = locale_identifier + "_" + noa_value;
			else
				locale_identifier = noa_value;
		}

		if (SchemaFacetEnum.LANGUAGE_CODE_ENUM.db.equals(noa_name)) {
			if ( !StringUtils.isEmpty(locale_identifier) && locale_identifier.length() == 2)
				locale_identifier = noa_value + "_" + locale_identifier;
			else
				locale_identifier = noa_value;
		}

		// Returns the parsed lookup id for the lookup facet and the catalog default for any other;
		// process ignores the return value.
		if (SchemaFacetEnum.LOOKUP_TABLE_ENUM.db.equals(noa_name)) {
			lkp_id = Checks.checkCatalogId(noa_value);
			
			return lkp_id;
		} else
			return Checks.CATALOG_ID_DEFAULT_VALUE;
	}
	
	/**
	 * Category-spec attributes of one catalog, with no lookup extras and read-only types included.
	 */
	public static ArrayList getCategorySpecAttribs(AustinContext m_ctx, ICatalog ctg
			) throws AustinException {
		return getCategorySpecAttribs( m_ctx, ctg, true, false, false, true);
	}

	public static ArrayList getCategorySpecAttribs(AustinContext m_ctx, ICatalog ctg, boolean withLkpExtraAttrib,
			 boolean showReadOnlyAttribs
			) throws AustinException {
		return getCategorySpecAttribs( m_ctx, ctg, true, false, withLkpExtraAttrib, showReadOnlyAttribs);
	}
	
	public static ArrayList getLinkCategorySpecAttribs(AustinContext m_ctx,
			ICatalog ctg) throws AustinException {
		return getCategorySpecAttribs(m_ctx, ctg, true, true, false, true);
	}

	public static ArrayList getLinkCategorySpecAttribs(AustinContext m_ctx,
			ICatalog ctg, boolean withLkpExtraAttrib, boolean showReadOnlyAttribs) throws AustinException {
		return getCategorySpecAttribs(m_ctx, ctg, true, true,
				withLkpExtraAttrib, showReadOnlyAttribs);
	}

	/**
	 * Category-tree attributes of one catalog, including the two synthetic attributes for each of
	 * its trees.
	 */
	public static ArrayList getCategoryTreeSpecAttribs(AustinContext m_ctx,
			ICatalog ctg) throws AustinException {
		return getCategorySpecAttribs(m_ctx, ctg, false, false, false, true);
	}
	
	public static ArrayList getCategoryTreeSpecAttribs(AustinContext m_ctx,
			ICatalog ctg, boolean withLkpExtraAttrib, boolean showReadOnlyAttribs) throws AustinException {
		return getCategorySpecAttribs(m_ctx, ctg, false, false, withLkpExtraAttrib, showReadOnlyAttribs);
	}
	
	public static ArrayList getLinkCategoryTreeSpecAttribs(AustinContext m_ctx,
			ICatalog ctg) throws AustinException {
		return getCategorySpecAttribs(m_ctx, ctg, false, true, false, true);
	}

	public static ArrayList getLinkCategoryTreeSpecAttribs(AustinContext m_ctx,
			ICatalog ctg, boolean withLkpExtraAttrib, boolean showReadOnlyAttribs) throws AustinException {
		return getCategorySpecAttribs(m_ctx, ctg, false, true,
				withLkpExtraAttrib, showReadOnlyAttribs);
	}

	/**
	 * Adds csa unless showReadOnlyAttribs is false and its type is relationship, password,
	 * grouping or period. A lookup-table attribute is never hidden by that test, so its per-column
	 * extras always follow it when requested.
	 */
	private static void evalConditions(AustinContext ctx, CategorySpecAttrib csa, ArrayList al, boolean withLkpExtraAttrib, boolean showReadOnlyAttribs ) throws AustinException
	{
		if( null != csa && null != al )
		{
	           if( showReadOnlyAttribs || (
	        		   
	        		   !(BasicTypeEnum.RELATIONSHIP_ENUM.db.equals(csa.getType())) &&
		    		   !(BasicTypeEnum.PASSWORD_ENUM.db.equals(csa.getType())) &&
		    		   !(BasicTypeEnum.GROUPING_ENUM.db.equals(csa.getType())) &&
		    		   !(BasicTypeEnum.PERIOD_ENUM.db.equals(csa.getType()))  
	        			
	        			) 
	        	  )
	           	al.add(csa); 
			if (withLkpExtraAttrib && BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(csa.getType())) 
			{
				al.addAll(getLkpSpecExtraAttribs(ctx, csa, new StringBuffer().append(csa.lkp_id).append("").toString(), showReadOnlyAttribs));
			}
		}
	}
	
	/**
	 * forCategorySpecAttribs picks between the catalogs' category-specific and tree-specific
	 * attribute lists, and forLinkedCatalogs walks the catalog's linked catalogs instead of the
	 * catalog itself.
	 */
	private static ArrayList getCategorySpecAttribs(AustinContext m_ctx, ICatalog _ctg, boolean forCategorySpecAttribs,
			boolean forLinkedCatalogs, boolean withLkpExtraAttrib, boolean showReadOnlyAttribs) throws AustinException {
		String this_function = "CategorySpecAttrib::getCategorySpecAttribs";
		m_ctx.getPerfLog().beginIteration(this_function);
		
		// Lookup extras are only built for category-spec attributes; for tree attributes the flag
		// is forced off.
		withLkpExtraAttrib	= forCategorySpecAttribs && withLkpExtraAttrib; 
		ArrayList al_categ_spec_attrs_obj = new ArrayList();

        ArrayList ctgs;
		if (forLinkedCatalogs) {
			ctgs = (ArrayList) new ArrayList(_ctg.getLinkedCatalogs().values()).clone();
		} else {
			ctgs = new ArrayList();
			ctgs.add(_ctg);
		}
			Iterator j = ctgs.iterator();
			while (j.hasNext()) {
				ICatalog ctg = (ICatalog) j.next();
				ArrayList al_csas = null;
				if (forCategorySpecAttribs) {
					al_csas = ctg.getCategorySpecificAttributes();
				} else {
					al_csas = ctg.getCategoryTreeSpecificAttributes();
				}
				if (al_csas != null) {
					int size = al_csas.size();
					for (int i = 0; i < size; i++) {
						CategorySpecAttrib csa = (CategorySpecAttrib) al_csas.get(i);

						evalConditions(m_ctx, csa, al_categ_spec_attrs_obj, withLkpExtraAttrib, showReadOnlyAttribs);
					}
				}
				
				// Tree listings also get the synthetic full-path and level attributes for every
				// category tree of each catalog walked.
				if ( !forCategorySpecAttribs )
				{
					Iterator i = ctg.getCategoryTreeList().iterator();
					while (i.hasNext()) {
							ICategoryTree ctr = (ICategoryTree) i.next();
							al_categ_spec_attrs_obj.addAll(getCtrSpecificSystemAttrs(m_ctx, ctr, ctg));
					}
				}
			}

		m_ctx.getPerfLog().endIteration(this_function);
		return al_categ_spec_attrs_obj;
	}

	
	/**
	 * Same filtering as the category listing, but over the catalog's secondary attributes and
	 * without linked catalogs.
	 */
	public static ArrayList getCategorySecondaryAttributes(AustinContext m_ctx, ICatalog ctg, boolean withLkpExtraAttrib, boolean showReadOnlyAttribs) throws AustinException {
		ArrayList attribs_res = ctg.getCategorySecondaryAttributes();

		ArrayList al_categ_spec_attrs_obj = new ArrayList();
		if (attribs_res != null)
        {		
			int size = attribs_res.size();
            for( int i = 0; i < size; i++)
			{
				CategorySpecAttrib csa = (CategorySpecAttrib) attribs_res.get(i);
				evalConditions(m_ctx, csa, al_categ_spec_attrs_obj, withLkpExtraAttrib, showReadOnlyAttribs);
			}
        } 
		return al_categ_spec_attrs_obj;
	}
	
	
	public static ArrayList getCtrSpecificSystemAttrs(AustinContext ctx, ICategoryTree ctr) throws AustinException {
		return getCtrSpecificSystemAttrs(ctx, ctr, null);
	}
	
	/**
	 * Builds the two attributes every category tree has without a spec node: full category path
	 * and level. Their path is the fixed text that getByRuleAttributeName recognises, and a null
	 * catalog leaves the catalog default.
	 */
	public static ArrayList getCtrSpecificSystemAttrs(AustinContext ctx, ICategoryTree ctr, ICatalog ctg) throws AustinException {
		boolean isUnique = false;
		String validation_rule = null;
		String value_rule = null;
		String help_url = null;
		ArrayList al_categ_spec_attrs_obj = new ArrayList();
		al_categ_spec_attrs_obj.add(new CategorySpecAttrib(m_nFakeCategoryPathFullPathNodeId, CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, null,
				BasicTypeEnum.CATEGORY_ENUM.db, 0, getCategoryAttributeDisplayString(CategoryAttributeEnum.PATH_FULL_PATH_ENUM), Checks.SPEC_ID_DEFAULT_VALUE,
				null== ctg ? Checks.CATALOG_ID_DEFAULT_VALUE: ctg.getId(), null== ctg ? null: ctg.getName(), ctr.getId(), ctr.getName(),
				isUnique, validation_rule, value_rule, help_url));
		al_categ_spec_attrs_obj.add(new CategorySpecAttrib(m_nFakeCategoryLevelNodeId, CategoryAttributeEnum.LEVEL_ENUM.db, CategoryAttributeEnum.LEVEL_ENUM.db, null,
				BasicTypeEnum.CATEGORY_ENUM.db, 0, getCategoryAttributeDisplayString(CategoryAttributeEnum.LEVEL_ENUM), Checks.SPEC_ID_DEFAULT_VALUE,
				null== ctg ? Checks.CATALOG_ID_DEFAULT_VALUE: ctg.getId(), null== ctg ? null: ctg.getName(), ctr.getId(), ctr.getName(),
				isUnique, validation_rule, value_rule, help_url));
		return al_categ_spec_attrs_obj;
	}
	
	public static ArrayList getCtgSpecAttribs(AustinContext m_ctx, ICatalog ctg
			) throws AustinException {
		return getCtgSpecAttribs( m_ctx, ctg, false, false, true);
	}

	public static ArrayList getCtgSpecAttribs(AustinContext m_ctx, ICatalog ctg, boolean withLkpExtraAttrib,
			boolean showReadOnlyAttribs 
			) throws AustinException {
		return getCtgSpecAttribs( m_ctx, ctg, false, withLkpExtraAttrib, showReadOnlyAttribs);
	}
	
	public static ArrayList getLinkCtgSpecAttribs(AustinContext m_ctx,
			ICatalog ctg) throws AustinException {
		return getCtgSpecAttribs(m_ctx, ctg, true, false, true);
	}

	public static ArrayList getLinkCtgSpecAttribs(AustinContext m_ctx,
			ICatalog ctg, boolean withLkpExtraAttrib,
			boolean showReadOnlyAttribs
	) throws AustinException {
		return getCtgSpecAttribs(m_ctx, ctg, true,
				withLkpExtraAttrib, showReadOnlyAttribs);
	}
	
	/**
	 * Attributes of a spec with no catalog or tree context, read-only types included and no lookup
	 * extras.
	 */
	public static ArrayList getSpecAttribs(AustinContext m_ctx, ISpec spec
			) throws AustinException {
		return getSpecAttribs(m_ctx, spec, false, true, null);
	}
	
	public static ArrayList getSpecAttribs(AustinContext m_ctx, ISpec spec, boolean withLkpExtraAttrib,
			 boolean showReadOnlyAttribs, ICatalog thisCtg
			 ) throws AustinException {
		return getSpecAttribs(m_ctx, spec, null, withLkpExtraAttrib, showReadOnlyAttribs, thisCtg);
	}
	
	/**
	 * Walks the spec's ordered node ids. Nodes that bDisplayNodeForLocale rejects are skipped, and
	 * hidden types are dropped unless showReadOnlyAttribs is set. Each kept node becomes an
	 * instance carrying thisCtg and ctr context.
	 */
	public static ArrayList getSpecAttribs(AustinContext m_ctx, ISpec spec, ICategoryTree ctr, boolean withLkpExtraAttrib,
			 boolean showReadOnlyAttribs, ICatalog thisCtg
			 ) throws AustinException {
		int attr_id;
		INode attr_node;

		ArrayList al_categ_spec_attrs_obj = new ArrayList();
			if( null != spec )
			{
				ArrayList al_nodes = spec.getOrderedAttributeList();
				
			    // The valid locales are looked up by the id of thisCtg. Without a catalog, no
			    // locale set is read and only the user's locale settings filter locale nodes.
			    Set localesSet = null != thisCtg ? m_ctx.getSecurityContext().getValidLocalesForUserForCatalog( thisCtg.getId()) : null;
			    
			    String nodeValue = null;
				Iterator j = al_nodes.iterator();	
				while( j.hasNext() )	{
					nodeValue = (String) j.next();
					attr_id = Checks.checkNodeId(nodeValue);
					attr_node = spec.getINode(attr_id);
					
					if( !attr_node.bDisplayNodeForLocale(m_ctx, localesSet))
						continue;
					
					if( showReadOnlyAttribs || !(attr_node.getAttrType() == BasicTypeEnum.RELATIONSHIP_ENUM || 
				    		   attr_node.getAttrType() == BasicTypeEnum.PASSWORD_ENUM || 
				    		   attr_node.getAttrType() == BasicTypeEnum.GROUPING_ENUM ||
				    		   attr_node.getAttrType() == BasicTypeEnum.PERIOD_ENUM
				    		   )
			    	  )
					{
						boolean isUnique = attr_node.isUnique();
						String validation_rule = attr_node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db); 
						String value_rule = attr_node.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
						String help_url = attr_node.getHelpURL();
				           al_categ_spec_attrs_obj.add(new CategorySpecAttrib(attr_node.getId(), attr_node.getName(),
				        		   attr_node.getDisplayName(), attr_node.getLocale().toString(), attr_node.getAttrType().db, attr_node.getMinOccurrence(),
				        		   attr_node.getPath(), attr_node.getSpec().getId(),
				        		   null != thisCtg ? thisCtg.getId(): Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, null != thisCtg? thisCtg.getName(): null,
				        		   null != ctr ? ctr.getId(): Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, null != ctr? ctr.getName(): null,
				        		   isUnique, validation_rule, value_rule, help_url));
					}
					
					// The lookup extras are built from the last list entry, which is this node
					// because lookup-table nodes pass the type filter and were just appended.
					if( withLkpExtraAttrib &&  attr_node.getAttrType() == BasicTypeEnum.LOOKUP_TABLE_ENUM  )
					{
						al_categ_spec_attrs_obj.addAll(getLkpSpecExtraAttribs(m_ctx,(CategorySpecAttrib) al_categ_spec_attrs_obj.get(al_categ_spec_attrs_obj.size()-1), 
								attr_node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), showReadOnlyAttribs));
					}
				}
			}
		return al_categ_spec_attrs_obj;
	}	

	/**
	 * Attributes of the catalog's own item spec, or of each linked catalog's spec; null entries in
	 * the list are skipped.
	 */
	private static ArrayList getCtgSpecAttribs(AustinContext m_ctx, ICatalog ctg, boolean forLinkedCatalogs, boolean withLkpExtraAttrib, boolean showReadOnlyAttribs) throws AustinException {
		String this_function = "CategorySpecAttrib::getCtgSpecAttribs";
		m_ctx.getPerfLog().beginIteration(this_function);

        ArrayList ctgs;
		if (forLinkedCatalogs) {
			ctgs = new ArrayList( );
			ctgs.addAll(new ArrayList(ctg.getLinkedCatalogs().values()));
		} 
		else
		{
			ctgs = new ArrayList();
			ctgs.add(ctg);
		}
		
		ArrayList al_categ_spec_attrs_obj = new ArrayList();
		
		Iterator i = ctgs.iterator();
		ISpec spec;
		while( i.hasNext() )
		{
			ICatalog thisCtg = (ICatalog) i.next();
			if( null != thisCtg )
			{
				spec = thisCtg.getSpec();
				al_categ_spec_attrs_obj.addAll(getSpecAttribs(m_ctx, spec, withLkpExtraAttrib,
						showReadOnlyAttribs, thisCtg));
			}
		}

		m_ctx.getPerfLog().endIteration(this_function);
		return al_categ_spec_attrs_obj;
	}	
	
	/**
	 * Returns one entry per shown column of the lookup table: a copy of attr_node with that column
	 * bound as its lookup node. Nothing is returned unless attr_node has the lookup-table type and
	 * lookup_id is non-empty; lookup_id must then parse as an int.
	 */
	private static ArrayList getLkpSpecExtraAttribs(AustinContext m_ctx, CategorySpecAttrib attr_node, String lookup_id, boolean showReadOnlyAttribs) throws AustinException {
		ArrayList lLkpSpecAttribs = new ArrayList();
		CategorySpecAttrib csa;
		if( BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(attr_node.getType()) &&
			 ( lookup_id != null && !"".equals(lookup_id) )
		)
		{
			ILookupTable lkp = m_ctx.getLkpMgr().getById(Integer.parseInt(lookup_id), 999999999);
			ISpec lkpspec = lkp.getSpec();
			ArrayList lkp_nodes = lkpspec.getOrderedAttributeList();
			Iterator k = lkp_nodes.iterator();
			String nodeValue;
			int lkp_attr_id;
			INode lkp_node;
			while (k.hasNext()) {
				nodeValue = (String) k.next();
				lkp_attr_id = Checks.checkNodeId(nodeValue);
				lkp_node = lkpspec.getINode(lkp_attr_id);
				lkp_node.isUnique();
				lkp_node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
				lkp_node.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
				lkp_node.getHelpURL();
				// A locale column must be among the user's valid locales for the lookup table and,
				// when the user limits display locales, in that set too; columns that are not
				// locale nodes pass both tests.
				if ( ( !lkp_node.isLocaleNode()||  ( lkp_node.isLocaleNode() && m_ctx.getSecurityContext().getValidLocalesForUserForCatalog( lkp.getId()).contains(lkp_node.getLocale()))) )
				{
			    Set userSettingRestrictionLocales = UtilBean.restrictEntryDisplayToSelectedLocales(m_ctx);
			    if (!(lkp_node.isLocaleNode() && userSettingRestrictionLocales.size() > 0 && !userSettingRestrictionLocales.contains(lkp_node.getLocale()) ) )
			    {
					// The lookup table's primary key column is never added, and hidden types are
					// dropped unless showReadOnlyAttribs is set.
					if (lkp_node.getId() != lkpspec.getPrimaryKeyAttribute()
							&& ( showReadOnlyAttribs || !(lkp_node.getAttrType() == BasicTypeEnum.RELATIONSHIP_ENUM || 
				    		   lkp_node.getAttrType() == BasicTypeEnum.PASSWORD_ENUM || 
				    		   lkp_node.getAttrType() == BasicTypeEnum.GROUPING_ENUM ||
				    		   lkp_node.getAttrType() == BasicTypeEnum.PERIOD_ENUM  
				    		   )) )
			    	{
							csa = new CategorySpecAttrib(attr_node.getId(), attr_node.getName(),
									attr_node.getDisplayName(), attr_node.getLocaleIdentifier(), attr_node.getType(), attr_node.getMinOccurrence(),
									attr_node.getPath(), attr_node.getSpecId(),
									attr_node.getCtgId(), attr_node.getCtgName(),
									attr_node.getCtrId(), attr_node.getCtrName(),
									attr_node.isUnique(), attr_node.getValidationRule(), attr_node.getValueRule(), attr_node.getHelpURL());
									
							csa.m_lkp_node = new CategorySpecAttrib(lkp_node
									.getId(), lkp_node.getName(), lkp_node
									.getDisplayName(), lkp_node.getLocale().toString(), lkp_node.getAttrType().db,
									lkp_node.getMinOccurrence(), lkp_node.getPath(), lkp_node
											.getSpec().getId(), lkp_node.isUnique(),
									lkp_node
											.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
									lkp_node
											.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db),
									lkp_node.getHelpURL());
							// The bound column's catalog id holds the lookup table id, which
							// getIdentifier then shows as the lookup catalog part.
							csa.m_lkp_node.ctg_id	= Integer.parseInt(lookup_id);
							lLkpSpecAttribs.add( csa  );
					}
				}
			}
			}
		}
		return lLkpSpecAttribs;
	}

	public boolean isEditable() { return true; }
	public boolean isCalculated() { return false; }

	/**
	 * Lists the eleven facets that populateAttrs recognises, so a query built from this list
	 * yields rows that process can fully use.
	 */
	public static ArrayList attributesToRetrieve() {
		ArrayList al = new ArrayList(11);

		al.add(SchemaFacetEnum.TYPE_ENUM);
		al.add(SchemaFacetEnum.DISPLAY_NAME_ENUM);
		al.add(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM);
		al.add(SchemaFacetEnum.HELP_URL_ENUM);
		al.add(SchemaFacetEnum.MIN_OCCURRENCE_ENUM);
		al.add(SchemaFacetEnum.LOOKUP_TABLE_ENUM);
		al.add(SchemaFacetEnum.VALIDATION_RULE_ENUM);
		al.add(SchemaFacetEnum.VALUE_RULE_ENUM);
		al.add(SchemaFacetEnum.UNIQUE_ENUM);
		al.add(SchemaFacetEnum.COUNTRY_CODE_ENUM);
		al.add(SchemaFacetEnum.LANGUAGE_CODE_ENUM);

		return al;
	}

}
