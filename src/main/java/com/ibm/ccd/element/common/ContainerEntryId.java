package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntry;

/**
 * Value object that uniquely identifies an entry within a container.  
 */
public class ContainerEntryId {
	/** IBM Copyright notice. */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** The id of the catalog container */
	int	m_containerId	= -1;
	/** The entry's id within the catalog container */
	int	m_entryId	= -1;
/*************************************************************************************
 * Creates a ContainerEntryId for the given container id and entry id
 */
	public ContainerEntryId(int containerId, int entryId)
	{
		this.m_containerId = containerId;
		this.m_entryId = entryId;
	}
/*************************************************************************************
 * Creates a ContainerEntryId for the provided IEntry
 */
	public ContainerEntryId(IEntry entry)
	{
		// A null entry maps to the Checks default ids, so equal-null entries produce equal
		// ContainerEntryIds instead of throwing.
		this(null != entry ? entry.getContainer().getId() : common.util.Checks.CONTAINER_ID_DEFAULT_VALUE,
				null != entry ? entry.getId() : common.util.Checks.ENTRY_ID_DEFAULT_VALUE);
	}
/*************************************************************************************
 * Returns the container id specified in this ContainerEntryId
 */
	public int getContainerId()
	{
		return this.m_containerId;
	}
/*************************************************************************************
 * Returns the within-container entry id specified in this ContainerEntryId
 */
	public int getEntryId()
	{
		return this.m_entryId;
	}
/*************************************************************************************
 *	Overrides equals to provide expected logical equality based on the container id
 * and entry id of the provided object and this ContainerEntryId.
 */
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		
		if (!(obj instanceof ContainerEntryId))
		{
			return false;
		}
		
		ContainerEntryId containerEntryId = (ContainerEntryId)obj;
		
		// Equality uses both ids; the same entry id in two containers is two different values.
		if ((containerEntryId.getContainerId() == this.getContainerId())
				&& (containerEntryId.getEntryId() == this.getEntryId()))
		{
			return true;
		}
		
		return false;
	}
/*************************************************************************************
 * Hash code consistent with equals.
 */
	public int hashCode()
	{
		// Mixes both ids so it matches equals; e.g. container 2, entry 5 gives 31*2+5 = 67.
		// Overflow wraps harmlessly since only consistency matters.
		return 31 * this.m_containerId + this.m_entryId;
	}

}
