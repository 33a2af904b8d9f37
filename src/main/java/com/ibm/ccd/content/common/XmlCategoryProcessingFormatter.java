package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;

import common.context.AustinContext;
import common.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * Formatter class for XML category processing messages
 */
public class XmlCategoryProcessingFormatter implements IEntryProcessingFormatter

{
    /** copyright notice */
	public static final String copyright =
			"Licensed Material - Property of Sample Vendor , 5724-I68. " +
			"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/** The 4 spaces for the indent lines */
	private static final String TAB = "    ";
	/** member data */
	private ICategoryTree _ctr;
	/**
	 * Kept from the constructor; no method shown here reads it.
	 */
	private AustinContext _ctx;

	/**
	 * Constructor
	 * @param ctx  the context
	 * @param ctr  the category tree involved
	 */
	public XmlCategoryProcessingFormatter(AustinContext ctx, ICategoryTree ctr) 
		{ _ctx = ctx; _ctr = ctr; }
	/**
	 * @return a String representation of the header
	 */
	public String header() 
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		// The date comes from Date.toString, so it is in the JVM default time zone and
		// locale-independent English format.
		buf.append("<errorlog date=\"" + (new Date()).toString() + "\" categoryTree=\"" + StringUtils.escapeForHTML(_ctr.getName(), false) + "\">\n");
		return buf.toString();
	}
	/**
	 * @return a String representation of the footer
	 */
	public String footer() 
		{ return "</errorlog>\n"; }
	/**
	 * Format the error log entry
	 * @param  entry the entry involved
     * @param  errList the list of errors
     * @return always an empty String
	 */
	public String format(IEntry entry, List errList) 
	{
		// Every entry yields an empty string, so a category log holds only the header and footer.
		return "";
	}
}
