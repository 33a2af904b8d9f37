package common.util;

import common.util.interfaces.ICallBack;

/**
 * A timer.
 * Constructor tells it how long and the thread callback.
 */
public class TimerThread extends FuzaoThread
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/TimerThread.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    private ICallBack m_callBack;

    private int m_iTime; //time in milliseconds

    /**
     * Constructor
     * @param callBack CallBack to call
     * @param sThreadName Thread name
     * @param iTimeInMilliSec Time in millisec after wich the method is called
     */
    public TimerThread(ICallBack callBack, String sThreadName, int iTimeInMilliSec)
    {
        // The true flag is passed on to FuzaoThread with the name and "system".
        super(sThreadName, "system", true);
        m_iTime = iTimeInMilliSec;
        m_callBack = callBack;
    }

    /*
        Wait the iTime milliseconds and then fire the callBack
    */
    public void fuzaoRun()
    {
        try
        {
            // An interrupt ends the wait early but still fires the callback; the callback runs
            // once.
            sleep(m_iTime);
        }
        catch(InterruptedException e)
        {
            // do nothing
        }
        m_callBack.callBack();
    }
}
