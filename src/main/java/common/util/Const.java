package common.util;

import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Constants shared by the whole code. Nothing here reads Configuration, since Configuration
 * finds its file through CCD_ETC_DIR.
 */
public class Const {

  /** install root, from the TOP system property */
  public static final String TOP = System.getProperty("TOP");

  /** settings root (holding default/ and &lt;svc_name&gt;/), without a trailing slash */
  public static final String CCD_ETC_DIR = getEtcDir();

  /**
   * This runs during static initialisation. TOP is declared above CCD_ETC_DIR, so it is already
   * set here; moved below, it would still be null. An empty TRIGO_ETC_DIR counts as unset. With
   * TOP unset too, the result is "null/etc".
   */
  private static String getEtcDir() {
    String sDir = System.getProperty("TRIGO_ETC_DIR");
    if (null == sDir || "".equals(sDir)) {
      sDir = TOP + "/etc";
    }
    return sDir;
  }

  /** default encoding of the text files the program reads and writes */
  public static final String CHARSET_VALUE = "UTF-8";

  /** first choice of the upload charset lists */
  public static final String FILE_UPLOAD_DEFAULT_CHARSET_VALUE = "UTF-8";
  public static final String FILE_UPLOAD_DEFAULT_CHARSET_NAME = "UTF-8: Eight-bit Unicode Transformation Format (default)";

  /** default charset of script output and syndications */
  public static final String FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE = "UTF-8";

  /**
   * Shared empty arrays, for example as the toArray argument, so that callers need not allocate
   * their own.
   */
  public static final String[] JAVA_LANG_STRING_EMPTY_ARRAY = new String[0];
  public static final String[][] JAVA_LANG_STRING_EMPTY_ARRAY_2D = new String[0][];
  public static final int[] JAVA_LANG_INT_EMPTY_ARRAY = new int[0];
  public static final Object[] JAVA_LANG_OBJECT_EMPTY_ARRAY = new Object[0];

  /** stderr as a PrintWriter, handed to scripts as their out and wrn writers */
  public static final PrintWriter SYSTEM_ERR_PW = new PrintWriter(System.err, true);

  /** plain decimal notation for doubles, never an exponent */
  public static final NumberFormat NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC =
      new DecimalFormat("0.###############", new DecimalFormatSymbols(Locale.US));

  /**
   * Event calendar colours: [0] marks a day with events of several groups, [i+1] the events of
   * EventXML.groups[i].
   */
  public static final String[] colors = {
    "#C0C0C0", "#FF9999", "#99CCFF", "#99FF99", "#FFCC66", "#CC99FF", "#FFFF99", "#66CCCC",
    "#FF99CC", "#CCCC66", "#9999FF", "#FF6666", "#66FF99", "#CC9966", "#99CC66", "#6699CC",
    "#FFCC99", "#CCFFCC", "#CCCCFF", "#FFCCCC", "#99FFFF", "#CC6699", "#669966", "#996699"
  };

  /**
   * Holds one Integer for each value from 0 to 255, built once when the class loads.
   */
  private static final Integer[] INTEGERS = new Integer[256];
  static {
    for (int i = 0; i < INTEGERS.length; i++) {
      INTEGERS[i] = new Integer(i);
    }
  }

  /**
   * INT_0 and INT_1 are the cached instances, so they are the same objects
   * getIntegerConstForint(0) and (1) return.
   */
  public static final Integer INT_0 = INTEGERS[0];
  public static final Integer INT_1 = INTEGERS[1];

  /** Integer for i, shared for small non-negative values */
  public static Integer getIntegerConstForint(int i) {
    // 0 and 255 come from the cache; -1 and 256 get a new Integer on each call, so == between two
    // results holds only in the range.
    if (i >= 0 && i < INTEGERS.length) {
      return INTEGERS[i];
    }
    return new Integer(i);
  }

  public static final String SUPPORT_EMAIL_ADDRESS = "support@localhost";

  /** true makes the script parser reject variables that were never declared (-Dscript_check_variables=true) */
  public static boolean SCRIPT_CHECK_VARIABLES = Boolean.getBoolean("script_check_variables");

  /** name of the setting that turns gzip of document blobs on (default) or off */
  public static final String GZIP_BLOBS = "gzip_blobs";
}
