/*
 * Renders one inheritance rule version as an HTML table that draws its flattened target hierarchy
 * as a reverse tree, with the rule's source catalog or category tree in the bottom row.
 * getHierarchicalViewForRuleVersion loads the flattened rows and has populateMaps index them by
 * order and by parent order. populateMaps also resolves every display name with one query per
 * kind. Each target then becomes one grid slot via getGridRow, which draws connectors from the
 * row's depth and asks hasMoreSiblings, for the row and for each ancestor, whether a vertical line
 * must continue. The maps must be filled before any row is drawn, since every later step only
 * reads them.
 */
package com.ibm.ccd.content.view;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.db.String2DProcessor;
import common.error.AustinException;
import common.gendb.GenCtgFltInhFlatTargets;
import common.gendb.GenCtgFltInhFlatTargetsTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;
import common.util.TestUtils;
import common.web.webactions.gen.ViewInheritanceRulesForCtgIdWA;
import common.web.webactions.gen.ViewInheritanceRulesForCtrIdWA;

import java.util.ArrayList;
import java.util.HashMap;

public class InheritanceView
{
  public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";
  private static Logger logger = Logger.getLogger(InheritanceView.class.getName());

  /**
   * Image tags for the tree glyphs; every glyph is 16 by 20 pixels, so glyphs in 20-pixel rows
   * join into continuous connector lines.
   */
  static String CATALOG = "<img src='/images/spec/reverse_inheritance_tree_catalog.gif' alt='Catalog' width='16' height='20' align='absmiddle'>";
  static String CATEGORYTREE = "<img src='/images/spec/reverse_inheritance_tree_category.gif' alt='Hierarchy' width='16' height='20' align='absmiddle'>";
  static String SPACER = "<img src='/images/spec/reverse_inheritance_tree_spacer.gif' width='16' height='20' align='absmiddle'>";
  static String HORIZONTAL = "<img src='/images/spec/reverse_inheritance_tree_horizontal.gif' width='16' height='20' align='absmiddle'>";
  static String VERTICAL = "<img src='/images/spec/reverse_inheritance_tree_vertical.gif' width='16' height='20' align='absmiddle'>";
  static String LAST = "<img src='/images/spec/reverse_inheritance_tree_last.gif' width='16' height='20' align='absmiddle'>";
  static String CROSS = "<img src='/images/spec/reverse_inheritance_tree_cross.gif' width='16' height='20' align='absmiddle'>";

  /**
   * Shows links on every target and highlights nothing.
   */
  public static String getHierarchicalViewForRuleVersion(AustinContext ctx, int ruleId, int versionId)
  {
    return getHierarchicalViewForRuleVersion(ctx, ruleId, versionId, true, null, null);
  }

