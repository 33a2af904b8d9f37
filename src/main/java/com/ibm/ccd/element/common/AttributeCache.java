package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.DelimitedStringTools;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/*
 * The AttributeCache.java class maintains catalog data. The data includes 
 * IAttrGroups in the hmAttributeGroups field, a SpecNodeId Set for the IAttrGroups in the 
 * hmAttrGroupSpecNodeIdCache field, and a number of populated Sets and structures.<p>
 * 
 * @see com.ibm.ccd.element.interfaces.IAttrGroup
 * @see com.ibm.ccd.element.common.SpecNodeId
 */
public class AttributeCache {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// HashMap of IAttrGroups for storing catalog data. It is keyed by attribute group Id.
	HashMap m_hmAttributeGroups = null;

	// HashMap for storing SpecNodeId Sets for each attribute group. It is keyed by attribute group Id.
	HashMap m_hmAttrGroupSpecNodeIdCache = null;

	// Cached comma separated list of attribute group Ids 
	String m_strAttributeGroupIds = null;

	// Set of spec Ids for the maintained IAttrGroups set
	Set m_sSpecIds = null;

	// HashMap for attribute Id to attribute group Ids. It is keyed by attribute Id
	HashMap m_hmAttributeIdToAttrGroupIds = null;

	// Cached comma separated list of attribute Ids
	String m_strAttributeIds = null;

	// AttributeCache supporting filters for cached data
	AttributeCache m_filter = null;

	/**
	 * Default constructor. Allocates space for internal structures.<p>
	 */
	public AttributeCache() {
		// Allocate space
		m_hmAttributeGroups = new HashMap();
		// The spec Id set and the attribute Id map hold String keys built with "" + int, so
		// lookups must use the same string form.
		m_sSpecIds = new HashSet();
		m_hmAttributeIdToAttrGroupIds = new HashMap();
		m_hmAttrGroupSpecNodeIdCache = new HashMap();
	}

	/**
	 * Method for populating various structures internal to 
	 * class. The member structures populated are the mapping 
	 * of attribute node Ids to attribute group Ids and the 
	 * set of spec Ids.<p>
	 *
	 * @param attrGroup IAttrGroup
	 * @param specNodeIds Set
	 */
	private void populateStructures(IAttrGroup attrGroup, Set specNodeIds) {
		// Validate 
		if (specNodeIds == null)
			return;

		// Convert attrGroup Id to string
		String strAttrGroupId = "" + attrGroup.getId();

		// Iterate on spec node ids
		Iterator specNodeIdsIterator = specNodeIds.iterator();
		// A null SpecNodeId in the set is skipped; duplicates are harmless because both targets
		// are sets.
		while (specNodeIdsIterator.hasNext()) {
			SpecNodeId specNodeId = (SpecNodeId) specNodeIdsIterator.next();
			if (null != specNodeId) {

				// Fetch spec Id
				String strSpecId = "" + specNodeId.getSpecId();

				// Fetch attribute node Id
				String strNodeId = "" + specNodeId.getNodeId();

				// Accumulate the attribute id to attrGroup id map
				Set sAttrGroupIds = (Set) m_hmAttributeIdToAttrGroupIds.get(strNodeId);
				// An attribute shared by several groups maps to one set holding every group Id
				// that contains it.
				if (null == sAttrGroupIds) {
					sAttrGroupIds = new HashSet();
					// add the entry's set to the map
					m_hmAttributeIdToAttrGroupIds.put(strNodeId, sAttrGroupIds);
				}

				// add the Id of the attribute's group to the set
				sAttrGroupIds.add(strAttrGroupId);

				// add the spec Id to the spec Id set
				m_sSpecIds.add(strSpecId);
			}
		} // end of while loop iterating on spec node ids
	} // end of populateStructures method

