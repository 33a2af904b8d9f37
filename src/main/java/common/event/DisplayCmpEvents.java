package common.event;

import common.context.AustinContext;
import common.db.QueryExec;

import java.util.Vector;

public class DisplayCmpEvents {

	public static final String copyright =
		"Licensed Material - Property of Sample Vendor " +
		", 5724-I68. " +
		"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Sample Vendor.";
		
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/DisplayCmpEvents.java#1 $";
		
	private static final String cvsTagName =
		"$Name:  $";

	private AustinContext ctx;
	CountUsage cu;
	int carryVal=0;
	int itemMtd=0;

	/**
	 * The constructor for DisplayCmpEvents
	 */
	public DisplayCmpEvents(AustinContext ctx) {
		this.ctx=ctx;
		cu = new CountUsage(ctx);
	}

	public DisplayCmpEvents(AustinContext ctx, int cmp_id, String usage_name, String month, String year) {
		this.ctx = ctx;
		cu =  new CountUsage(ctx);
	}

	/**
	 * The method avgWeek is used to find the weekly average of an usage for a particular month.
	 * @param cmp_id
	 * @param usage_name
	 * @param month
	 * @param year
	 * @return
	 */
	public Vector avgWeek(int cmp_id, String usage_name, String month, String year) {
		carryVal=0;

		//getting the previous month carry value
		carryVal = getCarryVal(cmp_id,usage_name,month,year);

		Vector a = new Vector();

		// 1st week
		int usgWeek=0;
		int noOfDays = CountUsage.getMaxDays(month,year);
		for(int i=1;i<=7;i++)
		{
			itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
			usgWeek = usgWeek + itemMtd;
			carryVal = itemMtd;
		}
		
		Float p = new Float(usgWeek/7.0f);
		a.addElement(p);

		// 2nd week
		usgWeek=0;
		for(int i=8;i<=14;i++)
		{
			itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
			usgWeek = usgWeek + itemMtd;
			carryVal = itemMtd;
		}
		
		Float q = new Float(usgWeek/7.0f);
		a.addElement(q);

		// 3rd week
		usgWeek=0;
		for(int i=15;i<=21;i++)
		{
			itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
			usgWeek = usgWeek + itemMtd;
			carryVal = itemMtd;
		}
		
		Float r = new Float( usgWeek/7.0f);
		a.addElement(r);

		// 4th week
		usgWeek=0;
		for(int i=22;i<=28;i++)
		{
			itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
			usgWeek = usgWeek + itemMtd;
			carryVal = itemMtd;
		}
		
		Float t = new Float(usgWeek/7.0f);
		a.addElement(t);
		// remaining days after the 4th week
		if(noOfDays>28)
		{
			usgWeek=0;
			for(int i=29;i<=noOfDays;i++)
			{
				itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
				usgWeek = usgWeek + itemMtd;
				carryVal = itemMtd;
			}
			
			Float u = new Float(usgWeek/((float)noOfDays-28f));
			a.addElement(u);
		}
		return a;
	}

	/**
	 * The method avgDay is used to find the average of an usage for the particular month
	 * on day to day basis.
	 * @param cmp_id
	 * @param usage_name
	 * @param month
	 * @param year
	 * @return
	 */
	public Vector avgDay(int cmp_id, String usage_name, String month, String year) {
		carryVal=0;

		//getting the previous month carry value
		carryVal = getCarryVal (cmp_id,usage_name,month,year);
		
		Vector b = new Vector();
		
		int noOfDays = CountUsage.getMaxDays(month, year);
		for(int i=1;i<=noOfDays;i++) {
			// If the carry value is to be used for individual events then this has to be changed...for the getUsageForDay stuff..
			itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
			carryVal = itemMtd;
			Integer p = new Integer(itemMtd);
			b.addElement(p);
		}
		return b;
	}

	/**
	 * The method avgMon is used to find out the average of an usage for the particular month.
	 * @param cmp_id
	 * @param usage_name
	 * @param month
	 * @param year
	 * @return
	 */
	public float avgMon(int cmp_id, String usage_name, String month, String year) {
		carryVal=0;
		//getting the previous month carry value
		carryVal = getCarryVal (cmp_id,usage_name,month,year);
		int usgMon=0;
		int noOfDays = CountUsage.getMaxDays(month, year);
		for(int i=1;i<=noOfDays;i++) {
			// If the carry value is to be used for individual events then this has to be changed...for the getUsageForDay stuff..
			itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
			usgMon = usgMon + itemMtd;
			carryVal = itemMtd;
		}
		float avgMon = (float)usgMon/(float)noOfDays;
		return avgMon;
	}

