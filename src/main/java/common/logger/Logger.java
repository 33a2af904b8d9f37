/*
 * Wraps log4j 1.2 loggers and decides where their output goes for the whole JVM. Loading the class
 * gives a root logger that has no appenders a stderr appender at WARN. configureSystem acts only
 * on its first call and replaces that setup with the service's properties file, or the default
 * one, or else a rolling log file under TOP/logs at INFO. Each wrapper forwards to the log4j
 * logger of its name, so wrappers that share a name also share that logger's level and appenders.
 */
package common.logger;

import com.ibm.ccd.admin.util.SvcUtils;

import common.db.QueryXML;
import common.util.Const;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.RollingFileAppender;

/**
 * Logger used throughout the code: a thin wrapper around a log4j 1.2 logger of the same name.
 * Until configureSystem runs, a JVM without any log4j configuration logs warnings and worse to
 * stderr.
 */
public class Logger {

  /**
   * Date and time to the millisecond, priority padded to five characters, thread, logger name,
   * message and newline; every appender this class creates uses it.
   */
  private static final String LAYOUT = "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%t] %c - %m%n";

  /**
   * Set before any other work, so a later call returns at once even if the first call threw.
   */
  private static boolean m_bConfigured = false;

  static {
    org.apache.log4j.Logger root = LogManager.getRootLogger();
    // Runs at class load and adds the stderr fallback only when nothing has given root an appender
    // yet, so an existing log4j setup is kept.
    if (!root.getAllAppenders().hasMoreElements()) {
      root.addAppender(new ConsoleAppender(new PatternLayout(LAYOUT), ConsoleAppender.SYSTEM_ERR));
      root.setLevel(Level.WARN);
    }
  }

  private final org.apache.log4j.Logger m_logger;

  protected Logger(String sName) {
    m_logger = org.apache.log4j.Logger.getLogger(sName);
  }

  public static Logger getLogger(String sName) {
    return new Logger(sName);
  }

  /**
   * Configures log4j once per JVM for the current service: etc/&lt;svc&gt;/log4j.properties or
   * etc/default/log4j.properties when one exists, else one file per service,
   * TOP/logs/&lt;svc_name&gt;/&lt;svc_name&gt;.log, at level INFO.
   */
  public static synchronized void configureSystem() {
    if (m_bConfigured) {
      return;
    }
    m_bConfigured = true;

    String sSvcName = SvcUtils.getCurrentSvcShortName();
    File fSvcProps = new File(Const.CCD_ETC_DIR + "/" + sSvcName + "/log4j.properties");
    File fDefaultProps = new File(Const.CCD_ETC_DIR + "/default/log4j.properties");
    if (fSvcProps.exists()) {
      // The reset comes first so that the stderr fallback or any earlier setup does not stay
      // beside what the file configures; the service file is checked before the default one.
      LogManager.resetConfiguration();
      PropertyConfigurator.configure(fSvcProps.getPath());
      return;
    }
    if (fDefaultProps.exists()) {
      LogManager.resetConfiguration();
      PropertyConfigurator.configure(fDefaultProps.getPath());
      return;
    }

    org.apache.log4j.Logger root = LogManager.getRootLogger();
    try {
      File fLogDir = new File(Const.TOP + "/logs/" + sSvcName);
      // If the directory cannot be made, opening the file below throws and the catch falls back to
      // stderr.
      fLogDir.mkdirs();
      RollingFileAppender appender = new RollingFileAppender(new PatternLayout(LAYOUT),
          new File(fLogDir, sSvcName + ".log").getPath(), true);
      // Rolls at 10 MB and keeps 5 backups, so one service holds at most six files, about 60 MB.
      appender.setMaxFileSize("10MB");
      appender.setMaxBackupIndex(5);
      // The root reference taken above stays valid, because a reset clears the appenders and the
      // level but keeps the same root logger.
      LogManager.resetConfiguration();
      root.addAppender(appender);
    } catch (Exception e) {
      System.err.println("Could not open the log file of service " + sSvcName + ", logging to stderr: " + e);
      LogManager.resetConfiguration();
      root.addAppender(new ConsoleAppender(new PatternLayout(LAYOUT), ConsoleAppender.SYSTEM_ERR));
    }
    // Both fallbacks end here at INFO; the properties-file branches returned earlier and keep
    // whatever level their file sets.
    root.setLevel(Level.INFO);
  }

  public static String getStackTrace(Throwable t) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  public boolean isDebugEnabled() {
    return m_logger.isDebugEnabled();
  }

  public void debug(Object message) {
    m_logger.debug(message);
  }

  public void debug(Object message, Throwable t) {
    m_logger.debug(message, t);
  }

  public void info(Object message) {
    m_logger.info(message);
  }

  public void info(Object message, Throwable t) {
    m_logger.info(message, t);
  }

  public void warn(Object message) {
    m_logger.warn(message);
  }

  public void warn(Object message, Throwable t) {
    m_logger.warn(message, t);
  }

  public void error(Object message) {
    m_logger.error(message);
  }

  public void error(Object message, Throwable t) {
    m_logger.error(message, t);
  }

  public void fatal(Object message) {
    m_logger.fatal(message);
  }

  public void fatal(Object message, Throwable t) {
    m_logger.fatal(message, t);
  }

  /**
   * Logs at the given priority; a null priority logs as an error.
   */
  public void log(Priority priority, Object message) {
    // For example, log(null, "x") writes "x" at ERROR.
    m_logger.log(null == priority ? Level.ERROR : priority, message);
  }

  /**
   * Logs a failed QueryXML statement: its name, its SQL and the parameters it was given.
   */
  public void logDBError(int iStatement, String[] asParams) {
    // An index outside QueryName, such as -1, is logged as the number itself. Each array gets its
    // own bounds check, and a statement that is out of range prints as null.
    String sName = (iStatement >= 0 && iStatement < QueryXML.QueryName.length) ? QueryXML.QueryName[iStatement] : "" + iStatement;
    String sSQL = (iStatement >= 0 && iStatement < QueryXML.statements.length) ? QueryXML.statements[iStatement] : null;
    m_logger.error("Database error in statement " + sName + ":\n" + sSQL + "\nparameters: "
        + (null == asParams ? "none" : Arrays.asList(asParams).toString()));
  }

  /**
   * Logs a failed dynamic SQL statement.
   */
  public void logDBError(String sSQL) {
    m_logger.error("Database error in statement:\n" + sSQL);
  }
}
