package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.NodeTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.security.SecurityUtils;
import common.setup.CatalogCreator;
import common.setup.CategoryTreeCreator;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Builds specs, attribute collections, category trees, catalogs, views, roles and users for one
 * company from a control XML file. Most generators skip items that already exist.
 */
public class GenerateCompanySetup
{
	public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Path of the control XML file, set from the command line in main and read by generateScripts.
	 */
	private static String m_xmlFilePath;

	public static void printUsage()
	{
	  System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.GenerateCompanySetup " +
	                     "\n--company_code=xxx" +
	                     "\n--control_xml_file=yyy" +
	                     "\n--help");
	}

	public static void main(String[] args) throws Exception
	{
	  HashMap hmParameters = TestUtils.parseInputParameters(args);

	  String companyCode = null;

	  // Make sure some parms are passed in
	  if (args.length == 0)
	  {
	    printUsage();
	    System.exit(0);
	  }

	  // Parse Input Parameters
	  Iterator itr=hmParameters.keySet().iterator();

	  // Each option must be one of the three known names; anything else ends the run with the
	  // usage text.
	  while (itr.hasNext())
	  {
	    String option = (String)itr.next();
	    String value = (String)hmParameters.get(option);

	    if (option.equals("company_code"))
	    {
	      companyCode = StringUtils.checkString(value, "");
	    }
	    else if (option.equals("control_xml_file"))
		{
	    	m_xmlFilePath = StringUtils.checkString(value, "");
      }
	    else if (option.equals("help"))
	    {
	      printUsage();
	      System.exit(1);
	    }
	    else
	    {
	      System.err.println("FAILED unknown option specified");
	      printUsage();
	      System.exit(0);
	    }
	  } // end-while itr

	  AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
	  
	  // Sets the company all later calls act on; an unknown code ends the run before the control
	  // file is read.
	  if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
	  {
	    System.err.println("FAILED Unknown company code <"+companyCode+">");
	    printUsage();
	    System.exit(0);
	  }

	  // Checked only after the company is set, so a missing file path is reported only when the
	  // company code is valid.
	  if (StringUtils.isEmpty(m_xmlFilePath))
	  {
	    System.err.println("FAILED output file path not specified");
	    printUsage();
	    System.exit(0);
	  }
	  
	  generateScripts(ctx);
	  
	  // Finished
	  System.exit(1);
	}


	public static void generateScripts(AustinContext ctx) 
	{
		String sEncoding = Const.CHARSET_VALUE;
		Document doc;
		try 
		{
			// The control file is read with the shared charset. A read or parse failure is raised
			// as an AustinException that names the file.
			doc = XMLUtils.read(new AustinReader(m_xmlFilePath, sEncoding), false);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_PARSING_FILE, new Object[]{m_xmlFilePath}), e);
		} 
		AustinNode anRoot = new AustinNode(doc);		

		/**
		 * Get the name of the first child of the document
		 */
		String sFirstTag = doc.getFirstChild().getNodeName();
		
		/**
		 * Proceed based on which functionality is invoked
		 */
		AustinNode[] functionalityNodes = anRoot.getNodes("DataModel/Functionality"); 
		// Functionality entries run in the order they appear in the file. Specs and attribute
		// collections used by later entries need to come first. Unknown names are skipped without
		// a message.
		for (int i = 0; i < functionalityNodes.length; i++)
		{
			String functionalityName = functionalityNodes[i].getValue("@name");
			if (functionalityName.equals("SPEC"))
			{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("Specs/Spec"); 
				for (int j = 0; j < anNodes.length; j++)
				{
					generateSpecs(ctx, anNodes[j]);
				}										
			}
			else if (functionalityName.equals("LOOKUP_TABLE"))
			{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("LookupTables/LookupTable"); 
				for (int j = 0; j < anNodes.length; j++)
				{
					generateLkpTables(ctx, anNodes[j]);
				}										
			}
			else if (functionalityName.equals("CATEGORY_TREE"))
			{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("CategoryTrees/CategoryTree"); 
				for (int j = 0; j < anNodes.length; j++)
				{
					generateCategoryTrees(ctx, anNodes[j]);
				}										
			}
			else if (functionalityName.equals("CATALOG"))
			{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("Catalogs/Catalog"); 
				for (int j = 0; j < anNodes.length; j++)
				{
					generateCatalogs(ctx, anNodes[j]);
				}										
			}
			else if (functionalityName.equals("VIEW"))
			{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("Views/View"); 
				for (int j = 0; j < anNodes.length; j++)
				{
					generateViews(ctx, anNodes[j]);
				}										
			}
			else if (functionalityName.equals("ATTRIBUTE_COLLECTION"))
			{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("AttributeCollections/AttributeCollection"); 
				for (int j = 0; j < anNodes.length; j++)
				{
					generateAttributeCollections(ctx, anNodes[j]);
				}										
			}
			else if (functionalityName.equals("USER_ROLE"))
			{
				AustinNode[] anNodes = functionalityNodes[i].getNodes("UserRoles/UserRole"); 
				for (int j = 0; j < anNodes.length; j++)
				{
					generateUserRoles(ctx, anNodes[j]);
				}										
			}
		}		
	}
	/**
	 * Generates every Spec child of the given node, one at a time.
	 */
	public static void handleSpecsNode(AustinContext ctx, AustinNode anSpecs)
	{
	  /**
	   * Get the child Spec nodes 
	   */
	  AustinNode[] anSpecNodes = anSpecs.getNodes("Spec");
	  for (int i = 0; i < anSpecNodes.length; i++)
	  {
		  generateSpecs(ctx, anSpecNodes[i]);
	  }
	}
	  /**
	   * Reads the counts and name prefixes for roles and users. The prefixes default to role and
	   * user, and both counts default to 1.
	   */
	  public static void generateUserRoles(AustinContext ctx, AustinNode anNode) 
	  {
		  /**
		   * Determine how many roles need to be generated
		   */
		  int totalRoles = StringUtils.checkInt(anNode.getValue("@total_roles", false), 1);

		  /**
		   * Determine how many users need to be generated
		   */
		  int usersPerRole = StringUtils.checkInt(anNode.getValue("@users_per_role", false), 1);

		  /**
		   * Determine the prefix to use for role names
		   */
		  String rolePrefix = StringUtils.checkString(anNode.getValue("@role_prefix", false), "role"); 

		  /**
		   * Determine the prefix to use for user names
		   */
		  String userPrefix = StringUtils.checkString(anNode.getValue("@user_prefix", false), "user"); 
	    
		  /**
		   * Get the default organization
		   */
		  int userIndex = 1;
		  String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
		  // The hierarchy and organization names are read as messages in the default locale, so
		  // they match the names the company setup stored under that locale.
		  String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
		  ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(defaultOrgHierachyName);
		  if (ctr == null)
		  {
			  System.out.println("--- ERROR: Default Organization Hierarchy not found.");
			  return;
		  }

		  msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
		  String defaultOrgName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
	      String organizationPath = ctr.getName() + "/" + defaultOrgName;
	      // Roles and users can only be created once both the default hierarchy and the default
	      // organization are found; if either is missing, nothing is generated.
	      ICategory organization = ctr.getCategoryByPath(organizationPath, "/", true, true);		  
		  if (organization == null)
		  {
			  System.out.println("--- ERROR: Default Organization not found in the Default Organization Hierarchy.");
			  return;
		  }

		  /**
		   * Now generate the desired number of roles and users
		   */
		  for (int i = 1; i <= totalRoles; i ++)
		  {
			  /**
			   * Generate a role
			   */			  
			  String roleName = rolePrefix + i;
			  ctx.getSecurityContext().addRole(roleName, roleName);

			  /**
			   * Generate users for this role
			   */
			  for (int j = 1; j <= usersPerRole; j++)
			  {
				  String userName = userPrefix + userIndex;

				  ArrayList alRoleNames = new ArrayList();
				  alRoleNames.add(roleName);
				  // Every generated user gets the same fixed initial password and an address built
				  // from its user name, and belongs to this one role only.
				  SecurityUtils.createUser(ctx, userName, "CHANGE_ME", userName, userName, userName+"@vendor.example", 
						  true, false, organization, alRoleNames, true);				  
				  
				  userIndex++;
			  }
		  }
	  }

	  public static void generateLkpTables(AustinContext ctx, AustinNode anNode) 
	  {
		  /**
		   * Determine how many lookup tables need to be generated
		   */
		  int totalToGenerate = StringUtils.checkInt(anNode.getValue("@total"), 1);

		  /**
		   * Determine the prefix to use for lookup table generation
		   */
		  String prefix = StringUtils.checkString(anNode.getValue("@prefix"), "LkpTable");

		  /**
		   * Determine source spec name for generating lookup tables
		   */
		  String sSpecName = StringUtils.checkString(anNode.getValue("@spec_name"), "LkpSpec1"); 
	    
		  /**
		   * Now generate the lookup tables
		   */
		  for (int i = 1; i <= totalToGenerate; i++)
		  {
			  /**
			   * The lookup table name
			   */
			  String sLkpTableName = prefix + i;
			  CatalogCreator.createCatalog(ctx, sLkpTableName, CatalogTypeEnum.LOOKUP_TABLE_ENUM.db, sSpecName, null, null, null, null, null, null, null);
		  }
	  }
	  public static void generateCategoryTrees(AustinContext ctx, AustinNode anNode) 
	  {
		  /**
		   * Determine how many categoryTrees need to be generated
		   */
		  int totalToGenerate = StringUtils.checkInt(anNode.getValue("@total"), 1);

		  /**
		   * Determine the prefix to use for categoryTree generation
		   */
		  String prefix = StringUtils.checkString(anNode.getValue("@prefix"), "Hierarchy");

		  /**
		   * Get all the name value pairs under Attribs tag defining the category tree
		   */
		  AustinNode[] xmlNodeAttributes = anNode.getNodes("Attribs/Attrib");
		  Map hmNameValue = getNameValuePairs(xmlNodeAttributes);
		  
		  /**
		   * Now generate the Category Trees
		   */
		  for (int i = 1; i <= totalToGenerate; i++)
		  {
			  /**
			   * The category tree name
			   */
			  String sCtrName = prefix + (totalToGenerate == 1 ? "" : (i + ""));

			  /**
			   * Type of category tree
			   */
			  String sCtrType = (String)hmNameValue.get("TYPE");

			  /**
			   * The spec name
			   */
			  String sSpecName = (String)hmNameValue.get("SPEC_NAME");

			  /**
			   * The display path attribute name
			   */
			  String sDisplayAttributePath = (String)hmNameValue.get("DISPLAY_ATTRIBUTE_PATH");

			  /**
			   * The path attribute name
			   */
			  String sPathAttributePath = (String)hmNameValue.get("PATH_ATTRIBUTE_PATH");

			  /**
			   * The attribute group 
			   */
			  String sObgName = "";

			  /**
			   * Is inheritance on or off 
			   */
			  String sInheritanceOn = "no";
			  
			  try
			  {
				  ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
			  }
			  catch (Exception e)
			  {
				  CategoryTreeCreator.createCategoryTree(ctx, sCtrName, sCtrType, sObgName, sSpecName, sDisplayAttributePath, sPathAttributePath, sInheritanceOn);
			  }		  
		  }
	  }
	  public static void generateCatalogs(AustinContext ctx, AustinNode anNode) 
	  {
		  /**
		   * Determine how many catalogs need to be generated
		   */
		  int totalToGenerate = StringUtils.checkInt(anNode.getValue("@total"), 1);

		  /**
		   * Determine the prefix to use for catalog generation
		   */
		  String prefix = StringUtils.checkString(anNode.getValue("@prefix"), "Catalog");

		  /**
		   * Get all the name value pairs under Attribs tag defining the catalog
		   */
		  AustinNode[] xmlNodeAttributes = anNode.getNodes("Attribs/Attrib");
		  Map hmNameValue = getNameValuePairs(xmlNodeAttributes);
		  
		  /**
		   * Now generate the Catalogs
		   */
		  for (int i = 1; i <= totalToGenerate; i++)
		  {
			  /**
			   * The catalog name
			   */
			  String sCatalogName = prefix + (totalToGenerate == 1 ? "" : (i + ""));

			  /**
			   * Type of catalog
			   */
			  String sCatalogType = (String)hmNameValue.get("TYPE");

			  /**
			   * The spec name
			   */
			  String sSpecName = (String)hmNameValue.get("SPEC_NAME");

			  /**
			   * The primary category tree
			   */
			  String sCtrName = (String)hmNameValue.get("CATEGORY_TREE_NAME");

			  /**
			   * The secondary category tree
			   */
			  String sExtraNameCtr = (String)hmNameValue.get("SECONDARY_CATEGORY_TREE_NAME");

			  /**
			   * The linked catalog name
			   */
			  String sLinkedCatalogName = (String)hmNameValue.get("LINKED_CATALOG_NAME");

			  /**
			   * The source node name
			   */
			  String sSrcNodePath = (String)hmNameValue.get("SOURCE_NODE_PATH");

			  /**
			   * The dst node name
			   */
			  String sDstNodePath = (String)hmNameValue.get("DESTINATION_NODE_PATH");
			  
			  /**
			   * The extra code category tree
			   */
			  String sExtraCodeCtr = null;

			  /**
			   * Is inheritance on or off 
			   */
			  String sInheritanceOn = "no";
			  
			  /**
			   * Create the catalog 
			   */
			  CatalogCreator.createCatalog(ctx, sCatalogName, sCatalogType, sSpecName, sLinkedCatalogName, sCtrName, sExtraCodeCtr, sExtraNameCtr, sSrcNodePath, sDstNodePath, sInheritanceOn);		  
		  }
	  }	  
	  
	  /**
	   * <CAT:AttributeCollection name="" new="yes">
	   * 		<CAT:Attrib path="v_edoc_document" />
	   * 		<CAT:Attrib path="SHPMT_CTN/v_edoc_document" />
	   * </CAT:AttributeCollection>  
	   */
	  public static void generateAttributeCollections(AustinContext ctx, AustinNode anNode) 
	  {
		  String name = "";
		  
		  try
		  {
			  name = StringUtils.checkString(anNode.getValue("@name"), "AttrCol");
			  AustinNode[] anAttrCols = anNode.getNodes("Attribs/Attrib"); 
			  boolean bNewCol = StringUtils.checkBoolean(anNode.getValue("@new", false), true);
			  
			  /**
			   * Do we need to make sure there are no existing attribute collections with the same name  
			   */
			  if (bNewCol && (AttrGroup.getByName(ctx, name) != null))
			  {
				  System.out.println("--- Attribute Collection :[" + name + "] already exists");
				  return;
			  }

			  /**
			   * Retrieve the attribute collection 
			   */
			  IAttrGroup attrGroup = getAttrGroupByName(ctx, name);
			  int attrGroupId = attrGroup.getId();			  
	  
			  /**
			   * Now process all the child nodes
			   */
			  for (int i = 0; i < anAttrCols.length; i++)
			  {
				  /**
				   * The node that should be processed
				   */
				  AustinNode anSingleNode = anAttrCols[i];
	  
				  /**
				   * Determine what type of node is being defined - Static or Dynamic
				   */
				  String path = anSingleNode.getValue("@path");
	  
				  /**
				   * Declare temporary variable to load the spec
				   */
				  ISpec spc = null;

				  /**
				   * See if this is a Dynamic Spec
				   */
				  if (path.indexOf("/") == -1)
				  {
					  spc = ctx.getCatalogMgr().getSpecByName(path, ctx.getCompanyId());
					  if (spc != null)
					  {
						  AttrGroup.addDynamicSpec(ctx, attrGroupId, spc.getId(), false);
					  }
				  }
				  else
				  {
					  /**
					   * It is a static spec load it and then get the node
					   */
					  String specName = StringUtils.getRootNameFromPath(path, "/");
		              // When no root name can be taken from the path, the whole path is used as
		              // the spec name.
		              if (StringUtils.isEmpty(specName))
		              {
		            	  specName = path;
		              }
		              
					  spc = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
		              // A missing spec or node is skipped without a message, so the success line
		              // below is printed even when some paths were not added.
		              if (spc != null)
		              {
		            	  INode nod = spc.getINode(path);
		            	  
		            	  if (null != nod)
		            	  {
				        	  int specId = spc.getId();
				        	  int nodeId = nod.getId();
				        	  SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
				        	  AttrGroup.add(ctx, attrGroup.getId(), specNodeId, false);
		            	  }
		              }		              
				  }			  
			  }
			  System.out.println("+++ Attribute Collection :[" + name + "] successfully created.");
		  }
		  catch(Exception e)
		  {
			  System.out.println("--- Failed to create Attribute Collection :[" + name + "]");
			  e.printStackTrace();
		  }
	  }

	  /**
	   * <CAT:View name="" type="ITEM_EDIT">
	   * 		<CAT:AttributeCollections>
	   * 			<CAT:AttributeCollection name="" editable="yes" />
	   * 			<CAT:AttributeCollection name="" editable="no" />
	   * 		</CAT:AttributeCollections>
	   * 		<CAT:Catalogs>
	   * 			<CAT:Catalog name="Catalog5" />
	   * 			<CAT:Catalog name="Catalog6" />
	   * 		</CAT:Catalogs>
	   * 		<CAT:Tabs>
	   * 			<CAT:Tab name="tab1" width="300" height="600">
	   * 				<CAT:AttributeCollections>
	   * 					<CAT:AttributeCollection name="" />
	   * 					<CAT:AttributeCollection name="" />
	   * 				</CAT:AttributeCollections>
	   * 			</CAT:Tab>
	   * 			<CAT:Tab name="tab2" width="300" height="600">
	   * 			</CAT:Tab>
	   * 		</CAT:Tabs>
	   * </CAT:View> 
	   * 
	   */
	  public static void generateViews(AustinContext ctx, AustinNode anNode)
	  {
	    /**
	     * Get the view attributes
	     */
	    String viewName = StringUtils.checkString(anNode.getValue("@name"), "View");
	    String viewType = StringUtils.checkString(anNode.getValue("@type"), "ITEM_EDIT");
	    
	    /**
	     * Get the attribute collections
	     */
	    AustinNode[] anAttrCols = anNode.getNodes("AttributeCollections/AttributeCollection"); 
	    
	    HashMap hmAttrGroupHolder = buildAttrGroupHolderHashMap(ctx, anAttrCols);

	    /**
	     * Get the catalogs that the view has been configured
	     */
	    AustinNode[] anCatalogNodes = anNode.getNodes("Catalogs/Catalog"); 

	    for (int i = 0; i < anCatalogNodes.length; i++)
	    {
	    	AustinNode anSingleNode = anCatalogNodes[i];
	    	String ctgName = anSingleNode.getValue("@name");
	    	IContainer ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);
	    	// The view type is a database name such as the default ITEM_EDIT, and the same enum is
	    	// used for every catalog listed.
	    	CatalogViewEnum ctgViewEnum = CatalogViewEnum.getEnumFromDbName(viewType);
	    	ICtgView ctgView = ctx.getCtgViewMgr().getByName(ctg, viewName, ctgViewEnum);

	    	// A view counts as existing only when it has a positive id. In that case the tabs are
	    	// not rebuilt either.
	    	if (ctgView != null && ctgView.getViewId() > 0)
	    	{
	    		System.out.println("--- View :["+viewName+"] already exists for container: " + ctgName);
	    	}
	    	else
	    	{	    	
	    		ctgView = new CtgView(ctx, viewName, ctg, ctgViewEnum, null, hmAttrGroupHolder);
	    		// The view is saved before its tabs are built, because each CtgTab is created
	    		// against this view.
	    		ctgView.toDB(DatabaseActionEnum.UPDATE);
	    		
	    		/**
	    		 * Get the tabs
	    		 */
	    		AustinNode[] anTabNodes = anNode.getNodes("Tabs/Tab", false); 
	    		if (anTabNodes != null)
	    		{
	    			for (int j = 0; j < anTabNodes.length; j++)
	    			{
	    				AustinNode anSingleTabNode = anTabNodes[j];
	    				// A tab with no name gets a name from its zero-based position, so the
	    				// first becomes Tab0.
	    				String tabName = StringUtils.checkString(anSingleTabNode.getValue("@name"), ("Tab"+j));
	    				System.out.println("tabName: "+tabName);   
	    				
	    				/**
	    				 * Get the attribute collections for this tab
	    				 */
	    				AustinNode[] anTabAttrCols = anSingleTabNode.getNodes("AttributeCollections/AttributeCollection");

	    				ArrayList alAttrGroupIds = buildAttrGroupIdList(ctx, anTabAttrCols);
	    	    		CtgTab ctgTab = new CtgTab(ctx, tabName, ctgView);
	    	    		ctgTab.setOrderedAttrGroupList(alAttrGroupIds);
	    	    		ctgView.addCtgTab(ctgTab);
	    			}
	    			// Tabs are saved in one call after all of them are added, in the order they
	    			// appear in the file.
	    			ctgView.tabsToDB();
	    		}		    		
	    	}
	    }	    	    
	  }

	private static HashMap buildAttrGroupHolderHashMap(AustinContext ctx,
			AustinNode[] anAttrCols) {
		// Sized to the number of entries given, since at most one holder is added for each.
		HashMap hmAttrGroupHolder = new HashMap(anAttrCols.length);
	    for (int i = 0; i < anAttrCols.length; i++)
	    {
	    	AustinNode anSingleNode = anAttrCols[i];
	    	String attrColName = anSingleNode.getValue("@name"); 
	    	boolean isEditable = anSingleNode.getValue("@editable").equalsIgnoreCase("yes");
	    	IAttrGroup attrGroup = AttrGroup.getByName(ctx, attrColName);
	    	if (attrGroup == null)
	    	{
	    		// Collections that cannot be found are reported and left out; the view is still
	    		// built from the rest.
	    		System.out.println(attrColName + " not found");
	    	}
	    	else
	    	{
	    		// The last argument is the position in the file, which gives the order of the
	    		// collections. Editable collections get 'E' and the rest 'V'. An editable value
	    		// other than yes, in any case, counts as not editable.
	    		AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroup.getId(), isEditable ? 'E' : 'V', i);
	    		// Keyed by the group id as a string, so a collection listed twice keeps only its
	    		// last entry.
	    		hmAttrGroupHolder.put(attrGroup.getId()+"", attrGroupHolder);
	    	}
	    }
		return hmAttrGroupHolder;
	}

	private static ArrayList buildAttrGroupIdList(AustinContext ctx,
			AustinNode[] anAttrCols) {
		ArrayList alAttrGroupIds = new ArrayList(anAttrCols.length);
		for (int i = 0; i < anAttrCols.length; i++)
	    {
	    	AustinNode anSingleNode = anAttrCols[i];
	    	String attrColName = anSingleNode.getValue("@name");
	    	IAttrGroup attrGroup = AttrGroup.getByName(ctx, attrColName);
	    	if (attrGroup == null)
	    	{
	    		System.out.println(attrColName + " not found");
	    	}
	    	else
	    	{
	    		// Ids are stored as strings, in the order the collections appear in the tab.
	    		alAttrGroupIds.add((attrGroup.getId() + ""));
	    	}
	    }
		return alAttrGroupIds;
	}
	
	  
	/**
	 * Generate the Spec for the attribs defined in the xml file. 
	 * @param anSpec The Austin node corresponding to the Spec
	 */
	public static void generateSpecs(AustinContext ctx, AustinNode anSpec)
	{
        
	  /**
	   * Get the specType.
	   */
	  String specType = anSpec.getValue("@type");
	  if (specType == null)
	  {
		  System.out.println("ERROR: [specType] attribute not found.");
		  return;
	  }
	  
	  /**
	   * Get the number of specs that need to be generated
	   */
	  int numOfSpecsToGenerate = StringUtils.checkInt(anSpec.getValue("@total", false), 1);

	  /**
	   * Get the prefix to use for spec names
	   */
	  String specNamePrefix = StringUtils.checkString(anSpec.getValue("@prefix", false), specType); 

	  /**
	   * Get the attribute collection if defined
	   */
	  String attrCol = StringUtils.checkString(anSpec.getValue("@attribute_collection", false), null);
	  // Looked up or created once, before the loop, and shared by every spec generated here; with
	  // no attribute_collection attribute this is null and no spec is added to a group.
	  IAttrGroup attrGroup = getAttrGroupByName(ctx, attrCol);
	  
	  /**
	   * Now generate the numOfTimes spec
	   */
	  for (int i = 1; i <= numOfSpecsToGenerate; i++)
	  {
		  /**
		   * Determine the name of the spec
		   */
          String specName = specNamePrefix + (numOfSpecsToGenerate == 1 ? "" : (i + ""));
		  
		  /**
		   * Check if the spec already exists
		   */
		  if ((null != ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId())))
		  {
			  System.out.println("--- Spec :[" + specName + "] already exists.");
			  // Specs that already exist are left as they are, so the run can be repeated without
			  // creating duplicates.
			  continue;
		  }		  
		  /**
		   * Create the spec
		   */
		  IMutableSpec spec = ctx.getCatalogMgr().newSpec();
		  spec.setName(specName);
		  spec.setCompanyId(ctx.getCompanyId());
		  spec.setAttributeValue("TYPE", specType);

		  /**
		   * If this is a file spec, populate required default attributes
		   */
		  if (specType.equalsIgnoreCase("FILE_SPEC"))
		  {
			  // File specs get these two attribute values set before any nodes are added.
			  spec.setAttributeValue("FILE_TYPE", "C");
			  spec.setAttributeValue("IGNORE_HEADER", "0");
		  }
		  /**
		   * Get the Node tags that define the spec nodes
		   */
		  AustinNode[] anSpecNodes = anSpec.getNodes("Nodes/Node", false);
	
		  /**
		   * Declare a map to hold attribute group to nodes relation
		   */
		  Map hmAttrGroupToNodes = new HashMap();
		  
		  /**
		   * Process all the nodes for this spec
		   */
		  if (null != anSpecNodes)
		  {
			  for (int j = 0; j < anSpecNodes.length; j++)
			  {
				  AustinNode anSpecNode = anSpecNodes[j];
				  generateSpecNodes(ctx, anSpecNode, spec, null, hmAttrGroupToNodes);
			  }
		  }	  
		  
		  /**
		   *  Save the spec
		   */
		  spec.toDB(DatabaseActionEnum.INSERT);
		  System.out.println("+++ " + specName + " created successfully.");

		  /**
		   * If there was an attribute collection group added the spec to the group
		   */
		  if (attrGroup != null)
		  {
			  // Adds the saved spec to the group as a dynamic spec, which needs the id from toDB.
			  AttrGroup.addDynamicSpec(ctx, attrGroup.getId(), spec.getId(), false);
		  }
		  
		  /**
		   * Add all the nodes to the attribute collection specified in the xml file
		   */
		  Iterator it = hmAttrGroupToNodes.entrySet().iterator();
		  while(it.hasNext())
		  {
			  Map.Entry entry = (Map.Entry)it.next();
			  String key = (String)entry.getKey();
			  List value = (List)entry.getValue();
			  
			  // Creates the collection when no collection of this name exists yet.
			  IAttrGroup ag = getAttrGroupByName(ctx, key);
			  
			  for (int j = 0; j < value.size(); j++)
			  {
				 String nodePath = (String)value.get(j); 
				 INode nod = spec.getINode(nodePath);
				  
				 // Runs after toDB so that spec.getId() and the node ids refer to the saved spec.
				 // Each path came from generateSpecNodes for this spec, so the lookup is expected
				 // to find the node.
				 AttrGroup.add(ctx, ag.getId(), new SpecNodeId(spec.getId(), nod.getId()), false);
			  }
		  }
	  }
	}
	  
	/**
	 * Builds one Node entry of the XML, and its nested entries, inside the given spec. When
	 * parentNode is null, the nodes are made at the top level of the spec.
	 */
	public static void generateSpecNodes(AustinContext ctx, AustinNode anSpecNode, IMutableSpec spec, IMutableNode parentNode, Map hmAttrGroupToNodes)
	{
		/**
		 * Get the number of nodes that need to be generated
		 */
		int numOfNodesToGenerate = StringUtils.checkInt(anSpecNode.getValue("@total"), 1);
		
		/**
		 * Get the starting index which needs to be used while the nodes are named
		 */
		int startIndex = StringUtils.checkInt(anSpecNode.getValue("@start_index", false), 1);
	
		/**
		 * Get the prefix to use for node names
		 */
		String nodeNamePrefix = StringUtils.checkString(anSpecNode.getValue("@prefix"), "node"); 
	
		/**
		 * Get the attribute collection 
		 */
		String attrCol = StringUtils.checkString(anSpecNode.getValue("@attribute_collection", false), null);

		/**
		 * Check if this has been configured as a primary key
		 */
		boolean bIsPrimaryKey = StringUtils.checkBoolean(anSpecNode.getValue("@primary_key", false), false);
		
		/**
		 * The node path list for this node
		 */
		List alNodePathList = null;
		if (attrCol != null)
		{
			if (hmAttrGroupToNodes.get(attrCol) == null)
			{
				alNodePathList = new ArrayList();
			}
			else
			{
				alNodePathList = (List)hmAttrGroupToNodes.get(attrCol);
			}
			// The list is put back into the map even when it was already there, so every call for
			// the same collection name adds to one shared list of paths within this spec.
			hmAttrGroupToNodes.put(attrCol, alNodePathList); 
		}

		/**
		 * Now generate the numOfTimes node
		 */
		for (int i = 0; i < numOfNodesToGenerate; i++)
		{
			/**
			 * Determine the name of the node
			 */
			String parentNodeName = "";
			if (parentNode != null)
			{
				parentNodeName = parentNode.getPath() + "/";
			}
			
			// With more than one node the number runs from startIndex, so total 3 and start_index
			// 5 give prefix5, prefix6 and prefix7; a single node takes the bare prefix. The name
			// carries the parent's path, so it nests under the node built one level up.
			String nodeName = parentNodeName + nodeNamePrefix + (numOfNodesToGenerate == 1 ? "" : ((i + startIndex) + ""));
			IMutableNode node = spec.newNode(nodeName);
			node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);

			/**
			 * Check if this is designated as the primary key for the spec
			 */
			if (bIsPrimaryKey)
			{
				// PRIMARY_KEY holds one path, so when several nodes are generated with primary_key
				// set, the last one built wins.
				spec.setAttributeValue("PRIMARY_KEY", node.getPath());
			}
			
			/**
			 * Check if this has to be added to an attribute collection
			 */
			if (attrCol != null)
			{
				// Paths are gathered here and joined to the collection only after spec.toDB,
				// because the spec and node ids that AttrGroup.add needs come from the saved spec.
				alNodePathList.add(node.getPath());
			}

			/**
			 * Get all the name value pairs under Attribs tag defining the node
			 */
			AustinNode[] xmlNodeAttributes =  anSpecNode.getNodes("Attribs/Attrib", false);
			if (xmlNodeAttributes != null && xmlNodeAttributes.length > 0)
			{
				for (int j = 0; j < xmlNodeAttributes.length; j++)
				{
					AustinNode nodeAttrib = xmlNodeAttributes[j];
					String attribName = nodeAttrib.getValue("@name"); 
					String attribValue = nodeAttrib.getValue("@value");
					boolean createChildLocalizationNodes = false;

					node.addToAttributeValues(attribName, attribValue, createChildLocalizationNodes);					
				}
			}
			
			/**
			 * Get the Node tags that define the child nodes
			 */
			AustinNode[] anChildNodes = anSpecNode.getNodes("Nodes/Node", false);

			/**
			 * Process all the child nodes for this node
			 */
			if (null != anChildNodes)
			{
				for (int j = 0; j < anChildNodes.length; j++)
				{
					AustinNode anChildNode = anChildNodes[j];
					// The current node is passed as the parent, so the nested Nodes/Node entries
					// are built again under each of the numOfNodesToGenerate copies.
					generateSpecNodes(ctx, anChildNode, spec, node, hmAttrGroupToNodes);
				}
			}
		}			
	}

	/**
	 * Get the IAttrGroup that corresponds to the passed in attribute group name. 
	 * This function also creates the attribute group if it does not exists
	 * @param attrGroupName The attribute group name
	 * @return The attribute group, or null if no name is given
	 */
	private static IAttrGroup getAttrGroupByName(AustinContext ctx, String attrGroupName)
	{
		if (attrGroupName == null)
		{
			return null;
		}
		IAttrGroup attrGroup = AttrGroup.getByName(ctx, attrGroupName);
		if(attrGroup == null)
		{
			// A new group is created with the general type and its name also used as its
			// description, then saved, so later calls with the same name find it.
			attrGroup = new AttrGroup(ctx.getCompanyId(), attrGroupName, AttributeGroupTypeEnum.GENERAL_ENUM, attrGroupName);
			attrGroup.save(ctx);	  
		}
		return attrGroup;		
	}
	
	
	/**
	 * Get all the name value pairs under Attribs tag defining the attributes
	 * @param xmlNodeAttributes The &lt;Attrib&gt; nodes being processed	 
	 * @return A map of name value pairs
	 */
	private static Map getNameValuePairs(AustinNode[] xmlNodeAttributes)
	{
		/**
		 * The name value pairs map
		 */
		Map hmNameValue = new HashMap();

		// Empty or missing Attrib lists give an empty map, and the callers then pass null for
		// every setting they look up.
		if (xmlNodeAttributes == null || xmlNodeAttributes.length <= 0)
		{
			return hmNameValue;
		}
		
		for (int j = 0; j < xmlNodeAttributes.length; j++)
		{
			AustinNode nodeAttrib = xmlNodeAttributes[j];
			String attribName = nodeAttrib.getValue("@name"); 
			String attribValue = nodeAttrib.getValue("@value");
			// A repeated name keeps the value that appears last.
			hmNameValue.put(attribName, attribValue);
		}		
		
		return hmNameValue;
	}

}
