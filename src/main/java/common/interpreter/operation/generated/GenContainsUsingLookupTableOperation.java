package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** Returns true if the string s matches a key in the lookup table. */
public class GenContainsUsingLookupTableOperation extends COperation {

  /** the string that could contain the match */
  protected IOperation		m_iopS		= null;
  /** the lookup table to check if the string s is in it or not */
  protected IOperation		m_iopLkp		= null;

  protected void _init( ArrayList args )
      throws AustinException {
    m_iopS = (IOperation)args.get(0);
		m_iopLkp = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {

    // The comparison is exact and case-sensitive against each key; an empty table returns false.
    String s = ( m_iopS != null ) ? (String)m_iopS.invoke( hmContext ) : null ;
    ILookupTable lkp = ( m_iopLkp != null ) ? (ILookupTable)m_iopLkp.invoke( hmContext ) : null ;

    String[] aoKeys = lkp.getKeys();
		for (int i=0;i<aoKeys.length;i++) {
			String sKey = aoKeys[i].toString();
			// A null s throws here once the table has at least one key.
			if (s.equals(sKey)) {
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
  }
}
