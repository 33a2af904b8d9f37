/*
 * Evaluates one comparison between an input string and a value string, chosen by an integer
 * operator code. Codes 0 to 3 compare the two as doubles (greater, less, equal, not equal), and
 * codes 4 and 5 test substring containment and exact string equality. The context constructor also
 * fills Operations with localized labels for the six codes in the same order.
 */
package common.event.common;

import common.context.AustinContext;
import common.locale.ResourceList;

public class Oper {

	public static final String copyright =
		"Licensed Material - Property of Acme Software , 5724-I68. "
			+ "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/common/Oper.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public String[] Operations;
	/**
	 * IntOper and StringOper group the codes that check treats as numbers and as text, matching
	 * the constants below.
	 */
	public static int[] IntOper = { 0, 1, 2, 3 };
	public static int[] StringOper = { 4, 5 };
	public static int INT_GREATER_THAN = 0;
	public static int INT_LESS_THAN = 1;
	public static int INT_EQUAL_TO = 2;
	public static int INT_NOT_EQUAL_TO = 3;
	public static int STR_CONTAINS = 4;
	public static int STR_EQUALS = 5;
	public AustinContext ctx;
	
	public static void main(String[] s) {
		
		Oper o = new Oper();
		System.out.println(o.check("149.99", 0, "2"));
		
	}
	public Oper() {
		
	}
	public Oper(AustinContext ctx) {
		this.ctx = ctx;
		Operations =
			new String[] {
				ctx.getMessage(ResourceList.GENERAL_INFO_GREATER_THAN).toString(),
				ctx.getMessage(ResourceList.GENERAL_INFO_LESS_THAN).toString(),
				ctx.getMessage(ResourceList.GENERAL_INFO_EQUAL_TO).toString(),
				ctx.getMessage(ResourceList.GENERAL_INFO_NOT_EQUAL_TO).toString(),
				ctx.getMessage(ResourceList.GENERAL_INFO_CONTAINS).toString(),
				ctx.getMessage(ResourceList.GENERAL_INFO_EQUALS).toString()};
	}

	/**
	 * Any parse failure or null input is caught and yields false, as does any code outside 0 to 5.
	 * For example, check("149.99", 0, "2") parses both to doubles and returns true because 149.99
	 * > 2, while check("abc", 0, "2") returns false.
	 */
	public boolean check(String input, int op, String value) {
		boolean res = false;
		switch (op) {
			case 0 :
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					res = i > v;
					break;
				} catch (Exception ex) {
					res = false;
					break;
				}
			case 1 :
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					res = i < v;
					break;
				} catch (Exception ex) {
					res = false;
					break;
				}
			case 2 :
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					res = i == v;
					break;
				} catch (Exception ex) {
					res = false;
					break;
				}
			case 3 :
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					res = i != v;
					break;
				} catch (Exception ex) {
					res = false;
					break;
				}
			case 4 :
				try {
					// An empty value is found at index 0, so it matches any non-null input.
					int i = input.indexOf(value);
					res = i >= 0;
					break;
				} catch (Exception ex) {
					res = false;
					break;
				}
			case 5 :
				try {
					res = input.equals(value);
					break;
				} catch (Exception ex) {
					res = false;
					break;
				}
		}
		return res;
	}
}
