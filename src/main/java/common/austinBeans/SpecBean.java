package common.austinBeans;

import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

/** Wraps a spec.
 */
public class SpecBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SpecBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
    INamed bean;
	/**
	 * The Constructor.
	 * @param spc	the specification to be set
	 */
	public SpecBean(ISpec spc) {
		bean = spc;
	}

    /**
     *  @see INamed#getType()
     */
    public String getType() {
        // Calls go straight to the wrapped spec, so a null spec throws here.
        return bean.getType();
    }

    /**
     *  Sets the type; only allowed on a mutable spec.
     */
    public void setType(String type) {
        // The type can change only on a mutable spec; a read-only ISpec is rejected with
        // IllegalArgumentException.
        if ( bean instanceof IMutableSpec )
            ((IMutableSpec)getBean()).setType(type);
        else throw new IllegalArgumentException("SpecBean.setType called on an ISpec, rather than an IMutableSpec");
    }

    /**
     *  @see INamed#getName()
     */
    public String getName() {
        return bean.getName();
    }
	/**
	 * Gets the specification.
	 * @return ISpec
	 */
	public ISpec getBean() {
		// This cast cannot fail for values set through the constructor or setBean, because both
		// accept only ISpec.
		return (ISpec) bean;
	}
	/**
	 * Sets the specification.
	 * @param object	the specification to be set
	 */
	public void setBean(ISpec object) {
		bean = object;
	}
    
    
    /** Convenience method. */
    public int getSpecId()
    { return ((ISpec) bean).getId();
    }
    
}
