/*
 * Opens a JNDI LDAP connection from either a caller-supplied environment table or connection
 * parameters read from an XML config file, and runs subtree searches that return entries as nested
 * maps. parseXML fills m_hashTable and the role object class from the file. The no-argument
 * getLdapContext depends on it, and the query methods pick a getLdapContext form based on whether
 * an environment table was passed. queryLdap keys each search result by its RDN attribute value
 * and closes the context when done, so every query opens a new connection.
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

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

import org.w3c.dom.Document;

public class FetchLDAPInfo
{
    private String m_sConnectionURL;

    private String m_sRoleObjectClass;

    private String m_sConnectionName;

    private String m_ConnectionPassword;

    private String m_SecurityAuthenication;

    private String m_AuthenticationMode;

    private String m_sReferral;

    private String m_sInitialContextFactory;

    private String m_sLdapVersion;

    private AustinContext m_ctx = null;

    /**
     * Config file location. When null, parseXML fills in the default ldap_config.xml under the etc
     * directory and stores it here.
     */
    private String m_sConfigFilePath = null;

    /**
     * JNDI environment used for the latest connection, either supplied by the caller or built by
     * parseXML.
     */
    private Hashtable m_hashTable = null;

    private InitialLdapContext m_LdapCtx = null;
    
    private static Logger logger = Logger.getLogger(FetchLDAPInfo.class
            .getName());

    public FetchLDAPInfo()
    {

    }

    public FetchLDAPInfo(AustinContext ctx, String sConfigFilePath)
    {
        m_ctx = ctx;
        m_sConfigFilePath = sConfigFilePath;
    }

    public InitialLdapContext getLdapContext(Hashtable htLDAP) throws Exception
    {
        try
        {
            m_hashTable = htLDAP;
            // A NamingException from opening the context is rethrown unchanged, so callers can
            // tell directory failures apart. Any other failure is wrapped in a generic
            // AustinException.
            m_LdapCtx = new InitialLdapContext(m_hashTable, null);
            return m_LdapCtx;
        }
        catch(NamingException ne)
        {
            throw ne;
        }
        catch(Exception e)
        {
            throw new AustinException(
                    "Service Not available / Credentials not correct / ldap_config.xml"
                            + "not well formed");
        }
    }

    public InitialLdapContext getLdapContext() throws Exception
    {
        try
        {
            // The AustinException thrown on a false result is itself caught by the general handler
            // below and replaced by the broader message.
            boolean bParseXML = parseXML();
            if(!bParseXML)
                throw new AustinException("ldap_config.xml not well formed");
            return getLdapContext(m_hashTable);
        }
        catch(NamingException ne)
        {
            throw ne;
        }
        catch(Exception e)
        {
            throw new AustinException(
                    "Service Not available / Credentials not correct / "
                            + "ldap_config.xml not well formed");
        }
    }

    /**
     * Returns the RoleMapping/Object value read by parseXML. It is null until a parse has reached
     * that node.
     */
    public String getGroupOfClassName()
    {
        if(m_sRoleObjectClass != null)
        {
            return m_sRoleObjectClass;
        }
        return null;
    }
    
    private boolean parseXML()
    {
        if(m_sConfigFilePath == null)
            m_sConfigFilePath = StringUtils.concatPath(Const.CCD_ETC_DIR
                    + "/default", "ldap_config.xml", "/");
        try
        {
            Document doc = XMLUtils.read(new FileReader(m_sConfigFilePath),
                    true);
            AustinNode rootNode = new AustinNode(doc);

            // Each connectionParam element adds one environment entry, with its name attribute as
            // the key and its text as the value. A later duplicate name overwrites an earlier one.
            AustinNode[] connectionInfoNode = rootNode
                    .getNodes("connectionInfo/connectionParam");
            if(connectionInfoNode == null)
                return false;

            m_hashTable = new Hashtable();
            String sProperty, sValue;

            for(int i = 0; (connectionInfoNode != null)
                    && (i < connectionInfoNode.length); i++)
            {
                sProperty = connectionInfoNode[i].getValue("@name");
                sValue = connectionInfoNode[i].getValue();

                m_hashTable.put(sProperty, sValue);
            }
            // A missing RoleMapping/Object node throws here and the method returns false, even
            // though m_hashTable has already been replaced.
            m_sRoleObjectClass = rootNode.getNode("RoleMapping/Object")
                    .getValue();

        }
        catch(Exception e)
        {
            // Any failure, such as an unreadable file or malformed XML, is reported only as false.
            return false;
        }
        return true;
    }

    public HashMap queryLdapUser(String sParentDN, String[] sAttribute,
            String RDN, String sUser, Hashtable htLdapConf, String ldapClass)
            throws Exception
    {
        try
        {
            InitialLdapContext ldapCtx;
            // A non-null table is used as given. Null falls back to the parsed config file.
            if(htLdapConf != null)
            {
                ldapCtx = getLdapContext(htLdapConf);
            }
            else
            {
                ldapCtx = getLdapContext();
            }
            return queryLdap(ldapCtx, sParentDN, sAttribute, RDN, sUser,
                    ldapClass);
        }
        catch(NamingException ne)
        {
            throw ne;
        }
        catch(Exception e)
        {
            throw e;

        }
    }

    public HashMap queryAllLdapUser(String sParentDN, String[] sAttribute,
            String RDN, String ldapObjectClass)
    {
        return queryAllLdapUser(sParentDN, sAttribute, RDN, null,
                ldapObjectClass);
    }

    /**
     * Unlike queryLdapUser, every exception is caught and reported as a null result. The empty
     * user name makes queryLdap return the whole result map.
     */
    public HashMap queryAllLdapUser(String sParentDN, String[] sAttribute,
            String RDN, Hashtable htLdapConf, String ldapObjectClass)
    {
        InitialLdapContext ldapCtx = null;

        try
        {
            if(htLdapConf == null)
            {
                ldapCtx = getLdapContext();
            }
            else
            {
                ldapCtx = getLdapContext(htLdapConf);
            }
            return queryLdap(ldapCtx, sParentDN, sAttribute, RDN, "",
                    ldapObjectClass);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    private HashMap queryLdap(InitialLdapContext iniLdapCtx,
            String sParentDN, String[] attributes, String RDN, String sUser,
            String sLdapClass) throws Exception
    {
        NamingEnumeration results = null;
        try
        {
            // Search 
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
            sc.setReturningAttributes(attributes);

            // Matches every entry of the given object class anywhere below sParentDN. Only the
            // requested attributes are returned, or all of them when the array is null.
            results = iniLdapCtx.search(sParentDN, "(objectclass=" + sLdapClass
                    + ")", sc);
            if(results == null)
            {
                logger.info("No Results Found");
                return null;
            }
            // Maps each RDN value to a map from attribute ID to an ArrayList of all that
            // attribute's values.
            HashMap hmLdapResult = new HashMap();
            String pk = null;
            String attrID = null;
            while(results.hasMore())
            {
                HashMap hmAttributes = new HashMap();
                SearchResult sr = (SearchResult) results.next();
                Attributes attrs = sr.getAttributes();
                NamingEnumeration attrList = attrs.getAll();
                while(attrList.hasMore())
                {
                    Attribute attr = (Attribute) attrList.next();
                    attrID = attr.getID();
                    // The key comes only from a returned attribute whose ID equals RDN exactly,
                    // and its first value is cast to String. RDN must therefore be among the
                    // requested attributes for entries to be keyed by it.
                    if(attrID.equals(RDN))
                    {
                        pk = (String) attr.get();
                    }
                    NamingEnumeration values = attr.getAll();
                    ArrayList temp = new ArrayList();
                    while(values.hasMore())
                    {
                        temp.add(values.next());
                    }
                    hmAttributes.put(attrID, temp);
                }
                hmLdapResult.put(pk, hmAttributes);
            }
            // sUser must not be null. An empty sUser returns every entry. Otherwise only the
            // attribute map keyed by sUser is returned, or null when no entry has that RDN value.
            if(sUser.equals(""))
            {
                return hmLdapResult;
            }
            else
            {
                return ((HashMap) hmLdapResult.get(sUser));
            }
        }
        catch(NamingException ne)
        {
            throw ne;
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            // The enumeration and the context are closed whether or not the search succeeded.
            // Close failures are ignored so they cannot replace the real outcome.
            try
            {
                if(results != null)
                    results.close();
            }
            catch(NamingException ignore)
            {
            }
            try
            {
                iniLdapCtx.close();
            }
            catch(NamingException ignore)
            {
            }
        }
    }

    /**
     * Sample run. The no-argument constructor leaves the config path null, so the default config
     * file supplies the connection settings.
     */
    public static void main(String[] args)
    {

        String base = "cn=WPC_Access_Grp,cn=WPC_Realm,dc=directory,dc=example";
        try
        {
            String[] attrIds =
            { "cn" };
            FetchLDAPInfo info = new FetchLDAPInfo();
            info.queryAllLdapUser(base, attrIds, "uid",
                    "myInetOrgPerson");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

}
