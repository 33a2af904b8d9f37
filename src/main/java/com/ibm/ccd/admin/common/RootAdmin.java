package com.ibm.ccd.admin.common;

import com.ibm.ccd.admin.interfaces.IRemoteAdmin;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.RemoteValue;
import com.ibm.ccd.admin.util.SvcProxy;
import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.enum_.gen.AdminCheckEnum;
import common.enum_.gen.AdminCmdEnum;
import common.enum_.gen.AdminSvcTypeEnum;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the root admin (a command line tool). It is used to:
 *    -start a service, through the local admin of the host that is to run it.
 *    -stop, check or get the status of a service registered via RMI.
 *    -abort a service, through the local admin of the host it runs on.
 *    -list or unbind the services registered via RMI, and stop all local services.
 */
public class RootAdmin
{
    //
    // =========================> CVS Tags
    //
    public static final String copyright ="Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static final String cvsHeader ="$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/admin/common/RootAdmin.java#1 $";
    private static final String cvsTagName ="$Name$";
    
    private final static AustinContext m_ctx = new AustinContext(); 
    //
    //==========================> ROOT METHODS
    //
    public static void printUsage(final int nReturnCode)
    {
        // n numbers each usage entry in order; the count carries on into the second block of text.
        int n = 1;
        String s = 
	    "Usage: RootAdmin -cmd=<cmd> [-host=<host>] [-svc=<svc name>] [-type=<type>]"+
	    "\nSee config file: "+SvcUtils.findFileInEtc("admin_properties.xml")+
	    "\n"+(n++)+"/ to start a service: -cmd="+AdminCmdEnum.START_ENUM.getNonLocalizedString()+" -host=<host> -svc=<svc name> -type=<svc type>"+
	    "\n   where <svc type> is:"+
	    "\n\t -"+AdminSvcTypeEnum.ADMIN_ENUM.getNonLocalizedString()+
	    "\n\t -"+AdminSvcTypeEnum.APPSVR_ENUM.getNonLocalizedString()+
	    "\n\t -"+AdminSvcTypeEnum.EVENTPROCESSOR_ENUM.getNonLocalizedString()+
	    "\n\t -"+AdminSvcTypeEnum.QUEUEMANAGER_ENUM.getNonLocalizedString()+
	    "\n\t -"+AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString()+
	    "\n\t -"+AdminSvcTypeEnum.WORKFLOWENGINE_ENUM.getNonLocalizedString()+
	    "\n   and <host> is:";
        System.out.print(s);
        // The host list is printed to standard error while the lines around it go to standard out,
        // so the two streams can interleave out of order.
        String[] aHosts = RMIUtils.getListOfHosts();
        for(int i=0;i<aHosts.length;i++)
        {
            System.err.print("\n\t -"+aHosts[i]);
        }
        s =
	    "\n"+(n++)+"/ to stop a service: -cmd="+AdminCmdEnum.STOP_ENUM.getNonLocalizedString()+" -svc=<svc name>"+
            "\n"+(n++)+"/ to stop a thread: -cmd="+AdminCmdEnum.STOP_THREAD_ENUM.getNonLocalizedString()+" -svc=<svc name> -thread=<thread number>"+
	    "\n"+(n++)+"/ to abort a service: -cmd="+AdminCmdEnum.ABORT_ENUM.getNonLocalizedString()+" -svc=<svc name>"+
	    "\n"+(n++)+"/ to check a service: -cmd="+AdminCmdEnum.CHECK_ENUM.getNonLocalizedString()+" -svc=<svc name>"+
            "\n"+(n++)+"/ to get the status of a service: -cmd="+AdminCmdEnum.STATUS_ENUM.getNonLocalizedString()+" -svc=<svc name>"+ 
            "\n"+(n++)+"/ to get the list of services: -cmd="+AdminCmdEnum.RMI_STATUS_ENUM.getNonLocalizedString()+
            "\n"+(n++)+"/ to unbind a service: -cmd="+AdminCmdEnum.UNBIND_ENUM.getNonLocalizedString()+" -svc=<svc name>"+
            "\n"+(n++)+"/ to stop all local services: -cmd="+AdminCmdEnum.STOP_LOCAL_ENUM.getNonLocalizedString()+"";
        System.err.println(s);
        
        System.exit(nReturnCode);
    }
    //
    // =====================> QUERY METHODS
    //
    /**
     * @return A RemoteValue with the list of services that are bound via RMI. The list consists in the full name of the services.
     */
    public static RemoteValue getRMIStatus()
    {
        final String sCmdName = "rmistatus";
        final ArrayList alSvcFullNames = RMIUtils.findSvcFullNames();
        // With no bound services the result holds a single localized message; otherwise it holds
        // one full name per line, each ending in a newline.
        String sNames = "";
        if((null == alSvcFullNames) || (0 == alSvcFullNames.size()))
            sNames = m_ctx.getMessage(ResourceList.ADMIN_INFO_NO_OBJECTS_BOUND).toString();
	else
        {
            for(int i=0;i<alSvcFullNames.size();i++)
            {
                String sSvcFullName = (String)alSvcFullNames.get(i);
                sNames = sNames + sSvcFullName + "\n";
            }
        }
        // The result is always marked successful, even when the list is empty.
        return new RemoteValue(sCmdName, true, sNames, null);
    }
    //
    // ==========================================> Service methods (Direct service calls)
    //
    //----------------------------
    // Unbind a local RMI object (direct unbind: no call to stop)
    //----------------------------    
    /**
     * @param sSvcShortName The short name of the service to unbind from the local RMI context
     * @return The result
     */
    public static RemoteValue unbindLocalSvc(final String sSvcShortName)
    {
        // Unbinding removes the name from the local RMI context only; the service is not asked to
        // stop, and a success result is returned whenever the call does not throw.
        final String sCmdName = "unbind local service '"+sSvcShortName+"'";
	RMIUtils.unbindLocalSvc(sSvcShortName);
	return new RemoteValue(sCmdName, true, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_UNBOUND, new Object[] { sSvcShortName }));
    }
    //
    // ==================================> Service methods
    //
    //----------------------------
    // Get the status of a service
    //----------------------------    
    /**
     * @param sSvcShortName The short name of the service to get the status on.
     * @return The service status or an exception if there was an issue looking for this service.
     */
    public static RemoteValue getSvcStatus(final String sSvcShortName)
    {
        final String sCmdName = "status on '"+sSvcShortName+"'";
        try
        {
            final String sSvcFullName = RMIUtils.findSvcFullName(sSvcShortName);
            final IRemoteSvc svc = RMIUtils.getSvc(sSvcFullName);
            // The status call is only made on a running service; a not found or not responding
            // service gets a localized message and a false result.
            final AdminCheckEnum check = RMIUtils.checkSvc(svc);
            if(check == AdminCheckEnum.RUNNING_ENUM)
            {
                return new RemoteValue(sCmdName, true, svc.getSvcStatus());
            }
            else if(check == AdminCheckEnum.NOT_FOUND_ENUM)
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_NOT_FOUND, new Object[] { sSvcShortName }));
            }
            else if(check == AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM)
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_NOT_RESPOND, new Object[] { sSvcShortName }));
            }
            else
            {
                // Any other check result is reported as unsupported rather than thrown.
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_COMMAND_NOT_SUPPORTED).toString());
            }
        }
        catch(Exception e)
        {
            // Lookup failures, such as an unknown short name, end here and are wrapped in the
            // result instead of being thrown to the caller.
            return new RemoteValue(sCmdName, e);
        }
    }
    //----------------------------
    // Stop a service
    //----------------------------
    /**
     * @param sSvcShortName The short name of the service to ask to stop.
     * @param iThreadNumber Index of the thread to be stopped, or -1 to stop the whole service.
     * @return The result of the stop
     */
    public static RemoteValue stopSvc(final String sSvcShortName, final int iThreadNumber)
    {
	// The command name reads "stop service 'x'" for -1 and "stop thread 3 on 'x'" for a thread
	// number of 3; it only labels the result.
	final String sCmdName = "stop "+((-1!=iThreadNumber) ? "thread "+iThreadNumber+" on" : "service")+" '"+sSvcShortName+"'";
        try
	{
            final String sSvcFullName = RMIUtils.findSvcFullName(sSvcShortName);
            final IRemoteSvc svc = RMIUtils.getSvc(sSvcFullName);
            final AdminCheckEnum check = RMIUtils.checkSvc(svc);
            // The stop request is only sent once the service answers the check, so a dead binding
            // gives a message rather than a remote failure.
            if(check == AdminCheckEnum.RUNNING_ENUM)
            {
                return new RemoteValue(sCmdName, true, svc.stopSvc(iThreadNumber));
            }
            else if(check == AdminCheckEnum.NOT_FOUND_ENUM)
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_NOT_FOUND, new Object[] { sSvcShortName }));
            }
            else if(check == AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM)
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_NOT_RESPOND, new Object[] { sSvcShortName }));
            }
            else
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_COMMAND_NOT_SUPPORTED).toString());
            }
        }
        catch(Exception e)
        {
            return new RemoteValue(sCmdName, e);
        }            
    }
    //----------------------------
    // Check a service
    //----------------------------    
    /**
     * @param sSvcShortName The short name of the service to check.
     * @return The result of the check
     */
    public static RemoteValue checkSvc(final String sSvcShortName)
    {
	final String sCmdName = "check on '"+sSvcShortName+"'";
        try
	{
            final String sSvcFullName = RMIUtils.findSvcFullName(sSvcShortName);
            final IRemoteSvc svc = RMIUtils.getSvc(sSvcFullName);
            final AdminCheckEnum check = RMIUtils.checkSvc(svc);
            if(check == AdminCheckEnum.RUNNING_ENUM)
            {
                return new RemoteValue(sCmdName, true, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_RUNNING, new Object[] { sSvcShortName }));
            }
            else if(check == AdminCheckEnum.NOT_FOUND_ENUM)
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_NOT_FOUND, new Object[] { sSvcShortName }));
            }
            else if(check == AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM)
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_SERVICE_NOT_RESPOND, new Object[] { sSvcShortName }));
            }
            else
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_COMMAND_NOT_SUPPORTED).toString());
            }
        }
        catch(Exception e)
        {
            return new RemoteValue(sCmdName, e);
        }            
    }
    //----------------------------
    // Abort a service
    //----------------------------    
    /**
     * @param sSvcShortName The short name of the service to abort.
     * @return The result of the abort
     */
    public static RemoteValue abortSvc(final String sSvcShortName)
    {
	final String sCmdName = "abort '"+sSvcShortName+"'";
	//
	// go thru the local administrator on the remote host
	//
	final String sSvcFullName = RMIUtils.findSvcFullName(sSvcShortName); // get the full name of the service
	if(null == sSvcFullName)
            return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_CANNT_LOCATE_SERVICE).toString());
	try
            {
		// The abort goes to the local admin of the host the service runs on, because the service
		// itself may no longer answer; the host is read from the full name.
		final String sHost = (new SvcProxy(sSvcFullName)).getHost(); // get the host name for this service
                final String sAdminShortName = RMIUtils.getAdminShortNameOnHost(sHost); // get the local admin on this host
		final IRemoteSvc admin = RMIUtils.getSvc(sHost, sAdminShortName, AdminSvcTypeEnum.ADMIN_ENUM); // get a remote method interface on this admin
                final AdminCheckEnum check = RMIUtils.checkSvc(admin);
                if(check == AdminCheckEnum.RUNNING_ENUM)
                {
                    // the admin's result is returned as is
		    return ((IRemoteAdmin)admin).abortSvc(sSvcShortName); // ask the admin to abort the service
                }
                else if(check == AdminCheckEnum.NOT_FOUND_ENUM)
                {
                    // From here on the messages name the admin, not the service, since it is the
                    // admin that could not be reached.
                    return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_NOT_FOUND, new Object[] { sAdminShortName }));
                }
                else if(check == AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM)
                {
                    return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_NOT_RESPOND, new Object[] { sAdminShortName }));
                }
                else
                {
                    return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_COMMAND_NOT_SUPPORTED).toString());
                }
            }
	catch(Exception e)
            {
                return new RemoteValue(sCmdName, e);
            }
    }
    //----------------------------
    // Start a service
    //----------------------------    
    /**
     * @param sSvcShortName The short name of the service to start.
     * @param sHost The name of the host computer.
     * @param type The type of the service to start.
     * @return The result of the start
     */
    public static RemoteValue startSvc(final String sSvcShortName, final String sHost, final AdminSvcTypeEnum type)
    {
	final String sCmdName = "starting '"+sSvcShortName+"'";
	// The type is checked before the host, so a call with both missing reports only the type.
	if(null == type)
            return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_INVALID_TYPE0).toString());
	try
            {
                // Any exception from the host check is reported as an invalid host, and the admin
                // lookup is not tried.
                RMIUtils.checkValidHostName(sHost); // check is valid host name
            }
	catch(Exception e)
            {
                return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_INVALID_HOST).toString());
            }
	try
            {
                final String sAdminShortName = RMIUtils.getAdminShortNameOnHost(sHost); // get the local admin on this host
                final IRemoteSvc admin = RMIUtils.getSvc(sHost, sAdminShortName, AdminSvcTypeEnum.ADMIN_ENUM); // get a remote method interface on this admin
                final AdminCheckEnum check = RMIUtils.checkSvc(admin);
                if(check == AdminCheckEnum.RUNNING_ENUM)
                {
                    // the admin's result is returned as is
		    return ((IRemoteAdmin)admin).startSvc(sSvcShortName, type.str); // ask the admin to start the service
                }
                else if(check == AdminCheckEnum.NOT_FOUND_ENUM)
                {
                    return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_NOT_FOUND, new Object[] { sAdminShortName }));
                }
                else if(check == AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM)
                {
                    return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_NOT_RESPOND, new Object[] { sAdminShortName }));
                }
                else
                {
                    return new RemoteValue(sCmdName, false, m_ctx.getMessage(ResourceList.ADMIN_INFO_COMMAND_NOT_SUPPORTED).toString());
                }
            }
	catch(Exception e)
            {
                return new RemoteValue(sCmdName, e);
            }
    }
    //
    // ==========================================> 
    //
    //------------------------------------
    // Local methods
    //------------------------------------
    /**
     * @param sSvcShortName The short name of the service to operate on
     * @param cmd The command to execute
     * @return The result
     */
    public static RemoteValue execCmdOnSvc(final String sSvcShortName, final AdminCmdEnum cmd)
    {
        // Short form for commands that need no host, type or thread; -1 keeps a stop from being
        // read as a thread stop.
        return execCmdOnSvc(sSvcShortName, cmd, null, null, -1);
    }
    /**
     * This method applies the passed command to the passed service.
     * @param sSvcShortName The short name of the service to operate on
     * @param cmd The command to execute
     * @param sHost  Optional host name for the command (only needed to start a service)
     * @param type Optional type of the service  (only needed to start a service)
     * @param iThreadNumber Optional index of the thread to be stopped (only needed to stop a thread)
     * @return A remote value with the result of the operation
     */
    public static RemoteValue execCmdOnSvc(final String sSvcShortName, final AdminCmdEnum cmd, final String sHost, final AdminSvcTypeEnum type, final int iThreadNumber)
    {
        RemoteValue rv = null;
        if(null == cmd)
            return new RemoteValue("invalid command", false, m_ctx.getMessage(ResourceList.ADMIN_INFO_INVALID_COMMAND).toString());
	// START to CHECK are the commands that act on one named service; unbind, rmi status and stop
	// local never reach this switch, so they are reported as not supported if sent here.
	switch(cmd.num)
            {
                // Host and type are only read here; the other commands ignore them.
                case AdminCmdEnum.START: // start
                rv = startSvc(sSvcShortName, sHost, type);
                break;
                // -1 makes stopSvc stop the whole service rather than one thread.
                case AdminCmdEnum.STOP: // stop
                rv = stopSvc(sSvcShortName, -1);
                break;
                case AdminCmdEnum.STOP_THREAD: // stop thread
                rv = stopSvc(sSvcShortName, iThreadNumber);
                break;
                case AdminCmdEnum.ABORT: // abort
                rv = abortSvc(sSvcShortName);
                break;
                case AdminCmdEnum.STATUS: // status
                rv = getSvcStatus(sSvcShortName);
                break;
                case AdminCmdEnum.CHECK: // check
                rv = checkSvc(sSvcShortName);
                break;            
                default:
                rv = new RemoteValue(cmd.getNonLocalizedString(), false, m_ctx.getMessage(ResourceList.ADMIN_INFO_COMMAND_NOT_SUPPORTED).toString());
                break;
            }
        return rv;
    }
    //
    //================================== AllHosts methods
    //
    /**
     * This stops, one by one, every RMI-bound service that runs on the local host.
     */
    public static void stopLocal()
    {
	String sLocalHost = null;
	try
            {
                // The local host name is resolved once; each service host is resolved the same way
                // below so the two names compare equal.
                sLocalHost = RMIUtils.checkValidHostName("localhost"); // get the local host name
            }
	catch(Exception e)
            {
                System.err.println("invalid host name");
                return;
            }
        final ArrayList alSvcFullNames = RMIUtils.findSvcFullNames();
        if(null != alSvcFullNames)
        {
            for(int i=0;i<alSvcFullNames.size();i++)
            {
                String sSvcFullName = (String)alSvcFullNames.get(i);
                //
                // build a proxy to read the host and short name of the service
                //
                final SvcProxy proxy = new SvcProxy(sSvcFullName);
                try
		{
                    // Services on other hosts are left running; only names that resolve to this
                    // host are stopped.
                    if(sLocalHost.equals(RMIUtils.checkValidHostName(proxy.getHost()))) // got a local host
                    	{
                    		// stop the local service
                        final RemoteValue rv;
                        rv = stopSvc(proxy.getShortName(), -1);
                        if(null != rv)
                            System.err.println(rv);
                    }
                }
                catch(Exception e)
                {
            	// skip services that cannot be checked or stopped
                }
            }
        }
    }
    //
    //======================== Main program
    //
    /**
     * This is a command line tool to start, stop, abort, check or query services that are registered in an RMI naming service.
     * -cmd=<cmd>       if no command is specified, this prints out the usage message and exits with code 0.
     * -svc=<svc>       short name of the service to operate on.
     * -type=<type>     type of the service to be started (needed to start a service).
     * -host=<host>     name of the host that is going to run the service to be started (needed to start a service).
     * -thread=<number> index of the thread to be stopped (needed to stop a thread).
     */
    public static void main(String[] args)
    {
	//
	// parse input args
        //
        final HashMap hmParameters = TestUtils.parseInputParameters(args);
	final String sCmd = StringUtils.checkString((String)hmParameters.get("cmd"),null);
	final String sHost = StringUtils.checkString((String)hmParameters.get("host"),null);
	final String sType = StringUtils.checkString((String)hmParameters.get("type"),null);
	String sSvc = StringUtils.checkString((String)hmParameters.get("svc"),null);
	// -2 marks "no thread given", kept apart from -1, which stopSvc reads as "stop the whole
	// service". A user passing -thread=-1 with the stop thread command therefore stops the whole
	// service.
	final int iThreadNumber = StringUtils.checkInt((String)hmParameters.get("thread"),-2);
            	
	// printUsage always ends in System.exit, so every "printUsage(0)" below also stops the run;
	// code after such a call only runs when the check passed.
	if(null == sCmd)
            printUsage(0);

	final AdminSvcTypeEnum type = AdminSvcTypeEnum.getEnumFromStrValue(sType);
        final AdminCmdEnum adminCmd = AdminCmdEnum.getEnumFromStrValue(sCmd);
        if(null == adminCmd)
	{
            System.err.println("Unknown command '"+sCmd+"'");
	    printUsage(0);
	}
        final int iCmdNum = adminCmd.num;
	RemoteValue rv = null;
	// The case numbers must match AdminCmdEnum.num and the cases in execCmdOnSvc; START_LOCAL has no
	// case and falls to "command not supported", as does any number added later.
	switch(iCmdNum)
            {
                case AdminCmdEnum.START: // start
                case AdminCmdEnum.STOP: // stop
                case AdminCmdEnum.STOP_THREAD: // stop thread
                case AdminCmdEnum.ABORT: // abort
                case AdminCmdEnum.STATUS: // status
                case AdminCmdEnum.CHECK: // check
                if(null == sSvc)
        	{
        	    System.err.println("Need a service for this command");
                    printUsage(0);
        	}
                // Start is the only command that needs a host and a type; a -type value that does
                // not map to an enum leaves type null and is refused here like a missing one.
                if( (iCmdNum == AdminCmdEnum.START) && ((null == sHost) || (null == type)) )
        	{
        	    System.err.println("Need a hostname and a valid service type for this command");
                    printUsage(0);
        	}
                // Only the stop thread command needs a thread number; the plain stop command
                // always passes -1 through execCmdOnSvc, whatever -thread holds.
                if( (iCmdNum == AdminCmdEnum.STOP_THREAD) && (-2 == iThreadNumber) )
        	{
        	    System.err.println("Need a thread number for this command");
                    printUsage(0);
        	}
                rv = execCmdOnSvc(sSvc, adminCmd, sHost, type, iThreadNumber); // a service must be specified with this command
                break;
                case AdminCmdEnum.UNBIND: // unbind
                if(null == sSvc)
        	{
        	    System.err.println("Need a service for this command");
                    printUsage(0);
        	}
                rv = unbindLocalSvc(sSvc);
                break;
                case AdminCmdEnum.RMI_STATUS: // rmi status
                rv = getRMIStatus();
                break;
                // stopLocal prints each result itself, so rv stays null and nothing more is
                // printed below.
                case AdminCmdEnum.STOP_LOCAL: // stop local
                stopLocal();
                break;
                default:
                rv = new RemoteValue(adminCmd.getNonLocalizedString(), false, m_ctx.getMessage(ResourceList.ADMIN_INFO_COMMAND_NOT_SUPPORTED).toString());
                break;
            }
	if(null != rv)
            System.err.println(rv);
        // The exit code is 0 for every outcome, including failures; the result is only reported
        // through the printed RemoteValue.
        System.exit(0);
    }
}
