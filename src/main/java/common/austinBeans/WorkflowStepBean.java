/*
 * Wraps a GenWflStdStepDef step definition behind INamed, with an optional tag that qualifies the
 * reported type. The context constructor creates a fresh definition, so it always leaves bean
 * non-null. The other constructors store the given definition as is, null included. getName
 * delegates to the step definition, while getType and getWhichString depend only on whether a tag
 * was recorded.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.gendb.GenWflStdStepDef;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

//------------------------------------------------------------------------------
//
// CLASS:       WorkflowStepBean
//
//------------------------------------------------------------------------------
/** 
 *  The WorkflowStepBean is a wrapper for a workflow step definition.
 *   
 * 	<p> CVS Info:<br>
 *  $Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/WorkflowStepBean.java#1 $
 * 	<br>
 *  $Name$
 */

public class WorkflowStepBean
implements INamed {

    // Constants/enums

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/WorkflowStepBean.java#1 $";
    private static final String cvsTagName =
        "$Name$";

    // Instance variables
    
    GenWflStdStepDef  bean;
    String whichBean = null;	

    // Constructors

	public WorkflowStepBean(AustinContext context) {
	    // The context argument is not read; bean is a new, non-null step definition.
	    bean = new GenWflStdStepDef();
	}

	public WorkflowStepBean(GenWflStdStepDef comp) {
		bean = comp;
	}
	
	public WorkflowStepBean(GenWflStdStepDef comp, String fromFlowDef) {
		this(comp);
		// The tag is kept only when StringUtils.checkString(fromFlowDef, "") is not the empty
		// string; otherwise whichBean stays null and no suffix is added.
		if (!StringUtils.checkString(fromFlowDef, "").equals("")) {
		    whichBean = fromFlowDef;
		}
	}
	
	/**
	 * @return Returns the bean.
	 */
	public GenWflStdStepDef getBean() {
		return bean;
	}
	
	/**
	 * @param object The bean to set.
	 */
	public void setBean(GenWflStdStepDef object) {
		bean = object;
	}
	private static final String type = AvailableBeanTypes.TYPE_WORKFLOW_STEP;

	public String getType() {
		if (whichBean != null) {
			// For a tag "X" this gives the type, a space, then "X".
			return type + " " + whichBean;
		}
		return type;
	}
	
	public String getName() {
		// Needs a non-null bean; a null passed to a constructor or to setBean makes this throw
		// NullPointerException.
		return bean.getName();
	}
	
    public String  getWhichString() {
        if (whichBean != null) {
            return "_"+whichBean;
        }
        return "";
    }

} // end class
