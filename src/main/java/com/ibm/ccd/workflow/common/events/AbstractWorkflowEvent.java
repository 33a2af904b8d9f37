package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.db.String2DProcessor;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.enum_.gen.WorkflowEventStatusEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.fastcollections.FastIntHashSet;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenWflWeeWorkflowEventEntry;
import common.gendb.GenWflWfeWorkflowEvent;
import common.gendb.GenWflWfeWorkflowEventTable;
import common.interpreter.engine.Script;
import common.logger.Logger;
import common.util.Configuration;
import common.util.DelimitedStringTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * AbstractWorkflowEvent is a basic implementation for the IWorkflowEvent interface.
 * <p>
 * Each event has the following elements;
 * <ul>
 *  <li>A <i>user id</i>.</li>
 *  <li>An <i>event type</i>.
 *  <li>A <i>collaboration area id</i>, (on which this event is effective).
 *  <li>A list (array) of <i>entry ids</i> to process.
 *  <li>A <i>comment</i>.
 *  <li>A <i>source stepAtPath</i>, (for events that originate in a collaboration area).
 *  <li>A <i>destination stepAtPath</i>, (for events that terminate in a collaboration area).
 * </ul>
 */
public abstract class AbstractWorkflowEvent
                        implements IWorkflowEvent
                        {

   public static final String copyright =
       "Licensed Material - Property of IBM , 5724-I68. "
     + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
     + "US Government Users Restricted Rights - "
     + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
     + "with IBM Corp.";

   protected static Logger logger = Logger.getLogger( AbstractWorkflowEvent.class.getName() );

   /**
    * The pause in milliseconds between status polls, 500 by default. A non-numeric setting fails
    * when the class loads.
    */
   static final public long m_wfeEventStatusPollTime =
                       Long.parseLong(Configuration.getValue("wfe_event_status_poll_time", "500"));

   /**
    * The limit on status poll attempts, 500 by default. Like the poll time, it is parsed when the
    * class loads.
    */
   static final public long MAX_POLLING_TRIES =
                       Long.parseLong(Configuration.getValue("wfe_event_status_poll_max_attempts", "500"));

  protected AustinContext m_ctx = null;

  protected boolean                 m_bAcquireLock = true;

  ColAreaEventTypeEnum      m_eventType;
  ICollaborationArea        m_collaborationArea;
  IStepAtPath               m_sourceStepAtPath;
  IStepAtPath               m_destinationStepsAtPath[];
  IStepAtPath               m_priorStepAtPath;
  String                    m_exitValue;
  HashMap                   m_attributesForLogging = new HashMap();



  // --------------------------------------------------------------------------
  // ------------------ Constructors ------------------------------------------

  private String            m_comment = null;
  private int[] m_entryIds;

  private GenWflWfeWorkflowEvent m_db;

 /**
  * Instantiates an abstract workflow event with no comment and no destination paths.
  *
  * @param collArea
  * @param entryIds
  *
  */
  public  AbstractWorkflowEvent(  ICollaborationArea collArea,
                                  int[] entryIds,
                                  IStepAtPath sourceStepAtPath ){
        this(collArea, entryIds, null, sourceStepAtPath, null);
    }

 /**
  * Instantiates an abstract workflow event with comment and no destination paths.
  *
  * @param collArea
  * @param entryIds
  * @param comment
  */
  public  AbstractWorkflowEvent(  ICollaborationArea collArea,
                                  int[] entryIds,
                                  String comment,
                                  IStepAtPath sourceStepAtPath ){
        this(collArea, entryIds, comment, sourceStepAtPath, null);
    }

 /**
  * Instantiates an abstract workflow event with comments and destination paths.
  *
  * @param collArea
  * @param entryIds
  * @param comment
  * @param sourceStepAtPath
  * @param destinationStepsAtPaths
  */
  public  AbstractWorkflowEvent(  ICollaborationArea collArea,
                                  int[] entryIds,
                                  String comment,
                                  IStepAtPath sourceStepAtPath,
                                  IStepAtPath[] destinationStepsAtPaths ){

        // Every constructor ends up here. The event type and context are not set by construction.
        // Subclasses and setContext supply them later.
        setCollaborationArea( collArea );//set the collaboration area
        setEntryIds(entryIds);
        setComment(comment);
        setSourceStepAtPath(sourceStepAtPath);
        setDestinationStepsAtPaths(destinationStepsAtPaths);
    }


    private FastIntObjectHashMap m_entryIdToResults = null;
    private boolean m_processSynchronously = false;

    private void setKeepLocalStatus( )
    {
      m_entryIdToResults = new FastIntObjectHashMap();
    }

    private FastIntObjectHashMap getLocalStatus( )
    {
      return m_entryIdToResults;
    }

    protected IContainer getContainerForEntryIds( )
    {
      return getCollaborationArea().getContainer();
    }


    private Map getLocalStatusByPk( boolean returnEntryStateEnum )
    {
        IContainer container = getContainerForEntryIds();

        // Only entries that already posted a status are listed. Entry ids that never reported are
        // absent from the returned map.
        int[] keys = m_entryIdToResults.keys();
        // Entry ids are translated to primary keys in a single batch lookup against the container,
        // not one query per entry.
        FastIntObjectHashMap hmIdToPk = AbstractEntrySet.getPrimaryKeysForIds(m_ctx, container, keys);

        HashMap map = new HashMap(keys.length);
        for ( int i = 0; i < keys.length; i++ ) {

           int currentId = keys[i];
           String pk  = (String) hmIdToPk.get( currentId );
           WorkEntryStateEnum result = (WorkEntryStateEnum) m_entryIdToResults.get( currentId );
           // statusAsEnum chooses between the WorkEntryStateEnum object and its db string as the
           // map value.
           if (returnEntryStateEnum)
             map.put(pk, result);
           else map.put(pk, result.db);
        }

        return map;
    }


    /**
     * The older, more verbose format. It calls toString(1) on each destination and prints the
     * comment even when it is null.
     */
    public String oldToString(){
        String dsString = "";
        IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths();
        if (null != destinationStepsAtPaths) {
           for ( int i = 0; i < destinationStepsAtPaths.length; i++ ) {

              dsString  += destinationStepsAtPaths[i].toString(1);
           }
        } else
           dsString  +=  "    null\n";

        int[] entryIds = getEntryIds();
        StringBuffer sbEntryIds = new StringBuffer();
        if ( (entryIds != null) )
          for ( int i=0; i< entryIds.length; i++ ) {
            int entryId = entryIds[i];
        	sbEntryIds.append( entryId+", " );
        }


        return
            "<== object " + getClass().getName()            + "\n"
            + "  collaborationArea="
              + ( (null == getCollaborationArea()) ? "null" : getCollaborationArea().getName() )
              + "\n"
            + "  entryIds size=" + (null == entryIds ? 0 : entryIds.length) + "\n"
            + "  entryIds = "  + sbEntryIds.toString()       + "\n"
            + "  comment="       + getComment()              + "\n"
            + "  sourceStepAtPath="
               + ( (null == getSourceStepAtPath()) ? "null" : getSourceStepAtPath().toString(1) )
               + "\n"
            + "  destinationStepsAtPaths=\n" + dsString
            + ( (null != getPriorStepAtPath()) ?
               ("  priorStepAtValue=" + getPriorStepAtPath().toString(1) + "\n") :  "" )
            + ( (null != getExitValue()) ?
               ("  exitValue=" + getExitValue() + "\n") :  "" )
            + ( (0 < getAttributesForLogging().size() ) ?
               ("  attributesForLogging=" + getAttributesForLogging() + "\n") :  "" )
            + "==>\n";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString(){
        // Removes the package prefix to show the short class name. This assumes the subclass lives
        // in this same package.
        String eventType = getClass().getName().substring("com.ibm.ccd.workflow.common.events.".length())+"[";
        String tab = "    ";
        String newlineTab = "\n"+tab;
        String ssString = " Source StepAtPath: ";
        // Each section catches Throwable, so a failing step path puts the error text into the
        // output instead of breaking toString.
        try{
           ssString+= getSourceStepAtPath()==null?"null":(
                     newlineTab + getSourceStepAtPath().getPathAsText()+"("+getSourceStepAtPath().getIdPath()+")");
        }
        catch(Throwable t){
           ssString+=t;
        }

        String psString = " Prior StepAtPath: ";
        try{
           // The prior step is shown only when it is set. Unlike the source step, it never prints
           // "null".
           psString+= getPriorStepAtPath()==null?"":(
                      newlineTab + getPriorStepAtPath().getPathAsText()+"("+getPriorStepAtPath().getIdPath()+")");
        }
        catch(Throwable t){
           psString+=t;
        }

        String dsString = " Destination StepAtPaths:";
        try{
           IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths();
           if(null != destinationStepsAtPaths && destinationStepsAtPaths.length>0){
              for(int i = 0; i < destinationStepsAtPaths.length; i++){
                 dsString+= newlineTab + destinationStepsAtPaths[i].getPathAsText()+"("+destinationStepsAtPaths[i].getIdPath()+")";
              }
           }
           else {
              dsString += "    null";
           }
        }
        catch(Throwable t){
           dsString+=t;
        }

        return
            "\n"+eventType + "\n"
            + " CollaborationArea=" + ( (null == getCollaborationArea()) ? "null" : getCollaborationArea().getName() ) + "\n"
            + ssString + "\n"
            + dsString + "\n"
            +  (getPriorStepAtPath()!=null?(psString + "\n"):"")

            + " EntrySet size=" + (null==m_entryIds?0:m_entryIds.length) + "\n"

            + ((getComment()!=null && getComment().length()>0)?("  comment=" + getComment() + "\n"):"")

            + ((null != getExitValue()) ?
               ("  exitValue=" + getExitValue() + "\n") :  "" )

            + ((0 < getAttributesForLogging().size() ) ?
               ("  attributesForLogging=" + getAttributesForLogging() + "\n") :  "" )
            + "]\n"
            ;
    }


    // --------------------------------------------------------------------------
    // ------------------ EventType ------------------------------------------

    /**
     * Sets the event type of this scheduler event.
     *
     * @param evtType  The event type describing this event
     */
    protected void setEventType( ColAreaEventTypeEnum evtType ) {
       m_eventType = evtType;
    }

    /**
     * Returns this scheduler event's type.
     *
     * @return An event type enum
     */
    public ColAreaEventTypeEnum getEventType( ) {
       return m_eventType;
    }

    // --------------------------------------------------------------------------
    // ------------------ Context ------------------------------------------

    /**
     * Returns this scheduler event's context.
     * @return AustinContext
     */
    public AustinContext getContext( ) {
       return m_ctx;
    }

    /**
     * Sets the context for this scheduler event.
     *
     * @param ctx An Austin context
     */
    protected final void setContext( AustinContext ctx ) {
            m_ctx = ctx;

            // The context is passed on to every step path this event holds, so they can be used in
            // the same context as the event.
            if ( m_sourceStepAtPath != null ) {
               m_sourceStepAtPath.setContext( ctx );
            }
            if ( m_destinationStepsAtPath != null ) {
               for ( int i=0; i<m_destinationStepsAtPath.length; i++ ) {
                  IStepAtPath iStepAtPath = m_destinationStepsAtPath[i];
                  if (iStepAtPath == null ) {
                     // A null destination is logged with a new Throwable to record the calling
                     // stack. The remaining destinations still receive the context.
                     logger.error("AbstractWorkflowEvent setContext called with m_desinationStepsAtPath having a null value at index " + i,
                                  new Throwable() );
                  }else {
                     iStepAtPath.setContext( ctx );
                  }
               }
         }
         if ( m_priorStepAtPath != null ) {
            m_priorStepAtPath.setContext( ctx );
         }
    }

    // --------------------------------------------------------------------------
    // ------------------ Validation Method ------------------------------------------

    /**
     * Validates the parameters for this event.
     *
     * @return true if parameters are valid of false otherwise
     */
    public boolean validateParams() {

        boolean argsValid = true;
        // The checks run in order and stop at the first missing item: context, then collaboration
        // area, then entry ids. An empty entry id array still passes.
        if ( m_ctx == null ) {
            argsValid = false;
        }else if ( getCollaborationArea() == null ) {
            argsValid = false;
        }else if ( getEntryIds() == null ) {
            argsValid = false;
        }
       return argsValid;
    }

    // --------------------------------------------------------------------------
    // ------------------ EntryIds ------------------------------------------

    /**
     * Sets the primary key ids to this event.
     */
    protected void setEntryIds( int[] entryIds ) { m_entryIds = entryIds; }

    /**
     *  Returns the entry ids on which the grouping operation
     *  will be performed
     */
    public int[] getEntryIds( ) { return m_entryIds; }

    // -----------------------------------------------------------------------
    // ------------------ Collaboration Area ---------------------------------

    /**
     * Sets the collaboration area for this event.
     *
     * @param collArea - The collaboration area
     */

    protected void setCollaborationArea( ICollaborationArea collArea ) { m_collaborationArea = collArea;}

    /**
     * Returns the collaboration area for this event.
     *
     * @return collArea - The collaboration area
     */
    public ICollaborationArea getCollaborationArea( ) { return m_collaborationArea; }

    //---------Comment Setter/Getter----------------
    public String getComment( ) { return m_comment; }
    public void setComment( String comment) { m_comment = comment; }

    // --------------------------------------------------------------------------
    // ------------------ Source Step At Path ----------------------------------

    /**
     * Sets the source (from) step at path for this workflow event.
     *
     * @param stepAtPath - The step at path
     */
    protected void setSourceStepAtPath( IStepAtPath stepAtPath ) { m_sourceStepAtPath = stepAtPath;}

    /**
     * Returns the source step at path for this workflow event.
     *
     * @return stepAtPath The step at path.
     * @see #setSourceStepAtPath( IStepAtPath )
     */
    public IStepAtPath getSourceStepAtPath() { return m_sourceStepAtPath; }

    // --------------------------------------------------------------------------
    // ------------------ Destination Step At Paths ----------------------------------

    /**
     * Sets the destination (to) step at paths for this workflow event.
     *
     * @param stepsAtPaths - An array of step at paths
     */
    protected void setDestinationStepsAtPaths( IStepAtPath stepsAtPaths[] ) { m_destinationStepsAtPath = stepsAtPaths;}

    /**
     * Returns the destination step at path(s) for this workflow event.
     *
     * @return stepAtPath An array of step at paths.
     * @see #setDestinationStepsAtPaths( IStepAtPath[] )
     */
    public IStepAtPath[] getDestinationStepsAtPaths () { return m_destinationStepsAtPath; }

    // --------------------------------------------------------------------------
    // ------------------ Prior Step At Path ----------------------------------

    /**
     * Sets the prior StepAtPath of this event.
     *
     * @param stepAtPath
     */
    public void setPriorStepAtPath( IStepAtPath stepAtPath ) {
       m_priorStepAtPath = stepAtPath;
    }

    public IStepAtPath getPriorStepAtPath() {
       return m_priorStepAtPath;
    }


    // --------------------------------------------------------------------------
    // ------------------ Exit Value ----------------------------------

    /**
     * Sets the exit value for this event.
     * @param exitValue
     */
    protected void setExitValue( String exitValue ) {
       m_exitValue = exitValue;
    }

    public String getExitValue() {
       return m_exitValue;
    }


    // --------------------------------------------------------------------------
    // ------------------ Attributes for Logging ----------------------------------

    /**
     * Returns the HashMap containing the attributes for logging
     * @return HashMap
     */
    public HashMap getAttributesForLogging() {
       return m_attributesForLogging;
    }

    // --------------------------------------------------------------------------
    // ------------------ Other Helper Functions ------------------------------

    /**
     * Retuns the EntrySet given  the context, container and entry id's.
     * @param ctx
     * @param container
     * @param entryIds
     * @return EntrySet
     */
    public IEntrySet getEntrySet(AustinContext ctx, IContainer container, int[] entryIds) {
        IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, container, entryIds);
        return entrySet;
    }

    public HashMap runScriptFunction(IWorkflowStep step, String sFunctionName, String stepPath, FastIntObjectHashMap hmEntryIdToExitValue )
    {
       // figure out if there is a script to run for this step,
       // extract the script and run the requested function on the entry set
       String sScriptPath = step.getScriptPath();
       HashMap hmContext = null;
       // When the step has no script path, or an empty one, nothing runs and null is returned.
       if ((sScriptPath != null) && (sScriptPath.length() > 0) ) {

          IDoc docScript = m_ctx.getDocStoreMgr().get(sScriptPath);

          // The script is compiled in JSP-like mode only when the document attribute is exactly
          // "true".
          boolean bMode = "true".equals(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
          Script script = Script.getScript(m_ctx, docScript.getContentReader(), bMode);

          IContainer container = getCollaborationArea().getContainer();

          int[] entryIds = getEntryIds();

          // The script always receives the entry set for all entry ids of the event, whatever the
          // step.
          IEntrySet entrySetParam = getEntrySet(m_ctx, container, entryIds);

          // only call the script if the script has the function being looked for
          if (script.hasFunction(sFunctionName) && (entrySetParam != null)) {

             // The requested function is called with one argument, the entry set.
             ArrayList args = new ArrayList(1);
             args.add(entrySetParam);

             hmContext = new HashMap(5);
             hmContext.put(ScriptContextEnum.CURRENT_COLAREA_ENUM.db, getCollaborationArea());
             hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_ENUM.db, getCollaborationArea().getWorkflow());
             hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEP_ENUM.db, step);
             hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db, stepPath);
             // The exit value map is handed to the script by reference under the exit values key.
             hmContext.put(ScriptContextEnum.EXIT_VALUES_ENUM.db, hmEntryIdToExitValue);

             try {
                script.runFunction(m_ctx, hmContext, sFunctionName, args);
             }
             catch (Throwable t) {
                // Any failure inside the script, including Errors, is wrapped in AustinException,
                // which is the type the synchronous path rolls back on.
                throw new AustinException(t);
             }

          }
       }
     // Returns null when no script ran. Otherwise it returns the context map the script was run
     // with.
     return hmContext;
    }


    /**
     * This method should be over-ridden to provide individual
     * implementaion of retrieving the AttributesForLogging for each event
     *
     * @param hm
     * @throws AustinException
     */
    public String tweakAttributesForLogging(HashMap hm , String exitValue ) throws AustinException  {

       // The base version returns null. Subclasses override it to supply their own logging
       // attributes.
       return null;
    }

    /**
     * This method should be over-ridden to provide individual
     * implementaion of retrieving the AttributesForLogging for each event
     *
     * @param hm
     * @throws AustinException
     */
    public String tweakAttributesForLogging(HashMap hm ) throws AustinException  {

       // The base version returns null. Subclasses override it to supply their own logging
       // attributes.
       return null;
    }

    /**
     * The createGenDbObjectsForPersistence method creates a collection of db persistent objects
     * for this event.
     *
     * @param ctx the calling Austin context
     * @return array of objects
    * @see IWorkflowEvent#createGenDbObjectsForPersistence(AustinContext)
     */
    public Object[] createGenDbObjectsForPersistence( AustinContext ctx ) {

       // The context is set first, so that m_ctx and the contexts of the step paths are ready
       // before the ids and user are read below.
       setContext(ctx);

       int companyId    = m_ctx.getCompanyId();       // the company id
       String status  = WorkflowEventStatusEnum.NEW_ENUM.db;

       Date startTime = new Date();

       GenWflWfeWorkflowEvent genWfe = new GenWflWfeWorkflowEvent();
       genWfe.setCmpId( companyId );
       // The id comes from the table sequence now, not at insert time. This is why the entry rows
       // can refer to it.
       genWfe.setId( GenWflWfeWorkflowEventTable.getSequence( m_ctx ) );
       ColAreaEventTypeEnum eventType = getEventType();
       genWfe.setEventType( eventType.db );
       genWfe.setEventStatus( status );

       genWfe.setStartTime( startTime );
       // A new event has status NEW and no finish time. The finish time is filled in when
       // processing ends.
       genWfe.setFinishTime( null );
       int collaborationAreaId = getCollaborationArea().getId();
       // The lock flag is stored as the character 'T' or 'F'.
       genWfe.setAcquireLock(this.m_bAcquireLock?'T':'F');
       genWfe.setCollaborationAreaId( collaborationAreaId );
       int userId = m_ctx.getSecurityContext().getUserId();
       genWfe.setUserId( userId );

       genWfe.setComment( getComment() );

       IStepAtPath sourceStepAtPath = getSourceStepAtPath();
       // The source and prior step ids are set only when present. When absent, the columns stay
       // unset.
       if (sourceStepAtPath != null) genWfe.setSourceStepAtPathId(sourceStepAtPath.getId());
       IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths();
       // destination ids are stored sorted, as a comma separated list
       if(destinationStepsAtPaths!=null){
          FastIntArrayList    destinationStepAtPathIdsList = new FastIntArrayList(destinationStepsAtPaths.length);
          StringBuffer        destinationStepAtPathIds = new StringBuffer();

          for(int i = 0; i < destinationStepsAtPaths.length; i++){
             destinationStepAtPathIdsList.add(destinationStepsAtPaths[i].getId());
          }
          // Ids are sorted before joining, so the same set of destinations always gives the same
          // text. For example, ids 7, 3 and 12 are stored as "3,7,12".
          destinationStepAtPathIdsList.sort();
          for(int i = 0; i < destinationStepAtPathIdsList.size(); i++){
             // A comma goes before every element except the first, so there is no leading or
             // trailing separator.
             if(i != 0){
                destinationStepAtPathIds.append(",");
             }
             destinationStepAtPathIds.append(destinationStepAtPathIdsList.get(i));
          }
          genWfe.setDestStepAtPathIds(destinationStepAtPathIds.toString());
       }

       IStepAtPath priorStep = getPriorStepAtPath();
       if (priorStep != null) genWfe.setPriorStepAtPathId(priorStep.getId());

       //creation of gendb objects for workflow event entry
       GenWflWeeWorkflowEventEntry[] eventEntries= new GenWflWeeWorkflowEventEntry[m_entryIds.length];
       for(int i=0;i<m_entryIds.length;i++){
          int entryId = m_entryIds[i];
          GenWflWeeWorkflowEventEntry eventEntry = new GenWflWeeWorkflowEventEntry();
          eventEntry.setEntryId(entryId);
          // Each entry row points at the event id taken from the sequence just above, so the event
          // and its entries stay linked before either is inserted.
          eventEntry.setEventId(genWfe.getId());
          eventEntries[i]=eventEntry;
       }
       return new Object[] { genWfe, eventEntries } ;
    }

    /**
     * Returns the database id of the event, or -1 if it has no database object.
     * <p>
     * This database object will only have a valid id if the event has already been
     * inserted into the database.
     */
    public int getId() {
      // Returns -1 until setDb has attached the persisted database object.
      return (m_db != null ? m_db.getId() : -1);
    }

    /**
     * Waits on the monitor for at most m_wfeEventStatusPollTime milliseconds. A notify ends the
     * wait early. An interrupt is logged and the method returns normally.
     */
    private static void getPkToCheckoutStatusForEventNap(Object monitor) {
      synchronized(monitor) {
        try {
          monitor.wait(m_wfeEventStatusPollTime);
        }
        catch ( InterruptedException e ) {
           logger.error( e );
        }
     }

    }

    public static String[][] getWorkEntryStatesAfterCheckout( AustinContext ctx,
                                                              FastIntHashSet lastEventIds, FastIntHashSet entryIds,
                                                              ContainerTypeEnum containerType, int versionId )
    {
      // If either id set is empty, no query is run and an empty result is returned, which avoids
      // building an empty IN list.
      if (lastEventIds.size() ==0 || entryIds.size()==0) {
         return new String[0][];
      }
      // The IN lists are built by fixInStatementMaxExpression, which limits how many values go
      // into one IN expression.
      String lastEventInExpression = DelimitedStringTools.fixInStatementMaxExpression("wee_event_id in ", lastEventIds, false);
      String entryInExpression     = DelimitedStringTools.fixInStatementMaxExpression("wee_entry_id in ", entryIds, false);
      // Any container type other than catalog is read from the category table.
      String entryTable            = ( containerType == ContainerTypeEnum.CATALOG_ENUM ) ? "tctg_itm_item" : "tctg_cat_category";
      String entryPrefix           = ( containerType == ContainerTypeEnum.CATALOG_ENUM ) ? "itm" : "cat";

      String sql = "SELECT wee_entry_id, wee_event_entry_status, \n" +
                   "wfe.wfe_collaboration_area_id, " + entryPrefix + "." + entryPrefix + "_collab_info \n" +
                   "FROM twfl_wee_workflow_event_entry wee, \n" +
                   "     twfl_wfe_workflow_event wfe,\n" +
                   "     " + entryTable + " " + entryPrefix + "\n" +
                   "WHERE " + lastEventInExpression + "\n" +
                   "AND " + entryInExpression + "\n" +
                   "AND wee.wee_event_id = wfe.wfe_id \n" +
                   "AND " + entryPrefix + "." + entryPrefix + "_id = wee.wee_entry_id \n" +
                   "AND " + entryPrefix + "." + entryPrefix + "_version_id <= " + versionId + "\n" +
                   "AND " + entryPrefix + "." + entryPrefix + "_next_version_id >= " + versionId + "\n";

      IQuery query = ctx.getDBContext().newQuery(sql);
      String[][] queryResults = (String[][]) query.execute( String2DProcessor.inst() );
      return queryResults;
    }


        /**
         * Returns the GenWflWfeWorkflowEvent that represents this event
         * in the database.
         * @return GenWflWfeWorkflowEvent gen db object
         */
        public GenWflWfeWorkflowEvent getDb()
        {
                        return m_db;
        }


    public int getUserId() {
        // Before a database object is attached, this falls back to the user of the current
        // context, so m_ctx must already be set.
        return (m_db != null ? m_db.getUserId() : m_ctx.getSecurityContext().getUserId());
    }

    /**
    * Synchronously processes the event.
    *
    * @param ctx An austin context
    *
    */
    private Object internalProcessSynchronouslyWithReturnValue(AustinContext ctx, boolean keepStatus, boolean byPk,
                                                               boolean statusAsEnum) {

       Object result = null;
       setContext(ctx);
       // Marks the event as synchronous before process runs, so subclasses can check
       // isProcessSynchronously during processing.
       setProcessSynchronously(true);

       IDBContext dbContext = ctx.getDBContext();
       // A transaction is opened here only when the caller has none. In that case this method
       // commits it or rolls it back. An outer transaction is left for its owner to finish.
       boolean bUseTx = !dbContext.inTransaction();
       if (bUseTx) dbContext.useTransaction();

       try {
          // The map must exist before process runs, so that postEntryStatus sends results to it
          // instead of to the database.
          if (keepStatus) setKeepLocalStatus();
          process(ctx);
          if (keepStatus) {

             // Returns a map keyed by primary key when byPk is set, otherwise the raw entry id
             // map. With keepStatus false the result stays null.
             if (byPk) result = getLocalStatusByPk(statusAsEnum);
             else result = getLocalStatus();
          }
          if (bUseTx) dbContext.commit();
       }
       catch (AustinException e) {
          // Rollback happens only on a transaction opened here. The
          // exception is then rethrown unchanged.
          if (bUseTx) dbContext.rollback();
          throw e;
       }
       catch (RuntimeException e) {
          if (bUseTx) dbContext.rollback();
          throw e;
       }

       return result;
    }

    public Map processSynchronouslyAndReturnStatusByPk(AustinContext ctx, boolean statusAsEnum) {
       return (Map) internalProcessSynchronouslyWithReturnValue(ctx, true, true, statusAsEnum);
    }

    public FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId(AustinContext ctx) {
       return (FastIntObjectHashMap) internalProcessSynchronouslyWithReturnValue(ctx, true, false, false);
    }

    public void processSynchronously(AustinContext ctx){
    	internalProcessSynchronouslyWithReturnValue(ctx, false, false, false);
    }

    /**
     * Processes the event.
     *
     */
    public abstract void process(AustinContext ctx);

    public void setDb(GenWflWfeWorkflowEvent db){
        this.m_db=db;
    }

    protected void postEntryStatus( int entryId, WorkEntryStateEnum workEntryStateEnum ) {
       int eventId = getId();

       // Statuses go to the in-memory map whenever local status keeping is on, and then no wee row
       // is updated. Without the map, a row is written only once the event has a database id. If
       // neither holds, the status is not recorded anywhere.
       if ( m_entryIdToResults != null )
          m_entryIdToResults.put(entryId, workEntryStateEnum);

       else if (eventId != -1) {
          int updRes = QueryExec.updateWeeStatus(m_ctx, workEntryStateEnum.db, eventId, entryId);
          // Exactly one wee row must match the event id and entry id pair. Zero or several matches
          // are treated as an error, not ignored.
          if (updRes != 1) throw new AustinException("Error updating WorkflowEventEntry (wee) status for entry id = "+entryId+", checkout event id = "+eventId);
       }
    }

    public boolean isProcessSynchronously() {
        return m_processSynchronously;
    }

    public void setProcessSynchronously(boolean processSynchronously) {
        this.m_processSynchronously = processSynchronously;
    }

}
