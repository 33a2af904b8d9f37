package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;

import java.util.HashMap;

public class SpecAttributeBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SpecAttributeBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
    INamed attribute;
    int m_node_id = -1;
    AustinContext ctx = null;
    String m_node_name = "";
	/**
	 * The Constructor.
	 * @param category	the node to be set
	 */
	public SpecAttributeBean(AustinContext ctx, INode category) {
		attribute = category;
        this.ctx = ctx;
        // The name defaults to the localized "none" message until an attribute or an id with a
        // known path supplies one.
        m_node_name = (ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE)).toString();
	}
	/**
	 * The Constructor.
	 * @param category	the node to be set
	 */
	public SpecAttributeBean(INode category) {
		// This constructor leaves ctx null and the name empty. setId then needs a path map entry
		// for the id, or it reads ctx and fails.
		attribute = category;
	}

	private String type = AvailableBeanTypes.TYPE_SPEC_ATTRIBUTE;

    /**
     *  @see INamed#getType()
     */
    public String getType() {
        return this.type;
    }

    /**
     *  Sets the type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *  @see INamed#getName()
     */
    public String getName() {
        if (attribute != null)
            return this.getAttribute().getName();
        else return m_node_name;
    }
    /**
     *  Returns the attribute's id, or the id set by setId if there is no attribute.
     */
    public int getId() {
        // The wrapped attribute, when present, always takes precedence over the id set through
        // setId.
        if (attribute != null)
            return this.getAttribute().getId();
        else return m_node_id;
    }
    /**
     *  Sets the id...
     */
    public void setId( int id )
    { 
        m_node_id = id;
        // Ids are looked up as strings in the path map, for example id 42 under the key "42".
        if ((m_hmIdToPath != null) && (m_hmIdToPath.get(id + "") != null))
            m_node_name = (String)m_hmIdToPath.get(id + "");
        else m_node_name = (ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE)).toString();
    }
	/**
	 * Gets the attribute.
	 * @return INode
	 */
	public INode getAttribute() {
		// This cast throws ClassCastException if setAttribute was given an INamed that is not an
		// INode.
		return (INode) attribute;
	}
	/**
	 * Sets the attribute.
	 * @param object	the attribute to be set
	 */
	public void setAttribute(INamed object) {
		attribute = object;
	}
    
    
    HashMap m_hmIdToPath = null;
    /**
     *  Sets the map from node id to path.
     */
    public void setNodeIdPathMap( HashMap hmIdToPath)
    { 
        m_hmIdToPath = hmIdToPath;
    }
}
