/*
 * Un-escapes decimal character references in selected columns of a fixed set of tables, using a
 * scan file to find the rows. main opens the file and calls doit. doit first deletes duplicate
 * rows from the ita table in two passes, committing after each. It then reads the file section by
 * section: a table line, a column line, a divider, and one line of space-separated key values per
 * row up to the next divider. For each section prepareStatements builds a select and an update
 * keyed by that table's columns and sets params, the shared key count that processrowid uses to
 * bind both statements; every table is committed before the next is read.
 */
package common.migration;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.DBConst;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads a scan output file listing tables, columns and row keys, and rewrites
 * the listed column values with their character references un-escaped.
 */
public class CharsetMigrationUnEscape {

    public static final String copyright =
        "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. "
            + "2000, 2004 - All Rights Reserved. US Government Users Restricted Rights -"
            + " Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
            + "with Acme Corp.";

    /**
     * AustinContext
     */
    AustinContext ctx = new AustinContext();
    /**
     * Scan-tag table identifier
     */
    String identifier_table = "Table : ";
    /**
     * Scan-tag column identifier
     */
    String identifier_column = "Column: ";
    /**
     * Scan-tag divider identifier
     */
    String identifier_divider = "---------";

    /**
     * database Connection
     */
    Connection conn;
    /**
     * select prepared statement to grab the column's data
     */
    PreparedStatement prep_select_column;
    /**
     * update prepared statement to write the column's data
     */
    PreparedStatement prep_upd;
    /**
     * number of parameters in this prepared statement
     */
    int params = 0;

    /**
     * Runs the whole migration on one connection. The two cleanup passes are committed before the
     * scan file is read, so a later failure leaves them in place, and the rollback below only
     * undoes rows changed since the last table commit.
     */
    private void doit(BufferedReader file) throws Exception {

        // Kept in a field because prepareStatements compiles every per-table statement on this
        // connection.
        conn = ctx.getDBContext().getConnection();
        
        ctx.getDBContext().useTransaction();
        cleanupItaGoodRows();
        // Each checkpoint in this method commits both the context and the raw connection.
        ctx.getDBContext().commit();
        conn.commit();
        System.err.println("");
        System.err.println("");
        System.err.println("COMMITTED");
        System.err.println("");
        System.err.println("");
        cleanupItaVersionDeletedRows();
        ctx.getDBContext().commit();
        conn.commit();
        System.err.println("");
        System.err.println("");
        System.err.println("COMMITTED");
        System.err.println("");
        System.err.println("");

        try {

            // getValue skips any lines before the next table tag and returns null at end of file,
            // which ends the loop.
            String table = getValue(file, identifier_table);
            while (table != null && !table.equals("")) {
                // Only these table names are accepted; any other name throws, and the handler
                // below rolls back the table in progress.
                if (table.equals("TCTG_ITA_ITEM_ATTRIBUTES")
                    || table.equals("TAUD_ALO_AUDIT_LOG")
                    || table.equals("TCTG_CAB_CATEGORY_ATTRIBUTES")
                    || table.equals("")
                    || table.equals("TPOR_P2I_PO_ITEM")
                    || table.equals("TCTG_EXP_EXPRESSION")) {
                    System.err.println(identifier_table + table);
                    processTable(file, table);
                    // Each table is committed on its own, so a failure in a later table does not
                    // undo earlier ones.
                    ctx.getDBContext().commit();
                    conn.commit();
                } else {
                    System.err.println("table not supported:" + table);
                    throw new AustinException(
                        "table not supported:" + table);
                }
                table = getValue(file, identifier_table);
            }

            ctx.getDBContext().commit();
            conn.commit();

        } catch (Exception e) {
            // A failure of the context rollback is swallowed so the connection rollback and the
            // rethrow of the original exception still happen.
            try {
                ctx.getDBContext().rollback();
            } catch (Exception t) {
            }

            if (conn != null)
                conn.rollback();

            throw e;
        }

        System.err.println("The successfully completed migration.");
    }