	/**
	 * Add the input attribute group to this cache.<p>
	 *
	 * @param attrGroup com.ibm.ccd.element.interfaces.IAttrGroup
	 */
	public void addAttributeGroupToCache(AustinContext ctx, IAttrGroup attrGroup, int versionId, boolean restrictLocales) throws AustinException {

		// Validate that valid input has been received
		if (null == attrGroup)
			return;

		// Generate key for AttributeGroup table using the attribute group id
		String strAttrGroupId = "" + attrGroup.getId();

		// If the attribute group is in the cache then there is nothing that 
		// needs to be done
		if (null != m_hmAttributeGroups.get(strAttrGroupId)) {
			// A group already cached keeps its first spec node set, even if this call passes a
			// different versionId or restrictLocales.
			return;
		}

		// Reset cached string buffers
		m_strAttributeGroupIds = null;
		// Both joined-Id strings are dropped so the next getter rebuilds them with the new group
		// included.
		m_strAttributeIds = null;

		// Add the attribute group to the hashmap
		m_hmAttributeGroups.put(strAttrGroupId, attrGroup);

		// Fetch the spec node id set for the attribute group. Note we get a copy of the cached set
		// so if we modify it later we won't modify the cached set
		Set specNodeIds = new HashSet(AttrGroup.getSpecNodeIdSet(ctx, attrGroup.getId(), versionId));
		Set locales = attrGroup.getLocales();
		Set filteredSpecNodeIds = new HashSet();
		// if locales set is empty set it to the company defaults (From company locale set)
		if (restrictLocales && ((locales == null) || (locales.size() == 0))) {
			// Only when restricting does an empty group locale set fall back to the company
			// locales; otherwise the group stays unfiltered.
			locales = LocaleUtils.getCompanyLocales(ctx);
		}

		// With no locales to filter by, every spec node Id is kept, including ones whose spec or
		// node no longer resolves.
		if ((locales != null) && (locales.size() != 0)) {
			Iterator specNodeIdsIterator = specNodeIds.iterator();
			while (specNodeIdsIterator.hasNext()) {
				SpecNodeId specNodeId = (SpecNodeId) specNodeIdsIterator.next();
				int specId = specNodeId.getSpecId();
				int nodeId = specNodeId.getNodeId();
				
				// Nodes whose spec or node cannot be found are dropped by the filter.
				ISpec spec = ctx.getCatalogMgr().getSpecById(specId);
				INode node=null;
				if (spec!=null){
					node = spec.getINode(nodeId);
				}
				if (node != null) {
				
					Locale locale = node.getLocale();
					// Nodes without a locale (null or empty name) are always kept, since they
					// apply to every locale.
					if ((locale == null) || (locale.toString().equals(""))) {
						filteredSpecNodeIds.add(specNodeId);
					} else {
						// A localized node is kept only if its locale is in the set and, when
						// restricting, the node also reports it is displayed for those locales.
						if  (locale != null &&
							 locales.contains(locale) &&
							 ((restrictLocales && node.bDisplayNodeForLocale(ctx, locales)) ||
							  (!restrictLocales)))
							filteredSpecNodeIds.add(specNodeId);
					}
				}
			}
		} else
			filteredSpecNodeIds = specNodeIds;

		// Add the spec node id set to the hashmap
		m_hmAttrGroupSpecNodeIdCache.put(strAttrGroupId, filteredSpecNodeIds);

		// Populate (the member) hashmap of attribute group ids to attribute ids
		populateStructures(attrGroup, filteredSpecNodeIds);

	} // end of addAttributeGroupToCache method

	/**
	 * Add a set of attribute groups to this cache.<p>
	 *
	 * @param cAttrGroups Collection
	 * @exception AustinException
	 */
	public void bulkAddAttributeGroupsToCache(AustinContext ctx, Collection cAttrGroups, int versionId, boolean restrictLocales) throws AustinException {

		// Validate that a valid set is input
		if (null == cAttrGroups) {
			// Nulls inside the collection are not checked here; a null element would fail in the
			// Id loop.
			return;
		}

		// Iterate over the set of attribute groups to be added. Accumulate 
		// the corresponding attribute group Ids into a Set. This Set is later
		// converted to a comma separated string of Ids.
		Set attrGroupIdSet = new HashSet(cAttrGroups.size());
		Iterator it = cAttrGroups.iterator();
		while (it.hasNext()) {
			IAttrGroup attrGroup = (IAttrGroup) it.next();

			// Add the current attr group's Id to the Id Set
			attrGroupIdSet.add(attrGroup.getId() + "");
		}
		// All Ids are joined so the spec node Ids can be loaded in one call before the per-group
		// adds below.
		String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(attrGroupIdSet);

		// Fetch the spec node ids for the input attribute groups in order to load 
		// the caches
		AttrGroup.getSpecNodeIdHashMapForIds(ctx, strAttrGroupIds, versionId);

		// Iterate over the input set adding the input attr groups to the attr group cache
		it = cAttrGroups.iterator();
		// Groups already in this cache are skipped by addAttributeGroupToCache.
		while (it.hasNext()) {

			// Fetch the attribute group from the set
			IAttrGroup attrGroup = (IAttrGroup) it.next();

			// Add the Attribute Group to the cache
			addAttributeGroupToCache(ctx, attrGroup, versionId, restrictLocales);
		}
	}

