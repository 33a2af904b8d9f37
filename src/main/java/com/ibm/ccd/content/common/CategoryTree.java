/*
 * Loads, edits, saves, deletes and rolls back one category hierarchy and its categories, and
 * builds display paths for categories. A hierarchy is read through getByIdVersion or a
 * constructor, which fill m_dbContainer and the versioned attribute map for m_browsing_version.
 * Setters then change the header or attributes and set m_isDirty, and category edits are queued in
 * m_categories_to_commit. toDB writes everything back under the lock and action chosen by the
 * caller. Path lookups check the queued categories before the full-path table, the root is loaded
 * lazily into m_rootCategory, and the static path helpers share currentContext, which must be set
 * before constructPaths sorts.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.QueryIdSource;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowEngine;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.db.SelectFromWhere;
import common.db.String1DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.CategoryTreeAttributeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.gendb.GenCtgCaaCatalogAttributes;
import common.gendb.GenCtgCaaCatalogAttributesTable;
import common.gendb.GenCtgCabCategoryAttributesTable;
import common.gendb.GenCtgCatCategoryTable;
import common.gendb.GenCtgCcmCategoryCategoryMapTable;
import common.gendb.GenCtgCfpCatFullPaths;
import common.gendb.GenCtgCfpCatFullPathsTable;
import common.gendb.GenCtgChiCategoryHierarchy;
import common.gendb.GenCtgChiCategoryHierarchyTable;
import common.gendb.GenCtgCsaCatSysAttr;
import common.gendb.GenCtgCsaCatSysAttrTable;
import common.gendb.GenCtgCtaCategTreeAttribute;
import common.gendb.GenCtgCtaCategTreeAttributeTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgEprEntryProcessorRunTable;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenCtgIcmItemCategoryMapTable;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.interpreter.engine.Script;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.DBConst;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.TestUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * The container state used throughout (m_ctx, m_dbContainer, m_attributes, m_browsing_version and
 * the attribute getters) is inherited, since none of it is declared here.
 */
public class CategoryTree extends AbstractContainer implements ICategoryTree
{
    public final static String copyright =
        "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger logger = Logger.getLogger(CategoryTree.class.getName());

    /**
     * Sentinel meaning no limit applies; getCategoryNameMaxLength returns it for a missing,
     * unparsable, zero or negative CATEGORY_NAME_MAX_LENGTH attribute.
     */
    public static int CATEGORY_NAME_MAX_LENGTH_UNDEFINED = -1;
    /**
     * Sentinel meaning the limit has not been read yet; getCategoryNameMaxLength replaces it on
     * first use and clearAttributeCaches restores it when the attribute changes.
     */
    public static int CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED = -2;
    private int m_categoryNameMaxLength = CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED;
    /**
     * Progress of deleteCategoryTree or rollbackToVersion from 0 to 100, written only through
     * setPercentCompleted and read by getPercentCompleted.
     */
    public int percentCompleted = 0;

    /**
     * Set by every header or attribute setter; toDB's UPDATE branch rewrites the header row and
     * attribute rows only while it is true. Loading attributes also sets it, because
     * addToAttributeValues marks each added value, so getByIdVersion clears it afterwards.
     */
    boolean m_isDirty = false;

    public static String getNameById(AustinContext ctx, int id) throws AustinException
    {
      return GenCtgCtrCategoryTreeTable.getById(ctx, id).getName();
    }

