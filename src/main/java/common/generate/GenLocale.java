package common.generate;

import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Reads build/tmp/messages.xml and generates the ResourceList and
 * AvailableBeanTypes classes, the en_US message XML files, the layout XML,
 * the javascript include files, enum classes, site maps and privileges.
 * 
 */
public class GenLocale {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String bundleClassName = "MessageBundle";
	private static final String SYSTEM_RESOURCE_BUNDLE = "system_resource_bundle";
	public static final String PUBLIC_HTML = Const.TOP + "/public_html";

	public static final String newline = System.getProperty("line.separator");
	public static final String TAB = "  ";
	private static String sFinalOrNot = "true".equals(Configuration.getValue("production_code")) ? "final " : "";

	private static final String messagesFile = Const.TOP
			+ "/build/tmp/messages.xml";
	private static String sPrivilegeXMLPath = "";

	// Module types
	private static final String MODULE = "module";
	
	// Message types
	private static final String MESSAGE = "message";
	private static final String IMAGE = "image";
	private static final String MAP = "map";
	private static final String PAGE = "page";
	
	private static final String HELP_PAGE = "help_page"; 

	private static final String HELP_LAYOUT_LIST = "help_layout_list";
	private static final String RELATED_LIST = "related_list";
	public static final String LAYOUT = "layout_page";
	public static final String TOP_LAYOUT = "top_layout_page";
	private static final String LAYOUT_TYPE = "layout";
	private static final String TEXT = "text";
	private static final String ALT = "alt";
	private static final String SRC = "src";
	public static final String URL = "url";

	// Message attributes
	public static final String TITLE = "title";
	public static final String DESC = "desc";
	private static final String BTNSTR = "btnstr";

	// JavaScript stuff

	public static final String INCLUDEDBY = "includedby";

	public static final String JAVASCRIPT = "javascript";

	public static final String NAMESPACE = "namespace";  //the name space

	public static final String FILE = "file";
	// Audit stuff
	public static final String AUDIT_GROUPS = "audit_groups";

	public static final String AUDIT_GROUP = "audit_group";

	public static final String AUDIT = "audit";

	public static final String DISPLAY = "display";

	// event stuff
	public static final String GROUP = "group";

	public static final String EVENT = "event";

	// object type stuff
	public static final String OBJECT_TYPE = "object_type";
	public static final String ACTION = "action";

	public static final String WEBACTION = "webaction";
	// Error types
	public static final String ERROR = "error";
	public static final String ID_NUM = "idnum";
	private static final String BASE = "base";

	private static final String SHORT_DESC = "short_desc";
	private static final String LONG_DESC = "long_desc";
	public static final String USER_VIEWABLE = "userviewable";

	// Enum types
	private static final String HELP = "help";
	private static final String ENUM = "enum";
	public static final String ENTRY = "entry";
	public static final String ID = "id";
	public static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String SHOW = "show";

	// Generic attributes
	private static final String MESSAGE_DESCRIPTION = "description";

	// Generic error message constants
	private static final String GENERIC_ERROR_MESSAGE = "GENERIC_ERROR_MESSAGE";
	private static final String GENERIC_ERROR_MESSAGE_SHORT_DESC = "Error: ";
	private static final String GENERIC_ERROR_MESSAGE_LONG_DESC = "An error has occurred in the application.";
	private static final String GENERIC_ERROR_MESSAGE_ID = "00-001";
	
	
	/*
	 * *******************************************************
	 * 
	 * Output buffers
	 * 
	 * *******************************************************
	 */
	// Superclass output
	private static final StringBuffer superClass = new StringBuffer(1024 * 32);
	private static final StringBuffer beanTypesClass = new StringBuffer();
	private static final ArrayList beanTypesList = new ArrayList();

	// constant for different types of select beans strings
	private final static int SelectText = 0;
	private final static int SelectDropdown = 1;
	private final static int SelectRadio = 2;
	private final static int SelectScript = 3;

	// map of StringBuffers, one for each message type, e.g. 'error', 'info'
	private HashMap typeBuffers;

	/*
	 * file path of generated include files. It is under public_html folder
	 */
	private static final String INCLUDEDIR = "/js/includefiles/";
	/*
	 * The default header of include file: imports the classes needed to get
	 * the localized messages.
	 */
	public static final String includeBegin = 
		newline
	    +"<%@ page import=\"common.context.*\" %>" + newline
	    +"<%@ page import=\"common.locale.ResourceList\" %>" + newline
	    +"<%@ page import=\"common.jspTools.UtilBean\" %>" + newline
	    +"<%@ page import=\"common.menu.Tools\" %>" + newline
	    +"<%@ page import=\"common.util.Const\" %>" + newline
	    +"<%@ page import=\"common.util.Configuration\" %>" + newline
	    +"<%@ page import=\"common.util.StringUtils\" %>" + newline
	    +"<%@ page contentType=\"text/html;charset=UTF8\" %>" + newline + ""+newline
	    +"<%" + newline
	    +"// This file is generated by GenLocale!! DO NOT EDIT!!!" + newline
	    +"// This file is generated by GenLocale!! DO NOT EDIT!!!" + newline
	    +"//" + newline
	    +"// As of now, all JS Strings are defined in com/ibm/ccd/*/xml/resources/javascript_*.xml and common/locale/modules/info/javascript.xml" + newline
	    +"%>" + newline
	    +newline;
	/*
	 * default footer of the include file.
	 */
	public static final String includeEnd = "</script>" + newline;

	/*
	 * jsIncludeFileMap maps the included file name (Key) to its
	 * IncludeFileInfo (Value).
	 */
	private HashMap jsIncludeFileMap;

	// **************************************************************************
	// define an inner class, which will help us to know how many include files
	// there are
	// **************************************************************************
	private class IncludeFileInfo {
		/*
		 * nameSpace: the including directory,  the same as the name space. 
		 */
		public String nameSpace;
		
		/*
		 * includeFileName: the including file name (under /public_html/js/includefiles/)
		 */
		public String includeFileName;
		/*
		 * strBuffer: the body of the include file.
		 */
		public StringBuffer strBuffer;
		
		public String className;

		/*
		 * IncludeFileInfo(): constructor for writing header of include file.
		 * 
		 * @ param file_name : included file of caller, such as admin.view.jsp,
		 *        audit.view.jsp ..... we will store the elements into
		 *        strBuffer.
		 */
		public IncludeFileInfo(String name_space, String file_name) {
			/*
			 * assign nameSpace
			 */
			nameSpace = name_space;

			/*
			 * initiate StringBuffer
			 */
			strBuffer = new StringBuffer();

			/*
			 * is used for replacing the '.' by '_' of file_name tmpBuffer: used
			 * for hand file_name The file_name is something like "admin.view",
			 * we want to make it to "admin_view_include.jsp". then the tmpBuffer
			 * will store "admin_view_" to the strBuffer.
			 */
			StringBuffer tmpBuffer = new StringBuffer();
			StringTokenizer st = new StringTokenizer(file_name, ".");
			while (st.hasMoreTokens()) {
				tmpBuffer.append(st.nextToken());
				tmpBuffer.append("_");
			}
			// append "include.jsp" to the tmpBuffer
			tmpBuffer.append("include.jsp");

			/*
			 * now tmpBuffer holds the ( eg. misc_include.jsp )
			 */
			includeFileName = tmpBuffer.toString();

			// initialize the strBuffer, with file_name included.
			initBuffer(file_name);
		}

		/*
		 * initBuffer() : write below codes to strBuffer. The class name is
		 * the lower-cased part of file_name before the first '.'
		 * 
		 * @param file_name = code group, such as "admin.view"(eg.) ***it should
		 * contain dot(".") in between. Else it will through exception
		 */
		public void initBuffer(String file_name) {
			className = "";
			int i = file_name.indexOf('.');
			// if '.' found, take the part before it
			if (i != -1) {
				className = file_name.substring(0, i).toLowerCase();
			} else {
				throw new RuntimeException(
						"Error in includeby node of javascript message...\n");
			}

			// now write codes to strBuffer
			// including the common.locale package, and import the Class I want
			// to use.
			strBuffer.append(includeBegin);
			
			// set the Cache-Control header unless max_js_timeout is '0'
			strBuffer.append("<%" + newline);
			strBuffer
					.append("    if(!Configuration.getValue(\"max_js_timeout\",\"0\").equals(\"0\"))"
							+ newline);
			strBuffer
					.append("        response.setHeader(\"Cache-Control\",\"max-age=\"+Configuration.getValue(\"max_js_timeout\",\"0\")+\", must-revalidate\");"
							+ newline);
			strBuffer.append("%>" + newline);

			strBuffer
					.append("<jsp:useBean id=\"ctx\" scope=\"session\" class=\"common.context.AustinContext\"/>"
							+ newline + newline);

			// start write javascript text to StringBuffer
			strBuffer.append("function " + className + "()" + newline + "{"
					+ newline);
		}

		/*
		 * appendToBuffer() : add new items into the include file; it will add
		 * a "this.XXX_YYY_JS = ..." line reading message {messageName} from
		 * the context. The XXX_YYY is the formatted {nodeName}
		 * 
		 * @param nodeName : the node's name
		 * 
		 * @param messageName
		 */
		public void appendToBuffer(String nodeName, String messageName) {
			nodeName = formatName(nodeName);
			
			String str = "  this." +nodeName.toUpperCase()+
			    "_JS = \"<%=StringUtils.escapeForJS(ctx.getMessage(ResourceList." + messageName + ").toString())%>\";" + newline;
			strBuffer.append(str);
		}

		/**
		 * checkSubFolder adds a sub folder if it does not exist
		 * 
		 */
		public void CheckSubFolder(){
			//get the path to sub folder
			File subFolder = new File(PUBLIC_HTML + INCLUDEDIR + nameSpace);
			if(!subFolder.exists()) //check if exist
				subFolder.mkdirs(); //make if does not exist
		}
		
		/*
		 * writeIncludeFile() : the footer of include file will be written
		 * afterward.
		 */
		public void writeIncludeFile() {
			// store footer and line changing
			strBuffer.append("  return this;" + newline +"}"+newline+ newline);
			
			strBuffer.append("var  "+ className.toUpperCase() + " = " + className+"();"+newline+newline);

			//check sub folder
			CheckSubFolder();
			
			// make folder and write file to the folder. 
			String destFileName = PUBLIC_HTML + INCLUDEDIR + nameSpace + "/" + includeFileName;

			try {
				Writer destFile = new OutputStreamWriter(
						new FileOutputStream(destFileName), "UTF-8");
				destFile.write(strBuffer.toString());
				destFile.close();
			} catch (Exception e) {
				throw new RuntimeException(
						"Error in generating include files ...\n");
			}
		}

		public String getFileInfo() {
			StringBuffer tmpStr = new StringBuffer();
			tmpStr.append(this.nameSpace).append("/").append(this.includeFileName);
			return tmpStr.toString();
		}
	}

	// **************************************************************************
	// jobs done to generate the include files
	// **************************************************************************

