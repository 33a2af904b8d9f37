package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** indicates if a hash map contains a key or not */
public class GenContainsKeyOperation extends COperation {

  /** the hash map to check if the key provided is in */
  protected IOperation		m_iopHm		= null;
  /** the key to check */
  protected IOperation		m_iopKey		= null;

  protected void _init( ArrayList args )
      throws AustinException {
    m_iopHm = (IOperation)args.get(0);
    m_iopKey = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
    // The first argument must evaluate to a HashMap; a null map fails at containsKey.
    HashMap hm = ( m_iopHm != null ) ? (HashMap)m_iopHm.invoke( hmContext ) : null ;
    Object key = ( m_iopKey != null ) ? m_iopKey.invoke( hmContext ) : null ;

    // A null key is valid for a HashMap and reports whether a null key is stored.
    return new Boolean(hm.containsKey(key));
  }
}
