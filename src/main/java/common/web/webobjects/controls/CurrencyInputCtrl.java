/*
 * A text input that shows its value as a locale-formatted number with a set number of decimals.
 * The two static formatters parse the text as a double and pass it to the context's locale
 * formatter, returning the input unchanged when it does not parse. formatAsPrice also keeps a text
 * prefix that comes before an underscore.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;

public class CurrencyInputCtrl extends TextInputCtrl 
{
    public static final  String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/CurrencyInputCtrl.java#1 $";
	private static final String cvsTagName = "$Name$";

	private int precision;

	public CurrencyInputCtrl(
		AustinContext ctx,
		String name,
		String value,
		int precision)
	{
		super(ctx, name, value, 20);
		this.precision = precision;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// The formatted text, not the stored value, is what gets rendered.
		render(buf, formatAsPrice(getValue(), precision, _ctx)); 
		return buf.toString();
	}

	public static String formatAsPrecision( String value, int precision, AustinContext ctx)
	{
		String priceString = "";
		try
		{
			if (value == null)
			{
				priceString = "";
			}
			else
			{
				// assumes value contains a string version of a double 
				double price = Double.parseDouble(value);
				priceString = ctx.getLocaleContext().getFormatedValue(price, precision);
			}
		}
		catch(NumberFormatException e)
		{
			// Unparseable text such as "n/a" is returned as given.
			priceString = value;
		}
		return priceString;
	}

	public static String formatAsPrice(String value, int precision, AustinContext ctx)
	{
		String priceString = "";
		try
		{
			if (value == null)
			{
				priceString = "";
			}
			else if (value.indexOf("_") != -1) { // value of the form <prefix>_<number>:
			// the prefix is kept as is and the number after '_' is formatted
				String numValue = value.substring(value.indexOf("_") + 1);
				if (numValue == null || "".equals(numValue))
					priceString = value.substring(0, value.indexOf("_"));
				else
				{
					double price = Double.parseDouble(numValue);
					priceString = value.substring(0, value.indexOf("_")) 
						+ ctx.getLocaleContext().getFormatedValue(price, precision);
				}
			}
			else
			{
				// assumes value contains a string version of the price
				double price = Double.parseDouble(value);
				priceString = ctx.getLocaleContext().getFormatedValue(price, precision);
			}
		}
		catch(NumberFormatException e)
		{
			// This also covers a bad number after the prefix, so "USD_abc" and "a_b_1" come back
			// whole.
			priceString = value;
		}
		return priceString;
	}
}
