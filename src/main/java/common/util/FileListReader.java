package common.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a file of tokens separated by spaces or line breaks.
 */
public class FileListReader
{

  public static final String copyright =
      "Licensed Material - Property of ExampleCo , 5724-I68. "
          + "(C) Copyright ExampleCo Corp. 2000, 2004 "
          + "- All Rights Reserved. US Government Users "
          + "Restricted Rights - Use, duplication or disclosure "
          + "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/"
          + "common/util/FileListReader.java#1 $";

  private static final String cvsTagName = "$Name:  $";

  /**
   * Lines are joined with single spaces and the result is split on spaces. Empty tokens, which
   * come from repeated spaces or blank lines, are dropped. For example, "a  b\nc" gives [a, b, c],
   * and an empty file gives an empty array. The reader is closed once the file has been read.
   */
  public static String[] getListFromFile(String sFilePath)
      throws FileNotFoundException, IOException {
    char chDelimiter = ' ';
    StringBuffer sbContent = new StringBuffer();

    boolean bFirst = true;
    BufferedReader reader = new BufferedReader(new FileReader(sFilePath));

    String sLine = null;
    try {
      while ((sLine = reader.readLine()) != null) {
        if (!bFirst) {
          sbContent.append(" ");
        } else {
          bFirst = false;
        }

        sbContent.append(sLine);
      }
    } finally {
      reader.close();
    }

    AustinTokenizer tokenizer =
        new AustinTokenizer(sbContent.toString(), chDelimiter);
    int count = tokenizer.countTokens();

    // count is only a capacity hint, because empty tokens are skipped and the list can end up
    // shorter.
    ArrayList alList = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      String sNext = tokenizer.nextToken();
      if (!(sNext.equals(""))) {
        alList.add(sNext);
      }
    }

    return (String[]) alList.toArray(new String[0]);
  }

  public static void main(String[] argv) {
    try {
      // Expects the file path as the first argument. If it is missing, the resulting exception is
      // caught below and its stack trace printed.
      String sFilePath = argv[0];
      String[] asList = getListFromFile(sFilePath);

      for (int i = 0; i < asList.length; i++) {
        System.out.println("asList[" + i + "] = " + "[" + asList[i] + "]");
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  } // main
}
