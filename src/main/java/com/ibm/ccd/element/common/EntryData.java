/*
 * Stores the attribute data gathered for one entry, using string keys of the form
 * "id|porder|order": localized values, inherited values carrying an inheritance order where the
 * lower order wins, per-source accumulated EntryData, value counts keyed "id|porder", mapping
 * lists and an ordered set of related items. Values come in through update and updateInherited,
 * and are read back through getAttrValue, getInheritedValue, getAccumulatedData and getCount.
 * Inherited and accumulated reads also look through the owning EntryDataSet: at the entry itself
 * when the set is a category set, and at each category id added by addInheritanceICM. From those
 * ids they walk category data, the set's child lists and related items recursively. Without an
 * owning set, getInheritedValue returns null and getAccumulatedData returns only this object's own
 * accumulated values.
 */
package com.ibm.ccd.element.common;

import common.gendb.GenCtgIcmItemCategoryMap;
import common.util.Const;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/*****************************************************************
 Description: EntryData contains data for a specific entry. It
    contains localized and inherited attributes, as well as
    catalogs.
******************************************************************/
public class EntryData {   
    public static final String copyright = "Licensed Material - Property of Examplico , 5724-I68. (C) Copyright Examplico Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplico Corp.";
    
	/**
	 * Maps "id|porder|order" to the AttrValue written by update; no inheritance is applied here.
	 */
	private HashMap m_localized_attrs;
    /**
     * Maps "id|porder|order" to the InheritanceValue with the lowest inheritance order seen so far
     * by updateInherited.
     */
    private HashMap m_inherited_attrs;
    /**
     * GenCtgIcmItemCategoryMap objects added by addICM; within this class only toString reads
     * them.
     */
    private ArrayList m_al_icm;
    /**
     * Category ids as strings; getInheritedValue and getAccumulatedData search each of them.
     */
    private ArrayList m_al_inheritance_icm;
    /**
     * Null until the first addEEM; until then getEEM returns a fresh empty list.
     */
    private ArrayList m_al_eem;
    private ArrayList m_al_inheritance_eem;
    /**
     * Ordered by relatedItemComparator, so two items with the same itmId and ctgId count as one
     * entry whatever their porder.
     */
    private Set m_relatedItems;
    /**
     * Parent orders recorded by updateRelated since the last resetRelated; cleanUpRelated checks
     * items against them.
     */
    private Set m_presentOrders;
    /**
     * Null until the first accumulating updateInherited, which is what hasAccumulatedData tests;
     * keys are "CTG" or "CTR" plus a source entry id, each mapped to a child EntryData.
     */
    private HashMap m_accumulated_data;
    /**
     * Number of counted values per "id|porder" key, stored as Integer.
     */
    private HashMap m_count;
    /**
     * Owning set; null when built with the no-arg constructor, which disables every cross-entry
     * lookup.
     */
    private EntryDataSet m_entryDataSet;
    private int m_entryId;
    /**
     * Stays -1 until setEntryLevel is called; updateInherited copies it onto accumulated children.
     */
    private int m_entryLevel;
    	
    public EntryData() {
        this(null, -1);
    }
    
    /**
     * The two EEM lists are left null and created by their add methods; m_accumulated_data is left
     * null so that hasAccumulatedData reports false.
     */
    public EntryData(EntryDataSet container, int entryId) {
        super();
    	m_entryId = entryId; 
        m_entryLevel = -1;
    	m_entryDataSet = container;
        m_localized_attrs = new HashMap();
        m_inherited_attrs = new HashMap();
        m_accumulated_data = null;
        m_count = new HashMap();
        m_al_icm = new ArrayList();
        m_al_inheritance_icm = new ArrayList();
        m_relatedItems = new TreeSet(RelatedItem.relatedItemComparator);
        m_presentOrders = new TreeSet();
    }

    public int getEntryId() {
        return m_entryId;
    }

    public int getEntryLevel() {
        return m_entryLevel;
    }

    public void setEntryLevel(int entryLevel) {
        m_entryLevel = entryLevel;
    }
    
    // Splits a "id|porder|order" key into its three numeric parts.
    public static int[] splitKey(String key) {
        // Example: "12|3|4" gives {12, 3, 4}. With fewer than two pipes, indexOf returns -1 and
        // substring throws. Extra pipes, as in "1|2|3|4", leave "3|4" for the last parse, which
        // throws NumberFormatException.
        int pipe = key.indexOf("|");
        int node_id = Integer.parseInt(key.substring(0, pipe));
        key = key.substring(pipe+1);
        
        pipe = key.indexOf("|");
        int parent_order = Integer.parseInt(key.substring(0, pipe));
        key = key.substring(pipe+1);
        
        int order = Integer.parseInt(key);
        
        return new int[]{node_id, parent_order, order};
        
    }
    
