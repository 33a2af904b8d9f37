/*
 * Admin service, reached over RMI, that starts or aborts other services by running shell scripts
 * under the install's bin/go directory and can stop its own process. startSvc refuses a short name
 * that is already bound, maps the type string to a start script and runs it through execCmd;
 * abortSvc runs the abort script the same way. execCmd expands ${ADMIN_DIR}, adds the configured
 * exec prefix, runs the process and logs its stderr and stdout. receivedCmd prints each command as
 * it arrives, and sendRV prints each result before it is returned. stopSvc hands shutdown to
 * callBack through a TimerThread, so its reply is returned before the process exits.
 */
package com.ibm.ccd.admin.common;

import com.ibm.ccd.admin.interfaces.IRemoteAdmin;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.RemoteValue;
import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.enum_.gen.AdminSvcTypeEnum;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.util.TimerThread;
import common.util.interfaces.ICallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.StringTokenizer;

/**
 * class Admin
 * The service that starts, aborts and stops other services
 */
public class Admin extends UnicastRemoteObject 
    implements IRemoteAdmin,IRemoteSvc,ICallBack{

public static final String copyright =
"Licensed Material - Property of IBM , "
+ "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US "
+ "Government Users Restricted Rights - Use, duplication or disclosure "
+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

private static final String cvsHeader = 
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/admin/common/Admin.java#1 $";
private static final String cvsTagName = "$Name$";

private static Logger       logger = Logger.getLogger(Admin.class.getName());

private static String       m_sRmiName = null;

/**
 * Substituted for the ${ADMIN_DIR} placeholder in script paths.
 */
private static final String ADMIN_DIR = Const.TOP + "/bin/go";

/**
 * Read once when the class loads; an empty value means no prefix is added.
 */
private static final String EXEC_PREFIX = Configuration
                                          .getValue("exec_prefix", "");
    
private AustinContext        m_ctx;

public Admin() throws Exception {
    super(SvcUtils.getCurrentRmiPort());
    m_sRmiName = RMIUtils.bindLocalSvc(null, this);
    m_ctx = new AustinContext();
                                          
}

public void heartBeat() throws RemoteException {
}

/**
 * return the type of the service
 *  
 * @return int, see IRemoteSvc.SVC_ENUM
 */
public int getSvcType() throws RemoteException
{
    return IRemoteAdmin.SVC_ENUM.num;
}

/**
 * return the unique name of the service
 */
public String getSvcFullName() throws RemoteException
{
    return m_sRmiName;
}

public String getSvcStatus() throws RemoteException
{
    
    System.err.println("sleeping for 10 seconds");
    try{
        Thread.currentThread().sleep(10000);
    }catch (Exception e){
    }
	System.err.println("done sleeping");
    return m_ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_RUNNING).toString();
}

/**
 * stop the admin service after a short delay
 */
public String stopSvc(int svcId) throws RemoteException
{
    String sCmdName = "stop";
    
    receivedCmd(sCmdName);

    // The TimerThread gets this object as its ICallBack along with 5000; start returns at once, so
    // the message below is sent without waiting for shutdown.
    new TimerThread(this, "admin_timer", 5000).start();

    return m_ctx.getMessage(ResourceList.GENERAL_INFO_ADMIN_WILL_STOP).toString();
}

public void callBack()
{
    // unregister
    System.out.println("unbinding");    
    // Unbinding first removes the name from the registry before the JVM ends with status 0.
    RMIUtils.unbindSvc(this);
    System.out.println("stopping");  
    System.exit(0);
}

public RemoteValue abortSvc(String sSvcShortName) throws 
    RemoteException
{
    String sCmdName = "abort '" + sSvcShortName + "'";
    
    receivedCmd(sCmdName);

    try
    {
        // The placeholder is expanded to ADMIN_DIR inside execCmd.
        String sCmd = "${ADMIN_DIR}/abort/abort_svc.sh";
        
        execCmd(
            sCmd, "--svc_name=" + sSvcShortName);
        
        return sendRV(new RemoteValue(sCmdName, true, 
            m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_ABORTED, new Object[] { sSvcShortName })));
    }
    catch (Exception e)
    {
        // Any exception from the script run comes back as a failed RemoteValue rather than a
        // RemoteException.
        return sendRV(new RemoteValue(sCmdName, e));
    }
};

