package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.Checks;
import common.util.StringUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Formatter class for XML item processing messages
 */
public class XmlItemProcessingFormatter implements IEntryProcessingFormatter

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
	private ICatalog _ctg;
	/**
	 * Kept from the constructor; no method shown here reads it.
	 */
	private AustinContext _ctx;

	/**
	 * Constructor
	 * @param ctx  the context
	 * @param ctg  the catalog interface involved
	 */
	public XmlItemProcessingFormatter(AustinContext ctx, ICatalog ctg) 
		{ _ctx = ctx; _ctg = ctg; }
	/**
	 * @return a String representation of the header
	 */
	public String header() 
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buf.append("<errorlog date=\"" + (new Date()).toString() + "\" catalog=\"" + StringUtils.escapeForHTML(_ctg.getName(), false) + "\">\n");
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
     * @return an item element for the entry, or an empty String if there are no errors
	 */
	public String format(IEntry entry, List errList) 
	{
		// The cast fails with ClassCastException if an entry that is not an IItem is passed.
		IItem item = (IItem)entry;
		// Entries with a null or empty error list produce no output, so only failing items appear
		// in the log.
		if (!Checks.isEmpty(errList))
		{
			StringBuffer buf = new StringBuffer();
			String pk = "";
			try
			{
				// If the primary key lookup throws, the element is still written with an empty pk
				// attribute.
				pk = item.getPrimaryKey();
			}
			catch(AustinException e) {}
			buf.append("<item pk=\"" + StringUtils.escapeForHTML(pk, false) + "\">\n");
			// each error is written out as an error element
			Iterator it = errList.iterator();
			while(it.hasNext())
			{
				buf.append(TAB + "<error>" + StringUtils.escapeForHTML(String.valueOf(it.next()), false) + "</error>\n");
			}
			buf.append("</item>\n");
			return buf.toString();
		}
		else { return ""; }
	}
}
