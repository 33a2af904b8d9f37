/*
 * Runs as a standalone RMI service that drains an event queue held in the database. main builds a
 * context, binds the processor under an RMI name, registers a JVM id with ResourceRegistrar,
 * starts a timer that refreshes that id's heartbeat, then enters run. run loops while running is
 * true: it takes the top queued event, deletes it and commits, records audit and usage data in one
 * transaction and, for alertable event ids, runs alert handlers in another. stopSvc(-1) clears
 * running, after which run cancels the timer, deregisters the JVM, unbinds and exits the process.
 */
package common.event;

import com.ibm.ccd.admin.interfaces.IRemoteEvtProc;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.concurrency.common.ResourceRegistrar;
import com.ibm.ccd.perf.common.AustinTimer;

import common.context.AustinContext;
import common.enum_.gen.AlertEnum;
import common.error.AustinException;
import common.event.common.GenericAlertHandler;
import common.event.common.GenericAuditor;
import common.event.common.PopulateUsage;
import common.event.interfaces.IAlertHandler;
import common.event.interfaces.IAuditor;
import common.event.queue.DeQueue;
import common.gendb.GenEvtAldAlertDescription;
import common.gendb.GenEvtAldAlertDescriptionTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Event processor service, running as its own process and
 * reachable through the RMI interface.
 */
public class EventProcessor extends UnicastRemoteObject implements IRemoteEvtProc, IRemoteSvc {
	public final static String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US "
			+ "Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = null;
	private static String m_sRmiName = null;
	/**
	 * Milliseconds to sleep when the queue is empty, default 5000; a non-numeric setting makes
	 * parseInt throw while the class initializes.
	 */
	public static final int epPollTime = Integer.parseInt(Configuration.getValue("evp_poll_time", "5000"));
	private static int pulseUpdateInterval = Integer.parseInt(Configuration.getValue("pulse_update_interval", "60000"));

	private Timer timer;
	/**
	 * volatile because stopSystem is called on an RMI call thread while run reads the flag on the
	 * main thread.
	 */
	private volatile boolean running = true;
	private AustinContext m_ctx;
	private String jvmId;

	public void heartBeat() throws RemoteException, AustinException {
		FuzaoThread.registerThreadWithPool("eventproc_heartbeat", "default", false);
		ResourceRegistrar.updateHeartBeat(m_ctx, jvmId);
		FuzaoThread.unregisterThread();
	}

	/**
	 * get the type of this service.
	 *
	 * @return The service type number
	 * @exception RemoteException
	 */
	public int getSvcType() throws RemoteException {
		return IRemoteEvtProc.SVC_ENUM.num;
	}

	/**
	 * get the name of this service.
	 *
	 * @return The RMI name the service is bound under
	 * @exception RemoteException
	 */
	public String getSvcFullName() throws RemoteException {
		return m_sRmiName;
	}

	/**
	 * get status of the server.
	 *
	 * @return The status message
	 * @exception RemoteException
	 */
	public String getSvcStatus() throws RemoteException {
		return getStatusMessage();
	}

	/**
	 * @param i -1 to stop the processor, otherwise the item to kill
	 * @exception RemoteException
	 */
	public String stopSvc(int i) throws RemoteException {
		// -1 stops the loop; any other value goes to _kill, which always answers that there is
		// nothing to kill.
		if(-1==i){
			stopSystem();
			return "event processor stopped";
		}else{
			return _kill(i);
		}
	}

	public String getStatusMessage() {
		String ret;
		if (running)
			ret = m_ctx.getMessage(ResourceList.EVENTS_INFO_RUNNING, null);
		else
			ret = m_ctx.getMessage(ResourceList.EVENTS_INFO_STOPPING, null);

		return ret+"\n"+AustinContext.getStatus();
	}

	public void stopSystem() {
		running = false;
	}

	public String _kill(int n) {
		return m_ctx.getMessage(ResourceList.EVENTS_INFO_NOTHING_TO_KILL, null);
	}

	public EventProcessor(AustinContext ctx) throws Exception {
		super(SvcUtils.getCurrentRmiPort());

		// The returned name is kept in the static m_sRmiName, which main later passes to
		// registerJVM.
		m_sRmiName = RMIUtils.bindLocalSvc(null, this);
		m_ctx = ctx;
	}
	
	public void registerJVM(String sRMISvcName) throws AustinException {
		// Appending the current milliseconds makes the id differ between starts, e.g. name "svc"
		// at 12345 gives "svc_12345".
		jvmId = sRMISvcName + "_" + String.valueOf(System.currentTimeMillis());
		ResourceRegistrar.registerJVM(m_ctx, jvmId);
	}
	
	public void scheduleHeartBeat() {
		timer = new Timer();
		// First pulse runs at once, then every pulseUpdateInterval ms (default 60000); the timer's
		// thread is not a daemon, so run cancels it before exiting.
		timer.schedule(new UpdatePulse(this), new Date(), pulseUpdateInterval);
	}
	
