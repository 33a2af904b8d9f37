package common.security.interfaces;

/**
 * The profile of a user.
 */
public interface IUserData
{
    public int getUserId();

    public String getUserTitle();

    public String getUserEmail();

    public String getUserPhone();

    public String getUserFax();

    public String getLdapFlag();

    public String getUserAddress();

    public String getUsername();

    public String getFirstName();

    public String getLastName();

    public void setUserId(int user_id);

    public void setLdapFlag(String ldapFlag);

    public void setUsername(String username);

    public void setFirstName(String first_name);

    public void setLastName(String last_name);

    public void setUserTitle(String user_title);

    public void setUserEmail(String user_email);

    public void setUserPhone(String user_phone);

    public void setUserFax(String user_fax);

    public void setUserAddress(String user_address);
}
