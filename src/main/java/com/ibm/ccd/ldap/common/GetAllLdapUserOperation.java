/*
 * Script operation that fetches every LDAP user through LdapUserFactory and returns a reader over
 * pipe-delimited text stored in the doc store. An optional first operand evaluates to a map of
 * LDAP environment settings, which is copied into a Hashtable for the factory. Without that
 * operand, a null table is passed. Each user becomes one newline-terminated line: user name, an
 * empty field, first name, last name, email and comma-separated roles. Any failure is logged and
 * yields null.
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

public class GetAllLdapUserOperation extends COperation
{

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger
            .getLogger(GetLdapUserOperation.class.getName());

    /**
     * Optional operand. When it is absent, a null environment is passed to the factory.
     */
    IOperation m_iopHashMap     = null;

    protected void _init(ArrayList al) throws AustinException
    {
        if(al.size() > 0)
            m_iopHashMap = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext,
                ScriptContextEnum.CTX_ENUM.db);

        HashMap hmLdapConf = null;
        Hashtable htLdapEnv = null;
        if(m_iopHashMap != null)
            hmLdapConf = (HashMap) m_iopHashMap.invoke(hmContext);

        LdapUserFactory UserInfo = new LdapUserFactory();

        try
        {
            if(hmLdapConf != null)
            {
                htLdapEnv = new Hashtable();
                // Hashtable.putAll throws on a null key or value in the map. The general handler
                // below turns that into a null result.
                htLdapEnv.putAll(hmLdapConf);
            }
            LdapUser[] ldapGuys = UserInfo.getAllLdapUsers(htLdapEnv);

            // A null array from the factory ends the operation before any doc is created.
            if(ldapGuys == null)
            {
                return null;
            }

            BufferedReader     reader       = null;
            StringBuffer returnString = new StringBuffer();

            String  sEncoding            = "UTF-8";
            String  sDocStorePath        = "/ldap/ldapUser";
            // The text is written to the doc at this path and read back as UTF-8 through the
            // returned reader.
            IDoc    doc                  = ctx.getDocStoreMgr().create(sDocStorePath,false);
            
            for(int i = 0; i < ldapGuys.length; i++)
            {
                    returnString.append(ldapGuys[i].getUserName()+"|"+""+"|"+ldapGuys[i].getFirstName()+"|"+
                            ldapGuys[i].getLastName()+"|"+ldapGuys[i].getEmailAddress()+"|"+StringUtils.getCommaSeperatedEntryIds(ldapGuys[i].getWPCRoles())+"\n");
            }
            doc.setContent(returnString.toString());
            reader = new BufferedReader(doc.getContentReader(false,sEncoding));
            return reader;
        }
        catch(NamingException ne)
        {
            logger.info("There was a a problem communicationg with the server..");
            return null;
        }
        catch(Exception e)
        {
            logger.error("Some Problem login in");
            return null;
        }
    }

}
