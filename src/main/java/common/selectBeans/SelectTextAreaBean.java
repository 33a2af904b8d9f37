package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Base class for selectBeans with a TextArea
 *
 */
public class SelectTextAreaBean extends common.selectBeans.ISelectBeanAdapter {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectTextAreaBean.java#1 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

	INamed bean = null;
	String sSelectFormName = null;
	String elementName = null;
	String elementValue = null;
	MessageBundle.Map buttonText = null;

	String displayString = null;
	String sResult = null;
	int cRows = 0;
	int cCols = 0;
	boolean viewOnly = false;

	/**
	 * Constructor
	 * @param bean AustinBean used by select
	 */
	public SelectTextAreaBean(AustinContext ctx, INamed bean) {
		// The bean type doubles as the prefix, so bean must be non-null.
		this(ctx, bean, bean.getType());
	}

	/**
	 * Constructor
	 * @param bean AustinBean used by select
	 * @param ctx Context of use in this context
	 * @param prefix prefix used for the form and element names
	 */
	public SelectTextAreaBean(AustinContext ctx, INamed bean, String prefix) {
		setAustinContext(ctx);
		this.bean = bean;
		this.prefix= prefix;
		displayString = bean.getType();
		elementValue = "";
		buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
		// Four rows by default. cCols stays 0, which means 80 columns stretched to full width.
		cRows = 4 ;
		sResult = "";
	}

