/*
 * Renders a generic one-field select form from an InputBean. getBefore and getAfter wrap the
 * bean's before and after strings in a table. getCurrent emits a JavaScript validator followed by
 * a POST form holding back links, the doit, doit2 and sequence fields, the bean's input field and
 * a submit button. Because every render value is read from the bean, subclasses set the bean's
 * action URL and back links before calling getCurrent. The no-argument constructor leaves the bean
 * and context unset, so both must be set before any render.
 */
package common.selectBeans;

import common.austinBeans.InputBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectInputBean extends ISelectBeanAdapter
{
	//copyright statement
	public static final String copyright = "Licensed Material - Property of IBM " +
         ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All" +
         " Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
         " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectInputBean.java#1 $";	
	private static final String cvsTagName = "$Name$";

/**
*	Bean that hold the elements displayed.
**/
	protected InputBean bean = null;


	protected SelectInputBean()
		{ super(); }

	public SelectInputBean(final AustinContext ctx, final InputBean bean)
	{
		super();
		setAustinContext(ctx);
		this.bean = bean;
	}

	public StringBuffer getBefore()
	{
		return new StringBuffer("<table><tr><td>" + bean.getBeforeString()+ "</td></tr></table>\n");
	}

	public StringBuffer getAfter()
	{
		return new StringBuffer("<table><tr><td>" + bean.getAfterString()+ "</td></tr></table>\n");
	}

    public StringBuffer getCurrent(final HttpServletRequest request)
    throws AustinException
    {
    	final String sSelectFormName = bean.getFormName();
    	// This local url shadows the inherited field, so the form posts to the bean's action URL,
    	// not to this adapter's own url.
    	final String url = bean.getActionURL();
        final String doit = bean.getDoitValue();
        final String inputField = bean.getInputField();
        final String js_body = bean.getJavaScriptBody();
        MessageBundle.Map buttonTxt = bean.getButtonText();
        final BackLink current_back_links = bean.getCurrentBackLinks();
        String doit2 = "";
        
		// doit2 from the incoming request is echoed back as a hidden field so it survives the next
		// post. With no request it stays empty; a request without the parameter gives null, which
		// String.valueOf turns into the text 'null'.
		if( null != request )
			doit2 = request.getParameter( "doit2" );

		StringBuffer sbForm = new StringBuffer(5000);
		StringBuffer sbJS = new StringBuffer(5000);		
		sbJS.append("<script language=\"JavaScript\">\n");

		// The validator is named check_ plus the form name and is wired to onsubmit. js_body may
		// set s to a non-empty message, which makes the function call showFormError and return
		// false, stopping the submit.
		sbJS.append("function check_" + sSelectFormName + "() {\n");
		sbJS.append(" var f = document." + sSelectFormName + ";\n");
		sbJS.append(" var s = \"\";\n");
		sbJS.append(StringUtils.checkString(js_body, ""));
	
		sbJS.append("    if (s == \"\")\n");
		sbJS.append("       return true;\n");
		sbJS.append("\t showFormError(s);\n");
		sbJS.append("\t return false;\n");
		sbJS.append("}\n");

		sbJS.append("</script>\n\n");
			
		sbForm.append("<table border=0><tr>\n");

		sbForm.append("<form method=post name=\"" + sSelectFormName + "\" " +
			"action=\"" + url + "\" " +
			"onsubmit='return check_" + sSelectFormName + "()'>\n");
        
    sbForm.append(current_back_links.getIntoForm());
		sbForm.append("<input type=hidden name=doit value=\"" + doit + "\">\n");
		sbForm.append("<input type=hidden name=\"doit2\" value=\"" + escapeAttribute(String.valueOf(doit2)) + "\">\n");
		sbForm.append("<input type=hidden name=sequence value=" + nextSequence + ">\n");
      
      sbForm.append("<td>" + inputField + "</td>");
        
    sbForm.append("<td nowrap>\n");
    sbForm.append(UtilBean.getSubmitButton(ctx, buttonTxt, sSelectFormName, true) + "</td>\n");

		sbForm.append("</form>\n");
		sbForm.append("</tr>\n</table>\n\n");        
        // The script is placed before the form in the returned buffer, so check_ is defined by the
        // time the form can be submitted.
        sbJS.append(sbForm);
        return sbJS;
    }

	/**
	 * Replaces the five characters that can end or break a quoted HTML attribute value; for
	 * example a"<b becomes a&quot;&lt;b. Here it is applied only to doit2, the one value copied
	 * from the request. The value must be non-null, which String.valueOf guarantees at the call
	 * site.
	 */
	private static String escapeAttribute(final String value)
	{
		final StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++)
		{
			final char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
