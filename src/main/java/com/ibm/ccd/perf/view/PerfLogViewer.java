/*
 * Turns the timing rows of a performance profile into HTML. The two entry points load the rows
 * with QueryExec, by profile id or by schedule index, and hand them to the public
 * getPerfLogDetailCollapsable. That method shows a no-data paragraph when there are no rows;
 * otherwise it builds a tree of nested divs, nesting each row by its depth in column 3 and drawing
 * each row as a one-row table with formatRow. getPerfLogDetail draws the same rows as a flat,
 * sortable TableBean instead, with the depth shown as indentation. The tree's click and mouse
 * handlers call script functions, so the page also needs the output of getStyleAndJs.
 */
package com.ibm.ccd.perf.view;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Class: PerfLogViewer
 * Description: Builds a visual  display of a performance profile
 */

public final class PerfLogViewer
{
    public static final String copyright =
        "Licensed Material - Property of Acme " + ","
            + " 5724-I68. "
            + "(C) Copyright Acme 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme.";

    /**
     * Method: getPerfLogDetailByProfileId
     */

    public static String getPerfLogDetailByProfileId(
            AustinContext ctx,
            HttpServletRequest request,
            int subMenu, 
            int iProfileId,
            boolean bExpandFully)
            throws AustinException
    {
        // Loads the profile rows for this id and draws them as a collapsible tree; a null or empty
        // result gives the no-data paragraph instead.
        return getPerfLogDetailCollapsable(
            ctx,
            subMenu,
            QueryExec.getPerfProfile(ctx, iProfileId),
            bExpandFully);
    }

    /**
     * Method: getPerfLogDetailByScheduleIndex
     */

    public static String getPerfLogDetailByScheduleIndex(
            AustinContext ctx,
            HttpServletRequest request,
            int subMenu, 
            int iScheduleIndex,
            boolean bExpandFully)
            throws AustinException
    {
        // Same as the profile-id entry point, but the rows are found by schedule index.
        return getPerfLogDetailCollapsable(
            ctx,
            subMenu,
            QueryExec.getPerfProfileByScheduleIndex(ctx, iScheduleIndex),
            bExpandFully);
    }

    /**
     * Method: getPerfLogDetail
     */

    public static String getPerfLogDetail(
            AustinContext ctx,
            HttpServletRequest request,
            int subMenu, 
            String[][] queryResults)
    {
        // The header order matches row slots 0 to 5 filled in the loop: start, end, action, total,
        // iterations and time per iteration.
        String[] asHeadersDetails =
            {
                ctx.getMessage(ResourceList.SCHEDULER_INFO_START_TIME_COLON).toString(),
                ctx.getMessage(ResourceList.SCHEDULER_INFO_END_TIME).toString(),            
                ctx.getMessage(ResourceList.SCHEDULER_INFO_ACTION).toString(),
                ctx.getMessage(ResourceList.SCHEDULER_INFO_TOTAL_TIME).toString(),
                ctx.getMessage(ResourceList.SCHEDULER_INFO_ITER).toString(),
                ctx.getMessage(ResourceList.SCHEDULER_INFO_TIME_ITER).toString()};

        // Only start time, end time and action can be sorted; the three numeric columns cannot.
        boolean[] sortCols = { true, true, true, false, false, false };

        TableBean tblProfileDetails = new TableBean(
                request, 
                ctx,
                subMenu, 
                ctx.getMessage(ResourceList.PERFORMANCE_INFO_PROFILE_DETAIL).toString(),
                asHeadersDetails.length, 
                asHeadersDetails, 
                null);
                    
        // Shows only time of day with milliseconds, in the JVM's default time zone; the date part
        // of the stored millisecond value is dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        
        int nDepth = 0;

        // One array is refilled on every pass of the loop rather than a new one being made per
        // row.
        String[] row = new String[asHeadersDetails.length];

        // tell it which columns the page should use to sort on

        tblProfileDetails.setSortColumns(sortCols);

        // Start, total time and iterations go through Long.parseLong, so a non-numeric value there
        // throws NumberFormatException; depth goes through checkInt and falls back to 0. An end
        // time is shown only when iterations is exactly 1, as start plus total: start 1000 ms with
        // total 250 ms gives 1250 ms. Any other iteration count shows "-".
        for (int i = 0; i < queryResults.length; i++)
        {
            // Start Time
            
            row[0] = dateFormat.format(new Date(Long.parseLong(queryResults[i][2])));
            
            // End Time
            
            row[1] = (Long.parseLong(queryResults[i][6]) == 1) ?
                     dateFormat.format(
                         new Date(
                             Long.parseLong(queryResults[i][2]) +
                             Long.parseLong(queryResults[i][5]))):
                     "-";
                           
            // Action (and padding)
            
            nDepth = StringUtils.checkInt(queryResults[i][3], 0);             
            
            StringBuffer sbPad = new StringBuffer();

            // At depth 13 or more the action gets only a "(13)"-style label; depth 3, for example,
            // gets three groups of five non-breaking spaces.
            if (nDepth > 12)
            {                
                // Depth is too deep to show as linear steps - just pad and show depth level
                
                sbPad.append("&nbsp;(" + nDepth + ")&nbsp;");
            }
            else 
            {
                for (int j = 0; j < nDepth; j++)
                {
                    sbPad.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }
            }

            // The empty string first forces string concatenation, so the padding buffer's text
            // comes before the action name.
            row[2] = "" + sbPad + queryResults[i][4];

            // Total Time
            
            row[3] = queryResults[i][5];
            
            // Iterations
            
            row[4] = queryResults[i][6];

            // Time/Iteration
            
            row[5] = queryResults[i][7];

            // Row slots 3 to 5 are the raw query strings, with no formatting.
            tblProfileDetails.addRow(row);
        }

        // TableBean renders the finished table as an HTML string; the header text comes from the
        // context's message lookup.
        return tblProfileDetails.displayTable();
    }

