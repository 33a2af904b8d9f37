/*
 * Keeps a completion percentage that several threads can read and write, guarding both through the
 * instance's own monitor, and reports each new value to the context's schedule performance log
 * when one is present.
 */
package common.util;

import common.context.AustinContext;

public class SynchProgress implements IProgress
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/SynchProgress.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    private int m_pr;
    private AustinContext m_ctx;
    
    public SynchProgress(AustinContext ctx)
    {
        m_ctx = ctx;
        m_pr=0;
    }

    public int getPercentCompleted()
    {
        synchronized(this)
        {
            return m_pr;
        }
    }

    public void setPercentCompleted(int n)
    {
        synchronized(this)
        {
            m_pr = n;
            // Without a schedule log the value is still stored and only the report is skipped; no
            // range check is made, so any int is stored and logged as given.
            if (null != m_ctx.getPerfLog().getSchedulePerfLog())
            {
                m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_pr);
            }
        }
    }

}
