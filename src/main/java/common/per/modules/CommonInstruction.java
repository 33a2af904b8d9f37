/*
 * Supplies a fixed instruction panel. getModuleHTML returns static HTML telling the user how to
 * find an item in the product hierarchy, by searching or by drilling down, and how to open it in
 * the modification pane. getModuleName returns a fixed title. None of the methods read the context
 * or the parameters, there is no configuration form, and cleanup does nothing.
 */
package common.per.modules;

import com.ibm.ccd.customization.common.UserModule;

import common.context.AustinContext;
import common.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class CommonInstruction implements UserModule 
{
	//----------------BEGIN CONSTANT FIELD SECTION--------------------

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$$";

	private static final String cvsTagName = "$"+"Name:  $";

	//-----------------END CONSTANT FIELD SECTION-----------------------

	public String getParamFormHTML(AustinContext austin, String formName,
		HashMap params)
		throws AustinException 
	{
		// There is nothing to configure, so no form is returned.
		return "";
	}

	public String getModuleHTML(HttpServletRequest req, AustinContext austin,
		HashMap params)
		throws AustinException 
	{
		// The text is the same on every call; only the HTML string is built here.
		StringBuffer html = new StringBuffer();

		html.append("\n<div align=center>");

		// The single-cell table centers the instructions and frames them; border-collapse merges
		// the cell and table borders.
		html.append("\n<table border=1 cellspacing=0 cellpadding=0");
		html.append("\n style='border-collapse:collapse;border:none;'>");
		html.append("\n <tr>");
		html.append("\n  <td>");

		html.append("\n  <p>&nbsp;</p>");
		html.append("\n  <p><b>Acme Product ");
		html.append("\n  Information Management</b></p>");
		
		html.append("\n  Please follow the steps to select the item desired for maintenance:");
		html.append("\n   <li>Select");
		html.append("\n       the corresponding product hierarchy where the desired item will be");
		html.append("\n       located in. Expand the product hierarchy if it is collapsed. </li>");
		html.append("\n   <li>Enter");
		html.append("\n       the item name in the empty white box at the top of the product");
		html.append("\n       hierarchy. Click the [S] located next to it to perform the search. If a");
		html.append("\n       match is found, the product hierarchy will automatically expand and re-center");
		html.append("\n       on the highlighted item. Alternatively, if the location of the item is");
		html.append("\n       known, drill down the hierarchy to the desired level by clicking on the ");
		html.append("\n       sign to the left of each category. </li>");
		html.append("\n   <li style='mso-list:l0 level1 lfo1;tab-stops:list .5in'>Once");
		html.append("\n       the desired item is located, click on the item link will bring up the");
		html.append("\n       item modification screen on the right pane.</li>");
		html.append("\n  <p>See Acme Help Engine for more details.</p>");
		html.append("\n  <p>&nbsp</p>");

		html.append("\n  </td>");
		html.append("\n </tr>");
		html.append("\n</table>");
		html.append("\n</div>");

		return html.toString();
	}

	public String getModuleName(AustinContext austin, HashMap params)
		throws AustinException 
	{
		// The title is a literal, not looked up through the context's messages as the other
		// modules do.
		return "Common Instruction";
	}

	public void cleanUpInstance(HashMap params) throws AustinException 
	{
	}

}
