/*
 * Renders one entry's attribute tree as HTML, for viewing or for editing, and reads posted form
 * values back into the entry. There are two layouts. When the view uses tabs, displayViewTable
 * writes the active tab into m_sbMainStuff through displayEntryHeader, displayEntryPane and
 * displayEntryFooter. Otherwise displayEntryNode walks the tree recursively and adds rows to a
 * TableBean. Both paths then call appendJS, which adds hidden inputs and JavaScript handlers to
 * m_sbFormHidden; that buffer is placed in front of the table. Input names come from getFieldName
 * (a prefix plus node id, parent order and order), and the static setAttributeValues rebuilds the
 * same names to read the request, then applies the add, delete or inherit toggle named by the doit
 * parameter.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.view.AttrView;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.selectBeans.BackLink;
import common.util.ButtonList;
import common.util.Checks;
import common.util.Configuration;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.util.Utils;
import common.view.HTMLWidget;
import common.web.webactions.WebAction;
import common.web.webactions.gen.EditCategoryInDataEntryScreenWA;
import common.web.webactions.gen.ModifyItemWA;
import common.web.webobjects.Form;
import common.web.webobjects.controls.PopUpInputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/*
 * This class manages the display of a given entry node.
 */
public abstract class EntryNodeView
{
    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	protected static Logger logger = Logger.getLogger(EntryNodeView.class.getName());

    /**
     * Set by displayViewTable(String, boolean, boolean). While it is true, getEditWidget blanks
     * sequence-typed values, and also blanks the primary key control unless m_hasError is set, so
     * a copied entry starts without those values.
     */
    boolean _clone = false;
    /**
     * When true, getEditWidget clears every editable control's initial value and its validator.
     * This class only reads the flag and never sets it to true itself.
     */
    boolean _bulkrow = false;
    
    /**
     * Controls and popups register with this form through addCtrl. The add, delete and spell-check
     * buttons return empty strings when it is null. appendJS reads its name to build the
     * document.<form> references in its scripts.
     */
    Form m_form = null;
    /**
     * Inserted into every input name right after the "ita" marker; the constructor turns null into
     * an empty string. checkItemAttr rebuilds names with the item count in bulk mode and with
     * nothing otherwise. Posted values are therefore read back only when this prefix matches that
     * scheme.
     */
    String m_sPrefix;
    AustinContext m_ctx;
    IEntry m_entry;
    /**
     * Collects hidden inputs and script text while rendering: edit widgets of undisplayed nodes,
     * values of non-viewable leaves, then everything appendJS adds. displayViewTable puts the
     * whole buffer in front of the table, so the script declarations come before the inline
     * scripts that use them.
     */
    StringBuffer m_sbFormHidden = new StringBuffer(5000);
    /**
     * Column count of the non-tab table. displayViewTable sets it to the master node depth minus
     * one, with a floor of 3. Colspans in displayEntryNode subtract the current depth from it.
     */
    int m_maxDepth = 0;

    /**
     * Incremented once per parent header row. Its parity picks the alternating grey and blue-grey
     * background. It is never reset, so the alternation continues across root nodes.
     */
    int rowCounter = 0;
    
    /**
     * The action named by the request parameter "doit" on this request, or "-1" when the parameter
     * is absent. appendJS compares it with sDOIT_PREVIEW_ENTRY to decide whether to open the
     * preview window.
     */
    String m_currentTempDoit;
    /**
     * The action still in progress. It is taken from "doitActionInProgress" and falls back to the
     * current doit. appendJS writes it back into both hidden fields, doit and
     * doitActionInProgress.
     */
    String m_doit;
    String m_preview_script_path;
    
    /**
     * Validation errors for the whole entry. getDisplayName and getDisplayNameTab look up each
     * node's errors in this list to show the failure icon. It stays null until setInvalidAttribs
     * receives a non-empty list.
     */
    ArrayList invalidAttribs = null;
    
    /**
     * First part of every generated input name. checkItemAttr uses the same constant to rebuild
     * names when reading the posted request.
     */
    protected static final String INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE = "ita";

    /**
     * These action names are written into the hidden doit field by the JavaScript in appendJS.
     * setAttributeValues and appendJS compare against them, so any change here must keep the
     * script and the server side in step.
     */
    public static final String sDOIT_PREVIEW_ENTRY          = "preview_entry";
    public static final String sDOIT_ADD_ATTR               = "add_item_attr";
    public static final String sDOIT_DEL_ATTR               = "del_item_attr";
    public static final String sDOIT_INHERIT_OVERIDE        = "inherit_overide_toggle";
    public static final String sDOIT_CHANGE_TAB             = "change_tab";
    public static final String sDOIT_SWITCH_CTG_VIEW        = "switch_ctg_view";
    
    /**
     * Receives the whole tab layout: header, tab strip, pane and footer. displayViewTable returns
     * its contents only when isTabView is true.
     */
    StringBuffer m_sbMainStuff = new StringBuffer(5000);    

    /**
     * Extra HTML blocks that displayEntryPane places as separate rows above the active tab's
     * attributes. Their setters replace the buffer object. A null buffer skips its row, while the
     * default empty buffers still produce an empty padded row.
     */
    StringBuffer m_sbEntryPaneTopExtra = new StringBuffer(5000);
    StringBuffer m_sbEntryPaneUOMExtra = new StringBuffer(5000);
    StringBuffer m_sbEntryPaneFullpathInfo = new StringBuffer(5000);

    IContainer m_container;

    /**
     * The attribute view that decides tabs, per-node permission and editability, and attribute
     * ordering. When it is null, every node is visible and editable, and ordering falls back to
     * the spec.
     */
    ICtgView m_ctgView;
    /**
     * Index of the tab being shown. The constructor reads it from the "active_tab" parameter and
     * resets it to 0 when it is out of range. appendJS writes it back as a hidden field so the
     * next post keeps the same tab.
     */
    int m_iActiveTab;
    /**
     * Maps "id|parentOrder|order" to a spec id string. checkEntryNode uses it to spot the same
     * entry node position coming up again under another spec. displayRootEntryNode clears it
     * before and after each render.
     */
    HashMap m_hmDisplayedAttributes = new HashMap();
    
    /**
     * True only when the user setting ALWAYS_DISPLAY_HELP_TEXT equals "Yes". In that case edit
     * controls carry a helptext property, and the separate help link is hidden for nodes that
     * cannot override an inherited value.
     */
    boolean m_alwaysDisplayHelpText = false;

    /**
     * Set through setHasError. While true, a cloned entry's primary key control keeps its bound
     * value instead of being blanked.
     */
    private boolean m_hasError = false;
    
    public void setHasError( boolean hasError)
    {
    	m_hasError = hasError;
    }
    
    // returns false if the same entry node position was already displayed for a different spec
    private boolean checkEntryNode(EntryNode en)
    {
    	// A node position without an INode always counts as not yet shown.
    	boolean returnVal = true;
    	INode nod = en.getNode();
		if ( null!= nod )
		{
			// For example, entry node id 12 at parent order 0 and order 1 gives the key "12|0|1".
			// The first caller records its spec id and gets true. Later callers get true only if
			// their spec id string is equal.
			String key = en.getId() + "|"+ en.getParentOrder() + "|" + en.getOrder();
			String oldSpecId = (String)m_hmDisplayedAttributes.get(key );
			if ( null == oldSpecId)
			{
				m_hmDisplayedAttributes.put( key ,nod.getSpec().getId() +"" );
			}
			else
			{
				returnVal = oldSpecId.equals(nod.getSpec().getId() + "" );
			}
		}
    	return returnVal;
    }
    

    /**
     * Stores the collaborators, reads the help-text user setting, and takes doit, preview path and
     * active tab from the request. It then populates non-persisted values, only for the active tab
     * in tab view or for the whole master node otherwise. With a null request, the doit fields
     * stay null and the tab stays 0. appendJS later calls equals on m_currentTempDoit and so
     * relies on it being set.
     */
    protected EntryNodeView(AustinContext ctx, HttpServletRequest request, IEntry entry, String sPrefix, Form fm, ICtgView ctgView) throws AustinException
    {
        m_ctx = ctx;
        m_entry = entry;
        m_container = m_entry.getContainer();
        m_sPrefix = StringUtils.checkString(sPrefix, "");
        m_form = fm;
        m_ctgView = ctgView;

        // fetch settings
        String userSetting = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ALWAYS_DISPLAY_HELP_TEXT_ENUM.db, "DEFAULT_INSTANCE");
        // Only the exact string "Yes" turns the setting on; null or any other value leaves it off.
        m_alwaysDisplayHelpText = "Yes".equals(userSetting);


        // get parameters passed in request
        if (request != null)
        {
            // Example: posting doit=change_tab without doitActionInProgress sets both values to
            // "change_tab". Adding doitActionInProgress=add_item_attr keeps the current value as
            // "change_tab" but makes the in-progress action "add_item_attr".
            String currentTempDoit = StringUtils.checkString(request.getParameter("doit"), "-1");
            String doit = StringUtils.checkString(request.getParameter("doitActionInProgress"), currentTempDoit);
            setDoit(currentTempDoit, doit);
            m_preview_script_path = StringUtils.checkString(request.getParameter("preview_script_path"), "");

            // A non-numeric value falls back to 0. With 3 tabs, a posted value of 5 or -1 is also
            // reset to 0. The reset must happen before populateTabNonPersisted indexes the tab
            // list.
            m_iActiveTab = StringUtils.checkInt( request.getParameter("active_tab"), 0);
            if ( m_iActiveTab < 0 || (isTabView() && m_iActiveTab >= getView().getTabsCount()) )
                m_iActiveTab = 0;

        }

