/*
 * Renders and edits a reference from an entry node to an item, shown as a catalog drop-down, a
 * primary key text box and two image buttons. Setting the entry node property fills the controls
 * from the node's stored value. Any sync change of the text box or drop-down writes the resolved
 * item id back through setEntryNodeFromCtrls, via the work entry holder when one is set. Button
 * clicks arrive asynchronously in _onchange, which sets one-time JavaScript on the clicked button
 * to open a browse popup or an item window. _init must run first, because it builds every
 * sub-widget the other methods use and loads the catalog options.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgItmItemTable;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

/** Widget editing a relationship to an item: a catalog drop-down,
 * a primary key text box and buttons to view or browse the related item.
 */

public class RelationshipWidget extends AbstractWidget {

    //--------------------------------------------------------------------
    //                               CONSTANTS                           |
    //--------------------------------------------------------------------
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    //logger
    private static Logger logger = Logger.getLogger(RelationshipWidget.class.getName());

    //PROPERTY_NAMES
    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
    //classical property of a concrete instance of a rendering-provider (which can be compound-nodes)
    public static final IPropertyName PROPERTY_ENTRY_NODE = new PropertyName("entryNode");

    //ON-CHANGE EVENT
    public static final IPropertyName PROPERTY_ONCHANGE = new PropertyName("onchange");

    /**
     * Set by setEntryNodeFromCtrls after each control change to the resolved item id, the
     * 'ctgId|pk' form, or null when the key is empty.
     */
    public static final IPropertyName PROPERTY_RELATED_ITEM_ID = new PropertyName( "relatedItemId" );

    //WIDGET_NAMES
    public static final IWidgetName WIDGET_DROPDOWN_CTGS = new WidgetName("wDropDownCtgs", "DDC", "rendering/DropDownWidget");
    /**
     * The four sub-widget names below are passed to buildWidget in _init, which creates the
     * matching rendering widgets.
     */
    public static final IWidgetName WIDGET_TEXTBOX_PK = new WidgetName("wTextBoxPK", "TBP", "rendering/TextBoxWidget");
    public static final IWidgetName WIDGET_VIEWITMBTN = new WidgetName("wViewItmBtn", "VIB", "rendering/ClickableImageWidget");
    public static final IWidgetName WIDGET_BROWSEBTN = new WidgetName("wBrowseBtn", "BRB", "rendering/ClickableImageWidget");

    //--------------------------------------------------------------------
    //							INSTANCE FIELDS							 |
    //--------------------------------------------------------------------
    protected TextBoxWidget wTextBoxPK;
    /**
     * Its selected value is the catalog id as a string, the key of the options map built in
     * initDropDownCtgs.
     */
    protected DropDownWidget wDropDownCtgs;
    /**
     * The view button checks that the related item exists before opening it.
     */
    protected ClickableImageWidget wViewItmBtn;
    /**
     * The browse button opens a popup that selects an item of the current catalog.
     */
    protected ClickableImageWidget wBrowseBtn;

    /**
     * Optional; when null, control changes still update PROPERTY_RELATED_ITEM_ID but do not push a
     * value into the entry node.
     */
    protected WorkEntryHolder m_wWorkEntryHolder = null;

    //current entry node
    protected EntryNode m_entryNode;

    /**
     * Holds the first catalog id returned by initDropDownCtgs, or null when no catalog is
     * accessible; setCtrlsFromEntryNode falls back to it when the stored value names no catalog.
     */
    protected String m_sDefaultSelectedValue = "";

