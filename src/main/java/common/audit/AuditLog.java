/*
 * Holds one audit log row as a plain value object and loads a filtered set of rows from the
 * database. getAuditLogs has SQLConstJava build the query text from the company, user, event types
 * and date range. It runs that query through the context's database connection and copies each
 * returned row into a new AuditLog by column position. Instances share no state, and the getters
 * and setters only read and write the six fields.
 */
package common.audit;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.Checks;
import common.util.SQLConstJava;

import java.util.Date;

public class AuditLog  {
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/audit/AuditLog.java#1 $";

  private static final String cvsTagName = "$Name$";

  private int id;

  private int company_id;

  private int user_id;

  private String event_name;

  /**
   * Kept as the raw text of the fourth result column and never parsed into a date.
   */
  private String timestamp;

  private String description;

  public int getId() {
    return id;
  }

  public int getCompanyId() {
    return company_id;
  }

  public int getUserId() {
    return user_id;
  }

  public String getEventName() {
    return event_name;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getDescription() {
    return description;
  }

  public void setId(int alo_id) {
    id = alo_id;
  }

  public void setCompanyId(int str_company_id) {
    company_id = str_company_id;
  }

  public void setUserId(int str_user_id) {
    user_id = str_user_id;
  }

  public void setEventName(String str_event_name) {
    event_name = str_event_name;
  }

  public void setTimestamp(String str_timestamp) {
    timestamp = str_timestamp;
  }

  public void setDescription(String str_description) {
    description = str_description;
  }

  public AuditLog() {
  }

  /**
   * Loads the audit log entries matching the given filters.
   * @return the entries, or null if the query fails
   */
  public static AuditLog[] getAuditLogs(AustinContext ctx, int cmp_id, int userid, String[] event_type,
      Date from_date, Date to_date) {
    AuditLog[] list;
    // The filters go to the query builder in its own order (company, event types, user, dates),
    // which differs from this method's parameter order.
    String auditLogsQuery = SQLConstJava.getAuditLogsQueryStr(ctx, cmp_id, event_type, userid, from_date, to_date);
    try {
      // Each inner array is one result row of string cells, read by position as id, company, event
      // name, timestamp, user and description, so the query's select list must keep that order.
      String[][] data = ctx.getDBContext().executeQuery(auditLogsQuery);
      // An empty result gives a zero-length array, not null.
      list = new AuditLog[data.length];
      for (int i = 0; i < data.length; i++) {
        list[i] = new AuditLog();
        // Integer.parseInt throws NumberFormatException on a non-numeric id or company, and that
        // runtime exception is not caught here.
        list[i].id = Integer.parseInt(data[i][0]);
        list[i].company_id = Integer.parseInt(data[i][1]);
        list[i].event_name = data[i][2];
        list[i].timestamp = data[i][3];
        // The user column goes through Checks.checkUserId instead of parseInt, so that method
        // decides how odd cells are handled.
        list[i].user_id = Checks.checkUserId(data[i][4]);
        list[i].description = data[i][5];
      }
    } catch (AustinException e) {
      // A database AustinException drops any partly filled array and returns null, so callers must
      // tell null apart from an empty array.
      return null;
    }
    return list;
  }

}
