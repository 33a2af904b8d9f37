/*
 * Models one category of a category tree as an editable entry holding its database row, a map of
 * system attributes (full paths, levels, spec ids, per-spec catalog lists), the hierarchy rows to
 * parents and children, and the attribute picture from AbstractEntry. Mutators only change memory,
 * set dirty and lock flags, and register the category with its tree's categories-to-commit. A
 * later toDB or partialToDb takes locks, validates and writes versioned rows. Each write closes
 * the prior open rows and inserts rows whose next version is the open value isLatest checks. Full
 * paths come from the parents' paths plus the path attribute and are recalculated down the
 * subtree.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.ContainerEntryId;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryDataSet;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Int2DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.db.QueryXML;
import common.db.String1DProcessor;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.EntryTypeEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.MapTypeEnum;
import common.enum_.gen.OrderingElementType;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.TrigoEntityEnum;
import common.error.AustinException;
import common.gendb.GenCtgCabCategoryAttributes;
import common.gendb.GenCtgCabCategoryAttributesTable;
import common.gendb.GenCtgCatCategoryTable;
import common.gendb.GenCtgCfpCatFullPaths;
import common.gendb.GenCtgCfpCatFullPathsTable;
import common.gendb.GenCtgChiCategoryHierarchy;
import common.gendb.GenCtgChiCategoryHierarchyTable;
import common.gendb.GenCtgCsaCatSysAttr;
import common.gendb.GenCtgCsaCatSysAttrTable;
import common.gendb.GenCtgCsmCategorySpecMap;
import common.gendb.GenCtgCsmCategorySpecMapTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgIcmItemCategoryMapTable;
import common.gendb.GenCtgOrdOrdering;
import common.gendb.GenCtgVerVersionTable;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.CallDebrisMethods;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.SQLCommonConst;
import common.util.SQLConstJSP;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Represents a category within a category tree. A category may have several
 * parents.
 */

public class Category extends AbstractEntry implements ICategory
{
    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(Category.class.getName());

    /**
     * Class-wide counter. Each constructed instance takes the next value into INSTANCE_SEQ, which
     * toString prints as ObjectUId so separate in-memory copies of the same category id can be
     * told apart.
     */
    private static int CLASS_SEQ = 0;
    private int INSTANCE_SEQ = CLASS_SEQ++;
    /**
     * System attributes keyed by name, where every value is an ArrayList of strings. Full paths
     * live under the PATH_FULL_PATH key and depths under LEVEL. Item and category spec ids have
     * their own keys, and each item spec's catalog list sits under "spec_ctg_" plus the spec id.
     * Full paths are written to the full-path table and all other keys to the system-attribute
     * table.
     */
    private HashMap m_hmSysAttrib;
    /**
     * Pending-change flags that isFullyCommitted reads and that toDB uses to choose between
     * delete, insert and update writes. The markFor... methods set them. toDB clears all but
     * m_parents_changed after a save; that one stays set while added or removed parents remain
     * unwritten.
     */
    private boolean m_deleted = false, m_attribUpdated = false, m_pathUpdated = false, m_inserted = false, m_parents_changed = false;

    /**
     * Descendant ids read once from the database by getDescendantIdsAsList and reused until toDB
     * sets this back to null.
     */
    private MultiTypeList m_descendantIds = null;
    /**
     * Source category whose item mappings toDB copies onto this category with one SQL update. It
     * is set by onSaveCopyItemsFrom and cleared after each save.
     */
    private ICategory m_categoryToCopyItemsFrom = null;
    /**
     * Spec ids, held as strings, to add to every descendant on the next save.
     * pushItemSpecsToChildren swaps in a new set before working through the old one.
     */
    private HashSet m_itemSpecIdsToPushToChildren = new HashSet();
    /**
     * Spec ids, held as strings, to add on the next save to this category, its descendants and the
     * categories the hierarchical query returns for them. removeItemSpec drops an id from here,
     * and toDB empties the set after each save.
     */
    private HashSet m_itemSpecIdsToPushToCousins = new HashSet();
    /**
     * Category tree maps changed through this category. revert asks each one to undo its mappings
     * from this category.
     */
    private HashSet m_hsModifiedCCMs = new HashSet();

    /**
     * Parents detached and attached since the last save, recorded so revert can reattach the old
     * ones and detach the new ones.
     */
    private HashSet m_hsOldParents = new HashSet(); // revert
    private HashSet m_hsNewParents = new HashSet(); // revert

    /**
     * Owning tree. Besides supplying ids and the version, it keeps the categories-to-commit
     * registry that every markFor... method adds this category to.
     */
    CategoryTree m_ctrObject;
    /**
     * Maps parent id strings to parent categories. getParents() rebuilds it on every call, while
     * getParents(ICategoryCache) fills it only when it is still null and otherwise returns
     * whatever map is held.
     */
    HashMap m_parentIdToParent;
    /**
     * Hierarchy rows where this category is the parent. getChildren, hasChildren and
     * checkCanDelete read them, and addChild or removeChild edit them in memory.
     */
    private ArrayList m_db_children;
    /**
     * Hierarchy rows where this category is the child. An empty list is what makes isRoot true,
     * and getParentPaths walks this list to derive full paths.
     */
    ArrayList m_db_parents;
    /**
     * Parent links added or removed since the last save. addParent and removeParent cancel an
     * opposite pending entry instead of recording both, and the updateChiFor... methods write
     * these sets and then clear them.
     */
    private HashSet m_removedParents, m_addedParents;
    /**
     * Specs loaded lazily by getItemSpecs and getSecondarySpecsDefiningMyAttrs. Null means not
     * loaded yet, so setting them to null forces a fresh bulk fetch on next use.
     */
    ArrayList m_itemSpecs, m_categorySpecs;

    /**
     * Lock needs gathered by the markFor... methods and used by obtainNecessaryLocks.
     * m_lockChildren extends the path lock to every descendant.
     */
    private boolean m_needsPathLock = false;
    private boolean m_needsCatLock = false;
    private boolean m_lockChildren = false;

    /**
     * Constructor for Category.
     * 
     * @param ctx
     * @param ctrObject
     * @throws AustinException
     */
    private Category(AustinContext ctx, CategoryTree ctrObject) throws AustinException
    {
        // Shared base for both public ways of building a category. It registers the instance with
        // the memory counter, ties it to its tree, and starts with empty hierarchy lists and a
        // blank database row. Callers either replace the row from the database or assign an id and
        // mark the category for insert.
        _init(ctx);
        setContainer(ctrObject);
        m_ctrObject = ctrObject;
        m_hmSysAttrib = new HashMap();
        m_db_children = new ArrayList();
        m_db_parents = new ArrayList();
        // Placeholder row: default category and version ids, an empty primary key, this tree's
        // company and id, and the category entry type.
        m_dbEntry = new DbEntry(m_ctrObject.getCompanyId(), GenCtgCatCategoryTable.ID_DEFAULT_VALUE, m_ctrObject.getId(), "", GenCtgVerVersionTable.ID_DEFAULT_VALUE,
                GenCtgVerVersionTable.ID_DEFAULT_VALUE, "", "", EntryTypeEnum.CATEGORY_ENUM.db);
        // add locales
        setValidLocaleSet(m_ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(ctrObject.getId()));
    }

    /** Constructor used when loading a category from the database. */
    public Category(AustinContext ctx, CategoryTree ctr, DbEntry cat, EntryData oEntryData, GenCtgCsaCatSysAttr[] csas, GenCtgCfpCatFullPaths[] cfps, GenCtgChiCategoryHierarchy[] mychildren,
            GenCtgChiCategoryHierarchy[] myparents, boolean readOnly) throws AustinException
    {

        // Builds a category from rows the caller has already fetched instead of querying them
        // itself. readOnly skips the database snapshot that change tracking compares against.
        this(ctx, ctr);
        getAttributesFromDb(cat, csas, cfps, mychildren, myparents, oEntryData, false, readOnly);
        setColAreaInfoString(cat.getCollabInfo());
    }

    /**
     * Changes are found by comparing the current picture with m_entryInDatabase, the snapshot
     * taken after a load or save by setMemberVariableEntryInDBToMatchCurrentEntry.
     */
    public HashSet getChangedEntryNodes() throws AustinException
    {
        // need access to original database version
        return getChangedEntryNodes(m_entryInDatabase);
    }

    /**
     * Pairs with finalize: the counter goes up on every construction and down when the collector
     * finalizes the instance, so MemoryMonitor shows how many Category objects are alive.
     */
    private void _init(AustinContext ctx)
    {
        m_ctx = ctx;
        MemoryMonitor.getAustinCounter().increment(Category.class.getName());
    }

    public void finalize()
    {
        MemoryMonitor.getAustinCounter().decrement(Category.class.getName());
    }

    /**
     * @see com.ibm.ccd.element.interfaces.IEntry#getStatus()
     */
    public String getStatus()
    {
        return m_dbEntry.getStatus();
    }

    /**
     * @see com.ibm.ccd.element.interfaces.IEntry#setStatus(java.lang.String)
     */
    public void setStatus(String status)
    {
        m_dbEntry.setStatus(status);
    }

    /**
     * With no container given, the copy stays in this category's own tree, which cloneEntry routes
     * to copyCategoryInCategoryTree.
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs)
    {
        return cloneEntry(bAvoidUniqueSeqAttrs, getCategoryTree());
    }

    /**
     * Method copyCategoryToOtherCategoryTree.
     * 
     * @param otherCategoryTree
     * @return IEntry
     * @throws AustinException
     */
    private IEntry copyCategoryToOtherCategoryTree(ICategoryTree otherCategoryTree) throws AustinException
    {
        // Copies into another tree and overwrites the attributes of a category there with the same
        // primary key.
        return copyCategoryToOtherCategoryTree(otherCategoryTree, true);
    }

    /**
     * Method copyCategoryToOtherCategoryTree.
     * 
     * @param otherCategoryTree
     * @param copySourceAttrs
     * @return IEntry
     * @throws AustinException
     */
    private IEntry copyCategoryToOtherCategoryTree(ICategoryTree otherCategoryTree, boolean copySourceAttrs) throws AustinException
    {
        return copyCategoryToOtherCategoryTree(otherCategoryTree, copySourceAttrs, null);
    }

