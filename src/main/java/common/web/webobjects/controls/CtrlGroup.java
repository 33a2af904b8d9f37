/*
 * Collects input controls posted under one name, such as several checkboxes, so the form can treat
 * them as one control.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CtrlGroup extends InputCtrl
{
    public static final String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/CtrlGroup.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private List _ctrls = new ArrayList();

	public CtrlGroup(AustinContext ctx, InputCtrl ctrl) {
		_ctrls.add(ctrl);
		// The group takes the first member's name, and addCtrl does not check that later members
		// share it.
		setName(ctrl.getName());
	}

	public void init(String[] values)
	{
		for (Iterator it = _ctrls.iterator(); it.hasNext();) {
			InputCtrl ctrl = (InputCtrl)it.next();
			// Each member gets the full value array and picks out its own value, as
			// CheckboxInputCtrl.init does.
			ctrl.init(values);
		}
	}

	public void addCtrl(InputCtrl ctrl) {
		_ctrls.add(ctrl);
	}

	public int indexOf(InputCtrl ctrl) {
		// CheckboxInputCtrl.getJSHandle uses this position to address one box among same-named
		// inputs; the result is -1 for a non-member.
		return _ctrls.indexOf(ctrl);
	}

	public String toString()
	{
		return "";
	}

  public String getJSName() {
	  return "ctrl_group";
  }
}
