/*
 * A Logger whose every shown method has an empty body, with isDebugEnabled returning false, so
 * code handed this logger can log without producing any output.
 */
package common.logger;

import org.apache.log4j.Priority;

/**
 * Logger that discards everything; stands in where a script passes no logger.
 */
public class DummyLogger extends Logger {

  public DummyLogger(String sName) {
    super(sName);
  }

  public boolean isDebugEnabled() {
    // Returning false lets callers that check it skip building debug messages.
    return false;
  }

  public void debug(Object message) {
  }

  public void debug(Object message, Throwable t) {
  }

  public void info(Object message) {
  }

  public void info(Object message, Throwable t) {
  }

  public void warn(Object message) {
  }

  public void warn(Object message, Throwable t) {
  }

  public void error(Object message) {
  }

  public void error(Object message, Throwable t) {
  }

  public void fatal(Object message) {
  }

  public void fatal(Object message, Throwable t) {
  }

  public void log(Priority priority, Object message) {
  }

  /**
   * The database error reports are discarded as well.
   */
  public void logDBError(int iStatement, String[] asParams) {
  }

  public void logDBError(String sSQL) {
  }
}
