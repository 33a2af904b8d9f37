/*
 * Base for a job-running service exported over RMI. The constructor reads the pulse and
 * inactive-JVM intervals from configuration, exports the object on the given port and binds it
 * locally. registerJVM then builds a JVM id and records it, and the two schedule methods put
 * repeating tasks on one shared Timer; those tasks call heartBeat and
 * performMaintenanceForInactiveJVMs. heartBeat sends m_jvmId, so registerJVM should run before
 * scheduleHeartBeat. Subclasses supply the status, stop and kill behaviour that getSvcStatus and
 * stopSvc hand off to.
 */
package com.ibm.ccd.admin.common;

import com.ibm.ccd.admin.interfaces.IRemoteScheduler;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.concurrency.common.ResourceRegistrar;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractJobRunnerRemoteSvc extends UnicastRemoteObject implements IRemoteSvc{

    public static final String copyright = "Licensed Material - Property of IBM , " + "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US " + "Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    protected static Logger m_logger = null;

    /**
     * Static, and assigned by every constructor call, so it holds the name of the most recently
     * bound instance.
     */
    protected static String m_sRmiName = null;

    /**
     * Milliseconds between heartbeats; the configuration default 60000 is one minute.
     */
    private int pulseUpdateInterval;

    /**
     * Milliseconds between inactive-JVM sweeps; the default 300000 is five minutes.
     */
    private int jvmMonitorInterval;

    protected AustinContext m_ctx;

    /**
     * Null until registerJVM runs.
     */
    protected String m_jvmId;

    protected Timer timer;

    protected boolean m_workflowEventProcessorServiceRunning = true;

    public abstract int getNumThreads();

    public AbstractJobRunnerRemoteSvc(int port) throws RemoteException, MalformedURLException {
        super(port);
        // A non-numeric configuration value makes parseInt throw NumberFormatException, which
        // fails construction.
        pulseUpdateInterval = Integer.parseInt(Configuration.getValue("pulse_update_interval", "60000"));
        jvmMonitorInterval = Integer.parseInt(Configuration.getValue("inactive_jvm_monitor_interval", "300000"));
        m_ctx = new AustinContext();
    
        // super(port) has already exported the object, so what is bound here is a live remote
        // object.
        m_sRmiName = RMIUtils.bindLocalSvc(null, this);
        timer = new Timer();
    }

    public void heartBeat() throws RemoteException, AustinException {
        // The timer thread is registered with the pool only around the update and unregistered
        // after it.
        FuzaoThread.registerThreadWithPool("heartbeat", "default", false);

        ResourceRegistrar.updateHeartBeat(m_ctx, m_jvmId);

        FuzaoThread.unregisterThread();
    }

    public void performMaintenanceForInactiveJVMs() throws AustinException {
        FuzaoThread.registerThreadWithPool("jvm_maintenance", "default", false);

        ResourceRegistrar.performMaintenanceForInactiveJVMs(m_ctx);

        FuzaoThread.unregisterThread();
    }

    /**
     * return the type of the service
     * 
     * @return int, see IRemoteSvc.SVC_ENUM
     */
    public int getSvcType() throws RemoteException {
        return IRemoteScheduler.SVC_ENUM.num;
    }

    /**
     * return the unique name of the service
     */
    public abstract String getSvcFullName() throws RemoteException;

    public String getSvcStatus() throws RemoteException {
        return getStatusMessage();
    }

    public String stopSvc(int svcId) throws RemoteException {
        String sRetStop;
        // -1 means stop the whole system and return the stopping message; any other id goes to
        // _kill, whose text is returned.
        if (-1 == svcId) {
            stopSystem();
            sRetStop = m_ctx.getMessage(ResourceList.GENERAL_INFO_STOPPING_WILL_STOP).toString();
        } else {
            sRetStop = _kill(svcId);
        }

        return sRetStop;
    }

    public abstract String getStatusMessage();

    public abstract void stopSystem();

    public void registerJVM(String sRMISvcName) throws AustinException {
        // For service name "jobsvc" this gives "jobsvc_" followed by the current milliseconds, so
        // restarts under the same name get distinct ids.
        m_jvmId = new StringBuffer().append(sRMISvcName).append("_").append(String.valueOf(System.currentTimeMillis())).toString();

        ResourceRegistrar.registerJVM(m_ctx, m_jvmId);
    }

    public void scheduleHeartBeat() {
        // The first run is immediate and later runs follow at pulseUpdateInterval ms;
        // Timer.schedule with a period uses fixed delay, so late runs push back later ones.
        timer.schedule(new UpdatePulse(this), new Date(), pulseUpdateInterval);
    }

    public void scheduleInactiveJVMMaintenance() {
        timer.schedule(new JVMMonitor(this), new Date(), jvmMonitorInterval);
    }

    protected abstract String getRootThreadName();

    public abstract String _kill(int svc_Id);

    static class UpdatePulse extends TimerTask {

        private final AbstractJobRunnerRemoteSvc owner;

        UpdatePulse(AbstractJobRunnerRemoteSvc owner) {
            this.owner = owner;
        }

        /**
         * An unchecked exception escaping a TimerTask would end the Timer's thread and cancel
         * every task on it, so all exceptions are caught here.
         */
        public void run() {
            try {
                owner.heartBeat();

            } catch (Exception e) {
                m_logger.error("Error encountered while updating pulse", e);
            }
        }
    }

    static class JVMMonitor extends TimerTask {

        private final AbstractJobRunnerRemoteSvc owner;

        JVMMonitor(AbstractJobRunnerRemoteSvc owner) {
            this.owner = owner;
        }

        /**
         * Catching everything keeps the shared Timer alive for the heartbeat task as well.
         */
        public void run() {
            try {
                owner.performMaintenanceForInactiveJVMs();
            } catch (Exception e) {
                m_logger.error("Error in performing inactive jvm maintenance", e);
            }
        }
    }
}
