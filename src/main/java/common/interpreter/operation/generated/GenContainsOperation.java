package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** first argument is the string we're checking for match against the string
that could contain the match */
public class GenContainsOperation extends COperation {

  /** the string that could contain the match */
  protected IOperation		m_iopS		= null;
  /** the string to match against */
  protected IOperation		m_iopSMatch		= null;

  protected void _init( ArrayList args )
      throws AustinException {
  m_iopS = (IOperation)args.get(0);
  m_iopSMatch = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {

    // Argument 0 is the text searched in and argument 1 the text searched for, so the order
    // matters.
    String s = ( m_iopS != null ) ? (String)m_iopS.invoke( hmContext ) : null ;
    String sMatch = ( m_iopSMatch != null ) ? (String)m_iopSMatch.invoke( hmContext ) : null ;

    // An empty match string is always found, since indexOf returns 0; a null s or null match
    // throws.
    return new Boolean( s.indexOf( sMatch ) >= 0 ) ;
  }
}
