/*
 * Declares what a page look supplies: a name and a database name, an image suffix, colour and
 * attribute strings for the page and its tables, a style sheet, and colour schemes looked up by a
 * string. It also declares methods that return HTML text framing paragraphs, expandable
 * paragraphs, wizards, rounded boxes, bottom rows and scrollers.
 */
package common.menu.interfaces;

import common.context.AustinContext;
import common.util.ButtonList;

import javax.servlet.http.HttpServletRequest;

/**
 * The look of the pages: the HTML that frames paragraphs, wizards and tables, and the colours,
 * style sheet and colour schemes that go with it (see DefaultLook, ProfLook).
 */
public interface ILook
{
    public void init(AustinContext ctx);

    public String getName();

    public String getDbName();

    public String getImageSuffix();

    public IColorScheme getColorScheme(String sColorScheme);

    public String getStyleSheet();

    public String getBodyBackGround();

    public String getPerfFontColor();

    public String getMainCellBackGround();

    public String getFontColor();

    public String getTableBackGroundColor();

    public String getTableTitleBackGroundColor();

    public String getInnerTableEvenColor();

    public String getInnerTableOddColor();

    public String getTableHeaderLinkColor();

    public boolean useVerticalAlternation();

    public String getTableAttributes();

    public String getSubTableAttributes();

    public String getTableClosingRow();

    public String displayRounded(int subMenu, String name, String sRightCell);

    public String displayParagraph(int subMenu, String name, String para);

    public String displayBottomRow(int subMenu);

    public String getScroller(int subMenu, ButtonList buttonlist);

    /**
     * Each overload adds to the one before: first the request, then a top-menu flag, and in the
     * last form a right-cell string placed before that flag.
     */
    public String startParagraph(int subMenu, String name, int subMenu1);

    public String startParagraph(int subMenu, String name, int subMenu1, HttpServletRequest request);

    public String startParagraph(int subMenu, String name, int subMenu1, HttpServletRequest request, boolean bForTopMenu);

    public String startParagraph(int subMenu, String name, int subMenu1, HttpServletRequest request, String sRightCell, boolean bForTopMenu);

    /**
     * Takes everything the longest startParagraph takes, plus a uniqueid and a collapsed flag.
     */
    public String startExpandableParagraph(int subMenu, String name, String uniqueid, int subMenu1, HttpServletRequest request, String sRightCell, boolean bForTopMenu, boolean bCollapsed);

    /**
     * Returns a String, like the start methods, so the caller writes the opening and the closing
     * text itself.
     */
    public String endParagraph();

    public String endExpandableParagraph();

    public String startWizard(int subMenu, String name);

    public String endWizard();
}
