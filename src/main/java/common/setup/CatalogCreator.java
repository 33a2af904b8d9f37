/*
 * Builds and saves a catalog from command-line options. main parses the arguments, switches the
 * security context to the company named by code, and passes the values to createCatalog inside one
 * database transaction that it commits or rolls back. createCatalog rejects a duplicate name, or a
 * spec that is neither a primary nor a lookup spec, and then fills a new catalog. For any type
 * other than lookup table it attaches a primary category tree and optional extra trees, each
 * fetched by name or created and inserted when the lookup throws. The catalog is inserted first,
 * then saved again as an update when all three link options are given.
 */
package common.setup;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utility class to create a catalog
 *  
 */
public class CatalogCreator {
	/**
	 * Fixed legal notice kept as a public constant; nothing in this class reads it.
	 */
	public static final String copyright = "Licensed Material - "
            + "Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
   //	CVS Header and Tag Names
   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/setup/CatalogCreator.java#1 $";
   private final static String cvsTagName = "$Name:  $";

	/**
	 * Add the named category tree to the catalog, creating the tree if it
	 * does not exist yet
	 * 
	 * @param ctx
	 * @throws AustinException
	 */
	static void addCategTree(AustinContext ctx, ICatalog ctg, String sCtrName)
		throws AustinException {
		// Stays null until one of the two branches below assigns it; the shared add call after the
		// try uses whichever tree resulted.
		ICategoryTree newCtr = null;
		try {
			// Any exception from the lookup is taken to mean the tree does not exist, so every
			// failure here falls through to creating a new tree.
			newCtr = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
		} catch (Exception e) {
			// if no hierarchy found, then create new one
			newCtr = ctx.getCatalogMgr().newCategoryTree();
			newCtr.setName(sCtrName);
			// a new tree gets the company's default hierarchy spec
			newCtr.setSpec(ctx.getCatalogMgr().getSpecByName(ctx.getMessageByNameAndLocale(
				"CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME", LocaleContext.getDefaultLocale()), ctx.getCompanyId()));
			// The new tree is inserted at once, before the catalog refers to it; the error list
			// passed here is a fresh list that is not read afterwards.
			newCtr.toDB(DatabaseActionEnum.INSERT, new ArrayList(), SaveEventTypeEnum.OTHER_ENUM);

			System.out.println("Created secondary hierarchy '" + sCtrName + "'.");
		}
		// Runs for both found and newly created trees, so an existing tree of that name is reused
		// rather than created a second time.
		addCategTree(ctg, newCtr);
	} // addCategTree

	/**
	 * Add a category tree to the catalog
	 * 
	 * @param ctg
	 * @param newCtr
	 * @throws AustinException
	 */
	static void addCategTree(ICatalog ctg, ICategoryTree newCtr)
		throws AustinException {
		// No save happens here; in createCatalog the catalog's own insert follows these calls.
		ctg.addToCategoryTreeList(newCtr);
	} // addCategTree


