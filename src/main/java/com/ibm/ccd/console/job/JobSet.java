/*
 * Loads Job objects on demand for one slice of an id list at a time. The constructor only stores
 * the ids in an ArrayIdSource. fetchTrigoObjects takes the ids for the range and joins them with
 * commas. It then runs one company-scoped query, whose rows GetGenScjByIdProcessor turns into a
 * map from id string to Job. Finally it fills the object array in id-list order.
 */
package com.ibm.ccd.console.job;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.scheduler.common.Job;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.logger.Logger;
import common.util.DelimitedStringTools;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JobSet extends AbstractTrigoObjectSet
{
     
    private static Logger logger = Logger.getLogger( JobSet.class.getName() );

    private Set m_jobIdSet = null;

    public JobSet(AustinContext ctx, int[] aJobIds, boolean bReadOnly)
    throws AustinException 
    {
        m_ctx = ctx;
        setReadOnly(bReadOnly);
        m_idSource = new ArrayIdSource(aJobIds); 
    }
    private Map populateGenScjMap( String sDelimitedJobIds )
    throws AustinException
    {
        // The scj_job_id IN condition is built from the comma-joined ids, and the company filter
        // keeps jobs of other companies out even when their ids are passed.
        String sQuery = new StringBuffer()
            .append("\n  SELECT tsch_scj_job.* ")
            .append("\n  FROM tsch_scj_job")
            .append("\n  WHERE ")
            .append(DelimitedStringTools.fixInStatementMaxExpression("scj_job_id in", sDelimitedJobIds, false))
            .append("\n")
            .append("  AND scj_company_id = ")
            .append(m_ctx.getCompanyId())
            .toString();
  
  
        IQuery query = new Query(m_ctx, sQuery, null);
        return (Map)query.execute( new GetGenScjByIdProcessor() );
    }
    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException
    {
        int[] aIds = m_idSource.getIds( iStart, iEnd );
           
        String sDelimitedJobIds = DelimitedStringTools.arrayToDelim(aIds, ",");

        Map jobIdToJobMap = populateGenScjMap( sDelimitedJobIds ); 
        
        // The array follows the order of the requested ids, not the order of the database rows:
        // ids {7,3} give "7,3", the map {"3","7"} and the array [job 7, job 3].
        m_trigoObjectArray = new Job[aIds.length];
        for ( int i=0 ; i<aIds.length ; i++ )
        {
        	// The map keys are strings built as id+"", so the int is converted the same way here
        	// to find a match.
        	String sId = aIds[i]+ "";
        	Job job = (Job)jobIdToJobMap.get(sId); 
        	// An id with no returned row leaves null in this slot; JobConsole.processTrigoObject
        	// turns a null job into an empty row.
        	m_trigoObjectArray[i] = job;
        }
    }

    public String toString()
    {
        StringBuffer sbBuffer = new StringBuffer("");
    
        try
        {
            sbBuffer.append( "JobSet: size[" + getSize() );
            Job job;
            Iterator it = getIterator();
            while ( it.hasNext() )
            {
                job = (Job) it.next();
                sbBuffer.append("\n").append( job );
            }

        sbBuffer.append("]");
        }
        catch ( Exception e )
        {
            // A failure while sizing or iterating is printed, and the text built so far is still
            // returned.
            e.printStackTrace();
        }
        return sbBuffer.toString();
    }
}
