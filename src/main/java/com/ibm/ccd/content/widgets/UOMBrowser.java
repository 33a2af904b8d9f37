package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.UserSettingEnum;
import common.locale.ResourceList;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.Writer;
import java.net.URLEncoder;

/**
 * The (internal) entry unit of measure browser widget
 *
 */
public class UOMBrowser extends ExpandableInfoWidget {

	public static final String copyright = 
	    "Licensed Material - Property of Example Vendor "
	    + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved."  
	    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
	    + " GSA ADP Schedule Contract with Example Vendor Inc.";

	/**
	 * The revision header of the class.
	 */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/widgets/UOMBrowser.java#1 $";
	private final static String cvsTagName = "$Name$";

	////////////////////////////////////////////////////////////////////////////////
	// Property name constants
	////////////////////////////////////////////////////////////////////////////////

	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
	public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

	////////////////////////////////////////////////////////////////////////////////
	// Instance variables
	////////////////////////////////////////////////////////////////////////////////

	// the entry to work on
	private IEntry m_entry = null;

	// work list holder
	protected  WorkListHolder m_wWorkListHolder;

////////////////////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 */
	public UOMBrowser() {
	}

	/**
	 * Called to initialize a widget instance. This method is called only after
	 * freeWidget has been called or if no initialized instance of the widget
	 * exists. After freeWidget has been called, _init can be called multiple
	 * times without freeWidget in between. Note that this method must be
	 * overloaded by all widgets. The implementation of this method must build
	 * all necessary children widgets and set all children widgets's properties.
	 * All widgets in the sub-tree must be built if the widget supports lazy
	 * loading.
	 * 
	 * @exception Exception
	 *                if any exception occurs internally
	 */
	protected void _init() throws Exception {
		super._init();

		// These three properties are cleared first. The pulls below then fill them in as the
		// holder chain changes, in the order: work list, then active entry holder, then entry.
		setProperty( PROPERTY_WORKLIST_HOLDER, null);
		setProperty( PROPERTY_WORKENTRY_HOLDER, null);
		setProperty( PROPERTY_ENTRY, null);

		// get the workentry holder
		pullPropertyFromWidget( PROPERTY_WORKENTRY_HOLDER, 
								PROPERTY_WORKLIST_HOLDER, 
								WorkListHolder.PROPERTY_ACTIVE_HOLDER);

		// get the entry
		pullPropertyFromWidget( PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
	}

	/**
	 * Internal implementation of the _setProperty method. Any exceptions raised
	 * in the invocation of this method result in an exception condition
	 * returned in _setProperty. Note that the exception condition will not be
	 * returned by this method after initialization. The tree is known to be
	 * valid at that point.
	 * 
	 * @param pn
	 *            widget property name
	 * @param oValue
	 *            widget property value
	 * @param f
	 *            _setProperty flag - see the ISetPropertyFlag interface
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {

		if (pn.equals(PROPERTY_ENTRY)) {
			m_entry = (IEntry) oValue;
			invalidate();
		} else if ( pn.equals( PROPERTY_WORKLIST_HOLDER)) {
			// The work list holder is only stored here and does not invalidate; only a change of
			// entry triggers a redraw. The work entry holder goes to the superclass.
			m_wWorkListHolder = (WorkListHolder) oValue;
		} else {
			super._setProperty(pn, oValue, f);
		}
	}

	/**
	 * Get the title to use
	 */
	protected String getTitle() {
		return m_ctx.getMessage(ResourceList.WIDGETS_INFO_UOM_BROWSER).toString();
	}

	/**
	 * Check if this widget is viewable or not
	 */
	public boolean isViewable() {
		
		boolean b;
        try {
			// The user setting is read as a boolean and defaults to false, so the browser stays
			// hidden unless the user has turned it on.
			b = StringUtils.checkBoolean(
				m_ctx.getSecurityContext().getUserSettingValue(
					UserSettingEnum.SHOW_UOM_BROWSER_ENUM.db, 
					"DEFAULT_INSTANCE"), false);
		} catch (Exception ex) {
			// a failed lookup hides the widget
			b = false;
		}
		return b;
	}

	/**
	 * Called to render the widget body. This method is not called unless the
	 * widget's property <code>PROPERTY_VISIBLE</code> is true. This method is
	 * called only after init has been called.
	 * 
	 * @param out
	 *            widget output writer
	 * @exception Exception
	 *                if any exception occurs internally
	 */
	protected void _renderBody(Writer out) throws Exception {

		// nothing to browse while no entry is active
		if (m_entry == null) {
			return;
		}

		// get the url to the browser
		String url = StringUtils.checkString( Configuration.getValue( "uom_browser_url"), "/utils/invoker.jsp?script=productHierarchyBrowser&action=displayHierarchy&bUserOutput=false");

		// add in the parameters needed by the browser

		//The product hierarchy screen requires the company code and category name and primary key
		url += 	"&company_code=" + m_ctx.getSecurityContext().getEffCmpCode() +
				"&itemCtgName=" + URLEncoder.encode(m_entry.getContainer().getName(), Configuration.getValue( "charset_value")) +
				"&itemPrimaryKey=" + URLEncoder.encode(m_entry.getPrimaryKey(), Configuration.getValue( "charset_value"));

		// write out iframe tag to create the browser window
		out.write( "<IFRAME id='uomframe' frameborder=0 height='100' width='100%' scrolling='no' src='" + url + "' style='visibility: visible'></IFRAME>");
	}

	// the two-argument form ignores the property
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue) {
	}

}
