/*
 * Provides a text field for editing a data source's name. It is built on SelectTextFieldBean with
 * the element name dso_name, a character list and a UI string. getCurrent re-reads the name from
 * the bean before each render, so the field and the NamedBean label show the stored value.
 * doSelect lets the parent handle the request first and then copies a non-empty posted name into
 * the bean.
 */
package common.selectBeans;

import common.austinBeans.DataSourceBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDataSourceName
	extends SelectTextFieldBean {
	public static final String copyright = "Licensed Material - Property of Acme Software Inc. "
		+ ", 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software Inc.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDataSourceName.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * Creates a new <code>SelectDataSourceName</code> instance.
	 *
	 * @param ctx an <code>AustinContext</code> value
	 * @param dsb a <code>DataSourceBean</code> value
	 * @param uiString a <code>String</code> value
	 * @exception AustinException if an error occurs
	 */
	public SelectDataSourceName(AustinContext ctx, DataSourceBean dsb, String uiString)
			throws AustinException {
		// The parent receives the element name "dso_name", the character list shown and uiString;
		// the initial label is the source name at construction.
		super(ctx,
				new NamedBean(dsb, AvailableBeanTypes.TYPE_DATA_SOURCE, dsb.get(DataSourceEnum.SOURCE_NAME_ENUM.db)),
				"dso_name", "[]{}:\\\\/\"'#@<>,*|", uiString);
	}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// Re-syncing on each render picks up name changes made after construction; a null name
		// shows as empty.
		DataSourceBean dsb = (DataSourceBean)((NamedBean)bean).getBean();
		((NamedBean)bean).setName(dsb.get(DataSourceEnum.SOURCE_NAME_ENUM.db));
		initialValue = StringUtils.checkString(dsb.get(DataSourceEnum.SOURCE_NAME_ENUM.db), "");
		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		setRequest(request);
		// The parent processes the request before the posted value is read under elementName.
		super.doSelect(request);

		String ds_name = StringUtils.checkString(
			request.getParameter(elementName), "");

		// An empty or missing name leaves the stored name and the field value unchanged.
		if (null != ds_name && !ds_name.equals(""))
		{
			((DataSourceBean)((NamedBean)bean).getBean()).set(DataSourceEnum.SOURCE_NAME_ENUM.db, ds_name);
			setElementValue(ds_name);
		}
	}
}
