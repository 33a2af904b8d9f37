package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** first argument is the object that can be a string */
public class GenCheckDoubleOperation extends COperation {

  /** the original that could be a double */
  protected IOperation		m_iopOOrig	= null;
  /** the alternate to assume if original is not a double */
  protected IOperation		m_iopDAlt	= null;

  protected void _init( ArrayList args )
      throws AustinException {
    m_iopOOrig = (IOperation)args.get(0);
    m_iopDAlt = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {

    // A null original becomes the text "null" when concatenated below, which is then checked like
    // any other string.
    Object oOrig = ( m_iopOOrig != null ) ? m_iopOOrig.invoke( hmContext ) : null ;
    Double dAlt = ( m_iopDAlt != null ) ? ScriptUtils.getDouble( m_iopDAlt.invoke( hmContext ) ) : null ;

    // dAlt must be non-null: a missing alternate operation or null result fails with a
    // NullPointerException here.
    return new Double( StringUtils.checkDouble(""+oOrig, dAlt.doubleValue()) );
  }
}
