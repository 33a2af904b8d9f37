/*
 * Renders a read-only, expandable list of the secondary item specs tied to the current entry when
 * that entry is a category. _init wires the entry property so it is pulled from the work entry
 * holder, which is itself pulled from the work list holder's active holder. When the entry is set,
 * _setProperty caches its item specs and invalidates; other properties go to the parent class.
 * _renderBody draws one row per spec with its name, the catalogs it applies to and an icon link to
 * the spec viewer, or an empty-list message. Names written into the HTML pass through escapeHtml.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;

/**
 * This widget takes a category and displays the list of secondary specs that
 * are associated with it.  It is for display purposes only so the list is 
 * read-only.
 */
public class ItemCategorySpecsList extends ExpandableInfoWidget {

    public static final String copyright = "Licensed Material - Property of IBM " 
            + ", 5724-I68." 
            + " (C) Copyright IBM Corp. 2000, 2004" 
            + " - All Rights Reserved. US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP"
            + " Schedule Contract with IBM Corp.";

    private static Logger logger = 
            Logger.getLogger(ItemCategorySpecsList.class.getName());

    // PROPERTY DEFINITIONS =================
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER =
        new IWidget.PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER =     
        new IWidget.PropertyName("workEntryHolder");
    public static final IWidget.IPropertyName PROPERTY_ENTRY =
        new IWidget.PropertyName("entry");
    // ======================================
    
    // storage for parameters =============== 
    private ArrayList m_alSpecs = new ArrayList();
    /**
     * The entry last set through PROPERTY_ENTRY; getContainerList reads it again for each spec
     * row.
     */
    private IEntry m_entry = null;
    // ======================================
    
    /*
     * super is ExpandableInfoWidget
     */
    protected void _init() throws Exception {
        // The parent's setup runs first so the properties below are registered on an initialized
        // widget.
        super._init();
    
        //up propagated properties
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        // All three start null, so the list renders the empty message until a real entry arrives.
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_ENTRY, null);
        
