/*
 * Holds connection details for one server (user name, password, address, port and server type) as
 * public string fields, and builds page controls for editing them through UtilBean. Every field
 * starts empty, and invalidate returns them all to empty. The server type doubles as the bean's
 * name. typeOfServerDD builds a drop-down preselected with the current typeOfServer, and
 * defaultPortBTN builds a button that calls a client-side set_default_port function.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;

public class ServerBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/ServerBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name$";
    public String username = "";
    public String password = "";
    public String address =  "";
    public String port =  "";
    public String typeOfServer =  "";
    public AustinContext ctx;


    private final static String type = AvailableBeanTypes.TYPE_SERVER_INFO;

	public ServerBean(AustinContext ctx) 
    {
		this.ctx = ctx;
	}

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
        return typeOfServer;
    }
    
    public void invalidate()
    {
        username = "";
        password = "";
        address =  "";
        port =  "";
        typeOfServer =  "";
    }
    
    public String typeOfServerDD()
    {
        // The two arrays are parallel. The option values ftp, db-oracle and db-postgresql pair
        // with the labels at the same index under the control name i_method, and the current
        // typeOfServer picks the preselected entry.
        return UtilBean.dropDown
        	( this.ctx, "i_method",
        	        new String []
                        { "ftp", "db-oracle", "db-postgresql" },
        	        new String []
                        { "FTP", "Database (Oracle)", "Database (PostgreSQL)" },
                    this.typeOfServer, "" );
    }
    
    public String defaultPortBTN()
    {
        // Returning false from the onclick handler makes the button run set_default_port without
        // performing its default submit action.
        return UtilBean.getSubmitButtonJS( this.ctx,
                ctx.getMap(ResourceList.AUSTINBEANS_MAP_USE_DEFAULT_PORT),
                "onclick='set_default_port(); return false'",
                true );
    }
}
