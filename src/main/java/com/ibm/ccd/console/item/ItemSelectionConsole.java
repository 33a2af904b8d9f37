package com.ibm.ccd.console.item;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.web.webactions.gen.EditObjectGroupWA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Item Selection Console that handles the logic behind the item selection console in the interface.
 * It builds the rows of the selection list and handles the deletion of a selection.
 * 
 */
public class ItemSelectionConsole extends AbstractConsole {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * logger for Selection console.
     */
    private static Logger logger = Logger.getLogger(ItemSelectionConsole.class.getName());
    
    /**
     * true when user can view object group list.
     */
    private boolean m_bViewObjectGroup;
    
	/**
	 * array for all column headers.
	 */
	private String[] ms_aColumnHeaders = null;
	
	/**
	 * array for row arguments.
	 */
	private static final String ms_aRowArguments[] = {"", "", "", "", "nowrap"};
	
	/**
	 * array of search column enum ints: selection name, none, catalog name, access control group name, none.
	 */
	private static final int ms_aSearchColumnEnumInts[] = {ConsoleSearchCriteriaEnum.SELECTION_NAME, 0, ConsoleSearchCriteriaEnum.CATALOG_NAME, ConsoleSearchCriteriaEnum.ACG_NAME, 0};
	
	/**
	 * array of sort column enum ints; only the selection name column is sortable.
	 */
	private static final int ms_aSortingColumnEnumInts[] = {ConsoleSortingCriteriaEnum.SELECTION_NAME, 0, 0, 0, 0};

