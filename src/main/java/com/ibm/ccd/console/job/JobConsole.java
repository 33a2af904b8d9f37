package com.ibm.ccd.console.job;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.JobStatus;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenSchScjJobTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.ButtonList;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.gen.SchRunProgressForJobWA;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console that lists scheduler jobs in four columns: creator, description, schedule info and
 * actions.
 */
public class JobConsole extends AbstractConsole
{
    private static Logger logger = Logger.getLogger( JobConsole.class.getName() );

    private String[] ms_aColumnHeaders  = null;
    /**
     * Lines up by position with getColumnHearders. The schedule info and action columns carry 0
     * instead of a search criterion.
     */
    private static final int[] ms_aSearchColumnEnumInts =
    {
        ConsoleSearchCriteriaEnum.CREATOR,
        ConsoleSearchCriteriaEnum.DESCRIPTION,
        0,
        0 
    };
    /**
     * Lines up by position with getColumnHearders. The schedule info and action columns carry 0
     * instead of a sort criterion.
     */
    private static final int[] ms_aSortingColumnEnumInts = 
    {
        ConsoleSortingCriteriaEnum.CREATED_BY,
        ConsoleSortingCriteriaEnum.DESCRIPTION,
        0,
        0             
    };
    /**
     * Set only inside getBasicSearchCriterions and stays false until that method runs.
     */
    private boolean m_bCanViewAllJobs;

    /**
     * Collects console-level buttons. Every processTrigoObjectSet call appends one more.
     */
    ButtonList m_buttonList = new ButtonList();
    
    /**
     * Constructor: initializes context, etc.
     */
    public JobConsole( AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu )
    {
        super( ctx, request, out, iSubMenu );
    }

