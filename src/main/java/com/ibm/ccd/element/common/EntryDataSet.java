/*
 * Turns JDBC result sets into in-memory per-entry attribute, inheritance, mapping and relation
 * data. An EntryDataSet owns one string-keyed map of EntryData, a reverse map from related items
 * to the EntryData that found them, a removed-items list, a map from child category to ancestor
 * ids and a set of node ids that received inherited data. The row processors it hands out write
 * into these same collections, either through the set itself or through references passed at
 * construction. The exception is the FLT processor, which fills a map supplied by the caller. Each
 * process call reads its result set to the end between perf-log begin and end iteration markers,
 * and returns a value for the caller.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.common.InheritanceAttributes;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.MapTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenCtgIcmItemCategoryMapTable;
import common.gendb.GenCtgItaItemAttributesTable;
import common.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class EntryDataSet {
    public static final String copyright =
            "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * These five processors are built once in the constructor and reused on every call. The
     * inherited, category-inherited, related-category and FLT processors are instead created fresh
     * by their getters.
     */
    private IRsProcessor m_processor;
    private IRsProcessor m_eem_processor;
    private IRsProcessor m_inherited_icm_processor;
    private IRsProcessor m_inherited_chi_processor;
    private IRsProcessor m_related_item_processor;
    /**
     * Keys are EntryData.RelatedItem objects and values are the EntryData of the item that found
     * them. RelatedItemProcessor fills it; InheritedICMProcessor and getRelatedItems read it.
     */
    private HashMap m_reverseRelatedItemMap;
    /**
     * Holds RelatedItem objects, as getRemovedItems casts them. They are appended by
     * EntryData.cleanUpRelated while RelatedItemProcessor runs.
     */
    private ArrayList al_removedItemsList;
    /**
     * Maps a child category id string to an ArrayList of ancestor id strings, filled by
     * InheritedCHIProcessor.
     */
    private HashMap m_hmCatHierarchyList;
    /**
     * Shared by all processors. Entries are keyed by ""+id and category data by "CAB_DATA::"+id,
     * so both kinds can live in one map without clashing.
     */
    private HashMap m_map;
    private boolean m_isCategory;
    private IContainer m_container;
    /**
     * Holds node ids as strings, added by both inherited processors. hadInheritedData builds its
     * key the same way so lookups match.
     */
    private HashSet m_NodeIdsWithInheritedData;

    /**
     * Create new instance of EntryDataSet with a given container.
     */
    public EntryDataSet(IContainer container) {
        m_container = container;
        // The container type is read once here, so container must be non-null; later changes to
        // the container are not reflected.
        m_isCategory = (m_container.getContainerType() == ContainerTypeEnum.CATEGORY_TREE_ENUM);
        m_map = new HashMap(16);
        m_reverseRelatedItemMap = new HashMap(16);
        al_removedItemsList = new ArrayList(16);
        m_NodeIdsWithInheritedData = new HashSet(1024);
        m_hmCatHierarchyList = new HashMap(16);
        // Each processor keeps a reference to these same collection objects, which is why the
        // cleanup methods clear them rather than replace them.
        m_processor = new EntryDataProcessor(m_map, this);
        m_eem_processor = new EEMDataProcessor(m_map, this);
        m_inherited_icm_processor = new InheritedICMProcessor(
                m_map, this, m_reverseRelatedItemMap);
        m_inherited_chi_processor = new InheritedCHIProcessor(
                m_map, this, m_hmCatHierarchyList);
        m_related_item_processor = new RelatedItemProcessor(
                m_map, this, m_reverseRelatedItemMap, al_removedItemsList);
    }

    /**
     * Clears every shared collection in place so the processors built in the constructor stay
     * bound to the objects they were given; all entries and category data are dropped.
     */
    public void cleanUp() {
        m_map.clear();
        m_reverseRelatedItemMap.clear();
        al_removedItemsList.clear();
        m_hmCatHierarchyList.clear();
        m_NodeIdsWithInheritedData.clear();
    }

    /**
     * Keeps entries, category data and inheritance markers, but clears the related-item
     * bookkeeping. It also resets each entry's related state so RelatedItemProcessor can run again
     * from a clean slate.
     */
    public void partialCleanUp() {
        m_reverseRelatedItemMap.clear();
        al_removedItemsList.clear();

        Iterator it = m_map.values().iterator();
        while (it.hasNext()) {
            EntryData i = (EntryData)it.next();

            // Reset related data
            i.resetRelated();
        }
    }

    public IRsProcessor getRelatedItemProcessor() {
        return m_related_item_processor;
    }

    public IRsProcessor getInheritedCHIProcessor() {
        return m_inherited_chi_processor;
    }

    public IRsProcessor getInheritedICMProcessor() {
        return m_inherited_icm_processor;
    }

    public IRsProcessor getProcessor() {
        return m_processor;
    }

    /**
     * A new processor per call; it holds no state of its own beyond references to the shared map
     * and reverse map.
     */
    public IRsProcessor getInheritedProcessor() {
        return new InheritedEntryDataProcessor(m_map, this, m_reverseRelatedItemMap);
    }

    public IRsProcessor getCategoryInheritedProcessor() {
        return new CategoryInheritedEntryDataProcessor(this);
    }

    public IRsProcessor getEEMProcessor() {
        return m_eem_processor;
    }

    /**
     * Lookup only; an unknown id yields null rather than a new entry.
     */
    public EntryData getEntryData(int id) {
        return getEntryData(id, false);
    }

    /**
     * The key is the decimal string of id, e.g. 42 becomes "42". A created entry is stored, so
     * later calls return the same instance; -1 (a NULL column in the processors) gets its own "-1"
     * entry.
     */
    public EntryData getEntryData(int id, boolean createIfEmpty){
        // Get instance from m_map hash map
        // If return null and createIfEmpty is true, then create it
        EntryData ed = (EntryData)m_map.get(""+id);
        if(ed == null && createIfEmpty) {
            ed = new EntryData(this, id);
            m_map.put(""+id, ed);
        }
        return ed;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text before any lookup
     * happens.
     */
    public EntryData getCategoryData(String id, boolean createIfEmpty){
        int id_int = Integer.parseInt(id);
        return getCategoryData(id_int, createIfEmpty);
    }

    /**
     * With the prefix, category 42 lives under "CAB_DATA::42" and never collides with entry "42"
     * in the same map.
     */
    public EntryData getCategoryData(int id, boolean createIfEmpty){
        // Get instance from m_map hash map
        // If return null and createIfEmpty is true, then create it
        EntryData ed = (EntryData)m_map.get("CAB_DATA::"+id);
        if(ed == null && createIfEmpty) {
            ed = new EntryData(this, id);
            m_map.put("CAB_DATA::"+id, ed);
        }
        return ed;
    }

    public HashMap getMap(){
        return m_map;
    }

    /**
     * Returns true if it is a category
     */
    public boolean isCategory() {
        return m_isCategory;
    }

    /**
     * Returns the reverse map
     */
    public HashMap getReverseMap() {
        return m_reverseRelatedItemMap;
    }

    /**
     * Returns whether the nodeId has data from its inherited nodes
     */
    public boolean hadInheritedData(int nodeId){
        // This is true once either inherited processor has read a row for this node, and stays
        // true until cleanUp clears the set.
        return m_NodeIdsWithInheritedData.contains(""+nodeId);
    }

    /**
     * Returns the category Id to chi list
     */
    public HashMap getCatIdToChiListMap() {
        // Returns the same map InheritedCHIProcessor appends ancestor lists to, so callers see
        // results of every CHI pass since the last cleanUp.
        if (m_hmCatHierarchyList == null) {
            m_hmCatHierarchyList = new HashMap();
        }
        return m_hmCatHierarchyList;
    }

    /**
     * One string per reverse-map key, in HashMap iteration order. Two keys with the same itmId but
     * different categories give that id twice.
     */
    public ArrayList getRelatedItems() {
        ArrayList al = new ArrayList(m_reverseRelatedItemMap.size());
        Iterator it = m_reverseRelatedItemMap.keySet().iterator();
        while (it.hasNext()) {
            EntryData.RelatedItem key = (EntryData.RelatedItem)it.next();
            al.add(""+key.itmId);
        }
        return al;
    }

    /**
     * Keeps the removed list's order and any repeats, converting each item id to a string.
     */
    public ArrayList getRemovedItems() {
        ArrayList al = new ArrayList(al_removedItemsList.size());
        Iterator it = al_removedItemsList.iterator();
        while (it.hasNext()) {
            EntryData.RelatedItem key = (EntryData.RelatedItem)it.next();
            al.add(""+key.itmId);
        }
        return al;
    }

    /**
     * Each entry's own text is included with its "<ENTRY DATA>" marker rewritten to carry the map
     * key, so category entries show their "CAB_DATA::" prefix.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(100);
        sb.append ("<ENTRY DATA SET>\n");
        Iterator it = m_map.keySet().iterator();
        while ( it.hasNext() ){
            String key = (String)it.next();
            sb.append("Enrty Data Set Key "+key+" : \n");
            EntryData i = (EntryData)m_map.get(key);

            sb.append(StringUtils.replaceString(i.toString(),"<ENTRY DATA>", "<ENTRY DATA "+ key +">"));
        }
        sb.append ("<ENTRY DATA SET>");

        return sb.toString();
    }

    /**
     * Reads direct attribute rows: item id, node id, numeric, string and date values, order,
     * parent order, row order, modifying user and modification date in columns 1 to 10.
     */
    private static class EntryDataProcessor implements IRsProcessor {
        HashMap m_entryToDataMap = null;
        EntryDataSet m_eds;

        public EntryDataProcessor(HashMap entryToDataMap, EntryDataSet container){
            m_entryToDataMap = entryToDataMap;
            m_eds = container;
        }

        public Object process(AustinContext ctx, ResultSet rs)
                throws AustinException,SQLException {
            String this_function ="AbstractRsProcessor::EntryDataProcessor";
            ctx.getPerfLog().beginIteration(this_function);
            int intVal = 0; String strVal = null;
            while(rs.next()) {
                // getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from NULL. NULL
                // becomes -1, while a real 0 stays 0; the same pattern recurs for every id and
                // order column below.
                int itmId = ((intVal = rs.getInt(1)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int nodeId = ((intVal = rs.getInt(2)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                double valueNumeric = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
                // The numeric column is read as text. A null column falls back to the string
                // default, and only non-empty text is parsed; parseDouble throws
                // NumberFormatException on non-numeric text and stops the whole loop.
                String valueNumericAsString = (strVal = rs.getString(3)) ==
                    null? GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE : strVal;
                if (!"".equals(valueNumericAsString))
                    valueNumeric  = Double.parseDouble(valueNumericAsString);

                String valueString = (strVal = rs.getString(4)) ==
                    null? GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE : strVal;

                Date valueDate =
                    (strVal = rs.getString(5)) == null?
                        GenCtgItaItemAttributesTable.VALUE_DATE_DEFAULT_VALUE :
                            ctx.getDateContext().dateFromDB(strVal+"");
                int order = ((intVal = rs.getInt(6)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int parentOrder = ((intVal = rs.getInt(7)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                // Row order and user id skip the NULL-to-minus-one mapping, so NULL reads as 0
                // here.
                int rowOrder = rs.getInt(8);
                int modUserId  = rs.getInt(9);
                Date modDate =
                    ctx.getDateContext().dateFromDB(
                          rs.getString(10));
                // Creation is forced, so every row produces an entry, including one keyed "-1"
                // when the item id column is NULL.
                EntryData data = m_eds.getEntryData(itmId, true);
                AttrValue attr = new AttrValue(valueNumeric, valueDate, valueString,
                                               null, modUserId, modDate);

                data.update(nodeId, parentOrder, order, attr, rowOrder);
            }
            ctx.getPerfLog().endIteration(this_function);
            return new Object();
        }
    }

    /**
     * Reads inherited attribute rows. Column 1 and columns 8 and 9 are not read; column 3 is the
     * source item, column 15 the FLT order and column 16 the item that receives the value.
     */
    private static class InheritedEntryDataProcessor implements IRsProcessor {
        HashMap m_entryToDataMap = null;
        HashMap m_reverseMap = null;
        EntryDataSet m_eds;
        public InheritedEntryDataProcessor(HashMap entryToDataMap,EntryDataSet container,HashMap rever){
            m_entryToDataMap = entryToDataMap;
            m_reverseMap = rever;
            m_eds = container;
        }
        public Object process(AustinContext ctx,ResultSet rs) throws AustinException,SQLException {

            String this_function ="AbstractRsProcessor::InheritedEntryDataProcessor";
            ctx.getPerfLog().beginIteration(this_function);
            int intVal = 0; String strVal = null;
            while(rs.next()) {
                int ctgId = ((intVal = rs.getInt(2)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int itmId = ((intVal = rs.getInt(3)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int nodeId = ((intVal = rs.getInt(4)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;

                // Remember that this node received inherited data
                m_eds.m_NodeIdsWithInheritedData.add(""+nodeId);
                // Unlike EntryDataProcessor, the numeric value here comes from getDouble(5), used
                // only when the column's text is not empty.
                double valueNumeric = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
                String valueNumericAsString = (strVal = rs.getString(5)) ==
                    null? GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE : strVal;

                if (!"".equals(valueNumericAsString))
                    valueNumeric  = rs.getDouble(5);

                // Null string and date columns become the empty string and null, not the table
                // defaults the direct processor uses.
                String valueString = "";
                strVal = rs.getString(6);
                if ( strVal != null ) {
                    valueString = strVal;
                }

                Date valueDate = null;
                strVal = rs.getString(7);
                if ( strVal != null ) {
                    valueDate =
                        ctx.getDateContext().dateFromDB(
                            strVal);
                }

                int order = ((intVal = rs.getInt(10)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int parentOrder = ((intVal = rs.getInt(11)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;

                int rowOrder = rs.getInt(12);

                int modUserId  = rs.getInt(13);
                Date modDate =
                    ctx.getDateContext().dateFromDB(
                           rs.getString(14));


                // The FLT order is scaled by 100 when the InheritanceValue is built, e.g. 3
                // becomes 300 and a NULL column gives -1 and so -100.
                int flt_order = (intVal = rs.getInt(15))==0 ?
                (rs.wasNull() ? -1 : intVal) : intVal;
                // This is looked up per row through the context for this container and node, and
                // passed on as the accumulate flag.
                boolean accum = InheritanceAttributes.hasMultiValueInheritance(ctx,m_eds.m_container,nodeId);

                int realItemId = (intVal=rs.getInt(16)) ==0 ?
                (rs.wasNull() ? -1 : intVal) : intVal;
                // The entry is keyed by the receiving item in column 16, while the source item and
                // category from columns 3 and 2 are kept inside the InheritanceValue.
                EntryData data = m_eds.getEntryData(realItemId, true);
                AttrValue attr = new AttrValue(valueNumeric, valueDate, valueString,
                                               null, modUserId, modDate);

                InheritanceValue inhVal = new InheritanceValue(attr, itmId, ctgId,
                                                 ContainerTypeEnum.CATALOG_ENUM,flt_order*100);

                data.updateInherited(nodeId, inhVal, rowOrder, accum, false, order, parentOrder);
            }
            ctx.getPerfLog().endIteration(this_function);
            return new Object();
        }
    }

    /**
     * Same row layout as the item variant, but values land on category data under the "CAB_DATA::"
     * key and are tagged as coming from a category tree.
     */
    private static class CategoryInheritedEntryDataProcessor
        implements IRsProcessor {

        EntryDataSet m_eds;

        public CategoryInheritedEntryDataProcessor(EntryDataSet container){
            m_eds = container;
        }

        public Object process(AustinContext ctx,ResultSet rs) throws AustinException,SQLException {
            ctx.getPerfLog().beginIteration("AbstractRsProcessor::CategoryInheritedEntryDataProcessor");
            int intVal = 0; String strVal = null;
            while(rs.next()) {
                int ctrId = ((intVal = rs.getInt(2)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int entryId = ((intVal = rs.getInt(3)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int nodeId = ((intVal = rs.getInt(4)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;

                // Remember that this node received inherited data
                m_eds.m_NodeIdsWithInheritedData.add(""+nodeId);

                double valueNumeric = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
                String valueNumericAsString = (strVal = rs.getString(5)) ==
                    null? GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE : strVal;
                if (!"".equals(valueNumericAsString))
                    valueNumeric  = rs.getDouble(5);

                String valueString = "";
                strVal = rs.getString(6);
                if ( strVal != null ) {
                    valueString = strVal;
                }

                Date valueDate = null;
                strVal = rs.getString(7);
                if ( strVal != null ) {
                    valueDate = ctx.getDateContext().dateFromDB(
                        strVal);
                }

                int order = ((intVal = rs.getInt(10)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;
                int parentOrder = ((intVal = rs.getInt(11)) == 0) ?
                    (rs.wasNull() ? -1 : intVal ) : intVal;

                int rowOrder = rs.getInt(12);

                int modUserId  = rs.getInt(13);
                Date modDate =
                    ctx.getDateContext().dateFromDB(
                           rs.getString(14));

                int fltOrder = (intVal = rs.getInt(15))==0 ?
                (rs.wasNull() ? -1 : intVal) : intVal;
                boolean accum = InheritanceAttributes.hasMultiValueInheritance(ctx,m_eds.m_container,nodeId);

                EntryData data = m_eds.getCategoryData(entryId, true);
                // The level is whatever setEntryLevel stored earlier on this category entry, for
                // example by InheritedCHIProcessor. It feeds computeOrder together with the FLT
                // order.
                int catLevel = data.getEntryLevel();

                AttrValue attr = new AttrValue(valueNumeric, valueDate, valueString,
                                               null, modUserId, modDate);
                InheritanceValue inhVal = new InheritanceValue(attr, entryId, ctrId,
                                                 ContainerTypeEnum.CATEGORY_TREE_ENUM,
                                                 InheritanceValue
                                                     .computeOrder(fltOrder, catLevel));

                data.updateInherited(nodeId, inhVal, rowOrder, accum, false, order, parentOrder);
            }
            ctx.getPerfLog().endIteration("AbstractRsProcessor::CategoryInheritedEntryDataProcessor");
            return new Object();
        }
    }

    /**
     * Item-to-category map rows are decoded by GenCtgIcmItemCategoryMapTable.processRecord. Each
     * record is then marked as the ICM map type and attached to its source entry.
     */
    private static class EEMDataProcessor implements IRsProcessor {
        HashMap m_entryToDataMap = null;
        EntryDataSet m_eds;

        public EEMDataProcessor(HashMap entryToDataMap, EntryDataSet container){
            m_entryToDataMap = entryToDataMap;
            m_eds = container;
        }

        public Object process(AustinContext ctx,ResultSet rs) throws AustinException,SQLException {
            String this_function = "RsProcessor::EEMDataProcessor";
            ctx.getPerfLog().beginIteration(this_function);
            GenCtgIcmItemCategoryMapTable processor = (GenCtgIcmItemCategoryMapTable)GenCtgIcmItemCategoryMapTable.inst();
            while(rs.next()) {
                DbEntryToEntryMap eem = GenCtgIcmItemCategoryMapTable.processRecord(ctx, rs);
                eem.setMapType(MapTypeEnum.ICM_ENUM.db);
                // The source entry is created before the placeholder check, so a skipped row still
                // leaves an empty EntryData for its source item.
                EntryData data = m_eds.getEntryData(eem.getSrcEntryId(), true);

                // A dstEntryId of -3 marks a placeholder row without an associated ICM; skip it
                if (eem.getDstEntryId() != -3)
                    data.addEEM(eem);
            }
            ctx.getPerfLog().endIteration(this_function);
            return new Object();
        }
    }

    /**
     * Reads rows of category id, item id and catalog id. It gives each matching entry the category
     * as an inherited ICM, and returns a map from catalog id string to the list of category ids
     * seen.
     */
    private static class InheritedICMProcessor implements IRsProcessor {
        HashMap m_entryToDataMap = null;
        HashMap m_reverseRelatedToItem = null;
        EntryDataSet m_eds;


        public InheritedICMProcessor(HashMap entryToDataMap, EntryDataSet container, HashMap reverse){
            m_entryToDataMap = entryToDataMap;
            m_eds = container;
            m_reverseRelatedToItem = reverse;
        }

        public Object process(AustinContext ctx,ResultSet rs) throws AustinException, SQLException {

            String this_function = "AbstractRsProcessor::InheritedICMProcessor";
            ctx.getPerfLog().beginIteration(this_function);
            Map hCtgIdToAl = new HashMap();
            while(rs.next()) {
                String icm_cat_id = rs.getString(1);
                int icm_itm_id = rs.getInt(2);
                int icm_ctg_id = rs.getInt(3);
                EntryData.RelatedItem ri = new EntryData.RelatedItem(icm_itm_id, icm_ctg_id);
                // The entry found through the reverse map is preferred, with a plain lookup as
                // fallback that does not create an entry. Rows matching neither are only recorded
                // in the returned map.
                EntryData data = (EntryData)m_reverseRelatedToItem.get(ri);
                if (data == null) {
                    data = m_eds.getEntryData(icm_itm_id, false);
                }
                if (data != null) {
                    data.addInheritanceICM(icm_cat_id);
                }
                ArrayList al = (ArrayList)hCtgIdToAl.get(""+icm_ctg_id);
                if (al == null) {
                    al = new ArrayList();
                    hCtgIdToAl.put(""+icm_ctg_id, al);
                }
                // Repeats are kept in the list. Because ""+null yields "null", a NULL category
                // column adds the text "null".
                al.add(""+icm_cat_id);
            }
            ctx.getPerfLog().endIteration(this_function);
            return hCtgIdToAl;
        }
    }

    /**
     * Reads (parent, child, level) rows. Each row sets the level on the parent's category entry
     * and registers the child in the shared hierarchy map. The direct child-to-parent links from
     * this result set are then expanded into full ancestor lists, and the distinct parent ids are
     * returned.
     */
    private static class InheritedCHIProcessor implements IRsProcessor {
        HashMap m_entryToDataMap = null;
        HashMap m_catToHierarchyList = null;
        EntryDataSet m_eds;


        public InheritedCHIProcessor(HashMap entryToDataMap, EntryDataSet container, HashMap catHierarchyLst){
            m_entryToDataMap = entryToDataMap;
            m_eds = container;
            this.m_catToHierarchyList = catHierarchyLst;
        }

        public Object process(AustinContext ctx,ResultSet rs) throws AustinException, SQLException {

            String this_function = "AbstractRsProcessor::InheritedCHIProcessor";
            ctx.getPerfLog().beginIteration(this_function);

            // Temp HashMap to temporarily store (ParentId, ChiId) rows
            HashMap hm_childToParentList = new HashMap();
            // Distinct parent category ids coming from this rs
            ArrayList chiCatId = new ArrayList();
            while(rs.next()) {
                // Get from DB
                int parent_cat_id = rs.getInt(1);
                int child_cat_id = rs.getInt(2);
                int level = rs.getInt(3);

                // Convert to strings for easy use
                String parent_cat_id_str = ""+parent_cat_id;
                String child_cat_id_str = ""+child_cat_id;

                EntryData pCatData = m_eds.getCategoryData(parent_cat_id, true);
                // A parent seen in several rows keeps the level from the last one read.
                pCatData.setEntryLevel(level);

                // An existing list is kept, so ancestors found in a later call are appended to
                // lists from earlier calls.
                if (!m_catToHierarchyList.containsKey(child_cat_id_str))
                    m_catToHierarchyList.put(child_cat_id_str, new ArrayList());

                // Find the (ParentId, ChiId) list and add a new parent
                ArrayList par = (ArrayList)hm_childToParentList.get(child_cat_id_str);
                if (par == null) {
                    par = new ArrayList();
                    hm_childToParentList.put(child_cat_id_str, par);
                }
                if (!par.contains(parent_cat_id_str))
                    par.add(parent_cat_id_str);

                // Collect all distinct parents
                if (!chiCatId.contains(parent_cat_id_str))
                    chiCatId.add(parent_cat_id_str);
            }

            // Figure out the entire list of parents of every child
            processChildToParentList(hm_childToParentList);

            ctx.getPerfLog().endIteration(this_function);
            return chiCatId;
        }

        /**
         * This walks every child in the shared map, including children from earlier calls, and
         * appends the ancestors reachable through this call's parentMap. For example, rows (P1,C)
         * and (P2,P1) give C the list [P1, P2] and P1 the list [P2].
         */
        private void processChildToParentList(HashMap parentMap) {
            // For every child in the hierarchy list, add its parents and, recursively, their parents
            Iterator i = m_catToHierarchyList.keySet().iterator();
            while (i.hasNext()) {
                String childId = (String) i.next();
                ArrayList parents = (ArrayList) m_catToHierarchyList.get(childId);
                addParents(parents, parentMap, childId);
            }
        }

        /**
         * Depth-first: direct parents are appended, then each parent's own parents. The links must
         * not form a cycle, or recursion never ends. A diamond repeats shared ancestors, e.g.
         * C→[A,B], A→[R], B→[R] gives [A, B, R, R].
         */
        private static void addParents(ArrayList parentList, HashMap parentMap, String childId) {
            // Given a child id, get the List(parentIds) from the parentMap
            ArrayList par = (ArrayList)parentMap.get(childId);
            if (par != null) {
                // Add all the parents to the list corresponding to the Child Id in global catToHierarchyList
                parentList.addAll(par);

                // For each of the parent Ids, add their parents too
                Iterator i = par.iterator();
                while(i.hasNext()) {
                    String parent = (String) i.next();
                    // add Parents recursively
                    addParents(parentList, parentMap, parent);
                }
            }
        }
    }

    /**
     * Reads rows of found item, found catalog, search item, order and parent order. Each row
     * records the found item on the search item's entry and in the reverse map; the return value
     * is the row count as an Integer.
     */
    private static class RelatedItemProcessor implements IRsProcessor {
        HashMap m_entryToDataMap = null;
        HashMap m_reverseRelatedToItem = null;
        EntryDataSet m_eds;
        ArrayList al_removedItemsList;


        public RelatedItemProcessor(HashMap entryToDataMap, EntryDataSet container, HashMap reverse, ArrayList rem){
            m_entryToDataMap = entryToDataMap;
            m_eds = container;
            m_reverseRelatedToItem = reverse;
            al_removedItemsList = rem;
        }

        public Object process(AustinContext ctx,ResultSet rs) throws AustinException, SQLException {

            String this_function = "AbstractRsProcessor::RelatedItemProcessor";
            ctx.getPerfLog().beginIteration(this_function);

            // ArrayList to manage list of related items processed in this step
            ArrayList seenLst = new ArrayList();
            int count = 0;
            while(rs.next()) {
                count ++;
                // Get from DB
                int found_itm_id = rs.getInt(1);
                int found_ctg_id = rs.getInt(2);
                int search_itm_id = rs.getInt(3);
                int order = rs.getInt(4);
                int porder = rs.getInt(5);

                EntryData data = m_eds.getEntryData(search_itm_id, true);
                // Add the original search item to list of items processed
                seenLst.add(data);

                EntryData.RelatedItem ri = new EntryData.RelatedItem(found_itm_id, found_ctg_id, porder);

                data.updateRelated(ri, order);
                // A key equal to one already present replaces its value, so the last search item
                // to find it is the one kept.
                m_reverseRelatedToItem.put(ri, data);
            }

            // Clean up the related data of every entry processed above
            Iterator it = seenLst.iterator();
            while(it.hasNext()) {
                EntryData dt = (EntryData)it.next();
                dt.cleanUpRelated(m_reverseRelatedToItem, al_removedItemsList);
            }

            ctx.getPerfLog().endIteration(this_function);
            return new Integer(count);
        }
    }

    /**
     * hm maps partial category paths, as returned by getPartialPath, to category id strings.
     */
    public IRsProcessor getRelatedCategoryProcessor(HashMap hm) {
        return new RelatedCategoryProcessor(m_map, this, hm);
    }


    public static String getPartialPath(String fullPath) {
        int in = fullPath.indexOf('\uf8ff');
        int ln = fullPath.length();
        return fullPath.substring(in + 1, ln);
    }

    /**
     * Resolves each row's search path to a category id and records the found category on that
     * category's data, with order and parent order 0. It does not touch the reverse map, and
     * returns the found category ids as strings, repeats included.
     */
    private static class RelatedCategoryProcessor implements IRsProcessor {
        HashMap m_entryToDataMap = null;
        EntryDataSet m_eds;
        HashMap m_hmPathToCatId = null;

        public RelatedCategoryProcessor(HashMap entryToDataMap, EntryDataSet container, HashMap hmPathToCatId){
            m_entryToDataMap = entryToDataMap;
            m_eds = container;
            m_hmPathToCatId = hmPathToCatId;
        }

        public Object process(AustinContext ctx,ResultSet rs) throws AustinException, SQLException {

            String this_function = "AbstractRsProcessor::RelatedCategoryProcessor";
            ctx.getPerfLog().beginIteration(this_function);

            // ArrayList of found category ids processed in this step
            ArrayList lst = new ArrayList();
            while (rs.next()) {
                // Get from DB
                int found_cat_id = rs.getInt(1);
                int found_ctr_id = rs.getInt(2);
                String search_cat_path = rs.getString(3);

                // Get the search category Id from pathToId HashMap for search cat path
                String id = (String)m_hmPathToCatId.get(getPartialPath(search_cat_path));
                
                // Only ids other than -1 are used; rows whose path is absent from the map are
                // skipped.
                int search_cat_id = StringUtils.checkInt(id,-1);
                // Ensure that the search cat path is valid
                if(search_cat_id != -1) {
                    EntryData data = m_eds.getCategoryData(search_cat_id, true);

                    // Added Order = 0, Porder = 0
                    EntryData.RelatedItem ri = new EntryData.RelatedItem(found_cat_id, found_ctr_id, 0);

                    data.updateRelated(ri, 0);
                    lst.add(""+found_cat_id);
                }
            }

            ctx.getPerfLog().endIteration(this_function);
            // Return list of found Category Ids
            return lst;
        }
    }

    /**
     * The returned processor writes only into the caller's map and uses none of this set's state.
     */
    public IRsProcessor getFLTProcessor(FastIntObjectHashMap map){
        return new FltProcessor(map);
    }

    /**
     * Builds a two-level map from catalog id to node id to FltRow. A later row for the same pair
     * replaces the earlier one, and NULL integer columns read as 0 because wasNull is not checked.
     */
    private static class FltProcessor implements IRsProcessor {
        FastIntObjectHashMap m_fltMap;
        public FltProcessor(FastIntObjectHashMap map){
            m_fltMap = map;
        }

        public Object process(AustinContext ctx,ResultSet rs) throws AustinException,SQLException {

            String this_function = "AbstractRsProcessor::FltProcessor";
            ctx.getPerfLog().beginIteration(this_function);

            while(rs.next()) {
                int ctg_id = rs.getInt(1);
                int node_id = rs.getInt(2);

                int order = rs.getInt(3);
                int parent_order = rs.getInt(4);
                boolean accum = false;
                String strVal = rs.getString(5);
                // Only the exact text "T" turns accumulation on; any other value, including "t" or
                // NULL, leaves it off.
                if ( strVal != null && "T".equals(strVal) )
                    accum = true;

                FastIntObjectHashMap nodeMap = (FastIntObjectHashMap) m_fltMap.get(ctg_id);
                if ( nodeMap == null ) {
                    nodeMap = new FastIntObjectHashMap();
                    m_fltMap.put(ctg_id, nodeMap);
                }
                nodeMap.put(node_id, new FltRow(order,parent_order,accum));
            }
            ctx.getPerfLog().endIteration(this_function);
            return new Object();
        }
    }

    /**
     * Holds one FLT row's order, parent order and accumulate flag. toString renders them
     * colon-separated, e.g. order 2, parent order 1 and accumulate on give "2:1:true".
     */
    public static class FltRow {
        int m_o;
        int m_po;
        boolean m_accum;

        public FltRow(int o,int po,boolean a){
            m_o = o;
            m_po = po;
            m_accum = a;
        }

        public String toString(){
            return ""+m_o+":"+m_po+":"+m_accum;
        }
    }

}
