/*
 * With the DOS flag set, a bare LF is turned into CRLF and an existing CRLF is not doubled.
 */
package common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

  @Test
  public void normalizeWithDosCRLFEndsLinesWithCRLF() {
    assertEquals("a\r\nb\r\n", StringUtils.normalizeCarriageReturnsAndLineFeeds("a\r\nb\n", true));
  }
}