    /**
     * The name is looked up only in the context's company; when no header row matches, the table's
     * default id is returned.
     */
    public static int getIdByName(AustinContext ctx, String name) throws AustinException
    {
      DbContainer genCtr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), name);
      if (null != genCtr)
      {
        return genCtr.getId();
      }
      return GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE;
    }


    /**
     * Gives every instance a placeholder header: the context company, the id Checks yields for
     * null, "-1" as root value, the plain hierarchy type and the security context's default object
     * group. Loaded hierarchies replace it in getAttributesFromDB and inserts replace its id from
     * the sequence. The memory counter increment here is balanced in finalize.
     */
    protected void _init(AustinContext ctx)
    {
        super._init(ctx);
        m_dbContainer =
          new DbContainer(
            m_ctx.getCompanyId(),
            Checks.checkCategoryTreeId(null),
            DEFAULT_ROOT_NODE_NUMERICAL_VALUE,
            CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
            m_ctx.getSecurityContext().getDefaultObjectGroupId());
        // Starts clean so an untouched object is not treated as changed by toDB.
        m_isDirty = false;
        MemoryMonitor.getAustinCounter().increment(CategoryTree.class.getName());
    }

    /**
     * Balances the counter increment made in _init when the object is collected.
     */
    public void finalize()
    {
        MemoryMonitor.getAustinCounter().decrement(CategoryTree.class.getName());
    }

    /**
     * Creates an unsaved hierarchy with no attributes; toDB INSERT needs at least a spec, because
     * setNewRootCategory throws without one when no root id is stored.
     */
    public CategoryTree(AustinContext ctx)
    {
        _init(ctx);
    }

    /**
     * Static factory returning a new unsaved hierarchy through the interface type.
     */
    public static ICategoryTree createCategoryTree(AustinContext ctx)
    {
        CategoryTree ctr = new CategoryTree(ctx);
        return (ICategoryTree)ctr;
    }


    /**
     * Fails with the not-found message when ctr is null, before _init runs. The browsing version
     * is set before getAttributesFromDB because that method selects attribute rows by
     * getVersionId.
     */
    public CategoryTree(AustinContext ctx, DbContainer ctr, int versionId) throws AustinException
    {
        Assertion.failIfNot(ctr != null, ctx, ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[] {"null ctr"});
        _init(ctx);
        m_browsing_version = versionId;
        getAttributesFromDB(ctr);
    }


    public ContainerTypeEnum getContainerType()
    {
      return ContainerTypeEnum.CATEGORY_TREE_ENUM;
    }

    /**
     * Loads the hierarchy at version id 999999999 through getByIdVersion.
     */
    public static ICategoryTree getById(AustinContext ctx, int id) throws AustinException
    {
        return getByIdVersion(ctx, id, 999999999);
    }

    /**
     * Reads the header row by id, then the attribute rows valid at versionId; a missing id fails
     * the assertion with the id in the message.
     */
    public static ICategoryTree getByIdVersion(AustinContext ctx, int id, int versionId) throws AustinException
    {

        DbContainer ctr = GenCtgCtrCategoryTreeTable.getById(ctx, id);
        Assertion.failIfNot(ctr != null, ctx, ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[] {id + ""});
        CategoryTree returnVal = new CategoryTree(ctx);
        // Must come before getAttributesFromDB, which queries with getVersionId.
        returnVal.m_browsing_version = versionId;
        returnVal.getAttributesFromDB(ctr);
        // getAttributesFromDB goes through addToAttributeValues, which marks the object dirty, so
        // the flag is reset to leave a fresh load clean.
        returnVal.m_isDirty = false;
        return (ICategoryTree)returnVal;
    }

    /** Looks the hierarchy up by name in the given company, falling back to the library company (-2),
        and loads it at the given version. */
    public static ICategoryTree getByNameVersion(AustinContext ctx, int companyId, String name, int versionId) throws AustinException
    {
      ICategoryTree returnVal = null;
      DbContainer ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, companyId, name);
      // not found in the given company: look in the library company
      if (null == ctr)
      {
        ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, -2, name);
      }
      Assertion.failIfNot(ctr != null, ctx, ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND, new Object[] {name});
      // Reloads through getByIdVersion so the result has the same attribute state as a load by id;
      // when the name matched only in the library company, that company's hierarchy is the one
      // loaded.
      returnVal = getByIdVersion(ctx, ctr.getId(), versionId);
      return returnVal;
    }

    /**
     * Returns false only when the name lookup returns null. If the lookup throws, the message is
     * stored in the static errorOccurred and errorMsg fields and true is returned, so toDB's
     * INSERT branch rethrows the stored message instead of reporting a duplicate name.
     */
    public static boolean doesDuplicateNameExist(AustinContext ctx, int companyId, String name)
    {
      try
      {
        if (null == GenCtgCtrCategoryTreeTable.getByName(ctx, companyId, name))
        {
          return false;
        }
      }
      catch (AustinException e)
      {
        errorOccurred = true;
        errorMsg = e.getMessage();
      }
      return true;
    }

    /**
     * Static, so the flag and message set by doesDuplicateNameExist are seen through isError and
     * getErrorMsg on any instance.
     */
    private static boolean errorOccurred = false;
    private static String errorMsg;
    public boolean isError()
    {
      return errorOccurred;
    }
    public String getErrorMsg()
    {
      return errorMsg;
    }


    /**
     * Replaces the header with ctr and rebuilds the attribute map from the rows valid at
     * getVersionId. The root and the queued categories are dropped, so a category edited before a
     * version switch is no longer written by toDB.
     */
    void getAttributesFromDB(DbContainer ctr) throws AustinException
    {
        // attributes
        m_dbContainer = ctr;
        m_attributes = new HashMap();
        GenCtgCtaCategTreeAttribute[] res =
          GenCtgCtaCategTreeAttributeTable.getByCategoryTreeVersion(m_ctx, getCompanyId(), ctr.getId(), getVersionId(), getVersionId());

        // Each row holds one value; rows with the same name collect into one list per attribute,
        // and repeated values are dropped.
        for (int i = 0; i < res.length; i++)
          addToAttributeValues(res[i].getName(), res[i].getValue());

        // Forces getRootCategory to reload the root for the version now being browsed.
        m_rootCategory = null;
        m_categories_to_commit = new TreeMap();
    }

    /**
     * Reads CATEGORY_NAME_MAX_LENGTH once and caches it. Example: "40" caches 40; "0" or "-5"
     * caches -1; an absent value also caches -1, because the field is still -2 at the check below.
     * A lookup that throws, or a value that does not parse, returns -1 without caching, so the
     * next call reads the attribute again.
     */
    public int getCategoryNameMaxLength() throws AustinException
    {
      if (m_categoryNameMaxLength == CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED)
      {
          String sNameMaxLength = null;
          try
          {
              sNameMaxLength = this.getAttributeValue("CATEGORY_NAME_MAX_LENGTH");
          }
          catch (AustinException e)
          {
              /* CATEGORY_NAME_MAX_LENGTH not set on this CategoryTree */
              return CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
          }
          if (sNameMaxLength != null)
          {
              try
              {
                  m_categoryNameMaxLength = Integer.parseInt(sNameMaxLength);
              }
              catch (NumberFormatException e)
              {
                  new AustinException("Invalid number specified for CATEGORY_NAME_MAX_LENGTH: " + sNameMaxLength, e);
                  return CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
              }
          }
          // Catches both a null value, which leaves the field at the uninitialized -2, and
          // non-positive settings.
          if (m_categoryNameMaxLength <= 0)
          {
            m_categoryNameMaxLength = CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
          }
      }
      return m_categoryNameMaxLength;
    }

    /**
     * Shortcut with no UI selection map and failFast off, so every queued category gets a full
     * commit and errors do not stop the save.
     */
    public void toDB(int action, List invalidAttrs, SaveEventTypeEnum saveEvent) throws AustinException
    {
        toDB(action, invalidAttrs, null, false, saveEvent);
    }

    /* Creates the root category of a new hierarchy. Missing display and path
       attributes default to the primary key node.
    */
    public void setNewRootCategory()
    {
        // Throws when no spec is set, since the primary key node is needed for every root value
        // chosen below.
        ISpec primaryKeySpec = getSpec();
        if (primaryKeySpec == null)
            throw new AustinException("primaryKeySpec is null for " + this);
        INode pathAttribute = getPathAttribute();
        INode displayAttribute = getDisplayAttribute();
        INode primaryKeyNode = primaryKeySpec.getPrimaryKeyNode();

        if (displayAttribute == null)
        {
            logger.error("No Display Attribute set on new Hierarchy " + getName() +
                           ". Setting it to be the same as the primary key: " + primaryKeyNode.getPath());
            setDisplayAttribute(primaryKeyNode);
            displayAttribute = primaryKeyNode;
        }

        if (pathAttribute == null)
        {
            logger.error("No Path Attribute set on new Hierarchy " + getName() +
                           ". Setting it to be the same as the primary key: " + primaryKeyNode.getPath());
            setPathAttribute(primaryKeyNode);
            pathAttribute = primaryKeyNode;
        }

        // Each root value is the hierarchy name when its node maps to VARCHAR2 and "-1" otherwise.
        // Example: hierarchy "Parts" with a string key and an integer path attribute gives key
        // "Parts" and path value "-1".
        String sCtrName = getName();
        INode pkNode = primaryKeySpec.getPrimaryKeyNode();
        DbTypeEnum pkNodeDbType = AttrValue.getDbTypeFor(pkNode.getAttrType());
        boolean pkNodeIsString = (pkNodeDbType.num == DbTypeEnum.VARCHAR2);

        DbTypeEnum pathNodeDbType = AttrValue.getDbTypeFor(pathAttribute.getAttrType());
        boolean pathNodeIsString = (pathNodeDbType.num == DbTypeEnum.VARCHAR2);

        DbTypeEnum displayNodeDbType = AttrValue.getDbTypeFor(displayAttribute.getAttrType());
        boolean displayNodeIsString = (displayNodeDbType.num == DbTypeEnum.VARCHAR2);

        String pkValue = pkNodeIsString ? sCtrName : DEFAULT_ROOT_NODE_NUMERICAL_VALUE;
        String pathValue = pathNodeIsString ? sCtrName : DEFAULT_ROOT_NODE_NUMERICAL_VALUE;
        // Like any category made through newCategory, the root is put in the id cache while the
        // invariance is on.
        ICategory newRootCategory = newCategory(pkValue, pathValue);
        if (displayNodeIsString)
        {
            newRootCategory.setDisplayAttribute(sCtrName);
        }
        else
        {
            newRootCategory.setDisplayAttribute(DEFAULT_ROOT_NODE_NUMERICAL_VALUE);
        }
        if (displayNodeIsString)
        {
            newRootCategory.setDisplayAttribute(sCtrName);
        }
        else
        {
            newRootCategory.setDisplayAttribute(DEFAULT_ROOT_NODE_NUMERICAL_VALUE);
        }
        // setRootCategory throws if a root is already held, so this only works while
        // m_rootCategory is still null.
        setRootCategory(newRootCategory);
    }

    /**
     * Lock and validation problems are appended to invalidAttrs instead of thrown, and callers
     * detect failure by its size growing; a write on a non-latest version or a duplicate name
     * still throws. INSERT creates header, root, attributes, categories, maps and the first
     * version; UPDATE commits categories and, when dirty, header and attributes; DELETE removes
     * everything.
     */
    public void toDB(
        int action,
        List invalidAttrs,
        HashMap hmCategoriesToCommit,
        boolean failFast,
        SaveEventTypeEnum saveEvent) throws AustinException
    {
        // A read-only hierarchy is never written; one validation error is added and nothing is
        // locked or flushed.
        if (isReadOnly())
        {
            invalidAttrs.add(new ValidationError(m_ctx,
                m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_CATEGORYTREE_LOADED).toString()));
            return;
        }

        // Baseline compared after commitCategories to tell whether this call added errors.
        int initialSizeOfInvalidAttrs = invalidAttrs.size();

        // Lock the hierarchy
        if (DatabaseActionEnum.INSERT != action)
        {
          // INSERT takes no lock here; the lock entity for the new id is initialised only after
          // the header insert.
          if (DatabaseActionEnum.UPDATE == action)
          {
            /* an update needs a slave lock */
            if (!m_ctx.getLockMgr().acquireSlaveLock(LockObjectEnum.CATEGORY_TREE_ENUM, getId()))
            {
              // A failed lock is reported as a write lock on this hierarchy, both for the slave
              // and for the master case.
              LockInfo ctrLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, LockInfo.WRITE_LOCK);
              invalidAttrs.add(new ValidationError(m_ctx, ctrLock.toString(m_ctx)));
              return;
            }
          }
          else if (DatabaseActionEnum.DELETE == action)
          {
            /* need a master lock */
            if (!m_ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, getId()))
            {
              LockInfo ctrLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, LockInfo.WRITE_LOCK);
              invalidAttrs.add(new ValidationError(m_ctx, ctrLock.toString(m_ctx)));
              return;
            }

            // If hierarchy is an organization hierarchy and it contains any categories
            // to which users are assigned, then validation fails.
            if (getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM)
            {
              // Any returned row means users are assigned somewhere in the organization hierarchy,
              // which blocks the delete.
              String[][] results = QueryExec.orgHasUsers(m_ctx, getId(), 999999999);
              if (results.length > 0)
              {
                invalidAttrs.add(new ValidationError(m_ctx, m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_ORG_HAVING_USERS).toString()));
                return;
              }
            }

          }
        }
        // These session cache types and the CTR short-term type are flushed before any of the
        // three actions runs, even if the write later fails.
        m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getCategorySpecs::");
        m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getSecondaryAttributeStandAloneNodes::");
        m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getCategoryTreeSpecificAttributes::");
        m_ctx.getSessionContext().flushSessionCacheByType("CategoryTree::getSecondaryAttributeStandAloneNodes::");
        m_ctx.getSessionContext().flushShortTermCacheByType("CTR");

        // All category and attribute rows written below carry this version as their start version.
        int current_version = getCurrentVersion();

        if (DatabaseActionEnum.INSERT == action)
        {
          // Only the latest version may be written; otherwise the assertion fails with the
          // not-latest message.
          Assertion.failIfNot(isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);
            // check that there is no hierarchy with the same name for the current company
            if(doesDuplicateNameExist(m_ctx, getCompanyId(), getName()))
            {
                // isError is true when the name lookup itself failed, so its message is rethrown;
                // otherwise a real duplicate was found.
                if (isError())
                {
                    throw new AustinException(getErrorMsg());
                }
                else
                {
                    throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_CATEGORY_TREE_NAME) + "");
                }
            }
            // The id comes from the sequence before the header insert, and the lock entity is set
            // up right after; every later step uses getId, so this order has to stay.
            m_dbContainer.setId(GenCtgCtrCategoryTreeTable.getSequence(m_ctx));
            GenCtgCtrCategoryTreeTable.insertAll(m_ctx, m_dbContainer);
            m_ctx.getLockMgr().initForEntity(LockObjectEnum.CATEGORY_TREE_ENUM, getId());

            // Without a stored root id a root is created from the spec. A root made earlier, for
            // example by createCategoryTree, existed before the hierarchy had its id and is moved
            // to it with updateContainerId.
            String root_cat_id = getAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db);
            if (root_cat_id == null)
            {
                setNewRootCategory();
            }
            else
            {
                Category rootNode = (Category)getRootCategory();
                rootNode.updateContainerId(getId());
            }
            // Attributes are inserted after the root exists, so the root id attribute stored by
            // setRootCategory is written too.
            insertAttributes(current_version);
            commitCategories(current_version, invalidAttrs, hmCategoriesToCommit, failFast, saveEvent);
            // Without failFast the remaining steps run even after category errors; with failFast
            // any new error skips the maps, the version row and the organization catalog, while
            // the header and attributes stay inserted.
            if ((invalidAttrs.size() == initialSizeOfInvalidAttrs) || (!failFast))
            {
              commitCategoryTreeMaps(hmCategoriesToCommit);
                // Records the first version of the new hierarchy; the returned id is not kept.
                m_ctx.getCatalogMgr().insertNewVersion(this,
                                                       CtgVersionEnum.FIRST_VERSION_ENUM.db,
                                                       CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx)).getId();
                // an organization hierarchy gets a matching organization catalog
                if (getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM)
                {
                    // The catalog takes this hierarchy's name and object group and uses this
                    // hierarchy as its primary hierarchy.
                    ICatalog ctg = m_ctx.getCatalogMgr().newCatalog();
                    ctg.setCatalogTypeEnum(CatalogTypeEnum.ORGANIZATION_ENUM);
                    ctg.setName(getName());
                    ctg.setObjectGroupId(getObjectGroupId());
                    ctg.setPrimaryCategoryTree(this);
                    ctg.toDB(DatabaseActionEnum.INSERT);
                }
            }
        }
        else if (DatabaseActionEnum.UPDATE == action)
        {
          // Categories are committed first, so the same failFast rule decides whether maps, header
          // and attributes are written.
          Assertion.failIfNot(isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);
          commitCategories(current_version, invalidAttrs, hmCategoriesToCommit, failFast, saveEvent);
          if ((invalidAttrs.size() == initialSizeOfInvalidAttrs) || (!failFast))
          {
            commitCategoryTreeMaps(hmCategoriesToCommit);
            if (m_isDirty)
            {
              // Attributes are replaced wholesale: rows starting at current_version are deleted,
              // QueryExec.updateCtaNextVersion is applied to the rows of current_version - 1, and
              // the full map is inserted again. Example: at version 7, rows of version 7 go, rows
              // of version 6 are updated and the new rows start at 7.
              GenCtgCtrCategoryTreeTable.updById(m_ctx, m_dbContainer);
              GenCtgCtaCategTreeAttributeTable.delByCategoryTreeVersion(
                  m_ctx, getCompanyId(), getId(), current_version, 999999999);
              QueryExec.updateCtaNextVersion(m_ctx, current_version - 1, getCompanyId(), getId(), 999999999);
              insertAttributes(current_version);
            }
          }
        }
        else if (DatabaseActionEnum.DELETE == action)
        {
          // Runs only after the master lock above was taken and the organization check passed.
          deleteCategoryTree();
        }
    }

   /* createCategoryTree
      Create and return a ICategoryTree object and the corresponding root category object.
      Sets the display attribute, path and primary key values of the root category. Values
      whose node is not a string are set to "-1".
   */
    public static ICategoryTree createCategoryTree(
        AustinContext ctx,
        String sCtrName,
        String treeType,
        ISpec primaryKeySpec,
        INode displayNode,
        INode pathNode,
        boolean useInheritance,
        int objectGroupId)
    {

        // Builds the hierarchy through the catalog manager, sets its header and definition
        // attributes, then creates the root from the hierarchy name; nothing is stored until toDB.
        ICategoryTree ctr  = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(sCtrName);
        ctr.setCategoryTreeTypeEnum(CategoryTreeTypeEnum.getEnumFromDbName(treeType));
        ctr.setObjectGroupId(objectGroupId);

        ctr.setSpec(primaryKeySpec);
        ctr.setDisplayAttribute(displayNode);
        ctr.setPathAttribute(pathNode);
        ctr.setInheritanceOption(useInheritance);

        // Example: name "Parts" with an integer key node and string path and display nodes gives
        // key "-1", path value "Parts" and display value "Parts".
        INode pkNode = primaryKeySpec.getPrimaryKeyNode();
        DbTypeEnum pkNodeDbType = AttrValue.getDbTypeFor(pkNode.getAttrType());
        boolean pkNodeIsString = (pkNodeDbType.num == DbTypeEnum.VARCHAR2);

        DbTypeEnum pathNodeDbType = AttrValue.getDbTypeFor(pathNode.getAttrType());
        boolean pathNodeIsString = (pathNodeDbType.num == DbTypeEnum.VARCHAR2);

        DbTypeEnum displayNodeDbType = AttrValue.getDbTypeFor(displayNode.getAttrType());
        boolean displayNodeIsString = (displayNodeDbType.num == DbTypeEnum.VARCHAR2);

        String pkValue = pkNodeIsString ? sCtrName : DEFAULT_ROOT_NODE_NUMERICAL_VALUE;
        String pathValue = pathNodeIsString ? sCtrName : DEFAULT_ROOT_NODE_NUMERICAL_VALUE;

        ICategory newRootCategory = ctr.newCategory(pkValue, pathValue);
        if (displayNodeIsString)
        {
            newRootCategory.setDisplayAttribute(sCtrName);
        }
        else
        {
            newRootCategory.setDisplayAttribute(DEFAULT_ROOT_NODE_NUMERICAL_VALUE);
        }

        // The root can be set once; a second setRootCategory on the same object throws.
        ctr.setRootCategory(newRootCategory);
        return ctr;
    }

    /**
     * Writes each cached map whose version id is 999999999, as getCategoryTreeMap loads them; maps
     * loaded through getCategoryTreeMapByVersion at any other version are skipped. The selection
     * map is passed on unchanged.
     */
    private void commitCategoryTreeMaps(HashMap hmCategoriesToCommit) throws AustinException
    {
      for (Iterator i = m_hmCategoryTreeMaps.keySet().iterator(); i.hasNext(); )
      {
        ICategoryTreeMap ctrMap = (ICategoryTreeMap) m_hmCategoryTreeMaps.get(i.next());
        if (ctrMap.getVersionId() == 999999999)
        {
          ctrMap.toDB(hmCategoriesToCommit);
        }
      }
    }

    /**
     * Writes queued categories in TreeMap key order, which is string order, for example "10"
     * before "9". Returns false only when failFast stops at a non-root error. Fully committed
     * categories are removed in the finally block even after an early return or an exception,
     * while partially committed ones stay queued for a later save.
     */
    private boolean commitCategories(int current_version, List invalidAttrs,
                                     HashMap hmCategoriesToCommit, boolean failFast,
                                     SaveEventTypeEnum saveEvent)
        throws AustinException
    {
      HashSet hsCommittedCatIds = new HashSet();
      HashSet hsCommittedCatPKs = new HashSet();
      boolean result = false;
      try
      {
        // A non-null selection map marks a UI save: only categories whose id is a key get a full
        // commit, the rest only partialToDb.
        boolean fromUI = (hmCategoriesToCommit != null);

        for (Iterator i = m_categories_to_commit.values().iterator(); i.hasNext(); )
        {
          Category cat = (Category) i.next();

          int categoryId = cat.getId();
          // Categories with id -1 are not written and stay in the queue.
          if (cat.getId() == -1)
          {
            continue;
          }

          int invalidAttrsInitialSize = invalidAttrs.size();
          boolean fullCommit = (!fromUI || hmCategoriesToCommit.containsKey(new Integer(cat.getId())));

          if (fullCommit)
          {
            // Validation is skipped for the root and for UI saves.
            boolean doNotValidate = (isRootNode(cat) || fromUI);
            cat.toDB(current_version, invalidAttrs, doNotValidate, saveEvent);
          }
          else
          {
            cat.partialToDb(current_version, invalidAttrs);
          }
          // Errors on the root never stop a failFast save.
          if ((!isRootNode(cat)) && (invalidAttrs.size() > invalidAttrsInitialSize) && failFast)
          {
            return false;
          }
          if (cat.isFullyCommitted())
          {
            // The id is stored as a string to match the queue keys removed in the finally block.
            hsCommittedCatIds.add(categoryId + "");
            hsCommittedCatPKs.add(cat.getPrimaryKey());
          }
        }
        result = true;
        return result;
      }
      finally
      {
        m_categories_to_commit.keySet().removeAll(hsCommittedCatIds);
      }
    }

    /**
     * Compares object identity, so a separate object loaded for the root id is not treated as the
     * root.
     */
    boolean isRootNode(Category category) throws AustinException
    {
        return (getRootCategory() == category);
    }

    /**
     * Discards queued edits only; objects already in the id cache or in m_rootCategory keep their
     * in-memory changes.
     */
    public void rollback()
    {
        m_categories_to_commit = new TreeMap();
    }

    /** Rolls the category back to its latest value from the DB */
    public void revert(int iCategoryId) throws AustinException
    {
      try
      {
          // Looks in the id cache first, then getCategory; if loading or reverting throws, the
          // cache entry is removed and the exception is logged at debug level instead of
          // propagating.
          ICategory cat = (ICategory) m_hmCatIdCatObj.get(iCategoryId + "");
          if (cat == null)
          {
            cat = getCategory(iCategoryId);
          }
          if (cat != null)
          {
            cat.revert();
          }
      }
      catch (AustinException e)
      {
          m_hmCatIdCatObj.remove(iCategoryId + "");
          logger.debug("Exception thrown when trying to revert category "+e);
      }
    }

    /* Scripting interface for building categories: builds the category at the
       given delimited path, or returns null for an empty path or delimiter.
     */
    public ICategory scriptBuildCategory(
        String fullPath,
        String catDelimiter,
        String primaryKey) throws AustinException
    {
        // A null or empty path or delimiter returns null without touching the hierarchy.
        if (null == fullPath || "".equals(fullPath))
        {
            return null;
        }
        if (null == catDelimiter || "".equals(catDelimiter))
        {
            return null;
        }
        fullPath =  StringUtils.replaceString(fullPath, catDelimiter, "\uf8ff");
        ICategory category = scriptBuildCategoryHelper(fullPath, primaryKey);
        return category;
    }

    public IEntry getEntryByPrimaryKey(String primaryKey) throws AustinException
    {
      return getEntryByPrimaryKey(primaryKey, false, false);
    }

    /**
     * Finds the category row for the key at the browsing version in the context's company, then
     * loads it through getCategory so the id cache and queue are used; null when no row matches.
     */
    public IEntry getEntryByPrimaryKey(String primaryKey, boolean bLight, boolean bReadOnly) throws AustinException
    {
      IEntry cat = null;
      DbEntry row = GenCtgCatCategoryTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(), getId(), primaryKey, getVersionId(), getVersionId());
      if (row != null)
      {
        int categoryId = row.getId();
        cat = getCategory(categoryId, bLight, bReadOnly);
      }
      return cat;
    }

    /**
     * Linear scan of every queued category and every full path it reports with the internal
     * delimiter; fullPath must already use that delimiter, and the first match wins.
     */
    public ICategory getCategoryByPathInsideOfCategoriesToCommit(String fullPath) throws AustinException
    {
      for (Iterator categoryIterator = m_categories_to_commit.values().iterator(); categoryIterator.hasNext(); )
      {
        Category category = (Category) categoryIterator.next();
        ArrayList fullPaths = category.getFullPaths("\uf8ff", true);
        for(Iterator pathIterator = fullPaths.iterator(); pathIterator.hasNext(); )
        {
          String testFullPath = (String) pathIterator.next();
          if(testFullPath.equals(fullPath))
            return category;
        }
      }
      return null;
    }

    public static String getChangedPathInCtr(ICategoryTree srcCtr, String sFullPath)
    {
      String newPath = srcCtr.getName();
      int iFirst = sFullPath.indexOf("\uf8ff");
      if (iFirst != -1)
      {
        newPath += "\uf8ff" + sFullPath.substring(iFirst + 1, sFullPath.length());
      }
      return newPath;
    }

    /**
     * Builds any missing categories along fullPath; ids of newly created categories are appended
     * to collabAreaEntryIds when it is not null.
     */
    public ICategory buildCategory(String fullPath, String primaryKey, FastIntArrayList collabAreaEntryIds) throws AustinException
    {
      ICategory cat = internalRecursiveBuildCategory(fullPath, primaryKey, collabAreaEntryIds);
      return cat;
    }



    private ICategory internalRecursiveBuildCategory(String fullPath, String primaryKey, FastIntArrayList collabAreaEntryIds) throws AustinException
    {
        if (fullPath.equals(getName()))
        {
            return getRootCategory();
        }

        int lastPathDelimiterPos = fullPath.lastIndexOf("\uf8ff");
        // Without a delimiter, -1 + 1 gives 0, so the whole path becomes the value.
        String pathAttributeValue = fullPath.substring(lastPathDelimiterPos + "\uf8ff".length(), fullPath.length());

        ICategory resultCat = getCategoryByPath(fullPath, "\uf8ff");
        boolean willNeedToAddAsChildToParent = (resultCat == null);

        // The key check is skipped for the root and whenever either key is null.
        if (null != resultCat && getRootCategory().getId() != resultCat.getId())
        {
            String testPk = resultCat.getPrimaryKey(false);
            if (testPk != null && primaryKey != null && !testPk.equals(primaryKey))
            {
                throw new AustinException("Tried to import category , but primary key " + primaryKey + " does not correlate with collaboration area entry id " + resultCat.getId() + ". Found pk value of " + testPk + " for entry id " + resultCat.getId());
            }
        }
        else if (resultCat == null)
        {
            // A single segment that is not the hierarchy name is treated as an attempt to build
            // the root, which throws.
            if (lastPathDelimiterPos == -1)
            {
                logger.error("Could not find the root category in the db and am trying to build it");
                logger.error("Root category's name is: " + getName());
                logger.error("sFullPath is " + "[" + fullPath + "]");
                throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_TRIED_TO_BUILD_ROOT_CATEGORY,null));
            }
            resultCat = newCategory(primaryKey, pathAttributeValue);
            if(collabAreaEntryIds != null)
            collabAreaEntryIds.add(resultCat.getId());
        }

        // Only newly created categories are attached; an existing category is never re-parented
        // here.
        if (lastPathDelimiterPos >= 0 && willNeedToAddAsChildToParent)
        {
            String parentFullPath = fullPath.substring(0, lastPathDelimiterPos);
            ICategory catParent = internalRecursiveBuildCategory(parentFullPath, null, collabAreaEntryIds);
            catParent.addChild(resultCat);
        }
        return resultCat;
    }

    /**
     * For a collaboration area, a category found in the source hierarchy is checked out into the
     * area's initial step; one found only in the area is returned as is; otherwise it is built in
     * the area and every new category is added to the step. Other hierarchies just call
     * buildCategory.
     */
    private ICategory scriptBuildCategoryHelper(String fullPath, String primaryKey) throws AustinException
    {
        if (isCollaborationArea())
        {
            ICollaborationArea colArea = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(this);
            ICategoryTree srcCtr = (ICategoryTree)colArea.getSrcContainer();

            // The path's first segment is this area's name, so it is swapped for the source
            // hierarchy's name before the source lookup.
            String srcFullPath = getChangedPathInCtr(srcCtr, fullPath);
            // if the category exists in the source hierarchy, check it out into the collaboration area
            ICategory srcCat = srcCtr.getCategoryByPath(srcFullPath, "\uf8ff");
            if (srcCat != null)
            {
                String testPk = srcCat.getPrimaryKey();
                if (testPk != null && primaryKey != null && !testPk.equals(primaryKey))
                {
                    throw new AustinException(
                        "Tried to import category into coll area, but primary key "
                        + primaryKey + " does not correlate with entry id "
                        + srcCat.getId() + ". Found pk value of " + testPk
                        + " for entry id " + srcCat.getId());
                }
                // The checkout targets the workflow's default initial step.
                IStepAtPath stepAtPath =
                    StepAtPath.getByTextPath(
                        m_ctx,
                        colArea.getWorkflow().getId(),
                        Workflow.DEFAULT_INITIAL_STEP_NAME);
                // Checks out the single source category; processing it synchronously makes the
                // cloned entry available from getLastClonedEntry right away.
                CheckoutEvent ce = new CheckoutEvent(
                    colArea,
                    new int[] { srcCat.getId()},
                    stepAtPath,
                    true);
                ce.processSynchronously(m_ctx);
                IEntry checkedOutEntry = ce.getLastClonedEntry();
                return (ICategory)checkedOutEntry;
            }
            ICategory cat = null;
            cat = getCategoryByPath(fullPath, "\uf8ff");
            if (cat != null)
            {
                String testPk = cat.getPrimaryKey();
                if (testPk != null && primaryKey != null && !testPk.equals(primaryKey))
                {
                    throw new AustinException(
                        "Tried to import category into coll area, but primary key "
                        + primaryKey
                        + " does not correlate with collaboration area entry id "
                        + cat.getId()
                        + ". Found pk value of "
                        + testPk
                        + " for collaboration area entry id "
                        + cat.getId());
                }
                return cat;
            }
            FastIntArrayList extraEntryIdsAddedToCollabArea = new FastIntArrayList();
            cat =
                this.buildCategory(
                    fullPath,
                    primaryKey,
                    extraEntryIdsAddedToCollabArea);
            // the built category itself also has to be added to the collaboration area
            if (!extraEntryIdsAddedToCollabArea.contains(cat.getId()))
            {
                extraEntryIdsAddedToCollabArea.add(cat.getId());
            }

            // Each id is added to the step with the default category id, and one move event is
            // then posted for the whole list.
            int size = extraEntryIdsAddedToCollabArea.size();
            for (int i = 0; i < size; i++)
            {
                int catId = extraEntryIdsAddedToCollabArea.get(i);
                colArea.addEntryToStepAtPath(
                    catId,
                    Checks.CATEGORY_ID_DEFAULT_VALUE);
                    
            }
            WorkflowEngine.postEventOnMoveEntriesToStep(
                m_ctx,
                colArea,
                extraEntryIdsAddedToCollabArea,
                false);
            return cat;

        }

        return buildCategory(fullPath, primaryKey, null);
    }

    /**
     * Writes one attribute row per value, starting at current_version with next version 999999999;
     * attributes whose value list is null are skipped.
     */
    private void insertAttributes(int current_version) throws AustinException
    {
        for (Iterator i = getAttributes().keySet().iterator(); i.hasNext(); )
        {
            String attr_name = (String) i.next();
            ArrayList attr_list = (ArrayList) getAttributes().get(attr_name);
            if (attr_list != null)
                for (int j = 0; j < attr_list.size(); j++)
                {
                    GenCtgCtaCategTreeAttribute attr =
                        new GenCtgCtaCategTreeAttribute(
                            getCompanyId(),
                            getId(), attr_name, (String) attr_list.get(j),
                            current_version, 999999999);
                    GenCtgCtaCategTreeAttributeTable.insert(m_ctx, attr);
                }
        }
    }

    /** Reloads the hierarchy attributes for the given version id if it differs from the browsed one **/
    void setVersionId(int versionId) throws AustinException
    {
       // Also drops the root and the queued categories, since getAttributesFromDB resets them.
       if (m_browsing_version != versionId)
        {
            m_browsing_version = versionId;
            getAttributesFromDB(m_dbContainer);
        }

    }

    /**
     * Set once by setRootCategory or lazily by getRootCategory; cleared only by
     * getAttributesFromDB.
     */
    private ICategory m_rootCategory = null;
    /**
     * Throws if a root is already held. Storing the root id attribute marks the hierarchy dirty,
     * so the next UPDATE rewrites the attributes.
     */
    public void setRootCategory(ICategory root)
    {
        if (m_rootCategory != null)
        {
            throw new RuntimeException("You may only set the root category on creation. The root category is currently: " + m_rootCategory);
        }
        m_rootCategory = root;
        setAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db, root.getId() + "");
    }

    /**
     * Creates the category through Category.addNewCategory and, while the id invariance is on,
     * caches it so getCategory returns this object.
     */
    public ICategory newCategory(String primaryKey, String pathAttribute)
        throws AustinException
    {
        ICategory cat = Category.addNewCategory(m_ctx, this, primaryKey, pathAttribute);
        if (m_bGetCategoryByIdInvariance)
        {
          m_hmCatIdCatObj.put(cat.getId() + "", cat);
        }
        return cat;
    }

    /**
     * Same as the two-argument form, passing computeIdOnSave through to Category.addNewCategory.
     */
    public ICategory newCategory(
        String primaryKey,
        String pathAttribute,
        boolean computeIdOnSave)
        throws AustinException
    {
        ICategory cat =
            Category.addNewCategory(
                m_ctx,
                this,
                primaryKey,
                pathAttribute,
                computeIdOnSave);
        if (m_bGetCategoryByIdInvariance)
        {
          m_hmCatIdCatObj.put(cat.getId() + "", cat);
        }
        return cat;
    }

    public boolean isLookupTable()
    {
        return false;
    }

    /**
     * Compares the stored type string, so an unset type is not a collaboration area.
     */
    public boolean isCollaborationArea()
    {
        return CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db.equals(getCategoryTreeType());
    }

    /**
     * Used for the root's key, path and display values when their node is not VARCHAR2, and as the
     * placeholder root value in _init.
     */
    public static final String DEFAULT_ROOT_NODE_NUMERICAL_VALUE = "-1";

    /**
     * Parses the root id attribute through Checks.checkCategoryId.
     */
    public int getRootCategoryId() throws AustinException
    {
        return Checks.checkCategoryId(getAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db));
    }

    public ICategory getRootCategory() throws AustinException
    {
        return getRootCategory(false);
    }

    /**
     * Loads the root once, always read-only, and caches it; bLight only matters on that first
     * load. If the stored id is not valid, null is returned and a later call tries again.
     */
    public ICategory getRootCategory(boolean bLight) throws AustinException
    {
      if (m_rootCategory == null)
      {
        int id = getRootCategoryId();
        if (Checks.isCategoryIdValid(id))
        {
          m_rootCategory = getCategory(id, bLight, true);
        }
      }
      return m_rootCategory;
    }

    // Builds a Category from already loaded rows and registers it when the id invariance is enforced.
    Category newCategory(
        AustinContext ctx,
        CategoryTree ctr,
        DbEntry cat,
        EntryData oEntryData,
        GenCtgCsaCatSysAttr[] csas,
        GenCtgCfpCatFullPaths[] cfps,
        GenCtgChiCategoryHierarchy[] mychildren,
        GenCtgChiCategoryHierarchy[] myparents, boolean bReadOnly)
        throws AustinException
    {
        // Builds a category from already fetched rows instead of querying for them.
        Category category = new Category(ctx,this, cat, oEntryData, csas,cfps, mychildren,myparents, bReadOnly);
        if (m_bGetCategoryByIdInvariance)
        {
          m_hmCatIdCatObj.put(category.getId() + "", category);
        }
        return category;
    }

    // category id -> category object, kept while the id invariance is enforced
    private HashMap m_hmCatIdCatObj = new HashMap();
    /**
     * Off by default; enforceGetCategoryByIdInvariance turns it on and no shown code turns it off.
     * While on, each id maps to a single object.
     */
    private boolean m_bGetCategoryByIdInvariance = false;


    public ICategory getCategory(int iCatId) throws AustinException
    {
      return getCategory(iCatId, false, false);
    }

    /**
     * Resolves in order: id cache (only while the invariance is on), queued categories, then the
     * database, read-only when either flag or the hierarchy is read-only. Load errors are logged
     * and give null. While the invariance is on the result, null included, is cached and returned
     * by later calls, whatever flags they pass.
     */
    public ICategory getCategory(int iCatId, boolean bLight, boolean bReadOnly) throws AustinException
    {
      String sCatId = iCatId + "";
      ICategory category = null;
      if (m_bGetCategoryByIdInvariance && m_hmCatIdCatObj.containsKey(sCatId))
      {
        category = (ICategory) m_hmCatIdCatObj.get(sCatId);
      }
      else
      {
        if (m_categories_to_commit.containsKey(sCatId))
        {
          category = (ICategory) m_categories_to_commit.get(sCatId);
        }
        else
        {
          try
          {
            category = Category.getById(m_ctx, this, iCatId, bLight, bReadOnly || isReadOnly());
          }
          catch(AustinException e)
          {
            logger.error("Exception thrown when calling Category.getById "+e);
          }
        }
        if (m_bGetCategoryByIdInvariance)
        {
          m_hmCatIdCatObj.put(sCatId, category);
        }
      }
      return category;
    }

    public ICategorySet getCategoriesHavingStandAloneSpec(int specId) throws AustinException
    {
        // Selects categories whose CATEGORY_SPEC_ID attribute equals specId at the browsing
        // version; the set draws its ids from the query through QueryIdSource.
        IQuery query = QueryExec.getCategoriesHavingStandAloneSpecQ(m_ctx, getId(),
            CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db,
            specId + "", getVersionId(), getVersionId());
        IIdSource idSource = new QueryIdSource(query);
        return new CategorySet(m_ctx, this, idSource, false);
    }

    public ICategorySet getCategoriesHavingItemSecondarySpec(int specId) throws AustinException
    {
        // Same pattern for item secondary specs, scoped to the context's company.
        IQuery query =
            QueryExec.getCategoriesHavingItemSecondarySpecQ(
                m_ctx,
                getId(),
                specId,
                getVersionId(),
                getVersionId(),
                m_ctx.getCompanyId());
        IIdSource idSource = new QueryIdSource(query);
        return new CategorySet(m_ctx, this, idSource, false);
    }

    public ICategorySet getCategorySet(boolean bIsReadOnly) throws AustinException
    {
        // The set receives no ids, so choosing which categories it holds is left to CategorySet.
        return new CategorySet(m_ctx, this, bIsReadOnly);
    }

    public ICategorySet getCategorySet() throws AustinException
    {
        return getCategorySet(false);
    }


    // All categories of the current version, without the root and without duplicates
    public ICategorySet getCategorySetWithoutRootAndDuplicates(boolean bIsReadOnly) throws AustinException
    {
        Category rootNode = (Category)getRootCategory();

        // Reads at version id 999999999 for both bounds rather than the browsing version, and
        // excludes the root id.
        IQuery qry = QueryExec.getCategoryTreeCategoryIdsWithoutDuplicatesAndRootCategoryTreeQ(m_ctx, m_ctx.getCompanyId(), getId(), 999999999, 999999999, getRootCategoryId());
        int [] nIds = (int[])qry.execute(Int1DProcessor.inst());

        return new CategorySet(m_ctx, this, nIds, bIsReadOnly);
    }

    public IEntrySet getEntrySet() throws AustinException
    {
      return getCategorySet();
    }

    public IEntrySet getEntrySet(int[] entry_ids) throws AustinException
    {
      return new CategorySet(getContext(), this, entry_ids, false);
    }

    public IEntrySet getEntrySet(String[][] entry_ids) throws AustinException
    {
      return new CategorySet(getContext(), this, entry_ids, false);
    }


    public ICategorySet getCategorySetByLevel(int level, boolean bIsReadOnly) throws AustinException
    {
        // Matches the LEVEL system attribute as a string; for example level 2 matches the value
        // "2", at the browsing version.
        String[][] res = QueryExec.getCategoriesBySysAttrib(m_ctx, getCompanyId(), getId(), CategoryAttributeEnum.LEVEL_ENUM.db, level + "", getVersionId(), getVersionId());
        return new CategorySet(m_ctx, this, res, bIsReadOnly);
    }

    public ICategorySet getCategorySetByAttributeValue(String name, String value, boolean bIsReadOnly) throws AustinException
    {
        // Looks the node up in the node cache, then in the spec named by
        // StringUtils.getRootNameFromPath of the path at the browsing version; returns null when
        // neither finds it.
        INode node = getCachedNodeByPath(name);
        if (null == node)
        {
          ISpec spc = getContext().getCatalogMgr().getSpecByNameVersion(StringUtils.getRootNameFromPath(name, "/"), m_ctx.getCompanyId(), getVersionId());
          if (spc != null)
          {
           node = spc.getINode(name);
          }
        }

        if (null != node)
        {
          int node_id = node.getId();
          // Company, hierarchy and node ids are numbers concatenated into the text; only the
          // compared value depends on the node's type.
          String sql = ""
              + " SELECT distinct\n"
              + "     cab_category_id\n"
              + " FROM\n"
              + " tctg_cab_category_attributes\n"
              + " WHERE cab_company_id = " + getCompanyId()
              + "\n    AND cab_cat_tree_id = " + getId()
              + "\n    AND cab_node_id = " + node_id
              + "\n";
          DbTypeEnum type = AttrValue.getDbTypeFor(node.getAttrType());
          switch (type.num)
          {
            // Numeric values are normalised through BigDecimal. Example: " 12.50 " becomes 12.50;
            // a value that does not parse throws NumberFormatException.
            case DbTypeEnum.NUMBER:
              sql += "    AND " + AttrValue.getCABColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType()), false) + " = " + new BigDecimal(value.trim()).toString() + "\n";
              break;
            case DbTypeEnum.INTEGER:
              sql += "    AND " + AttrValue.getCABColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType()), false) + " = " + new BigDecimal(value.trim()).toString() + "\n";
              break;
            case DbTypeEnum.VARCHAR2:
              // String values are escaped with escapeSqlExact and quoted.
              sql += "    AND " + AttrValue.getCABColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType()), false) + " = " + "'"+ StringUtils.escapeSqlExact(value) + "'" + "\n";
              break;
            case DbTypeEnum.DATE:
              // Dates are parsed by AttrValue for the node type and bound as a timestamp string.
              AttrValue val = new AttrValue(value, node.getAttrType());
              sql += "    AND " + AttrValue.getCABColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType()), false) + " = " + DBConst.getTimestampBindStr(StringUtils.escapeSqlExact(val.toString())) + "\n";
              break;
            // Any other attribute type is rejected.
            default:
              throw new AustinException();
          }
          // Keeps only attribute rows valid at the browsing version.
          sql += "    AND cab_version_id <= "+ getVersionId()+ "\n"
              + "    AND cab_next_version_id >= " + getVersionId() + "\n";
          String[][] res = m_ctx.getDBContext().executeQuery(sql);
          return new CategorySet(m_ctx, this, res, bIsReadOnly);
        }
        return null;
    }

    public ICategorySet getCategorySetByPrimaryKey(String name, boolean bIsReadOnly) throws AustinException
    {
        // Finds categories through QueryExec.getCategoriesByDisplayName using name, at the
        // browsing version.
        String[][] res = QueryExec.getCategoriesByDisplayName(m_ctx, getCompanyId(), getId(), name, getVersionId(), getVersionId());
        return new CategorySet(m_ctx, this, res, bIsReadOnly);
    }

    // Runs one lookup per path.
    public ICategorySet getCategorySetByFullNamePath(ArrayList fullPaths, String sDelimiter) throws AustinException
    {
        ArrayList al = new ArrayList();
        if(fullPaths != null)
        {
          for (int x = 0; x < fullPaths.size(); x++)
          {
              String fullPath = (String)fullPaths.get(x);
              // Paths are relative to this hierarchy, so its name is prepended. Example:
              // "Bolts/M6" with "/" on hierarchy "Parts" is looked up as "Parts", "Bolts", "M6"
              // joined by the internal delimiter. Only the first match is used and unmatched paths
              // are left out, so the result can be shorter than the input.
              String sEscapedPath = getName() + "\uf8ff" + StringUtils.replaceString(fullPath, sDelimiter, "\uf8ff");
              GenCtgCfpCatFullPaths[] genCfps = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(m_ctx, getCompanyId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, sEscapedPath, getVersionId(), getVersionId());
              if(genCfps.length != 0)
              {
                  al.add(Integer.toString(genCfps[0].getCategoryId()));
              }
          }
        }
        return new CategorySet(m_ctx, this, al, false);
    }

    public ICategoryCache getCategoryCache(int size, boolean get_all) throws AustinException
    {
        return new CategoryCache(m_ctx, this, size, get_all);
    }

    public ArrayList getCatIdsAtLevel(int level) throws AustinException
    {
        // Reads the LEVEL system attribute rows at the browsing version and returns their category
        // ids as strings.
        GenCtgCsaCatSysAttr[] csas =
            GenCtgCsaCatSysAttrTable.getByCtrIdNameValue(
                m_ctx,
                getCompanyId(),
                getId(),
                CategoryAttributeEnum.LEVEL_ENUM.db,
                level + "",
                getVersionId(), getVersionId());
        ArrayList catIdsAtLevel = new ArrayList();
        for (int i = 0; i < csas.length; i++)
        {
            catIdsAtLevel.add(csas[i].getCategoryId() + "");
        }
        return catIdsAtLevel;
    }

    public int getId()
    {
        return m_dbContainer.getId();
    }

    public ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.CURRENT_CATEGORY_TREE_ENUM;
    }

    public String getName()
    {
      return m_dbContainer.getName();
    }

    public String getCategoryTreeType()
    {
        return m_dbContainer.getType();
    }

    public CategoryTreeTypeEnum getCategoryTreeTypeEnum()
    {
        return CategoryTreeTypeEnum.getEnumFromDbName(m_dbContainer.getType());
    }

    public SessionBeanEnum getTypeEnum()
    {
        return SessionBeanEnum.CATTREE_ENUM;
    }

    public AustinContext getContext()
    {
        return m_ctx;
    }


    /**
     * Returns the browsing version, passed as both version bounds in the attribute, path and
     * category lookups.
     */
    public int getVersionId()
    {
        return m_browsing_version;
    }

    public ISpec getSpec() throws AustinException
    {
        // The spec id comes from the SPEC_ID attribute, and the spec is read at the browsing
        // version.
        int spec_id = Checks.checkSpecId(getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db));
        return m_ctx.getCatalogMgr().getSpecByIdVersion(spec_id, getVersionId());
    }

    public boolean isLocked() throws AustinException
    {
      // Locked means a master lock is held, the kind toDB's DELETE branch takes.
      return m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATEGORY_TREE_ENUM, getId());
    }

    public boolean isMapped() throws AustinException
    {
        // this is heavy, cache it
        String cache_key =
            "CategoryTree::isMapped::"
            + getId()
            + "::"
            + getVersionId();
        Boolean isMapped =
            (Boolean) m_ctx.getSessionContext().getFromShortTermCache(
                cache_key);
        if (null == isMapped)
        {
            isMapped = new Boolean(false);

            int res =
                QueryExec.doesCcmExistForTree(
                    m_ctx,
                    getCompanyId(),
                    getVersionId(), getVersionId(),
                    getId(),
                    getId());

            isMapped = new Boolean(res > 0);
            m_ctx.getSessionContext().putInShortTermCache(cache_key, isMapped);
        }

        return isMapped.booleanValue();
    }

    public boolean isModifiable() throws AustinException
    {

        // if requested version is not latest, we cannot modify it as it is only for browsing through history
        // if category tree is locked, we cannot modify it either
        return (isLatest() && !isLocked());
    }



    public boolean itemsOnlyOnLeaves()
    {
        // Only the attribute's presence counts; its value is not read.
        return getAttributes().get(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db) != null;
    }

    public boolean hasInheritanceDefined()
    {
        // Needs inheritance not disabled and the INHERITANCE_ON attribute present.
        return !hasInheritanceDisabled()
            && getAttributes().get(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db)
            != null;
    }

    public void setObjectGroupId(int obgId)
    {
      // -1 leaves the object group unchanged
      if(-1 != obgId)
      {
        m_dbContainer.setObjectGroupId(obgId);
        m_isDirty = true;
      }
    }

    public int getObjectGroupId() throws AustinException
    {
      return m_dbContainer.getObjectGroupId();
    }

    public void setName(String name) throws AustinException
    {
      // Names with characters StringUtils.checkValidChars rejects throw; the message lists the
      // forbidden characters.
      if (!StringUtils.checkValidChars(name))
      {
        throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] {"hierarchy", "[]{}:\\\\/\"'#@<>,*|"}));

      }
      m_dbContainer.setName(name);
      m_isDirty = true;
    }

    public void setCategoryTreeType(String type) throws AustinException
    {
      // Only the plain hierarchy and collaboration area types pass here; setCategoryTreeTypeEnum
      // accepts any type, including organization.
      if (!type.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db) &&
          !type.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db))
      {
        throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_CATEGORY_TYPE, new String[] {type, getName()}));
      }
      m_dbContainer.setType(type);
      m_isDirty = true;
    }

    public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum type) throws AustinException
    {
      m_dbContainer.setType(type.db);
      m_isDirty = true;
    }

    public void deleteAttribute(String attr_name)
    {
        // Resets the cached name-length limit first when that attribute is removed.
        clearAttributeCaches(attr_name);
        getAttributes().remove(attr_name);
        m_isDirty = true;
    }


    public void setAttributeValue(String attr_name, String attr_value)
    {
        // Replaces all values of the attribute with this single one.
        ArrayList al = new ArrayList();
        al.add(attr_value);
        setAttributeValues(attr_name, al);
        m_isDirty = true;
    }

    /**
     * Only CATEGORY_NAME_MAX_LENGTH has a cached copy; it goes back to uninitialized so the next
     * read parses again.
     */
    private void clearAttributeCaches(String attr_name)
    {
        // clear the m_categoryNameMaxLength cache
        if (attr_name != null && attr_name.equals("CATEGORY_NAME_MAX_LENGTH"))
        {
            m_categoryNameMaxLength = CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED;
        }
    }

    public void setAttributeValues(String attr_name, ArrayList attr_values)
    {
        clearAttributeCaches(attr_name);
        getAttributes().put(attr_name, attr_values);
        m_isDirty = true;
    }
    public void addToAttributeValues(String attr_name, String attr_value)
    {
        // Appends a value only if absent and puts the same list back under the name. Example:
        // ["a"] plus "a" changes nothing and leaves the dirty flag alone; ["a"] plus "b" gives
        // ["a","b"].
        ArrayList al = (ArrayList)getAttributes().get(attr_name);
        if (al == null)
        {
            al = new ArrayList();
        }
        if (!al.contains(attr_value))
        {
            al.add(attr_value);
            setAttributeValues(attr_name, al);
            m_isDirty = true;
        }
    }

    public void setAttributes(HashMap hmAttrs)
    {
      // Replaces the whole map without resetting the cached name-length limit.
      m_attributes = hmAttrs;
      m_isDirty = true;
    }

    public void setEntryBuildScript(String sScriptName)
    {
        setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sScriptName);
    }

    public String getEntryBuildScriptName() throws AustinException
    {
       return getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
    }

    public Script getEntryBuildScript() throws AustinException
    {
        // A null or blank script name gives null. The script is read from the entry build script
        // directory, and any failure while fetching or parsing it also gives null.
        String scriptName = getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);

        if ((scriptName == null) || (scriptName.trim().length() == 0))
        {
        	return null;
        }
        String scriptPath = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str + scriptName;
        Script categoryTreeScript = null;
        try
        {
            IDoc document = m_ctx.getDocStoreMgr().get(scriptPath, true);
            categoryTreeScript = Script.getScript(m_ctx, document.getContentReader(), false);
        }
        catch (Exception e) {}

		return categoryTreeScript;
    }

    public String[] getScriptNames() throws AustinException
    {
        // Lists the hierarchy script directory and keeps the paths the inherited filter assigns to
        // this container.
        return filterScriptPathsForThisContainer(m_ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str));
    }

    protected DirectoriesEnum getDirectoriesEnum()
    {
        return DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM;
    }

    protected int getScriptRetrievalError()
    {
        return ResourceList.CATALOG_ERROR_SCRIPT_RETRIEVAL_FAILED_FOR_CATALOG;
    }

    public String getEntryCollabInfoByPrimaryKey(String primaryKey)
    {
      String collabInfo = null;
      // Reads the category row for the key at the browsing version; null when no row matches.
      DbEntry row = GenCtgCatCategoryTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(), getId(), primaryKey, getVersionId(), getVersionId());
      if (row != null)
      {
        collabInfo = row.getCollabInfo();
      }
      return collabInfo;
    }

    protected DocAttrsEnum getDocAttrsEnum()
    {
        return DocAttrsEnum.CATEGORY_TREE_ID_ENUM;
    }

    public String[] getPreviewScriptNames() throws AustinException
    {
      // Generic scripts, tagged with hierarchy id "-2", come first, then scripts tagged with this
      // hierarchy's id; only the names, without directories, are returned.
      String[] fullPathsGeneric = m_ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str, new String[] {DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db}, new String[] {"-2"});
      String[] fullPathsThisCtr = m_ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str, new String[] {DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db}, new String[] {getId() + ""});

      int sizeGeneric = fullPathsGeneric.length;
      int sizeThisCtr = fullPathsThisCtr.length;
      String[] names = new String[sizeGeneric + sizeThisCtr];
      for (int i = 0; i < sizeGeneric; i++)
      {
        names[i] = StringUtils.getNameFromPath(fullPathsGeneric[i]);
      }
      for (int i = 0; i < sizeThisCtr; i++)
      {
        names[sizeGeneric + i] = StringUtils.getNameFromPath(fullPathsThisCtr[i]);
      }
      return names;
    }


    public void setPathAttribute(INode pathAttribute) throws AustinException
    {
      // The path attribute can be set once: null, a second setting, or a node whose minimum
      // occurrence is not exactly 1 throw. A node with an invalid id passes these checks but is
      // not stored.
      if (pathAttribute == null)
      {
        throw new RuntimeException("You may not remove the path attribute from a Hierarchy");
      }
      if (getPathAttribute() != null)
      {
        throw new RuntimeException("You may not change the path attribute for a Hierarchy. " +
          "It is currently " + getPathAttribute());
      }
      if (pathAttribute.getMinOccurrence() !=1)
      {
        throw new RuntimeException("Attribute to be used as path attribute should have a minimum occurrence of 1");
      }

      if (pathAttribute != null)
      {
        if (Checks.isNodeIdValid(pathAttribute.getId()))
        {
            setAttributeValue(CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db, pathAttribute.getId() + "");
        }
      }
    }

    public INode getPathAttribute() throws AustinException
    {
      /* a node in this spec */
      String nodeId = getAttributeValue(CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db);
      // The node id stored in PATH_ATTRIBUTE is resolved in the spec read at the browsing version.
      ISpec spec = getSpec();
      return spec.getINode(nodeId);
    }

    public void itemsOnlyOnLeaves(boolean flag)
    {

      // Setting stores the attribute name as its own value; clearing removes the attribute, which
      // itemsOnlyOnLeaves() reads as off.
      if (flag)
      {
        setAttributeValue(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db,
                CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db);
      }
      else
      {
        deleteAttribute(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db);
      }
    }

    public void setInheritanceOption(boolean flag)
    {
      // "Y" is stored when on; clearing removes the attribute, and hasInheritanceDefined only
      // checks presence.
      if (flag)
      {
        setAttributeValue(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db, "Y");
      }
      else
      {
        deleteAttribute(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db);
      }
    }

    public String getInheritanceOption()
    {
      return getAttributeValue(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db);
    }


    // Returns null when no category has the given path.
    public ICategory getCategoryByPath(String sPath, String sDelimiter) throws AustinException
    {
        // Uses writable, fully loaded categories.
        return getCategoryByPath(sPath, sDelimiter, false, false);
    }

    public ICategory getCategoryByPath(String sPath, String sDelimiter, boolean bLight, boolean bReadOnly) throws AustinException
    {
        // The caller's delimiter is swapped for the internal one; queued categories are searched
        // before the full-path table so unsaved categories can be found.
        String sEscapedPath = StringUtils.replaceString(sPath, sDelimiter, "\uf8ff");
        ICategory cat;

        // categories not yet committed are looked up first
        if ((cat = getCategoryByPathInsideOfCategoriesToCommit(sEscapedPath)) == null)
        {
          cat = getCategoryByPathFromDB(sEscapedPath, bLight, bReadOnly);
        }
        // if the path attribute is numeric and nothing was found, retry
        // with the numbers in their float string form
        if (cat == null)
        {
            INode pathAttrib = getPathAttribute();
            if (BasicTypeEnum.NUMBER_ENUM.equals(pathAttrib.getAttrType()))
            {
                StringTokenizer st =
                    new StringTokenizer(sEscapedPath.trim(), "\uf8ff");
                // Only a starting value; it is overwritten before every use.
                float f = 10;
                StringBuffer sbModifiedString = new StringBuffer();
                while (st.hasMoreTokens())
                {
                    boolean isNumber = true;
                    String token = st.nextToken();
                    try
                    {
                        f = Float.parseFloat(token);
                    }
                    catch (NumberFormatException e)
                    {
                        isNumber = false;
                        sbModifiedString.append(
                            token + "\uf8ff");
                    }
                    if (isNumber)
                    {
                        sbModifiedString.append(
                            Float.toString(f) + "\uf8ff");
                    }
                }

                // The fallback searches the full-path table only, not the queued categories.
                String sEscaped = StringUtils.getParentFromDelimitedPath(sbModifiedString.toString(), "\uf8ff");
                cat = getCategoryByPathFromDB(sEscaped, bLight, bReadOnly);
            }
        }
        return cat;
    }

    private ICategory getCategoryByPathFromDB(String sEscapedPath, boolean bLight, boolean bReadOnly)
    {
      // Matches the full path at the browsing version and loads the first matching category; null
      // when none match.
      ICategory cat = null;
      GenCtgCfpCatFullPaths[] aGenCfps = null;
      aGenCfps = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
                                                    m_ctx,
                                                    getCompanyId(),
                                                    getId(),
                                                    CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db,
                                                    sEscapedPath,
                                                    getVersionId(), getVersionId());
      if (null != aGenCfps && aGenCfps.length > 0)
      {
          cat =
              getCategory(aGenCfps[0].getCategoryId(), bLight, bReadOnly);
      }
      return cat;
    }

    /**
     * Finds a category without the full-path table. When the path attribute is the primary key
     * node, the last segment is taken as the key. Otherwise the first segment must be this
     * hierarchy's name and the rest is resolved level by level with generateLevelQuery, using the
     * first id returned.
     */
    public ICategory getCategoryByPathNoCfp(String sPath, String sDelimiter, boolean bLight, boolean bReadOnly)
    {
      ICategory cat = null;
      INode pathNode = getPathAttribute();
      INode pkNode = getSpec().getPrimaryKeyNode();
      if (pathNode.getId() == pkNode.getId())
      {
        int lastDelim = sPath.lastIndexOf(sDelimiter);
        // Only when the last delimiter is at position 0 or absent is the whole path used as the
        // key.
        String pk = lastDelim > 0 ? sPath.substring(lastDelim + 1) : sPath;
        cat = (ICategory)getEntryByPrimaryKey(pk, bLight, bReadOnly);
      }
      else
      {
        int firstDelimPosition = sPath.indexOf(sDelimiter);
        String treeName = sPath.substring(0, firstDelimPosition);
        if (!treeName.equals(getName()))
        {
          throw new AustinException("getCategoryByPath called with an invalid path " + sPath + " for hierarchy " + getName());
        }
        sPath = sPath.substring(firstDelimPosition + 1);
        DbTypeEnum pathNodeDbType = AttrValue.getDbTypeFor(pathNode.getAttrType());
        // String path values are compared as quoted text, others as numbers.
        boolean pathNodeIsString = (pathNodeDbType.num == DbTypeEnum.VARCHAR2);
        String sql = generateLevelQuery(sPath, sDelimiter, pathNode.getId(), pathNodeIsString);
        IQuery q = new Query(m_ctx, sql, null);
        q.setErrMsg("Failed to execute query");
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        if (res.length == 0)
        {
          cat = null;
        }
        else
        {
          int catId = res[0];
          cat = getCategory(catId, bLight, bReadOnly);
        }
      }
      return cat;
    }

    /**
     * Builds nested SQL with one level per segment: each level selects the child whose path value
     * equals the segment and whose parent is the previous level's result, with the root id at the
     * top. Example: "A/B" yields a query for child "B" whose chi_parent_id is the query for child
     * "A" whose parent is the root.
     */
    private String generateLevelQuery(String path, String delim, int pathNodeId, boolean pathNodeIsString)
    {
      int lastDelimPosition = path.lastIndexOf(delim);
      String chiParentId;
      String pathValue;
      if (lastDelimPosition > 0)
      {
        chiParentId = " ( " + generateLevelQuery(path.substring(0, lastDelimPosition), delim, pathNodeId, pathNodeIsString) + " ) ";
        pathValue = path.substring(lastDelimPosition + 1);
      }
      else
      {
        chiParentId = getRootCategoryId() + "";
        pathValue = path;
      }
      if (!pathNodeIsString)
      {
        try
        {
          // Numeric segments are normalised through BigDecimal. Example: " 07 " becomes "7"; a
          // non-numeric segment throws with the hierarchy's name.
          pathValue = new BigDecimal(pathValue.trim()).toString();
        }
        catch (NumberFormatException e)
        {
          throw new AustinException("getCategoryByPath called with an invalid numeric path value " + pathValue + " for hierarchy " + getName());
        }
      }
      StringBuffer sql = new StringBuffer();
      sql.append("\n select cab_category_id  ");
      sql.append("\n from tctg_chi_category_hierarchy, tctg_cab_category_attributes ");
      sql.append("\n where ");
      // Hierarchy links and attribute rows must both be valid at the browsing version.
      sql.append("\n   chi_cat_tree_id = " + getId());
      sql.append("\n   and chi_version_id  <= " + getVersionId());
      sql.append("\n   and chi_next_version_id >= " + getVersionId());
      sql.append("\n   and cab_node_id = " + pathNodeId);
      sql.append("\n   and cab_category_id = chi_child_id ");
      sql.append("\n   and cab_version_id <= " + getVersionId());
      sql.append("\n   and cab_next_version_id >= " + getVersionId());
      // The column depends on type: cab_value_string with an escaped, quoted value, or
      // cab_value_numeric with the bare number.
      sql.append("\n   and cab_value_" +
          (pathNodeIsString ? "string" : "numeric") + " = " +
          (pathNodeIsString ? "'" : "") +
          (pathNodeIsString ? StringUtils.escapeSqlExact(pathValue) : pathValue) +
          (pathNodeIsString ? "'" : ""));
      sql.append("\n   and chi_parent_id = ");
      sql.append("\n   " + chiParentId);
      return sql.toString();
    }

    /**
     * Returns the first matching category id at the browsing version, or -3 after logging when no
     * full path matches.
     */
    public int getCategoryIdByPath(String sPath, String sDelimiter)
        throws AustinException
    {
        String sEscapedPath = StringUtils.replaceString(sPath, sDelimiter, "\uf8ff");
        GenCtgCfpCatFullPaths[] aGenCfps = null;
        aGenCfps = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
                                                     m_ctx,
                                                     getCompanyId(),
                                                     getId(),
                                                     CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db,
                                                     sEscapedPath,
                                                     getVersionId(), getVersionId());

        if (aGenCfps.length > 0)
        {
            return aGenCfps[0].getCategoryId();
        }
        logger.error("Did not find any category with path " + sPath + " at version " + getVersionId());
        return -3;
    }

    /**
     * Deletes dependents before the header: organization catalog, feeds, syndications, sequence
     * rows, processor runs, links, item maps, categories and their attribute, system-attribute and
     * full-path rows, hierarchy attributes, tree maps in both directions and catalog references.
     * Then the header, the version rows and the lock data go, with progress reported along the
     * way.
     */
    private void deleteCategoryTree() throws AustinException
    {
        setPercentCompleted(0);

        if (getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM)
        {
          // The catalog of the same name is deleted only if it is an organization catalog.
          ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByName(getName());
          if (null != ctg && ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM)
          {
            ctg.deleteCatalog();
          }
        }


        GenCtgFeeFeed[] fee = GenCtgFeeFeedTable.getByCategoryTreeId(m_ctx, getCompanyId(), getId());
        for (int feeI = 0; feeI < fee.length; feeI++)
        {
          Feed.deleteById(m_ctx, fee[feeI].getFeedId());
        }
        GenCtgSynSyndication[] syn = GenCtgSynSyndicationTable.getByCategoryTreeId(m_ctx, m_ctx.getCompanyId(), getId());
        for (int synI = 0; synI < syn.length; synI++)
        {
          Syndication.deleteById(m_ctx, syn[synI].getSyndicationId());
        }

        // Each SEQUENCE node in the spec has a row in TCTG_SEQ_SEQUENCE named by
        // buildAttributeSequenceName; failures to delete it are ignored.
        if (getSpec() != null)
        {
          /* Iterate over nodes for this hierarchy */
          for (Iterator it = getSpec().getNodes().values().iterator(); it.hasNext(); )
          {
            INode node = (INode) it.next();
            BasicTypeEnum type = node.getAttrType();
            /* If sequence node, delete sequence number row from DB */
            if (type == BasicTypeEnum.SEQUENCE_ENUM)
            {
              String seqName = buildAttributeSequenceName(node);
              String sql = "DELETE FROM TCTG_SEQ_SEQUENCE WHERE SEQ_NAME = '" + seqName +"'";
              try
              {
                m_ctx.getDBContext().executeUpdate(sql);
              }
              catch (AustinException e)
              {
                // do nothing.
              }
            }
          }
        }
        // entry processor runs of this hierarchy
        GenCtgEprEntryProcessorRunTable.delByContainerIdType(m_ctx, m_ctx.getCompanyId(), ContainerTypeEnum.CATEGORY_TREE_ENUM.db, getId());
        // delete category hierarchy defs
        GenCtgChiCategoryHierarchyTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(10);
        // and items pointing to these categories
        GenCtgIcmItemCategoryMapTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(50);
        // delete all categories
        GenCtgCatCategoryTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(55);
        // cab
        GenCtgCabCategoryAttributesTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(70);
        // csa_cat_sys_attributes
        GenCtgCsaCatSysAttrTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        // cfp_cat_full_path
        GenCtgCfpCatFullPathsTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(80);
        // cta_categ_tree_attributes
        GenCtgCtaCategTreeAttributeTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        // ccm entries pointing to this ctr
        GenCtgCcmCategoryCategoryMapTable.delBySrcCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(90);
        GenCtgCcmCategoryCategoryMapTable.delByDstCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(92);

        // now remove CTR from any Catalog Attributes
        GenCtgCaaCatalogAttributesTable.delByNameValue(
          m_ctx,
          getCompanyId(),
          CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
          getId() + "");

        // actual CTR
        setPercentCompleted(95);
        // The header goes after every table row that references its id.
        GenCtgCtrCategoryTreeTable.delByCatTreeId(m_ctx, getCompanyId(), getId());

        setPercentCompleted(98);
        // Version rows are removed with rollback version 0 and a LIKE pattern built from
        // getType().
        QueryExec.rollbackVersionVerDel(m_ctx, getType(), getCompanyId(), 0, getId(), "%" + getType() + "%");
        // Lock data is removed once nothing of the hierarchy remains.
        m_ctx.getLockMgr().cleanupForEntity(LockObjectEnum.CATEGORY_TREE_ENUM, this.getId());
        setPercentCompleted(100);
    }


    public void rollbackToVersion(int rollbackToVersion) throws AustinException
    {
        // Runs the per-table steps in a fixed order, links first and each delete before its
        // update, then the version rows; the map repair after them tests for categories that still
        // exist, so it follows the category rollback.
        setPercentCompleted(0);
    // rows newer than the rollback version are deleted, and the next version of the remaining ones is reset

    //chi first
    QueryExec.rollbackVersionChiDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(5);

    QueryExec.rollbackVersionChiUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(7);

    //cat
    QueryExec.rollbackVersionCatDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(10);

    QueryExec.rollbackVersionCatUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(13);

    //cab
    QueryExec.rollbackVersionCabDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(20);

    QueryExec.rollbackVersionCabUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(30);

    //csa
    QueryExec.rollbackVersionCsaDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(31);

    QueryExec.rollbackVersionCsaUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(32);

    //csm
    QueryExec.rollbackVersionCsmDel(m_ctx, rollbackToVersion, getId(), getCompanyId());
    setPercentCompleted(33);

    QueryExec.rollbackVersionCsmUpd(m_ctx, rollbackToVersion, getId());
    setPercentCompleted(34);

    // cfp_cat_full_paths
    QueryExec.rollbackVersionCfpDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(36);

    QueryExec.rollbackVersionCfpUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(38);

    //cta
    QueryExec.rollbackVersionCtaDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(40);

    QueryExec.rollbackVersionCtaUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(42);

    // cc maps, both src and dst
    QueryExec.rollbackVersionCcmSrcDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(45);

    QueryExec.rollbackVersionCcmDstDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
    setPercentCompleted(48);

    // Version rows are handled through QueryExec.rollbackVersionVerDel with a LIKE pattern built
    // from getType().
    QueryExec.rollbackVersionVerDel(m_ctx, getType(), getCompanyId(), rollbackToVersion, getId(), "%" + getType() + "%");
    setPercentCompleted(50);

        if (getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM)
        {
          // org: entry maps pointing to categories removed by the rollback are moved to the default organization

          String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
          // The default organization hierarchy and organization are found by their localized names
          // in the default locale; the organization is read at version id 999999999.
          String defaultOrgHierachyName = m_ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
          DbContainer defaultOrganizationTree = GenCtgCtrCategoryTreeTable.getByName(m_ctx, getCompanyId(), defaultOrgHierachyName);
          msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
          String defaultOrgName = m_ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
          DbEntry defaultOrganization = GenCtgCatCategoryTable.getByPrimaryKeyVersion(m_ctx, getCompanyId(), defaultOrganizationTree.getId(), defaultOrgName, 999999999, 999999999);

          // A map row counts as orphaned when no category row with its id overlaps the row's own
          // version window; only rows newer than rollbackToVersion are checked.
          String sql =
            " update tcnt_eem_entry_entry_map \n" +
            " set eem_dst_entry_id =" + defaultOrganization.getId() + " \n" +
            " ,eem_dst_container_id =" + defaultOrganizationTree.getId() + " \n" +
            " where eem_company_id = " + getCompanyId() + " \n" +
            " and eem_dst_container_id = " + getId() + " \n" +
            " and eem_version_id > " + rollbackToVersion + " \n" +
            " and eem_version_id <= eem_next_version_id" + " \n" +
            "     and not exists (select 1 from tctg_cat_category " + " \n" +
            "                     where cat_company_id = " + getCompanyId() + " \n" +
            "                     and cat_container_id = " + getId() + " \n" +
            "                     and cat_id = eem_dst_entry_id" + " \n" +
            "                     and cat_version_id <= eem_next_version_id" + " \n" +
            "                     and cat_next_version_id >= eem_version_id" + " \n" +
            "                     and cat_version_id <= cat_next_version_id)" + " \n";
          m_ctx.getDBContext().executeUpdate(sql);
        }
        else
        {
          // items mapped to categories removed by the rollback get category id -3
          String sql =
            " update tctg_icm_item_category_map" + "\n" +
            " set icm_category_id =-3 \n" +
            " where icm_company_id = " + getCompanyId() + " \n" +
            " and icm_cat_tree_id = " + getId() + " \n" +
            " and icm_version_id > " + rollbackToVersion + " \n" +
            " and icm_version_id <= icm_next_version_id" + " \n" +
            "     and not exists (select 1 from tctg_cat_category " + " \n" +
            "                     where cat_company_id = " + getCompanyId() + " \n" +
            "                     and cat_container_id = " + getId() + " \n" +
            "                     and cat_id = icm_category_id" + " \n" +
            "                     and cat_version_id <= icm_next_version_id" + " \n" +
            "                     and cat_next_version_id >= icm_version_id" + " \n" +
            "                     and cat_version_id <= cat_next_version_id)" + " \n";

          // Applies the same orphan test as the organization branch, to item maps.
          m_ctx.getDBContext().executeUpdate(sql);
        }

        // Removes all of this hierarchy's inheritance rules, not only those added after
        // rollbackToVersion.
        m_ctx.getInheritanceRulesMgr().deleteRuleByCategoryTreeId(getId());
        setPercentCompleted(100);

    }

    public int getPercentCompleted()
    {
        return percentCompleted;
    }

    /**
     * Also reports the value to the schedule performance log when one is attached to the context.
     */
    private void setPercentCompleted(int iPercent)
    {
        percentCompleted = iPercent;
        if (null != m_ctx.getPerfLog().getSchedulePerfLog())
        {
            m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(percentCompleted);
        }
    }

    /**
     * Example: hierarchy "Parts" and node path "Spec/seq" give "Parts_CATTREE_Spec/seq".
     */
    private String buildAttributeSequenceName(INode node)
    {
        return getName() + "_CATTREE_" + node.getPath();
    }

    /**
     * Command-line lookup: parses the arguments, switches the context to the given company, finds
     * the hierarchy by name and the category by a "/" path. No arguments or "--help" print usage
     * and exit. On an exception the transaction is rolled back, and the finally block always ends
     * with System.exit(0).
     */
    public static void main(String[] argv)
    {
        if ((argv.length < 1) || ("--help".equals(argv[0])))
        {
            printUsage(0);
        }
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        String sCompanyCode = StringUtils.checkString((String) hmParameters.get("company_code"), "sampleco");
        String sCategoryTreeName = (String) hmParameters.get("category_tree_name");
        String sCategoryPath = (String) hmParameters.get("category_path");
        if ((null == sCategoryTreeName) || (null == sCategoryPath))
        {
            printUsage(1);
        }

        AustinContext ctx = new AustinContext();
        try
        {
            ctx = AustinContext.getInitializedContext("sampleco", "Admin");
        }
        catch (Exception e) {}
        ctx.getDBContext().useTransaction();
        try
        {
            ctx.getSecurityContext().setEffCmpUsingId(1);
            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (!bSucc)
            {
                System.err.println("--- Unknown company code <" + sCompanyCode + ">");
            }
            else
            {
                ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCategoryTreeName);
                ICategory cat = ctr.getCategoryByPath(sCategoryPath, "/");
                ArrayList ids = new ArrayList();
                ids.add(cat.getId() + "");

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ctx.getDBContext().rollback();
            return;
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            System.exit(0);
        }
    }

    /**
     * Prints usage and exits with the given code, so it never returns.
     */
    public static void printUsage(int nReturnCode)
    {
        System.out.println("Usage:\n-category_tree_name=ctr -category_path=path -company_code=cmp\n--help");
        System.exit(nReturnCode);
    }

    public ArrayList getSecondaryNodes() throws AustinException
    {
      return getOrderedSecondaryNodes();
    }

    public ArrayList getOrderedSecondaryNodes() throws AustinException
    {
      ArrayList orderedSecondaryNodes = new ArrayList();
      // Spec ids come from getSecondarySpecs; all are fetched in one bulk call at the browsing
      // version, then each is read again and its ordered nodes appended. Nodes keep the query's
      // spec order, and specs that are not found are skipped.
      String[][] catSpecRes = getSecondarySpecs();
      if (null != catSpecRes)
      {
        Set prefetchSpecs = new HashSet();
        for (int specIndex = 0; specIndex < catSpecRes.length; specIndex++)
        {
          prefetchSpecs.add(Checks.checkSpecId(catSpecRes[specIndex][0]) + "");
        }

        /* prefetching specs */
        m_ctx.getCatalogMgr().bulkGetSpecs(prefetchSpecs, getVersionId());
        for (int specIndex = 0; specIndex < catSpecRes.length; specIndex++)
        {
          ISpec spc =
            m_ctx.getCatalogMgr().getSpecById(
              Checks.checkSpecId(catSpecRes[specIndex][0]));
          if (null != spc)
          {
            orderedSecondaryNodes.addAll(spc.getOrderedNodeList());
          }
        }
      }
      return orderedSecondaryNodes;
    }


    /** Query for the attributes of all the nodes that belong to all the secondary specs of this hierarchy's categories that
        are currently stored in the DB */
    public SelectFromWhere getCategorySecondaryAttributesQuery(ArrayList nodeAttributesToRetrieve) throws AustinException
    {
      // Builds but does not run the query; callers get a SelectFromWhere.
      StringBuffer selectClause = new StringBuffer();
      selectClause.append(
          "\n        nod_id, " +
          "\n        spc_name, " +
          "\n        nod_name, " +
          "\n        noa_name, " +
          "\n        noa_value, " +
          "\n        nod_spec_id, " +
          "\n        ctr_id , " +
          "\n        ctr_name ");

      // Starts with '' so the IN list is never empty. Example: facets A and B give "'', 'A', 'B'";
      // null entries are skipped.
      StringBuffer attrList = new StringBuffer("''");
      for (int i = 0; i < nodeAttributesToRetrieve.size(); i++)
      {
          SchemaFacetEnum sfe = (SchemaFacetEnum)nodeAttributesToRetrieve.get(i);
          if (null != sfe)
          {
              attrList.append(", '" + sfe.db + "'");
          }
      }

      // The derived table keeps specs whose id, cast to char, appears as a CATEGORY_SPEC_ID value
      // of this hierarchy at the browsing version.
      StringBuffer fromClause = new StringBuffer(
          "\n        tctg_nod_node, " +
          "\n        tctg_noa_node_attributes, " +
          "\n        tctg_noh_node_hierarchy, " +
          "\n        (select " +
          "\n         spc_name, " +
          "\n         spc_id, " +
          "\n         ctr_name, " +
          "\n         ctr_id " +
          "\n         from tctg_spc_specification, " +
          "\n              tctg_ctr_category_tree " +
          "\n         where ctr_id = " + getId() +
          "\n           and " + "char" + "(spc_id) in " +
          "\n           (select csa_value " +
          "\n              from tctg_csa_cat_sys_attr " +
          "\n              where csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" +
          "\n                and csa_cat_tree_id = ctr_id " +
          "\n                and csa_version_id <= " + getVersionId() +
          "\n                and csa_next_version_id >= " + getVersionId() +
          "\n            ) " +
          "\n        ) " + "AS DUMMY_ALIAS_01");
      // Only attribute nodes, with node, hierarchy and node-attribute rows valid at the browsing
      // version; rows come ordered by spec name, then node name.
      StringBuffer whereClause = new StringBuffer(
          "\n        noh_spec_id = spc_id " +
          "\n    and noh_child_node_id = nod_id " +
          "\n    and nod_type = '" + NodeTypeEnum.ATTRIBUTE_ENUM.db + "' " +
          "\n    and noa_spec_id = nod_spec_id " +
          "\n    and noa_node_id = nod_id " +
          "\n    and nod_version_id <= " + getVersionId() +
          "\n    and nod_next_version_id >= " + getVersionId() +
          "\n    and noh_version_id <= " + getVersionId() +
          "\n    and noh_next_version_id >= " + getVersionId() +
          "\n    and noa_version_id <= " + getVersionId() +
          "\n    and noa_next_version_id >= " + getVersionId() +
          "\n    and noa_name in ( " + attrList + " ) " +
          "\n  order by spc_name, nod_name ");
      SelectFromWhere query = new SelectFromWhere(selectClause.toString(), fromClause.toString(), whereClause.toString());
      logger.debug("category secondary spec get query is [" + query.getQuery() + "]");
      return query;
    }

    public ArrayList getSecondaryAttributeIds() throws AustinException
    {

        String this_function = "CategoryTree::getSecondaryAttributeIds";
        m_ctx.getPerfLog().beginIteration(this_function);

        // The short-term cache key is the function name plus the hierarchy name; the version is
        // not part of it.
        String cache_key = this_function + "::" + getName();
        ArrayList al = (ArrayList) m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if (null == al)
        {
            al = new ArrayList();
            // Selects the child node ids of every spec referenced by a CATEGORY_SPEC_ID value of
            // this hierarchy at the browsing version.
            StringBuffer secondaryNodeIdsQStr = new StringBuffer(
                "\nselect noh_child_node_id\n" +
                "  from tctg_noh_node_hierarchy\n" +
                "  where noh_spec_id in \n" +
                "        (select \n" +
                "         spc_id \n" +
                "         from tctg_spc_specification, \n" +
                "              tctg_ctr_category_tree \n" +
                "         where ctr_id = " + getId() +
                "\n           and " + "char" + "(spc_id) in " +
                "\n           (select csa_value " +
                "\n              from tctg_csa_cat_sys_attr " +
                "\n              where csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" +
                "\n                and csa_cat_tree_id = ctr_id " +
                "\n                and csa_version_id <= " + getVersionId() +
                "\n                and csa_next_version_id >= " + getVersionId() +
                "\n            )" +
                "\n          )" +
                "\n    and noh_version_id <= " + getVersionId() +
                "\n    and noh_next_version_id >= " + getVersionId());
            IQuery query_obj = m_ctx.getDBContext().newQuery(
                secondaryNodeIdsQStr.toString());
            String[] ids = (String[]) query_obj.execute(String1DProcessor.inst());
            for (int i = 0; i < ids.length; i++)
            {
                al.add(ids[i] + "");
            }
            m_ctx.getSessionContext().putInShortTermCache(cache_key, al);
        }
        m_ctx.getPerfLog().endIteration(this_function);
        return al;
    }


    /** Get a set of all the attributes of all the nodes that belong to all the secondary specs of this hierarchy's categories that
        are currently stored in the DB */
    public ArrayList getSecondaryAttributeStandAloneNodes() throws AustinException
    {
        String this_function = "CategoryTree::getSecondaryAttributeStandAloneNodes";
        String cache_key = this_function + "::" + getName();

        m_ctx.getPerfLog().beginIteration(this_function);

        // Cached in the short-term cache under the function name plus hierarchy name; on a miss
        // the query is built with the facets CategorySpecAttrib asks for, and its rows are turned
        // into objects by CategorySpecAttrib.
        ArrayList al_csas = (ArrayList) m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if (null == al_csas)
        {
			SelectFromWhere query = getCategorySecondaryAttributesQuery(CategorySpecAttrib.attributesToRetrieve());
            String query_str = query.getQuery();
            IQuery query_obj = m_ctx.getDBContext().newQuery(query_str);
            al_csas = (ArrayList) query_obj.execute(CategorySpecAttrib.inst(this));
            m_ctx.getSessionContext().putInShortTermCache(cache_key, al_csas);
        }

        m_ctx.getPerfLog().endIteration(this_function);
        return al_csas;
    }

    public String[][] getSecondarySpecs() throws AustinException
    {
      String this_function = "CategoryTree::getSecondarySpecs";
      m_ctx.getPerfLog().beginIteration(this_function);

      String cache_key = this_function + "::" + getName();
      // Distinct CATEGORY_SPEC_ID values of this hierarchy in the context's company at the
      // browsing version, one column per row; cached by hierarchy name.
      String[][] res = (String[][]) m_ctx.getSessionContext().getFromShortTermCache(cache_key);
      if (null == res)
      {
        String query =
          "\n select distinct csa_value " +
          "\n   from tctg_csa_cat_sys_attr " +
          "\n  where csa_company_id = " + m_ctx.getCompanyId() +
          "\n    and csa_cat_tree_id = " + getId() +
          "\n    and csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" +
          "\n    and csa_version_id <= " + getVersionId() +
          "\n    and csa_next_version_id >= " + getVersionId();

        logger.debug("category tree secondary spec get query is [" + query + "]");

        res = m_ctx.getDBContext().executeQuery(query);
        m_ctx.getSessionContext().putInShortTermCache(cache_key, res);
      }

      m_ctx.getPerfLog().endIteration(this_function);

      return res;
    }

    public ArrayList getMappedCategoryTreeList() throws AustinException
    {
        // Each row's first column is read as a hierarchy id, and that hierarchy is loaded at this
        // object's browsing version.
        String[][] res =
            QueryExec.getCcmBySrcCtrId(
                m_ctx,
                m_ctx.getCompanyId(),
                getId(),
                getVersionId(),
                getVersionId());
        ArrayList alTrees = new ArrayList();
        for (int i = 0; i < res.length; i++)
        {
            alTrees.add(
                m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(
                    Checks.checkCategoryTreeId(res[i][0]),
                    getVersionId()));
        }

        return alTrees;
    }

    // destination tree id and version -> category tree map
    private HashMap m_hmCategoryTreeMaps = new HashMap();

    public ICategoryTreeMap getCategoryTreeMap(ICategoryTree dst) throws AustinException
    {
      // Maps are cached per destination and version. Example: destination id 12 gives key
      // "12_999999999"; the same map object is returned on later calls and written by
      // commitCategoryTreeMaps.
      String sKey = getKeyForCategoryTreeMap(dst, 999999999);
      ICategoryTreeMap ctrMap = (ICategoryTreeMap) m_hmCategoryTreeMaps.get(sKey);
      if (ctrMap == null)
      {
        ctrMap = CategoryTreeMap.getMap(m_ctx, this, dst, 999999999);
        m_hmCategoryTreeMaps.put(sKey, ctrMap);
      }
      return ctrMap;
    }

    public ICategoryTreeMap getCategoryTreeMapByVersion(ICategoryTree dst, int versionId) throws AustinException
    {
      // Shares the cache with getCategoryTreeMap, with the caller's version in the key;
      // commitCategoryTreeMaps writes such a map only if its version is 999999999.
      String sKey = getKeyForCategoryTreeMap(dst, versionId);
      ICategoryTreeMap ctrMap = (ICategoryTreeMap) m_hmCategoryTreeMaps.get(sKey);
      if (ctrMap == null)
      {
        ctrMap = CategoryTreeMap.getMap(m_ctx, this, dst, versionId);
        m_hmCategoryTreeMaps.put(sKey, ctrMap);
      }
      return ctrMap;
    }

    private String getKeyForCategoryTreeMap(ICategoryTree dst, int versionId)
    {
      return (dst.getId() + "_" + versionId);
    }

    /** Retrieve all catalogs that have this CTR as their CTR or primary CTR, leaving out organization catalogs. **/
    private GenCtgCaaCatalogAttributes [] getCatalogsWithThisCategoryTreeAsCategoryTree(boolean primary)
      throws AustinException
    {
      // The catalog attribute value is cast to an integer and compared with this id at version id
      // 999999999; organization catalogs of the context's company are left out.
      String qry_str =
          new String(
            " SELECT *" +
            "    FROM tctg_caa_catalog_attributes " +
            " WHERE caa_company_id = " + m_ctx.getCompanyId() +
            "    AND caa_name = '" +
            (primary?CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db:
            CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db) + "' " +
            "    AND " + SQLConstJava.formatIntegerCast("caa_value") + " = " + getId() +
            "    AND caa_version_id <= " + 999999999 +
            "    AND caa_next_version_id >= " + 999999999 +
            "    AND caa_catalog_id NOT IN ( SELECT ctg_id " +
            "                                  FROM tctg_ctg_catalog " +
            "                                 WHERE ctg_type = '" + CatalogTypeEnum.ORGANIZATION_ENUM.db + "' " +
            "                                   AND ctg_company_id = " + m_ctx.getCompanyId() + " ) ");

      IQuery qry = m_ctx.getDBContext().newQuery(qry_str);
      return (GenCtgCaaCatalogAttributes [])qry.execute(GenCtgCaaCatalogAttributesTable.inst());
    }

    /** Check if current hierarchy can be deleted. If catalogs or collaboration areas are using it, a message is generated. **/
    public String checkIfCanDelete(int messageType) throws AustinException
    {
      // Returns null when no catalog and no collaboration area uses the hierarchy. Catalog use
      // takes precedence, and collaboration areas are checked only when there is none. messageType
      // 1 adds HTML markup; other values give plain text with newlines.
      StringBuffer errorMessage = new StringBuffer();
      GenCtgCaaCatalogAttributes [] primaryDependencies = getCatalogsWithThisCategoryTreeAsCategoryTree(true);
      GenCtgCaaCatalogAttributes [] secondaryDependencies = getCatalogsWithThisCategoryTreeAsCategoryTree(false);
      // A hierarchy used by a catalog as primary or secondary hierarchy cannot be deleted.
      if ((primaryDependencies.length > 0) || (secondaryDependencies.length > 0))
      {
        errorMessage.append(m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_PRIMARY_OR_SECONDARY_HIERARCHY).toString());
        if(messageType == 1)
        {
          errorMessage.append("<br>");
        }
        String ctgList = concatCatalogNamesForCheckDeleteMessage(primaryDependencies, secondaryDependencies);
        errorMessage.append(m_ctx.getMessage(ResourceList.CATEGORY_INFO_PRIMARY_OR_SECONDARY_HIERARCHY_FOR_CATALOG,
                new Object[] {ctgList}));
      }
      else
      {
        ICollaborationArea[] colAreas = getCollaborationAreas();
        if (colAreas != null && colAreas.length > 0)
        {
          // Are there any collaboration areas?
          if (messageType==1)
          {
            errorMessage.append("<font color='DD0000'><b>&nbsp;");
          }
          errorMessage.append(m_ctx.getMessage(ResourceList.CATEGORY_INFO_ATTENTION_USING_HIERARCHY).toString());
          if (messageType==1)
          {
            errorMessage.append("<br>");
          }
          else
          {
            errorMessage.append("\n");
          }
          errorMessage.append(m_ctx.getMessage(ResourceList.CATEGORY_INFO_DELETE_COLLABORATION_AREAS).toString());
          if (messageType==1)
          {
            errorMessage.append("<br></b></font>");
            errorMessage.append("<font color='000000'>");
          }
          // The first area name follows a newline and later ones follow "<br>", whatever the
          // messageType.
          for (int i = 0; i < colAreas.length; i++)
          {
            if (i > 0)
            {
              errorMessage.append("<br>");
            }
            else
            {
              errorMessage.append("\n");
            }
            errorMessage.append(colAreas[i].getName());
            if (messageType == 1)
            {
              errorMessage.append("</b></font><br>");
            }
          }
        }
        else
        {
          return null;
        }
      }
      return errorMessage.toString();
    }

    private String concatCatalogNamesForCheckDeleteMessage(
        GenCtgCaaCatalogAttributes [] primaryDependencies,
        GenCtgCaaCatalogAttributes [] secondaryDependencies) throws AustinException
    {
      // Names are joined with the localized comma, primary dependencies first and secondary ones
      // after them; each catalog is loaded by id to get its name.
      StringBuffer catalogList = new StringBuffer();
      for(int i = 0; i < primaryDependencies.length; i++)
      {
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(primaryDependencies[i].getCatalogId());
        if(i > 0)
        {
          catalogList.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_COMMA).toString());
        }
        catalogList.append(ctg.getName());
      }
      for(int i = 0; i < secondaryDependencies.length; i++)
      {
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(secondaryDependencies[i].getCatalogId());
        if(i > 0)
        {
          catalogList.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_COMMA).toString());
        }
        catalogList.append(ctg.getName());
      }
      return (catalogList.toString());
    }

    public String toString()
    {
      // Used in exception and log texts, for example when setNewRootCategory finds no spec.
      return ("hierarchy '" + getName() + "' (id=" + getId() + ")");
    }

    public void enforceGetCategoryByIdInvariance()
    {
      // Once on, getCategory, newCategory and addToCategoriesToCommit keep one object per id, so
      // repeated lookups return the same instance.
      m_bGetCategoryByIdInvariance = true;
    }

    void addToCategoriesToCommit(Category cat)
    {
      // Queueing is ignored for read-only hierarchies and for id -1; a later call for the same id
      // replaces the queued object.
      if (isReadOnly())
      {
        return;
      }
      if (cat.getId() == -1)
      {
        return;
      }
      if (m_bGetCategoryByIdInvariance)
      {
        m_hmCatIdCatObj.put(cat.getId() + "", cat);
      }
      m_categories_to_commit.put(cat.getId() + "", cat);
    }

    void removeFromCategoriesToCommit(Category cat)
    {
      m_categories_to_commit.remove(cat.getId() + "");
    }

    boolean isCategoryToCommit(int iCatId)
    {
      return m_categories_to_commit.containsKey(iCatId + "");
    }

    ICategory getFromCategoriesToCommit(int iCatId)
    {
      return (ICategory)m_categories_to_commit.get(iCatId + "");
    }

    /**
     * Queued edits keyed by id string; emptied by rollback and getAttributesFromDB, drained by
     * commitCategories.
     */
    private TreeMap m_categories_to_commit = new TreeMap();

    public IQuery getSecondarySpecIdsQuery() throws AustinException
    {
        // Returns the query unexecuted; unlike getSecondarySpecs it has no company filter and no
        // cache.
        StringBuffer secondarySpecIds =
            new StringBuffer(
                "\nselect distinct csa_value \n"
                    + "   from tctg_csa_cat_sys_attr \n"
                    + "   where csa_name = '"
                    + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db
                    + "'"
        + "\n     and csa_cat_tree_id = " + getId()
                    + "\n     and csa_version_id <= " + getVersionId()
                    + "\n     and csa_next_version_id >= " + getVersionId());
        IQuery query_obj =
            m_ctx.getDBContext().newQuery(secondarySpecIds.toString());
        return query_obj;
    }

    public boolean isSystemAttribute(String attributeName)
    {
        // A name counts as a system attribute when either the hierarchy or the container attribute
        // enum knows it.
        if (CategoryTreeAttributeEnum.getEnumFromDbName(attributeName) != null)
        {
            return true;
        }

        if (ContainerAttributeEnum.getEnumFromDbName(attributeName) != null)
        {
            return true;
        }
        return false;
    }

    public int getDefaultCoreAttributeGroupId() throws AustinException
    {
        // The group id is parsed through Checks from the core attribute group attribute.
        return Checks.checkAttrGroupId(getAttributeValue(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db));
    }

    public int getUserDefinedCoreAttributeGroupId() throws AustinException
    {
        return Checks.checkAttrGroupId(getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db));
    }

    public IAttrGroup getDefaultCoreAttributeGroup() throws AustinException
    {
      return getContext().getCatalogMgr().getAttrGroupById(getDefaultCoreAttributeGroupId());
    }

    public IAttrGroup getUserDefinedCoreAttributeGroup() throws AustinException
    {
      return getContext().getCatalogMgr().getAttrGroupById(getUserDefinedCoreAttributeGroupId());
    }


    public String getNodeIdColumnName()
    {
        // Node id column of the category attribute table, as used in the queries here.
        return "cab_node_id";
    }

    /**
     * Returns a List of String arrays (tuples). Each tuple has 5 elements. The first element is the path from the root node of the
     * category tree, made of the display values of the categories (or their primary keys when no display value is set), delimited by
     * displayPathDelimiter. The second element consists of the categories in the path, represented by their path attribute values,
     * delimited by rawPathDelimiter. The third element is the category id of the last node in the path. The fourth element is the
     * category tree id of the categories. The fifth element consists of the ids of the categories in the path, delimited by
     * idPathDelimiter. The tuples are sorted by display path.
     */
    public List getDisplayPathsForCategory(int iCategoryId, int versionId, String displayPathDelimiter, String rawPathDelimiter, String idPathDelim)
    {
        // The root is handled without the path query: its only path is itself. Other categories go
        // through getIdPaths. Category data is then gathered per hierarchy into one map before
        // constructPaths builds and sorts the tuples.
        String this_function = "CategoryTree::" + "getDisplayPathsForCategories1";
        m_ctx.getPerfLog().beginIteration(this_function);

        List alPaths;
        Map categoryTreeIdsToCategoryIds;

        if (getRootCategoryId() == iCategoryId)
        {
            // special case - the root is its own only path, no query needed
            List path = new LinkedList();
            path.add(iCategoryId + "");
            alPaths = new LinkedList();
            alPaths.add(path);
            Set categoryIdsForTree = new HashSet();
            categoryIdsForTree.add(iCategoryId + "");
            categoryTreeIdsToCategoryIds = new HashMap();
            categoryTreeIdsToCategoryIds.put(getId() + "", categoryIdsForTree);
        }
        else
        {
            Collection allLeafCategoryIds = new ArrayList(1);
            allLeafCategoryIds.add(iCategoryId + "");
            Object[] o = getIdPaths(allLeafCategoryIds, versionId, m_ctx);

            alPaths = (List)o[0];
            categoryTreeIdsToCategoryIds = (Map)o[1];
        }

        Map categoryIdsToCategoryData = new HashMap();
        Iterator iterator = categoryTreeIdsToCategoryIds.keySet().iterator();
        while(iterator.hasNext())
        {
            Object categoryTreeId = iterator.next();
            Set categoryIdsForCtrId = (Set)categoryTreeIdsToCategoryIds.get(categoryTreeId);
            EntryDataGatherer.getCategoryDataForCategoryIds(
                    categoryIdsForCtrId, this, false, categoryIdsToCategoryData);
        }
        // constructPaths' comparator reads the static currentContext, so the context is set right
        // before the call.
        setContext(m_ctx);
        List displayPrimaryPaths = constructPaths(alPaths, categoryIdsToCategoryData, displayPathDelimiter, rawPathDelimiter, idPathDelim);

        m_ctx.getPerfLog().endIteration(this_function);

        return displayPrimaryPaths;
    }

    /*
     * Returns one tuple per path leading to each of the given categories; the tuples have the
     * layout described at getDisplayPathsForCategory.
     */
    public List getDisplayPathsForCategories(
        Collection allLeafCategoryIds,
        int versionId,
        String displayPathDelimiter,
        String rawPathDelimiter,
        String idPathDelim)
    {
        String this_function = "CategoryTree::" + "getDisplayPathsForCategories1";
        m_ctx.getPerfLog().beginIteration(this_function);

        // An empty collection returns an empty list without querying.
        if (allLeafCategoryIds.size() == 0)
        {
            return (new ArrayList());
        }

        Object[] o = getIdPaths(allLeafCategoryIds, versionId, m_ctx);
        List alPaths = (List)o[0];
        Map categoryTreeIdsToCategoryIds = (Map)o[1];

        Map categoryIdsToCategoryData = new HashMap();
        Iterator iterator = categoryTreeIdsToCategoryIds.keySet().iterator();
        while(iterator.hasNext())
        {
            Object categoryTreeId = iterator.next();
            Set categoryIdsForCtrId = (Set)categoryTreeIdsToCategoryIds.get(categoryTreeId);
            EntryDataGatherer.getCategoryDataForCategoryIds(
                    categoryIdsForCtrId, this, false, categoryIdsToCategoryData);
        }
        setContext(m_ctx);
        List displayPrimaryPaths = constructPaths(alPaths, categoryIdsToCategoryData, displayPathDelimiter, rawPathDelimiter, idPathDelim);

        m_ctx.getPerfLog().endIteration(this_function);

        return displayPrimaryPaths;
    }

    /**
     * Static form for categories that may belong to several hierarchies; the hierarchy id keys are
     * parsed to int for gathering data, and the caller's context is used for sorting.
     */
    public static List getDisplayPathsForCategories(AustinContext ctx,
                                                    List allLeafCategoryIds,
                                                    int versionId,
                                                    String displayPathDelimiter,
                                                    String rawPathDelimiter,
                                                    String idPathDelim)
    {
        String this_function = "CategoryTree::" + "getDisplayPathsForCategories2";
        ctx.getPerfLog().beginIteration(this_function);

        if (allLeafCategoryIds.size() == 0)
        {
            return (new ArrayList());
        }

        Object[] o = getIdPaths(allLeafCategoryIds, versionId, ctx);
        List alPaths = (List)o[0];
        Map categoryTreeIdsToCategoryIds = (Map)o[1];

        Map categoryIdsToCategoryData = new HashMap();
        Iterator iterator = categoryTreeIdsToCategoryIds.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String categoryTreeId = (String)entry.getKey();
            int ctrId = Integer.parseInt(categoryTreeId);
            Set categoryIdsForCtrId = (Set)entry.getValue();
            EntryDataGatherer.getCategoryDataForCategoryIds(
                    ctx, categoryIdsForCtrId, ctrId, false, categoryIdsToCategoryData);
        }
        setContext(ctx);
        List displayPrimaryPaths = constructPaths(alPaths, categoryIdsToCategoryData, displayPathDelimiter, rawPathDelimiter, idPathDelim);

        ctx.getPerfLog().endIteration(this_function);

        return displayPrimaryPaths;
    }


    /**
     * Runs one query for the ancestor links of all given categories, reading the parent id from
     * column 0, the child from column 1 and the hierarchy id from column 3. Returns the id paths
     * and a map from hierarchy id to every category id seen. Given categories with no parent row
     * are resolved by processRootCategories.
     */
    private static Object[] getIdPaths(Collection allLeafCategoryIds, int versionId, AustinContext ctx)
    {
        String queryStr = SQLConstJava.getCategoryPathsForCategories(allLeafCategoryIds, versionId);
        IQuery q = ctx.getDBContext().newQuery(queryStr);
        String res[][] = (String[][])q.execute();

        Map childToParents = new HashMap();
        Map categoryTreeIdsToCategoryIds = new HashMap();

        for (int i = 0; i < res.length; i++)
        {
            String parentId = res[i][0];
            String childId = res[i][1];
            String ctrId = res[i][3];
            Set categoryIdsForTree = (Set)categoryTreeIdsToCategoryIds.get(ctrId);
            if (categoryIdsForTree == null)
            {
                categoryIdsForTree = new HashSet();
                categoryTreeIdsToCategoryIds.put(ctrId, categoryIdsForTree);
            }
            categoryIdsForTree.add(parentId);
            categoryIdsForTree.add(childId);
            // A child with one parent maps to that id string; a second distinct parent turns the
            // value into a set. Example: rows (1,5), (2,5), (5,9) give 5 to {1,2} and 9 to "5".
            Object existing = childToParents.get(childId);
            if (existing != null)
            {
                if (existing instanceof Set)
                {
                    Set existingSet = (Set)existing;
                    existingSet.add(parentId);
                }
                else
                {
                    if (!existing.equals(parentId))
                    {
                        Set set = new HashSet();
                        set.add(existing);
                        set.add(parentId);
                        childToParents.put(childId, set);
                    }
                }
            }
            else
            {
                childToParents.put(childId, parentId);
            }
        }

        List allPaths = new ArrayList();
        List rootCategories = new ArrayList();
        Iterator it = allLeafCategoryIds.iterator();
        while (it.hasNext())
        {
            // Ids are turned into strings to match the keys built from the query.
            String childId = it.next() + "";
            Object o = childToParents.get(childId);
            if (o != null)
            {
                List paths = getPathsForCategoryWorker(childId, childToParents);
                allPaths.addAll(paths);
            }
            else
            {
                rootCategories.add(childId);
            }
        }
        if (rootCategories.size() > 0)
        {
            processRootCategories(ctx, versionId, childToParents,
                                  categoryTreeIdsToCategoryIds, rootCategories, allPaths);
        }
        return new Object[] {allPaths, categoryTreeIdsToCategoryIds};
    }

    /**
     * Looks up the hierarchy of each parentless category at versionId, with the IN clause split by
     * DelimitedStringTools for long lists, and gives each one found a single-element path; ids not
     * present at that version get no path.
     */
    private static void processRootCategories(AustinContext ctx, int versionId, Map childToParents,
                                              Map categoryTreeIdsToCategoryIds,
                                              List rootCategories, List allPaths)
        throws AustinException
    {
        String inClause = DelimitedStringTools.fixInStatementMaxExpression(" cat_id in ", rootCategories, false);

        String qryStr =
            "SELECT cat_id, cat_container_id \n" +
            "  FROM tctg_cat_category \n" +
            " WHERE cat_next_version_id >= " + versionId + " \n" +
            "   AND cat_version_id <= " + versionId + " \n" +
            "   AND " + inClause;

        IQuery qry = ctx.getDBContext().newQuery(qryStr);
        String[][] res = (String[][])qry.execute();

        for(int i = 0; i < res.length; i++)
        {
            String [] tuple = res[i];
            String catId = tuple[0];
            String ctrId = tuple[1];
            Set categoryIdsForTree = (Set)categoryTreeIdsToCategoryIds.get(ctrId);
            if (categoryIdsForTree == null)
            {
                categoryIdsForTree = new HashSet();
                categoryTreeIdsToCategoryIds.put(ctrId, categoryIdsForTree);
            }
            categoryIdsForTree.add(catId);
            List paths = getPathsForCategoryWorker(catId, childToParents);
            allPaths.addAll(paths);
        }

    }

    /**
     * Returns paths from a top ancestor down to childId; with several parents there is one path
     * per ancestor route, and paths are extended in place. Example with the map above: 9 gives
     * [1,5,9] and [2,5,9], in set iteration order.
     */
    private static List getPathsForCategoryWorker(String childId, Map childToParents)
    {
        List paths;

        Object o = childToParents.get(childId);
        if (o == null)
        {
            // This child is not a child of anything.
            paths = new LinkedList();
            List path = new LinkedList();
            path.add(childId);
            paths.add(path);
        }
        else
        {
            List parentPaths = null; // filled in both branches below
            if (o instanceof Set)
            {
                // This child has multiple parents.
                Set parents = (Set)o;
                Iterator parentsIterator = parents.iterator();
                while (parentsIterator.hasNext())
                {
                    String parentId = (String)parentsIterator.next();
                    List parentPathsForParent = getPathsForCategoryWorker(parentId, childToParents);
                    if (parentPaths == null)
                    {
                        parentPaths = parentPathsForParent;
                    }
                    else
                    {
                        parentPaths.addAll(parentPathsForParent);
                    }
                }
            }
            else
            {
                // This child has a single parent.
                String parentId = (String)o;
                parentPaths = getPathsForCategoryWorker(parentId, childToParents);
            }
            // parentPaths get the childId added to them
            Iterator iterator = parentPaths.iterator();
            while (iterator.hasNext())
            {
                List path = (List)iterator.next();
                path.add(childId);
            }

            paths = parentPaths;
        }

        return paths;
    }

    /**
     * Turns id paths into tuples using data arrays laid out as key, display value, path value,
     * hierarchy id. Example: path [1,5,9] with display values "Root" and "Shoes" and an empty one
     * for 9, whose key is "C9", gives display path "Root/Shoes/C9" with "/" as delimiter.
     */
    private static List constructPaths(List paths,
                                       Map categoryIdsToCategoryData,
                                       String displayPathDelimiter,
                                       String rawPathDelimiter,
                                       String idPathDelimiter)
    {
        List displayPrimaryPaths = new ArrayList();

        Iterator pathsIterator = paths.iterator();
        while(pathsIterator.hasNext())
        {
            List path = (List)pathsIterator.next();
            StringBuffer displayPath = new StringBuffer();
            StringBuffer rawPath = new StringBuffer();
            StringBuffer idPath = new StringBuffer();
            String categoryTreeId = null;
            int size = path.size();

            Iterator pathIterator = path.iterator();
            while(pathIterator.hasNext())
            {
                String categoryId = (String)pathIterator.next();
                String[] data = (String[])categoryIdsToCategoryData.get(categoryId);

                String pkValue = null;
                if (data != null && data.length > 0)
                {
                    pkValue = data[0];
                }
                String displayValue = null;
                if (data != null && data.length > 1)
                {
                    displayValue = data[1];
                }
                String pathValue = null;
                if (data != null && data.length > 2)
                {
                    pathValue = data[2];
                }
                // The hierarchy id is taken from the last category in the path whose data holds
                // it.
                if (data != null && data.length > 3)
                {
                    categoryTreeId = data[3];
                }

                // Delimiters go before every segment except the first, in all three paths
                // together.
                if (displayPath.length() > 0)
                {
                    displayPath.append(displayPathDelimiter);
                    rawPath.append(rawPathDelimiter);
                    idPath.append(idPathDelimiter);
                }
                // An empty or missing display value falls back to the key.
                if ((displayValue != null) && (displayValue.length() > 0))
                {
                    displayPath.append(displayValue);
                }
                else
                {
                    displayPath.append(pkValue);
                }
                rawPath.append(pathValue);
                idPath.append(categoryId);
            }
            // The third tuple element is the last id in the path.
            String categoryIdToSave = (String)path.get(size-1);
            String[] tuple = new String[] {displayPath.toString(), rawPath.toString(), categoryIdToSave, categoryTreeId, idPath.toString()};
            displayPrimaryPaths.add(tuple);
        }

        // Sort on locale.
        Collections.sort(displayPrimaryPaths, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                String [] t1 = (String [])o1;
                String [] t2 = (String [])o2;
                return currentContext.getLocaleContext().getCollator().compare(t1[0].toUpperCase(),  t2[0].toUpperCase());
            }
        });

        return displayPrimaryPaths;
    }

    // context whose locale is used when sorting the paths in constructPaths
    private static AustinContext currentContext;

    /**
     * Sets the static context read by the sort in constructPaths; it is shared by every caller of
     * the path methods.
     */
    private static void setContext(AustinContext ctx)
    {
        currentContext = ctx;
    }

    public LockObjectEnum getLockEntityType()
    {
     return LockObjectEnum.CATEGORY_ENUM;

    }


}
