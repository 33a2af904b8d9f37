package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.INode;

import common.util.Checks;

/**
 * A spec id and node id pair; two instances are equal when both ids match, and a field left unset
 * holds -1.
 */
public class SpecNodeId {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	int m_specId = -1;
	int m_nodeId = -1;

	/*
	 * Create new SpecNodeId given Spec id and Node id
	 */
	public SpecNodeId(int specId, int nodeId)  {
		m_specId = specId;
		m_nodeId = nodeId;
	}
	
	/*
	 * Create new SpecNodeId given INode
	 */
	public SpecNodeId(INode node) {
		// A null node gives the Checks default ids instead of failing, so the getters still return
		// values.
		this((null != node) ? node.getSpec().getId() : Checks.SPEC_ID_DEFAULT_VALUE,
				(null != node ) ? node.getId() : Checks.NODE_ID_DEFAULT_VALUE);		
	}

	/**
	 * Gets the specId
	 * @return Returns a int
	 */
	public int getSpecId() {
		return m_specId;
	}

	/**
	 * Gets the nodeId
	 * @return Returns a int
	 */
	public int getNodeId() {
		return m_nodeId;
	}
	
    public String toString() {
        // Spec id 5 and node id 12 print as "5::12".
        return new StringBuffer().append(m_specId).append("::").append(m_nodeId).toString();
    }
    
    /**
     * hashCode is built from the same ids that equals compares, so equal instances share a bucket.
     */
    public int hashCode() {
        return 31 * m_specId + m_nodeId;
    }

    /**
     * Two instances are equal when both the spec id and the node id match.
     */
    public boolean equals(Object obj) {
    	if(obj == null) {
    		return false;
    	}
        if(!(obj instanceof SpecNodeId)) {
        	return false;
        }
        SpecNodeId specNodeId = (SpecNodeId)obj;
        if((specNodeId.getSpecId() == getSpecId()) && (specNodeId.getNodeId() == getNodeId())) {
        	return true;
        } else {
        	return false;
        }        
    }
}
