/*
 * Renders alert information as HTML fragments for the current user. displayCondition turns a
 * stored condition string into a table of item, operator and parameter cells. checkAlert runs an
 * alerts count query for an event and user and returns either a centred dash or an icon link to
 * the alerts page with the count. checkAlertForDescriptionID returns a count for a description id,
 * or -1. Lookups go through the AustinContext passed in, and query failures are logged and
 * answered with the default value.
 */
package common.event;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.enum_.gen.ActionableStatusEnum;
import common.enum_.gen.ActionableTypeEnum;
import common.enum_.gen.RecipientTypeEnum;
import common.event.common.Oper;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.SQLCommonConst;
import common.util.StringUtils;

import java.util.StringTokenizer;

public class Alerts {
    public static final String copyright =
        "Licensed Material - Property of Sample Vendor " +
        ", 5724-I68. " +
        "(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure" +
        " restricted by GSA ADP Schedule Contract with Sample Vendor.";
    
    private static Logger logger = Logger.getLogger(
        Alerts.class.getName());
    
    public Alerts() {
    }

    /**
     * Condition groups are separated by '&', and each group holds triples separated by '|': item
     * name, operator index, parameter. For "price|2|100&qty|0|5" the first row starts with an
     * empty cell and the second with the AND label; items resolve through keys PARAM_INFO_PRICE
     * and PARAM_INFO_QTY, and operators through Oper.Operations[2] and [0].
     */
    public static StringBuffer displayCondition(AustinContext ctx, String evt_name) {
    	Oper oper = new Oper(ctx);
    	StringTokenizer st_outer = new StringTokenizer(evt_name,"&");
        String[] outPuts = new String[st_outer.countTokens()];
        int k = 0;
        if (st_outer.countTokens()>0) {
        	while (st_outer.hasMoreTokens()) {
        		outPuts[k++] = st_outer.nextToken();
        	}
        }
        
        StringBuffer condition = new StringBuffer(100);
    	
    	// An empty evt_name yields no groups, leaving condition empty so the no-condition message
    	// is shown instead of a table.
    	if (outPuts.length>0) {
    	        	
	        String tokenItem = "";
	        String tokenOper = "";
	        String tokenParam = "";
	
	        condition.append("<table border=0 cellpadding=1 cellspacing=1>");
	        for (int i = 0; i < outPuts.length; i++) {
	        	condition.append("<tr> <td> ");	        	
	            String logic = i==0 ? "" : ctx.getMessage(ResourceList.ALERTS_INFO_AND, null);
	            condition.append(logic);
	            condition.append("</td>");	            
	            st_outer = new StringTokenizer(outPuts[i],"|");
	            // A missing token, a non-numeric operator or an index outside Operations ends the
	            // current group silently; cells already appended stay in the output and the next
	            // group still runs.
	            try {
	                while (st_outer.hasMoreTokens()) {
	                    // create resource key from the DB text
	                    String key = "PARAM_INFO_"+st_outer.nextToken().toUpperCase();
	                    tokenItem = ctx.getMessage(ResourceList.getId(key)).toString();
	                    
	                    condition.append("<td>"+tokenItem+"</td>");
	                    tokenOper = oper.Operations[Integer.parseInt(st_outer.nextToken())];
	                    condition.append("<td><b>"+tokenOper+"</b></td>");
	                    tokenParam = st_outer.nextToken();
	                    // Only the parameter is escaped; item and operator text comes from
	                    // resource and Oper lookups.
	                    condition.append("<td><b>"+StringUtils.escapeForHTML(tokenParam)+"</b></td>");
	                }
	            } catch (Exception e) {
	            }
	        }
	        condition.append("</table>");
    	}
    	StringBuffer sb = new StringBuffer("<table><tr>\n");
    	sb.append("<td valign=top> "+ctx.getMessage(ResourceList.ALERTS_INFO_CHOSEN, null)+"</td>\n");
    	sb.append("<td><b>"+(condition.toString().equals("")?ctx.getMessage(ResourceList.ALERTS_INFO_NO_CONDITION_SET, null):condition.toString())+"</b></td>\n");
    	sb.append("</tr></table>\n");
    	return sb;
    }

	public static String checkAlert(AustinContext ctx, String evtName, String pname, String pvalue)
	{
        // Wraps the single name/value pair in one-element arrays.
        return checkAlert(ctx, evtName, new String[]{pname},new String[]{pvalue});
    }
    
    /**
     * Returns the dash unless the query yields a first count other than zero; any exception,
     * including one from building the query, is logged as a warning and the dash is returned.
     */
    public static String checkAlert(AustinContext ctx, String evtName, String[] pname, String[] pvalue) {
        String ret = "<center> - </center>";
        try {
            IQuery Query = ctx.getDBContext().newQuery(
            SQLCommonConst.getAlertsQueryStr(evtName,ctx.getSecurityContext().getUserId(),ctx.getCompanyId(),pname,pvalue));
			Query.setErrMsg("Could not get the right CHECKALERT");
			int[] dbCount = (int[])Query.execute(Int1DProcessor.inst());
			if(dbCount != null && dbCount.length>0 && dbCount[0] != 0 ) {
				ret = "<center><a href='"+Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"'>"+ctx.getImageString(ResourceList.COMMON_IMAGE_ALERT_ICON, -1, -1, "absmiddle")+"</a>&nbsp;"+dbCount[0]+"</center>";
			}
        } catch (Exception e) {
            logger.warn("Error checking alert status", e);
        }
        return ret;
    }

	public static int checkAlertForDescriptionID(AustinContext ctx, int descID)
	{
		try
		{
			String[][] ret = QueryExec.countAlertsForDescId(ctx,
				ActionableTypeEnum.TRIGO_EVENT_ALERT_ENUM.db,
				descID,
				RecipientTypeEnum.USER_ENUM.db,
				ctx.getSecurityContext().getUserId(),
				ctx.getSecurityContext().getEffCmpId(),
				ActionableStatusEnum.DELETED_ENUM.db);

			// A count of "0" is treated like no rows and gives -1; other values go to checkInt
			// with -1 as its fallback, and an empty first row throws and is caught.
			if(  ret != null && ret.length > 0 && !"0".equals(ret[0][0]) )
			{
				return StringUtils.checkInt(ret[0][0], -1);
			}

		}
		catch (Exception e)
		{
			logger.warn("Error checking alert status", e);
		}
		return -1;

	}

    /**
     * Manual check: logs in a fixed test user, prints the checkAlert result for event
     * EventXML.DB_TO_MKT with synid=12, then exits with status 1.
     */
    public static void main(String[] args) {
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().validate("testuser", "PASSWORD_PLACEHOLDER", "acme");
        System.out.println(Alerts.checkAlert(ctx,EventXML.DB_TO_MKT+"","synid","12"));
        System.exit(1);
    }
}
