/*
 * Returns the result of cloneEntry(true) on the item produced by its single argument operation,
 * cast back to IItem.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** Returns a cloned item */
public class GenCloneItemOperation extends COperation {

  /** the item to clone */
  protected IOperation		m_iopItem	= null;

  protected void _init( ArrayList args )
      throws AustinException {
  // Only the first argument is read; any further ones are ignored.
  m_iopItem = (IOperation)args.get(0);
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
    IItem item = ( m_iopItem != null ) ? (IItem)m_iopItem.invoke(hmContext) : null ;

    IItem clonedItem = (IItem)item.cloneEntry(true);

    		return clonedItem;
  }
}
