/*
 * Builds a JavaScript string that recreates a category tree in the browser. It queries category
 * rows, and optionally item rows, through EntryDataGatherer, then emits one tree.CatNode
 * constructor per node under the key tree['cn_<id>']. A second pass emits addChild calls that link
 * each row to its parent, and the script ends by pointing tree['cnroot'] at the root node. The
 * three short displayDrillDown overloads fill in defaults and delegate to the full one, which
 * holds all the logic.
 */
package common.jspTools;

import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategorySelection;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;

import common.context.AustinContext;
import common.error.AustinException;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CategoryTreeView
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Delegates with no selection, the default subtree category, plain node keys, no extra
     * attributes, no destination tree, and item display on.
     */
    public static String displayDrillDown(final AustinContext ctx, final ICategoryTree ctr, final String[] category_ids)
            throws AustinException
    {
        return displayDrillDown(ctx, null, ctr, category_ids,
                Checks.CATEGORY_ID_DEFAULT_VALUE, false, null, null, true);
    }
    
    /**
     * Same defaults as above, but forwards the extra-attribute map and the destination tree used
     * to fill each node's dst_ids.
     */
    public static String displayDrillDown(final AustinContext ctx, final ICategoryTree ctr, final String[] category_ids,
                                          final HashMap extraAttribs, final ICategoryTree dst_ctr)
            throws AustinException
    {
        return displayDrillDown(ctx, null, ctr, category_ids,
                Checks.CATEGORY_ID_DEFAULT_VALUE, false, extraAttribs, dst_ctr, true);
    }

    /**
     * Adds a selection, so nodes get item counts and the item query can run; other arguments take
     * the same defaults as above.
     */
    public static String displayDrillDown(final AustinContext ctx, final ISelection sel, final ICategoryTree ctr, final String[] category_ids)
            throws AustinException
    {
        return displayDrillDown(ctx, sel, ctr, category_ids,
                Checks.CATEGORY_ID_DEFAULT_VALUE, false, null, null, true);
    }

    /**
     * Full form: categoryIds limits which categories are queried, bDisplayUnderscoreEntityName
     * appends "_cat" to every category key, extraAttribs maps a category id string to a list of
     * strings passed as extra CatNode arguments, and displayItemsInTree adds item nodes when a
     * selection is given.
     */
    public static String displayDrillDown(final AustinContext ctx, final ISelection selection, final ICategoryTree ctr,
                                          final String[] categoryIds, final int iSubtreeCategoryToDisplayChildren,
                                          final boolean bDisplayUnderscoreEntityName,
                                          final HashMap extraAttribs, final ICategoryTree dst_ctr,
                                          final boolean displayItemsInTree)
        throws AustinException
    {
        final StringBuffer output = new StringBuffer();
        final boolean hasExtraAttribs = extraAttribs != null;
        // Comes from whether the selection's catalog, or the tree itself when there is no
        // selection, is modifiable; it is written into every non-root category node and every item
        // node.
        final boolean isLatest;

        if (selection != null)
            isLatest = selection.getCatalog().isModifiable();
        else
            isLatest = ctr.isModifiable();

        {
            String[][] categoryMatches;
            String[][] itemMatches;
            int i;
            ArrayList extraAttribsForCatId;

            // Category search data
            final String categoryDelimString = DelimitedStringTools.arrayToDelim(categoryIds, "|");
            boolean hasUnassignedCategory = false;
            if (categoryDelimString.indexOf("-3") >= 0)
                hasUnassignedCategory = true;

            boolean restrictWithSelectionACGs = false;
            boolean restrictWithSelectionACGsForItemsCount = false;

            // Outside collaboration areas, a user without the view-hierarchy-nodes permission on
            // the tree's object group gets a category query restricted by the selection's access
            // control groups.
            if (ctr.isCollaborationArea() == false &&
                ctx.getSecurityContext()
                   .hasAccessToObjectActionForUser(ctx.getSecurityContext()
                                                   .getUserId(),
                                                   ctx.getCompanyId(),
                                                   ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
                                                   ctr!=null?ctr.getObjectGroupId():-1) == false)
            {
                restrictWithSelectionACGs = true;
            }
            
            // The same kind of check, made for the catalog view-items permission on the
            // selection's catalog group (or -1 with no selection), restricts how items are
            // counted.
            if (ctr.isCollaborationArea() == false &&
                ctx.getSecurityContext()
                   .hasAccessToObjectActionForUser(ctx.getSecurityContext()
                                                      .getUserId(),
                                                   ctx.getCompanyId(),
                                                   ObjectActionInfo.Catalog__view_items,
                                                   selection!=null?selection.getCatalog().getObjectGroupId():-1) == false)
            {
                restrictWithSelectionACGsForItemsCount = true;
            }

            // This one InputData object is used for the category query and is then changed and
            // reused for the item query, so every field set here also applies to the items.
            EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
            searchData.rowLimit = 0;
            searchData.isItemQuery = false;
            searchData.entryParentContainer = ctr;
            searchData.selection = selection;
            searchData.verId = ctr.getVersionId();
            searchData.parentCategoryId = iSubtreeCategoryToDisplayChildren;
            searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
            searchData.restrictWithSelectionACGsForItemsCount = restrictWithSelectionACGsForItemsCount;
            searchData.ctx = ctx;
            searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
            searchData.isCategoryTreeViewQuery = true;
            searchData.catalogIdForItemsUnderParentCategory = selection!=null?selection.getCatalogId():-1;

            // Column that holds the parent category id. Rows gathered with a selection carry an
            // item count in column 5, which pushes the parent to column 6. For example, with a
            // selection, the row {"42","pk","Name","p","1","7","10"} has 7 items and parent 10.
            int indexForParentCatId = selection != null ? 6 : 5;
            
            // List of category ids to display
            if (categoryIds != null && categoryIds.length > 0)
                searchData.categoryIds = Arrays.asList(categoryIds);

            searchData.parentCatalog = (null != selection) ? (selection.getCatalog()) : null; 

            final EntryDataGatherer.OutputData categoryOutputData = EntryDataGatherer.gatherData(searchData);
            categoryMatches = categoryOutputData.queryResults;

            boolean isTreeLocalized = false;

            // A shared empty list that serves as the extra-attribute list whenever the map has no
            // entry for an id; the root node always uses it.
            ArrayList newEmptyExtraAttribsForCatId = new ArrayList();
            extraAttribsForCatId = newEmptyExtraAttribsForCatId;
            
            // Generate JS Objects
            if (selection != null)
            {
                final String treeId = "tree_" + selection.getCatalog().getId();

                output.append("window.tree = window['g_" + treeId + "'];");
                output.append("if(!window.tree){window.tree=window.parent['g_" + treeId + "'];}");
                output.append("if(!window.tree){window.tree = window;}\n");
            }
            else
            {
                output.append("window.tree = window;");
            }
            
            // The root id is kept as a string so it can be compared with the id strings in the
            // query rows.
            final String rootCategoryIdString = ctr.getRootCategory(true).getId() + "";
            
            String categoryIdString;
            String catPkValue;
            String catDisplayValue;
            String catPathValue;
            String hasChildren;
            String countItems;
            String escapedFlattenedValues;
            String prev_id = null;

            {                
                // The root node is emitted first with fixed flags; hasChildren is true when the
                // query returned any row, and isLatest is always "false" here.
                IAttributes at = new Attributes();                
                at.addToValues("id", rootCategoryIdString);
                at.addToValues("name", ctr.getName());
                at.addToValues("hasChildren", ""+(categoryMatches.length > 0));
                at.addToValues("isLatest", "false");
                at.addToValues("isTreeLocalized", "false");
                at.addToValues("hasLocalizedName", "false");
                at.addToValues("dst_ids", "");
                at.addToValues("type", "category");

                // The flattened attributes become one escaped JS string argument. Each extra value
                // closes and reopens a quote, so the result reads new
                // tree.CatNode("<flat>","<extra1>",...), with each extra value HTML-escaped.
                escapedFlattenedValues = StringUtils.escapeForJS(at.flatten());
                
                output.append("tree['cn_" + rootCategoryIdString + (bDisplayUnderscoreEntityName ? "_cat" : "") + "'] = new tree.CatNode(\"" + 
                              escapedFlattenedValues);
                
                if(null!=extraAttribs)
                {
                  for(int j=0;j<extraAttribsForCatId.size();j++)
                  {
                      output.append("\",\""+StringUtils.escapeForHTML((String)extraAttribsForCatId.get(j)));
                  }
                }

                output.append("\");\n");
            }
            
            // Emits one CatNode per category row; a row with a null id is skipped.
            for (i = 0; i < categoryMatches.length; i++)
            {

                categoryIdString = categoryMatches[i][0];
                if (null == categoryIdString
                    || categoryIdString.equals(prev_id)) {
                    continue;
                }
                catPkValue = categoryMatches[i][1];
                catDisplayValue = categoryMatches[i][2];
                catPathValue = categoryMatches[i][3];
                hasChildren = categoryMatches[i][4];

                    // Gatherer flags choose the source of the text. The display name can be
                    // replaced by the primary key, and the path can be replaced by the primary key
                    // or by the display name.
                    if (categoryOutputData.displayNodeIsPrimaryKeyNode)
                        catDisplayValue = catPkValue;
                    
                    if (categoryOutputData.pathNodeIsPkNode)
                        catPathValue = catPkValue;
                    else if (categoryOutputData.pathNodeIsDisplayNode)
                        catPathValue = catDisplayValue;

                    // The gatherer's root row takes its stored root name for both pk and display.
                    // The blank-name fallback below then uses pk, and the final check against the
                    // tree's own root id overrides the display name with the tree name.
                    if (categoryIdString.equals(categoryOutputData.rootCategoryId)) {
                        catPkValue = categoryOutputData.rootCategoryName;
                        catDisplayValue = categoryOutputData.rootCategoryName;                
                    }

                // Item counts exist only when there is a selection; a null count becomes "0".
                countItems = selection!=null ? ((categoryMatches[i][5] != null) ? categoryMatches[i][5] : "0") : "0";

                    if (catDisplayValue == null || catDisplayValue.trim().length() == 0)
                    {
                        catDisplayValue = catPkValue;
                    }                

                if (categoryIdString.equals(rootCategoryIdString)) {
                    catDisplayValue = ctr.getName();
                }
                // Holds the ids of the categories this one maps to in dst_ctr, joined with "|".
                // For example, mapped ids [8, 15] give "8|15". It stays empty when there is no
                // destination tree or no mapping, and Integer.parseInt throws
                // NumberFormatException on a non-numeric id.
                String dst_ids = "";
                if(null!=dst_ctr){
                  int dst_ctr_id = dst_ctr.getId();                                              
                  ArrayList al_mapped_dst_cats = Category.getMappedCategories(ctr.getContext(), 
                                                                              Integer.parseInt(categoryIdString),
                                                                              ctr.getId(),
                                                                              ctr.getVersionId(),
                                                                              dst_ctr_id);
                                                            
                  if(null!=al_mapped_dst_cats && al_mapped_dst_cats.size()>0){
                    for(int ci=0;ci<al_mapped_dst_cats.size();ci++){
                      int dst_cat_id = ((Integer)al_mapped_dst_cats.get(ci)).intValue();                     
                      if(ci==0)                      
                        dst_ids = new StringBuffer().append(dst_ids).append(dst_cat_id).toString();
                      else 
                        dst_ids = new StringBuffer().append(dst_ids).append("|").append(dst_cat_id).toString();
                    }
                  }                          
                }                
                
                // Extra attributes are looked up by the category id string; when an id has no
                // entry, the empty list is used, so the node gets no extra arguments.
                if(hasExtraAttribs){
                  extraAttribsForCatId = (ArrayList)extraAttribs.get(categoryIdString);
                  extraAttribsForCatId = extraAttribsForCatId!=null?extraAttribsForCatId:newEmptyExtraAttribsForCatId;
                }
                                                                        
                {

                  IAttributes at = new Attributes();                  
                  at.addToValues("id", categoryIdString);
                  at.addToValues("name", catDisplayValue);
                  // hasChildren is true only when column 4 is exactly "1"; any other value,
                  // including null, gives false.
                  at.addToValues("hasChildren", "1".equals(hasChildren)+"");
                  at.addToValues("isLatest", isLatest+"");
                  at.addToValues("isTreeLocalized", isTreeLocalized+"");
                  at.addToValues("dst_ids", dst_ids);
                  at.addToValues("type", "category");                                        
                  
                  output.append("tree['cn_" + categoryIdString + (bDisplayUnderscoreEntityName ? "_cat" : "") + "'] = new tree.CatNode(\"" + StringUtils.escapeForJS(at.flatten()));
                  
                  if(null!=extraAttribs)
                  {
                    for(int j=0;j<extraAttribsForCatId.size();j++)
                    {
                        output.append("\",\""+StringUtils.escapeForHTML((String)extraAttribsForCatId.get(j)));
                    }
                  }
                  
                  output.append("\");\n");
                }
                // Prefix for the property assignments below; it uses the same "_cat" rule as the
                // constructor key so both refer to the same node.
                String nodeRef = "tree['cn_"
                               + categoryIdString
                               + (bDisplayUnderscoreEntityName ? "_cat" : "")
                               + "'].";

                // nbItems and expandItems are set only in a catalog context; without a selection
                // the node carries no item data.
                if (selection != null)
                {
                    output.append(nodeRef + "nbItems = " 
                    		+ countItems + ";\n");
                    output.append(nodeRef + "expandItems = "
                                  + (displayItemsInTree ? "true" : "false") + ";\n");
                }

                // pk and path go through escapeForDisplay and are appended with no quotes added
                // here, unlike the CatNode arguments.
                output.append(nodeRef + "pk = "
                              + EntryDataGatherer.escapeForDisplay(catPkValue) + ";\n");
                output.append(nodeRef + "path = "
                              + EntryDataGatherer.escapeForDisplay(catPathValue) + ";\n");
            }

            // Adds a fixed node with id -3, labelled Unassigned Items, that has no children and no
            // mapped destination ids.
            if (hasUnassignedCategory)
            {
                categoryIdString = "-3";
                String unassigned_item_count = "";
                ICatalog ctg = null;
                if(hasExtraAttribs){
                  extraAttribsForCatId = (ArrayList)extraAttribs.get(categoryIdString);
                  extraAttribsForCatId = extraAttribsForCatId!=null?extraAttribsForCatId:newEmptyExtraAttribsForCatId;
                }
                
                IAttributes at = new Attributes();                
                at.addToValues("id", -3);
                at.addToValues("name", "Unassigned Items");
                at.addToValues("hasChildren", ""+false);
                at.addToValues("isLatest", "false");
                at.addToValues("isTreeLocalized", "false");
                at.addToValues("hasLocalizedName", "false");
                at.addToValues("dst_ids", "");
                at.addToValues("type", "category");                                

                escapedFlattenedValues = StringUtils.escapeForJS(at.flatten());                            

                output.append("tree['cn_"
                              + categoryIdString
                              + (bDisplayUnderscoreEntityName ? "_cat" : "")
                              + "'] = new tree.CatNode(\"" + 
                                            StringUtils.escapeForJS(at.flatten()));
                
                if(null!=extraAttribs)
                {
                  for(int j=0;j<extraAttribsForCatId.size();j++)
                  {
                      output.append("\",\""+StringUtils.escapeForHTML((String)extraAttribsForCatId.get(j)));
                  }
                }

                output.append("\");\n");
                if (null != selection)
                {
                    ctg = selection.getCatalog();
                    // The unassigned count comes from a CategorySelection over this catalog, this
                    // tree and category -3; if its item id source holds 12 ids, the script sets
                    // nbItems = 12. expandItems is always false for this node.
                    final ISelection categorySelection = new CategorySelection(ctx, ctg, ctr.getId(), -3);

                    final ItemIdSource itemIdSource = categorySelection.getItemIdSource();
                    unassigned_item_count = itemIdSource.size() + "";
                    if (categorySelection != null)
                    {
                        output.append("tree['cn_"
                                      + categoryIdString
                                      + (bDisplayUnderscoreEntityName ? "_cat" : "")
                                      + "'].nbItems = " + unassigned_item_count + ";\n");
                        output.append("tree['cn_"
                                      + categoryIdString
                                      + (bDisplayUnderscoreEntityName ? "_cat" : "")
                                      + "'].expandItems = false" + ";\n");
                    }
                }

            }
            //Gather and output item nodes if necessary
            itemMatches = null;
            
            // Item nodes need both a selection and displayItemsInTree. The query object is
            // switched to an item query over the selection's catalog and keeps the category
            // filters set earlier.
            if (selection != null && displayItemsInTree)
            {
                searchData.isItemQuery = true;
                searchData.entryParentContainer = selection.getCatalog();
                searchData.selection = selection;

                final EntryDataGatherer.OutputData itemOutputData = EntryDataGatherer.gatherData(searchData);

                itemMatches = itemOutputData.queryResults;
                for (i = 0; i < itemMatches.length; i++)
                {
                    //Itm_id needs to be different from category node name
                    final String itemId = new StringBuffer().append(itemMatches[i][0]).append("_itm").toString();
                    final String itemPkValue  = itemMatches[i][1];
                    final String itemDisplayValue = itemMatches[i][2];

                    String iDisplayValue = itemDisplayValue;

                    if (iDisplayValue == null || iDisplayValue.trim().length() == 0)
                        iDisplayValue = itemPkValue;
                    
                    {
                      IAttributes at = new Attributes();
                      at.addToValues("id", itemId);
                      at.addToValues("name", iDisplayValue);
                      at.addToValues("hasChildren", ""+false);
                      at.addToValues("isLatest", ""+isLatest);
                      at.addToValues("isTreeLocalized", ""+isTreeLocalized);
                      at.addToValues("hasLocalizedName", ""+false);
                      at.addToValues("type", "item"); 
                      
                      output.append("tree['cn_" + itemId + "'] = new tree.CatNode(\"" + 
                                    StringUtils.escapeForJS(at.flatten()));

                      if(null!=extraAttribs)
                      {
                        for(int j=0;j<extraAttribsForCatId.size();j++)
                        {
                            output.append("\",\""+StringUtils.escapeForHTML((String)extraAttribsForCatId.get(j)));
                        }
                      }

                      output.append("\");\n");
                    }
                }
            }

            // Linking runs only after every node statement has been emitted. Rows with a null
            // parent id, such as the root, are not linked. For example, row 42 with parent 10
            // emits tree['cn_10'].addChild(tree['cn_42']).
            for (i = 0; i < categoryMatches.length; i++)
            {
                if (categoryMatches[i][indexForParentCatId] != null)
                {
                    final String parentCatId = categoryMatches[i][indexForParentCatId]
                                       + (bDisplayUnderscoreEntityName ? "_cat" : "");
                    final String childCatId  = categoryMatches[i][0] + (bDisplayUnderscoreEntityName ? "_cat" : "");

                    output.append("tree['cn_"
                                  + parentCatId
                                  + "'].addChild(tree['cn_"
                                  + childCatId
                                  + "']);\n");
                }
            }
            
            //Link items to their categories
            if (displayItemsInTree && null != itemMatches)
            {
                // Each item is attached to the category id in column 3 of its row, using the same
                // key suffixes that were used when the nodes were created.
                for (i = 0; i < itemMatches.length; i++)
                {
                    final String parentCatId = itemMatches[i][3] + (bDisplayUnderscoreEntityName ? "_cat" : "");
                    final String childItemId = itemMatches[i][0] + "_itm";

                    output.append("tree['cn_"
                                  + parentCatId
                                  + "'].addChild(tree['cn_"
                                  + childItemId
                                  + "']);\n");
                }
            }

            // tree['cnroot'] aliases the root node, and the "_cat" suffix must match the one used
            // when that node was created.
            if (bDisplayUnderscoreEntityName)
                output.append("tree['cnroot'] = tree['cn_"
                              + ctr.getRootCategory(true).getId()
                              + "_cat'];\n");
            else
                output.append("tree['cnroot'] = tree['cn_"
                              + ctr.getRootCategory(true).getId()
                              + "'];\n");
        }

        return output.toString();
    }
}
