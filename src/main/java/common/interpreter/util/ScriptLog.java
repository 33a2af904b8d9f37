/*
 * Creates, fills and stores the per-run CSV logs of errors, warnings and rejected input lines, all
 * kept in a script context map. addErrAndWrn must run first: it registers three temporary writers
 * through ScriptFileTools.newScriptFile under the ERR, WRN and ERR_LINES context keys, and stamps
 * the first two with a date line. The write methods append rows to whichever Writer the caller
 * passes and bump the ScriptStats counters. saveErrAndWrn uploads each registered writer to the
 * docstore, which also removes that writer from the context.
 */
package common.interpreter.util;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Const;
import common.util.StringUtils;
import common.util.TmpFileWriter;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
* Message-Logging Utilities:<br>
* writeError<br>
* writeWarning<br>
*/

public class ScriptLog {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
	/**
	 * Docstore names for the three log files. saveErrAndWrn finds the files again by these same
	 * names, so they must stay equal to the names given to newScriptFile in addErrAndWrn.
	 */
	public static final String m_sERRORS_FILENAME = "errors.csv";
	public static final String m_sERROR_LINES_FILENAME = "error_lines.csv";
	public static final String m_sWARNINGS_FILENAME = "warnings.csv";

	public static final String m_sCATALOG_FILENAME = "catalog.out";
	public static final String m_sPOS_FILENAME     = "pos.out";
	public static final String m_sREPORT_FILENAME  = "report.out";

	/**
	 * Used only to report a log writer that was never set up.
	 */
	private static Logger logger = Logger.getLogger(ScriptLog.class.getName());

	/**
	 * Must be called before saveErrAndWrn. Afterwards each writer can be reached as
	 * hmContext.get(ERR_ENUM.db), hmContext.get(WRN_ENUM.db) and hmContext.get(ERR_LINES_ENUM.db).
	 */
	public static void addErrAndWrn(AustinContext ctx, HashMap hmContext) throws AustinException {
		// Preserve old charset, switch to error charset:
		String oldCharset = (String)hmContext.get(ScriptContextEnum.CHARSET_ENUM.db);
		// newScriptFile reads its charset from the context, so switching CHARSET to UTF-8 here
		// makes all three log writers UTF-8, whatever charset the script's own output uses.
		hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, "UTF-8");
    