    public boolean hasAccumulatedData() {
        return m_accumulated_data != null;
    }
    
    /**
     * Debug dump made of counts, localized values, inherited values with their order, each
     * accumulated child's own full dump, the category id lists and finally the related items.
     */
    public String toString() {
    	StringBuffer sb = new StringBuffer(100);
    	
		sb.append("<ENTRY DATA>\n");
		
        sb.append("                 <COUNT>\n");
		for (Iterator it = m_count.keySet().iterator(); it.hasNext(); ) {				
			String key = (String)it.next();
			sb.append("                 COUNTKEY " + key + " : ");
			Integer i = (Integer)m_count.get(key);
			sb.append(i.toString() + "\n");			
		}
        sb.append("                 <COUNT>\n");

        for (Iterator it = m_localized_attrs.keySet().iterator(); it.hasNext(); ) {				
			String key = (String)it.next();
			sb.append("KEY " + key + " : ");
			AttrValue i = (AttrValue)m_localized_attrs.get(key);
			sb.append(i.toString() + "\n");			
		}
		
        
		for (Iterator it = m_inherited_attrs.keySet().iterator(); it.hasNext(); ) {				
			String key = (String)it.next();
			sb.append("INHERITED KEY " + key + " : ");
			InheritanceValue i = (InheritanceValue)m_inherited_attrs.get(key);
			sb.append(i.toString() + "[ORDER: " + i.getInheritanceOrder() + "]\n");			
		}
	
        if (m_accumulated_data != null && m_accumulated_data.size()>0) {
            for (Iterator it = m_accumulated_data.keySet().iterator(); it.hasNext(); ) {            
                String key = (String)it.next();
                EntryData ed = (EntryData)m_accumulated_data.get(key);
                sb.append("accum " + ed.toString() + "\n\n");           
            }
        }
        
        if (m_al_inheritance_icm != null && m_al_inheritance_icm.size()>0) {
            sb.append("Inheritance ICM ");
            for (Iterator it = m_al_inheritance_icm.iterator(); it.hasNext(); ) {
                String key = (String)it.next();
                sb.append(": " + key);
            }
            sb.append("\n\n");
        }
        
        if (m_al_icm != null && m_al_icm.size()>0) {
            sb.append("ICM ");
            for (Iterator it = m_al_icm.iterator(); it.hasNext(); ) {
                common.gendb.GenCtgIcmItemCategoryMap key =
                    (common.gendb.GenCtgIcmItemCategoryMap)it.next();
                sb.append(": " + key.getCategoryId());
            }
            sb.append("\n\n");
        }
        
		sb.append("<ENTRY DATA>\n");

        return sb.toString() + "RELATED \n"+ toStringRelated();
    }
    
    public String toStringRelated() {
    	StringBuffer sb = new StringBuffer();
		if (m_relatedItems != null) {
			for (Iterator i = m_relatedItems.iterator(); i.hasNext(); ) {
				RelatedItem ri = (RelatedItem)i.next();
				sb.append(ri.toString() + "\n");
			}
		}
		return sb.toString();
    }
    
    /**
     * Builds the same key as update and returns null when absent; inherited data is not consulted.
     */
    public AttrValue getAttrValue(int id, int porder, int order) {
        return (AttrValue)m_localized_attrs.get("" + id + "|" + porder + "|" + order);
    }
    