        // fetch the values
        if ( isTabView() )
        {
            //only populate what we need
            CtgTab displayPane = (CtgTab) getView().getTabs().get(m_iActiveTab);
            
            
            // Only the attributes on the visible tab get their non-persisted values filled, which
            // saves work when the other tabs are not rendered.
            entry.getMasterNode().populateTabNonPersisted( displayPane );
        }
        else
            entry.getMasterNode().populateAllNonPersisted();

    } // end of constructor

    /**
     * A null or empty list is ignored, so any list set earlier stays in place.
     */
    public void setInvalidAttribs(ArrayList al)
    {
        if (al != null && al.size() > 0)
            invalidAttribs = al;
    }
    
    protected String getFormHidden()
    {
        return m_sbFormHidden.toString();
    }
    
    
    /**
     * Full rendering entry point, implemented by subclasses. They supply the title, edit and clone
     * mode, buttons, row limit, request and back link.
     */
    protected abstract String displayViewTable(String sItemTableTitle, boolean edit, boolean clone, ButtonList buttonList, 
    		int iMaxRows, HttpServletRequest request, BackLink backLink) throws AustinException;

    /**
     * Renders without clone mode.
     */
    protected String displayViewTable(String sItemTableTitle, boolean edit) throws AustinException
    {
    	return displayViewTable(sItemTableTitle, edit, false);
    }

    /**
     * Records clone mode and computes the table width. It then renders in tab or table layout, and
     * only afterwards calls appendJS. Rendering can add hidden inputs to m_sbFormHidden, and the
     * scripts go after them in the same buffer. For example, a master depth of 6 gives 5 columns,
     * while a depth of 2 gives 1, which is raised to 3.
     */
    protected String displayViewTable(String sItemTableTitle, boolean edit, boolean clone) throws AustinException
    {
    	_clone = clone;
        EntryNode mrn = m_entry.getMasterNode();
        m_maxDepth = mrn.getMaxDepth()-1;
        m_maxDepth = (m_maxDepth >= 3) ? m_maxDepth : 3;
        
        String returnString = "";
        
        if( isTabView() )
        {
            displayRootEntryNodeWithTab(edit,clone);
            returnString = m_sbMainStuff.toString(); 
        }
        else
        {
	        TableBean table = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(), sItemTableTitle, m_maxDepth, null, null, null, "");
	        // Makes alternate rows use different colours.
	        table.verticalAltOverride(); //set rows to alternate color
	        displayRootEntryNode(table, edit, clone);
            returnString = table.displayTable();
        }
        
        appendJS();
        // The span's onactivate handler is popup_help_text_event, defined by appendJS. It opens
        // the help URL stored in the helptext property of whichever control inside the span
        // becomes active.
        returnString =  "<span id='HELPTEXT_SPAN' onactivate='popup_help_text_event(event);'>"+
        				returnString +
        				"</span>";
        
        // Hidden inputs and scripts go first, so functions such as swap_inherit_overide and the
        // swappingArrayStoreForOverriden array exist before the inline scripts inside the table
        // run.
        return getFormHidden().toString() + returnString;
    } // end of displayViewTable()
    
    public String getDoit()
    {
        return m_doit;
    }
    
    /**
     * Keeps the current temp action when one is already set, and otherwise uses the given value
     * for both fields.
     */
    public void setDoit(String doit)
    {
        setDoit(StringUtils.checkString(m_currentTempDoit, doit), doit);
    }

    /**
     * Stores both values whether or not the current action is one of the listed names.
     * currentTempDoit must not be null, because equals is called on it.
     */
    protected void setDoit(String currentTempDoit, String doit)
    {
        if ( false
            || currentTempDoit.equals(sDOIT_PREVIEW_ENTRY)
            || currentTempDoit.equals(sDOIT_ADD_ATTR)
            || currentTempDoit.equals(sDOIT_DEL_ATTR)
            || currentTempDoit.equals(sDOIT_CHANGE_TAB)
            || currentTempDoit.equals(sDOIT_SWITCH_CTG_VIEW)
            || currentTempDoit.equals(sDOIT_INHERIT_OVERIDE)
            )
        {
            m_currentTempDoit = currentTempDoit;
            m_doit = doit;
        }
        else
        {
            m_currentTempDoit = currentTempDoit;
            m_doit = doit;

        }
    }
    
    /**
     * Adds two entries to the button list: a drop-down of the container's preview script names,
     * inside its own small form named entry_preview_form, and a preview button. The button passes
     * the chosen name to submit_preview_entry_form. Nothing is added when the container has no
     * preview scripts. The work is timed in the performance log.
     */
    public void getPreviewEntryCtrl(ButtonList buttonList) throws AustinException
    {
        m_ctx.getPerfLog().begin("Display Preview Entry Ctrl");

        // get the preview scripts of the container for the user to choose from.
        String[] values = m_container.getPreviewScriptNames();
        if ( (values != null) && (values.length > 0) )
        {

            StringBuffer sb = new StringBuffer();
            sb.append("<table border=0 cellspacing=0 cellpading=0><tr>");

            SelectInputCtrl selectScriptCtrl = new SelectInputCtrl(m_ctx, "script_name", values);
            selectScriptCtrl.setNoneOptionIncluded(false);
            // Preselects the script posted in preview_script_path so the choice survives a round
            // trip.
            if (m_preview_script_path != null && !"".equals(m_preview_script_path))
            {
              selectScriptCtrl.setValue(m_preview_script_path);
            }
            sb.append("<form method=post name=entry_preview_form action='/' onSubmit='return false;'><td>");
            sb.append(selectScriptCtrl.toString());
            sb.append("</td></form>");
            sb.append("</tr></table>");

            buttonList.addButton(sb.toString());
            buttonList.addButton(
                UtilBean.getSubmitButtonJS(
                    m_ctx, 
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_PREVIEW_USING_PREVIEW_SCRIPT).toString(),
                    "onClick='submit_preview_entry_form(document.entry_preview_form.script_name.value); return false;'",
                    true,
                    null)
                );
        }

        m_ctx.getPerfLog().end("Display Preview Entry Ctrl");
    } // end of getPreviewEntryCtrl


    // displays each of the root entry node of the entry
    protected void displayRootEntryNode(TableBean table, boolean edit, boolean clone) throws AustinException
    {
        // Each top-level child gets a dark header row spanning all m_maxDepth columns, with its
        // name in it. displayEntryNode then lays out the subtree with the first-level flag set.
        // The duplicate-position map is cleared before and after, so state from an earlier render
        // cannot hide nodes.
        EntryNode mrn = m_entry.getMasterNode();
        Collection children = mrn.getChildren();
        m_hmDisplayedAttributes.clear();
        if (children != null)
        { // Now display the children
            for (Iterator it = children.iterator(); it.hasNext();)
            {
                EntryNode child = (EntryNode)it.next();
                String[] headers = { "<font size=2 color=eeeeee><b>" + child.getNode().getName() + "</b></font>" };
                String[] headerArgs = { "bgcolor=607696 colspan=" + m_maxDepth };
                table.addHeader(headers, headerArgs);
                displayEntryNode(table, child, true, edit, true/*top*/, 0, null);
            }
        }
        m_hmDisplayedAttributes.clear();
    } // end of displayRootEntryNode() 
    
    
    /*
     * Adds to the table the rows of the given entry node and all of its descendants,
     * calling itself for the children of the current entry node.
     */
    public void displayEntryNode(TableBean innertable, EntryNode in, boolean viewable, boolean edit, boolean bFirstLevel,
                                 int currentdepth, ArrayList alAccumulatedParents) throws AustinException
    {
        // Starting parity. The lowest level recomputes it for each header row it emits.
        boolean bOddEven = (0 == (rowCounter % 2)) ? true : false;
        String parentNodeEvenColor = "a4a4a4";
        String parentNodeOddColor = "9099a7";
        
        // Gather up the children of the current entry node and loop through them
        ArrayList children = in == null ? null : in.getChildrenForSpecDrivenDisplay();
        // A null entry node means the recursion reached the lowest level below a group with no
        // children; only the accumulated parent headers remain to be drawn.
        if ( children != null && children.size() > 0)
        {
            // Children are reordered by the view when there is one, otherwise by spec display
            // order. Entry nodes whose node is missing from the spec order are dropped.
            children = orderEntryNodes(children);
            
            int i = 0;
            Iterator it = children.iterator();
            while (it.hasNext())
            {
                EntryNode child = (EntryNode)it.next();

                // this entry viewable
                boolean bNewViewable = viewable && isEntryNodeVisible(child);
                // this entry EDITABLE
                boolean bNewEdit = edit && isEntryNodeEditable(child);
                // Only the first child carries the chain of pending parents, so each parent's
                // header row is drawn once, just above its first leaf. For example, group G with
                // leaves a and b: a receives [G] and draws the G header and then its own row; b
                // receives null and draws only its row.
                if (i == 0 && !bFirstLevel) 
                {
                    if (alAccumulatedParents == null)
                        alAccumulatedParents = new ArrayList();
                    // The holder keeps the parent's own viewable and edit flags, so its header
                    // shows add and delete buttons according to the parent's editability, not the
                    // child's.
                    alAccumulatedParents.add(new Holder(in, viewable, edit));
                    // a localized node does not increase the depth count
                    displayEntryNode(innertable, child, bNewViewable, bNewEdit, false, in.getNode().isLocalized() ? currentdepth : currentdepth+1, alAccumulatedParents);
                }
                else
                {
                    // a localized node does not increase the depth count
                    displayEntryNode(innertable, child, bNewViewable, bNewEdit, false, in.getNode().isLocalized() ? currentdepth : currentdepth+1, null);
                }
                // Counts children so that only index 0 receives the parent chain.
                i++;
            }
        }
        // non-leaf node without children
        else if ( in != null && !in.getNode().isLeaf() )
        {
            // A group with no instances yet still needs a header row carrying its add button. It
            // joins the chain, and the recursion continues with a null node that draws only the
            // headers.
            if (alAccumulatedParents == null)
                alAccumulatedParents = new ArrayList();

            alAccumulatedParents.add( new Holder(in, viewable, edit) );
            displayEntryNode(innertable, null, viewable, edit, false, currentdepth+1, alAccumulatedParents);
        }
        else if ( !bFirstLevel ) 
        {
            // lowest level of the tree
            
            if (viewable && (in == null || !in.getNode().isHidden()) )
            {
                // A top-level leaf arrives here with no chain, so an empty one is created before
                // the loop.
                if (alAccumulatedParents == null)
                    alAccumulatedParents = new ArrayList();
                
                // Each pending parent produces a header row. The first spans the whole width. Each
                // later one adds a narrow arrow cell whose rowspan covers the remaining leaf rows
                // of that parent's parent. For example, with m_maxDepth 5, the parent at position
                // 1 gets colspan 4.
                for (int i = 0; i < alAccumulatedParents.size(); i++) 
                {
                    Holder holder = (Holder)alAccumulatedParents.get(i);
                    EntryNode parentEntryNode = holder.m_entryNode;
                    // Recomputed for every row because rowCounter grows as header rows are added.
                    bOddEven = (0 == (rowCounter % 2)) ? true : false;
                    if (i == 0) 
                    { // only left part of the first row
                        String[] nodeheaderrow = new String[1];
                        String[] nodeheaderParams = new String[1];
                        nodeheaderrow[0] = displayItemParentNode(parentEntryNode, holder.m_bEdit);
                        nodeheaderParams[0] = "bgcolor=" + (bOddEven ? parentNodeEvenColor : parentNodeOddColor) + 
                                              " colspan=" + (m_maxDepth-i);
                        innertable.addRow(nodeheaderrow, nodeheaderParams);
                        rowCounter++;
                    }
                    else 
                    { // vertical text block + actual row part
                        String[] nodeheaderrow = new String[2];
                        String[] nodeheaderParams = new String[2];
                        nodeheaderrow[0] = displayItemParentColumn(parentEntryNode);
                        nodeheaderParams[0] = 
                            "bgcolor=" + (bOddEven ? parentNodeOddColor : parentNodeEvenColor) + 
                            " width=10 valign='top' rowspan=" + (((parentEntryNode.getParent()).getNoOfLeafNodes())-1); //do NOT count 1st one
                        nodeheaderrow[1] = displayItemParentNode(parentEntryNode, holder.m_bEdit);
                        nodeheaderParams[1] = 
                            "bgcolor=" + (bOddEven ? parentNodeEvenColor : parentNodeOddColor) + 
                            " colspan=" + (m_maxDepth-i);
                        innertable.addRow(nodeheaderrow, nodeheaderParams);
                        rowCounter++;
                    }
                }
                // A null node draws only the headers above.
                if (in != null)
                {
                    String[] columns;
                    // A third column is needed for the arrow cell whenever parent headers were
                    // drawn before this leaf.
                    if (alAccumulatedParents.size() > 0)
                        columns = new String[3];
                    else
                        columns = new String[2];
                    
                    int iNoOfColumns = columns.length;
                    String[] colParams = new String[iNoOfColumns];
                    
                    // A position already drawn under another spec is shown read-only and without a
                    // hidden input, so the same field name is not emitted, and posted, twice.
                    boolean hasNotBeenDisplayed = checkEntryNode( in );
                    String[] leafDisplay = displayItemLeafNode(in, edit && hasNotBeenDisplayed, hasNotBeenDisplayed);
                    boolean displayRow = true;
                    // A null result from displayItemLeafNode suppresses this row.
                    if ( null != leafDisplay)
                    {
	                    columns[iNoOfColumns-2] = leafDisplay[0];
	                    columns[iNoOfColumns-1] = leafDisplay[1];
                    }
                    else
                    	displayRow = false;
                    
                    // The name cell spans the columns left after indentation. For example,
                    // m_maxDepth 4 at depth 1 gives colspan 3.
                    colParams[iNoOfColumns-2] = "colspan=" + (m_maxDepth-(currentdepth));
                    colParams[iNoOfColumns-1] = "";
                    if (alAccumulatedParents.size() > 0)
                    {
                        // The arrow cell spans the other leaves of this node's parent, with the
                        // current leaf not counted.
                        columns[iNoOfColumns-3] = displayItemParentColumn(in);
                        colParams[iNoOfColumns-3] = 
                            "bgcolor=" + (bOddEven ? parentNodeEvenColor : parentNodeOddColor) + 
                            " width=10 valign='top' rowspan=" + ((in.getParent()).getNoOfLeafNodes()-1); //do NOT count itself
                    }
                    if ( displayRow )
                    	innertable.addRow(columns, colParams);
                }
            }
            else if ( in != null )
                displayNonViewableItemLeafNode(in);
        }
        
    } // end of displayEntryNode()
    
    
	/**
	 * Shows a group's name, plus add and delete buttons in edit mode when the occurrence limits
	 * allow more or fewer instances.
	 */
	protected String displayItemParentNode(EntryNode in, boolean edit) throws AustinException
	{
            StringBuffer sb = new StringBuffer(100);
            sb.append("<table border=0 cellspacing=0 cellpadding=0 height='100%'>");
            sb.append("  <tr>");
            sb.append("    <td nowrap><font size=2 color='111111'><b>&nbsp;");
            sb.append(in.getNode().getName() + "&nbsp;</b></font></td>");
            if ( edit && canAddMoreValues(in) )
                sb.append("<td align=left>" + getAddButton(in) + "</td><td width=2>&nbsp;</td>");
            if ( edit && canDelMoreValues(in) )
                sb.append("<td align=left>" + getDelButton(in) + "</td>");
            sb.append("  </tr>");
            sb.append("</table>");
            return sb.toString();
	} // end of displayItemParentNode()

	/**
	 * Returns only the small detail-arrow image used in the indentation column.
	 */
	protected String displayItemParentColumn(EntryNode in)
	{
            StringBuffer sb = new StringBuffer(100);
            
            sb.append("<table border=0 cellspacing=0 cellpadding=0 height='100%'><tr><td height=20 valign=top>");
            sb.append(m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ARROW));
            sb.append("</td></tr>");
            sb.append("</table>");
            return sb.toString();
	} // end of displayItemParentColumn()
	
        /**
         * Key shared by input names, div ids and script variable names. For example, node id 12 at
         * parent order 0 and order 2 gives "12_0_2".
         */
        private static String getUniqueEntryNodeString(EntryNode node)
        {
        	return node.getNode().getId() + "_" +  node.getParentOrder() + "_" + node.getOrder();
        }

        /**
         * For example, an empty prefix gives "ita_12_0_2", and prefix "3" gives "ita3_12_0_2".
         */
        private String getFieldName(EntryNode node)
        {
        	return INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE + m_sPrefix +"_" + getUniqueEntryNodeString(node);
        }

        /**
         * Escapes a value for a double- or single-quoted JavaScript string inside a script block.
         * Backslash, quotes and line breaks get backslash escapes, and <, > and & become hex
         * escapes, so a value containing a closing script tag cannot end the block. A null value
         * becomes the text "null".
         */
        private static String escapeJs(Object value)
        {
            String s = String.valueOf(value);
            StringBuffer sb = new StringBuffer(s.length() + 16);
            for (int i = 0; i < s.length(); i++)
            {
                char c = s.charAt(i);
                switch (c)
                {
                    case '\\': sb.append("\\\\");    break;
                    case '"':  sb.append("\\\"");    break;
                    case '\'': sb.append("\\'");     break;
                    case '\n': sb.append("\\n");     break;
                    case '\r': sb.append("\\r");     break;
                    case '<':  sb.append("\\x3C");   break;
                    case '>':  sb.append("\\x3E");   break;
                    case '&':  sb.append("\\x26");   break;
                    default:   sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * A null value is escaped as the text "null" because of String.valueOf.
         */
        private static String escapeHtml(Object value)
        {
            return StringUtils.escapeForHTML(String.valueOf(value));
        }
        
	/**
	 * Renders a leaf with its hidden input included.
	 */
	protected String[] displayItemLeafNode(EntryNode in, boolean edit) throws AustinException 
	{
            return displayItemLeafNode(in, edit, true);
	}
	
	
	/*
	 *  @return html of attribute name and value.
	 */
	protected String[] displayItemLeafNode(EntryNode in, boolean edit, boolean displayHiddenField) throws AustinException 
	{
            // Element 0 holds the name cell and element 1 the value cell. Both the inherited and
            // the overridden markup go into element 1.
            String[] row_2c = new String[2];
            
            // A node with an inherited value gets two divs. The one shown depends on whether the
            // stored value currently overrides the inherited one.
            boolean hasInhValue         = in.hasInheritedValue(); 
            boolean overide             = !in.isValueInherited();
            String uniqueEntryNodePrefix= getUniqueEntryNodeString(in);
            String fieldName            = getFieldName(in);
            // For example, "div_12_0_2_id". The inherited_ and overridden_ prefixes added below
            // are the ids that swap_inherit_overide looks up to switch visibility.
            String htmlDivID            = "div_" +  uniqueEntryNodePrefix + "_id";
            
            String inheritedValueDisplayString = "";
            String overriddenValueDisplayString = "";
            
            // inherited value is shown in edit and view mode
            if ( hasInhValue )
            {
            	InheritanceValue valueToShow = in.getInheritedValue();
                
                
                AttrValue val;
                // Without an inheritance value, an empty value of the attribute's type is shown
                // instead.
                if (valueToShow != null)
                    val = valueToShow.getAttrValue();
                else
                    val = AttrValue.getAttrValue(in.getNode().getAttrType());
                AttrView view = new AttrView(m_ctx, m_entry, in.getNode().getId(), AttrView.NO_MODIFIER, val, in.getNode().getAttrType());
                
                // The popup receives "nodeId|containerId|CATALOGX" or "...|CATEGORYX", URL-encoded
                // with the configured charset_value, which is how it tells the two source kinds
                // apart.
                String pthAtr = in.getNode().getId() + "|"+valueToShow.getContainerId();
                String iconToShow = "";
                WebAction wa;
                // A catalog source links to the item edit action. Any other source links to the
                // category edit action, for the same entry version.
                if ( valueToShow.isContainerCatalog() )
                {
                    wa = new ModifyItemWA(m_ctx, valueToShow.getContainerId(), valueToShow.getEntryId(), m_entry.getVersionId(), -3, -1);
                    iconToShow = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATALOG).toString(-1, -1, "absmiddle") +"";
                    pthAtr += "|CATALOGX";
                }
                else
                {
                    wa = new EditCategoryInDataEntryScreenWA(m_ctx, valueToShow.getContainerId(), valueToShow.getEntryId(), m_entry.getVersionId(), -1);
                    iconToShow = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATEGORY).toString(-1, -1, "absmiddle") +"";
                    pthAtr += "|CATEGORYX";
                }
                
                PopUpInputCtrl pth=null;
                try {
                	pth = new PopUpInputCtrl(m_ctx, "?catalog_id="+m_entry.getContainerId()+"&values="+URLEncoder.encode(pthAtr, Configuration.getValue("charset_value")), "InheritancePath", ResourceList.PAGE_OBJ_SHOW_INHERITANCE_PATHS);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                // Popup window of 430 by 300 placed at 50,50.
                pth.setSizes(430, 300, 50, 50, true, true);

                // The popup control must be registered with the form for its markup and script to
                // be emitted.
                m_form.addCtrl(pth);
                
                String inherPath = "";
                // The inheritance path popup is offered only for items. Categories show just the
                // link to the source.
                if ( in.getEntry() instanceof IItem )
                    inherPath = pth.toString(m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_POPUP).toString(-1, -1, "absmiddle")+"");
                wa.setTabIndex(WebAction.TAB_INDEX_NO_TAB);
                
          		
                // Visible only while the value is inherited. The two style strings are exact
                // opposites of the overridden div's, so exactly one of the pair is shown.
                inheritedValueDisplayString = 
                "\n<div id='inherited_" + htmlDivID + "' style=' display:"+ (overide ? "none" : "\"\"")+"'>" + "\n"
                		+"<table border=0 cellspacing=0 cellpading=0 width=100%>"+"\n"
                		+"   <tr> <td align=left width=\"100%\"> "+ view.toString(edit)+"\n"
                		+"  </td> <td align=right>"+"\n"
                		+"     <table border=0 cellspacing=0 cellpading=0> <tr><td>"+"\n"
                		+"        "+ inherPath +"\n"
                		+"     </td> <td>"+"\n"
                		+"        "+ wa.getSubmit(iconToShow)+"\n"
                		+"  </td></tr></table>"+"\n"
                		+"</td></tr></table>"
                		+ "</div>\n";
            }
            

            // Add and delete buttons in the name cell appear only in edit mode.
            row_2c[0] = getDisplayName(in, edit, edit);
            // View mode shows the localized value read-only. When displayHiddenField is set, it
            // also posts that value back through a hidden input so saving keeps it.
            if ( !edit )
            {
                AttrView view = new AttrView(m_ctx, m_entry, in.getNode().getId(), AttrView.NO_MODIFIER, in.getLocalizedValue(), in.getNode().getAttrType());
                overriddenValueDisplayString = 
		                "\n<div id='overridden_" + htmlDivID + "' style='display:"+ (overide ? "\"\"" : "none")+ "'>" + "\n" + 
		                        view.toString(edit) + 
		                        (displayHiddenField ? "\n<input type=hidden name=\""+fieldName+"\" value=\"" + escapeHtml(in.getLocalizedValue()) + "\">" : "")+"\n" +
		                        "</div>";
            }
            else
            {
            	// getEditWidget can return null for a node whose minimum and maximum occurrence
            	// are both 0; it has already put that value into m_sbFormHidden.
            	row_2c[1] = getEditWidget(in);

	            if ( null != row_2c )
	            {
	            	overriddenValueDisplayString = 
	                "\n\n<div id='overridden_" + htmlDivID + "' style='display:"+ (overide ? "\"\"" : "none")+ "'>" + "\n" + 
	                row_2c[1] + "\n" +
	                "</div>";
	            }
            }

	    // The value cell carries both divs; the client-side toggle only swaps their display
	    // styles.
	    row_2c[1] = inheritedValueDisplayString + overriddenValueDisplayString; 
	    
	    return row_2c;
	} // end of displayItemLeafNode()
	 

	/**
	 * This function is like edit, but we don't display anything (just add values to hidden vars)
	 */
	protected void displayNonViewableItemLeafNode(EntryNode in) throws AustinException
	{
	    // Uses the stored value, whereas the read-only view in displayItemLeafNode shows and posts
	    // the localized value.
	    String fieldName = getFieldName(in);
            m_sbFormHidden.append("<input type=hidden name=\""+fieldName+"\" value=\"" + escapeHtml(in.getValue()) + "\">");
	}
	 
        /**
         * A primary key is always required. Otherwise the method counts siblings with the same
         * node id, in collection order, until it reaches this instance's order, and compares that
         * position with the minimum occurrence. A minimum of -1 counts as 0, so such nodes are
         * never required.
         */
        protected static boolean isRequired(EntryNode in) throws AustinException
        {
            int minOccurance = in.getNode().getMinOccurrence();

            if (minOccurance == -1) 
            {
                minOccurance = 0;
            }

            if (in.isPrimaryKeyEntryNode()) 
            {
                return true;
            }
            int occurancesFound = 0; 
            boolean required = false;

            //if the occurrence of this attribute is within the minimum
            //occurrences it is required. E.g min occur is set to 3 and this is third occurence
            for (Iterator it = in.getParent().getChildren().iterator(); it.hasNext();) 
            {
                EntryNode sibling = (EntryNode)it.next();
                if (sibling.getNode().getId() == in.getNode().getId()) 
                {
                    occurancesFound ++;
                    if (sibling.getOrder() == in.getOrder()) 
                    {
                        // For example, with a minimum of 2, the second instance gives 2 <= 2
                        // (required) and the third gives 3 <= 2 (optional).
                        required = occurancesFound <= minOccurance;
                        break;
                    }
                }
            }
            return required;
        } // end of isRequred()

        
        /**
         * Counts the parent's children that share this node id, including the node itself. For
         * example, three instances of one attribute among five children gives 3. A null child
         * collection gives 0.
         */
        protected static int countSiblingInstances(EntryNode current)
        {
            // count the siblings with the same node as the current one
            int currentNumberOfOccurence = 0;
            Collection siblings = current.getParent().getChildren();
            if (siblings != null) 
            { 
                for (Iterator it = siblings.iterator(); it.hasNext();) 
                {
                    if (((EntryNode)it.next()).getNode().getId() == current.getNode().getId()) 
                    {
                        currentNumberOfOccurence++;
                    }
                }
            }
            return currentNumberOfOccurence;
        } // end of countSiblingInstances()


        /**
         * True only when an entry and node exist, the container defines inheritance and this node
         * has an inherited value. The inherit/override toggle button depends on it.
         */
        public boolean canOverideInherited(EntryNode current) throws AustinException
        {
            return
                (null != m_entry)
            &&  (null != current)
            &&  m_container.hasInheritanceDefined()
            &&  current.hasInheritedValue();
        }
        
        
    /**
     * Allows adding while the number of instances is below the maximum occurrence. A primary key
     * is capped at 1, and a maximum of -1 is treated as 0. A group with no children may also add
     * when the count equals the limit. For example, with a maximum of 3, two instances give true
     * and three give false. Non-editable nodes never allow adding.
     */
    public boolean canAddMoreValues(EntryNode current) throws AustinException
    {
        if ( (m_entry == null) || (current == null) )
            return false;

        INode node = current.getNode();
        if (!node.isEditable())
            return false;

        int max_occur = node.getMaxOccurrence();
        if (max_occur == -1) 
            max_occur = 0;

        // Primary key node can occur only 1 time!
        if (current.isPrimaryKeyEntryNode()) 
            max_occur = 1;

        int currentNumberOfOccurence = countSiblingInstances(current);

        if ( (currentNumberOfOccurence < max_occur) || (!node.isLeaf() && (currentNumberOfOccurence == max_occur) && (current.getChildren().size() == 0)) )
            return true;
        else
            return false;
    } // end of canAddMoreValues()

    /**
     * Allows deleting only while more instances exist than the minimum. A minimum of 0 or -1 is
     * raised to 1, and a primary key also uses 1, so the last instance can never be deleted. For
     * example, with a minimum of 2, three instances give true and two give false.
     */
    public boolean canDelMoreValues(EntryNode current) throws AustinException
    {
        if (m_entry == null || current == null)
            return false;

        INode node = current.getNode();

        if (!node.isEditable())
            return false;

        int min_occur;

        // Primary key node can occur only 1 time!
        if (current.isPrimaryKeyEntryNode()) 
        {
            min_occur = 1;
        }
        else
        {
            min_occur = node.getMinOccurrence();
        }

        if (min_occur == -1) 
            min_occur = 1;

        if (min_occur == 0) 
            min_occur = 1;

        int currentNumberOfOccurence = countSiblingInstances(current);

        if ( currentNumberOfOccurence > min_occur )
            return true;
        else 
            return false;
    } // end of canDelMoreValues()


    // Return a link that is used to popup the inherited values
    public String getInheritViewEntries(EntryNode in) throws AustinException
    {
    	// The link appears only for a shared node that has a localized value, in a container that
    	// defines inheritance for this node id. Otherwise an empty string is returned.
    	if ( m_container.hasInheritanceDefined()
			 && in.getNode().isSharedNode()
			 && m_container.isInheritanceDefinedForNodeId(in.getId())
			 && in.hasLocalizedValue()
		   )
    	{
    		boolean cat = (m_entry instanceof ICategory);
    		// The popup receives the container, node and entry ids plus "cat" or "itm", depending
    		// on whether the entry is a category.
    		PopUpInputCtrl pth = new PopUpInputCtrl(m_ctx, "?container_id="+m_entry.getContainerId() + "&node_id="+ in.getId() + "&entry_id="+m_entry.getId() + "&entry_type=" + (cat? "cat" : "itm"), "InheritanceEntries", ResourceList.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES);

    		pth.setSizes(600, 400, 50, 50, true, true);
    		m_form.addCtrl(pth);

    		return pth.toString(m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITANCE_DETAILS).toString(-1, -1, "absmiddle")+"");
    	}
    	
    	return "";
    }
    

    /**
     * Builds two button divs, inherited and overridden, with opposite visibility. Both call
     * swap_inherit_overide with the shared key, form name, field name and variable name. Returns
     * an empty string outside edit mode.
     */
    public String getInheritOverideButton(EntryNode node, boolean edit) throws AustinException
    {
        boolean overide = ! node.isValueInherited();
        
        String uniqueEntryNodePrefix= getUniqueEntryNodeString(node);
        String htmlDivID            = "div_" +  uniqueEntryNodePrefix + "_id";
        String fieldName            = getFieldName(node);
        // For example, "oldVal12_0_2_overriddenValue". It is the key in
        // swappingArrayStoreForOverriden under which the value not currently shown is kept.
        String varName				= "oldVal"+ uniqueEntryNodePrefix + "_overriddenValue";
        
        // Emitted only while the value is inherited. It stores the localized overridden value so
        // that switching to override puts it back into the field.
        String js = "<script> swappingArrayStoreForOverriden[\""+ varName+"\"] = \""+ escapeJs(node.getLocalizedValue()) + "\"; </script>";
        // String-typed nodes also get the spell-check button inside the overridden div when the
        // spell_check setting equals "true".
        String button =
		"\n<div id='inherited_button_" + htmlDivID + "' style='display:"+ (overide ? "none" : "\"\"")+"'>" + "\n"+
			UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITTED),
					                        "tabindex='-1' onClick='swap_inherit_overide(\""+uniqueEntryNodePrefix+"\", " 
					                        + "\"" + m_form.getName() + "\", "
					                        + "\"" + fieldName + "\", "+"\"" + varName + "\"); "+
					                        " return false'", false, null) +"&nbsp;"+             
        "\n</div>"+ "\n"+
        
		"<div id='overridden_button_" + htmlDivID + "' style='display:"+ (overide ? "\"\"" : "none")+"'>" + "\n"+
			"<table cellpadding=0 cellspacing=0><tr><td>"+
			UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.SPECS_IMAGE_OVERRIDE),
					                        "tabindex='-1' onClick='swap_inherit_overide(\""+uniqueEntryNodePrefix+"\", " 
					                       + "\"" + m_form.getName() + "\", "
					                       + "\"" + fieldName + "\", "+"\"" + varName + "\"); "+
					                       " return false'", false, null)+
			"</td><td>" +
			((node.getNode().getAttrType().num == BasicTypeEnum.STRING_ENUM.num)?(Configuration.getValue("spell_check").equals("true")?getSpellCheckBtn(node):""):"") +
			"</td></tr></table>" +
		"\n</div>";

        // While a value is overridden, no stored value is emitted; the script's swap then saves
        // the current field value on the first toggle.
        if ( edit )	
            return ((overide ? "" : js)+ button);
        else
        	return "";
    } // end of getInheritOvirideButton()


    /**
     * The two anchors, named id_parentOrder and id_order_parentOrder, match the fragment that
     * submit_add_item_attr_form appends to the form action, so the page scrolls back to this node
     * after the post. Returns an empty string without a form.
     */
    public String getAddButton(EntryNode node) throws AustinException
    {
        if (m_form == null) 
            return "";

        int iId = node.getNode().getId();
        int iOrder = node.getOrder();
        int iParentOrder = node.getParentOrder();

        // The button passes node id, order and parent order, which setAttributeValues reads back
        // from the hidden add_del_item_attr fields.
        String js = "tabindex=-1 onClick='submit_add_item_attr_form(" + iId + "," + iOrder + "," + iParentOrder + "); return false'";

        return ("<a name='" + iId + "_" + iParentOrder + "'>"+ 
                        "<a name='" + iId + "_" + iOrder + "_" + iParentOrder + "'>"+ 
                        UtilBean.getSubmitButtonJS(
                                        m_ctx, 
                                        m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ADD), 
                                        MessageBundle.Image.DEFAULT_ALT, -1, -1, "absmiddle",
                                        js,
                                        false,
                                        null)+
                        "</a>");
    }

    /**
     * Same anchor layout as the add button. The delete script jumps to id_parentOrder because the
     * specific instance may no longer exist after the post.
     */
    public String getDelButton(EntryNode node) throws AustinException
    {
        if (m_form == null) 
            return "";

        int iId = node.getNode().getId();
        int iOrder = node.getOrder();
        int iParentOrder = node.getParentOrder();

        String js = "tabindex=-1 onClick='submit_del_item_attr_form(" + iId + "," + iOrder + "," + iParentOrder + "); return false'";

        return ("<a name='" + iId + "_" + iParentOrder + "'>"+ 
                        "<a name='" + iId + "_" + iOrder + "_" + iParentOrder + "'>"+ 
                        UtilBean.getSubmitButtonJS(
                                        m_ctx, 
                                        m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_DELETE), 
                                        MessageBundle.Image.DEFAULT_ALT, -1, -1, "absmiddle",
                                        js,
                                        false,
                                        null)+
                        "</a>");
    } // end of getDelButton()

	/**
	 * The button finds the input with the same generated field name through document.all and
	 * passes the node's locale string to the spell checker. Returns an empty string without a
	 * form.
	 */
	public String getSpellCheckBtn(EntryNode node) throws AustinException
	{
        if (m_form == null) 
            return "";

        String id = getFieldName(node);
        String js = "tabindex=-1 onClick='spellCheckFormInput(document.all[\"" + id + "\"]" + "," +
		  			"\"" + node.getNode().getLocale().toString() + "\"); return false;'";
		
        return ("").toString()+ 
                        UtilBean.getSubmitButtonJS(
                                        m_ctx, 
                                        m_ctx.getImage(ResourceList.CATALOG_IMAGE_SPELL_CHECK),
                                        m_ctx.getMessage(ResourceList.CATALOG_INFO_SPELL_CHECK_THIS_ENTRY).toString(),
                                        -1, -1, "absmiddle",
                                        js,
                                        false,
                                        null)+
                        "";
	} // end of getSpellCheckBtn()

	/**
	 * Subclasses supply the link to the node's spec, shown before the name.
	 */
	public abstract String getSpecLink(INode node) throws AustinException;
        
	//general name of an entry node. this method will be overidden in appropriate subclass
	protected String getDisplayName(EntryNode in, boolean edit, boolean bShowAddDel) throws AustinException
	{
            // The required flag changes the attribute HTML appended at the end of the cell.
            boolean required =   isRequired(in);
            INode node = in.getNode();
            String name = node.getEntryNodeDisplayName(m_ctx);
            //get correct currency symbol
            if (BasicTypeEnum.CURRENCY_ENUM == node.getAttrType() && node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null)
            {
                // For currency attributes the selected symbol is appended in parentheses after the
                // name, for example "name(symbol)". It is appended only when a symbol is found.
                String currencySymbol = LocaleUtils.getSelectedCurrencySymbol(m_ctx, node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db));
                if (currencySymbol != null)
                {
                    name += "("+currencySymbol+ ")";
                }
            }
            // The name sits inside a map element whose title tooltip shows the last modifying user
            // and time. The help link is left out in edit mode for non-overridable nodes when help
            // text is always displayed, because the control then carries that help itself.
            String ret_2 =  "<table border=0 cellspacing=0 cellpadding=1 width=100%>"+ 
            					"<tr><td>" + getSpecLink(node) + "</td>" 
            					+  "<td style='padding-left:2' width='100%'>" +
            					
            				"<map title='" +
            				m_ctx.getMessage(ResourceList.CONTENT_INFO_MODIFIED_BY)+
                            "&nbsp;"+Utils.getUserNameById(m_ctx,in.getValue().getModUserId()) +
                            "\n"+
                            m_ctx.getMessage(ResourceList.CONTENT_INFO_MODIFIED_ON)+
                            "&nbsp;"+(in.getValue().getModTime() == null ? "" : in.getValue().getModTime()+"") +
                            "'>" + ""+
                            name + "&nbsp;"+""+
                            "</map>"+
                            "</td><td>" + (edit && bShowAddDel ? (canAddMoreValues(in) ? getAddButton(in) : "") : "")+
                            "</td><td>" + (edit && bShowAddDel ? (canDelMoreValues(in) ? getDelButton(in) : ""): "") + 
                            "</td><td>" + ( (edit && !canOverideInherited(in) && m_alwaysDisplayHelpText) ? "" : getHelpLink2(m_ctx, in)); 
            		String ret = ret_2+
                    "</td><td>";
            // In edit mode the extra cell holds either the inherit/override toggle or, for
            // editable string nodes with spell_check set to "true", the spell-check button; the
            // toggle takes precedence.
            if ( edit ) 
            {
            	if ( canOverideInherited(in) )
            	{
                    ret += getInheritOverideButton(in, edit);
            	}
            	else
            	{
                	if( node.getAttrType().num == BasicTypeEnum.STRING_ENUM.num )
                	{
                	     if ( node.isEditable() )
                             {
                                 if (Configuration.getValue("spell_check").equals("true"))
                                 {
                                     ret += getSpellCheckBtn(in);
                                 }
                             }
                    }
            	}
            }

            // Non-persisted nodes have no inheritance entries to show.
            ret += 
            "</td><td>" + (node.isNonPersisted() ? "" : getInheritViewEntries(in))+
            "</td><td>" + node.getHTMLForAttributes(m_ctx, required);

            //validation errors if there were any for this entry
            if (invalidAttribs != null)
            {
                // The failure icon appears when at least one validation error in invalidAttribs
                // belongs to this entry node.
                ArrayList errForNode = ValidationError.getValidationErrorsForEntry(invalidAttribs, in);
                if (errForNode != null && errForNode.size() > 0)
                    ret += "</td><td>"+"<img src=/images/rendering/state_validation_failed.gif width=20 height=18 border=0>";
            }
            ret += "</td></tr></table>";
            return ret;
	} // end of getDisplayName()
	


	// return name of node for display
	public static String getNameOrDisplayName(INode node) throws AustinException
	{
	    // Non-locale nodes always use their plain name.
	    String name = node.getName();

	    if (node.isLocaleNode())
	    {
	        // use the display name
	        if (StringUtils.isEmpty(node.getDisplayName()))
	        {
	            Locale loc = node.getLocale();
	            if (null != loc)
	            {
	                // A locale node without a display name shows its parent's name and the locale
	                // name in the default locale, for example "Description (French)". Without a
	                // locale the plain name stays.
	                name = node.getParent().getName() + " (" + loc.getDisplayName() + ")";
	            }
	        }
	        else
	        {
	            name = node.getDisplayName();
	        }
	    }

	    return name;
	}
	

	// return name of node and a help link if possible
	public static String getNameAndHelpLink(AustinContext ctx, INode node) throws AustinException
	{
	    // Returns the bold name and the help link for a node, or an empty string for null.
	    if (null != node)
	    {
	        return "<table border=0 cellspacing=0 cellpadding=0>" +
	                "<tr>" +
	                "<td><b>" + node.getName() + "</b></td>" +
	                "<td>&nbsp;</td>" +
	                "<td>" + getHelpLink(ctx, node) + "</td>" +
	                "</tr>" +
	                "</table>";
	    }

        	return "";
	}

    /**
     * Returns a link that opens the node's help URL in a popup, or an empty string when the node
     * has no URL. The URL is placed into the script call as it is.
     */
    public static String getHelpLink(AustinContext ctx, INode node) throws AustinException
    {
        String ret = ""; 
        String url = node.getHelpURL();

        if (null != url)
        {

            ret = "<a tabindex='-1' href='javascript:var help_popup_win=openTrigoPopupWin(\"" + url + "\")'>" + ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_HELP_LINK) + "</a>";
        }
        return ret;
    }    
    
    /**
     * Returns the edit markup for a leaf. A node that can appear neither at least nor at most once
     * (both occurrences 0) only adds a hidden input and returns null. An editable node gets an
     * AttrControl registered with the form. A calculated or non-editable node gets a hidden input
     * plus a read-only view.
     */
    protected String getEditWidget(EntryNode in) throws AustinException
    {
        // In clone mode a sequence-typed value is dropped, so the copy starts with an empty value
        // for it.
        AttrValue value = _clone && (in.getNode().getAttrType().num == BasicTypeEnum.SEQUENCE)?null:in.getValue();
        INode node = in.getNode();
        String ret = "";
        // -1 is treated as 0 for both limits, so only the 0/0 case reaches the hidden-only branch
        // below.
        int min_occur = node.getMinOccurrence();
        if (min_occur == -1) 
            min_occur = 0;

        int max_occur = node.getMaxOccurrence();
        if (max_occur == -1) 
            max_occur = 0;

        String fieldName = getFieldName(in);
        // A missing or null value is shown as an empty string.
        String fieldValue = (in != null && value != null && !value.isNull()) ? value.toString() : "";
        BasicTypeEnum basicType = node.getAttrType();

        boolean required = isRequired(in);
        // The value still posts back through m_sbFormHidden even though nothing is displayed.
        if (0 == min_occur && 0 == max_occur)
        {
            //node is not displayed - keep its value in a hidden field
            m_sbFormHidden.append("<input type=hidden name="+fieldName +" value='" + escapeHtml(fieldValue) + "'>\n");
            ret = null;
        }
        else
        {
            // Calculated attributes count as read-only even when the node is editable.
            boolean editable = node.isEditable() && !node.isCalculated();
            if (editable)
            {
                AttrCtrl ctrl = new AttrCtrl(m_ctx, m_form, fieldName, node, required, HTMLWidget.EDIT_VIEW, basicType, m_container);
                if (node.isLeaf())
                {
                    // Only leaves bind to the entry node, which is what fills the control with the
                    // current value.
                    ctrl.bind(in); 
                }
                if (m_form != null)
                {
                    m_form.addCtrl(ctrl);
                }
                // Bulk rows start empty and without validation.
                if(_bulkrow){
                    ctrl.init(new String[]{""});
                    ctrl.clearValidator();
                }
                // A cloned entry's primary key field starts empty so the copy does not repeat the
                // original's key. It keeps its value when setHasError(true) was called.
                if (_clone && (node.getSpec().getPrimaryKeyAttribute() == node.getId()) && !m_hasError)
                {
                	ctrl.init(new String[]{""});
                }
                // The helptext property is what popup_help_text_event reads when the control
                // becomes active inside the help span.
                if (m_alwaysDisplayHelpText)
                {
                    String helptext = node.getHelpURL();
                    if (null != helptext)
                    {
                        ctrl.setProperty("helptext",helptext);
                    }
                }
                ret = ctrl.toString();
            }
            else
            {
                // The value still posts back even though the field cannot be edited.
                ret = "<input type=hidden name="+fieldName + " value='" + escapeHtml(fieldValue) + "'>";
                AttrView view = new AttrView(m_ctx, m_entry, node.getId(), AttrView.NO_MODIFIER, in == null ? null : value, node.getAttrType());
                ret += view.toString(editable);
                // Lookup table attributes add a popup link that passes the node's lookup table id.
                if (node.getAttrType() == BasicTypeEnum.LOOKUP_TABLE_ENUM)
                {
                    ret +=
                    "&nbsp;&nbsp;<a href='javascript:var lkp_table_win = openTrigoPopupWin( \""+Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)+"?key=" + "&lkp_table_id=" + node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db) + "&form_element_handle=" + "\")'>" +
                    " <img border=0 src=\"" + m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON).getSrc() + "\"></a> ";
                }
            }
        }
        return ret;
    } // end of getEditWidget()
    
    
    /**
     * Like getHelpLink, but the link calls popup_help_text_url, which reuses one help window. It
     * also passes the generated field name, and that script acts only when both the URL and the
     * name are non-empty.
     */
    public String getHelpLink2(AustinContext ctx, EntryNode en) throws AustinException
    {
        INode node = en.getNode();
        String ret = ""; 
        String url = node.getHelpURL();

        if (null != url)
        {
            ret = "<a tabindex=\"-1\" href='javascript:popup_help_text_url(\"" + url + "\", \"" + getFieldName(en) + "\")'>" + ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_HELP_LINK) + "</a>";
        }
        return ret;
    }    
    
    /**
     * Adds the hidden fields and scripts that the rendered buttons call. Each submit function
     * writes an action name into doit and the node id and orders into the add_del_item_attr
     * fields, and posts the form. setAttributeValues then reads those fields. It must run after
     * rendering, because it reads m_currentTempDoit, m_doit and the active tab, and it appends
     * after any hidden inputs added during rendering.
     */
    protected void appendJS()
    {
        // Both fields get the in-progress action. A button overwrites doit before posting, while
        // doitActionInProgress carries the earlier action forward.
        m_sbFormHidden.append("\n  <input type=hidden name=doit value=\""+escapeHtml(m_doit)+"\">");
        m_sbFormHidden.append("\n  <input type=hidden name=doitActionInProgress value=\""+escapeHtml(m_doit)+"\">");

        // Filled by the submit functions below with the node id, parent order and order of the
        // node being changed.
        m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_id>");
        m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_parent_order>");
        m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_order>");
        m_sbFormHidden.append("\n  <input type=hidden name=preview_script_path>");
        m_sbFormHidden.append("\n  "); 
        m_sbFormHidden.append("\n  "); 
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  function submit_add_item_attr_form(attrId, attrOrder, attrParentOrder)");
        m_sbFormHidden.append("\n  {");
        // The script reaches the form by name, so m_form must be set before this method runs.
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
        m_sbFormHidden.append("\n      f.doit.value='" + sDOIT_ADD_ATTR + "';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        // Adds an anchor fragment so the reloaded page scrolls to the node. For example, action
        // "/x" becomes "/x#12_1_0".
        m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrOrder + '_' + attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  function submit_del_item_attr_form(attrId, attrOrder, attrParentOrder)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
        m_sbFormHidden.append("\n      f.doit.value='" + sDOIT_DEL_ATTR + "';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        // The delete target uses only id and parent order, matching the first anchor that
        // getDelButton emits.
        m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");   
        m_sbFormHidden.append("\n  ");         
        m_sbFormHidden.append("\n  ");
        // Posts the inherit-override toggle to the server through the same hidden fields. The
        // on-page buttons use swap_inherit_overide instead.
        m_sbFormHidden.append("\n  function submit_inherit_overide_toggle_item_attr_form(attrId, attrOrder, attrParentOrder)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
        m_sbFormHidden.append("\n      f.doit.value='" + sDOIT_INHERIT_OVERIDE + "';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrOrder + '_' + attrParentOrder;");
        m_sbFormHidden.append("\n");
        m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");        
        // Holds, per node, the value not currently shown in the field. The inline scripts from
        // getInheritOverideButton fill it.
        m_sbFormHidden.append("\n   var swappingArrayStoreForOverriden = new Array(); ");
        // Swaps the field's current value with the stored one, for a text input or by picking the
        // matching option of a select. It then swaps the display styles of the inherited and
        // overridden value divs and of their buttons. Nothing changes when no matching form field
        // is found.
        m_sbFormHidden.append("\n   function swap_inherit_overide(id, formname, fieldname, varname) {  ");
        m_sbFormHidden.append("\n       foundformelement = getFormField(formname, fieldname); ");
        m_sbFormHidden.append("\n       if (foundformelement != null) {  ");
        m_sbFormHidden.append("\n            ");
        m_sbFormHidden.append("\n           elmtype = foundformelement.tagName; ");
        m_sbFormHidden.append("\n           if ('INPUT' == elmtype) ");
        m_sbFormHidden.append("\n           { ");
        m_sbFormHidden.append("\n               var tempValue = foundformelement.value;  ");
        // A missing stored value becomes an empty string, so the first swap clears the field.
        m_sbFormHidden.append("\n               if (swappingArrayStoreForOverriden[varname] == null)  ");
        m_sbFormHidden.append("\n               {  swappingArrayStoreForOverriden[varname] = '';  } ");
        m_sbFormHidden.append("\n               foundformelement.value = swappingArrayStoreForOverriden[varname]; ");
        m_sbFormHidden.append("\n               swappingArrayStoreForOverriden[varname] = tempValue; ");
        m_sbFormHidden.append("\n           } ");
        m_sbFormHidden.append("\n           if ('SELECT' == elmtype) ");
        m_sbFormHidden.append("\n           { ");
        m_sbFormHidden.append("\n               // setup placeholder if needed. ");
        m_sbFormHidden.append("\n               if (swappingArrayStoreForOverriden[varname] == null)  ");
        m_sbFormHidden.append("\n               {  swappingArrayStoreForOverriden[varname] = '';  } ");
        m_sbFormHidden.append("\n                ");
        // For a select, the stored value is chosen by matching option values. If no option
        // matches, the selection stays as it was.
        m_sbFormHidden.append("\n               var tempValue = getSelectedValue(foundformelement).value; ");
        m_sbFormHidden.append("\n               var placeholdervalue = swappingArrayStoreForOverriden[varname]; ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n               // Put value we have now into the placeholder. ");
        m_sbFormHidden.append("\n               swappingArrayStoreForOverriden[varname] = tempValue; ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n               // set formelement to have appropriate value from place holder. ");
        m_sbFormHidden.append("\n               for (i=0; i < foundformelement.length; i++) ");
        m_sbFormHidden.append("\n               { ");
        m_sbFormHidden.append("\n                   if (placeholdervalue == foundformelement.options[i].value) ");
        m_sbFormHidden.append("\n                   { ");
        m_sbFormHidden.append("\n                       foundformelement.selectedIndex = i; ");
        m_sbFormHidden.append("\n                   } ");
        m_sbFormHidden.append("\n               } ");
        m_sbFormHidden.append("\n                ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n           } ");
        m_sbFormHidden.append("\n    ");
        // These ids follow the "div_" + key + "_id" pattern built in displayItemLeafNode and
        // getInheritOverideButton.
        m_sbFormHidden.append("\n           inherited_button = document.getElementById('inherited_button_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n           overriden_button = document.getElementById('overridden_button_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n           inherited = document.getElementById('inherited_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n           overriden = document.getElementById('overridden_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n            ");
        m_sbFormHidden.append("\n           tmp = inherited.style.display;   ");
        m_sbFormHidden.append("\n           inherited.style.display = overriden.style.display;   ");
        m_sbFormHidden.append("\n           overriden.style.display = tmp;   ");
        m_sbFormHidden.append("\n            ");
        m_sbFormHidden.append("\n           tmp = inherited_button.style.display;   ");
        m_sbFormHidden.append("\n           inherited_button.style.display = overriden_button.style.display;   ");
        m_sbFormHidden.append("\n           overriden_button.style.display = tmp;   ");
        m_sbFormHidden.append("\n       } ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n       return false; ");
        m_sbFormHidden.append("\n   }   ");
        m_sbFormHidden.append("\n    "); 
	    // One help window is shared by both functions. It is reused while it is open and reopened
	    // after it has been closed.
	    m_sbFormHidden.append("\n  var helpTextWindow = null;  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  function popup_help_text_event(event)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      var src = event.srcElement;");
        // Only elements that carry a helptext property, set by getEditWidget, open help. The
        // event's bubbling is cancelled whether or not help opens.
        m_sbFormHidden.append("\n      if(null != src && src.helptext != null)");
        m_sbFormHidden.append("\n      {");
        m_sbFormHidden.append("\n         // since source not null, check for truth");
        m_sbFormHidden.append("\n         // open new windows if never opened or already closed");
        m_sbFormHidden.append("\n         if(helpTextWindow != null && !helpTextWindow.closed)");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n            helpTextWindow.document.expression_popupWin.location = src.helptext;");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n         else");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n           helpTextWindow = openTrigoPopupWin(src.helptext, 220, 440, 1, 1, src);");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      }");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      event.cancelBubble=true;");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  function popup_help_text_url(url, name)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      ");
        // Empty or null URLs and names are ignored.
        m_sbFormHidden.append("\n      if(url != null && url != \"\" && name != null && name != \"\")");
        m_sbFormHidden.append("\n      {");
        m_sbFormHidden.append("\n         // since got url to popup, check for open window");
        m_sbFormHidden.append("\n         // open new windows if never opened or already closed");
        m_sbFormHidden.append("\n         if(helpTextWindow != null && !helpTextWindow.closed)");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n            helpTextWindow.document.expression_popupWin.location = url;");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n         else");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n            helpTextWindow = openTrigoPopupWin(url, 220, 440, 1, 1);");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n         ");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      }");
        m_sbFormHidden.append("\n      ");        
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n  }");      
        m_sbFormHidden.append("\n  ");
        
        // After a preview action, the chosen script path is saved in the session and the preview
        // page opens in a popup as soon as the script runs.
        if (m_currentTempDoit.equals(sDOIT_PREVIEW_ENTRY))
        {
            m_ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SCRIPT_ENUM.db, m_preview_script_path);
            m_sbFormHidden.append("\n  var preview_entry_window = openTrigoPopupWin('" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ENTRY_PREVIEW) + "');");
            m_sbFormHidden.append("\n  ");
        }
        
        m_sbFormHidden.append("\n  </script>");
        
        m_sbFormHidden.append("\n  ");
        
        // In tab view, the active tab is carried as a hidden field, and scripts are added for
        // switching tabs and for the preview control of getPreviewEntryCtrl2.
        if ( isTabView() )
        {
        m_sbFormHidden.append("\n  "); 
        m_sbFormHidden.append("\n  <input type=hidden name=active_tab value="+m_iActiveTab+">");
        m_sbFormHidden.append("\n  "); 
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
        m_sbFormHidden.append("\n  function submit_change_tab_form(tab_index)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
        m_sbFormHidden.append("\n      f.doit.value='" + sDOIT_CHANGE_TAB + "';");
        m_sbFormHidden.append("\n      s = f.action;");
        m_sbFormHidden.append("\n      f.active_tab.value=tab_index;");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  function submit_preview_entry_form_st()");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
        // Reads the select named script_name_st, which getPreviewEntryCtrl2 renders inside this
        // same form.
        m_sbFormHidden.append("\n      f.preview_script_path.value = f.script_name_st.value;");
        m_sbFormHidden.append("\n      f.doit.value='" + sDOIT_PREVIEW_ENTRY + "';");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  </script>");
        }
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
    } // end of appendJS()
        
	
	/**
	 * Orders the given entry nodes, by the view if there is one, otherwise by the spec.
	 * @param lEntryNodes - the entry nodes to order
	 * @return the ordered entry nodes
	 */
  protected ArrayList orderEntryNodes(ArrayList lEntryNodes) throws AustinException
  {      
      // With a view, its own ordering is used and the spec ordering below is skipped.
      if (null != this.getView())
      {
          return this.getView().orderAttribsAsEntryNodes(lEntryNodes, 7);
      }
      else if (lEntryNodes.size() == 0)
      {
          // An empty list has no first node to take the spec order from.
          return lEntryNodes;
      }


      // map node id to its entry nodes, sorted by order
      HashMap hmNodeIdToEntryNodes = new HashMap(lEntryNodes.size());
        // Groups entry nodes by node id, keeping each group sorted by order with an insertion
        // step. For example, orders arriving 2, 0, 1 give [2], then [0,2], and then 1 is placed
        // between them as [0,1,2].
        for (int i = 0; i < lEntryNodes.size(); i++) 
        {
            EntryNode oEntryNode = (EntryNode) lEntryNodes.get(i);
            Integer iNodeId = new Integer(oEntryNode.getNode().getId());
            ArrayList alValues = (ArrayList)hmNodeIdToEntryNodes.get(iNodeId);
            if (null == alValues)
            {
                alValues = new ArrayList();
            }

            // curr holds the order of the last element looked at, and loc is one past it.
            int curr = 0;
            int loc = 0;
            while (oEntryNode.getOrder() > curr && loc < alValues.size())
            {
        	curr = ((EntryNode)(alValues.get(loc))).getOrder();
        	loc++;
            }
            // Either the group is empty, or the new node's order is 0 or less, so it goes to the
            // front.
            if (loc == 0) 
            {
                alValues.add(0, oEntryNode);
            }
            else if (oEntryNode.getOrder() > curr) 
            {
                // Larger than every element scanned, so it goes after them.
                alValues.add(loc, oEntryNode);
            }
            else 
            {
                // The scan stopped at an element with an order of at least this one, so the new
                // node goes just before it.
                alValues.add(loc-1, oEntryNode);
            }
            hmNodeIdToEntryNodes.put(iNodeId, alValues);
        }


        //take first entry node
        EntryNode zeroth_entry_node = (EntryNode) lEntryNodes.get(0);
        // Collaboration areas always filter by locale. Otherwise the first node decides whether
        // locale filtering applies to its siblings.
        boolean bCheckForLocale = m_entry.getContainer().isCollaborationArea() ? true : zeroth_entry_node.getNode().bDisplayNodeForLocale(m_ctx, m_entry.getValidLocaleSet());
        //get the sibling nodes in spec driven display order
       	ArrayList alOrderedINodes = zeroth_entry_node.getNode().getParentForSpecDrivenDisplay().getChildrenListForSpecDrivenDisplay(m_ctx, m_entry.getValidLocaleSet(), bCheckForLocale );

            // Groups are emitted in the spec's display order. Entry nodes whose node is not in
            // that list are left out of the result.
            ArrayList alOrdered = new ArrayList(lEntryNodes.size());
            for (int i = 0; i < alOrderedINodes.size(); i++)
            {
                Integer iNodeId = new Integer(((INode) alOrderedINodes.get(i)).getId());
                Collection c = (Collection) hmNodeIdToEntryNodes.get(iNodeId);
                if (c != null)
                    alOrdered.addAll(c);
            }
            return alOrdered;
    }
    
    


    /**
     * Check to see if the node is viewable for the view 
     *
     */
    protected boolean isEntryNodeVisible( EntryNode itemNode )
    {
        // Without a view every node is visible.
        if( null == getView() )
            return true;
        
        return getView().isPermissionAvailable(itemNode.getNode());
    }


    /**
     * Check to see if the node is editable for the view 
     *
     */
    protected boolean isEntryNodeEditable( EntryNode itemNode )
    {
		// Without a view every node is editable. With one, editability depends on the node id and
		// the entry.
		if( null == getView() )
			return true;
		return getView().isEditable(itemNode.getNode().getId(), itemNode.getEntry());
    }


	/**
	 * Applies a posted edit form to an entry. All posted leaf values are copied first, while the
	 * names still match the structure as rendered. Then the structural action in doit runs: adding
	 * or deleting an attribute instance, followed by rebuilding the ordering, or toggling
	 * inheritance override. Failures of those actions add a localized message to error_text
	 * instead of propagating.
	 */
	public static void setAttributeValues(IEntry item, HttpServletRequest request, AustinContext ctx, int iItemsCount, StringBuffer error_text, StringBuffer sRes, boolean bulk, ICtgView ctgView) throws AustinException
	{
            EntryNode itmNode = item.getMasterNode();
            checkItemAttr(item, itmNode, request, ctx, iItemsCount, error_text, sRes, bulk, ctgView);

            String doit = StringUtils.checkString(request.getParameter("doit"), "-1");
            if (doit.equals(sDOIT_ADD_ATTR) || doit.equals(sDOIT_DEL_ATTR))
            {
                try
                {
                    // Missing fields become empty strings, which makes parseInt throw. The catch
                    // below turns that into the error message.
                    String add_del_attr_id = StringUtils.checkString(request.getParameter("add_del_item_attr_id"), "");
                    String add_del_attr_order = StringUtils.checkString(request.getParameter("add_del_item_attr_order"), "");
                    String add_del_attr_parent_order = StringUtils.checkString(request.getParameter("add_del_item_attr_parent_order"), "");
                    if (doit.equals(sDOIT_ADD_ATTR)) 
                    {
                        // Add the new entry node to the entry and populate it
                        EntryNode newNode = addEntryNode(itmNode, itmNode.getEntry().getNode(Integer.parseInt(add_del_attr_id)), Integer.parseInt(add_del_attr_parent_order));
                        // The new node is populated with inheritance information only.
                        EntryPopulator entryPopulator = new EntryPopulator(ctx,/*user_settings*/false, /*msgs*/false, /*impls*/false,
                                                                           /*ui_attributes*/false, /*inheritance_info*/true);
                        entryPopulator.populateEntryNode(newNode);
                    } // end of add
                    else
                    {
                        // Deletes by node id and order; the parent order is read but not needed
                        // here.
                        delEntryNode(itmNode, Integer.parseInt(add_del_attr_id), Integer.parseInt(add_del_attr_order));
                    } // end of delete
                    // rebuild ordering of entry node structure 
                    itmNode.getEntry().rebuildOrdering();
                } 
                catch (Exception e) 
                {
                    // The stack trace is printed and the user sees a generic modification error.
                    e.printStackTrace();
                    String prompt = ctx.getMessage(ResourceList.ITEM_INFO_ERROR_MODIFYING_NUMBER).toString();
                    error_text.append(prompt);
                }
            } // end of sDOIT_ADD_ATTR || sDOIT_DEL_ATTR
            
            // Toggles whether the addressed node overrides its inherited value. Errors are
            // reported with the same message but without a stack trace.
            if ( doit.equals(sDOIT_INHERIT_OVERIDE) )
            {
                try
                {
                    String add_del_attr_id = StringUtils.checkString(request.getParameter("add_del_item_attr_id"), "");
                    String add_del_attr_order = StringUtils.checkString(request.getParameter("add_del_item_attr_order"), "");
                    String add_del_attr_parent_order = StringUtils.checkString(request.getParameter("add_del_item_attr_parent_order"), "");
                    
                    toggleInheritOveride(itmNode, add_del_attr_id, add_del_attr_order, add_del_attr_parent_order);
                } 
                catch (Exception e) 
                {
                    String prompt = ctx.getMessage(ResourceList.ITEM_INFO_ERROR_MODIFYING_NUMBER).toString();
                    error_text.append(prompt);
                }
            } // end of sDOIT_INHERIT_OVERIDE
            
       
	}// end of setAttributeValues
	
	
	// sets the posted values of the leaf nodes below the given entry node on the item
	private static void checkItemAttr(IEntry item, EntryNode itemnode, HttpServletRequest request, AustinContext ctx, int iItemsCount, StringBuffer error_text, StringBuffer sRes, boolean bulk, ICtgView ctgView ) throws AustinException
	{
            
            // Recurses through groups and handles only leaves; a root without children is skipped.
            Collection children = itemnode.getChildren();
            if (children != null && children.size() > 0)
            {
                Iterator it = children.iterator();
                while (it.hasNext())
                {
                    checkItemAttr(item, (EntryNode)it.next(), request, ctx, iItemsCount, error_text, sRes, bulk, ctgView);
                }
            }
            else if (!itemnode.isRoot())
            { // Leaf nodes only get processed
                // Rebuilds the field name used at render time. For example, in bulk mode with
                // count 3 it gives "ita3_12_0_2", and otherwise "ita_12_0_2".
                String pName = INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE + (bulk?iItemsCount+"":"") +"_" +  getUniqueEntryNodeString(itemnode);
                BasicTypeEnum enAttrType = itemnode.getNode().getAttrType();
                String paramValue = null;
                if (BasicTypeEnum.DATE_ENUM == enAttrType)
                {
                    // Date controls post their value under the field name plus "_date".
                    paramValue = request.getParameter(pName + "_date");
                } 
                else if (BasicTypeEnum.FLAG_ENUM == enAttrType)
                {
                    // security w.r.t. views
                    // if no view, then all values are good
                    // if field is permitted in the view, then allow modification
                    // otherwise ignore and act as if field doesn't exist
                	String value = StringUtils.checkString(request.getParameter(pName),"FALSE");
                	
                    // A missing checkbox parameter means "FALSE", because browsers post unchecked
                    // boxes not at all. A flag the view does not permit gets null, which leaves
                    // its value unchanged.
                    paramValue = ( (null != ctgView) && (!ctgView.isPermissionAvailable(itemnode.getNode()))) ? null : value; 
                } 
                else if (BasicTypeEnum.RELATIONSHIP_ENUM == enAttrType)
                {
                    // Relationship controls post a catalog id and a primary key under two suffixed
                    // names. Both must be present for the field to be handled at all.
                    String sCtgId = request.getParameter(pName + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX);
                    String sItmPK = request.getParameter(pName + RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX);
                    if (sCtgId != null && sItmPK != null)
                    {
                        // Either part empty clears the relationship.
                        if ("".equals(sCtgId) || "".equals(sItmPK))
                        {
                            paramValue = "";
                        }
                        else
                        {
                            // try to get spec of this
                            int spec_id = ctx.getCatalogMgr().getCatalogSpecById(Checks.checkCatalogId(sCtgId) );
                            // try to get the node
                            INode node = null;
                            // The target catalog's spec supplies the primary key node used to type
                            // the posted key.
                            if ( Checks.isSpecIdValid(spec_id) )
                            {
                                node = ctx.getCatalogMgr().getSpecById(spec_id).getPrimaryKeyNode(); 
                            }
                            // try to type the string
                            String sTypedItmPK = null;
                            try {
                                if ( node != null )
                                {
                                    // Converts the posted key to the key node's type and back to
                                    // its canonical string. A conversion failure clears the value
                                    // and adds a message naming the attribute and its type.
                                    sTypedItmPK = new AttrValue(sItmPK, node.getAttrType()).toString();
                                }
                            } 
                            catch (Exception e) 
                            {
                                paramValue = "";
                                error_text.append("Value of primary key given for "+itemnode.getNode().getName()+" does not conform to its type ("+node.getAttrType().toString(ctx)+").\n");
                            }
                            // The converted key must resolve to an item in the target catalog at
                            // the entry container's version.
                            if (node.getAttrType() != BasicTypeEnum.RELATIONSHIP_ENUM && sTypedItmPK != null)
                            {
                                // Still have to see if item queried actually belongs to the catalog
                                sItmPK = sTypedItmPK;
                                int iItemId = RelationshipCtrl.getItmId(ctx, Checks.checkCatalogId(sCtgId), sItmPK, item.getContainer().getVersionId());
                                if (Checks.isItemIdValid(iItemId))
                                {
                                    paramValue = iItemId+"";
                                }
                                else 
                                {
                                    // An unknown item clears the value and adds a localized
                                    // invalid-relationship message.
                                    paramValue = "";
                                    error_text.append(ctx.getMessage(ResourceList.CONTENT_INFO_INVALID_RELATIONSHIP,
                                    	new Object[]{itemnode.getNode().getName()+"."}).toString()+"\n");
                                }
                            }
                        }
                    } 
                    else
                    {
                        // A relationship control that posted nothing leaves the stored value
                        // alone.
                        paramValue = null;
                    }
                } 
                else
                {
                    paramValue = request.getParameter(pName);
                }
                // Null means the field was not posted or not permitted, so the attribute keeps its
                // value.
                if (null != paramValue) 
                {
                    AttrValue val;
                    // Numbers and currencies are converted from the user's locale format using the
                    // node's precision. If that conversion throws NumberFormatException, the raw
                    // text is kept through the other constructor.
                    if (enAttrType == BasicTypeEnum.NUMBER_ENUM || enAttrType == BasicTypeEnum.CURRENCY_ENUM)
                    {
                        try {
                            val = new AttrValue(ctx.getLocaleContext().getLocalizedValue(paramValue, itemnode.getNode().getPrecision()), 
                                                enAttrType, false);
                        } 
                        catch (NumberFormatException nfe) 
                        {
                            val = new AttrValue(paramValue, true, enAttrType);
                        }
                    }
                    else
                    {
                        //only number and currency values are localized
                        val = new AttrValue(paramValue, enAttrType, false);
                    }
                    
                    // Written by the node's exact path, so each instance updates its own value.
                    item.setAttributeValueUsingPath(itemnode.getExactPath(), val);
                }
            }
	} // end of checkItemAttr()
	
	
	private static EntryNode toggleInheritOveride(EntryNode itemnode, String attrId, String attrOrder, String attrParentOrder)  throws AustinException
    {
        // An empty id or parent order means there is nothing to toggle, and null is returned. The
        // order itself is not checked, so an empty order makes parseInt throw.
        if ("".equals(attrId) || "".equals(attrParentOrder))
        {
            return null;
        }
        else
        {
            int iAttrId = Integer.parseInt(attrId); 
            int iAttrOrder = Integer.parseInt(attrOrder); 
            // The node is found by id and order; the parent order only takes part in the emptiness
            // check.
            EntryNode entryNode = itemnode.getEntry().getEntryNode(iAttrId, iAttrOrder);
            
            // Flips the override state: an overriding node goes back to inheriting, and an
            // inheriting node starts to override.
            if ( itemnode.getEntry().bOveride(entryNode) )
            {
                    itemnode.getEntry().unsetOveride(entryNode);
            }
            else
            {
                itemnode.getEntry().setOveride(entryNode);
            }
            
            return entryNode;
        }
    } // end of toggleInheritOveride()
    

	/*
	* @param itemnode - active node
	* @param node - node-child which we want to be added to the active node
	* @param iAttrParentOrder - child order - the same as active node
	*/
	public static EntryNode addEntryNode(EntryNode itemnode, INode node, int iAttrParentOrder) throws AustinException
	{
            // Appends one new instance of the node under the given entry node and recursively
            // creates the minimum children of each new group. Without a node, without a parent, or
            // with a negative parent order, nothing happens and null is returned.
            EntryNode newEntryNode  = null;
               // make sure we have a node to process
            if ( (iAttrParentOrder >= 0) && ( null != node ) && ( null != itemnode ) )
            {
                // The new order equals the number of values already stored at the node path. For
                // example, two existing values give order 2, and none gives 0.
                String sPath = node.getPath();
                //Get item attribute value collection with specified path
                ArrayList attrs  = itemnode.getEntry().getAttributeValuesUsingPath(sPath);
                //set order to last value
                int attrOrder   = (null == attrs)? 0 : attrs.size();

                itemnode.getEntry().setAttributeValueUsingPath(itemnode.getExactPath(), (String)null);
                //add new node to the entry
                newEntryNode = itemnode.getEntry().getEntryNode(node.getId(), attrOrder);
                //now call addEntryNode for all the childs of the new node to be added
                INode[] child_nodes= node.getChildren();
                if (child_nodes != null) 
                {
                    for (int i = 0; i < child_nodes.length; i++) 
                    {
                        // Each child node gets at least one instance, or as many as its minimum
                        // occurrence. For example, a minimum of 3 creates three instances and a
                        // minimum of 0 or -1 creates one.
                        int min_occur = Math.max(child_nodes[i].getMinOccurrence(), 1);
                        for (int j = 0; j < min_occur; j++) 
                        {
                            // The new instance's order is passed as the parent order of its
                            // children.
                            addEntryNode(newEntryNode, child_nodes[i], attrOrder );
                        }
                    }
                }
            } 
            
            return newEntryNode;
	} // end of addEntryNode()

	/*
	* @param itemnode - active node
	* @param iAttrId - id of node-child which we want to be deleted to the active node
	* @param iAttrOrder - order of child node
	*/
	public static void delEntryNode(EntryNode itemnode, int iAttrId, int iAttrOrder) throws AustinException
	{
	    EntryNode entryNode;

	    // The target is found by node id and order within the whole entry.
	    entryNode = itemnode.getEntry().getEntryNode(iAttrId, iAttrOrder);
	   
	    // a non-leaf node that is the only instance among its siblings
	    // is kept and only its children are deleted
	    if ( ( entryNode == null) || (entryNode.getNode().isLeaf()) || (countSiblingInstances(entryNode)!=1) )
	    {
	        // Leaves, groups with several instances and nodes not found are deleted by id and
	        // order. A sole group instance is kept, and only its children are removed.
	        itemnode.getEntry().deleteAttributeValue(iAttrId, iAttrOrder);
	    }
	    else
	    {
	        // iterate over a copy since children are deleted from the original collection
                ArrayList children = new ArrayList();
                children.addAll(entryNode.getChildren());
                for (int i = 0; i < children.size(); i++) 
                {
                    EntryNode child = (EntryNode)children.get(i);
                    // Each child is removed by its own node id and order.
                    itemnode.getEntry().deleteAttributeValue(child.getId(), child.getOrder());
                }
	    }
	} // end of delEntryNode()
	
	/**
	 * Builds the tab layout into m_sbMainStuff. The header leaves tables open that the pane fills
	 * and the footer closes, so the three calls must stay in this order. An entry without
	 * top-level children renders nothing.
	 */
	protected void displayRootEntryNodeWithTab( boolean edit, boolean clone ) throws AustinException
	{
        EntryNode mrn = m_entry.getMasterNode();
        ArrayList Children = mrn.getChildren();
        if (Children != null && Children.size() > 0)
        { // Now display the children
            displayEntryHeader();
            displayEntryPane(edit);
            displayEntryFooter();
        }
        
	}
	
	/**
	 * Renders the leaf row with its hidden input included.
	 */
	public String displayCoreLeafEntryNode( EntryNode en, boolean edit ) throws AustinException
    {
	    return displayCoreLeafEntryNode(en, edit, true);
    }
	
	/**
	 * Returns a four-cell table row for one leaf: name, a button cell (help, inheritance entries,
	 * inherit toggle), the value cell from displayItemLeafNode, and a thin divider row. Returns an
	 * empty string when the node is null or the view does not permit it.
	 */
	public String displayCoreLeafEntryNode( EntryNode en, boolean edit, boolean displayHiddenField ) throws AustinException
	{
	    StringBuffer buf = new StringBuffer(5000);

	    //must check first to see if the entry node is viewable, based on attribute view
		if ( null!= en && ((null == getView()) || getView().isPermissionAvailable(en.getNode())))
		{
            // Rows start with an opening tr, so the caller must place the result inside a table.
            buf.append("                    <tr bgcolor='#e4e4e4'>");
            buf.append("                     <td style='padding-left:2'>");
            buf.append("                      <font size='1'><b>"+getNameOrDisplayName(en.getNode())+"</b></font>");
            buf.append("                     </td>");
            buf.append("                     <td>");
            buf.append("                      <table border=0 cellspacing=0 cellpadding=0><tr><td>"+(null == en ? "" : getHelpLink(m_ctx, en.getNode()))+
                    "</td><td>" + (en.getNode().isNonPersisted() ? "" : getInheritViewEntries(en)));
            buf.append("</td><td>");
            // The inherit toggle appears only in edit mode for nodes that can override an
            // inherited value.
            if ( edit && canOverideInherited(en) )
                buf.append( getInheritOverideButton(en, edit) );
            buf.append("</td></tr></table>");
            buf.append("                     </td><td colspan='2'>");

            // Only the value cell of displayItemLeafNode is used; its name cell is replaced by the
            // plain name above.
            buf.append(displayItemLeafNode(en, edit, displayHiddenField)[1]);
            buf.append("                     </td>");
            buf.append("                     </tr>");
            buf.append("                     <tr bgcolor='#949494'><td colspan='4'></td></tr>");
		}
		
		return buf.toString();
	}

	/**
	 * Draws the tab strip, one cell per tab with cap and separator images chosen from the active
	 * tab's position. Inactive tabs submit submit_change_tab_form with their index. Up to five
	 * tabs fit in one row. With more, tabs 0 to 4 go in the first row, the rest in a second row,
	 * and the image names switch to the 1row and 2row variants.
	 */
	protected void displayEntryHeaderTabs() 
	{
	    
            int paneCount = getView().getTabsCount();
            // tabs from this index on go into a second row
            int dropRowIndex = 5;
            
            // For example, five tabs fit in one row, while six use two rows.
            if (paneCount < dropRowIndex+1)
            {
                m_sbMainStuff.append("  <tr height='19'><td>");
                m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");
                for (int tabIndex = 0; tabIndex < paneCount; tabIndex++)
                {
                    m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
                    String tabBackground = "";
                    // The active tab uses the selected background, and its left edge image depends
                    // on whether it is the first tab.
                    if ( m_iActiveTab == tabIndex)
                    {
                        tabBackground = "bgcolor='#c1ccde' background='/images/hpdemo/tab_selected_background.gif'";
                        if ( tabIndex==0 ){ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_selected.gif' width='6' height='19'></td>"); }else{ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_selected.gif' width='10' height='19'></td>");}
                    }
                    else
                    {
                        tabBackground = "background='/images/hpdemo/tab_unselected_background.gif'";
                        // An inactive tab's left edge depends on its neighbour: the first tab gets
                        // a left cap, a tab right after the active one gets the
                        // selected-to-unselected separator, and any other tab gets the plain
                        // separator.
                        if ( tabIndex==0 ){ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_unselected.gif' width='6' height='19'></td>"); }else if ( m_iActiveTab == tabIndex-1){ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_selected_unselected.gif' width='10' height='19'></td>");}else{m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_unselected.gif' width='7' height='19'></td>");}                 }
                    if ( m_iActiveTab == tabIndex)
                    {
                        m_sbMainStuff.append("<td nowrap rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
                        m_sbMainStuff.append("      ");
                        m_sbMainStuff.append("      <font color='#000000' size=2><b>");
                    }
                    else
                    {
                        // Only inactive tabs are clickable; clicking one posts the form with the
                        // new tab index.
                        m_sbMainStuff.append("<td nowrap style='cursor:hand' onClick='submit_change_tab_form("+tabIndex+"); return false;' rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
                        m_sbMainStuff.append("      ");
                        m_sbMainStuff.append("      <font color='#ffffff' size=1><b>");
                        
                    }
                    
                    m_sbMainStuff.append(((CtgTab)getView().getTabs().get(tabIndex)).getTabName());
                    m_sbMainStuff.append("      </b></font>");
                     m_sbMainStuff.append("      ");
                    m_sbMainStuff.append("&nbsp;</td>");
                    // The right cap follows the last tab only.
                    if ( tabIndex == getView().getTabsCount()-1 )
                    {
                        m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
                        if ( m_iActiveTab == tabIndex)
                            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_selected.gif' width='6' height='19'></td>");
                        else
                            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_unselected.gif' width='6' height='19'></td>");
                    }
                }
                // A filler cell stretches the rest of the strip, followed by three one-pixel lines
                // that form the bottom edge.
                m_sbMainStuff.append("      <td height='16' width='100%'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
                m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end.gif' width='2' height='19'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    <tr> ");
                m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    <tr> ");
                m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    <tr> ");
                m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    </table>");
                m_sbMainStuff.append("  </td></tr>");
            }
            else
            {
                
	            m_sbMainStuff.append("  <tr height='19'><td>");
	            m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");
	            boolean bFirstRow = true;
	            for (int tabIndex = 0; tabIndex < paneCount; tabIndex++)
	            {
	            	// At index 5 the first row is closed with its own end image and edge lines,
	            	// and a new row table is opened.
	            	if ( tabIndex == dropRowIndex )
	            	{
	            		bFirstRow = false;
	            		m_sbMainStuff.append("      <td height='16' width='100%'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
                        m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end_1row.gif' width='2' height='19'></td>");
                        m_sbMainStuff.append("    </tr>");
                        m_sbMainStuff.append("    <tr> ");
                        m_sbMainStuff.append("      <td height='1' bgcolor='#627792'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                        m_sbMainStuff.append("    </tr>");
                        m_sbMainStuff.append("    <tr> ");
                        m_sbMainStuff.append("      <td height='1' bgcolor='#4a627f'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                        m_sbMainStuff.append("    </tr>");
                        m_sbMainStuff.append("    <tr> ");
                        m_sbMainStuff.append("      <td height='1' bgcolor='#3a5372'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                        m_sbMainStuff.append("    </tr>");
                        m_sbMainStuff.append("    </table>");
                        m_sbMainStuff.append("  </td></tr>");
                        m_sbMainStuff.append("  <tr height='19'><td>");
                        m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");
	            	}
	            	
	                m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
	                String tabBackground = "";
	                if ( m_iActiveTab == tabIndex)
	                {
	                    // The image name takes "1" or "2" from the row the tab is in.
	                    tabBackground = "bgcolor='#c1ccde' background='/images/hpdemo/tab_selected_background_"+((bFirstRow)?"1":"2")+"row.gif'";
	                    if ( ((tabIndex!=0)&&(tabIndex!=dropRowIndex)) ){ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_selected_"+((bFirstRow)?"1":"2")+"row.gif' width='10' height='19'></td>");}else{ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_selected_"+((bFirstRow)?"1":"2")+"row.gif' width='6' height='19'></td>");}
	                }
	                else
	                {
	                    tabBackground = "background='/images/hpdemo/tab_unselected_background_"+((bFirstRow)?"1":"2")+"row.gif'";
	                    // Index 0 and index 5 each start a row, so both get a left cap instead of
	                    // a separator.
	                    if ( ((tabIndex!=0)&&(tabIndex!=dropRowIndex)) ){ if ( m_iActiveTab == tabIndex-1){ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_selected_unselected_"+((bFirstRow)?"1":"2")+"row.gif' width='10' height='19'></td>");}else{m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_unselected_"+((bFirstRow)?"1":"2")+"row.gif' width='7' height='19'></td>");} }else{ m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_unselected_"+((bFirstRow)?"1":"2")+"row.gif' width='6' height='19'></td>"); }
	                }
	                if ( m_iActiveTab == tabIndex)
	                {
	                    m_sbMainStuff.append("<td nowrap rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
	                    m_sbMainStuff.append("      ");
	                    m_sbMainStuff.append("      <font color='#000000' size=2><b>");
	                }
	                else
	                {
	                    m_sbMainStuff.append("<td nowrap style='cursor:hand' onClick='submit_change_tab_form("+tabIndex+"); return false;' rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
	                    m_sbMainStuff.append("      ");
	                    m_sbMainStuff.append("      <font color='#ffffff' size=1><b>");
	                    
	                }
	                
	                m_sbMainStuff.append(((CtgTab)getView().getTabs().get(tabIndex)).getTabName());
	                m_sbMainStuff.append("      </b></font>");
	                 m_sbMainStuff.append("      ");
	                m_sbMainStuff.append("&nbsp;</td>");
	                // A right cap closes each row: after index 4 and after the last tab.
	                if ( (tabIndex == getView().getTabsCount()-1) || (tabIndex == dropRowIndex-1))
	                {
	                    m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
	                    if ( m_iActiveTab == tabIndex)
	                        m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_selected_"+((bFirstRow)?"1":"2")+"row.gif' width='6' height='19'></td>");
	                    else
	                        m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_unselected_"+((bFirstRow)?"1":"2")+"row.gif' width='6' height='19'></td>");
	                }
	            }
	            m_sbMainStuff.append("      <td height='16' width='100%' background='/images/hpdemo/tab_end_back_2row.gif'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
                m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end_2row.gif' width='2' height='19'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    <tr> ");
                m_sbMainStuff.append("      <td height='1' bgcolor='#7992b1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    <tr> ");
                m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    <tr> ");
                m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                m_sbMainStuff.append("    </tr>");
                m_sbMainStuff.append("    </table>");
                m_sbMainStuff.append("  </td></tr>");
	    }
    	}
	
	
	
	/**
	 * Opens the outer table, whose size follows the window through IE expression styles, draws the
	 * tab strip, and leaves cell tabcontents open for displayEntryPane. displayEntryFooter closes
	 * what is opened here.
	 */
	protected void displayEntryHeader() 
    {
            m_sbMainStuff.append("<table border='0' cellspacing='0' cellpadding='0'><tr>");
    	    m_sbMainStuff.append("<td id='tabstable' style='width=expression(document.body.clientWidth-50); height=expression(document.body.clientHeight-140)'>"); 
            m_sbMainStuff.append("<table width='100%' border='0' cellspacing='0' cellpadding='0'>");
            m_sbMainStuff.append("    <tr height='19'><td>");
            m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");
            
            displayEntryHeaderTabs();
            
            m_sbMainStuff.append("      <td height='16'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
            m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end.gif' width='2' height='19'></td>");
            
            
            m_sbMainStuff.append("    </tr>");
            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");
            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");
            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");
            m_sbMainStuff.append("    </table>");
            m_sbMainStuff.append("    </td></tr><tr> ");
            m_sbMainStuff.append("      <td>");
            m_sbMainStuff.append("        <table width='100%' border='0' cellspacing='0' cellpadding='1' bgcolor='#7992B1'>");
            m_sbMainStuff.append("          <tr>");
            m_sbMainStuff.append("            <td id='tabcontents'>");
    }
    
    /**
     * Closes the cell, rows and tables opened by displayEntryHeader and adds the bottom border
     * strip.
     */
    protected void displayEntryFooter()
    {
        m_sbMainStuff.append("            </td>");
        m_sbMainStuff.append("          </tr>");
        m_sbMainStuff.append("        </table>");
        m_sbMainStuff.append("      </td>");
        m_sbMainStuff.append("    </tr>");

        m_sbMainStuff.append("    <tr><td>");
        
        m_sbMainStuff.append("  <table width='100%' border='0' cellspacing='0' cellpadding='0'>");
        m_sbMainStuff.append("    <tr height='3' bgcolor='#7992B1'> ");
        m_sbMainStuff.append("      <td width='6' height='3'><img border='0'  src='/images/hpdemo/tab_bottom_left.gif' width='6' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td width='2' height='3' align='right'><img border='0'  src='/images/hpdemo/tab_bottom_right.gif' width='2' height='3'></td>");
        m_sbMainStuff.append("    </tr>");
        m_sbMainStuff.append("  </table>");
        
        m_sbMainStuff.append("</td></tr></table>");
        
        m_sbMainStuff.append("</td>");
        m_sbMainStuff.append("</tr></table>");
        
        
    } // end of displayEntryFooter()
    
    
    /**
     * Hook for subclasses to fill the bar above the pane; it adds nothing here.
     */
    protected void displayEntryPaneHeaderTopRow(boolean edit)  throws AustinException
    {
    }


    /**
     * Hook for subclasses to render the fake tab's content; it adds nothing here.
     */
    protected void displayExtraTabStuff( boolean edit ) throws AustinException
    {
    }

	/**
	 * Replaces the full-path block; null removes its row from the pane.
	 */
	public void setEntryPaneFullpathInfo(StringBuffer sb)
	{
        m_sbEntryPaneFullpathInfo = sb;
	}

    /* displays tabs and their corresponding details */
    public void displayEntryPane(boolean edit) throws AustinException
    {
        // Lays out the pane for the active tab: optional path and extra rows, then the tab's
        // attributes. It writes a fake tab's content through displayExtraTabStuff and shows a
        // no-attributes message when nothing was rendered.
        m_sbMainStuff.append("            <table width='100%' border='0' cellspacing='0' cellpadding='0' bgcolor='#b4b4b4'>");
        m_sbMainStuff.append("              <tr>");
        m_sbMainStuff.append("                <td bgcolor='#CCD7EB' height='20' style='padding-bottom:1'>");
        // A subclass's bar content lands inside this cell.
        displayEntryPaneHeaderTopRow(edit);
        m_sbMainStuff.append("                </td>");
        m_sbMainStuff.append("              </tr>");
        m_sbMainStuff.append("              <tr><td bgcolor='#646464'><td><tr>");
        m_sbMainStuff.append("              <tr>");
        m_sbMainStuff.append("    <td valign='top' bgcolor='#ffffff'>");

        // A scrolling div whose size follows the window through IE expression styles.
        m_sbMainStuff.append("    <div id='hpdiv' style='position:relative; width=expression(document.body.clientWidth-25); height=expression(document.body.clientHeight-130); z-index:1; overflow:auto; top:0; left:0'>");
        // An out-of-range tab shows only blank paragraphs.
        if (m_iActiveTab >= 0 && m_iActiveTab < getView().getTabsCount())
        {
            m_sbMainStuff.append("             <table width='100%' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'>");

            
            if (m_sbEntryPaneFullpathInfo != null)
            {
                m_sbMainStuff.append("                 <tr><td style='padding:2; padding-bottom:2'>");
            
                m_sbMainStuff.append("" + m_sbEntryPaneFullpathInfo.toString() +"");
                
                m_sbMainStuff.append("                 </td></tr>");
            }
            
            if (m_sbEntryPaneTopExtra != null)
            {
                m_sbMainStuff.append("                 <tr><td style='padding:2; padding-bottom:2'>");
            
                m_sbMainStuff.append("" + m_sbEntryPaneTopExtra.toString() +"");
                
                m_sbMainStuff.append("                 </td></tr>");
            }
            if (m_sbEntryPaneUOMExtra != null)
            {
                m_sbMainStuff.append("                 <tr><td style='padding:2; padding-bottom:2'>");
            
                m_sbMainStuff.append("" + m_sbEntryPaneUOMExtra.toString() +"");
                
                m_sbMainStuff.append("                 </td></tr>");
            }


            CtgTab displayPane = (CtgTab) getView().getTabs().get(m_iActiveTab);
            
            ArrayList attrs = displayPane.getOrderedTabRow();
            
            // The fake tab has no attribute rows of its own; subclasses draw it.
            if( CtgTab.FAKE_TAB_ID == displayPane.getTabId() )
            {
                displayExtraTabStuff(edit);
            }
            else if (attrs != null && attrs.size() > 0)
            {
                boolean attributeAdded  = false;
                /* build the complete display table */
                
                m_sbMainStuff.append("                 <tr><td style='padding:2'>");
                m_sbMainStuff.append("                   <table border=0 cellspacing=0 cellpadding=0 width='100%' bgcolor='#e4e4e4' style='border-style:solid; border-width:1; border-color:646464'");
                
                ArrayList alNodes = new ArrayList(attrs.size());
                HashMap hmNodeIdToFlag = new HashMap(attrs.size());

                // first, build up the set of specs to prefetch
                // so that they can be read in bulk.
                Set prefetchSpecs = new HashSet();
                // Each spec id is collected once in the set, so the following bulk fetch reads
                // every spec once instead of once per row.
                for (int attribIndex = 0; attribIndex < attrs.size(); attribIndex++)
                {
                    CtgTabRow attr = (CtgTabRow) attrs.get(attribIndex);
                    int specIdToPreFetch = attr.getSpecId();
                    prefetchSpecs.add("" + specIdToPreFetch);
                }
                // prefetch the specs!
                m_ctx.getCatalogMgr().bulkGetSpecs(prefetchSpecs, m_entry.getVersionId());

                for (int attribIndex = 0; attribIndex < attrs.size(); attribIndex++)
                {
                    CtgTabRow attr = (CtgTabRow) attrs.get(attribIndex);
                    
                    ISpec spc = m_ctx.getCatalogMgr().getSpecById(attr.getSpecId());
                    if( null != spc  )
                    {
                        INode nod = spc.getINode(attr.getNodeId());
                        // Root nodes are always kept, as starting points for the walk. Other nodes
                        // are kept only when the view permits them. Each kept node records whether
                        // its row is tabular, "T", or not, "F".
                        if( (null != nod) && (nod.isRoot() || (getView().isPermissionAvailable(nod))) )
                        {
                            alNodes.add(nod);
                            hmNodeIdToFlag.put(nod.getId() + "", (attr.getDisplayTabular()? "T" : "F"));
                        }
                    }
                }
                
                
                // Only root nodes start a render. The nodes after a root in alNodes serve as its
                // filter, so the tab rows must list every node right after its root.
                // displayNodeWithFilter stops at the first node outside the root's path.
                for (int j = 0; j < alNodes.size(); j++)
                {
                    INode nodeToDisplay = (INode)alNodes.get(j);
                    if ( nodeToDisplay.isRoot() )
                    {
                        // Each root can have several entry nodes, and each one is rendered
                        // separately.
                        ArrayList entryNodeToDisplay = m_entry.getMasterNode().getEntryNodes(nodeToDisplay.getPath()); //returns arraylist or null
                        
                        if ( null != entryNodeToDisplay)
                        {
                            for (int ii = 0; ii < entryNodeToDisplay.size(); ii++)
                            {
                                // Rendering starts in non-tabular mode at depth 0, with the filter
                                // position just after the root.
                                String displayString = displayNodeWithFilter((EntryNode)(entryNodeToDisplay.get(ii)), edit, alNodes, j+1, 0, hmNodeIdToFlag, false);
                                if ( displayString!="" )
                                {
                                    m_sbMainStuff.append("<tr>" + "" + displayString + "" + "<tr>");
                                    attributeAdded = true;
                                }
                            }
                        }
                    }
                } 
                // Shown when no root produced any output.
                if(!attributeAdded)
                {
                    m_sbMainStuff.append("<tr><td>"+ m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ATTRIBUTES_TO_DISPLAY).toString()+ "</td></tr>");
                }
                m_sbMainStuff.append("                   </table>");
                m_sbMainStuff.append("                 </td></tr>");
            }
            // there are no entries found to display
            else
            {

                m_sbMainStuff.append("<tr><td>"+ m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ATTRIBUTES_TO_DISPLAY).toString()+ "</td></tr>");
            } 
            m_sbMainStuff.append("             </table>");

        }
        else
        {
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
        }
        m_sbMainStuff.append("    </div></td>");

        m_sbMainStuff.append("            </tr></table>");
    } // end of displayEntryPane()

	// get Add Button / Delete Button for attributes in the display
	// create help link if possible
	protected String getExtraDisplayButtonsTab(EntryNode in, boolean edit) throws AustinException
	{
        // Collects the per-node buttons for the tab layout: add, delete, help link, inherit toggle
        // or spell check, and inheritance entries. It returns an empty string when none applies,
        // so the caller adds no empty toolbar.
        INode node = in.getNode();
        
        String helpLink = getHelpLink2(m_ctx, in);
        String inheriViewEntries = node.isNonPersisted() ? "" : getInheritViewEntries(in);
        
        
        // The help link is dropped in edit mode for non-overridable nodes when help text is always
        // shown, as in getDisplayName.
        String ret = "" +
            (edit && canAddMoreValues(in) ? "<td>" + getAddButton(in) + "</td>" : "") +
            (edit && canDelMoreValues(in) ? "<td>" + getDelButton(in) + "</td>" : "") +
            ("".equals(helpLink) || (edit && !canOverideInherited(in) && m_alwaysDisplayHelpText) ? "" : "<td>" + helpLink + "</td>");
            
            // The inherit toggle takes precedence over spell check, which needs an editable string
            // node and the spell_check setting "true".
            if ( edit )
            {
            	if ( canOverideInherited(in) )
            	{
                        ret += "<td>" + getInheritOverideButton(in, edit) + "</td>";
            	}
                    else if( (node.getAttrType() != null) && (node.getAttrType().num == BasicTypeEnum.STRING_ENUM.num) )
                    {
                        if ( node.isEditable() )
                        {
                            if (Configuration.getValue("spell_check").equals("true"))
                            {
                            	ret += "<td>" + getSpellCheckBtn(in) + "</td>";
                            }
                        }
                    }
            }

        ret += ("".equals(inheriViewEntries) ? "" : "<td>" + inheriViewEntries + "</td>");
        
        if ( "".equals( ret ) )
        	return ret;
        
        return
            "<table width='100%' bgcolor='d4d4d4' cellspacing='0' border='0' cellpadding='2'>" +
                "<tr>"+
                    ret +
                    "<td width=100%></td>" +
                "</tr>" +		
            "</table>";
    }


	//general name of an entry node. this method will be overidden in appropriate subclass
	protected String getDisplayNameTab(EntryNode in, boolean edit) throws AustinException
	{
	    // Builds the name cell for the tab layout: the name with a tooltip showing the last
	    // modifier and modification time, then the validation icon, then the attribute HTML.
	    INode node = in.getNode();
	    
	    String name = node.getName();
	    boolean required =   isRequired(in);
	    String htmlForAttrib = node.getHTMLForAttributes(m_ctx, required);
	    String htmlForInvalid = "";

	    // get invalid attributes
            if (invalidAttribs != null)
            {
                ArrayList errForNode = ValidationError.getValidationErrorsForEntry(invalidAttribs, in);
                if (errForNode != null && errForNode.size() > 0)
                {
                    htmlForInvalid += "<td><img src=/images/rendering/state_validation_failed.gif width=20 height=18 border=0></td>";
                }
            }

	    // if locale node, we want a slightly different name
	    if (node.isLocaleNode())
	    {
                // A locale node uses its display name. Without one, it uses the parent name and
                // the locale name in the user's locale, unlike getNameOrDisplayName, which uses
                // the default locale.
                name = node.getDisplayName();

                if (StringUtils.isEmpty(name))
                {
                    Locale loc = node.getLocale();

                    if (null != loc)
                    {
                        name = node.getParent().getName() + " (" + loc.getDisplayName(m_ctx.getLocaleContext().getLocale()) + ")";
                    }
                }
	    }

	    // A null value leaves the tooltip's user and time empty.
	    AttrValue value = in.getValue();
        	
	    name = 
	    "<map title='" +  
            	    m_ctx.getMessage(ResourceList.CONTENT_INFO_MODIFIED_BY)+
	    "&nbsp;"+(value == null ? "" : Utils.getUserNameById(m_ctx, value.getModUserId())) +
	    "\n"+
            	    m_ctx.getMessage(ResourceList.CONTENT_INFO_MODIFIED_ON)+
	    "&nbsp;"+(value == null ? "" : (value.getModTime() == null ? "" : value.getModTime()+"")) +
	    "'>" + ""+
	    name + "&nbsp;"+""+
	    "</map>";

	    return 
	    "" + name + "&nbsp;"+""+htmlForInvalid+ "&nbsp;"+""+ htmlForAttrib+"&nbsp;";
    	}

	

        
	 /*
	  * Returns the html of the given entry node and its descendants that are in the filter.
	  * Nodes flagged as tabular are displayed as a table with one row per instance.
	  */
	protected String displayNodeWithFilter(EntryNode nodeToDisplay, boolean edit, ArrayList filter, int startAt, int depth, HashMap hmNodeIdToFlag, boolean displayTabular) throws AustinException
	{
	    /* parameters are
	     * nodeToDisplay - the node to display an entry for on the details page, may not be a "root node"
	     * filter - collection of nodes that we can search to see if we can display the node or not
	     * startAt - where to start in the arraylist
	     */
        boolean bNewEdit = (       !nodeToDisplay.getNode().isGrouping()
                                && !nodeToDisplay.getNode().isRoot()
                            ) ? edit && isEntryNodeEditable(nodeToDisplay) : edit; 

        // Grouping and root nodes pass the edit flag through unchanged. Any other node is also
        // limited by the view's editability.
        StringBuffer returnBuffer = new StringBuffer(5000);
        
        ArrayList children = nodeToDisplay.getChildren();
        // A node without children is drawn as a leaf: a name and buttons column, then the value
        // divs from displayItemLeafNode, without a hidden input.
        if (null == children || children.size() == 0)
        {
            String[] values = displayItemLeafNode(nodeToDisplay, bNewEdit, false);
            returnBuffer.append("<td " + "" + "valign='top'>" + "<table border='0' cellspacing='0' cellpadding='1' bgcolor='ffffff' width='100%'>" + "<tr>");  // name + value
            // In tabular mode the names are already in the title row, so only the value cell is
            // drawn.
            if (!displayTabular)
            {
                //don't want to display name in the same table if tabular
                returnBuffer.append("<td valign='top' width='150' style='border-right-style:solid; border-right-width:1; border-right-color:9a9b9b'><table border='0' cellspacing='0' cellpadding='1' width='100%' height='100%'><tr><td valign='top'>" + getDisplayNameTab(nodeToDisplay, bNewEdit) + "</td></tr>");  // name + value
                returnBuffer.append("<tr><td valign='bottom'>" + getExtraDisplayButtonsTab(nodeToDisplay, bNewEdit) + "</td></tr></table></td>");   // editing stuff (add/del)
            }
            
            returnBuffer.append("<td>" + values[1] + "</td>");
            returnBuffer.append("</tr></table></td>");
        }
        else
        { // node contains children
            // Tabular layout applies only when the caller is tabular and this node is flagged "T".
            // The node's own buttons then take the first cell of the row.
            boolean newDisplayTabular =  displayTabular && 
                                         ("T".equals(hmNodeIdToFlag.get(nodeToDisplay.getId() + "")));
            
            if (newDisplayTabular) 
            {
                returnBuffer.append("<tr><td valign='top' bgcolor='e4e4e4'>" + getExtraDisplayButtonsTab(nodeToDisplay, bNewEdit) + "</td>");
            } 
            else 
            {
                // A non-tabular group opens a nested table with a title bar, a button column and
                // an inner table for its children.
                returnBuffer.append("<td><table border='0' cellpadding='1' cellspacing='0' width='100%'>");  //OPEN NEW TABLE !!!
                if (!displayTabular)
                {
                    returnBuffer.append("<tr bgcolor='646464'><td colspan='2' style='border-bottom-style:solid; border-bottom-width:1; border-bottom-color:000000; color:ffffff;'><b>" + getDisplayNameTab(nodeToDisplay, bNewEdit) + "</b></td></tr>");  // name + value
                }
                returnBuffer.append("<tr><td align='left' valign='top' bgcolor='c4c4c4' style='padding-left:5'>");
                returnBuffer.append(getExtraDisplayButtonsTab(nodeToDisplay, bNewEdit));
                returnBuffer.append("</td><td width=100%><table width='100%' border='0' cellspacing='1' cellpadding='0' bgcolor='9a9b9b'>");  //OPEN NEW TABLE !!!
            }

            /* iterate through filter and process all the children of this node */
            for (int x = startAt; x < filter.size(); x++)
            {
                // Walks the filter from startAt. Only nodes whose path starts with this node's
                // path belong to it, and the walk stops at the first one that does not; for
                // example, "/a/c" ends the walk for node "/a/b".
                INode nod = (INode)filter.get(x);
                // a node outside this node's path ends the processing
                if (!nod.getPath().startsWith(nodeToDisplay.getPath()))
                {
                    break;
                }
                else
                { 
                    // Only visible direct children of this node are drawn at this level; deeper
                    // nodes are reached by the recursive calls.
                    if (!nod.isHidden() && (nod.getParent().getId() == nodeToDisplay.getId()))
                    {
                        // Each filter child draws all its entry node instances, either as rows of
                        // one table with a column title row or one after another.
                        boolean showTabularFormat = "T".equals( hmNodeIdToFlag.get(nod.getId() + "") );
                        boolean displayTitle = true;
						HashMap newMap = hmNodeIdToFlag;
                        
                        /* display every child entry node of this filter node */
                        for (int y = 0; y < children.size(); y++)
                        {
                            // Both branches of the background choice use white, so rows do not
                            // alternate colour.
                            boolean oddEven = ((0 == (y%2)) ? true : false);
                            
                            EntryNode child = (EntryNode)children.get(y);
                            
                            // Entry nodes are matched to the filter node by id, which keeps the
                            // filter's order rather than the children's.
                            if (child.getId() == nod.getId())
                            { // child found, must now display
                                if (showTabularFormat)
                                {
                                    /* title row for the first found node */
                                    if (displayTitle)
                                    {
                                        // The title row is written once, before the first
                                        // instance, with one heading per visible direct child of
                                        // the node.
                                        returnBuffer.append("<tr>");
                                        returnBuffer.append("<td><table border='0' cellspacing='0' cellpadding='1' bgcolor='e4e4e4' width='100%'><tr>");  // name + value
                                        
                                        /* now to display the title of this tabular format */
                                        returnBuffer.append("<td colspan='2' align='left' valign='top' bgcolor='b1bbcc'>");  // name + value
                                        returnBuffer.append("<b>&nbsp;&nbsp;&nbsp;"+nod.getName()+"</b>");
                                        returnBuffer.append("</td></tr><tr><td align='left' valign='top' nowrap bgcolor='b1bbcc'>&nbsp;&nbsp;</td>");
                                        returnBuffer.append("<td width='100%'><table border='0' cellspacing='1' cellpadding='0' bgcolor='b0b0b0' width='100%'><tr>");

                                        returnBuffer.append("<td bgcolor='d0d0d0'>&nbsp;&nbsp;&nbsp;</td>");
                                        // Scans the filter from the node's position for its direct
                                        // children and stops at the first node outside its path.
                                        for (int z = x; z < filter.size(); z++)
                                        {
                                            INode titleNod = (INode)filter.get(z);
                                            if (!titleNod.getPath().startsWith(nod.getPath()))
                                            { // have moved throughout all the nodes with this path
                                                break;
                                            }
                                            else if (!titleNod.isHidden() && (titleNod.getParent().getId() == nod.getId()))
                                            { // display the name of each of the children in the title
                                                returnBuffer.append("<td bgcolor='d0d0d0'>"+ titleNod.getName() + "</td>");
                                            }
                                        }
                                        returnBuffer.append("</tr>");
                                    }
                                    /* create a new filter for the node and continue processing */
                                    newMap = new HashMap();
                                    // The new map flags only this node, so its own children do not
                                    // turn tabular unless they are flagged again.
                                    newMap.put(nod.getId() + "", "T");
                                    // Each instance becomes one row of the table, with display in
                                    // tabular mode from depth 0.
                                    returnBuffer.append(displayNodeWithFilter(child, edit, filter, x, 0, newMap, true));
                                    displayTitle = false;   // only display title once
                                }
                                else
                                { // not tabular - display using normal method
                                    // Consecutive instances of the same node share one cell
                                    // holding an inner table. For example, children [a0, a1, b0]:
                                    // a0 opens the cell, a1 continues it, and the cell closes
                                    // before b0.
                                    if ( (!newDisplayTabular) || ( (y!=0) && ( ((EntryNode)children.get(y-1)).getId() == child.getId() ) ) )
                                    {
                                        returnBuffer.append("<tr bgcolor='"+ (oddEven?"ffffff":"ffffff") +"'>");
                                    }
                                    if ( (y==0) || ( ((EntryNode)children.get(y-1)).getId() != child.getId() ) )
                                    {
                                        returnBuffer.append("<td bgcolor='"+ (oddEven?"ffffff":"ffffff") +"'>"
                                           +"<table border=0 cellspacing=0 cellpadding=0 width=100%><tr>");
                                    }

                                    // Non-tabular children get one more level of depth and keep
                                    // the current flag map.
                                    returnBuffer.append(displayNodeWithFilter(child, edit, filter, x, depth+1, newMap, newDisplayTabular));
                                    
                                    if ( ((y+1)==(children.size())) || ( ((EntryNode)children.get(y+1)).getId() != child.getId() ) )
                                    {
                                        returnBuffer.append("</tr></table></td>");
                                    }
                                    // In tabular mode the row closes only between consecutive
                                    // instances of the same node.
                                    if ( (!newDisplayTabular) || ( ((y+1)!=(children.size())) && ( ((EntryNode)children.get(y+1)).getId() == child.getId() ) ) )
                                    {
                                        returnBuffer.append("</tr>");
                                    }
                                }
                            }
                        }
                        // Closes the tables opened by the title row, only when a tabular title was
                        // written.
                        if (!displayTitle)
                        {
                            returnBuffer.append("</table></td></tr></td></tr></table></td></tr>");  //CLOSE OF OPEN !!!
                        }
                    }
                }
            }

            // Closes the row of a tabular group, or the two nested tables of a normal group.
            if (newDisplayTabular) 
            {
                returnBuffer.append("</tr>");  //CLOSE OF OPEN !!!
            }
            else
            {
                returnBuffer.append("</table></td></tr></table>");
            }
        }
        return returnBuffer.toString();
	}
	
	
        
        /**
         * True only when a view exists and it asks for tabs.
         */
        public boolean isTabView()
        {
            return ( (null != getView()) && (getView().isUseTabs()) );
        }
        
        public ICtgView getView()
        {
            return m_ctgView;
        }
        
        
        /**
         * Replaces the top extra block; null removes its row from the pane.
         */
        public void setEntryPaneTopExtra(StringBuffer sb)
        {
            m_sbEntryPaneTopExtra = sb;
        }
        
        /**
         * Accepts the buffer but does not keep it.
         */
        public void setEntryPaneViewInfoExtra(StringBuffer sb)
        {
        }

        public void setEntryPaneCtrInfoExtra(StringBuffer sb)
        {
        }
        
        /**
         * Replaces the unit-of-measure block; null removes its row from the pane.
         */
        public void setEntryPaneUOMExtra(StringBuffer sb)
        {
            m_sbEntryPaneUOMExtra = sb;
        }

        /**
         * Tab-layout version of the preview control. It returns a small table with a select named
         * script_name_st and a preview button. Unlike getPreviewEntryCtrl, it uses the main form,
         * and its button calls submit_preview_entry_form_st, which appendJS adds only in tab view.
         * Returns an empty string when the container has no preview scripts.
         */
        public String getPreviewEntryCtrl2() throws AustinException
        {
            m_ctx.getPerfLog().begin("Display Preview Entry Ctrl");
            
            StringBuffer sb = new StringBuffer();

            // get the preview scripts of the container for the user to choose from.
            String[] values = m_container.getPreviewScriptNames();
            if ( (values != null) && (values.length > 0) )
            {
                SelectInputCtrl selectScriptCtrl = new SelectInputCtrl(m_ctx, "script_name_st", values);
                selectScriptCtrl.setNoneOptionIncluded(false);
                if (m_preview_script_path != null && !"".equals(m_preview_script_path))
                {
                  selectScriptCtrl.setValue(m_preview_script_path);
                }
                sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><td nowrap>"+selectScriptCtrl.toString());
                sb.append("&nbsp;</td><td>");
                
                sb.append(
                    UtilBean.getSubmitButtonJS(
                        m_ctx,
                        m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
                        m_ctx.getMessage(ResourceList.CATALOG_INFO_PREVIEW_USING_PREVIEW_SCRIPT).toString(),
                        "onClick='submit_preview_entry_form_st(); return false;'",
                        true,
                        null));

                sb.append("</td></tr></table>");
            }
            
            m_ctx.getPerfLog().end("Display Preview Entry Ctrl");
            return sb.toString();
        }

        /**
         * One pending parent in displayEntryNode's chain. It keeps the parent node and the flags
         * in force when it was passed, so the parent's header row can be drawn later, just above
         * its first leaf.
         */
        public static class Holder
        {
            EntryNode m_entryNode;
            boolean m_bViewable;
            boolean m_bEdit;
            
            public Holder(EntryNode entryNode, boolean bViewable, boolean bEdit)
            {
                m_entryNode = entryNode;
                m_bViewable = bViewable;
                m_bEdit = bEdit;
            }
        }
} // end class
