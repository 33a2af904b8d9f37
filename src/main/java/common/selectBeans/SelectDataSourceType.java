/*
 * Builds a drop-down that sets a data source's type from three fixed choices and stores the posted
 * choice in the wrapped DataSourceBean. getCurrent preselects the stored type, defaulting to push
 * WWW, and lists the three choices. doSelect writes the posted value under the source-type key.
 * The NamedBean's name is the data source's own name, not the type label.
 */
package common.selectBeans;

import common.austinBeans.DataSourceBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DataSourceTypeEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDataSourceType
	extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of Acme Software Inc. "
		+ ", 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software Inc.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDataSourceType.java#1 $";
	private static final String cvsTagName = "$Name$";

	public SelectDataSourceType(AustinContext ctx, DataSourceBean dataSource)
		throws AustinException
	{
		// The NamedBean is labelled with the data source's name rather than its type.
		super(ctx, new NamedBean(dataSource, AvailableBeanTypes.TYPE_DATA_SOURCE_TYPE,
		  dataSource.getName()));
		prefix = "source_type";
	}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// A data source with no stored type preselects the push WWW database value.
		initialValue = StringUtils.checkString(((DataSourceBean)((NamedBean)bean).getBean()).get(DataSourceEnum.SOURCE_TYPE_ENUM.db),
					DataSourceTypeEnum.PUSH_WWW_ENUM.db);
		// Only the value slot is mapped, to sel_source_type; the name slot is left empty.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
			new String[] { "",  "sel_source_type"});
		fmEdit = null;
		fmView = null;
		fmNew = null;
		viewOnly = false;
		// The labels and values are listed in the same order: pull FTP, push WWW, document store.
		selectTxts = new String[] {DataSourceTypeEnum.PULL_FTP_ENUM.toString(ctx),
									DataSourceTypeEnum.PUSH_WWW_ENUM.toString(ctx), DataSourceTypeEnum.DOC_STORE_ENUM.toString(ctx)};
		selectValues = new String[] {DataSourceTypeEnum.PULL_FTP_ENUM.db,
										DataSourceTypeEnum.PUSH_WWW_ENUM.db,
										DataSourceTypeEnum.DOC_STORE_ENUM.db };
		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		setRequest(request);
		// The parameter is named after this selector's select string, and a missing one is stored
		// as the empty string.
		String source_type = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");

		DataSourceBean dsb = (DataSourceBean)((NamedBean)bean).getBean();
		// After storing the type, the label is reset to the bean's name, so it does not show the
		// chosen type.
		dsb.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, source_type);
		((NamedBean)bean).setName(dsb.getName());
	}
}
