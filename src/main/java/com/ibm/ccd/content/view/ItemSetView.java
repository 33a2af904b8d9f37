/*
 * Renders catalog item lists as HTML and JavaScript into caller-supplied buffers: plain lists,
 * selections, popups, and the bulk edit, bulk clone and bulk add screens. Each public display
 * method fixes a set of permission and mode flags and delegates to displayItemAttributes. That
 * method picks the attribute columns, applies sorting and paging from request parameters, and
 * emits one row per item through ItemRowView, along with hidden forms, scripts and action buttons.
 * Columns come from getOrderedListOfAttribsToDisplay, or from
 * getUnionOfOrderedListOfAttribsToDisplay in the complete-item modes, and createJs builds the
 * per-row script that copies row 0 values into each row. The static _bulkAddSize is written by
 * displayBulkAdd and read later during the same rendering.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.common.CtgItemPrivilege;
import com.ibm.ccd.content.common.CtgViewUtils;
import com.ibm.ccd.content.common.DynamicSelectionRule;
import com.ibm.ccd.content.common.ItemDataSource;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.content.common.ItemListDataSource;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.enum_.gen.TableRowsPerPageEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.selectBeans.BackLink;
import common.util.ButtonList;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.LocaleUtils;
import common.util.SessionBeanBasket;
import common.util.StringUtils;
import common.web.webactions.WebAction;
import common.web.webactions.gen.ModifyCategorySelectionInDataEntryScreenWA;
import common.web.webactions.gen.ModifyItemWA;
import common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import common.web.webactions.gen.ModifySelectionInDataEntryScreenWA;
import common.web.webactions.gen.ViewItemDiffsWA;
import common.web.webactions.gen.ViewItemWA;
import common.web.webobjects.Form;
import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.CtrlGroup;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.validators.IInputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Used to display/edit a set of items.
 */
