/*
 * Adds up the sizes of the item sets stored in the script context under the ITEMS_ENUM key and
 * returns the sum as an Integer; it takes no operands.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItemSet;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetExportItemsCountOperation extends COperation  {
  protected void _init(ArrayList al) throws AustinException {
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Local Variables...
    IItemSet[] itemSets = (IItemSet[])getVariable(hmContext, ScriptContextEnum.ITEMS_ENUM.db);
    int iSize = 0;

    // For example, two sets of sizes 3 and 5 give 8, and an empty array gives 0.
    for (int i=0; i < itemSets.length; i++) {
      iSize += itemSets[i].getSize();
    }

    // Return...
    return new Integer(iSize);
  }

}
