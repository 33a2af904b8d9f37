/*
 * Base for entry processors that work over a range of a work entry list and keep a per-user
 * history of runs. fuzaoRun inserts a run record with RUNNING status, creates a log document at
 * the path from buildDocPath, and calls processEntries with a logger and that record. Its finally
 * block then stamps the completion time, digest and status, and purges the oldest runs of this
 * user and type until at most RUN_HISTORY_SIZE remain. purgeOldestEntry rebuilds the log path from
 * the stored start time and run id, so both must build the path the same way. The static notify
 * methods tell each marked entry in a range about a save, a posted event, a step entry or the end
 * of processing.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntryProcessorListener;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.EntryProcessorStatusEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.gendb.GenCtgEprEntryProcessorRunTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.PrintWriter;
import java.util.Date;

public abstract class AbstractEntryProcessor
implements IEntryProcessor 
{
  public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Rejects a null context or work entry list with IllegalArgumentException naming all three
   * object arguments; nStart and nEnd are stored unchecked and bound the range that countMarked
   * looks at.
   */
  public AbstractEntryProcessor( AustinContext ctx,
                                 IWorkEntryList workEntryList,
                                 int nStart, int nEnd,
                                 DatabaseActionEnum dbAction )
  throws AustinException
  {
    if( ( null == ctx ) || ( null == workEntryList ) ) {
      throw new IllegalArgumentException( "[ctx: " + ctx + 
                                          "] [workEntryList:" + workEntryList + 
                                          "] [dbAction:" + dbAction + "]" );
    }

    _ctx = ctx;
    _workEntryList = workEntryList;
    _start = nStart;
    _end = nEnd;
    _dbAction = dbAction;
  }


  /**
   * Notifies each marked entry in the given range of the outcome of a save.
   */
  public static 
  void notifySaved( IWorkEntryList workEntryList, int start, int end, boolean success )
  { 
    if( null == workEntryList ) {
      return;
    }

    // The range is half-open, start included and end excluded, so an empty or inverted range
    // notifies nothing. The mark is read with shallowGet, and the full entry is fetched with get
    // only for marked rows.
    for( int i = start;
             i < end;
             i ++ ) {
      if( workEntryList.shallowGet( i ).isMarked() ) {
        IEntry entry = workEntryList.get( i ).getEntry();

        entry.notifySaved( success );
      }
    }
  }
  /**
   * Same marked-row walk as notifySaved, passing each marked entry the posted event id.
   */
  public static
  void notifyCheckedOut( IWorkEntryList workEntryList, int start, int end, int postedEventId )
  {
    if( null == workEntryList ) {
      return;
    }

    for( int i = start;
             i < end;
             i ++ ) {
      if( workEntryList.shallowGet( i ).isMarked() ) {
        IEntry entry = workEntryList.get( i ).getEntry();

        entry.notifyEventSubmitted( postedEventId );
      }
    }
  }

  /**
   * Same marked-row walk; each marked entry gets notifyEnteredStep, which takes no argument.
   */
  public static
  void notifyEnteredStep( IWorkEntryList workEntryList, int start, int end, boolean success )
  {
    if( null == workEntryList ) {
      return;
    }

    for( int i = start;
             i < end;
             i ++ ) {
      if( workEntryList.shallowGet( i ).isMarked() ) {
        IEntry entry = workEntryList.get( i ).getEntry();

        entry.notifyEnteredStep();
      }
    }
  }

  /**
   * Same marked-row walk; each marked entry gets notifyDoneProcessing.
   */
  public static
  void notifyDoneProcessing( IWorkEntryList workEntryList, int start, int end, boolean success )
  {
    if( null == workEntryList ) {
      return;
    }

    for( int i = start;
             i < end;
             i ++ ) {
      if( workEntryList.shallowGet( i ).isMarked() ) {
        IEntry entry = workEntryList.get( i ).getEntry();

        entry.notifyDoneProcessing();
      }
    }
  }



  public void
  fuzaoRun() {
    int userId = _ctx.getSecurityContext().getUserId();
    
    // Start time of this run; it is stored with the run record and is part of
    //  the path of the document the run's log is written to.
    Date start = new Date();

    // This object is being declared here to make it accessible to the finally clause below.
    GenCtgEprEntryProcessorRun entry = null;
    
    try {
      IContainer container = _workEntryList.getContainer();
      String ctType  = "";
      int oid = _ctx.getSecurityContext().getDefaultObjectGroupId();
      
      // Only catalogs and category trees set a container type and their own object group. Any
      // other container keeps an empty type and the user's default object group id, which then
      // owns the log document.
      if( container instanceof ICatalog ) {
          ctType = ContainerTypeEnum.CATALOG_ENUM.db;
          oid = ((ICatalog) container).getObjectGroupId();
      } else if( container instanceof ICategoryTree ) {
          ctType = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
          oid = ((ICategoryTree) container).getObjectGroupId();
      }
      int ctId       = container.getId();
      
      // The run id comes from a table sequence before the record exists, and the same id goes into
      // the record and into the log path.
      int runId = GenCtgEprEntryProcessorRunTable.getSequence( _ctx );
      
      entry = new GenCtgEprEntryProcessorRun( runId,
              /*companyId*/                   _ctx.getCompanyId(), 
              /*userId*/                      userId, 
              /*epType*/                      getType(), 
              /*count*/                       countMarked(), 
              /*start_time*/                  start, 
              /*end_time*/                    null, 
              /*digest*/                      null, 
              /*status*/                      EntryProcessorStatusEnum.RUNNING_ENUM.db.charAt( 0 ),
              /*container_type*/              ctType, 
              /*container_id*/                ctId );
      // The record is inserted with RUNNING status and no end time before any entry is processed.
      // If a later step throws, the finally block still finds it and marks it as an error.
      GenCtgEprEntryProcessorRunTable.insertAll(_ctx, entry);

      // The path uses the record's stored start time rather than the local variable, which is the
      // value purgeOldestEntry later reads back to find the document.
      String path = buildDocPath(_ctx, _ctx.getSecurityContext().getUsername(), getType(), entry.getStartTime(), runId);

      IDoc doc = _ctx.getDocStoreMgr().create(path, true, oid);
      
      PrintWriter writer = doc.getWriter();
      EntryProcessingLogger epl = new EntryProcessingLogger(_ctx, writer, _workEntryList.newProcessingFormatter());
      // The logger writes to the new document's writer using the list's formatter, and it is
      // opened before processEntries receives it along with the run record.
      epl.open();

      processEntries(epl, entry, true);

    } catch( Exception ex ) {
      // Any exception, including one from record insertion or document creation, is logged here
      // and turns the final status into ERROR instead of propagating.
      _lastRunSuccessful = false;
      logger.error( "Error occured in entryprocessor run", ex );
    } finally {
      // A null entry means the failure came before the record was built, so there is no row to
      // complete or trim.
      if (entry != null)
      try {
        entry.setCompletionTime(new Date());
        // Check to see if this entry processor process was done successfully.
        if (_lastRunSuccessful) {
          // The digest is a localized message filled with the processed and failed-validation
          // counts as strings, for example "10" and "2".
          entry.setDigest(_ctx.getMessage(ResourceList.SPEC_INFO_PROCESSED_COUNT, new Object[] { (new Integer(_processed)).toString(), (new Integer(_failedValidation)).toString()}).toString());
          entry.setStatus(EntryProcessorStatusEnum.COMPLETED_ENUM.db.charAt(0));
        } else {
          entry.setDigest(_ctx.getMessage(ResourceList.GENERAL_INFO_ERROR_OCCURRED).toString());
          entry.setStatus(EntryProcessorStatusEnum.ERROR_ENUM.db.charAt(0));
        }
        GenCtgEprEntryProcessorRunTable.updOnCompletionInfo(_ctx, entry);

        // Trim the run history; stop if purging no longer reduces the count.
        int count = QueryExec.getEprCount(_ctx, _ctx.getSecurityContext().getUserId(), getType());
        // With RUN_HISTORY_SIZE at 25 and 27 runs stored, two purges bring the count down to 25.
        // The break keeps a purge that deletes nothing from looping forever.
        while (count > RUN_HISTORY_SIZE) {
          int oldcount = count;
          purgeOldestEntry();
          count = QueryExec.getEprCount(_ctx, _ctx.getSecurityContext().getUserId(), getType());
          if (count >= oldcount) { logger.error(""); break; }
        }
      } catch (AustinException ex) {
        // Errors while completing or trimming only set _nonFatalErrorOccurred; the run's success
        // flag is left as it was.
        _nonFatalErrorOccurred = true;
        logger.error("Unexpected error in finally block", ex);
      }
    }
  }

  public
  int
  getPercentCompleted()
  {
    return _percentCompleted;
  }
  
  public
  void
  setPercentCompleted( int p )
  {
    _percentCompleted = p;
  }


  /**
   * Extracts and returns the number of elements that are flagged for processing
   *  in the _workEntryList object between _start and _end index values in the list.
   */
  public
  int
  countMarked(  )
  {
    return _workEntryList.countMarked( _start, _end );
  }

  protected
  boolean
  saveEntries( int iNoOfEntries ) throws AustinException
  {
      // Reads the user's save threshold setting as an int, with 1 passed to checkInt as the
      // fallback. The result is true only when the count is strictly above it, so with threshold 1
      // two entries give true and one gives false.
      int iThreshold = StringUtils.checkInt(this._ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.DATAENTRY_SAVE_THRESHOLD_ENUM.db, "DEFAULT_INSTANCE" ), 1);
      return (iNoOfEntries > iThreshold);
  }


  /**
   * Build the document path for the created document that will collect the output of
   * an EntryProcessing session.
   */
  public static String buildDocPath (AustinContext ctx, String username, String type, Date startTime, int runId)
  {

   // Example: user u1, type T, a normalized start time of 1000 and run 7 give
   // /entryprocessor/u1/T-1000_runid_7.
   String docPath = "/entryprocessor/" + username + "/" + type + "-" 
                           + ctx.getDateContext().dbNormalizeDate(startTime).getTime() + "_runid_"
                           + runId;

   return docPath;
  }


  /**
   * Finds the oldest run of this user and type, and removes both its run record
   * and its log document.
   */
  public void purgeOldestEntry() 
  throws AustinException 
  {
    int userId = _ctx.getSecurityContext().getUserId();
    
    // The user id and type are each passed twice, matching the query's two places for them.
    IQuery q = QueryExec.getOldestEntryProcessorRunQ(_ctx, userId, getType(), userId, getType());
    GenCtgEprEntryProcessorRun [] eprEntries = (GenCtgEprEntryProcessorRun [])q.execute( GenCtgEprEntryProcessorRunTable.inst() );

    // Only the first row is used, taken as the oldest; fuzaoRun calls this only while the count
    // exceeds RUN_HISTORY_SIZE, so at least one row exists at that point.
    GenCtgEprEntryProcessorRun entry = eprEntries[0];
    // Remove the run record
    GenCtgEprEntryProcessorRunTable.delById(_ctx, _ctx.getCompanyId(), entry.getRunId());

    // Remove the run's log document as well
    String path = buildDocPath (_ctx, _ctx.getSecurityContext().getUsername(), getType(), entry.getStartTime(), entry.getRunId());
    // The path is rebuilt from the current user's name and the record's start time and run id, the
    // same kinds of input fuzaoRun used when it created the document.
    _ctx.getDocStoreMgr().delete(path);
  }


  public void setListener(IEntryProcessorListener listener) {
    this._listener = listener;
  }

  public IEntryProcessorListener getListener() { return _listener; }

  /**
   * Forwards a failed entry to the listener if one is set; with no listener the call does nothing.
   */
  protected void entryProcessingFailed(IEntry entry) {
    if (this._listener != null) {
      this._listener.onEntryProcessingFailed(entry);
    }
  }
  

  private int _percentCompleted;
  protected IEntryProcessorListener _listener;

  /**
   * Upper bound on stored runs per user and type, enforced after each run. It is static and not
   * final, so a change affects every processor.
   */
  protected static int RUN_HISTORY_SIZE = 25;
  protected AustinContext _ctx;
  protected DatabaseActionEnum _dbAction;

  /**
   * Their values when the run ends fill the completion digest.
   */
  protected int _processed = 0;
  protected int _failedValidation = 0;
  protected int _start;
  protected int _end;
  protected IWorkEntryList _workEntryList;

  /**
   * Starts true and is set false in fuzaoRun only when the run throws; the finally block reads it
   * to choose COMPLETED or ERROR.
   */
  protected boolean _lastRunSuccessful = true;
  protected boolean _nonFatalErrorOccurred = false;

  private static Logger	logger = Logger.getLogger( AbstractEntryProcessor.class.getName() );

}
