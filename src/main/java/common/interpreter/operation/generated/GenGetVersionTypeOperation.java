/*
 * Script operation that returns the type of a GenCtgVerVersion as display text. The record's
 * stored type name is mapped to its CtgVersionEnum constant, which is then rendered through the
 * database context taken from the script context map.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetVersionTypeOperation extends COperation
{
  protected IOperation m_iopVersion = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // The single argument yields the version record; it is evaluated on each call, after the
    // context has been fetched.
    m_iopVersion = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    GenCtgVerVersion version = (m_iopVersion==null)?null:(GenCtgVerVersion)m_iopVersion.invoke(hmContext);
    return CtgVersionEnum.getEnumFromDbName(version.getType()).toString(ctx);
  }
}
