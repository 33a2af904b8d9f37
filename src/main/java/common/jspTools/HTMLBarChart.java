package common.jspTools;

public final class HTMLBarChart {
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/HTMLBarChart.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
    Draws an HTML bar chart for the array of lengths, with the bars side by side in columns.
   *
   * @param anLengths lengths of the bars
   * @param nWidth width of each bar in pixels
   * @param nHeight height of the chart in pixels
   * @param asLabels alt text for each bar
   */
  public static String drawVerticalBars(int[] anLengths,
                                        int nWidth,
                                        int nHeight,
                                        String [] asLabels) {
    int nMaxLength = 0;
    // Negative lengths never raise the maximum, which starts at 0.
    for(int i= 0; i < anLengths.length; i++)
      nMaxLength = anLengths[i] > nMaxLength ? anLengths[i] : nMaxLength;

    // Adding 1 avoids dividing by zero when all lengths are 0, and keeps the tallest bar slightly
    // below nHeight. For example, lengths {0,5} at height 60 give a divisor of 6, so the bars are
    // 0 and 50 pixels.
    nMaxLength++;

    StringBuffer sbResult = new StringBuffer();

    sbResult.append("<table border=1 style='border-style:solid;border-collapse:collapse' cellspacing=0 cellpadding=0>");
    sbResult.append("<tr>");
    
    // loop through the lengths and print the bars side by side
    for(int i= 0; i < anLengths.length; i++) {
      // Integer scaling: multiplying first keeps precision but can overflow for very large
      // length*height.
      int nLength = anLengths[i]*nHeight/nMaxLength;

      sbResult.append("<td><table border=0 cellspacing=0 cellpadding=0>");
      sbResult.append("<tr><td valign=bottom>");
      
      // The spacer fills the space above the bar so all bars line up at the bottom.
      sbResult.append("<img src='/images/newlook/spacer.gif' height=" + (nHeight-nLength) + " width=" + nWidth + ">");
      
      sbResult.append("</td></tr>");

      sbResult.append("<tr><td bgcolor=red valign=bottom>");
      sbResult.append("<img src='/images/newlook/spacer.gif' height=" + nLength);
      // asLabels must be at least as long as anLengths. Labels are inserted without escaping.
      sbResult.append(" width=" + nWidth + " alt=\"" + asLabels[i] + "\">");
      sbResult.append("</td></tr>");
      sbResult.append("</table></td>");
    } 

    sbResult.append("</tr></table>");
    
    return sbResult.toString();
  }

  /**
    Draws an HTML bar chart for the array of lengths, with the bars stacked in rows.
   */
  public static String drawHorizontalBars(int[] anLengths,
                                        int nWidth,
                                        int nHeight,
                                        String [] asLabels) {
    int nMaxLength = 0;
    for(int i= 0; i < anLengths.length; i++)
      nMaxLength = anLengths[i] > nMaxLength ? anLengths[i] : nMaxLength;

    StringBuffer sbResult = new StringBuffer();

    sbResult.append("<table border=1 style='border-style:solid;border-collapse:collapse' cellspacing=0 cellpadding=0>");

    // Same off-by-one divisor as the vertical chart. For example, max 9 at width 100 gives a
    // divisor of 10, so the longest bar is 90 pixels.
    nMaxLength++;
    for(int i= 0; i < anLengths.length; i++) {
      int nLength = anLengths[i]*nWidth/nMaxLength;
      
      sbResult.append("<tr><td>");
      sbResult.append("<table border=0 cellspacing=0 cellpadding=0><tr>");
      
      sbResult.append("<td bgcolor=red valign=bottom>");
      
      sbResult.append("<img src='/images/newlook/spacer.gif' height=" + nHeight + " width=" + 
        nLength + ">");

      sbResult.append("</td>");
      sbResult.append("<td valign=bottom>");
      
      sbResult.append("<img src='/images/newlook/spacer.gif' height=" + nHeight);
      // The remainder spacer pads every row to nWidth in total.
      sbResult.append(" width=" + (nWidth - nLength) + " alt=\"" + asLabels[i] + "\">");

      sbResult.append("</td>");
      
      sbResult.append("</tr></table>");
      sbResult.append("</td></tr>");
    } 

    sbResult.append("</table>");
    
    return sbResult.toString();
  }
}
