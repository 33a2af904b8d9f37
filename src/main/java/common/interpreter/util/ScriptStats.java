/*
 * Holds the counters for one processing run and turns three of them into localized summary
 * messages. Each counter starts at zero and has a getter, an absolute setter, a +1 increment and
 * an add-n increment. getWarningMsg, getErrorMsg and getErrorLineMsg each pair a count with a
 * docstore URL for a CSV file under a directory the caller gives. toString gives a multi-line dump
 * of most of the counters for logging.
 */
package common.interpreter.util;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.menu.Tools;

/**
 * Class to keep file processing stats.
 * 
 */
public class ScriptStats
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader      = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/util/ScriptStats.java#1 $";
	private static final String cvsTagName     = "$Name$";

	/**
	 * These are plain int fields. The add-n methods accept any int, so a negative argument lowers
	 * a count, and very large totals wrap around as Java int arithmetic does.
	 */
	private int _linesProcessedCnt = 0;
	private int _itemsProcessedCnt = 0;
	private int _itemsAddedCnt = 0;
	private int _itemsDeletedCnt = 0;
	private int _itemsModifiedCnt = 0;
	private int _warningCnt = 0;
	private int _errorCnt = 0;
	private int _errorLineCnt = 0;
	private int _failedValidationCnt = 0;
	private int _icmsAddedCnt = 0;
	private int _itemsNotFoundCnt = 0;
	private int _dupItemsFoundCnt = 0;
	private int _itemsCheckedOut = 0;
	private int _itemsAlreadyCheckedOut = 0;
	
	public int getLinesProcessedCnt()
	{
		return _linesProcessedCnt;
	}
	
	/**
	 * The setter replaces the value instead of adding to it, for example resetting the count to 0
	 * before a new run.
	 */
	public void setLinesProcessedCnt(int cnt)
	{
		_linesProcessedCnt = cnt;
	}
	
	public void incrLinesProcessedCnt()
	{
		++_linesProcessedCnt;
	}
	
	/**
	 * This adds a whole batch at once; after a block of 25 lines, incrLinesProcessedCnt(25) takes
	 * the count from 100 to 125.
	 */
	public void incrLinesProcessedCnt(int incr)
	{
		_linesProcessedCnt += incr;
	}
	
	public int getItemsProcessedCnt()
	{
		return _itemsProcessedCnt;
	}
	
	public void setItemsProcessedCnt(int cnt)
	{
		_itemsProcessedCnt = cnt;
	}
	
	public void incrItemsProcessedCnt()
	{
		++_itemsProcessedCnt;
	}
	
	public void incrItemsProcessedCnt(int incr)
	{
		_itemsProcessedCnt += incr;
	}
	
	public int getItemsModifiedCnt()
	{
		return _itemsModifiedCnt;
	}
	
	public void setItemsModifiedCnt(int cnt)
	{
		_itemsModifiedCnt = cnt;
	}
	
	public void incrItemsModifiedCnt()
	{
		++_itemsModifiedCnt;
	}
	
	public void incrItemsModifiedCnt(int incr)
	{
		_itemsModifiedCnt += incr;
	}
	
	public int getItemsAddedCnt()
	{
		return _itemsAddedCnt;
	}
	
	public void setItemsAddedCnt(int cnt)
	{
		_itemsAddedCnt = cnt;
	}
	
	public void incrItemsAddedCnt()
	{
		++_itemsAddedCnt;
	}
	
	public void incrItemsAddedCnt(int incr)
	{
		_itemsAddedCnt += incr;
	}
	
	public int getItemsDeletedCnt()
	{
		return _itemsDeletedCnt;
	}
	
	public void setItemsDeletedCnt(int cnt)
	{
		_itemsDeletedCnt = cnt;
	}
	
	public void incrItemsDeletedCnt()
	{
		++_itemsDeletedCnt;
	}
	
	public void incrItemsDeletedCnt(int incr)
	{
		_itemsDeletedCnt += incr;
	}
	
	public int getErrorCnt()
	{
		return _errorCnt;
	}
	
	public void setErrorCnt(int cnt)
	{
		_errorCnt = cnt;
	}
	
	public void incrErrorCnt()
	{
		++_errorCnt;
	}
	
	public void incrErrorCnt(int incr)
	{
		_errorCnt += incr;
	}
	
	public int getWarningCnt()
	{
		return _warningCnt;
	}
	
	public void setWarningCnt(int cnt)
	{
		_warningCnt = cnt;
	}
	
	public void incrWarningCnt()
	{
		++_warningCnt;
	}
	
	public void incrWarningCnt(int incr)
	{
		_warningCnt += incr;
	}
	
	public int getErrorLineCnt()
	{
		return _errorLineCnt;
	}
	
	public void setErrorLineCnt(int cnt)
	{
		_errorLineCnt = cnt;
	}
	
	public void incrErrorLineCnt()
	{
		++_errorLineCnt;
	}
	
	public void incrErrorLineCnt(int incr)
	{
		_errorLineCnt += incr;
	}
	
	public int getFailedValidationCnt()
	{
		return _failedValidationCnt;
	}
	
	public void setFailedValidationCnt(int cnt)
	{
		_failedValidationCnt = cnt;
	}
	
	public void incrFailedValidationCnt()
	{
		++_failedValidationCnt;
	}
	
	public void incrFailedValidationCnt(int incr)
	{
		_failedValidationCnt += incr;
	}
	
	public int getIcmsAddedCnt()
	{
		return _icmsAddedCnt;
	}
	
	public void setIcmsAddedCnt(int cnt)
	{
		_icmsAddedCnt = cnt;
	}
	
	public void incrIcmsAddedCnt()
	{
		++_icmsAddedCnt;
	}
	
	public void incrIcmsAddedCnt(int incr)
	{
		_icmsAddedCnt += incr;
	}
	
	public int getItemsNotFoundCnt()
	{
		return _itemsNotFoundCnt;
	}
	
	public void setItemsNotFoundCnt(int cnt)
	{
		_itemsNotFoundCnt = cnt;
	}
	
	public void incrItemsNotFoundCnt()
	{
		++_itemsNotFoundCnt;
	}
	
	public void incrItemsNotFoundCnt(int incr)
	{
		_itemsNotFoundCnt += incr;
	}
	
	public int getDupItemsFoundCnt()
	{
		return _dupItemsFoundCnt;
	}
	
	public void setDupItemsFoundCnt(int cnt)
	{
		_dupItemsFoundCnt = cnt;
	}
	
	public void incrDupItemsFoundCnt()
	{
		++_dupItemsFoundCnt;
	}
	
	public void incrDupItemsFoundCnt(int incr)
	{
		_dupItemsFoundCnt += incr;
	}
	
	/**
	 * The two checked-out counters follow the same four-method pattern as the others, although
	 * their names drop the Cnt suffix.
	 */
	public int getItemsCheckedOut()
	{
		return _itemsCheckedOut;
	}
	
	public void setItemsCheckedOut(int cnt)
	{
		_itemsCheckedOut = cnt;
	}
	
	public void incrItemsCheckedOut()
	{
		++_itemsCheckedOut;
	}

	public void incrItemsCheckedOut(int cnt)
	{
		_itemsCheckedOut += cnt;
	}

	public int getItemsAlreadyCheckedOut()
	{
		return _itemsAlreadyCheckedOut;
	}
	
	public void setItemsAlreadyCheckedOut(int cnt)
	{
		_itemsAlreadyCheckedOut = cnt;
	}
	
	public void incrItemsAlreadyCheckedOut()
	{
		++_itemsAlreadyCheckedOut;
	}

	public void incrItemsAlreadyCheckedOut(int cnt)
	{
		_itemsAlreadyCheckedOut += cnt;
	}

	/**
	 * sDirPath is joined to the file name with no separator added, so "/logs/run1/" gives
	 * "/logs/run1/warnings.csv" while "/logs/run1" gives "/logs/run1warnings.csv". The URL is
	 * built even when the count is zero, but it is only used in the message otherwise. With 3
	 * warnings, the message gets the arguments "3" and the URL.
	 */
	public String getWarningMsg(AustinContext ctx, String sDirPath) throws java.io.UnsupportedEncodingException
	{
		int iWarningCnt = getWarningCnt();
		String sWarningsURL	=
			Tools.getDocURL(ctx, sDirPath + "warnings.csv");
		// The test is exactly 0, so a count made negative through the add-n method still picks the
		// "warnings logged" message.
		String sWarnings =
			(0 == iWarningCnt)?
				ctx.getMessage(ResourceList.CATALOG_INFO_NO_WARNINGS_LOGGED, null):
				ctx.getMessage
				(
					ResourceList.CATALOG_INFO_WARNINGS_LOGGED,
					new String[] 
					{ 
						"" + iWarningCnt,
						sWarningsURL
					}
				);
		return sWarnings;
	}

	/**
	 * Works like getWarningMsg but uses errorCnt and errors.csv in the same directory; the
	 * no-errors message takes no arguments.
	 */
	public String getErrorMsg(AustinContext ctx, String sDirPath) throws java.io.UnsupportedEncodingException
	{
		int iErrorCnt = getErrorCnt();
		String sErrorsURL	=
			Tools.getDocURL(ctx, sDirPath + "errors.csv");
		String sErrors =
			(0 == iErrorCnt)?
				ctx.getMessage(ResourceList.CATALOG_INFO_NO_ERRORS_LOGGED, null):
				ctx.getMessage
				(
					ResourceList.CATALOG_INFO_ERRORS_LOGGED,
					new String[] 
					{ 
						"" + iErrorCnt,
						sErrorsURL
					}
				);
		return sErrors;
	}

	/**
	 * Uses the separate error-line counter and error_lines.csv, so the error count and the
	 * error-line count can differ in the same summary.
	 */
	public String getErrorLineMsg(AustinContext ctx, String sDirPath) throws java.io.UnsupportedEncodingException
	{
		int iErrorLineCnt = getErrorLineCnt();
		String sErrorLinesURL	= Tools.getDocURL(ctx, sDirPath + "error_lines.csv");
		String sErrorLines	=
			(0 == iErrorLineCnt)?
				ctx.getMessage(ResourceList.CATALOG_INFO_NO_ERROR_LINES_LOGGED, null):
				ctx.getMessage
				(
					ResourceList.CATALOG_INFO_ERROR_LINES_LOGGED,
					new String[] 
					{ 
						"" + iErrorLineCnt,
						sErrorLinesURL
					}
				);
		return sErrorLines;
	}
	
    /**
     * Leaves out linesProcessedCnt and both checked-out counters, so those values never appear in
     * this dump.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("ScriptStats [\n");
        sb.append("  itemsProcessedCnt: ").append(_itemsProcessedCnt).append("\n");;
        sb.append("  itemsAddedCnt: ").append(_itemsAddedCnt).append("\n");;
        sb.append("  itemsDeletedCnt: ").append(_itemsDeletedCnt).append("\n");;
        sb.append("  itemsModifiedCnt: ").append(_itemsModifiedCnt).append("\n");;
        sb.append("  warningCnt: ").append(_warningCnt).append("\n");;
        sb.append("  errorCnt: ").append(_errorCnt).append("\n");;
        sb.append("  errorLineCnt: ").append(_errorLineCnt).append("\n");;
        sb.append("  failedValidationCnt: ").append(_failedValidationCnt).append("\n");;
        sb.append("  icmsAddedCnt: ").append(_icmsAddedCnt).append("\n");;
        sb.append("  itemsNotFoundCnt: ").append(_itemsNotFoundCnt).append("\n");;
        sb.append("]\n");
        return sb.toString();
    } 
}