	public static void main(String args[]) throws Exception {
		RMIUtils.setSvcTypeAndName(IRemoteEvtProc.SVC_ENUM);
		logger = Logger.getLogger(EventProcessor.class.getName());
		FuzaoThread.registerThreadWithPool("evt_root", "system", true);

		try {
			AustinContext ctx = new AustinContext();
			EventProcessor ep = new EventProcessor(ctx);
			System.out.println("Network Listener started! \n");

			// registerJVM must come before scheduleHeartBeat, because each heartbeat updates the
			// row keyed by jvmId.
			ep.registerJVM(m_sRmiName);
			ep.scheduleHeartBeat();
			ep.run();
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
			System.out.println("exiting");
			// Any startup failure ends the process with status 0.
			System.exit(0);
		}
	}

	private void run() {
		AustinTimer at = new AustinTimer();
		while (running) {

			int eid = -1;
			m_ctx.getDBContext().useTransaction();
			try {
				Event evt = null;
				evt = DeQueue.getTop(m_ctx);
				if (evt == null) {
					//no new event
					Thread.sleep(epPollTime);
					continue;
				} else {
					//if there is new event
					//delete it from event queue. 
					DeQueue.deleteById(m_ctx, evt);
					// The event is removed and committed before any processing, so a later failure
					// and rollback do not put it back on the queue.
					m_ctx.getDBContext().commit();
				}
				at.start();
				m_ctx.getDBContext().useTransaction();
				eid = evt.id;

				//Operation performed for every event
				performAudit(m_ctx, evt);
				performUsage(m_ctx, evt);
				m_ctx.getDBContext().commit();

				// eventAlertable is indexed by the event id; an id outside the array throws and
				// lands in the catch below.
				if (EventXML.eventAlertable[eid]) {
					m_ctx.getDBContext().useTransaction();
					processEvent(m_ctx, evt);
					m_ctx.getDBContext().commit();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				m_ctx.getDBContext().rollback();
				System.out.println("ERROR " + e);
				logger.debug("Could not complete auditing of event " + eid + ".", e);
			}
		}
		// Reached only after stopSystem has cleared running.
		timer.cancel();
		
		try {
			ResourceRegistrar.deregisterJVM(m_ctx, jvmId);
		} catch (Exception e) {
			logger.error("Error encountered while attempting to deregister EventProcessor JVM", e);
		}

		System.out.println("Unbinding");
		RMIUtils.unbindSvc(this);
		System.out.println("Event Processor is now exiting safely");
		System.exit(0);
	}

	private static void processEvent(AustinContext ctx, Event givenEvt) throws Exception {
		int eid = givenEvt.id;

		//a "cmpid" parameter of -1 means the event's own company
		int companyId = -1;
		// A "cmpid" of "-1" selects the event's own company, e.g. cmpId 7 with "-1" queries
		// company 7 and "12" queries 12; a missing "cmpid" gives "" and parseInt throws.
		if (companyId == Integer.parseInt(givenEvt.getParamValue("cmpid")))
			companyId = givenEvt.cmpId;
			else
			companyId = Integer.parseInt(givenEvt.getParamValue("cmpid"));
	

		GenEvtAldAlertDescription[] alertDesc =
			GenEvtAldAlertDescriptionTable.getByEventType(
				ctx,
				companyId,
				AlertEnum.ENABLED_ENUM.db,
				EventXML.eventName[eid]);

		//alertDesc holds the enabled alerts for this event type.
		Event evt = givenEvt.sixthDay();

		for (int i = 0; i < alertDesc.length; i++) {
			alertDesc[i].getCondition();
			IAlertHandler alertHandler;
			// An empty handler name uses GenericAlertHandler; otherwise the named class in
			// common.event.common is loaded and built through its no-argument constructor once per
			// alert, and must implement IAlertHandler.
			if (EventXML.eventHandler[eid].equals("")) {
				alertHandler = new GenericAlertHandler();
			} else {
				Class c =
					Class.forName(
						"common.event.common." + EventXML.eventHandler[eid]);
				alertHandler = (IAlertHandler) c.newInstance();
			}

			alertHandler.handleAlert(ctx, alertDesc[i], evt);
		}
	}

	private static void performAudit(AustinContext ctx, Event evt) throws Exception {
		int eid = evt.id;

		// Same lookup as alert handlers: empty name means GenericAuditor, else the named class in
		// common.event.common must implement IAuditor.
		if (EventXML.eventAuditor[eid].equals("")) {
			IAuditor auditor = new GenericAuditor();
			auditor.audit(ctx, evt);
		} else {
			Class c = Class.forName("common.event.common." + EventXML.eventAuditor[eid]);

			IAuditor auditor = (IAuditor) c.newInstance();
			auditor.audit(ctx, evt);
		}
	}

	private static void performUsage(AustinContext ctx, Event evt) throws Exception {
		PopulateUsage pUsg = new  PopulateUsage();
		pUsg.addUsageData(ctx, evt);
	}
	
	/**
	 * Catches every exception so a failed heartbeat is only logged; an uncaught exception would
	 * end the Timer thread and stop all later pulses.
	 */
	static class UpdatePulse extends TimerTask {

		private final EventProcessor eventProcessor;

		UpdatePulse(EventProcessor eventProcessor) {
			this.eventProcessor = eventProcessor;
		}

		public void run() {
			try {
				eventProcessor.heartBeat();
			} catch (Exception e) {
				logger.error("Error encountered while updating pulse", e);
			}
		}
	}
}
