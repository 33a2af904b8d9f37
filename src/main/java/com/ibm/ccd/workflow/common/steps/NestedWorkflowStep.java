/*
 * Holds the definition of another workflow to run as a nested workflow inside this step. The
 * definition row is kept in m_nestedWorkflow and is set by the constructor or by either setter.
 * The integer setter looks the row up within the context's company. The getters go from the row to
 * its id and then to an IWorkflow through Workflow.getById. toString prints the inherited step
 * fields together with the nested definition.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfdWorkflowDefTable;

public class NestedWorkflowStep extends AbstractStep
{

  /*****************************************************************
   *  INSTANCE VARIABLES
   *****************************************************************/
    public static final String copyright = "Licensed Material - Property of Examplesoft "
                                          + ", 5724-I68. "
                                          + "(C) Copyright Examplesoft "
                                          + "2000, 2004 - All Rights Reserved. "
                                          + "US Government Users Restricted Rights"
                                          + " - Use, duplication or disclosure "
                                          + "restricted by GSA ADP Schedule Contract"
                                          + " with Examplesoft.";

    /**
     * CVS Information
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/workflow/common/steps/NestedWorkflowStep.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName ="$Name$"; //$NON-NLS-1$

  /**
   * Null until the constructor or a setter stores a definition. The id and workflow getters
   * dereference it, so they need it to be set.
   */
  private GenWflWfdWorkflowDef m_nestedWorkflow = null;

  /*****************************************************************
   *  METHODS
   *****************************************************************/
  public GenWflWfdWorkflowDef getNestedWorkflowDb() {
    return m_nestedWorkflow;
  }

  public int getNestedWorkflowId() {
    return getNestedWorkflowDb().getId();
  }

  public IWorkflow getNestedWorkflow() {
    int iNestedWflId = getNestedWorkflowId();
    // Resolves the workflow again on every call, because only the definition row is kept.
    return Workflow.getById( m_ctx, iNestedWflId );
  }

  public void setNestedWorkflow( int iWflId ) throws AustinException{
    // Looks up the id only among the definitions of the context's company.
    GenWflWfdWorkflowDef wflDb =
            GenWflWfdWorkflowDefTable.getById( m_ctx, m_ctx.getCompanyId(), iWflId );
    setNestedWorkflow( wflDb );
  }
  public void setNestedWorkflow( GenWflWfdWorkflowDef wflDb ) throws AustinException{
     // Replaces any earlier definition, including with null.
     m_nestedWorkflow = wflDb;
   }


  /**
   * @param wflDb
   * @param ctx
   * @param wfl
   * @param name
   * @throws AustinException
   */
  public NestedWorkflowStep(GenWflWfdWorkflowDef wflDb, AustinContext ctx, IWorkflow wfl, String name)
          throws AustinException {
    super(ctx, wfl, name);
    // Stores the definition only after the superclass constructor has run, so the field starts out
    // set for every instance built this way.
    setNestedWorkflow( wflDb );
  }

  /**
   * The workflow name and id lines call getWorkflow(), so they need the owning workflow to be
   * present.
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("<== object 'NestedWorkflowStep'");
    s.append("\nm_id=").append(getId());
    s.append("\nm_name=").append(getName());
    s.append("\nm_desc=").append(getDesc());
    s.append("\nm_deadline=").append( getDeadline() );
    s.append("\nm_nestedWorkflow").append( getNestedWorkflowDb() );
    s.append("m_exitValues=").append(getExitValues());
    s.append("\nm_hmNextSteps=").append(getNextSteps());
    s.append("\nm_performers=").append(getPerformers());
    s.append("\nm_nodes=").append(getNodes());
    s.append("\nm_entryNotifications=").append(getEntryNotifications());
    s.append("\nm_deadlineNotifications=").append(getDeadlineNotifications());
    s.append("\nm_scriptPath=").append(getScriptPath());
    s.append("\nm_wfl.name=").append(getWorkflow().getName());
    s.append("\nm_wfl.id=").append(getWorkflow().getId());
    s.append("\n==>\n");

    return s.toString();
  }
}
