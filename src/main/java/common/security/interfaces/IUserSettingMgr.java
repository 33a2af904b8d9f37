/*
 * Declares the same operations on user settings twice: the direct forms take an explicit user_id,
 * while the unprefixed forms take no user id. A setting is keyed by a name and an instance. The
 * Set forms cover every instance of one name, and the All forms cover every setting of the user.
 */
package common.security.interfaces;

import common.error.AustinException;

/**
 * The settings of the current user (cached) and direct access to those of any user (see UserSettingMgr).
 */
public interface IUserSettingMgr
{
    /**
     * Returns the whole IUserSetting, while the Value form returns only its String.
     */
    public IUserSetting directGetUserSetting(final int user_id, final String setting, final String instance) throws AustinException;

    public String directGetUserSettingValue(final int user_id, final String setting, final String instance) throws AustinException;

    public IUserSetting[] directGetUserSettingSet(final int user_id, final String setting) throws AustinException;

    public IUserSetting[] directGetUserSettingAll(final int user_id) throws AustinException;

    public void directSetUserSettingValue(final int user_id, final String setting, final String instance, final String value) throws AustinException;

    public void directDeleteUserSetting(final int user_id, final String setting, final String instance) throws AustinException;

    public void directDeleteUserSettingSet(final int user_id, final String setting) throws AustinException;

    public void directDeleteUserSettingAll(final int user_id) throws AustinException;

    /**
     * Declares no exception and returns a boolean; test_only is passed in by the caller.
     */
    public boolean initializeUserSetting(final int user_id, final boolean test_only);

    /**
     * Declared beside the unprefixed forms and takes no user id.
     */
    public void dropCache() throws AustinException;

    public IUserSetting getUserSetting(final String setting, final String instance) throws AustinException;

    public String getUserSettingValue(final String setting, final String instance) throws AustinException;

    public IUserSetting[] getUserSettingSet(final String setting) throws AustinException;

    public IUserSetting[] getUserSettingAll() throws AustinException;

    public void setUserSettingValue(final String setting, final String instance, final String value) throws AustinException;

    public void deleteUserSetting(final String setting, final String instance) throws AustinException;

    public void deleteUserSettingSet(final String setting) throws AustinException;

    public void deleteUserSettingAll() throws AustinException;
}
