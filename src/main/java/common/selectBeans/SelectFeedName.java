/*
 * Prompts for a data feed's name in a text field by wrapping the DataFeedBean in a NamedBean of
 * type TYPE_IMPORT_NAME. The wrapper goes to SelectTextFieldBean with the element name feed_name.
 * getCurrent seeds the field from the feed's current name, and doSelect writes the posted text
 * back into the feed.
 */
package common.selectBeans;

import common.austinBeans.DataFeedBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Create a feed name for a data feed.
 */
public class SelectFeedName extends SelectTextFieldBean {

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. "
			+ "(C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Systems.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectFeedName.java#1 $";
	private static final String cvsTagName = "$Name$";
	
    /**
     * Constructs the prompt for creating a feed name.
     * 
     * Create a new (hidden) bean and pass it to super() for the TYPE_IMPORT_NAME semantics
     */
	public SelectFeedName(AustinContext ctx, DataFeedBean dfb) throws AustinException {
		
		// The wrapper's name starts as the feed's current name, and the character string after
		// "feed_name" is passed through to SelectTextFieldBean unchanged.
		super(ctx, new NamedBean(dfb, AvailableBeanTypes.TYPE_IMPORT_NAME, dfb.getFeedName()),
				"feed_name", "[]{}:\\\\/\"'#@<>,*|", AvailableBeanTypes.TYPE_IMPORT_NAME);
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		// The inner DataFeedBean is reached through the NamedBean wrapper; a null name becomes the
		// "" fallback.
		initialValue = StringUtils.checkString(((DataFeedBean) ((NamedBean) bean).getBean()).getFeedName(), "");
		return super.getCurrent(request);
	}

	/**
	 * The superclass handles the post first; the field is then read again under elementName, with
	 * "" when absent, and stored on both the feed and the element value.
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		super.doSelect(request);
		setRequest(request);
		String feed_name = StringUtils.checkString(request.getParameter(elementName), "");
		((DataFeedBean) ((NamedBean) bean).getBean()).setFeedName(feed_name);
		setElementValue(feed_name);
	}
}
