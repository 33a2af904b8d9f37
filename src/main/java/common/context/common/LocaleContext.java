package common.context.common;

import com.ibm.icu.text.Collator;

import common.context.AustinContext;
import common.context.interfaces.ILocaleContext;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.locale.AustinHelpPage;
import common.locale.AustinMessage;
import common.locale.AustinPage;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.SubMenu2;
import common.util.Configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A locale context class.
 * Provides an interface to store and reference user locale preferences with regards to regional/linguistic settings
 *
 */
public class LocaleContext implements ILocaleContext
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/context/common/LocaleContext.java#1 $";
    private static final String cvsTagName = "$Name$";

	private static Logger logger = Logger.getLogger(LocaleContext.class.getName());

	AustinContext m_ctx;

	// localized message bundle, stores all messages for this particular context locale context
	private MessageBundle messages;

	// table containing an instance of MessageBundle per locale
	private static Hashtable localeTable = new Hashtable();

	/**
	 * Computed once per JVM from the JVM default locale's date pattern, so it is shared by every
	 * context whatever locale each one is set to.
	 */
	private static String defaultYMDSeq;

	static {
		// Must run before any instance exists; getDefaultYMDSeq reads this static value directly.
		initDefaultYMDSeq();
	}

	public void initContext(AustinContext ctx)
	{
		m_ctx = ctx;
		// Setting the locale also writes the user's locale setting, so m_ctx must be assigned
		// first or setLocale fails on a null context.
		setLocale(getDefaultLocale());
	}

	public LocaleContext()
	{
	}
	/**
	 * constructor for creating a context with the given locale
	 */
	public LocaleContext(AustinContext ctx, Locale locale)
	{
		// m_ctx has to be set before setLocale, which reads the security context through it.
		m_ctx = ctx;
		setLocale(locale);
	}

	/**
	 * Gets the default locale from the configuration file.
	 * Will default to en_US if none are set in the config file.
	 *
	 * @return Locale	default locale.
	 */
	public static Locale getDefaultLocale()
	{
		// With no config entry this parses "en_US" into Locale("en","US"); "it_IT_var" gives a
		// three-part locale, and any token after the third is ignored.
		String locale_str = Configuration.getValue("default_locale","en_US");

		String language_code = null;
		String country_code = null;
		String variant_code = null;

		StringTokenizer st = new StringTokenizer(locale_str,"_");
		if(st.hasMoreTokens()) {
			language_code = st.nextToken();
			if(st.hasMoreTokens()) {
				country_code = st.nextToken();
				if(st.hasMoreTokens()) {
					variant_code = st.nextToken();
				}
			}
		}

		Locale locale = null;

		// A value with only a language part leaves country_code null, which is passed as an empty
		// country; an empty config value leaves language_code null and the Locale constructor
		// throws NullPointerException.
		if(null != variant_code) {
			locale = new Locale(language_code,country_code,variant_code);
		} else {
			locale = new Locale(language_code,country_code == null ? "" : country_code);
		}

		return locale;
	}

	/**
	 * A method to get a message from a message code with replaceable parms.
	 *
	 * @param index  a Java Message code
	 * @param parms   Array of replacement parameters
	 *
	 * @return the formatted message
	 */
	public String getMessage(int index, Object[] parms) {
		return messages.getMessage(index, parms);
	}

	/**
	 * A method to get a message from a message code with no replaceable parms.
	 *
	 * @param index  a Java Message code
	 *
	 * @return An Austin Message
	 */
	public AustinMessage getMessage(int index) {
		return messages.getMessage(index);
	}

	/**
	 * Gets the description for the specified error code.
	 *
	 * @param index id code to message description to retrieve
	 * @return String returned description
	 */
	public String getErrorMessageDescription(int index)
	{
		return messages.getErrorMessageDescription(index);
	}

	//// GET IMAGE
	/**
	 * Get the image information for this image.
	 * @param index The image id code as defined in ResourceList.
	 * @return Image object containing relevant image data
	 */
	public MessageBundle.Image getImage(int index) {
		return messages.getImage(index);
	}

	/**
	 * A method to get the source of an image.
	 *
	 * @param index the resource number
	 *
	 * @return the image source
	 */
	public String getImageSrc(int index) {
		return messages.getImageSrc(index);
	}

	/**
	 * A method to get the alt text of an image.
	 *
	 * @param index  a Java resource id
	 *
	 * @return An Austin Image AltText
	 */
	public String getImageAlt(int index) {
		return messages.getImageAlt(index);
	}

	/**
	 * A method to get an image string from a resource number.
	 *
	 * @param index  a Java resource id
	 *
	 * @return A formed image string
	 */
	public String getImageString(int index) {
		return messages.getImageString(index);
	}

	public String getImageString(int index, int width, int height, int border) {
		return messages.getImageString(index, width, height, border);
	}

	public String getImageString(int index, String alt) {
		return messages.getImageString(index, alt);
	}

	/**
	 * A method to get an image resource number with width & height overrides
	 *
	 * @param index  a Java resource id
	 * @param width  the image width
	 * @param height  the image height
	 * @param align  HTML alignment
	 *
	 * @return A formed image string
	 */
	public String getImageString(int index, int width, int height, String align) {
		return messages.getImageString(index, width, height, align);
	}

	public String getImageString(int index, String alt, int width, int height, String align, int border) {
		return messages.getImageString(index, alt, width, height, align, border);
	}

	public String getImageString(int index, String align, String alt, int border) {
		return messages.getImageString(index, align, alt, border);
	}

	public String getImageString(int index, String align, int border) {
		return messages.getImageString(index, align, border);
	}

	/**
	 * A method to get an image resource number with width & height & name overrides
	 *
	 * @param index  a Java resource id
	 * @param width  the image width
	 * @param height  the image height
	 * @param align  HTML alignment
	 * @param javascriptName name to give the image
	 *
	 * @return A formed image string
	 */
	public String getImageString(int index, int width, int height, String align, String javascriptName) {
		return messages.getImageString(index, width, height, align, javascriptName);
	}

	public String getImageString(int index, String alt, int width, int height, String align, String javascriptName) {
		return messages.getImageString(index, alt, width, height, align, javascriptName);
	}

	public MessageBundle.Map getMap(int index) {
		return messages.getMap(index);
	}

	public String getMapText(int index) {
		return messages.getMapText(index);
	}

	public String getMapAlt(int index) {
		return messages.getMapAlt(index);
	}

	public String getMapString(int index) {
		return messages.getMapString(index);
	}

	// Get Page
	public AustinPage getPage(int index) {
		return messages.getPage(index);
	}

	public String getPageId(int index) {
		return messages.getPageId(index);
	}

	public String getPageName(int index) {
		return messages.getPageName(index);
	}

	public String getPageTitle(int index)
	{
		return messages.getPageTitle(index);
	}

	public String getPageURL(int index)
	{
		return messages.getPageURL(index);
	}

	public String getPageDescription(int index)
	{
		return messages.getPageDescription(index);
	}

	public boolean getPageAddFlag(int index)
	{
		return messages.getPageAddFlag(index);
	}

	public boolean getPageExpandableFlag(int index)
	{
		return messages.getPageExpandableFlag(index);
	}

	public boolean getPageAustinOnlyFlag(int index)
	{
		return messages.getPageAustinOnlyFlag(index);
	}

	public String getPageColorScheme(int index)
	{
		return messages.getPageColorScheme(index);
	}

	public String getPageAutoGen(int index)
		{ return messages.getPageAutoGen(index); }

	public String getLayoutPageMainPage(int index) {
		return messages.getLayoutPageMainPage(index);
	}

	public int getHelpPageReference(int index){
		return messages.getHelpPageReference(index);
	}

	public SubMenu2 getMenu(int index)
	{
		return messages.getMenu(index);
	}

	public static void initDefaultYMDSeq() {
		SimpleDateFormat curFormat = new SimpleDateFormat();
		String pattern = curFormat.toPattern();

		// indexOf returns -1 for a missing letter, so a pattern lacking one of y, M or d sorts
		// that letter first in the comparisons below.
		int y = pattern.indexOf('y');
		int M = pattern.indexOf('M');
		int d = pattern.indexOf('d');

		// Fallback when no ordering matches, such as when two letters are both missing and compare
		// equal.
		defaultYMDSeq = "YMD";

		// For a pattern like "M/d/yy h:mm a", M=0, d=2, y=4, which gives "MDY".
		if (y < M && M < d) {
			defaultYMDSeq = "YMD";
		} else if (M < d && d < y) {
			defaultYMDSeq = "MDY";
		} else if (d < M && M < y) {
			defaultYMDSeq = "DMY";
		} else if (d < y && y < M) {
			defaultYMDSeq = "DYM";
		} else if (y < d && d < M) {
			defaultYMDSeq = "YDM";
		} else if (M < y && y < d) {
			defaultYMDSeq = "MYD";
		}
	}

	public String getDefaultYMDSeq() {
		return defaultYMDSeq;
	}

	/**
	 * Get a localized message based on a message id, should use getMessage() for a session specific message
	 *
	 * @param index id of message to retrieve a localized string form
	 * @param loc Locale of the desired message
	 */
	public String getMessageByIdAndLocale(int index, Locale loc) {
		// A null locale means the locale this context is currently set to.
		if (loc == null) {
			return getMessage(index).toString();
		}
		// Loads the bundle on first use; afterwards the table lookup below never returns null,
		// because a failed load stores the default locale's bundle instead.
		checkAndReadLocale(loc);
		return ((MessageBundle) localeTable.get(loc.toString())).getMessage(index).toString();
	}

	public String getCustomMessage(String index) {
		return messages.getCustomMessage(index);
	}

	public String getCustomMessage(String index, Object[] parms) {
		return messages.getCustomMessage(index, parms);
	}

	/**
	 * get a localized message based on the message id and the desired locale, should call getMessage in most situations
	 * @param index string message id of the desired message
	 * @param loc Locale of the desired message
	 */
	public String getMessageByNameAndLocale(String index, Locale loc) {
		if (loc == null) {
			return getMessage(ResourceList.getId(index)).toString();
		}
		// Table keys are Locale.toString() values, such as "en_US", so the lookup must use the
		// same form.
		checkAndReadLocale(loc);
		MessageBundle specifiedMessageBundle = (MessageBundle) localeTable.get(loc.toString());
		return specifiedMessageBundle.getMessage(ResourceList.getId(index)).toString();
	}


	public String getCustomMessageByNameAndLocale(String index, Locale loc) {
		if (loc == null) {
			return getCustomMessage(index);
		}
		checkAndReadLocale(loc);
		return ((MessageBundle) localeTable.get(loc.toString())).getCustomMessage(index);
	}

	public String getMessage(String index, Object[] parms) {
		return getMessage(ResourceList.getId(index), parms);
	}

	public AustinMessage getMessage(String index) {
		return getMessage(ResourceList.getId(index));
	}

	public String getErrorMessageDescription(String index)
	{
		return getErrorMessageDescription(ResourceList.getId(index));
	}

	public MessageBundle.Image getImage(String index) {
		return getImage(ResourceList.getId(index));
	}

	public String getImageSrc(String index) {
		return getImageSrc(ResourceList.getId(index));
	}

	public String getImageAlt(String index) {
		return getImageAlt(ResourceList.getId(index));
	}

	public String getImageString(String index) {
		return getImageString(ResourceList.getId(index));
	}

	public String getImageString(String index, String alt) {
		return getImageString(ResourceList.getId(index), alt);
	}

	public String getImageString(String index, int width, int height, String align) {
		return getImageString(ResourceList.getId(index), width, height, align);
	}

	public String getImageString(String index, int width, int height, String align, String name) {
		return getImageString(ResourceList.getId(index), width, height, align, name);
	}

	public String getImageString(String index, String alt, int width, int height, String align, String name) {
		return getImageString(ResourceList.getId(index), alt, width, height, align, name);
	}

	public MessageBundle.Map getMap(String index) {
		return getMap(ResourceList.getId(index));
	}

	public String getMapText(String index) {
		return getMapText(ResourceList.getId(index));
	}

	public String getMapAlt(String index) {
		return getMapAlt(ResourceList.getId(index));
	}

	public String getMapString(String index) {
		return getMapString(ResourceList.getId(index));
	}

	// Get Page
	public AustinPage getPage(String index) {
		return getPage(ResourceList.getPageId(index));
	}

	public String getPageId(String index) {
		return getPageId(ResourceList.getPageId(index));
	}

	public String getPageName(String index) {
		return getPageName(ResourceList.getPageId(index));
	}

	public String getPageTitle(String index)
	{
		return getPageTitle(ResourceList.getPageId(index));
	}

	public String getPageURL(String index)
	{
		return getPageURL(ResourceList.getPageId(index));
	}

	public String getPageDescription(String index)
	{
		return getPageDescription(ResourceList.getPageId(index));
	}

	public boolean getPageAddFlag(String index)
	{
		return getPageAddFlag(ResourceList.getPageId(index));
	}

	public boolean getPageAustinOnlyFlag(String index)
	{
		return getPageAustinOnlyFlag(ResourceList.getPageId(index));
	}

	public String getPageColorScheme(String index)
	{
		return getPageColorScheme(ResourceList.getPageId(index));
	}

	public String getPageAutoGen(String index)
		{ return getPageAutoGen(ResourceList.getPageId(index)); }

	public String getLayoutPageMainPage(String index) {
		return getLayoutPageMainPage(ResourceList.getPageId(index));
	}

	public SubMenu2 getMenu(String index)
	{
		return getMenu(ResourceList.getPageId(index));
	}

	public int getHelpPageReference(String index){
		return getHelpPageReference(ResourceList.getPageId(index));
	}

	public AustinHelpPage getRootHelpPage() {
		return messages.getRootHelpPage();
	}

	public ArrayList getTopMenus() {
		return messages.getTopMenus();
	}

	public HashMap getHelpRelations(){
		return messages.getHelpRelations();
	}

	public Collator getCollator() {
		return messages.getCollator();
	}

	////
	// NUMBER MANIPULATION FUNCTIONS
	////
	public double getParsedValue(String value) throws ParseException {
		return messages.getParsedValue(value);
	}

	public double getParsedValue(String value,int precision) throws ParseException{
		return messages.getParsedValue(value,precision);
	}

	public boolean isWithinPrecision(String value, int precision){
		return messages.isWithinPrecision(value,precision);
	}

	public String getFormatedValue(double value,int digits){
		return messages.getFormatedValue(value,digits);
	}

	public String getNumericValue(String value){
		return messages.getNumericValue(value);
	}

	public String getLocalizedValue(String value) throws NumberFormatException{
		return messages.getLocalizedValue(value);
	}

	public String getLocalizedValue(String value,int precision) throws NumberFormatException{
		return messages.getLocalizedValue(value,precision);
	}

	public String getIntFromLocaizedValue(String value) throws NumberFormatException{
		return messages.getIntFromLocaizedValue(value);
	}

	////
	// END NUMBER MANIPULATION FUNCTIONS
	////


	/**
	 * Loads up the resource bundle for the given locale if it hasn't done so already
	 */
	private static synchronized void checkAndReadLocale(Locale locale) {
		// only load bundles that are not yet in the table
		if (!localeTable.containsKey(locale.toString())) {
			try {
				// try loading in the messagebundle
				localeTable.put(locale.toString(), new MessageBundle(locale));
			} catch (Exception e) {
				logger.error("Error loading message bundle for " + locale.toString(), e);
				// A failed default bundle has nothing to fall back to, so the error is raised
				// instead of storing a null entry.
				if (locale.equals(getDefaultLocale())) {
					throw new RuntimeException("couldn't load message bundle for default locale" + getDefaultLocale().toString());
				}

				// fall back to the default locale's bundle if there was a problem
				checkAndReadLocale(getDefaultLocale());
				localeTable.put(locale.toString(), localeTable.get(getDefaultLocale().toString()));
			}
		}
	}

	/**
	 * Takes a locale string and parses it to create
	 * a Locale object.  Assumes it is formatted as classic locale string.
	 *  eg: en_US or it_IT_variant
	 * For example, en_US is converted to
	 * Locale("en","US")
	 *
	 * @param s_locale String representation of the desired locale.
	 */
	public void setLocale(String s_locale)
	{
		// Same parsing rules as getDefaultLocale: "_" separates the parts, and a language-only
		// string gives a locale with an empty country.
		StringTokenizer st = new StringTokenizer(s_locale,"_");
		String language_code = null;
		String country_code = null;
		String variant_code = null;

		if(st.hasMoreTokens()) {
			language_code = st.nextToken();
			if(st.hasMoreTokens()) {
				country_code = st.nextToken();
				if(st.hasMoreTokens()) {
					variant_code = st.nextToken();
				}
			}
		}

		Locale locale = null;

		if(null!=variant_code) {
			locale = new Locale(language_code,country_code,variant_code);
		} else {
			locale = new Locale(language_code,country_code == null ? "" : country_code);
		}
		setLocale(locale);
	}

	/**
	 * Sets the locale of the current locale context
	 * @param locale the desired locale that locale context is to be set to
	 */
	public void setLocale(Locale locale)
	{
		// Has to come before the table read below; the bundle for this locale may not be loaded
		// yet.
		checkAndReadLocale(locale);

		// The locale is saved as a user setting only when initializeUserSetting(-1, true)
		// succeeds; a failed save is logged, and the context still switches locale.
		if(m_ctx.getSecurityContext().initializeUserSetting(-1, true)) {
			try {
				m_ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE",locale.toString());
			} catch(AustinException e) {
				logger.error("Could not set locale user setting!",e);
			}
		}
		messages = (MessageBundle) localeTable.get(locale.toString());
	}

	/**
	 * Gets the current locale of the locale context
	 *
	 * @return Locale current locale of the locale context.
	 */
	public Locale getLocale()
	{
		// Reports the locale of the bundle actually in use. After a load failure that is the
		// default locale, not the one requested.
		return messages.getLocale();
	}

    /**
     * Gets the description of the current locale of the locale context
     *
     * @return String description of the current locale.
     */
    public String getLocaleDescription()
    {
        return messages.getLocaleDescription();
    }

    /**
     * Gets the current locale of the locale context
     *
     * @return String locale value.
     */
    public String getLocaleString()
    {
        return getLocale().toString();
    }

	/**
	 * Gets an ArrayList containing a string locale code for each of the supported locales
	 * @return the ArrayList containing the strings of supported locale codes
	 */
	public ArrayList getLocales() {
		return MessageBundle.getLocales();
	}
}