  /**
   * Returns the table HTML, the localized no-data text when no rows exist, or a short error text
   * after logging. The highlight lists must hold ids as Strings, because they are matched with
   * contains against an int joined to an empty string.
   */
  public static String getHierarchicalViewForRuleVersion(AustinContext ctx, int ruleId, int versionId, boolean showLinks, ArrayList hilightCatalog, ArrayList hilightCategory)
  {
    try
    {
      GenCtgFltInhFlatTargets[] flats = GenCtgFltInhFlatTargetsTable.getByRuleId(ctx, ctx.getCompanyId(), ruleId, versionId, versionId);
      // The early return matters because populateMaps reads flats[0] and needs a non-empty array.
      if (flats.length == 0)
        return ctx.getMessage(ResourceList.GENERAL_INFO_NO_DATA_FOUND).toString();

      StringBuffer sb = new StringBuffer(2000);

      HashMap hmCatalogName = new HashMap();
      HashMap hmCategoryTreeName = new HashMap();
      HashMap hmOrderToFlt = new HashMap();
      // Map from parent's "order" to its children
      HashMap hmHierarchy = new HashMap();
      populateMaps(ctx, flats, hmOrderToFlt, hmHierarchy, hmCatalogName, hmCategoryTreeName);

      // Source ids come from the first row only; when neither id is set, the header reads Unknown
      // with a catalog icon.
      GenCtgFltInhFlatTargets flt = flats[0];
      String srcName = "Unknown";
      boolean isCatalog = true;
      if (flt != null)
      {
        // This information about the source is the same for all rows, so this ensures the
        // tables are headered with information about the source catalog/categoryTree.
        if (flt.getSrcCtgId() != -1)
        {
          srcName = (String)hmCatalogName.get(flt.getSrcCtgId()+"");
          isCatalog = true;
        } else if (flt.getSrcCtrId() != -1)
        {
          srcName = (String)hmCategoryTreeName.get(flt.getSrcCtrId()+"");
          isCatalog = false;
        }
      }

      // Headered row requires 1 more than the size (because the grid is in the opposite direction of order
      int grid_size_vertical = flats.length + 1;

      String[] grid = new String[grid_size_vertical];

      // Generate the headered row
      grid[grid_size_vertical - 1] = getGridRow(ctx, srcName, isCatalog, null, hmOrderToFlt, hmHierarchy);


      // Worked example: with three rows the grid has four slots and the header takes slot 3; rows
      // of order 1, 2 and 3 land in slots 2, 1 and 0, so the highest order prints first and the
      // source prints last.
      for (int i = 0; i < flats.length; i++)
      {
        flt = flats[i];

        // In order that the grid (generated as a string array), is ordered from top to bottom,
        // the grid's positional reference is reversed (i.e. the grid is generated bottom to top insteand
        // of top to bottom) to be aligned with the order in the flatten structure.
        int pos = grid_size_vertical - (flt.getOrder()+1);

        // Skip catalogs that are not to have rules applied to them.
        if (flt.getDstCtrCtgId() != -3)
        {
          // Determine if the given catalog is a intermediate catalog in a hierarchy structure.
          boolean isHierarchical = (i + 1 < flats.length)
              && (flats[i+1].getDstCtrCtgId() == -3);

          // If the row names neither a catalog nor a category tree, the name stays Unknown and
          // isCatalog keeps the value from the previous row or the header.
          String dstName = "Unknown";
          if (flt.getDstCtgId() != -1)
          {
            // Names were HTML-escaped in populateMaps, so the highlight markup and link wrapper
            // added below stay live markup.
            dstName = (String)hmCatalogName.get(flt.getDstCtgId() + "");
            if (hilightCatalog != null && hilightCatalog.contains(flt.getDstCtgId()+""))
            {
              dstName = "<font color=red><b>"+dstName+"</b></font>";
            }
            if(showLinks)
            {
              // The following addes the anchor to the catalog item displayed on screen above the rule.
              ViewInheritanceRulesForCtgIdWA wa = new ViewInheritanceRulesForCtgIdWA(ctx,flt.getDstCtgId());
              dstName = "&nbsp;&nbsp;"+wa.getSubmit(dstName);
            }
            isCatalog = true;
          } else if (flt.getDstCtrId() != -1)
          {
            dstName = (String)hmCategoryTreeName.get(flt.getDstCtrId() + "");
            if (hilightCategory != null && hilightCategory.contains(flt.getDstCtrId()+""))
            {
              dstName = "<font color=red><b>"+dstName+"</b></font>";
            }
            if(showLinks)
            {
              // The following addes the anchor to the category tree displayed on screen above the rule.
              ViewInheritanceRulesForCtrIdWA wa = new ViewInheritanceRulesForCtrIdWA(ctx,flt.getDstCtrId());
              dstName = "&nbsp;&nbsp;"+wa.getSubmit(dstName);
            }
            isCatalog = false;
          }

          // The (H) suffix marks a target whose next array row is a -3 row; -3 rows themselves
          // fill their slot with an empty string.
          grid[pos] = getGridRow(ctx, (dstName + (isHierarchical ? "(H)" : "")), isCatalog, flt, hmOrderToFlt, hmHierarchy);
        }
        else
          grid[pos] = "";
        }

      // Create the header for the table which is to hold the hierarchical display of catalogs/category trees.
      sb.append("<table bgcolor=999999 cellpadding=10 cellspacing=1><tr><td bgcolor='dddddd'>\n");
      sb.append("<table border='0' cellspacing='0' cellpadding='0'>\n");
      for (int i = 0; i < grid.length; i++)
          sb.append(grid[i]+"\n");
      sb.append("</table>\n");
      sb.append("</td></tr></table>\n");

        return sb.toString();
    } catch (Exception ae)
    {
      // Any exception, including a failed name query, is logged with its stack and replaced by
      // this plain text, so a String is always returned.
      String msg = "Error Displaying Rule ["+ruleId+"]";
      logger.error(msg, ae);
      return msg;
    }

  }

