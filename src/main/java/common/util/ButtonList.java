package common.util;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.selectBeans.BackLink;

import java.util.ArrayList;
import java.util.Iterator;

/********************************************************************
 FILE:        ButtonList.java
 */
public class ButtonList {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." ;
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/ButtonList.java#1 $" ;
    private static final String cvsTagName = "$Name$" ;

    /** The list of buttons */
    private ArrayList alButton = new ArrayList();

    /** The list of button after which should appear a new line */
    private ArrayList alNewLine = new ArrayList();

    /** 
     * This variable can be used to display whatever you want after displaying
     * the list of buttons.
     * Typically, this text is html or script tags. 
     */
    private StringBuffer sbTxt = new StringBuffer(100);

    private boolean m_bVertical = false;

    /**
     * Add the back button of a back link in the list of existing buttons
     * @param ctx             the context
     * @param backLink        the back link whose button is added
     * @throws common.error.AustinException
     */
    public void addButton(AustinContext ctx, BackLink backLink) throws AustinException {
        addButton(backLink.displayBackButton(ctx));
    }

    /**
     * Add a button in the list of existing buttons
     * @param sButton         the button to add
     */
    public void addButton(String sButton) {
        // Empty strings are dropped so a back link without a button adds no empty cell; null is
        // still added and rendered as "null".
        if (!"".equals(sButton)) {
            alButton.add(sButton);
        }
    }

    /**
     * Add a space in the list of buttons
     */
    public void addSpace() {
        alButton.add("&nbsp") ;
    }

    /**
     * Add a separator in the list of buttons
     */
    public void addSeparator(AustinContext ctx) {

        // Builds a thin two-pixel vertical rule from spacer images, a dark cell and a white cell.
        alButton.add(
            new StringBuffer()
            .append("<table height=100% border=0 cellspacing=0 cellpadding=0>")
            .append("<tr><td width=1>")
            .append(ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 1, 22, ""))
            .append("</td><td width=1 bgcolor='#545454'>")
            .append(ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 1, 1, ""))
            .append("</td><td width=1 bgcolor='#ffffff'>")
            .append(ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 1, 22, ""))
            .append("</td><td width=1>")
            .append(ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 1, 1, ""))
            .append("</td></tr></table>")
            .toString()) ;
    }

    /**
     * This method indicates that there should be a carriage return after the last button added
     */
    public void newLine () {
        // Records the index of the last button as a string, so calling this before any button is
        // added stores "-1", which display never matches. Indexes are fixed when recorded, so a
        // later addFirstButton or indexed insert shifts buttons but not these break points.
        alNewLine.add(Integer.toString(alButton.size()-1));
    }

    /**
     * Add a button in the list of existing buttons
     * @param sButton         the button to add
     * @param iIndex          the index where to add the button
     */
    public void addButton(String sButton, int iIndex) {
        // Same empty-string rule as addButton; iIndex must be between 0 and size(), or ArrayList
        // throws IndexOutOfBoundsException.
        if (!"".equals(sButton)) {
            alButton.add(iIndex, sButton);
        }
    }

    /**
     * Add 'First' button in the list of existing buttons
     * @param sButton         the button to add
     */
    public void addFirstButton(String sButton) {
        addButton(sButton, 0);
    }

    /**
     * Add some form or javascript after the list of existing buttons.
     * @param txt string to display after all the buttons.
     */
    public void addFormOrJsAfterButtons(String txt) {
        sbTxt.append(txt);
    }

    /**
     * Display the list of buttons.
     * @return the list of buttons
     */
    public StringBuffer display() {
        StringBuffer sb = new StringBuffer(5000);

        // display only reads the first recorded break; any later newLine calls add entries that
        // are never consumed, so at most one row break appears.
        Iterator nl = alNewLine.iterator();
        int nextLine = -1;
        if (alNewLine.size() > 0) {
            nextLine = Integer.parseInt((String) nl.next());
        }

        sb.append("<table border='0' cellspacing='0' cellpadding='0'>");
        // In horizontal mode all buttons share one row; in vertical mode each button gets its own
        // row instead.
        if (!m_bVertical) sb.append("<tr>");
        for (int i = 0; i < alButton.size() ; i++) {
            String sButton = (String)alButton.get(i);
            if (m_bVertical) sb.append("<tr>");
            sb.append("<td valign='top'>");
            sb.append(sButton);
            sb.append("</td>");
            if (m_bVertical) sb.append("</tr>");
            if (i == nextLine) {
                // Closes the current row and table and opens a new one right after button
                // nextLine, so buttons after the break start a fresh row.
                sb.append("</tr></table><table border='0' cellspacing='0' cellpadding='0'><tr valign='top'>");
                // Emits a script setting vertDockHeight to 58 each time the break is written.
                sb.append("<script>vertDockHeight = 58</script>");
            }
        }
        if (!m_bVertical) sb.append("</tr>");
        sb.append("</table>");
        // The free text added by addFormOrJsAfterButtons always comes after the closing table tag.
        sb.append(sbTxt);
        return sb;
    }

    /**
     * Display the StringBuffer as a String.
     * @return the list of buttons as a string.
     */
    public String toString() {
        return display().toString();
    }

    public void setVerticalButtons() {
        m_bVertical = true;
    }

    public int size() {
        return alButton.size();
    }
}
