package common.appsvr.current.admin;

import com.ibm.ccd.admin.interfaces.IRemoteAppSvr;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.concurrency.common.ResourceRegistrar;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Configuration;
import common.util.FuzaoThread;
import common.util.TimerThread;
import common.util.interfaces.ICallBack;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

//*****************************************************************************
///
/// Remote RMI service for the application server. It registers this JVM with
/// the ResourceRegistrar, keeps its heartbeat up to date, periodically clears
/// inactive JVMs and handles remote stop requests.
///
//*****************************************************************************
public class RemoteWebsphere extends UnicastRemoteObject implements IRemoteAppSvr, IRemoteSvc, ICallBack  {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	private static final String cvsHeader = "$Header: /cvs/repo/common/src/java/common/appsvr/websphere5/admin/Attic/RemoteWebsphere.java,v 1.1.2.1 2003/07/25 21:04:29 devuser Exp $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Set only by the constructor once binding succeeds; stays null in the failure messages if
	 * binding fails first.
	 */
	private static String m_sRmiName = null;
	/**
	 * Read once when the class loads; a non-numeric setting throws NumberFormatException and the
	 * class fails to initialize.
	 */
	private static int pulseUpdateInterval = Integer.parseInt(Configuration.getValue("pulse_update_interval", "60000")); // pulse update interval in ms
	private static int jvmMonitorInterval = Integer.parseInt(Configuration.getValue("inactive_jvm_monitor_interval", "300000")); // inactive JVM monitor interval in ms
	private AustinContext ctx = null;
	private String jvmId; // unique JVM ID
	private Timer timer;
	private Timer timerJVMMonitor;
	static { RMIUtils.setSvcTypeAndName(IRemoteAppSvr.SVC_ENUM); }
	
	// Timer thread task to update the pulse through the ResourceRegistrar class
	static class UpdatePulse extends TimerTask {
		private final RemoteWebsphere owner;
		UpdatePulse(RemoteWebsphere owner) {
			this.owner = owner;
		}
		public void run() {
			try {
				owner.heartBeat();
			} catch(Exception e) {
				System.out.println("Error encountered while updating pulse");
				e.printStackTrace();
			}
		}
	}
	
	// Timer thread task to perform maintenance in removing inactive JVMs
	// through the ResourceRegistrar class
	static class JVMMonitor extends TimerTask {
		private final RemoteWebsphere owner;
		JVMMonitor(RemoteWebsphere owner) {
			this.owner = owner;
		}
		public void run() {
			try {
				owner.performMaintenanceForInactiveJVMs();
			} catch(Exception e) {
				System.out.println("Error in performing inactive jvm maintenance");
				e.printStackTrace();
			}
		}
	}
	
	// constructor methods
	public RemoteWebsphere() throws Exception {
		super(SvcUtils.getCurrentRmiPort());
		try {
			String sThreadName = Thread.currentThread().getName();
			FuzaoThread.registerThreadWithPool(sThreadName, "default", false);
			ctx = new AustinContext();
			m_sRmiName = RMIUtils.bindLocalSvc(ctx, this);
			// The start time is appended so a restarted JVM bound under the same RMI name gets a
			// different ID from its earlier run.
			jvmId = m_sRmiName + "_" + String.valueOf(System.currentTimeMillis()); // each JVM ID is unique
			ResourceRegistrar.registerJVM(ctx, jvmId); // register the JVM resource
			
			// Start up timer tasks to update JVM pulse
			timer = new Timer();
			// The first pulse fires at once, then every pulseUpdateInterval ms on the timer's own
			// thread.
			timer.schedule(new UpdatePulse(this), new Date(), pulseUpdateInterval);
			
			// Start up timer task to perform maintenance for inactive JVMs
			timerJVMMonitor = new Timer();
			// Uses a separate Timer so slow maintenance never delays a heartbeat, since one Timer
			// runs its tasks one at a time.
			timerJVMMonitor.schedule(new JVMMonitor(this), new Date(), jvmMonitorInterval);
			FuzaoThread.unregisterThread(sThreadName);
		} catch (Exception e) {
			System.out.println("could not bind service to '" + m_sRmiName + "'");
			System.out.println(e);
			e.printStackTrace();
			System.out.println("exiting");
			throw e;
		}
	}

	public void unbind() {
		System.out.println("unbinding");
		RMIUtils.unbindSvc(this);
	}
	
	/// IRemoteAppSvr interface implementation methods
	
    /**
     * Updates the pulse for this particular JVM
     * @throws java.rmi.RemoteException
     * @throws AustinException
     */
	public void heartBeat() throws RemoteException, AustinException {
		// The timer thread registers under a fixed name on every run and unregisters afterwards;
		// if updateHeartBeat throws, the unregister call is skipped.
		FuzaoThread.registerThreadWithPool("appsvr_heartbeat", "default", false);
		ResourceRegistrar.updateHeartBeat(ctx, jvmId);
		FuzaoThread.unregisterThread();
	}
	
    /**
     * Performs maintenance to clear all inactive JVM resources
     * @throws AustinException
     */
	public void performMaintenanceForInactiveJVMs() throws AustinException {
		// As with heartBeat, an exception from the maintenance call skips the unregister call.
		FuzaoThread.registerThreadWithPool("appsvr_jvm_maintenance", "default", false);
		ResourceRegistrar.performMaintenanceForInactiveJVMs(ctx);
		FuzaoThread.unregisterThread();
	}
	
    /**
     * @return RemoteWebsphere service type (see IRemoteAppSvr for reference)
     */
	public int getSvcType() throws RemoteException {
		return IRemoteAppSvr.SVC_ENUM.num;
	}
	
    /**
     * @return the full RMI name used to identify this particular RemoteWebsphere instance
     */
	public String getSvcFullName () throws RemoteException {
		return m_sRmiName;
	}

    /**
     * @return the current status for this application server
     */
	public String getSvcStatus() throws RemoteException {
		return AustinContext.getStatus();
	}
	
    /**
     * Shuts down the whole JVM through the use of a timer thread
     */
	public String stopSvc(int code) throws RemoteException {
		// The stop is deferred by 5000 ms so this remote call can return its message before the
		// JVM exits.
		TimerThread timer = new TimerThread(this, "websphere_timer", 5000);
		timer.start();
		return ctx.getMessage(ResourceList.GENERAL_INFO_WEBSPHERE_WILL_STOP).toString();
	}
	
    /**
     * The method to be called by the timer thread to perform actual JVM shut down
     */
	public void callBack() {
		try {
			// Both timers are cancelled before deregistering, so neither a pulse nor a maintenance
			// run can touch the registration after it is removed.
			timer.cancel();
			timerJVMMonitor.cancel();
			ResourceRegistrar.deregisterJVM(ctx, jvmId); // remove its JVM resource
			System.out.println("Unbinding websphere");
			unbind();
			// Only reached if deregistration and unbinding did not throw; otherwise the exception
			// is printed and the JVM keeps running.
			System.exit(0);
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

    public static void main( String[] args ) {
    	try {
    		System.out.println("Starting up WebSphere process...");
    		
    		// Repeats the static initializer's call.
    		RMIUtils.setSvcTypeAndName(IRemoteAppSvr.SVC_ENUM);
    		// Remote calls keep the process alive after main returns, as do the non-daemon timers
    		// started in the constructor.
    		new RemoteWebsphere();
    		System.out.println("Successful.");
    	} catch (Exception e) {
    		System.out.println("could not bind service to '" + m_sRmiName + "'");
    		System.out.println(e);
    		e.printStackTrace();
    		System.out.println("exiting");
    		System.exit(0);
    	}
    }
}
