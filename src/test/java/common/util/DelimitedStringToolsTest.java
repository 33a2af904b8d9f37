/*
 * Checks two things. First, CSV text built by DelimitedStringTools splits back into the same
 * values with CSVParser. Second, fixInStatementMaxExpression builds SQL IN clauses: long id lists
 * become OR-joined groups, an empty list gets a NULL list, string keys are quoted, and pre-quoted
 * literals are kept whole.
 */
package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.parsing.CSVParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class DelimitedStringToolsTest {

  @Test
  public void buildCSVIsReadBackByCSVParser() throws Exception {
    // Each awkward case must survive quoting and come back as the same six fields: empty fields at
    // both ends, a comma, embedded double quotes and a newline.
    String[] values = { "", "plain", "a,b", "say \"hi\"", "two\nlines", "" };
    String line = DelimitedStringTools.buildCSV(values);
    // The trailing newline gives the parser a complete last line to read.
    CSVParser parser = new CSVParser(new BufferedReader(new StringReader(line + "\n")));
    assertEquals(Arrays.asList(values), Arrays.asList(parser.splitLine()));
  }

  @Test
  public void longInListIsSplitIntoOredLists() {
    // With 2500 ids the expected text has groups of 1000: 0..999, 1000..1999 and 2000..2499. That
    // makes three parts when split on " OR ", and the whole is wrapped in one pair of parentheses.
    int[] ids = new int[2500];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = i;
    }
    String expr = DelimitedStringTools.fixInStatementMaxExpression("itm_id in", ids, false);
    assertTrue(expr, expr.startsWith("(itm_id in (0,1,"));
    assertEquals(3, expr.split(" OR ").length);
    assertTrue(expr, expr.contains("999) OR itm_id in (1000,") && expr.endsWith(",2499))"));
    // An empty array still yields valid SQL; "in (NULL)" matches no row.
    assertEquals("itm_id in (NULL)", DelimitedStringTools.fixInStatementMaxExpression("itm_id in", new int[0], false));
  }

  @Test
  public void inListValuesAreQuotedOrKeptWhole() {
    ArrayList keys = new ArrayList(Arrays.asList(new String[] { "O'Brien", "a,b" }));
    // Each key is single-quoted with embedded quotes doubled, so O'Brien becomes 'O''Brien', and
    // the comma inside "a,b" does not split it.
    assertEquals("cat_primary_key in ('O''Brien','a,b')",
        DelimitedStringTools.fixInStatementMaxExpression("cat_primary_key in", keys, false, true));
    // already quoted literals keep their commas
    assertEquals("spa_value in ('en_US','x,y',3)",
        DelimitedStringTools.fixInStatementMaxExpression("spa_value in", "'en_US','x,y',3", false));
  }
}
