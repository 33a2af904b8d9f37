/*
 * Provides a second set of section colour schemes with the same shape as DefaultColorScheme. Five
 * instances are built in the static block, keyed HOME, CATALOG, CONNECTIVITY, SETUP and ADMIN, and
 * returned by getByName. All four constructors store their colour arguments in order, so nothing
 * is swapped. Some colour slots hold non-hex strings such as "tablebean_inner_odd", and the
 * getters return them unchanged. An image id of -1 makes the matching image method return "".
 */
package common.menu.common;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.menu.interfaces.IColorScheme;

import java.util.HashMap;

public class ProfColorScheme implements IColorScheme
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * Filled once at class load. CONNECTIVITY and SETUP get the same values as CATALOG but are
	 * separate instances.
	 */
	protected static HashMap m_hmColorSchemes=null;
	protected static final String DEFAULT_FOREGROUND="#000000";
	protected static final String DEFAULT_BACKGROUND="#ffffff";
	protected static final String DEFAULT_C2="#000000";
	protected static final String DEFAULT_C3="#000000";
	protected static final String DEFAULT_C4="#c4c4c4";
	protected static final String DEFAULT_C5="#000000";
	protected static final String DEFAULT_C6="#000000";;
	protected static final String DEFAULT_C7="#e4e4e4";
	protected static final String DEFAULT_C8="#757474";
	/**
	 * Differs from the DefaultColorScheme constant of the same name; the static block passes this
	 * value in explicitly as well.
	 */
	protected static final String DEFAULT_C9="#b4b4b4";

	/**
	 * These defaults survive only with the 5, 7 and 8 argument constructors; the static block uses
	 * the 13-argument one.
	 */
	protected String c1=DEFAULT_BACKGROUND;
	protected String c2=DEFAULT_C2;
	protected String c3=DEFAULT_C3;
	protected String c4=DEFAULT_C4;
	protected String c5=DEFAULT_C5;
	protected String c6=DEFAULT_C6;
	protected String c7=DEFAULT_C7;
	protected String c8=DEFAULT_C8;
	protected String c9=DEFAULT_C9;
	protected String c0=DEFAULT_FOREGROUND;
	/**
	 * Image resource ids, where -1 means no image.
	 */
	protected int m_iSeparatorGif=-1;
	protected int m_iHeaderGif=-1;
	protected int m_iSuiteGif=-1;

	protected static ProfColorScheme HOME;
	protected static ProfColorScheme CATALOG;
	protected static ProfColorScheme CONNECTIVITY;
	protected static ProfColorScheme SETUP;
	protected static ProfColorScheme ADMIN;

	static
	{
		m_hmColorSchemes=new HashMap();
		// Arguments map to slots by position: c2 "#996633", c3 "#ccc6b1", c4
		// "tablebean_inner_odd", c5 "#ffcc66" and c6 "tablebean_odd_home". c7 to c0 repeat the
		// defaults, the header image is the spacer, and the suite image is the home one.
		m_hmColorSchemes.put("HOME",new ProfColorScheme(DEFAULT_BACKGROUND,"#996633",
			"#ccc6b1","tablebean_inner_odd","#ffcc66",
			"tablebean_odd_home","#e4e4e4","#757474","#b4b4b4","#000000",
			ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
			ResourceList.NEWLOOK_IMAGE_SPACER,
			ResourceList.NEWLOOK_IMAGE_PROF_SUITE_HOME));
		m_hmColorSchemes.put("CATALOG",new ProfColorScheme(DEFAULT_BACKGROUND,"#006699",
			"#b1bbcc","tablebean_inner_odd","#66ccff",
			"tablebean_odd_product","#e4e4e4","#757474","#b4b4b4","#000000",
			ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
			ResourceList.NEWLOOK_IMAGE_SPACER,
			ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONTENT));
		m_hmColorSchemes.put("CONNECTIVITY",new ProfColorScheme(DEFAULT_BACKGROUND,"#006699",
			"#b1bbcc","tablebean_inner_odd","#66ccff",
			"tablebean_odd_product","#e4e4e4","#757474","#b4b4b4","#000000",
			ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
			ResourceList.NEWLOOK_IMAGE_SPACER,
			ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONTENT));
		m_hmColorSchemes.put("SETUP",new ProfColorScheme(DEFAULT_BACKGROUND,"#006699",
			"#b1bbcc","tablebean_inner_odd","#66ccff",
			"tablebean_odd_product","#e4e4e4","#757474","#b4b4b4","#000000",
			ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
			ResourceList.NEWLOOK_IMAGE_SPACER,
			ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONTENT));
		m_hmColorSchemes.put("ADMIN",new ProfColorScheme(DEFAULT_BACKGROUND,"#993300",
			"#ccbbb1","tablebean_inner_odd","#ff6633",
			"tablebean_odd_admin","#e4e4e4","#757474","#b4b4b4","#000000",
			ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
			ResourceList.NEWLOOK_IMAGE_SPACER,
			ResourceList.NEWLOOK_IMAGE_PROF_SUITE_ADMIN));
	}

	/**
	 * Unlike DefaultColorScheme, c3 and c4 keep their argument order here, so the same five
	 * colours give different getC3 and getC4 results in the two classes.
	 */
	public ProfColorScheme(String c1, String c2, String c3, String c4, String c5) {
		super();
		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c3;
		this.c4 = c4;
		this.c5 = c5;
	}

	/**
	 * The suite id stays -1, so getSuiteImgSrc returns "".
	 */
	public ProfColorScheme(String c1, String c2, String c3, String c4, String c5,int iSeparatorGif,int iHeaderGif) {
		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c3;
		this.c4 = c4;
		this.c5 = c5;
		m_iSeparatorGif=iSeparatorGif;
		m_iHeaderGif=iHeaderGif;
	}
	public ProfColorScheme(String c1, String c2, String c3, String c4, String c5,int iSeparatorGif,int iHeaderGif,int iSuite) {
		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c3;
		this.c4 = c4;
		this.c5 = c5;
		m_iSeparatorGif=iSeparatorGif;
		m_iHeaderGif=iHeaderGif;
		m_iSuiteGif=iSuite;
	}

	/**
	 * The only constructor that sets c6 to c0.
	 */
	public ProfColorScheme(String c1, String c2, String c3, String c4, String c5,String c6,String c7,
			String c8,String c9,String c0,int iSeparatorGif,int iHeaderGif,int iSuite)
	{
		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c3;
		this.c4 = c4;
		this.c5 = c5;
		this.c6 = c6;
		this.c7 = c7;
		this.c8 = c8;
		this.c9 = c9;
			this.c0 = c0;
			m_iSeparatorGif=iSeparatorGif;
			m_iHeaderGif=iHeaderGif;
			m_iSuiteGif=iSuite;
	}

	/**
	 * Passes fixed size arguments that differ from DefaultColorScheme's, so the two separators
	 * come out with different tags.
	 */
	public String getSeparatorImgTag(AustinContext ctx)
	{
		return ((-1==m_iSeparatorGif)?"":ctx.getImageString(m_iSeparatorGif,7,16,""));
	}

	public String getHeaderImgSrc(AustinContext ctx)
	{
		return ((-1==m_iHeaderGif)?"":ctx.getImageSrc(m_iHeaderGif));
	}

	public String getSuiteImgSrc(AustinContext ctx)
	{
		return ((-1==m_iSuiteGif)?"":ctx.getImageSrc(m_iSuiteGif));
	}

	public String getC1() {
		return c1;
	}
	public String getC2() {
		return c2;
	}
	public String getC3() {
		return c3;
	}
	public String getC4() {
		return c4;
	}
	public String getC5() {
		return c5;
	}
	public String getC6() {
		return c6;
	}
	public String getC7() {
		return c7;
	}
	public String getC8() {
		return c8;
	}
	public String getC9() {
		return c9;
	}
	public String getC0() {
		return c0;
	}
	/**
	 * Returns null for any name the static block did not store.
	 */
	public static IColorScheme getByName(String sName)
	{
		return (IColorScheme)m_hmColorSchemes.get(sName);
	}
}