public RemoteValue startSvc(String sSvcShortName, String sType) throws 
    RemoteException
{
    String sCmdName = "start '" + sSvcShortName + "'";
    
    receivedCmd(sCmdName);
    
    try
    {
        // we check if the service is already running
        String sOldFullName = RMIUtils.findSvcFullName(sSvcShortName);
        
        if (null != sOldFullName)
        {
            // not allowed to start
            return sendRV(new RemoteValue(sCmdName, false, 
                m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_ALREADY_RUN, new Object[] { sOldFullName })));
        }
     
        String sCmd = null;

        // An unrecognised type string gives null, which leaves sCmd null and leads to the
        // invalid-type reply.
        AdminSvcTypeEnum svcType = AdminSvcTypeEnum.getEnumFromStrValue(sType);
        
        if (null != svcType)
        {
            // look up the service under its resolved RMI name
            String sName = RMIUtils.resolveRMIName(sSvcShortName, 
                svcType);

            // If this lookup throws, the catch below returns a failed RemoteValue and no script
            // runs.
            RMIUtils.getSvc(sName);
            
            // pick the start script for the service type
            switch (svcType.num)
            {
            case AdminSvcTypeEnum.EVENTPROCESSOR:
                sCmd = "${ADMIN_DIR}/start/start_eventprocessor.sh";
                break;
        
            case AdminSvcTypeEnum.QUEUEMANAGER:
                sCmd = "${ADMIN_DIR}/start/start_queuemanager.sh";
                break;

            case AdminSvcTypeEnum.SCHEDULER:
                sCmd = "${ADMIN_DIR}/start/start_scheduler.sh";
                break;       
       
            case AdminSvcTypeEnum.APPSVR:
                sCmd = "${ADMIN_DIR}/start/start_appsvr.sh";
                break;            
        
            case AdminSvcTypeEnum.WORKFLOWENGINE:
                sCmd = "${ADMIN_DIR}/start/start_workflowengine.sh";
                break;
        
            // Enum values without a script leave sCmd null, which is reported as an invalid type.
            default:
                break;
            }       
        }
        
        if (null != sCmd)
        {
            execCmd(
                sCmd, "--svc_name=" + sSvcShortName);
            
            return sendRV(new RemoteValue(sCmdName, true, 
                m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_STARTED, new Object[] { sSvcShortName } )));
        }
        else
        {
            // unknown or unsupported service type
            return sendRV(new RemoteValue(sCmdName, false, 
                m_ctx.getMessage(ResourceList.ADMIN_INFO_INVALID_TYPE, new Object[] { sType } )));
        }            
    }
    catch (Exception e)
    {
        return sendRV(new RemoteValue(sCmdName, e));
    }
};

public static void execCmd(String sCmd) throws Exception
{
    execCmd(sCmd, null);
}

private static void execCmd(String sCmd, String sArg) throws Exception
{
    // replace if we need to
    sCmd = StringUtils.replaceString(sCmd,
        "${ADMIN_DIR}", ADMIN_DIR);
    
    // patch with exec prefix
    if (null != EXEC_PREFIX && !"".equals(EXEC_PREFIX))
    {
        // With prefix "nice", "${ADMIN_DIR}/start/start_scheduler.sh" becomes "nice " plus
        // Const.TOP, then "/bin/go/start/start_scheduler.sh".
        sCmd = EXEC_PREFIX + " " + sCmd;
    }
    // Tokens are split on whitespace, so the prefix and ADMIN_DIR must not hold spaces inside a
    // single path.
    StringTokenizer    st = new StringTokenizer(sCmd);
    String[]           cmdArray = new String[st.countTokens()
                                             + (null != sArg ? 1 : 0)];
    int                i = 0;
    while (st.hasMoreTokens())
    {
        cmdArray[i++] = st.nextToken();
    }
    if (null != sArg)
    {
        cmdArray[i] = sArg;
        // sCmd is used only for the log text from here on.
        sCmd = sCmd + " " + sArg;
    }
    // Start the process and get its stdout/stderr readers
    Process            process = Runtime.getRuntime().exec(cmdArray);

    final BufferedReader stdout = new BufferedReader(new InputStreamReader(
            process.getInputStream()));
    BufferedReader     stderr = new BufferedReader(new InputStreamReader(
            process.getErrorStream()));

    // Read stdout stream in parallel with stderr
    final StringBuffer sbOut = new StringBuffer(10000);
    // stdout is drained on its own thread while this thread reads stderr; reading them one after
    // the other could stall if the child fills the unread pipe.
    Thread             outThread = new Thread()
    {
        public void run()
        {
            try
            {
                String outLine = null;
                while (null != (outLine = stdout.readLine()))
                {
                    sbOut.append(outLine);
                    sbOut.append("\n");
                }
            }
            catch (Exception e)
            {
            }
        }
    };
    outThread.start();

    String             line = null;
    StringBuffer       sb = new StringBuffer(10000);

    // Read stderr stream
    sb.append(
        "execution of " +sCmd 
        + "\n\n"
        + "stderr\n"
        + "==========================\n"
        + "\n");

    // The loop ends at end-of-stream, once the child closes its stderr.
    while (null != (line = stderr.readLine()))
    {
        sb.append(line);
        sb.append("\n");
    }

    sb.append("\n\nstdout\n==========================\n\n");

    // Wait for the stdout stream reader
    outThread.join();
    sb.append(sbOut.toString());

    stdout.close();
    stderr.close();

    logger.info(sb.toString());
}

public void receivedCmd(String sCmdName)
{
    System.out.println("== received " + sCmdName);
}

public RemoteValue sendRV(RemoteValue rv)
{
    System.out.println(rv);    
    return rv;
}

public static void main(String[] argv)
{
    // initialize RMI utils
    RMIUtils.setSvcTypeAndName(IRemoteAdmin.SVC_ENUM);
        
    // This sets the same logger the static initializer already created.
    logger = Logger.getLogger(Admin.class.getName());
    
    try {
        new Admin();
    } catch (Exception e) {
        System.out.println("Error binding Admin. Exiting.");
        System.out.println(e);
        // A binding failure still exits with status 0.
        System.exit(0);
    }
} // end of main ()

} // end of class
