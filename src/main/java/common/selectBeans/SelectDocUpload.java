/*
 * Renders a multipart form for uploading one file to the URL given at construction, plus
 * client-side checks that run before submit. The check requires a file to be chosen. If lkp_add or
 * lkp_import is set before getCurrent runs, the user must also confirm a warning before the form
 * is sent. getBefore and getAfter wrap localized messages, and getAfter adds the bean's name.
 */
package common.selectBeans;

import common.austinBeans.DocBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean rendering a file upload form for a document.
 */

public class SelectDocUpload extends ISelectBeanAdapter
{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "

		+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "

		+ "US Government Users Restricted Rights - Use, duplication or disclosure "

		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDocUpload.java#1 $";

	private static final String cvsTagName = "$Name$";

	protected DocBean bean;
	
	protected String sUploadURL;

    /**
     * Public flags that are read only in getCurrent. If both are true, lkp_add wins and its
     * warning message is used.
     */
    public boolean lkp_import=false;

    public boolean lkp_add=false;
	
	/**
	 * Select Bean for a document file upload. The form that renders this is MultiPart.
     * 
	 * @param ctx
	 *            
	 * @param bean
	 *            
	 * @param uploadURL
	 *            
	 */
	public SelectDocUpload(
			AustinContext ctx,
			DocBean bean,
			String uploadURL)
	{
		setAustinContext(ctx);
		this.bean = bean;
	
	
		prefix = "doc_upload";
	
		// Inserted unquoted into the form's action attribute.
		sUploadURL = uploadURL;
	}


	public StringBuffer getBefore()
	{
		StringBuffer table = new StringBuffer("\n<table> <tr>\n");

		table.append("<td>"
				+ ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_FILE_TO_UPLOAD).toString() + ".</td>\n");
		table.append("</tr></table>\n");

		return table;
	}


	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
	{
		StringBuffer table = new StringBuffer();
		StringBuffer js = new StringBuffer("");

		js.append("<script language=\"JavaScript\">\n");

		js.append("function check_doc_upload()\n");

		js.append("{\n");

		js.append("     var s = \"\";\n");

		js.append("     var f = document.doc_upload;\n");

		js.append("\n");

		// checkText's result is appended to s. An empty s after all checks means the form is
		// valid.
		js.append("     s += checkText(f.file, \""
						+ ctx.getMessage(ResourceList.FILE_INFO_FILE).toString() + "\");\n");
		js.append("\n");
		
		js.append("\n");
		// The chosen branch supplies the condition for the "return true" that follows. Otherwise
		// showFormError(s) runs and the function returns false, which also happens when s is empty
		// but the user cancels the confirm.
		if( lkp_add )
		{
			js.append("var msg='"+ ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_IMPORT_WARNING_MESSAGE1).toString()+"';\n");
			js.append("if (s== \"\" && confirm(msg))\n");
		}
		else if(lkp_import)
		{
			js.append("var msg='"+ ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_IMPORT_WARNING_MESSAGE2).toString()+"';\n");
			js.append("if (s== \"\" && confirm(msg))\n");
		}
		else
		{
			js.append("if (s == \"\")\n");
		}
		js.append("return true;\n");

		js.append("showFormError(s);\n");

		js.append("return false;\n");

		js.append("}\n");

		js.append("</script>\n");

		// The multipart encoding is needed for the browser to send the contents of the file input
		// rather than just its name.
		table.append(
			"<form method=post name=doc_upload action="+sUploadURL+" enctype='multipart/form-data' onsubmit='return check_doc_upload()'>\n");

		table.append("\t<table border=0>\n");

		table.append("\t\t<tr>\n");

		table.append("\t\t<td colspan=2>"+ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_FILE_UPLOAD_PRESS_UPLOAD).toString()+"</td>\n");

		table.append("\t\t</tr>\n");

		table.append("\t\t<tr>\n");

		table.append("\t\t<td>" + ctx.getMessage(ResourceList.LOOKUP_INFO_FILE).toString() + "</td>\n");

		table.append("\t\t<td><input type=file name=file>  </td>\n");

		table.append("\t\t</tr>\n");

		table.append("\t</table>\n");

		// Unlike the distribution picker, doit carries the fixed value doc_upload instead of
		// getSelectBeanString().
		table.append("\t<input type=hidden name=doit value=doc_upload>\n");

		table.append("  <input type=hidden name=fromfile value=1>\n");

		table.append(newBackLinks.getIntoForm() + "\n");
		table.append(UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_UPLOAD), "doc_upload", true)
				+ "\n");

		table.append("</form>\n");

		// The script is placed ahead of the form because onsubmit calls check_doc_upload.
		js.append(table);

		return js;
	}


	/**
	 * This method is overridden to include the uploaded filename
	 * 
	 * @return AfterMessage table
	 */
	public StringBuffer getAfter()
	{
		StringBuffer table = new StringBuffer("\n<table> <tr>\n");

		// Appends the bean's name in bold after the localized "uploaded file" label.
		table.append("<td>"+ctx.getMessage(ResourceList.SELECTBEANS_INFO_UPLOADED_FILE).toString()+":<b>" + bean.getName()
				+ "</b></td>\n");
		table.append("</tr></table>\n");

		return table;
	}
}
