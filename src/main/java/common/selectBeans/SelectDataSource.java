/*
 * Builds a drop-down of the company's data sources, with edit and new actions that both lead to
 * the data source creation page. The shown label is the source name followed by the bean's name in
 * parentheses when that name is not null. It is built the same way in the constructor and in
 * doSelect. getCurrent preselects the current source id, and doSelect loads the posted source id
 * into the wrapped DataSourceBean.
 */
package common.selectBeans;

import common.austinBeans.DataSourceBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.error.AustinException;
import common.gendb.GenCtgDsoDataSource;
import common.gendb.GenCtgDsoDataSourceTable;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Checks;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDataSource
	extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of Acme Software Inc. "
		+ ", 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software Inc.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDataSource.java#1 $";
	private static final String cvsTagName = "$Name$";

	public SelectDataSource(AustinContext ctx, DataSourceBean dataSource)
			throws AustinException
	{
		// For example, source name S with bean name N gives the label "S(N)"; with a null bean
		// name the label is just "S".
		super(
			ctx,
			new NamedBean(
				dataSource,
				AvailableBeanTypes.TYPE_DATA_SOURCE,
				new StringBuffer()
					.append(dataSource.get(DataSourceEnum.SOURCE_NAME_ENUM.db))
					.append(
						(dataSource.getName() != null)
							? (new StringBuffer().append("(").append(dataSource.getName()).append(")").toString())
							: "")
					.toString()));
		viewOnly = false;
		prefix = "datasource";
	}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// The current source id is preselected, or the empty string when it is null.
		initialValue = StringUtils.checkString(((DataSourceBean)((NamedBean)bean).getBean()).get(DataSourceEnum.SOURCE_ID_ENUM.db), "");
		fmSelect = new FormMapping(url, getSelectBeanString(),
			nextSequence, new String[] { "source_name", "source_id"});
		// The edit action sends source_name and source_id to the creation page with sequence -1;
		// the new action below sends no fields.
		fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DATA_SOURCE_CREATE),
			"edit_source", -1, new String[] {"source_name","source_id" });
		fmView = null;
		fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DATA_SOURCE_CREATE),
			"new_source", -1, null);
		// The list is read for eff_comp_id; its length is read without a null check, and an empty
		// list leaves the option arrays unchanged.
		GenCtgDsoDataSource[] res = GenCtgDsoDataSourceTable.getDataSourcesList(ctx,eff_comp_id);
		if (0 != res.length)
		{
			selectTxts = new String[res.length];
			selectValues = new String[res.length];
			for (int i = 0; i < res.length; i++)
			{
				selectTxts[i] = res[i].getName();
				// Values are the source ids as strings, matching source_id in the mappings.
				selectValues[i] = Integer.toString(res[i].getId());
			}
		}
		return super.getCurrent(request);
	}

	

	public void doSelect(HttpServletRequest request)
			throws AustinException
	{
		setRequest(request);
		
		// The posted source_id is passed through Checks.checkDataSourceId, and getById then
		// reloads this same bean in place; the label is rebuilt afterwards in the constructor's
		// format.
		DataSourceBean dataSource = (DataSourceBean)((NamedBean)bean).getBean();
		dataSource.getById(Checks.checkDataSourceId(
								request.getParameter("source_id")));
		((NamedBean)bean).setName(
				new StringBuffer().append(dataSource.get(DataSourceEnum.SOURCE_NAME_ENUM.db))
				.append((dataSource.getName() != null)?(new StringBuffer(
				"(").append(dataSource.getName())
				.append(")").toString()):"").toString());
	}
}
