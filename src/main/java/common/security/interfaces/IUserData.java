/*
 * Declares a user's profile as getters and setters: personal fields, an LDAP flag, the home
 * company and the effective company, a log flag, a notify email, a password and a valid flag. The
 * home company and the effective company each have a code, an id, a name and a directory.
 */
package common.security.interfaces;

import common.context.AustinContext;

import java.util.List;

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

    /**
     * The LDAP flag is a String, not a boolean.
     */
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

    public String getCompanyCode();

    public String getCompanyDir();

    public int getCompanyId();

    public String getCompanyName();

    public String getEffCmpCode();

    public int getEffCmpId();

    public String getEffCmpName();

    public String getEffCompanyDir();

    /**
     * The log flag is an int, and isNotificationOn takes an int of the same name.
     */
    public int getLogFlag();

    public String getNotifyEmail();

    /**
     * The only member that needs a context and a version id; it returns a raw List.
     */
    public List getOrganizationIdsAndTrees(AustinContext ctx, int versionId);

    public String getPassword();

    public boolean isNotificationOn(int log_flag);

    public boolean isValid();

    /**
     * No matching getter is declared here.
     */
    public void setActive(String active);

    public void setCompanyCode(String company_code);

    public void setCompanyDir(String company_dir);

    public void setCompanyId(int company_id);

    public void setCompanyName(String company_name);

    public void setEffCmpCode(String eff_company_code);

    public void setEffCmpDir(String eff_company_dir);

    public void setEffCmpId(int effCmpId);

    public void setEffCmpName(String eff_company_name);

    public void setLogFlag(int log_flag);

    public void setNotifyEmail(String notify_email);

    public void setPassword(String password);

    public void setValid(boolean valid);
}
