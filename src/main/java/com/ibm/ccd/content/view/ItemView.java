/*
 * Renders an item's attributes as HTML table rows for viewing, adding or modifying, and bulk
 * modifying. The edit entry points walk attribute nodes and recurse into children. getEditWidget
 * builds each leaf as a label, type and value row. As a side effect, edit rendering registers
 * controls on the current form (m_form) and appends hidden inputs for zero-occurrence attributes
 * to m_sbFormHidden, so getFormHidden holds them only after rendering. The display methods use
 * AttrView for values and append a button for any linked item unless the view is for a clone.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.view.AttrView;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webactions.gen.EditSpecWA;
import common.web.webactions.gen.ModifyItemWA;
import common.web.webobjects.Form;
import common.web.webobjects.validators.TypeValidator;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemView
{
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
    "by GSA ADP Schedule Contract with IBM Corp.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/view/ItemView.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(ItemView.class.getName());

  /** The prefix to use for extra attribute names on web pages. */
  public static final String INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE = "ita";
  
  private StringBuffer m_sbJSCheck = new StringBuffer(5000); //JavaScript check code
  private StringBuffer m_sbFormHidden = new StringBuffer(5000); //HTML hidden param
  private String m_sPrefix; //Prefix to distinguish duplicate item forms on the same page
  /**
   * View type handed to each AttrCtrl created in getEditWidget.
   */
  private int m_iViewType;
  private IItem m_item;
  /**
   * Nodes walked by displayHierarchalAddModTable(TableBean, Form); they may include nested nodes,
   * which are drawn through their top-level ancestor.
   */
  private ArrayList m_alItemAttribs;
  private AustinContext m_ctx;
  /**
   * When true, primary key and sequence values are blanked and linked-item buttons are not shown.
   */
  private boolean m_bClone;
  /**
   * Set by the public edit entry points before getEditWidget runs; controls are registered on it
   * only when it is non-null.
   */
  private Form m_form;

  public ItemView(AustinContext ctx, ICtgView ctgView, IItem item)
      throws AustinException
  {
    // Uses the item's ordered attribute nodes, an empty prefix, the edit view type and non-clone
    // mode.
    this(ctx, ctgView, item, item.getOrderedAttributeNodeList(), "", HTMLWidget.EDIT_VIEW, false);
  }

  /**
   *  Display an item's data to be viewed or modified.
   */
  public ItemView(AustinContext ctx, ICtgView ctgView, IItem item, ArrayList alItemAttribs, String sPrefix, int iViewType, boolean bClone)
      throws AustinException
  {
    m_ctx = ctx;
    m_item = item;
    m_alItemAttribs = alItemAttribs;
    // The prefix is normalised with an empty default; later code checks it against the empty
    // string to decide whether labels start with "Item <prefix>, ".
    m_sPrefix = StringUtils.checkString(sPrefix, "");
    m_iViewType = iViewType;
    m_bClone = bClone;
  }


  public String getJSCheck()
  {
    return m_sbJSCheck.toString();
  }

  public String getFormHidden()
  {
    return m_sbFormHidden.toString();
  }


  /*-----------------------------*\
  |*  Data Binding for Add/Mod   *|
  \*-----------------------------*/

  public void displayHierarchalAddModTable(TableBean table, Form form)
    throws AustinException
  {
    // Stored so that getEditWidget can register each editable control on this form.
    m_form = form;
    INode node;
    ISpec spec;
    // Holds ids as strings so that each top-level subtree is drawn at most once; for example, for
    // root R > A > C, node C maps to A, and if A was already drawn nothing is added.
    ArrayList seenNodeIds = new ArrayList();
    Iterator i = m_alItemAttribs.iterator();
    while ( i.hasNext() )
    {
      node = (INode) i.next();
      spec = node.getSpec();
      //nodes below the top level are displayed through their top-level ancestor
      if ( node.getParent() != spec.getRootNode() ||
        seenNodeIds.contains( node.getId() + "" ) )
      {
        // For a top-level node already seen, _getRootParent returns the node itself, whose id is
        // already recorded, so it is skipped.
        INode no = _getRootParent( node );
        if ( !seenNodeIds.contains( no.getId() + "" ) )
        {
          seenNodeIds.add( no.getId() + "" );
          displayHierarchalAddModTable( no, table );
        }
      }
      else
      {
        seenNodeIds.add( node.getId() + "" );
        displayHierarchalAddModTable( node, table );
      }
    }
  }
  /**
   * The root parent is not necessarily the immediate parent
   * of the node.  This method acts as a helper method and aides in finding
   * the root parent.
   */
  private INode _getRootParent( INode node )
    throws AustinException
  {
    INode par = node.getParent();
    // Walks up until the parent sits directly under the spec root. A node directly under the root
    // is its own top-level ancestor.
    if ( node.getSpec().getRootNode() == par )
      return node;
    // Example: with R > A > B > C, for C the parent B is not under R, so the walk recurses on B;
    // B's parent A sits under R, so A is returned. Every ancestor chain is expected to reach the
    // spec root.
    if ( node.getSpec().getRootNode() == par.getParent() )
      return par;
    else
      return _getRootParent( par );
  }


  /**
   * A group becomes a two-cell row whose second cell spans two columns and holds a nested
   * three-column table of its children, built recursively. A leaf becomes a three-cell row from
   * getEditWidget, which is left out when it returns null (hidden attributes).
   */
  private void displayHierarchalAddModTable(INode node, TableBean table)
      throws AustinException
  {
    String[] row_3c = new String[3];

    if (node.getChildren().length > 0)
    {
      String[] row_2c = new String[2];
      INode[] children = node.getChildren();

      // Nested three-column table for the children, tied to the current page of the local context.
      TableBean innertable = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(), null, 3, null, null, "");
      for (int i = 0; i < children.length; i++)
      {
        displayHierarchalAddModTable(children[i], innertable);
      }

      row_2c[0] = getDisplayName(node, "", false);
      row_2c[1] = innertable.displayTable();

      table.addRow(row_2c, new String[]{"", "colspan=2"});
    }
    else
    {
      row_3c = getEditWidget(node, false);
      if (row_3c != null)
      {
        table.addRow(row_3c);
      }
    }
  }


  public String getDisplayName(INode node, String name, boolean required) throws AustinException
  {
    ISpec spec = node.getSpec();
    // The incoming name and required arguments are overwritten; this short label is replaced by
    // the full path once spec is known to be non-null.
    if (!m_sPrefix.equals(""))
      name = "Item " + m_sPrefix + ", " + node.getName();
    else
      name = node.getName();

    String name_string = "";
    if (null != spec && null != node)
    {
      if (!m_sPrefix.equals(""))
        name = "Item " + m_sPrefix + ", " + node.getPath();
      else
        name = node.getPath();

      if (node.getParent() != spec.getRootNode())
      {
        // nodes that are not directly under the root node show only their name, without the path
        return escapeHtmlAttr( node.getName() );
      }
      else
      {
        required = node.isRequired();

        // Only top-level nodes reach here; they get an edit-spec submit button before the label,
        // with the category spec icon for secondary specs and the main catalog icon otherwise.
        SpecTypeEnum specType = spec.getSpecType();
        EditSpecWA action = new EditSpecWA(m_ctx, spec.getId(), specType.db);
        MessageBundle.Image icon;
        if (specType == SpecTypeEnum.SECONDARY_SPEC_ENUM)
        {
          icon = MessageBundle.dup(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON), -1, -1, "absmiddle");
        }
        else
        {
          icon = MessageBundle.dup(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON), -1, -1, "absmiddle");
        }
        action.setIcon(icon);
        // With prefix "2", the label becomes " <button>&nbsp;Item 2, <path>" after the escaped
        // name is appended.
        name_string = name_string + " " + action.getSubmit(true) + "&nbsp;";
      }
    }

    name_string = name_string + escapeHtmlAttr( name );

    // The node's own attribute HTML is appended as is, after the escaped name.
    return name_string + node.getHTMLForAttributes(m_ctx);
  }

  /**
   * Returns "n/a" when the node has no spec. Groups become bordered tables, with each child's name
   * in bold above its recursive rendering.
   */
  public String getHierarchalView(INode node, boolean showView, int viewType) throws AustinException
  {
    ISpec spec = node.getSpec();
    if (spec == null)
    {
      return "n/a";
    }

    if (node.getChildren().length > 0)
    {
      String table = "<table cellspacing=2 cellborder=2 border=1>";
      INode[] children = node.getChildren();
      for (int i=0; i < children.length; i++)
      {
        table += "<tr><td><b>" + escapeHtmlAttr( children[i].getName() ) + "</b></td></tr><tr><td>";
        table += getHierarchalView(children[i], showView, viewType);
        table += "</td></tr>";
      }
      table += "</table>";
      return table;
    }

    String return_val = "";

    // Two or more values render as numbered rows "#1", "#2", and so on, each with its own
    // AttrView; zero or one value uses a single node-level AttrView.
    ArrayList values = m_item.getAttributeValues(node.getId());
    if ( null != values && values.size() > 1 )
    {
      return_val = "<table cellspacing=2 cellborder=2 border=1>";

      for ( int x = 0; x < values.size(); x++ )
      {
        // When showView is false, NO_MODIFIER is used in place of viewType.
        AttrView view = new AttrView(m_ctx, m_item, node.getId(), (showView ? viewType : AttrView.NO_MODIFIER), (AttrValue) values.get(x), node.getAttrType());
        return_val += "<tr><td><b>#" + (x+1) + "</b></td><td>";
        return_val += view.toString(false);
        return_val += "</td></tr>";
      }
      return_val += "</table>";
    }
    else
    {
      AttrView view = showView ? new AttrView(m_ctx, m_item, node.getId(), viewType) : new AttrView(m_ctx, m_item, node.getId());
      return_val = view.toString(false);
    }
    return return_val;
  }


  public String getHierarchalRowEditWidget(INode node, Form form, boolean bBulkModifyRow) throws AustinException
  {
    m_form = form;
    ISpec spec = node.getSpec();
    if (spec == null)
    {
      return null;
    }

    // A non-grouping attribute that allows several occurrences and already holds more than one
    // value is shown read-only through getHierarchalView instead of as an input.
    if ( node.getAttrType() != BasicTypeEnum.GROUPING_ENUM &&
         node.getMaxOccurrence() > 1 &&
         ( m_item.getAttributeValues( node.getId() ).size() > 1 ) )
    {
      return getHierarchalView(node, false, -1 );
    }

    if (node.getChildren().length > 0)
    {
      String table = "<table cellspacing=2 cellborder=2 border=1>";
      INode[] children = node.getChildren();

      for (int i=0; i < children.length; i++)
      {
        table += "<tr><td><b>" + escapeHtmlAttr( children[i].getName() ) + "</b></td></tr><tr><td>";

        table += getHierarchalRowEditWidget(children[i], form, bBulkModifyRow);

        table += "</td></tr>";
      }
      table += "</table>";
      return table;
    }

    String[] ret = getEditWidget(node, bBulkModifyRow);
    // hidden attributes have no edit row
    String retVal = ret != null ? ret[2] : null;

    if (retVal != null)
    {
      if( bBulkModifyRow )
      {
        if ( node.isEditable() )
        {
          BasicTypeEnum type = node.getAttrType();
          // The flags passed to set_value_for_all mark
          // types DATE, FLAG and RELATIONSHIP.
          if (type.num != BasicTypeEnum.SEQUENCE) // no apply-below button for type SEQUENCE
          {
            // The widget is wrapped with an apply-below button whose handler returns false. For
            // example, DATE node 42 produces set_value_for_all(42, true, false, false).
            retVal = "<table border=0 cellspacing=0 cellborder=0><tr><td nowrap>"
                + retVal
                + "</td>"
                + "<td>"
                + UtilBean.getSubmitButtonJS( m_ctx,
                  m_ctx.getImage( ResourceList.CATALOG_IMAGE_APPLY_BELOW ),
                  "onClick='set_value_for_all("
                    + node.getId() + ", "
                    + ( type.num == BasicTypeEnum.DATE ) + ", "
                    + ( type.num == BasicTypeEnum.FLAG ) + ", "
                    + ( type.num == BasicTypeEnum.RELATIONSHIP ) + "); return false'", true, null )
                + "</td>"
                + "</tr></table>";
          }
        }
        else
        {
          //Don't display read only attributes in the bulk modify screen
          retVal = "";
        }
      }
    }
    else
    {
      // Reached when getEditWidget returns null (hidden attribute) and also for a bulk SEQUENCE
      // row, whose third cell is null; both yield an empty string.
      retVal = "";
    }

    return retVal;
  }


  /**
   * This is shared by the ItemView and DBSearchView
   */
  private String[] getEditWidget(INode node, boolean bBulkModifyRow) throws AustinException
  {
    String[] row_3c = new String[3];

    //An unset (-1) min occurrence counts as 0, an unset max occurrence as 1
    int min_occur = node.getMinOccurrence() == -1 ? 0 : node.getMinOccurrence();
    // Example: min -1 with max -1 becomes 0 and 1, so the attribute is shown; only an effective
    // 0/0 pair hides it below.
    int max_occur = node.getMaxOccurrence() == -1 ? 1 : node.getMaxOccurrence();

    String fieldName = INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE + m_sPrefix + "_" + node.getId();
    BasicTypeEnum type = node.getAttrType();
    // A missing value becomes an empty string.
    Object attrValue = m_item.getAttributeValue( node.getId() );
    // A non-null value is used in its string form.
    String fieldValue = attrValue == null ? "" : "" + attrValue;
    ISpec spec = node.getSpec();

    //Type SEQUENCE attributes get an empty row in the bulk modify form
    if ( bBulkModifyRow && BasicTypeEnum.SEQUENCE == type.num )
    {
      return new String[3];
    }

    // The value is kept in an escaped hidden input appended to m_sbFormHidden, and null is
    // returned so that callers add no row for it.
    if ( min_occur == 0 && max_occur == 0 )
    {
      /*
       * Don't show any information about this attribute in input forms,
       * instead preserve the value in a hidden form field.
       */
      m_sbFormHidden.append( "<input type=hidden name=" + fieldName + " value='" + escapeHtmlAttr( fieldValue ) + "'>\n" );
      return null;
    }

    boolean bRequired = false;
    // bRequired is always false here; getDisplayName reads the required flag from the node itself.
    row_3c[0] = getDisplayName(node, "", bRequired);
    String name = node.getName();

    // Calculated attributes are treated as read-only even when the node is editable.
    boolean editable = node.isEditable() && ! node.isCalculated();

    row_3c[1] = type.toString(m_ctx);

    if (editable)
    {
      // The control is bound to the first entry (index 0) for this node.
      AttrCtrl ctrl = new AttrCtrl(m_ctx, m_form, fieldName, node, node.isRequired(), m_iViewType, m_item.getContainer());
      //If an entry exists for the value, use it to populate the widget
      ctrl.bind( m_item.getEntryNode( node.getId(), 0 ) );

      // The validation rule facet text, if any, is shown later as an escaped tooltip on a "V"
      // marker.
      String rule = (node != null ? node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db) : null);
      if (type == BasicTypeEnum.NUMBER_ENUM)
      {
        // The error message ends with the attribute name in quotes.
        ctrl.addValidator(new TypeValidator(ctrl, BasicTypeEnum.NUMBER_ENUM, m_ctx.getMessage(ResourceList.CONTENT_INFO_FIELD_INVALID_VALUE) + "'" + name + "'."));
      }
      // Bulk rows start empty and drop every validator, including the NUMBER validator just added.
      if ( bBulkModifyRow )
      {
        //remove the default value and the validators
        ctrl.init( new String[]{""} );
        ctrl.clearValidator();
      }
      else if ( m_bClone && spec.getPrimaryKeyAttribute() == node.getId() )
      {
        // Clear the primary key value on clone.
        ctrl.init( new String[]{""} );
      }

      // Without a form, the control is still rendered but not registered.
      if (m_form != null)
         m_form.addCtrl(ctrl);

      // The control HTML is followed by a linked-item button when one applies.
      row_3c[2] = "\n" + ctrl.toString() + displayLinkedItemsListForNode(node);

      if (rule != null)
      {
        row_3c[2] += "&nbsp;&nbsp;<map title='" + escapeHtmlAttr( rule ) + "'><font size=+1>V</font></map>";
      }
    }
    else if ( m_bClone && node.getAttrType() == BasicTypeEnum.SEQUENCE_ENUM )
    {
      // A cloned item shows nothing for a sequence attribute.
      row_3c[2] = "";
    }
    else
    {
      // Read-only path: the value is carried in an escaped hidden input, followed by a display
      // widget.
      row_3c[2] = "<input type=hidden name=" + fieldName + " value='" + escapeHtmlAttr( fieldValue ) + "'>";

      // Types NUMBER, CURRENCY and NUMBER_ENUMERATION are rendered with the node's precision.
      if (node.getAttrType().num == BasicTypeEnum.NUMBER || node.getAttrType().num == BasicTypeEnum.CURRENCY ||
            node.getAttrType().num == BasicTypeEnum.NUMBER_ENUMERATION )
      {
        row_3c[2] += HTMLWidget.getViewWidget(m_ctx, type, fieldValue, "", DirectoriesEnum.CATALOG_DIR_ENUM, node.getPrecision());
      }
      else
      {
        row_3c[2] += HTMLWidget.getViewWidget(m_ctx, type, fieldValue,  "", DirectoriesEnum.CATALOG_DIR_ENUM);
      }
    }

    return row_3c;
  }

  /**
   * Escapes text for use inside an HTML attribute value.
   */
  private static String escapeHtmlAttr( String s )
  {
    // Null is returned unchanged. Each of & < > " ' becomes its entity; for example, a'b<c becomes
    // a&#39;b&lt;c.
    if ( s == null )
      return null;
    StringBuffer sb = new StringBuffer( s.length() );
    for ( int k = 0; k < s.length(); k++ )
    {
      char c = s.charAt( k );
      switch ( c )
      {
        case '&': sb.append( "&amp;" ); break;
        case '<': sb.append( "&lt;" ); break;
        case '>': sb.append( "&gt;" ); break;
        case '"': sb.append( "&quot;" ); break;
        case '\'': sb.append( "&#39;" ); break;
        default: sb.append( c );
      }
    }
    return sb.toString();
  }

  /**
   * Returns the header for a spec without actually going through and
   * displaying the spec attributes
   */
  public String[] getTableHeader( ArrayList attrs ) throws AustinException
  {
    INode node;
    // One name per node, in list order and not escaped.
    String[] attrNames  = new String[ attrs.size() ];
    for ( int i = 0; i < attrs.size(); i++ )
    {
      node = (INode)attrs.get( i );
      attrNames[ i ] = node.getName();
    }

    return attrNames;
  }

  /*----------------------------*\
  |*  Data Binding for Display  *|
  \*----------------------------*/

  public void displayHierarchalView(TableBean table) throws AustinException
  {
    ArrayList specs = new ArrayList();
    // The catalog spec comes first, then each category spec; only the children of each root are
    // rendered.
    specs.add( m_item.getCatalog().getSpec() );
    specs.addAll( m_item.getCategorySpecs() );

    for ( int x = 0; x < specs.size(); x++ )
    {
      INode root = ((ISpec) specs.get( x ) ).getRootNode();
      displayHierarchalView(table, root);
    }
  }

  public void displayHierarchalView(TableBean table, INode node) throws AustinException
  {
    String[] row_3c = new String[3];
    TableBean innertable;
    AttrView view;
    INode[] children;
    String[] row_2c;

    // In both branches, children with a 0/0 occurrence pair are skipped. Groups get a nested table
    // built recursively, and leaves get a label, type and value row.
    children = node.getChildren();

    for (int i=0; i < children.length; i++)
    {
      if (children[i].getChildren().length > 0)
      {
        if (children[i].getMinOccurrence() != 0 || children[i].getMaxOccurrence() != 0)
        {
          innertable = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(), null, 3, null, null, "");

          displayHierarchalView(innertable, children[i]);

          row_2c = new String[2];
          row_2c[0] = getDisplayName(children[i], "", false);
          row_2c[1] = innertable.displayTable();

          table.addRow(row_2c, new String[]{"", "colspan=2"});
        }
      }
      else
      {
        if (children[i].getMinOccurrence() != 0 || children[i].getMaxOccurrence() != 0)
        {
          view = new AttrView(m_ctx, m_item, children[i].getId());
          row_3c[0] = getDisplayName(children[i], "", false);
          row_3c[1] = view.renderType();
          row_3c[2] = view.toString(false) + displayLinkedItemsListForNode(children[i]);
          table.addRow(row_3c);
        }
      }
    }
  }


  public void displayViewTable(TableBean table) throws AustinException
  {
    String[] row_3c = new String[3];

    // Iterate over the ordered attribute nodes of this item.
    Iterator i = m_item.getOrderedAttributeNodeList().iterator();
    while (i.hasNext())
    {
      INode def_node = (INode) i.next();
      def_node.getSpec();

      // Zero-occurrence attributes are left out of the view entirely, whereas the edit form keeps
      // them in hidden inputs.
      if (def_node.getMinOccurrence() == 0 && def_node.getMaxOccurrence() == 0)
      {
        continue;
      }
      // Each row is the display label, the rendered type, and the value followed by any
      // linked-item button.
      AttrView view = new AttrView(m_ctx, m_item, def_node.getId());
      row_3c[0] = getDisplayName(def_node, "", false);
      row_3c[1] = view.renderType();
      row_3c[2] = view.toString(false) + displayLinkedItemsListForNode(def_node);

      table.addRow(row_3c);
    }
  }


  /**
   * Returns HTML to display a list representation of an attribute's
   * linked items.
   *
   */
  public String displayLinkedItemsListForNode( INode node ) throws AustinException
  {

    // Clones never show a linked-item button, and a node with no linked item yields an empty
    // string.
    if ( null != node && !m_bClone )
    {

      IItem itm = m_item.getLinkedItemForNode( node.getId() );

      if ( itm == null )
        return "";

      StringBuffer linkedItemButton = new StringBuffer();
      linkedItemButton.append( "<table border=0 cellspacing=0 cellborder=0 width=100% height=100%>" );
      // The button submits a modify-item action for the linked item's catalog, id and version, and
      // is labelled with the linked item's catalog name.
      linkedItemButton.append( "<tr><td nowrap>"
          + ( new ModifyItemWA( m_ctx, itm.getCatalogId(), itm.getId(), itm.getVersionId(), -3, 0 ) ).getSubmit( itm.getCatalog().getName() )
          + "</td></tr>" );
      linkedItemButton.append( "</table>" );

      return linkedItemButton.toString();
    }
    else
    {
      return "";
    }
  }
}
