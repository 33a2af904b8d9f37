/*
 * Formats processing output as a header, one string per entry together with its error list, and a
 * footer.
 */
package com.ibm.ccd.element.interfaces;

import java.util.List;

public interface IEntryProcessingFormatter {

	public String footer();
	public String format(IEntry entry, List errList);
	public String header();
}