	/*
	 * outputIncludeFiles(): go through every item in jsIncludeFileMap and
	 * write its include file.
	 */
	private void outputIncludeFiles() {

		Iterator keyIterator = jsIncludeFileMap.keySet().iterator();
		while (keyIterator.hasNext()) {
			// get the file name(s) ---- that is the keys
			String fileName = (String) keyIterator.next();
			IncludeFileInfo curInclude = (IncludeFileInfo) jsIncludeFileMap
					.get(fileName);
			curInclude.writeIncludeFile();
		}
	}

	/*
	 * Types of messages, e.g. 'error', 'info'
	 */
	private static String[] availableMessageTypes = { "enum_str", "info",
			"lexicon", "javascript", "error", "image", "map" };

	
	/**
	 * getStringBufferForType returns the StringBuffer for given XML type
	 * 
	 * @param type
	 *            the XML type, e.g. 'error', 'info', etc.
	 */
	private StringBuffer getStringBufferForType(String type) {
		if (!typeBuffers.containsKey(type)) {
			StringBuffer strBuffer = new StringBuffer(32786);
			typeBuffers.put(type, strBuffer);
			return strBuffer;
		} else
			return (StringBuffer) typeBuffers.get(type);
	}

	/**
	 * isAvailableMessageType checks whether the given messageType is available as
	 * defined in the private static array of availableMessageTypes
	 * 
	 * @param type
	 *            the message Type to check
	 */
	private boolean isAvailableMessageType(String type) {
		for (int i = 0; i < availableMessageTypes.length; i++) {
			if (availableMessageTypes[i].equals(type)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * outputMessageFiles writes the files themselves, e.g. error.xml, info.xml
	 * 
	 * @param xmlFilePath
	 *            the path to place the locale XML files
	 */
	private void outputMessageFiles(String xmlFilePath) {
		try {
			
			File file = null;
			
			// check and create system_resource_bundle
			file = new File(xmlFilePath + "/en_US/" + SYSTEM_RESOURCE_BUNDLE);
			if (!file.exists() || (file.exists() && !file.isDirectory()))
				file.mkdirs();
				
			// loop thru all types of messages, e.g. 'error', 'info', etc.
			for (Iterator keyIterator = typeBuffers.keySet().iterator(); keyIterator
					.hasNext();) {
			
				String type = (String) keyIterator.next();
				StringBuffer strBuffer = new StringBuffer();

				strBuffer.append(xmlBegin);
				strBuffer.append(getStringBufferForType(type).toString());
				strBuffer.append(xmlEnd);

				// output the file
				Writer xmlFile = new OutputStreamWriter(
						new FileOutputStream(xmlFilePath + "/en_US/" + SYSTEM_RESOURCE_BUNDLE + "/" + type + ".xml"), "UTF-8");
				xmlFile.write(strBuffer.toString());
				xmlFile.close();
			}

		} catch (Exception e) {
			throw new RuntimeException("Error write message XMLs...\n" + e);
		}
	}

	// File's header and ender
	private static final String xmlBegin =
	"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + newline +
	"<!-- Generated by GenLocale !!!  DO NOT MODIFY !!! -->" + newline +
	"<!-- Modify files in $TOP/src/java/common/locales/modules/ -->" + newline +
	"<trigoResources locale=\"en_US\" " +
	"description=\"English (US)\" " +
	"version=\"1.0\">" + newline;
	
	private static final String xmlEnd =
	"</trigoResources>" + newline;
	
	public static final String formatName(String resourceName) {
		StringBuffer formattedName = new StringBuffer(resourceName.length() + 1);
		resourceName = resourceName.toUpperCase();
		boolean isLeadingSpace = true;
		boolean sawSpace = false;

		for( int i = 0; i < resourceName.length(); i++ ) {
			char c;
			if( (c=resourceName.charAt(i)) == ' ' )
				sawSpace = true;
			else {
				if( sawSpace && !isLeadingSpace ) {
					formattedName.append('_');
					sawSpace = false;
				}

				isLeadingSpace = false;
				formattedName.append(c);
			}
		}
		return formattedName.toString();
	}
		
	private static final StringBuffer siteMapOutput = new StringBuffer(1024*32);
	private static final StringBuffer privilegeOutput = new StringBuffer(1024*32);
	private static final StringBuffer pagesOutput = new StringBuffer(1024*32);
	private static final Hashtable m_htPages = new Hashtable();

	// StringBuffers for the final output
	private StringBuffer messageNumbersBuf;
	private StringBuffer messageHashMapBuf;
	private StringBuffer subMsgHMBuf;
	private StringBuffer pageHashMapBuf;

	// Names already registered, used to skip duplicates
	private HashMap messageNumbersTable;
	private HashMap pageNumbersTable;

	// Message and page counts
	private int totalMessageCnt;
	private int totalPageCnt;
	
	// Submessage hashmap function counter
	private int totalSubMessageCnt;
	
	// Is a submessage function open?
	boolean bSubMsgOpen;

	/*
	 * Creates the module specific items: enum classes, site maps and
	 * privileges
	 */
	private static final void processModules(Node root) {
		ArrayList modules = null;

		// Find all the modules nodes.
		try {
			modules = XMLUtils.findNodes(root, MODULE);
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}

		for (int i = 0; i < modules.size(); i++) {
			Node node = (Node) modules.get(i);
			if (node instanceof Element && node.getNodeName().equals(MODULE)) {
				Element moduleElement = (Element) node;
				if (moduleElement.getAttribute(TYPE).equals(ENUM)) {
					NodeList enums = node.getChildNodes();
					for (int j = 0; j < enums.getLength(); j++) {
						Node enumNode = enums.item(j);
						if (enumNode instanceof Element
								&& enumNode.getNodeName().equals(ENUM))
							EnumGenerator.writeEnumClass(enumNode);
					}
				} else if (moduleElement.getAttribute(TYPE).equals(LAYOUT_TYPE)) {
					String siteMapPath = PUBLIC_HTML + "/" + "site_map" + "_"
							+ moduleElement.getAttribute(NAME) + ".jsp";

					siteMapOutput.setLength(0);
					privilegeOutput.setLength(0);
					// Add the generated strings
					siteMapOutput.append(PageGenerator.siteMapPrefix());
					privilegeOutput.append(PrivilegeGenerator.privilegePrefix());
					NodeList layoutPages = node.getChildNodes();
					for (int j = 0; j < layoutPages.getLength(); j++) {
						Node layoutNode = layoutPages.item(j);
						if (layoutNode instanceof Element
								&& layoutNode.getNodeName().equals(TOP_LAYOUT)) {
							String topPageId = ((Element) layoutNode)
									.getAttribute(ID);
							// Generate the site map
							siteMapOutput.append(PageGenerator.siteMapNode(
									layoutNode, j));
							// The possible exception is intentionally caught
							// higher
							// up so that the failure exits.
							try {
								PageGenerator.processTopLayoutPage(layoutNode,
										topPageId, m_htPages);
							} catch (Exception e) {
								throw new RuntimeException(
										"Error generating pages: " + e);
							}
							try {
								privilegeOutput
										.append(PrivilegeGenerator
												.processLayouts(layoutNode, j,
														m_htPages));
							} catch (Exception e) {
								e.printStackTrace();
								throw new RuntimeException(
										"Error generating privileges: " + e);
							}
						}
					}
					siteMapOutput.append(PageGenerator.siteMapSuffix());
					// Write the privileges first
					try {
						PrivilegeGenerator.writePrivileges(node, (Hashtable)m_htPages.clone(),
								privilegeOutput);
					} catch (Exception e) {
						throw new RuntimeException(
								"Error writing privileges: " + e);
					}
					// Write out site map JSP file
					try {
						System.out.println( "generating " + StringUtils.escapeTop( siteMapPath ) );
						new PrintStream(new FileOutputStream(siteMapPath))
								.print(siteMapOutput);
					} catch (Exception e) {
						throw new RuntimeException(
								"Error writing site_map JSP...\n" + e);
					}
				}
			}
		}
	}
	
	public static final String formatName(String prefix, String resourceName) {
		StringBuffer formattedName = new StringBuffer(prefix.length() + resourceName.length() + 1);
		prefix = prefix.toUpperCase();
		formattedName.append(prefix);
		formattedName.append("_");
		resourceName = resourceName.toUpperCase();
		boolean isLeadingSpace = true;
		boolean sawSpace = false;

		for( int i = 0; i < resourceName.length(); i++ ) {
			char c;
			if( (c=resourceName.charAt(i)) == ' ' )
				sawSpace = true;
			else {
				if( sawSpace && !isLeadingSpace ) {
					formattedName.append('_');
					sawSpace = false;
				}

				isLeadingSpace = false;
				formattedName.append(c);
			}
		}
		return formattedName.toString();
	}
	
	private final void genAuditDisplayXML(Node root) {
		ArrayList audit_groups = null;
		StringBuffer typeBuffer = getStringBufferForType("info");
		
		typeBuffer.append(
						"<!-- **************** BEGIN ******************* -->"
								+ newline
								+ "<!-- Source file should be /src/java/common/audit/audit.xml -->"
								+ newline
								+ "<!-- ****************************************** -->"
						+ newline);
		// Find all the audit_groups nodes in the given XML document
		try {
			audit_groups = XMLUtils.findNodes(root, AUDIT_GROUPS);
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}

		// Loop through every audit groups node...
		for (int i = 0; i < audit_groups.size(); i++) {
			// get the next note...
			Node audit_groupsNode = (Node) audit_groups.get(i);
			// find audit group nodes which are children of the current
			// audit_groups node
			ArrayList auditgroups = XMLUtils.findNodes(audit_groupsNode,
					AUDIT_GROUP);
			// go through every audit group nodes
			for (int j = 0; j < auditgroups.size(); j++) {
				Node auditgroupNode = (Node) auditgroups.get(j);
				// find the value of "name" attribute as groupName
				String auditgroupName = XMLUtils.getAttribute(auditgroupNode,
						NAME, true);

				// write comment to indicate which is the current group which is
				// writing...
				typeBuffer.append(newline
						+ "<!-- **************** audit groups is   " + auditgroupName
						+ "    ******************* -->" + newline + newline);

				// find child-nodes of auditgroupNode
				NodeList audits = auditgroupNode.getChildNodes();

				// go through every child node...
				for (int z = 0; z < audits.getLength(); z++) {
					Node auditNode = audits.item(z);
					// if the attribute of auditGroup has to be displayed...
					if (auditNode instanceof Element) {
						Element auditElement = (Element) auditNode;
						String auditName = auditElement.getAttribute(NAME);
						String auditDisplay = auditElement.getAttribute(DISPLAY);
						if (!auditDisplay.equals("")) {
							String messageName = formatName("AUDIT_DISPLAY_INFO",
									auditName);

							typeBuffer
									.append(makeMessageNodeRaw(messageName, auditDisplay));
						}
					}
				}
			}
		}
		typeBuffer.append(newline
				+ "<!-- ************************ END ************************** -->"
				+ newline
				+ "<!-- Source file: /src/java/common/audit/audit.xml in the enums directory -->"
				+ newline
				+ "<!-- ******************************************************* -->"
				+ newline + newline + newline);

	}

	private final void genEventDescXML(Node root) {
		ArrayList groups = null;
		StringBuffer typeBuffer = getStringBufferForType("info");
		
		typeBuffer.append(
						"<!-- **************** BEGIN ******************* -->"
								+ newline
								+ "<!-- Source file should be xml files under common/event/xml/events/ or com/ibm/ccd/connectivity/xml/events/ -->"
								+ newline
								+ "<!-- ****************************************** -->"
						+ newline);
		ArrayList paramNameList = new ArrayList();
		// Find all the group nodes in the given XML document of events
		try {
			groups = XMLUtils.findNodes(root, GROUP);
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}

		// Loop through every events groups node...
		for (int i = 0; i < groups.size(); i++) {
			// get the next note...
			Node groupNode = (Node) groups.get(i);
			// get group name which will help to format groupId
			String groupName = XMLUtils.getAttribute(groupNode, NAME, true);
			if (groupName != "" && groupName != null) {
				String msgName = formatName("EVENT_GROUP_INFO", groupName);
				typeBuffer.append(makeMessageNodeRaw(msgName, groupName));
			}

			// write comment to indicate which is the current group which is
			// writing...
			typeBuffer
					.append(newline + "<!-- **************** groups is   "
							+ groupName + "    ******************* -->"
							+ newline + newline);

			// find event nodes which are children of the current group node
			ArrayList events = XMLUtils.findNodes(groupNode, EVENT);
			// go through every events nodes
			for (int j = 0; j < events.size(); j++) {
				Node eventNode = (Node) events.get(j);
				// find the value of "name" attribute as eventId
				String eventName = XMLUtils.getAttribute(eventNode, NAME, true);

				// find the value of "desc" as the description of event message
				String eventDesc = XMLUtils
						.getNodeValue(eventNode, DESC, "").trim();
				if (!eventDesc.equals("")) {
					String messageName = formatName("EVENT_DESC_INFO",
							eventName);
					typeBuffer.append(makeMessageNodeRaw(messageName, eventDesc));
				}

				// find all parameters
				Node paramsNode = XMLUtils.findNode(eventNode, "params");
				ArrayList paramList = XMLUtils.findNodes(paramsNode, "param");
				for (int z = 0; z < paramList.size(); z++) {
					Node paramNode = (Node) paramList.get(z);
					String paramName = XMLUtils.getAttribute(paramNode, NAME);
					String viewable = XMLUtils.getAttribute(paramNode,
							"view");
					// if parmName is not empty and user is able to view these
					// parameters
					// and the list of paramNameList doesn't contain it yet
					if (!paramName.equals("") && viewable.equals("true")
							&& !paramNameList.contains(paramName.toUpperCase())) {
						// add the paramName to the param list contains paramName
						paramNameList.add(paramName.toUpperCase());

						String msgName = formatName("PARAM_INFO", paramName);
						typeBuffer.append(makeMessageNodeRaw(msgName, paramName));
					}
				}
			}
			typeBuffer
					.append(newline
							+ "<!-- ************************ END ************************** -->"
							+ newline
							+ "<!-- Source file should be xml files under common/event/xml/events/ or com/ibm/ccd/connectivity/xml/events/ -->"
							+ newline
							+ "<!-- ******************************************************* -->"
							+ newline + newline + newline);
		}
	}

	private final void genWebActionAltXML(Node root) {
		ArrayList webactions = null;
		StringBuffer typeBuffer = getStringBufferForType("info");
		
		typeBuffer.append(
						"<!-- **************** BEGIN ******************* -->"
								+ newline
								+ "<!-- Source file should be xml files under com/ibm/ccd/*/xml/webactions/ -->"
								+ newline
								+ "<!-- ****************************************** -->"
						+ newline);
		// Find all the webaction nodes in the given XML document
		try {
			webactions = XMLUtils.findNodes(root, WEBACTION);
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}

		// Loop through every webaction node...
		for (int i = 0; i < webactions.size(); i++) {
			// get the next note...
			Node webactionNode = (Node) webactions.get(i);
			// find the value of "name" attribute as webactionName
			String webactionName = XMLUtils.getAttribute(webactionNode, NAME,
					true);

			// find the value of "alt" where alt is a child of webaction node
			String webactionAlt = XMLUtils.getNodeValue(webactionNode, ALT, "")
					.trim();
			// find the value of "btnstr" where btnstr is a child of webaction
			// node
			String webactionBtnstr = XMLUtils.getNodeValue(webactionNode,
					BTNSTR, "").trim();
			if (!webactionAlt.equals("")) {
				String messageName = formatName(
						"WEBACTION_ALT_INFO", webactionName);
				typeBuffer.append(makeMessageNodeRaw(messageName, webactionAlt));
			}
			if (!webactionBtnstr.equals("")) {
				String messageName = formatName("WEBACTION_BTNSTR_INFO",
						webactionName);
				typeBuffer.append(makeMessageNodeRaw(messageName,
						webactionBtnstr));
			}
		}
		typeBuffer
				.append(newline
						+ "<!-- ************************ END ************************** -->"
						+ newline
						+ "<!-- Source file should be xml files under com/ibm/ccd/*/xml/webactions/ -->"
						+ newline
						+ "<!-- ******************************************************* -->"
						+ newline + newline + newline);

	}

	// this method is to gather info such as the name and desc of
	// object type and its action and its action's desc.
	private final void genObjectActionTypeDescXML(Node root) {
		ArrayList object_types = null;
		StringBuffer typeBuffer = getStringBufferForType("info");
		
		typeBuffer.append(
						"<!-- **************** BEGIN ******************* -->"
								+ newline
								+ "<!-- Source file should be xml files under /common/security/object_types/ -->"
								+ newline
								+ "<!-- ****************************************** -->"
						+ newline);

		// Find all the object_type nodes in the given XML document
		try {
			object_types = XMLUtils.findNodes(root, OBJECT_TYPE);
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}

		// Loop through every object type node...
		for (int i = 0; i < object_types.size(); i++) {
			// get the next note...
			Node object_typeNode = (Node) object_types.get(i);
			// find the value of "name" attribute as objectTypeName
			String objectTypeName = XMLUtils.getAttribute(object_typeNode,
					NAME, true);

			// find the desc of this object type
			String objectTypeDesc = XMLUtils.getNodeValue(object_typeNode, DESC,
					"").trim();
			// write comment to indicate which is the current group which is
			// writing...
			typeBuffer.append(newline
					+ "<!-- **************** objectType is   "
					+ objectTypeName + " desc is " + objectTypeDesc
					+ "   ******************* -->" + newline + newline);
			// if objectTypeDesc is not empty
			if (!objectTypeDesc.equals("")) {
				String messageName = formatName("OBJECT_TYPES_INFO",
						objectTypeName);
				typeBuffer.append(makeMessageNodeRaw(messageName, objectTypeName));

				messageName = formatName("OBJECT_TYPES_INFO", objectTypeName
						+ "_DESC");
				typeBuffer.append(makeMessageNodeRaw(messageName,
						objectTypeDesc));
			}

			// find nodes of action which is the daughters of currect
			// object_typeNode
			ArrayList actions = XMLUtils.findNodes(object_typeNode, ACTION);

			// go through every action
			for (int j = 0; j < actions.size(); j++) {
				Node actionNode = (Node) actions.get(j);
				// find the action's name
				String actionName = XMLUtils.getAttribute(actionNode, NAME,
						true);

				// find the desc of this action
				String actionDesc = XMLUtils.getNodeValue(actionNode, DESC, "")
						.trim();
				// if the actionName is not empty
				if (!actionName.equals("")) {
					String actionMsgName = formatName("OBJECT_TYPES_INFO",
							objectTypeName + "__" + actionName);
					// change "actionName_String" to "actionName String"
					typeBuffer.append(makeMessageNodeRaw(actionMsgName,
							actionName.replace('_', ' ')));
				}
				// if the actionDesc is not empty
				if (!actionDesc.equals("")) {
					String actionDescMsgName = formatName("OBJECT_TYPES_INFO",
							objectTypeName + "__" + actionName + "_DESC");
					typeBuffer.append(makeMessageNodeRaw(actionDescMsgName,
							actionDesc));
				}

			}

		}
		typeBuffer
				.append(newline
						+ "<!-- ************************ END ************************** -->"
						+ newline
						+ "<!-- Source file: /common/security/object_types/*.xml -->"
						+ newline
						+ "<!-- ******************************************************* -->"
						+ newline + newline + newline);

		// begin dealing with page obj.
		typeBuffer.append("<!-- **************** BEGIN ******************* -->"
				+ newline + "<!-- dealing with page objects -->" + newline
				+ "<!-- ****************************************** -->"
				+ newline);

		ArrayList modules = null;
		// Find all the modules nodes.
		try {
			modules = XMLUtils.findNodes(root, MODULE);
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}

		// loop through page, add page obj to resx
		for (int i = 0; i < modules.size(); i++) {
			Node node = (Node) modules.get(i);
			Element moduleElement = (Element) node;
			String moduleName = moduleElement.getAttribute(NAME);
			String type = moduleElement.getAttribute(TYPE);

			if (moduleName.equals(PAGE)) {
				NodeList pages = moduleElement.getChildNodes();
				for (int j = 0; j < pages.getLength(); j++) {
					Node pageNode = pages.item(j);
					if (pageNode instanceof Element) {

						Element pageElement = (Element) pageNode;
						String page_id = StringUtils.checkString(pageElement
								.getAttribute("id"), "");
						String page_name = StringUtils.checkString(pageElement
								.getAttribute("name"), "");

						if (!page_id.equals("")) {
							String messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
									page_id);
							typeBuffer.append(makeMessageNodeRaw(messageName,
									formatName( "PAGE_OBJ",page_id)));

							messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
									page_id + "_DESC");
							typeBuffer.append(makeMessageNodeRaw(messageName, "'"
									+ page_name + "' screen"));

							messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
									page_id + "__VIEW");
							typeBuffer.append(makeMessageNodeRaw(messageName,
									"View"));

							messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
									page_id + "__VIEW_DESC");
							typeBuffer.append(makeMessageNodeRaw(messageName,
									"View '" + page_name + "' screen"));
							typeBuffer.append(newline);
						}

					}
				}

			}

			else if (moduleElement.getAttribute(TYPE).equals(LAYOUT_TYPE)) {
				NodeList layoutPages = node.getChildNodes();
				for (int j = 0; j < layoutPages.getLength(); j++) {
					Node layoutNode = layoutPages.item(j);
					if (layoutNode instanceof Element
							&& layoutNode.getNodeName().equals(TOP_LAYOUT)) {
						String page_id = ((Element) layoutNode)
								.getAttribute(ID);
						String page_name = ((Element) layoutNode)
								.getAttribute(NAME);

						if (!page_id.equals("")) {
							typeBuffer
									.append(newline
											+ "<!-- ************************ END ************************** -->"
											+ newline
											+ "<!-- begin generating object types isolation for page objects page id:"
											+ page_id + "  page name: "
											+ page_name + " -->" + newline
											+ "<!-- ******************************************************* -->"
											+ newline + newline + newline);

							String messageName = formatName(
											"OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
											page_id);
							typeBuffer.append(makeMessageNodeRaw(messageName,
									formatName("PAGE_OBJ_DEFAULT_LAYOUT", page_id)));

							messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
									page_id + "_DESC");
							typeBuffer.append(makeMessageNodeRaw(messageName, "'"
									+ page_name + "' tab"));

							messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
									page_id + "__VIEW");
							typeBuffer.append(makeMessageNodeRaw(messageName,
									"View"));
							messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
									page_id + "__VIEW_DESC");
							typeBuffer.append(makeMessageNodeRaw(messageName,
									"View '" + page_name + "' tab"));
							typeBuffer.append(newline);
						}
					}
				}
			}
		}

	}

	/*
	 * PHASE1 : for creating the message files and the page/layout XML
	 */
	private final void genXML(Node root) {
		StringBuffer pageBuf = new StringBuffer(1024);
		StringBuffer layoutBuf = new StringBuffer(1024);

		// Add generic error message to static error.xml file
		getStringBufferForType("error").append(
				makeErrorNodeRaw(GENERIC_ERROR_MESSAGE,
						GENERIC_ERROR_MESSAGE_SHORT_DESC,
						GENERIC_ERROR_MESSAGE_LONG_DESC,
						GENERIC_ERROR_MESSAGE_ID, "false"));

		StringBuffer selbeanBuf = new StringBuffer();
		selbeanBuf.append(
						"<!-- **************** BEGIN for select-bean staff******************* -->"
								+ newline
								+ "<!-- Source file should be common/austinBeans/xml/austinbeans.xml -->"
								+ newline
								+ "<!-- ****************************************** -->"
						+ newline);

		ArrayList modules = null;
		// Find all the module nodes.
		try {
			modules = XMLUtils.findNodes(root, MODULE);
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}

		// Iterate through the module nodes.
		for (int i = 0; i < modules.size(); i++) {
			Node node = (Node) modules.get(i);
			Element moduleElement = (Element) node;
			String moduleName = moduleElement.getAttribute(NAME);
			String moduleType = moduleElement.getAttribute(TYPE);

			StringBuffer typeBuffer = null;
			if (moduleName != "" && moduleName != null
					&& isAvailableMessageType(moduleType)) {
				typeBuffer = getStringBufferForType(moduleType);

				// Write comment
				if (moduleType.equals("enum_str")) {
					typeBuffer
							.append("<!-- **************** BEGIN ******************* -->"
									+ newline
									+ "<!-- Source file should be str/"
									+ moduleName + ".xml in the enums directory -->"
									+ newline
									+ "<!-- ****************************************** -->"
							+ newline);
				} else {
					String commentBegin = 
						"<!-- **************** BEGIN ******************* -->"
								+ newline
								+ "<!-- Source file should be "
								+ moduleType + "_" + moduleName + ".xml -->"
								+ newline
								+ "<!-- If not, then it might be src/java/common/locale/modules/" +moduleType + "/" + moduleName + ".xml -->"
								+ newline
								+ "<!-- ****************************************** -->"
					+ newline;

					typeBuffer.append(commentBegin);
				}
			}

			// If it's an element, check if it's a "message", then process it
			// into a message.
			if (node instanceof Element && node.getNodeName().equals(MODULE)) {
				NodeList messages = node.getChildNodes();
				for (int j = 0; j < messages.getLength(); j++) {
					Node messageNode = messages.item(j);
					if (messageNode instanceof Element) {
						Element messageElement = (Element) messageNode;
						String messageName = StringUtils.checkString(
								messageElement.getAttribute(ID), messageElement
										.getAttribute(NAME));

						// unformatted name, used for the js include files
						String jsName = messageName;
						// group this message with the module name
						messageName = formatName(moduleName + "_"
								+ moduleType, messageName);

						if (messageNode.getNodeName().equals(MESSAGE)) {
							// Generate the select beans
							if (moduleName.equals("ScriptTypeEnum")
									&& moduleType.equals("enum_str")) {
								String typeName = StringUtils.checkString(
										messageElement.getAttribute(ID),
										messageElement.getAttribute(NAME));
								if (typeName.equals("CATALOG")
										|| typeName.equals("DISTRIBUTION")
										|| typeName.equals("WORKFLOW_STEP"))
									typeName = typeName + "_SCRIPT";
								String typeDesc = ((CharacterData) messageNode
										.getFirstChild()).getData();
								if (true) {
									genSelBeanMsgForDropdown(selbeanBuf,
											SelectScript, typeName, typeDesc, false,
											true, true, true, false, false);
								}
							} else if (moduleName.equals("SearchTypeEnum")
									&& moduleType.equals("enum_str")) {
								String typeName = StringUtils.checkString(
										messageElement.getAttribute(ID),
										messageElement.getAttribute(NAME));
								String typeDesc = ((CharacterData) messageNode
										.getFirstChild()).getData();
								if (true) {
									genSelBeanMsgForDropdown(selbeanBuf,
											SelectDropdown, typeName, typeDesc,
											false, false, false, false, false, false);
								}
							}

							// javascript messages also go into include files
							if (moduleType.equals(JAVASCRIPT)) {

								String messageDesc = XMLUtils.getNodeValue(
										messageNode, DESC, "").trim();

								/*
								 * prepare for message nodes
								 * <message id="EVENT_STREAM_STATUS"
								 * xml:space="preserve"><![CDATA[Can not get
								 * Event Stream Status]]></message>
								 */
								if (!messageDesc.equals("")) {
									typeBuffer.append(makeMessageNodeRaw(messageName, messageDesc));
								}
								// find includedby node (ready for the include
								// file)
								
								ArrayList includedbys = XMLUtils.findNodes( messageNode, "includedby");

								// loop thru Includedby nodes
								for (int z = 0; z < includedbys.size(); z++) {
									Node includedbyNode = (Node) includedbys
											.get(z);
									
									String nameSpace = XMLUtils.getAttribute(
											includedbyNode, NAMESPACE, true);
									
									String fileName = XMLUtils.getAttribute(includedbyNode, FILE,true);

									// Only generate js file if both are not
									// blank
									if (!nameSpace.equals("") && !fileName.equals("")) {

										if (jsIncludeFileMap.containsKey(fileName)) {
											((IncludeFileInfo) jsIncludeFileMap
													.get(fileName))
													.appendToBuffer(
															jsName,
															messageName);
										} else {
											IncludeFileInfo includeInfo = new IncludeFileInfo(
													nameSpace, fileName);
											includeInfo.appendToBuffer(jsName,
													messageName);
											jsIncludeFileMap.put(fileName,
													includeInfo);
										}
									}
								}

							} else {
								typeBuffer.append(makeMessageNodeFromNode(
										messageNode, messageName));
							}
						} else if (messageNode.getNodeName().equals(ERROR)) {
							String baseId = moduleElement.getAttribute(BASE);
							typeBuffer.append(makeErrorNodeFromNode(messageNode,
									messageName, baseId));
						} else if (messageNode.getNodeName().equals(IMAGE)) {
							typeBuffer.append(makeImageNodeFromNode(messageNode,
									messageName));
						} else if (messageNode.getNodeName().equals(MAP)) {
							typeBuffer.append(makeMapNodeFromNode(messageNode,
									messageName));
						} else if (messageNode.getNodeName().equals(PAGE)) {
							m_htPages.put(messageElement.getAttribute("id"),
									messageNode);
							pageBuf.append(makePageNodeFromNode(messageNode,
									messageName));
						} else if (messageNode.getNodeName().equals(TOP_LAYOUT)) {
							layoutBuf
									.append(beginTopLayoutNode(messageNode,
											messageName));
							layoutBuf.append(genSubLayoutXML(messageNode, TAB
									+ TAB + TAB));
							layoutBuf.append(endTopLayoutNodeRaw());
						}

						// Help System
						else if (messageNode.getNodeName().equals(HELP_PAGE))
							pageBuf.append(HelpSystemGenerator
									.makeHelpPageNodeFromNode(messageNode,
											messageName));
						else if (messageNode.getNodeName().equals(
								HELP_LAYOUT_LIST))
							pageBuf.append(HelpSystemGenerator
									.processHelpLayout(messageNode, TAB + TAB));
						else if (messageNode.getNodeName()
								.equals(RELATED_LIST))
							pageBuf.append(HelpSystemGenerator
									.processRelationList(messageNode, TAB + TAB));
					}
				}
			}
			if (moduleName != "" && moduleName != null
					&& isAvailableMessageType(moduleType)) {
				// Write comment
				if (moduleType.equals("enum_str")) {
					typeBuffer
							.append(
											"<!-- ************************ END ************************** -->"
													+ newline
													+ "<!-- Source file: str/"
													+ moduleName
													+ ".xml in the enums directory -->"
													+ newline
													+ "<!-- ******************************************************* -->"
													+ newline + newline
													+ newline);
				} else {
					String commentEnd = 
						"<!-- ************************ END ************************** -->"
								+ newline
								+ "<!-- Source file: "
								+ moduleType + "_" + moduleName + ".xml OR "
								+ moduleName + ".xml -->" + newline
								+ "<!-- ******************************************************* -->"
								+ newline + newline
								+ newline;

					typeBuffer.append(commentEnd);
				}
			}
		}

		// Keep the layout stuff at the end
		pageBuf.append(layoutBuf);

		pagesOutput.append(pageBuf);
		
		genAuditDisplayXML(root);
		genEventDescXML(root);
		genWebActionAltXML(root);
		genObjectActionTypeDescXML(root);

		// for gen select bean stuff
		genSelectBeanStrs(root, selbeanBuf);

		// add select beans to accumulated selbeanBuf
		selbeanBuf
				.append(
				"<!-- **************** End for select-bean staff ******************* -->"
						+ newline
						+ "<!-- ****************************************** -->"
				+ newline);

		// then add to info
		getStringBufferForType("info").append(selbeanBuf);

	}

	/**
	 * registerSelBeanMsgForDropdown registers select bean messages for a
	 * dropdown drop down cannot be used for other select beans
	 * 
	 * @param selbeanType
	 *            selectBeanType (enum defined above)
	 * @param beanType
	 *            bean type name
	 * @param genForSelectText
	 *            generate for select test or not
	 * @param noBean
	 *            generate select_nobean message
	 * @param fmNew
	 *            generate altnew message
	 * @param fmEdit
	 *            generate altEdit message
	 * @param fmView
	 *            generate altView message
	 * @param noselect
	 *            generate availables message
	 */

	final void registerSelBeanMsgForDropdown(int selbeanType, String beanType,
			boolean genForSelectText, boolean noBean, boolean fmNew,
			boolean fmEdit, boolean fmView,
			boolean noselect) {

		String msgName = "";
		msgName = formatName("selectbeans_select", beanType);
		addMsgToResourceList(msgName);

		if (genForSelectText) {
			msgName = formatName("selectbeans_info", beanType);
			addMsgToResourceList(msgName);
		}

		msgName = formatName("selectbeans_selected", beanType);
		addMsgToResourceList(msgName);

		if (selbeanType == SelectScript) {
			fmNew = true;
			fmEdit = true;
			msgName = formatName("selectbeans_createedit", beanType);
			addMsgToResourceList(msgName);
		}

		if (noBean) {
			msgName = formatName("selectbeans_nobean", beanType);
			addMsgToResourceList(msgName);
		}

		if (fmEdit) {
			msgName = formatName("selectbeans_altedit", beanType);
			addMsgToResourceList(msgName);
		}

		if (fmNew) {
			msgName = formatName("selectbeans_altnew", beanType);
			addMsgToResourceList(msgName);
		}

		if (fmView) {
			msgName = formatName("selectbeans_altview", beanType);
			addMsgToResourceList(msgName);
		}

		if (noselect) {
			msgName = formatName("selectbeans_availables", beanType);
			addMsgToResourceList(msgName);
		}

	}

	
	/**
	 * registerSelBeanMsgGeneric registers generic select bean messages
	 * 
	 * @param selbeanType
	 *            selectBeanType
	 * @param beanType
	 *            bean type name
	 */

	final void registerSelBeanMsgGeneric(int selbeanType, String beanType) {

		String msgName = "";
		msgName = formatName("selectbeans_select", beanType);
		addMsgToResourceList(msgName);

		msgName = formatName("selectbeans_selected", beanType);
		addMsgToResourceList(msgName);

		if (selbeanType == SelectText) {
			msgName = formatName("selectbeans_info", beanType);
			addMsgToResourceList(msgName);
		}

	}

	
	/**
	 * genSelBeanMsgForDropdown generates select bean messages for a dropdown
	 * drop down cannot be used for other select beans
	 * 
	 * @param typeBuffer
	 *            StringBuffer for type
	 * @param selbeanType
	 *            selBeanType (enum defined above)
	 * @param beanType
	 *            bean type
	 * @param desc
	 *            description of bean type
	 * @param genForSelectText
	 *            generate for select test or not
	 * @param noBean
	 *            generate select_nobean message
	 * @param fmNew
	 *            generate altnew message
	 * @param fmEdit
	 *            generate altEdit message
	 * @param fmView
	 *            generate altView message
	 * @param noselect
	 *            generate availables message
	 */
	final void genSelBeanMsgForDropdown(StringBuffer typeBuffer,
			int selbeanType, String beanType, String desc,
			boolean genForSelectText, boolean noBean, boolean fmNew,
			boolean fmEdit, boolean fmView, boolean noselect) {
		if (desc == null)
			desc = beanType;

		String msgName = "";
		String msgText = "";

		msgName = formatName("selectbeans_select", beanType);
		msgText = "Select " + desc;
		typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

		if (genForSelectText) {
			msgName = formatName("selectbeans_info", beanType);
			msgText = desc;
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}

		msgName = formatName("selectbeans_selected", beanType);
		msgText = "Selected " + desc + ": <b> {0} </b>.";
		typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

		if (selbeanType == SelectScript) {
			fmNew = true;
			fmEdit = true;
			msgName = formatName("selectbeans_createedit", beanType);
			msgText = "Create/Edit " + desc;
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}

		if (noBean) {
			msgName = formatName("selectbeans_nobean", beanType);
			msgText = "No " + desc + " " + "is available.";
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}

		if (fmEdit) {
			msgName = formatName("selectbeans_altedit", beanType);
			msgText = "Edit selected " + desc;
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}

		if (fmNew) {
			msgName = formatName("selectbeans_altnew", beanType);
			msgText = "Create New " + desc;
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}

		if (fmView) {
			msgName = formatName("selectbeans_altview", beanType);
			msgText = "View selected " + desc;
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}

		if (noselect) {
			msgName = formatName("selectbeans_availables", beanType);
			msgText = "Available " + desc + " : ";
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}

		typeBuffer.append(newline);
	}

	
	/**
	 * genSelBeanMsgGeneric generates generic select bean messages
	 * 
	 * @param typeBuffer
	 *            StringBuffer for type
	 * @param selbeanType
	 *            selBeanType
	 * @param beanType
	 *            bean type
	 * @param desc
	 *            description of bean type
	 */
	final void genSelBeanMsgGeneric(StringBuffer typeBuffer, int selbeanType,
			String beanType, String desc) {
		if (desc == null)
			desc = beanType;

		String msgName = "";
		String msgText = "";

		msgName = formatName("selectbeans_select", beanType);
		msgText = "Select " + desc;
		typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

		msgName = formatName("selectbeans_selected", beanType);
		msgText = "Selected " + desc + ": <b> {0} </b>.";
		typeBuffer.append(makeMessageNodeRaw(msgName, msgText));

		if (selbeanType == SelectText) {
			msgName = formatName("selectbeans_info", beanType);
			msgText = desc;
			typeBuffer.append(makeMessageNodeRaw(msgName, msgText));
		}
		typeBuffer.append(newline);
	}

	
	final void genSelectBeanStrs(Node root, StringBuffer typeBuffer) {
		typeBuffer
				.append("<!-- **************** BEGIN ******************* -->"
						+ newline
						+ "<!-- Source file should be xml files under common/austinBeans/xml/ -->"
						+ newline
						+ "<!-- ****************************************** -->"
				+ newline);

		ArrayList typeList = new ArrayList();

		ArrayList austinBeans = null;

		// Find all austinbean nodes
		try {
			austinBeans = XMLUtils.findNodes(root, "austinbean");
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML...\n" + e);
		}
		// for each austinbean
		for (int i = 0; i < austinBeans.size(); i++) {
			Node austinBean = (Node) austinBeans.get(i);

			// find list of type nodes
			ArrayList types = XMLUtils.findNodes(austinBean, "type");
			for (int j = 0; j < types.size(); j++) {
				Node type = (Node) types.get(j);

				// if it's a identified by a drop down
				boolean isDropDown = "true".equals(StringUtils
						.checkString(XMLUtils.getAttribute(type, "DropDown"),
								""));
				// even for a drop down, use select text if needed
				boolean isSelectText = "true".equals(StringUtils
						.checkString(XMLUtils.getAttribute(type, "SelectText"),
								""));
				boolean isSelectRadio = "true".equals(StringUtils
						.checkString(XMLUtils.getAttribute(type, "SelectRadio"),
								""));
				boolean isSelectScript = "true".equals(StringUtils
						.checkString(XMLUtils.getAttribute(type, "SelectScript"),
								""));
				boolean noBean = !"false"
						.equals(StringUtils.checkString(XMLUtils.getAttribute(
								type, "noBean"), ""));
				boolean fmNew = "true"
						.equals(StringUtils.checkString(XMLUtils.getAttribute(
								type, "fmNew"), ""));
				boolean fmEdit = "true"
						.equals(StringUtils.checkString(XMLUtils.getAttribute(
								type, "fmEdit"), ""));
				boolean fmView = "true"
						.equals(StringUtils.checkString(XMLUtils.getAttribute(
								type, "fmView"), ""));
				boolean noSelect = "true"
						.equals(StringUtils
								.checkString(XMLUtils.getAttribute(type,
										"noSelect"), ""));
				String typeStr = "";
				typeStr = XMLUtils.getNodeValue(type, DESC, "").trim();

				if (!typeList.contains(typeStr)) {
					typeList.add(typeStr);
					if (isSelectRadio) {
						genSelBeanMsgGeneric(typeBuffer, SelectRadio, typeStr,
								null);
					} else if (isSelectText) {
						if (isDropDown) {
							genSelBeanMsgForDropdown(typeBuffer,
									SelectDropdown, typeStr, null, true, noBean,
									fmNew, fmEdit, fmView, noSelect);
						}else if (isSelectScript) {
							genSelBeanMsgForDropdown(typeBuffer,
									SelectScript, typeStr, null, true, noBean,
									fmNew, fmEdit, fmView, noSelect);
						} 
						else {
							genSelBeanMsgGeneric(typeBuffer, SelectText, typeStr,
									null);
						}
					} else if (isSelectScript) {
						genSelBeanMsgForDropdown(typeBuffer, SelectScript,
								typeStr, null, false, noBean, fmNew, fmEdit,
								fmView, noSelect);
					} else {
						genSelBeanMsgForDropdown(typeBuffer, SelectDropdown,
								typeStr, null, false, noBean, fmNew, fmEdit,
								fmView, noSelect);
					}
				}

				if ("true".equals(StringUtils.checkString(XMLUtils
						.getAttribute(type, "whichbean"), ""))) {
					ArrayList whichbeans = XMLUtils.findNodes(type,
							"whichbean");
					for (int z = 0; z < whichbeans.size(); z++) {

						Node whichbean = (Node) whichbeans.get(z);
						String whichbeanStr = XMLUtils.getNodeValue(whichbean,
								"");
						String finalType = typeStr;
						if (!whichbeanStr.equals("")) {
							finalType = typeStr + " " + whichbeanStr;
						}
						// only if typeList doesn't contain finalType yet
						if (!typeList.contains(finalType)) {
							typeList.add(finalType);
							if (isSelectRadio) {
								genSelBeanMsgGeneric(typeBuffer, SelectRadio,
										finalType, null);
							} else if (isSelectText) {
								if (isDropDown) {
									genSelBeanMsgForDropdown(typeBuffer,
											SelectDropdown, finalType, null,
											true, noBean, fmNew, fmEdit,
											fmView, noSelect);
								}else if (isSelectScript) {
									genSelBeanMsgForDropdown(typeBuffer,
											SelectScript, finalType, null,
											true, noBean, fmNew, fmEdit,
											fmView, noSelect);
								} 																	
								else {
									genSelBeanMsgGeneric(typeBuffer, SelectText,
											finalType, null);
								}
							} // end of if it's SelectText
							else if (isSelectScript) {
								genSelBeanMsgForDropdown(typeBuffer,
										SelectScript, finalType, null, false,
										noBean, fmNew, fmEdit, fmView, noSelect);
							} else {
								genSelBeanMsgForDropdown(typeBuffer,
										SelectDropdown, finalType, null, false,
										noBean, fmNew, fmEdit, fmView, noSelect);
							}
						}
					}
				} // if whichbean attr is true
			} // loop to go through all detail nodes
		} // for the next austinbean node
	}

	/*
	 * Recursively writes the layout_page children of the given node.
	 */
	private final String genSubLayoutXML(Node root, String tabs) {
		String s = "";
		// Find all the sub layout nodes.
		if (root instanceof Element) {
			NodeList subLayouts = root.getChildNodes();
			for (int i = 0; i < subLayouts.getLength(); i++) {
				Node layoutNode = subLayouts.item(i);
				if (layoutNode instanceof Element
						&& layoutNode.getNodeName().equals(LAYOUT)) {
					Element layoutElement = (Element) layoutNode;
					String autoGen = StringUtils.checkString(layoutElement
							.getAttribute("autogen"));
					String layoutId = StringUtils.checkString(layoutElement
							.getAttribute("id"));
					String sShow = StringUtils.checkString(layoutElement
							.getAttribute("show"));
					layoutId = formatName("page_obj", layoutId);
					CharacterData cd = (CharacterData) layoutNode
							.getFirstChild();
					if (cd != null) {
						s = s + beginSubLayoutNodeRaw(tabs, layoutId, autoGen, sShow);
						s = s + genSubLayoutXML(layoutNode, tabs + TAB);
						s = s + endSubLayoutNodeRaw(tabs);
					} else {
						s = s + makeChildlessSubLayoutNodeRaw(tabs, layoutId, autoGen, sShow);
					}
				}
			}
		}
		return s;
	}

	public void addMsgToResourceList(String messageName) {
		// Add generated string numbers to set if they aren't already there
		if (!messageNumbersTable.containsKey(messageName)) {

            // Limit submessage functions to 500 lines
            if ( !bSubMsgOpen || (totalMessageCnt % 500 == 0) )
            {
                if ( bSubMsgOpen )
                    subMsgHMBuf.append( "  }\n\n" );
                
                bSubMsgOpen = true;               	
            	
                String sFunctionName = "initMsg" + (totalSubMessageCnt++);
                
                messageHashMapBuf.append(
                        "    " + sFunctionName + "();\n" );
                
                subMsgHMBuf.append(
                    "  private static final void " + sFunctionName + "()\n" +
                		"  " + "{\n" );
            }
            // Add to generated string numbers set
            messageNumbersTable.put(messageName, "");
            // Put into submessage hash buffer
            subMsgHMBuf.append(makeHashRaw(messageName));
            
            // Write out the static definition
            messageNumbersBuf.append(makeNameIndex(messageName,
                    totalMessageCnt++));
        }
    }
    
	private final void genSuperClass(Node root) {
		messageNumbersBuf = new StringBuffer(1024);
		messageHashMapBuf = new StringBuffer(1024*32);
        subMsgHMBuf = new StringBuffer(1024*32);
		pageHashMapBuf = new StringBuffer(1024*32);

		messageNumbersTable = new HashMap();
		pageNumbersTable = new HashMap();
		
		totalMessageCnt = 0;
		totalPageCnt = 0;
        totalSubMessageCnt = 0;
        bSubMsgOpen = false;

		messageNumbersBuf.append(makeNameIndex(GENERIC_ERROR_MESSAGE,
				totalMessageCnt));
		messageNumbersTable.put(makeNameIndex(GENERIC_ERROR_MESSAGE,
				totalMessageCnt), "");
		messageHashMapBuf.append(makeHashRaw(GENERIC_ERROR_MESSAGE));

		totalMessageCnt++;

		NodeList modules = root.getChildNodes();
		for (int i = 0; i < modules.getLength(); i++) {
			Node moduleNode = modules.item(i);

			if (moduleNode instanceof Element
					&& moduleNode.getNodeName().equals(MODULE)) {
				NodeList messages = moduleNode.getChildNodes();
				for (int j = 0; j < messages.getLength(); j++) {
					Node messageNode = messages.item(j);
					
					if (messageNode instanceof Element) {
						String moduleName = ((Element) moduleNode).getAttribute("name");
						String moduleType = ((Element) moduleNode).getAttribute("type");
						Element moduleElement = (Element) moduleNode;
						Element messageElement = (Element) messageNode;
						String prefix = moduleElement.getAttribute(NAME)
								+ "_" + moduleElement.getAttribute(TYPE);
						String messageName = StringUtils.checkString(
								messageElement.getAttribute(ID), messageElement
										.getAttribute(NAME));
						// group this message with the module name
						messageName = formatName(prefix, messageName);

						// Check if message is a page or a layout node
						if (messageNode.getNodeName().equals(PAGE)
								|| messageNode.getNodeName()
										.equals(TOP_LAYOUT)
								|| messageNode.getNodeName().equals(HELP_PAGE)) {
							if (!pageNumbersTable.containsKey(messageName)) {
								
								// Add to generated string number set
								pageNumbersTable.put(messageName, "");
								
								// Add to hashmapBuf, in separate method to avoid method size issues with javac
								pageHashMapBuf.append(makePageHashRaw(messageName));
								
								// Write out the static definition
								messageNumbersBuf.append(makeNameIndex(messageName, totalPageCnt++));
							}
						} else {
							addMsgToResourceList(messageName);						
							if (moduleName.equals("ScriptTypeEnum") && moduleType.equals("enum_str")) {
								String typeName = StringUtils.checkString(messageElement.getAttribute(ID), messageElement.getAttribute(NAME));
								if (typeName.equals("CATALOG") || typeName.equals("DISTRIBUTION") || typeName.equals("WORKFLOW_STEP"))
									typeName = typeName + "_SCRIPT";
								registerSelBeanMsgForDropdown(SelectScript, typeName, false,	true, true, true, false, false);
							} else if (moduleName.equals("SearchTypeEnum") && moduleType.equals("enum_str")) {
								String typeName = StringUtils.checkString(messageElement.getAttribute(ID), messageElement.getAttribute(NAME));
								registerSelBeanMsgForDropdown(SelectDropdown, typeName, false, false, false, false, false, false);
							}						
						}
						
						if (messageNode.getNodeName().equals(PAGE)) {
							String page_id = StringUtils.checkString(
									messageElement.getAttribute(ID), "");
							StringUtils.checkString(messageElement
									.getAttribute(NAME), "");

							if (!page_id.equals("")) {
								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
										page_id);
								addMsgToResourceList(messageName);

								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
										page_id + "_DESC");
								addMsgToResourceList(messageName);

								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
										page_id + "__VIEW");
								addMsgToResourceList(messageName);

								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ",
										page_id + "__VIEW_DESC");
								addMsgToResourceList(messageName);
							}
						}

						if (messageNode.getNodeName().equals(TOP_LAYOUT)) {
							String page_id = StringUtils.checkString(
									messageElement.getAttribute(ID), "");
							StringUtils.checkString(messageElement
									.getAttribute(NAME), "");

							if (!page_id.equals("")) {
								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
										page_id);
								addMsgToResourceList(messageName);

								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
										page_id + "_DESC");
								addMsgToResourceList(messageName);

								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
										page_id + "__VIEW");
								addMsgToResourceList(messageName);
								messageName = formatName("OBJECT_TYPES_INFO_PAGE_OBJ_DEFAULT_LAYOUT",
										page_id + "__VIEW_DESC");
								addMsgToResourceList(messageName);
							}
						}
					}
				}
			} else if (moduleNode instanceof Element
					&& moduleNode.getNodeName().equals(AUDIT_GROUPS)) {

				// find audit group nodes which are children of the current
				// audit_groups node
				ArrayList auditgroups = XMLUtils.findNodes(moduleNode,
						AUDIT_GROUP);
				// go through every audit group nodes
				for (int j = 0; j < auditgroups.size(); j++) {
					Node auditgroupNode = (Node) auditgroups.get(j);
					// find the value of "name" attribute as groupName
					String auditgroupName = XMLUtils.getAttribute(
							auditgroupNode, NAME, true);

					// find child-nodes of auditgroupNode
					NodeList audits = auditgroupNode.getChildNodes();

					// go through every child node...
					for (int z = 0; z < audits.getLength(); z++) {
						Node auditNode = audits.item(z);
						// if the attribute of auditGroup has to be displayed...
						if (auditNode instanceof Element) {
							Element auditElement = (Element) auditNode;
							String auditName = auditElement.getAttribute(NAME);
							String auditDisplay = auditElement
									.getAttribute(DISPLAY);
							if (!auditDisplay.equals("")) {
								String messageName = formatName("AUDIT_DISPLAY_INFO",
										auditName);

								addMsgToResourceList(messageName);
							}
						}
					}
				}
			} else if (moduleNode instanceof Element
					&& moduleNode.getNodeName().equals(GROUP)) {
				// get group name which will help to format groupId
				String groupName = XMLUtils.getAttribute(moduleNode, NAME, true);
				if (groupName != "" && groupName != null) {
					String messageName = formatName("EVENT_GROUP_INFO", groupName);
					addMsgToResourceList(messageName);
				}

				// find event nodes which are children of the current group node
				ArrayList events = XMLUtils.findNodes(moduleNode, EVENT);
				// go through every events nodes
				for (int j = 0; j < events.size(); j++) {
					Node eventNode = (Node) events.get(j);
					// find the value of "name" attribute as eventId
					String eventName = XMLUtils.getAttribute(eventNode, NAME,
							true);

					// find the value of "desc" as the description of event
					// message
					String eventDesc = XMLUtils.getNodeValue(eventNode, DESC,
							"").trim();
					if (!eventDesc.equals("")) {
						String messageName = formatName("EVENT_DESC_INFO",
								eventName);
						addMsgToResourceList(messageName);
					}

					// find all parameters
					Node paramsNode = XMLUtils.findNode(eventNode, "params");
					ArrayList paramList = XMLUtils.findNodes(paramsNode, "param");
					for (int z = 0; z < paramList.size(); z++) {
						Node paramNode = (Node) paramList.get(z);
						String paramName = XMLUtils
								.getAttribute(paramNode, NAME);
						String viewable = XMLUtils.getAttribute(paramNode,
								"view");
						// if parmName is not empty and user is able to view
						// these parameters
						if (!paramName.equals("") && viewable.equals("true")) {
							String msgName = formatName("PARAM_INFO", paramName);
							addMsgToResourceList(msgName);
						}
					}
				}
			}

			else if (moduleNode instanceof Element
					&& moduleNode.getNodeName().equals(WEBACTION)) {

				String webactionName = XMLUtils.getAttribute(moduleNode, NAME,
						true);
				// find the value of "alt" where alt is a child of webaction node
				String webactionAlt = XMLUtils.getNodeValue(moduleNode, ALT, "")
						.trim();
				// find the value of "btnstr" where btnstr is a child of
				// webaction node
				String webactionBtnstr = XMLUtils.getNodeValue(moduleNode,
						BTNSTR, "").trim();
				if (!webactionAlt.equals("")) {
					String messageName = formatName("WEBACTION_ALT_INFO",
							webactionName);
					addMsgToResourceList(messageName);
				}
				if (!webactionBtnstr.equals("")) {
					String messageName = formatName("WEBACTION_BTNSTR_INFO",
							webactionName);
					addMsgToResourceList(messageName);
				}
			} else if (moduleNode instanceof Element
					&& moduleNode.getNodeName().equals(OBJECT_TYPE)) {

				String objectTypeName = XMLUtils.getAttribute(moduleNode, NAME,
						true);
				// find the desc of this object type
				String objectTypeDesc = XMLUtils.getNodeValue(moduleNode, DESC,
						"").trim();
				// if objectTypeName is not empty
				if (!objectTypeName.equals("")) {
					String messageName = formatName("OBJECT_TYPES_INFO",
							objectTypeName);
					addMsgToResourceList(messageName);
				}
				// if objectTypeDesc is not empty
				if (!objectTypeDesc.equals("")) {
					String messageName = formatName("OBJECT_TYPES_INFO",
							objectTypeName + "_DESC");
					addMsgToResourceList(messageName);
				}

				// find nodes of action which is the daughters of currect
				// object_typeNode
				ArrayList actions = XMLUtils.findNodes(moduleNode, ACTION);

				// go through every action
				for (int j = 0; j < actions.size(); j++) {
					Node actionNode = (Node) actions.get(j);
					// find the action's name
					String actionName = XMLUtils.getAttribute(actionNode, NAME,
							true);

					// find the desc of this action
					String actionDesc = XMLUtils.getNodeValue(actionNode, DESC,
							"").trim();
					// if the actionName is not empty
					if (!actionName.equals("")) {
						String messageName = formatName("OBJECT_TYPES_INFO",
								objectTypeName + "__" + actionName);
						addMsgToResourceList(messageName);
					}
					// if the actionDesc is not empty
					if (!actionDesc.equals("")) {
						String messageName = formatName("OBJECT_TYPES_INFO",
								objectTypeName + "__" + actionName + "_DESC");
						addMsgToResourceList(messageName);
					}
				}
			} else if (moduleNode instanceof Element
					&& moduleNode.getNodeName().equals("austinbean")) {
				ArrayList types = XMLUtils.findNodes(moduleNode, "type");
				for (int j = 0; j < types.size(); j++) {
					Node type = (Node) types.get(j);

					// if it's a identified by a drop down
					boolean isDropDown = "true".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type,
									"DropDown"), ""));
					// even for a drop down, we need also something for select
					boolean isSelectText = "true".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type,
									"SelectText"), ""));
					boolean isSelectRadio = "true".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type,
									"SelectRadio"), ""));
					boolean isSelectScript = "true".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type,
									"SelectScript"), ""));
					boolean fmNew = "true".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type, "fmNew"),
									""));
					boolean fmEdit = "true".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type, "fmEdit"),
									""));
					boolean fmView = "true".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type, "fmView"),
									""));
					boolean noSelect = "true"
							.equals(StringUtils.checkString(XMLUtils
									.getAttribute(type, "noSelect"), ""));
					boolean noBean = !"false".equals(StringUtils
							.checkString(XMLUtils.getAttribute(type, "noBean"),
									""));
					String typeStr = XMLUtils.getNodeValue(type, DESC, "").trim();

					if (!beanTypesList.contains(formatName("type", typeStr))) {
						beanTypesClass.append(newline + "  "
								+ "public static String "
								+ formatName("type", typeStr) + " = \""
								+ typeStr + "\";" + newline);
						beanTypesList.add(formatName("type", typeStr));
						if (isSelectRadio) {
							registerSelBeanMsgGeneric(SelectRadio, typeStr);
						} else if (isSelectText) {
							if (isDropDown) {
								registerSelBeanMsgForDropdown(SelectDropdown,
										typeStr, true, noBean, fmNew, fmEdit,
										fmView, noSelect);
							}else if (isSelectScript) {
								registerSelBeanMsgForDropdown(SelectScript,
										typeStr, true, noBean, fmNew, fmEdit,
										fmView, noSelect);
							} 							
							else {
								registerSelBeanMsgGeneric(SelectText, typeStr);
							}
						} else if (isSelectScript) {
							registerSelBeanMsgForDropdown(SelectScript, typeStr,
									false, noBean, fmNew, fmEdit, fmView,
									noSelect);
						} else {
							registerSelBeanMsgForDropdown(SelectDropdown,
									typeStr, false, noBean, fmNew, fmEdit,
									fmView, noSelect);
						}
					}

					if ("true".equals(StringUtils.checkString(XMLUtils
							.getAttribute(type, "whichbean"), ""))) {

						ArrayList whichbeans = XMLUtils.findNodes(type,
								"whichbean");
						for (int z = 0; z < whichbeans.size(); z++) {

							Node whichbean = (Node) whichbeans.get(z);
							String whichbeanStr = XMLUtils.getNodeValue(
									whichbean, "");
							String finalType = typeStr;
							if (!whichbeanStr.equals("")) {
								finalType = typeStr + " " + whichbeanStr;
							}

							if (!beanTypesList.contains(formatName("whichbean",
									whichbeanStr))) {
								beanTypesClass.append(newline + "  "
										+ "public static String "
										+ formatName("whichbean", whichbeanStr)
										+ " = \"" + whichbeanStr + "\";"
										+ newline);
								beanTypesList.add(formatName("whichbean",
										whichbeanStr));
							}

							if (isSelectRadio) {
								registerSelBeanMsgGeneric(SelectRadio,
										finalType);
							} else if (isSelectText) {
								if (isDropDown) {
									registerSelBeanMsgForDropdown(
											SelectDropdown, finalType, true,
											noBean, fmNew, fmEdit, fmView,
											noSelect);
								}else if (isSelectScript) {
									registerSelBeanMsgForDropdown(
											SelectScript, finalType, true,
											noBean, fmNew, fmEdit, fmView,
											noSelect);
								} 
								else {
									registerSelBeanMsgGeneric(SelectText,
											finalType);
								}
							} // end of if it's SelectText
							else if (isSelectScript) {
								registerSelBeanMsgForDropdown(SelectScript,
										finalType, false, noBean, fmNew,
										fmEdit, fmView, noSelect);
							} else {
								registerSelBeanMsgForDropdown(SelectDropdown,
										finalType, false, noBean, fmNew,
										fmEdit, fmView, noSelect);
							}

						}
					} // if whichbean attr is true
				} // loop to go through all detail nodes
			} // for the next austinbean node
		}

        // Add the closing bracket for the last submessagehash function
        if ( bSubMsgOpen )
            subMsgHMBuf.append( "  }\n\n" );

		// First add all the 'int XXX = n;' to superClass
		superClass.append(messageNumbersBuf);
		superClass.append("  public static " + sFinalOrNot + "int LAST_MESSAGE = "
				+ totalMessageCnt + ";" + newline);
		superClass.append("  public static " + sFinalOrNot + "int LAST_PAGE = "
				+ totalPageCnt + ";" + newline + newline);

		superClass
				.append("  private static final HashMap msgNameToIdMapping = new HashMap("
						+ totalMessageCnt + ");" + newline);
		superClass.append("  static {" + newline);
		superClass.append(messageHashMapBuf);
		superClass.append("  }" + newline + newline);

		superClass
				.append("  private static final HashMap pageNameToIdMapping = new HashMap("
						+ totalPageCnt + ");" + newline
						+ newline);

		superClass.append("  static {" + newline);
		superClass.append("  pageNameToIdMappingMethod();" + newline);
		superClass.append("  }" + newline + newline);
		superClass.append("  private static void pageNameToIdMappingMethod() {" + newline);
		superClass.append(pageHashMapBuf);
		superClass.append("  }" + newline + newline);

        // Add the submessage hashmap functions
		superClass.append( subMsgHMBuf + "\n\n" );

		// Finally, create a public method to return the id based upon the
		// variable name
		superClass.append("  public static final int getId(String msgName) {"
				+ newline);
		superClass
				.append("    Integer id = (Integer) msgNameToIdMapping.get(msgName);"
						+ newline);
		superClass.append("    return id.intValue();" + newline);
		superClass.append("  }" + newline);

		// Finally, create a public method to return the page id based upon the
		// variable name
		superClass.append("  public static final int getPageId(String pageName) {"
				+ newline);
		superClass
				.append("    Integer id = (Integer) pageNameToIdMapping.get(pageName);"
						+ newline);
		superClass.append("    return id.intValue();" + newline);
		superClass.append("  }" + newline);

		// add the final "}" to GenBeanTypes class
		beanTypesClass.append("  }" + newline + newline);
	}

	private final String makeNameIndex(String messageName, int curIndex) {
		return "  public static " + sFinalOrNot + "int " + messageName + " = " + curIndex + ";"
				+ newline;
	}

	private final String beginTopLayoutNode(Node messageNode,
			String messageName) {
		String name, colorScheme, mainPage;

		Element nodeElement = (Element) messageNode;
		name = StringUtils.checkString(nodeElement.getAttribute("name"));
		colorScheme = StringUtils.checkString(nodeElement
				.getAttribute("colorscheme"));
		mainPage = StringUtils.checkString(nodeElement.getAttribute("mainpage"));
		mainPage = formatName("page_obj", mainPage);

		return beginTopLayoutNodeRaw(messageName, name, colorScheme, mainPage);
	}

	private final String makePageNodeFromNode(Node messageNode,
			String messageName) {
		String url, name, title, desc, add, expandable, austinOnly;
		url = name = title = desc = add = expandable = austinOnly = "";

		Element nodeElement = (Element) messageNode;
		url = StringUtils.checkString(nodeElement.getAttribute(URL));
		name = StringUtils.checkString(nodeElement.getAttribute(NAME));
		title = StringUtils.checkString(nodeElement.getAttribute(TITLE));
		add = StringUtils.checkString(nodeElement.getAttribute("add"), "yes");
		expandable = StringUtils.checkString(nodeElement
				.getAttribute("expandable"), "yes");
		austinOnly = StringUtils.checkString(nodeElement
				.getAttribute("austin_only"), "no");

		NodeList pageChildren = messageNode.getChildNodes();
		for (int i = 0; i < pageChildren.getLength(); i++) {
			Node node = pageChildren.item(i);
			if (node instanceof Element) {
				CharacterData cd = (CharacterData) node.getFirstChild();
				if (cd != null && node.getNodeName().equals(DESC)) {
					desc = cd.getData();
				}
			}
		}
		return makePageNodeRaw(messageName, name, title, url, desc, add,
				expandable, austinOnly);
	}

	private final String makeMapNodeFromNode(Node messageNode,
			String messageName) {
		String text, alt;
		text = alt = "";

		NodeList mapChildren = messageNode.getChildNodes();
		for (int i = 0; i < mapChildren.getLength(); i++) {
			Node node = mapChildren.item(i);
			if (node instanceof Element) {
				CharacterData cd = (CharacterData) node.getFirstChild();
				if (cd != null && node.getNodeName().equals(TEXT)) {
					text = cd.getData();
				} else if (cd != null && node.getNodeName().equals(ALT)) {
					alt = cd.getData();
				}
			}
		}
		return makeMapNodeRaw(messageName, text, alt);

	}

	private final String makeImageNodeFromNode(Node messageNode,
			String messageName) {
		String src, alt;
		src = alt = "";

		NodeList imageChildren = messageNode.getChildNodes();
		for (int i = 0; i < imageChildren.getLength(); i++) {
			Node node = imageChildren.item(i);
			if (node instanceof Element) {
				CharacterData cd = (CharacterData) node.getFirstChild();
				if (cd != null && node.getNodeName().equals(SRC)) {
					src = cd.getData();
				} else if (cd != null && node.getNodeName().equals(ALT)) {
					alt = cd.getData();
				}
			}
		}
		return makeImageNodeRaw(messageName, src, alt);

	}

	private final String makeMessageNodeFromNode(Node messageNode,
			String messageName) {
		String desc = ((CharacterData) messageNode.getFirstChild()).getData();
		return makeMessageNodeRaw(messageName, desc);
	}

	// using for javascript
	private final String makeJSStringMessageNodeFromNode(Node messageNode,
			String messageName) {
		String jsdesc = ((CharacterData) messageNode.getFirstChild()).getData();
		return makeJSStringMessageNodeRaw(messageName, jsdesc);

	}

	private final String makeErrorNodeFromNode(Node messageNode,
			String messageName, String baseId) {
		Element messageElement = (Element) messageNode;
		String shortDesc, longDesc, idNum, userViewable;
		shortDesc = longDesc = "";
		idNum = baseId + "-"
				+ messageElement.getAttribute(ID_NUM);
		// If the user viewable isn't specified, default to true
		userViewable = StringUtils.checkString(messageElement
				.getAttribute(USER_VIEWABLE), "true");

		NodeList descNodes = messageNode.getChildNodes();
		for (int i = 0; i < descNodes.getLength(); i++) {
			Node node = descNodes.item(i);
			if (node instanceof Element) {
				CharacterData cd = (CharacterData) node.getFirstChild();
				if (cd != null && node.getNodeName().equals(SHORT_DESC)) {
					shortDesc = cd.getData();
				} else if (cd != null && node.getNodeName().equals(LONG_DESC)) {
					longDesc = cd.getData();
				}
			}
		}
		return makeErrorNodeRaw(messageName, shortDesc, longDesc, idNum,
				userViewable);
	}

	private final String makePageHashRaw(String messageName) {
		return "    pageNameToIdMapping.put(\"" + messageName
				+ "\", new Integer (" + messageName + "));" + newline;
	}

	private final String makeHashRaw(String messageName) {
		return "    msgNameToIdMapping.put(\"" + messageName
				+ "\", new Integer (" + messageName + "));" + newline;
	}

	public static final String makeEntryNodeRaw(String tabs, String entryName) {
		return tabs + "<entry id=\"" + entryName + "\"/>" + newline;
	}

	// Overloaded to allow other calls with a default value
	public static final String makeChildlessSubLayoutNodeRaw(String tabs,
			String layoutId, String autoGen) {
		return makeChildlessSubLayoutNodeRaw(tabs, layoutId, autoGen, "");
	}
	
	public static final String makeChildlessSubLayoutNodeRaw(String tabs,
			String layoutId, String autoGen, String sShow) {
		if (!autoGen.equals(""))
			autoGen = " autogen=\"" + autoGen + "\"";

		if (!sShow.equals(""))
			sShow = " show=\"" + sShow + "\"";

		return tabs + "<layout_page id=\"" + layoutId + "\"" + autoGen + sShow + "/>" + newline;
	}

	// Overloaded to allow other calls with a default value
	public static final String beginSubLayoutNodeRaw(String tabs,
			String layoutId, String autoGen) {
		return beginSubLayoutNodeRaw(tabs, layoutId, autoGen, "");
	}
	
	public static final String beginSubLayoutNodeRaw(String tabs,
			String layoutId, String autoGen, String sShow) {
		if (!autoGen.equals(""))
			autoGen = " autogen=\"" + autoGen + "\"";

		if (!sShow.equals(""))
			sShow = " show=\"" + sShow + "\"";

		return tabs + "<layout_page id=\"" + layoutId + "\"" + autoGen + sShow + ">" + newline;
	}

	public static final String endSubLayoutNodeRaw(String tabs) {
		return tabs + "</layout_page>" + newline;
	}

	private final String beginTopLayoutNodeRaw(String messageName,
			String name, String colorScheme, String mainPage) {
		return TAB
				+ TAB
				+ "<top_layout_page id=\""
				+ messageName
				+ "\" colorscheme=\""+colorScheme+"\" mainpage=\""
				+ mainPage
				+ "\">"
				+ newline
				+ TAB
				+ TAB
				+ TAB
				+ "<name><![CDATA[" + name + "]]></name>" + newline;
	}

	private final String endTopLayoutNodeRaw() {
		return TAB + TAB + "</top_layout_page>" + newline;
	}

	private final String makeLayoutNodeRaw(String messageName, String name,
			String colorScheme, String mainPage) {
		return TAB
				+ TAB
				+ "<top_layout_page id=\""
				+ messageName
				+ "\" colorscheme=\""+colorScheme+"\" mainpage=\""
				+ mainPage
				+ "\">"
				+ newline
				+ TAB
				+ TAB
				+ TAB
				+ "<name><![CDATA[" + name + "]]></name>" + newline
				+ TAB + TAB + "</top_layout_page>" + newline;
	}

	private final String makePageNodeRaw(String messageName, String name,
			String title, String url, String desc, String add,
			String expandable, String austinOnly) {
		return TAB + TAB + "<page id=\"" + messageName + "\" add=\"" + add
				+ "\" expandable=\"" + expandable + "\" austin_only=\""
				+ austinOnly + "\">" + newline + TAB + TAB + TAB
				+ "<name><![CDATA[" + name + "]]></name>" + newline + TAB
				+ TAB + TAB + "<title><![CDATA[" + title + "]]></title>"
				+ newline + TAB + TAB + TAB + "<url><![CDATA[" + url
				+ "]]></url>" + newline + TAB + TAB + TAB
				+ "<desc><![CDATA[" + desc + "]]></desc>" + newline + TAB
				+ TAB + "</page>" + newline;
	}

	private final String makeMapNodeRaw(String messageName, String text,
			String alt) {
		return TAB + TAB + "<map id=\"" + messageName + "\">" + newline + TAB
				+ TAB + TAB + "<text><![CDATA[" + text + "]]></text>"
				+ newline + TAB + TAB + TAB + "<alt><![CDATA[" + alt
				+ "]]></alt>" + newline + TAB + TAB + "</map>" + newline;
	}

	private final String makeImageNodeRaw(String messageName, String src,
			String alt) {
		return TAB + TAB + "<image id=\"" + messageName + "\">" + newline
				+ TAB + TAB + TAB + "<src><![CDATA[" + src + "]]></src>"
				+ newline + TAB + TAB + TAB + "<alt><![CDATA[" + alt
				+ "]]></alt>" + newline + TAB + TAB + "</image>" + newline;
	}

	private final String makeMessageNodeRaw(String messageName, String desc) {
		desc = StringUtils.handleSingleQuoteInPII(desc);
		return TAB + TAB + "<message id=\"" + messageName
				+ "\"><![CDATA[" + desc + "]]></message>" + newline;
	}

	
	// using for javascript to create the message node (root)
	private final String makeJSStringMessageNodeRaw(String messageName,
			String desc) {
		return "  var " + messageName + "_JS = \"<%=StringUtils.escapeForJS(ctx.getMessage(ResourceList."
				+ messageName + ", null))%>\";" + newline;
	}
	

	private final String makeErrorNodeRaw(String messageName,
			String shortDesc, String longDesc, String idNum, String userViewable) {
		shortDesc = StringUtils.handleSingleQuoteInPII(shortDesc);
		longDesc = StringUtils.handleSingleQuoteInPII(longDesc);
		
		return TAB + TAB + "<error id=\"" + messageName + "\" idnum=\""
				+ idNum + "\" userviewable=\"" + userViewable + "\">"
				+ newline + TAB + TAB + TAB
				+ "<short_desc><![CDATA[" + shortDesc
				+ "]]></short_desc>" + newline + TAB + TAB + TAB
				+ "<long_desc><![CDATA[" + longDesc
				+ "]]></long_desc>" + newline + TAB + TAB + "</error>"
				+ newline;
	}

	/*
	 * The main executing function
	 */
	private final void start() throws Exception {
		Node root = null;
		Document doc = null;

		typeBuffers = new HashMap();
		jsIncludeFileMap = new HashMap();
		// first read in the messagesFile messages.xml
		try {
			doc = XMLUtils.read(new InputStreamReader(new FileInputStream(
					messagesFile), "UTF-8"), false);
			root = doc.getDocumentElement();
		} catch (Exception e) {
			throw new RuntimeException("Error parsing XML file '" + messagesFile
					+ "'\n" + e);
		}

		String superClassName = "ResourceList";
		String superClassFileName = superClassName + ".java";
		
		String beanTypesClassName = "AvailableBeanTypes";
		String beanTypesClassFileName = beanTypesClassName + ".java";

		
		String banner =
		"/* \n" +
		"* Example Corp Confidential\n" +
		"* OCO Source Materials \n" +
		"* 5724-I68. \n" +
		"* (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. \n" + 
		"* US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		"* restricted by GSA ADP Schedule Contract with Example Corp.\n" +
		"*/\n" +
		"\n" +
		"//This file is generated by GenLocale!! DO NOT EDIT!!!" + newline +
		"//This file is generated by GenLocale!! DO NOT EDIT!!!" + newline +
		"package common.locale;" + newline +
		newline +
		"import java.util.HashMap;" + newline + 
		newline +
		"/** " + newline + 
		"*  This file is auto-generated by GenLocales. DO NOT EDIT!!!" + newline +
		"*  " + newline + 
		"*  Generated at " + new Date() + "" + newline +
		"*/" + newline + 
		newline;
		
		superClass.append(banner
		+ "public class " + superClassName + " {" + newline);

		beanTypesClass.append(banner
		+ "public class " + beanTypesClassName + " {" + newline);

		
		genSuperClass(root);
			
		superClass.append("}" + newline);
		
		Writer superClassFile = new FileWriter(Const.TOP + "/src/java/common/locale/"
				+ superClassFileName);
		superClassFile.write(superClass.toString());
		superClassFile.close();

		Writer beanTypesClassFile = new FileWriter(Const.TOP + "/src/java/common/locale/"
				+ beanTypesClassFileName);
		beanTypesClassFile.write(beanTypesClass.toString());
		beanTypesClassFile.close();

		
		pagesOutput.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + newline);
		pagesOutput.append("<!-- Generated by GenLocale !!!  DO NOT MODIFY !!! -->" + newline);
		pagesOutput.append("<!-- Modify files in $TOP/src/java/common/locales/modules/pages/ -->" + newline);
		pagesOutput.append("<trigoPages>" + newline);
		genXML(root);
		pagesOutput.append("</trigoPages>" + newline);

		String xmlFilePath = Const.TOP
				+ Configuration.getValue("locale_xml_top");

		outputMessageFiles(xmlFilePath);
        outputIncludeFiles();
		// Write page XML file
		Writer xmlFile = new OutputStreamWriter(new FileOutputStream(xmlFilePath + "/en_US/" + "layout.xml"), "UTF-8");
		xmlFile.write(pagesOutput.toString());
		xmlFile.close();

		// Write the enum classes, site map and privileges
		processModules(root);

		// Read the error tags into a DOM
		try {
			doc = XMLUtils.read(
					new FileReader(xmlFilePath + "/en_US/" + SYSTEM_RESOURCE_BUNDLE + "/" + "error.xml"), false);
			root = doc.getDocumentElement();
		} catch (Exception e) {
			throw new RuntimeException(
					"Error parsing XML (system_resource_bundle/error.xml)\n" + e);
		}
		// Finally, generate error refs for help system
		HelpSystemGenerator.generateErrorReferences(root);

	}
	
	/*
	 * usage function to prompt for parameters
	 */
	private static void usage() {
		System.out.println("Usage: GenLocale [INFILE]" + newline
				+ "INFILE: an input XML file conforming to austinMessages.dtd"
				+ newline);
	}

	/*
	 * Main function to run genLocale
	 */
	public static void main(String[] argv) {
		GenLocale generator = new GenLocale();

		try {
			generator.start();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}
}