    /**
     * Handles one table section: checks the column name, prepares the statements, skips to the
     * divider and processes each following line until a line that starts with the divider.
     */
    private void processTable(BufferedReader file, String table)
        throws Exception {
        String column = getValue(file, identifier_column);
        // A missing column tag (end of file) or an unlisted column aborts the run.
        if (column == null
            || !(column.equals("ITA_VALUE_STRING")
                || column.equals("EXP_EXPRESSION_VALUE")
                || column.equals("")
                || column.equals("CAT_DISPLAY_NAME")
                || column.equals("CAB_VALUE")
                || column.equals("ALO_DESCRIPTION")
                || column.equals("P2I_VALUE"))) {
            System.err.println("column not supported" + column);
            throw new AustinException("column not supported" + column);
        } else {
            System.err.println(identifier_column + column);
            prepareStatements(table, column);
            // The divider line must carry text after its nine dashes, since getValue keeps reading
            // past a matching line whose remainder is empty.
            getValue(file, identifier_divider);
            String line = getNextLine(file);
            // A null line at end of file also ends the section, and the outer loop then finds no
            // further table.
            while (line != null && !line.startsWith(identifier_divider)) {
                // process the row whose keys are listed on this line
                processrowid(table, column, line);
                line = getNextLine(file);
            }
        }
    }

    /**
     * Builds the select and update for the table and column pair and sets params to the number of
     * key placeholders. Each key line must list its values in the order of these WHERE clauses,
     * and any other pair throws.
     */
    private void prepareStatements(String table, String column)
        throws Exception {
        String stmt = "";

        if (table.equals("TCTG_ITA_ITEM_ATTRIBUTES")
            && column.equals("ITA_VALUE_STRING")) {
            params = 6;
            stmt =
                "update "
                    + table
                    + " set "
                    + column
                    + " = ?"
                    + " where ita_company_id = ?"
                    + " and ita_catalog_id = ?"
                    + " and ita_item_id = ?"
                    + " and ita_node_id = ?"
                    + " and ita_version_id = ?"
                    + " and ita_next_version_id = ?";
            prep_upd = conn.prepareStatement(stmt);
            stmt =
                "select " + column + " from " + table + " where ita_company_id = ?"
                    + " and ita_catalog_id = ?"
                    + " and ita_item_id = ?"
                    + " and ita_node_id = ?"
                    + " and ita_version_id = ?"
                    + " and ita_next_version_id = ?";
            prep_select_column = conn.prepareStatement(stmt);
        } else if (table.equals("TCTG_EXP_EXPRESSION")
            && column.equals("EXP_EXPRESSION_VALUE")) {
            // Three keys: company, catalog and expression id, in that order on each line.
            params = 3;
            stmt =
                "update "
                    + table
                    + " set "
                    + column
                    + " = ?"
                    + " where exp_company_id = ?"
                    + " and exp_catalog_id = ?"
                    + " and exp_expression_id = ?";
            prep_upd = conn.prepareStatement(stmt);
            stmt =
                "select "
                    + column
                    + " from "
                    + table
                    + " where exp_company_id = ?"
                    + " and exp_catalog_id = ?"
                    + " and exp_expression_id = ?";
            prep_select_column = conn.prepareStatement(stmt);
        } else if (
            table.equals("") && (column.equals("") || column.equals("CAT_DISPLAY_NAME"))) {
            params = 5;
            stmt =
                "update "
                    + table
                    + " set "
                    + column
                    + " = ?"
                    + " where cat_company_id = ?"
                    + " and cat_container_id = ?"
                    + " and cat_id = ?"
                    + " and cat_version_id = ?"
                    + " and cat_next_version_id = ?";
            prep_upd = conn.prepareStatement(stmt);
            stmt =
                "select "
                    + column
                    + " from "
                    + table
                    + " where cat_company_id = ?"
                    + " and cat_container_id = ?"
                    + " and cat_id = ?"
                    + " and cat_version_id = ?"
                    + " and cat_next_version_id = ?";
            prep_select_column = conn.prepareStatement(stmt);
        } else if (table.equals("TCTG_CAB_CATEGORY_ATTRIBUTES")
            && column.equals("CAB_VALUE")) {
            params = 6;
            stmt =
                "update "
                    + table
                    + " set "
                    + column
                    + " = ?"
                    + " where cab_company_id = ?"
                    + " and cab_cat_tree_id = ?"
                    + " and cab_category_id = ?"
                    + " and cab_name = ?"
                    + " and cab_version_id = ?"
                    + " and cab_next_version_id = ?";
            prep_upd = conn.prepareStatement(stmt);
            stmt =
                "select "
                    + column
                    + " from "
                    + table
                    + " where cab_company_id = ?"
                    + " and cab_cat_tree_id = ?"
                    + " and cab_category_id = ?"
                    + " and cab_name = ?"
                    + " and cab_version_id = ?"
                    + " and cab_next_version_id = ?";
            prep_select_column = conn.prepareStatement(stmt);
        } else if (table.equals("TAUD_ALO_AUDIT_LOG")
            && column.equals("ALO_DESCRIPTION")) {
            params = 4;
            // The timestamp is matched as formatted text, so its token on the key line must be
            // written in the DD-MM-YYYY,HH:MI:SS pattern. The comma keeps the date and time in one
            // space-separated token.
            stmt =
                "update "
                    + table
                    + " set "
                    + column
                    + " = ? where alo_company_id = ? and alo_event_name = ? and "
                    + DBConst.getDateToChar(
                        DBConst.getDateFormatStr(
                            "alo_timestamp",
                            "DD-MM-YYYY,HH:MI:SS"))
                    + " = ? and alo_user_id = ?";
            prep_upd = conn.prepareStatement(stmt);
            stmt =
                "select "
                    + column
                    + " from "
                    + table
                    + " where alo_company_id = ? and alo_event_name = ? and "
                    + DBConst.getDateToChar(
                        DBConst.getDateFormatStr(
                            "alo_timestamp",
                            "DD-MM-YYYY,HH:MI:SS"))
                    + " = ? and alo_user_id = ?";
            prep_select_column = conn.prepareStatement(stmt);
        } else if (table.equals("TPOR_P2I_PO_ITEM") && column.equals("P2I_VALUE")) {
            // Four keys, with the line number and name as the third and fourth tokens.
            params = 4;
            stmt =
                "update "
                    + table
                    + " set "
                    + column
                    + " = ? where p2i_company_id = ? and p2i_po_id = ? and "
                    + "p2i_line_number = ? and p2i_name = ?";
            prep_upd = conn.prepareStatement(stmt);
            stmt =
                "select "
                    + column
                    + " from "
                    + table
                    + " where p2i_company_id = ? and p2i_po_id = ? and "
                    + "p2i_line_number = ? and p2i_name = ?";
            prep_select_column = conn.prepareStatement(stmt);
        } else {
            System.err.println("FOO");
            throw new AustinException();
        }

    }

