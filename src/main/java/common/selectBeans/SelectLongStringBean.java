/*
 * Multi-line text entry for a StringBean. The parent text-area bean renders a field named 'string'
 * plus the bean's type with spaces removed, for example type 'Long Desc' gives 'stringLongDesc'.
 * doSelect copies the posted text for that field back into the bean's name.
 */
package common.selectBeans;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLongStringBean extends SelectTextAreaBean
{
	//copyright statement
	public static final String copyright = "Licensed Material - Property of IBM " +
         ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All" +
         " Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
         " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectLongStringBean.java#1 $";	
	private static final String cvsTagName = "$Name$";


	public SelectLongStringBean(final AustinContext ctx, final StringBean bean)
	{
		super(ctx, bean, "string" + StringUtils.removeSpaces(bean.getType()));
	}

	public void doSelect(final HttpServletRequest request)throws AustinException
	{
		super.doSelect(request);
		setRequest(request);

		// '' is checkString's fallback, so a missing parameter is meant to store an empty name
		// rather than null.
		String sName = StringUtils.checkString(request.getParameter(elementName), "");

		((StringBean)bean).setName(sName);

	}

	/**
	*	Sets the initial element value.
	**/
	public void setInitialValue(final String init)
	{
			// Delegates to the parent's setElementValue, so the text area opens with this text.
			super.setElementValue(init);
	}
}
