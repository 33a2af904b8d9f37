package common.context.common;

import common.context.AustinContext;
import common.context.interfaces.IGUIContext;
import common.enum_.gen.LookEnum;
import common.enum_.gen.UserSettingEnum;
import common.locale.AustinHelpPage;
import common.locale.AustinPage;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.menu.common.ProfLook;
import common.menu.interfaces.IColorScheme;
import common.menu.interfaces.ILook;
import common.util.Const;
import common.util.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Per-user GUI state: the look, the logo path, the JSP forward target with its parameters and the
 * current sub menu.
 */
public class GUIContext implements IGUIContext
{
	// ----------------------------------------------------- Member Variables
	public static final String copyright = "Licensed Material - Property of Acme Systems "
			+ ", 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

	//-----------------------------------------------------
    // Section: header
    //-----------------------------------------------------
    /** CVS file name and version */
    private static final String cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/context/common/GUIContext.java#1 $";
    /** CVS tag name */
    private static final String cvsTagName  = "$Name:  $";
    //-----------------------------------------------------


	protected AustinContext m_ctx;

	/**
	 * Empty string means no forward set; isJSPForwardSet also treats null that way.
	 */
	protected String m_sGotoURL = "";

	/**
	 * Cached logo path; null means getLogoName rebuilds it on next call.
	 */
	protected String m_sLogoName = null;

	protected ILook m_look = null;

	protected HashMap m_hmForwardParams = null;

	/**
	 * -1 until setCurrentSubMenu is called.
	 */
	protected int	m_iCurrentSubMenu = -1;

	private static Logger logger = Logger.getLogger(GUIContext.class.getName());

	/**
	 * Initializes the Austin context for this IContext
	 * 
	 * @param ctx
	 *            the Austin contexts
	 */
	public void initContext(AustinContext ctx)
	{
		m_ctx = ctx;
	}

	// ------------------------------------------------------ Public Methods

    // look dependant methods and variables
	/**
	 * This method will determine the look and feel of the GUI for a given user.
	 * It will substite the given sLook when necessary.
	 * 
	 * @param sForcedLook
	 *            The look string that will be used, if set to null, it will
	 *            take the look from the user setting.
	 */
	public void buildLook(String sForcedLook)
	{
		// Clears the cached logo first because the logo file name depends on the look's image
		// suffix.
		resetLogoName();

		try
		{
			String sLook = null;
			if (null == sForcedLook)
			{
				sLook = StringUtils.checkString(m_ctx.getSecurityContext()
						.getUserSettingValue(
								UserSettingEnum.DISPLAY_LOOK_ENUM.db,
								"DEFAULT_INSTANCE"),
						LookEnum.PROF_LOOK_ENUM.db);
				// An unknown look name in the user setting falls back to the default look instead
				// of failing.
				if (LookEnum.getEnumFromDbName(sLook) == null)
				{
					sLook = LookEnum.PROF_LOOK_ENUM.db;
				}
			}
			else
			{
				// A forced look is not checked against LookEnum; an unknown name fails in
				// Class.forName and ends in ProfLook.
				sLook = sForcedLook;
			}

			// update the user settings if necessary.
			if ((m_ctx.getSecurityContext()).initializeUserSetting(
					-1, true))
			{
				(m_ctx.getSecurityContext()).setUserSettingValue(
						UserSettingEnum.DISPLAY_LOOK_ENUM.db,
						"DEFAULT_INSTANCE", sLook);
			}

			logger.debug("Creating new instance of common.menu.common."
					+ sLook);
			// instantiate the look class by its name.
			m_look = (ILook) Class.forName(
					"common.menu.common." + sLook).newInstance();
		}
		catch (Exception e)
		{
			// Any failure above, including the user setting update, falls back to ProfLook.
			logger.warn("Unable to set look...");
			m_look = new ProfLook();
		}

		logger.debug("Initializing look with a context object...");
		// Runs after both the normal and fallback paths, so m_look is never left uninitialised.
		m_look.init(m_ctx);
	}

	/**
	 * This method sets the URL to JSP forward to.
	 * 
	 * @param sUrl
	 *            the URL to JSP forward to
	 */
	public void setJSPForwardURL(String sUrl)
	{
		m_sGotoURL = sUrl;
	}

	/**
	 * This method will return if a JSP forward has been set.
	 * 
	 * @return true if the JSP forward is set.
	 */
	public boolean isJSPForwardSet()
	{
		return (null != m_sGotoURL && !"".equals(m_sGotoURL));
	}

	/**
	 * This method will set the params for a forward to be added.
	 * 
	 * @param name
	 *            the parameter name.
	 * @param value
	 *            the value.
	 */
	public void setJSPForwardParam(String name, String value)
	{
		// Map is created lazily on first use, so getJSPForwardParams returns null until a
		// parameter is set.
		if (null == m_hmForwardParams)
		{
			m_hmForwardParams = new HashMap();
		}
		m_hmForwardParams.put(name, value);
	}