    /**
     * Method copyCategoryToOtherCategoryTree.
     * 
     * @param otherCtr
     * @param copySourceAttrs
     * @param entailedCheckouts
     * @return IEntry
     * @throws AustinException
     */
    private IEntry copyCategoryToOtherCategoryTree(ICategoryTree otherCtr, boolean copySourceAttrs, ArrayList entailedCheckouts) throws AustinException
    {
        // Finds the category with the same primary key in the other tree or creates one there. It
        // copies attributes when asked or when the category is new in that tree, then recreates
        // each of this category's parent chains there. Parents are copied recursively with
        // copySourceAttrs false, so ancestors that already exist in the other tree keep their own
        // attributes and only missing ones get filled in. Each ancestor is copied before the child
        // link is made, and the recursion stops at the root, which maps to the other tree's root.
        String primaryKey = getPrimaryKey();
        ICategoryTree thisCtr = (ICategoryTree)getContainer();
        // Only a copy from a collaboration area into an ordinary tree collects entailed checkouts.
        boolean cloneFromCA = thisCtr.isCollaborationArea() && !otherCtr.isCollaborationArea();
        boolean notInOther = false;
        // first try and find a Category with the same key and use that
        // if there is none found then we will create a new one ...
        ICategory cloneCategory = (ICategory)otherCtr.getEntryByPrimaryKey(primaryKey);
        if (cloneCategory == null)
        {
            // could not find an equivalent in other CategoryTree so create
            // one ...
            cloneCategory = otherCtr.newCategory(primaryKey, "");
            notInOther = true;
        }
        if (copySourceAttrs || notInOther)
        {
            copySystemAttributes(cloneCategory, true);
            copySpecDrivenAttributes(cloneCategory, false);
        }

        // now rebuild the parent hierarchy in the other CategoryTree
        ArrayList fullpaths = getFullPaths("\uf8ff", false);
        // Each root-less full path of this category yields one parent chain to rebuild, so a
        // category with two parents gets linked under both copies.
        int size = fullpaths.size();
        for (int i = 0; i < size; i++)
        {
            String thisCtrRootCtrName = getCategoryTree().getName();
            // For a path A, B, C this gives the root name followed by A and B, which is this
            // category's parent on that path. A one-segment path gives the root name alone.
            String pathWithoutCurrentThis = getFullPathWithoutCurrent(thisCtrRootCtrName, (String)fullpaths.get(i));
            // need to use the following buildCategory so that it will get an
            // existing one or otherwise create a new one.
            ICategory parentCategoryOther = null;
            ICategory parentCategoryThis = getCategoryTree().buildCategory(pathWithoutCurrentThis, null, null);
            // The root is never cloned. Any other parent is copied upward first, so every ancestor
            // exists in the other tree before the child link is added. A root parent maps straight
            // onto the other tree's root.
            if (getCategoryTree().getRootCategoryId() != parentCategoryThis.getId())
            {
                // clone the parent
                parentCategoryOther = (ICategory)((Category)parentCategoryThis).copyCategoryToOtherCategoryTree(otherCtr, false, entailedCheckouts);
                // When copying out of a collaboration area, parents that only
                // exist in the collaboration area are recorded as entailed
                // checkouts so the hierarchy stays intact.
                if (cloneFromCA)
                {
                    ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(thisCtr);
                    GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, getCompanyId(), ca.getId(), parentCategoryThis.getId());
                    if (cem != null)
                    {
                        // If the source id is default then the entry only
                        // exists in the collaboration area.
                        if (cem.getSrcEntryId() == Checks.ITEM_ID_DEFAULT_VALUE && entailedCheckouts != null)
                        {
                            // Appended as a pair, the source parent first and then its copy, so
                            // the caller receives alternating source and target entries.
                            entailedCheckouts.add(parentCategoryThis);
                            entailedCheckouts.add(parentCategoryOther);
                        }
                    }
                }
            }
            else
            {
                parentCategoryOther = otherCtr.getRootCategory();
            }
            // specs are not pushed down as the spec attributes were copied
            parentCategoryOther.addChild(cloneCategory, false);
        }
        return cloneCategory;
    }

    /**
     * Cuts the last segment off a root-less full path and puts the root name in front. Example:
     * root name R and path A·B·C, with · the internal delimiter, give R·A·B. A path C with no
     * delimiter gives just R.
     */
    private static String getFullPathWithoutCurrent(String rootCategoryName, String sFullPath)
    {
        int index = sFullPath.lastIndexOf("\uf8ff");
        if (index == -1)
        {
            return rootCategoryName;
        }
        String newFullParentPath = sFullPath.substring(0, index);
        return new StringBuffer().append(rootCategoryName).append("\uf8ff").append(newFullParentPath).toString();
    }

    /**
     * Method copySystemAttributes.
     * 
     * @param copyCategory category where we will copy the attributes to
     * @param markFoUpdate if true then the copy is marked for update.
     */
    private void copySystemAttributes(ICategory copyCategory, boolean markFoUpdate)
    {

        // Copies every system attribute except full paths to the target, each as a cloned list so
        // the two categories never share a list. With markFoUpdate, the target is flagged for
        // attribute update through setSysAttributeValues. Otherwise the values are stored without
        // touching its flags, as during a load. Keys whose list is null are skipped.
        Iterator attributeNameIterator = getSysAttributes().keySet().iterator();
        while (attributeNameIterator.hasNext())
        {
            String attributeName = (String)attributeNameIterator.next();
            ArrayList attributeValues = (ArrayList)getSysAttributes().get(attributeName);
            // Category paths are not copied: they are recalculated from the
            // hierarchy of the copy, and copying them would corrupt its paths.
            boolean bPath = attributeName.equals(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
            if (!bPath)
            {
                if (attributeValues != null)
                {
                    if (markFoUpdate)
                    {
                        copyCategory.setSysAttributeValues(attributeName, (ArrayList)attributeValues.clone());
                    }
                    else
                    {
                        ((Category)copyCategory).setSysAttributeValuesNoUpdate(attributeName, (ArrayList)attributeValues.clone());
                    }
                }
            }
        }
    }

    /**
     * Method copyCategoryMappings. Copies the Category to CategoryMappings from
     * "this" Category into the target category.
     * 
     * @param copyCategory
     * @throws AustinException
     */
    private void copyCategoryMappings(ICategory copyCategory) throws AustinException
    {
        // Gives the copy the same mappings this category has. For every mapped category in any
        // mapped tree, a mapping from the copy to that category is added through this tree's map
        // for the destination tree.
        ArrayList alMappedCategories = getMappedCategories();
        for (int i = 0; i < alMappedCategories.size(); i++)
        {
            ICategory mappedCategory = (ICategory)alMappedCategories.get(i);
            ICategoryTreeMap ccm = getCategoryTree().getCategoryTreeMap(mappedCategory.getCategoryTree());
            ccm.addMapping(copyCategory, mappedCategory);
        }
    }

    /**
     * Method copyCategoryInCategoryTree.
     * 
     * @param bAvoidUniqueSeqAttrs
     * @return IEntry
     * @throws AustinException
     */
    private IEntry copyCategoryInCategoryTree(boolean bAvoidUniqueSeqAttrs) throws AustinException
    {
        // Builds a same-tree duplicate under a fresh category with an empty primary key and path
        // value. The duplicate is attached to all of this category's parents first, so the
        // hierarchy exists before attributes arrive. Then the spec caches are dropped, system
        // attributes other than paths and the mappings are copied, and the spec-driven attributes
        // come last.
        Category cloneCategory = (Category)getCategoryTree().newCategory("", "");
        Collection parents = getParents().values();

        Iterator parentsIterator = parents.iterator();

        while (parentsIterator.hasNext())
        {
            ICategory parentCategory = (ICategory)parentsIterator.next();
            parentCategory.addChild(cloneCategory, false);
        }
        // Dropping both caches makes the clone load its spec lists from its own copied spec ids on
        // first use.
        cloneCategory.m_itemSpecs = null;
        cloneCategory.m_categorySpecs = null;
        copySystemAttributes(cloneCategory, true);
        copyCategoryMappings(cloneCategory);
        // Clone all attribute from "this" category into copied category.
        copySpecDrivenAttributes(cloneCategory, bAvoidUniqueSeqAttrs);
        return cloneCategory;
    }

    /**
     * Method cloneEntry.
     * 
     * @param bAvoidUniqueSeqAttrs
     * @param container
     * @return IEntry
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container)
    {
        // The entailed-checkout list made here is never handed back, so callers that need it use
        // the three-argument form.
        return cloneEntry(bAvoidUniqueSeqAttrs, container, new ArrayList());
    }

    /**
     * Method cloneEntry.
     * 
     * @param bAvoidUniqueSeqAttrs
     * @param container
     * @param entailedCheckouts
     * @return IEntry
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container, ArrayList entailedCheckouts)
    {
        // Chooses the copy strategy by tree. A different tree goes through
        // copyCategoryToOtherCategoryTree, which gets the entailed-checkout list only when copying
        // out of a collaboration area. The same tree goes through copyCategoryInCategoryTree. Any
        // AustinException is logged and null is returned instead of throwing.
        IEntry cloneEntry = null;
        ICategoryTree otherCtr = (ICategoryTree)container;
        boolean cloneFromCA = getContainer().isCollaborationArea() && !otherCtr.isCollaborationArea();
        try
        {
            if (container.getId() != getCategoryTree().getId())
            {
                if (cloneFromCA)
                {
                    cloneEntry = copyCategoryToOtherCategoryTree((ICategoryTree)container, true, entailedCheckouts);
                }
                else
                {
                    cloneEntry = copyCategoryToOtherCategoryTree((ICategoryTree)container);
                }
            }
            else
            {
                cloneEntry = copyCategoryInCategoryTree(bAvoidUniqueSeqAttrs);
            }
        }
        catch (AustinException e)
        {
            logger.error("Error cloning category", e);
        }

        return cloneEntry;

    }

    /**
     * Method getById.
     * 
     * @param ctx
     * @param m_ctrObject
     * @param category_id
     * @return Category
     * @throws AustinException
     */
    public static Category getById(AustinContext ctx, CategoryTree m_ctrObject, int category_id) throws AustinException
    {
        // Loads the full, writable form of the category: attribute data is read and a database
        // snapshot is taken.
        return getById(ctx, m_ctrObject, category_id, false, false);
    }

    public static Category getById(AustinContext ctx, CategoryTree m_ctrObject, int category_id, boolean bLight, boolean bReadOnly) throws AustinException
    {
        // The tree's version is used as both version bounds, so this picks the row valid at the
        // version the tree was loaded at. When no row exists, a not-found error quotes the
        // category, tree, company and version ids.
        DbEntry tmp = GenCtgCatCategoryTable.getByIdVersion(ctx, m_ctrObject.getCompanyId(), m_ctrObject.getId(), category_id, m_ctrObject.getVersionId(), m_ctrObject.getVersionId());
        if (tmp == null)
        {
            throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_NOT_FOUND, new Object[] { new StringBuffer().append("").append(category_id).toString(),
                    new StringBuffer().append("").append(m_ctrObject.getId()).toString(), new StringBuffer().append("").append(m_ctrObject.getCompanyId()).toString(),
                    new StringBuffer().append("").append(m_ctrObject.getVersionId()).toString() }));
        }
        Category cat = getAttributesFromDb(ctx, m_ctrObject, tmp, bLight, bReadOnly);
        return cat;
    }

    public EntryTypeEnum getEntryType()
    {
        return EntryTypeEnum.CATEGORY_ENUM;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#getTrigoEntityType()
     */
    public TrigoEntityEnum getTrigoEntityType()
    {
        return TrigoEntityEnum.TRIGO_CATEGORY_ENUM;
    }

    public OrderingElementType getOrderingElementType()
    {
        return OrderingElementType.CATEGORY_CATEGORY_ENUM;
    }

    /**
     * Gives the position of sourceEntry in this category's ordering for the catalog. The catalog
     * needs an ordering for this tree and the source entry needs an ordering type; otherwise an
     * exception reports that the catalog has no ordering.
     */
    public int getEntryPosition(ICatalog ctg, IEntry sourceEntry) throws AustinException
    {
        int ctgId = ctg.getId();
        ICategoryTree ctr = m_ctrObject;
        GenCtgOrdOrdering ord = ctg.getOrdering(ctr);

        OrderingElementType ord_type = sourceEntry.getOrderingElementType();
        if (null != ord && null != ord_type)
        {
            try
            {
                CategoryOrdering myOrdering = new CategoryOrdering(m_ctx, this, ctgId, ord_type, ord);
                int position = myOrdering.getPositionOfEntry(sourceEntry);
                return position;
            }
            catch (AustinException e)
            {
                throw e;
            }
        }
        throw new AustinException("No ordering on this Catalog so cannot reorder");
    }

    /**
     * Method addNewCategory.
     * 
     * @param m_ctx
     * @param m_ctrObject
     * @param pk
     * @param pathAttribute
     * @return Category
     * @throws AustinException
     */
    public static Category addNewCategory(AustinContext m_ctx, CategoryTree m_ctrObject, String pk, String pathAttribute) throws AustinException
    {
        return addNewCategory(m_ctx, m_ctrObject, pk, pathAttribute, false);
    }

    /**
     * Creates a category in memory and registers it for insert. The id comes from the sequence
     * now, or from toDB when computeIdOnSave is set. The next version is set to the open value so
     * isLatest holds and failIfNot accepts the category in addChild. The picture is built before
     * the primary key and path attribute are set because both are stored as attribute values. With
     * no parent rows yet, the computed path is just the path attribute value at level 0.
     */
    public static Category addNewCategory(AustinContext ctx, CategoryTree ctrObject, String pkValue, String pathAttributeValue, boolean computeIdOnSave) throws AustinException
    {
        if (logger.isDebugEnabled()) logger.debug("addNewCategory pkValue = " + pkValue + ", pathAttributeValue = " + pathAttributeValue);

        Category category = new Category(ctx, ctrObject);
        category.markForInsert();

        if (!computeIdOnSave)
        {
            int seq = GenCtgCatCategoryTable.getSequence(ctx);
            category.m_dbEntry.setId(seq);
        }
        category.m_dbEntry.setNextVersionId(999999999);
        category.buildEntryPicture(null);
        if (pkValue != null) category.setPrimaryKey(pkValue);
        category.setPathAttribute(pathAttributeValue);
        category.calculateAndSetPaths(true);
        category.m_oldEntryRetrievedFromDb = true;
        return category;
    }

    /**
     * Method getAttributesFromDb.
     * 
     * @param ctx
     * @param ctr
     * @param cat
     * @param bLight
     * @param bReadOnly
     * @return Category
     * @throws AustinException
     */
    private static Category getAttributesFromDb(AustinContext ctx, CategoryTree ctr, DbEntry cat, boolean bLight, boolean bReadOnly) throws AustinException
    {
        // Fetches the system attributes, full paths, child rows and parent rows valid at the
        // tree's version. Unless bLight, it also reads the attribute values through the
        // selected-attributes query. Inheritance rules defined on the tree are applied to the
        // fetched data set before this category's data is taken from it, so inherited values show
        // up in the picture.
        GenCtgCsaCatSysAttr[] csas = GenCtgCsaCatSysAttrTable.getByCategoryId(ctx, ctr.getCompanyId(), cat.getId(), ctr.getVersionId(), ctr.getVersionId());
        GenCtgCfpCatFullPaths[] cfps = GenCtgCfpCatFullPathsTable.getByCategoryId(ctx, ctr.getCompanyId(), cat.getId(), ctr.getVersionId(), ctr.getVersionId());
        GenCtgChiCategoryHierarchy[] myChildren = GenCtgChiCategoryHierarchyTable.getByParentId(ctx, ctr.getCompanyId(), ctr.getId(), cat.getId(), ctr.getVersionId(), ctr.getVersionId());
        GenCtgChiCategoryHierarchy[] myParents = GenCtgChiCategoryHierarchyTable.getByChildId(ctx, ctr.getCompanyId(), ctr.getId(), cat.getId(), ctr.getVersionId(), ctr.getVersionId());

        int[] aiParams = new int[] { cat.getId(), ctr.getVersionId(), ctr.getVersionId() };
        String[] asParams = null;
        String error = "Failed to execute GET_SELECTED_CATEGORY_ATTRIBUTES_BY_VERSION.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GET_SELECTED_CATEGORY_ATTRIBUTES_BY_VERSION, aiParams, asParams);
        q.setErrMsg(error);

        // Stays null for a light load, which builds an empty picture instead.
        EntryData oEntryData = null;
        if (!bLight)
        {
            // process inheritance
            EntryDataSet oEntryDataSet = new EntryDataSet(ctr);
            q.execute(oEntryDataSet.getProcessor());
            if (ctr.hasInheritanceRulesDefined())
            {
                InheritanceEntryDataPopulator.processInheritanceForCategory(ctx, ctr, oEntryDataSet, cat.getId(), ctr.getVersionId());
            }
            oEntryData = oEntryDataSet.getEntryData(cat.getId());
        }
        Category tmp = new Category(ctx, ctr);
        tmp.setColAreaInfoString(cat.getCollabInfo());
        tmp.getAttributesFromDb(cat, csas, cfps, myChildren, myParents, oEntryData, bLight, bReadOnly);
        return tmp;
    }

    /**
     * Fills this object from fetched rows. System attributes and full paths are added without
     * marking the category dirty, and duplicate values collapse into one. A light load builds an
     * empty picture for display only. A full load builds the picture from the data and, unless
     * bReadOnly, also snapshots it as the database state for change detection.
     */
    private void getAttributesFromDb(DbEntry cat, GenCtgCsaCatSysAttr[] csas, GenCtgCfpCatFullPaths[] cfps, GenCtgChiCategoryHierarchy[] myChildren, GenCtgChiCategoryHierarchy[] myParents,
            EntryData oEntryData, boolean bLight, boolean bReadOnly) throws AustinException
    {
        m_dbEntry = cat;

        if (csas != null) for (int i = 0; i < csas.length; i++)
            addToSysAttributeValuesNoUpdate(csas[i].getName(), csas[i].getValue());

        if (cfps != null) for (int i = 0; i < cfps.length; i++)
            addToSysAttributeValuesNoUpdate(cfps[i].getFullPathType(), cfps[i].getFullPath());

        if (myChildren != null) for (int i = 0; i < myChildren.length; i++)
            m_db_children.add(myChildren[i]);

        if (myParents != null) for (int i = 0; i < myParents.length; i++)
            m_db_parents.add(myParents[i]);

        // this is a light copy
        // will be displayed but not modified
        if (bLight)
        {
            buildEmptyEntryPicture();
        }
        else
        {
            buildEntryPicture(oEntryData);
            if (!bReadOnly)
            {
                setMemberVariableEntryInDBToMatchCurrentEntry();
            }
        }
    }

    /**
     * Counts in-memory child rows, so children linked by addChild but not yet saved count too.
     */
    public boolean hasChildren()
    {
        return m_db_children.size() > 0;
    }

    /**
     * Returns parent ids from the in-memory hierarchy rows, in the order the rows were added.
     */
    public MultiTypeList getParentIds()
    {
        MultiTypeList ids = new MultiTypeList();
        for (int i = 0; i < m_db_parents.size(); i++)
            ids.addInt(((GenCtgChiCategoryHierarchy)m_db_parents.get(i)).getParentId());
        return ids;
    }

    public MultiTypeList getChildrenIds()
    {
        MultiTypeList ids = new MultiTypeList();
        for (int i = 0; i < m_db_children.size(); i++)
            ids.addInt(((GenCtgChiCategoryHierarchy)m_db_children.get(i)).getChildId());
        return ids;
    }

    /**
     * Method reorderEntry.
     * 
     * @param ctg
     * @param sourceEntry
     * @param position
     * @param bInsertBefore
     * @return int
     * @throws AustinException
     */
    public int reorderEntry(ICatalog ctg, IEntry sourceEntry, int position, boolean bInsertBefore) throws AustinException
    {
        // Moves sourceEntry to an absolute position inside this category's ordering for the
        // catalog and returns the source id. The catalog must own this category's tree, and the
        // source cannot be this category.
        int ctrId = m_ctrObject.getId();
        if (ctg.getCategoryTree(ctrId) == null) {
            throw new AustinException("The CategoryTree for this Category is not one owned by this Catalog.");
        }

        int sourceEntryId = sourceEntry.getId();
        if (sourceEntryId == this.getId()) { throw new AustinException("Invalid. The child Entry is the parent Entry."); }

        OrderingElementType ord_type = sourceEntry.getOrderingElementType();
        reorderWithIndex(ctg, ord_type, sourceEntryId, position, bInsertBefore);
        return sourceEntryId;
    }

    /**
     * Runs the ordering move inside a transaction. A transaction is only opened, committed and
     * rolled back here when none is active, so inside a caller's transaction the caller decides on
     * commit and rollback. A missing ordering for this tree in the catalog, or a missing ordering
     * type, throws.
     */
    private void reorderWithIndex(ICatalog ctg, OrderingElementType ord_type, int sourceEntryId, int position, boolean bInsertBefore) throws AustinException
    {

        int ctgId = ctg.getId();

        ICategoryTree ctr = m_ctrObject;
        GenCtgOrdOrdering ord = ctg.getOrdering(ctr);

        if (null != ord && null != ord_type)
        {
            boolean bUseTx = !(m_ctx.getDBContext().inTransaction());
            if (bUseTx) m_ctx.getDBContext().useTransaction(true);
            try
            {
                CategoryOrdering myOrdering = new CategoryOrdering(m_ctx, this, ctgId, ord_type, ord);

                // The ordering is loaded before the target index and source are set, and the index
                // is checked before the move is made.
                myOrdering.setupOrdering();
                myOrdering.setTargetIndex(position);
                myOrdering.setSourceId(sourceEntryId);
                myOrdering.checkTargetIndexValidity();
                myOrdering.moveEntryInOrdering(bInsertBefore);
                if (bUseTx) m_ctx.getDBContext().commit();
            }
            catch (AustinException e)
            {
                if (bUseTx) m_ctx.getDBContext().rollback();
                throw e;
            }
        }
        else
        {
            throw new AustinException("No ordering on this Catalog so cannot reorder");
        }

    }

    // used by reorder entry for category
    public void reorderForUI(int ctgId, OrderingElementType ord_type, int sourceEntryId, int targetEntryId) throws AustinException
    {

        // UI variant that places the source before a target entry rather than at an index. It uses
        // no transaction of its own and does nothing when the catalog has no ordering for the
        // tree.
        ICategoryTree ctr = m_ctrObject;
        Catalog ctg = (Catalog)m_ctx.getCatalogMgr().getCatalogById(ctgId);

        GenCtgOrdOrdering ord = ctg.getOrdering(ctr);

        if (null != ord && null != ord_type)
        {
            try
            {
                CategoryOrdering myOrdering = new CategoryOrdering(m_ctx, this, ctgId, ord_type, ord);

                myOrdering.setupOrdering();
                myOrdering.setTargetId(targetEntryId);
                myOrdering.setSourceId(sourceEntryId);
                myOrdering.moveEntryInOrdering(true);
            }
            catch (AustinException e)
            {
                throw e;
            }
        }

    }

    /**
     * Method getDescendentIds.
     * 
     * @return int[]
     * @throws AustinException
     */
    private int[] getDescendentIds() throws AustinException
    {
        // Descendant ids read from the database at this category's version, used to lock every
        // descendant's paths.
        return CallDebrisMethods.getDescendentCatIds(m_ctx, getCompanyId(), getCategoryTreeId(), getVersionId(), getVersionId(), getCompanyId(), getCategoryTreeId(), getId(), getVersionId(),
                getVersionId());
    }

    /**
     * Builds a map from child id string to child category, resolving each child through the tree
     * from the in-memory child rows.
     */
    public HashMap getChildren() throws AustinException
    {

        String this_function = "Category::getChildren()";
        m_ctx.getPerfLog().beginIteration(this_function);

        HashMap m_children = new HashMap(m_db_children.size());
        for (int i = 0; i < m_db_children.size(); i++)
        {
            GenCtgChiCategoryHierarchy child = (GenCtgChiCategoryHierarchy)m_db_children.get(i);
            m_children.put(Integer.toString(child.getChildId()), getCategoryTree().getCategory(child.getChildId()));
        }

        m_ctx.getPerfLog().endIteration(this_function);

        return m_children;
    }

    /**
     * Returns child categories as a list, in one of four cases. Ordering with restriction uses the
     * ordered fruitful-children query, ordering alone the ordered children query, restriction
     * alone the fruitful-children query, and neither the in-memory child rows. The query cases
     * read the database, so unsaved children appear only in the last case. Asking for ordering
     * from a catalog without an ordering for this tree falls back to the unordered cases.
     */
    public ArrayList getChildren(boolean ordered, ICatalog ctg, boolean restrictToSubtreeWithItems) throws AustinException
    {
        String this_function = "Category::getChildren()";
        m_ctx.getPerfLog().beginIteration(this_function);

        // Because && binds tighter than ||, this throws when the catalog is null and either
        // ordering or restriction is requested.
        if (ordered && (null == ctg) || restrictToSubtreeWithItems && (null == ctg)) { throw new AustinException("Catalog not specified."); }

        ArrayList s_db_children = null;
        GenCtgOrdOrdering ord = null;
        if (ordered)
        {
            ord = ctg.getOrdering(getCategoryTree());
            ordered = (null != ord);
        }
        if (ordered)
        {
            IQuery qry = null;

            if (restrictToSubtreeWithItems)
            {
                qry = CallDebrisMethods.getCatalogCategoryFruitfulChildrenWithOrderingQ(getContext(), getCategoryTree().getId(), getCategoryTree().getVersionId(), getCategoryTree()
                        .getVersionId(), getId(), ctg.getId(), getCategoryTree().getVersionId(), getCategoryTree().getVersionId(), getCategoryTree().getId(), getCategoryTree().getVersionId(),
                        getCategoryTree().getVersionId(), getCategoryTree().getId(), getId(), getCategoryTree().getVersionId(), getCategoryTree().getVersionId(), getCategoryTree().getId(),
                        getCategoryTree().getVersionId(), getCategoryTree().getVersionId(), ord.getId(), OrderingElementType.CATEGORY_CATEGORY_ENUM.db, getCategoryTree().getVersionId(),
                        getCategoryTree().getVersionId());
            }
            else
            {
                qry = CallDebrisMethods.getCatalogCategoryChildrenWithOrderingQ(getContext(), getCategoryTree().getId(), getId(), getCategoryTree().getVersionId(), getCategoryTree()
                        .getVersionId(), getCategoryTree().getId(), getCategoryTree().getVersionId(), getCategoryTree().getVersionId(), ord.getId(),
                        OrderingElementType.CATEGORY_CATEGORY_ENUM.db, getCategoryTree().getVersionId(), getCategoryTree().getVersionId());

            }
            GenCtgChiCategoryHierarchy[] array = (GenCtgChiCategoryHierarchy[])qry.execute(GenCtgChiCategoryHierarchyTable.inst());
            s_db_children = new ArrayList(Arrays.asList(array));
        }
        else if (restrictToSubtreeWithItems)
        {
            IQuery qry = CallDebrisMethods.getCatalogCategoryFruitfulChildrenQ(getContext(), getCategoryTree().getId(), getCategoryTree().getVersionId(),
                    getCategoryTree().getVersionId(), getId(), ctg.getId(), getCategoryTree().getVersionId(), getCategoryTree().getVersionId(), getCategoryTree().getId(), getCategoryTree()
                            .getVersionId(), getCategoryTree().getVersionId(), getCategoryTree().getId(), getId(), getCategoryTree().getVersionId(), getCategoryTree().getVersionId());
            GenCtgChiCategoryHierarchy[] array = (GenCtgChiCategoryHierarchy[])qry.execute(GenCtgChiCategoryHierarchyTable.inst());
            s_db_children = new ArrayList(Arrays.asList(array));
        }
        if (null == s_db_children)
        {
            s_db_children = m_db_children;
        }
        ArrayList m_children = new ArrayList(s_db_children.size());
        for (int i = 0; i < s_db_children.size(); i++)
        {
            GenCtgChiCategoryHierarchy child = (GenCtgChiCategoryHierarchy)s_db_children.get(i);
            m_children.add(getCategoryTree().getCategory(child.getChildId()));
        }
        m_ctx.getPerfLog().endIteration(this_function);

        return m_children;
    }

    /**
     * Rebuilds the parent map from the in-memory parent rows on every call. A parent the tree
     * cannot return is left out rather than stored as null.
     */
    public HashMap getParents() throws AustinException
    {
        String this_function = "Category::getParents()";
        m_ctx.getPerfLog().beginIteration(this_function);

        m_parentIdToParent = new HashMap(m_db_parents.size());
        for (int i = 0; i < m_db_parents.size(); i++)
        {
            GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
            ICategory parentCat = getCategoryTree().getCategory(parent.getParentId());
            if (parentCat != null) m_parentIdToParent.put(Integer.toString(parent.getParentId()), parentCat);
        }

        m_ctx.getPerfLog().endIteration(this_function);
        return m_parentIdToParent;
    }

    /**
     * Fills the parent map from the cache only when no map is held yet. After a first call, or
     * after getParents(), later changes to the parent rows are not reflected in what this returns.
     */
    public HashMap getParents(ICategoryCache cat_cache) throws AustinException
    {
        m_ctx.getPerfLog().beginIteration("Category::getParents(ICategoryCache cat_cache)");

        if (m_parentIdToParent == null)
        {
            m_parentIdToParent = new HashMap(m_db_parents.size());
            for (int i = 0; i < m_db_parents.size(); i++)
            {
                GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
                m_parentIdToParent.put(Integer.toString(parent.getParentId()), cat_cache.getCategoryById(parent.getParentId()));
            }
        }

        m_ctx.getPerfLog().endIteration("Category::getParents(ICategoryCache cat_cache)");
        return m_parentIdToParent;
    }

    /**
     * Method getCtgIdsForItemSpecId.
     * 
     * @param spec_id
     * @return ArrayList
     */
    public ArrayList getCtgIdsForItemSpecId(int spec_id)
    {
        // Returns the catalog ids stored for the spec, minus the all-catalogs marker. A spec
        // stored as valid for all catalogs therefore gives an empty list, and so does a spec with
        // no stored list.
        ArrayList list = new MultiTypeList();
        ArrayList ctg_id_list = getSysAttributeValues("spec_ctg_" + spec_id);
        for (int i = 0; i < ctg_id_list.size(); i++)
        {
            if (!"-3".equals(ctg_id_list.get(i)))
            {
                list.add(ctg_id_list.get(i));
            }
        }
        return list;
    }

    /**
     * True only when the stored list is exactly the single marker that addItemSpecById writes for
     * a null or empty catalog list.
     */
    public boolean isItemSpecValidForAllCtgs(int spec_id)
    {
        ArrayList ctg_id_list = getSysAttributeValues("spec_ctg_" + spec_id);
        if (ctg_id_list != null && ctg_id_list.size() == 1) return ("-3".equals(ctg_id_list.get(0)));
        return false;
    }

    /**
     * @see com.ibm.ccd.content.interfaces.ICategory#getItemSpecIds(com.ibm.ccd.content.interfaces.ICatalog)
     */
    public MultiTypeList getItemSpecIds(ICatalog ctg)
    {
        // Returns the valid item spec ids that apply to the catalog: the spec's catalog list must
        // hold the catalog id or the all-catalogs marker. Example: spec ids 12 and 15, spec_ctg_12
        // holding 4, spec_ctg_15 holding the marker, and catalog 7 give just 15.
        MultiTypeList int_list = new MultiTypeList();
        ArrayList spec_list = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
        for (int i = 0; i < spec_list.size(); i++)
        {
            int spec_id = Checks.checkSpecId((String)spec_list.get(i));
            if (Checks.isSpecIdValid(spec_id))
            {
                ArrayList values = getSysAttributeValues("spec_ctg_" + spec_id);
                // Catalog ids are stored as strings, so the catalog id is compared in its string
                // form.
                if (values.contains(ctg.getId() + "") || (values.contains("-3")))
                {
                    int_list.addInt(spec_id);
                }
            }
        }
        return int_list;
    }

    /**
     * Returns all valid item spec ids, whatever catalogs they are limited to. Entries that fail
     * the spec id check are dropped.
     */
    public MultiTypeList getItemSpecIds()
    {
        MultiTypeList int_list = new MultiTypeList();
        ArrayList spec_list = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
        for (int i = 0; i < spec_list.size(); i++)
        {
            int spec_id = Checks.checkSpecId((String)spec_list.get(i));
            if (Checks.isSpecIdValid(spec_id))
            {
                int_list.addInt(spec_id);
            }
        }
        return int_list;
    }

    /**
     * Keeps the order of the full spec id list and fetches each catalog-valid spec one at a time,
     * mutable or shared as asked. Unlike getItemSpecs(), nothing is cached.
     */
    public ArrayList getItemSpecs(ICatalog ctg, boolean mutable) throws AustinException
    {
        MultiTypeList ids = getItemSpecIds(ctg);
        ArrayList spcs = getItemSpecIds();
        ArrayList ret = new ArrayList();

        ICatalogMgr catalogMgr = m_ctx.getCatalogMgr();

        for (int i = 0; i < spcs.size(); i++)
        {
            ISpec spec = null;
            Integer specId = (Integer)spcs.get(i);
            int specIdIntValue = specId.intValue();
            if (ids.containsInt(specIdIntValue))
            {
                if (mutable)
                {
                    spec = catalogMgr.getMutableSpecById(specIdIntValue);
                }
                else
                {
                    spec = catalogMgr.getSpecById(specIdIntValue);
                }
                ret.add(spec);
            }
        }
        return ret;
    }

    /**
     * Method getItemSpecs.
     * 
     * @return ArrayList
     * @throws AustinException
     */
    public ArrayList getItemSpecs() throws AustinException
    {
        // Bulk-loads all item specs at this version once. addItemSpec and removeItemSpecById keep
        // the cached list in step, and revert drops it.
        if (m_itemSpecs == null)
        {
            m_itemSpecs = m_ctx.getCatalogMgr().bulkGetSpecs(getItemSpecIds().toArrayInt(), getVersionId());
        }
        return m_itemSpecs;
    }

    public IItemSet getItems(ICatalog ctg) throws AustinException
    {
        return new ItemSet(m_ctx, ctg, this, false);
    }

    /**
     * Tries the category lock first when attributes changed, and the path locks only if that
     * succeeded. Returns the lock that could not be acquired, or null when every needed lock is
     * held.
     */
    public LockInfo obtainNecessaryLocks()
    {
        LockInfo lockInfo = null;
        if (m_needsCatLock)
        {
            lockInfo = getCategoryLock();
        }

        if (m_needsPathLock && lockInfo == null)
        {
            lockInfo = getPathLocks(m_lockChildren);
        }
        return lockInfo;
    }

    /**
     * Returns the lock when it cannot be acquired, null otherwise. A new category is never locked
     * here; toDB initializes its lock entities when inserting it.
     */
    private LockInfo getCategoryLock()
    {
        LockInfo catLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_ENUM, LockInfo.WRITE_LOCK);
        if ((!isNewCategory()) && (!m_ctx.getLockMgr().acquireLock(catLock))) { return catLock; }
        return null;
    }

    /**
     * Locks this category's paths and, when asked, every descendant's paths read from the
     * database. It stops at the first failure and returns that lock. If the descendant query
     * fails, the failure is logged and reported as this category's own path lock.
     */
    private LockInfo getPathLocks(boolean withDescendents)
    {
        LockInfo pathLock = null;
        try
        {
            pathLock = new LockInfo(getId(), LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, LockInfo.WRITE_LOCK);
            if (!isNewCategory() && !m_ctx.getLockMgr().acquireLock(pathLock)) { return pathLock; }

            // LOCK THIS CATEGORY'S DESCENDENTS?
            if (!isNewCategory() && withDescendents)
            {
                int[] descendentIds = getDescendentIds();
                for (int i = 0; i < descendentIds.length; i++)
                {
                    LockInfo descentdentPath = new LockInfo(descendentIds[i], LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, LockInfo.WRITE_LOCK);
                    if (!m_ctx.getLockMgr().acquireLock(descentdentPath)) { return descentdentPath; }
                }
            }
            return null;
        }
        catch (AustinException e)
        {
            logger.error("Exception caught in getPathLocks", e);
            return pathLock;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.common.AbstractEntry#isFullyCommitted()
     */
    public boolean isFullyCommitted()
    {
        return !(m_deleted || m_attribUpdated || m_pathUpdated || m_inserted || m_parents_changed);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.common.AbstractEntry#partialToDb(int,
     * java.util.List)
     */
    public int partialToDb(int current_version, List invalidAttrs) throws AustinException
    {
        // Saves only path changes. A new category is not written and gets -1, and a lock failure
        // adds a validation error naming the lock and returns 7. When paths are pending they are
        // rewritten and 2 is returned, otherwise -1. Both path flags are cleared either way, while
        // the other flags stay for a full toDB.
        String this_function = "Category::paritaltoDB()";
        int result = -1;

        // START THE TIMER
        m_ctx.getPerfLog().beginIteration(this_function);

        // A newly created category is not saved partially
        if (m_inserted)
        {
            setSaveResult(-1);
            return -1;
        }

        // LOCK EVERYTHING ...
        LockInfo lockInfo = null;
        lockInfo = obtainNecessaryLocks();
        if (lockInfo != null)
        {
            invalidAttrs.add(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
            setSaveResult(7);
            return 7;
        }

        if (m_pathUpdated)
        {
            failIfNot();
            // Rows already written in this version are replaced. Example: saving at version 5 a
            // category last written at 5 deletes its version-5 path rows and reinserts them. One
            // last written at 3 has its open rows closed at 4, and new version-5 rows are
            // inserted.
            if (m_dbEntry.getVersionId() == current_version)
            {
                deleteCfp(current_version, 999999999);
                insertCfp(current_version, 999999999);
            }
            else
            {
                updateCfp(current_version - 1, 999999999);
                insertCfp(current_version, 999999999);
            }
            result = 2;
        }

        m_needsPathLock = false;
        m_pathUpdated = false;

        // END THE TIMER
        m_ctx.getPerfLog().endIteration(this_function);
        setSaveResult(result);
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.common.AbstractEntry#toDB(int, java.util.List,
     * boolean, common.enum_.gen.SaveEventTypeEnum)
     */
    public int toDB(int current_version, List invalidAttrs, boolean skipValidation, SaveEventTypeEnum saveEvent) throws AustinException
    {
        // Full save, in order: populate attributes, fill a missing key, check an organization
        // delete, give a new category an id and lock entities, lock new parents, drop
        // in-memory-only parents, require a parent, take own locks, write delete or attribute and
        // path rows, write hierarchy changes, copy items, push specs, run the post-save script,
        // clear pending state and retake the snapshot. Returns 0 for insert, 2 for update, 1 for
        // delete, 7 for a lock or validation failure, and -1 when nothing was written.
        String this_function = "Category::toDB()";
        int result = -1;

        // START THE TIMER
        m_ctx.getPerfLog().beginIteration(this_function);

        List thisCategoryInvalidAttrs = new ArrayList();
        EntryPopulator ep = getContainer().getEntryPopulator();
        // The root only gets its primary key populated. Other categories get every attribute
        // through the container's populator, which collects errors for the validation below.
        if (!isRoot())
        { // master node (root) not associated to the user interface ...
            ep.populateEntry(this, thisCategoryInvalidAttrs);
        }
        else
        {
            ep.populatePrimaryKey(this);
        }
        String pk = m_dbEntry.getPrimaryKey();
        // A missing key is taken from the primary key attribute in the picture. Paths are then
        // recalculated with the levels left as they are.
        if (pk == null || pk.length() == 0)
        {
            String pkPath = this.getCategoryTree().getSpec().getPrimaryKeyNode().getPath();
            String pkValue = getMasterNode().getEntryNode(pkPath).getValue().toString();
            m_dbEntry.setPrimaryKey(pkValue);
            calculateAndSetPaths(false);
        }

        // CAN USER DELETE THIS ORGANIZATION?
        if (m_deleted && isOrgCategory())
        {
            // An organization with users assigned, or with checked-out attributes, cannot be
            // deleted; the save throws instead of returning a code.
            if (hasChildUsers())
            {
                throw new AustinException("You may not delete an organization that has users");
            }
            if (isCheckedOut())
            {
                throw new AustinException("Delete failed due entry having checked out attributes.");
            }
        }

        // GET A SEQUENCE IF NEWING ...
        if (m_inserted)
        {
            // An id is drawn here only if addNewCategory deferred it. Lock entities are created so
            // that later saves can lock this category and its paths.
            if (!Checks.isCategoryIdValid(getId()))
            {
                int seq = GenCtgCatCategoryTable.getSequence(m_ctx);
                m_dbEntry.setId(seq);
            }

            // Initialise the locks for the new category and its paths
            ILockMgr lockMgr = m_ctx.getLockMgr();
            lockMgr.initForEntity(LockObjectEnum.CATEGORY_ENUM, getId());
            lockMgr.initForEntity(LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, getId());
        }

        // EXPLICITLY LOCK *ANY* NEW PARENTS (AND RETURN IF ANY CAN'T)...
        LockInfo lockInfo = null;
        // Each newly attached parent must be write-lockable. The first one that is not stops the
        // save with 7 before anything is written.
        if (m_addedParents != null)
        {
            Iterator parentIterator = m_addedParents.iterator();
            while (parentIterator.hasNext())
            {
                Category parent = (Category)parentIterator.next();
                lockInfo = parent.getCategoryLock();
                if (lockInfo != null)
                {
                    invalidAttrs.add(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
                    setSaveResult(7);
                    return 7;
                }
            }
        }

        // DROP ADDED PARENTS THAT NO LONGER EXIST ...
        removeDeletedParentsFromListOfAddedParents();

        // A NEW NON-ROOT CATEGORY NEEDS AT LEAST ONE PARENT ...
        if (m_inserted && !isRoot() && !getCategoryTree().isCollaborationArea() && m_addedParents.size() == 0)
        {
            // Reached when a new non-root category outside a collaboration area has no added
            // parent left after the cleanup above; the save stops with 7.
            invalidAttrs.add(new ValidationError(m_ctx, m_ctx.getMessage(ResourceList.CATEGORY_ERROR_NO_PARENTS_HIERARCHIES_EXIST).toString()));
            setSaveResult(7);
            return 7;
        }

        // OBTAIN ANY *OTHER* NECESSARY LOCKS ... NOT JUST PARENTS ...
        if (!isNewCategory())
        {
            // A new category has no locks to take. An existing one needs the category and path
            // locks gathered by the markFor... calls.
            lockInfo = obtainNecessaryLocks();
            if (lockInfo != null)
            {
                invalidAttrs.add(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
                setSaveResult(7);
                return 7;
            }
        }

        // Do all the delete stuff first
        // DELETE CATCAB OBJECTS
        if (m_deleted)
        {
            // Deletion first detaches the removed parents, which delete() placed in
            // m_removedParents. Rows written in this version are deleted outright. Otherwise the
            // open category, attribute, path and mapping rows are closed at the previous version,
            // so history keeps them.
            updateChiForRemovedParents(current_version);
            if (m_dbEntry.getVersionId() == current_version)
            {
                deleteCatCab(current_version, 999999999, false);
                deleteCfp(current_version, 999999999);
                QueryExec.deleteCcmNextVersionForCategory(m_ctx, getId(), getId(), 999999999);
            }
            else
            {
                updateCatCab(current_version - 1, 999999999, false);
                updateCfp(current_version - 1, 999999999);
                QueryExec.updateCcmNextVersionForCategory(m_ctx, current_version - 1, getId(), getId(), 999999999);
            }
            result = 1;
        }
        else if (m_attribUpdated || m_pathUpdated || m_inserted)
        {
            // Updates and inserts require a valid id, the latest version and the owning company.
            failIfNot();

            // IF SKIP VALIDATION ISN'T SET, VALIDATE ALL ATTRIBUTES ...
            if (!skipValidation)
            {
                validate(thisCategoryInvalidAttrs);
                if (thisCategoryInvalidAttrs.size() > 0)
                {
                    invalidAttrs.addAll(thisCategoryInvalidAttrs);
                    setSaveResult(7);
                    // In a collaboration area the errors are still reported, but the rows are
                    // written anyway.
                    if (!getCategoryTree().isCollaborationArea())
                    {
                        return 7;
                    }
                }
            }

            // In the same version, this version's rows are deleted, older open rows are closed at
            // the previous version, and fresh rows are inserted. The attribute-row delete and
            // close are limited to the nodes in the current picture.
            if (m_dbEntry.getVersionId() == current_version)
            {
                // WE ARE CONTINUING AN EXISTING EDIT
                if (m_attribUpdated || m_inserted)
                {
                    deleteCatCab(current_version, 999999999, true);
                    updateCatCab(current_version - 1, 999999999, true);
                    insertCatCab(current_version, 999999999);
                }
                if (m_pathUpdated)
                {
                    deleteCfp(current_version, 999999999);
                    updateCfp(current_version - 1, 999999999);
                    insertCfp(current_version, 999999999);
                }
            }
            else
            {
                // From an older version, open rows are closed at the previous version and new rows
                // are inserted for the current one.
                if (m_attribUpdated || m_inserted)
                {
                    updateCatCab(current_version - 1, 999999999, true);
                    insertCatCab(current_version, 999999999);
                }
                if (m_pathUpdated)
                {
                    updateCfp(current_version - 1, 999999999);
                    insertCfp(current_version, 999999999);
                }
            }
            result = m_inserted ? 0 : 2;
        }

        // UPDATE PARENT HIERARCHY IF PARENTS HAVE CHANGED
        if (m_parents_changed)
        {
            // Added parent rows are written even for a delete. Removed ones were already handled
            // in the delete branch.
            updateChiForAddedParents(current_version);
            if (!m_deleted)
            {
                updateChiForRemovedParents(current_version);
            }
            // stays marked while parent changes remain unsaved
            m_parents_changed = (m_addedParents != null && m_addedParents.size() > 0) || (m_removedParents != null && m_removedParents.size() > 0);
        }

        if (m_categoryToCopyItemsFrom != null)
        {
            // Copies the item mappings of the source category onto this one at the current version
            // with one SQL update. The source is cleared with the rest of the pending state below.
            String queryString = SQLConstJava.categoryToDBCloneCategorySetMappings(getId(), current_version, m_ctx.getCompanyId(), 999999999, m_categoryToCopyItemsFrom.getId(),
                    getCategoryTree().getId());
            m_ctx.getDBContext().executeUpdate(queryString);
        }

        // Spec pushes save other categories through their trees' toDB calls, so they run only
        // after this category's own rows are written.
        if (m_itemSpecIdsToPushToCousins.size() > 0)
        {
            pushItemSpecsToCousins(saveEvent);
        }
        if (m_itemSpecIdsToPushToChildren.size() > 0)
        {
            pushItemSpecsToChildren(saveEvent);
        }

        // A deleted category loses its snapshot, and its id is reset to the default that
        // checkCategoryId gives for null.
        if (result == 1)
        {
            setOldEntry(null);
            m_dbEntry.setId(Checks.checkCategoryId(null));
        }

        setSaveResult(result);
        runPostSaveScript(saveEvent);

        // RESET ALL MEMBER VARIABLES
        m_deleted = false;
        // m_parents_changed and m_itemSpecIdsToPushToChildren are not reset in this block. The
        // first was recomputed above, and the second is swapped out by pushItemSpecsToChildren.
        m_descendantIds = null;
        m_needsPathLock = false;
        m_lockChildren = false;
        m_needsCatLock = false;
        m_pathUpdated = false;
        m_attribUpdated = false;
        m_inserted = false;
        m_itemSpecIdsToPushToCousins = new HashSet();
        m_categoryToCopyItemsFrom = null;

        m_hsOldParents = new HashSet();
        m_hsNewParents = new HashSet();
        m_hsModifiedCCMs = new HashSet();

        // END THE TIMER
        m_ctx.getPerfLog().endIteration(this_function);
        // After an insert or update the snapshot is retaken, so the next change detection starts
        // from what was just saved.
        if (result == 0 || result == 2) setMemberVariableEntryInDBToMatchCurrentEntry();
        return result;
    }

    public boolean isOrgCategory()
    {
        return getCategoryTree().getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM;
    }

    protected boolean hasChildUsers()
    {
        // True when the organization-user query finds any row for this category at the open
        // version.
        String[][] result = QueryExec.orgCategoryHasUsers(m_ctx, getCategoryTreeId(), getId(), MapTypeEnum.UOM_ENUM.db, 999999999, 999999999);
        return result.length > 0;
    }

    protected boolean hasChildItems()
    {
        // True when any catalog has items mapped to this category at the open version.
        String[][] result = QueryExec.categoryHasItemsInAnyCatalog(m_ctx, 999999999, 999999999, getId(), getCategoryTreeId());
        return result.length > 0;
    }

    /**
     * Removes added parents that exist neither in the commit registry nor in the database, so no
     * hierarchy row points at a category that will never be saved. Only ids not in the registry
     * are queried. Example: added parents 10 (in the registry), 11 and 12, with only 11 found. One
     * id is fewer than three added parents, so the pass runs: 12 is removed, while 10 and 11 stay.
     */
    private void removeDeletedParentsFromListOfAddedParents()
    {
        if (m_addedParents == null || m_addedParents.size() == 0)
        {
            // nothing to do as there are no newly added parent categories
            return;
        }
        List parentIdsToTestInDb = new ArrayList(m_addedParents.size());
        CategoryTree categoryTree = (CategoryTree)getCategoryTree();
        Iterator parentIterator = m_addedParents.iterator();
        while (parentIterator.hasNext())
        {
            Category parent = (Category)parentIterator.next();
            int parentId = parent.getId();
            boolean isCategoryToCommit = categoryTree.isCategoryToCommit(parentId);
            if (!isCategoryToCommit)
            {
                // this category parent is not to be committed
                parentIdsToTestInDb.add(new StringBuffer().append(parentId).append("").toString());
            }
        }

        if (parentIdsToTestInDb.size() > 0)
        {
            StringBuffer query = new StringBuffer();
            query.append("select cat_id");
            query.append("\n from tctg_cat_category");
            query.append("\n where cat_next_version_id = 999999999");
            query.append("\n and ");
            // Builds the IN condition over the collected id strings.
            String s = DelimitedStringTools.fixInStatementMaxExpression("cat_id in", parentIdsToTestInDb, false);
            query.append(s);
            IQuery q = m_ctx.getDBContext().newQuery(query.toString());
            // Get the list of category ids that are in the db.
            int[] ids = (int[])q.execute(Int1DProcessor.inst());
            if (ids.length < m_addedParents.size())
            {
                // some of the added parents are not in the db
                Set existingParentIds = new HashSet(ids.length);
                for (int i = 0; i < ids.length; i++)
                {
                    int parentId = ids[i];
                    existingParentIds.add(new StringBuffer().append(parentId).append("").toString());
                }

                Iterator addedParentsIterator = m_addedParents.iterator();
                while (addedParentsIterator.hasNext())
                {
                    Category category = (Category)addedParentsIterator.next();
                    boolean isCategoryToCommit = categoryTree.isCategoryToCommit(category.getId());
                    if (!isCategoryToCommit && !existingParentIds.contains(new StringBuffer().append(category.getId()).append("").toString()))
                    {
                        // the parent only ever existed in memory, so there is
                        // no reference to it in the db.
                        addedParentsIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * For each added parent, deletes any hierarchy row already written in this version and then
     * inserts a current-version row, so repeated saves in one version leave a single row. The set
     * is cleared afterwards.
     */
    private void updateChiForAddedParents(int current_version) throws AustinException
    {
        if (m_addedParents != null)
        {
            Iterator parentIterator = m_addedParents.iterator();
            while (parentIterator.hasNext())
            {
                Category parent = (Category)parentIterator.next();
                deleteChi(parent.getId(), getId(), current_version);
                insertChi(parent.getId(), getId(), current_version, 999999999);
            }
            m_addedParents.clear();
        }
    }

    /**
     * For each removed parent, deletes any hierarchy row written in this version and closes the
     * older open row at the previous version, then clears the set.
     */
    private void updateChiForRemovedParents(int current_version) throws AustinException
    {
        if (m_removedParents != null)
        {
            Iterator parentIterator = m_removedParents.iterator();
            while (parentIterator.hasNext())
            {
                Category removedParent = (Category)parentIterator.next();
                deleteChi(removedParent.getId(), getId(), current_version);
                updateChi(removedParent.getId(), getId(), current_version - 1, 999999999);
            }
            m_removedParents.clear();
        }
    }

    /**
     * Deletes the category, system-attribute and spec map rows with the given next version, then
     * the attribute rows of the given version and next version. With bFilter, the attribute delete
     * is restricted to the node ids in the current picture, and attribute rows of other nodes are
     * left alone.
     */
    private void deleteCatCab(int versionId, int nextVersionId, boolean bFilter)
    {
        GenCtgCatCategoryTable.delByIdNextVersion(m_ctx, getCompanyId(), getId(), nextVersionId);
        GenCtgCsaCatSysAttrTable.delByIdNextVersion(m_ctx, getCompanyId(), getId(), nextVersionId);
        GenCtgCsmCategorySpecMapTable.delByIdNextVersion(m_ctx, getCompanyId(), getId(), nextVersionId);
        ArrayList alNodeIds = null;
        if (bFilter)
        {
            alNodeIds = new ArrayList();
            TreeSet attribs = getAttributeSet(NodeExistenceComparator.inst, true, false);
            Iterator it = attribs.iterator();
            while (it.hasNext())
            {
                EntryNode current = (EntryNode)it.next();
                INode node = current.getNode();
                if (node != null)
                {
                    alNodeIds.add("" + node.getId());
                }
            }
        }

        m_ctx.getDBContext().executeUpdate(
                new StringBuffer().append(" DELETE FROM tctg_cab_category_attributes WHERE cab_company_id = ").append(getContext().getCompanyId()).append("   AND cab_category_id = ").append(
                        getId()).append("   AND cab_version_id = ").append(versionId).append("   AND cab_next_version_id = ").append(nextVersionId).append(
                        bFilter ? new StringBuffer().append("   AND ").append(
                                DelimitedStringTools.fixInStatementMaxExpression("cab_node_id in", alNodeIds, false)).toString() : "").toString());
    }

    private void deleteCfp(int versionId, int nextVersionId) throws AustinException
    {
        GenCtgCfpCatFullPathsTable.delByIdVersion(m_ctx, getCompanyId(), getId(), versionId, nextVersionId);
    }

    /**
     * Stamps the row with the version pair before inserting it, so m_dbEntry afterwards reflects
     * the row just written.
     */
    private void insertCatCab(int versionId, int nextVersionId) throws AustinException
    {
        m_dbEntry.setVersionId(versionId);
        m_dbEntry.setNextVersionId(nextVersionId);
        GenCtgCatCategoryTable.insertAll(m_ctx, m_dbEntry);

        // CREATE CABS THAT HAVE CHANGED
        insertAttributesToDB(versionId, nextVersionId);
    }

    /**
     * The root's single path row holds the tree name, while other categories write one row per
     * stored full path. All of these inserts go out in one batch.
     */
    private void insertCfp(int versionId, int nextVersionId) throws AustinException
    {
        m_ctx.getDBContext().useBatch();
        if (isRoot())
        {
            String displayValue = getContainer().getName();
            GenCtgCfpCatFullPaths cfp = new GenCtgCfpCatFullPaths(getCompanyId(), m_ctrObject.getId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, displayValue, versionId, nextVersionId);
            GenCtgCfpCatFullPathsTable.insert(m_ctx, cfp);
        }
        else
        {
            ArrayList fullPaths = (ArrayList)getSysAttributes().get(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
            if (fullPaths != null)
            {
                for (int j = 0; j < fullPaths.size(); j++)
                {
                    String fullPath = (String)fullPaths.get(j);
                    GenCtgCfpCatFullPaths cfp = new GenCtgCfpCatFullPaths(getCompanyId(), m_ctrObject.getId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, fullPath, versionId, nextVersionId);
                    GenCtgCfpCatFullPathsTable.insert(m_ctx, cfp);
                }
            }
        }
        m_ctx.getDBContext().commitBatch();
    }

    /**
     * Method insertAttributesToDB.
     * 
     * @param versionId
     * @param nextVersionId
     * @throws AustinException
     */
    private void insertAttributesToDB(int versionId, int nextVersionId) throws AustinException
    {
        // Writes system attributes in one batch and attribute values in a second. Each spec_ctg_
        // value that parses as an int, with a valid spec id in the key, also gets a category spec
        // map row. Example: spec_ctg_12 holding 4 gives a row for spec 12 and catalog 4. The
        // all-catalogs marker is stored the same way, as its number.
        m_ctx.getDBContext().useBatch();
        Iterator keyIterator = getSysAttributes().keySet().iterator();
        while (keyIterator.hasNext())
        {
            String attr_name = (String)keyIterator.next();
            ArrayList attr_list = (ArrayList)getSysAttributes().get(attr_name);

            // Full paths are stored separately in the full path table
            if (!attr_name.equals(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db))
            {

                if (attr_list != null)
                {
                    for (int j = 0; j < attr_list.size(); j++)
                    {
                        String attr = (String)attr_list.get(j);
                        GenCtgCsaCatSysAttr csa = new GenCtgCsaCatSysAttr(getCompanyId(), m_ctrObject.getId(), getId(), attr_name, attr, versionId, nextVersionId);
                        GenCtgCsaCatSysAttrTable.insert(m_ctx, csa);
                        if (attr_name.startsWith("spec_ctg_"))
                        {
                            // A value that does not parse comes back as Integer.MIN_VALUE and gets
                            // no map row.
                            int ctgId = StringUtils.checkInt(attr, Integer.MIN_VALUE);
                            String spcIdStr = attr_name.substring("spec_ctg_".length());
                            int spcId = Checks.checkSpecId(spcIdStr);
                            if (ctgId != Integer.MIN_VALUE && Checks.isSpecIdValid(spcId))
                            {
                                GenCtgCsmCategorySpecMap csm = new GenCtgCsmCategorySpecMap(getCompanyId(), m_ctrObject.getId(), getId(), spcId, ctgId, versionId, nextVersionId);
                                GenCtgCsmCategorySpecMapTable.insert(m_ctx, csm);
                            }
                        }
                    }
                }
            }
        }
        m_ctx.getDBContext().commitBatch();
        m_ctx.getDBContext().useBatch();

        // Multi-value inheritance is resolved before the save orders are rebuilt and the nodes are
        // written.
        prepareEntryForSaveWithMultiValueInheritance();

        // make sure we rebuild the save order before writing the attributes
        rebuildSaveOrdering();

        TreeSet attribs = getAttributeSet(NodeExistenceComparator.inst, true, false);
        Iterator it = attribs.iterator();
        while (it.hasNext())
        {
            EntryNode current = (EntryNode)it.next();
            // Only persisted, non-inherited values that have a parent order are candidates for a
            // row.
            if (current.getParentOrder() != -1 && !current.isValueInherited() && !current.getNode().isNonPersisted())
            {
                AttrValue attr = null;
                if (current.hasLocalizedValue())
                {
                    attr = current.getLocalizedValue();
                }
                // A node is written when the container processes it and it is multi-occurrence or
                // has a non-null localized value. Single-occurrence empty values get no row.
                boolean insert = getContainer().isAttributeToBeProcessed(current.getNode()) && ((current.getNode().getMaxOccurrence() > 1) || (attr != null && !attr.isNull()));
                if (insert)
                {
                    GenCtgCabCategoryAttributes cab = new GenCtgCabCategoryAttributes(getContext().getCompanyId(), getCategoryTreeId(), getId(), current.getId(), Checks
                            .checkItemAttrValueNumeric(null), null, null, versionId, nextVersionId, current.getOrder(), current.getParentOrder());
                    if (attr != null) attr.populateCab(cab);
                    GenCtgCabCategoryAttributesTable.insert(getContext(), cab);
                }
            }
        }

        m_ctx.getDBContext().commitBatch();
        rebuildOrdering();
    }

    /**
     * Method updateCatCab.
     * 
     * @param updateNextVersionIdTo
     * @param forNextVersionIdEqualTo
     * @param bFilter
     * @throws AustinException
     */
    private void updateCatCab(int updateNextVersionIdTo, int forNextVersionIdEqualTo, boolean bFilter) throws AustinException
    {
        // Closes rows instead of deleting them. The category, system-attribute and spec map rows
        // with the given next version, and the matching attribute rows, get that next version
        // replaced. bFilter limits the attribute rows to the current picture's nodes, as in
        // deleteCatCab.
        QueryExec.updateCatNextVersion(m_ctx, updateNextVersionIdTo, getCompanyId(), getId(), forNextVersionIdEqualTo);
        QueryExec.updateCsaNextVersion(m_ctx, updateNextVersionIdTo, getCompanyId(), getId(), forNextVersionIdEqualTo);
        QueryExec.updateCsmNextVersion(m_ctx, updateNextVersionIdTo, getCompanyId(), getId(), forNextVersionIdEqualTo);
        ArrayList alNodeIds = null;
        if (bFilter)
        {
            alNodeIds = new ArrayList();
            TreeSet attribs = getAttributeSet(NodeExistenceComparator.inst, true, false);
            Iterator it = attribs.iterator();
            while (it.hasNext())
            {
                EntryNode current = (EntryNode)it.next();
                INode node = current.getNode();
                if (node != null)
                {
                    alNodeIds.add("" + node.getId());
                }
            }
        }
        m_ctx.getDBContext().executeUpdate(
                new StringBuffer().append(" UPDATE tctg_cab_category_attributes     SET cab_next_version_id = ").append(updateNextVersionIdTo).append("  WHERE cab_company_id = ").append(
                        getCompanyId()).append("    AND cab_category_id = ").append(getId()).append("    AND cab_next_version_id = ").append(forNextVersionIdEqualTo).append(
                        bFilter ? new StringBuffer().append("   AND ").append(
                                DelimitedStringTools.fixInStatementMaxExpression("cab_node_id in", alNodeIds, false)).toString() : "").toString());
    }

    private void updateCfp(int updateNextVersionIdTo, int forNextVersionIdEqualTo) throws AustinException
    {
        // Closes this category's full-path rows whose next version matches.
        QueryExec.updateCfpNextVersion(m_ctx, updateNextVersionIdTo, getCompanyId(), getId(), forNextVersionIdEqualTo);
    }

    private void insertChi(int parent, int child, int versionId, int nextVersionId) throws AustinException
    {
        GenCtgChiCategoryHierarchy tmp = new GenCtgChiCategoryHierarchy(getCompanyId(), getCategoryTreeId(), parent, child, versionId, nextVersionId);
        GenCtgChiCategoryHierarchyTable.insert(m_ctx, tmp);
    }

    private void updateChi(int parent, int child, int updateNextVersionIdTo, int forNextVersionIdEqualTo) throws AustinException
    {
        QueryExec.updateChiNextVersion(m_ctx, updateNextVersionIdTo, getCompanyId(), parent, child, forNextVersionIdEqualTo);
    }

    private void deleteChi(int parent, int child, int versionId) throws AustinException
    {
        // Only the row of the given version with the open next version is removed; closed history
        // rows are kept.
        GenCtgChiCategoryHierarchyTable.delByParentChild(m_ctx, getCompanyId(), getCategoryTreeId(), parent, child, versionId, 999999999);
    }

    private boolean isCategoryMarked(int iCategoryId)
    {
        // True when the tree holds a pending in-memory copy of the category, which callers then
        // use instead of a database read.
        return m_ctrObject.isCategoryToCommit(iCategoryId);
    }

    private void markParentsChanged()
    {
        // Parent changes need a path lock because every full path of this category is derived from
        // its parents.
        m_ctrObject.addToCategoriesToCommit(this);
        m_needsPathLock = true;
        m_parents_changed = true;
    }

    private void markForInsert()
    {
        m_ctrObject.addToCategoriesToCommit(this);
        m_inserted = true;
    }

    protected boolean continueWithAttributeUpdate(int node_id, int absolute_order, int absolute_parentOrder, AttrValue newValue) throws AustinException
    {
        // The update goes ahead only when the value changes: a different value, or a value where
        // there was none. Example: existing null and new null give false, and existing 5 with new
        // 6 gives true.
        AttrValue existingValue = getAttributeValue(node_id, absolute_order);
        return (existingValue != null && !existingValue.equals(newValue)) || (existingValue == null && newValue != null);
    }

    protected boolean continueWithAttributeUpdate(String attributePath, AttrValue newValue) throws AustinException
    {
        AttrValue existingValue = getAttributeValueUsingPath(attributePath);
        return (existingValue != null && !existingValue.equals(newValue)) || (existingValue == null && newValue != null);
    }

    public void markForAttribUpdate()
    {
        logger.debug("markForAttribUpdate() for cat_id=" + getId());
        // Attribute changes need the category write lock at save time.
        m_ctrObject.addToCategoriesToCommit(this);
        m_needsCatLock = true;
        m_attribUpdated = true;
    }

    public void markForPathUpdate(boolean lockChildren)
    {
        logger.debug("markForPathUpdate() for cat_id=" + getId());
        // Path changes lock the descendants' paths too, since their full paths contain this
        // category's.
        m_ctrObject.addToCategoriesToCommit(this);
        m_lockChildren = true;
        m_needsPathLock = true;
        m_pathUpdated = true;
    }

    private void markForDelete()
    {
        // A delete changes paths, so it needs the path lock.
        m_ctrObject.addToCategoriesToCommit(this);
        m_needsPathLock = true;
        m_deleted = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#setIdForClone()
     */
    public void setIdForClone() throws AustinException
    {
        // REMOVE ANY SELF-REFERENCE FOR PARENT CHILD RELATIONSHIP
        MultiTypeList aRemoveIndexes = new MultiTypeList();
        // Turns this category into a new record. Parent rows naming this id as child are
        // collected, and the category leaves the commit registry. It then takes a fresh sequence
        // id, is marked for insert, and is linked again as a child of each parent.
        for (int i = 0; i < m_db_parents.size(); i++)
        {
            int cur_id = ((GenCtgChiCategoryHierarchy)m_db_parents.get(i)).getChildId();
            if (cur_id == getId())
            {
                aRemoveIndexes.add(new Integer(getId()));
            }
        }

        // REMOVE OLD ID
        m_ctrObject.removeFromCategoriesToCommit(this);

        // GET NEW ID AND SAVE AS A NEW RECORD
        int seq = GenCtgCatCategoryTable.getSequence(m_ctx);
        m_dbEntry.setId(seq);
        markForInsert();

        // ADD PARENTS BACK IN WITH NEW VALUES
        for (int i = 0; i < m_db_parents.size(); i++)
        {
            GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
            if (aRemoveIndexes.containsInt(parent.getChildId()))
            {
                m_db_parents.remove(i);
            }
            if (isCategoryMarked(parent.getParentId()))
            {
                // A parent pending commit is used in place of a tree lookup, so its unsaved state
                // is the one that receives the child.
                Category cat = (Category)m_ctrObject.getFromCategoriesToCommit(parent.getParentId());
                cat.addChild(this);
            }
            else
            {
                ICategory cat = m_ctrObject.getCategory(parent.getParentId());
                cat.addChild(this);
            }
        }
    }

    /**
     * Method addLevel.
     * 
     * @param level
     */
    private void addLevel(int level)
    {
        // Goes through addToSysAttributeValues, so equal levels from several paths are stored
        // once. Two paths at depth 2 give a single level value.
        addToSysAttributeValues(CategoryAttributeEnum.LEVEL_ENUM.db, "" + level);
    }

    /**
     * Method calculateAndSetPaths. Also sets the levels if asked to, and
     * recalculates the paths of all children.
     * 
     * @throws AustinException
     */
    private void calculateAndSetPaths(boolean alsoCalculateLevels) throws AustinException
    {
        // Replaces this category's full paths with each parent path plus its own path value, then
        // recurses into every child, whose paths contain this one. Example: parent paths R·A and
        // R·B·C with path value X give R·A·X and R·B·C·X, and levels 2 and 3 from the delimiter
        // counts. Nothing happens until the tree has a root.
        String this_function = "Category::calculateAndSetPaths()";
        m_ctx.getPerfLog().beginIteration(this_function);

        // Nothing to calculate until the tree has a root
        if (m_ctrObject.getRootCategory() == null) return;

        // Update paths for this category
        deleteSysAttribute(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
        if (alsoCalculateLevels) deleteSysAttribute(CategoryAttributeEnum.LEVEL_ENUM.db);

        ArrayList myFullNamePaths = new ArrayList();

        ArrayList myParentsFullNamePaths = getParentPaths();
        for (int j = 0; j < myParentsFullNamePaths.size(); j++)
        {
            String path = (String)myParentsFullNamePaths.get(j) + "\uf8ff" + getPathAttributeValue();
            myFullNamePaths.add(path);
            if (alsoCalculateLevels) addLevel(StringUtils.countOccurences(path, "\uf8ff"));
        }

        // With no parent paths, as for a root or a category not yet attached, the path is the path
        // value alone at level 0. This level is added even when levels were not asked for.
        if (myFullNamePaths.size() == 0)
        {
            myFullNamePaths.add(getPathAttributeValue());
            addLevel(0);
        }

        setSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, myFullNamePaths);

        // Loop on each child
        Iterator childIterator = getChildren().values().iterator();
        while (childIterator.hasNext())
        {
            Category cat = (Category)childIterator.next();
            cat.calculateAndSetPaths(alsoCalculateLevels);
        }
        m_ctx.getPerfLog().endIteration(this_function);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#checkCanDelete()
     */
    public String checkCanDelete()
    {
        // Returns the message of the first failed check, or null when deletion is allowed. The
        // checks run in order: not the root, no child rows, no users under an organization, no
        // items in any catalog, not itself checked out, and no child held in a collaboration area.
        if (isRoot()) // Catalog main node
        {
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_ROOT_NODE).toString();
        }
        else if (m_db_children.size() > 0)
        {
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_HIERARCHY_HAVING_CHILD_NODE).toString(new String[] { getDisplayValueForLocale() });
        }
        // we cannot delete any organization having child with user assigned
        if (isOrgCategory() && hasChildUsers())
        {
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_ORG_HAVING_CHILD_USERS).toString(new String[] { getDisplayValueForLocale() });
        }

        // The item message counts all mapped items but names each catalog once. Mappings whose
        // catalog is not found add to the count only.
        DbEntryToEntryMap[] itemsForThisCategory = GenCtgIcmItemCategoryMapTable.getByCategoryVersion(m_ctx, getCompanyId(), getId(), 999999999, 999999999);
        if (itemsForThisCategory.length > 0)
        {
            String errorMsg = "";
            HashSet ctgIds = new HashSet();

            for (int i = 0; i < itemsForThisCategory.length; i++)
            {
                DbContainer ctg = GenCtgCtgCatalogTable.getById(m_ctx, getCompanyId(), itemsForThisCategory[i].getSrcContainerId());
                // list each catalog only once even if it has several items in
                // this category
                if (ctg != null && !ctgIds.contains(new Integer(ctg.getId())))
                {
                    ctgIds.add(new Integer(ctg.getId()));
                    errorMsg += "[" + ctg.getName() + "] ";
                }
            }
            return m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_HAS_ITEMS_IN_IT, new Object[] { new StringBuffer().append("").append(itemsForThisCategory.length).toString(), errorMsg });
        }

        // the category itself is checked out into a collaboration area
        String caInfo = getColAreaInfoString();
        if ((caInfo != null) && (!"".equals(caInfo)))
        {
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_HIERARCHY_CHECKED).toString(new String[] { getDisplayValueForLocale() });
        }

        // some children of the category are in a collaboration area
        int numberOfCatChildrenInACollabArea = QueryExec.isCategoryAParentInACollabArea(m_ctx, getId(), 999999999, getCategoryTreeId(), 999999999);
        // Counts children of this category held in a collaboration area at the open version.
        if (numberOfCatChildrenInACollabArea > 0) { return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_HIERARCHY_SOME_CHECKED).toString(
                new String[] { getDisplayValueForLocale(), String.valueOf(numberOfCatChildrenInACollabArea) }); }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#delete()
     */
    public void delete() throws AustinException
    {
        // Refuses with the checkCanDelete message when there is one. Otherwise it detaches the
        // category from every parent blindly, which skips the last-parent rule and keeps the
        // parent rows in memory, and marks it for delete. toDB later closes the hierarchy rows.
        String errMsg = checkCanDelete();
        if (errMsg != null) { throw new AustinException(errMsg); }

        // REMOVE ALL PARENTS
        Object[] parents = getParents().values().toArray();
        for (int i = 0; i < parents.length; i++)
        {
            ((Category)parents[i]).removeChild(this, true);
        }

        markForDelete();
    }

    /**
     * Method addParent.
     * 
     * @param parent ICategory
     */
    private void addParent(ICategory parent)
    {
        // An earlier pending removal of the same parent is cancelled instead of recording an
        // addition. Otherwise the parent is recorded and parent changes are flagged. Either way,
        // positions and paths are marked for update.
        if (m_addedParents == null)
        {
            m_addedParents = new HashSet();
        }
        if (m_removedParents != null && m_removedParents.contains(parent))
        {
            m_removedParents.remove(parent);
        }
        else
        {
            m_addedParents.add(parent);
            markParentsChanged();
        }
        markForAttribUpdate(); // Recalculate positions
        markForPathUpdate(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.content.interfaces.ICategory#addChild(com.ibm.ccd.content.interfaces.ICategory)
     */
    public void addChild(ICategory childCat) throws AustinException
    {
        addChild(childCat, true);
    }

    /**
     * Links the child under this category. The cycle check asks the database whether this category
     * lies below the child, so links made only in memory are not considered. Both ends must be in
     * the same tree and at the latest version. A new link records the parent on the child and adds
     * a hierarchy row on each side. It optionally pushes this category's item specs with their
     * catalog lists, recalculates the child subtree's paths and levels, and tracks the link for
     * revert.
     */
    public void addChild(ICategory childCat, boolean bPushSpecs) throws AustinException
    {
        String this_function = "Category::addChild()";
        m_ctx.getPerfLog().beginIteration(this_function);

        Category child = (Category)childCat;
        if (!child.hasDescendant(getId()) && child.getId() != getId())
        {
            // Verify this relationship can be established
            checkChildInSameCategoryTree(child);

            // Only add to list if this is a new relationship between child and
            // parent.
            if (!getChildrenIds().contains(new Integer(child.getId())) && !getParentIds().contains(new Integer(getId())))
            {
                child.addParent(this);
                m_db_children.add(new GenCtgChiCategoryHierarchy(getCompanyId(), getCategoryTreeId(), getId(), child.getId(), getVersionId(), getVersionId()));
                child.m_db_parents.add(new GenCtgChiCategoryHierarchy(getCompanyId(), getCategoryTreeId(), getId(), child.getId(), getVersionId(), getVersionId()));

                if (bPushSpecs)
                {
                    ArrayList specsList = getItemSpecs();
                    for (int x = 0; x < specsList.size(); x++)
                    {
                        ISpec spec = (ISpec)specsList.get(x);
                        // push the same category list
                        child.addItemSpec(spec, getSysAttributeValues("spec_ctg_" + spec.getId()));
                    }
                }
                child.calculateAndSetPaths(true);
                child.trackNewParent(this);
            }

            m_ctx.getPerfLog().endIteration(this_function);
        }
        else
        {
            throw new AustinException("can't add category into itself or one of its anscestors.");
        }
    }

    /**
     * Method removeParent.
     * 
     * @param parent Category
     * @param blindly boolean
     * @throws AustinException
     */
    private void removeParent(Category parent, boolean blindly) throws AustinException
    {
        // TRYING TO REMOVE THE LAST PARENT ...
        if (!blindly && m_db_parents.size() == 1)
        {
            // Detaching the only parent would leave an orphan, so it is refused unless blindly, as
            // delete() passes. A pending addition of the same parent is cancelled instead of
            // recording a removal. A non-blind removal also drops the parent row, marks positions
            // and paths, and recalculates this subtree's paths. Every removal is tracked for
            // revert.
            throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_ORPHAN_CATEGORIES_NOT_SUPPORTED, null));
        }

        // REMOVE PARENT
        if (m_removedParents == null)
        {
            m_removedParents = new HashSet();
        }
        if (m_addedParents != null && m_addedParents.contains(parent))
        {
            m_addedParents.remove(parent);
        }
        else
        {
            m_removedParents.add(parent);
            markParentsChanged(); // Remove hierarchy on save
        }

        if (!blindly)
        {
            // REMOVE REFERENCE TO PARENT
            int iRemoveIndex = -1;
            for (int i = 0; i < m_db_parents.size(); i++)
            {
                if (((GenCtgChiCategoryHierarchy)m_db_parents.get(i)).getParentId() == parent.getId())
                {
                    iRemoveIndex = i;
                }
            }

            m_db_parents.remove(iRemoveIndex);
            markForAttribUpdate(); // Recalculate positions
            markForPathUpdate(false);
            calculateAndSetPaths(true);
        }

        // update list for revert to work
        trackOldParent(parent);
    }

    /**
     * Method removeChild.
     * 
     * @param child ICategory
     */
    public void removeChild(ICategory child) throws AustinException
    {
        removeChild((Category)child, false);
    }

    /**
     * The child side runs first, so when it refuses to drop a last parent, this category's child
     * rows stay untouched. The matching child row is removed from this category's list afterwards.
     */
    public void removeChild(Category child, boolean blindly) throws AustinException
    {
        checkChildInSameCategoryTree(child);
        child.removeParent(this, blindly);

        if (getChildrenIds().contains(new Integer(child.getId())))
        {
            int iRemoveIndex = -1;
            for (int i = 0; i < m_db_children.size(); i++)
            {
                if (((GenCtgChiCategoryHierarchy)m_db_children.get(i)).getChildId() == child.getId())
                {
                    iRemoveIndex = i;
                }
            }
            m_db_children.remove(iRemoveIndex);
        }
    }

    /**
     * Method getSecondarySpecsDefiningMyAttrs.
     * 
     * @return ArrayList
     * @throws AustinException
     */
    public ArrayList getSecondarySpecsDefiningMyAttrs() throws AustinException
    {
        // Loaded once at this version from the category spec ids. addSecondarySpecDefiningMyAttr
        // appends to it, and removal prunes it.
        if (m_categorySpecs == null)
        {
            m_categorySpecs = m_ctx.getCatalogMgr().bulkGetSpecs(getSecondarySpecIdsDefiningMyAttrs().toArrayInt(), getVersionId());
        }
        return m_categorySpecs;
    }

    /**
     * Method getSecondarySpecIdsDefiningMyAttrs.
     * 
     * @return MultiTypeList
     */
    public MultiTypeList getSecondarySpecIdsDefiningMyAttrs()
    {

        MultiTypeList int_list = new MultiTypeList();
        ArrayList spec_list = getSysAttributeValues(CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db);
        for (int i = 0; i < spec_list.size(); i++)
        {
            int spec_id = Checks.checkSpecId((String)spec_list.get(i));
            if (Checks.isSpecIdValid(spec_id))
            {
                int_list.addInt(spec_id);
            }
        }
        return int_list;
    }

    /**
     * Method addSecondarySpecDefiningMyAttr.
     * 
     * @param spec
     */
    public void addSecondarySpecDefiningMyAttr(ISpec spec) throws AustinException
    {
        addSecondarySpecDefiningMyAttr(spec, true);
    }

    /**
     * Adding a spec that is already present does nothing. Otherwise its id is stored and its
     * attribute nodes are added to the picture, unless bAddToPicture is false. A loaded spec cache
     * gets the spec appended.
     */
    public void addSecondarySpecDefiningMyAttr(ISpec spec, boolean bAddToPicture) throws AustinException
    {
        if (!getSecondarySpecIdsDefiningMyAttrs().containsInt(spec.getId()))
        {
            addToSysAttributeValues(CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, "" + spec.getId());
            if (bAddToPicture)
            {
                addEntryNodeSubtreeForSpec(spec);
            }
            if (m_categorySpecs != null)
            {
                m_categorySpecs.add(spec);
            }
        }
    }

    public void addSecondarySpecDefiningMyAttrById(int spec_id) throws AustinException
    {
        addSecondarySpecDefiningMyAttrById(spec_id, true);
    }

    public void addSecondarySpecDefiningMyAttrById(int spec_id, boolean bAddToPicture) throws AustinException
    {
        // Looks the spec up at this category's version.
        addSecondarySpecDefiningMyAttr(m_ctx.getCatalogMgr().getSpecByIdVersion(spec_id, getVersionId()), bAddToPicture);
    }

    /**
     * Method removeSecondarySpecDefiningMyAttrs.
     * 
     * @param spec
     */
    public void removeSecondarySpecDefiningMyAttrs(ISpec spec) throws AustinException
    {
        removeSecondarySpecDefiningMyAttrsById(spec.getId());
    }

    /**
     * Method removeSecondarySpecDefiningMyAttrsById.
     * 
     * @param rem_spec_id
     * @throws AustinException
     */
    public void removeSecondarySpecDefiningMyAttrsById(int rem_spec_id) throws AustinException
    {
        // Does nothing unless the id is stored. The stored list is edited in place, walking
        // backwards so removals do not shift entries not yet visited. The loaded cache is pruned
        // the same way, and the spec's nodes leave the picture.
        ArrayList spec_ids = getSysAttributeValues(CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db);
        if (spec_ids != null)
        {
            if (spec_ids.contains(new StringBuffer().append(rem_spec_id).append("").toString()))
            {
                markForAttribUpdate();
                for (int i = spec_ids.size() - 1; i >= 0; i--)
                {
                    int spec_id = Checks.checkSpecId((String)spec_ids.get(i));
                    if (rem_spec_id == spec_id)
                    {
                        spec_ids.remove(i);
                    }
                }

                if (m_categorySpecs != null)
                {
                    for (int i = m_categorySpecs.size() - 1; i >= 0; i--)
                    {
                        int spec_id = ((ISpec)m_categorySpecs.get(i)).getId();
                        if (rem_spec_id == spec_id)
                        {
                            m_categorySpecs.remove(i);
                        }
                    }
                }

                removeEntryNodeSubtreeForSpec(rem_spec_id);
            }
        }
    }

    /**
     * Method addItemSpec.
     * 
     * @param spec - The spec to be added
     * @param ctgList - A list of catalogs for which this spec holds true.
     * @throws AustinException
     */
    public void addItemSpec(ISpec spec, ArrayList ctgList) throws AustinException
    {
        // The cache is appended to only when it is loaded and the id is new, so this call never
        // puts the same spec in it twice.
        if (m_itemSpecs != null)
        {
            if (!getItemSpecIds().containsInt(spec.getId()))
            {
                m_itemSpecs.add(spec);
            }
        }
        this.addItemSpecById(spec.getId(), ctgList);
    }

    /**
     * Method addItemSpecById.
     * 
     * @param spec_id - The id of the spec to be added
     * @param ctgList - A list of catalogs for which this spec holds true
     * @throws AustinException
     */
    public void addItemSpecById(int spec_id, ArrayList ctgList) throws AustinException
    {
        // The catalog list replaces any earlier one on each call. A null or empty list stores the
        // all-catalogs marker instead.
        if (!getItemSpecIds().containsInt(spec_id))
        {
            addToSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db, "" + spec_id);
        }

        // Add the catalog list as a sys attribute for this spec
        if (ctgList != null && ctgList.size() > 0)
        {
            setSysAttributeValues("spec_ctg_" + spec_id, ctgList);
        }
        else
        {
            setSysAttributeValue("spec_ctg_" + spec_id, "-3");
        }
    }

    /**
     * Method removeItemSpec.
     * 
     * @param spec - The spec to be removed
     * @throws AustinException
     */
    public void removeItemSpec(ISpec spec) throws AustinException
    {
        // The cousin push queue stores ids as strings, so the id is removed in that form.
        removeItemSpecById(spec.getId());
        // we dont want this in the push if we have removed it.
        m_itemSpecIdsToPushToCousins.remove(new StringBuffer().append("").append(spec.getId()).toString());
    }

    /**
     * Method removeItemSpecById.
     * 
     * @param rem_spec_id
     * @throws AustinException
     */
    public void removeItemSpecById(int rem_spec_id) throws AustinException
    {
        // Only when the id is stored, this edits the stored id list in place, prunes the loaded
        // spec cache, and deletes the spec's catalog list.
        ArrayList spec_ids = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
        if (spec_ids != null)
        {
            if (spec_ids.contains(new StringBuffer().append(rem_spec_id).append("").toString()))
            {
                markForAttribUpdate();
                for (int i = spec_ids.size() - 1; i >= 0; i--)
                {
                    int spec_id = Checks.checkSpecId((String)spec_ids.get(i));
                    if (rem_spec_id == spec_id)
                    {
                        spec_ids.remove(i);
                    }
                }
                // also remove it from the m_itemSpecs list
                if (m_itemSpecs != null)
                {
                    for (int i = m_itemSpecs.size() - 1; i >= 0; i--)
                    {
                        int spec_id = ((ISpec)m_itemSpecs.get(i)).getId();
                        if (rem_spec_id == spec_id)
                        {
                            m_itemSpecs.remove(i);
                        }
                    }
                }
                // also remove the list of catalogs where this is valid
                deleteSysAttribute("spec_ctg_" + rem_spec_id);
            }
        }
    }

    public EntryNode addEntryNode(EntryNode parentEntryNode, INode nodeToAdd, boolean createChildren) throws AustinException
    {
        // Any new node counts as a pending attribute change.
        markForAttribUpdate();
        return super.addEntryNode(parentEntryNode, nodeToAdd, createChildren);

    }

    public void setUseOverridenFlag(EntryNode entryNode, boolean flag)
    {
        markForAttribUpdate();
        super.setUseOverridenFlag(entryNode, flag);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.common.AbstractEntry#prepareForAttributeUpdate(int,
     * int, int, com.ibm.ccd.element.common.AttrValue)
     */

    protected void prepareForAttributeUpdate(int node_id, int absolute_order, int absolute_parentOrder, AttrValue newValue) throws AustinException
    {
        // Looks up the node so the shared preparation can tell whether the path or primary key
        // attribute is changing.
        INode node = getNode(node_id);
        _categoryPrepareForAttributeUpdate(node, newValue);

    }

    /**
     * Runs before every attribute update. A change to the tree's path attribute locks descendants'
     * paths and recalculates paths without touching levels, since renaming a category does not
     * change its depth. A change to the primary key attribute is mirrored into the stored row,
     * with null becoming an empty string.
     */
    private void _categoryPrepareForAttributeUpdate(INode node, Object newValue) throws AustinException
    {
        markForAttribUpdate();
        INode pathNode = this.getCategoryTree().getPathAttribute();
        if (node != null && pathNode != null)
        {
            if (pathNode.getPath().equals(node.getPath()))
            {
                markForPathUpdate(true); // lock descendants as well
                calculateAndSetPaths(false);
            }
        }

        // keep the stored primary key in step with the primary key attribute
        ISpec spec = this.getCategoryTree().getSpec();
        INode primaryKeyNode = spec.getPrimaryKeyNode();
        if (node != null && primaryKeyNode.getId() == node.getId())
        {
            m_dbEntry.setPrimaryKey((newValue != null) ? newValue.toString() : "");
        }
    }

    protected void prepareForAttributeUpdate(String attributePath, AttrValue newValue) throws AustinException
    {
        INode node = this.getNode(attributePath);
        _categoryPrepareForAttributeUpdate(node, newValue);
    }

    protected void prepareForAttributeUpdate(String attributePath, String newValue) throws AustinException
    {
        INode node = this.getNode(attributePath);
        _categoryPrepareForAttributeUpdate(node, newValue);
    }

    public void deleteAttributeValue(int node_id, int absolute_order) throws AustinException
    {
        markForAttribUpdate();
        super.deleteAttributeValue(node_id, absolute_order);
    }

    public void deleteAttributeValueUsingPath(String attr_path) throws AustinException
    {
        markForAttribUpdate();
        super.deleteAttributeValueUsingPath(attr_path);
    }

    /**
     * Method markForAppropriateUpdateForSysAttrib.
     * 
     * @param sysAttribName
     */
    private void markForAppropriateUpdateForSysAttrib(String sysAttribName)
    {
        // Full paths need the path lock with descendants; any other system attribute needs the
        // category lock.
        if (sysAttribName.equals(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db))
        {
            markForPathUpdate(true);
        }
        else
        {
            markForAttribUpdate();
        }

    }

    /**
     * Method setSysAttributeValue.
     * 
     * @param attr_name
     * @param attr_value
     */
    public void setSysAttributeValue(String attr_name, String attr_value)
    {
        markForAppropriateUpdateForSysAttrib(attr_name);
        // A single value is stored as a one-element list, like every other system attribute.
        ArrayList al = new ArrayList();
        al.add(attr_value);
        setSysAttributeValuesNoUpdate(attr_name, al);
    }

    /**
     * Method setSysAttributeValues.
     * 
     * @param attr_name
     * @param attr_values
     */
    public void setSysAttributeValues(String attr_name, ArrayList attr_values)
    {
        markForAppropriateUpdateForSysAttrib(attr_name);
        // The list itself is stored, not a copy, so later edits to it change the category.
        setSysAttributeValuesNoUpdate(attr_name, attr_values);
    }

    /**
     * Method addToSysAttributeValues.
     * 
     * @param attr_name
     * @param attr_value
     */
    public void addToSysAttributeValues(String attr_name, String attr_value)
    {
        markForAppropriateUpdateForSysAttrib(attr_name);
        addToSysAttributeValuesNoUpdate(attr_name, attr_value);
    }

    /**
     * Method deleteSysAttribute.
     * 
     * @param attr_name
     */
    public void deleteSysAttribute(String attr_name)
    {
        markForAppropriateUpdateForSysAttrib(attr_name);
        getSysAttributes().remove(attr_name);
    }

    /**
     * Method setSysAttributeValuesNoUpdate.
     * 
     * @param attr_name
     * @param attr_values
     */
    private void setSysAttributeValuesNoUpdate(String attr_name, ArrayList attr_values)
    {
        // Stores the caller's list object. copySystemAttributes clones before calling this, so two
        // categories do not end up sharing one list.
        getSysAttributes().put(attr_name, attr_values);
    }

    /**
     * Method addToSysAttributeValuesNoUpdate.
     * 
     * @param attr_name
     * @param attr_value
     */
    private void addToSysAttributeValuesNoUpdate(String attr_name, String attr_value)
    {
        // Values already present are not added again, so the list behaves as an ordered set.
        ArrayList al = (ArrayList)getSysAttributes().get(attr_name);
        if (al == null)
        {
            al = new ArrayList();
        }
        if (!al.contains(attr_value))
        {
            al.add(attr_value);
            getSysAttributes().put(attr_name, al);
        }
    }

    /**
     * Method getSysAttributes.
     * 
     * @return HashMap
     */
    private HashMap getSysAttributes()
    {
        // Recreated lazily so callers never see null.
        if (m_hmSysAttrib == null)
        {
            m_hmSysAttrib = new HashMap();
        }
        return m_hmSysAttrib;
    }

    /**
     * Method getSysAttributeValue.
     * 
     * @param attr_name_or_path
     * @return String
     */
    public String getSysAttributeValue(String attr_name_or_path)
    {
        // Returns the first value, or null when the attribute is missing or empty.
        ArrayList al = (ArrayList)getSysAttributes().get(attr_name_or_path);
        if (al != null && al.size() > 0)
        {
            return (String)al.get(0);
        }
        return null;
    }

    /**
     * Method getSysAttributeValues.
     * 
     * @param attr_name_or_path
     * @return ArrayList
     */
    public ArrayList getSysAttributeValues(String attr_name_or_path)
    {
        // Returns the stored list itself when present, so edits go straight into the category. A
        // missing attribute gives a new empty list that is not stored, so adding to it changes
        // nothing.
        ArrayList al = (ArrayList)getSysAttributes().get(attr_name_or_path);
        if (al == null)
        {
            al = new ArrayList();
        }
        return al;
    }

    /**
     * Attributes of the tree's primary spec come first, then those of each secondary spec in
     * stored order.
     */
    public ArrayList getOrderedAttributePathList() throws AustinException
    {
        ArrayList al = new ArrayList();
        ArrayList myspecs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < myspecs.size(); i++)
        {
            al.addAll(((ISpec)myspecs.get(i)).getOrderedAttributePathList());
        }
        return al;
    }

    /**
     * Same order as the path list: the primary spec's attributes first, then each secondary
     * spec's.
     */
    public ArrayList getOrderedAttributeList() throws AustinException
    {
        ArrayList al = new ArrayList();
        ArrayList myspecs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < myspecs.size(); i++)
        {
            al.addAll(((ISpec)myspecs.get(i)).getOrderedAttributeList());
        }
        return al;
    }

    public ArrayList getOrderedAttributeNodeList() throws AustinException
    {
        ArrayList al = new ArrayList();
        ArrayList myspecs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < myspecs.size(); i++)
        {
            al.addAll(((ISpec)myspecs.get(i)).getOrderedAttributeNodeList());
        }
        return al;
    }

    /**
     * Method getParentPaths.
     * 
     * @return ArrayList
     */
    private ArrayList getParentPaths() throws AustinException
    {
        // Collects the full paths of every parent, with the root and the internal delimiter. A
        // parent pending commit supplies its in-memory paths, so unsaved renames and moves carry
        // down. The remaining parents are read in one query at this version.
        ArrayList paths = new ArrayList();
        MultiTypeList ids = new MultiTypeList();
        for (int i = 0; i < m_db_parents.size(); i++)
        {
            GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
            // parents marked for commit supply their in-memory paths, the
            // others are read from the db
            if (isCategoryMarked(parent.getParentId()))
            {
                paths.addAll(((Category)m_ctrObject.getFromCategoriesToCommit(parent.getParentId())).getPaths());
            }
            else
            {
                ids.addInt(parent.getParentId());
            }
        }
        paths.addAll(getFullPaths(m_ctx, getVersionId(), ids, "\uf8ff", true));
        return paths;
    }

    /**
     * Method getPaths.
     * 
     * @return ArrayList
     */
    protected ArrayList getPaths()
    {
        return getSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
    }

    /**
     * Returns the full paths of the given categories at a version from one query. Empty input
     * returns an empty list without querying. bWithRoot keeps the root name, otherwise it is
     * stripped, and the internal delimiter is replaced by the given one.
     */
    public static ArrayList getFullPaths(AustinContext m_ctx, int versionId, MultiTypeList category_ids, String delimiter, boolean bWithRoot) throws AustinException
    {
        ArrayList lFullPaths = new ArrayList();
        if (category_ids.size() <= 0) return lFullPaths;

        String inCatIds = DelimitedStringTools.arrayListToDelim(category_ids, ",");
        String query = SQLCommonConst.getSelectFullPathStr(inCatIds, versionId, m_ctx.getCompanyId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);

        String[][] res = m_ctx.getDBContext().executeQuery(query);
        for (int i = 0; i < res.length; i++)
            if (bWithRoot)
                lFullPaths.add(StringUtils.replaceString(res[i][0], "\uf8ff", delimiter));
            else
                lFullPaths.add(StringUtils.replaceString(StringUtils.getRidOfRootNameInPath(res[i][0], "\uf8ff"), "\uf8ff", delimiter));
        return lFullPaths;
    }

    /**
     * Same lookup, but groups paths by category id string and fills the caller's hmCtrIds with
     * each category's tree id. Rows count when their version range covers versionId.
     */
    public static HashMap getFullPathsAndCategoryTreeIdMap(AustinContext m_ctx, int versionId, MultiTypeList category_ids, HashMap hmCtrIds, String delimiter, boolean bWithRoot)
            throws AustinException
    {

        HashMap hmFullPaths = new HashMap();
        if (category_ids.size() <= 0) return hmFullPaths;

        String query = new StringBuffer().append(" SELECT cfp_full_path, cfp_cat_tree_id, cfp_category_id  FROM tctg_cfp_cat_full_paths  WHERE cfp_category_id in  ( ").append(
                DelimitedStringTools.arrayListToDelim(category_ids, ",")).append(" ) ").append(" AND cfp_next_version_id >= ").append(versionId).append(" AND cfp_version_id <= ").append(versionId)
                .append(" AND cfp_company_id = ").append(m_ctx.getCompanyId()).append(" AND cfp_full_path_type = '").append(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db).append("'").toString();

        String[][] res = m_ctx.getDBContext().executeQuery(query);
        for (int i = 0; i < res.length; i++)
        {
            String fullPath;
            if (bWithRoot)
                fullPath = StringUtils.replaceString(res[i][0], "\uf8ff", delimiter);
            else
                fullPath = StringUtils.replaceString(StringUtils.getRidOfRootNameInPath(res[i][0], "\uf8ff"), "\uf8ff", delimiter);

            String ctrId = res[i][1];
            String catId = res[i][2];
            List lFullPaths = (List)hmFullPaths.get(catId);
            if (lFullPaths == null)
            {
                lFullPaths = new ArrayList();
                hmFullPaths.put(catId, lFullPaths);
            }
            lFullPaths.add(fullPath);
            hmCtrIds.put(catId, ctrId);
        }

        return hmFullPaths;
    }

    /**
     * Method getFullPaths.
     * 
     * @return ArrayList
     */
    public ArrayList getFullPaths(String delimiter, boolean bWithRoot) throws AustinException
    {
        // Works on the in-memory paths, so unsaved changes show. Example: a stored path R·A·B with
        // delimiter / gives R/A/B with the root, or the same path with its root name removed
        // without it.
        ArrayList returnFullPaths = new ArrayList();
        ArrayList fullpaths = getSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);

        for (int i = 0; i < fullpaths.size(); i++)
        {
            if (bWithRoot)
                returnFullPaths.add(StringUtils.replaceString((String)fullpaths.get(i), "\uf8ff", delimiter));
            else
                returnFullPaths.add(StringUtils.replaceString(StringUtils.getRidOfRootNameInPath((String)fullpaths.get(i), "\uf8ff"), "\uf8ff", delimiter));
        }
        return returnFullPaths;
    }

    /**
     * Will return all of the full paths sorted by the Category Display Value
     * Returned Array is [0] Display Path [1] Raw Path [2] Id Path
     */
    public List getFullDisplayPathsAndRawPathsSorted(String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter) throws AustinException
    {
        // For a new category the results are its parents' own paths, not paths ending in this
        // category.
        Collection ids;
        // A saved category is looked up by its own id, a new one through its
        // parents.
        if (!isNewCategory())
        {
            ids = new ArrayList(1);
            ids.add(new StringBuffer().append(getId()).append("").toString());
        }
        else
        {
            ids = getParentIds();
        }
        List result = getCategoryTree().getDisplayPathsForCategories(ids, getVersionId(), displayPathDelimiter, rawPathDelimiter, idPathDelimiter);
        return result;

    }

    /**
     * Always reports the parents' paths, whether or not this category is saved.
     */
    public List getFullParentDisplayPathsAndRawPathsSorted(String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter) throws AustinException
    {
        Collection ids = getParentIds();
        List result = getCategoryTree().getDisplayPathsForCategories(ids, getVersionId(), displayPathDelimiter, rawPathDelimiter, idPathDelimiter);
        return result;

    }

    /**
     * Method getLevels.
     * 
     * @return ArrayList
     */
    public ArrayList getLevels()
    {
        return getSysAttributeValues(CategoryAttributeEnum.LEVEL_ENUM.db);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.content.interfaces.ICategory#getScriptContextType()
     */
    public ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.CURRENT_CATEGORY_ENUM;
    }

    /**
     * Method getSpecsDefiningMyAttrs.
     * 
     * @return ArrayList
     * @throws AustinException
     */
    public ArrayList getSpecsDefiningMyAttrs() throws AustinException
    {
        // The tree's spec comes first, followed by the secondary specs.
        ArrayList al = new ArrayList();
        al.add(this.getCategoryTree().getSpec());
        al.addAll(getSecondarySpecsDefiningMyAttrs());
        return al;
    }

    /**
     * Method getCategoryTreeId.
     * 
     * @return int
     */
    public int getCategoryTreeId()
    {
        return m_ctrObject.getId();
    }

    /**
     * @see com.ibm.ccd.content.interfaces.ICategory#getCategoryTree()
     */
    public ICategoryTree getCategoryTree()
    {
        return m_ctrObject;
    }

    /**
     * Method getCollabInfo.
     * 
     * @return String
     */
    public String getCollabInfo()
    {
        return m_dbEntry.getCollabInfo();
    }

    /**
     * Prefers the live primary key attribute, falls back to the stored key, and returns a fixed
     * text instead of throwing.
     */
    public String getName()
    {
        try
        {
            if (null != getPrimaryKeyValue())
            {
                return "" + getPrimaryKeyValue().getValue();
            }
            return m_dbEntry.getPrimaryKey();
        }
        catch (AustinException e)
        {
            e.printStackTrace();
            return "No Primary Key";
        }
    }

    /**
     * The root shows the tree name instead of an attribute value.
     */
    public String getDisplayValueForLocale(Locale loc) throws AustinException
    {
        boolean isRootNode = (getCategoryTree().getRootCategoryId() == getId());
        if (isRootNode)
        {
            return getCategoryTree().getName();
        }
        else
        {
            return super.getDisplayValueForLocale(loc);
        }
    }

    /**
     * @return The value of the path attribute, or the tree name for the root
     */
    public String getPathAttributeValue()
    {
        // The root's path value is the tree name, which is how full paths come to start with the
        // tree name.
        boolean isRootNode = (getCategoryTree().getRootCategoryId() == getId());
        if (isRootNode)
        {
            return getCategoryTree().getName();
        }
        else
        {
            INode pathAttribute = getCategoryTree().getPathAttribute();
            AttrValue value = getAttributeValue(pathAttribute.getId());
            return value.toString();
        }
    }

    /**
     * Method getPrettyName.
     * 
     * @return String
     */
    public String getPrettyName() throws AustinException
    {
        // Joins all full paths, HTML-escaped, with the delimiter swapped for the full-path image
        // markup. The paths follow each other without a separator.
        ArrayList fullpaths = getFullPaths("\uf8ff", true);
        String fullpath = "";
        for (int i = 0; i < fullpaths.size(); i++)
        {
            fullpath += StringUtils.replaceString(StringUtils.escapeForHTML((String)fullpaths.get(i)), "\uf8ff", m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1,
                    -1, "absmiddle"));
        }
        return fullpath;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#getId()
     */
    public int getId()
    {
        return m_dbEntry.getId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#getCode()
     */
    public String getCode()
    {
        return m_dbEntry.getPrimaryKey();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#getType()
     */
    public String getType()
    {
        return SessionBeanEnum.CAT_ENUM.db;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#isLatest()
     */
    public boolean isLatest()
    {
        // Latest means the tree is at its latest version and this row's next version is the open
        // value.
        return m_ctrObject.isLatest() && m_dbEntry.getNextVersionId() == 999999999;
    }

    /**
     * Parent-child links are allowed only within one tree, and both ends must pass failIfNot.
     */
    private void checkChildInSameCategoryTree(Category two) throws AustinException
    {

        // Make sure they are in the same category tree
        if (two.getCategoryTreeId() != getCategoryTreeId()) { throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_PARENT_CHILD_RELN_ONLY_WITHIN_TREE, null)); }
        two.failIfNot();
        this.failIfNot();
    }

    /**
     * Rejects an id of -1, a row that is not the latest, and a row of another company. The company
     * check applies only when the context reports isAustin and the row's company id is not -2.
     */
    private void failIfNot() throws AustinException
    {
        if (getId() == -1) { throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_CATEGORY, null)); }
        if (!isLatest()) { throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_ONLY_LATEST_VERSION_CAN_BE_UPDATED, null)); }
        if (getCompanyId() != -2 && m_ctx.isAustin() && m_ctx.getCompanyId() != getCompanyId()) { throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_OWNING_COMPANY, null)); }
    }

    public String toString()
    {
        // Builds debug text with the id, instance number, display and raw paths, and the master
        // node. An AustinException while reading paths ends the text early without being reported.
        StringBuffer sb = new StringBuffer();

        try
        {
            sb.append(new StringBuffer().append("Id = [").append(getId()).append("]\n").toString());
            sb.append(new StringBuffer().append("ObjectUId = [").append(INSTANCE_SEQ).append("]\n").toString());
            sb.append("Paths= [");
            List paths = getFullDisplayPathsAndRawPathsSorted("/", "/", "/");
            // each entry holds the display path, the raw path and the id path
            Iterator pathIterator = paths.iterator();
            while (pathIterator.hasNext())
            {
                String[] tuple = (String[])pathIterator.next();
                sb.append(new StringBuffer().append("\n").append(tuple[0]).append(" (").append(tuple[1]).append(")").toString());
            }
            sb.append("\n]\n");
            sb.append(getMasterNode().toString());
        }
        catch (AustinException e)
        {
        }

        return new StringBuffer().append("<== object 'Category' [").append(sb.toString()).append("] ==>\n").toString();

    }

    /**
     * Returns the destination category ids mapped from one source category into one destination
     * tree at a version, as ints.
     */
    public static ArrayList getMappedCategories(AustinContext ctx, int src_cat_id, int src_ctr_id, int version_id, int dst_ctr_id) throws AustinException
    {
        StringBuffer query = new StringBuffer(new StringBuffer().append("").append("\n select ccm_dst_category_id \n").append(
                "    from tctg_ccm_category_category_map \n").append("   where ccm_src_cat_tree_id = ").append(src_ctr_id).append("\n").append("     and ccm_dst_cat_tree_id = ").append(dst_ctr_id).append(
                "\n").append("     and ccm_src_category_id = ").append(src_cat_id).append("\n").append("     and ccm_version_id <= ").append(version_id).append("\n").append(
                "     and ccm_next_version_id >= ").append(version_id).toString());
        IQuery qry = ctx.getDBContext().newQuery(query.toString());
        int[] res = (int[])qry.execute(Int1DProcessor.inst());
        MultiTypeList al_ids = new MultiTypeList(res.length);
        for (int i = 0; i < res.length; i++)
        {
            al_ids.addInt(res[i]);
        }
        return al_ids;
    }

    /**
     * Indicates whether the given category is a descendant of this category
     * 
     * @param catId The id of a possible descendant.
     */
    public boolean hasDescendant(int catId) throws AustinException
    {
        // Asks the database how many ancestor links join this category above catId at this
        // version; any count above zero means catId is below it. Links not yet saved are not
        // counted.
        String sql = SQLConstJava.getCountIsCategoryAncestorQuery(getId(), catId, getVersionId());

        IQuery q = m_ctx.getDBContext().newQuery(sql);
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        int countAncestors = ((res != null) && (res.length > 0) ? res[0] : 0);

        if (logger.isDebugEnabled()) logger.debug("hasDescendant countAncestors = " + countAncestors + ", query = \n" + sql);

        return (countAncestors > 0);
    }

    /**
     * Method getOrganizations.
     * 
     * @return ArrayList
     */
    public ArrayList getOrganizations() throws AustinException
    {

        // Keeps the mapped categories that live in organization trees.
        ArrayList organizations = new ArrayList();
        ArrayList ccm_cats = getMappedCategories();
        for (int i = 0; i < ccm_cats.size(); i++)
        {
            ICategory cat = (ICategory)ccm_cats.get(i);

            // check the cat tree type type
            if (((ICategoryTree)cat.getContainer()).getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM)
            {
                organizations.add(cat);
            }
        }
        return organizations;
    }

    /**
     * Returns true if this category has been newly inserted
     * 
     * @return True if this category has been newly inserted, else false.
     */
    public boolean isNewCategory()
    {
        return m_inserted;
    }

    /**
     * Method getMappedCategoryIds. Gets all mappings across all category
     * trees and the category ids of each corresponding destination category.
     * 
     * @return MultiTypeList
     * @throws AustinException
     */
    public MultiTypeList getMappedCategoryIds() throws AustinException
    {
        // Collects destination ids from this tree's map to every mapped tree, in tree order.
        MultiTypeList alCategoryIds = new MultiTypeList();
        ArrayList alMappedTrees = getCategoryTree().getMappedCategoryTreeList();
        for (int i = 0; i < alMappedTrees.size(); i++)
        {
            ICategoryTree mappedCtr = (ICategoryTree)alMappedTrees.get(i);
            MultiTypeList alDstCategoryIds = getMappedCategoryIdsForCategoryTree(mappedCtr);
            alCategoryIds.addAll(alDstCategoryIds);
        }
        return alCategoryIds;
    }

    /**
     * Method getMappedCategories. Gets all mappings across all category
     * trees and returns an ArrayList of categories that have been mapped to "this"
     * category.
     * 
     * @return ArrayList of Category objects.
     * @throws AustinException
     */
    public ArrayList getMappedCategories() throws AustinException
    {
        // Same walk as getMappedCategoryIds, but resolves each id to its category in the
        // destination tree.
        ArrayList alCategories = new ArrayList();
        ArrayList alMappedTrees = getCategoryTree().getMappedCategoryTreeList();
        for (int i = 0; i < alMappedTrees.size(); i++)
        {
            ICategoryTree mappedCtr = (ICategoryTree)alMappedTrees.get(i);
            alCategories.addAll(getMappedCategoriesForCategoryTree(mappedCtr));
        }
        return alCategories;
    }

    /**
     * Method getMappedCategoriesForCategoryTreeId. Gets the categories mapped
     * to this category in the given category tree.
     * 
     * @param iCategoryTreeId
     * @return ArrayList
     * @throws AustinException
     */
    public ArrayList getMappedCategoriesForCategoryTreeId(int iCategoryTreeId) throws AustinException
    {
        // Loads the destination tree at this category's version first.
        ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(iCategoryTreeId, getVersionId());
        return getMappedCategoriesForCategoryTree(ctr);
    }

    private MultiTypeList getMappedCategoryIdsForCategoryTree(ICategoryTree mappedCtr) throws AustinException
    {
        ICategoryTreeMap ccm = getCategoryTree().getCategoryTreeMap(mappedCtr);
        MultiTypeList alDstCategoryIds = ccm.getDstCategoryIdList(getId());
        return alDstCategoryIds;
    }

    private ArrayList getMappedCategoriesForCategoryTree(ICategoryTree mappedCtr) throws AustinException
    {
        ArrayList alCategories = new ArrayList();
        MultiTypeList alDstCategoryIds = getMappedCategoryIdsForCategoryTree(mappedCtr);
        for (int j = 0; j < alDstCategoryIds.size(); j++)
        {
            alCategories.add(mappedCtr.getCategory(alDstCategoryIds.getInt(j)));
        }
        return alCategories;
    }

    /**
     * Tries both the category lock and the path lock, even when the first fails, and returns the
     * ones not acquired. A new category returns an empty list.
     */
    public List checkLocksFor(DatabaseActionEnum action) throws AustinException
    {
        List lockInfoList = new ArrayList();
        // PRIMARY LOCK
        LockInfo catLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_ENUM, LockInfo.WRITE_LOCK);
        if (!m_inserted && !(m_ctx.getLockMgr().acquireLock(catLock))) lockInfoList.add(catLock);
        LockInfo pathLock = new LockInfo(getId(), LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, LockInfo.WRITE_LOCK);
        if (!m_inserted && !(m_ctx.getLockMgr().acquireLock(pathLock))) lockInfoList.add(pathLock);
        return lockInfoList;
    }

    /**
     * Gives the same report using only isLocked, so no lock is taken.
     */
    public List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action) throws AustinException
    {
        List lockInfoList = new ArrayList();
        // PRIMARY LOCK
        LockInfo catLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_ENUM, LockInfo.WRITE_LOCK);
        if ((!m_inserted) && m_ctx.getLockMgr().isLocked(catLock)) lockInfoList.add(catLock);
        LockInfo pathLock = new LockInfo(getId(), LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, LockInfo.WRITE_LOCK);
        if ((!m_inserted) && m_ctx.getLockMgr().isLocked(pathLock)) lockInfoList.add(pathLock);
        return lockInfoList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#getLockEntityType()
     */
    public LockObjectEnum getLockEntityType()
    {
        return LockObjectEnum.CATEGORY_ENUM;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.content.interfaces.ICategory#isRoot()
     */
    public boolean isRoot() throws AustinException
    {
        // Based only on in-memory parent rows, so a new category not yet attached also counts as
        // root.
        return m_db_parents.size() == 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.content.interfaces.ICategory#onSaveCopyItemsFrom(com.ibm.ccd.content.interfaces.ICategory)
     */
    public void onSaveCopyItemsFrom(ICategory category)
    {
        // Only recorded here; toDB performs the copy after writing this category.
        m_categoryToCopyItemsFrom = category;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.content.interfaces.ICategory#onSavePushItemSpecToCousins(com.ibm.ccd.element.interfaces.ISpec)
     */
    public void onSavePushItemSpecToCousins(ISpec spec)
    {
        // Only queued here; toDB pushes the spec to this category's cousins after its own rows are
        // written.
        m_itemSpecIdsToPushToCousins.add(new StringBuffer().append(spec.getId()).append("").toString());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.content.interfaces.ICategory#onSavePushItemSpecToChildren(com.ibm.ccd.element.interfaces.ISpec)
     */
    public void onSavePushItemSpecToChildren(ISpec spec)
    {
        // Only queued here; toDB pushes the spec to every descendant after its own rows are
        // written.
        m_itemSpecIdsToPushToChildren.add(new StringBuffer().append(spec.getId()).append("").toString());
    }

    /**
     * Method getDescendantIdsAsList. Gets descendent ids from DB .. this does
     * not take the categories marked for commit into account. The ids are
     * returned as a MultiTypeList of integers.
     * 
     * @return MultiTypeList
     */
    MultiTypeList getDescendantIdsAsList() throws AustinException
    {
        // Reads descendants once at the open version, taking the second result column as the id,
        // and keeps them until toDB clears the cache.
        if (m_descendantIds == null)
        {
            m_descendantIds = new MultiTypeList();
            int iCtrId = getCategoryTree().getId();
            String[][] res = CallDebrisMethods.getChiBelowCatId(m_ctx, m_ctx.getCompanyId(), iCtrId, 999999999, 999999999, m_ctx.getCompanyId(), iCtrId, getId(),
                    999999999, 999999999);
            for (int i = 0; i < res.length; i++)
                m_descendantIds.addInt(Integer.parseInt(res[i][1]));
        }
        return m_descendantIds;
    }

    /**
     * Method pushItemSpecsToChildren.
     * 
     * @throws AustinException
     */
    private void pushItemSpecsToChildren(SaveEventTypeEnum saveEvent) throws AustinException
    {
        // The queue is swapped for an empty set first, so specs queued during the push wait for
        // the next save. For each spec, the tree is loaded afresh from the catalog manager and
        // every descendant gets the spec with this category's catalog list.
        HashSet specIds = m_itemSpecIdsToPushToChildren;
        m_itemSpecIdsToPushToChildren = new HashSet();
        Iterator specIterator = specIds.iterator();
        while (specIterator.hasNext())
        {
            int iSpecId = Checks.checkSpecId((String)specIterator.next());
            MultiTypeList ilCatIds = getDescendantIdsAsList();
            ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(getCategoryTree().getId(), getCategoryTree().getVersionId());
            for (int i = 0; i < ilCatIds.size(); i++)
            {
                int iCatId = ilCatIds.getInt(i);
                ICategory childCat = ctr.getCategory(iCatId);
                childCat.addItemSpecById(iSpecId, getCtgIdsForItemSpecId(iSpecId));
            }
            // Each queued spec causes a separate save of the whole tree.
            ctr.toDB(DatabaseActionEnum.UPDATE, new ArrayList(), saveEvent);
        }
    }

    /**
     * Method pushItemSpecsToCousins.
     * 
     * @throws AustinException
     */
    private void pushItemSpecsToCousins(SaveEventTypeEnum saveEvent) throws AustinException
    {
        // This category and its descendants go to the hierarchical query, whose rows give a tree
        // id and a category id. Every queued spec is added to each returned category with this
        // category's catalog list, and each touched tree is saved once at the end.
        HashMap hmTreeToCommit = new HashMap();
        MultiTypeList ilCatIds = getDescendantIdsAsList();
        ilCatIds.addInt(this.getId());
        String sql = SQLConstJSP.getHeirarchicalQuery(m_ctx.getCompanyId(), 999999999, ilCatIds);
        String[][] res = m_ctx.getDBContext().executeQuery(sql);
        for (int i = 0; i < res.length; i++)
        {
            // Trees are cached by id string, so a tree holding many returned categories is loaded
            // and saved once.
            ICategoryTree tree = (ICategoryTree)hmTreeToCommit.get(res[i][0]);
            if (tree == null)
            {
                hmTreeToCommit.put(res[i][0], tree = m_ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(res[i][0])));
            }
            ICategory cousinCat = tree.getCategory(Integer.parseInt(res[i][1]));
            Iterator specIterator = m_itemSpecIdsToPushToCousins.iterator();
            while (specIterator.hasNext())
            {
                int iSpecId = Checks.checkSpecId((String)specIterator.next());
                cousinCat.addItemSpecById(iSpecId, getCtgIdsForItemSpecId(iSpecId));
            }
        }
        Iterator treeIterator = hmTreeToCommit.values().iterator();
        while (treeIterator.hasNext())
        {
            ArrayList alErr = new ArrayList();
            ((ICategoryTree)treeIterator.next()).toDB(DatabaseActionEnum.UPDATE, alErr, saveEvent);
        }
    }

    /**
     * @param cat ICategory
     */
    private void trackOldParent(ICategory cat)
    {
        m_hsOldParents.add(cat);
    }

    /**
     * @param cat
     *            ICategory
     */
    private void trackNewParent(ICategory cat)
    {
        m_hsNewParents.add(cat);
    }

    /**
     * @param ccm
     *            ICategoryTreeMap
     */
    void trackCCMChange(ICategoryTreeMap ccm)
    {
        m_hsModifiedCCMs.add(ccm);
    }

    /**
     * Method revert.
     * 
     * @throws AustinException
     */
    public void revert() throws AustinException
    {
        // THE DATABASE VERSION OF THIS CATEGORY
        ICategory dbCat = Category.getById(m_ctx, m_ctrObject, getId());

        // iterate over copies as the parent changes below modify these sets
        HashSet hsOldParents = (HashSet)m_hsOldParents.clone();
        // Undoes unsaved changes against the database version loaded above. Removed parents are
        // linked again, added ones are unlinked, and mapping changes are reverted. All system
        // attributes except full paths are replaced by the stored ones, together with the
        // spec-driven attributes.
        HashSet hsNewParents = (HashSet)m_hsNewParents.clone();

        // Relinking goes through addChild, so it pushes specs and tracks the parent again.
        Iterator oldParentIterator = hsOldParents.iterator();

        // REVERT OLD PARENTS ...
        while (oldParentIterator.hasNext())
        {
            ((ICategory)oldParentIterator.next()).addChild(this);
        }

        // REVERT NEW PARENTS ...
        Iterator newParentIterator = hsNewParents.iterator();
        while (newParentIterator.hasNext())
        {
            ((ICategory)newParentIterator.next()).removeChild(this);
        }

        // REVERT PREVIOUS MAPPINGS CAUSED BY THIS ENTRY ...
        Iterator modifiedCcmIterator = m_hsModifiedCCMs.iterator();
        while (modifiedCcmIterator.hasNext())
        {
            ((ICategoryTreeMap)modifiedCcmIterator.next()).revertMappingsFromCategory(this);
        }

        // REVERT ATTRIBUTES ...

        // delete any items in memory
        m_itemSpecs = null;
        // The caches are dropped so the spec lists follow the restored spec ids.
        m_categorySpecs = null;
        ArrayList alNameFullPaths = getSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db); // kept as they are
        m_hmSysAttrib.clear();
        // The current paths are carried over because copySystemAttributes never copies paths.
        if (alNameFullPaths != null)
        {
            m_hmSysAttrib.put(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, alNameFullPaths);
        }

        // copy over the sys attributes and spec based attributes from the
        // original category
        ((Category)dbCat).copySystemAttributes(this, true);
        ((Category)dbCat).copySpecDrivenAttributes(this, false);

        // reset the tracked new parents and ccm's
        m_hsNewParents = new HashSet();
        m_hsModifiedCCMs = new HashSet();

    }

    /**
     * @see com.ibm.ccd.element.interfaces.IEntry#getLatestDatabaseVersion()
     */
    public IEntry getLatestDatabaseVersion() throws AustinException
    {
        return getById(getContext(), (CategoryTree)getCategoryTree(), getId());
    }

    /**
     * @see com.ibm.ccd.element.interfaces.IEntry#getBasicSelectionIdList()
     */
    public List getBasicSelectionIdList() throws AustinException
    {
        return getBasicSelectionIdListForCategories(m_ctx, getId());
    }

    /**
     * Returns the distinct selection ids that include this category, from one query.
     */
    public static List getBasicSelectionIdListForCategories(AustinContext ctx, int entryId) throws AustinException
    {
        IQuery qry = ctx.getDBContext().newQuery(
                new StringBuffer().append("   SELECT DISTINCT           sel_selection_id      FROM tctg_sel_selection     WHERE sel_selection_id in           ( SELECT sca_selection_id               FROM tctg_sca_selected_category              WHERE sca_category_id = ")
                        .append(entryId).append("          )  ").toString());

        int[] selection_id_array = (int[])qry.execute(Int1DProcessor.inst());
        int length = selection_id_array.length;
        ArrayList al = new ArrayList();
        for (int i = 0; i < length; i++)
        {
            al.add(new Integer(selection_id_array[i]));
        }
        return al;
    }

    void updateContainerId(int containerId)
    {
        m_dbEntry.setContainerId(containerId);
    }

    /**
     * The snapshot is a fresh category holding only a copy of the spec-driven attributes, with no
     * system attributes or hierarchy.
     */
    protected void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException
    {
        m_oldEntryRetrievedFromDb = true;
        m_entryInDatabase = simpleCloneCategory();
    }

    private IEntry simpleCloneCategory() throws AustinException
    {
        Category newCategory = new Category(m_ctx, (CategoryTree)getCategoryTree());
        newCategory.m_itemSpecs = null;
        newCategory.m_categorySpecs = null;
        copySpecDrivenAttributes(newCategory, false);
        return newCategory;
    }

    public boolean isNew()
    {
        return m_inserted;
    }

    /**
     * @see com.ibm.ccd.element.interfaces.IEntry#updateColAreaInfoFromDb()
     */
    public void updateColAreaInfoFromDb()
    {
        // Expects exactly one collaboration info row for this category at the open version in its
        // container. Anything else is logged, and the stored info stays as it was.
        try
        {
            int[] aiParams = new int[] { getId(), 999999999, 999999999, getContainerId() };
            IQuery qry = m_ctx.getDBContext().newQuery(QueryXML.GET_COLLAB_INFO_FOR_CATEGORY, aiParams, null);
            qry.setErrMsg(new StringBuffer().append("Failed to get collab_info for entry id: ").append(getId()).toString());
            String[] res = (String[])qry.execute(String1DProcessor.inst());
            if (res != null && res.length == 1)
                setColAreaInfoString(res[0]);
            else
                throw new AustinException(new StringBuffer().append("Unable to find the collab_info for entry id: ").append(getId()).toString());
        }
        catch (AustinException e)
        {
            logger.error(e);
        }
    }

    /**
     * Sets the value of the category tree's path attribute on this category.
     * 
     * @param value
     */
    public void setPathAttribute(String value)
    {
        // Writes the value into the node the tree names as its path attribute.
        INode pathAttribute = this.getCategoryTree().getPathAttribute();
        setAttributeValueUsingPath(pathAttribute.getPath(), value);
    }

    /**
     * Builds one CSV entry per association: CATEGORY_PATH with the full path, root included and
     * segments joined by five tildes, then CATEGORY_SPEC and ITEM_SPEC entries with spec names.
     * Example: path R·A gives CATEGORY_PATH|R~~~~~A.
     */
    public String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException
    {
        ArrayList al = getFullPaths("~~~~~", true);
        int size = al.size();
        ArrayList resultAl = new ArrayList(size);
        for (int i = 0; i < size; i++)
        {
            String path = (String)al.get(i);
            resultAl.add(new StringBuffer().append("CATEGORY_PATH|").append(path).toString());
        }
        ArrayList alCategorySpecs = this.getSecondarySpecsDefiningMyAttrs();
        size = alCategorySpecs.size();
        for (int i = 0; i < size; i++)
        {
            ISpec spc = (ISpec)alCategorySpecs.get(i);
            resultAl.add(new StringBuffer().append("CATEGORY_SPEC|").append(spc.getName()).toString());
        }

        ArrayList alItemSpecs = this.getItemSpecs();
        size = alItemSpecs.size();
        for (int i = 0; i < size; i++)
        {
            ISpec spc = (ISpec)alItemSpecs.get(i);
            resultAl.add(new StringBuffer().append("ITEM_SPEC|").append(spc.getName()).toString());
        }

        return DelimitedStringTools.buildCSV(resultAl);
    }

    /**
     * Gives the same associations as XML fragments under Paths, CategorySpecs and ItemSpecs, with
     * children indented by three spaces. Only the paths are HTML-escaped.
     */
    public String getAssociationsXMLRepresentation() throws AustinException
    {
        StringBuffer result = new StringBuffer();
        ArrayList al = getFullPaths("~~~~~", true);
        String PADDING = StringUtils.padLeft("", 3, ' ');
        result.append("\n<Paths>");
        int size = al.size();
        for (int i = 0; i < size; i++)
        {
            String path = (String)al.get(i);
            result.append(new StringBuffer().append("\n").append(PADDING).append("<Path>").append(StringUtils.escapeForHTML(path, false)).append("</Path>").toString());
        }
        result.append("\n</Paths>");

        result.append("\n<CategorySpecs>");
        ArrayList alCategorySpecs = this.getSecondarySpecsDefiningMyAttrs();
        size = alCategorySpecs.size();
        for (int i = 0; i < size; i++)
        {
            ISpec spc = (ISpec)alCategorySpecs.get(i);
            result.append(new StringBuffer().append("\n").append(PADDING).append("<CategorySpec>").append(spc.getName()).append("</CategorySpec>").toString());
        }
        result.append("\n</CategorySpecs>");

        result.append("\n<ItemSpecs>");
        ArrayList alItemSpecs = this.getItemSpecs();
        size = alItemSpecs.size();
        for (int i = 0; i < size; i++)
        {
            ISpec spc = (ISpec)alItemSpecs.get(i);
            result.append(new StringBuffer().append("\n").append(PADDING).append("<ItemSpec>").append(spc.getName()).append("</ItemSpec>").toString());
        }
        result.append("\n</ItemSpecs>");

        return result.toString();
    }

    /**
     * Accepts the full path of the Category delimited by \uF8FF.
     * 
     * @param sFullPath full path of the Category to be returned
     * @param versionId versionId of the path
     * @return ContainerEntryId contains CtrId, CatId information
     */

    public static ContainerEntryId getIdByFullPath(AustinContext ctx, String sFullPath, int versionId)
    {
        // Looks the full path up at one version and returns its tree and category ids, or null
        // when no row matches.
        GenCtgCfpCatFullPaths genCfp = GenCtgCfpCatFullPathsTable.getByFullPath(ctx, ctx.getCompanyId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, sFullPath, versionId, versionId);
        if (genCfp == null)
        {
            logger.debug(new StringBuffer().append("[").append(sFullPath).append("] not found in the db").toString());
        }
        else
        {
            ContainerEntryId containerEntryId = new ContainerEntryId(genCfp.getCatTreeId(), genCfp.getCategoryId());
            return containerEntryId;
        }
        return null;
    }

    /**
     * @param ctx
     * @param ctr
     * @param categoryId
     * @param versionId
     * @return List of String containing the display paths
     */
    public static List getDisplayPaths(AustinContext ctx, ICategoryTree ctr, int categoryId, int versionId)
    {
        // Builds one display path per route to the root from parent id and level rows, where a
        // drop in level starts a new route. Each route keeps the category id at index 0 and a
        // parent at index level, so levels must arrive in order. Example: rows
        // (5,1),(2,2),(7,1),(2,2) give routes [cat,5,2] and [cat,7,2]. One query per route reads
        // the display values. Errors are logged, and the paths built so far are returned.
        String this_function = "Category::getDisplayPaths";
        // START THE TIMER
        ctx.getPerfLog().beginIteration(this_function);
        List alDisplayPaths = new ArrayList();
        INode displayAttribute = ctr.getDisplayAttributeForViewing();
        try
        {
            IQuery q = CallDebrisMethods.getParentCategoriesWithLevelQ(ctx, versionId, ctr.getId(), categoryId);

            int[][] res = (int[][])q.execute(Int2DProcessor.inst());
            List alParents = new ArrayList(res.length);
            List alPaths = new ArrayList(res.length);
            int prevLevel = 0;
            alParents.add(prevLevel, new StringBuffer().append(categoryId).append("").toString());

            for (int i = 0; i < res.length; i++)
            {
                int parentId = res[i][0];
                int level = res[i][1];

                // a drop in level marks the start of a new path
                if (prevLevel > level)
                {
                    // The finished route is stored, and a new one begins with the category id, so
                    // the current row then lands at its own level index.
                    alPaths.add(alParents);
                    alParents = new ArrayList();
                    prevLevel = 0;
                    alParents.add(prevLevel, new StringBuffer().append(categoryId).append("").toString());
                }
                else
                {
                    prevLevel = level;
                }

                alParents.add(level, new StringBuffer().append(parentId).append("").toString());

            }
            // End of data walking so need to add the last one ...
            alPaths.add(alParents);

            // Build the display path for each of the paths found.
            for (int i = 0; i < alPaths.size(); i++)
            {
                alParents = (ArrayList)alPaths.get(i);

                String csvIds = StringUtils.getCommaSeperatedEntryIds(alParents);

                // one query fetches the display attribute of every category on
                // the path
                String query = new StringBuffer().append("\n").append(" SELECT * \n").append("   FROM tctg_cab_category_attributes\n").append(
                        "  WHERE cab_next_version_id >= ").append(versionId).append("\n").append("    AND cab_version_id <= ").append(versionId)
                        .append("\n").append("    AND cab_cat_tree_id = ").append(ctr.getId()).append("\n").append("    AND cab_node_id = ").append(displayAttribute.getId()).append(
                                "\n").append("    AND ").append(
                                DelimitedStringTools.fixInStatementMaxExpression(" cab_category_id in ", csvIds, false)).toString();

                q = new Query(ctx, query, null);

                GenCtgCabCategoryAttributes[] cabs = (GenCtgCabCategoryAttributes[])q.execute(GenCtgCabCategoryAttributesTable.inst());

                AttrValue attrValue = null;
                String sDisplayPath = "";
                for (int j = 0; j < cabs.length; j++)
                {
                    attrValue = new AttrValue(displayAttribute.getAttrType(), cabs[j]);
                    // The first value starts the path, and each later one is appended after the
                    // internal delimiter, in the order the query returned the rows.
                    sDisplayPath = new StringBuffer().append(j == 0 ? "" : new StringBuffer().append(sDisplayPath).append("\uf8ff").toString()).append(attrValue.toString())
                            .toString();
                }

                alDisplayPaths.add(sDisplayPath);
            }
        }
        catch (AustinException e)
        {
            logger.error(e);
        }

        // END THE TIMER
        ctx.getPerfLog().endIteration(this_function);
        return alDisplayPaths;
    }

    /**
     * @param argv
     */
    public static void main(String[] argv)
    {
        // Command-line check that takes category_tree, company_code and category_path parameters
        // and converts the slash-separated path to the internal delimiter. It then finds the
        // category at the open version and builds its display paths without printing them.
        AustinContext ctx = null;
        try
        {
            ctx = AustinContext.getInitializedContext("trigo", "Admin");
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer().append("getInitializedContext failed: ").append(e).toString());
            System.exit(0);
        }

        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        try
        {
            // Get the information from the hash map
            String sCtrName = (String)hmParameters.get("category_tree");
            String sCompanyCode = (String)hmParameters.get("company_code");
            ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);

            String sCatFullPath = (String)hmParameters.get("category_path");
            String sInternalDelimitedPath = StringUtils.replaceString(sCatFullPath, "/", "\uf8ff");
            ContainerEntryId containerEntryId = Category.getIdByFullPath(ctx, sInternalDelimitedPath, 999999999);

            // Go get the objects
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
            // Finally call the display paths
            Category.getDisplayPaths(ctx, ctr, containerEntryId.getEntryId(), 999999999);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        System.exit(0);

    }

    /**
     * Maps this category to each given category. With add true, the mappings join the existing
     * ones. With add false, each destination tree in the collection has this category's old
     * mappings replaced. Trees absent from the collection keep theirs, and an empty collection
     * changes nothing.
     */
    public void mapToCategories(Collection categories, boolean add)
    {
        Map dstCtrIdToCtrMap = new HashMap();
        ICategoryTree ctr = getCategoryTree();
        Iterator categoryIterator = categories.iterator();
        while (categoryIterator.hasNext())
        {
            ICategory dstCategory = (ICategory)categoryIterator.next();
            // Keep one map per destination category tree so that each map is
            // only retrieved once.
            String dstCtrId = new StringBuffer().append(dstCategory.getCategoryTreeId()).append("").toString();
            // One map is fetched per destination tree. When add is false this category's mappings
            // in it are removed once, on first use, and then refilled by this call.
            ICategoryTreeMap ctrMap = (CategoryTreeMap)dstCtrIdToCtrMap.get(dstCtrId);
            if (ctrMap == null)
            {
                ctrMap = ctr.getCategoryTreeMap(dstCategory.getCategoryTree());
                if (!add)
                {
                    ctrMap.removeMappings(this);
                }
                dstCtrIdToCtrMap.put(dstCtrId, ctrMap);
            }
            ctrMap.addMapping(this, dstCategory);
        }
    }
}
