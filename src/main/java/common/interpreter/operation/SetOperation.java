package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SetOperation class is responsible for setting a value in a HashMap.
 */
public class SetOperation
    extends COperation {

  private final static String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SetOperation.java#1 $";
  private final static String cvsTagName = "$Name$";

  public final static String copyright =
      "Licensed Material - Property of Example Software , 5724-I68. (C) Copyright Example Software 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with Example Software.";

  /**
   * Pass as bCreate to have the variable created rather than set.
   */
  public static final boolean B_CREATE = true;

  String m_sObjName;

  IOperation m_iop;
  boolean m_bCreate;

  /**
   * Defaults to setting the variable, not creating it.
   */
  public SetOperation(
      String sObjName, IOperation iop) throws AustinException {
    this (sObjName, iop, false);
  }

  public SetOperation(
      String sObjName, IOperation iop, boolean bCreate) throws AustinException {
    m_alChildren = new ArrayList();
    m_alChildren.add (iop);
    m_sObjName = sObjName;
    m_iop = iop;
    m_bCreate = bCreate;
  }

  /**
   * Set a context variable from an operation
   *
   * @param hmContext The HashMap containing the old context variables.
   * @return The result of the operation (same as assigned to sObj)
   * @throws AustinException Raised when unable to set the context variable.
   */
  protected Object _invoke (HashMap hmContext) throws AustinException
  {
    Object objValue = m_iop.invoke (hmContext);
    // The value is evaluated first in both cases, so an evaluation error leaves the variable
    // untouched. bCreate selects createVariable over setVariable.
    if (m_bCreate) {
      createVariable (hmContext, m_sObjName, objValue);
    }
    else {
      setVariable (hmContext, m_sObjName, objValue);
    }

    // The assigned value is returned to the caller.
    return objValue;
  }

}
