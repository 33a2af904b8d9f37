package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** indicates if a hash map contains a value or not */
public class GenContainsValueOperation extends COperation {

  /** the hash map to check if the value provided is in */
  protected IOperation		m_iopHm		= null;
  /** the value to check */
  protected IOperation		m_iopVal		= null;

  protected void _init( ArrayList args )
      throws AustinException {
    m_iopHm = (IOperation)args.get(0);
    m_iopVal = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
    HashMap hm = ( m_iopHm != null ) ? (HashMap)m_iopHm.invoke( hmContext ) : null ;
    Object val = ( m_iopVal != null ) ? m_iopVal.invoke( hmContext ) : null ;

    return new Boolean(hm.containsValue(val));
  }
}
