/*
 * Renders the HTML for viewing, editing and bulk-editing a catalog item, adding item-specific
 * pieces to the entry node view it extends. displayBulkItem and the recursive displayListEntryNode
 * turn the item's entry nodes into cell strings per attribute. displayLinkedItemsListForNode adds
 * a button to a linked item next to leaf values. The hidden backlinked ids and item_type written
 * by appendJS are what displayViewTable later reads back from the request to build a link to the
 * previous item. The switch-view script from appendJS reads the select built by
 * getSwitchCtgViewCtrl2. Static helpers build the linked-items table and the add and bulk-add
 * buttons, using different actions for lookup and non-lookup catalogs.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.widgets.ItemDataEntryScreen;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.selectBeans.BackLink;
import common.util.ArraySet;
import common.util.ButtonList;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.gen.AddItemInDataEntryScreenWA;
import common.web.webactions.gen.AddItemWA;
import common.web.webactions.gen.EditSpecWA;
import common.web.webactions.gen.ModifyItemWA;
import common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import common.web.webobjects.Form;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/////////////////////////////////////////////
// Source File:  ItemNodeView.java
// Description:  The GUI Node view for an EntryNode
/////////////////////////////////////////////


public class ItemNodeView extends EntryNodeView
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    protected static Logger logger = Logger.getLogger( ItemNodeView.class.getName() );

    /**
     * These fields belong to each ItemNodeView instance. They are set by the constructor and by
     * setCategoryTreeId.
     */
    int _ctrId = -3;
    /**
     * Defaults to -3, the same value the static add-button code substitutes when no positive
     * category id is given; it is passed on to the modify actions and AttrView so links keep the
     * category context.
     */
    int _categoryId = -3;

    /**
     * Rendered in the right-hand cell of the primary key header row; setEntryPaneViewInfoExtra can
     * replace it, and a null buffer suppresses that cell.
     */
    StringBuffer m_sbEntryPaneViewInfoExtra = new StringBuffer(5000);


    /**
     * Delegates with both the category tree id and the category id left at -3.
     */
    public ItemNodeView( AustinContext ctx, HttpServletRequest request, IEntry entry, String sPrefix, ICtgView view, Form form )
        throws AustinException
    {
        this(ctx,request,entry,sPrefix,view,form,-3, -3);
    }
    /**
     * Delegates with the given category tree id and the category id left at -3.
     */
    public ItemNodeView( AustinContext ctx, HttpServletRequest request, IEntry entry, String sPrefix, ICtgView view, Form form, int ctrId )
        throws AustinException
    {
        this(ctx,request,entry,sPrefix,view,form,ctrId, -3);
    }

    public ItemNodeView( AustinContext ctx, HttpServletRequest request, IEntry entry, String sPrefix, ICtgView view, Form form, int ctrId, int categoryId )
        throws AustinException
    {
        // The parent takes the form before the view, the reverse of this constructor's parameter
        // order.
        super( ctx, request, entry, sPrefix, form, view);
        _ctrId = ctrId;
        _categoryId = categoryId;
    }

    /**
     * This changes the category tree id used by this instance only.
     */
    public void setCategoryTreeId(int ctr_id)
    {
        _ctrId = ctr_id;
    }

    /**
     * Adds a back button (and, for linked items, a link back to the item that was being viewed) to
     * the front of the button list, then lets the parent render the table. The back button is
     * added whether or not request is null, so buttonList and bl must not be null.
     */
    public String displayViewTable(String sItemTableTitle,
                                   boolean edit,
                                   boolean clone,
                                   ButtonList buttonList,
                                   int subMenu,
                                   HttpServletRequest request,
                                   BackLink bl)
        throws AustinException
    {
        String this_function = "ItemNodeView::displayViewTable";
        m_ctx.getPerfLog().beginIteration(this_function);

        //If the page was reached through a linked item, add a back link to the previous item.
        if (request != null)
        {
            int backlinked_item_id = Checks.checkItemId(request.getParameter("backlinked_item_id"));
            int backlinked_ctg_id = Checks.checkCatalogId(request.getParameter("backlinked_catalog_id"));
            // A missing parameter becomes "-1", so only an explicit "linked" value creates the
            // extra back link; the item_type hidden field written by appendJS starts at -1.
            String item_type = StringUtils.checkString(request.getParameter("item_type"), "-1");

            if ("linked".equals(item_type))
            {
                // These hidden fields re-open the previous item with doit=modify_item, using its
                // catalog id but the version id of the entry shown now.
                String values = new StringBuffer().append("<input type=\"hidden\" name=\"doit\" value=\"modify_item\">")
                    .append("<input type=\"hidden\" name=\"item_id\" value=\"").append(backlinked_item_id).append("\">")
                    .append("<input type=\"hidden\" name=\"catalog_id\" value=\"").append(backlinked_ctg_id).append("\">")
                    .append("<input type=\"hidden\" name=\"version_id\" value=\"").append(m_entry.getVersionId()).append("\">").toString();

                // addNewLink returns the BackLink to use, so its result replaces bl before the
                // back button is rendered from it.
                bl = bl.addNewLink( Tools.getURL( m_ctx, subMenu ),
                                    m_ctx.getMessage(ResourceList.ITEM_INFO_PREVIOUS_ITEM).toString(),
                                    values );
            }
        }

        // addFirstButton puts the back button ahead of any buttons already in the list.
        buttonList.addFirstButton( bl.displayBackButton( m_ctx ) );

        m_ctx.getPerfLog().endIteration(this_function);

        return super.displayViewTable(sItemTableTitle, edit, clone);
    }

    //Appends a button to the linked item of the node, if there is one
    private String displayLinkedItemsListForNode(IItem m_item, EntryNode in, String currentText) throws AustinException
    {
        // No linked-item button is shown for nodes without a definition or when the view is
        // rendering a clone.
        if (null != in.getNode() &&
            !_clone
           )
        {
            // The linked item is looked up by node id and occurrence order, so each occurrence of
            // a multi-occurrence attribute can link to a different item.
            IItem itm = m_item.getLinkedItemForNode( in.getNode().getId(), in.getOrder() );


            if (itm == null)
    			return currentText;

    			// Wraps the existing text in a two-cell table whose right-aligned cell holds a
    			// button labelled with the linked item's catalog name.
    			StringBuffer linkedItemButton = new StringBuffer();
            linkedItemButton.append("<table cellspacing=0 cellborder=0 border=0 width=100%><tr><td>");
            linkedItemButton.append(new StringBuffer().append(currentText).append("</td><td align=right width=100%>").toString());

            // The data entry screen action takes the item id as a string plus both the category
            // tree and category ids; the classic modify action takes the catalog id, only the
            // category tree id and 0.
            if (ItemDataEntryScreen.useDataEntry(m_ctx))
            {
                linkedItemButton.append(new ModifyItemsInDataEntryScreenWA(
                      m_ctx,
                      itm.getContainerId(),
                      new StringBuffer().append("").append(itm.getId()).toString(),
                      itm.getVersionId(),
                      _ctrId, _categoryId,
                      "false")
                  .getSubmit(itm.getCatalog().getName()));
            }
            else
            {
                linkedItemButton.append( new ModifyItemWA(
                        m_ctx,
                        itm.getCatalogId(),
                        itm.getId(),
                        itm.getVersionId(),
                        _ctrId,
                        0 )
                    .getSubmit(itm.getCatalog().getName()));
            }
            linkedItemButton.append("</td></tr></table>");

            return linkedItemButton.toString();
        }
        else
        {
            return currentText;
        }
    }

    //Adds a row for each item linked to this item: catalog name and a button to the linked item
    public static void displayLinkTable(AustinContext m_ctx, IItem m_item, TableBean table, String doit) throws AustinException
    {
        // Builds one table row per linked item whose catalog is among those linked to this item's
        // catalog, showing that catalog's name and a modify button labelled with the linked item's
        // primary key.
        ICatalog ctg = m_item.getCatalog();

        // Each returned row is used as [catalog id as string, catalog name]; the catalog's version
        // id is passed for both version arguments.
        String [][] res = QueryExec.getAllCatalogsLinkedToThisCatalog( m_ctx, ctg.getId(), ctg.getVersionId(), ctg.getVersionId() );

        if (null != res && res.length > 0)
        {
            // Maps catalog id strings to names so each linked item's container id can be resolved
            // without another query.
            HashMap ctg_id_to_name_map = new HashMap();

            for (int i = 0; i < res.length; ++i)
            {
                ctg_id_to_name_map.put( res[i][0], res[i][1] );
            }

            ArrayList alGenItemObj = m_item.getItemsLinkedToThisItem();

            if (null != alGenItemObj && alGenItemObj.size() >= 1)
            {
                for (int i = 0; i < alGenItemObj.size(); ++i)
                {
                    DbEntry genItem = (DbEntry)alGenItemObj.get(i);

                    // The container id is turned into a string to match the map keys; items from a
                    // catalog not in the query result are skipped by the next check.
                    String ctg_name = (String)ctg_id_to_name_map.get( new StringBuffer().append( genItem.getContainerId() ).append("").toString() );

                    if (null == ctg_name)
                        continue;

                    String [] row_2c = new String[2];
                    row_2c[0] = ctg_name;
                    // The modify action is given this item's version id rather than the linked
                    // item's.
                    row_2c[1] = (new ModifyItemWA(
                                    m_ctx,
                                    genItem.getContainerId(),
                                    genItem.getId(),
                                    m_item.getVersionId(),
                                    -3, // no category tree is known in this static method
                                    0)).getSubmit(genItem.getPrimaryKey());

                    table.addRow( row_2c );
                }
            }
        }
    }
    /**
     * A bulk row is always rendered editable, with bulkadd off and canEditItem false.
     */
    public String [] displayBulkRow(boolean clone, ArrayList alTopLevelAttribsAsNodes ) throws AustinException
    {
        return displayBulkItem(clone, true, alTopLevelAttribsAsNodes, true, false, false);
    }

    /**
     * Keeps the item editable (canEditItem true) for callers that do not pass it.
     */
    public String [] displayBulkItem( boolean clone, boolean edit, ArrayList alTopLevelAttribsAsNodes, boolean bulkrow, boolean bulkadd ) throws AustinException
    {

        return displayBulkItem(clone, edit, alTopLevelAttribsAsNodes, bulkrow, bulkadd, true);
    }
    /**
     * Returns one HTML cell per requested top-level attribute, for use as the columns of a bulk
     * edit table. It sets _clone and _bulkrow for the whole render, which displayListEntryNode and
     * displayLinkedItemsListForNode then read.
     */
    public String [] displayBulkItem( boolean clone, boolean edit, ArrayList alTopLevelAttribsAsNodes, boolean bulkrow, boolean bulkadd, boolean canEditItem ) throws AustinException
    {
        _clone = clone;
        _bulkrow = bulkrow;
        EntryNode mrn =  m_entry.getMasterNode();
        // Tracks the node whose occurrences are being collected, so consecutive entry nodes with
        // the same node id share one column.
        int current_node_id = Checks.checkNodeId(null);

        ArrayList content = new ArrayList();

        ArrayList multi_occur = new ArrayList();
        // Keys have the form "specId|nodeId", e.g. spec 12 and node 40 give "12|40"; null nodes in
        // the input list are skipped.
        ArraySet hsNodeIds = new ArraySet();
        Iterator i = alTopLevelAttribsAsNodes.iterator();
        while (i.hasNext())
        {
            INode node = (INode)i.next();
            if (null != node)
                hsNodeIds.add( new StringBuffer().append( node.getSpec().getId() ).append("|").append(node.getId()).toString() );
        }

        // Each child of the master node carries a group of top-level entry nodes that are matched
        // against the requested keys.
        List children = mrn.getChildren();

        // This iterator advances in step with the matched nodes to insert placeholder columns for
        // requested keys that have no rendered node before the next match.
        Iterator currentOrderIter = hsNodeIds.iterator();

        if( children != null )
        {
            for( Iterator it = children.iterator(); it.hasNext(); )
            {
                EntryNode child = (EntryNode)it.next();
                ArrayList top_level = child.getChildrenForSpecDrivenDisplay();
                if (top_level != null)
                {
                    if (null != getView())
                    {
                        // The view reorders the attributes before they are matched and grouped.
                        top_level = getView().orderAttribsAsEntryNodes(top_level,7);
                    }


                    for (Iterator topLevelIt = top_level.iterator(); topLevelIt.hasNext(); )
                    {
                        EntryNode topLevelChild = (EntryNode)topLevelIt.next();


                        // Built in the same "specId|nodeId" form as the keys above; the leading
                        // empty append does not change the key.
                        String keyToCheck = new StringBuffer().append("").append( topLevelChild.getNode().getSpec().getId() ).append("|").append(topLevelChild.getNode().getId()).toString();

                        if( topLevelChild.getNode() != null && hsNodeIds.contains(keyToCheck) )
                        {

                            ArrayList content_for_node = null;

                            // A different node id starts a new column; the same id as the previous
                            // node adds another occurrence to the current column.
                            if( current_node_id != topLevelChild.getNode().getId() )
                            {
                                // Consumes keys until the one for this node; each key passed over
                                // gets a column holding "" and multi_occur "false". For keys A, B,
                                // C where only C is rendered, A and B each produce an empty cell
                                // before C's column.
                                while (currentOrderIter.hasNext())
                                {
                                    List list = StringUtils.split((String)currentOrderIter.next(),"|");
                                    int nodId = Checks.checkNodeId((String)list.get(1));
                                    if (nodId == topLevelChild.getNode().getId()) break;
                                    content_for_node = new ArrayList();
                                    content_for_node.add("");
                                    content.add(content_for_node);
                                    multi_occur.add("false");
                                }

                                current_node_id = topLevelChild.getNode().getId();
                                content_for_node = new ArrayList();
                                content.add(content_for_node);
                                // Stored as "true" or "false" and read back with checkBoolean when
                                // the final cells are built.
                                multi_occur.add(
                                    new StringBuffer()
                                    .append(topLevelChild.getNode().getMaxOccurrence() > 1 )
                                    .append("")
                                    .toString());
                            }
                            else
                            {
                                // Reuses the last column so a repeated occurrence lands beside the
                                // earlier ones.
                                content_for_node = (ArrayList)content.get(content.size()-1);
                            }
                            // Multi-occurrence attributes are editable only while bulk adding;
                            // e.g. maxOccurrence 3 with edit true and bulkadd false gives a
                            // read-only cell.
                            boolean bNewEdit = edit && (topLevelChild.getNode().getMaxOccurrence() <= 1 || bulkadd );

                            // The view can still veto editing for this node and entry.
                            if (  null != getView()
                                  && bNewEdit
                                  && ! getView().isEditable( topLevelChild.getNode().getId(), topLevelChild.getEntry() ) )
                            {
                                bNewEdit = false;
                            }

                            // In a bulk row, a cell that cannot be edited shows "---" instead of
                            // its rendered value; outside bulk rows it is rendered read-only.
                            if( bNewEdit || !bulkrow )
                            {

                                content_for_node.add(
                                    displayListEntryNode( topLevelChild,
                                                          bNewEdit,
                                                          bulkadd,
                                                          canEditItem )
                                    );
                            }
                            else
                            {
                                content_for_node.add("---");
                            }
                        }
                    }
                }
            }
        }
        // The array has one element per column built; requested keys after the last matched node
        // never get a placeholder, so it can be shorter than the input list.
        String [] retVal = new String[ content.size() ];

        for (int w = 0; w < content.size(); ++w)
        {
            ArrayList al = (ArrayList)content.get(w);

            if (al != null && al.size() > 0)
            {
                // Multi-occurrence columns become a nested table with one row per occurrence;
                // single-occurrence columns use only the first string.
                if ( StringUtils.checkBoolean( (String)multi_occur.get(w), false /*default*/) )
                {
                    String val =
                        "<table cellspacing=1 cellborder=1 border=1 width=100%>";

                    for (int y = 0; y < al.size(); ++y)
                    {
                        val = new StringBuffer().append(val).append("<tr><td>").append((String)al.get(y)).append("</td></tr>").toString();
                    }

                    val = new StringBuffer().append(val).append("</table>").toString();

                    retVal[w] = val;
                }
                else
                {
                    retVal[w] = (String)al.get(0);
                }
            }
            else
            {
                // A column with no content shows "---".
                retVal[w] = "---";
            }
        }


        return retVal;
    }

    //Prints the node and its children in a spec/node friendly way
    public String displayListEntryNode( EntryNode in, boolean edit, boolean bulkadd, boolean canEditItem ) throws AustinException
    {
        // Stays "" when the node has no permission-free content, which the linked-item step below
        // checks before adding a button.
        String retVal = "";

        ArrayList entries = new ArrayList();
        ArrayList node_names = new ArrayList();

        ArrayList children = in.getChildrenForSpecDrivenDisplay();

        // A non-leaf node with children is rendered as a nested table; otherwise the node itself
        // is rendered as a single value.
        if( children != null && !in.getNode().isLeaf() )
        {
            int last_node_id = Checks.checkNodeId( null );
            // The children are ordered by the view before grouping, using the same call as the
            // bulk column code.
            children = getView().orderAttribsAsEntryNodes(children,7);

            for( Iterator it = children.iterator(); it.hasNext(); )
            {
                EntryNode child = (EntryNode)it.next();

                // Children without permission are left out entirely, so neither their name nor
                // their value appears.
                if (getView().isPermissionAvailable( child.getNode() ) )
                {
                    int current_node_id = child.getNode().getId();

                    ArrayList entry = null;

                    // Like the bulk columns, adjacent children with the same node id are grouped
                    // as occurrences under one display name.
                    if( last_node_id != current_node_id )
                    {
                        last_node_id = current_node_id;

                        entry = new ArrayList();
                        entries.add( entry );

                        String display_name = child.getNode().getEntryNodeDisplayName( m_ctx );
                        node_names.add( display_name );
                    }
                    else
                    {
                        entry = (ArrayList)entries.get(entries.size()-1);
                    }

                    // The same rule as in displayBulkItem: multi-occurrence children are editable
                    // only while bulk adding.
                    boolean bNewEdit = edit && (child.getNode().getMaxOccurrence() <= 1 || bulkadd);

                    entry.add(
                        displayListEntryNode( child,
                                              bNewEdit,
                                              bulkadd,
                                              canEditItem )
                        );
                }
            }

            // Each group becomes a row with the display name on the left and either its single
            // value or a nested one-row-per-occurrence table on the right.
            retVal = "<table cellspacing=1 cellborder=1 border=1 width=100%>";

            for (int g = 0; g < node_names.size(); ++g)
            {
                retVal = new StringBuffer().append(retVal).append("<tr><td>").append(node_names.get(g)).append("</td>").toString();

                ArrayList cur_entry = (ArrayList)entries.get(g);

                if (cur_entry.size() > 1)
                {
                    retVal = new StringBuffer().append(retVal).append("<td><table cellspacing=1 cellborder=1 border=1 width=100%>").toString();

                    for (int h = 0; h < cur_entry.size(); ++h)
                    {
                        retVal = new StringBuffer().append(retVal).append("<tr><td>").append(cur_entry.get(h)).append("</td></tr>").toString();
                    }

                    retVal = new StringBuffer().append(retVal).append("</table></td></tr>").toString();
                }
                else
                {
                    retVal = new StringBuffer().append(retVal).append("<td>").append(cur_entry.get(0)).append("</td></tr>").toString();
                }
            }
            retVal = new StringBuffer().append(retVal).append("</table>").toString();
        }
        else
        {
            // A leaf without permission is shown as "---".
            if( getView().isPermissionAvailable( in.getNode() ) )
            {
                // Inherited values are never offered for editing; in read-only mode they are
                // prefixed with the inherit icon.
                boolean inherited = in.isValueInherited();
                AttrValue value = in.getValue();

                if( edit && !inherited && getView().isEditable( in.getNode().getId(), in.getEntry() ) )
                {
                    String widget_res = getEditWidget(in);

                    // A null widget is treated as empty so it can be appended and wrapped.
                    if( widget_res == null )
                    {
                        widget_res = "";
                    }

                    // In bulk rows, every non-sequence attribute gets an apply-below button next
                    // to its widget. For a date attribute with node id 42 the button calls
                    // set_value_for_all(42, true, false, false), the flags meaning date, flag and
                    // relationship.
                    if( _bulkrow )
                    {
                        BasicTypeEnum type = in.getNode().getAttrType();

                        if( type.num != BasicTypeEnum.SEQUENCE )
                        {
                            widget_res =
                              new StringBuffer()
                                  .append("<table border=0 cellspacing=0 cellborder=0 width=100%><tr><td>")
                                  .append(widget_res)
                                  .append("</td>")
                                  .append("<td>")
                                  .append(UtilBean.getSubmitButtonJS(
                                          m_ctx,
                                          m_ctx.getImage(ResourceList.CATALOG_IMAGE_APPLY_BELOW),
                                          new StringBuffer()
                                            .append("onClick='set_value_for_all(")
                                            .append(in.getNode().getId())
                                            .append(", ")
                                            .append(type.num == BasicTypeEnum.DATE)
                                            .append(", ")
                                            .append(type.num == BasicTypeEnum.FLAG)
                                            .append(", ")
                                            .append(type.num == BasicTypeEnum.RELATIONSHIP)
                                            .append("); return false'")
                                            .toString(),
                                          true, /*text button*/
                                          null
                                          ))
                                  .append("</td>")
                                  .append("</tr></table>")
                                  .toString();

                        }
                    }
                    retVal = new StringBuffer().append(retVal).append(widget_res).toString();
                }
                else
                {
                    // Read-only display; primary key attributes are rendered with the
                    // HYPERLINK_PK_EDIT modifier, and the category tree and category ids of this
                    // view are passed on.
                    AttrView view =  new AttrView( m_ctx,
                                                   m_entry,
                                                   in.getNode().getId(),
                                                   in.getNode().isPrimaryKey() ? AttrView.HYPERLINK_PK_EDIT : AttrView.NO_MODIFIER,
                                                   value,
                                                   in.getNode().getAttrType(),
                                                   _ctrId,_categoryId) ;

                    retVal = new StringBuffer().append(retVal).append(view.toString(canEditItem)).toString();
                    // For flag attributes a hidden input named "ita" + prefix + "_" + node id
                    // carries the current value in the form. For example, prefix "p", node 17 and
                    // value a'b give name itap_17 and value a&#39;b. Escaping matters because the
                    // value sits in single quotes; a null value becomes "".
                    if( BasicTypeEnum.FLAG_ENUM == in.getNode().getAttrType() )
                    {
                        String fieldName = new StringBuffer().append("ita").append(m_sPrefix).append("_").append(in.getNode().getId()).toString();
                        String fieldValue = value != null && !value.isNull() ? escapeHtmlAttribute(value.toString()) : "";
                        retVal = new StringBuffer().append(retVal)
                            .append("<input type=hidden name=").append(fieldName).append(" value='")
                            .append(fieldValue).append("'>\n").toString();
                    }

                    if( inherited )
                    {
                        retVal = new StringBuffer().append(m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_INHERIT).toString(-1,-1,"absmiddle")).append(retVal).toString();
                    }
                }

                // Linked-item buttons are added only outside bulk rows and only when something was
                // rendered; m_entry is cast to IItem, so the entry must be an item.
                if( !_bulkrow && !retVal.equals(""))
                {
                    retVal = displayLinkedItemsListForNode( (IItem)m_entry, in, retVal );
                }
            }
            else
            {
                retVal = "---";
            }
        }
        return retVal;
    }

    /**
     * Writes the hidden backlink fields and two form scripts ahead of the parent's own hidden
     * content. backlinked_item_id and backlinked_catalog_id hold this entry's ids, and
     * displayViewTable reads them back from the request when item_type is "linked".
     */
    protected void appendJS()
    {
        m_sbFormHidden.append("\n  <input type=hidden name=item_type value=-1>");
        m_sbFormHidden.append(new StringBuffer().append("\n  <input type=hidden name=backlinked_item_id value=").append(m_entry.getId()).append(">").toString());
        m_sbFormHidden.append(new StringBuffer().append("\n  <input type=hidden name=backlinked_catalog_id value=").append(m_entry.getContainer().getId()).append(">").toString());

        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
        m_sbFormHidden.append("\n  ");
        // Sets doit to preview_entry and submits only when check_add_mod_item_form returns true,
        // so a failed check leaves the page unsubmitted.
        m_sbFormHidden.append("\n  function submit_preview_entry_form(preview_script_path)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append(new StringBuffer().append("\n      var f = document.").append(m_form.getName()).append(";").toString());
        m_sbFormHidden.append("\n      f.preview_script_path.value = preview_script_path;");
        m_sbFormHidden.append("\n      f.doit.value='preview_entry';");
        m_sbFormHidden.append("\n      if (check_add_mod_item_form())");
        m_sbFormHidden.append("\n        f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        // Copies the choice from the ctg_view_id_st select, built by getSwitchCtgViewCtrl2, into
        // ctg_view_id and submits with doit=switch_ctg_view.
        m_sbFormHidden.append("\n  function submit_switch_ctg_view_form_st()");
        m_sbFormHidden.append("\n  {");

        m_sbFormHidden.append(new StringBuffer().append("\n      var f = document.").append(m_form.getName()).append(";").toString());
        m_sbFormHidden.append("\n      f.doit.value='switch_ctg_view';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.ctg_view_id.value=f.ctg_view_id_st.value;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  </script>");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");

        // Called last, so the parent's hidden content follows what this method appended.
        super.appendJS();
    }

    /**
     * Adds the linked-item button to the value column of each leaf row; a null row from the parent
     * is returned unchanged.
     */
    protected String[] displayItemLeafNode(EntryNode in,
                                           boolean edit,
                                           boolean displayHiddenField)
        throws AustinException
    {
        String[] row_2c = super.displayItemLeafNode(in, edit, displayHiddenField);

        if (null != row_2c)
        {
            row_2c[1] = displayLinkedItemsListForNode( (IItem)m_entry, in, row_2c[1] );
        }

        return row_2c;
    }


    public String getSpecLink( INode node ) throws AustinException
    {
        // The button text is the attribute type's display name, or "" when the type is missing.
        String sType = node != null && node.getAttrType()!= null ?
            node.getAttrType().toString(m_ctx)
            : "";

        SpecTypeEnum specType = node.getSpec().getSpecType();

        String js = null;


        // Clicking the button submits an edit action for the node's spec; secondary specs get the
        // category spec icon and all others the main catalog icon.
        EditSpecWA action = new EditSpecWA( m_ctx, node.getSpec().getId(), specType.db );
        MessageBundle.Image icon;

        if( specType == SpecTypeEnum.SECONDARY_SPEC_ENUM )
        {
            icon = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON);
        }
        else
        {
            icon = m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON);
        }
        // tabindex=-1 keeps the spec button out of the keyboard tab order.
        js = new StringBuffer().append("tabindex=-1 onclick=\"").append(action.getJsSubmit()).append("\"").toString();

        return UtilBean.getSubmitButtonJS(m_ctx, icon,
                                   sType,
                                   -1, -1, "absmiddle",
                                   js,
                                   false /*no img button*/,
                                   null
                                   );

    }

    /**
     * Shows both the add and the bulk-add buttons.
     */
    public static void displayAddBulkAddButton(
        AustinContext    ctx,
        ButtonList       buttonList,
        BackLink         bl,
        ICatalog         ctg,
        int              ctr_id,
        int              category_id ) throws AustinException
    {
        displayAddBulkAddButton( ctx, buttonList, bl, ctg, ctr_id, category_id, true, true);
    }
    /**
     * Non-lookup catalogs use data entry screen actions; lookup catalogs use the classic add
     * action and a separate bulk-add form posted to the bulk edit page.
     */
    public static void displayAddBulkAddButton(
        AustinContext    ctx,
        ButtonList       buttonList,
        BackLink         bl,
        ICatalog         ctg,
        int              ctr_id,
        int              category_id,
        boolean          bDisplayAddButton,
        boolean          bDisplayBulkAddButton) throws AustinException
    {
        boolean useDataEntry = false;

        //is LKP ? no entry screen...
        if (!ctg.isLkp())
        {
            if( bDisplayAddButton )
            {
                // A non-positive ctr_id falls back to the default category tree id and a
                // non-positive category_id to -3.
                buttonList.addButton( (new AddItemInDataEntryScreenWA(
                                   ctx,
                                   ctg.getId(),
                                   ctr_id > 0 ? ctr_id : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                                   category_id > 0 ? category_id : -3,
                                   1
                                   ))
                                  .getSubmit(
                                               ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON_LONG),
                                               true
                                               )
		);
            }

            if( bDisplayBulkAddButton )
            {
                // The add_form text field holds the bulk-add count (default 20, at most 3
                // characters); Enter is swallowed so it does not submit add_form.
                String add_option =
                    new StringBuffer()
                    .append("<table border=0 cellspacing=0 cellpadding=0>")
                    .append("<tr>")
                    .append("<form name=add_form><td>&nbsp;<input class=\"form\" type=text name=add_option size=3 maxlength=3 value=20 onkeydown='if (event.keyCode == 13) { return false;}'>&nbsp;<b>")
                    .append(ctx.getMessage(ResourceList.ITEM_INFO_ITEMS).toString())
                    .append("</b> ")
                    .append("</td>")
                    .append("</form>")
                    .append("</tr>")
                    .append("</table>")
                    .toString();

                buttonList.addButton( add_option );

                // Bulk add uses the catalog's primary category tree unless ctr_id is a valid
                // category tree id. The single-add button above uses a plain ctr_id > 0 test
                // instead.
                int add_to_cat_tree_id = ctg.getPrimaryCategoryTreeId();

                //if there's an explicit category tree, then default to that one
                if( Checks.isCategoryTreeIdValid( ctr_id ) )
                {
                    add_to_cat_tree_id = ctr_id;
                }

                AddItemInDataEntryScreenWA action =
                new AddItemInDataEntryScreenWA(
                    ctx,
                    ctg.getId(),
                    add_to_cat_tree_id,
                    category_id > 0 ? category_id : -3,
                    1
                    );
                // The quantity is a client-side expression, so the count typed into add_option is
                // read when the button is clicked.
                action.setQuantity(new Exp("document.add_form.add_option.value"));

                buttonList.addButton(action
                    .getSubmit(
                        ctx.getImage(ResourceList.CATALOG_IMAGE_BULK_ADD),
                        true
                        )
                );
			}
            // The shared form and script for the add action are emitted once, whichever of the two
            // buttons is shown.
            if( bDisplayAddButton || bDisplayBulkAddButton )
            {
                buttonList.addFormOrJsAfterButtons( AddItemInDataEntryScreenWA.getFormAndJS( ctx, bl ) );
            }
        }
        else
        {
            if( bDisplayAddButton )
            {
				buttonList.addButton( (new AddItemWA(
								   ctx,
								   ctg.getId(),
								   ctr_id > 0 ? ctr_id : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
								   -3
								   ))
								  .getSubmit(
											   ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON_LONG),
											   true
											   )
				);
			}

			if( bDisplayBulkAddButton )
			{
				// Hidden form posted by submit_bulk_add with doit=bulk_add; items_to_add is filled
				// in by that script before submitting.
				buttonList.addFormOrJsAfterButtons(
					" <form method='post' name='bulk_add_item_form' action=" +
						Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_BULK_EDIT) + " >" +
						 "      <input type='hidden' name='doit' value='bulk_add'>" +
						 "      <input type='hidden' name='selected_category' value='" + Checks.CATEGORY_ID_DEFAULT_VALUE + "'>" +
						 "      <input type='hidden' name='pipe_delim_item_ids'>" +
						 "      <input type='hidden' name='catalog_id' value=" + ctg.getId() + ">" +
						 "      <input type='hidden' name='items_to_add'>" +
						 "      " + bl.getIntoForm() +
						" </form>"
                );

				// Parses add_option and accepts only 1 to 100: for example, "20" submits 20 items,
				// while "0" or "150" shows the localized alert and does not submit.
				buttonList.addFormOrJsAfterButtons(
					"\n<script language=\"JavaScript\">" +
					"\nfunction submit_bulk_add()" +
					"\n{" +
					"\n    items_to_add = parseInt(document.add_form.add_option.value);" +
					"\n    if(items_to_add < 1 || items_to_add > 100)" +
					"\n    {" +
					"\n        alert(\"" + ctx.getMessage(ResourceList.ITEM_INFO_POSITIVE_NUMBER_ITEMS).toString() + "\");" +
					"\n        return false;" +
					"\n    }" +
					"\n    document.bulk_add_item_form.items_to_add.value = items_to_add;" +
					"\n    document.bulk_add_item_form.submit();" +
					"\n}" +
					"\n</script>"
				);


				// Same add_form field as in the non-lookup branch (the name submit_bulk_add
				// reads), only with a narrower size.
				String add_option =
					"<table border=0 cellspacing=0 cellpadding=0>" +
					 "<tr>" +
					   "<form name=add_form><td>&nbsp;<input class=\"form\" type=text name=add_option size=1 maxlength=3 value=20 onkeydown='if (event.keyCode == 13) { return false;}'>&nbsp;<b>" +
					   ctx.getMessage(ResourceList.ITEM_INFO_ITEMS).toString() + "</b> " +
					   "</td></form>" +
					"</tr>" +
					"</table>";

				buttonList.addButton( add_option );
				// The bulk-add button runs submit_bulk_add and returns false so the click itself
				// does not submit a form.
				buttonList.addButton(UtilBean.getSubmitButtonJS(
                    ctx,
                    ctx.getImage(ResourceList.CATALOG_IMAGE_BULK_ADD),
                    "onClick='submit_bulk_add(); return false'",
                    true,
                    ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_BULK_ADD).toString()
                    ));
            }

            if( bDisplayAddButton || bDisplayBulkAddButton )
            {
                buttonList.addFormOrJsAfterButtons( AddItemWA.getFormAndJS( ctx, bl ) );
            }
        }
    }

	/**
	 * Return a control for the GUI allowing the selection of a catalog view for this entry
	 */
	public String getSwitchCtgViewCtrl2() throws AustinException
	{
		// Paired with the perf log end call just before the return.
		String sFuncName = "Display Switch Ctg View Ctrl";

		m_ctx.getPerfLog().begin( sFuncName );

		// Loads the catalog views defined for this company and this entry's container id and type.
		GenSecCviCtgView[] ctgViews =
		    GenSecCviCtgViewTable.getByCmpObject(
		        m_ctx,
		        m_ctx.getCompanyId(),
		        m_entry.getContainer().getId(),
		        m_entry.getContainer().getType());

		// Parallel arrays: label i is a view name and value i is that view's id as a string.
		String[] labels = new String[ctgViews.length];
		String[] values = new String[ctgViews.length];

		for (int i = 0; i < ctgViews.length; i++)
		{
    		labels[i] = ctgViews[i].getViewName();
    		values[i] = new StringBuffer().append("").append(ctgViews[i].getViewId()).toString();
		}

		StringBuffer sb = new StringBuffer();

		// With no views, nothing is added and the method returns "".
		if (values != null && values.length > 0)
		{
    		String id = "ctg_view_id_st";

    		// The select is named ctg_view_id_st, which the submit_switch_ctg_view_form_st script
    		// from appendJS reads.
    		SelectInputCtrl selectViewCtrl = new SelectInputCtrl( m_ctx, id, labels, values );
            // Without a none option, some view is always selected.
            selectViewCtrl.setNoneOptionIncluded(false);

          //set it to the current one if it's valid
    		if (getView().getViewId() >= 0)
    		{
    			selectViewCtrl.setValue( new StringBuffer().append("").append(getView().getViewId()).toString() );
    		}

            sb.append(new StringBuffer().append("<table border=0 cellspacing=0 cellpadding=0><tr><td nowrap>").append(selectViewCtrl.toString()).toString());

            MessageBundle.Image preview = m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON);

            sb.append("&nbsp;</td><td>");

            // The button runs the switch script and returns false so it does not submit on its
            // own.
            sb.append(UtilBean.getSubmitButtonJS(
                m_ctx,
                preview,
                m_ctx.getMessage(ResourceList.ITEM_INFO_VIEW_ENTRY_IN_CATALOG).toString(),
                "onClick='submit_switch_ctg_view_form_st(); return false;'",
                true ,/*text button*/
                null
                    ));

            sb.append("</td></tr></table>");
		}

		m_ctx.getPerfLog().end( sFuncName );

		return sb.toString();
	}

    /**
     * Stores the caller's buffer itself, so text the caller appends before the header is rendered
     * still appears; null removes the extra cell.
     */
    public void setEntryPaneViewInfoExtra(StringBuffer sb)
    {
        m_sbEntryPaneViewInfoExtra = sb;
    }

    /**
     * Escapes the five characters that are special in HTML attributes; for example a<b"c becomes
     * a&lt;b&quot;c. The argument must not be null, which is why its caller passes "" for null
     * values instead.
     */
    private static String escapeHtmlAttribute(String s)
    {
        StringBuffer out = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++)
        {
            char c = s.charAt(k);
            switch (c)
            {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }

    // Displays the primary key in its own row, followed by the extra view info
    protected void displayEntryPaneHeaderTopRow(boolean edit) throws AustinException
    {
        // The primary key entry node is found through the container spec's primary key attribute
        // path.
        String pkPath = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();

        EntryNode en =
            m_entry.getMasterNode().getEntryNode(
                pkPath
                );

        m_sbMainStuff.append("            <table width='100%' height='20' border='0' cellspacing='0' cellpadding='1'>");
        m_sbMainStuff.append("              <tr> ");


       m_sbMainStuff.append(
            new StringBuffer()
            .append("                <td><font size='1' face='Verdana, Arial, Helvetica, sans-serif' color='#1a2a3a'><b>")
            .append(m_ctx.getMessage(ResourceList.ITEM_INFO_PRIMARY_KEY).toString())
            .append("</b></font></td>")
            .toString()
            );


        m_sbMainStuff.append("                <td width='100%'><font size='1' face='Verdana, Arial, Helvetica, sans-serif' color='#1a2a3a'><b>");

        // Only the value column, index 1, of the primary key's leaf row is shown.
        m_sbMainStuff.append( displayItemLeafNode(en, edit)[1] );
        m_sbMainStuff.append(
            "                  </b></font></td>"
        );

        // The extra view info cell is right-aligned in the same row as the primary key.
        if (m_sbEntryPaneViewInfoExtra != null)
        {
            m_sbMainStuff.append("                 <td align='right'>");
            m_sbMainStuff.append( new StringBuffer()
                .append("")
                .append(m_sbEntryPaneViewInfoExtra.toString())
                .append("")
                .toString());
            m_sbMainStuff.append("                 </td>");

        }

        m_sbMainStuff.append("              </tr>");
        m_sbMainStuff.append("            </table>");
    }
}
