package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

/**
 * encapsulates node id and id of an node as well as full name
 */
public class ViewNodeHolder
{
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, "
            + "2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private int m_iNodeId;
    private int m_iSpecId;
    private String m_sFullName;
    private int m_iType;
    /**
     * Bit 2 marks a leaf and bit 1 a top-level node; the default 4 has neither bit set.
     */
    private int m_iLevelType = 4;

    private int m_iOrderInSpec = -1;

    private Object m_originalObject = null;

    private INode m_node = null;

    /**
     * Constructor to just set node id
     * 
     * @param iNodeId
     */
    public ViewNodeHolder(int iNodeId)
    {
        m_iNodeId = iNodeId;
    }

    /**
     * Constructor using an EntryNode
     * 
     * @param EntryNode
     */
    public ViewNodeHolder(EntryNode en)
    {
        // Delegates to the INode constructor, so id, spec and level bits come from the entry's
        // node and only the name and original object are replaced.
        this(en.getNode());
        m_originalObject = en;
        m_node = en.getNode();
        m_sFullName = "entrynode id: " + en.getId();
    }

    /**
     * Constructor using an INode
     * 
     * @param node
     */
    public ViewNodeHolder(INode node)
    {
        this(node.getId(), node.getSpec().getId(), "nodeid: " + node.getId(), 1);
        m_originalObject = node;
        m_node = node;
        // it may be hard to compute the full-name from the node
        // have to first compute from the root, then work the way down.
        if (node.isLeaf()) m_iLevelType |= 2;

        if (null != node.getParent() && node.getParent().isRoot()) m_iLevelType |= 1;
    }

    /**
     * Constructor using a categoryspecattrib
     * 
     * @param attrib
     */
    public ViewNodeHolder(CategorySpecAttrib attrib)
    {
        this(attrib.getId(), attrib.getSpecId(), attrib.getDisplayAttributeName(), 2);
    }

    /**
     * Main constructor
     * 
     * @param iNodeId
     * @param iSpecId
     * @param sFullName
     */
    public ViewNodeHolder(int iNodeId, int iSpecId, String sFullName, int iType)
    {
        this(iNodeId, iSpecId, sFullName, iType, 4);
    }

    public ViewNodeHolder(int iNodeId, int iSpecId, String sFullName, int iType, int iLevel)
    {
        m_iNodeId = iNodeId;
        m_iSpecId = iSpecId;
        m_sFullName = sFullName;
        m_iType = iType;
        m_iLevelType = iLevel;
    }

    /**
     * set NodeId
     * 
     * @param nodeId
     */
    public void setNodeId(int nodeId)
    {
        m_iNodeId = nodeId;
    }

    /**
     * sets specid
     * 
     * @param specId
     */
    public void setSpecId(int specId)
    {
        m_iSpecId = specId;
    }

    /**
     * Set full name
     * 
     * @param fullName
     */
    public void setFullName(String fullName)
    {
        m_sFullName = fullName;
    }

    public void setType(int type)
    {
        m_iType = type;
    }

    public void setLevelType(int levelType)
    {
        m_iLevelType = levelType;
    }

    /**
     * Sets the order of this element within specification.
     * 
     * @param orderInSpec
     */
    public void setOrderInSpec(int orderInSpec)
    {
        m_iOrderInSpec = orderInSpec;
    }

    /**
     * Get Node Id
     * 
     * @return node id
     */
    public int getNodeId()
    {
        return m_iNodeId;
    }

    /**
     * Get specid
     * 
     * @return spec id
     */
    public int getSpecId()
    {
        return m_iSpecId;
    }

    /**
     * Get full name
     * 
     * @return full name
     */
    public String getFullName()
    {
        return m_sFullName;
    }

    public int getType()
    {
        return m_iType;
    }

    public int getLevelType()
    {
        return m_iLevelType;
    }

