/*
 * Builds a drop-down that sets a data feed's type. It wraps the DataFeedBean in a NamedBean whose
 * name is the localized label of the feed type. getCurrent offers the FeedTypeEnum labels against
 * their database names, preselecting the feed's current type. doSelect stores the posted database
 * name and recomputes the label from it.
 */
package common.selectBeans;

import common.austinBeans.DataFeedBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.FeedTypeEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDataFeedType extends DropDownSelectBean {

  public static final String copyright = "Licensed Material - Property of Acme Software Inc. " +
    ", 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Acme Software Inc.";

  /**
   * Creates a new <code>SelectDataFeedType</code> instance.
   *
   * @param ctx an <code>AustinContext</code> value
   * @param dataFeed a <code>DataFeedBean</code> value
   * @exception AustinException if an error occurs
   */
  public SelectDataFeedType(AustinContext ctx, DataFeedBean dataFeed) throws AustinException {
    // The display name is looked up from the feed's stored type at construction, so that type must
    // map to a FeedTypeEnum value.
    super(ctx, new NamedBean(dataFeed, AvailableBeanTypes.TYPE_DATA_IMPORT_TYPE,
            FeedTypeEnum.getEnumFromDbName(dataFeed.getFeedType()).toString(ctx)));
    prefix = "feed_type";
  }

  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    // A feed with no type preselects the item-feed database name.
    initialValue = StringUtils.checkString(((DataFeedBean)((NamedBean)bean).getBean()).getFeedType(), FeedTypeEnum.ITEM_FEED_ENUM.db);
    // Only the value slot is mapped, to sel_feed_type; the name slot is left empty.
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", "sel_feed_type" });
    fmEdit = null;
    fmView = null;
    fmNew = null;
    viewOnly = false;
    // Labels and values both come from FeedTypeEnum, one as localized strings and one as database
    // names.
    selectTxts = FeedTypeEnum.getStrValues(ctx);
    selectValues = FeedTypeEnum.getDbNames();
    return super.getCurrent(request);
  }

  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);
    // Reads the parameter named after this selector's own select string; if it is missing, the
    // empty string is stored.
    String feed_type = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");
    DataFeedBean dfb = (DataFeedBean)((NamedBean)bean).getBean();
    // After storing the type, the bean name below is recomputed from it, so the shown label
    // follows the new selection.
    dfb.setFeedType(feed_type);
    ((NamedBean)bean).setName(FeedTypeEnum.getEnumFromDbName(dfb.getFeedType()).toString(ctx));
  }
}
