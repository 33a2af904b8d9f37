/*
 * Holds a read-only, in-memory copy of a catalog used as a lookup table, keyed by each item's
 * primary key. The constructor maps column positions to the spec's non-key attribute nodes. It
 * then loads every item of the catalog into a sorted map from key to LkpValues, and reads the
 * last-update timestamp only for the latest version. Lookups read that map, and column-based
 * queries translate positions to node ids through the column map. Because the map is sorted,
 * getKeys and getValues return parallel arrays, and getKeysUsingValues relies on that to pair each
 * value row with its key.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.fastcollections.FastIntIntHashMap;
import common.fastcollections.FastIntIntProcedure;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Immutable implementation of a lookup table.
 */
public class LookupTable implements ILookupTable {
  
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  
  
  private static Logger logger = Logger.getLogger(LookupTable.class.getName());

  
  // fields of the lookup table
  protected TreeMap      _map;
  protected ISpec        m_spec             = null;
  protected int          m_ctgId            = Checks.CATALOG_ID_DEFAULT_VALUE;
  protected int          m_versionId;
  protected String       m_name             = null;
  /**
   * Maps a column position (0-based, primary key excluded) to a spec node id.
   */
  protected FastIntIntHashMap m_colToNodeMap;
  
  // last update timestamp, only read for the latest version
  private long updateTimestamp = -1;
  
  public LookupTable(AustinContext ctx, ICatalog ctg)
    throws AustinException {
    
    m_ctgId = ctg.getId();
    m_versionId = ctg.getVersionId();
    m_name = ctg.getName();
    
    try {
      
      m_spec = ctg.getSpec();
      m_colToNodeMap = new FastIntIntHashMap();
      List al = m_spec.getOrderedAttributeNodeList();
      // The primary key node must be in the ordered list, since indexOf would give -1 and
      // remove(-1) would throw. Removing it leaves only value columns.
      al.remove(al.indexOf(m_spec.getPrimaryKeyNode())); // remove the primary key
      int x = 0;
      // Positions follow spec order. For nodes pk, color and size, color becomes column 0 and size
      // column 1.
      for (Iterator i = al.iterator(); i.hasNext(); ) {
        m_colToNodeMap.put(x++, ((INode) i.next()).getId());
      }
      
    } catch (AustinException e) {
      // there must be a spec.
      logger.fatal("HOW CAN WE NOT HAVE A FREAKING SPEC HERE");
    }
    
    // The TreeMap keeps keys sorted, so getKeys and getValues line up index by index.
    _map = new TreeMap();
    this.readFromCtg( ctg );
    
    // Only the version that isLatest treats as latest reads a timestamp; other versions keep -1
    // for getLastUpdate.
    if (m_versionId == 999999999) {      
      updateTimestamp = MutableLookupTable.getLkpTimestamp(ctx, m_ctgId);
    }
    
  }  
  
  public long getLastUpdate() { return updateTimestamp; }

  
  //------------------------------------------------
  //------------------------------------------------
  // public functions    
  //------------------------------------------------
  //------------------------------------------------

  public int getId() { return m_ctgId; }
  public String getName() { return m_name; }

  public int getSpecId() throws AustinException { return m_spec.getId(); }
  public ISpec getSpec() throws AustinException { return m_spec; }

  public int getVersionId() { return m_versionId; }

  public int getCurrentVersion() { return m_versionId; }
  public boolean isLatest() { return (m_versionId == 999999999); }

  public ScriptContextEnum getScriptContextType() { return ScriptContextEnum.CURRENT_CATALOG_ENUM; }
  
  /**
   * Always reports the single-string lookup type, whatever key type is stored on the catalog.
   */
  public String getType() {
    // TODO: type sensitive lkp table??
    return CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db;
  }

  //------------------------------------------------
  // nodes
  //------------------------------------------------
  
  public String[] getColumnNames() throws AustinException {
    
    // columns exclude the primary key
    int len = getColumnCount();
    // Names are built in column order by mapping each position to its node id and reading that
    // node's name from the spec.
    String[] colNames = new String[len];
    for (int i = 0; i < len; i++) {
      
      int nId = m_colToNodeMap.get(i);
      colNames[i] = m_spec.getINode(nId).getName();
      
    }
   return colNames;
  }

  public int getColumnCount() {
    // columns exclude the primary key
    return m_colToNodeMap.size();
  }
  
  public int getColumnForNodeId(final int nodeId) {
    // A one-element array carries the result out of the anonymous procedure, which can only see
    // final locals.
    final int[] res = new int[1];
    res[0] = -1;
    m_colToNodeMap.forEachEntry(new FastIntIntProcedure() {
      // Returning false stops the scan at the first column mapped to nodeId. If none matches, -1
      // is kept.
      public boolean execute(int i, int p) {
        if (p == nodeId) {
          res[0] = i;
          return false;
        }
        return true;
      }
    });
    
    return res[0];
  }
  
  public int getNodeIdForColumn(int colPos) { return m_colToNodeMap.get(colPos); }
  
  // convenience 
  public String getNodeIdColumnName() { return "ita_node_id"; }
  
  //------------------------------------------------
  
