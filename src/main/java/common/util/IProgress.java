package common.util;

/**
 * Progress of a running job, in percent.
 */
public interface IProgress {

  /**
   * The same value that setPercentCompleted writes, read by whoever shows the progress.
   */
  public int getPercentCompleted();

  public void setPercentCompleted(int n);
}
