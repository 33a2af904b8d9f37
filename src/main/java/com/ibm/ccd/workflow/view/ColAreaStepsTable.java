/*
 * Renders the steps of the area identified by colAreaId as an HTML table with two step cells per
 * row, each showing the step name with a tooltip of path, description and type, next to an entry
 * count. getView splits the rows array into a left and a right half and calls getStepInfoColumn
 * for each step, padding with a dash cell when the count is odd. getStepInfoColumn checks whether
 * the current user performs the step, either by its step path or through the area-wide flag given
 * to the constructor, and only for performers turns the name and count into action links with a
 * context menu script.
 */
package com.ibm.ccd.workflow.view;

import com.ibm.ccd.workflow.common.steps.AbstractStep;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.gen.EditColAreaItemsWA;

public class ColAreaStepsTable
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Area id used in the generated action links and in the JavaScript variable names.
     */
    protected int _colAreaId = -1;
    /**
     * When true, the user counts as performer of every step here, whatever the per-step lookup
     * returns.
     */
    protected boolean _isUserPerformerForColArea = false;
    protected AustinContext _ctx = null;
    protected BackLink _backLink = null;
    
    public ColAreaStepsTable(AustinContext ctx, int colAreaId, boolean isUserPerformerForColArea, BackLink backLink)
    {
        _ctx = ctx;
        _colAreaId = colAreaId;
        _isUserPerformerForColArea = isUserPerformerForColArea;
        _backLink = backLink;
    }
    
    //Builds the HTML table cell for one step row: name, type, description and entry counter.
    //The name and counter are clickable only if the user is a performer for the step.
    private String getStepInfoColumn(String [] info)
    {
    	// info holds, in order: step path id, name, step id, type, description, add-entries flag,
    	// entry count and reserve-entries flag; stepName, 0 and N are passed as the defaults for
    	// description, count and reserve flag.
    	String sStepPathId = info[0];
    	String stepName = info[1];
    	String sStepId = info[2];
    	String stepType = info[3];
    	String stepDesc = StringUtils.checkString(info[4], stepName);
    	String addEntriesFlag = info[5];
    	int entry_count = StringUtils.checkInt(info[6], 0);
    	String allowReserveEntriesFlag = StringUtils.checkString(info[7], "N");
    	Checks.checkStepId(sStepId);
    	// Only the exact value Y turns a flag on.
    	boolean bCanAddEntries = addEntriesFlag.equals("Y") ? true : false;
    	boolean bCanReserveEntries = allowReserveEntriesFlag.equals("Y") ? true : false;
    	int stepPathId = Checks.checkStepId(sStepPathId);
        boolean isUserPerformer = false;
        try
        {
            // If the performer lookup throws, the trace is printed and an empty string returned,
            // so that step's table row lacks this cell.
            isUserPerformer = AbstractStep.isUserPerformer(_ctx, _ctx.getSecurityContext().getUsername(), stepPathId) || _isUserPerformerForColArea;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return "";
        }
        String start = "";
        boolean bHasEntries = false;
        // Count markup applies only when the step has entries or accepts new ones: bold for
        // performers, red for others; a count of 0 in a step without add rights stays plain.
        if(entry_count > 0 || bCanAddEntries)
        {
            bHasEntries = true;
            start = isUserPerformer  ? "<b>" : "<font color=red>";
        }
        String end = "";
        if (bHasEntries) 
        {
            end = isUserPerformer  ? "</b>" : "</font>";
        }
        EditColAreaItemsWA editItemsWA = new EditColAreaItemsWA(_ctx, _colAreaId, stepPathId, "VIEW_ALL_RECORDS_IN_STEP");
        String displayEntryCountStr = new StringBuffer().append(start).append(entry_count).append(end).toString();
        String desc = null;
        // A count of 1 picks the singular message; a count of 0 or of 2 or more picks the plural
        // one.
        if (entry_count <= 1 && entry_count != 0)
        {
            desc = _ctx.getMessage(ResourceList.WORKFLOW_INFO_VIEW_ITEM, new Object[] {new StringBuffer().append(entry_count).append("").toString(), new StringBuffer().append(stepName).append("").toString()}).toString();
        }
        else
        {
            desc = _ctx.getMessage(ResourceList.WORKFLOW_INFO_VIEW_ITEMS, new Object[] {new StringBuffer().append(entry_count).append("").toString(), new StringBuffer().append(stepName).append("").toString()}).toString();
        }
        
        // Performers get a clickable count and a name written by inline JavaScript; the variable
        // name joins area and step path ids, e.g. colAreaItems7_42 for area 7 and path 42, so each
        // cell's object is distinct, and the name and back link go through escapeForJS because
        // they sit inside JavaScript strings.
        if (isUserPerformer && (bHasEntries || bCanAddEntries)) 
        {
            displayEntryCountStr = editItemsWA.getSubmit(displayEntryCountStr);
            StringBuffer js = new StringBuffer("\n<script language='JavaScript'>\n");                    
            js.append(new StringBuffer().append("var colAreaItems").append(_colAreaId).append("_").append(stepPathId).append(" = new ColAreaItems(").append(_colAreaId).append(", ").append(stepPathId).append(", \"").append(StringUtils.escapeForJS(stepName)).append("\", ").append(bCanReserveEntries).append(", \"").append(StringUtils.escapeForJS(_backLink.getCurrent())).append("\");").toString());
            js.append(new StringBuffer().append("document.write(colAreaItems").append(_colAreaId).append("_").append(stepPathId).append(".toString());\n</script>\n").toString());
            stepName = new StringBuffer().append("<b>").append(js.toString()).append("</b>").toString();
            editItemsWA.setContextMenu("findCellParent(this)");
            stepName = editItemsWA.getSubmit(stepName);
        }
        else
        {
            // Non-performers see plain text, so the name is HTML-escaped here; the performer
            // branch escapes it only for JavaScript.
            stepName = escapeHtml(stepName);
        }
        displayEntryCountStr = new StringBuffer().append("<map title=\"").append(escapeHtml(desc)).append("\">").append(displayEntryCountStr).append("</map>").toString();
        StringBuffer mapStr = new StringBuffer("");
        // Uses the raw name from info[1] because stepName may now hold link markup; the whole
        // tooltip text is escaped once when it is placed in the title.
        mapStr.append(new StringBuffer().append(_ctx.getMessage(ResourceList.WORKFLOW_INFO_PATH_COLON).toString()).append(info[1]).toString());
        mapStr.append(new StringBuffer().append("\n").append(_ctx.getMessage(ResourceList.WORKFLOW_INFO_DESCRIPT).toString()).append(stepDesc).toString());
        mapStr.append(new StringBuffer().append("\n").append(_ctx.getMessage(ResourceList.WORKFLOW_INFO_TYPE_COLON).toString()).append(stepType.toLowerCase()).toString());
        // The title is single-quoted; escapeHtml also encodes apostrophes, so a name containing '
        // cannot end the attribute early.
        stepName = new StringBuffer().append("<map title='").append(escapeHtml(mapStr.toString())).append("'>").append(stepName).append("</map>").toString();
         
        // Inner table puts the name left and the count right; the table and both cells route
        // right-clicks to findCellParent.
        String displayItemStrTable = new StringBuffer().append("<table style='table-layout:fixed' border=0 cellpadding=2 cellspacing=0 oncontextmenu='findCellParent(this)'><tr><td oncontextmenu='findCellParent(this)' align='left' valign='top'>").append(stepName).append("</td>").append("<td oncontextmenu='findCellParent(this)' align='right' valign='top' nowrap>").append(displayEntryCountStr).append("&nbsp;&nbsp;</td><tr></table>").toString();
        
        // Each step takes half the row width, with a right border separating it from its
        // neighbour.
        String column_tds = new StringBuffer()
	        .append("<td nowrap align=left style='").append("border-right:1px solid #646464")
	        .append("' width='").append("50%'>")
	        .append(displayItemStrTable)
	        .append("</td>\n").toString();
        return column_tds;
    }
    
    //Encodes text for use in HTML content and quoted attribute values
    private static String escapeHtml(String s)
    {
        // Null passes through as null; the five characters replaced cover tags, entities and both
        // quote styles.
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    //Used when there is an odd number of steps - fills the last cell with '-'
    private String getEmptyStepInfoColumn()
    {
    	int width = 50;
        String column_tds = new StringBuffer()
            .append("<td nowrap align=middle style='width=").append(width).append("%'>-</td>\n").toString();
            
        return column_tds;
    }
    
    //Displays the steps data in a two-column table; each entry of rows describes one step
    public String getView(String[][] rows)
    {
    	// Null or empty input yields an empty string, not an empty table.
    	if(null == rows || rows.length == 0)
            return "";
    	
        int steps_count = rows.length;
        boolean bEven = false;
        int n_times = 0; //Number of table rows, each holding up to two steps
        
        // Steps fill column by column: the first n_times go down the left column, the rest down
        // the right. With 5 steps n_times is 3, giving pairs 0 and 3, 1 and 4, then 2 with a dash
        // cell; with 4 steps it is 2, giving 0 and 2, then 1 and 3.
        if(steps_count % 2 == 0)
        {
            n_times = steps_count / 2;
            bEven = true;
        }
        else
        {
            n_times = (steps_count / 2) + 1;
        }
        
        String stepsTable = "";
        stepsTable = "<table style='table-layout:fixed; border:1px solid #646464;' border=0 cellpadding=0 cellspacing=0 width=300 bgcolor='f2f2f2'>";
        
        for(int j=0; j < n_times; j++)
        {
            String col1_info = getStepInfoColumn(rows[j]);
        	// Only the last row of an odd count gets the filler; otherwise j + n_times stays in
        	// range, because the right half holds n_times steps when the count is even and n_times
        	// - 1 when it is odd.
        	String col2_info = (j == (n_times - 1)) && (!bEven) ? getEmptyStepInfoColumn() : getStepInfoColumn(rows[j + n_times]);
            stepsTable = new StringBuffer().append(stepsTable).append("<tr>").append(col1_info).append(col2_info).append("</tr>\n").toString();
        }
        
        stepsTable = new StringBuffer().append(stepsTable).append("</table>").toString();
        
        stepsTable = new StringBuffer().append(stepsTable).append("</div>").toString();
        
        return stepsTable;
    }
}
