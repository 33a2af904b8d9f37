package com.ibm.ccd.element.common;

import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

public class AttrGroupHolder {
    
    public static final String copyright =
    "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Corp.";

    
    /**
     * Value of order which represent no order.
     */
    public static final int NO_ORDER = -1;
    
    /**
     * The unique id of an Attribute Collection
     */
    private int m_iAttrGroupId;
    
    /**
     * The order of the Attribute collection ( in case multiple Collections are associated with this declaration.
     */
    private int m_iOrder = NO_ORDER;
    
    /**
     * The viewability of the Attribute collection
     * Has primary, Expert (as in supplementary or contributed) and like viewable like values.
     */
    private char m_cViewable;
  
    /** 
     * A constructor
     * @param iAttrGroupId  An Attribute Collection Id
     */
    public AttrGroupHolder(int iAttrGroupId) {
        // Defaults to viewability 'V' with no order.
        this(iAttrGroupId,'V',NO_ORDER);
    }
    /** 
     * A constructor
     * @param iAttrGroupId  An Attribute Collection Id
     * @param cViewable  Viewability indicator of this Attribute Collection.
     */
    public AttrGroupHolder(int iAttrGroupId, char cViewable) {
        this(iAttrGroupId,cViewable,NO_ORDER);
    }
    
    /** 
     * A constructor
     *  */
    public AttrGroupHolder(int iAttrGroupId, char cViewable, int iOrder) {
        m_iAttrGroupId = iAttrGroupId;
        m_cViewable = cViewable;
        m_iOrder = iOrder;
    }

  

    /**
     * @param cViewable char
     */
    public void setViewable(char cViewable) {
        m_cViewable = cViewable;
    }
    
    /**
     * @return int
     *  */
    public int getAttrGroupId() {
        return m_iAttrGroupId;
    }

    /**
     * @return int
     *  */
    public int getOrder() {
        return m_iOrder;
    }
    
  
    /**
     * @return char
     *  */
    public char getViewable() {
        return m_cViewable;
    }
    
    public String toString() {
        return "AttrGroupHolder: id:[" + getAttrGroupId() + "] view type:[" + getViewable() + "] order: [" + getOrder() + "]";
    }

    /**
     * @return int
     *  */
    public int hashCode() {
        // Hash is just the collection id, so holders with the same id land in the same bucket
        // whatever their viewability or order.
        return getAttrGroupId();
    }
    

    
    /**
     * Flatten the AttrGroupHolder Entry.
     * @return String flat compressed string object.
     */
     public String flatten() {
         IAttributes attr = new Attributes();
         attr.setValue("attrGroupId", getAttrGroupId() + "");
         attr.setValue("viewable", getViewable() + "");
         attr.setValue("order", getOrder() + "");
         return attr.flatten();
     }
         
    /**
     * Unflatten a flattened AttrGroupHolder Entry.
     * @param flatNodeHolder String flat AttrGroupHolder object.
     * @return AttrGroupHolder reconstructed AttrGroupHolder object
     */
    public static AttrGroupHolder unflatten(String flatNodeHolder) {
        IAttributes attr = Attributes.unflatten(flatNodeHolder);
        // A missing or non-integer id yields a holder with id -1; a missing viewability or order
        // yields the defaults 'V' and NO_ORDER.
        return new AttrGroupHolder(StringUtils.checkInt(attr.getValue("attrGroupId"), -1),
            StringUtils.checkString(attr.getValue("viewable"), "V").charAt(0),
            StringUtils.checkInt(attr.getValue("order"), NO_ORDER));
    }

}
