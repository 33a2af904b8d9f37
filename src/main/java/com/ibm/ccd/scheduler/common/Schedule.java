package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.enum_.gen.ScheduleTypeEnum;
import common.error.AustinException;
import common.gendb.GenSchSchSchedule;
import common.gendb.GenSchSchScheduleTable;
import common.gendb.GenSchSspScheduleParams;
import common.gendb.GenSchSspScheduleParamsTable;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

public class Schedule extends GenSchSchSchedule implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final Schedule[] EMPTY_ARRAY = new Schedule[0];

    protected AustinContext      m_ctx = null;

    //cache
    protected ArrayList  m_status = null;

    protected boolean    m_statusCached = false;

    protected Job        m_job = null;

    protected boolean    m_jobCached = false;

    private final static int MIN_TIME_DIFFERENCE = 5;

    protected IAttributes  m_scheduleParams;

    protected boolean    m_bScheduleParamsCached = false;

    public Schedule(AustinContext ctx){
        m_ctx = ctx;
    }

    /**
     * constructor from generated class
     */
    public Schedule(AustinContext ctx, GenSchSchSchedule sch){
        super(sch.getScheduleId(), sch.getNextRunningTime(),sch.getDescription(), sch.getSchType(),
              sch.getJobId(), sch.getTimeInfo(), sch.getCompanyId(), sch.getUserId(), sch.getEnabled());
        m_ctx = ctx;
    }

    /**
     * constructor from specific parameters
     */
    public Schedule(AustinContext ctx, int jobId, String desc,
                    ScheduleTypeEnum type, int year, int month, int day, int hour, int minute) {
        super(-1, new Date(),desc, type.db, jobId,
              new Date(), ctx.getCompanyId(), ctx.getSecurityContext().getUserId(), ENABLED);

        m_ctx = ctx;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        setTimeInfo(cal.getTime());
        setNextRunningTime(nextRunningTime(new Date()));
    }

    public Schedule(AustinContext ctx, int jobId, String desc,
            ScheduleTypeEnum type) {
        this(ctx, jobId, desc, type, Calendar.getInstance().get(Calendar.YEAR),
             Calendar.getInstance().get(Calendar.MONTH),
             Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
             Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
             Calendar.getInstance().get(Calendar.MINUTE));
        if (ScheduleTypeEnum.IMMEDIATE_ENUM != type) {
        }
    }

    /**
     * The item type
     *
     * @see INamed#getType()
     *
     */
    public String getType() {
        return AvailableBeanTypes.TYPE_SCHEDULE;
    }

    /**
     * The item name
     *
     * @see INamed#getName()
     *
     */
    public String getName() {
        return getDescription();
    }

    /**
     * Get Job associated with this schedule (cached)
     * @throws AustinException
     */
    public Job getJob() throws AustinException {
    	if(m_jobCached)
    		return m_job;
	
    	return _getJob();
    }

    /**
     * Get Job associated with this schedule (Not Cached)
     * @throws AustinException
     */
    public Job _getJob() throws AustinException {
        // An unsaved schedule (id <= 0) leaves the cache unset and returns whatever m_job holds,
        // possibly null.
        if( getScheduleId() > 0 ) {
            m_job = Job.getById(m_ctx, getJobId());
            m_jobCached = true;
        }
        return m_job;
    }

   /**
    * Get schedule parameters associated with this schedule (cached)
    * @return
    * @throws AustinException
    */
    public IAttributes getScheduleParams() throws AustinException {
        if (m_bScheduleParamsCached)
            return m_scheduleParams;

        return _getScheduleParams();
   }

    /**
     * Get schedule parameters associated with this schedule (not cached)
     * @return
     * @throws AustinException
     */
    private IAttributes _getScheduleParams() throws AustinException {
        // The cache is reset to an empty set before loading. For an invalid id the result is empty
        // rather than null, and later calls return this cached set.
        setScheduleParams(new Attributes());
        if (Checks.isScheduleIdValid(getScheduleId())) {
            GenSchSspScheduleParams [] ssp =
                GenSchSspScheduleParamsTable.getByScheduleId(m_ctx, getScheduleId());
            for (int i = 0; i < ssp.length; i++) {
                m_scheduleParams.addToValues(ssp[i].getParamName(), ssp[i].getParamValue());
            }
        }
        // The cached flag is set by now, so this returns m_scheduleParams without querying again.
        return getScheduleParams();
    }

   /**
    * Sets schedule parameters (cached)
    * @param hm
    * @return
    */
    public IAttributes setScheduleParams(IAttributes hm) {
        m_scheduleParams = hm;
        m_bScheduleParamsCached = true;
        return hm;
    }

   /**
    * Sets the schedule parameter, cleaning previous value and replacing
    * with the passed in value (cached)
    * @param name
    * @param value
    */
    public void setScheduleParam(String name, String value)
            throws AustinException {
        getScheduleParams().setValue(name, value);
    }

   /**
    * Adds the schedule parameter for the passed in name and value
    * while leaving any previous value for that parameter intact (cached)
    * @param name
    * @param value
    */
    public void addScheduleParam(String name, String value)
        throws AustinException {
        getScheduleParams().addToValues(name, value);
    }

    /**
     * Get status associated with this schedule (cached). Allows
     * user to force a cache refresh
     * @param cached
     */
    public ScheduleStatus[] getStatus(boolean cached) throws AustinException {
        // Passing false always reloads from the db and replaces the cache.
        if (m_statusCached && cached) {
            return (ScheduleStatus[]) m_status.toArray(new ScheduleStatus[0]);
        } else {
            return _getStatus();
        }
    }

    /**
     * Get status associated with this schedule (cached)
     * @throws AustinException
     */
    public ScheduleStatus[] getStatus() throws AustinException {
        return getStatus(true);
    }

    /**
     * Get status associated with this schedule (not cached)
     * @throws AustinException
     */
    protected ScheduleStatus[] _getStatus() throws AustinException {
        // The cache is marked valid before the load. For an unsaved schedule it holds an empty
        // list.
        m_status = new ArrayList();
        m_statusCached = true;

        if (getScheduleId() > 0) {
            ScheduleStatus [] stats = ScheduleStatus.getById(m_ctx, getScheduleId());
            for (int i = 0; i < stats.length; i++) {
                m_status.add(stats[i]);
            }
        }
        return (ScheduleStatus[]) m_status.toArray(new ScheduleStatus[0]);
    }

    /**
     * Get latest completed status associated with this schedule
     * @throws AustinException
     */
    public ScheduleStatus getLatestCompletedStatus() throws AustinException {
        if(!m_statusCached) //the cache is not populated yet
           _getStatus();

        if (m_status != null && m_status.size() > 0) {
            // The first entry is taken as the latest. This relies on the order in which
            // ScheduleStatus.getById returns rows.
            return (ScheduleStatus) m_status.get(0);
        }
        return null;
    }

  /**
   * This method return schedule type.
   * @return ScheduleTypeEnum.
   */
    public ScheduleTypeEnum getSchTypeEnum(){
        // Returns null for a db value with no matching enum. explainSchedule handles that case,
        // but nextRunningTime does not.
        ScheduleTypeEnum s = ScheduleTypeEnum.getEnumFromDbName(super.getSchType());
        if(s!=null){
            return s;
        }else{
            //shoudn't return null
            return null;
        }
    }

  /**
   * This method sets schedule type into object.
   * @param type ScheduleTypeEnum Enum
   */
    public void setSchType(ScheduleTypeEnum type){
        super.setSchType(type.db);
    }

    /**
     * This method returns a localized, human readable explanation of
     * when this schedule runs.
     * @return String The explanation of the schedule.
     */
    public String explainSchedule() {
        int type = -1;
        if(getSchTypeEnum() != null)
            type=getSchTypeEnum().num;

        // The numbers are ScheduleTypeEnum.num values. They must match the cases in
        // nextRunningTime.
        switch (type) {
            case ScheduleTypeEnum.IMMEDIATE:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMMEDIATE_RUN, null);
            case ScheduleTypeEnum.ONE_TIME:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ONE_TIME_RUN, new Object [] {
                    m_ctx.getDateContext().formatDateAsUserSpecified(getTimeInfo(), true)});
             case ScheduleTypeEnum.MINUTE:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MINUTELY_RUN, new Object []
                    {""+minute()});
            case ScheduleTypeEnum.HOURLY:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_HOURLY_RUN, new Object []
                    {""+minute()});
            case ScheduleTypeEnum.DAILY:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DAILY_RUN, new Object []
                    {prettyDate(hour(), minute())});
            case ScheduleTypeEnum.WEEKLY:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_WEEKLY_RUN, new Object []
                    {prettyDate(hour(), minute()), prettyDayOfWeek(dayOfWeek())});
            case ScheduleTypeEnum.MONTHLY:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MONTHLY_RUN, new Object []
                    {prettyDate(hour(), minute()), ""+day()});
            case ScheduleTypeEnum.YEARLY:
                return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_YEARLY_RUN, new Object []
                    {prettyDate(hour(), minute()), ""+day(), prettyMonth(month())});
            default:
                return m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_INVALID_SCHEDULE_TYPE, null);
        }
    }

    /**
     * Given this schedule, use the schedule time attributes to figure out
     * when the next scheduled event will occur. This uses a calendar
     * for simplicity.
     * <br><br><b>Warning:</b> Doing calendar calculation based on the results
     * of Calendar.getInstance() leads to problems when this java process is
     * running in a different time zone than the database. To handle this
     * the next run time is calculated based on the passed in start time,
     * and not on java's clock.
     *
     *
     * @param startTime Date to calculate calendars with.
     * @return Date When next this will run.
     */
    public Date nextRunningTime(Date startTime) {
        // Fields still unset on cal keep the startTime values, so each case below only overrides
        // the parts the schedule fixes. A null schedule type throws NullPointerException here,
        // because getSchTypeEnum() returns null for an unknown db name.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startTime);

        switch(getSchTypeEnum().num){
            case ScheduleTypeEnum.IMMEDIATE:
                // Immediate and one-time schedules run at their stored time info and are not
                // recomputed from startTime.
                return getTimeInfo();
            case ScheduleTypeEnum.ONE_TIME:
                return getTimeInfo();
            case ScheduleTypeEnum.MINUTE:
            {
                int cur = minute();
                //don't allow schedules to run too often
                if(cur < MIN_TIME_DIFFERENCE ) cur =MIN_TIME_DIFFERENCE;
                cal.add(Calendar.MINUTE,cur);
                return m_ctx.getDateContext().addDateForJava(cal.getTime());
            }
            case ScheduleTypeEnum.HOURLY:
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, minute());
                //if the calculated schedule time is less than now
                //then add an hour to get beyond now
                if(cal.getTime().compareTo(m_ctx.getDateContext().addDateForDisplay(startTime))<=0){
                    cal.add(Calendar.HOUR_OF_DAY,1);
                }
                return m_ctx.getDateContext().addDateForJava(cal.getTime());
            case ScheduleTypeEnum.DAILY:
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.HOUR_OF_DAY, hour());
                cal.set(Calendar.MINUTE, minute());
                //if the calculated schedule time is less than now
                //then add a day to get beyond now
                if(cal.getTime().compareTo(m_ctx.getDateContext().addDateForDisplay(startTime))<=0){
                    cal.add(Calendar.DAY_OF_MONTH,1);
                }
                return m_ctx.getDateContext().addDateForJava(cal.getTime());
            case ScheduleTypeEnum.WEEKLY:
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.HOUR_OF_DAY, hour());
                cal.set(Calendar.MINUTE, minute());

                // advance until the scheduled day of week
                while(cal.get(Calendar.DAY_OF_WEEK) != dayOfWeek())
                    cal.add(Calendar.DAY_OF_MONTH, 1);

                //if the calculated schedule time is less than now
                //then add a week to get beyond now
                if(cal.getTime().compareTo(m_ctx.getDateContext().addDateForDisplay(startTime))<=0){
                    cal.add(Calendar.DAY_OF_MONTH,7);
                }
                return m_ctx.getDateContext().addDateForJava(cal.getTime());
            case ScheduleTypeEnum.MONTHLY:
                cal.set(Calendar.SECOND, 0);
                // If day() is greater than the length of the month, the last day of that month is
                // used. For example, day 31 in a 30-day month lands on the 30th.
                cal.set(Calendar.DAY_OF_MONTH, Math.min(day(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                cal.set(Calendar.HOUR_OF_DAY, hour());
                cal.set(Calendar.MINUTE, minute());

                //if the calculated schedule time is less than now
                //then add a month to get beyond now
                if(cal.getTime().compareTo(m_ctx.getDateContext().addDateForDisplay(startTime))<=0){
                    cal.add(Calendar.MONTH,1);
                    cal.set(Calendar.DAY_OF_MONTH, Math.min(day(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                return m_ctx.getDateContext().addDateForJava(cal.getTime());
            case ScheduleTypeEnum.YEARLY:
                cal.set(Calendar.SECOND, 0);
                // MONTH is 0-based, the same as month(). A stored day of Feb 29 rolls to Mar 1 in
                // non-leap years.
                cal.set(Calendar.MONTH, month());
                cal.set(Calendar.DAY_OF_MONTH, day());
                cal.set(Calendar.HOUR_OF_DAY, hour());
                cal.set(Calendar.MINUTE, minute());

                //if the calculated schedule time is less than now
                //then add a year to get beyond now
                if(cal.getTime().compareTo(m_ctx.getDateContext().addDateForDisplay(startTime))<=0){
                    cal.add(Calendar.YEAR,1);
                }
                return m_ctx.getDateContext().addDateForJava(cal.getTime());
            default:
                return null;
        }
    }

    //utility methods for extracting schedule attribute info
    protected int year() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getTimeInfo());
        return cal.get(Calendar.YEAR);
    }
    protected int month() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getTimeInfo());
        return cal.get(Calendar.MONTH);
    }
    protected int dayOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getTimeInfo());
        return cal.get(Calendar.DAY_OF_WEEK);
    }
    protected int day() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getTimeInfo());
        return cal.get(Calendar.DAY_OF_MONTH);
    }
    protected int hour() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getTimeInfo());
        return cal.get(Calendar.HOUR_OF_DAY);
    }
    protected int minute() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getTimeInfo());
        return cal.get(Calendar.MINUTE);
    }

   /**
    * Given a month (0-based), provide a pretty String for that month
    * (e.g. June, July).
    * @param month Which month (0-based)
    * @return String Pretty human readable month
    */
    private String prettyMonth(int month) {
        // Format the month information
        SimpleDateFormat formatter =
            new SimpleDateFormat("MMMM", m_ctx.getLocaleContext().getLocale());
        // The other fields come from the current date. On a 31st, setting a shorter month rolls it
        // into the next month's name.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        return formatter.format(cal.getTime());
    }

   /**
    * Given a day of week (1=sunday, 2=monday etc.) provide a pretty string
    * for that day (e.g. Tuesday).
    * @param dayOfWeek The day of the week--1 = sunday, ...
    * @return String the pretty day of week (e.g. Tuesday).
    */
    private String prettyDayOfWeek(int dayOfWeek) {
        // Format the day of week information
        SimpleDateFormat formatter =
            new SimpleDateFormat("EEEEE", m_ctx.getLocaleContext().getLocale());
        Calendar cal = Calendar.getInstance();
        // Only the weekday is set, and the rest comes from today, which is enough for a name-only
        // format.
        cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return formatter.format(cal.getTime());
    }

   /**
    * Given month, day year information, return a pretty date string (e.g.
    * June 22, 2001).  This method ignores the input parameters and instead
    * formats this schedule's time info with the date context.
    * @param month Ignored
    * @param day Ignored
    * @param year Ignored
    * @return String User-specific pretty print date
    */
    private String prettyComp(int month, int day, int year) {
      return m_ctx.getDateContext().formatDateOnly4UI(getTimeInfo());//May 8, 2001.
    }

   /**
    * Derive a pretty printed time for this schedule's time info.
    * The hour/minute parameters are not used.
    *
    * @param hour Ignored
    * @param minute Ignored
    * @return String The <i>pretty</i> print time.
    */
    private String prettyDate(int hour, int minute) {
      // The time is shifted for display, unlike prettyComp, which formats the raw time info.
      return m_ctx.getDateContext().formatTimeOnly4UI(m_ctx.getDateContext().addDateForDisplay(getTimeInfo()));
    }

    /**
     * Get string representing all monthly activities for this schedule.
     *
     * @param month 0=january, 11=december
     * @param year the year
     * @return String[] activities, indexed by day of month
     */
    public String[] getActivityString(int month, int year) throws AustinException {

        // The array has 32 slots so it can be indexed directly by day of month 1..31. Index 0 and
        // the days past the month's end stay null.
        String[] activities = new String[32];

        Calendar calCurrentMonth = new GregorianCalendar();
        calCurrentMonth.set(Calendar.YEAR, year);
        calCurrentMonth.set(Calendar.MONTH, month);
        calCurrentMonth.set(Calendar.DAY_OF_MONTH, 1);

        // This calendar tracks midnight of the following day, starting at day 2. A day is
        // annotated only once that boundary has reached the schedule's time info, so days before
        // the schedule starts stay empty.
        Calendar calCurrentMonthEOD = new GregorianCalendar();
        calCurrentMonthEOD.set(Calendar.HOUR_OF_DAY, 0);
        calCurrentMonthEOD.set(Calendar.MINUTE, 0);
        calCurrentMonthEOD.set(Calendar.YEAR, year);
        calCurrentMonthEOD.set(Calendar.MONTH, month);
        calCurrentMonthEOD.set(Calendar.DAY_OF_MONTH, 2);
        calCurrentMonth.get(Calendar.MONTH);
        int currentDay = calCurrentMonth.get(Calendar.DAY_OF_MONTH);

        // Only one next run is computed, from the first of the month. Weekly schedules match every
        // day with the same weekday, but monthly and yearly schedules mark a single day, and only
        // when that run falls within this month and year.
        Date next = nextRunningTime(calCurrentMonth.getTime());
        Calendar calNextTime = Calendar.getInstance();
        calNextTime.setTime(next);

        // The loop ends when adding a day rolls the calendar into the next month.
        while ( calCurrentMonth.get(Calendar.MONTH) == month) {
            //days are indexed from 1 instead of 0
            activities[currentDay] = "<br><font size='-2'>";

            // Hourly, minutely and daily schedules are shown on every day from the start onward,
            // regardless of the next run time.
            if(calCurrentMonthEOD.getTime().compareTo(getTimeInfo()) >= 0) {
                if (getSchTypeEnum() == ScheduleTypeEnum.HOURLY_ENUM) {
                    activities[currentDay] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_HOURLY_ACTIVITY,
                            new Object []{""+minute()});
                } else if (getSchTypeEnum() == ScheduleTypeEnum.MINUTE_ENUM) {
                    activities[currentDay] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MINUTELY_ACTIVITY,
                            new Object []{""+minute()});
                } else if (getSchTypeEnum() == ScheduleTypeEnum.DAILY_ENUM) {
                    activities[currentDay] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY,
                            new Object []{prettyDate(hour(), minute())});
                } else {
                    if (calNextTime.get(Calendar.MONTH) == (month) &&
                        calNextTime.get(Calendar.YEAR) == year) {
                        if ((getSchTypeEnum() == ScheduleTypeEnum.WEEKLY_ENUM) &&
                            calCurrentMonth.get(Calendar.DAY_OF_WEEK) == calNextTime.get(Calendar.DAY_OF_WEEK)) {
                            activities[currentDay] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY,
                                new Object [] { prettyDate(hour(), minute())});
                        } else if ((calNextTime.get(Calendar.DAY_OF_MONTH)) == (currentDay)) {
                            activities[currentDay] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY,
                                new Object [] { prettyDate(hour(), minute())});
                        }
                    }
                }
            }
            activities[currentDay] += "</font>";

            calCurrentMonth.add(Calendar.DATE, 1);
            calCurrentMonthEOD.add(Calendar.DATE, 1);
            currentDay = calCurrentMonth.get(Calendar.DAY_OF_MONTH);
        }
        return activities;
    }

  /**
   * Inserts this schedule into the database, or updates it if it already
   * has a valid id, and rewrites its schedule parameters.
   * @throws AustinException
   */
    public void insertToDb() throws AustinException {
        int resUpd = 0;
        String [][] dbTime = QueryExec.getCurrentDbTime(m_ctx);
        Date currentDbTime = m_ctx.getDateContext().dateFromDB(dbTime[0][0]);
        // The next run is computed from the database clock, not the JVM clock, so that a time zone
        // difference between the two does not shift it.
        setNextRunningTime(nextRunningTime(currentDbTime));

        if (getCompanyId() == -1) {
            setCompanyId(m_ctx.getCompanyId());
        }

        if (getUserId() == -1) {
            setUserId(m_ctx.getSecurityContext().getUserId());
        }

        // A schedule without a valid id gets a new sequence id and is inserted. Otherwise the
        // existing row is updated.
        if ( !Checks.isScheduleIdValid( getScheduleId() ) ) {
            int schedule_id =
                    GenSchSchScheduleTable.getSequence(m_ctx);
            setScheduleId(schedule_id);
            resUpd =
                    GenSchSchScheduleTable.insertAll(m_ctx, this);
        }
        else {
            resUpd =
                    GenSchSchScheduleTable.update(m_ctx, this);
        }

        //m_scheduleParams
        delScheduleParamsFromDb();
        insertScheduleParamsToDb();

        // The check comes after the parameter rewrite, so parameter rows are already changed when
        // a zero-row result is reported.
        if (resUpd == 0)
            throw new AustinException(
                    "Failed to insert schedule into database.");
    }

   /**
    * This method deletes schedule parameters for this schedule from the db
    * @throws AustinException
    */
    private void delScheduleParamsFromDb() throws AustinException {
        GenSchSspScheduleParamsTable.delByScheduleId(m_ctx, getCompanyId(), getScheduleId());
    }

   /**
    * This method inserts schedule parameters into the db from cached values
    * @throws AustinException
    */
    private void insertScheduleParamsToDb() throws AustinException {
        HashMap hmAttribs = getScheduleParams().getAll();
        Iterator itName = hmAttribs.keySet().iterator();
        while (itName.hasNext()) {
            String name = (String)itName.next();
            ArrayList al = (ArrayList)hmAttribs.get(name);
            // Each value of a multi-valued parameter becomes its own row with the same name.
            for (int x=0; x<al.size(); x++) {
                GenSchSspScheduleParams ssp =
                    new GenSchSspScheduleParams(getScheduleId(), getCompanyId(),
                                                name, (String)al.get(x));
                int resUpd =
                    GenSchSspScheduleParamsTable.insert(m_ctx, ssp);
                if(resUpd==0)
                    throw new AustinException("Failed to insert schedule parameters into scheduler.");
            }
        }
    }

    /**
     * Get Schedule by Id
     */
    public static Schedule getById(AustinContext ctx, int sch_id) throws AustinException {
        try{
            GenSchSchSchedule sch = GenSchSchScheduleTable.getById(ctx, sch_id);
            if(sch == null)
                throw new AustinException(
                        ctx.getMessage(ResourceList.SCHEDULER_ERROR_SCHEDULE_NOT_FOUND,
                                new Object []{""+sch_id}));

            Schedule schedule = new Schedule(ctx, sch);
            // Sets the id again from the loaded row after construction.
            schedule.setScheduleId(sch.getScheduleId());
            return  schedule;
        }
        catch(AustinException ae){
            throw new AustinException("Unable to retrieve the selected job.", ae);
        }
    }

    //these are values used in Schedule.enabled
    public final static char ENABLED = 'E';
    public final static char DISABLED = 'D';

    public static void enableDisableSchedule(AustinContext ctx,
            int sch_id, char end) throws AustinException {
        // Only the enabled flag and the id are set on a blank record, for use with the
        // enabled-only update.
        GenSchSchSchedule sch = new GenSchSchSchedule();
        sch.setEnabled(end);
        sch.setScheduleId(sch_id);
        GenSchSchScheduleTable.updEnabledDisabled(ctx, sch);
    }

    /**
     * Delete the schedule, its statuses and its parameters
     */
    public void delete() throws AustinException {
        // Statuses and parameters are deleted before the schedule row. Parameters are deleted by
        // the context's company, not the schedule's.
        ScheduleStatus.delByScheduleId(m_ctx, getScheduleId());

        //Delete schedule parameters
        GenSchSspScheduleParamsTable.delByScheduleId(m_ctx, m_ctx.getCompanyId(), getScheduleId());

        int resUpd =
            GenSchSchScheduleTable.delById(m_ctx, getScheduleId());

        if (resUpd == 0)
            throw new AustinException(
            "Failed to delete schedule [" + getScheduleId() + "] from database.");
    }

    /**
     * This method updates the next running time for this schedule, based on
     * the current database time. One time and immediate schedules are disabled.
     * @throws AustinException
     */
    public void updateNextRunningTime() throws AustinException {
        try{
            String [][] dbTime = QueryExec.getCurrentDbTime(m_ctx);
            Date currentDbTime = m_ctx.getDateContext().dateFromDB(dbTime[0][0]);
            setNextRunningTime(nextRunningTime(currentDbTime));

            // Immediate and one-time schedules are disabled after computing the next run, so they
            // fire only once.
            if(ScheduleTypeEnum.ONE_TIME_ENUM == getSchTypeEnum()||
               ScheduleTypeEnum.IMMEDIATE_ENUM == getSchTypeEnum())
                setEnabled(DISABLED);

            GenSchSchScheduleTable.updTypeNextRunningTime(m_ctx, this);
        }
        catch(AustinException ae){
            throw new AustinException("Error updating time for schedule.", ae);
        }
    }

    /**
     * Get next schedule to run from db that is in an enabled state and ready
     * to run. Enabled immediate schedules are checked first, then the
     * next runnable schedule query is used.
     *
     * @param ctx
     * @return Schedule
     * @throws AustinException
     */
    public static Schedule getNextRunnableSchedule(AustinContext ctx) throws AustinException {

       //force refresh of job status cache from db
        JobStatus.forceRefresh();

       //get next enabled immediate schedule
        Schedule sch = null;
        // Enabled immediate schedules take priority over those found by the next-runnable query.
        GenSchSchSchedule[] schedules = GenSchSchScheduleTable.getByScheduleType(ctx, ScheduleTypeEnum.IMMEDIATE_ENUM.db, ENABLED);
        sch = _processNextRunnableSchedule(ctx, schedules);

       //next, get next runnable schedule from the query
        if(sch == null){
            IQuery query = QueryExec.getNextRunnableScheduleQ(ctx);
            schedules = (GenSchSchSchedule[]) query.execute(GenSchSchScheduleTable.inst());
            sch = _processNextRunnableSchedule(ctx, schedules);
        }
        return sch;
    }

    /**
     * Helper function that takes in choices for schedules to run and
     * returns next appropriate one to run.
     * @param ctx the context
     * @param schedules list of schedules
     * @return Schedule
     */
    private static Schedule _processNextRunnableSchedule(AustinContext ctx, GenSchSchSchedule[] schedules) {
        if (schedules != null && schedules.length > 0) {
            int i = 0;
            //the first schedule in the list is the one to run
            while (i < schedules.length) {
                GenSchSchSchedule sch = schedules[i];
                return new Schedule(ctx, sch);
            }
        }
        return null;
    }
}
