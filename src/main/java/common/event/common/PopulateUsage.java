package common.event.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.event.CountUsage;
import common.event.Event;
import common.event.EventXML;
import common.event.UsageXML;
import common.gendb.GenUcpUcpUsageDetail;
import common.gendb.GenUcpUcpUsageDetailTable;
import common.gendb.GenUsgUsgUsageEvent;
import common.gendb.GenUsgUsgUsageEventTable;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Records usage events for company 1 and keeps monthly counts for usages driven by multiple
 * events.
 */
public class PopulateUsage {

	public static final String copyright =
		"Licensed Material - Property of Acme Software , 5724-I68. "
			+ "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/common/PopulateUsage.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public PopulateUsage() {
	}

	/**
	 * <p> Add Usage information to the database.
	 */
	public void addUsageData(AustinContext ctx, Event evt) throws AustinException {
		// Usage processing is only done for events of company 1
		if (evt.cmpId == 1) {

			int id = evt.id;

			try {
				// First populate GenUsgUsgUsageEvent
				GenUsgUsgUsageEvent ue =
					new GenUsgUsgUsageEvent(
						evt.cmpId,
						EventXML.eventName[id],
						new Date(),
						evt.userId,
						evt.message);
				// The event row is inserted before the detail processing. A failure in
				// processComplexEvent is silently ignored and does not undo this insert.
				GenUsgUsgUsageEventTable.insert(ctx, ue);

				// Next populate GenUcpUcpUsageDetail
				processComplexEvent(ctx, evt);
			} catch (Exception ex) {
				//don't do anything for corresponding exception
			}
		}
	}

	/**
	 * <p>This method checks to see if the event is a 'complex' event, meaning if its
	 * usage count is driven by multiple events.
	 */
	private void processComplexEvent(AustinContext ctx, Event evt) {
		String usgEvtMap[] = UsageXML.usgEvtMap;
		int id = evt.id;

		String eventName = EventXML.eventName[id];

		for (int i = 0; i < usgEvtMap.length; i++) {
			// This is a suffix match on the mapping entry, so an event whose name ends another
			// event's name also matches.
			if (usgEvtMap[i].endsWith(eventName)) //event is defined as complex
				{

				// The first token of the mapping is the usage name
				String temp = usgEvtMap[i];
				StringTokenizer mapStr = new StringTokenizer(temp, "|");

				String usageName = "";
				try{
					if(mapStr != null){
						usageName = mapStr.nextToken();
					}
				}catch(Exception ex){
				}
				
				int usageId = -1;
				String drivenBy = "";
				
				if ( !usageName.equals("") ) {
					usageId = UsageXML.getUsageId(usageName);
				}

				if( usageId != -1 ){
					drivenBy = UsageXML.drivenByArray[usageId];
				}
				
				//only interested in complex events using multiple
				if ( !drivenBy.equals("multiple") ) {
					// The first matching entry that is not a "multiple" usage ends the whole scan,
					// so later matching entries are not processed.
					return;
				}
				//populate GenUcpUcpUsageDetail for complex events as well
				storeUsageData(ctx, usageName, eventName, usageId, evt);
			}
		}
	}
	
	private void storeUsageData(AustinContext ctx, String usageName,
		String eventName, int usageId, Event evt) {
		
		int cmpId = evt.cmpId;	
		Calendar cal = Calendar.getInstance();
		int currentMonth = cal.get(Calendar.MONTH);		
		int currentYear = cal.get(Calendar.YEAR);
		int previousMonth = -1;
		int nextMonth = -1;
		int previousYear = -1;
		int nextYear = -1;
		
		// Months are zero-based as in Calendar. January steps back to month 11 of the previous
		// year, and December forward to month 0 of the next.
		if ( currentMonth > 0 ){
			previousMonth = currentMonth -1;
			previousYear = currentYear;			
		}else{//month is January, set month to December last year
			previousMonth = 11;
			previousYear = currentYear - 1;
		}
		
		if ( currentMonth < 11 ){
			nextMonth = currentMonth + 1;
			nextYear = currentYear;			
		}else{//month is December, set month to January next year
			nextMonth = 0;
			nextYear = currentYear + 1;
		}
		
		// Each string is the first day of a month, used as a half-open range; for example,
		// current-to-next selects this month only.
		String previousMonthYear = previousYear + "-"
			+ (previousMonth + 1)
			+ "-01";
			
		String currentMonthYear = currentYear + "-"
			+ (currentMonth + 1)
			+ "-01";
			
		String nextMonthYear = nextYear + "-"
			+ (nextMonth + 1)
			+ "-01";
		
		
		// Get the list of events which affect this specific usage.
		String evtAttMap[] = UsageXML.evtAttMap;
		
		String evtAtt = CountUsage.getAttForEvent(eventName);
		
		// populate table with event info
		// retrieve count for current month	
		int iOldUsgCt = 0;		
		
		try{
			String sOldUsgCt[][] = 
				QueryExec.getUsageCountForMonth( 
					ctx,
					cmpId,
					usageName,
					ctx.getDateContext().parseJava2DBDate(currentMonthYear),
					ctx.getDateContext().parseJava2DBDate(nextMonthYear) ); 
			// If several rows come back, the count from the last row is used.
			if ( sOldUsgCt != null ) {
				for(int i = 0; i < sOldUsgCt.length; i++){
					iOldUsgCt = new Integer(sOldUsgCt[i][0]).intValue();
				}
			}
		}catch( Exception ex ){
			return;
		}
		//check if old usage record exists for current month
		if ( iOldUsgCt > 0 ) {							
			//found old usage record for current month
			//check if event causes an increment or decrement in usage count	
			String temp = CountUsage.getAttForEvent(eventName);
			int iNewUsgCt = -1;
						
			if ( temp.equalsIgnoreCase("increment") ){
				iNewUsgCt = iOldUsgCt + 1;							
			} else if( temp.equalsIgnoreCase("decrement") ) {
				iNewUsgCt = iOldUsgCt - 1;
			}						
			//update count
			try{
				// If the event attribute is neither increment nor decrement, the count is written
				// as -1.
				QueryExec.updateUsageCountForMonth(	
					ctx,				
					iNewUsgCt,
					cmpId,
					usageName,
					ctx.getDateContext().parseJava2DBDate(currentMonthYear),
					ctx.getDateContext().parseJava2DBDate(nextMonthYear) ); 
			}catch( Exception ex ){
				return;
			}							
		}else if ( evtAtt.equalsIgnoreCase("increment") ){
						
			//No record exists for current month
			//Get the previous record
			try{
				String sOldUsgCt[][] = 
					QueryExec.getUsageCountForMonth( 
						ctx,
						cmpId,
						usageName,
						ctx.getDateContext().parseJava2DBDate(previousMonthYear),
						ctx.getDateContext().parseJava2DBDate(currentMonthYear) ); 
				if ( sOldUsgCt != null ) {
					for(int i = 0; i < sOldUsgCt.length; i++){
						iOldUsgCt = new Integer(sOldUsgCt[i][0]).intValue();
					}
				}
			}catch( Exception ex ){
				return;
			}
			
			int iNewUsgCt = -1;
				
			//usage that is reset each month starts again at one,
			//otherwise continue from the previous month's count
			if ( UsageXML.resetArray[usageId] ){
				iNewUsgCt = 1;
			}else{
				iNewUsgCt = iOldUsgCt + 1;				
			}	
							
			try{
				GenUcpUcpUsageDetailTable.insert( 
					ctx, 
					new GenUcpUcpUsageDetail(
						cmpId, 
						usageName,
						new Date(),
						iNewUsgCt) );
			}catch( Exception ex ){						
				return;
			}
		}
	}
}