public class ItemSetView
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(ItemSetView.class.getName());

    public static final boolean m_bSHOW_BASIC = true;
    public static final boolean m_bSHOW_DETAIL = false;
    /**
     * Number of blank rows on the bulk add screen, 20 by default. It is static, so the value set
     * by displayBulkAdd stays for every later caller, and displayItemAttributes reads it both for
     * the row loop and for the table page size.
     */
    private static int _bulkAddSize = 20;
    
    /**
     * Get the page size for the item list.
     */
    public static int getPageSize(AustinContext ctx, ICatalog ctg) throws AustinException
    {
       
       // Get the page size for this catalog
       int i_page_size;
       // The lookup flag picks which row-count setting applies, since lookup tables and ordinary
       // item sets have separate user settings and configuration keys.
       boolean isLkp = ctg.isLkp();

       try
       {
           // The user's own setting is tried first, and a null result falls through to the
           // configuration value for the same key, whose default is "20".
           String s_page_size = isLkp? ctx.getSecurityContext().getUserSettingValue(
              UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db) :
              ctx.getSecurityContext().getUserSettingValue(
              UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.ITEM_SET_ENUM.db);
  
           if (null == s_page_size)
           {
               s_page_size = isLkp ? Configuration.getValue(TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db, 
                                        "20") : Configuration.getValue(
                                        TableRowsPerPageEnum.ITEM_SET_ENUM.db,
                                        "20");
           }
  
           // Any failure while reading or parsing, such as a non-numeric setting, lands in the
           // catch and becomes -1, so the check below replaces it.
           i_page_size = Integer.parseInt(s_page_size);
       }
       catch (Exception e)
       {
           i_page_size = -1;
       }

       // Zero, negative and failed values all end as 20, so callers always get a positive page
       // size; for example a setting of "0" or "abc" yields 20, while "50" yields 50.
       if (i_page_size <= 0)
       {
           i_page_size = Integer.parseInt("20");
       }
       
       return i_page_size;
    }

    /**
     * Helper method used to display items in pop-up window 
     *
     */
    public static void displayItemPopupAttributes(HttpServletRequest request, ICatalog ctg, AustinContext ctx, ItemDataSource itemDataSource, int subMenu,
            String sTitle, boolean bShowCheckBox,
            ButtonList buttonList, StringBuffer sbHtml, StringBuffer sbExtraForms, StringBuffer sbExtraFormComeBack,
            StringBuffer sbJS
    ) throws AustinException
    {
      // Read-only popup rendering: every permission, bulk and save-selection flag is false, the
      // type flag is on, and only the checkbox choice comes from the caller, using the catalog's
      // ITEM_POPUP view with no category tree or selection.
      displayItemAttributes(request, ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.ITEM_POPUP_ENUM),ctg, null, ctx, itemDataSource, null, subMenu,
            sTitle, false, false, false, false, false, false, false, false, false, false, false, false, true, bShowCheckBox, false, Checks.checkVersionId(null), null,
            buttonList, sbHtml, sbExtraForms, sbExtraFormComeBack, sbJS);

    }

    /**
     *  Displays a list of items.
     */
    public static void displayItemListAttributes(HttpServletRequest request,
                                             ICatalog ctg,
                                             ICategoryTree ctr,
                                             AustinContext ctx,
                                             ItemDataSource itemDataSource,
                                             ISelection selection,
                                             int subMenu,
                                             String sTitle,
                                             boolean bCanViewItems,
                                             boolean bCanEditItems,
                                             boolean bCanDelItems,
                                             boolean bCanSaveSelection,
                                             boolean bShowCheckBox,
                                             boolean bShowViewDiffsButton,
                                             int versionId2,
                                             ICategory catSpecAttributesToShow,
                                             ButtonList buttonList,
                                             StringBuffer sbHtml,
                                             StringBuffer sbExtraForms,
                                             StringBuffer sbExtraFormComeBack,
                                             StringBuffer sbJS)  throws AustinException
    {
      // The catalog-level add privilege sets the bulk-add ability, and the edit flag is reused for
      // both bulk edit and bulk clone ability; no bulk mode is switched on, so this renders a
      // plain paged list.
      CtgItemPrivilege ctgItemPriv = CtgItemPrivilege.getCtgItemPrivileges(ctx,ctg);
      // bCanViewItems means that the current user can view items

      displayItemAttributes(request, ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.ITEM_LIST_ENUM), ctg, ctr, ctx,
              itemDataSource, selection, subMenu, sTitle,
              bCanViewItems,
              bCanEditItems, bCanDelItems, bCanEditItems, ctgItemPriv.bAdd, bCanEditItems
      , false, false, false, false, false, bCanSaveSelection, false, bShowCheckBox, bShowViewDiffsButton, versionId2, catSpecAttributesToShow, buttonList, sbHtml,sbExtraForms,sbExtraFormComeBack,sbJS);
    }

    // shows the items of a selection
    public static void displaySelectionListAttributes(HttpServletRequest request, ICatalog ctg, AustinContext ctx,
            ItemDataSource itemDataSource, ISelection selection,
            int subMenu, String sTitle, boolean bCanViewItems, boolean bCanEditItems, boolean bCanDelItems, ButtonList buttonList,
            StringBuffer sbHtml, StringBuffer sbExtraForms, StringBuffer sbExtraFormComeBack,
            StringBuffer sbJS)  throws AustinException
    {
        // bCanViewItems means that the current user can view items
         displayItemAttributes(request, ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.ITEM_LIST_ENUM), ctg,
             null, ctx, itemDataSource, selection, subMenu, sTitle, bCanViewItems, bCanEditItems, bCanDelItems, bCanEditItems, false,
             bCanEditItems, false, false, false, false, false, false, false, false, false, Checks.checkVersionId(null), null, buttonList, sbHtml, sbExtraForms,
              sbExtraFormComeBack, sbJS);
    }

    /**
     *  Displays bulk edit screen
     */
    public static void displayBulkEdit(HttpServletRequest request,ICatalog ctg,
            ICategoryTree ctr, AustinContext ctx,
            ItemDataSource itemDataSource, int subMenu, String sTitle, boolean bShowType, ICategory catSpecAttributesToShow, ButtonList buttonList,
            StringBuffer sbHtml, StringBuffer sbExtraForms, StringBuffer sbExtraFormComeBack, StringBuffer sbJS,
            boolean retainIcm) throws AustinException
    {
      CtgItemPrivilege.getCtgItemPrivileges(ctx,ctg);
      // Bulk edit mode: retainIcm picks exactly one of the plain and complete-item edit flags, and
      // the view, edit, delete, save-selection and checkbox flags are all off, so the only action
      // button this mode can add is the bulk modify submit.
      displayItemAttributes(request, ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.BULK_EDIT_ENUM), ctg, ctr, ctx, itemDataSource, null, subMenu, sTitle,
              false, false, false, false, false, false, !retainIcm, retainIcm, false, false, false, false, bShowType, false, false, Checks.checkVersionId(null), catSpecAttributesToShow, buttonList, sbHtml, sbExtraForms, sbExtraFormComeBack,
              sbJS);

    }

    /**
     *  Displays bulk clone screen
     */

    public static void displayBulkClone(HttpServletRequest request,ICatalog ctg,
            ICategoryTree ctr, AustinContext ctx,
            ItemDataSource itemDataSource, int subMenu, String sTitle, boolean bShowType, ICategory catSpecAttributesToShow, ButtonList buttonList,
            StringBuffer sbHtml, StringBuffer sbExtraForms, StringBuffer sbExtraFormComeBack, StringBuffer sbJS, boolean bCloneIcm) throws AustinException
    {
      // Bulk clone mode: bCloneIcm picks the complete-item variant, which takes its columns from
      // the union of all cloned items' category specs with the first item as template, while the
      // plain variant uses a blank item and the optional category.
      displayItemAttributes(request, ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.BULK_EDIT_ENUM), ctg, ctr, ctx, itemDataSource, null, subMenu, sTitle,
              false, false, false, false, false, false, false, false, false, !bCloneIcm, bCloneIcm, false, bShowType, false, false, Checks.checkVersionId(null), catSpecAttributesToShow, buttonList, sbHtml, sbExtraForms, sbExtraFormComeBack,
              sbJS);
      
    }

    /**
     *  Displays bulk add screen
     */

    public static void displayBulkAdd(HttpServletRequest request,ICatalog ctg,
            ICategoryTree ctr, AustinContext ctx,
            ItemDataSource itemDataSource, int subMenu, String sTitle, boolean bShowType, ICategory catSpecAttributesToShow, ButtonList buttonList,
            StringBuffer sbHtml, StringBuffer sbExtraForms, StringBuffer sbExtraFormComeBack, StringBuffer sbJS, int itemsToAdd) throws AustinException
    {
      // Set before the shared renderer runs because displayItemAttributes reads the static field,
      // not a parameter; for example itemsToAdd 5 gives five blank rows and a page size of 6.
      _bulkAddSize = itemsToAdd;
      // Bulk add is the only bulk mode that turns checkboxes on; displayItemAttributes relabels
      // that header with the add-item text and never applies a sort in this mode.
      displayItemAttributes(request, ctx.getCtgViewMgr().getDefault(ctg,CatalogViewEnum.BULK_EDIT_ENUM), ctg, ctr, ctx, itemDataSource, null, subMenu, sTitle,
              false, false, false, false, false, false, false, false, true, false, false, false, bShowType, true, false, Checks.checkVersionId(null), catSpecAttributesToShow, buttonList, sbHtml, sbExtraForms, sbExtraFormComeBack,
              sbJS);
    }

    /**
     * Walks up the parent links recursively until the parent is the spec's root node, and returns
     * the ancestor directly below the root; a node whose parent already is the root is returned as
     * it is.
     */
    private static INode _getRootParent(INode node) throws AustinException
    {
        INode par = node.getParent();
        if(node.getSpec().getRootNode()==par) return node;
        return _getRootParent(par);
    }

    /**
     * Generate the 'displayName' for the node.
     */
    private static String getDisplayName(AustinContext ctx, INode node) throws AustinException
    {
      // A null node yields null rather than an exception.
      if(null==node) return null;

      String dispName = null;
      String optional = null;

      // For currency attributes the currency symbol is added
      // in parentheses after the display name.
      if (node.getAttrType().num == BasicTypeEnum.CURRENCY)
      {
          // The currency code can be null or empty.
          String code = node.getAttributeValue(BasicTypeEnum.CURRENCY_ENUM.db);
          // Only a non-empty currency code adds the symbol; a currency attribute without a code
          // falls through to the plain name below.
          if (null != code  &&  code.length() > 0)
          {
              String symbol = LocaleUtils.getSelectedCurrencySymbol(ctx, code);
              StringBuffer sbSymbol = new StringBuffer();
              sbSymbol.append('(');
              sbSymbol.append(symbol);
              sbSymbol.append(')');
              symbol = sbSymbol.toString();

              dispName = node.getEntryNodeDisplayName(ctx);

              // For example a display name Price with the symbol resolved as € gives Price(€)
              // followed by the node's attribute HTML.
              StringBuffer sbOptional = new StringBuffer();
              sbOptional.append(dispName);
              sbOptional.append(symbol);
              sbOptional.append(node.getHTMLForAttributes(ctx));
              optional = sbOptional.toString();
              return optional;
          }
      }

      // Non-currency attributes, and currency ones without a code, get the entry display name
      // followed by the attribute HTML, with no symbol.
      StringBuffer sbOptional = new StringBuffer();
      sbOptional.append(node.getEntryNodeDisplayName(ctx));
      sbOptional.append(node.getHTMLForAttributes(ctx));
      optional = sbOptional.toString();

      return optional;
    }
    
    
    /**
     * Shared renderer behind every public display method. It writes the table and its form into
     * sbHtml, hidden forms into sbExtraForms, round-trip hidden fields into sbExtraFormComeBack
     * and scripts into sbJS, and adds buttons to buttonList. The can-flags grant actions, each
     * public caller switches on at most one bBulk flag, and versionId2 and catSpecAttributesToShow
     * are passed on to ItemRowView.
     */
    private static void displayItemAttributes(HttpServletRequest request, ICtgView ctgView,ICatalog ctg, ICategoryTree ctr, AustinContext ctx, ItemDataSource itemDataSource, ISelection selection,
            int subMenu, String sTitle, boolean bCanViewItems, boolean bCanEditItems, boolean bCanDelItems, boolean bCanBulkEdit, boolean bCanBulkAdd, boolean bCanBulkClone,
            boolean bBulkEdit, boolean bBulkEditIcm, boolean bBulkAdd, boolean bBulkClone, boolean bBulkCloneIcm, boolean bCanSaveSelection, boolean bShowType,
            boolean bShowCheckBox, boolean bShowViewDiffsButton, int versionId2, ICategory catSpecAttributesToShow, ButtonList buttonList, StringBuffer sbHtml, 
            StringBuffer sbExtraForms, StringBuffer sbExtraFormComeBack,StringBuffer sbJS)
    throws AustinException
    {
        logger.debug("ItemSetView::displayItemAttributes, ctr="+ctr+", catSpecAttributesToShow="+catSpecAttributesToShow);
      String jsFunctionCode = null;
      // Opens a timing span that the matching endIteration closes at the end of this method.
      ctx.getPerfLog().beginIteration("ItemSetView::displayItemAttributes");
      
      // an error occurred.  Verify that there were errored indexes
      boolean hasError = (request.getAttribute("error_item_indexs") != null);
      // When a submit failed, the request carries error_item_indexs and error_items; the page then
      // renders the failed items from that list instead of the caller's data source, and the error
      // state also keeps the set-all script and the pipe id list in place below.
      if (hasError) {
          itemDataSource = new ItemListDataSource(ctx, ctg, (List)request.getAttribute("error_items"));
      }
      
      // Form whose controls are filled in by ItemRowView as rows render; the bulk validation
      // scripts later walk these controls.
      Form itmListForm = new Form(ctx,"itm_list_form");

      boolean isLkp = ctg.isLkp();
      int iPageSize = getPageSize(ctx, ctg);

      // Tune itemDataSource to fetch one page of items at a time
      itemDataSource.setPrefetchSize (iPageSize);
      
      // An empty source only prints a message, except in bulk add, which renders blank rows and
      // does not read existing items.
      if(itemDataSource.size() == 0 && !bBulkAdd)
      {
          sbHtml.append("<table border=0><tr><td>No items were returned.</td></tr></table>\n");
      }
      else
      {
          // Nothing can be modified if the catalog isn't modifiable.
          boolean bIsModifiable = ctg.isModifiable();
          // The can-bulk-add and can-bulk-clone flags are not masked here; the add and clone
          // submit buttons are still held back by bCanAddItems, which is masked by the same
          // modifiable state below.
          bCanEditItems = bCanEditItems && bIsModifiable;
          bCanDelItems   = bCanDelItems && bIsModifiable;
          bCanBulkEdit   = bCanBulkEdit && bIsModifiable;
          bBulkEdit      = bBulkEdit && bIsModifiable;
          bBulkEditIcm   = bBulkEditIcm && bIsModifiable;
          bBulkClone     = bBulkClone && bIsModifiable;
          bBulkCloneIcm  = bBulkCloneIcm && bIsModifiable;
          bBulkAdd       = bBulkAdd && bIsModifiable;
          
          // Checkboxes are forced on whenever an action needs to know which rows are checked, so a
          // caller passing false still gets them if it grants edit, delete, bulk edit or save
          // selection.
          bShowCheckBox = bShowCheckBox ||
                              bCanDelItems ||
                              bCanEditItems ||
                              bCanBulkEdit  ||
                              bCanSaveSelection;

        StringBuffer sbBulkModifyAll = null;
        StringBuffer sbBulkModifyAllFlag = null;
        StringBuffer sbBulkModifyAllDate = null; 
        StringBuffer sbBulkModifyAllRel = null;
        
        BackLink blBackToPage = null;
        
        boolean bCategorize = false;
        int obgId = ((null == ctg) ? -1 : ctg.getObjectGroupId());
        // Recategorize and copy buttons need both the recategorize permission on the catalog's
        // object group and a modifiable catalog.
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__recategorize_items, obgId) &&
                ctg.isModifiable() )
        {
            bCategorize = true;
        }
        
        // Bulk Type is based on some boolean values
        boolean bBulkType = bBulkEdit || bBulkEditIcm || bBulkAdd || bBulkClone || bBulkCloneIcm;

        // Adding items needs a modifiable catalog
        obgId = -1;
        if(null != ctg) obgId = ctg.getObjectGroupId();
        // Lookup tables allow adding without the add-items permission check, but any catalog still
        // has to be modifiable.
        boolean bCanAddItems = ctg.isLkp() ? true : ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, obgId);
        bCanAddItems = bCanAddItems && bIsModifiable;
        String pipe_delim_ids = "";
        // pipe_delim_ids carries the checked item ids across the round trip, HTML-escaped; it is
        // read from the request only when ItemAction.actionable reports false for this request,
        // otherwise it stays empty.
        if(!ItemAction.actionable(request))
        {
          pipe_delim_ids = StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("pipe_delim_item_ids"), ""));
          String doit = StringUtils.checkString(request.getParameter("doit"), "");
          // if it was a clone and it was successful we don't need to hold on to the
          // item ids which we cloned any more
          if (( doit.equals("bulk_clone_submit") || doit.equals("bulk_clone_icm_submit")) && !hasError)
          {
            // A successful clone drops the incoming ids; the loop below then fills the list with
            // the ids held by the current data source.
            pipe_delim_ids = "";
          }

          // After a successful bulk add or clone, each non-null item of the data source is
          // appended with a | separator; for example an empty list plus items 7 and 9 gives "7|9",
          // while an incoming "3" after a bulk add gives "3|7|9".
          if((doit.equals("bulk_add_submit") || doit.equals("bulk_clone_submit") ||
                  doit.equals("bulk_clone_icm_submit")) && !hasError)
          {
              IItem data_source_item = null;
              for(int x = 0; x < itemDataSource.size(); x++)
              {
                  data_source_item = (IItem)itemDataSource.get(x);
                  if(null != data_source_item)
                  {
                      if(!"".equals(pipe_delim_ids)) pipe_delim_ids = pipe_delim_ids + "|";                  
                      pipe_delim_ids = pipe_delim_ids + data_source_item.getId();
                  }
              }
          }
        }
        // Keep the checked item ids and the start row for the modification screens
        sbExtraFormComeBack.append("<input type=hidden name=pipe_delim_item_ids value='"+pipe_delim_ids+"'>");
        // The start row is parsed with Integer.parseInt, so a non-numeric parameter throws here;
        // an absent one is written as 0.
        sbExtraFormComeBack.append("<input type=hidden name=repaginate_start_at_row value="+Integer.parseInt(StringUtils.checkString(request.getParameter("repaginate_start_at_row"), "0"))+">");
        
        String sortCol, sortProps, sortOrder;
        /* if paginating, set the base sort column and base sort order */
        /* which are needed when user goes to displayItem and then */
        /* clicks back to get back to results page */
        sortCol = request.getParameter ("table_sort_column");
        sortProps = null;
        sortOrder = request.getParameter ("table_sort_order");
        int sortNodeId = Checks.NODE_ID_DEFAULT_VALUE;
        int iSortColIndex = -1;
        
        if (sortCol != null)
        {
            // The request names a column index, and the matching sort property was written by the
            // previous render as the hidden input sort_prop_for_col<index>, so a sort on column 3
            // reads sort_prop_for_col3.
            sortProps = StringUtils.checkString(
                request.getParameter ("sort_prop_for_col" + sortCol));
        }
        
        // "0" means ascending and "1" descending; any other value, or none, leaves the order
        // UNDEFINED.
        SortingOrderEnum order = SortingOrderEnum.UNDEFINED_ENUM;
        if (null != sortOrder && !"".equals (sortOrder))
        {
            if (sortOrder.equals ("0"))
                order = SortingOrderEnum.ASCENDING_ENUM;
            else if (sortOrder.equals ("1"))
                order = SortingOrderEnum.DESCENDING_ENUM;
        }
        
        // if no sort parameters are set in request, sort by the primary key
        // when the user setting asks for it
        if ((null == sortProps || sortProps.equals("")) &&
            "Yes".equalsIgnoreCase (StringUtils.checkString(
                ctx.getSecurityContext().getUserSettingValue (UserSettingEnum.SORT_ITEM_LIST_BY_DEFAULT_ENUM.db,
                "DEFAULT_INSTANCE"))))
        {
            // The catalog spec's primary key becomes an ascending default sort, but only when no
            // sort property came from the request and the user setting reads Yes in any letter
            // case.
            INode pk = ctg.getSpec().getPrimaryKeyNode();
            order = SortingOrderEnum.ASCENDING_ENUM;
            sortProps = ItemDataSource.buildSortProperty (ctx, pk.getId(),  pk.getAttrType());
        }
        
        // apply the sort parameters, if any
        if (!bBulkAdd && null != sortProps && !"".equals (sortProps))
        {
            logger.debug("sortProps is ["+sortProps+"]");
            logger.debug("order is ["+order.toString(ctx)+"]");
            
            // The data source is told the sort, and the sorted node id is kept so the matching
            // header can be marked as the sorted column.
            itemDataSource.setSortParameters (sortProps, order);
            sortNodeId = itemDataSource.getNodeIdFromSortProperty (sortProps);
        }
        
        if (sortCol != null && !sortCol.equals ("-1") && !sortCol.equals(""))
        {
            // The sort column and order are echoed back escaped, or as empty fields, so the reload
            // script and the back link can restore the current sort; a column of -1 counts as
            // unsorted.
            sbExtraFormComeBack.append ("<input type=hidden name=table_sort_column value='"+StringUtils.escapeForHTML(sortCol)+"'>");
        } else {
            sbExtraFormComeBack.append ("<input type=hidden name=table_sort_column>");
        }
        if (null == sortOrder || sortOrder.equals(""))
        {
            sbExtraFormComeBack.append ("<input type=hidden name=table_sort_order>");
        } else {
            sbExtraFormComeBack.append("<input type=hidden name=table_sort_order value='"+StringUtils.escapeForHTML(sortOrder)+"'>");
        }

        // The back link is built only after all come-back fields are appended, because it takes
        // sbExtraFormComeBack's text at this point; fields added later would not return with it.
        blBackToPage = new BackLink(request).addNewLink(ctx.getPageURL(subMenu) + "#results",
                ctx.getMessage(ResourceList.ITEM_INFO_BACK_TO,
                        new Object[]{isLkp ? ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_DETAIL).toString()
                                : ctx.getPageTitle(subMenu)}),
                sbExtraFormComeBack.toString());
        // Every web action form shares the same back link, so edit, view and diff pages all return
        // to this results page with its paging and sort state.
        sbExtraForms.append(ModifyItemsInDataEntryScreenWA.getFormAndJS(ctx, blBackToPage));
        sbExtraForms.append(ModifySelectionInDataEntryScreenWA.getFormAndJS(ctx, blBackToPage));
        sbExtraForms.append(ModifyCategorySelectionInDataEntryScreenWA.getFormAndJS(ctx, blBackToPage));
        sbExtraForms.append(ModifyItemWA.getFormAndJS(ctx, blBackToPage));
        sbExtraForms.append(ViewItemWA.getFormAndJS(ctx, blBackToPage));
        sbExtraForms.append(ViewItemDiffsWA.getFormAndJS(ctx, blBackToPage));

        // Defines the JavaScript handler behind the edit buttons: an item id argument of -1, as
        // used by the Edit selected button below, is replaced by the checked items from
        // getListOfItems, and an empty choice shows the localized error instead of submitting. Any
        // null argument cancels the submit.
        String javascriptHack = " function modifyitemsindataentryscreen_webaction(f, arg0, arg1, arg2, arg3, arg4) \n"+
        " {    \n"+        
        "      \n"+
        "     if(arg0 == null) return false;        f.catalog_id.value=arg0; \n"+
        "      \n"+
        "     // overwrite the item ids with the ones selected in checboxes \n"+
        "     // if this is set up with -1 as item id, only when the edit button is clicked  \n"+
        "     if(arg1 == -1) \n"+
        "     { \n"+
        "         arg1 = getListOfItems(); \n"+
        "          \n"+
        "         if(arg1 == "+"'') \n"+
        "         { \n"+
        "             showError(\""+ctx.getMessage(ResourceList.ITEM_INFO_SELECT_ATLEAST_ONE_ITEM).toString()+"\"); \n"+
        "             return false; \n"+
        "         } \n"+
        "     } \n"+
        "      \n"+
        "     if(arg1 == null) return false;        f.item_ids.value=arg1; \n"+
        "     if(arg2 == null) return false;        f.version_id.value=arg2; \n"+
        "     if(arg3 == null) return false;        f.category_tree_id.value=arg3; \n"+
        "     if(arg4 == null) return false;        f.category_id.value=arg4; \n"+
        "     f.submit();return false; \n"+    
        " } \n";
        
        
        sbJS.append(javascriptHack);
        
        IItem itm = null;
        // The complete-item clone and edit modes use the first existing item as template so its
        // categories drive the columns; all other modes use a fresh blank item from the catalog,
        // which bulk add also reuses for every row.
        if((bBulkCloneIcm || bBulkEditIcm) && itemDataSource.size() > 0)
        {
          itm = (IItem)itemDataSource.get(0);
        }
        else
        {
          itm = ctg.newItem();
        }
        
        ArrayList alDisplayAttrs = new ArrayList();
        
        if(bBulkCloneIcm || bBulkEditIcm)
        {
          // Complete-item modes show the union of the catalog spec and every category spec met
          // among the items, which also adds those categories to the template's category map.
          alDisplayAttrs = getUnionOfOrderedListOfAttribsToDisplay(itm, itemDataSource, ctgView);
        }
        else
        {
          
        // A selected category adds its specific attributes to the template; bulk modes add it
        // through addToCategoryMapAndCCMCategories, other screens only to the category map.
        if(catSpecAttributesToShow!=null){
            if(bBulkClone || bBulkEdit || bBulkAdd){
        		itm.addToCategoryMapAndCCMCategories(catSpecAttributesToShow);
        	}else{
        		itm.addToCategoryMap(catSpecAttributesToShow);
        	}
        }
        // Catalog spec attributes in spec order, followed by the template's category-specific
        // attributes.
        alDisplayAttrs = getOrderedListOfAttribsToDisplay(itm);
          
        }
        
        /* Collapse repeating attributes down to the top level */
        if (ctg.isCollaborationArea())
        {
            // Repeating attributes are reduced to their top-level ids; collaboration areas call
            // the variant with an extra false argument.
            alDisplayAttrs = CtgViewUtils.collapseToTopLevel(ctx, itm, alDisplayAttrs, false);
        }
        else
        {
            alDisplayAttrs = CtgViewUtils.collapseToTopLevel(ctx, itm, alDisplayAttrs);
        }       

          
          
        // The catalog view then orders the ids, and every later step works on the string ids it
        // returns.
        alDisplayAttrs = ctgView.orderAttribsAsString(itm,alDisplayAttrs,7);
        
        INode node = null;

        // The column count is the attribute count plus one optional column each for the bulk item
        // label, the checkbox and edit/view; for example 6 attributes with checkbox and edit give
        // 8. It is taken before hidden attributes are removed in the loop below.
        int iColSize = alDisplayAttrs.size();
 
        if(bBulkType) iColSize++;
        if(bShowCheckBox) iColSize++;
        if(bCanEditItems || bCanViewItems) iColSize++;

        String[] asHeaders = new String[iColSize];
        boolean[] sortOrders = new boolean[iColSize];
        // Header positions advance in table order, so leading columns come first and each
        // attribute column gets the same index that its sort_prop_for_col input uses.
        int iHeaderPos = 0;

        // Store away the headers
        if(bBulkType)
          {
           asHeaders[iHeaderPos++] = ctx.getMessage(ResourceList.ITEM_INFO_ITEM).toString();
          }
        if(bShowCheckBox)
          {
          // Checkbox header: a select-all box tied to the itm_chkbox row boxes; in bulk add the
          // add-item label replaces it.
          asHeaders[iHeaderPos++] = UtilBean.getAllCheckBox(ctx.getMessage(ResourceList.ITEM_INFO_ALL).toString(), "itm_chkbox");
          if(bBulkAdd)
          {
            asHeaders[iHeaderPos-1] = ctx.getMessage(ResourceList.ITEM_INFO_ADD_ITEM).toString();
          }
          }
          
        StringBuffer sortProperties = new StringBuffer();
        ArrayList alDisplayAttrNodes = new ArrayList();
      
        for(Iterator ia = alDisplayAttrs.iterator(); ia.hasNext(); )
        {
            String sKey = (String) ia.next();
 
                // Each id string is converted and resolved on the template item, so an attribute
                // the template lacks gives a null node and gets no column.
                int node_id = Checks.checkNodeId(sKey);
                node = itm.getNode(node_id);

            // Attributes without a node are skipped
          if (null != node)
          {
          {
              if(node.isHidden())
              {
                // Hidden attributes are removed from the id list and take no header position, so
                // later columns shift left.
                ia.remove();
              }
              else
              {
              
              // alDisplayAttrNodes receives only visible nodes, in header order; ItemRowView
              // renders these per row, which keeps cells aligned with headers.
              alDisplayAttrNodes.add(node);
              BasicTypeEnum type=node.getAttrType();

              // Grouping, period and multi-occurrence attributes are not sortable; only
              // single-occurrence values are marked sortable at this header position.
              if (type == BasicTypeEnum.GROUPING_ENUM
                  || type == BasicTypeEnum.PERIOD_ENUM)
              {
                  sortOrders[iHeaderPos] = false;
              }
              else
              {
                  if (node.getMaxOccurrence() != 1)
                  {
                      sortOrders[iHeaderPos] = false;
                  }
                  else
                  {
                      sortOrders[iHeaderPos] = true;
                  }
              }

              //map nodeIds to sortProperties
              if (null == type)
                  type = BasicTypeEnum.STRING_ENUM;

              // Writes the sort property for this column index; with a checkbox column and no bulk
              // column the first attribute is column 1, so its field is sort_prop_for_col1, which
              // the next request reads when the user sorts that column.
              sortProperties.append ("<input type='hidden' name='sort_prop_for_col"
                                     + iHeaderPos + "' value='"
                                  + ItemDataSource.buildSortProperty (ctx, Integer.parseInt(sKey),type)
                                  + "'>\n");
              
              // remember the sorted column
              if (sortNodeId == node.getId())
                  iSortColIndex = iHeaderPos;
              
                // The position advances only here, after the sorted index was recorded, so the
                // sorted column index and the sort property share one position.
                asHeaders[iHeaderPos++] = getDisplayName(ctx, node);
              }
              }
          }
        }

        // action_items_form is the reload form: it repeats the come-back fields, the back link and
        // all sort properties so submit_reload_table_form can post paging and sorting changes.
        sbExtraForms.append("<form method='post' name=action_items_form action="+Tools.getURL(ctx, subMenu)+">\n");
        String extraFormInfo = sbExtraFormComeBack.toString();
        sbExtraForms.append(extraFormInfo);    
        // save a place to come back to
        sbExtraForms.append(new BackLink(request).getIntoForm());
        // all the sort properties
        sbExtraForms.append(sortProperties.toString());
        sbExtraForms.append("<input type='hidden' name='action_doit'>\n"); 
        sbExtraForms.append("<input type='hidden' name='category_id_list'>\n");
        // Without a category tree, category_tree_id is posted empty.
        sbExtraForms.append("<input type='hidden' name='category_tree_id' value='"+(null==ctr?"":ctr.getId()+"")+"'>\n");
        sbExtraForms.append("<input type='hidden' name='catalog_id' value='"+ctg.getId()+"'>\n");
          
        // add the version id if the come-back form doesn't carry one
        if (StringUtils.countOccurences(extraFormInfo, "name=version_id") == 0
            && StringUtils.countOccurences(extraFormInfo, "name='version_id'") == 0)
        {
              // Both quoting styles are checked so that no second version_id field is added when
              // the come-back text already carries one.
              sbExtraForms.append("<input type='hidden' name='version_id' value='"+ctg.getVersionId()+"'>\n");
        }
        sbExtraForms.append("</form>\n");
        
        // Add the column information for the spec
        TableBean table = new TableBean(request, ctx, subMenu, sTitle,
                        asHeaders.length, asHeaders, null, "");

        
        /* need to set which columns can be sorted */
        if(!bBulkType) table.setSortColumns (sortOrders);
        // iSortColIndex stays -1 when no visible column matched the sort node.
        table.setSortColumn(iSortColIndex);
        
        // Rows arrive already ordered by the sort set on itemDataSource, so the table does not
        // reorder them.
        table.dontSort ();
        // Bulk edit and clone put every item on one page, one row more than the item count to hold
        // the bulk modify row; for example 12 items give a page size of 13.
        table.setPageSize (!bBulkEdit && !bBulkEditIcm && !bBulkClone && !bBulkCloneIcm ? iPageSize
                : itemDataSource.size()+1);
        if (bBulkAdd)
        {
            // Bulk add likewise sizes the page to its blank rows plus one, 21 for the default 20.
            table.setPageSize(_bulkAddSize+1);            
        }
                     
        // Loop through all of the items
        boolean z = (bBulkClone || bBulkCloneIcm);
        // z is true for both clone modes; ItemRowView gets the visible nodes, the table and
        // itmListForm, whose controls the bulk validation code walks later.
        ItemRowView itmRowView = new ItemRowView(request, ctgView, ctx, alDisplayAttrNodes, table,
                bCanEditItems, bCanViewItems, bShowCheckBox, bBulkType, z, bBulkAdd, 
                bShowViewDiffsButton, versionId2,
                itmListForm,
                catSpecAttributesToShow, ctr);
        // Row numbers start at 1, because row 0 is the bulk modify row whose values the set-all
        // script copies.
        int items_displayed_count = 0;
        // Four script buffers that createJs fills with one block per row, for plain, date, flag
        // and relationship controls.
        sbBulkModifyAll = new StringBuffer(5000);
        sbBulkModifyAllDate = new StringBuffer(5000);
        sbBulkModifyAllFlag = new StringBuffer(5000);
        sbBulkModifyAllRel = new StringBuffer(5000);
        
        // Handle the pagination
        int totalItems = itemDataSource.size();
        int repaginate_start_at_row = StringUtils.checkInt(request.getParameter("repaginate_start_at_row"), 0);
        
        // Example: 45 items, page size 20 and start 40 give rows 40 to 45; a stale start of 60
        // gives an end of 45, not past the start, so the page resets to rows 0 to 20.
        int itemsStart = totalItems == 0? 0 : repaginate_start_at_row;
        int requestedItemsEnd = itemsStart + iPageSize;
        int itemsEnd = requestedItemsEnd > totalItems ? totalItems : requestedItemsEnd;
        
        if(itemsEnd <= itemsStart)
        {
            itemsStart = 0;
            itemsEnd = Math.min(iPageSize, totalItems);
        }
        
        if(bBulkType)
          {
          // Bulk screens first render the bulk modify row from the template, then show every item
          // regardless of the paging computed above.
          itmRowView.displayBulkModifyRow(itm);
          itemsEnd = itemDataSource.size();
          }
        // Bulk add without an error renders _bulkAddSize blank rows from the one template item,
        // setting its id to the row number 1, 2 and so on before each row so the rows are told
        // apart; after an error the failed items are shown instead.
        if (bBulkAdd && !hasError)
        {
          for(int x=0; x<_bulkAddSize; x++)
          {
            items_displayed_count ++;
            // Create the JS to set all of the values of the form for this item
            createJs(sbBulkModifyAll, sbBulkModifyAllFlag, sbBulkModifyAllDate, sbBulkModifyAllRel, items_displayed_count);
            itm.setId(items_displayed_count);
            itmRowView.addRow(itm, items_displayed_count);
          }
        }
        else
        {
          // Only the current page range is iterated, and null entries are skipped without using up
          // a row number.
          Iterator items = itemDataSource.getItemIterator(itemsStart, itemsEnd);
          while (items.hasNext())
          {
            IItem item = (IItem)items.next();
            if(null != item)
            {
              items_displayed_count += 1;
              
              if (bBulkEdit || bBulkEditIcm || bBulkClone || bBulkCloneIcm || hasError)
              {
                // The set-all script is needed only where rows are editable, which includes the
                // redisplay after an error.
                createJs(sbBulkModifyAll, sbBulkModifyAllFlag, sbBulkModifyAllDate, sbBulkModifyAllRel, items_displayed_count);
              }
              itmRowView.addRow(item, items_displayed_count); //Row starts with 1
            }
          }
        }

        // Script that reloads the table for another page or sort order
        jsFunctionCode = " //submit repagination form                                                 \n"+
                            "  function submit_reload_table_form(repaginate_start_at_row, dummy, indexOfColumnToSort) { \n"+
                            "      var f = document.action_items_form;                                    \n ";
            // When checkboxes exist, the checked ids are copied into pipe_delim_item_ids before a
            // page or sort change so the selection survives the reload.
            if(bShowCheckBox) jsFunctionCode = jsFunctionCode +
                   "     var ids = getListOfItems();                                        \n"+
                   "      f.pipe_delim_item_ids.value = ids;                                 \n ";
            // The first argument sets the start row, the second carries the sort order into
            // table_sort_order, and the third sets the column index.
            jsFunctionCode = jsFunctionCode +                                                     
                          "     f.repaginate_start_at_row.value = repaginate_start_at_row;             \n"+
                          "      f.table_sort_column.value = indexOfColumnToSort;             \n"+
                          "      f.table_sort_order.value = dummy;             \n"+
                          "      f.submit();                                                            \n"+
                          "  }                                                                          \n ";

        if(bBulkType)
        {
            if(bBulkAdd)
            {
                // Bulk add builds its own per-row validation script instead of the form-wide one,
                // so each row can be checked by its row number.
                StringBuffer jsCode = new StringBuffer();
                // Builds check_item_by_row(itemId): for each item row, the validators
                // of its controls are run and their messages collected in res.
                
                jsCode.append("function check_item_by_row(itemId){\n");
                jsCode.append("  var val_res = \"\";\n");
                jsCode.append("  var res = \"\";\n");

                // The item id of each control is taken from the control name,
                // a new block is opened whenever it changes
                Iterator it = itmListForm.getCtrls().iterator();
                // Controls are visited in form order, and a new if block opens whenever the row
                // number changes; for controls of rows 1, 1 and 2 the script gets
                // if(itemId==1){...} followed by if(itemId==2){...}.
                boolean first_time_opening_control_block = true;
                InputCtrl ctrl = null;
                IInputValidator validator = null;
                int last_item = Checks.checkItemId(null);
                int current_id = Checks.checkItemId(null);
                String ctrlname = null;
                String itemvalidated = null;
 
          
                while(it.hasNext())
                  {
                    ctrl = (InputCtrl)it.next();
                    ctrlname = ctrl.getName();
                    
                    // The row number sits between a three-character prefix and the first
                    // underscore, so a name such as ita12_ followed by the attribute id yields 12;
                    // a name without an underscore there makes substring throw.
                    itemvalidated = ctrlname.substring(3, ctrlname.indexOf("_"));
                    current_id = Integer.parseInt(itemvalidated);
                    
                    // Skip control if it is an attribute control or a container
                    if (!(ctrl instanceof AttrCtrl) && !(ctrl instanceof CtrlGroup))
                    {
                      // Since we did not reject this ctrl we have to open the appropriate block
                      if(last_item != current_id)
                      {    
                        // Each new row closes the previous row's block first; the last block is
                        // closed after the loop.
                        if(!first_time_opening_control_block)
                        {
                          jsCode.append("  }\n");
                        }
          
                        first_time_opening_control_block = false;
                        jsCode.append("  if(itemId==");
                        jsCode.append(current_id);
                        jsCode.append(") {\n");
                
                        last_item = current_id;
                      }
          
                      validator = ctrl.getCtrlValidator();
              
                      if (null != validator)
                      {
                          // The validator renders its own JavaScript expression; each non-empty
                          // result is added to res with a newline, so check_item_by_row returns
                          // all messages for the row, or an empty string.
                          jsCode.append("    val_res =");
                          validator.render(jsCode);
                          jsCode.append(";\n");
                      
                          jsCode.append("  if(val_res != \"\") res += val_res + \"\\n\";\n");
                      }
                    }
                    
                  } // end while loop looking at ctrls
                
                jsCode.append("  }\n");
                jsCode.append("  return res;\n");
                jsCode.append("  }\n");

                sbJS.append(jsCode.toString());
              }
            else
              {
              // The other bulk screens use the form's generated validation code for all controls.
              sbJS.append(itmListForm.getJSValidationCode());
              }
          
            // JavaScript to set all values in the form with the value from an existing item
            sbJS.append("function set_value_for_all(sAttribId, bDate, bFlag, bRel)\n" +
                    "{\n" +
                    "    var f = document.itm_list_form;\n" +
                    "    if (bDate)\n" +
                    "    {\n" + sbBulkModifyAllDate + "    }\n" +
                    "    else if (bFlag)\n" +
                    "    {\n" + sbBulkModifyAllFlag + "    }\n" +
                    "    else if(bRel)\n" +
                    "    {\n" + sbBulkModifyAllRel + "    }\n" +
                    "    else\n" +
                    "    {\n" + sbBulkModifyAll + "    }\n" +
                    "}\n");

            // The bulk form posts doit bulk_edit_submit with the checked ids and the show-type
            // flag and runs the form's check function on submit; set_value_for_all, added just
            // before, chooses the date, flag, relationship or plain copy block from its flag
            // arguments.
            sbHtml.append("<form method='post' name='itm_list_form' action='"+Tools.getURL(ctx, subMenu)+"' onsubmit='return "+itmListForm.getJSCheckFunction()+"'>\n");
            sbHtml.append("<input type='hidden' name='doit' value='bulk_edit_submit'>\n");
            sbHtml.append("<input type='hidden' name='pipe_delim_item_ids' value='"+pipe_delim_ids+"'>\n");
            sbHtml.append("<input type='hidden' name='catalog_id' value='"+ctg.getId()+"'>\n");
            // selected_category is echoed back escaped, or empty when absent.
            sbHtml.append("<input type='hidden' name='selected_category' value='"+ StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("selected_category"), ""))+"'>\n");
            sbHtml.append("<input type='hidden' name='show_type' value='"+bShowType+"'>\n");
            sbHtml.append(new BackLink(request).getIntoForm());
          }
          else
          {
            // Non-bulk screens still use a form with this name so the checkbox sync script below
            // can reach document.itm_list_form.
            sbHtml.append("<form name='itm_list_form'>\n");
          }

        // The table renders one page from the current start row, and its paging links call
        // submit_reload_table_form, defined in jsFunctionCode.
        sbHtml.append (table.displayPartialTable(itemDataSource.size(),
                         repaginate_start_at_row, "submit_reload_table_form", jsFunctionCode));
        
        // Sync the 'all' checkbox with the row checkboxes
        if(bShowCheckBox)
        {
            // The select-all box is set to match the row boxes once the rows exist.
            sbHtml.append("<script language=\"JavaScript\">\n"+
              "check_all_checkboxes_state(document.itm_list_form.all_itm_chkbox,document.itm_list_form.itm_chkbox);\n"+
              "</script>\n");    
        }
        sbHtml.append("</form>");

        if(!ctg.isLkp())
        {
          if(bCanEditItems)
          {
            // Show an edit button, but if a rule was passed in, link directly to
            // MODIFY SELECTION IN DATA ENTRY page, else use the --ALL variant
      
            ItemIdSource itemIdSource = itemDataSource.getItemIdSource();
            // The category tree defaults to the one held in the session basket and is replaced by
            // ctr when given; the category id stays -3 unless a category was passed.
            int iCtrId = SessionBeanBasket.getCatTree(ctx).getBean().getId();
            int iCatId = -3;
            logger.debug("ItemSetView.displayItemAttributes, ctr.getId="+(ctr!=null?ctr.getId()+"":"null"));
            if(null != ctr)
            {
              iCtrId = ctr.getId();
            }
            
            if(null != catSpecAttributesToShow) iCatId = catSpecAttributesToShow.getId();
            
            // Edit selected passes -1 as item ids, which the
            // modifyitemsindataentryscreen_webaction handler replaces with the checked rows.
            buttonList.addButton(new ModifyItemsInDataEntryScreenWA(ctx, ctg.getId(),"-1",ctg.getVersionId(), iCtrId,iCatId,"false").getSubmit(ctx.getMap(ResourceList.CATALOG_MAP_EDIT_SELECTED),true));
    
            WebAction action = null;
            if(null == selection)
            {
                // Edit all follows how the list was produced: a search rule on the request is
                // rerun as a selection edit with the source's sort node and order; otherwise every
                // id of the source is listed.
                String search_rule = StringUtils.escapeForHTML(
                                                            StringUtils.checkString(request.getAttribute("rule_for_current_search"),"" ));
                if ("".equals(search_rule))
                {
                    // Ids are joined with a trailing separator; for example 4, 8 and 15 give
                    // "4|8|15|".
                    int[] ids = itemDataSource.getItemIdSource().getIds();
                    String pipe_delim = "";
                    for(int x = 0; x < ids.length; x++)
                      {
                      pipe_delim = pipe_delim + ids[x] +"|";
                      }
                    action = new ModifyItemsInDataEntryScreenWA(ctx, ctg.getId(), pipe_delim, ctg.getVersionId(), iCtrId,iCatId,"false");
                }
                else
                action = new ModifySelectionInDataEntryScreenWA(ctx, ctg.getId(),
                                                            search_rule, itemIdSource.getSortingNodeId(), itemIdSource.getSortingOrder().db);
            }
            else
            {
               // A dynamic selection is edited by its rule, an entire-catalog selection by
               // category tree and category, and a static selection by its explicit id list.
               if (SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals(selection.getType()))
               {
                   String rule = ((DynamicSelectionRule)selection).getRule();
                   action = new ModifySelectionInDataEntryScreenWA(ctx, ctg.getId(),
                             StringUtils.escapeForHTML(rule), itemIdSource.getSortingNodeId(), itemIdSource.getSortingOrder().db);
               }
               else if(selection.getType().equals(SelectionTypeEnum.ENTIRECATALOG_ENUM.db))
               {
                   action = new ModifyCategorySelectionInDataEntryScreenWA(ctx, ctg.getId(), iCtrId, iCatId,
                                           itemIdSource.getSortingNodeId(), itemIdSource.getSortingOrder().db);
               }
               else if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()))
               {
                 int[] ids = selection.getItemIdSource().getIds();
                 String pipe_delim = "";
                 for(int x = 0; x < ids.length; x++)
                   {
                   pipe_delim = pipe_delim + ids[x] +"|";
                   }
                 action = new ModifyItemsInDataEntryScreenWA(ctx, ctg.getId(), pipe_delim, ctg.getVersionId(), iCtrId,iCatId,"false");  
               }
            }
        
            buttonList.addButton(action.getSubmit(ctx.getMap(ResourceList.CATALOG_MAP_EDIT_ALL), true));
        
          } // end of if can edit items
        } // end of if not Lkp       
        // Submit buttons of the bulk screens
        if(bBulkAdd && bCanAddItems)
        {
          // At most one bulk submit button is added, tried in this order: add, clone, complete
          // clone, edit, complete edit; the add and clone buttons also need bCanAddItems, and each
          // calls a page script with the doit value to post.
          buttonList.addButton(
            UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS),
            "onClick='check_bulk_add_form(); return false'", true));
        }
        else if (bBulkClone && bCanAddItems)
        {
          buttonList.addButton(
            UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS),
            "onClick='check_bulk_clone_form(\"bulk_clone_submit\"); return false'", true));
        }
        else if (bBulkCloneIcm && bCanAddItems)
        {
          buttonList.addButton(
            UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS),
            "onClick='check_bulk_clone_form(\"bulk_clone_icm_submit\"); return false'", true));
        }
        else if (bBulkEdit)
          {
            buttonList.addButton(
              UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.CATALOG_MAP_MODIFY_ITEMS),
                                "onClick='check_bulk_edit_form(\"bulk_edit_submit\"); return false'", true));        
          }
        else if (bBulkEditIcm)
          {
            buttonList.addButton(
              UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.CATALOG_MAP_MODIFY_ITEMS),
                                "onClick='check_bulk_edit_form(\"bulk_edit_icm_submit\"); return false'", true));
          }

        
        if ((bCanEditItems || bCanSaveSelection)  && !isLkp)
        {
            // The tree dropdown lists every category tree of the catalog as id and name pairs.
            ArrayList ctrs = ctg.getCategoryTreeList();
            
            String[] selectValues = new String[ctrs.size()];
            String[] selectTxts = new String[ctrs.size()];
           
            for(int i=0;i<ctrs.size();i++)
            {
              ICategoryTree ctr2 = (ICategoryTree) ctrs.get(i);
                
              selectValues[i]=Integer.toString(ctr2.getId());
              selectTxts[i]=ctr2.getName();
            }
               
            // The preselected tree comes from the session, and an invalid id falls back to the
            // catalog's primary tree.
            int iSelectedCtrId = SessionBeanBasket.getCatTree(ctx).getBean().getId();
            if (!Checks.isCategoryTreeIdValid(iSelectedCtrId))
            {
              iSelectedCtrId = ctg.getPrimaryCategoryTreeId();        
            }
            
            buttonList.addSpace();
            buttonList.addSeparator(ctx);
            buttonList.addSpace();
            buttonList.addButton (
               "<table border=0 cellspacing=0 cellpadding=0><tr><form name='category_tree_id_form'><td>"
                       + UtilBean.dropDown(ctx, "category_tree_id", selectValues, selectTxts, Integer.toString(iSelectedCtrId), "")
                       + "</td></form></tr></table>");

        }
         // In non-lookup, and can edit items
        if(bCanEditItems && !isLkp)
        {      
                // The hidden edit_category_tree_form is filled by page script with a tree id and
                // posts doit edit to the category tree page, carrying the back link.
                sbExtraForms.append("<form method='post' name=edit_category_tree_form action="+Tools.getURL(ctx, ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL)+" >\n");
                sbExtraForms.append("<input type=hidden name=doit value='edit'>");
                sbExtraForms.append("<input type=hidden name=ctr_id value=''>");    
                sbExtraForms.append(blBackToPage.getIntoForm());
                sbExtraForms.append("</form>");
          
                buttonList.addButton (UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),
                ctx.getMessage(ResourceList.ITEM_INFO_EDIT_SELECTED_HIERARCHY_ATTRIBUTES).toString(),"onClick='submit_category_tree_edit_form(); return false'", true, null)
                );


             // Recategorize and copy both call submit_mv_cp_items_form and differ only in the mode
             // string.
             if (bCategorize)
             {
            buttonList.addButton (UtilBean.getSubmitButtonJS(ctx,
                ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORIZE), ctx.getMessage(ResourceList.ITEM_INFO_MOVE_ITEMS_INTO_CATEGORY).toString()
                                    + "\n" + ctx.getMessage(ResourceList.ITEM_INFO_UNCATEGORIZE_ITEMS).toString(),
                    "onClick='submit_mv_cp_items_form(\"recategorize\"); return false'"/*action scripts*/,
                                    true/*enabled*/, null));

            
            buttonList.addButton (UtilBean.getSubmitButtonJS(ctx,
                        ctx.getImage(ResourceList.CATALOG_IMAGE_COPY), ctx.getMessage(ResourceList.ITEM_INFO_COPY_ITEMS_INTO_CATEGORY).toString(),
                    "onClick='submit_mv_cp_items_form(\"copy\"); return false'"/*action scripts*/,
                                            true/*enabled*/, null));
            
            } // end of can edit and categorize check
        } // end of can edit?
            
        // A spacer and separator are always added after the groups above.
        buttonList.addSpace();
        buttonList.addSeparator(ctx);
        buttonList.addSpace();
        
          if(bCanSaveSelection)
        {
          // populate form WITHOUT displaying it  
          sbExtraForms.append("<form method='post' name=save_as_static_selection_form action="+Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT)+">\n");
          // save_as_static_selection_form is filled and posted by submit_save_selections_form; its
          // selection, catalog, version, tree and item id fields start empty.
          sbExtraForms.append("<input type='hidden' name='doit' value='new'>\n");          
          sbExtraForms.append("<input type='hidden' name='selection_id'>\n");
          sbExtraForms.append("<input type='hidden' name='catalog_id'>\n");
          sbExtraForms.append("<input type='hidden' name='version_id'>\n");
          sbExtraForms.append("<input type='hidden' name='category_tree_id'>\n");
          sbExtraForms.append("<input type='hidden' name='selected_item_ids'>\n");
          sbExtraForms.append(blBackToPage.getIntoForm());
          sbExtraForms.append("</form>");
        // Add save selections button

        GenCtgSelSelection[] sels = GenCtgSelSelectionTable.getByCtgIdType(ctx, ctx.getCompanyId(), ctg.getId(),
            999999999, SelectionTypeEnum.STATICSELECTION_ENUM.db);
        // Only static selections of this catalog that the user may edit are offered for appending;
        // with none, the append checkbox is disabled and no dropdown is shown.
        int selectionObgId;
        boolean showAppendOption = false;
        ArrayList al_values = new ArrayList();
        ArrayList al_texts = new ArrayList();

        for(int x=0; x<sels.length; x++){
        	selectionObgId = sels[x].getObjectGroupId();
        	if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__edit_rule, selectionObgId)) {
        		al_values.add(Integer.toString(sels[x].getSelectionId()));
        		al_texts.add(sels[x].getSelectionName());
        		showAppendOption = true;
        	}
        }
        
        InputCtrl selectionDropDown = UtilBean.dropDownCtrl(ctx, "selectionDropDown",
                                    (String[])al_values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),
                                    (String[])al_texts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),
                                    "", "", true);

        CheckboxInputCtrl checkForAppend = new CheckboxInputCtrl(ctx, "checkForAppend", "true", false);
        checkForAppend.setDisabled(!showAppendOption);

        // The append flag is written into the click handler as the literal true or false.
        buttonList.addButton (
            UtilBean.getSubmitButtonJS(ctx,
                ctx.getImage(ResourceList.CATALOG_IMAGE_SAVE_AS_SELECTION),
                ctx.getMessage(ResourceList.ITEM_INFO_SAVE_ITEMS_IN_HIERARCHY).toString(), 
                "onClick='submit_save_selections_form(" + showAppendOption + "); return false'",
                true, null));
        
        if (showAppendOption)
        {
            // The append checkbox and dropdown sit in append_selection_form, opened and closed by
            // separate button entries.
            buttonList.addButton("<form name=append_selection_form>&nbsp;" +
                                 ctx.getMessage(ResourceList.ITEM_INFO_APPEND_TO_SELECTION).toString() +
                                 checkForAppend.toString());
            buttonList.addButton(selectionDropDown.toString());
            buttonList.addButton("</form>");
        }
        buttonList.addSpace();
        buttonList.addSeparator(ctx);
      }
      
      // Non-lookup screens with save selection start a new button line before the delete button.
      if (!isLkp && bCanSaveSelection) {
           buttonList.newLine();
      }
      
      
      if(bCanDelItems)
      {
          // Delete calls submit_rm_items_form, which acts on the row checkboxes forced on above
          // whenever delete rights exist.
          buttonList.addButton(
            UtilBean.getSubmitButtonJS(ctx,
              ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                                    ctx.getMessage(ResourceList.ITEM_INFO_DELETE_SELECTED_ITEMS_ORNOT).toString(),
                                    "onClick='submit_rm_items_form(); return false'",true, null));
      }
      
      // In this branch the bulk clone and bulk edit entry buttons are added only for lookup
      // tables.
      if(ctg.isLkp())
      {
          buttonList.addSeparator(ctx);

          if (bCanBulkClone)
          {
              buttonList.addSpace();
              
              // clone_option is a checkbox whose value bulk_clone_icm asks for a complete item
              // clone.
              String clone_option = "<table border=0 cellspacing=0 cellpadding=0 height=1><tr valign='middle'><form name=clone_form>\n" +
                         "<td rowspan=2><span title='" + ctx.getMessage(ResourceList.ITEM_INFO_COMPLETE_ITEM_CLONE).toString() +  
                         "'><input type=checkbox name=clone_option value='bulk_clone_icm'></span></td><td nowrap align=left style='font-size:7pt'>\n" +
                         "</td></form></tr><tr><td nowrap align=left style='font-size:7pt'></td></tr></table>\n";
          
              if(!isLkp)
                {                  
                buttonList.addButton(clone_option);
                }
                  buttonList.addButton(UtilBean.getSubmitButtonJS(ctx,ctx.getMap(ResourceList.CATALOG_MAP_BULK_CLONE_ITEMS)  ,
                      "onClick='submit_bulk_clone_items_form(); return false'", true));             
          }          
          
          if (bCanBulkEdit && bCanEditItems)
          {
              // bulk_edit_item_form posts to the bulk edit page with the selected category and its
              // tree, or the default ids when there is none; pipe_delim_item_ids is left for page
              // script to fill, and items_to_add is fixed at 20.
              sbExtraForms.append("<form method='post' name='bulk_edit_item_form' action="+Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_BULK_EDIT)+">\n");
              sbExtraForms.append("<input type='hidden' name='doit' value='bulk_edit'>\n");
              sbExtraForms.append("<input type='hidden' name='selected_category' value='"+(catSpecAttributesToShow != null ? catSpecAttributesToShow.getId() : Checks.CATEGORY_ID_DEFAULT_VALUE)+"'>\n");
              sbExtraForms.append("<input type='hidden' name='category_tree_id' value='"+(catSpecAttributesToShow != null?catSpecAttributesToShow.getCategoryTreeId(): Checks.CATEGORY_TREE_ID_DEFAULT_VALUE)+"'>\n");
              sbExtraForms.append("<input type='hidden' name='pipe_delim_item_ids'>\n");
              sbExtraForms.append("<input type='hidden' name='show_type' value='"+bShowType+"'>\n");
              sbExtraForms.append("<input type='hidden' name='items_to_add' value=20>");
              sbExtraForms.append("<input type='hidden' name='catalog_id' value="+ctg.getId()+">");
              sbExtraForms.append(blBackToPage.getIntoForm());
              sbExtraForms.append("</form>\n");
               
              buttonList.addSpace();
              
              String edit_option = "<table border=0 cellspacing=0 cellpadding=0 height=1><tr valign='middle'><form name=edit_form>\n" +
                         "<td rowspan=2><span title='" + ctx.getMessage(ResourceList.ITEM_INFO_EDIT_ALL_ATTRIBUTES).toString() + 
                         "'><input type=checkbox name=edit_option value='bulk_edit_icm'></span></td><td nowrap align=left style='font-size:7pt'>" +
                         "\n</td></form></tr><tr><td nowrap align=left style='font-size:7pt'></td></tr></table>\n";

              if(!isLkp)
                {
                buttonList.addButton(edit_option);
                }
              {                  
                  // The bulk edit submit calls submit_bulk_edit_items_form.
                  buttonList.addButton(UtilBean.getSubmitButtonJS(ctx,ctx.getMap(ResourceList.CATALOG_MAP_BULK_EDIT_ITEMS)  ,
                  "onClick='submit_bulk_edit_items_form(); return false'",true));             
              }
            }
      } // end of if isLkp
      
      if (bCanBulkAdd && bCanAddItems)
      {
          // The tree id comes from the selected category first, then ctr, then the default; for
          // example a category from tree 5 wins over a ctr with id 7.
          int iCtrId = (null == catSpecAttributesToShow) ? (null == ctr) ?
                        Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getId()
                        : catSpecAttributesToShow.getCategoryTreeId();
          // The category is passed only if it is a leaf or its tree allows items on inner
          // categories; otherwise the default category id is used.
          int iCatId = (null != catSpecAttributesToShow &&
          // the category is only used if items may be added to it
                  (!catSpecAttributesToShow.hasChildren() || !catSpecAttributesToShow.getCategoryTree().itemsOnlyOnLeaves())) ? 
                  catSpecAttributesToShow.getId() : Checks.CATEGORY_ID_DEFAULT_VALUE;
          ItemNodeView.displayAddBulkAddButton(ctx, buttonList, blBackToPage, ctg,
                  iCtrId, iCatId, false, true);
      }      
    }

    // Closes the timing span opened at the start.
    ctx.getPerfLog().endIteration("ItemSetView::displayItemAttributes");
    
  }

 /*
   Returns the ordered union of the attribute ids of the catalog spec and of
   the item specs of all categories of the supplied items.
  */
  public static ArrayList getUnionOfOrderedListOfAttribsToDisplay(IItem itm, ItemDataSource itemDataSource, ICtgView ctgView) throws AustinException
  {
    // Spec and category ids are kept as strings so that each category and each spec contributes
    // once across all items.
    HashSet spec_id_union = new HashSet();
    HashSet category_id_union = new HashSet();
    
    ArrayList t_alDisplayAttrId = new ArrayList();
    ArrayList alDisplayAttrId = new ArrayList();
    ISpec temp_spec = null;
    ICategory category = null;
    IItem temp_itm = null;
        
    // The catalog spec's attributes come first, ordered by the view for the template item.
    ISpec spc = itm.getCatalog().getSpec();
    t_alDisplayAttrId.addAll(spc.getOrderedAttributeList());
    alDisplayAttrId.addAll(ctgView.orderAttribsAsString(itm,t_alDisplayAttrId,7));

    // Each item adds attributes only from categories and specs not seen before, ordered by the
    // view for that item; two items in the same category add that category's specs once.
    for(int x = 0; x < itemDataSource.size(); x++)
    {
      t_alDisplayAttrId = new ArrayList();
      
      temp_itm = (IItem)itemDataSource.get(x);
      
      ArrayList categories = temp_itm.getCategories();
    
      ArrayList specs = null;
      for(Iterator j = categories.iterator(); j.hasNext(); )
      {
        category = (ICategory) j.next();

        if(!category_id_union.contains(Integer.toString(category.getId())))
          {
          // Each new category is also added to the template's category map, so the template can
          // resolve those attributes' nodes when the columns are built.
          itm.addToCategoryMap(category);            
          category_id_union.add(Integer.toString(category.getId()));
          
          specs = category.getItemSpecs(temp_itm.getCatalog(), false);

          for(Iterator i = specs.iterator(); i.hasNext(); )
            {
            temp_spec = (ISpec)i.next();
            if(!spec_id_union.contains(Integer.toString(temp_spec.getId())))
              {
              t_alDisplayAttrId.addAll(temp_spec.getOrderedAttributeList());
              spec_id_union.add(Integer.toString(temp_spec.getId()));
              }
            }          
          }
      }
      alDisplayAttrId.addAll(ctgView.orderAttribsAsString(temp_itm,t_alDisplayAttrId,7));     
    }
   
    // now sort alDisplayAttrId
    alDisplayAttrId = ctgView.orderAttribsAsString(itm, alDisplayAttrId, 7);
    
    return alDisplayAttrId;
  }
  
  
  /*
    Returns the ordered list of attribute ids of the item's catalog spec,
    followed by its category specific attributes.
  */
   public static ArrayList getOrderedListOfAttribsToDisplay(IItem itm) throws AustinException
   {
     ISpec spec = itm.getCatalog().getSpec();

      ArrayList alDisplayAttrIdUnsorted = null;
      if (null == alDisplayAttrIdUnsorted)
      {
        // The keys of the attribute node name map are the candidate ids; the map's own iteration
        // order does not matter because the spec's ordered list sets the final order.
        HashMap hmAllAttribs = spec.getAttributeNodeNames();
        alDisplayAttrIdUnsorted = new ArrayList(hmAllAttribs.size());

    
            for (Iterator ia = hmAllAttribs.keySet().iterator(); ia.hasNext(); )
              {
                String sKey = (String) ia.next();
    
                alDisplayAttrIdUnsorted.add(sKey);
              }

      }

      // now sort alDisplayAttrIdUnsorted
      ArrayList alAllAttribs = spec.getOrderedAttributeList();
      ArrayList alDisplayAttrId = new ArrayList(alDisplayAttrIdUnsorted.size());
      for (Iterator ia = alAllAttribs.iterator(); ia.hasNext(); )
        {
          String sKey = (String) ia.next();

          // Ids in the ordered list but missing from the name map are dropped.
          if (alDisplayAttrIdUnsorted.contains(sKey))
            {
            alDisplayAttrId.add(sKey);
            }
        }
      
      // Add on category specific attributes at the end.
      ArrayList catSpecAttribs = itm.getOrderedCategorySpecificAttributeList();
      // Category-specific attributes follow the catalog ones and are not filtered against the
      // spec.
      alDisplayAttrId.ensureCapacity(alDisplayAttrId.size() + catSpecAttribs.size());
      alDisplayAttrId.addAll(catSpecAttribs);
     return alDisplayAttrId;
   }
   
   
  
    /**
     * Generates all of the JavaScript required for "Set All" button functionality.
     */
    private static void createJs(StringBuffer sbBulkModifyAll, StringBuffer sbBulkModifyAllFlag,
                                 StringBuffer sbBulkModifyAllDate, StringBuffer sbBulkModifyAllRel,
                                 int items_displayed_count)
    {
             // Row n's controls carry the prefix ita<n>_; for example row 3's plain control for
             // attribute id A is ita3_A_0_0 and receives the value of ita0_A_0_0 from the bulk
             // modify row.
             String sJSFieldNamePrefix = "ita"+items_displayed_count+"_"; 
             // Each generated block is guarded by an existence test so attributes missing from a
             // row are skipped; flags copy the checked state, and relationship controls copy both
             // their catalog and primary key parts.
             String sJSFieldNamePrefixForAll = "ita0_"; // the values are taken from row 0

           // Append the set all js for plain values
            sbBulkModifyAll.append("       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" ] != f.undefined){\n"+
                                  "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" ].value = "+
                                  "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" ].value;\n"+
                                  "       }\n");
            // Append the set all js for flags (checkboxes)
            sbBulkModifyAllFlag.append("       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" ] != f.undefined){\n"+
                                       "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" ].checked = "+
                                       "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" ].checked;\n"+
                                       "       }\n");
            // Append the set all js for dates
            sbBulkModifyAllDate.append("       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"] != null){\n" +
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_min/selectedValue\"].value = "+
                                   "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"_min/selectedValue\"].value;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_hour/selectedValue\"].value = "+
                                   "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"_hour/selectedValue\"].value;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_day/selectedValue\"].value = "+
                                   "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"_day/selectedValue\"].value;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_month/selectedValue\"].value = "+
                                   "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"_month/selectedValue\"].value;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_year/selectedValue\"].value = "+
                                   "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"_year/selectedValue\"].value;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"].disabled  = false;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_min/selectedValue\"].disabled  = false;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_hour/selectedValue\"].disabled = false;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_day/selectedValue\"].disabled  = false;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_month/selectedValue\"].disabled= false;\n"+
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_year/selectedValue\"].disabled = false;\n"+
                                   "          syncDateTime(f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_date\"], "+
                                   "                         \"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\");\n ");
            
            // The date block copies minute, hour, day, month and year, enables those lists, syncs
            // the date field, then copies the relative-date value and closes the guard it opened.
            sbBulkModifyAllDate.append(                       
                                   "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"].value = "+
                                   "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"_rel/selectedValue\"].value;\n"+
                                   "      }\n");
            // Append the set all js for relationship boxes
            sbBulkModifyAllRel.append("       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"" + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX + "\"] != f.undefined){\n"+
                                        "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"" + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX + "\"].value = "+
                                        "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"" + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX + "\"].value;\n"+
                                        "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"_0_0\" + \"" + RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX + "\"].value = "+
                                        "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"_0_0\" + \"" + RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX + "\"].value;\n"+
                                        "       }\n");
 
    
    
    } // end of createJS

}
