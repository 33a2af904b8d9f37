/*
 * Renders the multi-edit pane: a top bar in multi mode, then either the edit grid or a localized
 * empty-workset box when the list size is not positive. The work list holder is passed to both
 * children, and the list size is pulled from the holder. Only changes into or out of an empty list
 * cause a redraw. The height expression becomes the grid height minus 80.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

public class ItemMultiEdit extends AbstractWidget {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(ItemMultiEdit.class.getName());
	
	public final static IWidget.IPropertyName PROPERTY_EDIT_HEIGHT_EXPRESSION = new IWidget.PropertyName("heightExpression");
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE = new IWidget.PropertyName("workListSize");
	public static final IWidget.IWidgetName WIDGET_WEDITTOPBAR = new IWidget.WidgetName("wEditTopBar","ETB", "content/EditTopBar");
	public static final IWidget.IWidgetName WIDGET_WMULTIEDITGRID = new IWidget.WidgetName("wMultiEditGrid","MEG", "content/ItemMultiEditGrid");;
	/**
	 * Starts at -1 to mean unknown, so the first size received always triggers a re-render.
	 */
	private int  	    				m_nWorkListSize = -1;
    private WorkListHolder	m_wWorkListHolder;
	private EditTopBar			wEditTopBar;
	private ItemMultiEditGrid 	wMultiEditGrid;
    
    /**
     * Overridable so a subclass can build a different grid widget.
     */
    protected IWidgetName getMultiEditGridWN() { return(WIDGET_WMULTIEDITGRID); }
	
	protected void _init() throws Exception {
		wEditTopBar = (EditTopBar) buildWidget(WIDGET_WEDITTOPBAR);
		wEditTopBar.setProperty(EditTopBar.PROPERTY_MULTI_MODE, true);
		wMultiEditGrid = (ItemMultiEditGrid) buildWidget(getMultiEditGridWN());
		wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_GRID_WIDTH, "expression(document.body.clientWidth-140)");
		// Both children are built first because setting these properties forwards values to the
		// grid and the top bar.
		setProperty(PROPERTY_EDIT_HEIGHT_EXPRESSION, "600");
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		// Keeps PROPERTY_WORKLIST_SIZE in step with the holder's size, which drives _render's
		// choice of grid or empty box.
		pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
	}
	
	protected void _setProperty(IWidget.IPropertyName pn,Object oValue,ISetPropertyFlag f) throws Exception {
	    if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
	    	m_wWorkListHolder = (WorkListHolder) oValue;
	        // A null holder redraws but leaves the children with their previous holder.
	        if (null != m_wWorkListHolder) {
	            wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder); 
				wEditTopBar.setProperty(EditTopBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder); }
	        invalidate();
	    } else if (pn.equals(PROPERTY_EDIT_HEIGHT_EXPRESSION)) {
	        // For example "600" gives "expression(600-80)".
	        wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_GRID_HEIGHT,
	                "expression("+oValue+"-80)");
	        invalidate();
	    } else if (pn.equals(PROPERTY_WORKLIST_SIZE)) {
	    	int newSize = extractInt(oValue);
	    	// A re-render happens only when the list becomes empty or stops being empty or unknown,
	    	// for example 0 to 5, -1 to 5 or 3 to 0. A change from 3 to 5 does not re-render.
	    	if (m_nWorkListSize <= 0 || newSize == 0) {
	    		invalidate(); }
	        m_nWorkListSize = newSize; } }

	public void _render(Writer out) throws Exception {
		wEditTopBar.render(out, this);
        // Both -1 (unknown) and 0 show the empty box instead of the grid.
        if (m_nWorkListSize > 0) {
			wMultiEditGrid.render(out,this); }
        else {
			// The empty box uses the full height expression, without the 80 taken off for the
			// grid.
			out.write("<div id=\"emptyMultiEditDiv\" style=\"height=expression("+getPropertyAsString(PROPERTY_EDIT_HEIGHT_EXPRESSION)+"); width:100%; overflow:auto;\">");
	        out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_EMPTY_WORKSET).toString());
          	out.write("</div>"); } }
}
