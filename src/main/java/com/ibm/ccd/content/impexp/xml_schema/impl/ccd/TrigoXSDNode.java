/*
 * Builds an XML-schema node tree on top of the nodes of a mutable spec, where each child element,
 * attribute or child text becomes a spec node under this node's path. Child elements are added
 * through _addChildNode, which refuses a child once its type has already appeared the root's
 * repetition limit times along the path from the root, and then cuts away the chain of required
 * ancestors that asked for it. Attributes and child text become attribute-type spec nodes that
 * skip that limit and are kept out of the child list. _setTypeAndFacets turns a text's primitive
 * type, facets, pattern, enumerations, default and fixed value into attribute values on its spec
 * node. setMaxRepetitions must be called on the root before any children are added, because each
 * child copies the limit only when it is created.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.ccd;

import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;
import com.ibm.ccd.content.impexp.xml_schema.impl.generic.SimpleXSDAttribute;
import com.ibm.ccd.content.impexp.xml_schema.impl.generic.SimpleXSDChildText;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDAttribute;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDChildText;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDText;
import com.ibm.ccd.element.common.MutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.error.AustinException;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDNode}
 * backed by a node of a mutable spec. Attributes and child text are stored
 * as attribute-type child nodes of the spec node.
 */

public class TrigoXSDNode extends MutableNode implements XSDNode
{
  public static final String copyright =
    "Licensed Material - Property of Acme Software , 5724-I68. " +
    "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    /**
     * Reserved name of the spec node that holds child text; addAttribute only logs an attribute
     * with this name and still adds it, so it resolves to the same path as the child text node.
     */
    public static final String CHILD_TEXT = "trigoChildText";

    /**
     * Text description of this node itself, read by describe and the getters and shared by
     * reference through copyFrom.
     */
    protected XSDQualifiedName m_primitiveType;
    protected HashMap m_simpleFacets;	//Map<facetId,facetvalue>
    protected HashMap m_arrayFacets; //Map<facetId,String[]>
    protected    String m_defaultValue;
    protected    String m_fixedValue;

    private static final Logger logger = Logger.getLogger(XSDNode.class.getName());


    private XSDChildText m_childText;
    /**
     * Holds only attributes accepted by addAttribute, in the order added.
     */
    private List m_attributes; 	//list<XSDAttribute>
    /**
     * Holds only genuine child elements; attribute and child text spec nodes are never listed
     * here.
     */
    private List m_childNodes;	//List<XSDNode>

    private String m_namespace;
    private String m_name;

    /**
     * Null marks the root; isRootNode and isTopLevelNode depend on it.
     */
    private TrigoXSDNode m_parent;
    /**
     * Top of the chain of required nodes this node belongs to; _addChildNode severs it when a
     * required descendant cannot be created.
     */
    private XSDNode m_requiredBy;	//defaults to this

    /**
     * Maximum number of times one type may appear on a path from the root; it stays 0 unless set
     * on the root, and with 0 every genuine child request is refused.
     */
    private int m_maxRepetitions;

    /**
     * Counts of each type on the path from the root down to this node, used by _addChildNode to
     * apply the repetition limit.
     */
    private Map m_typeMap; //Map<type,repetition count>

    public TrigoXSDNode(AustinContext ctx,
                        int nodeId,
                        String path,
                        String type,
                        HashMap attributes,
                        int owningSpecId)
    {
        // Wraps an already existing spec node; the parent stays null until set, so the node counts
        // as a root until then.
        super(ctx, nodeId, path, type, attributes, owningSpecId);
        m_attributes = new ArrayList();
        m_childNodes = new ArrayList();
        m_requiredBy = this;
        m_typeMap = new HashMap();
    }

    public TrigoXSDNode(AustinContext ctx, IMutableSpec spec)
    {
        this(ctx, spec, null);
    }

