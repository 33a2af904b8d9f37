/*
 * Base for menu page looks that produce HTML fragments as strings. The paragraph helpers fill in
 * defaults (-1 for a second submenu, null request and right cell, false for top menu). They then
 * call the six-argument startParagraph or eight-argument startExpandableParagraph, which this
 * abstract class leaves to subclasses along with displayCategory. endParagraph closes the markup
 * opened by the start methods. loadLook reads icon definitions from a locale-specific look XML
 * into a map, and getIconImgTag turns those entries back into an img tag.
 */
package common.menu.common;

import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.enum_.gen.IconTypeEnum;
import common.logger.Logger;
import common.menu.SubMenu2;
import common.menu.interfaces.ILook;
import common.util.AustinNode;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public abstract class DefaultLook implements ILook{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/menu/common/DefaultLook.java#1 $";
	private final static String cvsTagName= "$Name$";
	private static final Logger logger=Logger.getLogger(DefaultLook.class.getName());

	protected static final String SPACE_HRULE="20%";
	protected static final int SPACE_TOP_MENU=15;
	protected static final int SPACE_SUB_MENU=5;
	protected static final int IMGWIDTH=4;
	protected static final int IMGHEIGTH=4;

	protected int user_id=common.util.Checks.checkUserId(null);

	protected int topWidth=0;
	protected int subWidth=0;
	/**
	 * getSelectedSubMenu dereferences this field, so it must be assigned before that method is
	 * called.
	 */
	protected AustinContext m_ctx=null;

	/**
	 * Static, so icons loaded through it are shared by every instance and every subclass. loadLook
	 * takes the target map as a parameter rather than writing here directly.
	 */
	protected static HashMap m_hmIcons=new HashMap();

	/**
	 * Only a file name; loadLook resolves it under the current locale's looks folder.
	 */
	protected String sLookXML="defaultLook.xml";


	/**
	 * Selects which key buildHmIconKey produces: the image, its alt text or its name.
	 */
	protected static final int IMG=0;
	protected static final int IMG_ALT=1;
	protected static final int IMG_NAME=2;



	/**
	 * Delegates with no second submenu, no request and bForTopMenu false, passing the caller's
	 * right-cell HTML through.
	 */
	public String displayRounded(int subMenu, String name,String sRightCell) {
		return displayCategory(subMenu,name,-1,null,sRightCell,false);
	}

	protected abstract  String displayCategory(int subMenu, String name,int subMenu1,HttpServletRequest request,String sRightCell,boolean bForTopMenu);

	/**
	 * The para text is appended unchanged between the opening markup and endParagraph's closing
	 * tags.
	 */
	public String displayParagraph(int subMenu, String name, int subMenu1,
			String para) {
		return new StringBuffer().append(startParagraph(subMenu,name,subMenu1))
		.append(para).append(
		endParagraph()).toString();
	}

	public String displayParagraph(int subMenu, String name, String para) {
		return displayParagraph(subMenu,name,-1,para);
	}

	public String startNamedParagraph(int subMenu, String name, int subMenu1,
			String sRightCell) {
		return startParagraph(subMenu,name,subMenu1,null,sRightCell,false);
	}

	public String startParagraph(int subMenu, String name, int subMenu1) {
		return startParagraph(subMenu,name,subMenu1,null);
	}

	public String startParagraph(int subMenu, String name, int subMenu1, HttpServletRequest request) {
		return startParagraph(subMenu,name,subMenu1,request,false);
	}

	public String startParagraph(int subMenu, String name, int subMenu1, HttpServletRequest request,boolean bForTopMenu) {
		return startParagraph(subMenu,name,subMenu1,request,null,bForTopMenu);
	}

	/**
	 * Fills the remaining arguments with two nulls and false, and passes the collapsed flag
	 * through.
	 */
	public String startExpandableParagraph(int subMenu, String name,String uniqueid, int subMenu1,boolean bCollapsed) {
		return startExpandableParagraph(subMenu,name,uniqueid,subMenu1,null,null,false,bCollapsed);
	}

	/**
	 * The tag order closes font, div, cell, row and inner table, then the outer cell, row and
	 * table. A subclass that changes the opening markup must keep this sequence matched.
	 */
	public String endParagraph() {

		StringBuffer sb=new StringBuffer();
		sb.append("</font></div></td></tr></table>\n"); //end the first table
		sb.append("</td></tr></table>\n");
		sb.append("<br>\n");
		return sb.toString();
	}

	/**
	 * When the context has no menu for the id, this prints a hint naming the layout.xml found by
	 * SvcUtils to standard output and returns null. Otherwise it returns that menu's top submenu.
	 */
	public SubMenu2 getSelectedSubMenu(int subMenu) {
		SubMenu2 sm=m_ctx.getMenu(subMenu);
		if(null==sm) {
			System.out.println("Please make sure that you have the page that was trying to be accessed in "+
								SvcUtils.findFileInEtc("layout.xml"));
			return null;
		}
		return sm.getTopSubMenu();

	}

 	/**
 	 * Path example: with locale en_US and file defaultLook.xml, the path is Const.TOP plus the
 	 * locale_xml_top setting plus "en_US/looks/defaultLook.xml". Any exception is printed and
 	 * logged, and entries already put into the map stay there.
 	 */
 	protected static void loadLook(AustinContext ctx,String sLookXML,HashMap hmIcons){
 		String sLookXMLPath=new StringBuffer().append(Const.TOP).
 		append(Configuration.getValue("locale_xml_top")).append(ctx.getLocaleContext().getLocale().toString()).
 		append("/looks/").append(sLookXML).toString();
 		logger.debug(new StringBuffer().append("Loading look from: ").append(sLookXMLPath).toString());
		AustinNode root=null;
		try{
			BufferedReader readerOperations=new BufferedReader(new FileReader(sLookXMLPath));
			root=new AustinNode(XMLUtils.read(readerOperations,false).getDocumentElement());

			String sType=null;
			String sImg=null;
			String sImgAlt=null;
			String sImgName=null;
			AustinNode[] anIcons=null;
			// The false argument lets this return null, which the check below skips; each page id
			// comes from its id attribute.
			AustinNode[] anIconsPages=root.getNodes("icons/layout_page",false);
			String sPageId=null;
			IconTypeEnum enumType=null;
			if(null!=anIconsPages)
			for(int i=0;i<anIconsPages.length;i++){
				sPageId=anIconsPages[i].getValue("@id");
				anIcons=anIconsPages[i].getNodes("icon");
				for(int j=0;j<anIcons.length;j++){
					sType=anIcons[j].getValue("@type");
					sImg=anIcons[j].getValue("@img");
					// Alt and name default to "" when absent, so later lookups of those keys give
					// "" rather than null.
					sImgAlt=StringUtils.checkString(anIcons[j].getValue("@alt",false),"");
					sImgName=StringUtils.checkString(anIcons[j].getValue("@name",false),"");
					enumType=IconTypeEnum.getEnumFromStrValue(sType);
					// Three entries per icon. A later icon with the same type and page id
					// overwrites the earlier one.
					hmIcons.put(buildHmIconKey(enumType,sPageId,IMG),sImg);
					hmIcons.put(buildHmIconKey(enumType,sPageId,IMG_ALT),sImgAlt);
					hmIcons.put(buildHmIconKey(enumType,sPageId,IMG_NAME),sImgName);
				}
			}
		}catch(Exception e){e.printStackTrace();logger.error("Failed to read/parse "+sLookXML,e);}

	}
 	/**
 	 * With a type string "T" and page "P", the keys are "T_P" for IMG, "T_P_alt" and "T_P_name".
 	 * Any other nWhich gives the base key. enumType must not be null.
 	 */
 	protected static String buildHmIconKey(IconTypeEnum enumType,String sPageId,int nWhich){
 		return enumType.getNonLocalizedString()+"_"+sPageId+((nWhich==IMG_ALT)?"_alt":((nWhich==IMG_NAME)?"_name":""));
 	}
 	/**
 	 * Returns "" when no image is stored for the type and page. The alt attribute is written only
 	 * when non-empty, e.g. "<img border=0 src='a.gif' ></img>".
 	 */
 	protected String getIconImgTag(HashMap hmIcons,IconTypeEnum enumType,String sPageId){
 		String sIcon=StringUtils.checkString((String)hmIcons.get(buildHmIconKey(enumType,sPageId,IMG)),"");
 		String sIconAlt=StringUtils.checkString((String)hmIcons.get(buildHmIconKey(enumType,sPageId,IMG_ALT)),"");
 		String sIconName=StringUtils.checkString((String)hmIcons.get(buildHmIconKey(enumType,sPageId,IMG_NAME)),"");

 		return "".equals(sIcon)?"":"<img border=0 src='"+
 		sIcon+
 		"' "+(sIconAlt.equals("")?"":"alt='"+sIconAlt+"' ")+
 		"></img>";
 	}


}
