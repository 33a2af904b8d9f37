/*
 * Moves a set of workflow entries from one collaboration area to another area, named at call time,
 * by posting a move event to the workflow manager. _init takes the source area, entry set and
 * destination name operations from argument positions 0 to 2. _invoke evaluates them, takes the
 * entry ids, and posts a MoveToOtherCollaborationAreaEvent through the AustinContext stored in the
 * script context. It returns Boolean.TRUE after a successful post and Boolean.FALSE when building
 * or posting the event throws.
 */
package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class MoveEntriesToColAreaOperation extends COperation {

	public static final String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$" + "Header" + "$";

	private static final String cvsTagName = "$" + "Name:  $";

	/**
	 * The logger is named after the collaboration area class. That class is looked up by name once
	 * and cached in collaborationAreaClass, and if it cannot be loaded, class initialisation fails
	 * with NoClassDefFoundError.
	 */
	protected static Logger logger = 
		Logger.getLogger((MoveEntriesToColAreaOperation.collaborationAreaClass == null ?
			(MoveEntriesToColAreaOperation.collaborationAreaClass =
				classForName("com.ibm.ccd.workflow.common.CollaborationArea")) :
				MoveEntriesToColAreaOperation.collaborationAreaClass)
			.getName());
	protected IOperation m_iopSourceColAreaObj;
	protected IOperation m_iopEntrySetObj;
	protected IOperation m_iopDropNotCheckinObj;
	protected IOperation m_iopDestColAreaNameObj;
	protected IOperation m_iopDestWflStepPathObj;

	protected ArrayList alParams = new ArrayList();

	public void _init(ArrayList al) throws AustinException {

			m_iopSourceColAreaObj = (IOperation) al.get(0);
        
			m_iopEntrySetObj = (IOperation) al.get(1);
			m_iopDestColAreaNameObj = (IOperation) al.get(2);

			alParams = al;
			

	}

		protected Object _invoke(HashMap context) throws AustinException {
			boolean result = true;
			ICollaborationArea colArea = (ICollaborationArea) m_iopSourceColAreaObj.invoke(context);
			IEntrySet entrySet = (IEntrySet) m_iopEntrySetObj.invoke(context);
			// The arguments are evaluated and the ids taken before the try. A failure here
			// propagates as an exception instead of producing a false result.
			int[] entryIds = entrySet.getIdSource().getIds();
			String destColAreaName = (String) m_iopDestColAreaNameObj.invoke(context);
		
			
			AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);
            
			// Only exceptions raised inside this block, including one from a null context object
			// or workflow manager, become a false return value.
			try {
                System.out.println("colArea="+colArea.getName()+", entrySet.size="+entrySet.getSize()+", destColAreaName="+destColAreaName);
				MoveToOtherCollaborationAreaEvent moveEvt = new MoveToOtherCollaborationAreaEvent(colArea, entryIds, destColAreaName, null);
				ctx.getWorkflowMgr().postEvent(moveEvt);
			} catch (Exception e) {
				e.printStackTrace(System.err);
				logger.error("*** moveEntriesToColAreaOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
				return Boolean.FALSE;
			}

			return new Boolean(result);          


		}

	static Class collaborationAreaClass;
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so this
	 * helper can be called from the static logger initialiser.
	 */
	static Class classForName(String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
