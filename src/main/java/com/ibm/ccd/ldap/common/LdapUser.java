package com.ibm.ccd.ldap.common;

import common.context.AustinContext;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.ldap.InitialLdapContext;

/**
 *
 * Bean for LdapUser
 * 
 */
public class LdapUser 
{	
	private String m_sUserName;
	private String m_sPassword;
	/**
	 * The roles list is stored by reference, so getWPCRoles returns the same list object that
	 * setWPCRoles received.
	 */
	private ArrayList m_sRoles;
	private String m_sFirstName;
	private String m_sLastName;
	private String m_sEmail;
	private String m_sAddress;
	private String m_sPhone;
	private String m_sFax;
	
	/**
	 * Only the two-argument constructor sets the context and config path; no method in this class
	 * reads them again.
	 */
	private AustinContext m_ctx = null;
	private String m_sConfigFilePath = null;

//	enviroment hashtable with values needed for initializing
	// ldap context.
	private Hashtable hashTable = null;

	//default intial LDAP context for querying the ldap.
	private InitialLdapContext m_LdapCtx = null;
	
	
	
	
	/**
	 * Every field stays null until its setter is called.
	 */
	public LdapUser()
	{
		
	}
	
	public LdapUser(AustinContext ctx, String sConfigFilePath)
	{
		m_ctx 					= ctx;
		m_sConfigFilePath       = sConfigFilePath;
	}
	
	
	

	/**
	 * set the Username
	 * 
	 *
	 */
	public void setUserName(String sName)
	{
		m_sUserName = sName;
	}
	
	/**
	 * set the Password  
	 */
	
	public void setPassword(String sPass)
	{
		// Holds the password as given; LdapUserFactory fills it from a byte value decoded with the
		// platform default charset.
		m_sPassword = sPass;
	}
	
	/**
	 * set WPC Roles
	 * 
	 * @param roles
	 */
	
	public void setWPCRoles(ArrayList roles)
	{
		m_sRoles = roles;
	}
	
	/**
	 * set the first name  
	 */
	
	public void setFirstName(String sFirstName)
	{
		m_sFirstName = sFirstName;
	}
	
	/**
	 * 	  set the last name  
	 */
	public void setLastName(String sLastName)
	{
		   m_sLastName = sLastName;
	}
	
	/**
	 * 	  set the email address  
	 */
	public void setEmailAddress(String email)
	{
		   m_sEmail = email;
	}
	
	/**
	 * 	  set the fax number  
	 */
	public void setFaxNo(String sFax)
	{
		   m_sFax = sFax;
	}
	
	/**
	 * 	  set the phone number  
	 */
	public void setPhone(String sPhone)
	{
		   m_sPhone = sPhone;
	}
	
	public void setAddress(String m_sAddress) {
		this.m_sAddress = m_sAddress;
	}

	public String getFirstName()
	{
		return m_sFirstName;
	}
	
	public String getUserName()
	{
		return m_sUserName;
	}
	public String getEmailAddress()
	{
		return m_sEmail;
	}
	
	public ArrayList getWPCRoles()
	{
		return m_sRoles;
	}
	
	public String getPassword()
	{
		return m_sPassword;
	}
	
	public String getLastName()
	{
		return m_sLastName;
	}
	
	public String getPhone()
	{
		return m_sPhone;
	}
	
	public String getFax()
	{
		return m_sFax;
	}
	
	public String getAddress() {
		return m_sAddress;
	}


	
	

}