	/**
	 * If the input attribute group is in this cache, add it to the filter,
	 * creating the filter if needed.<p>
	 *
	 * @param attrGroup com.ibm.ccd.element.interfaces.IAttrGroup
	 */
	public void addAttributeGroupToCacheFilter(IAttrGroup attrGroup) {

		// Validate that valid input has been received
		if (null == attrGroup) {
			return;
		}

		// Return if the input attribute group does not exist in the cache
		if (!isAttributeGroupInCache(attrGroup)) {
			return;
		}

		// Generate key for AttributeGroup table using the attribute group id
		String strAttrGroupId = "" + attrGroup.getId();

		// Create a filter if one does not exist
		if (!filterExists()) {
			// The filter is a second AttributeCache that shares group objects and spec node sets
			// with this one.
			m_filter = new AttributeCache();
		}

		// Reset cached string buffers
		m_filter.m_strAttributeGroupIds = null;
		// Adding to an existing filter widens it; call removeFilter first to start a fresh
		// selection.
		m_filter.m_strAttributeIds = null;

		// Add the attribute group to the hashmap
		m_filter.m_hmAttributeGroups.put(strAttrGroupId, attrGroup);

		// Fetch the cached spec node id set for the attribute group
		Set specNodeIds = (Set) m_hmAttrGroupSpecNodeIdCache.get(strAttrGroupId);

		// Add the spec node id set to the hashmap
		m_filter.m_hmAttrGroupSpecNodeIdCache.put(strAttrGroupId, specNodeIds);

		// Populate (the member) hashmap of attribute group ids to attribute ids
		m_filter.populateStructures(attrGroup, specNodeIds);
	}

	/**
	 * Null filter, freeing resources previously used.<p>
	 */
	public void removeFilter() {

		// Afterwards every getter reads this cache's own data again.
		m_filter = null;
	}

	/**
	 * Add the input set of attribute groups to the filter.<p>
	 *
	 * @param cAttrGroups java.util.Collection
	 */
	public void setAttributeGroupFilter(Collection cAttrGroups) {
		// Validate input
		if (null == cAttrGroups) {
			return;
		}

		// An empty cache leaves no filter in place, so getters keep returning unfiltered results.
		if (!isAttributeCachePopulated())
			return;

		// Iterate setting the filter
		Iterator cAttrGroupsIterator = cAttrGroups.iterator();
		while (cAttrGroupsIterator.hasNext()) {
			addAttributeGroupToCacheFilter((IAttrGroup) cAttrGroupsIterator.next());
		}
	}

	/**
	 * Check to see if a given attribute group is in the cache.<p>
	 *
	 * @return boolean
	 */
	public boolean isAttributeGroupInCache(IAttrGroup attrGroup) {

		// Validate that valid input has been received
		if (null != attrGroup) {

			// See if the attribute group is in the cache
			return isAttributeGroupIdInCache(attrGroup.getId());
		}

		return false;
	}

	/**
	 * Check to see if a given attribute group is in the filter.<p>
	 *
	 * @return boolean
	 */
	public boolean isAttributeGroupInCacheFilter(IAttrGroup attrGroup) {

		// Validate that valid input has been received
		if (null != attrGroup) {

			if (filterExists()) {
				// Fetch the filter and do a lookup
				return m_filter.isAttributeGroupIdInCache(attrGroup.getId());
			}
		}

		return false;
	}

	/**
	 * Check to see if a given attribute group id is in the cache.<p>
	 *
	 * @param iAttrGroupId int
	 * @return boolean
	 */
	public boolean isAttributeGroupIdInCache(int iAttrGroupId) {

		// A cache with no groups reports false for every Id.
		if (isAttributeCachePopulated()) {
			// Convert the attribute group int to a string key
			return (null != m_hmAttributeGroups.get("" + iAttrGroupId));
		}

		return false;
	}

	/**
	 * Returns a collection of the AttrGroups in this cache.<p>
	 *
	 * @return Collection
	 */
	public Collection getAttributeGroups() {

		// If a filter exists use its set instead
		if (filterExists()) {
			// Once a filter exists, every getter answers from the filter only, even if it holds
			// fewer groups.
			return m_filter.getAttributeGroups();
		}

		if (isAttributeCachePopulated()) {
			// Live view of the map, not a copy; later adds show through it. Null, not empty, when
			// nothing is cached.
			return m_hmAttributeGroups.values();
		}

		return null;
	}

	/**
	 * Returns a Set of the attributeGroupIds of the entries in this cache.<p>
	 *
	 * @return Set
	 */
	public Set getAttributeGroupIds() {

		// If a filter exists use its set instead
		if (filterExists()) {
			return m_filter.getAttributeGroupIds();
		}

		if (isAttributeCachePopulated()) {
			// Keys are the String forms of group Ids.
			return m_hmAttributeGroups.keySet();
		}

		return null;
	}