	/**
	 * Return the text of what takes place before the selection
	 * @return html text to display
	 */
	public StringBuffer getBefore() {
		// elementName is rebuilt as "ta_" plus prefix in every method, so getBefore, getAfter,
		// getCurrent and doSelect agree whatever order they run in. For example, prefix "notes"
		// gives "ta_notes".
		elementName = new StringBuffer("ta_").append(prefix).toString(); //$NON-NLS-1$
		StringBuffer  sb = new StringBuffer("<table> <tr>\n"); //$NON-NLS-1$

		sb.append( new StringBuffer("<td>") //$NON-NLS-1$
		.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_CREATE_EDIT).toString()).append(" ") //$NON-NLS-1$
		.append(bean.getType())
		.append(".</td>\n").toString()); //$NON-NLS-1$
		sb.append("</tr></table>\n"); //$NON-NLS-1$
		return sb;
	}

	/**
	 * Return the after selection text
	 * @return html text to display
	 */

	@Override
	public StringBuffer getAfter() {
		elementName = new StringBuffer("ta_").append(prefix).toString(); //$NON-NLS-1$
		StringBuffer sb = new StringBuffer("<table width=100%>\n"); //$NON-NLS-1$
		StringBuffer tdisp = new StringBuffer(displayString.trim());
		// displayString must not be empty, or charAt(0) throws StringIndexOutOfBoundsException.
		// Only the first character is upper-cased.
		tdisp.setCharAt(0,Character.toUpperCase(displayString.charAt(0)));
		sb.append( new StringBuffer("<tr><td>").append(tdisp.toString()).append(":</td></tr>\n").toString()); //$NON-NLS-1$
		sb.append( new StringBuffer("<tr><td width=100%><textarea readonly name=") //$NON-NLS-1$
		.append(elementName)
		.append(cCols > 0 ? new StringBuffer(" cols=").append(cCols).toString() : " cols=80 style=\"width=100%\"") //$NON-NLS-1$
		.append(" rows=").append(cRows) //$NON-NLS-1$
		.append(">").append(escapeAttribute(elementValue)).append("</textarea></td></tr>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$

		// The result row appears only when a non-empty result was set.
		if (!"".equals(sResult)) //$NON-NLS-1$
			sb.append( new StringBuffer("<tr><td>").append(UtilBean.showResult(ctx, sResult)).append("</td></tr>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append("</table>\n"); //$NON-NLS-1$
		return sb;
	}

	/**
	 * Return the select stuff
	 * @return html text to display
	 */
	public StringBuffer getCurrent(HttpServletRequest request)  throws AustinException {
		String url= this.url;
		String doit = this.getSelectBeanString();
		String doit2 = "";
		StringBuffer sbForm = new StringBuffer(5000);
		StringBuffer tdisp = new StringBuffer(displayString.trim());
		// Form name is "ta_" plus prefix plus "_form", for example "ta_notes_form". It is also
		// passed to the submit button.
		sSelectFormName = new StringBuffer("ta_").append(prefix).append("_form").toString(); //$NON-NLS-1$
		elementName = new StringBuffer("ta_").append(prefix).toString(); //$NON-NLS-1$

		if (null != request) {
			doit2 = request.getParameter("doit2"); //$NON-NLS-1$
		}

		sbForm.append("<table border=0 width=100%>\n"); //$NON-NLS-1$
		sbForm.append(new StringBuffer().append("<form method=post name=\"").append(sSelectFormName).append("\" action=\"") //$NON-NLS-1$ //$NON-NLS-2$
				.append(url)
				.append("\" onsubmit='return true'>\n").toString()); //$NON-NLS-1$
		sbForm.append(new StringBuffer().append("<input type=hidden name=\"doit\" value=\"").append(doit).append("\">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// doit2 from the incoming request is carried forward as a hidden field.
		sbForm.append(new StringBuffer().append("<input type=hidden name=\"doit2\" value=\"").append(escapeAttribute(doit2)).append("\">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		sbForm.append(new StringBuffer().append("<input type=hidden name=\"sequence\" value=\"").append(nextSequence).append("\">\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		sbForm.append(
			new StringBuffer().append(currentBackLinks.getIntoForm()).
			append("\n")                 //$NON-NLS-1$
			.toString()
		);
		tdisp.setCharAt(0,Character.toUpperCase(displayString.charAt(0)));
		sbForm.append( new StringBuffer("<tr><td>").append(tdisp.toString()).append("</td></tr>").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		sbForm.append( new StringBuffer("<tr><td width=100%><textarea") //$NON-NLS-1$
				.append(viewOnly ? " readonly" : "") //$NON-NLS-1$ //$NON-NLS-2$
			.append(" name=") //$NON-NLS-1$
			.append(elementName)
			.append(cCols > 0 ? new StringBuffer(" cols=").append(cCols).toString() : " cols=80 style=\"width=100%\"") //$NON-NLS-1$ //$NON-NLS-2$
			.append(" rows=").append(cRows) //$NON-NLS-1$
			.append(">").append(escapeAttribute(elementValue)).append("</textarea></td></tr>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$

		// In view-only mode the textarea is readonly and no submit button is rendered.
		if (!viewOnly) {
			sbForm.append( new StringBuffer("<td>").append(UtilBean.getSubmitButton(ctx,
				buttonText, sSelectFormName, true)).append("</td>\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		sbForm.append("</form>\n"); //$NON-NLS-1$
		sbForm.append("</tr>\n</table>\n\n"); //$NON-NLS-1$
		return sbForm;
	}

	/**
	 * Escapes the characters that are special inside an HTML attribute value; null stays null
	 */
	private static String escapeAttribute(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			.replace("<", "&lt;").replace(">", "&gt;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Sets new content to text area
	 * @param elementValue New content
	 */
	public void setElementValue(String elementValue) {
		this.elementValue = elementValue;
	}

	/**
	 * Sets text to button
	 * @param text New text for button
	 */
	public void setButtonText(MessageBundle.Map text) {
		buttonText = text;
	}

	/**
	 * Sets results text
	 * @param sResult Result text
	 */
	public void setResult(String sResult) {
		this.sResult = sResult;
	}

	/**
	 * Handle the selection and set the value
	 * @param request The request object
	 */
	public void doSelect(HttpServletRequest request)  throws AustinException{
		setRequest(request);     // Always do this as the first thing
		elementName = new StringBuffer("ta_").append(prefix).toString();
		// The parameter is read with the same "ta_" plus prefix name the textarea was given in
		// getCurrent.
		setElementValue (StringUtils.checkString(request.getParameter(elementName), ""));

	}
}
