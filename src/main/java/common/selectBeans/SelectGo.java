/*
 * Renders a select step that is only a form with a button: the constructor builds a fixed
 * InputBean from the message map and literal form strings. getCurrent copies this adapter's
 * current action URL and back links into that bean, then lets SelectInputBean render everything
 * from the bean.
 */
package common.selectBeans;

import common.austinBeans.InputBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.MessageBundle;

import javax.servlet.http.HttpServletRequest;

public class SelectGo extends SelectInputBean
{
	public static final String copyright = "Licensed Material - Property of IBM " +
         ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All" +
         " Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
         " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectGo.java#1 $";	
	private static final String cvsTagName = "$Name$";

	public SelectGo(final AustinContext ctx, final MessageBundle.Map msg)
	{
		super(ctx, new InputBean("", msg, msg.toString(), msg.toString(),
			"sel_go_form", "", "", "sel_go", new BackLink("")));
	}

    public StringBuffer getCurrent(final HttpServletRequest request) throws AustinException
    {
		// url and currentBackLinks are known only at render time, and the parent's getCurrent
		// reads both from the bean, not from this object, so they must be copied in before the
		// super call.
		bean.setActionURL(url);
		bean.setCurrentBackLinks(currentBackLinks);
		return super.getCurrent(request);
    }

}