    /**
     * Reads the row keyed by the space-separated values on the line, and
     * writes back its column value un-escaped.
     */
    private void processrowid(String table, String column, String line)
        throws Exception {

        // Keys fill parameters 1..params of the select, read from the start of the line, so tokens
        // after the last key are ignored.
        for (int i = 0; i < params; i++) {
            prep_select_column.setString(i + 1, getNthString(line, i + 1));
        }

        String[][] res;

        try {
            // A failing query is rethrown with the line attached, which stops the run and makes
            // doit roll back.
            res = executeQuery(prep_select_column);
        } catch (Exception e) {
            System.err.println(
                "\t\t\t!!! ROW NOT FOUND for line = \"" + line + "\"");
            e.printStackTrace(System.err);
            throw new AustinException(
                "\t\t\t!!! ROW NOT FOUND for line = \"" + line + "\"",
                e);
        }

        // Only the first column of the first row is used; an empty result means the keys matched
        // no row.
        if (res.length > 0 && res[0].length > 0) {
            // The un-escaped value takes parameter 1, and the same keys shift to parameters
            // 2..params+1, matching the update's SET-before-WHERE order.
            prep_upd.setString(1, unEscapeForMigration(res[0][0]));
            for (int i = 0; i < params; i++) {
                prep_upd.setString(i + 2, getNthString(line, i + 1));
            }
            int result = prep_upd.executeUpdate();
            // Exactly one row must change. Zero or several means the keys do not identify one row,
            // and the exception makes doit roll back the table.
            if (result != 1) {
                System.err.println(
                    "\t\t\t!!! FAILURE UPDATING for line = \""
                        + line
                        + "\"");
                throw new AustinException(
                    "\t\t\t!!! FAILURE updating for line = \""
                        + line
                        + "\"");
            }
        } else {
            System.err.println("\t\t\t!!! ROW NOT FOUND for line = \"" + line + "\"");
            throw new AustinException(
                "\t\t\t!!! ROW NOT FOUND for line = \"" + line + "\"");

        }

    }