		// The finally block puts the previous charset back even when a writer cannot be created.
		// If no charset was set before, a null entry is put back.
		try {
			Writer err = ScriptFileTools.newScriptFile(hmContext, ScriptContextEnum.ERR_ENUM.db,       m_sERRORS_FILENAME, "text/plain");
			Writer wrn = ScriptFileTools.newScriptFile(hmContext, ScriptContextEnum.WRN_ENUM.db,     m_sWARNINGS_FILENAME, "text/plain");
			// The error-lines writer gets no header, so its file holds only the raw rejected
			// lines.
			ScriptFileTools.newScriptFile(hmContext, ScriptContextEnum.ERR_LINES_ENUM.db, m_sERROR_LINES_FILENAME, "text/plain");

			writeErrorsAndWarningsHeaders(ctx, err, wrn);

		} catch(Exception e) {
			throw new AustinException(e);  
		} finally {
			// restore charset:
			hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, oldCharset);
		}
	}

	public static ArrayList saveErrAndWrn(AustinContext ctx, HashMap hmContext, String sPath) throws AustinException {
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		return saveErrAndWrn(ctx, hmContext, sPath, default_obg_id);
	}
	
	/**
	 * Saves in the order errors, warnings, error lines, and skips any writer that is not in the
	 * context. Saving removes a writer from the context, so a second call returns an empty list.
	 * sPath is joined to the file name with no separator added, e.g. "dir/" + "errors.csv".
	 */
	public static ArrayList saveErrAndWrn(AustinContext ctx, HashMap hmContext, String sPath, int object_group_id) throws AustinException {
		try {
			TmpFileWriter err      = (TmpFileWriter)hmContext.get(ScriptContextEnum.ERR_ENUM.db);
			TmpFileWriter wrn      = (TmpFileWriter)hmContext.get(ScriptContextEnum.WRN_ENUM.db);
			TmpFileWriter errLines = (TmpFileWriter) hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
			ArrayList alDocs = new ArrayList();
			if(err!=null)
				alDocs.add(ScriptFileTools.saveFileToDocStore(ctx, hmContext, sPath, m_sERRORS_FILENAME, object_group_id));
			if(wrn!=null)
				alDocs.add(ScriptFileTools.saveFileToDocStore(ctx, hmContext, sPath, m_sWARNINGS_FILENAME, object_group_id));
			if(errLines!=null)
				alDocs.add(ScriptFileTools.saveFileToDocStore(ctx, hmContext, sPath, m_sERROR_LINES_FILENAME, object_group_id));
			return alDocs;
		} catch(Exception e) {
			throw new AustinException(e);
		}
	}

	protected static void writeErrorsAndWarningsHeaders(AustinContext ctx, Writer err, Writer wrn) throws AustinException {
		try
		{
			// Both files start with one line holding the current date and time, so the CSV rows
			// begin on the second line.
			String sGeneratedOnStamp = (new StringBuffer()).append(ctx.getDateContext().getCurrentDateTimeWithSeconds()).append("\n").toString();
			// write header:    
			err.write(sGeneratedOnStamp);
			wrn.write(sGeneratedOnStamp);
		}
		catch (Exception e)
		{
			throw new AustinException(e);
		}
	}

	/**
	 * The error is counted before anything is written, so the count rises even if the write then
	 * fails. Each row is the CSV-escaped id, a comma, the escaped message and a newline. With no
	 * writer, a warning is logged, the stack is dumped and the row goes to Const.SYSTEM_ERR_PW.
	 */
	public static void writeError(ScriptStats stats, Writer err, String sId, String sMsg) throws AustinException {
		try {
			if (null != stats) { stats.incrErrorCnt(); }
			Writer wri = err;
			if (null == wri) {
				logger.warn(ScriptContextEnum.ERR_ENUM.db + " has not been initialized:: MISSING LOG FILE SETUP");
				Thread.dumpStack();
				wri = Const.SYSTEM_ERR_PW;
			}
			wri.write(StringUtils.escapeForCSV(sId));
			wri.write(",");
			wri.write(StringUtils.escapeForCSV(sMsg));
			wri.write("\n");
		} catch(Exception e) {
			throw new AustinException(e);
		}
	}
  
	/**
	 * Uses the same row layout as writeError. The warning counter is raised before any write is
	 * attempted.
	 */
	public static void writeWarning(ScriptStats stats, Writer wrn, String sId, String sMsg) throws AustinException {
		try {
			if (null != stats) {stats.incrWarningCnt();}
			Writer wri = wrn;
			if (null == wri) {
				logger.warn(ScriptContextEnum.WRN_ENUM.db + " has not been initialized:: MISSING LOG FILE SETUP");
				Thread.dumpStack();
				wri = Const.SYSTEM_ERR_PW;
			}
			if(null != wrn) {
				wri.write(StringUtils.escapeForCSV(sId));
				wri.write(",");
				wri.write(StringUtils.escapeForCSV(sMsg));
				wri.write("\n");
			}
		} catch(Exception e) {
			throw new AustinException(e);
		}
	}

	/**
	 * A null line is neither counted nor written. Otherwise the raw line is written unescaped,
	 * followed by a newline. A null errLines writer ends in an AustinException from the catch.
	 */
	public static void writeErrorLine(ScriptStats stats, Writer errLines, String sOriginalLine) throws AustinException {
		try {
			if( null != sOriginalLine ) {
				if (null != stats) {stats.incrErrorLineCnt();}
				errLines.write((new StringBuffer()).append(sOriginalLine).append("\n").toString());
			}
		} catch (Exception e) {
			throw new AustinException(e);
		}
	}
}
