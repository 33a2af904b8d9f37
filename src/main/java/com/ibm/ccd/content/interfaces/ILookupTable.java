/*
 * Defines a lookup table as a set of keys, each with one row of values spread over columns, where
 * every column is also tied to a node id. LkpValues holds the row for one key. It stores the
 * values by node id and reads them back in column order through a column-position-to-node-id map.
 * That map is handed in by the caller and its reference is kept. Callers translate between the two
 * indexes with getColumnForNodeId and getNodeIdForColumn.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.element.interfaces.IVersioned;

import common.error.AustinException;
import common.fastcollections.FastIntIntHashMap;
import common.fastcollections.FastIntObjectHashMap;
import common.util.Debug;

import java.util.ArrayList;
import java.util.HashMap;

public interface ILookupTable extends ISpecDriven, IVersioned, ICacheable, IUnique {
    public static final String copyright =
                                         "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    // get lookup table name
    public String getName();

    public String[] getKeys();

    public LkpValues[] getValues();

    // get value for key
    public LkpValues getValuesForKey(String key) throws AustinException;

    // lookup a input key in table
    public String[] lookup(String key) throws AustinException;

    // get column count of table
    public int getColumnCount();

    // get all column names
    public String[] getColumnNames() throws AustinException;

    // get column position of a node id
    public int getColumnForNodeId(int nodeId);

    // get node id of a column position
    public int getNodeIdForColumn(int colPos);

    public HashMap getKeysUsingValues(HashMap values) throws AustinException;

    public long getLastUpdate();

    // class to hold lookuptable value for a key
    public class LkpValues {
        /**
         * Column position to node id, kept by reference from the constructor. getStringArray walks
         * positions 0 to size()-1, so positions are expected to run without gaps from 0.
         */
        private FastIntIntHashMap _colPosToNodeIdMap;

        /**
         * Values keyed by node id and filled only through addValue. The constructor always creates
         * it, so it starts out empty and is never null.
         */
        private FastIntObjectHashMap _nodIdToValueMap;

        private int _itm_id;

        private String _key;

        public LkpValues(FastIntIntHashMap colPosToNodeIdMap, int itmId, String key) {
            this._colPosToNodeIdMap = colPosToNodeIdMap;
            this._nodIdToValueMap = new FastIntObjectHashMap();
            this._itm_id = itmId;
            this._key = key;
        }

        public int getItemId() {
            return this._itm_id;
        }

        public String getKey() {
            return this._key;
        }

        public String toString() {
            return new StringBuffer().append("LKPVALUES for ").append(_key).append(" \n").append(
                    Debug.toStr(getStringArray())).append("\n").toString();
        }

        /**
         * Builds one string per column position, in position order. A value the map yields as null
         * becomes the text "null", because StringBuffer appends null that way. For example, with
         * positions {0→17, 1→42} and only node 17 set to "x", the result is ["x", "null"].
         */
        public String[] getStringArray() {
            if (_nodIdToValueMap == null || _colPosToNodeIdMap == null)
                return new String[0];
            ArrayList al = new ArrayList();
            for (int i = 0; i < this._colPosToNodeIdMap.size(); i++) {
                int nodeid = _colPosToNodeIdMap.get(i);
                al.add(new StringBuffer().append("").append(_nodIdToValueMap.get(nodeid)).toString());
            }
            return (String[])al.toArray(new String[0]);
        }

        public void addValue(int nodeId, String val) {
            _nodIdToValueMap.put(nodeId, val);
        }

        public String getValueForNodeId(int nodeId) {
            return (String)_nodIdToValueMap.get(nodeId);
        }

        public String getValueForColPos(int colPos) {
            // Two-step lookup: the column position gives a node id, and that node id gives the
            // stored value.
            return (String)_nodIdToValueMap.get(this._colPosToNodeIdMap.get(colPos));
        }
    }
}
