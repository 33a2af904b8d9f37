/*
 * Pairs a role name with an integer role id through getters and setters, and exposes the name
 * through INamed with a fixed role type. A new bean has name "" and id -1 until the setters run.
 * getName and getRoleName read the same field, so setRoleName changes both results.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

public class RoleBean implements INamed {

    public final static String copyright = common.Config.COPYRIGHT;

    static private final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/RoleBean.java#1 $";
    static private final String cvsTagName = "$Name:  $";

    //****** Members
    private String m_sRoleName = "";
    /**
     * Starts at -1 until setRoleId is called; the setter stores any int without a range check.
     */
    private int m_iRoleId = -1;
    private static final String type = AvailableBeanTypes.TYPE_ROLE;

    //******** Overridden Methods
    public String getType() {
      return type;
    }

    public String getName() {
      return m_sRoleName;
    }

    //********** Public field access
    public String getRoleName() {
        return m_sRoleName;
    }

    public void setRoleName(String sRoleName) {
        m_sRoleName = sRoleName;
    }

    public int getRoleId() {
        return m_iRoleId;
    }

    public void setRoleId(int iRoleId) {
        m_iRoleId = iRoleId;
    }
}
