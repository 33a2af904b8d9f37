package com.ibm.ccd.console.job;

import com.ibm.ccd.scheduler.common.Job;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenSchScjJob;
import common.gendb.GenSchScjJobTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns each TSCH_SCJ_JOB row into a Job and returns a Map from the job's decimal id string to
 * that Job.
 */
class GetGenScjByIdProcessor implements IRsProcessor {

	/**
	 * Given a result set with columns that correspond to a 
	 * TSCH_SCJ_JOB complete row, this method creates a Job object for
	 * each row in the result set, and puts it into the returned Map keyed by its id.
	 */
	public Object process(AustinContext ctx, ResultSet rsResultSet) throws AustinException, SQLException {
		final String this_function = "JobSet::GetGenScjByIdProcessor::ReadingResultSet";
		ctx.getPerfLog().beginIteration(this_function);
		Map jobIdToJobMap = new HashMap();
		
		while (rsResultSet.next()) {
			GenSchScjJobTable table = (GenSchScjJobTable) GenSchScjJobTable.inst();
			GenSchScjJob scj = GenSchScjJobTable.processRecord(ctx, rsResultSet);
			Job job = new Job(ctx, scj);
			job.setJobId(scj.getJobId());
			// The key must match the aIds[i]+"" lookup in JobSet.fetchTrigoObjects, so 42 becomes
			// "42". A duplicate id replaces the earlier entry.
			String sJobId = job.getId()+"";
			System.out.println("JobSet::GetGenScjByIdProcessor Adding job "+sJobId);
			jobIdToJobMap.put(sJobId, job);
		}
		// Not reached if next() or processRecord throws.
		ctx.getPerfLog().endIteration(this_function);
		return jobIdToJobMap;	
	}
}
