/*
 * Holds a version's numeric id and name as a plain value object for IUnique, plus an optional tag
 * that qualifies its type string. The instance initializer runs before either constructor body, so
 * each instance starts with an empty name and whatever id Checks.checkVersionId gives for null.
 * The int/String constructor then overwrites both values, while the String constructor keeps those
 * defaults and only records a tag. getType and getWhichString both read that tag, adding it as a
 * suffix after a space or an underscore.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.IUnique;

import common.enum_.gen.ScriptContextEnum;
import common.locale.AvailableBeanTypes;
import common.util.Checks;
import common.util.StringUtils;

//------------------------------------------------------------------------------
//
// CLASS:       UniqueObjectVersionBean
//
//------------------------------------------------------------------------------
/** 
 *  The UniqueObjectVersionBean holds the id and name of a version.
 * 
 * 	<p> CVS Info:<br>
 *  $Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/UniqueObjectVersionBean.java#1 $
 * 	<br>
 *  $Name:  $
 */

public class UniqueObjectVersionBean
implements IUnique {

    // Constants/enums

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/UniqueObjectVersionBean.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";

    // Instance variables
    
    String  version_name;
    int     version_id;
    String  whichBean;

    // Constructors

    {
    	// Runs ahead of each constructor body, so the one-String constructor leaves the name empty
    	// rather than null.
    	version_name = "";		
		version_id = Checks.checkVersionId(null);
    }

	/**
	 * Both values are stored as given, so a null name here replaces the empty default with null.
	 */
	public UniqueObjectVersionBean(int versionid, String version_name) {
		this.version_id = versionid;
		this.version_name = version_name;
	}

	public UniqueObjectVersionBean(String fromFlowDef) {
		// The tag is recorded only when StringUtils.checkString(fromFlowDef, "") gives something
		// other than the empty string; otherwise whichBean stays null and getType returns the bare
		// type.
		if (!StringUtils.checkString(fromFlowDef, "").equals("")) {
		    this.whichBean = fromFlowDef;
		}
	}

	private static final String type = AvailableBeanTypes.TYPE_VERSION;

	public String getType() {
		if (whichBean != null) {
			// With a tag "X" the result is the type, a space, then "X".
			return type + " " + whichBean;
		}
		return type;
	}
	
    public String  getWhichString() {
        if (whichBean != null) {
            // Gives "_X" for a tag "X" and the empty string when there is no tag, so callers can
            // append it without checking.
            return "_"+whichBean;
        }
        return "";
    }
	
	public String getName() {
		return version_name;
	}
	
	public void setName(String name) {
		version_name = name;
	}    
	/**
	 * {@inheritDoc}
	 */
	public int getId() {
		return version_id;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setId(int id) {
		version_id = id;
	}
	
	public ScriptContextEnum getScriptContextType() {
		// Fixed value, whatever the id, name or tag.
		return ScriptContextEnum.UNKNOWN_ENUM;
	}//getScriptContextType

} // end class
