/*
 * Builds the alerts section of a left navigation bar: a table of the current user's alert counts
 * per event group and per level (error, info, system, warning). Each nonzero count links to the
 * alerts page filtered by that level and group. display shows the placeholder row from the
 * constructor until set replaces it. set seeds every group with zero counts and overlays the
 * counts returned by the query. It then renders a header plus one row per group, and passes open
 * and closed images and the request's toggle action to the parent bean.
 */
package common.jspTools;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ActionableStatusEnum;
import common.enum_.gen.LookEnum;
import common.enum_.gen.RecipientTypeEnum;
import common.error.AustinException;
import common.event.EventXML;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Const;
import common.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 *  Alerts summary left bar. Displays number of alerts of each type
 */
public class AlertsLinkNavBean extends LinksNavBean 
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    /**
     * Single-element array whose only entry holds all the HTML handed to the parent's display.
     */
    protected String[] m_asRows;
    protected static final String TYPE_ALERT_LINKS = "alerts_display";

    public AlertsLinkNavBean() 
    {
        m_asLinks = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        m_asRows = new String[1];
        m_asRows[0] = "Alerts <br>";
    }


    /**
     * Builds the alert count table per group and level, falling back to a
     * plain link to the alerts page if the counts cannot be read.
     *
     * @param  ctx       the current context
     * @param  request   the current request
     * @param  nSubMenu  the sub menu state
     */
    public void set(AustinContext ctx, HttpServletRequest request, int nSubMenu) {
        int sUserId = ctx.getSecurityContext().getUserId();
        int effCmpId = ctx.getCompanyId();
        // Missing parameter becomes an empty action, which is forwarded to the parent set call
        // below.
        String sAction = StringUtils.checkString(request.getParameter("alerts_display_doit"),"");
        try {
          HashMap hmGroup = new HashMap(EventXML.groups.length);

          for(int i=0; i<EventXML.groups.length;i++) {
            // Seeding all four levels with "0" lets levels absent from the query render as blank
            // cells, since displayAlertGroup parses every one of them.
            HashMap hmLevel = new HashMap(4);
            hmLevel.put("ERR", "0");
            hmLevel.put("INF", "0");
            hmLevel.put("SYS", "0");
            hmLevel.put("WAR", "0");
            hmGroup.put(EventXML.groups[i], hmLevel);

          }
          String[][] alertCounts = QueryExec.evtGetNewUserAlerts (ctx,
                                                                  effCmpId,
                                                                  RecipientTypeEnum.USER_ENUM.db,
                                                                  sUserId,
                                                                  ActionableStatusEnum.DELETED_ENUM.db);
          // Each returned row is read as group id, level code and count; the count overwrites that
          // level's default, and a level code outside the four is stored but never read.
          for(int i=0; i<alertCounts.length; i++) {
            HashMap hmLevel = (HashMap)hmGroup.get(alertCounts[i][0]);
            hmLevel.put(alertCounts[i][1], alertCounts[i][2]);
          } 
          m_asRows[0] = "";

          // Header columns run group label, then error, info, system and warning icons, the same
          // order displayAlertGroup emits its cells.
          m_asRows[0] += "<table width='100%' border=0 bgcolor='"+ctx.getGUIContext().getLook().getTableBackGroundColor()+"' cellpadding=0 cellSpacing=1>"+
            "<tr bgcolor='#a4a4a4'>" +
            "<td> <font color='#000000' size='1'><b> "+ctx.getMessage(ResourceList.GENERAL_INFO_ALERTS_GROUP)+" </b></font></td>" +
            "<td align=center> "+ctx.getImageString(ResourceList.ALERTS_IMAGE_ALERT_ERROR_LEFTBAR_ICON,  -1, -1, "center")+" </td>" +
            "<td align=center> "+ctx.getImageString(ResourceList.ALERTS_IMAGE_ALERT_INFO_LEFTBAR_ICON, -1, -1, "center")+" </td>" +
            "<td align=center> "+ctx.getImageString(ResourceList.ALERTS_IMAGE_ALERT_SYSTEM_LEFTBAR_ICON,   -1, -1, "center")+" </td>" +
            "<td align=center> "+ctx.getImageString(ResourceList.ALERTS_IMAGE_ALERT_WARNING_LEFTBAR_ICON, -1, -1, "center")+" </td>" +
            "</tr>";

          for(int i=0;i<EventXML.groups.length;i++) {
            // groups and groupsAbbr are read at the same index, so the two arrays must stay
            // parallel.
            m_asRows[0] += "<tr>" + displayAlertGroup(ctx, (HashMap)hmGroup.get(EventXML.groups[i]), EventXML.groups[i], EventXML.groupsAbbr[i])+ "</tr>";
          }
          m_asRows[0] += "</table>";
        }
        catch( AustinException e )
        {
            // Any AustinException from the query or the message and image lookups replaces the
            // whole table with a plain link to the alerts page.
            m_asRows[ 0 ] = Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY );
        }

        String lookName = ctx.getGUIContext().getLook().getName();
        int openImg = ResourceList.NEWLOOK_IMAGE_ALERTS_DISPLAY_OPEN;
        int closedImg = ResourceList.NEWLOOK_IMAGE_ALERTS_DISPLAY_CLOSED;

        // Only the open image differs for the professional look; the closed image stays the same.
        if(lookName.equals(LookEnum.PROF_LOOK_ENUM.toString(ctx)))
        {
          openImg = ResourceList.NEWLOOK_IMAGE_ALERTS_DISPLAY_OPEN_PROF;
        }

        super.set( ctx, nSubMenu, openImg, closedImg, sAction);
    }


    /**
     * Returns the cells of one group row. The counts are parsed with Integer.parseInt, so a
     * non-numeric count throws NumberFormatException, which the AustinException handler in set
     * does not catch.
     */
    private static String displayAlertGroup(AustinContext ctx, HashMap hmLevel
                                            ,String group_id
                                            ,String label) {
      String grpname = "";
      if(label == "IMP") grpname = "IMPORT";
      else if (label == "PRO") grpname = "CATALOG";
      else if (label == "EXP") grpname = "EXPORT";
      else if (label == "GAT") grpname = "GATEWAY";
      else if (label == "UTI") grpname = "UTILITIES";
      else if (label == "WOR") grpname = "WORKFLOW";


      String tmp =  "<td bgcolor='#b4b4b4'><font color='#000000' size='1'><b>"+grpname+"</b></font></td>";
      int nerr = Integer.parseInt(hmLevel.get("ERR").toString());
      int ninf = Integer.parseInt(hmLevel.get("INF").toString());
      int nsys = Integer.parseInt(hmLevel.get("SYS").toString());
      int nwar = Integer.parseInt(hmLevel.get("WAR").toString());
      // A count above zero becomes a link such as
      // ?doit=display&alert_level=ERR&alert_group_id=<group>; zero gives an empty cell. Background
      // shades alternate between the four columns.
      tmp +=    (nerr>0)?"<td bgcolor='#d4d4d4' align=center><a href='"+Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=ERR&alert_group_id="+group_id+"'> "+nerr+" </a></td>":"<td bgcolor='#d4d4d4' align=center> &nbsp; </td>";
      tmp +=    (ninf>0)?"<td bgcolor='#c4c4c4' align=center><a href='"+Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=INF&alert_group_id="+group_id+"'> "+ninf+" </a></td>":"<td bgcolor='#c4c4c4' align=center> &nbsp; </td>";
      tmp +=   (nsys>0)?"<td bgcolor='#d4d4d4' align=center><a href='"+Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=SYS&alert_group_id="+group_id+"'> "+nsys+" </a></td>":"<td bgcolor='#d4d4d4' align=center> &nbsp; </td>";
      tmp +=    (nwar>0)?"<td bgcolor='#c4c4c4' align=center><a href='"+Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=WAR&alert_group_id="+group_id+"'> "+nwar+" </a></td>":"<td bgcolor='#c4c4c4' align=center> &nbsp; </td>";

      return tmp;
    }

    public String display() {
      return super.display(m_asRows);
    }
}
