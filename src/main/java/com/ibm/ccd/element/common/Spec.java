/*
 * Holds one specification in memory: a database record for its id, company and name, a map from
 * attribute names to lists of string values, and a tree of nodes indexed both by full path and by
 * node id in string form. Nodes are registered through _addNode, which puts each one in both maps
 * and links it under the node found at its parent path, so parents must be added before their
 * children; getRootNode creates the root lazily. Queries either walk the path map, unordered
 * through an INodeFilter or placed by each node's order value through AbstractOrderedNodeFilter,
 * or walk the child tree from the root. Type-dependent capabilities come from the TYPE attribute
 * via SpecTypeEnum, and the localized flags are cached after they are first computed. Each
 * instance increments a memory counter when constructed and decrements it in finalize.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;

import common.db.IQuery;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CommonAttributesEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.gendb.GenCtgSpcSpecification;
import common.gendb.GenCtgSpcSpecificationTable;
import common.logger.Logger;
import common.util.Checks;
import common.util.Const;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public
class Spec implements ISpec
{
	public static final String copyright = "Licensed Material - Property of Example Corp, 0000-X00. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Resolves to the fully qualified name of this class; the Class object is looked up once
	 * through loadClass and cached in specClass, which has no initializer of its own and so keeps
	 * the value assigned here.
	 */
	public static final String CLASSNAME = ((Spec.specClass == null) ? (Spec.specClass =
		Spec.loadClass("com.ibm.ccd.element.common.Spec")) : Spec.specClass).getName();
	private static Logger logger = Logger.getLogger(CLASSNAME);

	/**
	 * Builds an empty placeholder: id, company, cache version and instantiation version are all
	 * -1, the name is empty and the attribute map stays null until first read.
	 */
	public Spec()
                throws common.error.AustinException
	    {
		    this(-1, -1, "", -1, null, -1);
	    }

	/**
	 * Field initializers run first, so m_browsingVersion starts at 999999999 while
	 * m_cached_version_id ends up as cache_version. The attribute map is stored as passed and may
	 * be null; getHmAttributeValuesByAttributeNames replaces null with an empty map on first use.
	 */
	public Spec(int id, int cmpId, String name, int cache_version, HashMap attributeValueByAttributeNames, int instTimeVerId)
                throws common.error.AustinException
	    {
		    // create data structure
		    m_hmNodeObjectByNodeId = new HashMap(16);
		    m_hmNodeObjectByNodeFullPath = new HashMap(16);
		    m_cached_version_id = cache_version;
		    m_instantiationTimeVerId = instTimeVerId;
		    m_hmAttributeValuesByAttributeNames = attributeValueByAttributeNames;
		    // Id, company and name live only in this database object; getId, getName and
		    // getCompanyId all read through it.
		    setSpecDBObject(new GenCtgSpcSpecification(cmpId, id, name, ""));
                    // Paired with the decrement in finalize, so the counter under CLASSNAME tracks
                    // live Spec instances.
                    MemoryMonitor.getAustinCounter().increment(CLASSNAME);
	     }

	public int getInstantiationTimeVerId()
	{
		return m_instantiationTimeVerId;
	}

	/**
	 * Recomputes the class name the same way CLASSNAME does, so the key matches the one
	 * incremented in the constructor.
	 */
	public void finalize()
	{
                MemoryMonitor.getAustinCounter().decrement(((Spec.specClass == null) ? (Spec.specClass =
                    Spec.loadClass("com.ibm.ccd.element.common.Spec")) : Spec.specClass).getName());
	}

	/**
	 * Returns null when no TYPE attribute is set, and the empty string when getAttributeValue
	 * throws an AustinException.
	 */
	public String getType()
	{
		String value = "";
		try
		{
			value = getAttributeValue("TYPE");
		}
		catch(common.error.AustinException e)
		{
			value = "";
		}
		return value;
	}

	public String getName()
	{
		return getSpecDBObject().getName();
	}

	/**
	 * Reads the spec row straight from the table rather than from an in-memory instance; null when
	 * no row has that id.
	 */
	public static String getNameById(common.context.AustinContext ctx, int spec_id)
                throws common.error.AustinException
	    {
		    GenCtgSpcSpecification genSpc = GenCtgSpcSpecificationTable.getById(ctx, spec_id);
		    if(genSpc != null)
			    return genSpc.getName();
		    else
			    return null;
	    }

	/**
	 * Looks the name up under the context's company first and, when that finds nothing, under
	 * company id -2.
	 */
	public static int getIdByName(common.context.AustinContext ctx, String name)
                throws common.error.AustinException
	    {
		    GenCtgSpcSpecification spc = GenCtgSpcSpecificationTable.getByName(ctx, ctx.getCompanyId(), name);
		    if(spc == null)
			    spc = GenCtgSpcSpecificationTable.getByName(ctx, -2, name);
		    return spc.getId();
	    }

	public int getId()
	{
		return getSpecDBObject().getId();
	}

		public int getSpecId()
		        throws common.error.AustinException
	{
		return getId();
	}

	public common.enum_.gen.ScriptContextEnum getScriptContextType()
	{
		return common.enum_.gen.ScriptContextEnum.CURRENT_SPEC_ENUM;
	}

	public ISpec getSpec()
		throws common.error.AustinException
	{
		return this;
	}

	public int getCompanyId()
	{
		return getSpecDBObject().getCompanyId();
	}

	public int getCachedVersionId()
	{
		return m_cached_version_id;
	}

	/**
	 * This is the browsing version, 999999999 unless _setVersionId changed it; isLatest tests for
	 * that value, and it is separate from getCachedVersionId.
	 */
	public int getVersionId()
	{
		return m_browsingVersion;
	}

	public GenCtgSpcSpecification getSpecDBObject()
	{
		return m_dbSpec;
	}

	/**
	 * Counts path-map entries, which include the root once it exists and every registered node
	 * whether or not it has an id.
	 */
	public int getNodeCount()
        throws common.error.AustinException
        {
            return getPathMap().size();
        }

	/**
	 * Returns list of unique nodes or PK.
	 * Get all attributes that satisfy criteria of Unique or PK.
	 */
	public ArrayList getUniqueNodes()
		throws common.error.AustinException
	{
            return getFilteredNodeList(new INodeFilter() {
                    public void add(ArrayList al, INode node)
                            throws common.error.AustinException
                    {
                        if(node.isUnique() || node.isPrimaryKey())
                            al.add(node);
                    }
                });
	}

	/**
	 * Picks nodes whose maximum occurrence exceeds one; a node with a maximum of one or less is
	 * left out.
	 */
	public ArrayList getMultiOcurringNodes()
		throws common.error.AustinException
	{
		return getFilteredNodeList(new INodeFilter() {
			public void add(ArrayList al, INode node)
				throws common.error.AustinException
			{
				if(node.getMaxOccurrence() > 1)
					al.add(node);
				}
			});
	}

	// Node id to node object map
	public HashMap getNodes()
		throws common.error.AustinException
        {
            // Keys are decimal id strings such as "42", not Integer objects; non-root nodes
            // registered with id -1 are absent, while the root that getRootNode creates is stored
            // under "-1".
            return m_hmNodeObjectByNodeId;
        }

	public ArrayList getNodeList()
		throws common.error.AustinException
		{
			// Copies the path-map values into a new list, so callers can change the list without
			// touching the spec; the order is unspecified.
			return new ArrayList(getPathMap().values());
		}

	public ArrayList getSequenceNodes()
		throws common.error.AustinException
	{
            return getFilteredNodeList(new INodeFilter() {
                    public void add(ArrayList al, INode node)
                            throws common.error.AustinException
                    {
                        if(node.isSequence())
                            al.add(node);
                    }
                });
	}

	/**
	 * Each created node gets this spec's id as its owning spec id; it is not registered until
	 * passed to _addNode.
	 */
	Node createNode(int id, String name, String nodeType, HashMap attributes)
		throws common.error.AustinException
		{
			return new Node(id, name, nodeType, attributes, getSpecId());
		}

	/**
	 *  Creates the root node on first access.
	 */
	public INode getRootNode()
		throws common.error.AustinException
	{
		// The root is built with id -1 and the spec name; _addNode routes it to _setRootNode,
		// which is what assigns m_rootNode.
		if (m_rootNode == null)
		{
			Node root = createNode(-1, getName(), NodeTypeEnum.ROOTNODE_ENUM.db, null);
			_addNode(root);
		}
		return m_rootNode;
	}

	/**
	 * The int is turned into its string form because the id map is keyed by strings; null when no
	 * node has that id.
	 */
	public INode getINode(int attr_id)
		throws common.error.AustinException
	{
		return (INode)getNodes().get(attr_id+"");
	}

		/**
		 * Takes *either* an ID or a path and returns the appropriate
		 * Node object. Note that "" gets interpreted as the root
		 * path.
		 */
		public INode getINode(String path_or_id)
		        throws common.error.AustinException
		{
			if("".equals(path_or_id))
				return getRootNode();
			
			// Path lookup runs first, so a string that is both a registered path and a valid id
			// resolves as a path.
			INode node = (INode)getPathMap().get(path_or_id);
			
			if(null == node && Checks.isNodeIdValid(path_or_id))
				node = (INode)getNodes().get(path_or_id);
			
			return node;
		}

	/**
	 * Get all the values contained w/i a node that have a given attribute
	 * e.g. get_attr_values_using_path_attr("beer.origin.city@code")
	 * returns all the city codes in <city code="456"> that occur w/i an
	 * <origin> w/i a beer node
	 * @param pathattr e.g. "store.inventory@sku"
	 * @returns Set of Strings, e.g. "234234"
	 */
	public Set getAttrValuesUsingPathAttr(String pathattr)
		throws common.error.AustinException
	{
		// Splits at the first '@': "store.inventory@sku" gives path "store.inventory" and
		// attribute "sku"; input without '@', or with a path no node has, yields null.
		int sep = pathattr.indexOf('@');
		if(sep == -1)
			return null;
		String path = pathattr.substring(0, sep);
		String attr_name = pathattr.substring(sep+1, pathattr.length());
		INode node = getINode(path);
		if(node == null)
			return null;
		// The HashSet drops repeated values and does not keep their order.
		return new HashSet(node.getAttributeValues(attr_name));
	}

	/**
	 * This variant returns a single attribute value.
	 * Mostly applicable for nodes with min occ == 1 and max occ == 1
	 *
	 * @param pathattr e.g. "store.inventory@sku"
	 * @returns the attribute value, e.g. "234234"
	 */
	public String getAttrValueUsingPathAttr(String pathattr)
		throws common.error.AustinException
	{
		int sep = pathattr.indexOf('@');
		if(sep == -1)
			return null;
		String path = pathattr.substring(0, sep);
		String attr_name = pathattr.substring(sep+1, pathattr.length());
		INode node = getINode(path);
		if(node == null)
			return null;
		return node.getAttributeValue(attr_name);
	}

	/**
	 * Returns primary key attribute's path. If the primary key attribute is not a valid node id,
	 * the first raw primary key attribute value is returned instead.
	 */
	public String getPrimaryKeyAttributePath()
		throws common.error.AustinException
	{
		// Only a primary-key attribute with exactly one value can give a valid id; with two
		// values, say "12" and "13", getPrimaryKeyAttribute falls back to checkNodeId(null), and
		// when that is not a valid id the first raw value "12" is returned.
		int id = getPrimaryKeyAttribute();
		if(Checks.isNodeIdValid(id))
		{
			INode n = (INode) getNodes().get(id+"");
			// A valid id with no registered node falls through to null rather than to the raw
			// value.
			if( n != null) return n.getPath();
		} else
		{
			ArrayList al = getAttributeValues(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
			if(al != null && al.size()>0)
				return (String)al.get(0);
		}
		return null;
	}

	public INode getPrimaryKeyNode()
		throws common.error.AustinException
	{
		int primary_key_attr_id =   getPrimaryKeyAttribute();
		// Resolved through the id map only; null when that id is not registered.
		return getINode(primary_key_attr_id);
	}

	public int getPrimaryKeyAttribute()
	{
		// Exactly one value is required; zero values, several values or a null entry all go
		// through checkNodeId(null).
		ArrayList al = (ArrayList)getHmAttributeValuesByAttributeNames().get(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
		if(al != null && al.size() == 1)
		{
			String db_attr = (String)al.get(0);
			if(db_attr != null)
				return Checks.checkNodeId(db_attr);
			else
				return Checks.checkNodeId(null);
		} else
		{
			return Checks.checkNodeId(null);
		}
	}

	public HashMap getAttributeNodeNames()
		throws common.error.AustinException
	{
		// Built from the id map, so nodes without an id never appear; keys are id strings and
		// values are node names.
		HashMap attr_nodes = new HashMap();
		if ( getNodes() != null)
		{
			Iterator i = getNodes().values().iterator();
			while(i.hasNext())
			{
				INode node = (INode)i.next();
				if (null != node)
				{
					if( NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
						attr_nodes.put(node.getId()+"",node.getName());
				}
			}
		}
		return attr_nodes;
	}

	public ArrayList getNodesWithAttributeValue(SchemaFacetEnum facet, String value)
		throws common.error.AustinException
	{
		// Matching ignores case; a node lacking the facet gives null, which equalsIgnoreCase
		// treats as no match, while value itself must not be null.
		ArrayList nodes = new ArrayList();
		if (getNodes() != null)
		{
			Iterator i = getPathMap().values().iterator();
			while(i.hasNext())
			{
				INode node = (INode)i.next();
				if (null != node)
				{
					if(
						value.equalsIgnoreCase(node.getAttributeValue(facet.db))
					)
						nodes.add(node);
				}
			}
		}
		return nodes;
	}

	public ArrayList getRequiredNodes()
		throws common.error.AustinException
	{
		ArrayList nodes = new ArrayList();
		if (getNodes() != null)
		{
			Iterator i = getPathMap().values().iterator();
			while(i.hasNext())
			{
				INode node = (INode)i.next();
				if (null != node)
				{
					// The facet is parsed by checkInt with -1 as the fallback, so only a minimum
					// occurrence of one or more marks a node as required.
					if (
					StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db),-1) > 0
					)
					{
						nodes.add(node);
					}
				}
			}
		}
		return nodes;
	}

	// Map<String AttributeName, ArrayList<String AttributeValue>>
	protected HashMap getHmAttributeValuesByAttributeNames()
	{
		// Installs an empty map on first use, so callers never get null and lookups on a spec
		// built without attributes simply find nothing.
		if(m_hmAttributeValuesByAttributeNames == null)
			setHmAttributeValuesByAttributeNames(new HashMap());
		return m_hmAttributeValuesByAttributeNames;
	}

	public String[] getAttributeNames()
	{
		if(getHmAttributeValuesByAttributeNames()==null)
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		// Names come back in HashMap key order.
		return (String[])getHmAttributeValuesByAttributeNames().keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
	}

	/**
	 * Returns the singular value for this attribute name. If this
	 * attribute has multiple values then an exception is thrown.
	 * @see Spec#getAttributeValues(String attr_name)
	 */
	public String getAttributeValue(String attr_name)
		throws common.error.AustinException
	{
		// A present name must map to exactly one value; an empty list or a list of two fails the
		// assertion instead of returning the first.
		ArrayList al = (ArrayList)getHmAttributeValuesByAttributeNames().get(attr_name);
		if(al != null) {
			common.error.Assertion.failIfNot(al.size() == 1,
					 "Too many values returned when getting attributes for specification; expecting only one.");
			return (String)al.get(0);
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the list of values for this attribute name.
	 * @param attr_name the name of the attribute
	 * @return the list of values, or null if the attribute is not set
	 */
	public ArrayList getAttributeValues(String attr_name)
	{
		// Returns the list stored in the map itself, so changes a caller makes to it alter this
		// spec's attributes.
		return (ArrayList)getHmAttributeValuesByAttributeNames().get(attr_name);
	}

	public int getNodeIdFromPath(String attr_path)
		throws common.error.AustinException
	{
		// Unknown paths give Checks.NODE_ID_DEFAULT_VALUE; a node registered with id -1 still
		// returns -1.
		Node nod = (Node)getPathMap().get(attr_path);
		if (nod==null)
			return Checks.NODE_ID_DEFAULT_VALUE;
		else
			return nod.getId();
	}

	public ArrayList getOrderedAttributeNodeList()
		throws common.error.AustinException
	{
		return getOrderedAttributeNodeList(false);
	}

	public ArrayList getOrderedAttributeNodeList(boolean bAll)
		throws common.error.AustinException
	{
            return getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
                    public Object objectToAdd(INode node, boolean all)
                    {
                        // Keeps only attribute-type nodes unless all is true, in which case every
                        // node with a non-negative order is kept, including the root at order 0.
                        return ((!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType()) 
                                ? null : node);
                    }
                }, bAll);
	}

	public ArrayList getOrderedAttributeList()
		throws common.error.AustinException
	{
		return getOrderedAttributeList(false);
	}

	public ArrayList getOrderedAttributeList(boolean bAll)
		throws common.error.AustinException
	{
            return getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
                    public Object objectToAdd(INode node, boolean all)
                    {
                        // Same selection as getOrderedAttributeNodeList, but each kept node is
                        // reported by its id as a string.
                        return ((!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType()) 
                                ? null : (node.getId()+""));
                    }
                }, bAll);
	}

	public ArrayList getOrderedSingleValueNodeList(boolean bAll)
		throws common.error.AustinException
	{
            return getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
                    public Object objectToAdd(INode node, boolean all)
                    {
                        // Yields the same paths as getOrderedAttributePathList, with no check on
                        // occurrence counts.
                        return ((!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType())
                                ? null : node.getPath());
                    }
                }, bAll);
	}
	
	/**
	 * Returns an Ordered List of non localized single valued string vaidated attributes
	 * whose children are also single values 
	 * This omits localized nodes if the flag says so
	 * If the spec is not localized, then it doesnt matter
	 * @param includeLocalizedNodes - If including it, then there can only be 1 value. else false.
	 * @return the matching nodes in tree order
	 * @throws common.error.AustinException
	 */
	public ArrayList getOrderedSingleValueStringAttributeList(boolean includeLocalizedNodes)
		throws common.error.AustinException
	{
        /* at this time, we will traverse the node tree.. and pull out the corect ones */
		
		ArrayList orderedList = new ArrayList(getNodeCount());
        
        // Traversal starts at the root's children, so the root itself is never tested; getRootNode
        // creates it if needed. Results follow child-list order depth first, not the nodes' order
        // values.
        INode root = getRootNode();
        ArrayList children = root.getChildrenList();
        
        Iterator childIterator = children.iterator();
        
        while (childIterator.hasNext())
        {
        		INode child = (INode) childIterator.next();
        		_processNode(child, orderedList, includeLocalizedNodes);
        }
                
        return orderedList;
	}
	
	private void _processNode(INode node, ArrayList orderedList, boolean bIncludeLocalizedNodes)
	throws common.error.AustinException
	{
			// Ignore multi-occurrence nodes, and optional nodes unless localized nodes are included
			if(node.getMaxOccurrence() > 1)
				return;
      if (node.getMinOccurrence() < 1 && !bIncludeLocalizedNodes)
        return;
        
      // Locale nodes are dropped together with their whole subtree.
      if (node.isLocaleNode())
          return;
        
			// A localized node is only taken as a whole when bIncludeLocalizedNodes is true.
			if ( (node.isLocalized() && bIncludeLocalizedNodes) || node.isLeaf())
			{
				// Only string, number, integer and sequence types qualify, so a leaf of any other
				// type is skipped; a localized node taken here is not descended into, so its
				// children never appear separately.
				if ( (node.getAttrType() == BasicTypeEnum.STRING_ENUM)
						|| (node.getAttrType() == BasicTypeEnum.NUMBER_ENUM)
						|| (node.getAttrType() == BasicTypeEnum.INTEGER_ENUM)
						|| (node.getAttrType() == BasicTypeEnum.SEQUENCE_ENUM))
				{
					orderedList.add(node);
				}
			}
			else		// this is not a leaf node. So it is one of the intermediate nodes.
			{
				// An intermediate node adds nothing itself; only its qualifying descendants reach
				// the list.
				ArrayList children = node.getChildrenList();
		        
				Iterator childIterator = children.iterator();
        
		        while (childIterator.hasNext())
		        {
		        		INode child = (INode) childIterator.next();
		        		_processNode(child, orderedList, bIncludeLocalizedNodes);
		        }
			}
            
	}

	public ArrayList getOrderedAttributePathList()
		throws common.error.AustinException
	{
		return getOrderedAttributePathList(false);
	}

	public ArrayList getOrderedAttributePathList(boolean bAll)
		throws common.error.AustinException
	{
            return getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
                    public Object objectToAdd(INode node, boolean all)
                    {
                        // Reports node paths, filtered as in getOrderedAttributeNodeList.
                        return ((!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType()) 
                                ? null : node.getPath());
                    }
                }, bAll);
	}

	// path may not be valid but we will expect null if object with such path does not exist
	public HashMap getPathMap()
		throws common.error.AustinException
	{
		// Returns the live map keyed by full path, so callers that modify it change the spec.
		return m_hmNodeObjectByNodeFullPath;
	}


	/**
	  * path such as a/b/float
	  * its parent is a/b
	  */
	protected static String getParentPath(String path)
	{
		// Cuts at the last slash: "a/b/float" gives "a/b". With no slash, or one only at the
		// start, the result is the empty string, which getINode maps to the root, so top-level
		// nodes attach there.
		int index = (path.lastIndexOf("/") > 0) ? path.lastIndexOf("/") : 0;
		return path.substring(0, index);
	}

	/** Helper function which converts the type attribute to the Enum type
	*   Note that the Name of the type is converted to an ID which is used
	*   in code which processes the switch statement
	*/
		public SpecTypeEnum getSpecType()
		{
			// The result depends on getType, which can be null or empty; the capability checks
			// below catch any exception raised while using it.
			return SpecTypeEnum.getEnumFromDbName(getType());
		}  

	public boolean isAdvanced()
		throws common.error.AustinException
	{
		// Only attribute nodes with a non-negative order are examined; the first one with a
		// validation, value or string-enumeration rule, or that is a sequence, makes the spec
		// advanced.
		Iterator it = getOrderedAttributeNodeList().iterator();
		while(it.hasNext())
		{
			INode nod = (INode)it.next();
			if(null != nod)
			{
				String validationRule = nod.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
				if (validationRule!=null)
					return true;

				String valueRule = nod.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
				if (valueRule!=null)
					return true;

				String stringEnumerationRule = nod.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
				if (stringEnumerationRule!=null)
					return true;

				if(nod.isSequence())
					return true;
			}
		}
		return false;
	}

	public boolean isUsingLocale(common.context.AustinContext ctx, java.util.Locale loc)
		throws common.error.AustinException
        {
            // A null locale, or a spec that is not localized, answers false without reading the
            // locale list.
            if ((null == loc) || !isLocalized())
                return false;
            Collection locales = getLocales(ctx);
            return ((locales != null) && locales.contains(loc));
        }

		public java.util.Locale getDefaultLocale()
		        throws common.error.AustinException
		{
			// A spec holding more than one default-locale value fails the single-value check in
			// getAttributeValue.
			return LocaleUtils.getLocaleFromLocaleString(
				getAttributeValue(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db));
		}
		
		public java.util.Set getLocales(common.context.AustinContext ctx)
			throws common.error.AustinException
	{
			Set locales = new HashSet();
			// Each locale-identifier value is parsed and those that parse to null are skipped; a
			// spec with none yields an empty set.
			Collection values = getAttributeValues(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db);
			if (values != null)
			{
			Iterator value_iter = values.iterator();
			while (value_iter.hasNext())
			{
					String loc_str = (String) value_iter.next();
					Locale locale = LocaleUtils.getLocaleFromLocaleString(loc_str);
					if(null != locale)
					    locales.add(locale);
			}
			}
		// locales need to be trimmed to allowed locales
		locales.retainAll(ctx.getSecurityContext().getCompanyLocales());
			return locales;
	}

	public boolean isLocalized()
	{
                try {
                    // Computed only while the cache is null and then reused for the life of the
                    // object; the attribute must equal "yes" exactly, so "Yes" counts as false,
                    // and the spec type must also be localizable.
                    if(m_cachedLocalized == null) {
                        String u = getAttributeValue(SpecAttributeEnum.LOCALIZED_ENUM.db);
                        m_cachedLocalized = new Boolean(isLocalizeable() &&
                                                        u != null && 
                                                        "yes".equals(u));
                    }
                }
		catch(Exception e)
		{
			// Any failure is printed and cached as false, so the lookup is not retried.
			e.printStackTrace();
			m_cachedLocalized = new Boolean(false);
		}
                return m_cachedLocalized.booleanValue();
	}


	public boolean isLocalizeable()
	{
                try {
                    if(m_cachedLocalizeable == null) {
                        // The result is cached; the type codes listed decide the outcome
                        // and must stay in step with SpecTypeEnum.
                        switch(getSpecType().num)
                        {
                        case SpecTypeEnum.PRIMARY_SPEC :
                        case SpecTypeEnum.SECONDARY_SPEC :
                        case SpecTypeEnum.LKP_SPEC :
                        case SpecTypeEnum.SUB_SPEC :
                            m_cachedLocalizeable = new Boolean(true);
                            break;
                        default:
                            m_cachedLocalizeable = new Boolean(false);
                            break;
                        }
                    }
                }
		catch(Exception e)
		{
                    // Any exception while deciding is cached as false, just like a type that is
                    // not listed.
                    m_cachedLocalizeable = new Boolean(false);
		}
                return m_cachedLocalizeable.booleanValue();
	}


		/**
		 * Only primary specs are linkable; this and the allows methods below are not cached,
		 * re-evaluate the type on each call, and print any exception before answering false.
		 */
		public boolean isLinkable()
		{
				try
				{
						switch(getSpecType().num)
						{
						case SpecTypeEnum.PRIMARY_SPEC :
								return true;
						default :
								break;
						}
				}
				catch(Exception e)
				{
						e.printStackTrace();
				}
				return false;
		}


		/**
		 * Primary, secondary, lookup and sub specs allow editing, the same set isLocalizeable
		 * accepts.
		 */
		public boolean allowsEditability()
		{
				try
				{
						switch(getSpecType().num)
						{
						case SpecTypeEnum.PRIMARY_SPEC :
						case SpecTypeEnum.SECONDARY_SPEC :
						case SpecTypeEnum.LKP_SPEC :
						case SpecTypeEnum.SUB_SPEC :
								return true;
						default :
								break;
						}
				}
				catch(Exception e)
				{
						e.printStackTrace();
				}
				return false;
		}
		
		/**
		 * Lookup specs are excluded here, unlike in allowsEditability.
		 */
		public boolean allowsNonPersisted()
		{
				try
				{
						switch(getSpecType().num)
						{
						case SpecTypeEnum.PRIMARY_SPEC :
						case SpecTypeEnum.SECONDARY_SPEC :
						case SpecTypeEnum.SUB_SPEC :
								return true;
						default :
								break;
						}
				}
				catch(Exception e)
				{
						e.printStackTrace();
				}
				return false;
		}

		/**
		 * Accepts the same type set as allowsNonPersisted.
		 */
		public boolean allowsHidden()
		{
				try
				{
						switch(getSpecType().num)
						{
						case SpecTypeEnum.PRIMARY_SPEC :
						case SpecTypeEnum.SECONDARY_SPEC :
						case SpecTypeEnum.SUB_SPEC :
								return true;
						default :
								break;
						}
				}
				catch(Exception e)
				{
						e.printStackTrace();
				}
				return false;
		}

		/**
		 * Only primary specs allow uniqueness, matching isLinkable.
		 */
		public boolean allowsUniqueness()
		{
				try
				{
						switch(getSpecType().num)
						{
						case SpecTypeEnum.PRIMARY_SPEC :
								return true;
						default :
								break;
						}
				}
				catch(Exception e)
				{
						e.printStackTrace();
				}
				return false;
		}


	/**
	 	* Does this by node ID.
	 	*/
	public boolean definesNode(int nodeId)
	throws common.error.AustinException
	{
		// The id is turned into its string key; ids never registered, including -1 for non-root
		// nodes, give false.
		return getNodes().containsKey(nodeId+"");
	}

	/**
	 	* Does this by node path.
	 	*/
	public boolean definesNode(String nodePath)
	throws common.error.AustinException
	{
		// Checks the path map only, so an id string given here is treated purely as a path, unlike
		// in getINode(String).
		return getPathMap().containsKey(nodePath);
	}


	/**
	 * @params attr_path may contain unknown paths; those get Checks.NODE_ID_DEFAULT_VALUE
	 */
	public int[] getNodeIdFromPath(String[] attr_path)
		throws common.error.AustinException
	{
		// Null or empty input yields null rather than an empty array.
		if(null == attr_path || 0 == attr_path.length)
			return null;

		int index = 0;
		int[] nodeIds = new int[attr_path.length];
		Node nod = null;
		for(index = 0; index < attr_path.length; index++)
		{
			nod = (Node)getPathMap().get(attr_path[index]);
			// Output is parallel to the input: for ["a/b", "x"] where only "a/b" is registered,
			// with id 7, the result is [7, Checks.NODE_ID_DEFAULT_VALUE].
			nodeIds[index] = (nod == null)
				? Checks.NODE_ID_DEFAULT_VALUE
				: nod.getId();
		}
		return nodeIds;
	}

	// Recursive toString
	private String _toString(INode parent, String tab)
		throws common.error.AustinException
	{
		String s = "";
		if (parent == null)
			return s;

		// Each level doubles the indent string, so grandchildren get tab twice and the level below
		// them gets it four times.
		INode[] children = parent.getChildren();
		for(int i = 0; i<children.length; i++)
		{
			s += (tab + children[i].toString() + "\n");
			s += _toString(children[i], tab+tab);
		}
		return s;
	}

	public String toString()
	{
		String s = "Spec: name [" + getName() + "] id [" + getId() +"]\n";
		try
		{
			// Any AustinException discards everything built so far, including the header line,
			// after logging the error.
			s += "**" + getRootNode().toString() + "\n";
			s += _toString(getRootNode(), "      --     ");
		}
		catch(common.error.AustinException e)
		{
			logger.error("Exception in Spec::toString()",  e);
			s = "Error Rendering Value";
		}
		return s;
	}

	/**
	 * Check to see if this spec was auto-generated during feed parsing
	*/
	public boolean isGenerated()
	{
		boolean retVal = false;
		// Decided only by the marker text inside the name.
		if(getName().indexOf(" (generated during feed)") != -1) {
			// This is an auto generated spec!
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Loads spec id 15 through a fresh context, prints its tree and several ordered and filtered
	 * lists, then exits with status 1.
	 */
	public static void main(String[] args)
                throws common.error.AustinException
	    {
		    common.context.AustinContext ctx = new common.context.AustinContext();
		    ISpec spc = ctx.getCatalogMgr().getSpecById(15);
				System.out.println(spc.toString());
				System.out.println("getOrderedAttributeNodeList(false) is ["+spc.getOrderedAttributeNodeList(false)+"]");
				System.out.println("getOrderedAttributeNodeList(true) is ["+spc.getOrderedAttributeNodeList(true)+"]");
				System.out.println("getOrderedAttributeList(false) is ["+spc.getOrderedAttributeList(false)+"]");
				System.out.println("getOrderedAttributeList(true) is ["+spc.getOrderedAttributeList(true)+"]");
				System.out.println("getOrderedAttributePathList(false) is ["+spc.getOrderedAttributePathList(false)+"]");
				System.out.println("getOrderedAttributePathList(true) is ["+spc.getOrderedAttributePathList(true)+"]");
				System.out.println("getUniqueNodes is ["+spc.getUniqueNodes()+"]");
				System.out.println("getSequenceNodes is ["+spc.getSequenceNodes()+"]");
				System.out.println("getNodesWithAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM, yes) is [" +
					spc.getNodesWithAttributeValue(common.enum_.gen.SchemaFacetEnum.LOCALIZED_ENUM, "yes") + "]");
			System.exit(1);
		}

	//Method needed only within the package
	void _setVersionId(int version_id)
		throws common.error.AustinException
	{
		// Only the browsing version changes; the cached version id stays as set in the
		// constructor.
		m_browsingVersion = version_id;
	}

	// Places the object chosen for each node at the node's order position
        public abstract class AbstractOrderedNodeFilter
	{
		/**
		 * Writes the chosen object at the slot equal to the node's order, so of two nodes with the
		 * same order only the one visited last remains, and a null choice leaves the slot empty to
		 * be skipped later; the caller must keep the order non-negative and within the array.
		 */
		public void add(Object[] orderer, INode node, boolean bAll)
		{
			orderer[node.getOrder()] = objectToAdd(node, bAll);
		}

		/**
		 * Returns the value to place for a node, or null to leave it out.
		 */
		public abstract Object objectToAdd(INode node, boolean bAll);
	}

	// Collects the filter's objects for all nodes with a non-negative order,
	// sorted by node order
	public ArrayList getOrderedFilteredNodeList(AbstractOrderedNodeFilter fil, boolean bAll)
		throws common.error.AustinException
	{
		// The array must reach the largest order value, so its length is the larger of the node
		// count and the highest order, plus one; for three nodes with orders 0, 2 and 7 it has
		// eight slots and the result lists their objects in that order.
		int maxOrder = getNodeCount();

		Iterator i = getPathMap().values().iterator();
		while(i.hasNext())
		{
			INode node = (INode)i.next();
			if ((null != node) && (node.getOrder() > maxOrder))
				maxOrder = node.getOrder();
		}
		Object[] orderer = new Object[maxOrder + 1];

		// Nodes with a negative order are never placed, so they never appear in any ordered list.
		Iterator it = getPathMap().values().iterator();
		while(it.hasNext())
		{
			INode node = (INode)it.next();
			if ((null != node) && (node.getOrder() >= 0))
				fil.add(orderer, node, bAll);
		}
		ArrayList al = new ArrayList();
				int size = orderer.length;
		for(int index = 0; index < size; index++)
		{
			Object obj = orderer[index];
			if(null != obj)
				al.add(obj);
		}
		return al;
	}

	/**
	 * Visits the path map in HashMap order and lets the filter decide what, if anything, to
	 * append, so the result is unordered.
	 */
	public ArrayList getFilteredNodeList(INodeFilter fil)
		throws common.error.AustinException
	{

		ArrayList ret = new ArrayList();

		Iterator i = getPathMap().values().iterator();
		while(i.hasNext())
		{
			INode node = (INode)i.next();
			if (null != node)
				fil.add(ret, node);
		}
		return ret;

	}

	public ArrayList getOrderedNodeList()
		throws common.error.AustinException
	{
		int size = getNodeCount();
		// Sized by node count while only nodes with non-negative order are stored, so trailing
		// slots may stay null; only the filled range is sorted so the comparator never sees them.
		INode nodeList[] = new INode[size];
		int iIndex = 0;
		Iterator i = getPathMap().values().iterator();
		while(i.hasNext())
		{
			INode node = (INode)i.next();
			if ((null != node) && (node.getOrder() >= 0))
				nodeList[iIndex++] = node;
		}
		// Sorted ascending by order value; Arrays.sort on objects is stable, so nodes with equal
		// orders keep their map iteration order.
		java.util.Arrays.sort(nodeList, 0, iIndex, new java.util.Comparator()
		{
			public boolean equals(Object o1, Object o2)
			{
				return compare(o1, o2) == 0;
			}
			public int compare(Object o1, Object o2)
			{
				return ((INode) o1).getOrder() - ((INode) o2).getOrder();
			}
		});
		ArrayList al = new ArrayList();
				// Scans the full array, skipping the unfilled trailing nulls.
				for(int index = 0; index < size; index++)
		{
			INode nod = nodeList[index];
			if(null != nod)
				al.add(nod);
		}
		return al;
	}
	
        /**
         * Replaces the whole attribute map by reference; m_cachedLocalized and
         * m_cachedLocalizeable keep any value already computed.
         */
        protected void setHmAttributeValuesByAttributeNames(HashMap hm)
        {
            m_hmAttributeValuesByAttributeNames = hm;  
        }

	public boolean isLatest()
	{
		// True while the browsing version is still the default 999999999.
		return getVersionId() == 999999999;
	}

	public void setSpecDBObject(GenCtgSpcSpecification spec_db)
	{
		m_dbSpec = spec_db;
	}

	/**
	 * Returns true only when a non-root node is linked under its parent; a root returns false
	 * after it is registered.
	 */
	boolean _addNode(Node node)
		throws common.error.AustinException
	{
		boolean bAdded = false;

		if (node.isRoot())
		{
			_setRootNode(node);
		}
		else
		{
			//Assuming that there has to be a root node before we call _add_node()
			node._setSpec(this);
			String fullpath = node.getPath();
			// A second node with an already registered path is ignored and the first one stays.
			if(getPathMap().get(fullpath) != null) {
				//Node has already been added... no-op
				return false;
			}
			int nodeId = node.getId();
			// Nodes with id -1 are reachable only by path.
			if (nodeId != -1)
                m_hmNodeObjectByNodeId.put(("")+nodeId, node);

			// The node is registered by path before its parent is looked up, so it stays in both
			// maps even when no parent is found and the method returns false; adding parents
			// before children keeps the tree linked.
			getPathMap().put(node.getPath(), node);
			String parentPath = getParentPath(node.getPath());
			// An empty parent path resolves to the root and creates it on demand, so a top-level
			// node can be added before any root exists.
			Node parentNode = (Node)getINode(parentPath);
			if(parentNode != null) {
				parentNode._addChild(node);
				bAdded = true;
			}
		}

		return bAdded;
	}

	/**
	 * Creates and registers the root node for this spec.
	 */
	protected void _setRootNode()
			throws common.error.AustinException
	{
		// Unlike getRootNode, this does not check for an existing root, so calling it again
		// replaces m_rootNode and its map entries.
		Node root = createNode(-1, getName(), NodeTypeEnum.ROOTNODE_ENUM.db, null);
		_addNode(root);
	 }


	private void _setRootNode(Node node)
		throws common.error.AustinException
	{
		// The root's settings are overwritten whatever createNode gave it: empty attributes, the
		// spec name as relative path, order 0 and root type; order 0 puts it first in ordered
		// lists that include all nodes.
		node._setAttributes(new HashMap());
		node._setRelativePath(getName());
		node._setOrder(0);
		node._setNodeType(NodeTypeEnum.ROOTNODE_ENUM);
		node._setOwningSpecId(getId());
		node._setSpec(this);

		m_rootNode = node;
		// Registered under its id string even when that id is -1, unlike non-root nodes.
		m_hmNodeObjectByNodeId.put(("")+node.getId(), node);
		getPathMap().put(node.getPath(), node);
	}

	/**
	 * Returns the same value as getVersionId.
	 */
	public int getCurrentVersion()
	                        throws common.error.AustinException
	{
		return getVersionId();
	}




	// Returns the id of the root node of the given spec for the given version
	public static int getRootNodeIdForSpec(common.context.AustinContext ctx, int specId, int versionId)
		throws common.error.AustinException
	{
		// The version id is passed twice in the integer parameters, after company and spec id; the
		// single string parameter selects the root node type.
		int [] aiParams = {
			ctx.getCompanyId(),
			specId,
                        versionId,
                        versionId};
		String [] asParams = {
                    common.enum_.gen.NodeTypeEnum.ROOTNODE_ENUM.db };
		IQuery qry = ctx.getDBContext().newQuery(common.db.QueryXML.GET_ROOTNODE_ID_FOR_SPEC_ID, aiParams, asParams);
		qry.setErrMsg("Failed to get root node id for spec");
		int[] res = (int[]) qry.execute(common.db.Int1DProcessor.inst());
		// Anything other than exactly one returned id, whether none or several, raises an
		// AustinException.
		if (res != null && res.length == 1)
		{
			int nodeId = res[0];
			return nodeId;
		}
		throw new common.error.AustinException("Root node not found for spec: " + specId);
	}

        static Class loadClass(String className)
        {
           try
           {
               return Class.forName(className);
           }
           catch (ClassNotFoundException e)
           {
              // A missing class surfaces as NoClassDefFoundError, an Error, so CLASSNAME's static
              // initialization fails instead of yielding null.
              throw new NoClassDefFoundError(e.getMessage() );
           }
        }

        protected int _order;
        /**
         * Attribute name to an ArrayList of String values; may be null until first read through
         * getHmAttributeValuesByAttributeNames.
         */
        HashMap m_hmAttributeValuesByAttributeNames = null;
        /**
         * Full path to node, including the root and nodes without an id.
         */
        protected HashMap m_hmNodeObjectByNodeFullPath = null;
        /**
         * Decimal id string to node.
         */
        protected HashMap m_hmNodeObjectByNodeId = null;
        protected GenCtgSpcSpecification m_dbSpec;

	    // Root node for this spec
	    protected INode m_rootNode = null;
	    /**
	     * Default browsing version; isLatest treats this value as the latest version.
	     */
	    public int m_browsingVersion = 999999999;
        private int m_instantiationTimeVerId = -1;
	    /**
	     * Starts from m_browsingVersion, which is declared above and so already set, but the
	     * constructor overwrites it.
	     */
	    protected int m_cached_version_id = m_browsingVersion;

        /**
         * Null means isLocalized must recompute; the starting value comes from ISpec.
         */
        protected Boolean m_cachedLocalized = ISpec.UNSET_VALUE;
        protected Boolean m_cachedLocalizeable = INode.UNSET_LOCALIZEABLE;

	/**
	 * Holds the Class object filled in while CLASSNAME is initialized.
	 */
	static Class specClass;

	// Helper class for quickly adding nodes to a filtered node
	// list.
	public static interface INodeFilter
	{
	    /**
	     * Appends node to al if it qualifies; getFilteredNodeList calls it once for each non-null
	     * node in the path map.
	     */
	    public void add(ArrayList al, INode node)
		    throws common.error.AustinException;
	}
}
