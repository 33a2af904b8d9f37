package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemDifferences;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import common.context.AustinContext;
import common.enum_.gen.DiffTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.logger.Logger;
import common.util.ArraySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Compares one item between two catalog versions and maps each attribute path to a DiffTypeEnum db
 * value.
 */
public class ItemDifferences implements IItemDifferences
{
    /** Copyright notice */
	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/** our context */
	private AustinContext m_ctx;
	/** item from new version */
	private IItem m_newItem;
	/** item from old version */
	private IItem m_oldItem;	

	/** catalog version for old item */
	private GenCtgVerVersion m_startVersion;
	/** catalog version for new item */
	private GenCtgVerVersion m_endVersion;
		
	private ArrayList m_addedAttributes;
	private ArrayList m_deletedAttributes;
	private ArrayList m_modifiedAttributes;
	private ArrayList m_unchangedAttributes;
	/** key is EntryNode.getExactPath without its leading "/", value is DiffTypeEnum.db */
	private HashMap m_attributeStatus;
		
    /** static instance of this class's logger */
	static Class itemDifferencesClass;
	/**
	 * The logger is named after this class, loaded by name through loadClass on first use.
	 */
	private static Logger logger = Logger.getLogger(((itemDifferencesClass == null ? (itemDifferencesClass = loadClass("com.ibm.ccd.content.common.ItemDifferences")) : itemDifferencesClass)).getName());

	/**
	 * Constructor
	 * @param ctx		our context
	 * @param item		the item from the end version
	 * @param startVersion	the start catalog version
	 * @param endVersion		the end catalog version
	 */
	public ItemDifferences(AustinContext ctx, 
								IItem item,
								GenCtgVerVersion startVersion,
								GenCtgVerVersion endVersion) throws AustinException
	{
		m_ctx = ctx;
		m_newItem = item;
		m_startVersion = startVersion;
		m_endVersion = endVersion;
		// The old item is loaded from the start version by the new item's id, so the constructor
		// needs a non-null item; a null here fails before calculateDifferences can take its
		// null-item paths.
		m_oldItem = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_newItem.getCatalogId(), m_startVersion.getId()).getItemById(m_newItem.getId());
		m_addedAttributes = new ArrayList();
		m_deletedAttributes = new ArrayList();
		m_modifiedAttributes = new ArrayList();
		m_unchangedAttributes = new ArrayList();
		m_attributeStatus = new HashMap();
	}
	
	/**
	 * Calculates all of the differences between the attributes
	 * in the items referenced in the constructor
	 */
	private void calculateDifferences() throws AustinException
	{
		if(null == m_newItem && null == m_oldItem)
		{
			logger.error("both versions of the item are null...something is wrong");
			return;
		}
		
		if(null == m_oldItem)
		{
			setAllStatus(m_newItem, DiffTypeEnum.ADDED_ENUM);
			return;
		}
		
		if(null == m_newItem)
		{
			setAllStatus(m_oldItem, DiffTypeEnum.DELETED_ENUM);
			return;
		}


		// Equal version ids mean both items are the same snapshot, so every attribute is marked
		// unchanged without comparing values.
		if(m_startVersion.getId() == m_endVersion.getId())//all of them have to be unchanged...just check once
		{
			setAllStatus(m_newItem, DiffTypeEnum.UNCHANGED_ENUM);
			return;
		}
		
		// The union covers attributes present in either item, so added and deleted attributes are
		// visited as well as shared ones.
		ArraySet masterKey = m_newItem.getUnionOfAttributes(m_oldItem);
		Iterator itr = masterKey.iterator();
		
		while(itr.hasNext())
		{
			EntryNode node = (EntryNode)itr.next();
			String path = node.getExactPath().substring(1);
			
			AttrValue newValue = m_newItem.getAttributeValueUsingPath(path);
			AttrValue oldValue = m_oldItem.getAttributeValueUsingPath(path);
			
			// A node from the union that has no value in either item is logged and skipped, so it
			// gets no entry in the status map.
			if(null == newValue && null == oldValue)
			{
				logger.error("node not found in both versions of the item...something is wrong");
				continue;
			}
			
			if(null == oldValue)
			{
				m_attributeStatus.put(path, DiffTypeEnum.ADDED_ENUM.db);
				continue;
			}
			
			if(null == newValue)
			{
				m_attributeStatus.put(path, DiffTypeEnum.DELETED_ENUM.db);
				continue;
			}
			
			// Comparison uses AttrValue.equals, so what counts as modified depends on that method.
			if(!newValue.equals(oldValue))
			{
				m_attributeStatus.put(path, DiffTypeEnum.MODIFIED_ENUM.db);
				continue;
			}
			
			//only remaining option is unchanged
			m_attributeStatus.put(path, DiffTypeEnum.UNCHANGED_ENUM.db);
		}
	}
	
	/**
	 * Set the HashMap m_attributeStatus for every attribute of the item
	 * according to this enumerations value.
	 * @param item	the item
	 * @param attributeType	enumeration value
	 * @throws AustinException
	 */
	private void setAllStatus(IItem item, DiffTypeEnum attributeType) throws AustinException
	{
		Set keys = item.getAttributeSet();
		HashSet masterKey = new HashSet(keys);
		Iterator itr = masterKey.iterator();
		
		EntryNode node;
		while(itr.hasNext())
		{
			node = (EntryNode)itr.next();			
			m_attributeStatus.put(node.getExactPath().substring(1), attributeType.db);
			// The switch writes the same path key again, so for each node the value it stores
			// replaces the one put just above.
			switch(attributeType.num)
			{
				case DiffTypeEnum.ADDED:
					m_attributeStatus.put(node.getExactPath().substring(1), DiffTypeEnum.ADDED_ENUM.db);
					break;
				case DiffTypeEnum.DELETED:
					m_attributeStatus.put(node.getExactPath().substring(1), DiffTypeEnum.DELETED_ENUM.db);
					break;
				case DiffTypeEnum.MODIFIED:
					m_attributeStatus.put(node.getExactPath().substring(1), DiffTypeEnum.MODIFIED_ENUM.db);
					break;
				default:
					m_attributeStatus.put(node.getExactPath().substring(1), DiffTypeEnum.UNCHANGED_ENUM.db);
					break;
			}
		}
	}

	/**
	 * Returns the difference status
	 * @return HashMap where the key is the attribute path
	 * and the value is a DiffTypeEnum db value
	 */
	public HashMap getDifferences() throws AustinException
	{
		// Each call recomputes into the same map without clearing it, so entries from an earlier
		// call stay unless overwritten; the map returned is the live field, not a copy.
		calculateDifferences();
		return m_attributeStatus;
	}

    /**
     * A missing class is rethrown as NoClassDefFoundError, so it surfaces as an Error rather than
     * a checked exception.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
