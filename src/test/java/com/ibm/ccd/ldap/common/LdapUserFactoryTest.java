/*
 * Checks that LdapUserFactory, given a config path that does not exist, fails in getLdapUser with
 * an AustinException whose source throwable is a FileNotFoundException.
 */
package com.ibm.ccd.ldap.common;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.error.AustinException;

import java.io.FileNotFoundException;

import org.junit.Test;

/**
 * Reading the LDAP mapping file.
 */
public class LdapUserFactoryTest
{
    @Test
    public void missingConfigFileIsReported() throws Exception
    {
        try
        {
            new LdapUserFactory(null, "/nonexistent/ldap_config.xml").getLdapUser("jdoe");
            fail("no error for a missing config file");
        }
        catch (AustinException e)
        {
            // Only the wrapped cause's type is checked, not the message.
            assertTrue(e.getSourceThrowable() instanceof FileNotFoundException);
        }
    }
}
