/*
 * Builds the single-edit view for one work entry: a top bar, fixed attributes, optional
 * script-driven frames, tabs, the root entry node widget and a linked items list, all written as
 * HTML. Setup runs in _init, which builds the common attributes widget, then calls _init_super to
 * build the other sub widgets, seed default properties and wire pulls and pushes. Work entry
 * holder, entry, state, active pane and container are pulled from the worklist holder property and
 * the work entry holder property. Each change then arrives in _setProperty, which updates fields
 * and sub widgets. _render reads those fields to choose between the full editor and an
 * empty-workset message.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.DataEntryScriptUtils;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*__INTERNATIONALIZED__*/
/**
 * A widget to be used in single-edit mode that will render a
 * {@link WorkEntryHolder WorkEntryHolder} in the context of a
 * {@link WorkListHolder WorkListHolder}that is the ancestor of this
 * widget. This widget has a top bar.
 *
 * <br><br>Property:
 *      WORKENTRY_HOLDER (WorkEntryHolder) - The workEntryHolder to render.
 *                                           This property is one-way.
 *      WORKLIST_HOLDER (WorkListHolder) - The workListHolder context for the
 *                                         renderer.
 *      EDIT_HEIGHT_EXPRESSION (String) - The expression that is used as the
 *                                        height of the top frame.
 *      ACTIVE_PANE (Integer) - The currently active pane.
 *      CONTAINER (IContainer) - The container associated with the worklist of
 *                               the entry associated with this widget.
 *
 * @see WorkEntryHolder WorkEntryHolder
 * @see WorkListHolder WorkListHolder
 */
/*__READY_FOR_INTERNALIZATION__*/
public class ItemSingleEdit extends AbstractWidget
{
   //============================================================
   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68." +
      " (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved." +
      " US Government Users Restricted Rights -" +
      " Use, duplication or disclosure restricted" +
      " by GSA ADP Schedule Contract with IBM Corp.";


   //============================================================
   private static Logger logger = Logger.getLogger( ItemSingleEdit.class.getName() );

   //============================================================
   public static final IPropertyName PROPERTY_WORKLIST_HOLDER =
                                 new PropertyName( "workListHolder" );
   /**
    * Its string is inserted verbatim into the CSS expression() height formulas built by
    * getOuterDivStyle and getInnerDivStyle, so it must be a valid script expression; _init_super
    * seeds it with "600".
    */
   public static final IPropertyName PROPERTY_EDIT_HEIGHT_EXPRESSION =
                                 new PropertyName( "heightExpression" );


   //============================================================
   protected static final IPropertyName PROPERTY_WORKENTRY_HOLDER =
                                 new PropertyName( "workEntryHolder" );
   /**
    * Pulled from the work entry holder; _setProperty compares its string value with the processing
    * state to enable or disable editing.
    */
   protected static final IPropertyName PROPERTY_WORKENTRY_STATE =
                                 new PropertyName( "workEntryState" );
   /**
    * Pulled from the work entry holder; a non-null value feeds initEntryNodeWidgets and is pushed
    * into every additional frame widget.
    */
   protected static final IPropertyName PROPERTY_ENTRY =
                                 new PropertyName( "entry" );
   /**
    * Pulled from the worklist holder; sub widgets are updated only while this equals
    * getPaneWhereShown().
    */
   protected static final IPropertyName PROPERTY_ACTIVE_PANE =
                                 new PropertyName( "activePane" );
   /**
    * Pulled from the worklist holder; each new value rebuilds the additional frame widgets from
    * that container's script info.
    */
   protected static final IPropertyName PROPERTY_CONTAINER =
                                 new PropertyName( "container" );

   //============================================================
   // Widget Names

