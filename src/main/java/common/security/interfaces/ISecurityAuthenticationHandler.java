/*
 * Declares login checks and user maintenance. validate takes a user name, a password and a company
 * code, and a second form adds whether the password is already encoded. Most maintenance methods
 * take a user id and return an int.
 */
package common.security.interfaces;

import common.error.AustinException;

/**
 * Logs a user in and keeps the users, their passwords and profiles (see DefaultAuthenticationHandler).
 */
public interface ISecurityAuthenticationHandler
{
    public boolean validate(String username, String password, String companyCode);

    public boolean validate(String username, String password, String companyCode, boolean bPasswordEncoded);

    /**
     * The no-argument form declares no exception; the forms that take an id declare
     * AustinException, and the third one adds an effective company id.
     */
    public IUserData getUserData();

    public IUserData getUserData(int sUserId) throws AustinException;

    public IUserData getUserData(int sUserId, int givenEffCmpId) throws AustinException;

    /**
     * There are three setters for the effective company: two by id and one by code, each returning
     * a boolean.
     */
    public boolean reallySetEffCmpId(int newCmpId) throws AustinException;

    public boolean setEffCmpUsingId(int newCmpId) throws AustinException;

    public boolean setEffCmpUsingCode(String newCmpCode) throws AustinException;

    /**
     * Both reset forms take the user id and the new password.
     */
    public int resetEncryptedPasswordForUser(int userId, String nPasswd) throws AustinException;

    public int resetPasswordForUser(int userId, String nPasswd) throws AustinException;

    public int setActiveForUser(int userId, String active) throws AustinException;

    public int setLdapFlag(int userId, String enabled) throws AustinException;

    public int setLdapPhone(int userId, String phone) throws AustinException;

    public int setLdapFax(int userId, String fax) throws AustinException;

    public int setLdapAddress(int userId, String address) throws AustinException;

    public int changePasswordForUser(int userId, String oPasswd, String nPasswd) throws AustinException;

    public int updateUserProfile(IUserData userData) throws AustinException;

    public IUserData getUserProfile(int userId) throws AustinException;

    public int addUser(String nUserName, String nFirstName, String nLastName, int organizationId, int organizationTreeId) throws AustinException;

    public boolean hasARole(int userID);

    /**
     * Unlike the other writers, it returns a String.
     */
    public String deleteUser(int userID) throws AustinException;
}
