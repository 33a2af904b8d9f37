package common.security;

/**
 * Pairs an object action id with an object group id.
 */
public class ObjectTypeSecurityEntity {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/ObjectTypeSecurityEntity.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * objectActionId
     */
    int objectActionId;

    /**
     * objectGroupId
     */
    int objectGroupId;
    
    /**
     * Returns objectActionId
     * @return int
     */
    public int getObjectActionId() {
        return objectActionId;
    }

    /**
     * Returns objectGroupId
     * @return int
     */
    public int getObjectGroupId() {
        return objectGroupId;
    }

    /**
     * Set objectActionId
     * @param id objectActionId
     */
    public void setObjectActionId(int id) {
        objectActionId = id;
    }

    /**
     * Set objectGroupId
     * @param id objectGroupId
     */
    public void setObjectGroupId(int id) {
        objectGroupId = id;
    }

    /**
     * Produces, for example, "oac_id = 3, obg_id = 7".
     */
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("oac_id = ")
           .append(objectActionId)
           .append(", obg_id = ") 
           .append(objectGroupId);
        return ret.toString();
    }
}
