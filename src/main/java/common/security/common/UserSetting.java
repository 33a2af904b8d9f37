/*
 * Wraps one user-setting database record and passes each getter and setter straight through to it,
 * so the wrapper holds no copy of the values. Every constructor stamps the record with the
 * context's company id, including a record handed in by the caller, which is stored by reference
 * and so is changed for the caller too. getCompanyId reads the id from the context rather than
 * from the record. Nothing here reads from or writes to the database.
 */
package common.security.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecUstUserSetting;
import common.logger.Logger;
import common.security.interfaces.IUserSetting;

/**
 * UST_USER_SETTING object.
 * Holds user preferences.
 * <p>
 */
public class UserSetting implements IUserSetting
{
    public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/common/UserSetting.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * setUserSettable stores whatever string it is given and does not check it against these three
     * values.
     */
    public static final String USER_SETTABLE_TRUE = "Y";
    public static final String USER_SETTABLE_FALSE = "N";
    public static final String USER_SETTABLE_NOP = "-";

    static private Logger logger = Logger.getLogger(UserSetting.class.getName());
    private AustinContext m_ctx = null;
    private GenSecUstUserSetting m_dbUserSetting = null;

    /**
     * Starts with a new record in which only the company id is set.
     */
    public UserSetting(AustinContext ctx) throws AustinException
    {
        m_ctx = ctx;
        m_dbUserSetting = new GenSecUstUserSetting();
        m_dbUserSetting.setCompanyId( m_ctx.getCompanyId() );     // set company_id
    }

    /**
     * Any company id already on dbUst is overwritten with the context's, and a null dbUst throws
     * NullPointerException at that call.
     */
    public UserSetting(AustinContext ctx, GenSecUstUserSetting dbUst) throws AustinException
    {
        m_ctx = ctx;
        m_dbUserSetting = dbUst;
        m_dbUserSetting.setCompanyId( m_ctx.getCompanyId() );     // set company_id
    }

    /**
     * Builds the full record in one step; the values are stored as given, without checks.
     */
    public UserSetting(AustinContext ctx, int user_id, String user_settable, String setting, String instance, String value )
      throws AustinException
    {
        m_ctx = ctx;

        m_dbUserSetting = new GenSecUstUserSetting();
        m_dbUserSetting.setCompanyId( m_ctx.getCompanyId() );     // set company_id

        m_dbUserSetting.setUserId( user_id );
        m_dbUserSetting.setUserSettable( user_settable );
        m_dbUserSetting.setSetting( setting );
        m_dbUserSetting.setInstance( instance );
        m_dbUserSetting.setValue( value );
    }

    /**
     * Read from the context on each call, not from the record, so it reflects the context at call
     * time rather than the value stamped at construction.
     */
    public int getCompanyId()
    {
        return m_ctx.getCompanyId();
    }

    public int getUserId()
    {
        return m_dbUserSetting.getUserId();
    }

    public String getUserSettable()
    {
        return m_dbUserSetting.getUserSettable();
    }

    public String getSetting()
    {
        return m_dbUserSetting.getSetting();
    }

    public String getInstance()
    {
        return m_dbUserSetting.getInstance();
    }

    public String getValue()
    {
        return m_dbUserSetting.getValue();
    }

    /**
     * Each setter writes straight into the record, so it also changes a record passed to the
     * second constructor.
     */
    public void setUserId(int user_id)
    {
        m_dbUserSetting.setUserId( user_id );
    }

    public void setUserSettable(String user_settable)
    {
        m_dbUserSetting.setUserSettable( user_settable );
    }

    public void setSetting(String setting)
    {
        m_dbUserSetting.setSetting( setting );
    }

    public void setInstance(String instance)
    {
        m_dbUserSetting.setInstance( instance );
    }

    public void setValue(String value)
    {
        m_dbUserSetting.setValue( value );
    }
}
