/*
 * Declares a spec: a tree of INode reached from getRootNode and looked up by path or by id. It
 * also provides derived node lists (ordered attributes, ordered nodes, sequence, unique and
 * multi-occurring nodes), attributes by name, company, locales and a primary key. It extends
 * ISpecDriven, IVersioned and ICacheable, and reports both a cached version id and an
 * instantiation-time version id.
 */
package com.ibm.ccd.element.interfaces;

import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecTypeEnum;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public interface ISpec extends ISpecDriven, IVersioned, ICacheable {

	/**
	 * A cached Boolean facet of a spec starts null, meaning not read yet.
	 */
	public static final Boolean UNSET_VALUE = null;


	/**
	 * These mirror the allowsX checks of IMutableNode at spec level.
	 */
	public boolean allowsEditability();
	public boolean allowsHidden();
	public boolean allowsNonPersisted();
	public boolean allowsUniqueness();
	/**
	 * definesNode is offered by path or by node id.
	 */
	public boolean definesNode(String nodePath) throws common.error.AustinException;
	public boolean definesNode(int nodeId) throws common.error.AustinException;
	/**
	 * Single-value and Set forms of the same path-attribute lookup.
	 */
	public String getAttrValueUsingPathAttr(String pathattr) throws common.error.AustinException;
	public Set getAttrValuesUsingPathAttr(String pathattr) throws common.error.AustinException;
	public String[] getAttributeNames();
	public HashMap getAttributeNodeNames() throws common.error.AustinException;
	public String getAttributeValue(String attr_name) throws common.error.AustinException;
	public ArrayList getAttributeValues(String attr_name);
	public int getCachedVersionId();
	public int getCompanyId();
	/**
	 * getINode takes either a String named path_or_id or an int attr_id.
	 */
	public INode getINode(String path_or_id) throws common.error.AustinException;
	public INode getINode(int attr_id) throws common.error.AustinException;
	public int getInstantiationTimeVerId();
	public java.util.Set getLocales(common.context.AustinContext ctx) throws common.error.AustinException;
	public ArrayList getMultiOcurringNodes() throws common.error.AustinException;
	public int getNodeIdFromPath(String attr_path) throws common.error.AustinException;
	public ArrayList getNodeList() throws common.error.AustinException;
	public HashMap getNodes() throws common.error.AustinException;
	/**
	 * Selects nodes whose given SchemaFacetEnum facet has the given value.
	 */
	public ArrayList getNodesWithAttributeValue(SchemaFacetEnum facet, String value) throws common.error.AustinException;
	public ArrayList getOrderedAttributeList() throws common.error.AustinException;
	/**
	 * Each of the three ordered attribute lists comes in a no-argument form and a form taking
	 * bAll.
	 */
	public ArrayList getOrderedAttributeList(boolean bAll) throws common.error.AustinException;
	public ArrayList getOrderedAttributeNodeList() throws common.error.AustinException;
	public ArrayList getOrderedAttributeNodeList(boolean bAll) throws common.error.AustinException;
	public ArrayList getOrderedAttributePathList() throws common.error.AustinException;
	public ArrayList getOrderedAttributePathList(boolean bAll) throws common.error.AustinException;
	public ArrayList getOrderedNodeList() throws common.error.AustinException;
	/**
	 * includeLocalizedNodes decides whether localized nodes join this list.
	 */
	public ArrayList getOrderedSingleValueStringAttributeList(boolean includeLocalizedNodes) throws common.error.AustinException;
	public HashMap getPathMap() throws common.error.AustinException;
	/**
	 * Returns an int with no declared exception, while the path and node forms of the primary key
	 * declare AustinException.
	 */
	public int getPrimaryKeyAttribute();
	public String getPrimaryKeyAttributePath() throws common.error.AustinException;
	public INode getPrimaryKeyNode() throws common.error.AustinException;
	public INode getRootNode() throws common.error.AustinException;
	public ArrayList getSequenceNodes() throws common.error.AustinException;
	public SpecTypeEnum getSpecType();
	public ArrayList getUniqueNodes() throws common.error.AustinException;
	public boolean isLinkable();
	public boolean isLocalizeable();
	public boolean isLocalized();
}