  /**
   * Builds one right-aligned row holding the name, the catalog or category-tree icon, and then
   * connector glyphs. A null flt gives the header row, which has no connectors. For depth d it
   * appends HORIZONTAL and d+1 glyph groups. For example, depth 1 yields HORIZONTAL, then CROSS or
   * LAST for the row itself, then SPACER followed by VERTICAL or SPACER, depending on whether the
   * parent has later siblings.
   */
  private static String getGridRow(AustinContext ctx, String name, boolean isCatalog, GenCtgFltInhFlatTargets flt, HashMap hmOrderToFlt, HashMap hmHierarchy)
  {
    String ret = "<tr> <td class='tree' nowrap height='20' valign='middle' align='right'>  \n"+name+" &nbsp;"+(isCatalog ? CATALOG : CATEGORYTREE);

      if (null != flt) // means its flatteend and its not the first row
      {
        String sbPadding = HORIZONTAL;

        int pd = flt.getDepth()+1;

        for (int i = 0; i < pd; i++)
        {
          if (i == 0) // first one
          {
            if (hasMoreSiblings(hmOrderToFlt, hmHierarchy, flt))
              sbPadding = sbPadding + CROSS;
            else
              sbPadding = sbPadding + LAST;
          }
          else
          {
            GenCtgFltInhFlatTargets parent = flt;
            // Walks i steps up through parentOrder keys, so i = 2 reaches the grandparent; a
            // missing ancestor yields null, which hasMoreSiblings reports as having no later
            // siblings.
            for (int x = 0; x < i; x++)
            {
              parent = (GenCtgFltInhFlatTargets) hmOrderToFlt.get(parent.getParentOrder()+"");
            }

            if (hasMoreSiblings(hmOrderToFlt, hmHierarchy, parent))
            {
              sbPadding = sbPadding + SPACER + VERTICAL;
            } else
            {
              sbPadding = sbPadding + SPACER + SPACER;
            }
          }
        }
        ret = ret+sbPadding;
      }

      ret = ret+"</td> </tr>";

    return ret;
  }

  /**
   * True only when flt is in the sibling list under its parent order and is not that list's final
   * element. Lists keep the array order from populateMaps, so the last sibling listed gets LAST
   * instead of CROSS. The check compares references, so flt must be the object stored in the maps.
   */
  private static boolean hasMoreSiblings(HashMap hmOrderToFlt, HashMap hmHierarchy, GenCtgFltInhFlatTargets flt)
  {
    if (flt == null)
      return false;

    ArrayList siblings = (ArrayList) hmHierarchy.get(flt.getParentOrder()+"");

    if (siblings == null)
      return false;
    if (siblings.size() == 0)
      return false;

    GenCtgFltInhFlatTargets last = (GenCtgFltInhFlatTargets) siblings.get(siblings.size()-1);

    if (last == flt) // im last sibling
      return false;
    else // its somewhere in between the collection
      return true;
  }

