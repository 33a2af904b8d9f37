package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

/**
 * Encapsulates information that identifies a spec type:
 * <li>The name of the spec type.
 * <li>The flat file type used to represent the spec, with its delimiter and header flag.
 * <li>The link type between a child and parent node in the specs.
 */
public class SpecTypeBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SpecTypeBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
    public String specType;
    public String fileType;
    public String delim;
    /**
     * The string "0" means the header line is not ignored.
     */
    public String ignoreHeader = "0";  /* default = no */
    public String name;
    /* The link type between children and parents in a spec. */
    public int m_iLinkType = 0;
	/** selected_spec_type. */
	public SpecTypeBean() {
	}
	

    private final static String type = AvailableBeanTypes.TYPE_SPEC_TYPE;
    /**
     *  @see INamed#getType()
     */
    public String getType() {
        return this.type;
    }

    /**
     *  @see INamed#getName()
     */
    public String getName() {
        // The INamed name is specType, not the separate name field set by setName.
        return this.specType;
    }
    
    /** The name of the spec type
     *
     */
	public void setType( String id ) {
       this.specType = id;
	}
	
    /** The file type, delimiter and header flag of the spec
     *
     */
	public void setFileType( String id, String del, String ig ) {
       // The file type, delimiter and header flag are always set together, so they stay
       // consistent.
       this.fileType = id;
       this.delim = del;
       this.ignoreHeader = ig;
	}

    /** Set the link type of links between parent and child
     * 
     */
	public void setLinkType( int iLinkType ) {
       this.m_iLinkType = iLinkType;
	}

	
	/** Set the name. */
	public void setName( String i ) {
       this.name = i;
	}

    public int getLinkType()
    {
       return this.m_iLinkType;
    }
}
