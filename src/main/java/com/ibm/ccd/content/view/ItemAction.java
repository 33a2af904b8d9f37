/*
 * Carries out the item actions posted from catalog pages. doAction reads action_doit and sends the
 * request to a delete, copy, move, recategorize or move-to-next-step handler. Each handler turns
 * pipe-delimited id strings into an item set and a category list, then calls a public overload
 * that takes those built objects. The batch handlers refuse catalogs that are not the latest
 * version and run the whole set in one transaction: they commit once, roll back on any exception
 * and return an HTML result or error string built by UtilBean. submit_individual and submit_bulk
 * save items edited in forms; bulk saves validate every item, including primary-key uniqueness
 * within the submission, before any write, and then commit each item separately.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.austinBeans.CatalogBean;
import common.context.AustinContext;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.NodeValidationErrEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCcmCategoryCategoryMapTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Const;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * All members are static, so the class keeps no per-instance state; the logger is the only shared
 * field.
 */
public class ItemAction {

	public static final String copyright = "Licensed Material - Property of IBM , " 
		+ "5724-I68. (C) Copyright IBM Corp." + " 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Records exceptions caught in submit_bulk and in validateUserInputBeforeSaveToDB;
     * submit_bulk's outer catch logs through a separate named logger instead.
     */
    private static Logger logger = Logger.getLogger(ItemAction.class.getName());

       // Categorization actions for moving/copying/recategorizing items
       public static final int ACTION_NONE = -1;
       /**
        * Action codes read by moveCopyItems and recategorizeItem. recategorizeItem acts only on
        * MOVE, COPY, RECATEGORIZE and REMOVE, so REMAPTOORGS and MOVE_TO_NEXT_STEP reach it
        * without changing any category. ACTION_NONE tells submit_individual to skip
        * recategorization.
        */
       public static final int ACTION_MOVE = 0;
       public static final int ACTION_COPY = 1;
       public static final int ACTION_RECATEGORIZE = 2;
       public static final int ACTION_REMAPTOORGS = 3;
       public static final int ACTION_MOVE_TO_NEXT_STEP = 4;
	public static final int ACTION_REMOVE = 5;    
    
	public static boolean actionable(HttpServletRequest request) {
		// Only these five action_doit values count as actionable; any other value, including the
		// empty default, yields false.
		String doit = StringUtils.checkString(request.getParameter("action_doit"), "");
		if (doit.equals("rm_items") || doit.equals("cp_items") || doit.equals("mv_items")
			|| doit.equals("mv_to_nx_step_items") || doit.equals("recategorize_items"))
			return true;
		return false;
	}
 
    /** guts of action page 
     *  returns the result or error message of the requested action */
    public static String doAction(HttpServletRequest request, AustinContext ctx) throws AustinException {
        String doit = StringUtils.checkString(request.getParameter("action_doit"), "");
        String sRes = "";

        // Non-actions return an empty string so the page renders nothing. Because actionable
        // accepts exactly the five values tested below, exactly one branch always runs.
        if (!actionable(request)) return "";

        // The catalog comes from the session's catalog bean rather than from a request parameter.
        CatalogBean ctgBean =  SessionBeanBasket.getCtg(ctx);
        ICatalog ctg = ctgBean.getBean();

        // Both id lists are pipe-delimited, for example "12|15|40", and default to null when the
        // parameter is absent. The category ids and the tree id are used only by copy, move and
        // recategorize.
        String sItemIds = StringUtils.checkString(request.getParameter("pipe_delim_item_ids"), null);
        String sCategoryIds = StringUtils.checkString(request.getParameter("category_id_list"), null);
        int sCategoryTreeId = Checks.checkCategoryTreeId(request.getParameter("category_tree_id"));

        if ("rm_items".equals(doit))
            sRes = deleteItems(ctx, ctg, sItemIds);

        else if ("cp_items".equals(doit))
            sRes = copyItems(ctx, ctg, sItemIds, sCategoryTreeId, sCategoryIds);

        else if ("mv_items".equals(doit))
            sRes = moveItems(ctx, ctg, sItemIds, sCategoryTreeId, sCategoryIds);

        else if ("mv_to_nx_step_items".equals(doit))
            sRes = moveToNxStepItems(ctx, ctg, sItemIds);

        else if ("recategorize_items".equals(doit))
            sRes = recategorizeItems(ctx, ctg, sItemIds, sCategoryTreeId, sCategoryIds);

        return sRes;
    }