  /**
   * Indexes rows by order and groups them by parent order, then resolves catalog and category-tree
   * names with one IN query each. Both id lists start with -1 so the IN clause is never empty:
   * source catalog 5 and target catalog 7 give "-1, 5, 7". Repeated ids are harmless because the
   * queries select distinct rows. Name maps are keyed by the id text from column 0 and hold names
   * from column 1.
   */
  private static void populateMaps(AustinContext ctx, GenCtgFltInhFlatTargets[] flats, HashMap hmOrderToFlt, HashMap hmHierarchy, HashMap hmCatalogName, HashMap hmCategoryTreeName) throws AustinException
  {
    String ctr_csv = "-1";
    String ctg_csv = "-1";

    for (int i = 0; i < flats.length; i++)
    {
      GenCtgFltInhFlatTargets flt = flats[i];
      hmOrderToFlt.put(flt.getOrder() + "", flt);

      ArrayList siblingList = (ArrayList) hmHierarchy.get(flt.getParentOrder()+"");
      if (siblingList == null)
      {
        siblingList = new ArrayList();
        hmHierarchy.put(flt.getParentOrder() + "", siblingList);
      }
      // Appending in array order decides which sibling counts as last for hasMoreSiblings.
      siblingList.add(flt);

      // Get the group of catalogs that will need their names
      int srcCtgId = flt.getSrcCtgId();
      int dstCtgId = flt.getDstCtgId();
      if (srcCtgId != -1)
        ctg_csv = ctg_csv +", "+srcCtgId;
      if (dstCtgId != -1)
        ctg_csv = ctg_csv +", "+dstCtgId;

      // Get the group of categoryTrees that will need their names.
      int dstCtrId = flt.getDstCtrId();
      int srcCtrId = flt.getSrcCtrId();
      if (srcCtrId != -1)
        ctr_csv = ctr_csv +", "+srcCtrId;
      if (dstCtrId != -1)
        ctr_csv = ctr_csv +", "+dstCtrId;
    }
    HashMap hmRuleIdToName = new HashMap();
    HashMap hm_data = new HashMap();
    hm_data.put("0", flats[0]);


    for (int i = 0; i < flats.length; i++)
      {
    }


    // Populate maps of catalog/category tree names.
    IQuery q;
    String categoryTreeNames="select distinct ctr_id, ctr_name from ctr where ctr_id in ("+ctr_csv+")";
    q = new Query(ctx, categoryTreeNames, null);
    String[][] ctrNames = (String[][]) q.execute(String2DProcessor.inst());

    String catalogNames="select distinct ctg_id, ctg_name from ctg where ctg_id in ("+ctg_csv+")";
    q = new Query(ctx, catalogNames, null);
    String[][] ctgNames = (String[][]) q.execute(String2DProcessor.inst());

    for (int x = 0; x < ctgNames.length; x++)
    {
      // Each name is escaped once here so later code can insert it into HTML directly; an id with
      // no matching ctg row gets no entry, and lookups for it return null.
      hmCatalogName.put(ctgNames[x][0], escapeHtml(ctgNames[x][1]));
    }
    for (int x = 0; x < ctrNames.length; x++)
    {
      hmCategoryTreeName.put(ctrNames[x][0], escapeHtml(ctrNames[x][1]));
    }
  }

  /**
   * Swaps the five HTML-special characters for entities and passes null through; the buffer gets a
   * little slack because each replacement lengthens the text.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  /**
   * Prints the HTML for one rule from the command line. The --cmp option selects the company by
   * code and is required. A missing --rule_id prints the usage text. A missing company code exits
   * with -1, while usage, success and any exception all exit with 0.
   */
  public static void main(String[] args)
  {
    try
    {
      HashMap hmParameters = TestUtils.parseInputParameters(args);
      String cmp = StringUtils.checkString((String)hmParameters.get("cmp"), null);
      if (cmp == null)
      {
        System.out.println("Did not give Company Code --cmp");
        System.exit(-1);
      }
      AustinContext ctx = new AustinContext();
      ctx.getSecurityContext().setCompanyId(1);
      ctx.getSecurityContext().setEffCmpUsingCode(cmp);

      int rule_id = StringUtils.checkInt((String)hmParameters.get("rule_id"), -1);

      if (rule_id == -1)
      {
        System.out.println("USAGE ->\n $JAVA_RT com.ibm.ccd.content.view.InheritanceView --cmp=demo --rule_id=3 ");
        System.exit(0);
      }
      System.out.println(" Getting data for rule_id -> " + rule_id);
      String ret =  InheritanceView.getHierarchicalViewForRuleVersion (ctx, rule_id, 999999999);
      System.out.println(ret);

      System.exit(0);

    } catch (Exception e)
    {
      e.printStackTrace();
      System.exit(0);
    }
  }
}
