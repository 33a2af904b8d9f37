/*
 * Reads key-value settings once from common.properties, located through SvcUtils.findFileInEtc,
 * into one static Properties object shared by every caller. Lookups fall back to the JVM system
 * property of the same key and then to a caller default. Loading happens during class
 * initialization, which also creates the directory named by tmp_dir, and a load failure ends the
 * JVM. The on/true helpers turn looked-up strings into booleans, and main is a small command line
 * that dumps JVM system properties or prints a fixed version string.
 */
package common.util;

import com.ibm.ccd.admin.util.SvcUtils;

import common.error.AustinException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class Configuration {
  public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/Configuration.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * Shared by all lookups and filled only by loadProps.
   */
  private static Properties m_props = new Properties();
  /**
   * Set only after a successful load, because a failed load exits instead of returning.
   */
  private static boolean m_bPropsLoaded = false;

  static {
    loadProps();
    // make sure the configured temporary directory exists
    String LOCAL_TMP_DIR = getValue("tmp_dir");
    // tmp_dir must resolve through the file or a system property: a null path makes the File
    // constructor throw, which fails class initialization. A directory that already exists is left
    // as it is.
    new File(LOCAL_TMP_DIR).mkdirs();
  }

  /**
   * Synchronized, and rechecks the flag inside the lock, so concurrent first callers read the file
   * only once.
   */
  private synchronized static void loadProps() {
    if (!m_bPropsLoaded) {
      String sAustinPropertiesFileName = SvcUtils.findFileInEtc("common.properties");

      try {
        m_props.load(new FileInputStream(sAustinPropertiesFileName));
      } catch (Exception e) {
        System.err.println("Fatal error. Error loading property file '" + sAustinPropertiesFileName + "'. Exiting");
        // Ends the JVM with a nonzero status on any load failure, so a missing or unreadable file
        // shows as a failure to a calling script.
        System.exit(1);
      }

      m_bPropsLoaded = true;
    }
  }

  public static String getValue(String sKey) {
    return getValue(sKey, null);
  }

  /**
   * Lookup order is the properties file, then the JVM system property, then sDefaultValue; for
   * example a key absent from the file but passed as -Dkey=x returns x. The unlocked flag check
   * only skips the lock once loading is done.
   */
  public static String getValue(String sKey, String sDefaultValue) {
    if (!m_bPropsLoaded) {
      loadProps();
    }

    String sRes = m_props.getProperty(sKey);

    if (null == sRes) {
      sRes = System.getProperty(sKey);
    }

    if (null == sRes) {
      sRes = sDefaultValue;
    }

    return sRes;
  }

  /**
   * With keyRequired false a missing key still yields null; with it true the caller never receives
   * null.
   */
  public static String getValue(String key, boolean keyRequired) throws AustinException {
    // get configuration value based on key
    String result = getValue(key);

    // if key was not found and it is required, throw exception
    if (result == null && keyRequired) {
      throw new AustinException("Key not found: " + key);
    }
    return result;
  }

  private static final String OPTION_DUMP = "dump";
  private static final String OPTION_VERSION = "version";

  public static final void usage() {
    System.err.println("Usage: Congifuration --cmd=dump|version");
    // Exits with status 0, including when reached for a missing or unknown command.
    System.exit(0);
  }

  public static void main(String[] args) {
    HashMap hmParameters = TestUtils.parseInputParameters(args);

    String sCmd = StringUtils.checkString((String) hmParameters.get("cmd"), null);

    if (null == sCmd) {
      usage();
    }

    // dump lists the JVM system properties, not the entries loaded from the properties file.
    if (OPTION_DUMP.equals(sCmd)) {
      Properties sprops = System.getProperties();
      Enumeration keys = sprops.keys();
      String key = "";
      String value = "";
      while (keys.hasMoreElements()) {
        key = (String) keys.nextElement();
        value = sprops.getProperty(key);
        System.out.println("key = " + key + ", value = " + value);
      }
    } else if (OPTION_VERSION.equals(sCmd)) {
      System.out.println("5.2.0.0-IF7#05 ");
    } else {
      usage();
    }
  }

  public static final String LOGIN_TRACKER = "login_tracker";

  public static boolean isProductionRun() {
    return isOptionTrue("production_code");
  }

  /**
   * True only for the value on, ignoring case and surrounding spaces; a missing, empty or other
   * value gives false.
   */
  public static boolean isOptionOn(String sOption) {
    boolean res = false;

    String sValue = StringUtils.checkString(Configuration.getValue(sOption));

    if (null != sValue) {
      if ("on".equalsIgnoreCase(sValue.trim())) {
        res = true;
      }
    }

    return res;
  }

  /**
   * Same rule as isOptionOn but for the word true, so True or " TRUE " count while yes or 1 do
   * not.
   */
  public static boolean isOptionTrue(String sOption) {
    boolean res = false;

    String sValue = StringUtils.checkString(Configuration.getValue(sOption));

    if (null != sValue) {
      if ("true".equalsIgnoreCase(sValue.trim())) {
        res = true;
      }
    }

    return res;
  }
}
