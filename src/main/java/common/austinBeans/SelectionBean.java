/*
 * Wraps an ISelection as an INamed bean of the group-of-items type, optionally qualified by a
 * whichBean string given to the constructor. When a qualifier is present, getType appends it after
 * a space and getWhichString returns it with a leading underscore. Without one, getType gives the
 * plain type and the suffix is empty. Names pass through to the wrapped selection.
 */
package common.austinBeans;

import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

public class SelectionBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SelectionBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
    ISelection bean;
	/**
	 * The Constructor.
	 * @param ctr	the selection to be set
	 */
	public SelectionBean(ISelection ctr, String whichBean) {
		bean = ctr;
        // The qualifier is kept only when checkString(whichBean, "") gives something other than
        // the empty string; otherwise whichBean stays null and means no qualifier.
        if (!StringUtils.checkString(whichBean,"").equals(""))
            this.whichBean = whichBean;
	}
	/**
	 * Returns the selection.
	 * @return ISelection
	 */
	public ISelection getBean() {
		return bean;
	}
	/**
	 * Sets the selection.
	 * @param object	the selection to be set
	 */
	public void setBean(ISelection object) {
		bean = object;
	}

    private final static String type = AvailableBeanTypes.TYPE_GROUP_OF_ITEMS;
    String whichBean = null;
    /**
     *  @see INamed#getType()
     */
    public String getType() {
        // With qualifier left, this returns the type followed by " left"; getWhichString would
        // return "_left".
        if (whichBean != null)
            return this.type + " " + whichBean;
        else 
            return this.type;
    }

    public String getWhichString() {
        if (whichBean != null)
            return "_" + whichBean;
        return "";
    }
    /**
     *  @see INamed#getName()
     */
    public String getName() {
        return bean.getName();
    }
}
