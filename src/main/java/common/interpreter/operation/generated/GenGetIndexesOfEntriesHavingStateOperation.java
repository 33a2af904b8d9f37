/*
 * Finds the positions of work entries in a given state. The first operand yields the work list and
 * the second a state name, which is mapped to a WorkEntryStateEnum by its db name. The matching
 * indexes are copied into a HashMap keyed by their position as a decimal string.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GenGetIndexesOfEntriesHavingStateOperation extends COperation  {
  protected IOperation m_iopWorkList = null;
  protected IOperation m_iopState = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopWorkList = (IOperation)al.get(0);
    m_iopState = (IOperation)al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    IWorkEntryList workList = (m_iopWorkList != null) ? (IWorkEntryList)m_iopWorkList.invoke(hmContext) : null;
    String state = (m_iopState != null) ? (String)m_iopState.invoke(hmContext) : null;

    // Local Variables...
    WorkEntryStateEnum enumFromDbName = WorkEntryStateEnum.getEnumFromDbName(state);
    // When getEnumFromDbName finds no enum for the name, an empty map is returned without
    // consulting the work list; a null index list likewise gives an empty map.
    if (enumFromDbName == null) {
      return new HashMap();
    }
    MultiTypeList indexes = workList.getIndexesOfEntriesHavingState(enumFromDbName);
    if (indexes == null) {
      return new HashMap();
    }

    // Work...
    int size = indexes.size();
    Map scriptingObj = new HashMap(size);

    // For example, indexes [4, 9] become {"0": 4, "1": 9}.
    for (int i=0; i < size; i++) {
      scriptingObj.put(i + "", indexes.get(i));
    }

    // Return...
    return scriptingObj;
  }

}