        // Keeps this widget's work entry holder equal to the active holder of its work list
        // holder.
        pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, 
                               PROPERTY_WORKLIST_HOLDER,
                               WorkListHolder.PROPERTY_ACTIVE_HOLDER);
        
        // Second link in the chain: the entry follows whatever entry the current work entry holder
        // exposes.
        pullPropertyFromWidget(PROPERTY_ENTRY, 
                PROPERTY_WORKENTRY_HOLDER, 
                WorkEntryHolder.PROPERTY_ENTRY); 
    }

    /*
     * super is ExpandableInfoWidget
     */         
    protected void _setProperty(IWidget.IPropertyName propertyName, 
            Object value, IWidget.ISetPropertyFlag flag) throws Exception {

        if (propertyName.equals(PROPERTY_ENTRY)) {
            
            // A non-null value that is not an IEntry would fail here with a ClassCastException.
            m_entry = (IEntry) value;
            
            if (m_entry == null) {
                
                m_alSpecs = new ArrayList();
            }
            else {
                // The spec list is recomputed on every entry change, not on each render.
                m_alSpecs = getSpecs(m_entry);
            }
            
            invalidate();
        }
        else {
            
            // Only the entry property is handled here; title, expansion and other parent
            // properties stay with the superclass.
            super._setProperty(propertyName, value, flag);
        }
    }

    /**
     * super is ExpandableInfoWidget
     */
    protected String getTitle() { 
        
        return m_ctx.getMessage(
                ResourceList.WIDGETS_INFO_MAPPED_ITEM_SECONDARY_SPECS)
                        .toString(); 
    }

    /**
     * super is ExpandableInfoWidget
     */
    protected String getEmptyListMessage() {
        
        return m_ctx.getMessage(
                ResourceList.WIDGETS_INFO_NO_ITEM_SECONDARY_SPECS)
                        .toString(); 
    }
    
    /**
     * Returns the item specs of the entry if it is a category,
     * otherwise an empty list.
     */
    protected ArrayList getSpecs(IEntry entry) throws AustinException {

        // Any entry that is not a category yields an empty list, which _renderBody shows as the
        // empty message.
        if (entry instanceof ICategory) {
            
            return ((ICategory) entry).getItemSpecs();
        }
        else {
            return new ArrayList();
        }
    }

    /**
     * @see com.ibm.ccd.rendering.widgets.ExpandableInfoWidget
     * #_renderBody(java.io.Writer)
     */
    protected void _renderBody(Writer out) throws Exception {
        
        // Either case gives the same output: the bold message plus a spacer image 20 pixels high.
        if (m_entry == null || m_alSpecs.size() == 0) {

            out.write("&nbsp;<b>" + getEmptyListMessage() + "</b>");
            out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER,
                                               "", 1, 20, "absmiddle", 0));
        }
        else {

            for (int i = 0; i < m_alSpecs.size(); i++) {

                // Rows alternate shades by index: spec 0 gets #e4e4e4, spec 1 #f4f4f4, spec 2
                // #e4e4e4 again.
                String sBgColor = (i % 2 == 0) ? "#e4e4e4" : "#f4f4f4";  
                ISpec spec = (ISpec) m_alSpecs.get(i);                      
                
                // Each spec is written as its own one-row table rather than as a row of a shared
                // table.
                out.write("<table border=0 cellspacing=1 cellpadding=1"
                        + " width=100%>");
                
                //render content
                out.write("<tr>");
                
                out.write("<td bgcolor=\"" + sBgColor + "\" nowrap>");
                // Spec names are escaped so markup characters in a name show as text.
                out.write(escapeHtml(spec.getName()));
                out.write("</td>");
                
                out.write("<td bgcolor=\"" + sBgColor + "\" width=\"100%\""
                                           + " nowrap>");
                out.write(getContainerList(spec.getId()));
                out.write("</td>");
                
                out.write("<td bgcolor=\"" + sBgColor + "\" align=right>");
                out.write(getIconForSpec(spec.getId()));
                out.write("</td>");
                
                out.write("</tr>");
                out.write("</table>");
            }
        }
    }

    /**
     * Get the catalogs that this spec is limited to in the category.
     * If the entry is not a category, an empty string is returned.
     * If the category has no catalogs for this spec, the all catalogs
     * message is returned.
     * 
     * @param iSpecId needed for catalog check
     * @return catalog names or string message
     */
    protected String getContainerList(int iSpecId) 
        throws AustinException {
        
        // Stays empty when there is no entry or the entry is not a category, leaving the middle
        // cell blank.
        String sCatalogs = "";  
        if (m_entry != null) {

                        
            if (m_entry instanceof ICategory) {
                
                ArrayList alContainerList = 
                    ((ICategory)m_entry).getCtgIdsForItemSpecId(iSpecId);
                // An empty id list means the spec is not limited to specific catalogs, so the
                // all-catalogs message is shown.
                if (alContainerList.size() == 0) {
                    
                    sCatalogs = m_ctx.getMessage(
                            ResourceList.WIDGETS_INFO_ALL_CATALOGS).toString();
                }
                else {
                    
                    // Builds a bracketed list; e.g. two catalogs named A and B produce "[A, B]".
                    sCatalogs = "[";
                    for (int i = 0; i < alContainerList.size(); i++) {
                        
                        // Each id is turned into a string and parsed with CATALOG_ID_DEFAULT_VALUE
                        // as the default before the name lookup.
                        sCatalogs += (i > 0 ? ", " : "") 
                            + escapeHtml(m_ctx.getCatalogMgr().getCatalogNameById(
                                StringUtils.checkInt("" + alContainerList.get(i), 
                                Checks.CATALOG_ID_DEFAULT_VALUE)));
                    } 
                    
                    sCatalogs += "]";
                }
            }
        }
                 
        return sCatalogs;
    }
    
    /**
     * Encodes plain text for output inside HTML content.
     */
    private static String escapeHtml(String s) {
        // A null input is returned as null, not as an empty string.
        if (s == null) {
            return s;
        }
        // Replaces the five HTML-special characters one at a time; e.g. Tom's <tag> becomes
        // Tom&#39;s &lt;tag&gt;.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Get the edit icon for the spec.
     * It is a link to the specviewer popup.
     * 
     * @param iSpecId
     * @return the icon wrapped in a link
     */
    protected String getIconForSpec(int iSpecId) {

        MessageBundle.Image icon = 
            m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);
        
        // The link opens the spec tree page in view mode for this spec id and the secondary spec
        // type, in an 800 by 600 popup; the keydown handler lets keyboard users trigger the same
        // click.
        String s = "<a tabindex=0 onkeydown='keyboardClick(this)' " 
            + "onclick='" + "openTrigoPopupWin(\""         
            + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE)
            + "?doit=view" 
            + "&specid=" 
            + iSpecId
            + "&spec_type=" 
            + SpecTypeEnum.SECONDARY_SPEC_ENUM.db
            + "\", 800, 600, 0, 0)' >" 
            + icon.toString(
                SpecTypeEnum.SECONDARY_SPEC_ENUM.toString(m_ctx), 
                -1, -1, "absmiddle")
            + "</a>";
                 
        return s;
    }
}
