package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.logger.Logger;

import java.io.Writer;

/**
 * Standalone item edit widget, which renders the single or multi pane
 * item edit widget followed by the data entry bottom bar.
 */
public class StandAloneItemEdit extends AbstractWidget {

	public static final String copyright = 
	    "Licensed Material - Property of Example Vendor "
	    + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved."  
	    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
	    + " GSA ADP Schedule Contract with Example Vendor Inc.";

	// Logger
	private static Logger logger = Logger.getLogger(StandAloneItemEdit.class.getName());

	////////////////////////////////////////////////////////////////////////////////
	// Property name constants
	////////////////////////////////////////////////////////////////////////////////

	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

	////////////////////////////////////////////////////////////////////////////////
	// Widget name constants
	////////////////////////////////////////////////////////////////////////////////

	public static final IWidgetName WIDGET_WSINGLEEDIT = new WidgetName("wSingleEdit", "SED", "content/ItemSingleEdit");
	public static final IWidgetName WIDGET_WMULTIEDIT = new WidgetName("wMultiEdit", "MED", "content/ItemMultiEdit");
    public static final IWidgetName WIDGET_WDATAENTRYBOTTOMBAR =
        new WidgetName("wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");

	////////////////////////////////////////////////////////////////////////////////
	// Variables
	////////////////////////////////////////////////////////////////////////////////

	// the work list holder
	private WorkListHolder m_wWorkListHolder;

    // edit widgets
	private ItemSingleEdit wSingleEdit;
	private ItemMultiEdit wMultiEdit;
	private IWidget wEdit;

    // data entry bottom bar
    private ItemDataEntryBottomBar wDataEntryBottomBar;


////////////////////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 */
	public StandAloneItemEdit() {
	}

////////////////////////////////////////////////////////////////////////////////
// Protected helper methods
////////////////////////////////////////////////////////////////////////////////

	protected IWidgetName getSingleEditWN() { return WIDGET_WSINGLEEDIT; }
	protected IWidgetName getMultiEditWN() { return WIDGET_WMULTIEDIT; }
    protected IWidgetName getDataEntryBottomBarWN() { return WIDGET_WDATAENTRYBOTTOMBAR; }

////////////////////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////////////////////

    /**
     * Called to initialize a widget instance. This method is called
     * only after freeWidget has been called or if no initialized
     * instance of the widget exists. After freeWidget has been called,
     * _init can be called multiple times without freeWidget in between.
     * Note that this method must be overloaded by all widgets. The
     * implementation of this method must build all necessary children
     * widgets and set all children widgets's properties. All widgets in
     * the subtree must be built if the widget supports lazy loading.
     *
     * @exception Exception if any exception occurs internally
     */
    protected void _init() 
        throws Exception 
    {
	    // build data entry bottom bar 
	    wDataEntryBottomBar = 
	        (ItemDataEntryBottomBar) buildWidget(getDataEntryBottomBarWN());

	     // The bottom bar must already exist at this point. Setting the work list holder to null
	     // only caches null and invalidates, so the bar is not touched yet.
	     setProperty(PROPERTY_WORKLIST_HOLDER, null);

    	// default to the single pane (1)
	   	setProperty(PROPERTY_ACTIVE_PANE, 1);
	   	
		// follow the active pane of the work list holder
		pullPropertyFromWidget( PROPERTY_ACTIVE_PANE, 
								PROPERTY_WORKLIST_HOLDER, 
								WorkListHolder.PROPERTY_ACTIVE_PANE);
    }

	/**
	 * Internal implementation of the _setProperty method. Any exceptions raised
	 * in the invocation of this method result in an exception condition returned in
	 * _setProperty. Note that the exception condition will not be returned by this
	 * method after initialization. The tree is known to be valid at that point.
	 *
	 * @param pn widget property name
	 * @param oValue widget property value
	 * @param f _setProperty flag - see the ISetPropertyFlag interface
	 */
	protected void _setProperty(IWidget.IPropertyName pn, 
								Object oValue, 
                                IWidget.ISetPropertyFlag f) throws Exception 
    {
		// single set properties
		if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			// This reference is also passed into edit widgets built later by a pane change.
			// Because of that, the holder and the pane can be set in either order.
			m_wWorkListHolder = (WorkListHolder) oValue;
			// A null holder is stored but is not passed on to the children, who keep whatever
			// holder they had before.
			if (null!=m_wWorkListHolder) 
            {
				wDataEntryBottomBar.setProperty(ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, 
					                            m_wWorkListHolder);

				// At most one of the two edit widgets exists at any time, so only the live one is
				// updated.
				if (null!=wSingleEdit) 
                {
					wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_WORKLIST_HOLDER, 
										    m_wWorkListHolder);
				} else if(null != wMultiEdit) {
					wMultiEdit.setProperty( ItemMultiEdit.PROPERTY_WORKLIST_HOLDER, 
											m_wWorkListHolder);
				}
			}
			// The widget is invalidated even when the holder is null, so the next render sees the
			// new state.
			invalidate();

		} else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
			// rebuild the edit widget for the chosen pane (2 = multi, otherwise single)
			if (extractInt(oValue) == 2) {
				// The other pane's widget is freed before the new one is built, which keeps only
				// one edit widget alive. The new widget is built again on every set, even if the
				// pane did not change.
				if (null!=wSingleEdit) {
					wSingleEdit.freeWidget();
					wSingleEdit = null;
				}
				// The chosen pane is copied back to the holder. Because _init pulls this value
				// from the holder, the holder may then echo it back into this method.
				if(m_wWorkListHolder!=null)
					m_wWorkListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.MULTI_EDIT_PANE);
				wMultiEdit =
					(ItemMultiEdit) buildWidget(getMultiEditWN());

				wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

		        // The edit area fills the browser window height minus 112 pixels, which leaves
		        // room for the bottom bar. Example: a window 700 pixels tall gives an edit area of
		        // 588 pixels.
		        wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, "(document.body.clientHeight-112)");
				wEdit = wMultiEdit;
			} else {
				if (null!=wMultiEdit) {
					wMultiEdit.freeWidget();
					wMultiEdit = null;
				}
				if(m_wWorkListHolder!=null)
					m_wWorkListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE);
				wSingleEdit =
					(ItemSingleEdit) buildWidget(getSingleEditWN());
				wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
		        wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, "(document.body.clientHeight-112)");
				wEdit = wSingleEdit;
			}
			invalidate();
		}
	}

	/**
	 * Internal implementation of the _render method. Any exceptions raised
	 * in the invocation of this method result in an exception condition returned
	 * in the <code>render</code> method. Note that the <code>render</code> method
	 * does not return an exception condition after initialization. The widget tree
	 * is known to be valid at that point.
	 *
	 * @param out render output writer
	 */
	protected void _render(Writer out) throws Exception {
		// Nothing is drawn until a holder has been supplied, even though _init already built an
		// edit widget.
		if (null==m_wWorkListHolder || wEdit == null) {
			// nothing to render yet
			return;
		}

		// The edit pane is drawn first and the bottom bar below it.
		wEdit.render(out, this);
        wDataEntryBottomBar.render(out, this);
	}
}
