/*
 * Creates and saves one category tree from command-line options. main parses the arguments,
 * switches to the company named by code and calls createCategoryTree inside a transaction,
 * committing at the end or rolling back and printing the stack trace on any exception.
 * createCategoryTree picks an object group, resolves the display and path attribute nodes in the
 * named spec, and builds the tree through the catalog manager. After the insert the helper itself
 * commits, or rolls back when the insert reports invalid attributes.
 */
package common.setup;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utility class to create a category tree
 *  
 */
public class CategoryTreeCreator {
	public static final String copyright = "Licensed Material - "
            + "Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	//	CVS Header and Tag Names
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/setup/CategoryTreeCreator.java#1 $";
	private final static String cvsTagName = "$Name:  $";

   /**
    * This method is the entry point..
    * 
    * @param argv
    */
   public static void main(String argv[])
   {
           AustinContext ctx = new AustinContext();

           // With no arguments or a lone --help, printUsage prints the text and exits the JVM with
           // status 0.
           if ((0 == argv.length) || (1 == argv.length && "--help".equals(argv[0])))
           {
                   printUsage(0);
           }

           ctx.getDBContext().useTransaction();
           try
           {
                   HashMap hmParameters = TestUtils.parseInputParameters(argv);
                   boolean bSucc;

                   // Here the fallbacks are empty strings rather than null, except the company
                   // code and tree type, which fall back to fixed values.
                   String sCompanyCode = StringUtils.checkString((String) hmParameters
                                   .get("company_code"), "trigo");
                   String sCtrName = StringUtils.checkString((String) hmParameters
                                   .get("category_tree_name"), "");
                   String sCtrType = StringUtils.checkString((String) hmParameters
                                   .get("category_tree_type"),
                                   CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
                   String sObgName = StringUtils.checkString((String) hmParameters
                                   .get("object_group_name"), "");
                   String sDisplayAttributePath = StringUtils.checkString((String) hmParameters
                                   .get("display_attribute"), "");
                   String sPathAttributePath = StringUtils.checkString((String) hmParameters
                                   .get("path_attribute"), "");
                   String sInheritanceOn = StringUtils.checkString((String) hmParameters
                                   .get("inheritance_on"), "");
                   String sSpecName = StringUtils.checkString((String) hmParameters
                                   .get("spec_name"), "");

                   ctx.getSecurityContext().setCompanyId(1);
                   bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
                   // An unknown company code prints a message and still reaches the commit with
                   // nothing written.
                   if (!bSucc)
                   {
                           System.err.println("--- Unknown company code <"
                                           + sCompanyCode + ">");
                   }
                   else
                   {
                           createCategoryTree(ctx, sCtrName, sCtrType,
                                           sObgName, sSpecName, sDisplayAttributePath,
                                           sPathAttributePath, sInheritanceOn);
                   }

                   ctx.getDBContext().commit();
           }
           catch (Exception e)
           {
                   // Any exception from parsing, the company switch or createCategoryTree rolls
                   // back what is still uncommitted in this transaction.
                   ctx.getDBContext().rollback();
                   e.printStackTrace();
           }
           finally
           {
                   ctx.getDBContext().cleanUp();
           }
           System.exit(0);
   }


   /**
    * Create a new category tree
    * 
    * @param ctx
    * @param sCtrName
    * @param sCtrType
    * @param sObgName
    * @param sSpecName
    * @param sDisplayAttributePath
    * @param sPathAttributePath
    * @param sInheritanceOn
    * 
    * @throws AustinException
    */
   public static ICategoryTree createCategoryTree(AustinContext ctx,
                   String sCtrName, String sCtrType, String sObgName, String sSpecName,
                   String sDisplayAttributePath, String sPathAttributePath,
                   String sInheritanceOn)
   {
           // A bare tree is made first; it is replaced below when a spec name is present, and
           // otherwise saved as it is.
           ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
           GenSecObgObjectGroup obg = null;
           // A named object group is looked up within the current company; an empty name falls
           // back to the security context's default group.
           if (!StringUtils.isEmpty(sObgName))
           {
                   obg = GenSecObgObjectGroupTable.getByName(ctx, sObgName, ctx
                                   .getCompanyId());
           }
           else
           {
                   obg = ctx.getSecurityContext()
                                   .getDefaultObjectGroup();
           }
           // Only a null spec name skips this block; an empty string still enters it.
           if (sSpecName != null)
           {
                   ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName,
                                   ctx.getCompanyId());
                   INode oPathAttributeNode = null;
                   INode oDisplayAttributeNode = null;
                   // Empty paths leave the matching node null; the display node may stay null, but
                   // a null path node aborts with an exception, so a path attribute is required
                   // whenever this block runs.
                   if (!StringUtils.isEmpty(sDisplayAttributePath))
                           oDisplayAttributeNode = spec.getINode(sDisplayAttributePath);
                   if (!StringUtils.isEmpty(sPathAttributePath))
                           oPathAttributeNode = spec.getINode(sPathAttributePath);

                   if (null == oPathAttributeNode)
                   {
                           throw new AustinException("Path attribute ["
                                           + sPathAttributePath + "] not found in spec ["
                                           + sSpecName + "]!");
                   }
                   // Inheritance is on only for yes in any case; obg.getId() needs the group
                   // chosen above to be non-null.
                   ctr = ctx.getCatalogMgr().newCategoryTree(ctx, sCtrName, sCtrType,
                                   spec, oDisplayAttributeNode, oPathAttributeNode,
                                   "yes".equalsIgnoreCase(sInheritanceOn), obg.getId());
           }
           // toDB reports validation problems by adding them to this list; a non-empty list leads
           // to a rollback and a failure message instead of a commit.
           ArrayList invalidAttrs = new ArrayList();
           ctr.toDB(DatabaseActionEnum.INSERT, invalidAttrs,
                           SaveEventTypeEnum.OTHER_ENUM);
           if (invalidAttrs.size() > 0)
           {
                   ctx.getDBContext().rollback();
                   String errors = StringUtils.formatErrors(invalidAttrs);
                   System.out.println("FAILED to create hierarchy <" + sCtrName
                                   + ">. Errors are [" + errors + "]");
           }
           else
           {
                   // Committing here on success leaves main's later commit with nothing of this
                   // tree to write.
                   ctx.getDBContext().commit();
                   System.out.println("+++ Created hierarchy <" + sCtrName + ">");
           }
           // The tree object is returned after a failed insert as well as after a successful one.
           return ctr;
   }

   public static void printUsage(int nReturnCode)
   {
           System.out
                           .println("Usage:\n\t-company_code=aaa  -category_tree_name=bbb -spec_name=ccc "
                                           + "-display_attribute=ddd -path_attribute=eee "
                                           + "[-inheritance_on={yes/no}]\n"
                                           + "--help");
           // Ends the JVM, so the caller never regains control.
           System.exit(nReturnCode);
   }

}