   public static final IWidgetName WIDGET_WENTRYCOMMONATTRIBUTES =
                                 new WidgetName( "wEntryCommonAttributes",
                                                 "ECA",
                                                 "content/EntryCommonAttributes" );
   public static final IWidgetName WIDGET_WEDITTOPBAR =
                                 new WidgetName( "wEditTopBar",
                                                 "ETB",
                                                 "content/EditTopBar" );
   /**
    * The tabs widget built from this name is also handed to the root node widget in _init_super.
    */
   public static final IWidgetName WIDGET_TABS =
                                 new WidgetName( "wTabs",
                                                 "TBS",
                                                 "content/EntryNodeTabsWidget" );
   public static final IWidgetName WIDGET_WENTRYNODEWIDGET =
                                 new WidgetName( "wRootNodeWidget",
                                                 "RNW",
                                                 "content/EntryNodeWidget" );
   public static final IWidgetName WIDGET_WCATEGORYMAPPINGSLIST =
                                 new WidgetName( "wCategoryMappingsList",
                                                 "CML",
                                                 "content/CategoryMappingsList" );
   public static final IWidgetName WIDGET_WLINKEDITEMSLIST =
                                 new WidgetName( "wLinkedItemsList",
                                                 "LIL",
                                                 "content/LinkedItemsList" );


   //============================================================
   // Member Variables
   protected WorkEntryHolder m_wWorkEntryHolder;
   /**
    * Null until the worklist holder property is set; while null, _render writes nothing at all.
    */
   protected WorkListHolder m_wWorkListHolder;
   protected EditTopBar wEditTopBar;
   protected EntryNodeTabsWidget wTabs;
   /**
    * Receives the entry's master node and the list of nodes to skip from initEntryNodeWidgets.
    */
   protected EntryNodeWidget wRootNodeWidget;
   protected CategoryMappingsList wCategoryMappingsList;
   protected LinkedItemsList wLinkedItemsList;
   /**
    * Stays null until the entry property arrives; initEntryNodeWidgets dereferences it, so every
    * caller checks it first.
    */
   protected IEntry m_entry = null;
   /**
    * Starts at 0, which differs from getPaneWhereShown() (1), so tabs and root node widget get no
    * holder until the active pane becomes 1.
    */
   protected int m_iActivePane = 0;
   /**
    * Null when the container has no script info; otherwise holds one AdditionalFrameWidget per
    * script info holder, in list order.
    */
   protected ArrayList m_alAdditionalFrameWidget;

   // Fixed attribute widgets
   protected EntryCommonAttributes wEntryCommonAttributes;