	/**
	 * The method maxMon is used to find out the maximum of an usage for the particular month.
	 * @param cmp_id
	 * @param usage_name
	 * @param month
	 * @param year
	 * @return
	 */
	public int maxMon(int cmp_id, String usage_name, String month, String year) {
		int maxMon=0;
		double big = 0.000000001;
		carryVal=0;

		int noOfDays = CountUsage.getMaxDays(month, year);

		for(int i=1;i<=noOfDays;i++) {
			// carryVal is not to be considered for this particular piece of code
			// this has to be done
			itemMtd = netCtgMtndPerDay(cmp_id, usage_name, i + "-" + month + "-" + year, carryVal);
			if(itemMtd>big){ big = itemMtd;}
			carryVal=itemMtd;
		}
		if(big!=0.000000001){ maxMon = (int)big;}
		return maxMon;
	}
	
	/**
	* The method netCtgMgdPerDay is used gain the counter values for a
	* particular event.
	* It takes into consideration the UsageXML.evtAttMap array which
	* maps the net-counter events into increment or decrement events
	*/
	public int netCtgMgdPerDay(int cmp_id, String usage_name, String date)
	{
		String[] evtTypeAray = UsageXML.evtAttMap;
		String evtType="";
		Vector evt= getEvtVector(usage_name);
		int ctgmgd=0;
		for(int i=0;i<evt.size();i++)
		{
			for(int j=0;j<evtTypeAray.length;j++)
			{
				String s=(String)evt.elementAt(i);
				if(evtTypeAray[j].startsWith(s))
				{
					evtType = evtTypeAray[j].substring((s.length()+1),evtTypeAray[j].length());
					if(evtType.equals("increment"))
					{
						ctgmgd=ctgmgd+cu.getUsageForDay(cmp_id,s,date);
					}
					else if(evtType.equals("decrement"))
					{
						ctgmgd=ctgmgd-cu.getUsageForDay(cmp_id,s,date);
					}
				}
			}

		}
		return ctgmgd;
	}

	/**
	 * This method netCtgMtndPerDay returns the month to date value.
	 * @param cmp_id
	 * @param usage_name
	 * @param date
	 * @param preValue
	 * @return
	 */
	public int netCtgMtndPerDay(int cmp_id, String usage_name, String date, int preValue)
	{
		int ctgMtdDay = preValue + netCtgMgdPerDay(cmp_id,usage_name,date);
		return ctgMtdDay;
	}
	
	/**
	 * This method getEvtVector populates a vector of events
	 * corresponding to a usage
	 * @param usage
	 * @return vector of events
	 */
	public static Vector getEvtVector(String usage)
	{
		usage=usage.trim();
		Vector a = new Vector();
		String[] usgEvtMap = UsageXML.usgEvtMap;
		String evt_name="";
		if(!usage.equals("-1"))
		{
			int usgId=UsageXML.getUsageId(usage);
			String drivenBy = UsageXML.drivenByArray[usgId];
			if(drivenBy != null)
			{
				for(int i=0;i<usgEvtMap.length;i++)
				{
					if(usgEvtMap[i].startsWith(usage))
					{
						evt_name = usgEvtMap[i].substring((usage.length()+1),usgEvtMap[i].length());
						a.addElement(evt_name);
					}
				}
			}
		}

		return a;

	}
	
	/**
	 * Find out the total number of for with a usage in a week.
	 * The calculation is being done for invidual events and
	 * there sum
	 * @param cmp_id
	 * @param usage_name
	 * @param dayStart
	 * @param dayEnd
	 * @return
	 */
	public int netOpsPerWeek(int cmp_id, String usage_name, String dayStart, String dayEnd)
	{
		Vector evt= getEvtVector(usage_name);
		int opsWeek=0;
		for(int i=0;i<evt.size();i++)
		{
			opsWeek = opsWeek+ cu.getUsageForWeek (cmp_id,(String)evt.elementAt(i),dayStart,dayEnd);
		}
		return opsWeek;
	}

	/**
	 * This method getCarryVal returns the value to be carry forward
	 * from the previous month.
	 * @param cmp_id
	 * @param usage_name
	 * @param month
	 * @return
	 */
	public int getCarryVal (int cmp_id, String usage_name, String month, String year) {
		int val=0;

		int act = CountUsage.getMonth(month);
		int prev=0;
		String monprev ="";
		if(act!=-1)
		{
			// January carries December of the previous year.
			prev = (act+11)%12;
			monprev = CountUsage.getMonth(prev);
			String day = (Integer.parseInt(year)-(act==0 ? 1 : 0))+"-"+(prev+1)+"-01";
			try {
				String[][] cVal = QueryExec.getPrevValMonth(ctx,cmp_id,usage_name,ctx.getDateContext().parseJava2DBDate(day));
				if(cVal.length!=0)
				{
					val = Integer.parseInt(cVal[0][0]);
				}
				else
				{val=0;}
				return val;
			} catch (Exception ex) {
				return 0;
			}
		}
		else
		{return val;} //This has been set to handle the case where the month is not known.
	}
}
