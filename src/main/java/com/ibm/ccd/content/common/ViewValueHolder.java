package com.ibm.ccd.content.common;

import common.enum_.gen.CtgViewSettingsEnum;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

/**
 * Holder class containing viewable and order info for a particular attribute
 */
public class ViewValueHolder
{
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, "
            + "2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Constant referring to no order
     */
    public final static int NO_ORDER = -1;

    private int m_iOrder = NO_ORDER;
    private char m_cViewable;

    /**
     * Constructor with no order value. NOTE: the viewable char should be one of the chars from CtgViewSettingsEnum
     * 
     * @param cViewable
     */
    public ViewValueHolder(char cViewable)
    {
        this(NO_ORDER, cViewable);
    }

    /**
     * Constructor with a type setting
     * 
     * @param setting
     */
    public ViewValueHolder(CtgViewSettingsEnum setting)
    {
        this(NO_ORDER, setting);
    }

    /**
     * Constructor with order and viewable setting
     * 
     * @param iOrder
     * @param setting
     */
    public ViewValueHolder(int iOrder, CtgViewSettingsEnum setting)
    {
        // Only the first character of the setting's db value is stored.
        this(iOrder, setting.db.charAt(0));
    }

    /**
     * Constructor with order and viewable
     * 
     * @param iOrder
     * @param cViewable
     */
    public ViewValueHolder(int iOrder, char cViewable)
    {
        m_iOrder = iOrder;
        m_cViewable = cViewable;
    }

    /**
     * Get the viewable flag with this node should/should not be viewable
     * 
     * @return viewable char
     */
    public char getViewable()
    {
        return m_cViewable;
    }

    /**
     * Order of this node
     * 
     * @return int
     */
    public int getOrder()
    {
        return m_iOrder;
    }

    /**
     * set viewable flag
     * 
     * @param viewable
     */
    public void setViewable(char viewable)
    {
        m_cViewable = viewable;
    }

    /** sets the viewable flag */
    public void setViewable(CtgViewSettingsEnum setting)
    {
        setViewable(setting.db.charAt(0));
    }

    /**
     * Set order value
     * 
     * @param order
     */
    public void setOrder(int order)
    {
        m_iOrder = order;
    }

    public String toString()
    {
        return ("" + m_cViewable + "(" + m_iOrder + ")");
    }

    public String flatten() 
    {
        IAttributes attr = new Attributes();
        attr.setValue("order", getOrder() + "");
        attr.setValue("viewable", getViewable() + "");
        return attr.flatten();
    }
    
    public static ViewValueHolder unflatten(String s) 
    {
        IAttributes attr = Attributes.unflatten(s);
        // A missing order becomes 0 rather than NO_ORDER, and a missing or empty viewable value
        // makes charAt throw.
        return new ViewValueHolder(StringUtils.checkInt(attr.getValue("order"), 0),attr.getValue("viewable").charAt(0));
    }
}
