/*
 * Base class for sets of entries, which are items in a catalog or categories in a category tree,
 * layered on the generic trigo-object set. Subclasses fill m_entries on demand through
 * fetchEntries, which the inherited fetchTrigoObjects calls. Static helpers build ItemSet or
 * CategorySet instances from entry arrays, lists, ids or primary keys, choosing the concrete class
 * from the first entry or from the container's type. cloneEntrySet rebuilds a set from entry ids
 * and can carry each entry's exit values and listeners across. getPrimaryKeysForIds and
 * getIdsForPrimaryKeys translate between ids and primary keys with direct SQL.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IEntryStateListener;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.db.String2DProcessor;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.fastcollections.FastObjectIntHashMap;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract public class AbstractEntrySet extends AbstractTrigoObjectSet implements IEntrySet {

  public static final String copyright = "Licensed Material - Property of IBM " + //
      ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 " + //
      "- All Rights Reserved. US Government Users Restricted " + //
      "Rights - Use, duplication or disclosure restricted by " + //
      "GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(AbstractEntrySet.class.getName());
  protected IEntry m_entries[];

  protected EntryDataSet m_EntryDataSet;

  /**
   * Fetches the trigo objects in the given range by delegating to fetchEntries.
   */
  protected void fetchTrigoObjects(int firstTrigoObjectIndex, int lastTrigoObjectIndex)
      throws AustinException
  {
    fetchEntries(firstTrigoObjectIndex, lastTrigoObjectIndex);
  }

  /**
   * Populates m_entries at positions ranging firstEntryIndex to lastEntryIndex.
   * 
   * @throws AustinException
   */
  abstract protected void fetchEntries(int firstEntryIndex, int lastEntryIndex)
      throws AustinException;

  protected void setLocalEntriesAndPopulateEntryIds(IEntry[] entries)
  {
    setLocalTrigoObjectsAndPopulateTrigoObjectIds(entries);
  }

  public String getName()
  {
    return "AbstractEntrySet";
  }

  public String getType()
  {
    return "AbstractEntrySet";
  }

  /**
   * Clones this set's own entries into a set for the given context, carrying neither exit values
   * nor listeners.
   */
  public IEntrySet cloneEntrySet(AustinContext ctx, boolean bReadOnly) throws AustinException
  {
    // Neither exitValues nor listeners are carried over by default.
    return cloneEntrySet(ctx, getContainer(), getIterator(), bReadOnly, false, false);
  }

  public static IEntrySet cloneEntrySet(AustinContext ctx, IContainer container,
      ArrayList entryList, boolean bReadOnly, boolean bPropagateExitValues,
      boolean bPropagateListeners) throws AustinException
  {
    return cloneEntrySet(ctx, container, entryList.iterator(), bReadOnly, bPropagateExitValues,
        bPropagateListeners);
  }

  /**
   * Works in two passes. The first pass collects each source entry's id and, when requested, its
   * exit values and listeners, keyed by the id as a string. The second pass builds a new set from
   * those ids and copies the saved state onto the new set's entries, keyed the same way. Null
   * elements in the iterator are logged and skipped.
   */
  public static IEntrySet cloneEntrySet(AustinContext ctx, IContainer container, Iterator itr,
      boolean bReadOnly, boolean bPropagateExitValues, boolean bPropagateListeners)
      throws AustinException
  {
    IEntry entry = null;

    IEntry clonedEntry = null;

    IEntrySet newSet = null;

    // abort, return null
    if (itr == null) {
      // A null iterator yields null. An empty iterator also ends in null, because no entry is seen
      // and so neither set class is chosen.
      return null;
    }

    // Keys are "" + id strings, and lookups in the second pass must use the same form; for
    // example, an entry with id 5 is stored under "5".
    Map idToExitValuesMap = new HashMap();
    Map idToSingleListener = new HashMap();
    Map idToListeners = new HashMap();

    ArrayList alEntries = new ArrayList();
    ArrayList alEntryIds = new ArrayList();

    logger.debug("AbstractEntrySet.cloneEntrySet ENTRY");

    while (itr.hasNext()) {
      entry = (IEntry) itr.next();

      // If this happens, it would be useful to
      // know where the null object that got into
      // the iterator came from.

      if (entry == null) {
        logger.error("Unexpected null IEntry in Iterator");
        continue;
      }


      // Preserve the exit values in the clone if it was requested.

      if (bPropagateExitValues == true) {
        idToExitValuesMap.put("" + entry.getId(), entry.getExitValuesMap());
      }

      // Preserve the single listener in the clone if it was requested.

      if (bPropagateListeners) {
        idToSingleListener.put("" + entry.getId(), entry.getSingleStateListener());
      }

      // Preserve the extra listeners in the clone if it was requested.

      if (bPropagateListeners) {
        idToListeners.put("" + entry.getId(), entry.getListeners());
      }

      alEntryIds.add("" + entry.getId());
    }


    // The set class follows the last element the iterator returned. If that element was null, or
    // is neither an IItem nor an ICategory, newSet stays null and null is returned.
    if (entry != null && entry instanceof IItem) {
      newSet = new ItemSet(ctx, (ICatalog) container, alEntryIds, bReadOnly);
    } else if (entry != null && entry instanceof ICategory) {
      newSet = new CategorySet(ctx, (ICategoryTree) container, alEntryIds, bReadOnly);
    }

    if (newSet != null) {
      // Walks the entries of the set just built from ids, so the state is applied to that set's
      // entries, not to the source entries.
      itr = newSet.getIterator();
      while (itr.hasNext()) {
        entry = (IEntry) itr.next();

        // We always want to switch on the incoming boolean to propagate
        // exit values even if this is null. Then the entry won't have
        // "left overs".

        if (bPropagateExitValues == true) {
          // If exit values for entries 5 and 7 were saved, the new entry with id 7 receives the
          // map saved under "7". An id with no saved map gets null.
          entry.setExitValuesMap((HashMap) idToExitValuesMap.get("" + entry.getId()));
          logger.debug("AbstractEntrySet.cloneEntrySet, entry(" + entry.getId() + ").hashCode="
              + entry.hashCode() + ", propagating exitValuesMap="
              + entry.getExitValuesMap());
        } else {
          // Clearing the state when propagation is off keeps a new entry from holding exit values
          // or listeners left over from elsewhere.
          entry.setExitValuesMap(null);
        }

        // Set the single listener in the new entry
        // and then the multiple ones in their set.

        if (bPropagateListeners) {
          entry.setSingleStateListener((IEntryStateListener) idToSingleListener
              .get("" + entry.getId()));

          entry.setListeners((Set) idToListeners.get("" + entry.getId()));
        } else {
          entry.setSingleStateListener(null);
          entry.setListeners(null);
        }

        alEntries.add(entry);
      }

      // A second set is built from the prepared entry objects, so the returned set holds exactly
      // those entries with the state applied above.
      if (entry instanceof IItem) {
        newSet = new ItemSet(ctx, (ICatalog) container, (IItem[]) alEntries.toArray(new IItem[0]),
            bReadOnly);
      } else if (entry instanceof ICategory) {
        newSet = new CategorySet(ctx, (ICategoryTree) container, (ICategory[]) alEntries
            .toArray(new ICategory[0]), bReadOnly);
      }
    }

    return newSet;
  }

  public abstract EntryDataSet getEntryDataSet();

  public void clearEntryDataSet()
  {
    // Does nothing when no data set has been loaded. The field itself is left in place.
    if (m_EntryDataSet != null)
      m_EntryDataSet.cleanUp();
  }

  // --------------------------------------------------------------
  // Utilities
  // --------------------------------------------------------------

  // Sort the entry ids
  protected void sortEntryIds()
  {
    sortTrigoObjectIds();
  }

  public void setExitValues(String stepPath, String exitValue)
      throws AustinException
  {
    // A null step path is rejected before any entry is changed. A null exitValue is passed on to
    // each entry as is.
    if (stepPath == null) {
      throw new AustinException("null stepPath given");
    }
    Iterator j = getIterator();
    while (j.hasNext()) {
      IEntry entry = (IEntry) j.next();
      entry.setExitValue(stepPath, exitValue);
    }
  }

  /**
   * The first element decides the set class, so the array must be non-empty and every element must
   * share that element's type, or the casts below fail. Returns null when the first element is
   * neither an item nor a category.
   */
  public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, IEntry entries[])
      throws AustinException
  {
    if (entries[0] instanceof IItem) {
      IItem items[] = new IItem[entries.length];
      for (int i = 0; i < items.length; i++)
        items[i] = (IItem) entries[i];
      return new ItemSet(ctx, (ICatalog) container, items, false);
    } else if (entries[0] instanceof ICategory) {
      ICategory categories[] = new ICategory[entries.length];
      for (int i = 0; i < categories.length; i++)
        categories[i] = (ICategory) entries[i];
      return new CategorySet(ctx, (ICategoryTree) container, categories, false);
    } else
      return null;
  }

  public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, ArrayList entries)
      throws AustinException
  {
    // Unlike the array overload, a null or empty list returns null instead of failing.
    if (entries == null || entries.size() <= 0) return null;
    if (entries.get(0) instanceof IItem) {
      IItem items[] = new IItem[entries.size()];
      for (int i = 0; i < items.length; i++)
        items[i] = (IItem) entries.get(i);
      return new ItemSet(ctx, (ICatalog) container, items, false);
    } else if (entries.get(0) instanceof ICategory) {
      ICategory categories[] = new ICategory[entries.size()];
      for (int i = 0; i < categories.length; i++)
        categories[i] = (ICategory) entries.get(i);
      return new CategorySet(ctx, (ICategoryTree) container, categories, false);
    } else
      return null;
  }

  /**
   * Only catalogs are handled: the primary keys become the keys of a map with null values, so
   * duplicate keys collapse into one. Any other container yields null.
   */
  public static IEntrySet getEntrySetByPk(AustinContext ctx, IContainer container,
      ArrayList entryPk) throws AustinException
  {
    if (container instanceof ICatalog) {
      int entryCount = entryPk.size();
      HashMap hm = new HashMap(entryCount);
      for (int i = 0; i < entryCount; i++) {
        hm.put(entryPk.get(i), null);
      }
      return new ItemSet(ctx, (ICatalog) container, hm, false);
    } else {// other containers are not supported
      return null;
    }
  }

  public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, int[] entryIds)
      throws AustinException
  {
    if (container instanceof ICatalog) {
      return new ItemSet(ctx, (ICatalog) container, entryIds, false);
    } else {
      // Any container that is not a catalog is cast to ICategoryTree, so callers must pass one of
      // those two kinds.
      return new CategorySet(ctx, (ICategoryTree) container, entryIds, false);
    }
  }

  /**
   * Fetches the primary keys for all given entryIds.
   * 
   * @param container an IContainer for which entries are required.
   * @param entryIds an int[] that contain the entryIds.
   * @return a FastIntObjectHashMap of id->primaryKey for all given entryIds, or null if the query
   *         failed, or empty map if entryIds were null or empty.
   * @throws AustinException
   */
  public static FastIntObjectHashMap getPrimaryKeysForIds(AustinContext ctx,
      IContainer container, int[] entryIds) throws AustinException
  {
    String query = null;
    // A null or empty id array returns an empty map without querying.
    if (entryIds == null || entryIds.length == 0) {
      return new FastIntObjectHashMap(0);
    }
    // The item query is limited to the container, to a fixed itm_next_version_id value and to the
    // context's company. The category query below is limited only by container and version.
    if (container instanceof ICatalog) {
      query = "\n SELECT itm_id, itm_primary_key " + "\n   FROM tctg_itm_item "
          + "\n  WHERE itm_container_id = "
          + container.getId()
          + "\n    AND itm_next_version_id = "
          + 999999999
          + "\n    AND "
          + DelimitedStringTools.fixInStatementMaxExpression("itm_id in", entryIds, false) + "\n"
          + "    AND itm_company_id = " + ctx.getCompanyId();
    } else {// category tree
      query = "\n SELECT cat_id, cat_primary_key " + "\n   FROM tctg_cat_category "
          + "\n  WHERE "
          + DelimitedStringTools.fixInStatementMaxExpression("cat_id in", entryIds, false) + "\n"
          + "    AND cat_next_version_id = " + 999999999 + "\n"
          + "    AND cat_container_id = " + container.getId();
    }
    String[][] res = null;
    // A failed query is logged and not rethrown. The method then returns null, which callers must
    // tell apart from an empty map.
    try {
      IQuery query_obj = new Query(ctx, query, null);
      res = (String[][]) query_obj.execute(String2DProcessor.inst());
    } catch (AustinException e) {
      logger.error("Failed to execute query: " + query, e);
    }
    if (res == null) {
      return null;
    }

    FastIntObjectHashMap hmIdToPk = new FastIntObjectHashMap(res.length);
    for (int i = 0; i < res.length; i++) {
      // An id that does not parse as an int is stored under -1. Requested ids that have no
      // matching row are simply absent from the map.
      hmIdToPk.put(StringUtils.checkInt(res[i][0], -1), res[i][1]);
    }
    return hmIdToPk;
  }

  /**
   * Reverse of getPrimaryKeysForIds, mapping primary key to id. It has the same empty-input,
   * failure and unparsable-id handling.
   */
  public static FastObjectIntHashMap getIdsForPrimaryKeys(AustinContext ctx,
      IContainer container, List primaryKeys) throws AustinException
  {
    String query = null;
    if (primaryKeys == null || primaryKeys.size() == 0) {
      return new FastObjectIntHashMap(0);
    }
    if (container instanceof ICatalog) {
      query = "\n SELECT itm_id, itm_primary_key " + "\n   FROM tctg_itm_item "
          + "\n  WHERE itm_container_id = "
          + container.getId()
          + "\n    AND itm_next_version_id = "
          + 999999999
          + "\n    AND "
          + DelimitedStringTools.fixInStatementMaxExpression("itm_primary_key in", primaryKeys,
              false, true) + "\n" + "    AND itm_company_id = " + ctx.getCompanyId();
    } else {// category tree
      // Category trees take their SQL from SQLConstJava rather than building it inline.
      query = SQLConstJava.getIdsForPrimaryKeysQuery(container.getId(), primaryKeys);
    }
    String[][] res = null;
    try {
      IQuery query_obj = new Query(ctx, query, null);
      res = (String[][]) query_obj.execute(String2DProcessor.inst());
    } catch (AustinException e) {
      logger.error("Failed to execute query: " + query, e);
    }
    if (res == null) {
      return null;
    }

    FastObjectIntHashMap hmPkToId = new FastObjectIntHashMap(res.length);
    for (int i = 0; i < res.length; i++) {
      hmPkToId.put(res[i][1], StringUtils.checkInt(res[i][0], -1));
    }
    return hmPkToId;
  }

}
