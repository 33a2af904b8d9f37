/*
 * Builds a control from a type name with empty defaults; for example, "CheckBox" gives an
 * unchecked box with value "false".
 */
package common.web.webobjects.controls;

import common.context.AustinContext;

public class CtrlFactory
{
    public static final  String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	// Returns null for unknown or null names
	public static Ctrl newCtrl(AustinContext ctx, String name)
	{
		Ctrl ctrl = null;
		if (name != null) {
			if (name.equals("TextBox")) {
				ctrl = new TextInputCtrl(ctx, "", "");
			} else if (name.equals("CheckBox")) {
				ctrl = new CheckboxInputCtrl(ctx, "", "false", false);
			} else if (name.equals("DropDownList")) {
				ctrl = new SelectInputCtrl(ctx, "");
			} else if (name.equals("PatternValidator")) {
				ctrl = new ServerPatternValidator(ctx);
			} else if (name.equals("TabbedPane")) {
				ctrl = new TabbedPane();
			} else if (name.equals("PagerCtrl")) {
				// The pager is named with the type string "PagerCtrl" itself, unlike the input
				// controls above, which get an empty name.
				ctrl = new PagerCtrl(ctx, name, null);
			}
		}
		return ctrl;
	}
}
