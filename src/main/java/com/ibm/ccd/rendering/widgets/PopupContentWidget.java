package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;

/**
 * Hosts a popup's content widget and writes the after-post script once the commit button is
 * clicked or the content reports done.
 */
public class PopupContentWidget extends AbstractWidget {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(PopupContentWidget.class.getName());
	
	// Property which must point at the commit button
	public static final IPropertyName	PROPERTY_COMMIT_BUTTON	= new PropertyName("commitButton");	
	
	// Property -- the widget rendered as the popup content
	public static final IPropertyName	PROPERTY_CONTENT			= new PropertyName("contentWidget");	
	
	// javascript written after the commit button was clicked or the content is done;
	// by default it asks the opener page to submit itself
	public static final IPropertyName	PROPERTY_JS_AFTER_POST	= new PropertyName("js_after_post");	
	
	// content and commit button; we listen on both...
	private IWidget wContent = null;
	private IActionWidget wCommitButton = null;

	// flag that we want to write the post item...
	private boolean m_bUseAfterPost = false;
	
	// initialize this widget
	protected void _init() {
		setProperty(PROPERTY_JS_AFTER_POST, "var opener = top.document.expression_popupWin.opener; if (opener && opener.submitFormNoUpdate) { opener.submitFormNoUpdate();};");
	}	
	
	// handle setProperty
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if(pn.equals(PROPERTY_COMMIT_BUTTON)) {
			// Replacing the button does not remove the listener added to the previous one.
			wCommitButton = (IActionWidget) oValue;
			if ( null != wCommitButton ) {
				// Async listener on the button's clicked property; _onchange sets the after-post
				// flag.
				wCommitButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
			}
		} else if ( pn.equals(PROPERTY_CONTENT) ) {
			wContent = (IWidget) oValue;
			// Only closable content can report done, so only it gets a sync listener.
			if ( wContent instanceof IClosableWidget )
				wContent.addSyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
			
		}
		invalidate();
	}
	
	// handle onchange
	protected void _onchange(String sModifiedPath) {
		if ( wCommitButton != null ) {
			// Paths are resolved relative to the button; a click wins over a done change on the
			// same call.
			IPropertyName name = wCommitButton.computeRelativePath(sModifiedPath);
			if ( name.equals(IActionWidget.PROPERTY_CLICKED) ) {
				m_bUseAfterPost = true;
				invalidate();
				return;
			}
		}
		if ( wContent != null && wContent.computeRelativePath(sModifiedPath).equals(IClosableWidget.PROPERTY_DONE) ) {
			m_bUseAfterPost = true;
			invalidate();
			return;
		}
	}
	protected void _render(Writer out) throws Exception {
		if ( null != wContent ) {
			out.write("<center>");
			wContent.render(out, this);
			out.write("</center>");
		}
		// Clears any leave-page prompt each render.
		out.write("<script>window.onbeforeunload = null;</script>");
		if ( m_bUseAfterPost ) {
			String js = getPropertyAsString( PROPERTY_JS_AFTER_POST );
			// Closable content may append its own after-post script to the widget's own.
			if ( wContent instanceof IClosableWidget ) {
				String contentJS = wContent.getPropertyAsString( IClosableWidget.PROPERTY_JS_AFTER_POST );
				if ( !StringUtils.isEmpty(contentJS) ) {
					js += contentJS;
				}
			}
			out.write("<script>");
			out.write(js);
			out.write("</script>");
			// Cleared after writing so the script runs once per click or done event, not on every
			// redraw.
			m_bUseAfterPost = false;
		}
	}
}
