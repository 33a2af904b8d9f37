/*
 * Offers a drop-down of container types and stores the chosen one on a ContainerTypeBean.
 * getCurrent takes the option texts from the enum's localised strings and the values from its int
 * codes. doSelect reads the SELECT_CONTAINER_TYPE_ID parameter and writes the enum and its
 * localised name back onto the bean. The static helper reads the same parameter without touching a
 * bean.
 */
package common.selectBeans;

import common.austinBeans.ContainerTypeBean;
import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectContainerType extends common.selectBeans.DropDownSelectBean  
{

	public final static String copyright = "Licensed Material - Property of Example "
		+ ", 5724-I68. (C) Copyright Example Corp. 2000, 2004 - "
		+ "All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectContainerType.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	public final static String SELECT_CONTAINER_TYPE_NAME = "SELECT_CONTAINER_TYPE_NAME";
	public final static String SELECT_CONTAINER_TYPE_ID = "SELECT_CONTAINER_TYPE_ID";
	public final static String PREFIX = "containerType";

	public SelectContainerType(AustinContext ctx, ContainerTypeBean contTypeBean) throws AustinException
	{
		super(ctx, contTypeBean);
		prefix = PREFIX;
	}

	public SelectContainerType(AustinContext ctx, ContainerTypeBean contTypeBean, String dispname) throws AustinException
	{
		super(ctx, contTypeBean, dispname);
		prefix = PREFIX;
	}

	/**
	 * Returns the current component display String for this Pane.
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
	{
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { SELECT_CONTAINER_TYPE_NAME,
							   SELECT_CONTAINER_TYPE_ID } );
		fmNew = null;
		fmEdit = null;

		selectTxts = ContainerTypeEnum.getStrValues(ctx);
		// Values are the enum's int codes as strings, paired by index with the texts above, so
		// both arrays must list the types in the same order.
		int vals[] = ContainerTypeEnum.intValues;
		selectValues = new String[vals.length];
		for (int i =0; i<vals.length; i++)
		{
			selectValues[i] = vals[i] + "";
		}

		return super.getCurrent(request);
	}

	/**
	 * Sets the bean to the container type selected in the request.
	 */
	public void doSelect(HttpServletRequest request) throws AustinException
	{
		setRequest(request);
		// With no posted id, the catalog type's db code is used.
		String containerTypeId = StringUtils.checkString(request.getParameter(SELECT_CONTAINER_TYPE_ID),ContainerTypeEnum.CATALOG_ENUM.db);
		// The code is used directly as an index into getEnums(), so it must equal the enum's array
		// position; a non-numeric value throws NumberFormatException, and a value out of range
		// throws ArrayIndexOutOfBoundsException.
		ContainerTypeEnum containerTypeEnum = ContainerTypeEnum.getEnums()[Integer.parseInt(containerTypeId)];

		ContainerTypeBean containerTypeBean = (ContainerTypeBean) bean;
		containerTypeBean.setBean(containerTypeEnum);
		containerTypeBean.setName(containerTypeEnum.toString(ctx));
	}
	public static int getSelectedContainerTypeId(HttpServletRequest request)
	{
		// Returns -1 when the parameter is absent or cannot be read as an int, so callers can tell
		// that no type was chosen.
		return StringUtils.checkInt(request.getParameter(SelectContainerType.SELECT_CONTAINER_TYPE_ID),-1);
	}
}
