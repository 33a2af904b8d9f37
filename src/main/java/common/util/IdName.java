package common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Entities from the DB that has an id and a name such as: CMP_TARIF_POOL, 
 * etc
 *
 */
public class IdName {

    /** Standard copyright message */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";

    /**
     * -1 and null are defaults only; the constructor always sets both.
     */
    private int m_id = -1;
    private String m_name = null;

    /**
     * Creates an entity from the DB that has an id and a name
     * @param id the entity's id
     * @param name the entity's name
     */
    public IdName(int id, String name) {
        m_id = id;
        m_name = name;
    }

    /**
     * @return the id contained in this object
     */
    public int getId() {
        return m_id;
    }

    /**
     * @return the name contained in this object
     */
    public String getName() {
        return m_name;
    }

    /**
     * @param idNameList a list of IdName objects
     * @return a list with the names of the param objects, in the same order
     */
    public static List getNames(List idNameList) {
        // Sized to the input, which must contain only IdName objects or the cast throws.
        List alNames = new ArrayList(idNameList.size());
        for (int i = 0; i < idNameList.size(); i++) {
            // Null entries make getName throw.
            IdName idName = (IdName) idNameList.get(i);
            alNames.add(idName.getName());
        }                
        return alNames;
    }
}