    /**
     * Method: getPerfLogDetailCollapsable
     */

    public static String getPerfLogDetailCollapsable(
            AustinContext ctx,
            int subMenu,
            String[][] queryResults,
            boolean bExpandFully)
    {
        // The row count is checked first, so queryResults[0] below is only read when at least one
        // row exists.
        if (queryResults != null && queryResults.length != 0)
        {
            // Fewer than 12 columns means the last-updated (index 10) and most-current
            // (index 11) columns are not both there to read, so the profile is rendered as historical.
            if (queryResults[0].length < 12)
            {
                // No last-updated columns: show as a historical profile
    
                return getPerfLogDetailCollapsable(
                        queryResults,
                        true,
                        bExpandFully,
                        ctx);
            }
            else
            {
                // Last-updated and most-current columns are present
    
                return getPerfLogDetailCollapsable(
                        queryResults,
                        false,
                        bExpandFully,
                        ctx);            
            }
        }
        else
        {
            // With no rows, a titled paragraph carrying the localized no-performance message is
            // returned instead of a tree.
            return ctx.getGUIContext().getLook().displayParagraph(
                    subMenu, 
                    ctx.getMessage(ResourceList.SCHEDULER_INFO_PERF).toString(), 
                    ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_PERF).toString());
        }
    }

    /**
     * Method: getPerfLogDetailCollapsable
     */

    private static String getPerfLogDetailCollapsable(
            String[][] queryResults,
            boolean bHistorical,
            boolean bExpandFully,
            AustinContext ctx)
    {
        // StringBuffer starts with room for 1000 characters and grows as rows are added.
        StringBuffer sbProfile = new StringBuffer(1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        
        // Holds the depth of the row just handled. After the loop it is the last row's depth,
        // which the closing loop below uses.
        int nDepth = -1;
        
        // The span wraps the header row and the whole div tree, and is closed after the last div.
        sbProfile.append("<span width='100%'>");

        // The header passes depth -1. formatRow reads a negative depth as the header style, and
        // since -1 >= -1 it takes the leaf branch, so there is no padding loop and only the fixed
        // leaf indent.
        sbProfile.append(
            formatRow(
                -1,
                -1,
                "<b>" + ctx.getMessage(ResourceList.SCHEDULER_INFO_START_TIME_COLON).toString() + "</b>",
                "<b>" + ctx.getMessage(ResourceList.SCHEDULER_INFO_ACTION).toString() + "</b>",
                "<b>" + ctx.getMessage(ResourceList.SCHEDULER_INFO_TOTAL_TIME).toString() + " (ms)</b>",
                "<b>" + ctx.getMessage(ResourceList.SCHEDULER_INFO_ITER).toString() + "</b>",
                "<b>" + ctx.getMessage(ResourceList.SCHEDULER_INFO_TIME_ITER).toString() + " (ms)</b>",
                "<b>" + ctx.getMessage(ResourceList.SCHEDULER_INFO_LAST_UPDATED).toString() + "</b>",
                bHistorical,
                false));
  
        for (int i = 0; i < queryResults.length; i++)
        {
            // A missing or non-numeric depth becomes 0, which puts that row at top level.
            nDepth         = StringUtils.checkInt(queryResults[i][3], 0);
            // The last row gets its own depth as its next depth, so it is always treated as a leaf and never
            // opens a div that nothing would close.
            int nNextDepth = (i == queryResults.length - 1) ? nDepth : StringUtils.checkInt(queryResults[i+1][3], 0);
            
            // checkLong falls back to 0, so an unreadable start time is shown as the formatted
            // time of millisecond 0 instead of throwing.
            String sStartTime        = dateFormat.format(new Date(StringUtils.checkLong(queryResults[i][2], 0)));
            String sName             = queryResults[i][4];
            String sTotalTime        = queryResults[i][5];
            String sNbIterations     = queryResults[i][6];
            String sTimePerIteration = queryResults[i][7];
            // For historical profiles null is passed; formatRow skips the last-updated cell in
            // that mode, so the null is never written.
            String sLastUpdated      = bHistorical ? null : dateFormat.format(new Date(StringUtils.checkLong(queryResults[i][10], 0)));
            // Any non-null value in column 11 marks the row as most current.
            boolean bMostCurrent     = bHistorical ? false : (queryResults[i][11] != null);
            
            String sLastEntry        = 
                formatRow(
                    nDepth,
                    nNextDepth,
                    sStartTime,
                    sName,
                    sTotalTime,
                    sNbIterations,
                    sTimePerIteration,
                    sLastUpdated,
                    bHistorical,
                    bMostCurrent);
            
            // A row followed by a deeper row is a parent. Its div stays open across its children,
            // and nested divs of a collapsed div are hidden by the style rules. Parents at depth 0
            // and 1 always start expanded; deeper ones start collapsed unless bExpandFully is set.
            if (nDepth < nNextDepth)
            {
                sbProfile.append("\n<div width='100%' ");
                
                sbProfile.append((nDepth >= 2 && !bExpandFully) ? 
                                 "class='collapsed' " :
                                 "class='expanded' ");
                
                sbProfile.append(
                   "onclick='expandCollapse(this); event.cancelBubble=true' onmouseover='highLight(this)' onmouseout='unHighLight(this)'>");
                sbProfile.append(sLastEntry);
                
                // Balances a jump of more than one level. From depth 1 to depth 4, j takes the
                // values 1 and 2, adding two plain divs; with the parent div that makes 3 open
                // divs, matching the 3 that the leaf branch closes when depth drops back.
                for (int j = nDepth; j < nNextDepth - 1; j++)
                {
                    sbProfile.append("<div>");
                }
                    
            }
            else if (nDepth >= nNextDepth)
            {
                // A leaf's div is opened and closed around its own row. Its onclick only stops
                // bubbling, so clicking a leaf does not toggle the parent above it.
                sbProfile.append("\n<div width='100%' class='leaf' onclick='event.cancelBubble=true' onmouseover='highLight(this)' onmouseout='unHighLight(this)'>");
                sbProfile.append(sLastEntry);
                sbProfile.append("\n</div>");

                // After a leaf, one div is closed for each level the next row climbs back up. For
                // example, depth 3 followed by depth 1 closes 2 divs. The last row has nNextDepth
                // = nDepth, so it closes none here and the loop after the rows closes its ancestors.
                for (int j = 0; j < nDepth - nNextDepth; j++)
                {
                    sbProfile.append("\n</div>");
                }                
            } 
        }
        
        // Adjust for end of file
        
        for (int j = 0; j < nDepth; j++)
        {
            // The number of divs closed here matches the open ones when the first row is at depth
            // 0. A last row at depth 2 leaves its two ancestor divs open, and both are closed
            // here.
            sbProfile.append("\n</div>");
        }
        
        // The closing span matches the opening span written before the header row.
        sbProfile.append("</span>");

        return sbProfile.toString();
    }

    /**
     * Method: formatRow
     */

    protected static String formatRow(
            int nDepth,
            int nNextDepth,
            String sStartTime,
            String sName,
            String sTotalTime,
            String sNbIterations,
            String sTimePerIteration,
            String sLastUpdated,
            boolean bHistorical,
            boolean bMostCurrent)
    {
        // Each entry is a separate 100%-wide single-row table, so each column keeps its width from
        // one row to the next.
        StringBuffer sbLastEntry = new StringBuffer();

        sbLastEntry.append("<table ");
        
        // Only a live (non-historical) row marked most current gets the yellow background.
        if (!bHistorical && bMostCurrent)
        {
            // Highlight the most current row
            
            sbLastEntry.append("bgcolor='yellow' ");
        }
        
        // A negative depth marks the header: a darker row background and table class. Data rows
        // use the plain class.
        sbLastEntry.append(
            "width='100%' border='0' " + (nDepth < 0 ? 
                                          "class='prf_br'><tr bgcolor='#d4d4d4'>" :
                                          "class='prf_br_notp'><tr>")
            );                                          
            
        // The start-time cell is a fixed 100 wide and is darker for the header than for data rows.
        sbLastEntry.append(
            "<td width='100' " + (nDepth < 0 ? 
                                  "bgcolor='#c4c4c4'" :
                                  "bgcolor='#e4e4e4'") +
            "><b>");
    
        sbLastEntry.append(sStartTime);
        sbLastEntry.append("</b></td><td class=\"prf_br_lfrt\">");

        // Beyond depth 12 only the depth label is shown, so a parent this deep gets no toggle
        // image.
        if (nDepth > 12)
        {
            // Depth is too deep to show as linear steps - just pad and show depth level
            
            sbLastEntry.append("&nbsp;(" + nDepth + ")&nbsp;");
        }

        else if (nDepth >= nNextDepth)
        {
            // Leaf: five spaces per level plus five more, so its name lines up with the names of
            // parent rows at the same depth, which carry an image.
            for (int j = 0; j < nDepth; j++)
            {
                sbLastEntry.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            }
            
            // Supply extra indentation to counter +/- img space on leaf nodes
            
            sbLastEntry.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        else
        {
            // Parent: the same indent per level, then the toggle image with id perftreetoggle. Its
            // starting picture is the plus image whether the div starts collapsed or expanded.
            for (int j = 0; j < nDepth; j++)
            {
                sbLastEntry.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            }
            sbLastEntry.append("&nbsp;&nbsp;&nbsp;&nbsp;" +
                               "<img id='perftreetoggle' src='/images/newlook/perf_log_table_plus.gif' class='prf_img'>&nbsp;&nbsp;");
        }
        
        sbLastEntry.append(sName);
        sbLastEntry.append("</td><td class='prf_time'>");
        sbLastEntry.append(sTotalTime);
        sbLastEntry.append("</td><td width=80><b>");
        sbLastEntry.append(sNbIterations);
        sbLastEntry.append("</b></td><td width=80><b>");
        sbLastEntry.append(sTimePerIteration);
        sbLastEntry.append("</b></td>");
        
        // The last-updated column is added under the same flag the header row was built with, so
        // header and data rows have the same number of cells.
        if (!bHistorical)
        {
            sbLastEntry.append("</b></td><td width=80><b>");
            sbLastEntry.append(sLastUpdated);
            sbLastEntry.append("</b></td>");
        }
        
        sbLastEntry.append("</tr></table>");
        
        return sbLastEntry.toString();
    }
    
    /**
     * Method: getStyleAndJs
     */
    
    public static String getStyleAndJs()
    {
        // The returned block holds the CSS classes and script handlers that the tree markup refers
        // to by name.
        StringBuffer sb = new StringBuffer(1000);
        
        sb.append("<style>\n");
        sb.append("div.collapsed     {cursor:hand}\n");
        sb.append("div.expanded      {cursor:hand}\n");
        // Hiding every nested div inside a collapsed div hides all descendant rows. The parent's
        // own row stays visible because it is a table, not a div.
        sb.append("div.collapsed div {display:none}\n");
        sb.append("</style>\n"); 
        
        sb.append("\n"); 
        
        sb.append("<script>\n"); 
        sb.append("var subElements;\n");
        sb.append("function highLight(elt)\n");
        sb.append("{\n");
        // The current background is saved on the element, so unHighLight can restore it, including
        // a yellow most-current background.
        sb.append("    elt.originalBackgroundColor = elt.style.backgroundColor;\n");
        sb.append("    elt.style.backgroundColor = \"#90C690\";\n");
        // Both mouse handlers stop the event on the global window.event, so nested divs do not
        // highlight their ancestors as well.
        sb.append("    window.event.cancelBubble = true;\n");
        sb.append("}\n"); 
        sb.append("\n"); 
        sb.append("function unHighLight(elt)\n");
        sb.append("{\n");
        sb.append("    elt.style.backgroundColor = elt.originalBackgroundColor;\n");
        sb.append("    window.event.cancelBubble = true;\n");
        sb.append("}\n");        
        sb.append("\n"); 
        sb.append("function expandCollapse(elt)\n");  
        sb.append("{\n"); 
        // Switching between the two class names is what the collapsed rule above uses to show or
        // hide the descendant rows.
        sb.append("    elt.className = (elt.className == \"collapsed\" ? \"expanded\" : \"collapsed\");\n"); 
        sb.append("    subElements = elt.children;\n"); 
        sb.append("    for(i=0; i < subElements.length; i++) {\n");
        sb.append("      if (subElements.item(i).id = \"perftreetoggle\") {\n");
        sb.append("        subElements.item(i).src = (elt.className == \"collapsed\" ? \"/images/newlook/perf_log_table_plus.gif\" : \"/images/newlook/perf_log_table_minus.gif\");\n");
        sb.append("      }\n");
        sb.append("    }\n");        
        sb.append("}\n"); 
        sb.append("</script>\n"); 

        // The string is meant to be written into the page once, ahead of or alongside the tree
        // markup.
        return sb.toString();
    }    
}
