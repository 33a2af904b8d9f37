package common.selectBeans;

import com.ibm.ccd.connectivity.common.Distribution;

import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.LocModeEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop down select bean for the type of a distribution.
 */
public class SelectDistributionType extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "

		+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "

		+ "US Government Users Restricted Rights - Use, duplication or disclosure "

		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	@SuppressWarnings("unused")
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDistributionType.java#1 $";

	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name$";
	

	protected ArrayList m_alDisplayTypes = null;

	/**
	 * Constructor for the SelectDistributionType object
	 * 
	 * @param ctx
	 * @param dist
	 * @param aDisplayTypes
	 *            the distribution types offered in the drop down
	 * @throws AustinException
	 */
	public SelectDistributionType(AustinContext ctx, Distribution dist,
			LocModeEnum[] aDisplayTypes) throws AustinException
	{
		// The bean's name holds the localized label of the current type, while the distribution
		// keeps the database name.
		super(ctx, new NamedBean(dist, AvailableBeanTypes.TYPE_DISTRIBUTION_TYPE, dist
				.getDistributionType()));
			((NamedBean) bean).setName(LocModeEnum.getEnumFromDbName(dist
				.getDistributionType()).toString(this.ctx));

		prefix = "source_type"; // -source type-

		// Keeps the database names of the offered types. Their order is the order of the drop
		// down.
		m_alDisplayTypes = new ArrayList(aDisplayTypes.length);

		for (int i = 0; i < aDisplayTypes.length; i++)
		{
			m_alDisplayTypes.add(aDisplayTypes[i].db);
		}
	}

	/**
	 * Constructor for the SelectDistributionType object
	 * 
	 * @param ctx
	 * @param dist
	 * @throws AustinException
	 */
	public SelectDistributionType(AustinContext ctx, Distribution dist) throws AustinException
	{
		// Default offer: FTP, email, post, Ariba catalog upload and custom.
		this(ctx, dist, new LocModeEnum[]
				{ LocModeEnum.FTP_ENUM, LocModeEnum.EMAIL_ENUM, LocModeEnum.POST_ENUM, LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM, LocModeEnum.CUSTOM_ENUM });
	}

	/**
	 * Generates the current view of the bean
	 * 
	 * @param request
	 * @return The current value
	 * @throws AustinException
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
	{
		Distribution dist = (Distribution) ((NamedBean) bean).getBean();

		initialValue = StringUtils.checkString(dist.getDistributionType(), "");

		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]
		{ "" , "sel_source_type"}
		);

		// This bean has only the select mapping. Edit, view and new are cleared on every render.
		fmEdit = null;
		fmView = null;
		fmNew = null;

		this.viewOnly = false;

		// Values are database names and texts are their localized labels, kept at matching
		// indexes.
		selectValues = (String[]) m_alDisplayTypes.toArray(new String[m_alDisplayTypes.size()]);

		selectTxts = new String[selectValues.length];

		for (int i = 0; i < selectValues.length; i++)
		{
			selectTxts[i] = LocModeEnum.getEnumFromDbName(selectValues[i]).toString(ctx);
		}

		return super.getCurrent(request);
	}

	/**
	 * Sets the selected distribution type on the distribution
	 * 
	 * @param request
	 * @throws AustinException
	 */
	public void doSelect(HttpServletRequest request) throws AustinException
	{
		setRequest(request);

		// The parameter is named after getSelectBeanString(). If it is missing, the type is set to
		// "".
		String source_type =
			StringUtils.checkString(request.getParameter(getSelectBeanString()), "");

		Distribution dist = ((Distribution) ((NamedBean) bean).getBean());

		// Sets the type first, then derives the label from the stored type so both stay in step.
		dist.setType(source_type);

		((NamedBean) bean).setName(LocModeEnum.getEnumFromDbName(dist.getDistributionType())
			.toString(ctx));
	}

	/**
	 * sets the name of the bean to the input string
	 */
	public void setName(String name) throws AustinException
	{
		((NamedBean) bean).setName(name);

	}
}
