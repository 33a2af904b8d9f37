/*
 * Chooses the DBManager implementation once, from configuration, when this class first loads.
 * getInstance then returns that one object to every caller.
 */
package common.db;

import common.util.Configuration;
import common.util.StringUtils;

/**
 * This class is the "factory" of the DBManager singleton. The implementation
 * is chosen from the debug_profile_db_connections configuration setting.
 */
public class DBManagerInstance
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - "
		+ "All Rights Reserved. "
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with Acme Corp.";
    private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/DBManagerInstance.java#1 $";
    private static final String cvsTagName = "$Name$";


    /**
     * Profiling is enabled only when the setting is exactly the lowercase string "true". Any other
     * value, such as "TRUE", leaves it off.
     */
    public static final boolean PROFILE_DB_CONNECTIONS = (StringUtils.checkString( Configuration.getValue("debug_profile_db_connections"),"false" )).equals("true");

    /**
     * When profiling is on, ThinPoolDBManager is used, and otherwise LiteDBManager. The manager is
     * constructed during class initialization, so getInstance needs no locking.
     */
    static DBManager instance = PROFILE_DB_CONNECTIONS ? (DBManager)new ThinPoolDBManager() : (DBManager)new LiteDBManager();

    public static DBManager getInstance()
    {
    	return instance;
    }
}
