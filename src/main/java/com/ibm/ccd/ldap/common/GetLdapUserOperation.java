/*
 * Script operation that looks up one LDAP user by name through LdapUserFactory and returns a
 * reader over a single pipe-delimited line saved in the doc store. The first operand yields the
 * user name. An optional second operand yields a map of LDAP environment settings, copied into a
 * Hashtable for the factory. The line holds user name, an empty field, first name, last name,
 * email and comma-separated roles, with no trailing newline. An empty name, an unknown user or any
 * failure is logged and returns null.
 */
package com.ibm.ccd.ldap.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.NamingException;

public class GetLdapUserOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger
            .getLogger(GetLdapUserOperation.class.getName());

    IOperation m_iopUserName    = null;
    IOperation m_iopHashMap = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // At least one operand is required, because an empty list makes get(0) throw.
        m_iopUserName = (IOperation) al.get(0);
        if(al.size() > 1)
            m_iopHashMap = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext,
                ScriptContextEnum.CTX_ENUM.db);

        String sUserName = (String) m_iopUserName.invoke(hmContext);
        HashMap hmLdapConf = null;
        Hashtable htLdapEnv = null;
        // Both operands are evaluated before the name is checked, so the map operand runs even
        // when the name is missing.
        if(m_iopHashMap != null)
            hmLdapConf = (HashMap) m_iopHashMap.invoke(hmContext);

        if(sUserName == null || sUserName.equals(""))
        {
            logger.error("Must Specify a username ");
            return null;
        }

        LdapUserFactory UserInfo = new LdapUserFactory();

        try
        {
            if(hmLdapConf != null)
            {
                htLdapEnv = new Hashtable();
                // Hashtable.putAll throws on a null key or value in the map, and the general
                // handler below then returns null.
                htLdapEnv.putAll(hmLdapConf);
            }
            LdapUser m_ldapGuy = UserInfo.getLdapUser(sUserName, htLdapEnv);
            if(m_ldapGuy != null)
            {
                BufferedReader     reader       = null;
                String             sEncoding            = "UTF-8";
                String  sDocStorePath        = "/ldap/ldapUser";
                IDoc    doc                  = ctx.getDocStoreMgr().create(sDocStorePath,false);
                // Same field order as the all-users operation, but for one user and without a
                // newline.
                String returnString = new StringBuffer()
                        .append(
                                m_ldapGuy.getUserName() + "|"
                                        + "" + "|"
                                        + m_ldapGuy.getFirstName() + "|"
                                        + m_ldapGuy.getLastName() + "|"
                                        + m_ldapGuy.getEmailAddress() + "|"
                                        + StringUtils
                                                .getCommaSeperatedEntryIds(m_ldapGuy
                                                        .getWPCRoles())).toString();
                doc.setContent(returnString);
                // The returned reader reads the doc's content back as UTF-8.
                reader = new BufferedReader(doc.getContentReader(false,sEncoding));
                return reader;
        
            }
            else
            {
                logger.info("User " + sUserName + " not found in LDAP");
                return null;
            }
        }
        catch(NamingException ne)
        {
            logger
                    .info("There was a a problem communicationg with the server..");
            return null;
        }
        catch(Exception e)
        {
            logger.error("Some Problem login in");
            return null;
        }

    }

}
