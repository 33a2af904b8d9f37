package common.context.common;

import common.context.AustinContext;
import common.context.interfaces.IEventContext;
import common.error.AustinException;
import common.gendb.GenEvtQueQueue;
import common.gendb.GenEvtQueQueueTable;
import common.logger.Logger;
import common.util.Configuration;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Event context. This context is used to put events into the evtque table
 * that will be processed asynchronously by the Event Processor.
 * 
 */
public class EventContext  implements IEventContext 
{
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    //-----------------------------------------------------
    // Section: header
    //-----------------------------------------------------
    /** A header variable which contains the CVS file name and version */
    private static final String cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/context/common/EventContext.java#1 $";
    /** A tag variable which contains the CVS tag name */
    private static final String cvsTagName  = "$Name$";
    //-----------------------------------------------------


    private static final boolean FIRE_EVENT_PROCESSOR_EVENTS = "true".equals( StringUtils.checkString( Configuration.getValue( "fire_event_processor_events" ), "true" ) ) ;
    private static Logger logger = Logger.getLogger( EventContext.class.getName() );
    /**
     * Context that supplies company and user ids and is passed to the table insert.
     */
    AustinContext ctx;
    
	/**
	 * Events queued by insertEvent until flush writes them; dump discards them.
	 */
	private ArrayList stack;

    /**
     * Init method, creates the internal stack.
     */
    public void initContext( AustinContext ctx )
	{
        this.ctx = ctx;
        this.stack = new ArrayList();
	}

    

    /**
     * Method used to submit and event to the Event Processor via the evtque
     * table. Duplicate events are NOT discarded.
     * @param message the message to be included in the event
     * @param eventName the name of the event
     * @param params a list of attributes, joined with a | character after each.
     */
    public void insertEvent(String message, String eventName, String params [] ) throws AustinException
    {
    	// Read once at class load from configuration; any value other than "true" makes
    	// insertEvent and flush do nothing.
    	if(FIRE_EVENT_PROCESSOR_EVENTS){
	    	int cmpId = this.ctx.getCompanyId();
	    	int userId = this.ctx.getSecurityContext().getUserId();
	    	StringBuffer sb = new StringBuffer(1000);
	    	// Each parameter is followed by "|", e.g. {"a","b"} gives "a|b|"; a null array throws
	    	// NullPointerException.
	    	for ( int i = 0; i < params.length; i++ )
			{
	    		sb.append( params[i] + "|");
			}
	    	// The id -1 is passed as given; the event time is when insertEvent runs, not when
	    	// flush writes it.
	    	GenEvtQueQueue evt = new GenEvtQueQueue(-1, userId, cmpId, eventName , new Date(), message, sb.toString() );
	    	this.stack.add( evt );
	    	logger.info( sb.toString() );
    	}
    }
    
    /**
     * Flush the stack and enters the events in the DB. The stack is only
     * cleared when all events were inserted.
     */
    public void flush(){
    	if(FIRE_EVENT_PROCESSOR_EVENTS){
	    	try{
	    		for ( int i = 0; i < this.stack.size(); i++ )
				{
					GenEvtQueQueue evt = (GenEvtQueQueue) this.stack.get(i);
			    	// If an insert fails, the events before it are already in the table but stay
			    	// on the stack, so the next flush inserts them again.
			    	GenEvtQueQueueTable.insert(this.ctx, evt);
				}
	    		this.stack.clear();
	    	}catch(Exception e){
	    		// The exception is logged only as a warning and not rethrown, so callers never
	    		// learn that flush failed.
	    		logger.warn("Could not enter event into the queue");
	    	}
    	}
    }
    
    /**
     * Discards all queued events without writing them.
     */
    public void dump(){
    	this.stack.clear();
    }

}