	  /**
	   * This method is the entry point..
	   * 
	   * @param argv
	   */
	  public static void main(String argv[])
	  {
	          AustinContext ctx = new AustinContext();

	          // With no arguments or a lone --help, printUsage prints the text and exits the JVM
	          // with status 0, so nothing below runs.
	          if ((0 == argv.length) || (1 == argv.length && "--help".equals(argv[0])))
	          {
	                  printUsage(0);
	          }

	          // The transaction starts before parsing so that the commit, rollback and cleanUp
	          // below cover every database call made during the run.
	          ctx.getDBContext().useTransaction();
	          try
	          {
	                  // Options arrive as -key=value pairs, as the usage text shows; the second
	                  // argument to each checkString call is the fallback for that option.
	                  HashMap hmParameters = TestUtils.parseInputParameters(argv);
	                  boolean bSucc;

	                  // Only company code and catalog type have non-null fallbacks; the other
	                  // options stay null when omitted, and createCatalog reads null as 'not
	                  // given'.
	                  String sCompanyCode = StringUtils.checkString(
	                                  (String) hmParameters.get("company_code"), "trigo");
	                  String sCatalogName = StringUtils.checkString(
	                                  (String) hmParameters.get("catalog_name"), null);
	                  String sCatalogType = StringUtils.checkString(
	                                  (String) hmParameters.get("catalog_type"), "CATALOG");
	                  String sSpecName = StringUtils.checkString(
	                                  (String) hmParameters.get("spec_name"), null);
	                  String sLinkedCatalogName = StringUtils.checkString(
	                                  (String) hmParameters.get("linked_catalog_name"), null);
	                  String sCtrName = StringUtils.checkString(
	                                  (String) hmParameters.get("ctr_name"), null);
	                  // extra category trees
	                  String sExtraCodeCtr = StringUtils.checkString(
	                                  (String) hmParameters.get("extra_code_ctr"), null);
	                  String sExtraNameCtr = StringUtils.checkString(
	                                  (String) hmParameters.get("extra_name_ctr"), null);

	                  String sSrcNodePath = StringUtils.checkString(
	                                  (String) hmParameters.get("src_node_path"), null);
	                  String sDstNodePath = StringUtils.checkString(
	                                  (String) hmParameters.get("dst_node_path"), null);
	                  String sInheritanceOn = StringUtils.checkString(
	                                  (String) hmParameters.get("inheritance_on"), null);


	                  ctx.getSecurityContext().setCompanyId(1);
	                  bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
	                  // An unknown code only prints a message; the commit below still runs with no
	                  // catalog changes.
	                  if (!bSucc)
	                  {
	                          System.err.println("--- Unknown company code <"
	                                          + sCompanyCode + ">");
	                  }
	                  else
	                  {
	                          createCatalog(ctx, sCatalogName, sCatalogType,
	                                          sSpecName, sLinkedCatalogName, sCtrName,
	                                          sExtraCodeCtr, sExtraNameCtr, sSrcNodePath,
	                                          sDstNodePath, sInheritanceOn);


	                  }

	                  // On success createCatalog has already committed; this commit also ends the
	                  // transaction on the paths that return early or only print a message.
	                  ctx.getDBContext().commit();
	          }
	          catch (Exception e)
	          {
	                  // Any failure, including the exceptions createCatalog throws for a missing
	                  // or wrong spec, rolls back what this transaction has not yet committed;
	                  // work already committed inside createCatalog stays.
	                  ctx.getDBContext().rollback();
	                  e.printStackTrace();
	          }
	          finally
	          {
	                  ctx.getDBContext().cleanUp();
	          }
	          // Exit status is 0 whether the run succeeded or failed.
	          System.exit(0);
	  }

	  public static void printUsage(int nReturnCode)
	  {
	          System.out
	                          .println("Usage:\n\t-company_code=aaa  -catalog_name=bbb -catalog_type={CATALOG|LOOKUP_TABLE|COLLABORATION_AREA} -spec_name=ccc \n\t"
	                                          + "[-inheritance_on={yes/no}] \t[-master_name=ddd] [-extra_code_ctr=eee]"
	                                          + "[-extra_name_ctr=eee] [-is_lkp=true|false]\n\t--help");
	          // Ends the JVM, so the caller never regains control.
	          System.exit(nReturnCode);
	  }

	  /**
	   * Create a new catalog
	   * 
	   * @param ctx
	   * @param sCatalogName
	   * @param sCatalogType
	   * @param sSpecName
	   * @param sLinkedCatalogName
	   * @param sCtrName
	   * @param sExtraCodeCtr
	   * @param sExtraNameCtr
	   * 
	   * @throws AustinException
	   */
	  public static ICatalog createCatalog(AustinContext ctx, String sCatalogName,
	                  String sCatalogType, String sSpecName, String sLinkedCatalogName,
	                  String sCtrName, String sExtraCodeCtr, String sExtraNameCtr,
	                  String sSrcNodePath, String sDstNodePath, String sInheritanceOn)
	  {
	          // The duplicate check is scoped to the catalog type, so one name may exist under
	          // another type; a hit prints a message and returns null without writing anything.
	          if (ctx.getCatalogMgr().doesCatalogDuplicateNameExist(sCatalogName,
	                          CatalogTypeEnum.getEnumFromDbName(sCatalogType)))
	          {
	                  // catalog exists?
	                  System.err.println("--- Catalog already exists <" + sCatalogName
	                                  + ">");
	                  return null;
	          }

	          ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());

	          if (spec == null)
	          {
	                  throw new AustinException("No spec found having name [" + sSpecName
	                                  + "]");
	          }

	          // Only primary and lookup specs pass; a spec of any other type stops here before a
	          // catalog object is built.
	          if ((spec.getSpecType() != SpecTypeEnum.PRIMARY_SPEC_ENUM)
	                          && (spec.getSpecType() != SpecTypeEnum.LKP_SPEC_ENUM))
	          {
	                  throw new AustinException("Spec [" + sSpecName
	                                  + "] is not a catalog spec!");
	          }

	          // create new category tree
	          ICategoryTree ctr = null;

