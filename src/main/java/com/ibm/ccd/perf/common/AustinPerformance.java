/*
 * Collects per-page timing and per-query database timing in a static array and renders both as
 * HTML tables. update records a page's elapsed time under its page index, while updateDB charges a
 * query's time to whichever sub-menu the context reports as current, keeping one DBData per query
 * index inside that page's PageData. displayDbPerf lists pages with an optional drilldown of their
 * queries, and displayQueryStatistics merges each query's figures across all pages; both sort rows
 * through ComparePerf in a TreeSet. Nothing is recorded unless the profiling depth setting is at
 * least 5, and reset must run before any recording, which the static initializer ensures.
 */
package com.ibm.ccd.perf.common;

import common.context.AustinContext;
import common.db.QueryXML;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.util.Configuration;
import common.util.StringUtils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

public class AustinPerformance  {

  public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";

  /**
   * Hit count above which update resets the counter; read from the db_perf_dump setting, with 1000
   * as the default handed to checkInt.
   */
  private static int MAX_HITS = StringUtils.checkInt(Configuration.getValue("db_perf_dump"), 1000);

  /**
   * Recording is on only when profiling_info_collection_depth is 5 or more; with the default of -1
   * passed to checkInt, or a depth of 4, update and updateDB record nothing. The flag is fixed at
   * class load.
   */
  private static final boolean COLLECT_AUSTIN_PERF_INFO = StringUtils.checkInt(
      Configuration.getValue("profiling_info_collection_depth"), -1) >= 5;

  /**
   * One entry per page index from 0 to ResourceList.LAST_PAGE - 1; update and updateDB index it
   * directly, so a reference outside that range fails with an array index error. Each element also
   * serves as its own lock.
   */
  public static PageData urlPerf[];

  /**
   * Number of update calls since the last reset or flushToDb; updateDB does not change it.
   */
  public static int hits;

  static {
    // create austin context

    AustinContext ctx = new AustinContext();
    // A short-lived context is created only so reset can look up page names and titles, and it is
    // released right after.
    reset(ctx);
    ctx.cleanUp();
  }

  /**
   * Class for keeping one table row in Performance pages.
   * Class has additional int field to store number of page.
   */

  public static class PageData extends PerfData {
    /**
     * Maps a query index, stored as its decimal string (query 12 becomes "12"), to that query's
     * DBData for this page.
     */
    public HashMap dbData;
    /**
     * Index of this entry in urlPerf, matched against the queryDetail argument of displayDbPerf
     * and passed in expand links.
     */
    public int urlId;
  }

  /**
   * Replaces the whole array with fresh empty entries, discarding all collected figures; each name
   * reads like "pageName (pageTitle)" from the context.
   */
  public static void reset(AustinContext ctx) {
    hits = 0;
    urlPerf = new PageData[ResourceList.LAST_PAGE];

    for (int i=0; i<urlPerf.length; i++) {
      urlPerf[i] = new PageData();
      urlPerf[i].name = ctx.getPageName(i) + " (" + ctx.getPageTitle(i) + ")";
      urlPerf[i].dbData = new HashMap();
      urlPerf[i].urlId = i;

    }
  }

  /**
   * Sets the hit counter back to zero; the per-page figures in urlPerf are left as they are.
   */
  public static void flushToDb() {
    hits = 0;
  }
  public static void update(int ref, long time) {
    if(COLLECT_AUSTIN_PERF_INFO) {
      // Locking on the page entry means updates to different pages do not block each other.
      synchronized(urlPerf[ref]) {
        urlPerf[ref].update(time, null);
      }
      hits++;
      // With the default limit of 1000, the 1001st recorded hit resets the counter to zero.
      if (hits > MAX_HITS) { flushToDb(); }
    }
  }

  /** returns 0 when there is no current page, otherwise 1 */

  public static int updateDB(AustinContext ctx, int db_ref, String args[], long time) {
    if(COLLECT_AUSTIN_PERF_INFO) {
      // The current sub-menu index is the page the query time is charged to; a negative value
      // means there is no page, so nothing is recorded.
      int url_ref = ctx.getGUIContext().getCurrentSubMenu();
      if (url_ref < 0) {
        return 0;
      }

      synchronized(urlPerf[url_ref]) {
        HashMap hm = urlPerf[url_ref].dbData;

        // The query time also adds to the page's database total, which displayDbPerf divides by
        // the hit count and by the page total.
        urlPerf[url_ref].dbTotal += time;
        // The first time a query index is seen for this page a new DBData is created and stored;
        // later calls update that object in place.
        if (hm.containsKey("" + db_ref)) {
          DBData pd = (DBData) hm.get("" + db_ref);
          pd.update(time, args);
        }
        else {
          DBData pd = new DBData();
          pd.update(time, args);
          hm.put("" + db_ref, pd);
        }
      }
    }
    // Also returned when collection is off, even though nothing was recorded.
    return 1;
  }

