package common.locale;

import java.util.ArrayList;

public class AustinHelpPage extends AustinPage {

	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. "
			+ "(C) Copyright Acme Inc. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

	/** This id Represents the latest CVS tag or      */
	/** branch name applied to this file as it       */
	/** was entered in to CVS.                          */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/locale/AustinHelpPage.java#1 $";

	/** This holds the CVS tag name applied to this     */
	/** file at the time of its last check in to CVS.  */
	private static final String cvsTagName = "$Name:  $";

	private boolean _root;

	private ArrayList _parents;
	private ArrayList _children;

	AustinHelpPage(int intRef, String id, String url, String name, String title, String desc, String root) {
		super(intRef, id, url, name, title, desc);
		this._parents = new ArrayList();
		this._children = new ArrayList();
		// Only the exact lowercase string "yes" marks a root page; "YES" does not. A null root
		// throws NullPointerException here.
		this._root = root.equals("yes");
	}

	public boolean isRoot() {
		return this._root;
	}

	/**
	 * Links both ways: the parent gets this page as a child, and this page records the parent.
	 * Calling it twice with the same parent adds duplicate entries to both lists.
	 */
	public void setParent(AustinHelpPage parent) {
		parent.addChild(this);
		addParent(parent);
	}

	private void addChild(AustinHelpPage c) {
		_children.add(c);
	}

	private void addParent(AustinHelpPage p) {
		_parents.add(p);
	}

	/**
	 * Returns the live list, so changes made by the caller alter this page's children.
	 */
	public ArrayList getChildren() {
		return _children;
	}

	/**
	 * Returns true if c is this page or any descendant, matched by id and not by reference. A
	 * cycle in the child links would recurse without end.
	 */
	public boolean isParent(AustinHelpPage c) {
		if (c == null) return false;
		// Throws NullPointerException if this page's id is null.
		if (_id.equals(c.getId())) return true;
		if (_children.size() > 0) {
			for (int i = 0; i < _children.size(); i++) {
				boolean ret = ((AustinHelpPage) _children.get(i)).isParent(c);
				if (ret)
					return true;
			}
		}
		return false;
	}
}
