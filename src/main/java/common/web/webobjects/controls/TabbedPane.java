/*
 * Renders a row of tabs as nested HTML tables above a body that shows only the selected pane's
 * content, and keeps the selected tab across form posts. Panes arrive as a map keyed "0", "1", …
 * through setProperty("panes") or one at a time through addPane, and colors and sizes arrive
 * through other property names. A tab click writes its index into the hidden input that render
 * emits, then submits the form. On the next request init reads that same parameter back. toString
 * is render into a fresh buffer.
 */
package common.web.webobjects.controls;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.util.StringUtils;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class TabbedPane extends Ctrl {
	public static final String copyright = "Licensed Material - Property of Example Vendor Inc., 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. Use, duplication or disclosure restricted by contract with Example Vendor Inc.";

	public TabbedPane(String uniqueId) {
		// Stores into the static field whatever initPostBackProperties returns for this class's
		// own list and the superclass list, so every construction reassigns the one array that
		// getPostBackProps returns for all instances.
		POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
		setUniqueId(uniqueId);
	}
	public TabbedPane() {
		// An empty unique id makes both the hidden input and the request parameter plain
		// "/selectedPaneIndex".
		this("");
	}
	
	/**
	 * List position is the tab index used by render, by the click script and by the hidden input.
	 * Setting "panes" replaces the whole list.
	 */
	private ArrayList _panes = new ArrayList();
	public void addPane(ICtrl pane) {
		_panes.add(pane);
	}
	/**
	 * Holds the map last passed as "panes" and hands it back unchanged from getProperty. addPane
	 * does not update it, so it can differ from _panes.
	 */
	private HashMap _hmPanes;
	/**
	 * May hold any integer until render resets out-of-range values to 0.
	 */
	private int _selectedPaneIndex = 0;
	/**
	 * Colors the selected label and the body frame. The tab edge pieces hard-code #c4c4c4 and
	 * #a4a4a4, so changing these two colors leaves the corners at the default shades.
	 */
	private String selectedPaneColor = "#c4c4c4";
	private String unselectedPaneColor = "#a4a4a4";
	/**
	 * Width and height are kept as strings and written into HTML attributes as given. render also
	 * parses the height as an int.
	 */
	private String _width = "";
	private String _height = "";
	/**
	 * Passed as the parent argument when the selected content is an IWidget.
	 */
	private IWidget _parent;
	
	/**
	 * A missing parameter is null here. setProperty turns it into the string "null" before calling
	 * checkInt with fallback 0.
	 */
	public void init(HttpServletRequest request) {
		this.setProperty("selectedPaneIndex",request.getParameter(getUniqueId() + "/selectedPaneIndex"));
	}
	
	public void render(StringBuffer buf) {
	
		// Every tab column adds up to h. Selected pieces use a 5-pixel cap plus h-5. Unselected
		// pieces use the cap, h-6 and a 1-pixel dark bottom line. For h=30 that gives 5+25 and
		// 5+24+1.
		int h = StringUtils.checkInt(_height, 0);
		// The index is checked before any output, so every comparison below sees a valid index.
		// With no panes the loop emits no tabs, and the content lookup further down throws
		// IndexOutOfBoundsException.
		if (_selectedPaneIndex < 0 || _selectedPaneIndex >= _panes.size())
			_selectedPaneIndex = 0;

		buf.append("<table width=\"" + _width + "\" cellpadding=0 cellspacing=0 border=0>");
		buf.append("<tr><td height=3><img src='/images/rendering/spacer.gif' border=0 width=1 height=3></td></tr>");
		buf.append("<tr>");
		buf.append("<td valign=\"bottom\">");
		buf.append("<table width=\"100%\" cellpadding=0 border=0 cellspacing=0 height=\"" + _height + "\">");
		buf.append("<tr>");
		
		// Each tab emits a left joint, then a label column whose width is 100/size percent by
		// integer division (3 tabs give 33%). The last tab also emits a right edge. The joint
		// depends on both neighbours. With 3 tabs and tab 1 selected, the joints are
		// first-unselected, unselected-to-selected and selected-to-unselected, and the right edge
		// is last-unselected.
		for (int i = 0; i < _panes.size(); i++) {
			
			// top row tabs!
			if (i == 0 && _selectedPaneIndex == i) 
				buf.append("<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + h + "\"><tr><td colspan=3 width=5><img src='/images/rendering/tab_first_selected_topleft.gif' border=0 width=5 height=5></td></tr><tr><td width=1 bgcolor=#444444 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td><td width=1 bgcolor=#ffffff height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td><td width=3 bgcolor=#c4c4c4 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=3 height=\""+ (h -5) + "\"></td></tr></table></td>");
			else if (i == 0 && _selectedPaneIndex != i)
				buf.append("<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + h + "\"><tr><td colspan=3 height=5 width=5><img src='/images/rendering/tab_first_unselected_topleft.gif' border=0 width=5 height=5></td></tr><tr><td width=1 bgcolor=#444444 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td><td width=1 bgcolor=#ffffff height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td><td width=3 bgcolor=#a4a4a4 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=3 height=\""+ (h -6) + "\"></td></tr><tr><td colspan=3 width=5 height=1 bgcolor=#444444><img src='/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr></table></td>");
			else if (i != 0 && _selectedPaneIndex == i -1)
				buf.append("<td width=6 valign=''><table border=0 width=6 cellspacing=0 cellpadding=0 height=\"" + h + "\"><tr><td colspan=4 width=6><img src='/images/rendering/tab_selected_unselected.gif' border=0 width=6 height=5></td></tr><tr><td width=3 rowspan=2 bgcolor=#c4c4c4 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=3 height=\""+ (h -5) + "\"></td><td rowspan=2 width=1 bgcolor=#949494 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td><td rowspan=2 width=1 bgcolor=#444444 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td><td width=1 bgcolor=#747474 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td></tr><tr><td width=1 height=1 bgcolor=#444444><img src='/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr></table></td>");		
			else if (i != 0 && _selectedPaneIndex == i) 
				buf.append("<td width=6 valign=''><table border=0 width=6 cellspacing=0 cellpadding=0 height=\"" + h + "\"><tr><td colspan=4 width=6><img src='/images/rendering/tab_unselected_selected.gif' border=0 width=6 height=5></td></tr><tr><td width=1 bgcolor=#a4a4a4 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td><td rowspan=2 width=1 bgcolor=#444444 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td><td rowspan=2 width=1 bgcolor=#ffffff height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td><td rowspan=2 width=3 bgcolor=#c4c4c4 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=3 height=\""+ (h -5) + "\"></td></tr><tr><td width=1 height=1 bgcolor=#444444><img src='/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr></table></td>");		
			else
				buf.append("<td width=6 valign=''><table border=0 width=6 cellspacing=0 cellpadding=0 height=\"" + h + "\"><tr><td colspan=4 width=6><img src='/images/rendering/tab_unselected_unselected.gif' border=0 width=6 height=5></td></tr><tr><td width=3 bgcolor=#a4a4a4 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=3 height=\""+ (h -6) + "\"></td><td width=1 bgcolor=#949494 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td><td width=1 bgcolor=#444444 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td><td width=1 bgcolor=#b4b4b4 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td></tr><tr><td colspan=4 width=1 height=1 bgcolor=#444444><img src='/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr></table></td>");
				
			// middle row tabs!
			buf.append("<td valign='' style=\"font-size:8pt\" width=\"" + (100 / _panes.size()) + "%\" height=\"" + h + "\">");  // h is the available height = row height
			// The thin rows above the label form the tab's top border. A selected tab gets dark,
			// white, then three light rows. An unselected tab starts with two uncolored rows, so
			// it looks two pixels lower.
			buf.append("<table width=100% border=0 cellspacing=0 cellpadding=0 height=\"" + h + "\">");
			buf.append("<tr><td bgcolor=\"" + (_selectedPaneIndex == i ? "#444444" : "") + "\"></td></tr>");
			buf.append("<tr><td bgcolor=\"" + (_selectedPaneIndex == i ? "#ffffff" : "") + "\"></td></tr>");
			buf.append("<tr><td bgcolor=\"" + (_selectedPaneIndex == i ? "#c4c4c4" : "#444444") + "\"></td></tr>");
			buf.append("<tr><td bgcolor=\"" + (_selectedPaneIndex == i ? "#c4c4c4" : "#ffffff") + "\"></td></tr>");
			buf.append("<tr><td bgcolor=\"" + (_selectedPaneIndex == i ? "#c4c4c4" : "#a4a4a4") + "\"></td></tr>");
			buf.append("<tr><td nowrap height=\"" + (h - 6) + "\" bgcolor=\"" + (_selectedPaneIndex == i ? selectedPaneColor : unselectedPaneColor) + "\"");
			// Only unselected tabs are clickable. The handler writes i into the hidden input and
			// calls submitForm, unless isFormBlocked reports true. Both are page-level script
			// functions.
			if (i != _selectedPaneIndex) {			
				String accessKey = (String)((ICtrl) _panes.get(i)).getProperty("accesskey");
				String sId = "tabbedPane_" + hashCode() + "_" + i;
				// The id combines this object's hashCode with the tab index, so a keyboard
				// shortcut can target the tab's onclick.
				buf.append( " id=" + sId +" style=\"cursor:hand;color:rgb(0,0,0)\" onclick=\"javascript:if(!isFormBlocked()){var vinput = document.all['" + getUniqueId() + "/selectedPaneIndex'];vinput.value=" + i + ";submitForm();}\">");
				// A shortcut is registered only for unselected panes that set an "accesskey"
				// property. The selected tab has no handler to bind.
				if (null != accessKey){			
					buf.append("<span refresh='true'><script>\n");
					buf.append("registerShortcut(\"" + accessKey + "\", \"" + sId + "\", \"onclick\");");
					buf.append("</script></span>\n");
				}
			}
			else {
				buf.append(">");				
			}						
			// A pane without a title renders the text "null". The title is inserted as given, so
			// it may contain markup.
			String title = "" + ((ICtrl) _panes.get(i)).getProperty("title")  +  "&nbsp;" + "";
			buf.append("<font color='#000000'><b>&nbsp;" + title + "</b></font>");			
			buf.append("</td>");
			buf.append("</tr>"); 
			// The selected tab's bottom row takes the body color, so the tab opens into the body.
			// Unselected tabs get a dark line.
			buf.append("<tr><td bgcolor=\"" + (_selectedPaneIndex == i ? selectedPaneColor : "#444444") + "\"></td></tr>");
			buf.append("</table></td>");
			
			// again top row!
			if (i == _panes.size() - 1 && _selectedPaneIndex == i) {
				// Only the last tab draws a right edge. The inner right edges come from the next
				// tab's left joint.
				buf.append("<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + h + "\"><tr><td colspan=3 width=5><img src='/images/rendering/tab_last_selected_topright.gif' border=0 width=5 height=5></td></tr><tr><td width=3 bgcolor=#c4c4c4 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=3 height=\""+ (h -5) + "\"></td><td width=1 bgcolor=#747474 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td><td width=1 bgcolor=#444444 height=\""+ (h -5) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -5) + "\"></td></tr></table></td>");				
			}
			else if (i == _panes.size() - 1 && _selectedPaneIndex != i){
				buf.append("<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + h + "\"><tr><td colspan=3 width=5><img src='/images/rendering/tab_last_unselected_topright.gif' border=0 width=5 height=5></td></tr><tr><td width=3 bgcolor=#a4a4a4 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=3 height=\""+ (h -6) + "\"></td><td width=1 bgcolor=#949494 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td><td width=1 bgcolor=#444444 height=\""+ (h -6) + "\"><img src='/images/rendering/spacer.gif' border=0 width=1 height=\""+ (h -6) + "\"></td></tr><tr><td colspan=3 width=5 height=1 bgcolor=#444444><img src='/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr></table></td>");
			}
			
		}
		
		// Closes the tab strip and opens the row that holds the body.
		buf.append("</tr>");
		buf.append("</table></td></tr><tr><td>");

		// body of the tabbed pane!
		buf.append("<table width=\"" + _width + "\" cellpadding=0 cellspacing=0 bgcolor=\"" + selectedPaneColor + "\"  >");
		// The dark inner table pads 1 pixel on the left, right and bottom and 0 on top. This draws
		// a dark border on three sides and leaves the top open beneath the selected tab.
		buf.append("<tr><td bgcolor=\"" + selectedPaneColor + "\" >");
		buf.append("  <table width=\"100%\" border=0 cellpadding=0 cellspacing=0 bgcolor=#444444>");
		buf.append("    <tr><td style=\"padding-left:1; padding-right:1; padding-bottom:1; padding-top:0\">");
		buf.append("      <table  width=\"" + _width + "\" border=0 cellpadding=1 cellspacing=0 bgcolor=\"" + selectedPaneColor + "\" >");
		buf.append("        <tr><td>");
		// Only the selected pane's "content" is rendered into the body; the other panes contribute
		// just their tab titles. An index outside 0..panes-1 (from the request or setProperty)
		// is reset to 0 at the start of render, and a pane with no content throws on toString below.
		Object pane = ((ICtrl) _panes.get(_selectedPaneIndex)).getProperty("content");
		// IWidget content is rendered into a StringWriter with _parent as its parent. Any other
		// content contributes its toString.
		if (pane instanceof IWidget) {
			IWidget widgetPane = (IWidget) pane;
			Writer out = new StringWriter();
			widgetPane.render(out,_parent);
			buf.append(out.toString());
		} else
			buf.append(pane.toString());
		buf.append("        </td></tr>");
		buf.append("      </table>");
		buf.append("    </td></tr>");
		buf.append("  </table>");
		buf.append("</td></tr>");
		buf.append("</table>");
		buf.append("</td></tr></table>");
		// The hidden input's name matches the parameter read by init and the element updated by
		// the click script, which is how the selection survives a postback.
		buf.append("<input type=\"hidden\" id=\""+ getUniqueId() + "/selectedPaneIndex\" name=\""+ getUniqueId() + "/selectedPaneIndex\" value=\""+ _selectedPaneIndex + "\">");
				
	}
	
	/**
	 * "panes" expects a HashMap keyed by the strings "0" to "size-1". For {"0":a,"1":b} the list
	 * becomes [a,b]. A missing key adds null, and a map of another class fails the cast below.
	 * Unknown names are ignored, not passed to the superclass.
	 */
	public void setProperty(String name, Object value) {		
		if (name != null) {
			if (name.equals("panes")) {
				Map tabs = (Map) value;
				_panes = new ArrayList();
				for (int i = 0; i < tabs.size(); i++) {
					ICtrl pane = (ICtrl) tabs.get(i + "");
					addPane(pane);
				}
				_hmPanes = (HashMap) value;
			} else if (name.equals("selectedPaneIndex"))
				_selectedPaneIndex = StringUtils.checkInt(value + "", 0);
		
			else if (name.equals("selectedPaneColor"))
				selectedPaneColor = value + "";
			else if (name.equals("unselectedPaneColor"))
				unselectedPaneColor = value + "";
			else if (name.equals("parent")) 
				_parent = (IWidget) value;
			else if (name.equals("width")) 
				_width = "" + value;
			else if (name.equals("height")) 
				_height = "" + value;
		}
	}
	
	/**
	 * Colors and parent are not answered here and fall through to the superclass. The index
	 * returned is the stored value, which render has not yet reset if it is out of range.
	 */
	public Object getProperty(String name) {
		if (name != null) {
			if (name.equals("selectedPaneIndex"))
				return new Integer(_selectedPaneIndex);
			else if (name.equals("panes"))
				return _hmPanes;
			else if (name.equals("width"))
				return _width;
			else if (name.equals("height"))
				return _height;
			else
				return super.getProperty(name);
		} else {
			return null;
		}
	}
	
	/**
	 * Any string concatenation with this object renders the full HTML and can reset the index.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		this.render(buf);
		return buf.toString();
	}
	
	/**
	 * Lists the names this class handles. hasProperty also accepts whatever the superclass
	 * accepts.
	 */
	private static final String[] PROPERTY_STRINGS = { "selectedPaneIndex",
                                                        "panes",
                                                        "selectedPaneColor",
                                                        "unselectedPaneColor",
                                                        "parent",
                                                        "width",
                                                        "height"
                                                      };
	
	/**
	 * Only the selected index is listed for postback. The constructor rewrites this array.
	 */
	private static String[] POSTBACK_PROPERTIES = { "selectedPaneIndex"};

	/**
	 * Static fields initialize in order of declaration. PROPERTY_STRINGS therefore has to stay
	 * above this line, or the set would be built from null.
	 */
	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

	/**
	 * Returns the shared static array, not a copy.
	 */
	public String[] getPostBackProps() {
		return POSTBACK_PROPERTIES;
	}
	
	/**
	 * Checks this class's names first, then defers to the superclass.
	 */
	public boolean hasProperty(String prop) {
		return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
	}
}
