/*
 * Holds a document-store path prefix and a keep-path flag for a bulk zip utility, and renders both
 * through a localized message as its name. setDocStorePath normalizes its input to either the
 * empty string or a path with no leading slash and exactly one trailing slash. getDocStorePath
 * returns that normalized form. The context given to the constructor is used only by getName to
 * build the message.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;

//------------------------------------------------------------------------------
//
// CLASS:       ZipPathBean
//
//------------------------------------------------------------------------------
/** 
 *  
 *  This class is used to manage the documentStore path
 * options for utilities like the bulk zip utility.
 * 
 * 	<p> CVS Info:<br>
 *  $Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/ZipPathBean.java#1 $
 * 	<br>
 *  $Name:  $
 */

public class ZipPathBean
implements INamed {

    // Constants/enums

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/ZipPathBean.java#1 $";
    private static final String cvsTagName =
        "$Name:  $";

    // Instance variables
    
    private String m_sDocStorePath = "";
    /**
     * Until the setters are called, getName reports an empty path and a false flag.
     */
    private boolean m_bKeepPath = false;
    private AustinContext m_ctx;

    // Constructors

    //--------------------------------------------------------------------------
    //
    // Constructor:     public ZipPathBean(AustinContext _ctx)
    // param:           _ctx : The context used to build the name message.
    //
    //--------------------------------------------------------------------------
    public ZipPathBean(AustinContext _ctx) {
        m_ctx = _ctx;
    }

	private static final String     type = AvailableBeanTypes.TYPE_ZIP_PATH;

	public String getType() {
	    return type;
	}
	
	public String getName() {
	    // The flag is argument 0 and the normalized path is argument 1 of the resource message; a
	    // null context from the constructor makes this throw NullPointerException.
	    return m_ctx.getMessage(
	                ResourceList.AUSTINBEANS_INFO_ZIP_PATH, 
	                new Object[]{ 
	                    new Boolean(m_bKeepPath),
	                    m_sDocStorePath}).toString();
	} 
	
	public String getDocStorePath() {
	    return m_sDocStorePath;	    
	}
	
	public void setDocStorePath(String sDocStorePath) {
		// Treating null as empty means the stored path is never null.
		if (null == sDocStorePath ) {
			sDocStorePath = "";
		}
		
		// Removes every leading slash, e.g. "//a/b//" becomes "a/b//".
		while(sDocStorePath.startsWith("/")) {
		    sDocStorePath = sDocStorePath.substring(1);
		}
		
		// Then removes every trailing slash, so "a/b//" becomes "a/b"; inner slashes such as in
		// "a//b" are left alone.
		while(sDocStorePath.endsWith("/")) {
		    sDocStorePath = sDocStorePath.substring(0, sDocStorePath.length() - 1);
		}
		
		// Adds back exactly one slash, so "a/b" becomes "a/b/", while an input of "/" or "" stays
		// "" rather than becoming "/".
		if (!sDocStorePath.equals("")) {
			sDocStorePath = sDocStorePath + "/";
		}
		
		m_sDocStorePath = sDocStorePath;	    
	}
	
	public boolean getKeepPath() {
	    return m_bKeepPath;
	}
	
	public void setKeepPath(boolean b) {
	    m_bKeepPath = b;
	} 

} // end class
