/*
 * Returns a new, empty EnvObjectContainer on every invoke; it takes no arguments and reads nothing
 * from the script context.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewEnvObjectListOperation extends COperation {

  protected void _init(ArrayList al) throws AustinException {}

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final EnvObjectContainer ctr = new EnvObjectContainer();

    return ctr;
  }
}
