package common.util;

import common.context.AustinContext;
import common.error.AustinException;

import java.util.HashMap;

/**
 * A job the scheduler can run: created by class name, then executed with its parameters.
 */
public interface IExecutable {

  /**
   * Runs the job; returns true on success.
   */
  public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException;

  /** text reported as the result of the last run */
  public String getReturnValue();

  /** percentage completed */
  public int getProgress();

  /** asks the running job to stop; false if it cannot */
  public boolean _kill();

  /** names of the parameters execute needs */
  public String[] getRequiredParams();

  /** names of the parameters execute adds */
  public String[] getAddedParams();

  /**
   * The only member here that takes a context.
   */
  public String getDescription(AustinContext ctx);
}