   //------------------------------------------------------------
   protected void _init()
      throws Exception
   {
      // Widgets
      wEntryCommonAttributes = (EntryCommonAttributes)buildWidget( WIDGET_WENTRYCOMMONATTRIBUTES );

      // Super Call
      _init_super();

      // Propagate the property change
      pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER,
                            wEntryCommonAttributes,
                            EntryCommonAttributes.PROPERTY_WORKLIST_HOLDER );
   }


   //------------------------------------------------------------
   protected void _init_super()
   {
      // Build the sub widgets
      wEditTopBar = (EditTopBar)buildWidget( WIDGET_WEDITTOPBAR );
      // Puts the shared top bar into single-entry mode instead of multi mode.
      wEditTopBar.setProperty( EditTopBar.PROPERTY_MULTI_MODE, false );
      wTabs = (EntryNodeTabsWidget)buildWidget( WIDGET_TABS );
      wRootNodeWidget = (EntryNodeWidget)buildWidget( WIDGET_WENTRYNODEWIDGET );
      // Links the tabs widget into the root node widget before any holder or entry reaches either
      // of them.
      wRootNodeWidget.setProperty( EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs );
      wCategoryMappingsList = (CategoryMappingsList)buildWidget( WIDGET_WCATEGORYMAPPINGSLIST );
      wLinkedItemsList = (LinkedItemsList)buildWidget( WIDGET_WLINKEDITEMSLIST );

      // Initialize the properties before getting sub widget's property
      setProperty( PROPERTY_WORKLIST_HOLDER, null );
      // Default height so the style expressions have a value before anything else sets one.
      setProperty( PROPERTY_EDIT_HEIGHT_EXPRESSION, "600" );
      setProperty( PROPERTY_WORKENTRY_HOLDER, null );
      setProperty( PROPERTY_ENTRY, null );
      // Seeds the pane from the field (0) so the property exists before the pull below can replace
      // it.
      setProperty( PROPERTY_ACTIVE_PANE, m_iActivePane );

      // Pull property from other widgets, thus this should be called after the
      // state variables and widgets are initialized.
      pullPropertyFromWidget( PROPERTY_WORKENTRY_HOLDER,
                              PROPERTY_WORKLIST_HOLDER,
                              WorkListHolder.PROPERTY_ACTIVE_HOLDER );
      // These pulls chain: state and entry come from the work entry holder, which is itself pulled
      // from the worklist's active holder, so switching the active holder refreshes all three.
      pullPropertyFromWidget( PROPERTY_WORKENTRY_STATE,
                              PROPERTY_WORKENTRY_HOLDER,
                              WorkEntryHolder.PROPERTY_WORKENTRY_STATE );
      pullPropertyFromWidget( PROPERTY_ENTRY,
                              PROPERTY_WORKENTRY_HOLDER,
                              WorkEntryHolder.PROPERTY_ENTRY );
      pullPropertyFromWidget( PROPERTY_ACTIVE_PANE,
                              PROPERTY_WORKLIST_HOLDER,
                              WorkListHolder.PROPERTY_ACTIVE_PANE );
      pullPropertyFromWidget( PROPERTY_CONTAINER,
                              PROPERTY_WORKLIST_HOLDER,
                              WorkListHolder.PROPERTY_CONTAINER );

      // Propagate the property change
      pushPropertyToWidget( PROPERTY_WORKENTRY_HOLDER,
                            wEditTopBar,
                            EditTopBar.PROPERTY_WORKENTRY_HOLDER );
      // The worklist holder is pushed to the top bar and both lists so they follow the same
      // context as this widget.
      pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER,
                            wEditTopBar,
                            EditTopBar.PROPERTY_WORKLIST_HOLDER );
      pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER,
                            wCategoryMappingsList,
                            CategoryMappingsList.PROPERTY_WORKLIST_HOLDER );
      pushPropertyToWidget( PROPERTY_WORKLIST_HOLDER,
                            wLinkedItemsList,
                            CategoryMappingsList.PROPERTY_WORKLIST_HOLDER );

   }


   //------------------------------------------------------------
   protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f )
      throws Exception
   {
      // Dispatches on the property name; names not listed here are ignored.
      if ( pn.equals( PROPERTY_CONTAINER ) )
      {
         // The old frame widgets are freed and new ones built before the repaint is requested.
         initAdditionalFrameWidget( (IContainer) oValue );
         invalidate();
      }
      else if ( pn.equals( PROPERTY_WORKLIST_HOLDER ) )
      {
         m_wWorkListHolder = (WorkListHolder)oValue;
         invalidate();
      }
      else if ( pn.equals( PROPERTY_WORKENTRY_HOLDER ) )
      {
         // Going from no holder to one, or back to none, switches _render between the editor and
         // the empty message.
         if ( m_wWorkEntryHolder == null || oValue == null )
            invalidate();

         // Stored even when this widget's pane is not active, so a later active-pane change can
         // still pass it down.
         m_wWorkEntryHolder = (WorkEntryHolder)oValue;

         // Only set the properties of sub widget if it is the currently active
         // pane.
         if ( m_iActivePane == getPaneWhereShown() )
         {
            // The caller's flag is passed on unchanged to the tabs and root node widgets.
            wTabs.setProperty( EntryNodeTabsWidget.PROPERTY_WORKENTRY_HOLDER,
                               m_wWorkEntryHolder,
                               f );
            wRootNodeWidget.setProperty( EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,
                                         m_wWorkEntryHolder,
                                         f );
         }

         invalidate();
      }
      else if ( pn.equals( PROPERTY_ENTRY ) )
      {
         m_entry = (IEntry)oValue;

         // Entry node widgets are built only for the visible pane and only when an entry exists;
         // otherwise they keep their previous nodes.
         if ( m_iActivePane == getPaneWhereShown() &&
              m_entry != null )
         {
            // Initialize the entry node widgets
            initEntryNodeWidgets( f  );
         }
      }
      else if ( pn.equals( PROPERTY_WORKENTRY_STATE ) )
      {
         // Example: if the state string equals the processing state's db value, bEnabled is false
         // and both the root node widget and the common attributes become read-only; any other
         // state enables them.
         String sState = extractString( oValue );
         boolean bEnabled = !sState.equals( WorkEntryStateEnum.PROCESSING_ENUM.db );

         // Propagate the property change
         wRootNodeWidget.setProperty( EntryNodeWidget.PROPERTY_ENABLED, bEnabled );
         wEntryCommonAttributes.setProperty( EntryCommonAttributes.PROPERTY_ENABLED,
                                             !sState.equals( WorkEntryStateEnum.PROCESSING_ENUM.db ) );
      }
      else if ( pn.equals( PROPERTY_ACTIVE_PANE ) )
      {
         // A pane switch resends holder and entry below, because updates were skipped while
         // another pane was active.
         m_iActivePane = extractInt( oValue );

         // Only set the properties of sub widget if it is the currently active
         // pane.
         if ( m_iActivePane == getPaneWhereShown() )
         {
            wTabs.setProperty( EntryNodeTabsWidget.PROPERTY_WORKENTRY_HOLDER,
                               m_wWorkEntryHolder );
            // IWidget.FORCE is passed here and to initEntryNodeWidgets, rather than a
            // caller-supplied flag.
            wRootNodeWidget.setProperty( EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,
                                         m_wWorkEntryHolder,
                                         IWidget.FORCE );

            // The holder may be set while the entry is still null; node widgets are initialized
            // only once an entry exists.
            if ( m_entry != null )
            {
               // Initialize the entry node widgets
               initEntryNodeWidgets( IWidget.FORCE );
            }
         }
      }
      else if ( pn.equals( PROPERTY_EDIT_HEIGHT_EXPRESSION ) )
         invalidate();
   }


   /**
    * Render:
    *  -  EditTopBar
    *  -  Outer div
    *      -  CategoryMappingsList
    *      -  EntryCommonAttributes
    *      -  Additional frames
    *      -  Tab Widget
    *      -  Inner div
    *          -  Root node widget
    *          -  LinkedItemsList
    */
   protected void _render(Writer out) throws Exception
   {
      // No worklist holder is set so nothing to render
      if ( m_wWorkListHolder == null )
         return;

      // This id is used both as the HTML span id and inside the getElementById calls of the height
      // expressions, so the two must match.
      String sFixedAttributesSpanId = getSpanId()
         + "/fixedAttributesSpan";

      // Renders the top controls, i.e. buttons...
      renderTopBar( out );

      // Without a work entry holder the else branch shows the empty-workset message instead of the
      // editor.
      if ( m_wWorkEntryHolder != null )
      {
         // The outer div's height depends on the rendered height of the fixed attributes span
         // written next.
         out.write( "<div id=\"singleEditDiv\" class=\"single_edit_div\" style=\""
                    + getOuterDivStyle( sFixedAttributesSpanId )
                    + "\" onafterupdate='document.recalc(true);'>" );


         // Render the fixed attributes
         out.write( "<span id='" + sFixedAttributesSpanId + "'>" );
         // Fixed attributes, additional frames and tabs all go inside the measured span, so its
         // offsetHeight covers all three together.
         renderFixedAttributes( out );

         // render any additional frames.
         renderAdditionalFrames( out );

         // Render the tabs widget
         wTabs.render( out, this );
         out.write( "</span>" );


         // The inner div holding the root node widget gets whatever height the outer formula
         // leaves after the span.
         out.write( "<div id=\"singleEditDiv\" class=\"single_edit_div\" style=\""
                    + getInnerDivStyle( sFixedAttributesSpanId )
                    + "\" onafterupdate='document.recalc(true);'>" );

         // Render the root node widget
         wRootNodeWidget.render( out, this );

         // Hook for content below the root node widget, inside the inner div.
         renderWidgetsAfterRootNodeWidget( out );

         out.write( "</div>" );


         // Closes the outer div; the inner div was closed just above.
         out.write( "</div>" );
      }
      else
      {
         // Uses the same height expression as the editor so the empty view fills the same space.
         out.write( "<div id=\"emptySingleEditDiv\" style=\"height=expression("
                    + getDivHeightExpression()
                    + "); width:100%; overflow:auto;\">" );
         out.write( m_ctx.getMessage( ResourceList.WIDGETS_INFO_EMPTY_WORKSET ).toString() );
         out.write( "</div>" );
      }
   }

   //------------------------------------------------------------
   protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception
   {
      // Subclasses can override this to render other widgets after the root node widget.
      wLinkedItemsList.render( out, this );
   }


   //------------------------------------------------------------
   /**
    * Render the fixed attributes.
    *
    * @param out the writer
    */
   protected void renderFixedAttributes( Writer out ) throws Exception
   {
      // Only the category mappings list is null-checked; the common attributes widget is built in
      // _init.
      if( wCategoryMappingsList != null )
         wCategoryMappingsList.render( out, this );
      wEntryCommonAttributes.render( out, this );
   }


   //------------------------------------------------------------
   protected void renderAdditionalFrames( Writer out ) throws Exception
   {
      // A null list and an empty list both mean no frames to render.
      if( null == m_alAdditionalFrameWidget ||
          m_alAdditionalFrameWidget.size() <= 0 )
         return;

      for( int i=0; i<  m_alAdditionalFrameWidget.size(); i++ )
      {
         // Frames are rendered in the order of the container's script info list.
         AdditionalFrameWidget widget = (AdditionalFrameWidget)m_alAdditionalFrameWidget.get(i);
         widget.render( out, this );
      }
   }


   //------------------------------------------------------------
   /**
    * Render the top bar of contents.
    */
   protected void renderTopBar( Writer out )
   {
      wEditTopBar.render( out, this );
   }


   //------------------------------------------------------------
   protected String getOuterDivStyle( String sFixedAttributesSpanId )
   {
      // With height "600", the fixed span is compared with 600*.7=420: a 300px span gives an empty
      // height (auto size), while a 500px span gives 600, so the outer div is capped only when the
      // fixed part is large.
      return "height:expression( ((document.getElementById('"
             + sFixedAttributesSpanId
             + "').offsetHeight < ( "
             + getDivHeightExpression()
             + " ) * .7) "
             + "                   ? '' "
             + "                   : "
             + getDivHeightExpression()
             + ") ); "
             + "width:expression(document.body.clientWidth-9);"
             + " border:0px solid #444444;";
   }


   //------------------------------------------------------------
   protected String getInnerDivStyle( String sFixedAttributesSpanId )
   {
      // With height "600", a 200px span is below 420, so the inner height is 600-200=400; a span
      // of 420px or more yields an empty height; a null span id uses the plain height expression.
      return "height:expression("
             + (( sFixedAttributesSpanId != null )
                ? ("((document.getElementById('"
                   + sFixedAttributesSpanId
                   + "').offsetHeight < ( "
                   + getDivHeightExpression()
                   + " ) * .7) "
                   + " ? "
                   + getDivHeightExpression()
                   + " - document.getElementById('"
                   + sFixedAttributesSpanId
                   + "').offsetHeight "
                   + " : '' ) ")
                : getDivHeightExpression())
             + "); "
             + "width:expression(document.body.clientWidth-9);"
             + " border:0px solid #444444;";
   }


   //------------------------------------------------------------
   protected String getDivHeightExpression()
   {
      // Read as a string on each render, so a property change takes effect on the next repaint.
      return getPropertyAsString( PROPERTY_EDIT_HEIGHT_EXPRESSION );
   }


   //------------------------------------------------------------
   protected int getPaneWhereShown()
   {
      // Pane number compared with the active pane in _setProperty; subclasses can override it to
      // be shown on another pane.
      return 1;
   }


   //------------------------------------------------------------
   /**
    * Initializes the root node widget with the entry's master node and the
    * entry nodes to skip (primary key and display attribute).
    */
   protected void initEntryNodeWidgets( ISetPropertyFlag f )
      throws AustinException
   {
      // The master node is the root given to the root node widget; the primary key and display
      // nodes are looked up beneath it.
      EntryNode rootEntryNode = m_entry.getMasterNode();
      wRootNodeWidget.setProperty( EntryNodeWidget.PROPERTY_ENTRY_NODE, rootEntryNode, f );
      // The primary key node is found by the path the container's spec reports.
      String sPkAttrPath = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();
      EntryNode pkEntryNode = rootEntryNode.getEntryNode( sPkAttrPath );
      // The display attribute's path is looked up under the same root as the primary key.
      String displayPath = m_entry.getContainer().getDisplayAttribute().getPath();
      EntryNode displayEntryNode = rootEntryNode.getEntryNode(displayPath);
      List entryNodesToSkip = new ArrayList();
      // The primary key node is always added to the skip list, ahead of any display nodes.
      entryNodesToSkip.add( pkEntryNode );
      // A localized display attribute has its child nodes skipped one by one; otherwise the
      // display node itself is skipped.
      if (displayEntryNode != null) {
    	  if (displayEntryNode.getNode().isLocalized()) {
    		  List children = displayEntryNode.getChildren();
    		  for ( Iterator childIterator = children.iterator(); childIterator.hasNext(); ) {
    			  EntryNode child = (EntryNode) childIterator.next();
    			  entryNodesToSkip.add(child);
    		  }
    	  } else {
			  entryNodesToSkip.add( displayEntryNode );
    	  }
      }
      // The skip list and the root node are sent with the same flag.
      wRootNodeWidget.setProperty( EntryNodeWidget.PROPERTY_ENTRY_NODES_TO_SKIP,
                                   entryNodesToSkip, f );
   }
  //------------------------------------------------------------
  protected void initAdditionalFrameWidget( IContainer container )
     throws AustinException
  {
     // Widgets from a previous container are freed before the new set is built, so repeated
     // container changes do not leave them behind.
     if( null != m_alAdditionalFrameWidget )
     {
        // free the old widgets
        for( int i=0; i<  m_alAdditionalFrameWidget.size(); i++ )
        {
           IWidget widget = (IWidget)m_alAdditionalFrameWidget.get( i );
           widget.freeWidget();
           widget = null;
        }
     }


     // create new widget
     ArrayList alScriptInfoHolder = DataEntryScriptUtils.getScriptInfoHolderForContainer( container );
     // With no script info the list becomes null, which renderAdditionalFrames treats as nothing
     // to render.
     if( null == alScriptInfoHolder ||
         alScriptInfoHolder.size()  == 0 )
     {
        m_alAdditionalFrameWidget = null;
        return;
     }

     m_alAdditionalFrameWidget = new ArrayList( alScriptInfoHolder.size() );
     for( int i=0; i<  alScriptInfoHolder.size(); i++ )
     {
        DataEntryScriptUtils.ScriptInfoHolder scriptInfoHolder = (DataEntryScriptUtils.ScriptInfoHolder)alScriptInfoHolder.get( i );
        // Names are indexed by position, e.g. the second script info holder gets
        // "wAdditionalFrameWidget1".
        IWidgetName widgetName = new WidgetName( "wAdditionalFrameWidget" + i,
                                                 "AFW",
                                                 "content/AdditionalFrameWidget" );
        AdditionalFrameWidget widget = (AdditionalFrameWidget)buildWidget( widgetName );
        widget.setProperty( AdditionalFrameWidget.PROPERTY_SCRIPT_INFO_HOLDER, scriptInfoHolder );
        // The push makes later entry changes reach the frame, and the direct set hands it the
        // entry held now, which may still be null.
        pushPropertyToWidget( PROPERTY_ENTRY, widget, AdditionalFrameWidget.PROPERTY_ENTRY );
        widget.setProperty( AdditionalFrameWidget.PROPERTY_ENTRY, m_entry );
         m_alAdditionalFrameWidget.add( widget );
     }
  }

}