	/**
	 * Returns a comma separated list of the ids of all AttrGroups in the cache.<p>
	 * 
	 * @return String
	 */
	public String getAttributeGroupIdsAsString() {

		// If a filter exists use it instead
		if (filterExists()) {
			return m_filter.getAttributeGroupIdsAsString();
		}

		if (null == m_strAttributeGroupIds) {
			// Build a comma separated list of attributegroup ids
			Set sAttributeGroupIds = getAttributeGroupIds();

			if (null != sAttributeGroupIds) {
				// Cached until the next add; with a filter, the filter's own cached string is used
				// instead.
				m_strAttributeGroupIds = DelimitedStringTools.arrayListToDelim(sAttributeGroupIds, ",");
			}
		}
		return m_strAttributeGroupIds;
	}

	/**
	 * Returns a Set of spec_ids from the attribute groups in the cache<p>
	 *
	 * @return Set
	 */
	public Set getSpecIds() {

		if (filterExists()) {
			// Spec Ids are never removed, only added, since groups cannot be taken out of the
			// cache.
			return m_filter.getSpecIds();
		}

		// Return the internal spec id set
		return m_sSpecIds;
	}

	/**
	 * Returns a Set of the attribute ids of the attributes in this cache. The contents of the Set
	 * are Strings. The attributes of all attribute groups added to the cache are accumulated.<p>
	 *
	 * @return Set
	 */
	public Set getAttributeIds() {

		// If a filter exists use its set instead
		if (filterExists()) {
			return m_filter.getAttributeIds();
		}

		if (areAttributesPopulated()) {
			// Live key set of String attribute Ids.
			return m_hmAttributeIdToAttrGroupIds.keySet();
		}
		return null;
	}

	/**
	 * Returns a comma separated list of the attribute ids for all attributes in the cache.<p>
	 * 
	 * @return String
	 */
	public String getAttributeIdsAsString() {

		// If a filter exists use it instead
		if (filterExists()) {
			return m_filter.getAttributeIdsAsString();
		}

		// Stays null while no group is cached, so an empty cache gives null rather than "".
		if (null == m_strAttributeIds && areAttributesPopulated()) {
			// Build a comma separated list of attribute ids
			m_strAttributeIds = DelimitedStringTools.arrayListToDelim(getAttributeIds(), ",");
		}

		return m_strAttributeIds;
	}

	/**
	 * Given an attribute ID, return the set of matching attribute Group ID strings.<p>
	 *
	 * @return Set
	 */
	public Set getAttributeGroupIdSetForAttributeId(int iAttributeId) {

		// If a filter exists use its values
		if (filterExists()) {
			return m_filter.getAttributeGroupIdSetForAttributeId(iAttributeId);
		}

		// Get the set of matching attribute groups
		if (areAttributesPopulated()) {
			// Null when the attribute belongs to no cached group.
			return (Set) m_hmAttributeIdToAttrGroupIds.get("" + iAttributeId);
		}
		return null;
	}

	/**
	 * Returns a Set of all SpecNodeIds cached for every attribute group in this cache.<p>
	 *
	 * @return Set
	 */
	public Set getSpecNodeIdSet() {

		// If a filter exists use its set instead
		if (filterExists()) {
			return m_filter.getSpecNodeIdSet();
		}

		if (m_hmAttrGroupSpecNodeIdCache == null) {
			// Always a new set, so callers may change it without touching the cache.
			return new HashSet();
		}

		// Create a hash set to collect SpecNodeIds
		HashSet specNodeIdSet = new HashSet();

		// Iterate over the attribute groups
		Iterator i = m_hmAttrGroupSpecNodeIdCache.entrySet().iterator();
		while (i.hasNext()) {

			// Fetch the spec node id set of an attribute group from the cache
			Map.Entry entry = (Map.Entry) i.next();
			Set value = (Set) entry.getValue();
			specNodeIdSet.addAll(value);
		}

		return specNodeIdSet;
	}

	/**
	 * Return true if a filter exists.<p>
	 *
	 * @return boolean
	 */
	private boolean filterExists() {

		return (null != m_filter);
	}

	/**
	 * Return true if the cache is populated.<p>
	 *
	 * @return boolean
	 */
	private boolean isAttributeCachePopulated() {

		return (null != m_hmAttributeGroups && m_hmAttributeGroups.size() > 0);
	}

	/**
	 * Return true if the cache is populated.<p>
	 *
	 * @return boolean
	 */
	private boolean areAttributesPopulated() {

		// Tests the group map's size, not the attribute map: a cache whose groups have no nodes
		// still counts as populated and gives empty results.
		return (null != m_hmAttributeIdToAttrGroupIds && m_hmAttributeGroups.size() > 0);
	}
} // end of AttributeCache class
