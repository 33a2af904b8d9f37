/*
 * Loads one locale's UI text, images, image maps, pages, menus and help structure from XML under a
 * configured directory, and serves them by ResourceList id; it also formats and parses numbers for
 * the locale. The constructor first fills every message and page slot. For en_US the slots get ""
 * placeholders; for any other locale they get the objects of a freshly built en_US bundle. Three
 * parsers then overwrite the slots that this locale's files define: layout.xml supplies pages,
 * menus and help, the system bundle files supply messages, and optional custom files supply
 * messages keyed by name. One ICU DecimalFormat, reconfigured per call, backs every number method.
 */
package common.locale;

import com.ibm.icu.text.Collator;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;

import common.context.AustinContext;
import common.logger.Logger;
import common.menu.SubMenu2;
import common.menu.TopMenu2;
import common.util.Configuration;
import common.util.Const;
import common.util.NumberUtils;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageBundle {
	public static final String copyright = "Licensed Material - Property of Northwind Software "
			+ ", 5724-I68. (C) Copyright Northwind Software" + " 2000, 2004" + " - All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Software.";

	// ---locale related variables---
	private Locale locale;
	/**
	 * Holds one slot per ResourceList message id, up to LAST_MESSAGE. A slot holds an
	 * AustinMessage, AustinErrorMessage, Image or Map, or the "" placeholder when no en_US file
	 * defines that id, so each getter's cast depends on what the files put there.
	 */
	private ArrayList messages;
	/**
	 * Custom message text keyed by the upper-cased id attribute. There is no ResourceList check,
	 * so any id is accepted; only parseCustomXMLs fills it.
	 */
	private HashMap customMessages;
	/**
	 * Sub-directory names inside each locale directory. The system bundle must exist; the custom
	 * bundle is read only when present.
	 */
	private static final String SYSTEM_RESOURCE_BUNDLE = "system_resource_bundle";
	private static final String CUSTOM_RESOURCE_BUNDLE = "custom_resource_bundle";
	private Collator collator; // multi-locale string comparison(order/sort)

	// ---for number format---
	private DecimalFormat dft;
	/**
	 * digSep is the locale's decimal separator, set in the constructor. norSep is '.', the
	 * separator that Double.toString and Double.parseDouble use, and the number methods translate
	 * between the two.
	 */
	private char digSep, norSep = '.';
	/**
	 * minusSign is the locale's minus sign from the format symbols; norMinus is the plain '-' that
	 * getNumericValue looks for at the start of the negative suffix.
	 */
	private char minusSign, norMinus = '-';
	/**
	 * Negative prefix and suffix of dft, e.g. "-" and "" for en_US. getNumericValue and
	 * isWithinPrecision read them, and null or empty means the affix is absent.
	 */
	private String tmp1, tmp2;
	private char negPre, negSuf;

	// ---navigation related variables---
	private ArrayList pages;
	private String localeString; // e.g. "en_US"
	/**
	 * localeDescription and version are overwritten by the root attributes of every system and
	 * custom bundle file read, so they end up holding the last file's values. A root without the
	 * attribute sets the field to "", as DOM returns "" for a missing attribute.
	 */
	private String localeDescription;
	private String version;
	private ArrayList topLayoutMenus; // top-most menus
	/**
	 * Keys are the page id turned into a string with id + "", so lookups must build the same
	 * decimal string. Values are TopMenu2 objects for top layouts and SubMenu2 objects for nested
	 * layouts, or null for a top layout that has no name child.
	 */
	private HashMap menuMappings; // menus keyed by page id

	// help page groups keyed by group id
	private HashMap helpRelations;
	/**
	 * Stays 0 unless a help_page with root="yes" is read from this locale's layout.xml. It is not
	 * taken from the en_US bundle, so otherwise getRootHelpPage reads slot 0.
	 */
	private int rootHelpRef; // the root's helpref
	/**
	 * Filled once by getLocales and returned on every later call, so locale directories added
	 * afterwards are not listed.
	 */
	private static ArrayList localeList = null;

	private static Logger logger = Logger.getLogger(MessageBundle.class
			.getName());

	// xml node(element) names
	private static final String LANGUAGE_DESCRIPTION = "description";
	private static final String ID = "id";
	private static final String MESSAGE = "message";
	private static final String IMAGE = "image";
	private static final String MAP = "map";
	private static final String ENUM = "enum";
	private static final String PAGE = "page";
	private static final String HELP_PAGE = "help_page";
	private static final String GROUP = "group";
	private static final String ENTRY = "entry";
	private static final String HELP_LAYOUT = "help_layout_list";
	private static final String RELATION_LIST = "relation_list";
	private static final String LAYOUT = "layout_page";
	private static final String TOP_LAYOUT = "top_layout_page";

	private static final String SRC = "src";
	private static final String ALT = "alt";
	private static final String TEXT = "text";
	private static final String NAME = "name";
	private static final String TITLE = "title";
	private static final String URL = "url";
	private static final String DESC = "desc";
	private static final String SHOW = "show";
	private static final String ADD = "add";
	private static final String EXPANDABLE = "expandable";
	private static final String AUSTIN_ONLY = "austin_only";
	private static final String MAINPAGE = "mainpage";
	private static final String COLORSCHEME = "colorscheme";
	private static final String AUTOGEN = "autogen";
	private static final String ROOT = "root";
	private static final String REF = "ref";

	private static final String ERROR = "error";
	private static final String ID_NUM = "idnum";
	private static final String SHORT_DESC = "short_desc";
	private static final String LONG_DESC = "long_desc";
	private static final String USER_VIEWABLE = "userviewable";
	private static final String VERSION = "version";

	/**
	 * Root of the locale tree. Each sub-directory is named like Locale.toString(), e.g. "fr_FR",
	 * and holds layout.xml, system_resource_bundle and optionally custom_resource_bundle. Paths
	 * are built by plain concatenation with the locale string, so this value must end with a
	 * separator.
	 */
	private static final String LOCALE_XML_TOP = Const.TOP
			+ Configuration.getValue("locale_xml_top");

	/*
	 * Loads the messages and pages of the given locale; entries missing there
	 * are taken from the en_US bundle.
	 */
	public MessageBundle(Locale locale) {
		this.locale = locale;
		// The parsers store entries with set(id, ...), which throws for an index not yet present.
		// Both lists are therefore filled below to exactly LAST_MESSAGE and LAST_PAGE entries
		// before any file is read; these arguments only set capacity.
		messages = new ArrayList(ResourceList.LAST_MESSAGE); // this is quite
																				// big
		pages = new ArrayList(ResourceList.LAST_PAGE);
		topLayoutMenus = new ArrayList();
		menuMappings = new HashMap();
		helpRelations = new HashMap();
		customMessages = new HashMap();
		collator = Collator.getInstance(locale);

		// The cast relies on ICU returning a DecimalFormat for the locale. This one instance
		// serves every formatting and parsing method. Several of those methods change its
		// fraction-digit settings, and the settings stay in force for the next call.
		dft = (DecimalFormat) NumberFormat.getInstance(locale);
		digSep = dft.getDecimalFormatSymbols().getDecimalSeparator();
		minusSign = dft.getDecimalFormatSymbols().getMinusSign();

		tmp1 = dft.getNegativePrefix();
		tmp2 = dft.getNegativeSuffix();
		char negPre = ' ', negSuf = ' ';
		if (tmp1 != null && tmp1.length() > 0)
			negPre = tmp1.charAt(0);
		if (tmp2 != null && tmp2.length() > 0)
			negSuf = tmp2.charAt(0);
		// With grouping off, format writes no grouping separators: in en_US, 12345.5 becomes
		// "12345.5" rather than "12,345.5".
		dft.setGroupingUsed(false);

		Locale defaultLocale = Locale.US;
		// Locales are compared by their toString form, so only "en_US" takes the else branch. That
		// branch ends the recursion, because the en_US bundle builds no further default.
		if (!locale.toString().equals(defaultLocale.toString())) {
			// Builds a complete en_US bundle, reading all of its files, only to seed this one.
			// Every id that this locale's files define then overwrites the copied entry.
			MessageBundle defaultBundle = new MessageBundle(defaultLocale);
			int i;

			// The same objects are added, not copies, so a page or message that is missing from
			// this locale's files is served by the en_US instance.
			for (i = 0; i < ResourceList.LAST_MESSAGE; i++) {
				messages.add(defaultBundle.messages.get(i));
			}
			for (i = 0; i < ResourceList.LAST_PAGE; i++) {
				pages.add(defaultBundle.pages.get(i));
			}

			// Top menus, menu mappings and help relations are carried over the same way.
			// parsePagesXML later replaces a top menu in place only when indexOf finds an equal
			// entry; otherwise it appends the new menu.
			for (i = 0; i < defaultBundle.topLayoutMenus.size(); i++) {
				topLayoutMenus.add(defaultBundle.topLayoutMenus.get(i));
			}

			HashMap hm = defaultBundle.menuMappings;
			for (Iterator it = hm.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				Object value = hm.get(key);
				menuMappings.put(key, value);
			}

			hm = defaultBundle.helpRelations;
			for (Iterator it1 = hm.keySet().iterator(); it1.hasNext();) {
				Object key = it1.next();
				Object value = hm.get(key);
				helpRelations.put(key, value);
			}

		} else {
			// en_US has no fallback, so each slot starts as "" and keeps that value if no file
			// defines the id. A getter that casts such a slot throws ClassCastException.
			for (int i = 0; i < ResourceList.LAST_MESSAGE; ++i) {
				messages.add("");
			}
			for (int i = 0; i < ResourceList.LAST_PAGE; ++i) {
				pages.add("");
			}
		}

		localeString = locale.toString();
		// Each parser turns any read or parse failure into a RuntimeException. A missing
		// layout.xml or system bundle directory therefore aborts construction. reload repeats the
		// same three calls in the same order.
		this.parsePagesXML(localeString);
		this.parseXMLs();
		this.parseCustomXMLs();
	} // MessageBundle Constructor

	/**
	 * Builds the menu subtree for one layout_page element. It sets the page's autogen value and
	 * wraps a new AustinLayoutPage, carrying the show flag (default true), in a SubMenu2 under
	 * tMenu. It registers that menu and recurses into nested layout_page children with it as
	 * parent, so SubMenu2 must be usable as a TopMenu2.
	 */
	private void parseSubLayout(TopMenu2 tMenu, Node root) {
		// tMenu is null when a top_layout_page lists a layout_page before its name child, because
		// the top menu is created only when name is read.
		if (tMenu == null)
			throw new RuntimeException("Error: Null parent menu received...\n");

		Element layoutElement = (Element) root;
		String autoGen = StringUtils.checkString(layoutElement
				.getAttribute(AUTOGEN));

		String layoutId = StringUtils.checkString(layoutElement
				.getAttribute(ID));
		boolean bShow = StringUtils.checkBoolean(layoutElement
				.getAttribute(SHOW), true);

		// An id unknown to ResourceList skips this element and all nested layouts, with the notice
		// going to standard output. The next step sets autogen on the object already in pages for
		// this id. That slot must hold an AustinPage, either from a page element read earlier in
		// layout.xml or from the en_US bundle.
		int id = -1;
		try {
			id = ResourceList.getPageId(layoutId);
		} catch (RuntimeException e) {
			System.out.println(" -- " + layoutId + "-- "
					+ "[SUB LAYOUT ID NOT FOUND ANYMORE]" + "  ");
			return;
		}

		((AustinPage)pages.get(id)).setAutoGen(autoGen);
		// Only the new menu holds this AustinLayoutPage; pages keeps the existing page object for
		// this id.
		AustinLayoutPage page = new AustinLayoutPage(id, layoutId, "", tMenu
				.getColorSchemeName(), layoutId, bShow);
		SubMenu2 sMenu = new SubMenu2(tMenu, page, id);
		menuMappings.put(id + "", sMenu);

		NodeList subLayouts = root.getChildNodes();
		for (int i = 0; i < subLayouts.getLength(); i++) {
			Node layoutNode = subLayouts.item(i);
			if (layoutNode instanceof Element
					&& layoutNode.getNodeName().equals(LAYOUT)) {
				parseSubLayout(sMenu, layoutNode);
			}
		}
	}

	/**
	 * Builds one help relation group. The group's id maps to the AustinHelpPage objects of its
	 * entry children, in document order, replacing any earlier group with that id. Entry ids are
	 * looked up as written, without upper-casing.
	 */
	private void processHelpRelations(Node groupNode) {
		String groupName = ((Element) groupNode).getAttribute(ID);
		ArrayList grouping = new ArrayList();
		NodeList entries = groupNode.getChildNodes();
		for (int i = 0; i < entries.getLength(); ++i) {
			Node entryNode = entries.item(i);
			if (entryNode instanceof Element
					&& entryNode.getNodeName().equals(ENTRY)) {
				String entryId = ((Element) entryNode).getAttribute(ID);

				// Here an unknown entry id returns from the method, so the whole group is not
				// stored. A group of the same id copied from en_US stays in place.
				int id = -1;
				try {
					id = ResourceList.getPageId(entryId);
				} catch (RuntimeException e) {
					System.out.println(" -- " + entryId + "-- "
							+ "[HELP RELATIONS ID NOT FOUND ANYMORE]" + "  ");
					return;
				}
				// The slot must already hold an AustinHelpPage, either from a help_page element
				// earlier in the same file or from the en_US bundle.
				AustinHelpPage hp = (AustinHelpPage) pages.get(id);
				grouping.add(hp);
			}
		}
		helpRelations.put(groupName, grouping);
	}

	/**
	 * Walks a nested layout_page tree from a help_layout_list and sets each help page's parent to
	 * the help page of the enclosing element. A top-level call passes null, which leaves that
	 * page's existing parent untouched.
	 */
	private void processHelpHierarchy(Node given, AustinHelpPage parent) {
		String givenNodeId = ((Element) given).getAttribute(ID);

		// An unknown id gives this element and its descendants no parent links.
		int id = -1;
		try {
			id = ResourceList.getPageId(givenNodeId);
		} catch (RuntimeException e) {
			System.out.println(" -- " + givenNodeId + "-- "
					+ "[HELP HIERARCHY ID NOT FOUND ANYMORE]" + "  ");
			return;
		}
		AustinHelpPage givenHelpPage = (AustinHelpPage) pages
				.get(id);

		if (parent != null) {
			givenHelpPage.setParent(parent);
		}

		NodeList subLayouts = given.getChildNodes();
		for (int i = 0; i < subLayouts.getLength(); ++i) {
			Node layoutNode = subLayouts.item(i);
			if (layoutNode instanceof Element
					&& layoutNode.getNodeName().equals(LAYOUT)) {
				processHelpHierarchy(layoutNode, givenHelpPage);
			}
		}
	}

	/**
	 * Second pass over layout.xml's root children, run after the page loop in parsePagesXML.
	 * help_page elements become AustinHelpPage entries, help_layout_list elements give help pages
	 * their parents, and relation_list elements give the relation groups. All three are handled in
	 * document order, so a layout or relation must come after the help pages it names unless the
	 * en_US bundle already supplies them.
	 */
	private void parseHelpPagesXML(Node root) {
		if (root instanceof Element) {
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); ++i) {
				Node aNode = nodes.item(i);
				if (aNode instanceof Element
						&& aNode.getNodeName().equals(HELP_PAGE)) {
					Element nodeElement = (Element) aNode;

					String nodeName = nodeElement.getAttribute(ID);
					// The id is upper-cased before lookup and is stored upper-cased in the help
					// page.
					nodeName = nodeName.toUpperCase();
					int id = -1;
					try {
						id = ResourceList.getPageId(nodeName);
					} catch (RuntimeException e) {
						System.out.println(" -- " + nodeName + "-- "
								+ "[HELP PAGES ID NOT FOUND ANYMORE]" + "  ");
						continue;
					}

					NodeList helpChildren = aNode.getChildNodes();
					String name = "";
					String title = "";
					String url = "";
					String desc = "";

					String rootAttrib = StringUtils.checkString(nodeElement
							.getAttribute(ROOT));
					// Only the exact value "yes" marks the root. When several help pages carry it,
					// the last one read wins.
					if (rootAttrib.equals("yes")) {
						rootHelpRef = id;
					}

					ArrayList refs = new ArrayList();

					for (int j = 0; j < helpChildren.getLength(); ++j) {
						Node helpNode = helpChildren.item(j);

						// a slight performance hit for actually checking for child nodes first,
						// but it keeps us from crashing constructing pages.
						CharacterData cd = null;
						if (helpNode != null)
							cd = (CharacterData) helpNode.getFirstChild();
						// A child whose first node is text supplies name, title, url or desc; a
						// repeated name keeps the last value. ref is recognised only in the else
						// branch, so it must be empty, e.g. <ref id="X"/>; a ref with text inside
						// matches no name and is ignored. An element whose first child is itself
						// an element fails the CharacterData cast.
						if (cd != null && helpNode instanceof Element) {
							if (helpNode.getNodeName().equals(NAME)) {
								name = cd.getData();
							} else if (helpNode.getNodeName().equals(TITLE)) {
								title = cd.getData();
							} else if (helpNode.getNodeName().equals(URL)) {
								url = cd.getData();
							} else if (helpNode.getNodeName().equals(DESC)) {
								desc = cd.getData();
							}
						} else if (helpNode instanceof Element
								&& helpNode.getNodeName().equals(REF)) {
							refs.add(((Element) helpNode).getAttribute(ID));
						}
					}

					// Each referenced page gets this help page's id as its help reference, and an
					// unknown ref id is skipped. The referenced slot must hold an AustinPage.
					for (int j = 0; j < refs.size(); ++j) {
						int pageId = -1;
						String pageidstr = null;
						try {
							pageidstr = (String) refs.get(j);
							pageId = ResourceList.getPageId(pageidstr);
						} catch (RuntimeException e) {
							System.out.println(" -- " + pageidstr + "-- "
									+ "[REFERENCE FOR HELP PAGE ID NOT FOUND ANYMORE]" + "  ");
							continue;
						}

						AustinPage p = (AustinPage) pages
								.get(pageId);

						p.setHelpRef(id);
					}
					// The help page replaces whatever pages held for this id, including a page
					// element of the same id read earlier.
					AustinHelpPage hp = new AustinHelpPage(id, nodeName,
							url, name, title, desc, rootAttrib);
					pages.set(id, hp);
				} else if (
						aNode instanceof Element
								&& aNode.getNodeName().equals(HELP_LAYOUT)) {
					NodeList helpLayouts = aNode.getChildNodes();
					for (int j = 0; j < helpLayouts.getLength(); ++j) {
						Node helpLayoutNode = helpLayouts.item(j);
						if (helpLayoutNode instanceof Element
								&& helpLayoutNode.getNodeName().equals(LAYOUT)) {
							processHelpHierarchy(helpLayoutNode, null);
						}
					}
				} else if (
						aNode instanceof Element
								&& aNode.getNodeName().equals(
										RELATION_LIST)) {
					NodeList groups = aNode.getChildNodes();
					for (int j = 0; j < groups.getLength(); ++j) {
						Node groupNode = groups.item(j);
						if (groupNode instanceof Element
								&& groupNode.getNodeName().equals(GROUP)) {
							processHelpRelations(groupNode);
						}
					}
				}

			}

		}
	} /* parseHelpPagesXML */

	/**
	 * Reads layout.xml for the locale. page elements become AustinPage entries. top_layout_page
	 * elements become AustinLayoutPage entries, each with a TopMenu2 and its nested SubMenu2 tree.
	 * Afterwards the same root goes to parseHelpPagesXML, so help data can refer to the pages just
	 * stored.
	 */
	private void parsePagesXML(String localeString) {
		Document doc = null;
		FileInputStream fis = null;
		InputStreamReader fr = null;
		FileReader fr2 = null;
		try {
			try {
				logger.debug("Opening XML file (" + LOCALE_XML_TOP
						+ localeString + "/layout.xml)...");
				// UTF-8 is tried first. Any failure, including a parse error, reopens the file
				// with FileReader in the platform default encoding and parses again; only a second
				// failure reaches the catch below.
				try {
					fis = new FileInputStream(LOCALE_XML_TOP
							+ localeString + "/layout.xml");
					fr = new InputStreamReader(fis, "UTF-8");
					doc = XMLUtils.read(fr, false);
				} catch (Throwable e) {
					// fall back to the platform default encoding
					fr2 = new FileReader(LOCALE_XML_TOP
							+ localeString + "/layout.xml");
					doc = XMLUtils.read(fr2, false);
				}
			} catch (Exception e) {
				// The outer catch (Exception) below catches this RuntimeException, logs it and
				// rethrows it as a new RuntimeException carrying its text.
				throw new RuntimeException(
						"Unable to open file for specified locale ("
								+ this.localeString + ")." + e);
			}

			Node root = doc.getDocumentElement();
			if (root instanceof Element) {
				NodeList nodes = root.getChildNodes();
				for (int i = 0; i < nodes.getLength(); ++i) {
					Node aNode = nodes.item(i);
					if (aNode instanceof Element
							&& aNode.getNodeName().equals(PAGE)) {
						Element nodeElement = (Element) aNode;

						String nodeName = nodeElement.getAttribute(ID);
						// The id is upper-cased before lookup. An unknown id is reported on
						// standard output and the element is skipped.
						nodeName = nodeName.toUpperCase();
						int id = -1;
						try {
							id = ResourceList.getPageId(nodeName);
						} catch (RuntimeException e) {
							System.out.println(" -- " + nodeName + "-- "
									+ "[PARSE PAGES ID NOT FOUND ANYMORE]" + "  ");
							continue;
						}

						NodeList pageChildren = aNode.getChildNodes();
						String name = "";
						String title = "";
						String url = "";
						String desc = "";
						// add and expandable default to "yes" and austin_only to "no" through
						// StringUtils.checkString.
						String add = StringUtils.checkString(nodeElement
								.getAttribute(ADD), "yes");
						String expandable = StringUtils.checkString(nodeElement
								.getAttribute(EXPANDABLE), "yes");
						String austinOnly = StringUtils.checkString(nodeElement
								.getAttribute(AUSTIN_ONLY), "no");

						// Only element children whose first node is CharacterData are read.
						// Unrecognised names are ignored, and a repeated name keeps the last
						// value.
						for (int j = 0; j < pageChildren.getLength(); ++j) {
							Node pageNode = pageChildren.item(j);
							CharacterData cd = null;
							if (pageNode != null)
								cd = (CharacterData) pageNode.getFirstChild();
							if (cd != null && pageNode instanceof Element) {
								if (pageNode.getNodeName().equals(NAME)) {
									name = cd.getData();
								} else if (pageNode.getNodeName().equals(TITLE)) {
									title = cd.getData();
								} else if (pageNode.getNodeName().equals(URL)) {
									url = cd.getData();
								} else if (pageNode.getNodeName().equals(DESC)) {
									desc = cd.getData();
								}
							}
						}

						AustinPage page = new AustinPage(id,
								nodeName, url, name, title, desc, add, expandable,
								austinOnly);

						// Replaces the en_US object or the placeholder for this id. Sub layouts
						// and help refs processed later in this pass then set their values on this
						// new object.
						pages.set(id, page);
					} else if (
							aNode instanceof Element
									&& aNode.getNodeName().equals(TOP_LAYOUT)) {
						Element nodeElement = (Element) aNode;

						String nodeName = nodeElement.getAttribute(ID);
						nodeName = nodeName.toUpperCase();
						int id = -1;
						try {
							id = ResourceList.getPageId(nodeName);
						} catch (RuntimeException e) {
							System.out.println(" -- " + nodeName + "-- "
									+ "[TOP LAYOUT PAGE ID NOT FOUND ANYMORE]"
									+ "  ");
							continue;
						}

						NodeList layoutChildren = aNode.getChildNodes();
						String name = "";
						String colorScheme = StringUtils.checkString(nodeElement
								.getAttribute(COLORSCHEME));
						String mainPage = StringUtils.checkString(nodeElement
								.getAttribute(MAINPAGE));
						TopMenu2 tMenu = null;
						AustinLayoutPage lp = null;
						// The name child creates both the AustinLayoutPage and its TopMenu2, and
						// nested layout_page children are attached to that menu, so name must come
						// first. A second name child creates a new page and menu.
						for (int j = 0; j < layoutChildren.getLength(); ++j) {
							Node layoutNode = layoutChildren.item(j);
							CharacterData cd = null;
							if (layoutNode != null)
								cd = (CharacterData) layoutNode.getFirstChild();
							if (cd != null && layoutNode instanceof Element
									&& layoutNode.getNodeName().equals(NAME)) {
								name = cd.getData();
								lp = new AustinLayoutPage(id,
										nodeName, name, colorScheme, mainPage);
								tMenu = new TopMenu2(lp, id);
							} else if (layoutNode instanceof Element
									&& layoutNode.getNodeName().equals(LAYOUT)) {
								parseSubLayout(tMenu, layoutNode);
							}
						}

						// If the element had no name child, tMenu and lp are null, and null is
						// stored in menuMappings, topLayoutMenus and pages.
						menuMappings.put(id + "", tMenu);
						// An entry equal to tMenu by equals is replaced in place, which keeps the
						// menu order; otherwise the menu is appended.
						int index = topLayoutMenus.indexOf(tMenu);
						if (index == -1)
							topLayoutMenus.add(tMenu);
						else
							topLayoutMenus.set(index, tMenu);

						pages.set(id, lp);
					}
				}
			}
			// Runs after every page and top_layout_page is stored, so help refs and the help
			// hierarchy can reach those slots.
			parseHelpPagesXML(root);

			logger.debug("Closing XML file...");
			if (fr != null)
				fr.close();
			else if (fr2 != null)
				fr2.close();
		} catch (IOException ioe) {
			logger.error("parsePagesXML: Unable to open/close XML file..." + ioe);
			throw new RuntimeException(ioe.toString());
		} catch (Exception e) {
			logger.error("parsePagesXML: Unable to parse the XML file..." + e);
			throw new RuntimeException(e.toString());
		}
	} /* parsePagesXML() */

	/**
	 * Reads every .xml file in the locale's system bundle directory, in the order File.list
	 * returns them, which that API leaves unspecified. Entries are stored in messages by
	 * ResourceList.getId, and a later file overwrites any id an earlier file defined. Each file's
	 * root version and description attributes overwrite the fields.
	 */
	private void parseXMLs() {
		Document doc = null;
		FileInputStream fis = null;
		InputStreamReader fr = null;
		FileReader fr2 = null;
		try {
			String systemBundleDir = LOCALE_XML_TOP
					+ locale.toString() + "/" + SYSTEM_RESOURCE_BUNDLE;
			// If the directory does not exist, File.list returns null and reading its length
			// throws. The outer catch turns that into a RuntimeException.
			String[] xmlFileList = (new File(systemBundleDir))
					.list(new xmlFileFilter());
			for (int z = 0; z < xmlFileList.length; ++z) {
				String fileName = xmlFileList[z];
				try {
					logger.debug("Opening XML file (" + fileName + ")...");
					try {
						fis = new FileInputStream(systemBundleDir + "/"
								+ fileName);
						fr = new InputStreamReader(fis, "UTF-8");
						doc = XMLUtils.read(fr, false);
					} catch (Throwable e) {
						// fall back to the platform default encoding
						fr2 = new FileReader(systemBundleDir + "/"
								+ fileName);
						doc = XMLUtils.read(fr2, false);
					}
				} catch (Exception e) {
					throw new RuntimeException(
							"Unable to open file for specified locale ("
									+ locale.toString() + ")." + e);

				}

				Node root = doc.getDocumentElement();
				if (root instanceof Element) {
					version = ((Element) root)
							.getAttribute(VERSION);
					localeDescription = ((Element) root)
							.getAttribute(LANGUAGE_DESCRIPTION);

					NodeList nodes = root.getChildNodes();
					for (int i = 0; i < nodes.getLength(); ++i) {
						Node aNode = nodes.item(i);
						if (aNode instanceof Element
								&& aNode.getNodeName().equals(MESSAGE)) {
							// Parse message nodes
							String name = ((Element) aNode)
									.getAttribute(ID);
							name = name.toUpperCase();
							int id = -1;
							try {
								id = ResourceList.getId(name);
							} catch (RuntimeException e) {
								System.out.println(" -- " + name + "-- "
										+ "[MESSAGE ID NOT FOUND ANYMORE]"
										+ "  ");
								continue;
							}
							// A <message> with an empty body has no first child and yields an
							// empty message.
							String msg = aNode.getFirstChild() == null ? ""
									: ((CharacterData) aNode.getFirstChild()).getData();
							// Quotes are passed through StringUtils.handleSingleQuoteInPII before
							// storing; custom messages skip this step.
							msg = StringUtils.handleSingleQuoteInPII(msg);
							AustinMessage a_msg = new AustinMessage(
									id, name, msg);
							messages.set(id, a_msg);
						} else if (
								aNode instanceof Element
										&& aNode.getNodeName()
												.equals(ERROR)) {
							Element nodeElement = (Element) aNode;

							String name = nodeElement.getAttribute(ID);
							name = name.toUpperCase();
							int id = -1;
							try {
								id = ResourceList.getId(name);
							} catch (RuntimeException e) {
								System.out.println(" -- " + name + "-- "
										+ "[ERROR MESSAGE ID NOT FOUND ANYMORE]"
										+ "  ");
								continue;
							}

							NodeList errorChildren = aNode.getChildNodes();
							// idnum is kept as the raw string, and userviewable defaults to false
							// when absent.
							String idNum = nodeElement.getAttribute(ID_NUM);
							boolean userViewable = StringUtils
									.checkBoolean(nodeElement
											.getAttribute(USER_VIEWABLE),
											false);
							String shortDesc = "";
							String longDesc = "";

							// short_desc and long_desc are read only when their first node is
							// text, and each gets the same quote handling as plain messages. A
							// missing one stays "".
							for (int j = 0; j < errorChildren
									.getLength(); ++j) {
								Node descNode = errorChildren.item(j);
								CharacterData cd = null;
								if (descNode != null)
									cd = (CharacterData) descNode
											.getFirstChild();
								if (cd != null
										&& descNode instanceof Element
										&& descNode.getNodeName().equals(
												SHORT_DESC)) {
									shortDesc = cd.getData();
									shortDesc = StringUtils
											.handleSingleQuoteInPII(shortDesc);
								} else if (
										cd != null
												&& descNode instanceof Element
												&& descNode
														.getNodeName()
														.equals(LONG_DESC)) {
									longDesc = cd.getData();
									longDesc = StringUtils
											.handleSingleQuoteInPII(longDesc);
								}
							}
							AustinErrorMessage eMsg = new AustinErrorMessage(
									id, name, shortDesc, longDesc, idNum,
									userViewable);
							messages.set(id, eMsg);
						} else if (
								aNode instanceof Element
										&& aNode.getNodeName().equals(IMAGE)) {
							// Parse Image node
							String name = ((Element) aNode)
									.getAttribute(ID);
							name = name.toUpperCase();
							int id = -1;
							try {
								id = ResourceList.getId(name);
							} catch (RuntimeException e) {
								System.out.println(" -- " + name + "-- "
										+ "[IMAGE ID NOT FOUND ANYMORE]"
										+ "  ");
								continue;
							}

							NodeList imageChildren = aNode.getChildNodes();
							String src = "";
							String alt = "";
							for (int j = 0; j < imageChildren.getLength(); ++j) {
								Node imageNode = imageChildren.item(j);
								CharacterData cd = null;
								if (imageNode != null)
									cd = (CharacterData) imageNode
											.getFirstChild();
								if (cd != null
										&& imageNode instanceof Element
										&& imageNode.getNodeName().equals(SRC)) {
									src = cd.getData();
								} else if (
										cd != null
												&& imageNode instanceof Element
												&& imageNode.getNodeName()
														.equals(ALT)) {
									alt = cd.getData();
								}
							}
							// Only src and alt are set; width, height, align and name keep their
							// defaults of -1 or null.
							Image img = new Image(locale, src, alt);
							messages.set(id, img);
						} else if (
								aNode instanceof Element
										&& aNode.getNodeName().equals(MAP)) {
							// Parse Map node
							String name = ((Element) aNode)
									.getAttribute(ID);
							name = name.toUpperCase();
							int id = -1;
							try {
								id = ResourceList.getId(name);
							} catch (RuntimeException e) {
								System.out.println(" -- " + name + "-- "
										+ "[IMAGE MAP NOT FOUND ANYMORE]"
										+ "  ");
								continue;
							}
							NodeList mapChildren = aNode.getChildNodes();
							String text = "";
							String alt = "";
							for (int j = 0; j < mapChildren.getLength(); ++j) {
								Node mapNode = mapChildren.item(j);
								CharacterData cd = null;
								if (mapNode != null)
									cd = (CharacterData) mapNode
											.getFirstChild();
								if (cd != null && mapNode instanceof Element
										&& mapNode.getNodeName().equals(TEXT)) {
									text = cd.getData();
								} else if (
										cd != null
												&& mapNode instanceof Element
												&& mapNode.getNodeName()
														.equals(ALT)) {
									alt = cd.getData();
								}
							}

							// Map text is stored as read, with no quote handling, and becomes the
							// body of the rendered map tag.
							Map map = new Map(text, alt);
							messages.set(id, map);
						}
					} // End of for loop with "nodes.getLength()"
				} // end of check "root instanceof Element"
				logger.debug("Closing XML file...");
				if (fr != null)
					fr.close();
				else if (fr2 != null)
					fr2.close();
			} // end of "for (int z = 0; z < xmlFileList.length; ++z)"
		} catch (IOException ioe) {
			logger.error("parseXML: Unable to open/close XML file..." + ioe);
			throw new RuntimeException(ioe.toString());
		} catch (Exception e) {
			logger.error("parseXML: Unable to parse the XML file..." + e);
			throw new RuntimeException(e.toString());
		}
	} /* parseXML() */

	/**
	 * Reads the optional custom bundle directory; a missing directory leaves customMessages
	 * untouched. Only message elements are read. Each is stored under its upper-cased id,
	 * replacing any earlier value, and the root attributes overwrite version and description as in
	 * parseXMLs.
	 */
	private void parseCustomXMLs() {
		Document doc = null;
		FileInputStream fis = null;
		InputStreamReader fr = null;
		FileReader fr2 = null;
		try {
			String customBundleDir = LOCALE_XML_TOP
					+ locale.toString() + "/" + CUSTOM_RESOURCE_BUNDLE;

			File customBundleFile = new File(customBundleDir);
			if (!customBundleFile.exists()) {
				return;
			}

			String[] xmlFileList = customBundleFile
					.list(new xmlFileFilter());
			for (int z = 0; z < xmlFileList.length; ++z) {
				String fileName = xmlFileList[z];
				try {
					logger.debug("Opening XML file (" + fileName + ")...");
					try {
						fis = new FileInputStream(customBundleDir + "/"
								+ fileName);
						fr = new InputStreamReader(fis, "UTF-8");
						doc = XMLUtils.read(fr, false);
					} catch (Throwable e) {
						// fall back to the platform default encoding
						fr2 = new FileReader(customBundleDir + "/"
								+ fileName);
						doc = XMLUtils.read(fr2, false);
					}

				} catch (Exception e) {
					throw new RuntimeException(
							"Unable to open file for specified locale ("
									+ locale.toString() + ")." + e);

				}

				Node root = doc.getDocumentElement();
				if (root instanceof Element) {
					version = ((Element) root)
							.getAttribute(VERSION);
					localeDescription = ((Element) root)
							.getAttribute(LANGUAGE_DESCRIPTION);

					NodeList nodes = root.getChildNodes();
					for (int i = 0; i < nodes.getLength(); ++i) {
						Node aNode = nodes.item(i);
						if (aNode instanceof Element
								&& aNode.getNodeName().equals(MESSAGE)) {
							// Parse message nodes
							String name = ((Element) aNode)
									.getAttribute(ID);
							name = name.toUpperCase();
							// The body text is stored raw, without a ResourceList lookup or quote
							// handling.
							String msg = aNode.getFirstChild() == null ? ""
									: ((CharacterData) aNode.getFirstChild()).getData();
							customMessages.put(name, msg);
						}
					} // end of "for (int i = 0; i < nodes.getLength(); ++i)"
				} // end of "if (root instanceof Element)"
				logger.debug("Closing XML file...");
				if (fr != null)
					fr.close();
				else if (fr2 != null)
					fr2.close();
			} // end of "for (int z = 0; z < xmlFileList.length; ++z)"
		} catch (IOException ioe) {
			logger.error("parseXML: Unable to open/close XML file..." + ioe);
			throw new RuntimeException(ioe.toString());
		} catch (Exception e) {
			logger.error("parseXML: Unable to parse the XML file..." + e);
			throw new RuntimeException(e.toString());
		}
	} /* parseCustomXMLs() */

	/**
	 * Keys were upper-cased when read, so only an upper-case index matches. An unknown key returns
	 * null.
	 */
	public String getCustomMessage(String index) {
		if (customMessages.containsKey(index)) {
			String message = (String) customMessages.get(index);
			return message;
		} else {
			return null;
		}

	}

	/**
	 * MessageFormat treats a single quote as the start of quoted text, so a stored "it's {0}"
	 * yields "its {0}" with the argument not inserted. An unknown key returns null.
	 */
	public String getCustomMessage(String index, Object[] args) {
		String message = getCustomMessage(index);
		if (message != null) {
			return MessageFormat.format(message, args);
		}
		return null;
	}

	/**
	 * Filling the placeholders is left to AustinMessage.toString(args). The slot must hold an
	 * AustinMessage, so image and map ids, and en_US "" placeholders, throw ClassCastException.
	 */
	public String getMessage(int index, Object[] args) {
		return ((AustinMessage) messages.get(index)).toString(args);
	}

	public AustinMessage getMessage(int index) {
		return (AustinMessage) messages.get(index);
	}

	/*
	 * returns the Long description for Error messages and returns the message
	 * for all other messages. This may return the empty string - "" - if the
	 * error message has no long description.
	 */
	public String getErrorMessageDescription(int index) {
		AustinMessage am = this.getMessage(index);

		if (am instanceof AustinErrorMessage)
			return StringUtils.checkString(((AustinErrorMessage)am).getLongDescription(), "");
		return am.toString();
	}

	/**
	 * Each image accessor casts the slot to Image, so an id holding another kind throws
	 * ClassCastException. The overloads pass their arguments to the matching Image.toString, which
	 * takes every other attribute from the stored image.
	 */
	public Image getImage(int index) {
		return (Image) messages.get(index);
	}

	public String getImageSrc(int index) {
		return ((Image) messages.get(index)).getSrc();
	}

	public String getImageAlt(int index) {
		return ((Image) messages.get(index)).getAlt();
	}

	public String getImageString(int index) {
		return ((Image) messages.get(index)).toString();
	}

	public String getImageString(int index, String alt) {
		return ((Image) messages.get(index)).toString(alt);
	}

	public String getImageString(int index, String alt, int width, int height,
			String align, int border) {
		return ((Image) messages.get(index)).toString(alt, width,
				height, align, border);
	}

	public String getImageString(int index, String align, int border) {
		return ((Image) messages.get(index)).toString(align, border);
	}

	public String getImageString(int index, String align, String alt, int border) {
		return ((Image) messages.get(index)).toString(align, alt, border);
	}

	public String getImageString(int index, int width, int height, int border) {
		return ((Image) messages.get(index)).toString(width, height, border);
	}

	public String getImageString(int index, int width, int height, String align) {
		return ((Image) messages.get(index)).toString(width, height, align);
	}

	public String getImageString(int index, int width, int height, String align,
			String name) {
		return ((Image) messages.get(index)).toString(width, height, align, name);
	}

	public String getImageString(int index, String alt, int width, int height,
			String align, String name) {
		return ((Image) messages.get(index)).toString(alt, width, height, align, name);
	}

	/**
	 * The map accessors cast the slot to Map in the same way.
	 */
	public Map getMap(int index) {
		return (Map) messages.get(index);
	}

	public String getMapText(int index) {
		return ((Map) messages.get(index)).getText();
	}

	public String getMapAlt(int index) {
		return ((Map) messages.get(index)).getAlt();
	}

	public String getMapString(int index) {
		return ((Map) messages.get(index)).toString();
	}

	/**
	 * Only getPage checks the range and returns null. The other page accessors index and cast
	 * directly, and they throw for a bad index or a slot of another type.
	 */
	public AustinPage getPage(int index) {
		if (index >= 0 && index < pages.size())
			return (AustinPage) pages.get(index);
		return null;
	}

	public String getPageId(int index) {
		return ((AustinPage) pages.get(index)).getId();
	}

	public String getPageName(int index) {
		return ((AustinPage) pages.get(index)).getName();
	}

	public String getPageTitle(int index) {
		return ((AustinPage) pages.get(index)).getTitle();
	}

	public String getPageURL(int index) {
		return ((AustinPage) pages.get(index)).getURL();
	}

	/**
	 * Falls back to the title when the description is null or "".
	 */
	public String getPageDescription(int index) {
		AustinPage p = (AustinPage) pages.get(index);
		if (null != p.getDescription() && !"".equals(p.getDescription()))
			return p.getDescription();
		else
			return p.getTitle();
	}

	public boolean getPageAddFlag(int index) {
		return ((AustinPage) pages.get(index)).getAddFlag();
	}

	public boolean getPageExpandableFlag(int index) {
		return ((AustinPage) pages.get(index)).getExpandableFlag();
	}

	public boolean getPageAustinOnlyFlag(int index) {
		return ((AustinPage) pages.get(index)).getAustinOnlyFlag();
	}

	public int getPageHelpRef(int index) {
		return ((AustinPage) pages.get(index)).getHelpRef();
	}

	/**
	 * The colour scheme comes from the menu registered for the id, not from pages. An id with no
	 * entry in menuMappings causes a NullPointerException.
	 */
	public String getPageColorScheme(int index) {
		return ((TopMenu2) menuMappings.get(index + ""))
				.getColorSchemeName();
	}

	/**
	 * pages holds an AustinLayoutPage only for ids read from top_layout_page elements.
	 */
	public String getLayoutPageMainPage(int index) {
		return ((AustinLayoutPage) pages.get(index)).getMainPage();
	}

	public String getPageAutoGen(int index) {
		return ((AustinPage) pages.get(index)).getAutoGen();
	}

	public int getHelpPageReference(int index) {
		return ((AustinPage) pages.get(index)).getHelpRef();
	}

	/**
	 * Uses rootHelpRef, which is 0 unless this locale's layout.xml marks a root help page.
	 */
	public AustinHelpPage getRootHelpPage() {
		return (AustinHelpPage) pages.get(rootHelpRef);
	}

	/**
	 * Looked up by the decimal string of the index, matching how menus were stored.
	 */
	public SubMenu2 getMenu(int index) {
		return (SubMenu2) menuMappings.get(index + "");
	}

	/**
	 * Returns the live collections, not copies, so a caller's changes affect this bundle.
	 */
	public HashMap getHelpRelations() {
		return helpRelations;
	}

	public ArrayList getTopMenus() {
		return topLayoutMenus;
	}

	/*
	 * Method get accessor for locale @return locale the locale of messages
	 * obtained
	 */
	public Locale getLocale() {
		return locale;
	}

	public String getLocaleDescription() {
		return this.localeDescription;
	}

	/*
	 * Method get accessor for version @return version the version of messages
	 * obtained
	 */
	public String getVersion() {
		return version;
	}

	public Collator getCollator() {
		return collator;
	}

	/**
	 * Formats value with the locale's decimal separator and no grouping. minDigits fixes the
	 * number of fraction digits, e.g. 3.14159 with 2 gives "3.14" in en_US. Integer.MAX_VALUE
	 * instead shows as many digits as Double.toString gives.
	 */
	public String getFormatedValue(double value, int minDigits) {
		// minDigits == INTEGER.MAX_VALUE --> no fixed digit
		String val;
		if (minDigits == Integer.MAX_VALUE) {
			Double d = new Double(value);
			// A whole value prints with no fraction, e.g. 3.0 gives "3". parse-integer-only is
			// restored afterwards, but the zero fraction-digit settings remain on dft.
			if (value == d.longValue()) {
				dft.setParseIntegerOnly(true);
				dft.setMinimumFractionDigits(0);
				dft.setMaximumFractionDigits(0);
				val = dft.format(value);
				dft.setParseIntegerOnly(false);
				return val;
			} else {
				// The fraction length is taken from Double.toString: 1.25 gives "1.25", two
				// digits, so "1,25" where the separator is a comma. In exponent form, 1.5E-5 gives
				// tmp 3, the '.' at index 1 and exponent -5, so length 3 - 1 - 1 + 5 = 6 and the
				// result is "0.000015".
				val = Double.toString(value);

				int length = 0;
				int tmp = -1;

				if ((tmp = val.indexOf('E')) > 0) {
					String digit = val.substring(tmp + 1);
					length = tmp - val.indexOf(norSep) - 1 - Integer.parseInt(digit);
				} else if ((tmp = val.indexOf(norSep)) > 0) {
					length = val.substring(tmp + 1).length();
				}
				dft.setMaximumFractionDigits(length);
				dft.setMinimumFractionDigits(length);
				return dft.format(value);
			}
		} else {
			// Minimum and maximum are both set to minDigits, so the value is rounded or
			// zero-padded to exactly that many digits, e.g. 2.5 with 3 gives "2.500".
			dft.setMaximumFractionDigits(minDigits);
			dft.setMinimumFractionDigits(minDigits);
			return dft.format(value);
		}
	}

	/**
	 * Parses in the locale's form with the shared dft. As with NumberFormat.parse(String),
	 * trailing text after a valid number is ignored, and a string that does not start with a
	 * number throws ParseException.
	 */
	public double getParsedValue(String value) throws ParseException {
		try {
			return dft.parse(value).doubleValue();
		} catch (ParseException pe) {
			throw pe;
		}
	}

	public double getParsedValue(String value, int precision)
			throws ParseException {

		// The ParseException carries the ITEM_INFO_ERROR_NUMERIC_FORMAT4 text and uses precision
		// as its error offset. For example, "1.234" with precision 2 throws, while "1.23" returns
		// 1.23. Malformed input throws NumberFormatException from parseDouble, which this method
		// does not catch.
		try {
			double ret = Double.parseDouble(value);
			// Double.parseDouble accepts only '.' input, so fraction digits are counted after the
			// last '.'; a value without '.' has none.
			if (value.lastIndexOf(norSep) >= 0
					&& value.substring(value.lastIndexOf(norSep) + 1).length()
					> precision) {
				throw new ParseException(
						this.getMessage(
								ResourceList.ITEM_INFO_ERROR_NUMERIC_FORMAT4,
								new Object[] { value }).toString(),
						precision);
			}

			return ret;
		} catch (ParseException pe) {
			throw pe;
		}
	}

	/**
	 * Turns a '.'-form string into the locale's layout. With ',' as separator, "-1.5" first
	 * becomes "-1,5". If the negative suffix starts with '-', the first character is dropped and
	 * the suffix appended, giving "1,5-". If both affixes are non-empty, the value is wrapped in
	 * them. These checks look only at the affixes, not at the value's sign.
	 */
	public String getNumericValue(String value) {
		if (this.digSep != this.norSep) {
			value = value.replace(norSep, digSep);
		}

		if (this.tmp2 != null && this.tmp2.length() > 0
				&& this.tmp2.charAt(0) == this.norMinus) {
			value = value.substring(1).concat(this.tmp2);
		}

		if (this.tmp1 != null && this.tmp1.length() > 0 && this.tmp2 != null
				&& this.tmp2.length() > 0) {
			value = this.tmp1.concat(value).concat(this.tmp2);
		}
		return value;
	}

	/**
	 * Counts the characters after the last decimal separator, minus the negative-suffix length,
	 * and returns false when that exceeds precision. For example, "1,234" with a ',' separator, no
	 * suffix and precision 2 gives 3 > 2, so false. A value with no separator, or with the
	 * separator as its first character, returns true.
	 */
	public boolean isWithinPrecision(String value, int precision) {
		if (value.indexOf(digSep) > 0) {

			if (tmp2 != null && tmp2.length() > 0) {
				if ((value.substring(value.lastIndexOf(digSep) + 1).length() -
						tmp2.length()) > precision)
					return false;
			} else {
				if (value.substring(value.lastIndexOf(digSep) + 1).length() -
						tmp2.length() > precision)
					return false;
			}
		}
		return true;
	}

	/**
	 * Reads a locale-formatted string with dft and returns the parsed Number's toString, i.e. its
	 * Java form; e.g. "12,5" with a comma separator gives "12.5". An empty string is returned
	 * unchanged.
	 */
	public String getLocalizedValue(String value) throws NumberFormatException {
		String res = value;

		if (value.length() == 0)
			return value;

		// A trailing ".0" is cut off before parsing, so "7.0" is read as "7".
		if (value.endsWith(".0")) {
			value = value.substring(0, value.length() - 2);
		}

		ParsePosition pos = new ParsePosition(0);
		Number num = dft.parse(value, pos);
		// When nothing parses, num is null and the index stays 0, so any non-empty input throws
		// below. When parsing succeeds but leaves characters over, as in "12abc", it also throws.
		if (num != null)
			res = num.toString();

		if (value.length() != pos.getIndex()) {
			throw new NumberFormatException();
		}

		return res;

	}

	public String getLocalizedValue(String value, int precision)
			throws NumberFormatException {
		String res = value;

		if (value.length() == 0)
			return value;

		if (value.endsWith(".0")) {
			value = value.substring(0, value.length() - 2);
		}

		ParsePosition pos = new ParsePosition(0);
		Number num = dft.parse(value, pos);
		if (num != null)
			res = num.toString();

		if (value.length() != pos.getIndex()) {
			throw new NumberFormatException();
		}

		// After the same parsing as the one-argument form, NumberUtils.getPrecision checks the
		// Java-form result. A value above precision throws with the
		// ITEM_INFO_ERROR_NUMERIC_FORMAT1 text built from the original input.
		if (NumberUtils.getPrecision(res) > precision) {
			throw new NumberFormatException(
					this.getMessage(
							ResourceList.ITEM_INFO_ERROR_NUMERIC_FORMAT1,
							new Object[] { value }).toString());
		}

		return res;

	}

	/**
	 * Accepts only a fully parsed whole number: "12" returns "12". "12,5" with a comma separator
	 * throws because the input contains the separator after its first character, and leftover text
	 * such as "12x" also throws.
	 */
	public String getIntFromLocaizedValue(String value)
			throws NumberFormatException {
		String res = value;

		ParsePosition pos = new ParsePosition(0);
		Number num = dft.parse(value, pos);
		if (num != null)
			res = num.toString();

		if (pos.getIndex() == value.length()) {
			if (res.toString().indexOf('.') > 0 || value.indexOf(digSep) > 0) {
				throw new NumberFormatException(
						"Invalid Integer Value : [ " + value + " ] ");
			} else {
				return res;
			}
		} else {
			throw new NumberFormatException("Invalid Integer Value : [ "
					+ value + " ] ");
		}
	}

	/**
	 * Builds the list on the first call and caches it, synchronized so that concurrent first calls
	 * share one list. Each sub-directory name is split at '_' into language, country and variant,
	 * e.g. "pt_BR" gives pt and BR. The description comes from that directory's
	 * system_resource_bundle/info.xml.
	 */
	public static synchronized ArrayList getLocales() {
		if (null != localeList) {
			return localeList;
		}
		localeList = new ArrayList();
		File file = new File(LOCALE_XML_TOP);
		File[] localeDirs = file.listFiles();
		// These codes are declared outside the loop and reset for each directory, so a directory
		// name with fewer parts, such as "fr", gets an empty country and variant.
		String languageCode = "";
		String countryCode = "";
		String variantCode = "";

		// Plain files are skipped. A directory whose info.xml cannot be read or parsed is also
		// skipped, with a warning.
		for (int i = 0; i < localeDirs.length; ++i) {
			File localeFile = localeDirs[i];
			if (localeFile.isDirectory()) {
				String locale = localeFile.getName();
				countryCode = "";
				variantCode = "";

				StringTokenizer st = new StringTokenizer(locale, "_");
				if (st.hasMoreTokens()) {
					languageCode = st.nextToken();
					if (st.hasMoreTokens()) {
						countryCode = st.nextToken();
						if (st.hasMoreTokens())
							variantCode = st.nextToken();
					}
				}

				FileInputStream fis = null;
				InputStreamReader fr = null;
				FileReader fr2 = null;
				Document doc = null;

				String langPath = localeFile.getPath() + "/"
						+ SYSTEM_RESOURCE_BUNDLE + "/info.xml";
				String languageDescription = "";

				boolean localeFound = true;
				try {
					logger.debug("Opening lang.xml file (" + langPath + ")...");
					// Uses the same UTF-8 first, platform-encoding second fallback as the instance
					// parsers.
					try {
						fis = new FileInputStream(langPath);
						fr = new InputStreamReader(fis, "UTF-8");
						doc = XMLUtils.read(fr, false);
					} catch (Throwable e) {
						fr2 = new FileReader(langPath);
						doc = XMLUtils.read(fr2, false);
					}

					Node root = doc.getDocumentElement();
					// A root without the description attribute gives "", and the locale is still
					// listed.
					if (root instanceof Element)
						languageDescription = ((Element) root)
								.getAttribute(LANGUAGE_DESCRIPTION);

				} catch (Exception e) {
					logger.warn("Unable to open/process language file: ("
							+ langPath + ")...");
					localeFound = false;
				}

				if (localeFound) {
					AustinLocale newLocale = new AustinLocale(
							languageCode, countryCode, variantCode,
							languageDescription);
					localeList.add(newLocale);
				}
			}
		}

		return localeList;
	}

	/**
	 * Re-reads the layout, system and custom bundles of this locale.
	 */
	public void reload() {
		// Nothing is cleared first. Entries are overwritten only where the files define them, so
		// an id removed from a file keeps its earlier value and custom messages accumulate.
		this.parsePagesXML(localeString);
		this.parseXMLs();
		this.parseCustomXMLs();
	}

	/**
	 * Common view of Image and Map for callers that need only the alternate text and rendering
	 * with a chosen alt.
	 */
	public interface ImageMapLink {

		public String toString(String alt);

		public String getAlt();
	}

	/**
	 * Builds a Map from the given text and alt; the new Map is not stored in any bundle.
	 */
	public static Map newDynMap(String text, String alt) {
		return new Map(text, alt);
	}

	public static Map dup (Map m, String alt) {
		// DEFAULT_ALT is null, so passing null keeps m's alt, while any other value, "" included,
		// replaces it.
		String tmp_alt = alt != Map.DEFAULT_ALT ? alt : m.getAlt();

		return new Map(m.getText(), tmp_alt);
	}

	/**
	 * The image takes its locale from the context, and src is used as given.
	 */
	public static Image newDynImage (
				AustinContext ctx, String src, String alt,
				int width, int height, String align, String name
			) {
		return new Image(ctx.getLocaleContext().getLocale(), src, alt,
				width, height, align, name);
	}

	/**
	 * These overloads take every attribute they are not given from i and pass everything to the
	 * seven-argument dup.
	 */
	public static Image dup (AustinContext ctx, Image i, String alt) {
		return dup(ctx, i, alt, i.getWidth(), i.getHeight(), i.getAlign(), i.getName());
	}

	public static Image dup (AustinContext ctx, Image i, int width, int height, String align) {
		return dup(ctx, i, i.getAlt(), width, height, align, i.getName());
	}

	public static Image dup (AustinContext ctx, Image i, int width, int height, String align, String name) {
		return dup(ctx, i, i.getAlt(), width, height, align, name);
	}

	/**
	 * Each argument equal to its DEFAULT constant (-1 or null) takes the value from i. For
	 * example, dup(ctx, i, null, 20, -1, null, null) sets width 20 and keeps i's alt, height,
	 * align and name. The source loses "/locales/" plus the context's locale string, so
	 * "/img/locales/fr_FR/a.gif" becomes "/img/a.gif" for fr_FR.
	 */
	public static Image dup (
			AustinContext ctx, Image i, String alt, int width, int height, String align, String name
	) {
		String tmp_alt = alt != Image.DEFAULT_ALT ? alt : i.getAlt();
		int tmp_width = width != Image.DEFAULT_WIDTH ? width : i.getWidth();
		int tmp_height = height != Image.DEFAULT_HEIGHT ? height : i.getHeight();
		String tmp_align = align != Image.DEFAULT_ALIGN ? align : i.getAlign();
		String tmp_name = name != Image.DEFAULT_NAME ? name : i.getName();

		return new Image(ctx.getLocaleContext().getLocale(),
				// hack to chop off local-specific code
				StringUtils.replaceString(i.getSrc(),
					"/locales/" + ctx.getLocaleContext().getLocale().toString(),
					""
				),
				tmp_alt, tmp_width, tmp_height, tmp_align, tmp_name
		);
	}

	/**
	 * Data for an HTML img tag: source, alternate text and optional size, border, align and name,
	 * where -1 and null mean the attribute is left out. Each public toString overload replaces a
	 * different subset of the stored attributes for one rendering, without changing the object.
	 */
	public static class Image implements ImageMapLink, Cloneable {
		public static final int DEFAULT_WIDTH = -1;
		public static final int DEFAULT_HEIGHT = -1;
		public static final int DEFAULT_BORDER = -1;
		public static final String DEFAULT_ALIGN = null;
		public static final String DEFAULT_NAME = null;
		public static final String DEFAULT_ALT = null;

		private String _src;
		private String _alt;
		private int _height = Image.DEFAULT_HEIGHT;
		private int _width = Image.DEFAULT_WIDTH;
		private int _border = Image.DEFAULT_BORDER;
		private String _align = Image.DEFAULT_ALIGN;
		private String _name = Image.DEFAULT_NAME;

		Image(Locale locale, String src, String alt) {
			_src = src;
			_alt = alt;
		}

		Image(Locale locale, String src, String alt, int width, int height, String align, String name) {
			_src = src;
			_alt = alt;
			_width = width;
			_height = height;
			_align = align;
			_name = name;
		}

		public String toString(String alt, int width, int height, String align, String name) {
			return toString(_src, alt, width, height, align, name, _border);
		}
		public String toString(String alt, int width, int height, String align, int border) {
			return toString(_src, alt, width, height, align, _name, border);
		}
		public String toString(String alt, int width, int height, String align) {
			return toString(_src, alt, width, height, align, _name, _border);
		}
		public String toString(int width, int height, String align, String name) {
			return toString(_src, _alt, width, height, align, name, _border);
		}
		public String toString(String align, int border) {
			return toString(_src, _alt, _width, _height, align, _name, border);
		}
		public String toString(String align, String alt, int border) {
			return toString(_src, alt, _width, _height, align, _name, border);
		}
		public String toString(int width, int height, String align) {
			return toString(_src, _alt, width, height, align, _name, _border);
		}

		public String toString(String alt) {
			return toString(_src, alt, _width, _height, _align, _name, _border);
		}

		public String toString() {
			return toString(_alt);
		}

		public String toString(int width, int height, int border) {
			return toString(_src, _alt, width, height, _align, _name, border);
		}

		/**
		 * border=0 always comes first and src is unquoted, while alt and name are quoted. Each
		 * optional attribute is left out when it is -1, null or "", but its separating spaces
		 * remain. For example, src a.gif, alt "Logo" and width 10 yield border=0, src=a.gif,
		 * alt="Logo" and width=10, in that order.
		 */
		private String toString(String src, String alt, int width, int height, String align, String name, int border) {
			String title =
					(alt == Image.DEFAULT_ALT) ||
                    (alt.equals(""))
						? "" : "alt=\"" + alt + "\"";
			String extra =
				(height == -1 || height == Image.DEFAULT_HEIGHT ? "" : " height=" + height) + " " +
				(width == -1 || width == Image.DEFAULT_WIDTH ? "" : " width=" + width) + " " +
				(border == -1 || border == Image.DEFAULT_BORDER ? "" : " border=" + border) + " " +
				(align == Image.DEFAULT_ALIGN || ("").equals(align) ? "" : " align=" + align) + " " +
				(name == Image.DEFAULT_NAME || "".equals(name) ? "" : " name='" + name + "'");

			return "<img border=0 src=" +
						src + " " + title + " " + extra +
					">";
		}

		public String getSrc() {
			return _src;
		}
		public String getAlt() {
			return _alt;
		}
		public int getWidth() {
			return _width;
		}
		public int getHeight() {
			return _height;
		}
		public String getAlign() {
			return _align;
		}

		/**
		 * getImage returns the stored object, so setAlign on it changes the image for every later
		 * caller; cloneImage gives a separate copy first.
		 */
		public void setAlign(String align) {
			_align = align;
		}
		public String getName() {
			return _name;
		}

		/**
		 * Returns a shallow copy of this image. Map.cloneMap works the same way.
		 */
		public Image cloneImage() {
			try {
				return (Image) this.clone();
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}
	} // end of "Image" class

	/**
	 * Data for an HTML map element. text goes out verbatim as the body, and alt becomes a quoted
	 * title attribute, left out when null or "". For example, text "<area>" with alt "Nav" gives
	 * <map title="Nav"><area></map>.
	 */
	public static class Map implements ImageMapLink, Cloneable {
		public static final String DEFAULT_ALT = null;
		private String _text;
		private String _alt;

		public Map(String text, String alt) {
			_text = text;
			_alt = alt;
		}

		public String toString(String text, String alt) {
			String title =
					(alt == Map.DEFAULT_ALT) ||
                    (alt.equals(""))
							? "" : "title=\"" + alt + "\"";

			return "<map " + title + ">" + text + "</map>";
		}

		public String toString(String alt) {
			return toString(_text, alt);
		}

		public String toString() {
			return toString(_text, _alt);
		}

		public String getText() {
			return _text;
		}
		public String getAlt() {
			return _alt;
		}

		/**
		 * Returns a shallow copy, as cloneImage does.
		 */
		public Map cloneMap() {
			try {
				return (Map) this.clone();
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}
	} // end of "Map" class

	private class xmlFileFilter implements FilenameFilter {

		public boolean accept(File dir, String name) {
			// Accepts names ending in ".xml" (case-sensitive). A name that is exactly ".xml" also
			// passes.
			if (name.endsWith(".xml")) {
				return true;
			}
			return false;
		}
	} // end of "xmlFileFilter" class
} /* class MessageBundle */
