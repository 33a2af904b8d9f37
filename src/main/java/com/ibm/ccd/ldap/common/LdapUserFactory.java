/*
 * Builds LdapUser beans from LDAP entries, using an XML file that maps user fields (FirstName,
 * LastName, Email, UserName, Password, Phone, Fax, Address) to LDAP attribute names. Each
 * constructor runs parseXML, which sets the shared mapping, base DN and object class before any
 * query can run. Lookups gather the mapped attribute names, pass them to a FetchLDAPInfo query
 * keyed on "uid", and copy the first value of each attribute into the bean. Roles come from a
 * separate group search whose member DNs are matched against the user name.
 */
package com.ibm.ccd.ldap.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.InvalidNameException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapName;

import org.w3c.dom.Document;

/**
 *
 * Builds LdapUser beans from LDAP entries
 * 
 */
public class LdapUserFactory 
{

	
	private String m_sConnectionURL;
	private String m_sConnectionName;
	private String m_ConnectionPassword;
	private String m_SecurityAuthenication;
	private String m_AuthenticationMode;
	private String m_sReferral;
	private String m_sInitialContextFactory;
	private String m_sLdapVersion;
	
	private AustinContext m_ctx = null;
	private String m_sConfigFilePath = null;
	private Hashtable m_hashTable = null;
	
	/**
	 * Maps each user-field name to its LDAP attribute name; it stays null when the config has no
	 * WPCUserParam nodes.
	 */
	private HashMap m_hmUserLdapMaps = null;
	
	//default intial LDAP context for querying the ldap.
	private InitialLdapContext m_LdapCtx = null;
	
	/**
	 * Read from the ParentDN setting and used as the search base for both user queries and the
	 * group search.
	 */
	private String m_sBaseDN = null;
	
	/**
	 * Read from the ObjectClass setting and passed to every user query.
	 */
	private String m_sLdapObjectClass = null;
	
	private static Logger logger = Logger.getLogger(LdapUserFactory.class.getName());
	
	public LdapUserFactory()
	{
		// Both constructors load the mapping file through parseXML, which fills the attribute
		// map, base DN and object class.
		parseXML();
	}
	
	public LdapUserFactory(AustinContext ctx, String sConfigFilePath)
	{
		m_ctx 					= ctx;
		m_sConfigFilePath       = sConfigFilePath;
		parseXML();
	}
	
	
	
	
	private HashMap getLdapWPCMap()
	{
		return m_hmUserLdapMaps;
	}
	
	
	
	
	/**
	 * Passes null as the environment table.
	 */
	public LdapUser getLdapUser(String sUserName) throws Exception
	{
		return getLdapUser(sUserName, null);
	}
	
	/**
	 * Each field is taken as element 0 of the list stored under its mapped attribute name, so a
	 * mapped attribute missing from the result, or one with no values, makes this call throw.
	 */
	public LdapUser getLdapUser(String sUserName, Hashtable htLdapConf) throws Exception
	{
		try
		{
			HashMap hmRawUserData = getLdapUserData(sUserName, htLdapConf);
			LdapUser ldapUser = new LdapUser();
			String sFirstNameMap =    (String) m_hmUserLdapMaps.get("FirstName");
			ArrayList alAttr = (ArrayList) hmRawUserData.get(sFirstNameMap);
			// TODO: get value from collection if alAttr is alAttr.size() >0
			ldapUser.setFirstName((String) alAttr.get(0));
			
			String sLastNameMap    =    (String) m_hmUserLdapMaps.get("LastName");
			alAttr     = (ArrayList) hmRawUserData.get(sLastNameMap);
			// TODO: get value from collection if alAttr is alAttr.size() >0
			ldapUser.setLastName((String) alAttr.get(0));
			
			String sEmailMap =    (String) m_hmUserLdapMaps.get("Email");
			alAttr     = (ArrayList) hmRawUserData.get(sEmailMap);
			// TODO: get value from collection if alAttr is alAttr.size() >0
			ldapUser.setEmailAddress((String) alAttr.get(0));
			
			String sUserNameMap =    (String) m_hmUserLdapMaps.get("UserName");
			alAttr = (ArrayList) hmRawUserData.get(sUserNameMap);
			ldapUser.setUserName((String) alAttr.get(0));
			
			// Roles are looked up by the name passed in, not by the UserName attribute value just
			// read.
			ldapUser.setWPCRoles(getRolesForUser(sUserName));
			
			String sPassWordMap =    (String) m_hmUserLdapMaps.get("Password");
			alAttr     = (ArrayList) hmRawUserData.get(sPassWordMap);
			// The password value must arrive as a byte array, or the cast throws; it is decoded
			// with the platform default charset.
			String sPass = new String((byte []) alAttr.get(0));
			ldapUser.setPassword(sPass);
			
			String sPhoneMap =    (String) m_hmUserLdapMaps.get("Phone");
			alAttr = (ArrayList) hmRawUserData.get(sPhoneMap);
			ldapUser.setPhone((String) alAttr.get(0));
			
			String sFaxMap =    (String) m_hmUserLdapMaps.get("Fax");
			alAttr = (ArrayList) hmRawUserData.get(sFaxMap);
			ldapUser.setFaxNo((String) alAttr.get(0));
			
			String sAddressMap = (String) m_hmUserLdapMaps.get("Address");
			alAttr = (ArrayList) hmRawUserData.get(sAddressMap);
			ldapUser.setAddress((String) alAttr.get(0));
			
			return ldapUser;
		}catch (NamingException ne)
		{
			throw ne;
			
		}catch (Exception e)
		{
			throw e;
		}
		
	}
	