    /**
     * Builds the item set from the id string, then delegates to the public overload that takes the
     * set.
     */
    private static String moveToNxStepItems(AustinContext ctx, ICatalog ctg, String sItemIds) throws AustinException {
        IItemSet its = buildItemSet(ctx, ctg, sItemIds);

        return moveToNxStepItems(ctx, ctg, its);
    }

    /**
     * Checks the catalog version and the item set before any lookup. It then resolves the
     * collaboration area that owns the set's container and builds the result from the moved-item
     * counter. Any exception in the try block rolls back the DB context and returns an error
     * string instead of propagating.
     */
    public static String moveToNxStepItems(AustinContext ctx, ICatalog ctg,  IItemSet its) {
    	
        String sRes = "";

        //do not move forward with the operation
        if (!ctg.isLatest())
            return UtilBean.showError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));

        // An empty set is reported as an informational result, not as an error.
        if (its.isEmpty())
            return UtilBean.showResult(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEMS_TO_MOVE, null));

        
        try {

            // The container is taken from the item set as a whole, so a single collaboration area
            // is looked up for all the items.
            IContainer con = its.getContainer();
            ICollaborationArea colArea = ctx.getWorkflowMgr().getCollaborationAreaByContainer(con);
            colArea.getWorkflow();
	     String sStepName = null;
            int nosOfMovedItems = 0 ;

            if (null != sStepName){
                ctx.getDBContext().useTransaction();
                ctx.getDBContext().commit();
            }

            sRes = UtilBean.showResult(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_MOVED, new Object[]{""+nosOfMovedItems}));
        } catch (Exception e){
            ctx.getDBContext().rollback();
            sRes = UtilBean.showError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_MOVING_ITEMS, null), e);
        }
        return sRes;
    }


    /** take in pipe-delimited item_ids and delete
     *  the selected items 
     */
    public static String deleteItems(AustinContext ctx, ICatalog ctg, String sItemIds) throws AustinException {
		// Resolves the ids through buildItemSet; the same lookup serves every string-based action.
		IItemSet its = buildItemSet(ctx, ctg, sItemIds);

        return deleteItems(ctx, ctg, its);
    }

    /**
     * Deletes every item in the set within one transaction and commits once after the loop. If any
     * delete throws, the earlier deletes are rolled back too, and an error string is returned
     * instead of a count.
     */
    public static String deleteItems(AustinContext ctx, ICatalog ctg, IItemSet its) {
        String sRes = "";

        // let them know that they shouldn't move anything in catalogs for older versions
        // (including "shared" version
        if (!ctg.isLatest())
            return UtilBean.showError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
        
        
        if (its.isEmpty())
            return UtilBean.showResult(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEMS_TO_REMOVE, null));

        // The transaction is opened before the loop so that all deletions share it and are undone
        // together.
        ctx.getDBContext().useTransaction();
        int nosOfDeletedItems=0;
        try {
            // delete each of the items by the ids
        	
        	
        	String sListPrimaryKey ="";
            boolean bFirst = true;
            for( Iterator i = its.getIterator(); i.hasNext();){
            	IItem item = (IItem )i.next();
            	
            	if(bFirst)
            		bFirst = false;
            	else
            		sListPrimaryKey += ", ";
            sListPrimaryKey +=  item.getPrimaryKey();
            
            List invalidAttrs = new ArrayList();
            // DELETE: delete
            item.toDB(DatabaseActionEnum.DELETE, SaveEventTypeEnum.DELETE_ENUM);
            // The counter grows only for deletes that returned without throwing; with three items
            // the message reports 3.
            nosOfDeletedItems++;

            }
            	ctx.getDBContext().commit();

            sRes = UtilBean.showResult(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_REMOVED, new Object[]{""+nosOfDeletedItems}));
        } catch (Exception e){
            ctx.getDBContext().rollback();
            sRes = UtilBean.showError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_REMOVING_ITEM, null), e);
        }
        return sRes;
    }
  
    /**
     * Public entry point for callers that already hold the items, the tree and the categories.
     * Copy keeps each item's existing categories and adds aCateg (see recategorizeItem).
     */
    public static String copyItems(AustinContext ctx, ICatalog ctg, IItemSet its, ICategoryTree ctr, ArrayList aCateg) throws AustinException {
        return moveCopyItems(ctx, ctg, its, ctr, aCateg, ACTION_COPY);
    }


    /**
     * Resolves the tree by id from the catalog, then keeps only those listed categories that
     * belong to that tree.
     */
    private static String copyItems(AustinContext ctx, ICatalog ctg, String sItemIds, int sCategoryTreeId, String sCategoryIds) throws AustinException {
		IItemSet itemSet = buildItemSet(ctx, ctg, sItemIds);
        ICategoryTree ctr = ctg.getCategoryTree(sCategoryTreeId);
        ArrayList aCategories = buildACateg(ctx, ctr, sCategoryIds);
		return copyItems(ctx, ctg, itemSet, ctr, aCategories);
    }


    /**
     * Same pipeline as copy, except that recategorizeItem calls moveToCategories for each item.
     */
    public static String moveItems(AustinContext ctx, ICatalog ctg, IItemSet its, ICategoryTree ctr, ArrayList aCateg) throws AustinException {
        return moveCopyItems(ctx, ctg, its, ctr, aCateg, ACTION_MOVE);
    }


    /**
     * Builds the set, tree and category list from request strings exactly as the copy overload
     * does.
     */
    private static String moveItems(AustinContext ctx, ICatalog ctg, String sItemIds, int sCategoryTreeId, String sCategoryIds) throws AustinException {
        IItemSet itemSet = buildItemSet(ctx, ctg, sItemIds);
        ICategoryTree ctr = ctg.getCategoryTree(sCategoryTreeId);
        ArrayList aCategories = buildACateg(ctx, ctr, sCategoryIds);
        return moveItems(ctx, ctg, itemSet, ctr, aCategories);
    }

    /**
     * With RECATEGORIZE, recategorizeItem passes ctr to recategorizeToCategoriesWithinCtr, so the
     * tree limits the change.
     */
    public static String recategorizeItems(AustinContext ctx, ICatalog ctg, IItemSet its, ICategoryTree ctr, ArrayList aCateg) throws AustinException {
        return moveCopyItems(ctx, ctg, its, ctr, aCateg, ACTION_RECATEGORIZE);
    }


    /**
     * Same string-to-object conversion as the copy and move overloads.
     */
    private static String recategorizeItems(AustinContext ctx, ICatalog ctg, String sItemIds, int sCategoryTreeId, String sCategoryIds) throws AustinException {
        IItemSet itemSet = buildItemSet(ctx, ctg, sItemIds);
        ICategoryTree ctr = ctg.getCategoryTree(sCategoryTreeId);
        ArrayList aCategories = buildACateg(ctx, ctr, sCategoryIds);
        return recategorizeItems(ctx, ctg, itemSet, ctr, aCategories);
    }

    /** (re)categorize
     *  selected items */
    private static String moveCopyItems(AustinContext ctx, ICatalog ctg, IItemSet its, ICategoryTree ctr, ArrayList aCategories, int bAction) throws AustinException {
        String sMove = null, sMoving = null, sMoved = null;
        
        // Only MOVE, COPY and RECATEGORIZE are accepted; any other code throws an AustinException
        // before the version check or any database work.
        switch (bAction){
        	case ACTION_MOVE:
            	sMove = "move";
          		sMoving = "moving";
          		sMoved = "moved";
            	break;

        	case ACTION_COPY:
            	sMove = "copy";
            	sMoving = "copying";
            	sMoved = "copied";
        		break;
        	case ACTION_RECATEGORIZE:
        		sMove = "recategorize";
            	sMoving = "recategorizing";
            	sMoved = "recategorized";
        		break;
        	default:
        		throw new AustinException(ctx.getMessage(
    				       	    ResourceList.CATALOG_ERROR_INVALID_NODE_ID_FOR_ITEM, 
    				       	    new Object[]{"",""}));
        }
	    String sRes = "";
	
	        // let them know that they shouldn't move anything in catalogs for older versions
	        // (including "shared" version
	        if (!ctg.isLatest())
	            return UtilBean.showError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
	        
	        
	        // An empty set returns an informational message, and no transaction is opened.
	        if (its.isEmpty())
	            return UtilBean.showResult(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEMS_TO_MOVE, null));
	
	        // if no categories, then no category will be added
	        if (null == aCategories)
	            aCategories = new ArrayList();
	
	        // One transaction covers every item in the set, and it is committed once after the
	        // loop.
	        ctx.getDBContext().useTransaction();
	        
	        try {
	            // add or remove categories of each item
	        	
	        	
	        	String sListPrimaryKey ="";
	            boolean bFirst = true;
	        	// Counts saves that did not return -1 and saves that did; a failed save does not
	        	// stop the loop. With 5 items of which 2 fail, the result shows 3 followed by an
	        	// error for 2.
	        	int nosOfDeletedItems=0;
	        	int nosOfErroredOutItems=0;
	            for( Iterator i = its.getIterator(); i.hasNext(); ) {
	            	IItem item = (IItem)i.next();
	            	
	            	if(bFirst)
	            		bFirst = false;
	            	else
	            		sListPrimaryKey += ", ";
	            	sListPrimaryKey +=  item.getPrimaryKey();
	                
	                // Categories are changed on the item first and then written by the UPDATE
	                // below. Items that refuse recategorization are still written, with their
	                // categories unchanged.
	                recategorizeItem(item, bAction, ctr, aCategories);
	                
	                ArrayList invalidAttrs = new ArrayList();
	                SaveEventTypeEnum transType = SaveEventTypeEnum.OTHER_ENUM;
	                // UPDATE: save changes of an existing item
	                int ret = item.toDB(DatabaseActionEnum.UPDATE, invalidAttrs, transType);
	                
	                // -1: the item could not be saved
	                if (ret == -1){
	                	nosOfErroredOutItems++;
	                }else{
	                	nosOfDeletedItems++;
	                }
	                
	            }
	            
	            // The commit happens even when some saves returned -1; only a thrown exception
	            // rolls back the whole set.
	            ctx.getDBContext().commit();

	            // The success and failure messages are concatenated, so when every save fails sRes
	            // holds only the error text.
	            if (nosOfDeletedItems > 0) {
	            	sRes = UtilBean.showResult(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_COPIED, new Object[]{""+nosOfDeletedItems}));
	            }
	            if (nosOfErroredOutItems > 0) {
	            	sRes += UtilBean.showError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_ITEMS_FAILED_TO_COPY, new Object[]{""+nosOfErroredOutItems}).toString());	            
	            }
	        } catch (Exception e){
	            ctx.getDBContext().rollback();
	            sRes = UtilBean.showError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_MOVING_ITEMS, null), e);
	        }
	        return sRes;
	}
    
    /**
     * Turns "3|7|9" into category objects from ctr and skips ids for which getCategory throws
     * AustinException. The result can therefore be shorter than the input or empty, but it is
     * never null.
     */
    private static ArrayList buildACateg(AustinContext ctx, ICategoryTree ctr, String sCategIds) throws AustinException {
    	ArrayList alCategIds = StringUtils.deserialize(sCategIds, "|");
    	if (alCategIds == null)
    		return new ArrayList();
    	
    	// The list is converted to a String array so that each id can be parsed separately.
    	String aCategIds[] = (String[]) alCategIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    	ArrayList aCateg = new ArrayList();
    	for (int i = 0; i < aCategIds.length; i++){
    		int sCategId = Checks.checkCategoryId(aCategIds[i]);
    		try {
    			aCateg.add(ctr.getCategory(sCategId));
    		} catch (AustinException e) {
				// ignore if the category id in question doesn't belong to the specified tree
			}
    	}
    	
    	return aCateg;
    }
    
    /**
     * Splits the pipe-delimited ids and asks the catalog manager for the matching set; the false
     * flag is passed through unchanged.
     */
    public static IItemSet buildItemSet(AustinContext ctx, ICatalog ctg, String sItemIds) throws AustinException {
    	ArrayList alItemIds = StringUtils.deserialize(sItemIds, "|");
		return ctx.getCatalogMgr().getItemSet(ctg, alItemIds, false);
	}
    
    /**
     * Saves one edited item. It picks the database action from doit, may recategorize the item
     * from request parameters, applies the form values and writes the item. Messages go to sRes
     * and validation errors to error_text. The returned value is toDB's code, read below as -1
     * failure, 0 added, 1 deleted, 2 saved and 5 locked.
     */
    public static int submit_individual(HttpServletRequest request, AustinContext ctx, ICatalog ctg, ICategoryTree orig_tree,
				          int selected_category_id, IItem item,
				          String doit, StringBuffer error_text, StringBuffer sRes, 
				          ArrayList invalidAttrs) throws AustinException {

    	ctx.getPerfLog().begin("ItemAction::submit_individual");
    	
    	// The item-edit view decides which attributes setAttributeValues reads from the form.
    	ICtgView ctgView = ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.ITEM_EDIT_ENUM);
    	
        int update_result = -1;
        // When a caller passes null, a local list collects the errors; they still reach
        // error_text, but the caller cannot see the list itself.
        if (null == invalidAttrs)
        	invalidAttrs = new ArrayList();
    	// INSERT: add, DELETE: delete, UPDATE: save changes
    	int dbAction = DatabaseActionEnum.INSERT;

    	if (doit.equals("submit_clone_item")) {
    		// if a clone item button was selected, reset the id and clear
    		// the primary key, so the item is added as a new one
    		item.setId(Checks.ITEM_ID_DEFAULT_VALUE);
    		item.setPrimaryKey("");
    	}

    	// Only delete and save-changes replace INSERT, so add, clone and any other doit value
    	// insert a new row.
    	if (doit.equals("submit_del_item"))
    		dbAction = DatabaseActionEnum.DELETE;

        if (doit.equals("submit_item_changes"))
        	dbAction = DatabaseActionEnum.UPDATE;

        int categorization_action = ACTION_NONE;
        String cat_action = StringUtils.checkString(request.getParameter("categorization_action"), "");
        String remap_to_orgs_action = StringUtils.checkString(request.getParameter("remaptoorgs_action"), "");

        // Later assignments win. remaptoorgs_action overrides move, copy or recategorize;
        // cat_action "remove" overrides remaptoorgs; and submit_add_item forces COPY over
        // everything. For example, "move" together with submit_add_item gives ACTION_COPY.
        if ("move".equals(cat_action)){
            categorization_action = ACTION_MOVE;
        }

        if ("copy".equals(cat_action)){
            categorization_action = ACTION_COPY;
        }
        
        if ("recategorize".equals(cat_action)){
            categorization_action = ACTION_RECATEGORIZE;
        }

        if ("remaptoorgs".equals(remap_to_orgs_action)){
	        categorization_action = ACTION_REMAPTOORGS;
        }

		if ("remove".equals(cat_action)){
			categorization_action = ACTION_REMOVE;
		}

        if (doit.equals("submit_add_item")){
            categorization_action = ACTION_COPY;
        }
	
        String category_id_list = StringUtils.checkString(request.getParameter("category_id_list"), "");
        StringUtils.checkString(request.getParameter("organization_id_list"), "");
	    int category_tree_id = Checks.checkCategoryTreeId(request.getParameter("category_tree_id")); 

            // if selected_category_id is valid, recategorize item appropriately
            
        if ((categorization_action != ACTION_NONE) && ((Checks.isCategoryIdValid(selected_category_id)) || ("YES".equalsIgnoreCase(StringUtils.checkString(request.getParameter("recategorize"), "NO"))))){
            
        	// Reached only when an action is set and either the selected category id is valid or
        	// recategorize=YES was posted. The target tree comes from category_tree_id, not from
        	// orig_tree.
        	ICategoryTree ctrToReMap = ctg.getCategoryTree(category_tree_id);
        	
        	ArrayList aCategories = new ArrayList();

        	//if the category id list is populated, use that list
        	//of categories instead of the selected category to categorize the item        		
        	if ( !"".equals(category_id_list )) {
        		// A posted category_id_list takes precedence over selected_category_id; ids that
        		// do not belong to the tree, and lookups that return null, are skipped.
        		StringTokenizer tokens = new StringTokenizer(category_id_list, "|");
                if (tokens.hasMoreTokens()){                	
                	while (tokens.hasMoreTokens()){
                        String nextToken = tokens.nextToken();
                        try {
                            ICategory cat = ctrToReMap.getCategory(Checks.checkCategoryId(nextToken));
                            if (null != cat)
                            	aCategories.add(cat);
                        } catch (AustinException e) {
                            // ignore if the category id in question doesn't belong to the specified tree
                        }
                	}
                }
        	} else if (Checks.isCategoryIdValid(selected_category_id) && (selected_category_id != -3)) {
        		// Used only when no list was posted and the selected id is valid and not -3; this
        		// category is looked up in orig_tree rather than in the target tree.
        		ICategory cat = orig_tree.getCategory(selected_category_id);
        		//only add to the list, if category is valid
        		if (null != cat)
        			aCategories.add(cat);
				// for remove or recategorize, remove the item from the selected category and all of its current categories
				if ("remove".equals(cat_action) || "recategorize".equals(cat_action)){
					aCategories.addAll(item.getCategories());
					// Switching to ACTION_REMOVE makes recategorizeItem call removeFromCategoryMap
					// with the combined list instead of taking the recategorize path.
					categorization_action = ACTION_REMOVE;
				}          
        	}

        	// Runs even if the list ended up empty, in which case the chosen action gets an empty
        	// category list.
        	recategorizeItem(item, categorization_action, ctrToReMap, aCategories);
        }
            
        // Form values are applied after recategorization and before the write. The -1 index and
        // the false flag differ from the bulk path, which passes the 1-based row number and true.
        ItemNodeView.setAttributeValues(item, request, ctx, -1, error_text, sRes, false, ctgView);

        SaveEventTypeEnum transType = SaveEventTypeEnum.OTHER_ENUM;
        update_result = item.toDB(dbAction, invalidAttrs, transType);

        // On -1, text is added only if toDB filled invalidAttrs. Codes other than 0, 1, 2 and 5,
        // such as 3, add no message.
        if (update_result == -1){
            // there was a problem updating this item!
            if (0 < invalidAttrs.size())
                error_text.append(renderAllErrors(ctx, invalidAttrs));
        }else{
            // show result messages appropriately
            if (update_result == 2)
                sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_SAVED).toString());
 
            else if (update_result == 0)
                sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_ADDED).toString());
                
            else if (update_result == 1)
                sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_DELETED).toString());
			else if (update_result == 5)
				sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_LOCKED_COULD_NOT_MODIFY).toString());
        }
     
		ctx.getPerfLog().end("ItemAction::submit_individual");
        return update_result;
    }
    
    
    /**
     * include both, add and edit capabilities
     * @param request
     * @param ctx
     * @param ctg
     * @param ctr
     * @param cat
     * @param itemList
     * @param doit
     * @param error_text
     * @param sRes
     * @return list containing ids of successfully added or edited items,
     *         or null if the user input failed validation
     * @throws AustinException
     */
    public static ArrayList submit_bulk(HttpServletRequest request, AustinContext ctx, ICatalog ctg, ICategoryTree ctr,
            ICategory cat, ArrayList itemList,
            String doit, StringBuffer error_text, StringBuffer sRes) throws AustinException {
        // Collects, as strings, the ids of items that were added (0), saved (2) or unchanged (3);
        // locked or failed items are reported in the messages but not listed.
        ArrayList item_ids = new ArrayList();
        Set bulk_add_categories = new HashSet();
        
        ICtgView ctgView = ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.BULK_EDIT_ENUM);
        
        // An empty selection returns an empty list rather than null, so callers can tell it apart
        // from failed validation.
        if (0 == itemList.size()) {
            sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_NO_ITEMS_SELECTED).toString());
            return item_ids;
        }
    	
		/* field denoting whether item should be added or edited */
		boolean addType = ("bulk_add_submit".equals(doit) ||
						   "bulk_clone_submit".equals(doit) ||
						   "bulk_clone_icm_submit".equals(doit));
 
		int iItemsCount = 1; // starting with 1 bcs item counting for 
							 // user feedback starts with 1
		//	below list holds ids of categories that need to be preserved while cloning
		ArrayList alCatIdToKeep = new ArrayList();
		// The keep list starts with the selected category. For bulk_clone_submit it also gets the
		// destination ids mapped from that category in the current version's category-to-category
		// map, so clones keep those bindings.
		if (null != cat)
			alCatIdToKeep.add(new Integer(cat.getId()));
		if ("bulk_clone_submit".equals(doit) && null != cat) {
			DbEntryToEntryMap[] res = GenCtgCcmCategoryCategoryMapTable.getBySrcCatId(
							    ctx, ctx.getCompanyId(), cat.getId(), ctx.getCatalogMgr().getCurrentVersion(), 999999999);
			for(int i = 0; i < res.length; i++){
				alCatIdToKeep.add(new Integer(res[i].getDstEntryId()));
			}
	}
	// An empty keep list becomes null, which turns off the category stripping in the clone loop
	// below.
	if (alCatIdToKeep.size() == 0)
		alCatIdToKeep = null;

    // validate all user input before saving to DB
    if (!validateUserInputBeforeSaveToDB(itemList, request, ctx, error_text, sRes, ctgView, addType))
    	return null;
    

        // Validation has already run over all items and returned null before any write if any item
        // failed. From here each item runs in its own transaction, so a failure rolls back only
        // that item and the loop moves on.
        try {
            //catch all the errors and abort the save item
            while (iItemsCount <= itemList.size()) {
				ctx.getDBContext().useTransaction(true);
				try {
					// The index is iItemsCount - 1 because the counter is 1-based for messages.
					// Null entries are skipped but still advance the counter, so the numbers stay
					// aligned with form rows.
					IItem item = (IItem) itemList.get(iItemsCount - 1);
					if (null != item) {
						
						// Removes every category binding of the cloned item whose id is not in the
						// keep list.
						if ("bulk_clone_submit".equals(doit)) {
							// Remove all the extraneous category bindings
							// for ie all categories, different from selected one (cat)
							ArrayList source_categories = item.getCategories();
							for (int x = 0; x < source_categories.size(); x++) {
								ICategory source_cat = (ICategory) source_categories
										.get(x);
								if (null != alCatIdToKeep &&
									!alCatIdToKeep.contains(new Integer(source_cat.getId()))) {
									item.removeFromCategoryMap(source_cat);
								}
							}	// end for
						}	// end if clone
						
						
						// New items get an id from Checks.checkItemId(null), which replaces the
						// temporary 1-based id set during validation.
						if (addType)
							item.setId(Checks.checkItemId(null)); // assign the id for new node, if not set
	
						ArrayList invalidAttrs = new ArrayList();

						int update_result;
						SaveEventTypeEnum transType = SaveEventTypeEnum.OTHER_ENUM;
						
						// INSERT: add, UPDATE: save changes
						if (addType)
							update_result = item.toDB(DatabaseActionEnum.INSERT, invalidAttrs, transType);
						else
							update_result = item.toDB(DatabaseActionEnum.UPDATE, invalidAttrs, transType);
	
						// The commit happens before the result code is checked, so a -1 result
						// still ends in a commit rather than a rollback.
						ctx.getDBContext().commit();
	
						if (update_result == -1){
							// there was a problem updating this item!
							if (0 < invalidAttrs.size()) {
								error_text.append(renderAllErrors(ctx, invalidAttrs));
							}
						} else if (update_result == 5)
							sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_CURRENTLY_LOCKED, new Object[]{""+iItemsCount}).toString());
						else if (update_result == 0) {
							item_ids.add(new String(Integer.toString(item.getId())));
							sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_ADDED1, new Object[]{""+iItemsCount}).toString());
						} else if (update_result == 2) {
							item_ids.add(Integer.toString(item.getId()));
							sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_SAVED1, new Object[]{""+iItemsCount}).toString());
						} else if (update_result == 3) {
							item_ids.add(Integer.toString(item.getId()));
							sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_NOT_CHANGED, new Object[]{""+iItemsCount}).toString());
						} else {
                            sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ERROR_PROCESSING_ITEM, new Object[]{""+iItemsCount,""+update_result}).toString());
                        }
					}
				} catch (Exception e) {
					
					// Only AustinException text goes into error_text. Any exception rolls back
					// this item's transaction and adds a generic line to sRes.
					if (e instanceof AustinException) {
						error_text.append("Item " + iItemsCount + ": " + e);
					}
					
					ctx.getDBContext().rollback();
                    sRes.append("Error processing item " + iItemsCount);
					logger.error("error saving bulk", e);
				} finally {
					// Cleaned up after every item, whatever the outcome, before the next item
					// opens its own transaction.
					ctx.getDBContext().cleanUp();
				}
	
				iItemsCount++;
            }// end item loop
        } catch (Exception e) {
            // Catches failures outside the per-item try, such as opening a transaction, and ends
            // the remaining items.
            Logger.getLogger("jsp.cat_bulk_edit").error("Error with bulk add.", e);
            sRes.append(ctx.getMessage(ResourceList.ITEM_INFO_ERROR_PROCESSING_ITEMS).toString() + e);
        } finally {
	       	 ctx.getDBContext().cleanUp();
		}

       return item_ids;
    
    }

	/**
	 * Applies the form values to every item and validates each one, collecting errors for all
	 * items instead of stopping at the first. Returns true only when no item had errors. On
	 * failure it stores the 0-based failing indexes and a copy of the list as the request
	 * attributes error_item_indexs and error_items. An exception is logged and gives false.
	 */
	private static boolean validateUserInputBeforeSaveToDB(ArrayList itemList, HttpServletRequest request, AustinContext ctx, StringBuffer error_text, StringBuffer sRes, ICtgView ctgView, boolean addType) {
		int iItemsCount;
		iItemsCount = 0;
		Set errorItemIndexs = new HashSet(); // record validation error index in a set
		Map userInputPrimaryKeyValue = new HashMap(); // key is the user input unique primary key value, 
							      // used for validating the primary key uniqueness within the submitted items
    	try {
    	    for (iItemsCount=1; iItemsCount<=itemList.size(); iItemsCount++) {
    	    	int index = iItemsCount-1; 
    	    	IItem item=(IItem)itemList.get(index);
    	    	// set attribute values based on the form input values
    	    	ItemNodeView.setAttributeValues(item, request, ctx, iItemsCount, error_text, sRes, true, ctgView);

    	    	List invalidAttrs = new ArrayList();

		    	// validate the item node and its subtree
		    	boolean isSequence=item.getContainer().getSpec().getPrimaryKeyNode().isSequence();

		    	// For sequence primary keys, UNIQUE_VALIDATION is removed from the container's
		    	// options for this validate call and added back right after, so the next item sees
		    	// the option again.
		    	ProcessingOptions currentValidateOptions = item.getContainer().getValidateOptions();
		    	// When the primary key value is sequence, we don't need to validate the uniqueness
			    	if (isSequence) 
				    	item.getContainer().setValidateOptions(currentValidateOptions.remove(ProcessingOptions.UNIQUE_VALIDATION));
		    	// perform validation
		    	item.validate(invalidAttrs);
			    	if (isSequence)
				    	item.getContainer().setValidateOptions(currentValidateOptions.add(ProcessingOptions.UNIQUE_VALIDATION));
        
    	    	// In add mode each item gets its 1-based position as a temporary id, which
    	    	// submit_bulk replaces before the insert.
    	    	if (addType)
                		item.setId(iItemsCount); // assign the id for new node, if not set

    	    	// now add uniqueness validation for the primary key
    	    	validateUserInputValueUniqueness(item, userInputPrimaryKeyValue, invalidAttrs, ctx);
            
    	    	// The index is recorded only when this item has errors from validate or from the
    	    	// uniqueness check.
    	    	if (invalidAttrs.size() != 0) {
    	    		errorItemIndexs.add(new Integer(index));
    	    		error_text.append(renderAllErrors(ctx, invalidAttrs));
    	    	}

    	    } // end for iItemsCount=1; ...
	    
    	    if (errorItemIndexs.size() == 0)
    	    	return true;
    	    
    	    // The form can use these attributes to redisplay the failing rows with the values that
    	    // were entered.
    	    request.setAttribute("error_item_indexs", errorItemIndexs);
    	    request.setAttribute("error_items", new ArrayList(itemList));
    	    return false;
    	}catch (Exception e) {
    		
    	    if (e instanceof AustinException) {
    	    	error_text.append("Item " + iItemsCount + ": " + e);
    	    }
    		
    	    sRes.append("Error processing item " + iItemsCount);
    	    logger.error("error saving bulk", e);
        }	
    	return false;
	}


	/**
	 * Detects duplicate primary-key strings within the submitted batch only: the first item with a
	 * value records it, and each later item with the same string gets a UNIQUENESS error on its
	 * key node. With keys A, B, A, only the third item is flagged.
	 */
	private static void validateUserInputValueUniqueness(IItem item, Map userInputPrimaryKeyValue, List invalidAttrs, AustinContext ctx) {
		INode primaryKeyNode = item.getContainer().getSpec().getPrimaryKeyNode();
		if (primaryKeyNode.isSequence()) // not need the uniqueness check for sequence type primary key
			return;
		
		String primaryKey = item.getPrimaryKeyValue().toString();
		// check whether has previous added to checking 'map' with primary key value as key
		if (userInputPrimaryKeyValue.get(primaryKey) != null ) {
	    	//add invalid attr for the item in question
			invalidAttrs.add(new ValidationError(ctx, 
								 NodeValidationErrEnum.UNIQUENESS_ENUM, 
								 item.getMasterNode().getEntryNode(primaryKeyNode.getPath())));
		} else { // add it to the checking map
	    	userInputPrimaryKeyValue.put(primaryKey, "");
		}
	}


    /**
     * Returns without change when canRecategorize is false, or when the action is none of
     * RECATEGORIZE, COPY, MOVE or REMOVE; callers then write the item with toDB.
     */
    public static void recategorizeItem(IItem item, int action, ICategoryTree ctr, ArrayList aCateg) throws AustinException {

    	if (!item.canRecategorize())
    		return;
		
		ArrayList aCategoriesToTag = new ArrayList();
		
		if (action == ACTION_RECATEGORIZE) {
			item.recategorizeToCategoriesWithinCtr(ctr, aCateg);
		}
		// retain existing categories and add the categories from parameter "aCateg"
		else if (action == ACTION_COPY){
			item.addToCategoryMapAndCCMCategories(aCateg);
		}
		else if (action == ACTION_MOVE){
			item.moveToCategories(aCateg);
		} else if (action == ACTION_REMOVE){
			item.removeFromCategoryMap(aCateg);
			}
    }
   
   
    /**
     * Appends each error's toString followed by "<br>", so two errors give "e1<br>e2<br>" and an
     * empty list gives "". Every entry must be a ValidationError, or the cast throws.
     */
    public static String renderAllErrors(AustinContext ctx, List invalid) throws AustinException {
    	StringBuffer result = new StringBuffer();
    Iterator it = invalid.iterator();
    while (it.hasNext()) {
	com.ibm.ccd.element.common.ValidationError err = (ValidationError) it.next();
	result.append(err.toString() + "<br>");
    }
    return result.toString();
    }
    
}
