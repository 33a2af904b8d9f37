/*
 * Holds the data for one row of a table: cell values, arguments, optional extra data per column, a
 * header number, HTML for before and after the row, and collapsible settings. Other code reads
 * these through the getters. The shorter constructor passes null column extra data, not
 * collapsible and an empty title to the full one. getCollapsibleRow renders a clickable cell that
 * calls a toggleNextTableRow page function, which is not defined here.
 */
package common.jspTools;

import common.context.AustinContext;
import common.locale.ResourceList;

class TableRow
{
	String[] columns;
	String[] args;
	String[] columnsExtraData;
	int headerNum;
	String extra_data_before, extra_data_after;
	boolean bCollapsible;
	String collapsibleRowTitle;
	boolean showAllColumns;

	/** Austin context - access to resources and context sensitive tools */
	AustinContext ctx;
	
	public TableRow(
		AustinContext ctx,
		String[] columns,
		String[] args,
		int headerNum,
		String extraDataBefore,
		String extraDataAfter)
	{
		// Delegates to the full constructor with null column extra data, not collapsible and an
		// empty title.
		this(
			ctx,
			columns,
			args,
			null,
			headerNum,
			extraDataBefore,
			extraDataAfter,
			false,
			"");
		
		// store austin context
		this.ctx = ctx;
		
	}

	public TableRow(
		AustinContext ctx,
		String[] columns,
		String[] args,
		String[] columnsExtraData,
		int headerNum,
		String extraDataBefore,
		String extraDataAfter,
		boolean bCollapsible,
		String collapsibleRowTitle)
	{
		this.columns = columns;
		this.args = args;
		this.columnsExtraData = columnsExtraData;
		this.headerNum = headerNum;
		this.extra_data_before = extraDataBefore;
		this.extra_data_after = extraDataAfter;
		this.bCollapsible = bCollapsible;
		this.collapsibleRowTitle = collapsibleRowTitle;
		// Starts false in both constructors; only setShowAllColumns changes it.
		this.showAllColumns = false;

		// store austin context
		this.ctx = ctx;
		
	}

	public int getHeaderNum()
	{
		return this.headerNum;
	}

	public String[] getColumns()
	{
		return this.columns;
	}

	public String[] getArgs()
	{
		return this.args;
	}

	public String[] getColumnsExtraData()
	{
		return this.columnsExtraData;
	}

	public String getExtraDataBefore()
	{
		return this.extra_data_before;
	}

	public String getExtraDataAfter()
	{
		return this.extra_data_after;
	}

	public boolean getCollapsible()
	{
		return this.bCollapsible;
	}
	public String getCollapsibleTitle()
	{
		return this.collapsibleRowTitle;
	}

	/**
	 * Returns a script that defines getLabelMsg() to return the label, followed by a single cell
	 * spanning colspan columns. Its onClick passes the label and howmany to toggleNextTableRow.
	 * The text comes from the GENERAL_JAVASCRIPT_SHOW message with the label as its argument.
	 */
	public String getCollapsibleRow(int colspan, String label, int howmany)
	{	
		StringBuffer str = new StringBuffer();
		str.append(
			new StringBuffer()
				.append(
					"<script>\n  function getLabelMsg(){\n   return \"")
				.append(label)
				.append("\";\n")
				.append(" }\n")
				.append("</script>\n")
				.toString());



		// The result has no enclosing tr, so the caller must wrap it in a row.
		return new StringBuffer()
		    .append(str.toString())
			.append("")
			.append("<td colspan='")
			.append(colspan)
			.append("' style='cursor:hand; font-size:8pt; color:#000000; font-weight:bold;' align='left' onClick=\"toggleNextTableRow(this, getLabelMsg(), ")
			.append(howmany)
			.append(");\"><font face='webdings'>6</font>")
			.append(this.ctx.getMessage(ResourceList.GENERAL_JAVASCRIPT_SHOW,new String[]	{label}).toString())
			.append("</td>")
			.toString();
	}

	public boolean getShowAllColumns()
	{
		return this.showAllColumns;
	}

	public void setShowAllColumns(boolean showAllColumns)
	{
		this.showAllColumns = showAllColumns;
	}

}
