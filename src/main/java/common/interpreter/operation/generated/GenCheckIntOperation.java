package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** first argument is the object that can be a string */
public class GenCheckIntOperation extends COperation {

  /** the original that could be an int */
  protected IOperation		m_iopOOrig	= null;
  /** the alternate to assume if original is not an int */
  protected IOperation		m_iopNAlt	= null;

  protected void _init( ArrayList args )
      throws AustinException {
		m_iopOOrig = (IOperation)args.get(0);
		m_iopNAlt = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {

    // A null original is passed on as the string "null" by the concatenation below.
    Object oOrig = ( m_iopOOrig != null ) ? m_iopOOrig.invoke( hmContext ) : null ;
    Integer nAlt =  ( m_iopNAlt != null ) ? (Integer)m_iopNAlt.invoke( hmContext ) : null ;

    // The alternate must evaluate to an Integer; a null one fails on intValue(), and another type
    // fails the cast above.
    return new Integer( StringUtils.checkInt(""+oOrig, nAlt.intValue()) );
  }
}
