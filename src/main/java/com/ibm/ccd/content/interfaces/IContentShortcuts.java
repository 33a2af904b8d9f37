/*
 * Holds the default key for each content editing and search action as a string constant. A value
 * is a single character, either a letter or a digit, or a function-key name such as F5 or F10, so
 * a consumer has to handle both forms. The interface declares no methods, so code reads the
 * constants directly or gets them by implementing it.
 */
package com.ibm.ccd.content.interfaces;

/**
 * Several letters are assigned twice: O to sort by state and sort attribute, W to preview and show
 * results, R to drop and clear, D to delete and sort direction, N to clone and search context.
 * Because these pairs hold equal strings, mapping a pressed key back to one constant is ambiguous
 * for them.
 */
public interface IContentShortcuts {

	/**
	 * A compile-time constant, so the text is inlined into classes that reference it; no other
	 * constant here depends on it.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * default
	 */
	public static final String SHORTCUT_RICHSEARCHPANE = "0";

	/**
	 * default
	 */
	public static final String SHORTCUT_SINGLEDITPANE = "1";

	/**
	 * default
	 */
	public static final String SHORTCUT_MULTIEDITPANE = "2";

	/**
	 * default
	 */
	public static final String SHORTCUT_PAGER_NEXT = "F9";

	/**
	 * default
	 */
	public static final String SHORTCUT_PAGER_PREVIOUS = "F8";
	
	/**
	 * default
	 */
	public static final String SHORTCUT_PAGER_GO = "F10";

	/**
	 * default
	 */
	public static final String SHORTCUT_SELECTVIEW = "V";

	/**
	 * default
	 */
	public static final String SHORTCUT_SELECTVIEW_GO = "I";

	/**
	 * default
	 */
	public static final String SHORTCUT_SORTBYSTATE = "O";

	/**
	 * default
	 */
	public static final String SHORTCUT_PREVIEW = "W";

	/**
	 * default
	 */
	public static final String SHORTCUT_REVERT = "U";

	/**
	 * default
	 */
	public static final String SHORTCUT_SAVE = "S";

	/**
	 * default
	 */
	public static final String SHORTCUT_ADD = "A";

	/**
	 * default
	 */
	public static final String SHORTCUT_CLONE = "N";

	/**
	 * default
	 */
	public static final String SHORTCUT_DELETE = "D";

	/**
	 * default
	 */
	public static final String SHORTCUT_DROP = "R";

	/**
	 * default
	 */
	public static final String SHORTCUT_EXIT = "X";

	/**
	 * default
	 */
	public static final String SHORTCUT_REFRESH = "F5";

	/**
	 * default
	 */
	public static final String SHORTCUT_MACRO = "M";

	/**
	 * default
	 */
	public static final String SHORTCUT_CHECKOUT = "C";

	/**
	 * default
	 */
	public static final String SHORTCUT_SPECS = "P";

	/**
	 * default
	 */
	public static final String SHORTCUT_HIERARCHIES = "Y";

	/**
	 * default
	 */
	public static final String SHORTCUT_SPELL = "T";

	/**
	 * default
	 */
	public static final String SHORTCUT_USERDEFINEDLOGS = "L";
	
	/**
	 * default
	 */
	public static final String SHORTCUT_VERSIONSUMMARY = "E";
	
	/**
	 * default
	 */
	public static final String SHORTCUT_SYNCHRONIZE = "Z";
	
	/**
	 * default
	 */
	public static final String SHORTCUT_MULTIEDITCHECKROW = "K";
	
	/**
	 * default
	 */
	public static final String SHORTCUT_COLPAGER_PREVIOUS = "F11";
	
	/**
	 * default
	 */
	public static final String SHORTCUT_COLPAGER_NEXT = "F12";

    /**
     * default
     */
    public static final String SHORTCUT_SORTATTRIB = "O";

    /**
     * default
     */
    public static final String SHORTCUT_SHOWRESULTS = "W";

    /**
     * default
     */
    public static final String SHORTCUT_SEARCH = "H";

    /**
     * default
     */
    public static final String SHORTCUT_CLEAR = "R";

    /**
     * default
     */
    public static final String SHORTCUT_SORTDIRECTION = "D";

    /**
     * default
     */
    public static final String SHORTCUT_SEARCHCONTEXT = "N";

	/**
	 * default
	 */
	public static final String SHORTCUT_RESERVE = "F1";

	/**
	 * default
	 */
	public static final String SHORTCUT_RELEASE = "F2";


}