	          // create the new catalog object
	          ICatalog ctg = ctx.getCatalogMgr().newCatalog();
	          ctg.setSpec(spec);
	          ctg.setName(sCatalogName);
	          ctg.setCatalogType(sCatalogType);

	          // The raw type string is compared case-sensitively with the lookup-table database
	          // name; any other value takes the normal catalog path with category trees.
	          boolean isLkp = sCatalogType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
	          if (!isLkp)
	          {
	                  // Inheritance applies only when the option is yes in any case, and the key
	                  // is set only if the spec's primary key node is shared; otherwise just the
	                  // message prints.
	                  if (null != sInheritanceOn
	                                  && sInheritanceOn.equalsIgnoreCase("YES"))
	                  {
	                          INode inheritanceKey = spec.getPrimaryKeyNode();
	                          System.err.println("\t\t  Setting Inheritance Key to "
	                                          + inheritanceKey.getPath());
	                          if (inheritanceKey.isSharedNode())
	                                  ctg.setInheritanceKeyNodeId(inheritanceKey.getId());
	                  }
	                  // The primary tree defaults to the catalog's own name; for example
	                  // -catalog_name=Shoes with no -ctr_name uses or creates a tree named Shoes.
	                  if (null == sCtrName)
	                          sCtrName = sCatalogName;
	                  if (null != sCtrName)
	                  {
	                          try
	                          {
	                                  // Same find-or-create rule as the three-argument
	                                  // addCategTree, with a new tree inserted before the catalog,
	                                  // but without the console message.
	                                  ctr = ctx.getCatalogMgr()
	                                                  .getCategoryTreeByName(sCtrName);
	                          }
	                          catch (Exception e)
	                          {
	                                  // if no hierarchy found, then create new one
	                                  ctr = ctx.getCatalogMgr()
	                                                  .newCategoryTree();
	                                  ctr.setName(sCtrName);
	                                  ctr.setSpec(ctx.getCatalogMgr().getSpecByName(ctx.getMessageByNameAndLocale(
	                                                  "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME", LocaleContext.getDefaultLocale()), ctx.getCompanyId()));
	                                  ctr.toDB(DatabaseActionEnum.INSERT, new ArrayList(),
	                                                  SaveEventTypeEnum.OTHER_ENUM);
	                          }
	                  }
	                  ctg.setPrimaryCategoryTree(ctr);

	                  // process extra category trees if provided
	                  if (null != sExtraCodeCtr || null != sExtraNameCtr)
	                  {
	                          // Each extra tree is resolved separately by the three-argument
	                          // addCategTree, which may insert a new tree before the catalog
	                          // itself is saved.
	                          if (null != sExtraCodeCtr)
	                                  addCategTree(ctx, ctg, sExtraCodeCtr);
	                          if (null != sExtraNameCtr)
	                                  addCategTree(ctx, ctg, sExtraNameCtr);
	                  }
	          }
	          else
	          {
	                  // Lookup tables get no category trees; instead their lookup key type
	                  // attribute is set to the single-string value.
	                  ctg.setAttributeValue(
	                                  CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db,
	                                  CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
	          }

	          // By this point every tree the catalog refers to has been fetched or inserted.
	          ctg.toDB(DatabaseActionEnum.INSERT);

	          if (!isLkp)
	          {
	                  // If the tags to link to the another catalog are there then add them
	                  if ((null != sLinkedCatalogName) && (null != sSrcNodePath)
	                                  && (null != sDstNodePath))
	                  {
	                          ICatalog linkedCtg = ctx
	                                          .getCatalogMgr()
	                                          .getCatalogByName(sLinkedCatalogName);
	                          // The link pairs the source node path with the destination node path
	                          // for the linked catalog's id, and the second save as UPDATE stores
	                          // it on the row just inserted.
	                          ctg.addLinkedCatalog(linkedCtg.getId(), sSrcNodePath,
	                                          sDstNodePath);
	                          ctg.toDB(DatabaseActionEnum.UPDATE);
	                  }
	                  else if ((null != sLinkedCatalogName)
	                                  && ((null == sSrcNodePath) || (null == sDstNodePath)))
	                  {
	                          // A linked catalog name without both node paths is reported and
	                          // skipped; the catalog stays saved without a link.
	                          System.out.println("Attributes to link catalog <"
	                                          + sCatalogName + "> to <" + sLinkedCatalogName
	                                          + "> not provided");
	                  }
	          }

	          // Commits inside the helper, so a catalog created here stays saved even if the
	          // caller later rolls back.
	          ctx.getDBContext().commit();

	          // success stage
	          System.out.println("+++ Created catalog <" + sCatalogName + ">");
	          return ctg;
  }
}
