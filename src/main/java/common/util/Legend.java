/*
 * Renders a legend as an HTML table. Each image is paired with its caption in a small nested
 * table, and these cells are packed into rows of a fixed width that a TableBean then displays. The
 * arrays and the row width are captured at construction, and toString does all the work.
 */
package common.util;

import common.context.AustinContext;
import common.jspTools.TableBean;
import common.locale.MessageBundle;

public class Legend {
	public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
			
	/** CVS Header. Can be used by toString methods. */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/Legend.java#1 $";

	/** CVS Tag name. Can be used by toString methods. */
	private static final String cvsTagName = "$Name:  $";

	private AustinContext ctx = null;
	String[] aTxt;
	MessageBundle.Image[] aImg;
	/**
	 * Cells per row. It must be at least 1, because a zero-length row makes the first cell store
	 * fail.
	 */
	int iNbImgsPerLine;
	int iSubMenu;

	public Legend(AustinContext ctx, String[] aTxt, MessageBundle.Image[] aImg, int nbImgsPerLine, int subMenu) {
		this.ctx = ctx;
		this.aTxt = aTxt;
		this.aImg = aImg;
		this.iNbImgsPerLine = nbImgsPerLine;
		this.iSubMenu = subMenu;
	}

	/*
	 * Create an empty row;
	 */
	private String[] createEmptyRow() {
		String[] row = new String[iNbImgsPerLine];
		for(int j=0;j<iNbImgsPerLine;j++)
			row[j] = "";
		return row;
	}

	@Override
public String toString() {
		int iIndex = 0;
		int iLineIndex = 0;
		String[] row;
		String sCell;
		TableBean legend = new TableBean(null,ctx,iSubMenu,"",2,null,null,"");
		
		row = createEmptyRow();
		// aImg is indexed by the same i, so it must hold at least as many entries as aTxt.
		for(int i=0;i<aTxt.length;i++)
		{
			// each cell holds the image and its text side by side
			sCell = new StringBuffer().
				append("<table border=0 cellpadding=0 cellspacing=0>").
					append("<tr><td>").
			append(aImg[i].toString()).
			append("</td>").
			append("<td>&nbsp;</td>").
			append("<td>").
			append(aTxt[i]).
			append("</td>").
			append("</tr></table>").
			toString();
		    // Cells fill the row left to right, and a full row is added before a fresh blank row
		    // starts. With 5 captions and 3 per line, the rows are [c0,c1,c2] and [c3,c4,""].
		    row[iLineIndex++] = sCell;
			if ( iNbImgsPerLine == iLineIndex )
			{
				iLineIndex = 0;
				legend.addRow(row);
				row = createEmptyRow();
			}
		}
		if ( 0 != iLineIndex )
			legend.addRow(row);
		return legend.displayTable();
	}
	
	public static void main(String[] argv) {
	}
}
