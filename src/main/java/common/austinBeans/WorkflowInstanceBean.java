package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

//------------------------------------------------------------------------------
//
// CLASS:       WorkflowInstanceBean
//
//------------------------------------------------------------------------------
/** 
 *  The WorkflowInstanceBean is a wrapper for a workflow instance.
 *   
 * 	<p> CVS Info:<br>
 *  $Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/WorkflowInstanceBean.java#1 $
 * 	<br>
 *  $Name$
 */

public class WorkflowInstanceBean
implements INamed {

    // Constants/enums

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/WorkflowInstanceBean.java#1 $";
    private static final String cvsTagName =
        "$Name$";

    // Instance variables
    
    IWorkflow   bean;
    String whichBean = null;	

    // Constructors

	private WorkflowInstanceBean(AustinContext context, IWorkflow wfl) {
	    // bean takes the given workflow; if that is null a new workflow is requested from the manager;
	    // any exception leaves bean null.
	    bean = wfl;
	    try {
        if (null == bean) {
	        bean = context.getWorkflowMgr().newWorkflow();
	    }
    } catch (Exception e) {
        // ignored: bean stays unset
    }
	}

	/**
	 * Delegates with the wrapped workflow of wflBean, so wflBean must not be null.
	 */
	public WorkflowInstanceBean(AustinContext context, WorkflowBean wflBean) {
		this(context, wflBean.getBean());
	}
	
	public WorkflowInstanceBean(IWorkflow comp) {
		bean = comp;
	}
	
	/**
	 * whichBean is set only for a non-empty string; null or "" leaves the plain type.
	 */
	public WorkflowInstanceBean(IWorkflow comp, String fromFlowDef) {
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
	private static final String type = AvailableBeanTypes.TYPE_WORKFLOW_INSTANCE;

	/**
	 * With whichBean set the result is the instance type, a space, then whichBean.
	 */
	public String getType() {
		if (whichBean != null) {
			return type + " " + whichBean;
		}
		return type;
	}
	
	/**
	 * Needs a non-null bean; it is null if creation in the private constructor failed or
	 * setBean(null) was called.
	 */
	public String getName() {
		return bean.getName();
	}
	
    /**
     * Gives "_" plus whichBean, or "" when none, for appending to a key.
     */
    public String  getWhichString() {
        if (whichBean != null) {
            return "_"+whichBean;
        }
        return "";
    }
} // end class
