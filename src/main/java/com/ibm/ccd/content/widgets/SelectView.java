/*
 * Renders a labelled view selector: a drop-down listing a system-default choice plus the
 * container's stored views, and a Go button that makes the chosen view the user's default.
 * Container and view name are pulled from a work list holder, and each container change refills
 * the drop-down through buildListViews. A Go click goes through _onchange, which may first alert
 * about entries still processing or ask for confirmation. Only then does it call changeView, which
 * saves the default view and writes the view name back to the holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class SelectView extends AbstractWidget {

	public static final String copyright =
			"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. "
			+ "2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with "
			+ "IBM Corp.";
	private static Logger logger = Logger.getLogger(SelectView.class.getName());

  // public property names below.
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled"); //boolean, enabled if true
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder"); //OBJECT:WorkListHolder  	// Work list holder
	public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container"); //OBJECT:IContainer, Collection, Category, Catalog
	/**
	 * Forwarded to the drop-down as its selected value, so it picks the option whose value equals
	 * this name.
	 */
	public static final IPropertyName PROPERTY_VIEWNAME = new PropertyName("viewName");

	// The widget names for the widgets we hold below.
	public static final IWidgetName WIDGET_WVIEWDROPDOWN = new WidgetName("wViewDropDown","VDD", "rendering/DropDownWidget");
	public static final IWidgetName WIDGET_WGOBUTTON = new WidgetName("wGoButton","GOB", "rendering/ImageButtonWidget");

  // Widgets we own are below.
	private DropDownWidget wViewDropDown;
	private ImageButtonWidget wGoButton;

  /**
   * Set only through PROPERTY_WORKLIST_HOLDER; while it is null, Go clicks are ignored, so
   * buildConfirmMsg and changeView are never reached.
   */
  private WorkListHolder m_wWorkListHolder;






  //////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////
	// Overriden methods below.
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////

  protected void _init()
	throws Exception
	{

		wViewDropDown = (DropDownWidget)buildWidget(WIDGET_WVIEWDROPDOWN);
		wViewDropDown.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "V");
		// The selection gets a sync listener and the button an async one; _onchange acts only on
		// the button's clicked property.
		wViewDropDown.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

		wGoButton = (ImageButtonWidget)buildWidget(WIDGET_WGOBUTTON);
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_GO).toString());
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CHANGE_VIEW).toString());
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "7pt");
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "e4e4e4");
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "c4c4c4");
		wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "I");
		wGoButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// These run after both child widgets are built because _setProperty forwards the enabled
		// and view name values to wViewDropDown.
		setProperty(PROPERTY_ENABLED, true);
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		// Starting with a null container makes buildListViews return early, so the drop-down has
		// no options until a container arrives.
		setProperty(PROPERTY_CONTAINER, null);
		setProperty(PROPERTY_VIEWNAME, -2); //null user level view
		
		// We pull out container and view name from the worklist
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
		// Container and view name then follow the holder's own properties, so a view name that
		// changeView writes to the holder comes back into PROPERTY_VIEWNAME.
		pullPropertyFromWidget(PROPERTY_VIEWNAME, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_VIEWNAME);
 	}


	protected void _setProperty(IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
	throws Exception
	{

		if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder)oValue;
 		}
		else if (pn.equals(PROPERTY_CONTAINER)) {
			// Ignores oValue and reads the container back through getProperty; a null container
			// leaves the current options untouched.
			buildListViews();
		}
		else if (pn.equals(PROPERTY_VIEWNAME)) {
			wViewDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, oValue);
		}
		else if (pn.equals(PROPERTY_ENABLED)) {
  		// Enabled is forwarded to the drop-down only; the Go button keeps its own state.
  		wViewDropDown.setProperty(PROPERTY_ENABLED, oValue);
		}

	}


  //////////////////////////////////////////////////////////////////////////////////////////////////
	protected void _onchange(String sModifiedPath)
	throws Exception
	{
    // Maps the changed path onto the Go button's property names, so only a click on that button
    // passes the test below.
    IPropertyName pn = wGoButton.computeRelativePath(sModifiedPath);
		if (pn.equals(IActionWidget.PROPERTY_CLICKED) && m_wWorkListHolder != null) {
      String sAlert = buildAlertMsgForInvalidWorkList();
      boolean bConfirmed = wGoButton.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);
  		// Two-round confirmation: on a first click with no processing entries and a non-null
  		// summary, PROPERTY_CONFIRM is set and nothing else happens; once the user confirms, the
  		// next event arrives with CONFIRMED true, skips both checks, changes the view and clears
  		// CONFIRMED. An alert blocks only unconfirmed clicks.
  		if (bConfirmed || null == sAlert) {
  			String sConfirm = buildConfirmMsg();
          if (!bConfirmed && null != sConfirm) {
  					wGoButton.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
          }
          else {
  					changeView();
  					wGoButton.setProperty(IActionWidget.PROPERTY_CONFIRMED, false); //for next time, if any
          }
  		}
	    else {
				// Entries are still processing, so the user gets the alert text and the view stays
				// as it is.
				wGoButton.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
	    }
		}
  }

  
  //////////////////////////////////////////////////////////////////////////////////////////////////
	// Write out the html that represents this portion of the page, which is our widgets.
	protected void _render(Writer out)
	throws Exception
	{
		out.write("<table border=0>");
		out.write("<tr>");
		out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>");
		  out.write( "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_VIEW_LABEL).toString() + "</b>" );
		out.write("</td>");
		out.write("<td nowrap align=\"right\">");

		  // The nested table keeps the drop-down and the button side by side inside one
		  // right-aligned cell.
		  out.write("<table border=0 cellspacing=0 cellpadding=0>");
		  out.write("<tr>");
    
			  out.write("<td nowrap>");
			  wViewDropDown.render(out,this);
			  out.write("</td>");
			  out.write("<td>");
			  wGoButton.render(out,this);
			  out.write("</td>");

		  out.write("</tr>");
		  out.write("</table>");

		out.write("</td>\n");
		out.write("</tr>");
		out.write("</table>");
	}





	private String buildAlertMsgForInvalidWorkList()
	throws Exception
	{
	  //----- Alert if invalid worklist -----
		IWorkEntryList workList = m_wWorkListHolder.getWorkList();
    // A null work list counts as valid; one or more entries in PROCESSING state produce the alert
    // text.
    if ( (null != workList) && (workList.countHavingState(WorkEntryStateEnum.PROCESSING_ENUM) > 0) ) {
			return m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_ARE_PROCESSING).toString();
		}
    return null;
	}



	private String buildConfirmMsg()
	{
    //----- Confirm if have chosen to view whole list -----

  	int[] aActionWindow = new int[2];
    // The window runs from index 0 to the list size, so the summary covers the whole work list.
    aActionWindow[0] = 0;
    aActionWindow[1] = m_wWorkListHolder.getWorkListSize();
		String sConfirm = WorkListActionWidget.summarizeCounts( m_wWorkListHolder, aActionWindow, m_ctx );
    // A null summary means there is nothing to confirm, and _onchange then changes the view
    // without asking.
    if (null != sConfirm)
  		return (sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_WANT_TO_CHANGE_VIEW).toString() );
    else 
  		return null;
	}



	//Assumes the container has been determined, and makes that user level view the default for the container.
	private void changeView()
	throws AustinException
	{
    // Uses the holder's container rather than PROPERTY_CONTAINER, so the saved default is tied to
    // the container the work list holds.
    IContainer container = m_wWorkListHolder.getContainer();

		// The selected value is the display name, because buildListViews stores each name as both
		// key and value.
		String sViewName = wViewDropDown.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE);
		// Container type num CATALOG is looked up as a catalog view; any other type as a category tree
		// view.
		GenSecCviCtgView view = GenSecCviCtgViewTable.getByName(m_ctx, m_ctx.getCompanyId(), container.getId(),
																				(container.getContainerType().num == ContainerTypeEnum.CATALOG) ? SessionBeanEnum.CTG_ENUM.db : SessionBeanEnum.CATTREE_ENUM.db,
																				sViewName );
    // When the name lookup returns null, -2 is stored as the user's default view id, the same
    // value _init gives PROPERTY_VIEWNAME.
    CtgView.setDefaultViewForUser(m_ctx, m_ctx.getCompanyId(), container.getId(), container.getTypeEnum(),	m_ctx.getSecurityContext().getUserId(),
                                      (view == null) ? -2 : view.getViewId() );

		// Writing the name to the holder lets it flow back through the pull set up in _init.
		m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_VIEWNAME, sViewName);
	}
  
  
  
  //All user level view options are made available to all users.
	private void buildListViews()
	throws AustinException
	{
    IContainer container = (IContainer)getProperty(PROPERTY_CONTAINER);
    if(null == container) {
    	return;
    }

		// Uses the same catalog-versus-category-tree choice as changeView, so a name picked from
		// this list is looked up under the same type there.
		GenSecCviCtgView[] aViews = GenSecCviCtgViewTable.getByCmpObject(m_ctx,	m_ctx.getCompanyId(), container.getId(),
                                                                     (container.getContainerType().num == ContainerTypeEnum.CATALOG) ? SessionBeanEnum.CTG_ENUM.db : SessionBeanEnum.CATTREE_ENUM.db );

		//put 'System Default' and the view names into the drop down options
		int cnt = 0;
		// Keys and values are both the display name, so duplicate view names collapse into one
		// option; HashMap gives the options no fixed order of its own.
		Map hmOptions = new HashMap(aViews.length + 1);
		hmOptions.put(m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString(), m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString());
		for(int i=0; i<aViews.length; i++) {
      GenSecCviCtgView view = aViews[i];
			hmOptions.put(view.getViewName(), view.getViewName());
    }
		// Replaces the whole option set each time the container changes.
		wViewDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);

	}
  
}
