package common.locale;

/**
 *
 * This object represents the layout page, or the base page containing
 *  the navigation bar.
 *
 */
public class AustinLayoutPage extends AustinPage {

  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68. "
    + "(C) Copyright Acme Inc. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

  /** This id Represents the latest CVS tag or      */
  /** branch name applied to this file as it       */
  /** was entered in to CVS.                          */
  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/locale/AustinLayoutPage.java#1 $";

  /** This holds the CVS tag name applied to this     */
  /** file at the time of its last check in to CVS.  */
  private static final String cvsTagName = "$Name$";

  private String _colorScheme;
  private String _mainPage;
  private boolean _bShow; // does it really show or not?

  /**
   * Passes only intRef, id and name to the page constructor. The page's extended attributes stay
   * null, so its flag getters throw NullPointerException on a layout page.
   */
  public AustinLayoutPage(int intRef, String id, String name, String colorScheme, String mainPage, boolean bShow) {
    // Do page constructor
    super(intRef, id, name);

    // Set the layout page variables
    this._colorScheme = colorScheme;
    this._mainPage = mainPage;
    this._bShow = bShow;
  }

  public AustinLayoutPage(int intRef, String id, String name, String colorScheme, String mainPage) {
    // With no flag given, the page is shown.
    this(intRef, id, name, colorScheme, mainPage, true); // default to actual showing
  }

  public String getColorScheme() { return this._colorScheme; }
  public String getMainPage() { return this._mainPage; }
  public boolean getShowFlag() { return this._bShow; }

  public String toString() {
    StringBuffer b = new StringBuffer();
    // Produces nested brackets, for example [[_mainPage=x][_bShow=true][_colorScheme=y]]. intRef,
    // id and name are not included.
    b.append("[").append("[")
     .append("_mainPage=").append(this._mainPage).append("]")
     .append("[").append("_bShow=").append(this._bShow).append("]")
     .append("[").append("_colorScheme=").append(this._colorScheme).append("]")
     .append("]");
    return b.toString();
  } 

}
