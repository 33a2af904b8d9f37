/*
 * Renders the attribute tree of one entry as nested HTML tables and turns actions on the rendered
 * page back into edits of that entry. A render starts in _render. It either draws the whole tree
 * from the configured entry node or, after an action, redraws only the span of one invalidated
 * node. renderEntryNode dispatches on leaf versus group and on single versus multiple occurrence,
 * and recurses through group children. Expand, pager, add, delete, inherit-override and link
 * buttons are built lazily and cached in maps keyed by entry node; their changes come back through
 * _onchange, which edits the work entry holder and chooses what to redraw. Control values come
 * back through _setProperty, and expand state is mirrored into a per-session map so it outlives
 * widget rebuilds.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryNodeValidationErrors;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.view.NodeView;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.ExpandCollapseButton;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;

import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.gendb.GenCtgItmItemTable;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.Configuration;
import common.util.DateUtils;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webobjects.Form;

import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Widget bound to one EntryNode and one WorkEntryHolder. Every cache below is keyed by nodes of
 * the current tree, so all of them are reset together whenever the entry node property changes.
 */
public class EntryNodeWidget extends AbstractWidget
{
	public static final String copyright = 
	"Licensed Material - Property of Example Software. All Rights Reserved."; //$NON-NLS-1$


   private static Logger logger = Logger.getLogger( EntryNodeWidget. class. getName());
   /**
    * Read once when the class loads: the configuration value, with "true" as the fallback given to
    * checkString, is compared with "true". Its negation is passed as the third checkString
    * argument when _setProperty stores an attribute control value.
    */
   public static final boolean TRIM_ENTRY_ATTRIBUTE_VALUES = StringUtils.checkString( Configuration.getValue( "trim_entry_attribute_values"), "true").equals( "true");


	/**
	 * Depth is the number of slashes in an entry node path. Without a stored session value, a
	 * group deeper than this starts collapsed. A root node starts expanded at any depth.
	 */
	private static final int		MAX_DEPTH_INITIALLY_SHOWN		= 10;
   /**
    * Codes returned by readMultiValueUserSetting. renderMultiValuePager uses them only when it
    * first builds a pager, to choose that pager's first window over the occurrences.
    */
   private static final int SHOW_FIRST = -1;
   private static final int SHOW_ALL = 0;
   private static final int SHOW_LAST = 1;

   /**
    * Class written on the highlighted entry node when it has no validation error. When it has one,
    * the validation class below is written instead.
    */
   private static final String SEARCH_FOCUS_CSS_CLASS = "HL";

	private static final String	VALIDATIONERROR_FOCUS_CSS_CLASS = "VE";

	/**
	 * Complete attribute text, ready to splice into an HTML tag, that getCSSClassForEntryNode
	 * returns for a highlighted node with a validation error.
	 */
	private static final String VALIDATIONERROR_CSS = "class='" + VALIDATIONERROR_FOCUS_CSS_CLASS + "'";

   /**
    * Right and bottom border colour of the cells in the tabular layouts and of the cell beside
    * each tabular value.
    */
   private static final String INTERNAL_BORDERS = "#888888";
   private static final String TEST_BORDERS = "#cc0000"; 

   private static final String INTERNAL_CELL_BORDERS = "#c4c4c4";
   /**
    * Alternating row colours chosen by index parity. Odd indexes get ROWCOLOR_0 and even indexes
    * get ROWCOLOR_1, so the first child row, index 0, gets ROWCOLOR_1.
    */
   private static final String ROWCOLOR_0 = "#fbfbfb";
   private static final String ROWCOLOR_1 = "#f0f0f0";
	
	private static final String HEADERCOLOR_LIGHT = "#c1ccde";
   private static final String HEADERCOLOR_DARK = "#c1ccde";

   /**
    * Header background for nodes whose attribute type is null, as opposed to attribute groups, in
    * renderGroupChildrenWithLabel.
    */
   private static final String SPECCOLOR_DARK = "#555666";
    private static final String FONTCOLOR_SPEC = "#ffffff";

	/**
	 * Session attribute that holds a HashMap from buildMapKey strings to Boolean expand states.
	 * Every instance of this widget in a session uses the same key and so shares one map.
	 */
	private static final String SESSION_CACHE_KEY = "ENTRY_NODE_EXPAND_COLLAPSE";

   /**
    * Element id written only on the highlighted node. _render always finishes with a script that
    * passes this id to setFocusOnElement.
    */
   private static final String SEARCH_FOCUS_ELE_ID = "search_focus_ele_id";



   // Properties
	
	public static final IPropertyName PROPERTY_TABS_WIDGET = new PropertyName("tabsWidget"); //$NON-NLS-1$
	/**
	 * The holder owns the edited work entry and is used by rendering, by UID building and by every
	 * action handler. _init pulls the highlighted node, the work entry state and the single view
	 * from it.
	 */
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder"); //$NON-NLS-1$
	public static final IPropertyName PROPERTY_ENTRY_NODE = new PropertyName("entryNode"); //$NON-NLS-1$
	/**
	 * List of entry nodes that getChildrenForList leaves out of every child list. Setting it
	 * forces a full redraw.
	 */
	public static final IPropertyName PROPERTY_ENTRY_NODES_TO_SKIP = new PropertyName("entryNodesToSkip"); //$NON-NLS-1$
	/**
	 * Entry node whose row gets no attribute menu cell. renderAttributeMenuTD compares it by
	 * reference.
	 */
	public static final IPropertyName PROPERTY_ENTRY_NODE_NO_MENU = new PropertyName("pkEntryNodeNoMenu"); //$NON-NLS-1$
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled"); //$NON-NLS-1$
	public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded"); //$NON-NLS-1$
	/**
	 * Index of the selected tab, pulled from the tabs widget. -1 means no tab is selected, and
	 * then all attributes are ordered by the view and all non-persisted values are loaded.
	 */
	private static final IPropertyName PROPERTY_ACTIVE_VIEW_TAB = new PropertyName("activeViewTab");
	protected static final IPropertyName PROPERTY_VIEW = new PropertyName("view"); //$NON-NLS-1$
	private static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState"); //$NON-NLS-1$

	/**
	 * Node to bring into view. A non-null value expands every ancestor. _render clears the field
	 * after each render, so a highlight affects exactly one render.
	 */
	public static final IPropertyName PROPERTY_HIGHLIGHTED_ENTRYNODE = new PropertyName("highlight_entrynode"); //$NON-NLS-1$


	
   // Widgets
	
	public static final IWidgetName WIDGET_TABS = new WidgetName("wTabs", "CTW", "content/EntryNodeTabsWidget");
	/**
	 * Templates for lazily built child widgets. Each is combined with buildUID(entryNode), so
	 * every entry node gets its own instance, cached in the matching map below.
	 */
	public static final IWidgetName WIDGET_EXPANDBUTTON = new WidgetName("wExpandButton", "EBT", "rendering/ExpandCollapseButton");
	public static final IWidgetName WIDGET_INHERITOVERRIDEBUTTON = new WidgetName("wIOButton", "IOB", "content/InheritOverrideButton");
	public static final IWidgetName WIDGET_PAGER = new WidgetName("wPager", "PGR", "rendering/MultiPagerWidget");
	public static final IWidgetName WIDGET_ADDBUTTON = new WidgetName("wAddButton", "ABT", "rendering/ClickableImageWidget");
	public static final IWidgetName WIDGET_DELETEBUTTON = new WidgetName("wDelButton", "DBT", "rendering/ClickableImageWidget");
	public static final IWidgetName WIDGET_LINKBUTTON = new WidgetName("wLinkButton", "LBT", "rendering/ClickableImageWidget");
	public static final IWidgetName WIDGET_RELATION = new WidgetName("wRelation", "RLN", "content/RelationshipWidget");
	
	
	
	/**
	 * Building blocks of attribute control property paths. getAttrCtrl registers the
	 * "ctrl_"-prefixed UID joined with text, _date, value, selectedValue and checked, so a
	 * postback on any of them reaches _setProperty and is written into the entry node.
	 */
	protected static final String CTRL = "ctrl_";
	protected static final String CTRL_UNIQUEID = "uniqueId";
	protected static final String CTRL_IN_MAIN = "inMain";
	protected static final String CTRL_HELPTEXT = "helptext";
	protected static final String CTRL_SELECTED_VALUE = "selectedValue";
	protected static final String CTRL_CHECKED = "checked";
	protected static final String CTRL_VALUE = "value";
	protected static final String CTRL_TEXT = "text";
	protected static final String CTRL_DATE = "_date";
	
	protected HashMap				m_hmExpandButtonsByPath			= new HashMap();

	/**
	 * Maps each registered control property name to its entry node. _setProperty looks names up
	 * here to route incoming values. It is cleared when the entry node changes.
	 */
	protected HashMap				m_hmCtrlPropEntryNodes 			= new HashMap();
	
	/**
	 * _onchange identifies an action's source by testing which of these maps holds it as a value,
	 * in a fixed order. A widget that is missing from every map is ignored, and one that sits in
	 * several maps is handled by the first match.
	 */
	protected HashMap				m_hmExpandButtons				= new HashMap();
	protected HashMap				m_hmInheritOverrideButtons		= new HashMap();
	protected HashMap				m_hmCtrls						= new HashMap();
	protected HashMap 			   m_hmCtrlWidgets 				= new HashMap();
	protected HashMap 			   m_hmLinkWidgets         = new HashMap();
	protected HashMap				m_hmPagers						= new HashMap();
	protected HashMap				m_hmAddButtons					= new HashMap();
	protected HashMap				m_hmDelButtons					= new HashMap();
	/**
	 * Per-node result of isReadOnly, so the holder is asked only once per node until a new entry
	 * node empties the cache.
	 */
	protected HashMap				m_hmReadOnlyCache				= new HashMap();
	
	/**
	 * When non-null, the next _render redraws only this node's span instead of the whole tree. It
	 * is set only through setInvalidatedEntryNode and reset by _render.
	 */
	protected EntryNode			m_entryNodeInvalidated			= null;
	
	protected boolean				m_bEnabled						= false;
	protected ICtgView 	m_ctgView 						= null;
	/**
	 * Holds -1 until a tab index arrives. Values that extractInt cannot read also become -1.
	 */
	protected int						m_iActiveViewTab				= -1;
	protected EntryNode				m_entryNode						= null;
	protected List					m_entryNodesToSkip				= null;
	protected EntryNode				m_pkEntryNodeNoMenu				= null;
	protected WorkEntryHolder 		   m_wWorkEntryHolder				= null;
	protected IContainer m_container = null;
	protected EntryNode				m_highlightEntryNode			= null;


	/**
	 * Id of the outermost span written by the last render. After a partial render it is the id of
	 * the redrawn node's span.
	 */
	protected String m_sSpanId = null;
	
	
	
	/**
	 * Falls back to the framework span id until the first render has stored one.
	 */
	public String getSpanId()
	{
		return (m_sSpanId == null ? super.getSpanId() : m_sSpanId);
	}




	/**
	 * INIT
	 */
	protected void _init() throws Exception
	{
		// Tab index and highlight are pulled from other widgets, so their later changes arrive
		// through _setProperty. Then the defaults are set: expanded and enabled are true, and
		// every object property starts null.
		pullPropertyFromWidget( PROPERTY_ACTIVE_VIEW_TAB,               PROPERTY_TABS_WIDGET,        EntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX );
		pullPropertyFromWidget( PROPERTY_HIGHLIGHTED_ENTRYNODE,         PROPERTY_WORKENTRY_HOLDER,   WorkEntryHolder.PROPERTY_HIGHLIGHTED_ENTRYNODE );

		setProperty(            PROPERTY_EXPANDED,                      true );
		setProperty(            PROPERTY_ENABLED,                       true );
		setProperty(            PROPERTY_ENTRY_NODE,                    null );
		setProperty(            PROPERTY_ENTRY_NODES_TO_SKIP,           null );
		setProperty(            PROPERTY_ENTRY_NODE_NO_MENU,            null );
		setProperty(            PROPERTY_WORKENTRY_HOLDER,              null );
		setProperty(            PROPERTY_VIEW,                          null );
		pullPropertyFromWidget( PROPERTY_WORKENTRY_STATE,               PROPERTY_WORKENTRY_HOLDER,   WorkEntryHolder.PROPERTY_WORKENTRY_STATE );
		
		// The view is bound through an overridable hook, so a subclass can take it from somewhere
		// other than the holder.
		pullViewPropertyFromWidget();
		
		// _render writes its own spans carrying the widget's span id.
		wrapInSpan( false );
	}
	
	
	
	
	
	/**
	 * Default source of the catalog view: the holder's single view property.
	 */
	protected void pullViewPropertyFromWidget()
	{
		pullPropertyFromWidget( PROPERTY_VIEW, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_SINGLE_VIEW );
	}
	
	
	
	
	