    /**
     * This will return the order that this Node has within the hierarchy, or -1 if it has not been set.
     * 
     * @return the implicit ordering for a particular element id. We cannot guarentee that this will be unique in respect to any other elements at the same level.
     */
    public int getOrderInSpec()
    {
        return m_iOrderInSpec;
    }

    /**
     * Get the node that this was constructed from, if any, may be null
     * 
     * @return an Object representing the node (either an IEntryNode or an INode), may be null
     */
    public Object getOriginalObject()
    {
        return m_originalObject;
    }

    public String toString()
    {
        return getFullName();
    }

    /**
     * Identity is the node id alone; holders with the same node id but a different spec compare
     * equal.
     */
    public int hashCode()
    {
        return getNodeId();
    }

    public boolean equals(Object o)
    {
        return (o instanceof ViewNodeHolder && ((ViewNodeHolder) o).getNodeId() == getNodeId());
    }

    /**
     * return true if this is a leaf node in a hierarchy tree
     * 
     * @return boolean
     */
    public boolean isLeaf()
    {
        return (2 == (m_iLevelType & 2));
    }

    /**
     * return true if this is a top-level node in a hierarchy tree
     * 
     * @return boolean
     */
    public boolean isTopLevel()
    {
        return (1 == (m_iLevelType & 1));
    }

    /**
     * Returns the implied ordering of this ViewNode. This will either return the Node Order or, if that is negative or unavailable, the node id
     * 
     * @param ctx
     * @return ORDER of followed node from any navigation component
     */
    public int getImplicitOrder(AustinContext ctx)
    {
        if (this.getOrderInSpec() == -1)
        {
            INode node = this.getNode(ctx);

            if (null != node)
            {
                this.setOrderInSpec(node.getOrder());
            }

            // Falls back to the node id when the node cannot be found or has a negative order; the
            // result is then cached in m_iOrderInSpec.
            if (this.getOrderInSpec() == -1 || this.getOrderInSpec() < 0)
            {
                this.setOrderInSpec(this.getNodeId());
            }
        }
        return this.getOrderInSpec();
    }

    /**
     * Returns the Node associated with this ViewNodeHolder Note that the node may be null if it could not be looked up
     * 
     * @param ctx
     * @return the Node representing this ViewNodeHolder, or null if not found
     */
    public INode getNode(AustinContext ctx)
    {
        INode node = null;

        if (m_node != null)
        {
            node = m_node;
        }
        else
        {
            ISpec spec;

            // Lookup failures are swallowed and leave node null.
            try
            {
                spec = ctx.getCatalogMgr().getSpecById(this.getSpecId());

                if (null != spec)
                {
                    node = spec.getINode(this.getNodeId());
                }
            }
            catch (Exception e)
            {
                // Should not break because of the caching
            }
            // A null result is cached too, but since m_node is still null the next call tries the
            // lookup again.
            m_node = node;
        }
        return node;
    }

    public String flatten() 
    {
        // The order in spec and the original object are not flattened, so unflatten cannot restore
        // them.
        IAttributes attr = new Attributes();
        attr.setValue("nodeId", getNodeId() + "");
        attr.setValue("specId", getSpecId() + "");
        attr.setValue("fullName", getFullName());
        attr.setValue("type", getType() + "");
        attr.setValue("level", getLevelType() + "");
        return attr.flatten();
    }
    
    /**
     * Unflatten the string into a ViewNodeHolder. This should not be used for performance critical actions
     * @param flatNodeHolder
     * @return
     */
    public static ViewNodeHolder unflatten(String flatNodeHolder)
    {
        IAttributes attr = Attributes.unflatten(flatNodeHolder);
        // Missing fields default to id -1, type 3 and level 7, so a partial string unflattens as a
        // leaf and top-level node.
        return new ViewNodeHolder(
            StringUtils.checkInt(attr.getValue("nodeId"), -1),
            StringUtils.checkInt(attr.getValue("specId"), -1),
            attr.getValue("fullName"),
            StringUtils.checkInt(attr.getValue("type"), 3),
            StringUtils.checkInt(attr.getValue("level"), 7));
    }
}