    /**
     * Returns a value from the category catid only if it beats bestOrder: any found value when
     * bestOrder is -1, otherwise one with a strictly lower order. For example, with bestOrder 3 a
     * value of order 2 is returned, while one of order 5 yields null, so the caller keeps its own
     * value.
     */
    private InheritanceValue _getCabValue(String catid, 
        int id, int porder, int order, int bestOrder, boolean first) 
    {
        InheritanceValue bestValue = null;
        EntryData cabData = null;
        boolean foundInCab = false;
        
        if (m_entryDataSet != null) {
            // On the first call the caller has already checked its own map, so the category's own
            // data is read only on later, recursive calls.
            if (!first) {
                cabData = m_entryDataSet.getCategoryData(catid, false);

                if (cabData != null) {
                    // Passing first=false checks that category's own map and its inheritance ICM
                    // list, but not its own category self-walk.
                    InheritanceValue newValue = cabData.getInheritedValue(id, porder, order, false);
                    if (newValue != null) {
                        foundInCab = true;
                        if (bestOrder == -1 || newValue.getInheritanceOrder()<bestOrder) {
                            bestValue = newValue;
                            bestOrder = newValue.getInheritanceOrder();
                        }
                    }
                }
            }
            boolean foundInChi = false;
            if (!foundInCab) {
                ArrayList chiLst = (ArrayList)m_entryDataSet.getCatIdToChiListMap().get("" + catid);
                if (chiLst != null) {
                    Iterator chiIds = chiLst.iterator();
                    // Stops at the first child that has any value, even if that value does not
                    // beat bestOrder.
                    while (!foundInChi && chiIds.hasNext()) {
                        String chiCatId = (String)chiIds.next();
                        cabData = m_entryDataSet.getCategoryData(chiCatId, false);
                        if (cabData != null) {
                            InheritanceValue newValue = cabData.getInheritedValue(id, porder, order, false);
                            if (newValue != null) {
                                foundInChi = true;
                                if (bestOrder == -1 || newValue.getInheritanceOrder()<bestOrder) {
                                    bestValue = newValue;
                                    bestOrder = newValue.getInheritanceOrder();
                                }
                            }
                        }
                    }
                }
            }        
            
            // Runs whenever no child supplied a value, including when the category's own data
            // already did.
            if (!foundInChi) {
               
                EntryData c = m_entryDataSet.getCategoryData(catid, false);
                if (c != null) {
                    Set s = c.getRelatedItems();
                    for (Iterator i = s.iterator(); i.hasNext(); ) {
                        EntryData.RelatedItem r = (EntryData.RelatedItem)i.next();
                        
                        // Each related item's itmId is treated as a category id and searched
                        // recursively, with the current bestOrder so that only better values come
                        // back.
                        InheritanceValue newValue = _getCabValue("" + r.itmId, id, porder, order, bestOrder, false);
                        
                        if (newValue != null) {
                            if (bestOrder == -1 || newValue.getInheritanceOrder()<bestOrder) {
                                bestValue = newValue;
                                bestOrder = newValue.getInheritanceOrder(); 
                            }
                        }
                    }
                }                
            }   
        }        
        
        return bestValue;    
    }
    
    public InheritanceValue getInheritedValue(int id, int porder, int order) {
        return getInheritedValue(id, porder, order, true);
    }
    
    /**
     * Result is the lowest-order value among the own map, the entry's category walk (first call on
     * a category set only) and every inheritance ICM category. Each _getCabValue call returns only
     * strictly better values, so later sources replace earlier ones only when they improve the
     * order.
     */
    public InheritanceValue getInheritedValue(int id, int porder, int order, boolean first) {
        // Returns null at once when the set records no inherited data for this attribute id.
        if (m_entryDataSet == null || !m_entryDataSet.hadInheritedData(id)) {
            //no data was expected, so return null
            return null; 
        }
    	InheritanceValue bestValue = (InheritanceValue)m_inherited_attrs.get("" + id + "|" + porder + "|" + order);
    	int bestOrder = -1;
    	
        if (bestValue != null) bestOrder = bestValue.getInheritanceOrder();
    	//cab of parent categories if this is a category
        
        
        if (first && m_entryDataSet != null && m_entryDataSet.isCategory()) {
            InheritanceValue cab = _getCabValue("" + getEntryId(), id, porder, order, bestOrder, true);
            if (cab != null) {
                bestValue = cab;
                bestOrder = cab.getInheritanceOrder();
            }
        }
        // getInheritanceICM never returns null, so the null check here is only defensive.
        ArrayList itemmappings = getInheritanceICM();
        if (itemmappings != null && itemmappings.size()>0) {
            for (Iterator it = itemmappings.iterator(); it.hasNext(); ) {
                String catid = (String)it.next(); 
                InheritanceValue cab = _getCabValue(catid, id, porder, order, bestOrder, false);
                if (cab != null) {
                    bestValue = cab;
                    bestOrder = cab.getInheritanceOrder();
                }
            }   
        }
        return bestValue;    	
    }
    
    /**
     * Returns the live map rather than a copy, so changes by the caller affect this entry.
     */
    public HashMap getInheritedValues() {
        return m_inherited_attrs == null ? new HashMap() : m_inherited_attrs;
    }

