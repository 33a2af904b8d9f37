package common.security.interfaces;

/**
 * One setting of a user: setting name, instance and value.
 */
public interface IUserSetting
{
    /**
     * This interface has getters only, so a setting cannot be changed through it.
     */
    public String getUserSettable();

    public String getSetting();

    public String getInstance();

    public String getValue();
}