  private void readFromCtg( ICatalog ctg ) throws AustinException {
    
    final boolean READ_ONLY_FLAG = true;
    // Items come from a read-only item set. Each one is cast to Item, so the iterator must yield
    // Item objects.
    Iterator itemIterator = ctg.getItemSet( READ_ONLY_FLAG ).getIterator();
    
    while ( itemIterator.hasNext() ) {
      Item it = (Item) itemIterator.next();
      this.addItemToMap( it );
    }
    
  }  
  
  /**
   * Renders as [[Name=n][Values={key=values, ...}]], using the TreeMap's own formatting.
   */
  public String toString() {
    
    StringBuffer sb = new StringBuffer();
    
    sb.append("[");
    sb.append("[Name=").append(this.getName()).append("]");
    sb.append("[Values=");
    sb.append("").append(_map);
    sb.append("]");  
    
    sb.append("]");
    
    return sb.toString();
  }
  
  
  /**
   * @return all <b>keys</b> in the map as an array of strings
   */
  public String[] getKeys() {
    return (String[]) _map.keySet().toArray(new String[0]);
  }

  
  /**
   * @return all values in the map as an array of values
   */
  public LkpValues[] getValues() {
    return (LkpValues[]) _map.values().toArray(new LkpValues[0]);
  }
  
  
  /**
   * Returns the LkpValues object for the specified key, or null.
   */
  public LkpValues getValuesForKey(String key) throws AustinException {
    
    LkpValues val = (LkpValues) _map.get(key);
    
    return val;
  }
  
  /**
   * Returns an array of the resolved values for the specified key using
   * the set value mapping field.
   */
  public String[] lookup(String key) throws AustinException {
    
    // A missing key yields an empty array rather than null.
    LkpValues val = this.getValuesForKey( key );
    if (val == null) {
      return new String[0];
    }
    return val.getStringArray();
    
  }  
  
  public HashMap getKeysUsingValues(HashMap inValues) throws AustinException {
    
    // Null or empty criteria return null, not an empty map.
    if (null == inValues || 0 == inValues.size() ) { return null; }
    
    // Map of the values and keys    
    String[] keys = getKeys();
    LkpValues[] values = getValues();
    
    // Put the keys in an array list
    ArrayList keyList = new ArrayList();
    
    // Iterate the lkp table, matching keys to the input map
    for (int j = 0; j < values.length; j++) {
      
      LkpValues lkpValue = values[j];
      // A row stays a match unless a criterion's node holds a different value. A node with no
      // value for this row does not rule the row out.
      boolean isEqual = true;
      
      int nodeId;
      Iterator it = inValues.keySet().iterator();
      while (it.hasNext()) {

        String colPosOrPath = (String) it.next();
        // Criteria keys without a slash are column positions, and others are spec paths. For
        // {"0":"red"} with column 0 mapped to color, rows whose color is red are kept and rows
        // with blue are dropped.
        if (colPosOrPath.indexOf("/") == -1) {
          // this is a column!
          try {
            int colPos = Integer.parseInt(colPosOrPath);
            nodeId = m_colToNodeMap.get(colPos);
          } catch (NumberFormatException e) {
            // Non-numeric column keys become -1 and are skipped below, like paths that resolve to
            // -1.
            nodeId = -1;
          }

        } else {
          // this is a path
          nodeId = m_spec.getNodeIdFromPath(colPosOrPath);
        }
        
        if (nodeId == -1) { continue; }
        
        String val = lkpValue.getValueForNodeId(nodeId);
        if (val != null && !val.equals( inValues.get(colPosOrPath) ))  {
          isEqual = false;
          break;
        }
      } // END of it.hasNext()      

      // if the values matched the input
      if (isEqual) {
        // keys[j] pairs with values[j] because both arrays come from the same sorted map.
        keyList.add( keys[j] );
      }
      
    } // END of j == 0 to values.length
    
    return ScriptUtils.buildHashMapFromArray(keyList);
    
  }
  
  //------------------------------------------------
  //------------------------------------------------
  // protected functions
  //------------------------------------------------
  //------------------------------------------------  



  protected int addItemToMap( IItem item )
  throws AustinException {
    // Counts the values stored, which is the return value.
    int res = 0;
    
    // save this initial key to ValuesHash mapping
    LkpValues values = new LkpValues(m_colToNodeMap, item.getId(), item.getPrimaryKey());
    
    List l = item.getOrderedFlatPrimaryEntryNodes();
    for (Iterator i = l.iterator(); i.hasNext(); ) {
      EntryNode en = (EntryNode) i.next();
      INode node = en.getNode();
      
      // skip the root and the primary key nodes
      if ( !en.getNode().isRoot() && !en.getNode().isPrimaryKey() ){
        // Root and primary key nodes are skipped, since the key is already the map key. Every
        // other node's value is stored as a string under its node id.
        String valueStr = en.getValue().toString();
        if( valueStr != null ) {
          values.addValue(node.getId(), valueStr );
          res++;
        }
      }
    }
    // An existing entry for the same primary key is replaced, so among items with duplicate keys
    // the last one read wins.
    _map.remove( item.getPrimaryKey() );
    _map.put( item.getPrimaryKey(), values );
    return res;
  }  

 
  
}
