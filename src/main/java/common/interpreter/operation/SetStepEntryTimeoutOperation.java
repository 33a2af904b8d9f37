/*
 * Sets the deadline of one entry at one workflow step inside a collaboration area, as a script
 * operation. _init stores four child operations in order: collaboration area, entry, step path
 * string and date. _invoke evaluates them in that order and resolves the step path against the
 * area's workflow to get its id. Then, while holding the entry's master lock, it loads the
 * matching collaboration-area entry row and writes the new deadline back. The result is
 * Boolean.TRUE when no exception occurs, even when no matching row exists, and Boolean.FALSE when
 * one is caught inside the locked section.
 */
package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWflCaeCollAreaEntry;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;
import common.util.Checks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** SetStepEntryTimeoutOperation - setStepEntryTimeout(ICollaborationArea, IEntry, "path", new Date())  
*/
public class SetStepEntryTimeoutOperation extends COperation { 
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: /cvs/repo/common/src/java/common/interpreter/operation/Attic/SetStepEntryTimeoutOperation.java,v 1.1.2.1 2003/07/11 23:45:28 jsmith Exp $";
    private static final String cvsTagName = "$Name:  $";

    // Internal member variables
    //
    protected static Logger logger = Logger.getLogger(CollaborationArea.class.getName());

    /**
     * Child operations evaluated on each invoke; all four are set by _init and must be non-null
     * before _invoke runs.
     */
    protected IOperation m_iopColAreaObj = null;
    protected IOperation m_iopEntryObj = null;
    protected IOperation m_iopStepPathObj = null;
    protected IOperation m_iopDateObj = null;
	/**
	 * Keeps the whole argument list passed to _init; _invoke reads only the four fields above.
	 */
	protected ArrayList alParams = new ArrayList();

    /**
     * SetStepEntryTimeoutOperation constructor
     */
    public void _init(ArrayList al) throws AustinException { 
        // Arguments are positional: the list must hold at least four operations, otherwise al.get
        // throws IndexOutOfBoundsException.
        m_iopColAreaObj      = (IOperation)al.get(0);
        m_iopEntryObj        = (IOperation)al.get(1);
        m_iopStepPathObj = (IOperation)al.get(2);
        m_iopDateObj         = (IOperation)al.get(3);
        alParams = al;
    }

    /**
     * SetStepEntryTimeoutOperation
     *
     * @param HashMap hmContext
     * @exception common.error.AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICollaborationArea colArea = (ICollaborationArea)m_iopColAreaObj.invoke(hmContext);
        int caId = colArea.getId();

        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry entry = (IEntry)m_iopEntryObj.invoke(hmContext);
        int iEntryId = entry.getId();

        String stepPath = (String)m_iopStepPathObj.invoke(hmContext);
        // The step path string is resolved within the area's workflow, so the workflow id is
        // passed along; the numeric id, not the string, is the key used for the row lookup below.
        IStepAtPath steppath = new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId());
        int iStepAtPathId = steppath.getId();

        Date timeoutDate = (Date)m_iopDateObj.invoke(hmContext);

        // Acquire lock on the entry for the duration of this routine
        ctx.getLockMgr().acquireMasterLock(entry.getLockEntityType(), 
        	                               entry.getId(), 
        	                               true);
        // The lock is taken before this try, so the finally below releases it only once it is
        // held; failures while evaluating the arguments above happen before locking and propagate
        // as exceptions instead of returning FALSE.
        try{
            System.out.println("SetStepEntryTimeoutOperation, colArea="+colArea.getName()+", entry="+iEntryId+", stepPath="+stepPath+", timeoutDate="+timeoutDate);
            // The row is keyed by company, collaboration area, step path id and entry id; when the
            // lookup returns null, nothing is written and the method still returns TRUE.
            GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx.getCompanyId(), caId, iStepAtPathId, iEntryId);
            if(caeDb != null){
                System.out.println("SetStepEntryTimeoutOperation, caeDb="+caeDb );
                Date old = caeDb.getDeadline();
                caeDb.setDeadline(timeoutDate);
                // When the row had no deadline before, its deadline step path id is also reset to
                // Checks.PATH_ID_DEFAULT_VALUE; an existing deadline is simply overwritten and its
                // deadline step path id is left as it was.
                if(old == null)
                {
                   System.out.println("SetStepEntryTimeoutOperation, found null deadline, setting CA to be deadline source");
                   caeDb.setDeadlineStepPathId(Checks.PATH_ID_DEFAULT_VALUE); 
                } 
                else
                {
                   System.out.println("SetStepEntryTimeoutOperation, found prior deadline="+old);
                } 
                // Persists the changed row while the entry lock is still held, since the lock is
                // released only in the finally block.
                GenWflCaeCollAreaEntryTable.updateDeadline(ctx, caeDb);
            }
        }catch(Exception e){
		    e.printStackTrace(System.err);
			logger.error("*** setStepEntryTimeout CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** ="+e);
            // Any exception from the lookup or update is logged and turned into Boolean.FALSE
            // rather than propagated; the finally block still releases the lock.
            return Boolean.FALSE;
		}finally {
			// Release the lock
			ctx.getLockMgr().releaseMasterLockForThread(entry.getLockEntityType(), 
				                                        entry.getId());
		}
        return Boolean.TRUE;
    }
    
	
}
