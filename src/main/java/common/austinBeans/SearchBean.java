package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.enum_.gen.SearchTypeEnum;
import common.locale.AvailableBeanTypes;

/** The SearchBean represents supported search types.
 * 
 */
public class SearchBean implements INamed
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SearchBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
	
	int searchType;

	protected AustinContext ctx;
	public SearchBean(AustinContext ctx) {
	    this.ctx = ctx;
	    // A new bean starts with search type INVALID_SEARCH_TYPE. getDir has no case for it, so it files this type
	    // under the basic directory.
	    this.searchType = SearchTypeEnum.INVALID_SEARCH_TYPE;
	}
	/**
	 * Returns the searchType.
	 * @return Integer
	 */
	public Integer getBean() {
		// This wraps the int in a new Integer object on every call, so callers comparing results
		// with == get different objects.
		return new Integer(searchType);
	}
	
	/**
	 * Sets the searchType.
	 * @param object	the search type to be set
	 */
	public void setBean(int object) {
		searchType = object;
	}


    private final static String type = AvailableBeanTypes.TYPE_SEARCH_TYPE;
    
	/**
	 *  The type of the bean.
	 *  @see INamed#getType()
	 */
	public String getType() {
		return this.type;
	}

	/** Get the search type. */
	public int getSearchType()
	{ return this.searchType;
	}
	
	/**
	 * Returns the searchName.
	 * @return String
	 */
	public String getName() {
		// The display name is looked up from the int search type. A value with no matching enum
		// entry will fail on the toString call.
		return common.enum_.gen.SearchTypeEnum.getEnumFromIntValue(this.searchType).toString(ctx);
	}

}
