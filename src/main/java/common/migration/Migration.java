/*
 * Moves scheduler data onto new jobs for feeds and syndications, then removes jobs whose feed,
 * syndication, order import or PO export no longer exists. main runs createFeedJobs,
 * createSyndicationDesc and deleteVoidJobs in that order. Each of the three opens its own
 * transaction and commits or rolls back on its own, so a failure in a later step leaves the
 * earlier steps committed. The create methods build new jobs through the domain objects and pass
 * the matching old schedule rows to updateInfo, which deletes the old job and its parameters and
 * points each schedule at the new job id. deleteVoidJobs finds orphaned jobs through their scp
 * parameters and hands them to deleteJobs.
 */
package common.migration;

import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.scheduler.common.Job;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.util.DBConst;

public class Migration {
	
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Creates a new job for every syndication and points its schedules to it.
	 * @param userId  Creator Id to perform the updates.
	 */
	public static boolean createSyndicationDesc(AustinContext ctx, int userId)
			throws AustinException {
		System.out.println("========Updating SYNDICATIONS=============");
		try {
			// Everything up to commit runs in one transaction. An exception for any syndication
			// rolls back all of them, and the method still returns true.
			ctx.getDBContext().useTransaction();
			String stmt = "select syn_company_id, syn_syndication_id from tctg_syn_syndication";
			Syndication syn = null;
			String[][] synIds = ctx.getDBContext().executeQuery(stmt);
			if (synIds != null) {
				for (int i = 0; i < synIds.length; i++) {
					int cmpId = Integer.parseInt(synIds[i][0]);
					int syn_id = Integer.parseInt(synIds[i][1]);
					System.out.println("+++ SyndicationId  " + syn_id + "   CompanyId " + cmpId);
					// This is called per row with the row's company id, ahead of building the
					// syndication and its job.
					ctx.getSecurityContext().getUserData(userId, cmpId);
					GenCtgSynSyndication synDb = GenCtgSynSyndicationTable.getById(ctx, cmpId, syn_id);
					Syndication new_syn = new Syndication(ctx, synDb);
					// The syndication id is set explicitly on the wrapped row before setupJob
					// builds the job from it.
					new_syn.getGenSyn().setSyndicationId(syn_id);
					Job j = new_syn.setupJob(ctx);
					// The new job is inserted before its id is written into syn_job_id and handed
					// to updateInfo.
					j.insertToDb();
					stmt = "UPDATE tctg_syn_syndication SET syn_job_id = "
							+ j.getJobId() + " where syn_syndication_id = "
							+ syn_id;
					ctx.getDBContext().executeUpdate(stmt);
					System.out.println(" Job Id  : " + j.getJobId());

					// Selects the schedules whose old DBTOMKT job has a syn_id parameter equal to
					// this syndication. Parameter values are text, so the id is quoted.
					stmt = "SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, tsch_scp_params WHERE sch_job_id = scj_job_id AND scj_executable = 'DBTOMKT'  AND scp_job_id = scj_job_id AND scp_param_name='syn_id' AND scp_param_value = '"
							+ syn_id + "'";
					String[][] schjob = ctx.getDBContext().executeQuery(stmt);
					updateInfo(ctx, schjob, j.getJobId());
				}
			}
			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println("ERROR -> " + e);
		}

		return true;
	}