  /**
   * Builds the page table: sortBy is a ComparePerf key and order 0 sorts descending. queryDetail
   * chooses drilldowns: -1 expands every page, a page index expands only that page, and any other
   * value, such as -2, expands none.
   */
  public static String displayDbPerf(HttpServletRequest request, AustinContext ctx,
      int subMenu, int sortBy, int order, Integer queryDetail) {

    //sort list, copy in 'order' array
    String[] order_list = { "0", "0", "0", "0", "0", "0", "0", "0", "0"};

    // Only the column currently sorted with order 0 gets a link passing 1, so clicking it again
    // flips the order; every other header link passes 0. For sortBy 3 and order 0, only the
    // average-time link passes 1.
    if (order == 0) {
      order_list[sortBy] = "1";
    }

    // The Queries header toggles drilldowns: when every page is expanded (-1) it requests -2,
    // which matches no page, and otherwise it requests -1.
    int val = -1;
    // link toggling the query detail (drilldown detail)
    if (queryDetail.intValue() == -1) // all details shown
      val = -2;

    //definitions for the page table headers
    String[] headers = {
      "<a href='' onclick='pageListSortForm(0," + order_list[0] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_PG).toString() + "</a>",
      "<a href='' onclick='pageListSortForm(1," + order_list[1] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_TOT_TIME).toString() + "</a>",
      "<a href='' onclick='pageListSortForm(2," + order_list[2] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_HITS).toString() + "</a>",
      "<a href='' onclick='pageListSortForm(3," + order_list[3] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_AV_TIME).toString() + "</a>",
      "<a href='' onclick='pageListSortForm(8," + order_list[8] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_LAST).toString() + "</a>",
      "<a href='' onclick='pageListSortForm(6," + order_list[6] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_AV_DB_TIME).toString() + "</a>",
      "<a href='' onclick='pageListSortForm(7," + order_list[7] + "); return false'>" +
      "%" + ctx.getMessage(ResourceList.PERFORMANCE_INFO_TIME_DB).toString() + "</a>",
      "<a href='' onclick='submitExpandDetail(" + val + "); return false;'>Queries</a>"};
    // The headers carry the sort keys 0, 1, 2, 3, 8, 6 and 7 in display order, so the row cells
    // below follow that order, with the query drilldown last.
    String[] rows = new String[headers.length];

    TableBean table2 = new TableBean(null, ctx, subMenu, ctx.getMessage(
        ResourceList.PERFORMANCE_INFO_CURRENT_RESULT, null), headers.length, headers, null);

    StringBuffer sb = new StringBuffer(200);
    // Pages never hit are left out. A TreeSet keeps one element for comparator-equal entries, and
    // ComparePerf falls back to the page name when the sort key ties.
    TreeSet sortedData = new TreeSet(new ComparePerf(sortBy, order));
    for (int x=0; x<urlPerf.length; x++) {
      if (urlPerf[x].count != 0) {
        sortedData.add(urlPerf[x]);
      }
    }

    for (Iterator itr = sortedData.iterator(); itr.hasNext(); ) {
      PageData data = (PageData) itr.next();

      long hits = data.count;
      if (data.count == 0) {
        continue;
      }

      rows[0] = "  " + data.name;
      rows[1] = "" + data.total;
      rows[2] = "" + data.count;
      // Averages use integer division: a total of 250 over 4 hits shows 62.
      rows[3] = "" + (data.total/data.count);
      rows[4] = "" + data.last;
      rows[5] = "" +  data.dbTotal/data.count;
      // Share of page time spent in queries, formatted as a percentage: 50 of 200 shows 25%.
      rows[6] = "" + NumberFormat.getPercentInstance().format((float)data.dbTotal/data.total);

      boolean showDetail = queryDetail.intValue() == -1 ||
          queryDetail.intValue() == data.urlId;
      if (showDetail) {
        HashMap hm = data.dbData;

        String innerHeaders[] = {
          "<a href='' onclick='submitExpandDetail(" + '"' + "-2" + '"' + "); return false;'>" +
          ctx.getMessage(ResourceList.PERFORMANCE_INFO_QUERIES, null) + "</a>",
          ctx.getMessage(ResourceList.PERFORMANCE_INFO_MAX, null),
          ctx.getMessage(ResourceList.PERFORMANCE_INFO_MIN, null),
          ctx.getMessage(ResourceList.PERFORMANCE_INFO_AVG, null),
          ctx.getMessage(ResourceList.PERFORMANCE_INFO_LAST, null),
          ctx.getMessage(ResourceList.PERFORMANCE_INFO_VISITS, null)
        };

        TableBean queryTable = new TableBean(request, ctx, subMenu, "",
            innerHeaders.length, innerHeaders, null);

        queryTable.setType(1);
        String detail_rows[] = new String[6];

        // One row per query recorded on this page, in HashMap iteration order, which is not
        // sorted.
        for(Iterator I=hm.keySet().iterator(); I.hasNext();) {
          String db = (String) I.next();
          DBData pd = (DBData) hm.get(db);

          // The link passes the query index and its three slowest argument strings; single quotes
          // in them become double quotes and are then escaped for JavaScript, since the onclick
          // value is wrapped in single quotes. The map key is parsed back to an int to index
          // QueryXML.QueryName.
          detail_rows[0] = "<a href='' onclick='queryDetailForm(" + '"' + Integer.parseInt(db) +
              '"' + ", " + '"' + StringUtils.escapeForJS(StringUtils.replaceString(pd.slowestArgs1, "'", "\"")) + '"' + ", " + '"' +
              StringUtils.escapeForJS(StringUtils.replaceString(pd.slowestArgs2, "'", "\"")) + '"' + ", " + '"' +
              StringUtils.escapeForJS(StringUtils.replaceString(pd.slowestArgs3, "'", "\"")) + '"' +
              "); return false'>" + QueryXML.QueryName[Integer.parseInt(db)] + "</a>";
          detail_rows[1] = "" + pd.max;
          detail_rows[2] = "" + pd.min;
          detail_rows[3] = "" + (pd.total/pd.count);
          detail_rows[4] = "" + pd.last;
          detail_rows[5] = "" + pd.count;
          queryTable.addRow(detail_rows);
        }
        rows[7] = queryTable.displayTable();
      }
      else {
        // A collapsed page gets a link requesting this page's urlId as the new queryDetail.
        rows[7] = "<a href='' onclick='submitExpandDetail(" + data.urlId +
            "); return false;'>" + ctx.getMessage(ResourceList.PERFORMANCE_INFO_CLICK_TO_EXPAND, null) +
            "</a>";
      }

      long pageTotal = data.total;
      table2.addRow(rows);
    }
    sb.append(table2.displayTable());
    return sb.toString();
  }

  /**
   * Totals every query across all pages, merged by query name, and lists them sorted by key 0 to
   * 5, which match the six header columns in order; order 0 sorts descending.
   */
  public static String displayQueryStatistics(HttpServletRequest request,
      AustinContext ctx, int subMenu, int sortBy, int order) {

    //sort list, copy in 'order' array
    String[] order_list = { "0", "0", "0", "0", "0", "0"};

    if (order == 0) {
      order_list[sortBy] = "1";
    }

    //definitions for the query table headers
    String[] headers = {
      "<a href='' onclick='queryListSortForm(0," + order_list[0] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_QUERY, null) + "</a>",
      "<a href='' onclick='queryListSortForm(1," + order_list[1] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_TOTAL_TIME, null) + "</a>",
      "<a href='' onclick='queryListSortForm(2," + order_list[2] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_TIMES_EXECUTED, null) + "</a>",
      "<a href='' onclick='queryListSortForm(3," + order_list[3] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_AVG, null) + "</a>",
      "<a href='' onclick='queryListSortForm(4," + order_list[4] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_MAX, null) + "</a>",
      "<a href='' onclick='queryListSortForm(5," + order_list[5] + "); return false'>" +
      ctx.getMessage(ResourceList.PERFORMANCE_INFO_MIN, null) + "</a>"
      };
    boolean[] sortList = { false, false, false, false, false, false };

    String[] rows = new String[headers.length];

    // Query name to merged DBData; this is separate from the per-page maps, which are read but not
    // changed.
    HashMap queryList = new HashMap();

    // Sum of all query time over every page, the base for each row's percentage.
    long sumTotals = 0;

    for (int x=0;x<urlPerf.length; x++) {
      if (urlPerf[x].count != 0) {
        HashMap hm = urlPerf[x].dbData;
        for(Iterator I=hm.keySet().iterator(); I.hasNext();) {
          String db = (String) I.next();
          String queryName = QueryXML.QueryName[Integer.parseInt(db)];
          DBData pd = (DBData) hm.get(db);
          DBData sumPd = (DBData) queryList.get(queryName);
          if (sumPd == null) {
            sumPd = new DBData();
          }
          // The merged min and max keep the extremes over all pages holding this query.
          if (sumPd.min > pd.min) {
            sumPd.min = pd.min;
          }
          if (sumPd.max < pd.max) {

            // Only a page whose max beats the merged max contributes its slowest arguments. Each
            // of its three strings that is non-empty and not already held is pushed to the front,
            // shifting the others down and dropping the third, so its third string ends up first:
            // merged (A,B,C) with page (X,Y,"") becomes (Y,X,A).
            sumPd.max = pd.max;

            // this code will sort the parameters of the max time.
            // it checks to see that it is not already in list,
            // and then places the max query pd values as most recent

            if (!"".equals(pd.slowestArgs1) && !pd.slowestArgs1.equals(sumPd.slowestArgs1) &&
                !pd.slowestArgs1.equals(sumPd.slowestArgs2) &&
                !pd.slowestArgs1.equals(sumPd.slowestArgs3)) {
              // max not in list, put as highest
              sumPd.slowestArgs3 = sumPd.slowestArgs2;
              sumPd.slowestArgs2 = sumPd.slowestArgs1;
              sumPd.slowestArgs1 = pd.slowestArgs1;
            }
            if (!"".equals(pd.slowestArgs2) && !pd.slowestArgs2.equals(sumPd.slowestArgs1)
                && !pd.slowestArgs2.equals(sumPd.slowestArgs2) &&
                !pd.slowestArgs2.equals(sumPd.slowestArgs3)) {
              // max not in list, put as highest
              sumPd.slowestArgs3 = sumPd.slowestArgs2;
              sumPd.slowestArgs2 = sumPd.slowestArgs1;
              sumPd.slowestArgs1 = pd.slowestArgs2;
            }
            if (!"".equals(pd.slowestArgs3) && !pd.slowestArgs3.equals(sumPd.slowestArgs1) &&
                !pd.slowestArgs3.equals(sumPd.slowestArgs2) &&
                !pd.slowestArgs3.equals(sumPd.slowestArgs3)) {
              // max not in list, put as highest
              sumPd.slowestArgs3 = sumPd.slowestArgs2;
              sumPd.slowestArgs2 = sumPd.slowestArgs1;
              sumPd.slowestArgs1 = pd.slowestArgs3;
            }
          }

          // The link text is rebuilt on each merge so it carries the current slowest arguments. It
          // is also the name ComparePerf uses for key 0, so that key orders by the whole markup,
          // starting with the quoted query index.
          sumPd.name = "<a href='' onclick='queryDetailForm(" + '"' + Integer.parseInt(db) + '"' +
              ", " + '"' + StringUtils.escapeForJS(StringUtils.replaceString(sumPd.slowestArgs1, "'", "\"")) + '"' + ", " + '"' +
              StringUtils.escapeForJS(StringUtils.replaceString(sumPd.slowestArgs2, "'", "\"")) + '"' + ", " + '"' +
              StringUtils.escapeForJS(StringUtils.replaceString(sumPd.slowestArgs3, "'", "\"")) + '"' +
              "); return false'>" + queryName + "</a>";

          // Totals and counts add up across pages, and sumTotals grows by the same amount so the
          // percentages sum over all rows.
          sumPd.total += pd.total;
          sumPd.count += pd.count;
          sumTotals += pd.total;
          queryList.put(queryName, sumPd);
        }
      }
    }

    TableBean queryTable = null;
    rows = new String[headers.length];
    queryTable = new TableBean(null, ctx, subMenu, ctx.getMessage(
        ResourceList.PERFORMANCE_INFO_QUERY_STATS, null), headers.length, headers, null);

    StringBuffer sb = new StringBuffer();
    TreeSet sortedData = new TreeSet(new ComparePerf(sortBy, order));
    sortedData.addAll(queryList.values());

    for(Iterator I=sortedData.iterator(); I.hasNext();) {
      DBData pd = (DBData) I.next();

      rows[0] = pd.name;

      // Shows the total with its share of sumTotals: 300 of 1200 shows "300 (25%)". The average
      // two lines down uses integer division.
      rows[1] = "" + pd.total + " (" +
          NumberFormat.getPercentInstance().format((float)pd.total/sumTotals) + ")";
      rows[2] = "" + pd.count;
      rows[3] = "" + (pd.total/pd.count);
      rows[4] = "" + pd.max;
      rows[5] = "" + pd.min;
      queryTable.addRow(rows);
    }

    sb.append(queryTable.displayTable());
    // Trailing paragraph tags add spacing after the table.
    sb.append("<P><P>");
    return sb.toString();
  }
}