    //--------------------------------------------------------------------
    //							     PUBLIC                              |
    //--------------------------------------------------------------------
    //concrete implementation of abstract AbstractWidget method
    protected void _init() throws Exception {
        // Build and configure the sub-widgets.

        //Creating a Textbox
        wTextBoxPK =
            (TextBoxWidget) buildWidget(WIDGET_TEXTBOX_PK);
        // The text box is built before the drop-down, but both exist before the browse button's
        // onclick script reads their DOM ids.
        wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_SIZE, 16);
        //Bind the Textbox to the current instance..
        wTextBoxPK.addSyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);

        //Creating a Drop Down
        wDropDownCtgs =
            (DropDownWidget) buildWidget(WIDGET_DROPDOWN_CTGS);

        //Bind the Drop Down to the current instance..
        wDropDownCtgs.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

        //Populate the Drop Down with the accessible catalogs...
        initDropDownCtgs();

        //The definition of the buttons

        //Defining one button : view related entry
        MessageBundle.Image icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON);
        // The view button's icon and tooltip come from the context resources, and its clicks reach
        // _onchange asynchronously.
        wViewItmBtn = (ClickableImageWidget)buildWidget(WIDGET_VIEWITMBTN);
        wViewItmBtn.setProperty(ClickableImageWidget.PROPERTY_SRC, icon.getSrc());
        wViewItmBtn.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_VIEW_RELATED_ITEM).toString());
        wViewItmBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        //Defining one button : browse entries
        icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON);
        wBrowseBtn = (ClickableImageWidget)buildWidget(WIDGET_BROWSEBTN);
        wBrowseBtn.setProperty(ClickableImageWidget.PROPERTY_SRC, icon.getSrc());
        wBrowseBtn.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ITEM_BROWSING).toString());
        // The client-side handler receives the DOM ids of the drop-down and the text box;
        // returning false stops the browser's default click action.
        wBrowseBtn.setProperty(ClickableImageWidget.PROPERTY_JAVASCRIPT_ONCLICK, "relEdit(\"" + wDropDownCtgs.getDomId() + "\", \"" + wTextBoxPK.getDomId() + "\"); return false;");
        wBrowseBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        //set a null entry node by default
        setProperty(PROPERTY_ENTRY_NODE, null);
        // Both properties start as null, so setCtrlsFromEntryNode does nothing and the controls
        // keep the default catalog chosen by initDropDownCtgs.
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    }

    /**
     * Only three property names are handled here; any other name is ignored by this method.
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_ENTRY_NODE)) {
            // A new entry node refreshes both controls from its value and then invalidates the
            // widget so that it is rendered again.
            m_entryNode = (EntryNode) oValue;
            setCtrlsFromEntryNode();
            invalidate();
        } else if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wWorkEntryHolder = (WorkEntryHolder) oValue;
        } else if (pn.equals(PROPERTY_ONCHANGE)) {
            // The onchange handler is forwarded to the text box and the drop-down only, not to the
            // buttons.
            wTextBoxPK.setProperty( wTextBoxPK.PROPERTY_ONCHANGE, oValue );
            wDropDownCtgs.setProperty( wDropDownCtgs.PROPERTY_ONCHANGE, oValue );
        }
    }

    // Here we have to manage a change in subwidgets...
    protected void _onchange(String sModifiedPath) throws Exception {
        // See which sub-widget the modification comes from:
         if ( wTextBoxPK.computeRelativePath(sModifiedPath).equals( TextBoxWidget.PROPERTY_VALUE ) ) {

            //we are sure that the TextBox has been updated
            setEntryNodeFromCtrls();
        } else if ( wDropDownCtgs.computeRelativePath(sModifiedPath).equals( DropDownWidget.PROPERTY_SELECTED_VALUE ) ) {
            // A catalog change is treated like a key change, because the same key can resolve to a
            // different item in another catalog.
            setEntryNodeFromCtrls();
        } else if ( wBrowseBtn.computeRelativePath(sModifiedPath).equals( IActionWidget.PROPERTY_CLICKED ) ) {

            // I need the current catalog...
            int iCatalogId  = wDropDownCtgs.getPropertyAsInt(wDropDownCtgs.PROPERTY_SELECTED_VALUE);

            // Open the browse popup for the selected catalog
            wBrowseBtn.setProperty( wBrowseBtn.PROPERTY_ONE_TIME_JS,
                                    "var winArgs = new Array(); " +
                                    "winArgs[\"form_name_handle\"] = " +
                                    "getElement(\"" + wTextBoxPK.computeAbsolutePath(wTextBoxPK.PROPERTY_VALUE)+ "\"); " +
                                    "openTrigoPopupWinWithArgs(\"" +
                                    Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP) + "?doit=new" +
                                    "&sequence=" + 2 +
                                    "&catalog_id=" + iCatalogId +
                                    "\", 768, 1024, 0, 0, winArgs);" );
        } else if ( wViewItmBtn.computeRelativePath(sModifiedPath).equals( IActionWidget.PROPERTY_CLICKED ) ) {

            // I need the current catalog...
            int iCatalogId  = wDropDownCtgs.getPropertyAsInt(wDropDownCtgs.PROPERTY_SELECTED_VALUE);

            // The entry node's value is turned into a string and passed to extractInt with -1 as
            // the fallback; this branch assumes m_entryNode is set.
            int iItmId = extractInt(""+m_entryNode.getValue(), -1);

            // The item counts as existing only if the lookup by company, catalog and item id
            // returns a row.
            boolean bExist = (null !=
                              GenCtgItmItemTable.getByIdCtgVersion(m_ctx, m_ctx.getCompanyId(),
                                                                   iCatalogId, iItmId,
                                                                   999999999, 999999999));
            if(bExist) {
                // This opens the item data entry page in stand-alone mode for the item id and
                // catalog. The window name is built from the top widget path without its leading
                // character.
                wViewItmBtn.setProperty(wViewItmBtn.PROPERTY_ONE_TIME_JS,
                                        "openTrigoWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) + "?"+
                                        "name=popup_"+getTopWidget().getWidgetPath().substring(1)+"&"+
                                        "bStandAlone=true"+"&"+
                                        "doit=modify_item_in_data_entry"+"&"+
                                        "item_id="+iItmId+"&"+
                                        "version_id="+999999999+"&"+
                                        "catalog_id="+iCatalogId+"&"+
                                        "bCloseOnExit"+"=true\", 768, 1024, 0, 0);" );
            } else {
                // If the item is missing, a localized alert is shown instead of opening a window.
                wViewItmBtn.setProperty(wViewItmBtn.PROPERTY_ONE_TIME_JS,
                                        "alert(\"" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST).toString() +
                                        "\");" );
            }
        }

    } // end _onchange().

    //performs the actual rendering
    //if you need direct access to the output stream
    protected void _render(Writer out) throws Exception {
        // Simple Rendering, using TABLE representation:
        // The container is a TABLE with ONE row (TR) holding the catalog label,
        // the drop-down, the key label, the text box and both buttons.
        out.write("<table border=0>");
        // Sub-widgets are rendered in this order: catalog label, drop-down, key label, text box,
        // view button and browse button, each in its own cell.
        out.write("<tr>");
        out.write("<td>");
        out.write(m_ctx.getMessage(ResourceList.GENERAL_INFO_CATALOG).toString() + "&nbsp;");
        out.write("</td>");
        out.write("<td>");
        // Each sub-widget is rendered with this widget passed as its parent.
        wDropDownCtgs.render(out, this);
        out.write("</td>");
        out.write("<td>");
        out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_KEY).toString() + "&nbsp;");
        out.write("</td>");
        out.write("<td>");
        wTextBoxPK.render(out, this);
        out.write("</td>");
        out.write("<td>");
        wViewItmBtn.render(out, this);
        out.write("</td>");
        out.write("<td>");
        wBrowseBtn.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
    }

    //--------------------------------------------------------------------
    //                         UTILITY METHODS                            |
    //--------------------------------------------------------------------
    private void initDropDownCtgs()  throws AustinException {
            // I need the list of allowed catalogs: [SERVED BY CatalogMgr]
            HashMap hmCatalogs = new HashMap();

            // Catalogs are listed from the object groups where the user holds the catalog-list
            // action, plus the admin flag.
            int object_action_id = ObjectActionInfo.Catalog__list;
            boolean bIsAdmin = m_ctx.getSecurityContext().isAdmin();
            MultiTypeList mObgIds = m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);

            // The group ids are joined with commas, and "-1" is given to checkString as the
            // alternative value.
            String delimObgIds = StringUtils.checkString(
                    DelimitedStringTools.arrayListToDelim(mObgIds, ","),
                    "-1");

            String[][] dbRes = CatalogMgr.getCtgAccessibleByCompany(m_ctx, m_ctx.getCompanyId(),
                    delimObgIds, bIsAdmin);

            // Starting from null lets the loop keep only the first row's catalog id as the
            // default.
            m_sDefaultSelectedValue = null;
            // Column 1 of each row is the catalog id and column 2 is its display name. For rows
            // (…,"3","Parts") and (…,"7","Tools"), the options become {3=Parts, 7=Tools} and the
            // default is "3".
            for (int i = 0; i < dbRes.length; i++) {
                String sCtgId = dbRes[i][1];
                if (m_sDefaultSelectedValue == null) {
                    m_sDefaultSelectedValue = dbRes[i][1];
                }
                hmCatalogs.put(sCtgId, dbRes[i][2]);
            }
            // [ Put results in display ]:
            wDropDownCtgs.setProperty(wDropDownCtgs.PROPERTY_OPTIONS, hmCatalogs);
            // When no rows are returned, the options map is empty and the selected value is set to
            // null.
            wDropDownCtgs.setProperty(wDropDownCtgs.PROPERTY_SELECTED_VALUE, m_sDefaultSelectedValue);
    }

    /**
     * Reverses setCtrlsFromEntryNode: it turns the current catalog and key into a stored relation
     * value. It does nothing without an entry node.
     */
    private void setEntryNodeFromCtrls() throws AustinException {
        if (m_entryNode != null) {
            String sPk = wTextBoxPK.getPropertyAsString(wTextBoxPK.PROPERTY_VALUE);
            String sCtgId = wDropDownCtgs.getPropertyAsString(wDropDownCtgs.PROPERTY_SELECTED_VALUE);
            String sItmId = null;

            // I need the catalog...
            ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(Integer.parseInt(sCtgId));
            // The type of the catalog's primary key decides whether the typed key needs numeric
            // normalisation.
            BasicTypeEnum type = ctg.getSpec().getPrimaryKeyNode().getAttrType();

            //for numeric key types, convert the localized input into a plain number.
            if (type.num == BasicTypeEnum.NUMBER || type.num == BasicTypeEnum.CURRENCY) {
                // The localized input is parsed as a Double, so "42" becomes "42.0". If parsing
                // fails, the raw text is kept.
                try {
                    Double d = new Double(m_ctx.getLocaleContext().getLocalizedValue(sPk));
                    sPk = d.toString();
                  } catch (NumberFormatException e) {}
            }
            // force type and precision of the relation from the catalog's primary key
            m_entryNode.getEntry().setRelationType(type.num);
            // Relation type and precision are copied from the selected catalog's primary key on
            // every change, even when the key is empty.
            m_entryNode.getEntry().setRelationPrecision(ctg.getSpec().getPrimaryKeyNode().getPrecision());
            // An empty key leaves sItmId null, so the holder and PROPERTY_RELATED_ITEM_ID receive
            // null and the relation is cleared.
            if (!sPk.equals("")) {
                // look up the item id to store as a string in entryNode, or use 'ctgId|pk' if none is found
                DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(),
                                                                           Checks.checkCatalogId(sCtgId), sPk,
                                                                           m_entryNode.getEntry().getVersionId(),
                                                                           m_entryNode.getEntry().getVersionId());
                // If catalog "12" has no item with key "A7" in this version, the value stored is
                // "12|A7". setCtrlsFromEntryNode later splits it back into catalog and key.
                sItmId = genItm!=null ? genItm.getId()+"" : sCtgId+"|"+sPk;
            }
            //update value in entryNode
            if (m_wWorkEntryHolder != null)
                m_wWorkEntryHolder.setEntryNodeValue(m_entryNode, sItmId);
            // This property is set whether or not a work entry holder exists.
            setProperty(PROPERTY_RELATED_ITEM_ID, sItmId);
        }
    }

    /**
     * Fills the controls from the entry node's stored value. That value is either a plain item id
     * or the 'ctgId|pk' form written by setEntryNodeFromCtrls.
     */
    private void setCtrlsFromEntryNode() throws AustinException {
        if (m_entryNode != null) {
            String sPk = "";
            String sCtgId = m_sDefaultSelectedValue;

            // A null value becomes the empty string, which has no '|' and so goes to the item
            // lookup.
            String sItmId = m_entryNode.getValue() == null ? "" : m_entryNode.getValue().toString();
            //allows a form 'ctgId|pk' besides a plain item id.
            if (sItmId.indexOf("|") >= 0) {
                // The split happens at the first '|', so "5|AB|C" gives catalog "5" and key
                // "AB|C".
                sCtgId = sItmId.substring(0, sItmId.indexOf("|"));
                sPk = sItmId.substring(sItmId.indexOf("|") + 1);
            } else {
                // An item id is resolved to its primary key (column 0) and catalog id (column 1)
                // for the entry's version.
                String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(m_ctx, m_ctx.getCompanyId(),
                                                                      m_ctx.getCompanyId(),
                                                                      Checks.checkItemId(sItmId),
                                                                      m_entryNode.getEntry().getVersionId(),
                                                                      m_entryNode.getEntry().getVersionId());

                // Only exactly one row is accepted. With zero rows, or more than one, the key
                // stays empty and the catalog stays the default.
                if (dbRes != null && dbRes.length == 1) {
                    sPk = dbRes[0][0];
                    sCtgId = dbRes[0][1];
                    // I need the catalog...
                    ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(Integer.parseInt(sCtgId));
                    BasicTypeEnum type = ctg.getSpec().getPrimaryKeyNode().getAttrType();

                    // We need to format the PK only if items have a numerical value.
                    if (type.num == BasicTypeEnum.NUMBER || type.num == BasicTypeEnum.CURRENCY) {
                        // Numeric keys are shown in the user's locale with the catalog key's
                        // precision, matching the localized parsing in setEntryNodeFromCtrls.
                        sPk = m_ctx.getLocaleContext().getFormatedValue(Double.parseDouble(sPk), ctg.getSpec().getPrimaryKeyNode().getPrecision());
                    }
                }
            }
            // Both controls are set with the CANCEL flag, unlike the user-driven changes that
            // reach _onchange.
            wTextBoxPK.setProperty(wTextBoxPK.PROPERTY_VALUE, sPk, CANCEL);
            wDropDownCtgs.setProperty(wDropDownCtgs.PROPERTY_SELECTED_VALUE, sCtgId, CANCEL);
        }
    }
}
