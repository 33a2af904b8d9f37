package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.error.AustinException;
import common.locale.AvailableBeanTypes;

//------------------------------------------------------------------------------
//
// CLASS:       WorkflowStepObjectBean
//
//------------------------------------------------------------------------------
/** 
 *  The WorkflowStepObjectBean is a wrapper for a workflow step object;
 *  its name is the path of the step.
 */

public class WorkflowStepObjectBean
implements INamed {

    // Constants/enums

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    // Instance variables
    
    IStepAtPath  bean;	

    // Constructors

	public WorkflowStepObjectBean() {
	    bean = null;
	}

	public WorkflowStepObjectBean(IStepAtPath comp) {
		bean = comp;
	}
	
	
	/**
	 * @return Returns the bean.
	 */
	public IStepAtPath getBean() {
		return bean;
	}
	
	/**
	 * @param object The bean to set.
	 */
	public void setBean(IStepAtPath object) {
		bean = object;
	}
	/**
	 * Shares its type with WorkflowStepBean, so the type alone does not tell the two apart.
	 */
	private static final String type = AvailableBeanTypes.TYPE_WORKFLOW_STEP;

	public String getType() {
		return type;
	}
	
	/**
	 * Returns null when no step is set or when reading the path fails; the failure is only
	 * printed, not rethrown.
	 */
	public String getName() {
	    String path = null;
        try {
            if (bean != null) {
                path = bean.getPathAsText();
            }
        } catch (AustinException e) {
            e.printStackTrace();
        }

        return path;
	}

} // end class
