/*
 * Script operation that evaluates its single argument to a GenCtgVerVersion record and returns
 * that record's name.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetVersionNameOperation extends COperation
{
  protected IOperation m_iopVersion = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The argument is kept unevaluated and run on each _invoke. No database context is fetched,
    // because the name comes straight from the record.
    m_iopVersion = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    GenCtgVerVersion version = (m_iopVersion==null)?null:(GenCtgVerVersion)m_iopVersion.invoke(hmContext);
    return version.getName();
  }
}
