/*
 * Wraps a GenSecObgObjectGroup record as an INamed element that reports a fixed
 * access-control-group type. Building from a record, or calling setBean, copies that record's name
 * into the name field, while the no-argument constructor and init create a new record and take its
 * name. setName changes only the cached name, so getName can then differ from getBean().getName().
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.gendb.GenSecObgObjectGroup;
import common.locale.AvailableBeanTypes;

/**
 * Bean implementation for the Object Group select.
 *
 */

public class ObjectGroupBean implements INamed {

    public final static String copyright = common.Config.COPYRIGHT;

    static private final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/ObjectGroupBean.java#1 $";
    static private final String cvsTagName = "$Name:  $";

    //****** Members
    
    GenSecObgObjectGroup bean;
    /**
     * Cached copy of the name that getName returns; it is filled from the record and is not
     * written back to it.
     */
    String name = "";
    private static final String type = AvailableBeanTypes.TYPE_ACCESS_CONTROL_GROUP;
	
    //******** Public constructor
    public ObjectGroupBean(GenSecObgObjectGroup obg) { 
	bean = obg; 
	// A null record throws NullPointerException here, because its name is read at once.
	name = obg.getName(); 
    }
    
    public ObjectGroupBean() {
	init();
    }
    
    /**
     * Replaces any wrapped record with a new one and re-reads its name, discarding a name given
     * earlier through setName.
     */
    public void init() {
	bean = new GenSecObgObjectGroup();
	name = bean.getName();
    }
    
    public GenSecObgObjectGroup getBean() { return bean; }
    public void setBean(GenSecObgObjectGroup obg) {
	bean = obg;
	name = bean.getName();

    }

    public String getType() { return type; }
    
    public String getName() { return name; }
    public void setName(String name) { this.name = name; } 
}
