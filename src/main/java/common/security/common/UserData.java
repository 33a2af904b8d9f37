/*
 * Keeps one user's account, name, contact and company details, plus a separate group of effective
 * company fields, as mutable fields that start at empty strings or default ids and change only
 * through the setters. Nothing here loads or saves these values; callers fill the object and read
 * it back, and isValid stays false until setValid(true) is called. getOrganizationIdsAndTrees is
 * the one method that queries the database, and it uses the stored user id, so setUserId must run
 * before it. isNotificationOn and toString only read values and change nothing.
 */
package common.security.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.gendb.GenSecCmpCompanyTable;
import common.logger.Logger;
import common.security.interfaces.IUserData;
import common.util.Checks;

import java.util.ArrayList;
import java.util.List;

/**
 * UserData object.
 * Holds the properties of a user.
 * <p>
 */
public class UserData implements IUserData
{
    public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  static private Logger logger = Logger.getLogger(UserData.class.getName());
  /**
   * The starting id comes from Checks.checkUserId(null), so it stays whatever that call returns
   * until setUserId runs.
   */
  private int    user_id       = Checks.checkUserId(null);
  /**
   * Strings start as "" so the getters return empty text, not null, for any field that was never
   * set; the setters accept null and store it as given.
   */
  private String active        = "";
  private String ldapFlag      = "";
  private String username      = "";
  private String password      = "";
  private String first_name    = "";
  private String last_name     = "";
  private int    company_id    = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
  private String company_name  = "";
  private String company_code  = "";
  private String company_dir   = "";
  private String user_title    = "";
  private String user_email    = "";
  private String user_phone    = "";
  private String user_fax      = "";
  private String user_address  = "";
  private String notify_email  = "";
  /**
   * isNotificationOn does not read this field; it tests only the flag passed to it.
   */
  private int    log_flag      = Checks.USER_LOG_FLAG_DEFAULT_VALUE;
  /**
   * The effective company fields are separate from company_id and the other company fields, and
   * each has its own setter, so setting one group leaves the other unchanged.
   */
  private int    effCmpId   	  = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
  private String eff_company_name  = "";
  private String eff_company_code  = "";
  private String eff_company_dir  = "";
  
  /**
   * Nothing derives this from the other fields; only setValid changes it.
   */
  private boolean valid = false;

  
  public int getUserId()
  {
    return user_id;
  }
  
  public String getUserTitle()
  {
    return user_title;
  }
  
  public String getUserEmail()
  {
    return user_email;
  }
  
  public String getUserPhone()
  {
    return user_phone;
  }
  
  public String getUserFax()
  {
    return user_fax;
  }
  
  public String getLdapFlag()
  {
    return ldapFlag;
  }  
  
  public String getUserAddress()
  {
    return user_address;
  }
  
  public String getUsername()
  {
    return username;
  }

  public String getPassword()
  {
    return password;
  }

  public String getFirstName()
  {
    return first_name;
  }

  public String getLastName()
  {
    return last_name;
  }

  public int getLogFlag()
  {
    return log_flag;
  }

  public int getCompanyId()
  {
    return company_id;
  }
  
  public int getEffCmpId()
  {
	return this.effCmpId;	  	
  }
  
  public String getEffCmpName()
  {
	return eff_company_name;	  	
  }

  public String getEffCmpCode()
  {
	return eff_company_code;	  	
  }
  
  public String getEffCompanyDir()
  {
	return eff_company_dir;	  	
  }
    
  public String getCompanyName()
  {
    return company_name;
  }

  public String getCompanyCode()
  {
    return company_code;
  }

  public String getCompanyDir()
  {
    return company_dir;
  }

  public String getNotifyEmail()
  {
    return notify_email;
  }

  /**
   * get the organizations the user belongs to, and the category tree IDs
   * @param ctx
   * @return a list of 2 int array. First entry is the organization Id, second entry is the tree ID.
   */
	public List getOrganizationIdsAndTrees(AustinContext ctx, int versionId)
	{
		// Looks up destination entries for this user's id within the context's company, passing
		// versionId as both version arguments.
		String[][] res = QueryExec.getDstEntriesForSrcEntry(
				ctx, ctx.getCompanyId(), getUserId(), -1, versionId, versionId);
		List orgs = new ArrayList(res.length);
		// The first column of each row becomes the category id and the second the tree id, so a
		// row {"12", "3"} adds {12, 3}. A non-numeric cell throws NumberFormatException, and an
		// empty result gives an empty list.
		for (int row=0; row<res.length; row++)
		{
			String[] rowData = res[row];
			int categoryId = Integer.parseInt(rowData[0]);
			int ctrId = Integer.parseInt(rowData[1]);
			int result[] = {categoryId, ctrId};
			orgs.add(result);
		}
		return orgs;
	}


