/*
 * Holds a syndication name and a SyndicationTypeEnum value. The name serves as the INamed name,
 * and a fixed syndication-type constant serves as the INamed type. The constructor calls init, so
 * a new bean and a reset bean share the same defaults: an empty name and CONTENT_ALL_ENUM. The
 * setters replace either field without checks, so a stored null is returned unchanged by getName
 * and getSyndicationType.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.enum_.gen.SyndicationTypeEnum;
import common.locale.AvailableBeanTypes;

/**
 * Encapsulates information that uniquely identifies a
 * syndication type.
 *
 */
public class SyndicationTypeBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SyndicationTypeBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
    public String syndication_name = "";
    public SyndicationTypeEnum syndication_type = SyndicationTypeEnum.CONTENT_ALL_ENUM;
	
    private final static String type = AvailableBeanTypes.TYPE_SYNDICATION_TYPE;
    
	public SyndicationTypeBean() {
        init();
	}

    
    /**
     * Resets both fields to the same values the field initializers give, so calling init on a used
     * bean makes it match a freshly constructed one.
     */
    public void init()
    {
        this.syndication_name = "";
        this.syndication_type = SyndicationTypeEnum.CONTENT_ALL_ENUM;
    }
    
    /**
     * Returns the syndication_name.
     */
    public String getSyndicationName() { 
        return this.syndication_name;
    }
    /**
     * Sets the syndication_name.
     */
    public void setSyndicationName( String syndication_name)
    { this.syndication_name = syndication_name;
    }
    
    /**
     * Returns the syndication_type.
     */
    public SyndicationTypeEnum getSyndicationType() { 
        return this.syndication_type;
    }
    /**
     * Sets the syndication_type.
     */
    public void setSyndicationType( SyndicationTypeEnum syndication_type )
    { this.syndication_type = syndication_type;
    }
    

    /**
     *  The type of the bean.
     *  @see INamed#getType()
     */
    public String getType() {
        return this.type;
    }


    /**
     *  @see INamed#getName()
     */
    public String getName() {
        return this.syndication_name;
    }

}
