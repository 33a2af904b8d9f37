/*
 * Holds one tab row as a spec id, a node id and a tabular-display flag, all settable after
 * construction; rows loaded from the database or built from attribute groups get the flag true,
 * while rows set from the UI take it from a per-node map, defaulting to false.
 */
package com.ibm.ccd.content.common;

/**
 * A row of a CtgTab: a spec node and whether it is displayed in tabular form.
 */
public class CtgTabRow {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private int _specId;
    private int _nodeId;
    private boolean _displayTabular;

    public CtgTabRow(int specId, int nodeId, boolean displayTabular) {
        _specId = specId;
        _nodeId = nodeId;
        _displayTabular = displayTabular;
    }

    public int getSpecId() {
        return _specId;
    }

    public void setSpecId(int specId) {
        _specId = specId;
    }

    public int getNodeId() {
        return _nodeId;
    }

    public void setNodeId(int nodeId) {
        _nodeId = nodeId;
    }

    public boolean getDisplayTabular() {
        return _displayTabular;
    }

    public void setDisplayTabular(boolean displayTabular) {
        _displayTabular = displayTabular;
    }

    /**
     * The display flag is left out, so two rows that differ only in it print the same text.
     */
    public String toString() {
        return "TABROW::spcId[" + getSpecId() + "]nodId[" + getNodeId() + "]";
    }
} // class