  //================================== SETTING METHODS =======================

  public void setUserId(int user_id)
  {
    this.user_id = user_id;
  }

  public void setActive(String active)
  {
    this.active = active;
  }
  
  public void setLdapFlag(String ldapFlag)
  {
    this.ldapFlag = ldapFlag;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setFirstName(String first_name)
  {
    this.first_name = first_name;
  }

  public void setLastName(String last_name)
  {
    this.last_name = last_name;
  }

  public void setCompanyId(int company_id)
  {
    this.company_id = company_id;
  }

  public void setCompanyName(String company_name)
  {
    this.company_name = company_name;
  }

  public void setCompanyCode(String company_code)
  {
    this.company_code = company_code;
  }

  public void setCompanyDir(String company_dir)
  {
    this.company_dir = company_dir;
  }

  public void setLogFlag(int log_flag)
  {
    this.log_flag = log_flag;
  }

  public void setUserTitle(String user_title)
  {
    this.user_title = user_title;
  }

  public void setUserEmail(String user_email)
  {
    this.user_email = user_email;
  }

  public void setUserPhone(String user_phone)
  {
    this.user_phone = user_phone;
  }

  public void setUserFax(String user_fax)
  {
    this.user_fax = user_fax;
  }
  
  public void setUserAddress(String user_address)
  {
    this.user_address = user_address;
  }
  
  public void setNotifyEmail(String notify_email)
  {
    this.notify_email = notify_email;
  }
  
  public void setEffCmpId(int effCmpId)
  {
  	this.effCmpId = effCmpId;	
  }
  
  public void setEffCmpName(String eff_company_name)
  {
  	this.eff_company_name = eff_company_name;	
  }
  
  public void setEffCmpCode(String eff_company_code)
  {
  	this.eff_company_code = eff_company_code;	
  }  
  
  public void setEffCmpDir(String eff_company_dir)
  {
  	this.eff_company_dir = eff_company_dir;	
  }  
  
  public boolean isValid()
  {
  	return valid;
  }
  
  public void setValid(boolean valid)
  {
  	this.valid = valid;
  }
  
  /**
   * @return true if any of the notification bits (mask 3) is set in the given flag.
   */
  public boolean isNotificationOn(int log_flag)
  {
    logger.info("entering isNotificationOn method. log_flag = "+log_flag);
    boolean res = false;
    // Mask 3 is binary 11, so only the two lowest bits count: 5 (101) gives 5 & 3 = 1 and true,
    // while 4 (100) gives 0 and false. To test this user, pass getLogFlag().
    int f = 3;
    if ((log_flag & f) != 0)
    {
      res = true;
    }
    logger.info("exiting isNotificationOn method. result = "+res);
    return res;
  }
 
  public String toString()
  {
    // The output ends with a newline, and ldapFlag and user_title are not written.
    StringBuffer strBuf = new StringBuffer("");
    strBuf.append("{ user_id = " + user_id);
    strBuf.append(", active = " + active);
    strBuf.append(", username = " + username);
    // The password is masked so its value never appears wherever this output is logged or
    // printed.
    strBuf.append(", password = ********");
    strBuf.append(", first_name = " + first_name);
    strBuf.append(", last_name = " + last_name);
    strBuf.append(", company_id = " + company_id);
    strBuf.append(", company_name = " + company_name);
    strBuf.append(", company_code = " + company_code);
    strBuf.append(", company_dir = " + company_dir);
    strBuf.append(", user_email = " + user_email);
    strBuf.append(", user_phone = " + user_phone);
    strBuf.append(", user_fax = " + user_fax);
    strBuf.append(", user_address = " + user_address);
    strBuf.append(", notify_email = " + notify_email);
    strBuf.append(", effCmpId = " + effCmpId);
    strBuf.append(", eff_company_name = " + eff_company_name);
    strBuf.append(", eff_company_code = " + eff_company_code);
    strBuf.append(", eff_company_dir = " + eff_company_dir);
    strBuf.append(", valid = " + valid);
    strBuf.append(", log_flag = " + log_flag + " }\n");
    return strBuf.toString();
  }
}
