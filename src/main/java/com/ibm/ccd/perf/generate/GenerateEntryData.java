/*
 * Writes comma-separated "path|value" lines of test data to a text file, either for the items of a
 * catalog or for the categories of a category tree. main reads --name=value parameters into static
 * fields, builds a context and routes to createCatalogData or createCategoryTreeData. Both paths
 * look up the deepest level of a tree with a SQL MAX query and walk the categories at that level,
 * filling values through generateData according to each attribute's type. The static counters
 * count, total_count and pkey_count are changed by every path and never reset, so one run per
 * process is assumed.
 */
package com.ibm.ccd.perf.generate;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Query;
import common.db.String1DListProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecTypeEnum;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GenerateEntryData
{
	
	public final static String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";
	/**
	 * Numeric part of the next generated key, seeded from start_index and increased on each
	 * generatePrimaryKey call, so keys do not repeat within a run.
	 */
	static int pkey_count;
	static String pkey_prefix = null;
	static String pkey_postfix = null;
	/**
	 * Lines written so far in catalog mode, checked against count to stop output.
	 */
	static int total_count = 0;	
	/**
	 * Target number of records; tree mode decrements it per category, and the value -1 selects the
	 * leaf-data mode there.
	 */
	static int count = 0;		
	/**
	 * Leading leaf categories to skip in catalog mode; the loop decrements it as it passes them.
	 */
	static int skip_categories = 0; 
	
		
    static AustinContext ctx;
    /**
     * Leaf categories of the catalog's first non-primary tree; a count of -1 means no such tree
     * was found, so no secondary category is added.
     */
    static List secondaryCatList = new ArrayList();
    static int secondaryCatListCount = -1;
    static boolean random;
    /**
     * Each generated category gets a random number of children from 0 to branching_factor - 1.
     */
    static int branching_factor;
    /**
     * Depth at which category recursion stops and secondary specs may be attached.
     */
    static int branch_depth;
    static boolean category_data;
    static boolean assign_seconday;
	
	public static void main(String[] argv) throws Exception
	{
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		ctx = getContext(hmParameters);
		String filename = StringUtils.checkString((String) hmParameters
				.get("filename"), "data.txt");
		String ctg_name = StringUtils.checkString((String) hmParameters
				.get("ctg_name"), null);
		String ctr_name = StringUtils.checkString((String) hmParameters
				.get("ctr_name"), null);		

		branching_factor = StringUtils.checkInt(
				(String) hmParameters.get("branching_factor"), 10);
		branch_depth = StringUtils.checkInt(
				(String) hmParameters.get("branch_depth"), 5);
		
		count = StringUtils.checkInt(
				(String) hmParameters.get("count"), 100);
		
		pkey_count = StringUtils.checkInt(
				(String) hmParameters.get("start_index"), 10000);
		
		
		skip_categories = StringUtils.checkInt(
				(String) hmParameters.get("skip_categories"), 0);	
		
		// These flags default to true when absent, and any value other than exactly "true" turns
		// them off.
		assign_seconday = "true".equals(StringUtils.checkString(
				(String) hmParameters.get("assign_secondary"), "true"));		
		
		
		random = "true".equals(StringUtils.checkString(
				(String) hmParameters.get("random_data"), "true"));
		
		category_data = "true".equals(StringUtils.checkString(
				(String) hmParameters.get("category_data"), "true"));		
		
		
		
		
		pkey_prefix = StringUtils.checkString(
				(String) hmParameters.get("pkey_prefix"), "");
		
		pkey_postfix = StringUtils.checkString(
				(String) hmParameters.get("pkey_postfix"), "");		
		

		
		
		// Without either name there is nothing to generate; if both are given, the catalog branch
		// below wins.
		if (ctg_name == null && ctr_name == null)
		{
			System.out.println("Did not give Catalog or CategoryTree Name");
			System.out.println("USAGE ->\n $JAVA_RT com.ibm.ccd.perf.generate.GenerateEntryData --cmp=tailspin --ctg_name=TestCatalog --count=100 --start_index=10000 --skip_categories=0 --assign_secondary=[true/false] --filename=data.txt --random_data=[true/false]");
			System.out.println("\n\n");
			System.out.println("USAGE ->\nCreate Hierarchy \n  $JAVA_RT com.ibm.ccd.perf.generate.GenerateEntryData --cmp=perf --ctr_name='Category\\ Tree\\ 1'  --count=20000 --start_index=1 --assign_secondary=false --filename=ctr1_hier.txt --random_data=true --category_data=false --pkey_prefix=cat_ --pkey_postfix=_lvl ");      
			System.out.println("USAGE ->\nCreate Hierarchy Data \n  $JAVA_RT com.ibm.ccd.perf.generate.GenerateEntryData --cmp=perf --ctr_name='Category\\ Tree\\ 1' --count=-1 --filename=ctr1_data.txt --random_data=true --category_data=true ");      
			System.exit(-1);
		}
				
		
		File f = new File(filename);
		if (f.exists())
		{
			System.out.println(" -- File Exists, deleting ");
			// An existing output file is removed first, so each run starts a new file.
			f.delete();
		}

		PrintStream out = new PrintStream(new FileOutputStream(filename));
		if (ctg_name != null)
		{
			System.out.println(new StringBuffer().append(" Creating data for Catalog -> ").append(ctg_name).toString());
			createCatalogData(out, ctg_name,filename);
		}
		else if (ctr_name != null)
		{
			System.out.println(new StringBuffer().append(" Creating data for Category Tree -> ").append(ctr_name).toString());
			createCategoryTreeData(out, ctr_name);
		}

		System.out.println(new StringBuffer().append("Flushing and closing file ").append(filename).toString());
		// Flush before close so buffered lines reach the file.
		out.flush();
		out.close();

		TestUtils.leave("Done");
	}

	private static void createCatalogData(PrintStream out, String ctgName,String fileName)
	{
		int ITEM_PER_CATEGORY;
		ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);
		if (ctg == null)
			TestUtils.leave(" -- No Catalog found with that name");

		// Items are filed under leaf categories of the primary tree, found at its maximum level.
		ICategoryTree ctr = ctg.getPrimaryCategoryTree();
		System.out.println(new StringBuffer().append(" -- Will Generate Data for Hierarchy ").append(ctr.getName()).toString());
		
		if (assign_seconday)
		{
			List ctrList = ctg.getCategoryTreeList();
			// Drops the primary tree so the secondary tree comes from the remaining ones.
			ctrList.remove(ctrList.indexOf(ctr));
			if (ctrList.size() > 0)
			{
				ICategoryTree secondaryCtr = (ICategoryTree) ctrList.get(0);
				System.out.println(new StringBuffer().append(" Assigning to Secondary Ctr -> ").append(secondaryCtr.getName()).toString());
				// Limits the attribute groups the tree processes to its default core group before
				// its categories are loaded.
				secondaryCtr.setAttributeGroupsToProcess(new int[]
				{ secondaryCtr.getDefaultCoreAttributeGroupId() });			
				int leafLevel = getCategoryTreeMaxLevel(secondaryCtr);
				ICategorySet catSet = secondaryCtr
						.getCategorySetByLevel(leafLevel, true);

				ICategory cat;
				
				if (catSet.getSize() > 0)
				{
					Iterator i = catSet.getIterator();
					while (i.hasNext())
					{
						cat = (ICategory) i.next();
						secondaryCatList.add(cat);
					}
				}
				secondaryCatListCount = secondaryCatList.size();
				System.out.println(new StringBuffer().append(" Secondary Category Count -> ").append(secondaryCatListCount).toString());
			}
			

		}
		
		ctr.setAttributeGroupsToProcess(new int[]
		{ ctr.getDefaultCoreAttributeGroupId() });
		int leafLevel = getCategoryTreeMaxLevel(ctr);
		ICategorySet catSet = ctr
				.getCategorySetByLevel(leafLevel, true);

		if (catSet.getSize() > 0)
		{
			// Spreads count over the leaves, rounding up: count=100 with 30 leaves gives 3, and
			// 30*3=90 < 100 bumps it to 4. With count=10 the quotient is 0 and falls back to 5;
			// total_count stops output at count either way.
			ITEM_PER_CATEGORY = count / catSet.getSize();

			if (ITEM_PER_CATEGORY > 0)
			{
				if ((catSet.getSize() * ITEM_PER_CATEGORY) < count)
				{
					System.out.println(" -- Count too low, going to bump Items / Category count -- ");
					ITEM_PER_CATEGORY++;
				}
			}
			if (ITEM_PER_CATEGORY == 0)
			{
				System.out.println(" -- Count too low, going to default to 5 Items / Category -- ");
				ITEM_PER_CATEGORY = 5;
			}
			
			System.out.println(new StringBuffer().append(" Generating file with ITEM_PER_CATEGORY -> ").append(ITEM_PER_CATEGORY).toString());

			ICategory cat, secCat = null;
			IItem itm;

			Iterator i = catSet.getIterator();
			while (i.hasNext())
			{
				// Post-decrement: with skip_categories=2 the first two leaves are passed, then the
				// value goes negative and no more are skipped.
				if (skip_categories-- > 0)
				{
					// skip this category
					i.next();
					continue;
				}

				secCat = null;
				cat = (ICategory) i.next();
				// One item per leaf category serves as a template whose entry nodes give the
				// attribute paths of every line for that category.
				itm = ctg.newItem(false, false);
				itm.addToCategoryMapAndCCMCategories(cat, true);
				if (secondaryCatListCount > 0)
				{
					// get random secondary category
					secCat = (ICategory) secondaryCatList.get((int)(Math.random()*secondaryCatListCount));
					itm.addToCategoryMapAndCCMCategories(secCat, true);
				}				
				
				generateDataForItem(cat, secCat, itm, ITEM_PER_CATEGORY, out);
				
				// Stops walking categories once generateDataForItem has pushed total_count past
				// count.
				if (total_count > count)
					return;
			}
		}

	}

	/**
	 * Prints cur_count lines for one category, each with the primary path, the optional secondary
	 * path and a value for every leaf attribute of the item.
	 */
	private static void generateDataForItem(ICategory cat, ICategory secCat, IItem itm, int cur_count,
			PrintStream out)
	{
		String secondaryCatPath = null;
		if (secCat != null)
		{
			// Only the first full path is used, with "~~~~~" between levels.
			ArrayList	lst = secCat.getFullPaths("~~~~~", true);
			if (lst != null && lst.size() > 0)
				secondaryCatPath = (String) lst.get(0);				
		}
		
		
		// just generate primary full path
		ArrayList al = cat.getFullPaths("~~~~~", true);
		if (al != null && al.size() > 0)
		{
			String catPath = new StringBuffer().append("").append(al
					.get(0)).toString();		

			for (int x = 0; x < cur_count; x++)
			{				
				// Checks before incrementing: with count=100, lines are written while total_count
				// is 0 through 100, 101 in all, and the next check returns.
				if (total_count++ > count)
					return;

				out.print(new StringBuffer().append("CATEGORY|").append(catPath).toString());
				if (secondaryCatPath != null)
				{
					out.print(new StringBuffer().append(", CATEGORY|").append(secondaryCatPath).toString());
				}
				// Entry nodes are read again for every line, so each line gets fresh values for
				// the same paths.
				List l = itm.getOrderedFlatEntryNodes();
				Iterator i = l.iterator();
				while (i.hasNext())
				{
					EntryNode en = (EntryNode) i.next();
					// only interested in leafs
					if (! (en.getChildren() == null || en.getChildren().size() == 0))
						continue;
					// deal with primary key differently
					if (en.isPrimaryKeyEntryNode())
						out.print(new StringBuffer().append(",").append(en.getExactPath()).append("|").append(generatePrimaryKey()).toString());
					else
						out.print(new StringBuffer().append(",").append(en.getExactPath()).append("|").append(generateData(en.getNode())).toString());
				}
				
				out.println("");

			}
		}
	}

	/**
	 * With category_data set and count -1, prints one data line per existing leaf category;
	 * otherwise builds a random hierarchy. With count -1 and category_data false nothing is
	 * written.
	 */
	private static void createCategoryTreeData(PrintStream out, String ctrName)
	{
		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(ctrName);
		if (ctr != null)
		{			
			INode displayAttr = ctr.getDisplayAttribute();

			INode primaryKey = ctr.getSpec().getPrimaryKeyNode();
			
			// A category built from the tree serves as a template for its entry nodes; its own
			// name and paths are not printed.
			ICategory cat = ctr.buildCategory(ctrName, null, null);
		
			List secondarySpecs = null;
			
			if (assign_seconday)
			{
				// secondary specs, if any, are attached at random to leaf categories
				secondarySpecs = getSecondaySpecs();
			}
			
			
			
			if (category_data && count == -1)
			{
				int leafLevel = getCategoryTreeMaxLevel(ctr);
				ctr.setAttributeGroupsToProcess(new int[]{ctr.getDefaultCoreAttributeGroupId()});
				ICategorySet catSet = ctr
						.getCategorySetByLevel(leafLevel, true);
				
				if (catSet.getSize() > 0)
				{
					System.out.println(new StringBuffer().append(" Creating data for ").append(catSet.getSize()).append(" Leaf Categories ").toString());
					Iterator i = catSet.getIterator();
					while (i.hasNext())
					{
						ICategory c = (ICategory) i.next();						
						ArrayList	al = c.getFullPaths("~~~~~", true);
						if (al != null && al.size()>0)
						{
							String catPath = new StringBuffer().append("").append(al.get(0)).toString();
							out.print(new StringBuffer().append("CATEGORY_PATH|").append(catPath).append("").toString());						
							// Uses the template's attributes for each leaf, so all lines share the
							// same paths with new values; key and display fields are left out.
							generateCategoryData(out, cat, displayAttr, primaryKey);
							out.println("");							
						}
					}
					
				}
			}
			else
			{

				// generate categories until count is used up
				while (count > 0)
				{
					// Each top-level call adds one random subtree under the root; more subtrees
					// are added until count runs out.
					generateCategories(out, cat, displayAttr, primaryKey, secondarySpecs,
							ctrName, 0);
				}
			}

		}
	}

	/**
	 * Prints one category line, then recurses into a random number of children until branch_depth,
	 * passing the new path down as their parent.
	 */
	private static void generateCategories(PrintStream out,
			ICategory catTemplate, INode displayAttr, INode primaryKey, List secondarySpecs, String parentPath, int depth)
	{
		// Post-decrement: a call still writes when count is 0, so count=2 yields three categories
		// before calls start returning.
		if (count-- < 0)
			return;		

		// The generated key is both the category code and the last path segment, e.g. prefix
		// "cat_", counter 1, postfix "_lvl" gives "cat_1_lvl" and a path "Tree~~~~~cat_1_lvl"
		// under a root named Tree.
		String code = generatePrimaryKey();
		String displayName = new StringBuffer().append(code).append(displayAttr.getName()).toString();
		String fullPath = new StringBuffer().append(parentPath).append("~~~~~").append(code).toString();

		out.print(new StringBuffer().append("CATEGORY_PATH|").append(fullPath).append(",").toString());
		out.print(new StringBuffer().append(primaryKey.getPath()).append("|").append(code).append(",").toString());
		out.print(new StringBuffer().append(displayAttr.getPath()).append("|").append(displayName).toString());
		
		
		
		
		// Only categories at the deepest level get 0 to 4 ITEM_SPEC entries, drawn with
		// replacement, so one spec can appear twice.
		if (depth == branch_depth)
		{
			// on the last level, attach a secondary
			if (secondarySpecs != null && secondarySpecs.size() > 0)
			{
				int spcsToAttach = (int)(Math.random()*5);
				for (int xx=0; xx< spcsToAttach; xx++)
				{
					int spc = (int)(Math.random()*secondarySpecs.size());
					out.print(new StringBuffer().append(",ITEM_SPEC|").append(secondarySpecs.get(spc)).toString());
				}
			}
		}		

		if (category_data)
			generateCategoryData(out, catTemplate, displayAttr, primaryKey);
		out.println("");
		// Deepest level reached; no children are generated.
		if (branch_depth == depth)
			return;
		// With the default factor 10 this is 0 to 9 children, so a branch can end early.
		int noc = (int) (Math.random() * branching_factor);
		for (int i = 0; i < noc; i++)
		{
			generateCategories(out, catTemplate, displayAttr, primaryKey, secondarySpecs,fullPath,depth + 1);
		}

	}

	/**
	 * Appends ",path|value" for each leaf attribute of the template category.
	 */
	static void generateCategoryData(PrintStream out, ICategory cat,
			INode displayAttr, INode primaryKey)
	{
		// generate some category data

		List l = cat.getOrderedFlatEntryNodes();
		Iterator i = l.iterator();
		while (i.hasNext())
		{
			EntryNode en = (EntryNode) i.next();
			// only interested in leafs
			if (!(en.getChildren() == null || en.getChildren().size() == 0))
				continue;
			// only interested in the non-key and non display fields
			if (en.getNode() == displayAttr || en.getNode() == primaryKey)
				continue;

			out.print(new StringBuffer().append(",").append(en.getExactPath()).append("|").append(generateData(en.getNode())).toString());
		}

	}

	static String generatePrimaryKey()
	{
		// Returns the current counter then advances it, so "cat_1_lvl" is followed by "cat_2_lvl".
		return new StringBuffer().append(pkey_prefix).append(pkey_count++).append(pkey_postfix).toString();
	}

	/**
	 * Picks a value by attribute type; when random is off, numbers become the node id, strings
	 * "NonRandom " plus the node name, and dates empty. Lookup keys are always random, and other
	 * types give an empty string.
	 */
	static String generateData(INode node)
	{
		BasicTypeEnum bte = node.getAttrType();

		if (BasicTypeEnum.NUMBER_ENUM == bte)
		{
			if (random)
				return generateRandomNumber();
			else
				return new StringBuffer().append("").append(node.getId()).toString();

		}
		if (BasicTypeEnum.STRING_ENUM == bte)
		{

			if (random)
			{
				int max = node.getMaxLength();
				// Lengths over 100 are cut to 50: a max length of 255 gives strings of 0 to 49
				// characters, while 80 stays 80.
				if (max > 100)
				{
					max = 50; //arbritary limit
				}
				return generateRandomString(max);
			}

			else
				return new StringBuffer().append("NonRandom ").append(node.getName()).toString();
		}
		if (BasicTypeEnum.DATE_ENUM == bte)
		{
			if (random)
				return generateRandomDate();
			else
				return "";

		}
		if (BasicTypeEnum.LOOKUP_TABLE_ENUM == bte)
		{
			return getRandomLookupKey(node);
		}
		return "";
	}

	static String getRandomLookupKey(INode node)
	{
		// Yields -1 when the node has no lookup table attribute, in which case an empty string is
		// returned.
		int lkp_table_id = StringUtils.checkInt(node
				.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);

		if (-1 != lkp_table_id)
		{

			// Keys are cached per table under "LKP" plus the table id, so each table is loaded
			// once per session cache.
			List l = (List) ctx.getSessionContext().getFromShortTermCache(new StringBuffer().append("LKP").append(lkp_table_id).toString());

			if (l == null)
			{
				// build a collection of the valid lookup keys
				// stop people from executing this method over and over
				l = new ArrayList();
				// The list is cached before it is filled, so a table that is missing or has no
				// keys leaves an empty list and later calls return "" without another load.
				ctx.getSessionContext().putInShortTermCache(new StringBuffer().append("LKP").append(lkp_table_id).toString(), l);

				ILookupTable lkp = ctx.getLkpMgr().getById(
						lkp_table_id, 999999999);

				if (lkp != null)
				{
					String[] keys = lkp.getKeys();
					if (keys != null)
					{
						for (int i = 0; i < keys.length; i++)
						{
							l.add(keys[i]);
						}
					}
				}
			}

			if (l.size() != 0)
				return (String) l.get((int) (Math.random() * l.size()));

		}

		return "";
	}

	/**
	 * Joins four segments with "/", each eight letters built from a random start between 'a' and
	 * 'j', e.g. start 0 gives "abcdadcb".
	 */
	String generateCategoryName()
	{
		final int LENGTH = 15;
		final int DEPTH = 4;
		final int BRANCHING_FACTOR = 10;
		StringBuffer sbRet = new StringBuffer();

		for (int i = 0; i < DEPTH; i++)
		{
			int first = (int) (Math.random() * BRANCHING_FACTOR);

			char c = (char) (97 + first); // lower a
			char c1 = (char) (97 + first + 1); // lower b
			char c2 = (char) (97 + first + 2); // lower c
			char c3 = (char) (97 + first + 3); // lower d

			sbRet.append(i > 0 ? "/" : "");

			sbRet.append(new StringBuffer().append(c).append("").append(c1).append("").append(c2).append(c3).append("").append(c).append("").append(c3).append("").append(c2).append("").append(c1).toString());
		}

		return sbRet.toString();
	}

	static String generateRandomString(int length)
	{
		// Length is 0 to length-1, so a length of 0 or 1 gives an empty string.
		int cl = (int) (Math.random() * length);

		StringBuffer sbRet = new StringBuffer();

		for (int i = 0; i < cl; i++)
		{
			int space = (int) (Math.random() * 10);

			// Values 7 to 9 give a space, about 3 characters in 10; the rest are lowercase
			// letters.
			if (space > 6)
				sbRet.append(' ');
			else
			{
				char c = (char) (97 + (int) (Math.random() * 26)); // lower a
				sbRet.append(c);
			}
		}
		return sbRet.toString();
	}

	static String generateRandomNumber()
	{
		// Values fall in 0 to 9999.
		int c = (int) (Math.random() * 10000);
		return new StringBuffer().append(c).append("").toString();
	}
	/**
	 * Same layout as Date.toString; one formatter is shared by every call.
	 */
	private static SimpleDateFormat JavaToString = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");	
	static String generateRandomDate()
	{
		Date d = new Date();
		// Dates fall within the first 1,000,000 ms (about 16.7 minutes) after the Unix epoch,
		// shown in the default time zone and upper-cased.
		long c = (long) (Math.random() * 1000000);
		d.setTime(c);
		
		return new StringBuffer().append("").append(JavaToString.format(d).toUpperCase()).toString();
	}	
	
	
	
	/**
	 * Exits with -1 when --cmp is missing. With both user and pass the credentials are validated;
	 * otherwise the company id is set to 1 and then replaced by the given code.
	 */
	public static AustinContext getContext(HashMap hmParameters)
	{

		String cmp = StringUtils.checkString((String) hmParameters.get("cmp"), null);
	
		String user = StringUtils.checkString((String) hmParameters
				.get("user"), null);
		String pass = StringUtils.checkString((String) hmParameters
				.get("pass"), null);

		if (cmp == null)
		{
			System.out.println("Did not give Company Code --cmp");
			System.exit(-1);
		}

		//	initialize new context
		AustinContext ctx = new AustinContext();
		
		try{

			if (user != null && pass != null && cmp != null)
			{
				//user / pass was specified,
				ctx.getSecurityContext().validate(user,pass, cmp);			
			}
			else
			{
				//user / pass not given, just use the company specified by user
				ctx.getSecurityContext().setCompanyId(1);
				ctx.getSecurityContext().setEffCmpUsingCode(cmp);
			}
		}

		catch (Exception e)
		{
			// A failure is only printed; the context is still returned.
			e.printStackTrace();
		}		
		
	
		return ctx;
	}	
	
	
	
	/**
	 * @param ctr
	 * @return int 
	 */
	static int getCategoryTreeMaxLevel(ICategoryTree ctr)
	{
		// Reads the highest level value stored for the tree's categories in the csa table; -1 is
		// returned on error or when no row comes back.
		try
		{
			
			String query_str = new StringBuffer().append("\nSELECT MAX(csa_value) \n  FROM csa\n WHERE csa_cat_tree_id = ").append(ctr.getId()).append("\n").append("   AND csa_name = '").append(CategoryAttributeEnum.LEVEL_ENUM.db).append("'").append("\n").append("   AND csa_version_id <= ").append(999999999).append("\n").append("   AND csa_next_version_id >= ").append(999999999).toString();

			IQuery query_obj = new Query(ctx, query_str, null);
			int[] ret = (int[]) query_obj.execute(
					Int1DProcessor.inst());
			if (ret != null && ret.length > 0)
				return ret[0];
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		return -1;
	}
	

	/**
	 * @return List - List of all secondary specs
	 */
	static List getSecondaySpecs()
	{
		
		// Collects the ids of all secondary specs, then their names through an IN query; returns
		// null on any exception, which leaves tree mode without ITEM_SPEC entries.
		try
		{
			ArrayList filter = new ArrayList();
			filter.add(SpecTypeEnum.SECONDARY_SPEC_ENUM);			
			Collection c = ctx.getCatalogMgr().getSpecIdsByType(filter, false);
			
			ArrayList al = new ArrayList(c);
			
				// fixInStatementMaxExpression builds the "spc_id in" condition from the id list.
				String query_str = new StringBuffer().append("\nSELECT spc_name\n  FROM spc\n WHERE  ").append(DelimitedStringTools.fixInStatementMaxExpression("spc_id in", al, false)).toString();
	
				IQuery query_obj = new Query(ctx, query_str, null);
				al = (ArrayList) query_obj.execute(
						String1DListProcessor.inst());
				return al;
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
		
	}

	
	
	
}