	/**
	 * Delete the old jobs whose syndication, feed, order import or order export no longer exists.
	 */
	public static boolean deleteVoidJobs(AustinContext ctx)
			throws AustinException {
		try {
			String[][] voidJobs = null;
			ctx.getDBContext().useTransaction();
			String stmt = "";
			System.out
					.println("========DELETING OLD SYNDICATIONS=============");
			// Parameter values are text, so the live ids are converted with DBConst.getIntToChar
			// before the NOT IN comparison. A job whose syn_id names no existing syndication is
			// returned.
			stmt = "select scp_job_id from tsch_scp_params where scp_param_name='syn_id' and scp_param_value NOT IN (select "
					+ DBConst.getIntToChar("syn_syndication_id")
					+ " from tctg_syn_syndication)";
			voidJobs = ctx.getDBContext().executeQuery(stmt);
			// The same pattern repeats for feed_id, order_import_id and po_export_id, each checked
			// against its own source table, and all four deletions share one transaction.
			deleteJobs(ctx, voidJobs);
			System.out.println("========DELETING OLD FEEDS=============");
			stmt = "select scp_job_id from tsch_scp_params where scp_param_name='feed_id' and scp_param_value NOT IN (select "
					+ DBConst.getIntToChar("fee_feed_id")
					+ " from tctg_fee_feed)";
			voidJobs = ctx.getDBContext().executeQuery(stmt);
			deleteJobs(ctx, voidJobs);
			System.out.println("========DELETING OLD ORDER IMPORTS=============");
			stmt = "select scp_job_id from tsch_scp_params where scp_param_name='order_import_id' and scp_param_value NOT IN (select "
					+ DBConst.getIntToChar("oic_id")
					+ " from tpor_oic_order_imp_console)";
			voidJobs = ctx.getDBContext().executeQuery(stmt);
			deleteJobs(ctx, voidJobs);
			System.out.println("========DELETING OLD ORDER EXPORT=============");
			stmt = "select scp_job_id from tsch_scp_params where scp_param_name='po_export_id' and scp_param_value NOT IN (select "
					+ DBConst.getIntToChar("pex_po_export_id")
					+ " from tpor_pex_po_export)";
			voidJobs = ctx.getDBContext().executeQuery(stmt);
			deleteJobs(ctx, voidJobs);
			
			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println("ERROR -> " + e);
		}
		return true;
	}

	private static void deleteJobs(AustinContext ctx, String[][] voidJobs)
			throws AustinException {
		String stmt = "";
		if (voidJobs != null) {
			for (int jtd = 0; jtd < voidJobs.length; jtd++) {

				// Completed schedules are removed first because they are found through
				// tsch_sch_schedule, whose rows the next statement deletes. The params and the job
				// row go last.
				stmt = "DELETE FROM tsch_scc_completedschedules WHERE scc_schedule_id IN (SELECT sch_schedule_id FROM tsch_sch_schedule WHERE sch_job_id = "
						+ voidJobs[jtd][0] + ")";
				ctx.getDBContext().executeUpdate(stmt);

				stmt = "DELETE FROM tsch_sch_schedule WHERE sch_schedule_id IN (SELECT sch_schedule_id FROM tsch_sch_schedule WHERE sch_job_id = "
						+ voidJobs[jtd][0] + ")";
				ctx.getDBContext().executeUpdate(stmt);

				stmt = "DELETE FROM tsch_scp_params WHERE scp_job_id = "
						+ voidJobs[jtd][0];
				ctx.getDBContext().executeUpdate(stmt);

				stmt = "DELETE FROM tsch_scj_job WHERE scj_job_id = "
						+ voidJobs[jtd][0];
				ctx.getDBContext().executeUpdate(stmt);
			}
			// The count is the number of job ids passed in, not the number of rows deleted.
			System.out.println("Deleted " + voidJobs.length + " jobs ");
		}
	}

