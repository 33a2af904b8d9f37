/*
 * Declares a read view of a spec tree node. It covers parent and children, path, relative and
 * localized paths, order, the owning spec, and schema facets such as type, lengths, occurrences,
 * pattern, rules and display names. Locale support shows in getLocale, getLocaleNode, isLocaleNode
 * and locale-filtered child lists. The static constants supply start values for cached facets.
 */
package com.ibm.ccd.element.interfaces;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.error.AustinException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public interface INode extends IUnique {

	/**
	 * A shared zero-length array; having no elements, it cannot be altered by holders.
	 */
	public static final INode[] EMPTY_ARRAY = new INode[0];

	/**
	 * Cached node facets start at these values. A String or Locale one is a separate instance and
	 * is compared by reference, so a null facet can be cached too; a Boolean one is null.
	 */
	public static final BasicTypeEnum UNSET_ATTR_TYPE = null;
	/**
	 * Because these are null, comparing with == null and comparing with the constant are the same
	 * test.
	 */
	public static final Boolean UNSET_EDITABLE = null;
	public static final Boolean UNSET_LINK = null;
	public static final Boolean UNSET_UNIQUE = null;
	public static final Boolean UNSET_CASCADE = null;
	public static final Boolean UNSET_HIDDEN = null;
	public static final Boolean UNSET_NON_PERSISTED = null;
	public static final Boolean UNSET_LOCALIZEABLE = null;
	/**
	 * UNSET_LOCALE and INVALID_LOCALE are built with identical arguments, so Locale.equals treats
	 * them as equal; only == tells them apart, and apart from any locale built elsewhere.
	 */
	public static final Locale UNSET_LOCALE = new Locale("", "");
	public static final Locale INVALID_LOCALE = new Locale("", "");
	/**
	 * Each new String() is its own instance, so an equal string read from data is still not == to
	 * any of these; equals would not distinguish them.
	 */
	public static final String UNSET_COUNTRY_CODE = new String();
	public static final String UNSET_CURRENCYSYMBOL = new String();
	public static final String UNSET_DEFAULT_VALUE = new String();
	public static final String UNSET_DISPLAY_NAME = new String();
	public static final String UNSET_HELP_URL = new String();
	public static final String UNSET_LANGUAGE_CODE = new String();
	public static final String UNSET_PATTERN = new String();
	public static final String UNSET_VALIDATION_RULE = new String();
	public static final String UNSET_VALUE_RULE = new String();
	public static final String UNSET_NON_PERSISTED_ATTRIBUTE_RULE = new String();


	/**
	 * Takes the set of valid locales and decides per node whether to display it.
	 */
	public boolean bDisplayNodeForLocale(AustinContext ctx, Set validLocaleSet) throws AustinException;
	public boolean canContainChildren() throws AustinException;
	public BasicTypeEnum getAttrType() throws AustinException;
	public String getAttributeValue(String attr_name) throws AustinException;
	public ArrayList getAttributeValues(String attr_name);
	/**
	 * Children come as an array or, through getChildrenList, as an ArrayList.
	 */
	public INode[] getChildren();
	public ArrayList getChildrenList();
	public String getDefaultValue() throws AustinException;
	public String getDisplayName() throws AustinException;
	/**
	 * Display name for a given locale, beside the locale-free getDisplayName.
	 */
	public String getDisplayNameForLocale(Locale loc) throws AustinException;
	public String getEntryNodeDisplayName(AustinContext ctx) throws AustinException;
	public String getFullLocalizedPath(IContainer container, AustinContext ctx) throws AustinException;
	public String getHTMLForAttributes(AustinContext ctx) throws AustinException;
	public String getHTMLForAttributes(AustinContext ctx, boolean required) throws AustinException;
	public String getHelpURL() throws AustinException;
	public int getId();
	public int getLength() throws AustinException;
	public Locale getLocale();
	public INode getLocaleNode(Locale loc);
	public String getLocalizedPath(AustinContext ctx) throws AustinException;
	public int getMaxLength() throws AustinException;
	public int getMaxOccurrence() throws AustinException;
	public int getMinLength() throws AustinException;
	public int getMinOccurrence() throws AustinException;
	public NodeTypeEnum getNodeType();
	public String getNonPersistedAttributeRule() throws AustinException;
	public int getOccurrencesToDisplay() throws AustinException;
	public int getOrder();
	public int getOrderInSiblings();
	public int getOwningSpecId();
	public INode getParent();
	public INode getParentForSpecDrivenDisplay();
	public String getPath();
	public String getPattern() throws AustinException;
	public int getPrecision() throws AustinException;
	public String getRelativePath();
	public ISpec getSpec();
	public String getValidationRule() throws AustinException;
	public String getValueRule() throws AustinException;
	public boolean hasPattern() throws AustinException;
	public boolean hasValueRule() throws AustinException;
	/**
	 * Tests the given node against this node's ancestors.
	 */
	public boolean isAncestor(INode possibleParent);
	public boolean isCalculated() throws AustinException;
	/**
	 * The plain flag getters isEditable, isHidden, isLink, isUnique, isNonPersisted and
	 * isLocalized declare no exception, while isCalculated, isGrouping, isPrimaryKey, isRequired,
	 * isSequence and isValidated do.
	 */
	public boolean isEditable();
	public boolean isGrouping() throws AustinException;
	public boolean isHidden();
	public boolean isLeaf();
	public boolean isLink();
	public boolean isLocaleNode();
	public boolean isLocalized();
	public boolean isNonPersisted();
	public boolean isPrimaryKey() throws AustinException;
	public boolean isRequired() throws AustinException;
	public boolean isRoot();
	public boolean isSequence() throws AustinException;
	public boolean isSharedNode();
	public boolean isUnique();
	public boolean isValidated() throws AustinException;
	/**
	 * Locale-filtered child list: the valid locale set applies when bRestrictLocales is set.
	 * Unlike bDisplayNodeForLocale, it declares no AustinException.
	 */
	public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet, boolean bRestrictLocales);
}
