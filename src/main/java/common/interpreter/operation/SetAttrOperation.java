/*
 * Stores a value under a string key in a `HashMap` that is found or created from the object
 * operand. The constructor records the object, attribute and value operands both as children and
 * as fields. `_invoke` resolves the target map through `getHm` first, then evaluates the key and
 * value, puts the pair and returns the value. `getHm` recurses through nested `GetAttrOperation`
 * operands, creating any missing maps along the chain.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SetAttrOperation class is responsible for setting a value in a HashMap.
 *
 */
public class SetAttrOperation extends COperation
{
  private final static String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SetAttrOperation.java#1 $";
  private final static String cvsTagName = "$Name$";

  public final static String copyright =
      "Licensed Material - Property of Example Software , 5724-I68. (C) Copyright Example Software 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with Example Software.";

  IOperation m_iopObj;

  IOperation m_iopAttr;
  IOperation m_iopValue;

  public SetAttrOperation (
      IOperation iopObj,
      IOperation iopAttr,
      IOperation iopValue) throws AustinException
  {
    m_alChildren = new ArrayList();
    m_alChildren.add (iopObj);
    m_alChildren.add (iopAttr);
    m_alChildren.add (iopValue);
    m_iopObj = iopObj;
    m_iopAttr = iopAttr;
    m_iopValue = iopValue;
  }

  /**
   * Set an attribute of a HashMap object from an operation
   *
   * @param hmContext The HashMap containing the old context variables.
   * @return The value assigned to the attribute
   * @throws AustinException Raised when unable to set the attribute.
   */
  protected Object _invoke (HashMap hmContext)
      throws AustinException
  {
    HashMap hm = getHm (m_iopObj, hmContext);
    // Concatenating with a string turns a null result into "null", so `sObjAttr` is never null and
    // the check below only guards `hm`.
    String sObjAttr =  "" + m_iopAttr.invoke (hmContext);

    Object value = m_iopValue.invoke (hmContext);
    if (null != sObjAttr && null != hm)
      hm.put (sObjAttr, value);

    return value;
  }

  /**
   * For a `GetOperation`, an absent variable is created as an empty map in the context. For a
   * `GetAttrOperation`, the parent map is resolved recursively and the child map under the string
   * form of the attribute is fetched or created. For example, reading attribute c of attribute b
   * of variable a creates a and a's b entry when missing. Any other operand is invoked and must
   * yield a `HashMap` or null.
   */
  public HashMap getHm (
      IOperation iop, HashMap hmContext)
      throws AustinException
  {
    HashMap hm = null;

    if (iop instanceof GetOperation)
    {
      String sObjName = ( (GetOperation) iop).getObjName();
      hm = (HashMap) getVariable (hmContext, sObjName);
      if (null == hm)
      {
        hm = new HashMap();
        setVariable (hmContext, sObjName, hm);
      }
    }
    else if (iop instanceof GetAttrOperation)
    {
      HashMap subHm = getHm (((GetAttrOperation) iop).getObj (), hmContext);
      IOperation iopAttr = ((GetAttrOperation) iop).getAttr ();
      String sAttrName = "" + iopAttr.invoke (hmContext);
      // An existing entry that is not a `HashMap` makes this cast throw `ClassCastException`; it
      // is never replaced.
      hm = (HashMap) subHm.get (sAttrName);
      if (null == hm)
      {
        hm = new HashMap();
        subHm.put (sAttrName, hm);
      }
    }
    else
    {
      hm = (HashMap) iop.invoke (hmContext);
    }
    return hm;
  }

}
