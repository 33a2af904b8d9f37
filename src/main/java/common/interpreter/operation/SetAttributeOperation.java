/*
 * Writes a string attribute value on a node or spec object. `_init` takes object, name and value
 * operands plus an optional fourth operand that yields a `Boolean`. `_invoke` evaluates all
 * operands, rejects nodes and specs that are not mutable, then adds the value on a mutable node.
 * On a mutable spec it either adds or sets the value, depending on the flag.
 */
package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/*
 SetAttributeOperation() programatically sets an attribute value on an editable node or spec
*/
public class SetAttributeOperation extends COperation {

  private final static String cvsHeader =
     "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SetAttributeOperation.java#1 $";
  private final static String cvsTagName = "$Name$";

  public final static String copyright =
     "Licensed Material - Property of Example Software , 5724-I68. (C) Copyright Example Software 2000, 2004 - All Rights Reserved. " +
     "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
     "Contract with Example Software.";

  IOperation m_iopObj = null;
  IOperation m_iopAttribName = null;
  IOperation m_iopAttribValue = null;
  IOperation m_addToAttr;

  public SetAttributeOperation ()
  {
  }

  protected void _init (ArrayList al)
      throws AustinException
  {
    m_iopObj = (IOperation) al.get (0);
    m_iopAttribName = (IOperation) al.get (1);
    m_iopAttribValue = (IOperation) al.get (2);

    // Without a fourth operand `m_addToAttr` stays null, so `addToAttr` defaults to false.
    if(al.size() > 3)
    {
      m_addToAttr = (IOperation) al.get (3);
    }
  }

  protected Object _invoke (HashMap hmContext)
      throws AustinException
  {
    Object obj = m_iopObj.invoke (hmContext);
    String sAttribName = (String)m_iopAttribName.invoke (hmContext);
    String sAttribValue = (String)m_iopAttribValue.invoke (hmContext);

    boolean addToAttr = false;
    
    if(m_addToAttr != null)
      addToAttr = ((Boolean)m_addToAttr.invoke(hmContext)).booleanValue();

    // Both read-only checks report the same message, whether the object is a node or a spec.
    if((obj instanceof com.ibm.ccd.element.interfaces.INode) && !(obj instanceof IMutableNode))
      throw new common.error.AustinException("Node is not editable");

    if((obj instanceof com.ibm.ccd.element.interfaces.ISpec) && !(obj instanceof IMutableSpec))
      throw new common.error.AustinException("Node is not editable");

    // On a mutable node the flag has no effect: the value is always added, never set.
    if(obj instanceof IMutableNode)
    {

      ((IMutableNode)obj).addToAttributeValues(sAttribName, sAttribValue);
    }
    else if(obj instanceof IMutableSpec)
    {
      if(addToAttr)
        ((IMutableSpec)obj).addToAttributeValues(sAttribName, sAttribValue);
      else
        ((IMutableSpec)obj).setAttributeValue(sAttribName, sAttribValue);
    }

    // Any other object, including null, passes through unchanged, and the operation always returns
    // null.
    return null;
  }

}
