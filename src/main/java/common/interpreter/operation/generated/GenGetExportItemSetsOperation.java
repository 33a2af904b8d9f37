/*
 * Returns the export item sets stored in the script context under the ITEMS_ENUM key, converted by
 * ScriptUtils.buildHashMapFromArray into a map for script use; it takes no operands, so _init
 * stores nothing.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItemSet;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetExportItemSetsOperation extends COperation  {
  protected void _init(ArrayList al) throws AustinException {
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Local Variables...
    IItemSet[] itemSets = (IItemSet[])getVariable(hmContext, ScriptContextEnum.ITEMS_ENUM.db);

    // Return...
    return ScriptUtils.buildHashMapFromArray(itemSets);
  }

}
