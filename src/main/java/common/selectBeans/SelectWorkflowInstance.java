/*
 * Drop-down selector bound to a WorkflowInstanceBean; listing and selection come entirely from
 * DropDownSelectBean. The constructor falls back to the session's instance bean when given null.
 * It builds its prefix from wfl_inst plus that bean's which-string.
 */
package common.selectBeans;

import common.austinBeans.WorkflowInstanceBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.SessionBeanBasket;

public class SelectWorkflowInstance extends DropDownSelectBean
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectWorkflowInstance.java#1 $";
	private static final String cvsTagName = "$" + "Name$";

	/**
	 * Either the bean passed to the constructor or the session's instance bean, and never null
	 * once the constructor finishes.
	 */
	WorkflowInstanceBean m_wflInstBean;

	public SelectWorkflowInstance(
		AustinContext ctx,
		WorkflowInstanceBean wflInstBean)
		throws AustinException
	{
		super(ctx, wflInstBean);
		m_wflInstBean = wflInstBean;
		viewOnly = false;
		// Builds the prefix from the bean after the session fallback has replaced a null argument.
		if (m_wflInstBean == null)
			m_wflInstBean =
				SessionBeanBasket.getWorkflowInstanceBean(ctx);
		prefix = "wfl_inst" + m_wflInstBean.getWhichString();
	}
}