    public TrigoXSDNode(AustinContext ctx, IMutableSpec spec, String name)
    {
        super(ctx);
        setSpec(spec);
        if (name != null) {
            setName(name);
        }
        m_attributes = new ArrayList();
        m_childNodes = new ArrayList();
        m_requiredBy = this;
        m_typeMap = new HashMap();
        // A node built from a spec starts as a grouping node, with the type attribute set to
        // grouping.
        setNodeType(NodeTypeEnum.TYPE_ENUM);
        addToAttributeValues(NodeTypeEnum.TYPE_ENUM.db,BasicTypeEnum.GROUPING_ENUM.db,false);
    }

    //Returns the root node of the spec
    public XSDNode createRootNode()
    {
        // The cast assumes the spec's root node is a TrigoXSDNode; any other class throws
        // ClassCastException.
        return (TrigoXSDNode)getSpec().getRootNode();
    }

    public XSDNode addChildNode(XSDQualifiedName qualifiedName, Object type, int minOccurs, int maxOccurs)
    {
        // Returns null when the type's repetition limit is reached.
        return _addChildNode(qualifiedName, type, minOccurs, maxOccurs, true);
    }

    public void addAttribute(XSDAttribute attr)
    {
        if (null==attr) return;
        TrigoXSDNode n;
        if (CHILD_TEXT.equals(attr.getName()))
        {
            logger.info("Found attribute with reserved name " + attr.getName());
        }

        // Created as a non-genuine child, so it bypasses the repetition limit; a required
        // attribute gets minOccurs 1 and so joins this node's required chain.
        n = _addChildNode(new XSDQualifiedName(null, attr.getName()), null, attr.getRequired() ? 1 : 0, 1, false);
        n.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        _setTypeAndFacets(attr, n);
        m_attributes.add(attr);
    }


    public void setChildText(XSDChildText childText)
    {
        if (childText == null) return;

        childText.describe();
        // Child text is always added with minOccurs 1 and maxOccurs 1, so it always inherits this
        // node's requiredBy.
        TrigoXSDNode n = _addChildNode(new XSDQualifiedName(null, CHILD_TEXT), null, 1, 1, false);

        n.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        _setTypeAndFacets(childText, n);
        m_childText = childText;
    }



    public XSDNode[] getChildNodeArray()
    {
        // The array is typed TrigoXSDNode[], so the list may only hold TrigoXSDNode instances or
        // toArray throws ArrayStoreException.
        return (XSDNode[])m_childNodes.toArray(new TrigoXSDNode[m_childNodes.size()]);
    }

    public XSDAttribute[] getAttributeArray()
    {
        // Any attribute added that is not a SimpleXSDAttribute makes this throw
        // ArrayStoreException.
        return (SimpleXSDAttribute[])m_attributes.toArray(new SimpleXSDAttribute[m_attributes.size()]);
    }

    public XSDChildText getChildText()
    {
        return m_childText;
    }