    /**
     * Runs the action named by the "doit" request parameter against job_id: "disable" stops all of
     * the job's schedules and "delete" removes the job. Each runs in its own transaction and is
     * rolled back on AustinException. Any other value does nothing.
     */
    public void initialize( ) throws AustinException
    {
        super.initialize();
        String sDoit = getStringParameter("doit", "");
        // When the request has no job_id, JOB_ID_DEFAULT_VALUE is used.
        int iJobId = getIntParameter("job_id", GenSchScjJobTable.JOB_ID_DEFAULT_VALUE);
        try {
        if (sDoit.equals("disable")) {
            try {
                m_ctx.getDBContext().useTransaction();
                int n = Job.stopAllSchedules(m_ctx, iJobId);
                // The success text is written before commit. If commit throws an AustinException,
                // the rollback branch also prints the error text.
                m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULES_FOR_JOB_SUCCESSFULLY_STOPPED).toString(new Object[]{String.valueOf(n)})));
                m_ctx.getDBContext().commit();
            } catch (AustinException e) {
                m_ctx.getDBContext().rollback();
                m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_STOPPING_SCHEDULE).toString()));
            }
        }else if(sDoit.equals("delete")) {
            try {
                m_ctx.getDBContext().useTransaction();
                Job.delById(m_ctx, iJobId);
                // The success text is written before commit. If commit throws an AustinException,
                // the rollback branch also prints the error text.
                m_out.println(UtilBean.showResult(m_ctx,m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_DELETED).toString()));
                m_ctx.getDBContext().commit();
            } catch (AustinException e) {
                m_ctx.getDBContext().rollback();
                m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_DELETING_JOB).toString()));
            }
        }
        }catch (Exception e) {
            // Catches any non-AustinException from either branch, for example a failure writing to
            // m_out.
            UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_CAN_NOT_PRINT_STATUS).toString());
        }
    }
    
    /**
     * Get the String column headers for this table.
     * @return String[]
     */
    public String[] getColumnHearders()
    {
        // Built once per console instance from localized messages. The order must match the search
        // and sort arrays and processTrigoObject.
        if( ms_aColumnHeaders == null )
        {
            ms_aColumnHeaders = new String[] 
                {
                   m_ctx.getMessage( ResourceList.CONSOLE_INFO_CREATED_BY ).toString(),
                   m_ctx.getMessage( ResourceList.CONSOLE_INFO_DESCRIPTION ).toString(),
                   m_ctx.getMessage( ResourceList.CONSOLE_INFO_SCHEDULE_INFO ).toString(),
                   m_ctx.getMessage( ResourceList.CONSOLE_INFO_ACTION ).toString()
                };
        }        
        return ms_aColumnHeaders;
    }
    
    /**
     * Get the sort columns for this table.
     * @return int[]
     */
    public int[] getSortColumns()
    {
        return ms_aSortingColumnEnumInts;
    }
    
    /**
     * Get the default sort column.
     * @return int
     */
    public int getDefaultSortColumn()
    {
        return ConsoleSortingCriteriaEnum.CREATED_BY;
    }
    
    /**
     * Get the search capable columns for this table 
     * @return int[]
     */
    public int[] getSearchColumns()
    {
        return ms_aSearchColumnEnumInts;
    }
    
    /**
     * This method returns a list of ISearchCriteria class instances
     * representing the search criterion that the user wants to appear
     * on the search criteria list before the user makes a search.  This
     * usually is just one default search criterion.  The containing
     * console will activate the user-requested search and add it to
     * the list that is returned from this method.
     * @return List
     */ 
    public List getBasicSearchCriterions()
    {
        List basicSearchCriterionList = new ArrayList();
        // Users with Scheduler__view_company_jobs see every job of the company. All other users
        // see only the jobs they created.
        m_bCanViewAllJobs = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Scheduler__view_company_jobs);
        if( m_bCanViewAllJobs )
        {
            JobSearchCriteria searchCriterion = new JobSearchCriteria( m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, 999999999 );
            basicSearchCriterionList.add( searchCriterion );
        }        
        else
        {
            JobSearchCriteria searchCriterion = new JobSearchCriteria( m_ctx, ConsoleSearchCriteriaEnum.CREATED_BY_USERID_ENUM, 999999999 );
            searchCriterion.setPredicate( SearchPredicateEnum.EXACT_MATCH_ENUM );
            // The user id is passed as text and flagged numeric, so the condition on SCJ_USER_ID
            // compares it as a number.
            searchCriterion.setSearchData( m_iUserId + "" );
            searchCriterion.setNumeric(true);
            basicSearchCriterionList.add( searchCriterion );
        }
        
        return basicSearchCriterionList;
    }
    
    /**
     * This method returns an instance of ISearchCriteria
     * initialized with the params defined as arguments.<BR>
     * This method should only be called when one of the columns
     *  that this console supports is clicked-on by an end-user.
     * @param enSearchType
     * @param bNegateSearchFunction
     * @param enSearchPredicate
     * @param sSearchString
     * @return ISearchCriteria
     */
    public ISearchCriteria getSearchCriterion( ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, 
                                                    SearchPredicateEnum enSearchPredicate, String sSearchString )
    {
        JobSearchCriteria searchCriteria = new JobSearchCriteria( m_ctx, enSearchType );
        searchCriteria.setPredicate( enSearchPredicate );
        searchCriteria.setSearchData( sSearchString, true );
        searchCriteria.setNegated( bNegateSearchFunction );
        return searchCriteria;
    }
    
    /**
     * This method returns an instance of ISortCriteria 
     * initialized with the params defined as arguments.<BR>
     * This method should only be called when one of the columns
     *  that this console supports is clicked-on by an end-user.
     * @param enSortType
     * @param enSortOrder
     * @return ISortCriteria
     */ 
    public ISortCriteria getSortCriteria( ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder )
    {
        return new JobSortCriteria( m_ctx, enSortType, enSortOrder );
    }
    
    /**
     * This method returns an instance of ITrigoObjectSet
     * initialized with the passed in id[].<BR>
     * @param aIdList
     * @return ITrigoObjectSet
     */
    public ITrigoObjectSet getTrigoObjectSet( int[] aIdList )
    {
        // false makes the set writable.
        return new JobSet( m_ctx, aIdList, false);
    }

    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) throws AustinException {
        m_buttonList.addButton(UtilBean.getSubmitButtonJS(
                 m_ctx, 
                 m_ctx.getMap( ResourceList.SCHEDULER_MAP_SEARCHSTATUS ),
                 m_ctx.getMessage( ResourceList.SCHEDULER_INFO_SEARCH_SCHEDULE_STATUS_PAGE ).toString(), 
                 "onClick='document.search_stat_form.submit(); return false'", 
                 true,
                 null ) );
    }

    /**
     * This method returns a String[] with data from the
     * passed in Object suitable to be displayed as a row
     * of the table.
     * @param trigoObject - Object;
     * @param iIndex - int;
     * @return String[]
     * @throws AustinException
     */            
    public String[] processTrigoObject( Object trigoObject, int iIndex )
    throws AustinException
    {
    	// A null job leaves the row as four null cells.
    	Job job = (Job) trigoObject;
        
        // The row has one cell per header, and iColumn fills the cells in header order.
        String[] aRowData = new String[getColumnHearders().length];
        int iColumn = 0;

        if( job != null )
        {
            int iJobId = job.getJobId();
            // 'R' marks a recurring job. Recurring jobs get the add button instead of delete, and
            // they alone can get the disable button.
            boolean bRecurring = (job.getRecurring() == 'R');
            aRowData[iColumn++] = UtilBean.displayUser(m_ctx,job.getUserId());
            // The description is HTML-escaped. The id is an int placed inside the quoted
            // JavaScript argument.
            aRowData[iColumn++] = "<a href='' onClick='submit_job_detail_form(\"" + iJobId + "\"); return false;'>" + StringUtils.escapeForHTML(job.getDescription()) + " </a>";

            /* Actions*/
            ButtonList blAction = new ButtonList();
            blAction.addButton(JobStatus.getHTMLforJob(m_ctx, iJobId, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_VIEW_JOB_INFO).toString()));
            if(bRecurring)
                blAction.addButton(UtilBean.getSubmitButtonJS(m_ctx ,m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),"onClick='submit_update_schedule(\"" + iJobId + "\"); return false'",true, null));
            else
                blAction.addButton(UtilBean.getSubmitButtonJS(m_ctx ,m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DELETE_JOB).toString(),"onClick='submit_job_action_form(\"" + iJobId + "\", \"delete\"); return false'",true, null));
            // With zero schedules the cell shows the "no associated schedules" text and no disable
            // button is added.
            int nbSchedules = job.getSchedules().length;
            if(nbSchedules>0){
                // The link text carries the schedule count, for example "3".
                aRowData[iColumn++] = "<a href='' onClick='submit_view_schedules_form(\"" + iJobId + "\"); return false;'>" + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ASSOCIATED_SCHEDULES).toString(new Object[]{String.valueOf(nbSchedules)}) + " </a>";
                if(bRecurring) 
                    blAction.addButton(UtilBean.getSubmitButtonJS(m_ctx ,m_ctx.getImage(ResourceList.ALERTS_IMAGE_ALARM_DISABLED),m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DISABLE_ASSOCIATED_SCHEDULES).toString(),"onClick='submit_job_action_form(\"" + iJobId + "\", \"disable\"); return false'",true, null));
            }else
                aRowData[iColumn++] = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_ASSOCIATED_SCHEDULES).toString();

            // Adds the run progress button for the whole job, with schedule id and index taken
            // from the Checks helpers for null input.
            SchRunProgressForJobWA wa = new SchRunProgressForJobWA(m_ctx, iJobId, Checks.checkScheduleId(null), Checks.checkScheduleIndex(null));
            blAction.addButton(wa.getSubmit(true));
            aRowData[iColumn++] = blAction.toString();

        }
        return aRowData;

    }
    
    /**
     * This method returns the row arguments for the passed in object;
     * all of them are empty.<BR>
     * @param trigoObject
     * @return String[] (4 elements)
     */
    public String[] getRowArgumentsForTrigoObject( Object trigoObject )
    {
        // One empty argument per column, four in total.
        return new String[] {"","","",""};
    }
    public ButtonList getButtons(){
        return m_buttonList;
    }
    
    /**
     * Emits the client functions that the buttons from processTrigoObject call. The page must
     * provide change_user_form, update_schedule_form, view_schedules_form and the table form, each
     * with a job_id field, and the table form must also have a doit field.
     */
    public StringBuffer getJS(){
        StringBuffer js = new StringBuffer("\n");
        js.append("<script language=\"JavaScript\">\n");
        js.append("\n");
        
        js.append("function submit_change_user()\n");
        js.append("{\n");
        js.append("    var f = document.change_user_form;\n");
        js.append("    f.submit();\n");
        js.append("    return false;\n");
        js.append("}\n");
        js.append("\n");

        js.append("function submit_update_schedule(id)\n");
        js.append("{\n");
        js.append("    var f = document.update_schedule_form;\n");
        js.append("    f.job_id.value = id;\n");
        js.append("    f.submit();\n");
        js.append("    return false;\n");
        js.append("}\n");
        js.append("\n");

        js.append("function submit_job_action_form(id, action)\n");
        js.append("{\n");
        // The table form posts back to this console, where initialize reads job_id and doit.
        js.append("    var f = document." + getTableFormName() + ";\n");
        js.append("    f.job_id.value = id;\n");
        js.append("    f.doit.value = action;\n");
        js.append("    var confirmMsg='';");
        js.append("    if(action=='disable'){\n");
        js.append("         confirmMsg='" + m_ctx.getMessage( ResourceList.SCHEDULER_INFO_CONFIRM_ACTION_DISABLE ) + "';\n");
        js.append("     }else if(action=='delete'){\n");
        js.append("         confirmMsg='" + m_ctx.getMessage( ResourceList.SCHEDULER_INFO_CONFIRM_ACTION_DELETE ) + "';\n");
        js.append("     }\n");
        // Cancelling the dialog stops the submit. Any action other than disable or delete shows an
        // empty prompt.
        js.append("    if (!confirm(confirmMsg))\n");
        js.append("    {\n");
        js.append("        return false;\n");
        js.append("    }\n");
        js.append("    f.submit();\n");
        js.append("    return false;\n");
        js.append("}\n");
        js.append("\n");
        
        js.append("function submit_view_schedules_form(id)\n");
        js.append("{\n");
        js.append("    var f = document.view_schedules_form;\n");
        js.append("    f.job_id.value = id;\n");
        js.append("    f.submit();\n");
        js.append("    return false;\n");
        js.append("}\n");
        js.append("\n");

        js.append("</script>\n");
        js.append("\n");

        return js;
    }
}
