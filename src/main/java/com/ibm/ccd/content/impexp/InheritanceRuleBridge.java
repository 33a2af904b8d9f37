/*
 * Bridge between inheritance rules and their XML form, built either from an XML root plus
 * parameters or from an array of rules. The first constructor turns flattening on unless the
 * "flatten" parameter is exactly "n". toDB returns null, and toXML returns null for an empty rule
 * array; otherwise it returns a document that holds only its root element.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.AustinNode;
import common.util.Debug;
import common.util.XMLUtils;

import java.util.HashMap;

import org.w3c.dom.Document;

public class InheritanceRuleBridge implements IBridge
{
    public static final String copyright = "Licensed Material - Property of IBM " +
                                           ", 5724-I68. (C) Copyright IBM Corp. 2000, " +
                                           "2004 - All Rights Reserved. US Government " +
                                           "Users Restricted Rights - Use, duplication or " +
                                           "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**---------- CVS FILE INFORMATION ----------**/
    private static final String cvsHeader = "$Header $";
    private static final String cvsTagName = "$Name $";
    
    /**
     * Set only by the XML constructor.
     */
    private AustinNode m_anRoot;
    private InheritanceRule[] m_inheritanceRules;
    private AustinContext m_ctx;
    /**
     * Defaults to true, including when hmParameters is null.
     */
    private boolean m_flatten;
    
    public InheritanceRuleBridge(AustinContext ctx, AustinNode anRoot, HashMap hmParameters) 
    {
        m_ctx = ctx;
        m_anRoot = anRoot;
        // Only the exact value "n" turns flattening off; any other value or a missing key keeps it
        // on.
        if (hmParameters != null && "n".equals(hmParameters.get("flatten")))
            m_flatten = false;
        else 
            m_flatten = true;
// Prints the resulting flag to standard output each time this constructor runs.
System.out.println(" 102 [InheritanceRuleBridge.java] m_flatten -> " + Debug.toStr(m_flatten));
    }

    public InheritanceRuleBridge(AustinContext ctx, InheritanceRule[] inheritanceRules)
    {
        m_ctx = ctx;
        m_inheritanceRules = inheritanceRules;
    }

    /**
     * Returns null; no rules are written to the database.
     */
    public INamed toDB() throws AustinException
    {
        return null;
    }
    
    public Document toXML() throws AustinException
    {
        if (m_inheritanceRules.length < 1)
            return null;
        
        // The document gets a TrigoXML root, but no rule elements are added to it.
        Document doc = XMLUtils.createDocument("TrigoXML");

        return doc;
    }
    
    public static void main(String[] args) throws AustinException
    {
        // Creates a bare context and sets a company id, then returns without calling the bridge.
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(-2);
    }
}