	/**
	 * constructor.
	 * @param ctx the Austin context
	 * @param request the HttpServletRequest
	 * @param out the JspWriter
	 * @param iSubMenu the int of the sub menu
	 */
	public ItemSelectionConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu)
	{
		super(ctx, request, out, iSubMenu);
	}	
	
	/**
	 * initialize.
	 * @exception AustinException
	 */
	public void initialize() throws AustinException {
		super.initialize();
		
        // check Security Accessibility
        m_bViewObjectGroup = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);
        // check if user clicked [Delete] button
        String sDoit = getStringParameter("doit", "");
        
        // Only a request with doit=del_sel deletes anything; any other value, or none, just sets
        // up the console. The delete runs in its own transaction.
        if ("del_sel".equals(sDoit)) {
            String sResutText = "";
            // The transaction opened here is always ended below: commit on success, rollback on
            // any exception, and cleanUp in every case.
            m_ctx.getDBContext().useTransaction();
            
            try {
                // A missing selection_id becomes -1. If no selection is found, nothing is deleted,
                // but the empty result text is still committed and shown.
                int iSelectionId = getIntParameter("selection_id", -1);
                
                ISelection selection = m_ctx.getCatalogMgr().getSelection(m_ctx, iSelectionId);
                
                if(null != selection) {
                	int iUpdateResult = selection.delete();
                                    
	                // Only a positive result counts as deleted. Zero or less shows the
	                // could-not-delete message, and the transaction is still committed.
	                if (iUpdateResult > 0)
	                {
						sResutText += m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_DELETED, new Object[]{selection.getName()}).toString();
                    }
					else
					{
						sResutText += m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_COULD_NOT_DELETED, new Object[]{selection.getName()}).toString();
                    }
                }
                m_ctx.getDBContext().commit();
                m_out.println(UtilBean.showResult(m_ctx, sResutText));
                
            } catch (Exception e) {
                // Rollback happens before the error is written, so the delete is undone even if
                // writing fails. An IOException from writing is rethrown as AustinException after
                // cleanUp runs.
                m_ctx.getDBContext().rollback();
                try {
					m_out.println(UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.ITEM_ERROR_DELETING_SELECTION_FROM_DATABASE).toString(), e )); 
				} catch (IOException e1) {
					throw new AustinException(e1);
				}
            } finally {
                // Runs after either commit or rollback, and also when the error message could not
                // be written.
                m_ctx.getDBContext().cleanUp();
            }
            
        }
    }
	
	/**
     * gets the column headers.
     * @return the headers
     */
    public String[] getColumnHearders() 
    {
        // Rebuilt on every call from the context's messages. processTrigoObject calls this for
        // each row to size the row array. These five entries must stay in the same order as
        // ms_aRowArguments, the search and sort column arrays, and the five cells filled in
        // processTrigoObject.
        ms_aColumnHeaders = new String[] 
              {
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_NAME).toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_TYPE).toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_CATALOG_VERSION).toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACG).toString(),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_OPTIONS).toString()
              
              };
        return ms_aColumnHeaders;
    }
	
	/**
     * get the int array of sort columns.
     * @return all the columns to sort by in an int array
     */
	public int[] getSortColumns() {
		// Positions match the column headers. A 0 entry marks a column with no sorting, so only
		// the selection name column sorts.
		return ms_aSortingColumnEnumInts;
	}
	
	/**
     * get the default sort column (selection name).
     * @return the int of  the default sort column
     */
	public int getDefaultSortColumn() {
		return ConsoleSortingCriteriaEnum.SELECTION_NAME;
	}
		
	/**
	 * gets the array of search columns.
     * @return it provides all the search columns
     */
	public int[] getSearchColumns() {
		// Positions match the column headers. The type and options columns hold 0 and have no
		// search.
		return ms_aSearchColumnEnumInts;
	}
	
	/**
	 * get a list of all the basic search criteria.
     * @return returns a list of search criteria
     */
	public List getBasicSearchCriterions() {       
        List basicSearchCriterionList = new ArrayList();
        
        // Non-admins see only selections in object groups where they hold Selection__list. Admins
        // get the default query with no group restriction.
        if (!m_bIsAdmin) {
            // restrict the list to the object groups that allow listing selections
            int iObjectActionId = ObjectActionInfo.Selection__list;
            MultiTypeList objectGroupIdList = m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);                
            
            // An empty group list becomes "-1" so the IN list is never empty; for example, groups
            // 3 and 7 give "3,7".
            String sDelimitedObjectGroupIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
            
            ItemSelectionSearchCriteria searchCriterion = new ItemSelectionSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM);
            searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
            searchCriterion.setSearchData(sDelimitedObjectGroupIds);
            basicSearchCriterionList.add(searchCriterion);               
        } else {
            ItemSelectionSearchCriteria searchCriterion = new ItemSelectionSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM);
            basicSearchCriterionList.add(searchCriterion);
        }
                
        return basicSearchCriterionList;
	}
	
	/**
     * gets the search criterion.
     * @param enSearchType the type of searching to be done
     * @param bNegateSearchFunction whether the search is negated
     * @param enSearchPredicate the predicate of the search
     * @param sSearchString the Search String
     * @return the search criterion
     */
	public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString) {
		ItemSelectionSearchCriteria searchCriteria = new ItemSelectionSearchCriteria(m_ctx, enSearchType);
		searchCriteria.setNegated(bNegateSearchFunction);
		searchCriteria.setPredicate(enSearchPredicate);      
		searchCriteria.setSearchData(sSearchString, true);
		return searchCriteria;
	}
	
	/**
     * gets the the sorting criteria.
     * @param enSortType the sort type
     * @param enSortOrder the sort order used
     * @return the sort criteria requested
     */
	public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
		return new ItemSelectionSortCriteria(m_ctx, enSortType, enSortOrder);
	}
	
	/**
     * gets the object set for the given ids.
     * @param aIdList an array of the List of ID's you are searching by
     * @return ITrigoObjectSet the set of selections
     */
	public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
		return new ItemSelectionSet(m_ctx, aIdList, false);
	}
	
	/**
     * process Trigo Object Set for the item selection console.
     * @param trigoObjectSet the set of selections
     */
	public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
		// NO-OP. (can be overriden)
	}

	/**
	 * gets the arguments for the row.
     * @param trigoObject the ITrigoObject
     * @return the string array of values for this object
     */
	public String[] getRowArgumentsForTrigoObject(Object trigoObject) {
		// Every row shares this one array. Its fifth entry, "nowrap", goes with the options
		// column.
		return ms_aRowArguments;
	}
	
	/**
     * process the single Trigo Object.
     * <p>Selection object looks like this:
	 * SEL_SELECTION_ID, SEL_SELECTION_NAME, SEL_SELECTION_TYPE, CTG_NAME, VER_NAME, SEL_OBJECT_GROUP_ID, SEL_VERSION_ID, SEL_CATALOG_ID, CTG_OBJECT_GROUP_ID
     * @param iIndex the row index
     * @param trigoObject the object to be processed
     * @return String[] of the row data, or null on error
     */
	public String[] processTrigoObject(Object trigoObject, int iIndex) {
		// The object is a row read by ItemSelectionSet and indexed by its constants. A null row,
		// from an id with no matching result, gives back an array of nulls rather than null.
		String[] selection = (String[])trigoObject;
		
        String aRowData[] = new String[getColumnHearders().length];
        int iColumn = 0;
		
		if (selection != null) {
			try {
				aRowData[iColumn++] = selection[ItemSelectionSet.SEL_SELECTION_NAME];
				aRowData[iColumn++] = SelectionTypeEnum.getEnumFromDbName(selection[ItemSelectionSet.SEL_SELECTION_TYPE]).toString(m_ctx);
				// A null version name shows the latest-version message instead; for example,
				// catalog "Parts" with no version gives "Parts (<latest-version message>)".
				aRowData[iColumn++] = selection[ItemSelectionSet.CTG_NAME] + " (" + ((selection[ItemSelectionSet.VER_NAME] != null) ? selection[ItemSelectionSet.VER_NAME] : m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECTION_LATEST_VERSION).toString()) + ")";
				
				// A missing or non-numeric group id becomes -1, and that value is also used for
				// every access check below.
				int iObjectGroupId = StringUtils.checkInt(selection[ItemSelectionSet.SEL_OBJECT_GROUP_ID], -1);
            
	            EditObjectGroupWA editObjectGroup = new EditObjectGroupWA(m_ctx, iObjectGroupId); 
	            GenSecObgObjectGroup objectGroup;
	            String sObjectGroupName = null;
				// Any failure here is ignored, so the row is still built and shows the
				// no-access-control message in this cell.
				try {
					objectGroup = GenSecObgObjectGroupTable.getById(m_ctx, editObjectGroup.getObgId());
					if(null != objectGroup) {
		            	sObjectGroupName = objectGroup.getName();
		            }
				} catch (Exception e) {
					//ignore
				}
				
	            if (sObjectGroupName != null) {
	            	// The group is a link only when the user may view groups, which initialize
	            	// checks once per console.
	            	if (m_bViewObjectGroup)
	            		aRowData[iColumn] = editObjectGroup.getSubmit(sObjectGroupName);
	            	else
	            		aRowData[iColumn] = sObjectGroupName;
	            } else {
                    aRowData[iColumn] = m_ctx.getMessage(ResourceList.CONSOLE_INFO_NO_ACCESS_CONTROL_AVAILABLE).toString();
                }
                // The column index moves on here for all three branches above.
                iColumn++;
                
                String sEditButton = "";
                String sPreviewButton = "";
                String sDeleteButton = "";

                // check for Selection 'Edit Rule' access security
                if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__edit_rule, iObjectGroupId)) {
                    // edit selection
                	sEditButton = UtilBean.getSubmitButtonJS(m_ctx, 
                			m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON), 
                			m_ctx.getMessage(ResourceList.CONSOLE_INFO_EDIT_THIS_SELECTION).toString(), 
                			"onclick=\"submitSelectionsForm('edit', '"+selection[ItemSelectionSet.SEL_SELECTION_TYPE]+"', '"+selection[ItemSelectionSet.SEL_SELECTION_ID]+"', '"+StringUtils.escapeForJS(selection[ItemSelectionSet.SEL_SELECTION_NAME])+"', '"+selection[ItemSelectionSet.SEL_CATALOG_ID]+"', '"+selection[ItemSelectionSet.SEL_VERSION_ID]+"'); return false\"", true, null );
                }

                // check for Catalog view item accessibility
                int iCatalogObjectGroupId = StringUtils.checkInt(selection[ItemSelectionSet.CTG_OBJECT_GROUP_ID], -1);
                // Preview needs either view-items access on the catalog's group or view-members
                // access on the selection's group.
                if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, iCatalogObjectGroupId)
                        || m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.SelectionMembers__view_items, iObjectGroupId)) {
                    // preview selection
                	sPreviewButton = UtilBean.getSubmitButtonJS(m_ctx, 
                			m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON), 
                			m_ctx.getMessage(ResourceList.CONSOLE_INFO_PREVIEW_THIS_SELECTION).toString(), 
                			"onclick=\"catPreviewForm('"+selection[ItemSelectionSet.SEL_SELECTION_ID]+"'); return false;\"", true, null );
                }

                // check for Selection delete 'Delete' access security
                if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__delete, iObjectGroupId)) {
                    // The confirmation text embeds the selection name, so it is escaped for
                    // JavaScript. The delete is submitted only if the user confirms.
                    sDeleteButton = UtilBean.getSubmitButtonJS(m_ctx,
                            m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                            m_ctx.getMessage(ResourceList.CONSOLE_INFO_DELETE_THIS_SELECTION).toString(),
                            "onclick=\"bDelete = window.confirm('" + StringUtils.escapeForJS(m_ctx.getMessage(ResourceList.ITEM_INFO_DELETE_CONFIRM, 
                                    new Object[]{selection[ItemSelectionSet.SEL_SELECTION_NAME]})) + "'); if (bDelete != false) { submitSelectionDelete('" + selection[ItemSelectionSet.SEL_SELECTION_ID] + "'); return false; } else {}\"",
                            true, 
                            null);
                }
                
                // The buttons always appear in the order preview, edit, delete, whatever order
                // they were built in.
                aRowData[iColumn] = "<table border=0 cellspacing=0 cellpading=0><tr><td>"+sPreviewButton+"</td><td>"+sEditButton+"</td><td>"+sDeleteButton+"</td></tr></table>";
			} catch (Exception e) {
				// Any failure drops the whole row: null is returned instead of a partly filled
				// row.
				logger.error("Error processing item selection for selection id: " + selection[ItemSelectionSet.SEL_SELECTION_ID], e);
				return null;
			}
		}
		return aRowData;
	}

}
