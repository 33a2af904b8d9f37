/*
 * Chooses the import semantics for a data feed from a drop-down whose options depend on the feed's
 * type, and shows the chosen one afterwards. The DataFeedBean is wrapped in a NamedBean of type
 * TYPE_DATA_IMPORT_SEMANTICS. getCurrent picks the item, item-to-category map, category tree or
 * binary semantics enum to fill the options. getAfter maps the stored DB name back to that enum's
 * localized text. doSelect stores the posted DB name on the feed and mirrors it as the wrapper's
 * name.
 */
package common.selectBeans;

import common.austinBeans.DataFeedBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.CtrFeedSemanticsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.IcmFeedSemanticsEnum;
import common.enum_.gen.ImgFeedSemanticsEnum;
import common.enum_.gen.ItmFeedSemanticsEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Creates a drop-down selection and displays a description based on the FeedTypeEnum.
 */
public class SelectFeedSemantics extends DropDownSelectBean {

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. "
			+ "(C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Systems.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectFeedSemantics.java#1 $";
	private static final String cvsTagName = "$Name$";

    /**
     * Create a new (hidden) bean and pass it to super() for the TYPE_DATA_IMPORT_SEMANTICS semantics
     */	
	public SelectFeedSemantics(AustinContext ctx, DataFeedBean dataFeed) throws AustinException {
		// The wrapper's name starts as the feed's current semantics DB value.
		super(ctx, new NamedBean(dataFeed, AvailableBeanTypes.TYPE_DATA_IMPORT_SEMANTICS, dataFeed.getFeedSemantics()));
		prefix = "feed_semantics";
	}
	
	public StringBuffer getAfter() {
		
		DataFeedBean dfb = (DataFeedBean)((NamedBean)bean).getBean();
		// Must be non-null, since each branch below calls equals on it; a type matching none of
		// the four FeedTypeEnum DB names falls to the unknown message.
		String feedType = dfb.getFeedType();
		String feedSemantics = dfb.getFeedSemantics();	
		String feedSemanticsFriendlyName;

		// Determine the semantic enum from the DB name
		if(feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
			// The stored DB name is turned back into its enum and rendered for the context's
			// locale; an item feed holding FEED_UPDATE_ENUM.db shows that enum's localized text.
			feedSemanticsFriendlyName = ItmFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
		}
		else if(feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {
			feedSemanticsFriendlyName = IcmFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
		}
		else if(feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
			feedSemanticsFriendlyName = CtrFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
		}
		else if(feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db)){
			feedSemanticsFriendlyName = ImgFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
		}
		else {
			feedSemanticsFriendlyName = ("<br> " + ctx.getMessage(ResourceList.SELECTBEANS_INFO_UNKNOWN) + " </br>");
		}	
	
		StringBuffer sb = new StringBuffer("<table> <tr>\n");
		// The friendly name fills the single argument of the SELECTED_IMPORT_SEMANTICS message.
		sb.append("<td>"+ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_IMPORT_SEMANTICS, new Object[]{feedSemanticsFriendlyName})+"</td>\n");
		sb.append("</tr></table>\n");
		
		return sb;
	}	
	
	
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		initialValue = StringUtils.checkString(((DataFeedBean) ((NamedBean) bean).getBean()).getFeedSemantics(), "");
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", "sel_feed_semantics" });
		fmEdit = null;
		fmView = null;
		fmNew = null;
		viewOnly = false;
		// Sorting off keeps each enum's own order in the list.
		sort = false;

		DataFeedBean dfb  = (DataFeedBean)((NamedBean)bean).getBean();
		String feedType = dfb.getFeedType();	
				
		// Set the drop-down list values based on the feedType
		if(feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
			
			// Option texts come from getStrValues and values from getDbNames of the same enum, so
			// what is posted is a DB name.
			selectTxts = ItmFeedSemanticsEnum.getStrValues(ctx);
			selectValues = ItmFeedSemanticsEnum.getDbNames();
			// FEED_UPDATE_ENUM.db is given as the checkString fallback for an unset semantics
			// value; each branch below does the same with its own enum.
			initialValue = StringUtils.checkString(initialValue, ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		}
		else if(feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {

			selectTxts = IcmFeedSemanticsEnum.getStrValues(ctx);     		
			selectValues = IcmFeedSemanticsEnum.getDbNames();
			initialValue = StringUtils.checkString(initialValue, IcmFeedSemanticsEnum.FEED_UPDATE_ENUM.db);			
		}
		else if(feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
			
			selectTxts = CtrFeedSemanticsEnum.getStrValues(ctx);
			selectValues = CtrFeedSemanticsEnum.getDbNames();
			initialValue = StringUtils.checkString(initialValue, CtrFeedSemanticsEnum.FEED_UPDATE_ENUM.db);		
		}
		else if(feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db)){
			
			selectTxts = ImgFeedSemanticsEnum.getStrValues(ctx);
			selectValues = ImgFeedSemanticsEnum.getDbNames();
			initialValue = StringUtils.checkString(initialValue, ImgFeedSemanticsEnum.FEED_UPDATE_ENUM.db);			
		}
		else {
			// An unknown feed type yields a single empty option.
			selectTxts = new String[] {""};
			selectValues = new String[] {""};
		}

		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {

		setRequest(request);
		// The posted value is read under getSelectBeanString(), with "" when absent.
		String feed_semantics = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");

		// set the DB feed semantics value in the DataFeed
		DataFeedBean dfb = (DataFeedBean)((NamedBean)bean).getBean();
		// Written on the feed first; the wrapper name is then copied from the feed so both agree.
		dfb.setFeedSemantics(feed_semantics);
		
		// set the name of the hidden NamedBean to the matching import semantics value
		((NamedBean)bean).setName(dfb.getFeedSemantics());	
	}
}
