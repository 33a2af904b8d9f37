/*
 * Lets the user choose a subset of locales and stores the choice as the name of a StringBean.
 * getCurrent parses the comma-separated full list and the bean's current list into sets, then
 * renders LocaleUtils' selection control inside a form with the select doit and the next sequence.
 * doSelect reads the posted choice through LocaleUtils.getSelectedLocales and writes it back to
 * the bean. getAfter then shows the chosen locales or a 'none selected' message. The
 * three-argument constructor selects user locales by default.
 */
package common.selectBeans;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.LocaleUtils;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class SelectLocales extends ISelectBeanAdapter
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";

    /**
     * Comma-separated list of every locale offered, parsed into a set on each getCurrent call.
     */
    private String		m_all_locales;
	/**
	 * Holds the selection. Its name is the comma-separated list that getCurrent and getAfter read
	 * and that doSelect replaces.
	 */
	private StringBean		m_locales;
	private boolean m_useUserLocales; 
	
	/**
	 * Flag value for using the user's locales.
	 */
	public static final boolean USE_USER_LOCALES = true;
	/**
	 * Flag value for using the company's locales.
	 */
	public static final boolean USE_COMPANY_LOCALES = false;
	
  	public SelectLocales(
  	        final AustinContext ctx, 
  	        final String all_locales, 
  	        final StringBean locales)
  	{
  	    this(ctx, all_locales, locales, USE_USER_LOCALES);
  	}
  	
	public SelectLocales(
	        final AustinContext ctx, 
	        final String all_locales, 
	        final StringBean locales,
	        boolean useUserLocales)
	{
		setAustinContext(ctx);
		m_locales = locales;
		prefix = "display_locales";
		m_all_locales = all_locales;
		m_useUserLocales = useUserLocales;
	}

	public StringBuffer getBefore()
	{
		StringBuffer table = new StringBuffer("\n<table> <tr>\n");
		table.append("<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_LOCALES).toString() + "</td>\n");
		table.append("</tr></table>\n");

		return table;
	}

	public StringBuffer getAfter()
	{
		StringBuffer table = new StringBuffer("\n<table> <tr>\n");
		table.append("<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_LOCALES_SELECTED).toString() + "</td>\n");
		table.append("</tr></table>\n");
		try
		{
			String localesList = m_locales.getName();
			// A null or one-character list counts as nothing selected, so '' and 'x' both show the
			// 'no locales' table.
			if (localesList == null || localesList.length() <= 1)
			{
				return table;
			}
			else
			{
				return new StringBuffer(
					LocaleUtils.getLocaleDisplayControl(ctx, m_locales.getName()));
			}
		}
		catch (Exception e)
		{
			return table;
		}
	}

	/*****************************************************************************************************************************
		Create & return block of code that starts a locales select box. On hitting select button, the selected values will
		be retrieved when doSelect (which is calling the LocaleUtils.getSelectedLocales) is called.
	 */
	public StringBuffer getCurrent(final HttpServletRequest request)
		throws AustinException
	{
		StringBuffer html = new StringBuffer();
		String formName = "select_locale_form";
        
		Set allLocales = LocaleUtils.getLocalesFromCSVLocaleString(m_all_locales);
		String localesList = m_locales.getName();
		Set selectedLocales = LocaleUtils.getLocalesFromCSVLocaleString(localesList);

		// The form has no action or method attribute, so the browser submits it with GET to the
		// current page.
		html.append("<form name='"+formName+"'>");
		html.append("<input type=hidden name=doit value='" + getSelectBeanString() + "'>");		
		// The next step's sequence is written as sequence + 1.
		html.append("<input type=hidden name=sequence value='" + (sequence + 1) + "'>");
		html.append(currentBackLinks.getIntoForm());
		html.append("<table>");
		html.append("<tr><td>" + LocaleUtils.getLocaleSelectionControl(ctx, allLocales, selectedLocales, formName) + "</td></tr>");
		
    // The button's onclick submits this form by name and returns false, so the click does nothing
    // beyond that explicit submit.
    html.append("<tr><td><center>"
      + UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_SELECT_BUTTON), 
      "", "onclick='document.".concat(formName).concat(".submit(); return false;'"), true,
      ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()).concat("</center></td></tr>\n"));
		html.append("</table>");
		html.append("</form>");
		return html;
	}

  /*****************************************************************************************************************************
		Called when a locale selection is submitted... save the new selection on the StringBean
	*/
  	public void doSelect(final HttpServletRequest request)
  		throws AustinException
  	{
		String selectedLocalesString = LocaleUtils.getSelectedLocales(request);
		// Overwrites the previous selection with whatever LocaleUtils returns, so getAfter and the
		// next getCurrent show the new list.
		m_locales.setName(selectedLocalesString);

		setRequest(request);
	}


}
