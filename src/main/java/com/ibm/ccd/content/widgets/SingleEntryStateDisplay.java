/*
 * Shows one work entry's status as a row of four child widgets: entry status, active lock, lock
 * status and entry details. The work entry holder drives them: its state and its work list holder
 * are pulled in, and the work list's refresh flag is pulled through that second hop. A state
 * change updates the status icon and, while a holder is set, rebuilds the validation and locking
 * tooltips. A new holder rebuilds the locking tooltips and is handed to the details widget, and
 * rendering writes nothing while PROPERTY_VISIBLE is false.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflCelCollEntryLock;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

public class SingleEntryStateDisplay extends AbstractWidget {

	public static final String copyright =
			"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. "
			+ "2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with "
			+ "IBM Corp.";
	private static Logger logger = Logger.getLogger(SingleEntryStateDisplay.class.getName());

  // public property names below.
  public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder"); //OBJECT:WorkEntryHolder for this entry (typical)

  // private property names below.
  private static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder") ;  //hook to worklist holder
  /**
   * Starts at the DB_SYNC db string until the holder supplies its own state.
   */
  private static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState"); //STRING:WorkEntryStateEnum.db
	private static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible"); //STRING:'true' or 'false' -- no direct control
  private static final IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName("refreshCalled"); //STRING:'true' or 'false' -- no direct control


	// The widget names for the widgets we hold below.
	public static final IWidgetName WIDGET_WENTRYSTATUSICON = new WidgetName("wEntryStatusIcon", "ESI", "content/EntryStatusIcon");
	public static final IWidgetName WIDGET_WACTIVELOCKSTATUSICON = new WidgetName("wActiveLockStatusIcon", "ALS", "content/ActiveLockStatusIcon");
	public static final IWidgetName WIDGET_WLOCKSTATUSICON = new WidgetName("wLockStatusIcon", "LSI", "content/LockStatusIcon");
  public static final IWidgetName WIDGET_WENTRYDETAILSWIDGET = new WidgetName("wEntryDetailsWidget", "EDW", "content/EntryDetailsWidget");


  // Widgets we own are below.
  private EntryStatusIcon wEntryStatusIcon;
  private ActiveLockStatusIcon wActiveLockStatusIcon;
  private LockStatusIcon wLockStatusIcon;
  private EntryDetailsWidget wEntryDetailsWidget;

  /**
   * Stays null until PROPERTY_WORKENTRY_HOLDER is set; the state branch of _setProperty skips
   * validation and lock handling while it is null, because both helpers dereference it.
   */
  private WorkEntryHolder m_wWorkEntryHolder;



  //////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////
	// Overriden methods below.
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////
	public EntryStatusIcon getEntryStatusIcon() {
		// Returns null if _init has not yet built the icon.
		return wEntryStatusIcon;
	}

	protected void _init()
	throws Exception
	{

		// All four children must exist before the setProperty calls below, since state changes are
		// forwarded to wEntryStatusIcon.
		wEntryStatusIcon = (EntryStatusIcon)buildWidget(WIDGET_WENTRYSTATUSICON);
	  wActiveLockStatusIcon = (ActiveLockStatusIcon)buildWidget(WIDGET_WACTIVELOCKSTATUSICON);
	  wLockStatusIcon = (LockStatusIcon)buildWidget(WIDGET_WLOCKSTATUSICON);
	  wEntryDetailsWidget = (EntryDetailsWidget)buildWidget(WIDGET_WENTRYDETAILSWIDGET);

		setProperty(PROPERTY_WORKENTRY_STATE, WorkEntryStateEnum.DB_SYNC_ENUM.db);
		setProperty(PROPERTY_VISIBLE, true);

		// We pull out the state stuff.
		pullPropertyFromWidget ( PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
		pullPropertyFromWidget ( PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
		// A chained pull: it reads from the work list holder that the line above pulls out of the
		// entry holder, so it must come after that line.
		pullPropertyFromWidget ( PROPERTY_REFRESH_CALLED, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_REFRESH_CALLED);
	}


  protected void _setProperty(IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
	throws Exception
	{

		if (pn.equals(PROPERTY_WORKENTRY_STATE)) {
			wEntryStatusIcon.setProperty(EntryStatusIcon.PROPERTY_STATE,oValue);
//////////////////////////////////////////////////////////////////////////////////////////////////
   		// on failed validation, show the validation errors on the status icon
			if (m_wWorkEntryHolder != null) {
        // Only the VALIDATION_FAILED state rebuilds the error tooltip; other states leave an
        // earlier tooltip in place.
        if (WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db.equals(oValue)) {
      		handleValidationError();
        }
        // Locking state is rebuilt on every state change, whatever the new state is.
        handleLockingError();
      }
//////////////////////////////////////////////////////////////////////////////////////////////////
		}
		else if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
		  m_wWorkEntryHolder = (WorkEntryHolder)oValue;
			if (m_wWorkEntryHolder != null) {
//////////////////////////////////////////////////////////////////////////////////////////////////
        handleLockingError();
        // Inside this non-null branch the value is always the string "true".
        setProperty(PROPERTY_VISIBLE, "" + (m_wWorkEntryHolder != null));
				// The details widget receives the same holder object.
				wEntryDetailsWidget.setProperty(EntryDetailsWidget.PROPERTY_WORKENTRY_HOLDER, oValue);
//////////////////////////////////////////////////////////////////////////////////////////////////
			}
			else if (pn.equals(PROPERTY_VISIBLE)) {
				invalidate();
			}
		}
		else if (pn.equals(PROPERTY_REFRESH_CALLED)) {
			// A refresh of the work list makes this row redraw.
			invalidate();
		}

	}


	// Write out the html that represents this portion of the page, which is our 'toolbar'.
	protected void _render(Writer out)
	throws Exception
	{
		// A hidden row writes no markup at all, not even the empty table.
		if (!this.getPropertyAsBoolean(PROPERTY_VISIBLE)) {
			return;
		}

  	// Four cells with non-breaking-space spacers between them, in the order status, active lock,
  	// lock status, details.
  	out.write ("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
		wEntryStatusIcon.render(out,this);
  	out.write ("</td><td>&nbsp;</td><td>");
  	wActiveLockStatusIcon.render(out,this);
  	out.write ("</td><td>&nbsp;</td><td>");
		wLockStatusIcon.render(out,this);
  	out.write ("</td><td>&nbsp;</td><td>");
		wEntryDetailsWidget.render(out,this);
  	out.write ("</td></tr></table>");
	}

//////////////////////////////////////////////////////////////////////////////////////////////////
	private void handleValidationError() throws Exception {
		// Each error is rendered with the request context and joined by newlines; for example, two
		// errors give "E1\nE2". A null list, or one that yields only empty text, sets nothing.
		List lErrs = m_wWorkEntryHolder.getWorkEntry().getValidationErrs();
		if (lErrs != null) {
			StringBuffer buf = new StringBuffer();
			boolean first = true;
			for (Iterator it = lErrs.iterator(); it.hasNext(); ) {
	      ValidationError err = (ValidationError)it.next();
				if (!first) {
					buf.append("\n");
	      }
		    buf.append (err.toString(m_ctx));
				first = false;
	    }
			String err = buf.toString();
			if (!err.equals("")) {
	      // Escaped for HTML before it becomes the icon's alternate text, and passed with the
	      // FORCE flag.
	      wEntryStatusIcon.setProperty(EntryStatusIcon.PROPERTY_ERROR_ALT,StringUtils.escapeForHTML(err), IWidget.FORCE);
	    }
		}
	}


	private void handleLockingError() throws Exception {

    // Fetched up front but used only when the entry is reserved.
    GenWflCelCollEntryLock activeLockInfo = m_wWorkEntryHolder.getActiveLockingInfo();
		if (m_wWorkEntryHolder.isEntryReserved()) {
  		wActiveLockStatusIcon.setProperty(ActiveLockStatusIcon.PROPERTY_STATE,"ACTIVE_LOCKED");
      // A reserved entry with no lock record gets an empty tooltip, which replaces any earlier
      // text.
      String info = "";
      if (null != activeLockInfo) {
  	    int user_id = activeLockInfo.getUserId();
  	    // The lock's user id is looked up to fill in the username, first and last name, plus the
  	    // acquisition time in the user's date format.
  	    GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, user_id);
  			info = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED_INFO,
  					new Object[] { user.getUsername(), user.getFirstName(), user.getLastName(), m_ctx.getDateContext().formatDateAsUserSpecified(activeLockInfo.getTimeAcquired(), true) })
  					.toString();
      }
  		wActiveLockStatusIcon.setProperty(ActiveLockStatusIcon.PROPERTY_ERROR_ALT,info, IWidget.FORCE);
  	}
  	else {
  		// For an unreserved entry only the state changes; earlier alt text is not reset here.
  		wActiveLockStatusIcon.setProperty(ActiveLockStatusIcon.PROPERTY_STATE,"ACTIVE_UNLOCKED");
  	}



		List unobtainedLocks = m_wWorkEntryHolder.getLockingErrs();
		// A null list and an empty list both count as having no locking errors.
		if (null != unobtainedLocks && unobtainedLocks.size() > 0) {
      wLockStatusIcon.setProperty(LockStatusIcon.PROPERTY_STATE,"LOCKED");
			StringBuffer buf = new StringBuffer();
			for (Iterator it = unobtainedLocks.iterator(); it.hasNext(); ) {
	      LockInfo lock = (LockInfo)it.next();
	      buf.append (lock.toString(m_ctx));
	      // A separator follows every lock, so two locks A and B give "A, B, ".
	      buf.append (", ");
	    }
      wLockStatusIcon.setProperty(LockStatusIcon.PROPERTY_ERROR_ALT,buf.toString(), IWidget.FORCE);
		}
		else {
  		// As above, setting UNLOCKED leaves the earlier alt text as it was.
  		wLockStatusIcon.setProperty(LockStatusIcon.PROPERTY_STATE,"UNLOCKED");
		}
	}



}
