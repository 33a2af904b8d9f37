package com.ibm.ccd.element.common;

import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IEntryStateListener;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.String1DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.EntryTypeEnum;
import common.enum_.gen.MapTypeEnum;
import common.enum_.gen.RelationshipDirectionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.fastcollections.FastIntIntHashMap;
import common.gendb.GenCntEemEntryEntryMapTable;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;
import common.jspTools.UtilBean;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.ArraySet;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Base implementation of an entry (item or category) held in a container,
 * built as a tree of entry nodes below a master node.
 */
public abstract class AbstractEntry extends AbstractTrigoObject implements IEntry {
        public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

        private IContainer m_container = null;

        protected Set m_validLocaleSet = null;

        private static Logger logger = Logger.getLogger(AbstractEntry.class.getName());

        // Master entry node
        private EntryNode m_masterNode = null;

        /**
         * Save result, set after a save. Initialized to -1.
         */
        private int m_saveResult = -1;

        /**
         * Flag indicating whether this entry contains an incomplete picture of
         * attributes or localized values due to the attribute security ACGs that
         * filtered some of them out.
         */
        protected boolean m_bIncompletePicture = false;

        /**
         * When set, an attribute path that has no entry node yet causes the whole
         * subtree of the defining spec to be added to the entry.
         */
        protected boolean m_bEnabledForAllAttributes = false;

        /**
         * The overide set is constructed as a transient variable. It is populated
         * the first time initInheritOveride is called.
         */
        protected Set m_overideSet = null;

        // Buffer to store script results
        protected final StringBuffer m_scriptResults = new StringBuffer();

        /**
         * Collaboration information as a flattened String. For more information on
         * the details of this format, see the attributes.unflatten() method.
         */
        protected String m_collabInfo = null;

        /**
         * Cached map of node IDs -&gt; lists of collaboration area IDs that this
         * entry is checked out to. This is generated from the collaboration info
         * string and is cleared whenever that string is set.
         */
        protected IAttributes m_cachedCollabAttributesNodes = null;

        /**
         * Cached map of attribute group IDs -&gt; lists of collaboration area IDs
         * that this entry is checked out to. This is generated from the
         * collaboration info string and is cleared whenever that string is set.
         */
        protected IAttributes m_cachedCollabAttributesGroups = null;

        /**
         * Hashmap of step path to exit value
         */
        private HashMap m_exitValues = null;

        /**
         * A DbEntry based on the underlying data store structures (optional).
         */
        protected DbEntry m_dbEntry = null;

        /**
         * ArrayList of EntryToEntryMaps that was last built for this item as wrappers around
         * DbEntryToEntryMap objects.
         */
        protected ArrayList m_entryToEntryMapList = new ArrayList();
        
        /**
         * Copy of the IEntry object in the database that corresponds to this
         * AbstractEntry. It is set into this member variable by using
         * AbstractEntry.setOldEntry().
         */
        protected IEntry m_entryInDatabase = null;
        
        /**
         * Flag to see if the old entry used in determining changed nodes was set by
         * this object or given to this object using setOldEntry(). It is combined
         * with m_entryInDatabase since null is a valid return object for
         * m_entryInDatabase.
         * 
         * @see setOldEntry()
         * @see m_entryInDatabase
         * 
         */
        protected boolean m_oldEntryRetrievedFromDb = false;
        
        /**
         * Key for the relationship type.
         */
        public static final String REL_TYPE = "RELATION_TYPE";

        /**
         * Boolean flag to decide whether or not to create unique ids for multi
         * occurrence grouping nodes.
         * 
         * To set it on an installation basis, set the
         * "create_unique_key_for_multi_occurrence_groups" configuration parameter.
         */
        static final boolean CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_GROUPS = (Configuration.getValue(
                "create_unique_key_for_multi_occurrence_groups", "false")).equalsIgnoreCase("true");

        /**
         * Boolean flag to decide whether or not to create unique ids for multi
         * occurrence localized nodes.
         * 
         * To set it on an installation basis, set the
         * "create_unique_key_for_multi_occurrence_localized" configuration parameter.
         * 
         * @see CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_GROUPS
         */
        static final boolean CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_LOCALIZED = (Configuration.getValue(
                "create_unique_key_for_multi_occurrence_localized", "false")).equalsIgnoreCase("true");