    /**
     * Collects accumulated values from the category, its children and its related items. Unlike
     * _getCabValue, it never stops early: it takes the union of every source.
     */
    private Collection getCategoryAccumulatedData(String catid, boolean first) {
        HashSet hs = new HashSet();
        EntryData cabData = null;
        
        if (m_entryDataSet != null) {

            if (!first) {
                cabData = m_entryDataSet.getCategoryData(catid, false);

                if (cabData != null) {
                    hs.addAll(cabData.getAccumulatedData(false));
                }

            }
            // Unlike _getCabValue, this uses catid directly as the child-list key.
            ArrayList chiLst = (ArrayList)m_entryDataSet.getCatIdToChiListMap().get(catid);
            if (chiLst != null) {
                Iterator chiIds = chiLst.iterator();
                while (chiIds.hasNext()) {
                    String chiCatId = (String)chiIds.next();
                    cabData = m_entryDataSet.getCategoryData(chiCatId, false);
                    if (cabData != null) {
                        hs.addAll(cabData.getAccumulatedData(false));
                    }
                }                
            }
            
            EntryData c = m_entryDataSet.getCategoryData(catid, false);
            if (c != null) {
                Set s = c.getRelatedItems();
                for (Iterator i = s.iterator(); i.hasNext(); ) {
                    EntryData.RelatedItem r = (EntryData.RelatedItem)i.next();
                    
                    // A related item is looked up first as category data and, failing that, as
                    // entry data; the recursion then runs on that data object.
                    cabData = m_entryDataSet.getCategoryData(r.itmId, false);
                    if (cabData == null) { 
                        cabData = m_entryDataSet.getEntryData(r.itmId, false);
                    }
                    if (cabData != null) {
                        hs.addAll(cabData.getCategoryAccumulatedData("" + r.itmId, false));
                    }
                }
            }
            
        }        
        return hs;
    }
    
    public Collection getAccumulatedData() {
    	return getAccumulatedData(true);
    }
    
    /**
     * Union of this entry's accumulated children with those reached through its own category
     * (first call, category set only) and its inheritance ICM categories. EntryData does not
     * override equals, so the HashSet removes only repeats of the same object.
     */
    private Collection getAccumulatedData(boolean first) {
        
    	HashSet hs = new HashSet();
    	if (m_accumulated_data != null) {
    		hs.addAll(m_accumulated_data.values());
    	}
    	//cab of parent categories if this is a category
        
        if (first && m_entryDataSet != null && m_entryDataSet.isCategory()) {    	
            String strEntryId = "" + getEntryId() + "";
            hs.addAll(getCategoryAccumulatedData(strEntryId, true));
        }
        ArrayList itemmappings = getInheritanceICM();
        if (itemmappings != null && itemmappings.size()>0) {
            for (Iterator it = itemmappings.iterator(); it.hasNext(); ) {
                String catid = (String)it.next(); 
                hs.addAll(getCategoryAccumulatedData(catid, false));
            }   
        }
    	return hs;
    }
    
    /**
     * Returns 0 for a key that was never counted.
     */
    public int getCount(int id, int porder) {
    	Integer cur = (Integer)m_count.get("" + id + "|" + porder);
    	int c = cur != null ? cur.intValue() : 0;
    	return c;
    }
    
    /**
     * Defaults to accum=true and count=false, so this form always takes the accumulating branch.
     */
    public void updateInherited(int id, InheritanceValue value, int rowOrder, int order, int porder) {
      	updateInherited(id, value, rowOrder, true, false, order, porder);
    }
    
