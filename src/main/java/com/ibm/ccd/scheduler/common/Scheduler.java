/*
 * Runs a scheduler service process that exports itself over RMI, records its JVM in a shared
 * resource registry and keeps a master thread and a completion thread alive until it is told to
 * stop. main builds the instance, whose constructor binds it to RMI. It then registers the JVM,
 * starts timers for the heartbeat and for inactive-JVM maintenance, and enters run. run creates
 * the thread pool, starts both threads and polls them until schedulerRunning becomes false.
 * Shutdown asks the master thread to stop and waits until no pool thread is busy, then stops the
 * completion thread, cancels the timers, deregisters, unbinds and exits. Most state is static and
 * shared by the remote methods and the polling loop.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.admin.interfaces.IRemoteScheduler;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.concurrency.common.ResourceRegistrar;
import com.ibm.ccd.scheduler.threads.CompletionThread;
import com.ibm.ccd.scheduler.threads.MasterThread;
import com.ibm.ccd.scheduler.threads.SchedulerThread;
import com.ibm.ccd.scheduler.threads.SchedulerThreadPool;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Scheduler extends UnicastRemoteObject
    implements IRemoteScheduler, IRemoteSvc {
  public static final String copyright = "Licensed Material - Property of IBM , " +
      "5724-I68. " +
      "(C) Copyright IBM Corp. 2000, 2004 - " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Assigned in main before any instance exists; the loop, shutdown code and both timer tasks log
   * through it.
   */
  private static Logger logger = null;
  /**
   * Set by the constructor from the RMI bind result; main passes it to registerJVM, so the
   * constructor must run first.
   */
  private static String m_sRmiName = null;
  private static String m_sSvcShortName = null;

  /**
   * Each setting is parsed once at class load, so a non-numeric configured value throws during
   * class initialization. Sleep and timer periods below are in milliseconds: sch_poll_time 3000 is
   * three seconds, pulse_update_interval 60000 is one minute, and the inactive JVM interval 300000
   * is five minutes.
   */
  public static final long masterPollTime =
      Long.parseLong(Configuration.getValue("master_poll_time", "5000"));
  public static final long logScaleFactor =
      Long.parseLong(Configuration.getValue("scheduler_nap_log_factor", "10000"));
  public static final int numThreads =
      Integer.parseInt(Configuration.getValue("num_threads", "10"));
  public static final int schPollTime =
      Integer.parseInt(Configuration.getValue("sch_poll_time", "3000"));
  private static int pulseUpdateInterval =
          Integer.parseInt(Configuration.getValue("pulse_update_interval", "60000"));
  private static int jvmMonitorInterval =
          Integer.parseInt(Configuration.getValue("inactive_jvm_monitor_interval", "300000"));

  /**
   * The run loop tests this after each poll sleep, so a stop request takes effect within about
   * schPollTime. checkThreads also reads it so threads that end during shutdown are not restarted.
   */
  public static boolean schedulerRunning = true;

  /*
   class varaibles
   */
  private static SchedulerThreadPool MasterPool = null;
  /**
   * Static and replaced by checkThreads when a dead thread is restarted, so status output reflects
   * the latest instance.
   */
  private static MasterThread masterThread;
  private static CompletionThread completionThread;
  /**
   * Per-instance context used for localized messages and for every registrar call.
   */
  private AustinContext ctx = new AustinContext();
  /**
   * Set only by registerJVM; heartbeat updates and deregistration use it, so registerJVM must run
   * before scheduleHeartBeat.
   */
  private String jvmId;
  private Timer timer;
  private Timer timerJVMMonitor;

  //These lines are to support the Class.forName stuff in main
  static Class schedulerClass;

  public void heartBeat() throws RemoteException, AustinException
  {
    // Runs on the Timer thread, which is registered with a pool for the duration of the registrar
    // call and unregistered afterwards.
    FuzaoThread.registerThreadWithPool("sch_heartbeat", "default", false);
    ResourceRegistrar.updateHeartBeat(ctx, jvmId);
    FuzaoThread.unregisterThread();
  }

  public void performMaintenanceForInactiveJVMs() throws AustinException
  {
    // Same register, call, unregister pattern as heartBeat, on the maintenance Timer's thread.
    FuzaoThread.registerThreadWithPool("sch_jvm_maintenance", "default", false);
    ResourceRegistrar.performMaintenanceForInactiveJVMs(ctx);    
    FuzaoThread.unregisterThread();
  }
  
  /*
  Implementation of the IRemoteScheduler interface
  */
  public int getSvcType() throws RemoteException {
    return IRemoteScheduler.SVC_ENUM.num;
  }

  public String getSvcFullName() throws RemoteException {
    return m_sRmiName;
  }

  public String getSvcStatus() throws RemoteException {
    return getStatusMessage();
  }

  public String stopSvc(int num) throws RemoteException {
    // A value of -1 stops the whole scheduler. Any other value is treated as a pool thread index,
    // so stopSvc(3) tries to kill thread 3 through _kill.
    if (-1 == num) {
      stopSystem();
      return ctx.getMessage(ResourceList.GENERAL_INFO_SCHEDULER_WILL_STOP).toString();
    }
    else {
      return _kill(num);
    }
  }
  /*
    returns an array of runninfo for all threads.. may be null if thread is not running
   */
  public RunningInfo[] getRunningInfo() throws RemoteException {
    //get all busy threads..
    SchedulerThread[] bt = MasterPool.GetBusyThreads();
    // The result has the same length and order as the busy-thread array, and null slots stay null
    // at the same positions.
    RunningInfo[] ri = new RunningInfo[bt.length];
    for (int i = 0; i < bt.length; i++) {
      if (bt[i] != null) {
        ri[i] = bt[i].getRunningInfo();
      }
      else {
        ri[i] = null;
      }
    }
    return ri;
  }

  public RunningInfoPlus getRunningInfoPlusByJobId(int iJobId) throws
      RemoteException {
    //get all busy threads..
    SchedulerThread[] bt = MasterPool.GetBusyThreads();

    RunningInfoPlus rip = null;
    for (int i = 0; i < bt.length; i++) {
      if (bt[i] != null) {
        try {
          // If reading the info throws, rip stays null and the check below returns null at once.
          rip = bt[i].getRunningInfoPlus();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        // Returns the first matching job's info, but also returns null as soon as a busy thread
        // gives no info. For threads with jobs 7 and 9, searching for 9 checks 7, clears rip, then
        // returns job 9's info.
        if ( (rip == null) || (rip.getJobId() == iJobId)) {
          return rip;
        }
        // Cleared so a non-matching thread's info is not returned when the loop ends without a
        // match.
        rip = null;
      }
    }
    return rip;
  }

  public String getStatusMessage() {
    StringBuffer ret = new StringBuffer();
    try {

      int iBusy = 0;
      int iDone = 0;
      int iAvailable = 0;
      int iReadyForRunning = 0;

      //get the runninfo for active threads, and the numbers for summary..
      SchedulerThread bt[] = null;
      // Each thread is counted once, in order of precedence: busy first, then done, else
      // available.
      if (null != MasterPool) {
        bt = MasterPool.getAllThreads();

        for (int i = 0; i < bt.length; i++) {
          if (bt[i].isBusy()) {
            ++iBusy;
          }
          else if (bt[i].isDone()) {
            ++iDone;
          }
          else {
            ++iAvailable;
          }
        }
        // calculate unused threads..
        iReadyForRunning = numThreads - bt.length;
      }

      // Builds an HTML nested list: summary counts, an optional thread table, scheduler settings,
      // then the state of the two helper threads.
      ret.append("<ul>\n");

      ///some summary information...
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_NUMBER_OF_THREADS).
                 toString());
      ret.append("<ul>");
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_TOTAL).
                 toString() + numThreads + "</li>\n");
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_BUSY).
                 toString() + iBusy + "</li>\n");
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_WAITING_TO_BE_CLEANED_UP)
                 .toString() + iDone + "</li>\n");
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_ABOUT_TO_BE_USED)
                 .toString() + iAvailable + "</li>\n");
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_UNUSED).
                 toString() + iReadyForRunning + "</li>\n");
      ret.append("</ul>");
      ret.append("</li><br>");
      // The thread table is written only when the pool exists and holds at least one thread.
      if (bt != null && bt.length > 0) {
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_THREAD_LIST).
                   toString()
            );
        ret.append("<table border=1>");
        ret.append("<tr>");
        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_INDEX).
                   toString() + "</b></td>");
        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_NAME).
                   toString() + "</b></td>");
        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_SCH_ID).
                   toString() + "</b></td>");
        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_ID).
                   toString() + "</b></td>");
        ret.append("<td><b>%</b></td>");

        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_START_TIME1).
                   toString() + "</b></td>");
        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_USER_ID).
                   toString() + "</b></td>");
        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_COMPANY_ID).
                   toString() + "</b></td>");
        ret.append("<td><b>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_STATUS1).
                   toString() + "</b></td>");
        ret.append("</tr>\n");
        ret.append("<ul>\n");
        for (int i = 0; i < bt.length; i++) {
          if (bt[i] != null) {
            RunningInfo ri = bt[i].getRunningInfo();
            ret.append("<tr>");
            ret.append("<td>" + ri.threadIndex + "</td>");
            ret.append("<td>" + ri.m_sJobName + "</td>");
            ret.append("<td>" + ri.scheduleId + "</td>");
            ret.append("<td>" + ri.jobId + "</td>");
            ret.append("<td>" + ri.percentDone + "</td>");
            // A thread with no start time shows the localized not-available text instead of
            // "null".
            ret.append("<td>" +
                       ( (ri.startTime != null) ?
                        ri.startTime + "" :
                        ctx.getMessage(ResourceList.SCHEDULER_INFO_NOTAVAILABLE).
                        toString()) + "</td>");
            ret.append("<td>" + ri.userId + "</td>");
            ret.append("<td>" + ri.companyId + "</td>");
            ret.append("<td>" + bt[i].getStatusMessage() + "</td>");
            ret.append("</tr>\n");
          }
        }
        ret.append("</table>\n");
        ret.append("</li><br>\n");
      }

      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULER).
                 toString());
      ret.append("<ul>\n");
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_RUNNING1).
                 toString() + schedulerRunning +
                 "</li>");
      ret.append("<li>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_POLL_TIME).
                 toString() + schPollTime +
                 "</li>");
      ret.append("</ul>\n");
      ret.append("</li><br>\n");

      ret.append("<li>completionThread");
      ret.append("<ul>\n");
      if (null != completionThread) {
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_ALIVE).
                   toString() +
                   completionThread.isAlive() +
                   "</li>");
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_RUNNING1).
                   toString() +
                   completionThread.isRunning() +
                   "</li>");
      }
      else {
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_NOT_ALIVE).
                   toString() +
                   "</li>");
      }
      ret.append("</ul>\n");
      ret.append("</li><br>\n");

      ret.append("<li>masterthread");
      ret.append("<ul>\n");
      if (null != masterThread) {
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_ALIVE).
                   toString() +
                   masterThread.isAlive() + "</li>");
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_RUNNING1).
                   toString() +
                   masterThread.isRunning() + "</li>");
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_POLL_TIME).
                   toString() +
                   masterPollTime + "</li>");
      }
      else {
        ret.append("<li>" +
                   ctx.getMessage(ResourceList.SCHEDULER_INFO_NOT_ALIVE).
                   toString() +
                   "</li>");
      }

      ret.append("</ul>\n");
      ret.append("</li>\n");

      ret.append("</ul>\n"); //end of all levels

    }
    catch (Exception e) {
      e.printStackTrace();
      ret.append("<pre>" +
                 ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_RETRIEVING_STATUS).
                 toString() + e + "</pre>");
    }

    // Context status text is appended on both the success and error paths.
    return (ret.toString() + AustinContext.getStatus());
  }

  public void stopSystem() {
    // Only clears the flag; the actual shutdown happens in run once the loop notices it.
    schedulerRunning = false;
  }



  public String _kill(int num) {

    if (MasterPool != null) {
      // Accepts indexes 0 to numThreads minus 1; with 10 threads, 9 is accepted and 10 is
      // rejected.
      if (num < this.numThreads && num >= 0) {
        //looks like a real thread..
        SchedulerThread toKill = MasterPool.getThreadById(num);


        // Only a busy thread is told to stop, and the method reports the result as text rather
        // than throwing.
        if (toKill != null && toKill.isBusy()) {
          toKill._kill();
          return "Trying to stop thread '" + num + "'";
        }
        else {
          return "Thread '" + num + "' is not currently running.";
        }
      }
      else {
        return "Thread number should be >0 and <" + this.numThreads;
      }
    }
    else {
      return "Thread Pool is not initialized. Cannot stop thread '" + num + "'";
    }
  }
  /*
  Scheduler Class methods
  */
  public void registerJVM(String sRMISvcName) throws AustinException
  {
    // Appending the current time in milliseconds gives each start of the same service a distinct
    // id, such as the name followed by an underscore and the timestamp.
    jvmId = sRMISvcName + "_" + String.valueOf(System.currentTimeMillis());
    ResourceRegistrar.registerJVM(ctx, jvmId);
  }

  public void scheduleHeartBeat()
  {
    timer = new Timer();
    // The first heartbeat runs immediately, then repeats every pulseUpdateInterval on the Timer's
    // own thread until run cancels it.
    timer.schedule(new UpdatePulse(this), new Date(), pulseUpdateInterval);
  }

  public void scheduleInactiveJVMMaintenance()
  {
    timerJVMMonitor = new Timer();
    // Like the heartbeat timer, it runs at once and then every jvmMonitorInterval on a separate
    // Timer thread.
    timerJVMMonitor.schedule(new JVMMonitor(this), new Date(), jvmMonitorInterval);
  }
  
  public Scheduler() throws Exception {
    // Exports the object on the service's current RMI port before binding it by name.
    super(SvcUtils.getCurrentRmiPort());
    m_sRmiName = RMIUtils.bindLocalSvc(null, this);
  }

  /*
  main scheduler method
  */
  public static void main(String[] args) {
    // bind service to rmi
    RMIUtils.setSvcTypeAndName(IRemoteScheduler.SVC_ENUM);


    // init logger
    logger = Logger.getLogger( (schedulerClass == null ?
                                (schedulerClass = classForName("com.ibm.ccd.scheduler.common.Scheduler")) :
                                schedulerClass).
                              getName());

    // register thread with a default pool?
    FuzaoThread.registerThreadWithPool("sch_root", "system", true);

    try {
      // The order matters: the constructor sets m_sRmiName, registration sets jvmId, and the
      // timers need jvmId before run blocks.
      Scheduler mainSch = new Scheduler();
      // register jvm
      mainSch.registerJVM(m_sRmiName);
      // setup heart beat
      mainSch.scheduleHeartBeat();
      // setup inactive jvm monitoring
      mainSch.scheduleInactiveJVMMaintenance();
      // will not came back from this function
      mainSch.run(args);
    }
    catch (Exception e) {
      System.out.println(e);
      e.printStackTrace();
      System.out.println("exiting");
      // Any startup failure prints the error and ends the process with status 0.
      System.exit(0);
    }
  }

  /*
  non static run method.
  */
  private void run(String[] args) {
    // MasterPool is created only here, so it is null until run starts; getStatusMessage and _kill
    // check for that.
    MasterPool = new SchedulerThreadPool(SvcUtils.getCurrentSvcShortName(),numThreads, this);

    startThreads(); //start threads

    // Each pass sleeps in checkThreads, so this loop does not spin.
    while (schedulerRunning == true) {
      checkThreads(); //sleeps
    }

    // Threads are drained before the timers are cancelled, so heartbeats keep flowing while busy
    // jobs finish.
    shutdownThreads(); //wait for them to end

    timer.cancel();
    timerJVMMonitor.cancel();
    
    //de-list from registration that this JVM is no longer running
    try
    {
      // A deregistration failure is logged and shutdown carries on to unbinding and exit.
      ResourceRegistrar.deregisterJVM(ctx, jvmId);
    }
    catch (Exception e) 
    {
      logger.error("Error encountered while attempting to deregister Scheduler JVM", e);
    }
    
    // release unwanted refs...
    System.out.println("Unbinding");
    RMIUtils.unbindSvc(this);

    System.out.println("Scheduler is now exiting safely");
    System.exit(0);

  }

  private void startThreads() {
    logger.info("Starting the Master Thread now.....");
    // Both helper threads share the same pool and run at maximum priority.
    masterThread = new MasterThread(MasterPool, this.masterPollTime,
                                    this.logScaleFactor);
    masterThread.setPriority(Thread.MAX_PRIORITY);
    masterThread.start();
    logger.info(".. DONE");
    logger.info("Starting the CompletionThread  now.....");
    completionThread = new CompletionThread(MasterPool);
    completionThread.setPriority(Thread.MAX_PRIORITY);
    completionThread.start();
    logger.info(".. DONE");
  }

  /*
   checkThreads
   make sure all the threads are running
   */
  private void checkThreads() {

    try {
      Thread.sleep(schPollTime);
    }
    catch (InterruptedException ex) {
      // An interrupted sleep is logged and the liveness check still runs.
      logger.warn("Schedule Thread Poll time disturbed" + ex);
    }

    // A dead completion thread is replaced with a new one on the same pool only while the
    // scheduler is still meant to run.
    if (this.completionThread.isAlive() == false && schedulerRunning == true) {
      logger.info("WARNING... DEAD THREAD Starting the CompletionThread  now.....");
      completionThread = new CompletionThread(MasterPool);
      completionThread.setPriority(Thread.MAX_PRIORITY);
      completionThread.start();
      logger.info(".. DONE");
    }

    if (this.masterThread.isAlive() == false && this.schedulerRunning == true) {
      logger.info("WARNING... DEAD THREAD Starting the MasterThread  now.....");
      // The replacement master thread gets the same pool and timing values as the first one.
      masterThread = new MasterThread(MasterPool, this.masterPollTime,
                                      this.logScaleFactor);
      masterThread.start();
      logger.info(".. DONE");
    }
  }

  /*
  shutdown all the threads
  */

  private static void shutdownThreads() {
    //tell the Threads to stop
    masterThread.pleaseStop();

    //now wait for the pool to be available...
    Object m_monitor = MasterPool.m_monitor;

    // Object.wait returns only on notify, interrupt or a spurious wakeup, so the busy count is
    // read again after every return before deciding to keep waiting.
    int threadsBusy = MasterPool.getNumberOfBusyThreads();
    while (threadsBusy > 0) {
      try {
        synchronized (m_monitor) {
          m_monitor.wait();
        }
      }
      catch (InterruptedException ex) {
        logger.error("Shutdown wait for SCHEDULER Thread " + ex);
      }
      threadsBusy = MasterPool.getNumberOfBusyThreads();


    }
    // The completion thread is stopped last, after no pool thread is busy.
    completionThread.pleaseStop();
    System.out.println("All Threads have now been stopped");
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Turns the checked exception into an error so the class-lookup expression in main needs no
      // try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Exceptions are caught and logged because an exception escaping a TimerTask would end the Timer
   * thread and stop later runs.
   */
  static class JVMMonitor extends TimerTask {
    private final Scheduler scheduler;

    JVMMonitor(Scheduler scheduler) {
      this.scheduler = scheduler;
    }

    public void run() {
      try {
        scheduler.performMaintenanceForInactiveJVMs();
      }
      catch (Exception e) {
        logger.error("Error in performing inactive jvm maintenance", e);
      }
    }
  }
    
    
    
  /**
   * Catches and logs for the same reason as JVMMonitor, so a failed heartbeat does not stop later
   * ones.
   */
  static class UpdatePulse extends TimerTask {
    private final Scheduler scheduler;

    UpdatePulse(Scheduler scheduler) {
      this.scheduler = scheduler;
    }
    public void run() {
      try {
        scheduler.heartBeat();
      }
      catch (Exception e) {
        logger.error("Error encountered while updating pulse", e);
      }
    }
  }

}
