/*
 * Builds the approvals panel for the current user. It lists the requests waiting for the user's
 * approval and the requests the user submitted, each with a status image button that posts a
 * hidden form to the request detail page. getModuleHTML loads both lists by user and company id
 * and writes a message for each empty list. When at least one list has rows, it builds one table
 * with an approver section and a requester section, each under its own header row. getStatusImage
 * turns a request status into the image for that button. Any exception while building appends an
 * error message after whatever HTML was already written.
 */
package common.per.modules;

import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import common.context.AustinContext;
import common.enum_.gen.RequestStatusEnum;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.menu.Tools;
import common.selectBeans.BackLink;
import common.util.Checks;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class ApprovalModule implements UserModule
{
	//----------------BEGIN CONSTANT FIELD SECTION---------------------------------

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// cvsHeader associates the file to the CVS repository
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/per/modules/ApprovalModule.java#1 $";
	// cvsTagName is the version tag set on the file
	private static final String cvsTagName = "$Name:  $";
	//-----------------END CONSTANT FIELD SECTION----------------------------------

	/**
	 * Method is invoked to display the HTML parameter form for the module's
	 * configuration.
	 *
	 * @param ctx The AustinContext object
	 * @param formName name of the form
	 * @param params module parameters
	 *
	 * @return String The HTML parameter for module's configuration
	 */
	public String getParamFormHTML(AustinContext ctx, String formName, HashMap params)
	{
		// The module has no configuration form, so the empty string is returned.
		return "";
	}

	/**
	 * Method is invoked to get the module's specific HTML page.
	 * @param request  Servlet Request Object
	 * @param ctx The AustinContext object
	 * @return String HTML
	 */
	public String getModuleHTML(HttpServletRequest request, AustinContext ctx, HashMap params)
	{
		StringBuffer sb = new StringBuffer(5000);

		sb.append("");

		try
		{

			// A non-numeric submenu value throws NumberFormatException here, which the catch below
			// turns into the error message.
			int    iSubMenu = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__", "1"));
			int	   sUserId  = Checks.checkUserId(ModuleTools.getParamVal(params, "__user_id__", "default"));
			int    sCmpId  = Checks.checkCompanyId(ModuleTools.getParamVal(params, "__effCmpId__", "default"));

			// Both lists are keyed by the same user id and company id: the first holds requests
			// this user must approve, the second requests this user submitted.
			GenAppReqRequest[] areqApprover = GenAppReqRequestTable.getByApprover(ctx, sUserId, sCmpId);
			GenAppReqRequest[] areqRequester= GenAppReqRequestTable.getByRequester(ctx, sUserId, sCmpId);

			boolean bNoApprover = areqApprover.length == 0;
			boolean bNoRequester = areqRequester.length == 0;

			// An empty-list message is written for each empty list. Example: no approver rows and
			// two requester rows gives the "no requests waiting" message followed by a table
			// holding only the requester section.
			if (bNoApprover || bNoRequester)
			{
				if(bNoApprover)
				{
					sb.append((new StringBuffer())
					.append("&nbsp;&nbsp; ")
					.append(ctx.getMessage(ResourceList.APPROVALS_INFO_NO_REQUESTS_WAITING).toString())
					.append("<br>")
					.toString());
				}
				if(bNoRequester)
				{
					sb.append((new StringBuffer())
					.append("&nbsp;&nbsp; ")  
					.append(ctx.getMessage(ResourceList.APPROVALS_INFO_NO_SUBMITTED_REQUESTS).toString())
					.append("<br>")
					.toString());
				}
			}
			// The table, script and form are built only when at least one list is non-empty.
			if (!(bNoApprover && bNoRequester))
			{
				BackLink     bl = new BackLink(request);
				// The link back to this submenu, labelled with the module name, is written into
				// edit_request_form below through getIntoForm.
				BackLink backLinksHere = bl.addNewLink(Tools.getURL(ctx, iSubMenu), (new StringBuffer()).append(" ").append(ctx.getMessage(ResourceList.APPROVALS_INFO_APPROVAL_MODULE).toString()).toString(), "");
				// Both sections' buttons call this function, which puts the request id into
				// edit_request_form and submits it.
				sb.append( "<script language='JavaScript'>\n"
				+ "function submitEditRequestForm(request_id)\n"
				+ "{\n"
				+ "    var f = document.edit_request_form;\n"
				+ "    f.request_id.value = request_id;\n"
				+ "    f.submit();\n"
				+ "    return true;\n"
				+ "}\n"
				+ "</script>\n" );

				// One array is reused for every row, so all four cells are reassigned before each
				// addRow call.
				String[] row = new String[4];

				// The header argument is null because each section adds its own header through
				// addHeader after startTable.
				TableBean table = new TableBean(request, ctx, iSubMenu, null, row.length, null, null);

				table.startTable(false);

				if (!bNoApprover)
				{
					table.addHeader(new String[]
						{
							ctx.getMessage(ResourceList.APPROVALS_INFO_REQUESTS_WAITING).toString(),
							ctx.getMessage(ResourceList.APPROVALS_INFO_REQUESTER).toString(),
							ctx.getMessage(ResourceList.APPROVALS_INFO_SUBMITTED_ON).toString(),
							ctx.getMessage(ResourceList.APPROVALS_INFO_STATUS).toString()
						});


					for (int i = 0; i < areqApprover.length; i++)
					{
						GenAppReqRequest req = areqApprover[i];
						row[0] = req.getRequestTxt();
						row[1] = UtilBean.displayUser(ctx, req.getRequesterId());

						// A missing request date shows the not-available text instead of a
						// formatted date.
						if (null != req.getRequestDate()) 
						{  // the request date may be null
							row[2] = ctx.getDateContext().formatDateAsUserSpecified(req.getRequestDate(), true);
							}
						else 
						{
							row[2] = ctx.getMessage(ResourceList.APPROVALS_INFO_NA).toString();

						}

						String sJSEdit = (new StringBuffer()).append("onclick='submitEditRequestForm(").append(req.getId()).append("); return false'").toString();

						// The status stored in the database is turned into the enum and then into
						// an image; the button carries the onclick that opens this request.
						row[3] = UtilBean.getSubmitButtonJS(ctx, getStatusImage(ctx, RequestStatusEnum.getEnumFromDbName(req.getStatus())), sJSEdit ,true, null );

						table.addRow(row);
					}
				} // if (!bNoApprover)

				if (!bNoRequester)
				{
					// The header is added with the first shown row. If every submitted request is
					// skipped, this section gets neither header nor rows, and no empty-list
					// message is written because the list itself was not empty.
					boolean bFirstRow = true; // header is added only once a row is shown
					for (int i = 0; i < areqRequester.length; i++)
					{


						GenAppReqRequest req = areqRequester[i];

						// skip requests the user approves himself
						if( req.getApproverId() != req.getRequesterId() ) {

							if (bFirstRow)
							{
								table.addHeader(new String[]
									{
										ctx.getMessage(ResourceList.APPROVALS_INFO_SUMITTED_REQUESTS).toString(),
										ctx.getMessage(ResourceList.APPROVALS_INFO_APPROVER).toString(),
										ctx.getMessage(ResourceList.APPROVALS_INFO_SUBMITTED_ON).toString(),
										ctx.getMessage(ResourceList.APPROVALS_INFO_STATUS).toString()
									});

								bFirstRow = false;
							}

							row[0] = req.getRequestTxt();
							row[1] = UtilBean.displayUser(ctx, req.getApproverId());
							if (null != req.getRequestDate()) 
							{  // the request date may be null
								row[2] = ctx.getDateContext().formatDateAsUserSpecified(req.getRequestDate(), true);
							}
							else 
							{
								row[2] = ctx.getMessage(ResourceList.APPROVALS_INFO_NA).toString();

							}

							String sJSEdit = (new StringBuffer()).append("onclick='submitEditRequestForm(").append(req.getId()).append("); return false'").toString();

							row[3] = UtilBean.getSubmitButtonJS(ctx, getStatusImage(ctx, RequestStatusEnum.getEnumFromDbName(req.getStatus())), sJSEdit ,true, null);

							table.addRow(row);
						}
					}
				} // if (!bNoRequester)

				sb.append(table.displayTable());

				// The detail page receives request_id, filled in by the script, and
				// doit=get_by_id.
				sb.append((new StringBuffer())
				.append("<form method=post name=edit_request_form action='")
				.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_REQUEST_DETAIL))
				.append("'>\n")
				.append(backLinksHere.getIntoForm())
				.append("\n")
				.append("<input type=hidden name=request_id>\n")
				.append("<input type=hidden name=doit value=get_by_id>\n")
				.append("</form>\n")
				.toString() );
			}

		} catch (Exception e)
		{
			// Exception is caught broadly, so parse errors, lookup failures and runtime exceptions
			// all end up as this message.
			sb.append(UtilBean.showError (ctx, ctx.getMessage(ResourceList.APPROVALS_ERROR_ERROR_RETRIEVING_REQUESTS).toString(), e));
		}
		return sb.toString();
	}

	/**
	 * Method is invoked to get the human readable module name.
	 * @return String
	 */
	public String getModuleName(AustinContext ctx, HashMap params)
	{
		return ctx.getMessage(ResourceList.APPROVALS_INFO_APPROVAL_MODULE).toString();
	}

	// nothing to clean up
	public void cleanUpInstance(HashMap params) 
	{
	}

	/**
	 * Maps each status to an image: PENDING, RUNNING and NEW give the pending image, APPROVED the
	 * accept image, CANCELED the cancelled image, and REJECTED or any other number the reject
	 * image. A null status throws NullPointerException when .num is read.
	 */
	public static MessageBundle.Image getStatusImage(AustinContext ctx, RequestStatusEnum reqStatus)
	{
		
		switch (reqStatus.num) 
		{
		case RequestStatusEnum.PENDING:
				return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_PENDING);
		case RequestStatusEnum.REJECTED:
				return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_REJECT);
		case RequestStatusEnum.APPROVED:
				return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_ACCEPT);
		case RequestStatusEnum.CANCELED:
				return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_CANCELLED);
		case RequestStatusEnum.RUNNING  :
		case RequestStatusEnum.NEW:
				return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_PENDING);
		
		default:
			// unknown status
			return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_REJECT);
		}
		
	}

}//end class
