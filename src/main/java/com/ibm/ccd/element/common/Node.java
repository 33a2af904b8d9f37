package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.CategoryTreeAttributeEnum;
import common.enum_.gen.CommonAttributesEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
* A node in a spec
*/

public class Node implements INode {

	private static Logger logger = Logger.getLogger(Node.class.getName());
	
	//Whether my children list is in sorted order
	protected boolean m_childrenSorted = false;
	
	//Whether I've been processed
	protected boolean m_processed = false;

	/**
	 * Constructor
	 */
	Node() throws AustinException {

		//Define the collections
		m_children = new ArrayList<>();
		m_spec = null;
		m_name = null;
		m_relativePath = null;
		m_parent = null;
		m_owningSpecId = -1;
		m_nodeId = -1;
		m_order = -1;
		m_type = null; //Indeterminate type at first

		//Set computed attributes to default
		ensureNodeAttributes();
	}
	
	/**
	 * Constructor
	 * @param nodeId Node ID
	 * @param relativePath Nodes Relative path attribute
	 * @param type Node type
	 * @param nodeAttributes HashMap with node attributes
	 * @param owningSpecId Owning spec id identifies the true owner of an element as opposed to a 'shared' (reused) instance
	 */
	Node(int nodeId, String relativePath, String type, 
		 HashMap nodeAttributes,  int owningSpecId) throws AustinException {
  	 	 
		// The attributes map is replaced after this() has filled defaults into a fresh map.
		// ensureNodeAttributes therefore runs again so the given map gets the same defaults.
		this();
		
		m_relativePath = relativePath;
		m_name = null;
		m_nodeId = nodeId;
		m_type = NodeTypeEnum.getEnumFromDbName(type);
		m_owningSpecId = owningSpecId;
		m_attributes = nodeAttributes;
		
		//Set computed attributes to default
		ensureNodeAttributes();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#toString()
	 */
	public String toString() {
	    	return new StringBuffer().append("id [").append(getId()).append("] path [").append(getPath()).append("]").toString();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getParent()
	 */
	public INode getParent() {
	    return m_parent;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isAncestor(com.ibm.ccd.element.interfaces.INode)
	 */
	public boolean isAncestor(INode possibleParent) {
		
		// The walk goes up the parent chain one level per call. A root argument is not an
		// ancestor of itself.
		if(possibleParent != null && possibleParent == this.getParent()) {
			return true;
		}
			
		if(possibleParent != null && possibleParent.isRoot() && this.isRoot()) {
			return false;
		}
		
		if(this.getParent() == null) {
			//If my parent is null. Not matched ancestor
			return false;
		}
		
		return this.getParent().isAncestor(possibleParent);
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getChildrenList()
	 */
	public ArrayList getChildrenList() { 
	    
		// The list is sorted lazily by order. _setOrder clears the parent's flag, so the next
		// request re-sorts. The flag is set before sorting and the sorted list itself is returned,
		// not a copy.
		if(m_childrenSorted)
			return m_children;
			
		m_childrenSorted = true;
		_sortChildren();
		
		return m_children;

	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getParentForSpecDrivenDisplay()
	 */
	public INode getParentForSpecDrivenDisplay()
	{
		//If I am a locale node then show directly under my grandfather
		if(isLocaleNode())
			return getParent().getParent();
		else
			return getParent();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getChildrenForSpecDrivenDisplay(common.context.AustinContext, java.util.Set)
	 */
	public INode [] getChildrenForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet) {
	    return getChildrenForSpecDrivenDisplay(ctx, validLocaleSet, true);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getChildrenForSpecDrivenDisplay(common.context.AustinContext, java.util.Set, boolean)
	 */
	public INode [] getChildrenForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet, boolean bRestrictLocales) {
		
		return (INode [])getChildrenListForSpecDrivenDisplay(ctx, validLocaleSet, bRestrictLocales).toArray(INode.EMPTY_ARRAY);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getChildrenListForSpecDrivenDisplay(common.context.AustinContext, java.util.Set)
	 */
	public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet)
	{
	    return getChildrenListForSpecDrivenDisplay(ctx, validLocaleSet, true);
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getChildrenListForSpecDrivenDisplay(common.context.AustinContext, java.util.Set, boolean)
	 */
	public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet, boolean bRestrictLocales)
	{
		//Children list is sorted. However, if 
		//the node is not localized and I am not a
		//locale node, then I should return the list
		//of children except that I must go in and 
		//replace the localized nodes with the localized
		//children of those nodes
		ArrayList children = getChildrenList();
		
		// Localized nodes and locale nodes return their sorted children as is. Otherwise each
		// localized child is replaced in place by its locale children, filtered by locale when
		// bRestrictLocales is set.
		if(isLocalized() || isLocaleNode())
			return children;
		
		ArrayList al = new ArrayList();  
		
		for (int i=0; i<children.size(); i++)
		{
		    INode child = (INode)children.get(i);
			
			if (null == child)
				continue;

			//Localized node. replace it with its children
			if(child.isLocalized())
			{
				ArrayList locale_nodes = child.getChildrenList();
				
				for(int j=0, size=locale_nodes.size() ; j<size; j++)
				{
				    INode node = (INode)locale_nodes.get(j);
					//Filter out the ones we don't want to display
					try
					{
						boolean bCheckLocale = bRestrictLocales ? node.bDisplayNodeForLocale(ctx, validLocaleSet) : true;
						
						if(bCheckLocale)
							al.add(node);
					}
					catch(AustinException e)
					{
					    // A locale child whose check throws is logged and left out of the result.
					    logger.error(e);
					}
				}
			}
			else al.add(child);
		}
		
		return(al);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getSiblingList()
	 */
	public ArrayList getSiblingList() {
		
		if(null == getParent())
			return new ArrayList();
		else
			return getParent().getChildrenList();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getChildren()
	 */
	public INode[] getChildren() { 
	    return (INode[])getChildrenList().toArray(INode.EMPTY_ARRAY);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getSpec()
	 */
	public ISpec getSpec() { 
	    return m_spec;
	}
	
		
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getType()
	 */
	public String getType() {
	    return "node";
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.IScriptable#getScriptContextType()
	 */
	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_NODE_ENUM;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getNodeType()
	 */
	public NodeTypeEnum getNodeType() { 
	    return m_type;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getId()
	 */
	public int getId() { 
	     return m_nodeId;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getOrder()
	 */
	public int getOrder() { 
	     return m_order;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getPath()
	 */
	public String getPath() { 
	    
	    if(getSpec() == null)
	    	throw new AustinException("Node.getPath() called before calling Node.setSpec()");
	    
	    if(getRelativePath() == null)
	    	throw new AustinException("Node.getPath() called before calling Node.setRelativePath()");
	    
	    // The root's path is just the spec name. Other nodes join the spec name and the relative
	    // path with "/", so "Spec" and "a/b" give "Spec/a/b".
	    if(isRoot())
	    {
	    	//The root's path is the spec name
	    	return getSpec().getName(); 
	    }
	        
	    return new StringBuffer().append(getSpec().getName()).append("/").append(getRelativePath()).toString();
	    
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getName()
	 */
	public String getName() {      
	    if(m_name == null)
	    {
	    	//m_name is always the string after the LAST slash
			//in the relative path 
			int p = m_relativePath.lastIndexOf("/");
			if(p != -1)
				m_name = m_relativePath.substring(p + 1, m_relativePath.length());
			else
				m_name = m_relativePath;
	    }

	    return m_name; 
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getRelativePath()
	 */
	public String getRelativePath() {
	    return m_relativePath; 
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getCompanyId()
	 */
	public int getCompanyId() {
	    return m_companyId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getVersionId()
	 */
	public int getVersionId() throws AustinException {
	    return m_spec.getVersionId();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getCurrentVersion()
	 */
	public int getCurrentVersion() throws AustinException {
	    return m_spec.getCurrentVersion();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isSharedNode()
	 */
	public boolean isSharedNode()
	{
		// A node whose spec is unset counts as shared unless its owning spec id is also -1.
		int spcId = (m_spec != null) ? m_spec.getId() : -1;
		return (m_owningSpecId != spcId);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getOwningSpecId()
	 */
	public int getOwningSpecId() { 
		return m_owningSpecId; 
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getFullId(com.ibm.ccd.element.interfaces.IUnique)
	 */
	public String getFullId(IUnique parentObject) 
	{
	    return new StringBuffer().append(parentObject.getId()).append("|").append(getId()).toString();
	}

	public static BasicTypeEnum getNodeTypeById(AustinContext ctx, int id) throws AustinException {
		
		return BasicTypeEnum.getEnumFromDbName(QueryExec.getNodeTypeById(ctx, id)[0][0]);
	}
	
	public static int getIdFromFullId(String sFullId)
	{
		//Node ID pulled out from a string. The node ID
		//follows the object ID with a | between the two.
		//	objectId|nodeId
		int pos = sFullId.indexOf("|");
		if(pos < 0)
			return Checks.NODE_ID_DEFAULT_VALUE;
		
		return StringUtils.checkInt(sFullId.substring(pos + 1), Checks.NODE_ID_DEFAULT_VALUE);	
	}

	public static String getFullPathFromId(AustinContext ctx, int specId, int nodeId, int version_id) throws AustinException {
		String fullpath = null;
		String res[][];
			res = QueryExec.getSpecNodeNameForNodeId(ctx,
							 ctx.getCompanyId(),
							 specId,
							 nodeId,
							 version_id,
							 version_id);
		// Exactly one row is expected. Zero rows or several rows both throw.
		if (res != null && res.length == 1 ) {
			// The result is the first column, "/", then the second column of the single row.
			fullpath = new StringBuffer().append(res[0][0]).append("/").append(res[0][1]).toString();
		}
		else throw new AustinException (new StringBuffer().append("Invalid node id: ").append(nodeId).toString());
		return fullpath;
		
	}
	
	public static int getObjIdFromFullId(String sFullId)
	{
		//Object ID pulled out from a string. The node ID
		//follows the object ID with a | between the two.
		//	objectId|nodeId
		int pos = sFullId.indexOf("|");
		if(pos < 0)
			return Checks.CATALOG_ID_DEFAULT_VALUE;
		
		// A string without "|" returns the catalog default. A non-numeric object id returns the
		// node id default instead.
		return StringUtils.checkInt(sFullId.substring(0, pos), Checks.NODE_ID_DEFAULT_VALUE);
	}


	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getAttributes()
	 */
	public HashMap getAttributes() {
	    
	    if(m_attributes == null)
	    	m_attributes = new HashMap();
	     
	    return m_attributes;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getAttributeValue(java.lang.String)
	 */
	public String getAttributeValue(String attr_name) throws AustinException {		
		Collection c = (Collection)getAttributes().get(attr_name);
		
		if(c != null)
		{
			// Any entry that is not exactly one value is rejected, so an empty collection also
			// throws here. A null map entry, as stored by setAttributeValue(name, null), returns
			// null.
			if(c.size() != 1)
				throw new AustinException(
						new StringBuffer().append("Too many values returned by Node for ")
								.append(attr_name).toString());
					
			return(String)(c.iterator().next());
		}
		
		return null;			
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getAttributeValues(java.lang.String)
	 */
	public ArrayList getAttributeValues(String attr_name) {
		ArrayList s = null;
			
		Collection c = (Collection)getAttributes().get(attr_name);
		
		if(c == null)
		{
			s = new ArrayList();
		}
		else if(c instanceof ArrayList)
		{
			s = (ArrayList)c;
		}
		else
		{
			s = new ArrayList(c);
		}
		 
		return s;
	}
	
	//Whether the given facet holds a single value (by facet number)
	public static boolean isSingleValued(SchemaFacetEnum facet)
	{	 
		switch(facet.num)
		{
			case SchemaFacetEnum.CATEGORY_DELIMITER:
			case SchemaFacetEnum.DEFAULT_VALUE:
			case SchemaFacetEnum.MAXLENGTH:
			case SchemaFacetEnum.MAX_OCCURRENCE:
			case SchemaFacetEnum.MINLENGTH:
			case SchemaFacetEnum.MIN_OCCURRENCE:
			case SchemaFacetEnum.PATTERN:
			case SchemaFacetEnum.PRECISION:
			case SchemaFacetEnum.TYPE:
			case SchemaFacetEnum.VALIDATION_RULE:
			case SchemaFacetEnum.VALUE_RULE:
			case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE:
			case SchemaFacetEnum.STRING_ENUMERATION_RULE:
			case SchemaFacetEnum.LOOKUP_TABLE:
			case SchemaFacetEnum.SEQUENCE_INCREMENT:
			case SchemaFacetEnum.SEQUENCE_START:
			case SchemaFacetEnum.DATE_FORMAT:
			case SchemaFacetEnum.TIMEZONE_DEFAULT:
			case SchemaFacetEnum.NUMBER_FORMAT:
			case SchemaFacetEnum.BIDI_TYPEOFTEXT:
			case SchemaFacetEnum.BIDI_ORIENTATION:
			case SchemaFacetEnum.BIDI_SWAP:
			case SchemaFacetEnum.BIDI_NUMSHAPES:
			case SchemaFacetEnum.BIDI_TEXTSHAPES:
			case SchemaFacetEnum.LOCALE:
			case SchemaFacetEnum.LANGUAGE_CODE:
			case SchemaFacetEnum.COUNTRY_CODE:
			case SchemaFacetEnum.LOCALIZED:
			case SchemaFacetEnum.DISPLAY_NAME:
			case SchemaFacetEnum.HELP_URL:
			case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY:
			case SchemaFacetEnum.CASCADE:
			case SchemaFacetEnum.CURRENCY:
									
				return true;

			default:
				return false;
		}			
	}

			
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getAttrValueUsingRelativePathAttr(java.lang.String)
	 */
	public String getAttrValueUsingRelativePathAttr(String pathattr) throws AustinException {
		return getSpec().getAttrValueUsingPathAttr(
					new StringBuffer().append(getPath()).append(pathattr).toString());
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getAttrValuesUsingRelativePathAttr(java.lang.String)
	 */
	public Set getAttrValuesUsingRelativePathAttr(String pathattr) throws AustinException {
		return getSpec().getAttrValuesUsingPathAttr(
					new StringBuffer().append(getPath()).append(pathattr).toString());
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isPrimaryKeyCandidate()
	 */
	public boolean isPrimaryKeyCandidate() {

		boolean _primary_key_candidate = false;

		String type = getSpec().getType();
		SpecTypeEnum type_enum = SpecTypeEnum.getEnumFromDbName(type);

		// Only spec types PRIMARY_SPEC and LKP_SPEC allow candidates. A candidate must be a first-level leaf,
		// directly under the root.
		if (null != type_enum && (SpecTypeEnum.PRIMARY_SPEC == type_enum.num ||
				SpecTypeEnum.LKP_SPEC == type_enum.num)) {
			boolean _root = (null == getParent());
			boolean _leaf = ((getChildren()).length == 0);
			boolean _first_level = true;

			if (!_root)
				_first_level = (getParent().getParent() == null);

			_primary_key_candidate = (!_root && _leaf && _first_level);
		}

		return _primary_key_candidate;
	}

	public static boolean isAttributeDisplayName(String attr_name) {
		if (null == attr_name)
			return false;
		
		return attr_name.endsWith("_display_name");
	}
 	
	public static String isNameValid(AustinContext ctx, String name) {

		String error_message = null;
		
		// The checks run in order: blank names first, then forbidden characters, then the reserved
		// category attribute names. The first failure's message is returned, or null if the name
		// is valid.
		if(null == StringUtils.checkString(name,null))
		{
			error_message = ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID_ALL_WHITESPACE, null);
		}
		else if(!StringUtils.checkValidChars(name, "[]{}:\\\\/\"'#@<>,*|"))
		{
			error_message = ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID,
															 new Object [] { name, "[]{}:\\\\/\"'#@<>,*|" });
		}
		else {
			try {
				// prohibit the reserved full path and level category attribute names for names in specs
				if (name.equals(CategorySpecAttrib.getCategoryAttributeDisplayString(CategoryAttributeEnum.PATH_FULL_PATH_ENUM)) ||
					name.equals(CategorySpecAttrib.getCategoryAttributeDisplayString(CategoryAttributeEnum.LEVEL_ENUM)))
					error_message = ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID,
																 new Object [] { name, "[]{}:\\\\/\"'#@<>,*|" });
			} catch (Exception e) {
				logger.error(e);
			}
		}

		return(error_message);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isRoot()
	 */
	public boolean isRoot() {
		// With aggressive caching on, the root flag is computed once. A later _setNodeType call
		// will not change what isRoot returns once this has run.
		if(!USE_AGGRESSIVE_CACHING || m_cached_isRoot == null)
			m_cached_isRoot = new Boolean(NodeTypeEnum.ROOTNODE_ENUM == getNodeType());
		return m_cached_isRoot.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isLeaf()
	 */
	public boolean isLeaf() {
	    return (getChildren()).length == 0;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isSequence()
	 */
	public boolean isSequence() throws AustinException {
		BasicTypeEnum type = getAttrType();
		if (null == type)
			return false;
		
		return (BasicTypeEnum.SEQUENCE_ENUM.num == type.num);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isPrimaryKey()
	 */
	public boolean isPrimaryKey() throws AustinException
	{
		// The primary key facet holds either a node id or a node path. With caching on, the result
		// is fixed after the first call.
		if(!USE_AGGRESSIVE_CACHING || m_cached_isPrimaryKey == null) {

			
			ISpec s = getSpec();
										
			ArrayList val = s.getAttributeValues(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
			
			if(val != null && val.size() >= 1)
			{
			    String pKeyId = (String)val.get(0);
				
			    if(pKeyId == null)
			    {
			    	m_cached_isPrimaryKey = new Boolean(false);
			    }
			    else
			    {
			    	// The primary key attribute may hold either the node id or the node path,
			    	// so check for both.
			    	m_cached_isPrimaryKey = new Boolean(pKeyId.equals("" + getId()) || pKeyId.equals(getPath()));
			    }
			}
			else
			{
			    m_cached_isPrimaryKey = new Boolean(false);
			}
		}
		
		return m_cached_isPrimaryKey.booleanValue();
    }
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isUnique()
	 */
	public boolean isUnique()
	{		
	    try
	    {
			if(m_cachedUnique == null)
			    {
				String u = getAttributeValue(SchemaFacetEnum.UNIQUE_ENUM.db);
				m_cachedUnique = new Boolean(u == null ? false : "yes".equals(u));	
			  }
	    }
	    catch(AustinException e)
	    {
	    	m_cachedUnique = new Boolean(false);
	    }
	    
	    return m_cachedUnique.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isEditable()
	 */
	public boolean isEditable()
	{
	    try
	    {
		if(m_cachedEditable == null)
		    {
				String u = getAttributeValue(SchemaFacetEnum.EDITABLE_ENUM.db);
				m_cachedEditable = new Boolean((u == null) ? true : "yes".equals(u));

			    }
		}
		catch(AustinException e)
		{
		    logger.error(e);
		    m_cachedEditable = new Boolean(false);
		}
	    
	    return m_cachedEditable.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isLink()
	 */
	public boolean isLink()
	{
	    try
	   {
		if(m_cachedLink == null)
		   {
				String u = getAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db);
				m_cachedLink = new Boolean((u == null ? false : "yes".equals(u)));
		   }
		}
		catch(AustinException e)
		{
		    m_cachedLink = new Boolean(false);			
		}
	    
	    return isLinkable() && m_cachedLink.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isRequired()
	 */
	public boolean isRequired() throws AustinException {
		return (getMinOccurrence() != 0);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isCalculated()
	 */
	public boolean isCalculated() throws AustinException {
		return isSequence() || hasValueRule() || hasNonPersistedAttributeRule();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#hasPattern()
	 */
	public boolean hasPattern() throws AustinException {
		return !StringUtils.isEmpty(getPattern());
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#hasValueRule()
	 */
	public boolean hasValueRule() throws AustinException {
		return !StringUtils.isEmpty(getValueRule());
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#hasNonPersistedAttributeRule()
	 */
	public boolean hasNonPersistedAttributeRule() throws AustinException {
		return !StringUtils.isEmpty(getNonPersistedAttributeRule());
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isGrouping()
	 */
	public boolean isGrouping() throws AustinException {
		return BasicTypeEnum.GROUPING_ENUM.equals(getAttrType()) || isRoot();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isValidated()
	 */
	public boolean isValidated() throws AustinException {
		return !StringUtils.isEmpty(getValidationRule());
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isLinkable()
	 */
	public boolean isLinkable() {
		try {
			return getSpec().isLinkable() && !isLocalized();
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#allowsUniqueness()
	 */
	public boolean allowsUniqueness() {
		try {
			return getSpec().allowsUniqueness() && ! isPrimaryKey() && !isLocalized();
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#allowsEditability()
	 */
	public boolean allowsEditability()
	{
		try {
		    return getSpec().allowsEditability();		    	    	 
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#allowsCascade()
	 */
	public boolean allowsCascade()
	{
		try
		{
			return isLocalized();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#allowsNonPersisted()
	 */	public boolean allowsNonPersisted()
	{
		try {
		    return getSpec().allowsNonPersisted();		    	    	 
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#allowsHidden()
	 */
	public boolean allowsHidden()
	{
		try {
		    return getSpec().allowsHidden();		    	    	 
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isHidden()
	 */
	public boolean isHidden()
	{
		
	    try
	    {
	    	if(m_cachedHidden == null)
	    	{
				String u = getAttributeValue(SchemaFacetEnum.HIDDEN_ENUM.db);
			    m_cachedHidden = new Boolean("yes".equals(u));
	    	}
	    }
	    catch(Exception e)
	    {
	       logger.error(e);
		   m_cachedHidden = new Boolean(false);
	    }
	    
	    return m_cachedHidden.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isNonPersisted()
	 */
	public boolean isNonPersisted()
	{
		
	    try
	    {
			if(m_cachedNonPersisted == null)
			{
				String u = getAttributeValue(SchemaFacetEnum.NON_PERSISTED_ENUM.db);
			    m_cachedNonPersisted = new Boolean("yes".equals(u));
			}
	    }
	    catch(Exception e)
	    {
	        logger.error(e);
			m_cachedNonPersisted = new Boolean(false);
	    }
	    
	    return m_cachedNonPersisted.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isCascade()
	 */
	public boolean isCascade()
	{
	    try
	    {
		if(m_cached_cascade == null)
		    {
				String u = getAttributeValue(SchemaFacetEnum.CASCADE_ENUM.db);
			    // Cascade is true only when the facet is "yes" and the node is localized, and the
			    // result is cached. If the lookup throws, false is cached.
			    m_cached_cascade = new Boolean("yes".equals(u) && isLocalized());
		    }
	    }
	    catch(AustinException e)
	    {
		m_cached_cascade = new Boolean(false);
	    }
	    
	    return m_cached_cascade.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isLocalizeable()
	 */
	public boolean isLocalizeable()
	{
		if(!USE_AGGRESSIVE_CACHING || m_cached_isLocalizeable == null)
		{
			boolean localizeable = false;
			try
			{
				//The spec may not be set yet
				if(getSpec() != null)
				{					
					// While the spec is unset, this caches false permanently when aggressive
					// caching is on. A node asked before _setSpec stays non-localizeable.
					localizeable = getSpec().isLocalizeable() && 
	                getSpec().isLocalized() && 
	                (! isPrimaryKey()) &&
	                (! isRoot()) &&
	                (! isLocaleNode()) &&
	                		(BasicTypeEnum.PERIOD_ENUM != getAttrType()) &&
	                		//I must have a parent, and if my parent is a period
	                		//do not flag me as localizeable
	                		(null != getParent()) && 
						(BasicTypeEnum.PERIOD_ENUM != getParent().getAttrType());
				}
								        
			}
			catch (Exception e) {
				logger.error(e);
				}
			
			m_cached_isLocalizeable = new Boolean(localizeable);
		}

		return m_cached_isLocalizeable.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isLocalized()
	 */
	public boolean isLocalized()
	{
		if(!USE_AGGRESSIVE_CACHING || m_cached_isLocalized == null)
		{

			try {
				String u = getAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM.db);
				// Localized requires both the facet set to "yes" and isLocalizeable().
				// isLocalizeable() reads isPrimaryKey and the parent's type, so the spec and the
				// parent must be in place before the first call, or false is cached for good.
				m_cached_isLocalized = new Boolean(("yes".equals(u)) && isLocalizeable());
				
			} catch (Exception e) {
				logger.error(e);
				m_cached_isLocalized = new Boolean(false);
			}
		}

		return m_cached_isLocalized.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isLocaleNode()
	 */
	public boolean isLocaleNode()
	{
		if(!USE_AGGRESSIVE_CACHING || m_cached_isLocaleNode == null)
		{
			// A locale node is a non-root child of a localized node. The result is cached, so it
			// assumes the parent is set and its localized state is final before the first call.
			m_cached_isLocaleNode = new Boolean((! isRoot()) && 
								getParent() != null && 
								getParent().isLocalized());
		}

		return m_cached_isLocaleNode.booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isModifiable()
	 */
	public boolean isModifiable() throws AustinException {
		return isEditable();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getAttrType()
	 */
	public BasicTypeEnum getAttrType() throws AustinException {		
		// The cache is compared with the UNSET sentinel by reference. Null is a valid cached
		// result meaning no type facet, and it is not re-read.
		if(m_cachedAttributeType == INode.UNSET_ATTR_TYPE)
		{
			m_cachedAttributeType = BasicTypeEnum.getEnumFromDbName(getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db));

		}
		
		return m_cachedAttributeType;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getPattern()
	 */
	public String getPattern() throws AustinException {
		// Reference comparison with the sentinel lets a null result (no pattern facet) be cached
		// instead of re-read each time.
		if(m_cachedPattern == INode.UNSET_PATTERN) {
			m_cachedPattern = getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
		}
		
		return m_cachedPattern;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getValueRule()
	 */
	public String getValueRule() throws AustinException 
	{
		if(m_cachedValueRule == INode.UNSET_VALUE_RULE) 
			m_cachedValueRule = getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
		
		return m_cachedValueRule;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getNonPersistedAttributeRule()
	 */
	public String getNonPersistedAttributeRule() throws AustinException 
	{
		if(m_cachedNonPersistedAttributeRule == INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE) 
			m_cachedNonPersistedAttributeRule = getAttributeValue(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);
		
		return m_cachedNonPersistedAttributeRule;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getValidationRule()
	 */
	public String getValidationRule() 
		throws AustinException 
	{	
		if(m_cachedValidationRule == INode.UNSET_VALIDATION_RULE)  
			m_cachedValidationRule = getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
		
		return m_cachedValidationRule;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getLength()
	 */
	public int getLength() throws AustinException
	{
		return getMaxLength();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getMinLength()
	 */
	public int getMinLength() throws AustinException
	{
		// -2 marks "not read yet", since -1 is already the value when the facet is absent or not
		// an integer. The same -2 sentinel guards the max length, occurrence, precision and
		// occurrences-to-display caches.
		if(m_cachedMinLength == -2)
			m_cachedMinLength = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MINLENGTH_ENUM.db), -1);
	
		return m_cachedMinLength;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getMaxLength()
	 */
	public int getMaxLength() throws AustinException
	{
		if(m_cachedMaxLength == -2)
			m_cachedMaxLength= StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db), -1);
	
		return m_cachedMaxLength;
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getMinOccurrence()
	 */
	public int getMinOccurrence() throws AustinException {
		
		if(m_cachedMinOccur == -2)
		{
			// The minimum is forced to 1 only when the node is localized and already has children.
			// A node that gets children after this first call keeps whatever value was cached
			// then.
			int minOccur = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), -1);
			
			//If I am a localized node and I have children, then 
			//my minOccurrence is 1
			if(isLocalized() && m_children.size() > 0)
				minOccur = 1;
			
			m_cachedMinOccur = minOccur;	
		}
		
		return m_cachedMinOccur;			
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getMaxOccurrence()
	 */
	public int getMaxOccurrence() throws AustinException
	{
		if(m_cachedMaxOccur == -2)
		{
			// Any localized node is capped at one occurrence, whatever its max occurrence facet
			// says. Like the other cached facets, this is fixed on the first call.
			int maxOccur = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);
			//If I am a localized node then I can occur only once (and should only occur once)
			if(isLocalized())
				maxOccur = 1;
			
			m_cachedMaxOccur = maxOccur;
		}

		return m_cachedMaxOccur;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getCurrencySymbol()
	 */
	public String getCurrencySymbol() throws AustinException {
		
	   if(m_cachedCurrencySymbol == INode.UNSET_CURRENCYSYMBOL)
	   {
			String currencySymbol = StringUtils.checkString(getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db), "");
			m_cachedCurrencySymbol = currencySymbol;
	   }

		return m_cachedCurrencySymbol;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getPrecision()
	 */
	public int getPrecision() throws AustinException
	{	
		if(m_cachedPrecision == -2)
		{
			int precision = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db), -1);
			
			//If I am a localized node then always using precision 2
			if(isLocalized())
				precision = 2;
			
			// Every call after the first re-reads the precision facet, so a value stored after
			// this node was built is seen at once. That re-read keeps the localized override, so a
			// localized node always reports 2.
			m_cachedPrecision = precision;
		}
		else
		{
                    // Re-read the value so that a newly set precision is reflected immediately,
                    // since the spec tree is not rebuilt after a node update.
                    m_cachedPrecision = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db), -1);
                    if(isLocalized())
                        m_cachedPrecision = 2;
		}
		
		return m_cachedPrecision;
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getOccurrencesToDisplay()
	 */
	public int getOccurrencesToDisplay() throws AustinException
	{
	    if (-2 == m_cached_occurrences_to_display) {
		m_cached_occurrences_to_display =
		    StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db), -1);
	    }
	    
	    return m_cached_occurrences_to_display;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getLanguageCode()
	 */
	public String getLanguageCode() throws AustinException
	{
		if(INode.UNSET_LANGUAGE_CODE == m_cachedLanguageCode)
			m_cachedLanguageCode = StringUtils.checkString(getAttributeValue(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db), "");
	
		return m_cachedLanguageCode;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getCountryCode()
	 */
	public String getCountryCode() throws AustinException
	{
		if(INode.UNSET_COUNTRY_CODE == m_cachedCountryCode)
			m_cachedCountryCode = StringUtils.checkString(getAttributeValue(SchemaFacetEnum.COUNTRY_CODE_ENUM.db), "");
	
		return m_cachedCountryCode;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getLocale()
	 */
	public Locale getLocale()
	{
		try
		{
			// If the language or country lookup throws, INVALID_LOCALE is cached. Later calls then
			// return it without retrying.
			if(INode.UNSET_LOCALE == m_cachedLocale)
				m_cachedLocale = new Locale(getLanguageCode(), getCountryCode());
		}
		catch(AustinException e)
		{
			m_cachedLocale = INode.INVALID_LOCALE;
		}
	
		return m_cachedLocale;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getDisplayName()
	 */
	public String getDisplayName() throws AustinException
	{
		if(m_cachedDisplayName == INode.UNSET_DISPLAY_NAME)
		{
			m_cachedDisplayName = getAttributeValue(SchemaFacetEnum.DISPLAY_NAME_ENUM.db);

		}

		return m_cachedDisplayName;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getHelpURL()
	 */
	public String getHelpURL() throws AustinException
	{
		if(m_cachedHelpUrl == INode.UNSET_HELP_URL)
		{
			m_cachedHelpUrl = getAttributeValue(SchemaFacetEnum.HELP_URL_ENUM.db);

		}

		return m_cachedHelpUrl;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getEntryNodeDisplayName(common.context.AustinContext)
	 */
	public String getEntryNodeDisplayName(AustinContext ctx) throws AustinException
	{
		String name;

		//If I am a locale node return the display name of the 
		//parent followed by my locale. Otherwise return my display
		//name for the user's locale.
		if(isLocaleNode())
		{
			//My parent MUST be localized
			Locale userLocale = UtilBean.getEntryDisplayLocale(ctx);
			INode parent = getParent();

			name = parent.getDisplayNameForLocale(userLocale);

			if(StringUtils.isEmpty(name))
				name = parent.getName();

			Locale loc = getLocale();
			if(null != loc)
			{
				name += " (" + getDisplayStringForLocale(loc) + ")";
			}
		}
		else 
		{
			// i.e. not a locale node 
			name = "";
			Locale user_locale = UtilBean.getEntryDisplayLocale(ctx);

			// The fallback order is the name for the user locale, then the display name facet,
			// then the name taken from the path.
			if(null != user_locale)
				name = getDisplayNameForLocale(user_locale);

			if(StringUtils.isEmpty(name))
				name = getDisplayName();			

			if(StringUtils.isEmpty(name))
				name = getName();			
		}
    
		return name;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getDefaultValue()
	 */
	public String getDefaultValue() throws AustinException
	{
		if(m_cachedDefaultValue == INode.UNSET_DEFAULT_VALUE)
		{
			m_cachedDefaultValue = getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);

		}

		return m_cachedDefaultValue;
	}

	
	//Path of my locale node for the given locale
	protected String getLocalePath(Locale loc)
	{
		return new StringBuffer().append(getPath()).append("/").append(loc.toString()).toString();
	}

	/**
	 * Get a locale string from a locale. Allows for change of formatting. 
	 * @param loc the locale
	 * @return the string representing the locale
	 */
	private static String getDisplayStringForLocale(Locale loc)
	{
		return loc.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getDisplayNameForLocale(java.util.Locale)
	 */
	public String getDisplayNameForLocale(Locale loc) throws AustinException
	{
		if (null == loc)
			return null;

		String display_name = getAttributeValue(
				new StringBuffer().append(loc.toString()).append("_display_name").toString());

		// If my localized display name is empty check to see whether
		// I have a localized node for the specified locale with a
		// specified display name.
		if(StringUtils.isEmpty(display_name) && isLocalized())
		{ 
			Locale locale = loc;

			INode locale_node = getLocaleNode(locale);
			display_name = 
				(null == locale_node 
						? new StringBuffer().append(getDisplayName()).append("(").append(getDisplayStringForLocale(loc)).append(")").toString()
								: locale_node.getDisplayName());
		}

		return display_name;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getLocales(common.context.AustinContext)
	 */
	public Set getLocales(AustinContext ctx) throws AustinException 
	{
		return getSpec().getLocales(ctx);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getLocaleNode(java.util.Locale)
	 */
	public INode getLocaleNode(Locale loc) 
	{
		// A node that is not localized is its own locale node for any locale, including null.
		if(!isLocalized())
			return this;

		if(null == loc)
			return null;

		// The locale node path is this node's path, then "/", then the locale string, as in
		// getLocalePath.
		String localizedNodePath = new StringBuffer().append(getPath()).append("/").append(loc.toString()).toString();
		INode node = getSpec().getINode(localizedNodePath);
		return node;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getHTMLForAttributes(common.context.AustinContext)
	 */
	public String getHTMLForAttributes(AustinContext ctx) throws AustinException 
	{		
		return getHTMLForAttributes(ctx, isRequired());
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getHTMLForAttributes(common.context.AustinContext, boolean)
	 */
	public String getHTMLForAttributes(AustinContext ctx, boolean required) throws AustinException 
	{	
		String str = "";
		str += required ? new StringBuffer().append("&nbsp;")
		        				.append(ctx.getImageString(ResourceList.COMMON_IMAGE_REQUIRED, 
														ctx.getMessage(ResourceList.GENERAL_INFO_REQUIRED).toString(), 16, 16, "absmiddle", 0))
		        				.toString() : "";
		str += isUnique() ? new StringBuffer().append("&nbsp;<img src='/images/newlook/node_attrib_unique.gif' alt='").append(SchemaFacetEnum.UNIQUE_ENUM.toString(ctx)).append("'") 
									.append("width=16 height=16 align='absmiddle' border='0'>").toString() : "";

		String rule = "";

		String validation_rule = getValidationRule();
		String value_rule = getValueRule();
		String non_persisted_attribute_rule = getNonPersistedAttributeRule();
		String pattern = getPattern();

		if(!StringUtils.isEmpty(validation_rule))
			rule += new StringBuffer().append(SchemaFacetEnum.VALIDATION_RULE_ENUM.toString(ctx)).append(":\n").append(validation_rule).append("\n").toString();

		if(!StringUtils.isEmpty(value_rule))
			rule += new StringBuffer().append(SchemaFacetEnum.VALUE_RULE_ENUM.toString(ctx)).append(":\n").append(value_rule).append("\n").toString();

		if(!StringUtils.isEmpty(non_persisted_attribute_rule))
			rule += new StringBuffer().append(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.toString(ctx)).append(":\n").append(non_persisted_attribute_rule).append("\n").toString();

		if(!StringUtils.isEmpty(pattern))
			rule += new StringBuffer().append(SchemaFacetEnum.PATTERN_ENUM.toString(ctx)).append(":\n").append(pattern).append("\n").toString();

		if(0 < rule.length())
		{	
			str += new StringBuffer().append("&nbsp;<img src='/images/newlook/")
				.append("node_attrib_validation.gif").append("' alt='")
				.append(StringUtils.escapeForHTML(rule)).append("'")
				.append("width=16 height=16 align='absmiddle' border='0'>").toString();
				}

		return(str);
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getOrderInSiblings()
	 */
	public int getOrderInSiblings()
	{
		List siblings = getSiblingList();
		
		for(int i = 0; i < siblings.size(); ++i)
		{
			if(siblings.get(i) == this)
				return i;
		}
		
		return -1;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getProcessed()
	 */
	public boolean getProcessed()
	{
		return m_processed;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getFullLocalizedPath(com.ibm.ccd.element.interfaces.IContainer, common.context.AustinContext)
	 */
	public String getFullLocalizedPath(IContainer container, AustinContext ctx) 
		throws AustinException
	{
		return new StringBuffer().append(container.getName()).append(":").append(getLocalizedPath(ctx)).toString();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#getLocalizedPath(common.context.AustinContext)
	 */
    public String getLocalizedPath(AustinContext ctx) throws AustinException
	{
		// Each ancestor's path segment comes from the display parent, so locale nodes appear under
		// their grandparent.
		if(null == getParent())
			return getEntryNodeDisplayName(ctx);
		
		return new StringBuffer().append(getParentForSpecDrivenDisplay().getLocalizedPath(ctx)).append("/").append(getEntryNodeDisplayName(ctx)).toString();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#bDisplayNodeForLocale(common.context.AustinContext, java.util.Set)
	 */
	public boolean bDisplayNodeForLocale(AustinContext ctx, Set validLocaleSet) throws AustinException {
    
		if(! isLocaleNode()) {
			return true;
		}
	    
		// A null or empty set of valid locales places no limit. The user's restriction set must be
		// non-null, since its size is read.
		if(validLocaleSet != null && 
				true != validLocaleSet.isEmpty() && 
				(! validLocaleSet.contains(getLocale()))) {
			return false;
		}
	    
		//Check whether the user settings restrict entry display
		//to selected locales
		Set userSettingRestrictionLocales = UtilBean.restrictEntryDisplayToSelectedLocales(ctx);


		if( userSettingRestrictionLocales.size() > 0 &&
				(! userSettingRestrictionLocales.contains(getLocale()))) {
			return false;
		}

		//I am displayable for the locale
		return true;
	}

	//Get's locale from the display_name structure associated with the locale
	protected static Locale getLocaleFromDisplayName(String display_name) {
		
		if(null == display_name)
			return null;
		
		// This strips the "_display_name" suffix. For example, "fr_FR_display_name" gives "fr_FR".
		// A shorter input throws.
		String locale_string = display_name.substring(0, 
    															display_name.length() -
    															"_display_name".length());
		return LocaleUtils.getLocaleFromLocaleString(locale_string);	
	}

	protected void setAttributeValue(String attr_name, String attr_value) {
		if(attr_value == null) {
			// A null value is stored as a null entry rather than removing the key, so containsKey
			// still sees it.
			getAttributes().put(attr_name, null);
		}
		else { 
			ArrayList s = new ArrayList();
			s.add(attr_value);
			
			getAttributes().put(attr_name, s);
		}
	}
	
	protected void setAttributeValues(String attr_name, HashSet attr_values) {

		if(attr_values == null) {
			getAttributes().put(attr_name, null);
		}
		else {
			getAttributes().put(attr_name, attr_values);
		}
	}
	
	protected void _sortChildren() {
	    
		// The sort is stable, so children with equal order keep their insertion order.
		Collections.sort(m_children, NodeComparator.inst);
	}

	protected INode m_parent;
	protected boolean USE_AGGRESSIVE_CACHING = true;
	
	public void ensureNodeAttributes() throws AustinException
	{
		// Defaults apply only to missing keys. A key present with a null value is left unchanged.
		if(!getAttributes().containsKey(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db))
			setAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
	
		if(!getAttributes().containsKey(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db))
			setAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
	
		if(!getAttributes().containsKey(SchemaFacetEnum.MAXLENGTH_ENUM.db))
			setAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db, "3000");
	
		//Nodes are strings by default
		if(!getAttributes().containsKey(SchemaFacetEnum.TYPE_ENUM.db))
			setAttributeValue(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
	}
		
    // Package-level setter for the order 
	void _setOrder(int order) { 
	    // Clearing the parent's sorted flag depends on the parent being a Node. A parent of any
	    // other INode type would fail the cast.
	    m_order = order;
		
		//Modifying my order means the parent's children
		//must be resorted when they are next requested
		if(m_parent != null)
			((Node)m_parent).m_childrenSorted = false;

	}

	protected void _setParent(INode parent) { 
		m_parent = parent; 
	}

	void _addChild(Node child) {
		
		// Duplicates are ignored by contains, which uses equals, so adding the same child twice
		// leaves a single entry.
		if(null != child && !m_children.contains(child))
		{
			m_children.add(child);
			child._setParent(this);
		}
	}
    
	void _setSpec(ISpec spc) {
		// The spec can be set only once. Later calls are ignored while a spec is present.
		if(m_spec == null) m_spec = spc;
	}
    
	void _setRelativePath(String rpath) {
		m_relativePath = rpath;
	
		//Name goes to nothing. It will be settled on demand
		m_name = null;
	}
    
	void _setNodeType(NodeTypeEnum type) { 
		m_type = type;
	}
    
	void _setOwningSpecId(int owner) {
		m_owningSpecId = owner;
	}

	void _setAttributes(HashMap hmAttribs) {
		m_attributes = hmAttribs;
	}

	public boolean canContainChildren() throws AustinException {
		return isGrouping() || isLocalized();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.interfaces.INode#isUsedAsPath(common.context.AustinContext)
	 */
	public boolean isUsedAsPath(AustinContext ctx) throws AustinException {
				
		int res = 0;
		res = QueryExec.getSpecUseCountInCta(ctx, CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db,
											 new StringBuffer().append(getId()).append("").toString());
		
		if (res > 0)
			return true;
		
		return false;   
	}
	
	//Orders nodes by their order value
	private static class NodeComparator implements Comparator {
	    	    
		public static NodeComparator inst = new NodeComparator();
		
		public int compare(Object o1, Object o2) {
		    
			int order1 = ((INode)o1).getOrder();
			int order2 = ((INode)o2).getOrder();
			
			if(order1 > order2)
				return 1;
			
			if(order1 < order2)
				return -1;
			
			return 0;
		}
		
		/**
		 * This always returns false, so no two comparators are ever considered equal, not even one
		 * with itself.
		 */
		public boolean equals(Object o1) {
			return false;
		}
	}

	//Children
	protected ArrayList m_children;
    
	//The spec
    protected ISpec m_spec;
	
	//Spec that owns the node
	protected int m_owningSpecId;
    
	//Relative path for the node within its
	//owning spec
	protected String m_relativePath;
    
	//Id
    protected int m_nodeId;
	
	//Order
    protected int m_order;
    
	//Type
    protected NodeTypeEnum m_type;

	//ID of the company
    protected int m_companyId;

    //Name (last portion of path)
    protected String m_name;
    
	//Node attributes keyed by facet name, plus cached
	//attribute values for faster access
    protected HashMap m_attributes;
	
	protected BasicTypeEnum m_cachedAttributeType = INode.UNSET_ATTR_TYPE;
	protected Boolean m_cachedEditable = INode.UNSET_EDITABLE;
	protected Boolean m_cachedLink = INode.UNSET_LINK;
	protected Boolean m_cachedUnique = INode.UNSET_UNIQUE;
	protected Boolean m_cached_cascade = INode.UNSET_CASCADE;
	protected Boolean m_cachedHidden = INode.UNSET_HIDDEN;
	protected Boolean m_cachedNonPersisted = INode.UNSET_NON_PERSISTED;

	protected Locale m_cachedLocale = INode.UNSET_LOCALE;
	protected String m_cachedCountryCode = INode.UNSET_COUNTRY_CODE;
	protected String m_cachedCurrencySymbol = INode.UNSET_CURRENCYSYMBOL;
	protected String m_cachedDefaultValue = INode.UNSET_DEFAULT_VALUE;
	protected String m_cachedDisplayName = INode.UNSET_DISPLAY_NAME;
	protected String m_cachedHelpUrl = INode.UNSET_HELP_URL;
	protected String m_cachedLanguageCode = INode.UNSET_LANGUAGE_CODE;
	protected String m_cachedPattern = INode.UNSET_PATTERN;
	protected String m_cachedValidationRule = INode.UNSET_VALIDATION_RULE;
	protected String m_cachedValueRule = INode.UNSET_VALUE_RULE;
	protected String m_cachedNonPersistedAttributeRule = INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE;

	protected int m_cachedMaxLength = -2;
	protected int m_cachedMaxOccur = -2;
	protected int m_cachedMinLength = -2;
	protected int m_cachedMinOccur = -2;
	protected int m_cachedPrecision = -2;
	protected int m_cached_occurrences_to_display = -2;

	protected Boolean m_cached_isPrimaryKey = null;
	protected Boolean m_cached_isLocalizeable = null;
	protected Boolean m_cached_isRoot = null;
	protected Boolean m_cached_isLocaleNode = null;
	protected Boolean m_cached_isLocalized = null;
}