    /**
     * With accum false, the value is stored directly; with accum true, it is routed to a
     * per-source child EntryData. The accumulating branch dereferences m_entryDataSet, so it needs
     * an owning set.
     */
    public void updateInherited(int id, InheritanceValue value, int rowOrder, boolean accum, boolean count, int order, int porder) {
    	
    	if (!accum) {
	    	int inherited_order = value.getInheritanceOrder();

	    	// A -1 id or -1 inheritance order leaves this entry unchanged.
	    	if (id != -1 && inherited_order != -1) {
	    		
	    		String key = "" + id + "|" + porder + "|" + order;
	    		InheritanceValue current = (InheritanceValue)m_inherited_attrs.get(key);
	            boolean newvalueadded = false;
	    		if (current == null) {
	    			m_inherited_attrs.put(key, value);
	                newvalueadded = true;
	    			current = value;
	    		} else {
	    			int current_order = current.getInheritanceOrder();
	    			// Only a strictly lower order replaces the stored value; on a tie the existing
	    			// one stays.
	    			if (current_order > inherited_order) {
	    				m_inherited_attrs.put(key, value);
	    				current = value;
	    			}
	    		}

	    		int current_order = current.getInheritanceOrder();
	    		// Here current's order is never above the incoming one, so this fires when the
	    		// kept value has the same order. With kept order 2: incoming order 2 at row 1 is
	    		// appended, and incoming order 5 is dropped. Incoming order 1 replaces the value,
	    		// and its own string is then added to itself as a row fragment.
	    		if (rowOrder != -1 && current_order >= inherited_order) {
		    		AttrValue attrVal = current.getAttrValue();
		    		attrVal.addRowFragment(value.getAttrValue().getValueString(), rowOrder);
	    		}
                
                // Counts only a key stored for the first time, and only for row orders -1 or 0
                // when counting was asked for.
                if (rowOrder <=0 && count && newvalueadded) {
                    updateCount("" + id + "|" + porder);
                }
    		}
    	} else {
    		if (m_accumulated_data == null) {
    			m_accumulated_data = new HashMap();
    		}
            EntryData levelData;
            if (value.isContainerCatalog()) {
                levelData = m_entryDataSet.getEntryData(value.getEntryId(), false);
            } else {
                levelData = m_entryDataSet.getCategoryData(value.getEntryId(), false); 
            }
            // "CTG" prefixes sources flagged as container catalogs, "CTR" the rest; levelData was
            // looked up by the same flag.
            String ct = "" + (value.isContainerCatalog() ? "CTG" : "CTR") + value.getEntryId();           
    		EntryData ed = (EntryData)m_accumulated_data.get(ct);
    		if (ed == null) {
    			ed = new EntryData(m_entryDataSet, value.getEntryId());
    			m_accumulated_data.put(ct, ed);
    		}
            if (levelData != null) {
                ed.setEntryLevel(levelData.getEntryLevel());
            }
    		// Recursing with accum false and count true stores the value in the child, which
    		// counts new keys itself.
    		ed.updateInherited(id, value, rowOrder, false, true, order, porder);    		
    	}
    }
       
    /**
     * When rowOrder is -1, the stored value is replaced. Otherwise the first value is stored and
     * every call, including that first one, appends its string as a row fragment at rowOrder.
     */
    public void update(int id, int porder, int order, AttrValue value, int rowOrder) {
    	String key = "" + id + "|" + porder + "|" + order;
    	if (rowOrder == -1) {
    		m_localized_attrs.put("" + id + "|" + porder + "|" + order, value);
    	} else {
    		AttrValue attrVal = (AttrValue)m_localized_attrs.get(key);
    		if (attrVal == null) {
    			attrVal = value;
    			m_localized_attrs.put(key, attrVal);
    		}
    		attrVal.addRowFragment(value.getValueString(), rowOrder);
    	}
        // Counts on every call with rowOrder -1 or 0, even repeated ones: two updates of one key
        // with rowOrder -1 give a count of 2.
        if (rowOrder <=0) {
            updateCount("" + id + "|" + porder);
        }
    }

    /**
     * Sets the count to 1 for a new key, otherwise increments it by one.
     */
    private void updateCount(String keyToUpdate) {
        Integer cur = (Integer)m_count.get(keyToUpdate);
        if (cur != null) {
            int c = cur.intValue();
            c++;
            m_count.put(keyToUpdate, Const.getIntegerConstForint(c));
        } else {
            m_count.put(keyToUpdate, Const.INT_1);
        }
    }
    
    public void addICM(common.gendb.GenCtgIcmItemCategoryMap icm) {
    	if (m_al_icm == null) {
    		m_al_icm = new ArrayList();
    	}
    	m_al_icm.add(icm);
    }
    
    public void addInheritanceICM(String catid) {
        if (m_al_inheritance_icm == null) {
            m_al_inheritance_icm = new ArrayList();
        }
        m_al_inheritance_icm.add(catid);
    }
    
    /**
     * Returns the live list, or a fresh empty list if it is null.
     */
    public ArrayList getInheritanceICM() {
        return null == m_al_inheritance_icm ? new ArrayList() : m_al_inheritance_icm;
    }
    
