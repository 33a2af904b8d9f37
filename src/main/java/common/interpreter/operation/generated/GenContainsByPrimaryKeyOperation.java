package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** first argument is the object that is <code>IItemSet</code> implementing
(<code>ICatalog</code> or <code>IStepItemView</code>).
	Second argument is a primary key to search for
*/
public class GenContainsByPrimaryKeyOperation extends COperation {

  /** the object that is an IItemSet */
  protected IOperation		m_iopO		= null;
  /** the primary key to search for */
  protected IOperation		m_iopSPrimaryKey		= null;

  protected void _init( ArrayList args )
      throws AustinException {
    m_iopO = (IOperation)args.get(0);
		m_iopSPrimaryKey = (IOperation)args.get(1);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
    Object o = ( m_iopO != null ) ? m_iopO.invoke( hmContext ) : null ;
    String sPrimaryKey = ( m_iopSPrimaryKey != null ) ? (String)m_iopSPrimaryKey.invoke( hmContext ) : null ;

    // ICatalog is tested first so a catalog uses its own containsByPrimaryKey even if it also
    // implements IItemSet.
    if (o instanceof ICatalog) {
    	return new Boolean(((ICatalog)o).containsByPrimaryKey(sPrimaryKey));
    } else if (o instanceof IItemSet) {
    	return new Boolean(((IItemSet)o).containsByPrimaryKey(sPrimaryKey));
    } else {
    	// Any other object, including null, yields false rather than an error.
    	return Boolean.FALSE;
    }


  }
}
