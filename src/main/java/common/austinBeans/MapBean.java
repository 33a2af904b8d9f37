package common.austinBeans;

import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.INamed;

import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;

public class MapBean implements INamed {

    /**
     * These header and tag strings are never read in this class.
     */
    private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/MapBean.java#1 $";
    private static final String cvsTagName = "$Name$";

    ISpecMap                    bean;

    INamed                      bean1;
    INamed                      bean2;

    String                      map_type;

    /**
     * Creates new MapBean, must pass on some intersting objects to derive the
     * type of mapping
     * 
     * @param sd
     *            this has the basic mapping itself
     * @param s1
     *            the mapping Map has spec number one in it
     * @param s2
     *            the mapping Map has spec number two in it
     */
    public MapBean(ISpecMap sd,
                   INamed s1,
                   INamed s2) throws AustinException {
        /*
         * SPEC & CATALOG, CATALOG & SPEC, CATALOG & CATALOG
         */
        bean = sd;
        bean1 = s1;
        bean2 = s2;

        // The map type depends on the runtime classes of s1 and s2, and on their order. For
        // example, a spec followed by a catalog gives the file spec-to-catalog map.
        if (s1 instanceof SpecBean && s2 instanceof CatalogBean) {
            map_type = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
        } else if (s1 instanceof CatalogBean && s2 instanceof SpecBean) {
            map_type = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
        } else if (s1 instanceof CatalogBean && s2 instanceof CatalogBean) {
            // Any other combination leaves map_type null, and getType then falls back to the
            // generic mapping type.
            map_type = SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
        }
    }

    /**
     * querries the type of the map
     * 
     * @return the map_type as a String
     */
    public String getMapType() {
        return map_type;
    }

    public String getType() {

        // The comparison runs from constant to value, so a null map_type never throws here.
        if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db.equals(map_type)) {
            return AvailableBeanTypes.TYPE_FILE_TO_CATALOG_MAPPING;
        } else if (SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db.equals(map_type)) {
            return AvailableBeanTypes.TYPE_CATALOG_TO_DESTINATION_MAPPING;
        } else if (SpecMapType.CATALOG_CATALOG_MAP_ENUM.db.equals(map_type)) {
            return AvailableBeanTypes.TYPE_CATALOG_TO_CATALOG_MAPPING;
        } else {
            return AvailableBeanTypes.TYPE_MAPPING;
        }
    }

    public String getName() {
        // With no spec map, the name is empty.
        if (bean == null) {
            return "";
        }
        return bean.getName();
    }

    /**
     * sets the spec map
     * 
     * @param bean
     *            the spec map
     */
    public void setBean(ISpecMap bean) {
        this.bean = bean;
    }

    /**
     * gets the spec map
     * 
     * @return the spec map
     */
    public ISpecMap getBean() {
        return bean;
    }

    /**
     * Returns the left (0) or right (1) mapped object
     */
    public INamed getBean(int index) {
        // Any index other than 0 or 1 returns the left bean.
        switch (index) {
        case 0:
            return bean1;
        case 1:
            return bean2;
        }
        // default is left bean
        return bean1;
    }

}