	/**
	 * Creates fetch and load jobs for every feed and points its schedules to them.
	 * @param userId  Creator Id to perform the updates.
	 */
	public static boolean createFeedJobs(AustinContext ctx, int userId)
			throws AustinException {

		System.out.println("========Updating Feeds=============");
		try {
			ctx.getDBContext().useTransaction();
			String stmt = "select fee_company_id, fee_feed_id from tctg_fee_feed";
			Feed fee = null;
			String[][] feedsIds = ctx.getDBContext().executeQuery(stmt);
			if (feedsIds != null && feedsIds.length > 0)
				for (int i = 0; i < feedsIds.length; i++) {
					int cmpId = Integer.parseInt(feedsIds[i][0]);
					int feed_id = Integer.parseInt(feedsIds[i][1]);
					ctx.getSecurityContext().getUserData(userId, cmpId);
					System.out.print("+++ Feed ID : " + feed_id+" Company Id: "+cmpId);
					// Each feed gets two new jobs. saveFetchJobInfo and saveLoadJobInfo return
					// their ids, which are stored in fee_fetch_job_id and fee_load_job_id.
					fee = Feed.getById(ctx, feed_id);

					// save fetch job
					int fetchId = fee.saveFetchJobInfo(ctx);
					stmt = "UPDATE tctg_fee_feed SET fee_fetch_job_id = "
							+ fetchId + " where fee_feed_id = " + feed_id;
					ctx.getDBContext().executeUpdate(stmt);

					// save load job
					int loadId = fee.saveLoadJobInfo(ctx);
					stmt = "UPDATE tctg_fee_feed SET fee_load_job_id = "
							+ loadId + " where fee_feed_id = " + feed_id;
					ctx.getDBContext().executeUpdate(stmt);

					System.out.println(" FetchJobId : " + fetchId
							+ " LoadJobId  " + loadId);

					// Old CTGTODB or IMGTOFS schedules for this feed are repointed to the load
					// job; the FETCHDOCSTORE query below repoints its schedules to the fetch job.
					stmt = "SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, tsch_scp_params WHERE sch_job_id = scj_job_id AND (scj_executable = 'CTGTODB' OR scj_executable = 'IMGTOFS')  AND scp_job_id = scj_job_id AND scp_param_name='feed_id' AND scp_param_value = '"
							+ feed_id + "'";
					String[][] schjob = ctx.getDBContext().executeQuery(stmt);
					updateInfo(ctx, schjob, loadId);

					stmt = "SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, tsch_scp_params WHERE sch_job_id = scj_job_id AND scj_executable = 'FETCHDOCSTORE' AND scp_job_id = scj_job_id AND scp_param_name='feed_id' AND scp_param_value = '"
							+ feed_id + "'";
					schjob = ctx.getDBContext().executeQuery(stmt);
					updateInfo(ctx, schjob, fetchId);
				}
			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println("ERROR -> " + e);
		}

		return true;
	}

	/**
	 * Each schjob row holds a schedule id and its old job id. Example: row (40, 15) with jid 90
	 * deletes the params and the job row for 15, then sets schedule 40 to job 90. If several
	 * schedules share job 15, the later deletes match nothing and only the repointing takes
	 * effect.
	 */
	private static void updateInfo(AustinContext ctx, String[][] schjob, int jid) throws AustinException {
		String stmt;
		if (schjob != null) {
			// The count is printed before the loop, so it is the number of schedules found,
			// including zero.
			System.out.println("     -----" + schjob.length
					+ " entries have been fixed.");
			for (int x = 0; x < schjob.length; x++) {
				stmt = "delete from tsch_scp_params where scp_job_id = "
						+ schjob[x][1];
				int ret = ctx.getDBContext().executeUpdate(stmt);
				stmt = "delete from tsch_scj_job where scj_job_id = "
						+ schjob[x][1];
				ret = ctx.getDBContext().executeUpdate(stmt);
				stmt = "update tsch_sch_schedule set sch_job_id = " + jid
						+ " WHERE sch_schedule_id = " + schjob[x][0];
				ret = ctx.getDBContext().executeUpdate(stmt);
			}
		}
	}

	/**
	 * Main method, migrates the feed and syndication jobs and deletes the void ones.
	 * 
	 * @param args  array of argument values. One argument is needed: userId creator Id
	 * @exception common.error.AustinException
	 */
	public static void main(String[] args) throws AustinException {

		// Without a creator id the usage text is printed and the process exits with status 0.
		if (args.length < 1) {
			System.err.println("\nUsage: java common.migration.Migration creatorId\n");
			System.exit(0);
		}

		// A non-numeric argument makes parseInt throw before any database work starts.
		int userId = Integer.parseInt(args[0]);
		AustinContext ctx = new AustinContext();
		// Each step returns true whatever its outcome, so the results are not checked here and
		// failures show only as printed errors.
		createFeedJobs(ctx, userId);
		createSyndicationDesc(ctx, userId);
		deleteVoidJobs(ctx);
		System.exit(0);
	}

}