    /**
     * Replaces each listed decimal reference &#N; with the single character whose code is N, one
     * replace pass per reference in the order shown. References not in this list are left as they
     * are.
     */
    private String unEscapeForMigration(String dbValue) {
        String s = dbValue;

        s =
            StringUtils.replaceString(
                s,
                "&#8364;",
                new String(new char[] {8364}));
        s =
            StringUtils.replaceString(
                s,
                "&#8218;",
                new String(new char[] {8218}));
        s =
            StringUtils.replaceString(
                s,
                "&#402;",
                new String(new char[] {402}));
        s =
            StringUtils.replaceString(
                s,
                "&#8222;",
                new String(new char[] {8222}));
        s =
            StringUtils.replaceString(
                s,
                "&#8230;",
                new String(new char[] {8230}));
        s =
            StringUtils.replaceString(
                s,
                "&#8224;",
                new String(new char[] {8224}));
        s =
            StringUtils.replaceString(
                s,
                "&#8225;",
                new String(new char[] {8225}));
        s =
            StringUtils.replaceString(
                s,
                "&#710;",
                new String(new char[] {710}));
        s =
            StringUtils.replaceString(
                s,
                "&#8240;",
                new String(new char[] {8240}));
        s =
            StringUtils.replaceString(
                s,
                "&#352;",
                new String(new char[] {352}));
        s =
            StringUtils.replaceString(
                s,
                "&#8249;",
                new String(new char[] {8249}));
        s =
            StringUtils.replaceString(
                s,
                "&#338;",
                new String(new char[] {338}));
        s =
            StringUtils.replaceString(
                s,
                "&#381;",
                new String(new char[] {381}));
        s =
            StringUtils.replaceString(
                s,
                "&#8216;",
                new String(new char[] {8216}));
        s =
            StringUtils.replaceString(
                s,
                "&#8217;",
                new String(new char[] {8217}));
        s =
            StringUtils.replaceString(
                s,
                "&#8220;",
                new String(new char[] {8220}));
        s =
            StringUtils.replaceString(
                s,
                "&#8221;",
                new String(new char[] {8221}));
        s =
            StringUtils.replaceString(
                s,
                "&#8226;",
                new String(new char[] {8226}));
        s =
            StringUtils.replaceString(
                s,
                "&#8211;",
                new String(new char[] {8211}));
        s =
            StringUtils.replaceString(
                s,
                "&#8212;",
                new String(new char[] {8212}));
        s =
            StringUtils.replaceString(
                s,
                "&#732;",
                new String(new char[] {732}));
        s =
            StringUtils.replaceString(
                s,
                "&#8482;",
                new String(new char[] {8482}));
        s =
            StringUtils.replaceString(
                s,
                "&#353;",
                new String(new char[] {353}));
        s =
            StringUtils.replaceString(
                s,
                "&#8250;",
                new String(new char[] {8250}));
        s =
            StringUtils.replaceString(
                s,
                "&#339;",
                new String(new char[] {339}));
        s =
            StringUtils.replaceString(
                s,
                "&#382;",
                new String(new char[] {382}));
        s =
            StringUtils.replaceString(
                s,
                "&#376;",
                new String(new char[] {376}));

        return s;
    }

    /**
     * Positions are 1-based, so which=1 returns the first token.
     */
    private String getNthString(String line, int which)
        throws AustinException {

        return getNthString(line, which, 0);
    }

    /**
     * Returns the which-th (1-based) space-separated token starting at from_index.
     */
    private String getNthString(String line, int which, int from_index)
        throws AustinException {

        // Zero or negative positions are rejected.
        if (which <= 0)
            throw new AustinException("could not find this string");

        // Base case: the token runs to the next space, or to the end of the line when no space
        // follows.
        if (which == 1) {
            int tmp = line.indexOf(" ", from_index);
            if (tmp == -1)
                return line.substring(from_index);
            else
                return line.substring(from_index, tmp);
        } else {
            // Each step moves past one space. For line a b c and which=2, the space at 1 leads to
            // a search from 2, where the space at 3 gives b. Two spaces in a row yield an empty
            // token, and too few tokens throw.
            int tmp = line.indexOf(" ", from_index);
            if (tmp == -1)
                throw new AustinException("could not find this string");
            else
                return getNthString(line, which - 1, tmp + 1);
        }
    }

