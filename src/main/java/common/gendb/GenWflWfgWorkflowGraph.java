/*
 * Holds one workflow graph row: a source step, an exit value and a destination step under cmp and
 * wfl ids. A new object has -1 in each int field and "" as its exit value. Both the constructor
 * and setExitValue pass the exit value through the 200-length check.
 */
package common.gendb;

import common.util.StringUtils;

/**
 Generated implementation class for the transfer object for TWFL_WFG_WORKFLOW_GRAPH table.
 */

public class GenWflWfgWorkflowGraph implements Cloneable
{

  /**
   * A shared zero-length array that can be used wherever an empty result of this type is needed.
   */
  public static final GenWflWfgWorkflowGraph[] EMPTY_ARRAY = new GenWflWfgWorkflowGraph[0];

  //
  // Properties.
  //
  protected int     m_cmpId = -1;
  protected int     m_wflId = -1;
  protected int     m_srcStepId = -1;
  protected String  m_exitValue = "";
  protected int     m_dstStepId = -1;

  //
  // Constructors.
  //

  public GenWflWfgWorkflowGraph()
  {
  }

  public GenWflWfgWorkflowGraph(int cmpId, int wflId, int srcStepId, String exitValue,
                                int dstStepId)
  {
    m_cmpId = cmpId;
    m_wflId = wflId;
    m_srcStepId = srcStepId;
    // The exit value first goes through checkString with an empty-string default and then through
    // the 200-character length check; setExitValue applies only the length check.
    m_exitValue = StringUtils.checkStringLength(StringUtils.checkString(exitValue, ""), 200);
    m_dstStepId = dstStepId;
  }


  //
  // Accessor methods.
  //

  public int getCmpId()
  {
    return m_cmpId;
  }
  public void setCmpId(int cmpId)
  {
    m_cmpId = cmpId;
  }
  public int getWflId()
  {
    return m_wflId;
  }
  public void setWflId(int wflId)
  {
    m_wflId = wflId;
  }
  public int getSrcStepId()
  {
    return m_srcStepId;
  }
  public void setSrcStepId(int srcStepId)
  {
    m_srcStepId = srcStepId;
  }
  public String getExitValue()
  {
    return m_exitValue;
  }
  public void setExitValue(String exitValue)
  {
    m_exitValue = StringUtils.checkStringLength(exitValue, 200);
  }
  public int getDstStepId()
  {
    return m_dstStepId;
  }
  public void setDstStepId(int dstStepId)
  {
    m_dstStepId = dstStepId;
  }

  //
  // Clone method.
  //
  public Object clone()
    throws CloneNotSupportedException
  {
    // A shallow copy; the fields are ints and one String, so the clone and the original share no
    // mutable state.
    return super.clone();
  }

  public String toString()
  {
    return new StringBuffer().
      append("<== object 'GenWflWfgWorkflowGraph'\n").
      append("    m_cmpId = '").append(m_cmpId).append("'\n").
      append("    m_wflId = '").append(m_wflId).append("'\n").
      append("    m_srcStepId = '").append(m_srcStepId).append("'\n").
      append("    m_exitValue = '").append(m_exitValue).append("'\n").
      append("    m_dstStepId = '").append(m_dstStepId).append("'\n").
      append("==>\n").
      toString();
  }
}