	/**
	 * SET PROPERTY
	 */
	protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f ) throws Exception
	{
		// A new entry node frees every cached child widget and clears every map. All of them are
		// keyed by nodes of the previous tree, and stale buttons would otherwise still be matched
		// in _onchange.
		if ( pn.equals( PROPERTY_ENTRY_NODE ) )
		{
			m_entryNode = (EntryNode)oValue;
			
			if ( m_entryNode != null )
			{
				// The container is used by link buttons, relationship views and attribute
				// controls. A null node leaves the previous container in place.
				m_container = m_entryNode.getEntry().getContainer();
			}
			
			// Attribute controls in m_hmCtrls are not widgets, so they are only cleared below and
			// not freed.
			WidgetsManager.freeWidgetsInCollection( m_hmExpandButtons.values() );
			WidgetsManager.freeWidgetsInCollection( m_hmInheritOverrideButtons.values() );
			WidgetsManager.freeWidgetsInCollection( m_hmPagers.values() );
			WidgetsManager.freeWidgetsInCollection( m_hmAddButtons.values() );
			WidgetsManager.freeWidgetsInCollection( m_hmDelButtons.values() );
			WidgetsManager.freeWidgetsInCollection( m_hmCtrlWidgets.values() );
            WidgetsManager.freeWidgetsInCollection( m_hmLinkWidgets.values() );

            m_hmCtrlPropEntryNodes.clear();
			m_hmExpandButtons.clear();
			m_hmInheritOverrideButtons.clear();
			m_hmCtrls.clear();
			m_hmPagers.clear();
			m_hmAddButtons.clear();
			m_hmDelButtons.clear();
            m_hmCtrlWidgets.clear();
            m_hmLinkWidgets.clear();

            m_hmReadOnlyCache.clear();
			
			// A changed tree or layout cannot be patched in place, so any pending partial redraw
			// is dropped and the next render draws everything.
			setInvalidatedEntryNode( null );
			invalidate();
		}
		else if ( pn.equals( PROPERTY_ENTRY_NODES_TO_SKIP ) )
		{
			m_entryNodesToSkip = (List)oValue;
			setInvalidatedEntryNode( null );
			invalidate();
		}
		else if ( pn.equals( PROPERTY_ENTRY_NODE_NO_MENU ) )
		{
			m_pkEntryNodeNoMenu = (EntryNode)oValue;
			setInvalidatedEntryNode( null );
			invalidate();
		}
		else if ( pn.equals( PROPERTY_VIEW ) )
		{
			m_ctgView = (ICtgView)oValue;
			setInvalidatedEntryNode( null );
			invalidate();
		}
		else if ( pn.equals( PROPERTY_ACTIVE_VIEW_TAB ) )
		{
			// Any value that extractInt cannot read as an integer becomes -1, which means no
			// active tab.
			m_iActiveViewTab = extractInt( oValue, -1 );
			setInvalidatedEntryNode( null );
			invalidate();
		}
		else if ( pn.equals( PROPERTY_HIGHLIGHTED_ENTRYNODE ) )
		{
			// A null highlight is ignored, so clearing it from outside does not redraw. A non-null
			// one expands the whole path to the node before the full redraw.
			if ( oValue!=null )
			{
				m_highlightEntryNode = (EntryNode)oValue;
				setExpandedToEntryNode( m_highlightEntryNode );
				setInvalidatedEntryNode( null );
				invalidate();
			}
		}
		else if ( pn.equals( PROPERTY_WORKENTRY_HOLDER ) )
		{
			// The holder and the enabled flag are only stored and do not trigger a redraw.
			m_wWorkEntryHolder = (WorkEntryHolder)oValue;
		}
		else if ( pn.equals( PROPERTY_ENABLED ) )
		{
			m_bEnabled = extractBoolean( oValue );
		}
		// value of an attribute control: store it in its entry node
		else if ( m_hmCtrlPropEntryNodes.keySet().contains(pn.getName()) )
		{
			// The name was registered by getAttrCtrl. The value is turned into a string and handed
			// to the holder. A value that arrives while no holder is set is dropped.
			EntryNode entryNode = (EntryNode)m_hmCtrlPropEntryNodes.get( pn.getName() );
			if ( null != entryNode && null != m_wWorkEntryHolder )
			{
				String value = StringUtils.checkString(oValue.toString(),
						"", !TRIM_ENTRY_ATTRIBUTE_VALUES);
				m_wWorkEntryHolder.setEntryNodeValue( entryNode, value);
			}
		}
	}




	/**
	 * ON CHANGE
	 */
	protected void _onchange( String sModifiedPath ) throws Exception
	{
		// Finds the child widget that owns the modified path and branches on the cache map that
		// holds it. Each branch then decides through setInvalidatedEntryNode whether the next
		// render is full or partial.
		IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath( sModifiedPath );
		
		if ( m_hmExpandButtons.containsValue( wSource ) )
		{
			// The button already carries its new state, which isExpanded reads during render, so
			// this branch only schedules a redraw.
			EntryNode entryNode = (EntryNode)wSource.getProperty( PROPERTY_ENTRY_NODE );

			// the highlighted entry node takes priority over a partial re-rendering
			if ( m_highlightEntryNode == null )
			{
				setInvalidatedEntryNode( entryNode );
			}
			invalidate();
		}
		else if ( m_hmPagers.containsValue( wSource ) )
		{
			// The pager keeps its new window itself. Redrawing the group's span re-reads it in
			// renderMultiValuePager and renderGroupMultiValueChildren.
			EntryNode entryNode = (EntryNode)wSource.getProperty( PROPERTY_ENTRY_NODE );
			setInvalidatedEntryNode( entryNode );
			invalidate();
		}
		else if ( m_hmAddButtons.containsValue( wSource ) )
		{
			EntryNode entryNode = (EntryNode)wSource.getProperty( PROPERTY_ENTRY_NODE );
			// Appends another occurrence of the same node under the same parent. The pager then
			// grows by one and moves to its end so the new occurrence is visible, and the group is
			// forced open and recorded in the session.
			m_wWorkEntryHolder.addEntryNode( entryNode.getParent(), entryNode.getNode() );

			MultiPagerWidget wPager = (MultiPagerWidget)m_hmPagers.get( entryNode );
			if ( wPager != null )
			{
				IPropertyName pnListSize = MultiPagerWidget.PROPERTY_LISTSIZE;
				wPager.setProperty( pnListSize, (wPager.getPropertyAsInt( pnListSize ) + 1) );
				wPager.moveToEnd();
			}

			ExpandCollapseButton wExpandButton = (ExpandCollapseButton)m_hmExpandButtons.get( entryNode );
			if ( wExpandButton != null )
			{
				IPropertyName pnExpanded = ExpandCollapseButton.PROPERTY_EXPANDED;
				wExpandButton.setProperty( pnExpanded, true );
				saveExpandSettingIntoSession( entryNode, true );
			}

			// The redraw target is the first occurrence, because renderGroupMultiValue and
			// renderLeafMultiValue build their span id from the first occurrence's path.
			setInvalidatedEntryNode( getChildForMultiValue( entryNode.getParent(), entryNode.getNode() ) );
			invalidate();
		}
		else if ( m_hmDelButtons.containsValue( wSource ) )
		{
			EntryNode entryNode = (EntryNode)wSource.getProperty( PROPERTY_ENTRY_NODE );
			// The delete button of the removed occurrence is freed and dropped from its map. The
			// node's other cached widgets remain until the entry node is reset.
			m_wWorkEntryHolder.delEntryNode( entryNode );
			ClickableImageWidget wDelButton = (ClickableImageWidget)m_hmDelButtons.remove( entryNode );
			if (null != wDelButton)
			{
				wDelButton.freeWidget();
			}
			// If no occurrence of the node remains, getChildForMultiValue returns null,
			// setInvalidatedEntryNode records nothing, and the next render is full.
			setInvalidatedEntryNode( getChildForMultiValue( entryNode.getParent(), entryNode.getNode() ) );
			invalidate();
		}
		else if ( m_hmInheritOverrideButtons.containsValue( wSource ) )
		{
			EntryNode entryNode = (EntryNode)wSource.getProperty( PROPERTY_ENTRY_NODE );
			// Switches the node between its inherited value and its local value, as the button now
			// shows.
			m_wWorkEntryHolder.setUseOverriden( entryNode, wSource.getPropertyAsBoolean( InheritOverrideButton.PROPERTY_OVERRIDDEN ) );
			// A node below a non-root parent causes a full redraw. A direct child of the root
			// redraws only the span of the first occurrence of its node.
			if ( !entryNode.getParent().getNode().isRoot() )
			{
				setInvalidatedEntryNode( null );
			}
			else
			{
				setInvalidatedEntryNode( getChildForMultiValue( entryNode.getParent(), entryNode.getNode() ) );
			}
			invalidate();
		}
		else if ( m_hmLinkWidgets.containsValue( wSource ) )
		{
			EntryNode entryNode = (EntryNode)wSource.getProperty( PROPERTY_ENTRY_NODE );
			// Looks up the catalog linked to this node and the item whose primary key equals the
			// node's value. Without a linked catalog, the default ids from Checks are used.
			INode node = entryNode.getNode();
            ICatalog ctgLinked = ((IItem)entryNode.getEntry()).getCatalog().getLinkedCatalogForNode( node.getId() );
            int iCatalogId = (ctgLinked != null ? ctgLinked.getId() : Checks.CATALOG_ID_DEFAULT_VALUE);
            int iItmId = (ctgLinked != null ? ctgLinked.getItemIdByPrimaryKey( "" + entryNode.getValue() ) : Checks.ITEM_ID_DEFAULT_VALUE); 

            // Stays true unless an item was found and both its catalog's primary key node and this
            // node are currency typed with different currency symbols. A missing symbol counts as
            // an empty string, so two missing symbols match.
            boolean bIsSameSymbol = true;
            if ( iItmId != -1 )
            {
            	IItem linkedToItem = ctgLinked.getItemById( iItmId );
            	ICatalog linkedToCat = linkedToItem.getCatalog();
            	ISpec linkedToSpec = linkedToCat.getSpec();
            	INode linkedToNode = linkedToSpec.getPrimaryKeyNode();
            	
    			// both nodes have to be currency type and currency symbols must be the same
            	if ( BasicTypeEnum.CURRENCY_ENUM == linkedToNode.getAttrType() && linkedToNode.getAttrType().equals( node.getAttrType() ) ) 
            	{
            		String linkedToNodeCurrencySymbol = linkedToNode.getAttributeValue( SchemaFacetEnum.CURRENCY_ENUM.db );
            		if ( linkedToNodeCurrencySymbol == null ) linkedToNodeCurrencySymbol = "";
            		String linkedCurrencySymbol = node.getAttributeValue( SchemaFacetEnum.CURRENCY_ENUM.db );
            		if ( linkedCurrencySymbol == null ) linkedCurrencySymbol = "";
            		if ( !linkedToNodeCurrencySymbol.equals( linkedCurrencySymbol ) )
            		{
            			bIsSameSymbol = false;
            		}
            	}
            }

            if ( bIsSameSymbol )
            {
	            // if the item still exists in the catalog open its data entry page, else show an alert message
	            boolean bExist = ( ctgLinked != null && null != GenCtgItmItemTable.getByIdCtgVersion( m_ctx, m_ctx.getCompanyId(), iCatalogId, iItmId, 999999999, 999999999 ) );
	            if ( bExist )
	            {
	            	// One-time JavaScript opens the item data entry page stand-alone for the
	            	// linked item. The popup name is the top widget path without its first
	            	// character.
	            	ClickableImageWidget wLinkButton = (ClickableImageWidget)wSource;
	            	wLinkButton.setProperty( IActionWidget.PROPERTY_ONE_TIME_JS, new StringBuffer( 128 ).append( "openTrigoWin(\"" )
	            		.append( Tools.getURL( m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY ) )
	            		.append( "?name=popup_" ).append( getTopWidget().getWidgetPath().substring( 1 ) )
	            		.append( "&bStandAlone=true" )
	            		.append( "&doit=modify_item_in_data_entry" )
	            		.append( "&item_id=" ).append( iItmId )
	            		.append( "&version_id=" ).append( 999999999 )
	            		.append( "&catalog_id=" ).append( iCatalogId )
	            		.append( "&" ).append( "bCloseOnExit" ).append( "=true" )
	            		.append( "\", 768, 1024, 0, 0);" ).toString() );
	            }
	            else
	            {
	            	// The alert text says that no linked catalog was found, or, when a catalog was
	            	// found, that the item does not exist.
	            	ClickableImageWidget wLinkButton = (ClickableImageWidget)wSource;
	            	wLinkButton.setProperty( IActionWidget.PROPERTY_ONE_TIME_JS, new StringBuffer( 128 ).append( "alert(\"" )  
	            		.append( ctgLinked == null ? m_ctx.getMessage( ResourceList.WIDGETS_INFO_NO_LINKED_ATTRIBUTE_IN_CATALOG_PAGE ).toString() 
	            				: m_ctx.getMessage( ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST ).toString() ).append( "\");" ).toString() );
	            }
            }
            else
            {
            	// A currency symbol mismatch shows the same alert texts, chosen by whether a
            	// linked catalog was found.
            	ClickableImageWidget wLinkButton = (ClickableImageWidget)wSource;
            	wLinkButton.setProperty( IActionWidget.PROPERTY_ONE_TIME_JS, new StringBuffer( 128 ).append( "alert(\"" )  
            		.append( ctgLinked == null ? m_ctx.getMessage( ResourceList.WIDGETS_INFO_NO_LINKED_ATTRIBUTE_IN_CATALOG_PAGE ).toString() 
            				: m_ctx.getMessage( ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST ).toString() ).append( "\");" ).toString() );
            }
		}
	}




	/**
	 * RENDER FOR TYPE
	 */
	protected void _renderForType( Writer out ) throws Exception
	{
		out.write( "<script src=\"/js/includefiles/ccd_content/entrynodewidget_js_include.jsp\"></script><script src=\"/ccd_content/entrynodewidget.js\"></script>" );
	}




	/**
    * RENDER
    */
	protected void _render( Writer out ) throws Exception
	{
        // A full render happens when no partial target is pending. Only a root start node gets the
        // outer span with the widget's span id and a global g_helpTextWindow script variable. A
        // non-root start node is drawn without that wrapper.
        if (m_entryNode != null && m_wWorkEntryHolder != null)
        {
			if ( m_entryNodeInvalidated == null )
			{
				boolean bRootNode = m_entryNode.isRoot();
				if ( bRootNode )
				{
					// When help text is always shown, the span gets an activation handler that
					// calls popup_help_text_event.
					out.write("<span id='"+super.getSpanId()+"' "+(alwaysShowHelpText() ? " onactivate='getFunctionByName(\"popup_help_text_event\")(event);'" : "")+">");
					out.write("<script>");
					out.write("var g_helpTextWindow;");
					out.write("</script>");
				}
				renderEntryNode( out, m_entryNode );
				if ( bRootNode )
				{
					out.write("</span>");
				}
				// Stores the plain span id so getSpanId reports it after a full render.
				m_sSpanId = super.getSpanId();
			}
			else // update small part of the screen
			{
				EntryNode entryNodeInvalidated = m_entryNodeInvalidated;
				// reset so that the next render is a full one
				m_entryNodeInvalidated = null;
				// The id returned by the render methods names the span just rewritten, for example
				// the widget path plus "/multiValue" plus the first occurrence's exact path for a
				// multi-value node.
				m_sSpanId = renderEntryNode( out, entryNodeInvalidated );
			}
        }
        else // wrap in empty span if no entry node or work entry holder
        {
            // An empty span with the widget's span id is still written, so the page keeps an
            // element for this widget.
            out.write("<span id='"+super.getSpanId()+"'>");
            out.write("</span>");
        }

		// Written after every render. It takes effect only when some element carries the focus id,
		// that is, when a highlighted node was drawn.
		out.write("<script>setFocusOnElement('"+SEARCH_FOCUS_ELE_ID+"');</script>");

		// Clearing the highlight limits it to one render and lets setInvalidatedEntryNode accept
		// partial targets again.
		m_highlightEntryNode = null;
	}
	
	
	
	
	
	/**
	 * A target is recorded only while no highlight is pending. A highlight may have expanded
	 * ancestors anywhere on the path, so it needs a full render, and a null argument also forces
	 * one.
	 */
	protected void setInvalidatedEntryNode( EntryNode entryNode )
	{
		if ( entryNode != null && m_highlightEntryNode == null ) // don't use invalidate rendering when rendering search result
		{
			m_entryNodeInvalidated = entryNode;
		}
		else
		{
			m_entryNodeInvalidated = null;
		}
	}
	
	
	
	
	
	/**
	 * Acts only on the root entry node. With no active tab it loads all non-persisted values;
	 * otherwise it loads only those of the selected tab. Nothing is loaded when the view has no
	 * tabs or the index is past the last tab. Null and non-root nodes are ignored, so every
	 * renderEntryNode call can invoke it.
	 */
	protected void populatePersisted( EntryNode entryNode ) throws AustinException
	{
        if (null != entryNode)
        {
            boolean bIsRoot = entryNode.isRoot();
            if (bIsRoot)
            {
                if (m_iActiveViewTab == -1)
					{
                    entryNode.populateAllNonPersisted();
					}
					else
					{	
						// Tab indexes refer to positions in the view's tab list. For example,
						// index 2 with three tabs selects the third tab.
						ArrayList alCtgTabs=m_ctgView.getTabs();
						if ( alCtgTabs.size()>0 && m_iActiveViewTab<alCtgTabs.size() )
						{
							CtgTab displayPane=(CtgTab)alCtgTabs.get(m_iActiveViewTab);
							entryNode.populateTabNonPersisted(displayPane);
						}
					}
            }
        }
	}
	
	
	
	
	
	/**
	 * Returns the fallback only when the node is not highlighted. Tabular header cells use this to
	 * fall back to a plain background attribute.
	 */
	protected String getCSSClassForEntryNode( EntryNode en, String inCaseEmpty ) throws Exception
	{
		String ret = getCSSClassForEntryNode(en);
		if( "".equals(ret) )
		{
			return inCaseEmpty;
		}
		return ret;
	}
	
	
	
	
	
	/**
	 * The highlighted node is matched by reference. It gets the validation class if it has a
	 * validation error and the search class otherwise. Every other node gets an empty string.
	 */
	protected String getCSSClassForEntryNode( EntryNode en ) throws Exception
	{
		EntryNode highlightedEntryNode = m_highlightEntryNode;

		if ( highlightedEntryNode != null && en == highlightedEntryNode )
		{
			if ( getEntryNodeValidationError(en) == null )
			{
				return "class='"+SEARCH_FOCUS_CSS_CLASS+"'";
			}
			
			return VALIDATIONERROR_CSS;
		}
		return "";
	}
	
	
	
	
	
	/**
	 * Same reference test as above. Only the highlighted node's element gets the id that the
	 * closing focus script looks for.
	 */
	protected String getFocusIdStringForEntryNode( EntryNode en )
	{
		EntryNode highlightedEntryNode = m_highlightEntryNode;
		if ( highlightedEntryNode != null && en == highlightedEntryNode )
		{
			return "id='"+SEARCH_FOCUS_ELE_ID+"'";
		}
		return "";
	}
	
	
	
	
	
   /**
    * RENDER ENTRYNODE WIDGET
    */
	protected String renderEntryNode( Writer out, EntryNode entryNode ) throws Exception
	{
		// Dispatches on two properties of the node. It is a leaf when it has an attribute type
		// other than grouping or period, and multi-valued when its maximum occurrence is above 1.
		// A null node, such as the root's, counts as a single non-leaf and goes to renderGroup.
		// For example, a string attribute with maximum occurrence 5 goes to renderLeafMultiValue.
		String sSpanId = "";
		
		INode node = entryNode.getNode();
		boolean bLeaf = isNodeLeaf( node );
		boolean bMultiOccurrences = ( node != null && node.getMaxOccurrence() > 1 );

		// Runs for every node but loads values only at the root, before any child is read.
		populatePersisted( entryNode );

		if ( !bMultiOccurrences && bLeaf )
		{
			sSpanId = renderSingleValue( out, entryNode );
		}
		else if ( !bMultiOccurrences && !bLeaf )
		{
			sSpanId = renderGroup( out, entryNode );
		}
		else if ( bMultiOccurrences && !bLeaf )
		{
			sSpanId = renderGroupMultiValue( out, entryNode );
		}
		else if ( bMultiOccurrences && bLeaf )
		{
			sSpanId = renderLeafMultiValue( out, entryNode );
		}
		
		return sSpanId;
	}
	
	
	
	
	
	/**
	 * Renders one leaf occurrence as a one-row table of label, value control, link button and a
	 * spacer cell.
	 */
	protected String renderSingleValue( Writer out, EntryNode entryNode ) throws Exception
	{
		INode node = entryNode.getNode();
		
		// The id joins the widget path with the occurrence's exact path, so each occurrence has
		// its own span that a partial render can target.
		String id = m_sWidgetPath + "/singleValue" + entryNode.getExactPath();
		out.write( "<span id='" + id + "' "+getCSSClassForEntryNode(entryNode)+">" );
		out.write("<table cellpadding=0 "+getFocusIdStringForEntryNode(entryNode)+" cellspacing=0 class=\"tplft\">");
		out.write("<tr>");
		// The label cell narrows with each group-like ancestor. computeLabelWidth gives the exact
		// amount.
		out.write("<td width=" + computeLabelWidth( node, "LABEL_WIDTH" ) + ">");
		renderLabel( out, entryNode );
		out.write("</td>");
		out.write("<td>");
		renderSingleValueCtrl(out, entryNode, getJSOnchange() );
		out.write("</td>");
		out.write("<td>&nbsp;");
		renderLinkButton(out,entryNode);
		out.write("</td>");
		out.write("<td>&nbsp;");
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
		out.write("</span>");
		
		return id;
	}




	/**
	 * Shows a read-only view when the node is read-only, when it uses the inherited value, or when
	 * its local value carries the really-null marker. Only otherwise is an editable control shown.
	 */
	protected void renderSingleValueCtrl(Writer out, EntryNode entryNode, String sJSOnchange)
		throws
			Exception
	{
		if ( isReadOnly(entryNode) || !entryNode.getUseOverriden() )
		{
			renderSingleValueViewCtrl( out, entryNode );
		}
		else
		{
         // Hack for retrieving reallyNull from local value
         if( entryNode.getValue()==null? false:entryNode.getValue().isReallyNullHackSet() )
			{
            renderSingleValueViewCtrl( out, entryNode );
			}
         else
			{
            renderSingleValueEditCtrl( out, entryNode, sJSOnchange );
			}
		}
	}




	protected void renderSingleValueEditCtrl( Writer out, EntryNode entryNode, String sJSOnchange ) throws Exception
	{
		INode node = entryNode.getNode();
        // Relationship attributes are compared by their db code and use a cached
        // RelationshipWidget. All other types use a cached AttrCtrl written as HTML.
        if( node.getAttrType().db == BasicTypeEnum.RELATIONSHIP_ENUM.db )
        {
            RelationshipWidget wRelation = getRelationshipWidget( entryNode, sJSOnchange );
            wRelation.render( out, this );
        }
        else
        {
        	AttrCtrl ctrl = getAttrCtrl( entryNode, sJSOnchange );
			
			// A currency attribute with a currency facet is prefixed by the symbol that
			// LocaleUtils resolves for the user's context. Nothing is prefixed when no symbol
			// resolves.
			if ( BasicTypeEnum.CURRENCY_ENUM == node.getAttrType() && node.getAttributeValue( SchemaFacetEnum.CURRENCY_ENUM.db ) != null )
			{
				String currencySymbol = LocaleUtils.getSelectedCurrencySymbol( m_ctx, node.getAttributeValue( SchemaFacetEnum.CURRENCY_ENUM.db ) );
				if ( currencySymbol != null )
				{
					out.write( currencySymbol );
				}
			}
			out.write( ctrl.toString() );
        }
	}





	/**
	 * Picks the value to display. An overridden node without the really-null marker shows its
	 * localized value. Otherwise the inherited value is shown, or, when nothing is inherited, an
	 * empty value created for the attribute type. The value is then formatted by attribute type.
	 */
	protected void renderSingleValueViewCtrl( Writer out, EntryNode entryNode )
		throws
			Exception
	{
		INode node = entryNode.getNode();

		// Display a view version of the control
		AttrValue oValue = null;
		if ( entryNode.getUseOverriden() )
		{
			// Hack for retrieving reallyNull from local value
			if ( entryNode.getValue()!=null && entryNode.getValue().isReallyNullHackSet() )
            {
				InheritanceValue inhValue = entryNode.getInheritedValue();
				if ( inhValue != null )
				{
					oValue = inhValue.getAttrValue();
				}
				else
				{
					oValue = AttrValue.getAttrValue( entryNode.getNode().getAttrType() );
				}
            }
			else
			{
				oValue = entryNode.getLocalizedValue();
            }
		}
		else
		{
            
			InheritanceValue inhValue = entryNode.getInheritedValue();
			if ( inhValue != null )
			{
				oValue = inhValue.getAttrValue();
			}
			else 
			{
				oValue = AttrValue.getAttrValue( entryNode.getNode().getAttrType() );
			}
		}
		// General view version of the control
		String sValue = null;
		
		// A null value writes nothing. A date whose string is the NULL_DATE constant itself
		// displays blank.
		if ( oValue != null )
		{
			sValue = oValue.toString();
			oValue.getValue();

			// If it is a date and the date value is NULL_DATE then the display value is blank.
			if ( oValue.getDbType().num == DbTypeEnum.DATE &&
				  sValue == DateUtils.NULL_DATE )
			{
				sValue = "";
			}
			
			//catch the currency symbol
			
			if( node.getAttrType().num == BasicTypeEnum.CURRENCY && LocaleUtils.getSelectedCurrencySymbol( m_ctx, node.getAttributeValue( SchemaFacetEnum.CURRENCY_ENUM.db ) )!=null )
			{
				LocaleUtils.getSelectedCurrencySymbol( m_ctx, node.getAttributeValue( SchemaFacetEnum.CURRENCY_ENUM.db ) );
				String mm = sValue;
				// The symbol and the value are joined with an underscore before formatting; for
				// example, symbol S and value 10 become "S_10".
				sValue=LocaleUtils.getSelectedCurrencySymbol( m_ctx, node.getAttributeValue( SchemaFacetEnum.CURRENCY_ENUM.db ) )+"_"+sValue;
			}

			// Relationship values are resolved for display through a RelationshipCtrl created for
			// this node and the container's version.
			if ( node.getAttrType().num == BasicTypeEnum.RELATIONSHIP )
			{
				RelationshipCtrl relnCtrl = new RelationshipCtrl( m_ctx, node.getId()+"", m_container.getVersionId() );
				relnCtrl.init( new String[]{ sValue } );
					
				out.write( relnCtrl.getDisplayString( false ) );
			}
			else if( ( node.getAttrType().num == BasicTypeEnum.CURRENCY )||
								( node.getAttrType().num == BasicTypeEnum.NUMBER ) ||
											( node.getAttrType().num == BasicTypeEnum.NUMBER_ENUMERATION ) )
			{
				// Numeric types pass the node's precision to the view widget. A null widget writes
				// nothing.
				String widget = HTMLWidget.getViewWidget( m_ctx, node.getAttrType(), sValue, "", DirectoriesEnum.CATALOG_DIR_ENUM,node.getPrecision() );
				if ( widget != null )
					out.write( widget );
			} 
			
			else if ( node.getAttrType().num == BasicTypeEnum.LOOKUP_TABLE )
			{
				// The lookup table id comes from the node's facet and becomes -1 when it is
				// missing or not a number. A failed lookup is only logged at debug level, and then
				// nothing is written. The value is formatted by the type and precision of the
				// table's primary key node.
				int lkp_table_id = StringUtils.checkInt( node.getAttributeValue( SchemaFacetEnum.LOOKUP_TABLE_ENUM.db ), -1 );
				ILookupTable lkp = null;
				try
				{
					lkp = m_ctx.getLkpMgr().getById( lkp_table_id, 999999999 );
				} 
				catch ( AustinException e )
				{
					logger.debug( "Attribute is associated with an invalid lookup table " + e );
				}
				String widget = null;
				if(lkp!=null)
				{
					INode keynode = lkp.getSpec().getPrimaryKeyNode();
				widget = HTMLWidget.getViewWidget( m_ctx, keynode.getAttrType(), sValue, "", DirectoriesEnum.CATALOG_DIR_ENUM,keynode.getPrecision() );
				}
				if ( widget != null )
					out.write( widget );
			}
			else
			{
				// Every other type is formatted by its own attribute type, without precision.
				String widget = HTMLWidget.getViewWidget( m_ctx, node.getAttrType(), sValue, "", DirectoriesEnum.CATALOG_DIR_ENUM );
				if ( widget != null )
					out.write( widget );
			}
		}
	}

	
	/**
	 * Renders the button that opens the linked item.
	 * @throws Exception
	 */
	protected void renderLinkButton( Writer out, EntryNode entryNode ) throws Exception
	{
		INode node = entryNode.getNode();
		if ( node != null )
		{
			// Only link attributes outside category trees get the button. It is built once per
			// entry node, and its clicks are handled by the link branch of _onchange.
			if ( node.isLink() && ( m_container.getContainerType() != ContainerTypeEnum.CATEGORY_TREE_ENUM ) ) 
			{
				ClickableImageWidget wLinkButton = ( ClickableImageWidget )m_hmLinkWidgets.get( entryNode );			
				if ( null == wLinkButton )
				{
					MessageBundle.Image icon = m_ctx.getImage( ResourceList.COMMON_IMAGE_VIEW_BUTTON );
					
					wLinkButton = ( ClickableImageWidget )buildWidget( new WidgetName( WIDGET_LINKBUTTON, buildUID( entryNode ) ) );
					wLinkButton.setProperty( ClickableImageWidget.PROPERTY_SRC, icon.getSrc() );
					wLinkButton.setProperty( ClickableImageWidget.PROPERTY_TOOLTIP,  m_ctx.getMessage( ResourceList.WIDGETS_INFO_LINKED_ITEM_TOOLTIP ).toString() );
					wLinkButton.setProperty( PROPERTY_ENTRY_NODE, entryNode ); 
					wLinkButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );
					
					m_hmLinkWidgets.put( entryNode, wLinkButton );
				}
				wLinkButton.render( out, this );
			}
		}
     }


	/**
	 * Whichever occurrence is passed, the span is built for the first occurrence and draws every
	 * occurrence of the node under the parent as a single-value row. A partial redraw of any
	 * occurrence therefore redraws all of them. There is no pager here, so all occurrences are
	 * shown.
	 */
	protected String renderLeafMultiValue( Writer out, EntryNode entryNode ) throws Exception
	{
		EntryNode parentEntryNode = entryNode.getParent();
		INode node = entryNode.getNode();
		
		// Reassigned to the first occurrence so that the span id matches the one _onchange targets
		// after add, delete or override.
		entryNode = getChildForMultiValue( parentEntryNode, node );
		List lEntryNodes = getChildrenForMultiValue( parentEntryNode, node );
		int cEntryNodes = lEntryNodes.size();
		
		String id = m_sWidgetPath + "/multiValue" + entryNode.getExactPath();
		out.write( "<span id='" + id + "'>" );
		
		for ( int i = 0; i < cEntryNodes; i++ )
		{
			EntryNode childEntryNode = (EntryNode)lEntryNodes.get( i );
			renderSingleValue( out, childEntryNode );
		}
		out.write( "</span>" );
		
		return id;
	}
	
	
	
	
	
	/**
	 * Draws a header with expand button, label and validation mark, then the occurrences when
	 * expanded. The label also holds the add button and the pager for the first occurrence.
	 */
	protected String renderGroupMultiValue( Writer out, EntryNode entryNode ) throws Exception
	{
		EntryNode parentEntryNode = entryNode.getParent();
		INode node = entryNode.getNode();

		entryNode = getChildForMultiValue( parentEntryNode, node );
		List lEntryNodes = getChildrenForMultiValue( parentEntryNode, node );
		
		String id = m_sWidgetPath + "/multiValue" + entryNode.getExactPath();
		out.write( "<span id='" + id + "'>" );
		out.write( "<table cellpadding=0 cellspacing=0 class=\"tplft\">" );
		out.write( "<tr bgColor='" + HEADERCOLOR_LIGHT + "'>" );
		
		// expand/collapse controls
		out.write( "<td bgcolor='" + HEADERCOLOR_LIGHT + "' nowrap valign=center>" );
			out.write( "<table border=0 cellpadding=0 cellspacing=0>" );
			out.write( "<tr>" );
			out.write( "<td width='12'>" );
			renderExpandButton( out, entryNode );
			out.write( "</td>" );
			out.write( "<td>" );
				// Order matters here: renderLabel builds the pager through
				// renderMultiOccurencesControlsInLabelTDs, and renderGroupMultiValueChildren below
				// reads that pager from the map without checking for null.
				renderLabel( out, entryNode );
			out.write( "</td>" );
			out.write( "</tr>" );
			out.write( "</table>" );
		out.write( "</td>" );
		
		out.write( "<td>&nbsp;</td>" );
		out.write( "<td bgcolor='" + HEADERCOLOR_LIGHT + "' align=right>" );
		renderValidationLabel( out, entryNode );
		out.write( "</td>" );
		out.write( "</tr>" );
		out.write( "</table>" );
		
		// isExpanded builds the expand button if needed, so the button and its session record
		// exist even if renderExpandButton failed to create them.
		if ( isExpanded( entryNode ) )
		{
			renderGroupMultiValueChildren( out, entryNode, lEntryNodes );
		}
		
		out.write( "</span>" );
		return id;
	}




	/**
	 * Writes two cells for one tabular value: a cell holding the inherit-override button, the
	 * attribute menu and the value control, and a bordered cell holding the link button.
	 */
	protected void renderTabularChildEntryNodeTD( Writer out, EntryNode childEntryNode )
		throws
			Exception
	{

			// With a validation error the cell falls back to the validation class even when the
			// node is not highlighted. A highlighted node keeps its own class.
			if( getEntryNodeValidationError(childEntryNode)!=null )
			{
				out.write( "<td "+getCSSClassForEntryNode(childEntryNode,"class='"+VALIDATIONERROR_FOCUS_CSS_CLASS+"'")+">" );	
			}
			else
			{
				out.write( "<td "+getCSSClassForEntryNode(childEntryNode)+">" );	
			}
    	// Inheritance control for tabular fields

    	out.write( "<table cellpadding=0 cellspacing=0>" );
    	out.write( "<tr>" );
    	renderInheritOverrideTD( out, childEntryNode, false );
		// Attribute Menu
		renderAttributeMenuTD( out, childEntryNode );
    	// Show tabular values
    	out.write( "<td>" );
    	renderSingleValueCtrl( out, childEntryNode, getJSOnchange() );
    	out.write( "</td>" );
    	out.write( "</tr>" );
    	out.write( "</table>" );
    	out.write( "</td>" );
		out.write( "<td " + getCSSClassForEntryNode(childEntryNode) + " style='border-right:1px solid "+INTERNAL_BORDERS+"'>&nbsp;" );
		renderLinkButton( out, childEntryNode ); 
	
		out.write( "</td>" );
   }




	/**
	 * Draws a group's occurrences as a grid. Row -1 is the header, built from the first
	 * occurrence's children, so the list must not be empty. Each later row has add and delete
	 * buttons followed by one column pair per leaf child; non-leaf children get no column.
	 */
	protected void renderGroupMultiValueChildrenTabular( Writer out, List lGroupOccurences )
		throws
			Exception
	{
		out.write( "<table cellpadding=0 cellspacing=0 class=\"lft\">" );
		out.write( "<tr>" );
    	// spacer column
    	out.write( "<td bgcolor='#c1ccde' width='12'>" );
    	out.write( m_ctx.getImageString( ResourceList.DATA_ENTRY_IMAGE_SPACER, 12, -1, 0) );
    	out.write( "</td>" );

    	out.write( "<td style='border-top:1px solid "+INTERNAL_BORDERS+"'>" );
    	out.write( "<table cellpadding=0 cellspacing=0 class=\"lftfix1\">" );
    	int cGroupOccurences = lGroupOccurences.size();

    	// row -1 is the header row with the attribute names
    	for ( int i = -1; i < cGroupOccurences; i++ )
    	{
    		// For the header row, index -1 is mapped to occurrence 0.
    		EntryNode enGroupOccurence = (EntryNode)lGroupOccurences.get( (i == -1 ? 0 : i) );
    		//alternate color for entries
    		String sRowColorTabular = ( ( i % 2 ) != 0 ) ? ROWCOLOR_0 : ROWCOLOR_1;
    		// The header is always grey. Data rows alternate by parity: row 0 gets ROWCOLOR_1 and
    		// row 1 gets ROWCOLOR_0.
    		out.write( "<tr bgcolor='" + ((i == -1 ? "#dfdfdf" : sRowColorTabular) ) + "'>" );
    		out.write( "<td "+((i==-1) ? "class='brd_br'" : "class='brd_r'")+">" );
				if ( i >= 0 )
				{
	    		out.write( "<table border=0 cellpadding=0 cellspacing=0>" );
					out.write( "<tr>" );
					out.write( "<td>" );
					renderMultiValueAdd( out, enGroupOccurence, cGroupOccurences );
					out.write( "</td>" );
					out.write( "<td>" );
					renderMultiValueDel( out, enGroupOccurence, cGroupOccurences );
					out.write( "</td>" );
					out.write( "</tr>" );
					out.write( "</table>" );
				}
				else
				{
	    		out.write( "&nbsp;" );
				}
    		out.write( "</td>" );

    		// Children are filtered and ordered by the view and the active tab, so every
    		// occurrence produces the same columns as long as they share the same node.
    		List lChildEntryNodes = getChildrenForList( enGroupOccurence, m_ctgView);
    		int cChildEntryNodes = lChildEntryNodes.size();

    		for ( int j = 0; j < cChildEntryNodes; j++ )
    		{
					// only leaf children get a column
    			EntryNode childEntryNode = (EntryNode)lChildEntryNodes.get( j );
    			if ( isNodeLeaf( childEntryNode.getNode() ) )
    			{
						if ( i >= 0 )
						{
    					renderTabularChildEntryNodeTD( out, childEntryNode );
						}
						else
						{
							out.write( "<td colspan=2  "+getFocusIdStringForEntryNode(childEntryNode)+" "+getCSSClassForEntryNode(childEntryNode,"bgcolor='#dfdfdf'")+" style='border-bottom:1px solid "+INTERNAL_BORDERS+"; border-right:1px solid "+INTERNAL_BORDERS+";'>" );
    					renderAttributeName( out, childEntryNode.getNode(), false );
    					out.write( "</td>" );
						}
    						
 	
    			}
    		}
    		out.write( "</tr>" );
    	}
    	out.write( "</table>" );
    	out.write( "</td>" );
    	out.write( "</tr>" );	
		out.write( "</table>" );
	}
	
	
	
	
	
	/**
	 * Draws the occurrences inside the pager's window, from start up to but not including end, and
	 * never past the list size. For example, a window of 2 to 4 over three occurrences draws only
	 * occurrence 2. Each row has a delete button next to the group body.
	 */
	protected void renderGroupMultiValueChildren( Writer out, EntryNode entryNode, List lEntryNodes )
		throws
			Exception
	{
		// The pager must already exist; renderMultiValuePager builds it while the label is drawn.
		MultiPagerWidget wPager = (MultiPagerWidget)m_hmPagers.get( entryNode );
		int iStart = wPager.getWindowStart();
		int iEnd = wPager.getWindowEnd();
		
		out.write( "<table cellpadding=0 cellspacing=0 class=\"lft\">" );
		
		// display children
		int cEntryNodes = lEntryNodes.size();
		for ( int i = iStart; i < iEnd && i < cEntryNodes; i++ )
		{
			EntryNode childEntryNode = (EntryNode)lEntryNodes.get( i );
			
			out.write( "<tr>" );
			out.write( "<td bgcolor='" + HEADERCOLOR_LIGHT + "' align='center' width=18 "+(i==iStart?"": "style='border-top:1px solid "+INTERNAL_BORDERS+"'")+">" );
			renderMultiValueDel( out, childEntryNode, cEntryNodes );
			out.write( "</td>" );
			out.write( "<td "+(i>iStart ? "style='border-top:0px solid "+INTERNAL_BORDERS+"'":"")+">" );
			renderGroup( out, childEntryNode );
			out.write( "</td>" );
			out.write( "</tr>" );
		}
		
		out.write( "</table>" );
	}
	
	
	
	
	
	/**
	 * The span id uses "/list" and the exact path, so group spans cannot clash with single-value
	 * or multi-value spans of the same path.
	 */
	protected String renderGroup( Writer out, EntryNode entryNode ) throws Exception
	{
		INode node = entryNode.getNode();

		String id = m_sWidgetPath + "/list" + entryNode.getExactPath();
		out.write( "<span id='" + id + "'>" );
		
		// A null node, which is the root, also takes the no-label path, because this test requires
		// a node.
		if ( node != null && node.getMaxOccurrence() <= 1 )
		{
			// Non-multivalue group. Label will display expand/collapse buttons if isGrouping().
			renderGroupChildrenWithLabel( out, entryNode );
		}
		else
		{
			// Multi-value group member. The label is not displayed.
			renderGroupChildren( out, entryNode );	

		}
		out.write( "</span>" );
		return id;
	}
	
	
	
	
	
	/**
	 * Builds the pager once per first occurrence and chooses its first window from the user
	 * setting. A pager that already exists keeps its window. The window is then clamped to the
	 * current count, so it is always at least one wide and ends at or before the count unless the
	 * count is zero.
	 */
	protected void renderMultiValuePager( Writer out, EntryNode entryNode, int cEntryNodes ) throws Exception
	{
		MultiPagerWidget wPager = (MultiPagerWidget)m_hmPagers.get( entryNode );
		int iStart;
		int iEnd;
		
		if ( null == wPager )
		{
			wPager = (MultiPagerWidget)buildWidget( new WidgetName( WIDGET_PAGER, buildUID( entryNode ) ) );
			wPager.setProperty( PROPERTY_ENTRY_NODE, entryNode );
			wPager.addAsyncListenerForProperty( this, MultiPagerWidget.PROPERTY_WINDOW );
			m_hmPagers.put( entryNode, wPager );
			// SHOW_FIRST gives window 0 to 1, SHOW_LAST the final occurrence, and SHOW_ALL
			// everything, trimmed to the node's occurrences-to-display count from the end. For
			// example, 10 occurrences with a count of 3 give 7 to 10. The values -1 and -2 keep
			// the full range.
			int nSetting = readMultiValueUserSetting();
			switch ( nSetting )
			{
				case SHOW_FIRST:
					iStart = 0;
					iEnd = 1;
					break;
				case SHOW_LAST:
					iStart = cEntryNodes - 1;
					iEnd = cEntryNodes;
					break;
				case SHOW_ALL:
				default:
					{
						iStart = 0;
						iEnd = cEntryNodes;
	
						INode node = entryNode.getNode();
						if ( node != null )
						{
							int occurrenceToDisplay = node.getOccurrencesToDisplay();
	
							if ( occurrenceToDisplay != -1 && occurrenceToDisplay != -2 )
							{
								if ( cEntryNodes - occurrenceToDisplay > 0 )
								{
									iStart = cEntryNodes - occurrenceToDisplay;
								}
							}
						}
					}
					break;
			}
		}
		else
		{
			iStart = wPager.getWindowStart();
			iEnd = wPager.getWindowEnd();
		}
		// Worked clamp: a pager at 3 to 5 after a delete leaves 4 occurrences becomes 3 to 4. With
		// 0 occurrences, SHOW_LAST gives -1 to 0, which becomes 0 to 1.
		iEnd = Math.min( cEntryNodes, iEnd );
		iStart = Math.min( iEnd - 1, iStart );
		iStart = Math.max( 0, iStart );
		iEnd = Math.max( iStart + 1, iEnd );
		
		INode node = entryNode.getNode();
		wPager.setProperty( MultiPagerWidget.PROPERTY_MAXWINDOWSIZE, (node != null ? node.getMaxOccurrence() : 0) );
		wPager.setProperty( MultiPagerWidget.PROPERTY_LISTSIZE, cEntryNodes );
		wPager.setWindow( iStart, iEnd );
		// Visibility is passed as the string "true" or "false". The pager shows only when there is
		// more than one occurrence.
		wPager.setProperty( IActionWidget.PROPERTY_VISIBLE, (cEntryNodes > 1) +"" );
		
		wPager.render( out, this );
	}




	/**
	 * The button is built once per node, so its initial state is taken only at creation.
	 * Afterwards the button keeps its own state, and its changes reach the inherit-override branch
	 * of _onchange.
	 */
	protected void renderInheritOverride(Writer out, EntryNode entryNode)
		throws
			Exception
	{
		InheritOverrideButton wIOButton = (InheritOverrideButton)m_hmInheritOverrideButtons.get( entryNode );
		INode node = entryNode.getNode();
		boolean bMultiOccurrences = ( node.getMaxOccurrence() > 1 );
		boolean bGrouping = ( node.isGrouping() );
		
		boolean bUseOverridden = entryNode.getUseOverriden();
		
		if ( null == wIOButton )
		{
			wIOButton = (InheritOverrideButton)buildWidget( new WidgetName( WIDGET_INHERITOVERRIDEBUTTON, buildUID( entryNode ) ) );
			// a value that is really NULL is shown as not overridden
			if( entryNode.getValue() != null && entryNode.getValue().isReallyNullHackSet() )
				bUseOverridden = false;
			// A local value carrying the really-null marker starts as not overridden, which
			// matches renderSingleValueCtrl showing such values read-only.
			wIOButton.setProperty( InheritOverrideButton.PROPERTY_OVERRIDDEN, bUseOverridden );
			wIOButton.setProperty( PROPERTY_ENTRY_NODE, entryNode );
			// Disabled for read-only nodes and for multi-occurrence nodes that are not groupings.
			if ( isReadOnly( entryNode ) || (!bGrouping && bMultiOccurrences) )
			{
				wIOButton.setProperty( InheritOverrideButton.PROPERTY_ENABLED, false );
			}
			wIOButton.addAsyncListenerForProperty( this, InheritOverrideButton.PROPERTY_OVERRIDDEN );
			
			m_hmInheritOverrideButtons.put( entryNode, wIOButton );
		}
		
		wIOButton.render( out, this );
	}
	
	
	
	
	
	/**
	 * The button is cached per entry node. Visibility is recomputed on every render: it requires a
	 * multi-occurrence node that can be added to and a count below the maximum. For example, with
	 * maximum 3 and 3 occurrences it is hidden.
	 */
	protected void renderMultiValueAdd( Writer out, EntryNode entryNode, int cEntryNodes ) throws Exception
	{
		ClickableImageWidget wAddButton = (ClickableImageWidget)m_hmAddButtons.get( entryNode );

		if ( null == wAddButton )
		{
			MessageBundle.Image addImg = m_ctx.getImage( ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ADD );
			wAddButton = (ClickableImageWidget)buildWidget( new WidgetName( WIDGET_ADDBUTTON, buildUID(entryNode) ) );
			wAddButton.setProperty( ClickableImageWidget.PROPERTY_SRC, addImg.getSrc() );
			wAddButton.setProperty( ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage( ResourceList.WIDGETS_INFO_ADD_TOOLTIP ).toString() );
			wAddButton.setProperty( PROPERTY_ENTRY_NODE, entryNode );
			wAddButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );
			
			m_hmAddButtons.put( entryNode, wAddButton );
		}

		INode node = entryNode.getNode();
		boolean bAddVisible = ( node.getMaxOccurrence() > 1 && !isAddDisabled( entryNode ) && (cEntryNodes < node.getMaxOccurrence() ) );
		IPropertyName pnVisible = IActionWidget.PROPERTY_VISIBLE;
		wAddButton.setProperty( pnVisible, bAddVisible +"" );
		
		wAddButton.render( out, this );
	}




	/**
	 * Visible only when isDeleteDisabled returns true and more than one occurrence exists, so the
	 * last occurrence can never be deleted from here.
	 */
	protected void renderMultiValueDel(Writer out, EntryNode entryNode, int cEntryNodes)
		throws
			Exception
	{
		ClickableImageWidget wDelButton = (ClickableImageWidget)m_hmDelButtons.get( entryNode );
		
		if ( null == wDelButton )
		{
			MessageBundle.Image delImg = m_ctx.getImage( ResourceList.CATALOG_IMAGE_ITEM_DETAIL_DELETE );
			wDelButton = (ClickableImageWidget)buildWidget( new WidgetName( WIDGET_DELETEBUTTON, buildUID( entryNode ) ) );
			wDelButton.setProperty( ClickableImageWidget.PROPERTY_SRC, delImg.getSrc() );
			wDelButton.setProperty( ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage( ResourceList.WIDGETS_INFO_DEL_TOOLTIP ).toString() );
			wDelButton.setProperty( PROPERTY_ENTRY_NODE, entryNode );
			wDelButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );
			m_hmDelButtons.put( entryNode, wDelButton );
		}

		boolean bDelVisible = ( isDeleteDisabled( entryNode ) && cEntryNodes > 1 );
		IPropertyName pnVisible = IActionWidget.PROPERTY_VISIBLE;
		wDelButton.setProperty( pnVisible, bDelVisible +"" );

		wDelButton.render( out, this );
	}




	/**
	 * Group children are always drawn in the non-tabular layout.
	 */
	protected void renderGroupChildren(Writer out, EntryNode entryNode)
		throws
			Exception
	{
		entryNode.getNode();
		renderGroupChildrenNonTabular( out, entryNode );
	}
	
	
	
 	
	
	/**
	 * Each child, after filtering and ordering by the view, gets its own full-width row and is
	 * rendered recursively through renderEntryNode, so any mix of leaves, groups and multi-values
	 * can appear.
	 */
	protected void renderGroupChildrenNonTabular( Writer out, EntryNode entryNode )
		throws
			Exception
	{
		out.write( "<table cellpadding=0 border=0 cellspacing=0 width=\"100%\">" );

		//alternate color for entries
		List lChildEntryNodes = getChildrenForList( entryNode, m_ctgView );
		for ( int i = 0; i < lChildEntryNodes.size(); i++ )
		{
			String sRowColor = ( ((i % 2) != 0) ? ROWCOLOR_0 : ROWCOLOR_1 );

			EntryNode childEntryNode = (EntryNode)lChildEntryNodes.get( i );

			out.write( "<tr bgcolor=" + sRowColor+ ">" );
			out.write( "<td colspan=4>" );
			renderEntryNode(out, childEntryNode);
			out.write( "</td>" );
			out.write( "</tr>" );
		}
		out.write( "</table>" );
	}




	/**
	 * Two-row grid: names in the first row and the value cells from renderTabularChildEntryNodeTD
	 * in the second, one column pair per child.
	 */
	protected void renderGroupChildrenTabular(Writer out, EntryNode entryNode)
		throws
			Exception
	{
		out.write( "<table cellpadding=0 cellspacing=0 class=\"tplftfix1\">" );
		List lChildEntryNodes = getChildrenForList( entryNode, m_ctgView );
		
		// display field names
		out.write( "<tr>" );
		for ( int i = 0; i < lChildEntryNodes.size(); i++ )
		{
			EntryNode childEntryNode = (EntryNode)lChildEntryNodes.get( i );
			childEntryNode.getNode();
			out.write("<td "+getCSSClassForEntryNode(childEntryNode,"bgcolor='#dfdfdf'")+" style='border-bottom:1px solid "+INTERNAL_BORDERS+"; border-right:1px solid "+INTERNAL_BORDERS+
							"' "+getFocusIdStringForEntryNode(childEntryNode)+" colspan=2>");
			renderAttributeName(out, childEntryNode.getNode(), false);
			out.write("</td>");
		}
		
		out.write( "</tr>" );
		
		// display values
		out.write( "<tr>" );
		for ( int i = 0; i < lChildEntryNodes.size(); i++ )
		{
			EntryNode childEntryNode = (EntryNode)lChildEntryNodes.get( i );
			renderTabularChildEntryNodeTD( out, childEntryNode );
		}

		out.write( "</tr>" );
		out.write( "</table>" );
	}




	/**
	 * Draws a header row with expand button and label and, while expanded, an indented row with
	 * the children. Collapsing therefore hides the whole subtree without rendering it.
	 */
	protected void renderGroupChildrenWithLabel(Writer out, EntryNode entryNode)
		throws
			Exception
	{
		INode node = entryNode.getNode();
		// Nodes without an attribute type get the darker header colour.
		String sHeaderColor = ( node.getAttrType() == null ? SPECCOLOR_DARK : HEADERCOLOR_LIGHT );

		out.write( "<table cellpadding=0 cellspacing=0 class=\"tplft\">" );

		out.write( "<tr bgColor='" + sHeaderColor + "'>" );

		out.write( "<td width='12'>" );
		renderExpandButton( out, entryNode );
		out.write( "</td>" );

		out.write( "<td>" );
		renderLabel( out, entryNode );
		out.write( "</td>" );
		
		out.write( "</tr>" );

		if ( isExpanded( entryNode ) )
		{
			out.write("<tr>");
			out.write("<td bgcolor='"+HEADERCOLOR_LIGHT+"' width='12'>");
			out.write( m_ctx.getImageString( ResourceList.DATA_ENTRY_IMAGE_SPACER, 12, -1, 0) );
			out.write("</td>");

			out.write("<td bgcolor='"+ROWCOLOR_1+"'>");
			renderGroupChildren(out, entryNode);
			out.write("</td>");
			out.write("</tr>");
		}
		out.write("</table>\n");
	}
	

	
	/**
	 * Returns the first recorded error for the node, and only while the work entry's state equals
	 * the validation-failed code. In any other state it returns null even if errors exist. The
	 * holder and its state property must be set.
	 */
	protected ValidationError getEntryNodeValidationError( EntryNode entryNode )
		throws
			AustinException
	{
		final String sState = m_wWorkEntryHolder.getPropertyAsString( WorkEntryHolder.PROPERTY_WORKENTRY_STATE );
		if ( sState.equals( WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db ) )
		{
			EntryNodeValidationErrors errs = m_wWorkEntryHolder.getWorkEntry().getValidationErrors();
			List lErrs = ( null != errs ? errs.getErrorsFor( entryNode ) : null );

			if ( lErrs != null && lErrs.size() > 0 )
			{
				ValidationError error = (ValidationError)lErrs.get( 0 );
				return error;
			}
		}
		
		return null;
	}
	
	
	
	
	/**
	 * Writes a red marker whose title carries the escaped error text. Nothing is written when
	 * there is no error.
	 */
	protected void renderValidationLabel(Writer out, EntryNode entryNode)
		throws
			Exception
	{
		ValidationError error = getEntryNodeValidationError( entryNode );
		if ( error != null )
		{
			out.write( "<font style=\"font-size:12pt;font-family:wingdings;color:red;\" valign=center>" );
			out.write( "<map title=\""+StringUtils.escapeForHTML(error.toString( m_ctx ) )+"\">" );
			out.write( "&#xD5;" );
			out.write( "</map>" );
			out.write( "</font>" );
		}
	}
	
	
	
	
	
	/**
	 * Builds the key "specId:::nodeId"; for example, spec 12 and node 345 give "12:::345". The key
	 * holds no entry or occurrence, so every occurrence of a node in every entry of that spec
	 * shares one stored expand state in the session.
	 */
	protected String buildMapKey(EntryNode entryNode)
		throws
			AustinException
	{
  		int nodeId  = -1;
  		int specId  = -1;
  
  		// A null argument is rejected before the try block. Failures inside the block are rethrown
  		// as a new AustinException whose message includes the caught exception.
  		if ( entryNode == null )
  		{
  			throw new AustinException( "Unexpected null entryNode argument" );
  		}
  
  		try
  		{
  			INode node = entryNode.getNode();
  			if ( node == null )
  			{
  				throw new AustinException( "Unexpected null entryNode Node" );
  			}
  			nodeId  = node.getId();
  			if ( !Checks.isNodeIdValid( nodeId ) )
  			{
  				throw new AustinException( "Invalid entryNode Node id" );
  			}
  
  			ISpec spec = node.getSpec();
  			if ( spec == null )
  			{
  				throw new AustinException( "Unexpected null entryNode Spec" );
  			}
  			specId  = spec.getId();

			if ( !Checks.isSpecIdValid( nodeId ) )
  			{
  				throw new AustinException( "Invalid entryNode Spec id" );
  			}
        
      }
      catch(Throwable e)
      {
  			throw new AustinException( "Exception getting entryNode's Node or Spec = " + e );
      }
  
  		// build hashtable key
  		String key =    specId + ":::" + nodeId;
		return key;
	}
	
	
	
	
	
	/**
	 * Returns the session map, first creating an empty one and saving it into the session when
	 * none is stored yet.
	 */
	protected HashMap getSessionMap()
	{
     String mapKey = SESSION_CACHE_KEY;
     HashMap hmEntryNodeToExpandCollapse = (HashMap)m_ctx.getSessionContext().getFromSession( mapKey );
     if( hmEntryNodeToExpandCollapse == null )
     {
        hmEntryNodeToExpandCollapse = new HashMap();
        m_ctx.getSessionContext().saveIntoSession( mapKey, hmEntryNodeToExpandCollapse );
     }
     return hmEntryNodeToExpandCollapse;        
	}
	
	
	/**
	 * Stores the state under the node's shared key, so every occurrence of the node in the same
	 * spec uses the new value.
	 */
	protected void saveExpandSettingIntoSession( EntryNode entryNode, boolean value ) throws Exception
	{
     HashMap hmEntryNodeToExpandCollapse = getSessionMap();
     String key = buildMapKey( entryNode );
     hmEntryNodeToExpandCollapse.put( key, new Boolean( value ) );        
	}
	
	
	
	
	
	/**
	 * Builds the button on first use. Its initial state is the session value when one exists;
	 * otherwise the node starts expanded if it is a root, or if it is at most
	 * MAX_DEPTH_INITIALLY_SHOWN deep and the grouped-attribute user setting is not "Collapsed",
	 * compared ignoring case. Each call then writes the button's current state back to the
	 * session.
	 */
	protected ExpandCollapseButton getExpandCollapseButton( EntryNode entryNode ) throws Exception
	{
     HashMap hmEntryNodeToExpandCollapse = getSessionMap();
     String key = buildMapKey( entryNode );
     
     ExpandCollapseButton wExpandButton = (ExpandCollapseButton)m_hmExpandButtons.get( entryNode );
     if ( null == wExpandButton )
     {
			wExpandButton = (ExpandCollapseButton)buildWidget( new WidgetName( WIDGET_EXPANDBUTTON, buildUID(entryNode) ) );
			
			boolean bRoot = entryNode.getNode().isRoot();
			// Depth counts slashes in the path; for example, "/a/b/c" has depth 3.
			int nDepth = StringUtils.countOccurences( entryNode.getPath(), "/" );
			boolean bNotVeryDeep = (nDepth <= MAX_DEPTH_INITIALLY_SHOWN);
			
			String sExpandedSetting = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.GROUPED_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE");
			boolean bExpandedSetting = !"Collapsed".equalsIgnoreCase(StringUtils.checkString(sExpandedSetting));
         
         Boolean bPreviouslyExpanded =(Boolean)hmEntryNodeToExpandCollapse.get( key ); 
         
         // A stored session value overrides both the depth rule and the user setting.
         boolean bExpanded = bPreviouslyExpanded!=null? bPreviouslyExpanded.booleanValue() : (bRoot || ( bNotVeryDeep && bExpandedSetting ));
         
			wExpandButton.setProperty( PROPERTY_ENTRY_NODE, entryNode );
			wExpandButton.setProperty( ExpandCollapseButton.PROPERTY_EXPANDED, bExpanded );
			wExpandButton.addAsyncListenerForProperty( this, ExpandCollapseButton.PROPERTY_EXPANDED );
			if ( bRoot )
			{
				wExpandButton.setProperty( PostbackWidget.PROPERTY_LABELCOLOR_OUT, "#ffffff" );
			}
			
			m_hmExpandButtons.put( entryNode, wExpandButton );
			m_hmExpandButtonsByPath.put( entryNode.getExactPath(), wExpandButton );
     }
     // Writing the state back on every call keeps the session in step with toggles made since the
     // button was built.
     boolean nowExpandProp = wExpandButton.getPropertyAsBoolean( PROPERTY_EXPANDED );
     hmEntryNodeToExpandCollapse.put( key, new Boolean( nowExpandProp ) );        
     return wExpandButton;
	}
	
	
	
	
	
	protected void renderExpandButton(Writer out, EntryNode entryNode)
		throws
			Exception
	{
		ExpandCollapseButton wExpandButton = getExpandCollapseButton( entryNode );
		wExpandButton.render( out, this );
	}
	
	
	
	
	
	protected void renderAttributeName(Writer out, INode node, boolean bCompute)
		throws
			Exception
	{
		renderAttributeName( out, node, null, bCompute );
	}
	
	
	
	
	
	/**
	 * Nodes without an attribute type show the bold display name and a spec icon link. Attribute
	 * nodes show a table with the escaped name, a validation mark, the node's attribute HTML and,
	 * for non-grouping types, a type icon when the user setting is "true". Only a true bCompute
	 * sets a computed width.
	 */
	protected void renderAttributeName(Writer out, INode node, EntryNode entryNode, boolean bCompute)
			throws
				Exception
		{

			if( null == node.getAttrType() )
			{
					out.write("&nbsp;");
					out.write("<b>"+StringUtils.escapeForHTML(node.getEntryNodeDisplayName(m_ctx))+"</b>");
					out.write("&nbsp;");
					out.write(getIconForSpec(node));
					out.write("&nbsp;");
			}
			else
			{
				// The width uses the attribute width instead of the label width, and is added only
				// when bCompute is true.
				out.write("<table cellpadding=0 " + (bCompute ? "width=" + computeLabelWidth(node, "ATTRIB_WIDTH") + "" : "") + " class='attrlbl'><tr><td nowrap>&nbsp;");
				String entryNodeDisplayName = node.getEntryNodeDisplayName(m_ctx);
				out.write(StringUtils.escapeForHTML(entryNodeDisplayName));
				out.write("&nbsp;&nbsp;");
				renderValidationLabel(out,entryNode);
				out.write("&nbsp;");
				out.write(node.getHTMLForAttributes(m_ctx));
				out.write("&nbsp;</td>");
	
				// Option to hide/show entry icons
				if ( node.getAttrType() != BasicTypeEnum.GROUPING_ENUM )
				{
					// check if the required setting is available for the user
					String sDT = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ATTRIB_DISPLAY_TYPE_ENUM.db, "DEFAULT_INSTANCE"),"");
					if(sDT.equals("true"))
					{
						out.write("<td width='26'>");
						out.write(NodeView.getAttrTypeImg(m_ctx, node));
						out.write("&nbsp;</td>");
					}
				}
				else
				{
					out.write("");
				}
				out.write("</tr></table>");
			}
		}
	
	
	
	
	
	/**
	 * Writes a help link cell only when help text is not always shown and the node has a help URL.
	 * With always-shown help, the help comes from the root span's handler.
	 */
	protected void renderHelpLinkTD(Writer out, EntryNode entryNode)
		throws
			Exception
	{
		INode node = entryNode.getNode();
		if ( !alwaysShowHelpText() && ( node.getHelpURL() != null ) )
		{
			out.write( "<td align=right>" );
			
			out.write( getHelpLink( entryNode ) );
			
			out.write( "&nbsp;" );
			out.write( "</td>" );
		}
	}
	
	
	
	
	
	/**
	 * Grouping nodes get no cells. A node using its inherited value gets a cell each for the
	 * inheritance path and the inheritance source.
	 */
	protected void renderInheritInfoTDs( Writer out, EntryNode entryNode ) throws Exception
	{
		INode node = entryNode.getNode();
		if (node.isGrouping())
		{
			return;
		}
		
		// A node with a local value gets a reverse-inheritance cell only when the container
		// defines inheritance, the node is shared, inheritance is defined for this node id and a
		// localized value exists.
		if ( !entryNode.getUseOverriden() )
		{
			{
				out.write( "<td align=right>" );
				out.write( getButtonForInheritancePath( entryNode ) );
				out.write( "" );
				out.write( "</td>" );

				out.write( "<td align=right>" );
				out.write( getButtonForInheritanceSource( entryNode ) );
				out.write( "" );
				out.write( "</td>" );
			}
		}
		else
		{
			// check reverse inheritance, if other entries in the container inherit from this node
			if ( entryNode.getEntry().getContainer().hasInheritanceDefined() &&
			     entryNode.getNode().isSharedNode() && 
				   entryNode.getEntry().getContainer().isInheritanceDefinedForNodeId(entryNode.getId()) &&
				   entryNode.hasLocalizedValue() )
			{
				out.write( "<td align=right>" );
				out.write( getButtonForReverseInheritance( entryNode ) );
				out.write( "" );
				out.write( "</td>" );
			}
			else
			{
				out.write( "" );
			}
		}
	}
	
	
	
	
	
	protected void renderInheritOverrideTD( Writer out, EntryNode entryNode ) throws Exception
	{
		renderInheritOverrideTD( out, entryNode, true );
	}
	
	
	
	
	
	/**
	 * Grouping nodes get nothing. A cell with the inherit-override button is written only for
	 * nodes that have an inherited value and are not the primary key.
	 */
	protected void renderInheritOverrideTD( Writer out, EntryNode entryNode, boolean alignRight ) throws Exception
	{
		INode node = entryNode.getNode();

		boolean bGrouping = node.isGrouping();		
		if ( bGrouping )
		{
			return;
		}

		if ( entryNode.hasInheritedValue() && !node.isPrimaryKey() )
		{
			if ( alignRight )
			{
				out.write( "<td align=right>" );
			}
			else
			{
				out.write( "<td>" );
			}
			renderInheritOverride( out, entryNode );
			out.write( "&nbsp;" );
			out.write( "</td>" );
		}
	}
	
	
	
	
	
	/**
	 * Collects the arguments for the client AttrOptions.showMenu call: ids of node, container,
	 * entry and version, the inheritance source, escaped strings, and five boolean flags. String
	 * arguments are escaped for JavaScript, except the node locale.
	 */
	protected void renderAttributeMenuTD( Writer out, EntryNode entryNode ) throws Exception
	{
		// node of the attribute
       	INode node = entryNode.getNode();
       	
		// check if the attribute is grouping
		boolean bGrouping = node.isGrouping();
       	boolean cat = (entryNode.getEntry() instanceof ICategory);

        // inherited values
        int inhID = -1;
		int inhContID = -1;
		boolean bContainer = false;
		String pURL = "";
		if( entryNode != null )
		{
			// in case we have inheritance - pass the container ID
			InheritanceValue avInherited = entryNode.getInheritedValue();
			if( avInherited != null )
			{
				// The inherited node, its container and whether that container is a catalog come
				// from the inherited value. Without one, -1, -1 and false are passed.
				pURL = "" + getButtonForInheritancePath(entryNode);
				inhID = avInherited.getEntryId();
				inhContID = avInherited.getContainerId();
				bContainer = avInherited.isContainerCatalog();
			}
		}

        // get some parameters
		String pTopWidget = getTopWidget().getWidgetPath().substring(1);
		// This text is passed to the client menu as a literal parameter name and matches the
		// bCloseOnExit parameter used in the popup URLs.
		String pExitWidget = "bCloseOnExit";
   	
		// attribute help text spell checker
		String pHelpSpell = "" + StringUtils.concatPath( StringUtils.concatPath( getWidgetPath(), CTRL+buildUID(entryNode) ), CTRL_TEXT );
		String pHelpURL = "" + node.getHelpURL();

		boolean bIP = false;
		boolean bIS = false;
		boolean bRI = false;
		boolean bHL = false;
		boolean bSC = false;

		// For non-grouping nodes: bIP is set only for non-category entries using an inherited
		// value, and bIS for any entry using one. bRI is set when the node holds a local value,
		// the container defines inheritance, the node is shared and is a target of inheritance.
		if( !bGrouping )
		{
			if( !entryNode.getUseOverriden() )
			{
				if(!cat)
					bIP=true;
            bIS = true;
			}
			else if(entryNode.getEntry().getContainer().hasInheritanceDefined() &&
			     entryNode.getNode().isSharedNode() &&
				   entryNode.getEntry().getContainer().isNodeTargetOfInheritance(entryNode.getId()) &&
				   entryNode.hasLocalizedValue())						 
			{
				bRI = true;
			}
			else bRI = false;
		}
		
		if( alwaysShowHelpText() && node.getHelpURL() != null)
			bHL = true;
		
		// bSC applies to editable string attributes. Because && binds tighter than ||, it is true
		// when the node uses a local value, or when neither this node nor the container has
		// inheritance defined.
		if( node.getAttrType() == BasicTypeEnum.STRING_ENUM && !isReadOnly(entryNode) )
		{
			if( !entryNode.getEntry().getContainer().isInheritanceDefinedForNodeId(entryNode.getId()) &&
					!entryNode.getEntry().getContainer().hasInheritanceDefined() || entryNode.getUseOverriden() )
				bSC = true;
			else bSC = false;
		}
		
		// Attribute Menu
		if( !bGrouping && entryNode!=m_pkEntryNodeNoMenu)
		{
			// Skipped for grouping nodes and for the node set as PROPERTY_ENTRY_NODE_NO_MENU.
			out.write( "<td>" );

			out.write( "<img src=\"/images/rendering/attr_level_menus.gif\" class=\"attropts\"" );
			out.write( " tabindex=0 onkeydown=\"keyboardClick(this)\" onclick=\"AttrOptions.showMenu(" + entryNode.getId() + ", "+entryNode.getEntry().getContainerId()+", "+entryNode.getEntry().getId()+ ", "+entryNode.getEntry().getVersionId()+
				", " + inhID + ", " + inhContID + ", "+cat+", "+bContainer+", '"+StringUtils.escapeForJS(pTopWidget)+"', '"+StringUtils.escapeForJS(pExitWidget)+
				"', '"+StringUtils.escapeForJS(pURL)+"', '"+StringUtils.escapeForJS(pHelpSpell)+"', '"+entryNode.getNode().getLocale().toString()+
				"', '"+StringUtils.escapeForJS(pHelpURL)+"', " + ("")+bIP+", "+bIS+", "+bRI+", "+bHL+", "+bSC+", " + (false)+ ");\">&nbsp;&nbsp;" );
			out.write( "</td>" );
		}
	}




	/**
	 * Writes a spell-check cell only for editable string attributes. The button text comes from
	 * getSpellCheckBtn.
	 */
	protected void renderSpellCheckTD( Writer out, EntryNode entryNode ) throws Exception
	{
     INode node = entryNode.getNode();
		if ( node.getAttrType() == BasicTypeEnum.STRING_ENUM && !isReadOnly(entryNode) )
		{
			out.write("<td align=right>");
			out.write( getSpellCheckBtn( entryNode ) );
			out.write("&nbsp;");
			out.write("</td>");
		}
	}
	
	
	
	
	
	/**
	 * Writes the occurrence controls inside a label row. The count covers every occurrence of the
	 * node under the parent.
	 */
	protected void renderMultiOccurencesControlsInLabelTDs( Writer out, EntryNode entryNode )
		throws
			Exception
	{
		INode node = entryNode.getNode();

  		boolean bMultiOccurrences = ( node.getMaxOccurrence() > 1 );
		boolean bLeaf = isNodeLeaf( node );

		if ( bMultiOccurrences )
		{
			EntryNode parentEntryNode = entryNode.getParent();
			List lEntryNodes = getChildrenForMultiValue( parentEntryNode, node );
			int cEntryNodes = lEntryNodes.size();
			
			// Leaf occurrences each get their own add and delete buttons.
			if ( bLeaf )
			{
				out.write( "<td align=right>" );
				renderMultiValueAdd( out, entryNode, cEntryNodes );
				out.write( "&nbsp;" );
				out.write( "</td>" );
				out.write( "<td align=right>" );
				renderMultiValueDel( out, entryNode, cEntryNodes );
				out.write( "&nbsp;" );
				out.write( "</td>" );
			}
			else
			{
				// Groups key their add button and pager by the first occurrence, so one pair
				// serves the whole group. The first occurrence is also the key that _onchange and
				// renderGroupMultiValueChildren look up.
				entryNode = getChildForMultiValue( parentEntryNode, node );

				out.write( "<td>" );
				renderMultiValueAdd( out, entryNode, cEntryNodes );
				out.write( "&nbsp;" );
				out.write( "</td>" );

				out.write( "<td>" );
				renderMultiValuePager( out, entryNode, cEntryNodes );
				out.write( "</td>" );
			}
		}
	}




	/**
	 * Lays out the label cells in a fixed order: name, inherit-override, occurrence controls, then
	 * attribute menu. Only leaves get a computed width.
	 */
	protected void renderLabel( Writer out, EntryNode entryNode ) throws Exception
	{
		INode node = entryNode.getNode();
		boolean bLeaf = isNodeLeaf( node );
		boolean bUseLabelWidth = (bLeaf);

		node.isGrouping();
       
		boolean cat = (entryNode.getEntry() instanceof ICategory);

		out.write( "<table cellpadding=0 cellspacing=0 class=\"attrlbl\" " + (bUseLabelWidth ? "width=" + computeLabelWidth( node, "LABEL_WIDTH") : "") + ">\n" );
			out.write( "<tr>" );
			out.write( "<td class='attrnme'>" );
				renderAttributeName( out, node, entryNode, bUseLabelWidth );
			out.write( "</td>" );

			renderInheritOverrideTD( out, entryNode );

			renderMultiOccurencesControlsInLabelTDs( out, entryNode );
			
			renderAttributeMenuTD( out, entryNode );
	       		
			out.write( "</tr>" );
		out.write( "</table>" );
	}


 
    /**
     * The relationship widget is built once per entry node. The onchange script given on later
     * calls is ignored, because the property is set only at creation.
     */
    protected RelationshipWidget getRelationshipWidget( EntryNode entryNode, String sJSOnchange ) throws Exception
    {
			RelationshipWidget wRelation = (RelationshipWidget)m_hmCtrlWidgets.get( entryNode );
			
			if ( null == wRelation )
			{
				wRelation = (RelationshipWidget)buildWidget( new WidgetName( WIDGET_RELATION, buildUID( entryNode ) ) );
				wRelation.setProperty( RelationshipWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder );
				wRelation.setProperty( RelationshipWidget.PROPERTY_ENTRY_NODE, entryNode );
				wRelation.setProperty( RelationshipWidget.PROPERTY_ONCHANGE, sJSOnchange );
				
				m_hmCtrlWidgets.put( entryNode, wRelation );
			}
			return wRelation;
    }




	/**
	 * The control is built once per entry node and gets its unique id, its client event handlers
	 * and its help URL. Its five property names are registered in m_hmCtrlPropEntryNodes so that
	 * postbacks reach _setProperty. Every call binds the control to the node again.
	 */
	protected AttrCtrl getAttrCtrl( EntryNode entryNode, String sJSOnchange ) throws AustinException
	{
		AttrCtrl ctrl = (AttrCtrl)m_hmCtrls.get( entryNode );
		
		if ( null == ctrl )
		{
			INode node = entryNode.getNode();

			final String sUID = CTRL + buildUID( entryNode );
				
			ctrl = buildAttrCtrl( entryNode );

			ctrl.setProperty( CTRL_IN_MAIN, new Boolean( true ) );

			ctrl.setProperty( CTRL_UNIQUEID, StringUtils.concatPath( getWidgetPath(), sUID ) );
         ctrl.setProperty( "onchange", sJSOnchange );
         ctrl.setProperty( "onkeypress", sJSOnchange );
			ctrl.setProperty( "onpaste", sJSOnchange );
			ctrl.setProperty( "onfocus", "g_rend.m_sActiveElementName = '"+ctrl.getProperty( CTRL_UNIQUEID )+"/text';" );
         ctrl.setProperty( CTRL_HELPTEXT, node.getHelpURL() );

			// These names must match the property paths the control posts back. Otherwise the
			// value is not found in _setProperty and is never stored.
			m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, "text" ),            entryNode );
			m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, CTRL_DATE ),         entryNode );
			m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, "value" ),           entryNode );
			m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, "selectedValue" ),   entryNode );
			m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, "checked" ),         entryNode );
		
			m_hmCtrls.put( entryNode, ctrl );
		}

		ctrl.setProperty( CTRL_IN_MAIN, new Boolean( true ) );

		// Binding on every call lets a cached control show the node's current value.
		ctrl.bind( entryNode );
		return ctrl;
	}
	
	
	
	
	
	/**
	 * Overridable factory for an edit-view control over the node's attribute type. A placeholder
	 * form named "dummy" is passed because the control is written out as HTML here instead of
	 * being placed in a form.
	 */
	protected AttrCtrl buildAttrCtrl( EntryNode entryNode ) throws AustinException
	{
		INode node = entryNode.getNode();
		
      AttrCtrl ctrl = new AttrCtrl( m_ctx, new Form(m_ctx, "dummy"), "", node, false, HTMLWidget.EDIT_VIEW, node.getAttrType(), m_container, false );

      return ctrl;
	}
	
	
	
	
	
	/**
	 * Starts from the attribute width or the label width and subtracts 19 for each
	 * multi-occurrence group-like node on the parent chain, the node itself included, and 13 for
	 * each single one. For example, a leaf under a single group under a multi group under a single
	 * untyped root gets W minus 45.
	 */
	protected int computeLabelWidth( INode node, String targetWidth ) throws Exception
	{
		int nWidth;
		

		// The comparison is by reference: the literal "ATTRIB_WIDTH" passed by callers matches
		// because string literals are interned, and any other string selects the label width.
		if ( targetWidth == "ATTRIB_WIDTH" )
			nWidth = ItemDataEntryWidget.ATTRIB_WIDTH;
		else
			nWidth = ItemDataEntryWidget.LABEL_WIDTH;

		// indent per level
		for ( ; node != null; node = node.getParent() )
		{
			// Grouping, period and untyped nodes count as levels; plain attributes do not narrow
			// the label.
			if ( node.isGrouping() || node.getAttrType() == BasicTypeEnum.PERIOD_ENUM || node.getAttrType() == null )
			{
				if ( node.getMaxOccurrence() > 1 )
				{
					nWidth -= 19;
				}
				else
				{
					nWidth -= 13;
				}
			}
		}

		return nWidth;
	}




    /**
     * Returns the first child of the parent whose node id matches, in the parent's child order, or
     * null when none matches. This first occurrence anchors the multi-value span ids, pagers and
     * add buttons.
     */
    protected EntryNode getChildForMultiValue(EntryNode parentEntryNode, INode node)
		throws
			AustinException
    {
		int id = node.getId();
		List children = parentEntryNode.getChildren();
		for ( Iterator it = children.iterator(); it.hasNext(); )
		{
			EntryNode child = (EntryNode)it.next();
			if ( child.getNode().getId() == id )
			{
				return child;
			}
		}
		return null;
    }
    
    
    
    
    
    /**
     * Returns every child of the parent whose node id matches, in the parent's child order. The
     * result is empty, never null, when none matches.
     */
    protected List getChildrenForMultiValue( EntryNode parentEntryNode, INode node )
		throws
			AustinException
    {
    	List res = new ArrayList();

		int id = node.getId();
		List children = parentEntryNode.getChildren();
		for ( Iterator it = children.iterator(); it.hasNext(); )
		{
			EntryNode child = (EntryNode)it.next();
			if ( child.getNode().getId() == id )
			{
				res.add( child );
			}
		}

    	return res;
    }




    /**
     * Builds the child list that a group renders. A null parent gives an empty list. The root's
     * direct children are used, and any other node uses its spec-driven children.
     */
    protected List getChildrenForList( EntryNode parentEntryNode, ICtgView ctgView ) throws AustinException
    {

    	if (parentEntryNode == null)
    	{
    		return new ArrayList();
   	}

    	List res = new ArrayList();
    	ArrayList lEntryNodesForView;

    	ArrayList lEntryNodes;
    	if ( parentEntryNode.getNode() == null )// root - return it's children
    	{
    		lEntryNodes =  parentEntryNode.getChildren();
    	} 
		else
		{
			lEntryNodes=parentEntryNode.getChildrenForSpecDrivenDisplay();
		}


		// Without a view the order is kept. With no active tab the view orders all attributes, and
		// otherwise it orders them for the active tab.
		if(ctgView == null)
		{
			lEntryNodesForView = lEntryNodes;
		}
    	else if (m_iActiveViewTab == -1)
	{
    		lEntryNodesForView = ctgView.orderAttribsAsEntryNodes( lEntryNodes , 7 );

    	}
    	else
    	{
    		lEntryNodesForView = ctgView.orderAttribsAsEntryNodesForTab( lEntryNodes, m_iActiveViewTab );
    	}
    	HashSet hsNodeIds = new HashSet();
    	for ( int i = 0; i < lEntryNodesForView.size(); i++ )
	{
			EntryNode entryNode = (EntryNode)lEntryNodesForView.get( i );
    		INode node = entryNode.getNode();
    		// Drops nodes in the skip list, hidden nodes and every repeat of a node id. Only the
    		// first occurrence of a multi-value node remains, and the multi-value renderers then
    		// draw the rest from the parent.
    		if ( (m_entryNodesToSkip == null || !m_entryNodesToSkip.contains( entryNode )) && !hsNodeIds.contains( node.getId()+"" ) && !node.isHidden() )
    		{
				res.add( entryNode );
				hsNodeIds.add( node.getId()+"" );
    		}
    	}

    	return res;
    }
    
    
    
    
    
    /**
     * Returns JavaScript that passes the control's text element, found by the same path that
     * getAttrCtrl assigns, to the client spell-check function.
     */
    protected String getSpellCheckBtn( EntryNode entryNode ) throws AustinException
    {
		StringBuffer sb = new StringBuffer(64);

		String sId = StringUtils.concatPath( StringUtils.concatPath( getWidgetPath(), CTRL+buildUID(entryNode) ), CTRL_TEXT );

		String js = "";
		sb.append( "getFunctionByName(\"spellCheckFormInput\")(getElement(\"" ).append( sId ).append( "\")); return false;" );
		return sb.toString();
    }
    
    
    
    
    
    /**
     * Returns JavaScript that opens the node's help URL for the control's text element. Both
     * values are escaped for a JavaScript string.
     */
    protected String getHelpLink( EntryNode entryNode ) throws AustinException
    {
		StringBuffer sb = new StringBuffer( 128 );

		String sId = StringUtils.concatPath( StringUtils.concatPath( getWidgetPath(), CTRL+buildUID( entryNode ) ), CTRL_TEXT );

		INode node = entryNode.getNode();
		String sUrl = node.getHelpURL();

		sb.append( "getFunctionByName(\"popup_help_text_url\")(\"" ).append( StringUtils.escapeForJS( sUrl ) ).append( "\", \"" ).append( StringUtils.escapeForJS( sId ) ).append( "\"); return false;" );
		return sb.toString();
    }
	
	

    
    
    /**
     * Compares the setting ignoring case. "First" and "Last" map to their codes, and anything
     * else, including a missing setting, shows all occurrences.
     */
    protected int readMultiValueUserSetting() throws AustinException
    {
        String settingValue = m_ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE" );

        if ( "First".equalsIgnoreCase( StringUtils.checkString( settingValue ) ) )
        {
        	return SHOW_FIRST;
        }

        if ( "Last".equalsIgnoreCase( StringUtils.checkString( settingValue ) ) )
        {
        	return SHOW_LAST;
        }

        return SHOW_ALL;
	}
	
	
	
	
	
    /**
     * Read on every call. Only the exact, case-sensitive value "Yes" turns it on.
     */
    protected boolean alwaysShowHelpText() throws AustinException
    {
		String userSetting = m_ctx.getSecurityContext().getUserSettingValue( 
			UserSettingEnum.ALWAYS_DISPLAY_HELP_TEXT_ENUM.db, "DEFAULT_INSTANCE");
		return "Yes".equals(userSetting);
 	}
    
    
    
    
    
    /**
     * UIDs come from the holder, so every child widget name and control path requires the holder
     * to be set.
     */
    protected String buildUID( EntryNode entryNode )
    {
    	return m_wWorkEntryHolder.getUID( entryNode );
    }




	protected String buildUID( INode node )
    {
    	return node.getPath();
    }
	
	
	
	
	
	/**
	 * Null nodes, untyped nodes, groupings and periods are not leaves, so they render as groups.
	 */
	protected boolean isNodeLeaf( INode node ) throws AustinException
	{
		return (node != null
						&& node.getAttrType() != null
						&& node.getAttrType() != BasicTypeEnum.GROUPING_ENUM
						&& node.getAttrType() != BasicTypeEnum.PERIOD_ENUM);
	}
	
	
	
	
	
	/**
	 * False whenever no tab is active. Otherwise the view decides, and it must be set.
	 */
	protected boolean isTabular( INode node ) throws AustinException
	{
		return( node != null )&&( m_iActiveViewTab != -1 )&&( m_ctgView.isTabular( node, m_iActiveViewTab ) );
	}




	/**
	 * True when the node is null or not editable, or when a view is set and reports the node as
	 * not editable for this entry.
	 */
	protected boolean isAddDisabled( EntryNode entryNode ) throws Exception
	{
		INode node = entryNode.getNode();
 		IEntry entry = entryNode.getEntry();
		boolean bRet = node == null || !node.isEditable() || (m_ctgView != null && !m_ctgView.isEditable( node, entry ));
		return bRet;
	}
	
	
	
	
	
	/**
	 * Depth-first search that stops at the first node in the subtree, the start node included,
	 * that has an inherited value.
	 */
	private static boolean hasInheritedData( EntryNode current ) throws AustinException 
	{
		boolean hi = current.hasInheritedValue();
		if ( !hi )
		{
			ArrayList childEntryNodes = current.getChildren();
			if ( childEntryNodes != null && childEntryNodes.size() > 0 )
			{
				for( int i = 0; i < childEntryNodes.size(); i++ )
				{
					hi = hasInheritedData( (EntryNode)childEntryNodes.get( i ) );
					if( hi )
					{
						return hi;
					}
				}
			}
		}
		return hi;
	}
	
	
	
	
	
	/**
	 * Returns true when this occurrence may be deleted: the node is multi-occurrence, adding is
	 * allowed, and nothing in its subtree has an inherited value. renderMultiValueDel shows the
	 * delete button when it returns true.
	 */
	protected boolean isDeleteDisabled( EntryNode entryNode ) throws Exception
	{
		INode node = entryNode.getNode();
  		boolean bDelVisible = ( node.getMaxOccurrence() > 1 && !isAddDisabled( entryNode ) );
	
  		if ( bDelVisible )
  		{
			bDelVisible = !hasInheritedData( entryNode );
  		}
  		return bDelVisible;
	}




	/**
	 * Without a holder every node is read-only. Results are cached per entry node until the entry
	 * node changes.
	 */
	protected boolean isReadOnly( EntryNode entryNode ) throws Exception
	{
		Boolean b = (Boolean)m_hmReadOnlyCache.get( entryNode );
		
		if ( b == null )
		{
			b = new Boolean( m_wWorkEntryHolder == null || m_wWorkEntryHolder.isReadOnly( entryNode.getExactPath() ) );
			m_hmReadOnlyCache.put( entryNode, b );
		}
		return b.booleanValue();
	}




	/**
	 * getExpandCollapseButton builds and records the button if needed, so asking for a node's
	 * state also creates its button.
	 */
	protected boolean isExpanded( EntryNode entryNode ) throws Exception
	{
		
		ExpandCollapseButton wExpandButton = getExpandCollapseButton( entryNode );
		boolean bRet = (null == wExpandButton ? true : wExpandButton.getPropertyAsBoolean( PROPERTY_EXPANDED ));
		return bRet;
	}
	
	/**
	 * Forces this node's button open and then repeats for the ancestors, both for the actual
	 * parent and for the first occurrence of the parent's node in the master node. The walk stops
	 * at a parent that is null or has no node.
	 */
	protected void setExpandedToEntryNode( EntryNode entryNode ) throws Exception
	{
		ExpandCollapseButton wExpandButton = getExpandCollapseButton( entryNode );
		if(wExpandButton != null)
		{
			wExpandButton.setProperty( ExpandCollapseButton.PROPERTY_EXPANDED, true, IWidget.FORCE );
		}
		
		EntryNode parent = entryNode.getParent();
		if(parent != null && parent.getNode() != null)
		{
			// expand the first occurrence of the parent, found by its node path
			String parentNodePath = parent.getNode().getPath();
			// The first occurrence is found by node path, so for a parent inside a multi-value
			// group both that occurrence and the actual parent end up expanded.
			EntryNode firstOccurParent = m_wWorkEntryHolder.getEntry().getMasterNode().getEntryNode(parentNodePath);
			setExpandedToEntryNode( firstOccurParent );
			setExpandedToEntryNode( entryNode.getParent() );			
		}
	}
	
	
	
	// Button to display entries that are inheriting from this one and are in this catalog
	// you can edit any of these entries
	protected String getButtonForReverseInheritance( EntryNode entryNode ) throws AustinException
	{
		// A null node gives no markup. Otherwise the link opens a popup listing the entries that
		// inherit this node, with "cat" as the entry type for categories and "itm" for all other
		// entries.
		if ( entryNode == null )
		{
			return "";
		}	

		MessageBundle.Image icon = m_ctx.getImage( ResourceList.SPECS_IMAGE_INHERITANCE_DETAILS );

		boolean cat = (entryNode.getEntry() instanceof ICategory);

		String s = "<a tabindex=0 onkeydown='keyboardClick(this)'  style=\"cursor:hand\" onclick='openTrigoPopupWin(\"" +
			Tools.getURL( m_ctx, ResourceList.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES )+
			"?container_id=" + entryNode.getEntry().getContainerId() + "&node_id=" + entryNode.getId()+"&entry_type="+(cat?"cat":"itm")+"&entry_id="+entryNode.getEntry().getId()+"\", " +
			"430, 300, 50, 50)' >" +
			icon.toString( m_ctx.getMessage( ResourceList.WIDGETS_INFO_DISPLAY_ENTRIES_INHERITING ).toString(), -1, -1, "absmiddle") +
			"</a>";
		return s;
	}


	
	
	
	/**
	 * Returns no markup. It returns the encoded text "nodeId|containerId|CATALOGX", or CATEGORYX
	 * for a category container, encoded with the configured charset; for example, node 5 in
	 * catalog 9 gives "5%7C9%7CCATALOGX". Categories and null nodes give an empty string. The node
	 * must have an inherited value.
	 */
	protected String getButtonForInheritancePath( EntryNode entryNode ) throws AustinException, UnsupportedEncodingException
	{
		if ( entryNode == null || ( entryNode.getEntry() instanceof ICategory ) )
		{
			return "";
		}

		InheritanceValue avInherited = entryNode.getInheritedValue();
		m_ctx.getImage( ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_POPUP );

		String sInheritancePath =  "" + entryNode.getNode().getId() + "|" + avInherited.getContainerId() + (avInherited.isContainerCatalog() ? "|CATALOGX" : "|CATEGORYX");
		String s = "" +
				URLEncoder.encode( sInheritancePath, Configuration.getValue( "charset_value" ) ) +
				"";
		return s;
	}


	
	
	
	/**
	 * Builds a link to the source of the inherited value: the item data entry page for a catalog
	 * source, or the category data entry page otherwise. Both open stand-alone at the current
	 * entry's version. The visible content is written on the client from the srcInh variable.
	 */
	protected String getButtonForInheritanceSource( EntryNode entryNode ) throws AustinException
	{
		if ( entryNode == null )
		{
			return "";
		}
		
		InheritanceValue avInherited = entryNode.getInheritedValue();
		String s = "";
		
		// The node must have an inherited value, or this call fails.
		if( avInherited.isContainerCatalog() )
		{
			m_ctx.getImage( ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATALOG );
			s = "<a tabindex=0 onkeydown='keyboardClick(this)'  style=\"cursor:hand\" onclick='openTrigoWin(\"" +
				   Tools.getURL( m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY ) + "?name=popup_item_"+getTopWidget().getWidgetPath().substring(1)+"&bStandAlone=true&doit=modify_item_in_data_entry"+
				"&item_id="+avInherited.getEntryId()+"&version_id=" + entryNode.getEntry().getVersionId() + 
				"&catalog_id="+ avInherited.getContainerId()+"&" + "bCloseOnExit" + "=true"+"\", 768, 1024, 0, 0)'>"+
				"<script>document.writeln(srcInh)</script></a>";
		}
		else
		{
			m_ctx.getImage( ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATEGORY );
			s = "<a tabindex=0 onkeydown='keyboardClick(this)'  style=\"cursor:hand\" onclick='openTrigoWin(\""+
				   Tools.getURL( m_ctx, ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY ) + "?name=popup_category_"+getTopWidget().getWidgetPath().substring(1)+"&bStandAlone=true&doit=view_category" + 
				"&category_id="+avInherited.getEntryId()+"&version_id=" + entryNode.getEntry().getVersionId() +
				"&ctr_id="+avInherited.getContainerId()+"&" + "bCloseOnExit" + "=true" + "\", 768, 1024, 0, 0)'>"+
				"<script>document.writeln(srcInh)</script></a>";
		}

		return s;
	}


	
	
	
	/**
	 * Secondary specs get their own icon and all other spec types the catalog spec icon. The link
	 * opens the spec tree popup for the node's spec.
	 */
	protected String getIconForSpec( INode node )
	{
		SpecTypeEnum specType = node.getSpec().getSpecType();
		MessageBundle.Image icon = m_ctx.getImage(
			(specType == SpecTypeEnum.SECONDARY_SPEC_ENUM ?
				ResourceList.CATALOG_IMAGE_SECONDARY_SPEC_WIDGET_ICON :
				ResourceList.CATALOG_IMAGE_CATALOG_SPEC_WIDGET_ICON));

		String s = "<a tabindex=0 onkeydown='keyboardClick(this)'  style='cursor:hand;' onclick='openTrigoPopupWin(\"" + 
			Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE) + "?doit=view&specid="+node.getSpec().getId()+"&spec_type="+specType.db+
			"\", 800, 600, 0, 0)' >" +
			icon.toString(specType.toString(m_ctx), -1, -1, "absmiddle") +
			"</a>";
    
		return s;
	}

	/**
	 * Returns a dirtyImg call for the work list's edit-state element, used as the onchange,
	 * onkeypress and onpaste handler of controls. It returns an empty string when there is no
	 * holder or the holder has no work list holder.
	 */
	protected String getJSOnchange()
	{
		String jsOnChange = "";
		if ((m_wWorkEntryHolder == null) || (m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER) == null))
			return "";
		else
		{
			WorkListHolder workListHolder = (WorkListHolder)m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
		final String sHtmlEltSingleEditState = workListHolder.getPropertyAsString(WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
		jsOnChange = "dirtyImg('"+sHtmlEltSingleEditState+"'); ";
		}
			return jsOnChange;
	}
}