    public int getMinOccurs()
    {
        // Parses the stored string; a missing value throws NumberFormatException.
        return new Integer(getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db)).intValue();
    }

    public int getMaxOccurs()
    {
        // Unbounded is stored as Integer.MAX_VALUE, so it parses back to 2147483647 rather than
        // -1.
        return new Integer(getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db)).intValue();
    }

    //True if this node has child text with a primitive type
    public boolean hasChildText()
    {
        // Child text without a primitive type is treated as no child text.
        return m_childText != null && m_childText.getPrimitiveType() != null;
    }

    public String toString()
    {
        return getPath();
    }

    public void removeChildNode(XSDNode child)
    {

        // Membership uses equals; removal drops the child from both this list and the spec tree.
        if (!m_childNodes.contains(child))
        {
            throw new AustinException("Tried to remove nonexistent child " + child + " from parent " + this);
        }
        m_childNodes.remove(child);

        removeChild((TrigoXSDNode)child);
    }


    public XSDAttribute createNewAttribute()	//Based on SimpleXSDAttribute
    {
        // The new attribute shares this node's spec and name but is not attached until it is
        // passed to addAttribute.
        return new SimpleXSDAttribute(m_ctx, getMutableSpec(),getName());
    }

    public XSDChildText createNewChildText() //Based on SimpleXSDChildText
    {
        return new SimpleXSDChildText(m_ctx, getMutableSpec(), getName());
    }

    //Set direct parent of this node
    public void setParent(XSDNode parent)
    {
        // Does not add this node to the parent's child list; only the parent field changes.
        m_parent = (TrigoXSDNode)parent;
    }

    //Sever this node from its parent node
    public void severFromParent()
    {
        if (isRootNode()) throw new AustinException("Tried to remove root node.");
        try
        {
            // Any failure, including the nonexistent-child error, is rethrown as a new
            // AustinException carrying only the message.
            m_parent.removeChildNode(this);
        }
        catch (Exception e)
        {
            throw new AustinException("Caught the following exception while trying to remove child " +
                                      this + " from parent " +
                                      m_parent + ": " + e.getMessage());
        }
    }

    //Only the root node takes the repetition limit; children inherit it when added
    public void setMaxRepetitions(int maxRepetitions)
    {
        // Calls on non-root nodes are ignored; children already created keep the value they
        // copied.
        if (isRootNode()) {
          m_maxRepetitions = maxRepetitions;
        }
    }

    public boolean isTopLevelNode()
    {
        return m_parent != null && m_parent.isRootNode();
    }

    public String getNamespace() {
        return m_namespace;
    }

    public String getName()
    {
        return m_name;
    }

    public XSDNode getParentNode() {
        return m_parent;
    }


    public XSDNode getRequiredBy() {
        return m_requiredBy;
    }

    public boolean isRootNode() {
        return (m_parent == null);
    }

    public void setRequiredBy(XSDNode requiredBy) {
        m_requiredBy = requiredBy;
    }

    public void displayTree()
    {
    }

    /*
     * -------------------------------------
     *
     * Internal methods
     *
     * -------------------------------------
     */

    //isGenuineChildNode is false for attribute and child text nodes
    private TrigoXSDNode _addChildNode(XSDQualifiedName qualifiedName,
                                       Object type,
                                       int minOccurs,
                                       int maxOccurs,
                                       boolean isGenuineChildNode)
    {
        // Attribute and child text calls pass a null type, which HashMap accepts as a key.
        Integer typeReps = (Integer) m_typeMap.get(type);
        int typeRepetitions = (typeReps != null) ? typeReps.intValue() : 0;

        // Example: with a limit of 2, root adds type T (count 0) giving A with T=1, A adds T
        // giving B with T=2, and B adding T is refused because 2 >= 2.
        if (isGenuineChildNode && typeRepetitions >= m_maxRepetitions)
        {
            // A required child that cannot be created makes the node that required it invalid, so
            // that node is cut out of the tree instead of leaving a half-built required chain. The
            // root, or a node already cut out by an earlier required child, stays as it is.
            TrigoXSDNode requirer = (TrigoXSDNode) m_requiredBy;
            if (minOccurs > 0 && requirer.m_parent != null
                && requirer.m_parent.m_childNodes.contains(requirer))
            {
                m_requiredBy.severFromParent();
            }
            // Whether or not a node was severed, no spec node is created and the caller gets null.
            return null;
        }

        if (maxOccurs == -1) {
            maxOccurs = Integer.MAX_VALUE;  //-1 means unbounded
        }

        TrigoXSDNode tn = null;

        // The path is the parent path plus "/" plus the local name; the namespace is not part of
        // it, so names that differ only by namespace resolve to the same spec node.
        tn = (TrigoXSDNode) getMutableSpec().newNode(getPath()+ "/" + qualifiedName.name);
        if (tn==null)
        {
            //newNode returns null if the node already exists, so get it here
            tn = (TrigoXSDNode) getMutableSpec().getINode(getPath()+ "/" + qualifiedName.name);
        }

        // Occurrence values overwrite whatever an existing spec node already held.
        tn.setAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, minOccurs + "");
        tn.setAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, maxOccurs + "");
        // An optional node starts its own required chain; a required one joins the parent's below.
        // Example: optional A under root is requiredBy A, required B under A and required C under
        // B are both requiredBy A, so a refused required child of C severs A.
        tn.setRequiredBy(tn);

        if (isGenuineChildNode) {
            m_childNodes.add(tn);
        }

        if (minOccurs > 0) {
            tn.setRequiredBy(m_requiredBy);
        }

        if (isGenuineChildNode) {
            // Each genuine child gets its own copy of the counts, so siblings never affect each
            // other; the shallow clone is enough because Integer values are immutable.
            tn.m_typeMap = (Map) ((HashMap) m_typeMap).clone();
        }
        // For attribute and child text nodes the parent's map is not copied, so the count goes
        // into the node's own map.
        tn.m_typeMap.put(type, new Integer(typeRepetitions + 1));

        tn.m_namespace = qualifiedName.namespace;
        tn.m_name = qualifiedName.name;

        // Set directly rather than through setParent; the limit is copied here and later root
        // changes do not reach this child.
        tn.m_parent = this;
        tn.m_maxRepetitions = m_maxRepetitions;

        return tn;
    }

    public void _setTypeAndFacets(XSDText text, TrigoXSDNode textNode)
    {
        // A null result adds no type attribute, and any enumeration facet on such a text then
        // throws below.
        String trigoType = Translator.w3cTypeToTrigoType(text.getPrimitiveType());
        if (trigoType != null) {
            textNode.addToAttributeValues(NodeTypeEnum.TYPE_ENUM.db, trigoType,false);
        }

        for (int i=0; i<XSDNode.SIMPLE_FACETS.length; i++) {
            String xercesFacet = XSDNode.SIMPLE_FACETS[i];
            String trigoFacet = Translator.xercesFacetToTrigoFacet(xercesFacet);

            // Facets with no mapped name are skipped; a mapped facet is added even when its value
            // is null.
            if (trigoFacet != null) {
                textNode.addToAttributeValues(trigoFacet, text.getSimpleFacet(xercesFacet), false);
            }
        }

        String[] patterns = text.getFacetArray("pattern");
        if (patterns != null && patterns.length > 0)
        {
            String pattern = patterns[0];
            // A schema pattern must match the whole value, so it is grouped and anchored, e.g.
            // "a|b" becomes "^(a|b)$". Only the first pattern is used.
            pattern = "^(" + pattern + ")$";
            textNode.addToAttributeValues(SchemaFacetEnum.PATTERN_ENUM.db, pattern,false);
        }

        String[] enumeration = text.getFacetArray("enumeration");
        String enumerationType = null;
        if (enumeration != null && enumeration.length > 0)
        {

            // Enumerations are only allowed for string and number types; for any other type the
            // first value throws, after the type, facets and pattern were already added.
            if (BasicTypeEnum.STRING_ENUM.db.equals(trigoType))
            {
                enumerationType = SchemaFacetEnum.STRING_ENUMERATION_ENUM.db;
            }
            else if (BasicTypeEnum.NUMBER_ENUM.db.equals(trigoType))
            {
                enumerationType = SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db;
            }

            for (int i=0; i<enumeration.length; i++)
            {
                if (enumerationType != null) {
                    textNode.addToAttributeValues(enumerationType,enumeration[i],false);
                }
                else
                {
                    throw new AustinException("Could not find enumeration type for type " + trigoType);
                }
            }
        }

        String defaultValue = text.getDefaultValue();
        if (defaultValue != null) {
            textNode.addToAttributeValues(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db,defaultValue,false);
        }

        String fixedValue = text.getFixedValue();
        if (fixedValue != null) {
            // The fixed value is recorded under the same default-value attribute key as the
            // default value.
            textNode.addToAttributeValues(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db,fixedValue,false);
        }
    }


    public void setPrimitiveType(XSDQualifiedName primitiveType)
    {
        m_primitiveType = primitiveType;
    }

    /**
     * set simple facet on this node
     */
    public void setSimpleFacet(String key, String value)
    {
        // A repeated key replaces the earlier value.
        m_simpleFacets.put(key, value);
    }

    /**
     * set array facet on this node
     */
    public void setFacetArray(String key, String[] value)
    {
        m_arrayFacets.put(key, value);
    }

    /**
     * setDefaultValue for this node; ignored once a fixed value is set
     */
    public void setDefaultValue(String defaultValue)
    {
        if (m_fixedValue==null)
        {
            m_defaultValue = defaultValue;
        }
    }

    //Setting a fixed value clears the default value
    public void setFixedValue(String newFixedValue)
    {
        // Setting the same value again is allowed, e.g. "5" then "5", while "5" then "6", or "5"
        // then null, throws; every accepted call also clears the default.
        if (m_fixedValue != null && !m_fixedValue.equals(newFixedValue))
        {
            throw new RuntimeException("Tried to change fixed value");
        }
        else
        {
            m_fixedValue = newFixedValue;
            m_defaultValue = null;
        }
    }

    /**
     * return the value of a particular simple facet on this node
     */
    public String getSimpleFacet(String key)
    {
        return (String) m_simpleFacets.get(key);
    }

    /**
     * return the value of a particular array facet on this node
     */
    public String[] getFacetArray(String key)
    {
        return (String[]) m_arrayFacets.get(key);
    }

    /**
     * return the XML Schema primitive type of this node
     */
    public XSDQualifiedName getPrimitiveType()
    {
        return m_primitiveType;
    }


    /**
     * return the default value of this node
     */
    public String getDefaultValue()
    {
        return m_defaultValue;
    }

    public String getFixedValue()
    {
        return m_fixedValue;
    }



    /**
     * log a textual description of this node, for debugging purposes
     */
    public void describe()
    {
        // Only values that are set are logged, all at debug level.
        String facet;
        logger.debug("Primitive Type = " + getPrimitiveType());
        String defaultValue = getDefaultValue();
        String fixedValue = getFixedValue();
        if (defaultValue != null)
        {
            logger.debug("Default value = " + defaultValue);
        }
        if (fixedValue != null)
        {
            logger.debug("Fixed value = " + fixedValue);
        }
        for (int i=0; i<XSDNode.SIMPLE_FACETS.length; i++)
        {
            facet = getSimpleFacet(XSDNode.SIMPLE_FACETS[i]);
            if (facet != null)
            {
                logger.debug(XSDNode.SIMPLE_FACETS[i] + " = " + facet);
            }
        }
        String[] facetArray;
        for (int i=0; i<XSDNode.ARRAY_FACETS.length; i++)
        {
            facetArray = getFacetArray(XSDNode.ARRAY_FACETS[i]);
            if (facetArray != null)
            {
                logger.debug(XSDNode.ARRAY_FACETS[i] + " defined as follows:");
                for (int j=0; j<facetArray.length; j++)
                {
                    logger.debug((j+1) + ": " + facetArray[j]);
                }
            }
        }
    }

    public void copyFrom(XSDNode original)
    {
        // Every field takes the original's reference, so the lists and maps are shared and a
        // change through either node shows in both; the parent is copied but this node is not
        // added to that parent's child list.
        TrigoXSDNode trigoOriginal = (TrigoXSDNode)original;
        m_primitiveType = trigoOriginal.m_primitiveType;
        m_simpleFacets = trigoOriginal.m_simpleFacets;
        m_arrayFacets = trigoOriginal.m_arrayFacets;
        m_defaultValue = trigoOriginal.m_defaultValue;
        m_fixedValue = trigoOriginal.m_fixedValue;
        m_childText = trigoOriginal.m_childText;
        m_attributes = trigoOriginal.m_attributes;
        m_childNodes = trigoOriginal.m_childNodes;
        m_namespace = trigoOriginal.m_namespace;
        m_name = trigoOriginal.m_name;
        m_parent = trigoOriginal.m_parent;
        m_requiredBy = trigoOriginal.m_requiredBy;
        m_maxRepetitions = trigoOriginal.m_maxRepetitions;
        m_typeMap = trigoOriginal.m_typeMap;
    }
}
