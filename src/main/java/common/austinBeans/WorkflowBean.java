/*
 * Wraps an IWorkflow handle behind INamed and adds an optional tag that qualifies the reported
 * type. The workflow comes from the caller or, when only a context is given, from the context's
 * workflow manager. A failure from the manager is swallowed and leaves bean null. getName
 * delegates to the wrapped workflow, so it needs a non-null bean, while getType and getWhichString
 * depend only on the tag.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

//------------------------------------------------------------------------------
//
// CLASS:       WorkflowBean
//
//------------------------------------------------------------------------------
/** 
 *  The WorkflowBean is a wrapper for a workflow.
 *   
 * 	<p> CVS Info:<br>
 *  $Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/WorkflowBean.java#1 $
 * 	<br>
 *  $Name$
 */

public class WorkflowBean
implements INamed {

    // Constants/enums

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/WorkflowBean.java#1 $";
    private static final String cvsTagName =
        "$Name$";

    // Instance variables
    
    IWorkflow   bean;
    String whichBean = null;	

    // Constructors

	public WorkflowBean(AustinContext context) {
	    try {
        // Any exception from getWorkflowMgr or newWorkflow is caught, so construction still
        // succeeds but bean stays null until setBean is called.
        bean = context.getWorkflowMgr().newWorkflow();
    } catch (Exception e) {
        // ignored: bean stays unset
    }
	}

	public WorkflowBean(IWorkflow comp) {
		bean = comp;
	}
	
	public WorkflowBean(IWorkflow comp, String fromFlowDef) {
		// Chaining sets bean first; the tag is then kept only when
		// StringUtils.checkString(fromFlowDef, "") is not the empty string, else whichBean stays
		// null.
		this(comp);
		if (!StringUtils.checkString(fromFlowDef, "").equals("")) {
		    whichBean = fromFlowDef;
		}
	}
	
	/**
	 * @return Returns the bean.
	 */
	public IWorkflow getBean() {
		return bean;
	}
	
	/**
	 * @param object The bean to set.
	 */
	public void setBean(IWorkflow object) {
		bean = object;
	}
	private static final String type = AvailableBeanTypes.TYPE_WORKFLOW;

	public String getType() {
		if (whichBean != null) {
			return type + " " + whichBean;
		}
		return type;
	}
	
	public String getName() {
		// Throws NullPointerException when bean is null, for example after a failed context
		// constructor.
		return bean.getName();
	}
	
    public String  getWhichString() {
        // For a tag "X" this gives "_X"; with no tag it gives the empty string.
        if (whichBean != null) {
            return "_"+whichBean;
        }
        return "";
    }

} // end class