    public void addEEM(DbEntryToEntryMap eem) {    	
        if (m_al_eem == null) {
        	m_al_eem = new ArrayList();
        }
        m_al_eem.add(eem);
    }
    
    public ArrayList getEEM() {
    	return m_al_eem == null ? new ArrayList() : m_al_eem;
    }
    
    public void addInheritanceEEM(String dstEntryId) {
    	if (m_al_inheritance_eem == null) {
    		m_al_inheritance_eem = new ArrayList();
    	}
        m_al_inheritance_eem.add(dstEntryId);
    }
    
    public ArrayList getInheritanceEEM() {
        return null == m_al_inheritance_eem ? new ArrayList() : m_al_inheritance_eem;
    }
    
    public void resetRelated() {
        m_relatedItems.clear();
        m_presentOrders.clear();
    }
    
    /**
     * When an equal item (same itmId and ctgId) is already present, the set keeps the old item and
     * its porder, but the order is still recorded.
     */
    public void updateRelated(EntryData.RelatedItem ri, int order) {
        m_relatedItems.add(ri);
        m_presentOrders.add(new Integer(order));
    }
    
    /**
     * Removes related items whose nonzero porder was not recorded since resetRelated. Items built
     * with the two-arg constructor have porder -1, so they are removed unless -1 was recorded.
     * Each removed item is also dropped as a key from hm_reverseRelatedItemsList and appended to
     * al_removedItemsList.
     */
    public void cleanUpRelated(HashMap hm_reverseRelatedItemsList, ArrayList al_removedItemsList) {
        
        ArrayList toBeRemoved = new ArrayList();
        
        for (Iterator it = m_relatedItems.iterator(); it.hasNext(); ) {
            EntryData.RelatedItem ri = (EntryData.RelatedItem)it.next();
            int porder = ri.porder;
            if (porder != 0 && !m_presentOrders.contains(new Integer(porder))) {
                //Item will need to be removed for this category
                toBeRemoved.add(ri);
            }
        }
        
        // Removal happens in a second pass because removing from m_relatedItems while iterating it
        // would throw ConcurrentModificationException.
        for (Iterator it = toBeRemoved.iterator(); it.hasNext(); ) {
            EntryData.RelatedItem ri = (EntryData.RelatedItem)it.next();
            m_relatedItems.remove(ri);
            hm_reverseRelatedItemsList.remove(ri);
            al_removedItemsList.add(ri);
        }
    }
    
    public Set getRelatedItems() {
        return m_relatedItems;
    }
    
    /**
     * Identity and ordering use itmId and ctgId only; porder is carried as data and ignored by
     * equals, hashCode and compare.
     */
    public static class RelatedItem implements Comparator {
        public int itmId;
        public int ctgId;
        public int porder;
    
        /**
         * Shared comparator instance; its fields stay at 0 because it is only used to compare
         * other items.
         */
        public static RelatedItem relatedItemComparator = new RelatedItem(); 
    
        private RelatedItem() {}
        
        public RelatedItem(int itmId, int ctgId) {
            this(itmId, ctgId, -1);
        }
        
        public RelatedItem(int itmId, int ctgId, int porder) {
            this.itmId = itmId;
            this.ctgId = ctgId;        
            this.porder = porder;
        }
        
        public boolean equals(Object o) {
            RelatedItem key = (RelatedItem)o;
            return key.itmId == itmId && key.ctgId == ctgId;
        }
        
        public int hashCode() {                    
            // Uses only the two fields equals uses, so equal items hash alike. Example: itmId 40,
            // ctgId 2 gives 10; Java shifts by the low five bits of ctgId.
            return itmId >> ctgId;
        }
        
        /**
         * Orders by itmId, then by ctgId: (6,0) sorts after (5,9), and (5,1) before (5,3).
         */
        public int compare(Object o1, Object o2) {
            RelatedItem n1 = (RelatedItem)o1;
            RelatedItem n2 = (RelatedItem)o2;
            
            if (n1.itmId > n2.itmId) {
                return 1;
            } else if (n1.itmId < n2.itmId) {
                return -1;
            } else if ((n1.itmId == n2.itmId) && (n1.ctgId == n2.ctgId)) {
                return 0;
            } else {
                // Equal itmId with different ctgId is ordered by ctgId.
                return (n1.ctgId > n2.ctgId) ? 1 : -1;
            }
        }
        
        public String toString() {
            return "(ItmId:" + itmId + "  CtgId:" + ctgId + ")\n";
        }
    }
    
}
