/*
 * Holds one user record: numeric ids, flags and contact strings. Each int field starts at -1 and
 * each String at "". The full constructor passes every string through StringUtils.checkString with
 * an empty fallback and then StringUtils.checkStringLength with a per-field limit. The setters
 * apply only the length check, with the same limits. clone copies the fields through Object.clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecScuUser implements Cloneable {
    /**
     * One shared zero-length array; it holds no elements, so sharing it between callers is
     * harmless.
     */
    public static final GenSecScuUser[] EMPTY_ARRAY = new GenSecScuUser[0];
    protected int m_userId = -1;
    protected String m_active = "";
    protected String m_username = "";
    protected String m_password = "";
    protected String m_firstName = "";
    protected String m_lastName = "";
    protected int m_companyId = -1;
    protected String m_userPhone = "";
    protected String m_userAddress = "";
    protected String m_userEmail = "";
    protected String m_userTitle = "";
    protected String m_userFax = "";
    protected int m_logFlag = -1;
    protected String m_ldapFlag = "";
    protected String m_notifyEmail = "";

    public GenSecScuUser() {
    }

    public GenSecScuUser(int userId, String active, String username, String password, String firstName, String lastName, int companyId, String userPhone, String userAddress, String userEmail, String userTitle, String userFax, int logFlag, String ldapFlag, String notifyEmail) {
        this.m_userId = userId;
        // Per-field limits are 1 for the active and LDAP flags, 20 for username, phone and fax, 32
        // for password, 100 for first and last name, 200 for address, and 40 for the three email
        // or title fields.
        this.m_active = StringUtils.checkStringLength(StringUtils.checkString(active, ""), 1);
        this.m_username = StringUtils.checkStringLength(StringUtils.checkString(username, ""), 20);
        this.m_password = StringUtils.checkStringLength(StringUtils.checkString(password, ""), 32);
        this.m_firstName = StringUtils.checkStringLength(StringUtils.checkString(firstName, ""), 100);
        this.m_lastName = StringUtils.checkStringLength(StringUtils.checkString(lastName, ""), 100);
        this.m_companyId = companyId;
        this.m_userPhone = StringUtils.checkStringLength(StringUtils.checkString(userPhone, ""), 20);
        this.m_userAddress = StringUtils.checkStringLength(StringUtils.checkString(userAddress, ""), 200);
        this.m_userEmail = StringUtils.checkStringLength(StringUtils.checkString(userEmail, ""), 40);
        this.m_userTitle = StringUtils.checkStringLength(StringUtils.checkString(userTitle, ""), 40);
        this.m_userFax = StringUtils.checkStringLength(StringUtils.checkString(userFax, ""), 20);
        this.m_logFlag = logFlag;
        this.m_ldapFlag = StringUtils.checkStringLength(StringUtils.checkString(ldapFlag, ""), 1);
        this.m_notifyEmail = StringUtils.checkStringLength(StringUtils.checkString(notifyEmail, ""), 40);
    }

    public int getUserId() {
        return this.m_userId;
    }

    public void setUserId(int userId) {
        this.m_userId = userId;
    }

    public String getActive() {
        return this.m_active;
    }

    public void setActive(String active) {
        // Unlike the constructor, no checkString step runs first; the argument goes straight to
        // checkStringLength with the same limit of 1.
        this.m_active = StringUtils.checkStringLength(active, 1);
    }

    public String getUsername() {
        return this.m_username;
    }

    public void setUsername(String username) {
        // Same limit of 20 as the constructor, again without the checkString step.
        this.m_username = StringUtils.checkStringLength(username, 20);
    }

    public String getPassword() {
        return this.m_password;
    }

    public void setPassword(String password) {
        // Limit 32, matching the constructor.
        this.m_password = StringUtils.checkStringLength(password, 32);
    }

    public String getFirstName() {
        return this.m_firstName;
    }

    public void setFirstName(String firstName) {
        this.m_firstName = StringUtils.checkStringLength(firstName, 100);
    }

    public String getLastName() {
        return this.m_lastName;
    }

    public void setLastName(String lastName) {
        this.m_lastName = StringUtils.checkStringLength(lastName, 100);
    }

    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    public String getUserPhone() {
        return this.m_userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.m_userPhone = StringUtils.checkStringLength(userPhone, 20);
    }

    public String getUserAddress() {
        return this.m_userAddress;
    }

    public void setUserAddress(String userAddress) {
        // Limit 200, the largest of any field here.
        this.m_userAddress = StringUtils.checkStringLength(userAddress, 200);
    }

    public String getUserEmail() {
        return this.m_userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.m_userEmail = StringUtils.checkStringLength(userEmail, 40);
    }

    public String getUserTitle() {
        return this.m_userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.m_userTitle = StringUtils.checkStringLength(userTitle, 40);
    }

    public String getUserFax() {
        return this.m_userFax;
    }

    public void setUserFax(String userFax) {
        this.m_userFax = StringUtils.checkStringLength(userFax, 20);
    }

    public int getLogFlag() {
        return this.m_logFlag;
    }

    public void setLogFlag(int logFlag) {
        this.m_logFlag = logFlag;
    }

    public String getLdapFlag() {
        return this.m_ldapFlag;
    }

    public void setLdapFlag(String ldapFlag) {
        // Same one-character limit as the active flag.
        this.m_ldapFlag = StringUtils.checkStringLength(ldapFlag, 1);
    }

    public String getNotifyEmail() {
        return this.m_notifyEmail;
    }

    public void setNotifyEmail(String notifyEmail) {
        this.m_notifyEmail = StringUtils.checkStringLength(notifyEmail, 40);
    }

    public String toString() {
        // Builds a multi-line dump between "<== object 'GenSecScuUser'" and "==>". Every field
        // appears on its own line as name = 'value', in declaration order.
        return (new StringBuffer()).append("<== object \'GenSecScuUser\'\n    m_userId = \'").append(this.m_userId).append("\'\n").append("    m_active = \'").append(this.m_active).append("\'\n").append("    m_username = \'").append(this.m_username).append("\'\n").append("    m_password = \'").append(this.m_password).append("\'\n").append("    m_firstName = \'").append(this.m_firstName).append("\'\n").append("    m_lastName = \'").append(this.m_lastName).append("\'\n").append("    m_companyId = \'").append(this.m_companyId).append("\'\n").append("    m_userPhone = \'").append(this.m_userPhone).append("\'\n").append("    m_userAddress = \'").append(this.m_userAddress).append("\'\n").append("    m_userEmail = \'").append(this.m_userEmail).append("\'\n").append("    m_userTitle = \'").append(this.m_userTitle).append("\'\n").append("    m_userFax = \'").append(this.m_userFax).append("\'\n").append("    m_logFlag = \'").append(this.m_logFlag).append("\'\n").append("    m_ldapFlag = \'").append(this.m_ldapFlag).append("\'\n").append("    m_notifyEmail = \'").append(this.m_notifyEmail).append("\'\n").append("==>\n").toString();
    }

    public Object clone() throws CloneNotSupportedException {
        // Works because the class implements Cloneable. The copy is shallow, but every field is an
        // int or an immutable String, so the copy and the original never share mutable state.
        return super.clone();
    }
}