        /**
         * Mapping of the selection-specific members of ObjectActionInfo to the
         * corresponding Catalog/Hierarchy members of ObjectActionInfo.
         * 
         * Use m_hmSelectionMembersToContainerPrivsMap.get(new Integer(SelectionACGRelatedID)).
         * 
         * @see IEntry#isAccessibleAfterFilteredWithSelectionACGs(int)
         */
        static HashMap m_hmSelectionMembersToContainerPrivsMap = new HashMap();
        static {
                // initialize the values for this data member
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(ObjectActionInfo.SelectionMembers__view_items),
                        new Integer(ObjectActionInfo.Catalog__view_items));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(ObjectActionInfo.SelectionMembers__add_items),
                        new Integer(ObjectActionInfo.Catalog__add_items));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(ObjectActionInfo.SelectionMembers__modify_items),
                        new Integer(ObjectActionInfo.Catalog__modify_items));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(ObjectActionInfo.SelectionMembers__delete_items),
                        new Integer(ObjectActionInfo.Catalog__delete_items));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                        ObjectActionInfo.SelectionMembers__recategorize_items), new Integer(
                        ObjectActionInfo.Catalog__recategorize_items));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                        ObjectActionInfo.SelectionMembers__view_hierarchy_nodes), new Integer(
                        ObjectActionInfo.Hierarchy__view_hierarchy_nodes));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                        ObjectActionInfo.SelectionMembers__add_hierarchy_nodes), new Integer(
                        ObjectActionInfo.Hierarchy__add_hierarchy_nodes));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                        ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes), new Integer(
                        ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                        ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes), new Integer(
                        ObjectActionInfo.Hierarchy__delete_hierarchy_nodes));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                        ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes), new Integer(
                        ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes));
                m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                        ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes), new Integer(
                        ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes));
        }

        // State listeners: a single one, or a set once more than one was added
        private IEntryStateListener _singleListener;

        /**
         * This is null until a second distinct listener is added. From then on, it holds every
         * listener, including the first.
         */
        private Set _listeners;

        /**
         * Utility method to recurse down the entry node tree, creating new entry
         * nodes along the way as children of the specified parent new entry node.
         * 
         * In addition, we set the inherited and localized values one by one.
         * 
         * @param ctx
         * @param newEntryNode
         * @param oldEntryNode
         * @param item
         * @param bAvoidUniqueSeqAttrs
         * 
         * @throws AustinException
         */
        protected static void cloneRecurse(AustinContext ctx, EntryNode newEntryNode, EntryNode oldEntryNode,
                IEntry item, boolean bAvoidUniqueSeqAttrs) throws AustinException {
                Iterator it = oldEntryNode.getChildren().iterator();
                while (it.hasNext()) {
                        EntryNode child = (EntryNode) it.next();
                        INode node = child.getNode();

                        // The new nodes are appended without an order. Callers must rebuild the
                        // ordering afterwards.
                        EntryNode newNode = new EntryNode(node, item);
                        newEntryNode.addToChildren(newNode, false); // fix up the order
                        // later...

                        if (!bAvoidUniqueSeqAttrs || ((!node.isPrimaryKey() && !node.isUnique() && !node
                                .isSequence()))) {
                                AttrValue val = child.getLocalizedValue();
                                AttrValue newVal = null;
                                if (val != null) {
                                        // Values are copied through their string form into a new
                                        // AttrValue of the node's type, so the clone does not
                                        // share value objects.
                                        newVal = new AttrValue(val.toString(), node.getAttrType());
                                        newNode.setValue(newVal);
                                }

                                // Inherited values are copied only when the target container
                                // defines inheritance. The InheritanceValue object itself is
                                // reused.
                                if (item.getContainer().hasInheritanceDefined() && child.hasInheritedValue()) {
                                        InheritanceValue inhval = child.getInheritedValue();
                                        newNode.setInheritedValue(inhval);
                                }
                        }

                        // Recurse...
                        cloneRecurse(ctx, newNode, child, item, bAvoidUniqueSeqAttrs);
                }
        }

        /**
         * Copies the spec driven attribute values of this entry into the given
         * new entry, optionally leaving out primary key, unique and sequence
         * attributes.
         * 
         * @param newEntry
         *            entry to copy the attributes into
         * @param bAvoidUniqueSeqAttrs
         * @return the new entry
         */
        protected IEntry copySpecDrivenAttributes(IEntry newEntry, boolean bAvoidUniqueSeqAttrs) {
                try {
                        // Create master node for this new attribute entry
                        EntryNode master = new EntryNode(null, newEntry);
                        ((AbstractEntry) newEntry).setMasterNode(master);

                        // Now recurse down the tree making new entry nodes and
                        // setting their values
                        cloneRecurse(m_ctx, master, getMasterNode(), newEntry, bAvoidUniqueSeqAttrs);
                }
                catch (Exception e) {
                        // A failure is only logged. The new entry is returned with whatever part
                        // of the tree was built before the failure.
                        logger.error("Error cloning item", e);
                }

                return newEntry;
        }

        /**
         * Get the container object holding this entry.
         * 
         * @return IContainer - object holding this entry
         */
        public IContainer getContainer() {
                return m_container;
        }

        /**
         * Set the container object holding this entry.
         * 
         * @param container -
         *            object holding this entry
         */
        public void setContainer(IContainer container) {
                m_container = container;
        }

        /**
         * Return the id of the container holding this object.
         * 
         * @return int id
         */
        public int getContainerId() {
                return getContainer().getId();
        }

        public int getVersionId() {
                return getContainer().getVersionId();
        }

        public int getCurrentVersion() throws AustinException {
                return getContainer().getCurrentVersion();
        }

        
        /**
         * @see com.ibm.ccd.content.interfaces.IVersionable#isLatest()
         */
        public boolean isLatest(){
                return getContainer().isLatest();
        }

        /**
         * Get the results of the scripts that were run.
         * 
         * @return StringBuffer
         */
        public StringBuffer getScriptResults() {
                return m_scriptResults;
        }

        /**
         * Modifier for COA_INFO data member. Sets the value of the member variable
         * of this class and clears the existing attributes to force a reload on the
         * next query. Use this whenever modifying the collaboration area info
         * string directly (i.e., not using select or deselect methods).
         * 
         * @param collabInfo
         *            New collaboration status id
         */
        public void setColAreaInfoString(String collabInfo) {
                m_collabInfo = collabInfo;

                // Clear the previous values
                m_cachedCollabAttributesNodes = null;
                m_cachedCollabAttributesGroups = null;
        }

        public void setColAreaInfoGroups(IAttributes attributes) {
                m_collabInfo = attributes.flatten();

                // Set the cached version and leave the other one blank
                m_cachedCollabAttributesGroups = attributes;
                m_cachedCollabAttributesNodes = null;
        }

        /**
         * Method to get the collaboration area member variable as a map of
         * attribute IDs to lists of collaboration area IDs.
         * 
         * @return the map of attribute IDs to collab area ID array lists
         * @see attributes.unflatten()
         */
        public IAttributes getColAreaInfoNodes() {
                // The node map is derived from the group map and cached until setColAreaInfoString
                // clears it.
                if (m_cachedCollabAttributesNodes == null) {
                        // Get the groups first
                        IAttributes groupAttribs = getColAreaInfoGroups();

                        // Map them to nodes
                        m_cachedCollabAttributesNodes = CollaborationArea.oldAttributesFromNew(m_ctx, groupAttribs);
                }

                return m_cachedCollabAttributesNodes;
        }

        /**
         * Method to get the collaboration area member variable as a map of
         * attribute group IDs to lists of collaboration area IDs.
         * 
         * @return the map of attribute group IDs to collab area ID array lists
         * @see attributes.unflatten()
         */
        public IAttributes getColAreaInfoGroups() {
                // The flat string is parsed once, and the parsed attributes are kept until the
                // string is set again.
                if (m_cachedCollabAttributesGroups == null) {
                        IAttributes newAttribs = Attributes.unflatten(m_collabInfo);
                        m_cachedCollabAttributesGroups = newAttribs;
                }

                return m_cachedCollabAttributesGroups;
        }

        /**
         * Accessor for COA_INFO data member. Returns the flat String form.
         * 
         * @return the String representation of the collaboration statuses on this
         *         Entry
         */
        public String getColAreaInfoString() {
                return m_collabInfo;
        }

        /**
         * Return an ArrayList of wrappers around DbEntryToEntryMap objects
         * representing the entry-to-entry relationships that have been built
         * between this item and other items.
         * 
         * @return ArrayList of entry-to-entry map wrappers
         */
        public ArrayList getEntryToEntryMaps() {
                return m_entryToEntryMapList;
        }

        /**
         * Set the flag indicating whether the specified entry node used the
         * overriden attribute value instead of the inherited one.
         * 
         * @param entryNode
         *            The entry node in question
         * @param flag
         *            The boolean value to set
         */
        public void setUseOverridenFlag(EntryNode entryNode, boolean flag) {
                entryNode.setUseOverriden(flag);
        }

        /**
         * Return whether a given field overides an inherited value
         * <p>
         * 
         * @param entryNode
         *            the entry node that we are testing
         * @return true if the given field overides an inherited value.
         * 
         */
        public boolean bOveride(EntryNode entryNode) {
                // The override set is built lazily. It reflects the localized values present at
                // the first call, and later changes only through setOveride and unsetOveride.
                initInheritOveride();

                return (m_overideSet != null && m_overideSet.contains(entryNode));
        }

        /**
         * Overide an inherited value at this field.
         * <p>
         * 
         * @param entryNode
         *            the entry node that we are overiding.
         */
        public void setOveride(EntryNode entryNode) {
                initInheritOveride();
                // initInheritOveride has just run, so the set is never null here.
                m_overideSet.add(entryNode);
        }

        /**
         * Unoveride an inherited value at this field.
         * <p>
         * 
         * @param entryNode
         *            the entry node that we are unoverriding.
         */
        public void unsetOveride(EntryNode entryNode) {
                initInheritOveride();
                if (m_overideSet != null && m_overideSet.contains(entryNode)) {
                        m_overideSet.remove(entryNode);
                }
        }

        /**
         * Initialize the overide set for the entry
         */
        public void initInheritOveride() {
                if (m_overideSet == null) {
                        m_overideSet = new HashSet();

                        for (EntryNode n = getMasterNode(); ;) {

                                Collection child_master_nodes = n.getChildren();
                                if (child_master_nodes != null) {
                                        for (Iterator it = child_master_nodes.iterator(); it.hasNext();) {
                                                // Only the nodes below the spec roots are scanned.
                                                // The loop body runs once.
                                                _initInheritOveride((EntryNode) it.next());
                                        }
                                }
                                break;
                        }
                }
        }

        /**
         * Recursively add overide values to the HashSet
         * <p>
         * 
         * @param current
         */
        protected void _initInheritOveride(EntryNode current) {
                Collection child_nodes = current.getChildren();
                if (child_nodes != null && child_nodes.size() > 0) {
                        for (Iterator it = child_nodes.iterator(); it.hasNext();) {
                                _initInheritOveride((EntryNode) it.next());
                        }
                }
                // A node counts as overriding when it holds its own localized value, whether or
                // not it has an inherited one.
                if (current.hasLocalizedValue()) {
                        m_overideSet.add(current);
                }
                return;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getMasterNode()
         */
        public EntryNode getMasterNode() {
                return m_masterNode;
        }

        /**
         * Sets the master EntryNode for this IEntry.
         * 
         * @param masterNode
         */
        public void setMasterNode(EntryNode masterNode) {
                m_masterNode = masterNode;
        }

        /**
         * Returns all the primary spec entry nodes which are flattened in tree order in
         * an ArrayList.
         * 
         * @return ArrayList the ordered primary entry nodes as an array list.
         */
        public ArrayList getOrderedFlatPrimaryEntryNodes() throws AustinException {
                ISpec spc = getContainer().getSpec();
                ArrayList returnAl = new ArrayList();
                if (spc != null) {
                        INode nod = spc.getRootNode();
                        if (nod != null) {
                                EntryNode mrn = getMasterNode();
                                // The primary spec's subtree is found by the path of its root
                                // node.
                                EntryNode primarySpecRootEntryNode = mrn.getEntryNode(nod.getPath());
                                returnAl.addAll(depthFirstSearchGetEntryNodes(primarySpecRootEntryNode));
                        }
                }
                return returnAl;
        }

        /**
         * Returns all the secondary spec entry nodes which are flattened in tree order
         * in an ArrayList.
         * 
         * @return ArrayList the ordered secondary entry nodes as an array list.
         */
        public ArrayList getOrderedFlatSecondaryEntryNodes() throws AustinException {
                ArrayList returnAl = new ArrayList();

                EntryNode mrn = getMasterNode();
                ArrayList children = mrn.getChildren();
                ISpec spc = getContainer().getSpec();
                String primarySpecRootNodePath = null;
                if (spc != null) {
                        INode nod = spc.getRootNode();
                        if (nod != null) {
                                primarySpecRootNodePath = nod.getPath();
                        }
                }

                if (children != null) {
                        for (int index = 0; index < children.size(); index++) {
                                EntryNode child = (EntryNode) children.get(index);
                                // Any top-level subtree whose path differs from the primary spec
                                // root is treated as secondary. Without a primary spec root path,
                                // every subtree is.
                                if (primarySpecRootNodePath == null || !primarySpecRootNodePath.equals(child.getPath())) {
                                        // if this isn't the primary spec then add the returned ArrayList
                                        returnAl.addAll(depthFirstSearchGetEntryNodes(child));
                                }
                        }
                }

                return returnAl;
        }

        public ArrayList getOrderedFlatEntryNodes() throws AustinException {
                EntryNode mrn = getMasterNode();
                ArrayList returnAl = new ArrayList();
                ArrayList children = mrn.getChildren();
                if (children != null) {
                        for (int index = 0; index < children.size(); index++) {
                                EntryNode child = (EntryNode) children.get(index);
                                returnAl.addAll(depthFirstSearchGetEntryNodes(child));
                        }
                }
                return returnAl;
        }

        /**
         * Nodes are listed in pre-order: each node comes before its children, and children come in
         * list order.
         */
        private ArrayList depthFirstSearchGetEntryNodes(EntryNode en) {
                ArrayList al = new ArrayList();
                if (en != null) {
                        al.add(en);
                        ArrayList children = en.getChildren();
                        if (children != null) {
                                for (int index = 0; index < children.size(); index++) {
                                        EntryNode child = (EntryNode) children.get(index);
                                        al.addAll(depthFirstSearchGetEntryNodes(child));
                                }
                        }
                }
                return al;
        }

        /**
         * Recursively descend the entry tree and search for the matching id and
         * absolute order if required. If the absoluteOrder is -1, then the
         * search will return the first EntryNode found matching the specified id
         * 
         * @param entryNode
         * @param nodeId
         *            Node id
         * @param absoluteOrder
         *            Order mask on entry node
         * 
         * @return EntryNode Matching EntryNode or null if not found
         */
        private static EntryNode _getEntryNode(EntryNode entryNode, int nodeId, int absoluteOrder) {
                if (entryNode == null) {
                        return null;
                }

                // An order of -1 matches any order, so the first node with the id in depth first
                // order is returned.
                if (entryNode.getId() == nodeId
                        && (absoluteOrder == -1 || absoluteOrder == entryNode.getOrder())) {
                        return entryNode;
                }
                if (entryNode.getId() == nodeId && absoluteOrder == entryNode.getOrder()) {
                        return entryNode;
                }

                ArrayList children = entryNode.getChildren();
                if (children == null) {
                        return null;
                }

                for (int index = 0; index < children.size(); index++) {
                        EntryNode childEntryNode = (EntryNode) children.get(index);
                        EntryNode foundEntryNode = _getEntryNode(childEntryNode, nodeId, absoluteOrder);
                        if (foundEntryNode != null) {
                                return foundEntryNode;
                        }
                }

                return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getEntryNode(int, int)
         */
        public EntryNode getEntryNode(int nodeId, int absoluteOrder) throws AustinException {
                return _getEntryNode(getMasterNode(), nodeId, absoluteOrder);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getPrimaryKeyValue()
         */
        public AttrValue getPrimaryKeyValue() throws AustinException {
                // Find the primary key node from the spec
                INode primary_key_attribute = getContainer().getSpec().getPrimaryKeyNode();
                int primary_key_attribute_id = primary_key_attribute.getId();

                AttrValue value = getAttributeValue(primary_key_attribute_id);
                return value;
        }

        /**
         * getPrimaryKey This method fetches the primary key value of an item
         * 
         * @params boolean: Whether to throw exception if null is returned
         * @returns String: the string representation of the primary key value
         */
        public String getPrimaryKey(boolean bThrowException) throws AustinException {
                String pk = getPrimaryKeyWithoutThrowingException();

                if (bThrowException && pk == null) {
                        throw new AustinException("Primary key not found");
                }

                return pk;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getPrimaryKey()
         */
        public String getPrimaryKey() throws AustinException {
                String pk = getPrimaryKeyWithoutThrowingException();

                if (pk == null) {
                        throw new AustinException("Primary key not found");
                }

                return pk;

        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getPrimaryKeyWithoutThrowingException()
         */
        public String getPrimaryKeyWithoutThrowingException() {

                final INode pkNode = getContainer().getSpec().getPrimaryKeyNode();
                final Object pkValue = getPrimaryKeyValue();

                if (pkValue == null) {
                        // For this attribute type, a missing key value is reported as an empty
                        // string rather than null.
                        if (BasicTypeEnum.SEQUENCE == pkNode.getAttrType().num) {
                                return "";
                        }
                        return null;
                }

                return AbstractEntry.convertObjectToPKStringForDB(pkValue, pkNode.getAttrType());
        }

        public static String convertObjectToPKStringForDB(final Object pkValue, BasicTypeEnum basicType) {
                String retVal = null;
                retVal = pkValue.toString();
                return retVal;
        }

        /**
         * Get the DbTypeEnum for the corresponding BasicTypeEnum
         * 
         * @param type
         * @return the DbTypeEnum for the corresponding BasicTypeEnum
         */
        public static DbTypeEnum getDbTypeForBasicType(BasicTypeEnum type) {
                // A null type maps to the invalid database type rather than failing.
                if (type == null) {
                        return DbTypeEnum.INVALID_TYPE_ENUM;
                }

                switch (type.num) {

                case BasicTypeEnum.BINARY:
                case BasicTypeEnum.CATEGORY:
                case BasicTypeEnum.FLAG:
                case BasicTypeEnum.GROUPING:
                case BasicTypeEnum.IMAGE:
                case BasicTypeEnum.IMAGE_URL:
                case BasicTypeEnum.PASSWORD:
                case BasicTypeEnum.RELATIONSHIP:
                case BasicTypeEnum.STRING:
                case BasicTypeEnum.STRING_ENUMERATION:
                case BasicTypeEnum.THUMBNAIL_IMAGE:
                case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
                case BasicTypeEnum.URL:
                        return DbTypeEnum.VARCHAR2_ENUM;

                case BasicTypeEnum.CURRENCY:
                case BasicTypeEnum.NUMBER:
                case BasicTypeEnum.NUMBER_ENUMERATION:
                        return DbTypeEnum.NUMBER_ENUM;

                case BasicTypeEnum.DATE:
                        return DbTypeEnum.DATE_ENUM;

                case BasicTypeEnum.INTEGER:
                case BasicTypeEnum.LOOKUP_TABLE:
                case BasicTypeEnum.SEQUENCE:
                        return DbTypeEnum.INTEGER_ENUM;

                default:
                        return DbTypeEnum.INVALID_TYPE_ENUM;
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeValue(int)
         */
        public AttrValue getAttributeValue(int node_id) throws AustinException {
                // Without an order, the occurrence with absolute order 0 is read.
                return getAttributeValue(node_id, 0);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeValue(int, int)
         */
        public AttrValue getAttributeValue(int node_id, int absolute_order) throws AustinException {
                // Use the tree search logic above
                EntryNode entryNode = getEntryNode(node_id, absolute_order);
                if (entryNode != null) {
                        return entryNode.getValue();
                }
                else {
                        return null;
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeValue(java.lang.String)
         */
        public String getAttributeValue(String attr_name) throws AustinException {
                AttrValue av = getAttributeValueUsingPath(attr_name);

                return (null == av ? null : av.toString());
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeValueUsingPath(java.lang.String)
         */
        public AttrValue getAttributeValueUsingPath(String attr_path) throws AustinException {
                EntryNode in = null;

                final EntryNode masterNode = getMasterNode();
                if (masterNode != null) {
                        in = masterNode.getEntryNode(attr_path);
                }
                if (null == in) {
                        return null;
                }
                return in.getValue();

        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeValuesUsingPath(java.lang.String)
         */
        public ArrayList getAttributeValuesUsingPath(String attr_path) throws AustinException {
                ArrayList alEntryNodes = null;

                final EntryNode masterNode = getMasterNode();
                if (masterNode != null) {
                        alEntryNodes = masterNode.getEntryNodes(attr_path);
                }
                if (null == alEntryNodes || alEntryNodes.size() == 0) {
                        return null;
                }

                ArrayList alAttrValues = new ArrayList();
                for (int i = 0; i < alEntryNodes.size(); i++) {
                        alAttrValues.add(((EntryNode) alEntryNodes.get(i)).getValue());
                }

                return alAttrValues;
        }

        /**
         * Here, abstract entry provides no implementation.
         * 
         * This method should be overridden by the derived class to handle any
         * special logic for their attributes.
         * 
         * @param entryNode
         * 
         */
        protected void handleSpecialAttributeChanges(EntryNode entryNode) {
                // by default do nothing. Implemented in the various sub-classes
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#setAttributeValue(int, int,
         *      int, com.ibm.ccd.element.common.AttrValue, boolean)
         */
        public void setAttributeValue(int node_id, int absolute_order, int absolute_parentOrder, AttrValue value,
                boolean doChecks) throws AustinException {
                boolean continueWithUpdate = true;
                if (doChecks) {
                        continueWithUpdate = continueWithAttributeUpdate(node_id, absolute_order, absolute_parentOrder,
                                value);
                }
                if (continueWithUpdate) {
                        // If the value was previously null with that order, add it
                        EntryNode in = addEntryNode(node_id, absolute_order, absolute_parentOrder);

                        // If that entry node was found or created, set the value
                        if (in != null) {
                                if (value == null) {
                                        // A null value becomes an empty value of the node's type,
                                        // so the entry node never holds null.
                                        value = AttrValue.getAttrValue(in.getNode().getAttrType());
                                }
                                in.setValue(value);
                        }
                }
        }

        /**
         * Determines whether or not an attribute setting method should go on with
         * the update, or if the request should simply be ignored because the
         * value is unchanged.
         * 
         * @param node_id
         * @param absolute_order
         * @param absolute_parentOrder
         * @param newValue
         * @return boolean
         * @throws AustinException
         */
        protected boolean continueWithAttributeUpdate(int node_id, int absolute_order, int absolute_parentOrder,
                AttrValue newValue) throws AustinException {
                AttrValue existingValue = getAttributeValue(node_id, absolute_order);

                // The update is skipped only when the old and new values are equal or both are
                // null. Going from a value to null still goes on.
                return (existingValue != null && !existingValue.equals(newValue)) || (existingValue == null && newValue != null);
        }

        /**
         * Determines whether or not an attribute setting method should go on with
         * the update, or if the request should simply be ignored because the
         * value is unchanged. A "really null hacked" new value always forces the
         * update when there is an existing value.
         * 
         * @param attributePath
         * @param newValue
         * @return whether to go on with the update
         * @throws AustinException
         */
        protected boolean continueWithAttributeUpdate(String attributePath, AttrValue newValue) throws AustinException {
                AttrValue existingValue = getAttributeValueUsingPath(attributePath);

                // A new value with the "really null hack" set always forces the update when an old
                // value exists, even if the two compare equal.
                return (existingValue != null && !existingValue.equals(newValue))
                        || (existingValue == null && newValue != null)
                        // quick signal check of the AttrValue retrieved
                        || (existingValue != null && newValue != null && (newValue.isReallyNullHackSet()));
        }

        /**
         * Finds the node path with the last occurrence number decremented by one
         * (and pruned of any attribute paths after it).
         * <br>
         * For example:
         * <ul>
         * <li><code>t1/a#3/b/c#0</code> would become <code>t1/a#2</code>.</li>
         * <li><code>sys/dsp#1</code> would become <code>sys/dsp#0</code>.</li>
         * <li><code>sys/id</code> would return <code>null</code>.</li>
         * </ul>
         * <br>
         * This method is for use in
         * {@link #continueWithAttributeUpdate(String, String, EntryNode)}.
         * 
         * @param attributePath
         *            The path, which may or may not contain occurrences
         * @return The path to check or <code>null</code> if this isn't
         *         meaningful
         */
        private static String _findNodePathToCheck(String attributePath) {
                // First find the LAST occurrence of "#"
                int lastHashIndex = attributePath.lastIndexOf('#');
                if (lastHashIndex < 0) {
                        return null;
                }

                // Look for the first "/" beyond the last hash
                int lastInterestingSlashIndex = attributePath.indexOf("/", lastHashIndex);
                if (lastInterestingSlashIndex >= 0) {
                        // Cut off the subattribute part after the last occurrence
                        attributePath = attributePath.substring(0, lastInterestingSlashIndex);

                }

                // Now the path ends with the last hash and its number, so extract that
                int occurrenceNumber = Integer.parseInt(attributePath.substring(lastHashIndex + 1));
                if (occurrenceNumber > 0) {
                        // Subtract one from the occurrence number
                        return attributePath.substring(0, lastHashIndex) + "#" + (occurrenceNumber - 1);
                }

                // Otherwise drop the last path piece and try again
                int lastDelimIndex = attributePath.lastIndexOf("/");
                // When every occurrence on the path is 0, the recursion ends with null once no '/'
                // is left. For example, "A#0/B#0" gives null.
                if (lastDelimIndex >= 0) {
                        // recursively keep trying
                        return _findNodePathToCheck(attributePath.substring(0, attributePath.lastIndexOf("/")));
                }
                return null;
        }

        /**
         * Determines whether or not an attribute setting method should go on with
         * the update, or if the request should simply be ignored.
         * <br>
         * The update is refused when the previous occurrence (see
         * {@link #_findNodePathToCheck(String)}) has no value, or when the
         * existing value equals the new one.
         * 
         * @param attributePath The path, which may or may not contain occurrences,
         *                      and which may point to a subattribute
         * @param newValue The new proposed value
         * @param relativeTo May be <code>null</code>, which means that the passed
         *                   in <code>attributePath</code> is interpreted as relative to the root
         * @return <code>true</code> iff the update should go on
         * @throws AustinException
         */
        protected boolean continueWithAttributeUpdate(String attributePath, String newValue, EntryNode relativeTo)
                throws AustinException {
                // Find the first-level-up thing to check
                String pathToCheck = _findNodePathToCheck(attributePath);

                // Prefix for the paths; empty when relativeTo is null so that it can
                // simply be put in front of the paths
                String pathPrefix = (relativeTo != null ? new StringBuffer().append(
                        relativeTo.getExactPath()).append('/').toString() : "");

                // The previous occurrence must have a value
                if (pathToCheck != null && (getAttributeValueUsingPath(pathPrefix + pathToCheck) == null)) {
                        return false;
                }

                AttrValue existingValue = getAttributeValueUsingPath(pathPrefix + attributePath);
                // The comparison is made on value strings. A missing existing value always lets
                // the update go on, even for a null new value.
                return (existingValue != null && !existingValue.getValueString().equals(newValue))
                        || (existingValue == null);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#setAttributeValue(java.lang.String,
         *      java.lang.String)
         */
        public void setAttributeValue(String attr_name, String value) throws AustinException {
                setAttributeValueUsingPath(attr_name, value);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String)
         */
        public void setAttributeValueUsingPath(String attr_path, String value) throws AustinException {
                setAttributeValueUsingPath(attr_path, value, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String, boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, String value, boolean rebuildOrdering)
                throws AustinException {
                setAttributeValueUsingPath(attr_path, value, rebuildOrdering, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String, boolean, boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, String value, boolean rebuildOrdering, boolean doChecks)
                throws AustinException {
                setAttributeValueUsingPath(attr_path, value, rebuildOrdering, doChecks, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String, boolean, boolean, boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, String value, boolean rebuildOrdering, boolean doChecks,
                boolean failIfInvalid) throws AustinException {

                boolean continueWithUpdate = true;
                if (doChecks) {
                        continueWithUpdate = continueWithAttributeUpdate(attr_path, value, null);
                }
                if (continueWithUpdate) {
                        // If the value was previously null, add it
                        EntryNode entryNode = addEntryNode(attr_path, rebuildOrdering);

                        // If that entry node was found or created, set the value
                        if (entryNode != null) {
                                AttrValue attrval = new AttrValue(value, entryNode.getNode().getAttrType(), failIfInvalid);
                                // Here the prepare hook runs after the entry node is found or
                                // created but before its value is replaced.
                                prepareForAttributeUpdate(attr_path, attrval);
                                entryNode.setValue(attrval);
                                // Subclass specific handling runs only after the new value is in
                                // the tree.
                                handleSpecialAttributeChanges(entryNode);
                        }
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String, com.ibm.ccd.element.common.EntryNode)
         */
        public void setAttributeValueUsingPath(String attr_path, String value, EntryNode relativeTo)
                throws AustinException {
                setAttributeValueUsingPath(attr_path, value, relativeTo, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String, com.ibm.ccd.element.common.EntryNode, boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, String value, EntryNode relativeTo,
                boolean rebuildOrdering) throws AustinException {
                setAttributeValueUsingPath(attr_path, value, relativeTo, rebuildOrdering, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String, com.ibm.ccd.element.common.EntryNode, boolean,
         *      boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, String value, EntryNode relativeTo,
                boolean rebuildOrdering, boolean doChecks) throws AustinException {
                setAttributeValueUsingPath(attr_path, value, relativeTo, rebuildOrdering, doChecks, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      java.lang.String, com.ibm.ccd.element.common.EntryNode, boolean,
         *      boolean, boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, String value, EntryNode relativeTo,
                boolean rebuildOrdering, boolean doChecks, boolean failIfInvalid) throws AustinException {
                boolean continueWithUpdate = true;
                if (doChecks) {
                        continueWithUpdate = continueWithAttributeUpdate(attr_path, value, relativeTo);
                }
                if (continueWithUpdate) {
                        // In this variant the prepare hook runs before the entry node is looked up
                        // or created.
                        prepareForAttributeUpdate(attr_path, value);
                        // If the value was previously null, add it
                        EntryNode in = addEntryNode(attr_path, relativeTo, rebuildOrdering);

                        // If that entry node was found or created, set the value
                        if (in != null) {
                                AttrValue attrval = new AttrValue(value, in.getNode().getAttrType(), failIfInvalid);
                                in.setValue(attrval);
                        }
                }

        }

        /**
         * Sets the AttrValue for an attribute using the specified AttrValue object
         * directly; see {@link #setAttributeValueUsingPath(String, String)} or other
         * methods for their setting of the values using Strings. If
         * <code>value</code> is <code>null</code>, then the attribute is set to
         * an empty value of its type. Likewise, if the new value matches the old
         * value, then the change is not made.
         * 
         * @param attr_path
         *            The attribute path. The path may be a path to a
         *            specific attribute occurrence.
         * @param value
         *            The value of the attribute. May be <code>null</code>.
         */
        public void setAttributeValueUsingPath(String attr_path, AttrValue value) throws AustinException {
                setAttributeValueUsingPath(attr_path, value, true);
        }

        /**
         * @see #setAttributeValueUsingPath(String, AttrValue)
         */
        public void setAttributeValueUsingPath(String attr_path, AttrValue value, boolean rebuildOrdering)
                throws AustinException {
                setAttributeValueUsingPath(attr_path, value, rebuildOrdering, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      com.ibm.ccd.element.common.AttrValue, boolean, boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, AttrValue value, boolean rebuildOrdering,
                boolean doChecks) throws AustinException {
                setAttributeValueUsingPath(attr_path, value, rebuildOrdering, doChecks, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setAttributeValueUsingPath(java.lang.String,
         *      com.ibm.ccd.element.common.AttrValue, boolean, boolean, boolean)
         */
        public void setAttributeValueUsingPath(String attr_path, AttrValue value, boolean rebuildOrdering,
                boolean doChecks, boolean failIfInvalid) throws AustinException {
                boolean continueWithUpdate = true;
                if (doChecks) {
                        continueWithUpdate = continueWithAttributeUpdate(attr_path, value);
                }
                if (continueWithUpdate) {
                        // If the value was previously null, add it
                        EntryNode in = addEntryNode(attr_path, rebuildOrdering);

                        // If that entry node was found or created, set the value
                        if (in != null) {
                                if (value == null) {
                                        // A null value becomes an empty value of the attribute's
                                        // type, so the entry node never holds null after this
                                        // call.
                                        value = AttrValue.getAttrValue(in.getNode().getAttrType(), failIfInvalid);
                                }
                                in.setValue(value);
                        }

                        // In this variant the prepare hook runs after the value is set, and it
                        // receives the empty value substituted for null.
                        prepareForAttributeUpdate(attr_path, value);
                }
        }

        /**
         * Prepares for an update of attribute values. Subclasses may override this,
         * for example to handle non-persisted attributes. The parent method here
         * does nothing.
         * 
         * @param node_id
         * @param absolute_order
         * @param absolute_parentOrder
         * @param newValue
         */
        protected void prepareForAttributeUpdate(int node_id, int absolute_order, int absolute_parentOrder,
                AttrValue newValue) throws AustinException {
        }

        /**
         * Prepares for an update of attribute values. Subclasses may override this,
         * for example to handle non-persisted attributes. The parent method here
         * does nothing. The attributePath may be <code>null</code>.
         * 
         * @param attributePath
         * @param newValue
         */
        protected void prepareForAttributeUpdate(String attributePath, AttrValue newValue) throws AustinException {
        }

        /**
         * Prepares for an update of attribute values. Subclasses may override this,
         * for example to handle non-persisted attributes. The parent method here
         * does nothing. The attributePath may be <code>null</code>.
         * 
         * @param attributePath
         * @param newValue
         */
        protected void prepareForAttributeUpdate(String attributePath, String newValue) throws AustinException {
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#deleteAttributeValue(int,
         *      int)
         */
        public void deleteAttributeValue(int node_id, int absolute_order) throws AustinException {
                EntryNode entryNode = getEntryNode(node_id, absolute_order);
                if (entryNode != null) {
                        // This removes only the occurrence with the given order, together with its
                        // subtree.
                        entryNode.remove();
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#deleteAttributeValue(java.lang.String)
         */
        public void deleteAttributeValue(String attr_name) throws AustinException {
                deleteAttributeValueUsingPath(attr_name);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#deleteAttributeValueUsingPath(java.lang.String)
         */
        public void deleteAttributeValueUsingPath(String attr_path) throws AustinException {
                EntryNode in = null;

                final EntryNode masterNode = getMasterNode();
                if (masterNode != null) {
                        in = masterNode.getEntryNode(attr_path);
                }
                if (in != null) {
                        in.remove();
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#isAccessibleAfterFilteredWithSelectionACGs()
         */
        public boolean isAccessibleAfterFilteredWithSelectionACGs() {
                // Items are checked for the item view selection privilege, and every other entry
                // type for the hierarchy node view selection privilege.
                return (getEntryType().num == EntryTypeEnum.ITEM_ENUM.num ? isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__view_items)
                        : isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
        }

        /**
         * Implementation of {@link IEntry#isAccessibleAfterFilteredWithSelectionACGs(int)}.
         * 
         * @param objectActionId
         */
        public boolean isAccessibleAfterFilteredWithSelectionACGs(int objectActionId) {
                // Access is denied unless one of the branches below grants it. An entry type other
                // than item or category is always refused.
                boolean isAccessible = false;
                boolean restrictWithSelectionACGs = false;

                // Every entry of a collaboration area is accessible, whatever the action.
                if (getContainer() != null && getContainer().isCollaborationArea()) {
                        // If this is a collaboration area, all items should be accessible
                        return true;
                }

                // If the user has the view privilege on the container's object
                // group, the mapped container privilege decides; otherwise the
                // privileges of the specific entry are looked up
                if (getEntryType().num == EntryTypeEnum.ITEM_ENUM.num) {
                        // A selection action maps to a container privilege. Without view rights on
                        // the container's object group, the privileges of this specific entry
                        // decide instead.
                        if (m_hmSelectionMembersToContainerPrivsMap.containsKey(new Integer(objectActionId))) {
                                if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                                        m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
                                        ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId())) {
                                        // gotta filter for the impl object
                                        HashMap privs = CtgView.entryAccessPrivileges(m_ctx, getContainer().getId(),
                                                Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, true, getId(), getContainer()
                                                        .getVersionId());
                                        // This assumes the returned privilege map holds a Boolean
                                        // for every selection action that is asked for.
                                        isAccessible = ((Boolean) privs.get(new Integer(objectActionId))).booleanValue();
                                }
                                else {
                                        isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                                                m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
                                                ((Integer) m_hmSelectionMembersToContainerPrivsMap.get(new Integer(
                                                        objectActionId))).intValue(), getContainer().getObjectGroupId());
                                }
                        }
                        else {
                                // An action that is not a selection action is checked directly
                                // against the container's object group.
                                isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                                        m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), objectActionId,
                                        getContainer().getObjectGroupId());
                        }
                }
                else if (getEntryType().num == EntryTypeEnum.CATEGORY_ENUM.num) {
                        if (m_hmSelectionMembersToContainerPrivsMap.containsKey(new Integer(objectActionId))) {
                                if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                                        m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
                                        ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
                                        getContainer().getObjectGroupId())) {
                                        // gotta filter for the impl object
                                        HashMap privs = CtgView.entryAccessPrivileges(m_ctx,
                                                Checks.CATALOG_ID_DEFAULT_VALUE, getContainer().getId(), false, getId(),
                                                getContainer().getVersionId());
                                        isAccessible = ((Boolean) privs.get(new Integer(objectActionId))).booleanValue();
                                }
                                else {
                                        isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                                                m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
                                                ((Integer) m_hmSelectionMembersToContainerPrivsMap.get(new Integer(
                                                        objectActionId))).intValue(), getContainer().getObjectGroupId());
                                }
                        }
                        else {
                                isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                                        m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), objectActionId,
                                        getContainer().getObjectGroupId());
                        }
                }
                return isAccessible;
        }

        /**
         * Returns the spec object that defines a node at the given attribute path.
         * First the primary spec is checked and if that is negative, then all the
         * other secondary variant specs are checked.
         * <p>
         * 
         * @param attr_path
         *            Node path to find
         * @return ISpec The spec that defines the node or null if not found
         * @throws AustinException
         */
        protected ISpec getDefiningSpecForPath(String attr_path) throws AustinException {
                String path = attr_path;

                // Check if the primary spec defines this node
                ISpec spec = getContainer().getSpec();
                // The primary spec is tried first, then the secondary specs of the entry. Finally,
                // the spec named by the first path segment is looked up in the company and
                // version.
                if (spec != null && spec.definesNode(path)) {
                        return spec;
                }

                // Check if any of the secondary specs defines this node
                List spec_list = getSpecsDefiningMyAttrs();

                if (spec_list != null) {
                        for (int i = 0; i < spec_list.size(); i++) {
                                ISpec one_spec = (ISpec) spec_list.get(i);
                                if (one_spec.definesNode(path)) {
                                        return one_spec;
                                }
                        }
                }

                // Check all the other specs in the current company and version
                return getContext().getCatalogMgr().getSpecByNameVersion(StringUtils.getRootNameFromPath(path, "/"),
                        m_ctx.getCompanyId(), getVersionId());
        }

        /**
         * Returns the spec object that defines a node with a given id. First the
         * primary spec is checked and if that is negative, then all the other
         * secondary variant specs are checked.
         * <p>
         * 
         * @param nodeId
         *            Node id to find
         * @return ISpec The spec that defines the node or null if not found
         * @throws AustinException
         */
        protected ISpec getDefiningSpecForAttrId(int nodeId) throws AustinException {
                // Check if the primary spec defines this node
                ISpec spec = getContainer().getSpec();
                if (spec != null && spec.definesNode(nodeId)) {
                        return spec;
                }

                // Check if any of the secondary specs defines this node
                List spec_list = getSpecsDefiningMyAttrs();

                if (spec_list != null) {
                        for (int i = 0; i < spec_list.size(); i++) {
                                ISpec one_spec = (ISpec) spec_list.get(i);
                                if (one_spec.definesNode(nodeId)) {
                                        return one_spec;
                                }
                        }
                }

                // Look up the node id and get the containing spec
                return getContext().getCatalogMgr().getSpecByNodeIdVersion(nodeId, getVersionId());
        }

        /**
         * Returns the node object with a given path.
         * 
         * @param attr_path
         *            Node path to find
         * @return INode The node found or null if not found
         * @throws AustinException
         */
        public INode getNode(String attr_path) throws AustinException {
                // Only one leading slash is removed.
                if (attr_path.indexOf("/") == 0) {
                        // Remove the beginning slash from the path since not required
                        attr_path = attr_path.substring(1, attr_path.length());
                }

                // Remove the attribute occurrences embedded in the path. If
                // there are none, then the path in returned as is.
                attr_path = StringUtils.getNodePathFromPathWithOccurences(attr_path);

                INode node = null;

                // First look in the container cache
                node = getContainer().getCachedNodeByPath(attr_path);
                if (null != node) {
                        return node;
                }

                // Find the spec defining the path
                ISpec spec = getDefiningSpecForPath(attr_path);
                if (spec != null) {
                        node = spec.getINode(attr_path);
                        // All nodes of the spec are cached, so later lookups for its other nodes
                        // find them in the container cache.
                        getContainer().cacheNodes(spec);
                }

                return node;
        }

        /**
         * Returns the node object with a given id.
         * 
         * @param attr_id
         *            Node id to find
         * @return INode The node found or null if not found
         * @throws AustinException
         */
        public INode getNode(int attr_id) throws AustinException {
                INode node = null;

                // First look in the container cache
                node = getContainer().getCachedNodeById(attr_id);
                if (null != node) {
                        return node;
                }

                // Find the spec defining the attribute id
                ISpec def_spec = getDefiningSpecForAttrId(attr_id);
                if (def_spec != null) {
                        node = def_spec.getINode(attr_id);
                        getContainer().cacheNodes(def_spec);
                }

                return node;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#getSaveResult()
         */
        public int getSaveResult() {
                return m_saveResult;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setSaveResult(int)
         */
        public void setSaveResult(int result) {
                m_saveResult = result;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#addStateListener(com.ibm.ccd.element.common.IEntryStateListener)
         */
        public void addStateListener(final IEntryStateListener listener) {
                // The first listener is kept alone. A second one moves both into a set, and after
                // that new ones are only added to the set.
                if (_singleListener == null) {
                        _singleListener = listener;
                }
                else if (_listeners == null) {
                        _listeners = new HashSet();
                        _listeners.add(_singleListener);
                        // Because a HashSet is used, adding the same listener again as the second
                        // one leaves a set with a single member.
                        _listeners.add(listener);
                }
                else {
                        _listeners.add(listener);
                }
        }

        public IEntryStateListener getSingleStateListener() {
                return _singleListener;

        }

        public Set getListeners() {
                return _listeners;
        }

        /**
         * Replacing the single listener does not update the set. Once the set exists, only the set
         * is notified.
         */
        public void setSingleStateListener(IEntryStateListener listener) {
                _singleListener = listener;
        }

        public void setListeners(Set listeners) {
                _listeners = listeners;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#notifySaved(boolean)
         */
        public void notifySaved(boolean success) {
                // Once the set exists, it alone is notified. The single listener is reached
                // through the set, so it is not notified twice.
                if (_listeners == null) {
                        if (_singleListener != null) {
                                _singleListener.onEntrySaved(success);
                        }
                }
                else {
                        // Listeners are called in the iteration order of the set, which is not the
                        // order in which they were added.
                        for (Iterator it = _listeners.iterator(); it.hasNext();) {
                                ((IEntryStateListener) it.next()).onEntrySaved(success);
                        }
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#notifyEnteredStep()
         */
        public void notifyEnteredStep() {
                if (_listeners == null) {
                        if (_singleListener != null) {
                                _singleListener.onEntryEnteredStep();
                        }
                }
                else {
                        for (Iterator it = _listeners.iterator(); it.hasNext();) {
                                ((IEntryStateListener) it.next()).onEntryEnteredStep();
                        }
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#notifyDoneProcessing()
         */
        public void notifyDoneProcessing() {
                if (_listeners == null) {
                        if (_singleListener != null) {
                                _singleListener.onEntryDoneProcessing();
                        }
                }
                else {
                        for (Iterator it = _listeners.iterator(); it.hasNext();) {
                                ((IEntryStateListener) it.next()).onEntryDoneProcessing();
                        }
                }

        }

        /**
         * Notify the listeners of the submitted checkout event id
         * 
         * @param checkoutEventId
         */
        public void notifyEventSubmitted(int checkoutEventId) {
                if (_listeners == null) {
                        if (_singleListener != null) {
                                _singleListener.onLastEventIdSet(checkoutEventId);
                        }
                }
                else {
                        for (Iterator it = _listeners.iterator(); it.hasNext();) {
                                ((IEntryStateListener) it.next()).onLastEventIdSet(checkoutEventId);
                        }
                }
        }

        /**
         * Notify that the Entry failed to leave the prior step
         */
        public void notifyFailedLeaveStep() {
                if (_listeners == null) {
                        if (_singleListener != null) {
                                _singleListener.onEntryFailedLeaveStep();
                        }
                }
                else {
                        for (Iterator it = _listeners.iterator(); it.hasNext();) {
                                ((IEntryStateListener) it.next()).onEntryFailedLeaveStep();
                        }
                }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#notifyValidated(java.util.List)
         */
        public void notifyValidated(List errs) {
                if (_listeners == null) {
                        if (_singleListener != null) {
                                _singleListener.onEntryValidated(errs);
                        }
                }
                else {
                        for (Iterator it = _listeners.iterator(); it.hasNext();) {
                                ((IEntryStateListener) it.next()).onEntryValidated(errs);
                        }
                }
        }

        // ******************************************************************************************

        /**
         * This method fetches the attribute set TreeSet of an entry. The elements
         * are EntryNodes in a TreeSet.
         * 
         * Note: A grouping node or a localized node is added even if it is null.
         * 
         * @returns TreeSet: All the nodes returned as entry nodes, sorted with
         *          the node existence comparator
         */
        public TreeSet getAttributeSet() throws AustinException {
                return getAttributeSet(NodeExistenceComparator.inst, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeSet(boolean)
         */
        public TreeSet getAttributeSet(boolean getNulls) throws AustinException {
                return getAttributeSet(NodeExistenceComparator.inst, getNulls);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeSet(java.util.Comparator)
         */
        public TreeSet getAttributeSet(Comparator comparatorForTreeSetCreated) throws AustinException {
                return getAttributeSet(comparatorForTreeSetCreated, true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.content.interfaces.IEntry#getAttributeSet(java.util.Comparator,
         *      boolean)
         */
        public TreeSet getAttributeSet(Comparator comparatorForTreeSetCreated, boolean getNulls) throws AustinException {
                return getAttributeSet(comparatorForTreeSetCreated, getNulls, true);
        }

        /**
         * Gets the set of attributes (as entry node objects) sorted using the
         * provided comparator for the tree set created.
         */
        public TreeSet getAttributeSet(Comparator comparatorForTreeSetCreated, boolean getNulls, boolean rebuildOrdering)
                throws AustinException {
                // Ordering is rebuilt first, because both comparators depend on the order and
                // parent order numbers.
                if (rebuildOrdering) {
                        rebuildOrdering();
                }
                // TreeSet membership follows the comparator. With NodeExistenceComparator, only
                // one entry node per node id, parent order and order is kept.
                TreeSet treeSet = new TreeSet(comparatorForTreeSetCreated);

                EntryNode masterNode = getMasterNode();

                Collection childrenOfMasterNode = masterNode.getChildren();

                if (childrenOfMasterNode != null) {
                        for (Iterator it = childrenOfMasterNode.iterator(); it.hasNext();) {
                                recursivelyFillTreeSetWithEntryNodeChildren((EntryNode) it.next(), treeSet, getNulls);
                        }
                }

                return treeSet;

        }

        /**
         * Small utility method for the above method to put stuff in the TreeSet
         * recursively.
         * 
         * @param entryNodeToGetChildrenFrom
         * @param treeSet
         * @param getNulls
         * @throws AustinException
         */
        private static void recursivelyFillTreeSetWithEntryNodeChildren(EntryNode entryNodeToGetChildrenFrom,
                TreeSet treeSet, boolean getNulls) throws AustinException {
                Collection child_nodes = entryNodeToGetChildrenFrom.getChildren();
                if (child_nodes != null) {
                        for (Iterator it = child_nodes.iterator(); it.hasNext();) {
                                // Add the child if it is a GROUPING or
                                // if it is a LOCALIZED NODE
                                // OR it has a value and nulls are wanted or the value is not null

                                EntryNode childEntryNode = (EntryNode) it.next();
                                INode node = childEntryNode.getNode();
                                BasicTypeEnum bte = node.getAttrType();

                                boolean isGrouping = (bte == BasicTypeEnum.GROUPING_ENUM);

                                // Grouping and localized nodes are always included. Other nodes
                                // need a value that is non-null, unless getNulls is set.
                                if (isGrouping || node.isLocalized()
                                        || (childEntryNode.getValue() != null)
                                        && (getNulls || !childEntryNode.getValue().isNull())) {
                                        treeSet.add(childEntryNode);
                                }

                                // Process the children of the current child node
                                recursivelyFillTreeSetWithEntryNodeChildren(childEntryNode, treeSet, getNulls);
                        }
                }
        }

        // node id -> last order handed out
        private FastIntIntHashMap _hm_nodeOrder = new FastIntIntHashMap();

        /**
         * This clears the per-node order counters, so that the next getNextOrder call for every
         * node starts again at 0.
         */
        protected void _resetOrderMap() {
                if (_hm_nodeOrder != null) {
                        _hm_nodeOrder.clear();
                        _hm_nodeOrder.compact();
                }
        }

        private int getCurrentOrder(INode node) {
                return _hm_nodeOrder.get(node.getId());
        }

        /**
         * The first call for a node id gives 0, and each later call gives the previous value plus
         * 1. For example, three calls for the same node give 0, 1 and 2.
         */
        private int getNextOrder(INode node) {
                int key = node.getId();
                int cur;
                if (_hm_nodeOrder.containsKey(key)) {
                        cur = _hm_nodeOrder.get(key);
                        cur++;
                }
                else {
                        cur = 0;
                }
                _hm_nodeOrder.put(key, cur);
                return cur;

        }

        /**
         * After this call, the next getNextOrder for this node gives 1, not 0, because the key is
         * now present.
         */
        private void resetNextOrder(INode node) {
                _hm_nodeOrder.put(node.getId(), 0);
        }

        private EntryNode getSpecRoot(int id) {
                EntryNode master = getMasterNode();
                ArrayList children = master.getChildren();
                if (children != null) {
                        for (int j = 0; j < children.size(); j++) {
                                EntryNode child = (EntryNode) children.get(j);

                                if (child.getNode().getSpec().getId() == id) {
                                        return child;
                                }
                        }
                }
                return null;
        }

        /**
         * Tells if the hidden value of a field is valid (i.e., non-null and
         * non-empty).
         * 
         * @param hiddenValue
         * @return true if the hidden value holds data
         */
        private boolean isHiddenDataValid(AttrValue hiddenValue) {
                // A hidden value is usable only when it is present, not null and not an empty
                // string.
                if (hiddenValue == null // shouldn't have a "null" value
                        || hiddenValue.isNull() // should contain data, just can't be null
                        || "".equals(hiddenValue.toString())) { // should not be empty
                        return false;
                }
                return true;
        }

        /**
         * Goes through the entry nodes and sets a unique hidden value on multi
         * occurrence grouping nodes that need one and don't have a valid one yet.
         */
        public void prepareEntryForSaveWithMultiValueInheritance() throws AustinException {
                _prepareEntryForSaveWithMultiValueInheritance(getMasterNode());
        }
        
        /**
         * Small method for the recursion part of the above method.
         */
        private void _prepareEntryForSaveWithMultiValueInheritance(EntryNode entryNodes) throws AustinException {
                // This assumes getChildren never returns null at any level of the tree.
                @SuppressWarnings("unchecked")
                ArrayList<EntryNode> tlEntryNodes = entryNodes.getChildren();
                for (int tl = 0; tl < tlEntryNodes.size(); tl++) {
                        EntryNode entryNode = tlEntryNodes.get(tl);
                        INode node = entryNode.getNode();
                        // Turn on unique key for inherited nodes
                        boolean turnOnForInheritance = ((entryNode.getNode().isSharedNode() && getContainer()
                                .hasAccumulatedInheritanceDefined(entryNode.getId())) && (_hasOverridden(entryNode,
                                false)));
                        boolean turnOnForLocalized = CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_LOCALIZED
                                && node.isLocalized();
                        boolean turnOnForGroups = CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_GROUPS && node.isGrouping();
                        // Only grouping nodes with a maximum occurrence above 1 receive a hidden
                        // key.
                        if (node.getMaxOccurrence() > 1
                                && node.isGrouping()
                                && (turnOnForGroups || turnOnForLocalized || turnOnForInheritance)) {
                                // Pull the value of the field
                                AttrValue hiddenValue = entryNode.getValue();
                                // An existing usable hidden value is kept, so the key of an
                                // occurrence stays stable across saves.
                                if (isHiddenDataValid(hiddenValue)) {
                                        // set the hidden node with the existing attrvalue.
                                        entryNode.setValue(hiddenValue);
                                }
                                else {
                                        // The new key is the next value of the node's sequence, as
                                        // a decimal string.
                                        String val = "" + _getSeqeunceForMultiValueInheritanceForNode(entryNode.getNode());
                                        entryNode.setValue(new AttrValue(val));
                                }
                        }
                        _prepareEntryForSaveWithMultiValueInheritance(entryNode);
                }
        }

        /**
         * Return a valid sequence value for multi value inheritance.
         * 
         * @param node
         * @return next value of the node's sequence, or -1 if node is null
         * 
         */
        protected long _getSeqeunceForMultiValueInheritanceForNode(INode node) throws AustinException {
                if (node == null) {
                        return -1;
                }
                // There is one sequence per node id, named with the node id as a suffix.
                String name = "MUTLIVALUE_INHERITANCE_SEQ_" + node.getId();
                ISequence seq = Sequence.getSequenceByName(m_ctx, name);
                long seqVal;
                if (seq == null) {
                        // New Sequence. Start at 1, min value 0, specify explicit char.
                        seqVal = Sequence.startSequence(m_ctx, name, 1, 0, "INH", -1);
                }
                else {
                        // update the sequence
                        seqVal = seq.getNextValue();
                }
                return seqVal;
        }

        /**
         * Method to determine if any ancestor of the node is in the given set.
         * 
         * @param nodes
         * @param node
         * @return true if an ancestor is in the set
         */
        protected boolean _parentNodeExists(HashSet nodes, INode node) {
                INode parent = node.getParent();
                if (nodes.contains(parent)) {
                        return true;
                }
                else if (!parent.isRoot()) {
                        return _parentNodeExists(nodes, parent);
                }
                return false;

        }

        /**
         * Builds the nodes of the accumulated inherited data and merges them into
         * this entry.
         * 
         * @param data
         * @throws AustinException
         */
        protected void _processAccumulated(EntryData data) throws AustinException {
                // The keys of the inherited values are split with EntryData.splitKey, and the
                // first part is the node id.
                HashMap hm_dbData = data.getInheritedValues();
                HashSet seenNodes = new HashSet();
                Iterator it = hm_dbData.keySet().iterator();
                while (it.hasNext()) {
                        String key = (String) it.next();
                        int[] ids = EntryData.splitKey(key);
                        int node_id = ids[0];
                        INode node = getNode(node_id);
                        if (node == null) {
                                continue;
                        }
                        // Each node is kept once, however many orders it has in the data.
                        if (seenNodes.contains(node)) {
                                continue;
                        }
                        seenNodes.add(node);
                }
                it = seenNodes.iterator();
                while (it.hasNext()) {
                        INode node = (INode) it.next();
                        // A node whose ancestor is also in the set is skipped, because building
                        // the ancestor's subtree already builds it.
                        if (_parentNodeExists(seenNodes, node)) {
                                continue;
                        }
                        Set nodesToBuild = new HashSet();
                        nodesToBuild.add(node.getId() + "");
                        INode parent = node.getParent();
                        // The subtree is built below a temporary entry node for the parent, with
                        // order 0, so that it does not touch this entry's tree yet.
                        EntryNode newEntryNode = new EntryNode(parent, this);
                        newEntryNode.setOrder(0);
                        // The counters are cleared so the temporary subtree is numbered from 0,
                        // matching the orders used in the accumulated data.
                        _hm_nodeOrder.clear();
                        // The filter holds only this node's id and is not passed on to the
                        // children, so the node is built with its full subtree.
                        _buildSpecEntry(m_ctx, this, newEntryNode, data, new HashMap(), nodesToBuild, false);
                        ArrayList children = newEntryNode.getChildren();
                        int size_of_children = children.size();
                        for (int i = 0; i < size_of_children; i++) {
                                EntryNode child = (EntryNode) children.get(i);
                                INode parentNode = child.getNode().getParent();
                                // Each built child is merged under the first occurrence (order 0)
                                // of its parent node in this entry. Without that occurrence, the
                                // child is dropped.
                                EntryNode parentIfNotFound = getEntryNode(parentNode.getId(), 0);
                                if (parentIfNotFound != null) {
                                        _processAccumulatedForGroupingNode(child, parentIfNotFound);
                                }
                        }
                }
        }

        /**
         * Merges the given accumulated grouping entry node into this entry.
         * 
         * @param srcAccumulatedGroupingEntryNode
         * @throws AustinException
         */
        public void setAccumulatedForGroupingNode(EntryNode srcAccumulatedGroupingEntryNode) throws AustinException {

                INode parent = srcAccumulatedGroupingEntryNode.getNode().getParent();
                if (parent != null) {
                        EntryNode parentIfNotFound = getEntryNode(parent.getId(), 0);
                        if (parentIfNotFound != null) {
                                _processAccumulatedForGroupingNode(srcAccumulatedGroupingEntryNode, parentIfNotFound);
                        }
                }
        }

        /**
         * Merges an accumulated grouping entry node into this entry: the matching
         * node is found by its hidden value, or a new one is added under the given
         * parent.
         * 
         * @param accumulatedGroupingEntryNode
         * @param parentIfNotFound
         * @throws AustinException
         */
        protected void _processAccumulatedForGroupingNode(EntryNode accumulatedGroupingEntryNode,
                EntryNode parentIfNotFound) throws AustinException {
                EntryNode found = null;

                // Try to find the node by its hidden value
                InheritanceValue hidden = accumulatedGroupingEntryNode.getInheritedValue();
                // Only grouping nodes with a usable hidden value can be matched or added. All
                // others are ignored.
                if (hidden != null && isHiddenDataValid(hidden.getAttrValue())) {
                        if (accumulatedGroupingEntryNode.hasInheritedValue()) {
                                // The match is made on the hidden value among all entry nodes at
                                // the same path, not on the position.
                                found = _findEntryNodeWithHiddenData(accumulatedGroupingEntryNode.getPath(), hidden
                                        .getAttrValue());
                        }

                        if (found != null) {
                                _setInheritedIfBetter(found, accumulatedGroupingEntryNode);
                        }
                        else {
                                EntryNode newEntryNode = addEntryNode(parentIfNotFound, accumulatedGroupingEntryNode
                                        .getNode(), true);
                                if (newEntryNode != null) {
                                        newEntryNode.setInheritedValue(accumulatedGroupingEntryNode
                                                .getInheritedValue());
                                        _setInheritedIfBetter(newEntryNode, accumulatedGroupingEntryNode);
                                }
                        }
                }
        }

        /**
         * Inherited values are copied from the "from" subtree to the matching "to" nodes. An
         * existing inherited value is replaced only by one with a lower inheritance order.
         */
        private void _setInheritedIfBetter(EntryNode to, EntryNode from) throws AustinException {
                ArrayList children = from.getChildren();
                if (children != null) {
                        int size_of_children = children.size();
                        for (int i = 0; i < size_of_children; i++) {
                                EntryNode fromChild = (EntryNode) children.get(i);
                                if (fromChild.getChildren() == null || fromChild.getChildren().size() == 0) {
                                        // we are down to the leaf child
                                        EntryNode toChild = _getEntryNode(to, fromChild.getNode().getId(), -1);
                                        if (toChild != null) {
                                                boolean fromChildHasInherited = fromChild.hasInheritedValue();
                                                if (fromChildHasInherited) {
                                                        InheritanceValue fromAttrValue = fromChild.getInheritedValue();
                                                        boolean toChildHasInherited = toChild.hasInheritedValue();
                                                        if (toChildHasInherited) {
                                                                InheritanceValue toAttrValue = toChild.getInheritedValue();
                                                                // if from.order < to.order then we copy from
                                                                // -> to
                                                                int toInhOrder = toAttrValue.getInheritanceOrder();
                                                                int fromInhOrder = fromAttrValue.getInheritanceOrder();
                                                                // A lower inheritance order wins. For example, a
                                                                // value with order 1 replaces one with order 3, but
                                                                // not the other way round.
                                                                if (fromInhOrder < toInhOrder) {
                                                                        toChild.setInheritedValue(fromAttrValue);
                                                                }
                                                        }
                                                        else {
                                                                // its not there so we just add it
                                                                toChild.setInheritedValue(fromAttrValue);
                                                        }
                                                }
                                        }
                                }
                                else {
                                        // next level has children so recurse
                                        boolean multiOccurance = fromChild.getNode().getMaxOccurrence() > 1;
                                        // Multi occurrence groups are matched by hidden value, not
                                        // by node id.
                                        if (multiOccurance) {
                                                // multi grouping node
                                                _processAccumulatedForGroupingNode(fromChild, to);
                                        }
                                        else {
                                                // not a multi occ grouping node we should be able to find it
                                                EntryNode toChild = _getEntryNode(to, fromChild.getNode().getId(), -1);
                                                _setInheritedIfBetter(toChild, fromChild);
                                        }
                                }
                        }
                }
        }

        /**
         * Search the entry nodes at the given path for the one whose value equals
         * the given hidden value.
         * <p>
         * 
         * @param path
         *            The attribute path
         * @param hiddenData
         *            The attribute value
         * @return EntryNode that matches or null if not found
         * @throws AustinException
         */
        private EntryNode _findEntryNodeWithHiddenData(String path, AttrValue hiddenData) throws AustinException {
                ArrayList lst = getMasterNode().getEntryNodes(path);
                if (lst != null) {
                        for (int i = 0; i < lst.size(); i++) {
                                EntryNode cur = (EntryNode) lst.get(i);
                                if (hiddenData.equals(cur.getValue())) {
                                        return cur;
                                }
                        }
                }
                return null;
        }

        /**
         * Recursive method to look through an entry node and determine if it is
         * valid or not. To be valid it must contain a value or one of its
         * descendants must contain a value. The own value of a multi occurrence
         * grouping node is not counted.
         * <p>
         * 
         * @param current
         * @return true is the node is valid or false if not
         * @throws AustinException
         */
        protected static boolean _hasValidData(EntryNode current) throws AustinException {
                // The own value of a multi occurrence grouping node is its hidden key. That value
                // does not count as data, so only its descendants decide.
                if (current.getNode().getMaxOccurrence() > 1 && current.getNode().isGrouping()
                        || current.hasValue() == false) {

                        // Recurse and see if any children contain a value.
                        ArrayList child_nodes = current.getChildren();
                        if (child_nodes != null && child_nodes.size() > 0) {
                                for (int i = 0; i < child_nodes.size(); i++) {
                                        if (_hasValidData((EntryNode) child_nodes.get(i))) {
                                                return true;
                                        }
                                }
                        }
                        return false;
                }
                // The same node has data
                return true;
        }

        /**
         * Utility method to count the entry nodes with the given node id,
         * regardless of order.
         * <p>
         * 
         * @param entrynodes
         * @param nodeid
         * @return int
         * @throws AustinException
         */
        private int _countChildrenWithNodeId(ArrayList entrynodes, int nodeid) throws AustinException {
                int count = 0;
                if (entrynodes != null) {
                        for (int i = 0; i < entrynodes.size(); i++) {
                                EntryNode en = (EntryNode) entrynodes.get(i);
                                if (en.getId() == nodeid) {
                                        count++;
                                }
                        }
                }
                return count;
        }

        /**
         * Removes the multi occurrence entry nodes that hold no valid data and
         * have at least one sibling of the same node.
         * <p>
         * 
         * @throws AustinException
         */
        private void _deleteEmptyGroups() throws AustinException {
                EntryNode master = getMasterNode();
                _deleteEmptyGroups(master);
        }

        private void _deleteEmptyGroups(EntryNode currentEntryNode) throws AustinException {
                if (currentEntryNode != null) {
                        ArrayList child_entry_node_list = currentEntryNode.getChildren();
                        if (child_entry_node_list != null && child_entry_node_list.size() > 0) {
                                // The loop walks backwards, so that removing a child from this
                                // list does not shift the children still to be visited.
                                for (int t = child_entry_node_list.size() - 1; t >= 0; t--) {
                                        EntryNode childEntryNode = (EntryNode) child_entry_node_list.get(t);
                                        boolean isMultiValue = childEntryNode.getNode().getMaxOccurrence() > 1;
                                        boolean hasSiblings = _countChildrenWithNodeId(child_entry_node_list,
                                                childEntryNode.getId()) > 1;
                                        // remove the node if its a multi-value node with no
                                        // valid data and at least one sibling
                                        if (isMultiValue && hasSiblings && !_hasValidData(childEntryNode)) {
                                                childEntryNode.remove();
                                        }
                                        else {
                                                _deleteEmptyGroups(childEntryNode);
                                        }
                                }
                        }
                }
        }

        /**
         * Builds an empty entry picture with only the master node.
         * 
         * @throws AustinException
         */
        protected void buildEmptyEntryPicture() throws AustinException {
                setMasterNode(new EntryNode(null, this));
                _resetOrderMap();
        }

        /**
         * Builds the entry picture from the given data, running the entry build
         * script and including non-persisted attributes.
         * 
         * @throws AustinException
         */
        protected void buildEntryPicture(EntryData data) throws AustinException {
                buildEntryPicture(data, true, true);
        }
        
        /**
         * Builds the entry picture from the given data.
         * 
         * @param boolean bRunEntryBuildScript: whether the container's entry build script is run
         * @param boolean bBuildNonPersisted: flag as to whether non-persisted attributes should be
         *        filled in the resulting entry picture.
         * @throws AustinException
         */
        protected void buildEntryPicture(EntryData data, boolean bRunEntryBuildScript, boolean bBuildNonPersisted) throws AustinException {
                // Building always starts from a fresh master node and cleared order counters, so
                // any earlier tree on this entry is discarded.
                buildEmptyEntryPicture();

                List specs = getSpecsDefiningMyAttrs();

                for (int i = 0; i < specs.size(); i++) {
                        ISpec spec = (ISpec) specs.get(i);
                        addEntryNodeSubtreeForSpec(spec, data, bBuildNonPersisted);
                }

                // have inheritance and data then we call _processAccumulated()
                if (getContainer().hasInheritanceDefined() && data != null) {
                        Collection accumulated = data.getAccumulatedData();
                        Iterator it = accumulated.iterator();
                        while (it.hasNext()) {
                                EntryData ed = (EntryData) it.next();
                                try {
                                        _processAccumulated(ed);
                                }
                                catch (Exception e) {
                                        // A failure while merging one accumulated data set is
                                        // logged, and the remaining data sets are still merged.
                                        logger.fatal("THIS SHOULD NOT HAVE HAPPENED", e);
                                }
                        }

                        // now cleanup this tree by removing unneeded nodes
                        _deleteEmptyGroups();
                }

                if(bRunEntryBuildScript) {
                        // Allow a script to add or manipulate the attributes currently on the
                        // Entry
                        rebuildOrdering();
        
                        try {
                                runEntryBuildScript();
                        }
                        catch (Exception e) {
                                // A failing build script does not stop the entry from being built
                                logger.error("Entry Build Script FAILED", e);
                        }
                }
                // Rebuild the ordering
                rebuildOrdering();
                _resetOrderMap();
        }

        /**
         * Utility method to remove the sub tree for a specified spec
         * 
         * @param spec_id
         * @throws AustinException
         */
        protected void removeEntryNodeSubtreeForSpec(int spec_id) throws AustinException {
                ArrayList child_master_nodes = getMasterNode().getChildren();

                if (child_master_nodes != null) {
                        // When more than one child belongs to the spec, the last one found is
                        // removed.
                        int iRemoveNodeIndex = -1;

                        for (int j = 0; j < child_master_nodes.size(); j++) {
                                EntryNode child = (EntryNode) child_master_nodes.get(j);

                                if (spec_id == child.getNode().getSpec().getId()) {
                                        iRemoveNodeIndex = j;
                                }
                        }

                        if (iRemoveNodeIndex != -1) {
                                EntryNode deadSpecSubTree = (EntryNode) child_master_nodes.get(iRemoveNodeIndex);
                                for (Iterator i = deadSpecSubTree.getNode().getSpec().getNodes().values().iterator(); i
                                        .hasNext();) {
                                        // The order counters of every node of the removed spec are
                                        // set to 0 before the subtree goes.
                                        resetNextOrder((INode) i.next());
                                }
                                deadSpecSubTree.remove();
                        }
                }
        }

        /**
         * Utility method to add the sub tree for a specified spec, without data,
         * if the entry has no sub tree for that spec yet.
         * 
         * @param spec
         *            the spec we want to add to the entry structure.
         * 
         */
        protected void addEntryNodeSubtreeForSpec(ISpec spec) throws AustinException {
                // Nothing is added when the master node already has a child for this spec, so
                // repeated calls do not duplicate a spec subtree.
                if (getSpecRoot(spec.getId()) == null) {
                        addEntryNodeSubtreeForSpec(spec, null);
                }
        }

        /**
         * Adds the sub tree for the given spec and fills it with the given data,
         * which may be null.
         * 
         * @param spec
         *            the spec we want to add to the entry structure.
         * @param data
         */
        private void addEntryNodeSubtreeForSpec(ISpec spec, EntryData data) throws AustinException {
                addEntryNodeSubtreeForSpec(spec, data, true);
        }

        /**
         * Adds the sub tree for the given spec and fills it with the given data,
         * which may be null. The spec is skipped if the container restricts the
         * specs to process and this spec is not among them.
         * 
         * @param spec
         *            the spec we want to add to the entry structure.
         * @param data
         * @param bBuildNonPersisted
         */
        private void addEntryNodeSubtreeForSpec(ISpec spec, EntryData data, boolean bBuildNonPersisted) throws AustinException {

                // Check that this spec is within the list of specs to process
                boolean skipSpec = false;
                if (getContainer() != null) {
                        IContainer container = getContainer();
                        Set specSet = container.getSpecIdsToProcess();
                        // Spec ids in the processing set are strings, so the id is turned into
                        // text before the lookup.
                        if (specSet != null && !specSet.contains(spec.getId() + "")) {
                                skipSpec = true;
                        }
                }

                if (!skipSpec) {
                        INode specNode = spec.getRootNode();
                        EntryNode specEntryNode = new EntryNode(specNode, this);
                        // The spec root is appended without an order. The ordering is numbered
                        // when the picture is finished.
                        getMasterNode().addToChildren(specEntryNode, false); // null order

                        buildSpecEntry(getContext(), this, specEntryNode, data, bBuildNonPersisted);
                }
        }

        /**
         * Builds the entry nodes below the given entry node, without data and
         * without non-persisted attributes.
         * 
         * @param entryNode The top of the entryNode tree that should be built
         * @throws AustinException
         */
        public void addEntryNodeSubtreeForNode(EntryNode entryNode) throws AustinException {
                buildSpecEntry(getContext(), this, entryNode, null, false);
        }

        /**
         * Recursive method to build the complete nodes and Entry graph attached to
         * the specified spec parent node starting with its direct children.
         * 
         * @param parent
         *            -- Parent node on which to hang the children
         * @param data
         *            -- if null no data is set, else contains the data for the
         *            sub tree
         */
        protected static void buildSpecEntry(AustinContext ctx, AbstractEntry entry, EntryNode parent, EntryData data)
                throws AustinException {
                buildSpecEntry(ctx, entry, parent, data, true);
        }

        /**
         * Recursive method to build the complete nodes and Entry graph attached to
         * the specified spec parent node starting with its direct children. The
         * container's attributes to process are used as a filter, if set.
         * 
         * @param parent
         *            -- Parent node on which to hang the children
         * @param data
         *            -- if null no data is set, else contains the data for the
         *            sub tree
         * @param bBuildNonPersisted
         *            -- whether non-persisted attributes are built
         */
        protected static void buildSpecEntry(AustinContext ctx, AbstractEntry entry, EntryNode parent, EntryData data,
                boolean bBuildNonPersisted)
                throws AustinException {
                // This map is shared across the whole recursive build, so that a node position
                // taken by one spec blocks the same position for a variant spec.
                HashMap hmAlreadySeen = new HashMap();

                // Will be null if there is no filter to set
                Set filterSet = null;
                if (entry.getContainer() != null) {
                        IContainer container = entry.getContainer();
                        filterSet = container.getAttributesToProcess();
                        // No filter set. Set to null for processing
                        if (filterSet != null && filterSet.size() == 0) {
                                filterSet = null;
                        }
                }
                _buildSpecEntry(ctx, entry, parent, data, hmAlreadySeen, filterSet, true, bBuildNonPersisted);

                // The map is only needed during this build and is not kept on the entry.
                hmAlreadySeen.clear(); // free up the memory

        }

        /**
         * Will actually do the work but keep track of what we've seen so far. This
         * will allows us to filter out fields which may have the same order
         * position but are overridden by variant specs.
         * 
         * @param alreadyPresentNodeOrderToSpecIdMap
         *            -- hashmap representing the attribute already present with
         *            their corresponding specs attached to a uniquely generated key.
         * @param filterNodes
         *            -- Set which contains the ids of the nodes to build, or null
         * @param bPropagateFilter
         *            -- flag to indicate that the filter list should be propagated
         *            to the children.
         */
        private static void _buildSpecEntry(AustinContext ctx, AbstractEntry entry, EntryNode parent, EntryData data,
                HashMap alreadyPresentNodeOrderToSpecIdMap, Set filterNodes, boolean bPropagateFilter)
                throws AustinException {
                _buildSpecEntry(ctx, entry, parent, data, alreadyPresentNodeOrderToSpecIdMap, filterNodes, bPropagateFilter,
                        true);
        }
        
        /**
         * Will actually do the work but keep track of what we've seen so far. This
         * will allows us to filter out fields which may have the same order
         * position but are overridden by variant specs.
         * 
         * @param alreadyPresentNodeOrderToSpecIdMap
         *            -- hashmap representing the attribute already present with
         *            their corresponding specs attached to a uniquely generated key.
         * @param filterNodes
         *            -- Set which contains the ids of the nodes to build, or null
         * @param bPropagateFilter
         *            -- flag to indicate that the filter list should be propagated
         *            to the children.
         * @param bBuildNonPersisted
         *            -- whether non-persisted attributes are built
         */
        private static void _buildSpecEntry(AustinContext ctx, AbstractEntry entry, EntryNode parent, EntryData data,
                HashMap alreadyPresentNodeOrderToSpecIdMap, Set filterNodes, boolean bPropagateFilter,
                boolean bBuildNonPersisted) throws AustinException {
                ArrayList child_INodes = parent.getNode().getChildrenList();

                int size_of_child_inodes = child_INodes.size();
                // Get the valid locale set from the entry
                Set validLocaleSet = entry.getValidLocaleSet();

                boolean hasInheritance = entry.getContainer().hasInheritanceDefined();

                for (int i = 0; i < size_of_child_inodes; i++) {
                        INode child_INode = (INode) child_INodes.get(i);

                        // Skip non-persisted nodes if they are not wanted and nodes
                        // that are filtered out
                        if ((bBuildNonPersisted == false && child_INode.isNonPersisted())
                                || (filterNodes != null && !filterNodes.contains("" + child_INode.getId())))
                        {
                                continue;
                        }

                        // In a script, the container attribute and then the
                        // configuration decide whether the locales are restricted
                        boolean restrictLocales = true;
                        // Outside a script, locales are always restricted. Inside a script, the
                        // container attribute decides first and the configuration second. Any
                        // value other than "true" or "false" falls through, and the default is
                        // still to restrict.
                        if (ctx.isInScript()) {
                                String containerProperty = entry.getContainer().getAttributeValue(ContainerAttributeEnum.SCRIPT_RESTRICT_LOCALES_ENUM.db);
                                String configurationProperty = Configuration.getValue("script_restrict_locales");
            
                                if ("false".equalsIgnoreCase(containerProperty)) {
                                        restrictLocales = false;
                                } else if ("true".equalsIgnoreCase(containerProperty)) {
                                        restrictLocales = true;
                                } else if ("false".equalsIgnoreCase(configurationProperty)) {
                                        restrictLocales = false;
                                } else if ("true".equalsIgnoreCase(configurationProperty)) {
                                        restrictLocales = true;
                                }
                        }
                        
                        if (!restrictLocales || child_INode.bDisplayNodeForLocale(ctx, validLocaleSet)) {
                                int min_occur = child_INode.getMinOccurrence();
                                // A node with minimum occurrence 0 still gets one empty entry
                                // node, so that the tree always has a place for the value.
                                if (min_occur == 0)
                                        min_occur = 1; // add minimum one

                                int db_count = 0;
                                if (data != null) {
                                        // Stored data is looked up by node id and the order of the
                                        // parent entry node. The parent's order must therefore
                                        // already be set before its children are built.
                                        db_count = data.getCount(child_INode.getId(), parent.getOrder());
                                }

                                // This runs max(min_occur, db_count) times. A node with minimum
                                // occurrence 0 and three stored occurrences builds three entry
                                // nodes; with nothing stored it still builds one.
                                for (int x = 0; x < min_occur || x < db_count; x++) {
                                        // in the case of inheritance we need to keep track
                                        // of the parent spec.

                                        int order;
                                        if (hasInheritance) {
                                                // key is attribute_id and order; stop if the position
                                                // is already taken by another spec
                                                String key = "" + child_INode.getId() + entry.getCurrentOrder(child_INode);
                                                String alreadyPresentSpecId = (String) alreadyPresentNodeOrderToSpecIdMap
                                                        .get(key);
                                                if (alreadyPresentSpecId != null
                                                        && !alreadyPresentSpecId.equals("" + child_INode.getSpec().getId())) {
                                                        // Leaving the loop here also skips the remaining
                                                        // minimum or stored occurrences of this node under
                                                        // this parent, not just the current one.
                                                        break;
                                                }
                                                // Orders come from the entry wide counter per node
                                                // id, not per parent. The n-th occurrence of a node
                                                // anywhere in the entry gets order n-1.
                                                order = entry.getNextOrder(child_INode);
                                        }
                                        else {
                                                order = entry.getNextOrder(child_INode);
                                        }
                                        EntryNode nin = new EntryNode(child_INode, entry);
                                        nin.setOrder(order);
                                        parent.addToChildren(nin, false);

                                        if (hasInheritance) {
                                                // Remember which spec holds this position
                                                String key = "" + child_INode.getId() + order;
                                                String alreadyPresentSpecId = child_INode.getSpec().getId() + "";
                                                alreadyPresentNodeOrderToSpecIdMap.put(key, alreadyPresentSpecId);
                                        }

                                        if (!child_INode.isNonPersisted()) {
                                                // Non-persisted nodes never take a stored or
                                                // inherited value here; they are only created as
                                                // empty entry nodes.
                                                AttrValue val = (data != null) ? data.getAttrValue(child_INode.getId(),
                                                        parent.getOrder(), order) : null;
                                                if (val != null) {
                                                        nin.setValue(val);
                                                }
                                                // Primary key nodes never carry an inherited value.
                                                if (hasInheritance && !child_INode.isPrimaryKey()) {
                                                        // go get the value if you have it from the entrydata
                                                        InheritanceValue inherited_val = (data != null) ? data
                                                                .getInheritedValue(child_INode.getId(), parent.getOrder(),
                                                                        order) : null;
                                                        if (inherited_val != null) {
                                                                nin.setInheritedValue(inherited_val);
                                                        }
                                                }
                                        }

                                        if (!child_INode.isLeaf()) {
                                                // We are not at the leaf - recurse to build the children
                                                // by passing in the created child as new parent
                                                _buildSpecEntry(ctx, entry, nin, data, alreadyPresentNodeOrderToSpecIdMap,
                                                        (bPropagateFilter) ? filterNodes : null, bPropagateFilter,
                                                        bBuildNonPersisted);
                                        }
                                }
                        }
                } // end for loop

                return;
        }

        /**
         * Adds a single entry node with the specified corresponding node below the
         * given parent entry node, if the node is a child of the parent's node.
         * The child nodes are built too if createChildren is set.
         * 
         * @param parentEntryNode
         * @param nodeToAdd
         * @param createChildren
         * @return EntryNode if successful, null otherwise
         * @throws AustinException
         */
        public EntryNode addEntryNode(EntryNode parentEntryNode, INode nodeToAdd, boolean createChildren) throws AustinException {
                if (parentEntryNode == null || nodeToAdd == null) {
                        return null;
                }

                EntryNode newEntryNode = null;

                // Check that the node we want to add is a child node of the
                // parent node. If so, create a new entry node and add it.
                // Otherwise return null.
                INode parentNode = parentEntryNode.getNode();
                // Only a direct child of the parent entry node's node is accepted. Any other node,
                // or a parent without child nodes, gives null.
                ArrayList children = parentNode.getChildrenList();
                if (children != null) {
                        boolean found = false;
                        for (int i = 0; i < children.size(); i++) {
                                INode child_INode = (INode) children.get(i);
                                if (child_INode.getId() == nodeToAdd.getId()) {
                                        found = true;
                                        break;
                                }
                        }

                        if (found) {
                                newEntryNode = new EntryNode(nodeToAdd, this);
                                // The new node is appended without an order. Callers rely on a
                                // later rebuildOrdering to number it.
                                parentEntryNode.addToChildren(newEntryNode, false); // null order
                        } else {
                                // The parent is not a valid node for this node.
                                return null;
                        }
                } else {
                        return null;
                }

                if (createChildren) {
                        // The children are built without stored data and with the container's
                        // attribute filter.
                        buildSpecEntry(m_ctx, this, newEntryNode, null);
                }

                return newEntryNode;
        }

        /**
         * Finds the entry node for the given path and/or adds it if it is not
         * already present, then rebuilds the ordering.
         * 
         * @param sPathWithPossibleHash
         * 
         * @return EntryNode Returns the newly added node or the existing node
         * @throws AustinException
         */
        private EntryNode addEntryNode(String sPathWithPossibleHash) throws AustinException {
                return addEntryNode(sPathWithPossibleHash, true);
        }

        /**
         * Finds the entry node for the given path and/or adds it if it is not
         * already present. If the entry node can't be set and the entry is enabled
         * for all attributes, the whole subtree of the defining spec is added.
         * 
         * @param sPathWithPossibleHash
         * @param rebuildOrdering
         * 
         * @return EntryNode Returns the newly added node or the existing node
         * @throws AustinException
         */
        private EntryNode addEntryNode(String sPathWithPossibleHash, boolean rebuildOrdering) throws AustinException {
                EntryNode in = null;

                final EntryNode masterNode = getMasterNode();
                if (masterNode != null) {
                        in = masterNode.setEntryNode(sPathWithPossibleHash);
                }
                // The entry node could not be found or created along the existing tree. The node
                // is then looked up in the specs.
                if (in == null) {
                        INode newNode = getNode(sPathWithPossibleHash);

                        if (newNode != null) {
                                // NEED TO ADD THE ENTIRE TREE, THIS SHOULD BE RARE
                                if (getEnabledForAllAttributes()) {
                                        addEntryNodeSubtreeForSpec(newNode.getSpec());
                                        // we should now have it in our structure so as to retrieve it
                                        in = getMasterNode().setEntryNode(sPathWithPossibleHash);
                                }
                        }
                }

                // Ordering is rebuilt even when no node was found or created.
                if (rebuildOrdering) {
                        rebuildOrdering();
                }

                return in;
        }

        /**
         * Finds or adds the entry node for the given path relative to the given
         * entry node (or the master node if that is null).
         * 
         * @param sPathWithPossibleHash
         * @param relativeTo
         * @return the entry node created or found
         * @throws AustinException
         */
        private EntryNode addEntryNode(String sPathWithPossibleHash, EntryNode relativeTo) throws AustinException {
                return addEntryNode(sPathWithPossibleHash, relativeTo, true);
        }

        /**
         * Finds or adds the entry node for the given path relative to the given
         * entry node (or the master node if that is null).
         * 
         * @param sPathWithPossibleHash
         * @param relativeTo
         * @param rebuildOrdering
         * @return the entry node created or found
         * @throws AustinException
         */
        private EntryNode addEntryNode(String sPathWithPossibleHash, EntryNode relativeTo, boolean rebuildOrdering)
                throws AustinException {
                EntryNode in = null;

                // use relativeTo as a base if set, otherwise the master node
                EntryNode pathBaseNode = null;
                if (null == relativeTo) {
                        pathBaseNode = getMasterNode();
                }
                else {
                        pathBaseNode = relativeTo;
                }
                if (pathBaseNode != null) {
                        in = pathBaseNode.setEntryNode(sPathWithPossibleHash);
                }

                // Unlike the path-only variant, ordering is rebuilt here only when an entry node
                // was found or created.
                if ((null != in) && rebuildOrdering) {
                        rebuildOrdering();
                }

                return in;
        }

        /**
         * Looks through and finds the entry node parents in the hierarchy and/or
         * adds the attribute node to the proper spot if it is not already present.
         * 
         * @param node_id
         * @param absolute_order
         * @param absolute_parentOrder
         * 
         * @return EntryNode Returns the newly added node or the existing node
         * 
         */
        private EntryNode addEntryNode(int node_id, int absolute_order, int absolute_parentOrder) throws AustinException {
                EntryNode in = null;

                EntryNode master = getMasterNode();

                INode newNode = getNode(node_id);

                if (master != null && newNode != null) {
                        in = master.setEntryNode(newNode, absolute_order, absolute_parentOrder);
                }

                // When the node exists in a spec but not in this entry's tree, the spec's whole
                // subtree is added. The spec is skipped if its root already has a subtree.
                if (in == null && newNode != null) {
                        // NEED TO ADD THE ENTIRE TREE, THIS SHOULD BE RARE
                        addEntryNodeSubtreeForSpec(newNode.getSpec());
                        // we should now have it in our structure so as to retrieve it
                        in = getEntryNode(node_id, absolute_parentOrder);
                }

                // rebuild the order numbers here after all new orders are set...
                rebuildOrdering();

                return in;
        }

        /**
         * This method is used to rebuild the ordering of entry nodes. It recurses
         * through the master node and sets the parent order and the order numbers.
         * 
         */
        public void rebuildOrdering() throws AustinException {

                EntryNode n = getMasterNode();

                // The counters must be cleared first, or the orders would continue from the
                // previous numbering.
                _resetOrderMap();
                ArrayList child_master_nodes = n.getChildren();
                if (child_master_nodes != null) {
                        for (int i = 0; i < child_master_nodes.size(); i++) {
                                rebuildOrderingRecursive((EntryNode) child_master_nodes.get(i), this, 0);
                        }
                }
        }

        /**
         * Recursively sets the order number for all instances.
         * 
         * @param current
         * 
         * @return void
         */
        private static void rebuildOrderingRecursive(EntryNode current, AbstractEntry entry, int parentOrder)
                throws AustinException {
                // The parent order is the order of the parent entry node, and the order itself
                // comes from the entry wide counter for this node id. For example, two occurrences
                // of group g, each with one child c, give g the orders 0 and 1 and give c the
                // orders 0 and 1, with parent orders 0 and 1.
                current.setParentOrder(parentOrder);
                current.setOrder(entry.getNextOrder(current.getNode()));

                ArrayList child_nodes = current.getChildren();

                if (child_nodes != null) {
                        for (int i = 0; i < child_nodes.size(); i++) {
                                // The children are numbered after the current node, so the
                                // numbering is depth first in child list order.
                                rebuildOrderingRecursive((EntryNode) child_nodes.get(i), entry, current.getOrder());
                        }
                }

                return;
        }

        /**
         * This method is used to rebuild the save order numbers of entry nodes. It
         * recurses through the master node and sets the parent order and the order
         * numbers
         * 
         */
        public void rebuildSaveOrdering() throws AustinException {

                EntryNode n = getMasterNode();

                _resetOrderMap(); // reset the order map
                ArrayList child_master_nodes = n.getChildren();

                if (child_master_nodes != null) {
                        for (int i = 0; i < child_master_nodes.size(); i++) {
                                rebuildSaveOrderingRecursive((EntryNode) child_master_nodes.get(i), this, 0);
                        }
                }
        }

        /**
         * With markParentOrders set, every visited node gets parent order -1 as a side effect.
         * Without it, the result is only whether any leaf below has a localized value.
         */
        protected static boolean _hasOverridden(EntryNode current, boolean markParentOrders) throws AustinException {
                if (markParentOrders) {
                        current.setParentOrder(-1);
                }

                boolean hi = false;
                ArrayList child_nodes = current.getChildren();

                if (child_nodes != null && child_nodes.size() > 0) {
                        for (int i = 0; i < child_nodes.size(); i++) {
                                boolean b = _hasOverridden((EntryNode) child_nodes.get(i), markParentOrders);
                                hi = b || hi;
                        }
                }
                else {
                        if (markParentOrders) {
                                // When marking, a multi occurrence leaf always counts as
                                // overridden, even without a localized value.
                                if (current.getNode().getMaxOccurrence() > 1) {
                                        // mark this node as the key node (ahead of time)
                                        hi = true;
                                }
                        }
                        hi = hi || current.hasLocalizedValue();
                }
                return hi;
        }

        /**
         * Recursively sets the order number for all instances.
         * 
         * @param current
         * 
         * @return void
         */
        private static void rebuildSaveOrderingRecursive(EntryNode current, AbstractEntry entry, int parentOrder)
                throws AustinException {
                // This uses the same numbering as rebuildOrderingRecursive: the parent order, then
                // an entry wide counter per node id.
                current.setParentOrder(parentOrder);
                current.setOrder(entry.getNextOrder(current.getNode()));

                ArrayList child_nodes = current.getChildren();

                if (child_nodes != null) {
                        for (int i = 0; i < child_nodes.size(); i++) {
                                EntryNode child = (EntryNode) child_nodes.get(i);
                                INode node = child.getNode();
                                rebuildSaveOrderingRecursive(child, entry, current.getOrder());
                        }
                }
        }

        /**
         * Sets whether a missing entry node may cause the whole subtree of its
         * defining spec to be added.
         * 
         * @param value
         *            true if flag for enabling all attributes should be turned
         *            on, or false o.w.
         */
        public void setEnabledForAllAttributes(boolean value) {
                m_bEnabledForAllAttributes = value;
        }

        /**
         * Returns whether a missing entry node may cause the whole subtree of its
         * defining spec to be added.
         * 
         * @return true if the flag for enabling all attributes has been set.
         */
        public boolean getEnabledForAllAttributes() {
                return m_bEnabledForAllAttributes;
        }

        /**
         * Returns the ScriptContextEnum value that pertains to the current object.
         * 
         * @return
         */
        public abstract ScriptContextEnum getScriptContextType();

        /**
         * Method runs the entry build script (if there is one) of the container.
         * This script is run each time the entry is built.
         * 
         * @throws AustinException
         */
        private void runEntryBuildScript() throws AustinException {
                IContainer container = getContainer();
                Script script = container.getEntryBuildScript();
                // The script runs only when the container has one and its processing options allow
                // the build script.
                if (script != null
                                && container.getValidateOptions().hasOptions(ProcessingOptions.ENTRY_BUILD_SCRIPT)) {
                        String scriptName = container.getEntryBuildScriptName();
                        
                        // Add context for the script
                        HashMap context = new HashMap();
                        // Errors go into the entry's script result buffer, labelled with the
                        // script name. Output and warnings go to standard error.
                        context.put(ScriptContextEnum.ERR_ENUM.db,
                                        ScriptUtils.getPrintWriter(m_scriptResults, scriptName, "ENTRY BUILD SCRIPT"));
                        context.put(ScriptContextEnum.OUT_ENUM.db,Const.SYSTEM_ERR_PW);
                        context.put(ScriptContextEnum.WRN_ENUM.db,Const.SYSTEM_ERR_PW);
                        context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
                        context.put(getScriptContextType().db, this);
                        script.run(m_ctx, " [" + scriptName + "]", context);
                        // Ordering is rebuilt after the script, because the script may have added
                        // or removed attribute occurrences.
                        rebuildOrdering();
                }
        }

        /**
         * Method runs the post save script (if there is one) of the container This
         * script is run after the entry is saved.
         * 
         * @throws AustinException
         */
        public void runPostSaveScript(SaveEventTypeEnum saveEvent) throws AustinException {
                final String this_function = getClass().getName() + "::runPostSaveScript";
                getContext().getPerfLog().beginIteration(this_function);
                final ContainerAttributeEnum type = ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM;
                String scriptName = getContainer().getAttributeValue(type.db);
                Script script = getContainer().getScript(type);
                runPostSaveScript(scriptName, script, saveEvent);
                getContext().getPerfLog().endIteration(this_function);
        }

        /**
         * Runs the given post save script, if the container's options allow it.
         * Script errors are only logged.
         */
        protected void runPostSaveScript(String scriptName, Script script, SaveEventTypeEnum saveEvent)
                throws AustinException {
                if (script != null
                                && getContainer().getValidateOptions().hasOptions(ProcessingOptions.POST_SAVE_SCRIPT)) {
                        // Add context for the script
                        HashMap context = new HashMap();
                        context.put(ScriptContextEnum.ERR_ENUM.db,
                                        ScriptUtils.getPrintWriter(m_scriptResults, scriptName, "POST SAVE SCRIPT"));
                        context.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
                        context.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
                        context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
                        // The script receives the current save result, which is -1 when none has
                        // been set.
                        context.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(getSaveResult()));
                        context.put(getScriptContextType().db, this);
                        context.put(ScriptContextEnum.SAVE_EVENT_ENUM.db, saveEvent.db);
                        // Errors of the post save script are logged at debug level and never stop
                        // the caller.
                        try {
                                script.run(m_ctx, " [" + scriptName + "]", context);
                        }
                        catch (Exception e) {
                                // Currently just log that there was an exception
                                logger.debug(e);
                        }
                }
        }

        /**
         * Simply returns whether any aspect of this entry is checked out.
         * 
         * @return true if this entry is checked out (meaning that the
         *         collaboration info string has been set), false otherwise
         */
        public boolean isCheckedOut() {
                // the collab info string must be non-null and have values or else
                // it's just not checked out
                return m_collabInfo != null && !"".equals(m_collabInfo);
        }

        /**
         * Returns whether the attribute with the given ID is checked out on this
         * entry.
         * 
         * @param nodeId
         * @return
         */
        public boolean isAttributeCheckedOut(int nodeId) {
                // Get the attributes and see if there's an entry
                IAttributes checkOutsInfo = getColAreaInfoNodes();
                // Node ids are stored as strings, so the id is turned into text for the lookup.
                return checkOutsInfo.getAllNames().contains(nodeId + "");
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#getExitValuesMap()
         */
        public Map getExitValuesMap() {
                return m_exitValues;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setExitValuesMap(java.util.Map)
         */
        public void setExitValuesMap(Map map) {
                // The map must be a HashMap or null, or a ClassCastException is thrown.
                m_exitValues = (HashMap) map;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#getExitValue(java.lang.String)
         */
        public String getExitValue(String stepPath) {
                // A null step path, or no exit value recorded yet, gives null rather than an
                // exception.
                if (m_exitValues != null && stepPath != null)
                        return (String) m_exitValues.get(stepPath);
                else
                        return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.ccd.element.common.IEntry#setExitValue(java.lang.String,
         *      java.lang.String)
         */
        public void setExitValue(String stepPath, String exitValue) throws AustinException {
                // A null step path is refused, because it could not be looked up by getExitValue
                // later.
                if (stepPath == null)
                        throw new AustinException("null stepPath given");

                if (m_exitValues == null) {
                        m_exitValues = new HashMap();
                }
                m_exitValues.put(stepPath, exitValue);
        }

        /**
         * See
         * {@link IEntry#getUnionOfAttributes(com.ibm.ccd.element.common.IEntry)}.
         *
         */
        public ArraySet getUnionOfAttributes(IEntry entry) throws AustinException {
                // This rebuilds the ordering as a side effect before the two sets are compared.
                rebuildOrdering();
                ArraySet allNodes = new ArraySet();

                if (entry != null) {
                        // The old entry's set is built with the existence comparator, so a new
                        // node at the same position is treated as already present, even with a
                        // different value.
                        TreeSet tsOld = entry.getAttributeSet();
                        TreeSet tsNew = getAttributeSet(NodeEqualityComparator.inst);

                        for (Iterator i = tsOld.iterator(); i.hasNext();) {

                                EntryNode key = (EntryNode) i.next();
                                allNodes.add(key);
                        }

                        for (Iterator i = tsNew.iterator(); i.hasNext();) {

                                EntryNode key = (EntryNode) i.next();
                                if (!tsOld.contains(key)) {
                                        allNodes.add(key);
                                }
                        }

                        return allNodes;
                }
                else {
                        return new ArraySet();
                }
        }

        /**
         * Merges the given entry nodes into the merged set: grouping nodes and
         * nodes with a non-null (or "really null hacked") value replace the ones
         * in the merged set. The entry picture is then rebuilt from the merged set.
         * 
         * @param tsNew
         * @param mergedTreeSet
         * @throws AustinException
         */
        public void mergeAttributes(Set tsNew, Set mergedTreeSet) throws AustinException {
                String this_function = "Item::mergeAttributes";
                getContext().getPerfLog().beginIteration(this_function);

                for (final Iterator it = tsNew.iterator(); it.hasNext();) {
                        EntryNode entryNode = (EntryNode) it.next();
                        boolean grouping = false;

                        INode inode = entryNode.getNode();
                        if (inode != null && inode.isGrouping()) {
                                grouping = true;
                        }

                        AttrValue attr = entryNode.getLocalizedValue();

                        // Grouping nodes from tsNew always replace the ones at the same position,
                        // whatever their value.
                        if (grouping) { // trump
                                // The remove is needed because add on a TreeSet does not replace
                                // an element it already considers equal.
                                mergedTreeSet.remove(entryNode);
                                mergedTreeSet.add(entryNode);
                                continue;
                        }

                        // A leaf replaces the merged one only when it has a real value or the
                        // "really null hack" is set. Otherwise the merged value at that position
                        // stays.
                        if ((attr != null) && (!attr.isNull() || attr.isReallyNullHackSet())) {
                                // remove it and replace it
                                mergedTreeSet.remove(entryNode);
                                mergedTreeSet.add(entryNode);
                        }
                }

                // Form the merged struct
                EntryData entryData = new EntryData();

                for (final Iterator it = mergedTreeSet.iterator(); it.hasNext();) {
                        EntryNode inode = (EntryNode) it.next();
                        AttrValue attr = inode.getValue();
                        // The data is keyed by node id, parent order and order. The merged nodes
                        // must therefore carry current order numbers.
                        entryData.update(inode.getId(), inode.getParentOrder(), inode.getOrder(), attr, -1);
                } // loop entry

                // Rebuilding the picture runs the entry build script again and replaces the whole
                // tree.
                buildEntryPicture(entryData); // This line builds up the entry
                getContext().getPerfLog().endIteration(this_function);
        } // mergeAttributes


        /**
         * Copies specific attributes from another entry into this one. The nodes
         * with the given ids that have a localized value in the other entry, and
         * their ancestors, replace the ones of this entry.
         * 
         * @param entryToCopyFrom
         * @param alStringNodeIds
         * @throws AustinException
         */
        public void copyAttributes(IEntry entryToCopyFrom, ArrayList alStringNodeIds ) throws AustinException {
                if (entryToCopyFrom == null) {
                        return;
                }
                
                final String this_function = "AbstractEntry::copyAttributes";
                getContext().getPerfLog().beginIteration(this_function);
                
                // HashSet of node ids (as Strings) to copy
                HashSet hsNodeIdsToCopy = new HashSet(alStringNodeIds);   
        
                TreeSet mergedTreeSet = new TreeSet(NodeExistenceComparator.inst);
                TreeSet tsOld = getAttributeSet(NodeExistenceComparator.inst);
    
                for (final Iterator it = tsOld.iterator(); it.hasNext(); ) {
                        EntryNode entryNode = (EntryNode) it.next();
    
                        // keep the nodes of this entry that are not copied and
                        // have no direct child that is copied
                        if ( !hsNodeIdsToCopy.contains("" + entryNode.getId()) ){
                                ArrayList alChildren = entryNode.getChildren();
                                boolean bAnyChildNodeIdToCopy = false;
                                if (alChildren != null && alChildren.size() > 0) {
                                        for (int i = 0; i < alChildren.size(); i++) {
                                                EntryNode en = (EntryNode)alChildren.get(i);
                                                if (hsNodeIdsToCopy.contains(""+en.getId())) { 
                                                        bAnyChildNodeIdToCopy = true;               
                                                        break;
                                                }
                                        }
                                }
                                if(!bAnyChildNodeIdToCopy)
                                        mergedTreeSet.add(entryNode);
                        }
                }

                TreeSet tsCollabItem = entryToCopyFrom.getAttributeSet(NodeExistenceComparator.inst);
    
                for(final Iterator it = tsCollabItem.iterator(); it.hasNext(); ) {
                        EntryNode entryNode = (EntryNode) it.next();
      
                        // if not in list to copy skip.
                        if (!hsNodeIdsToCopy.contains("" + entryNode.getId())) {
                                continue;
                        }
                        
                        // A node to copy is taken only when it has its own localized value. Ids
                        // without one keep neither the old nor the new value.
                        if (entryNode.hasLocalizedValue()) {
                                // remove + add so we maintain a treeset and to force resort
                                mergedTreeSet.remove(entryNode);
                                mergedTreeSet.add(entryNode);
                                
                                // go up the tree and add the ancestors to the treeset too
                                while (!entryNode.getNode().isRoot()) {
                                    entryNode = entryNode.getParent();
                                    mergedTreeSet.remove(entryNode);
                                    mergedTreeSet.add(entryNode);
                                }
                        }  
                } // loop entry

                // Form the merged struct
                EntryData entryData = new EntryData();

                for (final Iterator it = mergedTreeSet.iterator(); it.hasNext(); ) {
                        EntryNode inode = (EntryNode) it.next();
                        // Only localized values are carried over, so inherited values of the kept
                        // nodes are not written into the new data.
                        AttrValue attr = inode.getLocalizedValue();
                        entryData.update(inode.getId(), inode.getParentOrder(), inode.getOrder(), attr,-1);
                } // loop entry

                buildEntryPicture(entryData);
                getContext().getPerfLog().endIteration(this_function);
        } // copyAttributes

        /**
         * See {@link IEntry#checkLocksFor(DatabaseActionEnum)}.
         */
        public abstract List checkLocksFor(DatabaseActionEnum action) throws AustinException;
        
        /**
         * See
         * {@link IEntry#checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum)}.
         */
        public abstract List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action)
                throws AustinException;

        
        /** Unsupported. */
        public boolean isReserved() { return false; }
        
        /** Unsupported. */
        public void reserve() { }
        
        /** Unsupported. */
        public void release() { }
        
        /**
         * Returns the entries of the filter container that are related to this
         * entry in the given direction with the given map type.
         */
        public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer filterContainer,
                        MapTypeEnum map_type)
                throws AustinException {
                int[] entry_ids = null;
                DbEntryToEntryMap[] entry_res = null;
                
                switch(direction.num) {
                // Direction TO gives the destination entries of maps from this entry; direction FROM
                // gives the source entries of maps to it. Any other direction reaches
                // fellThroughSwitch.
                case RelationshipDirectionEnum.TO: // filter by the container of the destination entries
                        entry_res = GenCntEemEntryEntryMapTable.getByTypeDstContainerSrcEntryVersion(getContext(), getContext().getCompanyId(),
                                filterContainer.getId(), getId(), map_type.db, getVersionId(), getVersionId());                          
                        entry_ids = new int[entry_res.length];
                        for (int i = 0; i < entry_res.length; i++) {
                                entry_ids[i] = entry_res[i].getDstEntryId();
                        }
                        break;
                case RelationshipDirectionEnum.FROM: // filter by the container of the source entries
                        entry_res = GenCntEemEntryEntryMapTable.getByTypeSrcContainerDstEntryVersion(getContext(), getContext().getCompanyId(),
                                filterContainer.getId(), getId(), map_type.db, getVersionId(), getVersionId());  
                        entry_ids = new int[entry_res.length];
                        for (int i = 0; i < entry_res.length; i++) {
                                entry_ids[i] = entry_res[i].getSrcEntryId();
                        }
                        break;
                default:
                        Assertion.fellThroughSwitch(direction.num);
                        break;
                }
                
                // The ids are resolved in the filter container.
                return filterContainer.getEntrySet(entry_ids);
        }

        /**
         * Returns the entry nodes that changed compared to the given old entry.
         */
        public HashSet getChangedEntryNodes(IEntry oldEntry) throws AustinException {
                return getChangedEntryNodes(oldEntry, false);
        }

        /**
         * Returns the entry nodes that changed compared to the given old entry.
         * With no old entry, all nodes are returned that may be changed.
         * 
         * @param oldEntry
         * @param reportAllGroupsChanged
         *            whether all grouping nodes are reported as changed
         */
        public HashSet getChangedEntryNodes(IEntry oldEntry, boolean reportAllGroupsChanged) throws AustinException {
                HashSet changedEntryNodes = new HashSet();
                // Null values are included on the new side, so that a leaf cleared to null can
                // still be detected.
                TreeSet newAttributeSet = getAttributeSet(NodeExistenceComparator.inst, true);
                if (null != oldEntry) {
                        TreeSet oldAttributeSetWithNodeExistenceComparator = oldEntry.getAttributeSet(
                                NodeExistenceComparator.inst, false);
                        TreeSet oldAttributeSetWithValueEqualityComparator = oldEntry.getAttributeSet(
                                NodeEqualityComparator.inst, true);
                        for (Iterator i = newAttributeSet.iterator(); i.hasNext();) {
                                EntryNode currentEntryNode = (EntryNode) i.next();
                                // This assumes every entry node in the set holds a non-null
                                // AttrValue.
                                boolean bIsNull = currentEntryNode.getValue().isNull();
                                boolean bIsLeaf = currentEntryNode.getNode().isLeaf();
                                boolean bNodeExisted = oldAttributeSetWithNodeExistenceComparator.contains(currentEntryNode);
                                boolean bValueChanged = !oldAttributeSetWithValueEqualityComparator.contains(currentEntryNode);
                                // A null leaf counts as changed only if a non-null node existed at
                                // that position in the old entry. The old existence set was built
                                // without nulls.
                                boolean bLeafChangedToNull = bIsLeaf && bIsNull && bNodeExisted;
                                // A non-null leaf counts as changed when no old node matches it in
                                // id, orders and value.
                                boolean bLeafChangedAndNotNull = bIsLeaf && !bIsNull && bValueChanged;
                                boolean bNewGroup = !bIsLeaf && !bNodeExisted;
                                boolean bGroup = !bIsLeaf;
                                // A group counts as changed when it is new, or always when
                                // reportAllGroupsChanged is set.
                                boolean bGroupTest = bNewGroup || bGroup && reportAllGroupsChanged;
                                if (!bGroupTest && !bLeafChangedToNull && !bLeafChangedAndNotNull
                                        || !isEntryNodeChangeable(currentEntryNode)) {
                                        continue;
                                }
                                changedEntryNodes.add(currentEntryNode);
                        }
                }
                else {
                        // Outside of a collaboration area and when not checked out,
                        // every node can be changed
                        boolean shortCircuitCheck = false;
                        // Without an old entry, outside a collaboration area and when not checked
                        // out, every node is reported without the changeability check.
                        if (!getContainer().isCollaborationArea() && !isCheckedOut()) {
                                shortCircuitCheck = true;
                        }
                        for (Iterator i = newAttributeSet.iterator(); i.hasNext();) {
                                EntryNode currentEntryNode = (EntryNode) i.next();
                                if (!shortCircuitCheck && !isEntryNodeChangeable(currentEntryNode)) {
                                        continue;
                                }
                                changedEntryNodes.add(currentEntryNode);
                        }
                }
                return changedEntryNodes;
        }

        /**
         * Returns whether the given entry node may be changed: in a collaboration
         * area the node must belong to the workflow, otherwise it must not be
         * checked out (when checkout locks are validated).
         */
        public boolean isEntryNodeChangeable(EntryNode currentEntryNode) throws AustinException {
                boolean isChangeable = true;
                if (getContainer().isCollaborationArea()) {
                        ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(getContainer());
                        ArrayList nodeList = new ArrayList();
                        if (null != ca) {
                                IWorkflow wfl = ca.getWorkflow();
                                nodeList = wfl.getUnionOfAllNodes();
                        }
                        // In a collaboration area, only nodes that belong to some step of its
                        // workflow may change. Without a collaboration area object, the list is
                        // empty and nothing may change.
                        if (!nodeList.contains(currentEntryNode.getNode())) {
                                isChangeable = false;
                        }
                }
                else {
                        // Outside a collaboration area, a checked-out attribute blocks the change
                        // only when the container validates checkout locks.
                        isChangeable = !isAttributeCheckedOut(currentEntryNode.getNode().getId())
                                || !getContainer().getValidateOptions().hasOptions(ProcessingOptions.COL_AREA_LOCKS_VALIDATION);
                }
                return isChangeable;
        }

        /**
         * Sets the entry used as the version of this entry in the database. It
         * must have the same primary key as this entry.
         */
        public void setOldEntry(IEntry entryToSetAsOldEntry) throws AustinException {
                if (null != entryToSetAsOldEntry) {
                        // A non-null old entry must have the same primary key, which also makes
                        // both getPrimaryKey calls throw if either key is missing.
                        Assertion.failIfNot(entryToSetAsOldEntry.getPrimaryKey().equals(getPrimaryKey()),
                                "Entry used to set old entry has a different primary key.");
                }
                // The flag is set even for null, so that a null old entry is remembered and not
                // fetched again.
                m_oldEntryRetrievedFromDb = true;
                m_entryInDatabase = entryToSetAsOldEntry;
        }

        /**
         * Returns the version of this entry in the database, retrieving it the
         * first time.
         */
        public IEntry getOriginalEntry() throws AustinException {
                // The database is read at most once. A null result is cached the same way as an
                // entry.
                if (!m_oldEntryRetrievedFromDb) {
                        IEntry entry = getLatestDatabaseVersion();
                        setOldEntry(entry);
                }
                return m_entryInDatabase;
        }

        public boolean hasOriginalEntry() throws AustinException {
                // This is true only after a lookup or a set call that produced a non-null entry.
                return m_oldEntryRetrievedFromDb && m_entryInDatabase != null;
        }

        protected abstract void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException;

        protected abstract IEntry getLatestDatabaseVersion() throws AustinException;

        /**
         * Validates this entry with the container's entry validator.
         */
        public boolean validate(List invalidAttrs) throws AustinException {
                EntryValidator vldtr = getContainer().getEntryValidator();
                return vldtr.validate(this, invalidAttrs);
        }

        public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs) {
                return cloneEntry(bAvoidUniqueSeqAttrs, getContainer());
        }

        public abstract IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container);

        public Set getValidLocaleSet() {
                return m_validLocaleSet;
        }

        public void setValidLocaleSet(Set validLocaleSet) {
                m_validLocaleSet = validLocaleSet;
        }

        /**
         * This method figures out what EntryNodes have changed between an old
         * version of an Entry and this one, taking multi occurrence nodes into
         * account.
         * 
         * @param oldEntry
         *            old version of the Entry to compare this Entry to
         * @return a HashMap with three entries:
         *         <ul>
         *         <li><code>DELETED_OLD</code> is a List of the entry
         *         nodes that have been removed from the old entry in this new
         *         one</li>
         *         <li><code>ADDED_NEW</code> is a List of entry nodes
         *         that have been added in this new one</li>
         *         <li><code>MODIFIED</code> is a List of two-element
         *         arrays of entry nodes where the first one is the old entry
         *         node object and the second one is the new entry node
         *         object</li>
         *         </ul>
         * @throws AustinException
         *             some kind of problem happened
         */
        public HashMap getChangedEntryNodesForMultiOccurrence(IEntry oldEntry) throws AustinException {
                // Check that the containers are the same
                if (getContainerId() != oldEntry.getContainerId()) {
                        throw new RuntimeException(
                                "AbstractEntry.getChangedEntryNodesForMultiOccurrence called with two entries with " + 
                                "different containers. oldEntry.getContainerId = " + oldEntry.getContainerId() +
                                ", newEntry.getContainerId() = " + getContainerId() + 
                                ", oldEntry = " + oldEntry + ", newEntry (this) = " + this);
                }
                GetChangedEntryNodesForMultiOccurrenceWorker worker = new GetChangedEntryNodesForMultiOccurrenceWorker();
                worker.processChangedEntryNodesForMultiOccurrence(oldEntry);

                List allDeletedOld = worker.getAllDeletedOld();
                List allAddedNew = worker.getAllAddedNew();
                List allModified = worker.getAllModified();

                HashMap result = new HashMap();
                result.put("DELETED_OLD", allDeletedOld);
                result.put("ADDED_NEW", allAddedNew);
                result.put("MODIFIED", allModified);

                return result;

        }

        /**
         * See {@link IEntry#setName(String)}.
         */
        public void setName(String name) throws AustinException{
                setPrimaryKey(name);
        }

        /**
         * See {@link IEntry#setPrimaryKey(String)}.
         */
        public void setPrimaryKey(String value){
                final INode pkAttribute = getContainer().getSpec().getPrimaryKeyNode();
                // Invalid primary key text fails only for catalog containers. For other container
                // types, the value is accepted as given.
                final boolean bFailIfInvalid = getContainer().getContainerType().num == ContainerTypeEnum.CATALOG_ENUM.num;
                setAttributeValueUsingPath(pkAttribute.getPath(), value, true, true, bFailIfInvalid);
        }

        /**
         * See {@link IEntry#setDisplayAttribute(String)}.
         */
        public void setDisplayAttribute(String value){
                final INode displayAttribute = getContainer().getDisplayAttributeForViewing();
                setAttributeValueUsingPath(displayAttribute.getPath(), value);
        }

        /**
         * See {@link IEntry#getDisplayValueForLocale(Locale)}.
         */
        public String getDisplayValueForLocale() throws AustinException{
                final Locale locale = m_ctx.getLocaleContext().getLocale();
                return getDisplayValueForLocale(locale);
        }

        /**
         * See {@link IEntry#getDisplayValueForLocale(Locale)}.
         */
        public String getDisplayValueForLocale(Locale loc) throws AustinException{
                String result = null;
                final INode displayAttribute = getContainer().getDisplayAttributeForViewing();
                if (displayAttribute != null) {
                        String attributePath = displayAttribute.getPath();
                        AttrValue displayValue = getAttributeValueUsingPath(attributePath);
                        if (displayValue != null) {
                                result = displayValue.getSimpleValueString();
                        }
                }

                // A missing or blank display value falls back to the primary key, and then to a
                // fixed message naming the class.
                if ((result == null) || (result.trim().length() == 0)) {
                        result = getBackupForDisplayValue();
                }
                return result;
        }

        /**
         * Returns a backup for the display attribute by using the Primary Key
         * attribute. If this doesn't work, then a message saying as such is
         * returned.
         * 
         * @see #getDisplayValueForLocale(Locale)
         * @return String
         */
        protected String getBackupForDisplayValue(){
                String result;
                AttrValue pkValue = getPrimaryKeyValue();

                if (pkValue != null) {
                        result = pkValue.getSimpleValueString();
                } else {
                        result = "No Display Value or Primary Key Value for " + getClass().getName();
                }
                return result;
        }

        /**
         * Returns the relationship info for this entry as pipe-delimited CSV.
         * 
         * @return String
         */
        public abstract String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException;

        /**
         * Returns relationship info for this Attribute Entry in a non-DTD XML
         * structure.
         * 
         * @return String
         * @throws AustinException
         */
        public abstract String getAssociationsXMLRepresentation() throws AustinException;

        /**
         * Returns the prefix text for the pipe-delim CSV version of the entry
         * attributes.
         */
        public String getPipeDelimitedCSVRepresentationPrefix() throws AustinException {
                return "";
        }

        /**
         * Returns the prefix text for the XML version of the Entry attributes.
         */
        public String getXMLRepresentationPrefix() throws AustinException {
                return "";
        }

        /**
         * Returns a pipe-delimited CSV representation of this entry.
         * 
         * @return String
         */
        public String getPipeDelimitedCSVRepresentation() throws AustinException {
                String prefix = getPipeDelimitedCSVRepresentationPrefix();
                String entryNodesRepresentation = getMasterNode().getPipeDelimitedCSVRepresentation();
                String associationsRepresentation = getAssociationsPipeDelimitedCSVRepresentation();

                // The layout is prefix, associations and entry nodes, joined by commas. The prefix
                // is empty unless a subclass overrides it.
                return new StringBuffer().append(prefix).append(",").append(associationsRepresentation).append(",").append(
                        entryNodesRepresentation).toString();
        }

        /**
         * Returns an XML representation of this entry without a specific DTD
         * attached to it.
         * 
         * @return String
         */
        public String getXMLRepresentation() throws AustinException {
                String prefix = getXMLRepresentationPrefix();
                String entryNodesRepresentation = getMasterNode().getXMLRepresentation();
                String associationsRepresentation = getAssociationsXMLRepresentation();

                return prefix + associationsRepresentation + entryNodesRepresentation;
        }

        /**
         * Returns the names of the collaboration areas in the given collaboration
         * info.
         * 
         * @param ctx
         * @param collabInfo
         * @return the array of collaboration names or null if no elements are
         *         checked out
         */
        public static String[] getColAreasForCollabInfo(AustinContext ctx, String collabInfo) throws AustinException {
                String[] ret = null;
                // A null or empty string means nothing is checked out, and null is returned
                // instead of an empty array.
                if ((collabInfo != null) && (!"".equals(collabInfo))) {
                        IAttributes collabAttributes = Attributes.unflatten(collabInfo);
                        ret = getColAreasForCollabInfo(ctx, collabAttributes);
                }
                return ret;
        }

        /**
         * See
         * {@link #getColAreasForCollabInfo(AustinContext, String)}.
         * @return
         */
        public static String[] getColAreasForCollabInfo(AustinContext ctx, IAttributes collabAttributes) {
                String[] ret = null;
                Set collabIds = new HashSet();
                // Each value of the attributes is a collection of collaboration area ids. The set
                // removes ids listed under more than one node.
                Collection collabAreaLists = collabAttributes.getAll().values();
                for (Iterator iterator = collabAreaLists.iterator(); iterator.hasNext();) {
                        Collection col = (Collection) iterator.next();
                        collabIds.addAll(col);
                }

                // The query runs only when at least one collaboration area id is present.
                // Otherwise null is returned.
                if (collabIds.size() > 0) {
                        // The names are limited to the current company. The IN list is built by
                        // fixInStatementMaxExpression from the collected ids.
                        String queryStr = new StringBuffer().append("SELECT coa_name \n  FROM twfl_coa_collaboration_area \n WHERE ")
                                .append(DelimitedStringTools.fixInStatementMaxExpression("coa_id IN", collabIds, false)).append(
                                        "\n").append("   AND coa_cmp_id = ").append(ctx.getCompanyId()).toString();

                        IQuery query = ctx.getDBContext().newQuery(queryStr);
                        ret = (String[]) query.execute(String1DProcessor.inst());
                }
                return ret;
        }


        /**
         * This builds a test harness against a named catalog and prints the access results. It
         * ends the JVM with System.exit.
         */
        public static void main(String[] args) {
            String[] stringsToCheck = new String[]{
                        "A#2/B",
                        "A#2/B#3/C#4",
                        "A#2/B#3/C#0",
                        "A/B/C",
                        "A#2/B/C#0"
                };
                for (int i = 0; i < stringsToCheck.length; i++) {
                        System.out.println("Original Path is " + stringsToCheck[i]);
                        System.out.println("Node path to check is " + _findNodePathToCheck(stringsToCheck[i]));
                }
                
                AustinContext ctx = AustinContext.getInitializedContext("v6", "x");
                final ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("10A");
                final ICategoryTree ctr = ctg.getPrimaryCategoryTree();
                final ICategory cat = ctr.getCategoryByPath("tree1/restricted", "/");
                final IItem item = ctg.getItemById(ctg.getItemIdByPrimaryKey("a10"));
                
                final HashMap hm = m_hmSelectionMembersToContainerPrivsMap; 
                
                
                System.out.println("item = " + item);
                System.out.println("SelectionMembers__add_items = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__add_items));
                System.out.println("Catalog__add_items = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.Catalog__add_items));

                System.out.println("cat = " + cat);
                System.out.println("SelectionMembers__add_hierarchy_nodes = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes));
                System.out.println("Hierarchy__add_hierarchy_nodes = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.Hierarchy__add_hierarchy_nodes));
                
                
                for (Iterator i = hm.entrySet().iterator(); i.hasNext(); ) {
                        final Map.Entry entry = (Map.Entry) i.next();
                        final Integer key = (Integer) entry.getKey();
                        final Integer value = (Integer) entry.getValue();
                        System.out.println("item priv = " + ObjectActionInfo.getObjectActionName(key.intValue()) + ", " + item.isAccessibleAfterFilteredWithSelectionACGs(key.intValue()) + ", " + item.isAccessibleAfterFilteredWithSelectionACGs(value.intValue()));
                }
                
                for (Iterator i = hm.entrySet().iterator(); i.hasNext(); ) {
                        final Map.Entry entry = (Map.Entry) i.next();
                        final Integer key = (Integer) entry.getKey();
                        final Integer value = (Integer) entry.getValue();
                        System.out.println("cat priv = " + ObjectActionInfo.getObjectActionName(key.intValue()) + ", " + cat.isAccessibleAfterFilteredWithSelectionACGs(key.intValue()) + ", " + cat.isAccessibleAfterFilteredWithSelectionACGs(value.intValue()));
                }
                
                System.exit(0);
        }

        
        /** Not set implicitly, set explicitly via a call to {@link IEntry#setRelationType(int)}. */
        private int relType;
        
        /** Not set implicitly, set explicitly via a call to {@link IEntry#setRelationPrecision(int)}. */
        private int relPrecision;

        /**
         * Save the relationship type of this Entry if it is being used as part of
         * some relationship map.
         * 
         * @param type
         */
        public void setRelationType(int type){
                relType = type;
        }

        /**
         * Get the relationship type of this Entry if it is being used as part of
         * some relationship map.
         * 
         * @return int
         */
        public int getRelationType() { 
                return relType;
        }

        /**
         * Save the relationship precision of this Entry if it is being used as part
         * of some relationship map.
         * 
         * @param precision
         */
        public void setRelationPrecision(int precision) {
                relPrecision = precision;
        }

        /**
         * Get the relationship precision of this Entry if it is being used as part
         * of some relationship map.
         * 
         * @return int
         */
        public int getRelationPrecsion(){
                return relPrecision;
        }

        /**
         * Comparator that compares the display value of IEntry objects.
         */
        public static class EntryDisplayComparator implements Comparator{
        
                private AustinContext m_ctx;
                
                /**
                 * Constructor
                 */
                public EntryDisplayComparator(AustinContext ctx){
                        m_ctx = ctx;
                }
        
                /**
                 * @see java.util.Comparator#equals(java.lang.Object)
                 */
                public boolean equals(Object o) {
                        // Every instance reports itself equal to any object.
                        return true;
                }
            
                /**
                 * Compares the display values of two IEntry objects, not case
                 * sensitive.
                 */
                public int compare(Object obj1, Object obj2) {
                        Locale loc = UtilBean.getEntryDisplayLocale(m_ctx);
                        // The comparison ignores case, because both display values are upper-cased
                        // first.
                        return ((IEntry)obj1).getDisplayValueForLocale(loc).toUpperCase(
                                        ).compareTo(((IEntry)obj2).getDisplayValueForLocale().toUpperCase());
                }
            
        }

        /**
         * Worker class for getChangedEntryNodesForMultiOccurrence.
         */
        class GetChangedEntryNodesForMultiOccurrenceWorker {
                private List m_allDeletedOld;
                private List m_allAddedNew;
                private List m_allModified;
                
                GetChangedEntryNodesForMultiOccurrenceWorker() {
                        m_allDeletedOld = new ArrayList();
                        m_allAddedNew = new ArrayList();
                        m_allModified = new ArrayList();
                }

                private void processChangedEntryNodesForMultiOccurrence(IEntry oldEntry) throws AustinException {
                        EntryNode oldEntryNode = oldEntry.getMasterNode();
                        EntryNode newEntryNode = getMasterNode();

                        List oldTopLevelEntryNodes = oldEntryNode.getChildren();
                        List newTopLevelEntryNodes = newEntryNode.getChildren();

                        Iterator oldEntryNodeIterator = oldTopLevelEntryNodes.iterator();
                        Iterator newEntryNodeIterator = newTopLevelEntryNodes.iterator();
                        
                        // The top-level nodes of both entries are paired by position, so both must
                        // list their specs in the same order.
                        while (oldEntryNodeIterator.hasNext()) {
                                EntryNode oldChildEntryNode = (EntryNode) oldEntryNodeIterator.next();
                                EntryNode newChildEntryNode = (EntryNode) newEntryNodeIterator.next();

                                processChangedEntryNodesRecursionWorker(oldChildEntryNode, newChildEntryNode);
                        }
                }
                
                private void processChangedEntryNodesRecursionWorker(EntryNode oldEntryNode, EntryNode newEntryNode)
                                throws AustinException {
                        // The maps give, for each child node, either one entry node or a List of
                        // entry nodes for its occurrences.
                        Map nodeToEntryNodesOld = oldEntryNode.getMapOfNodesToEntryNodesForChildren();
                        Map nodeToEntryNodesNew = newEntryNode.getMapOfNodesToEntryNodesForChildren();

                        // Only nodes present in the old entry drive the comparison. Nodes found
                        // only in the new entry are reached only through added occurrences.
                        Iterator oldNodesIterator = nodeToEntryNodesOld.keySet().iterator();
                        
                        while (oldNodesIterator.hasNext()) {
                                INode workingNode = (INode) oldNodesIterator.next();

                                Object oldEntryNodeChildObject = nodeToEntryNodesOld.get(workingNode);
                                EntryNode oldEntryNodeChild = getSingleEntryNode(oldEntryNodeChildObject);

                                Object newEntryNodeChildObject = nodeToEntryNodesNew.get(workingNode);
                                EntryNode newEntryNodeChild = getSingleEntryNode(newEntryNodeChildObject);

                                int maxOccurrences = workingNode.getMaxOccurrence();
                                // A single occurrence node is compared one to one. Any other
                                // maximum, including unbounded values, takes the multi occurrence
                                // path.
                                if (maxOccurrences == 1) {
                                        processSingleOccurrenceNode(oldEntryNodeChild, newEntryNodeChild);
                                }
                                else {
                                        processMultipleOccurrenceNode(oldEntryNodeChildObject, newEntryNodeChildObject);
                                }

                        }

                }
                
                
                private void processMultipleOccurrenceNode(Object oldEntryNodeObject, Object newEntryNodeObject)
                        throws AustinException {
                        // Occurrences are matched by their localized value as text, not by
                        // position.
                        Map valueToEntryNodesOld = createValueToEntryNodesMap(oldEntryNodeObject);
                        Map valueToEntryNodesNew = createValueToEntryNodesMap(newEntryNodeObject);

                        // Values found in both maps are removed from them, so that the
                        // maps keep only the deleted and added values
                        List entryNodesCommon = separateCommonValuesFromValueToEntryNodeMaps(valueToEntryNodesOld,
                                valueToEntryNodesNew);

                        Map valueToEntryNodesDeleted = valueToEntryNodesOld;
                        Map valueToEntryNodesAdded = valueToEntryNodesNew;

                        putEntryNodesExactPathsInList(valueToEntryNodesDeleted.values(), m_allDeletedOld);
                        putEntryNodesExactPathsInList(valueToEntryNodesAdded.values(), m_allAddedNew);

                        for (Iterator entryNodesCommonIterator = entryNodesCommon.iterator(); entryNodesCommonIterator
                                .hasNext();) {
                                Object[] entryNodesOldAndNewForValue = (Object[]) entryNodesCommonIterator.next();
                                Object entryNodeOldObject = entryNodesOldAndNewForValue[0];
                                Object entryNodeNewObject = entryNodesOldAndNewForValue[1];

                                EntryNode entryNodeOld = getSingleEntryNode(entryNodeOldObject);
                                EntryNode entryNodeNew = getSingleEntryNode(entryNodeNewObject);

                                INode node = entryNodeOld.getNode();

                                boolean singleEntryComparisionWithUniqueId = singleEntryComparisionForGroupingOrLocalized(entryNodeOldObject,
                                        entryNodeNewObject);

                                boolean hasChildren;

                                // A single grouping occurrence on each side with an old key value
                                // is compared child by child, as the same occurrence.
                                if (singleEntryComparisionWithUniqueId) {
                                        processChangedEntryNodesRecursionWorker(entryNodeOld, entryNodeNew);
                                }
                                else if (hasChildren = node.canContainChildren()) {

                                        processMultiOccurrenceChildContainingEntryNodeWithoutUniqueId(entryNodeOldObject,
                                                entryNodeNewObject);

                                }
                                else {
                                        // Leaf occurrences with the same value are only counted.
                                        // Only the difference in count is reported.
                                        processMultiOccurrenceLeafEntryNode(entryNodeOldObject, entryNodeNewObject);
                                }
                        }

                }
                

                
                /**
                 * Add the difference between the sizes of the new and old entryNodes,
                 * as represented by objects that could be EntryNodes or Lists of
                 * EntryNodes, to the added new list or the deleted old list.
                 * 
                 * @param entryNodeOldObject object representing one or more instances of the old
                 *     attribute
                 * @param entryNodeNewObject object representing one or more instances of the new
                 *     attribute
                 */
                private void processMultiOccurrenceLeafEntryNode(Object entryNodeOldObject,
                                Object entryNodeNewObject) {
                        int sizeNew = getSizeOfEntryNodeObject(entryNodeNewObject);
                        int sizeOld = getSizeOfEntryNodeObject(entryNodeOldObject);

                        if (sizeNew != sizeOld) {
                                if (sizeNew > sizeOld) {
                                        // Extra occurrences are reported from the end. For
                                        // example, old 2 and new 4 report new indices 3 and then 2
                                        // as added.
                                        for (int indexToReport = sizeNew - 1; indexToReport >= sizeOld; indexToReport--) {
                                                EntryNode entryNode = getEntryNodeAt(entryNodeNewObject, indexToReport);
                                                m_allAddedNew.add(entryNode);
                                        }
                                }
                                else {
                                        for (int indexToReport = sizeOld - 1; indexToReport >= sizeNew; indexToReport--) {
                                                EntryNode entryNode = getEntryNodeAt(entryNodeOldObject, indexToReport);
                                                m_allDeletedOld.add(entryNode);
                                        }

                                }

                        }
                }

                private void processMultiOccurrenceChildContainingEntryNodeWithoutUniqueId(
                                Object entryNodeOldObject, Object entryNodeNewObject)
                                throws AustinException {
                        int sizeNew = getSizeOfEntryNodeObject(entryNodeNewObject);
                        int sizeOld = getSizeOfEntryNodeObject(entryNodeOldObject);

                        // The first min(old, new) occurrences are compared pairwise. For example,
                        // old 3 and new 5 compare indices 0 to 2 and report 3 and 4 as added, with
                        // all their descendants.
                        int commonNumber = Math.min(sizeNew, sizeOld);
                        // compare the occurrences present in both by position
                        for (int index = 0; index < commonNumber; index++) {
                                EntryNode enNew = getEntryNodeAt(entryNodeNewObject, index);                                
                                EntryNode enOld = getEntryNodeAt(entryNodeOldObject, index);
                                
                                processChangedEntryNodesRecursionWorker(enOld, enNew);
                        }

                        if (sizeNew != sizeOld) {
                                if (sizeNew > sizeOld) {
                                        for (int indexToReport = sizeOld; indexToReport < sizeNew; indexToReport++) {
                                                EntryNode entryNode = getEntryNodeAt(entryNodeNewObject, indexToReport);
                                                m_allAddedNew.add(entryNode);

                                                addAllLeafChildExactPathsToList(entryNode, m_allAddedNew);
                                        }
                                }
                                else {
                                        for (int indexToReport = sizeNew; indexToReport < sizeOld; indexToReport++) {
                                                EntryNode entryNode = getEntryNodeAt(entryNodeOldObject, indexToReport);
                                                m_allDeletedOld.add(entryNode);

                                                addAllLeafChildExactPathsToList(entryNode, m_allDeletedOld);
                                        }

                                }
                        }

                }

                private void addAllLeafChildExactPathsToList(EntryNode entryNode, List exactPathList)
                                throws AustinException {
                        List children = entryNode.getChildren();
                        for (Iterator childIterator = children.iterator(); childIterator.hasNext();) {

                                EntryNode childEntryNode = (EntryNode) childIterator.next();

                                exactPathList.add(childEntryNode);

                                if (childEntryNode.getNode().canContainChildren()) {
                                        addAllLeafChildExactPathsToList(childEntryNode, exactPathList);
                                }
                        }
                }
                
                

                /**
                 * A single EntryNode counts as a list of one. Any index other than 0 on it is a
                 * RuntimeException.
                 */
                private EntryNode getEntryNodeAt(Object entryNodeObject, int indexToReport) {
                        EntryNode entryNode;
                        if (entryNodeObject instanceof EntryNode) {
                                if (indexToReport == 0) {
                                        entryNode = (EntryNode) entryNodeObject;
                                }
                                else {
                                        throw new RuntimeException("getEntryNodeAt called with indexToReport = "
                                                + indexToReport + "for a single entry node.");
                                }
                        }
                        else {
                                entryNode = (EntryNode) ((List) entryNodeObject).get(indexToReport);
                        }
                        return entryNode;
                }

                /**
                 * @return 1 if the object is a single EntryNode, otherwise the size of
                 *         the List of EntryNodes
                 */
                private int getSizeOfEntryNodeObject(Object entryNodeObject) {
                        int sizeOld;

                        if (entryNodeObject instanceof EntryNode) {
                                sizeOld = 1;
                        }
                        else {
                                sizeOld = ((List) entryNodeObject).size();
                        }
                        return sizeOld;
                }

                /**
                 * <code>true</code> if both objects are single EntryNodes of a node
                 * that can contain children and the old one has a non-null localized
                 * value, so that they can be compared as a unit.
                 */
                private boolean singleEntryComparisionForGroupingOrLocalized(Object entryNodeOldObject, Object entryNodeNewObject)
                        throws AustinException {
                        EntryNode entryNodeOld=getSingleEntryNode(entryNodeOldObject);
                        INode node = entryNodeOld.getNode();

                        // A grouping occurrence counts as keyed when its old localized value is
                        // present and not null.
                        boolean mightHaveInternalUniqueId = node.canContainChildren()
                                && entryNodeOld.getLocalizedValue() != null
                                && (!entryNodeOld.getLocalizedValue().isNull());

                        return mightHaveInternalUniqueId && (entryNodeOldObject instanceof EntryNode)
                                && (entryNodeNewObject instanceof EntryNode);
                }

                /**
                 * Removes common hash keys and their underlying EntryNode objects from the
                 * two maps and puts the corresponding pairs into a List.
                 * <p>
                 * 
                 * @param valueToEntryNodesDeleted
                 * @param valueToEntryNodesAdded
                 * 
                 * @return a list of pairs of objects where an individual pair corresponds to two
                 *         objects that represent one or more EntryNodes with a common
                 *         localized value
                 */
                private List separateCommonValuesFromValueToEntryNodeMaps(Map valueToEntryNodesDeleted,
                                Map valueToEntryNodesAdded) {
                        List entryNodesCommon;
                        entryNodesCommon = new ArrayList();

                        Set valueToEntryNodesAddedKeySet = valueToEntryNodesAdded.keySet();
                        for (Iterator oldValueIterator = valueToEntryNodesDeleted.keySet().iterator(); oldValueIterator
                                .hasNext();) {
                                Object value = oldValueIterator.next();

                                // The keySet view is backed by the map, so the removals below also
                                // take the common values out of both maps.
                                if (valueToEntryNodesAddedKeySet.contains(value))
                                {
                                        Object oldEntryNodesCommon = valueToEntryNodesDeleted.get(value);
                                        Object newEntryNodesCommon = valueToEntryNodesAdded.get(value);
                                        Object[] entryNodesOldAndNewForValue = { oldEntryNodesCommon, newEntryNodesCommon };
                                        entryNodesCommon.add(entryNodesOldAndNewForValue);
                                        // Removing through the iterator is required while the key
                                        // set is being iterated. A direct remove would break the
                                        // iteration.
                                        oldValueIterator.remove();
                                        valueToEntryNodesAddedKeySet.remove(value);
                                }
                        }
                        return entryNodesCommon;
                }

                private void putEntryNodesExactPathsInList(
                                Collection collectionOfEntryNodesOrArrayListsOfEntryNodes, List exactPathsLists)
                                throws AustinException {
                        for (Iterator entryNodeOrArrayListOfEntryNodeIterator = collectionOfEntryNodesOrArrayListsOfEntryNodes
                                        .iterator(); entryNodeOrArrayListOfEntryNodeIterator.hasNext();) {

                                Object o = entryNodeOrArrayListOfEntryNodeIterator.next();
                                if (o instanceof List) {
                                        List list = (List) o;

                                        for (Iterator entryNodeIterator = list.iterator(); entryNodeIterator.hasNext();) {
                                                EntryNode entryNode = (EntryNode) entryNodeIterator.next();
                                                putSingleEntryNodeExactPathInList(entryNode, exactPathsLists);
                                        }
                                }
                                else {
                                        EntryNode entryNode = (EntryNode) o;
                                        putSingleEntryNodeExactPathInList(entryNode, exactPathsLists);

                                }

                        }
                }

                private void putSingleEntryNodeExactPathInList(EntryNode entryNode, List exactPathsLists)
                                throws AustinException {
                        INode node = entryNode.getNode();
                        exactPathsLists.add(entryNode);

                        if (node.canContainChildren()) {
                                addAllLeafChildExactPathsToList(entryNode, exactPathsLists);
                        }
                }
                
                /**
                 * For the passed in entry node object, either an EntryNode or a List of
                 * EntryNodes, creates a map that maps localized values (Strings) to
                 * EntryNodes or Lists of EntryNodes. A null object gives an empty map.
                 */
                private Map createValueToEntryNodesMap(Object entryNodeObject) {
                        Map valueToEntryNodes;
                        if (entryNodeObject == null) {
                                valueToEntryNodes = new HashMap();
                        }
                        else if (entryNodeObject instanceof EntryNode) {
                                EntryNode en = (EntryNode) entryNodeObject;
                                valueToEntryNodes = new HashMap();
                                Object key = getHashKeyForValueToEntryNodeMaps(en.getLocalizedValue());
                                valueToEntryNodes.put(key, en);
                        }
                        else {
                                List oldList = (List) entryNodeObject;
                                valueToEntryNodes = createValueToEntryNodesMapForList(oldList);
                        }
                        return valueToEntryNodes;
                }
                
                /**
                 * Gets the hash key for the value to entry node maps: the simple value
                 * string of the given value.
                 * 
                 * @param value The AttrValue object for which the simple value string is desired.
                 * 
                 */

                Object getHashKeyForValueToEntryNodeMaps(AttrValue value) {
                        // Keys are the simple value strings, so two values with the same text fall
                        // into the same map entry.
                        return value == null ? null : value.getSimpleValueString();
                }


                
                /**
                 * Used by createValueToEntryNodesMap to make a map given a List object that
                 * contains EntryNodes. Entry nodes with the same value are collected in a
                 * List.
                 * 
                 */
                private Map createValueToEntryNodesMapForList(List entryNodeList) {
                        Map valueToEntryNodes;
                        valueToEntryNodes = new HashMap();
                        for (Iterator entryNodeIterator = entryNodeList.iterator(); entryNodeIterator.hasNext();) {
                                EntryNode entryNode = (EntryNode) entryNodeIterator.next();
                                AttrValue value = entryNode.getLocalizedValue();

                                Object key = getHashKeyForValueToEntryNodeMaps(value);

                                Object existing = valueToEntryNodes.get(key);
                                // The first entry node with a value is stored alone. A second one
                                // with the same key turns the entry into a List, so map values are
                                // either an EntryNode or a List.
                                if (existing != null) {
                                        if (existing instanceof List) {
                                                ((List) existing).add(entryNode);
                                        }
                                        else {
                                                List list = new ArrayList();
                                                list.add(existing);
                                                list.add(entryNode);

                                                valueToEntryNodes.put(key, list);

                                        }
                                }
                                else {
                                        valueToEntryNodes.put(key, entryNode);
                                }
                        }
                        return valueToEntryNodes;
                }
                

                // Worker methods
                private void processSingleOccurrenceNode(EntryNode oldEntryNode, EntryNode newEntryNode)
                                throws AustinException {
                        INode workingNode = oldEntryNode.getNode();
                        // A missing node in the new entry reports the whole old node as deleted.
                        // Its children are not listed separately.
                        if (newEntryNode == null) {
                                m_allDeletedOld.add(oldEntryNode);
                        }
                        else if (workingNode.canContainChildren()) {
                                processChangedEntryNodesRecursionWorker(oldEntryNode, newEntryNode);
                        }
                        else {
                                AttrValue oldValue = oldEntryNode.getLocalizedValue();

                                AttrValue newValue = null;
                                if (newEntryNode != null)
                                        newValue = newEntryNode.getLocalizedValue();

                                // A change is a value added, removed or different; two null
                                // values are unchanged
                                if (newValue != null && oldValue == null || oldValue != null && newValue == null
                                        || newValue != null && !newValue.equals(oldValue)) {
                                        EntryNode[] modifiedEntryNodes = { oldEntryNode, newEntryNode };
                                        m_allModified.add(modifiedEntryNodes);
                                }
                        }
                }

                /**
                 * Gets a single EntryNode object from an entryNodeObject, which may be a List of
                 * entry nodes (each representing an instance of the same attribute) or a single
                 * EntryNode, representing a single instance of an attribute.
                 * 
                 * @param entryNodeObject is a single EntryNode or a List of EntryNode objects
                 * @return the entry node, or the first in the list; null if the object is null
                 */
                private EntryNode getSingleEntryNode(Object entryNodeObject) {
                        if (entryNodeObject == null)
                                return null;

                        EntryNode entryNode;
                        if (entryNodeObject instanceof EntryNode) {
                                entryNode = (EntryNode) entryNodeObject;
                        }
                        else {
                                // For a List, only its first entry node is returned. This assumes
                                // the list is never empty.
                                entryNode = (EntryNode) ((List) entryNodeObject).get(0);
                        }
                        return entryNode;
                }

                public List getAllDeletedOld() {
                        return m_allDeletedOld;
                }

                public List getAllAddedNew() {
                        return m_allAddedNew;
                }

                public List getAllModified() {
                        return m_allModified;
                }
        }

        /************************************************************************
         * Comparator for entry nodes that compares the node id, the parent order
         * and the order; nodes are only equal if their values are equal too.
         ***********************************************************************/
        public static class NodeEqualityComparator implements Comparator {
                private NodeEqualityComparator() {
                }

                public static NodeEqualityComparator inst = new NodeEqualityComparator();

                public int compare(Object o1, Object o2) {
                        EntryNode n1 = (EntryNode) o1;
                        EntryNode n2 = (EntryNode) o2;

                        // Check for equal ids; if they aren't then we can actually wrap it up
                        if (n1.getId() > n2.getId()) {
                                return 1;
                        }
                        if (n1.getId() < n2.getId()) {
                                return -1;
                        }
                        // Two nodes are equal only when the id, parent order, order and value all
                        // match. This assumes neither value is null.
                        if (n1.getId() == n2.getId() && n1.getParentOrder() == n2.getParentOrder()
                                && n1.getOrder() == n2.getOrder() && n1.getValue().equals(n2.getValue())) {
                                return 0;
                        }

                        // If the ids are the same, then we can order by the order
                        // that their parents are in, and then order by the child orders if
                        // necessary
                        if (n1.getParentOrder() > n2.getParentOrder()) {
                                return 1;
                        }
                        if (n1.getParentOrder() < n2.getParentOrder()) {
                                return -1;
                        }
                        if (n1.getParentOrder() == n2.getParentOrder()) {
                                if (n1.getOrder() > n2.getOrder()) {
                                        return 1;
                                }
                                // With equal id and positions but different values, the result is
                                // -1 in both directions. The order between such nodes therefore
                                // depends on the argument order.
                                return -1;
                        }

                        return 1;
                }
        }

        /************************************************************************
         * Comparator for entry nodes that ignores the value of the attributes and
         * only compares the node existence: the node id, the parent order and the
         * order.
         ***********************************************************************/
        public static class NodeExistenceComparator implements Comparator {
                public static NodeExistenceComparator inst = new NodeExistenceComparator();

                private NodeExistenceComparator() {
                }

                public int compare(Object o1, Object o2) {
                        EntryNode n1 = (EntryNode) o1;
                        EntryNode n2 = (EntryNode) o2;

                        // Check for equal ids; if they aren't then we can actually wrap it up
                        if (n1.getId() > n2.getId()) {
                                return 1;
                        }
                        if (n1.getId() < n2.getId()) {
                                return -1;
                        }
                        // equal when both order and parent order match
                        if (n1.getParentOrder() == n2.getParentOrder() && n1.getOrder() == n2.getOrder()
                                && n1.getId() == n2.getId()) {
                                return 0;
                        }

                        // If the ids are the same, then we can order by the order
                        // that their parents are in, and then order by the child orders if
                        // necessary
                        if (n1.getParentOrder() > n2.getParentOrder()) {
                                return 1;
                        }
                        if (n1.getParentOrder() < n2.getParentOrder()) {
                                return -1;
                        }
                        if (n1.getParentOrder() == n2.getParentOrder()) {
                                if (n1.getOrder() > n2.getOrder()) {
                                        return 1;
                                }
                                return -1;
                        }

                        return 1;
                }
        }

}