	/**
	 * Opens its own context from FetchLDAPInfo and runs a subtree search under the base DN for
	 * entries of the group object class that FetchLDAPInfo reports. It collects the cn of each
	 * group with a matching member value, and returns null on any failure.
	 */
	private ArrayList getRolesForUser(String sUser)
	{
		InitialLdapContext roleCtx = null;
		NamingEnumeration results = null;
		try
		{
			FetchLDAPInfo ldapInfo = new FetchLDAPInfo();
			roleCtx = ldapInfo.getLdapContext();
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
			// A user with no group memberships gets an empty list, not null.
			results = roleCtx.search(m_sBaseDN,"(objectclass="+ldapInfo.getGroupOfClassName()+")", sc);
			
			if (results == null) {
				logger.info("No Results Found");
				return null;
				
			}
			else {
				String pk = null;  
				String attrID = null;
				ArrayList sUserRoles = new ArrayList();
				while (results.hasMore()) {
					boolean isRole = false;
					SearchResult sr = (SearchResult) results.next();
					Attributes attrs = sr.getAttributes();
					NamingEnumeration attrList = attrs.getAll();
					while (attrList.hasMore()) {
						Attribute attr =  (Attribute) attrList.next();
						attrID = attr.getID();
						if (attrID.equals("cn")) {
							pk = (String) attr.get();
						}
						if (attrID.equals("member")) {
							Attribute member =  attr;
							NamingEnumeration values = member.getAll();
							while(values.hasMore()) {
								String user = (String) values.next();
								// Only a member value whose leading RDN value equals sUser
								// counts as membership.
								if(isMemberDN(user, sUser)) {
									isRole = true;
								}
							}
						}
					}
					// The flag adds a group once, even if several of its member values match.
					if(isRole)
					{
						sUserRoles.add(pk);
					}
				}
				
				return sUserRoles;
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}finally
		{
			// Each close sits in its own try, so a failure closing the results still lets the
			// context close.
			try
			{
				if (results != null)
					results.close();
			}catch (NamingException ignore)
			{
			}
			try
			{
				if (roleCtx != null)
					roleCtx.close();
			}catch (NamingException ignore)
			{
			}
		}
		
	}
	/**
	 * LdapName numbers RDNs from right to left, so index size-1 is the leftmost RDN. For
	 * "uid=jdoe,ou=people,dc=corp,dc=example", size is 4 and getRdn(3) is uid=jdoe, whose value
	 * "jdoe" matches sUser "jdoe". The attribute type is ignored, so cn=jdoe matches too, and the
	 * comparison is case-sensitive. An empty or unparsable DN is never a match.
	 */
	private static boolean isMemberDN(String sMemberDN, String sUser)
	{
		try
		{
			LdapName dn = new LdapName(sMemberDN);
			if (dn.size() == 0) {
				return false;
			}
			Object value = dn.getRdn(dn.size() - 1).getValue();
			return sUser.equals(String.valueOf(value));
		}catch (InvalidNameException e)
		{
			return false;
		}
	}
	public LdapUser[] getAllLdapUsers() throws Exception
	{
		return getAllLdapUsers(null);
	}
	
	/**
	 * A user whose entry fails to convert is printed and skipped, so the returned array can be
	 * shorter than the number of entries fetched.
	 */
	public LdapUser[] getAllLdapUsers(Hashtable htLdapEnvConf) throws Exception
	{
		HashMap hmRawData = getAllLdapUsersData(htLdapEnvConf);
		//TemporaryArray
		ArrayList alTemp = new ArrayList();
		HashMap hmRawUserData = null;
		Iterator i = hmRawData.keySet().iterator();
		while(i.hasNext())
		{
			try
			{
				String sUserName = (String)i.next();
				// Keys of the raw result are treated as user names, and each value is that user's
				// attribute map.
				hmRawUserData =(HashMap) hmRawData.get(sUserName);
				LdapUser ldapUser = new LdapUser();
				
				String sFirstNameMap =    (String) m_hmUserLdapMaps.get("FirstName");
				ArrayList  alAttr = (ArrayList) hmRawUserData.get(sFirstNameMap);
				// TODO: get value from collection if alAttr is alAttr.size() >0
				ldapUser.setFirstName((String) alAttr.get(0));
				
				String sLastNameMap    =    (String) m_hmUserLdapMaps.get("LastName");
				alAttr     = (ArrayList) hmRawUserData.get(sLastNameMap);
				// TODO: get value from collection if alAttr is alAttr.size() >0
				ldapUser.setLastName((String) alAttr.get(0));
				
				String sEmailMap =    (String) m_hmUserLdapMaps.get("Email");
				alAttr     = (ArrayList) hmRawUserData.get(sEmailMap);
				// TODO: get value from collection if alAttr is alAttr.size() >0
				ldapUser.setEmailAddress((String) alAttr.get(0));
				
				String sUserNameMap =    (String) m_hmUserLdapMaps.get("UserName");
				alAttr = (ArrayList) hmRawUserData.get(sUserNameMap);
				ldapUser.setUserName((String) alAttr.get(0));
				
				// Overwrites the UserName attribute value set just above, so the key from the raw
				// result is what the bean keeps, and it is also the name used for the role search.
				ldapUser.setUserName(sUserName);
				ldapUser.setWPCRoles(getRolesForUser(sUserName));
				
				
				String sPassWordMap =    (String) m_hmUserLdapMaps.get("Password");
				alAttr     = (ArrayList) hmRawUserData.get(sPassWordMap);
				String sPass = new String((byte []) alAttr.get(0));
				ldapUser.setPassword(sPass);
				
				String sPhoneMap =    (String) m_hmUserLdapMaps.get("Phone");
				alAttr = (ArrayList) hmRawUserData.get(sPhoneMap);
				ldapUser.setPhone((String) alAttr.get(0));
				
				String sFaxMap =    (String) m_hmUserLdapMaps.get("Fax");
				alAttr = (ArrayList) hmRawUserData.get(sFaxMap);
				ldapUser.setFaxNo((String) alAttr.get(0));
				
				String sAddressMap = (String) m_hmUserLdapMaps.get("Address");
				alAttr = (ArrayList) hmRawUserData.get(sAddressMap);
				ldapUser.setAddress((String) alAttr.get(0));
				alTemp.add(ldapUser);
			} catch(Exception e)
			{
				e.printStackTrace();
				
			}
			
		}
		return (LdapUser[])alTemp.toArray(new LdapUser[alTemp.size()]);
	}
	
	/**
	 * Builds the requested attribute list from the mapping's values, in HashMap iteration order.
	 * It passes that list to the all-users query with the base DN, "uid", the environment table
	 * and the object class.
	 */
	private HashMap getAllLdapUsersData( Hashtable htLdapEnvConf) 
	{
		FetchLDAPInfo fetchLdap = new FetchLDAPInfo();
		//Collect all the values to be Searched from the Hashmap
		ArrayList alLdapAttr = new ArrayList();
		Iterator i = m_hmUserLdapMaps.keySet().iterator();
		while(i.hasNext())
		{
			String sWPCName = (String)i.next();
			String sLdapAttr = (String) m_hmUserLdapMaps.get(sWPCName);
			alLdapAttr.add(sLdapAttr);
		}
		// The result is used as-is; getAllLdapUsers iterates it directly, so a null return would
		// fail there.
		HashMap result = fetchLdap.queryAllLdapUser(m_sBaseDN,
				(String []) alLdapAttr.toArray(new String[alLdapAttr.size()]),"uid",htLdapEnvConf,m_sLdapObjectClass);
		return result;
	}
	
	private HashMap getLdapUserData(String sUserName) throws Exception
	{
		return getLdapUserData(sUserName, null);
	}
	/**
	 * Collects the mapped attribute names the same way as getAllLdapUsersData, but queries the
	 * single entry matching sUserName.
	 */
	private HashMap getLdapUserData(String sUserName, Hashtable ldapConf) throws Exception
	{
		FetchLDAPInfo fetchLdap = new FetchLDAPInfo();
		//Collect all the values to be Searched from the Hashmap
		ArrayList alLdapAttr = new ArrayList();
		Iterator i = m_hmUserLdapMaps.keySet().iterator();
		while(i.hasNext())
		{
			String sWPCName = (String)i.next();
			String sLdapAttr = (String) m_hmUserLdapMaps.get(sWPCName);
			alLdapAttr.add(sLdapAttr);
		}
		HashMap result = fetchLdap.queryLdapUser(m_sBaseDN,
				(String []) alLdapAttr.toArray(new String[alLdapAttr.size()]),"uid",sUserName, ldapConf, m_sLdapObjectClass);
		return result;
	}
	
	
	
	/**
	 * Falls back to ldap_config.xml under the default etc directory when no path was given.
	 * Throws an AustinException if the file cannot be read or parsed; returns false if it has no
	 * WPCUserParam nodes, and the map then stays null.
	 */
	private boolean parseXML()
	{
		
		if(m_sConfigFilePath==null) {
			m_sConfigFilePath = StringUtils.concatPath( Const.CCD_ETC_DIR + "/default", "ldap_config.xml", "/");
		}
			
		try
		{
			Document doc = XMLUtils.read(new FileReader(m_sConfigFilePath), true);
			AustinNode rootNode  = new AustinNode(doc);
			
			AustinNode BaseDNNode = rootNode.getNode("WPCUserCredentialMappings"); 
			
			m_sBaseDN = BaseDNNode.getValue("@ParentDN");
			
			m_sLdapObjectClass = BaseDNNode.getValue("@ObjectClass");
			
			AustinNode[] WPCUserMappingNode =  rootNode.getNodes("WPCUserCredentialMappings/WPCUserParam");
			if ( WPCUserMappingNode == null )
				return false;
			// The map is created only after the null check, so getLdapUser and getAllLdapUsers
			// fail later if no mappings were found.
			m_hmUserLdapMaps = new HashMap();
			for(int i=0; WPCUserMappingNode!=null && i< WPCUserMappingNode.length; i++)
			{
				String WPCUserParam = WPCUserMappingNode[i].getValue("@name");
				String LdapUserAttrib = WPCUserMappingNode[i].getValue();
				// A field name that appears twice keeps the attribute from its last node.
				m_hmUserLdapMaps.put(WPCUserParam,LdapUserAttrib);
				
			}
			
			return true;
		}catch(Exception e)
		{
			// AustinException is thrown from a method without a throws clause, so it is unchecked
			// and reaches the constructor's caller.
			throw new AustinException(e);
		}
	}
	
	/**
	 * Loads the default config, fetches all users and discards them; a NamingException prints a
	 * short message, and other errors print a stack trace.
	 */
	public static void main(String arg[])
	{
		String base = "cn=WPC_Access_Grp,cn=WPC_Realm,dc=corp,dc=example";
		try
		{
			LdapUserFactory info = new LdapUserFactory();
			info.getAllLdapUsers();
			
		}catch (NamingException e)
		{
			System.out.println("Unable to commmunicate");
			
		}catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Some Exception");
		}
		
	}
}