    /**
     * Wraps readLine so IO failures surface as AustinException; returns null at end of file.
     */
    private String getNextLine(BufferedReader file) throws AustinException {
        try {
            String line = file.readLine();
            return line;

        } catch (IOException e) {
            e.printStackTrace(System.err);
            throw new AustinException(e);
        }
    }

    /**
     * Skips lines until one contains the identifier and returns the text
     * following the identifier's length; null at end of file.
     */
    private String getValue(BufferedReader file, String identifier_text)
        throws AustinException {
        // The value is cut at the identifier's length from the start of the line, so the tag is
        // expected at the start even though the match is found anywhere in the line.
        String tablename = "";
        // Loops until a non-empty remainder or end of file; a matching line with nothing after the
        // identifier is skipped like any other line.
        while (tablename != null && (tablename.equals(""))) {
            String tmp = getNextLine(file);
            if (tmp == null)
                tablename = null;
            else if (tmp.indexOf(identifier_text) != -1)
                tablename = tmp.substring(identifier_text.length());
            else
                continue;
        }
        return tablename;
    }

    public static void main(String argv[]) throws AustinException {
        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        // Defaults to scan.err under the directory named by the TOP system property when the
        // argument is absent.
        String file = StringUtils.checkString(
            (String) hmParameters.get("char_exception_file"),
            System.getProperty("TOP") + "/src/db/schema/migration/scan.err");

        try {
            BufferedReader file_to_parse =
                new BufferedReader(new FileReader(file));
            CharsetMigrationUnEscape cm = new CharsetMigrationUnEscape();
            cm.doit(file_to_parse);
        } catch (Exception e) {
            System.err.println(
                "Usage:\n\t$JAVA_RT common.setup.CharsetMigrationUnEscape "
                    + "-char_exception_file=<FULL_PATH_FILE>");
            e.printStackTrace(System.err);
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Deletes duplicate ITA rows where ita_version_id <= ita_next_version_id,
     * keeping one row per key, and checks the number of deleted rows.
     */
    private void cleanupItaGoodRows()
        throws SQLException, AustinException {

        System.err.println("Cleanup of ITA usable duplicates started");

        // Counts groups of identical rows, value string included, among rows whose version id does
        // not exceed the next version id. The number of result rows is the number of duplicate
        // groups.
        String stmt = " select                                       count(*)                                     from ita                                     where ita_version_id <= ita_next_version_id  group by ita_company_id,                     ita_catalog_id,                              ita_item_id,                                 ita_node_id,                                 ita_version_id,                              ita_next_version_id,                         ita_value_string                             having count(*) > 1                         ";

        String[][] res = ctx.getDBContext().executeQuery(stmt);

        int distinct_rows = res.length;

        System.err
            .println("distinct_rows is [" + distinct_rows + "]");

        // The nested sum totals the rows in those groups as one row; with no groups it is null,
        // which is read as 0 below.
        stmt = "select                                        sum(count(*))                                 from ita                                      where ita_version_id <= ita_next_version_id   group by ita_company_id,                      ita_catalog_id,                               ita_item_id,                                  ita_node_id,                                  ita_version_id,                               ita_next_version_id,                          ita_value_string                              having count(*) > 1                           ";

        res = ctx.getDBContext().executeQuery(stmt);

        int total_rows = res[0][0] == null ? 0 : Integer.parseInt(res[0][0]);

        System.err.println("total_rows is [" + total_rows + "]");

        // A row is deleted when an identical row with a larger rowid exists, so the copy with the
        // largest rowid survives; null value strings count as equal.
        stmt = " delete from ita t1                                       where exists                                             (select                                                  1                                                        from ita t2                                              where t2.ita_item_id = t1.ita_item_id                    and t2.ita_company_id = t1.ita_company_id                and t2.ita_catalog_id = t1.ita_catalog_id                and (t2.ita_value_string = t1.ita_value_string                or t2.ita_value_string is null                          and t1.ita_value_string is null)                     and t2.ita_node_id = t1.ita_node_id                      and t2.ita_version_id = t1.ita_version_id                and t2.ita_next_version_id = t1.ita_next_version_id      and t2.ita_version_id <= t2.ita_next_version_id          and t1.ita_version_id <= t1.ita_next_version_id          and t1.rowid < t2.rowid)                               ";

        int deleted_rows = ctx.getDBContext().executeUpdate(stmt);

        System.err.println(
            "deleted_rows is [" + deleted_rows + "]");

        // For example, groups of 3 and 2 copies give total 5 and distinct 2, so 3 rows must go,
        // leaving one per group.
        System.err.println(
            "Cleanup of ITA usable duplicates: "
                + "need to delete "
                + total_rows
                + " - "
                + distinct_rows
                + " = "
                + (total_rows - distinct_rows)
                + "rows , actually deleted "
                + deleted_rows
                + " rows");

        // A mismatch throws out of doit before its commit, so these deletes are not committed
        // there.
        if (total_rows - distinct_rows != deleted_rows) {
            throw new AustinException("deleted inconsistent # of rows");
        }

        System.err.println("Cleanup of ITA usable duplicates SUCCESSFUL");

    }

    /**
     * Deletes duplicate ITA rows where ita_version_id > ita_next_version_id,
     * keeping one row per key, and checks the number of deleted rows.
     */
    private void cleanupItaVersionDeletedRows()
        throws SQLException, AustinException {

        System.err.println("Cleanup of ITA useless duplicates started");

        // Same steps for rows whose version id exceeds the next version id. The value string is
        // not part of the key here, so rows that differ only in value still count as duplicates.
        String stmt = " select                                       count(*)                                     from ita                                     where ita_version_id > ita_next_version_id  group by ita_company_id,                     ita_catalog_id,                              ita_item_id,                                 ita_node_id,                                 ita_version_id,                              ita_next_version_id                         having count(*) > 1                         ";

        String[][] res = ctx.getDBContext().executeQuery(stmt);

        int distinct_rows = res.length;

        System.err
            .println("distinct_rows is [" + distinct_rows + "]");

        stmt = "select                                        sum(count(*))                                 from ita                                      where ita_version_id > ita_next_version_id   group by ita_company_id,                      ita_catalog_id,                               ita_item_id,                                  ita_node_id,                                  ita_version_id,                               ita_next_version_id                          having count(*) > 1                           ";

        res = ctx.getDBContext().executeQuery(stmt);

        int total_rows = res[0][0] == null ? 0 : Integer.parseInt(res[0][0]);

        System.err.println("total_rows is [" + total_rows + "]");

        // The delete likewise ignores the value string, matching the counts above.
        stmt = " delete from ita t1                                       where exists                                             (select                                                  1                                                        from ita t2                                              where t2.ita_item_id = t1.ita_item_id                    and t2.ita_company_id = t1.ita_company_id                and t2.ita_catalog_id = t1.ita_catalog_id                and t2.ita_node_id = t1.ita_node_id                      and t2.ita_version_id = t1.ita_version_id                and t2.ita_next_version_id = t1.ita_next_version_id      and t2.ita_version_id > t2.ita_next_version_id          and t1.ita_version_id > t1.ita_next_version_id          and t1.rowid < t2.rowid)                               ";

        int deleted_rows = ctx.getDBContext().executeUpdate(stmt);

        System.err.println(
            "deleted_rows is [" + deleted_rows + "]");

        System.err.println(
            "Cleanup of ITA useless duplicates: "
                + "need to delete "
                + total_rows
                + " - "
                + distinct_rows
                + " = "
                + (total_rows - distinct_rows)
                + "rows , actually deleted "
                + deleted_rows
                + " rows");

        // The same consistency check as the first pass, run before doit commits.
        if (total_rows - distinct_rows != deleted_rows) {
            throw new AustinException("deleted inconsistent # of rows");
        }

        System.err.println("Cleanup of ITA useless duplicates SUCCESSFUL");
    }

    /**
     * Runs the prepared query and returns all rows as strings.
     */
    private static String[][] executeQuery(PreparedStatement prep)
        throws SQLException {

        // Every column of every row is read as a string. No rows gives an empty array, which
        // processrowid treats as row not found.
        ArrayList al = new ArrayList(100);
        ResultSet rs = null;

        try {
            rs = prep.executeQuery();

            ResultSetMetaData rsmd = rs.getMetaData();
            int nbColumns = rsmd.getColumnCount();

            while (rs.next()) {
                String[] row = new String[nbColumns];
                for (int i = 0; i < nbColumns; i++) {
                    row[i] = rs.getString(i + 1);
                }
                al.add(row);
            }
            return (String[][]) al.toArray(new String[0][0]);

        } catch (SQLException e) {
            throw e;
        } finally {
            // Only the result set is closed; the statement stays open for the next key line.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
    }

}
