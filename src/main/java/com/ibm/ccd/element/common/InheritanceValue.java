package com.ibm.ccd.element.common;

import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;

/**
* An InheritanceValue defines a particular AttrValue, as well as all
* the associated metadata which describes how the value relates to the
* item it exists on.
*
* The inheritance order of a value is computed as
* (catalog order) * 100 + (category level), see computeOrder.
* 
*/
public final  class InheritanceValue 
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: $";
    private static final String cvsTagName = "$Name:  $";

    // tracing support
    
    private static final String CLASSNAME = InheritanceValue.class.getName();

    /**
     * The wrapped value
    */
    private final AttrValue		_val;
    
    private final int						_entryId;
    private final int						_containerId;
    /**
     * A non-null type is enforced by the constructor, so isContainerCatalog never compares against
     * null.
     */
    private final ContainerTypeEnum			_containerType;
    
    /**
     * Order of the value within the inheritance chain, as computed by computeOrder
     */
    private final int 						_inheritanceOrder;
    
    
    public InheritanceValue(AttrValue val, int entryId, int containerId, ContainerTypeEnum type, int inheritanceOrder) throws AustinException
    {
        
        // Null val or type is rejected with an unchecked IllegalArgumentException, which the
        // AustinException clause does not declare.
        if ( val == null )
        {
            throw new IllegalArgumentException("Got null value for val" );
        }
        
        if ( type == null )
        {
            throw new IllegalArgumentException("Got null value for type");
        }
        
        _val = val;
        _entryId = entryId;
        _containerId = containerId;
        _containerType = type;
        _inheritanceOrder = inheritanceOrder;
    }
    


	
    public int  getEntryId()
    {
        return _entryId;
    }
    
    public int getContainerId()
    {
        return _containerId;
    }

    /**
     * 
     * Compute the an order for the inheritance value
     * 
     * Order is is calculate by adding up two different order numbers
     * the catalog value is a global value and the relative number of the
     * categories intermediate level is also stored.  So we can compute 
     * the total order by looking at the two numbers and combining them.
    
     * @param catOrder
     * @param superCatLevel
     * @return
     */
    public static int computeOrder(int catOrder, int superCatLevel)
    {
        int inhOrder;
        // Example: catOrder 3 with superCatLevel 2 gives 302, and with -1 gives 300. The level is
        // only kept separate from the catalog part while it is below 100, and large catOrder
        // values can overflow int.
        int setVal = 100 * catOrder;
       
        // if a category level is set, add it to the total
        if ( superCatLevel != -1)
        {
           inhOrder = setVal + superCatLevel; 
        }
        else
        {
            inhOrder = setVal;
        }
        
        return inhOrder;
    }

    
    /**
     * 
     * The logical order of this value within the inheritance chain
     * 
     * @return The order value 
     */
    public int getInheritanceOrder()
    {
        return _inheritanceOrder;
    }

    /**
     * Determine whether or not this value has been inherited directly from
     * a specific catalog, or whether it has come from a category
     * @return True if this value has been inherited directly from a catalog
     */
    public boolean isContainerCatalog()
    {
        // Any container type other than CATALOG, such as a category, returns false.
        return _containerType == ContainerTypeEnum.CATALOG_ENUM;
    }


    public AttrValue getAttrValue()
    {
        return _val;
    }

    public String toString()
    {
        // Delegates to the wrapped value; _val is never null because the constructor checks it.
        return _val.toString();
    }
	
}
