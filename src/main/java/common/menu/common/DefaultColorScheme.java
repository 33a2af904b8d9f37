/*
 * Provides the colour schemes and images for the menu sections. The static block builds five
 * instances when the class loads and stores them under HOME, CATALOG, CONNECTIVITY, SETUP and
 * ADMIN, and getByName hands them out. Each instance holds ten colour strings, read through getC0
 * to getC9, and up to three image resource ids. An id of -1 makes the matching image method return
 * an empty string instead of asking the AustinContext. The 5, 7 and 8 argument constructors set
 * only c1 to c5, and they store their third and fourth colours in swapped slots.
 */
package common.menu.common;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.menu.interfaces.IColorScheme;

import java.util.HashMap;

public class DefaultColorScheme implements IColorScheme{   public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/common/DefaultColorScheme.java#1 $";
	private final static String cvsTagName = "$Name:  $";
	/**
	 * Filled once by the static block and only read afterwards by getByName, so every caller
	 * asking for the same name shares one instance.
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
	protected static final String DEFAULT_C9="#9a9b9b";

	/**
	 * These initializers are the values that remain after the shorter constructors run, because
	 * those constructors never touch c6 to c0. c1 starts as the background colour and c0 as the
	 * foreground colour.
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
	 * Image resource ids. -1 means no image, and the three image methods test for exactly that
	 * value.
	 */
	protected int m_iSeparatorGif=-1;
	protected int m_iHeaderGif=-1;
	protected int m_iSuiteGif=-1;

	protected static DefaultColorScheme HOME;
	protected static DefaultColorScheme CATALOG;
	protected static DefaultColorScheme CONNECTIVITY;
	protected static DefaultColorScheme SYSTEM;
	protected static DefaultColorScheme ADMIN;

	static {
		m_hmColorSchemes=new HashMap();
		// Worked example for HOME: "#c5b698" goes in as the third argument and "#9b917b" as the
		// fourth. After the swap, getC3 returns "#9b917b" and getC4 returns "#c5b698". The spacer
		// resource becomes the suite image.
		m_hmColorSchemes.put("HOME",new DefaultColorScheme(DEFAULT_BACKGROUND,DEFAULT_FOREGROUND,
				"#c5b698","#9b917b","#c5b698",
				ResourceList.NEWLOOK_IMAGE_HOME_ARROW_ICON,ResourceList.NEWLOOK_IMAGE_HOME_HEADER_COLOR2,
				ResourceList.NEWLOOK_IMAGE_SPACER));
		m_hmColorSchemes.put("CATALOG",new DefaultColorScheme(DEFAULT_BACKGROUND,DEFAULT_FOREGROUND,
				"#8da1b3","#5e778e","#8da1b3",
				ResourceList.NEWLOOK_IMAGE_CATALOG_ARROW_ICON,ResourceList.NEWLOOK_IMAGE_CATALOG_HEADER_COLOR2,
				ResourceList.NEWLOOK_IMAGE_SPACER));
		m_hmColorSchemes.put("CONNECTIVITY",new DefaultColorScheme(DEFAULT_BACKGROUND,DEFAULT_FOREGROUND,
				"#85a6aa","#69868a","#85a6aa",
				ResourceList.NEWLOOK_IMAGE_SYNDICATION_ARROW_ICON,ResourceList.NEWLOOK_IMAGE_SYNDICATION_HEADER_COLOR2,
				ResourceList.NEWLOOK_IMAGE_SPACER));
		m_hmColorSchemes.put("SETUP",new DefaultColorScheme(DEFAULT_BACKGROUND,DEFAULT_FOREGROUND,
				"#8eb1ab","#668983","#8eb1ab",
				ResourceList.NEWLOOK_IMAGE_CHANNEL_ARROW_ICON,ResourceList.NEWLOOK_IMAGE_CHANNEL_HEADER_COLOR2,
				ResourceList.NEWLOOK_IMAGE_SPACER));
		m_hmColorSchemes.put("ADMIN",new DefaultColorScheme(DEFAULT_BACKGROUND,DEFAULT_FOREGROUND,
				"#ab8c86","#875b53","#ab8c86",
				ResourceList.NEWLOOK_IMAGE_ADMIN_ARROW_ICON,ResourceList.NEWLOOK_IMAGE_ADMIN_HEADER_COLOR2,
				ResourceList.NEWLOOK_IMAGE_SPACER));
	}

	/**
	 * All three image ids stay at -1, so every image method on such an instance returns "".
	 */
	public DefaultColorScheme(String c1, String c2, String c3, String c4,
			String c5) {
		super();
		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c4;		// c3 and c4 are swapped
		this.c4 = c3;
		this.c5 = c5;
	}
	/**
	 * The suite image id stays -1, so getSuiteImgSrc returns "".
	 */
	public DefaultColorScheme(String c1, String c2, String c3, String c4, String c5,int iSeparatorGif,int iHeaderGif) {
		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c4;		// c3 and c4 are swapped
		this.c4 = c3;
		this.c5 = c5;
		m_iSeparatorGif=iSeparatorGif;
		m_iHeaderGif=iHeaderGif;
	}
	public DefaultColorScheme(String c1, String c2, String c3, String c4, String c5,int iSeparatorGif,int iHeaderGif,int iSuite) {
		this.c1 = c1;
		this.c2 = c2;
		this.c3 = c4;		// c3 and c4 are swapped
		this.c4 = c3;
		this.c5 = c5;
		m_iSeparatorGif=iSeparatorGif;
		m_iHeaderGif=iHeaderGif;
		m_iSuiteGif=iSuite;
	}
	/**
	 * This constructor keeps the argument order and does not swap. To get the same result as the
	 * shorter constructors with the same colours, pass c3 and c4 in reverse order.
	 */
	public DefaultColorScheme(String c1, String c2, String c3, String c4, String c5,String c6,String c7,
			String c8,String c9,String c0,int iSeparatorGif,int iHeaderGif,int iSuite) {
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
	 * When an id is set, the context builds a complete image tag, whereas the header and suite
	 * methods return only an image source.
	 */
	public String getSeparatorImgTag(AustinContext ctx){
		return ((-1==m_iSeparatorGif)?"":ctx.getImageString(m_iSeparatorGif,20,26,""));
	}
	public String getHeaderImgSrc(AustinContext ctx){
		return ((-1==m_iHeaderGif)?"":ctx.getImageSrc(m_iHeaderGif));
	}
	public String getSuiteImgSrc(AustinContext ctx){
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
	 * Returns null for any key not stored by the static block. Keys are case-sensitive, so "home"
	 * is not found.
	 */
	public static IColorScheme getByName(String sName){
		return (IColorScheme)m_hmColorSchemes.get(sName);
	}
}
