/*
 * Turns control data into HTML fragments. renderJSEventHandlers maps numeric event codes to
 * attribute names and hands each handler list to renderHandler, which appends the attribute to the
 * caller's StringBuffer. The two other helpers escape attribute values and reformat numeric text.
 */
package common.web.webobjects;

import common.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebWidgetRenderer {

    public static final  String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/WebWidgetRenderer.java#1 $";
    private static final String cvsTagName = "$Name$";
 
		public static final int TEXTAREA_ITEM_LENGTH = 50;

		// keys of the handler map are numeric event codes
		public static void renderJSEventHandlers(StringBuffer buf, Map mappedHandlers){ 
			if (mappedHandlers == null) return;

			// Attributes come out in the map's iteration order, and a key whose code matches no
			// case below adds nothing.
			Iterator it = mappedHandlers.keySet().iterator();	
			while(it.hasNext()){
				String key = (String) it.next();
				List handlers = (List) mappedHandlers.get(key);
				// Keys must be numeric strings: a non-numeric key throws NumberFormatException and
				// a non-String key a ClassCastException, leaving the buffer partly written.
				switch(Integer.parseInt(key)){
				case JSEventHandler.ONCHANGE:
				  renderHandler("onchange", handlers, buf);
					break;
				case JSEventHandler.ONDBLCLICK:
					renderHandler("ondblclick", handlers, buf);
					break;
				case JSEventHandler.ON_BUTTON_CLICK:
					renderHandler("onclick", handlers, buf);
					break;
				case JSEventHandler.ONFOCUS:
					renderHandler("onfocus", handlers, buf);
					break;
				case JSEventHandler.ONKEYPRESS:
					renderHandler("onkeypress", handlers, buf);
					break;
        case JSEventHandler.ONPASTE:
          renderHandler("onpaste", handlers, buf);
          break;
        case JSEventHandler.ONKEYUP:
					renderHandler("onkeyup", handlers, buf);
					break;
				}
			}
		}

		public static void renderHandler(String event, List stmts, StringBuffer buf){
			// Each handler is followed by a semicolon, so handlers that render a() and b() give `
			// onclick="a();b();" `. The leading and trailing spaces keep the attribute apart from
			// its neighbours, and stmts must not be null.
			buf.append(" " + event + "=" + "\"");
			for(Iterator stmtsIt = stmts.iterator();stmtsIt.hasNext();){
        JSEventHandler handler = (JSEventHandler)stmtsIt.next();
				handler.render(buf);
        buf.append(";");
			}
			buf.append("\" ");
		}
    
    /**
     *
     * Scan the given HTML value attribute value and replace special
     * characters (just the double-quote for now) with encodings 
     * that comply with HTML restrictions.
     *
     */
    public static String toHTMLAttributeValue(String value) {
        return StringUtils.replaceCharWithStr(value, '\"', "&quot;");
    }
    public static String formatAsInteger(String value) {
        String intString = "";
		    // The "0" pattern drops all decimals and rounds half-even by default: "3.7" gives "4"
		    // and "2.5" gives "2".
		    DecimalFormat dfFormat = new DecimalFormat("0");
        if (value != null) {
            try {
                double dval = Double.parseDouble(value);
                intString = dfFormat.format(dval);
            } catch (NumberFormatException e) {
                try {
                    long lval = Long.parseLong(value);
                    intString = dfFormat.format(lval);
                } catch (NumberFormatException e1) {
                    // some strange string, ignore
                }
            }
        }
        // Null or unparseable input yields the empty string rather than an error.
        return intString;
    }
}