	/**
	 * This method will return the param value for a given name, all the form
	 * params should be set at first
	 * 
	 * @param name
	 *            the param name
	 * @return String the param value
	 */
	public String getJSPForwardParamValue(String name)
	{
		if (null != m_hmForwardParams)
		{
			return (String) m_hmForwardParams.get(name);
		}
		else
		{
			// With no map returns "", but with a map and an unknown name returns null.
			return "";
		}
	}

	/**
	 * This method will return all the forward params.
	 * 
	 * @return HashMap mapping the forward parameter names and their values
	 */
	public HashMap getJSPForwardParams()
	{
		return m_hmForwardParams;
	}

	/**
	 * This method will returns the JSP url that is used as the forward
	 * destination
	 * 
	 * @return String the URL of the destination page
	 */
	public String getJSPForwardURL()
	{
		return m_sGotoURL;
	}

	/**
	 * This method will verify the main URL for havig a valid page. if not
	 * recognized it will return home page
	 * 
	 * @param sURL
	 *            the URL to be validated
	 * @return String the valid URL
	 */
	public String validateJSPForwardURL(String sURL)
	{
		boolean bFound = false;
		String sGotoURL = sURL;
		AustinPage urlWantToGo;
		if (null != sGotoURL)
		{
			// Checks page indexes 0 up to ResourceList.LAST_PAGE, excluding it; the first page
			// whose URL matches decides.
			for (int i = 0; i < ResourceList.LAST_PAGE; i++)
				if (sGotoURL.equals(m_ctx.getPageURL(i)))
				{
					urlWantToGo = m_ctx.getPage(i);
					// url in the table and to be displayed normally. fine to
					// proceed.
					if (urlWantToGo.getAddFlag()
							|| urlWantToGo instanceof AustinHelpPage)
					{
						bFound = true;
					}
					// The search stops at the first match even if that page fails the check,
					// leaving bFound false.
					break;
				}
		}

		// only the saved/default menu and pages can be displayed.
		if (!bFound)
			sGotoURL = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_MY_HOME);

		return sGotoURL;
	}

	/**
	 * reset the name of the logo - used when the look and feel changes.
	 */
	public void resetLogoName()
	{
		m_sLogoName = null;
	}

	/**
	 * This method builds the name of the logo to be shown at the top of the
	 * page.
	 * 
	 * @return String the logo name.
	 */
	public String getLogoName()
	{
		try
		{
			if (null == m_sLogoName)
			{
				// Logo file is "<code>_logo<suffix>.jpg", e.g. company code "A.B Co" gives
				// "a_b_co_logo<suffix>.jpg".
				String sLogoPrefix = "_logo" + getLook().getImageSuffix()
						+ ".jpg";
				String sCmpCode = m_ctx.getSecurityContext()
						.getEffCmpCode().toLowerCase();
				sCmpCode = sCmpCode.replace('.', '_');
				sCmpCode = sCmpCode.replace(' ', '_');

				String sLogoName = sCmpCode + sLogoPrefix;
				String sLogoNameFull = "/images/newlook/" + sLogoName;

				// check for the logo name in the images folder.
				// if not exists use the default one
				boolean bFileExist = (new File(Const.TOP
						+ "/public_html" + sLogoNameFull)).exists();
				// Falls back to the "trigo" logo when the company's file is missing under
				// Const.TOP/public_html.
				if (!bFileExist)
				{
					sLogoName = "trigo" + sLogoPrefix;
					sLogoNameFull = "/images/newlook/" + sLogoName;
				}

				// The cached path keeps the "/images/newlook/" prefix, while the user setting gets
				// only the file name, keyed by the look's db name.
				m_sLogoName = sLogoNameFull;
				(m_ctx.getSecurityContext()).setUserSettingValue(
						UserSettingEnum.LOGO_NAME_ENUM.db, getLook()
								.getDbName(), sLogoName);
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a null company code, uses a fixed path that is not cached as a
			// failure; later calls return it until resetLogoName.
			m_sLogoName = "/images/newlook/trigo_logo.jpg";
		}

		return m_sLogoName;
	}

	/**
	 * Return the current look (this is an instance of ILook).
	 * 
	 * @return ILook look
	 */
	public ILook getLook()
	{
		// Builds the look from the user setting on first use.
		if (null == m_look)
			buildLook(null);
		return m_look;
	}

	/**
	 * Returns the current scheme.
	 * 
	 * @param sColorScheme the color scheme name
	 * @return IColorScheme color scheme current
	 */
	public IColorScheme getColorScheme(String sColorScheme)
	{
		return getLook().getColorScheme(sColorScheme);
	}

	/**
	 * Method to set the current sub menu.
	 * @param iSubMenu the sub menu id
	 */
	public void setCurrentSubMenu( int iSubMenu )
	{
		m_iCurrentSubMenu = iSubMenu;
	}

	/**
	 * Method to return the sub menu
	 * 
	 * @return int the current sub menu
	 */
	public int getCurrentSubMenu()
	{
		return m_iCurrentSubMenu;
	}
}
