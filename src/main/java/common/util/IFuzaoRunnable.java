package common.util;

/**
 * Work run by a pooled or own thread through FuzaoRunnableAdapter.
 */
public interface IFuzaoRunnable {

  /**
   * The work itself, called by FuzaoRunnableAdapter on the thread that runs it.
   */
  public void fuzaoRun();

  /** name the running thread is registered under */
  public String getRunnableName();
}
