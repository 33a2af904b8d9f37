package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** first argument is the object that can be a string */
public class GenCheckStringOperation extends COperation {

  /** the original that could be a String */
  protected IOperation		m_iopOOrig	= null;
  /** the alternate to assume if original is not a string */
  protected IOperation		m_iopSAlt	= null;

  protected void _init( ArrayList args )
      throws AustinException {
  // Both the original (index 0) and the alternate (index 1) are required arguments.
  m_iopOOrig = (IOperation)args.get(0);
  m_iopSAlt = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {

    Object oOrig = ( m_iopOOrig != null ) ? m_iopOOrig.invoke( hmContext ) : null ;
    String sAlt = ( m_iopSAlt != null ) ? (String)m_iopSAlt.invoke( hmContext ) : null ;

    // Unlike the int and double checks, the original is handed over as an object, not concatenated
    // into a string first.
    return StringUtils.checkString( oOrig, sAlt );
  }
}
