package common.locale;

/**
 * Base class describing a page and its extended attributes.
 */
public class AustinPage {

  /** Copyright notice. */
  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68. "
    + "(C) Copyright Acme Inc. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

  /** This id Represents the latest CVS tag or      */
  /** branch name applied to this file as it       */
  /** was entered in to CVS.                          */
  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/locale/AustinPage.java#1 $";

  /** This holds the CVS tag name applied to this     */
  /** file at the time of its last check in to CVS.  */
  private static final String cvsTagName = "$Name$";

  protected String _url;
  protected String _id;
  protected String _name;
  protected String _title;
  protected String _desc;
  protected int _intRef;

  // extended attributes
  private String _add;
  private String _bookmarkable;
  private String _expandable;
  private String _austinOnly;
  private String _autoGen;
  private int _helpRef;

  /**
   * Constructor for AustinPage.
   * This constructor is for the layout page only.
   * @param intRef int representing the reference to other tables.
   * @param id String representing the Id.
   * @param name String representing the name of the page.
   */
  protected AustinPage(int intRef, String id, String name) {
    // Only intRef, id and name are set here. All extended attributes stay null and _helpRef stays
    // 0 rather than -1.
    this._intRef = intRef;
    this._id = id;
    this._name = name;
  }

  /**
   * Constructor for AustinPage.
   * The extended attributes are all set to "".
   * @param intRef int representing the reference to other tables.
   * @param id String representing the Id.
   * @param url String representing the url
   * @param name String representing the name of the page.
   * @param title String representing the title of the page.
   * @param desc String representing the description of the page.
   */
  protected AustinPage(int intRef, String id, String url, String name, String title, String desc) {
    // Sets all four extended attributes to "". Through the next constructor, bookmarkable and
    // autoGen also end up "".
    this(intRef, id, url, name, title, desc, "", "", "", "");
  }

  /**
   * Constructor for AustinPage.
   * @param intRef int representing the reference to other tables.
   * @param id String representing the Id.
   * @param url String representing the url
   * @param name String representing the name of the page.
   * @param title String representing the title of the page.
   * @param desc String representing the description of the page.
   * @param add String representing whether content used for add or not.
   * @param expandable String representing whether page has an expandable link.
   * @param austinOnly String representing whether page shows in standard or only in austin.
   */
  public AustinPage(
    int intRef,
    String id,
    String url,
    String name,
    String title,
    String desc,
    String add,
    String expandable,
    String austinOnly) {
    // Bookmarkable and autoGen are passed as "", so this constructor differs from the 10-argument
    // one only by leaving bookmarkable unset.
    this(intRef, id, url, name, title, desc, add, "", expandable, austinOnly, "");
  }

  /**
   * Constructor for AustinPage.
   * @param intRef int representing the reference to other tables.
   * @param id String representing the Id.
   * @param url String representing the url
   * @param name String representing the name of the page.
   * @param title String representing the title of the page.
   * @param desc String representing the description of the page.
   * @param add String representing whether content used for add or not.
   * @param bookmarkable String representing whether page is bookmarkable.
   * @param expandable String representing whether page has an expandable link.
   * @param austinOnly String representing whether page shows in standard or only in austin.
   */
  public AustinPage(
    int intRef,
    String id,
    String url,
    String name,
    String title,
    String desc,
    String add,
    String bookmarkable,
    String expandable,
    String austinOnly) {
    this(intRef, id, url, name, title, desc, add, bookmarkable, expandable, austinOnly, "");
  }

  /**
   * Constructor for AustinPage.
   * @param intRef int representing the reference to other tables.
   * @param id String representing the Id.
   * @param url String representing the url
   * @param name String representing the name of the page.
   * @param title String representing the title of the page.
   * @param desc String representing the description of the page.
   * @param add String representing whether content used for add or not.
   * @param bookmarkable String representing whether page is bookmarkable.
   * @param expandable String representing whether page has an expandable link.
   * @param austinOnly String representing whether page shows in standard or only in austin.
   * @param autoGen String representing whether page is auto-generated
   */
  protected AustinPage(
    int intRef,
    String id,
    String url,
    String name,
    String title,
    String desc,
    String add,
    String bookmarkable,
    String expandable,
    String austinOnly,
    String autoGen) {
    _intRef = intRef;
    _url = url;
    _id = id;
    _name = name;
    _title = title;
    _desc = desc;
    _add = add;
    _bookmarkable = bookmarkable;
    _expandable = expandable;
    _austinOnly = austinOnly;
    _autoGen = autoGen;
    // -1 means no help page is linked until setHelpRef is called.
    this._helpRef = -1;
  }

  /**
   * Get the page int reference.
   * @return int representing the reference.
   */
  public int getIntRef() {
    return _intRef;
  }

  /**
   * Get the page URL
   * @return String representing the URL.
   */
  public String getURL() {
    return _url;
  }

  /**
   * Get the page Id.
   * @return String representing the Id.
   */
  public String getId() {
    return _id;
  }

  /**
   * Get the page name.
   * @return String representing the name.
   */
  public String getName() {
    return _name;
  }

  /**
   * Get the page title.
   * @return String representing the title.
   */
  public String getTitle() {
    return _title;
  }

  /**
   * Get the page description.
   * @return String representing the description.
   */
  public String getDescription() {
    return _desc;
  }

  /**
   * Get the add flag.
   * @return boolean True if add is set to anything other than "NO", or "".
   */
  public boolean getAddFlag() {
    // An empty value counts as true, and so does any value other than "no" in any case. A null
    // value, as left by the layout constructor, throws NullPointerException.
    if (_add.equals("")) {
      return true;
    } else {
      // Upper-casing uses the default locale, so the match on "NO" can depend on the platform
      // locale.
      return !("NO".equals(_add.toUpperCase()));
    }
  }

  /**
     * @return boolean True if expandable is set to anything other than "NO", or "".
     */
  public boolean getExpandableFlag() {
    // Uses the same rule as getAddFlag: empty or anything other than "no" is true.
    if (_expandable.equals("")) {
      return true;
    } else {
      return !("NO".equals(_expandable.toUpperCase()));
    }
  }

  /**
     * @return boolean True only if austinOnly is set to "YES".
     */
  public boolean getAustinOnlyFlag() {
    // Unlike the add and expandable flags, an empty value here means false. Only "yes" in any case
    // gives true.
    if (_austinOnly.equals("")) {
      return false;
    } else {
      return ("YES".equals(_austinOnly.toUpperCase()));
    }
  }

  /**
     * Sets the AutoGen String.
     * @param newAG the new AutoGen value.
     */
  public void setAutoGen(String newAG) {
    this._autoGen = newAG;
  }

  /**
     * Gets the AutoGen String.
     * @return String representing the AutoGen value.
     */
  public String getAutoGen() {
    return _autoGen;
  }

  /**
     * Sets the help reference.
     * @param helpRef The reference id of the help page related to this page.
     */
  public void setHelpRef(int helpRef) {
    this._helpRef = helpRef;
  }

  /**
   * gets the help reference
   * @return int reference id of the help page related to this page.
   */
  public int getHelpRef() {
    return this._helpRef;
  }

}
