/*
 * Runs SQL updates for a numbered queue and wraps each one in timing, perf-log iterations and
 * console logging. A lazily created local context supplies the DB context, the connection and the
 * perf log used by these methods, while the separately set main transaction context supplies only
 * getPerfLog. executeAndReportUpdate runs a query through the DB context or through _tempStmt,
 * times it with the shared _timer, and reports the row count through logMessage. logMessage splits
 * multi-line text and sends each line to System.err and to the schedule perf log when one exists.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.perf.interfaces.IPerfLog;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AdminAPIWrapper;
import common.util.AustinTokenizer;
import common.util.IProgress;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

public abstract class AbstractToDbQueue {
	/**
	 * Set from outside through setMainTransactionContext; getPerfLog reads it without a null
	 * check, so it must be set before getPerfLog is called.
	 */
	AustinContext _mainTransactionCtx;
	/**
	 * Created on first use by getLocalContext; code that reads _ctx directly depends on
	 * getLocalContext having run first.
	 */
	AustinContext _ctx;
	Connection _con;
	Statement _tempStmt;
	/**
	 * One timer shared by every update method, so it measures only the most recent start/stop
	 * pair.
	 */
	AustinTimer _timer = new AustinTimer();
	IProgress _progress;
	/**
	 * Appears in every log prefix, so output from concurrent queues can be told apart.
	 */
	int _masterQueueId;
	int queuedCnt = 0;
	boolean _toDbInvoked = false;
	boolean _didCleanup = false;
	private static Logger logger = 
		Logger.getLogger(AbstractToDbQueue.class.getName());

	AustinContext getMainTransactionContext() {
		return _mainTransactionCtx;
	}

	void setMainTransactionContext(AustinContext ctx) {
		_mainTransactionCtx = ctx;
	}

	AustinContext getLocalContext() {
		if (null == _ctx) {
			_ctx = new AustinContext();
		}
		return _ctx;
	}

	/**
	 * Cached after the first call, so every caller shares one connection from the local DB
	 * context.
	 */
	Connection getConnectionForPreparedStatements() {
		if (null == _con) {
			_con = getLocalContext().getDBContext().getConnection();
		}
		return _con;
	}

	IPerfLog getPerfLog() {
		return getMainTransactionContext().getPerfLog();
	}

	void release() throws AustinException {

		Connection con = getConnectionForPreparedStatements();

		if (null != con) {
			getLocalContext().getDBContext().releaseNewConnection(con);
		}
	}

	/**
	 * Builds three MessageFormat patterns around the queue id, e.g. id 3 gives "[Queue3]: {0}";
	 * the fallback pattern adds the progress percentage, or 0 when no progress object is set.
	 */
	void logMessage(Object message) {
		String outputMessageFormt =
			(new StringBuffer().append("[Queue").append(_masterQueueId).append("]: {0}")).toString();
		String defaultOutputMessageFormat =
			(new StringBuffer().append("[Queue").append(_masterQueueId).append("]: {0} [Completed ").append(
				null == _progress ? 0 : _progress.getPercentCompleted()).append("]")).toString();
		String schedulePergLogMessageFormat =
			(new StringBuffer().append(" + [ ").append(_masterQueueId).append(" ] {0}")).toString();

		logMessage(
			message,
			outputMessageFormt,
			defaultOutputMessageFormat,
			schedulePergLogMessageFormat);
	}

	/**
	 * This really is just a wrapper method for message logging.  The actual logging
	 * will allow for multi-lined messages to be output to System.err, and each
	 * line of the message is also sent to the schedule perf logger.
	 * 
	 * @param message
	 * @param outputMessageFormt
	 * @param defaultOutputMessageFormat
	 * @param schedulePergLogMessageFormat
	 */
	void logMessage(
		Object message,
		String outputMessageFormt,
		String defaultOutputMessageFormat,
		String schedulePergLogMessageFormat) {

		/*
		 * Use the tokenizer to break up the message into separate lines and then
		 * push out each line individually to System.err.
		 */
		AustinTokenizer tok = null;
		// A null message makes toString throw here; the exception is caught and logged, and the
		// whole message is then printed with the default pattern.
		try {
			tok = new AustinTokenizer(message.toString(), "\n");
		} catch (Exception e) {
			logger.warn(
				new StringBuffer().append("Tokenizer threw an exception for message: ").append(message).toString(),
				e);
		}
		/*
		 * Push out each token in separate log entries.
		 */
		if (tok != null) {
			// Each line is logged on its own with the per-line pattern, so a multi-line query
			// keeps one prefix per line.
			while (tok.hasMoreTokens()) {
				Object nextToken = tok.nextToken();
				System.err.println(MessageFormat.format(outputMessageFormt, new Object[] { nextToken }));
				if (null != getLocalContext().getPerfLog().getSchedulePerfLog()) {
					getLocalContext()
						.getPerfLog()
						.getSchedulePerfLog()
						.logDebug(MessageFormat.format(schedulePergLogMessageFormat, new Object[] { nextToken }));
				}
			}
		} else { //Log the message directly
			System.err.println(MessageFormat.format(defaultOutputMessageFormat, new Object[] { message }));
			if (null != getLocalContext().getPerfLog().getSchedulePerfLog()) {
				getLocalContext().getPerfLog().getSchedulePerfLog().logDebug(
					MessageFormat.format(schedulePergLogMessageFormat, new Object[] { message }));
			}
		}
	}

	/**
	 * Defaults to the shared DB context and does not echo the query.
	 */
	int executeAndReportUpdate(String query, String function_name, String message) throws AustinException {
		return executeAndReportUpdate(query, function_name, message, false, false);
	}

	int executeAndReportUpdate(String query, String function_name, String message, boolean useTempConnection)
		throws AustinException {
		return executeAndReportUpdate(query, function_name, message, useTempConnection, false);
	}

	int executeAndReportUpdate(
		String query,
		String function_name,
		String message,
		boolean useTempConnection,
		boolean logQuery)
		throws AustinException {

		if (logQuery) {
			logMessage(new StringBuffer().append("\n").append(query).append("\n").toString());
		}

		String perf_log_message = (new StringBuffer().append(function_name).append(" - ").append(message)).toString();
		int resUpd = -1;
		_timer.start();
		// Calling getLocalContext here also creates _ctx, which the summary below reads directly.
		getLocalContext().getPerfLog().beginIteration(perf_log_message);
		// The temp branch requires _tempStmt to be set by the caller; its SQLException is wrapped
		// in AustinException.
		if (!useTempConnection) {
			resUpd = getLocalContext().getDBContext().executeUpdate(query);
		} else {
			try {
				resUpd = _tempStmt.executeUpdate(query);
			} catch (SQLException e) {
				throw new AustinException(e);
			}
		}
		_timer.stop();
		// Appends a localized detail message that takes the row count as text and the elapsed
		// timer difference.
		logMessage(
			new StringBuffer().append(message).append(
				_ctx.getMessage(
					ResourceList.SCHEDULER_INFO_DEBUG_LOG_DETAILS,
					new Object[] { (new StringBuffer().append("")).append(resUpd).toString(), new Long(_timer.getDiff())
})).toString());
		getLocalContext().getPerfLog().endIteration(perf_log_message);
		return resUpd;
	}

	private int executeAnalyzeAndReportUpdate(
		String query,
		String function_name,
		String message,
		boolean useTempConnection)
		throws AustinException {
		return executeAnalyzeAndReportUpdate(query, function_name, message, useTempConnection, false);
	}

	private int executeAnalyzeAndReportUpdate(
		String query,
		String function_name,
		String message,
		boolean useTempConnection,
		boolean logQuery)
		throws AustinException {
		//The database type is fixed to db2; for db2, run the update through the admin API wrapper
		if ("db2".equalsIgnoreCase("oracle")) {
			return executeAndReportUpdate(query, function_name, message, useTempConnection, logQuery);
		} else if ("db2".equalsIgnoreCase("db2")) {
			if (logQuery) {
				logMessage(new StringBuffer().append("\n").append(query).append("\n").toString());
			}
			String perf_log_message = (new StringBuffer().append(function_name).append(" - ").append(message)).toString();
			int resUpd = -1;
			_timer.start();
			_ctx.getPerfLog().beginIteration(perf_log_message);

			// The admin API wrapper runs the statement instead of the DB context.
			AdminAPIWrapper apiWrp = new AdminAPIWrapper(query);

			try {
				resUpd = apiWrp.runSQL();
			} catch (AustinException e) {
				throw e;
			} finally {
				// Logged in finally, so the wrapper's output appears even when runSQL throws.
				logMessage(apiWrp.getOutputString());
			}
			_timer.stop();

			// With message "Purge", 12 rows and 40 ms, this logs "Purge - Rows affected [12] -
			// Time taken [40] ms".
			logMessage(
				new StringBuffer().append(message).append(" - Rows affected [").append(resUpd).append("]").append(
					" - Time taken [").append(_timer.getDiff()).append("] ms").toString());
			_ctx.getPerfLog().endIteration(perf_log_message);

			return resUpd;
		}

		return -1;
	}
}
