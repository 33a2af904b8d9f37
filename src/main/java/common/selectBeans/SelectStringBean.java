package common.selectBeans;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Text-field select whose entered text becomes the name of a StringBean.
 */
public class SelectStringBean extends SelectTextFieldBean
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectStringBean.java#1 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

	/**
	 * Constructor
	 * 
	 * @param ctx
	 *            Context used by select
	 * @param bean
	 *            AustinBean used by select (string is parent)
	 * @param sExcludeChars
	 *            String of characters that cannot be entered
	 * @param uiString
	 *            Prompt string for display
	 */
	public SelectStringBean(AustinContext ctx, StringBean bean, String sExcludeChars, String uiString)
	{
		// The prefix is "string" plus the bean type run through removeSpaces. For example, a type
		// "Item Name" would give "stringItemName".
		super(ctx, bean,
			new StringBuffer().append("string").append(common.util.StringUtils.removeSpaces(bean.getType())).toString(), //$NON-NLS-1$
			sExcludeChars, uiString);
	}

	/**
	 * Constructor
	 * 
	 * @param ctx
	 *            Context used by select
	 * @param bean
	 *            AustinBean used by select (string is parent)
	 * @param sExcludeChars
	 *            String of characters that cannot be entered
	 */

	public SelectStringBean(AustinContext ctx, StringBean bean, String sExcludeChars)
	{
		super(ctx, bean,
			new StringBuffer().append("string").append(common.util.StringUtils.removeSpaces(bean.getType())).toString(), //$NON-NLS-1$
			sExcludeChars);
	}

	/**
	 * Handle the selection and set the name of the bean
	 * 
	 * @param request
	 *            The request object
	 */
	public void doSelect(HttpServletRequest request) throws AustinException
	{
		// The parent's handling runs first. The entered text is then read from the inherited
		// elementName parameter and stored as the bean name.
		super.doSelect(request);
		setRequest(request);
		String sName = StringUtils.checkString(request.getParameter(elementName),""); //$NON-NLS-1$    

		((StringBean) bean).setName(sName);        //Set the entered name on the StringBean
	}
	/**
	 * Lets callers preset the text shown in the field.
	 */
	public void setInitialValue(String init){
	  initialValue=init;
	}

}
